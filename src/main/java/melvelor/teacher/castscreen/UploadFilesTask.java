/*
 * Uploads one file on a background thread through the shared LClient and shows a modal progress
 * dialog meanwhile. onPreExecute opens the dialog on the UI thread, doInBackground sends the file,
 * and onPostExecute closes the dialog.
 */
package melvelor.teacher.castscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class UploadFilesTask extends AsyncTask<Integer, Integer, String> {

    private Context mContext;
    private ProgressDialog mDialog;
    private String filePath;

    public UploadFilesTask(Context context, String path) {
        this.mContext = context;
        this.filePath = path;

    }

    @Override
    protected String doInBackground(Integer... params) {
        LClient client = SocketConnectionServices.getmLClient();
        if (filePath == null) return null;
        if (client == null) return null;
        // Only 0 and 1 are passed on as the file type; any other value sends nothing, but the
        // dialog still closes.
        if(params[0] == 0){
            client.sendFileByteList(filePath, 0);
        }else if(params[0] == 1){
            client.sendFileByteList(filePath, 1);
        }
        // The result is always null; it exists only to trigger onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        closeProgressDialog();
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog("正在上传请稍候~");
    }


    private void showProgressDialog(String msg) {
        if (msg == null) return;
        if (mDialog == null) mDialog = new ProgressDialog(mContext);
        // Touches outside the dialog cannot close it, so it stays up until the task finishes.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    private void closeProgressDialog() {
        if (mDialog == null) return;
        if (mDialog.isShowing()) mDialog.dismiss();
    }


}
