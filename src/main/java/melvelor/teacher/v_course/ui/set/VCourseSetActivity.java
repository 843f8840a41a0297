/*
 * Runs the course and live management screen. It shows a header with study hours and lesson
 * counts, today's live list, and two tabs backed by VCourseFragment and VLiveCourseFragment.
 * VCourseSetPresenter loads the header data, and its getLessonIndex callback fills the header and
 * today's list. Pull-to-refresh and several EventBus events call refreshData, which asks for the
 * header data again and makes each tab fragment reload from page 1 through initLazyData. A tap on
 * one of today's lives either opens the detail screen directly or first asks the presenter for
 * live info, and the getLivingInfo callback then picks between the detail screen and the audience
 * screen.
 */
package melvelor.teacher.v_course.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.TabSelectedImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.liveroom.EventTcLiveData;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.v_course.EventLiveData;
import melvelor.teacher.v_course.mvp.adapter.LivingSetAdapter;
import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;
import melvelor.teacher.v_course.mvp.model.LessonIndexModel;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;
import melvelor.teacher.v_course.mvp.model.LivingListModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.VCourseSetPresenter;
import melvelor.teacher.v_course.ui.AddClassLiveActivity;
import melvelor.teacher.v_course.ui.detail.VCourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * v课（直播）管理
 */
public class VCourseSetActivity extends MVPBaseActivity<IVCourseContract.IVCourseSetView, VCourseSetPresenter> implements View.OnClickListener, IVCourseContract.IVCourseSetView, LivingSetAdapter.OnItemClick {

    //返回
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;

    private TextView mTvLearningTime;
    private TextView mTvLearningTimeNum;
    private TextView mTvLearnTimeTag;
    private Guideline mGuideLine;
    private TextView mTvLearningCourse;
    private TextView mTvLearningSection;

    private RecyclerView mRecyclerTheDayLiveView;
    private TabLayout mTabLayout;
    private AppBarLayout mAppBar;
    private ViewPager mViewPager;

    private SmartRefreshLayout mSmartLayout;

    /**
     * Holds today's lives; it is filled only from getLessonIndex, and delete events remove items
     * from it.
     */
    private LivingSetAdapter livingSetAdapter;

