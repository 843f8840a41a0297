/*
 * Shows one student leave request to a teacher and lets the teacher confirm it, delete it, open
 * the student's leave records, and record, play or delete a voice reminder attached to it.
 * onCreate registers for EventBus, binds the views and the recorder callback in initView, then
 * initData reads the intent extras and asks LeaveDetailPresenter for the detail. The presenter's
 * getStudentLeaveRecordDetail callback fills the views and refreshes the fields the click handlers
 * share: leaveId, studentId, phoneNumber, items and teacherAudioModel. Each action goes through a
 * confirm dialog to a presenter post call, whose callback shows a toast and then reloads through
 * initData, finishes the screen, or posts EventBus events. A recording is uploaded first, and only
 * the upload callback sends the audio record to the presenter.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.phone.PhoneCallUtils;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.eldevio.medialibrary.voice_recording.VoiceRecordingLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.AddLeaveAudioModel;
import melvelor.teacher.check_in_out_duty.mvp.model.ConfirmModel;
import melvelor.teacher.check_in_out_duty.mvp.model.DelModel;
import melvelor.teacher.check_in_out_duty.mvp.model.StudentLeaveRecordDetailModel;
import melvelor.teacher.check_in_out_duty.mvp.model.TeacherAudioModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.check_in_out_duty.mvp.presenter.LeaveDetailPresenter;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 请假详情页
 */
