/*
 * Initialises the process-wide Universal Image Loader singleton with a three-thread pool, but only
 * when it is not yet initialised, so building this object again keeps the first configuration.
 */
package melvelor.teacher.imageshape;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化图片加载（Universal Image Loader），App启动时调用一次
 */
public class MelvelorImageConfig {
    public MelvelorImageConfig(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The application context is handed to the long-lived singleton, so it holds no
            // Activity.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPoolSize(3)
                    .build());
        }
    }
}
