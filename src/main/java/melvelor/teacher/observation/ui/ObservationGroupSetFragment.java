/*
 * Drives a two-mode screen that lists observation items for the active class and lets them be
 * marked as observed. Loading is a chain of presenter round trips: the school's guide level is
 * fetched, then its guide steps become tabs, and the first step's content descriptions fill a
 * linear list. Switching to the second mode instead fetches semesters and months, picks the
 * current ones, and fills a four-column grid of students. Field, content-type and target pop-ups
 * narrow the first mode's list, and their selection flags live on the shared model objects the
 * pop-ups display. Bus events and pull-to-refresh reload or patch whichever adapter the type field
 * says is showing.
 */
package melvelor.teacher.observation.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog;
import com.eldevio.common.widget.recyclerview.GrowingLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SwipeItemLayout;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.observation.adapter.ObsDayEmotionAdapter;
import melvelor.teacher.observation.adapter.ObsDaySelTypeListener;
import melvelor.teacher.observation.adapter.ObsDaySetAdapter;
import melvelor.teacher.observation.adapter.SelSemesterAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.AddAbilityObserveModel;
import melvelor.teacher.observation.mvp.model.AvailableMonthModel;
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel;
import melvelor.teacher.observation.mvp.model.ObserveContentDesModel;
import melvelor.teacher.observation.mvp.model.ObserveStudentListModel;
import melvelor.teacher.observation.mvp.model.course.ContentDesModel;
import melvelor.teacher.observation.mvp.model.record.FieldModel;
import melvelor.teacher.observation.mvp.model.record.TargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationGroupSetPresenter;
import melvelor.teacher.observation.ui.pop.ObsDaySelFieldPopWindow;

import java.util.ArrayList;

/**
 * 实际观察
 */
