/*
 * Shows a student's works as a three-column grid of square covers, with an excellent badge and a
 * video marker driven by each model's flags. addModels replaces the list's contents. Tapping a
 * cover opens SingleStudentWorksInfoActivity with the whole list, the tapped position and the
 * manage flag from setIsManage.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.works.SingleStudentWorksInfoActivity;
import melvelor.teacher.works.model.WorkbookFileModel;

import java.util.ArrayList;

/**
 * 学生界面adapter
 */
public class WorksStudentAdapter extends RecyclerView.Adapter<WorksStudentAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<WorkbookFileModel> workbookFileStudentModels;
    private int isManage;
    private int mWidth;

    public WorksStudentAdapter(Activity context) {
        mContext = context;
        workbookFileStudentModels = new ArrayList<>();
        // Side of each square cover: screen width less 40 pixels, split into three. For example,
        // (1080 - 40) / 3 = 346 after integer division.
        mWidth = (ScreenUtils.getScreenWidth(mContext)- 40) / 3;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument list are
     * not seen here.
     */
    public void addModels(ArrayList<WorkbookFileModel> models){
        workbookFileStudentModels.clear();
        workbookFileStudentModels.addAll(models);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WorksStudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.works_fragment_student_item,parent,false);

        return new WorksStudentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final WorkbookFileModel worksStudentModel = workbookFileStudentModels.get(position);
        if (null != worksStudentModel) {
            ImageLoaderEngine.getInstance().displayImage(worksStudentModel.getThumbnail(),holder.mImgWorksCover);
            // Only isExcellent == 1 shows the badge; any other value hides it.
            if(worksStudentModel.getIsExcellent()==1){
                holder.mTvIsExcellent.setVisibility(View.VISIBLE);
            }else{
                holder.mTvIsExcellent.setVisibility(View.GONE);
            }
            // fileType 1 shows the play icon and 0 hides it. Any other value leaves the icon as
            // the recycled holder last had it.
            if (worksStudentModel.getFileType()==1) {
                holder.mIsVideo.setVisibility(View.VISIBLE);
            } else if (worksStudentModel.getFileType()==0) {
                holder.mIsVideo.setVisibility(View.GONE);
            }

            holder.mTvWorksName.setText(worksStudentModel.getBookName());
            // The position is captured at bind time, so it indexes the list as it was when this
            // row was bound.
            holder.mImgWorksCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, SingleStudentWorksInfoActivity.class);
                    Bundle bundle = new Bundle();

                    // The ArrayList is sent as a Serializable together with the tapped position,
                    // so the next screen gets every work along with which one was tapped.
                    bundle.putSerializable("TYPE_WORKS", workbookFileStudentModels);
                    bundle.putInt("TYPE_PAGE_NUM", position);
                    // isManage is read when the cover is tapped, not at bind time, so a later
                    // setIsManage takes effect without rebinding.
                    bundle.putInt("IS_MANAGE", isManage);

                    mIntent.putExtras(bundle);
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    @Override
    public long getItemId(int position){
        // The position serves as the id, so ids change whenever addModels reorders the list.
        return position;
    }   

    @Override
    public int getItemCount() {
        return workbookFileStudentModels != null ? workbookFileStudentModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgWorksCover;
        TextView mTvIsExcellent;
        TextView mTvWorksName;
        ImageView mIsVideo;

        ViewHolder(View itemView) {
            super(itemView);
            mImgWorksCover = itemView.findViewById(R.id.img_works_cover);
            mTvIsExcellent = itemView.findViewById(R.id.tv_is_excellent);
            mTvWorksName = itemView.findViewById(R.id.tv_works_name);
            mIsVideo = itemView.findViewById(R.id.img_works_video_play);

            // The cover is sized to an mWidth-by-mWidth square once per holder, not on every bind.
            ViewGroup.LayoutParams layoutParams = mImgWorksCover.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;
            mImgWorksCover.setLayoutParams(layoutParams);
        }
    }
    /**
     * Stores the value passed on as IS_MANAGE. No refresh is needed, because the value is read
     * only on tap.
     */
    public void setIsManage(int i){
       isManage = i;
    }
}
