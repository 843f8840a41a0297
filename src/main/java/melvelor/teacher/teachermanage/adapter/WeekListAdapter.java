/*
 * Backs a ListView-style list of teaching weeks, drawing each row as the week's name and colouring
 * the row at selectedPosition differently. addList replaces the list as a whole, and changeModel
 * updates a week's id by matching its name. Rows are recycled through convertView, with the holder
 * kept in the view's tag.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.TeachWeekListModel;

import java.util.ArrayList;

public class WeekListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any call. setSelectedPosition does not
     * redraw by itself, so a new highlight shows only on the next notify or getView.
     */
    private int selectedPosition = 0;
    private ArrayList<TeachWeekListModel> listItemWeek = new ArrayList<>();

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * The argument must not be null, since ArrayList.addAll throws on null. The items are copied
     * in, so later changes to the caller's list are not seen.
     */
    public void addList(ArrayList<TeachWeekListModel> models) {
        listItemWeek.clear();
        listItemWeek.addAll(models);
        notifyDataSetChanged();
    }

    public WeekListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Sets the id on the first week whose name equals weekName, and a null name returns early. A
     * redraw is issued whenever the list is non-empty, even if no name matched.
     */
    public void changeModel(String weekName, String weekId) {
        if (weekName == null) {
            return;
        }
        if (listItemWeek != null && listItemWeek.size() > 0) {
            for (TeachWeekListModel model : listItemWeek) {
                if (model.getWeekName().equals(weekName)) {
                    model.setWeekId(weekId);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listItemWeek.size();
    }

    @Override
    public Object getItem(int position) {
        return listItemWeek.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a week when addList reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Reuses a recycled row and its tagged holder when one is given, so findViewById runs only
        // once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_weeklist_item, null);
            hodler = new ViewHodler();
            hodler.textWeek = convertView.findViewById(R.id.id_week_name);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.textWeek.setText(listItemWeek.get(position).getWeekName());
        // Only the row at selectedPosition gets the highlight colour; every other row is drawn in
        // opaque black.
        if (selectedPosition == position) {
            hodler.textWeek.setTextColor(0xff24CFD6);
        } else {
            hodler.textWeek.setTextColor(0xff000000);
        }
        return convertView;
    }

    class ViewHodler {
        TextView textWeek;
    }

    private void setTimeFromat(int position, TextView textTime) {
        String startTime = listItemWeek.get(position).getStartDate();
        String endTime = listItemWeek.get(position).getEndDate();
        String timeFormat = startTime.replace("-", "") + "-" + endTime.replace("-", "");
        textTime.setText(timeFormat);
    }
}
