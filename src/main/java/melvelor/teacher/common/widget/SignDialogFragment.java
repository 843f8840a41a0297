/*
 * A full-screen, frameless dialog that lets a teacher record a missed sign-in or sign-out at the
 * normal time, at the current clock time, or at a custom time that a listener chooses. Callers set
 * signType, the date and either a per-student model with onSignDialogListen, or the batch flag
 * with onSignDialogBatchListen, before the view is created, because initData reads them at that
 * point. Each option first dismisses the dialog, then builds a "selDate HH:mm" string and passes
 * it to whichever listeners are set. If both listeners are set, both are notified. The normal in
 * and out times come from the GlobalVariable singleton.
 */
package melvelor.teacher.common.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.DateUtils;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignOutModel;
import melvelor.teacher.common.GlobalVariable;

import java.util.Date;

/**
 * 签到补签
 */
public class SignDialogFragment extends DialogFragment implements View.OnClickListener {

    private View  view;
    private RelativeLayout mReClose;
    private TextView mTxtSignChildName;
    private TextView mTxtSignTimeTag;
    private TextView mTxtSignTime;

    private TextView mTxtNowTime;
    private TextView mTxtCustom;

    private onSignDialogListen mListen;
    private onSignDialogBatchListen mBatchListen;
    private DayStudentAttendlistModel mSignAndDutyModel;
    public static final int SIGN_IN = 0;//签到
    public static final int SIGN_OUT = 1;//签退
    /**
     * -1 means no type was chosen yet; initData throws when it is still -1, so setSignType must be
     * called before the dialog is shown.
     */
    private int signType = -1;
    private String classId;
    private String selDate;
    /**
     * Only affects the labels, and only when no student model is set; the click handler picks its
     * path from the listeners, not from this flag.
     */
    private boolean isBatchSign;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSelDate(String selDate) {
        this.selDate = selDate;
    }

    /**
     * 批量补签
     */
    public void setBatchSign(boolean batchSign) {
        isBatchSign = batchSign;
    }

    /**
     * 设置补签类型
     *
     * @param signType 签到\签退
     */
    public void setSignType(int signType) {
        this.signType = signType;
    }

    /**
     * Supplies the student name, student id and sign status id; when it is set, the single-student
     * labels and callbacks take precedence.
     */
    public void setSignAndDutyModel(DayStudentAttendlistModel signAndDutyModel) {
        this.mSignAndDutyModel = signAndDutyModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog dismisses it without notifying any listener.
        getDialog().setCanceledOnTouchOutside(true);
        View   view = inflater.inflate(R.layout.fragment_sign_supplement, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);      //消除边距
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // -1 is the value of MATCH_PARENT, so together with the zero decor padding the transparent
        // window fills the whole screen.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);

        // initView must run first, because initData writes into the text views it looks up.
        initView(view);
        initData();

        return view;
    }

    private void initData() {
        if(signType == -1){
            throw new NullPointerException("没有当前选项");
        }
        else if(mSignAndDutyModel != null){
            // Builds the heading from the student name; an empty or missing name gives "为小朋友补签".
            mTxtSignChildName.setText("为" + (TextUtils.isEmpty(mSignAndDutyModel.getStudentName())?"":mSignAndDutyModel.getStudentName()) + "小朋友补签");
            // For SIGN_IN or SIGN_OUT this yields the matching tag. For any other value both the
            // batch and the non-batch branches end in an empty string.
            mTxtSignTimeTag.setText(signType == SIGN_IN?"签到时间":signType == SIGN_OUT?"签退时间":
                    (isBatchSign?(signType == SIGN_IN?"批量签到":signType == SIGN_OUT?"批量签退":""):""));
            mTxtSignTime.setText("正常时间: "+(signType == SIGN_IN?GlobalVariable.getGlobalVariable().getInTime():signType == SIGN_OUT?GlobalVariable.getGlobalVariable().getOutTime():""));
            // Shows the time when the dialog opened; the click handler reads the clock again, so
            // the saved time can differ from this label.
            mTxtNowTime.setText("当前时间:"+ DateUtils.dateToString(new Date(), "HH:mm")+"");
        }
        else if(isBatchSign){
            mTxtSignChildName.setText(isBatchSign?(signType == SIGN_IN?"批量签到":signType == SIGN_OUT?"批量签退":""):"");
            mTxtSignTimeTag.setText(signType == SIGN_IN?"签到时间":signType == SIGN_OUT?"签退时间":"");
            mTxtSignTime.setText("正常时间: "+(signType == SIGN_IN?GlobalVariable.getGlobalVariable().getInTime():signType == SIGN_OUT?GlobalVariable.getGlobalVariable().getOutTime():""));
            mTxtNowTime.setText("当前时间:"+ DateUtils.dateToString(new Date(), "HH:mm")+"");
        }
    }

