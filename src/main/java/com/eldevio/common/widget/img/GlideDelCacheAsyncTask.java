/*
 * Clears Glide's disk cache on a background thread, because clearDiskCache must not run on the
 * main thread. It always reports true, and nothing happens after completion.
 */
package com.eldevio.common.widget.img;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.eldevio.common.BaseApp;

/**
 * 清缓存异步任务
 */
public class GlideDelCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Void... params) {
        Glide.get(BaseApp.getContext()).clearDiskCache();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
    }
}
