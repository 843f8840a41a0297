/*
 * Lets a teacher publish a new comment on a teaching item or edit an existing one, combining typed
 * or dictated text, up to nine picked images or videos shown in a three-column grid, and one voice
 * clip. Speech recognition events fill the text box, and when recognition exits with the voice bar
 * no longer held, the recorded PCM audio is transcoded into an AAC file that becomes the voice
 * attachment. On publish, each local attachment becomes an upload job, and its server path and id
 * are written back into the request model. The model is then saved through EduSqLiteIOUtils, a
 * batch upload is queued and the screen closes one second later. Without local attachments the
 * model goes straight to the presenter, whose success callback posts an event that closes the
 * screen.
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
import melvelor.teacher.teaching.mvp.model.AddViewPointModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.UpdateViewPointModel;
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * describe：教研云-观点发表
 */
public class TeachingPushPointActivity extends BaseActivity implements View.OnClickListener, TeachingFileSelAdapter.OnFileSelListener, EventListener, AudioCodec.OnCompleteListener {
    private TextView mCloudTxtTitle;
    private TextView mTvMenu;
    private RelativeLayout mReReturn;
    private RelativeLayout mReTitle;
    private EditText mEditPoint;
    private RecyclerView mRecyclerView;
    private TeachingFileSelAdapter teachingFileSelAdapter;
    /**
     * Request code for the file picker; onActivityResult merges returned files only when this code
     * comes back with RESULT_OK.
     */
    private static final int RESULT_SEL_FILE = 100;
    public static final String TEACHING_ID = "TEACHING_ID";//教学id
    public static final String IS_EDIT_TYPE = "IS_EDIT_TYPE";//是否是编辑
    private int isEditType;//是否 1 编辑 默认 0 新增，
    private String teachingId;
    /**
     * Extras key for the parcelable ViewPointListModel, read only when IS_EDIT_TYPE is 1.
     */
    public static final String TEACHING_VIEW_POINT_MODEL = "TEACHING_VIEW_POINT_MODEL";
    /**
     * Set only in edit mode; its id becomes the id of the update request, and its stored voice
     * entry is reused when no voice file exists on the device.
     */
    private ViewPointListModel viewPointListModel;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private VoiceTransformationLayout mReVoiceTransformation;
    private ImageView mImgVoicePlay;
    private TextView mTvVoiceTime;
    private RelativeLayout mReVoice;
    /**
     * Mirrors the soft keyboard state reported by SoftKeyBoardListener; the voice conversion bar
     * is shown and hidden along with the keyboard.
     */
    private boolean isKeyBord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread close this screen when either presenter callback
        // reports success.
        EventBus.getDefault().register(this);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_teaching_push_point);
        // initView has to run before initData: edit mode writes into mEditPoint and the adapter
        // and downloads the voice to outPutVoiceFile, all of which are created in initView.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the recognizer bound in initView; stopping the player and clearing its callback
        // keeps a late end or error callback from touching this activity's views.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
        MediaPlayerUtils.getInstance().stop();
        MediaPlayerUtils.getInstance().setPlayerCallBack(null);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread. Both presenter callbacks
     * post TYPE_TEACHING_FILE_UPLOAD_SUCCESS, so a successful add or update ends here by
     * dismissing any progress dialog and closing the screen; other event types are ignored.
     */
    public void onEventMainThread(EduEventData event) {
        if (event != null) {
            switch (event.getEduType()) {
                case "TYPE_TEACHING_FILE_UPLOAD_SUCCESS":
                    closeProgressDialog();
                    finish();
                    break;
            }
        }
    }

    //初始化接口
    private void initApiCallBack() {
        // The presenter reports add and update results through this view; a failure only shows a
        // toast and leaves the screen open so the user can publish again.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            @Override
            public void postUpdateViewPoint(boolean isSuccess, String failureMsg) {
                if (isSuccess) {
                    ToastUtils.longToastMessage(TeachingPushPointActivity.this, "修改成功");
                    EventBus.getDefault().post(new EduEventData("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                } else {
                    ToastUtils.longToastMessage(TeachingPushPointActivity.this, "修改失败");
                }
            }

            @Override
            public void postAddViewPoint(boolean issuccess) {
                if (issuccess) {
                    ToastUtils.longToastMessage(TeachingPushPointActivity.this, "添加成功");
                    EventBus.getDefault().post(new EduEventData("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                } else {
                    ToastUtils.longToastMessage(TeachingPushPointActivity.this, "添加失败");
                }
            }
        });
    }

    //初始化数据
    private void initData() {
        // Without extras, teachingId stays null and isEditType stays 0, so the screen works in add
        // mode.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            teachingId = bundle.getString(TEACHING_ID, "");
            isEditType = bundle.getInt(IS_EDIT_TYPE, 0);
            // With isEditType 1 but no parcelable model, the fields stay empty, and publishing
            // takes the update path, which returns at once when viewPointListModel is null.
            if (isEditType == 1) {//观点编辑状态
                viewPointListModel = bundle.getParcelable(TEACHING_VIEW_POINT_MODEL);
                if (viewPointListModel != null) {
                    initViewPointListModel(viewPointListModel);
                }
            }
        }
    }

    //观点编辑初始化数据
    private void initViewPointListModel(ViewPointListModel listModel) {
        // Copies the stored text into the box, starts the voice download and replaces the grid
        // contents with the stored attachments.
        String content = listModel.getContent();
        mEditPoint.setText(TextUtils.isEmpty(content) ? "" : content);
        // The text is already set before this return, so only the voice and the file list are
        // skipped when the adapter is missing.
        if (teachingFileSelAdapter == null)return;
        //初始化音频
        lintVoiceFile(listModel.getVoiceFileModel());
        //初始化适配器
        List<FileDataModel> fileModels = listModel.getFileFileDataModel();
        // With no stored files, the grid keeps the single add tile that initView placed.
        if (fileModels != null && fileModels.size() > 0) {
            int size = fileModels.size();
            ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
            FileModel fileModel;
            for (FileDataModel fileDataModel : fileModels) {
                fileModel = new FileModel();
                fileModel.setFileId(fileDataModel.getId());
                // Images (type 0) use their own path as the thumbnail, videos (type 1) use their
                // thumbnail field, and any other type gets an empty string.
                fileModel.setThumbnail(fileDataModel.getFileType() == 0 ? fileDataModel.getFilePath() : (fileDataModel.getFileType() == 1 ? fileDataModel.getThumbnail() : ""));
                fileModel.setFileName(fileDataModel.getFileName());
                fileModel.setFilePath(fileDataModel.getFilePath());
                // Stored attachments are flagged as not local, so publishing passes them through
                // without uploading, and serverFileNum counts them against the nine-file limit.
                fileModel.setLocal(false);
                fileModel.setFileType(fileDataModel.getFileType());
                fileModelArrayList.add(fileModel);
            }
            // The add tile (type 2) is appended only while there is room: four stored files give
            // five grid items, while nine stored files give nine items and no tile.
            if (size < 9) {
                FileModel addFileModel = new FileModel();
                addFileModel.setFileType(2);
                fileModelArrayList.add(addFileModel);
                teachingFileSelAdapter.initMDatas(fileModelArrayList);
            } else
                teachingFileSelAdapter.initMDatas(fileModelArrayList);
        }
    }

    //初始化音频播放
    private void lintVoiceFile(FileDataModel fileDataModel) {
        // Downloads the stored voice clip into outPutVoiceFile. On success, voiceFile points at
        // the local copy, the voice row appears and the stored duration in seconds is shown.
        if (fileDataModel != null) {
            String voiceUrl = fileDataModel.getFilePath();
            int fileSecond = fileDataModel.getFileSecond();
            // The duration is captured as a string for the callback, so 12 seconds is shown as
            // 12``.
            final String tag = String.valueOf(fileSecond);

            new XUtilsFileDownload.Builder()
                    .fileNetUrl(voiceUrl)
                    .localFileUrl(outPutVoiceFile)
                    .mProgressCallback(new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (responseInfo != null) {
                                // Once voiceFile is set, publishing treats the clip as a local
                                // file and queues it for upload under a new server id.
                                voiceFile = responseInfo.result;
                                mReVoice.setVisibility(View.VISIBLE);
                                mTvVoiceTime.setText(tag + "``");
                                mReVoiceTransformation.setVoiceTime(tag);
                            }

                        }

                        // A failed download leaves voiceFile null, so an update sends the stored
                        // server voice entry instead.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }
                    }).build();
        }
    }

    //初始化控件
    private void initView() {
        // The title bar views come from the upload module's resources (com.ejhttpupload.R), and
        // onClick matches against those same ids.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvMenu = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mCloudTxtTitle.setText("发表观点");
        mTvMenu.setText("发表");
        mReTitle = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setVisibility(View.VISIBLE);
        mReTitle.setOnClickListener(this);
        mEditPoint = (EditText) findViewById(R.id.edit_point);

        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        teachingFileSelAdapter = new TeachingFileSelAdapter(this);
        teachingFileSelAdapter.setFileSelListener(this);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MyItemDecoration(1, 3));
        mRecyclerView.setAdapter(teachingFileSelAdapter);
        // The grid starts with one add tile of type 2 and no file id. Publishing and
        // clickIndexFile tell it apart from real files by that empty id.
        FileModel fileModel = new FileModel();
        fileModel.setFileType(2);
        teachingFileSelAdapter.addDataModel(fileModel);

        //语音
        mReVoiceTransformation = (VoiceTransformationLayout) findViewById(R.id.re_voice_conversion);


        // The voice conversion bar follows the keyboard: it is shown when the keyboard opens and
        // hidden when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //获取焦点
                isKeyBord = true;
                mReVoiceTransformation.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mReVoiceTransformation.hideVoiceConversion();
            }
        });

        // The bar's start and stop callbacks start and stop the shared recognizer, whose events
        // come back through onEvent.
        mReVoiceTransformation.setLister(new VoiceTransformationLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                VoiceConversionUtils.getInstance(TeachingPushPointActivity.this).start();
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(TeachingPushPointActivity.this).stop();
            }
        });
        
        mImgVoicePlay = (ImageView) findViewById(R.id.img_voice_play);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voice_time);
        mReVoice = (RelativeLayout) findViewById(R.id.re_voice);
        mReVoice.setOnClickListener(this);

        // Passes this activity as the recognizer's EventListener, so recognition results and state
        // changes reach onEvent.
        VoiceConversionUtils.getInstance(this).init(this, this);
        audioCodec = AudioCodec.newInstance();//语音转码
        // A random id is generated once per screen and names the AAC file. It is also the first id
        // of a recorded voice entry, until the upload loop replaces it with a server id.
        voiceNameId = UUID.randomUUID().toString();
        outPutVoiceFile = StorageUtils.getFolderUrl(this, "/edu/baidu/acc/") + voiceNameId + ".aac";
        // The codec reads the fixed outfile.pcm under /edu/baidu/ and writes the AAC file;
        // completed() receives the result.
        audioCodec.setIOPath(StorageUtils.getFolderUrl(this, "/edu/baidu/") + "outfile.pcm", outPutVoiceFile);

    }

    @Override
    public void onClick(View v) {
        // The publish button chooses the update or the add flow by isEditType, and a tap on the
        // voice row toggles playback.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return://返回
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit://发表
                if (isEditType == 1) {//编辑
                    postUpdateTeachingPoint();
                } else {//执行发表
                    postTeachingPoint();
                }
                break;
            case R.id.re_voice://播放音频
                playVoice();
                break;
        }
    }

    //播放音频
    private void playVoice() {
        // Taps do nothing until a voice file exists, whether recorded here or downloaded in edit
        // mode.
        if (voiceFile != null) {
            boolean isPlaying = MediaPlayerUtils.getInstance().isPlaying();//判断是否播放
            // While audio is playing, a tap pauses it and returns. Otherwise playUrl is called
            // with the local path and the icon switches to pause.
            if (isPlaying) {//是否在播放
                MediaPlayerUtils.getInstance().pause();
                mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_play);
                return;
            }
            String path = voiceFile.getAbsolutePath();
            MediaPlayerUtils.getInstance().playUrl(path);
            mImgVoicePlay.setImageResource(R.drawable.icon_teaching_voice_pause);
            // Both the end and the error callbacks reset the icon to play, so the icon always
            // returns to its idle state.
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

    //执行编辑提交
    private void postUpdateTeachingPoint() {
        // Builds an UpdateViewPointModel that carries the existing id and the current text,
        // gathers the attachments, and then either queues uploads for local files or sends the
        // update straight through the presenter.
        if (viewPointListModel == null) return;
        // Rapid repeat taps on the publish button are dropped, so one burst of taps produces at
        // most one request.
        if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) return;
        String editPointString = mEditPoint.getText().toString();
        final UpdateViewPointModel model = new UpdateViewPointModel();
        model.setId(viewPointListModel.getId());
        model.setContent(editPointString);

        final ArrayList<FileDataModel> fileDataModels = new ArrayList<>();

        // If the adapter is missing, the stored file list is sent unchanged with the text, and
        // only when the text is not empty.
        if (teachingFileSelAdapter == null) {
            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                model.setFiles(viewPointListModel.getFiles());
                iCloudTeachingPresenter.postUpdateViewPoint(model);
            }
            return;
        }
        ArrayList<FileModel> mDatas = teachingFileSelAdapter.getItemMds();//添加图片
        // An empty adapter list falls through to the voice-only branch further down.
        if (mDatas != null && mDatas.size() > 0) {
            //添加已选文件
            for (FileModel fileModel : mDatas) {
                // Only entries with a fileId are collected, which skips the add tile. Each
                // collected entry keeps its local flag, so the loop below queues only local files.
                if (!TextUtils.isEmpty(fileModel.getFileId())) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(fileModel.getFileId());
                    fileDataModel.setFileName(fileModel.getFileName());
                    fileDataModel.setFilePath(fileModel.getFilePath());
                    fileDataModel.setFileType(fileModel.getFileType());
                    fileDataModel.setLocal(fileModel.isLocal());
                    fileDataModels.add(fileDataModel);
                }
            }

            // A voice file on the device is sent as a new local entry of type 3, with the duration
            // taken from the voice layout.
            if (voiceFile != null) {//添加语音
                FileDataModel fileDataModel = new FileDataModel();
                fileDataModel.setId(voiceNameId);
                fileDataModel.setFileName(voiceFile.getName());
                fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                fileDataModel.setFileSecond(mReVoiceTransformation.getVoiceTime());
                fileDataModel.setFileType(3);// 语音
                fileDataModel.setLocal(true);
                fileDataModels.add(fileDataModel);
            } else if (viewPointListModel.getVoiceFileModel() != null
                    && !TextUtils.isEmpty(viewPointListModel.getVoiceFileModel().getFilePath())) {
                // The stored voice was not downloaded, so the server copy is kept as it is.
                viewPointListModel.getVoiceFileModel().setLocal(false);
                fileDataModels.add(viewPointListModel.getVoiceFileModel());
            }

            model.setFiles(fileDataModels);
            // Each local entry becomes an UploadFileModel whose batch id is the view point id and
            // whose server name is a fresh UUID plus the file's extension. Type 1 goes under
            // Video, type 0 under Photo and type 3 under Voice. For example, a local image of type
            // 0 named clip.jpg with UUID u is saved to /ChildPlat/TeacherEdu/Teaching/Photo/u.jpg.
            if (fileDataModels.size() > 0) {
                ArrayList<UploadFileModel> uploadFileList = new ArrayList<>();//上传文件列表
                for (FileDataModel fileDataModel : fileDataModels) {
                    if (fileDataModel.isLocal()) {
                        UploadFileModel uploadFileModel = new UploadFileModel(fileDataModel.getFilePath().replaceAll("file://", ""));
                        uploadFileModel.setBatchdId(model.getId());
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        if (fileDataModel.getFileType() == 1) {//视频
                            uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                            uploadFileModel.setIsVideo(true);
                        } else if (fileDataModel.getFileType() == 0) {//图片
                            uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                            uploadFileModel.setIsVideo(false);
                        } else if (fileDataModel.getFileType() == 3) {//音频
                            uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                            uploadFileModel.setIsVideo(false);
                        }
                        uploadFileModel.setFileType(3);//教案 Teaching
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setCompressUrl(fileDataModel.getFilePath().replaceAll("file://", ""));
                        uploadFileModel.setWaitWifi("0");
                        uploadFileList.add(uploadFileModel);
                        // The entry in the request model is rewritten with the server path and id,
                        // so the saved model already points at where the upload will land.
                        fileDataModel.setFilePath(uploadFileModel.getServerSavePath());
                        fileDataModel.setId(uploadFileModel.getServerId());
                    }

                }
                // When uploads are queued, the request model is stored before the batch starts
                // under the same id, and handler message 2 closes the screen after one second
                // without waiting for the upload to finish.
                if (uploadFileList.size() > 0) {
                    EduSqLiteIOUtils.getInstance(TeachingPushPointActivity.this).addUpdateViewPointModel(model);
                    showProgressDialog("正在发布请稍后...");
                    HttpUploadManage.getInstance(TeachingPushPointActivity.this).addBatchUploadThread(uploadFileList, model.getId(), UploadResourcesType.工作室教研_观点_修改);
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    // With no local files, only server files remain, and the update goes directly
                    // to the presenter, but only when the text is not empty.
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                        model.setFiles(fileDataModels);
                        iCloudTeachingPresenter.postUpdateViewPoint(model);
                    }
                }

            } else {
                // Reached when the collected list is empty; the update is then sent with a null
                // file list, again only when there is text.
                if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                    model.setFiles(null);
                    iCloudTeachingPresenter.postUpdateViewPoint(model);
                }
            }

        } else {
            // With an empty adapter list, only a voice file on the device can be attached, and it
            // follows the same upload steps as above.
            if (voiceFile != null) {//添加语音
                FileDataModel fileDataModel = new FileDataModel();
                fileDataModel.setId(voiceNameId);
                fileDataModel.setFileName(voiceFile.getName());
                fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                fileDataModel.setFileSecond(mReVoiceTransformation.getVoiceTime());
                fileDataModel.setFileType(3);// 语音
                fileDataModel.setLocal(true);
                fileDataModels.add(fileDataModel);
                model.setFiles(fileDataModels);

                // The list holds the voice entry added just above, so this check always passes
                // here.
                if (fileDataModels.size() > 0) {
                    ArrayList<UploadFileModel> uploadFileList = new ArrayList<>();//上传文件列表
                    for (FileDataModel dataModel : fileDataModels) {
                        if (dataModel.isLocal()) {
                            UploadFileModel uploadFileModel = new UploadFileModel(dataModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setBatchdId(model.getId());
                            uploadFileModel.setServerId(UUID.randomUUID().toString());
                            uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                            if (dataModel.getFileType() == 1) {//视频
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(true);
                            } else if (dataModel.getFileType() == 0) {//图片
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            } else if (dataModel.getFileType() == 3) {//音频
                                uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                                uploadFileModel.setIsVideo(false);
                            }
                            uploadFileModel.setFileType(3);//教案 Teaching
                            uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                            uploadFileModel.setCompressUrl(dataModel.getFilePath().replaceAll("file://", ""));
                            uploadFileModel.setWaitWifi("0");
                            uploadFileList.add(uploadFileModel);
                            dataModel.setFilePath(uploadFileModel.getServerSavePath());
                            dataModel.setId(uploadFileModel.getServerId());
                        }

                    }
                    if (uploadFileList.size() > 0) {
                        EduSqLiteIOUtils.getInstance(TeachingPushPointActivity.this).addUpdateViewPointModel(model);
                        showProgressDialog("正在发布请稍后...");
                        HttpUploadManage.getInstance(TeachingPushPointActivity.this).addBatchUploadThread(uploadFileList, model.getId(), UploadResourcesType.工作室教研_观点_修改);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                            model.setFiles(fileDataModels);
                            iCloudTeachingPresenter.postUpdateViewPoint(model);
                        }
                    }
                } else {
                    if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                        model.setFiles(null);
                        iCloudTeachingPresenter.postUpdateViewPoint(model);
                    }
                }

            } else {
                if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                    model.setFiles(null);
                    iCloudTeachingPresenter.postUpdateViewPoint(model);
                }
            }
        }
    }

    //执行发表
    private void postTeachingPoint() {

        // Builds a new AddViewPointModel with a fresh UUID as its id, the current teacher as adder
        // and the teaching id from the extras.
        if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) return;
        String editPointString = mEditPoint.getText().toString();

        // The same id is used as the batch id of every upload job and as the key for the stored
        // model, which ties the files to this view point.
        AddViewPointModel model = new AddViewPointModel();
        model.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        model.setTeachingId(teachingId);

        // Empty text leaves the content unset rather than storing an empty string.
        if (!TextUtils.isEmpty(editPointString)) {
            model.setContent(editPointString);
        }
        ArrayList<UploadFileModel> fileList = new ArrayList<>();//上传文件列表
        ArrayList<FileDataModel> addViewPointFiles = new ArrayList<>();//发表观点文本
        final String id = UUID.randomUUID().toString();
        model.setId(id);
        // If the adapter is missing, the post is sent without files, and only when the text is not
        // empty.
        if (teachingFileSelAdapter == null) {
            if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                iCloudTeachingPresenter.postAddViewPoint(model);
            }
            return;
        }
        ArrayList<FileModel> mDatas = teachingFileSelAdapter.getItemMds();//添加图片
        if (mDatas != null && mDatas.size() > 0) {
            //添加已选文件
            for (FileModel fileModel : mDatas) {
                if (!TextUtils.isEmpty(fileModel.getFileId())) {
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(fileModel.getFileId());
                    fileDataModel.setFileName(fileModel.getFileName());
                    fileDataModel.setFilePath(fileModel.getFilePath());
                    fileDataModel.setFileType(fileModel.getFileType());
                    // Every picked file is marked local, because a new view point has no files on
                    // the server yet.
                    fileDataModel.setLocal(true);
                    addViewPointFiles.add(fileDataModel);
                }
            }

            if (voiceFile != null) {//添加语音
                FileDataModel fileDataModel = new FileDataModel();
                fileDataModel.setId(voiceNameId);
                fileDataModel.setFileName(voiceFile.getName());
                fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                fileDataModel.setFileSecond(mReVoiceTransformation.getVoiceTime());
                fileDataModel.setFileType(3);// 语音
                fileDataModel.setLocal(true);
                addViewPointFiles.add(fileDataModel);
            }

            // lintFiles turns the local entries into upload jobs and rewrites their paths and ids
            // in place before the list is attached to the model.
            if (addViewPointFiles.size() > 0) {
                lintFiles(fileList, addViewPointFiles, id);
                model.setFiles(addViewPointFiles);
                if (fileList.size() > 0) {
                    // The model is saved first and the batch is then queued with the add upload
                    // type. As with updates, handler message 2 closes the screen after one second.
                    EduSqLiteIOUtils.getInstance(TeachingPushPointActivity.this).addViewPointModel(model);
                    showProgressDialog("正在发布请稍后...");
                    HttpUploadManage.getInstance(TeachingPushPointActivity.this).addBatchUploadThread(fileList, id, UploadResourcesType.工作室教研_观点);
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }

        } else {
            // An empty adapter list leaves only the voice file to attach, and it goes through the
            // same upload steps.
            if (voiceFile != null) {//添加语音
                FileDataModel fileDataModel = new FileDataModel();
                fileDataModel.setId(voiceNameId);
                fileDataModel.setFileName(voiceFile.getName());
                fileDataModel.setFilePath(voiceFile.getAbsolutePath());
                fileDataModel.setFileSecond(mReVoiceTransformation.getVoiceTime());
                fileDataModel.setFileType(3);// 语音
                fileDataModel.setLocal(true);
                addViewPointFiles.add(fileDataModel);
                lintFiles(fileList, addViewPointFiles, id);
                model.setFiles(addViewPointFiles);
                if (fileList.size() > 0) {
                    EduSqLiteIOUtils.getInstance(TeachingPushPointActivity.this).addViewPointModel(model);
                    showProgressDialog("正在发布请稍后...");
                    HttpUploadManage.getInstance(TeachingPushPointActivity.this).addBatchUploadThread(fileList, id, UploadResourcesType.工作室教研_观点);
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else {
                // A post with neither files nor voice goes straight to the presenter, provided the
                // text is not empty.
                if (iCloudTeachingPresenter != null && !TextUtils.isEmpty(editPointString)) {
                    iCloudTeachingPresenter.postAddViewPoint(model);
                }
            }

        }


    }

    private void lintFiles(ArrayList<UploadFileModel> fileList, ArrayList<FileDataModel> addViewPointFiles, String id) {
        // Appends one upload job to fileList for each local entry and rewrites that entry's path
        // and id to the server values. It uses the same folder rules as the update flow, with the
        // batch id passed in as id.
        for (FileDataModel fileDataModel : addViewPointFiles) {
            // Entries not flagged local are left untouched and get no upload job.
            if (fileDataModel.isLocal()) {
                UploadFileModel uploadFileModel = new UploadFileModel(fileDataModel.getFilePath().replaceAll("file://", ""));
                uploadFileModel.setBatchdId(id);
                uploadFileModel.setServerId(UUID.randomUUID().toString());
                uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                if (fileDataModel.getFileType() == 1) {//视频
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Video/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(true);
                } else if (fileDataModel.getFileType() == 0) {//图片
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(false);
                } else if (fileDataModel.getFileType() == 3) {//音频
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Voice/" + uploadFileModel.getServerName());
                    uploadFileModel.setIsVideo(false);
                }
                uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                uploadFileModel.setCompressUrl(fileDataModel.getFilePath().replaceAll("file://", ""));
                uploadFileModel.setWaitWifi("0");
                fileList.add(uploadFileModel);
                fileDataModel.setFilePath(uploadFileModel.getServerSavePath());
                fileDataModel.setId(uploadFileModel.getServerId());
            }

        }
    }

    @Override
    public void clickIndexFile(int index, ArrayList<FileModel> mDatas) {
        // The adapter passes its current items; with a null list the tap is ignored.
        if (mDatas == null) return;
        // With zero or one item, any tap opens the picker without looking at the tapped item.
        if (mDatas.size() == 0 || mDatas.size() == 1) {
            selLocalFile(teachingFileSelAdapter.getItemMds());
        } else {
            FileModel fileModel = mDatas.get(index);
            if (!TextUtils.isEmpty(fileModel.getFileId())) {//打开文件
                if (fileModel.getFileType() == 1) {//视频
                    startVideo(fileModel, this);
                } else if (fileModel.getFileType() == 0) {//图片
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    int position = 0;
                    // The preview gets only the images that have a file id, and position is the
                    // tapped image's index among them, found by identity. For example, items
                    // [image A, video, image B, add tile] with a tap on image B give the list [A,
                    // B] and position 1.
                    for (FileModel model : mDatas) {
                        if (model.getFileType() == 0) {
                            if (!TextUtils.isEmpty(model.getFileId())) {//图片
                                if (model == fileModel) position = fileModels.size();
                                fileModels.add(model);
                            }
                        }
                    }
                    Intent imagePolicyActivityIntent = new Intent(this, PreviewImageActivity.class);
                    Bundle imagePolicyActivityBundle = new Bundle();
                    imagePolicyActivityBundle.putSerializable("ADD_EDU_IMAGE_MODELS", fileModels);
                    imagePolicyActivityBundle.putInt("IMAGE_POSITION", position);
                    // The preview opens read-only; removal stays with the grid's own delete
                    // handling.
                    imagePolicyActivityBundle.putBoolean("IS_SHOW_DEL", false);
                    imagePolicyActivityIntent.putExtras(imagePolicyActivityBundle);
                    imagePolicyActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(imagePolicyActivityIntent);
                }
            } else {//添加文件
                // A tap on an entry without a file id, such as the add tile, opens the picker.
                selLocalFile(teachingFileSelAdapter.getItemMds());
            }
        }
    }

    //文件选择
    private void selLocalFile(ArrayList<FileModel> mDatas) {
        LocalFileBundle localFileBundle;
        // The picker may select 9 minus the number of entries not flagged local, and it is given
        // the current local entries. For example, three stored files leave six picks.
        localFileBundle = new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setContext(this)
                .setSelFileNum(9 - serverFileNum(mDatas))
                .setLoaderType(0)
                .setFileModels(localFile(mDatas))
                .setRequestCode(RESULT_SEL_FILE)
                .build();
        localFileBundle.startActivityForResult();
    }

    //服务器文件个数
    private int serverFileNum(ArrayList<FileModel> mDatas) {
        // A null or empty list counts as zero, so the picker then allows all nine.
        if (mDatas == null || mDatas.size() == 0)
            return 0;
        int num = 0;
        for (FileModel fileModel : mDatas) {
            if (!fileModel.isLocal()) {
                num++;
            }
        }
        return num;
    }

    //获取本地文件返回
    private ArrayList<FileModel> localFile(ArrayList<FileModel> mDatas) {
        // Always returns a new list, which is empty for null or empty input and never null.
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if (mDatas == null || mDatas.size() == 0) return fileModels;
        for (FileModel fileModel : mDatas) {
            if (fileModel.isLocal()) {
                fileModels.add(fileModel);
            }
        }
        return fileModels;
    }

    //开启视频
    private void startVideo(FileModel fileModel, Context context) {
        // A null path shows a toast instead of opening the player.
        if (fileModel.getFilePath() != null) {
            Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
            videoIntent.putExtra("EXTRA_VIDEO_NAME", fileModel.getFileName() == null ? "视频播放" : fileModel.getFileName());
            videoIntent.putExtra("EXTRA_VIDEO_PATH", fileModel.getFilePath());
            context.startActivity(videoIntent);
        } else {
            Toast.makeText(context, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void removeModelIndex(int index) {
        // After a removal, an add tile is appended when fewer than nine items remain and
        // isLastItemAdd() returns true.
        if (teachingFileSelAdapter != null && teachingFileSelAdapter.getItemCount() < 9) {
            if (teachingFileSelAdapter.isLastItemAdd()) {
                FileModel fileModel = new FileModel();
                fileModel.setFileType(2);
                teachingFileSelAdapter.addDataModel(fileModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the grid as it was.
        switch (resultCode) {
            case Activity.RESULT_OK://获取的选中的文件
                if (requestCode == RESULT_SEL_FILE) {//文件选择
                    if (data == null) return;
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) return;
                        if (teachingFileSelAdapter == null) return;
                        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if (fileModels != null && fileModels.size() > 0 && teachingFileSelAdapter != null) {
                            // removeLastIndex drops the last grid item before the merge, and a new
                            // add tile is appended afterwards while there is room.
                            teachingFileSelAdapter.removeLastIndex();
                            // The current items are taken as a map before deleteMDatas clears the
                            // adapter. Each returned file is flagged local and put under its file
                            // id, so a file picked again replaces its old entry instead of
                            // appearing twice.
                            HashMap<String, FileModel> hashMap = teachingFileSelAdapter.getItemHashMapModels();
                            teachingFileSelAdapter.deleteMDatas();
                            if (hashMap != null) {
                                for (FileModel fileModel : fileModels) {
                                    fileModel.setLocal(true);
                                    hashMap.put(fileModel.getFileId(), fileModel);
                                }
                                ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
                                // The grid is rebuilt from a HashMap, whose iteration order is not
                                // defined, so the order of items can change after a pick.
                                for (Map.Entry<String, FileModel> entry : hashMap.entrySet()) {
                                    fileModelArrayList.add(entry.getValue());
                                }
                                teachingFileSelAdapter.addDataModel(fileModelArrayList);
                            } else {
                                for (FileModel fileModel : fileModels) {
                                    fileModel.setLocal(true);
                                }
                                teachingFileSelAdapter.addDataModel(fileModels);
                            }

                            // For example, five files after the merge get an add tile and give six
                            // items, while nine files get no tile.
                            if (teachingFileSelAdapter.getItemCount() < 9) {
                                FileModel fileModel = new FileModel();
                                fileModel.setFileType(2);
                                teachingFileSelAdapter.addDataModel(fileModel);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception is only logged, and changes already made to the adapter
                        // before it stay in place.
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    //音频转码
    private AudioCodec audioCodec;
    /**
     * Path of the AAC file. The codec writes to it and the edit-mode download saves into it, so
     * both voice sources share one file per screen.
     */
    private String outPutVoiceFile;
    /**
     * The voice attachment on the device, set by a finished transcode or a finished download; null
     * means publishing has no local voice to upload.
     */
    private File voiceFile;
    /**
     * Random id that names the AAC file and seeds the id of the voice entry.
     */
    private String voiceNameId;


    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Handles recognizer events by name. Only begin, partial and exit change anything, and any
        // exception is logged so a bad event cannot crash the screen.
        try {
            if (name.equals("asr.loaded") || name.equals("asr.unloaded") || name.equals("asr.ready")) {
            } else if (name.equals("asr.begin")) {
                //记录输入框之前的内容
                String etStr = mEditPoint.getText().toString();
                // When recognition begins, the current text is kept in mHashMap as the prefix that
                // results are appended to.
                mHashMap.put(mEditPoint, etStr);
            } else if (name.equals("asr.end")) {
            } else if (name.equals("asr.partial")) {
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] results_recognition = recogResult.getResultsRecognition();
                    if (mEditPoint != null) {
                        // A final result appends the first candidate to the prefix and stores the
                        // whole text as the new prefix, so the next utterance follows it. Example:
                        // with prefix "Hi ", a final "there" gives "Hi there", which becomes the
                        // next prefix.
                        if (recogResult.isFinalResult()) {
                            mEditPoint.setText(mHashMap.get(mEditPoint) + results_recognition[0]);
                            mEditPoint.setSelection(mEditPoint.getText().length());
                            String str = mEditPoint.getText().toString();
                            mHashMap.put(mEditPoint, str);
                        } else if (recogResult.isPartialResult()) {
                            // A partial result shows the prefix plus the candidate without storing
                            // it, so the next partial replaces it; with prefix "Hi ", a partial
                            // "the" shows "Hi the".
                            mEditPoint.setText(mHashMap.get(mEditPoint) + results_recognition[0]);
                            mEditPoint.setSelection(mEditPoint.getText().length());
                        } else {
                            recogResult.isNluResult();
                        }
                    }
                }
            } else if (name.equals("asr.finish") || name.equals("asr.long-speech.finish")) {
                //语音识别长语音识别结束千万不能放在这个里面，会进入这个方法
            } else if (name.equals("asr.exit")) {
                // When the bar is no longer held at exit, recognition is paused and the PCM
                // recording is transcoded asynchronously.
                if (!mReVoiceTransformation.isDown()){
                    VoiceConversionUtils.getInstance(TeachingPushPointActivity.this).onPuse();
                    audioCodec.prepare();
                    // The listener is set before startAsync, so the completion callback has a
                    // target when transcoding ends.
                    audioCodec.setOnCompleteListener(TeachingPushPointActivity.this);
                    audioCodec.startAsync();
                }


                // If the bar is still held, recognition restarts at once, so dictation goes on
                // across recognizer exits.
                if (mReVoiceTransformation.isDown()){
                    VoiceConversionUtils.getInstance(TeachingPushPointActivity.this).start();
                }
            } else if (name.equals("asr.volume")) {

            } else if (name.equals("asr.audio")) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completed(File file) {
        // The codec is released once transcoding finishes; it is prepared again on the next
        // recognizer exit.
        audioCodec.release();
        voiceFile = file;
        // Message 1 makes the handler show the voice row. The handler was created with the
        // activity on the main thread, so the view update runs there.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    private void lintVoiceFile() {
        // Shows the voice row with the duration kept by the voice layout, so 7 is shown as 7``.
        if (voiceFile != null) {
            mReVoice.setVisibility(View.VISIBLE);
            int time = mReVoiceTransformation.getVoiceTime();
            mTvVoiceTime.setText(time + "``");
        }
    }

    /**
     * Holds the text prefix for each EditText that recognition results are appended to; only
     * mEditPoint is used as a key.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();

    /**
     * Created on the main thread together with the activity, so all of its messages are handled
     * there.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly, so a pending delayed close message does not keep a closed screen
     * alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<TeachingPushPointActivity> mWeakReference;

        MyHandler(TeachingPushPointActivity activity) {
            mWeakReference = new WeakReference<TeachingPushPointActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            TeachingPushPointActivity activity = mWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                // Message 0 merges a file list into the grid, 1 shows the voice row, and 2 closes
                // the progress dialog and the screen.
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

    private void initCamera(ArrayList<FileModel> fileModels) {
        // Only the first entry of the list is used; a null or empty list changes nothing.
        if (fileModels == null || fileModels.size() == 0) return;
        FileModel fileModel = fileModels.get(0);
        if (teachingFileSelAdapter != null) {
            // Uses the same merge as onActivityResult: the last item is dropped, the current items
            // are keyed by file id, and the new entry replaces any entry with the same id.
            teachingFileSelAdapter.removeLastIndex();
            HashMap<String, FileModel> hashMap = teachingFileSelAdapter.getItemHashMapModels();
            teachingFileSelAdapter.deleteMDatas();
            if (hashMap != null) {
                hashMap.put(fileModel.getFileId(), fileModel);
                ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
                for (Map.Entry<String, FileModel> entry : hashMap.entrySet()) {
                    fileModelArrayList.add(entry.getValue());
                }
                teachingFileSelAdapter.addDataModel(fileModelArrayList);
            } else {
                teachingFileSelAdapter.addDataModel(fileModel);
            }

            // The add tile is restored while fewer than nine items remain.
            if (teachingFileSelAdapter.getItemCount() < 9) {
                FileModel newFileModel = new FileModel();
                newFileModel.setFileType(2);
                teachingFileSelAdapter.addDataModel(newFileModel);
            }

        }
    }

}
