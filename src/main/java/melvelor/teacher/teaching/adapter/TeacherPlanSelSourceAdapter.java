/*
 * Shows the resources that can be picked while editing a plan, each WeekSourcelistModel row with
 * its name and a marker image. A row tap goes to OnSelSourceListener unless the resource's type
 * and completion flag block it.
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
import melvelor.teacher.teaching.mvp.model.WeekSourcelistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 老师活动计划->计划编辑选择资源列表适配器
 * </>
 */
public class TeacherPlanSelSourceAdapter extends BaseAdapter<WeekSourcelistModel, TeacherPlanSelSourceAdapter.ViewHolder> {

    /**
     * Receives picked resources; while it is null, rows get no click handler.
     */
    private OnSelSourceListener selSourceListener;

    public void setSelSourceListener(OnSelSourceListener selSourceListener) {
        this.selSourceListener = selSourceListener;
    }

    public TeacherPlanSelSourceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, WeekSourcelistModel model) {
        String sourceName = model.getSourceName();
        holder.mTvSourceName.setText(TextUtils.isEmpty(sourceName) ? "" : sourceName);

        // The marker image is hidden only when isComplated is exactly 1; any other value, such as
        // 0, shows it.
        int isComplated = model.getIsComplated();
        holder.mImgSourceIsFinished.setVisibility(isComplated == 1 ? View.GONE : View.VISIBLE);

        if (selSourceListener != null) {
            // The type and completion flags are read from the model when the tap happens, not when
            // the row is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 类型不为0的资源未完成时不响应点击
                    if (model.getSourceType() != 0 && model.getIsComplated() == 0)
                        return;
                    // Reached when sourceType is 0 or isComplated is anything other than 0. For
                    // example, type 0 with isComplated 0 still calls back, while type 1 with
                    // isComplated 0 returned early above.
                    selSourceListener.selSourceCallBack(model);
                }
            });
        }
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_p_sel_source, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        TextView mTvSourceName;
        ImageView mImgSourceIsFinished;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;


            mTvSourceName = view.findViewById(R.id.tv_source_name);
            mImgSourceIsFinished = view.findViewById(R.id.img_source_is_finished);

        }
    }

    public interface OnSelSourceListener {
        void selSourceCallBack(WeekSourcelistModel model);
    }
}
