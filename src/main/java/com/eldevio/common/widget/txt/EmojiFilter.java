/*
 * An InputFilter that returns null, meaning accept the input unchanged, when nothing is dropped,
 * and otherwise returns a copy of the input without the matched code points. It walks the input by
 * code point, so both halves of a surrogate pair are dropped together.
 */
package com.eldevio.common.widget.txt;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉输入中的表情符号（BMP以外的字符及常用符号表情区）
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
            // The builder is created only at the first match, seeded with the text before it, so
            // input with nothing to drop is not copied.
            if (emoji && sb == null) sb = new StringBuilder(source.subSequence(start, i));
            if (!emoji && sb != null) sb.append(source, i, i + len);
            i += len;
        }
        return sb == null ? null : sb.toString();
    }
}
