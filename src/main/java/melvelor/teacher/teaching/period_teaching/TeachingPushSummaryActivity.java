/*
 * Screen where a teacher writes a summary for a teaching session, attaches up to nine photos or
 * videos and an optional voice clip, then publishes or archives it. onCreate sets up the views,
 * then the presenter callback, then reads the intent extras; that order matters because initData
 * uses both the menu view and the presenter. Dictated text arrives through onEvent. When
 * recognition exits, the captured PCM is encoded to AAC and handed back through completed.
 * Submitting either calls the presenter directly or, when local files exist, stores the model with
 * EduSqLiteIOUtils, queues a batch upload under a fresh task id and closes the page through
 * MyHandler or an EventBus success event.
 */
package melvelor.teacher.teaching.period_teaching;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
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
import com.eldevio.common.widget.MyAlertDialog;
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
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.teaching.adapter.TeachingFileSelAdapter;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachingSaveModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.utils.EduSqLiteIOUtils;
import melvelor.teacher.teaching.period_teaching.utils.MediaPlayerUtils;
import melvelor.teacher.teaching.period_teaching.widget.SaveTeachingRecordDialogFragment;
import melvelor.teacher.upload.xutilsupload.XUtilsFileDownload;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as its own click listener, file-grid listener, speech event listener and encoder completion
 * listener, so all of those callbacks share the fields below.
 */
public class TeachingPushSummaryActivity extends BaseActivity implements View.OnClickListener, TeachingFileSelAdapter.OnFileSelListener, EventListener, AudioCodec.OnCompleteListener {
    /**
     * Intent extra keys read in initData. TEACHING_STUDIO_ID is read only in new mode and
     * TEACHING_SAVE_MODEL only in edit mode.
     */
    public static final String TEACHING_STUDIO_ID = "TEACHING_STUDIO_ID";
    public static final String TEACHING_IS_FINISH = "TEACHING_IS_FINISH";
    public static final String TEACHING_ID = "TEACHING_ID";
    public static final String IS_EDIT_TYPE = "IS_EDIT_TYPE";
    public static final String TEACHING_SAVE_MODEL = "TEACHING_SAVE_MODEL";

    private int isEditType;//0新增 1修改
    private RelativeLayout mReReturn;
    private TextView mCloudTxtTitle;
    private RelativeLayout mReTitle;
    private EditText mEditPoint;
    private RecyclerView mRecyclerView;
    private TextView mTvMenu;
    private TeachingFileSelAdapter teachingFileSelAdapter;
    /**
     * Required by postTeachingSummarySaveRecord. When it is empty in new mode, the menu text is
     * not set and no archive list is fetched.
     */
    private String teachingId;
    /**
     * A value of 1 gives the menu the archive label and, in new mode, sends the menu tap to the
     * archive picker. With any other value in new mode, onClick does nothing for the menu tap.
     */
    private int teachingIsFinish;
    /**
     * Filled asynchronously by the presenter and null until getTeachArchivesList answers; onClick
     * treats null the same as an empty list.
     */
    private ArrayList<TeachArchivesListModel> teachArchivesListModels;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    /**
     * Request code for the file picker started in selLocalFile and matched in onActivityResult.
     */
    private static final int RESULT_SEL_FILE = 100;
    private ImageView mImgVoicePlay;
    private TextView mTvVoiceTime;
    private RelativeLayout mReVoice;
    private VoiceTransformationLayout mReVoiceConversion;
    private String studioId;
    /**
     * For the summary field, holds the text as it was when the current dictation began, so each
     * partial result is appended to that snapshot instead of to the previous partial.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();
    /**
     * Current voice clip, set either by a finished recording in completed or by downloading the
     * stored clip in lintVoiceFile(FileDataModel); while it is null, no voice entry is built on
     * submit.
     */
    private File voiceFile;
    /**
     * Tracks whether the soft keyboard is shown; updated by the keyboard listener in initView.
     */
    private boolean isKeyBord;
    /**
     * Encoder created once in initView and released in completed; onEvent prepares it again before
     * each encoding.
     */
    private AudioCodec audioCodec;
    /**
     * Destination of both the AAC encoding and the stored-clip download, so a new recording and a
     * downloaded clip use the same path.
     */
    private String outPutVoiceFile;
    /**
     * Random UUID chosen once per screen. It names the AAC file and becomes the id of the voice
     * entry on submit.
     */
    private String voiceNameId;
    /**
     * Edit-mode record, which postUpdateTeachingModel updates in place; it stays null in new mode
     * unless passed in the extras.
     */
    private TeachingSaveModel teachingSaveModel;
    /**
     * Carries UI work from background callbacks and the delayed close; the message codes are
     * handled in MyHandler.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus before anything can post the upload-success event; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        Eyes.setStatusBarLightMode(TeachingPushSummaryActivity.this, Color.WHITE);
        setContentView(R.layout.activity_teaching_save_record);
        // initView must run first because it creates mTvMenu, the adapter and outPutVoiceFile,
        // which initData and the voice download rely on. initApiCallBack must come before initData
        // so the presenter exists when the archive list is requested.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pauses playback and clears the callback, so the player no longer holds a callback that
        // touches this screen's image view.
        MediaPlayerUtils.getInstance().pause();
        MediaPlayerUtils.getInstance().setPlayerCallBack(null);
    }

    /**
     * 处理 EventBus 事件，文件上传成功后关闭页面
     *
     * @param eventData 事件数据
     */
    public void onEventMainThread(EduEventData eventData) {
        if (eventData == null || eventData.getEduType() == null) {
            return;
        }
        if ("TYPE_TEACHING_FILE_UPLOAD_SUCCESS".equals(eventData.getEduType())) {
            closeProgressDialog();
            finish();
        }
    }

