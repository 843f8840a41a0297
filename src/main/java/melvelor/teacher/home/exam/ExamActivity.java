/*
 * Runs a one-question-at-a-time test: the paper is fetched from the server, its questions are
 * shown in a horizontal RecyclerView that the user cannot swipe, and the Previous and Next buttons
 * move between them. Answers live in the adapter, while the activity records how many seconds each
 * question took before its first answer click. On submit, the answers and times go to the server
 * as JSON. A shared Handler then drives the auto-advance, the submit countdown, the result screen
 * and the loading GIF, whose frames are decoded on a worker thread. Paper info must arrive before
 * any navigation, because the index bounds come from its question list.
 */
package melvelor.teacher.home.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ExamRecyclerAdapter;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.GifImage;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.PaperInfoModel;
import melvelor.teacher.model.SubmitPaperModel;
import melvelor.teacher.model.SubmitPaperResultModel;
import melvelor.teacher.model.TeacherAnswerModel;
import melvelor.teacher.model.TeacherQuestionModel;
import melvelor.teacher.theme.ToolBarActivity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;

/**
 * 考试和每日一测
 */

public class ExamActivity extends ToolBarActivity implements ExamRecyclerAdapter.ClickItemListener{
    /**
     * Holds every question as one page; the adapter position of the visible page is always
     * currentIndex.
     */
    private RecyclerView mRecyclerView;

    /**
     * Its getMap is checked by question id to decide whether the current question has an answer,
     * and its getHashAnswer entries (question id to answer id, both Strings) become the submitted
     * answer list.
     */
    private ExamRecyclerAdapter mAdapter;
    private TextView lastQuestion;
    private TextView nextQuestion;
    /**
     * Stays empty until getPaperInfo receives a non-empty question list, so the index checks in
     * the navigation methods depend on that response.
     */
    private ArrayList<TeacherQuestionModel> mQuestionModels;

    private TextView tvCurrentNum;                  //当前第几道题目
    /**
     * Changed only by LastQuestion and nextQuestion, always by one step, and kept between 0 and
     * size - 1.
     */
    private int currentIndex = 0;                   //当前题目对应的index，即RecyclerView的position

    /**
     * 传过来的paperId
     */
    private String paperId;
    /**
     * Not used on this screen; it is sent back in the completion event so the home screen can tell
     * which entry was finished.
     */
    private int mPosition;//第几个

    private LoadingDilaog pDialog;
    /**
     * Like mPosition, only forwarded as the task type of the completion event.
     */
    private int homeType;//检测类型
    public static final String PAPER_ID = "paper_id";//对应的paperId

    public static final String HOME_HINT_NUM = "home_hint_num";//对应的第几项
    public static final String HOME_HINT_TYPE = "home_hint_type";//对应哪一个检测类型

    /**
     * Differs from paperId: paperId comes from the intent and builds the fetch URL and the event,
     * while this id comes from the paper info response and is sent as teacherPaperId on submit.
     */
    private String mPaperId; //获取试卷详情的paperId

    private LinearLayout llBottom;
    private View viewLine;

    private long startTime;//开始时间
    private long questionStartTime;//每道题的开始时间
    private long endTime;//结束时间

    /**
     * Question id to seconds until the first answer click, filled by clickItem; a later click on
     * the same question does not overwrite it.
     */
    private HashMap<String, Integer> mHashMapTime;//每道题ID,对应的做题时间

    /**
     * Covers the screen while a submission is in flight; each failure path hides it again so the
     * user can submit once more.
     */
    private RelativeLayout rtSubmiting;//正在提交答卷
    private ImageView imgSubmitLoading;//正在提交的loading动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists so type 7 events are delivered from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_exam);

