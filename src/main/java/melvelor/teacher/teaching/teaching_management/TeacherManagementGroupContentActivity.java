/*
 * Shows the documents of one group in a pull-to-refresh list, fetches them page by page through
 * the presenter, and opens a document's detail screen on tap. onCreate registers with EventBus,
 * builds the views and adapter, creates the presenter with this activity as its view, then
 * requests the first page for the GROUP_ID extra. Load-more sends the addDate of the last row held
 * by the adapter as the cursor for the next page, while refresh repeats the first-page request.
 * The view callback getDocumentListByGroup appends or replaces rows, and a TYPE_DOCUMENT_DEL event
 * removes that document from the adapter.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeacherManagementGroupContentAdapter;
import melvelor.teacher.teaching.mvp.model.ShareDocumentlistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;
import melvelor.teacher.teaching.teacher_document.TeacherDocumentDetailActivity;

import java.util.ArrayList;

/**
 * 教研管理-分组内容
 */
public class TeacherManagementGroupContentActivity extends BaseActivity implements
        View.OnClickListener,
        ITeacherManagementContract.ITeacherGroupContentView,
        TeacherManagementGroupContentAdapter.OnManagementGroupContentItemClickListener {
    /**
     * 每页的数量
     */
    private static final String ONE_PAGE_NUM = "20";

    /**
     * 群组Id
     */
    public static final String GROUP_ID = "GROUP_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mReNoSourceHint;

    private TeacherManagementGroupContentAdapter contentAdapter;
    private TeacherManagementPresenter teacherManagementPresenter;
    /**
     * Set from the intent on each initData call, and load-more reuses it for later pages. When it
     * is empty or absent, no first-page request is sent, so the list and hint stay as they were.
     */
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_m_group_content);

        // Registered here and unregistered in onDestroy, so delete events reach this instance only
        // between those two calls.
        EventBus.getDefault().register(this);
        initView();
        initApiCallBack();
        // initApiCallBack must run before initData, because initData calls the presenter with no
        // null check.
        initData();
    }

    /**
     * EventBus of this package delivers to methods named onEventMainThread on the main thread, so
     * the adapter can be changed here directly. Only TYPE_DOCUMENT_DEL is acted on, and its
     * payload is cast to a document id. A payload of another type throws ClassCastException, which
     * the catch below only prints.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData == null) return;
        try {
            String strNet = eventData.getStrNet();
            if ("TYPE_DOCUMENT_DEL".equals(strNet)) {
                String docId = (String) eventData.getT();
                if (contentAdapter != null) {
                    contentAdapter.delItem(docId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupId = extras.getString(GROUP_ID, "");
            // An empty cursor ("") asks for the first page, while load-more passes the last row's
            // addDate instead. The final false marks the result as a first page, so the callback
            // replaces the rows instead of appending.
            if (!TextUtils.isEmpty(groupId)) {
                // 拉取数据
                teacherManagementPresenter.getDocumentListByGroup(GlobalVariable.getGlobalVariable().getSchoolId(),
                        groupId, "", ONE_PAGE_NUM, false);
            }
        }
    }

    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("内容管理");
        mTvEdit = findViewById(R.id.tv_edit);
        mReEdit = findViewById(R.id.re_edit);
        mRecyclerView = findViewById(R.id.recycler_view);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mSmartLayout = findViewById(R.id.smart_layout);

        // Both gestures are enabled, and the single listener below handles both of them.
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new TeacherManagementGroupContentAdapter(this);
        contentAdapter.setManagementGroupContentItemClickListener(this);
        mRecyclerView.setAdapter(contentAdapter);

        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The spinner is stopped at once, before the request is sent, so it never waits
                // for the network result.
                closeRefresh();
                if (contentAdapter != null && teacherManagementPresenter != null) {
                    ArrayList<ShareDocumentlistModel> mds = contentAdapter.getMds();
                    // With no rows there is no cursor, so load-more sends nothing. For example,
                    // after an empty first page, swiping up only closes the spinner.
                    if (mds != null && mds.size() > 0) {
                        // The cursor is the addDate of the row at index size - 1. For example,
                        // with 20 rows shown, the row at index 19 supplies it.
                        ShareDocumentlistModel documentlistModel = mds.get(mds.size() - 1);
                        String addDate = documentlistModel.getAddDate();
                        // 拉取数据
                        teacherManagementPresenter.getDocumentListByGroup(GlobalVariable.getGlobalVariable().getSchoolId(),
                                groupId, addDate, ONE_PAGE_NUM, true);
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRefresh();
                // Refresh re-reads the intent extras and sends the first-page request again with
                // false, so the callback replaces the list rather than adding to it.
                initData();
            }
        });
    }

    /**
     * 关闭刷新操作
     */
    private void closeRefresh() {
        // Both states are checked because the refresh and load-more callbacks share this helper.
        // Each finish call is made only while its state is active, and a null layout is tolerated.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String dialogContent) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back button is wired to this listener, and any other id does nothing.
        if (viewId == R.id.re_return) {
            finish();
        }
    }

    /**
     * 群组数据
     *
     * @param arrayList  数据
     * @param isLoadMore 是否是加载更多
     */
    @Override
    public void getDocumentListByGroup(ArrayList<ShareDocumentlistModel> arrayList, boolean isLoadMore) {
        // Load-more appends and leaves the empty hint as it is. A first page always replaces the
        // adapter data; when it is empty the hint is shown.
        if (contentAdapter != null) {
            if (isLoadMore) {
                contentAdapter.addDataModel(arrayList);
            } else {
                if (arrayList == null || arrayList.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    contentAdapter.deleteMDatas();
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                    contentAdapter.initMDatas(arrayList);
                }
            }
        }
    }

    @Override
    public void managementGroupContentItemCallBack(ShareDocumentlistModel model) {
        // A null model is ignored. Otherwise the document id is passed to the detail screen under
        // the DOCUMENT_ID key.
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("DOCUMENT_ID", model.getDocumentId());
            startActivity(new Intent(this, TeacherDocumentDetailActivity.class).putExtras(bundle));
        }
    }
}
