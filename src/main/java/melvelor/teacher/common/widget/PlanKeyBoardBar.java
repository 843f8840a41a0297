/*
 * Provides a bottom input bar for a teaching plan that switches between a text comment field and a
 * hold-to-talk record button, and reports finished input through PlanKeyBoardLinstencer. The
 * constructor inflates the layout and wires the listeners. The switch icon toggles the two modes
 * through the shared isInput flag, and the text watcher shows the send button whenever the field
 * holds text. Pressing the record button shows an animation, takes a screen wake lock and starts
 * VoiceLocalRecorder. Releasing stops it and hands the file path and length to the listener, while
 * lifting above the button or a cancelled gesture discards it.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.VoiceLocalRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 教学计划的底部 评论 语音 输入框控件
 */
public class PlanKeyBoardBar extends LinearLayout implements View.OnClickListener {
    private TextView mTxtAnimation;
    public EditText mEditInPut;
    private InputMethodManager mImm;
    private ImageView mImgAnimation, mImgSwitch;
    private Button mBtnSend, mBtnRecordingVoice;
    /**
     * Container for the recording animation and status text; it is shown when a press starts and
     * set to GONE when the press ends.
     */
    private RelativeLayout mReAnimation;

    /**
     * 显示评论布局
     */
    public static final int COMMENT = 0;
    /**
     * 显示语音布局
     */
    public static final int VOICE = 1;

    /**
     * Taken from mImgAnimation's drawable when a press starts, so closeArteDilaog can stop the
     * same animation; it stays null until the first press.
     */
    private AnimationDrawable mAnimationDrawable;
    private Context mContext;

    public PlanKeyBoardBar(Context context) {
        this(context, null);
    }

