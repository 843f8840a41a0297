/*
 * Lists the children of the active class with their appraisals, either fetched from the server for
 * a chosen date or taken from models handed in under SELECT_MODEL when the screen is opened from
 * the add-record flow. The toolbar button sends the current list to BatchSelectActivity, and a tap
 * on a row's comment opens CommentListDialogFragment for that child. The screen registers with
 * EventBus in onCreate and unregisters in onDestroy, and onEventMainThread reloads or patches the
 * list when other screens post updates. In the add-record flow, leaving the screen posts the
 * adapter's current models back before it finishes.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;
import melvelor.teacher.teachermanage.adapter.ChildCommentAdapter;
import melvelor.teacher.teachermanage.dialog.CommentListDialogFragment;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * describe 儿童操作界面
 */

public class ChildCommentActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener, ChildCommentAdapter.OnClickCommentListener, ChildCommentAdapter.OnClickStudentItemListener {
    /**
     * Intent extra keys; callers set the preloaded children and whether the screen serves the
     * add-record flow.
     */
    public static final String SELECT_MODEL = "select_model";   //  从添加进来的值
    public static final String IS_FROM_ADD_RECORD = "is_from_add_record";   //  当前页面是从添加进来还是正常进来的

    /**
     * Set only by setData from a non-empty list, so it stays null until data arrives; it is what
     * the batch button forwards.
     */
    private ArrayList<StudentAppraiseModel> mStudentAppraiseModels;     //列表中的孩子
    private ProgressDialog mDialog;     //加载框
    private RecyclerView mRecyclerViewChildComment;
    private ChildCommentAdapter mAdapter;
    private ArrayList<StudentAppraiseModel> selectModels;// 接收小孩的数据
    private TextView tvFinish;
    /**
     * Starts as today, is replaced by each date picked, and is reused when a confirm event asks
     * for a reload.
     */
    private String mAddDate;    //日期 yyyy-MM-dd
    private ImageView mImgCalendar; //日历 图片
    private TextView mTvDate;       //日期
    private LinearLayout llCalendar;    //日期的LinearLayout
    private CommentListDialogFragment dialogFragment;       // 底部评价弹框
    private ArrayList<LevelModel> levelModels;
    private boolean isFromAddRecord;    //是否从添加界面过来批量记录
    int countSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any request so events posted while this screen is alive reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_child_comment);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerViewChildComment = findViewById(R.id.recycler_child_comment);
        mImgCalendar = findViewById(R.id.img_calendar);
        mTvDate = findViewById(R.id.tv_date);
        llCalendar = findViewById(R.id.ll_calendar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewChildComment.setLayoutManager(linearLayoutManager);
        mRecyclerViewChildComment.setHasFixedSize(true);
        mAdapter = new ChildCommentAdapter(ChildCommentActivity.this, false);
        mRecyclerViewChildComment.setAdapter(mAdapter);
        mAdapter.setClickCommentListener(this);
        mAdapter.setClickStudentListener(this);
        mTxtTitle.setText("儿童观察");
        tvFinish = new TextView(this);
        tvFinish.setText("批量记录");
        tvFinish.setTextColor(Color.parseColor("#38C1BA"));
        tvFinish.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLlEdit.addView(tvFinish);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
        mImgCalendar.setOnClickListener(this);
        // The batch button starts hidden; initData and setData show it only when there are
        // children to select.
        mLlEdit.setVisibility(View.GONE);
        mLlReturn.setOnClickListener(this);
    }

    private void initData() {
        levelModels = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectModels = extras.getParcelableArrayList(SELECT_MODEL);
            isFromAddRecord = extras.getBoolean(IS_FROM_ADD_RECORD, false);
            if (selectModels != null && selectModels.size() > 0) {
                mLlEdit.setVisibility(View.VISIBLE);
            } else {
                mLlEdit.setVisibility(View.GONE);
            }
        }
        // The date label and mAddDate are set even in the add-record flow, where the calendar row
        // is then hidden.
        mAddDate = DateUtils.getCurrDate("yyyy-MM-dd");
        mTvDate.setText(mAddDate + " 今日");
        // In the add-record flow the passed models are shown without a request, and with none
        // passed the list is fetched with an empty time string.
        if (isFromAddRecord) {
            llCalendar.setVisibility(View.GONE);
            if (selectModels != null && selectModels.size() > 0) {
                setData(selectModels);
            } else {
                getData("");
            }
        } else {
            // On a normal entry the calendar row is shown and today's list for the active class is
            // requested.
            llCalendar.setVisibility(View.VISIBLE);
            String currDate = DateUtils.getCurrDate("yyyy-MM-dd");
            getData(currDate);
        }
    }

    private void getData(String time) {
        // The URL combines the active class id from GlobalVariable with the date string passed in.
        String methodUrl = TeachPlanMethod.getAppraiseStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), time);
        getAppraiseStudentList(methodUrl);
    }

    private void getAppraiseStudentList(String getUrl) {
        HttpUtil httpUtil = new HttpUtil();
        // onStart shows the loading dialog, and both onSuccess and onFailure close it before
        // handling the result.
        httpUtil.sendSignGetAsyncRequest(getUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim().toString();
                closeDialog();
                if (strResult != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(strResult);
                    if (httpResultModel != null) {
                        int responseStatus = httpResultModel.getResponseStatus();
                        // Only a status of 1 is treated as success; other statuses toast, and a
                        // response that cannot be turned into a HttpResultModel is dropped with no
                        // message.
                        if (responseStatus == 1) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // StringNullAdapter is registered for String, so every String field in
                            // StudentAppraiseModel is read through it.
                            gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<StudentAppraiseModel> students = gson.fromJson(httpResultModel.getData(),
                                    new TypeToken<ArrayList<StudentAppraiseModel>>() {
                                    }.getType());
                            setData(students);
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
     * A non-empty list replaces mStudentAppraiseModels and the adapter rows and shows the batch
     * button; an empty or null list only hides the button and leaves the previous rows and models
     * in place.
     */
    private void setData(ArrayList<StudentAppraiseModel> students) {
        if (students != null && students.size() > 0) {
            mStudentAppraiseModels = students;
            if (mAdapter != null) {
                mAdapter.addModels(students);
            }
            mLlEdit.setVisibility(View.VISIBLE);

        } else {
            mLlEdit.setVisibility(View.GONE);
        }
    }

    private void showDialog() {
        // One ProgressDialog is created lazily and reused for every later request.
        if (mDialog == null) {
            mDialog = new ProgressDialog(ChildCommentActivity.this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        // The dialog is left alone once the activity is finishing.
        if (this.isFinishing()) return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                Intent intent = new Intent(ChildCommentActivity.this, BatchSelectActivity.class);
                Bundle bundle = new Bundle();
                // BatchSelectActivity receives the loaded list, the selected date and the
                // add-record flag under its own keys.
                bundle.putParcelableArrayList(BatchSelectActivity.STUDENT_MODELS, mStudentAppraiseModels);
                bundle.putString(BatchSelectActivity.ADD_DATE, mAddDate);
                bundle.putBoolean(BatchSelectActivity.IS_FROM_ADD_RECORD, isFromAddRecord);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.img_calendar:
                pickDateShow();
                break;
            case R.id.ll_return:
                returnBack();
                break;
        }
    }

    /**
     * Back is routed through returnBack so the add-record flow can post its result first.
     */
    @Override
    public void onBackPressed() {
        returnBack();
    }

    private void returnBack() {
        // In the add-record flow the adapter's current models are posted as a 添加观察记录儿童评价更新 event
        // before the screen closes.
        if (isFromAddRecord) {
            if (mAdapter != null) {
                ArrayList<StudentAppraiseModel> models = mAdapter.getModels();
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Eventbus_Type.添加观察记录儿童评价更新.ordinal());
                eventBusModel.setStudentAppraiseModels(models);
                EventBus.getDefault().post(eventBusModel);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Handles three event types: a confirm event reloads the current date, a delete event removes
     * one comment by student id and comment id, and a batch-add event merges the models it
     * carries.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Eventbus_Type.儿童评价确定.ordinal()) {
            getData(mAddDate);
        } else if (eventBusModel.getType() == E_Eventbus_Type.删除学生评论.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changeDelModel(eventBusModel.getStudentId(), eventBusModel.getId());
            }
        } else if (eventBusModel.getType() == E_Eventbus_Type.观察记录批量选择添加儿童评价刷新.ordinal()) {
            if (mAdapter != null) {
                mAdapter.changeModels(eventBusModel.getAddStudentAppraiseModels());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出日期选择器
     */
    private void pickDateShow() {
        Calendar c = Calendar.getInstance();

        // No date-set listener is given; the custom positive button reads the picker itself.
        final DatePickerDialog mDialog = new DatePickerDialog(this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // 自定义按钮
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "完成",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker month is zero-based, hence the +1; padding turns a month
                        // index of 2 into "03" and a day of 5 into "05".
                        DatePicker dp = mDialog.getDatePicker();
                        // 补零，与 yyyy-MM-dd 格式一致
                        String date = String.format(Locale.US, "%d-%02d-%02d",
                                dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
                        Date d = DateUtils.stringtoDate(date, "yyyy-MM-dd");
                        // A plain string compare is enough to detect today because both sides use
                        // the same padded format.
                        if (date.equals(DateUtils.getCurrDate("yyyy-MM-dd"))) {
                            mTvDate.setText(date + " " + "今日");
                        } else {
                            String week = DateUtils.getWeek(d);
                            mTvDate.setText(date + " " + week);
                        }
                        // mAddDate is updated before the request so a later confirm event reloads
                        // the same date.
                        mAddDate = date;
                        getData(date);
                    }

                });
        // The cancel button has an empty handler, so it only closes the picker.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        mDialog.show();
    }

    @Override
    public void clickComment(StudentAppraiseModel studentAppraiseModel) {
        // Passes the row's level list, name, photo and id to the bottom dialog.
        showCommentDialog(studentAppraiseModel.getLevelList(), studentAppraiseModel.getStudentName(), studentAppraiseModel.getHeadPhoto(), studentAppraiseModel.getStudentId());
    }

    // 展示评论的底部dialog
    private void showCommentDialog(ArrayList<LevelModel> levelList, String studentName, String studentHead, String studentId) {
        dialogFragment = new CommentListDialogFragment();
        // The dialog is told whether the screen is in the add-record flow.
        dialogFragment.addItems(levelList, studentName, studentHead, studentId, isFromAddRecord);
        dialogFragment.show(getSupportFragmentManager(), "childComment");
    }

    @Override
    public void clickStudentItem(StudentAppraiseModel model) {
    }
}
