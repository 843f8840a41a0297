/*
 * Fills a grid with square thumbnails of album files, each cell sized to the height given at
 * construction. getView recycles item views through a holder. It shows a gray overlay and a start
 * button for file type 1 and hides them for type 0.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumFileModel;

import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter{

	private Context context;
	
	private ArrayList<AlbumFileModel> albumFileModels;
	
	private int height;
	
	public AlbumGridAdapter(ArrayList<AlbumFileModel> albumFileModels, int height, Context context) {
		super();
		this.albumFileModels = albumFileModels;
		this.height = height;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return albumFileModels.size();
	}

	@Override
	public Object getItem(int position) {
		return albumFileModels.get(position);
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
			convertView = View.inflate(context, R.layout.class_album_grid_p_or_v_item, null);
			holder.imgView = (ImageView)convertView.findViewById(R.id.img);
			holder.imgGray = (ImageView)convertView.findViewById(R.id.img_gray);
			holder.imgStartBtn = (ImageView)convertView.findViewById(R.id.img_start_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fresh params on every bind, with width and height both set to height, so each thumbnail
		// stays square even in a recycled cell.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
		holder.imgView.setLayoutParams(params);
		AlbumFileModel  albumFileModel = albumFileModels.get(position);
		int fileType = albumFileModel.getFileType();
		// Any file type other than 0 or 1 leaves the overlay and button as the recycled view last
		// had them.
		if(1 == fileType){
			holder.imgGray.setVisibility(View.VISIBLE);
			holder.imgStartBtn.setVisibility(View.VISIBLE);
		}
		if(0 == fileType){
			holder.imgGray.setVisibility(View.GONE);
			holder.imgStartBtn.setVisibility(View.GONE);
		}
		ImageLoaderEngine.getInstance().displayImage(albumFileModel.getThumbnail(), holder.imgView);
		return convertView;
	}
	
	/**
	 * Caches the three image views found when a cell is inflated, so recycled cells skip the
	 * lookups.
	 */
	static class ViewHolder {
		
		ImageView imgView;
		ImageView imgGray;
		ImageView imgStartBtn;
		
	}

}
