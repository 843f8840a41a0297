// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player with the standard controls: start button, thumbnail, bottom
// bar and fullscreen lock shown per state, a text box for seek/volume/brightness drags and a dialog before playing
// over mobile data.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private TextView dialogText;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        dialogText = new TextView(context);
        dialogText.setTextColor(Color.WHITE);
        dialogText.setBackgroundColor(0xAA000000);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        dialogText.setPadding(pad, pad / 2, pad, pad / 2);
        dialogText.setVisibility(GONE);
        addView(dialogText, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    private void showText(String text) {
        dialogText.setText(text);
        dialogText.setVisibility(VISIBLE);
        dialogText.bringToFront();
    }

    @Override
    protected void showWifiDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setMessage("当前为非WiFi网络，播放将消耗流量，是否继续？")
                .setPositiveButton("继续播放", (d, w) -> startPlayLogic())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        showText(seekTime + " / " + totalTime);
    }

    @Override
    protected void dismissProgressDialog() {
        dialogText.setVisibility(GONE);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        showText("音量 " + volumePercent + "%");
    }

    @Override
    protected void dismissVolumeDialog() {
        dialogText.setVisibility(GONE);
    }

    @Override
    protected void showBrightnessDialog(float brightnessPercent) {
        showText("亮度 " + (int) (brightnessPercent * 100) + "%");
    }

    @Override
    protected void dismissBrightnessDialog() {
        dialogText.setVisibility(GONE);
    }

    /** In locked fullscreen a tap only shows the lock; otherwise it hides the controls or shows them for the state. */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            default: return;
        }
        startDismissControlViewTimer();
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    private void lock() {
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    @Override
    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        lock();
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        lock();
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        lock();
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        lock();
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        lock();
    }

    /** Pause icon while playing, play icon otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
