/*
 * A vertical layout that inflates its content once, in the constructor, and switches between an
 * input row and a hold-to-talk panel. Clicking the voice button hides the input row, slides the
 * whole layout up and shows the panel. The collapse button and the keyboard button slide the
 * layout down and hide both parts. Pressing the circle view calls the listener's conversionStart,
 * and releasing or cancelling calls conversionStop, while the hint text, hint visibility and
 * background are swapped and isDown follows the press. The touch handler does nothing until
 * setLister has supplied a listener.
 */
package com.eldevio.speech.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.speech.recognition.KeyBoardUtils;
import com.eldevio.speech.recognition.R;

/**
 * 语音转文字布局
 */
public class VoiceConversionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Context from the constructor, used for inflation and passed to the KeyBoardUtils calls in
     * onClick.
     */
    private Context mContext;
    /**
     * While this is null the circle view's touch handler does not consume presses, so no start or
     * stop callbacks happen.
     */
    private OnVoiceConversionLister mLister;

    //输入的layout
    private RelativeLayout mReInput;
    //语音输入的按钮
    private ImageView mImgVoiceBtn;
    //收起语音转文字的布局
    private ImageView mImgUpDown;
    //显示键盘
    private ImageView mImgKeyBoard;
    //正在识别转换
    private TextView mTxtVoiceHint;
    private RelativeLayout mReCircleView;
    private RelativeLayout mReVoiceConversion;
    private TextView mTxtHint;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the circle view, and exposed
     * through isDown().
     */
    private boolean isDown;

    public boolean isDown() {
        return isDown;
    }

    public VoiceConversionLayout(Context context) {
        this(context, null);
    }

    public VoiceConversionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so each instance inflates and wires its children once.
     */
    public VoiceConversionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initChildView();
    }

    private void initChildView() {
        setOrientation(VERTICAL);
        // The layout is inflated with a null parent and then attached with addView, so it gets
        // this LinearLayout's default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_voice_conversion, null);
        if (view == null) {
            throw new NullPointerException("不存在当下viewR.layout.activity_voice_conversion");
        }
        initView(view);
        addView(view);
    }

    /**
     * 显示语音转换
     */
    public void showVoiceConversion() {
        // Showing the input row also hides the panel, so the two are not visible together.
        mReInput.setVisibility(VISIBLE);
        mReVoiceConversion.setVisibility(GONE);
    }

    /**
     * 隐藏语音转换
     */
    public void hideVoiceConversion() {
        mReInput.setVisibility(GONE);
    }

    /**
     * 隐藏语音转文字的布局
     */
    public void hideVoiceConversionBox() {
        mReVoiceConversion.setVisibility(GONE);
    }

    private void initView(View view) {
        // Clicks on this layout also reach onClick, which acts only on the three button ids.
        setOnClickListener(this);
        mReInput = (RelativeLayout) view.findViewById(R.id.re_input);
        mImgVoiceBtn = (ImageView) view.findViewById(R.id.img_voice);
        mImgVoiceBtn.setOnClickListener(this);
        mImgKeyBoard = (ImageView) view.findViewById(R.id.img_keyboard);
        mImgKeyBoard.setOnClickListener(this);
        mImgUpDown = (ImageView) view.findViewById(R.id.img_up_down);
        mImgUpDown.setOnClickListener(this);
        mTxtVoiceHint = (TextView) view.findViewById(R.id.txt_voice_hint);
        mTxtHint = (TextView) view.findViewById(R.id.txt_hint);
        //转换成文字布局
        mReCircleView = (RelativeLayout) view.findViewById(R.id.re_circle_view);
        mReVoiceConversion = (RelativeLayout) view.findViewById(R.id.re_voice_conversion);

        mReCircleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false here leaves ACTION_DOWN unconsumed, so later events of the same
                // gesture are not delivered to this handler.
                if (mLister == null) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDown = true;
                        mLister.conversionStart();
                        mTxtVoiceHint.setText("识别中....");
                        mTxtHint.setVisibility(INVISIBLE);
                        mReCircleView.setBackgroundResource(R.drawable.layer_voice_recongnition);
                        // Consuming ACTION_DOWN is what lets the matching ACTION_UP or
                        // ACTION_CANCEL arrive here and stop the conversion.
                        return true;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled like UP, so a gesture taken over by a parent still calls
                    // conversionStop and resets the text, hint and background.
                    case MotionEvent.ACTION_CANCEL:
                        isDown = false;
                        mTxtVoiceHint.setText("按住说话，松开识别");
                        mTxtHint.setVisibility(VISIBLE);
                        mLister.conversionStop();
                        mReCircleView.setBackgroundResource(R.drawable.layer_voice_recongnition_bg);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_voice) {
            //语音输入
            //关闭键盘
            KeyBoardUtils.closeKeybord(view, mContext);
            mReInput.setVisibility(GONE);
            Animation fromDownToUp = AnimationUtils.loadAnimation(getContext(), R.anim.voice_from_down_toup);
            // The animation runs on the whole layout, not only on the panel being shown.
            startAnimation(fromDownToUp);
            mReVoiceConversion.setVisibility(VISIBLE);
        } else if (id == R.id.img_up_down) {
            //向下收起语音转文字
            Animation fromUpToDown = AnimationUtils.loadAnimation(getContext(), R.anim.voice_from_up_todown);
            startAnimation(fromUpToDown);
            mReVoiceConversion.setVisibility(GONE);
            // Both parts end up hidden; calling showVoiceConversion brings the input row back.
            mReInput.setVisibility(GONE);
        } else if (id == R.id.img_keyboard) {
            // 打开键盘
            Animation fromUpToDown1 = AnimationUtils.loadAnimation(getContext(), R.anim.voice_from_up_todown);
            startAnimation(fromUpToDown1);
            mReVoiceConversion.setVisibility(GONE);
            mReInput.setVisibility(GONE);
            // The keyboard is opened only after both parts are hidden and the slide-down animation
            // has started.
            KeyBoardUtils.openKeybord(view, mContext);
        }
    }

    public void setLister(OnVoiceConversionLister lister) {
        mLister = lister;
    }

    /**
     * Both callbacks are invoked from the circle view's touch handler, on the thread that
     * dispatches touch events.
     */
    public interface OnVoiceConversionLister {
        void conversionStart();

        void conversionStop();
    }
}