    /**
     * 请求网络回调
     */
    private void initApiCallBack() {
        // The anonymous TeachingView receives presenter results. The archive list is stored for
        // the menu dialog. An update result either broadcasts the save event and closes the page,
        // or shows a failure toast and keeps the screen open for another try.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            @Override
            public void getTeachArchivesList(ArrayList<TeachArchivesListModel> teachArchivesListModels) {
                initTeachArchivesListModel(teachArchivesListModels);
            }

            @Override
            public void postUpdateTeaching(boolean isRead) {
                if (isRead) {
                    ToastUtils.longToastMessage(TeachingPushSummaryActivity.this, "添加成功");
                    // Other screens subscribed to this event type are notified before this one
                    // finishes.
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_SAVE"));
                    finish();
                } else {
                    ToastUtils.longToastMessage(TeachingPushSummaryActivity.this, "添加失败");
                }

            }
        });
    }


    /**
     * 初始化档案数据
     *
     * @param teachArchivesListModels 档案对象集合
     */
    private void initTeachArchivesListModel(ArrayList<TeachArchivesListModel> teachArchivesListModels) {
        // Stores the list as received, replacing any earlier one; the archive dialog in onClick
        // reads it later.
        this.teachArchivesListModels = teachArchivesListModels;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras every field keeps its default, so the screen behaves as new mode with no
        // teaching id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teachingIsFinish = extras.getInt(TEACHING_IS_FINISH, 0);
            teachingId = extras.getString(TEACHING_ID, "");
            isEditType = extras.getInt(IS_EDIT_TYPE, 0);
            // Edit mode: the existing record arrives as a Parcelable and prefills the summary,
            // files and voice clip.
            if (isEditType == 1) {
                mTvMenu.setText(teachingIsFinish == 1 ? "存档" : "发布");
                teachingSaveModel = extras.getParcelable(TEACHING_SAVE_MODEL);
                if (teachingSaveModel != null) {
                    initTeachingSaveModel(teachingSaveModel);
                }
            } else {
                studioId = extras.getString(TEACHING_STUDIO_ID, "");
                if (!TextUtils.isEmpty(teachingId)) {
                    mTvMenu.setText(teachingIsFinish == 1 ? "存档" : "发布");
                    // Only archive mode needs the list. It is fetched by studio id and arrives
                    // later in initTeachArchivesListModel.
                    if (teachingIsFinish == 1 && iCloudTeachingPresenter != null) {
                        iCloudTeachingPresenter.getTeachArchivesList(studioId);
                    }
                }
            }

        }
    }

    /**
     * 添加反思数据
     *
     * @param teachingSaveModel
     */
    private void initTeachingSaveModel(TeachingSaveModel teachingSaveModel) {
        String summary = teachingSaveModel.getSummary();
        // A null or empty summary leaves the field empty.
        mEditPoint.setText(TextUtils.isEmpty(summary) ? "" : summary);
        // Without the adapter, neither the voice clip nor the files are shown.
        if (teachingFileSelAdapter == null) {
            return;
        }
        //语音文件展示
        lintVoiceFile(teachingSaveModel.getVoiceFileModel());
        // Server files become grid tiles marked not local, so lintFiles does not upload them again
        // and serverFileNum counts them against the nine-file limit.
        List<FileDataModel> files = teachingSaveModel.getFiles();
        if (files != null && files.size() > 0) {
            int size = files.size();
            ArrayList<FileModel> mDatas = new ArrayList<>();
            for (FileDataModel file : files) {
                FileModel fileDataModel = new FileModel();
                fileDataModel.setFileId(file.getId());
                // Photos (type 0) use their own path as the thumbnail, videos (type 1) use the
                // stored thumbnail, and any other type gets an empty string.
                String videoUrl = file.getFileType() == 0 ? file.getFilePath() :
                        file.getFileType() == 1 ? file.getThumbnail() : "";
                fileDataModel.setThumbnail(videoUrl);
                fileDataModel.setFileName(file.getFileName());
                fileDataModel.setFilePath(file.getFilePath());
                fileDataModel.setLocal(false);
                fileDataModel.setFileType(file.getFileType());
                mDatas.add(fileDataModel);
            }
            // Appends the type-2 tile only while there is room: 4 server files give 5 tiles, while
            // 9 give exactly 9 tiles and no type-2 tile. With no files at all, the type-2 tile
            // added in initView stays.
            if (size < 9) {
                FileModel model = new FileModel();
                model.setFileType(2);
                mDatas.add(model);
                teachingFileSelAdapter.initMDatas(mDatas);
            } else {
                teachingFileSelAdapter.initMDatas(mDatas);
            }
        }

    }

    /**
     * 语音文件展示
     *
     * @param voiceFile
     */
    private void lintVoiceFile(FileDataModel voiceFile) {
        // Without a voice entry or a file path there is nothing to download, and the voice row is
        // left as it is.
        if (voiceFile == null) {
            return;
        }
        String filePath = voiceFile.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Duration in seconds, turned into text before the download so the callback can label the
        // row; for example, 12 is shown as 12``.
        String tag = String.valueOf(voiceFile.getFileSecond());
        // Downloads the server clip into outPutVoiceFile. The clip becomes voiceFile and the row
        // appears only on success; a failure leaves the screen without a voice clip.
        new XUtilsFileDownload.Builder().fileNetUrl(filePath).localFileUrl(outPutVoiceFile)
                .mProgressCallback(new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        if (responseInfo != null) {
                            TeachingPushSummaryActivity.this.voiceFile = responseInfo.result;
                            mReVoice.setVisibility(View.VISIBLE);
                            mTvVoiceTime.setText(tag + "``");
                            mReVoiceConversion.setVoiceTime(tag);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }).build();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = (TextView) findViewById(R.id.cloud_txt_title);
        mTvMenu = (TextView) findViewById(R.id.tv_menu);
        mCloudTxtTitle.setText("教研总结");
        mTvMenu.setOnClickListener(this);
        mReTitle = (RelativeLayout) findViewById(R.id.re_title);
        mEditPoint = (EditText) findViewById(R.id.edit_point);
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        teachingFileSelAdapter = new TeachingFileSelAdapter(this);
        teachingFileSelAdapter.setFileSelListener(this);
        mRecyclerView.setHasFixedSize(true);
        // A three-column grid; with at most nine tiles this gives at most three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new MyItemDecoration(1, 3));
        mRecyclerView.setAdapter(teachingFileSelAdapter);
        // The grid starts with one type-2 tile that has no file id, which clickIndexFile treats as
        // the button that opens the picker.
        FileModel model = new FileModel();
        model.setFileType(2);
        teachingFileSelAdapter.addDataModel(model);
        mImgVoicePlay = (ImageView) findViewById(R.id.img_voice_play);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mReVoice = (RelativeLayout) findViewById(R.id.re_voice);
        mReVoice.setOnClickListener(this);
        mReVoiceConversion = (VoiceTransformationLayout) findViewById(R.id.re_voice_conversion);
        // The dictation control is shown only while the soft keyboard is up and hidden again when
        // it closes.
        SoftKeyBoardListener.setListener(TeachingPushSummaryActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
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
        // The control's start and stop callbacks drive recognition. Results come back through
        // onEvent because this activity is registered as the listener below.
        mReVoiceConversion.setLister(new VoiceTransformationLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                VoiceConversionUtils.getInstance(TeachingPushSummaryActivity.this).start();
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(TeachingPushSummaryActivity.this).stop();
            }
        });
        // Registers this activity as both the context and the event listener for recognition.
        VoiceConversionUtils.getInstance(this).init(this,this);
        audioCodec = AudioCodec.newInstance();
        // The UUID is created once, so every recording made later on this screen reuses the same
        // output path and id.
        voiceNameId = UUID.randomUUID().toString();
        outPutVoiceFile = StorageUtils.getFolderUrl(this, "/edu/baidu/acc/") + voiceNameId + ".aac";
        // The encoder reads a fixed PCM file under the app storage folder and writes the AAC file
        // named above; onEvent starts it when recognition exits.
        audioCodec.setIOPath(StorageUtils.getFolderUrl(this, "/edu/baidu/") + "outfile.pcm", outPutVoiceFile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.tv_menu:
                // A tap that ClickUtils judges to be a fast repeat is ignored, so the record is
                // not submitted twice.
                if (!ClickUtils.isFastDoubleClick(R.id.tv_menu)) {
                    // Edit mode updates the existing record. New mode acts only when
                    // teachingIsFinish is 1, and then asks which archive to file the summary into.
                    if (isEditType == 1) {
                        postUpdateTeachingModel();
                    } else {
                        if (teachingIsFinish == 1) {
                            // A null list means the archive request has not answered yet; it is
                            // handled like an empty list, by showing an alert.
                            if (teachArchivesListModels != null && teachArchivesListModels.size() > 0) {
                                SaveTeachingRecordDialogFragment saveTeachingRecordDialogFragment = new SaveTeachingRecordDialogFragment();
                                saveTeachingRecordDialogFragment.setTeachArchivesListModels(teachArchivesListModels);
                                saveTeachingRecordDialogFragment.setDialogItemClickListener(new SaveTeachingRecordDialogFragment.onTeachingRecordDialogItemClickListener() {
                                    @Override
                                    public void teachingRecordDialogItemClick(String archivesId) {
                                        // An empty archive id returned by the dialog is ignored.
                                        if (!TextUtils.isEmpty(archivesId)) {
                                            postTeachingSummarySaveRecord(archivesId);
                                        }
                                    }
                                });
                                saveTeachingRecordDialogFragment.show(getSupportFragmentManager(), "saveTeachingRecordDialogFragment");
                            } else {
                                MyAlertDialog.showAlertConfirmDialog(this, "提示:", "当前没有档案，无法归档",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
                }
                break;
            case R.id.re_voice:
                playVoice();
                 break;
        }
    }

    /**
     * 点击语音播放
     */
    private void playVoice() {
        // Does nothing until a clip exists. Otherwise it toggles between pausing and playing the
        // same file and swaps the icon to match.
        if (voiceFile != null) {
            if (MediaPlayerUtils.getInstance().isPlaying()) {
                MediaPlayerUtils.getInstance().pause();
                mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_play);
            } else {
                String voicePath = voiceFile.getAbsolutePath();
                MediaPlayerUtils.getInstance().playUrl(voicePath);
                mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_pause);
                // The callback resets the icon to play when the clip ends or fails, so it does not
                // stay on pause.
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
     * 更新修改反思数据
     */
    private void postUpdateTeachingModel() {
        // Edit submissions need the record received in initData; without it the tap does nothing.
        if (teachingSaveModel == null) {
            return;
        }
        String contents = mEditPoint.getText().toString();
        teachingSaveModel.setSummary(contents);
        // A fresh task id per submission is shared by the stored copy and the queued upload batch.
        teachingSaveModel.setTaskId(UUID.randomUUID().toString());
        teachingSaveModel.setIsUpdate(1);
        if (teachingFileSelAdapter != null) {
            ArrayList<UploadFileModel> mDatas = new ArrayList<>();
            ArrayList<FileDataModel> imageIndexModels = new ArrayList<>();
            ArrayList<FileModel> itemMds = teachingFileSelAdapter.getItemMds();
            if (itemMds != null && itemMds.size() > 0) {
                for (FileModel model : itemMds) {
                    // Only tiles with a file id are kept, which drops the type-2 tile. Each tile
                    // keeps its own local flag, so server files are passed through as they are.
                    if (!TextUtils.isEmpty(model.getFileId())) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(model.getFileId());
                        fileDataModel.setFileName(model.getFileName());
                        fileDataModel.setFilePath(model.getFilePath());
                        fileDataModel.setFileType(model.getFileType());
                        fileDataModel.setLocal(model.isLocal());
                        imageIndexModels.add(fileDataModel);
                    }
                }
                // voiceFile is set both by a new recording and by the download of the stored clip.
                // In either case the clip is sent as a local file and is uploaded under a new
                // server id.
                if (voiceFile != null) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(voiceNameId);
                    fileDataModel.setFileName(voiceFile.getName());
                    fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                    fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                    fileDataModel.setFileType(3);
                    fileDataModel.setLocal(true);
                    imageIndexModels.add(fileDataModel);
                } else if (teachingSaveModel.getVoiceFileModel() != null
                        && !TextUtils.isEmpty(teachingSaveModel.getVoiceFileModel().getFilePath())) {
                    // The stored voice was not downloaded, so the server copy is kept as it is.
                    teachingSaveModel.getVoiceFileModel().setLocal(false);
                    imageIndexModels.add(teachingSaveModel.getVoiceFileModel());
                }
                // Example: 2 server photos plus 1 new video give 3 entries but only 1 upload task,
                // so the record is saved and uploaded. With only server files there are no tasks,
                // and the presenter is called straight away.
                if (imageIndexModels.size() > 0) {
                    lintFiles(mDatas, imageIndexModels);
                    teachingSaveModel.setFiles(imageIndexModels);
                    if (mDatas.size() > 0) {
                        // The record is stored in SQLite with its task id before the batch is
                        // queued under the same id.
                        EduSqLiteIOUtils.getInstance(this).addTeachingSaveModel(teachingSaveModel);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(this).addBatchUploadThread(mDatas, teachingSaveModel.getTaskId(),
                                UploadResourcesType.工作室教研_总结_修改);
                        // Message 2 closes the dialog and the page 1000 ms later, without waiting
                        // for the upload-success event.
                        mHandler.sendEmptyMessageDelayed(2,1000);
                    } else {
                        // With nothing to upload, the change is sent directly, but only when the
                        // summary text is not empty.
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                            iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                        }
                    }
                } else {
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                        iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                    }
                }
            } else {
                    // With no tiles at all, only the voice clip can need an upload; without a
                    // clip, only non-empty text is sent.
                    if (voiceFile != null) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(voiceNameId);
                        fileDataModel.setFileName(voiceFile.getName());
                        fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                        fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                        fileDataModel.setFileType(3);
                        fileDataModel.setLocal(true);
                        imageIndexModels.add(fileDataModel);
                        lintFiles(mDatas, imageIndexModels);
                        teachingSaveModel.setFiles(imageIndexModels);
                        if (mDatas.size() > 0) {
                            EduSqLiteIOUtils.getInstance(this).addTeachingSaveModel(teachingSaveModel);
                            showProgressDialog("正在发布请稍后...");
                            HttpUploadManage.getInstance(this).addBatchUploadThread(mDatas, teachingSaveModel.getTaskId(),
                                    UploadResourcesType.工作室教研_总结_修改);
                            mHandler.sendEmptyMessageDelayed(2,1000);
                        } else {
                            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                                iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                            }
                        }
                    } else {
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                            iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                        }
                    }
            }
        } else {
            // Without an adapter, only the text is sent.
            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
            }
        }
    }

    /**
     * 为本地文件生成上传任务，并改用服务器路径和编号
     *
     * @param mDatas
     * @param imageIndexModels
     */
    private void lintFiles(ArrayList<UploadFileModel> mDatas, ArrayList<FileDataModel> imageIndexModels) {
        // Only local entries are changed; server entries keep their path and id.
        for (FileDataModel model : imageIndexModels) {
            if (model.isLocal()) {
                UploadFileModel modelS = new UploadFileModel(model.getFilePath().replaceAll("file://", ""));
                modelS.setBatchdId(teachingSaveModel.getTaskId());
                modelS.setServerId(UUID.randomUUID().toString());
                // The server name is a new UUID plus the file's extension, for example <uuid>.mp4,
                // so it does not depend on the local file name.
                modelS.setServerName(modelS.getServerId() + "." + modelS.getExtensionFile());
                // Type 1 goes to the video folder and is flagged as video, type 0 goes to the
                // photo folder, and type 3 goes to the voice folder. Any other type gets no server
                // path here.
                if (model.getFileType() == 1) {
                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + modelS.getServerName());
                    modelS.setIsVideo(true);
                } else if (model.getFileType() == 0) {
                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + modelS.getServerName());
                    modelS.setIsVideo(false);
                } else if (model.getFileType() == 3) {
                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + modelS.getServerName());
                    modelS.setIsVideo(false);
                }
                modelS.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                modelS.setCompressUrl(model.getFilePath().replaceAll("file://", ""));
                modelS.setWaitWifi("0");
                mDatas.add(modelS);
                // After the task is queued, the entry is rewritten to its server path and id, so
                // the record saved afterwards points at where the file is uploaded.
                model.setFilePath(modelS.getServerSavePath());
                model.setId(modelS.getServerId());
            }

        }
    }

    /**
     * 添加存档
     *
     * @param archivesId
     */
    private void postTeachingSummarySaveRecord(@NonNull String archivesId) {
        // Archiving needs the teaching id from the intent; without it nothing happens.
        if (TextUtils.isEmpty(teachingId)) {
            return;
        }
        String contents = mEditPoint.getText().toString();
       // A new record is built for each archive action. It links the teaching id and the chosen
       // archive id under a fresh task id.
       TeachingSaveModel teachingSaveModel = new TeachingSaveModel();
        teachingSaveModel.setTeachingId(teachingId);
        teachingSaveModel.setTeachArchivesId(archivesId);
        teachingSaveModel.setTaskId(UUID.randomUUID().toString());
        // The summary is set only when text was entered; otherwise it keeps the model's default.
        if (!TextUtils.isEmpty(contents)) {
            teachingSaveModel.setSummary(contents);
        }
        // Continues only when there is a summary or when the new record already reports a file
        // list.
        if (!TextUtils.isEmpty(teachingSaveModel.getSummary()) || teachingSaveModel.getFiles() != null) {
            if (teachingFileSelAdapter != null) {
                ArrayList<UploadFileModel> mDatas = new ArrayList<>();
                ArrayList<FileDataModel> imageIndexModels = new ArrayList<>();
                ArrayList<FileModel> itemMds = teachingFileSelAdapter.getItemMds();
                if (itemMds != null && itemMds.size() > 0) {
                    for (FileModel model : itemMds) {
                        if (!TextUtils.isEmpty(model.getFileId())) {
                            FileDataModel fileDataModel = new FileDataModel();
                            fileDataModel.setId(model.getFileId());
                            fileDataModel.setFileName(model.getFileName());
                            fileDataModel.setFilePath(model.getFilePath());
                            fileDataModel.setFileType(model.getFileType());
                            // Every tile with an id is marked local here, so each one gets an
                            // upload task.
                            fileDataModel.setLocal(true);
                            imageIndexModels.add(fileDataModel);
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
                        imageIndexModels.add(fileDataModel);
                    }
                    // Files are processed only when at least one tile or the voice clip was
                    // collected. The loop below applies the same mapping as lintFiles.
                    if (imageIndexModels.size() > 0) {
                        for (FileDataModel model : imageIndexModels) {
                            if (model.isLocal()) {
                                UploadFileModel modelS = new UploadFileModel(model.getFilePath().replaceAll("file://", ""));
                                modelS.setBatchdId(teachingSaveModel.getTaskId());
                                modelS.setServerId(UUID.randomUUID().toString());
                                modelS.setServerName(modelS.getServerId() + "." + modelS.getExtensionFile());
                                if (model.getFileType() == 1) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + modelS.getServerName());
                                    modelS.setIsVideo(true);
                                } else if (model.getFileType() == 0) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + modelS.getServerName());
                                    modelS.setIsVideo(false);
                                } else if (model.getFileType() == 3) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + modelS.getServerName());
                                    modelS.setIsVideo(false);
                                }
                                modelS.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                                modelS.setCompressUrl(model.getFilePath().replaceAll("file://", ""));
                                modelS.setWaitWifi("0");
                                mDatas.add(modelS);
                                model.setFilePath(modelS.getServerSavePath());
                                model.setId(modelS.getServerId());
                            }
                        }
                        teachingSaveModel.setFiles(imageIndexModels);
                        // Uses the same save-then-upload sequence as the edit path, but with the
                        // other UploadResourcesType constant.
                        if (mDatas.size() > 0) {
                            EduSqLiteIOUtils.getInstance(this).addTeachingSaveModel(teachingSaveModel);
                            showProgressDialog("正在发布请稍后...");
                            HttpUploadManage.getInstance(this).addBatchUploadThread(mDatas, teachingSaveModel.getTaskId(),
                                    UploadResourcesType.工作室教研_总结);
                            mHandler.sendEmptyMessageDelayed(2,1000);
                        }
                    }

                } else {
                    // With no tiles, only the voice clip is uploaded. Without a clip, only
                    // non-empty text is sent through the presenter.
                    if (voiceFile != null) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(voiceNameId);
                        fileDataModel.setFileName(voiceFile.getName());
                        fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                        fileDataModel.setFileSecond(mReVoiceConversion.getVoiceTime());
                        fileDataModel.setFileType(3);
                        fileDataModel.setLocal(true);
                        imageIndexModels.add(fileDataModel);
                        for (FileDataModel model : imageIndexModels) {
                            if (model.isLocal()) {
                                UploadFileModel modelS = new UploadFileModel(model.getFilePath().replaceAll("file://", ""));
                                modelS.setBatchdId(teachingSaveModel.getTaskId());
                                modelS.setServerId(UUID.randomUUID().toString());
                                modelS.setServerName(modelS.getServerId() + "." + modelS.getExtensionFile());
                                if (model.getFileType() == 1) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + modelS.getServerName());
                                    modelS.setIsVideo(true);
                                } else if (model.getFileType() == 0) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + modelS.getServerName());
                                    modelS.setIsVideo(false);
                                } else if (model.getFileType() == 3) {
                                    modelS.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + modelS.getServerName());
                                    modelS.setIsVideo(false);
                                }
                                modelS.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                                modelS.setCompressUrl(model.getFilePath().replaceAll("file://", ""));
                                modelS.setWaitWifi("0");
                                mDatas.add(modelS);
                                model.setFilePath(modelS.getServerSavePath());
                                model.setId(modelS.getServerId());
                            }
                        }
                        teachingSaveModel.setFiles(imageIndexModels);
                        if (mDatas.size() > 0) {
                            EduSqLiteIOUtils.getInstance(this).addTeachingSaveModel(teachingSaveModel);
                            showProgressDialog("正在发布请稍后...");
                            HttpUploadManage.getInstance(this).addBatchUploadThread(mDatas, teachingSaveModel.getTaskId(),
                                    UploadResourcesType.工作室教研_总结);
                            mHandler.sendEmptyMessageDelayed(2,1000);
                        }
                    } else {
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                            iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                        }
                    }
                }
            } else {
                // Without an adapter, only the text can be sent.
                if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(contents)) {
                    iCloudTeachingPresenter.postUpdateTeaching(teachingSaveModel);
                }
            }
        }
    }

    /**
     * Called by the adapter when the tile at position i is tapped. With one tile or none, or on a
     * tile without a file id, the picker opens. A video tile plays the video, and a photo tile
     * opens the preview.
     */
    @Override
    public void clickIndexFile(int i, ArrayList<FileModel> mDatas) {
        if (mDatas == null) {
            return;
        }
        if (mDatas.size() == 0 || mDatas.size() == 1) {
            selLocalFile(teachingFileSelAdapter.getItemMds());
        } else {
            FileModel iterable = mDatas.get(i);
            if (TextUtils.isEmpty(iterable.getFileId())) {
                selLocalFile(teachingFileSelAdapter.getItemMds());
            } else {
                if (iterable.getFileType() == 1) {
                    startVideo(iterable, this);
                } else if (iterable.getFileType() == 0) {
                    // The preview gets only photo tiles that have ids, and the position is the
                    // tapped tile's place in that filtered list. For tiles [photo A, video B,
                    // photo C, type 2], tapping C sends [A, C] with position 1.
                    ArrayList<FileModel> moModels = new ArrayList<>();
                    for (FileModel model : mDatas) {
                        if (model.getFileType() == 0 && !TextUtils.isEmpty(model.getFileId())) {
                            moModels.add(model);
                        }
                    }
                    Intent intent = new Intent(TeachingPushSummaryActivity.this, PreviewImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ADD_EDU_IMAGE_MODELS", moModels);
                    bundle.putInt("IMAGE_POSITION", moModels.indexOf(iterable));
                    bundle.putBoolean("IS_SHOW_DEL", false);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 选择文件
     *
     * @param mDatas
     */
    private void selLocalFile(ArrayList<FileModel> mDatas) {
        // The picker may add 9 minus the number of server files and receives the current local
        // files. For example, 3 server files and 2 local files give a limit of 6, and those 2
        // local files are passed along.
        LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).
                setContext(this).setSelFileNum(9 - serverFileNum(mDatas)).setLoaderType(0).setFileModels(localFile(mDatas))
                .setRequestCode(RESULT_SEL_FILE).build();
        localFileBundle.startActivityForResult();
    }

    /**
     * 服务器中文件数量
     *
     * @param mDatas
     * @return
     */
    private int serverFileNum(ArrayList<FileModel> mDatas) {
        // Counts tiles whose local flag is false; a null or empty list counts as 0.
        int num = 0;
        if (mDatas == null || mDatas.size() == 0) {
            return num;
        }
        for (FileModel model : mDatas) {
            if (!model.isLocal()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 筛选本地文件
     *
     * @param mDatas
     * @return
     */
    private ArrayList<FileModel> localFile(ArrayList<FileModel> mDatas) {
        // Returns a new list holding only the local tiles; a null or empty input gives an empty
        // list, not null.
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if (mDatas == null || mDatas.size() == 0) {
            return fileModels;
        }
        for (FileModel model : mDatas) {
            if (model.isLocal()) {
                fileModels.add(model);
            }
        }
        return fileModels;
    }

    /**
     * 播放视频
     *
     * @param context  上下文
     * @param fileData video 数据
     */
    private void startVideo(FileModel fileData, Context context) {
        // Plays from the stored path, which can be a local path or a server path; a missing path
        // shows a toast instead. A missing name falls back to a default title.
        if (fileData.getFilePath() != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", fileData.getFileName() == null ? "视频播放" : fileData.getFileName());
            intent.putExtra("EXTRA_VIDEO_PATH", fileData.getFilePath());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Called by the adapter after a tile is removed. A type-2 tile is appended when fewer than 9
     * items remain and isLastItemAdd() returns true.
     */
    @Override
    public void removeModelIndex(int i) {
        if (teachingFileSelAdapter != null) {
            if (teachingFileSelAdapter.getItemCount() < 9 && teachingFileSelAdapter.isLastItemAdd()) {
                FileModel fileModel = new FileModel();
                fileModel.setFileType(2);
                teachingFileSelAdapter.addDataModel(fileModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result is handled; a cancelled picker leaves the grid as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEL_FILE:
                    if (data == null) {
                        return;
                    }
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            if (teachingFileSelAdapter != null) {
                                ArrayList<FileModel> parcelableArrayList = extras.getParcelableArrayList("SEL_FILE_MODEL");
                                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                                    if (teachingFileSelAdapter != null) {
                                        // Removes the trailing tile before merging; the grid is
                                        // then cleared and rebuilt from the merged map.
                                        teachingFileSelAdapter.removeLastIndex();
                                        HashMap<String, FileModel> stringFileModelHashMap = teachingFileSelAdapter.getItemHashMapModels();
                                        teachingFileSelAdapter.deleteMDatas();
                                        if (stringFileModelHashMap != null) {
                                            for (FileModel model : parcelableArrayList) {
                                                model.setLocal(true);
                                                // Picked files are marked local and put into the map
                                                // by file id, so a file with an id already in the
                                                // grid replaces that entry instead of appearing
                                                // twice.
                                                stringFileModelHashMap.put(model.getFileId(), model);
                                            }
                                            ArrayList<FileModel> mDatas = new ArrayList<>();
                                            // HashMap iteration order is not defined, so the
                                            // rebuilt grid can be in a different order from before
                                            // and from the selection order.
                                            for (Map.Entry entry : stringFileModelHashMap.entrySet()) {
                                                mDatas.add((FileModel) entry.getValue());
                                            }
                                            teachingFileSelAdapter.addDataModel(mDatas);
                                        } else {
                                            for (FileModel model : parcelableArrayList) {
                                                model.setLocal(true);
                                            }
                                            teachingFileSelAdapter.addDataModel(parcelableArrayList);
                                        }
                                        // The type-2 tile comes back only when fewer than 9 items
                                        // are shown; with 9 files there is no type-2 tile.
                                        if (teachingFileSelAdapter.getItemCount() < 9) {
                                            FileModel model = new FileModel();
                                            model.setFileType(2);
                                            teachingFileSelAdapter.addDataModel(model);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading the result is printed, and the grid stays in
                        // whatever state it had reached.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Speech recognition callback keyed by event name. Most names are ignored; only begin, partial
     * and exit change state. Any exception is caught and printed, so a bad event does not end the
     * screen.
     */
    @Override
    public void onEvent(String name, String params, byte[] bytes, int start, int end) {
        try {
            if (name.equals("asr.loaded")) {

            } else if (name.equals("asr.unloaded")) {

            } else if (name.equals("asr.ready")) {

            } else if (name.equals("asr.begin")) {
                // Takes a snapshot of the text before this utterance; the results that follow are
                // appended to it.
                String contents = mEditPoint.getText().toString();
                mHashMap.put(mEditPoint, contents);
            } else if (name.equals("asr.end")) {

            } else if (name.equals("asr.partial")) {
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] results_recognition = recogResult.getResultsRecognition();
                    if (mEditPoint != null) {
                        if (recogResult.isFinalResult()) {
                            // A final result is appended to the snapshot and then becomes the new
                            // snapshot, so the next utterance continues after it. For example, the
                            // snapshot "Notes: " plus the final "good class" gives "Notes: good
                            // class".
                            mEditPoint.setText(mHashMap.get(mEditPoint) + results_recognition[0]);
                            // Moves the cursor to the end after each update.
                            mEditPoint.setSelection(mEditPoint.getText().length());
                            String contents = mEditPoint.getText().toString();
                            mHashMap.put(mEditPoint, contents);
                        } else {

                            if (recogResult.isPartialResult()) {
                                // A partial result replaces the previous partial because it is
                                // built on the same snapshot: partials "go" and then "good" show
                                // "Notes: go" and then "Notes: good".
                                mEditPoint.setText(mHashMap.get(mEditPoint) + results_recognition[0]);
                                mEditPoint.setSelection(mEditPoint.getText().length());
                            } else if (recogResult.isNluResult()) {

                            }
                        }
                    }
                }
            } else if (name.equals("asr.finish")) {

            } else if (name.equals("asr.long-speech.finish")) {

            } else if (name.equals("asr.exit")) {
                // On exit, when mReVoiceConversion.isDown() is false, recognition is paused and
                // the captured PCM is encoded to AAC in the background, and completed receives the
                // file. When isDown() is still true, recognition is started again instead.
                if (!mReVoiceConversion.isDown()){
                    VoiceConversionUtils.getInstance(this).onPuse();
                    audioCodec.prepare();
                    audioCodec.setOnCompleteListener(this);
                    audioCodec.startAsync();
                }
                if (mReVoiceConversion.isDown()){
                    VoiceConversionUtils.getInstance(this).start();
                }
            } else if (name.equals("asr.volume")) {

            } else if (name.equals("asr.audio")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the encoder with the AAC file. The codec is released and the clip replaces
     * voiceFile, and the row update is handed to mHandler as message 1 rather than touching views
     * here.
     */
    @Override
    public void completed(File outputFile) {
        audioCodec.release();
        voiceFile = outputFile;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Shows the voice row with the duration taken from the dictation control; for example, 8 is
     * shown as 8``.
     */
    private void lintVoiceFile() {
        if (voiceFile != null) {
            mReVoice.setVisibility(View.VISIBLE);
            int melDb = mReVoiceConversion.getVoiceTime();
            mTvVoiceTime.setText(melDb + "``");
        }
    }

    /**
     * Adds the first model of the list to the grid with the same remove, merge by file id, rebuild
     * and re-append steps as the picker result; a null or empty list does nothing. Unlike the
     * picker path, the model's local flag is left unchanged.
     */
    private void initCamera(ArrayList<FileModel> mDatasCamera) {
        if (mDatasCamera == null || mDatasCamera.size() == 0) {
            return;
        }
        FileModel model = mDatasCamera.get(0);
        if (teachingFileSelAdapter != null) {
            teachingFileSelAdapter.removeLastIndex();
            HashMap<String, FileModel> stringFileModelHashMap = teachingFileSelAdapter.getItemHashMapModels();
            teachingFileSelAdapter.deleteMDatas();
            if (stringFileModelHashMap != null) {
                stringFileModelHashMap.put(model.getFileId(), model);
                ArrayList<FileModel> mDatas = new ArrayList<>();
                for (Map.Entry entry : stringFileModelHashMap.entrySet()) {
                    mDatas.add((FileModel) entry.getValue());
                }
                teachingFileSelAdapter.addDataModel(mDatas);
            } else {
                teachingFileSelAdapter.addDataModel(model);
            }
            if (teachingFileSelAdapter.getItemCount() < 9) {
                FileModel fileAddModel = new FileModel();
                fileAddModel.setFileType(2);
                teachingFileSelAdapter.addDataModel(fileAddModel);
            }
        }
    }

    /**
     * 处理拍照结果、录音完成和上传后关闭页面的消息
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a delayed message does not keep a closed activity alive; once the
         * activity is collected, the message is dropped.
         */
        WeakReference<TeachingPushSummaryActivity> mWeakReference;

        MyHandler(TeachingPushSummaryActivity activity) {
            mWeakReference = new WeakReference<TeachingPushSummaryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TeachingPushSummaryActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // Message codes: 0 adds a captured file through initCamera, 1 shows the finished
            // recording, and 2 closes the progress dialog and the page after an upload is queued.
            switch (msg.what) {
                case 0:
                    activity.initCamera((ArrayList<FileModel>) msg.obj);
                    break;
                case 1:
                    activity.lintVoiceFile();
                    break;
                case 2:
                    activity.closeProgressDialog();
                    activity.finish();
                    break;
            }
        }
    }
}
