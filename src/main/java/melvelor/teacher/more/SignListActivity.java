/*
 * Shows, for the active class and one chosen day, each student's sign-in, sign-out and duty state,
 * with total, attended and absent counters. The chosen day lives in mYear, mMonth (0-based) and
 * mDay. The arrows, the date picker and pull-to-refresh each rebuild a "year-month-day" string,
 * hand it to the adapter and reload the list through getStudentSignAndDuty. Row actions come back
 * from the adapter through signStatus and distributionDutyChild, which open dialogs. Confirmed
 * cancellations travel as MyHandler messages 4, 5 and 6 into delete requests. Every successful
 * write, and the TYPE_SIGN_STATUS_CHANGE event, posts GET_DATA_SUCCESS, which reloads the list for
 * the current day.
 */
package melvelor.teacher.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.DutyGridviewAdapter;
import melvelor.teacher.adapter.SignListAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignInModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentSignOutModel;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.SignDialogFragment;
import melvelor.teacher.home.StatisticsActivity;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddDutyModel;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 签到列表
 * 
 */
@SuppressLint("HandlerLeak")
public class SignListActivity extends BaseActivity implements SignListAdapter.OnSignStutsListen,View.OnClickListener {
	/**
	 * Message codes handled by MyHandler. The literal codes 4, 5 and 6, sent from the confirm
	 * dialogs, are handled there as well: cancel duty, cancel sign-out and cancel sign-in.
	 */
	private final static int GET_DATA_SUCCESS = 1; // 获取数据成功
	private final static int GET_STUDENT_ID = 2;// 学生ID
	private final static int REFRESH_LISTVIEW = 3; // 刷新完成
	/**
	 * Set to true before date-driven reloads, and set to false after a pull refresh or after any
	 * non-null list arrives.
	 */
	private boolean isFirst = true;
	/**
	 * The three date fields always describe the selected day; mMonth keeps Calendar's 0-based
	 * index, so every date string adds 1 with no zero padding, e.g. month index 2 and day 5 give
	 * "...-3-5".
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private AnimationDrawable animationDrawable;// 加载进度条
	private LinearLayout llReturn;
	private LinearLayout rightArrow; // 下一天
	private LinearLayout leftArrow; // 上一天
	private LinearLayout llCalendar; // 日历操作

	private LinearLayout tvStatistics; // 统计
	private String mWeek;
	private TextView tvDate; // 日期
	private TextView tvTotal; // 总共
	private TextView tvAttend; // 出勤
	private TextView tvAbsence; // 缺勤
	private PullToRefreshListView listView;
	private String classId;// 班级ID
	private SignListAdapter adapter;
	private TextView tvEmpty; // 无数据提示
	/**
	 * Today as "year-month-day", computed once in DisplayDateTitel and used as the reference for
	 * dateComparison and by the adapter.
	 */
	private String mNowDate; // 当前系统日期
	// 判断当前日期与选择日期的比较
	private int resultDate;

	private GridView gridView; // 标签选择
	private RelativeLayout rtShowAttend; // 显示出勤信息
	private LinearLayout llDutyBottom; // 整个布局
	private ImageView tvClose; // 关闭布局

	private ImageView imgLoading;// 加载动画

	private LinearLayout mLlGideDuty;
	private DutyGridviewAdapter gridviewAdapter;

	/**
	 * Shared Calendar reused by DisplayDate, the date picker and the time picker; set(y, m, d)
	 * keeps its time-of-day, so its hour and minute stay those captured at creation.
	 */
	private Calendar calendar;
	/**
	 * While true, request callbacks skip the loading overlay because the pull-to-refresh header
	 * already shows progress; only getStudentSignAndDuty's callbacks reset it.
	 */
	private boolean isOnRefresh = false;
	/**
	 * Start of the "last updated" label interval; it is replaced whenever a pull gesture returns
	 * to RESET.
	 */
	private Long lastUpdateTime = System.currentTimeMillis();

	private PopupWindow mPop;
	private View mPopWinV;
	private TextView mTxtUpBox;
	private TextView mTxtSignBatchIn;
	private TextView mTxtSignBatchOut;
	private TextView mTxtSignStatistics;// sign statistics

	/**
	 * Selected day as "year-month-day". It is passed to the sign dialog and the batch screen, and
	 * it prefixes custom sign times.
	 */
	private String mSelDate;
	/**
	 * Student whose duty panel is open; it is filled by the GET_STUDENT_ID message and read when a
	 * duty item is tapped in the grid.
	 */
	private String studentId;

	/**
	 * Batch candidates rebuilt each time the statistics button is pressed: rows not yet attended
	 * go here, and attended rows not yet signed out go to mSignOutModels.
	 */
	private ArrayList<StudentSignAndDutyModel> mSignInModels = new ArrayList<StudentSignAndDutyModel>();
	private ArrayList<StudentSignAndDutyModel> mSignOutModels = new ArrayList<StudentSignAndDutyModel>();

