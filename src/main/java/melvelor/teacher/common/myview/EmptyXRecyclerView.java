/*
 * Adds only the code and XML constructors; all list behaviour comes from XRecyclerView unchanged.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 可下拉刷新、上拉加载的列表，没有数据时显示空提示（setEmptyView）
 */
public class EmptyXRecyclerView extends XRecyclerView {
    public EmptyXRecyclerView(Context context) {
        super(context);
    }

    public EmptyXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
