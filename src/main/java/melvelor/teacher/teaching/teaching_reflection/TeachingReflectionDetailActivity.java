/*
 * Shows one teaching reflection, identified by the NOTE_ID extra, and lets the current teacher
 * edit it or review it. onCreate builds the views, creates the presenter and then asks it for the
 * note's detail. The presenter answers through getTeachNoteDetail, which fills the text, decides
 * who sees the edit button and chooses between the finished-review panel and the review input. The
 * score, note and verifyContent fields are shared: getTeachNoteDetail and the rating bar write
 * them, and the click handler reads them to build a VerifyNoteModel or the edit intent. After a
 * review is submitted successfully, the detail is reloaded and a verify event is posted on
 * EventBus for other screens.
 */
package melvelor.teacher.teaching.teaching_reflection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.RatingBar;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.mvp.model.TeachNoteModel;
import melvelor.teacher.teaching.mvp.model.VerifyNoteModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingReflectionContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingReflectionPresenter;

public class TeachingReflectionDetailActivity extends BaseActivity implements View.OnClickListener, ITeachingReflectionContract.ITeacherReflectionDetailView {
    /**
     * Extra key under which callers pass the note id; the list screen uses it when it opens this
     * screen.
     */
    public static final String NOTE_ID = "NOTE_ID";
    private TextView mTvTitle;
    private RelativeLayout mReReturn;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private TeachingReflectionPresenter teachingReflectionPresenter;
    private TextView mTvReflectionTitle;
    private TextView mTvShowInfo;
    private TextView mTvReflectionIntro;
    private ImageViewFillet mImgReviewAuthorHeader;
    private TextView mTvReviewAuthorName;
    private TextView mTvReviewTime;
    private TextView mTvReviewIntro;
    private TextView mTvReviewSore;
    private LinearLayout mLlReviewComplete;
    private RatingBar mRatingBar;
    private TextView mTvReviewSoreStatus;
    private Button mBtnReviewSubmit;
    private String noteId;
    private LinearLayout mLlReviewUnComplete;
    private LinearLayout mLlReview;
    private EditText mEditReviewInput;
    private TextView mTvReviewEdit;
    private TeachNoteModel teachNoteModel;
    /**
     * Review score shared by the rating bar listener, the loaded detail and the submit handler; it
     * is a float because the rating bar reports one.
     */
    private float score;
    /**
     * Note text from the last loaded detail, passed to the edit screen, so it is null until a
     * detail has arrived.
     */
    private String note;
    /**
     * Review text from the last loaded approved detail, put back into the input when the verifier
     * reopens their review.
     */
    private String verifyContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teaching_reflection_detail);
        // Order matters: the views must exist before any callback fills them, and the presenter
        // must exist before initData, otherwise initNoteModel skips the request without notice.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Runs on the main thread. Only an update event whose payload equals this screen's noteId
     * reloads the detail; events for other notes are ignored. A payload that is not a String
     * throws in the cast, and the catch logs it and drops it.
     */
    public void onEventMainThread(EventData eventData) {
        try {
            if (eventData != null) {
                if (eventData.getStrNet().equals("TYPE_TEACHING_REFLECTION_UPDATE")) {
                    String noteId = (String) eventData.getT();
                    if (!TextUtils.isEmpty(noteId) && noteId.equals(this.noteId)) {
                        initData();
                    }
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
     * Reads the note id from the launch extras on every call, so it also serves as the reload
     * path. With no extras nothing is requested, and an empty id counts as absent in
     * initNoteModel.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noteId = bundle.getString(NOTE_ID, "");
            initNoteModel();
        }
    }

    /**
     * Asks the presenter for the note together with the school and teacher ids from
     * GlobalVariable; the answer comes back in getTeachNoteDetail.
     */
    private void initNoteModel() {
        if (!TextUtils.isEmpty(noteId)) {
            if (teachingReflectionPresenter != null) {
                teachingReflectionPresenter.getTeachNoteDetail(
                        noteId,
                        GlobalVariable.getGlobalVariable().getSchoolId(),
                        GlobalVariable.getGlobalVariable().getTeacherId()
                );
            }
        }
    }

    private void initApiCallBack() {
        teachingReflectionPresenter = new TeachingReflectionPresenter(this, this);

    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("反思详情");

        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("编辑");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        // Its visibility is set later in getTeachNoteDetail; until then it keeps the layout's
        // default.
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);

        mTvReflectionTitle = findViewById(R.id.tv_reflection_title);
        mTvShowInfo = findViewById(R.id.tv_show_info);
        mTvReflectionIntro = findViewById(R.id.tv_reflection_intro);
        mImgReviewAuthorHeader = findViewById(R.id.img_review_author_header);
        mTvReviewAuthorName = findViewById(R.id.tv_review_author_name);
        mTvReviewTime = findViewById(R.id.tv_review_time);
        mTvReviewIntro = findViewById(R.id.tv_review_intro);
        mTvReviewSore = findViewById(R.id.tv_review_sore);
        mLlReviewComplete = findViewById(R.id.ll_review_complete);
        mRatingBar = findViewById(R.id.rating_bar);
        mTvReviewSoreStatus = findViewById(R.id.tv_review_sore_status);
        mBtnReviewSubmit = findViewById(R.id.btn_review_submit);
        mBtnReviewSubmit.setOnClickListener(this);
        mLlReviewUnComplete = findViewById(R.id.ll_review_un_complete);
        mLlReview = findViewById(R.id.ll_review);
        mEditReviewInput = findViewById(R.id.edit_review_input);
        // Maps the star count to a status label: 3 gives the pass label, 4 good, 5 excellent, and
        // any other value, such as 2 or 3.5, the fail label. The value is also kept in score for
        // submission.
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float score) {
                if (score == 3) {
                    mTvReviewSoreStatus.setText("合格");
                } else if (score == 4) {
                    mTvReviewSoreStatus.setText("较好");
                } else if (score == 5) {
                    mTvReviewSoreStatus.setText("优秀");
                } else {
                    mTvReviewSoreStatus.setText("不合格");
                }
                TeachingReflectionDetailActivity.this.score = score;
            }
        });
        mTvReviewEdit = findViewById(R.id.tv_review_edit);
        mTvReviewEdit.setOnClickListener(this);
        mReEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_review_submit:
                // Taps that ClickUtils reports as a fast double click are dropped, so one tap does
                // not post the review twice.
                if (!ClickUtils.isFastDoubleClick(R.id.btn_review_submit)) {
                    String content = mEditReviewInput.getText().toString();
                    // Empty review text stops the submission with a toast before any model is
                    // built.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.shortToastMessage(this, "请输入审阅内容");
                        return;
                    }
                    VerifyNoteModel verifyNoteModel = new VerifyNoteModel();
                    verifyNoteModel.setNoteId(noteId);
                    // The float score is truncated, e.g. 3.5 stars are sent as 3.
                    verifyNoteModel.setScore((int) score);
                    verifyNoteModel.setVerifyContent(content);
                    verifyNoteModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    if (teachingReflectionPresenter != null) {
                        teachingReflectionPresenter.postVerifyTeachNote(verifyNoteModel);
                    }
                }
                break;
            case com.ejhttpupload.R.id.re_edit:
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    // Opens the edit screen with FROM_TYPE 1 and the current note text and id;
                    // note is still null if the detail has not loaded yet.
                    Intent intent = new Intent(TeachingReflectionDetailActivity.this, AddTeachingReflectionActivity.class);
                    int type = 1;
                    startActivity(
                            intent.putExtra("FROM_TYPE", type)
                                    .putExtra("NOTE_CONTENT", note)
                                    .putExtra("NOTE_ID", noteId)
                    );
                }
                break;
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            // Lets the verifier revise an approved review. It swaps the finished panel for the
            // input panel and preloads the rating bar and text with the stored score and
            // verifyContent, so a new submission goes out through btn_review_submit.
            case R.id.tv_review_edit:
                mLlReviewComplete.setVisibility(View.GONE);
                mLlReviewUnComplete.setVisibility(View.VISIBLE);
                mRatingBar.setStar(score);
                mEditReviewInput.setText(verifyContent);
                mTvReviewEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void getTeachNoteDetail(TeachNoteModel teachNoteModel) {
        // A null result leaves the screen as it was.
        if (teachNoteModel == null) {
            return;
        }
        this.teachNoteModel = teachNoteModel;
        String activityName = teachNoteModel.getActivityName();
        mTvReflectionTitle.setText(TextUtils.isEmpty(activityName) ? "" : activityName);//反思标题
        StringBuffer sbShowInfo = new StringBuffer();
        String teacherName = teachNoteModel.getTeacherName();
        String activityDate = teachNoteModel.getActivityDate();
        String activityTypeName = teachNoteModel.getActivityTypeName();

        sbShowInfo.append(teacherName).append(" ").append(activityDate).append(" ").append(activityTypeName);
        mTvShowInfo.setText(sbShowInfo.toString());//教师名称 日期 活动类型

        this.note = teachNoteModel.getNote();
        mTvReflectionIntro.setText(TextUtils.isEmpty(note) ? "" : note);//反思简介

        String teacherId = teachNoteModel.getTeacherId();
        int verifyStatus = teachNoteModel.getVerifyStatus();
        // An empty or null owner id hides the edit button as well.
        if (!TextUtils.isEmpty(teacherId)) {
            //编辑按钮显示与隐藏：教师id与当前教师相同且未审核通过时显示
            if (teacherId.equals(GlobalVariable.getGlobalVariable().getTeacherId())) {
                if (verifyStatus != 1) {
                    mReEdit.setVisibility(View.VISIBLE);
                } else {
                    mReEdit.setVisibility(View.GONE);
                }
            } else {
                mReEdit.setVisibility(View.GONE);
            }
        } else {
            mReEdit.setVisibility(View.GONE);
        }
        int canVerify = teachNoteModel.getCanVerify();
        //审核状态
        if (verifyStatus == 1) {
            //审核通过
            mLlReviewComplete.setVisibility(View.VISIBLE);
            mLlReviewUnComplete.setVisibility(View.GONE);
            // For an approved note, fills the verifier's photo, name, time, score and text.
            String verifierHeadPhoto = teachNoteModel.getVerifierHeadPhoto();
            ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(verifierHeadPhoto, mImgReviewAuthorHeader), mImgReviewAuthorHeader);//审阅头像
            String verifierName = teachNoteModel.getVerifierName();
            mTvReviewAuthorName.setText(TextUtils.isEmpty(verifierName) ? "" : verifierName);//审阅人
            String verifyTime = teachNoteModel.getVerifyTime();
            mTvReviewTime.setText(TextUtils.isEmpty(verifyTime) ? "" : verifyTime);//审阅时间
            // Stores the score in the shared field so a later re-edit can preload it. setText
            // prints the float, so a score of 4 appears as 4.0.
            this.score = teachNoteModel.getScore();
            mTvReviewSore.setText(score + "");//审阅评分
            this.verifyContent = teachNoteModel.getVerifyContent();
            mTvReviewIntro.setText(TextUtils.isEmpty(verifyContent) ? "" : verifyContent);//审核内容
            // The re-edit link is shown only when the verifier is the current teacher; an empty
            // verifier id hides it.
            if (TextUtils.isEmpty(teachNoteModel.getVerifierId())) {
                mTvReviewEdit.setVisibility(View.GONE);
            } else {
                if (teachNoteModel.getVerifierId().equals(GlobalVariable.getGlobalVariable().getTeacherId())) {
                    mTvReviewEdit.setVisibility(View.VISIBLE);
                } else {
                    mTvReviewEdit.setVisibility(View.GONE);
                }
            }
        } else if (verifyStatus == 0) {
            //待审核：canVerify为1时显示审核区域
            if (canVerify == 1) {
                // A pending note shows the input area only when canVerify is 1; in every other
                // case the panels keep their current visibility.
                mLlReviewUnComplete.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void postDelTeachNote(boolean isDel) {

    }

    @Override
    public void postVerifyTeachNote(boolean isSuccess) {
        // On success the detail is fetched again to show the saved review, and the verify event
        // lets the list screen reload. On failure only a toast is shown.
        if (isSuccess) {
            initNoteModel();
            EventBus.getDefault().post(new EventData("TYPE_TEACHING_REFLECTION_VERIFY"));
        } else {
            ToastUtils.shortToastMessage(this, "提交失败");
        }
    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

}
