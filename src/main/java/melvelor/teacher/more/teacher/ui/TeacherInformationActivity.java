/*
 * Shows one teacher's profile and lets single fields be changed in place, each change being sent
 * to the server at once. Profile data comes either from a TeacherInfoModel parcelled into the
 * launching intent or from the presenter's getTeacherInfo callback. In both cases
 * initTeacherInfoModel stores the model and fills the views, and getInfoOption supplies the option
 * lists that feed the selection dialogs. An edit writes the new text, plus a dictionary id kept as
 * the view's tag, and then builds an UpdateTeacherInfoModel with a numeric update type for the
 * presenter. A successful save posts an EventBus event that this screen also receives, so it
 * reloads from the server. A new header photo is uploaded first, then linked to the teacher by a
 * second request, with one shared progress dialog spanning both steps.
 */
package melvelor.teacher.more.teacher.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.BindPhoneActivity;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.model.UpdateTeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherInformationPresenter;
import melvelor.teacher.sqlitedal.UserSqliteDal;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts as the MVP view for TeacherInformationPresenter. It is also the single click listener for
 * every tappable row, so onClick routes all taps by view id.
 */
public class TeacherInformationActivity extends MVPBaseActivity<TeacherContract.ITeacherInformationView, TeacherInformationPresenter> implements View.OnClickListener, TeacherContract.ITeacherInformationView {
    /**
     * Bundle key read in initData to receive a ready model, and reused in onClick to pass the
     * current model on to TeacherEditActivity.
     */
    public static final String TEACHER_INFO_MODEL = "TEACHER_INFO_MODEL";
    /**
     * Request code for the image picker started in selectPhoto. onActivityResult compares it
     * against FlAG_PHONE to tell the two results apart.
     */
    private static final int FLAG_PHOTO = 0;
    /**
     * Request code for BindPhoneActivity. Its result carries the new phone number back to this
     * screen.
     */
    private static final int FlAG_PHONE = 103;

    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEditPhone;

    private ImageViewFillet mImgTeacherHeader;
    private ImageView mImgTeacherSex;
    private TextView mTvTeacherIntroHint;
    private TextView mTvTeacherName;
    private TextView mTvInputBirth;
    private TextView mTvInputPhone;
    private TextView mTvInputDepartment;
    private TextView mTvInputPost;
    private TextView mTvInputClass;
    private TextView mTvInputDuty;
    private TextView mTvInputTeachingDate;
    private TextView mTvInputEducation;
    private TextView mTvInputAcademy;
    private TextView mTvInputSpecialty;
    private TextView mTvInputTechnical;
    private TextView mTvInputCertification;
    private TextView mTvInputBackbone;
    private TextView mTvInputPrizeWinningWait;
    private TextView mTvInputPrizeWinning;
    private TextView mTvInputWorkExperienceWait;
    private TextView mTvInputWorkExperience;
    private TextView tvInputTrainStudy;
    private TextView tvInputTrainStudyWait;
    private TextView tvInputScientificResearchWork;
    private TextView tvInputScientificResearchWorkWait;
    private TextView tvInputTeachingParticipateIn;
    private TextView tvInputTeachingParticipateInWait;

    private SmartRefreshLayout mSmartLayout;

    /**
     * Last model shown, assigned only by initTeacherInfoModel. It stays null until data arrives,
     * and until then the edit button does nothing and the text-input dialogs open with an empty
     * string.
     */
    private TeacherInfoModel teacherInfoModel;
    /**
     * Uri of the cropped image returned by the picker. getImageToView consumes it, and that method
     * returns early when it is null.
     */
    private Uri cutImgUri;
    /**
     * Created lazily on the first photo upload and reused afterwards. It is dismissed by every
     * failure branch of both upload steps, by the final success, and by onDestroy.
     */
    private ProgressDialog uploadDialog;
    /**
     * Certificate choices from getInfoOption. The field is null until that callback runs and is
     * handed to the dialog as it is.
     */
    private ArrayList<DicModel> certificateList;

