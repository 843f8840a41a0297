/*
 * Shows one observation record and offers export, edit and delete through a title-bar menu.
 * initData takes the record id from the extras and asks the presenter for the details along with
 * the teacher id. getRecordDetail then fills the text views and three adapters: fields, children
 * and photos. Each menu action goes through the presenter, whose answer returns through a matching
 * callback. postDelRecord posts a deletion event and closes the screen. getRecordDetailForUpdate
 * opens the editor. postExportRecord and onError update the export dialog. The activity is
 * registered with EventBus from onCreate until onDestroy and closes itself when an
 * "OBSERVATION_RECORD_UPDATE_LOADING" event arrives.
 */
package melvelor.teacher.observation.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.DelModel;
import melvelor.teacher.observation.adapter.ObsDetailFieldAdapter;
import melvelor.teacher.observation.adapter.ObsDetailFileAdapter;
import melvelor.teacher.observation.adapter.ObsDetailStudentAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.model.record.RecordDetailModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationRecordDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 观察记录详情页
 */
public class ObservationRecordDetailActivity extends MVPBaseActivity<IObservationContract.IObservationRecordDetailView, ObservationRecordDetailPresenter> implements View.OnClickListener,
        IObservationContract.IObservationRecordDetailView {
    /**
     * Extra key for the record id. With no extras at all, recordId stays null; with extras but no
     * such key, it becomes "".
     */
    public static final String RECORD_ID = "record_id";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private TextView mTvObsBackground;
    private TextView mTvObsBackgroundInfo;
    private TextView mTvObsDayTag;
    private TextView mTvObsDay;
    private TextView mTvObsPTag;
    private TextView mTvObsP;
    private TextView mTvObsField;
    private TextView mTvObsFieldHint;
    private RecyclerView mRecyclerObsFieldView;
    private TextView mTvObsObject;
    private RecyclerView mRecyclerObsObjectView;
    private TextView mTvObsRecordTag;
    private TextView mTvObsRecord;
    private RecyclerView mRecyclerObsRecordView;
    private TextView mTvAnalysisEvaluationTag;
    private TextView mTvAnalysisEvaluation;
    private TextView mTvSupportStrategyTag;
    private TextView mTvSupportStrategy;

    private ObsDetailFieldAdapter obsDetailFieldAdapter;
    private ObsDetailStudentAdapter obsDetailStudentAdapter;
    private ObsDetailFileAdapter obsDetailFileAdapter;
    /**
     * Kept from the last detail load so postExportRecord can build the export file name. obsTime
     * is overwritten there with its reformatted value.
     */
    private String obsName;
    private String obsTime;
    private String recordId;
    private MenuPopWindow menuPopWindow;
    /**
     * Menu labels; replyMenu matches on these exact strings, so a label change must be made in
     * both places.
     */
    private final ArrayList<String> items = new ArrayList<>(Arrays.asList("导出", "编辑", "删除"));
    /**
     * Held in a field so that the asynchronous export callbacks can reach the dialog that is
     * showing.
     */
    private ObsRecordExportDialogFragment exportDialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs_record_detail);
        // Paired with unregister in onDestroy. Without the unregister, the bus would keep a
        // reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * EventBus calls this method by name on the main thread for every ObservationEventData posted.
     * Only the update-loading type closes this screen; other types are ignored.
     */
    public void onEventMainThread(ObservationEventData timetableEvent) {
        if (timetableEvent == null)
            return;
        //关闭当前Activity
        if (timetableEvent.getEventType().equals("OBSERVATION_RECORD_UPDATE_LOADING")) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recordId = bundle.getString(RECORD_ID, "");
        }
        // The id is sent as read, even when it is null or empty.
        mPresenter.getRecordDetail(recordId, GlobalVariable.getGlobalVariable().getTeacherId());
    }

    @Override
    protected ObservationRecordDetailPresenter createPresenter() {
        ObservationRecordDetailPresenter presenter = new ObservationRecordDetailPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("观察记录");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mTvObsBackground = (TextView) findViewById(R.id.tv_obs_background);
        mTvObsBackgroundInfo = (TextView) findViewById(R.id.tv_obs_background_info);
        mTvObsDayTag = (TextView) findViewById(R.id.tv_obs_day_tag);
        mTvObsDay = (TextView) findViewById(R.id.tv_obs_day);
        mTvObsPTag = (TextView) findViewById(R.id.tv_obs_p_tag);
        mTvObsP = (TextView) findViewById(R.id.tv_obs_p);
        mTvObsField = (TextView) findViewById(R.id.tv_obs_field);
        mTvObsFieldHint = (TextView) findViewById(R.id.tv_obs_field_hint);
        mRecyclerObsFieldView = (RecyclerView) findViewById(R.id.recycler_obs_field_view);
        mTvObsObject = (TextView) findViewById(R.id.tv_obs_object);
        mRecyclerObsObjectView = (RecyclerView) findViewById(R.id.recycler_obs_object_view);
        mTvObsRecordTag = (TextView) findViewById(R.id.tv_obs_record_tag);
        mTvObsRecord = (TextView) findViewById(R.id.tv_obs_record);
        mRecyclerObsRecordView = (RecyclerView) findViewById(R.id.recycler_obs_record_view);
        mTvAnalysisEvaluationTag = (TextView) findViewById(R.id.tv_analysis_evaluation_tag);
        mTvAnalysisEvaluation = (TextView) findViewById(R.id.tv_analysis_evaluation);
        mTvSupportStrategyTag = (TextView) findViewById(R.id.tv_support_strategy_tag);
        mTvSupportStrategy = (TextView) findViewById(R.id.tv_support_strategy);

        //观察领域字段
        mRecyclerObsFieldView.setHasFixedSize(true);
        mRecyclerObsFieldView.setLayoutManager(new LinearLayoutManager(this));
        obsDetailFieldAdapter = new ObsDetailFieldAdapter(this);
        mRecyclerObsFieldView.setAdapter(obsDetailFieldAdapter);
        mRecyclerObsFieldView.setNestedScrollingEnabled(false);
        //观察对象
        mRecyclerObsObjectView.setHasFixedSize(true);
        mRecyclerObsObjectView.setLayoutManager(new GridLayoutManager(this, 3));
        obsDetailStudentAdapter = new ObsDetailStudentAdapter(this);
        mRecyclerObsObjectView.setAdapter(obsDetailStudentAdapter);
        mRecyclerObsObjectView.setNestedScrollingEnabled(false);
        //观察照片
        mRecyclerObsRecordView.setHasFixedSize(true);
        mRecyclerObsRecordView.setLayoutManager(new GridLayoutManager(this, 5));
        obsDetailFileAdapter = new ObsDetailFileAdapter(this);
        mRecyclerObsRecordView.setAdapter(obsDetailFileAdapter);
        mRecyclerObsRecordView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (v.getId() == com.ejhttpupload.R.id.re_edit) {
            //如果为0不显示
            if (items.size() <= 0) {
                return;
            }
            // A second tap while the menu is open just closes it, so the title-bar button toggles
            // the menu.
            if (menuPopWindow != null && menuPopWindow.isShowing()) {
                menuPopWindow.dismiss();
                return;
            }
            // A new popup is built on each open, 90dp wide (converted to pixels) and wrapping its
            // height. A tapped label closes the popup before replyMenu acts on it.
            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String s) {
                    menuPopWindow.dismiss();
                    replyMenu(s);
                }
            }, DisplayUtils.dp2px(this, 90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, items);
            menuPopWindow.showNougatApp(v, v, 30);
        }
    }

    /**
     * 处理弹出框的菜单点击事件
     */
    private void replyMenu(String item) {
        if ("删除".equals(item)) {//删除功能
            // Confirm-before-delete dialog. The first listener, behind "删除", sends a DelModel with
            // the teacher id as deleter and recordId as target; the second, "再想想", only closes the
            // dialog.
            GrowingDefaultAlertDialog dialog = new GrowingDefaultAlertDialog(this, R.style.MyDialogStyle, "删除", "再想想", "提示：", "观察记录删除后将不可恢复，\n确认删除吗?", new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                @Override
                public void growingDAlert(Dialog exitdialog) {
                    exitdialog.dismiss();
                    DelModel delModel = new DelModel();
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    delModel.setObjectId(recordId);
                    mPresenter.postDelRecord(delModel);
                }
            }, new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                @Override
                public void growingDAlert(Dialog exitdialog) {
                    exitdialog.dismiss();
                }
            });
            dialog.show();
        } else if ("导出".equals(item)) {//导出观察记录功能
            // The export request is sent before the dialog is shown. The dialog's retry listener
            // sends the same request again with the same ids.
            mPresenter.postExportRecord(recordId, GlobalVariable.getGlobalVariable().getTeacherId());
            exportDialogFragment = new ObsRecordExportDialogFragment();
            exportDialogFragment.setFromType(0);
            exportDialogFragment.setCheckDutyExportListener(new ObsRecordExportDialogFragment.OnObsRecordExportListener() {
                //重新导出
                @Override
                public void export() {
                    mPresenter.postExportRecord(recordId, GlobalVariable.getGlobalVariable().getTeacherId());
                }
            });
            exportDialogFragment.show(getSupportFragmentManager(), "exportDialogFragment");
        } else if ("编辑".equals(item)) {//编辑功能
            // Edits start from a fresh fetch of the editable model; opening the editor happens in
            // getRecordDetailForUpdate.
            mPresenter.getRecordDetailForUpdate(recordId);
        }
    }

    @Override
    public void getRecordDetail(RecordDetailModel detailModel) {
        // A null detail leaves every view as initView set it.
        if (detailModel == null) {
            return;
        }
        obsName = detailModel.getObsName();
        //观察计划名称
        mTvObsBackgroundInfo.setText(obsName);
        obsTime = detailModel.getObsTime();
        //观察日期
        mTvObsDay.setText(obsTime);
        //班级 发布人
        StringBuffer classAndPBuff = new StringBuffer().append(detailModel.getClassName()).append("  ").append(detailModel.getAdderName());
        mTvObsP.setText(classAndPBuff);
        //观察对象
        List obsStudentList = detailModel.getObsStudentList();
        if (obsStudentList != null && obsStudentList.size() > 0) {
            String targetCount = "观察对象(" + obsStudentList.size() + "人)";
            mTvObsObject.setText(targetCount);
            obsDetailStudentAdapter.initMDatas((ArrayList) obsStudentList);
        } else {
            String targetCount = "观察对象(0人)";
            mTvObsObject.setText(targetCount);
        }
        //观察领域
        List guideTargetModels = detailModel.getGuideTargetList();
        obsDetailFieldAdapter.initMDatas((ArrayList) guideTargetModels);
        // The "no field" hint and the field list are shown in turn: an empty adapter shows the
        // hint and hides the list; otherwise the reverse.
        mTvObsFieldHint.setVisibility(obsDetailFieldAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerObsFieldView.setVisibility(obsDetailFieldAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        //观察记录
        mTvObsRecord.setText(detailModel.getObsContent());
        //观察照片
        List fileModelList = detailModel.getFileList();
        obsDetailFileAdapter.initMDatas((ArrayList) fileModelList);
        //分析评估
        mTvAnalysisEvaluation.setText(detailModel.getAnalysisEvaluation());
        //支持策略
        mTvSupportStrategy.setText(detailModel.getSupportStrategy());
    }

    /**
     * 删除观察记录
     */
    @Override
    public void postDelRecord(boolean postEmphasizedResult, String recordId) {
        // On success the record id is posted in an OBSERVATION_RECORD_DEL event before the screen
        // closes. On failure the screen stays open and only a toast is shown.
        if (postEmphasizedResult) {
            ToastUtils.shortToastMessage(this, "删除成功");
            ObservationEventData data = new ObservationEventData("OBSERVATION_RECORD_DEL", recordId);
            EventBus.getDefault().post(data);
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    /**
     * 编辑-获取观察记录详情
     */
    @Override
    public void getRecordDetailForUpdate(AddRecordV2Model model) {
        // A null model is ignored. Otherwise the editor opens with FROM_TYPE 1 and the fetched
        // model; this screen stays open underneath.
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_TYPE", 1);
            bundle.putParcelable("ADD_RECORD_V2_MODEL", model);
            startActivity(new Intent(this, AddObservationRecordActivity.class).putExtras(bundle));
        }
    }

    /**
     * 请求导出
     */
    @Override
    public void postExportRecord(String exportUrl) {
        // An empty URL marks the export as failed, but only while the dialog is actually showing.
        if (TextUtils.isEmpty(exportUrl)) {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        } else {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                StringBuffer fileName = new StringBuffer();
                try {
                    // obsTime is parsed with the 年/月/日 pattern and rewritten as eight digits in
                    // yyyyMMdd form. If parsing throws, obsTime keeps its raw text and the name is
                    // still built from it.
                    Date date = DateUtils.stringtoDate(obsTime, "yyyy年MM月dd日 HH:mm");
                    obsTime = DateUtils.dateToString(date, "yyyyMMdd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The file name is the date, then the plan name, then 观察记录表, joined with no
                // separators.
                fileName.append(obsTime).append(obsName).append("观察记录表");
                exportDialogFragment.setExportUrl(exportUrl, fileName);
            }
        }
    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String code) {
        // Only the "export_error" code is handled, and it changes the dialog only while it is
        // showing; all other codes are ignored.
        if (!TextUtils.isEmpty(code) && "export_error".equals(code)) {
            if (exportDialogFragment != null && exportDialogFragment.getDialog() != null && exportDialogFragment.getDialog().isShowing()) {
                exportDialogFragment.changeExportFailure();
            }
        }
    }

    /**
     * The loading-dialog callbacks are empty, so the presenter's loading signals show nothing on
     * this screen.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }
}