    public PlanKeyBoardBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as micImageHandler, contentChange and isInput run right after super
     * returns, so they are already set when initViews and initLinstencer use them.
     */
    public PlanKeyBoardBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
        initLinstencer();
    }

    /**
     * The recorder, wake lock and input manager are created only when inflation returned a view,
     * and the send and recording paths rely on them being set.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        View order_keyboard = View.inflate(mContext, R.layout.plan_input_keyboard_bar, null);
        LayoutParams kb_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (null != order_keyboard) {
            addView(order_keyboard, kb_params);
            mImgSwitch = order_keyboard.findViewById(R.id.img_switch);
            mEditInPut = order_keyboard.findViewById(R.id.edit_input);
            mBtnRecordingVoice = order_keyboard.findViewById(R.id.btn_send_voice);
            mBtnSend = order_keyboard.findViewById(R.id.btn_send);
            mReAnimation = order_keyboard.findViewById(R.id.re_voice_animation);
            mImgAnimation = order_keyboard.findViewById(R.id.ll_send_animation);
            mTxtAnimation = order_keyboard.findViewById(R.id.txt_voice_status);

            // micImageHandler becomes the recorder's message target; its handleMessage does
            // nothing with what it receives.
            mVoiceRecorder = new VoiceLocalRecorder(micImageHandler);
            // A screen-dim wake lock keeps the screen on while recording; it is acquired in
            // startRecording and released in stopRecoding or discardRecording.
            mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
            mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Each listener is attached only when its view was found, so a layout missing one of these ids
     * still builds.
     */
    private void initLinstencer() {
        if (null != mEditInPut)
            mEditInPut.addTextChangedListener(contentChange);
        if (null != mBtnSend)
            mBtnSend.setOnClickListener(this);
        if (null != mBtnRecordingVoice)
            mBtnRecordingVoice.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return onLongVoiceTouch(view, motionEvent);
                }
            });
        if (null != mImgSwitch)
            mImgSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The text is trimmed first, so input of only spaces counts as empty and gives the
                // reminder toast instead of a callback.
                String charContent = mEditInPut.getText().toString().trim();
                if (!charContent.equals("")) {
                    // Without a listener the text is neither sent nor cleared, and the keyboard
                    // stays up.
                    if (null != mLinstencer) {
                        mLinstencer.commentCallBack(charContent);
                        mEditInPut.setText("");
                        if (null != mImm) {
                            mImm.hideSoftInputFromWindow(mEditInPut.getWindowToken(), 0);

                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("您还没有输入评语哦~");
                }
                break;
            case R.id.img_switch:
                // isInput holds the current mode; true means the text field is showing, so a tap
                // switches to the record button, and the next tap switches back.
                if (isInput) {
                    showRecording();
                } else {
                    showInput();
                }
                break;
        }
    }

    /**
     * 显示录音布局
     */
    private void showRecording() {
        mImgSwitch.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        mImgSwitch.setScaleType(ImageView.ScaleType.CENTER);
        // Code 1 sets the text field to GONE and code 0 shows the record button, as mapped in
        // showOrclose.
        showOrclose(mEditInPut, 1);
        showOrclose(mBtnRecordingVoice, 0);
        isInput = false;
        // The soft keyboard is hidden, whether or not it is currently showing.
        mImm.hideSoftInputFromWindow(mEditInPut.getWindowToken(), 0);
    }

    /**
     * 显示评论布局
     */
    public void showInput() {
        mImgSwitch.setImageResource(R.drawable.plan_input_keyboard_icon);
        isInput = true;
        showOrclose(mEditInPut, 0);
        showOrclose(mBtnRecordingVoice, 1);
        // Focus is requested so the field is ready for typing; this method does not ask the input
        // manager to open the keyboard.
        mEditInPut.setFocusableInTouchMode(true);
        mEditInPut.setFocusable(true);
        mEditInPut.requestFocus();
    }


    /**
     * 实时监听EditText输入的内容，有内容时显示发送按钮
     */
    TextWatcher contentChange = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check uses the raw length, so spaces alone still show the send button; the
            // trimmed check in onClick then rejects them.
            if (s.length() > 0) {
                showOrclose(mBtnSend, 0);
            } else {
                showOrclose(mBtnSend, 1);
            }
        }
    };


    /**
     * Shared mode flag, read by onClick and onTouchEvent and written by showRecording, showInput
     * and setKeyBoard; it starts in text mode.
     */
    private boolean isInput = true;


    /**
     * 按住说话listener
     */
    private boolean onLongVoiceTouch(View v, MotionEvent event) {
        // Down, move and up all return true, so the button keeps receiving the rest of the gesture
        // after the press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // The animation and pressed state are set before recording starts; an
                    // exception here only clears the pressed state, and the animation panel closes
                    // when the finger lifts.
                    showArteDilaog();
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                closeArteDilaog();
                v.setPressed(false);
                // A negative y means the finger was lifted above the button's top edge, for
                // example y = -30, and this cancels the recording instead of sending it.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    discardRecording();

                } else {
                    try {
                        // 停止录音
                        int length = stopRecoding();
                        // The result of stopRecoding decides the outcome: a positive value other
                        // than EMPTY_RECODING, such as 5, goes to the listener with the file path.
                        // Exactly EMPTY_RECODING shows the permission toast, and zero or below
                        // shows the too-short toast.
                        if (length > 0 && length != PlanKeyBoardBar.EMPTY_RECODING) {
                            if (null != mLinstencer) {
                                //向上传消息 持续时间， 文件路径
                                mLinstencer.recordingCallBack(getVoiceFilePath(), length);
                            }
                        } else if (length == PlanKeyBoardBar.EMPTY_RECODING) {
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
            // Any other action, such as ACTION_CANCEL, closes the animation and discards the
            // recording, then reports the event as not consumed.
            default:
                closeArteDilaog();
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    /**
     * 外部注入 默认显示布局
     * VOICE    语音键盘布局
     * COMMENT      文本输入键盘布局
     *
     * @param keyBoard
     */
    public void setKeyBoard(int keyBoard) {
        // VOICE removes the text field and shows the record button. COMMENT does the reverse:
        // the field is shown and the button removed. Any other value changes nothing.
        if (keyBoard == VOICE) {
            showOrclose(mEditInPut, 1);
            showOrclose(mBtnRecordingVoice, 0);
            // Unlike showRecording and showInput, this leaves the switch icon and the soft
            // keyboard as they are.
            isInput = false;
        } else if (keyBoard == COMMENT) {
            showOrclose(mEditInPut, 0);
            showOrclose(mBtnRecordingVoice, 1);
            isInput = true;
        }

    }

    //=================录音相关的东东=================

    /**
     * 动画
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private PowerManager.WakeLock mWakeLock;
    private VoiceLocalRecorder mVoiceRecorder;

    /**
     * 检查sd卡是否存在
     *
     * @return
     */
    private boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // With no mounted external storage the method shows a toast and returns without taking the
        // wake lock or starting the recorder.
        if (!isSdcardExist()) {
            Toast.makeText(mContext, R.string.Send_voice_need_sdcard_support,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The lock is taken before the recorder starts, so on failure the catch releases it
            // and discards any partial recording.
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
     * 显示 dialog
     */
    private void showArteDilaog() {

        // The animation image must hold an AnimationDrawable, because its drawable is cast without
        // a check.
        if (null != mReAnimation) {
            mReAnimation.setVisibility(View.VISIBLE);
            if (null != mImgAnimation) {
                mAnimationDrawable = (AnimationDrawable) mImgAnimation.getDrawable();
                mAnimationDrawable.start();
            }
            if (null != mBtnRecordingVoice) {
                mBtnRecordingVoice.setText("松开取消发送");
            }
        }
    }

    /**
     * 关闭 录音dialog
     */
    private void closeArteDilaog() {
        if (null != mReAnimation) {
            mReAnimation.setVisibility(View.GONE);
            // The running check allows this to be called on every release, even when no animation
            // was started.
            if (null != mAnimationDrawable && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
            if (null != mBtnRecordingVoice) {
                mBtnRecordingVoice.setText("按住说话");
            }
        }
    }

    /**
     * 停止录音
     */
    public int stopRecoding() {
        // isHeld is checked because startRecording may return without acquiring the lock, and
        // releasing an unheld lock throws.
        if (mWakeLock.isHeld())
            mWakeLock.release();
        // 停止录音
        return mVoiceRecorder.stopRecoding();
    }

    /**
     * 返回录音文件路径
     */
    public String getVoiceFilePath() {
        return mVoiceRecorder.getVoiceFilePath();
    }


    /**
     * 放弃录音
     */
    private void discardRecording() {
        // Only an active recording is discarded, and any exception from the recorder is swallowed
        // so that cancelling a gesture does not throw.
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

    /**
     * Code 0 maps to VISIBLE, 1 to GONE and 2 to INVISIBLE; any other code, or a null view,
     * changes nothing.
     */
    private void showOrclose(@NonNull View view, int code) {
        if (null == view) {
            return;
        }
        switch (code) {
            case 0:
                view.setVisibility(VISIBLE);
                break;
            case 1:
                view.setVisibility(GONE);
                break;
            case 2:
                view.setVisibility(INVISIBLE);
                break;
        }
    }


    /**
     * Source retention means this exists only for lint checks of int values against COMMENT and
     * VOICE and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COMMENT, VOICE})
    public @interface PlanKeyBoard {
    }

    /**
     * 空的录音文件
     */
    private static final int EMPTY_RECODING = 401;

    //------------------------------------接口回调-----------------------------------------//

    public interface PlanKeyBoardLinstencer {
        /**
         * 输入框回调
         *
         * @param content
         */
        void commentCallBack(String content);

        /**
         * 录音回调
         *
         * @param filePath
         * @param duration
         */
        void recordingCallBack(String filePath, int duration);

    }

    /**
     * Receives sent comments and finished recordings; while it is null, both are dropped.
     */
    private PlanKeyBoardLinstencer mLinstencer;

    public void setLinstencer(PlanKeyBoardLinstencer linstencer) {
        this.mLinstencer = linstencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the bar's own handler hides the whole bar. In text mode it also
        // toggles the soft keyboard with HIDE_NOT_ALWAYS before LinearLayout handles the event.
        setVisibility(GONE);
        if (isInput) {
            mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
