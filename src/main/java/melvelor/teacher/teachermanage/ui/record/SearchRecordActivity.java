/*
 * Searches the teacher's class records by keyword and shows the results as a paged list, with
 * fixed and saved history tags offered as one-tap searches. A search from the button, the keyboard
 * or a tag goes through searchContent() to getData(), which builds a request key with AlbumMethod.
 * getRecordList() sends the request and parses the JSON into DynamicModel objects. CommonUtils,
 * built with photoHandler, then takes the list, and photoHandler passes lists to
 * setDynamicModels(), which merges them into the list and adapter. The flags isFirst, isLoading,
 * isRefreshLoading and isOver are shared by these paths. Each record's popup menu leads to edit,
 * share or a confirmed delete, and EventBus events keep the list in step with other screens.
 */
package melvelor.teacher.teachermanage.ui.record;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ClassAlbumMakeDialogFragment;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.ObservationRecordAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.sqlitedal.TabDbControl;
import melvelor.teacher.teachermanage.utils.XCFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索记录
 */
public class SearchRecordActivity extends ToolBarDefaultActivity implements View.OnClickListener, ObservationRecordAdapter.OnClickEditListener {

    /**
     * Intent extra key; when its value is non-empty, initData puts it in the search box and
     * searches at once.
     */
    public static final String SEARCH_CONTENT = "search_content";
    /**
     * Intent extra key read into classId; the edit screen is started with the same key.
     */
    public static final String SEL_CLASS_ID = "SEL_CLASS_ID";
    /**
     * True when the next batch must replace the list (new search or refresh) rather than be
     * appended; setDynamicModels clears it after the first batch.
     */
    private boolean isFirst = true;
    /**
     * Page size; a batch holding 1 to 19 records marks the end of the results.
     */
    private final int ONCE_LOAD = 20;
    private String activityId = "";//活动ID
    private TextView mTvRecordSearch;
    private ClearEditText mEtSearchRecord;
    private LinearLayout mLlEarchRecord;
    private XCFlowLayout fixedTabs, searchTabs;
    private TextView tvEmpty;
    private XRecyclerView mXRecyclerView;
    /**
     * Records loaded so far for the current search; its size gives the start of the next page.
     */
    private ArrayList<DynamicModel> models;
    /**
     * When true, getRecordList shows no progress dialog; searchContent() clears it so typed
     * searches show the dialog, while load-more and event refreshes set it.
     */
    private boolean isRefreshLoading;
    /**
     * Set when the last batch was a short page; onLoadMore then only toasts and stops the spinner.
     */
    private boolean isOver;
    /**
     * Blocks overlapping load-more requests; set in onLoadMore, cleared in setDynamicModels and on
     * failure paths.
     */
    private boolean isLoading;
    private ObservationRecordAdapter mAdapter;
    /**
     * Last submitted keyword, reused by load-more and by event-driven refreshes.
     */
    private String searchContent = "";
    private ProgressDialog mDialog;
    private CommonUtils mUtils;
    /**
     * Record whose popup was opened last; the share callbacks read it when clicked.
     */
    private DynamicModel dynamicModel;
    //自定义标签
    private String[] fixedTab = new String[]{"进餐", "午休", "值日", "晨练"};

    /**
     * Rebuilt by initPopuptWindow each time a record's edit button is tapped.
     */
    private DefaultPopupWindow popupWindow;  // 弹出的下拉框
    private LinearLayout llTab;
    private TabDbControl tabDbControl;
    private LinearLayout llSearchTabs;
    /**
     * Used as a set of every tag shown, fixed or history; a keyword already in it is not saved to
     * history again.
     */
    private HashMap<String, String> searchMap;
    private String classId;
    private ClassAlbumMakeDialogFragment makeDialogFragment;

