/*
 * Adds a null-tolerant replace; String.replace matches target as literal text, not as a regular
 * expression.
 */
package melvelor.teacher.common;

/**
 * 字符串工具（见com.eldevio.common.utils.StrUtils）
 */
public class StrUtils extends com.eldevio.common.utils.StrUtils {
    /** 把s中的target都换成replacement，s为null时为"" */
    public static String replace(String s, String target, String replacement) {
        return s == null ? "" : s.replace(target, replacement);
    }
}
