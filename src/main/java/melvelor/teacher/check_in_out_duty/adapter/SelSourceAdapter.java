/*
 * Shows a selectable list of homework visibility scopes and keeps each row's selection flag in the
 * shared list mds. Each row has a select type of 0, 1 or 2 and may carry a grade id or a class id.
 * A row tap runs lintGroupClass, which rewrites the isSelected flag of every item and redraws all
 * rows with a payload-only refresh that updates just the check icon. It then calls the
 * OnItemCheckListener. changeCheckItem applies the same kind of selection from outside a tap, and
 * getCheckOpenItem reads back the first selected row.
 */
package melvelor.teacher.check_in_out_duty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <b><p>SelSourceAdapter</p></b>
 * <p>
 * 作业来源(作业可见范围) adapter
 */
public class SelSourceAdapter extends BaseAdapter<HomeworkLimitSelectModel, SelSourceAdapter.ViewHolder> {

    /**
     * Called after every row tap, whether or not the selection changed; when it is null, taps
     * still update the selection.
     */
    private OnItemCheckListener onItemCheckListener;

    private XRecyclerView xRecyclerView;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public SelSourceAdapter(Context context) {
        super(context);
    }

    public void setxRecyclerView(XRecyclerView xRecyclerView){
        this.xRecyclerView = xRecyclerView;
    }

    /**
     * Returns the first item in list order whose isSelected is 1. Returns null when the list is
     * null, empty or has no selected item; if several rows are selected, only the earliest is
     * reported.
     */
    public HomeworkLimitSelectModel getCheckOpenItem() {
        if (mds == null || mds.size() == 0) {
            return null;
        }
        for (HomeworkLimitSelectModel model : mds) {
            if (model.getIsSelected() == 1) {
                return model;
            }
        }
        return null;
    }

    /**
     * @param viewGroup 容器
     * @param viewType  item 类型
     * @return RecyclerView.ViewHolder
     */
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_source_type_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Payload passed with notifyItemRangeChanged so that bound rows refresh only the check icon
     * instead of being rebound in full.
     */
    private static final String TYPE_CHANGE_CHECK_ITEM = "TYPE_CHANGE_CHECK_ITEM";

