/*
 * Binds one student's daily temperature record to each row of a class-level list. The
 * onBindDataViewHolder override fills views that the ViewHolder looked up once when the row layout
 * was inflated. The status code chooses the temperature label and its background, and it also
 * decides whether the sign-in thumbnail is shown.
 */
package melvelor.teacher.thermometer_monitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.thermometer_monitor.mvp.model.StudentTemperatureStatisticsModel;

import org.jetbrains.annotations.NotNull;

/**
 * 文件描述：体温监测页面（班级维度）
 *
 */
public class ThermometerMonitorClassAdapter extends BaseAdapter<StudentTemperatureStatisticsModel, ThermometerMonitorClassAdapter.ViewHolder> {

    public ThermometerMonitorClassAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates the row layout against the parent without attaching it, as RecyclerView requires,
     * and wraps the result in a ViewHolder that caches the child views.
     */
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_t_monitor_class_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, final int position, final StudentTemperatureStatisticsModel model) {
        //学生头像
        ImageLoaderEngine.getInstance().displayCircularImage(model.getHeadPhoto(), holder.mImgChildHeader);
        //学生名字
        String studentName = model.getStudentName();
        // Every bind writes every field, so a recycled row never keeps the previous student's
        // values; a null or empty name becomes an empty string.
        holder.mTvChildName.setText(TextUtils.isEmpty(studentName) ? "" : studentName);
        //签到时间
        String signTime = model.getSignTime();
        holder.mTvSignTime.setText(TextUtils.isEmpty(signTime) ? "" : signTime);
        //体温
        int status = model.getStatus();
        // Status 2 shows the not-measured label with no reading. Status 1 and every other value
        // both print the temperature and differ only in the background drawable; for example,
        // status 1 with 37.8 shows "37.8℃" on the as_normal background.
        if (status == 2) {
            holder.mTvTemperature.setText("未检测");
            holder.mTvTemperature.setBackgroundResource(R.drawable.shape_thermometer_no);
        } else if (status == 1) {
            // Concatenation turns the double into Java's string form, so 36.5 becomes "36.5℃" and
            // 37.0 becomes "37.0℃"; String.valueOf on the resulting String changes nothing.
            holder.mTvTemperature.setText(String.valueOf(model.getTemperature() + "℃"));
            holder.mTvTemperature.setBackgroundResource(R.drawable.shape_thermometer_as_normal);
        } else {
            holder.mTvTemperature.setText(String.valueOf(model.getTemperature() + "℃"));
            holder.mTvTemperature.setBackgroundResource(R.drawable.shape_thermometer_normal);
        }
        //签到头像
        if (status != 2) {
            holder.mImgSignHeader.setVisibility(View.VISIBLE);
            ImageLoaderEngine.getInstance().displayImage(model.getSignThumbnailPhoto(), holder.mImgSignHeader, false);
        } else {
            holder.mImgSignHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views once at creation, so binding does not repeat findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgChildHeader;
        TextView mTvChildName;
        TextView mTvTemperature;
        TextView mTvSignTime;
        ImageView mImgSignHeader;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mImgChildHeader = view.findViewById(R.id.img_child_header);
            mTvChildName = view.findViewById(R.id.tv_child_name);
            mTvTemperature = view.findViewById(R.id.tv_temperature);
            mTvSignTime = view.findViewById(R.id.tv_sign_time);
            mImgSignHeader = view.findViewById(R.id.img_sign_header);
        }
    }
}
