/*
 * Drives a teacher's home overview dashboard: class status, attendance with a line chart, duty and
 * leave students, a course pie chart, the teaching plan and daily cookbook with grade tabs, family
 * tasks, work counts and class album totals. When the base class calls initLazyData, initData
 * reads the current SelectLimitModel from homeSelectLimitListener and asks OverviewPresenter for
 * data. The presenter answers through getOverviewData, which fills every section in one pass. The
 * month/year tabs and grade tabs send narrower requests that return through getAttendOverviewData
 * and getGradeTodayPlanOverviewData. initView must run before any of these callbacks, because they
 * use the view fields it sets. EventBus events, registered in onCreate and dropped in onDestroy,
 * remove leave items and teaching activities in place.
 */
package melvelor.teacher.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.phone.PhoneCallUtils;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.common.EmptyRecyclerView;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.familytasks.FamilyListActivity;
import melvelor.teacher.home.adapter.OverViewClassAlbumHotAdapter;
import melvelor.teacher.home.adapter.OverViewClassStatusAdapter;
import melvelor.teacher.home.adapter.OverViewCookBookAdapter;
import melvelor.teacher.home.adapter.OverViewFamilyTaskAdapter;
import melvelor.teacher.home.adapter.OverviewDutyArrangementAdapter;
import melvelor.teacher.home.adapter.OverviewLeaveAdapter;
import melvelor.teacher.home.adapter.OverviewTeachingAdapter;
import melvelor.teacher.home.mvp.IOverViewClassTabListener;
import melvelor.teacher.home.mvp.OverViewConsign;
import melvelor.teacher.home.mvp.model.AttendOverviewDataModel;
import melvelor.teacher.home.mvp.model.ClassAlbumOverviewData;
import melvelor.teacher.home.mvp.model.ClassOverviewDataModel;
import melvelor.teacher.home.mvp.model.CookbookOverviewDataModel;
import melvelor.teacher.home.mvp.model.CoursewareOverviewDataModel;
import melvelor.teacher.home.mvp.model.OverviewDataModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.mvp.model.StudentOverviewDataModel;
import melvelor.teacher.home.mvp.model.TodayActivityTypeModel;
import melvelor.teacher.home.mvp.model.WorkbookOverviewData;
import melvelor.teacher.home.mvp.presenter.IHomeContract;
import melvelor.teacher.home.mvp.presenter.OverviewPresenter;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.recipes.BabyRecipesActivity;
import melvelor.teacher.teaching.course_center.TeacherCourseCenterActivity;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.works.WorksActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 总览Fragment
 */