    /**
     * 局部刷新item的方法
     *
     * @param holder
     * @param position
     * @param payloads 增量刷新, 局部刷新
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial refresh: only the check icon is reset from the
        // model's current isSelected. Text, typeface, separator and click listener stay as they
        // were, and unknown payloads are ignored. With no payloads, the base adapter's full bind
        // runs.
        if (payloads.size() > 0) {
            final HomeworkLimitSelectModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    switch ((String) payload) {
                        case TYPE_CHANGE_CHECK_ITEM:
                            //更新item的状态
                            holder.mImgGroupCheck.setSelected(model.getIsSelected() == 1);
                            break;
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull ViewHolder holder, int position, final HomeworkLimitSelectModel model) {
        holder.mTvGroupName.setText(model.getSelectName());
        holder.mImgGroupCheck.setSelected(model.getIsSelected() == 1);
        // Class rows (select type 2) get the first color here and a normal typeface below; all
        // other types get the second color and bold, so they stand apart from class rows.
        holder.mTvGroupName.setTextColor(model.getSelectType() == 2 ? Color.parseColor("#222222") : Color.parseColor("#333333"));
        // a thick separator goes before the next group header (an item without class id)
        boolean more = false;
        // The last row has no next item, so it always gets the thin separator. Example: with four
        // rows at positions 0 to 3, if row 3 has an empty class id, row 2 gets the 10dp band and
        // row 3, being last, gets the 1px line.
        if (position < (mds.size() - 1)) {
            if (TextUtils.isEmpty(mds.get(position + 1).getClassId())) more = true;
        }

        if (model.getSelectType() != 2) {
            holder.mTvGroupName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvGroupName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (more) {
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            // Height and color are set in both branches because the holder may be recycled from a
            // row that took the other branch.
            layoutParams.height = DisplayUtils.dp2px(mContext, 10);
            holder.viewLineWidget.setLayoutParams(layoutParams);
            holder.viewLineWidget.setBackgroundColor(Color.parseColor("#fff8f8f8"));
        } else {
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            layoutParams.height = 1;
            holder.viewLineWidget.setLayoutParams(layoutParams);
            holder.viewLineWidget.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
        }

        // A new listener is attached on every full bind and captures this row's model, so a tap
        // always acts on the item currently shown.
        holder.mReGroupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintGroupClass(model);
            }
        });
    }

    /**
     * Applies a tap on model to the whole list. When the tapped row is already selected nothing
     * changes, but the listener is still called. Otherwise only rows of the tapped row's select
     * type can end up selected: type 0 selects every type-0 row, type 1 selects the type-1 rows
     * with the same non-empty grade id, and type 2 flips the type-2 rows with the same non-empty
     * class id. Every other row is cleared.
     */
    private void lintGroupClass(HomeworkLimitSelectModel model) {
        int type = model.getSelectType();
        if (model.getIsSelected() == 0) {
            for (int i = 0, len = mds.size(); i < len; i++) {
                HomeworkLimitSelectModel limitSelectModel = mds.get(i);
                if (type == 0) {
                    if (limitSelectModel.getSelectType() == 0) {
                        limitSelectModel.setIsSelected(1);
                    } else {
                        limitSelectModel.setIsSelected(0);
                    }
                } else if (type == 1) {
                    String gradeId = model.getGradeId();
                    if (limitSelectModel.getSelectType() == 1) {
                        if (TextUtils.isEmpty(gradeId) || TextUtils.isEmpty(limitSelectModel.getGradeId())) {
                            limitSelectModel.setIsSelected(0);
                        } else {
                            if (limitSelectModel.getGradeId().equals(gradeId)) {
                                limitSelectModel.setIsSelected(1);
                            } else {
                                limitSelectModel.setIsSelected(0);
                            }
                        }
                    } else {
                        limitSelectModel.setIsSelected(0);
                    }
                } else if (type == 2) {
                    String classId = model.getClassId();
                    if (limitSelectModel.getSelectType() == 2) {
                        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(limitSelectModel.getClassId())) {
                            limitSelectModel.setIsSelected(0);
                        } else {
                            if (limitSelectModel.getClassId().equals(classId)) {
                                limitSelectModel.setIsSelected(limitSelectModel.getIsSelected() == 1 ? 0 : 1);
                            } else {
                                limitSelectModel.setIsSelected(0);
                            }
                        }
                    } else {
                        limitSelectModel.setIsSelected(0);
                    }
                }
            }
            // All rows are notified because one change can clear rows anywhere in the list.
            notifyItemRangeChanged(0, getItemCount(), TYPE_CHANGE_CHECK_ITEM);
        }
        if (onItemCheckListener != null) onItemCheckListener.onItemCheck();
    }

    //type=0是将全部项，type=1 是根据年级关联班级的框
    public void changeCheckItem(int type, String classIdorgradeId) {
        // Selects rows by type and id, then refreshes every check icon. It returns without change
        // when the id is empty or the list is empty, even for types 0 and -1, which ignore the id
        // and select every type-0 row. Types 1 and 2 select the rows of that type whose grade id
        // or class id equals the given id and clear all others. Any other type value changes no
        // flag but still triggers the refresh.
        if (TextUtils.isEmpty(classIdorgradeId)) return;
        if (mds == null || mds.size() == 0) return;
        for (int i = 0, len = mds.size(); i < len; i++) {
            HomeworkLimitSelectModel model = mds.get(i);
            if (type == 0 || type == -1) {
                if (model.getSelectType() == 0) {
                    model.setIsSelected(1);
                } else {
                    model.setIsSelected(0);
                }
            }
            if (type == 1) {
                if (model.getSelectType() == 1) {
                    if (TextUtils.isEmpty(model.getGradeId()) || !model.getGradeId().equals(classIdorgradeId)) {
                        model.setIsSelected(0);
                    } else {
                        model.setIsSelected(1);
                    }
                } else {
                    model.setIsSelected(0);
                }
            }
            if (type == 2) {
                if (model.getSelectType() == 2) {
                    if (TextUtils.isEmpty(model.getClassId()) || !model.getClassId().equals(classIdorgradeId)) {
                        model.setIsSelected(0);
                    } else {
                        model.setIsSelected(1);
                    }
                } else {
                    model.setIsSelected(0);
                }
            }
        }
        notifyItemRangeChanged(0, getItemCount(), TYPE_CHANGE_CHECK_ITEM);
    }

    /**
     * Holds the views of one row: mReGroupBox is the tap target and viewLineWidget is the
     * separator that the bind resizes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvGroupName;
        ImageView mImgGroupCheck;
        RelativeLayout mReGroupBox;
        View viewLineWidget;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvGroupName = itemView.findViewById(R.id.tv_group_name);
            mImgGroupCheck = itemView.findViewById(R.id.img_group_check);
            mReGroupBox = itemView.findViewById(R.id.re_group_box);
            viewLineWidget = itemView.findViewById(R.id.view_line_widget);
        }
    }

    /**
     * Called with no arguments after each row tap; the receiver reads the resulting choice from
     * the adapter, for example through getCheckOpenItem.
     */
    public interface OnItemCheckListener {
        void onItemCheck();
    }

}
