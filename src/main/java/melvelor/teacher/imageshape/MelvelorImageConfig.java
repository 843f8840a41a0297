package melvelor.teacher.imageshape;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Set up once by the application before any image is shown: initialises Universal Image Loader and keeps the
 * application context that the shaped-image loaders of this package take their resources and screen density from.
 */
public class MelvelorImageConfig {
    private static Context appContext;

    public MelvelorImageConfig(Context context) {
        appContext = context.getApplicationContext();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPoolSize(3)
                    .build());
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
