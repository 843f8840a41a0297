/*
 * Shows a week of a school's meal menu as seven weekday tabs, driven by two spinners: one for the
 * teacher's semesters and one for the weeks of the chosen semester. Startup builds placeholder
 * tabs and asks TeacherService for the semester list. The result selects the semester whose start
 * and end span the current time and calls loadWeek, which fills the week spinner and calls
 * loadCook. The GetFoodWeekList reply to loadCook goes back into initialMenu, which rebuilds the
 * tabs. The handler, the spinner listeners and loadCook share the semmsterModel field, which must
 * be set before loadCook reads its gradeId.
 */
package melvelor.teacher.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.SemesterListAdapter;
import melvelor.teacher.adapter.WeekListAdapter;
import melvelor.teacher.common.DateUtil;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.model.MyDicModel;
import melvelor.teacher.model.MyVectorDicModel;
import melvelor.teacher.model.SemesterWeekModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.DicModel;
import melvelor.teacher.teacherService.FoodDayModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherSemesterModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorFoodDayModel;
import melvelor.teacher.teacherService.VectorTeacherSemesterModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CookActivity extends BaseActivity{
	
	/**
	 * Hosts one CookInfoActivity fragment per weekday inside the cook_book_pager container.
	 */
	private FragmentTabHost fTabHost;
	LinearLayout llReturn;
	/**
	 * Semester currently in use; loadCook reads its gradeId, so every path assigns it before
	 * loadWeek runs.
	 */
	TeacherSemesterModel semmsterModel;
	SemesterListAdapter semesterListAdapter;
	
	/**
	 * One-based number of the week to preselect; loadWeek subtracts one when it selects the
	 * spinner row.
	 */
	int currentWeek=0;
	Date selectDate;
	/**
	 * Total week count of the selected semester; zero hides the week spinner.
	 */
	int weeks=0;
	
	
	Spinner spClass;
	Spinner spWeek;
	TeacherService ts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook);
		
		llReturn = (LinearLayout) findViewById(R.id.ll_cook_return);
		
		fTabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		fTabHost.setup(this, this.getSupportFragmentManager(),R.id.cook_book_pager);
		fTabHost.setBackgroundColor(getResources().getColor(R.color.color_cook_book_week));
		
		spClass = (Spinner) findViewById(R.id.actionbar_calss_return_class_menu_sp);
		spWeek = (Spinner) findViewById(R.id.actionbar_calss_return_weeks_menu_sp);
		
		// Builds seven placeholder tabs from an empty list, so the tab host has content before any
		// response arrives.
		initialMenu(new VectorFoodDayModel());
		
		semesterListAdapter = new SemesterListAdapter(this);
		spClass.setAdapter(semesterListAdapter);
		
		ts=new TeacherService(eventHandler);
		try {
			// Asynchronous; the result comes back through eventHandler under the method name
			// "GetTeacherSemesterList".
			ts.GetTeacherSemesterListAsync(BaseApplication.TeacherId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		llReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		//绑定事件
		spWeek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Each row's weekStartTime is the Monday of that week as yyyy-MM-dd, so the menu
				// is always requested one whole week at a time.
				SemesterWeekModel model=(SemesterWeekModel) parent.getItemAtPosition(position);
				loadCook(model.weekStartTime);
				Log.i("cooksemester", "spweek====setOnItemSelectedListener");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i("cooksemester", "spweek====onNothingSelected");
				
			}
			
		});
		
		//绑定事件
		spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Stored in the field before loadWeek, because loadCook reads gradeId from the
				// field and not from this local value.
				semmsterModel = (TeacherSemesterModel) parent.getItemAtPosition(position);
				loadWeek(semmsterModel);
				Log.i("cooksemester", "onItemSelected");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i("cooksemester", "onNothingSelected");
				
			}
			
		});
	}
	

	/**
	 * Rebuilds all seven tabs from a list of day menus. When iList is non-empty it is read at
	 * indexes 0 to 6, so it must hold at least seven days in weekday order. Each tab's tag and its
	 * bundle key are both the day's foodDate, which lets the fragment find its list by its own
	 * tag. With an empty list every tab is tagged "no" and gets null arguments, so each fragment
	 * shows the no-menu layout.
	 */
	public void initialMenu(VectorFoodDayModel iList) {
		ArrayList<String> week = new ArrayList<String>();
		week.add("周一");
		week.add("周二");
		week.add("周三");
		week.add("周四");
		week.add("周五");
		week.add("周六");
		week.add("周日");
		int count = week.size();
		// Clearing first keeps repeated calls from appending a second set of seven tabs.
		fTabHost.clearAllTabs();
		for (int i = 0; i < count; i++) {
			if (iList.size() > 0) {
				TabHost.TabSpec tabSpec = fTabHost
						.newTabSpec(((FoodDayModel) iList.get(i)).foodDate)
						.setIndicator(getTabItemView(week.get(i)));

				Bundle bundle = new Bundle();
				// Copies the service's DicModel entries into MyDicModel objects so the list can go
				// into the Bundle as a Serializable.
				MyVectorDicModel list = new MyVectorDicModel();
				for (DicModel dicModel : ((FoodDayModel) iList.get(i)).foodList) {
					MyDicModel model = new MyDicModel();
					model.displayName = dicModel.displayName;
					model.id = dicModel.id;
					list.add(model);
				}
				bundle.putSerializable(((FoodDayModel) iList.get(i)).foodDate, list);
				fTabHost.addTab(tabSpec, CookInfoActivity.class, bundle);
			} else {
				TabHost.TabSpec tabSpec = fTabHost.newTabSpec("no").setIndicator(
						getTabItemView(week.get(i)));
				fTabHost.addTab(tabSpec, CookInfoActivity.class, null);
			}
		}
		// Every rebuild returns to the first (Monday) tab.
		fTabHost.setCurrentTab(0);
	}
	
	/**
	 * Requests the menu for the week starting at startDate for the current semester's grade; the
	 * reply reaches eventHandler as "GetFoodWeekList".
	 */
	private void loadCook(String startDate){
		try {
			ts.GetFoodWeekListAsync(semmsterModel.gradeId, startDate, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 获取tabHost上的控件
	private View getTabItemView(String weekName) {
		View view = getLayoutInflater().inflate(
				R.layout.cook_book_new_week_activity, null);
		TextView tvWeek = (TextView) view
				.findViewById(R.id.cook_book_week_activity_name_tv);
		tvWeek.setText(weekName);
		return view;
	}
	
	/**
	 * Works out which week to show from the semester's date range and today's date, builds one
	 * spinner row for every week, and then requests the menu of the chosen week.
	 */
	private void loadWeek(TeacherSemesterModel semmsterModel){
		
		//获取传过来的开学日期
		Date startDate = DateUtil.stringtoDate(semmsterModel.startDate.replace("T", " "), "yyyy-MM-dd");
		//获取传过来的结束日期
		Date endDate = DateUtil.stringtoDate(semmsterModel.endDate.replace("T", " "), "yyyy-MM-dd");
		//获取当前系统时间
		Date currentDate = DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd");
		Log.d("SemesterWeekModel11","开始时间:"+semmsterModel.startDate + "结束时间:"+ semmsterModel.endDate);
		
		//两个时间相减获取相差天数
		long days = DateUtil.dayDiff(currentDate, endDate);
		//两个时间相减获取total weeks
		weeks = DateUtil.getWeek(startDate, endDate);
		//对比时间如果系统时间大于结束时间则选中结束时间和最后一周
		if(days >= 0){
			selectDate = currentDate;
			currentWeek = DateUtil.getCurrentWeek(startDate);
		}else{
			// Falls back to the final week, so the spinner row weeks-1 still exists when today
			// lies outside the range.
			currentWeek = weeks;
			selectDate = endDate;
		}
		
		ArrayList<SemesterWeekModel> list = new ArrayList<SemesterWeekModel>();
		//获取开学第一周的周一
		Date startMonday = DateUtil.stringtoDate(DateUtil.getWeekMonday(startDate),"yyyy-MM-dd");
		
		//判断weeks是否有周次			
		if(weeks>0){			
			spWeek.setVisibility(View.VISIBLE);
			// Week i runs from startMonday plus 7*i days to startMonday plus 7*i+6 days. For i = 2
			// that is days 14 to 20, labelled with i+1, i.e. the third week.
			for(int i=0;i<weeks;i++){
				SemesterWeekModel weekModel=new SemesterWeekModel();
				weekModel.week="第"+(i+1)+"周";
				weekModel.weekStartTime=DateUtil.dateToString(DateUtil.nextDay(startMonday, i*7),"yyyy-MM-dd");
				weekModel.weekEndTime=DateUtil.dateToString(DateUtil.nextDay(startMonday, i*7+6),"yyyy-MM-dd");
				list.add (weekModel);
			}
			
			WeekListAdapter weekAdapter = new WeekListAdapter(list, this) ;
			spWeek.setAdapter(weekAdapter);
			// Spinner rows are zero-based while currentWeek counts from one, so week 3 is row 2.
			spWeek.setSelection(currentWeek-1);
		}else{
			spWeek.setVisibility(View.GONE);
		}
		// Uses the Monday of selectDate, so the request starts on a week boundary even when the
		// week spinner is hidden.
		loadCook(DateUtil.getWeekMonday(selectDate) );
	}
	
	/**
	 * Receives the results of both service calls and decides whether to show an error toast; the
	 * one isError flag is shared by every request this activity makes.
	 */
	IWsdl2CodeEvents eventHandler=new IWsdl2CodeEvents(){
		
		Boolean isError=false;
		
		@Override
		public void Wsdl2CodeStartedRequest() {
			
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			// Only flags the error here; whether a toast appears is decided when the request ends.
			isError=true;
			
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			if(methodName.equals("GetTeacherSemesterList")){
				if(Data != null){
					VectorTeacherSemesterModel semesterModel = (VectorTeacherSemesterModel) Data;
					semesterListAdapter.loadList(semesterModel);
					semesterListAdapter.notifyDataSetChanged();
					
					Date now = new Date();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String currentDate = dateFormat.format(now);
					if(semesterModel.size()>0){
						// Every semester that contains the current time is selected in turn, so
						// with overlapping semesters the last match stays selected.
						for (int i = 0; i < semesterModel.size(); i++) {
							if(DateUtil.isTimeQuantum(((TeacherSemesterModel) semesterModel.get(i)).startDate.replace("T", " "),
									((TeacherSemesterModel) semesterModel.get(i)).endDate.replace("T", " "), currentDate)){
								TeacherSemesterModel model = (TeacherSemesterModel) semesterModel.get(i);
								// Set before loadWeek because loadCook reads the field, not the
								// argument.
								semmsterModel = (TeacherSemesterModel) semesterModel.get(i);
								spClass.setSelection(i,true);
								loadWeek(model);
							}
						}

					}
				}

				
			}else if(methodName.equals("GetFoodWeekList")){
				if(Data != null){
					VectorFoodDayModel foodDayModels = (VectorFoodDayModel) Data;
					initialMenu(foodDayModels);
				}
				
				
			}
			
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			// An error is reported only while the device is offline; with a connection the flag is
			// cleared before the check.
			if(NetConnectUtils.isConnected(BaseApplication.getContext())){
				isError = false;
			}
			if(isError)
				BaseApplication.showErrorToast();
			
		}
		
	};
	
}
