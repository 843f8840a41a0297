/*
 * Shows a paged list of teacher documents, filtered by source, grade and type plus a free-text
 * search key, with a banner counting documents awaiting review. onCreate registers for EventBus,
 * builds the views, creates the presenter and then asks for the first page and the filter data.
 * The presenter's view callbacks store the filter dictionaries and pending ids and feed the
 * adapter. Any filter or search change clears the adapter and asks again for page one. Scrolling
 * to the end asks for the next page, keyed by the last item's addDate. The four filter strings
 * start empty and are shared by every list request.
 */
package melvelor.teacher.teaching.teacher_document;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.teaching.adapter.TeacherDocumentListAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentFilterModel;
import melvelor.teacher.teaching.mvp.model.DocumentListModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDocumentView;
import melvelor.teacher.teaching.widget.SearchPopWindow;

import java.util.ArrayList;

public class TeacherDocumentListActivity extends BaseActivity implements View.OnClickListener,
        TeacherDocumentListAdapter.OnDocumentListItemClickListener {

    /**
     * Page size, sent as a string with every list request, so each page asks for up to 20
     * documents.
     */
    private static final String ONE_PAGE_NUM = "20";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    /**
     * 主要做添加用
     */
    private RelativeLayout mReEdit;
    private ImageView mImgEdit;
    /**
     * 待审核
     */
    private RelativeLayout mReCheckApprove;
    private TextView mTvCheckNum;
    private EditText mEditSearchDocument;
    /**
     * 来源选择
     */
    private RelativeLayout mReFrom;
    private TextView mTvFrom;
    private ImageView mImgFrom;
    /**
     * 年级选择
     */
    private RelativeLayout mReClass;
    private TextView mTvClass;
    private ImageView mImgClass;
    /**
     * 类型选择
     */
    private RelativeLayout mReClassify;
    private TextView mTvClassify;
    private ImageView mImgClassify;
    /**
     * 无资源提示
     */
    private RelativeLayout mReNoSourceHint;
    /**
     * 文案列表
     */
    private XRecyclerView mRecyclerViewDocument;
    private SwipeRefreshLayout mSwipeRefresh;
    private AppBarLayout mAppBar;
    private SearchPopWindow searchPopWindow;

    private ITeacherDocumentPresenter iTeacherDocumentPresenter;
    private TeacherDocumentListAdapter teacherDocumentListAdapter;

    /**
     * Dictionaries behind the three filter pop-ups, filled by the presenter callbacks.
     * showPopWindow returns early while a list is null or empty, so a filter cannot open before
     * its data has arrived.
     */
    private ArrayList<DicModel> fromDicModels;
    private ArrayList<DicModel> gradeDicModels;
    private ArrayList<DicModel> documentTypeDicModels;
    /**
     * Ids of documents awaiting review, taken from the filter response. They drive the banner and
     * are passed to the detail screen from both the banner and item clicks. They stay null until
     * that response arrives.
     */
    private ArrayList<String> noVerifyIds;

    /**
     * 0来源
     */
    private String sourceId;
    /**
     * 1年级
     */
    private String gradeLevel;
    /**
     * 2类型
     */
    private String typeName;
    /**
     * 模糊查询文案
     */
    private String searchKey;

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded, so the swipe gesture
     * does not compete with collapsing the bar. The listener is added in onResume and removed in
     * onPause.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                mSwipeRefresh.setEnabled(true);
            } else {
                mSwipeRefresh.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Events then arrive in onEventMainThread on the
        // UI thread.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_teacher_document_list);

        initView();

        initApiCallBack();

        initData();
    }

    /**
     * A change event reloads the list and all filters with the current selections, as on first
     * open. A delete event only removes the matching row from the adapter by id, without a
     * request. Any exception, such as a payload that is not a String, is caught and printed, so a
     * malformed event cannot crash the screen.
     */
    public void onEventMainThread(EventData event) {
        if (event == null) {
            return;
        }
        try {
            if ("TYPE_DOCUMENT_CHANGE".equals(event.getStrNet())) {
                initData();
            } else if ("TYPE_DOCUMENT_DEL".equals(event.getStrNet())) {
                String documentId = (String) event.getT();
                if (teacherDocumentListAdapter != null) {
                    teacherDocumentListAdapter.delItem(documentId);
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

    /**
     * Sends four separate requests: the first page (empty addDate, isLoadMore false, so results
     * replace the list), the source list with pending ids, the grade list, and the type list
     * narrowed by the current source, grade and search key. Nothing is sent while the presenter is
     * still null, which is why onCreate calls this after initApiCallBack.
     */
    private void initData() {
        if (null != iTeacherDocumentPresenter) {
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String accountId = GlobalVariable.getGlobalVariable().getTeacherId();
            iTeacherDocumentPresenter.getDocumentList(schoolId, accountId, sourceId, gradeLevel, typeName,
                    searchKey
                    , "", ONE_PAGE_NUM, false);

            iTeacherDocumentPresenter.getDocumentFilter(schoolId, accountId);

            iTeacherDocumentPresenter.getGradeList(schoolId, accountId);

            iTeacherDocumentPresenter.getDocumentTypeListForFilter(schoolId, accountId, sourceId, gradeLevel,
                    searchKey);
        }
    }

    private void initApiCallBack() {
        iTeacherDocumentPresenter = new TeacherDocumentPresenter(this, new TeacherDocumentView() {

            @Override
            public void getDocumentFilter(DocumentFilterModel filterModel) {
                // A null response leaves the earlier source list and pending ids untouched. For
                // example, three pending ids make the banner visible with the text starting "3".
                if (filterModel != null) {
                    fromDicModels = filterModel.getSourceList();
                    noVerifyIds = filterModel.getNoVerifyIds();
                    if (noVerifyIds != null && noVerifyIds.size() > 0) {
                        int count = noVerifyIds.size();
                        mReCheckApprove.setVisibility(View.VISIBLE);
                        mTvCheckNum.setText(count + "份教师文案待审阅");
                    } else {
                        mReCheckApprove.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDocumentTypeListForFilter(ArrayList<DicModel> dicModels) {
                documentTypeDicModels = dicModels;
            }

            @Override
            public void getGradeList(ArrayList<DicModel> dicModels) {
                gradeDicModels = dicModels;
            }

            @Override
            public void getDocumentList(ArrayList<DocumentListModel> documentListModels, boolean isLoadMore) {
                initDocumentList(documentListModels, isLoadMore);
            }
        });
    }

    /**
     * With isLoadMore set, rows are appended. Otherwise the list is replaced and the empty hint is
     * toggled. The hint is only updated for a first page, so an empty later page leaves it hidden.
     * Results are dropped if the adapter does not exist yet.
     */
    private void initDocumentList(ArrayList<DocumentListModel> documentListModels, boolean isLoadMore) {
        if (teacherDocumentListAdapter != null) {
            if (isLoadMore) {
                teacherDocumentListAdapter.addDataModel(documentListModels);
            } else {
                if (documentListModels == null || documentListModels.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
                teacherDocumentListAdapter.initMDatas(documentListModels);
            }
        }
    }

    private void initView() {
        // The return, title and edit views use ids from the com.ejhttpupload R class, and onClick
        // matches these same ids, so both places must stay in step.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("教师文案");

        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mTvCheckNum = (TextView) findViewById(R.id.tv_check_num);
        mReCheckApprove = (RelativeLayout) findViewById(R.id.re_check_approve);
        mEditSearchDocument = (EditText) findViewById(R.id.edit_search_document);
        mTvFrom = (TextView) findViewById(R.id.tv_from);
        mReFrom = (RelativeLayout) findViewById(R.id.re_from);
        mReFrom.setOnClickListener(this);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mReClass = (RelativeLayout) findViewById(R.id.re_class);
        mReClass.setOnClickListener(this);
        mTvClassify = (TextView) findViewById(R.id.tv_classify);
        mReClassify = (RelativeLayout) findViewById(R.id.re_classify);
        mReClassify.setOnClickListener(this);
        mRecyclerViewDocument = (XRecyclerView) findViewById(R.id.recycler_view_document);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // 下拉刷新图标颜色设置
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(Color.WHITE);
        // Both values go to SwipeRefreshLayout as pixels: the pull distance that starts a refresh,
        // and the end offset of the spinner without scaling.
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        //设置下拉刷新监听器
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the requests are sent, so it does not wait
                // for any response.
                initData();
                mSwipeRefresh.setRefreshing(false);
            }
        });

        mTvFrom.setText("全部来源");
        mTvClass.setText("全部年级");
        mTvClassify.setText("全部分类");
        // Empty strings stand for no selection, matching the "all" labels above. Requests carry
        // them as they are until a pop-up choice or a search replaces them.
        sourceId = "";
        gradeLevel = "";
        typeName = "";
        searchKey = "";

        // XRecyclerView's own pull refresh is turned off because the SwipeRefreshLayout handles
        // pulling. Only its load-more footer is used.
        mRecyclerViewDocument.setPullRefreshEnabled(false);
        mRecyclerViewDocument.setLoadingMoreEnabled(true);
        mRecyclerViewDocument.setHasFixedSize(true);
        mRecyclerViewDocument.setLayoutManager(new LinearLayoutManager(this));
        teacherDocumentListAdapter = new TeacherDocumentListAdapter(this);
        // 设置点击事件
        teacherDocumentListAdapter.setDocumentListItemClickListener(this);
        mRecyclerViewDocument.setAdapter(teacherDocumentListAdapter);
        mRecyclerViewDocument.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Resets the footer's loading state before the request. The next page is keyed by
                // the addDate of the last row. For example, with 20 rows shown, row 20's addDate
                // asks for the 20 after it, and they are appended. With no rows, nothing is
                // requested.
                mRecyclerViewDocument.refreshComplete();
                if (null != iTeacherDocumentPresenter && null != teacherDocumentListAdapter) {
                    ArrayList<DocumentListModel> mds = teacherDocumentListAdapter.getMds();
                    if (null != mds && mds.size() > 0) {
                        String addDate = mds.get(mds.size() - 1).getAddDate();
                        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                        String accountId = GlobalVariable.getGlobalVariable().getTeacherId();
                        iTeacherDocumentPresenter.getDocumentList(schoolId, accountId, sourceId, gradeLevel,
                                typeName, searchKey
                                , addDate, ONE_PAGE_NUM, true);
                    }
                }
            }
        });

        // 设置监听[搜索查询]
        mEditSearchDocument.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Submitting empty text sets
                // searchKey to "", which removes the search term from later requests.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = mEditSearchDocument.getText().toString();
                    KeyBoardUtils.closeKeybord(mEditSearchDocument, TeacherDocumentListActivity.this);
                    switchTypePost();
                    return true;
                }
                return false;
            }
        });

        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        // The banner's click listener is set here, after mReCheckApprove was found earlier in this
        // method.
        mReCheckApprove.setOnClickListener(this);
        mImgFrom = (ImageView) findViewById(R.id.img_from);
        mImgClass = (ImageView) findViewById(R.id.img_class);
        mImgClassify = (ImageView) findViewById(R.id.img_classify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against the app bar not being found in the layout.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_edit:
                startActivity(new Intent(this, AddTeacherDocumentActivity.class));
                break;
            case R.id.re_check_approve:
                // Ignores a second tap in quick succession, so the detail screen does not open
                // twice.
                if (ClickUtils.isFastDoubleClick(R.id.re_check_approve)) {
                    return;
                }
                // The review screen opens only when pending ids exist, with FROM_TYPE 1 marking
                // this entry path.
                if (noVerifyIds != null && noVerifyIds.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("NO_VERIFY_ID_S", noVerifyIds);
                    bundle.putInt("FROM_TYPE", 1);
                    startActivity(new Intent(this, TeacherDocumentDetailActivity.class)
                            .putExtras(bundle));
                }
                break;
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.re_from:
                // The numbers 0, 1 and 2 come back as popType in the selection callback, which
                // uses them to decide which filter label and id to update.
                showPopWindow(v, mImgFrom, 0, fromDicModels);
                break;
            case R.id.re_class:
                showPopWindow(v, mImgClass, 1, gradeDicModels);
                break;
            case R.id.re_classify:
                showPopWindow(v, mImgClassify, 2, documentTypeDicModels);
                break;
            default:
                break;
        }
    }


    /**
     * 弹框选择框
     *
     * @param view    view
     * @param imgDown 对应的向下图片
     * @param type    0  1  2
     * @param lists   list
     */
    private void showPopWindow(@NonNull View view, @NonNull ImageView imgDown, int type, ArrayList<DicModel>
            lists) {
        // The keyboard is hidden even when the list is empty and no pop-up will open.
        KeyBoardUtils.closeKeybord(mEditSearchDocument, this);
        if (lists == null || lists.size() == 0) {
            return;
        }
        // A tap while a pop-up is showing only closes it. Otherwise a new pop-up opens and the
        // arrow turns from 0 to 180 degrees over 200 ms.
        if (null != searchPopWindow && searchPopWindow.isShowing()) {
            searchPopWindow.dismiss();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgDown, "rotation", 0, 180);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            searchPopWindow = new SearchPopWindow(this, lists, type,
                    new SearchPopWindow.onPopWindowClickListener() {
                        @Override
                        public void popWindowClickCallBack(DicModel dicModel, int popType) {
                            String displayName = dicModel.getDisplayName();
                            // Sets the chosen label and id for the matching filter, then reloads
                            // page one with all current filters. An unknown popType changes
                            // nothing but still reloads.
                            if (popType == 0) {
                                mTvFrom.setText(displayName);
                                sourceId = dicModel.getId();
                            } else if (popType == 1) {
                                mTvClass.setText(displayName);
                                gradeLevel = dicModel.getId();
                            } else if (popType == 2) {
                                mTvClassify.setText(displayName);
                                typeName = dicModel.getId();
                            }
                            switchTypePost();
                        }

                        @Override
                        public void dismissEventUi() {
                            // Stops the opening turn wherever it is, then turns the arrow from 180
                            // back to 0 over 500 ms.
                            objectAnimator.removeAllListeners();
                            objectAnimator.cancel();// 动画停止后，图片旋转回原位
                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgDown, "rotation", 180,
                                    0);
                            objectAnimator2.setDuration(500);
                            objectAnimator2.start();
                        }
                    });
            searchPopWindow.showNougatApp(view);
        }
    }

    /**
     * Clears the rows first so old results vanish while the new ones load. It then asks for page
     * one and refreshes the type list, narrowed by source, grade and search. The source and grade
     * lists are not asked for again here.
     */
    private void switchTypePost() {
        if (teacherDocumentListAdapter != null) {
            teacherDocumentListAdapter.deleteMDatas();
        }
        if (null != iTeacherDocumentPresenter) {
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String accountId = GlobalVariable.getGlobalVariable().getTeacherId();
            iTeacherDocumentPresenter.getDocumentList(schoolId, accountId, sourceId, gradeLevel,
                    typeName, searchKey
                    , "", ONE_PAGE_NUM, false);
            iTeacherDocumentPresenter.getDocumentTypeListForFilter(schoolId, accountId, sourceId, gradeLevel,
                    searchKey);
        }
    }

    @Override
    public void documentListItemCallBack(DocumentListModel mdl) {
        if (mdl != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("NO_VERIFY_ID_S", noVerifyIds);
            bundle.putString("DOCUMENT_ID", mdl.getDocumentId());
            startActivity(new Intent(this, TeacherDocumentDetailActivity.class)
                    .putExtras(bundle));
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
