/*
 * Edits one student's name, sex, birthday and number, prefilled from intent extras, and posts the
 * edited values as JSON to the student-update endpoint. onCreate sets the layout, looks up the
 * views, fills them from the extras and then wires the listeners, in that order, because initData
 * writes into the views that initView finds. Sex is picked in a single-choice dialog whose checked
 * row lives in the shared RadioOnClick, and the birthday comes from a managed DatePickerDialog
 * opened through a Handler message. When the server answers "true", the activity returns the
 * edited fields with RESULT_OK and finishes.
 */
package melvelor.teacher.more;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiFilter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.AddStudentModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;

public class ModifyStudentActivity extends BaseActivity
{
    EditText etStudentName;

    EditText etBirthday;

    EditText etSex;

    LinearLayout llReturn;

    Button btnTrue;

    String studentBirthday;

    String studentName;

    String studentSex;

    String studentId;

    private ListView areaListView;

    /**
     * Row order matters: index 0 is "男" and index 1 is "女", and both RadioOnClick and initData's
     * sex mapping depend on these positions.
     */
    private String[] sexs = new String[]{"男", "女"};//定义性别

    /**
     * One instance is shared by every sex dialog, so the row checked last stays checked the next
     * time the dialog opens.
     */
    private RadioOnClick OnClick = new RadioOnClick(0);

    /**
     * Only read from the extras and echoed back in the result intent, so the caller can tell which
     * row was edited.
     */
    int studentPosition;

    public static final String STUDENT_NAME = "student_name";

    public static final String STUDENT_SEX = "student_sex";

    public static final String STUDENT_BIRTHDAY = "student_birthday";

    public static final String STUDENT_ID = "student_id";

    protected static final String STUDENT_POSITION = "student_position";

    /**
     * mYear, mMonth and mDay seed the date picker; mMonth is 0-based, like Calendar and
     * DatePicker.
     */
    private int mYear;   // 用来记录当前的年份

    private int mMonth;  // 用来记录当前的月份

    private int mDay;    // 用来记录当前的天数

    private static final int DATE_DIALOG_ID = 1;    // 日期对话框的唯一标识

    private final static int SHOW_DATAPICK = 0;

    /**
     * Lets onPrepareDialog seed the picker from the parsed birthday only on the first opening.
     */
    private boolean isFirst = true;

    /**
     * Parsed from the incoming birthday, with month 1-based; year stays 0 when no birthday was
     * parsed.
     */
    private int year, month, day;

    private EditText etStudentNumber;

    private String studentNumber;

    public static final String STUDENT_NUMBER = "student_number";

    //头像
    private String studentPhoto;

    public static final String STUDENT_PHOTO = "student_photo";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setSuperContextView();
        initView();

