/*
 * Shows one observation item for the date and id passed in the Intent, lists the students for it,
 * and lets the teacher record, submit and delete their results. The activity builds its views,
 * reads the extras and asks the presenter for the item; the presenter answers through
 * getObservationInfo. That callback picks the yes/no adapter (type 1) or the category adapter
 * (type 2) and fills it with the students not yet recorded. Confirm gathers the adapter's edit set
 * and posts it, and back asks before discarding unsaved edits. Deleting a record goes popup, then
 * confirm dialog, then presenter, with the ids held in fields until postDelObservationRecord
 * answers.
 */
package melvelor.teacher.observation.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.adapter.ObservationItemCategoryAdapter;
import melvelor.teacher.observation.adapter.ObservationItemRecordAdapter;
import melvelor.teacher.observation.adapter.ObservationItemYesOrNoAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.AddObsRecordModel;
import melvelor.teacher.observation.mvp.model.AddObservationModel;
import melvelor.teacher.observation.mvp.model.ObsInfoModel;
import melvelor.teacher.observation.mvp.model.ObsRecordModel;
import melvelor.teacher.observation.mvp.model.ObsStudentModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationItemOperatingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察记录(项目)-目标详情
 */
public class ObservationItemOperatingActivity extends MVPBaseActivity<IObservationContract.IObservationItemOperatingView, ObservationItemOperatingPresenter>
        implements View.OnClickListener, IObservationContract.IObservationItemOperatingView, ObservationItemYesOrNoAdapter.OnObsRecordListener {
    /**
     * Extra keys read in initData; a missing key yields "", while a missing extras bundle leaves
     * obsId and obsDate null, and they are still sent to the presenter.
     */
    public static final String OBS_ID = "OBS_ID";
    public static final String OBS_DATE = "OBS_DATE";
    //控件
    private TextView mTvTitle, mTvObservationSwitchCategory, mTvObservationItemCategory, mTvObservationContent,
            mTvObservationIntro, mTvObservationItemOne, mTvObservationItemTwo, mTvRecordName;
    private View mViewRecordLine;
    private ImageView mImgObservationSwitchCategory;

    /*=========以下为观察类型控件===========*/
    //是/否
    private RelativeLayout mReObservationYerOrNoWidget;//是/否的父布局
    private RecyclerView mRecyclerObservationItemView;
    /**
     * Created only in getObservationInfo when obsType is 1, so it stays null for other types and
     * every use is null-checked.
     */
    private ObservationItemYesOrNoAdapter itemYesOrNoAdapter;//观察是/否的适配器、 当type=1时使用
    //分类控件
    private RelativeLayout mReObservationCategoryWidget;//分类控件的父布局
    /**
     * Created only in getObservationInfo when obsType is 2; null otherwise.
     */
    private ObservationItemCategoryAdapter itemCategoryAdapter;// 观察分类的适配器， 当type=2时使用

    //-Intent参数-//
    private String obsId;
    private String obsDate;
    /**
     * Null until the presenter returns details; submit and the record toggle do nothing while it
     * is null.
     */
    private ObsInfoModel obsInfoModel;//观察项目详情
    /**
     * Stays 0 until details arrive, and 0 matches neither submit branch, so a confirm tap before
     * loading posts nothing.
     */
    private int obsType = 0;//观察类型 1是/否， 2 分类
    //弹窗
    private ObservationRecordSetPopWindow observationRecordSetPopWindow;
    //待删除的记录
    private String pendingDelRecordId, pendingDelObsStudentId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_item_operating);
        // initView must run first so the view fields are set before any presenter result writes to
        // them.
        initView();
        initData();
    }

    @Override
    protected ObservationItemOperatingPresenter createPresenter() {
        ObservationItemOperatingPresenter presenter = new ObservationItemOperatingPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    private void initData() {
        //读取Intent参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default only applies when the bundle exists but lacks the key.
            obsId = bundle.getString(OBS_ID, "");
            obsDate = bundle.getString(OBS_DATE, "");
        }
        //数据请求
        mPresenter.getObservationInfo(obsId, obsDate, GlobalVariable.getGlobalVariable().getActiveClassId(), GlobalVariable.getGlobalVariable().getTeacherId());
    }

    private void initView() {
        // title
        findViewById(com.ejhttpupload.R.id.re_return).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        // Placeholder only; getObservationInfo replaces the title with the observation date.
        mTvTitle.setText("儿童记录");
        //编辑
        TextView tv_edit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        // The header's edit button is relabelled as the confirm button; its container re_edit is
        // made visible and routes to the submit branch of onClick.
        tv_edit.setText("确定");
        tv_edit.setTextColor(Color.parseColor("#38C1BA"));
        RelativeLayout re_edit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        re_edit.setOnClickListener(this);
        re_edit.setVisibility(View.VISIBLE);
        //顶部区域————————————————————————————

        mImgObservationSwitchCategory = (ImageView) findViewById(R.id.img_observation_switch_category);
        mImgObservationSwitchCategory.setOnClickListener(this);
        mTvObservationSwitchCategory = (TextView) findViewById(R.id.tv_observation_switch_category);
        //是/否控件区域————————————————————————

        mReObservationYerOrNoWidget = (RelativeLayout) findViewById(R.id.re_observation_yer_or_no_widget);

        //分类控件区域——————————————————————————

        mTvObservationItemCategory = (TextView) findViewById(R.id.tv_observation_item_category);
        mReObservationCategoryWidget = (RelativeLayout) findViewById(R.id.re_observation_category_widget);

        //公共区域——————————————————————————————

        mRecyclerObservationItemView = (RecyclerView) findViewById(R.id.recycler_observation_item_view);
        mTvObservationContent = (TextView) findViewById(R.id.tv_observation_content);
        mTvObservationIntro = (TextView) findViewById(R.id.tv_observation_intro);
        mTvObservationItemOne = (TextView) findViewById(R.id.tv_observation_item_one);
        mTvObservationItemTwo = (TextView) findViewById(R.id.tv_observation_item_two);
        mViewRecordLine = findViewById(R.id.view_record_line);
        mTvRecordName = (TextView) findViewById(R.id.tv_record_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return and confirm actions are both guarded by ClickUtils.isFastDoubleClick on the
        // view id, so a quick second tap is ignored.
        if (id == com.ejhttpupload.R.id.re_return) {
            if (!ClickUtils.isFastDoubleClick(v.getId()))
                closeLint();
        } else if (id == R.id.img_observation_switch_category) {
            //切换
            lintShowRecord(v);
        } else if (id == com.ejhttpupload.R.id.re_edit) {//提交
            if (!ClickUtils.isFastDoubleClick(v.getId())) {
                // The two branches differ only in which adapter supplies the edit set; both build
                // the same AddObservationModel for the presenter.
                if (obsType == 1) {// 是/否
                    if (itemYesOrNoAdapter != null && obsInfoModel != null) {
                        ArrayList<AddObsRecordModel> addObsRecordModels = itemYesOrNoAdapter.getEditRecordSet();
                        // A null or empty edit set means nothing was changed, so a notice dialog
                        // is shown instead of a request.
                        if (addObsRecordModels != null && addObsRecordModels.size() > 0) {
                            AddObservationModel addObservationModel = new AddObservationModel();
                            addObservationModel.setObsId(obsInfoModel.getId());
                            addObservationModel.setStudentList(addObsRecordModels);
                            addObservationModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                            addObservationModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                            // The date comes from the loaded model rather than the obsDate extra
                            // read in initData.
                            addObservationModel.setObsDate(obsInfoModel.getObsDate());
                            mPresenter.postAddObservation(addObservationModel);
                        } else {
                            //弹窗-提示
                            MyAlertDialog.showAlertConfirmDialog(this, "提示", "您未进行任何操作", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }

                } else if (obsType == 2) {
                    if (itemCategoryAdapter != null && obsInfoModel != null) {
                        ArrayList<AddObsRecordModel> addObsRecordModels = itemCategoryAdapter.getEditRecordSet();
                        if (addObsRecordModels != null && addObsRecordModels.size() > 0) {
                            AddObservationModel addObservationModel = new AddObservationModel();
                            addObservationModel.setObsId(obsInfoModel.getId());
                            addObservationModel.setStudentList(addObsRecordModels);
                            addObservationModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                            addObservationModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                            addObservationModel.setObsDate(obsInfoModel.getObsDate());
                            mPresenter.postAddObservation(addObservationModel);
                        } else {
                            //弹窗-提示
                            MyAlertDialog.showAlertConfirmDialog(this, "提示", "您未进行任何操作", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeLint so unsaved edits trigger the same prompt as the
        // title-bar return button; returning true consumes the key so the system does not also
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下的如果是BACK
            closeLint();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checks the yes/no adapter first and then the category adapter; the first one with a
     * non-empty edit set shows the prompt, whose confirm button finishes the activity, and
     * otherwise the activity finishes at once.
     */
    private void closeLint() {
        if (itemYesOrNoAdapter != null) {
            ArrayList<AddObsRecordModel> addObsRecordModels = itemYesOrNoAdapter.getEditRecordSet();
            if (addObsRecordModels != null && addObsRecordModels.size() > 0) {
                MyAlertDialog.showAlertDialog(ObservationItemOperatingActivity.this, "提示",
                        "记录尚未保存，确认退出？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
                // Returning here keeps the finish() at the end from running while the prompt is
                // still open.
                return;
            }
        }
        if (itemCategoryAdapter != null) {
            ArrayList<AddObsRecordModel> addObsRecordModels = itemCategoryAdapter.getEditRecordSet();
            if (addObsRecordModels != null && addObsRecordModels.size() > 0) {
                MyAlertDialog.showAlertDialog(ObservationItemOperatingActivity.this, "提示",
                        "记录尚未保存，确认退出？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
                return;
            }
        }
        finish();
    }

    /**
     * 切换显示已记录
     */
    private void lintShowRecord(View view) {
        // Same double-tap guard as onClick, keyed on this view's id.
        if (ClickUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        // Before details load the tap is ignored entirely, so the image's selected state is not
        // flipped.
        if (obsInfoModel == null) {
            return;
        }
        // The image's selected state is the toggle itself: selected shows every student,
        // unselected shows only those not yet recorded.
        mImgObservationSwitchCategory.setSelected(!mImgObservationSwitchCategory.isSelected());
        boolean isSelect = mImgObservationSwitchCategory.isSelected();
        List<ObsStudentModel> sources = obsInfoModel.getStudentList();//获取所有数据
        // Before a full refill, entries in the full list are swapped for the adapter's items with
        // the same id, so edits made in the filtered view carry over. Example: sources [A, B, C]
        // with the adapter holding an edited B' gives [A, B', C].
        if (isSelect) {//显示全部数据，并用当前列表中的数据替换原始数据中对应的项
            if (sources == null || sources.size() == 0)
                return;
            // modules comes from whichever adapter exists; if both were non-null, the category
            // adapter's list would be used.
            ArrayList<ObsStudentModel> modules = null;
            if (itemYesOrNoAdapter != null) {
                modules = itemYesOrNoAdapter.getMds();
            }
            if (itemCategoryAdapter != null) {
                modules = itemCategoryAdapter.getMds();
            }
            if (modules != null) {
                // Each id match replaces the entry at the same index, so the list size and the
                // order of the other entries stay the same; entries with empty ids are never
                // replaced.
                for (int i = 0; i < sources.size(); i++) {
                    String id = sources.get(i).getId();
                    if (!TextUtils.isEmpty(id)) {
                        for (ObsStudentModel model : modules) {
                            String id1 = model.getId();
                            if (!TextUtils.isEmpty(id1) && id.equals(id1)) {
                                sources.remove(i);
                                sources.add(i, model);
                            }
                        }
                    }
                }
            }
            if (itemYesOrNoAdapter != null) {
                // The cast requires the model's student list to be an ArrayList at runtime.
                itemYesOrNoAdapter.initMDatas((ArrayList<ObsStudentModel>) sources);
            }
            if (itemCategoryAdapter != null) {
                itemCategoryAdapter.initMDatas((ArrayList<ObsStudentModel>) sources);
            }
        } else {//获取部分数据，只显示尚未记录的人的数据
            // Flag 0 makes getObsStudentSet keep only the entries whose isRecord is 0.
            if (itemYesOrNoAdapter != null) {
                itemYesOrNoAdapter.initMDatas(getObsStudentSet((ArrayList<ObsStudentModel>) sources, 0));
            }
            if (itemCategoryAdapter != null) {
                itemCategoryAdapter.initMDatas(getObsStudentSet((ArrayList<ObsStudentModel>) sources, 0));
            }
        }
    }

    /**
     * 返回观察记录详情
     */
    @Override
    public void getObservationInfo(ObsInfoModel model) {
        // A null result is ignored, leaving the screen as it was.
        if (model == null) {
            return;
        }
        obsInfoModel = model;
        String obsContent = model.getObsContent();
        mTvObservationContent.setText(TextUtils.isEmpty(obsContent) ? "" : obsContent);
        String createTime = model.getObsDate();
        // The title shows the observation date and replaces the placeholder set in initView.
        mTvTitle.setText(TextUtils.isEmpty(createTime) ? "" : createTime);
        String completeInfo = model.getCompleteInfo();
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(completeInfo) ? "" : completeInfo);
        mTvObservationIntro.setText(sb);
        obsType = model.getObsType();
        // Type 2 items and daily items get the "recorded" label; other items get the "achieved"
        // label.
        mTvObservationSwitchCategory.setText(obsType == 2  || model.getIsDaily() == 1? "显示已记录" : "显示已达成");
        //显示观察控件
        mReObservationYerOrNoWidget.setVisibility(obsType == 1 ? View.VISIBLE : View.GONE);
        mReObservationCategoryWidget.setVisibility(obsType == 2 ? View.VISIBLE : View.GONE);
        //处理数据展示
        List<ObsStudentModel> studentList = model.getStudentList();
        //是/否显示控件
        if (obsType == 1) {
            mRecyclerObservationItemView.setHasFixedSize(true);
            mRecyclerObservationItemView.setLayoutManager(new LinearLayoutManager(this));
            // A fresh adapter is created on each callback and replaces any earlier one on the
            // RecyclerView.
            itemYesOrNoAdapter = new ObservationItemYesOrNoAdapter(this);
            mRecyclerObservationItemView.setAdapter(itemYesOrNoAdapter);
            itemYesOrNoAdapter.setIsDaily(model.getIsDaily());
            // Daily items hide the record divider and the record name column.
            if (model.getIsDaily() == 1) {
                mViewRecordLine.setVisibility(View.GONE);
                mTvRecordName.setVisibility(View.GONE);
            } else {
                mViewRecordLine.setVisibility(View.VISIBLE);
                mTvRecordName.setVisibility(View.VISIBLE);
            }
            itemYesOrNoAdapter.setOnObsRecordListener(this);
            // The first fill shows only unrecorded students, matching the image's initial
            // unselected state.
            itemYesOrNoAdapter.initMDatas(getObsStudentSet((ArrayList<ObsStudentModel>) studentList, 0));
            //下标表头处理
            List<String> tableTitle = model.getTableTitle();
            // Both column headers are set only when at least two titles exist; otherwise they keep
            // their layout text.
            if (tableTitle != null && tableTitle.size() >= 2) {
                mTvObservationItemOne.setText(tableTitle.get(0));
                mTvObservationItemTwo.setText(tableTitle.get(1));
            }
        } else if (obsType == 2) {
            mRecyclerObservationItemView.setHasFixedSize(true);
            mRecyclerObservationItemView.setLayoutManager(new LinearLayoutManager(this));
            itemCategoryAdapter = new ObservationItemCategoryAdapter(this);
            mRecyclerObservationItemView.setAdapter(itemCategoryAdapter);
            itemCategoryAdapter.initMDatas(getObsStudentSet((ArrayList<ObsStudentModel>) studentList, 0));
            //表头分类处理
            List<String> tableTitle = model.getTableTitle();
            // Titles are joined with no separator, so ["A", "B"] is shown as "AB".
            if (tableTitle != null && tableTitle.size() > 0) {
                StringBuffer sb1 = new StringBuffer();
                for (String title : tableTitle) {
                    sb1.append(title);
                }
                mTvObservationItemCategory.setText(sb1);
            }
        }
    }

    /**
     * 获取数据集合
     */
    private ArrayList<ObsStudentModel> getObsStudentSet(ArrayList<ObsStudentModel> listSources, int flage) {
        // A null or empty input returns null rather than an empty list, and that null is what the
        // adapters receive.
        if (listSources == null || listSources.size() == 0)
            return null;
        ArrayList<ObsStudentModel> models = new ArrayList<>();
        // Flag 1 returns the input list itself; every call in this class passes 0, so the
        // filtering path below always runs.
        if (flage == 1) {//全部数据
            return listSources;
        }
        //尚未记录的数据
        for (ObsStudentModel model : listSources) {
            // Only entries whose isRecord is 0 are kept, so students who already have a record
            // drop out.
            if (model.getIsRecord() == 0) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 添加观察记录数据回调
     */
    @Override
    public void postAddObservation(boolean bool) {
        // On success a notice is shown, an ObservationEventData tagged OBSERVATION_GROUP_CHANGE is
        // posted on the default EventBus for subscribers, and the screen closes; on failure it
        // stays open with the edits intact.
        if (bool) {
            ToastUtils.shortToastMessageCenter(this, "提交成功");
            EventBus.getDefault().post(new ObservationEventData("OBSERVATION_GROUP_CHANGE"));
            finish();
        } else {
            ToastUtils.shortToastMessageCenter(this, "提交失败");
        }
    }

    /**
     * 删除观察记录数据回调
     */
    @Override
    public void postDelObservationRecord(boolean bool) {
        if (bool) {
            ToastUtils.shortToastMessageCenter(this, "删除成功");
            // The ids come from the fields set in delObsRecord's confirm handler, and they are not
            // cleared after use.
            if (itemYesOrNoAdapter != null && pendingDelRecordId != null) {
                boolean obsRecordItemState = itemYesOrNoAdapter.changeRecordDefault(pendingDelRecordId);
                if (!obsRecordItemState) {
                    itemYesOrNoAdapter.removeObsRecordInfo(pendingDelObsStudentId, pendingDelRecordId);
                }
            }
            // The change event is posted on every successful delete, even when no yes/no adapter
            // was updated.
            EventBus.getDefault().post(new ObservationEventData("OBSERVATION_GROUP_CHANGE"));
        } else {
            ToastUtils.shortToastMessageCenter(this, "删除失败");
        }
    }

    /*=============日志弹窗====================*/
    /**
     * 打开日志弹窗
     *
     * @param view             页面想要显示在 View 的周围
     * @param obsStudentId     所修改的项目
     * @param observationInfos 记录列表
     */
    @Override
    public void openObsRecordSet(View view, final String obsStudentId, ArrayList<ObsRecordModel> observationInfos) {
        // An open popup is dismissed and replaced, so at most one record popup is showing at a
        // time.
        if (observationRecordSetPopWindow != null && observationRecordSetPopWindow.isShowing()) {
            observationRecordSetPopWindow.dismiss();
            observationRecordSetPopWindow = null;
        }
        observationRecordSetPopWindow = new ObservationRecordSetPopWindow(this, this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                observationInfos, new ObservationItemRecordAdapter.OnObsRecordRemoveListener() {
            @Override
            public void obsRemove(final String recordId) {
                // obsStudentId is captured from this call, so the removal is tied to the student
                // whose popup was opened.
                observationRecordSetPopWindow.dismiss();
                delObsRecord(recordId,obsStudentId);
            }
        });
        observationRecordSetPopWindow.showNougatApp(view, view, Gravity.NO_GRAVITY);
    }

    /**
     * 删除记录
     *
     * @param recordId     要删除的Id
     * @param obsStudentId 所属项目
     */
    private void delObsRecord(final String recordId, final String obsStudentId) {
        // With either id empty, no dialog appears and nothing is sent.
        if (!TextUtils.isEmpty(recordId) && !TextUtils.isEmpty(obsStudentId)) {
            //弹窗-删除
            MyAlertDialog.showAlertDialog(this, "删除", "确定删除该条记录吗?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除记录(传Id才能进行删除)
                    // The local list is updated only once the server reports success. If
                    // changeRecordDefault returns false, the record is removed from that
                    // student. Only the yes/no adapter is updated.
                    pendingDelRecordId = recordId;
                    // The ids are stored before the request so postDelObservationRecord knows
                    // which record and student to update when the result arrives.
                    pendingDelObsStudentId = obsStudentId;
                    mPresenter.postDelObservationRecord(recordId);
                }
            }).show();
        }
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

    @Override
    public void onError(String error) {

    }
}
