/*
 * Shows a looping banner of news images in a ViewPager. With at least one item, the page count is
 * Integer.MAX_VALUE and each position is folded back onto the list by modulo. Pages are plain
 * ImageViews: destroyItem parks them in a pool and instantiateItem reuses them. Tapping a banner
 * that has an image opens EducationHtmlActivity with that item's news id.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.EducationHtmlActivity;
import melvelor.teacher.model.NewsListModel;

import java.util.ArrayList;
import java.util.LinkedList;

public class AbPagerAdapter extends PagerAdapter {
	/**
	 * Pool of ImageViews released by destroyItem, waiting to be reused by instantiateItem.
	 */
	private LinkedList<ImageView> convertView = new LinkedList<ImageView>();
	private NewsListModel newsListModel;
	private Context context;
	private ArrayList<NewsListModel> beenrList;



	public AbPagerAdapter(NewsListModel newsListModel,Context context) {

		this.context = context;
		beenrList =new ArrayList<>();
		beenrList.add(newsListModel);
	}

	public AbPagerAdapter(ArrayList<NewsListModel> newsListModel,Context context) {
		beenrList = newsListModel;
		this.context = context;
	}

	/**
	 * Updates only the first item whose news id equals id, then notifies, whether or not anything
	 * matched.
	 */
	public void changeModleNum(String id,  int num) {
		if(beenrList!=null){
			for(int i=0;i<beenrList.size();i++){
				if(beenrList.get(i).getNewsId().equals(id)){
					beenrList.get(i).setCommentNum(num);
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView view = (ImageView) object;
		convertView.add(view);
		container.removeView(view);
	}

	@Override
	public int getCount() {
		// Example: 3 items give Integer.MAX_VALUE pages, so the pager seems endless; an empty list
		// gives 0.
		return beenrList.size() != 0 ? Integer.MAX_VALUE : beenrList.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		
		int i = 0;
		// Example: position 7 with 3 items maps to index 1. A single item always uses index 0.
		if(beenrList.size()>1){
			i=position % beenrList.size();
		}

		final int index = i ;

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Prefers the oldest pooled view over a newly built center-cropped one.
		if(convertView.size() > 0) {
			imageView = convertView.remove(0);// 取出了第一个元素，同时从链表中移除
		}else {
			imageView = new ImageView(context);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Clears any listener left from a previous use of a reused view, so items without a banner
		// are not clickable.
		imageView.setOnClickListener(null);
		// Only a non-null, non-empty banner URL is loaded and made clickable; otherwise the view
		// shows the load_default drawable.
		if(beenrList.get(i).getBanner() != null){
			if(!beenrList.get(i).getBanner().isEmpty()){
				ImageLoaderEngine.getInstance().displayImage(beenrList.get(index).getBanner(), imageView);

				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped item is stored in the newsListModel field before the activity
						// starts.
						newsListModel = beenrList.get(index);
						if(newsListModel != null ){
							Intent intent = new Intent(context, EducationHtmlActivity.class);
							intent.putExtra("newsId",newsListModel.getNewsId());
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intent);
						}
					}
				});
			} else {
				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.load_default));
			}
		} else {
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.load_default));
		}

		container.addView( imageView );
		return imageView;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is the ImageView itself, as returned by instantiateItem.
		return arg0 == arg1;
	}
}