public class LeaveDetailActivity extends MVPBaseActivity<ICheckInOutDutyContract.ICheckDutyLeaveDetailView, LeaveDetailPresenter>
        implements ICheckInOutDutyContract.ICheckDutyLeaveDetailView, View.OnClickListener, ItemVoicePlay.onItemVoicePlayListener
        , EasyPermissions.PermissionCallbacks {
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReReturn, mReEdit;
    private LinearLayout mLlSelStartDate, mLlEndDate, mLlLeaveManPhone, mLlLeaveIntro, mLlDel, mLlTeacherWarn, mLlLeaveMenuWidget;
    /**
     * Read as an int in initData with default 0; the value 1 limits the top-right menu to the
     * delete entry, any other value also offers the leave records entry.
     */
    public static final String TYPE_FROM = "TYPE_FROM";//页面跳转标识
    public static final String LEAVE_ID = "LEAVE_ID";//假条Id
    public static final String SEL_CLASS_ID = "SEL_CLASS_ID";//班级Id
    private ImageViewPlus mImgStudentHeader;//学生头像
    private TextView mTvStudentName;//学生名字
    private TextView mTvStartDate;//开始日期
    private TextView mTvEndDate;//结束日期
    private TextView mTvLeaveTime;//请假时长 :天
    private TextView mTvLeaveType;//假条类型
    private ImageView mImgCallPhoneType;//打电话标识
    private TextView mTvLeaveName;//请假人姓名
    private TextView mTvLeavePhone;//请假人手机号
    private TextView tvApprovalPeople;//审批人员
    private TextView mTvLeaveIntro;//请假说明
    private ImageView mImgStartVoice;//播放声音标识
    private TextView mTvVoiceTime;//语音时长
    private Button mBtnLeaveAgree;//同意
    private RelativeLayout mReVoiceWidget;//语音段点击区域
    private VoiceRecordingLayout mVoiceRecordingLayout;//录音板块

    private int typeFrom;//类型
    /**
     * Top-right menu entries, rebuilt on each detail load; when typeFrom is 1 and the leave cannot
     * be confirmed, the array is not reassigned, so it keeps its earlier value, which is null on
     * the first load and hides the edit button.
     */
    private String[] items;
    /**
     * Set from the intent, then overwritten by the id in each loaded detail; used as the key for
     * every delete, confirm and upload request and to filter change events.
     */
    private String leaveId;//请假Id
    /**
     * Filled only from a loaded detail and passed to the leave records screen, so it is null until
     * the first detail arrives.
     */
    private String studentId;//学生Id
    /**
     * Empty or null hides the call icon and makes a tap on the phone row do nothing.
     */
    private String phoneNumber;//请假人手机号
    private String selClassId;//班级Id

    /**
     * Recreated on each edit tap; kept so that a second tap while it is showing only closes it.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * Built when a recording finishes and held until the upload callback reports success, then
     * handed to the presenter.
     */
    private AddLeaveAudioModel addLeaveAudioModel;
    //播放语音类
    private ItemVoicePlay itemVoicePlay;
    /**
     * Teacher audio from the latest detail load, null when there is none; its play flag drives the
     * icon animation and blocks confirming while it plays.
     */
    private TeacherAudioModel teacherAudioModel;

    /**
     * initView must run before initData because the detail callback writes into the views and
     * fields bound there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_check_duty_leave_detail);
        initView();
        initData();
    }

    //收到Bus
    public void onEventMainThread(EventData event) {
        // Reloads only for a record-change event whose payload equals this leaveId; other leaves
        // return early, and any exception, such as a payload that is not a String, is printed and
        // ignored.
        try {
            if (null != event && event.getStrNet().equals("TYPE_LEAVE_RECORD_CHANGE_INFORM")) {
                String strLeaveId = (String) event.getT();
                if (!strLeaveId.equals(leaveId)) return;
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on create and on every reload; the intent extras are read again each time, so leaveId
     * is reset to the intent value before the request, and missing extras default to 0 and empty
     * strings.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.typeFrom = bundle.getInt(TYPE_FROM, 0);
            this.leaveId = bundle.getString(LEAVE_ID, "");
            this.selClassId = bundle.getString(SEL_CLASS_ID, "");
        }
        // An empty class id falls back to the globally active class id.
        mPresenter.getStudentLeaveRecordDetail(
                leaveId,
                TextUtils.isEmpty(selClassId) ? GlobalVariable.getGlobalVariable().getActiveClassId() : selClassId
        );
    }

    @Override
    protected LeaveDetailPresenter createPresenter() {
        // Attaching this activity as the view lets the presenter's results come back to the
        // ICheckDutyLeaveDetailView callbacks below.
        LeaveDetailPresenter checkDutyLeaveDetailPresenter = new LeaveDetailPresenter(LeaveDetailActivity.this);
        checkDutyLeaveDetailPresenter.attachView(this);
        return checkDutyLeaveDetailPresenter;
    }

    private void initView() {
        // Title bar ids are looked up in the com.ejhttpupload resource class, the other ids in
        // this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("请假详情页");
        /* 编辑图标 */
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mImgStudentHeader = (ImageViewPlus) findViewById(R.id.img_student_header);
        mTvStudentName = (TextView) findViewById(R.id.tv_student_name);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mLlSelStartDate = (LinearLayout) findViewById(R.id.ll_sel_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mLlEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        mTvLeaveTime = (TextView) findViewById(R.id.tv_leave_time);
        mTvLeaveType = (TextView) findViewById(R.id.tv_leave_type);
        mImgCallPhoneType = (ImageView) findViewById(R.id.img_call_phone_type);
        mTvLeaveName = (TextView) findViewById(R.id.tv_leave_name);
        mTvLeavePhone = (TextView) findViewById(R.id.tv_leave_phone);
        mLlLeaveManPhone = (LinearLayout) findViewById(R.id.ll_leave_man_phone);
        mLlLeaveManPhone.setOnClickListener(this);
        tvApprovalPeople = (TextView) findViewById(R.id.tv_approval_type);
        mTvLeaveIntro = (TextView) findViewById(R.id.tv_leave_intro);
        mLlLeaveIntro = (LinearLayout) findViewById(R.id.ll_leave_intro);
        mImgStartVoice = (ImageView) findViewById(R.id.img_start_voice);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mLlDel = (LinearLayout) findViewById(R.id.ll_del);
        mLlDel.setOnClickListener(this);
        mLlTeacherWarn = (LinearLayout) findViewById(R.id.ll_teacher_warn);
        mReVoiceWidget = (RelativeLayout) findViewById(R.id.re_voice_widget);
        mReVoiceWidget.setOnClickListener(this);
        mVoiceRecordingLayout = (VoiceRecordingLayout) findViewById(R.id.voice_recording_layout);
        // The recorder's down image is hidden, so only its recording controls are shown.
        mVoiceRecordingLayout.getImgDown().setVisibility(View.GONE);
        mBtnLeaveAgree = (Button) findViewById(R.id.btn_leave_agree);
        mBtnLeaveAgree.setOnClickListener(this);
        mLlLeaveMenuWidget = (LinearLayout) findViewById(R.id.ll_leave_menu_widget);

        mVoiceRecordingLayout.setOnVoiceRecorderCallback(new VoiceRecordingLayout.OnVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, long recordTime) {
                // A missing path or a recording of zero or negative length returns early, so
                // nothing is uploaded or posted.
                if (TextUtils.isEmpty(voiceFilePath) || recordTime <= 0) return;
                addLeaveAudioModel = new AddLeaveAudioModel();
                addLeaveAudioModel.setLeaveId(leaveId);
                //上传语音
                UploadFileModel uploadFileModel = new UploadFileModel(voiceFilePath);
                // A random UUID names the file on the server with the extension reported by the
                // model, so a recorded file becomes <uuid>.<ext> under the teacher warning path,
                // and the upload URL is built from that save path.
                uploadFileModel.setServerId(UUID.randomUUID().toString());
                uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                uploadFileModel.setServerSavePath(UploadFileServerPath.PATH_CHECK_DUTY_LEAVE_TEACHER_WARN + uploadFileModel.getServerName());
                uploadFileModel.setUploadUrl(FileUploadMethod.UploadFile(uploadFileModel.getServerSavePath(), 0));
                //语音
                TeacherAudioModel teacherAudioModel = new TeacherAudioModel();
                teacherAudioModel.setId(UUID.randomUUID().toString());
                teacherAudioModel.setDynamicId(leaveId);
                teacherAudioModel.setFileSecond((int) recordTime);
                teacherAudioModel.setFilePath(uploadFileModel.getServerSavePath());
                teacherAudioModel.setFileType(3);
                teacherAudioModel.setFileName(uploadFileModel.getServerName());
                addLeaveAudioModel.setAudioFile(teacherAudioModel);
                // The upload runs first; the audio record is only sent to the presenter from
                // callBack after the server reports success.
                showLoadingProgressDialog("正在上传请稍后");
                new xUtilsUpload(uploadFileModel, callBack).xUtilsUploadFile();
            }

            @Override
            public void pleasePostRecordPermissions() {
                // Uses request code 0; the system result comes back through
                // onRequestPermissionsResult, which forwards it to EasyPermissions.
                EasyPermissions.requestPermissions(LeaveDetailActivity.this,
                        getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no branch do nothing.
        int id = view.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // Tapping edit while the menu is open only closes it; otherwise a new 90dp wide menu
            // is built from the current items.
            if (null != menuPopWindow) {
                if (menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
            }
            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String menuStr) {
                    menuPopWindow.dismiss();
                    lintMenuStr(menuStr);
                }
            }, DisplayUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, items);
            menuPopWindow.showNougatApp(view, view, 30);
        } else if (id == R.id.re_voice_widget) {//播放声音
            // Playback needs loaded teacher audio; the player is created once and reused, and each
            // tap passes it the audio id, server path and current play flag before voicePlay.
            if (null != teacherAudioModel) {
                if (itemVoicePlay == null) {
                    itemVoicePlay = new ItemVoicePlay();
                    itemVoicePlay.setItemVoicePlayListener(LeaveDetailActivity.this);
                }
                itemVoicePlay.setSourceId(teacherAudioModel.getId());
                itemVoicePlay.setSourceUrl(teacherAudioModel.getFilePath());
                itemVoicePlay.setVoicePlay(teacherAudioModel.isVoicePlay());
                itemVoicePlay.voicePlay();
            }
        } else if (id == R.id.ll_del) {//删除警告
            delWarn();
        } else if (id == R.id.btn_leave_agree) {//同意假条
            // Confirming is skipped on a fast repeated tap and while the teacher audio is playing.
            boolean isPlay = false;
            if (null != teacherAudioModel) {
                isPlay = teacherAudioModel.isVoicePlay();
            }
            if (!ClickUtils.isFastDoubleClick(R.id.btn_leave_agree) && !isPlay) {
                confirmLeave();
            }
        } else if (id == R.id.ll_leave_man_phone) {//拨打电话
            if (!TextUtils.isEmpty(phoneNumber)) {
                //拨打电话
                PhoneCallUtils.callPhone(LeaveDetailActivity.this, phoneNumber);
            }
        }
    }

    //确认假条
    private void confirmLeave() {
        // The agree button is hidden at once so it cannot be pressed again; postAddLeaveConfirm
        // shows it again if the confirmation fails.
        MyAlertDialog.showAlertDialog(LeaveDetailActivity.this, "提示：", "确认该假条?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBtnLeaveAgree.setVisibility(View.GONE);
                dialog.dismiss();
                //请求返回
                mPresenter.postAddLeaveConfirm(new ConfirmModel(leaveId, GlobalVariable.getGlobalVariable().getTeacherId()));
            }
        }).show();
    }

    /* 删除警告 */
    private void delWarn() {
        // Deletes only the teacher audio of this leave, keyed by leaveId and the current teacher
        // id; success reloads the detail so the warning row and recorder update.
        MyAlertDialog.showAlertDialog(LeaveDetailActivity.this, "提示：", "是否删除该叮嘱?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //请求返回
                DelModel delLeaveAudioModel = new DelModel();
                delLeaveAudioModel.setObjectId(leaveId);
                delLeaveAudioModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                mPresenter.postDelLeaveAudio(delLeaveAudioModel);
            }
        }).show();
    }

    // 按钮事件
    private void lintMenuStr(String menuStr) {
        // Matches the exact menu texts set in getStudentLeaveRecordDetail, so both places must use
        // identical strings; any other text does nothing.
        if (menuStr.equals("删除假条")) {
            delLeave();
        } else if (menuStr.equals("请假记录")) {//请假记录
            startActivity(new Intent(this, StudentLeaveRecordActivity.class).putExtra("STUDENT_ID", studentId));
        }
    }

    /* 删除假条 */
    private void delLeave() {
        // Deletes the whole leave; the voice area is hidden right after the request is sent,
        // whatever its result, and success closes the screen.
        MyAlertDialog.showAlertDialog(LeaveDetailActivity.this, "提示：", "确认删除该假条？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //请求返回
                DelModel delLeaveAudioModel = new DelModel();
                delLeaveAudioModel.setObjectId(leaveId);
                delLeaveAudioModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                mPresenter.postDelStudentLeave(delLeaveAudioModel);
                mReVoiceWidget.setVisibility(View.GONE);
            }
        }).show();
    }

    /* 网络返回开始 */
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
    public void clearAllVoicePlay() {

    }

    @Override
    public void getStudentLeaveRecordDetail(StudentLeaveRecordDetailModel studentLeaveRecordDetailModel) {
        if (null != studentLeaveRecordDetailModel) {
            //头像
            String headPhoto = studentLeaveRecordDetailModel.getHeadPhoto();
            // The header photo URL goes through SourceUrlLintUtils with the target view before the
            // image loader displays it.
            ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(headPhoto, mImgStudentHeader), mImgStudentHeader);
            //请假Id
            this.leaveId = studentLeaveRecordDetailModel.getLeaveId();
            //学生Id
            this.studentId = studentLeaveRecordDetailModel.getStudentId();
            //学生姓名
            String studentName = studentLeaveRecordDetailModel.getStudentName();
            mTvStudentName.setText(TextUtils.isEmpty(studentName) ? "" : studentName);
            //开始日期
            String startDate = studentLeaveRecordDetailModel.getStartDate();
            mTvStartDate.setText(TextUtils.isEmpty(startDate) ? "" : studentLeaveRecordDetailModel.getStartDate());
            //结束日期
            mTvEndDate.setText(TextUtils.isEmpty(studentLeaveRecordDetailModel.getEndDate()) ? "" : studentLeaveRecordDetailModel.getEndDate());
            //是否能确认
            int iscanConfirm = studentLeaveRecordDetailModel.getCanConfirm();
            // Example: typeFrom 1 and confirmable gives only the delete entry; typeFrom 0 and
            // confirmable gives delete and records; typeFrom 0 and not confirmable gives records
            // only.
            if(typeFrom == 1){
                if (iscanConfirm == 1) { //能操作
                    items = new String[]{"删除假条"};
                }
            }else {
                if (iscanConfirm == 1) { //能操作
                    items = new String[]{"删除假条", "请假记录"};
                } else {
                    items = new String[]{"请假记录"};
                }
            }

            // The edit button shows only when the menu has at least one entry.
            mReEdit.setVisibility(items != null ? (items.length > 0 ? View.VISIBLE : View.GONE) : View.GONE);
            String confirmTeacherName = studentLeaveRecordDetailModel.getConfirmTeacherName();
            tvApprovalPeople.setText(confirmTeacherName);

            /* 处理浮点型小数位0   eg: 2.00 or 2 显示2  2.90显示2.9  2.67显示2.67 */
            double dayCount = studentLeaveRecordDetailModel.getDayCount();
            // Example: 2.0 casts to 2 with a difference of 0 and shows 2; 2.9 differs from 2 and
            // shows 2.9; 2.67 shows 2.67.
            int intDayCount = (int) dayCount;
            String daycountStr = ((intDayCount - dayCount) == 0) ? String.valueOf(intDayCount) : String.valueOf(dayCount);
            mTvLeaveTime.setText(daycountStr);
            mTvLeaveTime.append("天");
            //请假类型   请假原因
            String leaveType = studentLeaveRecordDetailModel.getLeaveType();
            String leaveReason = studentLeaveRecordDetailModel.getLeaveReason();
            // A null type or reason is concatenated as the text null.
            mTvLeaveType.setText(leaveType + " " + leaveReason);
            //请假人姓名
            String relationName = studentLeaveRecordDetailModel.getRelationName();
            //请假人手机号
            phoneNumber = studentLeaveRecordDetailModel.getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                mImgCallPhoneType.setVisibility(View.VISIBLE);
            } else {
                mImgCallPhoneType.setVisibility(View.GONE);
            }
            mTvLeaveName.setText(TextUtils.isEmpty(relationName) ? "" : relationName);
            mTvLeavePhone.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
            //请假说明
            String leaveDes = studentLeaveRecordDetailModel.getLeaveDes();
            if (!TextUtils.isEmpty(leaveDes)) {
                mLlLeaveIntro.setVisibility(View.VISIBLE);
                mTvLeaveIntro.setText(TextUtils.isEmpty(studentLeaveRecordDetailModel.getLeaveDes()) ? "" : studentLeaveRecordDetailModel.getLeaveDes());
            } else {
                mLlLeaveIntro.setVisibility(View.GONE);
            }
            // The agree button shows only when the teacher can confirm and the leave is not yet
            // confirmed.
            mBtnLeaveAgree.setVisibility(studentLeaveRecordDetailModel.getCanConfirm() == 1 && studentLeaveRecordDetailModel.getIsConfirm() == 0 ? View.VISIBLE : View.GONE);
            //老师的语音
            this.teacherAudioModel = studentLeaveRecordDetailModel.getTeacherAudio();
            // With teacher audio, the warning row shows its length in seconds, its delete button
            // only when confirmable, and the recorder is hidden, so at most one reminder is
            // recorded.
            if (null != teacherAudioModel) {
                mLlTeacherWarn.setVisibility(View.VISIBLE);
                int fileSecond = teacherAudioModel.getFileSecond();
                mTvVoiceTime.setText(fileSecond + "s");
                mLlDel.setVisibility(iscanConfirm == 1 ? View.VISIBLE : View.GONE);
                mVoiceRecordingLayout.setVisibility(View.GONE);
            } else {//没有老师的语音
                mLlTeacherWarn.setVisibility(View.GONE);
                // Without teacher audio, recording is offered only when the leave is confirmable
                // and already confirmed.
                if (iscanConfirm == 1 && studentLeaveRecordDetailModel.getIsConfirm() == 1) {
                    mVoiceRecordingLayout.setVisibility(View.VISIBLE);
                } else {
                    mVoiceRecordingLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void postDelStudentLeave(boolean isOk, String leaveId) {
        if (isOk) {
            ToastUtils.shortToastMessage(this, "删除成功");
            EventBus.getDefault().post(new EventData<>(leaveId, "TYPE_DEL_LEAVE_INFORM"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    @Override
    public void postDelLeaveAudio(boolean isOk) {
        if (isOk) {
            ToastUtils.shortToastMessage(this, "删除成功");
            initData();
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    @Override
    public void postAddLeaveAudio(boolean isOk) {
        if (isOk) {
            ToastUtils.shortToastMessage(this, "上传成功");
            initData();
        } else {
            ToastUtils.shortToastMessage(this, "上传失败");
        }
    }

    @Override
    public void postAddLeaveConfirm(boolean isOk, String studentId) {
        if (isOk) {
            ToastUtils.shortToastMessage(this, "确认成功");
            EventBus.getDefault().post(new EventData<>(studentId, "TYPE_AFFIRM_LEAVE_INFORM"));
            EventBus.getDefault().post(new EventData<>(studentId, "TYPE_LEAVE_RECORD_CHANGE_INFORM"));
            EventBus.getDefault().post(new EventData<>(studentId, "TYPE_EVENT_CHANGE_UPCOMING_COUNT"));
        } else {
            ToastUtils.shortToastMessage(this, "确认失败");
            mBtnLeaveAgree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != itemVoicePlay) {
            itemVoicePlay.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != itemVoicePlay) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
    }

    @Override
    public void startVoicePlay(String sourceId) {
        if (null != teacherAudioModel) {
            teacherAudioModel.setVoicePlay(true);
        }
        lintVoicePlay();
    }

    @Override
    public void stopVoicePlay(String sourceId) {
        if (null != teacherAudioModel) {
            teacherAudioModel.setVoicePlay(false);
        }
        lintVoicePlay();
    }

    private void lintVoicePlay() {
        // Acts only when the play icon's drawable is an AnimationDrawable and teacher audio is
        // loaded; it starts or stops the frame animation to match the play flag.
        if (mImgStartVoice.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable voicePlayDrawable = ((AnimationDrawable) mImgStartVoice.getDrawable());
            if (null != teacherAudioModel) {
                if (teacherAudioModel.isVoicePlay()) {
                    if (null != voicePlayDrawable) {
                        voicePlayDrawable.start();
                    }
                } else {
                    if (null != voicePlayDrawable) voicePlayDrawable.stop();
                }
            }
        }
    }

    /* 上传文件回调 */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject json = new JSONObject(responseInfo.result);
                String responseStatus = json.getString("ResponseStatus");
                if (responseStatus.equals("1")) {
                    String jsonData = json.getString("Data");
                    // StringNullAdapter is registered for String fields while decoding Data.
                    Gson gs = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
                    UploadJsonDataModel uploadJsonDataModel = gs.fromJson(jsonData, UploadJsonDataModel.class);
                    // A null decoded model ends with no toast and no request, and any parse
                    // exception is only printed.
                    if (uploadJsonDataModel != null) {
                        boolean isSuccess = uploadJsonDataModel.getIsSuccess();
                        if (isSuccess) {
                            mPresenter.postAddLeaveAudio(addLeaveAudioModel);
                        } else {
                            hindLoadingProgressDialog();
                            ToastUtils.shortToastMessage("上传失败!");
                        }
                    }
                } else {
                    hindLoadingProgressDialog();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            hindLoadingProgressDialog();
            ToastUtils.shortToastMessage("上传失败!");
        }

    };

    /* 录音权限相关 */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls the granted or denied callbacks on
        // this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