    /**
     * initView must run before initData because initData fills and reads the views it finds; the
     * EventBus registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_record);
        initView();
        initData();
    }

    private void initView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.search_recycler_view);
        llTab = (LinearLayout) findViewById(R.id.ll_activity);
        fixedTabs = (XCFlowLayout) findViewById(R.id.fixed_tabs);
        searchTabs = (XCFlowLayout) findViewById(R.id.search_tabs);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        llSearchTabs = (LinearLayout) findViewById(R.id.ll_search_tab);
        // The search bar is inflated into the toolbar's mLlTitle and replaces the plain title and
        // edit button.
        View view = LayoutInflater.from(this).inflate(R.layout.record_dynamic_search, mLlTitle, false);
        mEtSearchRecord = (ClearEditText) view.findViewById(R.id.et_search_record);
        mTvRecordSearch = (TextView) view.findViewById(R.id.tv_record_search);
        mLlEarchRecord = (LinearLayout) view.findViewById(R.id.ll_earch_record);
        mLlTitle.addView(view);
        mLlTitle.setVisibility(View.VISIBLE);
        mTxtTitle.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.GONE);
        mTvRecordSearch.setOnClickListener(this);
        //监听键盘回车操作
        mEtSearchRecord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key takes the same path as the search button; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    return true;
                }
                return false;
            }
        });
        mEtSearchRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box that is empty or only whitespace brings back the tag panel and empties the
                // adapter; searchContent and models keep their values.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    llTab.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.deleteMDatas();
                    }
                }
            }
        });
    }

    /**
     * Sets up storage and the list, reads the launch extras, then builds both tag rows.
     */
    private void initData() {
        //初始化的时候进行数据显示处理
        searchMap = new HashMap<>();
        tabDbControl = new TabDbControl(this);
        mUtils = new CommonUtils(this, photoHandler);
        Bundle bundle = getIntent().getExtras();
        // Must come before getData, because getData reads models, which this call creates.
        initRecyclerAdapter();
        if (bundle != null) {
            searchContent = bundle.getString(SEARCH_CONTENT, "");
            classId = bundle.getString(SEL_CLASS_ID, "");
            if (!TextUtils.isEmpty(searchContent)) {
                setSearchContent(searchContent);
                getData(true, searchContent);
                tvEmpty.setVisibility(View.GONE);
            }
        }
        // The tag panel starts visible; setDynamicModels hides it when results arrive.
        llTab.setVisibility(View.VISIBLE);
        addSearch();
        // Fixed tags go in after the history tags; both record their text in searchMap.
        fixedTabs.removeAllViews();
        for (String tab : fixedTab) {
            addfixedChild(tab);
        }
    }

    //设置搜索内容
    private void setSearchContent(String searchContent) {
        mEtSearchRecord.setText(searchContent);
        mEtSearchRecord.setSelection(searchContent.length());
        //设置EditText可聚焦
        mEtSearchRecord.setFocusable(true);
        mEtSearchRecord.setFocusableInTouchMode(true);
        //请求焦点
        mEtSearchRecord.requestFocus();
    }

    //添加搜索标签
    private void addSearch() {
        searchTabs.removeAllViews();
        ArrayList<String> tabs = tabDbControl.getSearchTabs();
        if (tabs != null && tabs.size() > 0) {
            for (String s : tabs) {
                addSearchChild(s);
            }
            llSearchTabs.setVisibility(View.VISIBLE);
        } else {
            llSearchTabs.setVisibility(View.GONE);//没有记录隐藏
        }
        // Only the first 19 stored tags (indexes 0 to 18) are kept in the database, yet all are
        // shown this time; with 25 stored, 6 are deleted and vanish on the next rebuild.
        if (tabs != null && tabs.size() > 18) {
            for (int i = 0; i < tabs.size(); i++) {
                if (i > 18) {
                    //删除多余的搜索标签
                    String tab = tabs.get(i);
                    tabDbControl.deleteSearchTab(tab);
                }
            }
        }
    }

