/*
 * A vertical layout with an input row and a hold-to-talk panel, like the voice conversion layout,
 * but with only the voice button and an optional elapsed-time counter. The counter is on only when
 * the show_voice_time attribute equals 1. In that case each press resets the count to 0, shows the
 * time row and starts a CountDownTimer that adds one on every tick. Release or cancel stops the
 * timer. The constructor inflates the views before reading attributes, because initAttrs writes to
 * the views that initView looks up.
 */
package com.eldevio.speech.recognition.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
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

public class VoiceTransformationLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Context from the constructor, used for inflation, for reading styled attributes and for the
     * keyboard call.
     */
    private Context mContext;
    /**
     * While this is null, touches on the circle view are not consumed and no callbacks or timer
     * runs happen.
     */
    private OnVoiceConversionLister mLister;

    //输入的layout
    private RelativeLayout mReInput;
    //语音输入的按钮
    private ImageView imgVoice;
    private RelativeLayout mReCircleView;
    /**
     * Tick count since the last press. Each onTick adds 1 and shows the count, so after two ticks
     * the text reads "2``". It keeps its last value after release for getVoiceTime.
     */
    private int voiceTime;
    /**
     * Created in the constructor and started or cancelled only by the touch handler, and only when
     * showVoiceTime is 1.
     */
    private CountDownTimer downTimer;
    /**
     * Value of the show_voice_time attribute. 1 turns the counter on; any other value, including
     * the default 0 or a view built without attributes, leaves it off.
     */
    private int showVoiceTime;
    private LinearLayout mLlVoiceConversion;

    private LinearLayout mLlViceTime;
    private TextView tvVoiceTime;
    private ImageView imgVoiceIcon;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the circle view.
     */
    private boolean isDown;

    public int getVoiceTime() {
        return voiceTime;
    }

    public boolean isDown() {
        return isDown;
    }

    public VoiceTransformationLayout(Context context) {
        this(context, null);
    }

    public VoiceTransformationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTransformationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initChildView must come first: initAttrs writes to tvVoiceTime and imgVoiceIcon, which
        // are still null until initView has run.
        initChildView();
        initAttrs(attrs);

        //1小时
        downTimer = new CountDownTimer(60 * 60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long l) {
                voiceTime += 1;
                tvVoiceTime.setText(voiceTime + "``");
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private void initAttrs(@Nullable AttributeSet attrs) {
        // Without attributes, showVoiceTime stays 0 and the icon keeps whatever the inflated
        // layout sets.
        if (attrs != null && mContext != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.VoiceTransformationLayout);
            showVoiceTime = ta.getInt(R.styleable.VoiceTransformationLayout_show_voice_time, 0);
            if (showVoiceTime == 1) {
                tvVoiceTime.setText("0``");
                imgVoiceIcon.setImageResource(R.drawable.r_icon_voice_word);
            } else {
                imgVoiceIcon.setImageResource(R.drawable.r_icon_voice);
            }
            // The TypedArray is recycled once both the time text and the icon have been set from
            // it.
            ta.recycle();
        }
    }

    private void initChildView() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_voice_transfromation, null);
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
        mReInput.setVisibility(VISIBLE);
        mLlVoiceConversion.setVisibility(GONE);
    }

    /**
     * 隐藏语音转换
     */
    public void hideVoiceConversion() {
        mReInput.setVisibility(GONE);
    }

    /**
     * 显示录音的时间长度
     */
    private void showVoiceTime() {
        // The time row is made visible on the first press with counting on, and nothing here hides
        // it again.
        mLlViceTime.setVisibility(VISIBLE);
    }

    /**
     * 隐藏语音转文字的布局
     */
    public void hideVoiceConversionBox() {
        mLlVoiceConversion.setVisibility(GONE);
    }

    /**
     * Only the displayed text changes, not voiceTime; while the timer runs, the next tick
     * overwrites this text.
     */
    public void setVoiceTime(String voiceTime) {
        tvVoiceTime.setText(voiceTime);
    }

    private void initView(View view) {
        setOnClickListener(this);
        mReInput = view.findViewById(R.id.re_input);
        mReCircleView = view.findViewById(R.id.re_circle_view);
        mLlVoiceConversion = view.findViewById(R.id.ll_voice_conversion);
        tvVoiceTime = (TextView) view.findViewById(R.id.tv_time);
        mLlViceTime = (LinearLayout) view.findViewById(R.id.ll_voice_time);
        imgVoice = (ImageView) view.findViewById(R.id.img_voice);
        imgVoice.setOnClickListener(this);

        imgVoiceIcon = (ImageView) view.findViewById(R.id.img_voice_icon);
        mReCircleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the press unconsumed, so the rest of the gesture never
                // reaches this handler.
                if (mLister == null) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDown = true;
                        mLister.conversionStart();
                        if (showVoiceTime == 1) {
                            // The count is reset before the timer starts, so each press counts
                            // from zero and does not add to the last press.
                            voiceTime = 0;
                            tvVoiceTime.setText("0``");
                            showVoiceTime();
                            downTimer.start();
                        }
                        mReCircleView.setBackgroundResource(R.drawable.layer_voice_recognition);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDown = false;
                        mLister.conversionStop();
                        if (showVoiceTime == 1) {
                            // Cancelling freezes the displayed count at its last tick, and
                            // voiceTime keeps that value.
                            downTimer.cancel();
                        }
                        // On release the background becomes plain white instead of the pressed
                        // drawable.
                        mReCircleView.setBackgroundColor(Color.WHITE);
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
        // Only the voice button is handled; other clicks, including those on the layout itself, do
        // nothing.
        if (view.getId() == R.id.img_voice) {
            //语音输入
            mReInput.setVisibility(GONE);
            Animation fromDownToUp = AnimationUtils.loadAnimation(getContext(), R.anim.voice_from_down_toup);
            startAnimation(fromDownToUp);
            mLlVoiceConversion.setVisibility(VISIBLE);
            // The keyboard is closed after the panel is shown and the slide-up animation has
            // started.
            KeyBoardUtils.closeKeybord(view, mContext);
        }
    }

    public void setLister(OnVoiceConversionLister lister) {
        mLister = lister;
    }

    public interface OnVoiceConversionLister {
        void conversionStart();

        void conversionStop();
    }
}
