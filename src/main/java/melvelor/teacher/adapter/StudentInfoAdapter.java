/*
 * Lists students as plain TextViews made in code, one per row, from a list the adapter owns and
 * refills through loadList.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.teacherService.StudentListModel;

/**
 * 班级小朋友列表（StudentShowActivity）：每行显示姓名，有学号时附在后面
 */
public class StudentInfoAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<StudentListModel> mStudents = new ArrayList<StudentListModel>();

    public StudentInfoAdapter(Context context) {
        mContext = context;
    }

    public void loadList(List<StudentListModel> list) {
        // Copies the given entries into the adapter's own list, so later changes to the caller's
        // list show only after the next loadList.
        mStudents.clear();
        mStudents.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStudents.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; the padding, in pixels, is set
        // again on each bind.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setPadding(24, 24, 24, 24);
        StudentListModel student = mStudents.get(position);
        String no = student.studentNo;
        // A null or empty number shows the name alone; otherwise two spaces separate them, e.g.
        // "Amy" and "12" give "Amy  12".
        tv.setText(no == null || no.isEmpty() ? student.studentName : student.studentName + "  " + no);
        return tv;
    }
}
