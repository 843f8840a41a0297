/*
 * Lists teachers to pick from in a RecyclerView. Each SelectTeacherModel from BaseAdapter's mds
 * list fills a row with a head photo, the teacher name and the class name. A tap anywhere on the
 * row hands that model to the listener. The handler is attached during binding only when the
 * listener is already set, so set it before rows bind.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.SelectTeacherModel;

import org.jetbrains.annotations.NotNull;

public class TeacherManagementSelTeacherAdapter extends BaseAdapter<SelectTeacherModel,TeacherManagementSelTeacherAdapter.ViewHolder> {
    public TeacherManagementSelTeacherAdapter(Context context) {
        super(context);
    }

    private OnManagementSelTeacherItemListener managementSelTeacherItemListener;

    public void setManagementSelTeacherItemListener(OnManagementSelTeacherItemListener managementSelTeacherItemListener) {
        this.managementSelTeacherItemListener = managementSelTeacherItemListener;
    }

    public interface OnManagementSelTeacherItemListener {
        void managementSelTeacherItemCallBack(SelectTeacherModel item);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_sel_teacher, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, SelectTeacherModel item) {
        // The photo path and the target view are first passed to SourceUrlLintUtils.lintSourceUrl,
        // and the shared ImageLoaderEngine instance then loads the result into that same view.
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(item.getHeadPhoto(),holder.mImgTeacherHeader),holder.mImgTeacherHeader);

        String teacherName = item.getTeacherName();
        holder.mTvTeacherName.setText(TextUtils.isEmpty(teacherName) ? "" : teacherName);
        String className = item.getClassName();
        // The class name is shown in the view with id tv_address.
        holder.mTvAddress.setText(TextUtils.isEmpty(className) ? "" : className);

        // Rows bound while the listener is null get no click handler, even after it is set later,
        // until they are bound again.
        if(managementSelTeacherItemListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementSelTeacherItemListener.managementSelTeacherItemCallBack(item);
                }
            });
        }
    }

    /**
     * Looks up the three child views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgTeacherHeader;
        TextView mTvTeacherName;
        TextView mTvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgTeacherHeader = view.findViewById(R.id.img_teacher_header);
            mTvTeacherName = view.findViewById(R.id.tv_teacher_name);
            mTvAddress = view.findViewById(R.id.tv_address);
        }
    }
}
