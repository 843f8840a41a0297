/*
 * Loads an image from a URL or local URI into an ImageView with rounded or circular corners. Each
 * display call first makes sure the shared loader is initialised, then starts an asynchronous load
 * with memory and disc caching.
 */
package melvelor.teacher.imageshape;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 把网络或本地图片显示到ImageView：圆角（SetDisplayRoundImage）或圆形（SetDiaplayCircularImage）
 */
public class MelvelorImageLoader {
    private final String mUrl;
    private final ImageView mImageView;

    public MelvelorImageLoader(String url, ImageView imageView) {
        mUrl = url;
        mImageView = imageView;
    }

    /** 圆角为cornerDp（dp），0为直角 */
    public void SetDisplayRoundImage(int cornerDp) {
        // Converts dp to pixels with the screen density and truncates: 8 dp at density 2.0 gives
        // 16 px, and 3 dp at 1.5 gives 4.5, cast to 4.
        display((int) (cornerDp * mImageView.getResources().getDisplayMetrics().density));
    }

    /** 圆形（按最短边） */
    public void SetDiaplayCircularImage() {
        // A radius far larger than any bitmap side gives the circular shape the doc comment
        // describes.
        display(Integer.MAX_VALUE / 2);
    }

    private void display(int cornerPx) {
        // The constructor runs the guarded init, so display works even if app startup skipped it.
        new MelvelorImageConfig(mImageView.getContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(cornerPx))
                .build();
        // Returns at once; the bitmap is set on the view when loading finishes.
        ImageLoader.getInstance().displayImage(mUrl, mImageView, options);
    }
}
