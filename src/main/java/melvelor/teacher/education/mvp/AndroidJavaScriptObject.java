/*
 * Exposes methods a WebView page can call through @JavascriptInterface, each starting an activity
 * from the given context. The gallery call turns a comma-separated image list into photo models,
 * the video call opens a player and openMenu opens the yearbook.
 */
package melvelor.teacher.education.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.yearbook.YearBookActivity;

import java.util.ArrayList;

public class AndroidJavaScriptObject {
	Context mContext;
	public AndroidJavaScriptObject(Context context){
		this.mContext = context;
	}
	@JavascriptInterface
	public void drawBookClick(String status)
	{
	}

	@JavascriptInterface
	public void imgGalleryClick(String images, String imagePosition) {
		String[] ary = images.split(",");
		ArrayList<MyPhotoModel> list = new ArrayList<>();
		for (String image : ary) {
			// Empty pieces from the split are skipped, so "a.jpg,,b.jpg" yields two photos.
			if (image.length() > 0) {
				MyPhotoModel model = new MyPhotoModel();
				model.photoPath = image;
				list.add(model);
			}
		}
		Intent i = new Intent(mContext, PreviewViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photo_list_model", list);
		// Integer.valueOf throws NumberFormatException if the page sends a non-numeric position.
		bundle.putInt("ImagePosition", Integer.valueOf(imagePosition));
		i.putExtras(bundle);
		// SINGLE_TOP reuses the preview activity when it is already on top instead of stacking a
		// copy.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(i);
	}

	@JavascriptInterface
	public void videoPlayClick(String url) {
		Intent i = new Intent(mContext, VideoPlayerActivity.class);
		i.putExtra("EXTRA_VIDEO_NAME", "视频");
		// The page's url is passed as the video path under a fixed title.
		i.putExtra("EXTRA_VIDEO_PATH", url);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(i);
	}

	@JavascriptInterface
	public void openMenu(String name)
	{
		// Only "yearbook" opens anything; other names are ignored, and a null name throws.
		if (name.equals("yearbook"))
		{
			Intent i = new Intent(mContext, YearBookActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(i);
		}
	}
}
