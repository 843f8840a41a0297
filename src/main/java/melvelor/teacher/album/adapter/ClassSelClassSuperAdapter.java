/*
 * Outer list of the class picker. Each row is one group (ClassListModel) showing its display name,
 * plus a nested RecyclerView driven by a ClassSelClassChildAdapter over that group's tags.
 * Selection is kept single across groups: a child's position callback calls changeItemStatus with
 * the outer row's position. That unchecks every tag in the other groups and sends each of those
 * rows a check-status payload; the payload bind gives the row a fresh child adapter, so it redraws
 * cleared. When a change listener is set, the child adapters never call the position callback, so
 * this cross-group clearing does not happen. initItem loads the data and pre-checks a tag by id.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.ClassListModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClassSelClassSuperAdapter extends BaseAdapter<ClassListModel, ClassSelClassSuperAdapter.ViewHolder> {
    /**
     * 变更item中的 单选框 选择状态
     */
    private static final String FLAG_CHANGE_ITEM_CHECK_STATUS = "FLAG_CHANGE_ITEM_CHECK_STATUS";

    /**
     * Passed to every child adapter created from then on; rows bound before it was set keep the
     * old reference until they are rebound.
     */
    private ClassSelClassChildAdapter.OnSelClassChildChangeListener selClassChildChangeListener;

    public void setOnSelClassChildChangeListener(ClassSelClassChildAdapter.OnSelClassChildChangeListener selClassChildChangeListener) {
        this.selClassChildChangeListener = selClassChildChangeListener;
    }

    public ClassSelClassSuperAdapter(Context context) {
        super(context);
    }

    public void initItem(ArrayList<ClassListModel> classListModels, String selGradeClassId) {
        // Null or empty input returns early and leaves the current rows as they are.
        if (classListModels == null) return;
        if (classListModels.size() == 0) return;

        // With an empty id no tag is pre-checked. Existing check flags on the models are never
        // cleared here.
        if (!TextUtils.isEmpty(selGradeClassId)) {
            List<ClassListModel.Tag> tags;
            for (ClassListModel classListModel : classListModels) {
                tags = classListModel.getTag();
                if (tags == null || tags.size() <= 0) continue;
                for (ClassListModel.Tag tag : tags) {
                    if (TextUtils.isEmpty(tag.getId())) continue;
                    if (tag.getId().equals(selGradeClassId)) {
                        //如果匹配到该 id，则初始化选中
                        tag.setCheck(true);
                        // The break exits only the inner loop, so the first matching tag in each
                        // group is checked and later groups are still searched.
                        break;
                    }
                }
            }
        }

        // The contents are replaced, then a full refresh rebinds every row with new child
        // adapters.
        mds.clear();
        mds.addAll(classListModels);
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(
                        viewGroup.getContext()
                ).inflate(
                        R.layout.recycler_item_class_album_sel_class_super,
                        viewGroup, false
                ), 0
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload means changeItemStatus asked for a check refresh. The name and
        // layout manager from the full bind are kept, and only the child adapter is replaced.
        if (payloads.size() > 0) {
            //刷新单个item
            ClassListModel classListModel = mds.get(position);
            for (Object item : payloads) {
                //单选框 的 选中状态 改变
                if (
                        item instanceof String
                                && ((String) item).equals(FLAG_CHANGE_ITEM_CHECK_STATUS)
                ) {
                    List<ClassListModel.Tag> tags = classListModel.getTag();
                    // The new child adapter is built over the same tag objects that
                    // changeItemStatus has just unchecked, so the nested list redraws with nothing
                    // selected.
                    holder.mRecyclerSelClassChildView.setAdapter(
                            new ClassSelClassChildAdapter(
                                    mContext,
                                    (ArrayList<ClassListModel.Tag>) tags,
                                    new ClassSelClassChildAdapter.OnSelClassChildListener() {
                                        // The outer position is read from the holder when the
                                        // child is tapped, not captured at bind time. If the
                                        // holder has no position (-1), no index matches in
                                        // changeItemStatus and every group is cleared.
                                        @Override
                                        public void selClassChildCheckStatus(int itemPosition) {
                                            //单选框 的 刷新
                                            changeItemStatus(holder.getAdapterPosition());
                                        }
                                    },
                                    selClassChildChangeListener
                            )
                    );
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassListModel classListModel) {
        holder.mTvSelClassSchoolYearName.setText(TextUtils.isEmpty(classListModel.getDisplayName()) ? "" : classListModel.getDisplayName());
        holder.mRecyclerSelClassChildView.setLayoutManager(
                new LinearLayoutManager(mContext)
        );
        // The cast requires getTag to return an ArrayList or null.
        List<ClassListModel.Tag> tags = classListModel.getTag();
        holder.mRecyclerSelClassChildView.setAdapter(
                new ClassSelClassChildAdapter(
                        mContext,
                        (ArrayList<ClassListModel.Tag>) tags,
                        new ClassSelClassChildAdapter.OnSelClassChildListener() {
                            @Override
                            public void selClassChildCheckStatus(int itemPosition) {
                                //单选框 的 刷新
                                changeItemStatus(holder.getAdapterPosition());
                            }
                        },
                        selClassChildChangeListener)
        );
    }

    /**
     * 刷新 选择状态
     * 即：选择了一个新的item，就要恢复其余item 为 “未选中” 状态
     *
     * @param selPosition
     */
    private void changeItemStatus(int selPosition) {
        // The tapped group is skipped, so its own toggle is left to the child adapter. Example:
        // three groups and a tap in group 1; groups 0 and 2 have every tag unchecked and get a
        // payload refresh, and group 1 is not notified here.
        int size = mds.size();
        List<ClassListModel.Tag> tags;
        for (int i = 0; i < size; i++) {
            //不是该position item 则变为 未选中状态
            if (selPosition != i) {
                tags = mds.get(i).getTag();
                // Groups with a null or empty tag list are still notified, just with nothing to
                // clear.
                if (tags != null && tags.size() > 0) {
                    for (ClassListModel.Tag tag : tags) {
                        tag.setCheck(false);
                    }
                }
                notifyItemChanged(i, FLAG_CHANGE_ITEM_CHECK_STATUS);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvSelClassSchoolYearName;
        RecyclerView mRecyclerSelClassChildView;


        ViewHolder(@NonNull View itemView, int filter) {
            super(itemView);
            view = itemView;
            mTvSelClassSchoolYearName = (TextView) view.findViewById(R.id.tv_sel_class_school_year_name);
            mRecyclerSelClassChildView = (RecyclerView) view.findViewById(R.id.recycler_sel_class_child_view);
            // Marks the nested list's size as independent of its content, so item changes do not
            // force it to re-measure.
            mRecyclerSelClassChildView.setHasFixedSize(true);
        }
    }
}
