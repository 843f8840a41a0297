/*
 * No-op adapter for AsyncFileDownloadInterface with an empty body for every callback, so a
 * subclass overrides only the events it cares about.
 */
package com.eldevio.common.enclosure;

public class AsyncTaskCallBack<T> implements AsyncFileDownloadInterface<T> {

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onDownloadPercentage(String percentage) {

    }

    @Override
    public void onDownloadPercentage(String name,String percentage) {

    }

    @Override
    public void onSuccess(T file, EnumFileType type) {

    }

    @Override
    public void onLocalDiskSmall() {

    }

    @Override
    public void onNetFileError() {

    }
}
