/*
 * Runs the screen where a teacher creates a live session or edits one passed in, then sends it
 * through LiveAddPresenter. An extra of 1 under FROM_TYPE selects edit mode and fills the form
 * from the parcelled AddLivingModel; any other value starts a blank form with today's date, a
 * default start and end, and the teacher as author. Both modes build the single-choice audience
 * tags and ask the presenter for the class list, whose callback sets the visible-class label and
 * decides whether NoticeDynamicQualifiedActivity can be opened for a narrower choice. The chosen
 * classes are kept in selClassSelectModels, while classSelectModels keeps the full list with
 * matching isSelected flags. The done button turns the form into one model for postAddLiving or
 * postUpdateLiving, whose success callbacks post an EventLiveData and close the screen.
 */
package melvelor.teacher.v_course.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.notice.NoticeDynamicQualifiedActivity;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.v_course.EventLiveData;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.LiveAddPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * 直播安排
 */
public class AddClassLiveActivity extends MVPBaseActivity<IVCourseContract.ILiveAddView,LiveAddPresenter> implements View.OnClickListener,IVCourseContract.ILiveAddView{
    /**
     * Extra key for the mode: 1 opens the edit form, while a missing key or missing bundle leaves
     * fromType at 0, the add form.
     */
    public static final String FROM_TYPE = "from_type";
    /**
     * Extra key for the AddLivingModel to edit; it is read only when the mode extra is 1.
     */
    public static final String ADD_LIVE_MODEL = "add_live_model";







    private EditText mEditLiveInputName;
    private LinearLayout mLlQualifiedUser;
    private LinearLayout mLlQualifiedUserBox;
    private TextView mTvQualifiedClassOrDepartment;
    private RelativeLayout mReQualifiedClassOrDepartmentBox;
    private TextView mTvSelLiveDayTime;
    private TextView mTvSelLiveStartTime;
    private TextView mTvSelLiveEndTime;
    private TextView mTvStoryAuthor;
    private EditText mEditLiveIntro;

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    /**
     * Mode read in initData: 1 is edit and anything else is add; onClick and getClassSelectList
     * branch on it.
     */
    private int fromType;
    /**
     * In edit mode, the model being edited, which lintEditPost updates in place; null in add mode,
     * where lintAddPost builds a new one.
     */
    private AddLivingModel addLivingModel;

    /**
     * Classes the session is limited to. It stays null until a class list marks some entries as
     * selected, and it is sent as an empty list when null or empty.
     */
    private ArrayList<ClassSelectModel> selClassSelectModels;
    /**
     * Set from ServerPermissionsUtils.moduleManageModule(16) before the class list request. It is
     * sent as "1" or "0", shows the school-wide label and lets the class picker open even with
     * only one class.
     */
    private boolean isManage;
    /**可见班级*/
    private ArrayList<ClassSelectModel> classSelectModels;







