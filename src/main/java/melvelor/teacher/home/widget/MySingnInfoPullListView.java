/*
 * Pull-to-refresh list for the sign-in information screen that puts the sign_info_header layout
 * above its rows. The library calls handleStyledAttributes while reading the XML attributes. When
 * the extras flag read there is true, that method wraps a hidden pull-from-start loading view and
 * the inflated header in one frame, and adds the frame as a header that cannot be selected. No
 * header child views are kept in fields, so callers cannot reach into this header through the
 * list.
 */
package melvelor.teacher.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import melvelor.teacher.R;

public class MySingnInfoPullListView extends PullToRefreshListView {

    private LoadingLayout mHeaderLoadingView;
    private LoadingLayout mFooterLoadingView;
    private boolean mListViewExtrasEnabled;
    private FrameLayout mLvFooterLoadingFrame;

    public MySingnInfoPullListView(Context context) {
        super(context);
    }

    public MySingnInfoPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySingnInfoPullListView(Context context, Mode mode) {
        super(context, mode);
    }

    public MySingnInfoPullListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        // The base class applies its own attributes before the header is built here.
        super.handleStyledAttributes(a);

        // Styleables from XML
        mListViewExtrasEnabled = a.getBoolean(11, true);

        if (mListViewExtrasEnabled) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            mHeaderLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            mHeaderLoadingView.setVisibility(View.GONE);
            frame.addView(mHeaderLoadingView, lp);
            //Create ListHeaderView
            View view = LayoutInflater.from(getContext()).inflate(R.layout.sign_info_header, null);
            // Added after the loading view, so it sits above it in the frame; both use the same
            // full-width, wrap-height, centred params.
            frame.addView(view,lp);
            // Add Head Loading Frame to ListView
            getRefreshableView().addHeaderView(frame, null, false);

            //Add Foot LoadingView
            mLvFooterLoadingFrame = new FrameLayout(getContext());
            // A second hidden loading layout, for pulling from the end, goes into its own frame,
            // which is kept in a field.
            mFooterLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
            mFooterLoadingView.setVisibility(View.GONE);
            mLvFooterLoadingFrame.addView(mFooterLoadingView, lp);

            // If the value for Scrolling While Refreshing hasn't been
            // explicitly set via XML, enable Scrolling While Refreshing.
            if (!a.hasValue(16)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }
}
