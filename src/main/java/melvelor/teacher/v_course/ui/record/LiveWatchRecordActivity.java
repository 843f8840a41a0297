/*
 * Shows the watch record of a live session as a percentage, a circle whose selected arc is
 * proportional to the share of viewers, and per-user or per-class lists. On creation it reads the
 * living id from the intent extras and asks the presenter for the class-level record. If that
 * record is limited to one class, users are split into watched and not-watched pager tabs.
 * Otherwise a class list is shown, and tapping a class requests that class's user record, which
 * arrives in getUserViewRecord and fills the same tabs. The pager adapter is built on the first
 * user list and reused after that.
 */
package melvelor.teacher.v_course.ui.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.mvp.MVPBaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.SuperCircleView;
import melvelor.teacher.v_course.mvp.adapter.LiveWatchForClassAdapter;
import melvelor.teacher.v_course.mvp.model.ClassViewRecordModel;
import melvelor.teacher.v_course.mvp.model.LivingViewModel;
import melvelor.teacher.v_course.mvp.model.UserViewRecordModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.LiveRecordingPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：观看记录
 */
public class LiveWatchRecordActivity extends MVPBaseActivity<IVCourseContract.ILiveRecordingView,
        LiveRecordingPresenter> implements View.OnClickListener, IVCourseContract.ILiveRecordingView, LiveWatchForClassAdapter.OnItemSelClassCallBack {
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private TextView mTvProportion, mTvLookInfo, mTvParentsLook, mTvParentsNoLook, mTvClassLook, mTvClassNoLook;
    private LiveWatchForClassAdapter liveWatchForClassAdapter;
    private RecyclerView mRecyclerView;
    private AppBarLayout mAppbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout mReProgressLook, mReEdit;
    /**
     * Stays null until the first non-empty user list arrives. Both callbacks create it then, and
     * later results only swap its fragments.
     */
    private AbFragmentPagerAdapter pagerAdapter;
    private ImageView mImgEdt;
    private SuperCircleView mScoreSuperview;

    /**
     * Set once in initData and sent again with every class tap. It stays null if the extra is
     * missing.
     */
    private String livingId;

    /**
     * Key under which the starting intent must put the living id.
     */
    public static final String LIVING_ID = "living_id";

    private LinearLayout mLlIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_record);
        // Must run before initData so every view the presenter callbacks write to is already
        // bound.
        initView();
        initData();
    }

    @Override
    protected LiveRecordingPresenter createPresenter() {
        LiveRecordingPresenter presenter = new LiveRecordingPresenter(this);
        // Attaches this activity as the view so presenter results come back through the callbacks
        // below.
        presenter.attachView(this);
        return presenter;
    }

    /**
     * 加载数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            livingId = bundle.getString(LIVING_ID);
        }
        // Without a non-empty id no request is made and the screen stays empty.
        if (!TextUtils.isEmpty(livingId)) {
            mPresenter.getClassViewRecord(GlobalVariable.getGlobalVariable().getSchoolId(), livingId);
        }
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);

        mScoreSuperview = (SuperCircleView) findViewById(R.id.score_superview);
        mTvProportion = (TextView) findViewById(R.id.tv_proportion);
        mReProgressLook = (RelativeLayout) findViewById(R.id.re_progress_look);
        mTvLookInfo = (TextView) findViewById(R.id.tv_look_info);

        mTvParentsLook = (TextView) findViewById(R.id.tv_parents_look);
        mTvParentsNoLook = (TextView) findViewById(R.id.tv_parents_no_look);
        mTvClassLook = (TextView) findViewById(R.id.tv_class_look);
        mTvClassNoLook = (TextView) findViewById(R.id.tv_class_no_look);

        mLlIndicator = (LinearLayout) findViewById(R.id.ll_indicator);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);


        mTvTitle.setText("观看记录");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        liveWatchForClassAdapter = new LiveWatchForClassAdapter(LiveWatchRecordActivity.this);
        mRecyclerView.setAdapter(liveWatchForClassAdapter);
        // Routes class-row taps from the adapter to itemSelClass.
        liveWatchForClassAdapter.setOnItemSelClassCallBack(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the return bar is handled; clicks on other views are ignored.
        if (i == com.ejhttpupload.R.id.re_return) {
            finish();

        }
    }

    @Override
    public void getUserViewRecord(LivingViewModel livingViewModel) {
        // A null result leaves whatever is already displayed untouched.
        if (livingViewModel == null) {
            return;
        }
        // Counts are held as floats so the percentage below is a floating-point division; the
        // total is watched plus not watched.
        float viewCount = livingViewModel.getViewCount();
        float noViewCount = livingViewModel.getNoViewCount();
        float userCount = viewCount + noViewCount;//总人数

        // A zero total skips the division. The circle is reset to 0, but the percentage text keeps
        // its previous value.
        if (userCount != 0) {
            // Example: 3 watched and 1 not gives progress 75. BigDecimal rounds half-up to two
            // places, giving "75.0%" because a float is printed. The arc is computed from the
            // unrounded progress and truncated to whole degrees, here 0.75*360 = 270.
            float progress = (float) (viewCount * 100) / userCount;
            BigDecimal b = new BigDecimal(progress);
            float pro = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String s = pro + "%";
            mTvProportion.setText(String.valueOf(s));

            int select = (int) ((progress / 100) * 360);
            mScoreSuperview.setSelect(select);
        } else {
            mScoreSuperview.setSelect(0);
        }

        // Casting back to int drops any fraction. The two parts are joined with no separator, for
        // example "3人已观看1人未观看".
        String s1 = (int) viewCount + "人已观看";
        String s2 = (int) noViewCount + "人未观看";
        mTvLookInfo.setText(String.valueOf(s1 + s2));

        // Pager and tabs are made visible before the empty check, so an empty list leaves them
        // showing the fragments from any earlier result.
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        List<UserViewRecordModel> userViewRecordModels = livingViewModel.getUserViewRecordList();
        if (userViewRecordModels == null || userViewRecordModels.size() == 0) {
            return;
        }
        ArrayList<UserViewRecordModel> yiUserViewRecordModels = new ArrayList<>();
        ArrayList<UserViewRecordModel> weiUserViewRecordModels = new ArrayList<>();
        for (UserViewRecordModel userViewRecordModel : userViewRecordModels) {
            // Only isView equal to 1 counts as watched; any other value goes to the not-watched
            // list.
            if (userViewRecordModel.getIsView() == 1) {
                yiUserViewRecordModels.add(userViewRecordModel);
            } else {
                weiUserViewRecordModels.add(userViewRecordModel);
            }
        }

        // Fragment order must match the titles array: index 0 is watched and index 1 is not
        // watched.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LiveWatchUserFragment.getInstance(yiUserViewRecordModels));
        fragments.add(LiveWatchUserFragment.getInstance(weiUserViewRecordModels));

        // setupWithViewPager is called only once, when the adapter is first created. Later results
        // replace its items through changeItems.
        if (pagerAdapter == null) {
            pagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"已观看", "未观看"});
            mViewPager.setAdapter(pagerAdapter);//viewpager关联Tablayout
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            pagerAdapter.changeItems(fragments, new String[]{"已观看", "未观看"});
        }
    }

    @Override
    public void getClassViewRecord(LivingViewModel livingViewModel) {
        if (livingViewModel == null) {
            return;
        }

        float viewCount = livingViewModel.getViewCount();
        float noViewCount = livingViewModel.getNoViewCount();
        float userCount = viewCount + noViewCount;//总人数

        if (userCount != 0) {
            float progress = (float) (viewCount * 100) / userCount;
            BigDecimal b = new BigDecimal(progress);
            float pro = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String s = pro + "%";
            mTvProportion.setText(String.valueOf(s));

            int select = (int) ((progress / 100) * 360);
            mScoreSuperview.setSelect(select);
        } else {
            mScoreSuperview.setSelect(0);
        }

        String s1 = (int) viewCount + "人已观看";
        String s2 = (int) noViewCount + "人未观看";
        mTvLookInfo.setText(String.valueOf(s1 + s2));

        // A value of 1 goes straight to per-user tabs; any other value shows the class list
        // instead.
        if (livingViewModel.getLimitOneClass() == 1) {// 班级是一个的显示
            mViewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mLlIndicator.setVisibility(View.GONE);

            List<UserViewRecordModel> userViewRecordModels = livingViewModel.getUserViewRecordList();
            if (userViewRecordModels == null || userViewRecordModels.size() == 0) {
                return;
            }
            ArrayList<UserViewRecordModel> yiUserViewRecordModels = new ArrayList<>();
            ArrayList<UserViewRecordModel> weiUserViewRecordModels = new ArrayList<>();
            for (UserViewRecordModel userViewRecordModel : userViewRecordModels) {
                if (userViewRecordModel.getIsView() == 1) {
                    yiUserViewRecordModels.add(userViewRecordModel);
                } else {
                    weiUserViewRecordModels.add(userViewRecordModel);
                }
            }

            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(LiveWatchUserFragment.getInstance(yiUserViewRecordModels));
            fragments.add(LiveWatchUserFragment.getInstance(weiUserViewRecordModels));

            if (pagerAdapter == null) {
                pagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"已观看", "未观看"});
                mViewPager.setAdapter(pagerAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                pagerAdapter.changeItems(fragments, new String[]{"已观看", "未观看"});
            }
        } else {// 显示班级
            // Class mode hides the pager and tabs and shows the indicator row until a class is
            // tapped.
            mViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.VISIBLE);

            List<ClassViewRecordModel> classViewRecordModels = livingViewModel.getClassViewRecordList();
            if (classViewRecordModels == null || classViewRecordModels.size() == 0) {
                return;
            }
            if (liveWatchForClassAdapter != null) {
                // getClassViewRecordList must return an ArrayList, otherwise this cast throws
                // ClassCastException.
                liveWatchForClassAdapter.initMDatas((ArrayList<ClassViewRecordModel>) classViewRecordModels);
            }
        }
    }

    /**
     * Loading callbacks are empty, so no progress indicator is shown while requests run.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * Errors are not shown; the screen keeps its last state.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void itemSelClass(String classId) {
        // Only the tabs are shown here. The pager becomes visible when getUserViewRecord receives
        // the result.
        mLlIndicator.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        // Uses the school id from the global state and the livingId read at start, so the user
        // list belongs to the same session.
        mPresenter.getUserViewRecord(GlobalVariable.getGlobalVariable().getSchoolId(), classId, livingId);
    }
}
