/*
 * Collects a teaching activity's name, type, week, plan text and numbered goals, each goal tagged
 * with guide-target fields, for either a new activity or one being edited. Intent extras supply
 * the type and week lists, and in edit mode the stored activity is fetched and poured into the
 * form. Typing a name runs a keyword search shown in an overlay list; picking a result loads that
 * activity as a quote. On confirm the form is checked, read back into an AddActivityModel and
 * posted as JSON, either as an activity or wrapped in a new week, and success posts an EventBus
 * event and closes the screen. Flags isEdit, isQuote, isClickQuote and isFirstEditShow steer the
 * name watcher and loading, while hashMap and each flow layout's tag hold the field choices per
 * goal row.
 */
package melvelor.teacher.teachermanage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.ActivitySelectAdapter;
import com.eldevio.common.ItemClickListener;
import melvelor.teacher.teachermanage.dialog.TypeDialogFragment;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.ActivityTypeModel;
import melvelor.teacher.teachermanage.model.AddActivityModel;
import melvelor.teacher.teachermanage.model.AddTeachWeekModel;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.model.GoalModel;
import melvelor.teacher.teachermanage.model.GuideTargetModel;
import melvelor.teacher.teachermanage.model.TeachWeekInfoModel;
import melvelor.teacher.teachermanage.model.WeekModel;
import melvelor.teacher.teachermanage.utils.PLEditText;
import melvelor.teacher.teachermanage.utils.XCFlowLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 描述：新建活动
 */
