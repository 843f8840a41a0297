/*
 * Drives one viewing through AudiencePresenter and the player: onCreate attaches the presenter,
 * fills the anchor header from intent extras and starts FLV playback with this activity as
 * listener, and onPlayEvent reports the view and raises the finish dialog. The presenter stays
 * attached from onCreate to onDestroy, so its loading and error callbacks reach this view only in
 * that window.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.liveroom.EventTcLiveData;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.AddLessonViewModel;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.common.utils.TCUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

/**
 * The audience's live room: plays the room's stream, records the view on the server when it
 * starts and when it ends, shows the finish dialog when the live ends or can't be reached, and
 * on leaving posts the quit event of the screen it came from (from_type 1: the lesson screen).
 */
public class TCAudienceActivity extends AppCompatActivity implements IAudienceView, ITXLivePlayListener {
    private TXLivePlayer mPlayer;
    private AudiencePresenter mPresenter;
    private ProgressDialog mDialog;
    /**
     * Wall-clock time of PLAY_EVT_PLAY_BEGIN; 0 means playback never began, which makes
     * onPlayEvent skip the closing report and show 00:00:00.
     */
    private long mStartMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trtcliveroom_activity_audience);
        mPresenter = new AudiencePresenter(this);
        mPresenter.attachView(this);
        ((TextView) findViewById(R.id.tv_author_name)).setText(getIntent().getStringExtra("pusher_name"));
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.img_live_author),
                getIntent().getStringExtra("pusher_avatar"), R.drawable.trtcliveroom_bg_cover);
        findViewById(R.id.btn_anchor_cancel).setOnClickListener(v -> quit());
        mPlayer = new TXLivePlayer(this);
        mPlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.video_view));
        mPlayer.setPlayListener(this);
        TenCentConfigModel config = getIntent().getParcelableExtra("ten_cent_config_model");
        // A missing config gives an empty bizId, so the address still builds and startPlay is
        // still called.
        String bizId = config == null ? "" : config.getBizId();
        mPlayer.startPlay(TCUtils.playUrl(bizId, String.valueOf(getIntent().getLongExtra("group_id", 0))), TXLiveConstants.PLAY_TYPE_LIVE_FLV);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            mStartMillis = System.currentTimeMillis();
            postView(0);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // Whole seconds since play began, e.g. 125400 ms gives 125, which formattedTime shows
            // as 00:02:05.
            long watched = mStartMillis == 0 ? 0 : (System.currentTimeMillis() - mStartMillis) / 1000;
            if (mStartMillis != 0) postView((int) watched);
            Bundle args = new Bundle();
            args.putString("live_total_time", TCUtils.formattedTime(watched));
            args.putString("author_name", getIntent().getStringExtra("pusher_name"));
            args.putString("author_header", getIntent().getStringExtra("pusher_avatar"));
            FinishWatchLiveDialogFragment dialog = new FinishWatchLiveDialogFragment();
            dialog.setArguments(args);
            // Not cancelable, so back and outside taps do not dismiss the dialog.
            dialog.setCancelable(false);
            // commitAllowingStateLoss lets the dialog be added even when the event arrives after
            // the activity's state was saved, where commit would throw.
            getSupportFragmentManager().beginTransaction().add(dialog, "FinishWatchLiveDialogFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Both play and last second get the same count: 0 for the opening report, the watched seconds
     * for the closing one.
     */
    private void postView(int seconds) {
        AddLessonViewModel model = new AddLessonViewModel();
        model.setLessonId(getIntent().getStringExtra("live_id"));
        model.setUserId(getIntent().getStringExtra("user_id"));
        model.setPlaySecond(seconds);
        model.setLastSecond(seconds);
        mPresenter.postAddLessonView(model);
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    private void quit() {
        // Playback stops before the quit event goes out; onDestroy stops it again.
        mPlayer.stopPlay(true);
        // from_type 1 picks live_quit_change_data; any other value, or a missing extra read as 0,
        // picks live_quit_set_change_data. The event carries the live_id.
        EventBus.getDefault().post(new EventTcLiveData<>(getIntent().getIntExtra("from_type", 0) == 1
                ? "live_quit_change_data" : "live_quit_set_change_data", getIntent().getStringExtra("live_id")));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through quit, so the quit event is posted as well as the activity finishing.
        quit();
    }

    @Override
    protected void onDestroy() {
        mPlayer.stopPlay(true);
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoadingProgressDialog() {
        showLoadingProgressDialog("加载中…");
    }

    @Override
    public void showLoadingProgressDialog(String msg) {
        // One dialog is created lazily and reused, so repeated calls change its message instead of
        // stacking dialogs.
        if (mDialog == null) mDialog = new ProgressDialog(this);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    @Override
    public void hindLoadingProgressDialog() {
        // Does nothing when no dialog was ever made or it is already closed.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void onError(String e) {
        Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
    }
}
