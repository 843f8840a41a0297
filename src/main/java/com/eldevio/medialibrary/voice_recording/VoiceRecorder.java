/*
 * Records microphone audio to a new file on each start. While recording, a background thread polls
 * the recorder and posts its level to the handler. startRecording sets up the file and recorder
 * and starts the poller. stopRecoding and discardRecording end it through stopRecorder, which
 * clears the flag the poller loops on and releases the recorder. The duration is measured from
 * elapsed real time.
 */
package com.eldevio.medialibrary.voice_recording;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * 录音：MediaRecorder 写 AAC 文件；录音期间每 100ms 向 handler 发一条消息（what 为音量等级 0-13），
 * 供界面刷新时长。
 */
public class VoiceRecorder {

    private static final String EXTENSION = ".aac";
    private final Handler handler;
    private MediaRecorder recorder;
    private volatile boolean isRecording;
    private long startTime;
    private String voiceFilePath;
    private String voiceFileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return the path of the file being recorded, or null if recording could not start
     */
    public String startRecording(Context context) throws IOException {
        // A recorder left from an earlier start is released before a new file is begun.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // Uses the app's external music folder when available, otherwise a folder in internal
        // storage; a folder that cannot be created is reported as IOException.
        if (dir == null) dir = new File(context.getFilesDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        voiceFileName = "voice_" + System.currentTimeMillis() + EXTENSION;
        voiceFilePath = new File(dir, voiceFileName).getAbsolutePath();

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs source, then format, then encoder, in this order, before prepare.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(64000);
        recorder.setOutputFile(voiceFilePath);
        recorder.prepare();
        recorder.start();
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording) {
                    // Local copy, since stopRecorder can null the field between the check and the
                    // call.
                    MediaRecorder r = recorder;
                    int level = 0;
                    try {
                        // getMaxAmplitude gives the peak since the last call, 0..32767, scaled
                        // here to 0..13: a peak of 16384 gives 212992/32767 = 6. A call on a
                        // stopped recorder throws and is reported as level 0.
                        if (r != null) level = r.getMaxAmplitude() * 13 / 0x7FFF;
                    } catch (RuntimeException ignored) {
                    }
                    // The level travels as the message's what, with no payload.
                    handler.sendEmptyMessage(level);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt ends polling early; otherwise the loop stops at the first
                        // check after isRecording turns false.
                        return;
                    }
                }
            }
        }).start();
        return voiceFilePath;
    }

    /** Stops and deletes the file being recorded. */
    public void discardRecording() {
        stopRecorder();
        if (voiceFilePath != null) {
            File file = new File(voiceFilePath);
            if (file.exists()) file.delete();
        }
    }

    /**
     * @return the recorded length in whole seconds; 0 when nothing usable was recorded (the file
     * is then deleted)
     */
    public int stopRecoding() {
        if (recorder == null) return 0;
        // Read before stopRecorder, which clears isRecording and would make recodSeconds return 0.
        int seconds = recodSeconds();
        stopRecorder();
        File file = voiceFilePath == null ? null : new File(voiceFilePath);
        // Under one second counts as nothing: at 0.9 s, seconds is 0, so the file is deleted and 0
        // is returned.
        if (file == null || !file.exists() || !file.isFile() || seconds == 0) {
            if (file != null) file.delete();
            return 0;
        }
        return seconds;
    }

    private void stopRecorder() {
        // Cleared first so the poller stops on its next loop.
        isRecording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop right after start throws; the file is then unusable
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Whole seconds since recording started. */
    public int recodSeconds() {
        // Truncated to whole seconds, so 2.9 s reads as 2; after a stop it reads 0.
        return isRecording ? (int) ((SystemClock.elapsedRealtime() - startTime) / 1000) : 0;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}
