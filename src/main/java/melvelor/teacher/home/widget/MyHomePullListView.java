/*
 * Pull-to-refresh list for the home screen that puts one fixed header above its rows: a frame
 * holding a hidden pull-from-start loading view and the inflated home header layout. The library
 * calls handleStyledAttributes while it reads the XML attributes during construction. That method
 * builds the header, sizes the banner parts from the screen width, and stores header child views
 * in public fields. The owning screen fills those fields directly, so they stay null whenever the
 * extras flag read in that method is false.
 */
package melvelor.teacher.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyListView;

public  class MyHomePullListView extends PullToRefreshListView {

    public TextView tvDisplayName;

    public TextView tvWorkTimeName;
    public LinearLayout llTeacherTimeWork;
    public MyListView mListHintView;
    public RelativeLayout reUpdateHintWidget;//未上传提示
    public TextView tvUploadTaskNum;//未上传记录的数量
    public ViewPager Pager;
    public ImageView imgAgentList;
    public RelativeLayout rtBigArticle;
    public TextView tvAgentNum;
    public TextView txtBennerTitle;
    public RelativeLayout rtStudentDuty;
    public RelativeLayout rtTeacherPlan;
    public RelativeLayout rtRankingList;

    public TextView tvEmpty;
    public LinearLayout llPoint;
    public ImageView imgDutyOrExam;
    public TextView tvDutyOrExam;

    private RelativeLayout rrIndictor;

    private LoadingLayout mHeaderLoadingView;
    private LoadingLayout mFooterLoadingView;
    private boolean mListViewExtrasEnabled;
    private FrameLayout mLvFooterLoadingFrame;

    public LinearLayout llCommissionWidget;


    public MyHomePullListView(Context context) {
        super(context);
    }

    public MyHomePullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomePullListView(Context context, Mode mode) {
        super(context, mode);
    }

    public MyHomePullListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        // The base class applies its own attributes before the extra header is built here.
        super.handleStyledAttributes(a);

        // Styleables from XML
        mListViewExtrasEnabled = a.getBoolean(11, true);

        if (mListViewExtrasEnabled) {
            // One set of params is shared by every child added to both frames: full width, height
            // wrapping the content, centred horizontally.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            mHeaderLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            // Starts hidden, so at first the header frame shows only the home header layout.
            mHeaderLoadingView.setVisibility(View.GONE);
            frame.addView(mHeaderLoadingView, lp);

            //Create ListHeaderView
            View mListHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.home_activity_header, null);
            // All three sizes below come from this one width, so the banner keeps its proportions
            // on every screen.
            int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
            // 未上传提示小部件
            reUpdateHintWidget = (RelativeLayout) mListHeaderView.findViewById(R.id.re_upload_hint_widget);
            // 统计未上传记录的数量textview
            tvUploadTaskNum = (TextView) mListHeaderView.findViewById(R.id.tv_upload_task_num);
            rtBigArticle = (RelativeLayout) mListHeaderView.findViewById(R.id.rt_article);
            rrIndictor = (RelativeLayout) mListHeaderView.findViewById(R.id.rr_benner_indicator);
            txtBennerTitle = (TextView) mListHeaderView.findViewById(R.id.txt_benner_title);
            Pager = (ViewPager) mListHeaderView.findViewById(R.id.view_pager_cover);
            llPoint = (LinearLayout) mListHeaderView.findViewById(R.id.ll_add_point);
            ViewGroup.LayoutParams layoutParams = rtBigArticle.getLayoutParams();
            // Division happens before the multiply: for a width of 1082, 1082 / 5 = 216, so the
            // banner height is 432, two fifths of the width rounded down.
            layoutParams.height = (screenWidth / 5) * 2;
            rtBigArticle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = rrIndictor.getLayoutParams();
            // The indicator strip is a fifth of the banner height, again truncated: 432 / 5 gives
            // 86.
            layoutParams2.height = layoutParams.height / 5;
            rrIndictor.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = txtBennerTitle.getLayoutParams();
            // The banner title may span two thirds of the width: 1080 / 3 = 360, times 2 gives
            // 720.
            layoutParams3.width = (screenWidth / 3) * 2;
            txtBennerTitle.setLayoutParams(layoutParams3);

            tvEmpty = (TextView) mListHeaderView.findViewById(R.id.tv_header_empty);
            tvAgentNum = (TextView) mListHeaderView.findViewById(R.id.tv_agent_num);
            llCommissionWidget = (LinearLayout) mListHeaderView.findViewById(R.id.ll_commission_widget);
            imgAgentList = (ImageView) mListHeaderView.findViewById(R.id.img_agent_list);

            mListHintView = (MyListView) mListHeaderView.findViewById(R.id.comment_listview);
            llTeacherTimeWork = (LinearLayout) mListHeaderView.
                    findViewById(R.id.ll_work_time_byteacher);
            tvWorkTimeName = (TextView) mListHeaderView.
                    findViewById(R.id.tv_work_time_name);
            tvDisplayName = (TextView) mListHeaderView.
                    findViewById(R.id.tv_display_name);
            // Added after the loading view, so it is drawn above it in the frame. The whole frame
            // then becomes a list header with no data that cannot be selected, so taps on it are
            // not treated as row clicks.
            frame.addView(mListHeaderView, lp);

            // Add Head Loading Frame to ListView
            getRefreshableView().addHeaderView(frame, null, false);

            //Add Foot LoadingView
            mLvFooterLoadingFrame = new FrameLayout(getContext());
            // The footer gets its own hidden pull-from-end loading layout in a separate frame,
            // built with the same shared params.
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
