/*
 * Shows a school's recipes for one grade on one chosen day, with a collapsible calendar above the
 * list. onCreate binds the views, then initData works out a grade level and asks the presenter for
 * the grade list. The getGradeList callback picks a grade, shows its name as the title, and either
 * scrolls the calendar to a date passed in the intent or loads recipes for the displayed day.
 * After that, picking a calendar day or a grade in the title popup each send a new recipes
 * request. getFoodWeekListForTeacher fills the list and toggles the empty hint. The text of
 * mTvSelDay is both the visible date and the date sent with every recipes request.
 */
package melvelor.teacher.recipes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feima.calendar.CalendarLayout;
import com.feima.calendar.CalendarView;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.recipes.adapter.RecipesFromSetAdapter;
import melvelor.teacher.recipes.adapter.RecipesSetAdapter;
import melvelor.teacher.recipes.mvp.model.FoodDayModel;
import melvelor.teacher.recipes.mvp.model.GradeFilterModel;
import melvelor.teacher.recipes.mvp.presenter.BabyRecipesPresenter;
import melvelor.teacher.recipes.mvp.presenter.IBabyRecipesContract;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 宝宝食谱
 */
public class BabyRecipesActivity extends MVPBaseActivity<IBabyRecipesContract.IBabyRecipesDetailView, BabyRecipesPresenter> implements IBabyRecipesContract.IBabyRecipesDetailView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches before it reads a SELECT_LIMIT_MODEL parcelable
     * from the returned extras.
     */
    private final int SELECT_CLASS = 306;
    private SelectLimitModel selectLimitModel;
    private ClassInformationDal classInformationDal;
    /**
     * Intent extra key for the grade level; when it is absent or empty, initData falls back to the
     * class selection stored locally.
     */
    public static final String GRADLE_LEVEL = "gradle_level";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private ImageView mImgEdt;
    private TextView mTvSelDay;
    private CalendarView mCalendarView;
    private RecyclerView mRecyclerRecipesView;
    private CalendarLayout mCalendarLayout;
    private ImageView imgCalendarStatus;
    private RelativeLayout mReNoSourceHint;
    private ConstraintLayout constraintCalendarStatus;
    private TextView mTvNoHint;
    private RelativeLayout mReTitle;
    private ImageView mImgNoSourceHint;
    private RecipesSetAdapter recipesSetAdapter;
    /**
     * Grade currently shown. It stays null until getGradeList receives a non-empty list, and until
     * then calendar taps and title clicks send no request.
     */
    private GradeFilterModel gradleFilterModel;
    /**
     * Every grade from the last non-empty getGradeList reply; it becomes the choice list of the
     * title popup.
     */
    private ArrayList<GradeFilterModel> gradleFilterModels;
    /**
     * Kept in a field so that onStop can close a popup that is still open.
     */
    private RecipesSelFromConsign consign;
    /**
     * Intent extra key for a date that lintSelFoodData parses with the pattern "yyyy-MM-dd
     * HH:mm:ss".
     */
    public static final String SEL_FOOD_DATA = "sel_food_data";
    private String selFoodData;
    private String gradeLevel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_recipes);
        // initView must run first, because initData uses classInformationDal and the presenter,
        // and the DAL is only created in initView.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" defaults make a missing key behave like an empty value, so the fallback below
            // still applies.
            gradeLevel = bundle.getString(GRADLE_LEVEL, "");
            selFoodData = bundle.getString(SEL_FOOD_DATA, "");
        }

        if (TextUtils.isEmpty(gradeLevel)) {
            selectLimitModel = classInformationDal.getSelectLimitModelCheck(GlobalVariable.getGlobalVariable().getTeacherId());
            if (selectLimitModel != null) {
                // A stored selection with select type 3 sends an empty grade level; any other type
                // sends its numeric grade level as text, so a level of 2 becomes "2".
                gradeLevel = selectLimitModel.getSelectType() == 3 ? "" : String.valueOf(selectLimitModel.getGradeLevel());
            }
        }

        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // The reply arrives in getGradeList, which then triggers the first recipes load.
        mPresenter.getGradeList(GlobalVariable.getGlobalVariable().getSchoolId(), teacherId, gradeLevel);
    }

    /**
     * 对选中的食谱数据操作
     */
    private void lintSelFoodData() {
        if (TextUtils.isEmpty(selFoodData)) {
            selFoodData = DateUtils.getCurrDate("yyyy年MM月dd日");
        } else {
            // The passed value must match "yyyy-MM-dd HH:mm:ss"; the parsed date is used only to
            // move the calendar.
            Date date = DateUtils.stringtoDate(selFoodData, "yyyy-MM-dd HH:mm:ss");
            Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            // java.util.Calendar counts months from 0, while the calendar widget counts from 1, so
            // 1 is added. No recipes request is sent here, and getGradeList returns right after
            // this call.
            mCalendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    protected BabyRecipesPresenter createPresenter() {
        BabyRecipesPresenter presenter = new BabyRecipesPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    private void initView() {
        // The header views are looked up with the upload module's R ids, not this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("全园食谱");
        mTvTitle.setOnClickListener(this);
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mTvSelDay = (TextView) findViewById(R.id.tv_sel_day);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mRecyclerRecipesView = (RecyclerView) findViewById(R.id.recycler_recipes_view);
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        imgCalendarStatus = (ImageView) findViewById(R.id.img_calendar_status);
        constraintCalendarStatus = (ConstraintLayout) findViewById(R.id.constraint_calendar_status);

        // The first displayed date uses the same "yyyy年MM月dd日" form that onCalendarSelect builds,
        // because this text is sent to the presenter as the day to load.
        String currDate = DateUtils.getCurrDate("yyyy年MM月dd日");
        mTvSelDay.setText(currDate);
        mRecyclerRecipesView.setHasFixedSize(true);
        mRecyclerRecipesView.setLayoutManager(new LinearLayoutManager(this));
        recipesSetAdapter = new RecipesSetAdapter(this);
        mRecyclerRecipesView.setAdapter(recipesSetAdapter);

        // Only the status arrow icon reacts when the calendar is expanded or collapsed.
        mCalendarLayout.setOnCalendarWindowChangeListener(new CalendarLayout.OnCalendarWindowChangeListener() {
            @Override
            public void expand() {
                imgCalendarStatus.setImageResource(R.drawable.icon_baby_recipes_calendar_off);
            }

            @Override
            public void shrink() {
                imgCalendarStatus.setImageResource(R.drawable.shape_baby_recipes_calendar_open);

            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.feima.calendar.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.feima.calendar.Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                String selDay = year + "年" + formatTimeUnit(month) + "月" + formatTimeUnit(day) + "日";
                mTvSelDay.setText(selDay);
                if (gradleFilterModel != null) {
                    // The select type is 3 when the grade has no id and 0 otherwise. The old list
                    // is cleared right after the request, so the previous day's dishes are not
                    // shown while the new ones load.
                    mPresenter.getFoodWeekListForTeacher(GlobalVariable.getGlobalVariable().getSchoolId(), gradleFilterModel.getGradeId(), TextUtils.isEmpty(gradleFilterModel.getGradeId()) ? 3 : 0, gradleFilterModel.getGradeLevel(), selDay);
                    if (recipesSetAdapter != null)
                        recipesSetAdapter.deleteMDatas();
                }
            }
        });
        // Created here because initData and both presenter callbacks read and write the stored
        // class selection through it.
        classInformationDal = new ClassInformationDal(this);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);
        mTvNoHint = (TextView) findViewById(R.id.tv_no_hint);
        mTvNoHint.setText("今天还没有食谱哦～");
        // The cast assumes the hint's parent is a LinearLayout; the text gets a 20dp top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvNoHint.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dp2px(this, 20), 0, 0);
        mTvNoHint.setLayoutParams(layoutParams);
        mTvNoHint.setTextColor(Color.parseColor("#999999"));
        mTvNoHint.setTextSize(15);

        mReTitle = (RelativeLayout) findViewById(R.id.re_title);
        mImgNoSourceHint = (ImageView) findViewById(R.id.img_no_source_hint);
        mImgNoSourceHint.setImageResource(R.drawable.icon_food_default_empty);
    }

    /**
     * 单位的格式化，不足两位补0
     */
    private String formatTimeUnit(int timeUnit) {
        // Pads values below 10 with one zero, so 7 gives "07" and 12 stays "12".
        return timeUnit < 10 ? "0" + String.valueOf(timeUnit) : String.valueOf(timeUnit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (v.getId() == com.ejhttpupload.R.id.tv_title) {
            // Ignores a repeated tap that ClickUtils reports as a fast double click on the title.
            if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.tv_title))
                return;
            if (gradleFilterModel != null) {
                // The popup can only open after a grade list has arrived, because it needs the
                // current grade name and the full list.
                consign = new RecipesSelFromConsign(this, gradleFilterModel.getGradeName(), gradleFilterModels,
                        new RecipesFromSetAdapter.OnRecipesItemClickListener() {
                            @Override
                            public void recipesItemClick(GradeFilterModel model) {
                                // The picked grade replaces the current one, and recipes are
                                // reloaded for the date already shown; the list is
                                // cleared so the other grade's dishes are not left beside its empty hint.
                                gradleFilterModel = model;
                                mTvTitle.setText(gradleFilterModel.getGradeName());
                                initGradeRecipes();
                                if (recipesSetAdapter != null)
                                    recipesSetAdapter.deleteMDatas();
                                consign.hidePopWindow();
                            }
                        });
                consign.showPopWindow(mReTitle);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (consign != null) {
            consign.hidePopWindow();
        }
    }


    @Override
    public void getFoodWeekListForTeacher(ArrayList<FoodDayModel> dayModels) {
        if (recipesSetAdapter != null) {
            recipesSetAdapter.initMDatas(dayModels);
        }
        // The empty hint shows for a null or empty reply; any other reply hides it.
        mReNoSourceHint.setVisibility(dayModels == null || dayModels.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getFilterModel(FilterModel filterModel) {
        //本地班级
        selectLimitModel = classInformationDal.getSelectLimitModelCheck(GlobalVariable.getGlobalVariable().getTeacherId());
        if (filterModel != null) {
            //获取老班级选择
            ArrayList<SelectLimitModel> oldClassModels = (ArrayList<SelectLimitModel>) filterModel.getMyClassList();
            //获取新班级选择
            ArrayList<SelectLimitModel> newLimitModels = (ArrayList<SelectLimitModel>) filterModel.getFilterList();
            String title = "";
            if (selectLimitModel == null) {
                // With nothing stored, an old class flagged isSelected == 1 is taken first,
                // otherwise the first old class.
                if (oldClassModels != null && oldClassModels.size() > 0) {
                    ArrayList<SelectLimitModel> finalOldClassModels = oldClassModels;
                    SELECT_LOOP:
                    for (SelectLimitModel model : finalOldClassModels) {
                        if (model.getIsSelected() == 1) {
                            selectLimitModel = model;
                            title = selectLimitModel.getDisplayName();
                            break SELECT_LOOP;
                        }
                    }
                    try {
                        if (selectLimitModel == null) {
                            selectLimitModel = oldClassModels.get(0);
                            title = selectLimitModel.getDisplayName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (newLimitModels != null && newLimitModels.size() > 0) {
                    // The new filter list is checked next. A selected entry here overrides what
                    // the old classes gave, while its first entry is used only when nothing was
                    // chosen yet.
                    SELECT_LOOP:
                    for (SelectLimitModel model : newLimitModels) {
                        if (model.getIsSelected() == 1) {
                            selectLimitModel = model;
                            title = selectLimitModel.getDisplayName();
                            break SELECT_LOOP;
                        }
                    }
                    if (selectLimitModel == null) {
                        selectLimitModel = newLimitModels.get(0);
                        title = selectLimitModel.getDisplayName();
                    }
                }

                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setText("");
                } else {
                    mTvTitle.setText(title);
                }
            } else {
                title = selectLimitModel.getDisplayName();
                mTvTitle.setText(title);
            }

            // Both lists go into the local store before the chosen id is marked as selected there.
            cacheFilterModel(filterModel, oldClassModels);

            if (selectLimitModel != null) {
                classInformationDal.updateSelectLimitModelSelected(GlobalVariable.getGlobalVariable().getTeacherId()
                        , selectLimitModel.getSelectId());
            }
        } else {
            mTvTitle.setText("");
        }
        // Sends the recipes request with the chosen entry's id, select type and grade level, using
        // the displayed day.
        if (selectLimitModel != null) {
            String selDay = mTvSelDay.getText().toString();
            mPresenter.getFoodWeekListForTeacher(GlobalVariable.getGlobalVariable().getSchoolId(), selectLimitModel.getSelectId(), selectLimitModel.getSelectType(), String.valueOf(selectLimitModel.getGradeLevel()), selDay);
        }
    }

    @Override
    public void getGradeList(ArrayList<GradeFilterModel> gradleList) {
        // A null or empty grade list changes nothing and sends no recipes request.
        if (gradleList == null || gradleList.size() == 0) return;
        gradleFilterModels = gradleList;
        // The first grade is the default; the first one flagged isSelected == 1 replaces it.
        gradleFilterModel = gradleList.get(0);
        for (GradeFilterModel gradeFilterModel : gradleList) {
            if (gradeFilterModel.getIsSelected() == 1) {
                gradleFilterModel = gradeFilterModel;
                break;
            }
        }
        mTvTitle.setText(gradleFilterModel.getGradeName());
        // When a date came with the intent, the calendar is moved to it and no recipes are
        // requested from here.
        if (!TextUtils.isEmpty(selFoodData)) {
            lintSelFoodData();
            return;
        }
        initGradeRecipes();
    }

    /**
     * 根据年级来获取对应食谱
     */
    private void initGradeRecipes() {
        // This needs gradleFilterModel to be set, and it loads whatever day mTvSelDay currently
        // shows.
        String currDate = mTvSelDay.getText().toString();
        mPresenter.getFoodWeekListForTeacher(GlobalVariable.getGlobalVariable().getSchoolId(), gradleFilterModel.getGradeId(), TextUtils.isEmpty(gradleFilterModel.getGradeId()) ? 3 : 0, gradleFilterModel.getGradeLevel(), currDate);
    }

    /**
     * 缓存筛选条件信息
     */
    private void cacheFilterModel(FilterModel filterModel, ArrayList<SelectLimitModel> oldClassModels) {
        // The stored list holds the new filter entries first, then the old classes.
        ArrayList<SelectLimitModel> limitModels = new ArrayList<>();
        if (filterModel.getFilterList() != null) limitModels.addAll(filterModel.getFilterList());
        if (oldClassModels != null && oldClassModels.size() > 0) {
            for (SelectLimitModel old : oldClassModels) {
                // Old classes that are not selected are flagged with isOldClass = 1, and this
                // changes the objects in the list that was passed in.
                if (old.getIsSelected() == 0) {
                    old.setIsOldClass(1);
                }
            }
            // A header entry "我的班级" with select type 0 is inserted at index 0 of the old class
            // list, so it is stored just ahead of those classes.
            SelectLimitModel model = new SelectLimitModel();
            model.setDisplayName("我的班级");
            model.setSelectType(0);
            oldClassModels.add(0, model);
            limitModels.addAll(oldClassModels);
        }
        classInformationDal.addSelectLimitModel(limitModels, GlobalVariable.getGlobalVariable().getTeacherId());
    }


    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code SELECT_CLASS and non-null extras updates the
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CLASS:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            selectLimitModel = bundle.getParcelable("SELECT_LIMIT_MODEL");
                            changeFromSelect();
                        }
                    }
                    break;
            }
        }
    }

    private void changeFromSelect() {
        if (selectLimitModel == null) return;
        String title = selectLimitModel.getDisplayName();
        // An empty display name shows "首页" as the title; this updates only the title.
        mTvTitle.setText(TextUtils.isEmpty(title) ? "首页" : title);
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
    }
}
