/*
 * Shows a form for editing a teacher's base profile, pre-filled from a TeacherInfoModel passed in
 * the launching intent, and hands the edited values to the presenter on save. onCreate binds the
 * views first, then copies the intent's model into them, then asks the presenter for the school's
 * dictionary options. Those options arrive in getInfoOption and feed the single-choice dialogs
 * opened for education, title, certificate and cadre. Each dictionary field keeps the picked
 * entry's id in its view tag and its display name as its text, and lintInputInformation reads both
 * back through getDicModel. A successful save posts a change event on EventBus and closes the
 * screen.
 */
package melvelor.teacher.more.teacher.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherBaseInfoModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherEditPresenter;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;

/**
 * Acts as the view of TeacherEditPresenter; createPresenter supplies it, and mPresenter is already
 * used inside onCreate, after super.onCreate has returned.
 */
public class TeacherEditActivity extends MVPBaseActivity<TeacherContract.ITeacherEditView, TeacherEditPresenter> implements TeacherContract.ITeacherEditView, View.OnClickListener {
    /**
     * Replaced on every tap of a dictionary row, so it refers to the most recently opened dialog.
     */
    private TeacherEditItemDialogFragment editItemDialogFragment;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;

    private TextView mTvInputName;   //教师姓名

    private TextView mTvSexMan;
    private TextView mTvSexWoman;

    private TextView mTvInputBirth;
    private TextView mTvInputTeachingDate;//教龄
    private TextView mTvInputEducation;  //学历

    /**
     * School and major are typed as EditText and edited in place; the dictionary fields below get
     * their values from TeacherEditItemDialogFragment.
     */
    private EditText mTvInputAcademy;    //学校
    private EditText mTvInputSpecialty; //专业
    private TextView mTvInputTechnical; //职称
    private TextView mTvInputCertification; //资格证
    private TextView mTvInputBackbone; //骨干

    private RelativeLayout mReWidgetTechnical;
    private RelativeLayout mReWidgetCertification;
    private RelativeLayout mReWidgetBackbone;
    private RelativeLayout mReWidgetEducation;
    private RelativeLayout mReWidgetBirth;
    private RelativeLayout mReWidgetTeachingDate;

    /**
     * Assigned in getInfoOption and null until the presenter answers; this class reads only the
     * education, title, certificate and cadre lists, handing them to the dialogs.
     */
    private ArrayList<DicModel> departmentList;                 //部门
    private ArrayList<DicModel> classPositionList;              //职位
    private ArrayList<DicModel> educationList;                  //学历
    private ArrayList<DicModel> teachTitleList;                 //职称
    private ArrayList<DicModel> certificateList;                //资格证
    private ArrayList<DicModel> cadreList;                      //骨干
    private ArrayList<DicModel> trainTypeList;                  //培训类型
    private ArrayList<DicModel> trainWayList;                   //培训方式

