/*
 * Shows the logged-in teacher's attendance one month at a time in a pull-to-refresh list.
 * mShowDate holds a yyyy-MM-dd day inside the displayed month. showDate derives the header text
 * and the startDate/endDate range from it, and refreshData requests the list for that range using
 * the global teacher id. The arrow buttons shift the month by one and reload; pull-to-refresh
 * reloads the same month without the loading dialog, which isRefresh controls. Tapping an item
 * opens a popup near the tapped text listing its attendance periods, and a dimming view is shown
 * while the popup is open.
 */
package melvelor.teacher.more.attendance.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.TeacherAttendanceAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.PopupWindowUtil;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.TeacherAttendListModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;
import java.util.Date;

public class TeacherAttendanceActivity extends ToolBarDefaultActivity implements View.OnClickListener, TeacherAttendanceAdapter.OnClickListener {

    private LinearLayout mLlSignLeftArrow;
    private LinearLayout mLlDate;
    private TextView mTvDate;
    private LinearLayout mLlRightArrow;
    private RelativeLayout mRtDateCalendar;
    private XRecyclerView mRecyclerView;
    private TeacherAttendanceAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Made visible when a popup opens and hidden again by the popup's dismiss listener.
     */
    private View viewBlack;
    /**
     * Must be set by showDate before an arrow is pressed, because setLeftRightMonth parses it.
     */
    private String mShowDate;

    /**
     * The first and last day of the displayed month. Only showDate sets them, so showDate has to
     * run before any refreshData.
     */
    private String startDate;
    private String endDate;
    /**
     * True only for pull-to-refresh. Both arrows reset it, and the request's onStart reads it to
     * decide whether to show the loading dialog.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);

        initView();
        initData();
    }

    private void initView() {
        mLlSignLeftArrow = (LinearLayout) findViewById(R.id.ll_sign_left_arrow);
        mLlDate = (LinearLayout) findViewById(R.id.ll_date);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlRightArrow = (LinearLayout) findViewById(R.id.ll_right_arrow);
        mRtDateCalendar = (RelativeLayout) findViewById(R.id.rt_date_calendar);
        mRecyclerView = (XRecyclerView) findViewById(R.id.teacher_attendance_recycler_view);
        viewBlack = findViewById(R.id.bg_black);

        mLlSignLeftArrow.setOnClickListener(this);
        mLlRightArrow.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);//提高性能
        // Returning true makes change animations reuse the same ViewHolder instead of animating a
        // copy.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(22);//设置上拉加载更多样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh is active, so each month is loaded in a single request with no
        // paging.
        mRecyclerView.setLoadingMoreEnabled(false);//设置是否启用加载更多
        mRecyclerView.setPullRefreshEnabled(true);//设置是否启用下拉刷新

        mAdapter = new TeacherAttendanceAdapter(TeacherAttendanceActivity.this);
        mAdapter.setOnClickListener(TeacherAttendanceActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        mTxtTitle.setText("教师考勤");

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // This flag is set before the request starts so that onStart skips the dialog
                // while the list shows its own pull indicator.
                isRefresh = true;
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    private void initData() {
        // The order matters: showDate fills startDate and endDate, which refreshData then reads.
        showDate(DateUtils.getCurrDate("yyyy-MM-dd"));
        refreshData();
    }

    /**
     * 显示时间
     */
    private void showDate(String date) {
        mShowDate = date;
        Date mDate = DateUtils.str2Date("yyyy-MM-dd", date);
        int month = DateUtils.getMonth(mDate);
        int year = DateUtils.getYear(mDate);
        mTvDate.setText(year + "年  " + "第" + month + "月");

        // The request range covers the whole month that contains mDate.
        startDate = DateUtils.getFirstDayOfMonth(mDate, "yyyy-MM-dd");
        endDate = DateUtils.getLastDayOfMonth(mDate, "yyyy-MM-dd");
    }

    /**
     * 刷新界面数据
     */
    private void refreshData() {
        // The teacher id comes from GlobalVariable, not from intent extras.
        String url = MoreMethod.getTeacherAttendList(GlobalVariable.getGlobalVariable().getTeacherId(), startDate, endDate);
        getTeacherAttendList(url);
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow ids are handled; clicks from any other view fall through without
        // effect.
        switch (v.getId()) {
            case R.id.ll_sign_left_arrow://向左按钮
                isRefresh = false;
                setLeftRightMonth(-1);
                break;
            case R.id.ll_right_arrow://向右按钮
                isRefresh = false;
                setLeftRightMonth(1);
                break;
        }
    }

    /**
     * 左右切换月份操作
     */
    private void setLeftRightMonth(int operand) {
        // The date is parsed, shifted by operand months (-1 back, +1 forward) and formatted back.
        // showDate then parses it again to rebuild the header and range.
        Date mDate = DateUtils.str2Date("yyyy-MM-dd", mShowDate);
        mDate = DateUtils.nextMonth(mDate, operand);
        mShowDate = DateUtils.date2Str("yyyy-MM-dd", mDate);

        showDate(mShowDate);
        refreshData();
    }

