// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView whose adapter is wrapped with a
// pull-to-refresh header (position 0 while pull refresh is on), the added header views and a load-more footer;
// calls LoadingListener.onRefresh on a pull down at the top and onLoadMore on reaching the end; shows the empty
// view in its place while the adapter holds no items; after setNoMore(true) the end asks for no further page.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -10001, TYPE_FOOTER = -10002, TYPE_HEADER = -20000;
    private final List<View> headers = new ArrayList<>();
    private final FrameLayout refreshHeader;
    private final ImageView arrow;
    private final TextView footer;
    private final int refreshHeight;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore, noMore;
    private LoadingListener loadingListener;
    private View emptyView;
    private Adapter inner;
    private WrapAdapter wrap;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        refreshHeader.addView(arrow, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        footer.setVisibility(GONE);
    }

    private int offset() {
        // The refresh header takes a position only while pull refresh is on in this stub; the
        // library keeps it at position 0 even when pulling is off.
        return (pullRefreshEnabled ? 1 : 0) + headers.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        wrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null && adapter.hasStableIds()) wrap.setHasStableIds(true);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrap);
        updateEmpty();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmpty();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footer.setVisibility(GONE);
    }

    /** The spinner style: this stand-in shows a plain arrow and text, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored as well, since the footer here is plain text; the library applies the style to its
     * loading-more footer's spinner.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /** Ends a refresh or a load-more: the header closes and the footer hides. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
        footer.setVisibility(GONE);
    }

    /** With noMore set, reaching the end asks for no further page; a running load-more ends. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        // The footer hides in this stub, while the library keeps it shown with a no-more message.
        footer.setVisibility(GONE);
    }

    /** Position of the caller's adapter, moved past the refresh header and the header views. */
    public void notifyItemChanged(int position) {
        if (wrap != null) wrap.notifyItemChanged(position + offset());
    }

    /** The item at position was already taken out of listData: removes its row and rebinds the rows after it. */
    public <T> void notifyItemRemoved(List<T> listData, int position) {
        if (wrap == null) return;
        wrap.notifyItemRemoved(position + offset());
        if (listData != null && position < listData.size()) wrap.notifyItemRangeChanged(position + offset(), listData.size() - position);
        updateEmpty();
    }

    public void notifyItemChanged(int position, Object payload) {
        if (wrap != null) wrap.notifyItemChanged(position + offset(), payload);
    }

    private void setHeaderHeight(int h) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, h);
        refreshHeader.setLayoutParams(lp);
    }

    private void updateEmpty() {
        if (emptyView == null || inner == null) return;
        boolean empty = inner.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean atTop = pullRefreshEnabled && !refreshing && !loadingMore && refreshHeader.getParent() != null
                && !canScrollVertically(-1);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int h = refreshHeader.getLayoutParams().height;
                if (atTop && (dy > 0 || h > 0)) {
                    setHeaderHeight(h + (int) (dy / 2));
                    if (h > 0 || dy > 0) return true;
                }
                break;
            default:
                lastY = -1;
                if (atTop && refreshHeader.getLayoutParams().height > refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    if (loadingListener != null) loadingListener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && loadingListener != null && !loadingMore && !noMore
                && !refreshing && inner != null && inner.getItemCount() > 0 && !canScrollVertically(1)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
            updateEmpty();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            wrap.notifyItemRangeChanged(start + offset(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrap.notifyItemRangeInserted(start + offset(), count);
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrap.notifyItemRangeRemoved(start + offset(), count);
            updateEmpty();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrap.notifyItemMoved(from + offset(), to + offset());
        }
    };

    private static class Holder extends ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private int type(int position) {
            int i = position;
            if (pullRefreshEnabled && i-- == 0) return TYPE_REFRESH;
            if (i < headers.size()) return TYPE_HEADER - i;
            return i - headers.size() < inner.getItemCount() ? 0 : TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int t = type(position);
            return t != 0 ? t : inner.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return type(position) != 0 ? NO_ID : inner.getItemId(position - offset());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
                    : viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size() ? headers.get(TYPE_HEADER - viewType)
                    : null;
            if (v == null) return inner.onCreateViewHolder(parent, viewType);
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (type(position) == 0) inner.onBindViewHolder(holder, position - offset());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (type(position) == 0) inner.onBindViewHolder(holder, position - offset(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return type(position) != 0 ? grid.getSpanCount() : old.getSpanSize(position - offset());
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof Holder)) inner.onViewRecycled(holder);
        }
    }
}