	/**
	 * Field initialiser, so the handler exists before onCreate registers for events that post to
	 * it.
	 */
	Handler handler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; onEventMainThread only runs between the two.
		EventBus.getDefault().register(this);
		setSuperContextView();
		// Order matters: initView finds the views that initData hands to the adapter and whose
		// loading background it reads, and setEvent's listeners use the adapter created in
		// initData.
		initView();
		initData();
		setEvent();
	}

	/**
	 * EventBus 事件处理
	 */
	public void onEventMainThread(EventData eventData) {
		if (eventData == null)
			return;

		// Only the sign-status-change event is acted on; any other value falls through the switch
		// and is ignored.
		switch (eventData.getStrNet()) {
			case "TYPE_SIGN_STATUS_CHANGE":{
				try {
					// The reload is routed through the handler so it takes the same
					// GET_DATA_SUCCESS path as reloads after successful writes.
					Message message = new Message();
					message.what = GET_DATA_SUCCESS;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@SuppressLint("SimpleDateFormat")
	protected void setEvent() {
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			public void onPullEvent(
					PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// 设置下拉时显示的日期和时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						BaseApplication.getLastUpdateTime(
								System.currentTimeMillis(), lastUpdateTime));
				// RESET marks the end of a pull, so the next pull's label measures from that
				// moment.
				if (state == PullToRefreshBase.State.RESET) {
					// 重置时记录当前系统时间
					lastUpdateTime = System.currentTimeMillis();
				}

			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh re-queries the currently selected day; setting isOnRefresh first keeps
				// onStart from also showing the overlay animation.
				String dateNow = mYear + "-" + (mMonth + 1) + "-" + mDay;
				adapter.setDate(dateNow);
				isFirst = false;
				isOnRefresh = true;
				getStudentSignAndDuty(MoreMethod.getStudentSignAndDuty(
						classId, dateNow));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hide an open duty panel before leaving for the detail screen, so it is not still
				// showing on return.
				if (llDutyBottom.getVisibility() == View.VISIBLE) {
					llDutyBottom.setVisibility(View.GONE);
				}
				StudentSignAndDutyModel model = (StudentSignAndDutyModel) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(SignListActivity.this,
						SignInfoActivity.class);
				intent.putExtra(SignInfoActivity.STUDENT_ID,
						model.getStudentId());
				intent.putExtra(SignInfoActivity.STUDENT_NAME,
						model.getStudentName());
				SignListActivity.this.startActivity(intent);
			}
		});
		// Assigning a duty depends on studentId having been set earlier through GET_STUDENT_ID
		// when distributionDutyChild opened the panel; each assignment gets a fresh random UUID as
		// its id.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				DicModel model = (DicModel) parent.getItemAtPosition(position);
				AddDutyModel addDutyModel = new AddDutyModel();
				addDutyModel.setClassId(classId);
				addDutyModel.setDutyId(model.getId());
				addDutyModel.setId(UUID.randomUUID().toString());
				addDutyModel.setStudentId(studentId);
				addDutyModel.setTeacherId(new GlobalVariable(
						BaseApplication.getContext()).getTeacherId()); // 教师id
				// The date goes through DateUtil with the pattern yyyy-MM-dd instead of being sent
				// in the unpadded form built elsewhere in this class.
				addDutyModel.setDutyDate(DateUtil.dateToString(DateUtil.stringtoDate(
						mYear + "-" + (mMonth + 1) + "-" + mDay, "yyyy-MM-dd"),
						"yyyy-MM-dd")); // 日期
				assignStudentDuty(MoreMethod.assignStudentDuty(), addDutyModel);
				// 执行动画
				Animation animation = AnimationUtils.loadAnimation(
						SignListActivity.this, R.anim.from_up_todown);
				// The panel's slide-down animation starts, and the request is already sent before
				// the panel is hidden.
				mLlGideDuty.startAnimation(animation);
				llDutyBottom.setVisibility(View.GONE);
			}
		});
		llReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvClose.setOnClickListener(listener);
		leftArrow.setOnClickListener(listener);
		rightArrow.setOnClickListener(listener);
		llCalendar.setOnClickListener(listener);
		tvStatistics.setOnClickListener(listener);
	}

	protected void initData() {
		GlobalVariable globalVariable = GlobalVariable.getGlobalVariable();
		// Cached once; the GET_DATA_SUCCESS reload reads the active class id from GlobalVariable
		// again instead of using this field.
		this.classId = globalVariable.getActiveClassId();

		// Must run before the adapter is built, because it sets mNowDate and the mYear, mMonth and
		// mDay fields used below.
		DisplayDateTitel();

		// 加载动画
		animationDrawable = (AnimationDrawable) imgLoading.getBackground();

		// The adapter gets the handler and the duty panel views so row controls can post messages
		// and open the panel themselves.
		adapter = new SignListAdapter(this, handler, llDutyBottom,
				mLlGideDuty, mNowDate);
		adapter.setListen(this);
		listView.setAdapter(adapter);

		// 值日选项
		gridviewAdapter = new DutyGridviewAdapter(this);
		gridView.setAdapter(gridviewAdapter);

		// 服务器获取数据
		String dateNow = mYear + "-" + (mMonth + 1) + "-" + mDay;
		adapter.setDate(dateNow);// 初始化加载签到列表时设置日期
		// The list request and the duty-item request run in parallel; duty items are fetched only
		// once, here, for the cached class.
		getStudentSignAndDuty(MoreMethod.getStudentSignAndDuty(classId,
				dateNow));
		getDutyItem(MoreMethod.getDutyItem(classId));
	}

	protected void initView() {
		leftArrow = (LinearLayout) findViewById(R.id.ll_sign_left_arrow);
		rightArrow = (LinearLayout) findViewById(R.id.ll_right_arrow);
		llCalendar = (LinearLayout) findViewById(R.id.ll_date);
		llReturn = (LinearLayout) findViewById(R.id.ll_sign_list_return);
		tvStatistics = (LinearLayout) findViewById(R.id.tv_sign_statistics);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		tvAttend = (TextView) findViewById(R.id.tv_attend);
		tvAbsence = (TextView) findViewById(R.id.tv_absence);
		listView = (PullToRefreshListView) findViewById(R.id.sign_list_listview);
		tvEmpty = (TextView) findViewById(R.id.tv_no_sign_list);
		// 出勤信息
		rtShowAttend = (RelativeLayout) findViewById(R.id.rt_bottom);
		// The counter bar stays hidden until a non-empty list for today or an earlier day arrives.
		rtShowAttend.setVisibility(View.GONE);

		llDutyBottom = (LinearLayout) findViewById(R.id.ll_bottom_duty);

		mLlGideDuty = (LinearLayout) findViewById(R.id.ll_grid_duty);

		mTxtUpBox = (TextView) findViewById(R.id.txt_up_box);
		mTxtUpBox.setOnClickListener(this);
		tvClose = (ImageView) findViewById(R.id.img_close);
		gridView = (GridView) findViewById(R.id.gv_duty_list);
		imgLoading = (ImageView) findViewById(R.id.sign_list_loading);

		// The popup is inflated once and reused; if inflation returned null, mPop stays null, and
		// every use checks for that.
		mPopWinV = LayoutInflater.from(this).inflate(R.layout.activity_sign_edit_pop, null);
		if(mPopWinV != null) { // Pop layout
			mTxtSignBatchIn = (TextView) mPopWinV.findViewById(R.id.txt_sign_batch_in);
			mTxtSignBatchIn.setOnClickListener(this);
			mTxtSignBatchOut = (TextView) mPopWinV.findViewById(R.id.txt_sign_batch_out);
			mTxtSignBatchOut.setOnClickListener(this);
			mTxtSignStatistics = (TextView) mPopWinV.findViewById(R.id.txt_sign_statistics);
			mTxtSignStatistics.setOnClickListener(this);

			// Popup width is a third of the screen width, and its height wraps its content.
			mPop = setPopWindow(mPopWinV, ScreenUtils.getScreenWidth(SignListActivity.this)/3, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	private PopupWindow setPopWindow(View v, int width, int height) {
		PopupWindow popWindow = new PopupWindow(v, width, height);
		popWindow.setTouchable(true);
		popWindow.setFocusable(true);
		// A non-null background is what lets a PopupWindow close on outside touches and the back
		// key on older platform versions.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.update();
		return popWindow;
	}

	protected void setSuperContextView() {
		setContentView(R.layout.activity_sign_list);
	}

	/**
	 * Paired with stopAnimation, which several callbacks call even when no start happened; calling
	 * it twice just hides and stops again.
	 */
	private void startAnimation() {
		imgLoading.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	private void stopAnimation() {
		imgLoading.setVisibility(View.GONE);
		animationDrawable.stop();
	}

	/**
	 * 显示日期
	 *
	 */
	@SuppressLint("SimpleDateFormat")
	private void DisplayDateTitel() {
		// Initialises both the selected day and mNowDate from the current time, so they start
		// equal and the title reads as today.
		final Calendar c = Calendar.getInstance();
		calendar = c;
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mNowDate = mYear + "-" + (mMonth + 1) + "-" + mDay;

		mSelDate = mNowDate;

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; DateUtil.DateToWeek turns that
		// number, as a string, into the weekday text.
		mWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		updateDisplay(DateUtil.DateToWeek(mWeek));
	}

	/**
	 * 更新标题中显示的日期和星期
	 *
	 * @param week
	 */
	private void updateDisplay(String week) {
		// resultDate is 0 for today, positive when the selected day is before today and negative
		// when it is after; getStudentSignAndDuty reads it to hide the counters for future days.
		resultDate = dateComparison(mYear + "-" + (mMonth + 1) + "-" + mDay);
		// Today gets a fixed label; any other day shows year, two-digit month and day, and
		// weekday, e.g. month index 2 and day 5 render as 03 and 05.
		if (resultDate == 0)
			tvDate.setText("今天");
		else
			tvDate.setText((new StringBuilder().append(mYear + "年")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) + "月"
							: (mMonth + 1) + "月"))
					.append(mDay < 10 ? "0" + mDay + "日" : mDay + "日")
					.append("周" + week));

	}

	/**
	 * 按键切换日期（左右箭头）
	 */
	private void DisplayDate(int n) {
		if (llDutyBottom.getVisibility() == View.VISIBLE) {
			llDutyBottom.setVisibility(View.GONE);
		}
		// add on DAY_OF_YEAR carries into month and year, so stepping +1 from the last day of a
		// month or year lands on the first day of the next.
		calendar.set(mYear, mMonth, mDay);
		calendar.add(Calendar.DAY_OF_YEAR, n);
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		updateDisplay(DateUtil.DateToWeek(mWeek));
		try {
			String dateNow = mYear + "-" + (mMonth + 1) + "-" + mDay;
			mSelDate = dateNow;
			// Same value updateDisplay just computed; it is repeated here before the request that
			// uses it.
			resultDate = dateComparison(dateNow);
			adapter.setDate(dateNow);//设置日期
			isFirst = true;
			getStudentSignAndDuty(MoreMethod.getStudentSignAndDuty(
					classId, dateNow));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断当前日期与选择日期的比较
	 *
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private int dateComparison(String date) {
		int result;
		// The pattern yyyy-MM-dd also parses the unpadded strings built in this class; a
		// successful parse sets both calendars to midnight, so equal days compare as 0.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(mNowDate));
			c2.setTime(df.parse(date));
		} catch (ParseException e) {
			// On a parse failure the affected calendar keeps its getInstance time, so the
			// comparison then includes the time of day.
			Log.d("dateFormat", "格式不正确");
		}
		// Calendar.compareTo compares the millisecond instants and returns -1, 0 or 1.
		result = c1.compareTo(c2);
		return result;
	}

	private void pickDateShow() {
		Calendar now = Calendar.getInstance();
		// The picker opens on today rather than on the selected day; with a null callback, the
		// positive button reads the DatePicker directly.
		final DatePickerDialog mDialog = new DatePickerDialog(this, null,
				now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DATE));
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isFirst = true;
						DatePicker dp = mDialog.getDatePicker();
						mYear = dp.getYear();
						mMonth = dp.getMonth();
						mDay = dp.getDayOfMonth();
						// set keeps the calendar's existing time-of-day, which is why the time
						// picker later still starts from the creation time.
						calendar.set(mYear, mMonth, mDay);// 获取日历格式
						mWeek = String.valueOf(calendar
								.get(Calendar.DAY_OF_WEEK));
						String week = DateUtil.DateToWeek(mWeek);
						updateDisplay(week);
						String dateNow = mYear + "-" + (mMonth + 1) + "-" + mDay;
						mSelDate = dateNow;
						adapter.setDate(dateNow);//设置日期
						getStudentSignAndDuty(MoreMethod.getStudentSignAndDuty(
								classId, dateNow));
					}
				});
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		mDialog.show();
	}

	/**
	 * 取消签到
	 */
	private void delStudtentSignIn(String url) {
		// Posts to a URL that carries the sign status id; a status of 1 with data "true" counts as
		// success and triggers a reload through GET_DATA_SUCCESS, and anything else only shows a
		// toast.
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// During a pull refresh the header already shows progress, so the overlay is not
				// started.
				if(!isOnRefresh){
					startAnimation();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@SuppressWarnings("unchecked")
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("works", arg0.toString());
				stopAnimation();
				// The trimmed body is turned into the shared result wrapper; its status and data
				// fields decide every branch below.
				String result = arg0.result.trim();
				HttpResultModel resultModel = HttpResultModel
						.strToHttpResultModel(result);
				if (resultModel.getResponseStatus() == 1) {

					if (resultModel.getData().equals("true")) {
						ToastUtils.shortToastMessage("取消签到成功");
						try {
							Message message = new Message();
							message.what = GET_DATA_SUCCESS;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.shortToastMessage("取消签到失败");
					}
				} else {
					ToastUtils.shortToastMessage("获取服务器数据失败！");
					stopAnimation();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showErrorToast();
				stopAnimation();
			}
		});
	}

	/**
	 * 取消签退
	 */
	private void delStudtentSignOut(String url) {
		// Same flow as delStudtentSignIn, with the delete-sign-out URL built by the handler's
		// message 5.
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if(!isOnRefresh){
					startAnimation();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@SuppressWarnings("unchecked")
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("works", arg0.toString());
				stopAnimation();
				String result = arg0.result.trim();
				HttpResultModel resultModel = HttpResultModel
						.strToHttpResultModel(result);
				if (resultModel.getResponseStatus() == 1) {

					if (resultModel.getData().equals("true")) {
						ToastUtils.shortToastMessage("取消签退成功");
						try {
							Message message = new Message();
							message.what = GET_DATA_SUCCESS;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.shortToastMessage("取消签退失败");
					}
				} else {
					ToastUtils.shortToastMessage("获取服务器数据失败！");
					stopAnimation();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showErrorToast();
				stopAnimation();
			}
		});
	}

	/**
	 * 取消值日项
	 */
	private void delStudtentDuty(String url) {
		// Same flow again, for the student duty id carried by message 4.
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if(!isOnRefresh){
					startAnimation();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@SuppressWarnings("unchecked")
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("works", arg0.toString());
				stopAnimation();
				String result = arg0.result.trim();
				HttpResultModel resultModel = HttpResultModel
						.strToHttpResultModel(result);
				if (resultModel.getResponseStatus() == 1) {

					if (resultModel.getData().equals("true")) {
						ToastUtils.shortToastMessage("取消值日成功!");
						try {
							Message message = new Message();
							message.what = GET_DATA_SUCCESS;
							handler.sendMessage(message);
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
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showErrorToast();
				stopAnimation();
			}
		});
	}

	/**
	 * 获取服务器学生的签到及值日项
	 */
	private void getStudentSignAndDuty(String url) {

		HttpUtil httpUtil = new HttpUtil();
		// Loads every student row for one class and day; the date is already inside the URL built
		// by MoreMethod.
		httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if(!isOnRefresh){
					startAnimation();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@SuppressWarnings("unchecked")
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("works", arg0.toString());
				stopAnimation();
				// Cleared on every response, so the next request outside a pull shows the overlay
				// again.
				isOnRefresh = false;
				String result = arg0.result.trim();
				HttpResultModel resultModel = HttpResultModel
						.strToHttpResultModel(result);
				if (resultModel.getResponseStatus() == 1) {
					ArrayList<StudentSignAndDutyModel> modelsList = null;
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson;
					// StringNullAdapter is registered for every String field while the data array
					// is parsed.
					gsonb.registerTypeAdapter(String.class,
							new StringNullAdapter());
					gson = gsonb.create();
					modelsList = gson
							.fromJson(
									resultModel.getData(),
									new TypeToken<ArrayList<StudentSignAndDutyModel>>() {
									}.getType());
					// If the data parses to null, the list, the counters and the bar all keep
					// their previous state; only the refresh header is completed below.
					if (modelsList != null) {
						isFirst = false;
						if (modelsList.size() > 0) {
							// An isAttend of 1 counts as attended and any other value as absent;
							// e.g. 30 rows with 27 marked 1 show 30, 27 and 3.
							int total = modelsList.size();
							int attend = 0;
							int absence = 0;
							for (int i = 0; i < modelsList.size(); i++) {
								// 是否出勤 0缺勤 1出勤
								if (modelsList.get(i).getIsAttend() == 1) {
									attend = attend + 1;
								} else {
									absence = absence + 1;
								}
							}
							tvTotal.setText(total + "");
							tvAttend.setText(attend + "");
							tvAbsence.setText(absence + "");

							// The bar is hidden for future days and shown for today or earlier;
							// the empty-list branch leaves its visibility unchanged.
							if (resultDate < 0) {
								rtShowAttend.setVisibility(View.GONE);
							} else {
								rtShowAttend.setVisibility(View.VISIBLE);
							}
							adapter.loadList(modelsList);
							adapter.notifyDataSetChanged();
						} else {
							// For an empty list the counters are zeroed, the adapter rows are
							// cleared and the empty view is attached.
							tvTotal.setText("0");
							tvAttend.setText("0");
							tvAbsence.setText("0");
							adapter.loadList(modelsList);
							adapter.notifyDataSetChanged();
							listView.setEmptyView(tvEmpty);
						}
					}
				} else {
					ToastUtils.shortToastMessage("获取服务器数据失败！");
					stopAnimation();
					isOnRefresh = false;
				}
				// 通知界面刷新
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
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
	 * 获取值日列表
	 *
	 */
	private void getDutyItem(String url) {
		// The grid adapter is replaced only on a status of 1 and a non-null list; this request
		// never starts the overlay, but its error paths still stop it.
		final HttpUtil httpUtil = new HttpUtil();
		httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d("works", arg0.toString());
				String responseStr = arg0.result.trim();
				HttpResultModel resultModel = HttpResultModel
						.strToHttpResultModel(responseStr);
				if (resultModel.getResponseStatus() == 1) {
					ArrayList<DicModel> modelsList = null;
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson;
					gsonb.registerTypeAdapter(String.class,
							new StringNullAdapter());
					gson = gsonb.create();
					modelsList = gson.fromJson(resultModel.getData(),
							new TypeToken<ArrayList<DicModel>>() {
							}.getType());
					if (modelsList != null) {
						gridviewAdapter.setList(modelsList);
						gridviewAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.shortToastMessage("获取服务器数据失败！");
					stopAnimation();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtils.showErrorToast();
				stopAnimation();
			}
		});
	}

	/**
	 * 安排值日
	 * @param url
	 */

	protected void assignStudentDuty(String url, AddDutyModel addDutyModel) {
		// The JSON body uses StringNullAdapter for String fields, unlike postSignIn and
		// postSignOut, which use a plain Gson.
		RequestParams rp = new RequestParams();
		GsonBuilder gsonb = new GsonBuilder(); // 解析修改添加字段时为Null对象
		Gson gson;
		gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
		gson = gsonb.create();
		String paramsJson = gson.toJson(addDutyModel);
		try {
			// UTF-8 is a charset every Java platform must support, so the empty catch is not
			// reached in practice.
			StringEntity entity = new StringEntity(paramsJson, "UTF-8");
			rp.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
		}
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.sendToKenPostAsyncRequest(url, rp,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						startAnimation();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						stopAnimation();
						String result = arg0.result.trim();
						// Built with the constructor rather than strToHttpResultModel as elsewhere
						// in this class.
						HttpResultModel resultModel = new HttpResultModel(result);
						if (resultModel.getResponseStatus() == 1) {
							// A null data field with status 1 gives neither a toast nor a reload.
							if (resultModel.getData() != null) {
								if (resultModel.getData().equals("true")) {
									String dateNow = mYear + "-" + (mMonth + 1)
											+ "-" + mDay;
									// Reloads directly instead of posting GET_DATA_SUCCESS, so the
									// new duty shows on the selected day.
									isFirst = true;
									getStudentSignAndDuty(MoreMethod
											.getStudentSignAndDuty(classId,
													dateNow));
								} else {
									ToastUtils.shortToastMessage("安排值日失败！");
								}
							}
						} else {
							ToastUtils.shortToastMessage("安排值日失败！");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showErrorToast();
						stopAnimation();
					}
				});
	}
	/**
	 * 点击事件监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_sign_left_arrow:// 上一天
					DisplayDate(-1);
					break;
				case R.id.ll_right_arrow:// 下一天
					DisplayDate(1);
					break;
				case R.id.ll_date:// 日历
					pickDateShow();
					break;
				// Splits the adapter's current rows: isAttend 0 goes to the sign-in batch, and
				// attended rows not signed out go to the sign-out batch; fully signed-out rows go
				// to neither. The popup opens only when rows exist and it is not already showing.
				case R.id.tv_sign_statistics:// 批量签到、签退及统计弹窗
					if(null != adapter){
						ArrayList<StudentSignAndDutyModel> signAndDutyModels = adapter.getSignAndDutyModels();
						if(null != signAndDutyModels && signAndDutyModels.size() > 0) {
							mSignInModels.clear();
							mSignOutModels.clear();
							for(StudentSignAndDutyModel obj : signAndDutyModels){
								if(obj.getIsAttend() == 0){
									mSignInModels.add(obj);
								} else if(obj.getIsAttend() == 1 && obj.getIsSignOut() == 0) {
									mSignOutModels.add(obj);
								}
							}

							if(null != mPop && !mPop.isShowing()){
								mPop.showAsDropDown(v);
							}
						}
					}
					break;
				// Same close animation as txt_up_box in the activity's own onClick.
				case R.id.img_close:
					Animation animation = AnimationUtils.loadAnimation(
							SignListActivity.this, R.anim.from_up_todown);
					llDutyBottom.startAnimation(animation);
					llDutyBottom.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 *
	 * 签到状态回调
	 */
	@Override
	public void signStatus(StudentSignAndDutyModel model) {
		// Three states are handled: not attended opens sign-in, attended but not signed out offers
		// a choice, and signed out asks to cancel the sign-out; any other combination does
		// nothing.
		if(null == model) return;

		if(model.getIsAttend() == 0 && model.getIsSignOut() == 0) {
			signIn(model);
		} else if(model.getIsAttend() == 1 && model.getIsSignOut() == 0) {
			final String[] items = { "签退", "取消签到" };
			new AlertDialog.Builder(this).setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Dispatch is by label text, so the strings in items must match the case
					// labels exactly.
					String ret = items[which];
					if(TextUtils.isEmpty(ret)) return;

					switch (ret) {
						case "签退":
							signOut(model);
							break;
						case "取消签到":
							isDelSignIn(model);
							break;
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		} else if(model.getIsAttend() == 1 && model.getIsSignOut() == 1) {
			isDelSiginOut(model);
		}
	}

	/**
	 * 签退
	 * @param model
	 */
	private void signOut(final StudentSignAndDutyModel model) {
		// The dialog runs in sign-out mode (type 1); its signIn callback is left empty, and a
		// custom time goes to selTheDayTime.
		SignDialogFragment signDlg = new SignDialogFragment();
		signDlg.setListen(new SignDialogFragment.onSignDialogListen() {
			@Override
			public void signIn(StudentSignInModel signInModel) {

			}

			@Override
			public void signOut(StudentSignOutModel signOutModel) {
				if(null != signOutModel) {
					postSignOut(signOutModel);
				}
			}

			@Override
			public void custom(String studentId, String signStatusId, int signType) {
				selTheDayTime(studentId, signStatusId, signType);
			}
		});
		signDlg.setSelDate(mSelDate);
		signDlg.setSignType(1);
		signDlg.show(getSupportFragmentManager(), "signDialogFragment");
	}

	/**
	 * 签到操作
	 * @param model
	 */
	private void signIn(final StudentSignAndDutyModel model) {
		// Mirror of signOut with type 0; only the signIn and custom callbacks act.
		SignDialogFragment signDlg = new SignDialogFragment();
		signDlg.setListen(new SignDialogFragment.onSignDialogListen() {
			@Override
			public void signIn(StudentSignInModel signInModel) {
				if(null != signInModel){
					postSignIn(signInModel);
				}
			}

			@Override
			public void signOut(StudentSignOutModel signOutModel) {

			}

			@Override
			public void custom(String studentId, String signStatusId, int signType) {
				selTheDayTime(studentId, signStatusId, signType);
			}
		});
		signDlg.setSelDate(mSelDate);
		signDlg.setSignType(0);
		signDlg.show(getSupportFragmentManager(), "signDialogFragment");
	}

	/**
	 *
	 * 时间选择
	 */
	private void selTheDayTime(final String studentId, final String signStatusId,
							   final int signType) {
		// Empty ids leave without opening the picker.
		if(TextUtils.isEmpty(studentId) || TextUtils.isEmpty(signStatusId)) return;

		// 24-hour picker whose starting time comes from the shared calendar, i.e. the time
		// captured when the activity was created.
		TimePickerDialog timeDlg = new TimePickerDialog(SignListActivity.this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Two-digit padding, e.g. 9:05 becomes "09" and "05" and then "09:05".
				String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
				String minu = minute < 10 ? "0" + minute : "" + minute;

				if(TextUtils.isEmpty(hour) || TextUtils.isEmpty(minu))
					return;
				String sDateTime = DateUtil.dateToString(
						DateUtil.stringtoDate(hour + ":" + minu, "HH:mm"), "HH:mm");

				if(TextUtils.isEmpty(sDateTime)) return;
				// Type 0 builds a sign-in and type 1 a sign-out, each timed as the selected day
				// plus the chosen time, e.g. "...-3-5 09:05"; any other type sends nothing.
				if(signType == 0){ // 签到
					StudentSignInModel model = new StudentSignInModel();
					model.setStudentId(studentId);
					model.setSignStatusId(signStatusId);
					model.setSignTime(mSelDate + " " + sDateTime);
					postSignIn(model);
				} else if(signType == 1){ // 签退
					StudentSignOutModel model = new StudentSignOutModel();
					model.setStudentId(studentId);
					model.setSignStatusId(signStatusId);
					model.setSignTime(mSelDate + " " + sDateTime);
					postSignOut(model);
				}
			}
		}, calendar.get(java.util.Calendar.HOUR_OF_DAY),
				calendar.get(java.util.Calendar.MINUTE), true);
		timeDlg.show();
	}

	/**
	 *
	 * 向服务器提交签到
	 */
	private void postSignIn(StudentSignInModel model) {
		// A null model sends nothing. This request shows no loading animation, and on success it
		// reloads through GET_DATA_SUCCESS.
		if(null == model) return;

		try {
			HttpUtil httpUtil = new HttpUtil();
			RequestParams rp = new RequestParams();

			Gson gson = new Gson();
			String paramJson = gson.toJson(model);
			String url = MoreMethod.postStudentAttend();
			StringEntity entity = new StringEntity(paramJson, "UTF-8");
			rp.setBodyEntity(entity);

			httpUtil.sendToKenPostAsyncRequest(url, rp, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result.trim();
					HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
					if (resultModel.getResponseStatus() == 1) {
						if(resultModel.getData().equals("true")){
							ToastUtils.shortToastMessage("签到成功");
							try {
								Message message = new Message();
								message.what = GET_DATA_SUCCESS;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							ToastUtils.shortToastMessage("签到失败");
						}
					} else {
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

	/**
	 * 向服务器提交签退
	 */
	private void postSignOut(StudentSignOutModel model) {
		// Same shape as postSignIn, posting the sign-out model to the sign-out URL.
		if(null == model) return;
		try {
			HttpUtil httpUtil = new HttpUtil();
			RequestParams rp = new RequestParams();

			Gson gson = new Gson();
			String paramsJson = gson.toJson(model);
			String url = MoreMethod.postSignOutStudent();
			StringEntity entity = new StringEntity(paramsJson, "UTF-8");
			rp.setBodyEntity(entity);

			httpUtil.sendToKenPostAsyncRequest(url, rp, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result.trim();
					HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
					if (resultModel.getResponseStatus() == 1) {
						if(resultModel.getData().equals("true")) {
							ToastUtils.shortToastMessage("签退成功");
							try {
								Message message = new Message();
								message.what = GET_DATA_SUCCESS;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							ToastUtils.shortToastMessage("签退失败");
						}
					} else {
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

	/**
	 * 是否取消签到
	 */
	private void isDelSignIn(final StudentSignAndDutyModel model) {
		// On confirm, the row's sign status id is sent as message 6, which MyHandler turns into
		// the cancel-sign-in request.
		AlertDialog.Builder alBuilder = new AlertDialog.Builder(this);
		final AlertDialog alDialog = alBuilder.create();
		alBuilder.setTitle("提示").setMessage("确认取消签到？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alDialog.dismiss();
						if(handler != null) {
							Message message = new Message();
							message.what= 6;
							message.obj = model.getSignStatusId();
							handler.sendMessage(message);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alDialog.dismiss();
					}
				}).show();
	}

	/**
	 * 是否取消签退
	 */
	private void isDelSiginOut(final StudentSignAndDutyModel model) {
		// On confirm, message 5 carries the sign status id into the cancel-sign-out request.
		AlertDialog.Builder alBuilder = new AlertDialog.Builder(this);
		final AlertDialog alDialog = alBuilder.create();
		alBuilder.setTitle("提示").setMessage("确认取消签退？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alDialog.dismiss();
						if(handler != null) {
							Message message = new Message();
							message.what= 5;
							message.obj = model.getSignStatusId();
							handler.sendMessage(message);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alDialog.dismiss();
					}
				}).show();
	}

	/**
	 * 分配值日项子项回调
	 */
	@Override
	public void distributionDutyChild(final StudentSignAndDutyModel model) {
		// isDuty 1 asks to cancel the existing duty (message 4 with the student duty id); isDuty 0
		// slides up the duty grid and records the student for the next grid tap; any other value
		// does nothing.
		if(null == model) return;

		if(model.getIsDuty() == 1){
			AlertDialog.Builder alBuilder = new AlertDialog.Builder(this);
			final AlertDialog alDialog = alBuilder.create();
			alBuilder.setTitle("提示").setMessage("是否取消值日项？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							alDialog.dismiss();
							if(handler != null) {
								Message message = new Message();
								message.what= 4;
								message.obj = model.getStudentDutyId();
								handler.sendMessage(message);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							alDialog.dismiss();
						}
					}).show();
		}else if(model.getIsDuty() == 0){
			// 弹出下拉列表
			llDutyBottom.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(
					SignListActivity.this, R.anim.from_down_toup);
			mLlGideDuty.startAnimation(animation);
			// The id is stored when the looper handles the message, which is before the user can
			// tap a grid item.
			if(handler != null) {
				Message message = new Message();
				message.what= GET_STUDENT_ID;
				message.obj = model.getStudentId();
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * 为防止内存泄露，通过弱引用WeakReference持有Activity
	 */
	private static class MyHandler extends Handler {

		/**
		 * Holding the activity weakly keeps queued messages from keeping a finished activity
		 * alive.
		 */
		WeakReference<Activity> mWeakReference;

		public MyHandler(Activity activity) {
			mWeakReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SignListActivity activity = (SignListActivity) mWeakReference
					.get();
			switch (msg.what) {
				// Reloads the selected day using the class id read fresh from GlobalVariable
				// rather than the activity's cached classId.
				case GET_DATA_SUCCESS: // 学生的签到和值日
					try {
						activity.isFirst = true;
						String dateNow = activity.mYear + "-"
								+ (activity.mMonth + 1) + "-" + activity.mDay;
						activity.getStudentSignAndDuty(MoreMethod.getStudentSignAndDuty(
								GlobalVariable.getGlobalVariable().getActiveClassId(),
								dateNow));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case GET_STUDENT_ID: // 获取学生ID
					activity.studentId = msg.obj.toString();
					break;
				// Ends the pull-to-refresh header for a sender that needs the list view stopped.
				case REFRESH_LISTVIEW: // refresh listView
					if (activity.listView != null) {
						activity.listView.onRefreshComplete();
					}
					break;
				case 4:{// 取消值日项
					// msg.obj must be a String id; the three cancel codes build their URLs from
					// it.
					String strId = (String) msg.obj;
					activity.delStudtentDuty(MoreMethod.delStudentDuty(strId));
					break;
				}
				case 5:{//取消签退
					String strId = (String) msg.obj;
					activity.delStudtentSignOut(MoreMethod.delStudentSignOut(strId));
					break;
				}
				case 6:{//取消签到
					String strId = (String) msg.obj;
					activity.delStudtentSignIn(MoreMethod.delStudentSignIn(strId));
					break;
				}
			}
		}

	}

	/**
	 * Handles the views registered with this activity: the panel close text and the three popup
	 * entries.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_up_box: {
				Animation animation = AnimationUtils.loadAnimation(
						SignListActivity.this, R.anim.from_up_todown);
				llDutyBottom.startAnimation(animation);
				llDutyBottom.setVisibility(View.GONE);
			}
			break;
			case R.id.txt_sign_batch_in:{
				// The popup is closed first, so it is gone whether or not a batch screen opens.
				if(null != mPop) mPop.dismiss();
				if(null != mSignInModels && mSignInModels.size() > 0) {
					Intent intent = new Intent(this, SignChildBatchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("SIGN_TYPE", 0);
					bundle.putString("SEL_DATE", mSelDate);
					// Extras: SIGN_TYPE 0 for sign-in or 1 for sign-out, SEL_DATE for the selected
					// day, and SIGN_MODES for the rows gathered when the popup was opened.
					bundle.putParcelableArrayList("SIGN_MODES", mSignInModels);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtras(bundle);
					SignListActivity.this.startActivity(intent);
				} else{
					ToastUtils.shortToastMessage("没有需要签到的小朋友");
				}
			}
			break;
			case R.id.txt_sign_batch_out:{
				if(null != mPop) mPop.dismiss();
				if(null != mSignOutModels && mSignOutModels.size() > 0) {
					Intent intent = new Intent(this, SignChildBatchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("SIGN_TYPE", 1);
					bundle.putString("SEL_DATE", mSelDate);
					bundle.putParcelableArrayList("SIGN_MODES", mSignOutModels);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtras(bundle);
					SignListActivity.this.startActivity(intent);
				} else{
					ToastUtils.shortToastMessage("没有需要签退的小朋友");
				}
			}
			break;
			case R.id.txt_sign_statistics:{
				if(null != mPop) mPop.dismiss();
				// Opens the statistics screen with no extras; it does not depend on the gathered
				// lists.
				Intent intent = new Intent(SignListActivity.this,
						StatisticsActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
}
