/*
 * Single shared loader that hands image URLs to Universal Image Loader with memory and disk
 * caching on.
 */
package melvelor.teacher.control;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.imageshape.MelvelorImageConfig;

/**
 * 把网络或本地（file://）图片显示到ImageView
 */
public class MelvelorImageLoader {
    private static final MelvelorImageLoader INSTANCE = new MelvelorImageLoader();
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public static MelvelorImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        // A MelvelorImageConfig is built from the view's context on every call, before the display
        // request.
        new MelvelorImageConfig(imageView.getContext());
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);
    }
}
