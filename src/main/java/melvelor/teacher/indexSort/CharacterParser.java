package melvelor.teacher.indexSort;

import com.github.promeg.pinyinhelper.Pinyin;

/** Turns Chinese text into pinyin (TinyPinyin), e.g. "张三" gives "zhangsan"; other characters stay as they are. */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        StringBuilder b = new StringBuilder();
        if (chs != null) for (int i = 0; i < chs.length(); i++) b.append(Pinyin.toPinyin(chs.charAt(i)).toLowerCase());
        return b.toString();
    }
}
