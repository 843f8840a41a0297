/*
 * Shows the current teacher's lessons as a paged list that pulls 20 items at a time from the
 * presenter. The first page comes from initLazyData and replaces the list, and each load-more
 * request appends to it. The presenter's getLessonList callback uses its canAdd flag to tell these
 * two cases apart, and onError undoes a failed page step. Delete events from EventBus take the
 * matching item out of the list, and tapping an item opens the lesson detail screen.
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

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.v_course.EventLiveData;
import melvelor.teacher.v_course.mvp.adapter.VCourseSetAdapter;
import melvelor.teacher.v_course.mvp.model.LessonListModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.VCoursePresenter;
import melvelor.teacher.v_course.ui.detail.VCourseDetailActivity;

import java.util.ArrayList;

/**
 * v课
 */
public class VCourseFragment extends MVPBaseFragment<IVCourseContract.IVCourseView, VCoursePresenter> implements IVCourseContract.IVCourseView , VCourseSetAdapter.OnVCourseNewsItemListener {

    //V课
    private RecyclerView mRecyclerVCourseView;

    /**无数据空控件*/
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    /**
     * 无数据提示
     */
    private RelativeLayout mReNoSourceHint;

    /**
     * Only load-more is used here because refresh is turned off in initView; the host activity
     * reloads this list by calling initLazyData.
     */
    private SmartRefreshLayout mSmartLayout;

    // 每页20条数据
    private static final int ONE_PAGE_NUM = 20;

    /**
     * Caches the inflated root so that when the view is created again, onCreateView returns the
     * same view and initView runs only once.
     */
    private View view;

    private VCourseSetAdapter vCourseSetAdapter;

    /**
     * A page number that starts at 1: initLazyData resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // Registering here and unregistering in onDestroy means onEventMainThread gets events on
        // the main thread for the fragment's whole life, even while its view is gone.
        EventBus.getDefault ().register ( this );
    }

    /**
     * Called by EventBus on the main thread for each EventLiveData that is posted; types other
     * than the delete type are ignored.
     */
    public void onEventMainThread( EventLiveData eventLiveData) {
        if (eventLiveData == null) {
            return;
        }
        //直播删除
        if(eventLiveData.getType().equals("LIVE_DEL")){
            String id = eventLiveData.getEventId();
            if(vCourseSetAdapter != null) {
                vCourseSetAdapter.delItem(id);
                // After a removal, the no-data hint appears when the list has just become empty.
                mReNoSourceHint.setVisibility(vCourseSetAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        EventBus.getDefault ().unregister ( this );
    }

    @Override
    protected VCoursePresenter createPresenter () {
        VCoursePresenter presenter = new VCoursePresenter ( getActivity () );
        presenter.attachView ( this );
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_v_course, container, false);
            initView ( view );
        }
        return view;
    }

    private void initView ( View v ) {
        mRecyclerVCourseView = v.findViewById ( R.id.recycler_v_course_view );

        //初始化提示控件
        mImgEmpty = v.findViewById ( R.id.img_empty );
        mTvEmptyHint = v.findViewById ( R.id.tv_empty_hint );
        mReNoSourceHint = v.findViewById(R.id.re_no_source_hint);

        mSmartLayout = v.findViewById(R.id.smart_layout);
        // Load-more stays enabled at first; getLessonList later turns it off when the first page
        // comes back empty.
        mSmartLayout.setEnableRefresh ( false );
        mSmartLayout.setEnableLoadmore( true );
        mSmartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore ( RefreshLayout refreshLayout ) {
                // If the list already has items, the next page is requested (for example, page 2
                // becomes page 3); if it is empty, paging starts again at 1. canAdd is true, so
                // the result is appended.
                if(vCourseSetAdapter != null){
                    if(vCourseSetAdapter.getItemCount() > 0) {
                        pageIndex++;
                    }else {
                        pageIndex = 1;
                    }
                    mPresenter.getLessonList( GlobalVariable.getGlobalVariable ().getTeacherId (),pageIndex,ONE_PAGE_NUM,true);
                }
            }
        });

        mRecyclerVCourseView.setHasFixedSize ( true );
        mRecyclerVCourseView.setLayoutManager ( new LinearLayoutManager ( getActivity () ) );
        vCourseSetAdapter = new VCourseSetAdapter( getActivity () );
        vCourseSetAdapter.setOnVCourseNewsItemListener( this );
        mRecyclerVCourseView.setAdapter ( vCourseSetAdapter );

    }

    @Override
    protected void initLazyData () {
        // Always asks for page 1 with canAdd false, so the result replaces the whole list instead
        // of being appended.
        pageIndex = 1;
        mPresenter.getLessonList( GlobalVariable.getGlobalVariable ().getTeacherId (),pageIndex,ONE_PAGE_NUM,false);
    }

    @Override
    public void getLessonList ( ArrayList<LessonListModel> lessonListModelArrayList, boolean canAdd ) {
        if(canAdd){
            if ( mSmartLayout != null && mSmartLayout.isLoading()) {
                mSmartLayout.finishLoadmore();
            }
            if(vCourseSetAdapter != null){
                vCourseSetAdapter.addDataModel( lessonListModelArrayList );
            }
        }else {
            if(vCourseSetAdapter != null){
                vCourseSetAdapter.initMDatas( lessonListModelArrayList );
            }
            mReNoSourceHint.setVisibility(lessonListModelArrayList == null || lessonListModelArrayList.size() == 0 ? View.VISIBLE : View.GONE);
            // An empty or null first page turns off load-more, so the user cannot page past a list
            // that has nothing in it.
            mSmartLayout.setEnableLoadmore( lessonListModelArrayList != null && lessonListModelArrayList.size() != 0 );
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
        if ( mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    @Override
    public void vCourseNewsItem(LessonListModel lessonListModel) {
        startActivity ( new Intent ( getActivity(), VCourseDetailActivity.class )
                .putExtra ( "lesson_id",lessonListModel.getId () ));
    }
}
