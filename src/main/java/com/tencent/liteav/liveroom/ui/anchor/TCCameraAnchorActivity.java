/*
 * Anchor screen of a live room: onCreate reads the room id, live id and streaming config from the
 * intent and starts the camera preview. The start button checks the config and starts pushing. The
 * live counts as started only when the pusher reports that pushing began, which starts the
 * once-a-second timer and posts the start record. Closing or going back stops a running push,
 * posts the end record and the quit event, and finishes; onDestroy stops a push that is still
 * running.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.liveroom.EventTcLiveData;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.model.AddLivingRecordModel;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.common.utils.TCUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

/**
 * The anchor's live room: camera preview, "开始直播" pushes the stream of the room and posts the
 * start (AddLivingRecordModel status 0), closing ends it (status 1) and posts
 * "live_quit_change_data" so that the lesson screen reloads.
 */
public class TCCameraAnchorActivity extends AppCompatActivity implements ITXLivePushListener {
    private TXLivePusher mPusher;
    private TextView mTvLiveTime;
    private View mBtnStart;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mRoomId, mLiveId;
    private TenCentConfigModel mConfig;
    private long mStartMillis;
    /**
     * Reposts itself every second and shows whole seconds since the push began, e.g. 125000 ms
     * elapsed gives 125.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTvLiveTime.setText(TCUtils.formattedTime((System.currentTimeMillis() - mStartMillis) / 1000));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trtcliveroom_activity_camera_anchor);
        // A missing room_id leaves null, so startLive refuses; a present one is read as a long and
        // turned into text, so the default 0 becomes "0".
        mRoomId = getIntent().hasExtra("room_id") ? String.valueOf(getIntent().getLongExtra("room_id", 0)) : null; // the callers put a long
        mLiveId = getIntent().getStringExtra("LIVE_ID");
        mConfig = getIntent().getParcelableExtra("ten_cent_config_model");
        ((TextView) findViewById(R.id.tv_live_title)).setText(getIntent().getStringExtra("live_title"));
        ((TextView) findViewById(R.id.tv_author_name)).setText(getIntent().getStringExtra("author_name"));
        TCUtils.showPicWithUrl(this, (ImageView) findViewById(R.id.img_live_author),
                getIntent().getStringExtra("author_header"), R.drawable.trtcliveroom_bg_cover);
        mTvLiveTime = findViewById(R.id.tv_time);
        mBtnStart = findViewById(R.id.btn_start_live);
        mPusher = new TXLivePusher(this);
        mPusher.setPushListener(this);
        mPusher.startCameraPreview((TXCloudVideoView) findViewById(R.id.video_view));
        mBtnStart.setOnClickListener(v -> startLive());
        findViewById(R.id.btn_anchor_cancel).setOnClickListener(v -> quit());
    }

    private void startLive() {
        if (mConfig == null || TextUtils.isEmpty(mConfig.getBizId()) || TextUtils.isEmpty(mRoomId)) {
            Toast.makeText(this, "直播参数错误，无法开始直播", Toast.LENGTH_SHORT).show();
            return;
        }
        // A zero return only means the request was taken; the start record waits for PUSH_BEGIN in
        // onPushEvent.
        if (mPusher.startPusher(TCUtils.pushUrl(mConfig.getBizId(), mRoomId)) != 0) {
            Toast.makeText(this, "推流失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            mBtnStart.setVisibility(View.GONE);
            mStartMillis = System.currentTimeMillis();
            mHandler.post(mTick);
            EventBus.getDefault().post(new AddLivingRecordModel(mLiveId, mRoomId, 0));
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    private void quit() {
        // The end record goes out only for a running push, so a live that never started is not
        // recorded as ended; the quit event is posted either way.
        if (mPusher.isPushing()) {
            mPusher.stopPusher();
            EventBus.getDefault().post(new AddLivingRecordModel(mLiveId, mRoomId, 1));
        }
        EventBus.getDefault().post(new EventTcLiveData<>("live_quit_change_data", mLiveId));
        finish();
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting timer, which would otherwise keep writing to the views after
        // the activity is gone.
        mHandler.removeCallbacks(mTick);
        // Cleared first so that stopping the pusher sends no more events to this activity.
        mPusher.setPushListener(null);
        // After quit has stopped the push this is false, so the end record is not posted twice.
        if (mPusher.isPushing()) {
            mPusher.stopPusher();
            EventBus.getDefault().post(new AddLivingRecordModel(mLiveId, mRoomId, 1));
        }
        mPusher.stopCameraPreview(true);
        super.onDestroy();
    }
}
