/*
 * Lists school year and semester entries, showing each as the year name followed by the semester
 * name. One row, the one at selectNumber, is drawn with a different background to mark the
 * selection. The adapter holds the caller's list itself, so addList appends to that same list
 * object and the caller sees it grow. Both setSelectNumber and addList refresh the list view.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.TeacherSemesterModel;

import java.util.ArrayList;

/**
 * 学年学期Adapter
 *
 */
public class RecipeSemesterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TeacherSemesterModel> tSemesterModels;
    /**
     * Position of the highlighted row; it starts at 0, so the first entry shows as selected until
     * a caller changes it.
     */
    private int selectNumber = 0;

    public RecipeSemesterAdapter(Context context , ArrayList<TeacherSemesterModel> tSemesterModels) {
        this.context = context;
        this.tSemesterModels = tSemesterModels;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<TeacherSemesterModel> list){
        tSemesterModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tSemesterModels != null ? tSemesterModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tSemesterModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means the row's root layout params are not taken from the
            // parent.
            convertView = View.inflate(context, R.layout.activity_class_schedule_semester_select, null);
            viewHolder = new ViewHolder();
            viewHolder.semesterText = (TextView) convertView.findViewById(R.id.id_semester_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a background, so a recycled row never keeps an old highlight.
        if(selectNumber == position){
            viewHolder.semesterText.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }else{
            viewHolder.semesterText.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The two names are joined with no separator between them.
        viewHolder.semesterText.setText(tSemesterModels.get(position).getYearName()+tSemesterModels.get(position).getSemesterName());
        return convertView;
    }

    class ViewHolder{
        TextView semesterText;
    }
}
