/*
 * Hosts the hold-to-talk recording panel. It inflates a bottom-aligned panel 216 dp tall, listens
 * to the press button's states and drives a VoiceRecorder through start, stop and discard. A
 * handler shared with the recorder refreshes the elapsed-time label. When the count reaches
 * outputRecordTime, the handler's update stops and reports the recording itself. Results and
 * missing-permission requests go out through OnVoiceRecorderCallback. The panel hides itself after
 * a finished recording or a tap on imgDown.
 */
package com.eldevio.medialibrary.voice_recording;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.medialibrary.R;

import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 录音
 */
public class VoiceRecordingLayout extends RelativeLayout implements View.OnClickListener, ImageVoiceRecordingView.OnVoiceRecordingListener {

    private Context context;
    private ImageView imgDown;
    private TextView tvVoiceRecordingHint, tvVoiceRecordingTime;
    private LinearLayout llVoiceRecording;
    private ImageVoiceRecordingView imgVoiceRecording;
    private VoiceRecorder voiceRecorder;
    /**
     * 最长只允许录制180秒的
     */
    private int outputRecordTime = 180;
    /**
     * Last second count read by lintVoiceRecording; the release path compares it with the limit to
     * tell whether the limit has already produced a report.
     */
    private int recordTime;
    private OnVoiceRecorderCallback onVoiceRecorderCallback;

    public ImageView getImgDown() {
        return imgDown;
    }

    /**
     * Read on each time refresh and on release, so a change made during a recording takes effect
     * at the next comparison.
     */
    public void setOutputRecordTime(int outputRecordTime) {
        this.outputRecordTime = outputRecordTime;
    }

    public void setOnVoiceRecorderCallback(OnVoiceRecorderCallback onVoiceRecorderCallback) {
        this.onVoiceRecorderCallback = onVoiceRecorderCallback;
    }

    public VoiceRecordingLayout(Context context) {
        this(context, null);
    }

