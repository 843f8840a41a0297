/*
 * Shows a list of AppraiseGroupModel entries by their field name and highlights one row as
 * selected. Callers load data through addModels, which replaces the whole list, and move the
 * highlight through setSelectPosition. Both calls trigger a redraw, and getView reads the shared
 * list and selection on each bind.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;

import java.util.ArrayList;

public class AppraiseListAdapter extends BaseAdapter {

    Context mContext;

    ArrayList<AppraiseGroupModel> list;

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int selectPosition;

    public AppraiseListAdapter(Context context) {

        this.mContext = context;
        list = new ArrayList<AppraiseGroupModel>();
    }


    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void addModels(ArrayList<AppraiseGroupModel> list) {
        //替换列表数据
        this.list.clear();
        this.list.addAll(list);
        //数组变更通知
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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

        ViewHolder holder = null;
        // Rows are recycled. The holder caches the name view on the row's tag, so findViewById
        // runs only when a row is first inflated.
        if (convertView == null) {

            holder = new ViewHolder();
            //绑定Item 视图
            convertView = LayoutInflater.from(mContext).inflate(R.layout.appraise_group_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_appraise_name);
            //保存ViewHolder
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        AppraiseGroupModel model = list.get(position);
        holder.tvName.setText(model.getFieldName());

        // Both branches set a color because a recycled row may still carry the highlight from its
        // earlier position; 0xff24cfd6 is an opaque ARGB value.
        if (selectPosition == position) {
            holder.tvName.setTextColor(0xff24cfd6);
        } else {
            holder.tvName.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    class ViewHolder {

        TextView tvName;
    }
}
