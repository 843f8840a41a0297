package melvelor.teacher.check_in_out_duty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.DicModel;

import java.util.ArrayList;

/**
 * Supplies DicModel entries to an AdapterView, with one inflated item per entry showing its
 * display name. Recycled views carry their ViewHolder in the view tag, so findViewById runs only
 * once per new view. setList swaps the backing list reference; this class sends no change
 * notification itself.
 */
public class DutyArrangeItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setList is called.
     */
    private ArrayList<DicModel> mList;

    public DutyArrangeItemAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }


    /**
     * Passing null would make getCount throw on the next layout.
     */
    public void setList(ArrayList<DicModel> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With a null context, the recycled view is returned unchanged, and it may be null.
        if (context != null) {
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LinearLayout.inflate(context, R.layout.duty_gridview_item, null);
                viewHolder.tvDutyName = view.findViewById(R.id.tv_duty_name);
                // The tag stores the holder so a later call with this recycled view can reuse its
                // TextView.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            DicModel model = mList.get(i);
            viewHolder.tvDutyName.setText(model.getDisplayName());
        }
        return view;
    }

    class ViewHolder {
        TextView tvDutyName;
    }
}
