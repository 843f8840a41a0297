/*
 * Fills a list with praise alerts: loadList swaps in the caller's list without notifying, and
 * getView inflates or reuses a good_list_item row and sets its three text fields.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.AlertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's "good" (praise) alerts of GetGoodListByTeacher: title, content and date per row.
 */
public class GoodListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<AlertModel> models = new ArrayList<AlertModel>();

    public GoodListAdapter(Context context) {
        mContext = context;
    }

    public void loadList(List<AlertModel> iModels) {
        // Held by reference, not copied; the caller must call notifyDataSetChanged after loading,
        // as this method does not.
        models = iModels;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is offered; a recycled row has all
            // three fields overwritten, so no old text stays.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.good_list_item, parent, false);
        }
        AlertModel model = models.get(position);
        ((TextView) convertView.findViewById(R.id.tv_good_list_title)).setText(model.alertTitle);
        ((TextView) convertView.findViewById(R.id.tv_good_list_content)).setText(model.alertContent);
        ((TextView) convertView.findViewById(R.id.tv_good_list_date)).setText(model.addDate);
        return convertView;
    }
}