public class OverViewFragment extends MVPBaseFragment<IHomeContract.IOverviewView, OverviewPresenter>
		implements IHomeContract.IOverviewView, View.OnClickListener, OverViewClassStatusAdapter.OnClassStatusListener {

	/**
	 * Root view inflated in onCreateView; it is only passed to initView, which binds every other
	 * view field from it.
	 */
	private View view;

	/**
	 * Bound in initView. The count fields show server integers as decimal strings, and the
	 * see-more fields appear only when their list has more than three items.
	 */
	private TextView
			mTvClassStatusSeeMore, // 查看更多TextView
			mFamilyTaskSeeMoreTv, // 查看更多TextView
			mTvDateTheMonth,
			mTvDateTheYears,
			mTvSickLeaveDay,
			mTvThingsLeaveDay,
			mTvFamilyNoSource,
			mTvVideoCount,
			mTvParentsLikeCount,
			mTvPhotoCount,
			mTvWorkBookCount,
			mTvWorkBookFileCount,
			mTvExcellentFileCount,
			mTvDynamicAlbumCount,
			mTvGraphicCount,
			mTvAllStudent,
			mTvBeToDay,
			mTvClassStatusNoSource,
			mTvClassAlbumSeeMore,
			mTvCourseStatisticsNoSource,
			mTvTeachingPlanNoSource
			;


	/**
	 * Each list gets its layout manager and adapter in initView. The duty and leave lists use
	 * three-column grids, and the rest are vertical lists.
	 */
	private RecyclerView
			mRecyclerClassStatusView, // 班级状态
			mRecyclerDutyScheduleView, // 值日
			mRecyclerLeaveChildView, // 请假
			mRecyclerTeachingPlanView, // 教学计划
			mRecyclerFamilyView, // 家庭任务
			mRecyclerClassAlbumView // 班级相册、热点
			;
	/**
	 * This fragment registers itself as this adapter's OnClassStatusListener, so phone and chat
	 * actions on a class row come back through callTeacherPhoneBack and toTeacherChatEvent.
	 */
	private OverViewClassStatusAdapter classStatusAdapter;
	private OverviewDutyArrangementAdapter dutyArrangementAdapter;
	/**
	 * Filled by getOverviewData and shrunk in place by the TYPE_DEL_LEAVE_INFORM event, without a
	 * new request.
	 */
	private OverviewLeaveAdapter leaveAdapter;
	private OverviewTeachingAdapter overviewTeachingAdapter;
	private OverViewFamilyTaskAdapter familyTaskAdapter;
	private OverViewClassAlbumHotAdapter classAlbumHotAdapter;
	private OverViewCookBookAdapter cookBookAdapter;

	/**
	 * One list is shared by lintAttendance, generateDataLine and the X-axis formatter, which reads
	 * it by chart index at draw time. Both the full overview and the month/year reload replace it.
	 */
	private List<AttendOverviewDataModel> attendOverviewDataModel;
	/**
	 * Full, unfiltered cookbook list from the last overview. Grade tabs filter this copy locally
	 * instead of requesting again.
	 */
	private List<CookbookOverviewDataModel> cookbookOverviewData;

	// 图表展示布局
	private PieChart mChartCourseStatistics; // 课程统计
	/**
	 * Line chart of the attendance series. initChartTheDayDuty styles it once, and lintAttendance
	 * gives it data.
	 */
	private LineChart mChartTheDayDuty; // 出勤表格
	/**
	 * Title bars and jump areas. Most are wired to onClick, and mReGradeTeachingPlanWidget is only
	 * shown or hidden with the grade list.
	 */
	private RelativeLayout mReDayDuty, mTeachingTitleBarRe,
			mReCourseStatistics, mReWorkBookTitleBar, mReClassAlbumBar, mReGradeTeachingPlanWidget;

	/**
	 * Section containers that initData or getOverviewData hide or show by select type or by
	 * whether their data is empty.
	 */
	private LinearLayout mDutyScheduleWidgetLl, // 值日生布局
			mLeaveChildWidgetLl, // 请假孩子布局
			mTeachingWidgetLl, // 教学计划布局
			mLlFamilyTaskWidget, // 家庭任务布局
			mLlCourseStatisticsWidget, // 课程统计布局
			mLlTheDayFoodWidget, // 每日食谱布局
			mLlGradeTeachingPlan, // 班级切换 teacher plan
			mTheDayFoodLl // 班级切换 每日食谱
			;

	/**
	 * reTheDayFood opens the recipes screen, and mTheDayFoodWidgetRe holds the cookbook grade tabs
	 * and is hidden when there are no grades.
	 */
	private RelativeLayout reTheDayFood,
			mTheDayFoodWidgetRe,
			mReFamilyTaskTitleBar
			;
	private TextView tvTheDayFoodNoSource;

	/**
	 * EmptyRecyclerView whose empty view is tvTheDayFoodNoSource, so the no-data label follows the
	 * adapter's item count.
	 */
	private EmptyRecyclerView mRecyclerTheDayFoodView; // 每日食谱

	/**
	 * teacherPlanGroupId is set by a teaching-plan grade tab. foodGradleLevel is the tag of the
	 * last cookbook tab and is sent as the "gradle_level" extra, so it stays null until a tab is
	 * clicked.
	 */
	private String
			teacherPlanGroupId,
			foodGradleLevel;

	/**
	 * Supplies the current SelectLimitModel. If it is not set before initData runs, no overview
	 * request is sent, and the month/year tabs do nothing.
	 */
	private IHomeSelectLimitListener homeSelectLimitListener;

	/**
	 * Scrolled back to the top by changeRefresh before the reload.
	 */
	private NestedScrollView mScrollViewNested; // 根布局，需要滚动到顶部

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive events; onDestroy removes it.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus calls this on the main thread, based on the method name. Only two event strings are
	 * acted on, and any other is ignored. A failed cast of the payload, or a null event string,
	 * throws inside the try and is only printed.
	 */
	public void onEventMainThread(EventData data) {
		if (data != null) {
			try {
				if (data.getStrNet().equals("TYPE_DEL_LEAVE_INFORM")) { // 删除请假条目
					// For a delete, the payload is the leave record id that leaveAdapter removes.
					String inforid = (String) data.getT();
					if (leaveAdapter != null) {
						leaveAdapter.delLeaveItem(inforid);
						// Hides the whole leave section once its last item is gone, as
						// getOverviewData does for an empty list.
						if (leaveAdapter.getItemCount() == 0) {
							mLeaveChildWidgetLl.setVisibility(View.GONE);
						}
					}
				} else if (data.getStrNet().equals("TYPE_TEACHER_PLAN_THE_DAY_ACTIVITY_UPDATE")) { // 今日教学计划取消 or 更新
					String planId = (String) data.getT();
					// An empty plan id is ignored, so nothing is removed from the teaching list.
					if (TextUtils.isEmpty(planId)) return;
					if (overviewTeachingAdapter != null) {
						overviewTeachingAdapter.delActivity(planId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_home_overview, container, false);
		// Binds every field and creates every adapter before the view is returned, so later data
		// callbacks find them non-null.
		initView(view);
		return view;
	}

	@Override
	protected void initLazyData() {
		// Loading is deferred to the lazy hook instead of onCreateView, so data is requested only
		// when the base class decides the page should load.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void setHomeSelectLimitListener(IHomeSelectLimitListener homeSelectLimitListener) {
		this.homeSelectLimitListener = homeSelectLimitListener;
	}

	/**
	 * Reads the school id and the current selection, then sets which sections are visible and
	 * sends one overview request. With no listener or no model, no request is made and the screen
	 * keeps what it has.
	 */
	private void initData() {
		String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
		if (homeSelectLimitListener != null) {
			SelectLimitModel selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
			if (selectLimitModel != null) {
				int selectType = selectLimitModel.getSelectType();
				// Course statistics show only for select types 0 and 3. For example, type 1 or 2
				// hides them.
				if (selectType == 0 || selectType == 3) {
					mLlCourseStatisticsWidget.setVisibility(View.VISIBLE);
				} else {
					mLlCourseStatisticsWidget.setVisibility(View.GONE);
				}
				// Type 2 hides three sections. This method does not make them visible again for
				// other types.
				if (selectType == 2) { // 隐藏教学计划、家庭任务、今日食谱
					mTeachingWidgetLl.setVisibility(View.GONE);
					mLlFamilyTaskWidget.setVisibility(View.GONE);
					mLlTheDayFoodWidget.setVisibility(View.GONE);
				}
				// The grade level is sent as its decimal string. The active class id is sent only
				// for select type 1, and an empty string is sent otherwise.
				mPresenter.getOverviewData(schoolId,
						selectLimitModel.getSelectId(),
						selectLimitModel.getSelectType(),
						String.valueOf(selectLimitModel.getGradeLevel()),
						selectLimitModel.getSelectType() == 1 ? GlobalVariable.getGlobalVariable().getActiveClassId() : ""
				);
			}
		}
	}

	// 刷新
	public void changeRefresh() {
		// changeRefresh scrolls to the top and folds the expanded lists back to their short form
		// with hideShowAll before reloading. Without this, a refreshed list would keep its
		// expanded state.
		if (mScrollViewNested != null) {
			mScrollViewNested.smoothScrollTo(0, 0);
		}
		if (classStatusAdapter != null) {
			classStatusAdapter.hideShowAll();
		}
		if (familyTaskAdapter != null) {
			familyTaskAdapter.hideShowAll();
		}
		if (classAlbumHotAdapter != null) {
			classAlbumHotAdapter.hideShowAll();
		}
		initData();
	}

	@Override
	protected OverviewPresenter createPresenter() {
		// The presenter is attached to this view here, so it can call the IOverviewView methods
		// below.
		OverviewPresenter presenter = new OverviewPresenter(getContext());
		presenter.attachView(this);
		return presenter;
	}

	/**
	 * Left empty, so a reported error changes nothing on screen.
	 */
	@Override
	public void onError(String msg) {

	}

	@Override
	public void showLoadingProgressDialog() {

	}

	@Override
	public void showLoadingProgressDialog(String msg) {

	}

	@Override
	public void hindLoadingProgressDialog() {

	}
	// 返回总览显示数据
	@Override
	public void getOverviewData(OverviewDataModel overviewDataModel) {
		// A null model leaves every section as it was.
		if (overviewDataModel != null) {
			// 班级状态
			List<ClassOverviewDataModel> classOverviewDataModels = overviewDataModel.getClassOverviewData();
			// The no-data label shows when the list is null or empty.
			mTvClassStatusNoSource.setVisibility(classOverviewDataModels == null || classOverviewDataModels.size() == 0 ? View.VISIBLE : View.GONE);
			if (classStatusAdapter != null) {
				classStatusAdapter.initMDatas(((ArrayList<ClassOverviewDataModel>) classOverviewDataModels));
				// The see-more link appears only above three classes. For example, 5 classes show
				// it and 3 hide it.
				mTvClassStatusSeeMore.setVisibility(classOverviewDataModels == null || classOverviewDataModels.size() <= 3 ? View.GONE : View.VISIBLE);
			}
			// 出勤统计
			attendOverviewDataModel = overviewDataModel.getAttendOverviewData();
			lintAttendance();

			// 值日生安排
			List<StudentOverviewDataModel> dutyStudentModels = overviewDataModel.getDutyStudentList();
			if (dutyArrangementAdapter != null) { // 值日生安排
				dutyArrangementAdapter.initMDatas(((ArrayList<StudentOverviewDataModel>) dutyStudentModels));
			}
			// The duty section is hidden entirely when there are no duty students, not shown with
			// an empty grid.
			if (dutyStudentModels != null && dutyStudentModels.size() > 0) {
				mDutyScheduleWidgetLl.setVisibility(View.VISIBLE);
			} else {
				mDutyScheduleWidgetLl.setVisibility(View.GONE);
			}
			// 请假开始
			List<StudentOverviewDataModel> leaveStudentModels = overviewDataModel.getLeaveStudentList();
			if (leaveAdapter != null) { // 请假
				leaveAdapter.initMDatas(((ArrayList<StudentOverviewDataModel>) leaveStudentModels));
				// The leave adapter also receives the current select id along with its list.
				if (homeSelectLimitListener != null) {
					SelectLimitModel selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
					if (selectLimitModel != null)
						leaveAdapter.setSelectId(selectLimitModel.getSelectId());
				}
			}
			if (leaveStudentModels != null && leaveStudentModels.size() > 0) {
				mLeaveChildWidgetLl.setVisibility(View.VISIBLE);
			} else {
				mLeaveChildWidgetLl.setVisibility(View.GONE);
			}

			// 课程统计
			List<CoursewareOverviewDataModel> tempList = overviewDataModel.getCoursewareOverviewData();
			// A null list shows the no-data label. A non-null list hides it, and the chart is only
			// given new data when the counts add up to more than zero.
			if (tempList != null) {
				mTvCourseStatisticsNoSource.setVisibility(View.GONE);
				float total = 0;
				for (CoursewareOverviewDataModel coursewareOverviewDataModel : tempList) {
					final int coursewareCount = coursewareOverviewDataModel.getCoursewareCount();
					total += coursewareCount;
				}
				if (total > 0) {
					ArrayList<PieEntry> entries = new ArrayList<>();
					for (CoursewareOverviewDataModel coursewareOverviewDataModel : tempList) {
						// Each slice is its share of the total. For example, counts 3 and 1 give
						// total 4 and slice values 0.75 and 0.25, labelled as the subject name, a
						// space and the raw count.
						entries.add(new PieEntry(coursewareOverviewDataModel.getCoursewareCount() / total,
								coursewareOverviewDataModel.getSubjectName() + " " + coursewareOverviewDataModel.getCoursewareCount()));
					}

					PieDataSet dataSet = new PieDataSet(entries, "");
					dataSet.setDrawIcons(false);

					dataSet.setSliceSpace(0f);
					dataSet.setSelectionShift(12f);

					// add a lot of colors
					ArrayList<Integer> colors = new ArrayList<>();
					colors.add(Color.parseColor("#F98770"));
					colors.add(Color.parseColor("#F3AC14"));
					colors.add(Color.parseColor("#F2D517"));
					colors.add(Color.parseColor("#BFD45F"));
					colors.add(Color.parseColor("#86D1C4"));
					colors.add(Color.parseColor("#92A5F7"));
					colors.add(Color.parseColor("#84B1F5"));
					colors.add(Color.parseColor("#CB92F7"));
					dataSet.setColors(colors);
					PieData data = new PieData(dataSet);
					mChartCourseStatistics.setData(data);
					// Passing null clears any slice highlight left from earlier data.
					mChartCourseStatistics.highlightValues(null);
					int totalCount = (int) total;
					// The center shows the integer total on one line and the caption on the next.
					// For example, a total of 4.0 becomes "4".
					mChartCourseStatistics.setCenterText(totalCount + "\n总数"); // 总课件
					mChartCourseStatistics.setDrawEntryLabels(false); // 设置饼图上不显示标签名称
					// A fresh data set starts with value drawing enabled, so this toggle turns
					// slice values off and leaves only the legend labels.
					for (IDataSet<?> set : mChartCourseStatistics.getData().getDataSets())
						set.setDrawValues(!set.isDrawValuesEnabled());

					mChartCourseStatistics.invalidate();

				}
			} else {
				mTvCourseStatisticsNoSource.setVisibility(View.VISIBLE);
			}

			// 教学计划
			ArrayList<DicModel> gradleList = (ArrayList<DicModel>) overviewDataModel.getGradeList();
			List<TodayActivityTypeModel> teacherPlanList = overviewDataModel.getActivityTypeList();
			if (overviewTeachingAdapter != null) { // 教学计划
				try {
					// The try covers a missing listener or a null model. In that case the
					// exception is printed and the adapter keeps its earlier select id.
					overviewTeachingAdapter.setSelectId(homeSelectLimitListener.getSelectLimitModel().getSelectId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				overviewTeachingAdapter.initMDatas(((ArrayList<TodayActivityTypeModel>) teacherPlanList));
			}

			// The no-data label follows the teaching plan list itself, whether or not the adapter
			// exists.
			if (teacherPlanList == null || teacherPlanList.size() == 0) {
				mTvTeachingPlanNoSource.setVisibility(View.VISIBLE);
			} else {
				mTvTeachingPlanNoSource.setVisibility(View.GONE);
			}

			// A non-empty grade list shows tab rows for both the teaching plan and the cookbook,
			// and an empty one hides both.
			if (gradleList != null && gradleList.size() > 0) {
				mReGradeTeachingPlanWidget.setVisibility(View.VISIBLE);
				mTheDayFoodWidgetRe.setVisibility(View.VISIBLE);
				OverViewConsign.initClassTab(getActivity(), mLlGradeTeachingPlan, gradleList, new IOverViewClassTabListener() {
					@Override
					public void classTabClick(DicModel dicModel) { // teacher plan
						// Stores the tab's grade id and asks for that grade's plan. Clearing the
						// list right away keeps the previous grade's activities hidden until
						// getGradeTodayPlanOverviewData fills it.
						String gradeId = dicModel.getId();
						teacherPlanGroupId = gradeId;
						mPresenter.getGradeTodayPlanOverviewData(teacherPlanGroupId);
						if (overviewTeachingAdapter != null) {
							overviewTeachingAdapter.setGroupId(teacherPlanGroupId);
							overviewTeachingAdapter.deleteMDatas();
						}
					}
				});

				// 每日食谱
				ArrayList<DicModel> tempGradList = new ArrayList<>();
				DicModel allModel = new DicModel();
				allModel.setDisplayName("全园");
				tempGradList.add(allModel);
				tempGradList.addAll(gradleList);
				OverViewConsign.initClassTab(getActivity(), mTheDayFoodLl, tempGradList, new IOverViewClassTabListener() {
					@Override
					public void classTabClick(DicModel dicModel) { // 每日食谱
						lintTheDayCookBook(dicModel);
					}
				});
			} else {
				mReGradeTeachingPlanWidget.setVisibility(View.GONE);
				mTheDayFoodWidgetRe.setVisibility(View.GONE);
			}

			// 家庭任务
			List<DicModel> homeworkModels = overviewDataModel.getHomeworkOverviewData();
			if (familyTaskAdapter != null) {
				familyTaskAdapter.initMDatas(((ArrayList<DicModel>) homeworkModels));
			}

			// The no-data label shows for a null or empty family task list. The see-more link
			// below needs more than three tasks, so 4 tasks show it and 3 hide it.
			if (homeworkModels == null || homeworkModels.size() == 0) {
				mTvFamilyNoSource.setVisibility(View.VISIBLE);
			} else {
				mTvFamilyNoSource.setVisibility(View.GONE);
			}
			if (homeworkModels != null && homeworkModels.size() > 3) {
				mFamilyTaskSeeMoreTv.setVisibility(View.VISIBLE);
			} else {
				mFamilyTaskSeeMoreTv.setVisibility(View.GONE);
			}

			// 作品展示 开始
			WorkbookOverviewData workbookModel = overviewDataModel.getWorkbookOverviewData();
			// With no workbook data, the three counters keep their previous text.
			if (workbookModel != null) {
				int workbookCount = workbookModel.getWorkbookCount();
				mTvWorkBookCount.setText(String.valueOf(workbookCount));
				int workbookFileCount = workbookModel.getWorkbookFileCount();
				mTvWorkBookFileCount.setText(String.valueOf(workbookFileCount));
				int excellentFileCount = workbookModel.getExcellentFileCount();
				mTvExcellentFileCount.setText(String.valueOf(excellentFileCount));
			}
			// 作品结束
			int classAlbumPhotoCount = 0,
					classAlbumVideoCount = 0,
					classAlbumBlogCount = 0,
					classAlbumDynamicAlbumCount = 0,
					classAlbumGoodCount = 0;

			// 班级相册、热点开始
			List<ClassAlbumOverviewData> classAlbumOverviewData = overviewDataModel.getClassAlbumOverviewData();
			if (classAlbumOverviewData != null && classAlbumOverviewData.size() > 0) {
				// Sorted in place by ClassAlbumOverviewData's own ordering before it is summed and
				// handed to the adapter, so the hot list follows that order.
				Collections.sort(classAlbumOverviewData);
				for (ClassAlbumOverviewData classAlbumOverviewDatum : classAlbumOverviewData) {
					final int photoCount = classAlbumOverviewDatum.getPhotoCount(); // 照片
					classAlbumPhotoCount += photoCount;
					final int videoCount = classAlbumOverviewDatum.getVideoCount(); // 视频
					classAlbumVideoCount += videoCount;
					final int blogCount = classAlbumOverviewDatum.getBlogCount(); // 图文
					classAlbumBlogCount += blogCount;
					final int dynamicAlbumCount = classAlbumOverviewDatum.getDynamicAlbumCount(); // 动态相册
					classAlbumDynamicAlbumCount += dynamicAlbumCount;
					final int goodCount = classAlbumOverviewDatum.getGoodCount(); // 被赞
					classAlbumGoodCount += goodCount;
				}
				// The see-more link appears only when there are more than three albums.
				mTvClassAlbumSeeMore.setVisibility(classAlbumOverviewData.size() > 3 ? View.VISIBLE : View.GONE);
				// 班级相册
				if (classAlbumOverviewData.size() > 0) {
					if (classAlbumHotAdapter != null) {
						classAlbumHotAdapter.initMDatas(((ArrayList<ClassAlbumOverviewData>) classAlbumOverviewData));
					}
				}
			}
			// 照片
			mTvPhotoCount.setText(String.valueOf(classAlbumPhotoCount));
			// 视频
			mTvVideoCount.setText(String.valueOf(classAlbumVideoCount));
			// 图文
			mTvGraphicCount.setText(String.valueOf(classAlbumBlogCount));
			// 动态相册
			mTvDynamicAlbumCount.setText(String.valueOf(classAlbumDynamicAlbumCount));
			// 班级热点
			mTvParentsLikeCount.setText(String.valueOf(classAlbumGoodCount));
			// 班级相册结束

			// 每日食谱
			cookbookOverviewData = overviewDataModel.getCookbookOverviewData();
			if (cookBookAdapter != null) {
				cookBookAdapter.initMDatas(((ArrayList<CookbookOverviewDataModel>) cookbookOverviewData));
			}
		}
	}

	/**
	 * 当天的食谱
	 */
	private void lintTheDayCookBook(DicModel dicModel) {
		if (dicModel == null) return;
		String gradleId = dicModel.getId();
		this.foodGradleLevel = dicModel.getTag(); // 用于 跳转到食谱界面选中对应的班级
		if (TextUtils.isEmpty(gradleId)) { // 全园
			String displayName = dicModel.getDisplayName();
			if (!TextUtils.isEmpty(displayName)) {
				if (displayName.equals("全园")) {
					if (cookBookAdapter != null) {
						cookBookAdapter.deleteMDatas();
						cookBookAdapter.initMDatas((ArrayList<CookbookOverviewDataModel>) cookbookOverviewData);
					}
				}
			}
		} else {
			if (cookBookAdapter != null) {
				cookBookAdapter.deleteMDatas();
			}
			if (cookbookOverviewData != null && cookbookOverviewData.size() > 0) {
				ArrayList<CookbookOverviewDataModel> tempDatas = new ArrayList<>();
				for (CookbookOverviewDataModel cookbookOverviewDatum : cookbookOverviewData) {
					if (!TextUtils.isEmpty(cookbookOverviewDatum.getGradeId())) {
						if (cookbookOverviewDatum.getGradeId().equals(gradleId)) {
							tempDatas.add(cookbookOverviewDatum);
						}
					}
				}
				if (cookBookAdapter != null) {
					cookBookAdapter.initMDatas(tempDatas);
				}
			}
		}
	}

	// teacher plan
	@Override
	public void getGradeTodayPlanOverviewData(ArrayList<TodayActivityTypeModel> todayActivityTypeModels) {
		// Called by the presenter after a grade tab request. It replaces the teaching list that
		// the tab click emptied.
		if (overviewTeachingAdapter != null) {
			overviewTeachingAdapter.initMDatas(todayActivityTypeModels);
		}
	}

	/**
	 * 出勤统计
	 */
	@Override
	public void getAttendOverviewData(List<AttendOverviewDataModel> attendOverviewDataModels) {
		// Month/year reloads land here, replacing the shared list that the axis formatter also
		// reads before the chart is redrawn.
		this.attendOverviewDataModel = attendOverviewDataModels;
		lintAttendance();
	}

	/**
	 * Finds today's record to fill the four counters, then charts the whole list. Each attendDate
	 * is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted to its date part, so a record with any
	 * time on today's date matches. The first match wins. If no record matches today, the counters
	 * keep their previous text, and a null or empty list changes nothing.
	 */
	private void lintAttendance() {
		String today = DateUtils.getCurrDate("yyyy-MM-dd");
		if (attendOverviewDataModel != null && attendOverviewDataModel.size() > 0) {
			AttendOverviewDataModel currInfo = null;
			// The loop variable has the same name as the field, so inside the loop that name means
			// the current record.
			for (AttendOverviewDataModel attendOverviewDataModel : attendOverviewDataModel) {
				String attendDate = attendOverviewDataModel.getAttendDate();
				attendDate = com.eldevio.common.utils.DateUtils.dateToString(com.eldevio.common.utils.DateUtils.stringtoDate(attendDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
				if (!TextUtils.isEmpty(attendDate)) {
					if (attendDate.equals(today)) {
						currInfo = attendOverviewDataModel;
						break;
					}
				}
			}
			if (currInfo != null) {
				int studentCount = currInfo.getStudentCount();
				mTvAllStudent.setText(String.valueOf(studentCount));
				int attendCount = currInfo.getAttendCount();
				mTvBeToDay.setText(String.valueOf(attendCount));
				int leaveOfAbsenceCount = currInfo.getLeaveOfAbsenceCount();
				mTvThingsLeaveDay.setText(String.valueOf(leaveOfAbsenceCount));
				int sickleaveCount = currInfo.getSickleaveCount();
				mTvSickLeaveDay.setText(String.valueOf(sickleaveCount));
			}
			// The chart is made visible and animated along X for 750 ms each time new attendance
			// data arrives.
			mChartTheDayDuty.setVisibility(View.VISIBLE);
			mChartTheDayDuty.setData(generateDataLine(attendOverviewDataModel));
			mChartTheDayDuty.animateX(750);
		}
	}

	/**
	 * Builds four series that share the same x values. Each record's list index is its x value,
	 * which the axis formatter maps back to a date. For example, the record at index 2 is plotted
	 * at x = 2.0 in all four lines.
	 */
	private LineData generateDataLine(List<AttendOverviewDataModel> attendOverviewDataModels) {
		ArrayList<Entry> studentCountValues = new ArrayList<>();
		ArrayList<Entry> attendCountValues = new ArrayList<>();
		ArrayList<Entry> leaveOfAbsenceCountValues = new ArrayList<>();
		ArrayList<Entry> sickleaveCountValues = new ArrayList<>();

		for (int i = 0; i < attendOverviewDataModels.size(); i++) {
			float val = (float) i;
			AttendOverviewDataModel attendInfo = attendOverviewDataModels.get(i);
			studentCountValues.add(new Entry(val, attendInfo.getStudentCount()));
			attendCountValues.add(new Entry(val, attendInfo.getAttendCount()));
			leaveOfAbsenceCountValues.add(new Entry(val, attendInfo.getLeaveOfAbsenceCount()));
			sickleaveCountValues.add(new Entry(val, attendInfo.getSickleaveCount()));
		}
		// Caps the X-axis labels at seven. For example, 30 records give 7 labels and 4 records
		// give 4; false lets the chart space them freely.
		int xLabelCount = attendOverviewDataModels.size() < 7 ? attendOverviewDataModels.size() : 7;
		mChartTheDayDuty.getXAxis().setLabelCount(xLabelCount, false);

		ArrayList<ILineDataSet> sets = new ArrayList<>();

		// All four series share line width, dot size and hidden values, and highlighting is turned
		// off. Only the label and color differ.
		LineDataSet d = new LineDataSet(studentCountValues, "总人数");
		d.setLineWidth(1.5f);
		d.setCircleRadius(1.5f);
		d.setHighLightColor(Color.rgb(244, 117, 117));
		d.setHighlightEnabled(false);
		d.setColor(Color.parseColor("#BFD45F"));
		d.setCircleColor(Color.parseColor("#BFD45F"));
		d.setDrawValues(false);

		LineDataSet d1 = new LineDataSet(attendCountValues, "出勤人数");
		d1.setLineWidth(1.5f);
		d1.setCircleRadius(1.5f);
		d1.setHighLightColor(Color.rgb(244, 117, 117));
		d1.setHighlightEnabled(false);
		d1.setColor(Color.parseColor("#F3AC14"));
		d1.setCircleColor(Color.parseColor("#F3AC14"));
		d1.setDrawValues(false);

		LineDataSet d2 = new LineDataSet(leaveOfAbsenceCountValues, "事假人数");
		d2.setLineWidth(1.5f);
		d2.setCircleRadius(1.5f);
		d2.setHighLightColor(Color.rgb(244, 117, 117));
		d2.setHighlightEnabled(false);
		d2.setColor(Color.parseColor("#F2D517"));
		d2.setCircleColor(Color.parseColor("#F2D517"));
		d2.setDrawValues(false);

		LineDataSet d3 = new LineDataSet(sickleaveCountValues, "病假人数");
		d3.setLineWidth(1.5f);
		d3.setCircleRadius(1.5f);
		d3.setHighLightColor(Color.rgb(244, 117, 117));
		d3.setHighlightEnabled(false);
		d3.setColor(Color.parseColor("#F98770"));
		d3.setCircleColor(Color.parseColor("#F98770"));
		d3.setDrawValues(false);

		// Sets are added in this order, so the legend lists total, attended, personal leave and
		// then sick leave.
		sets.add(d);
		sets.add(d1);
		sets.add(d2);
		sets.add(d3);

		return new LineData(sets);
	}

	/**
	 * Binds each section's views, wires click targets to onClick and creates all adapters. Both
	 * charts are configured here before any data can reach them.
	 */
	private void initView(View view) {

		// 根布局，需要滚动到顶部
		mScrollViewNested = view.findViewById(R.id.nested_scroll_view);

		// 班级状况
		mTvClassStatusNoSource = view.findViewById(R.id.tv_class_status_no_source); // 无数据标识
		mRecyclerClassStatusView = view.findViewById(R.id.recycler_class_status_view); // 班级状态布局
		// setHasFixedSize tells RecyclerView that adapter changes do not resize the list view
		// itself, which lets it skip re-measuring.
		mRecyclerClassStatusView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setSmoothScrollbarEnabled(true); // 设置平滑滑动
		mRecyclerClassStatusView.setLayoutManager(linearLayoutManager);
		classStatusAdapter = new OverViewClassStatusAdapter(getActivity());
		classStatusAdapter.setClassStatusListener(this);
		mRecyclerClassStatusView.setAdapter(classStatusAdapter);
		mTvClassStatusSeeMore = view.findViewById(R.id.tv_class_status_see_more); // 班级状态查看更多
		mTvClassStatusSeeMore.setOnClickListener(this);

		// 今日出勤
		mReDayDuty = view.findViewById(R.id.re_day_duty); // 今日出勤跳转布局
		mReDayDuty.setOnClickListener(this);
		mTvAllStudent = view.findViewById(R.id.tv_all_student); // 总人数
		mTvBeToDay = view.findViewById(R.id.tv_be_to_day); // 出勤班次
		mTvSickLeaveDay = view.findViewById(R.id.tv_sick_leave_day); // 病假班次
		mTvThingsLeaveDay = view.findViewById(R.id.tv_things_leave_day); // 事假班次
		mChartTheDayDuty = view.findViewById(R.id.chart_the_day_duty); // 图表展示
		initChartTheDayDuty();
		mTvDateTheMonth = view.findViewById(R.id.tv_date_the_month); // 按月
		mTvDateTheMonth.setOnClickListener(this);
		// The month tab starts selected; onClick moves the selection between month and year.
		mTvDateTheMonth.setSelected(true);
		mTvDateTheYears = view.findViewById(R.id.tv_date_the_years); // 按年
		mTvDateTheYears.setOnClickListener(this);
		// 值日生值班列表
		mDutyScheduleWidgetLl = view.findViewById(R.id.ll_duty_schedule_widget); // 值日生总布局
		mRecyclerDutyScheduleView = view.findViewById(R.id.recycler_duty_schedule_view); // 值日生列表
		mRecyclerDutyScheduleView.setHasFixedSize(true);
		// Duty and leave students are laid out three per row.
		mRecyclerDutyScheduleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		dutyArrangementAdapter = new OverviewDutyArrangementAdapter(getActivity());
		mRecyclerDutyScheduleView.setAdapter(dutyArrangementAdapter);

		// 请假的孩子列表
		mLeaveChildWidgetLl = view.findViewById(R.id.ll_leave_child_widget); // 请假孩子总布局
		mRecyclerLeaveChildView = view.findViewById(R.id.recycler_leave_child_view); // 请假列表
		mRecyclerLeaveChildView.setHasFixedSize(true);
		mRecyclerLeaveChildView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		leaveAdapter = new OverviewLeaveAdapter(getActivity());
		mRecyclerLeaveChildView.setAdapter(leaveAdapter);

		// 课程统计
		mLlCourseStatisticsWidget = view.findViewById(R.id.ll_course_statistics_widget); // 课程统计布局
		mTvCourseStatisticsNoSource = view.findViewById(R.id.tv_course_statistics_no_source); // 无数据
		mReCourseStatistics = view.findViewById(R.id.re_course_statistics); // 课程统计跳转布局
		mReCourseStatistics.setOnClickListener(this);
		mChartCourseStatistics = view.findViewById(R.id.chart_course_statistics); // 课程统计饼图
		initChartCourseStatistics();

		// teacher plan class tab
		mLlGradeTeachingPlan = view.findViewById(R.id.ll_grade_teaching_plan); // 班级开关布局
		mReGradeTeachingPlanWidget = view.findViewById(R.id.re_grade_teaching_plan_widget); // 教学计划班级布局
		// 教学计划
		mTeachingWidgetLl = view.findViewById(R.id.ll_teaching_widget); // 教学计划总布局
		mTeachingTitleBarRe = view.findViewById(R.id.re_teaching_title_bar); // 教学计划标题栏
		mTeachingTitleBarRe.setOnClickListener(this);
		mTvTeachingPlanNoSource = view.findViewById(R.id.tv_teaching_plan_no_source); // 无数据
		mRecyclerTeachingPlanView = view.findViewById(R.id.recycler_teaching_plan_view); // 教学计划列表
		mRecyclerTeachingPlanView.setHasFixedSize(true);
		mRecyclerTeachingPlanView.setLayoutManager(new LinearLayoutManager(getActivity()));
		overviewTeachingAdapter = new OverviewTeachingAdapter(getActivity());
		mRecyclerTeachingPlanView.setAdapter(overviewTeachingAdapter);
		// 家庭任务
		mLlFamilyTaskWidget = view.findViewById(R.id.ll_family_tasks_widget); // 家庭任务总布局
		mReFamilyTaskTitleBar = view.findViewById(R.id.re_family_task_title_bar); // 家庭任务标题栏
		mReFamilyTaskTitleBar.setOnClickListener(this);
		mRecyclerFamilyView = view.findViewById(R.id.recycler_family_view); // 家庭任务列表
		mRecyclerFamilyView.setHasFixedSize(true);
		mRecyclerFamilyView.setLayoutManager(new LinearLayoutManager(getActivity()));
		familyTaskAdapter = new OverViewFamilyTaskAdapter(getActivity());
		mRecyclerFamilyView.setAdapter(familyTaskAdapter);
		mFamilyTaskSeeMoreTv = view.findViewById(R.id.tv_family_task_see_more);
		mFamilyTaskSeeMoreTv.setOnClickListener(this);
		mTvFamilyNoSource = view.findViewById(R.id.tv_family_no_source); // 无数据
		// 作品
		mTvWorkBookCount = view.findViewById(R.id.tv_work_book_count); // 作品本
		mTvWorkBookFileCount = view.findViewById(R.id.tv_work_book_file_count); // 作品文件数
		mTvExcellentFileCount = view.findViewById(R.id.tv_excellent_file_count); // 优秀文件数
		mReWorkBookTitleBar = view.findViewById(R.id.re_work_book_title_bar); // 作品跳转布局
		mReWorkBookTitleBar.setOnClickListener(this);
		// 班级相册
		mTvPhotoCount = view.findViewById(R.id.tv_photo_count); // 照片
		mTvVideoCount = view.findViewById(R.id.tv_video_count); // 视频
		mTvGraphicCount = view.findViewById(R.id.tv_graphic_count); // 图文
		mTvDynamicAlbumCount = view.findViewById(R.id.tv_dynamic_album_count); // 动态相册
		mTvParentsLikeCount = view.findViewById(R.id.tv_parents_like_count); // 家长点赞
		mRecyclerClassAlbumView = view.findViewById(R.id.recycler_class_album_view); // 班级相册列表
		mRecyclerClassAlbumView.setHasFixedSize(true);
		mRecyclerClassAlbumView.setLayoutManager(new LinearLayoutManager(getActivity()));
		classAlbumHotAdapter = new OverViewClassAlbumHotAdapter(getActivity());
		mRecyclerClassAlbumView.setAdapter(classAlbumHotAdapter);
		mReClassAlbumBar = view.findViewById(R.id.re_class_album_bar); // 班级相册跳转布局
		mReClassAlbumBar.setOnClickListener(this);
		mTvClassAlbumSeeMore = view.findViewById(R.id.tv_class_album_see_more); // 班级相册查看更多
		mTvClassAlbumSeeMore.setOnClickListener(this);

		// 每日食谱
		mLlTheDayFoodWidget = view.findViewById(R.id.ll_the_day_food_widget); // 每日食谱總布局
		mRecyclerTheDayFoodView = view.findViewById(R.id.recycler_the_day_food_view); // 每日食谱列表
		reTheDayFood = view.findViewById(R.id.re_the_day_food); // 每日食谱跳转布局
		reTheDayFood.setOnClickListener(this);
		mRecyclerTheDayFoodView.setHasFixedSize(true);
		mRecyclerTheDayFoodView.setLayoutManager(new LinearLayoutManager(getActivity()));
		cookBookAdapter = new OverViewCookBookAdapter(getActivity());
		mRecyclerTheDayFoodView.setAdapter(cookBookAdapter);
		mTheDayFoodLl = view.findViewById(R.id.ll_the_day_food); // 每日食譜班级切换布局
		mTheDayFoodWidgetRe = view.findViewById(R.id.re_the_day_food_widget); // 每日食譜相关显示
		tvTheDayFoodNoSource = view.findViewById(R.id.tv_the_day_food_no_source); // 无数据
		// Binding the empty view means the no-data label appears whenever the cookbook filter
		// leaves no items.
		mRecyclerTheDayFoodView.setEmptyView(tvTheDayFoodNoSource);
	}

	/**
	 * Uses a donut style with the total in the center. Percent mode is off because the entries are
	 * already shares, and rotation by drag is disabled. The legend sits vertically at the top
	 * right, and it is the only place subject names show, because entry labels are turned off when
	 * data is set.
	 */
	private void initChartCourseStatistics() {
		mChartCourseStatistics.setNoDataText("暂无数据");
		mChartCourseStatistics.setUsePercentValues(false);
		mChartCourseStatistics.getDescription().setEnabled(false);

		mChartCourseStatistics.setDragDecelerationFrictionCoef(0.95f);
		mChartCourseStatistics.setDrawHoleEnabled(true);
		mChartCourseStatistics.setHoleColor(Color.WHITE);
		mChartCourseStatistics.setTransparentCircleColor(Color.WHITE);
		mChartCourseStatistics.setTransparentCircleAlpha(110);
		mChartCourseStatistics.setHoleRadius(58f);
		mChartCourseStatistics.setTransparentCircleRadius(55f);
		mChartCourseStatistics.setDrawCenterText(true);
		mChartCourseStatistics.setCenterTextColor(Color.parseColor("#333333"));
		mChartCourseStatistics.setCenterTextSize(15f);
		mChartCourseStatistics.setRotationEnabled(false); // 禁止手动滑动旋转
		Legend l = mChartCourseStatistics.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setFormSize(10f);
		l.setXEntrySpace(10f);
		l.setYEntrySpace(5f);
		l.setYOffset(0f);
		mChartCourseStatistics.setEntryLabelColor(Color.WHITE); // 设置文本颜色（白色）
		mChartCourseStatistics.setEntryLabelTextSize(12f); // 设置文本大小
	}

	/**
	 * Only horizontal scaling and dragging are allowed; Y scaling is off. The left axis starts at
	 * 0, and the right axis is disabled, so a single axis carries the counts.
	 */
	private void initChartTheDayDuty() {
		Description description = new Description();
		description.setEnabled(false);
		mChartTheDayDuty.setDescription(description);
		mChartTheDayDuty.setNoDataText("暂无统计数据");
		mChartTheDayDuty.setDragDecelerationEnabled(true);
		mChartTheDayDuty.setTouchEnabled(true);
		mChartTheDayDuty.setDragEnabled(true);
		mChartTheDayDuty.setScaleXEnabled(true);
		mChartTheDayDuty.setScaleYEnabled(false);

		XAxis xAxis = mChartTheDayDuty.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineColor(Color.parseColor("#E3E3E3"));

		// X轴显示出勤日期（MM-dd）
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Turns an x value back into a list index and prints that record's date as MM-dd.
				// An index outside the current list returns an empty label. For example, 2.0 reads
				// the third record.
				int index = (int) value;
				if (index < 0) return "";
				if (index > attendOverviewDataModel.size() - 1) return "";
				AttendOverviewDataModel attendInfo = attendOverviewDataModel.get(index);
				String attendDate = attendInfo.getAttendDate();
				java.util.Date stringtoDateTemp = com.eldevio.common.utils.DateUtils.stringtoDate(attendDate, "yyyy-MM-dd HH:mm:ss");
				return com.eldevio.common.utils.DateUtils.dateToString(stringtoDateTemp, "MM-dd");
			}
		});

		YAxis leftAxis = mChartTheDayDuty.getAxisLeft();
		// Asks for about seven Y labels without forcing exact spacing.
		leftAxis.setLabelCount(7, false);
		leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
		leftAxis.setAxisLineColor(Color.TRANSPARENT);

		YAxis rightAxis = mChartTheDayDuty.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		// Jump targets are guarded by ClickUtils.isFastDoubleClick, keyed by the view id, so a
		// quick second tap is dropped. The month and year tabs request attendance with period 0
		// and 1 respectively, and the reply arrives in getAttendOverviewData.
		int viewId = view.getId();
		if (viewId == R.id.re_teaching_title_bar) {
			// 教学计划
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getActivity(), TeacherPlanActivity.class));
		} else if (viewId == R.id.tv_family_task_see_more) {
			// 家庭任务查看更多
			if (familyTaskAdapter != null) {
				// The family see-more link hides right after showAll, without checking isShowAll
				// as the class and album branches do.
				familyTaskAdapter.showAll();
				mFamilyTaskSeeMoreTv.setVisibility(View.GONE);
			}

		} else if (viewId == R.id.tv_date_the_month) {
			// 日期月
			mTvDateTheMonth.setSelected(true);
			mTvDateTheYears.setSelected(false);
			if (homeSelectLimitListener != null) {
				SelectLimitModel selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
				String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
				if (selectLimitModel != null) {
					mPresenter.getAttendOverviewData(schoolId,
							selectLimitModel.getSelectId(),
							selectLimitModel.getSelectType(),
							0
					);
				}
			}

		} else if (viewId == R.id.tv_date_the_years) {
			// 日期年
			mTvDateTheYears.setSelected(true);
			mTvDateTheMonth.setSelected(false);
			if (homeSelectLimitListener != null) {
				SelectLimitModel selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
				String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
				if (selectLimitModel != null) {
					mPresenter.getAttendOverviewData(schoolId,
							selectLimitModel.getSelectId(),
							selectLimitModel.getSelectType(),
							1
					);
				}
			}

		} else if (viewId == R.id.re_course_statistics) { // 课程统计
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getActivity(), TeacherCourseCenterActivity.class));

		} else if (viewId == R.id.re_class_album_bar) { // 班级相册
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getContext(), ClassAlbumActivity.class));

		} else if (viewId == R.id.re_work_book_title_bar) { // 作品
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getContext(), WorksActivity.class));

		} else if (viewId == R.id.re_day_duty) { // 考勤管理
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getContext(), CheckDutyMainActivity.class));

		} else if (viewId == R.id.re_family_task_title_bar) { // 家庭作业
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			startActivity(new Intent(getContext(), FamilyListActivity.class));

		} else if (viewId == R.id.tv_class_status_see_more) { // 班级状态查看更多
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			if (classStatusAdapter != null) {
				classStatusAdapter.showAll();
				// The link is hidden only once the adapter reports that every item is showing.
				if (classStatusAdapter.isShowAll()) {
					mTvClassStatusSeeMore.setVisibility(View.GONE);
				}
			}

		} else if (viewId == R.id.tv_class_album_see_more) { // 班级相册查看更多
			if (ClickUtils.isFastDoubleClick(view.getId())) return;
			if (classAlbumHotAdapter != null) {
				classAlbumHotAdapter.showAll();
				if (classAlbumHotAdapter.isShowAll()) {
					mTvClassAlbumSeeMore.setVisibility(View.GONE);
				}
			}

		} else if (viewId == R.id.re_the_day_food) { // 每日食谱
			if (ClickUtils.isFastDoubleClick(R.id.re_the_day_food)) return;
			// Passes the last chosen cookbook tab's tag, which stays null until a tab has been
			// clicked.
			startActivity(new Intent(getActivity(), BabyRecipesActivity.class).putExtra("gradle_level", this.foodGradleLevel));

		}
	}

	@Override
	public void callTeacherPhoneBack(String phone) {
		// A missing activity or an empty phone number shows a dialog saying the teacher has no
		// bound phone, instead of dialing.
		if (getActivity() == null || TextUtils.isEmpty(phone)) {
			MyAlertDialog.showAlertConfirmDialog(getActivity(), "提示", "该教师暂未绑定手机号", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			}).show();
			return;
		}
		PhoneCallUtils.callPhone(getActivity(), phone);
	}

	@Override
	public void toTeacherChatEvent(ClassOverviewDataModel classOverviewDataModel) {
		// Looks up the locally stored chat user for the row's teacher. A missing activity, empty
		// teacher id or unknown user ends with nothing opened.
		if (getActivity() == null) return;
		String teacherId = classOverviewDataModel.getTeacherId();
		if (TextUtils.isEmpty(teacherId)) return;
		ChatUserModel localChatUserModel = ChatSqlIoUtils.getInstance(getActivity()).getLocalChatUserModel(teacherId);
		selChatUserGoChat(localChatUserModel);
	}

	/**
	 * Opens a chat with the given user in one of three ways. With no local chat, it fetches the
	 * chat info from the server, stores it and opens it. With a chat that was marked deleted, it
	 * recovers the chat first. Otherwise it opens the stored chat. Each path that opens a chat
	 * first posts TYPE_CHAT_ADD on EventBus.
	 */
	private void selChatUserGoChat(final ChatUserModel chatUserModel) {
		if (chatUserModel == null) return;
		if (getActivity() == null) return;
		if (getContext() == null) return;

		boolean chatThereLocal = ChatSqlIoUtils.getInstance(getActivity()).isChatThereLocal(chatUserModel.getChatUserId(), chatUserModel.getSelfUserId());
		if (chatThereLocal == false) { // 不存在
			String chatInfo = ChatMethod.getChatInfo(chatUserModel.getChatUserId(), chatUserModel.getChatStudentId(), chatUserModel.getSelfUserId());

			new HttpUtil().sendTokenGetAsyncRequest(chatInfo, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					HttpResultModel temp = new HttpResultModel(responseInfo.result);
					// A response status of 1 carries the chat info in its data field. Any other
					// status only shows the failure toast.
					if (temp.getResponseStatus() == 1) { // 得到会话model
						GsonBuilder builder = new GsonBuilder();
						// StringNullAdapter is registered for every String field of ChatInfoModel
						// during parsing.
						builder.registerTypeAdapter(String.class, new StringNullAdapter());
						Gson gson = builder.create();
						ChatInfoModel chatInfoModel = gson.fromJson(temp.getData(), ChatInfoModel.class);
						if (chatInfoModel != null) {
							// The chat is inserted locally before the event and the jump, so the
							// next call finds it through isChatThereLocal.
							ChatSqlIoUtils.getInstance(getContext()).insertChat(chatInfoModel);
							EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
							goToChatActivity(chatInfoModel);
						}
						if (chatInfoModel == null) {
							ToastUtils.shortToastMessage("初始化会话失败");
						}
					} else {
						ToastUtils.shortToastMessage("初始化会话失败");
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					// A network failure shows the shared error toast and opens nothing.
					ToastUtils.showErrorToast();
				}
			});
		} else { // 存在
			boolean chatThereLocalDel = ChatSqlIoUtils.getInstance(getActivity()).isChatThereLocalDel(chatUserModel.getChatUserId(), chatUserModel.getSelfUserId());
			if (chatThereLocalDel == true) { // 存在并且被删除
				// A chat that exists but is marked deleted is recovered first, so getLocalChat
				// below returns it.
				ChatSqlIoUtils.getInstance(getActivity()).recoveryChatIsDel(chatUserModel.getChatUserId(), chatUserModel.getSelfUserId());
			}
			ChatInfoModel localChat = ChatSqlIoUtils.getInstance(getActivity()).getLocalChat(chatUserModel.getChatUserId());
			if (localChat != null) {
				EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
				goToChatActivity(localChat);
			}
		}
	}

	private void goToChatActivity(ChatInfoModel chatInfoModel) {
		if (chatInfoModel != null) {
			Intent it = new Intent(getActivity(), ChatActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses ChatActivity if it is already on top of the task,
			// instead of stacking a second copy.
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			// The chat model travels as a Parcelable under the "CHAT_INFO_MODEL" key.
			bundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
			it.putExtras(bundle);
			startActivity(it);
		}
	}

}
