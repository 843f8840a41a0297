/*
 * Form screen for creating a teaching-research session from a theme, a description, picked
 * teachers and a picked host, with voice dictation into the description field. Picks come back
 * from SelTeachingTeacherActivity and SelTeachingCompereActivity through onActivityResult. They
 * are kept in fields that the publish click validates and merges into one AddTeachingModel for the
 * presenter. Speech events arrive in onEvent and write only into mFocusEditText, which
 * onFocusChange sets and clears; mHashMap keeps each field's text from before dictation. A
 * successful upload, reported through a TeachingView callback, posts an EventBus event and closes
 * the screen.
 */
package melvelor.teacher.teaching.period_teaching;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.speech.EventListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.teaching.mvp.model.AddTeachingModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own speech EventListener, focus listener and permission callback target.
 * This lets the recognizer, focus changes and permission results all reach the shared fields
 * below.
 */
public class AddTeachingActivity extends BaseActivity implements View.OnClickListener, EventListener, View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * 选择教师
     */
    private final static int RESULT_SEL_TEACHER = 101;

    /**
     * 选择主持人
     */
    private final static int RESULT_SEL_COMPERE = 102;
    /**
     * Assigned in initApiCallBack during onCreate. The publish click still null-checks it before
     * use.
     */
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private RelativeLayout mReReturn, mReSelTeachingTeacher, mReSelTeachingAuthor, mReTitle;
    private TextView mCloudTxtTitle, mTvMenu, mTvSelTeacher, mTvSelCompere;
    private EditText mEditTeachingTheme, mEditTeachingIntro;
    /**
     * 当前操作的输入框
     */
    private EditText mFocusEditText;

    /**
     * 语音转单文布局
     */
    private VoiceConversionLayout mReVoiceConversion;

    /**
     * 软件盘是否显示
     */
    private boolean isKeyBord;

    /**
     * 各输入框在语音识别前已有的文本
     */
    private HashMap<EditText, String> mHashMap;

    /**
     * 被选择的教师集合
     */
    private ArrayList<DicModel> dicTeacherModels;

    /**
     * 管理员
     */
    private ArrayList<DicModel> dicAdmins;

    /**
     * 被选择的主持人集合
     */
    private ArrayList<DicModel> dicTeachingCompereModels;

    /**
     * 工作室ID
     */
    public static final String STUDIO_ID = "STUDIO_ID";

    /**
     * 工作室ID
     */
    private String studioId;

    public AddTeachingActivity() {
        // Created here so that onEvent can read and write it before any other setup runs.
        mHashMap = new HashMap<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_add_teaching);
        // Views are bound first so that the voice layout and focused field exist before the
        // recognizer is initialised with this activity, which implements the speech EventListener.
        initView();
        VoiceConversionUtils.getInstance(this).init(this, this);
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时需要释放识别资源。
        VoiceConversionUtils.getInstance(this).onDestroy(this);
    }

    private void initApiCallBack() {
        // Anonymous TeachingView overriding only postAddTeaching; every other presenter result is
        // ignored. On success it toasts, posts "TYPE_ADD_TEACHING_SUCCESS" on EventBus and
        // finishes. On failure it only toasts, keeping the form filled so the user can publish
        // again.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {
            @Override
            public void postAddTeaching(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.longToastMessage(AddTeachingActivity.this, "上传成功");
                    EventBus.getDefault().post(new EduEventData<>("TYPE_ADD_TEACHING_SUCCESS"));
                    finish();
                } else {
                    ToastUtils.longToastMessage(AddTeachingActivity.this, "上传失败");
                }
            }
        });
    }

    private void initData() {
        // With no extras at all, studioId stays null. If extras exist but lack the key, getString
        // returns "" instead. Either value is forwarded unchanged to the pickers and the model.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studioId = bundle.getString(STUDIO_ID, "");
        }
    }

    private void initView() {
        // The title-bar views use ids from the com.ejhttpupload R class, while the form fields use
        // this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mCloudTxtTitle.setText(getResources().getString(R.string.sponsor_teaching));
        mTvMenu = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvMenu.setText(getResources().getString(R.string.push));
        mReTitle = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setVisibility(View.VISIBLE);
        mEditTeachingTheme = (EditText) findViewById(R.id.edit_teaching_theme);
        mReSelTeachingTeacher = (RelativeLayout) findViewById(R.id.re_sel_teaching_teacher);
        mReSelTeachingAuthor = (RelativeLayout) findViewById(R.id.re_sel_teaching_author);
        mEditTeachingIntro = (EditText) findViewById(R.id.edit_teaching_intro);
        mReSelTeachingTeacher.setOnClickListener(this);
        mReSelTeachingAuthor.setOnClickListener(this);
        mTvSelTeacher = (TextView) findViewById(R.id.tv_sel_teacher);
        mTvSelCompere = (TextView) findViewById(R.id.tv_sel_compere);
        mReTitle.setOnClickListener(this);
        mReVoiceConversion = (VoiceConversionLayout) findViewById(R.id.re_voice_conversion);
        // Only the description field gets focus tracking, so dictation can never target the theme
        // field.
        mEditTeachingIntro.setOnFocusChangeListener(this);

        // Tracks keyboard visibility for onFocusChange. When the keyboard hides, the voice panel
        // hides as well.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mReVoiceConversion.hideVoiceConversion();
            }
        });

        mReVoiceConversion.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                // Without RECORD_AUDIO it requests the permission with request code 0, which
                // onPermissionsDenied checks. onPermissionsGranted is empty, so after a grant
                // recognition begins only on the next conversionStart.
                if (EasyPermissions.hasPermissions(AddTeachingActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddTeachingActivity.this).start();
                } else {
                    EasyPermissions.requestPermissions(AddTeachingActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils
                        .getInstance(AddTeachingActivity.this)
                        .stop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_sel_teaching_teacher:
                // Sends the studio id and the current teacher selection, which is null before the
                // first pick. The host picker below receives only the studio id.
                Intent intent = new Intent(this, SelTeachingTeacherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(STUDIO_ID, studioId);
                Bundle selTeacherBundle = new Bundle();
                selTeacherBundle.putParcelableArrayList("SEL_TEACHER_MODEL_TYPE", dicTeacherModels);
                intent.putExtras(selTeacherBundle);
                startActivityForResult(intent, RESULT_SEL_TEACHER);
                break;

            case R.id.re_sel_teaching_author:
                Intent comperIntent = new Intent(this, SelTeachingCompereActivity.class);
                comperIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                comperIntent.putExtra(STUDIO_ID, studioId);

                startActivityForResult(comperIntent, RESULT_SEL_COMPERE);
                break;

            case com.ejhttpupload.R.id.re_edit:
                //上传
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    // Validation runs in a fixed order: theme, description, teachers, host. The
                    // first failure toasts and breaks out, so no request is sent.
                    String teachingTheme = mEditTeachingTheme.getText().toString();
                    if (TextUtils.isEmpty(teachingTheme)) {
                        ToastUtils.longToastMessage(this, "请输入教研主题");
                        break;
                    }

                    String teachingIntro = mEditTeachingIntro.getText().toString();
                    if (TextUtils.isEmpty(teachingIntro)) {
                        ToastUtils.longToastMessage(this, "请输入教研描述");
                        break;
                    }

                    if (dicTeacherModels == null || dicTeacherModels.size() == 0) {
                        ToastUtils.longToastMessage(this, "选择教师");
                        break;
                    }

                    if (dicTeachingCompereModels == null || dicTeachingCompereModels.size() == 0) {
                        ToastUtils.longToastMessage(this, "选择主持人");
                        break;
                    }

                    AddTeachingModel addTeachingModel = new AddTeachingModel();
                    // The adder is taken from the global teacher id, not from the form.
                    addTeachingModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addTeachingModel.setTeachingName(teachingTheme);
                    addTeachingModel.setContent(teachingIntro);
                    addTeachingModel.setStudioId(studioId);
                    // One combined list in this order: teachers, then admins if present, then
                    // hosts. It is not de-duplicated, so someone picked as both teacher and host
                    // appears twice. For example, 3 teachers, 1 admin and 1 host give 5 entries.
                    // The size check always passes here because an empty teacher list was rejected
                    // above.
                    ArrayList<DicModel> teachers = new ArrayList<>();
                    //教师 和 管理员
                    teachers.addAll(dicTeacherModels);
                    if (dicAdmins != null && teachers.size() > 0) {
                        teachers.addAll(dicAdmins);
                    }
                    //主持人
                    teachers.addAll(dicTeachingCompereModels);
                    addTeachingModel.setTeacherList(teachers);
                    if (iCloudTeachingPresenter != null) {
                        iCloudTeachingPresenter.postAddTeaching(addTeachingModel);
                    }
                }
                break;

            case com.ejhttpupload.R.id.re_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker keeps the earlier selection and label.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEL_TEACHER:
                    lintSelTeachingTeacher(data);
                    break;

                case RESULT_SEL_COMPERE:
                    lintSelTeachingCompere(data);
                    break;
            }
        }
    }

    /**
     * 选择主持人回调
     */
    private void lintSelTeachingCompere(@Nullable Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The whole host selection is replaced. If the bundle lacks the key, the list
                // becomes null and the label clears. The label shows only the first host's display
                // name, even when more were returned.
                dicTeachingCompereModels = bundle.getParcelableArrayList("SEL_TEACHING_DIC");
                if (dicTeachingCompereModels != null && dicTeachingCompereModels.size() > 0) {
                    String name = dicTeachingCompereModels.get(0).getDisplayName();
                    mTvSelCompere.setText(name);
                } else {
                    mTvSelCompere.setText("");
                }
            }
        }
    }

    /**
     * 选择老师回调
     */
    private void lintSelTeachingTeacher(@Nullable Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The whole teacher selection is replaced, and the label shows a count. For
                // example, 3 picks give "3人", and an empty or missing list clears it.
                dicTeacherModels = bundle.getParcelableArrayList("SEL_TEACHING_DIC");
                if (dicTeacherModels != null && dicTeacherModels.size() > 0) {
                    String name = dicTeacherModels.size() + "人";
                    mTvSelTeacher.setText(name);
                } else {
                    mTvSelTeacher.setText("");
                }
                // Admins are read from the same result every time, so a result without this key
                // resets dicAdmins to null.
                dicAdmins = bundle.getParcelableArrayList("SEL_TEACHING_ADMINS");
            }
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        try {
            // With no focused description field, every event is ignored, including the asr.exit
            // restart handling below.
            if (mFocusEditText == null) {
                return;
            }
            if (name.equals("asr.loaded")) {
                // 引擎加载完成回调
            } else if (name.equals("asr.unloaded")) {
                // 引擎关闭完成回调
            } else if (name.equals("asr.ready")) {
            } else if (name.equals("asr.begin")) {
                //开始识别
                String hintText = mFocusEditText.getText().toString();
                // Records the field's current text as the base for this round of recognition.
                mHashMap.put(mFocusEditText, hintText);
            } else if (name.equals("asr.end")) {
                //结束说话。
            } else if (name.equals("asr.partial")) {
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] results = recogResult.getResultsRecognition();
                    if (mFocusEditText != null) {
                        if (!mHashMap.containsKey(mFocusEditText)) {
                            // Captures a base if asr.begin was not seen for this field, so the
                            // existing text is not lost.
                            mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                        }
                        if (recogResult.isFinalResult()) {
                            // A final result commits the text. For example, base "Plan: " plus
                            // final "review" gives "Plan: review", which then becomes the new base
                            // for the next utterance.
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                            String hintText = mFocusEditText.getText().toString();
                            mHashMap.put(mFocusEditText, hintText);
                        } else if (recogResult.isPartialResult()) {
                            // A partial result replaces the previous partial without updating the
                            // base. For example, base "Plan: " shows "Plan: rev", then "Plan:
                            // review", never "Plan: revreview".
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                        } else if (recogResult.isNluResult()) {
                        }
                    }
                }
            } else if (name.equals("asr.finish")) {
                //短语音，本轮识别结束回调
            } else if (name.equals("asr.long-speech.finish")) {
                //长语音，整体识别结束回调
            } else if (name.equals("asr.exit")) {
                //语音输入结束.。
                if (!mReVoiceConversion.isDown()) {
                    // When the voice layout's isDown() reports false, recognition is paused with
                    // onPuse. When it reports true, recognition restarts, so dictation continues
                    // across utterances.
                    VoiceConversionUtils.getInstance(this).onPuse();
                }

                if (mReVoiceConversion.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }

            } else if (name.equals("asr.volume")) {

            } else if (name.equals("asr.audio")) {
                // 暂时只有音频流
            }
        } catch (Exception e) {
            // Any exception is caught and only logged, such as an empty results array on a partial
            // or final event.
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (hasFocus) {
                //获取焦点
                mFocusEditText = (EditText) v;
                // With the keyboard up, the voice panel is shown for the description field. With
                // it down, the box is hidden instead.
                if (isKeyBord) {
                    if (mFocusEditText == mEditTeachingIntro) {
                        mReVoiceConversion.showVoiceConversion();
                    } else {
                        mReVoiceConversion.hideVoiceConversion();
                    }
                } else {
                    mReVoiceConversion.hideVoiceConversionBox();
                }
            } else {
                //失去焦点
                mFocusEditText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Reports to BaseActivity that swipe-back is not supported on this form.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Code 0 is the request made in conversionStart. Other codes, or an empty denial list,
        // show nothing.
        if (requestCode == 0 && perms.size() > 0) {
            String denied = "";
            // A message is chosen only when RECORD_AUDIO is among the denied permissions. Any
            // other denied permission leaves it empty, and then no dialog appears.
            for (String permission : perms) {
                switch (permission) {
                    case Manifest.permission.RECORD_AUDIO:
                        denied = getString(R.string.go_storage_location_rationale);
                        break;
                }
            }

            // Cancel closes the dialog. "去设置" opens this app's system settings page and finishes
            // the activity, discarding the form.
            if (!TextUtils.isEmpty(denied)) {
                new MyAlertDialog()
                        .showAlertDialog(this, "提示：", denied, "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                .setData(Uri.fromParts("package", getPackageName(), null)));
                                        finish();
                                    }
                                }).show();
            }
        }
    }
}
