/*
 * Shows the result of a submitted paper: the score counts up from 0 while a ring fills, with the
 * date, the score word, the insist days, the completion order, the exam time and the list of
 * questions. The result comes either from a serialized model in the intent extras or, if that
 * model is absent, from a signed GET request for the paper id, and both paths end in setdata. A
 * toggle switches the list between all questions and the wrong ones only. Sharing captures the
 * score area with the title bar, registers the image with the media scanner and, 500 ms later, the
 * handler opens ExamShareActivity with the paper id and the image path.
 */
package melvelor.teacher.home.exam;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import melvelor.teacher.R;
import melvelor.teacher.adapter.ResultQuestionsAdapter;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.ScreenshotsUiUtils;
import melvelor.teacher.common.widget.SuperCircleView;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.SubmitPaperResultModel;
import melvelor.teacher.model.TeacherQuestionModel;
import melvelor.teacher.theme.ToolBarActivity;

import java.util.ArrayList;

/**
 * 功    能：提交试卷结果
 */

public class SubmitResultActivity extends ToolBarActivity  implements View.OnClickListener {
    private TextView             tvScore, tvDate, tvScoreWord, tvInsistDays, tvCompleteOrder, tvTime, tvSeeWrong;
    private RelativeLayout rtShare;
    private SuperCircleView      mSuperCircleView;
    private ResultQuestionsAdapter mAdapter;
    private RecyclerView            mRecyclerView;
    /**
     * Filtered subset of allQuestions holding only the items whose isRight is 0; the adapter is
     * pointed at one list or the other.
     */
    private ArrayList<TeacherQuestionModel> wrongQuestions;
    private ArrayList<TeacherQuestionModel> allQuestions;
    /**
     * Gradient stops for the ring; setdata replaces this array depending on the score.
     */
    private int[] color;
    private LoadingDilaog pDialog;
    /**
     * True while the adapter shows wrongQuestions; tvSeeWrong's selected state mirrors it.
     */
    private boolean isWrongQuestion;
    /**
     * Read from the extras first, then overwritten by the id inside any loaded result model, and
     * finally passed on to the share screen.
     */
    private String teacherPaperId;
    private LinearLayout llScore;
    public static final String SUBMIT_PAPER_RESULT_MODEL = "submit_paper_result_model";
    public static final String TEACHER_PAPER_ID = "teacher_paper_id";
    /**
     * Together with screenshotsPath, this keeps one capture per activity; a new capture is taken
     * only while the stored path is empty.
     */
    private boolean isScreenshots = false;
    private String screenshotsPath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_result);
        initViews();
        initData();
    }

    private void initViews() {
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(20f);
            mTxtTitle.setText("每日一测");
        }
        // Relies on the first child of the return layout being an ImageView, otherwise the cast
        // throws; the 50 by 50 size is in pixels.
        ImageView imageView =(ImageView)mLlReturn.getChildAt(0);
        ViewGroup.LayoutParams linearParams =  imageView.getLayoutParams();
        linearParams.width = 50;
        linearParams.height = 50;
        imageView.setLayoutParams(linearParams);
        imageView.setImageResource(R.drawable.chat_close);
        mRecyclerView = (RecyclerView) findViewById(R.id.score_question_recycler_view);
        mSuperCircleView = (SuperCircleView) findViewById(R.id.score_superview);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvDate = (TextView) findViewById(R.id.tv_score_date);
        tvScoreWord = (TextView) findViewById(R.id.tv_score_insist_Word);
        tvInsistDays = (TextView) findViewById(R.id.tv_score_insist_days);
        tvCompleteOrder = (TextView) findViewById(R.id.tv_score_complete_order);
        tvTime = (TextView) findViewById(R.id.tv_score_time);
        rtShare = (RelativeLayout) findViewById(R.id.ll_score_share);
        llScore=(LinearLayout) findViewById(R.id.ll_result_score);
        tvSeeWrong = (TextView) findViewById(R.id.tv_paper_is_wrong_question);
        // Default three-stop palette whose first and last stops are the same color; setdata sets
        // it again for any score other than 100.
        color = new int[3];
        color[0] = Color.parseColor("#4fdeca");
        color[1] = Color.parseColor("#48c2d7");
        color[2] = Color.parseColor("#4fdeca");
        mSuperCircleView.setColor(color);
        tvSeeWrong.setOnClickListener(this);
        rtShare.setOnClickListener(this);
    }

    private void initData() {
        wrongQuestions = new ArrayList<>();
        allQuestions = new ArrayList<>();
        mAdapter = new ResultQuestionsAdapter(this);
        // The list cannot scroll on its own, because this manager refuses vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SubmitPaperResultModel paperResultModel = (SubmitPaperResultModel) bundle.getSerializable
                    (SubmitResultActivity.SUBMIT_PAPER_RESULT_MODEL);
            // Falls back to an empty string when the key is missing; a model in the extras
            // overrides this id.
            teacherPaperId = bundle.getString(SubmitResultActivity.TEACHER_PAPER_ID, "");
            if(paperResultModel!=null){
                 teacherPaperId=paperResultModel.getTeacherPaperId();
                 setdata(paperResultModel);
            }else{
                // Used only when the extras carry no model; when the bundle is null, nothing is
                // loaded at all.
                getData();
            }
        }
    }

    private void setdata(SubmitPaperResultModel paperResultModel) {
        // Only a score of exactly 100 gets the seven-stop palette; every other score gets the
        // default three stops.
        if (paperResultModel.getScore() == 100) {
            color = new int[7];
            color[0] = Color.parseColor("#9e9eff");
            color[1] = Color.parseColor("#ff9eff");
            color[2] = Color.parseColor("#ff9e9e");
            color[3] = Color.parseColor("#ffff9e");
            color[4] = Color.parseColor("#83d483");
            color[5] = Color.parseColor("#83d4d4");
            color[6] = Color.parseColor("#9e9eff");
        } else {
            color = new int[3];
            color[0] = Color.parseColor("#4fdeca");
            color[1] = Color.parseColor("#48c2d7");
            color[2] = Color.parseColor("#4fdeca");
        }
        mSuperCircleView.setColor(color);
        // A null or empty question list leaves both lists and the adapter unchanged.
        if (paperResultModel.getQuestionList() != null && paperResultModel.getQuestionList().size() > 0) {
            wrongQuestions.clear();
            allQuestions.clear();
            for (int i = 0; i < paperResultModel.getQuestionList().size(); i++) {
                TeacherQuestionModel teacherQuestionModel = paperResultModel.getQuestionList().get(i);
                // An isRight of 0 marks a wrong answer; any other value counts as right.
                if (teacherQuestionModel.getIsRight() == 0) {
                    wrongQuestions.add(teacherQuestionModel);
                }
            }
            // The adapter starts on the full list, which matches isWrongQuestion's initial false.
            allQuestions.addAll(paperResultModel.getQuestionList());
            mAdapter.setModels(allQuestions);
        }
        mSuperCircleView.setShowSelect(false);
        // Animates from 0 to the score over 2000 ms; for example, at 75 the ring angle is 75 / 100
        // × 360 = 270 degrees.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, paperResultModel.getScore());
        mValueAnimator.setTarget(tvScore);
        mValueAnimator.setDuration(2000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofInt animator yields Integer values, so the round trip through a string just
                // recovers the current int.
                int currentValue = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                tvScore.setText(currentValue + "");
                mSuperCircleView.setSelect((int) (((float) currentValue / 100f) * 360f));
            }
        });
        mValueAnimator.start();
        // The date shown is the device's current date formatted by DateUtil, not a date taken from
        // the model.
        String date = DateUtil.getNow("MM月dd日");
        tvDate.setText(date);
        tvScoreWord.setText(paperResultModel.getScoreWord());
        tvInsistDays.setText(paperResultModel.getInsistDays()+"");
        tvCompleteOrder.setText(paperResultModel.getCompleteOrder() +"");
        tvTime.setText(paperResultModel.getExamTime() + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending share message so that it cannot start ExamShareActivity after this
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Captures llScore together with the title bar, then asks the media scanner to index the file;
     * after a non-empty path is stored, further calls do nothing.
     */
    private void interceptPictures() {
        if (!isScreenshots) {
            isScreenshots = true;
            screenshotsPath = ScreenshotsUiUtils.getIntence().screenshotsChildWindow(this, llScore,mRtTitle);
            MediaScannerConnection.scanFile(this, new String[]{screenshotsPath}, null, null);
        } else {
            if(screenshotsPath.isEmpty()){
                isScreenshots = true;
                screenshotsPath = ScreenshotsUiUtils.getIntence().screenshotsChildWindow(this, llScore,mRtTitle);
                MediaScannerConnection.scanFile(this, new String[]{screenshotsPath}, null, null);
            }
        }
    }
    /**
     * Handler for the delayed share message: what 0 carries the screenshot path in obj; SINGLE_TOP
     * reuses the share activity when it is already on top.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = new Intent(SubmitResultActivity.this, ExamShareActivity.class);
                intent.putExtra("teacher_paper_id",teacherPaperId);
                intent.putExtra("screens_path", msg.obj.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        }
    };
    private void getData() {
        String url = ExamMethod.getTeacherPaperInfo(teacherPaperId);
        getTeacherPaperInfo(url);
    }

    /**
     * On success the dialog is closed and the response wrapper is parsed; a status of 1
     * deserializes the data into the result model (StringNullAdapter handles String fields), while
     * any other status shows a load-failure toast; a null wrapper is ignored without notice.
     */
    private void getTeacherPaperInfo(String url) {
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
                            SubmitPaperResultModel paperResultModel = gson.fromJson(httpResultModel.getData(), new
                                    TypeToken<SubmitPaperResultModel>() {
                                    }.getType());
                            if (paperResultModel != null) {
                                teacherPaperId=paperResultModel.getTeacherPaperId();
                                setdata(paperResultModel);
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

    /**
     * Creates the loading dialog lazily, only while the activity is not finishing, then shows it
     * and blocks cancelling by an outside touch.
     */
    private void showDialog() {
        if (!isFinishing()) {
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses only when a dialog exists and the activity is not finishing.
     */
    private void closeDialog() {
        if (!isFinishing()) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The wrong-question button toggles between the two lists; the share area triggers a
        // capture and a delayed message.
        switch (v.getId()) {
            case R.id.tv_paper_is_wrong_question:
                if (isWrongQuestion) {
                    isWrongQuestion = false;
                    tvSeeWrong.setSelected(false);
                    if (mAdapter != null) {
                        mAdapter.setModels(allQuestions);
                    }
                } else {
                    isWrongQuestion = true;
                    tvSeeWrong.setSelected(true);
                    if (mAdapter != null) {
                        mAdapter.setModels(wrongQuestions);
                    }
                }
                break;
            case R.id.ll_score_share:
                //分享
                interceptPictures();
                // The path is read after interceptPictures so that it holds the capture just
                // taken, or the earlier one.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = screenshotsPath;
                mHandler.sendMessageDelayed(msg, 500);
                break;
        }
    }
}
