/*
 * A screen where a teacher writes a teaching reflection and submits it, either as a new note or as
 * an edit of an existing one, with speech recognition that adds dictated text to the focused input
 * box. The intent extras read in initData set the mode. The confirm tap then sends either an
 * update request or an add request through the presenter, and its success callbacks post an
 * EventBus event and close the screen. Recognition events arrive in onEvent. The keyboard
 * listener, the focus listener and the voice layout share isKeyBord and mFocusEditText to decide
 * when the voice button shows. The microphone permission is checked before recognition starts, and
 * a denial can lead to the app's settings page.
 */
package melvelor.teacher.teaching.teaching_reflection;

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
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.teaching.mvp.model.AddTeachNoteModel;
import melvelor.teacher.teaching.mvp.model.UpdateTeachNoteModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingReflectionContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingReflectionPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增/编辑教学反思
 */
public class AddTeachingReflectionActivity extends BaseActivity implements View.OnClickListener, ITeachingReflectionContract.ITeacherReflectionAddView, EventListener, View.OnFocusChangeListener , EasyPermissions.PermissionCallbacks{

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private EditText mEditInputReflection;
    private TeachingReflectionPresenter teachingReflectionPresenter;
    /**
     * A value of 1 means editing an existing note; any other value, including the default 0 when
     * the extra is absent, is treated as adding.
     */
    private int fromType;
    /**
     * Set only in edit mode; when it is non-empty, the confirm tap sends an update instead of an
     * add.
     */
    private String noteId;
    private String noteContent;
    /**
     * In add mode, the activity the new note is attached to; the confirm button is made visible
     * only when it is non-empty.
     */
    private String weekActivityId;
    private String addNoteId; // 新增时的反思id，同一界面只生成一次
    /**
     * Keys for the intent extras read in initData: FROM_TYPE picks the mode, then NOTE_ID and
     * NOTE_CONTENT apply to editing and WEEK_ACTIVITY_ID applies to adding.
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String NOTE_ID = "NOTE_ID";
    public static final String NOTE_CONTENT = "NOTE_CONTENT";
    public static final String WEEK_ACTIVITY_ID = "WEEK_ACTIVITY_ID";
    /**
     * Null while no input has focus; recognition results are written into this box, and
     * keyboard-show leaves the voice button hidden while it is null.
     */
    private EditText mFocusEditText; // 当前输入框
    private HashMap<EditText, String> mHashMap = new HashMap<>(); // 保存各输入框已有的文字，识别结果拼接在其后
    /**
     * Tracks soft keyboard visibility from the keyboard listener, and onFocusChange reads it to
     * choose between showing the voice button and hiding its box.
     */
    private boolean isKeyBord = false;
    private VoiceConversionLayout mVoiceLayout; // 语音布局


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teaching_reflection);
        // initView must run before initData, because initData writes the title, content and
        // confirm visibility into the views looked up here.
        initView();
        // 语音转换
        VoiceConversionUtils.getInstance( this).init(this, this);
        // onClick returns early if the presenter is still null, so this must run before any
        // confirm tap can be handled.
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the voice conversion instance set up in onCreate with this activity as
        // listener.
        VoiceConversionUtils.getInstance( this).onDestroy(this);
    }

    private void initData(){
        Bundle bundle = this.getIntent().getExtras();
        // With no extras nothing changes: fromType stays 0, noteId stays null, the title keeps the
        // add text set in initView, and the confirm button keeps its layout visibility.
        if ( bundle != null ){
            fromType = bundle.getInt(FROM_TYPE , 0);
            if ( fromType == 1 ){ // 修改
                noteId = bundle.getString(NOTE_ID , "");
                noteContent = bundle.getString(NOTE_CONTENT , "");
                // Prefills the input with the existing note text so the teacher edits rather than
                // retypes it.
                mEditInputReflection.setText(noteContent);
                mTvTitle.setText("编辑教学反思");
                // Without a note id there is nothing to update, so the confirm button is only
                // shown when one was passed.
                if ( !TextUtils.isEmpty(noteId) ){
                    mReEdit.setVisibility( View.VISIBLE );
                }
            }
            else { // 新增
                mTvTitle.setText("新增教学反思");
                weekActivityId = bundle.getString(WEEK_ACTIVITY_ID , "");
                if ( !TextUtils.isEmpty( weekActivityId ) ){
                    mReEdit.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    /**
     * 集成界面回调
     */
    private void initApiCallBack() {
        teachingReflectionPresenter = new TeachingReflectionPresenter(this, this);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText( "新增教学反思");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText( "确定");
        // The confirm label is recoloured here; its container's visibility is decided later in
        // initData.
        mTvEdit.setTextColor( Color.parseColor("#16A8A7") );
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mEditInputReflection = (EditText)findViewById( R.id.edit_input_reflection );
        mEditInputReflection.setOnFocusChangeListener(this); // 焦点变更监听事件
        mVoiceLayout = (VoiceConversionLayout)findViewById( R.id.speech_layout_bottom );

        // 监听键盘显示或隐藏
        SoftKeyBoardListener.setListener(AddTeachingReflectionActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) { // 键盘显示时，有焦点输入框则显示语音按钮
                isKeyBord = true;
                // The keyboard can open with no input focused; in that case the voice button stays
                // hidden.
                if (mFocusEditText == null) return;
                mVoiceLayout.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) { // 键盘隐藏时，隐藏语音按钮
                isKeyBord = false;
                // Hiding does not depend on focus, so the voice button never stays visible once
                // the keyboard closes.
                mVoiceLayout.hideVoiceConversion();
            }
        });

        // 语音转换布局回调接口
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() { // 开始转换文字
                // Recognition starts only if the microphone permission is already held; otherwise
                // the permission is requested with code 0, which onPermissionsDenied checks for.
                if ( EasyPermissions.hasPermissions(AddTeachingReflectionActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    //已经获得麦克风录音权限
                    VoiceConversionUtils.getInstance( AddTeachingReflectionActivity.this).start();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(AddTeachingReflectionActivity.this, getString(R.string.please_permissions_audio),
                            0 , Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() { // 结束转换文字
                VoiceConversionUtils.getInstance(AddTeachingReflectionActivity.this).stop();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ( id == com.ejhttpupload.R.id.re_edit ){
            // 编辑按钮
            String content = mEditInputReflection.getText().toString();
            // TextUtils.isEmpty only catches null or zero length, so content made only of spaces
            // passes this check and is submitted.
            if ( TextUtils.isEmpty( content ) ){
                ToastUtils.shortToastMessage(this , "请输入反思内容");
                return;
            }
            if ( teachingReflectionPresenter == null ) return;
            // The mode is chosen by noteId, not by fromType, so any screen opened with a non-empty
            // note id sends an update.
            if( !TextUtils.isEmpty( noteId ) ){ // 修改教学反思
                UpdateTeachNoteModel teachNoteModel = new UpdateTeachNoteModel();
                teachNoteModel.setId( noteId );
                teachNoteModel.setNoteContent( content );
                teachingReflectionPresenter.postUpdateTeachNote( teachNoteModel );
            }
            else { // 新增教学反思
                AddTeachNoteModel teachNoteModel = new AddTeachNoteModel();
                // The note id is generated on the device once per screen, so repeated taps send
                // the same note.
                if ( addNoteId == null ) addNoteId = UUID.randomUUID().toString();
                teachNoteModel.setId( addNoteId );
                teachNoteModel.setActivityId( weekActivityId );
                // The adder and class come from global state at the moment of the tap, not from
                // the intent extras.
                teachNoteModel.setAdderId( GlobalVariable.getGlobalVariable().getTeacherId() );
                teachNoteModel.setClassId( GlobalVariable.getGlobalVariable().getActiveClassId() );
                teachNoteModel.setNoteContent( content );
                teachingReflectionPresenter.postAddTeachNote( teachNoteModel );
            }
        }
        else if ( id == com.ejhttpupload.R.id.re_return ){
            // 返回按钮
            finish();
        }
    }

    @Override
    public void postAddTeachNote(boolean isOk) {
        // On failure nothing happens: the screen stays open and addNoteId is kept, so a retry
        // sends the same id.
        if ( isOk ){
            ToastUtils.shortToastMessage( this , "提交成功" );
            // The add event carries only the type string, while the update event below also
            // carries noteId.
            EventBus.getDefault().post( new EventData<>( "TYPE_TEACHING_REFLECTION_UPDATE" ) );
            finish();
        }
    }

    @Override
    public void postUpdateTeachNote(boolean isOk) {
        if ( isOk ){
            // The event is posted before finish so it goes out while this screen is still in
            // place.
            EventBus.getDefault().post( new EventData<>( noteId , "TYPE_TEACHING_REFLECTION_UPDATE" ) );
            ToastUtils.shortToastMessage( this , "提交成功" );
            finish();
        }
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * 请求错误回调
     */
    @Override
    public void onError(String error) {

    }

    /**
     * 含有状态栏时，设置状态栏颜色
     *
     * @return 颜色
     */
    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast to EditText holds because only mEditInputReflection registers this focus
        // listener; the catch still covers any failure in it.
        try {
            if ( hasFocus ){
                // 得到焦点
                mFocusEditText = (EditText)v;
                // If the keyboard is already up, the button shows at once; otherwise the box is
                // hidden and keyBoardShow reveals the button later.
                if( isKeyBord ){
                    mVoiceLayout.showVoiceConversion();
                }
                else {
                    mVoiceLayout.hideVoiceConversionBox();
                }
            }
            else {
                // Clearing the field on focus loss makes the partial-result handler return early,
                // so no dictated text lands in an unfocused box.
                mFocusEditText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onEvent(String name, String params, byte[] data, int offset , int length) {
        // Any exception while handling an event, for example a null focused box, is caught and
        // printed so the recognizer callback does not crash the screen.
        try {
            if( name.equals("asr.loaded") ){
                // 引擎加载完成

            }
            else if( name.equals("asr.unloaded") ){
                // 引擎卸载完成

            }
            else if( name.equals("asr.ready") ){
                // 识别就绪，可以开始说话。

            }
            else if( name.equals("asr.begin") ){
                // 识别开始，记录输入框已有的文字

                String content = mFocusEditText.getText().toString();
                // Snapshots the box's current text as the prefix that each result of this session
                // is added after.
                mHashMap.put(mFocusEditText, content);
            }
            else if( name.equals("asr.end") ){
                // 检测到用户的已经停止说话

            }
            else if( name.equals("asr.partial") ){
                // 识别结果
                RecogResult recogResult = RecogResult.parseJson(params);
                if( recogResult != null ){
                    String words[] = recogResult.getResultsRecognition();
                    if( mFocusEditText == null ) return;
                    // If no begin event recorded a prefix for this box, its current text is used
                    // instead.
                    if ( !mHashMap.containsKey(mFocusEditText) ) {
                        mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                    }
                    if ( recogResult.isFinalResult() ) {
                        // 最终识别结果
                        mFocusEditText.setText(mHashMap.get(mFocusEditText) +words[0] );
                        // Moves the cursor to the end, because setText would otherwise leave it at
                        // the start.
                        mFocusEditText.setSelection(mFocusEditText.getText().length());
                        String content = mFocusEditText.getText().toString();
                        // A final result becomes the new prefix, so the next session's text is
                        // added after it rather than replacing it.
                        mHashMap.put(mFocusEditText, content);

                    }
                    else if ( recogResult.isPartialResult() ) {
                        // 临时识别结果
                        mFocusEditText.setText(mHashMap.get(mFocusEditText) +words[0] );
                        mFocusEditText.setSelection(mFocusEditText.getText().length());
                    }
                    else if ( recogResult.isNluResult() ) {
                        // 语义理解结果

                    }
                }
            }
            else if( name.equals("asr.finish")
                    || name.equals("asr.long-speech.finish") ){
                // 识别结束

            }
            else if( name.equals("asr.exit") ){
                // 识别退出：未按住则暂停，仍按住则重新开始
                if ( !mVoiceLayout.isDown() ){
                    VoiceConversionUtils.getInstance( this).onPuse();
                }
                if ( mVoiceLayout.isDown() ){
                    VoiceConversionUtils.getInstance( this).start();
                }
            }
            else if( name.equals("asr.volume") ){
                // 音量反馈

            }
            else if( name.equals("asr.audio") ){
                // 识别中的录音数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Code 0 matches the microphone request made in conversionStart.
        if ( requestCode == 0 ) {
            // If the audio permission was denied, prompt the user with a settings dialog to grant it.
            String message = "";
            if ( perms.size() > 0 ) {
                for ( String str : perms ) {
                    if ( str.equals( Manifest.permission.RECORD_AUDIO )
                     ) {
                        message = getString(R.string.go_storage_location_rationale);
                        break; // Found
                    }
                }
            }
            // The dialog only shows when RECORD_AUDIO is among the denied permissions. Cancel
            // closes the dialog; "去设置" closes this screen.
            if ( !TextUtils.isEmpty( message ) ){
                new MyAlertDialog().showAlertDialog(this, "提示：", message, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                        // The URI built from getPackageName opens this app's own
                                        // details page; finishing right after closes the screen
                                        // and discards any typed text.
                                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",
                                                getPackageName(), null)));
                                finish();
                            }
                        }).show();
            }
        }
    }
}