        initData();
        setEvent();
    }

    protected void setEvent(){
        etSex.setOnClickListener(new RadioClickListener());

        etBirthday.setOnClickListener(new DateButtonOnClickListener());

        btnTrue.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v){
                // The fields are re-read on each tap so that both the request and the result
                // intent carry the edited values, not the ones passed in.
                studentBirthday = etBirthday.getText().toString();
                studentName = etStudentName.getText().toString();
                studentSex = etSex.getText().toString();
                studentNumber = etStudentNumber.getText().toString();
                // Only the name is required; an empty name shows a toast and sends nothing.
                if (studentName.length() > 0) {
                     AddStudentModel addStudentModel =new AddStudentModel();
                    addStudentModel.setStudentId(studentId);
                    addStudentModel.setBirthday(studentBirthday);
                    addStudentModel.setSex(studentSex);
                    addStudentModel.setStudentName(studentName);
                    try {
                        // "12" becomes 12, while empty or non-numeric text throws
                        // NumberFormatException, which is logged; StudentNo is then left unset and
                        // the request still goes out.
                        addStudentModel.setStudentNo(Integer.parseInt(studentNumber));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The photo cannot be edited on this screen, so the value from the extras is
                    // sent back unchanged.
                    addStudentModel.setStudentPhoto(studentPhoto);
                    String url = StudentListMethod.updateStudentInfo();
                    updateStudentInfo(url,addStudentModel);
                }
                else {
                    ToastUtils.shortToastMessage("请输入名字");
                }

            }
        });
        llReturn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0){
                finish();
            }
        });
    }

    protected void initData(){
        // Callers supply the values under the public key constants above.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studentName = bundle.getString(STUDENT_NAME);
            studentBirthday = bundle.getString(STUDENT_BIRTHDAY);
            studentSex = bundle.getString(STUDENT_SEX);
            studentId = bundle.getString(STUDENT_ID);
            studentPosition = bundle.getInt(STUDENT_POSITION);
            studentNumber = bundle.getString(STUDENT_NUMBER);
            studentPhoto = bundle.getString(STUDENT_PHOTO);

            etStudentName.setText(studentName);
            etSex.setText(studentSex);
            etBirthday.setText(studentBirthday);
            etStudentNumber.setText(studentNumber);
        }


        // Parsing is by fixed positions, so the text needs at least 10 characters. For
        // "2015年03月07日", the characters 0-4 give "2015", 5-7 give "03" and 8-10 give "07", which
        // is the same layout updateDisplay writes.
        if (!studentBirthday.isEmpty()) {
            String tempStudentYear, tempStudentMonth, tempStudentDay;
            tempStudentYear = studentBirthday.substring(0, 4);
            tempStudentMonth = studentBirthday.substring(5, 7);
            tempStudentDay = studentBirthday.substring(8, 10);

            year = Integer.parseInt(tempStudentYear);
            month = Integer.parseInt(tempStudentMonth);
            day = Integer.parseInt(tempStudentDay);
        }
        // Any value other than exactly "男" checks the second row.
        if (studentSex.equals("男")) {
            OnClick.setIndex(0);
        } else {
            OnClick.setIndex(1);
        }


        // 获取当前的年、月、日
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }

    protected void initView(){
        etStudentName = (EditText) findViewById(R.id.et_student_name);
        etSex = (EditText) findViewById(R.id.et_student_sex);
        etBirthday = (EditText) findViewById(R.id.et_student_birthday);
        llReturn = (LinearLayout) findViewById(R.id.ll_modify_return);
        btnTrue = (Button) findViewById(R.id.modify_btn);
        etStudentNumber = findViewById(R.id.et_student_number);

        InputFilter[] filters = {new EmojiFilter()};
        etStudentName.setFilters(filters);
        etStudentNumber.setFilters(filters);
    }

    protected void setSuperContextView(){
        setContentView(R.layout.modify_student_info);
    }


    // 当点击DatePickerDialog控件的设置按钮时，调用该方法
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener()
    {
        // Stores the picked date so that later openings show it again, then writes it into the
        // birthday field.
        public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth){
            // 修改日历控件的年，月，日
            // 这里的年，月，日，都是set方法中的形参
            ModifyStudentActivity.this.mYear = year;
            ModifyStudentActivity.this.mMonth = monthOfYear;
            ModifyStudentActivity.this.mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * 更新日期显示
     */
    private void updateDisplay(){

        // For mYear 2015, mMonth 2 and mDay 7 this writes "2015年03月07日". The zero padding keeps
        // the fixed positions that initData's substring parsing relies on.
        etBirthday.setText(new StringBuilder().
            // Month is 0 based so add 1
            append(mYear + "年").
            append(((mMonth + 1) < 10) ? "0" + (mMonth + 1) : (mMonth + 1))
            .append("月").
            append((mDay < 10) ? "0" + mDay : mDay).append("日"));
    }

    /**
     * The handler is created as a field of the activity on the main thread, so handleMessage runs
     * on the main looper.
     */
    Handler saleHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg){

            // 如果消息为0，显示一个日期选择框
            if (msg.what == SHOW_DATAPICK) {
                // 到主线程显示一个日期对话框
                showDialog(DATE_DIALOG_ID);
            }
        }
    };

    /**
     * The managed-dialog mechanism calls this once per id and reuses the dialog afterwards, so
     * per-opening setup belongs in onPrepareDialog. Any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id){

        switch (id) {
            case DATE_DIALOG_ID:
                // 这里用可以初始化年、月、日的上下文
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    // 准备要显示的对话框，返回到activity，进行UI操作
    @Override
    protected void onPrepareDialog(int id, Dialog dialog){

        if (id == DATE_DIALOG_ID) {

            // On the first opening with a parsed birthday, the 1-based month is turned into
            // DatePicker's 0-based one: a stored month 3 becomes updateDate(..., 2, ...). Later
            // openings show mYear/mMonth/mDay, which hold today's date or the last pick.
            if (isFirst && year != 0) {
                isFirst = false;
                // 将弹框内部的日历设置到对应显示的年、月、日
                ((DatePickerDialog) dialog).updateDate(year, month - 1, day);
            } else {
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            }

        }
    }

    /**
     * 响应生日的点击事件
     */
    class DateButtonOnClickListener implements View.OnClickListener
    {// 为按钮添加监听器方法
        /**
         * Rather than opening the dialog directly, this posts SHOW_DATAPICK to saleHandler, which
         * calls showDialog on the main looper.
         */
        public void onClick(View v){

            // 创建消息
            Message msg = new Message();
            msg.what = SHOW_DATAPICK;
            // 将消息发送到消息队列
            saleHandler.sendMessage(msg);
        }
    }

    /**
     * Serves as both the click listener for the single-choice items and the holder of the checked
     * index.
     */
    class RadioOnClick implements DialogInterface.OnClickListener {
        //将index对应的值返回

        private int index;

        public RadioOnClick(int index){
            this.index = index;
        }

        public void setIndex(int index){
            this.index = index;
        }

        public int getIndex(){
            return index;
        }

        //当点击按钮时
        @Override
        public void onClick(DialogInterface dialog, int whichButton){
            // With single-choice items, whichButton is the index of the tapped row in sexs.
            setIndex(whichButton);
            etSex.setText(sexs[index]);//讲性别显示出来
            dialog.dismiss();
        }
    }

    class RadioClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v){
            // Hides the soft keyboard that focusing the sex EditText would otherwise leave open
            // under the dialog.
            KeyBoardUtils.closeKeybord(etSex,ModifyStudentActivity.this);
            // A new dialog is built on every tap, with the current index pre-checked.
            AlertDialog ad = new AlertDialog.Builder(ModifyStudentActivity.this)
                    .setTitle("性别")
                    .setSingleChoiceItems(sexs, OnClick.getIndex(), OnClick)
                    .create();

            areaListView = ad.getListView();
            ad.show();
        }
    }

