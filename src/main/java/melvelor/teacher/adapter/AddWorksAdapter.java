/*
 * Shows student works in a list where every cell uses the same add-work icon and only the caption
 * comes from the model. The activity supplies a width once at construction, and a square cell side
 * is derived from it. That side is applied when each cell is first inflated. addModels later swaps
 * in the data and triggers a redraw.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.WorksStudentModel;

import java.util.ArrayList;

public class AddWorksAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<WorksStudentModel> mModels;
    /**
     * Side length in pixels of the square cover image, fixed at construction.
     */
    int mheight;

    public AddWorksAdapter(Activity activity, int width) {
        mActivity = activity;
        mModels = new ArrayList<WorksStudentModel>();
        // The width is split into three and 25 pixels are taken off, e.g. 1080 gives 360 - 25 =
        // 335; integer division drops any remainder.
        mheight = width / 3 - 25;
    }

    public void addModels(ArrayList<WorksStudentModel> models) {
        // Keeps the caller's list by reference rather than copying it, so later changes to that
        // list also show here after a redraw.
        mModels = models;

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, not the model at that position.
        return position;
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.class_works_item, parent, false);
            holder.Photo = (ImageView) convertView.findViewById(R.id.img_works_cover);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_works_name);

            // Sizing happens only on first inflation, and recycled cells keep these params. The
            // cast requires the image's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.Photo.getLayoutParams();
            para.height = mheight;
            para.width = mheight;
            holder.Photo.setLayoutParams(para);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorksStudentModel model = mModels.get(position);

        holder.Photo.setImageResource(R.drawable.icon_add_work);
        holder.Photo.setScaleType(ImageView.ScaleType.FIT_XY);

        holder.tvText.setText(model.getName());
        return convertView;
    }

    private class ViewHolder {
        public ImageView Photo;
        public TextView tvText;
    }
}
