package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.DicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The duty items (GetDutyItem) as a grid; the screen reads the picked DicModel with getItemAtPosition.
 */
public class DutyGridviewAdapter extends BaseAdapter {
    private final Context mContext;
    private List<DicModel> list = new ArrayList<DicModel>();

    public DutyGridviewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<DicModel> iList) {
        list = iList == null ? new ArrayList<DicModel>() : iList;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.duty_gridview_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_duty_grid_name)).setText(list.get(position).displayName);
        return convertView;
    }
}
