/*
 * Uploads one video in pieces. When VideoCustom.maxP720Bite1500 returns true, the video is first
 * re-encoded with FFmpeg into a compress folder. If an add-convert address was given, the server
 * is then asked to convert the video, and its state is polled. The run method goes to lintUpload,
 * which checks the file, builds the FFmpeg command and starts it; both the FFmpeg success and
 * failure callbacks continue into startUpload, which also runs directly when no compression is
 * needed. startUpload sends the pieces with one-second retries, then hands off to videoConvert,
 * which registers the conversion and polls until a final state. The shared isStop flag is checked
 * in every loop and turns the end into a cancel report.
 */
package melvelor.teacher.upload.httpupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.NetworkConnection;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadFileSetting;
import com.melvelor.common.UploadState;
import com.melvelor.httpupload.HttpURLUploadPiece;
import com.melvelor.httpupload.HttpUploadThread;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecute;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.VideoCustom;
import com.eldevio.common.utils.StorageUtils;

import melvelor.teacher.common.GlobalVariable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 视频上传线程
 * </p>
 */
public class HttpURLUploadPieceVideoThread extends HttpUploadThread {
    private Context mContext;
    private UploadFileModel mFile;
    private HttpUploadCallBack mCallBack;
    /**
     * Duration from getVideoTime, set only on the compression path; getProgress divides the
     * elapsed seconds it parses by it.
     */
    private Double videoLength;
    /**
     * When empty, startUpload skips videoConvert and uses an empty state, which does not equal
     * "1".
     */
    private String mAddViedoConvertApi = "";
    private String mGetVideoConvertApi = "";
    private String TAG = "HttpURLUploadThread";
    /**
     * Last computed progress, returned again for FFmpeg lines containing "too large".
     */
    double getProgressNum = 0.00;
    /**
     * Read in the constructor and re-read from GlobalVariable only when empty before a request.
     */
    private String token;

    /**
     * Stores both conversion addresses and reads the token now, so a later token is picked up only
     * if this one is empty.
     */
    public HttpURLUploadPieceVideoThread(Context context,
                                         HttpUploadCallBack callBack, UploadFileModel file, String addVideoConvertHttp, String getVideoConvertHttp) {
        this.mFile = file;
        this.mContext = context;
        this.mCallBack = callBack;
        this.mAddViedoConvertApi = addVideoConvertHttp;
        this.mGetVideoConvertApi = getVideoConvertHttp;
        this.token = GlobalVariable.getGlobalVariable().getToken();
    }

    @Override
    public void HttpURLUploadThreadMethod() {
        lintUpload();
    }