/*
  调更新学生

 */
    protected void updateStudentInfo(String url,AddStudentModel model){
        // Serializes the model with Gson, with StringNullAdapter registered for String, and posts
        // it as a UTF-8 JSON body through HttpUtil.
        HttpUtil httpUtil = new HttpUtil();

        RequestParams param = new RequestParams();


        GsonBuilder gsonb = new GsonBuilder();

        //设置传null的时，防止json解析异常
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());

        Gson gson = gsonb.create();

        String str_model = gson.toJson(model);

        try{
            param.setBodyEntity(new StringEntity(str_model,"UTF-8"));
        }
        catch (UnsupportedEncodingException e){

        }

        httpUtil.sendToKenPostAsyncRequest(url,param,new RequestCallBack<String>()
        {
            @Override
            public void onStart(){
                super.onStart();
                // The progress dialog appears as soon as the request starts.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo){
                String json = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(json);

                // Success needs both a response status of 1 and a data value of exactly "true";
                // anything else only shows the failure toast.
                if (resultModel.getResponseStatus() == 1) {
                    String data = resultModel.getData();
                    if (data.equals("true")) {

                        Intent data1 = new Intent();

                        // The result carries only these five values; studentId and the photo are
                        // not included.
                        data1.putExtra(STUDENT_BIRTHDAY, studentBirthday);
                        data1.putExtra(STUDENT_NAME, studentName);
                        data1.putExtra(STUDENT_SEX, studentSex);
                        data1.putExtra(STUDENT_POSITION, studentPosition);
                        data1.putExtra(STUDENT_NUMBER, studentNumber);

                        //返回一个状态码,以便在下个activity中进行判断
                        setResult(RESULT_OK, data1);
                        // The dialog is closed before finish(), because closeDialog does nothing
                        // once isFinishing() is true.
                        closeDialog();
                        finish();
                        ToastUtils.shortToastMessage("修改成功");

                    } else {
                        ToastUtils.shortToastMessage("修改失败！");
                    }
                } else {

                    ToastUtils.shortToastMessage("修改失败！");
                }
                // On the success path the dialog is already dismissed and finish() has run, so
                // isFinishing() is true and closeDialog skips the dismiss.
                closeDialog();

            }

            @Override
            public void onFailure(HttpException e, String s){
                // A transport failure shows the network-error toast and closes the progress
                // dialog.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });

    }

    /**
     * A single ProgressDialog is created lazily and reused across requests.
     */
    ProgressDialog dialog = null;
    private void showDialog() {
        // Once the activity is finishing, nothing is shown.
        if (!this.isFinishing()) {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在加载......");
            }

            dialog.show();
        }
    }
    private void closeDialog() {
        // Dismissing is skipped once the activity is finishing, so it has to happen before
        // finish() is called.
        if (!this.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
