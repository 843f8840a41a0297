/*
 * Masks text in a view: every character code from 0 to 255 is shown as '*', and higher code points
 * such as CJK appear as typed.
 */
package melvelor.teacher.common;

import android.text.method.ReplacementTransformationMethod;

public class WordReplacement extends ReplacementTransformationMethod {
    String strWord = null;
    @Override
    protected char[] getOriginal() {
        // 0-255 范围内的字符
        strWord = "";
        for (char i=0; i < 256; i++)
        {
            // Positions in this 256-character table line up one to one with getReplacement's
            // array.
            strWord += String.valueOf(i);

        }
        return strWord.toCharArray();
    }

    @Override
    protected char[] getReplacement() {
        char[] cReplace = new char[256];
        for(int i=0 ;i<cReplace.length; i++) {
            cReplace[i] = '*';
        }
        return cReplace;
    }
}
