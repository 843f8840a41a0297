/*
 * Shows a teacher's paged list of live courses and routes each tapped item to a course detail
 * screen or a live audience screen. Pages come from the presenter; getLivingList appends or
 * replaces adapter data, and onError rolls back the page counter for a failed load-more. A tapped
 * item that is live and not type 2 triggers a live-info request, and getLivingInfo then picks the
 * destination. Live deletions arrive as EventBus events, which remove the item and refresh the
 * empty hint; registration lasts from onCreate to onDestroy.
 */
package melvelor.teacher.v_course.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.v_course.EventLiveData;
import melvelor.teacher.v_course.mvp.adapter.LivingSetAdapter;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;
import melvelor.teacher.v_course.mvp.model.LivingListModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.VLiveCoursePresenter;
import melvelor.teacher.v_course.ui.detail.VCourseDetailActivity;

import java.util.ArrayList;

/** 直播集 */
public class VLiveCourseFragment extends MVPBaseFragment<IVCourseContract.IVLiveCourseView, VLiveCoursePresenter>
        implements IVCourseContract.IVLiveCourseView, LivingSetAdapter.OnItemClick {

    private View view;
    private RecyclerView mRecyclerVLiveView;
    private SmartRefreshLayout mSmartLayout;
    private LivingSetAdapter livingSetAdapter;
    private RelativeLayout mReNoSourceHint;
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    
    /**
     * Next page number to request, starting at 1; load-more advances it and onError steps it back.
     */
    private int pageIndex = 1;
    private static final int ONE_PAGE_NUM = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected VLiveCoursePresenter createPresenter() {
        // The presenter gets this fragment as its view here, so presenter results come back
        // through the IVLiveCourseView callbacks below.
        VLiveCoursePresenter presenter = new VLiveCoursePresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Delivered on the main thread by EventBus's onEventMainThread naming, so the adapter and hint
     * views can be touched directly; only the "LIVE_DEL" type is handled.
     */
    public void onEventMainThread(EventLiveData event){
        if(event == null){
            return;
        }
        String type = event.getType();
        
        if (type.equals("LIVE_DEL")) {
            String eventId = event.getEventId();

            if (livingSetAdapter != null) {
                livingSetAdapter.delItem(eventId);
                // After a removal the empty hint is shown only if no items remain, e.g. deleting
                // the last of 1 item makes the count 0 and the hint visible.
                mReNoSourceHint.setVisibility(livingSetAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a repeated onCreateView returns the same
        // hierarchy and adapter with already loaded pages instead of rebuilding them.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_v_live_course, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        mRecyclerVLiveView = view.findViewById(R.id.recycler_v_live_view);
        mSmartLayout = view.findViewById(R.id.smart_layout);
        mImgEmpty = view.findViewById(R.id.img_empty);
        mTvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);

        // Pull-to-refresh is off; the list only grows through load-more, and a full reload happens
        // only in initLazyData.
        mSmartLayout.setEnableRefresh(false);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                
                if (livingSetAdapter == null) {
                    return;
                }
                // With items already shown the next page is requested (page 1 shown → request page
                // 2); with an empty list paging restarts at page 1.
                if (livingSetAdapter.getItemCount() > 0) {
                    pageIndex++;
                } else {
                    pageIndex = 1;
                }
                
                // The true flag marks this as load-more, so getLivingList appends the result and
                // ends the loading indicator.
                mPresenter.getLivingList(GlobalVariable.getGlobalVariable().getTeacherId(), pageIndex, ONE_PAGE_NUM, true);
            }
        });


        mRecyclerVLiveView.setHasFixedSize(true);
        mRecyclerVLiveView.setLayoutManager(new LinearLayoutManager(getActivity()));
        
        // The adapter is created before any data callback, and those callbacks check it for null.
        livingSetAdapter = new LivingSetAdapter(getActivity());
        livingSetAdapter.setItemClick(this);
        mRecyclerVLiveView.setAdapter(livingSetAdapter);
    }

    @Override
    protected void initLazyData() {
        // Resets paging and loads page 1 with isLoadMore false, so the result replaces any
        // existing list.
        pageIndex = 1;
        mPresenter.getLivingList(GlobalVariable.getGlobalVariable().getTeacherId(), pageIndex, ONE_PAGE_NUM, false);
    }

    @Override
    public void getLivingList(ArrayList<LivingListModel> list, boolean isLoadMore) {

        if (isLoadMore) {
            if (mSmartLayout != null && mSmartLayout.isLoading()) {       // 刷新结束的操作
                mSmartLayout.finishLoadmore();
            }

            if (livingSetAdapter != null) {
                // A load-more result is appended without touching the empty hint or the load-more
                // switch.
                livingSetAdapter.addDataModel(list);
            }
        } else {
            if (livingSetAdapter != null) {
                livingSetAdapter.initMDatas(list);
            }

            // A first page that is null or empty shows the no-data hint.
            mReNoSourceHint.setVisibility(list != null && list.size() != 0 ? View.GONE : View.VISIBLE);
            // Load-more is turned off when the first page is empty.
            mSmartLayout.setEnableLoadmore(list != null && list.size() != 0);
        }
    }

    @Override
    public void getLivingInfo(LivingInfoModel livingInfoModel) {
        
        // Live info routes three ways: not live (status other than 1) or hosted by the current
        // teacher goes to course detail; otherwise the audience screen opens.
        if (livingInfoModel == null) {
            return;
        }
        
        int livingStatus = livingInfoModel.getLivingStatus();   // 直播状态: 1直播中
        if (livingStatus != 1) {
            
            // 跳转到课程详情
            startActivity(new Intent(getActivity(), VCourseDetailActivity.class).putExtra("lesson_id", livingInfoModel.getLessonId())
            );
            return;
        }

        // The teacher's own live course opens the detail screen rather than joining as an audience
        // member.
        if (livingInfoModel.getAuthorId().equals(GlobalVariable.getGlobalVariable().getTeacherId())) {     // 主播是自己
            // 跳转到课程详情
            startActivity(new Intent(getActivity(), VCourseDetailActivity.class).putExtra("lesson_id", livingInfoModel.getLessonId())
            );
            return;
        }

        // 到观众
        startActivity(new Intent(getActivity(), TCAudienceActivity.class)
                .putExtra("live_id", livingInfoModel.getLessonId())
                .putExtra("group_id", livingInfoModel.getRoomId())              // 腾讯直播房间
                .putExtra("pusher_id", livingInfoModel.getAuthorId())           //主播id
                .putExtra("pusher_name", livingInfoModel.getAuthorName())
                .putExtra("pusher_avatar", livingInfoModel.getAuthorPhoto())
                .putExtra("mi_group_id", livingInfoModel.getMiGroupId())
                .putExtra("user_header", GlobalVariable.getGlobalVariable().getTeacherPhoto()) // 自己的头像
                .putExtra("user_id", GlobalVariable.getGlobalVariable().getTeacherId())             // 自己的id
                .putExtra("user_name", GlobalVariable.getGlobalVariable().getTeacherName())         // 自己的昵称
                .putExtra("ten_cent_config_model", getTenCentConfigModel())                         // 腾讯参数设置
                .putExtra("is_allow_ask", livingInfoModel.getIsAllowAsk() == 1)                      // 是否允许提问
                .putExtra("is_allow_chat", livingInfoModel.getIsAllowChat() == 1)                          // 是否允许聊天
        );
        
        
    }
    
    // 设置腾讯参数
    private TenCentConfigModel getTenCentConfigModel() {
        // A new config is built on each call from the values held in GlobalVariable, so it
        // reflects whatever values are held there at that moment.
        TenCentConfigModel tenCentConfigModel = new TenCentConfigModel();
        tenCentConfigModel.setSdkAppId(GlobalVariable.getGlobalVariable().getTcSdkAppId());
        tenCentConfigModel.setAppId(GlobalVariable.getGlobalVariable().getTcAppId());
        tenCentConfigModel.setBizId(GlobalVariable.getGlobalVariable().getTcBizId());
        tenCentConfigModel.setUserSig(GlobalVariable.getGlobalVariable().getTcUserSig());
        return tenCentConfigModel;
    }
    
    
    @Override
    public void itemClick(LivingListModel livingListModel) {
        // A course that is not live always opens detail; a live course of type 2 also opens
        // detail; any other live course needs a live-info request first.
        if (livingListModel == null) {
            return;
        }

        int livingStatus = livingListModel.getLivingStatus();
        int lessonType = livingListModel.getLessonType();
        
        if (livingStatus != 1) {
            // 跳转到课程详情
            startActivity(new Intent(getActivity(), VCourseDetailActivity.class).putExtra("lesson_id", livingListModel.getId()));
            return;
        }

        // For a live course that is not type 2, the presenter request's result comes back through
        // getLivingInfo, which decides between detail and the audience screen.
        if (lessonType == 2) {
            // 跳转到课程详情
            startActivity(new Intent(getActivity(), VCourseDetailActivity.class).putExtra("lesson_id", livingListModel.getId()));
        } else {
            // 获取直播信息
            mPresenter.getLivingInfo(livingListModel.getId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
        
        
    }

    // -------------- MVP视图回调 ---------------
    @Override
    public void showLoadingProgressDialog() {

    }

    /**
     * These loading callbacks do nothing in this fragment. onError only ends a pending load-more.
     */
    @Override
    public void showLoadingProgressDialog(String str) {

    }

    @Override
    public void hindLoadingProgressDialog() {
        
    }

    @Override
    public void onError(String str) {
        // Only a failed load-more is rolled back: from page 3, pageIndex drops to 2, so the next
        // load-more asks for page 3 again. Page 1 is never decremented.
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }
}
