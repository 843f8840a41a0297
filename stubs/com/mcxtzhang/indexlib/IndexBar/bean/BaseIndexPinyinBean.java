// Stand-in for IndexBar (com.mcxtzhang.indexlib): the base of an item of an index-bar list.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * getTarget() is the text the item sorts by; IndexBar fills its pinyin and its index tag
 * (the first letter, "#" for anything else).
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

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
}
