/*
 * Each cell is a square 32 dp ImageView built in code; an asset picture is decoded again on every
 * bind, with no cache between binds.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import melvelor.teacher.model.FaceModel;

/**
 * 一页表情格子：表情图来自FaceModel.bitmap，没有时读assets下face/png/ImgPath.png
 */
public class FaceGVAdapter extends BaseAdapter {
    private final List<FaceModel> mList;
    private final Context mContext;

    public FaceGVAdapter(List<FaceModel> list, Context context) {
        mList = list;
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // Converts 32 dp to pixels, e.g. density 3.0 gives 96 px on each side.
        int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        FaceModel face = mList.get(position);
        if (face.bitmap != null) {
            iv.setImageBitmap(face.bitmap);
        } else {
            // ImgPath names the file under face/png, e.g. ImgPath smile reads face/png/smile.png;
            // try-with-resources closes the stream.
            try (InputStream is = mContext.getAssets().open("face/png/" + face.ImgPath + ".png")) {
                iv.setImageBitmap(BitmapFactory.decodeStream(is));
            } catch (IOException e) {
                // A missing asset clears the picture, so a recycled cell does not keep the
                // previous face.
                iv.setImageDrawable(null);
            }
        }
        return iv;
    }
}
