// Stand-in for IndexBar (com.mcxtzhang.indexlib): the letter side bar; here only the data side
// that the callers use (pinyin, index tags, sorting of the source list).
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.promeg.pinyinhelper.Pinyin;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.List;

public class IndexBar extends View {

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills pinyin and tag of each item and sorts the list in place: letters A-Z first, "#" last. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null) return this;
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            StringBuilder pinyin = new StringBuilder();
            for (int i = 0; i < target.length(); i++) pinyin.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase());
            bean.setBaseIndexPinyin(pinyin.toString());
            String first = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
        }
        Collections.sort(sourceDatas, (l, r) -> {
            boolean lh = "#".equals(l.getBaseIndexTag()), rh = "#".equals(r.getBaseIndexTag());
            if (lh != rh) return lh ? 1 : -1;
            return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
        });
        return this;
    }
}
