/*
 * Shows a teacher's weekly recipe book. The activity loads the teacher's semesters, picks the one
 * containing today and splits it into Monday-to-Sunday weeks. It then fetches one week's daily
 * food lists into a ViewPager, with one FoodFragment per day. Two popup lists let the user switch
 * semester or week: a semester change rebuilds the week list and fetches again, while a week pick
 * fetches only that week. All of this runs through xUtils callbacks that share the activity fields
 * for the chosen semester dates, grade id, week indexes and the single PopupWindow.
 */
package melvelor.teacher.more;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.view.ViewPropertyAnimator;

import melvelor.teacher.R;
import melvelor.teacher.adapter.MyFoodViewPager;
import melvelor.teacher.adapter.RecipeSemesterAdapter;
import melvelor.teacher.adapter.RecipeWeekAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.food.fragment.FoodFragment;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.CourseWeekListModel;
import melvelor.teacher.model.FoodDayModel;
import melvelor.teacher.model.TeacherSemesterModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The xUtils ContentView annotation sets the layout, and ViewUtils.inject in onCreate binds it,
 * which also fills vPager; initViews looks up the other views by hand.
 */
@ContentView(R.layout.cook_book_new_activity)
public class RecipeBookActivity extends BaseActivity implements OnClickListener {

    // 学期选择部分
    private TextView selectSemesterText;
    // 周数选择部分
    private TextView selectWeekText;
    // 周数的时间段
    private TextView selectTimeText;
    private LinearLayout showSemester, showWeekLayout;
    private ListView listSemester, listWeek;
    // 学期和周控件对象
    private RecipeSemesterAdapter adapterSeme;
    private RecipeWeekAdapter adapterWee;
    private ArrayList<TeacherSemesterModel> tSemesterModels;
    /**
     * Week rows built by getWeekListTime. They are cleared and refilled on every semester load,
     * then handed to the week adapter by selectWeekTime.
     */
    private ArrayList<CourseWeekListModel> semesterWeekModelsList;
    private LinearLayout retrunActivity;
    // 学期控件
    private View vSemester, vWeek;
    private View actionView;
    /**
     * One PopupWindow reference is shared by both pickers. Each open replaces it, and the row and
     * background click handlers dismiss whichever window is current.
     */
    private PopupWindow pop;
    /**
     * Raw start and end strings and grade id of the chosen semester. gradeId is sent with every
     * recipe request, week picks included.
     */
    private String startDate, endDate, gradeId;
    private boolean seNumber = false;
    /**
     * Zero-based index of the week row last shown or picked. It is highlighted in the week list
     * once the user has picked a week.
     */
    private int selectWeek = 0;
    /**
     * Zero-based row of today's week after getWeekListTime, or 0 when today is past the semester
     * end.
     */
    private int currentWeek;
    /**
     * isFirst and isSemester make the next week popup highlight currentWeek. isSelectWeek set to
     * false means a user pick is active, so selectWeek is highlighted instead.
     */
    private boolean isFirst = true;
    private boolean isSemester = true;
    private boolean isSelectWeek = true;
    /**
     * Today's weekday, Monday 1 through Sunday 7. It is set from getWeek only when today falls in
     * the chosen semester, and the pager opens on page isWeekDay - 1.
     */
    private int isWeekDay = 1;
    private ArrayList<FoodFragment> foodFragments;
    /**
     * Pager adapter, created on a first load and reused when a week is picked.
     */
    private MyFoodViewPager mFoodViewPager;

    /**
     * Set only by a tap in the semester list; the automatic pick at startup leaves it at 0.
     */
    private int semesterNumber = 0;
    /**
     * Underline under the day tabs, resized and moved in addPageItem.
     */
    private View line;
    @ViewInject(R.id.id_viewpager)
    private ViewPager vPager;

