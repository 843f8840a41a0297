/*
 * Fills a grid or list with video thumbnails, at most nine, each sized from its model's photo
 * width and height. Tapping a thumbnail checks the network, then opens VideoPlayerActivity with
 * the video name and mp4 url. Off wifi, a dialog asks first, and only its positive button starts
 * playback. A thumbnail is reloaded only when its url differs from the one stored in the image
 * view's tag.
 */
package melvelor.teacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.model.DynamicVideoModel;

import java.util.ArrayList;

public class DynamicVideoAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Row height, used only when a row's model is null.
     */
    int height;
    int dynamicType;
    ArrayList<DynamicVideoModel> videoList;

    public DynamicVideoAdapter(Context context, int photoItemHeight) {
        this.mContext = context;
        this.height = photoItemHeight;
        this.dynamicType = 0;
        videoList = new ArrayList<>();
    }

    public void loadList(ArrayList<DynamicVideoModel> videoList) {
        // Replaces the list reference without calling notifyDataSetChanged; a null list makes
        // getCount return 0.
        this.videoList = videoList;
    }

    public void addModel(DynamicVideoModel model) {
        // Clears the current list in place, so the adapter then shows exactly this one model; if
        // that list came from loadList, the caller's list is cleared as well.
        videoList.clear();
        videoList.add(model);
    }

    @Override
    public int getCount() {
        if (videoList == null) {
            return 0;
        }
        // Rows past the ninth are never shown; for example, 12 videos give a count of 9.
        int size = videoList.size() > 9 ? 9 : videoList.size();

        return size;
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_item_video, parent, false);
            viewHolder.imgInfo = (ImageView) convertView.findViewById(R.id.dynamic_item_video_item_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DynamicVideoModel videoModel = videoList.get(position);
        modifyIcon(viewHolder, videoModel);
        // The listener is set again on every bind, so a recycled row always plays the model at its
        // current position.
        viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetConnectUtils.isConnected(mContext)) {
                    showVideo(videoModel);
                } else {
                    ToastUtils.shortToastMessage("请检查网络连接");
                }
            }
        });
        return convertView;
    }

    private void showVideo(DynamicVideoModel videoModel) {
        final Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        // A missing name falls back to a default title; the mp4 url is passed on as given.
        intent.putExtra("EXTRA_VIDEO_NAME", videoModel.getVideoName() == null ? "视频播放" : videoModel.getVideoName());
        intent.putExtra("EXTRA_VIDEO_PATH", videoModel.getMp4Url());
        // On wifi playback starts at once; otherwise the same prepared intent is started only from
        // the dialog's positive button, and cancel just closes the dialog.
        if (NetConnectUtils.isWifi(mContext)) {
            mContext.startActivity(intent);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("流量提醒")
                    .setMessage("您未开启wifi连接，3G/4G环境下，视频将耗费大量流量费用，是否继续观看？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);     //点击屏幕是否取消
            alertDialog.show();

        }
    }

    private void modifyIcon(ViewHolder viewHolder, DynamicVideoModel videoModel) {
        // The url is null when the model is null, and that always forces a displayImage call
        // below.
        String imgUrl = videoModel == null ? null : videoModel.getThumbnail();
        if (videoModel != null) {
            ViewGroup.LayoutParams lp = viewHolder.imgInfo.getLayoutParams();
            // The model's sizes are cast to int, which drops any fraction.
            lp.height = (int) videoModel.getPhotoHeight();
            lp.width = (int) videoModel.getPhotoWidth();
            viewHolder.imgInfo.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = viewHolder.imgInfo.getLayoutParams();
            lp.height = height;
            lp.width = android.R.attr.width;
            viewHolder.imgInfo.setLayoutParams(lp);
        }
        // The tag holds the url last shown, so rebinding a recycled view with the same url skips
        // the reload; a null url is always passed to the loader and stored.
        if (imgUrl == null || !imgUrl.equals(viewHolder.imgInfo.getTag())) {
            ImageLoaderEngine.getInstance().displayImage(imgUrl, viewHolder.imgInfo);
            viewHolder.imgInfo.setTag(imgUrl);
        }
    }

    class ViewHolder {
        ImageView imgInfo;
    }
}
