/*
 * Shows one row per student with the student number, name, actual attendance count and full
 * attendance count, taken from a list the host hands over through loadList.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentSignStatisticsModel;

import java.util.ArrayList;

/**
 * 类描述：签到统计Adapter
 */

public class StatisticListAdapter extends BaseAdapter {

    Activity mActivity;

    ArrayList<StudentSignStatisticsModel> statisticsModels;

    public StatisticListAdapter(Activity activity) {
        mActivity = activity;
        statisticsModels = new ArrayList<StudentSignStatisticsModel>();
    }

    public void loadList(ArrayList<StudentSignStatisticsModel> _signAndDutyModels) {
        // Replaces the list by reference without notifying the view, so the caller must refresh
        // the list afterwards.
        statisticsModels = _signAndDutyModels;
    }

    @Override
    public int getCount() {
        return statisticsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return statisticsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.statistic_list_item,
                    viewGroup, false);
            holder.mTxtSignNumber = (TextView) view.findViewById(R.id.txt_sign_number);
            holder.tvAttendNum = (TextView) view.findViewById(R.id.tv_statistic_attend_people);
            holder.tvStudentName = (TextView) view.findViewById(R.id.tv_statistic_name);
            holder.tvFullAttendNum = (TextView) view.findViewById(R.id.tv_statistic_full_people);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        StudentSignStatisticsModel model = statisticsModels.get(position);

        // Numeric fields are concatenated with "" so setText gets text and not a resource id.
        holder.mTxtSignNumber.setText(model.getStudentNo() + "");
        holder.tvStudentName.setText(model.getStudentName());
        holder.tvAttendNum.setText(model.getActualAttendNum() + "");
        holder.tvFullAttendNum.setText(model.getFullAttendNum() + "");
        return view;
    }

    public class ViewHolder {
        public TextView mTxtSignNumber;
        public TextView tvStudentName;
        public TextView tvAttendNum;
        public TextView tvFullAttendNum;
    }

}
