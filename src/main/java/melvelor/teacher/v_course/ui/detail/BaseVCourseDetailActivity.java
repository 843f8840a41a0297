/*
 * Base screen for a course detail page: a video player, a ViewPager of intro and comment fragments
 * tied to a TabLayout with custom tab views, and a comment bar. onCreate registers with EventBus,
 * sets the subclass layout, then runs initView before initData. Subclasses supply the layout, the
 * data and the last study progress, and can call initViewPage and initVideoPager, which rely on
 * the views found in initView. Comment fragments report new counts through commentNum, which
 * relabels either the last tab or the single-comment header.
 */
package melvelor.teacher.v_course.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.IBaseLoadingView;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.v_course.VCourseVideoPlayer;

import java.util.ArrayList;

/**
 * ================================================
 * 包含课程：1.视频的播放，2.tab的viewPage切换，3.公共的评论框
 * ================================================
 */

public abstract class BaseVCourseDetailActivity<V extends IBaseLoadingView, P extends BasePresenter<V>> extends MVPBaseActivity<V, P> implements View.OnClickListener, ICommentNumListener {

    /**
     * Found in initView and set up by initVideoPager; subclasses reach it directly.
     */
    protected VCourseVideoPlayer mVCourseVideoPlayer;
    /**
     * Created over the player in initView with rotation enabled; subclasses use it for fullscreen
     * handling.
     */
    protected OrientationUtils mOrientationUtils;

    private TabLayout mTabLayout;//ViewPage对应的tab布局
    private ViewPager mViewPager;//"详情"和评论
    /**
     * Null until initViewPage runs; onClick and commentNum check for this, and getPageTitleView
     * assumes it is already set.
     */
    private AbFragmentPagerAdapter pagerAdapter;

    private LinearLayout llComment;  //点击评论位置回复评论
    /**
     * Visible only in single-comment mode; commentNum reads its visibility to decide whether the
     * count goes into the header or into a tab.
     */
    private RelativeLayout reTab;//只有一个评论的时候只显示评论，不显示详情，这个时候点击同tab
    private TextView tvTitle, tvTitleIntro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The layout must be set before initView, because every findViewById there needs the
        // inflated views.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mVCourseVideoPlayer = findViewById(R.id.v_course_video_player);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        llComment = findViewById(R.id.ll_comment_bar);
        llComment.setOnClickListener(this);
        reTab = findViewById(R.id.re_tab);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleIntro = findViewById(R.id.tv_title_intro);
        //外部辅助的旋转，帮助全屏
        mOrientationUtils = new OrientationUtils(this, mVCourseVideoPlayer);
        //打开横竖屏切换
        mOrientationUtils.setEnable(true);

        // In the two-page layout the comment page is position 1, so the comment bar shows only
        // while that page is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                llComment.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The selected tab's title and intro turn teal and fake-bold. Deselected tabs go back to
        // the dark title and gray intro that getPageTitleView starts with. Tabs without a custom
        // view are ignored.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null)
                    return;

                TextView tvName = customView.findViewById(R.id.tv_title);
                tvName.setTextColor(Color.parseColor("#38C1BA"));
                tvName.getPaint().setFakeBoldText(true);

