/*
 * Lists each student's state for a home task. Completed rows show the completion time and open
 * that student's record screen when tapped. Rows that are not completed show a fixed label and do
 * not respond to taps. Data is replaced as a whole through addModels, and each bind reads one
 * HomeTaskStudentModel by position. The name listener is only stored by setNameListener; nothing
 * shown here calls it.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.myview.ImageViewPlus;
import melvelor.teacher.teachermanage.model.ActivityListModel;
import melvelor.teacher.teachermanage.model.ActivityTypeModel;
import melvelor.teacher.teachermanage.model.HomeTaskStudentModel;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;

import java.util.ArrayList;

/**
 * 家庭任务适配器
 */
public class FamilyTasksAdapter extends RecyclerView.Adapter<FamilyTasksAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HomeTaskStudentModel> mModels;
    private ClickNameListener nameListener;

    public FamilyTasksAdapter (Context context){
        this.mContext = context;
        this.mModels = new ArrayList<>();
        this.mModels = new ArrayList<>();
    }

    /**
     * Clears the old list before adding, so each call replaces the data; null leaves the list
     * empty.
     */
    public void addModels(ArrayList<HomeTaskStudentModel> models){
        this.mModels.clear();
        if(models != null) mModels.addAll(models);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_tasks_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeTaskStudentModel model = mModels.get(position);
        if(model != null){
            ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(),holder.mImgTasksHead);
            holder.mTvTasksStudentName.setText(model.getStudentName());
            // Appending an empty string makes the number into text rather than a string resource
            // id.
            holder.tvNum.setText(model.getStudentNo()+"");
            if(model.getIsComplated()){
                // The completion time is formatted as hours and minutes only, for example 14:05,
                // with no date part.
                String time = DateUtils.getConversionTime(model.getComplatedTime(),"HH:mm");
                holder.mTvTasksComplatedTime.setText(time);
                /**
                 * 条目点击
                 */
                holder.llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动当前选中学生发布的任务信息信息
                        Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
                        // The record screen receives the record id, plus a flag telling it the
                        // record comes from a home task.
                        intent.putExtra("RECORD_ID",model.getRecordId());
                        intent.putExtra("is_home_tasks",true);
                        // The adapter's stored context starts the activity, so it must be able to
                        // launch activities.
                        mContext.startActivity(intent);
                    }
                });
            }else{
                holder.mTvTasksComplatedTime.setText("未完成");
                // The listener is cleared because a recycled holder may still have the click
                // handler from a completed row.
                holder.llItem.setOnClickListener(null);
            }
        }
    }



    @Override
    public int getItemCount() {
        return mModels != null? mModels.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        public ImageViewPlus mImgTasksHead;
        public TextView mTvTasksStudentName;
        public TextView mTvTasksComplatedTime;
        public LinearLayout llItem;
        public TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mImgTasksHead = ( ImageViewPlus)this.view.findViewById(R.id.img_tasks_head);
            mTvTasksStudentName = (TextView) this.view.findViewById(R.id.tv_tasks_student_name);
            mTvTasksComplatedTime = (TextView) this.view.findViewById(R.id.tv_tasks_complated_time);
            llItem = (LinearLayout) this.view.findViewById(R.id.ll_family_tasks_item);
            tvNum = this.view.findViewById(R.id.tv_student_num);
        }
    }

    public void setNameListener(ClickNameListener listener){
        this.nameListener = listener;
    }

    /**
     * Receives an activity model and a type model. The interface is declared here, but no row in
     * this adapter invokes it.
     */
    public interface ClickNameListener{
        void clickName(ActivityListModel activityListModel, ActivityTypeModel typeModel);
    }
}
