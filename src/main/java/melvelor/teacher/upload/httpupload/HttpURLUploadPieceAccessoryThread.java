/*
 * Uploads one attachment file in pieces, sending the file as it is with no processing first. It
 * stores the original path as the compressed path and checks the path and the file. It then loops:
 * it reads a buffer at the file's offset, waits for network, posts the piece with the token, and
 * on success moves the offset and progress to the server's start offset. Each state change goes to
 * the callback. The shared isStop flag is checked between steps and turns the end into a cancel
 * report; otherwise the last reply decides between success and failure.
 */
package melvelor.teacher.upload.httpupload;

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
 * <p>
 * 附件上传线程
 * </p>
 */
public class HttpURLUploadPieceAccessoryThread extends HttpUploadThread {
    /**
     * Set once by the constructor and read by the upload method; the file model carries the
     * offset, progress and last-piece flag across pieces.
     */
    Context mContext;
    UploadFileModel mFile;
    HttpUploadCallBack mCallBack;
    String TAG = "HttpURLUploadThread";

    /**
     * Only stores the three references; nothing runs until HttpURLUploadThreadMethod is called.
     */
    public HttpURLUploadPieceAccessoryThread(Context context,
                                             HttpUploadCallBack callBack, UploadFileModel file) {
        this.mFile = file;
        this.mCallBack = callBack;
        this.mContext = context;
    }

    @Override
    public void HttpURLUploadThreadMethod() {
        // A stop set before starting returns with no callback at all, while a stop during the loop
        // reports 取消上传.
        if (isStop)
            return;
        UploadJsonDataModel ujsonDataModel = null;
        // The compressed path is simply the original path; it is set before the null check, so a
        // null path is copied too.
        mFile.setCompressUrl(mFile.getPath());
        // A null path is reported as 准备上传 through prepareUpload rather than as a failure, and
        // nothing is sent.
        if (mFile.getPath() == null) {
            mFile.setUploadState(UploadState.准备上传);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            return;
        }
        // A missing file also goes through prepareUpload, with state 文件不存在.
        if (!mFile.exists()) {
            mFile.setUploadState(UploadState.文件不存在);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            return;
        }
        mFile.setUploadState(UploadState.开始上传);
        mCallBack.startUpload(mFile.getBatchdId(), mFile);
        // Read once here; the retry loop re-reads it only while it is empty.
        String token = GlobalVariable.getGlobalVariable().getToken();
        // Ends on the model's last-piece flag or on stop; this method itself only ever sets that
        // flag to false.
        while (!mFile.isPieceLast() && !isStop) {
            // The offset moves only after an accepted reply, so a retried piece is read from the
            // same place.
            byte[] buffer = mFile.getFileByte(mFile.getOffset());
            boolean loopFlag = false;
            // A null read (unreadable file) ends the upload as failed; an empty one comes only at
            // the end of the file.
            if (buffer != null && buffer.length > 0) {
                // Retries the same buffer until a reply reports success or the thread stops. It
                // pauses one second after a failed network wait, a null reply or a rejected reply.
                do {

                    // A false result counts as a failed try, and the state becomes 正在上传 only after
                    // it returns true.
                    if (NetworkConnection.waitNetwork(mContext,
                            UploadFileSetting.S_IsJustWifi, mFile, mCallBack)) {
                        mFile.setUploadState(UploadState.正在上传);
                        if (TextUtils.isEmpty(token)) {
                            token = GlobalVariable.getGlobalVariable().getToken();
                        }
                        // Sends the buffer with the stop flag, last-piece flag and token as they
                        // stand at this moment.
                        ujsonDataModel = HttpURLUploadPiece.upload(mFile,
                                buffer, this.isStop, mFile.isPieceLast(), token);
                        if (ujsonDataModel != null) {
                            if (ujsonDataModel.getIsSuccess()) {
                                // The server's start offset becomes both progress and next read
                                // position; after a 4096-byte first piece a reply of 4096 makes
                                // the next read start at byte 4096.
                                mFile.setProgressLength(ujsonDataModel.getStartOffset());
                                mFile.setOffset(ujsonDataModel.getStartOffset());
                                mFile.setUploadState(UploadState.正在上传);
                                mCallBack.uploading(mFile.getBatchdId(), mFile);
                                long len = mFile.length();
                                // While that offset is short of the file length the flag is
                                // cleared so another piece is read; e.g. length 10000 and offset
                                // 8192 keeps the loop going.
                                if (len != ujsonDataModel.getStartOffset()) {
                                    mFile.setPieceLast(false);
                                }
                                // Leaves the retry loop so the outer loop reads the next piece.
                                loopFlag = true;
                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } while (!loopFlag && !isStop);
            } else if (buffer == null) {
                ujsonDataModel = null;
                break;
            }
        }

        // A stop seen after the loop wins over an accepted last reply, so stopping right after the
        // final piece still reports 取消上传.
        if (isStop) {
            mFile.setUploadState(UploadState.取消上传);
            mCallBack.uploadCancelled(mFile.getBatchdId(), mFile);
        } else {
            // Only the last reply counts; if the loop never ran because the last-piece flag was
            // already set, it is null and failure is reported.
            if (ujsonDataModel != null && ujsonDataModel.getIsSuccess()) {
                mFile.setUploadState(UploadState.上传完成);
                mCallBack.uploadSuccess(mFile.getBatchdId(), mFile);
            } else {
                mFile.setUploadState(UploadState.上传失败);
                mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
            }
        }
    }

}
