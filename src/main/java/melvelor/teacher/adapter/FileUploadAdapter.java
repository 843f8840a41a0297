/*
 * Lists upload groups held in the ClientTransmission singleton. keysMap turns a row position into
 * a key, and hashmap turns that key into a FileUploadModel. getView shows the group's status text
 * from getAlert, its uploaded and total counts, a preview of its first file, and that file's
 * progress. The preview is an image for upload type 0 and a video frame with a cover overlay
 * otherwise. The adapter holds no list of its own, so each redraw shows the singleton's state at
 * that moment.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import melvelor.esft.android.ClientTransmission;
import melvelor.teacher.R;
import melvelor.teacher.common.ImageUtils;
import melvelor.teacher.control.MelvelorImageLoader;
import melvelor.teacher.upload.FileInfoModel;
import melvelor.teacher.upload.FileUploadModel;

public class FileUploadAdapter extends BaseAdapter {

    Context mContext;

    /**
     * 文件信息实体类
     */
    FileInfoModel mInfoModel = null;

    public FileUploadAdapter(Context iContext) {
        mContext = iContext;
    }

    public void setFileInfoModel(FileInfoModel iInfoModel) {
        mInfoModel = iInfoModel;
    }

    @Override
    public int getCount() {
        // The row count is the size of hashmap, so keysMap must give a key for every position
        // below that size.
        return ClientTransmission.getInstance().hashmap.size();
    }

    @Override
    public Object getItem(int position) {
        FileUploadModel mll_bottom = null;
        // Any failure in the lookup leaves the result null, which is returned instead of an
        // exception.
        try {
            mll_bottom = ClientTransmission.getInstance().hashmap.get(ClientTransmission.getInstance().keysMap.get(position));

        } catch (Exception e) {

        }
        if (mll_bottom != null && mll_bottom.GroupId != null) {
            Log.d("Upload", mll_bottom.GroupId);
        }
        return mll_bottom;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it without a parent and cache its six child
        // views in a holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_upload_file_item, null);
            holder.tvCount = (TextView) convertView.findViewById(R.id.upload_file_item_count_tv);
            holder.tvUpload = (TextView) convertView.findViewById(R.id.upload_file_item_upload_count_tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.upload_file_item_img);
            holder.bar = (ProgressBar) convertView.findViewById(R.id.upload_file_item_bar);
            holder.tvState = (TextView) convertView.findViewById(R.id.upload_file_item_state_tv);
            holder.videoCover = (ImageView) convertView.findViewById(R.id.video_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same two-step lookup as getItem, but unguarded: the position must resolve to a model
        // here.
        FileUploadModel model = ClientTransmission.getInstance().hashmap.get(ClientTransmission.getInstance().keysMap.get(position));
        holder.tvState.setText(getAlert(model));
        // Appending an empty string turns the numeric counts into text.
        holder.tvUpload.setText(model.uploadCount + "");
        holder.tvCount.setText(model.Count + "");
        // A group with no files clears the thumbnail, video cover and progress.
        if (model.fileInfoModelList.size() > 0) {
            // The first value in the map's iteration order serves as the group's preview file.
            FileInfoModel infoModel = (FileInfoModel) model.fileInfoModelList.values().toArray()[0];
            String localPath = infoModel.LocalPath;
            int UploadType = infoModel.UploadTpye;
            // Upload type 0 is shown as an image from its local path with the video cover hidden;
            // any other type shows the overlay and a video frame.
            if (UploadType == 0) {
                holder.videoCover.setVisibility(View.GONE);
                MelvelorImageLoader.getInstance().displayImage(localPath, holder.iv);
                Log.d("uploadadpater", ((FileInfoModel) model.fileInfoModelList.values().toArray()[0]).LocalPath + "");
            } else {
                holder.videoCover.setVisibility(View.VISIBLE);
                Bitmap bitmap = ImageUtils
                        .getVideoThumbnail(localPath.replace("file://", ""), 80, 80, 3);
                // A null frame clears the image, so a recycled row does not keep the previous
                // group's picture.
                if (bitmap != null) {
                    holder.iv.setImageBitmap(bitmap);
                } else {
                    holder.iv.setImageDrawable(null);
                }
            }
            // CompleteSize is converted to an int through its text form, and the bar shows that
            // value.
            holder.bar.setProgress(Integer.valueOf(infoModel.CompleteSize + ""));
        } else {
            // A group with no files resets all three preview views so a recycled row shows nothing
            // stale.
            holder.videoCover.setVisibility(View.GONE);
            holder.iv.setImageDrawable(null);
            holder.bar.setProgress(0);
        }
        return convertView;
    }

    // 上传状态码对应的提示文字
    public String getAlert(FileUploadModel model) {

        String alert = "等待上传";
        switch (model.Status) {

            case 300:
                alert = " 本地文件不存在";
                break;
            case 301:
                alert = "等待Wifi连接";
                break;

            case 302:
                alert = "等待网络连接";
                break;

            case 303:
                alert = "传输错误";
                break;

            case 304:
                alert = " 传输中";
                break;

            case 305:
                alert = "完成";
                break;

            case 306:
                alert = "找不到服务器";
                break;

            case 307:
                alert = "开始上传";
                break;

            case 308:
                alert = "等待传输";
                break;

            case 309:
                alert = "验证传输文件有效性";
                break;
            case 310:
                alert = "传输完成但验证错误";
                break;
            case 311:
                alert = "客户端主动断开";
                break;

            case 312:
                alert = "客户端请求暂停";
                break;
            case 313:
                alert = " 客户端请求停止";
                break;
            case 314:
                alert = "完成";
                break;
            case 315:
                alert = " 客户端超时被回收";
                break;
            case 316:
                alert = "转码中";
                break;
            case 317:
                alert = "转码成功";
                break;


        }

        return alert;

    }

    public class ViewHolder {
        public ProgressBar bar;
        public ImageView iv;
        public TextView tvCount;
        public TextView tvUpload;
        public TextView tvState;
        public ImageView videoCover;
    }
}
