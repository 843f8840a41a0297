/*
 * Drives the teacher home screen. It inflates the layout once, shows banner articles cached in
 * local SQLite, then asks the presenter for filter and class data, news, to-do tasks, unread
 * alerts, today's work time, contacts and today's activity list, and fills the views in the
 * presenter callbacks. The current selection, selectLimitModel, is the main shared state:
 * getFilterModel or a SelectClassActivity result sets it, and changeFromSelect then reloads
 * per-teacher data and rebuilds the tab pager with one page or two. Broadcast receivers and
 * EventBus events refresh the page, the upload progress, the download badge and the to-do list. A
 * weakly referenced handler moves the banner forward every five seconds and pauses while the
 * banner is touched.
 */
package melvelor.teacher.home.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melvelor.common.UploadFileModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.txt.BadgeView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.adapter.AbPagerAdapter;
import melvelor.teacher.adapter.HomeHintListAdapter;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.alert.AlertListActivity;
import melvelor.teacher.alert.mvp.AlertEvent;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.UploadEventData;
import melvelor.teacher.common.listen.UiRefech;
import melvelor.teacher.common.mybroadcastreceiver.HomeUiRefechReceiver;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.common.widget.NewLoginNoticeDialog;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.download.DownloadBroadcastReceiver;
import melvelor.teacher.guiding_direction.GuidingDirectionDialog;
import melvelor.teacher.guiding_direction.IGuidingDirection;
import melvelor.teacher.home.consign.AddPopWindowConsign;
import melvelor.teacher.home.consign.HomeItemConsign;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.mvp.presenter.HomePresenter;
import melvelor.teacher.home.mvp.presenter.IHomeContract;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.model.TaskModel;
import melvelor.teacher.more.PasswordActivity;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;
import melvelor.teacher.year_book_theme.ui.AddYearBookThemeActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as the presenter's view and as the click listener. Through getSelectLimitModel it is also
 * the IHomeSelectLimitListener that child pages use to read the current selection. It receives the
 * add pop window's hide callback so it can rotate the add icon back.
 */
