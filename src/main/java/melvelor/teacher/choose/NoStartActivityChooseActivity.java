/*
 * Detail screen for one activity: it loads the activity's detail page into a WebLoadingView and
 * shows one sign-up button whose label, color and click target come from the activity model. The
 * model either arrives as a parcelable in the launch bundle (fromType 0) or is fetched by activity
 * id (fromType 1 or 2). Every path then ends in initActivityListModel, which also reruns on each
 * onResume, when the countdown finishes, and after a TYPE_DEL_ENROLL refetch. Before enrollment
 * opens, a CountDownTimer rewrites the button text every second and then marks the model as open;
 * onPause cancels it. If the upload manager still holds an unfinished batch for this activity, the
 * button routes to the upload list instead.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.ActivityListModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.WebLoadingView;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;
import melvelor.teacher.upload.UploadFileActivity;

/**
 * 功能说明:未开始的活动
 */
public class NoStartActivityChooseActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener {

    /**
     * Bundle keys read in initData; the FROM_TYPE value decides which of the other two keys is
     * used.
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    public static final String CHOOSE_MODEL = "CHOOSE_MODEL";
    public static final String FROM_TYPE = "FROM_TYPE";



    /**
     * Value 0 means the model was passed in the bundle, and 1 or 2 mean it is fetched by id. Value
     * 2 also hides the sign-up button, and any other value loads nothing.
     */
    public int fromType = 0;

    private ActivityListModel activityListModel;

    private WebLoadingView mWebLoading;
    private String activityId;
    private String chooseUrl;
    private String chooseId;
    private int chooseStatus;

