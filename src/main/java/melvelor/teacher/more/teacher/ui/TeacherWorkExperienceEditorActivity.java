/*
 * Lets a teacher add a new work-history entry, or edit one passed in the launching intent, and
 * hands the result to the presenter for saving. onCreate reads the optional serialized
 * WorkHistoryModel, then initView fills the form from it or from defaults and sets isNull.
 * initData asks the presenter for the school-property options that the choice dialog later shows.
 * Date rows open a month picker, and the save button builds a fresh model from the form. The
 * presenter answers through the view callbacks; the return button and the back key both go through
 * a confirm dialog.
 */
package melvelor.teacher.more.teacher.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherWorkExperienceEditorPresenter;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Serves as the MVP view that the presenter calls back and as the single click listener for every
 * tappable row, with onClick dispatching on view id.
 */
public class TeacherWorkExperienceEditorActivity extends MVPBaseActivity<TeacherContract.ITeacherWorkExperienceEditorView, TeacherWorkExperienceEditorPresenter> implements TeacherContract.ITeacherWorkExperienceEditorView , View.OnClickListener{

    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private TextView mTvEdit;
    private TextView mTvTitle;

    //单位名称  开始日期  结束日期  学校性质  教师岗位
    private EditText mEtWorkPlace;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    /**
     * Shows the chosen school-property name, while its tag carries the matching id that saving
     * reads back, so text and tag must always be set together.
     */
    private TextView mTvSchoolProperty;
    private EditText mEtTeacherPost;

    private RelativeLayout mRlStartData;
    private RelativeLayout mRlEndData;
    private RelativeLayout mRlSchoolProperty;
    //学校性质列表
    private ArrayList<DicModel> schoolPropertyList;

    /**
     * The record being edited, or null when adding. On save only its id is reused, because a new
     * model is built from the form.
     */
    WorkHistoryModel workHistoryModel;