public class HomeFragment extends MVPBaseFragment<IHomeContract.IHomeView, HomePresenter> implements IHomeContract.IHomeView,
        View.OnClickListener, IHomeSelectLimitListener, AddPopWindowConsign.OnPopWindowHideListener {
    /**
     * Caches the inflated root across onCreateView calls. Once it is non-null, initView and the
     * receiver registration are skipped, so views are not bound twice and receivers are not
     * registered twice for this fragment instance.
     */
    private View view;
    private ImageView mHomeRemind;
    /**
     * Shows the unread alert count set in getAlertNumV2. When the count is zero it is given an
     * empty string.
     */
    private BadgeView mBadgeNewsView;
    private TextView mTvHomeClass;
    private LinearLayout mLlHomeMenuName;
    //添加
    private ImageView mImgAdd;
    private LinearLayout mLlHomeAdd;
    /**
     * Passed straight to DownloadBroadcastReceiver, which updates it from download broadcasts.
     */
    private BadgeView mBadgeDownloadView;
    private RelativeLayout mActionTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Calls changeScroll on every broadcast it receives, whatever flag that broadcast carries.
     */
    private HomeUiRefechReceiver hoReceiver;

    private TextView mTvUploadTaskNum;
    /**
     * Shown and hidden by the upload receiver. Its visibility also decides whether EventBus upload
     * events rewrite the progress text.
     */
    private RelativeLayout mReUploadHintWidget;
    private UploadBroadCastReceiver uploadBroadCastReceiver;
    private DownloadBroadcastReceiver downloadReceiver;

    private ViewPager mViewPagerCover;
    private TextView mTxtBennerTitle;
    private LinearLayout mLlAddPoint;
    private RelativeLayout mRrBennerIndicator;
    private RelativeLayout mRtArticle;
    private RelativeLayout mReArticleWidget;

    private LinearLayout mLlWorkTimeByteacher;
    private TextView mTvWorkTimeName;
    private TextView mTvDisplayName;

    /**
     * Adapter of the main tab pager. It stays null until the first selection reaches
     * changeFromSelect. initTab or initNoManageTab replace it on each selection change, and its
     * page count tells childPageFragmentRefresh which layout is in use.
     */
    private AbFragmentPagerAdapter abFragmentPagerAdapter;
    private AppBarLayout mAppBar;
    /**
     * Rebuilt each time the filter or selection changes. onClick ignores the add button while this
     * is null.
     */
    private AddPopWindowConsign addPopWindowConsign;
    /**
     * The current class or filter selection. It is null until getFilterModel or a class-selection
     * result sets it. While it is null, initSeverData keeps requesting the filter model and the
     * class-switch click is ignored.
     */
    private SelectLimitModel selectLimitModel;
    private ClassInformationDal classInformationDal;
    /**
     * Request code used when starting SelectClassActivity; the matching branch in onActivityResult
     * reads the chosen model back.
     */
    private final int SELECT_CLASS = 306;
    /**
     * Cleared after the first exam notice, so that dialog appears at most once per fragment
     * instance even though the task list is reloaded often.
     */
    private boolean isFirstShow = true;
    private View mOverviewLineView;

    private AbPagerAdapter abPagerAdapter;

    private ImageView mSwitchDownImg;
    private HomeItemConsign homeItemConsign;

    private MyListView mCommentListview;
    private ImageView mImgAgentList;

    private LinearLayout mLlBottom;
    private LinearLayout mLlCommissionWidget;
    private TextView mTvAgentNum;
    private TextView mTvHeaderEmpty;

    /**
     * Created in initView only when a host activity exists. It backs the to-do list and reports
     * removals through its remove-index callback.
     */
    private HomeHintListAdapter mHintListAdapter;

    private ImageView mEmptyImg;
    private TextView mEmptyHintTv;

    private RelativeLayout mNoSourceHintRe;

    /**
     * Created lazily by the first addPagerCover call that has more than one article. It drives the
     * banner auto-advance loop, and onDestroy removes its pending messages.
     */
    private Handler pagerHandler;
    /**
     * Set once the weak-password prompt has been shown. After that, initSeverData stops calling
     * isWeekPwd, so the prompt is not repeated on every refresh.
     */
    private boolean isShowPasswordPrompt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, outside the view lifecycle. The
        // onEventMainThread methods below are EventBus handlers that run on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Removes a finished to-do item from the list. Only events whose getStrNet equals the
     * upcoming-count key are handled, and their payload is cast to the task id. Any exception,
     * such as a null key or a payload that is not a String, is caught and printed.
     */
    public void onEventMainThread(EventData eventData) {
        try {
            if (null == eventData) {
                return;
            }
            if (!eventData.getStrNet().equals("TYPE_EVENT_CHANGE_UPCOMING_COUNT")) {
                return;
            }
            String taskId = (String) eventData.getT();
            if (mHintListAdapter == null) {
                return;
            }
            mHintListAdapter.removeItem(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only alert events of type 3 are handled. They re-request the unread count for the current
     * teacher and active class so the badge refreshes; other types are ignored.
     */
    public void onEventMainThread(AlertEvent eventData) {
        if (eventData.getType() == 3) {
            mPresenter.getAlertNumV2(GlobalVariable.getGlobalVariable().getTeacherId(),
                    GlobalVariable.getGlobalVariable().getActiveClassId()
            );
        }
    }

    /**
     * Rewrites the upload hint only while the bar is visible. The task count comes from the upload
     * manager's list, and the percentage comes from the single file in this event.
     */
    public void onEventMainThread(UploadEventData uploadEventData) {
        if (null == uploadEventData) {
            return;
        }
        UploadFileModel uploadFileModel = uploadEventData.getUploadFileModel();
        if (mReUploadHintWidget.getVisibility() == View.VISIBLE) {
            int count = HttpUploadManage.getInstance(getContext()).uploadList.size();
            int schedule;
            // A zero-length file reports 0% instead of dividing by zero. Multiplying by 100 before
            // dividing keeps partial progress: 2500 of 10000 bytes gives 250000 / 10000 = 25.
            // Dividing first would give 2500 / 10000 = 0.
            if (uploadFileModel.length() > 0L) {
                long progress = uploadFileModel.getProgressLength() * 100;
                long allLength = uploadFileModel.length();
                schedule = (int) (progress / allLength);
            } else {
                schedule = 0;
            }
            mTvUploadTaskNum.setText(count + " 条动态正在上传..." + schedule + "%");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment whose view was kept (for example, after leaving the back stack) reuses it.
        // Binding and broadcast registration happen only on the first inflation.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            //初始化控件
            initView(view);
            //注册广播
            registeredBroadCast();
        }
        // Runs on every onCreateView, even when the view is reused. It redraws the cached banner,
        // fires the server requests and may show the year-book guide again while that guide is
        // still unseen.
        initData();
        showGuidingDirection();

        return view;
    }

    /**
     * Registers three receivers on the host activity, each keyed by an action string. When there
     * is no host it registers nothing, and unregisteredBroadCast then skips the null receivers.
     */
    private void registeredBroadCast() {
        if (null == getActivity()) {
            return;
        }
        hoReceiver = new HomeUiRefechReceiver();
        IntentFilter garbageFilter = new IntentFilter("melvelor.teacher.common.mybroadcastreceiver.HomeUiRefechReceiver");
        getActivity().registerReceiver(hoReceiver, garbageFilter);
        // The boolean passed to the listener is ignored; every refresh broadcast expands the app
        // bar and reloads the page.
        hoReceiver.setUiRefechLinstener(new UiRefech() {
            @Override
            public void isRefechLinstener(boolean isRefesh) {
                changeScroll();
            }
        });

        //动态消息上传状态显示
        uploadBroadCastReceiver = new UploadBroadCastReceiver(0, new UploadBroadCastReceiver.OnUploadEventListener() {
            @Override
            public void uploadEvent(int count, int schedule) {
                // A positive count shows the bar with the count and percentage. Zero hides the bar
                // and clears its text.
                if (count > 0) {
                    mReUploadHintWidget.setVisibility(View.VISIBLE);
                    mTvUploadTaskNum.setText(count + " 条动态正在上传..." + schedule + "%");
                } else {
                    mReUploadHintWidget.setVisibility(View.GONE);
                    mTvUploadTaskNum.setText("");
                }
            }
        });
        IntentFilter filter = new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver");
        getActivity().registerReceiver(uploadBroadCastReceiver, filter);
        // If upload threads are already running when the receiver is registered, a broadcast with
        // the receiver's action is sent through the application context. The new receiver is
        // therefore triggered now instead of waiting for the next upload broadcast.
        if (HttpUploadManage.getInstance(getActivity()).uploadThread.size() > 0) {
            Intent sendintent = new Intent();
            sendintent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            BaseApplication.getContext().sendBroadcast(sendintent);
        }


        // The receiver is given the badge view directly and updates it without going through this
        // fragment.
        downloadReceiver = new DownloadBroadcastReceiver(mBadgeDownloadView);
        IntentFilter downloadFilter = new IntentFilter("melvelor.teacher.download.DownloadBroadcastReceiver");
        getActivity().registerReceiver(downloadReceiver, downloadFilter);
    }

    /**
     * 更新页面
     */
    private void changeScroll() {
        // Expanding the app bar puts it in the expanded state, and the app bar listener re-enables
        // pull-to-refresh only in that state. The spinner appears after 300 ms, and the reload
        // runs after 1000 ms. dataInitClose later hides the spinner.
        mAppBar.setExpanded(true, true);
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        }, 300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initSeverData();
                childPageFragmentRefresh();
            }
        }, 1000);
    }

    /**
     * Asks the tab pages to reload. A count of 1 matches initNoManageTab; any larger count is read
     * as the two-page layout from initTab. The instanceof checks skip a page whose type does not
     * match its slot.
     */
    private void childPageFragmentRefresh() {
        if (null == abFragmentPagerAdapter) {
            return;
        }
        int count = abFragmentPagerAdapter.getCount();
        //一个只有动态页面，两个就是概览和动态
        if (count <= 0) {
            return;
        }
        if (count == 1) {
            Fragment mFragment = abFragmentPagerAdapter.getItem(0);
            if (mFragment instanceof HomeDynamicFragment) {
                HomeDynamicFragment dynamicFragment = (HomeDynamicFragment) mFragment;
                dynamicFragment.changeRefresh();
            }
        } else {
            Fragment overViewFragment = abFragmentPagerAdapter.getItem(0);
            if (overViewFragment instanceof OverViewFragment) {
                OverViewFragment menu = (OverViewFragment) overViewFragment;
                menu.changeRefresh();
            }
            Fragment mFragment = abFragmentPagerAdapter.getItem(1);
            if (mFragment instanceof HomeDynamicFragment) {
                HomeDynamicFragment menuWork = (HomeDynamicFragment) mFragment;
                menuWork.changeRefresh();
            }
        }
    }

    /**
     * Each receiver is unregistered only if it was created and the host activity is still
     * reachable; registration may have been skipped when there was no activity.
     */
    private void unregisteredBroadCast() {
        if (null != hoReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(hoReceiver);
        }
        if (null != uploadBroadCastReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(uploadBroadCastReceiver);
        }
        if (null != downloadReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending advance message ends the five-second banner loop. Without this,
        // MyPagerHandler would keep posting to itself after the fragment is destroyed.
        if (pagerHandler != null) {
            pagerHandler.removeMessages(0);//以防内存泄露
        }
        unregisteredBroadCast();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter is attached to this view before it is returned, so callbacks can reach the
        // view from the first request.
        HomePresenter presenter = new HomePresenter(getContext());
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void dataInitClose() {
        // Hides the spinner with the same 300 ms delay that changeScroll and the empty-pager
        // refresh path use.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 300);
    }

    //初始化数据：先加载本地缓存，再请求网络数据
    private void initData() {
        localData();
        initSeverData();
    }

    /**
     * 未看过引导时显示年册主题引导
     */
    private void showGuidingDirection() {
        // A value of 0 means the year-book theme guide has not been seen yet. Accepting the dialog
        // opens the theme list with show_guiding set so the list can continue the guide.
        int ybThemeDirection = GlobalVariable.getGlobalVariable().getYbThemeGuidingDirection();
        if (ybThemeDirection == 0) {
            GuidingDirectionDialog directionDialog = new GuidingDirectionDialog(1, 1, new IGuidingDirection() {
                @Override
                public void guidingDirectionCallBack(int mode, int scene) {
                    //打开年册主题列表并显示引导
                    startActivity(new Intent(getActivity(), YearBookThemeListActivity.class)
                            .putExtra("show_guiding", true));

                }
            });
            directionDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Fires the presenter requests; the results come back through the view callbacks below. The
     * filter model is fetched only while no selection exists, so class setup and tab building do
     * not repeat on each refresh. The weak-password check stops once the prompt has been shown.
     */
    private void initSeverData() {
        String mTeacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        if (selectLimitModel == null) {
            mPresenter.getFilterModel(GlobalVariable.getGlobalVariable().getSchoolId(), mTeacherId);
        }
        if (!isShowPasswordPrompt) {
            mPresenter.isWeekPwd(mTeacherId);
        }
        mPresenter.getIndexNewsList(mTeacherId, 4);
        mPresenter.getIndexTaskList(mTeacherId);
        mPresenter.getAlertNumV2(mTeacherId,
                GlobalVariable.getGlobalVariable().getActiveClassId()
        );
        mPresenter.getTodayWorkTimeByTeacher(mTeacherId);
        mPresenter.getContactList("", mTeacherId);
        // The activity list is requested for the active class and today's date, formatted as
        // yyyy-MM-dd.
        mPresenter.getActivityListByDate(GlobalVariable.getGlobalVariable().getActiveClassId(), DateUtils.getCurrDate("yyyy-MM-dd"));
    }

    /**
     * Fills the banner from the local cache before any network data arrives. When the cache is
     * empty or null the banner is left as it is.
     */
    private void localData() {
        HomeSqliteDal homeSqliteDal = HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext());
        mLlHomeMenuName.setVisibility(View.VISIBLE);
        // 显示轮播图
        ArrayList<NewsListModel> mListModel = homeSqliteDal.getAticleModelMore();
        if (mListModel != null && mListModel.size() > 0) {
            addPagerCover(mListModel);
        }
    }

    /**
     * Builds the two-page layout with overview and dynamic pages and fresh fragment instances,
     * both wired back to this fragment for the selection. The current page is read before the
     * adapter is replaced, because a new adapter resets the pager to its first page.
     */
    private void initTab() {
        //记录viewpager最后的选中状态
        int currentPosition = mViewPager.getCurrentItem();
        mTabLayout.setVisibility(View.VISIBLE);
        mOverviewLineView.setVisibility(View.VISIBLE);
        ArrayList<Fragment> mFragment = new ArrayList<>();
        OverViewFragment overViewFragment = new OverViewFragment();
        overViewFragment.setHomeSelectLimitListener(this);
        mFragment.add(overViewFragment);
        HomeDynamicFragment mHomeWorkFragment = new HomeDynamicFragment();
        mHomeWorkFragment.setHomeSelectLimitListener(this);
        mFragment.add(mHomeWorkFragment);
        // The tab titles are given in the same order as the fragment list, with overview at 0 and
        // dynamic at 1, which childPageFragmentRefresh relies on.
        abFragmentPagerAdapter = new AbFragmentPagerAdapter(getChildFragmentManager(), mFragment, new String[]{"概览", "动态"});
        mViewPager.setAdapter(abFragmentPagerAdapter);
        // The tabs are rebuilt from the adapter's titles; the tab-selected listener from initView
        // then bolds the selected one.
        mTabLayout.setupWithViewPager(mViewPager);
        // When switching from the one-page layout, position 0 is restored. ViewPager clamps any
        // position past the last page.
        mViewPager.setCurrentItem(currentPosition, true);
    }

    /**
     * Binds views, click listeners and helper objects for a newly inflated view. onCreateView
     * calls it only on first inflation, so listeners are attached once.
     */
    private void initView(View view) {
        //左上角
        mHomeRemind = view.findViewById(R.id.home_remind);
        mBadgeNewsView = view.findViewById(R.id.badge_news_view);
        mBadgeNewsView.setOnClickListener(this);
        mTvHomeClass = view.findViewById(R.id.tv_home_class);
        mLlHomeMenuName = view.findViewById(R.id.ll_home_menu_name);
        mLlHomeMenuName.setOnClickListener(this);
        //右侧添加
        mImgAdd = view.findViewById(R.id.img_add);
        mLlHomeAdd = view.findViewById(R.id.ll_home_add);
        mBadgeDownloadView = view.findViewById(R.id.badge_download_view);

        mActionTitle = view.findViewById(R.id.action_title);

        mTabLayout = view.findViewById(R.id.tabLayout);
        mAppBar = view.findViewById(R.id.app_bar);
        mViewPager = view.findViewById(R.id.view_pager);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        // The trigger distance and the spinner end offset are pixel values that set how far the
        // finger must pull and where the spinner stops.
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        mSwipeRefresh.setDistanceToTriggerSync(80);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        // When no tab pages exist yet, the spinner is scheduled to stop after 300 ms. Otherwise
        // this listener leaves it running, and dataInitClose is what stops it. In both cases the
        // server data and any child pages are reloaded.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (abFragmentPagerAdapter == null || abFragmentPagerAdapter.getCount() == 0) {
                    mSwipeRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }, 300);
                }
                initSeverData();
                childPageFragmentRefresh();
            }
        });

        mTvUploadTaskNum = view.findViewById(R.id.tv_upload_task_num);
        mReUploadHintWidget = view.findViewById(R.id.re_upload_hint_widget);
        mReUploadHintWidget.setOnClickListener(this);

        mViewPagerCover = view.findViewById(R.id.view_pager_cover);

        mTxtBennerTitle = view.findViewById(R.id.txt_benner_title);
        mLlAddPoint = view.findViewById(R.id.ll_add_point);
        mRrBennerIndicator = view.findViewById(R.id.rr_benner_indicator);

        mRtArticle = view.findViewById(R.id.rt_article);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRtArticle.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The banner height is the screen width minus 28 dp, divided by 2.35. For a 1080 px wide
        // screen where 28 dp is 84 px: (1080 - 84) / 2.35 ≈ 423.8, stored as 423 px.
        layoutParams.height = (int) ((screenWidth - DisplayUtils.dp2px(getContext(), 28.0F)) / 2.35);
        mRtArticle.setLayoutParams(layoutParams);
        mReArticleWidget = view.findViewById(R.id.re_article_widget);
        mTvWorkTimeName = view.findViewById(R.id.tv_work_time_name);
        mTvDisplayName = view.findViewById(R.id.tv_display_name);
        mLlWorkTimeByteacher = view.findViewById(R.id.ll_work_time_byteacher);
        mLlWorkTimeByteacher.setOnClickListener(this);

        ViewPager viewHomeItemPager = view.findViewById(R.id.view_home_item_pager);
        LinearLayout mLlHomeItemIndicator = view.findViewById(R.id.ll_home_item_indicator);
        RelativeLayout mReHomeItemIndicator = view.findViewById(R.id.re_home_item_indicator);

        mLlBottom = view.findViewById(R.id.ll_bottom);
        mTvAgentNum = view.findViewById(R.id.tv_agent_num);
        mCommentListview = view.findViewById(R.id.comment_listview);
        mImgAgentList = view.findViewById(R.id.img_agent_list);
        mImgAgentList.setOnClickListener(this);
        mLlCommissionWidget = view.findViewById(R.id.ll_commission_widget);
        mTvHeaderEmpty = view.findViewById(R.id.tv_header_empty);

        classInformationDal = new ClassInformationDal(getContext());
        // Owns the item pager and its indicators. Task lists reach it through changeItemNews, and
        // clearItemNewsAll empties it when there are no tasks.
        homeItemConsign = new HomeItemConsign(getActivity(), getChildFragmentManager(),
                viewHomeItemPager, mLlHomeItemIndicator, mReHomeItemIndicator);
        mLlHomeAdd.setOnClickListener(this);
        if (getActivity() != null) {
            mHintListAdapter = new HomeHintListAdapter(getActivity(), getActivity());
            // Called after the adapter removes an item. It recounts the remaining tasks, pushes
            // the list to the item pager and updates the title. The widget is hidden when no tasks
            // remain, and the expand arrow shows only above two tasks. If reading the data throws,
            // taskCount stays 0 and the widget is hidden.
            mHintListAdapter.setRemoveIndexListener(new HomeHintListAdapter.onRemoveIndexListener() {
                @Override
                public void removeIndexCallBack() {
                    int taskCount = 0;
                    try {
                        taskCount = mHintListAdapter.getData().size();
                        homeItemConsign.changeItemNews(mHintListAdapter.getData());
                        mTvAgentNum.setText(String.valueOf("待办事项 (" + mHintListAdapter.getData().size() + ")"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (taskCount == 0) {
                        mLlCommissionWidget.setVisibility(View.GONE);
                        homeItemConsign.clearItemNewsAll();
                    } else {
                        if (taskCount > 2) {
                            mImgAgentList.setVisibility(View.VISIBLE);
                        } else {
                            mImgAgentList.setVisibility(View.GONE);
                        }
                        mLlCommissionWidget.setVisibility(View.VISIBLE);
                    }
                }
            });
            mCommentListview.setAdapter(mHintListAdapter);
            // Nested scrolling is turned off so the to-do list scrolls with the outer layout.
            mCommentListview.setNestedScrollingEnabled(false);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is replaced with a trimmed spannable copy whose span covers the
                // whole string. Bold is used when the tab is selected and normal when it is
                // unselected.
                if (null != tab && null != tab.getText()) {
                    String charTab = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(charTab);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            charTab.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getText()) {
                    String charTab = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(charTab);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0,
                            charTab.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mOverviewLineView = view.findViewById(R.id.view_overview_line);
        mSwitchDownImg = view.findViewById(R.id.img_switch_down);

        mEmptyImg = view.findViewById(R.id.img_empty);
        mEmptyImg.setImageResource(R.drawable.icon_no_comment);
        mEmptyHintTv = view.findViewById(R.id.tv_empty_hint);
        mNoSourceHintRe = view.findViewById(R.id.re_no_source_hint);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The app bar listener is attached only between onResume and onPause, so pull-to-refresh
        // is toggled only while the screen is in the foreground.
        mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    @Override
    public void getIndexNewsList(ArrayList<NewsListModel> mListModel) {
        if (mListModel == null || mListModel.size() == 0) {
            return;
        }
        addPagerCover(mListModel);
        HomeSqliteDal.getHomeSqliteDal(getActivity()).addAtricleModelMore(mListModel);
    }

    @Override
    public void getIndexTaskList(ArrayList<TaskModel> mModels) {
        if (mModels != null && mModels.size() > 0) {
            mTvAgentNum.setText("待办事项 (" + mModels.size() + ")");
            mHintListAdapter.initDatas(mModels);
            if (mModels.size() > 2) {
                mImgAgentList.setVisibility(View.VISIBLE);
            } else {
                mImgAgentList.setVisibility(View.GONE);
            }
            //显示新的数据
            homeItemConsign.changeItemNews(mModels);
            //如果有考试自动提示
            showNewsNoticeDialog(mModels.get(0));
            mLlCommissionWidget.setVisibility(View.VISIBLE);
        } else {
            mTvAgentNum.setText("待办事项 (0)");
            mLlCommissionWidget.setVisibility(View.GONE);
            homeItemConsign.clearItemNewsAll();
        }
    }

    /**
     * 处理登录时是否展示考试弹窗
     */
    private void showNewsNoticeDialog(TaskModel taskModel) {
        // The notice is skipped while the permission check passes and the year-book guide is still
        // unseen; isWeekPwd uses the same test. Only the first task is examined.
        boolean mIsManage = ServerPermissionsUtils.moduleModule(18);
        if (mIsManage && GlobalVariable.getGlobalVariable().getYbThemeGuidingDirection() == 0) {
            return;
        }
        if (taskModel == null || getActivity() == null) {
            return;
        }
        //2考试
        if (taskModel.getTaskType() == 2 && isFirstShow) {
            isFirstShow = false;
            NewLoginNoticeDialog loginNoticeDialog = new NewLoginNoticeDialog(getActivity(), R.style.MyDialogStyle, "type_exam_noice");
            loginNoticeDialog.setTaskId(taskModel.getTaskId());
            loginNoticeDialog.show();
        }
    }

    @Override
    public void getAlertNumV2(int unreadNumber) {
        if (unreadNumber > 0) {
            mBadgeNewsView.showBadge(String.valueOf(unreadNumber));
        } else {
            mBadgeNewsView.showBadge("");
        }
    }

    @Override
    public void getTodayWorkTimeByTeacher(DicModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getId()) ||
                    !TextUtils.isEmpty(model.getDisplayName())) {
                mLlWorkTimeByteacher.setVisibility(View.VISIBLE);
                mTvWorkTimeName.setText(model.getId());
                mTvDisplayName.setText(model.getDisplayName());
            } else {
                mLlWorkTimeByteacher.setVisibility(View.GONE);
            }
        } else {
            mLlWorkTimeByteacher.setVisibility(View.GONE);
        }
    }

    @Override
    public void getFilterModel(FilterModel filterModel) {
        selectLimitModel = classInformationDal.getSelectLimitModelCheck(
                GlobalVariable.getGlobalVariable().getTeacherId());
        boolean mIsManage = TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId());
        mIsManage = ServerPermissionsUtils.moduleManageModule(9);
        boolean mIsGradeGroupManager = ServerPermissionsUtils.isGradeGroupLeader();
        if (filterModel != null) {
            mNoSourceHintRe.setVisibility(View.GONE);
            ArrayList<SelectLimitModel> myClassList = (ArrayList<SelectLimitModel>) filterModel.getMyClassList();
            ArrayList<SelectLimitModel> mFilterList = (ArrayList<SelectLimitModel>) filterModel.getFilterList();
            if (selectLimitModel == null) {
                String filterDispalyName = "";
                if (myClassList != null && myClassList.size() > 0) {
                    for (SelectLimitModel model : myClassList) {
                        if (model.getIsSelected() == 1) {
                            selectLimitModel = model;
                            filterDispalyName = selectLimitModel.getDisplayName();
                            break;
                        }
                    }
                    try {
                        if (selectLimitModel == null) {
                            selectLimitModel = myClassList.get(0);
                            filterDispalyName = selectLimitModel.getDisplayName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mFilterList != null && mFilterList.size() > 0) {
                    for (SelectLimitModel model : mFilterList) {
                        if (model.getIsSelected() == 1) {
                            selectLimitModel = model;
                            filterDispalyName = selectLimitModel.getDisplayName();
                            break;
                        }
                    }
                    if (selectLimitModel == null) {
                        selectLimitModel = mFilterList.get(0);
                        filterDispalyName = selectLimitModel.getDisplayName();
                    }
                }
                // An empty display name falls back to the home title and hides the switch arrow.
                if (TextUtils.isEmpty(filterDispalyName)) {
                    mTvHomeClass.setText("首页");
                    mSwitchDownImg.setVisibility(View.GONE);
                } else {
                    mTvHomeClass.setText(filterDispalyName);
                }
            } else {
                String className = selectLimitModel.getDisplayName();
                mTvHomeClass.setText(className);
            }
            // This call must come after the selection. It inserts a header entry at index 0 of
            // myClassList, which would otherwise be the get(0) fallback above. It also marks
            // unselected classes as old; this changes the selected model too when that model is
            // one of them, and changeFromSelect reads that mark.
            cacheFilterModel(filterModel, myClassList);
            if (selectLimitModel != null) {
                // Records the chosen selection id for this teacher in the local class store.
                classInformationDal.updateSelectLimitModelSelected(GlobalVariable.getGlobalVariable().getTeacherId(), selectLimitModel.getSelectId());
            }
            addPopWindowConsign = new AddPopWindowConsign(getActivity());
            addPopWindowConsign.setFragment(this);
            addPopWindowConsign.setPopWindowHideListener(this);
            int arSize = addPopWindowConsign.getItemCount();
            // The add button is hidden when the pop window has no entries to offer.
            mLlHomeAdd.setVisibility(arSize > 0 ? View.VISIBLE : View.GONE);
            changeFromSelect();
        } else {
            mTvHomeClass.setText("首页");
            mSwitchDownImg.setVisibility(View.GONE);
            mNoSourceHintRe.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void getContactList(ArrayList<ChatUserModel> contactModelList) {
        if (getActivity() == null || contactModelList == null) {
            return;
        }
        for (ChatUserModel model : contactModelList) {
            ChatSqlIoUtils.getInstance(getActivity()).addLocalChatUserModel(model, model.getSelfUserId());
        }
    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void isWeekPwd(boolean b) {
        boolean mIsManage = ServerPermissionsUtils.moduleModule(18);
        if (mIsManage && GlobalVariable.getGlobalVariable().getYbThemeGuidingDirection() == 0) {
            return;
        }
        if (b) {
            showPasswordPrompt();
        }
    }

    /**
     * 弹出安全提示框
     * Pop-up security prompt box
     */
    private void showPasswordPrompt() {
        // The flag is set before the dialog opens, so later refreshes stop asking for the password
        // check. The empty string is passed where a second button label would go. The only
        // listener opens PasswordActivity with SINGLE_TOP.
        isShowPasswordPrompt = true;
        AlertDialog dialog = new MyAlertDialog().showAlertDialog(getActivity(), "安全提示",
                "检测到您的密码强度较低，为保证信息安全请修改密码",
                "修改密码", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), PasswordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
        dialog.show();
        MyAlertDialog.lintAlertDialogWindows(getActivity(), dialog);
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * 加入缓存
     * Add to cache
     *
     * @param filterModel 模型
     * @param classList   我的班级
     */
    private void cacheFilterModel(FilterModel filterModel, ArrayList<SelectLimitModel> classList) {
        // Stores the filter list followed by the class list, which gets a header entry. Classes
        // whose selected flag is 0 are marked old, and changeFromSelect later shows the one-page
        // layout for them. Example: filters [F] and classes [A(1), B(0)] are stored as [F, header,
        // A, B(old)]. The header is inserted into the caller's list itself.
        ArrayList<SelectLimitModel> mAllModels = new ArrayList<>();
        if (filterModel.getFilterList() != null) {
            mAllModels.addAll(filterModel.getFilterList());
        }
        if (classList != null && classList.size() > 0) {
            for (SelectLimitModel model : classList) {
                //为0的为老班级
                if (model.getIsSelected() == 0) {
                    model.setIsOldClass(1);
                }
            }
            SelectLimitModel mModel = new SelectLimitModel();
            mModel.setDisplayName("我的班级");
            //0代表班级
            mModel.setSelectType(0);
            classList.add(0, mModel);
            mAllModels.addAll(classList);
        }
        classInformationDal.addSelectLimitModel(mAllModels,
                GlobalVariable.getGlobalVariable().getTeacherId());
    }

    /**
     * Builds the one-page layout with only the dynamic page and hides the tab strip.
     * childPageFragmentRefresh treats a single page as this layout.
     */
    private void initNoManageTab() {
        //记录viewpager最后的选中状态
        int currentPosition = mViewPager.getCurrentItem();
        ArrayList<Fragment> mFragment = new ArrayList<>();
        HomeDynamicFragment mHomeWorkFragment = new HomeDynamicFragment();
        mHomeWorkFragment.setHomeSelectLimitListener(this);
        mFragment.add(mHomeWorkFragment);
        mTabLayout.setVisibility(View.GONE);
        abFragmentPagerAdapter = new AbFragmentPagerAdapter(getChildFragmentManager(), mFragment, new String[]{"动态"});
        mViewPager.setAdapter(abFragmentPagerAdapter);
        mViewPager.setCurrentItem(currentPosition, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addPagerCover(ArrayList<NewsListModel> mListModel) {
        abPagerAdapter = new AbPagerAdapter(mListModel, getActivity());
        mViewPagerCover.setAdapter(abPagerAdapter);
        mViewPagerCover.clearOnPageChangeListeners();
        mViewPagerCover.addOnPageChangeListener(new AdPagerChangeListener(mListModel));
        mViewPagerCover.setOnTouchListener(new AdPagerOnTouchListener(mListModel));
        mLlAddPoint.removeAllViews();
        if (mListModel.size() > 1) {
            mViewPagerCover.setCurrentItem(mListModel.size() * 1000);
            mLlAddPoint.setVisibility(View.VISIBLE);
            for (int i = 0; i < mListModel.size(); i++) {
                // One 12 × 12 px dot with a 5 px left margin is added per article, and the first
                // dot starts highlighted to match the start position.
                ImageView imageView = new ImageView(BaseApplication.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.
                        LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 0, 0);
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                if (i == 0) {
                    //首先默认选中第一点
                    imageView.setImageResource(R.drawable.pager_indicator_point_while);
                } else {
                    imageView.setImageResource(R.drawable.pager_indicator_point_gray);
                }
                mLlAddPoint.addView(imageView);
            }

            // Only the first multi-article call creates the handler and queues the first message.
            // Later calls rely on the loop that MyPagerHandler keeps running.
            if (pagerHandler == null) {
                pagerHandler = new MyPagerHandler(this);

                pagerHandler.removeMessages(0);
                pagerHandler.sendEmptyMessageDelayed(0, 5000);
            }
        } else {
            // Callers pass only non-empty lists, so get(0) is the single article. Its title is
            // shown directly, and a null or empty title clears the text.
            String mStrArticle = mListModel.get(0).getTitle();
            if (mStrArticle != null) {
                if (!mStrArticle.isEmpty()) {
                    mTxtBennerTitle.setText(mStrArticle);
                } else {
                    mTxtBennerTitle.setText("");
                }
            } else {
                mTxtBennerTitle.setText("");
            }
            mLlAddPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_home_add) {
            if (ClickUtils.isFastDoubleClick(view.getId()) || addPopWindowConsign == null) {
                return;
            }
            ObjectAnimator oAnimator = ObjectAnimator.ofFloat(mImgAdd, "rotation", 0f, 45f);
            oAnimator.setDuration(450);
            oAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            oAnimator.start();
            addPopWindowConsign.showPopWindow(view);
        } else if (i == R.id.ll_home_menu_name) {//切换班级
            if (ClickUtils.isFastDoubleClick(R.id.ll_home_menu_name) || selectLimitModel == null) {
                return;
            }
            // The current select id is passed so the selection screen can mark it. The result
            // comes back under SELECT_CLASS.
            startActivityForResult(new Intent(getActivity(), SelectClassActivity.class)
                    .putExtra("SELECT_ID", selectLimitModel != null ? selectLimitModel.getSelectId() : ""), SELECT_CLASS);
        } else if (i == R.id.badge_news_view) {
            //通知
            if (ClickUtils.isFastDoubleClick(R.id.badge_news_view)) {
                return;
            }
            startActivity(new Intent(getActivity(), AlertListActivity.class));
        } else if (i == R.id.img_agent_list) {
            if (ClickUtils.isFastDoubleClick(view.getId()) || mHintListAdapter == null) {
                return;
            }
            // The arrow's selected state is flipped, and the new state is passed to the adapter
            // through setDown.
            mImgAgentList.setSelected(!mImgAgentList.isSelected());
            mHintListAdapter.setDown(mImgAgentList.isSelected());
        } else if (i == R.id.re_upload_hint_widget) {
            if (ClickUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            Intent intent = new Intent(getActivity(), UploadFileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (i == R.id.ll_work_time_byteacher) {//考勤
            if (ClickUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            // Opens attendance for the current teacher and school with the personal monthly view
            // and the export flags set.
            startActivity(new Intent(getActivity(), AttendanceActivity.class)
                    .putExtra("teacher_name", GlobalVariable.getGlobalVariable().getTeacherName())
                    .putExtra("teacher_id", GlobalVariable.getGlobalVariable().getTeacherId())
                    .putExtra("school_id", GlobalVariable.getGlobalVariable().getSchoolId())
                    .putExtra("show_month_personal", true)
                    .putExtra("show_export", true)

            );
        }
    }

    @Override
    public SelectLimitModel getSelectLimitModel() {
        return selectLimitModel;
    }

    @Override
    public void popWindowHideCallBack() {
        // Reverses the 0° to 45° rotation from onClick using the same duration and interpolator.
        ObjectAnimator oAnimator = ObjectAnimator.ofFloat(mImgAdd, "rotation", 45f, 0);
        oAnimator.setDuration(450);
        oAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        oAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_CLASS:
                mLlHomeMenuName.setVisibility(View.VISIBLE);
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle == null) {
                        return;
                    }
                    // If the key is missing, getParcelable returns null, selectLimitModel becomes
                    // null and changeFromSelect does nothing.
                    selectLimitModel = mBundle.getParcelable("SELECT_LIMIT_MODEL");
                    changeFromSelect();
                }
                break;
            case 103:
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        mBundle.putInt("FROM_TYPE", 0);
                        mBundle.putString("SEL_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
                        startActivity(new Intent(getActivity(), AddClassAlbumFileActivity.class)
                                .putExtras(mBundle));
                    }
                }
                break;
            case 100:
                if (data != null) {
                    if (data.getExtras() == null) {
                        return;
                    }
                    Bundle mBundle = data.getExtras();
                    ArrayList<FileModel> fileModelList = mBundle.getParcelableArrayList("SEL_FILE_MODEL");
                    if (fileModelList == null) {
                        return;
                    }
                    // FROM_TYPE is 1 only when exactly one file comes back and its file type is 1.
                    // Two files, or one file of any other type, give 0.
                    if (fileModelList.size() == 1) {
                        FileModel fileModel = fileModelList.get(0);
                        if (fileModel.getFileType() == 1) {
                            mBundle.putInt("FROM_TYPE", 1);
                        } else {
                            mBundle.putInt("FROM_TYPE", 0);
                        }
                    } else {
                        mBundle.putInt("FROM_TYPE", 0);
                    }
                    mBundle.putString("SEL_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
                    startActivity(new Intent(getActivity(), AddClassAlbumFileActivity.class)
                            .putExtras(mBundle));
                }
                break;
            case 104:
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        mBundle.putInt("FROM_TYPE", 1);
                        mBundle.putString("SEL_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
                        startActivity(new Intent(getActivity(), AddClassAlbumFileActivity.class)
                                .putExtras(mBundle));
                    }
                }
                break;
            case 105:
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        startActivity(new Intent(getActivity(), AddYearBookThemeActivity.class)
                                .putExtras(mBundle));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * change状态
     */
    private void changeFromSelect() {
        // A null selection changes nothing. Otherwise it shows the name (home title when empty)
        // and re-requests news, tasks, alerts and work time; it does not re-request the filter,
        // password check, contacts or activity list. It also rebuilds the add pop window. A class
        // marked old gets the one-page layout; any other selection gets overview and dynamic.
        if (selectLimitModel != null) {
            String className = selectLimitModel.getDisplayName();
            mTvHomeClass.setText(TextUtils.isEmpty(className) ? "首页" : className);
            String mTeacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            mPresenter.getIndexNewsList(mTeacherId, 4);
            mPresenter.getIndexTaskList(mTeacherId);
            mPresenter.getAlertNumV2(mTeacherId,
                    GlobalVariable.getGlobalVariable().getActiveClassId()
            );
            mPresenter.getTodayWorkTimeByTeacher(mTeacherId);
            int isOldClass = selectLimitModel.getIsOldClass();
            addPopWindowConsign = new AddPopWindowConsign(getActivity());
            addPopWindowConsign.setFragment(this);
            addPopWindowConsign.setPopWindowHideListener(this);
            int arSize = addPopWindowConsign.getItemCount();
            mLlHomeAdd.setVisibility(arSize > 0 ? View.VISIBLE : View.GONE);
            mNoSourceHintRe.setVisibility(View.GONE);
            if (isOldClass == 1) {
                initNoManageTab();
            } else {
                initTab();
            }
        }
    }

    //AppBarLayout滑动监听
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            switch (state) {
                case EXPANDED:
                    //展开状态
                    mSwipeRefresh.setEnabled(true);
                    break;
                case COLLAPSED:
                    //折叠状态禁用下拉刷新
                    mSwipeRefresh.setEnabled(false);
                default://设置中间状态时禁用下拉刷新
                    //中间状态
                    mSwipeRefresh.setEnabled(false);
                    break;
            }
        }
    };

    /**
     * Keeps the article list the banner was built from and maps virtual pager positions onto it.
     * Example: with 3 articles, position 3004 gives 3004 % 3 = 1, so the second title is shown and
     * the second dot is highlighted. Single-article lists are ignored here.
     */
    private class AdPagerChangeListener implements ViewPager.OnPageChangeListener {
        private ArrayList<NewsListModel> adNewsListModels;

        AdPagerChangeListener(ArrayList<NewsListModel> adNewsListModels) {
            this.adNewsListModels = adNewsListModels;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (adNewsListModels.size() > 1) {
                int newPosition = position % adNewsListModels.size();
                //点改变
                String mStrArticle = adNewsListModels.get(newPosition).getTitle();
                if (mStrArticle != null) {
                    if (!mStrArticle.isEmpty()) {
                        mTxtBennerTitle.setText(mStrArticle);
                    } else {
                        mTxtBennerTitle.setText("");
                    }
                } else {
                    mTxtBennerTitle.setText("");
                }
                // addPagerCover adds one dot per article, so the dot count equals the list size
                // and newPosition is always a valid child index.
                int pointCount = mLlAddPoint.getChildCount();
                if (pointCount > 0) {
                    for (int i = 0; i < pointCount; i++) {
                        if (i == newPosition) {
                            ((ImageView) mLlAddPoint.getChildAt(newPosition)).
                                    setImageResource(R.drawable.pager_indicator_point_while);
                        } else {
                            ((ImageView) mLlAddPoint.getChildAt(i)).
                                    setImageResource(R.drawable.pager_indicator_point_gray);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * Pauses the auto-advance while the banner is pressed and restarts the five-second countdown
     * on release or cancel. It returns false so the pager still handles the swipe. Lists with one
     * article never created the handler, and this check skips them.
     */
    private class AdPagerOnTouchListener implements View.OnTouchListener {
        private ArrayList<NewsListModel> adNewsListModels;

        AdPagerOnTouchListener(ArrayList<NewsListModel> adNewsListModels) {
            this.adNewsListModels = adNewsListModels;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (adNewsListModels.size() > 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pagerHandler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        pagerHandler.removeMessages(0);
                        pagerHandler.sendEmptyMessageDelayed(0, 5000);
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. Each message moves the
     * banner one page forward and queues the next one five seconds later, which forms the loop.
     * removeMessages before each send keeps at most one advance pending.
     */
    private static class MyPagerHandler extends Handler {
        WeakReference<HomeFragment> weakReference;

        MyPagerHandler(HomeFragment homeFragment) {
            weakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment homeFragment = weakReference.get();
            if (msg.what == 0) {
                // The position only increases. Starting from size × 1000 it stays inside the
                // adapter's range, and the modulo in AdPagerChangeListener maps it back to an
                // article.
                int position = homeFragment.mViewPagerCover.getCurrentItem();
                position++;
                homeFragment.mViewPagerCover.setCurrentItem(position);
            }
            homeFragment.pagerHandler.removeMessages(0);
            homeFragment.pagerHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

}
