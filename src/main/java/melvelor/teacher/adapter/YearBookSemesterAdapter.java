/*
 * Lists semesters in a ListView-style adapter and marks one of them as selected with an icon and
 * the text view's selected state. The selection is found by comparing mSelectId with each model's
 * id. When no id has been set, the first row is marked. addModels stores the caller's list itself
 * rather than a copy.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.SemesterModel;

import java.util.ArrayList;

public class YearBookSemesterAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<SemesterModel> list;
    int height;
    int mScreenWidth;  // 屏幕宽度
    /**
     * While null, position 0 is the marked row. Otherwise, only rows whose id equals this value
     * are marked.
     */
    String mSelectId; // 选择项的id

    public YearBookSemesterAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    public void addModels(ArrayList<SemesterModel> newList) {
        // A null list is accepted; getCount then returns 0.
        list = newList;
        notifyDataSetChanged();
    }

    public void addSelectId(String selectId) {
        mSelectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.year_book_semester_item, null);
            holder.tvSemesterName = (TextView) convertView.findViewById(R.id.tv_semester_name);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_semester_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SemesterModel semesterModel = list.get(position);
        holder.tvSemesterName.setText(semesterModel.getDisplayName());
        // No selection yet: the first row stands in as selected.
        if (mSelectId == null) {
            if (position == 0) {
                holder.imgSelect.setVisibility(View.VISIBLE);
                holder.tvSemesterName.setSelected(true);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
                holder.tvSemesterName.setSelected(false);
            }
        } else {
            // Calling equals on mSelectId means a model with a null id simply counts as
            // unselected.
            if (mSelectId.equals(semesterModel.getId())) {
                holder.imgSelect.setVisibility(View.VISIBLE);
                holder.tvSemesterName.setSelected(true);
            } else {
                // Both the icon and the selected state are reset because convertView may come from
                // a marked row.
                holder.imgSelect.setVisibility(View.GONE);
                holder.tvSemesterName.setSelected(false);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvSemesterName;
        ImageView imgSelect;
    }
}
