/*
 * Lists classes with how many parents and teachers have or haven't read a notice, filtered by
 * limitType. onBindDataViewHolder derives the unread counts from each model's totals and shows or
 * hides the parent and teacher lines. A row tap passes the class id to the listener. setLimitType
 * and setReadClassItemListener only affect rows bound after they are called.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.ClassViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NoticeDynamicReadClassAdapter extends BaseAdapter<ClassViewModel, NoticeDynamicReadClassAdapter.ViewHolder> {
    /**
     * 0：全都显示（家长和老师）
     * 1：只显示家长
     * 2：只显示老师
     */
    private int limitType;

    /**
     * 0 shows both the parent and teacher lines, 1 only parents, 2 only teachers. Any other value
     * hides both, since each line checks only for its own value or 0.
     */
    public void setLimitType(@IntRange(from = 0, to = 2) int limitType) {
        this.limitType = limitType;
    }

    private OnNoticeDynamicReadClassItemListener readClassItemListener;

    public void setReadClassItemListener(OnNoticeDynamicReadClassItemListener readClassItemListener) {
        this.readClassItemListener = readClassItemListener;
    }

    public NoticeDynamicReadClassAdapter(Context context, ArrayList<ClassViewModel> mds) {
        super(context, mds);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_n_d_read_class_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassViewModel item) {
        // A null or empty class name is shown as an empty string.
        holder.mTvClass.setText(!TextUtils.isEmpty(item.getClassName()) ? item.getClassName() : "");
        int studentNum = item.getStudentNum();
        int studentReadNum = item.getStudentReadNum();
        int teacherNum = item.getTeacherNum();
        int teacherReadNum = item.getTeacherReadNum();


        // The parents' and the teachers' lines are hidden whole, their captions with their numbers.
        ((View) holder.mTvParentsRead.getParent()).setVisibility(limitType == 1 || limitType == 0 ? View.VISIBLE : View.GONE);
        // The unread views get the same visibility rule set on themselves, separately from the
        // read view's parent.
        holder.mTvParentsNoRead.setVisibility(limitType == 1 || limitType == 0 ? View.VISIBLE : View.GONE);
        ((View) holder.mTvClassRead.getParent()).setVisibility(limitType == 2 || limitType == 0 ? View.VISIBLE : View.GONE);
        holder.mTvClassNoRead.setVisibility(limitType == 2 || limitType == 0 ? View.VISIBLE : View.GONE);

        // Unread is total minus read: 30 students with 12 read shows 18 unread and 12 read, and
        // the teacher counts work the same way.
        holder.mTvParentsNoRead.setText((studentNum - studentReadNum) + "");
        holder.mTvParentsRead.setText(studentReadNum + "");
        holder.mTvClassNoRead.setText((teacherNum - teacherReadNum) + "");
        holder.mTvClassRead.setText(teacherReadNum + "");
        // The click handler is attached only if a listener exists at bind time, and it passes the
        // class id captured from this row's model.
        if(readClassItemListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readClassItemListener.noticeDynamicReadClassItem(item.getClassId());
                }
            });
        }

    }


    public interface OnNoticeDynamicReadClassItemListener{
        /**
         * 当点击查看通知动态查看的查看班级的子项时会通过此回调通知外部
         * @param classid 当前班级的id
         */
        void noticeDynamicReadClassItem(String classid);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvClass;
        TextView mTvParentsNoRead;
        TextView mTvParentsRead;
        TextView mTvClassNoRead;
        TextView mTvClassRead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mTvClass = view.findViewById(R.id.tv_class);
            mTvParentsNoRead = view.findViewById(R.id.tv_parents_no_read);
            mTvParentsRead = view.findViewById(R.id.tv_parents_read);
            mTvClassNoRead = view.findViewById(R.id.tv_class_no_read);
            mTvClassRead = view.findViewById(R.id.tv_class_read);
        }
    }
}
