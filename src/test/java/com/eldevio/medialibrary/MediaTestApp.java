package com.eldevio.medialibrary;

import android.app.Application;

import com.eldevio.common.BaseApp;
import com.eldevio.editor.module.utils.DensityUtil;

/** The library set-up that the app's BaseApplication does at start, for tests of the media screens. */
public class MediaTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new BaseApp().init(this);
        DensityUtil.init(this);
    }
}
