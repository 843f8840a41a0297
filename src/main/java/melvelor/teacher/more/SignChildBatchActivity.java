/*
 * Shows the children handed in through the launching intent, lets the teacher tick some or all of
 * them, and submits a batch sign-in or sign-out for the ticked ones. The intent's sign type picks
 * the button labels and which request is built. A dialog fragment offers a time, or a custom time
 * from a time picker that is joined to the selected date. Either path fills a BatchSignInModel or
 * BatchSignOutModel from the adapter's selection and posts it as JSON. On a "true" reply it
 * broadcasts a status-change event and closes the screen.
 */
package melvelor.teacher.more;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.SignChildBatchAdapter;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.SignDialogFragment;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.BatchSignInModel;
import melvelor.teacher.model.BatchSignOutModel;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.theme.ToolBarActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;

/**
 * 功能：批量签到、签退
 */

public class SignChildBatchActivity extends ToolBarActivity implements View.OnClickListener, SignChildBatchAdapter.OnSignChildBatchListen
{

    /**
     * Intent extra key for the selected date string; without it the list is never built, and in
     * the custom-time path it is prefixed to the picked time.
     */
    public final static String SEL_DATE = "SEL_DATE";

    public final static String SIGN_TYPE="SIGN_TYPE"; //签到还是签退
    /**
     * Intent extra key under which the parcelable list of StudentSignAndDutyModel rows is read;
     * senders must use this constant's value.
     */
    public final static String SIGN_MODELS="SIGN_MODES";
    /**
     * Rows shown in the list; the same list instance is given to the adapter, which tracks which
     * rows are ticked.
     */
    private ArrayList<StudentSignAndDutyModel> mSignAndDutyModels;

    /**
     * Created only when the toolbar's edit area exists; its text, "全选" or "取消全选", also serves as
     * the select-all toggle state.
     */
    private TextView mTxtAllSel;

    private RecyclerView mRecyclerView;
    /**
     * Stays -1 when the extra is missing, which leaves the adapter unset and turns every button
     * label into an empty string.
     */
    private int signType=-1;  //用于标记，签到还是签退：0（签到），1（签退）

