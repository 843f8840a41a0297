/*
 * Lets a teacher sign in or sign out a chosen set of students in one batch for one date. The
 * starting intent gives the mode (0 sign-in, 1 sign-out), the student list and the date. onCreate
 * runs initView before initData, because initData writes into the views that initView looks up.
 * Row taps arrive in signChildIsSign and the header toggle selects or clears all rows. Both keep
 * the button label as "mode count". The button opens SignDialogFragment. Its chosen or custom
 * time, together with the adapter's selected students and status ids, becomes a batch model for
 * the presenter, whose result callback closes the screen on success.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.adapter.SignStudentBatchAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.BatchSignOutModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.CheckDutyBatchSignPresenter;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.SignDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class SignStudentBatchActivity extends MVPBaseActivity<ICheckInOutDutyContract.ICheckDutyBatchSignView, CheckDutyBatchSignPresenter> implements View.OnClickListener, SignStudentBatchAdapter.OnSignChildBatchListen, ICheckInOutDutyContract.ICheckDutyBatchSignView {

    /**
     * Intent extra keys for starting this screen. SIGN_MODELS holds the text "SIGN_MODES", so
     * callers should pass the constant and not a literal.
     */
    public static final String SIGN_TYPE = "SIGN_TYPE";
    public static final String SIGN_MODELS = "SIGN_MODES";
    public static final String SEL_DATE = "SEL_DATE";

    private RelativeLayout mReReturn;
    private TextView mTvTitle, mTxtAllSel;
    private RecyclerView mRecyclerView;
    private Button mBtnSignBatch;
    private RelativeLayout mReEdit;
    private SignStudentBatchAdapter mSignChildBatchAdapter;
    /**
     * Students passed in by the caller. The adapter is built on this list, so the adapter stays
     * null when the list is missing or empty.
     */
    private ArrayList<DayStudentAttendlistModel> mSignAndDutyModels;

    // 0:签到  1:签离
    private int signType = -1;
    /**
     * Date passed by the caller. It is handed to the sign dialog and put in front of custom picker
     * times.
     */
    private String mSelDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_child_batch);
        initView();
        initData();
    }

    @Override
    protected CheckDutyBatchSignPresenter createPresenter() {
        CheckDutyBatchSignPresenter signBatchPresenter = new CheckDutyBatchSignPresenter(this);
        signBatchPresenter.attachView(this);
        return signBatchPresenter;
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            signType = extras.getInt(SIGN_TYPE,-1);
            // With no mode in the extras the method stops here, leaving the title, the button text
            // and the list unset.
            if (signType == -1){
                return;
            }
            String title = "";
            if (signType == 0){
                title = "批量签到";
            }else if(signType == 1){
                title = "批量签退";
            }
            mTvTitle.setText(title);
            String btnText = "";
            if (signType == 0){
                btnText = "签到";
            }else if(signType == 1){
                btnText = "签退";
            }
            mBtnSignBatch.setText(btnText);
            mSignAndDutyModels = extras.getParcelableArrayList(SIGN_MODELS);
            mSelDate = extras.getString(SEL_DATE,"");
            // An empty date stops setup before the adapter exists. Select-all and both sign paths
            // then return early on the null adapter.
            if (TextUtils.isEmpty(mSelDate)){
                return;
            }
            // The adapter is created only for a non-empty list. The activity listens to its row
            // taps through signChildIsSign.
            if (null != mSignAndDutyModels && mSignAndDutyModels.size() > 0) {
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mSignChildBatchAdapter = new SignStudentBatchAdapter(this, mSignAndDutyModels);
                mSignChildBatchAdapter.setListen(this);
                mRecyclerView.setAdapter(mSignChildBatchAdapter);
            }
        }
    }

    private void initView() {
        // The back, title, list and header-edit ids come from com.ejhttpupload.R. The right header
        // item is reused as the select-all toggle, coloured #38C1BA.
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mBtnSignBatch = findViewById(R.id.btn_sign_batch);
        mBtnSignBatch.setOnClickListener(this);
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTxtAllSel = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTxtAllSel.setText("全选");
        mTxtAllSel.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_batch:
                // 批量班级签到/签退
                synchronized (SIGN_TYPE){
                    showSignDialogFragment();
                }
                break;
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                if (mTxtAllSel == null) {
                    return;
                }
                if (null == mSignChildBatchAdapter){
                    return;
                }
                // The toggle state is read from the label text itself, so the label must stay
                // exactly "全选" or "取消全选". Example: with 12 students in sign-in mode, tapping "全选"
                // marks all rows and the button reads "签到 12".
                if ( mTxtAllSel.getText().equals("全选")){
                    mSignChildBatchAdapter.changeStatusAll(true);
                    mTxtAllSel.setText("取消全选");

                    ArrayList<DayStudentAttendlistModel> mds = mSignChildBatchAdapter.getMds();
                    // If the adapter has no list, the header label has already changed but the
                    // button keeps its old look.
                    if (null == mds){
                        return;
                    }
                    mBtnSignBatch.setSelected(true);
                    mBtnSignBatch.setTextColor(Color.parseColor("#FFFFFF"));
                    String btnText = "";
                    if (signType == 0){
                        btnText = "签到 " +  mds.size();
                    }else if(signType == 1){
                        btnText = "签退 " +  mds.size();
                    }
                    mBtnSignBatch.setText(btnText);
                }else if (mTxtAllSel.getText().equals("取消全选")){
                    mBtnSignBatch.setSelected(false);
                    mSignChildBatchAdapter.changeStatusAll(false);
                    mTxtAllSel.setText("全选");
                    mBtnSignBatch.setTextColor(Color.parseColor("#333333"));
                    String btnText = "";
                    if (signType == 0){
                        btnText = "签到 " +  0;
                    }else if(signType == 1){
                        btnText = "签退 " +  0;
                    }
                    mBtnSignBatch.setText(btnText);
                }

                break;
        }
    }

    private void showSignDialogFragment(){
        SignDialogFragment signDialogFragment = new SignDialogFragment();
        signDialogFragment.setBatchListen(new SignDialogFragment.onSignDialogBatchListen() {
            @Override
            public void sign(String time, int signType) {
                // Without an adapter there is no selection to send, so nothing is posted.
                if (null == mSignChildBatchAdapter){
                    return;
                }
                // The sign-in model also carries the active class id from GlobalVariable. The
                // sign-out model built below is given no class id.
                if (signType == 0){
                    // 班级签到
                    BatchSignInModel batchSignInModel = new BatchSignInModel();
                    // 签到时间
                    batchSignInModel.setSignTime(time);
                    // 班级id
                    batchSignInModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                    // 学生id
                    batchSignInModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    // 状态id
                    batchSignInModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                    // The presenter answers through postBatchSignIn(boolean).
                    mPresenter.postBatchSignIn(batchSignInModel);
                }else if (signType == 1){
                    // 班级签退
                    BatchSignOutModel batchSignOutModel = new BatchSignOutModel();
                    // 状态id
                    batchSignOutModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                    // 学生id
                    batchSignOutModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    // 签退时间
                    batchSignOutModel.setSignTime(time);
                    mPresenter.postBatchSignOut(batchSignOutModel);
                }
            }

            @Override
            public void custom(int signType) {
                // 自定义
                selTheDayTime(signType);
            }
        });
        // Marks the dialog as batch mode and passes the date and mode before it is shown.
        signDialogFragment.setBatchSign(true);
        signDialogFragment.setSelDate(mSelDate);
        signDialogFragment.setSignType(signType);
        signDialogFragment.show(getSupportFragmentManager(),"signDialogFragment");
    }

    @Override
    public void signChildIsSign(boolean sign,String signStr) {
        try {
            if (null != mSignChildBatchAdapter) {
                // The row's flag is passed inverted, so a row reported as signed is toggled to the
                // other state in the adapter.
                mSignChildBatchAdapter.changeSignStatus(!sign,signStr);
                // 获取数量
                int selSize = mSignChildBatchAdapter.getSelNumber();
                mBtnSignBatch.setTextColor(selSize>0? Color.parseColor("#FFFFFF"):Color.parseColor("#333333"));
                mBtnSignBatch.setSelected(selSize != 0);
                String btnText = "";
                if (signType == 0){
                    btnText = "签到 " +  selSize;
                }else if(signType == 1){
                    btnText = "签退 " + selSize;
                }
                mBtnSignBatch.setText(btnText);
                ArrayList<DayStudentAttendlistModel> mds = mSignChildBatchAdapter.getMds();
                int allSize = mds.size();
                if (allSize == selSize){
                    mTxtAllSel.setText("取消全选");
                }
                if (selSize < allSize){
                    mTxtAllSel.setText("全选");
                }
            }
        }catch (Exception e){
            // Any exception, for example from a null list in getMds, is printed. The button and
            // header may then be left partly updated.
            e.printStackTrace();
        }
    }


    /**
     * 自定义时间对话框
     *
     */
    private void selTheDayTime(int signType) {

        final Calendar ca = Calendar.getInstance();
        int mHour = ca.get(Calendar.HOUR_OF_DAY);
        int mMinute = ca.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                String shour;
                String sminute;
                // Hour and minute are zero-padded to two digits. Example: 9 and 5 become "09" and
                // "05".
                if (i < 10) {
                    shour = "0" + i;
                } else {
                    shour = "" + i;
                }
                if (i1 < 10) {
                    sminute = "0" + i1;
                } else {
                    sminute = "" + i1;
                }
                if (TextUtils.isEmpty(shour) || TextUtils.isEmpty(sminute)) {
                    return;
                }
                // The text is parsed and reformatted through DateUtil as "HH:mm". An empty result
                // stops the post.
                String selTime = DateUtil.dateToString(DateUtil.stringtoDate(shour + ":" + sminute, "HH:mm"), "HH:mm");

                if (TextUtils.isEmpty(selTime)) {
                    return;
                }
                if (null == mSignChildBatchAdapter) {
                    return;
                }

                // signType here is the value passed to custom() by the dialog.
                if (signType == 0){
                    // 班级签到
                    BatchSignInModel batchSignInModel = new BatchSignInModel();
                    // 签到时间
                    batchSignInModel.setSignTime(mSelDate + " " + selTime);
                    // 班级id
                    batchSignInModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                    // 学生id
                    batchSignInModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    // 状态id
                    batchSignInModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                    mPresenter.postBatchSignIn(batchSignInModel);
                }else if (signType == 1){
                    // 班级签退
                    BatchSignOutModel batchSignOutModel = new BatchSignOutModel();
                    // 状态id
                    batchSignOutModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                    // 学生id
                    batchSignOutModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    // 签退时间
                    batchSignOutModel.setSignTime(mSelDate + " " + selTime);
                    mPresenter.postBatchSignOut(batchSignOutModel);
                }

            }
        }, mHour, mMinute, true);
        dialog.show();
    }

    @Override
    public void postBatchSignIn( boolean isNormal) {
        // On success it shows a toast, posts "TYPE_SIGN_STATUS_CHANGE" on EventBus for subscribing
        // screens, then finishes. On failure it shows a toast and returns, leaving the screen and
        // selection open for another try.
        if (isNormal){
            ToastUtils.shortToastMessage(this,"提交成功");
            EventBus.getDefault().post(new EventData("TYPE_SIGN_STATUS_CHANGE"));
        }else {
            ToastUtils.shortToastMessage(this,"提交失败");
            return;
        }
        finish();
    }

    @Override
    public void postBatchSignOut(boolean isNormal) {
        // Same flow as postBatchSignIn, for the sign-out result.
        if (isNormal){
            ToastUtils.shortToastMessage(this,"提交成功");
            EventBus.getDefault().post(new EventData("TYPE_SIGN_STATUS_CHANGE"));
        }else {
            ToastUtils.shortToastMessage(this,"提交失败");
            return;
        }
        finish();
    }

    /**
     * These view callbacks are empty, so this screen shows no progress indicator and no error text
     * of its own.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }
}
