/*
 * Extends the GSY standard video player with a custom layout that adds Lelink screen-casting
 * controls and live-session overlays on top of the normal playback controls. The host must call
 * setHandler before casting starts, set the target device with setLelinkServiceInfo, and hand
 * getPlayerListener to the SDK. The SDK callbacks are then posted through that handler so they run
 * where the views are touched. They update the isLinkVideoPlay and isLinkVideoPaused flags and the
 * cast widgets, then forward events to the OnLinkPlayListener. Taps on the cast controls call the
 * SDK directly, while showLineWidget and hideAllWidget choose which live-status groups are
 * visible.
 */
package melvelor.teacher.v_course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import melvelor.teacher.R;
import melvelor.teacher.v_course.ui.lelink.ThrowLinkActivity;

import moe.codeest.enviews.ENPlayView;

/**
 * 课程视频播放控制器
 */
public class VCourseVideoPlayer extends StandardGSYVideoPlayer implements View.OnClickListener {

    /**
     * Both are bound in init; mImgEnd stops casting, and mImgThrowScreen opens the device picker.
     */
    private ImageView mImgThrowScreen, mImgEnd;

    private ImageView mImgLinkIcon, mImgLinkPlay;
    private TextView mTvLinkStatus, mTvSwitchEquipment, mTvLinkCurrent;
    private TextView mTvLinkNoPlay, mTvLinkStartTime;
    private SeekBar mProgressLink;
    /**
     * Each ConstraintLayout Group toggles the visibility of several layout views at once, so
     * showLineWidget and hideAllWidget switch whole overlays with one call per group.
     */
    private Group mGroupLink, mGroupLinkCountDown, mGroupGoLivingRoom, mGroupLivePlayNoStart,
            mGroupAuthorLiveStatus, mGroupAuthorLiveStartPlay;
    private Button mBtnGoLiveRoom, mBtnAGoLiveRoom;//直播 进入直播间

    private TextView mTvALivePlayStatus, mTvALinkTime;

