/*
 * A TextView that, after measuring, rewrites its own text into a folded form when the full text
 * needs more than FOLD_LINE lines. The public setText saves the full text and resets the fold
 * state. Internal rewrites go through setInner, whose mInner flag stops them from overwriting
 * mFullText. A tap on the trailing clickable label toggles mUnfold and clears mFormattedWidth, so
 * the next measure rebuilds from the full text.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠文本：超过FOLD_LINE行时只显示前几行并在末尾加"...全文"，点击展开，展开后末尾为"收起"
 */
public class FolderTextView extends AppCompatTextView {
    private static final int FOLD_LINE = 4;
    private static final String ELLIPSIS = "...";
    private static final String UNFOLD = "全文";
    private static final String FOLD = "收起";
    private CharSequence mFullText;
    private boolean mUnfold;
    private boolean mInner;
    /** 已按此宽度折叠排版；0表示需要重新排版 */
    private int mFormattedWidth;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInner) {
            mFullText = text == null ? "" : text;
            mUnfold = false;
            mFormattedWidth = 0;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Skips when the view is unmeasured or already formatted for this width; this also stops
        // the setInner calls below from folding again in a loop.
        if (width == 0 || width == mFormattedWidth) return;
        // When the width changes after an earlier fold, the full text is restored and remeasured
        // so line breaks come from the original.
        if (mFormattedWidth != 0) {
            setInner(mFullText);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        mFormattedWidth = width;
        Layout layout = getLayout();
        // Text of FOLD_LINE lines or fewer is left as it is, with no toggle label.
        if (layout == null || layout.getLineCount() <= FOLD_LINE) return;
        SpannableStringBuilder sb;
        if (mUnfold) {
            sb = new SpannableStringBuilder(mFullText).append(FOLD);
        } else {
            // The cut starts at the end of the last kept line, then drops characters from that
            // line until the line plus ELLIPSIS and UNFOLD fits the layout width.
            int end = layout.getLineEnd(FOLD_LINE - 1);
            TextPaint paint = getPaint();
            float room = layout.getWidth() - paint.measureText(ELLIPSIS + UNFOLD);
            int start = layout.getLineStart(FOLD_LINE - 1);
            while (end > start && paint.measureText(mFullText, start, end) > room) end--;
            CharSequence head = mFullText.subSequence(0, end);
            while (head.length() > 0 && head.charAt(head.length() - 1) == '\n') head = head.subSequence(0, head.length() - 1);
            sb = new SpannableStringBuilder(head).append(ELLIPSIS).append(UNFOLD);
        }
        String tail = mUnfold ? FOLD : UNFOLD;
        // The span covers exactly the trailing label: the last UNFOLD or FOLD characters.
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mUnfold = !mUnfold;
                // Clearing the width makes the next onMeasure rebuild; setInner puts back the full
                // text, and the text change asks for a new layout.
                mFormattedWidth = 0;
                setInner(mFullText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#38C1BA"));
                ds.setUnderlineText(false);
            }
        }, sb.length() - tail.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setInner(sb);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setInner(CharSequence text) {
        mInner = true;
        setText(text);
        mInner = false;
    }
}
