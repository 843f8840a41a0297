/*
 * Fills a grid with face images taken directly from FaceHelper's face map. Count, item and image
 * resource are all read from getFaceMap(mContext) on each call, with no local copy. Each cell is
 * an image view set to the FaceModel's ResId.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.model.FaceModel;

/**
 * 适配器
 */
public class FaceAdapter extends BaseAdapter {
    Context mContext;

    public FaceAdapter(Context iContext) {
        mContext = iContext;
    }

    @Override
    public int getCount() {
        return FaceHelper.getFaceMap(mContext).size();
    }

    @Override
    public Object getItem(int position) {
        return FaceHelper.getFaceMap(mContext).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new cell: inflate it and cache its image view in a holder
        // stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_face_item, parent, false);
            holder.imgFace = (ImageView) convertView.findViewById(R.id.face_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is cast to FaceModel, so every value in the face map must be one.
        int resId = ((FaceModel) FaceHelper.getFaceMap(mContext).get(position)).ResId;
        holder.imgFace.setImageResource(resId);
        return convertView;
    }

    //表情布局
    private class ViewHolder {
        public ImageView imgFace;
    }
}
