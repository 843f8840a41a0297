/*
 * Shows one column of education news as a pull-to-refresh list, chosen by the titleId fragment
 * argument and the current teacher id. When lazy loading starts, rows cached in the local database
 * for that column are shown first. The first page of up to 20 items is then fetched with a blank
 * time cursor, and the scroll, pull, refresh and click listeners are set. Later pages pass the
 * publish time of the last loaded row as the cursor and are appended; a refresh resets the flags
 * and fetches the first page again, replacing both the list and the cache. The flags isFrist,
 * isLoading and isOver are shared by the listeners and the HTTP callbacks and decide whether a
 * reply replaces or extends the list and whether paging may continue; load progress goes to a
 * handler from EducationFragment, and comment counts arrive as NewsListModel events on EventBus.
 */
package melvelor.teacher.education.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.adapter.EducationAdapter;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.sqlitedal.EducationSqliteDal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 教育新闻
 */
public class NewsFragment extends BaseFragment {
    /**
     * Stays empty when the fragment has no arguments; the same value selects the database cache
     * and goes into every list request.
     */
    private String titleId = "";//新闻栏目ID
    private PullToRefreshListView lv;
    private LinearLayout emptyView;
    private LinearLayout llLoading;
    private TextView tv_fragment;
    private View viewMenu;
    private View view;
    /**
     * Handler shared from EducationFragment; getData sends it what=0 when the initial load starts
     * and what=1 when a reply or failure is handled.
     */
    private Handler fragmentHandler;
    /**
     * Page size: each request asks for 20 items, and a reply with fewer than 20 marks the end of
     * the list.
     */
    private final int ONECE_LOAD_NUM = 20;
    private final int START_NUM = 1;
    private int startNum = START_NUM;
    private int endNum = ONECE_LOAD_NUM;
    /**
     * Backing list handed to the adapter; first-page replies replace its contents and later pages
     * are appended, so its last element supplies the paging cursor.
     */
    private ArrayList<NewsListModel> listModels;
    public EducationAdapter adapter;

    /**
     * 列表最后一条数据的发布时间
     */
    private String lasttime;
    /**
     * Static, so every instance shares whichever DAO the latest onCreateView that inflated a new
     * view created.
     */
    private static EducationSqliteDal dal;
    private static SimpleDateFormat sf;

    private String teacherId;

    /**
     * Set once a page returns fewer than ONECE_LOAD_NUM items; blocks further bottom-of-list
     * requests until a refresh clears it.
     */
    private Boolean isOver = false;
    /**
     * True while the next reply should replace the list rather than extend it; cleared when a
     * first-page reply or failure is handled, and set again by a refresh.
     */
    private Boolean isFrist = true;
    /**
     * Stops a second page request from starting while one is outstanding; set when a request
     * starts and cleared in the reply paths that handle the response.
     */
    private Boolean isLoading = false;

    /**
     * Only the initial load reports its start to fragmentHandler; a refresh clears this, so pull
     * refreshes send no what=0 message.
     */
    private boolean isFristLoad = true;

    private final int COMMENT_RESULT = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before anything else so onEventMainThread can receive comment-count updates;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (null != arguments) {
            titleId = arguments.getString("titleId");
        } else {
            titleId = "";
        }
        fragmentHandler = EducationFragment.getHandler();
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is built once per fragment instance; when the view is requested again, the
        // cached view, list, adapter and DAO are reused.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_educationfragment_frist, container, false);
            lv = (PullToRefreshListView) view.findViewById(R.id.activity_article_plv);
            llLoading = (LinearLayout) view.findViewById(R.id.activity_article_Loading);
            emptyView = (LinearLayout) view.findViewById(R.id.activity_article_empty);
            dal = new EducationSqliteDal(getActivity());
            listModels = new ArrayList<>();

