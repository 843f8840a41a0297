/*
 * Starts file downloads and saves them under external storage, and separately fetches a splash
 * image. Queued downloads go through the DownloadManager from DownloadService. A broadcast with
 * the receiver's action name is sent first so a badge can refresh. Local names come from fileName
 * or from the URL's last path segment, and a file already at the target skips the download. The
 * splash download runs synchronously over HttpURLConnection, re-encodes the image as JPEG and
 * records success or failure in shared preferences. On success it removes the older splash JPEGs.
 */
package melvelor.teacher.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.model.AlbumFileModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownloadFileDal {
    /**
     * These type codes choose the extension in fileName and are passed on to the download manager.
     */
    public static final int DOWNLOAD_IMAGE = 101;
    public static final int DOWNLOAD_VIDEO = 102;
    public static final int DOWNLOAD_SPLASH_IMAGE = 103;
    public static final int DOWNLOAD_VOICE_FILE = 104;
    Context mContext;

    DownloadManager downloadManager;

    public DownloadFileDal(Context context) {
        this.mContext = context;
        downloadManager = DownloadService.getDownloadManager(context);
    }

    /**
     * 下载文件
     *
     * @param fileUrl  文件在网络上地址
     * @param parm     未使用
     * @param fileType 下载文件类型
     */
    public void DownlodFile(String fileUrl, String parm, int fileType) {
        // The name is a timestamp in yyyyMMdd-HHmmss form, so the existence check only matches a
        // file named in the same second. An unknown type gives an empty name, so the target is the
        // folder path and the check tests the folder.
        String fileName = fileName(fileType);
        String target = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;// 文件本地存储地址

        if (!new File(target).exists()) {
            try {
                Log.d("downloads", "下载");
                ToastUtils.shortToastMessage("文件下载到:" + Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
                Intent in = new Intent();
                // The action string matches the receiver's class name; the broadcast goes out
                // before addNewDownload runs.
                in.setAction("melvelor.teacher.download.DownloadBroadcastReceiver");
                mContext.sendBroadcast(in);
                downloadManager.addNewDownload(fileUrl, // 下载地址
                        fileName, // 文件名
                        target, // 本地存储地址
                        true, // allow resume from break point
                        false, // rename downloaded file if file name exists.
                        fileType, null);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
                Log.d("downloads", e.toString());
            }
        } else {
            ToastUtils.shortToastMessage("该文件已经下载!");
            Log.d("downloads", "已经下载");
        }
    }

    /**
     * @param fileType 下载文件类型
     * @param callBack 下载回调
     * @return 文件本地存储地址
     */
    public String DownlodNetFile(String fileUrl, String parm, int fileType, RequestCallBack<File> callBack) {
        String fileName = fileName(fileType);
        // Unlike DownlodFile, this shows no toast and sends no broadcast. It returns the target
        // whether or not a download was queued, and when the file already exists the callback is
        // never invoked.
        String target = Environment.getExternalStorageDirectory().getPath() + "/在成长/download/" + fileName;// 文件本地存储地址

        if (!new File(target).exists()) {
            try {
                downloadManager.addNewDownload(fileUrl, // 下载地址
                        fileName, // 文件名
                        target, // 本地存储地址
                        true, // allow resume from break point
                        false, // rename downloaded file if file name exists.
                        fileType, callBack);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
                if (callBack != null) {
                    // Database failures reach the callback as an HttpException wrapping the
                    // DbException, so callers handle them on the same path as network errors.
                    callBack.onFailure(new HttpException(e), e.getMessage());
                }
            }
        }
        return target;
    }

    /**
     * 删除下载文件
     */
    public void RemoveDowloadFile(DownloadInfo downloadInfo) {
        try {
            // A failed removal is only printed; the caller gets no signal.
            downloadManager.removeDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private String fileName(int fileType) {
        switch (fileType) {
            case DOWNLOAD_IMAGE:
                return DateUtil.getCurrDate("yyyyMMdd-HHmmss") + ".jpg";
            case DOWNLOAD_VIDEO:
                return DateUtil.getCurrDate("yyyyMMdd-HHmmss") + ".mp4";
            case DOWNLOAD_VOICE_FILE:
                return DateUtil.getCurrDate("yyyyMMdd-HHmmss") + ".acc";
        }
        // Any other code, including DOWNLOAD_SPLASH_IMAGE, gives an empty name.
        return "";
    }

    // 批量下载图片
    public void DownlodImgs(ArrayList<AlbumFileModel> list) {
        // One HttpUtils with a two-thread request pool is passed to every addDownloadImgs call in
        // the loop.
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(2);

        for (int i = 0; i < list.size(); i++) {
            AlbumFileModel model = list.get(i);
            String fileUrl = model.getFilePath();
            // The local name is the URL's last path segment, so URLs ending in the same name share
            // one target path.
            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            String target = Environment.getExternalStorageDirectory().getPath() + "/在成长/download/" + fileName;// 文件本地存储地址
            int fileType = 0;
            File file = new File(target);
            // File type 1 maps to video and 0 to image; any other value leaves fileType at 0.
            if (model.getFileType() == 1) {
                fileType = DOWNLOAD_VIDEO;
            }
            if (model.getFileType() == 0) {
                fileType = DOWNLOAD_IMAGE;
            }
            if (!file.exists()) {
                try {
                    // The toast and broadcast go out once for each file not yet present, not once
                    // per batch.
                    ToastUtils.shortToastMessage("文件下载到:" + Environment.getExternalStorageDirectory().getPath() + "/在成长/download/");
                    Intent in = new Intent();
                    in.setAction("melvelor.teacher.download.DownloadBroadcastReceiver");
                    mContext.sendBroadcast(in);
                    downloadManager.addDownloadImgs(
                            fileUrl, // 下载地址
                            fileName, // 文件名
                            target, // 本地存储地址
                            true, // allow resume from break point
                            false, // rename downloaded file if file name exists.
                            fileType, null,
                            http);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
        }
    }

    // 下载语音文件到本地
    public void downloadVoiceToLocal(String fileUrl, String parm, int fileType) {
        String fileName = fileName(fileType);
        String target = Environment.getDataDirectory() +
                "/SelFileModel/melvelor.teacher/voice" +
                fileName;// 文件本地存储地址
    }

    /**
     * 下载闪屏图片,下载完成标记一下
     */
    public void DownlodSplashImg(String downloadUrl) {
        String name;
        String savePath;
        int count;
        int pos;
        try {
            // The name is stored in preferences before any download, so the stored name changes
            // even when the download later fails.
            name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            SPUtils.put(mContext, GetResourcesUtils.getResourcesString(mContext, R.string.key_path_soft_info),
                    GetResourcesUtils.getResourcesString(mContext, R.string.key_splash_name), name);
            String path = GrowingUtil.getAbsolutePath();
            savePath = path + "/splash/";

            File file2 = new File(savePath + name);
            // Any earlier copy with the same name is deleted before fetching.
            if (file2.exists()) {
                file2.delete();
            }
            URL url = new URL(downloadUrl);
            //建立网络连接
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setConnectTimeout(5 * 1000);
            urlConn.connect();
            InputStream is = null;
            // Any status other than 200 leaves the stream null, which ends with failure recorded.
            if (urlConn.getResponseCode() == 200) {
                is = urlConn.getInputStream();
            }

            if (is == null) {
                urlConn.disconnect();
                splashDownIsFinish(false);
                return;
            }

            // getContentLength gives -1 when the server sends no length. In that case the count
            // check at the end fails and the result is recorded as unfinished, even if bytes
            // arrived.
            count = urlConn.getContentLength();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            pos = 0;
            int len = 0;
            try {
                while ((len = is.read(data)) != -1) {
                    bos.write(data, 0, len);
                    // pos totals the bytes read and is compared with count once all steps succeed.
                    pos += len;

                }
                bos.flush();
            } finally {
                is.close();
                //关闭连接
                urlConn.disconnect();
            }

            data = bos.toByteArray();
            File file = new File(savePath);
            if (!file.exists()) {
                // mkdir creates only the splash folder itself. If its parent is missing, opening
                // the output file throws, and the catch below records failure.
                file.mkdir();
            }

            // The image is re-encoded as JPEG at quality 100, so the saved bytes differ from the
            // downloaded ones. Undecodable data gives a null bitmap, which is reported as
            // unfinished before the file is opened.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                splashDownIsFinish(false);
                return;
            }
            FileOutputStream out = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            splashDownIsFinish(false);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            splashDownIsFinish(false);
            return;
        } catch (Exception e) {
            // Every failure path records false, so a failed attempt never leaves the flag set to
            // true.
            e.printStackTrace();
            splashDownIsFinish(false);
            return;
        }

        // Success needs a positive declared length equal to the bytes read: Content-Length 20480
        // with 20480 bytes read records true, while a length of -1 records false.
        if (count > 0 && count == pos) {// 下载完成
            splashDownIsFinish(true);

            // After success, every other .jpg in the splash folder is removed.
            deleteFile(savePath, name);
        } else {
            splashDownIsFinish(false);
        }
    }

    /**
     * Writes the boolean into the same preference file that holds the splash name.
     */
    private void splashDownIsFinish(boolean isFinish) {
        SPUtils.put(mContext,
                GetResourcesUtils.getResourcesString(mContext, R.string.key_path_soft_info),
                GetResourcesUtils.getResourcesString(mContext, R.string.key_splash_download_finish)
                , isFinish);
    }

    /**
     * 删除文件夹中除 name 以外的 jpg 文件
     */
    private void deleteFile(String filePath, String name) {
        File file = new File(filePath);
        String fileName;
        // listFiles gives null if the path is not a readable directory. Here it runs only after
        // the new image was written into that folder.
        File[] listFile = file.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            fileName = listFile[i].getName();
            // Only plain files ending in .jpg are candidates; folders and other extensions stay.
            if (listFile[i].isFile() && fileName.endsWith(".jpg")) {
                if (!fileName.equals(name)) {
                    listFile[i].delete();
                }
            }
        }
    }
}
