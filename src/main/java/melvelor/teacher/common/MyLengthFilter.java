/*
 * An InputFilter that caps a text field at mMax chars: it trims each incoming edit to the room
 * left and shows a toast when nothing more fits.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.eldevio.common.utils.ToastUtils;

/**
 * 自定义字数限制
 */
public class MyLengthFilter implements InputFilter {
    /**
     * The limit in UTF-16 chars. setMax affects later edits only and does not trim text already
     * entered.
     */
    private int mMax;
    private Context context;

    public MyLengthFilter(int max, Context cons) {
        mMax = max;
        context = cons;
    }

    public void setMax(int mMax) {
        this.mMax = mMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. With max 10, a dest length of 8 and 2
        // chars being replaced, keep is 10 - (8 - 2) = 4.
        int keep = mMax - (dest.length() - (dend - dstart));

        // No room is left, so the whole insertion is dropped and a toast shows the limit.
        if (keep <= 0) {
            ToastUtils.shortToastMessage("字数不能超过" + mMax + "字");
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // keep becomes an end index into source. If the cut would split a surrogate pair it
            // moves back one char, and nothing is inserted if that leaves no chars.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }
}
