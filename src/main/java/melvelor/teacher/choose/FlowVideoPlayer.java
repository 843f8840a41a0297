/*
 * Video player view built on the GSY base player that uses its own layout and drives only two
 * widgets, the start button and the thumbnail container. The base class's Wi-Fi, seek, volume and
 * brightness dialog hooks are overridden with empty bodies. A tap reaches onClickUiToggle, which
 * reads the inherited mCurrentState and switches between a "show" and a "clear" variant of that
 * state's UI. Whether the start button is currently visible decides which variant runs. Most
 * variants set the two widgets' visibility and then call updateStartImage, which picks the button
 * icon from the same mCurrentState.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import melvelor.teacher.R;

public class FlowVideoPlayer extends GSYVideoPlayer {
    public FlowVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FlowVideoPlayer(Context context) {
        super(context);
    }

    public FlowVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private ImageView imgVideoPlayer;

    @Override
    protected void init(Context context) {
        // findViewById can only find the icon once super.init has built the view hierarchy, so
        // this lookup must stay after it.
        super.init(context);

        imgVideoPlayer = findViewById(R.id.img_video_play);
    }

    @Override
    public int getLayoutId()
    {
        // The base class inflates this layout, so it has to contain every view id that the base
        // class and init look up.
        return R.layout.flow_video_player;
    }

    /**
     * Empty, so nothing is shown when the base class asks for its non-Wi-Fi playback prompt.
     */
    @Override
    protected void showWifiDialog() {

    }

    /**
     * Empty, like the volume and brightness pairs below, so no overlay is drawn when the base
     * class requests one during a drag gesture.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {

    }

    @Override
    protected void dismissProgressDialog() {

    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    @Override
    protected void dismissVolumeDialog() {

    }

    @Override
    protected void showBrightnessDialog(float brightnessPercent) {

    }

    @Override
    protected void dismissBrightnessDialog() {

    }

    /**
     * Tells the registered listener that playback was started from the thumbnail, passing the
     * source URL, title and this view. It then prepares the video and arms the timer that later
     * hides the controls.
     */
    @Override
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartThumb");
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    protected void onClickUiToggle() {
        // In fullscreen with the screen locked and locking enabled, a tap only re-shows the lock
        // button and changes no other control.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // The start button's visibility acts as the toggle bit: if it is visible, the tap clears
        // the UI, and if it is hidden, the tap shows it. Example: while playing with the button
        // visible, a tap calls changeUiToPlayingClear and hides both widgets. The next tap finds
        // the button invisible and calls changeUiToPlayingShow. Taps in the error and normal
        // states change nothing.
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (mStartButton != null) {
                    if (mStartButton.getVisibility() == VISIBLE) {
                        changeUiToPlayingBufferingClear();
                    } else {
                        changeUiToPlayingBufferingShow();
                    }
                }
                break;
            case CURRENT_STATE_PLAYING:
                if (mStartButton != null) {
                    if (mStartButton.getVisibility() == VISIBLE) {
                        changeUiToPlayingClear();
                    } else {
                        changeUiToPlayingShow();
                    }
                }
                break;
            case CURRENT_STATE_ERROR:

                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mStartButton != null) {
                    if (mStartButton.getVisibility() == VISIBLE) {
                        changeUiToCompleteClear();
                    } else {
                        changeUiToCompleteShow();
                    }
                }
                break;
            case CURRENT_STATE_PREPAREING:
                if (mStartButton != null) {
                    if (mStartButton.getVisibility() == VISIBLE) {
                        changeUiToPrepareingClear();
                    } else {
                        changeUiToPreparingShow();
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mStartButton != null) {
                    if (mStartButton.getVisibility() == VISIBLE) {
                        changeUiToPauseClear();
                    } else {
                        changeUiToPauseShow();
                    }
                }
                break;
            case CURRENT_STATE_NORMAL:
                break;
        }
    }

    /**
     * Both buffering variants hide both widgets, so a tap during buffering leaves the controls
     * hidden whichever branch runs. Only this variant refreshes the icon.
     */
    protected void changeUiToPlayingBufferingClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
    }

    /**
     * Only the start button is hidden here; the thumbnail keeps whatever visibility it already
     * had.
     */
    protected void changeUiToPrepareingClear() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    /**
     * Hides both widgets, then calls the inherited updatePauseCover, as changeUiToPauseShow also
     * does.
     */
    protected void changeUiToPauseClear() {
        Debuger.printfLog("changeUiToPauseClear");
        changeUiToClear();
        updatePauseCover();
    }

    protected void changeUiToClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    /**
     * In the complete state both branches of the toggle leave the button and thumbnail visible.
     * This one also refreshes the icon, which becomes the play image because the state is neither
     * playing nor error.
     */
    protected void changeUiToCompleteClear() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateStartImage();
    }

    @Override
    protected void hideAllWidget() {
        // Only the start button is hidden; the thumbnail container is left as it is.
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        // Idle state shows the thumbnail and the start button with the play icon.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        // While playing, the button stays visible over the video, and updateStartImage gives it
        // the pause icon.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToError() {
        // Shows the button without refreshing its icon. The error image is set only when
        // updateStartImage runs while the state is error.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void updateStartImage() {
        // The icon changes only when the start view is an ImageView. Example: PLAYING sets the
        // pause selector and ERROR the error selector. Every other state (pause, complete,
        // preparing, normal) gets the play selector.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    protected void resolveThumbImage(View thumbImageView) {
        // Replaces any earlier thumbnail so the container holds only the latest one. If the
        // container is null, the thumbnail is not attached.
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumbImageView);
        }
    }
}
