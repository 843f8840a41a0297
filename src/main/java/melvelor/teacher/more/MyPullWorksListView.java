/*
 * Subclass of the pull-to-refresh ListView that adds one non-selectable header to the inner
 * ListView while the library processes the styled attributes. The header is a FrameLayout that
 * stacks a hidden loading layout under the inflated works header, and it exposes the header's name
 * TextView through the public tvName field. tvName starts hidden, and the owning screen must make
 * it visible after setting its text.
 */
package melvelor.teacher.more;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import melvelor.teacher.R;

/**
 * Pull-to-refresh list of the works of a sample, with a header that shows the sample's name
 * (tvName, hidden until the owning screen fills it).
 */
public class MyPullWorksListView extends PullToRefreshListView {

    public TextView tvName;

    public MyPullWorksListView(Context context) {
        super(context);
    }

    public MyPullWorksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullWorksListView(Context context, Mode mode) {
        super(context, mode);
    }

    public MyPullWorksListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * This hook receives the TypedArray that createLoadingLayout needs, so the header is built
     * here. super runs first so the library has applied its own attributes.
     */
    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        FrameLayout frame = new FrameLayout(getContext());
        LoadingLayout headerLoading = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
        // The extra loading layout is added in the GONE state, so it takes no space and only
        // shares the frame with the header.
        headerLoading.setVisibility(View.GONE);
        frame.addView(headerLoading, lp);
        // Inflating with a null parent drops the root's layout attributes, which is why lp is
        // passed when adding the view to the frame.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.works_list_header, null);
        tvName = (TextView) header.findViewById(R.id.tv_works_header_name);
        tvName.setVisibility(View.GONE);
        frame.addView(header, lp);
        // With null data and isSelectable false the header cannot be clicked as a list item. It
        // still counts as a position in ListView callbacks, so item positions are offset by one.
        getRefreshableView().addHeaderView(frame, null, false);
    }
}