public class ObservationGroupSetFragment extends MVPBaseFragment<IObservationContract.IObservationGroupSetView, ObservationGroupSetPresenter>
        implements IObservationContract.IObservationGroupSetView, View.OnClickListener {

    private RecyclerView mObservationGroupSetViewRecycler;
    private SmartRefreshLayout mLayoutSmart;
    private ImageView mImgNoSourceHint;
    private TextView mTvNoHint;
    private RelativeLayout mReNoSourceHint;
    /**
     * Adapter for the cognition list; bus events, the show-all checkbox and the all-observed
     * result also patch it in place.
     */
    private ObsDaySetAdapter groupSetAdapter;
    /**
     * Semester picker, held so that an open one can be dismissed and replaced before a new one is
     * shown.
     */
    private ObsEmotionSelSemesterDialog semesterDialog;
    /**
     * Guide level from the first presenter callback, handed to both adapters; it stays 0 until
     * that callback runs.
     */
    private int guideLevel;
    /**
     * Semesters from the last month-list result; the selection flags set on these objects are what
     * the picker shows.
     */
    private ArrayList<AvailableSemesterModel> availableSemesterModels;
    /**
     * Month whose key is used to reload the emotion grid on refresh and on sentiment bus events.
     */
    private AvailableMonthModel availableMonthModel;
    private ObsDayEmotionAdapter obsDayEmotionAdapter;
    private TextView mTvFiled;
    private RelativeLayout mReFiled;
    private TextView mTvFieldContent;
    private RelativeLayout mReFieldContent;
    private TextView mTvtarget;
    private RelativeLayout mReTarget;
    private CheckBox checkBox;
    private ConstraintLayout cCognition;
    private ConstraintLayout cEmotion;
    private TextView tvCognition;
    private TextView tvEmotion;
    private View vCognition;
    private View vEmotion;
    private LinearLayout llCognition;
    private int type = 0; //0 认知  1 情感
    //目标记录下拉数据
    private ObsDaySelFieldPopWindow<FieldModel> fieldPopWindow;
    /**
     * 领域
     */
    private FieldModel fieldModel;
    /**
     * 领域实体集合
     */
    private ArrayList<FieldModel> fieldModels;
    /**
     * Pop-up and current choice for the content-type filter; a null choice means no type filter is
     * sent.
     */
    private ObsDaySelFieldPopWindow<TargetTypeModel> typePopWindow;
    private TargetTypeModel typeModel;
    /**
     * Target pop-up, the chosen target, and the reused list of targets it offers.
     */
    private ObsDaySelFieldPopWindow<TargetModel> targetPopWindow;
    private TargetModel targetModel;
    private ArrayList<TargetModel> targetList;

    /**
     * Step tabs, one per entry of dicModels by position, visible only in cognition mode.
     */
    private TabLayout tabLayout;
    /**
     * dic 集合
     */
    private ArrayList<DicModel> dicModels;
    /**
     * Step whose id the cognition list is loaded for; set from the first step on load and from
     * each tab selection.
     */
    private DicModel dicModel;


    /**
     * Builds the presenter with the hosting activity and attaches this fragment as its view, so
     * presenter results come back through the view callbacks below.
     */
    @Override
    protected ObservationGroupSetPresenter createPresenter() {
        ObservationGroupSetPresenter presenter = new ObservationGroupSetPresenter(getActivity());
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; keeping them balanced stops
        // the bus from holding and calling into a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    /**
     * Bus handler named for the greenrobot main-thread convention, so adapters and views can be
     * touched directly. The object id is either an id and a value joined by a pipe, which patches
     * one row in place, or a bare id, which clears the list and reloads it.
     */
    public void onEventMainThread(ObservationEventData event) {
        if (event == null)
            return;
        if (event.getEventType().equals("OBSERVATION_DAY_DES_CHANGE")) {
            // The pipe is escaped because split takes a regex; for example "abc|1" gives two
            // parts, while "abc" gives one and falls to the reload branch.
            String[] split = event.getObjectId().split("\\|");
            if (split.length >= 2) {
                groupSetAdapter.changeObs(split[0], split[1]);
            } else {
                groupSetAdapter.deleteMDatas();
                // The reload keeps whichever field, content-type and target filters are current,
                // passing empty strings for any not chosen.
                mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel != null ? fieldModel.getFieldName() : "", typeModel != null ? typeModel.getTypeName() : "", targetModel != null ? targetModel.getTargetId() : "");
            }
        } else if (event.getEventType().equals("OBS_SENTIMENT_CHANGE")) {
            // Sentiment changes are applied only while emotion mode is showing and a month has
            // been chosen, because the reload needs that month's key.
            if (type == 1) {
                if (availableMonthModel != null) {
                    String[] split = event.getObjectId().split("\\|");
                    if (split.length >= 2) {
                        // The second part is parsed as an int, so a non-numeric value throws
                        // NumberFormatException here.
                        obsDayEmotionAdapter.changeObs(split[0], Integer.parseInt(split[1]));
                    } else {
                        obsDayEmotionAdapter.deleteMDatas();
                        mPresenter.getSentimentObserveStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), availableMonthModel.getMonthKey());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 填充布局
        View layout = inflater.inflate(R.layout.activity_observation_group_set, container, false);
        // initView must run before initData, since the callbacks that initData sets off write into
        // the views and adapters that initView creates.
        if (layout != null) {
            initView(layout);
            initData();
        }
        return layout;
    }

    private void initData() {
        // First link of the load chain: the result arrives in getGuideLevel, which goes on to
        // request the guide steps.
        mPresenter.getGuideLevel(GlobalVariable.getGlobalVariable().getSchoolId());
    }

    private void initView(View layout) {
        // The back button id comes from another module's R class.
        layout.findViewById(com.ejhttpupload.R.id.re_return).setOnClickListener(this);

        mObservationGroupSetViewRecycler = layout.findViewById(R.id.recycler_observation_group_set_view);
        mLayoutSmart = layout.findViewById(R.id.smart_layout);
        mLayoutSmart.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; with loading more turned off, closeRefresh's load-more
        // branch normally has nothing to finish.
        mLayoutSmart.setEnableLoadmore(false);
        mLayoutSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is stopped at once rather than when data arrives; the
                // reload below then runs without it.
                closeRefresh();
                // The mode decides what reloads; if type is 1 but no month is set yet, control
                // falls to the cognition branch, which does nothing beyond clearing when no step
                // has loaded.
                if (type == 1 && availableMonthModel != null) { //情感记录
                    obsDayEmotionAdapter.deleteMDatas();
                    mPresenter.getSentimentObserveStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), availableMonthModel.getMonthKey());
                } else { //认知  组织数据时 处理下
                    groupSetAdapter.deleteMDatas();
                    if (dicModel != null) {
                        mPresenter.getAbilityContentDesListForStep(GlobalVariable.getGlobalVariable().getActiveClassId(), dicModel.getId());
                    }
                }
            }
        });
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions,
        // which lets it skip some layout passes.
        mObservationGroupSetViewRecycler.setHasFixedSize(true);

        // 设置显示格式
        mObservationGroupSetViewRecycler.setLayoutManager(new GrowingLinearLayoutManager(getActivity()));
        //滑动监听
        mObservationGroupSetViewRecycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        // Created once and reused; changeType reattaches it with a linear manager when the first
        // mode is chosen again.
        groupSetAdapter = new ObsDaySetAdapter(getActivity());
        groupSetAdapter.setOnCourseSetContentObsAllListener(new ObsDaySetAdapter.OnCourseSetContentObsAllListener() {
            @Override
            public void openObsStudentOperation(String classId, ContentDesModel model) {
                startActivity(new Intent(getActivity(), ObservationStudentOperationActivity.class).putExtra("CONTENT_DES_ID", model.getContentDesId()).putExtra("FROM_TYPE", 0));
            }

            @Override
            public void obsAll(String classId, ContentDesModel model) {
                // Observed count is compared against the total as a float; for example a total of
                // 20 with 20 observed shows a one-button notice, while 18 observed asks for
                // confirmation before marking everyone.
                float totalCount = model.getTotalCount();
                if (model.getObservedCount() >= totalCount) {
                    new GrowingDefaultAlertDialog(getContext(), R.style.alert_dialog, "确定", "全部观察", "该项所有幼儿都已观察", new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                        @Override
                        public void growingDAlert(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // Two-button dialog: the first listener only dismisses, the second dismisses
                    // and submits.
                    new GrowingDefaultAlertDialog(getContext(), R.style.alert_dialog, "再想想", "确定", "全部观察", "全部观察将会把所有幼儿关于此项设置为已观察，确定吗？", new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                        @Override
                        public void growingDAlert(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                        @Override
                        public void growingDAlert(Dialog dialog) {
                            dialog.dismiss();
                            // The request carries class, teacher and content item; the presenter
                            // reports back through postAddAllAbilityObserve with the same content
                            // id.
                            AddAbilityObserveModel addModel = new AddAbilityObserveModel();
                            addModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                            addModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                            addModel.setContentDesId(model.getContentDesId());
                            mPresenter.postAddAllAbilityObserve(addModel);
                        }
                    }).show();
                }
            }
        });
        mObservationGroupSetViewRecycler.setAdapter(groupSetAdapter);
        //情感记录
        obsDayEmotionAdapter = new ObsDayEmotionAdapter(getContext());
        obsDayEmotionAdapter.setOnObsDayEmotionListener(new ObsDayEmotionAdapter.OnObsDayEmotionListener() {
            @Override
            public void changeMonth(AvailableMonthModel model) {
                if (model != null) {
                    availableMonthModel = model;
                    obsDayEmotionAdapter.deleteMDatas();
                    mPresenter.getSentimentObserveStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), model.getMonthKey());
                }
            }

            @Override
            public void changeSemester(AvailableSemesterModel model) {
                //课期选择
                if (semesterDialog != null && semesterDialog.isShowing()) {
                    semesterDialog.dismiss();
                    semesterDialog = null;
                }
                // The picker lists the semesters from the last getAvailableMonthList result;
                // before that result arrives the list passed is null.
                semesterDialog = new ObsEmotionSelSemesterDialog(getContext(), R.style.alert_dialog, availableSemesterModels, new SelSemesterAdapter.OnSelSemesterListener() {
                    @Override
                    public void selSemester(AvailableSemesterModel model) {
                        semesterDialog.dismiss();
                        semesterDialog = null;
                        //修改对应 课期是否选中状态
                        for (AvailableSemesterModel emotionModel : availableSemesterModels) {
                            String semesterId = model.getSemesterId();
                            emotionModel.setSel(semesterId.equals(emotionModel.getSemesterId()));
                        }
                        obsDayEmotionAdapter.setAvailableSemesterModel(model);
                        // The month highlight is cleared before a new month is chosen below.
                        obsDayEmotionAdapter.setSelMonthModel(null);
                        AvailableMonthModel availableMonthModel = null;
                        //查询当前月，没有当前月则取最后一个月
                        for (AvailableMonthModel monthModel : model.getAvailableMonthList()) {
                            availableMonthModel = monthModel;
                            if (monthModel.getIsCurrent() == 1) {
                                break;
                            }
                        }
                        //获取数据
                        if (availableMonthModel != null) {
                            // The outer field has to be named explicitly because the local
                            // variable of the same name shadows it.
                            ObservationGroupSetFragment.this.availableMonthModel = availableMonthModel;
                            obsDayEmotionAdapter.deleteMDatas();
                            mPresenter.getSentimentObserveStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), availableMonthModel.getMonthKey());
                        }

                    }
                });
                semesterDialog.show();
            }
        });
        mImgNoSourceHint = layout.findViewById(R.id.img_no_source_hint);
        mTvNoHint = layout.findViewById(R.id.tv_no_hint);
        // The empty-state hint is shared by both modes; each list callback toggles its visibility.
        mTvNoHint.setText("暂无需要记录的内容");
        mReNoSourceHint = layout.findViewById(R.id.re_no_source_hint);

        mTvFiled = layout.findViewById(R.id.tv_field);
        mReFiled = layout.findViewById(R.id.re_field);
        // The three filter rows open their pop-ups through onClick.
        mReFiled.setOnClickListener(this);
        mTvFieldContent = layout.findViewById(R.id.tv_field_content);
        mReFieldContent = layout.findViewById(R.id.re_field_content);
        mReFieldContent.setOnClickListener(this);
        mTvtarget = layout.findViewById(R.id.tv_target);
        mReTarget = layout.findViewById(R.id.re_target);
        mReTarget.setOnClickListener(this);

        checkBox = layout.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling changes which rows the adapter shows, so the empty hint is recomputed
                // from the adapter's count instead of the last loaded list.
                groupSetAdapter.setShowObsAll(isChecked);
                groupSetAdapter.notifyDataSetChanged();
                if (groupSetAdapter.getItemCount() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
            }
        });

        tvCognition = layout.findViewById(R.id.tv_cognition);
        vCognition = layout.findViewById(R.id.v_cognition);
        cCognition = layout.findViewById(R.id.c_cognition);
        cCognition.setOnClickListener(this);
        tvEmotion = layout.findViewById(R.id.tv_emotion);
        vEmotion = layout.findViewById(R.id.v_emotion);
        cEmotion = layout.findViewById(R.id.c_emotion);
        cEmotion.setOnClickListener(this);
        // This container holds the filter rows and is shown only in cognition mode.
        llCognition =  layout.findViewById(R.id.ll_cognition);
        //tab 事件
        tabLayout = layout.findViewById(R.id.tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab positions map one to one onto dicModels; a missing list or a position
                // outside it is ignored.
                if (dicModels == null) {
                    return;
                }
                if (!(position >= 0 && position <= dicModels.size() - 1)) {
                    return;
                }
                DicModel dicModel = dicModels.get(position);
                ObservationGroupSetFragment.this.dicModel = dicModel;
                // Old rows are cleared first so the previous step's items do not linger while the
                // new request is pending.
                groupSetAdapter.deleteMDatas();
                mPresenter.getAbilityContentDesListForStep(GlobalVariable.getGlobalVariable().getActiveClassId(), dicModel.getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 关闭刷新动作
     */
    private void closeRefresh() {
        // Both checks guard against a call before the layout exists and only finish an animation
        // that is actually running.
        if (mLayoutSmart != null && mLayoutSmart.isRefreshing()) {
            mLayoutSmart.finishRefresh();
        }
        if (mLayoutSmart != null && mLayoutSmart.isLoading()) {
            mLayoutSmart.finishLoadmore();
        }
    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void getGuideTargetListForSelect(ArrayList<FieldModel> models) {
        // A null or empty result keeps the previous field list and leaves the filters as they
        // were.
        if (models != null && models.size() != 0) {
            fieldModels = models;
            lintGuideTargetListForSelect(models);
        }
    }

    /**
     * Resets the filter chain to the first field: that field is flagged, the content and target
     * labels return to their placeholders, and the list reloads filtered by field alone. Other
     * fields' flags are not changed here, so the deselect path clears them before calling this.
     */
    private void lintGuideTargetListForSelect(ArrayList<FieldModel> models) {
        //默认第一个选中
        FieldModel fieldModel = models.get(0);
        ObservationGroupSetFragment.this.fieldModel = fieldModel;
        fieldModel.setSel(true);
        // The label is the field name with a fixed suffix appended.
        String fieldName = fieldModel.getFieldName() + "领域";
        mTvFiled.setText(fieldName);
        mTvFieldContent.setText("领域内容");
        mTvtarget.setText("具体目标");

        mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel.getFieldName(), "", "");
    }

    @Override
    public void getAbilityContentDesList(ArrayList<ObserveContentDesModel> observeContentDesModels) {
        // The hint follows the raw result, and the adapter still receives the list when it is
        // empty or null.
        if (observeContentDesModels == null || observeContentDesModels.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }
        if (groupSetAdapter != null) {
            groupSetAdapter.initMDatas(observeContentDesModels);
        }
    }

    @Override
    public void postAddAllAbilityObserve(String errorMsg, String contentDesId) {
        // An empty or null message means success, and only then is the item marked fully observed
        // in the list.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils.shortToastMessage(getContext(), "提交成功！");
            groupSetAdapter.changeObs(contentDesId);
        } else {
            ToastUtils.shortToastMessage(getContext(), errorMsg);
        }
    }

    @Override
    public void getAvailableMonthList(ArrayList<AvailableSemesterModel> models) {
        // A null or empty result leaves the previous semester list and grid unchanged.
        if (models == null || models.size() == 0) {
            return;
        }
        availableSemesterModels = models;
        AvailableSemesterModel dModel = null;
        //有当前学期 默认当前学期，没有则取最后一个
        for (AvailableSemesterModel semesterModel : models) {
            dModel = semesterModel;
            if (semesterModel.getIsCurrent() == 1) {
                break;
            }
        }
        obsDayEmotionAdapter.setAvailableSemesterModel(dModel);
        // Passes the level stored by getGuideLevel, which is still 0 if that callback has not run.
        obsDayEmotionAdapter.setGuideLevel(guideLevel);
        dModel.setSel(true);
        AvailableMonthModel availableMonthModel = null;
        //查询当前月，没有当前月则取最后一个月
        for (AvailableMonthModel monthModel : dModel.getAvailableMonthList()) {
            availableMonthModel = monthModel;
            if (monthModel.getIsCurrent() == 1) {
                break;
            }
        }
        //获取数据
        if (availableMonthModel != null) {
            this.availableMonthModel = availableMonthModel;
            // The adapter's selected month is reset to null before the student list loads.
            obsDayEmotionAdapter.setSelMonthModel(null);
            mPresenter.getSentimentObserveStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(), availableMonthModel.getMonthKey());
        }
    }

    @Override
    public void getSentimentObserveStudentList(ArrayList<ObserveStudentListModel> models) {
        obsDayEmotionAdapter.initMDatas(models);
        // The empty state follows the adapter's count after the new list is set.
        if (obsDayEmotionAdapter.getItemCount() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGuideStepForSchool(ArrayList<DicModel> models) {
        // Rebuilds one tab per step, each with a custom view showing the step's display name; a
        // null or empty result keeps the existing tabs.
        if (models != null && models.size() != 0) {
            tabLayout.removeAllTabs();
            for (int i = 0; i < models.size(); i++) {
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_layout);
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView tvTxt = customView.findViewById(R.id.tv_txt);
                        tvTxt.setText(models.get(i).getDisplayName());
                    }
                }
            }
            // On first load any selection callback fired while tabs are added sees dicModels unset
            // and returns early, so this explicit request is what loads the first step.
            DicModel dicModel = models.get(0);
            dicModels = models;
            this.dicModel = dicModel;
            mPresenter.getAbilityContentDesListForStep(GlobalVariable.getGlobalVariable().getActiveClassId(), dicModel.getId());
        }
    }

    @Override
    public void getAbilityContentDesListForStep(ArrayList<ObserveContentDesModel> models) {
        if (models == null || models.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }
        if (groupSetAdapter != null) {
            // The level is set before the items so rows bind with it.
            groupSetAdapter.setGuideLevel(guideLevel);
            groupSetAdapter.initMDatas(models);
            // The adapter's count, not the raw list size, has the final say on the hint, since the
            // show-all option can change how many rows appear.
            if (groupSetAdapter.getItemCount() == 0) {
                mReNoSourceHint.setVisibility(View.VISIBLE);
            } else {
                mReNoSourceHint.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getGuideLevel(int guideLevel) {
        // Stores the level used by both adapters and moves the load chain on to the guide steps.
        this.guideLevel = guideLevel;
        mPresenter.getGuideStepForSchool(GlobalVariable.getGlobalVariable().getSchoolId());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            getActivity().finish();
        } else if (v.getId() == R.id.re_field) {
            if (getContext() == null) {
                return;
            }
            // No pop-up opens until field data has arrived.
            if (fieldModels == null || fieldModels.size() <= 0) {
                return;
            }
            fieldPopWindow = new ObsDaySelFieldPopWindow<>(getContext(), fieldModels, new ObsDaySelTypeListener<FieldModel>() {
                @Override
                public void unSelType(FieldModel model) {
                    // Deselecting the field clears type, target and every selection flag in all
                    // fields, then lintGuideTargetListForSelect flags the first field, so a field
                    // is chosen again after this.
                    fieldPopWindow.dismiss();
                    typeModel = null;
                    targetModel = null;
                    targetList = null;
                    for (FieldModel fieldModel : fieldModels) {
                        fieldModel.setSel(false);
                        for (TargetTypeModel typeModel : fieldModel.getTypeList()) {
                            typeModel.setSel(false);
                            for (TargetModel targetModel : typeModel.getTargetList()) {
                                targetModel.setSel(false);
                            }
                        }
                    }
                    groupSetAdapter.deleteMDatas();
                    lintGuideTargetListForSelect(fieldModels);
                }

                @Override
                public void selType(FieldModel model) {
                    // Choosing a field drops the type and target filters, flags only fields with
                    // the same name, clears all type and target flags, and reloads by field alone.
                    fieldPopWindow.dismiss();
                    fieldModel = model;
                    typeModel = null;
                    targetModel = null;
                    mTvFieldContent.setText("领域内容");
                    mTvtarget.setText("具体目标");
                    String fieldTxt = model.getFieldName() + "领域";
                    String fieldName = model.getFieldName();
                    mTvFiled.setText(fieldTxt);
                    for (FieldModel fieldModel : fieldModels) {
                        boolean equals = fieldName.equals(fieldModel.getFieldName());
                        fieldModel.setSel(equals);
                        for (TargetTypeModel typeModel : fieldModel.getTypeList()) {
                            typeModel.setSel(false);
                            for (TargetModel targetModel : typeModel.getTargetList()) {
                                targetModel.setSel(false);
                            }
                        }
                    }
                    groupSetAdapter.deleteMDatas();
                    mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), model.getFieldName(), "", "");
                }
            });
            fieldPopWindow.showNougatApp(v);
        } else if (v.getId() == R.id.re_field_content) {
            if (getContext() == null) {
                return;
            }
            if (fieldModel == null) {
                return;
            }
            // The pop-up takes an ArrayList, so the type list is cast; both callbacks walk this
            // same list object to update flags.
            ArrayList<TargetTypeModel> arrayList = (ArrayList<TargetTypeModel>) fieldModel.getTypeList();
            typePopWindow = new ObsDaySelFieldPopWindow<TargetTypeModel>(getContext(), arrayList, new ObsDaySelTypeListener<TargetTypeModel>() {
                @Override
                public void selType(TargetTypeModel model) {
                    typePopWindow.dismiss();
                    String typeName = model.getTypeName();
                    mTvFieldContent.setText(typeName);
                    mTvtarget.setText("具体目标");
                    typeModel = model;
                    targetModel = null;
                    // Only types in the current field whose name matches stay flagged; target
                    // flags are left as they are here.
                    for (TargetTypeModel typeModel : arrayList) {
                        boolean equals = typeName.equals(typeModel.getTypeName());
                        typeModel.setSel(equals);
                    }
                    groupSetAdapter.deleteMDatas();
                    mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel != null ? fieldModel.getFieldName() : "", typeModel != null ? typeModel.getTypeName() : "", "");
                }

                @Override
                public void unSelType(TargetTypeModel model) {
                    typePopWindow.dismiss();
                    typeModel = null;
                    targetModel = null;
                    mTvFieldContent.setText("领域内容");
                    mTvtarget.setText("具体目标");
                    // Clearing the type also clears target flags within the current field, and the
                    // reload keeps only the field filter.
                    for (TargetTypeModel typeModel : arrayList) {
                        //设置成未被选择
                        typeModel.setSel(false);
                        //取消 领域内容 时将具体目标下的内容都清除
                        for (TargetModel targetModel : typeModel.getTargetList()) {
                            targetModel.setSel(false);
                        }
                    }
                    groupSetAdapter.deleteMDatas();
                    mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel != null ? fieldModel.getFieldName() : "", "", "");
                }
            });
            typePopWindow.showNougatApp(v);
        } else if (v.getId() == R.id.re_target) {
            if (getContext() == null) {
                return;
            }
            if (fieldModel == null) {
                return;
            }
            // targetList is reused and refilled on every open, so the pop-up reflects the current
            // type choice.
            if (targetList == null) {
                targetList = new ArrayList<>();
            }
            targetList.clear();
            //从typeModel 里面选 targetList
            if (typeModel != null) {
                targetList.addAll(typeModel.getTargetList());
            } else {
                for (TargetTypeModel targetTypeModel : fieldModel.getTypeList()) {
                    targetList.addAll(targetTypeModel.getTargetList());
                }
            }
            targetPopWindow = new ObsDaySelFieldPopWindow<TargetModel>(getContext(), targetList, new ObsDaySelTypeListener<TargetModel>() {
                @Override
                public void selType(TargetModel model) {
                    targetPopWindow.dismiss();
                    String targetName = model.getTargetName();
                    mTvtarget.setText(targetName);
                    targetModel = model;
                    // Targets are matched by name across all fields, so any target sharing the
                    // chosen name is flagged too.
                    for (FieldModel fieldModel : fieldModels) {
                        for (TargetTypeModel typeModel : fieldModel.getTypeList()) {
                            for (TargetModel targetModel : typeModel.getTargetList()) {
                                boolean equals = targetName.equals(targetModel.getTargetName());
                                targetModel.setSel(equals);
                            }
                        }
                    }
                    groupSetAdapter.deleteMDatas();
                    // The request filters by the target's id along with the current field and type
                    // names.
                    mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel != null ? fieldModel.getFieldName() : "", typeModel != null ? typeModel.getTypeName() : "", model.getTargetId());
                }

                @Override
                public void unSelType(TargetModel model) {
                    targetPopWindow.dismiss();
                    // Clearing the target unflags every target in all fields and reloads with the
                    // field and type filters only.
                    targetModel = null;
                    mTvtarget.setText("具体目标");
                    for (FieldModel fieldModel : fieldModels) {
                        for (TargetTypeModel typeModel : fieldModel.getTypeList()) {
                            for (TargetModel targetModel : typeModel.getTargetList()) {
                                targetModel.setSel(false);
                            }
                        }
                    }
                    groupSetAdapter.deleteMDatas();
                    mPresenter.getAbilityContentDesList(GlobalVariable.getGlobalVariable().getActiveClassId(), fieldModel != null ? fieldModel.getFieldName() : "", typeModel != null ? typeModel.getTypeName() : "", "");
                }
            });
            targetPopWindow.showNougatApp(v);
        } else if (v.getId() == com.ejhttpupload.R.id.re_edit) {
            startActivity(new Intent(getContext(), YearBookWebActivity.class).putExtra(
                    YearBookWebActivity.YEAR_BOOK_HTML_URL,"http://h5.example/Helpers/TeacherMobile/Observation")
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, "帮助").putExtra("SHOW_CONTACT_SERVICE", true));
        } else if (v.getId() == R.id.c_cognition) {
            // Cognition tab: its title is bold and larger with the underline shown, the emotion
            // title is dimmed, and the filter rows appear.
            changeTabStyle(true, tvCognition);
            tvCognition.setTextSize(16.0F);
            vCognition.setVisibility(View.VISIBLE);
            changeTabStyle(false, tvEmotion);
            tvEmotion.setTextSize(14.0F);
            vEmotion.setVisibility(View.GONE);
            llCognition.setVisibility(View.VISIBLE);
            // type is set before changeType because that method reads it to pick the mode.
            type = 0;
            changeType();
        } else if (v.getId() == R.id.c_emotion) {
            changeTabStyle(true, tvEmotion);
            tvEmotion.setTextSize(16.0F);
            vEmotion.setVisibility(View.VISIBLE);
            changeTabStyle(false, tvCognition);
            tvCognition.setTextSize(14.0F);
            vCognition.setVisibility(View.GONE);
            llCognition.setVisibility(View.GONE);
            type = 1;
            changeType();
        }
    }

    private void changeTabStyle(boolean isSel, TextView tvTxt) {
        // Selected titles are dark and bold, unselected ones lighter and regular.
        if (isSel) {
            tvTxt.setTextColor(Color.parseColor("#333333"));
            tvTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //字体加粗
        } else {
            tvTxt.setTextColor(Color.parseColor("#666666"));
            tvTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //字体常规
        }
    }

    /**
     * Swaps the list between modes: cognition restores a linear manager and its adapter and
     * reloads the current step, while emotion installs a four-column grid and starts the semester
     * and month load.
     */
    private void changeType() {
        if (type == 0) {
            // Both the manager and the adapter are replaced because emotion mode swapped them for
            // the grid.
            mObservationGroupSetViewRecycler.setLayoutManager(new GrowingLinearLayoutManager(getContext()));
            mObservationGroupSetViewRecycler.setAdapter(groupSetAdapter);
            groupSetAdapter.deleteMDatas();
            tabLayout.setVisibility(View.VISIBLE);
            if (dicModel != null) {
                mPresenter.getAbilityContentDesListForStep(GlobalVariable.getGlobalVariable().getActiveClassId(), dicModel.getId());
            }
        } else if (type == 1) {
            // Step tabs apply only to cognition, so they are hidden in emotion mode.
            tabLayout.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes all four spans as a header row and the rest take one each,
                    // so nine items lay out as the header followed by two rows of four.
                    return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            mObservationGroupSetViewRecycler.setLayoutManager(gridLayoutManager);
            mObservationGroupSetViewRecycler.setAdapter(obsDayEmotionAdapter);
            obsDayEmotionAdapter.deleteMDatas();
            // Grid contents arrive through getAvailableMonthList, which picks a month and then
            // requests the student list.
            mPresenter.getAvailableMonthList(GlobalVariable.getGlobalVariable().getActiveClassId());
        }
    }
}
