package melvelor.teacher.newchat.common;

import java.io.Serializable;

/**
 * An item of an index-bar list: getTarget() is the text it sorts by; IndexBar fills the pinyin of
 * the target and the index tag (its first letter, "#" for anything else). An item that answers
 * false to isNeedToPinyin keeps the tag its caller set (e.g. pinned items at the top).
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface, Serializable {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