    /**
     * Holds the two tab fragments; refreshData and postAddLessonView loop over its items to reload
     * them.
     */
    private AbFragmentPagerAdapter abFragmentPagerAdapter;

    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // The registration lasts until onDestroy, so the three onEventMainThread overloads receive
        // their events on the main thread for the whole life of the activity.
        EventBus.getDefault ().register ( this );
        setContentView ( R.layout.activity_v_course_set );
        initView ();
        // initView has to run first, because initViewPage uses mViewPager and mTabLayout, which
        // initView looks up.
        initData();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        EventBus.getDefault ().unregister ( this );
    }

    /**
     * 监听，退出直播后刷新数据
     * @param eventTcLiveData
     */
    public void onEventMainThread(EventTcLiveData<String> eventTcLiveData) {
        if (eventTcLiveData == null) {
            return;
        }
        // Either of the two quit types causes a full refresh; any other type is ignored.
        if(eventTcLiveData.getType().equals("live_quit_change_data")
                || eventTcLiveData.getType().equals("live_quit_set_change_data")){
            refreshData();
        }
    }

    /**
     * 监听，新建课程返回
     * @param addLessonViewModel
     */
    public void onEventMainThread(AddLessonViewModel addLessonViewModel){
        // Sends the new lesson to the presenter, which reports the outcome through
        // postAddLessonView.
        mPresenter.postAddLessonView( addLessonViewModel );
    }

    /**
     * 监听，删除、新建、更新直播
     * @param eventLiveData
     */
    public void onEventMainThread(EventLiveData eventLiveData){
        if(eventLiveData == null){
            return;
        }
        // A delete removes the item only from today's list here, because VCourseFragment handles
        // the same event for its own list. Adding or updating a live triggers a full refresh, and
        // all other types do nothing.
        switch (eventLiveData.getType()){
            case "LIVE_DEL":
                String id = eventLiveData.getEventId();
                if(livingSetAdapter != null) {
                    livingSetAdapter.delItem( id );
                }
                break;
            case "LIVE_ADD_SUCCESS":
            case "LIVE_DETAIL_UPDATE":
                refreshData();
                break;
        }
    }

    @Override
    protected VCourseSetPresenter createPresenter () {
        VCourseSetPresenter presenter = new VCourseSetPresenter ( this );
        presenter.attachView ( this );
        return presenter;
    }

    private void initData(){
        initViewPage();
        mPresenter.getLessonIndex( GlobalVariable.getGlobalVariable ().getTeacherId () );
    }

    private void initViewPage(){
        // Each title belongs to the fragment at the same position in mTabFragment, so both arrays
        // must keep the same order.
        String[] mTabTitle = {"课程","直播"};
        //创建 Fragment
        ArrayList<Fragment> mTabFragment = new ArrayList<> ();
        mTabFragment.add (new VCourseFragment ());
        mTabFragment.add (new VLiveCourseFragment ());

        abFragmentPagerAdapter = new AbFragmentPagerAdapter( getSupportFragmentManager (), mTabFragment, mTabTitle);
        mViewPager.setAdapter ( abFragmentPagerAdapter );
        mTabLayout.setupWithViewPager ( mViewPager );
        // Opens on the course tab, at index 0.
        mViewPager.setCurrentItem ( 0, true );
    }

    private void initView () {
        mReReturn = findViewById ( com.ejhttpupload.R.id.re_return );
        mReReturn.setOnClickListener ( this );
        mTvTitle = findViewById ( com.ejhttpupload.R.id.tv_title );
        mTvTitle.setText ( "V课" );
        mTvEdit = findViewById ( com.ejhttpupload.R.id.tv_edit );
        mTvEdit.setText ( "新建直播" );
        mTvEdit.setTextColor ( Color.parseColor ( "#38C1BA" ) );
        mImgEdt = findViewById ( R.id.img_edt );
        mReEdit = findViewById ( com.ejhttpupload.R.id.re_edit );
        // The "new live" button is shown only when this permission check returns true; onClick
        // depends on that visibility because it is the only path to AddClassLiveActivity.
        boolean isVisibility = ServerPermissionsUtils.moduleAddModule( 16 );
        mReEdit.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mReEdit.setOnClickListener(this);

        mTvLearningTime = findViewById(R.id.tv_learning_time);
        mTvLearningTimeNum = findViewById(R.id.tv_learning_time_num);
        mTvLearnTimeTag = findViewById(R.id.tv_learn_time_tag);
        mGuideLine = findViewById(R.id.guide_line);
        mTvLearningCourse = findViewById(R.id.tv_learning_course);
        mTvLearningSection = findViewById(R.id.tv_learning_section);
        mRecyclerTheDayLiveView = findViewById(R.id.recycler_the_day_live_view);
        //TabLayout 配置
        mTabLayout = findViewById (R.id.tl_3);
        mTabLayout.addOnTabSelectedListener ( new TabSelectedImpl ());
        //AppBarLayout
        mAppBar = findViewById(R.id.app_bar);
        //mTabFragment
        mViewPager = findViewById(R.id.vp_8);

        mSmartLayout = findViewById(R.id.smart_layout);

        //设置布局管理器
        mRecyclerTheDayLiveView.setHasFixedSize ( true );
        mRecyclerTheDayLiveView.setLayoutManager ( new LinearLayoutManager( this ) );

        livingSetAdapter = new LivingSetAdapter( this );
        livingSetAdapter.setItemClick( this );
        mRecyclerTheDayLiveView.setAdapter ( livingSetAdapter );

        // Only pull-to-refresh is enabled on this outer layout, since paging is handled inside the
        // tab fragments.
        mSmartLayout.setEnableLoadmore( false );
        mSmartLayout.setEnableRefresh( true );
        mSmartLayout.setOnRefreshListener ( new OnRefreshListener ( ) {
            @Override
            public void onRefresh ( RefreshLayout refreshLayout ) {
                // Closes the refresh spinner right away instead of waiting for the data, so no
                // later callback needs to close it.
                if (mSmartLayout.isRefreshing ()) {
                    mSmartLayout.finishRefresh ();
                }
                refreshData();
            }
        } );
    }

    /**
     * 刷新数据
     */
    private void refreshData(){
        // Asks again for the header and today's list, then calls initLazyData on every adapter
        // item that is one of the two tab fragment types, so each tab reloads from page 1.
        mPresenter.getLessonIndex( GlobalVariable.getGlobalVariable ().getTeacherId () );
        //刷新列表
        if(abFragmentPagerAdapter != null){
            int count = abFragmentPagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment fragment = abFragmentPagerAdapter.getItem(i);
                if(fragment instanceof VCourseFragment){
                    ((VCourseFragment) fragment).initLazyData();
                }
                if(fragment instanceof VLiveCourseFragment){
                    ((VLiveCourseFragment) fragment).initLazyData();
                }
            }

        }
    }

    @Override
    public void onClick ( View view ) {
        int id = view.getId ();
        if(id == com.ejhttpupload.R.id.re_return){
            finish ();
        } else if(id == com.ejhttpupload.R.id.re_edit){
            // Does nothing when isFastDoubleClick returns true for this id, so several quick taps
            // do not open more than one creation screen.
            if (!ClickUtils.isFastDoubleClick ( com.ejhttpupload.R.id.re_edit )){
                startActivity ( new Intent ( this, AddClassLiveActivity.class  ) );
            }
        }
    }

    @Override
    public void getLessonIndex ( LessonIndexModel lessonIndexModel ) {
        if(lessonIndexModel == null){
            return;
        }
        //上课时间
        int studyHours = lessonIndexModel.getStudyHours();
        //上课节数
        int studyLessons = lessonIndexModel.getStudyLessons();
        mTvLearningTimeNum.setText( String.valueOf( studyHours ) );
        mTvLearningSection.setText( String.valueOf( studyLessons ) );
        //当天直播列表
        List<LivingListModel> todayLivingList = lessonIndexModel.getTodayLivingList();
        if(todayLivingList != null && todayLivingList.size() > 0) {
            if (livingSetAdapter != null) {
                livingSetAdapter.initMDatas( (ArrayList<LivingListModel>) todayLivingList );
            }
        }
    }

    @Override
    public void getLivingInfo(LivingInfoModel livingInfoModel){
        if(livingInfoModel == null){
            return;
        }
        Log.i("Tag","getLivingInfo: " + livingInfoModel.toString());
        if(livingInfoModel.getLivingStatus() == 1){ //正在直播中
            //是否是当前用户
            if(livingInfoModel.getAuthorId().equals ( GlobalVariable.getGlobalVariable ().getTeacherId () )){
                startActivity ( new Intent ( this, VCourseDetailActivity.class )
                        .putExtra ( "lesson_id",livingInfoModel.getLessonId () ));
            }else {
                //观众
                startActivity ( new Intent ( this, TCAudienceActivity.class )
                        .putExtra ( "live_id",livingInfoModel.getLessonId())
                        .putExtra ( "group_id",livingInfoModel.getRoomId () )
                        .putExtra ( "pusher_id", livingInfoModel.getAuthorId () )
                        .putExtra ( "pusher_name", livingInfoModel.getAuthorName() )
                        .putExtra ( "pusher_avatar", livingInfoModel.getAuthorPhoto ())
                        .putExtra ( "mi_group_id",livingInfoModel.getMiGroupId() )
                        .putExtra ( "user_header", GlobalVariable.getGlobalVariable ().getTeacherPhoto () )
                        .putExtra ( "user_id", GlobalVariable.getGlobalVariable ().getTeacherId () )
                        .putExtra ( "user_name", GlobalVariable.getGlobalVariable ().getTeacherName () )
                        .putExtra("ten_cent_config_model", this.getTenCentConfigModel() )
                        .putExtra("is_allow_ask", livingInfoModel.getIsAllowAsk() == 1 )
                        .putExtra("is_allow_chat", livingInfoModel.getIsAllowChat() == 1 ) );
            }
        }else {
            //进入直播详情
            startActivity ( new Intent ( this, VCourseDetailActivity.class )
                    .putExtra ( "lesson_id",livingInfoModel.getLessonId () ));
        }
    }

    @Override
    public void postAddLessonView ( boolean isSuccess ) {
        if(isSuccess){
            mPresenter.getLessonIndex( GlobalVariable.getGlobalVariable ().getTeacherId () );
            //刷新列表
            if(abFragmentPagerAdapter != null){
                int count = abFragmentPagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    Fragment fragment = abFragmentPagerAdapter.getItem(i);
                    if(fragment instanceof VCourseFragment){
                        ((VCourseFragment) fragment).initLazyData();
                    }
                }

            }
        }
    }

    /**
     * Builds a new SDK config on each call from the values held in GlobalVariable, so each
     * audience launch gets the values current at that moment.
     */
    private TenCentConfigModel getTenCentConfigModel(){
        TenCentConfigModel tenCentConfigModel = new TenCentConfigModel();
        tenCentConfigModel.setSdkAppId ( GlobalVariable.getGlobalVariable ().getTcSdkAppId () );
        tenCentConfigModel.setAppId ( GlobalVariable.getGlobalVariable ().getTcAppId () );
        tenCentConfigModel.setBizId ( GlobalVariable.getGlobalVariable ().getTcBizId () );
        tenCentConfigModel.setUserSig ( GlobalVariable.getGlobalVariable ().getTcUserSig () );
        return tenCentConfigModel;
    }

    @Override
    public void itemClick ( LivingListModel livingListModel ) {
        if(livingListModel == null){
            return;
        }
        int type = livingListModel.getLivingStatus ();
        int lessonType = livingListModel.getLessonType();
        if(type == 1){ //正在直播中 判断是否可进入直播间
            if(lessonType == 2){
                startActivity ( new Intent ( this, VCourseDetailActivity.class )
                        .putExtra ( "lesson_id", livingListModel.getId() ));
            }else {
                //获取直播详细
                mPresenter.getLivingInfo( livingListModel.getId(), GlobalVariable.getGlobalVariable ().getTeacherId());
            }
        }else { //进入直播详情
            startActivity ( new Intent ( this, VCourseDetailActivity.class )
                    .putExtra ( "lesson_id", livingListModel.getId() ));
        }
    }

    @Override
    public void showLoadingProgressDialog () {

    }

    @Override
    public void showLoadingProgressDialog ( String msg ) {

    }

    @Override
    public void hindLoadingProgressDialog () {

    }

    @Override
    public void onError ( String msg ) {

    }
}
