/*
 * Uploads one file on a worker thread in pieces and reports each step to an HttpUploadCallBack.
 * Pictures are compressed first, and then pieces are read from the stored offset and sent, each
 * piece retried once a second until the server accepts it or isStop is set. The start offset the
 * server returns becomes both the progress and the next read position, and reaching the file
 * length marks the last piece. The shared UploadFileModel carries the state, offset and result
 * that every callback receives. For videos with an add-convert API, a finished upload then waits
 * in videoConvert until the server's conversion state settles.
 */
package melvelor.teacher.upload.httpupload;

import android.content.Context;
import android.text.TextUtils;

import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.LGImgCompressor;
import com.melvelor.common.NetworkConnection;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;
import com.melvelor.httpupload.HttpURLUploadPiece;
import com.melvelor.httpupload.HttpUploadThread;
import com.melvelor.uploadmodel.UploadJsonDataModel;

import melvelor.teacher.common.GlobalVariable;

public class UploadPieceVideoAndPictureThread extends HttpUploadThread {
    private Context mContext;
    private UploadFileModel mFile;
    private HttpUploadCallBack mCallBack;
    /**
     * An empty value skips the request that queues the video for conversion.
     */
    private String mAddViedoConvertApi = "";
    private String mGetVideoConvertApi = "";
    private String TAG = "HttpURLUploadThread";
    /**
     * Cached at construction and fetched again from GlobalVariable whenever it is empty before a
     * request, so a token set later is still picked up.
     */
    private String token;
    private String compressUrl = "";

    public UploadPieceVideoAndPictureThread(Context context, HttpUploadCallBack callBack,
                                            UploadFileModel file, String addApi, String getApi) {
        this.mFile = file;
        this.mContext = context;
        this.mCallBack = callBack;
        this.mAddViedoConvertApi = addApi;
        this.mGetVideoConvertApi = getApi;
        token = GlobalVariable.getGlobalVariable().getToken();
    }