    public VoiceRecordingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initChildView();
    }

    /**
     * Field initialisers run after super() but before the constructor body, so this is already set
     * when initChildView passes it to the VoiceRecorder.
     */
    private Handler mHandler = new MyHandler(this);

    private void initChildView() {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_voice_recording, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 216));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(view, layoutParams);
        initVoiceRecordingLayout(view);

        voiceRecorder = new VoiceRecorder(mHandler);

    }



    /**
     * Holds the layout only weakly, so queued messages don't keep a detached layout reachable. Any
     * message, whatever its code, just triggers a time refresh.
     */
    private static class MyHandler extends Handler {

        WeakReference<RelativeLayout> weakReference;

        MyHandler(RelativeLayout layout) {
            weakReference = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            ((VoiceRecordingLayout) weakReference.get()).lintVoiceRecording();

        }
    }

    private void lintVoiceRecording() {
        recordTime = voiceRecorder.recodSeconds();
        // This is an exact match only. With the default 180, a reading of 180 stops the recorder,
        // reports a duration of 180 and hides the panel. With no callback set, this branch does
        // nothing, not even the label update.
        if (recordTime == outputRecordTime) {
            if (onVoiceRecorderCallback != null) {
                voiceRecorder.stopRecoding();
                onVoiceRecorderCallback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), recordTime);
                String timeStr = formatMiss(recordTime);
                tvVoiceRecordingTime.setText(timeStr);
                setVisibility(GONE);
            }

        } else {
            String timeStr = formatMiss(recordTime);
            tvVoiceRecordingTime.setText(timeStr);
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        try {
            // Posting first shows the starting time at once. If starting fails, the partial
            // recording is discarded and a short toast asks the user to retry.
            mHandler.sendEmptyMessage(0);
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (voiceRecorder != null) {
                voiceRecorder.discardRecording();
            }
            Toast.makeText(context, "录音失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消录音
     */
    public void discardRecording() {
        try {
            // Discarding is skipped when nothing is recording, and any exception is only logged.
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives minutes and seconds, each padded to two digits, with whole hours dropped: 185 gives
     * 03:05 and 3725 gives 02:05.
     */
    public String formatMiss(int seconds) {
        String hour = (seconds % 3600) / 60 > 9 ? seconds % 3600 / 60 + "" : ("0" + seconds % 3600 / 60);
        String second = (seconds % 3600) % 60 > 9 ? seconds % 3600 % 60 + "" : "0" + seconds % 3600 % 60;
        return hour + ":" + second;
    }

    private void initVoiceRecordingLayout(@NonNull View view) {
        imgDown = view.findViewById(R.id.img_down);
        imgDown.setOnClickListener(this);
        tvVoiceRecordingHint = view.findViewById(R.id.tv_hint);
        tvVoiceRecordingHint.setText("按住说话");
        llVoiceRecording = view.findViewById(R.id.ll_voice_recording_time);
        tvVoiceRecordingTime = view.findViewById(R.id.tv_voice_recording_time);
        imgVoiceRecording = view.findViewById(R.id.img_voice_recording);
        imgVoiceRecording.setVoiceRecordingListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_down) {
            setVisibility(GONE);
        }
    }

    @Override
    public void voiceRecording(int status) {
        switch (status) {
            case ImageVoiceRecordingView.voiceRecordingView.DOWN_SPEAK:
                //开始录音
                //判断录音权限是否开启
                if (EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    tvVoiceRecordingHint.setVisibility(GONE);
                    llVoiceRecording.setVisibility(VISIBLE);
                    startRecording();
                } else {
                    if (onVoiceRecorderCallback != null) {
                        onVoiceRecorderCallback.pleasePostRecordPermissions();
                    }
                }
                break;
            case ImageVoiceRecordingView.voiceRecordingView.LOOSEN_THE_SAVE:
                tvVoiceRecordingHint.setVisibility(VISIBLE);
                llVoiceRecording.setVisibility(GONE);
                tvVoiceRecordingHint.setText("按住说话");
                if (onVoiceRecorderCallback != null) {
                    //结束录音，保存录音语音文件
                    int recoding = voiceRecorder.stopRecoding();
                    // A report is made only while recordTime is below the limit, because at the
                    // limit lintVoiceRecording has already stopped and reported.
                    if (recordTime < outputRecordTime) {
                        if (onVoiceRecorderCallback != null) {
                            onVoiceRecorderCallback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), recoding);
                        }
                    }
                    String timeStr = formatMiss(recoding);
                    tvVoiceRecordingTime.setText(timeStr);
                    // The panel hides only for a positive duration; otherwise it stays open with
                    // the hint restored.
                    if (recoding > 0) {
                        setVisibility(GONE);
                    }
                }
                break;
            case ImageVoiceRecordingView.voiceRecordingView.ON_THE_CANCEL:
                // The drag band only swaps the timer for the cancel hint; recording continues
                // until the release decides.
                tvVoiceRecordingHint.setText("上滑取消");
                tvVoiceRecordingHint.setVisibility(VISIBLE);
                llVoiceRecording.setVisibility(GONE);
                break;
            case ImageVoiceRecordingView.voiceRecordingView.CANCEL:
                tvVoiceRecordingHint.setVisibility(VISIBLE);
                llVoiceRecording.setVisibility(GONE);
                tvVoiceRecordingHint.setText("按住说话");
                // Hint and timer are reset before the recorder is asked to drop the file, so the
                // UI resets even if discarding throws.
                discardRecording();
                break;
            default:
                break;
        }
    }

   /**
    * onVoiceRecordComplete comes either from the time limit in lintVoiceRecording or from a
    * release. pleasePostRecordPermissions is called instead of recording when RECORD_AUDIO is
    * missing at press time.
    */
   public interface OnVoiceRecorderCallback {
        /**
         * 录音完成
         */
        void onVoiceRecordComplete(String voiceFilePath, long voiceDuration);

        /**
         * 提示开启权限
         */
        void pleasePostRecordPermissions();
    }
}
