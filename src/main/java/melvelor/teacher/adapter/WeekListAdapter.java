/*
 * Binds a list of semester weeks, given at construction, to rows from item_week_list that show the
 * week label and its date span.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.SemesterWeekModel;

import java.util.ArrayList;

/**
 * Spinner adapter for the weeks of a semester: "第N周" with its start and end dates.
 */
public class WeekListAdapter extends BaseAdapter {
    private ArrayList<SemesterWeekModel> list;
    private Context context;

    public WeekListAdapter(ArrayList<SemesterWeekModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, so the layout root's layout parameters are not applied.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_week_list, null);
        // The span joins start and end with a tilde, e.g. start "S" and end "E" show "S~E"; a null
        // field prints as the word null.
        SemesterWeekModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_week_name)).setText(model.week);
        ((TextView) convertView.findViewById(R.id.tv_week_time)).setText(model.weekStartTime + "~" + model.weekEndTime);
        return convertView;
    }
}
