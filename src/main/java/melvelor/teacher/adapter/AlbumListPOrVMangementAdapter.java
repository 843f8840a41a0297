/*
 * Provides grid cells for a list of album files, each with an icon, a checkbox, a start image and
 * a selection background. getView inflates a cell only when no recycled view is offered, and
 * caches its views in a holder stored as the view's tag. At that point it also sizes the icon and
 * background to a square of the given height.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melvelor.teacher.R;
import melvelor.teacher.model.AlbumFileModel;

import java.util.ArrayList;

public class AlbumListPOrVMangementAdapter extends BaseAdapter{
	
	private Context context;
	private int height;
	private ArrayList<AlbumFileModel> alFileModels;
	private boolean isCheack = false;
	
	public AlbumListPOrVMangementAdapter(ArrayList<AlbumFileModel> alFileModels, Context context, int h) {
		super();
		this.alFileModels = alFileModels;
		this.context = context;
		this.height = h;
	}

	public void setBoolean(boolean isC){
		isCheack = isC;
	}
	
	
	@Override
	public int getCount() {
		return alFileModels.size();
	}
	@Override
	public Object getItem(int position) {
		return alFileModels.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.activity_phone_image_item, null);
			hodler = new ViewHodler();
			hodler.icon = (ImageView)convertView.findViewById(R.id.phone_image_item_img);
			hodler.cx = (CheckBox)convertView.findViewById(R.id.phone_image_item_cb);
			hodler.imgStartView = (ImageView)convertView.findViewById(R.id.phone_image_cover_item_img);
			hodler.imgGayBg = (View)convertView.findViewById(R.id.view_image_select);
			// The cast requires the icon's parent in the layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hodler.icon.getLayoutParams();
			// One params object, mutated to a height-by-height square, is applied to both the icon
			// and the gray background so they stay the same size. This is done only at inflate,
			// and recycled cells keep it.
			params.height = params.width = height;
			hodler.icon.setLayoutParams(params);
			hodler.imgGayBg.setLayoutParams(params);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		return convertView;

	}
	
	
	/**
	 * cx is public so code that reads a cell's tag can reach its checkbox.
	 */
	public class ViewHodler{
		ImageView icon;
		public CheckBox cx;
		ImageView imgStartView;
		View imgGayBg;
	}
	
}
