/*
 * Records microphone audio to a new AMR file and reports the loudness while recording.
 * startRecording clears any earlier take, sets up and starts a MediaRecorder, then posts mLevel to
 * the handler every 100 ms. stopRecoding ends that loop and returns the length in seconds, and
 * discardRecording also deletes the file. mRecording gates the level loop, which runs on
 * mHandler's thread.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import melvelor.teacher.common.utils.GrowingUtil;

/**
 * 录制语音评论到本地文件（amr）；录音中每0.1秒把音量等级(0-13)发给handler
 */
public class VoiceLocalRecorder {
    /** 录音文件没有写出（多为没有录音权限）时stopRecoding的返回值 */
    public static final int NO_PERMISSION = 401;
    private final Handler mHandler;
    private MediaRecorder mRecorder;
    /**
     * Holds the current take. startRecording sets it and only discardRecording clears it, so
     * getVoiceFilePath still returns the path after stopRecoding.
     */
    private File mFile;
    private long mStartTime;
    private boolean mRecording;

    public VoiceLocalRecorder(Handler handler) {
        mHandler = handler;
    }

    /** 开始录音，返回录音文件路径 */
    public String startRecording(Context context) throws IOException {
        // Stops and deletes any take still held, so earlier files do not pile up.
        discardRecording();
        File dir = new File(GrowingUtil.getAbsolutePath(), "voice");
        dir.mkdirs();
        mFile = new File(dir, "voice" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, format, encoder and output file set in this order before
        // prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
        mRecording = true;
        mStartTime = System.currentTimeMillis();
        mHandler.postDelayed(mLevel, 100);
        return mFile.getAbsolutePath();
    }

    private final Runnable mLevel = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) return;
            // getMaxAmplitude gives the peak since its last call, from 0 to 32767. For example,
            // 16384 * 13 / 32767 = 6. The level is sent as the message's what.
            mHandler.sendEmptyMessage(mRecorder.getMaxAmplitude() * 13 / 0x7FFF);
            mHandler.postDelayed(this, 100);
        }
    };

    /** 停止录音，返回录音秒数；文件没写出时为NO_PERMISSION */
    public int stopRecoding() {
        if (!mRecording) return 0;
        // Cleared first, so an mLevel run that is already queued returns without touching the
        // released recorder.
        mRecording = false;
        mHandler.removeCallbacks(mLevel);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        if (mFile == null || !mFile.isFile()) return NO_PERMISSION;
        // Counts whole seconds, truncated: 2.9 s gives 2.
        return (int) ((System.currentTimeMillis() - mStartTime) / 1000);
    }

    /** 停止并删除录音 */
    public void discardRecording() {
        if (mRecorder != null) {
            stopRecoding();
        }
        if (mFile != null && mFile.exists()) mFile.delete();
        mFile = null;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public String getVoiceFilePath() {
        return mFile == null ? null : mFile.getAbsolutePath();
    }
}
