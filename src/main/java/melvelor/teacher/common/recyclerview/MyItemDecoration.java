/*
 * Passes type and width to the parent decoration unchanged.
 */
package melvelor.teacher.common.recyclerview;

/**
 * 列表、网格的间距（即com.eldevio.common.widget.recyclerview.MyItemDecoration）
 */
public class MyItemDecoration extends com.eldevio.common.widget.recyclerview.MyItemDecoration {
    public MyItemDecoration(int type, int width) {
        super(type, width);
    }
}
