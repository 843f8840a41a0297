/*
 * Shows a teacher's prize records as list rows and lets the caller remove one by id. BaseAdapter
 * calls onCreateChildViewHolder to inflate a row and onBindDataViewHolder to fill it from a
 * TeacherPrizeModel. A row click hands that row's model to the OnTeacherAwardItemClick listener.
 * delItem edits the inherited list mds in place and then notifies the RecyclerView of the removal.
 */
package melvelor.teacher.more.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;

import org.jetbrains.annotations.NotNull;

public class TeacherPrizeAdapter extends BaseAdapter<TeacherPrizeModel, TeacherPrizeAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Read when a row is clicked, not when it is bound, so a listener swapped in through
     * setItemClickListener also serves rows already on screen.
     */
    private TeacherPrizeAdapter.OnTeacherAwardItemClick mItemClickListener;

    public TeacherPrizeAdapter(Context context, TeacherPrizeAdapter.OnTeacherAwardItemClick mListener) {
        super(context);
        mContext = context;
        mItemClickListener = mListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_teacher_prize_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final TeacherPrizeModel teacherPrizeModel) {
        holder.mTvTitle.setText(teacherPrizeModel.getPrizeName());
        // The stored date is parsed with the year-month-day pattern and shown with only year and
        // month joined by a dot, so the day is dropped.
        String date = DateUtil.dateToString(DateUtil.stringtoDate(teacherPrizeModel.getPrizeDate(), "yyyy-MM-dd"), "yyyy.MM");
        holder.mTvTime.setText(date);
        // Holders are recycled, so both branches set background and text. A row with no level gets
        // the bg_btn_true background and blank text, and a later bind with a level puts back the
        // layout's own background cached in the holder.
        if (teacherPrizeModel.getPrizeLevel() == null){
            holder.mTvLevel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_true));
            holder.mTvLevel.setText("");
        } else {
            holder.mTvLevel.setBackground(holder.mLevelBackground);
            holder.mTvLevel.setText(teacherPrizeModel.getPrizeLevel().getDisplayName());
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onTeacherPrizeItemClick(teacherPrizeModel);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvLevel;
        /**
         * Taken in the constructor before any bind can replace it, so it holds the background
         * defined by the row layout.
         */
        Drawable mLevelBackground;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTitle = view.findViewById(R.id.tv_teacher_award_title);
            mTvTime = view.findViewById(R.id.tv_teacher_award_time);
            mTvLevel = view.findViewById(R.id.tv_teacher_award_level);
            mLevelBackground = mTvLevel.getBackground();
        }
    }

    /**
     * 删除item对象
     */
    public void delItem(String teacherPrizeId) {
        // Stops at the first model whose id equals teacherPrizeId, so with duplicate ids only the
        // first is removed. Models with an empty or null id are skipped before equals is called.
        // Example: with ids a, b, c, delItem("b") removes index 1, announces that removal, then
        // refreshes getItemCount() rows from position 0.
        if (TextUtils.isEmpty(teacherPrizeId)) return;
        if (mds == null || mds.size() <= 0) return;
        for (int i = 0; i < mds.size(); i++) {
            //寻找这条数据
            TeacherPrizeModel mVideoModel = mds.get(i);
            if (TextUtils.isEmpty(mVideoModel.getId())) continue;
            if (mVideoModel.getId().equals(teacherPrizeId)) {
                mds.remove(i);
                //调用 notifyItemRemoved(i) 只会移除列表中的某一条数据，而数据的下标以及总数都不会改变。
                notifyItemRemoved(i);
                //调用 notifyItemRangeChanged 来更新下标和数量。
                notifyItemRangeChanged(0, getItemCount());
                return;
            }
        }
    }



    /**
     * A separate type from the interface of the same name in TeacherWorkExperienceAdapter; this
     * one receives a TeacherPrizeModel.
     */
    public interface OnTeacherAwardItemClick {
        void onTeacherPrizeItemClick(TeacherPrizeModel teacherPrizeModel);
    }

    public void setItemClickListener(TeacherPrizeAdapter.OnTeacherAwardItemClick itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
