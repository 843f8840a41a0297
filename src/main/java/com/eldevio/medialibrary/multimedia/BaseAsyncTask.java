/*
 * Base for AsyncTask subclasses that pass the finished result, or a cancellation, to an optional
 * Callback on the main thread. It also offers helpers that check a file path and format a
 * timestamp. cancelTask cancels any task that has not finished, and onCancelled then notifies the
 * callback once and drops it.
 */
package com.eldevio.medialibrary.multimedia;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 异步任务基类
 */
public abstract class BaseAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    private Callback<Result> mCallback;

    public interface Callback<Data> {
        void onPostExecute(Data result);

        void onTaskCancelled();
    }

    public BaseAsyncTask(Callback<Result> pCallback) {
        mCallback = pCallback;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.onPostExecute(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mCallback != null) {
            mCallback.onTaskCancelled();
        }
        // Cleared after notifying, so any later cancellation callback does nothing.
        mCallback = null;
    }

    /**
     * 停止任务
     */
    public void cancelTask() {
        // cancel(true) also interrupts the background thread if the task is running.
        if (getStatus() != AsyncTask.Status.FINISHED) {
            cancel(true);
        }
    }

    /**
     * True for an empty path, a file that does not exist or a zero-length file; the file's type is
     * never checked.
     */
    public boolean isNotImageFile(String currentFilePath) {
        if (TextUtils.isEmpty(currentFilePath)) {
            return true;
        }
        File newFile = new File(currentFilePath);

        if (!newFile.exists()) {
            return true;
        }

        if (newFile.length() == 0) {
            return true;
        }
        return false;
    }

    public String getDate(long timeMillisecond) {
        String formateDate = "";
        // 10位的时间戳是秒级，转换为毫秒
        if (String.valueOf(timeMillisecond).length() == 10) {
            // Only a 10-digit value is treated as seconds, so 1700000000 becomes 1700000000000;
            // any other length is used as milliseconds unchanged.
            timeMillisecond = timeMillisecond * 1000;
        }
        formateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeMillisecond);
        return formateDate;
    }
}
