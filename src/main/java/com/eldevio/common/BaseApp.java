/*
 * Stores the application context in a static field when init runs, so code without a Context can
 * reach it through getContext.
 */
package com.eldevio.common;

import android.app.Application;
import android.content.Context;

/**
 * 公共组件的Application级初始化，由主工程按类名加载，保存全局Context
 */
public class BaseApp implements IComponentApplication {
    private static Context mContext;

    @Override
    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
