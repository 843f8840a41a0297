/*
 * Shows one teaching reflection note for review, looked up by the note id passed in the arguments.
 * The presenter loads the note into getTeachNoteDetail, which fills the header and text and then
 * shows either the finished-review panel or the review input panel. The fields score and
 * verifyContent are shared between the loaded review, the rating bar and the edit link, so editing
 * starts from the last saved values. Submitting sends a VerifyNoteModel through the presenter; on
 * success postVerifyTeachNote reloads the note and posts an EventBus event.
 */
package melvelor.teacher.teaching.teaching_reflection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseFragment;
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
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.teaching.mvp.model.TeachNoteModel;
import melvelor.teacher.teaching.mvp.model.VerifyNoteModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingReflectionContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingReflectionPresenter;

/**
 * 功能：教学反思审阅
 */
public class TeachingReflectionReviewFragment extends BaseFragment implements View.OnClickListener, ITeachingReflectionContract.ITeacherReflectionDetailView{

    /**
     * Argument key that getInstance writes and onCreate reads.
     */
    public static final String NOTE_ID = "NOTE_ID";

    /**
     * Stays null without arguments and becomes "" if the key is missing; initData sends no request
     * in either case.
     */
    private String noteId;
    /**
     * Cached root view, so later onCreateView calls return the same layout without inflating it or
     * loading it again.
     */
    private View view;
    private TeachNoteModel teachNoteModel;
    private TeachingReflectionPresenter teachingReflectionPresenter;

