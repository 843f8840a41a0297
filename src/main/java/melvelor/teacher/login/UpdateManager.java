/*
 * Checks that the update address can be reached, then shows an update dialog, downloads the
 * package to a local path on a worker thread while reporting percent progress, and opens the
 * system installer. Call checkUpdate first: its thread posts to handler, which builds the dialog,
 * and a click on the dialog's label starts downloadApkThread, whose messages go to mHandler. The
 * caller hears back through overHandler: 1 once the download finishes, 0 after a failed
 * connection, a download error or a skipped optional update. The download thread and the handlers
 * share the progress, progressBar and tvUpdate fields.
 */
package melvelor.teacher.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

    /**
     * The what codes for the two handlers. CONNECT_SUCCESS and DOWNLOAD are both 1 but never
     * clash, because each goes to a different handler.
     */
    private static final int CONNECT_FAILED = 0;//连接失败
    private static final int CONNECT_SUCCESS = 1;//连接成功

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;// 下载完成
    private static final int ERROR_INFO = 3;// 错误信息

    private static final String NODE_VERSION_CODE = "version";
    private static final String NODE_VERSION_NAME = "name";
    private static final String NODE_APK_URL = "url";

    public static final int UPDATE_REQUEST = 11;

    private Dialog mDownloadDialog;
    private Context mContext;
    private String mUpdatePath;     // 网络地址
    private String mSavePath;       // 本地地址

    /**
     * Supplied by the caller. It gets what 1 when the download finishes and what 0 on failure or
     * when the user skips.
     */
    Handler overHandler;
    private boolean cancelUpdate = false;

    private ProgressBar mProgress;
    /**
     * Percent written by the download thread and read by mHandler when DOWNLOAD arrives. A message
     * shows the latest value, not the value at the time it was sent.
     */
    private int progress;

    /**
     * Assigned in showNoticeDialog. mHandler uses them, which works because a download can start
     * only from a click inside that dialog.
     */
    private ProgressBar progressBar;
    private TextView tvUpdate;
    private Activity mActivity;
    private String updateLogs;
    /**
     * 0 makes the update optional and shows a cancel button. Any other value hides that button.
     */
    private int IsMust = 1;


    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds this
     * object. That must be the UI thread, since it touches views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DOWNLOAD:
                    // 设置进度条位置
                    progressBar.setProgress(progress);
                    tvUpdate.setText("更新进度：" + progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    overHandler.sendEmptyMessage(1);
                    installApk();
                    break;
                case ERROR_INFO:
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    overHandler.sendEmptyMessage(0);
                    break;
            }
        }
    };
    /**
     * Receives the result of the reachability check in checkUpdate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECT_SUCCESS://连接成功
                    // The check thread can finish after the activity has closed. In that case no
                    // dialog is built, and overHandler gets no message.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        showNoticeDialog();
                    }
                    break;
                case CONNECT_FAILED:
                    overHandler.sendEmptyMessage(0);
                    break;
            }
        }
    };


    /**
     * The same Activity is kept twice: as a Context for views and toasts, and as an Activity for
     * isFinishing and getWindowManager.
     */
    public UpdateManager(Activity context, String updatePath, String savePath, Handler overHandler, String updateLogs, int ismust) {
        this.mContext = context;
        this.mUpdatePath = updatePath;
        this.mSavePath = savePath;
        this.overHandler = overHandler;
        mActivity = context;
        this.updateLogs = updateLogs;
        this.IsMust = ismust;
    }

    /**
     * Returns at once, and the result arrives later through handler.
     */
    public void checkUpdate() {
        //开启一个线程检测有无网络

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con;
                try {
                    URL url = new URL(mUpdatePath);
                    con = (HttpURLConnection) url
                            .openConnection();
                    // A 5 second connect timeout. Any exception, including a timeout or a
                    // malformed address, becomes CONNECT_FAILED.
                    con.setConnectTimeout(5 * 1000);
                    // Only opens and closes the connection. The response code is not read, so any
                    // server that accepts the connection counts as success.
                    con.connect();
                    con.disconnect();
                    Message msg = new Message();
                    msg.what = CONNECT_SUCCESS;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = CONNECT_FAILED;
                    handler.sendMessage(msg);
                }

            }
        }).start();

    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_update_dialog, null);
        tvUpdate = (TextView) v.findViewById(R.id.tv_update_progress);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        final View bottomLine = v.findViewById(R.id.update_bottom_line);
        TextView mLogs = (TextView) v.findViewById(R.id.tv_update_content_log);
        // The bar stays hidden until a download starts.
        progressBar.setVisibility(View.GONE);
        mLogs.setText(updateLogs);
        tvUpdate.setText("立即更新");


        if (IsMust == 0) {
            v.findViewById(R.id.tv_update_cancel).setVisibility(View.VISIBLE);
            v.findViewById(R.id.v_dividing_line).setVisibility(View.VISIBLE);
            v.findViewById(R.id.tv_update_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the shared GlobalVariable flag before closing, then reports 0 so the
                    // caller carries on without updating.
                    GlobalVariable.getGlobalVariable().setIsMustAuto(true);
                    mDownloadDialog.dismiss();
                    overHandler.sendEmptyMessage(0);

                }
            });
        }

        builder.setView(v);

        mDownloadDialog = builder.create();
        // Back and outside touches cannot close the dialog. For a forced update, only the download
        // path dismisses it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mDownloadDialog.getWindow().getAttributes();
        // Half the display height: a 1920 px tall display gives a 960 px dialog.
        p.height = (int) (d.getHeight() * 0.5);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        mDownloadDialog.getWindow().setAttributes(p);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the label still shows its initial text. Once it shows progress
                // text, further clicks cannot start a second download.
                if (tvUpdate.getText().equals("立即更新")) {
                    downloadApk();
                    bottomLine.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    tvUpdate.setText("更新进度：0%");
                    if (IsMust == 0) {
                        v.findViewById(R.id.tv_update_cancel).setVisibility(View.GONE);
                        v.findViewById(R.id.v_dividing_line).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    // 下载安装包
    private void downloadApk() {
        // Every call starts a new thread, so the guard on the label is what keeps downloads
        // single.
        new downloadApkThread().start();
    }

    // 下载文件线程
    private class downloadApkThread extends Thread {
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mUpdatePath);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The byte count reported by the server, used as the 100 percent mark.
                int length = conn.getContentLength();

                is = conn.getInputStream();
                File file = new File(mSavePath);
                fos = new FileOutputStream(file);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    // Reads up to 1024 bytes at a time, and read returns -1 at end of stream.
                    int numread = is.read(buf);
                    count += numread;
                    // Example: length 2,000,000 and count 500,000 give 0.25 * 100 = 25.
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    if (numread <= 0) {
                        // End of stream sends DOWNLOAD_FINISH and stops the loop before any write.
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);

                fos.close();
                is.close();
            } catch (IOException e) {
                Message msg = new Message();
                msg.what = ERROR_INFO;
                msg.obj = "下载文件时出现错误，错误信息为：" + e.getMessage();
                mHandler.sendMessage(msg);
            } finally {
                // Covers the error path, where the explicit closes above were skipped.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Runs after success and after an IOException.
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Skips null and logs close failures, so that cleanup in finally carries on.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 安装文件
    private void installApk() {
        File apkfile = new File(mSavePath);
        // No installer is launched, although overHandler has already received 1.
        if (!apkfile.exists()) {
            return;
        }

        //安装之前更改文件的权限
        try {
            // chmod 604 gives the owner read and write and all other users read access. exec is
            // not waited on, so it may still be running when the installer starts.
            String[] command = {"chmod", "604", mSavePath};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 适配Android7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {       // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "melvelor.teacher.fileprovider", new File(apkfile.toString()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            //设置Uri和类型
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }
}