    //是新增还是修改
    boolean isNull;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_work_exp_add);
        // Extras may be absent when adding, so the bundle is null-checked. A missing key also
        // leaves workHistoryModel null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            workHistoryModel = (WorkHistoryModel) bundle.getSerializable("workHistoryModel");
        }
        // initView must run after the model is read, because it branches on workHistoryModel to
        // either prefill the form or set defaults.
        initView();
        initData();
    }

    private void initData(){
        // The options come back through getInfoOption, which fills schoolPropertyList, and the
        // list stays null until that call.
        mPresenter.getInfoOption(GlobalVariable.getGlobalVariable().getSchoolId());
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        // The header's edit slot is reused as the save button.
        mReEdit.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvEdit.setText("保存");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mEtWorkPlace = (EditText)findViewById(R.id.et_teacher_work_place);
        mTvStartDate = (TextView) findViewById(R.id.tv_teacher_start_data);
        mTvEndDate = (TextView) findViewById(R.id.tv_teacher_end_data);
        mTvSchoolProperty = (TextView) findViewById(R.id.tv_teacher_school_property);
        mEtTeacherPost = (EditText)findViewById(R.id.et_teacher_post);

        mRlStartData = (RelativeLayout) findViewById(R.id.rl_teacher_start_date);
        mRlStartData.setOnClickListener(this);
        mRlEndData = (RelativeLayout) findViewById(R.id.rl_teacher_end_date);
        mRlEndData.setOnClickListener(this);
        mRlSchoolProperty = (RelativeLayout)findViewById(R.id.rl_teacher_school_property);
        mRlSchoolProperty.setOnClickListener(this);

        mEtWorkPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only warns and neither trims nor blocks input. Because it also fires
                // at exactly 30 characters, the toast already shows when the limit is reached.
                if (s.length() >= 30){
                    ToastUtils.shortToastMessageCenter(TeacherWorkExperienceEditorActivity.this,"不能超过30字");
                }
            }
        });

        mEtTeacherPost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same warn-only check for the post field, here at 16 characters or more.
                if (s.length() >= 16){
                    ToastUtils.shortToastMessageCenter(TeacherWorkExperienceEditorActivity.this,"不能超过16字");
                }
            }
        });

        // A passed-in record means edit mode with isNull false. Otherwise isNull is true and the
        // form starts as a new entry.
        if (workHistoryModel != null)
        {
            isNull = false;

            mTvTitle.setText("修改经历");
            mEtWorkPlace.setText(workHistoryModel.getWorkPlace());
            mTvStartDate.setText(workHistoryModel.getStartDate());
            mTvEndDate.setText(workHistoryModel.getEndDate());
            // School property and post are optional on the record, so each is shown only when
            // present. Without a property, the TextView keeps its layout text and gets no tag.
            if (workHistoryModel.getSchoolProperty() != null) {
                mTvSchoolProperty.setText(workHistoryModel.getSchoolProperty().getDisplayName());
                mTvSchoolProperty.setTag(workHistoryModel.getSchoolProperty().getId());
            }
            if (workHistoryModel.getTeacherPost() != null)
            {
                mEtTeacherPost.setText(workHistoryModel.getTeacherPost());
            }
        }
        else
        {
            isNull =true;
            mTvTitle.setText("新增工作经历");
            // New entries default to the current month as start and the literal 至今 (until now) as
            // end, and the property row shows the 请选择 placeholder that saving treats as no choice.
            String currDate = DateUtil.getCurrDate("yyyy.MM");
            mTvStartDate.setText(currDate);
            mTvEndDate.setText("至今");
            mTvSchoolProperty.setText("请选择");
        }
    }

    //保存工作经历
    private void saveWorkExpInfo(){
        // The unit name is the only required field, and a blank one stops the save before any
        // model is built.
        if (mEtWorkPlace.getText().toString().equals(""))
        {
            ToastUtils.shortToastMessage(this,"请填写单位名称");
            return;
        }
        WorkHistoryModel workHistoryModel1 = new WorkHistoryModel();
        // New entries get a fresh random UUID, while edits keep the original id so the presenter
        // targets the same record.
        if (workHistoryModel == null) {
            workHistoryModel1.setId(UUID.randomUUID().toString());
        } else {
            workHistoryModel1.setId(workHistoryModel.getId());
        }
        workHistoryModel1.setWorkPlace(mEtWorkPlace.getText().toString());
        workHistoryModel1.setStartDate(mTvStartDate.getText().toString());
        // End-date handling differs by mode. When adding, an end of 至今 or the current month leaves
        // endDate unset. When editing, the current month is saved as 至今 and any other value is
        // kept. Example: adding with the default end 至今 leaves endDate unset, while editing with
        // the picker set to this month saves 至今.
        if (isNull) {
            if (!mTvEndDate.getText().toString().equals("至今") && !mTvEndDate.getText().toString().equals(DateUtil.getCurrDate("yyyy.MM"))) {
                workHistoryModel1.setEndDate(mTvEndDate.getText().toString());
            }
        } else {
            if (mTvEndDate.getText().toString().equals(DateUtil.getCurrDate("yyyy.MM")))
            {
                workHistoryModel1.setEndDate("至今");
            }
            else{
                workHistoryModel1.setEndDate(mTvEndDate.getText().toString());
            }

        }
        DicModel dicModel = new DicModel();
        // Only a non-placeholder choice is attached to the model. The id comes from the tag set by
        // the dialog callback or by initView; otherwise the new DicModel is simply dropped.
        if (!mTvSchoolProperty.getText().toString().equals("请选择"))
        {
            dicModel.setDisplayName(mTvSchoolProperty.getText().toString());
            dicModel.setId(mTvSchoolProperty.getTag().toString());
            workHistoryModel1.setSchoolProperty(dicModel);
        }

        // An empty post is left unset rather than saved as an empty string.
        if (!mEtTeacherPost.getText().toString().equals(""))
        {
            workHistoryModel1.setTeacherPost(mEtTeacherPost.getText().toString());
        }
        // The teacher id comes from global session state, not from the edited record.
        workHistoryModel1.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        // isNull picks add or update, and the matching view callback below reports the outcome.
        if (isNull)
        {
            mPresenter.addWorkHistoryInfo(workHistoryModel1);
        }
        else
        {
            mPresenter.updateWorkHistoryInfo(workHistoryModel1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_edit:
                saveWorkExpInfo();
                break;
            case R.id.re_return:
                closeNowDialog();
                break;
            case R.id.rl_teacher_start_date:
                selEduTime("start");
                break;
            case R.id.rl_teacher_end_date:
                selEduTime("end");
                break;
            case R.id.rl_teacher_school_property:
                {
                    TeacherEditItemDialogFragment editItemDialogFragment = new TeacherEditItemDialogFragment();
                    editItemDialogFragment.setType(7);//学校性质
                    editItemDialogFragment.setDicModels(schoolPropertyList);
                    // The callback writes both name and id so that saveWorkExpInfo can rebuild the
                    // DicModel from the text and the tag.
                    editItemDialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                        @Override
                        public void itemClickCallBack(int type, String itemName, String itemId) {
                            mTvSchoolProperty.setText(itemName);
                            mTvSchoolProperty.setTag(itemId);
                        }
                    });
                    editItemDialogFragment.show(getSupportFragmentManager(),"editItemDialogFragment");
                }
                break;
        }
    }

    @Override
    protected TeacherWorkExperienceEditorPresenter createPresenter() {
        // The presenter receives the activity both at construction and through attachView before
        // it is handed to the base class.
        TeacherWorkExperienceEditorPresenter p = new TeacherWorkExperienceEditorPresenter(this);
        p.attachView(this);
        return p;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeNowDialog();
            // the dialog decides whether to leave
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void onError(String msg) {

    }

    @Override
    public void addWorkHistoryInfo(boolean isSuccess) {
        // On success, two change events are posted on EventBus so listeners can refresh the
        // experience and teacher-info data, and then the editor closes. On failure, it stays open
        // with the form intact.
        if (isSuccess){
            ToastUtils.shortToastMessage(this,"保存成功");
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_EXPERIENCE"));
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));
            finish();
        }else{
            ToastUtils.shortToastMessage(this,"保存失败");
        }
    }

    @Override
    public void updateWorkHistoryInfo(boolean isSuccess) {
        // Mirrors addWorkHistoryInfo, with edit-specific messages.
        if (isSuccess){
            ToastUtils.shortToastMessage(this,"修改成功");
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_EXPERIENCE"));
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));
            finish();
        }else{
            ToastUtils.shortToastMessage(this,"修改失败");
        }
    }

    @Override
    public void getInfoOption(InfoOptionModel model) {
        // A null model is ignored, which leaves any earlier list in place.
        if (model == null)
        {
            return;
        }
        schoolPropertyList = model.getSchoolPropertyList();
    }

    /**
     * 选择教育时间
     */
    private void selEduTime(final String type) {
        try {
            // Today is formatted and reparsed to get a Date for nextMonth. The picker range runs
            // from that date shifted by -480 up to today, so no later month can be picked.
            String currDate = DateUtil.getCurrDate("yyyy-MM-dd");
            Date date = DateUtil.stringtoDate(currDate,"yyyy-MM-dd");
            String minDate = DateUtil.dateToString(DateUtil.nextMonth(date,-480),"yyyy-MM-dd");
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The picker reports yyyy-MM, which is reparsed and shown as yyyy.MM. That is
                    // the same form the defaults use, and saving compares the end text against
                    // DateUtil.getCurrDate in that form.
                    if (type.equals("end")) {
                        mTvEndDate.setText(DateUtil.dateToString(DateUtil.stringtoDate(time, "yyyy-MM"), "yyyy.MM"));
                    } else if (type.equals("start")) {
                        mTvStartDate.setText(DateUtil.dateToString(DateUtil.stringtoDate(time, "yyyy-MM"), "yyyy.MM"));
                    }
                }
            }, minDate, currDate, "yyyy-MM");
            // With the day column hidden and looping off, only year and month are picked. The
            // picker opens on today regardless of the field's current value.
            customDatePicker.showSpecificDay(false);
            customDatePicker.setIsLoop(false);
            customDatePicker.show(currDate);
            customDatePicker.setSelectedTime(currDate);
        } catch (Exception e) {
            // Any failure while parsing or building the picker is only logged, and no picker
            // appears.
            e.printStackTrace();
        }
    }

    private void closeNowDialog() {
        // Reached from both the return button and the back key. Only the confirm button closes the
        // screen, discarding the form without saving.
        MyAlertDialog.showAlertDialog(this,
                "提示：","还没有保存，确定要返回吗？",
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