    /**
     * Sets up the list with load-more on and pull-to-refresh off; the list and its adapter live
     * for the whole activity.
     */
    private void initRecyclerAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setHasFixedSize(true);
        //屏蔽修改后的闪烁
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                //禁止刷新闪烁
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        mXRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXRecyclerView.setLoadingMoreEnabled(true); //是否启用上拉加载功能
        mXRecyclerView.setPullRefreshEnabled(false);//是否启用下拉刷新功能
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces the list with page one of the current keyword.
                isFirst = true;
                isRefreshLoading = true;
                getData(true, searchContent);
            }

            @Override
            public void onLoadMore() {
                if (isOver) {
                    ToastUtils.shortToastMessage("数据加载完");
                    mXRecyclerView.refreshComplete();
                } else {
                    // Ignores a second load-more while one is still in flight.
                    if (!isLoading) {
                        isLoading = true;
                        isFirst = false;
                        isRefreshLoading = true;
                        //加载更多
                        getData(false, searchContent);
                    }
                }
            }
        });
        // The adapter reports edit taps and share changes back through clickEdit and
        // changeRecordShareStatus.
        mAdapter = new ObservationRecordAdapter(SearchRecordActivity.this, true, mXRecyclerView);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickEditListener(this);
        models = new ArrayList<>();
    }

    /**
     * Reuses one ProgressDialog; it cannot be closed by touching outside.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Merges a parsed batch. On the first batch of a search, a batch of 20 replaces the list and
     * leaves isOver false. On a later load-more, a batch of 7 is appended (27 in all) and sets
     * isOver. A null batch only shows the empty view when it is the first.
     */
    private void setDynamicModels(ArrayList<DynamicModel> models) {
        if (models != null) {
            if (isFirst) {
                isFirst = false;
                // An empty first batch shows the empty message in place of the list.
                if (models.size() > 0) {
                    this.models.clear();
                    this.models.addAll(models);
                    tvEmpty.setVisibility(View.GONE);
                    mXRecyclerView.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(this.models);
                    }
                } else {
                    //显示空白
                    tvEmpty.setVisibility(View.VISIBLE);
                    mXRecyclerView.setVisibility(View.GONE);
                    llTab.setVisibility(View.GONE);
                }
            } else {
                tvEmpty.setVisibility(View.GONE);
                mXRecyclerView.setVisibility(View.VISIBLE);
                llTab.setVisibility(View.GONE);
                if (models.size() > 0) {
                    this.models.addAll(models);
                    if (mAdapter != null) {
                        mAdapter.initMDatas(this.models);
                    }
                }
            }
            // An empty batch leaves isOver false, because only sizes 1 to 19 count as a last page.
            if (models.size() > 0 && models.size() < ONCE_LOAD) {
                //没有更多了
                isOver = true;
            } else {
                isOver = false;
            }
        } else {
            if (isFirst) {
                tvEmpty.setVisibility(View.VISIBLE);
                mXRecyclerView.setVisibility(View.GONE);
            }
        }
        // Runs for every outcome, so load-more is always free again after a batch.
        isLoading = false;
    }

    /**
     * The local classId holds the teacher id from GlobalVariable and hides the field of the same
     * name; the active class id is sent alongside it.
     */
    private void getData(boolean isRefresh, String searchContent) {
        String classId = GlobalVariable.getGlobalVariable()
                .getTeacherId();
        String activeClassId = GlobalVariable.getGlobalVariable()
                .getActiveClassId();
        if (isRefresh) {
            //搜索
            String key = AlbumMethod.getDynamicList(searchContent, activeClassId, classId, 1, ONCE_LOAD);
            getRecordList(key);
        } else {
            //加载更多
            int page = models.size();
            if (models.size() > 0) {
                String key = AlbumMethod.getDynamicList(searchContent, activeClassId, classId, page + 1, page + ONCE_LOAD);
                getRecordList(key);
            }
        }
    }


    /**
     * 获取记录集合
     */
    private void getRecordList(String key) {
        // The GET request is signed through HttpUtil and answered by callbacks on the request
        // callback.
        new HttpUtil().sendSignGetAsyncRequest(key, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only searches started by the user show the blocking dialog.
                if (!isRefreshLoading) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result.trim().toString();
                // The dialog and the spinner are stopped before parsing, whatever the outcome.
                closeDialog();
                mXRecyclerView.refreshComplete();
                if (resultStr != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(resultStr);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            // The String adapter is registered so that string fields pass through
                            // StringNullAdapter while the JSON is mapped to DynamicModel.
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            ArrayList<DynamicModel> models = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<DynamicModel>>() {
                            }.getType());
                            // The list is not shown here; CommonUtils gets it next, and it reaches
                            // the screen through photoHandler.
                            mUtils.setOnePhotoOrVideoSize(models);
                        } else {
                            // A status other than 1 only toasts, and the current list stays.
                            ToastUtils.shortToastMessage("加载数据失败");
                            isLoading = false;
                        }
                    } else {
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows an error toast and leaves the current list in place.
                ToastUtils.showErrorNetWorkToast();
                isLoading = false;
                mXRecyclerView.refreshComplete();
                closeDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search text view is wired to this listener.
        switch (v.getId()) {
            case R.id.tv_record_search:
                searchContent();
                break;
        }
    }

    /**
     * 搜索内容
     */
    private void searchContent() {
        // The raw text is used untrimmed, so a keyword with spaces is saved and sent as typed.
        String content = mEtSearchRecord.getText().toString();
        isRefreshLoading = false;
        llTab.setVisibility(View.GONE);
        // Hides the tag panel and keyboard before any request goes out.
        KeyBoardUtils.closeKeybord(mEtSearchRecord, this);
        if (!TextUtils.isEmpty(content)) {
            searchContent = content;
            isFirst = true;
            // A new keyword is saved to history and the tag row is rebuilt, which adds the keyword
            // to searchMap and stops it being saved twice.
            if (!searchMap.containsKey(content)) {
                tabDbControl.addSearchTabs(content);
                addSearch();
            }
            getData(true, searchContent);
        } else {
            // An empty box still sends a first-page request, with an empty keyword.
            isFirst = true;
            searchContent = "";
            getData(true, searchContent);
        }
    }

    /**
     * Deletion runs only after the user confirms in this dialog.
     */
    private void showDelDialog(final String recordId) {
        new AlertDialog.Builder(this)
                .setMessage("确定要删除该动态？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface sdialog, int which) {
                        sdialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delRecord(recordId);
                    }
                }).show();
    }

    /**
     * Message 1 is counted: the list is passed on only when indexPhoto reaches msg.arg1, then the
     * counter resets. With arg1 = 3, the first two messages do nothing and the third one delivers
     * the list. Message 2 delivers the list at once.
     */
    private Handler photoHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<DynamicModel> models;
            switch (msg.what) {
                case 1:
                    models = (ArrayList<DynamicModel>) msg.obj;
                    indexPhoto++;
                    int count = msg.arg1;
                    if (indexPhoto == count) {
                        indexPhoto = 0;
                        //获取视频路径完毕
                        setDynamicModels(models);
                    }
                    break;
                case 2:
                    models = (ArrayList<DynamicModel>) msg.obj;
                    setDynamicModels(models);
                    break;
            }
        }
    };

    /**
     * Counts type-1 messages for photoHandler; it is shared across batches and returns to 0 only
     * when a count completes.
     */
    private int indexPhoto = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the activity gets no events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理EventBus 的回调
     */
    public void onEventMainThread(EventBusModel model) {
        // Event types are compared by E_Eventbus_Type ordinal. Likes, comments and deletions
        // change single items in the adapter; an upload event reloads page one of the current
        // keyword without a dialog.
        if (model.getType() == E_Eventbus_Type.点赞成功.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changGoodModel(model.getDynamicModel(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.添加或删除评论成功.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changCommentModel(model.getCount(), model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.删除观察记录.ordinal()) {
            if (mAdapter != null) {
                mAdapter.removeModel(model.getId());
            }
        } else if (model.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()) {
            //重新刷新
            isFirst = true;
            isRefreshLoading = true;
            getData(true, searchContent);
        }
    }

    /**
     * A fresh popup is built for each tap and the tapped record is stored for the share callbacks,
     * then the popup opens below the item's layout.
     */
    @Override
    public void clickEdit(DynamicModel model, LinearLayout ll, int position) {
        initPopuptWindow(model);
        dynamicModel = model;
        if (popupWindow != null) {
            popupWindow.showAsDropDown(ll, 0, 0, popupWindow);
        }
    }

    /**
     * Passes the new share status for the record straight to the adapter.
     */
    @Override
    public void changeRecordShareStatus(String recordId, int type) {
        if (mAdapter != null) {
            mAdapter.changeShareModel(recordId, type);
        }
    }

    /**
     * 初始化弹出的dialog
     */
    protected void initPopuptWindow(final DynamicModel model) {
        if (model == null) return;
        View popupWindow_view = View.inflate(this, R.layout.home_edit_popwindow, null);
        TextView txtEdit = (TextView) popupWindow_view.findViewById(R.id.txt_record_edit);
        TextView txtDelete = (TextView) popupWindow_view.findViewById(R.id.txt_record_delete);
        TextView txtShare = (TextView) popupWindow_view.findViewById(R.id.txt_record_share);
        View view_line = popupWindow_view.findViewById(R.id.view_line);
        View view_line1 = popupWindow_view.findViewById(R.id.view_line1);
        if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            txtEdit.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.VISIBLE);
            txtShare.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            view_line1.setVisibility(View.VISIBLE);
            txtShare.setText("制作分享");
        } else {
            txtDelete.setVisibility(View.VISIBLE);
            txtEdit.setVisibility(View.GONE);
            txtShare.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
        }

        //删除动态
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the confirm dialog opens.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                //删除动态
                showDelDialog(model.getDynamicId());
            }
        });

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeDialogFragment = new ClassAlbumMakeDialogFragment();
                // Album making is enabled only when the record has at least one image.
                boolean isImageAuth = dynamicModel.getImageList() != null
                        && dynamicModel.getImageList().size() > 0;
                makeDialogFragment.setMakeDynamicAlbumOpen(isImageAuth);
                makeDialogFragment.setClassAlbumMakeListener(new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                    @Override
                    public void makeGraphic() {
                        makeDialogFragment.dismiss();
                        MakeConsign.makeDGraphic(SearchRecordActivity.this, dynamicModel);
                    }

                    @Override
                    public void makeDynamicAlbum(boolean isToFaceReplacePic) {
                        makeDialogFragment.dismiss();
                        // The album is made with the class id from the launch intent.
                        MakeConsign.makeDDynamicAlbum(SearchRecordActivity.this, classId, dynamicModel);
                    }
                });
                makeDialogFragment.show(getSupportFragmentManager(), "makeDialogFragment");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //编辑动态
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Bundle bundle = new Bundle();
                // The edit screen is opened with FROM_TYPE 2, the record's id and the class id.
                bundle.putInt("FROM_TYPE", 2);
                bundle.putString("FLAG_MOOD_ID", model.getDynamicId());
                bundle.putString(SEL_CLASS_ID, classId);
                startActivity(new Intent(SearchRecordActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
            }
        });
        // The popup is created after the listeners; they read popupWindow only when clicked, so
        // they reach this instance.
        popupWindow = new DefaultPopupWindow(this, popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Also drops the reference so the next popup is built fresh.
     */
    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 删除记录
     */
    private void delRecord(final String recordId) {
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        String key = TeachPlanMethod.delRecord(recordId);
        new HttpUtil().sendToKenPostAsyncRequest(key, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // It counts as deleted only when the status is 1 and the data is the exact text
                // "true"; any other reply toasts failure and keeps the item.
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("删除成功");
                        // The delete event tells other registered screens to drop the record, and
                        // the adapter here removes it directly too.
                        EventBusModel model = new EventBusModel();
                        model.setType(E_Eventbus_Type.删除观察记录.ordinal());
                        model.setId(recordId);
                        EventBus.getDefault().post(model);
                        if (mAdapter != null) {
                            mAdapter.removeModel(recordId);
                        }
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A request failure shows the error toast and closes the dialog, and the list is
                // left as it was.
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }

    //添加固定标签
    private void addfixedChild(final String s) {
        if (!searchMap.containsKey(s)) {
            searchMap.put(s, s);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.search_label_item, fixedTabs, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the box, focuses it and searches at once, with the same flow as pressing
                // the search button.
                mEtSearchRecord.setText(s);
                if (!TextUtils.isEmpty(s)) {
                    setSearchContent(s);
                }
                //直接搜索
                searchContent();
            }
        });
        tv.setText(s);
        view.setTag(s);
        fixedTabs.addView(view);

    }

    //添加搜索标签
    private void addSearchChild(final String s) {
        if (!searchMap.containsKey(s)) {
            searchMap.put(s, s);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.search_label_item, searchTabs, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
        tv.setText(s);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearchRecord.setText(s);
                if (!TextUtils.isEmpty(s)) {
                    setSearchContent(s);
                }
                //直接搜索
                searchContent();
            }
        });
        view.setTag(s);
        searchTabs.addView(view);
    }

}
