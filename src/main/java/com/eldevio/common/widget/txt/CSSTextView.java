/*
 * An AppCompatTextView with chainable methods that style every occurrence of a substring in the
 * text already set. Each method wraps getText in a SpannableString, which copies existing spans,
 * adds new spans and calls setText. Styles therefore build up across calls but are lost when new
 * text is set, so these calls must come after the text. The clickable variant installs
 * CustomLinkMovementMethod, and performClick swallows one click while isClickSpan is set.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 给已设置文字中的指定片段加颜色、字号、背景或点击事件（作用于片段的每一次出现）
 */
public class CSSTextView extends AppCompatTextView {
    /** 本次触摸落在可点击片段上（由CustomLinkMovementMethod设置），此时不再触发控件自身的点击 */
    public boolean isClickSpan;

    public interface OnClickSpan {
        void onClick(String str);
    }

    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The search resumes after each match, so matches never overlap: "aa" in "aaaa" is styled at
     * index 0 and index 2.
     */
    private void apply(String part, Object... spans) {
        CharSequence text = getText();
        if (part == null || part.isEmpty() || text == null) return;
        SpannableString ss = new SpannableString(text);
        String str = text.toString();
        for (int i = str.indexOf(part); i >= 0; i = str.indexOf(part, i + part.length())) {
            for (Object span : spans) {
                // Setting a span object that is already attached only moves it, so each occurrence
                // gets a fresh copy of each known span type. A span of any other type is reused as
                // is and ends up only on the last occurrence.
                Object s = span instanceof ForegroundColorSpan ? new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor())
                        : span instanceof BackgroundColorSpan ? new BackgroundColorSpan(((BackgroundColorSpan) span).getBackgroundColor())
                        : span instanceof AbsoluteSizeSpan ? new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), true)
                        : span instanceof ClickableSpan ? copyClickable((ClickableSpan) span)
                        : span;
                ss.setSpan(s, i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(ss);
    }

    /**
     * Wraps rather than clones: clicks and drawing are delegated to the original, so all
     * occurrences behave the same.
     */
    private static ClickableSpan copyClickable(final ClickableSpan c) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                c.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                c.updateDrawState(ds);
            }
        };
    }

    public CSSTextView setTextArrColor(String part, int color) {
        apply(part, new ForegroundColorSpan(color));
        return this;
    }

    public CSSTextView setTextArrColor(final String part, final int color, final OnClickSpan onClickSpan) {
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        // A highlight colour of 0 removes the tint TextView draws over a link while it is pressed.
        setHighlightColor(0);
        apply(part, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The callback receives the matched substring, not the tapped position.
                if (onClickSpan != null) onClickSpan.onClick(part);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                // The colour comes from the caller, and the default link underline is turned off.
                ds.setUnderlineText(false);
            }
        });
        return this;
    }

    /** 只给片段的最后一次出现加颜色 */
    public CSSTextView setTextArrColorLast(String part, int color) {
        CharSequence text = getText();
        // Only the last match is styled; a null, empty or missing part leaves the text untouched.
        int i = part == null || part.isEmpty() || text == null ? -1 : text.toString().lastIndexOf(part);
        if (i < 0) return this;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ss);
        return this;
    }

    /** size单位为sp */
    public CSSTextView setTextArrSize(String part, int size) {
        apply(part, new AbsoluteSizeSpan(size, true));
        return this;
    }

    /** size单位为sp */
    public CSSTextView setTextArrColorSize(String part, int color, int size) {
        apply(part, new ForegroundColorSpan(color), new AbsoluteSizeSpan(size, true));
        return this;
    }

    /** size单位为sp */
    public CSSTextView setTextBgArrColor(String part, int bgColor, int textColor, int size) {
        apply(part, new BackgroundColorSpan(bgColor), new ForegroundColorSpan(textColor), new AbsoluteSizeSpan(size, true));
        return this;
    }

    @Override
    public boolean performClick() {
        // Clearing the flag means only the one click after a span tap is swallowed.
        if (isClickSpan) {
            isClickSpan = false;
            return true;
        }
        return super.performClick();
    }
}
