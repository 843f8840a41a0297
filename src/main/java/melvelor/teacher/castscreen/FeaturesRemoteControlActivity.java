/*
 * Turns button taps into remote-control commands sent to the cast server. Each tap vibrates and
 * queues a `sendMessage` task on a five-thread pool. The task builds a `ClientToServerMessage`
 * whose type is the `RemoteControl` ordinal and whose content is a command ordinal. It sends this
 * through the `LClient` obtained from `SocketConnectionServices`. The pool is created in `onStart`
 * and shut down by the return button, the back key or `onDestroy`. EventBus delivers
 * `SOCKET_CONTROL_TYPE` events here so a "0" payload shows an unavailable-feature toast.
 */
package melvelor.teacher.castscreen;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.castscreen.method.BookControlCommands;
import melvelor.teacher.castscreen.method.ClientToServerMessage;
import melvelor.teacher.castscreen.method.ClientToServerMessageType;
import melvelor.teacher.castscreen.method.MusicControlCommands;
import melvelor.teacher.common.EventData;
import melvelor.teacher.theme.ToolBarBaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能遥控器，发送遥控信号
 */
public class FeaturesRemoteControlActivity extends ToolBarBaseActivity implements View.OnClickListener{

    private static final String TAG = FeaturesRemoteControlActivity.class.getName();

    private TextView mTxtControlName;

    private ImageView mImgStart;    //开始

    private ImageView mImgVolumePlus;    //加音量

    private ImageView mImgVolumeLess;    //减音量

    private ImageView mImgPreviousPiece;    //上一个

    private ImageView mImgNextTreck;    //下一首歌

    private int controlType;   //控制类型

    private boolean isPlay;     //是否播放

    /**
     * Cached connection, filled lazily so that a client created after `onCreate` is still picked
     * up at send time.
     */
    private LClient mClient;       //发送信息的对象

    private Vibrator mVibrator;

