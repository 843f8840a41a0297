/*
 * A pair of static conversions. getEncodeEmojiStr replaces each supplementary code point with
 * URLEncoder's percent form of its UTF-8 bytes. getDecodeEmojiStr finds runs shaped like such
 * four-byte sequences and URL-decodes them back. A null input returns null from both.
 */
package com.eldevio.common.widget.txt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情编码：服务器不能保存四字节字符，发送前把表情（BMP以外的字符）编码为其UTF-8字节的
 * URL编码（如😀为"%F0%9F%98%80"），显示前再解码回来；其余文字不变
 */
public class EmojiUtils {
    /**
     * Matches a four-byte UTF-8 lead byte F0–F4 followed by three continuation bytes 80–BF, in any
     * letter case; text that already held such a percent run is decoded as well.
     */
    private static final Pattern ENCODED = Pattern.compile("%F[0-4](?:%[89AB][0-9A-F]){3}", Pattern.CASE_INSENSITIVE);

    public static String getEncodeEmojiStr(String str) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            int len = Character.charCount(cp);
            if (cp > 0xFFFF) {
                try {
                    sb.append(URLEncoder.encode(str.substring(i, i + len), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                // BMP characters, including a literal '%', are copied unchanged.
                sb.append((char) cp);
            }
            i += len;
        }
        return sb.toString();
    }

    public static String getDecodeEmojiStr(String str) {
        if (str == null) return null;
        Matcher m = ENCODED.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            try {
                // quoteReplacement stops any '$' or '\' in the decoded text from being read as a
                // group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(URLDecoder.decode(m.group(), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
