// Stand-in for SwipeToLoadLayout (growing.swipetoloadlibrary): called when a load-more starts.
package growing.swipetoloadlibrary;

public interface OnLoadMoreListener {
    void onLoadMore();
}
