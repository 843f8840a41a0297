/*
 * Downloads one URL into an attachments folder on external storage and reports the File together
 * with the type given at construction. Arguments to execute are the URL and an optional file name,
 * and without a name the last segment of the URL path is used. The output name is checked so that
 * it cannot resolve outside the folder. onPreExecute calls onStartDownload and onPostExecute calls
 * onSuccess, while progress values stop at onProgressUpdate and reach no callback.
 */
package com.eldevio.common.enclosure;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AsyncTaskFileDownload extends AsyncTask<String, String, File> {

    /**
     * Raw type, so onSuccess takes the File without a generic check.
     */
    private AsyncFileDownloadInterface mInterface;
    private EnumFileType typeFile;
    public static final String TYPE_IMAGE = "TYPE_IMAGE";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_MP3   = "TYPE_MP3";
    public static final String TYPE_ONTHER= "TYPE_ONTHER";
    public static final String TYPE_WORD  ="TYPE_WORD";
    public static final String TYPE_PPT   ="TYPE_PPT";
    public static final String TYPE_EXEL  ="TYPE_EXEL";


    public AsyncTaskFileDownload(AsyncFileDownloadInterface mInterface,EnumFileType typeFile){
        this.mInterface = mInterface;
        this.typeFile = typeFile;
    }

    @Override
    protected File doInBackground(String... strings) {
        File outputFile = null;
        String finalFileName;
        if (strings != null && strings.length > 0){
            String url = strings[0];
            // A second argument names the saved file, and an empty name falls back to the name
            // taken from the URL.
            if (strings.length > 1){
                finalFileName = strings[1];
            }else {
                finalFileName = "";
            }
            try {
                url = url.trim();
                URL url1 = new URL(url);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url1.openConnection();
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setConnectTimeout(4 * 1000);
                httpUrlConnection.setRequestProperty("Charset", "UTF-8");
                httpUrlConnection.connect();

                // For any other status, outputFile stays null and null is returned at the end.
                if (httpUrlConnection.getResponseCode() == 200) {

                    // 下载逻辑
                    InputStream is = null;
                    int contentLength = httpUrlConnection.getContentLength();
                    String urlFile = httpUrlConnection.getURL().getFile();
                    if (TextUtils.isEmpty(finalFileName)){
                        finalFileName = urlFile.substring(urlFile.lastIndexOf(File.separatorChar) + 1);
                    }

                    String outPath = getOutputFileName(finalFileName);
                    // A null path means the name escaped the folder or could not be resolved, and
                    // it returns before anything is written.
                    if (outPath == null) {
                        return null;
                    }

                    outputFile = new File(outPath);
                    // 如果目录下已经存在同名且大小相同的文件则不再次下载
                    if (outputFile.exists()) {
                        // A file with matching name and size is reused without downloading again.
                        if (outputFile.length() == contentLength) {
                            return outputFile;
                        } else {
                            outputFile.delete();
                        }
                    }
                    is = new BufferedInputStream(httpUrlConnection.getInputStream());

                    try {
                        OutputStream output = new FileOutputStream(outputFile);
                        try {
                            byte b[] = new byte[1024];
                            int j = 0;
                            int sumCount = 0; //已下载的字节数
                            while ((j = is.read(b)) != -1) {
                                sumCount += j;
                                // Computed in long before narrowing, so 300 of 1200 bytes gives
                                // 25, published as "25" with no percent sign.
                                int percentage = (int) (sumCount * 100L / contentLength);
                                output.write(b, 0, j);
                                //发布进度
                                publishProgress(percentage+"");

                            }
                        } finally {
                            output.close();
                        }
                    } finally {
                        is.close();
                    }

                    return outputFile;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // outputFile is already assigned once copying starts, so an IOException during the
                // copy still returns that possibly partial file at the end.
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        return outputFile;
    }

    private String getOutputFileName(String fileName) {
        // The folder sits under the external storage root and is created if missing.
        String dir_url = Environment.getExternalStorageDirectory().getPath() + "/在成长/附件/";
        File dir = new File(dir_url);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // The folder path gets a trailing separator so that a sibling folder whose name only
            // starts with the same text fails the prefix test.
            String dirPath = dir.getCanonicalPath() + File.separator;
            String filePath = new File(dir, fileName).getCanonicalPath();
            // Canonical paths resolve ".." segments, so a name like "../x.doc" lands outside the
            // folder and yields null.
            if (!filePath.startsWith(dirPath)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Returns the absolute, not canonical, form of the same location that was checked.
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
        // Only calls super, so published percentages are never passed to the callback.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(File file) {
        // file is null after a failed or rejected download, and the type is passed through
        // unchanged.
        if (mInterface != null)
            mInterface.onSuccess(file,typeFile);
    }
}
