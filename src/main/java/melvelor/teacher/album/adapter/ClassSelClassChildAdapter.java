/*
 * Child list of the class picker: one class tag per row, with a check image whose selected state
 * mirrors tag.isCheck(). A tap takes one of two paths. If an OnSelClassChildChangeListener was
 * given, it only receives the tapped tag and no check state changes here. Otherwise the optional
 * OnSelClassChildListener is told the position, the tapped tag is toggled, every other tag in this
 * list is unchecked, and all rows are refreshed with a payload that updates only the check image.
 * ClassSelClassSuperAdapter creates one of these per group and uses the position callback to clear
 * the other groups.
 */
package melvelor.teacher.album.adapter;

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
import melvelor.teacher.album.mvp.model.ClassListModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClassSelClassChildAdapter extends BaseAdapter<ClassListModel.Tag, ClassSelClassChildAdapter.ViewHolder> {

    /**
     * 变更item中的 单选框 选择状态
     */
    private static final String FLAG_CHANGE_ITEM_CHECK_STATUS = "FLAG_CHANGE_ITEM_CHECK_STATUS";

    private OnSelClassChildListener selClassChildListener;
    private OnSelClassChildChangeListener selClassChildChangeListener;

    public ClassSelClassChildAdapter(Context context,
                                     ArrayList<ClassListModel.Tag> classListModel,
                                     OnSelClassChildListener selClassChildListener,
                                     OnSelClassChildChangeListener selClassChildChangeListener) {
        super(context, classListModel);
        this.selClassChildListener = selClassChildListener;
        this.selClassChildChangeListener = selClassChildChangeListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(
                        viewGroup.getContext()
                ).inflate(
                        R.layout.recycler_item_class_album_sel_class_child,
                        viewGroup, false
                ), 0
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list is a partial refresh requested with
        // FLAG_CHANGE_ITEM_CHECK_STATUS. Only the check image is updated; the name text and click
        // handler from the last full bind are kept. Empty payloads go to BaseAdapter's normal
        // binding.
        if (payloads.size() > 0) {
            //刷新单个item
            ClassListModel.Tag tag = mds.get(position);
            for (Object item : payloads) {
                //单选框 的 选中状态 改变
                if (
                        item instanceof String
                                && ((String) item).equals(FLAG_CHANGE_ITEM_CHECK_STATUS)
                ) {
                    holder.mImgCheck.setSelected(tag.isCheck());
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassListModel.Tag tag) {

        // A null or empty display name is shown as blank text.
        holder.mTvSelClassName.setText(TextUtils.isEmpty(tag.getDisplayName()) ? "" : tag.getDisplayName());

        //根据数据设置选中状态
        holder.mImgCheck.setSelected(tag.isCheck());

        // The listener captures the bind-time position, which changeItemStatus uses as the index
        // into mds.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //让单选框选中当前item
                changeItemStatus(position);
            }
        });
    }

    /**
     * 根据当前 item 位置，改变 sel 的 item 状态
     *
     * @param clickPosition
     */
    private void changeItemStatus(int clickPosition) {
        // When a change listener exists it takes over completely: neither the position listener
        // nor the local toggle runs.
        if (selClassChildChangeListener != null) {
            selClassChildChangeListener.selClassChildChange(
                    mds.get(clickPosition)
            );
        } else {
            if (selClassChildListener != null) {
                // Called before the flags below change, so the receiver runs while this list still
                // holds its old check state.
                selClassChildListener.selClassChildCheckStatus(clickPosition);
            }

            //修改 赋值
            int size = mds.size();
            ClassListModel.Tag tag;
            for (int i = 0; i < size; i++) {
                tag = mds.get(i);
                if (clickPosition == i) {
                    // The tapped tag toggles rather than always becoming checked, so tapping a
                    // checked row clears the whole list. Example with three tags and row 0
                    // checked: tap row 1 gives [false, true, false]; tap row 1 again gives all
                    // false.
                    tag.setCheck(!tag.isCheck());
                } else {
                    //其余 item 都是不选中状态
                    tag.setCheck(false);
                }
            }

            // 刷新所有item
            notifyItemRangeChanged(0, getItemCount(), ClassSelClassChildAdapter.FLAG_CHANGE_ITEM_CHECK_STATUS);
        }
    }

    public interface OnSelClassChildListener {
        /**
         * 选中
         *
         * @param itemPosition 被选中的 item 的下标位置
         */
        void selClassChildCheckStatus(int itemPosition);
    }

    public interface OnSelClassChildChangeListener {
        /**
         * Receives the tapped tag itself; setting this listener turns off the built-in toggle in
         * the child adapter.
         */
        void selClassChildChange(ClassListModel.Tag tag);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvSelClassName;
        ImageView mImgCheck;

        ViewHolder(@NonNull View itemView, int filter) {
            super(itemView);
            view = itemView;
            mTvSelClassName = (TextView) view.findViewById(R.id.tv_sel_class_name);
            mImgCheck = (ImageView) view.findViewById(R.id.img_check);
        }
    }
}