    private SignChildBatchAdapter mSignChildBatchAdapter;
    private Button mBtnSignBatch;
    private String mSelDate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_child_batch);

        // initView must run first because initData writes to the button and the recycler view it
        // finds.
        initView();
        initData();
    }

    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            signType = bundle.getInt(SIGN_TYPE, -1);
            if (signType!=-1)
            {
                // Shows the base label without a count until the selection changes.
                mBtnSignBatch.setText(signType == 0? "签到" : signType == 1? "签退" : "");

                mSignAndDutyModels = bundle.getParcelableArrayList(SIGN_MODELS);
                mSelDate = bundle.getString(SEL_DATE, "");

                // With no date the method stops before creating the adapter, so select-all does
                // nothing and the dialog's sign callback returns early.
                if (TextUtils.isEmpty(mSelDate))
                {
                    return;
                }

                // A null or empty list also leaves the adapter null, with the same effect as a
                // missing date.
                if (mSignAndDutyModels != null && mSignAndDutyModels.size() > 0)
                {
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mSignChildBatchAdapter = new SignChildBatchAdapter(this, mSignAndDutyModels);
                    mSignChildBatchAdapter.setListen(this);
                    mRecyclerView.setAdapter(mSignChildBatchAdapter);
                }
            }

        }
    }

    private void initView()
    {
        // The recycler view id is taken from the com.ejhttpupload R class rather than this app's
        // own R.
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mBtnSignBatch = (Button) findViewById(R.id.btn_sign_batch);
        mBtnSignBatch.setOnClickListener(this);

        // mTxtTitle and mLlEdit come from ToolBarActivity and may be null, hence the checks.
        if (mTxtTitle != null)
        {
            mTxtTitle.setText("选择小朋友");
        }

        if (mLlEdit != null)
        {
            mLlEdit.setOnClickListener(this);  //全选

            // Wraps the text width but fills the toolbar height so that the centred label lines up
            // vertically.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            mTxtAllSel = new TextView(this);
            mTxtAllSel.setGravity(Gravity.CENTER);
            mTxtAllSel.setTextSize(14);

            mTxtAllSel.setTextColor(Color.parseColor("#333333"));
            mTxtAllSel.setText("全选");

            mLlEdit.addView(mTxtAllSel, layoutParams);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.btn_sign_batch)  //批量签到，批量签退
        {
            synchronized (SIGN_TYPE)
            {
                showSignDialogFragment();
            }
        }
        else if (id == R.id.ll_Edit) //全选
        {
            if (mTxtAllSel == null || mSignChildBatchAdapter == null)
            {
                return;
            }

            // The current label text decides the toggle direction; any other text, such as an
            // empty one, does nothing.
            if (mTxtAllSel.getText().equals("全选"))
            {
                mSignChildBatchAdapter.changeStatusAll(true);
                mTxtAllSel.setText("取消全选");  //全选

                // The count shown is the full row count from getMds, because every row has just
                // been ticked; for example, 12 rows under sign-out gives "签退 12".
                ArrayList<StudentSignAndDutyModel> modes = mSignChildBatchAdapter.getMds();
                if (modes != null)
                {
                    mBtnSignBatch.setSelected(true);
                    mBtnSignBatch.setText(signType == 0? "签到 "+modes.size() : signType == 1? "签退 "+modes.size() : "");
                }
            }
            else if (mTxtAllSel.getText().equals("取消全选"))
            {
                // Clearing everything resets the button to a zero count and to its unselected
                // look.
                mBtnSignBatch.setSelected(false);
                mSignChildBatchAdapter.changeStatusAll(false);
                mTxtAllSel.setText("全选");  //取消全选
                mBtnSignBatch.setText(signType == 0? "签到 0" : signType == 1? "签退 0" : "");
            }
        }
    }

    /**
     * 功能：弹出选择时间的框
     */
    private void showSignDialogFragment()
    {
        SignDialogFragment signDialogFragment = new SignDialogFragment();

        signDialogFragment.setBatchListen(new SignDialogFragment.onSignDialogBatchListen()
        {
            // The signType parameter here is the dialog's value and shadows the field; the branch
            // follows the dialog. The time string is sent exactly as the dialog gives it, without
            // adding mSelDate.
            @Override
            public void sign(String time, int signType)
            {
                if (mSignChildBatchAdapter == null)
                {
                    return;
                }

                if (signType == 0) //签到
                {
                    BatchSignInModel inModel = new BatchSignInModel();
                    inModel.setSignTime(time);
                    // Sign-in sends the active class id from the global state along with the
                    // selected students.
                    inModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());

                    inModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    postSignIn(inModel);
                }
                else if (signType == 1) //签退
                {
                    BatchSignOutModel outModel = new BatchSignOutModel();
                    // Sign-out sends no class id; instead it sends the selected rows' sign status
                    // ids together with the students.
                    outModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                    outModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                    outModel.setSignTime(time);
                    postSignOut(outModel);
                }
            }

            @Override
            public void custom(int signType)
            {
                selTheDayTime(signType);
            }
        });
        // Sets batch mode, the date and the type before showing, so the dialog can offer times for
        // that day and pass back the type.
        signDialogFragment.setBatchSign(true);
        signDialogFragment.setSelDate(mSelDate);
        signDialogFragment.setSignType(signType);
        signDialogFragment.show(getSupportFragmentManager(), "signDialogFragment");
    }

    /**
     * 班级中 宝贝被勾选的回调
     *
     * @param status 被签到,未被签到
     *               true :被签到了
     *               false:未被签到
     *
     * @param childId 宝贝ID
     */
    @Override
    public void signChildIsSign(boolean status, String childId)
    {
        try
        {
            if (mSignChildBatchAdapter!=null)
            {
                // The adapter is given the inverse of the reported status, then asked how many
                // rows are now ticked.
                mSignChildBatchAdapter.changeSignStatus(!status, childId);
                int num=mSignChildBatchAdapter.getSelNumber();

                // The button looks selected only while at least one child is ticked; for example,
                // 3 ticked under sign-in gives "签到 3".
                mBtnSignBatch.setSelected(num!=0);
                mBtnSignBatch.setText(signType == 0? "签到 "+num : signType == 1? "签退 "+num : "");

                // Keeps the select-all label in step with manual ticks: 5 of 5 ticked shows
                // "取消全选", and 4 of 5 shows "全选".
                int allCount=mSignChildBatchAdapter.getMds().size();
                if (allCount==num)
                    mTxtAllSel.setText("取消全选");  //全选
                if(num<allCount)
                    mTxtAllSel.setText("全选");
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * 功能：选择当天的自定义时间，并提交批量签到或签退
     */
    private void selTheDayTime(final int signType)
    {
        // The picker opens at the current hour and minute.
        Calendar calendar = Calendar.getInstance();

        TimePickerDialog dialog=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
            {
                String hour;
                String minutes;
                // Pads to two digits, so hour 9 and minute 5 become "09" and "05", giving "09:05".
                if (hourOfDay < 10)
                {
                    hour = "0" + hourOfDay;
                }
                else
                {
                    hour = "" + hourOfDay;
                }
                if (minute < 10)
                {
                    minutes = "0" + minute;
                }
                else
                {
                    minutes = "" + minute;
                }

                if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minutes))
                {
                    return;
                }

                if (mSignChildBatchAdapter == null)
                {
                    return;
                }

                String time = hour + ":" + minutes;

                // Round-trips the string through DateUtil with the "HH:mm" pattern, and the result
                // is checked for emptiness before anything is submitted.
                Date date = DateUtil.stringtoDate(time, "HH:mm");
                time = DateUtil.dateToString(date, "HH:mm");

                if (!TextUtils.isEmpty(time))
                {
                    if (signType == 0)
                    {
                        BatchSignInModel inModel = new BatchSignInModel();

                        // The submitted time is the selected date string, a space, and the picked
                        // time, such as the date followed by " 09:05".
                        inModel.setSignTime(mSelDate+" "+time);
                        inModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                        inModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                        postSignIn(inModel);
                    }
                    else if (signType == 1)
                    {
                        BatchSignOutModel outModel = new BatchSignOutModel();
                        outModel.setSignStatusIdList(mSignChildBatchAdapter.getSelSignIdItems());
                        outModel.setStudentList(mSignChildBatchAdapter.getSelStudentItems());
                        outModel.setSignTime(mSelDate+" "+time);
                        postSignOut(outModel);
                    }
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * Serialises the model with Gson into a UTF-8 body and posts it asynchronously; nothing is
     * sent for a null model.
     */
    private void postSignIn(BatchSignInModel model) {
        if (model  == null)
            return;

        try {
            HttpUtil http = new HttpUtil();
            RequestParams params = new RequestParams();

            Gson gs = new Gson();
            String jsonStr = gs.toJson(model);

            String url = MoreMethod.postBatchSignIn();
            StringEntity entity;
            // The StringEntity constructor is what can throw UnsupportedEncodingException; it is
            // caught below, and no request is sent in that case.
            entity = new StringEntity(jsonStr, "UTF-8");
            params.setBodyEntity(entity);

            http.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The trimmed body is parsed into a HttpResultModel; a response status of 1
                    // means the server handled the request, and the data field carries the
                    // outcome.
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    int resultCode = httpResultModel.getResponseStatus();

                    if (resultCode == 1)
                    {
                        String result = httpResultModel.getData();
                        // Only the literal data "true" counts as success; any other data shows a
                        // sign-in failure toast and keeps the screen open.
                        if (result.equals("true"))  //成功success code
                        {
                            ToastUtils.shortToastMessage("签到成功");
                            // Subscribers on the default EventBus receive the
                            // "TYPE_SIGN_STATUS_CHANGE" event before this screen finishes.
                            EventBus.getDefault().post(new EventData<>("TYPE_SIGN_STATUS_CHANGE"));
                            finish();
                        }
                        else
                        {
                            ToastUtils.shortToastMessage("签到失败");
                        }
                    }
                    else
                    {
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows the generic error toast and leaves the screen and
                    // its selection in place.
                    ToastUtils.showErrorToast();
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors postSignIn but uses the batch sign-out endpoint and shows sign-out messages; the
     * reply is handled the same way.
     */
    private void postSignOut(BatchSignOutModel model) {
        if (model == null)
            return;

        try {
            HttpUtil http = new HttpUtil();
            RequestParams params = new RequestParams();

            Gson gs = new Gson();
            String jsonStr = gs.toJson(model);

            String url = MoreMethod.postBatchSignOut();
            StringEntity entity;
            entity = new StringEntity(jsonStr, "UTF-8");
            params.setBodyEntity(entity);

            http.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    int resultCode = httpResultModel.getResponseStatus();

                    if (resultCode == 1)
                    {
                        String result = httpResultModel.getData();
                        if (result.equals("true"))  //成功success code
                        {
                            ToastUtils.shortToastMessage("签退成功");
                            // Sends the same status-change event as sign-in, so listeners handle
                            // both kinds alike.
                            EventBus.getDefault().post(new EventData<>("TYPE_SIGN_STATUS_CHANGE"));
                            finish();
                        }
                        else
                        {
                            ToastUtils.shortToastMessage("签退失败");
                        }
                    }
                    else
                    {
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
