/*
 * Downloads each URL passed to execute in turn on the AsyncTask background thread and saves each
 * one into DCIM/Camera on external storage. onPreExecute fires onStartDownload, the percentage
 * strings from publishProgress reach onDownloadPercentage on the UI thread, and onPostExecute
 * hands the whole list to onSuccess. A failed URL leaves a null entry in the list, so positions in
 * the result match positions in the input.
 */
package com.eldevio.common.enclosure;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AsyncTaskFileBatchDownload extends AsyncTask<String, String, List<File>> {

    private AsyncFileDownloadInterface<List<File>> mInterface;
    public AsyncTaskFileBatchDownload(AsyncFileDownloadInterface<List<File>> mInterface){
        this.mInterface = mInterface;
    }

    @Override
    protected List<File> doInBackground(String... strings) {
        // When no URLs are given, an empty list is returned, never null.
        List<File> list = new ArrayList<>();
        if (strings != null && strings.length > 0){
            int fileNumber = strings.length;
            for (int i=0; i<strings.length; i++){
                String url = strings[i];
                // A null result is still added, so that the list keeps one entry per input URL.
                File file = downFile(url, i, fileNumber);
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Returns the new file, or an existing file of matching size, or null for any response other
     * than 200 or any caught exception.
     */
    private File downFile(String downPath,int index,int fileNumber){
        try {
            downPath = downPath.trim();
            URL url = new URL(downPath);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("GET");
            // Only the connect timeout (4 seconds) is set here, and reading the body has no
            // timeout of its own.
            httpUrlConnection.setConnectTimeout(4 * 1000);
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.connect();

            if (httpUrlConnection.getResponseCode() == 200) {

                // 下载逻辑
                InputStream is = null;
                // getContentLength gives -1 when the server sends no length, so an existing file
                // never matches it and no progress is published.
                int contentLength = httpUrlConnection.getContentLength();
                String urlFile = httpUrlConnection.getURL().getFile();
                // getFile includes any query string, so "/img/a.jpg?x=1" becomes the name
                // "a.jpg?x=1".
                urlFile = urlFile.substring(urlFile.lastIndexOf(File.separatorChar) + 1);
                String outPath = getOutputFileName(urlFile);

                File outputFile = new File(outPath);
                // 如果目录下已经存在同名且大小相同的文件则不再次下载
                if (outputFile.exists()) {
                    // A file with the same name and byte size is taken as already downloaded and
                    // returned without publishing any progress.
                    if (outputFile.length() == contentLength) {
                        return outputFile;
                    } else {
                        outputFile.delete();
                    }
                }
                OutputStream output = null;
                try {
                    is = new BufferedInputStream(httpUrlConnection.getInputStream());

                    output = new FileOutputStream(outputFile);
                    byte b[] = new byte[1024];
                    int j = 0;
                    int sumCount = 0; //已下载的字节数
                    while ((j = is.read(b)) != -1) {
                        sumCount += j;
                        output.write(b, 0, j);
                        if (contentLength > 0) {
                            // The multiply is done in long so that large sums can't overflow int,
                            // and 512 of 2048 bytes gives 25, published as "25%".
                            int percentage = (int) (sumCount * 100L / contentLength);
                            //发布进度
                            publishProgress(String.valueOf(percentage) + "%");
                        }

                    }
                } finally {
                    // The nested finally blocks make sure the file stream is closed and the
                    // connection disconnected even if closing the input stream throws.
                    try {
                        if (is != null) is.close();
                    } finally {
                        try {
                            if (output != null) output.close();
                        } finally {
                            httpUrlConnection.disconnect();
                        }
                    }
                }

                return outputFile;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getOutputFileName(String fileName) {
        // The folder is created if missing, and the name is appended without any further checks.
        String dir_url = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        File dir = new File(dir_url);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    @Override
    protected void onPreExecute() {
        if (mInterface != null){
            mInterface.onStartDownload();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Only the first value is read, since each publishProgress call here passes a single
        // string.
        String value = values[0];
        if (mInterface != null)
            mInterface.onDownloadPercentage(value);
    }

    @Override
    protected void onPostExecute(List<File> files) {
        // The type is null because a batch carries no single file type.
        if (mInterface != null)
            mInterface.onSuccess(files,null);
    }

}
