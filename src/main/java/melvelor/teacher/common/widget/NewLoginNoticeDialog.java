/*
 * Shows a full-screen notice dialog whose layout and buttons depend on one of three string types
 * given to the constructor. The types are a first-login prompt that opens the local file picker,
 * an exam prompt that opens the exam screen with a paper id, and a daily-test status card with an
 * image and text. The modal-in animation is loaded at construction, onCreate picks the layout and
 * wires its views, and onStart plays the animation on the content view. The status values are read
 * while the dialog is first created, so setDayInfoModel must be called before it is shown.
 */
package melvelor.teacher.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.annotation.StyleRes;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.PhoneLocalSelFileActivity;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.home.exam.ExamActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹出的dialog
 */
public class NewLoginNoticeDialog extends Dialog implements View.OnClickListener {
    /**
     * These are the three type values accepted by the constructor; initSetContentView, initViews
     * and onStart each branch on them, so a new type needs a case in all three.
     */
    public static final String TYPE_EXAM_STATUS = "type_exam_rest";
    public static final String TYPE_EXAM_NOICE = "type_exam_noice";
    public static final String TYPE_NEW_MIND_NOICE = "type_new_mind_noice";

    private String type;//dialog类型
    private String mTaskId;
    private Context mContext;
    String mStatus;//状态
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    /**
     * Drawable resource id for the status image, filled by setDayInfoModel and read only for
     * TYPE_EXAM_STATUS.
     */
    int imgId;

    @StringDef({TYPE_EXAM_STATUS, TYPE_EXAM_NOICE, TYPE_NEW_MIND_NOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoiceDialogType {
    }

    /**
     * The type must be one of the NoiceDialogType values, because any other value sets no layout
     * in onCreate; the animations are loaded here so onStart can rely on them.
     */
    public NewLoginNoticeDialog(@NonNull Context context, @StyleRes int themeResId, String type) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        init();

    }

    private void init() {
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        initSetContentView();
        // Sizing the window to the full screen width and height after setContentView makes the
        // dialog cover the screen with its layout centered; the content view captured next is the
        // target of the entrance animation.
        Window mWindow = getWindow();
        // 一些必须的设置，保证 view 能够充满全屏
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.width = ScreenUtils.getScreenWidth(mContext);

        mWindow.setAttributes(params);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void initSetContentView() {
        switch (type) {
            /*输出心得初次登陆*/
            case TYPE_NEW_MIND_NOICE:
                setContentView(R.layout.mind_fist_login_dialog);
                initViews();

                break;
            case TYPE_EXAM_NOICE:
                /*考试提示弹出*/
                setContentView(R.layout.exam_day);//登录后考试提示
                initViews();

                break;
            case TYPE_EXAM_STATUS:
                /*每日测试状态*/
                setContentView(R.layout.daily_test_wrong_title_dialog_bg);
                initViews();

                break;
        }


    }

    /*初始化控件*/
    private void initViews() {
        // Each type's view ids exist only in its own layout, so this must run right after
        // setContentView for the same type.
        switch (type) {
            /*输出心得初次登陆*/
            case TYPE_NEW_MIND_NOICE:
                ImageView mImgClose = findViewById(R.id.img_close);
                Button mBtnMind = findViewById(R.id.btn_edit_mind);
                mImgClose.setOnClickListener(this);
                mBtnMind.setOnClickListener(this);
                break;
            case TYPE_EXAM_NOICE:
                TextView mStartExam = findViewById(R.id.tv_exam_start);
                ImageView mImgCancel = findViewById(R.id.img_exam_dilog_close);
                mStartExam.setOnClickListener(this);
                mImgCancel.setOnClickListener(this);
                break;
            case TYPE_EXAM_STATUS:
                ImageView mImgCancelStatus = findViewById(R.id.img_exam_status_close);
                TextView mTxtStatus = findViewById(R.id.tv_exam_status);
                ImageView mImgDailyTest = findViewById(R.id.img_daily_test_status);
                // imgId and mStatus come from setDayInfoModel; since this runs once from onCreate,
                // values set after the dialog was created are not shown.
                mImgDailyTest.setImageResource(imgId);
                mTxtStatus.setText(mStatus);
                mImgCancelStatus.setOnClickListener(this);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // All three types play the same entrance animation each time the dialog starts.
        if (type == TYPE_NEW_MIND_NOICE)
            mDialogView.startAnimation(mModalInAnim);
        else if (type == TYPE_EXAM_NOICE)
            mDialogView.startAnimation(mModalInAnim);
        else if (type == TYPE_EXAM_STATUS)
            mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void onClick(View v) {
        // The close buttons of all three layouts just dismiss. The two action buttons start an
        // activity with FLAG_ACTIVITY_SINGLE_TOP, which reuses the target if it is already on top,
        // and then dismiss.
        switch (v.getId()) {
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.btn_edit_mind:
                Intent intent = new Intent(getContext(), PhoneLocalSelFileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
                this.dismiss();
                break;
            case R.id.tv_exam_start:
                Intent examIntent = new Intent(getContext(), ExamActivity.class);
                // mTaskId is read at click time, so setTaskId may be called any time before the
                // user taps start; if it was never called, the extra is null.
                examIntent.putExtra("paper_id", mTaskId);
                examIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(examIntent);
                this.dismiss();
                break;
            case R.id.img_exam_dilog_close:
                this.dismiss();
                break;
            case R.id.img_exam_status_close:
                this.dismiss();
                break;


        }
    }

    /*跳转考试*/
    public void setTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    /*每日测试监听回调参数*/
    public void setDayInfoModel(int status, String txtDes) {
        // status is stored as a drawable resource id for the image, and txtDes is the text shown
        // with it.
        this.imgId = status;
        this.mStatus = txtDes;

    }


}