    private int chooseSignUpStatus;
    private TextView mTxtToSignUpStatus;
    /**
     * At most one countdown is kept: lintTime cancels the previous timer before creating a new
     * one, and onFinish clears this field.
     */
    private CountDownTimer timer;
    private int chooseSignUpPermission;
    /**
     * 是否是正在上传报名文件
     */
    private boolean isUploadEnrollFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_no_start);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventData event) {
        if (event != null) {
            switch (event.getStrNet()) {
                // TYPE_CHANGE_ENROLL closes this screen. TYPE_DEL_ENROLL refetches the model by
                // the current activityId so the button is rebuilt from server data. Other tags are
                // ignored.
                case "TYPE_CHANGE_ENROLL":
                    finish();
                    break;
                case "TYPE_DEL_ENROLL":
                    getActivityListModel(activityId);
                    break;
            }
        }
    }

    public static void open(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, NoStartActivityChooseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // initData reads FROM_TYPE, and then either CHOOSE_MODEL or ACTIVITY_ID, from these
            // extras.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            if (fromType == 0) {
                activityListModel = bundle.getParcelable(CHOOSE_MODEL);
                initActivityListModel();
            } else if (fromType == 1 || fromType == 2) {
                activityId = bundle.getString(ACTIVITY_ID, "");
                getActivityListModel(activityId);
            }
        }
    }

    private void getActivityListModel(String activityId) {
        // An empty id sends no request. On a status other than 1, or on failure, the current model
        // and screen stay as they are.
        if (!TextUtils.isEmpty(activityId)) {
            String tag = ChooseMethod.getActivityDetail(activityId, GlobalVariable.getGlobalVariable().getTeacherId());
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(tag, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    if (resultModel.getResponseStatus() == 1) {
                        // The fetched model replaces any earlier one before the UI is rebuilt from
                        // it.
                        activityListModel = new Gson().fromJson(resultModel.getData(), ActivityListModel.class);
                        initActivityListModel();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    private void initActivityListModel() {
        if (activityListModel != null) {
            // activityId is taken from the model here, so the fromType 0 path also has an id for
            // later refetches and for the upload-cache check.
            activityId = activityListModel.getActivityId();
            chooseUrl = activityListModel.getActivityDetailUrl();
            if (!TextUtils.isEmpty(chooseUrl)) {
                mWebLoading.loadUrl(chooseUrl);
            }

            // fromType 2 never shows the button; for other types it is shown only when canEnroll
            // is 1.
            if (fromType == 2) {
                mTxtToSignUpStatus.setVisibility(View.GONE);
            } else {
                if (activityListModel.getCanEnroll() == 1) {
                    int activityStatus = activityListModel.getActivityStatus();//0待开始
                    mTxtToSignUpStatus.setVisibility(View.VISIBLE);
                    // Status 0 starts the countdown. Any other status uses the server's
                    // buttonContent as the label and picks the background from three known labels.
                    // Any other label leaves the background unchanged.
                    if (activityStatus == 0) {
                        lintTime();
                    } else {
                        String buttonContent = activityListModel.getButtonContent();
                        switch (buttonContent){
                            case "立即报名":
                                mTxtToSignUpStatus.setBackgroundColor(Color.parseColor("#00ccd3"));
                                break;
                            case "报名已截止":
                                mTxtToSignUpStatus.setBackgroundColor(Color.parseColor("#cfcfcf"));
                                break;
                            case "已报名":
                                mTxtToSignUpStatus.setBackgroundColor(Color.parseColor("#64c437"));
                                break;
                        }
                        mTxtToSignUpStatus.setText(buttonContent);
                        // Reset before the check, so a rerun after the upload finishes returns to
                        // the normal label and click behavior.
                        isUploadEnrollFile = false;
                        //延续上次退出页面未完成报名文件上传
                        try {
                            // Only the open-for-sign-up label is replaced. If the upload manager
                            // still caches a batch for this activity, the button shows an
                            // upload-in-progress text and clicks go to the upload list. An
                            // exception from the check is printed and leaves the normal label.
                            if (HttpUploadManage.getInstance(this).isBatchCache(activityId)&&buttonContent.equals("立即报名")) {
                                mTxtToSignUpStatus.setText("报名信息上传中...");
                                isUploadEnrollFile = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mTxtToSignUpStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    private void lintTime() {
        if (activityListModel != null) {
            String currentTime = DateUtil.getCurrentTime();
            // Uses the same background as the closed label while the countdown runs.
            mTxtToSignUpStatus.setBackgroundColor(Color.parseColor("#cfcfcf"));
            // A positive result is used as the seconds left: the timer runs sub*1000 ms and ticks
            // every 1000 ms. Example: sub = 90 gives a 90000 ms timer whose label counts down from
            // about 90 seconds. If sub is zero or negative, no timer starts and the button keeps
            // its earlier text.
            long sub = DateUtil.timeSub(currentTime, activityListModel.getEnrollStartTime());
            if (timer != null) {
                timer.cancel();
            }
            if (sub > 0) {
                timer = new CountDownTimer(sub * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String time = DateUtil.secondToTime(millisUntilFinished / 1000);
                        mTxtToSignUpStatus.setText("距报名开始还有 " + time);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the field, then marks the model as open with the sign-up label,
                        // locally and without a server request. Rerunning initActivityListModel
                        // then takes the non-countdown branch.
                        timer = null;
                        if (activityListModel != null) {
                            activityListModel.setActivityStatus(1);
                            activityListModel.setButtonContent("立即报名");
                            initActivityListModel();
                        }

                    }
                };
                timer.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden. onResume reruns initActivityListModel,
        // which starts a fresh timer from the current time if enrollment still has not opened.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initActivityListModel();
    }

    private void initView() {
        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.activity_infomation));
        }
        mWebLoading = findViewById(R.id.web_loading);
        mTxtToSignUpStatus = findViewById(R.id.txt_to_sign_up_status);
        mTxtToSignUpStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_to_sign_up_status) {
            if (null != activityListModel) {
                // An unfinished upload takes priority over buttonGoPage. CLEAR_TOP brings an
                // existing upload screen to the front and closes the screens above it.
                if (isUploadEnrollFile) {
                    //跳转至离线报名列表
                    Intent intent=new Intent(this, UploadFileActivity.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                //0无操作，1跳转到报名填写页面，2跳转到报名信息页面
                int buttonGoPage = activityListModel.getButtonGoPage();
                // Any value other than 1 or 2 ignores the click, and value 1 with an empty
                // activity id also does nothing.
                if (buttonGoPage == 0) {
                    return;
                } else if (buttonGoPage == 1) {
                    chooseId = activityListModel.getActivityId();
                    if (!TextUtils.isEmpty(chooseId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CHOOSE_ID", chooseId);
                        ToSignUpActivityChooseActivity.open(this, bundle);
                    }
                } else if (buttonGoPage == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ENROLL_ID", activityListModel.getEnrollId());
                    bundle.putString("ACTIVITY_ID", activityListModel.getActivityId());
                    SignUpChooseInformationActivity.open(this, bundle);
                }
            }

        }
    }
}