    /**
     * Every SDK callback below posts through this handler, so setHandler must run before the SDK
     * can call the listener.
     */
    private Handler mHandler;
    //乐播投屏SDK监听
    private final ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        // Sets the status text to name the device, taken from strThrowScreenName, while the
        // receiver is loading.
        @Override
        public void onLoading() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If setLelinkServiceInfo was never given a non-null device,
                    // strThrowScreenName is null and Java string concatenation inserts the text
                    // null.
                    mTvLinkStatus.setText("正在" + strThrowScreenName + "上播放");
                }
            });
        }

        @Override
        public void onStart() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Playing and paused are kept as two flags because the play button needs three
                    // states: playing (pause it), paused (resume it) and neither (start a new
                    // cast).
                    isLinkVideoPlay = true;
                    isLinkVideoPaused = false;
                    mImgLinkPlay.setImageResource(R.drawable.icon_video_pause);
                    if (OnLinkPlayListener != null)
                        OnLinkPlayListener.onLinkVideoStart();
                }
            });
        }

        @Override
        public void onPause() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The pause flag set here makes the next img_link_play click resume the
                    // receiver instead of sending the URL again.
                    isLinkVideoPlay = false;
                    isLinkVideoPaused = true;
                    mImgLinkPlay.setImageResource(R.drawable.icon_video_play);
                    if (OnLinkPlayListener != null)
                        OnLinkPlayListener.onLinkVideoPause();
                }
            });
        }

        @Override
        public void onStop() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing both flags means the next img_link_play click sends mOriginUrl to
                    // the device again rather than calling resume.
                    isLinkVideoPlay = false;
                    isLinkVideoPaused = false;
                    if (OnLinkPlayListener != null)
                        OnLinkPlayListener.onLinkVideoStop();
                }
            });
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onSeekComplete(int i) {

        }

        @Override
        public void onError(int i, int i1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The SDK error codes are ignored; any error only shows the fixed failure
                    // text.
                    mTvLinkStatus.setText("投屏失败");
                }
            });
        }


        @Override
        public void onInfo(int i, int i1) {

        }

        @Override
        public void onInfo(int type, final String msg) {

        }

        @Override
        public void onPositionUpdate(final long duration, final long position) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The SDK position is turned into a 0–100 percentage in long arithmetic. For
                    // example, position 50000 with duration 200000 gives 5000000 / 200000 = 25. A
                    // zero or negative duration gives 0 instead of dividing by zero.
                    int currentProgressLink = duration > 0 ? (int) ((position * 100) / duration) : 0;
                    mProgressLink.setProgress(currentProgressLink);
                    if (OnLinkPlayListener != null)
                        OnLinkPlayListener.onPositionUpdate(currentProgressLink, duration, position);
                }
            });
        }

        @Override
        public void onVolumeChanged(float percent) {

        }
    };
    //乐播投屏视频 暂停 开始 监听
    private OnLinkPlayListener OnLinkPlayListener;
    /**
     * This is the connected cast target; it is cleared to null when casting is ended or the device
     * is switched.
     */
    private LelinkServiceInfo lelinkServiceInfo;
    private OnLivePlayListener onLivePlayListener;

    /**
     * The listener callbacks update this flag and the next one, and the img_link_play and
     * tv_switch_equipment clicks read them.
     */
    private boolean isLinkVideoPlay;
    private boolean isLinkVideoPaused;
    /**
     * The name is copied only when a non-null device is set, so passing null keeps the previous
     * name.
     */
    private String strThrowScreenName;
    //是否已经有投屏连接
    private boolean throwScreenLink;
    //视频是否在投屏
    private boolean throwOnScreen;
    //播放的类型
    private int fromType;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public boolean isThrowScreenLink() {
        return throwScreenLink;
    }

    public boolean isThrowOnScreen() {
        return throwOnScreen;
    }

    public void setThrowScreenLink(boolean throwScreenLink) {
        this.throwScreenLink = throwScreenLink;
    }

    public void setThrowOnScreen(boolean throwOnScreen) {
        this.throwOnScreen = throwOnScreen;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setOnLinkPlayListener(OnLinkPlayListener onLinkPlayListener) {
        OnLinkPlayListener = onLinkPlayListener;
    }

    /**
     * Sets the device used by the disconnect calls and by img_link_play, and stores its name for
     * the loading status text.
     */
    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
        if (lelinkServiceInfo != null)
            strThrowScreenName = lelinkServiceInfo.getName();
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setOnLivePlayListener(OnLivePlayListener onLivePlayListener) {
        this.onLivePlayListener = onLivePlayListener;
    }

    public VCourseVideoPlayer(Context context) {
        super(context);
    }

    public VCourseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The base init inflates getLayoutId first, so the custom view ids below can be found only
        // after this call.
        super.init(context);
        //投屏按钮(未连接)
        mImgThrowScreen = findViewById(R.id.img_throw_screen);
        //投屏 连接视图
        mGroupLink = findViewById(R.id.group_link);
        //投屏连接图标
        mImgLinkIcon = findViewById(R.id.img_link_icon);
        mTvLinkStatus = findViewById(R.id.tv_link_status);
        //切换设备
        mTvSwitchEquipment = findViewById(R.id.tv_switch_equipment);
        // This click, img_end and img_link_play are all routed to onClick below, which tells them
        // apart by view id.
        mTvSwitchEquipment.setOnClickListener(this);
        //停止投屏
        mImgEnd = findViewById(R.id.img_end);
        mImgEnd.setOnClickListener(this);
        //已投屏上 播放
        mImgLinkPlay = findViewById(R.id.img_link_play);
        mImgLinkPlay.setOnClickListener(this);
        //已投屏上 当前时间
        mTvLinkCurrent = findViewById(R.id.tv_link_current);
        //已投屏上 进度条
        mProgressLink = findViewById(R.id.progress_link);
        //投屏时的倒计时
        mGroupLinkCountDown = findViewById(R.id.group_link_count_down);
        //直播未开始
        mTvLinkNoPlay = findViewById(R.id.tv_link_no_play);
        //直播开始时间
        mTvLinkStartTime = findViewById(R.id.tv_link_start_time);

        // Notifies the host first, then opens ThrowLinkActivity to pick a cast device.
        mImgThrowScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnLinkPlayListener != null)
                    OnLinkPlayListener.clickThrowScreen();
                // The intent is built from getActivityContext() but launched through getContext().
                getContext().startActivity(new Intent(getActivityContext(), ThrowLinkActivity.class));
            }
        });
        //进入直播
        mBtnGoLiveRoom = findViewById(R.id.btn_go_live_room);
        // The viewer's and the author's enter buttons both fire the same callback; the host
        // decides what the click means.
        mBtnGoLiveRoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLivePlayListener != null)
                    onLivePlayListener.livePlayCallBackByVideoPlayer();
            }
        });
        mGroupLivePlayNoStart = findViewById(R.id.group_live_play_no_start);
        mGroupGoLivingRoom = findViewById(R.id.group_go_living_room);
        mGroupAuthorLiveStartPlay = findViewById(R.id.group_author_live_start_play);
        mTvALivePlayStatus = findViewById(R.id.tv_a_live_play_status);
        mTvALinkTime = findViewById(R.id.tv_a_link_time);
        mBtnAGoLiveRoom = findViewById(R.id.btn_a_go_live_room);
        mBtnAGoLiveRoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLivePlayListener != null)
                    onLivePlayListener.livePlayCallBackByVideoPlayer();
            }
        });
        mGroupAuthorLiveStatus = findViewById(R.id.group_author_live_status);
    }

    /**
     * 停止投屏播放 并断开投屏连接
     */
    public void pauseVideoLink() {
        // Stops playback on the receiver and then drops the connection; the device field and the
        // two cast flags are left unchanged.
        LelinkSourceSDK.getInstance().stopPlay();
        LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo);
    }

    /**
     * 显示 投屏相关视图
     * 连接状态 播放状态
     */
    public void showThrowScreenWidget() {
        // Shows the cast group and hides the countdown group, since the two overlays share the
        // video area.
        mGroupLink.setVisibility(VISIBLE);
        mGroupLinkCountDown.setVisibility(GONE);
        mTvLinkStatus.setText("视频投屏中");
    }

    /**
     * 隐藏 投屏 相关视图
     * 未连接状态
     */
    public void hideThrowScreenWidget() {
        mGroupLink.setVisibility(GONE);
        mGroupLinkCountDown.setVisibility(GONE);
        mTvLinkStatus.setText("");
    }

    /**
     * 显示 直播相关视图
     *
     * @param livePlayStatus 未开始:0 开始:1 结束:2 停止:3
     * @param viewType       非作者:0 作者:1
     */
    public void showLineWidget(int livePlayStatus, int viewType, @NonNull String time) {
        // Always hides the cast group and shows the countdown group first. Then only these
        // combinations change further groups: status 0 or 2 for a viewer, and status 0, 2 or 3 for
        // the author. Any other pair, such as status 1 for the author, leaves the remaining groups
        // as they were.
        mGroupLink.setVisibility(GONE);
        mGroupLinkCountDown.setVisibility(VISIBLE);
        // The first chain handles viewers (viewType 0), and the separate checks below handle the
        // author, so exactly one branch can match a given pair.
        if (livePlayStatus == 1 && viewType == 0) {//直播开始 非作者
            mGroupGoLivingRoom.setVisibility(VISIBLE);
            mGroupLivePlayNoStart.setVisibility(GONE);
            mGroupAuthorLiveStartPlay.setVisibility(GONE);
        } else if (livePlayStatus == 0 && viewType == 0) {//直播未开始 非作者
            mGroupGoLivingRoom.setVisibility(GONE);
            mGroupLivePlayNoStart.setVisibility(VISIBLE);
            mGroupAuthorLiveStartPlay.setVisibility(GONE);
            mTvLinkNoPlay.setText("直播未开始");
            mTvLinkStartTime.setText(time);
        } else if (livePlayStatus == 2 && viewType == 0) {//直播结束 非作者
            mGroupGoLivingRoom.setVisibility(GONE);
            mGroupLivePlayNoStart.setVisibility(VISIBLE);
            mGroupAuthorLiveStatus.setVisibility(GONE);
            mGroupAuthorLiveStartPlay.setVisibility(GONE);
            mTvLinkNoPlay.setText("直播已结束");
            mTvLinkStartTime.setText("");
        }

        // For an author whose session has not started, the time is shown and the shared author
        // button is labelled to start the session.
        if (livePlayStatus == 0 && viewType == 1) {//直播未开始 作者
            mGroupLivePlayNoStart.setVisibility(GONE);
            mGroupGoLivingRoom.setVisibility(GONE);
            mGroupAuthorLiveStatus.setVisibility(VISIBLE);
            mGroupAuthorLiveStartPlay.setVisibility(VISIBLE);
            mTvALivePlayStatus.setText("直播未开始");
            mTvALinkTime.setText(time);
            mBtnAGoLiveRoom.setText("开始直播");
        } else if (livePlayStatus == 2 && viewType == 1) {//直播结束 作者
            mGroupLivePlayNoStart.setVisibility(GONE);
            mGroupGoLivingRoom.setVisibility(GONE);
            mGroupAuthorLiveStartPlay.setVisibility(GONE);
            mGroupAuthorLiveStatus.setVisibility(VISIBLE);
            mTvALivePlayStatus.setText("直播已结束");
            mTvALinkTime.setText("");
            mBtnAGoLiveRoom.setText("");
        }

        // Status 3 for the author uses the same ended text as status 2 but keeps the button group
        // visible, labelled to resume the session.
        if (livePlayStatus == 3 && viewType == 1) {//直播停止 作者
            mGroupLivePlayNoStart.setVisibility(GONE);
            mGroupGoLivingRoom.setVisibility(GONE);
            mGroupAuthorLiveStatus.setVisibility(VISIBLE);
            mGroupAuthorLiveStartPlay.setVisibility(VISIBLE);
            mTvALivePlayStatus.setText("直播已结束");
            mTvALinkTime.setText("");
            mBtnAGoLiveRoom.setText("继续直播");
        }
    }

    /**
     * 隐藏全部 投屏与 直播的相关视图
     */
    @Override
    public void hideAllWidget() {
        // The base method hides the control bars when its dismiss timer runs or a tap toggles them;
        // these six groups are hidden after it.
        super.hideAllWidget();
        // These are the six groups that showThrowScreenWidget and showLineWidget can make visible,
        // so none of them stays on screen with the controls hidden.
        mGroupLink.setVisibility(GONE);
        mGroupLinkCountDown.setVisibility(GONE);
        mGroupGoLivingRoom.setVisibility(GONE);
        mGroupLivePlayNoStart.setVisibility(GONE);
        mGroupAuthorLiveStatus.setVisibility(GONE);
        mGroupAuthorLiveStartPlay.setVisibility(GONE);
    }

    /**
     * The host passes this to the Lelink SDK so that playback events reach the callbacks above.
     */
    public ILelinkPlayerListener getPlayerListener() {
        return playerListener;
    }

    /**
     * Exposes the base player's total-time view so the host can update it, for example while
     * casting.
     */
    public TextView getTotalTimeTextView() {
        return mTotalTimeTextView;
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // After the base method lays out the normal and error states, the bottom control bar is
        // forced visible in both.
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mBottomContainer, VISIBLE);
    }

    /**
     * The layout returned here must contain every id looked up in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.widget_v_course_video_player;
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView mENPlayView = (ENPlayView) mStartButton;
            // The start button's morph animation runs for 500 ms. Only the playing state shows the
            // pause form; error and every other state show the play form.
            mENPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mENPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                mENPlayView.pause();
            } else {
                mENPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // An ImageView start button gets the error drawable only in the error state, and the
            // play icon in all other non-playing states.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * 取消乐播投屏连接
     */
    public void disconnectTrowLink() {
        LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo);
    }


    @Override
    public void onClick(View v) {
        // The base player handles its own controls first; this class then acts only on its three
        // cast view ids.
        super.onClick(v);
        int i = v.getId();
        // Ending a cast hides the cast widgets, stops and disconnects, then clears both cast flags
        // and the device. After that, img_link_play cannot start a new cast until
        // setLelinkServiceInfo is called again.
        if (i == R.id.img_end) {
            hideThrowScreenWidget();
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo);
            throwOnScreen = false;
            throwScreenLink = false;
            lelinkServiceInfo = null;
        } else if (i == R.id.tv_switch_equipment) {
            // Pauses only when the receiver is playing. It then stops, disconnects, clears the
            // device and opens the picker so the user can choose another device.
            if (isLinkVideoPlay)
                LelinkSourceSDK.getInstance().pause();
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().disConnect(lelinkServiceInfo);
            throwOnScreen = false;
            throwScreenLink = false;
            lelinkServiceInfo = null;
            getContext().startActivity(new Intent(getActivityContext(), ThrowLinkActivity.class));

        } else if (i == R.id.img_link_play) {
            // Pauses the receiver if it is playing; otherwise the branch below either resumes the
            // paused receiver or starts a new cast.
            if (isLinkVideoPlay) {
                LelinkSourceSDK.getInstance().pause();
            } else {
                // A paused receiver is resumed in place. Otherwise the current mOriginUrl is re-sent
                // to the connected device; with no device selected the click does nothing.
                if (isLinkVideoPaused) {
                    LelinkSourceSDK.getInstance().resume();
                } else if (lelinkServiceInfo != null) {
                    LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                    lelinkPlayerInfo.setUrl(mOriginUrl);
                    lelinkPlayerInfo.setType(102);
                    lelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
                    LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                }
            }
        }
    }


    /**
     * 乐播投屏视频 暂停 开始 监听
     */
    public interface OnLinkPlayListener {

        /**
         * progress is the 0–100 value computed from position and duration, in the SDK's units.
         */
        void onPositionUpdate(int progress, long duration, long position);

        void onLinkVideoStart();

        void onLinkVideoPause();

        void onLinkVideoStop();

        /**
         * Called just before the device picker activity is started from the cast button.
         */
        void clickThrowScreen();
    }

    /**
     * 直播已开始 跳转直播界面
     */
    public interface OnLivePlayListener {
        /**
         * Fired by both enter-live buttons, for viewers and for the author alike.
         */
        void livePlayCallBackByVideoPlayer();
    }
}
