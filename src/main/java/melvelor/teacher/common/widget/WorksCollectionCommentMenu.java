/*
 * A custom LinearLayout that inflates a comment panel with two modes, typed text with clickable
 * preset phrases and hold-to-talk voice recording, and reports results to a
 * CollectionCommentMenuListener. In text mode, typing or tapping a preset chip fills the edit
 * field, the watcher shows the send button only while the field is non-empty, and send hands the
 * text to the listener, then clears the field and hides the keyboard. In voice mode, touching down
 * starts the animation, takes a screen wake lock and starts the recorder. Release delivers the
 * file path and duration, while lifting above the button or a cancelled gesture discards the take.
 * The wake lock is held only from a successful start until stopRecoding or discardRecording.
 * Without setListener, sends and recordings reach no one.
 */
package melvelor.teacher.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiFilter;

import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.VoiceLocalRecorder;
import melvelor.teacher.common.listen.CollectionCommentMenuListener;
import melvelor.teacher.common.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 作品征集评论
 */

public class WorksCollectionCommentMenu extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "COLLECTION_DEFAULT";
    private View mContentView;

    private ImageView mImgComment;
    private ImageView mImgVoice;
    private LinearLayout mLlInputVoice;
    private LinearLayout mLlInputComment;
    private Button mBtnVioce;
    private FrameLayout mReDefaultComment;
    private FlowLayout mFollowListView;

    private VoiceLocalRecorder mVoiceRecorder;
    /**
     * Raw screen coordinates taken on ACTION_DOWN, used only on ACTION_CANCEL to measure how far
     * the finger travelled.
     */
    private float startY;
    private float startX;

    private ImageView mImgAnimation;
    private TextView mTxtAnimation;
    private RelativeLayout mReAnimation;
    private Button mBtnSend;

    // 动画
    private AnimationDrawable mAnimationDrawable;

    // 保持屏幕常亮相关
    private PowerManager.WakeLock mWakeLock;
    private Context context;

    private boolean isShowEmojis = false;
    private boolean isShowDefaultComment = false;
    private LinearLayout mLlContainer;
    public EditText mEditComment;
    private CollectionCommentMenuListener mListener;
    private TextView tvSwitch;
    private InputMethodManager mImm;

    /**
     * Pool of 30 preset phrases; randomDefaultComment draws 10 distinct ones, so the pool must
     * keep at least 10 entries.
     */
    private static final String[] strDefault = {
            "线条表现流畅",
            "想法新颖",
            "画画细心",
            "画面有一定表现力",
            "画面丰富",
            "要更大胆的绘画哦",
            "上色很棒",
            "色彩鲜艳",
            "画面整洁",
            "构图合理",
            "你的小手真能干",
            "作品很漂亮",
            "真形象",
            "很有想法哦",
            "动手能力很强",
            "做得真棒",
            "配合很好",
            "爱动脑筋",
            "做事情很细心",
            "热爱劳动",
            "爸爸妈妈的好帮手",
            "继续努力吧",
            "进步真大",
            "增加信心",
            "真认真",
            "聪明能干",
            "理解能力很强",
            "思维活跃",
            "积极性很高",
            "团结协作"
    };

    /**
     * Holds the current 10 picks and is overwritten in place on every shuffle; being static, all
     * instances of this widget share it.
     */
    private static final String[] randomDefault = new String[10];
    /**
     * 默认评语
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Appends the tapped chip's text to the end of the comment and puts the cursor after
            // it, e.g. "画面丰富" plus a tap on "色彩鲜艳" gives "画面丰富色彩鲜艳" with the cursor at index 8.
            TextView textView = (TextView) v;
            String text = mEditComment.getText().toString();
            String txt = text + textView.getText().toString();
            mEditComment.setText(txt);
            if (txt != null && txt.length() > 0) {
                mEditComment.setSelection(txt.length());
            }
        }
    };

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever is used.
     */
    public WorksCollectionCommentMenu(Context context) {
        this(context, null);
    }

    public WorksCollectionCommentMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WorksCollectionCommentMenu(Context context,
                                      AttributeSet attrs, int defStyleAttr) {
        // Field initializers such as contentChange and micImageHandler run after super returns and
        // before initView, so they are non-null when initView wires them up.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);

    }

    /**
     * @Description: 初始化view
     */
    private void initView(Context context) {

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Inflated without a parent, then added with MATCH_PARENT params so the panel fills this
        // layout.
        mContentView = View.inflate(context, R.layout.works_collection_keyboard, null);
        addView(mContentView, params);
        mLlContainer = (LinearLayout) mContentView.findViewById(R.id.ll_container);
        mLlInputComment = (LinearLayout) mContentView.findViewById(R.id.ll_input_text);
        mLlInputVoice = (LinearLayout) mContentView.findViewById(R.id.ll_input_voice);

        mImgComment = (ImageView) mContentView.findViewById(R.id.img_text_comment);
        mImgComment.setOnClickListener(this);
        mImgVoice = (ImageView) mContentView.findViewById(R.id.img_voice);
        mImgVoice.setOnClickListener(this);
        mEditComment = (EditText) mContentView.findViewById(R.id.edit_comment);
        tvSwitch = (TextView) mContentView.findViewById(R.id.tv_switch_default_comment);
        tvSwitch.setOnClickListener(this);
        mEditComment.setFilters(new InputFilter[]{new EmojiFilter()});
        mEditComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEditComment.addTextChangedListener(contentChange);

        mBtnVioce = (Button) mContentView.findViewById(R.id.btn_voice);
        mBtnVioce.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return onLongVoiceTouch(v, event);
            }
        });
        // Calling findViewById on this works here because mContentView was already added as a
        // child.
        mReDefaultComment = (FrameLayout) findViewById(R.id.re_default_comment);
        mFollowListView = (FlowLayout) findViewById(R.id.follow_view);
        // Must follow the lookup of mFollowListView, since the shuffle renders its chips straight
        // into it.
        randomDefaultComment();
        mBtnSend = (Button) mContentView.findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mReAnimation = (RelativeLayout) mContentView.findViewById(R.id.re_voice_animation);
        mImgAnimation = (ImageView) mContentView.findViewById(R.id.ll_send_animation);
        mTxtAnimation = (TextView) mContentView.findViewById(R.id.txt_voice_status);
        // setFilters replaces the whole filter array, so this call sets the final filters: the
        // emoji filter plus a 100-character cap.
        mEditComment.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});
        FaceHelper.getFaceMap(context);
        // The recorder receives micImageHandler, whose handleMessage ignores every message.
        mVoiceRecorder = new VoiceLocalRecorder(micImageHandler);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock keeps the display on while recording; startRecording acquires it,
        // and stopRecoding and discardRecording release it.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * 初始化默认评语
     */
    private void initFollowView(FlowLayout mFollowView) {
        // Clears the old chips first so a reshuffle replaces the 10 phrases rather than adding 10
        // more.
        mFollowView.removeAllViews();
        for (int i = 0; i < randomDefault.length; i++) {
            TextView item = new TextView(context);
            item.setText(randomDefault[i]);
            item.setTextSize(12);
            item.setGravity(Gravity.CENTER);
            // Padding is in raw pixels: left 30, top 20, right 20, bottom 30.
            item.setPadding(30, 20, 20, 30);
            item.setTextColor(Color.parseColor("#333333"));
            item.setBackgroundResource(R.drawable.shape_works_comment_flow_child_bg);
            item.setOnClickListener(mOnClickListener);
            mFollowView.addView(item);
            mFollowView.setmVerticalSpacing(10);
            mFollowView.setmHorizontalSpacing(10);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the send button, the two mode icons and the reshuffle label.
        switch (v.getId()) {
            case R.id.btn_send:
                //发布评论
                if (mListener != null) {
                    String txt = mEditComment.getText().toString();
                    if (txt != null) {
                        mListener.editComment(txt);
                        // Clearing the field fires the watcher, which hides the send button again.
                        mEditComment.setText("");
                        if(mImm != null){
                            mImm.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
                        }
                    } else {
                        ToastUtils.shortToastMessage("请输入评语");
                    }
                }
                break;
            case R.id.img_text_comment:
                switchInputComment();
                break;
            case R.id.img_voice:
                // Switches to voice mode: shows the voice panel, hides the text panel and preset
                // chips, and closes the keyboard.
                if (mLlInputVoice != null && mLlInputVoice.getVisibility() == View.GONE) {
                    mLlInputVoice.setVisibility(View.VISIBLE);
                }
                if (mLlInputComment != null && mLlInputComment.getVisibility() == View.VISIBLE) {
                    mLlInputComment.setVisibility(View.GONE);
                    mReDefaultComment.setVisibility(View.GONE);
                    KeyBoardUtils.closeKeybord(mEditComment, context);
                }
                break;
            case R.id.tv_switch_default_comment:
                randomDefaultComment();
                break;

        }
    }

    /**
     * 从默认评语中随机取出10条不重复的评语
     */
    private void randomDefaultComment() {
        Random random = new Random();
        int pickedCount = 0;
        List<Integer> usedIndices = new ArrayList();
        // Terminates only because strDefault holds at least 10 distinct entries (30 here); with
        // fewer, no new index could be found and the loop would never end. The usedIndices list
        // keeps the 10 picks unique.
        while (usedIndices.size() < 10) {
            int k = random.nextInt(strDefault.length);
            // Only an unseen index fills a slot, so a repeat draw such as 7, 7 advances
            // pickedCount once and slots 0 to 9 fill in order.
            if (!usedIndices.contains(k)) {
                randomDefault[pickedCount] = strDefault[k];
                usedIndices.add(k);
                pickedCount++;
            }
        }
        initFollowView(mFollowListView);
    }

    /**
     * The reverse of the voice-mode switch: shows the text panel, hides the voice panel, opens the
     * keyboard and reveals the preset chips.
     */
    public void switchInputComment() {
        if (mLlInputComment != null && mLlInputComment.getVisibility() == View.GONE) {
            mLlInputComment.setVisibility(View.VISIBLE);
        }
        if (mLlInputVoice != null && mLlInputVoice.getVisibility() == View.VISIBLE) {
            mLlInputVoice.setVisibility(View.GONE);
        }
        KeyBoardUtils.openKeybord(mEditComment, context);
        mReDefaultComment.setVisibility(View.VISIBLE);
    }

    /**
     * @param color 设置背景色
     */
    public void setConTainerBackGround(int color) {
        // Both background setters do nothing if the container was not found in the inflated
        // layout.
        if (mLlContainer != null) {
            mLlContainer.setBackgroundColor(color);
        }
    }

    /**
     * @param resource 设置背景资源
     */
    public void setContainerBackGroundResources(int resource) {
        if (mLlContainer != null) {
            mLlContainer.setBackgroundResource(resource);
        }
    }


    /**
     * @Description:发送语音事件
     */
    private boolean onLongVoiceTouch(View v, MotionEvent event) {
        // Handled actions return true so the button keeps receiving the move, up and cancel events
        // of the same gesture.
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // showArteDilaog runs inside the try, so a failure there, such as a drawable that
                // is not an AnimationDrawable, leaves the button unpressed and skips recording.
                try {
                    startX = event.getRawX();
                    startY = event.getRawY();
                    showArteDilaog();
                    v.setPressed(true);
                    ret = true;
                    startRecording();
                    Log.d("AUDIOrecord", "按下");
                    break;
                } catch (Exception e) {
                    ret = true;
                    v.setPressed(false);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                Log.d("AUDIOrecord", "移动");
                // getY is relative to the button, so a negative value means the finger is above
                // its top edge.
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                ret = true;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("AUDIOrecord", "抬起");
                upEvent(v, event);
                ret = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                //数据不正常阻止有效时间触发
                float endX = event.getRawX();
                float endY = event.getRawY();
                float moveX = endX - startX;
                float moveY = endY - startY;
                // A cancel with little travel still counts as a release, e.g. moving 10 px across
                // and 200 px up gives abs(10) < 15, so upEvent runs; there getY < 0 then decides
                // between discarding and sending.
                if (Math.abs(moveX) < 15 || Math.abs(moveY) < 15) {
                    upEvent(v, event);
                } else {
                    cancle(v);
                }
                ret = true;
                break;
            default:
                // Any other action discards the take and returns false.
                cancle(v);
                ret = false;
                Log.d("AUDIOrecord", "default=" + event.getAction());
                break;

        }
        return ret;
    }

    /**
     * @Description 异常取消操作
     */
    private void cancle(View v) {
        // Hides the animation, unpresses the button and throws the take away.
        closeArteDilaog();
        v.setPressed(false);
        discardRecording();
    }

    /**
     * @Description 抬起事件
     */
    private void upEvent(View v, MotionEvent event) {
        closeArteDilaog();
        v.setPressed(false);
        // 如果手指移出按钮上方则取消发送
        if (event.getY() < 0) {
            discardRecording();
        } else {
            // 发送语音消息
            try {
                // stopRecoding releases the wake lock before the recorder stops, so the lock is
                // dropped even if stopping throws.
                int duration = stopRecoding();
                // Only a positive duration other than 401 (no permission) is passed to the listener,
                // together with the recorder's file path.
                if (duration > 0 && duration != 401) {
                    if (mListener != null) {
                        mListener.onVoiceRecordComplete(getVoiceFilePath(), duration);
                    }
                } else if (duration == 401) {
                    Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                } else {
                    // A duration of zero or below ends here with the too-short toast.
                    Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A failure while stopping is only logged; the user sees no toast.
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description: 获取语音路径
     */
    public String getVoiceFilePath() {
        // Delegates to the recorder; upEvent reads it right after stopRecoding, when the take is
        // complete.
        return mVoiceRecorder.getVoiceFilePath();
    }

    /**
     * @Description: 停止录音
     */
    public int stopRecoding() {
        if (mWakeLock.isHeld())
            mWakeLock.release();
        // The returned duration is what upEvent checks: 401 means no permission, and values above
        // zero are sent.
        return mVoiceRecorder.stopRecoding();
    }

    /**
     * @Description: 放弃录音
     */
    private void discardRecording() {
        if (mWakeLock.isHeld())
            mWakeLock.release();
        // Any exception from discarding is swallowed, and nothing is discarded when the recorder
        // reports it is not recording.
        try {
            // 停止录音
            if (mVoiceRecorder.isRecording()) {
                mVoiceRecorder.discardRecording();

            }
        } catch (Exception e) {
        }
    }

    /**
     * @Description: 开始录音
     */
    private void startRecording() {
        // Without external storage this returns before taking the wake lock or starting the
        // recorder; the later release still runs through upEvent.
        if (!StorageUtils.isSdcardExist()) {
            Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT)
                    .show();
            Log.d("AUDIOrecord", "文件不存在");
            return;
        }
        try {
            // The lock is taken before starting; if the start throws, the catch releases it and
            // discards the partial take so no lock stays held.
            mWakeLock.acquire();
            mVoiceRecorder.startRecording(context);
        } catch (Exception e) {
            Log.d("AUDIOrecord", "错误e=" + e.toString());
            e.printStackTrace();
            if (mWakeLock.isHeld())
                mWakeLock.release();
            if (mVoiceRecorder != null)
                mVoiceRecorder.discardRecording();
            Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * @Description: 显示麦克风动画
     */
    private void showArteDilaog() {
        // The button label changes only when the animation container exists; the animation starts
        // from the ImageView's drawable.
        if (mReAnimation != null) {
            mReAnimation.setVisibility(View.VISIBLE);
            if (mImgAnimation != null) {
                mAnimationDrawable = (AnimationDrawable) mImgAnimation.getDrawable();
                mAnimationDrawable.start();
            }
            if (mBtnVioce != null) {
                mBtnVioce.setText("松开取消发送");
            }
        }
    }

    /**
     * @Description: 关闭麦克风动画
     */
    private void closeArteDilaog() {
        // Stops the animation only if it is running and restores the hold-to-talk label.
        if (mReAnimation != null) {
            mReAnimation.setVisibility(View.GONE);
            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
            if (mBtnVioce != null) {
                mBtnVioce.setText("按住说话");
            }
        }
    }

    /**
     * @Description: 显示向上移动取消
     */
    private void showMoveUpToCancelHint() {
    }

    /**
     * @Description: 显示松手取消发送
     */
    private void showReleaseToCancelHint() {
    }

    /**
     * The send button tracks emptiness: the first typed character shows it, and clearing the field
     * to length 0 hides it.
     */
    TextWatcher contentChange = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (mBtnSend != null && mBtnSend.getVisibility() == View.GONE) {
                    mBtnSend.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnSend != null && mBtnSend.getVisibility() == View.VISIBLE) {
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops delivery of text and voice results.
     */
    public void setListener(CollectionCommentMenuListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Shows a message dialog whose single confirm button only dismisses it.
     */
    private void showAlertVideoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("再次添加将替换原有评语");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the widget.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Builds the same single-button dialog as showAlertVideoDialog; its confirm button only
     * dismisses it.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("再次添加将替换原有评语");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
