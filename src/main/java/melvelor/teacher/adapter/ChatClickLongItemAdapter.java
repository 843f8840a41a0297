/*
 * Shows a list of plain strings, one per row, in a popup item layout. addItemList copies the given
 * strings into the adapter's own list, replacing any earlier ones, and redraws.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;

import java.util.ArrayList;

public class ChatClickLongItemAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> aList;

    public ChatClickLongItemAdapter(Context aContext) {
        this.context = aContext;
        this.aList = new ArrayList<>();
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * addItemList is called again.
     */
    public void addItemList(ArrayList<String> aList) {
        this.aList.clear();
        this.aList.addAll(aList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return aList != null ? aList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.activity_chat_information_style_pop_item, null);

            holder = new ViewHolder();

            holder.txtSelect = convertView.findViewById(R.id.txt_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String content = aList.get(position);

        // A null or empty string leaves the row's text as it was, which on a recycled row is the
        // text of an earlier entry.
        if (content != null && !content.isEmpty()) {
            holder.txtSelect.setText(content);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtSelect;
    }
}
