/*
 * Lets a teacher write a new remark on a teaching record or edit an existing one, using a text
 * box, a three-column grid of up to nine picture or video attachments, and an optional recorded
 * voice clip. Speech recognition events append recognized text to the text box. When recognition
 * exits and the voice layout is not reported as down, the captured PCM audio is encoded to an AAC
 * file that becomes the voice attachment. On publish, local attachments become upload jobs with
 * fresh server ids and paths; if any exist, the remark is stored in SQLite, a batch upload is
 * queued and the screen closes after one second, otherwise the remark goes straight to the
 * presenter, whose success posts an EventBus event that closes the screen.
 */
package melvelor.teacher.teaching.period_teaching;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.recyclerview.MyItemDecoration;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.preview.PreviewImageActivity;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.media_codec.AudioCodec;
import com.eldevio.speech.recognition.widget.VoiceTransformationLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.teaching.adapter.TeachingFileSelAdapter;
import melvelor.teacher.teaching.mvp.model.AddRemarkModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.mvp.model.UpdateRemarkModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.utils.EduSqLiteIOUtils;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;
import melvelor.teacher.upload.xutilsupload.XUtilsFileDownload;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 发表/修改评语
 */
public class TeachingPushCommentActivity extends BaseActivity implements View.OnClickListener, TeachingFileSelAdapter.OnFileSelListener, EventListener, AudioCodec.OnCompleteListener {

