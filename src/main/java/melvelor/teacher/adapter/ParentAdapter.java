/*
 * Fills a list with a student's parents, one row each with name, phone and avatar. getView reuses
 * a ViewHolder tagged on the row view and rewrites every field on each bind, so a recycled row
 * never keeps another parent's data. A missing phone shows a "none" label and hides the phone
 * icon. A missing photo falls back to one of two built-in pictures, chosen by name.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.ParentModel;

import java.util.ArrayList;

/**
 * Description: 家长   适配器
 */
public class ParentAdapter extends BaseAdapter {

    ArrayList<ParentModel> parentModels;
    Context mContext;

    public ParentAdapter(Context mContext) {
        this.mContext = mContext;
        parentModels = new ArrayList<>();
    }


    /**
     * Swaps the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards. The list is not copied, so later changes to it show up on the next redraw.
     */
    public void loadList(ArrayList<ParentModel> list) {
        this.parentModels = list;
    }

    @Override
    public int getCount() {
        return parentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return parentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.parent_item, parent, false);
            viewHolder.tvParentName = (TextView) convertView.findViewById(R.id.tv_student_parent);//家长身份
            viewHolder.tvParentPhone = (TextView) convertView.findViewById(R.id.txt_phone);//家长电话
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.img_student_parent);//家长图像
            viewHolder.imagePhone=(ImageView) convertView.findViewById(R.id.img_phone);//电话标
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ParentModel parentModel = parentModels.get(position);
        // An empty name clears the recycled view's previous text.
        if (!TextUtils.isEmpty(parentModel.getParentName())) {
            // Surrounding whitespace is trimmed for display only.
            viewHolder.tvParentName.setText(parentModel.getParentName().trim());
        } else {
            viewHolder.tvParentName.setText("");
        }

        // Only a null phone counts as missing. An empty string still shows the icon, with nothing
        // after the label.
        if (parentModel.getPhone()!=null){
            viewHolder.tvParentPhone.setText("联系电话 :" + parentModel.getPhone());
            viewHolder.imagePhone.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvParentPhone.setText("联系电话 : 无");
            viewHolder.imagePhone.setVisibility(View.GONE);
        }

        if (parentModel.getParentPhoto() != null) {
            // Loading a photo replaces whatever avatar the recycled row showed. The fallback
            // branch sets a resource for the same reason.
            ImageLoaderEngine.getInstance().displayImage(parentModel.getParentPhoto(),
                    viewHolder.imgHead);
        } else {
            // Without a photo, these three names get no_teacher_photo and every other name,
            // a missing one included, gets no_parent_man.
            if ("妈妈".equals(parentModel.getParentName()) || "奶奶".equals(parentModel.getParentName()) || "外婆".equals(parentModel.getParentName())) {
                viewHolder.imgHead.setImageResource(R.drawable.no_teacher_photo);
            }else {
                viewHolder.imgHead.setImageResource(R.drawable.no_parent_man);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tvParentName;//家长身份
        public TextView tvParentPhone;//家长电话
        public ImageView imgHead;//家长头像
        public ImageView imagePhone;//电话
    }
}