    /**
     * Single loading dialog reused across requests.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before initData attaches adapters and starts the
        // semester request, and before the listeners are set.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
        initData();
        setOnEventTouchLinster();
    }

    /**
     * Wires both pickers. Each header opens a full-screen popup anchored under the toolbar area,
     * and each list tap closes it and reloads data.
     */
    private void setOnEventTouchLinster() {
        //        学期选择
        showSemester.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //                点击黑色区域
                vSemester.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pop != null) {
                            pop.dismiss();
                        }
                    }
                });
                pop = setPopWindow(vSemester, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.showAsDropDown(actionView);
                pop.setOnDismissListener(new MyDismissLister());
                //                通知学期列表显示
                adapterSeme.setSelectNumber(semesterNumber);
            }
        });

        /**
         * 学期列表点击事件
         */
        listSemester.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the popup is gone before the title and week list are
                // rebuilt.
                if (pop != null) {
                    pop.dismiss();
                }
                semesterNumber = position;
                TeacherSemesterModel sModel = (TeacherSemesterModel) parent.getItemAtPosition
                        (position);
                String className = GlobalVariable.getGlobalVariable().getClassName();
                selectSemesterText.setText(className + sModel.getSemesterName());
                startDate = sModel.getStartDate();
                endDate = sModel.getEndDate();
                gradeId = sModel.getGradeId();
//                更新学期
                selectSemesterText.setText(sModel.getYearName() + sModel.getSemesterName());
