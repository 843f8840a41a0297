/*
 * Adapts a list of teacher semester models for a list or spinner, showing each as a single text
 * label. loadList replaces the list without notifying observers, and rows are recycled through a
 * holder kept in each view's tag. When mContext is null, no row is created or bound, and
 * convertView is returned as it was passed in.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.TeacherSemesterModel;
import melvelor.teacher.teacherService.VectorTeacherSemesterModel;

public class SemesterListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Initialised to an empty list so getCount returns 0 before loadList is called.
     */
    VectorTeacherSemesterModel list = new VectorTeacherSemesterModel();
    int mResource;

    public SemesterListAdapter(Context context) {
        this.mContext = context;
    }

    public void loadList(VectorTeacherSemesterModel iList) {
        list = iList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TeacherSemesterModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext != null) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null root, so the item is not attached and gets no layout params
                // from the parent at this point.
                convertView = LinearLayout.inflate(mContext, R.layout.activity_welcome_class_item, null);
                holder.tvClassName = (TextView) convertView.findViewById(R.id.activity_welcome_class_item_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TeacherSemesterModel aModel = list.get(position);
            // Year name and semester name are joined with no separator between them. The size is
            // set in scaled pixels on every bind.
            holder.tvClassName.setText(aModel.yearName + aModel.semesterName);
            holder.tvClassName.setTextSize(16);

        }
        return convertView;
    }

    /**
     * BaseAdapter's default returns getView, so a spinner's drop-down rows look the same as the
     * selected row.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return super.getDropDownView(position, convertView, parent);
    }

    class ViewHolder {
        TextView tvClassName;
    }

}
