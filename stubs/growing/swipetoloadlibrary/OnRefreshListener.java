// Stand-in for SwipeToLoadLayout (growing.swipetoloadlibrary): called when a refresh starts.
package growing.swipetoloadlibrary;

public interface OnRefreshListener {
    void onRefresh();
}