    /**
     * Intent extra key under which the caller puts the Parcelable TeacherInfoModel to edit.
     */
    public static final String TEACHER_INFO_MODEL = "TEACHER_INFO_MODEL";
    private TeacherInfoModel teacherInfoModel;                               //教师信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_information_edit);
        // initView must run before initData, because initData writes the intent's values into the
        // views that initView binds.
        initView();
        initData();
    }

    private void initData() {
        // With no extras or no model the form starts empty, but the dictionary options are still
        // requested below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherInfoModel = bundle.getParcelable(TEACHER_INFO_MODEL);
            if (teacherInfoModel != null) {
                lintTeacherInfoModel(teacherInfoModel);
            }
        }
        // The answer comes back through getInfoOption; a dialog opened before then gets a null
        // list and shows no entries.
        mPresenter.getInfoOption(GlobalVariable.getGlobalVariable().getSchoolId());
    }

    /**
     * 初始化数据
     */
    private void lintTeacherInfoModel(TeacherInfoModel model) {
        // Copies each model field into its view; most text values go through lintStr, so a stored
        // "无" shows as an empty field.
        String teacherName = model.getTeacherName();
        mTvInputName.setText(TextUtils.isEmpty(teacherName) ? "" : teacherName);
        String sex = model.getSex();
        if (!TextUtils.isEmpty(sex)) {
            // Because sex is non-empty here, "男".contains(sex) holds only when sex equals "男". Any
            // value other than the two literals leaves both options unselected, and
            // lintInputInformation then sends "女".
            if ("男".contains(sex)) {
                mTvSexMan.setSelected(true);
                mTvSexWoman.setSelected(false);
            } else if ("女".contains(sex)) {
                mTvSexMan.setSelected(false);
                mTvSexWoman.setSelected(true);
            }
        }
        String birthday = model.getBirthday();
        // Unlike the fields below, the birthday is shown as stored, without passing through
        // lintStr.
        mTvInputBirth.setText(TextUtils.isEmpty(birthday) ? "" : birthday);
        String teachingDate = model.getTeachingDate();
        mTvInputTeachingDate.setText(lintStr(teachingDate));
        DicModel education = model.getEducation();
        if (education != null) {
            String displayName = education.getDisplayName();
            mTvInputEducation.setText(lintStr(displayName));
            // The tag carries the dictionary id so that getDicModel can send it back with the
            // display name on save.
            mTvInputEducation.setTag(education.getId());
        } else {
            // Empty text makes getDicModel return null for this field when saving.
            mTvInputEducation.setText("");
        }
        String graduationSchool = model.getGraduationSchool();
        mTvInputAcademy.setText(lintStr(graduationSchool));
        String major = model.getMajor();
        mTvInputSpecialty.setText(lintStr(major));
        DicModel teachTitle = model.getTeachTitle();
        if (teachTitle != null) {
            String displayName = teachTitle.getDisplayName();
            mTvInputTechnical.setText(lintStr(displayName));
            mTvInputTechnical.setTag(teachTitle.getId());
        } else {
            mTvInputTechnical.setText("");
        }
        DicModel certificate = model.getCertificate();
        if (certificate != null) {
            String displayName = certificate.getDisplayName();
            mTvInputCertification.setText(lintStr(displayName));
            mTvInputCertification.setTag(certificate.getId());
        } else {
            mTvInputCertification.setText("");
        }
        DicModel cadre = model.getCadre();
        if (cadre != null) {
            String displayName = cadre.getDisplayName();
            mTvInputBackbone.setText(lintStr(displayName));
            mTvInputBackbone.setTag(cadre.getId());
        } else {
            mTvInputBackbone.setText("");
        }
    }

    /**
     * Turns the placeholder "无" into an empty string and returns every other value unchanged, e.g.
     * "无" gives "" while "Math" stays "Math". Null or empty input is returned as it is, and
     * TextView.setText shows null as empty text.
     */
    private String lintStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.equals("无") ? "" : str;
    }

    @Override
    protected TeacherEditPresenter createPresenter() {
        // The presenter receives the activity both as its constructor argument and through
        // attachView before the base class keeps it.
        TeacherEditPresenter teacherEditPresenter = new TeacherEditPresenter(this);
        teacherEditPresenter.attachView(this);
        return teacherEditPresenter;
    }

    @Override
    public void getInfoOption(InfoOptionModel infoOptionModel) {
        // A null answer keeps whatever lists were held before, so they can stay null and the
        // dialogs then open without entries.
        if (infoOptionModel == null) return;
        departmentList = infoOptionModel.getDepartmentList();
        classPositionList = infoOptionModel.getClassPositionList();
        educationList = infoOptionModel.getEducationList();
        teachTitleList = infoOptionModel.getTeachTitleList();
        certificateList = infoOptionModel.getCertificateList();
        cadreList = infoOptionModel.getCadreList();
        trainTypeList = infoOptionModel.getTrainTypeList();
        trainWayList = infoOptionModel.getTrainWayList();
    }

    @Override
    public void postUpdateTeacherBaseInfo(boolean data) {
        // On success, subscribers to the "TYPE_CHANGE_TEACHER_INFORMATION" event are told before
        // the screen closes; on failure the form stays open with its input intact.
        if (data) {
            ToastUtils.shortToastMessage(this, "保存成功");
            EventBus.getDefault().post(new EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "保存失败");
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
    public void onError(String msg) {
    }

    private void initView() {
        // The title-bar views use ids from the com.ejhttpupload R class, so onClick must compare
        // against that same class for them.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);      //标题
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);        //编辑
        mTvTitle.setText("编辑个人信息");
        mTvEdit.setText("保存");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mImgEdt = findViewById(R.id.img_edt);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        // Made visible here and used as the save button, labelled "保存" above.
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);
        mTvInputName = findViewById(R.id.tv_input_name);//姓名
        mTvInputBirth = findViewById(R.id.tv_input_birth);//出生日期
        // The text view and its enclosing row open the same picker, which is why onClick accepts
        // either id.
        mTvInputBirth.setOnClickListener(this);
        mTvInputTeachingDate = findViewById(R.id.tv_input_teaching_date);
        mTvInputTeachingDate.setOnClickListener(this);
        mTvInputEducation = findViewById(R.id.tv_input_education);    //学历
        mTvInputAcademy = findViewById(R.id.tv_input_academy);        //学校
        mTvInputSpecialty = findViewById(R.id.tv_input_specialty);    //专业
        mTvInputTechnical = findViewById(R.id.tv_input_technical);
        mTvInputCertification = findViewById(R.id.tv_input_certification);        //资格证
        mTvInputBackbone = findViewById(R.id.tv_input_backbone);    //骨干
        mTvSexMan = findViewById(R.id.tv_sex_man);    //男
        mTvSexWoman = findViewById(R.id.tv_sex_woman);    //女

        mTvSexMan.setOnClickListener(this);
        mTvSexWoman.setOnClickListener(this);

        mReWidgetTechnical = findViewById(R.id.re_widget_technical);
        mReWidgetTechnical.setOnClickListener(this);
        mReWidgetCertification = findViewById(R.id.re_widget_certification);
        mReWidgetCertification.setOnClickListener(this);
        mReWidgetBackbone = findViewById(R.id.re_widget_backbone);
        mReWidgetBackbone.setOnClickListener(this);
        mReWidgetEducation = findViewById(R.id.re_widget_education);
        mReWidgetEducation.setOnClickListener(this);
        mReWidgetBirth = findViewById(R.id.re_widget_birth);
        mReWidgetBirth.setOnClickListener(this);
        mReWidgetTeachingDate = findViewById(R.id.re_widget_teaching_date);
        mReWidgetTeachingDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Each dictionary row builds a fresh dialog holding its list and a
        // listener that writes the picked name into the field's text and the picked id into the
        // field's tag.
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // ClickUtils.isFastDoubleClick filters a rapid repeat tap, so one burst of taps posts
            // the update at most once.
            if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                lintInputInformation();
            }
        } else if (id == R.id.tv_sex_man) {
            // The selected state is the only record of sex; lintInputInformation reads
            // mTvSexMan.isSelected() when saving.
            mTvSexMan.setSelected(true);
            mTvSexWoman.setSelected(false);
        } else if (id == R.id.tv_sex_woman) {
            mTvSexMan.setSelected(false);
            mTvSexWoman.setSelected(true);
        } else if (id == R.id.re_widget_technical) {
            //职称
            editItemDialogFragment = new TeacherEditItemDialogFragment();
            // The type number is only handed back as the first callback argument; each branch
            // installs its own listener, so the listeners here ignore it.
            editItemDialogFragment.setType(1);
            editItemDialogFragment.setDicModels(teachTitleList);
            editItemDialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int id, String value, String valueId) {
                    mTvInputTechnical.setText(value);
                    mTvInputTechnical.setTag(valueId);
                }
            });
            // All four dialogs share one fragment tag, and only one is expected to be open at a
            // time.
            editItemDialogFragment.show(this.getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.re_widget_certification) {
            //资格证书
            editItemDialogFragment = new TeacherEditItemDialogFragment();
            editItemDialogFragment.setType(2);
            editItemDialogFragment.setDicModels(certificateList);
            editItemDialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int id, String value, String valueId) {
                    mTvInputCertification.setText(value);
                    mTvInputCertification.setTag(valueId);
                }
            });
            editItemDialogFragment.show(this.getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.re_widget_backbone) {
            //骨干
            editItemDialogFragment = new TeacherEditItemDialogFragment();
            editItemDialogFragment.setType(3);
            editItemDialogFragment.setDicModels(cadreList);
            editItemDialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int id, String value, String valueId) {
                    mTvInputBackbone.setText(value);
                    mTvInputBackbone.setTag(valueId);
                }
            });
            editItemDialogFragment.show(this.getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.re_widget_education) {
            //学历选择
            editItemDialogFragment = new TeacherEditItemDialogFragment();
            editItemDialogFragment.setType(4);
            editItemDialogFragment.setDicModels(educationList);
            editItemDialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int id, String value, String valueId) {
                    mTvInputEducation.setText(value);
                    mTvInputEducation.setTag(valueId);
                }
            });
            editItemDialogFragment.show(this.getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.re_widget_birth || id == R.id.tv_input_birth) {
            //出生日期
            selBirthTime();
        } else if (id == R.id.re_widget_teaching_date || id == R.id.tv_input_teaching_date) {
            //教龄
            selEduTime();
        }
    }

    /**
     * Offers dates from -12 * 100 = -1200 months (100 years) before today up to today. The pick is
     * parsed and reformatted to yyyy-MM-dd before it is shown.
     */
    private void selBirthTime() {
        // Any exception from date parsing or from the picker is only printed, and the field keeps
        // its previous text.
        try {
            String finish_time = DateUtil.getCurrDate("yyyy-MM-dd");
            String begin_time = DateUtil.dateToString(
                    DateUtil.nextMonth(DateUtil.stringtoDate(finish_time,
                            "yyyy-MM-dd"), -12 * 100),
                    "yyyy-MM-dd");

            //时间控件
            CustomDatePicker customDatePickerBeginTime = new CustomDatePicker(TeacherEditActivity.this
                    , new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    mTvInputBirth.setText(DateUtil.dateToString(DateUtil.
                                    stringtoDate(time, "yyyy-MM-dd"),
                            "yyyy-MM-dd"));
                }
            }, begin_time, finish_time, "yyyy-MM-dd");

            customDatePickerBeginTime.showSpecificTime(false); // 不显示时和分
            customDatePickerBeginTime.setIsLoop(false); // 不允许循环滚动

            // show and setSelectedTime both get today, so the wheels open on the latest allowed
            // date.
            customDatePickerBeginTime.show(finish_time);
            customDatePickerBeginTime.setSelectedTime(finish_time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like selBirthTime, but the range reaches back -8 * 60 = 480 months, i.e. 40 years, for
     * the date teaching began.
     */
    private void selEduTime() {
        try {
            String finish_time = DateUtil.getCurrDate("yyyy-MM-dd");
            String begin_time = DateUtil.dateToString(
                    DateUtil.nextMonth(DateUtil.stringtoDate(finish_time,
                            "yyyy-MM-dd"), -8 * 60),
                    "yyyy-MM-dd");

            //时间控件
            CustomDatePicker customDatePickerBeginTime = new CustomDatePicker(TeacherEditActivity.this
                    , new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    mTvInputTeachingDate.setText(DateUtil.dateToString(DateUtil.
                                    stringtoDate(time, "yyyy-MM-dd"),
                            "yyyy-MM-dd"));
                }
            }, begin_time, finish_time, "yyyy-MM-dd");

            customDatePickerBeginTime.showSpecificTime(false); // 不显示时和分
            customDatePickerBeginTime.setIsLoop(false); // 不允许循环滚动

            customDatePickerBeginTime.show(finish_time);
            customDatePickerBeginTime.setSelectedTime(finish_time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存
     */
    private void lintInputInformation() {
        // The name is the only required field. The other text fields may be sent as empty strings,
        // and empty dictionary fields are sent as null.
        if (TextUtils.isEmpty(mTvInputName.getText().toString())) {
            ToastUtils.shortToastMessage(this, "请输入教师姓名");
            return;
        }

        UpdateTeacherBaseInfoModel inputModel = new UpdateTeacherBaseInfoModel();
        // The id is taken from GlobalVariable, not from the intent's model.
        inputModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        inputModel.setTeacherName(mTvInputName.getText().toString());
        // When neither sex option is selected, "女" is sent.
        inputModel.setSex(mTvSexMan.isSelected() ? "男" : "女");
        inputModel.setBirthday(mTvInputBirth.getText().toString());
        inputModel.setTeachingDate(mTvInputTeachingDate.getText().toString());
        inputModel.setGraduationSchool(mTvInputAcademy.getText().toString());
        inputModel.setMajor(mTvInputSpecialty.getText().toString());
        inputModel.setEducation(getDicModel(mTvInputEducation));
        inputModel.setTeachTitle(getDicModel(mTvInputTechnical));
        inputModel.setCertificate(getDicModel(mTvInputCertification));
        inputModel.setCadre(getDicModel(mTvInputBackbone));
        // The outcome returns through postUpdateTeacherBaseInfo.
        mPresenter.postUpdateTeacherBaseInfo(inputModel);
    }

    /**
     * The picked entry of a dictionary field: its text and the id kept in its tag. An empty field
     * gives null, which is not sent, so the server keeps what it has.
     */
    private DicModel getDicModel(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {
            return null;
        }
        DicModel dicModel = new DicModel();
        // A field whose tag is not a String, for example one never picked from a dialog, is sent
        // with an empty id but with its text as the display name.
        dicModel.setId(textView.getTag() instanceof String ? (String) textView.getTag() : "");
        dicModel.setDisplayName(textView.getText().toString());
        return dicModel;
    }

}
