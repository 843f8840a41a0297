/*
 * Builds a statistics screen with one tab per appraise group plus a leading "全部" tab, each backed
 * by a SeeCommentChildFragment. Groups for the active class come from AppraiseDbControl, or, when
 * the database has none, from an HTTP request whose result is stored and then shown. A date range
 * is kept in day, week, month or custom mode. The arrows shift the anchor date, and every range
 * change is written to GlobalVariable before an EventBusModel of type 刷新数据 is posted. Mode changes
 * arrive as EventBusModel events carrying an E_Select_Date_Type ordinal, and re_edit opens
 * SelectDateTypeActivity with the current mode and range.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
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
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Describe 观察统计
 */
public class SeeRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private AbFragmentPagerAdapter adapter;
    private AppraiseDbControl dbControl;
    private LinearLayout mLlSignLeftArrow, mLlRightArrow;
    private TextView mTvDate; //时间
    /**
     * Anchor day in yyyy-MM-dd form. The arrows shift it, and the day, week and month ranges are
     * derived from it; custom mode leaves it unchanged.
     */
    private String mShowDate;
    /**
     * Ordinal of E_Select_Date_Type. It picks the label format in setShowDate and the step size in
     * onClick.
     */
    private int dateType;
    /**
     * Current inclusive range in yyyy-MM-dd form, mirrored to GlobalVariable by saveDate.
     */
    private String startDate, endDate;
    /**
     * Created lazily in showDialog and dismissed by closeDialog.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.see_record_activity);
        initView();
        initData();
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("观察统计");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        // Shows the current mode; onEventMainThread rewrites it on each mode change.
        mTvEdit.setText("按天查看");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mLlSignLeftArrow = (LinearLayout) findViewById(R.id.ll_sign_left_arrow);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlRightArrow = (LinearLayout) findViewById(R.id.ll_right_arrow);

        mLlSignLeftArrow.setOnClickListener(this);
        mLlRightArrow.setOnClickListener(this);
    }

    private void initData() {
        getIntent().getExtras();
        dbControl = new AppraiseDbControl(this);
        // The screen starts on today in day mode.
        mShowDate = DateUtils.getCurrDate("yyyy-MM-dd");
        dateType = E_Select_Date_Type.按天查看.ordinal();
        // The range is computed and stored in GlobalVariable before getData builds any tabs.
        setShowDate(mShowDate);
        getData();
    }

    private void getData() {
        String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // The cached groups are used first; the network is used only when the cache returns null
        // or an empty list.
        ArrayList<AppraiseGroupModel> dataList = dbControl.getAppraiseGroupModel(classId);
        if (dataList != null && dataList.size() > 0) {
            initTab(dataList);
        } else {
            String url = TeachPlanMethod.getAppraiseGroupList(GlobalVariable.getGlobalVariable().getSchoolId(), classId);
            getAppraiseGroupList(url);
        }
    }

    /**
     * Splits the yyyy-MM-dd string into year, month and day. The loop tolerates fewer than three
     * parts and leaves the missing ones empty.
     */
    private void setShowDate(String showDate) {
        String[] split = showDate.split("-");
        String year = "";
        String month = "";
        String day = "";
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                year = split[0];
            } else if (i == 1) {
                month = split[i];
            } else if (i == 2) {
                day = split[2];
            }
        }
        // Day mode: start and end are both the anchor day, and the label adds the weekday.
        if (dateType == E_Select_Date_Type.按天查看.ordinal()) {
            String data = DateUtils.getWeek(DateUtils.str2Date("yyyy-MM-dd", showDate));
            mTvDate.setText(year + "年" + month + "月" + day + "日  " + data);
            startDate = showDate;
            endDate = showDate;
        } else if (dateType == E_Select_Date_Type.按周查看.ordinal()) {
            Date date = DateUtils.str2Date("yyyy-MM-dd", showDate);
            startDate = DateUtils.getMondayOfThisWeek(date);
            endDate = DateUtils.getSundayOfThisWeek(date);
            int weekIndex = DateUtils.getWeekOfMonth(showDate, startDate);
            mTvDate.setText(year + "年" + month + "月" + "  第" + weekIndex + "周");
        } else if (dateType == E_Select_Date_Type.按月查看.ordinal()) {
            Date date = DateUtils.str2Date("yyyy-MM-dd", showDate);
            int monthIndex = DateUtils.getMonth(date);
            mTvDate.setText(year + "年" + "  第" + monthIndex + "月");
            startDate = DateUtils.getFirstDayOfMonth(date, "yyyy-MM-dd");
            endDate = DateUtils.getLastDayOfMonth(date, "yyyy-MM-dd");
        }
        saveDate();
    }

    /**
     * Publishes the range. Callers run this before refreshData, so the range is already stored
     * when the refresh event goes out.
     */
    private void saveDate() {
        GlobalVariable.getGlobalVariable().setStartDate(startDate);
        GlobalVariable.getGlobalVariable().setEndDate(endDate);
    }

    private void initTab(ArrayList<AppraiseGroupModel> dataList) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Inserts a synthetic "全部" group at index 0, which mutates the caller's list. On the
        // network path the list was already written to the database before this call, so the
        // synthetic group is not cached.
        AppraiseGroupModel groupModel = new AppraiseGroupModel();
        groupModel.setFieldName("全部");
        dataList.add(0, groupModel);

        for (int i = 0; i < dataList.size(); i++) {
            AppraiseGroupModel model = dataList.get(i);
            // Only the first tab, "全部", starts selected.
            if (i == 0) {
                tabLayout.addTab(tabLayout.newTab().setText(model.getFieldName()), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(model.getFieldName()), false);
            }
            titles.add(model.getFieldName());
            fragments.add(SeeCommentChildFragment.newInstance(model.getAppraiseList(), model.getFieldName()));
        }

        // titles and fragments are filled in the same loop, so index i of each list belongs to the
        // same group.
        adapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments
                , titles);
        mViewPager.setAdapter(adapter);
        // Links tab taps and page swipes to each other.
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void getAppraiseGroupList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String strResult = info.result;
                strResult = strResult.trim().toString();
                closeDialog();
                if (strResult != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(strResult);
                    if (null != httpResultModel) {
                        // Status 1 is treated as success. The data is parsed as a JSON array of
                        // AppraiseGroupModel, with StringNullAdapter registered for String fields.
                        if (httpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            ArrayList<AppraiseGroupModel> dataList = gson.fromJson(httpResultModel
                                    .getData(), new TypeToken<ArrayList<AppraiseGroupModel>>() {
                            }.getType());
                            // An empty or null list caches nothing and builds no tabs, without any
                            // message.
                            if (dataList != null && dataList.size() > 0) {
                                dbControl.addAppraiseGroupModel(dataList);
                                initTab(dataList);
                            }
                        } else {
                            // Any other status shows a load-failed toast and builds no tabs.
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the error toast and closes the dialog.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        // Returns early while the activity is finishing. Otherwise it dismisses only a dialog that
        // is showing, so calling it when no dialog was ever created does nothing.
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each arrow steps one unit of the current mode, +1 for right and -1 for left. In custom
        // mode the arrows are hidden and no branch matches.
        switch (v.getId()) {
            case R.id.ll_right_arrow:
                if (dateType == E_Select_Date_Type.按天查看.ordinal()) {
                    //查看下一天
                    setLeftRightDay(1);
                } else if (dateType == E_Select_Date_Type.按周查看.ordinal()) {
                    setLeftRightWeek(1);
                } else if (dateType == E_Select_Date_Type.按月查看.ordinal()) {
                    setLeftRightMonth(1);
                }
                break;
            case R.id.ll_sign_left_arrow:
                if (dateType == E_Select_Date_Type.按天查看.ordinal()) {
                    //查看上一天的
                    setLeftRightDay(-1);
                } else if (dateType == E_Select_Date_Type.按周查看.ordinal()) {
                    setLeftRightWeek(-1);
                } else if (dateType == E_Select_Date_Type.按月查看.ordinal()) {
                    setLeftRightMonth(-1);
                }
                break;
            case com.ejhttpupload.R.id.re_edit:
                //选择时间类型
                Intent intent = new Intent(this, SelectDateTypeActivity.class);
                intent.putExtra("date_type", dateType);
                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
        }
    }

    /**
     * Parses the anchor, shifts it by amount days, reformats it, then recomputes the range and
     * posts the refresh.
     */
    private void setLeftRightDay(int amount) {
        mShowDate = DateUtils.date2Str("yyyy-MM-dd", DateUtils.nextDay(DateUtils
                .str2Date("yyyy-MM-dd", mShowDate), amount));
        setShowDate(mShowDate);
        refreshData();
    }

    /**
     * Shifts the anchor by whole weeks. setShowDate then recomputes the Monday-to-Sunday range
     * around the new day.
     */
    private void setLeftRightWeek(int amount) {
        mShowDate = DateUtils.date2Str("yyyy-MM-dd", DateUtils.nextWeek(DateUtils
                .str2Date("yyyy-MM-dd", mShowDate), amount));
        setShowDate(mShowDate);
        refreshData();
    }

    /**
     * Shifts the anchor by months and recomputes the first-to-last-day range.
     */
    private void setLeftRightMonth(int amount) {
        mShowDate = DateUtils.date2Str("yyyy-MM-dd", DateUtils.nextMonth(DateUtils
                .str2Date("yyyy-MM-dd", mShowDate), amount));
        setShowDate(mShowDate);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The three fixed modes reuse the current anchor, so switching mode keeps the same day; for
     * example, switching from day to week shows the week containing it. This activity also
     * receives its own 刷新数据 events, which match no branch and are ignored.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Select_Date_Type.按天查看.ordinal()) {
            dateType = E_Select_Date_Type.按天查看.ordinal();
            mLlSignLeftArrow.setVisibility(View.VISIBLE);
            mLlRightArrow.setVisibility(View.VISIBLE);
            mTvEdit.setText("按天查看");
            setShowDate(mShowDate);
            refreshData();
        } else if (eventBusModel.getType() == E_Select_Date_Type.按周查看.ordinal()) {
            dateType = E_Select_Date_Type.按周查看.ordinal();
            mLlSignLeftArrow.setVisibility(View.VISIBLE);
            mLlRightArrow.setVisibility(View.VISIBLE);
            mTvEdit.setText("按周查看");
            setShowDate(mShowDate);
            refreshData();
        } else if (eventBusModel.getType() == E_Select_Date_Type.按月查看.ordinal()) {
            dateType = E_Select_Date_Type.按月查看.ordinal();
            mLlSignLeftArrow.setVisibility(View.VISIBLE);
            mLlRightArrow.setVisibility(View.VISIBLE);
            mTvEdit.setText("按月查看");
            setShowDate(mShowDate);
            refreshData();
        } else if (eventBusModel.getType() == E_Select_Date_Type.自定义时间段.ordinal()) {
            dateType = E_Select_Date_Type.自定义时间段.ordinal();
            mLlSignLeftArrow.setVisibility(View.INVISIBLE);
            mLlRightArrow.setVisibility(View.INVISIBLE);
            mTvEdit.setText("自定义");
            // Custom mode takes both dates from the event. The label below expects each date to
            // have three dash-separated parts.
            startDate = eventBusModel.getStartDate();
            endDate = eventBusModel.getEndDate();

            String[] start = startDate.split("-");
            String[] end = endDate.split("-");
            String startD = start[0] + "年" + start[1] + "月" + start[2] + "日";
            String endD = end[0] + "年" + end[1] + "月" + end[2] + "日";
            mTvDate.setText(startD + " 至 " + endD);
            saveDate();
            refreshData();
        }
    }

    /**
     * The event carries only its type and no dates; the range it refers to is the one saveDate
     * last stored in GlobalVariable.
     */
    private void refreshData() {
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Select_Date_Type.刷新数据.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }
}
