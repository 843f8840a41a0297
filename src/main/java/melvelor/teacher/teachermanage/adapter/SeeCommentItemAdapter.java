/*
 * Lists one StudentAppraiseModel per row: the student's number and name, and up to three counts,
 * each shown only when above zero. Tapping the name opens StudentDetailsActivity with the
 * student's id under "student_id". Tapping a count reports the student's id and name, together
 * with a level value of 3, 2 or 1, to the ClickLevelListener if one is set. addModels replaces the
 * list and treats null as an empty list. Each click reads the listener field when it happens, so
 * it can be set at any time.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.more.StudentDetailsActivity;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;

/**
 * 功    能：查看 评价详情--Fragment 的评价的留言
 */
public class SeeCommentItemAdapter extends RecyclerView.Adapter<SeeCommentItemAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<StudentAppraiseModel> mModels;
    /**
     * Read on each click rather than at bind time, so setting or replacing it later also affects
     * rows already on screen.
     */
    private ClickLevelListener levelListener;// 点击某等级

    /**
     * Sent as the third argument of clickLevel: the tvANum count reports 3, tvBNum reports 2 and
     * tvCNum reports 1.
     */
    private final int LEVEL_HIGHEST = 3;// 最高
    private final int LEVEL_HIGH = 2;// 优秀
    private final int LEVEL_LOWER = 1;// 较低

    private boolean mIsSelect;
    public SeeCommentItemAdapter(Context context) {

        this.mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * A null argument leaves the list empty but still refreshes, which clears any rows shown.
     */
    public void addModels(ArrayList<StudentAppraiseModel> models){
        mModels.clear();
        if (models != null)
            mModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public SeeCommentItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.see_fragment_comment_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SeeCommentItemAdapter.ViewHolder holder, int position) {

        final StudentAppraiseModel commentModel = mModels.get(position);

        if (commentModel != null){
            // Rows are recycled, so the empty-name case must clear both the text and the listener.
            // Otherwise a reused row would still show, and open, the previous student.
            if (TextUtils.isEmpty(commentModel.getStudentName())){
                holder.mTvAppraiseName.setText("");
                holder.mTvAppraiseName.setOnClickListener(null);
            }else {
                // Joins number and name with three spaces: number "12" and name "X" give "12   X".
                holder.mTvAppraiseName.setText(commentModel.getStudentNo()+"   "+commentModel.getStudentName());
                holder.mTvAppraiseName.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {

                        //跳转至学生信息详情界面，根据学生ID
                        Intent intent=new Intent(mContext, StudentDetailsActivity.class);
                        intent.putExtra("student_id",commentModel.getStudentId());
                        mContext.startActivity(intent);
                    }
                });
            }

            // A count of zero or below hides the view. Its old listener stays attached, but a view
            // that is GONE cannot be tapped.
            if (commentModel.getHighestCount() > 0){
                holder.tvANum.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the int into text; TextView.setText(int) would
                // instead look the number up as a string resource id.
                holder.tvANum.setText(""+commentModel.getHighestCount());

                holder.tvANum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null){
                            levelListener.clickLevel(commentModel.getStudentId(),
                                    commentModel.getStudentName(),
                                    LEVEL_HIGHEST);
                        }
                    }
                });
            }else {
                holder.tvANum.setVisibility(View.GONE);
            }

            if (commentModel.getHighCount() > 0){
                holder.tvBNum.setVisibility(View.VISIBLE);
                holder.tvBNum.setText(""+commentModel.getHighCount());

                holder.tvBNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null){
                            levelListener.clickLevel(commentModel.getStudentId(),
                                    commentModel.getStudentName(),
                                    LEVEL_HIGH);
                        }
                    }
                });
            }else {
                holder.tvBNum.setVisibility(View.GONE);
            }

            // Reads getLowerestCount and reports LEVEL_LOWER. The three blocks differ only in the
            // count read, the view used and the level sent.
            if (commentModel.getLowerestCount() > 0){
                holder.tvCNum.setVisibility(View.VISIBLE);
                holder.tvCNum.setText(""+commentModel.getLowerestCount());

                holder.tvCNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null){
                            levelListener.clickLevel(commentModel.getStudentId(),
                                    commentModel.getStudentName(),
                                    LEVEL_LOWER);
                        }
                    }
                });
            }else {
                holder.tvCNum.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    /**
     * Looks up each view once when the row is created; binds use only the name view and the three
     * count views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        TextView mTvAppraiseName;
        TextView tvANum;
        TextView mTvUnselectA;
        TextView tvBNum;
        TextView mTvUnselectB;
        TextView tvCNum;
        TextView mTvUnselectC;
        RelativeLayout mRtC;
        RelativeLayout mRtA;
        RelativeLayout mRtB;


        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            mTvAppraiseName = view.findViewById(R.id.tv_appraise_name);
            tvANum = view.findViewById(R.id.tv_a_num);
            mTvUnselectA = view.findViewById(R.id.tv_unselect_a);
            tvBNum = view.findViewById(R.id.tv_b_num);
            mTvUnselectB = view.findViewById(R.id.tv_unselect_b);
            tvCNum = view.findViewById(R.id.tv_c_num);
            mTvUnselectC = view.findViewById(R.id.tv_unselect_c);
            mRtC = view.findViewById(R.id.rt_c);
            mRtA = view.findViewById(R.id.rt_a);
            mRtB = view.findViewById(R.id.rt_b);
        }
    }


    /**
     * Each call carries one student's id and name from the tapped row, plus one level value: 3, 2
     * or 1.
     */
    public interface ClickLevelListener{

        /**
         * 点击数量
         *
         * @param ids
         * @param names
         * @param levelName
         */
        void clickLevel(String ids, String names, int levelName);
    }

    /**
     * May be null, which turns count taps into no-ops.
     */
    public void setLevelListener(ClickLevelListener listener){
        this.levelListener = listener;
    }
}
