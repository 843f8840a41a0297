/*
 * Runs a practice session over the teacher's wrong questions, shown one per page in a horizontal
 * list that moves only through the previous and next buttons. The total count comes from the
 * COUNT_WRONG_NUM extra, and pages are fetched by signed GET requests with a 1-based inclusive
 * start and end range. The adapter's model list is the single source of loaded items: getData,
 * loadMoreData and the event handler all re-read it before deciding anything. A type 8 EventBus
 * event removes a question and adjusts the position and count. On destroy, the activity posts a
 * type 10 event and unregisters.
 */
package melvelor.teacher.home.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ExamWrongRecyclerAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.WrongQuestionListModel;
import melvelor.teacher.theme.ToolBarActivity;

import java.util.ArrayList;

/**
 * 功    能：错题本 错题再练
 */

public class WrongAgainActivity extends ToolBarActivity {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ExamWrongRecyclerAdapter mAdapter;
    public static final String PAPER_ID = "paper_id";
    public static String COUNT_WRONG_NUM = "count_wrong_num";
    private String mPaperId;
    private TextView lastQuestion, nextQuestion, tvCurrentNum;
    /**
     * Zero-based index of the page shown, kept in step with the RecyclerView by scrollToPosition.
     */
    private int currentIndex = 0;
    private LinearLayout llBottom;
    private ArrayList<WrongQuestionListModel> mListModels;
    private LoadingDilaog pDialog;
    /**
     * True until the first response arrives; it forces a request for the range 1..ONCE_LOAD and
     * makes that response replace the adapter's items.
     */
    private boolean isFirst = true;
    /**
     * Total number of wrong questions; it bounds navigation and drops by one for each removal
     * event.
     */
    private int countNum;
    private View viewLine;
    /**
     * Page size for requests; startNum and endNum hold the 1-based inclusive range of the last
     * request.
     */
    private int ONCE_LOAD = 100;
    private int startNum = 1;
    private int endNum;
    /**
     * Set once a response returns fewer than ONCE_LOAD items, which stops loadMoreData from
     * requesting more.
     */
    private boolean isOver = false;
    private ArrayList<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_exam);
        initViews();
        initData();
    }

    private void initViews() {
        this.mTxtTitle.setText("错题练习");
        mRecyclerView = (RecyclerView) findViewById(R.id.exam_main_recyclerview);
        lastQuestion = (TextView) findViewById(R.id.exam_last_question);
        nextQuestion = (TextView) findViewById(R.id.exam_next_question);
        tvCurrentNum = (TextView) findViewById(R.id.exam_question_current_num);
        llBottom = (LinearLayout) findViewById(R.id.ll_exam_bottom);
        // The divider and the bottom navigation stay hidden until the first non-empty page
        // arrives.
        viewLine = (View) findViewById(R.id.exam_bottom_line);
        lastQuestion.setOnClickListener(mClickListener);
        nextQuestion.setOnClickListener(mClickListener);
        lastQuestion.setTextColor(Color.parseColor("#D9D9D9"));
        mLlReturn.setOnClickListener(mClickListener);
        viewLine.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }
    private void initData() {
        mAdapter = new ExamWrongRecyclerAdapter(this);
        // Refusing horizontal scrolling keeps swipes from changing pages, so currentIndex changes
        // only through the buttons and the removal events.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            countNum = bundle.getInt(COUNT_WRONG_NUM);
            // For example, a count of 12 gives ONCE_LOAD 13, so the first request asks for 1..13;
            // up to 12 returned items is fewer than 13, so isOver becomes true and no further
            // pages are fetched.
            ONCE_LOAD = countNum + 1;
            getData();
            showDialog();
        }
    }



    /**
     * While more data may exist, this fetches silently when the index reaches the third item from
     * the end of the loaded list; for example, with 10 items loaded, index 7 triggers the fetch.
     * At the last loaded item within the count, it shows the dialog first.
     */
    private void loadMoreData() {
        //如果错题还没全部加载完毕
        if (!isOver) {
            mListModels = mAdapter.getModels();
            if (mListModels != null && mListModels.size() > 0) {
                if (currentIndex == mListModels.size() - 3) {
                    getData();
                } else if (currentIndex <= countNum - 1) {
                    if (currentIndex == mListModels.size() - 1) {
                        showDialog();
                        getData();
                    }
                }
            }
        }
    }

    /**
     * Steps back one page; notifyDataSetChanged rebinds every page after the move.
     */
    private void LastQuestion() {
        if (currentIndex > 0) {
            mRecyclerView.scrollToPosition(currentIndex - 1);
            currentIndex--;
            setTvQuestionAndNum(currentIndex);
            mAdapter.notifyDataSetChanged();
            Log.d("scrollToPosition", "" + currentIndex);
        }
    }

    /**
     * Bounded by countNum rather than by the loaded size; the move may then prefetch.
     */
    private void nextQuestion() {
        if (currentIndex < countNum - 1) {
            mRecyclerView.scrollToPosition(currentIndex + 1);
            currentIndex++;
            setTvQuestionAndNum(currentIndex);
            loadMoreData();
        }
    }
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exam_last_question:
                    LastQuestion();
                    break;
                case R.id.exam_next_question:
                    nextQuestion();
                    break;
                case R.id.ll_return:
                    finish();
                    break;
            }
        }
    };

    /**
     * Shows the 1-based position, for example index 0 of 5 shows "1/5", and greys the button at
     * each end, using teal otherwise.
     */
    private void setTvQuestionAndNum(int currentIndex) {
        tvCurrentNum.setText(currentIndex + 1 + "/" + countNum);
        if (currentIndex == 0) {
            lastQuestion.setTextColor(Color.parseColor("#D9D9D9"));
        } else {
            lastQuestion.setTextColor(Color.parseColor("#24CFD6"));
        }
        if (currentIndex == countNum - 1) {
            nextQuestion.setTextColor(Color.parseColor("#D9D9D9"));
        } else {
            nextQuestion.setTextColor(Color.parseColor("#24CFD6"));
        }
    }

    /**
     * The isShowing check keeps repeated calls, such as one from loadMoreData during a pending
     * request, from showing the dialog twice.
     */
    private void showDialog() {
        if (!isFinishing()) {
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        if (!isFinishing() && !pDialog.isShowing()) {
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void closeDialog() {
        if (!isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }
    /**
     * After the first response, the next range starts just past the loaded items; for example, 13
     * loaded with ONCE_LOAD 13 requests 14..26.
     */
    private void getData() {
        mListModels = mAdapter.getModels();
        if (mListModels != null && mListModels.size() > 0) {
            if (isFirst) {
                startNum = 1;
                endNum = ONCE_LOAD;
            } else {
                startNum = mListModels.size() + 1;
                endNum = startNum + ONCE_LOAD - 1;
            }
        } else {
            startNum = 1;
            endNum = ONCE_LOAD;
        }
        Log.d("mListModels", "startNum==" + startNum + "--endNum==" + endNum);
        String url = ExamMethod.getWrongQuestionList(GlobalVariable.getGlobalVariable().getTeacherId(), startNum, endNum);
        getWrongQuestionList(url);
    }

    /**
     * A status of 1 parses the data as a list; the first response replaces the adapter's items and
     * reveals the navigation, while later responses append. A null list leaves isOver false; any
     * other status shows a load-failure toast.
     */
    private void getWrongQuestionList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String result = responseInfo.result.trim().toString();
                if (result != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                    if (httpResultModel != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            ArrayList<WrongQuestionListModel> tempList = gson.fromJson(httpResultModel.getData(), new
                                    TypeToken<ArrayList<WrongQuestionListModel>>() {
                                    }.getType());
                            if (isFirst) {
                                isFirst = false;
                                if (tempList != null && tempList.size() > 0) {
                                    viewLine.setVisibility(View.VISIBLE);
                                    llBottom.setVisibility(View.VISIBLE);
                                    tvCurrentNum.setText(currentIndex + 1 + "/" + countNum);
                                    mAdapter.addModels(tempList, true);
                                }
                            } else {
                                if (tempList != null && tempList.size() > 0) {
                                    mAdapter.addModels(tempList, false);
                                }
                            }
                            if (tempList != null && tempList.size() < ONCE_LOAD) {
                                isOver = true;
                                Log.d("ONCE_LOAD", true + "");
                            } else {
                                isOver = false;
                                Log.d("ONCE_LOAD", false + "");
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
        // The type 10 event is posted before unregistering; this activity's own handler reacts
        // only to type 8.
        MyEventModel m = new MyEventModel();
        m.setType(10);
        EventBus.getDefault().post(m);
        EventBus.getDefault().unregister(this);
    }

    /**
     * For type 8 with a loaded index, this removes that question. Removing the last item when
     * everything is loaded steps the position back: with 5 of 5 loaded and index 4, the position
     * becomes 3 and the display shows "4/4". Otherwise the position jumps to the removed index,
     * which now holds the next question. An empty list finishes the activity, and otherwise more
     * items may be loaded.
     */
    public void onEventMainThread(MyEventModel m) {
        if (m.getType() == 8) {
            mListModels = mAdapter.getModels();
            if (mListModels != null && mListModels.size() > 0) {
                if (m.getIndex() <= mListModels.size() - 1) {
                    if (m.getIndex() == mListModels.size() - 1 && countNum == mListModels.size()) {
                        currentIndex--;
                    } else {
                        currentIndex = m.getIndex();
                    }
                    countNum = countNum - 1;
                    mAdapter.removeModel(m.getIndex());
                    tvCurrentNum.setText(currentIndex + 1 + "/" + countNum);
                    if (currentIndex == countNum - 1) {
                        // With a single question left, both buttons are greyed.
                        if(currentIndex==0){
                            nextQuestion.setTextColor(Color.parseColor("#D9D9D9"));
                            lastQuestion.setTextColor(Color.parseColor("#D9D9D9"));
                        }else{
                            nextQuestion.setTextColor(Color.parseColor("#D9D9D9"));
                        }
                    } else {
                        nextQuestion.setTextColor(Color.parseColor("#24CFD6"));
                    }
                    mListModels = mAdapter.getModels();
                    if (mListModels.size() == 0) {
                        finish();
                    }
                    Log.d("mListModels", "mListModels==" + mListModels.size());
                    loadMoreData();
                }
            }
        }
    }
}