        initViews();
        initData();
    }

    private void initViews(){
        mTxtTitle.setText("每日一测");
        mRecyclerView = (RecyclerView) findViewById(R.id.exam_main_recyclerview);
        lastQuestion = (TextView) findViewById(R.id.exam_last_question);
        nextQuestion = (TextView) findViewById(R.id.exam_next_question);
        tvCurrentNum = (TextView) findViewById(R.id.exam_question_current_num);
        llBottom = (LinearLayout) findViewById(R.id.ll_exam_bottom);
        viewLine = findViewById(R.id.exam_bottom_line);
        rtSubmiting = (RelativeLayout) findViewById(R.id.rt_submiting);
        imgSubmitLoading = (ImageView) findViewById(R.id.img_submit_loading);

        lastQuestion.setOnClickListener(mClickListener);
        nextQuestion.setOnClickListener(mClickListener);

        lastQuestion.setTextColor(Color.parseColor("#D9D9D9")); //默认是在第一题，所以上一题不能点击

        mLlReturn.setOnClickListener(mClickListener);
        viewLine.setVisibility(View.GONE);
        // The bottom bar and its divider stay hidden until getPaperInfo gets at least one
        // question, so the buttons cannot be used on an empty list.
        llBottom.setVisibility(View.GONE);


    }

    private void initData(){
        mQuestionModels = new ArrayList<>();
        mHashMapTime = new HashMap<>();
        //创建并设置Adapter
        mAdapter= new ExamRecyclerAdapter(ExamActivity.this);
        // Returning false from canScrollHorizontally blocks swiping, so only the buttons change
        // the visible question and currentIndex cannot drift from it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickItemListener(this);

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Without extras, no request is made and no loading dialog appears, so the list stays
        // empty and the bottom bar stays hidden.
        if(bundle!=null){
            paperId = bundle.getString(PAPER_ID, "");
            mPosition = bundle.getInt(HOME_HINT_NUM);
            homeType = bundle.getInt(HOME_HINT_TYPE);
            getPaperInfo(ExamMethod.getPaperInfo(paperId));
            // Both callbacks of getPaperInfo close this dialog, whether the request succeeds or
            // fails.
            showDialog();
        }

        // GIF decoding runs on the single-thread pool, off the main thread; the finished animation
        // comes back as handler message 3.
        fixedThreadPool.execute(runnable);
        // Both clocks start here, so the first question's time counts from the moment the screen
        // is created.
        startTime = System.currentTimeMillis();
        questionStartTime = startTime;
    }

    /**
     * Builds one TeacherAnswerModel per entry in the adapter's answer map and sends the whole
     * paper time in seconds. For example, 95,400 ms between startTime and now gives useTime 95.
     */
    private void submitPaper() {
        rtSubmiting.setVisibility(View.VISIBLE);
        SubmitPaperModel submitPaperModel;

        Iterator iter = mAdapter.getHashAnswer().entrySet().iterator();

        ArrayList<TeacherAnswerModel> teacherAnswerModels = new ArrayList<>();

        endTime = System.currentTimeMillis();
        int useTime = (int)((endTime - startTime) / 1000);  //整个试卷做题时间
        while (iter.hasNext()) {
            TeacherAnswerModel teacherAnswerModel = new TeacherAnswerModel();
            Map.Entry entry = (Map.Entry) iter.next();
            //加入答案选择数据
            String questionId = (String)entry.getKey();
            int time = mHashMapTime.get(questionId);
            // Answers clicked within the first second truncate to 0 and are sent as 1; for
            // example, 800 ms gives 0, which becomes 1.
            time = time == 0 ? 1 : time;
            teacherAnswerModel.setAnswerId((String)entry.getValue());
            teacherAnswerModel.setPaperQuestionId(questionId);
            teacherAnswerModel.setUseSecond(time);
            teacherAnswerModels.add(teacherAnswerModel);
        }

        submitPaperModel = new SubmitPaperModel();
        submitPaperModel.setAnswerList(teacherAnswerModels);
        submitPaperModel.setTeacherPaperId(mPaperId);

        submitPaperModel.setUseTime(useTime);

        //请求接口，提交本场考试或每日一测的练习答案
        submitPaper(ExamMethod.submitPaper(), submitPaperModel);
    }

    /**
     * 退出当前页面
     */
    private void SignOut(){
        String message;
        String btnName;
        if (currentIndex == mQuestionModels.size() - 1){  //当前题目是最后一题时，展示提交试卷框
            message = "还没有交卷，确认是否退出？";
            btnName = "立即交卷";
        }else{                                            //其他题目展示是否继续做题框
            message = "还有题目没有做，是否退出？";
            btnName = "继续做题";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(btnName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (btnName.equals("立即交卷")) {
                            if (mHandler != null) {
                                // Message 1 increases totalTime once a second while the upload
                                // runs; case 2 uses the same counter, so these ticks shorten the
                                // wait before the result screen.
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            submitPaper();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 每一道题目都做过之后的dialog
     */
    private void showSubmitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("当前试卷已经做完，是否立即交卷？")
                .setPositiveButton("立即交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                        submitPaper();
                    }
                })
                .setNegativeButton("暂不交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * 上一题
     */
    private void LastQuestion(){
        // Rebinds every page from the new index to the end. Going from index 3 to 2 in a
        // 10-question paper refreshes positions 2 to 9, which is 8 items. It does not reset
        // questionStartTime.
        if (currentIndex > 0){
            mRecyclerView.scrollToPosition(currentIndex - 1);
            currentIndex --;
            setTvQuestionAndNum(currentIndex);
            mAdapter.notifyItemRangeChanged(currentIndex,mQuestionModels.size() - currentIndex);
            Log.d("scrollToPosition", "" + currentIndex);
        }
    }

    /**
     * 下一题
     */
    private void nextQuestion(){
        // Called both by the Next button and by handler message 0 for auto-advance. The submit
        // check runs after any move, so with 5 questions, moving from index 3 to 4 opens the
        // submit dialog at once if question 4 already has an answer.
        if (currentIndex < mQuestionModels.size() - 1){
            mRecyclerView.scrollToPosition(currentIndex + 1);
            currentIndex ++;
            setTvQuestionAndNum(currentIndex);
            // Only forward moves restart the per-question clock, so a question revisited with
            // Previous is timed from when Next last reached it.
            questionStartTime = System.currentTimeMillis();
        }
        if (currentIndex == mQuestionModels.size() -1 && mAdapter.getMap().containsKey(mQuestionModels.get(currentIndex).getId())){
            showSubmitDialog();
        }
    }

    /**
     * 设置题号
     * @param index
     */
    private void setTvQuestionAndNum(int index){
        // Index 0 in a five-question paper shows 1/5.
        tvCurrentNum.setText((index + 1) + "/" + mQuestionModels.size());
        if (index == 0){ //第一题上一题不可点
            lastQuestion.setTextColor(Color.parseColor("#D9D9D9"));
        }else{ //非第一题上一题可点
            lastQuestion.setTextColor(Color.parseColor("#24CFD6"));
        }
        // The label is also the button's state: the click handler compares it with this exact text
        // to choose between submitting and advancing, so the two strings must stay identical.
        if (index == mQuestionModels.size() -1){ //最后一题下一题显示为提交
            nextQuestion.setText("提交");
        }else{
            nextQuestion.setText("下一题");
        }
    }

    /**
     * 点击事件
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ll_return case handles the toolbar back view set up in initViews.
            int id = v.getId();
            switch (id){
                case R.id.ll_return:
                    SignOut();
                    break;
                case R.id.exam_last_question:
                    LastQuestion();
                    break;
                case R.id.exam_next_question:
                    // On the last question, submission starts only if that question has an answer;
                    // otherwise a toast asks for one.
                    if (nextQuestion.getText().equals("提交")){
                        if (mAdapter.getMap().containsKey(mQuestionModels.get(currentIndex).getId())){
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            submitPaper();
                        }
                        else{
                            ToastUtils.shortToastMessage("请选择答案");
                        }
                    }
                    else{
                        // Moving forward is blocked until the current question is answered; moving
                        // back is never blocked.
                        if (mAdapter.getMap().containsKey(mQuestionModels.get(currentIndex).getId())){
                            nextQuestion();
                        }
                        else{
                            ToastUtils.shortToastMessage("请选择答案");
                        }
                    }
            }
        }
    };

    /**
     * 返回按钮弹出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after the dialog opens, so the activity closes only through the
        // dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SignOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is created on first use and reused afterwards; both steps are skipped while the
     * activity is finishing.
     */
    private void showDialog() {
        if (!ExamActivity.this.isFinishing()) {
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        if (!ExamActivity.this.isFinishing()) {
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void closeDialog() {
        if (!ExamActivity.this.isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }

        }

    }

    /**
     * 获取试卷信息
     */
    private void getPaperInfo(String url){
        HttpUtil http = new HttpUtil();
        // A status of 1 is parsed with StringNullAdapter registered for String fields. Only a
        // non-empty question list fills both lists, stores mPaperId and reveals the bottom bar.
        // Any other status shows a load-failure toast.
        http.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                closeDialog();
                String str = arg0.result.trim().toString();
                if (str != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(str);
                    if (httpResultModel != null) {
                        if (httpResultModel.getResponseStatus() == 1) {
                            PaperInfoModel paperInfoModel = null;
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = null;
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            gson = gsonb.create();
                            paperInfoModel = gson.fromJson(httpResultModel.getData(), new TypeToken<PaperInfoModel>() {
                            }.getType());

                            if (paperInfoModel != null){
                                if (paperInfoModel.getQuestionList() != null && paperInfoModel.getQuestionList().size() > 0){
                                    viewLine.setVisibility(View.VISIBLE);
                                    llBottom.setVisibility(View.VISIBLE);
                                    mPaperId = paperInfoModel.getPaperId();
                                    mQuestionModels.clear();
                                    mQuestionModels.addAll(paperInfoModel.getQuestionList());
                                    mAdapter.addModels(paperInfoModel.getQuestionList());
                                    // currentIndex is still 0 here, so the counter reads 1/N.
                                    tvCurrentNum.setText((currentIndex + 1) + "/" + mQuestionModels.size());
                                }

                            }

                        }else{
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * 提交试卷
     */
    protected void submitPaper(String url, SubmitPaperModel submitPaperModel) {
        HttpUtil http = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = null;
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        gson = gsonb.create();
        // The same String adapter is used for serialization, and the JSON goes out as a UTF-8
        // request body.
        String JsonParse = gson.toJson(submitPaperModel);
        try {
            params.setBodyEntity(new StringEntity(JsonParse, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        http.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                String str = arg0.result.trim();


                HttpResultModel resultModel = new HttpResultModel(str);
                // Status 1 with isSuccess 1 triggers the result screen and the home-screen update.
                // Any other outcome or a network failure hides the overlay so the user can retry.
                if (resultModel.getResponseStatus() == 1) {
                    SubmitPaperResultModel submitPaperResultModel = null;
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = null;
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    gson = gsonb.create();
                    submitPaperResultModel = gson.fromJson(resultModel.getData(), new TypeToken<SubmitPaperResultModel>() {
                    }.getType());

                    if (submitPaperResultModel != null) {
                        if (submitPaperResultModel.getIsSuccess() == 1) {
                            // Stored for handler case 2, which passes it to SubmitResultActivity.
                            mResultModel = submitPaperResultModel;
                            Message msg = new Message();
                            msg.what = 2;//提交答案成功,跳入成绩界面
                            if (mHandler != null) {
                                mHandler.sendMessage(msg);
                            }

                            //通知首页更新UI
                            MyEventModel modle = new MyEventModel();
                            // Type 11 tells the home screen that a test was completed. It carries
                            // the entry index, task type and intent paper id so the home screen
                            // can update the matching entry.
                            modle.setType(11);//完成每日一测，强测等等成功之后通知首页更新对应UI
                            modle.setIndex(mPosition);//第几个


                            modle.setTaskType(homeType);//类型
                            modle.setId(paperId);//该试卷的ID
                            EventBus.getDefault().post(modle);
                        } else {
                            ToastUtils.shortToastMessage("提交失败");
                            rtSubmiting.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.shortToastMessage("提交失败");
                        rtSubmiting.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.shortToastMessage("提交失败");
                    rtSubmiting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                rtSubmiting.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Setting mHandler to null stops the null-checked paths from posting again. shutdownNow
        // interrupts a pending auto-advance sleep, which the InterruptedException catch absorbs.
        // shutdown lets a running GIF decode finish.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mHandler = null;
        gifImage = null;
        mStream = null;
        cachedThreadPool.shutdownNow();
        fixedThreadPool.shutdown();
    }


    /**
     * Created on the main thread, so every case runs there. Message 0 advances, 1 and 2 count
     * seconds in totalTime, and 3 starts the GIF.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://自动跳入下一页
                    nextQuestion();
                    break;
                case 1:
                    totalTime ++;
                    // Stops rescheduling itself once totalTime reaches 3, so it adds at most a few
                    // ticks.
                    if (totalTime < 3 && mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    // Both message 1 and message 2 increase totalTime, so the result screen opens
                    // when their combined count reaches 3. If two message-1 ticks have already run
                    // when success arrives, this step makes 3 and opens the screen at once.
                    totalTime++;
                    if (totalTime < 3) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                    } else {
                        Intent intent2 = new Intent(ExamActivity.this,
                                SubmitResultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//通过Flag来控制了不重复创建Activity的实例
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("submit_paper_result_model", mResultModel);
                        intent2.putExtras(bundle);
                        startActivity(intent2);
                        // Resets the shared counter before finishing, so no leftover value carries
                        // into a later countdown.
                        totalTime = 0;
                        finish();
                    }
                    break;
                case 3://加载Gif
                    // The message object is the AnimationDrawable built by showGifAnimation on the
                    // worker thread.
                    AnimationDrawable drawable = (AnimationDrawable) msg.obj;
                    startAnimation(drawable);
                    break;
            }
        }
    };

    /**
     * Shared by handler cases 1 and 2; only case 2 resets it.
     */
    private int totalTime = 0;

    /**
     * Runs the delayed auto-advance tasks started by type 7 events.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Submitted once in initData to decode the submitting-loading GIF off the main thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showGifAnimation(R.drawable.test_loading);
        }
    };

    private SubmitPaperResultModel mResultModel;//每日一测或者强测提交答案成功返回来的Model



    /**
     * One thread, so GIF decoding never runs in parallel.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);


    /**
     * A type 7 event waits 500 ms on a pool thread and then posts message 0, so the next question
     * appears half a second later. Like the Next button, this goes through nextQuestion.
     */
    public void onEventMainThread(MyEventModel event) {
        if (event.getType() == 7){
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    GifImage gifImage = null;
    InputStream mStream = null;

    /**
     * Runs on the fixed pool thread. A read result of 0 means success, 1 is logged as not a GIF,
     * and any other value as a read failure. Each frame becomes a BitmapDrawable with its own
     * delay, and the looping animation is handed to the handler, so the ImageView is touched only
     * on the main thread.
     */
    private void showGifAnimation(int rid) {
        mStream = getResources().openRawResource(rid);
        gifImage = new GifImage();
        int i = gifImage.read(mStream);
        if (i == 0) {
            if (!ExamActivity.this.isFinishing()) {
                //读取成功才展示
                GifImage.GifFrame[] frames = gifImage.getFrames();

                AnimationDrawable anim = new AnimationDrawable();
                for (int a = 0; a < frames.length; a++) {
                    // Load the Gif Image frame as a Bitmap first.
                    Bitmap bitmap = frames[a].image;

                    // Create a Drawable from the Bitmap.
                    Drawable drawable = new BitmapDrawable(
                            getResources(), bitmap);

                    // Add the frame.
                    anim.addFrame(drawable, frames[a].delay);
                }

                // Loop the animation continuously.
                anim.setOneShot(false);

                Message msg = new Message();
                msg.obj = anim;
                msg.what = 3;//展示Gif
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        } else if (i == 1) {
            Log.d("submiting", "该图片不是gif格式");
        } else {
            Log.d("submiting", "gif图片读取失败");
        }
    }

    /**
     * 开始正在提交答案loading动画
     * @param animationDrawable
     */
    private void startAnimation(AnimationDrawable animationDrawable) {
        // Runs from handler message 3 on the main thread; the animation starts as soon as it is
        // attached, even while the submitting overlay is hidden.
        imgSubmitLoading.setImageDrawable(animationDrawable);
        animationDrawable.start();

    }

    @Override
    public void clickItem(TeacherQuestionModel teacherQuestionModel) {
        int time = (int)((System.currentTimeMillis() - questionStartTime) / 1000);
        if (!mHashMapTime.containsKey(teacherQuestionModel.getId())){
            mHashMapTime.put(teacherQuestionModel.getId(), time);
        }

    }
}
