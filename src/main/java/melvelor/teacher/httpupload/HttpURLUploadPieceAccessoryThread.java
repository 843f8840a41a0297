/*
 * Uploads one attachment file piece by piece in a worker thread and reports each state change to a
 * HttpUploadCallBack. A null path or a missing file is reported through prepareUpload and ends the
 * run. Otherwise startUpload fires, then each piece is read from the file's current offset and
 * sent with HttpURLUploadPiece, retried until the server accepts it. The offset the server returns
 * becomes the next read position. The inherited isStop flag is polled between steps, and one final
 * callback reports cancellation, success or failure.
 */
package melvelor.teacher.httpupload;

import android.content.Context;
import android.text.TextUtils;

import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.NetworkConnection;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadFileSetting;
import com.melvelor.common.UploadState;
import com.melvelor.httpupload.HttpURLUploadPiece;
import com.melvelor.httpupload.HttpUploadThread;
import com.melvelor.uploadmodel.UploadJsonDataModel;

import melvelor.teacher.common.GlobalVariable;

/**
 * Http URL
 * 上传文件(附件适用)——上传线程类。
 */
public class HttpURLUploadPieceAccessoryThread extends HttpUploadThread {
    Context mContext;
    /**
     * 上传回调接口引用。
     */
    HttpUploadCallBack mCallBack;

    /**
     * 上传的文件信息实体类。
     */
    UploadFileModel mFile;
    /**
     * 日志输出标签。
     */
    String TAG = "HttpURLUploadThread";

    /**
     * 构造函数。
     */
    public HttpURLUploadPieceAccessoryThread(Context context, HttpUploadCallBack callBack,
                                             UploadFileModel file) {
        mFile = file;
        mCallBack = callBack;
        mContext=context;
    }

    /**
     * 线程逻辑。
     */
    @Override
    public void HttpURLUploadThreadMethod() {
        // When the thread is already stopped, the method returns without any callback.
        if (isStop == false) {
            // Points the compressed URL at the original path, so both name the same file here.
            mFile.setCompressUrl(mFile.getPath());

            if (mFile.getPath() == null) {
                mFile.setUploadState(UploadState.准备上传);
                mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
                return ;
            }

            if (mFile.exists() == false) {
                mFile.setUploadState(UploadState.文件不存在);
                mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
                return ;
            }
            UploadJsonDataModel lastUploadResultModel = null;
            mFile.setUploadState(UploadState.开始上传);
            mCallBack.startUpload(mFile.getBatchdId(), mFile);
            // Read once here and read again inside the retry loop only while it is still empty.
            String token=GlobalVariable.getGlobalVariable().getToken();

            // while循环上传分片，直到上传成功，或者用户暂停/停止。
            while (mFile.isPieceLast() == false) {
                if (isStop == true) {
                    break;
                }
                // The offset moves only after a successful reply, so every retry of this piece
                // resends the same bytes.
                byte[] bytes = mFile.getFileByte(mFile.getOffset());
                if (bytes == null || bytes.length <= 0) {
                    // An empty read comes only at the end of the file, where the last reply stands.
                    if (bytes == null) {
                        lastUploadResultModel = null;
                    }
                    break;
                }
                boolean IsHttpok = false;
                // Retries this one piece until the server reports success or isStop is set. A
                // closed network, a null response and a failure each pause 3 seconds. isStop is
                // checked after each attempt.
                do {
                    // When the network is unusable, continue jumps to the loop condition, so the
                    // piece waits 3 seconds and is tried again unless stopped.
                    boolean bIsCanUploadOrNot = NetworkConnection.waitNetwork(
                            mContext, UploadFileSetting.S_IsJustWifi, mFile, mCallBack);
                    if (bIsCanUploadOrNot) {// 表示当前网络可以进行上传。
                        mFile.setUploadState(UploadState.正在上传);
                        if(TextUtils.isEmpty(token))
                        {
                            token=GlobalVariable.getGlobalVariable().getToken();
                        }
                        // isStop is passed by value, so a stop set during this call is seen only
                        // after the call returns.
                        lastUploadResultModel = HttpURLUploadPiece.upload(mFile, bytes,
                                isStop, mFile.isPieceLast(),token);
                    } else {// 表示当前网络不能进行上传操作，直接continue.
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if (lastUploadResultModel == null) {
                        try {
                            Thread.sleep(3 * 1000);
                            IsHttpok = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            IsHttpok = false;
                        }
                    } else if (lastUploadResultModel.getIsSuccess()) {
                        // The server's offset drives both the progress and the next read; for
                        // example, a reply of 65536 after the first piece makes the next read
                        // start at byte 65536.
                        mFile.setProgressLength(lastUploadResultModel.getStartOffset());
                        mFile.setOffset(lastUploadResultModel.getStartOffset());
                        mFile.setUploadState(UploadState.正在上传);
                        mCallBack.uploading(mFile.getBatchdId(), mFile);
                        IsHttpok = true;

                        // A 100000-byte file with a returned offset of 65536 is not finished, so
                        // pieceLast is cleared and the outer loop goes on.
                        if (mFile.length() != lastUploadResultModel.getStartOffset()) {
                            mFile.setPieceLast(false);
                        }
                    } else {
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        IsHttpok = false;
                    }
                } while (IsHttpok == false && isStop == false);
            }
            // A stop takes priority over any earlier successful piece.
            if (isStop) {
                mFile.setUploadState(UploadState.取消上传);
                mCallBack.uploadCancelled(mFile.getBatchdId(), mFile);
            } else {
                // Success needs a successful last reply; a null read clears that reply above, so
                // the run ends as a failure.
                if (lastUploadResultModel != null && lastUploadResultModel.getIsSuccess()) {
                    mFile.setUploadState(UploadState.上传完成);
                    mCallBack.uploadSuccess(mFile.getBatchdId(), mFile);
                } else {
                    mFile.setUploadState(UploadState.上传失败);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                }
            }
        }
    }
}
