/*
 * Dialog for batch actions on a comment plan, built in one of four layouts chosen by an int type:
 * send praise, send a typed comment, record and send a voice note, or an off notice. onCreate sets
 * the layout and finds the views that layout has. It then fixes the window to a centered 300dp
 * square, creates the recorder and wake lock, and wires listeners only to views that were found.
 * The voice flow runs from press-and-hold recording through stopRecoding and sendVoice to a send
 * button, with playback and delete in between. Each result reaches the caller through
 * PlanLinstener after the dialog is dismissed.
 */
package melvelor.teacher.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.PlayerUtils;
import melvelor.teacher.common.VoiceLocalRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 评语计划批量功能
 */
public class PlanBatchDialog extends Dialog implements View.OnClickListener {
    /**
     * These are the values for mType. PLAN_DATCH_OFF has a layout but no views looked up in
     * initViews, so it gets no listeners.
     */
    public static final int PLAN_BATCH_GOOD = 0;
    public static final int PLAN_DATCH_COMMENT = 1;
    public static final int PLAN_DATCH_VOICE = 2;
    public static final int PLAN_DATCH_OFF = 3;

    @IntDef({PLAN_BATCH_GOOD, PLAN_DATCH_COMMENT, PLAN_DATCH_VOICE, PLAN_DATCH_OFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface planType {
    }

    /**
     * Chooses the layout; the constructors that take no type leave it at 0, which is
     * PLAN_BATCH_GOOD.
     */
    private int mType;
    private TextView mTxtPlanIntro;//批量好评
    private Button mBtnSendGood;//好评
    private Button mBtnSendComment;//评论
    private Button mBtnSendVoice;//发送语音
    private EditText mEditComment;//批量评论
    private ImageView mImgVoiceBtn;//开始录制
    private RelativeLayout mReVoice;//语音条
    private ImageView mImgStartVoice;//开始播放语音
    private TextView mTxtVioceTime;//语音时长
    private Button mBtnDelete;//删除录音
    //语音录制
    private VoiceLocalRecorder mVoiceRecorder;
    /**
     * Acquired when recording starts and released on stop, discard or a failed start, it keeps the
     * screen on, dimmed, while the microphone is open.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Handed to VoiceLocalRecorder in onCreate; the messages it receives are ignored here.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private Context mContext;
    private View mDialogView;
    /**
     * Only the three-argument constructor loads this, so dialogs made by the other constructors
     * show without an entrance animation.
     */
    private AnimationSet mMModalInAnim;
    /* 语音播放动画 */
    private AnimationDrawable mVoiceAnimation;
    /* 语音文件播放类 */
    private PlayerUtils mPlayerUtils;
    /**
     * Receives results; until setLinstener is called it is null, and the actions just dismiss.
     */
    private PlanLinstener mLinstener;

    public PlanBatchDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * This is the only constructor that sets both the type and the entrance animation.
     */
    public PlanBatchDialog(@NonNull Context context, @StyleRes int themeResId, int mType) {
        super(context, themeResId);
        this.mContext = context;
        this.mType = mType;
        mMModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
    }

    protected PlanBatchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        switch (mType) {
            case PLAN_BATCH_GOOD:
                setContentView(R.layout.plan_batch_good_popwindow);
                initViews();
                break;
            case PLAN_DATCH_COMMENT:
                setContentView(R.layout.plan_batch_comment_popwindow);
                initViews();
                break;
            case PLAN_DATCH_VOICE:
                setContentView(R.layout.plan_batch_voice_popwindow);
                initViews();
                break;
            case PLAN_DATCH_OFF:
                setContentView(R.layout.plan_batch_off_popwindow);
                initViews();
                break;
        }

        // The size is applied after setContentView: 300dp each way, converted to pixels by
        // DisplayUtils.
        Window mWindow = getWindow();
        // 居中显示，固定宽高
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = DisplayUtils.dp2px(mContext, 300);
        params.width = DisplayUtils.dp2px(mContext, 300);
        mWindow.setAttributes(params);

        // The recorder and wake lock are created for every type before listeners are set, though
        // only the voice layout uses them.
        mVoiceRecorder = new VoiceLocalRecorder(micImageHandler);
        mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // This must run after initViews, because it only attaches to views that the lookup found
        // for this type.
        initLinstencer();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // initViews sets mDialogView for every type, so it is present whenever onStart follows
        // onCreate.
        if (mMModalInAnim != null) {
            mDialogView.startAnimation(mMModalInAnim);
        }
    }

    /*设置监听*/
    private void initLinstencer() {
        if (mBtnSendGood != null) {
            mBtnSendGood.setOnClickListener(this);
        }
        if (mBtnSendComment != null) {
            mBtnSendComment.setOnClickListener(this);
        }
        if (mImgVoiceBtn != null) {
            // A touch listener drives recording instead of a click, so that press, move and
            // release can each be handled.
            mImgVoiceBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onLongVoiceTouch(v, event);
                }
            });
        }
        if (mBtnDelete != null) {
            mBtnDelete.setOnClickListener(this);
        }
        if (mReVoice != null) {
            mReVoice.setOnClickListener(this);
        }

        // When playback ends, the callback stops the frame animation started in onClick and
        // restores the static voice icon.
        if (mReVoice != null) {
            if (mPlayerUtils == null) {
                mPlayerUtils = new PlayerUtils();
            }
            mPlayerUtils.setPlayerCallBack(new PlayerUtils.PlayerCallBack() {
                @Override
                public void errorCallback() {
                }

                @Override
                public void playerend() {
                    if (mVoiceAnimation != null && mImgStartVoice != null) {
                        mVoiceAnimation.stop();
                        mImgStartVoice.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                    }
                }
            });


        }
    }

    /**
     * Compares the external storage state with MEDIA_MOUNTED; any other state counts as no
     * storage.
     */
    private boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 录制取消
     */
    private void discardRecording() {
        // The wake lock is released first, so it is let go even if the recorder throws; any
        // recorder exception is swallowed.
        if (mWakeLock.isHeld())
            mWakeLock.release();
        try {
            // 停止录音
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    private void startRecording() {
        // Recording needs mounted external storage; without it a toast is shown and neither the
        // wake lock nor the recorder is touched.
        if (!isSdcardExist()) {
            Toast.makeText(mContext, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        try {
            // If the recorder fails to start, the lock is released and the partial recording
            // discarded, so nothing stays held.
            mWakeLock.acquire();
            mVoiceRecorder.startRecording(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            if (mWakeLock.isHeld())
                mWakeLock.release();
            if (mVoiceRecorder != null)
                mVoiceRecorder.discardRecording();
            Toast.makeText(mContext, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 语音长按监听事件 按下录制 控制录制的动画
     *
     * @param v
     * @param event
     * @return 是否消费该事件
     */
    private boolean onLongVoiceTouch(View v, MotionEvent event) {
        // ACTION_DOWN starts recording. A y below 0 during a move or release means the finger is
        // above the button's top edge, and releasing there discards the take.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 松开手势时执行录制完成
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    try {
                        // A positive result other than 401 is the length; 401 means no permission,
                        // and zero or less means too short. For example, 7 goes to sendVoice(7),
                        // while 0 shows the too-short toast.
                        int recode = stopRecoding();
                        if (recode > 0 && recode != 401) {
                            sendVoice(recode);
                        } else if (recode == 401) {
                            Toast.makeText(mContext, R.string.Recording_without_permission,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.The_recording_time_is_too_short,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            // Other actions, such as a cancel, discard the recording and leave the event
            // unconsumed.
            default:
                discardRecording();
                return false;
        }
    }

    /*发送语音*/
    private void sendVoice(final int length) {

        // The bar width grows with length in pixel steps: up to 5 gives 150, 6 to 10 gives 170, 11
        // to 15 gives 190, 16 to 25 gives 210, and more gives 230; for 12 the width is 190.
        if (mReVoice != null) {
            mReVoice.setVisibility(View.VISIBLE);
            //语音长度
            ViewGroup.LayoutParams mVoiceParams = mReVoice.getLayoutParams();

            if (length <= 5) {
                mVoiceParams.width = 150;
            } else if (length > 5 && length <= 10) {
                mVoiceParams.width = 170;
            } else if (length > 10 && length <= 15) {
                mVoiceParams.width = 190;
            } else if (length > 15 && length <= 25) {
                mVoiceParams.width = 210;
            } else if (length > 25) {
                mVoiceParams.width = 230;
            }

            mReVoice.setLayoutParams(mVoiceParams);
        }
        if (mBtnDelete != null) {
            mBtnDelete.setVisibility(View.VISIBLE);
        }

        if (mTxtVioceTime != null) {
            mTxtVioceTime.setVisibility(View.VISIBLE);
            mTxtVioceTime.setText(length + "s");
        }
        // The record button is swapped for the playback bar and the delete and send buttons, so a
        // new recording needs delete first.
        if (mImgVoiceBtn != null) {
            mImgVoiceBtn.setVisibility(View.GONE);
        }
        if (mBtnSendVoice != null) {
            mBtnSendVoice.setVisibility(View.VISIBLE);
        }

        if (mBtnSendVoice != null) {
            // Each sendVoice sets a new listener that captures the latest length; the send click
            // dismisses and then passes the recorder's path and that length.
            mBtnSendVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mLinstener != null) {
                        mLinstener.voicelocalPath(getVoiceFilePath(), length);

                    }
                }
            });
        }
    }

    /**
     * 获得录音文件路径
     */
    public String getVoiceFilePath() {
        return mVoiceRecorder.getVoiceFilePath();
    }

    /**
     * 停止录音
     */
    public int stopRecoding() {
        // The lock is released before stopping, so it is freed even when the recorder throws.
        if (mWakeLock.isHeld())
            mWakeLock.release();
        return mVoiceRecorder.stopRecoding();
    }

    /*初始化控件*/
    private void initViews() {
        // Only the views of the chosen layout are looked up and the rest stay null, which is why
        // every later use checks for null.
        switch (mType) {
            case PLAN_BATCH_GOOD:
                mTxtPlanIntro = findViewById(R.id.txt_check_intro);
                mBtnSendGood = findViewById(R.id.btn_good);
                break;
            case PLAN_DATCH_COMMENT:
                mEditComment = findViewById(R.id.edit_comment);
                mBtnSendComment = findViewById(R.id.btn_comment);
                break;
            case PLAN_DATCH_VOICE:
                mReVoice = findViewById(R.id.re_voice);
                mImgStartVoice = findViewById(R.id.img_voice);
                mImgVoiceBtn = findViewById(R.id.img_start_voice);
                mTxtVioceTime = findViewById(R.id.txt_voice_time);
                mBtnDelete = findViewById(R.id.btn_delete_voice);
                mBtnSendVoice = findViewById(R.id.btn_send_voice);
                break;
        }
        // The content view is taken for every type, PLAN_DATCH_OFF included, as the target of the
        // entrance animation.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_good:
                dismiss();
                if (mLinstener != null) {
                    mLinstener.goodOnCallBack();
                }
                break;

            case R.id.btn_comment:
                // The trimmed text must be non-empty; otherwise a toast asks for a comment and the
                // dialog stays open.
                String isComment = mEditComment.getText().toString().trim();
                if (!isComment.equals("")) {
                    dismiss();
                    if (mLinstener != null) {
                        mLinstener.commentCallBack(isComment);

                    }
                } else {
                    ToastUtils.shortToastMessage("请输入评论");
                }

                break;
            case R.id.re_voice:
                if (mPlayerUtils == null) {
                    mPlayerUtils = new PlayerUtils();
                }

                // The animated drawable replaces the static icon before playback, and playUrl runs
                // on a new thread so starting playback does not block the UI thread.
                final String path = getVoiceFilePath();
                mImgStartVoice.setImageResource(R.drawable.voice_from_icon);
                mVoiceAnimation = (AnimationDrawable) mImgStartVoice.getDrawable();
                mVoiceAnimation.start();
                if (path != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerUtils.playUrl(path);
                        }
                    }).start();
                }
                break;
            // Restores the layout that sendVoice replaced, showing the record button again and
            // hiding the send button.
            case R.id.btn_delete_voice:
                if (mReVoice != null)
                    mReVoice.setVisibility(View.INVISIBLE);
                if (mBtnDelete != null)
                    mBtnDelete.setVisibility(View.INVISIBLE);
                if (mTxtVioceTime != null)
                    mTxtVioceTime.setVisibility(View.GONE);
                if (mImgVoiceBtn != null)
                    mImgVoiceBtn.setVisibility(View.VISIBLE);
                if (mBtnSendVoice != null)
                    mBtnSendVoice.setVisibility(View.GONE);

                break;


        }
    }

    /**
     * Replaces any earlier listener, so only the latest one receives results.
     */
    public void setLinstener(PlanLinstener linstener) {
        mLinstener = linstener;
    }

    /*手指向上滑动*/
    private void showMoveUpToCancelHint() {

    }

    private void showReleaseToCancelHint() {

    }

    /**
     * There is one callback per action, each called after the dialog is dismissed; voicelocalPath
     * receives the length as stopRecoding returned it.
     */
    public interface PlanLinstener {

        void goodOnCallBack();

        void commentCallBack(@NonNull String content);

        void voicelocalPath(String path, long time);
    }


}
