/*
 * Lists course weeks, showing each week's name and its start and end dates with the dashes inside
 * each date removed. One row, at selectedPosition, is drawn in an accent color with a check icon.
 * addList replaces the whole list and refreshes, while setSelectedPosition only stores the index.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.CourseWeekListModel;

import java.util.ArrayList;

/**
 * 周数 Adapter
 *
 */
public class RecipeWeekAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list; addList copies the entries into it, so it is never null.
     */
    private ArrayList<CourseWeekListModel> listItemWeek = new ArrayList<>();
    private int selectedPosition = 0;

    public RecipeWeekAdapter(Context context) {
        this.context = context;
    }

    //单选 选中项位置
    public void setSelectedPosition(int position) {
        // No refresh is triggered here, so the new highlight shows only after rows are rebound,
        // for example by notifyDataSetChanged or addList.
        selectedPosition = position;
    }

    public void addList(ArrayList<CourseWeekListModel> list){
        // Clearing first makes addList a replacement, not an append, despite its name.
        listItemWeek.clear();
        listItemWeek.addAll(list);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_class_schedule_weeklist_item, null);
            hodler = new ViewHodler();
            hodler.textWeek = (TextView) convertView.findViewById(R.id.id_week);
            hodler.textTime = (TextView) convertView.findViewById(R.id.id_times);
            hodler.icon = (ImageView) convertView.findViewById(R.id.id_select_listitem);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        //设置内容
        hodler.textWeek.setText(listItemWeek.get(position).getWeekName() + " :");

        setTimeFromat(position, hodler.textTime);

        // Both branches set the colors and the icon visibility, so recycled rows drop any stale
        // selection styling.
        if (selectedPosition == position) {
            hodler.textWeek.setTextColor(0xff24cfd6);
            hodler.textTime.setTextColor(0xff24cfd6);
            hodler.icon.setVisibility(View.VISIBLE);
        } else {
            hodler.textWeek.setTextColor(0xFF000000);
            hodler.textTime.setTextColor(0xFF000000);
            hodler.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHodler {
        TextView textWeek;
        TextView textTime;
        ImageView icon;
    }

    // 显示去掉 "-" 的起止日期
    private void setTimeFromat(int position, TextView textView) {
        String startTime = listItemWeek.get(position).getStartDate();
        String endTime = listItemWeek.get(position).getEndDate();
        // Example: start "12-34" and end "56-78" give "1234-5678"; the only dash left is the
        // separator. A null date throws here.
        textView.setText(startTime.replace("-","") + "-" + endTime.replace("-",""));
    }

}