                TextView tvIntro = customView.findViewById(R.id.tv_title_intro);
                tvIntro.setTextColor(Color.parseColor("#38C1BA"));
                tvIntro.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null)
                    return;

                TextView tvName = customView.findViewById(R.id.tv_title);
                tvName.setTextColor(Color.parseColor("#333333"));
                tvName.getPaint().setFakeBoldText(false);
                TextView tvIntro = customView.findViewById(R.id.tv_title_intro);
                tvIntro.setTextColor(Color.parseColor("#999999"));
                tvIntro.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    protected abstract void initData();

    /**
     * 设置viewPage，和它这个tab
     * 默认0为详情，1为评论
     */
    protected void initViewPage(String courseId, int commentCount, String introContent, String... title) {
        // Returns unchanged when no titles are given. With ("详情", "评论") it builds an intro page at
        // 0 and a comment page at 1. With ("详情") it builds only the intro page. With a first title
        // of "评论" it builds a single comment page and swaps the tab strip for a static header.
        if (null == title || title.length == 0)
            return;
        mTabLayout.setVisibility(View.VISIBLE);//该tab，默认显示

        int titleSize = title.length;

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (title[0].equals("评论")) {//只有一个评论
            llComment.setVisibility(View.VISIBLE);
            //评论
            VCourseDetailCommentFragment commentFragment = VCourseDetailCommentFragment.getInstance(courseId, commentCount);
            commentFragment.setCommentNumListener(this);
            fragmentList.add(commentFragment);
            // This hides the tab strip that was just made visible above and shows reTab instead.
            singleComment();
        } else {//详情和评论
            //详情
            VCourseDetailIntroFragment fragment1 = VCourseDetailIntroFragment.getInstance(introContent);
            fragmentList.add(fragment1);

            if (titleSize > 1) {
                // The intro page is shown first, so the comment bar waits for the comment page.
                llComment.setVisibility(View.GONE);
                //评论
                VCourseDetailCommentFragment commentFragment = VCourseDetailCommentFragment.getInstance(courseId, commentCount);
                commentFragment.setCommentNumListener(this);
                fragmentList.add(commentFragment);
            }
        }
        // Page count comes from fragmentList, while page titles come from the title array.
        pagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, title);
        mViewPager.setAdapter(pagerAdapter);
        //关联tab和viewPage
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom views are attached only after setupWithViewPager has created the tabs from the
        // adapter. pagerAdapter must be assigned first, because getPageTitleView reads the titles
        // from it.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (null != tabAt)
                tabAt.setCustomView(getPageTitleView(this, i));
        }
        // Tab 0 is given the selected styling directly here, the same colors and boldness that
        // onTabSelected applies.
        TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
        if (null == tabAt)
            return;
        View customView = tabAt.getCustomView();
        if (null == customView)
            return;
        TextView tvName = customView.findViewById(R.id.tv_title);
        TextView tvIntro = customView.findViewById(R.id.tv_title_intro);
        tvName.setTextColor(Color.parseColor("#38C1BA"));
        tvName.getPaint().setFakeBoldText(true);
        tvIntro.setTextColor(Color.parseColor("#38C1BA"));
        tvIntro.getPaint().setFakeBoldText(true);

        // Applies the starting count right away, so a tab or header reading "(12)" appears before
        // any comment is posted.
        commentNum(commentCount);
    }

    /**
     * 只有一个评论的时候显示
     */
    private void singleComment() {
        reTab.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        tvTitle.setText("评论");
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(16.0f);
        tvTitleIntro.setTextSize(16.0f);
        tvTitleIntro.setTextColor(Color.parseColor("#999999"));
        tvTitleIntro.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the tab view without a parent and titles it from pagerAdapter. The intro line stays
     * empty until commentNum fills it.
     */
    public View getPageTitleView(Context context, int index) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.widget_v_course_tab, null);
        TextView tvName = itemView.findViewById(R.id.tv_title);
        TextView tvIntro = itemView.findViewById(R.id.tv_title_intro);
        tvName.setText(pagerAdapter.getPageTitle(index));

        tvName.setTextColor(Color.parseColor("#333333"));
        tvName.setTextSize(16.0f);
        tvIntro.setTextColor(Color.parseColor("#999999"));
        tvIntro.setTextSize(16.0f);
        return itemView;
    }

    /**
     * second is the video length in seconds. It is multiplied by 1000 for the total-time label, so
     * 90 becomes 90000 ms. When isStarting is false the player is only configured, and playback
     * waits for the user.
     */
    protected void initVideoPager(String title, String thumbImg, String data, int second, GSYSampleCallBack gsySampleCallBack, GSYVideoProgressListener videoProgressListener, boolean isStarting) {
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderEngine.getInstance().displayImage(thumbImg, imageView);
        mVCourseVideoPlayer.getTotalTimeTextView().setText(CommonUtil.stringForTime(second * 1000));
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // The start position is getLastStudyProgress() times 1000, so a stored progress of 30
        // starts playback 30000 ms in. The callback and progress listener given by the caller are
        // attached to the player here.
        gsyVideoOptionBuilder
                .setVideoTitle(TextUtils.isEmpty(title) ? "" : title)
                .setUrl(data)
                .setThumbImageView(imageView)//视频加载成功前，显示内容，加载成功后不显示
                .setRotateWithSystem(false)
                .setSeekRatio(1.0f)
                .setSeekOnStart(getLastStudyProgress() * 1000)//播放起始位置(毫秒)
                .setNeedLockFull(true)//是否在全屏的时候出现锁住屏幕的按钮
                .setCacheWithPlay(false)//是否边播边缓存
                .setShowFullAnimation(false)//是否使用全屏动画效果
                .setRotateViewAuto(false)//是否开启自动旋转
                .setShrinkImageRes(R.drawable.icon_video_full_screen)//全屏时缩小按钮样式
                .setEnlargeImageRes(R.drawable.icon_video_full_screen)//小屏时全屏按钮样式
                .setLockLand(true)
                .setVideoAllCallBack(gsySampleCallBack) //全屏、锁住屏幕、、、监听
                .setGSYVideoProgressListener(videoProgressListener)//播放进度监听
                .build(mVCourseVideoPlayer);
        if (isStarting) {
            //直接播放
            mVCourseVideoPlayer.startPlayLogic();
        }
    }

    /**
     * The result is multiplied by 1000 to give a millisecond seek position, so it is read as
     * seconds.
     */
    protected abstract long getLastStudyProgress();

    @Override
    public void onClick(View view) {
        //评论框点击
        if (view.getId() == R.id.ll_comment_bar) {
            // Opens the comment input only when the current page's fragment is a comment fragment;
            // a tap on the intro page does nothing. Exceptions from the page lookup are printed
            // and swallowed.
            try {
                int currentItem = mViewPager.getCurrentItem();//0简介，1评论
                if (null != pagerAdapter) {
                    Fragment item = pagerAdapter.getItem(currentItem);
                    if (item instanceof VCourseDetailCommentFragment) {
                        ((VCourseDetailCommentFragment) item).showCommentInputWidget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回复了评论之后的评论个数更新
     */
    @Override
    public void commentNum(int commentNum) {
        if (null == pagerAdapter)
            return;

        // The comment page is always the last page, so its tab is relabelled whichever page is showing.
        int currentItem = pagerAdapter.getCount() - 1;
        CharSequence pageTitle = pagerAdapter.getPageTitle(currentItem);
        if (null == pageTitle)
            return;

        String curTitle = pageTitle.toString();
        if (commentNum > 0) {
            if (!curTitle.contains("评论"))
                return;
            // Examples: 5 gives "(5)" and 150 gives "(99+)". In tab mode the stored title becomes
            // "评论(5)", which is what later makes a reset detectable.
            curTitle = "(" + (commentNum > 99 ? "99+" : commentNum) + ")";
            if (reTab.getVisibility() == View.VISIBLE) {
                tvTitleIntro.setText(curTitle);
            } else {
                // The adapter's title array is rewritten so that later calls see the count through
                // getPageTitle. The visible tab text is set separately on its custom view.
                String[] titles = pagerAdapter.getTitles();
                titles[currentItem] = "评论" + curTitle;
                pagerAdapter.changeTitle(titles);
                TabLayout.Tab tabAt = mTabLayout.getTabAt(currentItem);
                if (tabAt == null)
                    return;

                View customView = tabAt.getCustomView();
                if (customView == null)
                    return;
                TextView tvIntro = customView.findViewById(R.id.tv_title_intro);
                // Made visible again here, because a previous reset hides this view instead of
                // emptying it.
                tvIntro.setVisibility(View.VISIBLE);
                tvIntro.setText(curTitle);
            }
        } else {
            // The bare title "评论" is two characters, so a longer tab title means a count was appended
            // and should now be cleared; the single-comment header is always cleared.
            if (curTitle.contains("评论") && (curTitle.length() > 2 || reTab.getVisibility() == View.VISIBLE)) {//加了个数
                if (reTab.getVisibility() == View.VISIBLE) {
                    tvTitleIntro.setText("");
                } else {
                    String[] titles = pagerAdapter.getTitles();
                    titles[currentItem] = "评论";
                    pagerAdapter.changeTitle(titles);

                    TabLayout.Tab tabAt = mTabLayout.getTabAt(currentItem);
                    if (tabAt == null)
                        return;
                    View customView = tabAt.getCustomView();
                    if (customView == null)
                        return;
                    // Only the intro view is hidden; its old "(n)" text stays until the next
                    // positive count replaces it.
                    customView.findViewById(R.id.tv_title_intro).setVisibility(View.GONE);
                }
            }
        }
    }


}