            adapter = new EducationAdapter(getActivity());
            lv.setAdapter(adapter);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        // The single space stands for no time cursor, so this URL always asks for the newest page;
        // the refresh listener reuses it.
        final String iMethodUrl = ArticleUrlMethod.getNewsListByType(titleId, teacherId, " ", ONECE_LOAD_NUM);
        // Cached rows go up first so the list is not blank while the network request runs.
        getLocalData(titleId);
        getData(iMethodUrl);
        pulltorefresh(iMethodUrl);
    }

    /**
     * 分页
     *
     * @param iMethodUrl
     */
    public void pulltorefresh(final String iMethodUrl) {
        //滑动到底部自动加载
        lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isOver) {
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showResIdMsgToast(R.string.title_loading_finished);
                }
                // Needs a non-empty list because the cursor is read from its last row; isLoading
                // keeps repeated last-item callbacks from firing duplicate requests.
                if ((!isOver) && (!isLoading) && listModels.size() > 0) {
                    isLoading = true;
                    //取列表的最后一条数据的发布时间
                    lasttime = listModels.get(listModels.size() - 1).getActiveDate();
                    String _lasttime = lasttime.replaceFirst("T", " ");
                    String loadDataUrl = ArticleUrlMethod.getNewsListByType(titleId, teacherId, _lasttime, ONECE_LOAD_NUM);
                    Log.v("ming", _lasttime);
                    Log.v("ming", loadDataUrl);
                    getData(loadDataUrl);
                    // The footer spinner stays visible until a handled reply or failure hides it.
                    llLoading.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 上拉刷新或下拉刷新
         */
        lv.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label shows the time since lastUpdateTime, which moves to now each time the
                // pull view returns to RESET, so the next pull measures from the end of the
                // previous one.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(),lastUpdateTime));
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Setting isFrist makes the next reply replace the list and the cache;
                    // clearing isOver re-enables paging after the end had been reached.
                    isOver = false;
                    isLoading = false;
                    isFrist = true;
                    isFristLoad = false;

                    startNum = START_NUM;
                    endNum = ONECE_LOAD_NUM;
                    // Reuses the blank-cursor URL from initLazyData, so a refresh always fetches
                    // the newest page.
                    getData(iMethodUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != lv) {
                        lv.onRefreshComplete();
                    }


                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the list view rather than from listModels, so the position is
                // resolved by the list's own adapter.
                NewsListModel model = (NewsListModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), EducationHtmlActivity.class);
                intent.putExtra("newsId", model.getNewsId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }


    /**
     * 获取本地数据
     *
     * @param titleId
     */
    private void getLocalData(String titleId) {
        // With no cached rows the empty view is attached instead, and it shows until data arrives.
        ArrayList<NewsListModel> listModelArrayList = dal.getEducationAticle(titleId);//从本地数据库获取
        if (null != listModelArrayList && listModelArrayList.size() > 0) {
            listModels.clear();
            listModels.addAll(listModelArrayList);
            adapter.setModels(listModels);
        } else {
            lv.setEmptyView(emptyView);
        }
    }


    void getData(final String iMethodUrl) {
        HttpUtil httpUtil = new HttpUtil();
        // Captured when the request is sent, so the callbacks can tell a page request from a
        // first-page request even if a refresh sets isFrist in between. Example: a page request is
        // sent (firstPage false), the user refreshes (isFrist true), and the page reply that then
        // arrives is dropped.
        final boolean firstPage = isFrist;
        httpUtil.sendTokenGetAsyncRequest(iMethodUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
                if (isFristLoad) {
                    Message msg = new Message();
                    msg.what = 0;
                    fragmentHandler.sendMessage(msg);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Message msg = new Message();
                msg.what = 1;
                // Sent before any check, so the handler hears about every reply, including stale
                // ones that are then dropped.
                fragmentHandler.sendMessage(msg);
                // A page reply that arrives after a refresh has started belongs to the old list.
                if (!firstPage && isFrist) {
                    return;
                }
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // Status 1 counts as success; any other status shows a toast and ends the loading
                // state without touching the list.
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    StringNullAdapter stringNullAdapter = new StringNullAdapter();
                    // The adapter is registered for every String field of the parsed models.
                    gsonb.registerTypeAdapter(String.class, stringNullAdapter);

                    Gson gson = gsonb.create();
                    ArrayList<NewsListModel> listModelArrayList = gson.fromJson(model.getData(), new TypeToken<ArrayList<NewsListModel>>() {
                    }.getType());
                    if (listModelArrayList != null) {
                        if (isFrist) {
                            isFrist = false;
                            isFristLoad = false;
                            if (listModelArrayList.size() > 0) {

                                listModels.clear();
                                listModels.addAll(listModelArrayList);
                                // Only a non-empty first page overwrites the database cache for
                                // this column; appended pages are not cached.
                                dal.addEducationArticle(listModels, titleId);
                            } else {
                                listModels.clear();
                                // An empty first page clears the list and shows the empty view,
                                // leaving the cache as it was.
                                lv.setEmptyView(emptyView);
                            }
                        } else {
                            listModels.addAll(listModelArrayList);
                        }
                        adapter.setModels(listModels);
                        // Example: a page of 12 items sets isOver, while a full page of 20 leaves
                        // paging open; if the next page comes back empty, that sets it.
                        if (listModelArrayList != null && listModelArrayList.size() < ONECE_LOAD_NUM) {
                            isOver = true;
                        }
                        isLoading = false;
                        llLoading.setVisibility(View.GONE);

                        if (null != lv) {
                            lv.onRefreshComplete();
                        }

                    } else {
                        // A null parse result shows the empty view but keeps the current rows, and
                        // isFrist is unchanged, so the next reply still replaces the list.
                        lv.setEmptyView(emptyView);
                        isLoading = false;
                        llLoading.setVisibility(View.GONE);
                        lv.onRefreshComplete();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    isLoading = false;
                    llLoading.setVisibility(View.GONE);
                    if (null != lv) {
                        lv.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                // A page failure that arrives after a refresh has started leaves the refresh running.
                if (!firstPage && isFrist) {
                    return;
                }
                if (null != lv) {
                    lv.onRefreshComplete();
                }

                isLoading = false;
                // Clearing isFrist here means that after a failed first load, later page replies
                // are appended to whatever rows are shown.
                isFrist = false;
                isFristLoad = false;

                llLoading.setVisibility(View.GONE);
                Message msg2 = new Message();
                msg2.what = 1;
                // Here what=1 is sent only after the stale check, unlike in onSuccess.
                fragmentHandler.sendMessage(msg2);


            }
        });
    }

    /**
     * Start time for the pull label; it moves forward when a pull returns to RESET.
     */
    long lastUpdateTime = System.currentTimeMillis();

    /**
     * EventBus delivers posted NewsListModel events here on the main thread; only the news id and
     * comment count are used, and nothing happens before the adapter exists.
     */
    public void onEventMainThread(NewsListModel model) {
        if (adapter != null) {
            adapter.changeCommentNumModel(model.getNewsId(), model.getCommentNum());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.d("harvic", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics library can record the time this page
        // is shown.
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }
}