    private void initView(View view) {
        mReClose = view.findViewById(R.id.re_close);
        mReClose.setOnClickListener(this);
        mTxtSignChildName = view.findViewById(R.id.txt_sign_child_name);
        mTxtSignTimeTag = view.findViewById(R.id.txt_sign_time_tag);
        mTxtSignTime = view.findViewById(R.id.txt_sign_time);
        mTxtSignTime.setOnClickListener(this);
        mTxtNowTime = view.findViewById(R.id.txt_now_time);
        mTxtNowTime.setOnClickListener(this);
        mTxtCustom = view.findViewById(R.id.txt_custom);
        mTxtCustom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every option dismisses first and then notifies; the close button only dismisses.
        switch (v.getId()) {
            default:
                break;
            case R.id.re_close:
                dismiss();
                break;
            // Normal-time option. With an in-time of 08:00, the sign time becomes selDate followed
            // by " 08:00".
            case R.id.txt_sign_time:
                dismiss();
                if(mSignAndDutyModel!=null && mListen!=null){
                    if(signType == SIGN_IN){
                        StudentSignInModel signInModel = new StudentSignInModel();
                        // A missing status id is sent as an empty string rather than null.
                        signInModel.setSignStatusId(!TextUtils.isEmpty(mSignAndDutyModel.getSignStatusId())? mSignAndDutyModel.getSignStatusId():"");
                        signInModel.setStudentId(mSignAndDutyModel.getStudentId());
                        // Falls back to the globally active class when no class id was given. The
                        // sign-out model below is built without a class id.
                        signInModel.setClassId(TextUtils.isEmpty(classId)?GlobalVariable.getGlobalVariable().getActiveClassId():classId);
                        signInModel.setSignTime(selDate+" "+ GlobalVariable.getGlobalVariable().getInTime());
                        mListen.signIn(signInModel);
                    }else if(signType == SIGN_OUT){
                        StudentSignOutModel  signOutModel = new StudentSignOutModel();
                        signOutModel.setSignStatusId(!TextUtils.isEmpty(mSignAndDutyModel.getSignStatusId())? mSignAndDutyModel.getSignStatusId():"");
                        signOutModel.setStudentId(mSignAndDutyModel.getStudentId());
                        signOutModel.setSignTime(selDate+" "+ GlobalVariable.getGlobalVariable().getOutTime());
                        mListen.signOut(signOutModel);
                    }
                }
                // The batch path needs only the batch listener; it does not need the student
                // model.
                if(mBatchListen != null){
                    if(signType == SIGN_IN){
                        mBatchListen.sign(selDate+" "+ GlobalVariable.getGlobalVariable().getInTime(), signType);
                    }else if(signType == SIGN_OUT){
                        mBatchListen.sign(selDate+" "+ GlobalVariable.getGlobalVariable().getOutTime(), signType);
                    }
                }
                break;
            case R.id.txt_now_time:
                dismiss();
                // Captured at click time. If the dialog opened at 08:59 and the user taps at
                // 09:01, the saved time is 09:01.
                String  nowTime = DateUtils.dateToString(new Date(), "HH:mm");
                if(mSignAndDutyModel!=null && mListen!=null){
                    if(signType == SIGN_IN){
                        StudentSignInModel signInModel = new StudentSignInModel();
                        signInModel.setSignStatusId(!TextUtils.isEmpty(mSignAndDutyModel.getSignStatusId())? mSignAndDutyModel.getSignStatusId():"");
                        signInModel.setStudentId(mSignAndDutyModel.getStudentId());
                        signInModel.setClassId(TextUtils.isEmpty(classId)?GlobalVariable.getGlobalVariable().getActiveClassId():classId);
                        signInModel.setSignTime(selDate+" "+ nowTime);
                        mListen.signIn(signInModel);
                    }else if(signType == SIGN_OUT){
                        StudentSignOutModel  signOutModel = new StudentSignOutModel();
                        signOutModel.setSignStatusId(!TextUtils.isEmpty(mSignAndDutyModel.getSignStatusId())? mSignAndDutyModel.getSignStatusId():"");
                        signOutModel.setStudentId(mSignAndDutyModel.getStudentId());
                        signOutModel.setSignTime(selDate+" "+ nowTime);
                        mListen.signOut(signOutModel);
                    }
                }
                if(mBatchListen !=null){
                    // Passes signType through unchecked, whereas the normal-time branch notifies
                    // only for SIGN_IN or SIGN_OUT.
                    mBatchListen.sign(selDate+" "+ nowTime, this.signType);
                }
                break;
            // No time is built here; choosing the time is left to the listener, which receives the
            // type and, for a single student, the ids.
            case R.id.txt_custom:
                dismiss();
                if(mSignAndDutyModel != null && mListen != null){
                    mListen.custom(mSignAndDutyModel.getStudentId(), !TextUtils.isEmpty(mSignAndDutyModel.getSignStatusId())?mSignAndDutyModel.getSignStatusId():"",this.signType);
                }
                if(mBatchListen !=null){
                    mBatchListen.custom(this.signType);
                }
                break;
        }
    }

    /**
     * Single-student callbacks; each model already carries the full "date HH:mm" sign time.
     */
    public interface onSignDialogListen {
        void signIn(StudentSignInModel model);

        void signOut(StudentSignOutModel model);

        /**
         * 自定义签到/签退时间
         * @param signType 签到还是签退  1签退
         */
        void custom(String studentId, String signStatusId, int signType);
    }


    public void setListen(onSignDialogListen listen) {
        this.mListen = listen;
    }

    /**
     * Setting both listeners makes every option notify both.
     */
    public void setBatchListen(onSignDialogBatchListen batchListen) {
        this.mBatchListen = batchListen;
    }

    /**
     * 考勤签到签退批量补签
     */
    public interface onSignDialogBatchListen{
        /**
         * time is "selDate HH:mm"; signinorout is the dialog's signType.
         */
        void sign(String time, int signinorout);

        /**
         * 自定义签到/签退时间
         * @param signType 签到还是签退  1签退
         */
        void custom(int signType);
    }
}
