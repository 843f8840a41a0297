package melvelor.teacher.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * Callback for taps on file cells. It receives the tapped view, the adapter's full list and the
 * tapped index.
 */
public interface IDynamicItemFileListener<T> {
    /**
     *
     * 文件item点击
     * @param view 点击的item视图
     * @param data 数据
     * @param position 下标
     */
    void dynamicItemFileClick(View view, ArrayList<T> data, int position);
}