//                获取选中学期的周列表
                getWeekListTime(startDate, endDate, 0, true);
                // Reset so that the next week popup highlights the new semester's current week
                // rather than a week picked earlier.
                isSemester = true;
                isSelectWeek = true;
            }
        });

        /**
         * 点击显示周的ListViewPupWindow
         */
        showWeekLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vWeek.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pop != null) {
                            pop.dismiss();
                        }
                    }
                });
                //                设置下拉周的高度
                Display display = getWindowManager().getDefaultDisplay();
                // The week list is capped at half the screen height before the popup is built
                // around it; for example, a 1920 px screen gives a 960 px list.
                int height = display.getHeight();
                // 取控件当前的布局参数
                ViewGroup.LayoutParams linearParams = listWeek.getLayoutParams();
                linearParams.height = height / 2;// 控件的高设成屏幕高度的一半
                listWeek.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件
                pop = setPopWindow(vWeek, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setOnDismissListener(new MyDismissLister());
                // The first open, or the first open after a semester change, highlights
                // currentWeek. Both flags are then cleared so later opens keep the adapter's
                // selection.
                if (isFirst || isSemester) {
                    adapterWee.setSelectedPosition(currentWeek);
                    isFirst = false;
                    isSemester = false;
                }
                // A user pick sets isSelectWeek to false, so the picked week stays highlighted
                // until a semester change sets it back.
                if (!isSelectWeek) {
                    adapterWee.setSelectedPosition(selectWeek);
                }
                // Redraws the rows so the new highlight shows before the popup appears.
                adapterWee.notifyDataSetChanged();
                pop.showAsDropDown(actionView);
            }
        });

        /**
         * 周列表点击事件
         */
        listWeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored first so that the next popup can highlight this row.
                selectWeek = position;
                if (pop != null) {
                    pop.dismiss();
                }
                CourseWeekListModel wModel = (CourseWeekListModel) parent.getItemAtPosition
                        (position);
                String monDay = wModel.getStartDate();
                updateWeekTitle(wModel);
                // isFirst false reuses the existing pager adapter, and isCurrentWeek false opens
                // the week on its first page, Monday.
                getNetRecipeInfor(gradeId, monDay, false, false);
                isSelectWeek = false;
            }
        });
    }


    /**
     * Fetches one week of recipes for a grade, keyed by the week's Monday string, and hands the
     * days to addPageItem. Both flags only pass through to addPageItem, and no loading dialog is
     * shown for this request.
     */
    private void getNetRecipeInfor(String gradeId, String monday, final boolean isFirst, final
    boolean isCurrentWeek) {
        String urlParameters = MoreMethod.getFoodWeekListForTeacher(gradeId, monday);
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(urlParameters, new RequestCallBack<String>() {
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
                // The response text is trimmed before HttpResultModel parses it. A status of 1
                // means success; any other status shows a failure toast.
                String resultValue = responseInfo.result.trim();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(resultValue);
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for the String type, so Gson uses it for
                    // every string field in the day models.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<FoodDayModel> foodDayModels = gson.fromJson(resultModel.getData(),
                            new TypeToken<ArrayList<FoodDayModel>>() {
                            }.getType());
                    // An empty or missing list leaves the pager showing the previous pages.
                    if (foodDayModels != null && foodDayModels.size() > 0) {
                        addPageItem(foodDayModels, isFirst, isCurrentWeek);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; the pager keeps its old pages even though
                // a week pick has already renamed the week title.
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Turns each day model into a FoodFragment in server order. It then installs them in the pager
     * and sizes the underline to one tab width.
     */
    private void addPageItem(ArrayList<FoodDayModel> foodDayModels, boolean isFirst, boolean isCurrentWeek) {
        foodFragments = new ArrayList<>();
        for (FoodDayModel foodDayModel : foodDayModels) {
            FoodFragment foodFragment = FoodFragment.setAddFoodDay(foodDayModel.getFoodList());
            foodFragments.add(foodFragment);
        }
        // A first load, or a later one while no adapter exists yet, builds a new adapter. A later
        // load (a week picked from the list) otherwise reuses mFoodViewPager.
        if (isFirst || mFoodViewPager == null) {
            mFoodViewPager = new MyFoodViewPager(getSupportFragmentManager(), foodFragments);
            vPager.setAdapter(mFoodViewPager);
        } else {
            // addFragment receives the whole new list; how it swaps out the old pages is decided
            // inside MyFoodViewPager.
            mFoodViewPager.addFragment(foodFragments);
        }
        // For today's week, opens today's page: getWeek gives Monday 1 through Sunday 7, so
        // Wednesday (3) selects page 2. Every other week opens on page 0.
        if (isCurrentWeek)
            vPager.setCurrentItem(isWeekDay - 1);
        else
            vPager.setCurrentItem(0);
        /** 需要设置代码 下划线动态效果  开始  */
        int line_width = getWindowManager().getDefaultDisplay().getWidth() / foodFragments.size();//下划线
        line.getLayoutParams().width = line_width;
        line.requestLayout();
        // A new listener replaces the previous one on each load. It reads the foodFragments field
        // at scroll time, so the divisor follows the latest list.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the line one tab width per page plus the drag distance divided by the page
                // count, in integer arithmetic. For page 2 dragged 540 px with 7 days and width
                // 154: x = 308 + 77 = 385.
                float x = line_width * position + positionOffsetPixels / foodFragments.size();
                // A duration of 0 applies the translation at once on every scroll callback.
                ViewPropertyAnimator.animate(line).translationX(x).setDuration(0);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /** 需要设置代码 下划线动态效果  结束  */
    }

    /**
     * 更新周title
     *
     * @param wModel
     */
    private void updateWeekTitle(CourseWeekListModel wModel) {
        // Shows the week name and its Monday-to-Sunday range with the dashes removed, so each
        // yyyy-MM-dd becomes yyyyMMdd and the range reads yyyyMMdd-yyyyMMdd.
        String [] startDateArray=wModel.getStartDate().split("-");
        String startDate="";
        for(String str:startDateArray){
            startDate+=str;
        }
        String [] endDateArray=wModel.getEndDate().split("-");
        String endDate="";
        for(String str:endDateArray){
            endDate+=str;
        }
//        移除-
        selectWeekText.setText(wModel.getWeekName());
        selectTimeText.setText(startDate
                + "-" + endDate);
    }

    /**
     * Empty lists go to both adapters first, so the popups have adapters before any data arrives.
     * The teacher id from GlobalVariable then builds the semester-list URL and starts the request.
     */
    private void initData() {
        tSemesterModels = new ArrayList<TeacherSemesterModel>();
        adapterSeme = new RecipeSemesterAdapter(RecipeBookActivity.this, tSemesterModels);
        listSemester.setAdapter(adapterSeme);
        semesterWeekModelsList = new ArrayList<>();
        adapterWee = new RecipeWeekAdapter(this);
        listWeek.setAdapter(adapterWee);
        GlobalVariable globalVariable = new GlobalVariable(BaseApplication.getContext());
        String userId = globalVariable.getTeacherId();
        String url = MoreMethod.getTeacherSemesterList(userId);
        getNetSemesterAndClass(url);
    }

    /**
     * 获取当前学期趋势周数据列表
     * start
     * end
     * count 学期序号
     */
    private void getWeekListTime(String start, String end, int count, boolean isSemesterOrWeek) {
        // Server dates may carry a time after a 'T', which is swapped for a space before parsing
        // with the date-only pattern.
        start = start.replace("T", " ");
        end = end.replace("T", " ");
        // 开始时间
        Date startDate = DateUtil.stringtoDate(start, "yyyy-MM-dd");
        // 结束时间
        Date endDate = DateUtil.stringtoDate(end, "yyyy-MM-dd");
        // 获取当前时间
        String currentDate = DateUtil.getCurrDate("yyyy-MM-dd");
        Date nowDate = DateUtil.stringtoDate(currentDate, "yyyy-MM-dd");
        // timeLong compares today with the semester end; a non-negative value is treated as still
        // inside the semester, as the comment below says.
        long timeLong = DateUtil.dayDiff(nowDate, endDate);
        // Number of week rows to build from the start date to the end date.
        int intervalWeek = DateUtil.getWeek(startDate, endDate);
        // 如果当前时间小于结束时间，说明还在本学期
        if (timeLong >= 0) {
            currentWeek = DateUtil.getCurrentWeek(startDate);
        } else {
            currentWeek = 0;
        }
        // 清空周列表
        semesterWeekModelsList.clear();
        // Weeks are aligned to the Monday of the start date's week, so the first row can begin
        // before the semester's start date.
        String monDateString = DateUtil.getDateWeekMonday(startDate);// 获得startDate
        // 相对应本周的周一
        Date fristDate = DateUtil.stringtoDate(monDateString, "yyyy-MM-dd");// 本周的周一的
        // Week i covers Monday + 7i through Monday + 7i + 6. For example, i = 2 spans days 14 to
        // 20 after the first Monday and is named 第3周.
        if (intervalWeek > 0) {
            for (int i = 0; i < intervalWeek; i++) {
                // 一周数据
                CourseWeekListModel wlisModel = new CourseWeekListModel();
                wlisModel.setWeekName("第" + (i + 1) + "周");
                // 设置起始时间
                Date currentMonFristDate = DateUtil.nextDay(fristDate, i * 7);// 开始时间
                wlisModel.setStartDate(DateUtil.dateToString(currentMonFristDate, "yyyy-MM-dd"));
                // 设置结束时间
                Date currentSusFristDate = DateUtil.nextDay(fristDate, i * 7 + 6);// 结束时间
                wlisModel.setEndDate(DateUtil.dateToString(currentSusFristDate, "yyyy-MM-dd"));
                semesterWeekModelsList.add(wlisModel);
            }
        }

        // A positive currentWeek is today's 1-based week. It becomes a row index (week 5 becomes
        // row 4), and today's weekday is recorded for the pager. Otherwise row 0 is shown and the
        // pager opens on Monday.
        if (currentWeek > 0) {
            isWeekDay = getWeek();
            currentWeek -= 1;
            selectWeekTime(semesterWeekModelsList, currentWeek, true);
        } else {
            selectWeekTime(semesterWeekModelsList, currentWeek, false);
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to a Monday-first number:
     * Monday 1 through Sunday 7. The day text is built only for the log line.
     */
    private int getWeek() {
        //2.获取当前的日期
        Calendar calendar = Calendar.getInstance();
        // The zone is fixed, so the weekday follows GMT+8 rather than the device's own zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //3.获取当前星期几，calendar里
        //1 代表星期天，2 代表星期一，3是星期二....7代表星期六
        String day1 = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        String day = "";
        int selectePositon = 1;
        if ("1".equals(day1)) {//星期天
            day = "天";
            selectePositon = 7;
        } else if ("2".equals(day1)) {//星期一
            selectePositon = 1;
            day = "一";
        } else if ("3".equals(day1)) {//星期二
            day = "二";
            selectePositon = 2;
        } else if ("4".equals(day1)) {//星期三
            day = "三";
            selectePositon = 3;
        } else if ("5".equals(day1)) {
            day = "四";
            selectePositon = 4;
        } else if ("6".equals(day1)) {
            day = "五";
            selectePositon = 5;
        } else if ("7".equals(day1)) {
            day = "六";
            selectePositon = 6;
        }
        Log.i("当前日期是星期几？？？？？？？？？？？？？？？", day);
        return selectePositon;
    }

    /**
     * 设置周数据事件
     *
     * @param aCtivity
     */
    private void selectWeekTime(ArrayList<CourseWeekListModel> aCtivity, int selectionNumber, boolean isCurrentWeek) {
        // 第一周
        String [] startDateArray=aCtivity.get(selectionNumber).getStartDate().split("-");
        // Uses the same dash stripping as updateWeekTitle, then the header shows the chosen row
        // and the week selector becomes visible.
        String startDate="";
        for(String str:startDateArray){
            startDate+=str;
        }
        String [] endDateArray=aCtivity.get(selectionNumber).getEndDate().split("-");
        String endDate="";
        for(String str:endDateArray){
            endDate+=str;
        }
//        移除-
        selectWeekText.setText(aCtivity.get(selectionNumber).getWeekName());
        selectTimeText.setText(startDate
                + "-" + endDate);
        showWeekLayout.setVisibility(View.VISIBLE);
        //        周显示数据
        adapterWee.addList(aCtivity);
        // selectWeek follows the row shown, so a popup opened after a pick highlights the right
        // row.
        selectWeek = selectionNumber;
        // Always a first load, so the pager gets a new adapter; isCurrentWeek decides whether to
        // open today's page.
        if (isCurrentWeek)
            getNetRecipeInfor(gradeId, aCtivity.get(selectionNumber).getStartDate(), true, true);
        else
            getNetRecipeInfor(gradeId, aCtivity.get(selectionNumber).getStartDate(), true, false);
    }

    /**
     * 获取网络数据
     *
     * @param urlParameters
     */
    private void getNetSemesterAndClass(String urlParameters) {
        // Loads the teacher's semesters, with the loading dialog shown from onStart until success
        // or failure closes it.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(urlParameters, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String resultValue = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel
                        (resultValue);
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<TeacherSemesterModel> list = gson.fromJson(httpResultModel.getData
                            (), new TypeToken<ArrayList<TeacherSemesterModel>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        //                        获取当前周所在学期去显示
                        int selectionNumber = getCurrentWeekStaySemesterNow(list);
                        selectSemesterText.setText(list.get(selectionNumber).getYearName() + list
                                .get(selectionNumber).getSemesterName());
                        startDate = list.get(selectionNumber).getStartDate();
                        endDate = list.get(selectionNumber).getEndDate();
                        gradeId = list.get(selectionNumber).getGradeId();
                        // Builds the weeks and starts the recipe request for this semester.
                        getWeekListTime(startDate, endDate, selectionNumber, true);
                        // The semester adapter receives the list after the week setup has run.
                        adapterSeme.addList(list);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeDialog();
                ToastUtils.showErrorToast();
            }
        });
    }


    /**
     * Finds the header views in the activity layout and inflates the two popup layouts; their
     * lists are found inside the inflated views, not the activity. The day tabs and the return
     * area send clicks to this activity's onClick.
     */
    private void initViews() {
//        设置点击区域
        actionView = findViewById(R.id.re_toolbar);

        // 设置Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        showWeekLayout = (LinearLayout) findViewById(R.id.layout_select_week);

        // 历史课程表显示点击触发学期
        showSemester = (LinearLayout) findViewById(R.id.layout_select_semester);

        selectWeekText = (TextView) findViewById(R.id.txt_show_week);
        // 周时间段
        selectTimeText = (TextView) findViewById(R.id.txt_show_time);
        // 选择学期按钮
        selectSemesterText = (TextView) findViewById(R.id.txt_add_semester);

        // 返回键
        retrunActivity = (LinearLayout) findViewById(R.id.actionbar_calss_return_actionbar_ll);
        retrunActivity.setOnClickListener(this);


        // View对象赋值
        vSemester = View.inflate(this, R.layout.activity_class_shedule_semester_list_item, null);
        listSemester = (ListView) vSemester.findViewById(R.id.id_classschedule_semester_list);

        vWeek = View.inflate(this, R.layout.activity_class_schedule_week_list, null);
        listWeek = (ListView) vWeek.findViewById(R.id.id_classschedule_week_list);

        TextView monday = (TextView) findViewById(R.id.txt_monday);
        TextView tuesday = (TextView) findViewById(R.id.txt_tuesday);
        TextView wednesday = (TextView) findViewById(R.id.txt_wednesday);
        TextView thursday = (TextView) findViewById(R.id.txt_thursday);
        TextView friday = (TextView) findViewById(R.id.txt_friday);
        TextView saturday = (TextView) findViewById(R.id.txt_saturday);
        TextView sunday = (TextView) findViewById(R.id.txt_sunday);
        monday.setOnClickListener(this);
        tuesday.setOnClickListener(this);
        wednesday.setOnClickListener(this);
        thursday.setOnClickListener(this);
        friday.setOnClickListener(this);
        saturday.setOnClickListener(this);
        sunday.setOnClickListener(this);
        //需要设置代码 下划线动态效果  开始
        line = findViewById(R.id.line);
        //需要设置代码 下划线动态效果  结束
    }

    @Override
    public void onClick(View v) {
        // Each day label jumps the pager to a page from 0 to 6, Monday first, without animation.
        switch (v.getId()) {
            case R.id.txt_monday://周一
                vPager.setCurrentItem(0, false);
                break;
            case R.id.txt_tuesday://周二
                vPager.setCurrentItem(1, false);
                break;
            case R.id.txt_wednesday://周三
                vPager.setCurrentItem(2, false);
                break;
            case R.id.txt_thursday://周四
                vPager.setCurrentItem(3, false);
                break;
            case R.id.txt_friday://周五
                vPager.setCurrentItem(4, false);
                break;
            case R.id.txt_saturday://周六
                vPager.setCurrentItem(5, false);
                break;
            case R.id.txt_sunday://周日
                vPager.setCurrentItem(6, false);
                break;
            case R.id.actionbar_calss_return_actionbar_ll:
                // The return area closes the activity.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 设置popwindow 的参数
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    private PopupWindow setPopWindow(View view, int width, int height) {
        // Made focusable and given a background drawable so that touches outside the window and
        // the back key can dismiss it.
        PopupWindow pop = new PopupWindow(view, width, height);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();

        return pop;
    }

    // 计算当前时间与星期在哪个学期中
    private int getCurrentWeekStaySemesterNow(ArrayList<TeacherSemesterModel> semesterModel) {
        // Returns the first index where dayDiff(start, today) is non-negative and dayDiff(end,
        // today) is non-positive, which the inline comment reads as today inside the semester.
        if (semesterModel != null && semesterModel.size() > 0) {
            String currentDate = DateUtil.getCurrDate("yyyy-MM-dd");
            Date nowDate = DateUtil.stringtoDate(currentDate, "yyyy-MM-dd");
//        遍历学期
            for (int i = 0; i < semesterModel.size(); i++) {
                Date startDate = DateUtil.stringtoDate(semesterModel.get(i).getStartDate()
                        .replace("T", " "), "yyyy-MM-dd");
                Date endDate = DateUtil.stringtoDate(semesterModel.get(i).getEndDate().replace
                        ("T", " "), "yyyy-MM-dd");
                long startToday = DateUtil.dayDiff(startDate, nowDate);
                long todayToEnd = DateUtil.dayDiff(endDate, nowDate);
//            如果当前日期在学期时间里面
                if (startToday >= 0 && todayToEnd <= 0) {
                    return i;
                }
            }
        }
        // Fallback when no semester matches or the list is null or empty: the first semester.
        return 0;
    }

    /**
     * Dismiss listener shared by both popups; it acts on the pop field as it stands when the
     * window closes.
     */
    class MyDismissLister implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (pop != null) {
                pop.dismiss();
            }
        }
    }

    private void showDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            // Created once and reused by later requests.
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    private void closeDialog() {
        // The same finishing check guards the dismiss, and only a dialog that is showing is
        // dismissed.
        if (!isFinishing()) {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        }
    }

}
