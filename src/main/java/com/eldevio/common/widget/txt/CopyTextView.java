/*
 * Makes an EditText read-only through getDefaultEditable, so it keeps text selection, and adds
 * setTextArrColor, which turns the first match of a substring into a colored clickable span
 * without underline. Clicks on the span report the matched string to the given callback. The
 * shared CustomLinkMovementMethod is installed so that taps on the span are turned into clicks.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

/**
* 继承EditText后,不可编辑需要特别注明才可使用,可实现如下功能
* 1. 长按选择
* 2. TextView全选
* 3. 局部文字点击
**/
public class CopyTextView extends AppCompatEditText {
    public CopyTextView(Context context) {
        super(context);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnClickSpan{void onClick(String text);}
    public CopyTextView setTextArrColor(final String text, final int color,final OnClickSpan onClickSpan) {
        // Throws when the view has no content yet, so setText must be called first.
        if (TextUtils.isEmpty(this.getText())) {
            throw new NullPointerException("Please Set The textView Content!");
        }

        SpannableString spannableString = new SpannableString(this.getText());
        String charSequence = "" + this.getText();
        // Only the first occurrence is marked; if the substring is absent, the content and the
        // movement method stay as they were.
        int index = charSequence.indexOf(text);
        if (index > -1) {
            //clickableSpan 为可点击的区域
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    onClickSpan.onClick(text);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //textView设置SPANNABLE为TextView.BufferType类的常量, 表示内容可变化, 可以在 移动时,选择时,输入时.
            //setMovementMethod,设置移动方法
            setText(spannableString, TextView.BufferType.SPANNABLE);
            this.setMovementMethod(CustomLinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * AppCompatEditText
     * 默认可编辑设置false为不可编辑
     * @return
     */
    @Override
    protected boolean getDefaultEditable() {
        // Returning false makes the EditText base non-editable while selection and copy keep
        // working.
        return false;
    }
}
