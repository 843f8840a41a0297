/*
 * Shows one row per class with its name and four viewing counts (students who watched and who did
 * not, teachers who watched and who did not). Taps on the class name are reported with the class
 * id through OnItemSelClassCallBack. Row creation and filling are done in the two hooks overridden
 * from BaseAdapter.
 */
package melvelor.teacher.v_course.mvp.adapter;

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
import melvelor.teacher.v_course.mvp.model.ClassViewRecordModel;

import org.jetbrains.annotations.NotNull;

/**
 * 查看班级适配器
 */

public class LiveWatchForClassAdapter extends BaseAdapter<ClassViewRecordModel, LiveWatchForClassAdapter.ViewHolder> {
    /**
     * Optional; while it is null, taps on the class name do nothing.
     */
    private OnItemSelClassCallBack onItemSelClassCallBack;

    /**
     * 选择班级点击
     */
    public void setOnItemSelClassCallBack(OnItemSelClassCallBack onItemSelClassCallBack) {
        this.onItemSelClassCallBack = onItemSelClassCallBack;
    }

    public LiveWatchForClassAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_live_watch_class_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassViewRecordModel model) {
        // A class with a null or empty name is shown as "未分班" instead of a blank cell.
        holder.mTvClassName.setText(TextUtils.isEmpty(model.getClassName()) ? "未分班" : model.getClassName());
        holder.mTvChildWatch.setText(String.valueOf(model.getStudentViewCount()));
        holder.mTvChildNoWatch.setText(String.valueOf(model.getStudentNoViewCount()));
        holder.mTvTeacherWatch.setText(String.valueOf(model.getTeacherViewCount()));
        holder.mTvTeacherNoWatch.setText(String.valueOf(model.getTeacherNoViewCount()));
        // Only the class-name text is clickable, not the whole row. The listener reads
        // onItemSelClassCallBack at tap time, so a callback set after binding is still used.
        holder.mTvClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelClassCallBack != null) {
                    onItemSelClassCallBack.itemSelClass(model.getClassId());
                }
            }
        });
    }

    /**
     * 选择班级CallBack
     */

    public interface OnItemSelClassCallBack {
        /**
         * @param classId 班级ID
         */
        void itemSelClass(String classId);
    }

    /**
     * Looks up the five text views once per inflated row so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvClassName;
        private TextView mTvChildWatch;
        private TextView mTvChildNoWatch;
        private TextView mTvTeacherWatch;
        private TextView mTvTeacherNoWatch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            mTvChildWatch = (TextView) itemView.findViewById(R.id.tv_child_watch);
            mTvChildNoWatch = (TextView) itemView.findViewById(R.id.tv_child_no_watch);
            mTvTeacherWatch = (TextView) itemView.findViewById(R.id.tv_teacher_watch);
            mTvTeacherNoWatch = (TextView) itemView.findViewById(R.id.tv_teacher_no_watch);
        }
    }
}
