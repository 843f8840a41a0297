/*
 * Uploads one image in pieces after passing it through LGImgCompressor, which either compresses or
 * rotates it. The processed path, or the original path when processing returns null, is stored as
 * the file's compressed path before the existence check. The piece loop reads a buffer at the
 * file's offset, waits for network, and posts the buffer with the token. It then moves the offset
 * and progress to the server's start offset, pausing three seconds between failed tries. The
 * shared isStop flag ends the loop and turns the final report into a cancel; otherwise the last
 * reply decides between 上传完成 and 上传失败.
 */
package melvelor.teacher.upload.httpupload;

import android.content.Context;
import android.text.TextUtils;

import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.LGImgCompressor;
import com.melvelor.common.NetworkConnection;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadFileSetting;
import com.melvelor.common.UploadState;
import com.melvelor.httpupload.HttpURLUploadPiece;
import com.melvelor.httpupload.HttpUploadThread;
import com.melvelor.uploadmodel.UploadJsonDataModel;

import melvelor.teacher.common.GlobalVariable;

public class HttpURLUploadPieceImageThread extends HttpUploadThread {
    Context mContext;
    UploadFileModel mFile;
    HttpUploadCallBack mCallBack;
    String TAG = "HttpURLUploadThread";
    /**
     * Holds the processed image path; empty until the run method sets it, and null when the
     * compressor returned null.
     */
    String compressUrl = "";
    /**
     * 默认宽度
     */
    private final static int DEFAULT_OUT_WIDTH = 2000;
    /**
     * 默认高度
     */
    private final static int DEFAULT_OUT_HEIGHT = 2000;
    /**
     * 包含了宽度限制
     */
    private int outWidth = DEFAULT_OUT_WIDTH;
    /**
     * 包含了高度限制
     */
    private int outHeight = DEFAULT_OUT_HEIGHT;

    /**
     * Uses the default 2000 by 2000 limits.
     */
    public HttpURLUploadPieceImageThread(Context context,
                                         HttpUploadCallBack callBack, UploadFileModel file) {
        this.mFile = file;
        this.mCallBack = callBack;
        this.mContext = context;
    }

    /**
     * The width and height are stored unchecked and go to compressImage as given.
     */
    public HttpURLUploadPieceImageThread(Context context,
                                         HttpUploadCallBack callBack, UploadFileModel file, int width, int height) {
        this.mFile = file;
        this.mCallBack = callBack;
        this.mContext = context;
        this.outWidth = width;
        this.outHeight = height;
    }

    @Override
    public void HttpURLUploadThreadMethod() {
        if (isStop)
            return;

        UploadJsonDataModel ujsonDataModel = null;
        // Files marked for compression are resized within outWidth by outHeight, with 1024 as the
        // last argument; the others are only passed through rotateImage.
        if (mFile.isCompress()) {
            compressUrl = LGImgCompressor.getInstance(mContext)
                    .compressImage(mFile.getPath(), outWidth, outHeight, 1024);
        } else {
            compressUrl = LGImgCompressor.getInstance(mContext)
                    .rotateImage(mFile.getPath());
        }
        // Falls back to the original path when processing gave null, so the upload still has a
        // path to read.
        mFile.setCompressUrl(compressUrl == null ? mFile.getPath()
                : compressUrl);
        // Reported as 准备上传 only when processing gave no path and the original is null as well; a
        // processed path with a null original goes on.
        if (compressUrl == null && mFile.getPath() == null) {
            mFile.setUploadState(UploadState.准备上传);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            return;
        }
        // The existence check runs after the compressed path is set, on the model as it now
        // stands.
        if (!mFile.exists()) {
            mFile.setUploadState(UploadState.文件不存在);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            return;
        }
        mFile.setUploadState(UploadState.开始上传);
        mCallBack.startUpload(mFile.getBatchdId(), mFile);
        // Read once; the retry loop re-reads it only while empty.
        String token = GlobalVariable.getGlobalVariable().getToken();
        // Ends when the model reports the last piece or the thread stops; this method only ever
        // sets the last-piece flag to false.
        while (!mFile.isPieceLast() && !isStop) {
            byte[] buffer = mFile.getFileByte(mFile.getOffset());
            boolean loopFlag = false;
            // A null buffer ends the loop as a failure; an empty one runs neither branch, and the
            // loop reads again from the same offset.
            if (buffer != null && buffer.length > 0) {
                // Retries the same buffer until a reply reports success or the thread stops. It
                // waits three seconds after each failed network wait, null reply or rejected reply.
                do {

                    // The state becomes 正在上传 only after waitNetwork returns true; the Wi-Fi-only
                    // setting is passed in.
                    if (NetworkConnection.waitNetwork(mContext,
                            UploadFileSetting.S_IsJustWifi, mFile, mCallBack)) {
                        mFile.setUploadState(UploadState.正在上传);
                        if (TextUtils.isEmpty(token)) {
                            token = GlobalVariable.getGlobalVariable().getToken();
                        }
                        // Sends the buffer with the current stop flag, last-piece flag and token.
                        ujsonDataModel = HttpURLUploadPiece.upload(mFile,
                                buffer, this.isStop, mFile.isPieceLast(), token);
                        if (ujsonDataModel != null) {
                            if (ujsonDataModel.getIsSuccess()) {
                                // The server's start offset sets both progress and next read
                                // position; after an accepted 1024-byte first piece, a reply of
                                // 1024 makes the next read start at byte 1024.
                                mFile.setProgressLength(ujsonDataModel.getStartOffset());
                                mFile.setOffset(ujsonDataModel.getStartOffset());
                                mFile.setUploadState(UploadState.正在上传);
                                mCallBack.uploading(mFile.getBatchdId(), mFile);
                                long len = mFile.length();
                                // While that offset is below the file length, clearing the flag
                                // keeps the outer loop going; at equal length the flag is left as
                                // it was.
                                if (len != ujsonDataModel.getStartOffset()) {
                                    mFile.setPieceLast(false);
                                }
                                // Leaves the retry loop so the outer loop reads the next piece.
                                loopFlag = true;
                            } else {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } while (!loopFlag && !isStop);
            } else if (buffer == null) {
                // Clears any earlier accepted reply so the outcome below is 上传失败.
                ujsonDataModel = null;
                break;
            }
        }

        // A stop seen after the loop reports 取消上传 even when the last reply was accepted.
        if (isStop) {
            mFile.setUploadState(UploadState.取消上传);
            mCallBack.uploadCancelled(mFile.getBatchdId(), mFile);
        } else {
            // Only the last reply matters; if the loop never ran because the last-piece flag was
            // already set, it is still null and 上传失败 is reported.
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
