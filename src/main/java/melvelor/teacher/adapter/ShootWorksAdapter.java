/*
 * Feeds a grid of work covers, each a square image with a name underneath. The side of each square
 * is worked out once from the width passed to the constructor. An item with a non-empty cover URL
 * has that cover loaded into its image. An item without one shows an add icon, and tapping it
 * opens CameraActivity when the device reports a camera or shows a toast when it does not.
 * addModels swaps in the caller's list and refreshes the grid.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.phonelocal.camera.CameraActivity;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.model.ReelsListModel;

import java.util.ArrayList;

public class ShootWorksAdapter extends BaseAdapter {
    ArrayList<ReelsListModel> mModels;
    Activity mActivity;
    int mheight=0;

    public ShootWorksAdapter(Activity activity, int imgWidth) {
        this.mActivity=activity;
        mModels = new ArrayList<>();
        // Integer division happens before the subtraction: an imgWidth of 900 gives 900 / 3 - 25 =
        // 275 pixels.
        mheight = imgWidth / 3-25;
    }

    public void addModels(ArrayList<ReelsListModel> iModels){
        // Keeps the caller's list itself rather than a copy, then redraws.
        this.mModels=iModels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.class_works_item,parent, false);
            holder.Photo = ((ImageView) convertView.findViewById(R.id.img_works_cover));
            holder.tvText = ((TextView) convertView.findViewById(R.id.tv_works_name));

            // The cast needs the cover image's parent in class_works_item to be a LinearLayout.
            // Square sizing is applied only when a row is first inflated.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.Photo.getLayoutParams();
            lp.height = mheight;
            lp.width = mheight;
            holder.Photo.setLayoutParams(lp);
            convertView.setTag(holder);
        }else{holder = (ViewHolder) convertView.getTag();}

        ReelsListModel acReelsListModel = mModels.get(position);
        // Both branches set the click listener because a recycled row may still carry the listener
        // of a different kind of item.
        if (acReelsListModel.getCoverIMG()!=null&&!acReelsListModel.getCoverIMG().isEmpty()){
            MelvelorImageLoader gdImagesLoaderNotify = new MelvelorImageLoader(acReelsListModel.getCoverIMG(),holder.Photo);
            gdImagesLoaderNotify.SetDisplayRoundImage(0);
            holder.Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mActivity,"11",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            holder.Photo.setImageResource(R.drawable.icon_add_work);
            holder.Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera support is checked on each tap, not cached.
                    boolean camera = checkCameraHardWare(mActivity);
                    if (camera) {
                        Intent intent = new Intent(mActivity, CameraActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        BaseApplication.showMsgToast("没有相机存在!");
                    }
                }
            });
        }

        // FIT_XY stretches both the cover and the add icon to fill the square, ignoring their
        // aspect ratio.
        holder.Photo.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.tvText.setText(acReelsListModel.getName());
        return convertView;
    }

    private class ViewHolder{
        public ImageView Photo;
        public TextView tvText;
    }

    /**
     * PackageManager.FEATURE_CAMERA reports a camera facing away from the screen, so a device with
     * only a front camera returns false here.
     */
    private boolean checkCameraHardWare(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 设备支持照相机
            return true;
        } else {
            // 设备不存在照相机
            return false;
        }
    }
}
