/*
 * Shows a teacher's discussion list with filters for source and grade, keyword search,
 * pull-to-refresh and paging through a presenter. Setup creates the views and adapter, then the
 * presenter with a callback view, then requests the filter options and the first page. Filter
 * results fill fromDicModels and gradeDicModels, which the popup filters later read. List results
 * go into TeacherDiscussListAdapter, and the current sourceId, gradeLevel and searchKey are sent
 * with every list request. EventBus events from other screens trigger a reload or remove one row.
 */
package melvelor.teacher.teaching.discussion_list;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.teaching.adapter.TeacherDiscussListAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussFilterModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDiscussView;
import melvelor.teacher.teaching.widget.SearchPopWindow;

import java.util.ArrayList;

/**
 * Receives its own header and item clicks, including row clicks the adapter reports through
 * OnDiscussItemClickListener.
 */
public class DiscussionListActivity extends BaseActivity implements View.OnClickListener, TeacherDiscussListAdapter.OnDiscussItemClickListener {

    private AppBarLayout mAppBar;
    private TextView mTvCheckNum, mTvTitle, mTvFrom, mTvClass;
    private RelativeLayout mReReturn, mReCheckApprove, mReEdit, mReFrom, mReClass, mReNoSourceHint;
    private ImageView mImgEdit, mImgFrom, mImgClass;
    private EditText mEditSearchDocument;
    private RecyclerView mRecyclerViewDocument;
    private SwipeRefreshLayout mSwipeRefresh;

