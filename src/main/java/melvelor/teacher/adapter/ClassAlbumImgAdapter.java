/*
 * Fills a grid with the album's thumbnails as square cells sized from the given line height,
 * loaded through Universal Image Loader. If the album has any videos, every cell also shows a
 * cover overlay.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumVideoModel;
import melvelor.teacher.model.PhoneImageModel;

public class ClassAlbumImgAdapter extends BaseAdapter {
	Context mContext;
	AlbumVideoModel model;
	int height;
	boolean isImage = true;

	public ClassAlbumImgAdapter(Context context, AlbumVideoModel takModels, int lineHegiht) {
		super();
		this.mContext = context;
		this.model = takModels;
		// Cells are squares 5 pixels smaller than the line height.
		this.height = lineHegiht - 5;
		// The album counts as images only when it has no videos; a single video puts the overlay
		// on every cell.
		this.isImage =  model.getVideoModels() == null || model.getVideoModels().size() <= 0;
	}

	@Override
	public int getCount() {
		// The thumbnail list sets the cell count even when the album holds videos.
		return this.model.getThumbnailPhotoModels().size();
	}

	@Override
	public Object getItem(int position) {
		return this.model.getThumbnailPhotoModels().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.class_notice_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_gridview_item);
			holder.imgCover = (ImageView) convertView.findViewById(R.id.gridview_item_imgCover);

			// Size is set only when the cell is first inflated; recycled cells keep it, which
			// holds because the height is fixed for each adapter.
			ViewGroup.LayoutParams params = holder.img.getLayoutParams();
			params.height = height;
			params.width = height;
			holder.img.setLayoutParams(params);
			holder.imgCover.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		PhoneImageModel photoModel = (PhoneImageModel)this.model.getThumbnailPhotoModels().get(position);
		String path = photoModel.getThumbnail();

		// Set on every bind because recycled views may carry the other state.
		holder.imgCover.setVisibility(isImage ? View.GONE : View.VISIBLE);
		// Cached in memory and on disk, scaled exactly to the view, with the RGB_565 format to use
		// less memory than ARGB_8888.
		ImageLoader.getInstance().displayImage(path,
				holder.img,
				(new DisplayImageOptions.Builder())
						.showImageOnLoading(R.drawable.image_load)
						.showImageForEmptyUri(R.drawable.image_empty)
						.showImageOnFail(R.drawable.image_error)
						.delayBeforeLoading(1).cacheInMemory(true).cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build());

		return convertView;
	}

	class ViewHolder {
		ImageView img;
		private ImageView imgCover;
	}
}
