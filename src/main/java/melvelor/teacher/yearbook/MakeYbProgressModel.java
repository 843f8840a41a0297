/*
 * Immutable checklist row: a display label and whether that part is complete. A null or empty
 * label is stored as an empty string, so the getter never returns null.
 */
package melvelor.teacher.yearbook;

import android.text.TextUtils;

/**
 * 当前页面  制作进度处列表model
 */
public class MakeYbProgressModel {

    // 制作进度 item 显示
    private final String makeItemStr;
    // 是否已完成
    private final boolean isComplete;

    public MakeYbProgressModel(String makeItemStr, boolean isComplete) {
        this.makeItemStr = TextUtils.isEmpty(makeItemStr) ? "" : makeItemStr;
        this.isComplete = isComplete;
    }

    public String getMakeItemStr() {
        return makeItemStr;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
