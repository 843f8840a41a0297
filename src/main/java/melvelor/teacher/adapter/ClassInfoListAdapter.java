/*
 * Backs a list of the teacher's classes: loadList swaps in the list, getView inflates or reuses a
 * row and binds name and year, and a tap passes that row's model to SelectClassAdapter.choose.
 * loadList does not notify, so the list view redraws only when the caller notifies.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.TeacherClassModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes of GetClassListByTeacher, one per row (name and school year); tapping a row makes
 * that class the current one.
 */
public class ClassInfoListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<TeacherClassModel> classes = new ArrayList<TeacherClassModel>();

    public ClassInfoListAdapter(Context context) {
        mContext = context;
    }

    public void loadList(List<TeacherClassModel> iClasses) {
        // The list is held by reference, not copied, so later changes by the caller show on the
        // next redraw.
        classes = iClasses;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.class_info_list_item, parent, false);
        }
        final TeacherClassModel model = classes.get(position);
        ((TextView) convertView.findViewById(R.id.tv_class_info_name)).setText(model.classNameField);
        ((TextView) convertView.findViewById(R.id.tv_class_info_year)).setText(model.yearName);
        // The listener is set anew on each bind, so a recycled row chooses the class it now shows,
        // not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClassAdapter.choose(mContext, model);
            }
        });
        return convertView;
    }
}
