/*
 * A vertical LinearLayout that shows a description clipped to a set number of lines, plus a toggle
 * label that expands or collapses it. Expand and collapse labels and the toggle's position come
 * from XML attributes, with string resources as fallback. setDesc sets the text and, once the text
 * view has laid it out, clamps the height to the line limit (5 when none is set) and shows the
 * toggle only if the text is longer. Clicking the toggle animates the height between clamped and
 * full, swapping the label. The line limit and the expanded flag are shared between setDesc and
 * the click listener.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.R;

/**
 * 可展开的项目描述控件
 */
public class CollapsibleNoCopyTextView extends LinearLayout {
    private TextView mTvOp;
    public TextView mTvContent;
    private MyTurnListener mTurnListener;
    private String shrinkUp;
    private String spread;
    /**
     * Zero or negative means the default limit of five lines is used.
     */
    private int maxLineNum = 0;

    Context mContext;

    public CollapsibleNoCopyTextView(Context context) {
        this(context, null);
    }

    public CollapsibleNoCopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a root and then added with match-parent width and wrap-content height.
        View view = inflate(context, R.layout.collapsible_no_copy_textview, null);
        addView(view, lp);
        mTvContent = (TextView) findViewById(R.id.desc_tv);
        mTvOp = (TextView) findViewById(R.id.desc_op_tv);
        mTurnListener = new MyTurnListener();
        // This expand/collapse listener is replaced if setItemClickListener is later called with a
        // non-null listener.
        mTvOp.setOnClickListener(mTurnListener);

        if (attrs != null) {
            TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CollapsibleNoCopyTextView);
            if (a != null) {
                String tvDownStr = a.getString(R.styleable.CollapsibleNoCopyTextView_tvDownStr);
                String tvUpStr = a.getString(R.styleable.CollapsibleNoCopyTextView_tvUpStr);
                String tvPosition = a.getString(R.styleable.CollapsibleNoCopyTextView_tvPosition);

                // Only the exact value "right" moves the toggle to the end, centred vertically;
                // any other value keeps the layout's default gravity.
                if (null != tvPosition && tvPosition.equals("right")) {
                    LinearLayout.LayoutParams params = (LayoutParams) mTvOp.getLayoutParams();
                    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    mTvOp.setLayoutParams(params);
                }

                if (tvDownStr != null) {
                    spread = tvDownStr;
                } else {
                    spread = context.getString(R.string.desc_spread);
                }

                if (tvUpStr != null) {
                    shrinkUp = tvUpStr;
                } else {
                    shrinkUp = context.getString(R.string.desc_shrinkup);
                }
                a.recycle();
            }
        } else {
            shrinkUp = context.getString(R.string.desc_shrinkup);
            spread = context.getString(R.string.desc_spread);
        }
    }

    /**
     * Stores the limit for later toggle clicks and resets the expanded flag, so the next click on
     * the toggle expands.
     */
    public final void setDesc(CharSequence content, int maxLineNum) {
        this.maxLineNum = maxLineNum;
        mTurnListener.isExpand = false;
        mTvContent.setText(content);

        // Deferred until after layout, because the line count is only meaningful once the text has
        // been laid out.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                int maxLines = CollapsibleNoCopyTextView.this.maxLineNum;
                if (maxLines > 0) {
                    if (mTvContent.getLineCount() > maxLines) {
                        // For example, a limit of 3 lines, 7 laid-out lines and a 40 px line
                        // height give a height of 120 px, and the toggle shows the expand label.
                        mTvContent.setHeight(maxLines * mTvContent.getLineHeight());
                        mTvOp.setVisibility(VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        mTvOp.setVisibility(GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                    }
                } else {
                    if (mTvContent.getLineCount() > 5) {
                        mTvContent.setHeight(5 * mTvContent.getLineHeight());
                        mTvOp.setVisibility(VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        mTvOp.setVisibility(GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                    }
                }
            }
        });
    }

    /**
     * Same as the two-argument version, but reuses whatever line limit was stored last; that is 0
     * (default five lines) if none was ever set.
     */
    public final void setDesc(CharSequence content) {
        mTurnListener.isExpand = false;
        mTvContent.setText(content);

        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (maxLineNum > 0) {
                    if (mTvContent.getLineCount() > maxLineNum) {
                        mTvContent.setHeight(maxLineNum * mTvContent.getLineHeight());
                        mTvOp.setVisibility(VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        mTvOp.setVisibility(GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                    }
                } else {
                    if (mTvContent.getLineCount() > 5) {
                        mTvContent.setHeight(5 * mTvContent.getLineHeight());
                        mTvOp.setVisibility(VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        mTvOp.setVisibility(GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                    }
                }
            }
        });
    }

    private class MyTurnListener implements OnClickListener {
        boolean isExpand;

        @Override
        public void onClick(View v) {
            // Flipped first, so the new state decides the target height and label.
            isExpand = !isExpand;
            // Stops any running animation, so the start height is the height currently shown.
            mTvContent.clearAnimation();
            final int startHeight = mTvContent.getHeight();
            int endHeight;

            if (isExpand) {
                // The end value is a height change, not an absolute height: with 7 lines of 40 px
                // and a 120 px start, it is 280 − 120 = 160.
                endHeight = mTvContent.getLineHeight() * mTvContent.getLineCount() - startHeight;
                mTvOp.setText(shrinkUp);
            } else {
                if (maxLineNum > 0) {
                    endHeight = maxLineNum * mTvContent.getLineHeight() - startHeight;
                } else {
                    endHeight = 5 * mTvContent.getLineHeight() - startHeight;
                }
                mTvOp.setText(spread);
            }

            final int tempHeight = endHeight;
            Animation mAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // interpolatedTime runs from 0 to 1, so halfway through the example above the
                    // height is 120 + 160 × 0.5 = 200 px.
                    mTvContent.setHeight((int) (startHeight + tempHeight * interpolatedTime));
                }
            };
            mAnim.setDuration(200);
            mTvContent.startAnimation(mAnim);
        }
    }

    /**
     * Taps on the content text always pass an empty string to the callback.
     */
    public void setOnClickTextListener(final onClickColorTextListener onClickColorText) {
        mTvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickColorText != null) {
                    onClickColorText.onClickText("");
                }
            }
        });
    }

    public void setItemClickListener(final onItemClickListener itemClickListener) {
        // A null listener leaves the existing toggle behaviour untouched; otherwise
        // expand/collapse is replaced and taps only reach the callback.
        if (itemClickListener == null || mTvOp == null) return;
        mTvOp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemClick();
            }
        });
    }

    // 点击内容文字时回调
    public interface onClickColorTextListener {
        void onClickText(String str);
    }

    /**
     * Called when the toggle label is tapped, once set through setItemClickListener.
     */
    public interface onItemClickListener {
        void itemClick();
    }
}