    /**
     * Intent extra key for the mode. The value 1 means editing an existing remark; any other
     * value, including the default 0, means adding a new one.
     */
    public static final String IS_EDIT_TYPE = "IS_EDIT_TYPE";
    /**
     * Intent extra key for the parcelable remark to edit. It is read only when the mode is 1.
     */
    public static final String TEACHING_REMARK_LIST_MODEL = "TEACHING_REMARK_LIST_MODEL";
    /**
     * Intent extra key for the teaching record id. It becomes "" when the key is missing but the
     * extras bundle exists.
     */
    public static final String TEACHING_ID = "TEACHING_ID";
    private RelativeLayout mReReturn;
    private TextView mCloudTxtTitle;
    private TextView mTvMenu;
    private RelativeLayout mReTitle;
    private RecyclerView mRecyclerView;
    private TeachingFileSelAdapter teachingFileSelAdapter;
    private RelativeLayout mReVoice;
    private ImageView mImgVoicePlay;
    private TextView mTvVoiceTime;
    /**
     * Holds the text box content captured at "asr.begin". Each recognition result is appended to
     * this snapshot instead of to the live text, so a newer partial result replaces the previous
     * partial instead of piling up after it.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();
    /**
     * Encodes the recorded PCM file into the AAC file at outPutVoiceFile; reports back through
     * completed().
     */
    private AudioCodec audioCodec;
    /**
     * Per-screen AAC path built from voiceNameId. The encoder writes to it, and in edit mode the
     * remark's existing voice is downloaded to the same path.
     */
    private String outPutVoiceFile;
    /**
     * Random id for this screen's voice clip, used as the id of the voice FileDataModel built on
     * publish.
     */
    private String voiceNameId;
    /**
     * Set once a clip is encoded or an existing one is downloaded; while it is null no new voice
     * attachment is submitted and playVoice does nothing.
     */
    private File voiceFile;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private String teachingId;
    /**
     * Handler message codes: 0 adds a file to the grid, 1 shows the recorded voice row, 2 closes
     * the progress dialog and finishes.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Set by the soft keyboard listener in initView to mirror whether the keyboard is shown.
     */
    private boolean isKeyBord;
    private VoiceTransformationLayout mReVoiceConversion;
    /**
     * Copied from the IS_EDIT_TYPE extra; onClick uses it to choose between the add and update
     * publish paths.
     */
    private int isEditType;
    /**
     * Remark being edited; stays null in add mode, which makes postUpdateTeachingViewComment
     * return without doing anything.
     */
    private TeachRemarkListModel teachRemarkListModel;
    private EditText mEditPoint;
    /**
     * Request code for the local file picker, matched in onActivityResult.
     */
    private static final int RESULT_SEL_FILE=100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the success event posted by the presenter callbacks reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_teaching_push_point);
        // initView must run before initData, because initData writes into mEditPoint and the
        // adapter that initView creates.
        initView();
        initApiCallBack();
        initData();

    }

    @Override
    protected void onDestroy() {
        // The player is a shared singleton, so playback is paused and its callback cleared;
        // otherwise the callback would keep referring to this screen's play icon after the screen
        // is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        VoiceConversionUtils.getInstance(this).onDestroy(this);
        MediaPlayerUtils.getInstance().pause();
        MediaPlayerUtils.getInstance().setPlayerCallBack(null);
    }

    /**
     * 事件接收在主线程
     *
     * @param data
     */
    public void onEventMainThread(EduEventData data) {
        if (data != null) {
            // The type string matches what the presenter callbacks in initApiCallBack post after a
            // successful add or update; any other event is ignored.
            if ("TYPE_TEACHING_FILE_UPLOAD_SUCCESS".equals(data.getEduType())) {
                closeProgressDialog();
                finish();
            }
        }

    }

    /**
     * Holds the activity only through a weak reference, so a pending delayed message, such as the
     * one-second close, does not keep a finished activity in memory.
     */
    private static class MyHandler extends Handler {

        WeakReference<TeachingPushCommentActivity> mWeakReference;

        MyHandler(TeachingPushCommentActivity task) {
            mWeakReference = new WeakReference<TeachingPushCommentActivity>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            TeachingPushCommentActivity teachingPushPointActivity = mWeakReference.get();
            // If the activity has already been collected, the message is dropped.
            if (teachingPushPointActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Code 0 expects msg.obj to be an ArrayList of FileModel; initCamera uses only
                    // its first element.
                    teachingPushPointActivity.initCamera((ArrayList<FileModel>) msg.obj);
                    break;
                case 1:
                    // Code 1 is sent by completed() after encoding, so the voice row is updated on
                    // the main thread.
                    teachingPushPointActivity.lintVoiceFile();
                    break;

                case 2:
                    // Code 2 is sent one second after a batch upload is queued, so the screen
                    // closes without waiting for the upload to finish.
                    teachingPushPointActivity.closeProgressDialog();
                    teachingPushPointActivity.finish();

                default:
                    break;
            }

        }
    }

    private void initData() {
        // With no extras at all, teachingId stays null and the screen stays in add mode.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            teachingId = bundle.getString(TEACHING_ID, "");
            isEditType = bundle.getInt(IS_EDIT_TYPE, 0);
            // Only mode 1 loads the remark; if the parcelable is missing, teachRemarkListModel
            // stays null and publishing in edit mode does nothing.
            if (isEditType == 1) {
                teachRemarkListModel = bundle.getParcelable(TEACHING_REMARK_LIST_MODEL);
                if (teachRemarkListModel != null) {
                    initTeachRemarkListModel(teachRemarkListModel);
                }
            }
        }
    }

    /**
     * 展示修改数据
     *
     * @param teachRemarkListModel
     */
    private void initTeachRemarkListModel(TeachRemarkListModel teachRemarkListModel) {
        String content = teachRemarkListModel.getContent();
        // A null or empty content gives an empty box.
        mEditPoint.setText(TextUtils.isEmpty(content) ? "" : content);
        if (teachingFileSelAdapter == null) {
            return;
        }
        // Starts the asynchronous download of the existing voice clip, if it has a path; voiceFile
        // is set only when the download succeeds.
        FileDataModel voiceFileModel = teachRemarkListModel.getVoiceFileModel();
        //处理语音
        lintVoiceFile(voiceFileModel);
        //显示文件
        List<FileDataModel> fileModels = teachRemarkListModel.getFileFileDataModel();
        if (fileModels != null) {
            if (fileModels.size() > 0) {
                int fileSize = fileModels.size();
                // Server files are converted to grid items with isLocal false. serverFileNum then
                // counts them against the nine-item limit, and the update path sends them by
                // reference instead of uploading them again.
                ArrayList<FileModel> listFileMode = new ArrayList<>();
                for (FileDataModel fileDataModel : fileModels) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileId(fileDataModel.getId());
                    String thumbnail;
                    // Images use their own path as the thumbnail, videos use the server thumbnail,
                    // and any other type gets an empty one.
                    if (fileDataModel.getFileType() == 0) {//图片
                        thumbnail = fileDataModel.getFilePath();
                    } else if (fileDataModel.getFileType() == 1) {//视频
                        thumbnail = fileDataModel.getThumbnail();
                    } else {
                        thumbnail = "";
                    }
                    fileModel.setThumbnail(thumbnail);
                    fileModel.setFileName(fileDataModel.getFileName());
                    fileModel.setFilePath(fileDataModel.getFilePath());
                    fileModel.setLocal(false);
                    fileModel.setFileType(fileDataModel.getFileType());
                    listFileMode.add(fileModel);

                }
                //不足9个时追加添加按钮
                if (fileSize < 9) {
                    // Type 2 marks the add tile. It has no file id, so the publish paths skip it
                    // and clicking it opens the picker. For example, 4 server files give 5 grid
                    // items with the tile last, while 9 files give no tile.
                    FileModel mFileAddModel = new FileModel();
                    mFileAddModel.setFileType(2);
                    listFileMode.add(mFileAddModel);
                    teachingFileSelAdapter.initMDatas(listFileMode);
                } else {
                    teachingFileSelAdapter.initMDatas(listFileMode);
                }

            }
        }

    }

    /**
     * 下载已有的语音文件并显示
     *
     * @param voiceFileModel
     * @return true=语音地址为空
     */
    private boolean lintVoiceFile(FileDataModel voiceFileModel) {
        // Returns true only when a voice model exists but its path is empty. Returns false when
        // the model is null, and also after a download has been started, because the result
        // arrives later in onSuccess.
        if (voiceFileModel != null) {
            String filePath = voiceFileModel.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                // The clip length in seconds is captured before the asynchronous call. For
                // example, 12 is shown as "12``" and passed to the conversion layout, which
                // getVoiceTime later reads when publishing.
                final String tag = String.valueOf(voiceFileModel.getFileSecond());
                new XUtilsFileDownload.Builder()
                        .fileNetUrl(filePath).localFileUrl(outPutVoiceFile).mProgressCallback(new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (responseInfo != null) {
                            File voiceFile = responseInfo.result;
                            // Stored in the field so playVoice and the publish paths see the
                            // downloaded clip.
                            TeachingPushCommentActivity.this.voiceFile = voiceFile;
                            mReVoice.setVisibility(View.VISIBLE);
                            mTvVoiceTime.setText(tag + "``");
                            mReVoiceConversion.setVoiceTime(tag);

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }).build();
            } else {
                return true;
            }
        }else {
            return false;
        }
        return false;
    }

    /**
     * 请求回调
     */
    private void initApiCallBack() {
        // On success, the presenter callbacks post the event that onEventMainThread turns into
        // closing the screen. On failure they only show a toast, and the screen stays open so the
        // user can publish again.
        TeachingView teachingView = new TeachingView() {
            @Override
            public void postAddTeachingRemark(boolean b, String s) {
                if (b) {
                    ToastUtils.longToastMessage(TeachingPushCommentActivity.this, "添加成功");
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                } else {
                    ToastUtils.longToastMessage(TeachingPushCommentActivity.this, "添加失败");
                }
            }

            @Override
            public void postUpdateTeachRemark(boolean b, String msg) {
                if (b) {
                    ToastUtils.longToastMessage(TeachingPushCommentActivity.this, "修改成功");
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                } else {
                    ToastUtils.longToastMessage(TeachingPushCommentActivity.this, "修改失败");
                }
            }
        };

        // The presenter is created here; the direct-send branches of both publish paths check it
        // for null before using it.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, teachingView);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvMenu = findViewById(com.ejhttpupload.R.id.tv_edit);
        // These title and button texts are set in both modes; nothing changes them for editing.
        mCloudTxtTitle.setText("发表评语");
        mTvMenu.setText("发表");
        mReTitle = findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setOnClickListener(this);
        mReTitle.setVisibility(View.VISIBLE);
        mEditPoint = findViewById(R.id.edit_point);
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        teachingFileSelAdapter = new TeachingFileSelAdapter(this);
        teachingFileSelAdapter.setFileSelListener(this);
        mRecyclerView.setHasFixedSize(true);
        // Three columns, so nine attachments fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new MyItemDecoration(1, 3));
        mRecyclerView.setAdapter(teachingFileSelAdapter);
        // The grid starts with just the add tile, so the first click has one item and
        // clickIndexFile opens the picker.
        FileModel mFileAddModel = new FileModel();
        mFileAddModel.setFileType(2);
        teachingFileSelAdapter.addDataModel(mFileAddModel);
        mImgVoicePlay = (ImageView) findViewById(R.id.img_voice_play);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mReVoice = (RelativeLayout) findViewById(R.id.re_voice);
        mReVoice.setOnClickListener(this);
        // This activity is both the context and the recognizer's event listener, so recognition
        // events arrive in onEvent.
        VoiceConversionUtils.getInstance(this).init(this, this);
        audioCodec = AudioCodec.newInstance();
        voiceNameId = UUID.randomUUID().toString();
        // For example, the path becomes the folder from StorageUtils followed by "<uuid>.aac". The
        // encoder reads a fixed "outfile.pcm" in a sibling folder and writes this per-screen file.
        outPutVoiceFile = StorageUtils.getFolderUrl(this, "/edu/baidu/acc/") + voiceNameId + ".aac";
        audioCodec.setIOPath(StorageUtils.getFolderUrl(this, "/edu/baidu/") + "outfile.pcm", outPutVoiceFile);
        mReVoiceConversion = findViewById(R.id.re_voice_conversion);
        // Showing the keyboard shows the voice conversion panel, and hiding the keyboard hides it.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                mReVoiceConversion.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mReVoiceConversion.hideVoiceConversion();
            }
        });
        // Pressing and releasing in the conversion layout starts and stops the recognizer; onEvent
        // handles the results.
        mReVoiceConversion.setLister(new VoiceTransformationLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                VoiceConversionUtils.getInstance(TeachingPushCommentActivity.this).start();
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(TeachingPushCommentActivity.this).stop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.re_voice:
                playVoice();
                break;
            case com.ejhttpupload.R.id.re_edit:
                // The fast double-click guard is keyed to the publish button id, so quick repeated
                // taps do not create two remarks or two upload batches.
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    if (isEditType == 1) {
                        postUpdateTeachingViewComment();
                    } else {
                        postTeachingViewComment();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放语音
     */
    private void playVoice() {
        // Does nothing until a clip has been recorded or downloaded.
        if (voiceFile != null) {
            // isPlaying asks the shared player, so a tap while that player is playing pauses it
            // and resets the icon.
            if (MediaPlayerUtils.getInstance().isPlaying()) {
                MediaPlayerUtils.getInstance().pause();
                mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_play);
            } else {
                String filePath = voiceFile.getAbsolutePath();
                MediaPlayerUtils.getInstance().playUrl(filePath);
                mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_pause);
                // The callback resets the icon to play when playback ends or fails, so the icon
                // does not stay on pause.
                MediaPlayerUtils.getInstance().setPlayerCallBack(new MediaPlayerUtils.PlayerCallBack() {
                    @Override
                    public void playerend() {
                        mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_play);
                    }

                    @Override
                    public void onError() {
                        mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_play);
                    }
                });

            }
        }
    }

    /**
     * 发表评语
     */
    private void postTeachingViewComment() {
        // Builds a new remark whose random id pid also serves as the upload batch id. It collects
        // grid items that have a file id, then the voice clip, and sends any result through
        // lintFiles. For example, 2 photos and a voice clip give 3 local models and 3 upload jobs,
        // so the remark is stored, a batch is queued and the screen closes after one second. Text
        // alone goes to the presenter; empty text with no attachments sends nothing.
        String content = mEditPoint.getText().toString();

        AddRemarkModel addRemarkModel = new AddRemarkModel();
        addRemarkModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        addRemarkModel.setTeachingId(teachingId);
        // Empty text leaves content unset instead of sending an empty string.
        if (!TextUtils.isEmpty(content)) {
            addRemarkModel.setContent(content);
        }
        String pid = UUID.randomUUID().toString();
        addRemarkModel.setId(pid);
        ArrayList<FileDataModel> fileListModels = new ArrayList<>();
        ArrayList<UploadFileModel> uploadList = new ArrayList<>();
        if (teachingFileSelAdapter != null) {
            ArrayList<FileModel> localFileModels = teachingFileSelAdapter.getItemMds();
            if (localFileModels != null && localFileModels.size() > 0) {
                for (FileModel fileModel : localFileModels) {
                    // The add tile has no file id, so it is skipped here.
                    if (!TextUtils.isEmpty(fileModel.getFileId())) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(fileModel.getFileId());
                        fileDataModel.setFileName(fileModel.getFileName());
                        fileDataModel.setFilePath(fileModel.getFilePath());
                        fileDataModel.setFileType(fileModel.getFileType());
                        // Every collected attachment is marked local on this path, so lintFiles
                        // turns each one into an upload job.
                        fileDataModel.setLocal(true);
                        fileListModels.add(fileDataModel);
                    }
                }

                if (voiceFile != null) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(voiceNameId);
                    fileDataModel.setFileName(voiceFile.getName());
                    fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                    // The clip length comes from the conversion layout, the same value shown in
                    // the voice row.
                    fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                    fileDataModel.setFileType(3);
                    fileDataModel.setLocal(true);
                    fileListModels.add(fileDataModel);
                }

                if (fileListModels.size() > 0) {
                    // lintFiles fills uploadList and rewrites each model's path and id to server
                    // values before the models are attached to the remark.
                    lintFiles(pid, fileListModels, uploadList);
                    addRemarkModel.setFiles(fileListModels);
                    if (uploadList.size() > 0) {
                        // The remark, now holding server paths, is stored locally, and its files
                        // are queued as one batch under pid. No presenter call is made on this
                        // path.
                        EduSqLiteIOUtils.getInstance(this).addRemarkModel(addRemarkModel);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(this)
                                .addBatchUploadThread(uploadList, pid, UploadResourcesType.工作室教研_评论);
                        // Message 2 closes the dialog and finishes after one second, whatever the
                        // upload's progress.
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }

                } else {
                    // With no attachments, only a non-empty text is sent; otherwise nothing
                    // happens and the screen stays open.
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                        iCloudTeachingPresenter.postAddTeachingRemark(addRemarkModel);
                    }
                }

            } else {
                // The adapter list is empty here, so the voice clip is the only possible
                // attachment.
                if (voiceFile != null) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(voiceNameId);
                    fileDataModel.setFileName(voiceFile.getName());
                    fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                    fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                    fileDataModel.setFileType(3);
                    fileDataModel.setLocal(true);
                    fileListModels.add(fileDataModel);
                    //处理附件
                    lintFiles(pid, fileListModels, uploadList);
                    addRemarkModel.setFiles(fileListModels);
                    if (uploadList.size() > 0) {
                        EduSqLiteIOUtils.getInstance(this).addRemarkModel(addRemarkModel);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(this)
                                .addBatchUploadThread(uploadList, pid, UploadResourcesType.工作室教研_评论);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }

                } else {
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                        iCloudTeachingPresenter.postAddTeachingRemark(addRemarkModel);
                    }

                }
            }


        } else {
            // Without an adapter, only the text can be sent.
            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                iCloudTeachingPresenter.postAddTeachingRemark(addRemarkModel);
            }
        }


    }


    /**
     * 检查文件
     *
     * @param pid
     * @param fileListModels
     * @param uploadList
     */
    private void lintFiles(String pid, ArrayList<FileDataModel> fileListModels, ArrayList<UploadFileModel> uploadList) {
        for (FileDataModel fileModel : fileListModels) {
            if (fileModel.isLocal()) {
                UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replaceAll("file://", ""));
                // All jobs share the caller's batch id, so the upload manager handles them as one
                // batch.
                uploadFileModel.setBatchdId(pid);
                String uuid = UUID.randomUUID().toString();
                uploadFileModel.setServerId(uuid);
                String serverFileName = uuid + "." + uploadFileModel.getExtensionFile();
                uploadFileModel.setServerName(serverFileName);
                // Type codes: 1 is video, 0 is image and 3 is voice. Each chooses its server
                // folder, and only video sets the video flag.
                if (fileModel.getFileType() == 1) {//1=视频
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(true);
                } else if (fileModel.getFileType() == 0) {//0=图片
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(false);
                } else if (fileModel.getFileType() == 3) {//3=语音
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(false);
                }
                uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                uploadFileModel.setCompressUrl(fileModel.getFilePath().replaceAll("file://", ""));
                uploadFileModel.setWaitWifi("0");
                uploadList.add(uploadFileModel);
                // Runs after the job is built, because the job must capture the local path before
                // the model's path is replaced with the server one.
                fileModel.setFilePath(uploadFileModel.getServerSavePath());
                fileModel.setId(uploadFileModel.getServerId());
            }
        }
    }

    /**
     * 编辑发表评论
     */
    private void postUpdateTeachingViewComment() {
        // Only edit mode with a loaded remark can update.
        if (teachRemarkListModel == null) {
            return;
        }
        String content = mEditPoint.getText().toString();
        UpdateRemarkModel updateRemarkModel = new UpdateRemarkModel();
        updateRemarkModel.setId(teachRemarkListModel.getId());
        // Content is set even when empty, but the direct presenter calls below still require
        // non-empty text.
        updateRemarkModel.setContent(content);
        if (teachingFileSelAdapter != null) {
            ArrayList<FileModel> localFileModels = teachingFileSelAdapter.getItemMds();
            ArrayList<FileDataModel> fileModels = new ArrayList<>();
            if (localFileModels != null && localFileModels.size() > 0) {
                for (FileModel fileModel : localFileModels) {
                    if (!TextUtils.isEmpty(fileModel.getFileId())) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(fileModel.getFileId());
                        fileDataModel.setFileName(fileModel.getFileName());
                        fileDataModel.setFilePath(fileModel.getFilePath());
                        fileDataModel.setFileType(fileModel.getFileType());
                        // Unlike the add path, each item keeps its own local flag, so server files
                        // loaded by initTeachRemarkListModel are sent by reference and only newly
                        // picked files are uploaded.
                        fileDataModel.setLocal(fileModel.isLocal());
                        fileModels.add(fileDataModel);
                    }
                }
                if (voiceFile != null) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(voiceNameId);
                    fileDataModel.setFileName(voiceFile.getName());
                    fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                    fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                    fileDataModel.setFileType(3);
                    fileDataModel.setLocal(true);
                    fileModels.add(fileDataModel);
                } else {
                    // With no new recording, the remark's existing server voice is kept, if it has
                    // a path.
                    addExistingVoice(fileModels);
                }

                updateRemarkModel.setFiles(fileModels);
                // For example, 3 server photos, 1 newly picked video and the old voice give 5
                // models but only 1 upload job, so the remark is stored and a batch is queued
                // under the remark's own id.
                if (fileModels.size() > 0) {
                    ArrayList<UploadFileModel> list = new ArrayList<>();
                    for (FileDataModel fileModel : fileModels) {
                        // Same conversion as lintFiles, except that the batch id is the remark id
                        // instead of a new id.
                        if (fileModel.isLocal()) {
                            UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setBatchdId(updateRemarkModel.getId());
                            String uuid = UUID.randomUUID().toString();
                            uploadFileModel.setServerId(uuid);
                            String serverFileName = uuid + "." + uploadFileModel.getExtensionFile();
                            uploadFileModel.setServerName(serverFileName);
                            if (fileModel.getFileType() == 1) {//1=视频
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(true);
                            } else if (fileModel.getFileType() == 0) {//0=图片
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            } else if (fileModel.getFileType() == 3) {//3=语音
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            }
                            uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                            uploadFileModel.setCompressUrl(fileModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setWaitWifi("0");
                            list.add(uploadFileModel);
                            fileModel.setFilePath(uploadFileModel.getServerSavePath());
                            fileModel.setId(uploadFileModel.getServerId());
                        }
                    }
                    if (list.size() > 0) {
                        // Stored with addUpdateRemarkModel and queued with the update resource
                        // type, so the upload side treats it as an edit.
                        EduSqLiteIOUtils.getInstance(this).addUpdateRemarkModel(updateRemarkModel);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(this)
                                .addBatchUploadThread(list, updateRemarkModel.getId(), UploadResourcesType.工作室教研_评论_修改);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // No local files, so no upload is needed; the file list goes straight to
                        // the presenter, but only when the text is non-empty.
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                            updateRemarkModel.setFiles(fileModels);
                            iCloudTeachingPresenter.postUpdateTeachRemark(updateRemarkModel);
                        }
                    }

                } else {
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                        // With neither files nor voice, files is sent as null.
                        updateRemarkModel.setFiles(null);
                        iCloudTeachingPresenter.postUpdateTeachRemark(updateRemarkModel);
                    }
                }
            } else {
                // The adapter list is empty here, so only the voice, either new or existing, can
                // be an attachment.
                if (voiceFile != null) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(voiceNameId);
                    fileDataModel.setFileName(voiceFile.getName());
                    fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                    fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                    fileDataModel.setFileType(3);
                    fileDataModel.setLocal(true);
                    fileModels.add(fileDataModel);
                } else {
                    addExistingVoice(fileModels);
                }
                // Same upload-or-send choice as the non-empty grid branch above.
                if (fileModels.size() > 0) {
                    ArrayList<UploadFileModel> list = new ArrayList<>();
                    for (FileDataModel fileModel : fileModels) {
                        if (fileModel.isLocal()) {
                            UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setBatchdId(updateRemarkModel.getId());
                            String uuid = UUID.randomUUID().toString();
                            uploadFileModel.setServerId(uuid);
                            String serverFileName = uuid + "." + uploadFileModel.getExtensionFile();
                            uploadFileModel.setServerName(serverFileName);
                            if (fileModel.getFileType() == 1) {//1=视频
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(true);
                            } else if (fileModel.getFileType() == 0) {//0=图片
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            } else if (fileModel.getFileType() == 3) {//3=语音
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            }
                            uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                            uploadFileModel.setCompressUrl(fileModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setWaitWifi("0");
                            list.add(uploadFileModel);
                            fileModel.setFilePath(uploadFileModel.getServerSavePath());
                            fileModel.setId(uploadFileModel.getServerId());
                        }
                    }
                    updateRemarkModel.setFiles(fileModels);
                    if (list.size() > 0) {
                        EduSqLiteIOUtils.getInstance(this).addUpdateRemarkModel(updateRemarkModel);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(this)
                                .addBatchUploadThread(list, updateRemarkModel.getId(), UploadResourcesType.工作室教研_评论_修改);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                            updateRemarkModel.setFiles(fileModels);
                            iCloudTeachingPresenter.postUpdateTeachRemark(updateRemarkModel);
                        }
                    }

                } else {
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                        updateRemarkModel.setFiles(null);
                        iCloudTeachingPresenter.postUpdateTeachRemark(updateRemarkModel);
                    }
                }
            }
        } else {
            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(content)) {
                // Without an adapter, the remark's original file list is sent unchanged.
                updateRemarkModel.setFiles(teachRemarkListModel.getFiles());
                iCloudTeachingPresenter.postUpdateTeachRemark(updateRemarkModel);
            }
        }

    }

    /**
     * Keeps the remark's existing server voice when no local voice file is available.
     */
    private void addExistingVoice(ArrayList<FileDataModel> fileModels) {
        // Callers have already checked that teachRemarkListModel is non-null. The remark's own
        // voice model is changed in place and marked non-local, so it is never turned into an
        // upload job.
        FileDataModel voiceFileModel = teachRemarkListModel.getVoiceFileModel();
        if (voiceFileModel != null && !TextUtils.isEmpty(voiceFileModel.getFilePath())) {
            voiceFileModel.setLocal(false);
            fileModels.add(voiceFileModel);
        }
    }

    @Override
    public void clickIndexFile(int index, ArrayList<FileModel> fileModels) {
        // A null list is ignored.
        if (fileModels == null) {
            return;
        }
        // A list with at most one item is treated as holding only the add tile, so the picker
        // opens.
        if (fileModels.size() == 0 || fileModels.size() == 1) {
            selLocalFile(teachingFileSelAdapter.getItemMds());
            return;
        }

        FileModel fileModel = fileModels.get(index);
        // Items with a file id are real attachments; the add tile falls to the else branch and
        // opens the picker.
        if (!TextUtils.isEmpty(fileModel.getFileId())) {
            if (fileModel.getFileType() == 1) {
                startVideo(fileModel, this);
            } else if (fileModel.getFileType() == 0) {
                ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
                int imagePosition = 0;
                // Builds the preview list from images that have ids and finds the clicked one by
                // identity. For example, a grid of [video, image A, image B, add tile] with B
                // clicked gives [A, B] and position 1.
                for (FileModel fileImage : fileModels) {
                    if (fileImage.getFileType() == 0 && !TextUtils.isEmpty(fileImage.getFileId())) {
                        if (fileImage == fileModel) {
                            imagePosition = fileModelArrayList.size();
                        }
                        fileModelArrayList.add(fileImage);
                    }
                }
                Intent intent2 = new Intent(this, PreviewImageActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("ADD_EDU_IMAGE_MODELS", fileModelArrayList);
                bundle2.putInt("IMAGE_POSITION", imagePosition);
                // The preview opens without a delete option; removal is handled through the grid.
                bundle2.putBoolean("IS_SHOW_DEL", false);
                intent2.putExtras(bundle2);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
            }

        } else {
            selLocalFile(teachingFileSelAdapter.getItemMds());
        }
    }

    /**
     * 选择本地文件
     *
     * @param fileModel
     */
    private void selLocalFile(ArrayList<FileModel> fileModel) {
        // The picker limit is nine minus the server files. For example, an edited remark with 3
        // server files allows up to 6 picks, and the current local items are handed to the picker.
        int selFileNum = 9 - serverFileNum(fileModel);
        new LocalFileBundle
                .LocalFileBundleBuilder()
                .setActivity(this)
                .setContext(this)
                .setSelFileNum(selFileNum)
                .setLoaderType(0)
                .setFileModels(localFile(fileModel))
                .setRequestCode(RESULT_SEL_FILE)
                .build()
                .startActivityForResult();
    }

    private int serverFileNum(ArrayList<FileModel> items) {
        int num = 0;
        // A null or empty list counts as zero.
        if (items == null || items.size() == 0) return num;
        for (FileModel fileModel : items) {
            // Counts items not marked local, which are the server files loaded for editing.
            if (!fileModel.isLocal()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 获取本地文件
     *
     * @return
     */
    private ArrayList<FileModel> localFile(ArrayList<FileModel> items) {
        ArrayList<FileModel> itemModels = new ArrayList<>();
        // Returns a new list; a null or empty input gives an empty list.
        if (items == null || items.size() == 0) return itemModels;
        for (FileModel fileModel : items) {
            if (fileModel.isLocal()) {
                itemModels.add(fileModel);
            }
        }
        return itemModels;
    }

    /**
     * 调用视频播放
     *
     * @param fileModel
     * @param context
     */
    private void startVideo(FileModel fileModel, Context context) {
        // Without a path, only a toast is shown; a missing name falls back to a default title.
        if (fileModel.getFilePath() != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", fileModel.getFileName() == null ? "视频播放" : fileModel.getFileName());
            intent.putExtra("EXTRA_VIDEO_PATH", fileModel.getFilePath());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void removeModelIndex(int index) {
        if (teachingFileSelAdapter != null) {
            // When the grid is under nine items and isLastItemAdd() is true, a fresh add tile is
            // appended.
            if (teachingFileSelAdapter.getItemCount() < 9) {
                if (teachingFileSelAdapter.isLastItemAdd()) {
                    FileModel mFileAddModel = new FileModel();
                    mFileAddModel.setFileType(2);
                    teachingFileSelAdapter.addDataModel(mFileAddModel);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only results from this screen's picker request with RESULT_OK are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SEL_FILE) {
            if (data == null) {
                return;
            }
            // 选择照片后返回
            try {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (teachingFileSelAdapter == null) {
                    return;
                }

                ArrayList<FileModel> fileModels = bundle
                        .getParcelableArrayList("SEL_FILE_MODEL");
                // An empty selection leaves the grid unchanged.
                if (fileModels == null || fileModels.size() <= 0) {
                    return;
                }
                if (teachingFileSelAdapter == null){
                    return;
                }
                // The picker opens only from the add tile, which is the last item while the grid
                // is under nine, so this removes the tile before merging.
                teachingFileSelAdapter.removeLastIndex();
                // Merges by file id: a picked file with an id already in the grid replaces that
                // entry, and new ids are added. The rebuilt list follows HashMap iteration order,
                // not the previous grid order.
                HashMap<String, FileModel> fileHashMap = teachingFileSelAdapter.getItemHashMapModels();
                teachingFileSelAdapter.deleteMDatas();
                if (fileHashMap != null) {
                    for (FileModel item : fileModels) {
                        // Picked files are marked local, so publishing uploads them and
                        // serverFileNum does not count them.
                        item.setLocal(true);
                        fileHashMap.put(item.getFileId(), item);
                    }
                    ArrayList<FileModel> mList = new ArrayList<>();
                    Iterator iter = fileHashMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        HashMap.Entry<String, FileModel> entry = (HashMap.Entry<String, FileModel>) iter.next();
                        mList.add(entry.getValue());
                    }
                    teachingFileSelAdapter.addDataModel(mList);
                } else {

                    for (FileModel item : fileModels) {
                        item.setLocal(true);
                    }
                    teachingFileSelAdapter.addDataModel(fileModels);
                }
                if (teachingFileSelAdapter != null) {
                    // The add tile comes back only while the grid holds fewer than nine items; for
                    // example, 6 files give 7 items, while 9 files give none.
                    if (teachingFileSelAdapter.getItemCount() < 9) {
                        FileModel mFileAddModel = new FileModel();
                        mFileAddModel.setFileType(2);
                        teachingFileSelAdapter.addDataModel(mFileAddModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            // Most recognizer events need no handling; begin, partial results and exit do the
            // work.
            if (name.equals("asr.loaded")) {
            } else if (name.equals("asr.unloaded")) {
            } else if (name.equals("asr.ready")) {
            } else if (name.equals("asr.begin")) {
                // Snapshot of the text box at the start of an utterance; results are appended to
                // it.
                String edittext = mEditPoint.getText().toString();
                mHashMap.put(mEditPoint, edittext);
            } else if (name.equals("asr.end")) {
            } else if (name.equals("asr.partial")) {
                // 返回临时及最终识别结果
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] results = recogResult.getResultsRecognition();
                    if (mEditPoint != null) {
                        // A final result is appended to the snapshot and then becomes the new
                        // snapshot, so the next utterance continues after it. For example,
                        // snapshot "Hi " with partial "wor" shows "Hi wor", a later partial
                        // "world" shows "Hi world", and a final "world." leaves "Hi world." as the
                        // new snapshot.
                        if (recogResult.isFinalResult()) {
                            String returnedText = mHashMap.get(mEditPoint) + results[0];
                            mEditPoint.setText("" + returnedText);
                            // Moves the caret to the end, because setText would otherwise leave it
                            // at the start.
                            mEditPoint.setSelection(mEditPoint.getText().length());
                            String edittext = mEditPoint.getText().toString();
                            mHashMap.put(mEditPoint, edittext);
                        } else if (recogResult.isPartialResult()) {
                            String returnedText = mHashMap.get(mEditPoint) + results[0];
                            mEditPoint.setText("" + returnedText);
                            mEditPoint.setSelection(mEditPoint.getText().length());
                        } else if (recogResult.isNluResult()) {
                        }
                    }

                }
            } else if (name.equals("asr.finish")) {
            } else if (name.equals("asr.long-speech.finish")) {
            } else if (name.equals("asr.exit")) {
                // When the layout is not down, the recognizer is paused and the captured PCM is
                // encoded asynchronously; completed() receives the AAC file.
                if (!mReVoiceConversion.isDown()) {
                    VoiceConversionUtils.getInstance(this).onPuse();
                    audioCodec.prepare();
                    // The listener is set before startAsync so the completion callback is in place
                    // when encoding finishes.
                    audioCodec.setOnCompleteListener(this);
                    audioCodec.startAsync();
                }

                // While the layout is still down, recognition restarts after an exit so input
                // continues.
                if (mReVoiceConversion.isDown()) {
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
    public void completed(File outputFile) {
        // The codec is released after each encode; the next exit calls prepare again before
        // encoding.
        audioCodec.release();
        this.voiceFile = outputFile;
        if (mHandler != null) {
            // The UI update is handed to the main thread through message 1 instead of touching
            // views in this callback.
            mHandler.sendEmptyMessage(1);
        }
    }

    private void lintVoiceFile() {
        if (voiceFile != null) {
            mReVoice.setVisibility(View.VISIBLE);
            // For example, a reported time of 7 shows as "7``".
            int voiceTime = mReVoiceConversion.getVoiceTime();
            mTvVoiceTime.setText(voiceTime + "``");
        }
    }

    private void initCamera(ArrayList<FileModel> fileModels) {

        if (fileModels == null || fileModels.size() == 0) {
            return;
        }
        // Only the first model is used; any others in the list are ignored.
        FileModel fileModel = fileModels.get(0);

        if (teachingFileSelAdapter == null) {
            return;
        }
        // Same removal and merge by file id as in onActivityResult, except that the added model's
        // local flag is left as it came.
        teachingFileSelAdapter.removeLastIndex();
        HashMap<String, FileModel> fileHashMap = teachingFileSelAdapter.getItemHashMapModels();
        teachingFileSelAdapter.deleteMDatas();
        if (fileHashMap != null) {
            fileHashMap.put(fileModel.getFileId(), fileModel);
            ArrayList<FileModel> mList = new ArrayList<>();
            Iterator iter = fileHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                HashMap.Entry<String, FileModel> entry = (HashMap.Entry<String, FileModel>) iter.next();
                mList.add(entry.getValue());
            }
            teachingFileSelAdapter.addDataModel(mList);
        } else {
            teachingFileSelAdapter.addDataModel(fileModel);
        }
        if (teachingFileSelAdapter != null) {
            // The add tile is appended again only while there are fewer than nine items.
            if (teachingFileSelAdapter.getItemCount() < 9) {
                FileModel mFileAddModel = new FileModel();
                mFileAddModel.setFileType(2);
                teachingFileSelAdapter.addDataModel(mFileAddModel);
            }
        }

    }

}
