/*
 * Feeds a grid from either DicModel type: setList takes any list, getItem hands back the raw
 * element, and getView picks the name field by the element's class. setList does not notify; the
 * caller refreshes the grid.
 */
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
 * The duty items (GetDutyItem) as a grid; the screen reads the picked DicModel with getItemAtPosition. The legacy
 * screens give SOAP DicModels (teacherService), the current ones JSON DicModels (model).
 */
public class DutyGridviewAdapter extends BaseAdapter {
    private final Context mContext;
    private List<?> list = new ArrayList<Object>();

    public DutyGridviewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<?> iList) {
        // null becomes an empty list, so getCount returns 0 instead of failing.
        list = iList == null ? new ArrayList<Object>() : iList;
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
        Object item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_duty_grid_name)).setText(item instanceof DicModel
                ? ((DicModel) item).displayName : ((melvelor.teacher.model.DicModel) item).getDisplayName());
        return convertView;
    }
}
