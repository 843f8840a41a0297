/*
 * Shows per-class homework statistics in a RecyclerView whose first row is a column header and
 * whose other rows each describe one class. getItemViewType maps position 0 to TYPE_TITLE and
 * every other position to TYPE_ITEM, onCreateChildViewHolder inflates the matching layout, and
 * onBindDataViewHolder fills it. Both row kinds read the shared mStatisticsModel: its single flag
 * hides the average column and its statistics flag shows the unit column, so the header and the
 * rows hide the same columns. setStatisticsModel must be called before any row is bound, because
 * binding dereferences that model without a null check.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.StrUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.familytasks.mvp.model.HomeworkClassStatisticsListModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ClassListAdapter extends BaseAdapter<HomeworkClassStatisticsListModel, RecyclerView.ViewHolder> {

    /**
     * Receives taps on a row's class name; it may stay null, and then taps do nothing.
     */
    private ClassNameClickListener mListener;
    /**
     * Decides which columns appear in both the header and the item rows; it is set through
     * setStatisticsModel and read on every bind.
     */
    private HomeworkStatisticsModel mStatisticsModel;

    public ClassListAdapter(Context context) {
        super(context);
    }

    public ClassListAdapter(Context context, ArrayList<HomeworkClassStatisticsListModel> mds) {
        super(context, mds);
    }

    public void setStatisticsModel(HomeworkStatisticsModel statisticsModel) {
        mStatisticsModel = statisticsModel;
    }

    /**
     * View-type codes returned by getItemViewType; the two must differ so onCreateChildViewHolder
     * can tell header rows from item rows.
     */
    public final int TYPE_TITLE = 0x01;
    public final int TYPE_ITEM = 0x02;

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_TITLE gets an item holder.
        if (viewType == TYPE_TITLE) {
            return new ViewTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_class_title_item, parent, false));
        } else {
            return new ViewItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_class_item, parent, false));
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, final HomeworkClassStatisticsListModel model) {
        if (holder instanceof ViewTitleHolder) {
            // The header text comes from fixed labels and mStatisticsModel; the passed model is
            // only checked for null, so a null entry leaves the header unbound.
            if (model != null) {
                ViewTitleHolder viewTitleHolder = (ViewTitleHolder) holder;
                viewTitleHolder.mTvTitleClass.setText("班级");
                viewTitleHolder.mTvTitleCountNum.setText("总人数");
                // When isSingle is 1 the completion column gets its single-task label and the
                // average column is hidden; any other value shows the average column, matching the
                // item rows below.
                if (mStatisticsModel.getIsSingle() == 1) {
                    viewTitleHolder.mTvTitleCompleteNum.setText("已完成");
                    viewTitleHolder.mTvTitleAvgNum.setVisibility(View.GONE);
                } else {
                    viewTitleHolder.mTvTitleCompleteNum.setText("今日完成");
                    viewTitleHolder.mTvTitleAvgNum.setVisibility(View.VISIBLE);
                    viewTitleHolder.mTvTitleAvgNum.setText("平均完成");
                }

                if (mStatisticsModel.getIsStatistics() == 1) {
                    viewTitleHolder.mTvTitleUnit.setVisibility(View.VISIBLE);
                    // The unit header joins a fixed label with the unit name from the shared
                    // statistics model.
                    viewTitleHolder.mTvTitleUnit.setText("统计/" + mStatisticsModel.getUnitName());
                } else {
                    viewTitleHolder.mTvTitleUnit.setVisibility(View.GONE);
                }

            }
        } else if (holder instanceof ViewItemHolder) {
            ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
            viewItemHolder.mTvClass.setText(model.getClassName());
            // The numbers are appended to an empty string so setText receives text rather than an
            // int, which TextView would read as a string resource id.
            viewItemHolder.mTvCountNum.setText(model.getTotalNum() + "");
            viewItemHolder.mTvCompleteNum.setText(model.getTodayCompleteNum() + "");
            if (mStatisticsModel.getIsSingle() == 1) {
                viewItemHolder.mTvAvgNum.setVisibility(View.GONE);
            } else {
                viewItemHolder.mTvAvgNum.setVisibility(View.VISIBLE);
                viewItemHolder.mTvAvgNum.setText(model.getAvgCompleteNum() + "");
            }

            if (mStatisticsModel.getIsStatistics() == 1) {
                viewItemHolder.mTvUnit.setVisibility(View.VISIBLE);
                // The statistics value is turned into text and passed through StrUtils.replaceZero
                // before it is shown in the unit column.
                String textValue = model.getStatisticsValue() + "";
                if (!TextUtils.isEmpty(textValue)) {
                    textValue = StrUtils.replaceZero(textValue);
                    viewItemHolder.mTvUnit.setText(textValue);
                }

            } else {
                viewItemHolder.mTvUnit.setVisibility(View.GONE);
            }

            // A new listener is set on every bind so a recycled holder reports the model it
            // currently shows, not the one it was first bound to.
            viewItemHolder.mTvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.classNameClick(model);
                    }
                }
            });
        }
    }

    class ViewTitleHolder extends RecyclerView.ViewHolder {

        View view;
        LinearLayout mLlTitle;
        TextView mTvTitleClass, mTvTitleCountNum, mTvTitleCompleteNum,
                mTvTitleAvgNum, mTvTitleUnit;

        ViewTitleHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvTitleClass = view.findViewById(R.id.tv_title_class);
            mTvTitleCountNum = view.findViewById(R.id.tv_title_count_num);
            mTvTitleCompleteNum = view.findViewById(R.id.tv_title_complete_num);
            mTvTitleAvgNum = view.findViewById(R.id.tv_title_avg_num);
            mTvTitleUnit = view.findViewById(R.id.tv_title_unit);
            mLlTitle = view.findViewById(R.id.ll_title);
        }
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {

        View view;
        LinearLayout mLlTitle;
        TextView mTvClass, mTvCountNum, mTvCompleteNum,
                mTvAvgNum, mTvUnit;

        ViewItemHolder(View view) {
            super(view);
            this.view = view;

            mTvClass = view.findViewById(R.id.tv_class);
            mTvCountNum = view.findViewById(R.id.tv_count_num);
            mTvCompleteNum = view.findViewById(R.id.tv_complete_num);
            mTvAvgNum = view.findViewById(R.id.tv_avg_num);
            mTvUnit = view.findViewById(R.id.tv_unit);
            mLlTitle = view.findViewById(R.id.ll_title);
        }
    }

    public void setClassNameClickListener(ClassNameClickListener listener) {
        mListener = listener;
    }

    public interface ClassNameClickListener {
        void classNameClick(HomeworkClassStatisticsListModel model);
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is an item row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }
}
