/*
 * Shows per-student sign-in statistics for a task, reusing the class-list layouts with other
 * columns: name, sign time, days kept up, and the statistics value. Position 0 is a header row and
 * every other position is a student row; both read the shared mStatisticsModel, so
 * setStatisticsModel must be called before binding. Its single flag swaps the header's time label
 * and hides the days column, and its statistics flag shows the value column headed by the unit
 * name. The unit column of both layouts is always hidden here. Taps on a student's name go to the
 * StudentNameClickListener together with the single flag.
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
import melvelor.teacher.familytasks.mvp.model.HomeworkStatisticsModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkStudentStatisticsListModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class StudentListAdapter extends BaseAdapter<HomeworkStudentStatisticsListModel, RecyclerView.ViewHolder> {

    /**
     * Receives taps on a student name; while null, taps are ignored.
     */
    private StudentNameClickListener mListener;
    /**
     * Read by the header and item rows on every bind, and again at tap time for the single flag.
     */
    private HomeworkStatisticsModel mStatisticsModel;


    public StudentListAdapter(Context context) {
        super(context);
    }

    public StudentListAdapter(Context context, ArrayList<HomeworkStudentStatisticsListModel> mds) {
        super(context, mds);
    }

    public void setStatisticsModel(HomeworkStatisticsModel statisticsModel) {
        mStatisticsModel = statisticsModel;
    }

    /**
     * View-type codes returned by getItemViewType; they must differ so onCreateChildViewHolder can
     * pick the right layout.
     */
    public final int TYPE_TITLE = 0x01;
    public final int TYPE_ITEM = 0x02;

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            // Uses the same layouts as the class list; binding relabels their columns for student
            // data.
            return new ViewTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_class_title_item, parent, false));
        } else {
            return new ViewItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_class_item, parent, false));
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, final HomeworkStudentStatisticsListModel model) {
        if (holder instanceof ViewTitleHolder) {
            // The header uses fixed labels and mStatisticsModel; the passed model is only checked
            // for null.
            if (model != null) {
                ViewTitleHolder viewTitleHolder = (ViewTitleHolder) holder;
                viewTitleHolder.mTvTitleClass.setText("姓名");

                // When isSingle is 1 the second column is labelled as a sign-in time and the days
                // column is hidden; other values label today's sign-in and show the days column,
                // as the item rows do.
                if (mStatisticsModel.getIsSingle() == 1) {
                    viewTitleHolder.mTvTitleCountNum.setText("签到时间");
                    viewTitleHolder.mTvTitleCompleteNum.setVisibility(View.GONE);
                } else {
                    viewTitleHolder.mTvTitleCountNum.setText("今日签到");
                    viewTitleHolder.mTvTitleCompleteNum.setText("坚持天数");
                    viewTitleHolder.mTvTitleCompleteNum.setVisibility(View.VISIBLE);
                }

                if (mStatisticsModel.getIsStatistics() == 1) {
                    viewTitleHolder.mTvTitleAvgNum.setVisibility(View.VISIBLE);
                    // The value column header takes its text straight from the unit name.
                    viewTitleHolder.mTvTitleAvgNum.setText(mStatisticsModel.getUnitName());
                } else {
                    viewTitleHolder.mTvTitleAvgNum.setVisibility(View.GONE);
                }

                // The unit column stays hidden in this list because the statistics value is shown
                // in the average column instead.
                viewTitleHolder.mTvTitleUnit.setVisibility(View.GONE);

            }
        } else if (holder instanceof ViewItemHolder) {
            ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
            viewItemHolder.mTvClass.setText(model.getStudentName());
            // The second column always shows getSignTime, whichever label the header gives it.
            viewItemHolder.mTvCountNum.setText(model.getSignTime());

            if (mStatisticsModel.getIsSingle() == 1) {
                viewItemHolder.mTvCompleteNum.setVisibility(View.GONE);
            } else {
                // Appending to an empty string gives setText text rather than a number, whatever
                // type getInsistDays returns.
                viewItemHolder.mTvCompleteNum.setText(model.getInsistDays() + "");
                viewItemHolder.mTvCompleteNum.setVisibility(View.VISIBLE);
            }

            if (mStatisticsModel.getIsStatistics() == 1) {
                viewItemHolder.mTvAvgNum.setVisibility(View.VISIBLE);
                // The statistics value is turned into text and passed through StrUtils.replaceZero
                // before it is shown.
                String textValue = model.getStatisticsValue() + "";
                if (!TextUtils.isEmpty(textValue)) {
                    textValue = StrUtils.replaceZero(textValue);
                    viewItemHolder.mTvAvgNum.setText(textValue);
                }

            } else {
                viewItemHolder.mTvAvgNum.setVisibility(View.GONE);
            }

            // The unit column is hidden on every student row to match the header.
            viewItemHolder.mTvUnit.setVisibility(View.GONE);


            viewItemHolder.mTvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is passed on only when a listener is set and the student has a
                    // non-empty sign id; the single flag is read from mStatisticsModel at tap
                    // time, not at bind time.
                    if (mListener != null && !TextUtils.isEmpty(model.getSignId())) {
                        mListener.studentNameClick(model, (mStatisticsModel.getIsSingle() == 1));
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

    public void setStudentNameClickListener(StudentNameClickListener listener) {
        mListener = listener;
    }

    public interface StudentNameClickListener {
        void studentNameClick(HomeworkStudentStatisticsListModel model, boolean isSingle);
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a student row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

}