public class AddActviityActivity extends ToolBarDefaultActivity implements View.OnClickListener, View.OnTouchListener, ActivitySelectAdapter.ClickItemListener {
    /**
     * Intent extra keys read in initData. ORDER_NUM is also the key that carries a goal row's
     * index to the field-selection screen and back.
     */
    public static final String ACTIVITY_TYPE_MODEL = "activity_type_model";
    public static final String WEEK_MODEL = "week_model";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String IS_CLASS_ACTIVITY = "is_class_activity";
    public static final String IS_EDIT = "is_edit";
    public static final String TEACH_WEEK_INFO_MODEL = "teach_week_info_model";
    public static final String WEEK_START_DATE = "week_start_date";
    public static final String WEEK_END_DATE = "week_end_date";
    public static final String ORDER_NUM = "order_num";
    private EditText mEtActivityName;
    private TextView mTvTypeSelect;
    private TextView mTvActivityDateSelect;
    private PLEditText mEtActivityPlan;
    private LinearLayout llSelectField;//相关领域
    private TextView tvAddField;
    private LinearLayout llAddActivity;
    private ActivityTypeModel selectTypeModel;//选中的类型model
    private WeekModel selectWeekModel;//选中的日期model
    private ArrayList<ActivityTypeModel> typeModels;//类型集合
    private ArrayList<WeekModel> weekModels;//日期集合
    private RecyclerView mRecyclerViewSelect;//关联的recyclerView
    private ActivitySelectAdapter adapter;
    private LinearLayout llRecyclerView;
    private LinearLayout llRecyclerViewClick;//点击事件
    /**
     * Set just before a loaded name is written in edit mode, so that the watcher ignores the one
     * text change this causes instead of starting a search.
     */
    private boolean isFirstEditShow;//是否第一次点击时编辑框自动编辑
    private boolean isEdit;//是否是编辑
    private String activityId;//活动编辑的id
    /**
     * While true, name changes start no search. clickItem sets it and setUpdateData clears it as
     * its last step, so the name written from a quoted activity does not search again.
     */
    boolean isClickQuote;//是否在关联选项中点击选项
    /**
     * Set from the intent extra, with 0 when the extra is missing. It picks the save URL and, in
     * getEditModel, whether the edit writes to the same record or to a new copy.
     */
    private int isClassActivity;//活动编辑是班级的还是教师的 0：设计者的
    private AddActivityModel updateModel; //活动编辑时加载的数据
    private AddActivityModel quoteUpdateModel; //活动选择引用时点击获取活动数据接口返回的数据
    private boolean isQuote;//是否选择了关联模块再修改内容 也就是算不算是新的活动
    private TeachWeekInfoModel teachWeekInfoModel;//计划表model
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Request code for the field-selection screen, matched in onActivityResult.
     */
    private final int FIELD_SELECT = 1;//相关领域的标记
    /**
     * Maps a goal row's 0-based position in llSelectField to the guide targets chosen for it.
     * addFlowChild fills it, and the field-selection launchers read it to pre-check earlier
     * choices.
     */
    private HashMap<Integer, ArrayList<GuideTargetModel>> hashMap; //相关领域返回的数据
    private ArrayList<GuideTargetModel> guideTargetModels; //相关领域
    /**
     * Last label number given to a new goal row. Labels start at 1, and the index passed on for
     * that row is one less.
     */
    private int orderNum = 0;
    /**
     * Rebuilt on each getGoalModels call from edit-mode rows that have an id but whose text was
     * cleared. getEditModel sends it so those goals can be removed.
     */
    private ArrayList<GoalModel> removedGoalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, because initData fills and wires them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_actviity);
        initView();
        initData();
    }

    private void initView() {
        mEtActivityName = (EditText) findViewById(R.id.et_activity_name);
        mTvTypeSelect = (TextView) findViewById(R.id.tv_type_select);
        mTvActivityDateSelect = (TextView) findViewById(R.id.tv_activity_date_select);
        mEtActivityPlan = (PLEditText) findViewById(R.id.et_activity_plan);
        llSelectField = (LinearLayout) findViewById(R.id.ll_select_field);
        tvAddField = (TextView) findViewById(R.id.tv_add_field);
        llAddActivity = (LinearLayout) findViewById(R.id.ll_add_activity);
        mRecyclerViewSelect = (RecyclerView) this.findViewById(R.id.recycler_activity_for_select);//关联的recyclerview
        llRecyclerView = (LinearLayout) this.findViewById(R.id.ll_recyclerView);
        llRecyclerViewClick = (LinearLayout) this.findViewById(R.id.ll_recyclerView_click);

        mTxtTitle.setText("新建活动");
        TextView tvEdit = new TextView(this);
        tvEdit.setText("确定");
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mLlEdit.addView(tvEdit);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
        llRecyclerViewClick.setOnClickListener(this);
        llRecyclerView.setOnClickListener(this);
        mTvActivityDateSelect.setOnClickListener(this);
        mTvTypeSelect.setOnClickListener(this);
        tvAddField.setOnClickListener(this);
        mEtActivityPlan.setOnTouchListener(this);

        // The suggestion overlay is sized to the full screen height so that a tap anywhere outside
        // the list lands on it and hides it. The list container takes half the screen. On a 1920
        // px screen that is 1920 and 960.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        ViewGroup.LayoutParams params = llRecyclerViewClick.getLayoutParams();
        params.height = screenHeight;
        llRecyclerViewClick.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = llRecyclerView.getLayoutParams();
        params1.height = screenHeight / 2;
        llRecyclerView.setLayoutParams(params1);

    }

    private void initData() {
        guideTargetModels = new ArrayList<>();
        hashMap = new HashMap<>();
        removedGoalList = new ArrayList<>();

        // The suggestion list gets a vertical layout. This activity is the adapter's item
        // listener, so a tapped suggestion arrives in clickItem.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSelect.setHasFixedSize(true);
        mRecyclerViewSelect.setLayoutManager(linearLayoutManager);
        adapter = new ActivitySelectAdapter(this);
        adapter.setItemListener(this);
        mRecyclerViewSelect.setAdapter(adapter);

        Bundle bundle = this.getIntent().getExtras();
        // With no extras, no lists, dates or id are set and isEdit stays false. No goal row is
        // added either, because the first row is only created inside this block.
        if (bundle != null) {
            isEdit = bundle.getBoolean(IS_EDIT, false);
            typeModels = bundle.getParcelableArrayList(ACTIVITY_TYPE_MODEL);//类型
            weekModels = bundle.getParcelableArrayList(WEEK_MODEL);//周的list
            activityId = bundle.getString(ACTIVITY_ID, "");
            isClassActivity = bundle.getInt(IS_CLASS_ACTIVITY);
            teachWeekInfoModel = bundle.getParcelable(TEACH_WEEK_INFO_MODEL);
            weekStartDate = bundle.getString(WEEK_START_DATE, "");
            weekEndDate = bundle.getString(WEEK_END_DATE, "");

            // The first week flagged as selected becomes the preselected week and fills the date
            // label. If none is flagged, selectWeekModel stays null and addActivity will ask for a
            // time.
            if (weekModels != null && weekModels.size() > 0) {
                for (WeekModel model : weekModels) {//遍历赋值
                    if (model.isSelect()) {
                        selectWeekModel = model;
                        setDataText(model.getWeek(), model.getFormatDate());
                        break;
                    }
                }
            }
            // Edit mode loads the stored activity, which later fills the form through
            // setUpdateData. A new activity instead gets one blank goal row labelled "1、", which
            // sits at index 0.
            if (isEdit) {
                mTxtTitle.setText("编辑活动");
                getActivityForUpdate(activityId, false);
            } else {
                orderNum++;
                addField(orderNum);
            }
        }

        // Only afterTextChanged reacts, after any change to the name.
        mEtActivityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                 // Clearing the name hides the suggestion overlay. Other text starts a search
                 // unless one of the flags says the change came from loading data: isFirstEditShow
                 // skips one change and is then reset, while isClickQuote skips every change until
                 // setUpdateData clears it.
                 String keyWords = editable.toString().trim();
                if (TextUtils.isEmpty(keyWords)) {
                    llRecyclerViewClick.setVisibility(View.GONE);
                } else {
                    if (isFirstEditShow) {
                        isFirstEditShow = false;
                    } else {
                        if (!isClickQuote) {
                            isClickQuote = false;
                            isFirstEditShow = false;
                            GetActivityListForSelect(keyWords);

                        }
                    }
                }
            }
        });

    }

    /**
     * 设置周的UI
     *
     * @param title
     */
    private void setDataText(String title, String date) {
        // The week title and formatted date are joined with two spaces, and the text turns grey to
        // show that a value has been chosen.
        mTvActivityDateSelect.setText(title + "  " + date);
        mTvActivityDateSelect.setTextColor(Color.parseColor("#808080"));
    }

    private void setTypeText(String name) {
        mTvTypeSelect.setText(name);
        mTvTypeSelect.setTextColor(Color.parseColor("#808080"));
    }

    /**
     * Before the type dialog opens, the list's flags are reset so that only the entry whose id
     * matches the current type is marked. If no type has been chosen yet, the flags are left as
     * they are.
     */
    private void setTypeDialog(ArrayList<ActivityTypeModel> list) {
        if (list != null) {
            if (selectTypeModel != null) {
                for (ActivityTypeModel model : list) {
                    if (model.getId().equals(selectTypeModel.getId())) {
                        model.setSelect(true);
                    } else {
                        model.setSelect(false);
                    }
                }
            }
            final TypeDialogFragment typeDialogFragment = new TypeDialogFragment();
            typeDialogFragment.addItems(list);
            // A tap stores the chosen type and shows its name. The dialog is dismissed only while
            // the activity is not finishing.
            typeDialogFragment.setOnItemClickLinsten(new ItemClickListener<ActivityTypeModel>() {
                @Override
                public void itemClick(ActivityTypeModel model) {
                    selectTypeModel = model;
                    setTypeText(model.getTypeName());
                    if (!AddActviityActivity.this.isFinishing()) {
                        if (typeDialogFragment != null) {
                            typeDialogFragment.dismiss();
                        }
                    }
                }
            });
            typeDialogFragment.show(AddActviityActivity.this.getSupportFragmentManager(), "commentPopWindow");
        }
    }

    /**
     * When a week has already been chosen, each item's current flag is set to match its select
     * flag before the dialog is shown. The chosen week is the one stored in selectWeekModel.
     */
    private void setDateDialog(ArrayList<WeekModel> list) {
        if (list != null) {
            if (selectWeekModel != null) {
                for (WeekModel model : list) {
                    if (model.isSelect()) {
                        model.setCurrent(true);
                        model.setSelect(true);
                    } else {
                        model.setCurrent(false);
                        model.setSelect(false);
                    }
                }
            }

            final TypeDialogFragment dateDialogFragment = new TypeDialogFragment();
            dateDialogFragment.addItems(list);
            dateDialogFragment.setOnWeekItemClickLinsten(new ItemClickListener<WeekModel>() {
                @Override
                public void itemClick(WeekModel model) {
                    selectWeekModel = model;
                    setDataText(model.getWeek(), model.getFormatDate());
                    if (!AddActviityActivity.this.isFinishing()) {
                        if (dateDialogFragment != null) {
                            dateDialogFragment.dismiss();
                        }
                    }
                }
            });
            dateDialogFragment.show(AddActviityActivity.this.getSupportFragmentManager(), "commentPopWindow");
        }
    }


    /**
     * Handles the confirm button, the two overlay containers (both just hide the suggestions), the
     * week and type pickers (these open only when their lists came in the extras), and adding a
     * goal row.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_Edit:
                addActivity();
                break;
            case R.id.ll_recyclerView://选择活动容器
                llRecyclerViewClick.setVisibility(View.GONE);
                break;
            case R.id.ll_recyclerView_click://选择活动容器
                llRecyclerViewClick.setVisibility(View.GONE);
                break;
            case R.id.tv_activity_date_select://选择日期
                if (weekModels != null) {
                    setDateDialog(weekModels);
                }
                break;
            case R.id.tv_type_select://选择类型
                if (typeModels != null) {
                    setTypeDialog(typeModels);
                }
                break;
            case R.id.tv_add_field://相关领域
                // The new row's label comes from the current row count rather than the running
                // counter. With two rows present, the new row is labelled "3、" and its index is 2,
                // which matches the position it gets when appended.
                orderNum = llSelectField.getChildCount();
                orderNum++;
                addField(orderNum);
                break;
        }
    }


    /**
     * 添加活动
     */
    private void addActivity() {
        // Checks run in order: name, then type, then week, and only the first failure is reported.
        // The save then takes one of three paths: an edit is sent as an edit, a quoted activity is
        // sent as a new activity, and a fresh activity is either posted alone or wrapped in a new
        // week.
        if (TextUtils.isEmpty(mEtActivityName.getText().toString().trim())) {
            ToastUtils.shortToastMessage("活动名称不能为空");
        } else {
            if (selectTypeModel == null || TextUtils.isEmpty(selectTypeModel.getTypeName())) {
                ToastUtils.shortToastMessage("活动类别不能为空");
            } else {
                if (selectWeekModel == null || TextUtils.isEmpty(selectWeekModel.getWeek())) {
                    ToastUtils.shortToastMessage("活动时间不能为空");
                } else {
                    if (isEdit) {//活动的编辑
                        addModelActivity(getEditModel(), isEdit,isClassActivity);
                    } else {//新增
                        if (isQuote) {//选择了关联的模块再修改内容
                            // A quoted activity is always saved through the add URL, with isEdit
                            // false and class flag 0, so addModelActivity reports "新增成功".
                            addModelActivity(getAddModel(), false,0);
                        } else {//新建
                            // An empty week id means the week itself does not exist yet. The week
                            // is then created together with its first activity in a single
                            // request, using the plan model's name, semester, grade, order and
                            // type list, plus the start and end dates from the extras.
                            if (TextUtils.isEmpty(selectWeekModel.getWeekId())) {//说明是新创建的周
                                // With no plan model from the extras the week cannot be built, so
                                // the tap does nothing and shows no message.
                                if (teachWeekInfoModel == null)
                                    return;
                                AddTeachWeekModel addTeachWeekModel = new AddTeachWeekModel();
                                addTeachWeekModel.setId(UUID.randomUUID().toString());//id
                                addTeachWeekModel.setWeekName(teachWeekInfoModel.getWeekName());//周名称
                                addTeachWeekModel.setSemesterId(teachWeekInfoModel.getSemesterId());//学期Id
                                addTeachWeekModel.setGradeId(teachWeekInfoModel.getGradeId());//班级id
                                addTeachWeekModel.setStartDate(weekStartDate);//开始时间
                                addTeachWeekModel.setEndDate(weekEndDate);//结束时间
                                addTeachWeekModel.setOrderNum(teachWeekInfoModel.getOrderNum());//序号
                                addTeachWeekModel.setActivityTypeList(teachWeekInfoModel.getActivityTypeList());//活动类型集合
                                addTeachWeekModel.setActivity(getAddModel());//具体的活动model
                                addTeachWeek(addTeachWeekModel);
                            } else {//说明是添加以前的旧的周
                                addModelActivity(getAddModel(), isEdit,isClassActivity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new activity record with a fresh random id, the active class, and the current
     * teacher as adder and last modifier. The two branches differ only in one respect: a quoted
     * source that has a class id is linked through orginalId. Goals and intro are set only when
     * they are non-empty.
     */
    private AddActivityModel getAddModel() {
        AddActivityModel model = new AddActivityModel();
        if (isQuote) {//选择了关联的选项 点击确定
            model.setId(UUID.randomUUID().toString());
            model.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            model.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
            model.setIsOrginal(true);
            model.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());

            if (quoteUpdateModel != null) {
                if (!TextUtils.isEmpty(quoteUpdateModel.getClassId())) {//说明是学生的活动
                    model.setOrginalId(quoteUpdateModel.getId());
                }
            }
            // A type with isMerge equal to 1 marks the activity as covering the whole week. Any
            // other value marks it as a single-day activity.
            if (selectTypeModel.getIsMerge() == 1) {//如果是合并的  就存全周
                model.setIsWholeWeek(true);
            } else {
                model.setIsWholeWeek(false);
            }
            if (selectTypeModel.isHomeTask()) {
                model.setHomeTask(true);
            } else {
                model.setHomeTask(false);
            }
            model.setActivityName(mEtActivityName.getText().toString().trim());
            model.setActivityTypeId(selectTypeModel.getId());
            model.setActivityDate(selectWeekModel.getDate());
            model.setActivityTypeName(selectTypeModel.getTypeName());
            ArrayList<GoalModel> goalModels = getGoalModels();
            if (goalModels != null && goalModels.size() > 0) {
                model.setGoalList(goalModels);
            }
            String plan = mEtActivityPlan.getText().toString().trim();
            if (!TextUtils.isEmpty(plan)) {
                model.setIntro(plan);
            }
            model.setWeekId(selectWeekModel.getWeekId());
        } else {
            model.setId(UUID.randomUUID().toString());
            model.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            model.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
            model.setIsOrginal(true);
            model.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());

            if (selectTypeModel.getIsMerge() == 1) {//如果是合并的  就存全周
                model.setIsWholeWeek(true);
            } else {
                model.setIsWholeWeek(false);
            }
            if (selectTypeModel.isHomeTask()) {
                model.setHomeTask(true);
            } else {
                model.setHomeTask(false);
            }
            model.setActivityName(mEtActivityName.getText().toString().trim());
            model.setActivityTypeId(selectTypeModel.getId());
            model.setActivityDate(selectWeekModel.getDate());
            model.setActivityTypeName(selectTypeModel.getTypeName());
            ArrayList<GoalModel> goalModels = getGoalModels();
            if (goalModels != null && goalModels.size() > 0) {
                model.setGoalList(goalModels);
            }
            String plan = mEtActivityPlan.getText().toString().trim();
            if (!TextUtils.isEmpty(plan)) {
                model.setIntro(plan);
            }
            model.setWeekId(selectWeekModel.getWeekId());
        }
        return model;
    }

    /**
     * Builds the record to save when editing. For class activities (flag 1), an original keeps its
     * own id and a copy keeps its id with orginalId set to activityId. For other activities, a new
     * random id is made and the result is saved as a copy of activityId. If the loaded model has
     * not arrived, only the form fields at the end are set.
     */
    private AddActivityModel getEditModel() {
        AddActivityModel model = new AddActivityModel();
        if (updateModel != null) {
            if (isClassActivity == 1) {
                if (updateModel != null) {
                    if (updateModel.getIsOrginal()) { //操作的是原始活动
                        // When the user quoted another activity while editing an original, the
                        // link is kept only if the quoted activity has a class id. Otherwise
                        // orginalId is cleared to an empty string.
                        if (isQuote) {//说明选择了关联的model
                            if (quoteUpdateModel != null) {
                                if (!TextUtils.isEmpty(quoteUpdateModel.getClassId())) {//引用的活动带班级id
                                    model.setOrginalId(quoteUpdateModel.getId());
                                    model.setIsOrginal(true);
                                    model.setId(updateModel.getId());
                                } else {//引用的活动没有班级id
                                    model.setId(updateModel.getId());
                                    model.setIsOrginal(true);
                                    model.setOrginalId("");
                                }
                            }
                        } else {//说明没有选择关联的model
                            model.setId(updateModel.getId());
                            model.setIsOrginal(updateModel.getIsOrginal());
                            model.setOrginalId(updateModel.getOrginalId());
                        }
                    } else {//说明编辑副本
                        model.setId(updateModel.getId());
                        model.setIsOrginal(false);
                        model.setOrginalId(activityId);
                    }
                }
            } else {//是设计者的活动 每次都会产生副本
                model.setId(UUID.randomUUID().toString());
                model.setIsOrginal(false);
                model.setOrginalId(activityId);
            }
            model.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            model.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
            model.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
            // The home-task flag comes from the selected type only when that type has a start
            // time. Otherwise the flag loaded with the activity is kept.
            if (!TextUtils.isEmpty(selectTypeModel.getStartTime())) {
                if (selectTypeModel.isHomeTask()) {
                    model.setHomeTask(true);
                } else {
                    model.setHomeTask(false);
                }
            } else {
                model.setHomeTask(updateModel.isHomeTask());
            }
            if (selectTypeModel.getIsMerge() == 1) {//如果是合并的  就存全周
                model.setIsWholeWeek(true);
            } else {
                model.setIsWholeWeek(false);
            }
        }
        // Name, type, date, goals, intro and week come from the form for every edit. The
        // removed-goal list is always attached, and it is filled as a side effect of the
        // getGoalModels call just before it.
        model.setActivityName(mEtActivityName.getText().toString().trim());
        model.setActivityTypeId(selectTypeModel.getId());
        model.setActivityDate(selectWeekModel.getDate());
        model.setActivityTypeName(selectTypeModel.getTypeName());
        ArrayList<GoalModel> goalModels = getGoalModels();
        if (goalModels != null && goalModels.size() > 0) {
            model.setGoalList(goalModels);
        }
        model.setRemovedGoalList(removedGoalList);
        String plan = mEtActivityPlan.getText().toString().trim();
        if (!TextUtils.isEmpty(plan)) {
            model.setIntro(plan);
        }
        model.setWeekId(selectWeekModel.getWeekId());
        return model;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is used. The returned ORDER_NUM is the row's position in
        // llSelectField, so the row must still be at that position. It must not be removed or
        // reordered while the field-selection screen is open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FIELD_SELECT:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int orderNum = bundle.getInt(ORDER_NUM);
                        ArrayList<GuideTargetModel> selectFieldModels = bundle.getParcelableArrayList("field_model");
                        TextView tvField = (TextView) llSelectField.getChildAt(orderNum).findViewById(R.id.tv_field);
                        XCFlowLayout flowLayout = (XCFlowLayout) llSelectField.getChildAt(orderNum).findViewById(R.id.record_flow_type);
                        addFlowChild(tvField, flowLayout, selectFieldModels, orderNum);
                    }
                    break;
            }
        }
    }

    /**
     * @param tvField            textview 如果没有可选的时候显示
     * @param mFlowLayout        容器
     * @param selectFieldModels  选择的领域model集合
     * @param orderNum 标签
     */
    private void addFlowChild(final TextView tvField, final XCFlowLayout mFlowLayout, final ArrayList<GuideTargetModel>
            selectFieldModels, final int orderNum) {
        // An empty or null selection changes nothing, so the row keeps any chips and the hashMap
        // entry it already had. A non-empty selection replaces the row's chips entirely.
        if (selectFieldModels != null && selectFieldModels.size() > 0) {
            hashMap.put(orderNum, selectFieldModels);
            mFlowLayout.removeAllViews();
            tvField.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
            for (final GuideTargetModel fieldModel : selectFieldModels) {
                final View view = LayoutInflater.from(AddActviityActivity.this).inflate(R.layout.tab_field_item, mFlowLayout, false);
                TextView tvLabelName = (TextView) view.findViewById(R.id.tv_label_name);
                TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
                LinearLayout llLabel = (LinearLayout) view.findViewById(R.id.ll_label);
                // The flow layout's tag holds the same list object that is stored in hashMap.
                // getGoalModels reads the tag, so deleting a chip, which removes the item from
                // this shared list, is seen by both.
                mFlowLayout.setTag(selectFieldModels);
                String fieldColor = fieldModel.getFieldColor();//颜色
                // fieldColor must be a colour string that Color.parseColor accepts, otherwise it
                // throws.
                llLabel.setBackgroundColor(Color.parseColor(fieldColor));
                tvLabelName.setText(fieldModel.getShortName());
                final ArrayList<GuideTargetModel> finalSelectFieldModels = selectFieldModels;
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFlowLayout.removeView(view);
                        finalSelectFieldModels.remove(fieldModel);
                        // When the last chip is deleted, the hint text is shown again in place of
                        // the empty flow layout.
                        if (mFlowLayout.getChildCount() == 0) {
                            tvField.setVisibility(View.VISIBLE);
                            mFlowLayout.setVisibility(View.GONE);
                        }
                    }
                });
                mFlowLayout.addView(view);
                mFlowLayout.requestLayout();
                mFlowLayout.invalidate();
            }
        }
    }

    /**
     * 活动目标
     */
    private void addField(final int orderNum) {
        // Appends a blank goal row whose label shows orderNum but whose selection index is
        // orderNum - 1. An empty-string tag on the label marks the row as new, and getGoalModels
        // gives such rows fresh ids.
        llSelectField.setVisibility(View.VISIBLE);
        View v = LayoutInflater.from(AddActviityActivity.this).inflate(R.layout.add_field_item, llSelectField, false);//父容器
        TextView tvOrderNum = (TextView) v.findViewById(R.id.tv_order_num);//序号
        EditText etGoalName = (EditText) v.findViewById(R.id.tv_goal_name);//目标名称
        TextView tvField = (TextView) v.findViewById(R.id.tv_field);//未选领域时的显示的提示
        final XCFlowLayout flowLayout = (XCFlowLayout) v.findViewById(R.id.record_flow_type);//流式布局
        TextView tvSelectField = (TextView) v.findViewById(R.id.tv_select_field);//选择领域的提示
        tvOrderNum.setText(orderNum + "、");
        tvOrderNum.setTag("");
        tvSelectField.setOnClickListener(new View.OnClickListener() {//添加领域
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddActviityActivity.this, RelatedFieldActivity1.class);
                Bundle bundle = new Bundle();
                // Earlier choices for this row are sent only when hashMap has any entries at all.
                // Otherwise the selection screen opens with nothing pre-checked.
                if (hashMap.size() > 0) {
                    bundle.putParcelableArrayList("guide_target_models", hashMap.get(orderNum - 1));//勾选的相关领域model
                }
                bundle.putInt(ORDER_NUM, orderNum - 1);//position下标
                intent.putExtras(bundle);
                // SINGLE_TOP keeps a second launch from stacking another copy if the selection
                // screen is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, FIELD_SELECT);
            }
        });
        llSelectField.addView(v);
    }

    /**
     * 编辑时加载的相关领域数据
     *
     * @param goalModel
     * @param orderNum
     */
    private void addEditField(final GoalModel goalModel, final int orderNum) {
        // Rebuilds a goal row from a loaded goal. Unlike addField, the index used for hashMap and
        // the result is the raw orderNum, which is the loop position in setUpdateData. The label
        // instead shows the goal's own stored order number.
        if (goalModel == null)
            return;
        llSelectField.setVisibility(View.VISIBLE);
        View v = LayoutInflater.from(AddActviityActivity.this).inflate(R.layout.add_field_item, llSelectField, false);//父容器
        TextView tvOrderNum = (TextView) v.findViewById(R.id.tv_order_num);//序号
        PLEditText etGoalName = (PLEditText) v.findViewById(R.id.tv_goal_name);//目标名称
        TextView tvField = (TextView) v.findViewById(R.id.tv_field);//未选领域时的显示的提示
        final XCFlowLayout flowLayout = (XCFlowLayout) v.findViewById(R.id.record_flow_type);//流式布局
        TextView tvSelectField = (TextView) v.findViewById(R.id.tv_select_field);//选择领域的提示
        tvOrderNum.setText(goalModel.getOrderNum() + "、");
        etGoalName.setText(goalModel.getIntro());
        // The goal's id is kept in the label's tag so that getGoalModels can send this goal back
        // as an update, or as a removal if its text is cleared.
        tvOrderNum.setTag(goalModel.getId());

        tvSelectField.setOnClickListener(new View.OnClickListener() {//添加领域
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddActviityActivity.this, RelatedFieldActivity1.class);
                Bundle bundle = new Bundle();
                if (hashMap.size() > 0) {
                    bundle.putParcelableArrayList("guide_target_models", hashMap.get(orderNum));//勾选的相关领域model
                }
                bundle.putInt(ORDER_NUM, orderNum);//position下标
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, FIELD_SELECT);
            }
        });

        // Loaded guide targets are drawn as chips right away, which also stores them in hashMap
        // under this row's index.
        if (goalModel.getGuideTargetList() != null && goalModel.getGuideTargetList().size() > 0) {
            flowLayout.removeAllViews();
            addFlowChild(tvField, flowLayout, goalModel.getGuideTargetList(), orderNum);
        }
        llSelectField.addView(v);
    }

    /**
     * 获取拼接的list集合
     *
     * @return
     */
    private ArrayList<GoalModel> getGoalModels() {
        // Reads the goal rows back from the views in display order. Rows with text become goals
        // numbered from 1 with no gaps. With rows "a", "" and "b", the goals get order numbers 1
        // and 2, and the blank row is dropped.
        ArrayList<GoalModel> models = new ArrayList<>();
        if (llSelectField != null) {
            removedGoalList.clear();
            int childCount = llSelectField.getChildCount();
            int isEditOrderNum = 0;
            for (int i = 0; i < childCount; i++) {
                TextView tvOrderNum = (TextView) llSelectField.getChildAt(i).findViewById(R.id.tv_order_num);//序号
                EditText etGoalName = (EditText) llSelectField.getChildAt(i).findViewById(R.id.tv_goal_name);//目标名称
                XCFlowLayout flowLayout = (XCFlowLayout) llSelectField.getChildAt(i).findViewById(R.id.record_flow_type);//领域
                String intro = etGoalName.getText().toString().trim();
                String goalId = (String) tvOrderNum.getTag();
                // Edit mode reuses the id kept in the label tag when it has one. New mode always
                // makes a fresh id. In both cases, the guide targets come from the flow layout's
                // tag, if it has one and it is non-empty.
                if (!TextUtils.isEmpty(intro)) {
                    if (isEdit) {//编辑
                        GoalModel goalModel = new GoalModel();
                        if (!TextUtils.isEmpty(goalId)) {//id不为空  则不是新添加上去的 是以前的
                            goalModel.setId(goalId);
                        } else {//生成新的id
                            goalModel.setId(UUID.randomUUID().toString());
                        }
                        goalModel.setIntro(intro);
                        goalModel.setOrderNum(++isEditOrderNum);
                        ArrayList<GuideTargetModel> targetModels = (ArrayList<GuideTargetModel>) flowLayout.getTag();//领域
                        if (targetModels != null && targetModels.size() > 0) {
                            goalModel.setGuideTargetList(targetModels);
                        }
                        models.add(goalModel);
                    } else {
                        GoalModel goalModel = new GoalModel();
                        goalModel.setId(UUID.randomUUID().toString());
                        goalModel.setIntro(intro);
                        goalModel.setOrderNum(++isEditOrderNum);
                        ArrayList<GuideTargetModel> targetModels = (ArrayList<GuideTargetModel>) flowLayout.getTag();
                        if (targetModels != null && targetModels.size() > 0) {
                            goalModel.setGuideTargetList(targetModels);
                        }
                        models.add(goalModel);
                    }
                } else {//目标内容为空
                    // A cleared row that had an id in edit mode is queued for removal. A cleared
                    // new row is simply skipped.
                    if (isEdit) {//编辑状态下并且是以前就有的id，记为删除
                        if (!TextUtils.isEmpty(goalId)) {
                            GoalModel goalModel = new GoalModel();
                            goalModel.setId(goalId);
                            removedGoalList.add(goalModel);
                        }
                    }
                }
            }
        }
        return models;
    }

    /**
     * Posts the activity as UTF-8 JSON. StringNullAdapter is registered for String fields during
     * serialisation. The update URL is used only when both the class flag is 1 and isEdit is true.
     * Every other combination goes to the add URL.
     */
    private void addModelActivity(final AddActivityModel model, final boolean isEdit, final int isClassActivity) {
        KeyBoardUtils.closeKeybord(mEtActivityName, this);
        String url;
        if (isClassActivity == 1) {
            if (isEdit) {
                url = TeachPlanMethod.updateActivity();//编辑活动
            } else {
                url = TeachPlanMethod.addActivity();//新增活动
            }
        } else {
            url = TeachPlanMethod.addActivity();
        }
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                AddActviityActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddActviityActivity.this.closeLoadingDialog();
                String resultJson = responseInfo.result.trim();
                HttpResultModel baseModel = HttpResultModel.strToHttpResultModel(resultJson);
                if (baseModel != null) {
                    if (baseModel.getResponseStatus() == 1) {
                        // Only a designer-side new activity (flag 0, not an edit) posts the
                        // add-success event. Every other combination posts the edit-success event
                        // with the saved id. On either path the screen then closes.
                        if (isClassActivity == 0 && !isEdit) {
                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.添加活动成功.ordinal());
                            EventBus.getDefault().post(eventBusModel);
                            ToastUtils.shortToastMessage("新增成功");
                        } else {
                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.编辑活动成功.ordinal());
                            eventBusModel.setId(model.getId());
                            EventBus.getDefault().post(eventBusModel);
                            ToastUtils.shortToastMessage("编辑成功");
                        }
                        AddActviityActivity.this.finish();
                    } else {
                        // A non-success status keeps the screen open so the user can retry. A
                        // response that cannot be parsed is ignored after the loading dialog
                        // closes.
                        ToastUtils.shortToastMessage("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                AddActviityActivity.this.closeLoadingDialog();
            }
        });
    }

    /**
     * Creates a new week that carries its first activity, serialised the same way as in
     * addModelActivity. On success it posts an event with the new week's id, so listeners learn
     * the week id, and then closes the screen.
     */
    private void addTeachWeek(final AddTeachWeekModel model) {
        KeyBoardUtils.closeKeybord(mEtActivityName, this);
        String url = TeachPlanMethod.addTeachWeek();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                AddActviityActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddActviityActivity.this.closeLoadingDialog();
                String resultJson = responseInfo.result.trim();
                HttpResultModel baseModel = HttpResultModel.strToHttpResultModel(resultJson);
                if (baseModel != null) {
                    if (baseModel.getResponseStatus() == 1) {
                        EventBusModel eventBusModel = new EventBusModel();
                        eventBusModel.setType(E_Eventbus_Type.新增带Weekid活动.ordinal());
                        eventBusModel.setId(model.getId());
                        EventBus.getDefault().post(eventBusModel);
                        ToastUtils.shortToastMessage("新增成功");
                        AddActviityActivity.this.finish();
                    } else {
                        ToastUtils.shortToastMessage("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                AddActviityActivity.this.closeLoadingDialog();
            }
        });
    }

    /**
     * 获取活动编辑时的数据
     */
    private void getActivityForUpdate(String activityId, final boolean isAddActivity) {
        // Fetches one activity by id and hands it to setUpdateData. isAddActivity is true for a
        // quoted suggestion and false for the activity being edited, which decides whether the
        // result is stored as quoteUpdateModel or as updateModel.
        String url = TeachPlanMethod.getActivityForUpdate(activityId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                AddActviityActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultJson = responseInfo.result.trim().toString();
                if (resultJson != null) {
                    HttpResultModel baseModel = HttpResultModel.strToHttpResultModel(resultJson);
                    if (baseModel != null) {
                        if (baseModel.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            AddActivityModel array = gson.fromJson(baseModel.getData(), new TypeToken<AddActivityModel>() {
                            }.getType());
                            if (array != null) {
                                setUpdateData(array, isAddActivity);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                // The loading dialog closes after the data has been parsed and applied, so it
                // stays up while setUpdateData rebuilds the form.
                AddActviityActivity.this.closeLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                AddActviityActivity.this.closeLoadingDialog();
            }
        });
    }

    /**
     * 关联的指定活动
     */
    private void GetActivityListForSelect(String keyWord) {
        // Searches the active class's activities by the typed keyword. No loading dialog is shown,
        // so typing is not interrupted. Each response replaces what the overlay shows.
        String url = TeachPlanMethod.getActivityListForSelect(GlobalVariable.getGlobalVariable().getActiveClassId(), keyWord);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultJson = responseInfo.result.trim().toString();
                if (resultJson != null) {
                    HttpResultModel baseModel = HttpResultModel.strToHttpResultModel(resultJson);
                    if (baseModel != null) {
                        if (baseModel.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            ArrayList<DicModel> array = gson.fromJson(baseModel.getData(), new TypeToken<ArrayList<DicModel>>() {
                            }.getType());
                            if (array != null) {
                                // The overlay appears only when there are matches and is hidden
                                // for an empty list. A null list leaves the overlay as it was.
                                if (array.size() > 0) {//如果集合有数据展示recyclerview
                                    llRecyclerViewClick.setVisibility(View.VISIBLE);
                                    if (adapter != null) {
                                        adapter.addModels(array);
                                    }
                                } else {//如果集合没有数据不能展示容器
                                    llRecyclerViewClick.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * Applies a fetched activity to the form. For a quote, the goal rows first reset to one blank
     * row and the quoted intro is copied in. The type is taken from the data only when not
     * quoting, so a type the user chose before quoting survives.
     */
    private void setUpdateData(AddActivityModel model, boolean isAddActivity) {
        if (model == null)
            return;
        if (isClickQuote) {
            orderNum = 0;
            orderNum++;
            llSelectField.removeAllViews();
            mEtActivityPlan.setText(model.getIntro());
            addField(orderNum);
        }
        if (isAddActivity) {
            quoteUpdateModel = model;
        } else {
            updateModel = model;
        }
        if (!isQuote) {
            selectTypeModel = new ActivityTypeModel();
            selectTypeModel.setId(model.getActivityTypeId());
            selectTypeModel.setTypeName(model.getActivityTypeName());
            // A whole-week activity is mapped back to isMerge 1 so that the save paths derive the
            // same whole-week flag.
            selectTypeModel.setIsMerge(model.getIsWholeWeek() ? 1 : 0);
            selectTypeModel.setHomeTask(model.isHomeTask());
            setTypeText(model.getActivityTypeName());
        }
        if (typeModels != null && typeModels.size() > 0) {
            for (ActivityTypeModel typeModel : typeModels) {
                if (model.getActivityTypeId().equals(typeModel.getId())) {
                    typeModel.setSelect(true);
                    break;
                }
            }
        }
        // In edit mode the name is editable only for a class activity that is an original.
        // Otherwise the field is disabled and loses its key listener before the text is set.
        // isFirstEditShow makes the watcher skip the change this set causes.
        if (!TextUtils.isEmpty(model.getActivityName())) {
            if (!isEdit) {
                mEtActivityName.setText(model.getActivityName());
            } else {
                isFirstEditShow = true;
                if (isClassActivity == 1 && model.getIsOrginal()) {//班级的原始活动，名称可以修改
                    mEtActivityName.setText(model.getActivityName());
                } else {//其他情况名称不可修改
                    mEtActivityName.setEnabled(false);
                    mEtActivityName.setFocusable(false);
                    mEtActivityName.setKeyListener(null);
                    mEtActivityName.setText(model.getActivityName());
                }
            }
            llAddActivity.setFocusable(true);
        }

        // Loaded goals replace every row, and each goal is rebuilt at position i so that its
        // hashMap key matches its child index.
        if (model.getGoalList() != null && model.getGoalList().size() > 0) {
            llSelectField.removeAllViews();
            for (int i = 0; i < model.getGoalList().size(); i++) {
                addEditField(model.getGoalList().get(i), i);
            }
        }
        if (!TextUtils.isEmpty(model.getIntro())) {
            mEtActivityPlan.setText(model.getIntro());
        }
        // Cleared only after all text has been set, so none of the setText calls above starts a
        // keyword search.
        isClickQuote = false;
    }

    /**
     * When the plan field has content to scroll, the scroll parent is told not to steal the touch,
     * so the field scrolls itself. The parent is released on ACTION_UP. Returning false lets the
     * EditText still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_activity_plan) {
            if (canVerticalScroll(mEtActivityPlan)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Reports whether the field is scrollable and not at rest at its top. Example: content height
     * 500 and visible height 300 give a difference of 200, so scrollY 0 returns true because 0 <
     * 199. When the content is shorter than the field, the difference is negative and, with
     * scrollY 0, the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard that the name field may still hold before the activity goes
        // away.
        KeyBoardUtils.closeKeybord(mEtActivityName, this);
        super.onDestroy();
    }

    /**
     * A tapped suggestion marks the form as quoted, which makes the next save a new activity or a
     * re-linked edit. It blocks searches until the load finishes and fetches the full activity
     * into quoteUpdateModel.
     */
    @Override
    public void clickItem(DicModel dicModel) {
        isQuote = true;
        isClickQuote = true;
        getActivityForUpdate(dicModel.getId(), true);
        llRecyclerViewClick.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mEtActivityName, this);
    }
}