    /**
     * Review text of the loaded note, used to prefill the input when the edit link is tapped.
     */
    private String verifyContent;
    /**
     * Holds the loaded review score, or the rating bar's latest value once the user changes it;
     * submitted truncated to int.
     */
    private float score;
    private String note;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            // A missing key falls back to "".
            noteId = bundle.getString(NOTE_ID, "");
        }
    }

    public static TeachingReflectionReviewFragment getInstance(String noteId){
        TeachingReflectionReviewFragment fragment = new TeachingReflectionReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NOTE_ID, noteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must exist before the detail callback writes to them, and
        // initData needs the presenter that initApiCallBack creates.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_teaching_reflection_review, null);
            initView(view);
            initApiCallBack();
            initData();
        }
        return view;
    }

    private void initApiCallBack() {
        teachingReflectionPresenter = new TeachingReflectionPresenter(getActivity(), this);
    }

    private void initData(){
        // Loads the note for the current school and teacher, but only with a non-empty id and a
        // presenter.
        if(!TextUtils.isEmpty(noteId) && null != teachingReflectionPresenter){
            teachingReflectionPresenter.getTeachNoteDetail(noteId, GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    private TextView mTvReflectionTitle;
    private TextView mTvShowInfo;
    private TextView mTvReflectionIntro;
    private TextView mTvReviewEdit;
    private ImageViewFillet mImgReviewAuthorHeader;
    private TextView mTvReviewAuthorName;
    private TextView mTvReviewTime;
    private TextView mTvReviewIntro;
    private TextView mTvReviewSore;
    private LinearLayout mLlReviewComplete;
    private RatingBar mRatingBar;
    private TextView mTvReviewSoreStatus;

    private EditText mEditReviewInput;
    private Button mBtnReviewSubmit;
    private LinearLayout mLlReviewUnComplete;

    private LinearLayout mLlReview;

    private void initView(View view){
        mTvReflectionTitle = view.findViewById(R.id.tv_reflection_title);
        mTvShowInfo = view.findViewById(R.id.tv_show_info);
        mTvReflectionIntro = view.findViewById(R.id.tv_reflection_intro);
        mTvReviewEdit = view.findViewById(R.id.tv_review_edit);
        mTvReviewEdit.setOnClickListener(this);
        mImgReviewAuthorHeader = view.findViewById(R.id.img_review_author_header);
        mTvReviewAuthorName = view.findViewById(R.id.tv_review_author_name);
        mTvReviewTime = view.findViewById(R.id.tv_review_time);
        mTvReviewIntro = view.findViewById(R.id.tv_review_intro);
        mTvReviewSore = view.findViewById(R.id.tv_review_sore);
        mLlReviewComplete = view.findViewById(R.id.ll_review_complete);
        mRatingBar = view.findViewById(R.id.rating_bar);
        mTvReviewSoreStatus = view.findViewById(R.id.tv_review_sore_status);

        mEditReviewInput = view.findViewById(R.id.edit_review_input);
        mBtnReviewSubmit = view.findViewById(R.id.btn_review_submit);
        mBtnReviewSubmit.setOnClickListener(this);
        mLlReviewUnComplete = view.findViewById(R.id.ll_review_un_complete);

        mLlReview = view.findViewById(R.id.ll_review);

        // Maps the star count to a status label by exact float equality: 3, 4 and 5 get their own
        // labels, and everything else, such as 2 or 3.5, gets the "not qualified" label.
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                if(RatingCount == 3){
                    mTvReviewSoreStatus.setText("合格");
                }else if(RatingCount == 4){
                    mTvReviewSoreStatus.setText("较好");
                }else if(RatingCount == 5){
                    mTvReviewSoreStatus.setText("优秀");
                }else{
                    mTvReviewSoreStatus.setText("不合格");
                }
                // The score is stored for every rating, including those that fall into the else
                // branch.
                score = RatingCount;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_review_submit : //提交
                if(!ClickUtils.isFastDoubleClick(R.id.btn_review_submit)){
                    String inputReviewContent = mEditReviewInput.getText().toString();
                    // Only empty text is rejected; whitespace-only input passes, because
                    // TextUtils.isEmpty does not trim.
                    if(TextUtils.isEmpty(inputReviewContent)){
                        ToastUtils.shortToastMessage(getActivity(), "请输入审阅内容");
                        return;
                    }

                    VerifyNoteModel verifyNoteModel = new VerifyNoteModel();
                    verifyNoteModel.setNoteId(noteId);
                    // The cast truncates a fractional rating, so 4.5 is sent as 4.
                    verifyNoteModel.setScore((int) score);
                    verifyNoteModel.setVerifyContent(inputReviewContent);
                    verifyNoteModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());

                    if(null != teachingReflectionPresenter){
                        teachingReflectionPresenter.postVerifyTeachNote(verifyNoteModel);
                    }
                }
                break;

            // Switches from the finished panel to the input panel, prefilled with the saved score
            // and text, and hides the edit link.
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
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void getTeachNoteDetail(TeachNoteModel teachNoteModel) {
        // A null result is ignored and the views stay as they were.
        if(null == teachNoteModel){
            return;
        }
        this.teachNoteModel = teachNoteModel;

        String activityName = teachNoteModel.getActivityName();
        mTvReflectionTitle.setText(TextUtils.isEmpty(activityName) ? "" : activityName);

        StringBuffer stringBuffer = new StringBuffer();
        String teacherName = teachNoteModel.getTeacherName();
        String addDate = teachNoteModel.getAddDate();;
        // Parses addDate with the yyyy-MM-dd pattern to get the weekday label shown after the
        // date.
        String dateToWeek = DateUtil.getWeek(DateUtil.stringtoDate(addDate, "yyyy-MM-dd"));
        String activityTypeName = teachNoteModel.getActivityTypeName();
        // StringBuffer.append writes a null String as "null", so a missing teacher name or type
        // name appears as that word in the info line.
        stringBuffer.append(teacherName).append(" ").append(addDate).append(" ").append(dateToWeek).append(" ").append(activityTypeName);

        mTvShowInfo.setText(stringBuffer.toString());

        note = teachNoteModel.getNote();
        mTvReflectionIntro.setText(TextUtils.isEmpty(note) ? "" : note);

        int verifyStatus = teachNoteModel.getVerifyStatus();
        int canVerify = teachNoteModel.getCanVerify();
        //审阅状态（0未审阅,1已审阅）
        if(verifyStatus == 1){ //已审阅
            mLlReviewComplete.setVisibility(View.VISIBLE);
            mLlReviewUnComplete.setVisibility(View.GONE);

            String verifierHeadPhoto = teachNoteModel.getVerifierHeadPhoto();
            ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(verifierHeadPhoto, mImgReviewAuthorHeader), mImgReviewAuthorHeader);

            String verifierName = teachNoteModel.getVerifierName();
            mTvReviewAuthorName.setText(TextUtils.isEmpty(verifierName) ? "" : verifierName);

            score = teachNoteModel.getScore();
            // The float score shows with a decimal, e.g. 4 shows as "4.0".
            mTvReviewSore.setText(score + "");
            verifyContent = teachNoteModel.getVerifyContent();
            mTvReviewIntro.setText(TextUtils.isEmpty(verifyContent) ? "" : verifyContent);

            // Only the teacher who wrote the review gets the edit link.
            if(!TextUtils.isEmpty(teachNoteModel.getVerifierId()) &&
                    teachNoteModel.getVerifierId().equals(GlobalVariable.getGlobalVariable().getTeacherId())){
                mTvReviewEdit.setVisibility(View.VISIBLE);
            }else{
                mTvReviewEdit.setVisibility(View.GONE);
            }

        }else if(verifyStatus == 0){ //未审阅
            // An unreviewed note shows the input panel only when canVerify is 1; otherwise, and
            // for any other status value, the panel visibility is left as it is.
            if(canVerify == 1){ //能审阅
                mLlReviewUnComplete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void postVerifyTeachNote(boolean resSucc) {
        // On success the note is requested again, so the screen redraws from server data, and a
        // typed event is posted so other subscribers can refresh.
        if (resSucc) {
            //重新加载
            initData();
            EventBus.getDefault().post(new EventData<>("TYPE_TEACHING_REFLECTION_VERIFY"));
        } else {
            ToastUtils.shortToastMessage(getActivity(), "提交失败");
        }
    }

    @Override
    public void postDelTeachNote(boolean resSucc) {

    }
}
