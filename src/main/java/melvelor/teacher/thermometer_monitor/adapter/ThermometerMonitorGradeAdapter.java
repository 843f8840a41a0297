/*
 * Shows one row per class in a grade-level summary. Each row binds an EveryClassTemperatureModel's
 * name and its student, checked, normal and abnormal counts into views cached by the ViewHolder. A
 * caller may register a listener; if one is set when a row is bound, tapping the class name
 * reports that row's model back to it. The listener therefore has to be set before rows are bound
 * for their taps to work.
 */
package melvelor.teacher.thermometer_monitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.thermometer_monitor.mvp.model.EveryClassTemperatureModel;

import org.jetbrains.annotations.NotNull;

/**
 * 文件描述：体温监测页面（年级维度）
 *
 */
public class ThermometerMonitorGradeAdapter extends BaseAdapter<EveryClassTemperatureModel, ThermometerMonitorGradeAdapter.ViewHolder> {
    /**
     * Optional; while it is null, bound class names get no click handler.
     */
    private OnThermometerMonitorGradeListener thermometerMonitorGradeListener;

    public void setThermometerMonitorGradeListener(OnThermometerMonitorGradeListener thermometerMonitorGradeListener) {
        this.thermometerMonitorGradeListener = thermometerMonitorGradeListener;
    }

    /**
     * Receives the full model of the tapped class, including its ClassId, which the row does not
     * display.
     */
    public interface OnThermometerMonitorGradeListener {
        void thermometerMonitorGradeClassItemCallBack(EveryClassTemperatureModel model);
    }

    public ThermometerMonitorGradeAdapter(Context context) {
        super(context);
    }

    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_t_monitor_grade_item, parent, false));
    }

    /**
     * The counts are ints rendered through String.valueOf, so zero shows as "0". Only the class
     * name gets the empty-string fallback for null or empty values.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, EveryClassTemperatureModel model) {
        //班级名字
        holder.mTvClass.setText(TextUtils.isEmpty(model.getClassName()) ? "" : model.getClassName());
        //班级学生总数
        holder.mTvAllStudent.setText(String.valueOf(model.getStudentCount()));
        //体温检测总数
        holder.mTvPhysicalExaminationCount.setText(String.valueOf(model.getCheckCount()));
        //体温正常总数
        holder.mTvNormalCount.setText(String.valueOf(model.getNormalCount()));
        //体温异常总数
        holder.mTvAbnormalCount.setText(String.valueOf(model.getAbnormalCount()));

        // The click handler is attached only when a listener exists at bind time. Setting a
        // listener later affects only rows bound after that point.
        if (thermometerMonitorGradeListener != null) {
            holder.mTvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is captured from this bind call. Rebinding a recycled view with a
                    // listener present replaces the old click handler, so a tap reports the row's
                    // current class.
                    thermometerMonitorGradeListener.thermometerMonitorGradeClassItemCallBack(model);
                }
            });
        }
    }

    /**
     * Holds the row's five text views, found once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvClass;
        TextView mTvAllStudent;
        TextView mTvPhysicalExaminationCount;
        TextView mTvNormalCount;
        TextView mTvAbnormalCount;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mTvClass = view.findViewById(R.id.tv_class);
            mTvAllStudent = view.findViewById(R.id.tv_all_student);
            mTvPhysicalExaminationCount = view.findViewById(R.id.tv_physical_examination_count);
            mTvNormalCount = view.findViewById(R.id.tv_normal_count);
            mTvAbnormalCount = view.findViewById(R.id.tv_abnormal_count);
        }
    }
}
