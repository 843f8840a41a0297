/*
 * Runs one MediaRecorder at a time for voice clips, together with a repeating one-second tick
 * posted to the caller's Handler. startRecording opens a new file and starts the tick.
 * stopRecoding and discardRecording both end it through release. The file field outlives release,
 * so the path and name stay readable after stopping.
 */
package melvelor.teacher.newchat.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

/**
 * Records a voice message to an AMR file in the app's files (voice/<time>.amr). While it records,
 * the handler gets a message every second, and recodSeconds() tells the time so far.
 * stopRecoding() returns the length in seconds: 0 when nothing was recording, 401 when the recorder
 * gave no file (no microphone permission).
 */
public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean isRecording;
    private long startTime;
    private File file;
    private final Runnable ticker = this::tick;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(Context context) {
        // Releases any running recorder and deletes the last file, so a finished clip must be used
        // before the next start.
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            // The recorder is released before throwing, so isRecording stays false while the file
            // field already names the new path.
            throw new IllegalStateException("recording failed", e);
        }
        isRecording = true;
        startTime = System.currentTimeMillis();
        tick();
        return file.getAbsolutePath();
    }

    private void tick() {
        if (!isRecording) return;
        handler.sendEmptyMessage(0);
        // Message what 0 goes out at once and then every 1000 ms until release removes the ticker.
        handler.postDelayed(ticker, 1000);
    }

    public int recodSeconds() {
        // Whole seconds, rounded down: 2999 ms gives 2.
        return isRecording ? (int) ((System.currentTimeMillis() - startTime) / 1000) : 0;
    }

    public void discardRecording() {
        release();
        if (file != null && file.exists()) file.delete();
    }

    public int stopRecoding() {
        if (!isRecording) return 0;
        // Read before stop and release, because release clears isRecording and recodSeconds would
        // then return 0.
        int seconds = recodSeconds();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            return 401;
        }
        release();
        return file.exists() && file.length() > 0 ? seconds : 401;
    }

    private void release() {
        isRecording = false;
        handler.removeCallbacks(ticker);
        if (recorder != null) recorder.release();
        recorder = null;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return file == null ? null : file.getName();
    }
}
