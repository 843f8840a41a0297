/*
 * Shows one row per entry of the years list and, inside each row, a clickable line for every class
 * whose yearName equals that year. Both lists arrive together through loadList, and each row scans
 * the whole class list to find its classes. A tap goes to choose, which writes the class to shared
 * preferences and to BaseApplication's static fields, so the highlight on the next bind follows
 * the class chosen last.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.SPUtils;
import melvelor.teacher.teacherService.TeacherClassModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's classes grouped by year name (one row per year, its classes under it); tapping a
 * class makes it the current class, as the home screen stores it, and closes the screen.
 */
public class SelectClassAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so getCount is zero before loadList is called.
     */
    private List<TeacherClassModel> classes = new ArrayList<TeacherClassModel>();
    private List<String> years = new ArrayList<String>();

    public SelectClassAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's lists by reference, not copies, so changes the caller later makes to them
     * appear on the next bind.
     */
    public void loadList(List<TeacherClassModel> iClasses, List<String> iYears) {
        classes = iClasses;
        years = iYears;
    }

    /** Stores the class as the current one (preferences and BaseApplication) and closes an Activity caller. */
    static void choose(Context context, TeacherClassModel model) {
        String shareInfo = context.getResources().getString(R.string.Shared_preferences_login_info);
        SPUtils.put(context, shareInfo, BaseApplication.PREF_ITEM_CLASS_ID, model.classIdField);
        SPUtils.put(context, shareInfo, BaseApplication.PREF_ITEM_CLASS_NAME, model.classNameField);
        SPUtils.put(context, shareInfo, BaseApplication.PREF_ITEM_CLASS_ISACTIVE, model.isActive);
        BaseApplication.ClassId = model.classIdField;
        BaseApplication.className = model.classNameField;
        BaseApplication.classActive = model.isActive;
        // Only an Activity context is closed; with any other context the values are still stored
        // but the screen stays open.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int position) {
        return years.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_class_item, parent, false);
        }
        String year = years.get(position);
        ((TextView) convertView.findViewById(R.id.tv_select_class_year)).setText(year);
        LinearLayout llNames = (LinearLayout) convertView.findViewById(R.id.ll_select_class_names);
        // Rows are recycled, so the class lines of the year shown before must be dropped before
        // this year's are added.
        llNames.removeAllViews();
        for (final TeacherClassModel model : classes) {
            // Null-aware match: a null year takes only classes with a null yearName, and a year
            // "A" takes only classes whose yearName equals "A".
            if (year == null ? model.yearName != null : !year.equals(model.yearName)) continue;
            TextView tv = new TextView(mContext);
            tv.setPadding(0, 16, 0, 16);
            tv.setText(model.classNameField);
            // Highlighted when its id equals BaseApplication.ClassId; a class with a null id is
            // never highlighted.
            tv.setSelected(model.classIdField != null && model.classIdField.equals(BaseApplication.ClassId));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(mContext, model);
                }
            });
            llNames.addView(tv);
        }
        return convertView;
    }
}
