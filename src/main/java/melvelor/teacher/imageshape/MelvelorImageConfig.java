package melvelor.teacher.imageshape;

import android.content.Context;

/**
 * Set up once by the legacy application before any image is shown: keeps the application context
 * that the shaped-image loaders of this package take their resources and screen density from.
 */
public class MelvelorImageConfig {
	private static Context appContext;

	public MelvelorImageConfig(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return appContext;
	}
}
