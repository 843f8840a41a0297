/*
 * Binds the upload batches held by the HttpUploadManage singleton to list rows, and shows each
 * row's progress bar, counts, state text and thumbnail. Count and item lookup read the singleton's
 * uploadList and uploadIdList on every call, so the list shows whatever those collections hold at
 * the moment the adapter is asked. Each row displays the batch's current file: a video thumbnail
 * with a cover overlay for videos, or the image itself for photos.
 */
package melvelor.teacher.httpupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvelor.common.UploadFileModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;

public class HttpUploadListAdapter extends BaseAdapter{
	Context mContext;
	String TAG = "UploadListAdapter";
	String mUpload="";
	String mBacthId="";
	public HttpUploadListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is the size of uploadList, so uploadIdList must hold at least that many
		// entries for getItem to work at each position.
		return HttpUploadManage.getInstance(mContext).uploadList.size();
	}

	@Override
	public Object getItem(int position) {
		// Row order comes from uploadIdList. The element at the position is used to look up the
		// batch in uploadList.
		return HttpUploadManage.getInstance(mContext).uploadList.get(HttpUploadManage.getInstance(mContext).uploadIdList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadItemViewHolder holder;
		View view = convertView;
		if(view==null){
			holder = new UploadItemViewHolder();
			// A view is inflated only when no recycled view is offered. Recycled views reuse the
			// holder stored in their tag, which avoids repeated findViewById calls.
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_http_upload_item_layout, null);
			holder.pb = (ProgressBar)view.findViewById(R.id.activity_http_upload_item_layout_bar);
			holder.tvUploadCurrent = (TextView)view.findViewById(R.id.activity_http_upload_item_layout_current_tv);
			holder.tvUploadCount = (TextView)view.findViewById(R.id.activity_http_upload_item_layout_count_tv);
			holder.tvState = (TextView)view.findViewById(R.id.activity_http_upload_item_layout_state_tv);
			holder.img = (ImageView)view.findViewById(R.id.activity_http_upload_item_layout_img);
			holder.imgCover = (ImageView)view.findViewById(R.id.activity_http_upload_item_layout_video_cover);
			view.setTag(holder);
		}else{
			holder = (UploadItemViewHolder)view.getTag();
		}
		BatchUploadFileModel batchUploadFileModel = (BatchUploadFileModel)getItem(position);
		if(batchUploadFileModel!=null){
			// A missing batch or a missing current file leaves the recycled row's views unchanged.
			UploadFileModel uploadInfo = batchUploadFileModel.getCurrentUploadFileModel();
			if(uploadInfo!=null){
				// The bar's scale is the file length in bytes. Lengths beyond the int range are
				// capped at Integer.MAX_VALUE.
				holder.pb.setMax((int)Math.min(uploadInfo.length(), Integer.MAX_VALUE));
				holder.tvState.setText(uploadInfo.getUploadState().name());
				holder.tvUploadCount.setText(batchUploadFileModel.getUploadCount()+"");
				// Shows the total minus the current count. For example, 5 and 2 give "3".
				holder.tvUploadCurrent.setText((batchUploadFileModel.getUploadCount()-batchUploadFileModel.getCurrentUploadCount())+"");
				if(uploadInfo.isVideo()){
					holder.imgCover.setVisibility(View.VISIBLE);
					holder.img.setVisibility(View.VISIBLE);
					ImageLoaderEngine.getInstance().displayImage("file://"+uploadInfo.getVideoThumbnail(),holder.img);

					// 正在转换时把进度条设为完成状态
					if (uploadInfo.getUploadState().name().equals("正在转换")){
						holder.tvState.setText("正在转换视频,请耐心等待...");
						// Setting progress to the same capped length used as the maximum shows the
						// bar full while the video is being converted.
						holder.pb.setProgress((int)Math.min(uploadInfo.length(), Integer.MAX_VALUE));
					}
				}else{
					holder.imgCover.setVisibility(View.GONE);
					holder.img.setVisibility(View.VISIBLE);
					ImageLoaderEngine.getInstance().displayImage("file://"+uploadInfo.getPath(),holder.img);
				}
			}
		}
		return view;
	}
	/**
	 * Caches the child views of one row so that recycled rows can be rebound without looking them
	 * up again.
	 */
	public static class UploadItemViewHolder {
		public UploadFileModel uploadInfo;
		public ProgressBar pb;
		public TextView tvName, tvSize, tvState;
		public ImageView img;
		public TextView tvUploadCount,tvUploadCurrent;
		public ImageView imgCover;
	}
}