    private TeacherDiscussListAdapter discussListAdapter;
    /**
     * Filter options from the server. They stay null until the filter response arrives, so until
     * then showPopWindow returns without opening anything.
     */
    private ArrayList<DicModel> fromDicModels, gradeDicModels;
    /**
     * Current query parameters. They start empty, matching the initial labels, and are sent
     * unchanged by both initData and switchTypePost.
     */
    private String sourceId = "", gradeLevel = "", searchKey = "";
    /**
     * Sent as the page argument, converted to a string ("1"). Nothing in this class changes it.
     */
    private int pageIndex = 1;
    private ITeacherDiscussPresenter iTeacherDiscussPresenter;
    /**
     * Page size, passed to the presenter as a string.
     */
    private static final String ONE_PAGE_NUM = "20";
    /**
     * Holds the only popup, shared by both filter buttons, so showPopWindow can tell whether one
     * is already showing.
     */
    private SearchPopWindow searchPopWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so onEventMainThread can run as soon as this method
        // returns. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_discussion_list);
        // The order matters: initView creates the adapter that the callbacks fill, and
        // initApiCallBack creates the presenter that initData needs. With initData called first,
        // its null check would skip the load.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follows the greenrobot EventBus naming convention, so events are delivered on the main
     * thread and views can be touched directly.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData == null)
            return;
        try {
            if ("TYPE_DISCUSS_CHANGE".equals(eventData.getStrNet())) {
                // A change reloads both the filter options and the list, using the filters
                // currently selected.
                initData();
            } else if ("TYPE_DISCUSS_DEL".equals(eventData.getStrNet())) {
                // The payload is cast to String. A wrong payload type throws ClassCastException,
                // which the surrounding catch swallows.
                String pid = (String) eventData.getT();
                if (discussListAdapter != null) {
                    discussListAdapter.delItem(pid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Requests the filter options and the list in two separate calls. Their results come back
     * through the callbacks set in initApiCallBack.
     */
    private void initData() {
        if (iTeacherDiscussPresenter != null) {
            iTeacherDiscussPresenter.getDiscussFilter(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId());
            iTeacherDiscussPresenter.getDiscussList(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    sourceId, gradeLevel, searchKey, pageIndex + "",
                    ONE_PAGE_NUM, false);
        }
    }

    private void initApiCallBack() {
        // The anonymous view only forwards presenter results to the activity's own handlers.
        iTeacherDiscussPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void getDiscussFilter(DiscussFilterModel discussFilterModel) {
                initDiscussFileModel(discussFilterModel);
            }

            @Override
            public void getDiscussList(ArrayList<DiscussListModel> discussList, boolean isBottomRefresh) {
                initDiscussList(discussList, isBottomRefresh);
            }
        });
    }

    /**
     * When isBottomRefresh is true, rows are appended and the empty hint is left as it was.
     * Otherwise the whole list is replaced, and a null or empty result shows the empty hint. For
     * example, a search with no match shows the hint, and the adapter receives the null or empty
     * list as is.
     */
    private void initDiscussList(ArrayList<DiscussListModel> discussList, boolean isBottomRefresh) {
        if (discussListAdapter != null) {
            if (isBottomRefresh) {
                discussListAdapter.addDataModel(discussList);
            } else {
                if (discussList == null || discussList.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
                discussListAdapter.initMDatas(discussList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached in onResume and detached in onPause, so it is added only once
        // for each time the screen is shown.
        if (mAppBar != null) {
            mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppBar != null) {
            mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    /**
     * Pull-to-refresh works only while the app bar is fully expanded. In any other state the swipe
     * gesture is disabled, so scrolling the list up does not start a refresh.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == AppBarStateChangeListener.State.EXPANDED) {
                //展开状态
                mSwipeRefresh.setEnabled(true);
            } else {
                //缩起状态
                mSwipeRefresh.setEnabled(false);
            }
        }
    };

    private void initDiscussFileModel(DiscussFilterModel discussFilterModel) {
        // A null response keeps the previous options instead of clearing them.
        if (discussFilterModel == null) {
            return;
        }
        fromDicModels = discussFilterModel.getSourceList();
        gradeDicModels = discussFilterModel.getGradeList();
    }

    private void initView() {
        // The header views come from com.ejhttpupload.R rather than this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("讨论");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mTvCheckNum = (TextView) findViewById(R.id.tv_check_num);
        mReCheckApprove = (RelativeLayout) findViewById(R.id.re_check_approve);
        mEditSearchDocument = (EditText) findViewById(R.id.edit_search_document);
        mTvFrom = (TextView) findViewById(R.id.tv_from);
        mTvFrom.setText("全部来源");
        mReFrom = (RelativeLayout) findViewById(R.id.re_from);
        mReFrom.setOnClickListener(this);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvClass.setText("全部年级");
        mReClass = (RelativeLayout) findViewById(R.id.re_class);
        mReClass.setOnClickListener(this);
        mRecyclerViewDocument = (RecyclerView) findViewById(R.id.recycler_view_document);
        mRecyclerViewDocument.setHasFixedSize(true);
        mRecyclerViewDocument.setLayoutManager(new LinearLayoutManager(this));
        discussListAdapter = new TeacherDiscussListAdapter(this);
        discussListAdapter.setDiscussItemClickListener(this);
        mRecyclerViewDocument.setAdapter(discussListAdapter);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        // The swipe distance and end offset are in pixels.
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is hidden right after the request is sent instead of waiting for the
                // response, so it never reflects loading time.
                mSwipeRefresh.setRefreshing(false);
            }
        });
        //app导航栏移动监听
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        //搜索
        mEditSearchDocument.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // and other actions fall through to the default handling. An empty field sets
                // searchKey to "".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = mEditSearchDocument.getText().toString();
                    KeyBoardUtils.closeKeybord(mEditSearchDocument, DiscussionListActivity.this);
                    switchTypePost();
                    return true;
                }
                return false;
            }
        });
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mImgFrom = findViewById(R.id.img_from);
        mImgClass = findViewById(R.id.img_class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                // Fast repeated taps are ignored, so only one add screen opens.
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit))
                    startActivity(new Intent(DiscussionListActivity.this, AddDiscussActivity.class));
                break;
            //筛选
            case R.id.re_from:
                // Type 0 tells the popup callback that the pick is a source, and type 1 that it is
                // a grade.
                showPopWindow(v, mImgFrom, 0, fromDicModels);
                break;
            case R.id.re_class:
                showPopWindow(v, mImgClass, 1, gradeDicModels);
                break;
        }
    }

    //弹框
    private void showPopWindow(@NonNull View v, @NonNull final ImageView imgDown, int type, ArrayList<DicModel> list) {
        // The keyboard is closed even when there are no options to show.
        KeyBoardUtils.closeKeybord(mEditSearchDocument, this);
        if (list == null || list.size() == 0) {
            return;
        }
        // With one popup already open, a tap on either filter only closes it, so the second tap of
        // a button works as a toggle. Tapping the other filter in that state also just closes the
        // open popup.
        if (searchPopWindow != null && searchPopWindow.isShowing()) {
            searchPopWindow.dismiss();
            return;
        }
        // The arrow turns from 0 to 180 degrees over 200 ms while the popup opens.
        ObjectAnimator animation = ObjectAnimator.ofFloat(imgDown, "rotation", 0f, 180f);//旋转180度
        animation.setDuration(200);
        animation.start();
        searchPopWindow = new SearchPopWindow(DiscussionListActivity.this,
                list, type, new SearchPopWindow.onPopWindowClickListener() {
            @Override
            public void popWindowClickCallBack(DicModel dicModel, int type) {
                String dictionaryName = dicModel.getDisplayName();
                if (type == 0) {
                    mTvFrom.setText(dictionaryName);
                    // A source pick sets sourceId from the item's id. A grade pick sets gradeLevel
                    // from its tag, and a missing tag becomes "", which is the same as no grade
                    // filter.
                    sourceId = dicModel.getId();
                } else if (type == 1) {
                    mTvClass.setText(dictionaryName);
                    gradeLevel = TextUtils.isEmpty(dicModel.getTag()) ? "" : dicModel.getTag();
                }
                switchTypePost();
            }

            @Override
            public void dismissEventUi() {
                // The opening rotation is cancelled first, in case it is still running, and then a
                // separate animator turns the arrow back from 180 to 0 degrees over 500 ms. The
                // inner local shadows the captured animation.
                animation.removeAllListeners();
                animation.cancel();
                ObjectAnimator animation = ObjectAnimator.ofFloat(imgDown, "rotation", 180f, 0f);//旋转180度
                animation.setDuration(500);
                animation.start();
            }
        });
        searchPopWindow.showNougatApp(v);
    }

    /**
     * The rows are cleared at once, before the new results arrive. Only the list is fetched again,
     * not the filter options. The empty hint updates when initDiscussList receives the response.
     */
    private void switchTypePost() {
        if (discussListAdapter != null) {
            discussListAdapter.deleteMDatas();
        }
        if (iTeacherDiscussPresenter != null) {
            iTeacherDiscussPresenter.getDiscussList(
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    sourceId, gradeLevel, searchKey, pageIndex + "",
                    ONE_PAGE_NUM, false);
        }
    }

    @Override
    public void discussItemClickCallBack(DiscussListModel discussListModel) {
        // A null row is ignored. Otherwise the detail screen opens with the discussion id under
        // the "DISCUSS_ID" extra.
        if (discussListModel == null)
            return;
        startActivity(new Intent(this, DiscussionDetailActivity.class)
                .putExtra("DISCUSS_ID", discussListModel.getDiscussId()));
    }
}
