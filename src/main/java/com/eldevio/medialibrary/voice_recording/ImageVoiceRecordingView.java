/*
 * Turns touches on an image into four recording states for one listener: a press starts recording,
 * a vertical drag far enough away arms cancelling, and the release either saves or cancels. The
 * press y and the isNoMove flag carry state between events. Moves set or clear the flag, and the
 * release reads it and resets it. With no listener set, touches fall through to the normal image
 * view handling.
 */
package com.eldevio.medialibrary.voice_recording;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * app专用录音按钮view,可响应按住说话、上滑取消等功能
 */
public class ImageVoiceRecordingView extends AppCompatImageView {

    private OnVoiceRecordingListener voiceRecordingListener;

    /**
     * Set once a drag goes more than 300 px from the press point, and cleared by a drag back into
     * the 200–250 px band or by the release; true at release means cancel.
     */
    private boolean isNoMove;

    /**
     * 按下时的y坐标
     */
    private float y;

    public ImageVoiceRecordingView(Context context) {
        this(context, null);
    }

    public ImageVoiceRecordingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageVoiceRecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVoiceRecordingListener(OnVoiceRecordingListener voiceRecordingListener) {
        this.voiceRecordingListener = voiceRecordingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed while a listener is set, so the view keeps getting the moves and
        // the release of the same gesture.
        if (voiceRecordingListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isNoMove){
                        voiceRecordingListener.voiceRecording(voiceRecordingView.CANCEL);
                    } else {
                        voiceRecordingListener.voiceRecording(voiceRecordingView.LOOSEN_THE_SAVE);
                    }
                    isNoMove = false;

                    break;
                case MotionEvent.ACTION_DOWN:
                    y = event.getY();
                    voiceRecordingListener.voiceRecording(voiceRecordingView.DOWN_SPEAK);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance is in pixels and counts either direction. Example: pressed at
                    // y=900, a move to y=580 gives 320, which sets the flag, so a release cancels.
                    // Moving back to y=680 gives 220, which reports ON_THE_CANCEL and clears the
                    // flag, so a release saves. Distances up to 200, or from 250 to 300, change
                    // nothing.
                    float v = Math.abs(event.getY() - y);
                    if (v > 200 && v < 250) {
                        isNoMove = false;
                        voiceRecordingListener.voiceRecording(voiceRecordingView.ON_THE_CANCEL);
                    } else if ( v > 300) {
                        isNoMove = true;
                    }
                    break;
                default:
                    break;

            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public interface OnVoiceRecordingListener {
        void voiceRecording(int status);
    }

    @IntDef({voiceRecordingView.DOWN_SPEAK,
            voiceRecordingView.LOOSEN_THE_SAVE,
            voiceRecordingView.ON_THE_CANCEL,
            voiceRecordingView.CANCEL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface voiceRecordingView {
        /**
         * 按下 开始录音
         */
        int DOWN_SPEAK = 0;
        /**
         * 松开 保存录音文件
         */
        int LOOSEN_THE_SAVE = 1;
        /**
         * 上滑 取消状态
         */
        int ON_THE_CANCEL = 2;
        /**
         * 取消录音
         */
        int CANCEL = 3;

    }
}