    private Toolbar mToolBar;
    private AppBarLayout mAppBar;
    private ImageView mImgReturn;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Restyles the toolbar as the app bar moves. The EXPANDED state gets a transparent toolbar, a
     * white edit label and a teal status bar over the header. IDLE and COLLAPSED share one branch
     * with a white toolbar, black icons and a white status bar, so any partly scrolled state
     * already looks collapsed.
     */
    private final AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Only the three State values below are handled, so the switch has no default.
            switch (state) {
                case EXPANDED:
                    mToolBar.setBackgroundColor(Color.TRANSPARENT);
                    mImgReturn.setImageResource(R.drawable.icon_title_return);
                    mTvEdit.setTextColor(Color.WHITE);
                    Eyes.setStatusBarLightMode(TeacherInformationActivity.this, Color.parseColor("#38C1BA"));
                    break;
                case IDLE:
                case COLLAPSED:
                    mToolBar.setBackgroundColor(Color.WHITE);
                    mImgReturn.setImageResource(R.drawable.m_icon_black_return);
                    mTvEdit.setTextColor(Color.BLACK);
                    Eyes.setStatusBarLightMode(TeacherInformationActivity.this, Color.WHITE);
                    break;
            }
        }
    };
    /**
     * Option lists filled together by getInfoOption. Each stays null until that callback arrives,
     * so a dialog opened earlier receives a null list.
     */
    private ArrayList<DicModel> educationList;
    private ArrayList<DicModel> classPositionList;
    private ArrayList<DicModel> departmentList;
    private ArrayList<DicModel> cadreList;
    private ArrayList<DicModel> trainTypeList;
    private ArrayList<DicModel> trainWayList;
    private ArrayList<DicModel> teachTitleList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any data loads, so a TYPE_CHANGE_TEACHER_INFORMATION event can already
        // trigger a reload. That event may come from this screen's own saves or from the screens
        // it opens. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_teacher_information);

        // initView must run first, because initData can call initTeacherInfoModel right away and
        // that method writes into the views found here.
        initView();

        initData();
    }

    /**
     * Gives the status bar the same teal used by the expanded app bar, so the first frame matches
     * the EXPANDED styling.
     */
    @Override
    public void updateStatusBarColor() {
        Eyes.setStatusBarLightMode(this, Color.parseColor("#38C1BA"));
    }

    /**
     * greenrobot EventBus delivers EventData to this method on the main thread because of its
     * name, which makes touching views safe here. Only the change event is acted on, and it
     * refetches the whole profile from the server.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData != null && eventData.getStrNet().equals("TYPE_CHANGE_TEACHER_INFORMATION")) {
            mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Dismissing a dialog that is still showing keeps it from outliving its window once the
        // activity is gone. The field is cleared so no late callback reuses it.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    @Override
    protected TeacherInformationPresenter createPresenter() {
        // The presenter is attached to this view before it is returned, so calls made in initData
        // already have a view to report to.
        TeacherInformationPresenter presenter = new TeacherInformationPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    /**
     * If the intent has extras, the parcelled model is shown and no fetch is made. If the extras
     * lack the model, nothing is shown until a pull-to-refresh or a change event. Without extras,
     * the profile is fetched from the server. The option lists are requested in every case,
     * because the dialogs depend on them.
     */
    private void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherInfoModel = bundle.getParcelable(TEACHER_INFO_MODEL);
            if (teacherInfoModel != null) {
                initTeacherInfoModel(teacherInfoModel);
            }
        } else {
            //获取教师信息
            mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
        //获取信息配置列表
        mPresenter.getInfoOption(GlobalVariable.getGlobalVariable().getSchoolId());
    }

    /**
     * Looks up every view and wires the tappable ones to onClick. The title bar ids come from
     * com.ejhttpupload.R and not from this module's R, and onClick compares against the same ids.
     */
    private void initView() {
        mTvTeacherName = findViewById(R.id.tv_teacher_name);
        mImgTeacherSex = findViewById(R.id.img_teacher_sex);
        mImgReturn = findViewById(R.id.img_return);
        mTvTeacherIntroHint = findViewById(R.id.tv_teacher_intro_hint);
        //标题部分
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("编辑");
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mToolBar = findViewById(R.id.tool_bar);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        mTvInputBirth = findViewById(R.id.tv_input_birth);
        mTvInputBirth.setOnClickListener(this);
        mTvInputPhone = findViewById(R.id.tv_input_phone);
        mTvInputPhone.setOnClickListener(this);
        mTvInputPost = findViewById(R.id.tv_input_post);
        mTvInputClass = findViewById(R.id.tv_input_class);
        mTvInputDuty = findViewById(R.id.tv_input_duty);
        mTvInputTeachingDate = findViewById(R.id.tv_input_teaching_date);
        mTvInputTeachingDate.setOnClickListener(this);
        mTvInputEducation = findViewById(R.id.tv_input_education);
        mTvInputEducation.setOnClickListener(this);
        mTvInputAcademy = findViewById(R.id.tv_input_academy);
        mTvInputAcademy.setOnClickListener(this);
        mTvInputSpecialty = findViewById(R.id.tv_input_specialty);
        mTvInputSpecialty.setOnClickListener(this);
        mTvInputTechnical = findViewById(R.id.tv_input_technical);
        mTvInputTechnical.setOnClickListener(this);
        mTvInputCertification = findViewById(R.id.tv_input_certification);
        mTvInputCertification.setOnClickListener(this);
        mTvInputBackbone = findViewById(R.id.tv_input_backbone);
        mAppBar = findViewById(R.id.app_bar);

        mTvInputDepartment = findViewById(R.id.tv_input_department);
        mSmartLayout = findViewById(R.id.smart_layout);
        // On pull-to-refresh, closeRefresh runs before the request is sent. The spinner therefore
        // stops at once instead of waiting for the response, and the later getTeacherInfo callback
        // repaints the rows.
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRefresh();
                mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
            }
        });
        mImgTeacherHeader = findViewById(R.id.img_teacher_header);
        mImgTeacherHeader.setOnClickListener(this);
        mReEditPhone = findViewById(R.id.re_edit_phone);
        mReEditPhone.setOnClickListener(this);


        mTvInputPrizeWinning = findViewById(R.id.tv_input_prize_winning);
        mTvInputWorkExperience = findViewById(R.id.tv_input_work_experience);
        mTvInputBackbone.setOnClickListener(this);
        mTvInputPrizeWinning.setOnClickListener(this);
        mTvInputWorkExperience.setOnClickListener(this);
        mTvInputPrizeWinningWait = findViewById(R.id.tv_input_prize_winning_wait);
        mTvInputPrizeWinningWait.setOnClickListener(this);
        mTvInputWorkExperienceWait = findViewById(R.id.tv_input_work_experience_wait);
        mTvInputWorkExperienceWait.setOnClickListener(this);

        tvInputTrainStudy = findViewById(R.id.tv_input_train_study);
        tvInputTrainStudyWait = findViewById(R.id.tv_input_train_study_wait);
        tvInputTrainStudy.setOnClickListener(this);
        tvInputTrainStudyWait.setOnClickListener(this);
        tvInputScientificResearchWork = findViewById(R.id.tv_input_scientific_research_work);
        tvInputScientificResearchWorkWait = findViewById(R.id.tv_input_scientific_research_work_wait);
        tvInputScientificResearchWorkWait.setOnClickListener(this);
        tvInputScientificResearchWork.setOnClickListener(this);

        tvInputTeachingParticipateIn = findViewById(R.id.tv_input_teaching_participate_in);
        tvInputTeachingParticipateInWait = findViewById(R.id.tv_input_teaching_participate_in_wait);
        tvInputTeachingParticipateIn.setOnClickListener(this);
        tvInputTeachingParticipateInWait.setOnClickListener(this);
    }

    /**
     * 关闭刷新动画
     */
    private void closeRefresh() {
        // Ends whichever animation, refresh or load-more, is active. The null checks make it
        // harmless to call before the layout has been found.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The offset listener is attached only while the screen is in the foreground. It is
        // removed again in onPause, so no toolbar restyling happens in the background.
        mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id. The title bar ids come from com.ejhttpupload.R and the rest
        // from this module's R.
        final int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // ClickUtils.isFastDoubleClick, keyed by view id, swallows a rapid repeat tap. Nothing
            // opens until a model has been loaded, and edits made on TeacherEditActivity return
            // through the change event.
            if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                if (teacherInfoModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(TEACHER_INFO_MODEL, teacherInfoModel);
                    startActivity(new Intent(TeacherInformationActivity.this, TeacherEditActivity.class).putExtras(bundle));
                }
            }
        } else if (id == R.id.img_teacher_header) {
            if (!ClickUtils.isFastDoubleClick(R.id.img_teacher_header)) {
                selectPhoto();
            }
        } else if (id == R.id.re_edit_phone || id == R.id.tv_input_phone) {
            // The phone row and its value both open BindPhoneActivity with extras describing this
            // entry point. The new number comes back in onActivityResult under FlAG_PHONE.
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("from_page", "更改手机号码");
            intent.putExtra("FROM_TYPE", 1);
            intent.putExtra("is_from_setting", true);
            startActivityForResult(intent, FlAG_PHONE);
        } else if (id == R.id.tv_input_backbone) {
            // Single-choice dialog pattern, also used for technical title, certificate and
            // education. The preselection is the id stored in the view's tag, setType picks the
            // dialog variant, and the list may be null if options have not loaded. On a pick, the
            // text and tag are set before postUpdateTeacherInfoItem, because it reads the id back
            // from the tag. This field uses update type 7.
            final TeacherEditItemDialogFragment dialogFragment = new TeacherEditItemDialogFragment();
            dialogFragment.setPreselectionId(getPreferencesId(mTvInputBackbone.getTag()));
            dialogFragment.setType(3);
            dialogFragment.setDicModels(cadreList);
            dialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int position, String itemName, String id) {
                    mTvInputBackbone.setText(itemName);
                    mTvInputBackbone.setTag(id);
                    postUpdateTeacherInfoItem(7
                            , mTvInputBackbone);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.tv_input_prize_winning || id == R.id.tv_input_prize_winning_wait) {
            // Prize and work-history details are edited on their own screens. This screen picks up
            // the changes when those screens post the change event.
            Intent intent = new Intent(this, TeacherPrizeActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_input_work_experience || id == R.id.tv_input_work_experience_wait) {
            Intent intent = new Intent(this, TeacherWorkExperienceActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_input_technical) {
            final TeacherEditItemDialogFragment dialogFragment = new TeacherEditItemDialogFragment();
            dialogFragment.setPreselectionId(getPreferencesId(mTvInputTechnical.getTag()));
            // Technical title uses dialog type 1 and update type 5.
            dialogFragment.setType(1);
            dialogFragment.setDicModels(teachTitleList);
            dialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int position, String itemName, String id) {
                    mTvInputTechnical.setText(itemName);
                    mTvInputTechnical.setTag(id);
                    postUpdateTeacherInfoItem(5
                            , mTvInputTechnical);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.tv_input_certification) {
            final TeacherEditItemDialogFragment dialogFragment = new TeacherEditItemDialogFragment();
            // Certificate uses dialog type 2 and update type 6.
            dialogFragment.setType(2);
            dialogFragment.setPreselectionId(getPreferencesId(mTvInputCertification.getTag()));
            dialogFragment.setDicModels(certificateList);
            dialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int position, String itemName, String id) {
                    mTvInputCertification.setText(itemName);
                    mTvInputCertification.setTag(id);
                    postUpdateTeacherInfoItem(6
                            , mTvInputCertification);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.tv_input_education) {
            final TeacherEditItemDialogFragment dialogFragment = new TeacherEditItemDialogFragment();
            // Education uses dialog type 4 and update type 2.
            dialogFragment.setType(4);
            dialogFragment.setPreselectionId(getPreferencesId(mTvInputEducation.getTag()));
            dialogFragment.setDicModels(educationList);
            dialogFragment.setItemClickListener(new TeacherEditItemDialogFragment.OnItemClickListener() {
                @Override
                public void itemClickCallBack(int position, String itemName, String id) {
                    mTvInputEducation.setText(itemName);
                    mTvInputEducation.setTag(id);
                    postUpdateTeacherInfoItem(2
                            , mTvInputEducation);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "editItemDialogFragment");
        } else if (id == R.id.re_widget_birth || id == R.id.tv_input_birth) {
            selBirthTime();
        } else if (id == R.id.re_widget_teaching_date || id == R.id.tv_input_teaching_date) {
            selEduTime();
        } else if (id == R.id.tv_input_academy) {
            final TeacherEditItemInputDialogFragment dialogFragment =
                    new TeacherEditItemInputDialogFragment();
            // Free-text dialog prefilled with the model's current value. The entered text is shown
            // and then sent as the raw content under update type 3. The major field below works
            // the same way with update type 4.
            dialogFragment.setInputTitleItemName("毕业院校");
            dialogFragment.setOldEditInfo(teacherInfoModel != null ? teacherInfoModel.getGraduationSchool() : "");
            dialogFragment.setInputItemListener(new TeacherEditItemInputDialogFragment.OnInputItemListener() {
                @Override
                public void inputItemCallBack(String info) {
                    mTvInputAcademy.setText(info);
                    postUpdateTeacherInfoItem(3
                            , mTvInputAcademy);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "inputDialogFragment");
        } else if (id == R.id.tv_input_specialty) {
            final TeacherEditItemInputDialogFragment dialogFragment =
                    new TeacherEditItemInputDialogFragment();
            dialogFragment.setInputTitleItemName("所学专业");
            dialogFragment.setOldEditInfo(teacherInfoModel != null ? teacherInfoModel.getMajor() : "");
            dialogFragment.setInputItemListener(new TeacherEditItemInputDialogFragment.OnInputItemListener() {
                @Override
                public void inputItemCallBack(String info) {
                    mTvInputSpecialty.setText(info);
                    postUpdateTeacherInfoItem(4
                            , mTvInputSpecialty);
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "inputDialogFragment");
        } else if (id == R.id.tv_input_train_study || id == R.id.tv_input_train_study_wait) {
            // The training screen gets both training option lists through the bundle, and they are
            // null if getInfoOption has not returned yet.
            final Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("train_type_dic_model", trainTypeList);
            bundle.putParcelableArrayList("train_mode_dic_model", trainWayList);
            startActivity(new Intent(this, TeacherTrainStudyActivity.class).putExtras(bundle));
        } else if (id == R.id.tv_input_scientific_research_work || id == R.id.tv_input_scientific_research_work_wait) {
            startActivity(new Intent(this, TeacherScientificResearchActivity.class));
        } else if (id == R.id.tv_input_teaching_participate_in || id == R.id.tv_input_teaching_participate_in_wait) {
            startActivity(new Intent(this, TeacherTeachingParticipateActivity.class));
        }
    }

    /**
     * Turns a view tag into the dialog's preselection id. A String tag is returned as it is, and a
     * null or non-String tag gives "". For example, a tag of "12" gives "12", while an Integer 12
     * gives "".
     */
    private String getPreferencesId(Object tag) {
        String preferencesId = "";
        if (tag != null) {
            if (tag instanceof String) {
                preferencesId = (String) tag;
            }
        }
        return preferencesId;
    }


    /**
     * 修改出生年月
     */
    private void selBirthTime() {
        // The picker runs from nowDate moved by -1200 through DateUtil.nextMonth up to today, with
        // looping off and the day column hidden. A parse failure in DateUtil is caught and
        // printed, and in that case no picker is shown.
        try {
            String now;
            now = DateUtil.getCurrDate("yyyy-MM-dd");
            Date nowDate = DateUtil.stringtoDate(now, "yyyy-MM-dd");
            String minTime = DateUtil.dateToString(DateUtil.nextMonth(nowDate, -1200), "yyyy-MM-dd");
            final CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd");
                    // The picked yyyy-MM-dd value is reparsed and formatted as yyyy-MM, so
                    // "1990-05-01" is shown and saved as "1990-05". The view text is then sent as
                    // it is under update type 0.
                    mTvInputBirth.setText(DateUtil.dateToString(date, "yyyy-MM"));
                    postUpdateTeacherInfoDate(0, mTvInputBirth.getText().toString());
                }
            }, minTime, now, "yyyy-MM-dd");
            customDatePicker.setIsLoop(false); // 不允许循环滚动
            customDatePicker.show(now);
            customDatePicker.showSpecificDay(false);
            customDatePicker.setSelectedTime(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择教龄
     */
    private void selEduTime() {
        // Same structure as selBirthTime, but the lower bound is moved by -480 and the picker is
        // built with a "yyyy-MM" format. The handler passes the picked string through unchanged to
        // update type 1.
        try {
            String now;
            now = DateUtil.getCurrDate("yyyy-MM-dd");
            Date nowDate = DateUtil.stringtoDate(now, "yyyy-MM-dd");
            String minTime = DateUtil.dateToString(DateUtil.nextMonth(nowDate, -480), "yyyy-MM-dd");
            final CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    mTvInputTeachingDate.setText(time);
                    postUpdateTeacherInfoDate(1, mTvInputTeachingDate.getText().toString());
                }
            }, minTime, now, "yyyy-MM");
            customDatePicker.showSpecificDay(false);//不显示具体到日
            customDatePicker.setIsLoop(false); //不允许循环滚动
            customDatePicker.show(now);
            customDatePicker.setSelectedTime(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新教师信息文字部分的内容
     */
    private void postUpdateTeacherInfoItem(int index, TextView textView) {
        // Update types used by the callers are 2 education, 3 school, 4 major, 5 technical title,
        // 6 certificate and 7 cadre. Types 3 and 4 send the visible text. The others send the
        // dictionary id read from the view's tag, and that id becomes "" when the tag is missing
        // or not a String.
        if (textView == null) {
            return;
        }
        final UpdateTeacherInfoModel updateTeacherInfoModel = new UpdateTeacherInfoModel();
        updateTeacherInfoModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        if (index == 3
                || index == 4) {

            updateTeacherInfoModel.setUpdateType(index);
            updateTeacherInfoModel.setUpdateContent(textView.getText().toString());
        } else {
            final DicModel dicModel = getItemInfo(textView);
            String id = dicModel.getId();
            updateTeacherInfoModel.setUpdateContent(id);
            updateTeacherInfoModel.setUpdateType(index);
        }

        mPresenter.postUpdateTeacherInfo(updateTeacherInfoModel);
    }

    /**
     * 更新教师信息日期部分的内容
     */
    private void postUpdateTeacherInfoDate(int index, String updateContent) {
        // Date fields skip the tag lookup and send the formatted string directly. The callers pass
        // type 0 for birth and type 1 for teaching date.
        final UpdateTeacherInfoModel updateTeacherInfoModel = new UpdateTeacherInfoModel();
        updateTeacherInfoModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        updateTeacherInfoModel.setUpdateContent(updateContent);
        updateTeacherInfoModel.setUpdateType(index);
        mPresenter.postUpdateTeacherInfo(updateTeacherInfoModel);
    }

    /**
     * 更新信息获取实体类
     */
    private DicModel getItemInfo(TextView textView) {
        // Builds a DicModel from the view's text and its String tag. A null view returns an empty
        // model whose id was never set, and a non-String tag gives id "".
        final DicModel dicModel = new DicModel();
        if (textView != null) {
            dicModel.setDisplayName(textView.getText().toString());
            final Object tag = textView.getTag();
            String id = "";
            if (tag != null) {
                if (tag instanceof String) {
                    id = (String) tag;
                }
            }
            dicModel.setId(id);
        }

        return dicModel;
    }


    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Opens the media library picker for exactly one file, with a 1:1 crop and 800 by 800
        // output. The result arrives in onActivityResult under FLAG_PHOTO.
        new LocalFileBundle.LocalFileBundleBuilder()
                .setContext(this)
                .setActivity(this)
                .setLoaderType(1)
                .setSelFileNum(1)
                .setImgCutX(1.0f)
                .setImgCutY(1.0f)
                .setOutImgHeight(800)
                .setOutImgWidth(800)
                .setSelSingleCut(true)
                .setRequestCode(FLAG_PHOTO)
                .build()
                .startActivityForResult();
    }

    /**
     * Normalizes placeholder values for display. "无" becomes "", while null or empty input is
     * returned unchanged, so null stays null and setText then shows nothing. Every other string
     * passes through as it is.
     */
    private String lintStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.equals("无")) {
            return "";
        }
        return str;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both results are processed only when not cancelled. For the photo, only the first
        // selected FileModel's path is used, parsed into a Uri and passed on to getImageToView.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == FLAG_PHOTO) {
                final Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<FileModel> selImgList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                    if (selImgList != null && selImgList.size() > 0) {
                        cutImgUri = Uri.parse(selImgList.get(0).getFilePath());
                        getImageToView();
                    }
                }
            } else if (requestCode == FlAG_PHONE) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        final String phoneNum = data.getExtras().getString("phoneNum");
                        // A missing or empty phoneNum clears the phone row instead of keeping the
                        // old number.
                        mTvInputPhone.setText(TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
                    }
                }
            }
        }
    }
    /*
     * 显示照片
     * */

    private void getImageToView() {
        // The upload name is a random UUID plus the local file's extension, so "abc.jpg" becomes
        // "<uuid>.jpg" under /ChildPlat/TeacherHeader/. The server path is kept in uploadHeaderUrl
        // because callBack needs it for the second request. The local preview is decoded and shown
        // as soon as the upload starts, whatever its outcome. With no connection, the dialog is
        // closed and a toast is shown.
        if (cutImgUri == null) {
            return;
        }
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        // The Uri is captured once, so the rest of the method works on one value even if cutImgUri
        // is reassigned later.
        final Uri imgUri = cutImgUri;
        uploadDialog.show();
        final UploadFileModel uploadFileModel = new UploadFileModel(imgUri.getPath());
        uploadFileModel.setServerId(UUID.randomUUID().toString());
        uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
        uploadFileModel.setServerSavePath("/ChildPlat/TeacherHeader/" + uploadFileModel.getServerName());
        uploadFileModel.setUploadUrl(FileUploadMethod.UploadFile(uploadFileModel.getServerSavePath(), 1));
        uploadHeaderUrl = uploadFileModel.getServerSavePath();

        if (NetConnectUtils.isConnected(this)) {
            new xUtilsUpload(uploadFileModel, callBack).xUtilsUploadFile();

            //使用BitmapFactory获取图片
            final Bitmap bitmap = BitmapFactory.decodeFile(imgUri.getPath());

            //显示图片
            mImgTeacherHeader.setImageBitmap(bitmap);
        } else {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }
    }

    /**
     * Server path of the last photo upload. It is written by getImageToView before the upload
     * starts and read in callBack.onSuccess to build the URL that links the photo to the teacher.
     */
    String uploadHeaderUrl = "";
    /**
     * First step of the photo save. The outer JSON must have ResponseStatus "1", and its Data
     * string is then parsed into UploadJsonDataModel. Only isSuccess true moves on to
     * updateTeacherPhoto, which leaves the dialog showing until that second request ends. Any
     * other outcome, including a JSON exception, closes the dialog with a failure toast.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                final JSONObject jsonObject = new JSONObject(responseInfo.result);
                final String ResponseStatus = jsonObject.getString("ResponseStatus");
                if (ResponseStatus.equals("1")) {
                    final String data = jsonObject.getString("Data");
                    UploadJsonDataModel dataModel = null;
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    // StringNullAdapter is registered for String fields before the nested Data
                    // payload is parsed.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    final Gson gson = gsonBuilder.create();
                    dataModel = gson.fromJson(data, UploadJsonDataModel.class);
                    if (dataModel != null) {
                        boolean isSuccess = dataModel.getIsSuccess();
                        if (isSuccess) {
                            final String url = MoreMethod.updateTeacherPhoto(GlobalVariable.getGlobalVariable().getTeacherId(), uploadHeaderUrl);
                            updateTeacherPhoto(url);
                        } else {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                                ToastUtils.shortToastMessage("上传失败!");
                            }
                        }
                    } else if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                } else {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("保存失败!");
            }
        }
    };

    /*
     * 修改教师头像
     * */

    private void updateTeacherPhoto(String url) {
        // Second step, which tells the server the uploaded path is the teacher's photo. On status
        // 1 the dialog closes, and if data is present it is saved as teacherPhoto in the
        // login_info preferences and in the local user table. The change event is posted, which
        // makes this screen reload through onEventMainThread. If status is 1 but data is null, the
        // dialog closes with no toast.
        new HttpUtil().sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel.getResponseStatus() == 1) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    if (resultModel.getData() != null) {
                        SPUtils.put(TeacherInformationActivity.this, "login_info", "teacherPhoto", resultModel.getData().toString());
                        ToastUtils.shortToastMessage("保存成功");
                        EventBus.getDefault().post(new EventData("TYPE_CHANGE_TEACHER_INFORMATION"));
                        new UserSqliteDal(TeacherInformationActivity.this).updateUserPhoto(GlobalVariable.getGlobalVariable().getTeacherId(), resultModel.getData());
                    }
                } else {
                    ToastUtils.shortToastMessage("保存失败");
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void getTeacherInfo(TeacherInfoModel teacherInfoModel) {
        initTeacherInfoModel(teacherInfoModel);
    }

    @Override
    public void getInfoOption(InfoOptionModel infoOptionModel) {
        // A null result keeps whatever lists were loaded before. Otherwise every list is replaced,
        // even by null values from the model.
        if (infoOptionModel == null) {
            return;
        }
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
    public void postUpdateTeacherInfo(boolean isSuccess) {
        // A success posts the change event, and this screen reloads from the server. The text set
        // right after the dialog pick is then replaced by the server's data.
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "保存成功");
            EventBus.getDefault().post(new EventData("TYPE_CHANGE_TEACHER_INFORMATION"));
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
    public void onError(String error) {

    }

    /**
     * Stores the model and repaints every row. Dictionary rows also get the item id as their tag,
     * which later preselects the dialog and supplies the update content. When a dictionary object
     * is null the text is cleared, but the tag keeps its earlier value.
     */
    private void initTeacherInfoModel(TeacherInfoModel teacherInfoModel) {
        if (teacherInfoModel == null) {
            return;
        }
        this.teacherInfoModel = teacherInfoModel;
        String imageUrl = teacherInfoModel.getHeadPhoto();
        // displayCircularImage is given the header photo URL and the header view.
        ImageLoaderEngine.getInstance().displayCircularImage(imageUrl, mImgTeacherHeader);
        String teacherName = teacherInfoModel.getTeacherName();
        mTvTeacherName.setText(TextUtils.isEmpty(teacherName) ? "" : teacherName);
        String sex = teacherInfoModel.getSex();
        if (!TextUtils.isEmpty(sex)) {
            // Only the exact values "男" and "女" change the sex icon. Any other value, or an empty
            // one, leaves the existing image in place.
            if ("男".equals(sex)) {
                mImgTeacherSex.setImageResource(R.drawable.icon_man);
            } else if ("女".equals(sex)) {
                mImgTeacherSex.setImageResource(R.drawable.icon_woman);
            }
        }
        int emptyInfoCount = teacherInfoModel.getEmptyInfoCount();
        // The hint shows how many fields are still empty, for example 3 gives "3项信息需要补全". A count
        // of zero or less clears the hint.
        mTvTeacherIntroHint.setText(emptyInfoCount > 0 ? emptyInfoCount + "项信息需要补全" : "");
        String birthday = teacherInfoModel.getBirthday();
        mTvInputBirth.setText(lintStr(birthday));
        // The phone shown comes from GlobalVariable, not from the model, so the profile payload
        // never overwrites it.
        String teacherPhone = GlobalVariable.getGlobalVariable().getTeacherPhone();
        mTvInputPhone.setText(lintStr(teacherPhone));
        DicModel dicModel = teacherInfoModel.getDepartment();
        String department = "";
        // A null department object shows "无". A display name equal to "无" is cleared by lintStr,
        // so that row then shows empty.
        if (dicModel != null) {
            department = dicModel.getDisplayName();
            mTvInputDepartment.setText(lintStr(department));
        } else {
            mTvInputDepartment.setText("无");
        }

        String schoolDutyName = teacherInfoModel.getSchoolDutyName();
        // Both an empty post and "无" display "无", and any other value is shown unchanged.
        mTvInputPost.setText(TextUtils.isEmpty(lintStr(schoolDutyName)) ? "无" : schoolDutyName);
        //班级
        String className = teacherInfoModel.getClassName();
        mTvInputClass.setText(TextUtils.isEmpty(className) ? "无" : className);

        // A null class position shows "无", while a position whose name is empty shows "".
        DicModel classPosition = teacherInfoModel.getClassPosition();
        if (classPosition != null) {
            String classPositionStr = classPosition.getDisplayName();
            mTvInputDuty.setText(TextUtils.isEmpty(classPositionStr) ? "" : classPositionStr);
        } else {
            mTvInputDuty.setText("无");
        }
        String teachingDate = teacherInfoModel.getTeachingDate();
        mTvInputTeachingDate.setText(lintStr(teachingDate));
        DicModel education = teacherInfoModel.getEducation();
        if (education != null) {
            String educationName = education.getDisplayName();
            mTvInputEducation.setText(TextUtils.isEmpty(educationName) ? "" : educationName);
            mTvInputEducation.setTag(education.getId());
        } else {
            mTvInputEducation.setText("");
        }
        String graduationSchool = teacherInfoModel.getGraduationSchool();
        mTvInputAcademy.setText(lintStr(graduationSchool));
        String major = teacherInfoModel.getMajor();
        mTvInputSpecialty.setText(lintStr(major));
        DicModel teachTitle = teacherInfoModel.getTeachTitle();
        if (teachTitle != null) {
            String teachTitleName = teachTitle.getDisplayName();
            mTvInputTechnical.setText(TextUtils.isEmpty(teachTitleName) ? "" : teachTitleName);
            mTvInputTechnical.setTag(teachTitle.getId());
        } else {
            mTvInputTechnical.setText("");
        }

        DicModel certificate = teacherInfoModel.getCertificate();
        if (certificate != null) {
            String certificateName = certificate.getDisplayName();
            mTvInputCertification.setText(TextUtils.isEmpty(certificateName) ? "" : certificateName);
            mTvInputCertification.setTag(certificate.getId());
        } else {
            mTvInputCertification.setText("");
        }


        DicModel cadre = teacherInfoModel.getCadre();
        if (cadre != null) {
            String cadreName = cadre.getDisplayName();
            mTvInputBackbone.setText(TextUtils.isEmpty(cadreName) ? "" : cadreName);
            mTvInputBackbone.setTag(cadre.getId());
        } else {
            mTvInputBackbone.setText("");
        }

        //获奖情况
        List<DicModel> teacherPrizeList = teacherInfoModel.getTeacherPrizeList();
        StringBuffer stringBuffer = new StringBuffer();
        // Shows the first prize's name plus a total count. With items "A", "B" and "C" the rows
        // read "A" and "等3项", and an empty or null list clears both. Work history below follows
        // the same rule.
        if (teacherPrizeList == null || teacherPrizeList.size() == 0) {
            mTvInputPrizeWinning.setText(stringBuffer.append(""));
            mTvInputPrizeWinningWait.setText("");
        } else {
            mTvInputPrizeWinning.setText(stringBuffer.append(teacherPrizeList.get(0).getDisplayName()));
            mTvInputPrizeWinningWait.setText(teacherPrizeList.size() > 0 ? "等" + teacherPrizeList.size() + "项" : "");
        }
        List<DicModel> workHistoryList = teacherInfoModel.getWorkHistoryList();
        StringBuffer stringBuffer1 = new StringBuffer();
        if (workHistoryList == null || workHistoryList.size() == 0) {
            mTvInputWorkExperience.setText(stringBuffer1.append(""));
            mTvInputWorkExperienceWait.setText("");
        } else {
            mTvInputWorkExperience.setText(stringBuffer1.append(workHistoryList.get(0).getDisplayName()));
            mTvInputWorkExperienceWait.setText(workHistoryList.size() > 0 ? "等" + workHistoryList.size() + "项" : "");
        }

        //培训学习
        List<?> trainHistoryList = teacherInfoModel.getTrainHistoryList();
        // Training, research and teaching histories show only a count. Two entries give "2条培训学习",
        // and an empty or null list clears the row.
        if (trainHistoryList == null || trainHistoryList.size() == 0) {
            tvInputTrainStudy.setText("");
        } else {
            tvInputTrainStudy.setText(trainHistoryList.size() + "条培训学习");
        }

        //科研工作
        List<?> researchHistoryList = teacherInfoModel.getResearchHistoryList();
        if (researchHistoryList == null || researchHistoryList.size() == 0) {
            tvInputScientificResearchWork.setText("");
        } else {
            tvInputScientificResearchWork.setText(researchHistoryList.size() + "条科研工作");
        }

        //教研参与
        List<?> teachingHistoryList = teacherInfoModel.getTeachingHistoryList();
        if (teachingHistoryList == null || teachingHistoryList.size() == 0) {
            tvInputTeachingParticipateIn.setText("");
        } else {
            tvInputTeachingParticipateIn.setText(teachingHistoryList.size() + "条教研参与");
        }

    }
}
