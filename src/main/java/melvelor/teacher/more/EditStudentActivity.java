/*
 * Edits one student's number, name, sex and birthday, saving each field on its own as soon as it
 * changes. Text watchers on the four views queue a Handler message whose what is the field's
 * E_UpdateInfo_Type ordinal. The message waits 800 ms and is replaced by each new change; when it
 * fires, the handler reads the field's current text and sends it as an UpdateStudentModel. The sex
 * dialog and the date picker change their views' text, so they go through the same path. A
 * confirmed save is posted on EventBus as a 修改学生信息 event, which ClassStudentActivity answers by
 * reloading its list.
 */
package melvelor.teacher.more;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.E_UpdateInfo_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.model.UpdateStudentModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;

/**
 * 功能概述： 修改学生信息
 */
public class EditStudentActivity extends ToolBarDefaultActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller passes the StudentListModel to edit; initData reads it.
     */
    public static final String STUDENT_MODEL = "student_model";
    private EditText mEtStudentNo;
    private EditText mEtStudentName;
    private TextView mTvStudentSex;
    private TextView mTvStudentBirthday;

    private StudentListModel studentModel;
    /**
     * Id sent with every update; it stays null if no model arrived in the extras.
     */
    private String studetId;

    /**
     * mMonth is 1-based, like the displayed text; it is turned into the picker's 0-based month
     * only when the picker opens.
     */
    private int mYear, mMonth, mDay;//mYear为年，mMonth为月，mDay为日
    /**
     * The sex dialog last built; each call to showDialog replaces it with a new Dialog.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student);
        initView();
        initData();
    }

    /**
     * Created on the main thread with the default constructor, so its messages run there and may
     * read the views. msg.what selects which field to send, and the field's text is read when the
     * message fires, not when it was queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String content = "";
            UpdateStudentModel updateStudentModel = new UpdateStudentModel();
            // The number, name and sex branches also drop any message of their own type that is
            // still pending, so the same text is not sent twice.
            if (what == E_UpdateInfo_Type.学号.ordinal()) {
                content = mEtStudentNo.getText().toString();
                updateStudentModel.setUpdateType(E_UpdateInfo_Type.学号.ordinal());
                if (handler != null) {
                    handler.removeMessages(E_UpdateInfo_Type.学号.ordinal());
                }
            } else if (what == E_UpdateInfo_Type.姓名.ordinal()) {

                content = mEtStudentName.getText().toString();
                updateStudentModel.setUpdateType(E_UpdateInfo_Type.姓名.ordinal());
                if (handler != null) {
                    handler.removeMessages(E_UpdateInfo_Type.姓名.ordinal());
                }
            } else if (what == E_UpdateInfo_Type.性别.ordinal()) {

                content = mTvStudentSex.getText().toString();
                updateStudentModel.setUpdateType(E_UpdateInfo_Type.性别.ordinal());
                if (handler != null) {
                    handler.removeMessages(E_UpdateInfo_Type.性别.ordinal());
                }
            } else if (what == E_UpdateInfo_Type.出生日期.ordinal()) {
                content = mTvStudentBirthday.getText().toString();
                updateStudentModel.setUpdateType(E_UpdateInfo_Type.出生日期.ordinal());
            }

            updateStudentModel.setUpdateContent(content);
            updateStudentModel.setStudentId(studetId);
            //发起网络请求开始修改操作
            updateStudentInfo(updateStudentModel);

        }
    };

    private void initView() {
        mTxtTitle.setText("编辑信息");
        mEtStudentNo = (EditText) findViewById(R.id.et_student_no);
        mEtStudentName = (EditText) findViewById(R.id.et_student_name);
        mTvStudentSex = (TextView) findViewById(R.id.tv_student_sex);
        mTvStudentBirthday = (TextView) findViewById(R.id.tv_student_birthday);
        mLlReturn.setOnClickListener(this);
        //初始化光标资源隐藏
        mEtStudentName.setCursorVisible(false);
        mEtStudentNo.setCursorVisible(false);
        mEtStudentName.setOnClickListener(this);
        mEtStudentNo.setOnClickListener(this);

        mEtStudentNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtStudentName.setCursorVisible(false);
                    mEtStudentNo.setCursorVisible(true);
                }

                // Returning false lets the EditText still handle the touch, so focus and typing
                // work as usual.
                return false;
            }
        });

        mEtStudentName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    mEtStudentName.setCursorVisible(true);
                    mEtStudentNo.setCursorVisible(false);
                }

                return false;
            }
        });

        mEtStudentNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the number field queues no new message, but a message already pending
                // still fires and reads whatever text is there by then.
                if (null != s && s.length() > 0) {
                    if (handler != null) {
                        // Removing before sending restarts the 800 ms wait on each keystroke:
                        // characters typed 300 ms apart give one request about 800 ms after the
                        // last one.
                        handler.removeMessages(E_UpdateInfo_Type.学号.ordinal());
                    }

                    handler.sendEmptyMessageDelayed(E_UpdateInfo_Type.学号.ordinal(), 800);
                }
            }
        });

        mEtStudentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (null != s && s.length() > 0) {

                    if (handler != null) {
                        handler.removeMessages(E_UpdateInfo_Type.姓名.ordinal());
                    }

                    handler.sendEmptyMessageDelayed(E_UpdateInfo_Type.姓名.ordinal(), 800);
                }
            }
        });

        mTvStudentSex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Unlike the two text fields, sex changes are queued even when the text is empty;
                // the birthday watcher below does the same.
                if (handler != null) {
                    handler.removeMessages(E_UpdateInfo_Type.性别.ordinal());
                }

                handler.sendEmptyMessageDelayed(E_UpdateInfo_Type.性别.ordinal(), 800);
            }
        });

        mTvStudentBirthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (handler != null) {
                    handler.removeMessages(E_UpdateInfo_Type.出生日期.ordinal());
                }

                handler.sendEmptyMessageDelayed(E_UpdateInfo_Type.出生日期.ordinal(), 800);
            }
        });

        mTvStudentBirthday.setOnClickListener(this);
        mTvStudentSex.setOnClickListener(this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            studentModel = extras.getParcelable(STUDENT_MODEL);
            if (studentModel != null) {
                // These setText calls fire the watchers registered in initView, so each loaded
                // field queues an update message 800 ms later, just as if the user had edited it.
                mEtStudentName.setText(studentModel.getStudentName());
                mEtStudentNo.setText(studentModel.getStudentNo());
                mTvStudentSex.setText(studentModel.getSex());
                mTvStudentBirthday.setText(studentModel.getBirthday());
                studetId = studentModel.getStudentId();
                String birthday = studentModel.getBirthday();
                if (!TextUtils.isEmpty(birthday)) {
                    // Expects the birthday as three dash-separated numbers, year first; a month
                    // part of 03 gives mMonth 3. Fewer than three parts or a non-numeric part
                    // throws here.
                    String[] split = birthday.split("-");
                    mYear = Integer.parseInt(split[0]);
                    mMonth = Integer.parseInt(split[1]);
                    mDay = Integer.parseInt(split[2]);
                }
            }

        }
    }

    /**
     * Serialises the model with Gson, using StringNullAdapter for String values, and posts it as a
     * UTF-8 JSON body through sendToKenPostAsyncRequest.
     */
    protected void updateStudentInfo(final UpdateStudentModel updateStudentModel) {
        /*修改学生姓名、性别，编号，生日*/
        String path = StudentListMethod.updateStudentInfo();
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String jsonString = gson.toJson(updateStudentModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        httpUtil.sendToKenPostAsyncRequest(path, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    // Success needs both status 1 and a data value of exactly "true"; any other
                    // reply shows the same failure toast.
                    if (httpResultModel.getData().equals("true")) {
                        EventBusModel busModel = new EventBusModel();
                        busModel.setType(E_Eventbus_Type.修改学生信息.ordinal());
                        // The model travels with the event, so listeners can see which field
                        // changed and its new value.
                        busModel.setUpdateStudentModel(updateStudentModel);
                        EventBus.getDefault().post(busModel);
                    } else {
                        ToastUtils.shortToastMessage("修改失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("修改失败！");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure only shows a toast; the field keeps the edited text, and
                // nothing is sent again until the next change.
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                // Hides the keyboard before closing so it does not stay over the previous screen.
                KeyBoardUtils.hintKeyBoard(this);
                finish();
                break;
            case R.id.et_student_name:
                mEtStudentName.setFocusable(true);
                break;
            // tv_man and tv_female belong to the sex dialog; showDialog sends their clicks here.
            // Setting the text fires the sex watcher, which saves the value after 800 ms.
            case R.id.tv_man:
                mTvStudentSex.setText("男");
                closeDialog();
                break;
            case R.id.tv_female:
                mTvStudentSex.setText("女");
                closeDialog();

                break;
            case R.id.et_student_no:
                mEtStudentNo.setFocusable(true);
                break;
            case R.id.tv_student_sex:
                showDialog();
                break;
            case R.id.tv_student_birthday:
                // DatePickerDialog months run 0–11, hence mMonth - 1. When no birthday was loaded,
                // the picker starts at today's date.
                if (mYear == 0) {
                    Calendar calendar = Calendar.getInstance();
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so the +1 keeps mMonth 1-based, the same as a
                    // parsed birthday.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateEndListener, mYear, mMonth - 1, mDay);
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Inflates sex_dialog into a new untitled dialog on each call and shows it only while the
     * activity is not finishing.
     */
    public void showDialog() {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.sex_dialog, null);
        TextView mTvMan = (TextView) view.findViewById(R.id.tv_man);
        TextView mTvFemale = (TextView) view.findViewById(R.id.tv_female);
        mTvMan.setOnClickListener(this);
        mTvFemale.setOnClickListener(this);
        mDialog.setContentView(view);

        if (null != mDialog && !isFinishing()) {
            mDialog.show();
        }

        mDialog.setCancelable(true);
    }

    private void closeDialog() {
        // Dismisses the dialog only if one was built and the activity is not finishing.
        if (null != mDialog && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    /*日期选择*/

    private DatePickerDialog.OnDateSetListener mDateEndListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
            // Month and day below 10 get a leading zero, so month 3 and day 7 display as 03 and 07
            // after the year.
            mYear = year;
            mMonth = month + 1;
            mDay = dayOfMonth;
            //将选择的日期显示到TextView中，月份从0开始，所以要+1
            mTvStudentBirthday.setText(mYear + "-" + (mMonth < 10 ? ("0" + mMonth + "-") : (mMonth + "-"))
                    + (mDay < 10 ? ("0" + mDay) : mDay + ""));

            // Sends the birthday without waiting; the setText above has also queued a delayed
            // message of the same type through the birthday watcher.
            handler.sendEmptyMessage(E_UpdateInfo_Type.出生日期.ordinal());
        }
    };
}