    @Override
    public void HttpURLUploadThreadMethod() {
        // Holds the latest piece response; after the piece loop, a non-null successful value is
        // what counts as a finished upload.
        UploadJsonDataModel uploadJsonDataModel = null;
        // Set to 1 only when the server accepts the current piece, which is what ends the retry
        // loop below.
        int pieceUploaded = 0;
        if(!isStop) {
            if (!mFile.isVideo()) {
                compressUrl = LGImgCompressor.getInstance(mContext).compressImage(
                        mFile.getPath(), 2000, 2000, 1024);

                // Falls back to the original path when the compressor returns null, so a compress
                // URL is always set for pictures.
                mFile.setCompressUrl(compressUrl == null ? mFile.getPath() : compressUrl);
            }
            byte[] byteTemp;

            // A missing file is reported through prepareUpload with state 文件不存在 and nothing is
            // sent.
            if(!mFile.exists()) {
                mFile.setUploadState(UploadState.文件不存在);
                mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            }else {
                mFile.setUploadState(UploadState.开始上传);
                mCallBack.startUpload(mFile.getBatchdId(),mFile);
                // Only a server offset equal to the file length sets isPieceLast, so this loop
                // runs until the server has all bytes, a stop, or an unreadable piece.
                while (!mFile.isPieceLast() && !isStop) {
                    byteTemp = mFile.getFileByte(mFile.getOffset());
                    // A null piece (unreadable file) ends the upload as failed; an empty one comes
                    // only at the end of the file.
                    if (byteTemp != null && byteTemp.length > 0) {
                        // Retries the same piece once a second, until a successful response or a
                        // stop.
                        do {
                            pieceUploaded = 0;
                            // When the network wait returns false, the same piece is retried after
                            // a one-second sleep.
                            if(NetworkConnection.waitNetwork(mContext, false, mFile, mCallBack)) {
                                mFile.setUploadState(UploadState.正在上传);
                                if(TextUtils.isEmpty(token)){
                                    token = GlobalVariable.getGlobalVariable().getToken();
                                }
                                uploadJsonDataModel = HttpURLUploadPiece.upload(mFile, byteTemp, isStop, mFile.isPieceLast(), token);
                                if (uploadJsonDataModel != null) {
                                    if (uploadJsonDataModel.getIsSuccess()) {
                                        //分片上传成功
                                        pieceUploaded = 1;

                                        //progressLength 上传了的长度,
                                        //startoffset 服务器下次收到时的offset位置,是传给服务器的中断的位置
                                        // offseet 中断位置
                                        mFile.setProgressLength(uploadJsonDataModel.getStartOffset());
                                        // The server's offset, not the bytes sent, drives the next
                                        // read: if the server returns 1048576 for a 5000000-byte
                                        // file, reading resumes at byte 1048576, and a returned
                                        // 5000000 marks the piece last.
                                        mFile.setOffset(uploadJsonDataModel.getStartOffset());
                                        mFile.setUploadState(UploadState.正在上传);

                                        if(mFile.length() != uploadJsonDataModel.getStartOffset()){
                                            mFile.setPieceLast(false);
                                        }else{
                                            // The thumbnail path and message are only taken from
                                            // the final accepted response.
                                            mFile.setThumbnailPath(uploadJsonDataModel.getThumbnailPath());
                                            mFile.setPieceLast(true);
                                            mFile.setMsg(uploadJsonDataModel.getMsg());
                                        }
                                        mCallBack.uploading(mFile.getBatchdId(), mFile);
                                        // Leaves only the retry loop; the outer loop then reads
                                        // the next piece from the new offset.
                                        break;
                                    }else{
                                        //上传失败
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        // A null response is handled like a rejected piece: wait
                                        // one second, then resend the same bytes.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } while (pieceUploaded == 0 && !isStop);
                    } else if (byteTemp == null) {
                        // Clearing the last response makes the check after the loop report failure
                        // even when earlier pieces were accepted.
                        uploadJsonDataModel = null;
                        break;
                    }
                }

                // A stop wins over any result, so cancellation is reported even if every piece
                // went up.
                if (isStop){
                    mFile.setUploadState(UploadState.取消上传);
                    mCallBack.uploadCancelled(mFile.getBatchdId(), mFile);
                } else if(uploadJsonDataModel != null && uploadJsonDataModel.getIsSuccess()) {
                    // Only videos go on to conversion; pictures finish as soon as the last piece
                    // is accepted.
                    if(mFile.isVideo()) {
                        String isVideoConvertSuccess = "";
                        if (!mAddViedoConvertApi.isEmpty()) {
                            mFile.setUploadState(UploadState.正在转换);
                            mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                            isVideoConvertSuccess = videoConvert();
                        }
                        // Success needs the polled state "1"; a stop or a "2" during polling ends
                        // here in state 上传失败.
                        if (isVideoConvertSuccess.equals("1")) {
                            mFile.setUploadState(UploadState.上传完成);
                            mCallBack.uploadSuccess(mFile.getBatchdId(), mFile);
                        }
                        else {
                            mFile.setUploadState(UploadState.上传失败);
                            mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                        }
                    }else {
                        mFile.setUploadState(UploadState.上传完成);
                        mCallBack.uploadSuccess(mFile.getBatchdId(), mFile);
                    }
                }else {
                    mFile.setUploadState(UploadState.上传失败);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                }
            }
        }
    }

    /**
     * Blocks in two phases: the add request is resent once a second until accepted, then the state
     * is polled every five seconds while it is "0" or "3". Returns the last state read, or "0" if
     * stopped before any poll.
     */
    private String videoConvert(){
        boolean addVideoConvert = false;
        //先将视频加入转换队列
        while (!addVideoConvert && !isStop){
            if(TextUtils.isEmpty(token)){
                token = GlobalVariable.getGlobalVariable().getToken();
            }
            addVideoConvert = VideoConvert.addVideoConvert(
                    mAddViedoConvertApi,
                    mFile.getServerId(),
                    mFile.getName(),
                    mFile.getServerSavePath(),
                    token
            );
            mFile.setUploadState(UploadState.正在转换);
            // The 正在转换 state is reported after every add attempt, and the one-second wait follows
            // even an accepted request.
            mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        //定时查询视频转换情况
        String getStateSuccess = "0";
        while ((getStateSuccess.equals("0") || getStateSuccess.equals("3")) && !isStop){
            try {
                if(TextUtils.isEmpty(token)){
                    token = GlobalVariable.getGlobalVariable().getToken();
                }
                getStateSuccess = VideoConvert.getVideoConvertState(mGetVideoConvertApi, token);
                // A "2" is reported at once and, being neither "0" nor "3", ends the polling loop
                // without a sleep.
                if(getStateSuccess.equals("2")){
                    mFile.setUploadState(UploadState.上传失败);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                }else {
                    mFile.setUploadState(UploadState.正在转换);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                    sleep(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return getStateSuccess;
    }
}
