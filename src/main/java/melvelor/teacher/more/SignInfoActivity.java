/*
 * Shows one student's sign-in records from the first of the current month to today, and lets the
 * teacher assign or cancel that student's duties. onCreate reads the student id and name from the
 * Intent extras and sets the date range. It then starts two requests: one loads the duty choices
 * into the bottom grid, the other loads the sign list into the pull-to-refresh list. The handler
 * is also passed to SignInfoAdapter and acts as the hub: what 2 stores the date used by later
 * assignments, what 4 cancels a duty by id, and what 1 reloads the list after an assignment or
 * cancellation succeeds. The shared isOnRefresh flag stops the center loading animation from
 * showing while a pull-to-refresh request is running.
 */
package melvelor.teacher.more;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.DutyGridviewAdapter;
import melvelor.teacher.adapter.SignInfoAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.home.widget.MySingnInfoPullListView;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddDutyModel;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class SignInfoActivity extends BaseActivity {
    /**
     * Keys of the Intent extras that onCreate reads to get the student's id and display name.
     */
    public static String STUDENT_ID = "student_id";
    public static String STUDENT_NAME = "student_name";
    private LinearLayout llReturn, llDutyBottom;
    private MySingnInfoPullListView listView;
    private TextView tvEmpty;
    private TextView tvDate, mTxtUpBox;
    private ImageView tvClose;
    private Calendar calendar;
    /**
     * mYear, mMonth and mDay hold today with a 1-based month, and the start fields hold day 1 of
     * the same month; DisplayDateTitel sets all of them.
     */
    private int mYear, mMonth, mDay, startYear, startMonth, startDay;
    /**
     * Range sent with every sign-list request; the numbers are not zero-padded, so month 5 day 3
     * becomes "-5-3" after the year.
     */
    private String mNowDate, mStartDate;
    private TextView tvStudentName;
    /**
     * signDate stays null until a what-2 message arrives, and an assignment sends whatever it
     * holds at that moment.
     */
    private String studentId, studentName, signDate;
    private GridView gridView;
    private DutyGridviewAdapter gridviewAdapter;
    /**
     * Moment of the last completed pull, used to build the list's last-updated label.
     */
    private Long lastUpdateTime = System.currentTimeMillis();
    private ImageView imgLoading;
    private AnimationDrawable animationDrawable;
    /**
     * True while a pull-to-refresh request is in flight, so request onStart callbacks skip the
     * center spinner; the sign-list callbacks clear it on both success and failure.
     */
    private boolean isOnRefresh = false;
    /**
     * Active class id, used both to fetch the duty choices and in each assignment body.
     */
    private String classId;

    /**
     * Created as a field on the main thread, so it binds to the main looper and every case below
     * runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reloads with the same month-to-date range, so the list shows the result of
                    // the last assignment or cancellation.
                    getSingleStudentSignList(MoreMethod.getSingleStudentSignList(studentId, mStartDate, mNowDate));
                    break;
                case 2:
                    // obj must be a String; any other type throws ClassCastException here.
                    signDate = (String) msg.obj;
                    break;
                case 3:
                    // Ends the pull indicator when another component posts what 3.
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                    break;
                case 4://取消值日
                    // obj is the duty record id, which is put into the delete URL.
                    String id = (String) msg.obj;
                    delStudtentDuty(MoreMethod.delStudentDuty(id));
                    break;
                default:
                    break;
            }

        }
    };

    private SignInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);

        listView = (MySingnInfoPullListView) findViewById(R.id.sign_info_listview);
        tvEmpty = (TextView) findViewById(R.id.tv_no_sign_info_list);
        tvDate = (TextView) findViewById(R.id.tv_sign_info_date);
        llDutyBottom = (LinearLayout) findViewById(R.id.ll_sign_info_duty);//底部值日栏
        tvClose = (ImageView) findViewById(R.id.img_close);
        tvStudentName = (TextView) findViewById(R.id.sing_student_name);
        gridView = (GridView) findViewById(R.id.gv_duty_list);
        llReturn = (LinearLayout) findViewById(R.id.ll_sign_info_return);//返回控件
        imgLoading = (ImageView) findViewById(R.id.sign_info_loading);//加载中

        // The cast requires the loading image's background to be an AnimationDrawable; otherwise
        // the screen fails here at startup.
        animationDrawable = (AnimationDrawable) imgLoading.getBackground();
        mTxtUpBox = (TextView) findViewById(R.id.txt_up_box);

        //收起值日选择框
        mTxtUpBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(SignInfoActivity.this, R.anim.from_up_todown);
                llDutyBottom.startAnimation(anim);
                llDutyBottom.setVisibility(View.GONE);
            }
        });

        gridviewAdapter = new DutyGridviewAdapter(this);
        gridView.setAdapter(gridviewAdapter);
        // Read before getDutyItem and the grid click listener need it.
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Must run before the sign-list request below, because it fills mStartDate and mNowDate.
        DisplayDateTitel();
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, no request is made and the adapter below receives null for the name and
        // id.
        if (bundle != null) {
            studentId = bundle.getString(STUDENT_ID);
            studentName = bundle.getString(STUDENT_NAME);
            tvStudentName.setText(studentName);

            // Both requests run asynchronously, so their callbacks may arrive in either order.
            getDutyItem(MoreMethod.getDutyItem(classId));

            getSingleStudentSignList(MoreMethod.getSingleStudentSignList(studentId, mStartDate, mNowDate));
        }

        adapter = new SignInfoAdapter(this, handler, llDutyBottom, studentName, studentId);
        listView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cast assumes the grid adapter's items are DicModel objects.
                DicModel dicModel = (DicModel) adapterView.getItemAtPosition(position);
                AddDutyModel addDutyModel = new AddDutyModel();
                addDutyModel.setClassId(classId);
                addDutyModel.setDutyId(dicModel.getId());
                // The record id is generated on the client as a random UUID.
                addDutyModel.setId(UUID.randomUUID().toString());
                addDutyModel.setStudentId(studentId);
                addDutyModel.setTeacherId(new GlobalVariable(BaseApplication.getContext()).getTeacherId());
                // This is the date from the last what-2 message, or null if none has arrived yet.
                addDutyModel.setDutyDate(signDate);
                // The request is asynchronous; the panel below hides right away without waiting
                // for the result.
                assignStudentDuty(MoreMethod.assignStudentDuty(), addDutyModel);

                //收起
                Animation anim = AnimationUtils.loadAnimation(SignInfoActivity.this, R.anim.from_up_todown);
                llDutyBottom.startAnimation(anim);
                llDutyBottom.setVisibility(View.GONE);
            }
        });

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // The label describes the time between now and the last completed pull.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(),
                        lastUpdateTime);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The time is updated only on RESET, so it marks the end of a pull and not each
                // intermediate pull state.
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the request starts so its onStart skips the center spinner.
                isOnRefresh = true;
                getSingleStudentSignList(MoreMethod.getSingleStudentSignList(studentId, mStartDate, mNowDate));

            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//收起
                Animation anim = AnimationUtils.loadAnimation(SignInfoActivity.this, R.anim.from_up_todown);
                llDutyBottom.startAnimation(anim);
                llDutyBottom.setVisibility(View.GONE);
            }
        });
        //返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SignInfoActivity.this.finish();
            }
        });

    }

    /**
     * 显示日期初始化（本月1日至今天）
     */
    private void DisplayDateTitel() {
        // Calendar.MONTH is 0-based, so the +1 below turns a MONTH value of 4 into month 5.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        // The start is always day 1 of the current month, so the range never spans two months.
        startDay = 1;
        mNowDate = mYear + "-" + mMonth + "-" + mDay;//当前日期
        mStartDate = startYear + "-" + startMonth + "-" + startDay;//初始化第一天
        updateDisplay();
    }

    /**
     * 日期显示赋值
     */
    private void updateDisplay() {
        // Pads month and day below 10 but not the year; startMonth 5 and startDay 1 give "05月01日".
        tvDate.setText(new StringBuilder().append(startYear + "年")
                .append(startMonth < 10 ? "0" + startMonth + "月" : startMonth + "月")
                .append(startDay < 10 ? "0" + startDay + "日" : startDay + "日")
                .append(" 至 ").append(mYear + "年")
                .append(mMonth < 10 ? "0" + mMonth + "月" : mMonth + "月")
                .append(mDay < 10 ? "0" + mDay + "日" : mDay + "日"));
    }

    private void startAnimation() {
        // The spinner is visible only while it animates; stopAnimation hides it again.
        imgLoading.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    private void stopAnimation() {
        imgLoading.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    /**
     * 取消值日
     *
     * @param url
     */
    private void delStudtentDuty(String url) {
        // Sends no body parameters, because the duty id is already in the URL.
        new HttpUtil().sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // During a pull-to-refresh, the pull indicator replaces the center spinner.
                if (!isOnRefresh) {
                    startAnimation();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works", responseInfo.toString());
                // Stopped before parsing, so the spinner clears whatever the response status is.
                stopAnimation();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {

                    // The server reports success as the string "true"; any other data, including
                    // null, counts as failure.
                    if ("true".equals(resultModel.getData())) {
                        ToastUtils.shortToastMessage("取消值日成功!");
                        try {
                            Message msg = new Message();
                            msg.what = 1;
                            // what 1 makes the handler reload the sign list on the UI thread.
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.shortToastMessage("取消值日失败");
                    }

                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    stopAnimation();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                stopAnimation();
            }
        });

    }

    /**
     * 获取单个学生的签到列表
     */
    private void getSingleStudentSignList(String url) {
        // GET request with the student id and date range encoded in the URL.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (!isOnRefresh) {
                    startAnimation();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works", responseInfo.toString());
                stopAnimation();
                // Cleared on success so that later loads that are not pulls show the spinner
                // again.
                isOnRefresh = false;
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    // If the data is null or empty, fromJson returns null and the current list is
                    // kept.
                    ArrayList<StudentSignAndDutyModel> models = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<StudentSignAndDutyModel>>() {
                    }.getType());
                    // Any non-null result replaces the adapter's list. An empty one also sets
                    // the empty view.
                    if (models != null) {
                        // Both branches replace the list; only an empty result also sets the empty
                        // view.
                        if (models.size() > 0) {
                            adapter.loadList(models);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadList(models);
                            adapter.notifyDataSetChanged();
                            // Once set, the empty view stays attached for later loads as well.
                            listView.setEmptyView(tvEmpty);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    stopAnimation();
                    isOnRefresh = false;
                }
                // Ends the pull indicator for both good and bad status, so a refresh never stays
                // stuck after a response.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                isOnRefresh = false;
                stopAnimation();
            }
        });
    }


    /**
     * 获取值日数据
     *
     * @param url
     */
    private void getDutyItem(String url) {
        // Starts no spinner for this request, but the error paths still call stopAnimation.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works", responseInfo.toString());
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<DicModel> models = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<DicModel>>() {
                    }.getType());
                    if (models != null) {
                        // Replaces the grid's choices with the server's duty items.
                        gridviewAdapter.setList(models);
                        gridviewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    stopAnimation();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                stopAnimation();
            }
        });
    }


    /**
     * 指派值日
     *
     * @param url
     * @param mode
     */
    protected void assignStudentDuty(String url, AddDutyModel mode) {
        // The body is the JSON form of the AddDutyModel, sent as a UTF-8 string entity.
        RequestParams requestParams = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String str = gson.toJson(mode);
        try {
            // The Java platform always supports UTF-8, so the catch below is never reached.
            requestParams.setBodyEntity(new StringEntity(str, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        new HttpUtil().sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the other requests, this one shows the spinner even during a pull,
                // because isOnRefresh is not checked.
                startAnimation();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopAnimation();
                String data = responseInfo.result.trim();
                // The response is parsed with the HttpResultModel constructor instead of
                // strToHttpResultModel.
                HttpResultModel resultModel = new HttpResultModel(data);
                if (resultModel.getResponseStatus() == 1) {
                    // Null data ends the callback without a toast or a reload.
                    if (resultModel.getData() != null) {
                        if (resultModel.getData().equals("true")) {
                            try {
                                Message msg = new Message();
                                msg.what = 1;
                                // A successful assignment reloads the list through what 1 without
                                // showing a success toast.
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.shortToastMessage("安排值日失败！");
                        }
                    }

                } else {
                    ToastUtils.shortToastMessage("安排值日失败！");
                }

            }

            @Override
            public void onFailure(HttpException e, String erroMsg) {
                // The error toast is generic, and the spinner started in onStart is stopped.
                ToastUtils.showErrorToast();
                stopAnimation();

            }
        });

    }
}
