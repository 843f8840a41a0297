/*
 * Callback contract for download tasks: start, progress as text, local disk full, remote file
 * error, and completion with the result and its file type.
 */
package com.eldevio.common.enclosure;

public interface AsyncFileDownloadInterface<T> {
    void onStartDownload();
    void onDownloadPercentage(String percentage);
    void onDownloadPercentage(String name,String percentage);
    /**
     * 本地磁盘空间不足,无法下载
     */
    void onLocalDiskSmall();
    /**
     * 文件读取出错,提示读取不到文件
     */
    void onNetFileError();
    /**
     * 下载成功,File如果为null,代表下载失败
     */
    void onSuccess(T file, EnumFileType type);

}