    private void lintUpload() {
        if (isStop)
            return;

        // A missing file is reported through prepareUpload with 文件不存在, and nothing is sent.
        if (!mFile.exists()) {
            mFile.setUploadState(UploadState.文件不存在);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
            return;
        }
        try {
            if (VideoCustom.maxP720Bite1500(mFile.getPath())) {
                //需要压缩时先用FFmpeg压缩，完成后再上传
                final String compressUrl = StorageUtils.getFolderUrl(mContext, "/在成长/compress/") + mFile.getServerId() + "." + mFile.getExtensionFile();
                // Read before FFmpeg starts so onProgress can turn elapsed time into a share of
                // the whole.
                videoLength = VideoCustom.getVideoTime(mFile.getPath());
                String cmd = VideoCustom.getCmd(mFile.getPath(), compressUrl);
                //按空格分割字符串成数组
                String[] commandArray = cmd.split(" ");
                // Both onSuccess and onFailure go on to startUpload; only success points the file
                // at the compressed output, so a failed encode uploads the original.
                FFmpegExecute ffmpegExecute = new FFmpegExecute(mContext, commandArray, new FFmpegExecuteResponseHandler() {
                    @Override
                    public void onSuccess(String message) {
                        mFile.setCompressUrl(compressUrl);
                        startUpload();
                    }

                    @Override
                    public void onProgress(final String message) {
                        try {
                            // getProgress returns thousandths, so dividing by 10 gives a percent:
                            // 30 of 60 seconds gives 500, stored as 50.
                            mFile.setCompressProgress((int) (getProgress(message) / 10));
                            mFile.setUploadState(UploadState.文件处理中);
                            // Progress goes out through prepareUpload with 文件处理中; a parsing
                            // exception is only logged, so encoding goes on.
                            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
                        } catch (Exception e) {
                            Log.i(TAG, "e=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        startUpload();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // On finish, any FFmpeg command still running for this context is killed.
                        if (FFmpeg.getInstance(mContext).isFFmpegCommandRunning()) {
                            FFmpeg.getInstance(mContext).killRunningProcesses();
                        }
                    }
                }, Long.MAX_VALUE);
                // When isProcessCompleted is false the original is uploaded at once without
                // compressing; only when it is true does startExecute run, and the callbacks then
                // start the upload.
                if (!ffmpegExecute.isProcessCompleted()) {
                    startUpload();
                } else {
                    ffmpegExecute.startExecute();
                }
            } else {
                startUpload();
            }

        } catch (RuntimeException e) {
            // A RuntimeException from the checks or command building marks the file 文件处理失败 and
            // ends without uploading.
            e.printStackTrace();
            mFile.setUploadState(UploadState.文件处理失败);
            mCallBack.prepareUpload(mFile.getBatchdId(), mFile);
        }
    }

    /**
     * 获取进度
     *
     * @param message 程序运行过程中产生的数据
     */
    private double getProgress(String message) {
        // Such lines keep the previous progress instead of being parsed.
        if (message.contains("too large")) {
            Log.i(TAG, "too large");
            return getProgressNum;
        }

        // Matches the first time stamp with a zero hour field, such as 00:01:30, reading minutes
        // and seconds.
        String regex = "00:\\d{2}:\\d{2}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            String group = matcher.group(0);
            String[] split = group.split(":");
            // For 00:01:30 this gives 1 × 60 + 30 = 90 seconds; with a 180-second video the result
            // is 90 / 180 × 1000 = 500.
            double mDouble = (Double.parseDouble(split[1])) * 60 + (Double.parseDouble(split[2]));
            // A zero duration skips the division; 1000 is then returned only when the parsed time
            // is also zero.
            if (0.0 != videoLength) {
                getProgressNum = mDouble / videoLength * 1000;
                return mDouble / videoLength * 1000;
            } else {
                if (mDouble == videoLength) {
                    return 1000;
                }

            }
        }
        // Lines with no time stamp, or a zero duration with a nonzero time, give 10000, which
        // onProgress stores as 1000.
        return 10000;
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        // Called from lintUpload directly or from the FFmpeg success and failure callbacks.
        mFile.setUploadState(UploadState.开始上传);
        mCallBack.startUpload(mFile.getBatchdId(), mFile);

        UploadJsonDataModel ujsonDataModel = null;
        // Each buffer is retried every second until the server accepts it or the thread stops;
        // the loop ends on the last piece or on stop.
        while (!mFile.isPieceLast() && !isStop) {
            // The offset moves only after an accepted reply; an empty buffer runs neither branch,
            // and the loop reads again.
            byte[] buffer = mFile.getFileByte(mFile.getOffset());
            boolean loopFlag = false;
            if (buffer != null && buffer.length > 0) {
                do {
                    if (NetworkConnection.waitNetwork(mContext, UploadFileSetting.S_IsJustWifi, mFile, mCallBack)) {
                        mFile.setUploadState(UploadState.正在上传);
                        if (TextUtils.isEmpty(token)) {
                            token = GlobalVariable.getGlobalVariable().getToken();
                        }
                        // Sends with the stop flag and last-piece flag as they stand now.
                        ujsonDataModel = HttpURLUploadPiece.upload(mFile, buffer, isStop, mFile.isPieceLast(), token);
                        if (ujsonDataModel != null) {
                            if (ujsonDataModel.getIsSuccess()) {
                                // The server's start offset sets both progress and next read
                                // offset; e.g. after bytes 0 to 4095 are accepted, a reply of 4096
                                // moves the next read to 4096.
                                mFile.setProgressLength(ujsonDataModel.getStartOffset());
                                mFile.setOffset(ujsonDataModel.getStartOffset());
                                mFile.setUploadState(UploadState.正在上传);
                                mCallBack.uploading(mFile.getBatchdId(), mFile);
                                long len = mFile.length();
                                // Below the file length the last-piece flag is cleared so the
                                // outer loop continues.
                                if (len != ujsonDataModel.getStartOffset()) {
                                    mFile.setPieceLast(false);
                                }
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
                // Discards any earlier accepted reply so a read failure ends as 上传失败.
                ujsonDataModel = null;
                break;
            }
        }

        if (isStop) {//如果在获取状态没有上传完成且已经停止，则取消
            mFile.setUploadState(UploadState.取消上传);
            mCallBack.uploadCancelled(mFile.getBatchdId(), mFile);
        } else {
            if (ujsonDataModel != null && ujsonDataModel.getIsSuccess()) {//如果当前文件块上传完成
                //设置视频转换状态
                String videoConvertState;
                // Conversion runs only when an add-convert address was given; the 正在转换 state is
                // sent through uploadFailure, as videoConvert also does.
                if (!mAddViedoConvertApi.isEmpty()) {
                    mFile.setUploadState(UploadState.正在转换);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                    videoConvertState = videoConvert();
                } else {
                    videoConvertState = "";
                }
                //根据状态改变状态
                if (videoConvertState.equals("1")) {
                    mFile.setUploadState(UploadState.上传完成);
                    mCallBack.uploadSuccess(mFile.getBatchdId(), mFile);
                } else {
                    mFile.setUploadState(UploadState.上传失败);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                }
            } else {
                // With no accepted last reply, including after a null read, 上传失败 is reported and
                // no conversion is tried.
                mFile.setUploadState(UploadState.上传失败);
                mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
            }
        }
    }

    /**
     * 视频转换
     */
    private String videoConvert() {
        // Step one repeats addVideoConvert with the file's server id, name and save path until it
        // returns true or the thread stops, sleeping three seconds after each try, including the
        // successful one.
        boolean isAddSuccess = false;
        while (!isAddSuccess && !isStop) {
            if (TextUtils.isEmpty(token)) {
                token = GlobalVariable.getGlobalVariable().getToken();
            }
            isAddSuccess = VideoConvert.addVideoConvert(mAddViedoConvertApi, mFile.getServerId(), mFile.getName(), mFile.getServerSavePath(), token);
            mFile.setUploadState(UploadState.正在转换);
            mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
            try {
               sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Starts at "0" so polling runs unless stop is already set; "0" and "3" keep polling, and
        // any other value ends it.
        String videoConvertState = "0";
        while ((videoConvertState.equals("0")
                || videoConvertState.equals("3"))
                && !isStop) {
            try {
                if (TextUtils.isEmpty(token)) {
                    token = GlobalVariable.getGlobalVariable().getToken();
                }
                // The poll sends only the get-state address and the token.
                videoConvertState = VideoConvert.getVideoConvertState(mGetVideoConvertApi, token);
                // State "2" sets 上传失败 and ends the loop with no pause; every other state,
                // including ones that end the loop, pauses five seconds first.
                if (videoConvertState.equals("2")) {
                    mFile.setUploadState(UploadState.上传失败);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                } else {
                    mFile.setUploadState(UploadState.正在转换);
                    mCallBack.uploadFailure(mFile.getBatchdId(), mFile);
                    sleep(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns the last state read, or "0" if a stop came before the first poll.
        return videoConvertState;
    }
}
