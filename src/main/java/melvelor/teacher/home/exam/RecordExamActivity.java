/*
 * Lists the teacher's test records under a statistics header. Loading is a chain: initData shows
 * the loading dialog and requests the statistics, and only a successful statistics reply calls
 * getData. getData computes a 1-based inclusive page range and requests that page of papers, and
 * that reply fills or extends mPaperListModels and hands it to ExamRecordAdapter. Pull-to-refresh
 * repeats the whole chain with isRefresh set. isFirst, isRefresh and isOver decide whether a reply
 * replaces the list, appends to it or ends paging. Views must be bound in initViews and
 * initSetListener before initData starts any request.
 */
package melvelor.teacher.home.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ExamRecordAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.myview.EmptyXRecyclerView;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.home.model.MyPaperStatisticsModel;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.TeacherPaperListModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * 考试记录界面
 */
public class RecordExamActivity extends ToolBarDefaultActivity {

    private EmptyXRecyclerView mXRecyclerView;
    ExamRecordAdapter mAdapter;
    private ArrayList<TeacherPaperListModel> mPaperListModels;
    private TextView tvEmpty;//空白布局
    private LoadingDilaog pDialog;
    /**
     * This is the page size, and a reply shorter than this marks the list as finished.
     */
    private int ONCE_LOAD = 20; // 分页加载数量
    // 分页数值
    private int startNum = 1;
    private int endNum;
    /**
     * Stays true until the first list reply, which always replaces the list whatever isRefresh
     * says.
     */
    private boolean isFirst = true;
    private boolean isOver = false;
    private boolean isRefresh;
    // 头部
    private LinearLayout llHeader;
    private TextView mTvExamTotalQuestion, mTvExamInsistDays, mTvExamTotalMin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_exam);
        initViews();
        initSetListener();
        initData();
    }

    private void initViews() {
        if (null != mTxtTitle) {
            mTxtTitle.setText("我的测评");
        }
        mXRecyclerView = (EmptyXRecyclerView) findViewById(R.id.exam_exam_evaluation_xrecycler);
        tvEmpty = (TextView) findViewById(R.id.tv_swipe_empty);
    }

    private void initData() {
        mPaperListModels = new ArrayList<>();
        showDialog();
        getTeacherPaperStatisticsModel();
    }

    private void initSetListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(linearLayoutManager);

        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets change animations reuse the same ViewHolder instead of cross-fading
        // a copy, so rebinding a row does not flicker.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(itemAnimator);

        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh is on here. onLoadMore below is the paging path when load-more is
        // enabled.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);

        // The content view is passed only for layout parameters. With attachToRoot false the
        // header lives solely inside the recycler, hidden until statistics arrive.
        View headView = LayoutInflater.from(this).inflate(R.layout.exam_record_header,
                (ViewGroup) findViewById(android.R.id.content), false);
        mTvExamTotalQuestion = (TextView) headView.findViewById(R.id.tv_exam_total_question);
        mTvExamInsistDays = (TextView) headView.findViewById(R.id.tv_exam_insist_days);
        mTvExamTotalMin = (TextView) headView.findViewById(R.id.tv_exam_totalMin);
        llHeader = (LinearLayout) headView.findViewById(R.id.ll_exam_record_item);
        llHeader.setVisibility(View.GONE);
        mXRecyclerView.addHeaderView(headView);
        mAdapter = new ExamRecordAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the statistics first, and their reply then reloads the list
                // from row 1.
                isRefresh = true;
                getTeacherPaperStatisticsModel();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Once a short page has set isOver, no request is sent and the spinner is stopped
                // instead.
                if (isOver) {
                    ToastUtils.shortToastMessage("没有更多数据了");
                    closeRefreshAndMore();
                } else {
                    getData();
                }
            }
        });
    }

    private void getData() {
        // Example with ONCE_LOAD 20: with 40 rows loaded, a load-more asks for rows 41 to 60. A
        // refresh or an empty list asks for rows 1 to 20.
        if (mPaperListModels.size() > 0) {
            if (isRefresh) {
                startNum = 1;
                endNum = ONCE_LOAD;
            } else {
                startNum = mPaperListModels.size() + 1;
                endNum = startNum + ONCE_LOAD - 1;
            }
        } else {
            startNum = 1;
            endNum = ONCE_LOAD;
        }
        getTeacherPaperList(ExamMethod.getTeacherPaperList(GlobalVariable.getGlobalVariable().getTeacherId(),
                startNum, endNum));
    }

    /**
     * 获取用户考试的数据
     */
    private void getTeacherPaperStatisticsModel() {
        String url = ExamMethod.getTeacherPaperStatisticsModel(GlobalVariable.getGlobalVariable().getTeacherId());
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                if (null != result) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                    if (httpResultModel != null) {
                        // Status 1 means success, and only then is the header filled and the list
                        // requested. On this path the dialog stays up until the list reply closes
                        // it.
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonBuild = new GsonBuilder();
                            // Every String field in the reply is read through StringNullAdapter.
                            gsonBuild.registerTypeAdapter(String.class, new StringNullAdapter());
                            MyPaperStatisticsModel statisticsModel = gsonBuild.create().fromJson(httpResultModel.getData(),
                                    new TypeToken<MyPaperStatisticsModel>() {
                                    }.getType());
                            if (statisticsModel != null) {
                                llHeader.setVisibility(View.VISIBLE);
                                mTvExamInsistDays.setText(statisticsModel.getInsistDays() + "");
                                mTvExamTotalMin.setText(statisticsModel.getTotalMin() + "");
                                mTvExamTotalQuestion.setText(statisticsModel.getTotalQuestion() + "");
                            } else {
                                llHeader.setVisibility(View.GONE);
                            }
                            // The list is requested even when the statistics body parses to null,
                            // in which case the header stays hidden.
                            getData();
                        } else {
                            // A failed status or unparseable reply ends the chain here, so the
                            // dialog and spinner are closed directly.
                            ToastUtils.shortToastMessage("加载数据失败");
                            closeDialog();
                            closeRefreshAndMore();
                        }
                    } else {
                        ToastUtils.shortToastMessage("加载数据失败");
                        closeDialog();
                        closeRefreshAndMore();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }

    /**
     * 获取用户考试的数据
     */
    private void getTeacherPaperList(String url) {
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed on every successful HTTP reply, before parsing, so it never
                // outlives the list request.
                closeDialog();
                String result = responseInfo.result.trim().toString();
                if (null != result) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                    if (httpResultModel != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonBuild = new GsonBuilder();
                            gsonBuild.registerTypeAdapter(String.class, new StringNullAdapter());
                            // Date fields in the paper models are parsed with this pattern.
                            ArrayList<TeacherPaperListModel> teacherPaperListModels = gsonBuild.setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(httpResultModel.getData(),
                                    new TypeToken<ArrayList<TeacherPaperListModel>>() {
                                    }.getType());
                            if (isFirst) {
                                isFirst = false;
                                mPaperListModels.clear();
                                if (teacherPaperListModels != null && teacherPaperListModels.size() > 0) {
                                    setDataNoEmpty();
                                    mPaperListModels.addAll(teacherPaperListModels);
                                } else {
                                    setDataEmpty();
                                }
                            } else {
                                // A refresh replaces the rows. A load-more appends them, and an
                                // empty page leaves the list and empty view as they were.
                                if (isRefresh) {
                                    mPaperListModels.clear();
                                    if (teacherPaperListModels != null && teacherPaperListModels.size() > 0) {
                                        setDataNoEmpty();
                                        mPaperListModels.addAll(teacherPaperListModels);
                                    } else {
                                        setDataEmpty();
                                    }
                                } else {
                                    if (teacherPaperListModels != null && teacherPaperListModels.size() > 0) {
                                        setDataNoEmpty();
                                        mPaperListModels.addAll(teacherPaperListModels);
                                    }
                                }
                            }
                            // A page with fewer than ONCE_LOAD rows, such as 7 of 20, means there
                            // are no more pages. A full page or a null list keeps paging open.
                            if (teacherPaperListModels != null && teacherPaperListModels.size() < ONCE_LOAD) {
                                isOver = true;
                            } else {
                                isOver = false;
                            }
                            // The adapter receives the same list instance after every reply.
                            mAdapter.setModels(mPaperListModels);
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                // This runs on every successful HTTP reply, including failed statuses, so the pull
                // spinner always stops.
                closeRefreshAndMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeRefreshAndMore();
                closeDialog();
            }
        });
    }


    /**
     * 显示空布局
     */
    private void setDataEmpty() {
        tvEmpty.setVisibility(View.VISIBLE);
        // Registers tvEmpty as the recycler's empty view. setDataNoEmpty only hides it and leaves
        // it registered.
        mXRecyclerView.setEmptyView(tvEmpty);
    }

    /**
     * 取消显示空布局
     */
    private void setDataNoEmpty() {
        tvEmpty.setVisibility(View.GONE);
    }


    private void showDialog() {
        // The dialog is created once and reused for later shows.
        if (!isFinishing() && pDialog == null) {
            pDialog = new LoadingDilaog(this, R.style.dialogP);
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void closeDialog() {
        // Dismissing is skipped while the activity is finishing.
        if (!isFinishing() && null != pDialog) {
            pDialog.dismiss();
        }
    }

    /**
     * 关闭刷新和加载
     */
    private void closeRefreshAndMore() {
        // Ends only the pull-to-refresh indicator and does not touch load-more state.
        mXRecyclerView.refreshComplete();
    }

}
