/*
 * Shows a ListView of entries, each with the sender's photo, name and time of sending. The time
 * reads HH:mm for entries from today and MM-dd otherwise. Rows are recycled through a ViewHolder
 * that is stored in each view's tag.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.GoodListModel;

import java.util.ArrayList;
import java.util.Date;

public class PostGoodListAdapter  extends BaseAdapter {
	private Context context;
	private ArrayList<GoodListModel> gModels;
	
	public PostGoodListAdapter(ArrayList<GoodListModel> models, Context context) {
		// Keeps the caller's list rather than a copy, so addModels and uplodeModels change that
		// same list object; with a null list, getCount returns 0 but those methods throw.
		this.gModels = models;
		this.context = context;
	}
	
	public void addModels(ArrayList<GoodListModel> addModels) {
		gModels.addAll(addModels);
		notifyDataSetChanged();
	}
	
	public int getModelsSize() {
		return gModels.size();
	}
	public void uplodeModels(ArrayList<GoodListModel> models) {
		gModels.clear();
		gModels.addAll(models);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(gModels == null) {
			return 0;
		}
		return gModels.size();
	}

	@Override
	public Object getItem(int position) {
		return gModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A fresh row is inflated only when there is no recycled view; otherwise the holder is
		// read back from the tag.
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_post_goold_list_item,null);
			vh.imgHead = (ImageView) convertView.findViewById(R.id.img_good_head);
			vh.txtMean = (TextView) convertView.findViewById(R.id.txt_good_name);
			vh.txtTime = (TextView) convertView.findViewById(R.id.txt_good_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		GoodListModel model = gModels.get(position);

		String studentPhoto = model.getSenderPhoto();
		ImageLoaderEngine.getInstance().displayImage(studentPhoto,vh.imgHead);
		String senderName = model.getSenderName();
		vh.txtMean.setText(senderName);
		// The stored date uses a T between the date part and the time part, which is replaced by a
		// space to fit the yyyy-MM-dd HH:mm:ss pattern.
		Date date = DateUtil.stringtoDate(model.getAddDate().replace("T", " "), "yyyy-MM-dd HH:mm:ss");
		String str = DateUtil.dateToString(date, "MM-dd");
		// Year, month and day are compared, so only an entry from today shows the time.
		if(DateUtil.getCurrDate("yyyy-MM-dd").equals(DateUtil.dateToString(date, "yyyy-MM-dd"))) {
			str = DateUtil.dateToString(date, "HH:mm");
			vh.txtTime.setText(str);
		} else {
			vh.txtTime.setText(str);
		}
		
		return convertView;
	}

	class ViewHolder{
		ImageView imgHead;
		TextView txtMean;
		TextView txtTime;
	}
}