    /**
     * Replaced on each `onStart`; it becomes null after the return button or the back key, so the
     * tap handler depends on `onStart` having run since.
     */
    private ExecutorService mService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_remote_control);

        EventBus.getDefault().register(this);
        initViews();
        // Read here, and fetched again by sendControlType while it is still null. If no client
        // exists at send time, the send throws NullPointerException, which sendControlType catches.
        mClient = SocketConnectionServices.getmLClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shutting down the old pool first keeps tasks from an earlier start from still sending;
        // `shutdownNow` also discards queued tasks and interrupts running ones.
        if (mService != null) {
            mService.shutdownNow();
        }
        // With five threads, taps made in quick succession may be sent in a different order than
        // they were pressed.
        mService = Executors.newFixedThreadPool(5);
    }

    @Override
    public void onCreatellRetrun(LinearLayout lltRetrun) {
        lltRetrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stopping the pool before finishing drops any commands still queued, so none go
                // out after the screen closes.
                if (mService != null) {
                    mService.shutdownNow();
                    mService = null;
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Here the activity only finishes when a pool exists; `super.onKeyDown` still runs for
            // every key, back included.
            if (mService != null) {
                mService.shutdownNow();
                mService = null;
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {

        // `mTxtTitle` comes from the toolbar base class and may be absent; the title falls back to
        // "功能遥控" when the activity has none.
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(18);
            mTxtTitle.setText(getTitle() != null ? getTitle() : "功能遥控");
        }

        mTxtControlName = (TextView) findViewById(R.id.txt_remote_control);  //所属的功能遥控类型

        mImgStart = (ImageView) findViewById(R.id.img_play);  //开始的
        mImgStart.setOnClickListener(this);

        mImgVolumePlus = (ImageView) findViewById(R.id.img_volume_plus);  //加音量
        mImgVolumePlus.setOnClickListener(this);

        mImgVolumeLess = (ImageView) findViewById(R.id.img_volume_less);   //减音量
        mImgVolumeLess.setOnClickListener(this);

        mImgPreviousPiece = (ImageView) findViewById(R.id.img_previous_piece);  //上一曲
        mImgPreviousPiece.setOnClickListener(this);

        mImgNextTreck = (ImageView) findViewById(R.id.img_next_track);     //下一曲
        mImgNextTreck.setOnClickListener(this);

    }

    /***
     * 事件
     *
     */
    public void onEventMainThread(EventData<String> eventData) {
        // EventBus calls this on the main thread because of its method name; it only receives
        // events between `register` in `onCreate` and `unregister` in `onDestroy`. Any payload
        // other than "0" is ignored.
        if (eventData != null) {
            if (eventData.getStrNet().equals("SOCKET_CONTROL_TYPE")) {
                if (eventData.getT().equals("0")) {
                    ToastUtils.shortToastMessage("当前功能不可用");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Interrupts sends still in flight so no worker outlives the activity.
        if (mService != null) {
            mService.shutdownNow();
        }
    }

    @Override
    public void onClick(View v) {
        // Vibration happens for every click, before the id is checked.
        setVirbrator();   //按下的震动
        switch (v.getId()) {
            case R.id.img_play:    //停止或播放键
                // Commands travel as enum ordinals, so reordering the constants in
                // `MusicControlCommands` or `BookControlCommands` changes the numbers the server
                // receives.
                mService.execute(new sendMessage(ClientToServerMessageType.RemoteControl.ordinal(), MusicControlCommands.Pause.ordinal()));
                break;
            case R.id.img_next_track:       //下一条
                mService.execute(new sendMessage(ClientToServerMessageType.RemoteControl.ordinal(), BookControlCommands.Next.ordinal()));
                break;
            case R.id.img_volume_plus:     //加音量
                mService.execute(new sendMessage(ClientToServerMessageType.RemoteControl.ordinal(), MusicControlCommands.VolumeIncrease.ordinal()));
                break;
            case R.id.img_volume_less:      //减音量
                mService.execute(new sendMessage(ClientToServerMessageType.RemoteControl.ordinal(), MusicControlCommands.VolumeDecrease.ordinal()));
                break;
            case R.id.img_previous_piece:    //上一条
                mService.execute(new sendMessage(ClientToServerMessageType.RemoteControl.ordinal(), MusicControlCommands.Previous.ordinal()));
                break;
            default:
                break;
        }
    }

    //设置震动
    private void setVirbrator() {
        // Kept in a field so that `onStop` can cancel a pattern that is still playing.
        this.mVibrator = ((Vibrator) getSystemService(Service.VIBRATOR_SERVICE));
        long[] pattern = {100, 120};    //等待100ms后震动120ms
        mVibrator.vibrate(pattern, -1);     //不重复
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Null until the first tap.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void sendControlType(final int msgType, final int content) {
        //发送遥控的控制指令——属于公用方法
        try {
            // Content is the command number as a decimal string; for example, ordinal 3 becomes
            // "3".
            ClientToServerMessage clientMsg = new ClientToServerMessage();
            clientMsg.setMessageType(msgType);
            clientMsg.setMessageContent(content + "");
            // A null client is fetched again on each send, so a connection made later is used once
            // it exists.
            if (mClient == null) {
                mClient = SocketConnectionServices.getmLClient();
            }
            mClient.sendMessgae(clientMsg);


        } catch (NullPointerException e) {   //空指针异常
            e.printStackTrace();
            System.out.print("Mclient对象参数为空");
        }
    }


    //发送消息的线程
    private class sendMessage implements Runnable {

        /**
         * Values are captured at tap time, so each task sends exactly the command that was
         * clicked.
         */
        private int msgType;
        private int content;

        public sendMessage(int msgType, int content) {
            this.msgType = msgType;
            this.content = content;
        }

        @Override
        public void run() {
            // Runs on a pool thread, keeping socket writes off the main thread.
            sendControlType(msgType, content);
        }
    }


}