    /**
     * 获取我的考勤数据
     */
    private void getTeacherAttendList(String url) {
        // A new HttpUtil is created for every request.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog appears for the first load and for arrow changes, but not for
                // pull-to-refresh.
                if (!isRefresh) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The pull indicator is stopped before parsing, so it ends whatever the response
                // contains.
                mRecyclerView.refreshComplete();
                String result = responseInfo.result.trim().toString();
                closeLoadingDialog();
                if (result != null) {
                    // If the body cannot be turned into a result model, the list is left unchanged
                    // and no message is shown.
                    HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
                    if (model != null) {
                        // Only status 1 counts as success. Any other status shows a toast and
                        // keeps the current list.
                        if (model.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            // String fields in the data are read through StringNullAdapter instead
                            // of Gson's default string handling.
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            ArrayList<TeacherAttendListModel> teacherAttendListModels = gson.fromJson(model.getData(),
                                    new TypeToken<ArrayList<TeacherAttendListModel>>() {
                                    }.getType());
                            // A null list is treated as empty, so a month without records
                            // replaces whatever the adapter held before.
                            if (teacherAttendListModels == null) {
                                teacherAttendListModels = new ArrayList<TeacherAttendListModel>();
                            }
                            if (mAdapter != null) {
                                mAdapter.addModels(teacherAttendListModels);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // On failure the toast, the dialog and the pull indicator are all handled, and the
                // list keeps its current content.
                ToastUtils.showErrorNetWorkToast();
                closeLoadingDialog();
                mRecyclerView.refreshComplete();
            }


        });
    }

    /*********************item点击事件*********************************/

    @Override
    public void itemClick(TeacherAttendListModel model, TextView textView) {
        //弹出窗 在textView的顶部
        showPopupWindow(model, textView);
    }

    /**
     * 显示上弹窗
     */
    private void showPopupWindow(TeacherAttendListModel model, View view) {
        // With a null parent, the layout's root layout params are not applied; the popup size
        // comes from the WRAP_CONTENT values below.
        View contentView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.popuw_content_top_arrow_layout, null);

        TextView tipText = (TextView) contentView.findViewById(R.id.tip_text);
        if (model != null) {
            // Each of the three periods is added only when both its start and end are non-empty.
            // Newlines appear only between entries. Example: only the second and third present
            // gives "第二考勤段：a - b\n第三考勤段：c - d".
            String content = "";
            if (!TextUtils.isEmpty(model.getFirstStartTime()) && !TextUtils.isEmpty(model.getFirstEndTime())) {
                content = "第一考勤段：" + model.getFirstStartTime() + " - " + model.getFirstEndTime();
            }
            if (!TextUtils.isEmpty(model.getSecondStartTime()) && !TextUtils.isEmpty(model.getSecondEndTime())) {
                if (!TextUtils.isEmpty(content)) {
                    content += "\n" + "第二考勤段：" + model.getSecondStartTime() + " - " + model.getSecondEndTime();
                } else {
                    content = "第二考勤段：" + model.getSecondStartTime() + " - " + model.getSecondEndTime();
                }
            }
            if (!TextUtils.isEmpty(model.getThirdStartTime()) && !TextUtils.isEmpty(model.getThirdEndTime())) {
                if (!TextUtils.isEmpty(content)) {
                    content += "\n" + "第三考勤段：" + model.getThirdStartTime() + " - " + model.getThirdEndTime();
                } else {
                    content = "第三考勤段：" + model.getThirdStartTime() + " - " + model.getThirdEndTime();
                }
            }

            // For a null model the tip text keeps whatever the inflated layout holds.
            tipText.setText(content);
        }

        // The popup is focusable, so it takes key input, including back, while shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so touches outside the focusable popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        int pos[] = PopupWindowUtil.calculatePopWindowPos(view, contentView);
        pos[0] = pos[0] - 30;

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The x position is the target's left edge in the window; only the y value comes from
        // calculatePopWindowPos.
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], pos[1]);

        // The dim view stays visible until the dismiss listener below hides it.
        viewBlack.setVisibility(View.VISIBLE);

        // 添加视图树观察着用来让箭头自动适应
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This runs after layout because view widths and screen positions are not
                        // final before then. Removing the listener makes it run only once.
                        autoAdjustArrowPos(contentView, view);
                        // 移除视图树观察者
                        contentView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBlack.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 自动适应箭头
     */
    private void autoAdjustArrowPos(View contentView, View targetView) {
        // Both arrows get the same margin, and only one of them is visible. Example: target centre
        // 300, popup left 100, arrow width 20 gives 300 - 100 - 10 = 190.
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);
        // 内容视图在屏幕中的位置
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        // 窗体x轴位置
        int left = location[0];
        // 获得目标View的中心x坐标
        targetView.getLocationOnScreen(location);
        // 目标视图中心x轴位置
        int targetCenterX = location[0] + targetView.getWidth() / 2;
        // 设置箭头
        int leftMargin = targetCenterX - left - upArrow.getWidth() / 2;
        // 弹窗显示在目标上方时使用向下的箭头
        if (PopupWindowUtil.isNeedShowUp(targetView, contentView)) {
            // INVISIBLE rather than GONE keeps the hidden arrow's space, so the content does not
            // shift when the direction changes.
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            downArrow.setVisibility(View.INVISIBLE);
            upArrow.setVisibility(View.VISIBLE);
        }
        // 依次设置箭头位置
        ((RelativeLayout.LayoutParams) upArrow.getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) downArrow.getLayoutParams()).leftMargin = leftMargin;
    }

}