    /**
     * Request code for the class picker, checked in onActivityResult.
     */
    private static final int SEL_LIMIT_CLASS_TYPE = 103;
    private ImageView mImgEdt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_class_live);

        // initView must run first, because initData writes into the views that initView binds.
        initView();
        initData();
    }

    @Override
    protected LiveAddPresenter createPresenter() {
        // The presenter is attached to this activity, so its results come back through the
        // ILiveAddView callbacks below, such as getClassSelectList and postAddLiving.
        LiveAddPresenter presenter = new LiveAddPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, fromType stays 0 and the add form is used.
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            if (fromType == 1) {
                addLivingModel = bundle.getParcelable(ADD_LIVE_MODEL);
            }
        }
        if (fromType == 1){
            initEditData();
        }else {
            initAddData();
        }
    }

    private void initEditData() {
        // With no model there is nothing to fill, and the class list request below is skipped too,
        // so the class label is never set.
        if (addLivingModel == null) return;
        String liveTitle = addLivingModel.getTitle();
        mEditLiveInputName.setText(TextUtils.isEmpty(liveTitle) ? "" : liveTitle);
        // Maps the stored type to a tag label: 0 全部, 1 仅家长, 2 仅教师. Any other value gives an empty
        // string, which createLimitUserBox turns into 全部. lintLimitUser applies the reverse
        // mapping on save.
        String qualified = addLivingModel.getLimitUserType() == 0 ? "全部" : addLivingModel.getLimitUserType() == 1 ? "仅家长" : addLivingModel.getLimitUserType() == 2 ? "仅教师" : "";
        createLimitUserBox(qualified,"全部", "仅教师", "仅家长");
        String startTimeStr = addLivingModel.getStartTime();
        // The stored start holds day and time together. It is split into the day field and the
        // start field so that the pickers and the post methods can join them again.
        Date d1 = DateUtil.stringtoDate(startTimeStr,"yyyy-MM-dd HH:mm");
        String y1 = DateUtil.dateToString(d1,"yyyy-MM-dd");
        mTvSelLiveDayTime.setText(y1);
        String h1 = DateUtil.dateToString(d1,"HH:mm");
        mTvSelLiveStartTime.setText(h1);

        String endTimeStr = addLivingModel.getEndTime();
        // Only the time of the end is shown. On save the end is rebuilt with the start's day, so a
        // session always ends on the day it starts.
        Date d2 = DateUtil.stringtoDate(endTimeStr,"yyyy-MM-dd HH:mm");
        String h2 = DateUtil.dateToString(d2,"HH:mm");
        mTvSelLiveEndTime.setText(h2);

        String storyAuthor = addLivingModel.getAuthorName();
        mTvStoryAuthor.setText(TextUtils.isEmpty(storyAuthor) ? "" : storyAuthor);

        String intro = addLivingModel.getIntro();
        mEditLiveIntro.setText(TextUtils.isEmpty(intro) ? "" : intro);

        // Same class list request as in add mode. The manage flag is computed first because both
        // the request and the class label depend on it. An empty or null active class id is sent
        // as an empty string.
        if (mPresenter != null) {
            isManage = ServerPermissionsUtils.moduleManageModule(16);
            mPresenter.getClassSelectList(
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getGradeIds(),
                    TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId()) ? "" : GlobalVariable.getGlobalVariable().getActiveClassId(),
                    isManage ? "1" : "0");
        }
    }

    private void initAddData() {
        String teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
        mTvStoryAuthor.setText(TextUtils.isEmpty(teacherName) ? "" : teacherName);
        // The add form always starts on today's date.
        String selLiveDay = DateUtil.getCurrDate("yyyy-MM-dd");
        mTvSelLiveDayTime.setText(selLiveDay);

        String selStartTime = "09:30";
        // Both strings are parsed with the same HH:mm pattern, so only times of day are compared.
        // At 08:10 the start stays 09:30; at 14:05 it becomes 14:05.
        long systemTime = DateUtil.stringtoDate(selStartTime, "HH:mm").getTime();
        long systemCurrTime = DateUtil.stringtoDate(DateUtil.getCurrDate("HH:mm"), "HH:mm").getTime();
        if (systemCurrTime > systemTime){
            selStartTime = DateUtil.getCurrDate("HH:mm");
        }
        mTvSelLiveStartTime.setText(selStartTime);

        Date time = DateUtil.stringtoDate(selStartTime, "HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // The end is start plus one hour, formatted as HH:mm only, and held at 23:59 so it stays
        // on the same day: 23:30 gives 23:59.
        calendar.add(Calendar.HOUR, 1);
        String endTime = DateUtil.dateToString(calendar.getTime(),"HH:mm");
        // HH:mm strings are zero padded, so string order matches time order. An hour added past
        // midnight wraps to a smaller value such as 00:30 and is caught here.
        if (endTime.compareTo(selStartTime) < 0) endTime = "23:59";
        mTvSelLiveEndTime.setText(endTime);

        // The add form preselects 仅家长 and lays out the tags in a different order than edit mode.
        // lintLimitUser reads labels, not positions, so the order does not affect the saved type.
        createLimitUserBox("仅家长","全部", "仅家长", "仅教师");

        if (mPresenter != null) {
            // The manage flag must be set before the request, since getClassSelectList and the
            // class label read it.
            isManage = ServerPermissionsUtils.moduleManageModule(16);
            mPresenter.getClassSelectList(
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getGradeIds(),
                    TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId()) ? "" : GlobalVariable.getGlobalVariable().getActiveClassId(),
                    isManage ? "1" : "0");
        }
    }

    private void initView() {
        // The title bar views come from the com.ejhttpupload resource package, while the form
        // fields use this app's R.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mImgEdt = findViewById(R.id.img_edt);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);

        mTvTitle.setText("直播安排");
        // The right title-bar button is the done action handled in onClick.
        mTvEdit.setText("完成");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mEditLiveInputName = findViewById(R.id.edit_live_input_name);
        // 发布条件列表，用户限制身份的
        mLlQualifiedUser = findViewById(R.id.ll_qualified_user);
        mLlQualifiedUserBox = findViewById(R.id.ll_qualified_user_box);
        mTvQualifiedClassOrDepartment = findViewById(R.id.tv_qualified_class_or_department);
        // Tapping the visible-class label may open the class picker; see the check in onClick.
        mTvQualifiedClassOrDepartment.setOnClickListener(this);
        mReQualifiedClassOrDepartmentBox = findViewById(R.id.re_qualified_class_or_department_box);
        mTvSelLiveDayTime = findViewById(R.id.tv_sel_live_day_time);
        mTvSelLiveDayTime.setOnClickListener(this);
        mTvSelLiveStartTime = findViewById(R.id.tv_sel_live_start_time);
        mTvSelLiveStartTime.setOnClickListener(this);
        mTvSelLiveEndTime = findViewById(R.id.tv_sel_live_end_time);
        mTvSelLiveEndTime.setOnClickListener(this);
        mTvStoryAuthor = findViewById(R.id.tv_story_author);
        mEditLiveIntro = findViewById(R.id.edit_live_intro);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the back key both go through lintInput, so unsaved input prompts a
        // confirmation before leaving.
        switch (v.getId()){
            case com.ejhttpupload.R.id.re_return:
                lintInput();
                break;

            case com.ejhttpupload.R.id.re_edit:
                //完成
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)){
                    if (fromType == 1){
                        lintEditPost();
                    }else {
                        lintAddPost();
                    }
                }
                break;
            case R.id.tv_sel_live_day_time:
                // 选择|设置 直播日期
                selLiveDayTime();
                break;
            case R.id.tv_sel_live_start_time:
                // 选择|设置 直播开始时间
                selTvSelLiveStartTime();
                break;
            case R.id.tv_sel_live_end_time:
                // 设置 直播结束时间
                setTvSelLiveEndTime();
                break;
            case R.id.tv_qualified_class_or_department:
                // The picker opens only when there is a choice to make: more than one class, or a
                // manager. The same test decides whether initLimitClass shows the arrow icon. The
                // full list with its isSelected flags is passed so the picker can show the current
                // choice.
                if ((classSelectModels != null && classSelectModels.size() > 1) || isManage){
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("CLASS_SELECT_MODEL_TYPE", classSelectModels);
                    startActivityForResult(new Intent(AddClassLiveActivity.this, NoticeDynamicQualifiedActivity.class).putExtras(bundle), SEL_LIMIT_CLASS_TYPE);
                }
                break;
        }
    }

    /**
     * Validates the form and posts a new session. Title, start and end must be non-empty, and each
     * failure shows a toast and stops; the intro may be empty. A random UUID becomes the id, and
     * start and end are both joined to the picked day: day D with 10:00 and 11:00 gives "D 10:00"
     * and "D 11:00".
     */
    private void lintAddPost() {
        String liveTitle = mEditLiveInputName.getText().toString();
        if (TextUtils.isEmpty(liveTitle)){
            ToastUtils.shortToastMessageCenter(this, "请输入直播标题");
            return;
        }
        String liveIntro = mEditLiveIntro.getText().toString();

        String selLiveDayTime = mTvSelLiveDayTime.getText().toString();
        String selLiveStartTime = mTvSelLiveStartTime.getText().toString();

        if (TextUtils.isEmpty(selLiveStartTime)) {
            ToastUtils.shortToastMessageCenter(this, "请输入直播开始时间");
            return;
        }

        String selLiveEndTime = mTvSelLiveEndTime.getText().toString();
        if (TextUtils.isEmpty(selLiveEndTime)){
            ToastUtils.shortToastMessageCenter(this, "请输入直播结束时间");
            return;
        }

        int type = lintLimitUser();

        AddLivingModel addLivingModel = new AddLivingModel();
        String uuid = UUID.randomUUID().toString();
        addLivingModel.setId(uuid);
        addLivingModel.setTitle(liveTitle);
        addLivingModel.setLimitUserType(type);
        // With no selected classes, an empty list is sent rather than null.
        addLivingModel.setLimitClassList(selClassSelectModels == null || selClassSelectModels.size() == 0 ? new ArrayList<>() : selClassSelectModels);
        addLivingModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        addLivingModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
        addLivingModel.setStartTime(selLiveDayTime + " " + selLiveStartTime);
        addLivingModel.setEndTime(TextUtils.isEmpty(selLiveEndTime) ? " " : (selLiveDayTime + " " + selLiveEndTime));
        addLivingModel.setIntro(liveIntro);
        addLivingModel.setAuthorName(TextUtils.isEmpty(mTvStoryAuthor.getText().toString()) ? "" : mTvStoryAuthor.getText().toString());
        mPresenter.postAddLiving(addLivingModel);
    }

    /**
     * Updates the model that was passed in, in place, so it keeps its id and school. Only title,
     * audience, classes, adder, start, end and intro are written here; other fields keep their incoming
     * values. Unlike add, empty times are not checked.
     */
    private void lintEditPost() {
        // When the edit extra held no model, the done button does nothing.
        if (addLivingModel == null) return;
        String liveTitle = mEditLiveInputName.getText().toString();
        if (TextUtils.isEmpty(liveTitle)){
            ToastUtils.shortToastMessageCenter(this, "请输入直播标题");
            return;
        }

        String selLiveDayTime = mTvSelLiveDayTime.getText().toString();
        String selLiveStartTime = mTvSelLiveStartTime.getText().toString();

        String selLiveEndTime = mTvSelLiveEndTime.getText().toString();

        int type = lintLimitUser();
        addLivingModel.setTitle(liveTitle);
        addLivingModel.setLimitUserType(type);
        addLivingModel.setLimitClassList(selClassSelectModels == null || selClassSelectModels.size() == 0 ? new ArrayList<>() : selClassSelectModels);
        addLivingModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        addLivingModel.setStartTime(selLiveDayTime + " " + selLiveStartTime);
        // An empty end is sent as a single space instead of a joined date and time.
        addLivingModel.setEndTime(TextUtils.isEmpty(selLiveEndTime) ? " " : (selLiveDayTime + " " + selLiveEndTime));
        addLivingModel.setIntro(mEditLiveIntro.getText().toString());

        mPresenter.postUpdateLiving(addLivingModel);
    }

    /**
     * Opens a date-only picker that ranges from today to DateUtil.nextMonth(today, 24) and always
     * starts on today, not on the date already shown. The chosen date is written back as
     * yyyy-MM-dd, and the start and end fields are left as they are. Any exception while building
     * the picker is only printed, and no picker appears.
     */
    private void selLiveDayTime(){
        try {
            String currentDate = DateUtil.getCurrDate("yyyy-MM-dd");
            Date currDateYmd = DateUtil.stringtoDate(currentDate, "yyyy-MM-dd");
            Date maxDate = DateUtil.nextMonth(currDateYmd, 24);
            String maxDateTime = DateUtil.dateToString(maxDate, "yyyy-MM-dd");
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    //点击确定
                    Date cst = DateUtil.stringtoDate(time, "yyyy-MM-dd");
                    String cstStr = DateUtil.dateToString(cst, "yyyy-MM-dd");
                    mTvSelLiveDayTime.setText(cstStr);
                }
            }, currentDate, maxDateTime, "yyyy-MM-dd");
            customDatePicker.setIsLoop(false);
            customDatePicker.show(currentDate);
            customDatePicker.showSpecificTime(false);
            customDatePicker.setSelectedTime(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker for the start time and derives its lower bound and opening value from the
     * fields. With an empty start, the bound is 09:30, or the current time if that is later. With
     * a start already shown, a day after today allows 00:00 and opens on 09:30, while today or an
     * earlier day starts at the current time and opens there.
     */
    private void selTvSelLiveStartTime(){
        try {
            String currentDate = DateUtil.getCurrDate("yyyy-MM-dd");
            String selectBtnStartTime = mTvSelLiveStartTime.getText().toString();
            boolean isEmptyStartTime = TextUtils.isEmpty(selectBtnStartTime);
            String minTime = "09:30";
            String init = "";
            if (isEmptyStartTime){
                long systemTime = DateUtil.stringtoDate(minTime, "HH:mm").getTime();
                long systemCurrTime = DateUtil.stringtoDate(DateUtil.getCurrDate("HH:mm"), "HH:mm").getTime();
                if (systemCurrTime > systemTime){
                    minTime = DateUtil.getCurrDate("HH:mm");
                    init = DateUtil.getCurrDate("HH:mm");
                }
            }else {
                String selectTvSelLiveDayTime = mTvSelLiveDayTime.getText().toString();
                long dayTime = DateUtil.stringtoDate(selectTvSelLiveDayTime, "yyyy-MM-dd").getTime();
                long systemDateTime = DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                if (dayTime > systemDateTime){
                    minTime = "00:00";
                    init = "09:30";
                }else {
                    minTime = DateUtil.getCurrDate("HH:mm");
                    init = DateUtil.getCurrDate("HH:mm");
                }
            }
            // The picker works on full date-time strings, so both bounds are pinned to today's
            // date whatever day is chosen. Only the HH:mm part of the result is kept.
            minTime = currentDate + " " + minTime;
            init = currentDate + " " + init;

            String maxTime = currentDate + " 23:59";
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    //点击确定
                    Date cst = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm");
                    String cstStr = DateUtil.dateToString(cst, "HH:mm");
                    mTvSelLiveStartTime.setText(cstStr);

                    // Picking a start always overwrites the end with start plus one hour, held at
                    // 23:59. Example: 22:45 gives 23:45, and 23:30 gives 23:59.
                    Date time1 = DateUtil.stringtoDate(mTvSelLiveStartTime.getText().toString(), "HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(time1);
                    calendar.add(Calendar.HOUR, 1);
                    String endTime = DateUtil.dateToString(calendar.getTime(),"HH:mm");
                    if (endTime.compareTo(cstStr) < 0) endTime = "23:59";
                    mTvSelLiveEndTime.setText(endTime);
                }
            }, minTime, maxTime, "yyyy-MM-dd HH:mm");
            customDatePicker.setIsLoop(false);
            customDatePicker.show(init,"yyyy-MM-dd HH:mm");
            customDatePicker.showSpecificHour(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an HH:mm picker for the end, bounded below by the start (or 09:30 when no start is
     * set) and above by 23:59, so an end before the start cannot be picked. It opens on the
     * current end, or on the start when the end is earlier: start 10:00 with end 09:00 opens on
     * 10:00.
     */
    private void setTvSelLiveEndTime(){
        try {
            String selStartTime = mTvSelLiveStartTime.getText().toString();
            boolean isStartTimeEmpty = TextUtils.isEmpty(selStartTime);
            String minTime = isStartTimeEmpty ? "09:30" : selStartTime;
            String selEndTime = mTvSelLiveEndTime.getText().toString();
            String init = "";
            if (TextUtils.isEmpty(selStartTime)){
                init = "09:30";
            }else {
                long startDateTime = DateUtil.stringtoDate(selStartTime, "HH:mm").getTime();
                long endDateTime = DateUtil.stringtoDate(selEndTime, "HH:mm").getTime();
                if (endDateTime < startDateTime){
                    init = selStartTime;
                }else {
                    init = selEndTime;
                }
            }
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    //点击确定
                    Date cst = DateUtil.stringtoDate(time, "HH:mm");
                    String cstStr = DateUtil.dateToString(cst, "HH:mm");
                    mTvSelLiveEndTime.setText(cstStr);
                }
            }, minTime, "23:59", "HH:mm");
            customDatePicker.setIsLoop(false);
            customDatePicker.show(init,"HH:mm");
            customDatePicker.showSpecificHour(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as one given view has non-empty text; a null or empty array gives
     * false.
     */
    private boolean isInput(TextView ... inputs){
        boolean isText = false;
        if (inputs == null || inputs.length == 0)
            return isText;
        for (TextView edt : inputs) {
            String e = edt.getText().toString();
            if (!TextUtils.isEmpty(e)){
                isText = true;
                break;
            }
        }
        return isText;
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity is not closed directly; lintInput
        // decides whether to confirm first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lintInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the screen, asking first when the title or the end time has text; the day, start and
     * intro are not checked. Only the dialog's confirm button finishes the activity.
     */
    private void lintInput(){
        boolean inputEdt = isInput(mEditLiveInputName,mTvSelLiveEndTime);
        //返回键
        if (inputEdt){
            AlertDialog dialog = MyAlertDialog.showAlertDialog(this, "提示", "还没保存确认返回?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            MyAlertDialog.lintAlertDialogWindows(this,dialog);
        }else {
            finish();
        }
    }

    /**
     * Rebuilds the audience tags as a single-choice group. Each tag stores its selection as a
     * Boolean view tag, which lintLimitUser later reads; the tag whose label equals defaultStr,
     * ignoring case, starts selected with white text, and the others get dark text. Removing old
     * children first leaves the row holding only these TextViews, which the click handler and
     * lintLimitUser cast to TextView.
     */
    private void createLimitUserBox(String defaultStr ,String ...tv) {
        mLlQualifiedUser.removeAllViews();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER;
        llp.setMargins(DisplayUtils.dp2px(this, 10), 0, 0, 0);
        for (String s : tv) {
            TextView textView = new TextView(this);
            textView.setText(s);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setBackgroundResource(R.drawable.selector_notice_dynamic_limit_user_tag_bg);
            textView.setPadding(DisplayUtils.dp2px(this, 13), DisplayUtils.dp2px(this, 6), DisplayUtils.dp2px(this, 13), DisplayUtils.dp2px(this, 6));
            textView.setGravity(Gravity.CENTER);
            // An empty default means 全部, so edit mode with an unknown stored type selects 全部.
            if (TextUtils.isEmpty(defaultStr)) defaultStr = "全部";
            if (s.equalsIgnoreCase(defaultStr)) {
                textView.setTag(true);
                textView.setSelected(true);
            }else {
                textView.setTag(false);
                textView.setSelected(false);
                textView.setTextColor(Color.parseColor("#222222"));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = textView.getTag();
                    if (tag != null && tag instanceof Boolean){
                        boolean currTag = (boolean) tag;
                        // Tapping the tag that is already selected does nothing, so one tag stays
                        // selected. Tapping another tag clears every tag and then selects this
                        // one.
                        if (!currTag){
                            int childCount = mLlQualifiedUser.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                TextView childAt = (TextView) mLlQualifiedUser.getChildAt(i);
                                childAt.setTag(false);
                                childAt.setSelected(false);
                                childAt.setTextColor(Color.parseColor("#222222"));
                            }
                            textView.setTag(true);
                            textView.setSelected(true);
                            textView.setTextColor(Color.WHITE);
                        }

                    }
                }
            });
            mLlQualifiedUser.addView(textView, llp);
        }
    }

    /**
     * Finds the first tag whose Boolean view tag is true and maps its label using the rule below.
     * With no selected tag or an unmatched label, the result stays 0.
     */
    private int lintLimitUser() {
        int type = 0;
        //限制能看的人  0是全部，1是仅家长，2是仅教师
        int childCount = mLlQualifiedUser.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) mLlQualifiedUser.getChildAt(i);
            Object tag = tv.getTag();
            if (tag != null && tag instanceof Boolean) {
                boolean currTag = (boolean) tag;
                if (currTag){
                    String text = tv.getText().toString();
                    switch (text) {
                        case "全部":
                            type = 0;
                            break;
                        case "仅教师":
                            type = 2;
                            break;
                        case "仅家长":
                            type = 1;
                            break;
                    }
                    break;
                }

            }
        }
        return type;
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
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String des) {

    }

    /**
     * Posts LIVE_ADD_SUCCESS and closes the screen only when isSuccess is true.
     */
    @Override
    public void postAddLiving(boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new EventLiveData("LIVE_ADD_SUCCESS"));
            finish();
        }
    }



    /**
     * Presenter callback with the classes this teacher may target. The list is stored first,
     * because the label methods and the picker read it. In edit mode with saved class limits, the
     * saved list sets the selection and its flags are copied onto the stored list. Otherwise the
     * stored list's own isSelected flags decide, and an empty or null list shows a dialog that
     * closes the screen.
     */
    @Override
    public void getClassSelectList(ArrayList<ClassSelectModel> classSelectModels) {
        this.classSelectModels = classSelectModels;
        if (fromType == 1 && addLivingModel != null && addLivingModel.getLimitClassList() != null && addLivingModel.getLimitClassList().size() > 0) {
            lintSelLimitClass((ArrayList<ClassSelectModel>) addLivingModel.getLimitClassList());
        }else {
            initClassSelectList(this.classSelectModels);
        }
    }

    /**
     * On success, shows a toast, posts LIVE_DETAIL_UPDATE and closes the screen; a failed update
     * leaves the form open.
     */
    @Override
    public void postUpdateLiving(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.shortToastMessageCenter(this, "修改成功");
            EventBus.getDefault().post(new EventLiveData("LIVE_DETAIL_UPDATE"));
            finish();
        }
    }


    /**
     * 生成：可见班级
     */
    private void initClassSelectList(ArrayList<ClassSelectModel> classSelectModels) {
        if (classSelectModels != null && classSelectModels.size() > 0) {
            // Sorting uses ClassSelectModel's own ordering and reorders the stored list itself,
            // since the caller passes the field.
            Collections.sort(classSelectModels);
            initLimitClass(classSelectModels);
        }else {
            AlertDialog mAlertDialog = new melvelor.teacher.common.widget.MyAlertDialog().showAlertConfirmDialog(this, "提示：", "暂无新增权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            // The dialog cannot be cancelled, so its button, which finishes the activity, is the
            // only way out.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }
    }

    /**
     * Managers see "全园可见" and a single class shows "全班级可见". The arrow appears for managers and when
     * there is more than one class. Entries flagged isSelected == 1 are appended to selClassSelectModels
     * without clearing it first.
     */
    private void initLimitClass(ArrayList<ClassSelectModel> classSelectModels) {
        //可以直接拿教师权限模块判断，若没有管家权限只能看到的班级情况
        if (isManage) {
            mTvQualifiedClassOrDepartment.setText("全园可见");
            Drawable drawableR = getResources().getDrawable(R.drawable.icon_item_next);
            drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawableR, null);
        } else if (classSelectModels != null && classSelectModels.size() == 1) {
            mTvQualifiedClassOrDepartment.setText("全班级可见");
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
        }
        if (classSelectModels != null && classSelectModels.size() > 0) {
            //selClassSelectModels 只有老师有多个班级权限的时候才需要设置
            if (classSelectModels.size() > 1 || isManage) {
                Drawable drawableR = getResources().getDrawable(R.drawable.icon_item_next);
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawableR, null);
            } else {
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
            }
            // The label set just above is the fallback name. Each selected class with a non-empty
            // name replaces it, so the last one wins: selected A, B and C gives "C等3个班级".
            String className = mTvQualifiedClassOrDepartment.getText().toString();
            int count = 0;
            for (int i = 0; i < classSelectModels.size(); i++) {
                int isSelected = classSelectModels.get(i).getIsSelected();
                if (isSelected == 1) {
                    if (selClassSelectModels == null) {
                        selClassSelectModels = new ArrayList<>();
                    }
                    selClassSelectModels.add(classSelectModels.get(i));
                    if (!TextUtils.isEmpty(classSelectModels.get(i).getClassName())) {
                        className = classSelectModels.get(i).getClassName();
                    }
                    count++;
                }
            }
            if (count > 1) {
                mTvQualifiedClassOrDepartment.setText(className + "等" + count + "个班级");
            } else if (count == 1) {
                mTvQualifiedClassOrDepartment.setText(className);
            } else if (count == 0) {
                // With nothing selected, the selection list becomes empty, and the post methods
                // send it as an empty class limit.
                mTvQualifiedClassOrDepartment.setText("全园可见");
                selClassSelectModels = new ArrayList<>();
                // 当全删除掉,默认全删除变更成所有班级均不选中
                for (int i = 0; i < this.classSelectModels.size(); i++) {
                    this.classSelectModels.get(i).setIsSelected(0);
                }
            }
        }
    }

    /*
     * 选择班级回调
     * */
    private void lintSelLimitClass(ArrayList<ClassSelectModel> classSelectModels) {
        //可以直接拿教师权限模块判断，若没有管家权限只能看到的班级情况
        if (isManage) {
            // Called with the saved edit list or with the picker's result. A null or empty list
            // changes at most the manager label and keeps the current selection.
            mTvQualifiedClassOrDepartment.setText("全园可见");
            Drawable drawableR = getResources().getDrawable(R.drawable.icon_item_next);
            drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawableR, null);
        } else if (classSelectModels != null && classSelectModels.size() == 1) {
            mTvQualifiedClassOrDepartment.setText("全班级可见");
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
        }
        // Unlike initLimitClass, the selection list is cleared and rebuilt from the given list, so
        // each pick replaces the previous one. The label uses the first selected class with a
        // non-empty name: A, B and C gives "A等3个班级".
        if (classSelectModels != null && classSelectModels.size() > 0) {
            // selClassSelectModels 只有老师有多个班级权限的时候才需要设置
            if (selClassSelectModels == null) {
                selClassSelectModels = new ArrayList<>();
            }
            selClassSelectModels.clear();
            if (classSelectModels.size() > 1 || isManage) {
                Drawable drawableR = getResources().getDrawable(R.drawable.icon_item_next);
                drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawableR, null);
            } else {
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
            }
            int count = 0;
            String className = "";
            for (int i = 0; i < classSelectModels.size(); i++) {
                int isSelected = classSelectModels.get(i).getIsSelected();
                if (isSelected == 1) {
                    if (TextUtils.isEmpty(className)) {
                        className = classSelectModels.get(i).getClassName();
                    }
                    selClassSelectModels.add(classSelectModels.get(i));
                    count++;
                }
            }
            if (count > 1) {
                mTvQualifiedClassOrDepartment.setText(className + "等" + count + "个班级");
            } else if (count == 1) {
                mTvQualifiedClassOrDepartment.setText(className);
            } else if (count == 0) {
                mTvQualifiedClassOrDepartment.setText("全园可见");
                selClassSelectModels = new ArrayList<>();
                // 当全删除掉,默认全删除变更成所有班级均不选中
                for (int i = 0; i < this.classSelectModels.size(); i++) {
                    this.classSelectModels.get(i).setIsSelected(0);
                }
            }


            // The stored full list is then synced to this choice. All its flags are cleared and
            // set again for entries whose classId matches a selected class, matched by id rather
            // than by object, so the next picker opening shows this choice. Each selected entry
            // needs a non-null classId here.
            if (count > 0) {
                //统一处理clazz item
                for (ClassSelectModel classSelectModel : this.classSelectModels) {
                    classSelectModel.setIsSelected(0);
                }
                for (ClassSelectModel classSelectModel : classSelectModels) {
                    int isSelected = classSelectModel.getIsSelected();
                    if (isSelected == 1) {
                        String classId = classSelectModel.getClassId();
                        for (ClassSelectModel selectModel : this.classSelectModels) {
                            if (classId.equals(selectModel.getClassId())){
                                selectModel.setIsSelected(1);
                            }
                        }
                    }
                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the picker, leave the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEL_LIMIT_CLASS_TYPE:
                    lintLimitClass(data);
                    break;
            }
        }
    }


    /**
     * Pulls the picked classes from the SEL_LIMIT_CLASS extra. Missing data or extras are ignored,
     * while the list itself is handed on even when absent.
     */
    private void lintLimitClass(@Nullable Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<ClassSelectModel> selLimitClass = extras.getParcelableArrayList("SEL_LIMIT_CLASS");
                lintSelLimitClass(selLimitClass);
            }
        }
    }
}
