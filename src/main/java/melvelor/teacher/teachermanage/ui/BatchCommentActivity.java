/*
 * Lets a teacher grade a class's students against appraisal groups shown as tabs, then submits the
 * grades as a new or updated record. Loading runs as a chain of callbacks. An optional record
 * fetch first seeds prior grades. Then the class's sign-and-duty list for signDate is fetched and
 * stored locally, and the groups come from the local store or the network before initTab builds
 * one child fragment per group. Choices arrive through EventBus in onEventMainThread, which edits
 * mSelectStudentModels and hashMap; on submit, setSelect reads every nested fragment's picks and
 * setTrue merges them with prior grades and posts the request.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AddRecordModel;
import melvelor.teacher.teachermanage.model.AddStudentAppraiseModel;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.RecordModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.model.StudentCommentModel;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 描述    : 批量评价
 */
public class BatchCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the id of the record to edit; a non-empty value makes initData start
     * from getRecordForUpdate instead of loading students directly.
     */
    public static String DYNAMIC_ID = "dynamic_id"; // 动态Id
    /**
     * Intent extra key read into fromType; setTrue sends an update only when that value is 1 and a
     * record has been loaded.
     */
    public static String FROM_TYPE = "FROM_TYPE";
    public static final String STUDENT_ID = "student_id";

    private RelativeLayout mReReturn; // 返回
    private TextView mTvTitle; // 标题
    private TextView mTvEdit;
    private RelativeLayout mReEdit; // 编辑
    private ImageView mImgShowAll; // 查看全部

    public static final String SIGN_DATE = "sign_date";
    public static final String FIELD_ID_LIST = "field_id_list";
    /**
     * Field ids from FIELD_ID_LIST; initTab moves the groups with these ids to the front of the
     * tab strip, in this list's order. Stays null when the extra is absent.
     */
    private ArrayList<String> fieldIdList;
    /**
     * Date sent with the sign-and-duty request, in yyyy-MM-dd form; falls back to today when the
     * extra is missing or empty.
     */
    private String signDate;
    private ArrayList<StudentCommentModel> mStudentModels;
    private ArrayList<LevelModel> levelModels;
    public static final String SELECT_STUDENT_MODEL = "select_student_model";
    /**
     * Level id to LevelModel for every level currently chosen, seeded from the loaded record and
     * kept in step by onEventMainThread; changeTabColor uses the field ids of its values to mark
     * tabs that hold choices.
     */
    private HashMap<String, LevelModel> hashMap;
    /**
     * Filled by setSelect: each key taken from a CommentFragment's picks maps to the LevelModels
     * gathered under it across all fragments. Cleared at the start of every submit while tabs
     * exist.
     */
    private HashMap<String, ArrayList<LevelModel>> selectHashMap; // 选择的对象
    /**
     * Final student-to-levels payload; setSelect fills it with the same list instances as
     * selectHashMap, and setTrue then overwrites or adds entries with merged or record lists.
     */
    private HashMap<String, ArrayList<LevelModel>> map; // 遍历所有需要提交的对象
    private AppraiseDbControl dbControl;
    private ProgressDialog mDialog;
    /**
     * viewpager
     */
    private ViewPager mViewPager;
    /**
     * tab
     */
    private TabLayout tabLayout;

    private AbFragmentPagerAdapter adapter;
    /**
     * Copies of the record's student grades handed to every CommentChildFragment, so the fragments
     * start from the prior choices without sharing the objects that the event handlers edit.
     */
    private ArrayList<StudentAppraiseModel> mSelectTabStudentModels;
    /**
     * 1 marks an edit of an existing record; any other value, including the default 0, makes
     * setTrue create a new record.
     */
    private int fromType = 0;
    /**
     * Record returned by getRecordForUpdate; setTrue reuses its id, date, class and teacher for
     * the update request.
     */
    private RecordModel recordModel;
    /**
     * 是否从添加记录点过来的评价
     */
    public static final String IS_FROM_ADD_RECORD = "is_from_add_record";

    /**
     * isPagerSelect, isTabUnselected and pagerIndex let changeTabColor run once per tab switch,
     * after both the page callback and the tab-unselect callback have fired, in whichever order
     * they arrive.
     */
    private boolean isPagerSelect;
    private boolean isTabUnselected;
    private int pagerIndex = -1;
    private String recordId; // 记录Id
    /**
     * Grades from the loaded record, sorted by student number; the event handlers remove levels
     * from it as choices change, and setTrue merges what remains into the payload. Stays null when
     * the activity was started without extras.
     */
    private ArrayList<StudentAppraiseModel> mSelectStudentModels; // 选择的学生评价数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // EventBusModel events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_batch_comment);
        // Views must be found before initData, because its load chain ends in initTab, which uses
        // tabLayout and mViewPager.
        initView();
        initData();
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("儿童观察");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("提交");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        // The right-hand title button re_edit serves as the submit button, labelled and coloured
        // through mTvEdit above.
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE); // 编辑
        mImgShowAll = (ImageView) findViewById(R.id.img_show_all);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        hashMap = new HashMap<>();
        mStudentModels = new ArrayList<>();
        levelModels = new ArrayList<>();
        selectHashMap = new HashMap<>();
        map = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        dbControl = new AppraiseDbControl(this);

        mSelectTabStudentModels = new ArrayList<>();
        // Extras with a record id mean an existing record is being edited. Without them, student
        // and group loading start directly.
        if (bundle != null) {
            // An empty default means there is no record, so the record request is skipped and
            // students load at once further down.
            recordId = bundle.getString(DYNAMIC_ID, "");
            fromType = bundle.getInt(FROM_TYPE, 0);
            // 获取记录的数据
            if (!TextUtils.isEmpty(recordId)) {
                getRecordForUpdate(recordId);
            }
            // Created before the record response can arrive, because setRecordModel adds into this
            // list from the callback.
            mSelectStudentModels = new ArrayList<>();
            fieldIdList = bundle.getStringArrayList(FIELD_ID_LIST); // 获取分类id
            signDate = bundle.getString(SIGN_DATE, "");
            /**
             * 如果日期是空的就近当前的日期
             */
            if (TextUtils.isEmpty(signDate)) {
                signDate = DateUtils.getCurrDate("yyyy-MM-dd");
            }
            if (TextUtils.isEmpty(recordId)) {
                initStudentSignAndDuty();
            }
        } else {
            // signDate has not been set before this point, so this branch always takes today's
            // date.
            if (TextUtils.isEmpty(signDate)) {
                signDate = DateUtils.getCurrDate("yyyy-MM-dd");
            }
            initStudentSignAndDuty();
        }
    }

    private void initStudentSignAndDuty() {
        String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Groups cached locally for the active class are passed along; both branches send the same
        // sign-and-duty request, and whether the cache held groups is decided later in
        // getStudentSignAndDuty.
        ArrayList<AppraiseGroupModel> groupModels = dbControl.getAppraiseGroupModel(classId);
        if (groupModels != null && groupModels.size() > 0) {
            String studentUrl = MoreMethod.getStudentSignAndDuty(classId, signDate);
            getStudentSignAndDuty(studentUrl, groupModels);
        } else {
            String studentUrl = MoreMethod.getStudentSignAndDuty(classId, signDate);
            getStudentSignAndDuty(studentUrl, groupModels);
        }
    }

    /**
     * On the update path this request starts the whole load chain. Student and group loading begin
     * from setRecordModel once the record arrives.
     */
    private void getRecordForUpdate(String recordId) {
        String recordUrl = TeachPlanMethod.getRecordForUpdate(recordId, GlobalVariable.getGlobalVariable().getTeacherId());
        new HttpUtil().sendSignGetAsyncRequest(recordUrl, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed on success before setRecordModel starts the
                // next request, which opens it again.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String resultStr = responseInfo.result.trim().toString();
                HttpResultModel resultData = HttpResultModel.strToHttpResultModel(resultStr);

                // Status 1 is the only success value; any other status shows a toast and ends the
                // chain, so no students are loaded and no tabs are built.
                if (resultData.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    //这就是自定义的
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    RecordModel model = gson.fromJson(resultData.getData(), new TypeToken<RecordModel>() {
                    }.getType());
                    // A null parse result also ends the chain, without any message.
                    if (model != null) {
                        recordModel = model;
                        setRecordModel(model);

                    }
                } else {
                    ToastUtils.shortToastMessage("获取数据失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * With prior grades, sortRecordList continues the chain; with none, loading goes straight to
     * students, so either way initStudentSignAndDuty runs once.
     */
    private void setRecordModel(RecordModel model) {
        if (model.getAppraiseStudentList() != null && model.getAppraiseStudentList().size() > 0) { // 整理记录详情
            mSelectStudentModels.addAll(model.getAppraiseStudentList());
            sortRecordList();

        } else {
            initStudentSignAndDuty();
        }
    }

    /**
     * Orders by ascending student number: for numbers 3 and 1, 3 - 1 = 2 is positive, so student 1
     * comes first. The tab copies are then built before loading continues, because initTab hands
     * them to the fragments.
     */
    private void sortRecordList() {
        Collections.sort(mSelectStudentModels, new Comparator<StudentAppraiseModel>() {
            @Override
            public int compare(StudentAppraiseModel t0, StudentAppraiseModel t1) {
                return (t0.getStudentNo() - t1.getStudentNo());
            }
        });
        setSelectTabStudentModels(mSelectStudentModels);
        initStudentSignAndDuty();


    }

    /**
     * Copies the record grades into mSelectTabStudentModels and records each level in hashMap by
     * id. The parameter shadows the field of the same name; a null or empty list leaves both
     * untouched.
     */
    private void setSelectTabStudentModels(ArrayList<StudentAppraiseModel> mSelectStudentModels) {
        if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
            ArrayList<StudentAppraiseModel> models = new ArrayList<>();
            for (StudentAppraiseModel mSelectStudentModel : mSelectStudentModels) {
                // Only name, id and photo are copied per student, and id, item id, field id, name
                // and level per level; other properties are not carried into the copy.
                StudentAppraiseModel model = new StudentAppraiseModel();
                model.setStudentName(mSelectStudentModel.getStudentName());
                model.setStudentId(mSelectStudentModel.getStudentId());
                model.setHeadPhoto(mSelectStudentModel.getHeadPhoto());
                if (mSelectStudentModel.getLevelList() != null && mSelectStudentModel.getLevelList().size() > 0) {
                    ArrayList<LevelModel> levelModels = new ArrayList<>();
                    for (LevelModel levelModel : mSelectStudentModel.getLevelList()) {
                        LevelModel level = new LevelModel();
                        level.setId(levelModel.getId());
                        level.setAppraiseItemId(levelModel.getAppraiseItemId());
                        level.setFieldId(levelModel.getFieldId());
                        level.setLevelName(levelModel.getLevelName());
                        level.setLevel(levelModel.getLevel());
                        levelModels.add(level);
                        // The original level object goes into hashMap, not the copy, so hashMap
                        // shares instances with mSelectStudentModels.
                        hashMap.put(levelModel.getId(), levelModel); // 保存到HashMap里面
                    }
                    model.setLevelList(levelModels);
                }
                models.add(model);
            }
            // Replaced only after the whole copy is built, and only when there was something to
            // copy.
            mSelectTabStudentModels.clear();
            mSelectTabStudentModels.addAll(models);
        }

    }

    /**
     * 初始化Tab
     *
     * @param groupModels 分组数据
     */
    private void initTab(ArrayList<AppraiseGroupModel> groupModels) {
        // Builds the tab order, then one CommentChildFragment per group, then the custom tab views
        // and the listeners that drive changeTabColor. Example: fieldIdList [F2] with groups [F1,
        // F2, F3] gives the order F2, F1, F3; with no match the server order is kept.
        HashMap<String, String> isSelectMap = new HashMap<>();
        ArrayList<AppraiseGroupModel> myList = new ArrayList<>();
        if (fieldIdList != null && fieldIdList.size() > 0) {
            for (String fieldId : fieldIdList) {
                // The outer loop follows fieldIdList's order; a field id listed twice adds its
                // group twice.
                for (int i = 0; i < groupModels.size(); i++) {
                    AppraiseGroupModel model = groupModels.get(i);
                    if (fieldId.equals(model.getFieldId())) {
                        myList.add(model);
                        isSelectMap.put(fieldId, fieldId);
                    }
                }
            }
        }
        // Groups not picked by field id follow in their original order, skipped only if their
        // field id was already placed.
        if (myList.size() > 0) {
            for (int i = 0; i < groupModels.size(); i++) {
                AppraiseGroupModel model = groupModels.get(i);
                if (!isSelectMap.containsKey(model.getFieldId())) {
                    myList.add(model);
                }
            }
        } else {
            myList.addAll(groupModels);
        }
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < myList.size(); i++) {
            AppraiseGroupModel model = myList.get(i);
            fields.add(model.getFieldName());
            // Every fragment gets its own group's appraisal list but the same
            // mSelectTabStudentModels list instance.
            fragments.add(CommentChildFragment.newInstance(model.getAppraiseList(), mSelectTabStudentModels));
        }
        adapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments, fields);
        mViewPager.setAdapter(adapter);
        // Tabs are created from the adapter's pages; the loop below relies on tab i belonging to
        // myList entry i.
        tabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < myList.size(); i++) {
            AppraiseGroupModel model = myList.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_custom_view);
            // This field id tag is what changeTabColor compares against the field ids of chosen
            // levels.
            tab.setTag(model.getFieldId());
            // The tab listener is attached only after this loop, so the first tab's selected
            // colour is set here by hand.
            if (i == 0) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(Color.parseColor("#24cfd6"));
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(model.getFieldName());

        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(Color.parseColor("#24cfd6"));
                // Switches pages without animation; onPageSelected then fires and may complete the
                // recolouring.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // If onPageSelected already ran, pagerIndex holds the new page and this call
                // completes the recolouring; otherwise the page callback will do it.
                isTabUnselected = true;
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(Color.parseColor("#ababab"));
                if (pagerIndex != -1) {
                    changeTabColor(pagerIndex);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Sets the second flag; changeTabColor acts only if onTabUnselected has already
                // set the other one.
                isPagerSelect = true;
                pagerIndex = position;
                changeTabColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Record choices were preloaded, so both flags are forced on to mark their tabs right
        // away, treating tab 0 as the current one.
        if (hashMap.size() > 0) { // 有数据
            isTabUnselected = true;
            isPagerSelect = true;
            changeTabColor(0);
        }
    }

    /**
     * 网络请求分组
     *
     * @param getAppraiseGroup 请求URL
     */
    private void getAppraiseGroupList(String getAppraiseGroup) {
        // Only reached when the local store had no groups. onStart shows no dialog because
        // getStudentSignAndDuty left its dialog open for this request, and both outcomes here
        // close it.
        new HttpUtil().sendSignGetAsyncRequest(getAppraiseGroup, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result.trim().toString();
                closeDialog();
                HttpResultModel responseInfo1 = HttpResultModel.strToHttpResultModel(resultStr);
                if (responseInfo1.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    //这就是自定义的
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    ArrayList<AppraiseGroupModel> model = gson.fromJson(responseInfo1.getData(), new TypeToken<ArrayList<AppraiseGroupModel>>() {
                    }.getType());
                    // Fetched groups are stored through dbControl before the tabs are built; a
                    // null or empty list closes the dialog but builds no tabs.
                    if (model != null && model.size() > 0) {
                        dbControl.addAppraiseGroupModel(model);
                        initTab(model);
                    }
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * Stores the class's students through dbControl, then builds tabs from the passed groups, or
     * fetches groups first when that list is null or empty. The dialog shown in onStart stays up
     * across that second request.
     */
    private void getStudentSignAndDuty(String url, final ArrayList<AppraiseGroupModel> groupModels) {
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {


                String resultStr = arg0.result.trim();

                HttpResultModel resultData = HttpResultModel.strToHttpResultModel(resultStr);

                if (resultData.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    //这就是自定义的
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    ArrayList<StudentSignAndDutyModel> model = gson.fromJson(resultData.getData(), new TypeToken<ArrayList<StudentSignAndDutyModel>>() {
                    }.getType());
                    // An empty or null student list builds no tabs and only closes the dialog.
                    if (model != null && model.size() > 0) {
                        dbControl.addStudentModels(model);
                        if (groupModels != null && groupModels.size() > 0) {
                            initTab(groupModels);
                            closeDialog();
                        } else {
                            String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
                            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                            String getAppraiseGroup = TeachPlanMethod.getAppraiseGroupList(schoolId, classId);
                            getAppraiseGroupList(getAppraiseGroup);
                        }

                    } else {
                        closeDialog();
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    closeDialog();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }

    /**
     * Reuses one ProgressDialog for every request and does nothing once the activity is finishing,
     * so a late callback does not show a dialog on a closing window.
     */
    private void showDialog() {
        if (!isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(this);
            }
            //设置点击屏幕Dialog不消失
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists, when it is already hidden, or when the activity is
     * finishing.
     */
    private void closeDialog() {
        if (!isFinishing()) {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            // Leaving asks for confirmation first, since choices made on this screen are not
            // submitted when it finishes.
            new MyAlertDialog().showAlertDialog(this, "提示", "儿童观察还没有保存，是否放弃？", "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // Taps that ClickUtils treats as a fast repeat of the same view id are ignored.
            if(ClickUtils.isFastDoubleClick(v.getId())){
                return;
            }
            // setSelect must run first: it refills selectHashMap and map, which both the check
            // below and setTrue read.
            setSelect();
            // Submission is refused only when there are no new choices and no record grades
            // either; record grades alone are enough to submit.
            if (map == null || map.size() <= 0) { // 表示没有选择任务的学生评价等级类型
                if(mSelectStudentModels == null || mSelectStudentModels.size() <= 0){
                    com.eldevio.common.widget.MyAlertDialog.showAlertConfirmDialog(this, "提示", "您未进行任何操作",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                    return;
                }
            }
            setTrue();
        }
    }

    /**
     * 设置选择
     */
    private void setSelect() {
        // Walks two levels of pagers: each outer page is cast to CommentChildFragment, whose own
        // adapter pages are cast to CommentFragment, and each of those exposes its picks in
        // hashMap. When no tabs were built, nothing is cleared or read.
        if (adapter != null) {
            selectHashMap.clear();
            map.clear();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment item = adapter.getItem(i);
                CommentChildFragment fragment = (CommentChildFragment) item;
                // A child whose inner adapter is still null contributes nothing.
                AbFragmentPagerAdapter fragmentAdapter = fragment.adapter;
                if (fragmentAdapter != null) {
                    int count1 = fragmentAdapter.getCount();
                    for (int j = 0; j < count1; j++) {
                        CommentFragment fragment1 = (CommentFragment) fragmentAdapter.getItem(j);
                        HashMap<String, LevelModel> tempMap = fragment1.hashMap;
                        if (tempMap != null) {
                            for (Map.Entry<String, LevelModel> entry : tempMap.entrySet()) {
                                String key = entry.getKey();
                                LevelModel value = entry.getValue();
                                // Empty keys are dropped; a null value still creates the key, with
                                // an empty list.
                                if (!TextUtils.isEmpty(key)) {
                                    // Example: key S1 with level L1 in one fragment and L2 in
                                    // another ends as [L1, L2], rebuilt as a new list on the
                                    // second hit.
                                    if (selectHashMap.containsKey(entry.getKey())) {
                                        ArrayList<LevelModel> levelModels = new ArrayList<>();
                                        ArrayList<LevelModel> tempLevels = selectHashMap.get(key);
                                        if (tempLevels != null && tempLevels.size() > 0) {
                                            levelModels.addAll(tempLevels);
                                        }
                                        if (value != null) {
                                            levelModels.add(value);
                                        }
                                        // Both maps receive the same list instance.
                                        selectHashMap.put(key, levelModels);
                                        map.put(key, levelModels);
                                    } else {
                                        ArrayList<LevelModel> levelModels = new ArrayList<>();
                                        if (value != null) {
                                            levelModels.add(value);
                                        }

                                        selectHashMap.put(key, levelModels);
                                        map.put(key, levelModels);
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Builds the payload in map. New picks from setSelect are kept; record grades are added for
     * students with no new picks, or merged by level id for students with both. Returns without
     * sending when both sources are empty.
     */
    private void setTrue() {
        if ((selectHashMap != null && selectHashMap.size() > 0) || (mSelectStudentModels != null && mSelectStudentModels.size() > 0)) { // 有选择
            // Without record grades, map already holds exactly what setSelect gathered and goes
            // out as it is.
            if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
                if (selectHashMap.size() > 0) {
                    for (Map.Entry<String, ArrayList<LevelModel>> stringArrayListEntry : selectHashMap.entrySet()) {
                        String key = stringArrayListEntry.getKey(); // 学生Id
                        ArrayList<LevelModel> value = stringArrayListEntry.getValue();
                        // Level id to LevelModel for this key's new picks; record levels are added
                        // only under ids not yet present, so a new pick wins over a record level
                        // with the same id.
                        HashMap<String, LevelModel> hashMap = new HashMap<>();
                        if (value != null && value.size() > 0) {
                            hashMap.clear();
                            for (LevelModel levelModel : value) {
                                hashMap.put(levelModel.getId(), levelModel);
                            }

                        }
                        // Example: record levels {a, b} and new picks {b, c} for one student give
                        // {a, b, c}, with b taken from the new pick and the order following
                        // HashMap iteration.
                        for (StudentAppraiseModel mSelectStudentModel : mSelectStudentModels) {
                            if (mSelectStudentModel != null) {
                                // Students with new picks are merged only in the pass whose key is
                                // theirs; students without any are handled in the else branch.
                                if (selectHashMap.containsKey(mSelectStudentModel.getStudentId())) {
                                    if (key.equals(mSelectStudentModel.getStudentId())) {
                                        ArrayList<LevelModel> levelModels = mSelectStudentModel.getLevelList();
                                        if (levelModels != null && levelModels.size() > 0) {
                                            if (value != null && value.size() > 0) {
                                                for (LevelModel levelModel : levelModels) {
                                                    if (!hashMap.containsKey(levelModel.getId())) {
                                                        hashMap.put(levelModel.getId(), levelModel);
                                                    }
                                                }
                                                if (hashMap.size() > 0) {
                                                    ArrayList<LevelModel> levelModels1 = new ArrayList<>();
                                                    for (Map.Entry<String, LevelModel> stringLevelModelEntry : hashMap.entrySet()) {
                                                        levelModels1.add(stringLevelModelEntry.getValue());
                                                    }
                                                    map.put(mSelectStudentModel.getStudentId(), levelModels1);
                                                }
                                            } else {
                                                // With an empty new-pick list, the record levels are
                                                // used unchanged.
                                                map.put(mSelectStudentModel.getStudentId(), levelModels);
                                            }
                                        }
                                    }
                                } else {
                                    // Runs once per outer entry, but every repeat puts the same
                                    // list under the same key.
                                    if (mSelectStudentModel.getLevelList() != null && mSelectStudentModel.getLevelList().size() > 0) {
                                        map.put(mSelectStudentModel.getStudentId(), mSelectStudentModel.getLevelList());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No new picks: every student's non-empty record grades are submitted as they
                    // are.
                    for (StudentAppraiseModel mSelectStudentModel : mSelectStudentModels) {
                        if (mSelectStudentModel != null && mSelectStudentModel.getLevelList() != null && mSelectStudentModel.getLevelList().size() > 0) {
                            map.put(mSelectStudentModel.getStudentId(), mSelectStudentModel.getLevelList());
                        }
                    }
                }

            }
        } else {
            return;
        }
        // One AddStudentAppraiseModel per map key; a record student whose levels were all removed
        // and who has no new picks is left out.
        ArrayList<AddStudentAppraiseModel> models = new ArrayList<>();
        for (Map.Entry<String, ArrayList<LevelModel>> stringArrayListEntry : map.entrySet()) {
            String key = stringArrayListEntry.getKey();
            ArrayList<LevelModel> value = stringArrayListEntry.getValue();
            AddStudentAppraiseModel model = new AddStudentAppraiseModel();
            model.setStudentId(key);
            model.setAppraiseList(value);
            models.add(model);
        }
        // The update keeps the loaded record's id, date, class and teacher; only the student list
        // comes from this screen.
        if (fromType == 1 && recordModel != null) {
            AddRecordModel addRecordModel = new AddRecordModel();
            addRecordModel.setId(recordModel.getId());
            addRecordModel.setActivityDate(recordModel.getActivityDate());
            addRecordModel.setClassId(recordModel.getClassId());
            addRecordModel.setTeacherId(recordModel.getTeacherId());
            addRecordModel.setStudentAppraiseList(models);
            postUpdateRecordModel(addRecordModel);
        } else {
            AddRecordModel addRecordModel = new AddRecordModel();
            // A new record gets a random UUID and today's date, not signDate.
            addRecordModel.setId(UUID.randomUUID().toString());
            addRecordModel.setActivityDate(DateUtil.getCurrDate("yyyy-MM-dd"));
            addRecordModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            addRecordModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addRecordModel.setStudentAppraiseList(models);
            postAddRecordModel(addRecordModel);
        }

    }

    /**
     * Serialises the record with the same StringNullAdapter Gson setup used for reading, sends it
     * as a UTF-8 body through sendToKenPostAsyncRequest, and on success broadcasts the returned
     * DynamicModel.
     */
    private void postUpdateRecordModel(AddRecordModel model) {
        if (model == null) {
            return;
        }
        String url = TeachPlanMethod.updateRecord();
        StringEntity entity = null;
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        final Gson gson = gsonb.create();
        String s = gson.toJson(model);
        try {
            // StringEntity throws UnsupportedEncodingException only for an unknown charset name;
            // then the stack trace is printed and nothing is sent.
            entity = new StringEntity(s, "UTF-8");
            HttpUtil httpUtil = new HttpUtil();
            RequestParams params = new RequestParams();
            params.setBodyEntity(entity);
            httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String resultStr = arg0.result.trim();

                    HttpResultModel resultData = HttpResultModel.strToHttpResultModel(resultStr);

                    // Only a status of 1 produces feedback; any other status leaves the screen
                    // open with no message.
                    if (resultData.getResponseStatus() == 1) {

                        DynamicModel dyModel = new Gson().fromJson(resultData.getData(), DynamicModel.class);
                        if (dyModel != null) {
                            ToastUtils.shortToastMessage(BatchCommentActivity.this, "提交成功");
                            // Subscribers receive the updated record under the tag
                            // UPDATE_CHILD_OBSERVED_SUCCESS before this screen closes.
                            EventBus.getDefault().post(new EventData<>(dyModel, "UPDATE_CHILD_OBSERVED_SUCCESS"));
                            finish();
                        } else {
                            ToastUtils.shortToastMessage(BatchCommentActivity.this, "提交失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtils.showErrorNetWorkToast();
                }
            });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same request shape as the update, posted to the add URL; success is recognised only when the
     * data field is exactly the string true.
     */
    private void postAddRecordModel(AddRecordModel addRecordModel) {
        if (addRecordModel == null) {
            return;
        }
        String url = TeachPlanMethod.addRecord();
        StringEntity entity = null;
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        final Gson gson = gsonb.create();
        String s = gson.toJson(addRecordModel);
        try {
            entity = new StringEntity(s, "UTF-8");
            HttpUtil httpUtil = new HttpUtil();
            RequestParams params = new RequestParams();
            params.setBodyEntity(entity);
            httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String resultStr = arg0.result.trim();

                    HttpResultModel resultData = HttpResultModel.strToHttpResultModel(resultStr);

                    if (resultData.getResponseStatus() == 1) {

                        String data = resultData.getData();
                        if (data.equals("true")) {
                            ToastUtils.shortToastMessage(BatchCommentActivity.this, "提交成功");
                            // FLAG_ACTIVITY_SINGLE_TOP reuses a SeeRecordActivity already on top
                            // of the stack instead of stacking another one; this screen then
                            // closes.
                            startActivity(new Intent(BatchCommentActivity.this, SeeRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            finish();
                        } else {
                            ToastUtils.shortToastMessage(BatchCommentActivity.this, "提交失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ToastUtils.showErrorNetWorkToast();
                }
            });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Removes, from the matching student's record grades, the first level whose id equals id. An
     * empty argument changes nothing.
     */
    private void setCancleSelectStudentModel(String studentId, String id) {
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
            for (StudentAppraiseModel selectStudentModel : mSelectStudentModels) {
                // A null entry ends the whole scan, so students after it are not checked.
                if (selectStudentModel == null) {
                    return;
                }
                if (selectStudentModel.getStudentId().equals(studentId)) {
                    ArrayList<LevelModel> levelModels = selectStudentModel.getLevelList();
                    if (levelModels != null && levelModels.size() > 0) {
                        // break stops after one removal, so the index shift caused by remove never
                        // skips an element.
                        for (int i = 0; i < levelModels.size(); i++) {
                            LevelModel levelModel = levelModels.get(i);
                            if (levelModel.getId().equals(id)) {
                                levelModels.remove(i);
                                break;
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * 取消所有
     *
     * @param studentCommentModels
     */
    private void setAllClearStudentModel(ArrayList<StudentCommentModel> studentCommentModels) {
        // For every record student and every event model with the same student id, removes each
        // record level whose id appears in that model's level list. Example: record levels [a, b,
        // c] and event levels {a, c} leave [b].
        if (studentCommentModels != null && studentCommentModels.size() > 0) {
            if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
                for (StudentAppraiseModel mSelectStudentModel : mSelectStudentModels) {
                    for (StudentCommentModel studentCommentModel : studentCommentModels) {
                        // Rebuilt for each event model, so only that model's level ids are
                        // matched.
                        HashMap<String, LevelModel> hashMap = new HashMap<>();
                        if (studentCommentModel != null) {
                            if (studentCommentModel.getLevelList() != null && studentCommentModel.getLevelList().size() > 0) {
                                hashMap.clear();
                                for (LevelModel levelModel : studentCommentModel.getLevelList()) {
                                    hashMap.put(levelModel.getId(), levelModel);
                                }
                            }
                            if (studentCommentModel.getStudentId().equals(mSelectStudentModel.getStudentId())) {
                                if (mSelectStudentModel.getLevelList() != null && mSelectStudentModel.getLevelList().size() > 0) {
                                    for (int i = 0; i < mSelectStudentModel.getLevelList().size(); i++) {
                                        if (hashMap.containsKey(mSelectStudentModel.getLevelList().get(i).getId())) {
                                            // i-- keeps the index on the element that slid into
                                            // the removed slot; without it the next level would be
                                            // skipped.
                                            mSelectStudentModel.getLevelList().remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 设置全选
     *
     * @param studentCommentModels
     */
    private void setAllSelectStudentModel(ArrayList<StudentCommentModel> studentCommentModels) {
        // For each event model matching a record student, removes that student's first record
        // level whose appraisal item id equals the event model's id.
        if (studentCommentModels != null && studentCommentModels.size() > 0) {
            if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
                for (StudentAppraiseModel mSelectStudentModel : mSelectStudentModels) {
                    for (StudentCommentModel studentCommentModel : studentCommentModels) {
                        if (studentCommentModel != null) {
                            if (studentCommentModel.getStudentId().equals(mSelectStudentModel.getStudentId())) {
                                if (mSelectStudentModel.getLevelList() != null && mSelectStudentModel.getLevelList().size() > 0) {
                                    for (int i = 0; i < mSelectStudentModel.getLevelList().size(); i++) {
                                        LevelModel levelModel = mSelectStudentModel.getLevelList().get(i);
                                        if (studentCommentModel.getId().equals(levelModel.getAppraiseItemId())) {
                                            mSelectStudentModel.getLevelList().remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * The second argument is compared with each level's appraisal item id, and the first match in
     * that student's record grades is removed. An empty argument changes nothing.
     */
    private void setSelectStudentModel(String studentId, String fieldId) {
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        if (TextUtils.isEmpty(fieldId)) {
            return;
        }
        if (mSelectStudentModels != null && mSelectStudentModels.size() > 0) {
            for (StudentAppraiseModel selectStudentModel : mSelectStudentModels) {
                if (selectStudentModel.getStudentId().equals(studentId)) {
                    ArrayList<LevelModel> levelModels = selectStudentModel.getLevelList();
                    if (levelModels != null && levelModels.size() > 0) {
                        for (int i = 0; i < levelModels.size(); i++) {
                            LevelModel levelModel = levelModels.get(i);
                            if (levelModel.getAppraiseItemId().equals(fieldId)) {
                                levelModels.remove(i);
                                break;
                            }
                        }
                    }
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only when both flags are set, then clears them and pagerIndex so the next tab switch
     * starts fresh. Tabs other than position whose field id tag matches a chosen level's field id
     * get #333333 instead of the grey set by onTabUnselected.
     */
    private void changeTabColor(int position) {
        if (isPagerSelect && isTabUnselected) {
            pagerIndex = -1;
            isPagerSelect = false;
            isTabUnselected = false;
            // Local set of distinct field ids that shadows the map field; only its keys are read.
            HashMap<String, String> map = new HashMap<>();
            // With no chosen levels no tab is recoloured, though the flags are still reset.
            if (hashMap.size() > 0) {
                for (Map.Entry<String, LevelModel> stringLevelModelEntry : hashMap.entrySet()) {
                    LevelModel value = stringLevelModelEntry.getValue();
                    map.put(value.getFieldId(), value.getFieldId());
                }
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i != position) {// 跳过当前选中的position
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                        String tag = (String) tab.getTag();
                        if (map.containsKey(tag)) {
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                }
            }

        }
    }

    /**
     * 接受广播
     *
     * @param model
     */
    public void onEventMainThread(EventBusModel model) {
        // greenrobot EventBus calls this on the main thread for each posted EventBusModel, and the
        // type is matched against E_Eventbus_Type ordinals. Single select and deselect events
        // update both the record grades and hashMap, while the two bulk events touch only the
        // record grades.
        if (model.getType() == E_Eventbus_Type.取消选择内容.ordinal()) {
            setCancleSelectStudentModel(model.getStudentId(),model.getId());
            LevelModel levelModel  = model.getLevelModel();
            if(levelModel != null && hashMap.containsKey(levelModel.getId())){
               hashMap.remove(levelModel.getId());
            }

        } else if (model.getType() == E_Eventbus_Type.取消全选内容.ordinal()) {
            setAllClearStudentModel(model.getStudentCommentModels());

        } else if (model.getType() == E_Eventbus_Type.选择评价内容.ordinal()) {
            setSelectStudentModel(model.getStudentId(),model.getId());
            LevelModel levelModel = model.getLevelModel();
            // Adding to hashMap is what lets changeTabColor mark this level's tab on the next
            // switch.
            if (levelModel != null) {
                hashMap.put(levelModel.getId(), levelModel);
            }
        } else if (model.getType() == E_Eventbus_Type.全选内容.ordinal()) {
            setAllSelectStudentModel(model.getStudentCommentModels());
        }
    }
}
