/*
 * Binds teacher reflection notes into list rows showing title, author, class with add date, an
 * unreviewed badge and a review score. BaseAdapter supplies the model for each position to
 * onBindDataViewHolder, which fills a ViewHolder whose views are looked up once when it is
 * created. Row taps pass the whole note model to the listener, which must be set before rows are
 * bound, since click handlers are attached only during binding and only when a listener exists.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeachNotelistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：教师反思列表适配器
 */

public class TeachingReflectionListAdapter extends BaseAdapter<TeachNotelistModel, TeachingReflectionListAdapter.ViewHolder> {

    /**
     * Null until setTeacheReflectionListener is called; rows bound while it is null stay
     * unclickable.
     */
    private OnTeachReflectionListener teacheReflectionListener;

    /**************接口常量***************/

    private static final String FLAG_CHANGE_NOTE_CONTENT = "FLAG_CHANGE_NOTE_CONTENT";


    /**
     * 回调接口 (教师反思)
     *
     * @param teacheReflectionListener
     */
    public void setTeacheReflectionListener(OnTeachReflectionListener teacheReflectionListener) {
        this.teacheReflectionListener = teacheReflectionListener;
    }

    public TeachingReflectionListAdapter(Context context) {
        super(context);

    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_t_reflection_list, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeachNotelistModel getMode) {

        /**设置教师反思 的 标题 、 作者、 评阅状态 、 评分**/
        final TeachNotelistModel model = getMode;

        /**教师反思标题**/
        String teacherReflectionTitleStr = model.getActivityName();
        // An empty title is written out explicitly so a recycled row never keeps a previous note's
        // title.
        if (TextUtils.isEmpty(teacherReflectionTitleStr)) {
            holder.mTvTeacherReflectionTitle.setText("");//老师反思标题
        } else {
            holder.mTvTeacherReflectionTitle.setText(teacherReflectionTitleStr);
        }

        /**作者**/
        String pushAuthorStr = model.getTeacherName();
        if (TextUtils.isEmpty(pushAuthorStr)) {
            holder.mTvPushReflectionAuthorName.setText("");
        } else {
            holder.mTvPushReflectionAuthorName.setText(pushAuthorStr);
        }

        /**发布时间、教研的班级**/
        String className = model.getClassName();//显示班级
        String pushTime = model.getAddDate();
        // StringBuffer.append writes a null String as the text "null", so a missing class name or
        // date appears that way in the joined line.
        StringBuffer sbClassNameAndPushTime = new StringBuffer()
                .append(className)
                .append(" ")
                .append(pushTime);
        holder.mTvShowInfo.setText(sbClassNameAndPushTime.toString());

        /**是否已评阅**/
        int verifyStatus = model.getVerifyStatus();
        // Only status 0 (not yet reviewed) shows the badge; -1 and 1 hide it.
        switch (verifyStatus) {
            case -1:
                holder.mImgReflectionStatus.setVisibility(View.GONE);
                break;
            case 0:
                //还未评阅教师反思
                holder.mImgReflectionStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
                //已经评阅教师反思
                holder.mImgReflectionStatus.setVisibility(View.GONE);
                break;
        }

        /**已评阅的评分**/
        float reviewSoreNum = model.getScore();

        //只有当 有评分的时候才显示
        if (reviewSoreNum > 0 && verifyStatus == 1) {
            holder.mTxtReviewScore.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtReviewScore.setVisibility(View.GONE);
        }

        // The text is set even when it is hidden; float concatenation renders 4.5 as "4.5" and a
        // whole 5 as "5.0".
        holder.mTxtReviewScore.setText(reviewSoreNum + "");

        /**点击*/
        if (teacheReflectionListener != null) {
            // The final model copy lets the handler pass this row's note to the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teacheReflectionListener.teachReflectionItemCallBack(model);
                }
            });
        }


    }

    /**
     * Static, so holders keep no reference to the adapter; the listener is reached only through
     * the adapter's bind method.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;//itemView的view
        TextView mTvTeacherReflectionTitle;//教师反思标题
        TextView mTvPushReflectionAuthorName; //发表人
        TextView mTvShowInfo; //显示班级及时间
        ImageView mImgReflectionStatus;//未评阅标记
        TextView mTxtReviewScore;//已评阅的评分


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView;

            mTvTeacherReflectionTitle = (TextView) view.findViewById(R.id.tv_teacher_reflection_title);
            mTvPushReflectionAuthorName = (TextView) view.findViewById(R.id.tv_push_reflection_author_name);
            mTvShowInfo = (TextView) view.findViewById(R.id.tv_show_info);
            mImgReflectionStatus = (ImageView) view.findViewById(R.id.img_reflection_status);
            mTxtReviewScore = (TextView)view.findViewById(R.id.tv_review_sore);

        }
    }

    /**
     * 教师反思 点击
     */
    public interface OnTeachReflectionListener {
        /**
         * 获取 反思模型实体
         *
         * @param getMode
         */
        void teachReflectionItemCallBack(TeachNotelistModel getMode);

    }
}
