/*
 * Collects a teacher's reply to one discussion: text typed or dictated by speech recognition, an
 * anonymity flag, and up to nine images or videos picked from the device. On submit, a reply with
 * no attachments is posted through the presenter, whose callback closes the screen on success. A
 * reply with attachments is saved locally and its files are queued with the upload manager, all
 * keyed by the reply id; the screen then closes after a fixed two-second wait. The attachment
 * adapter always keeps a type 2 placeholder at index 0 as the add tile, and several methods rely
 * on that position.
 */
package melvelor.teacher.teaching;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.SelFileAdapter;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDiscussView;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own click listener, attachment tap callback, speech event listener, focus
 * listener and permission callback, so every external callback arrives in one of its methods.
 */
public class TeacherReplyActivity extends BaseActivity implements View.OnClickListener, SelFileAdapter.onItemCliclkListener, EventListener, View.OnFocusChangeListener
        , EasyPermissions.PermissionCallbacks {

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    //完成
    private TextView mTvComplete;
    //图片
    private RecyclerView mRecyclerViewAccessory;
    //匿名
    private LinearLayout mLlCheckAnonymity;
    //选择
    private CheckBox mCheckAnonymity;
    //内容
    private EditText mEditReplyContent;
    //附件选择
    private SelFileAdapter selFileAdapter;
    //语音转换
    private VoiceConversionLayout mVoiceLayout;

    //是否匿名
    private boolean isAnonymity;

    //跳转至选择视频图片
    private static final int SEL_IMG_VIDEO_TYPE = 102;
    //当前光标EditText
    private EditText mFocusEditText;
    //用来记录当前编辑框之前的值，方便局部更新
    private HashMap<EditText, String> mHashMap = new HashMap<>();

    //当前讨论id
    public static final String DISCUSS_ID = "DISCUSS_ID";
    /**
     * Read from the launch extras in initData. It is an empty string when the key is missing and
     * stays null when there are no extras at all.
     */
    private String discussId;

    /**
     * Created in initApiCallBack during onCreate; the submit branch checks it for null and does
     * nothing while it is unset.
     */
    private ITeacherDiscussPresenter iTeacherDiscussPresenter;

    /**
     * Tracks whether SoftKeyBoardListener last reported the keyboard as shown; onFocusChange uses
     * it to choose between showing the voice layout and hiding only its box.
     */
    private boolean isKeyBord = false;
    //处理对应子线程
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because the listeners it installs and the speech init below both
        // use the views it looks up.
        this.setContentView(R.layout.activity_teacher_reply);
        initView();
        // Registers this activity as the speech EventListener, so recognition events are delivered
        // to onEvent.
        VoiceConversionUtils.getInstance(this).init(this, this);
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer tied to this activity, matching the init in onCreate.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
    }

    private void initApiCallBack() {
        // This callback is reached only for text-only replies, because the attachment path in
        // onClick never calls the presenter.
        iTeacherDiscussPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void postAddDiscussReply(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(TeacherReplyActivity.this, "提交成功");
                    // Broadcasts the discussion id with the change type so any EventBus subscriber
                    // can refresh. The screen only finishes on success, so after a failure the
                    // user can submit again.
                    EventBus.getDefault().post(new EventData<>(discussId, "TYPE_DISCUSS_CHANGE"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(TeacherReplyActivity.this, "提交失败");
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to an empty string when the key is absent.
            discussId = bundle.getString(DISCUSS_ID, "");
        }
    }

    private void initView() {

        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("回复");


        mTvComplete = findViewById(R.id.tv_complete);
        mTvComplete.setOnClickListener(this);

        mRecyclerViewAccessory = findViewById(R.id.recycler_view_accessory);

        mLlCheckAnonymity = findViewById(R.id.ll_check_anonymity);
        mLlCheckAnonymity.setOnClickListener(this);

        mCheckAnonymity = findViewById(R.id.check_anonymity);
        mCheckAnonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAnonymity = isChecked;
            }
        });

        mRecyclerViewAccessory.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        mRecyclerViewAccessory.setLayoutManager(gridLayoutManager);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Each grid cell is a square one third of the screen width after a 30dp margin. For
        // example, on a 1080px-wide screen where 30dp converts to 90px, each cell is (1080 - 90) /
        // 3 = 330px.
        selFileAdapter = new SelFileAdapter(this, (screenWidth - DisplayUtils.dp2px(this, 30)) / 3, (screenWidth - DisplayUtils.dp2px(this, 30)) / 3);
        // File type 2 marks the add tile. Submit skips it, a tap on it opens the picker, and the
        // picker paths drop index 0 on the assumption that this tile sits there.
        FileModel model = new FileModel();
        model.setFileType(2);
        selFileAdapter.addDataModel(model);
        selFileAdapter.setItemCliclkListener(this);
        mRecyclerViewAccessory.setAdapter(selFileAdapter);

        mEditReplyContent = findViewById(R.id.edit_reply_content);
        mEditReplyContent.setOnFocusChangeListener(this);

        mVoiceLayout = findViewById(R.id.voice_conversion);
        // The voice layout is shown with the keyboard only while an EditText holds focus. Hiding
        // the keyboard always hides the layout.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText == null) {
                    return;
                }
                mVoiceLayout.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();
            }
        });

        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                // Recognition starts only when RECORD_AUDIO is already granted. Otherwise the
                // permission is requested with request code 0, the code onPermissionsDenied
                // checks. A later grant does not start recognition by itself, so the user has to
                // press again.
                if (EasyPermissions.hasPermissions(TeacherReplyActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(TeacherReplyActivity.this).start();
                } else {
                    EasyPermissions.requestPermissions(TeacherReplyActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(TeacherReplyActivity.this).stop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.tv_complete:
                if (iTeacherDiscussPresenter != null) {
                    // Emoji are encoded before the text is placed in the reply.
                    String content = EmojiUtils.getEncodeEmojiStr(mEditReplyContent.getText().toString());
                    AddDiscussReplyModel reply = new AddDiscussReplyModel();
                    // The random reply id is reused as each attachment's dynamic id and as the
                    // upload batch id, which ties queued files to this reply.
                    reply.setReplyId(UUID.randomUUID().toString());
                    reply.setReplyContent(content);
                    reply.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    reply.setDiscussId(discussId);
                    // The flag is sent as 1 when anonymous and 0 otherwise.
                    reply.setIsAnonymous(isAnonymity ? 1 : 0);
                    // The default is an empty list, so a text-only reply still carries a non-null
                    // file list.
                    reply.setFileList(new ArrayList<FileDataModel>());
                    if (selFileAdapter != null) {

                        ArrayList<FileModel> mds = selFileAdapter.getMds();
                        ArrayList<FileDataModel> accessoryModels = new ArrayList<>();
                        for (FileModel model : mds) {
                            // Skips the add-tile placeholder, so only real picks become
                            // attachments.
                            if (model.getFileType() != 2) {
                                FileDataModel accessoryModel = new FileDataModel();
                                accessoryModel.setId(model.getFileId());
                                accessoryModel.setDynamicId(reply.getReplyId());
                                accessoryModel.setFileName(model.getFileName());
                                accessoryModel.setFilePath(model.getFilePath());
                                accessoryModel.setThumbnail("");
                                accessoryModel.setFileType(getAccessoryFileType(model.getFileType()));
                                accessoryModel.setFileSize((int) model.getFileLength());
                                accessoryModel.setFileWidth(model.getWidth());
                                accessoryModel.setFileHeight(model.getHeight());
                                accessoryModels.add(accessoryModel);
                            }
                        }
                        if (accessoryModels.size() > 0) {
                            ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();
                            for (FileDataModel accessoryModel : accessoryModels) {

                                UploadFileModel fileModel = new UploadFileModel(accessoryModel.getFilePath().replace("file://", ""));
                                fileModel.setBatchdId(reply.getReplyId());
                                // Each file gets its own random server id. Its save path is the
                                // discussion folder constant plus id, dot and extension; for
                                // example, id abc and extension jpg give PATH_TEACHER_DISCUSS +
                                // "abc.jpg".
                                fileModel.setServerId(UUID.randomUUID().toString());
                                fileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                                fileModel.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DISCUSS + fileModel.getServerId() + "." + fileModel.getExtensionFile());
                                // Mapped type 1 comes from picker type 1 in getAccessoryFileType
                                // and is treated as video.
                                fileModel.setIsVideo(accessoryModel.getFileType() == 1);
                                fileModel.setWaitWifi("0");
                                fileModel.setFileType(accessoryModel.getFileType());
                                // The attachment record is rewritten to the server id, save path
                                // and name, so the stored reply points at where the upload will
                                // put the file rather than at the local path.
                                accessoryModel.setId(fileModel.getServerId());
                                accessoryModel.setFilePath(fileModel.getServerSavePath());
                                accessoryModel.setFileName(fileModel.getServerId() + "." + fileModel.getExtensionFile());
                                uploadFileModels.add(fileModel);
                            }
                            reply.setFileList(accessoryModels);
                            // On this path the reply goes to local storage and the upload manager
                            // under its reply id and the discussion-reply resource type, instead
                            // of through the presenter.
                            TeacherDbIoUtils dbIoUtils = new TeacherDbIoUtils(this);
                            dbIoUtils.addDiscussReplyModel(reply);
                            HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, reply.getReplyId(), UploadResourcesType.讨论回复);
                            if (mHandler != null) {
                                // The progress dialog is shown for a fixed 2000 ms and then the
                                // screen closes. This does not wait for the queued uploads to
                                // finish.
                                showProgressDialog("正在上传请稍后");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgressDialog();
                                        finish();
                                    }
                                }, 2000);
                            } else {
                                finish();
                            }
                        } else {
                            // Reached when every adapter item was the placeholder, so the reply
                            // goes out as text only.
                            iTeacherDiscussPresenter.postAddDiscussReply(reply);
                        }
                    } else {
                        iTeacherDiscussPresenter.postAddDiscussReply(reply);
                    }
                }

                break;
            case R.id.ll_check_anonymity:
                // Tapping anywhere on the row toggles the checkbox, and its change listener keeps
                // isAnonymity in step.
                mCheckAnonymity.setChecked(!mCheckAnonymity.isChecked());
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (hasFocus) {
                // Only mEditReplyContent registers this listener, so the cast holds for the views
                // wired here.
                mFocusEditText = (EditText) v;
                // With the keyboard up, the voice layout appears at once. Otherwise only its box
                // is hidden, and keyBoardShow shows the layout later.
                if (isKeyBord) {
                    mVoiceLayout.showVoiceConversion();
                } else {
                    mVoiceLayout.hideVoiceConversionBox();
                }

            } else {
                // Clearing the field stops keyBoardShow from showing the voice layout and makes
                // onEvent skip recognition results.
                mFocusEditText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        try {
            // Lifecycle events without text need no handling.
            if (name.equals("asr.loaded") || name.equals("asr.unloaded") || name.equals("asr.ready")) {

            } else if (name.equals("asr.begin")) {
                // Snapshots the field's text as the baseline that recognized speech is appended
                // to.
                String content = mFocusEditText.getText().toString();
                mHashMap.put(mFocusEditText, content);
            } else if (name.equals("asr.end")) {
            } else if (name.equals("asr.partial")) {

                // Recognition results arrive as JSON in params; a null parse result is ignored.
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] results = recogResult.getResultsRecognition();
                    if (mFocusEditText != null) {
                        // Sets a baseline when asr.begin was not seen for this field.
                        if (!mHashMap.containsKey(mFocusEditText)) {
                            mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                        }
                        if (recogResult.isFinalResult()) {
                            // A final result becomes baseline plus the first candidate, with the
                            // caret moved to the end, and then becomes the new baseline. For
                            // example, baseline "Hi " and final "world" give "Hi world", and the
                            // next utterance appends after that.
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                            String content = mFocusEditText.getText().toString();
                            mHashMap.put(mFocusEditText, content);
                        } else if (recogResult.isPartialResult()) {
                            // A partial result is written over the same unchanged baseline, so
                            // each newer partial replaces the previous one instead of stacking.
                            // For example, "Hi wor" becomes "Hi world".
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                        } else if (recogResult.isNluResult()) {

                        }
                    }
                }
            } else if (name.equals("asr.finish")) {
            } else if (name.equals("asr.long-speech.finish")) {
            } else if (name.equals("asr.exit")) {
                // When a recognition session exits, it restarts while the voice layout reports
                // isDown as true and pauses otherwise.
                if (!mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).onPuse();

                }
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }
            } else if (name.equals("asr.volume")) {
            } else if (name.equals("asr.audio")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 0, the audio request from conversionStart, is handled.
        if (requestCode == 0 && perms.size() > 0) {
            String tip = "";
            for (String perm : perms) {
                if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                    // The explanatory dialog appears only when RECORD_AUDIO is among the denied
                    // permissions; otherwise tip stays empty and nothing is shown.
                    tip = getString(R.string.go_storage_location_rationale);
                    break;
                }
            }
            if (!TextUtils.isEmpty(tip)) {
                new MyAlertDialog().showAlertDialog(this, "提示：", tip,
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the dialog; "去设置" closes this screen.
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings so the
                                // permission can be granted there.
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                                finish();
                            }
                        }).show();
            }
        }

    }

    //RecyclerView item 点击事件回调
    @Override
    public void itemClickCallBack(FileModel model) {
        // A null tap is ignored.
        if (model == null) {
            return;
        }

        // A tap on the placeholder opens the picker; any other item opens the viewer.
        if (model.getFileType() == 2) {
            // Copies the current items without the index 0 placeholder so the picker starts with
            // the existing picks selected. The list stays null when there are none.
            ArrayList<FileModel> mdata = selFileAdapter != null ? selFileAdapter.getMds() : null;
            ArrayList<FileModel> filemodels = null;
            if (mdata != null && mdata.size() > 0) {
                filemodels = new ArrayList<>();
                filemodels.addAll(mdata);
                filemodels.remove(0);
            }
            // The picker allows at most nine files, and its result returns through
            // onActivityResult under SEL_IMG_VIDEO_TYPE.
            new LocalFileBundle.LocalFileBundleBuilder()//实例化LocalFileBundleBuilder
                    .setActivity(this)//设置activity 必传参数
                    .setLoaderType(0)//设置加载类型
                    .setFileModels(filemodels != null && filemodels.size() > 0 ? filemodels : null)//初始化已选图片列表 必传参数
                    .setSelFileNum(9)//设置最大可选中图片图片 必传参数
                    .setRequestCode(SEL_IMG_VIDEO_TYPE)//设置requestCode 必传参数
                    .build()//执行
                    .startActivityForResult();//跳转到图库并且设置返回结果

        } else {
            if (selFileAdapter == null) {
                return;
            }

            // The tapped file's id is used below to find where the viewer should open.
            String sel_ImagId = model.getFileId();

            ArrayList<FileModel> mdata = selFileAdapter.getMds();
            // The working copy drops the placeholder at index 0 and stays empty when the adapter
            // has no items.
            ArrayList<FileModel> mMdata = new ArrayList<>();
            if (mdata != null && mdata.size() > 0) {
                mMdata = new ArrayList<>();
                mMdata.addAll(mdata);
                mMdata.remove(0);
            }

            ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
            for (FileModel fileModel : mMdata) {
                // Entries without a path are skipped, so positions count only viewable files.
                if (!TextUtils.isEmpty(fileModel.getFilePath())) {
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.isManage = 1;
                    myPhotoModel.photoPath = fileModel.getFilePath();
                    myPhotoModel.thumbnail = fileModel.getThumbnail();
                    myPhotoModel.isVideo = fileModel.getFileType() == 1;
                    myPhotoModel.id = fileModel.getFileId();
                    photoModels.add(myPhotoModel);
                }
            }
            // The position defaults to 0 when the id is not found. For example, tapping the third
            // viewable file gives position 2.
            int position = 0;

            for (int i = 0; i < photoModels.size(); i++) {
                if (sel_ImagId.equals(photoModels.get(i).id)) {
                    position = i;
                    break;
                }
            }
            // Opens the photo viewer at that position with delete, class-photo and cut options
            // turned off.
            Intent intent = new Intent(this, YearBookPhotoView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", photoModels);
            bundle.putInt("ImagePosition", position);
            bundle.putBoolean("photo_is_show_del", false);
            bundle.putBoolean("is_class_photo", false);
            bundle.putBoolean("is_show_cut", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //接收选择照片or视频回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from this screen's picker request are handled.
        if (resultCode == RESULT_OK && requestCode == SEL_IMG_VIDEO_TYPE) {

            lintSelFile(data);
        }
    }

    private void lintSelFile(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // The picker returns the full selection, so the adapter is replaced rather than appended
        // to. The placeholder is reinserted at index 0 to keep the add tile first. An empty or
        // missing list leaves the previous selection unchanged.
        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
        if (fileModels != null && fileModels.size() > 0 && selFileAdapter != null) {
            FileModel model = new FileModel();
            model.setFileType(2);
            fileModels.add(0, model);
            selFileAdapter.initMDatas(fileModels);
        }
    }

    /**
     * Maps picker file types to attachment types: 0 to 0, 1 to 1, 12 to 2, 9 or 11 to 3, and any
     * other value to 4. For example, 11 maps to 3.
     */
    private int getAccessoryFileType(int fileType) {
        int n = 0;
        if (fileType == 0) {
            n = 0;
        } else if (fileType == 1) {
            n = 1;
        } else if (fileType == 12) {
            n = 2;
        } else if (fileType == 11 || fileType == 9) {
            n = 3;
        } else {
            n = 4;
        }
        return n;
    }

    /**
     * Holds the activity only weakly and handles no messages; this screen uses it only for the
     * delayed close after queuing uploads.
     */
    private static class MyHandler extends Handler {
        WeakReference<AppCompatActivity> weakReference;

        MyHandler(AppCompatActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    }

    @Override
    public int getStatusBarColor() {
        // Gives this screen a white status bar.
        return Color.WHITE;
    }
}
