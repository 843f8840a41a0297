/*
 * Extends the pull-to-refresh list so that, when list extras are enabled, its header holds the
 * pull-from-start loading view together with an inflated article comment panel. The panel's
 * button, empty-text view, layouts and inner comment list are exposed as public fields for the
 * screen using this list. A pull-from-end loading layout is also created in its own frame.
 */
package melvelor.teacher.education.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.MyListView;

public class MyEducationCommentPullListView extends PullToRefreshListView {
    private LoadingLayout mHeaderLoadingView;
    private LoadingLayout mFooterLoadingView;
    private boolean mListViewExtrasEnabled;
    private FrameLayout mLvFooterLoadingFrame;

    public LinearLayout llClassComment;
    public MyListView classCommentListView;
    public Button btnMoreClassComment;
    public TextView tvClassCommentEmpty;
    /**
     * Assigned only after the superclass constructor returns, so code run during that constructor
     * cannot rely on it.
     */
    public Context mContext;
    public LinearLayout llhead;
    public MyEducationCommentPullListView(Context context) {
        super(context);
        mContext = context;
    }
    public MyEducationCommentPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public MyEducationCommentPullListView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
    }
    public MyEducationCommentPullListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
    }

    /**
     * Builds the header and footer loading layouts from the view's styled attributes; the public
     * panel fields stay null when the extras attribute is false.
     */
    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);

        // styleable index 11: list view extras enabled
        mListViewExtrasEnabled = a.getBoolean(11, true);
        // Uses getContext() throughout rather than mContext, since mContext is not yet assigned if
        // this runs during superclass construction.
        if (mListViewExtrasEnabled) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);


            // Create Loading Headers
            FrameLayout refreshView = new FrameLayout(getContext());
            // Both loading views start hidden, so only the comment panel shows in the header until
            // a refresh changes their visibility.
            mHeaderLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            mHeaderLoadingView.setVisibility(View.GONE);
            refreshView.addView(mHeaderLoadingView, lp);
            /*调用类布局-start*/

            View footView = LayoutInflater.from(getContext()).inflate(R.layout.pulltorefresh_article_comment, null);
            // These views come from the comment layout inflated just above and are reachable only
            // through these fields.
            btnMoreClassComment = (Button) footView.findViewById(R.id.btn_class_comment_more);
            tvClassCommentEmpty = (TextView) footView.findViewById(R.id.article_comment_empty);
            llClassComment = (LinearLayout) footView.findViewById(R.id.ll_class_comment);
            llhead=(LinearLayout) footView.findViewById(R.id.article_comment_head);
            classCommentListView = (MyListView) footView.findViewById(R.id.class_comment_list);
            refreshView.addView(footView, lp);

            /*调用类布局-end*/

            // Add Loading Views
            getRefreshableView().addHeaderView(refreshView, null, false);
            // Create Loading Footers
            mLvFooterLoadingFrame = new FrameLayout(getContext());
            // The footer loading view is held in mLvFooterLoadingFrame rather than placed in the
            // header.
            mFooterLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
            mFooterLoadingView.setVisibility(View.GONE);
            mLvFooterLoadingFrame.addView(mFooterLoadingView, lp);

            // styleable index 16: scrolling while refreshing enabled
            if (!a.hasValue(16)) {
                // Set Scrolling While Refreshing to true (default)
                setScrollingWhileRefreshingEnabled(true);
            }
        }

    }
}
