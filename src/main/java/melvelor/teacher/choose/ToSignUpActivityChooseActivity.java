/*
 * Runs one screen where a teacher submits a video and an intro text to a selection activity
 * (FROM_TYPE 0), or edits an earlier sign-up whose current data is fetched from the server by
 * ENROLL_ID (FROM_TYPE 1). The chosen video lives in selPhoneImageModel and is shown as a
 * thumbnail sized by initOneSrc, and every back path goes through close(), which asks before
 * discarding changes. On confirm, postChoose either posts an edited intro straight to the server
 * as JSON, or builds an upload record with a UUID-based server name, saves the sign-up in
 * ChooseSqLiteDal, hands the file to HttpUploadManage and closes the page 500 ms later through
 * MyHandler. A compression path built on the FFmpeg wrapper (startCompress, execCommand,
 * getProgress) reads the metadata fields filled by getVideoTime, and after success, or after
 * copying the original file on failure, it ends in the same addEnroll or updateEnroll step.
 */
package melvelor.teacher.choose;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvelor.common.UploadFileModel;
import com.github.hiteshsondhi88.libffmpeg.CompressListener;
import com.github.hiteshsondhi88.libffmpeg.Compressor;
import com.github.hiteshsondhi88.libffmpeg.InitListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.VideoCompressionProgressDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.AddEnrollModel;
import melvelor.teacher.choose.model.UpdateEnrollModel;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;

/**
 * 描述：报名参选Activity
 */
public class ToSignUpActivityChooseActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener {
    private static final String TAG = ToSignUpActivityChooseActivity.class.getName();

    /**
     * Receives the single delayed message sent by addEnroll and updateEnroll; it holds the
     * activity only weakly, so the pending message does not keep the page strongly reachable.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Request code passed to the media picker and matched again in onActivityResult to recognise
     * the returned video.
     */
    private static final int ADD_VIDEO = 0x65;  //视频请求码

    public static final String FROM_TYPE = "FROM_TYPE";  //来源 0代表进入报名 1代表进入编辑报名信息
    public static final String CHOOSE_ID = "CHOOSE_ID";  //活动id
    /**
     * Stays 0 when the extras omit FROM_TYPE. Most branches in close, onClick, postChoose and the
     * compression callbacks switch on this value, and a value other than 0 or 1 makes them do
     * nothing.
     */
    private int fromType = 0; //来源类型
    public static final String ENROLL_ID = "ENROLL_ID";  //报名id
    private String chooseId;   //活动id
    private String enrollId;  //活动报名id

    private ImageViewPlus mImgAuthorIcon; //作者头像
    private TextView mTxtAuthorName;   //作者姓名
    private TextView mTxtAuthorFrom;   //来源

    private EditText mEditInputIntro; //视频简介
    private TextView mTxtVoteLength;  //视频简介字数限制

    private ImageView mImgVideoThumbnail; //视频封面
    private ImageView mImgDel;  //删除文件

    private ImageView mImgVideoPlay; //播放视频按钮
    private RelativeLayout mReVideoWidget;

    private TextView mTxtVideoTime; //视频时长

    private ChooseSqLiteDal chooseSqLiteDal;


    /**
     * Video picked during this visit; null means none has been picked yet or it was removed with
     * the delete button. close, onClick and postChoose all branch on this being null.
     */
    private FileModel selPhoneImageModel;

    /**
     * Server copy of the sign-up being edited; it stays null in create mode and until
     * getEnrollForUpdate succeeds. Its videoPath is the marker postChoose checks to decide whether
     * a video is still attached.
     */
    private UpdateEnrollModel updateEnrollModel; //修改报名activity 数据实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the edit-mode fetch started in initData
        // writes its result into the views found in initView.
        setContentView(R.layout.activity_choose_to_sgin_up);

        initView();
        initData();
        initVideo();
        initFile();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves fromType at 0 with chooseId null, and postChoose then
            // returns without doing anything.
            fromType = bundle.getInt(FROM_TYPE, 0);
            if (fromType == 0) {
                chooseId = bundle.getString(CHOOSE_ID, "");
            } else if (fromType == 1) {
                enrollId = bundle.getString(ENROLL_ID, "");
                if (!TextUtils.isEmpty(enrollId)) {
                    // The request is only sent for a non-empty id, so an edit opened without an id
                    // shows empty fields and keeps updateEnrollModel null.
                    getEnrollForUpdate();
                }
            }
        }

    }

    /**
     * 获取修改的报名信息
     */
    private void getEnrollForUpdate(){
        String url = ChooseMethod.getEnrollForUpdate(this.enrollId);
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before parsing. Only status 1 fills the form; any other
                // status, like a network failure, leaves the page blank without a message.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1){
                    Gson gson = new Gson();
                    UpdateEnrollModel updateEnrollModel = gson.fromJson(httpResultModel.getData(), UpdateEnrollModel.class);
                    initUpdateEnrollModel(updateEnrollModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 初始化修改报名的参数
     *
     * @param updateEnrollModel
     */
    private void initUpdateEnrollModel(UpdateEnrollModel updateEnrollModel) {
        if (updateEnrollModel == null) return;
        // Storing the model here is what switches close() and postChoose into comparing and
        // submitting edited data.
        this.updateEnrollModel = updateEnrollModel;
        //简介
        String showIntro = updateEnrollModel.getShowIntro();
        if (!TextUtils.isEmpty(showIntro)) {
            mEditInputIntro.setText(showIntro);
        }
        //封面
        mImgVideoPlay.setVisibility(View.VISIBLE);
        mImgDel.setVisibility(View.VISIBLE);
        String duration = updateEnrollModel.getDuration();
        // The duration is shown exactly as the server sent it, unlike a freshly picked video,
        // whose milliseconds are formatted by DateUtil.cal.
        mTxtVideoTime.setText(duration);
        mTxtVideoTime.setVisibility(View.VISIBLE);
        ImageLoaderEngine.getInstance().loadImage(updateEnrollModel.getThumbnailPath(), mImgVideoThumbnail, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The thumbnail is sized by initOneSrc once the bitmap has loaded, using the same
                // layout rules as a newly picked video.
                initOneSrc(resource);
            }
        });

    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.to_sign_up));
        }

        if (mLlEdit != null) {
            mLlEdit.setVisibility(View.VISIBLE);
            // Adds a text label to the toolbar's right slot, and the whole slot becomes the
            // confirm button. onClick handles that confirm under the R.id.ll_Edit case.
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#38C1BA"));
            textView.setTextSize(13);
            textView.setText(getResources().getString(R.string.ok));
            textView.setGravity(Gravity.CENTER);
            mLlEdit.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            mLlEdit.setOnClickListener(this);
        }

        mImgAuthorIcon = findViewById(R.id.img_author_icon);  //作者头像
        mTxtAuthorName = findViewById(R.id.txt_author_name); //作者姓名
        mTxtAuthorFrom = findViewById(R.id.txt_author_from); //所在班级


        mEditInputIntro = findViewById(R.id.edit_input_intro);  //视频简介
        mEditInputIntro.addTextChangedListener(textWatcher);

        mImgVideoThumbnail = findViewById(R.id.img_video_thumbnail); //视频缩略图
        mImgVideoThumbnail.setOnClickListener(this);
        mImgDel = findViewById(R.id.img_del); //删除视频按钮
        mImgDel.setOnClickListener(this);

        mImgVideoPlay = findViewById(R.id.img_video_play); //播放视频按钮
        mImgVideoPlay.setOnClickListener(this);
        mTxtVideoTime = findViewById(R.id.txt_video_time);  //视频长度
        mReVideoWidget = findViewById(R.id.re_video_widget);  //视频控件
        mReVideoWidget.setOnClickListener(this);
        // Local store that addEnroll and updateEnroll write the sign-up into before each upload
        // starts.
        chooseSqLiteDal = new ChooseSqLiteDal(this);
        this.mTxtVoteLength = findViewById(R.id.txt_vote_length);

        // The author block always shows the signed-in teacher from GlobalVariable, in edit mode as
        // well.
        ImageLoaderEngine.getInstance().displayImage(GlobalVariable.getGlobalVariable().getTeacherPhoto(), mImgAuthorIcon);  //加载作者头像
        mTxtAuthorName.setText(GlobalVariable.getGlobalVariable().getTeacherName()); //设置作者名称
        mTxtAuthorFrom.setText(GlobalVariable.getGlobalVariable().getClassName());
    }

    /*编辑框字数显示*/
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                String content = editable.toString();
                int conutLength = content.length();
                mTxtVoteLength.setText(conutLength + "/200");
            }
        }
    };

    /**
     * Does nothing when context is null. The bundle should carry FROM_TYPE plus CHOOSE_ID for a
     * new sign-up or ENROLL_ID for an edit; SINGLE_TOP reuses this page if it is already on top of
     * the task.
     */
    public static void open(Context context, Bundle bundle) {
        if (null != context) {
            Intent intent = new Intent(context, ToSignUpActivityChooseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 顶部左角回退按钮
     *
     * @param llReturn 左边按钮
     */
    @Override
    public void onCreatellRetrun(LinearLayout llReturn) {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button goes through the same unsaved-change check as the
                // hardware back key.
                close();
            }
        });
    }

    /**
     * 点击返回键 弹出框
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and lets close() decide whether to finish right away or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前activity
     */
    private void close() {
        // Any exception while checking for changes falls back to finishing directly, so the user
        // is never stuck on the page.
        try {
            String inputContext = mEditInputIntro.getText().toString();  //介绍

            boolean isCloseDialog = false;
            if (fromType == 0) {  // 从报名进来
                // In create mode, either a picked video or any intro text counts as unsaved work.
                if (selPhoneImageModel != null || !TextUtils.isEmpty(inputContext)) {  //判断文件或者简介不为空  说明需要弹框
                    isCloseDialog = true;
                }
            } else if (fromType == 1 && updateEnrollModel != null)   //从报名修改进来
            {

                // A null server intro is treated as "", so an untouched empty intro is not seen as
                // a change. An edit whose data never loaded, with updateEnrollModel null, closes
                // without asking.
                String textContext = updateEnrollModel.getShowIntro() == null ? "" : updateEnrollModel.getShowIntro();  //当前页面描述
                if (selPhoneImageModel != null || !textContext.equals(inputContext)) { //判断文件或者简介是否有变化
                    isCloseDialog = true;
                }
            }

            if (isCloseDialog) {
                //弹出框
                MyAlertDialog myAlertDialog = new MyAlertDialog();
                myAlertDialog.showAlertDialog(this, "提示：", "未保存是否返回？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button finishes the page; dismissing the dialog keeps
                        // the user here.
                        finish();
                    }
                }).show();
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case and the next share one branch. Tapping the video area plays the picked
            // video if there is one and otherwise opens the picker.
            case R.id.re_video_widget://视频控件
            case R.id.img_video_thumbnail: //封面缩略图  打开播放界面/或者视频选择页面
                if (selPhoneImageModel != null) {
                    if (fromType == 0) {
                        StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                        // Create mode plays the file as a local video. Edit mode calls startVideo
                        // with false instead, passing the same name and path.
                        startVideoUtils.startLocalVideo(selPhoneImageModel.getFileName(), selPhoneImageModel.getFilePath());
                    } else if (fromType == 1) {
                        StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                        startVideoUtils.startVideo(selPhoneImageModel.getFileName(), selPhoneImageModel.getFilePath(), false);
                    }
                } else {
                    gotoPhotoVideoSelectActivity();
                }
                break;
            case R.id.img_video_play:  //播放视频/或者视频选择页面
                if (selPhoneImageModel != null) {
                    if (fromType == 0) {
                        StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                        startVideoUtils.startLocalVideo(selPhoneImageModel.getFileName(), selPhoneImageModel.getFilePath());
                    } else if (fromType == 1) {
                        StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                        startVideoUtils.startVideo(selPhoneImageModel.getFileName(), selPhoneImageModel.getFilePath(), false);
                    }
                } else {
                    gotoPhotoVideoSelectActivity();
                }
                break;
            case R.id.ll_Edit:  //确认上传   检测条件 开始上传
                if (fromType == 0) {
                    // A new sign-up cannot be sent without a video. Submission goes through
                    // postChoose only after the user confirms the dialog.
                    if (selPhoneImageModel == null) {
                        ToastUtils.shortToastMessage(this, "请选择参选视频");
                        return;
                    }
                    MyAlertDialog myAlertDialog = new MyAlertDialog();
                    myAlertDialog.showAlertDialog(this, "提示：", "信息提交后即代表报名成功，确认要参与此次评选吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postChoose();
                        }
                    }).show();
                } else if (fromType == 1) {
                    if (updateEnrollModel != null) {
                        String enrollId = updateEnrollModel.getEnrollId();
                        // While HttpUploadManage still holds a batch under this sign-up id, a
                        // further change is refused.
                        if (HttpUploadManage.getInstance(this).isBatchCache(enrollId)) {
                            //弹出信息：修改信息尚未上传完成不允许修改
                            new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "修改信息尚未上传完成不允许修改").show();
                        } else {
                            postChoose();
                        }
                    } else {//直接提交
                        // With no loaded model, postChoose runs anyway; its first guard returns
                        // when chooseId is also empty.
                        postChoose();
                    }
                }
                break;
            case R.id.img_del:  //删除选择的文件
                // Puts the video area back to its empty 200x150 dp box with the same margins that
                // initOneSrc applies.
                LinearLayout.LayoutParams videoReLayoutPrames = (LinearLayout.LayoutParams) mReVideoWidget.getLayoutParams();
                videoReLayoutPrames.width = DisplayUtils.dp2px(this, 200);
                videoReLayoutPrames.height = DisplayUtils.dp2px(this, 150);
                videoReLayoutPrames.setMargins(DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 20));
                mReVideoWidget.setLayoutParams(videoReLayoutPrames);

                mTxtVideoTime.setVisibility(View.GONE); //不显示视频长度
                mImgVideoPlay.setVisibility(View.GONE); //不显示播放按钮
                mImgVideoThumbnail.setImageResource(R.drawable.icon_enroll_file_add); //加号
                mImgDel.setVisibility(View.GONE); //不显示删除按钮
                if (updateEnrollModel != null) {
                    // Clearing the server path is what makes an edit-mode submit without a new
                    // video stop at the "请选择视频" check in postChoose.
                    updateEnrollModel.setVideoPath("");
                }
                // Shrinks the thumbnail to a centred 54 dp add icon, undoing the full-size
                // parameters set by initOneSrc.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgVideoThumbnail.getLayoutParams();
                layoutParams.height = DisplayUtils.dp2px(this, 54);
                layoutParams.width = DisplayUtils.dp2px(this, 54);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mImgVideoThumbnail.setLayoutParams(layoutParams);

                selPhoneImageModel = null;
                break;
        }
    }

    /**
     * 获取视频文件的详细信息
     */
    private void getVideoTime() throws Exception {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Reads the source at oldFilePath, so that field must be set before this runs. Any
        // metadata value that is missing or not numeric makes Integer.valueOf throw, and the
        // throws clause passes that to the caller.
        mmr.setDataSource(oldFilePath);
        videoTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
        videoWidth = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Rotation is kept in degrees. startCompress only handles 0, 90 and 270 when it picks the
        // output size.
        videoGotation = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        //计算视频长度
        videoLength = Double.parseDouble(videoTime) / 1000;

        Log.i(TAG, "videoWidth=" + videoWidth);

        Log.i(TAG, "videoHeight=" + videoHeight);

        Log.i(TAG, "videoLength=" + videoLength);

    }

    /**
     * 点击确认参选
     */
    private void postChoose() {
        // Returns silently when there is neither an activity id to sign up to nor a loaded sign-up
        // to edit.
        if (TextUtils.isEmpty(chooseId) && updateEnrollModel == null) return;
        if (fromType == 0) {
            if (selPhoneImageModel != null) {
                oldFilePath = selPhoneImageModel.getFilePath().replace("file://", "");
                currentOutputVideoPath = oldFilePath;
                addEnroll();
            } else {
                ToastUtils.shortToastMessage(this, "请选择参选视频");
            }

        } else if (fromType == 1 && updateEnrollModel != null) {   //修改报名内容
            if (selPhoneImageModel != null) {
                oldFilePath = selPhoneImageModel.getFilePath().replace("file://", "");
                currentOutputVideoPath = oldFilePath;
                updateEnroll();
            } else {
                // Edit without a new video: only the intro changes, and the model goes to the
                // server directly without a file upload.
                String text = mEditInputIntro.getText().toString();
                updateEnrollModel.setShowIntro(text);
                if (TextUtils.isEmpty(updateEnrollModel.getVideoPath())) {  //判断是否选择了文件
                    ToastUtils.shortToastMessage("请选择视频");
                    return;
                }
                // The URL field is emptied before sending, the same as in addEnroll and
                // updateEnroll.
                updateEnrollModel.setUrl("");//清空一下URL

                String url = ChooseMethod.postUpdateEnroll();
                // StringNullAdapter is registered for every String field, so how null strings
                // appear in the JSON comes from that adapter.
                Gson gson = new GsonBuilder().registerTypeAdapter(String.class,  new  StringNullAdapter()).create();
                String json = gson.toJson(updateEnrollModel);
                RequestParams entity = new RequestParams();
                try {
                    // If UTF-8 encoding fails, the request goes out with no body; the exception is
                    // only printed.
                    entity.setBodyEntity(new StringEntity(json, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new HttpUtil().sendToKenPostAsyncRequest(url, entity, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                        if (httpResultModel != null) {
                            if (httpResultModel.getResponseStatus() == 1) {
                                // Success requires status 1 and a data string exactly equal to
                                // "true". Anything else, or a failed request, leaves the page open
                                // without a message.
                                boolean b = httpResultModel.getData().equals("true");
                                if (b) {
                                    ToastUtils.shortToastMessage("更新成功");
                                    // Tells other screens listening on EventBus that a sign-up
                                    // changed, using the same event the delayed handler sends.
                                    EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_ENROLL"));
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
            }
        }

    }

    /**
     * 修改报名文件
     */
    private void updateEnroll() {

        // Swaps in the output path when one is set. After postChoose this is the picked file's own
        // path; after compression it is the compressed copy.
        if (!TextUtils.isEmpty(currentOutputVideoPath)) {//替换本地路径
            selPhoneImageModel.setFilePath(currentOutputVideoPath);
        }

        String text = mEditInputIntro.getText().toString();
        updateEnrollModel.setShowIntro(text);
        updateEnrollModel.setUrl("");//清空一下URL
        // A fresh UUID names both the uploaded file and its server id, so repeated edits never
        // reuse a server file name.
        updateEnrollModel.setLocalSourceId(UUID.randomUUID().toString());
        UploadFileModel videoFileModel = new UploadFileModel(selPhoneImageModel.getFilePath().replace("file://", ""));//把获取到的文件转换成上传实体
        videoFileModel.setServerName(updateEnrollModel.getLocalSourceId() + ".mp4");//文件名
        videoFileModel.setServerSavePath(UploadFileServerPath.PATH_CHOOSE_VIDEO_PATH + videoFileModel.getServerName());
        // The model stores the future server path before the upload has run, so the saved record
        // already points at where the file will go.
        updateEnrollModel.setVideoPath(videoFileModel.getServerSavePath());
        videoFileModel.setServerId(updateEnrollModel.getLocalSourceId());
        // The batch is keyed by the sign-up id, which is the same key onClick checks with
        // isBatchCache to block a second edit while this upload is pending.
        videoFileModel.setBatchdId(updateEnrollModel.getEnrollId());
        videoFileModel.setWaitWifi("0");//存储字符串0  代表false
        videoFileModel.setIsVideo(true);
        videoFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());//视频按照裁剪上传的地址上传
        ArrayList<UploadFileModel> list = new ArrayList<>();
        list.add(videoFileModel);

        // The sign-up is saved locally before the upload starts.
        chooseSqLiteDal.addUpdateEnrollModel(updateEnrollModel);

        //开启上传
        HttpUploadManage.getInstance(this).addBatchUploadThead(list, updateEnrollModel.getEnrollId(), true, UploadResourcesType.活动评选报名修改);

        //显示 加载中
        showLoadingDialog("正在上传请稍后");

        if (mHandler != null) {
            // After 500 ms MyHandler posts the change event, closes the loading dialog and
            // finishes the page without waiting on any upload result.
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * 添加报名文件
     */
    private void addEnroll() {
        if (!TextUtils.isEmpty(currentOutputVideoPath)) {//替换本地路径
            selPhoneImageModel.setFilePath(currentOutputVideoPath);
        }

        AddEnrollModel addEnrollModel = new AddEnrollModel();  //实例化保存报名信息
        addEnrollModel.setActivityId(chooseId);
        addEnrollModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        addEnrollModel.setShowIntro(mEditInputIntro.getText().toString());
        // A new UUID becomes the file name and server id, so two sign-ups never share a server
        // file name.
        addEnrollModel.setLocalSourceId(UUID.randomUUID().toString());
        addEnrollModel.setUrl("");//清空一下URL

        UploadFileModel videoFileModel = new UploadFileModel(selPhoneImageModel.getFilePath().replace("file://", ""));//把获取到的文件转换成上传实体
        videoFileModel.setServerName(addEnrollModel.getLocalSourceId() + ".mp4");//文件名
        videoFileModel.setServerSavePath(UploadFileServerPath.PATH_CHOOSE_VIDEO_PATH + videoFileModel.getServerName());
        addEnrollModel.setVideoPath(videoFileModel.getServerSavePath());
        videoFileModel.setServerId(addEnrollModel.getLocalSourceId());
        // New sign-ups are batched under the activity id, while edits use the sign-up id.
        videoFileModel.setBatchdId(addEnrollModel.getActivityId());
        videoFileModel.setWaitWifi("0");//存储字符串0  代表false
        videoFileModel.setIsVideo(true);
        videoFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());//视频按照裁剪上传的地址上传

        ArrayList<UploadFileModel> list = new ArrayList<>();
        list.add(videoFileModel);

        // Saves the new sign-up locally before the upload is queued, matching the order in
        // updateEnroll.
        chooseSqLiteDal.addEnrollModel(addEnrollModel);

        //开启上传
        HttpUploadManage.getInstance(this).addBatchUploadThead(list, addEnrollModel.getActivityId(), true, UploadResourcesType.活动评选报名);

        //显示 加载中
        showLoadingDialog("正在上传请稍后");

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * 跳转到视频选择界面
     */
    private void gotoPhotoVideoSelectActivity() {
        final LocalFileBundle.LocalFileBundleBuilder builder = new LocalFileBundle.LocalFileBundleBuilder();
        LocalFileBundle localFileBundle = builder.setRequestCode(ADD_VIDEO).
                setActivity(this).
                setVideoMaxTime(180 * 1000L).
                setForceVideoCut(true).
                setSelFileNum(1).
                setLoaderType(2).
                build();
        localFileBundle.startActivityForResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_VIDEO:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ArrayList<FileModel> selPhotoImageList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                            if (selPhotoImageList != null && selPhotoImageList.size() > 0) {
                                // Only the first returned file is used, matching the single-file
                                // limit set in gotoPhotoVideoSelectActivity.
                                FileModel selPhotoImage = selPhotoImageList.get(0);
                                selPhoneImageModel = selPhotoImage;
                                if (updateEnrollModel != null) {
                                    // Puts the local path into the edit model so postChoose no
                                    // longer treats the sign-up as having no video. updateEnroll
                                    // later replaces it with the server path.
                                    updateEnrollModel.setVideoPath(selPhoneImageModel.getFilePath());//设置新的视频文件路径 这里是本地文件路径
                                }
                                String videoImg = selPhotoImage.getThumbnail();
                                // Milliseconds are cut down to whole seconds before formatting, so
                                // 95,600 ms shows as 95 s in DateUtil.cal's format.
                                int seconds = (int) (selPhotoImage.getVideoTime() / 1000);
                                String scheduleTime = DateUtil.cal(seconds);
                                mTxtVideoTime.setText(scheduleTime);//获取视频的时长
                                mTxtVideoTime.setVisibility(View.VISIBLE);//显示视频时长
                                mImgVideoPlay.setVisibility(View.VISIBLE);
                                mImgDel.setVisibility(View.VISIBLE);
                                ImageLoaderEngine.getInstance().loadImage(videoImg, mImgVideoThumbnail, new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        initOneSrc(resource);
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 设置视频元素的摆放规则
     *
     * @param bitmap
     */
    private void initOneSrc(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();  //图片的宽
            int height = bitmap.getHeight(); //图片的高

            int maxShowHeight = getWindowsWidth() * 3 / 4;  //最大显示高度
            int maxShowWidth = getWindowsWidth();


            // Box limits are based on the screen width minus 20 dp: the larger is three quarters
            // of it and the smaller is half. The larger also caps the height.
            int maxVideoWidth = (getWindowsWidth() - DisplayUtils.dp2px(ToSignUpActivityChooseActivity.this, 20)) * 3 / 4;
            int minVideoWidth = (getWindowsWidth() - DisplayUtils.dp2px(ToSignUpActivityChooseActivity.this, 20)) / 2;


            if (0 == height || 0 == width) {
                mImgVideoThumbnail.setImageBitmap(bitmap);
            } else {


                float zoom = (float) width / maxShowWidth; //宽度方向的缩放比
                float heightZoom = (float) height / maxShowHeight; //高度方向的缩放比
                // Taking the larger ratio makes both sides fit. With a 1080 px screen and
                // 1920x1080, zoom is max(1.78, 1.33) = 1.78, which gives 1080x607.
                zoom = zoom >= heightZoom ? zoom : heightZoom;  //取较大的缩放比

                float heightVideo = maxShowHeight;
                float widthVideo = maxShowWidth;

                if (0 != zoom) {
                    heightVideo = height / zoom;
                    widthVideo = width / zoom;
                }

                // Narrow images are widened to the minimum and the height capped. For example,
                // 720x1280 with 20 dp as 60 px gives width 510 and height 906, capped to 765.
                if (widthVideo < minVideoWidth) {
                    widthVideo = minVideoWidth;
                    heightVideo = height / ((float) width / minVideoWidth);
                    if (heightVideo > maxVideoWidth) {
                        heightVideo = maxVideoWidth;
                    }
                } else if (widthVideo > maxShowHeight * 3 / 4) {
                    widthVideo = maxShowWidth - DisplayUtils.dp2px(ToSignUpActivityChooseActivity.this, 20);
                    if (heightVideo > maxVideoWidth) {
                        heightVideo = maxVideoWidth;
                    }
                }


                LinearLayout.LayoutParams videoReLayoutPrames = (LinearLayout.LayoutParams) mReVideoWidget.getLayoutParams();
                // The same margins as the empty box set in onClick, so the layout does not move
                // when a video is added or removed.
                videoReLayoutPrames.setMargins(DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 10), DisplayUtils.dp2px(this, 20));
                videoReLayoutPrames.height = (int) heightVideo;
                videoReLayoutPrames.width = (int) widthVideo;
                mReVideoWidget.setLayoutParams(videoReLayoutPrames);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgVideoThumbnail.getLayoutParams();
                layoutParams.height = (int) heightVideo;
                layoutParams.width = (int) widthVideo;
                mImgVideoThumbnail.setLayoutParams(layoutParams);

                mImgVideoThumbnail.setImageBitmap(bitmap);
            }
        } else {
            mImgVideoThumbnail.setImageResource(R.drawable.image_error);
        }
    }

    /**
     * 获取手机屏幕的宽度
     *
     * @return
     */
    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    //视频相关
    private String currentOutputVideoPath = "";//编码后保存的视频文件路径
    private VideoCompressionProgressDialog mProcessingDialog;
    private Compressor mCompressor;
    private String oldFilePath;
    /**
     * Folder under external storage for compressed output; initFile creates it if it is missing.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/在成长/videoCompression/";

    private void initFile() {
        makeRootDirectory(PATH);
        // Combines the folder with a name made when the page is created; the picked file is not
        // consulted here.
        currentOutputVideoPath = PATH + getVideoFileName();
    }


    /**
     * 创建根目录
     */
    public void makeRootDirectory(String filePath) {
        // Creates any missing parent folders. A failure is only logged, and later file writes into
        // the folder would then fail.
        Log.i(TAG, "makeRootDirectory=");
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                boolean istrue = file.mkdirs();
                Log.i(TAG, "istrue=" + istrue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVideoFileName() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is "android_" plus the local time as yyyyMMddHHmmss plus a random whole number
        // from 10000 to 99999, then ".mp4". The random part lowers the chance of two files created
        // in the same second sharing a name.
        String fileName = "android_" + dateFormat.format(date) + ((int) ((Math.random() * 9 + 1) * 10000)) + ".mp4";
        return fileName;
    }

    /**
     * 初始化视频压缩引擎
     */
    private void initVideo() {
        mProcessingDialog = new VideoCompressionProgressDialog(this);
        // Cancelling the progress dialog also tears down the compressor, stopping the work that
        // the dialog tracks.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.i(TAG, "onDismiss");
                if (mCompressor != null) {
                    mCompressor.destory();
                }
            }
        });

        mCompressor = new Compressor(this);
        // Loads the native binary when the page starts. A failure is only logged, so a later
        // command would go to an engine that never loaded.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });
    }

    /**
     * 开始压缩视频文件
     */
    private void startCompress() {
        try {
            // Without a source path there is nothing to encode, so the user is told to choose
            // again and the page finishes.
            if (!TextUtils.isEmpty(oldFilePath)) {
                File file = new File(currentOutputVideoPath);
                if (file.exists()) {
                    // The old output is removed first; the -y flag in the command also allows
                    // overwriting.
                    file.delete();
                }
                final String cmd;
                Log.i(TAG, "startCompress=oldFilePath=" + oldFilePath);
                //判断视频是横屏还是竖屏
                if (videoWidth / videoHeight > 1 && videoGotation == 0) { //判断是横屏
                    float videoWidthB = (float) 1280, videoHeightB = (float) 720; //首选 16:9 比例
                    int videoWidthInt = 1280, videoHeightInt = 720;
                    if (16d / 9d != videoWidth / videoHeight) { //可以简单的判断如果是16:9以外的用自身的比例
                        videoWidthB = videoWidth;
                        videoHeightB = videoHeight;

                        videoWidthInt = (int) videoWidth;
                        videoHeightInt = (int) videoHeight;


                    }
                    cmd = "-y -i " + oldFilePath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                            "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + videoWidthInt + "x" + videoHeightInt + " -aspect " + videoWidthB / videoHeightB + " " + currentOutputVideoPath;

                } else if (videoWidth / videoHeight > 1 && (videoGotation == 90 || videoGotation == 270)) {//判断是竖屏
                    float videoWidthB = (float) 1280, videoHeightB = (float) 720;
                    int videoWidthInt = 720, videoHeightInt = 1280;
                    if (9d / 16d != videoHeight / videoWidth) {
                        videoWidthB = videoWidth;
                        videoHeightB = videoHeight;

                        videoWidthInt = (int) videoHeight;
                        videoHeightInt = (int) videoWidth;
                    }
                    cmd = "-y -i " + oldFilePath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                            "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + videoWidthInt + "x" + videoHeightInt + " -aspect " + (float) videoHeightB / (float) videoWidthB + " " + currentOutputVideoPath;


                } else if (videoWidth / videoHeight < 1 && videoGotation == 0) {//判断是竖屏
                    int videoWidthInt = (int) 720, videoHeightInt = (int) 1280;
                    float videoWidthB = (float) 720, videoHeightB = (float) 1280;
                    if (9d / 16d != videoWidth / videoHeight) {
                        videoWidthB = videoWidth;
                        videoHeightB = videoHeight;

                        videoWidthInt = (int) videoWidth;
                        videoHeightInt = (int) videoHeight;
                    }
                    cmd = "-y -i " + oldFilePath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                            "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + videoWidthInt + "x" + videoHeightInt + " -aspect " + videoWidthB / videoHeightB + " " + currentOutputVideoPath;
                } else if (videoWidth / videoHeight < 1 && (videoGotation == 90 || videoGotation == 270)) {//判断是横屏
                    int videoWidthInt = (int) 1280, videoHeightInt = (int) 720;
                    float videoWidthB = (float) 720, videoHeightB = (float) 1280;
                    if (16d / 9d != videoHeight / videoWidth) {
                        videoWidthB = videoWidth;
                        videoHeightB = videoHeight;

                        videoWidthInt = (int) videoHeight;
                        videoHeightInt = (int) videoWidth;
                    }
                    cmd = "-y -i " + oldFilePath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                            "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + videoWidthInt + "x" + videoHeightInt + " -aspect " + videoHeightB / videoWidthB + " " + currentOutputVideoPath;

                } else {
                    // A square source (ratio exactly 1) or any other rotation matches no branch
                    // and ends with an empty command.
                    cmd = "";
                }


                // The dialog is reset to 0 before the command starts; onExecProgress then moves it
                // forward.
                mProcessingDialog.show();
                mProcessingDialog.setProgress(0);
                execCommand(cmd);
            } else {
                Toast.makeText(this, "请重新选择视频", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception ex) {
            Log.i(TAG, "startCompress=e=" + ex.getMessage());
            // Exceptions are logged and sent to StatService, and the page stays open.
            StatService.recordException(this, ex);
        }


    }

    /**
     * 开始压缩视频文件
     *
     * @param cmd
     */
    private void execCommand(String cmd) {
        File file = new File(currentOutputVideoPath);
        if (file.exists()) {
            file.delete();
        }
        Log.i(TAG, "cmd= " + cmd);
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                // On success the compressed file at currentOutputVideoPath becomes the upload
                // source, because addEnroll and updateEnroll copy that path into the picked model.
                mProcessingDialog.dismiss();
                String text = getString(R.string.compress_result_input_output, oldFilePath, getFileSize(oldFilePath), currentOutputVideoPath,
                        getFileSize(currentOutputVideoPath));
                Log.i(TAG, "success " + text);

                if (fromType == 0) {
                    addEnroll();
                } else if (fromType == 1) {
                    updateEnroll();
                }

            }

            @Override
            public void onExecFail(String reason) {
                Log.i(TAG, "fail " + reason);
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("fail", reason);
                    StatService.onEvent(ToSignUpActivityChooseActivity.this, "LogI", "视频压缩失败", 0, map);
                    //压缩失败时直接复制原文件
                    File oldFile = new File(oldFilePath);
                    File file = new File(currentOutputVideoPath);
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    } else {
                        file.createNewFile();
                    }
                    FileInputStream inputStream = new FileInputStream(oldFile);
                    FileOutputStream outputStream = new FileOutputStream(file, true);
                    byte[] b1 = new byte[1024];
                    long getlength = 0;
                    long length = oldFile.length();
                    int read;
                    while ((read = inputStream.read(b1)) != -1) {
                        outputStream.write(b1, 0, read);
                        getlength += read;
                        // Percent copied, rounded to two decimals: 512 of 2048 bytes gives 25.0,
                        // and the dialog shows the whole number.
                        double progressNum = Math.round(getlength * 100 / (length * 1.0) * 100) / 100.0;
                        mProcessingDialog.setProgress((int) progressNum);
                    }
                    inputStream.close();
                    outputStream.close();
                    mProcessingDialog.dismiss();
                    // The copied file is then submitted the same way as a compressed one.
                    if (fromType == 0) {
                        addEnroll();
                    } else if (fromType == 1) {
                        updateEnroll();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    StatService.recordException(ToSignUpActivityChooseActivity.this, ex);
                } finally {
                    // The dialog is closed even when the copy throws, so it cannot stay on screen
                    // over a failed attempt.
                    if (mProcessingDialog != null && mProcessingDialog.isShowing()) {
                        mProcessingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onExecProgress(String message) {
                try {
                    Log.i(TAG, "progress " + message);
                    // 10000 is getProgress's value for a line with no usable time, so the bar goes
                    // back to 0 instead of jumping past 100.
                    if (getProgress(message) == 10000) {
                        Log.i(TAG, "10000");
                        mProcessingDialog.setProgress(0);
                    } else {
                        // getProgress returns per-mille, so 500 becomes 50 percent.
                        mProcessingDialog.setProgress((int) (getProgress(message) / 10));
                    }
                } catch (Exception e) {
                    mProcessingDialog.dismiss();
                    Log.i(TAG, "e=" + e.getMessage());
                }

            }
        });
    }

    /**
     * 获取文件大小（MB）
     *
     * @param filePath
     * @return
     */
    private String getFileSize(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "0 MB";
        }
        // Bytes to megabytes without rounding: 5,242,880 bytes gives "5.0MB". A missing file
        // returns "0 MB".
        float mSize = file.length() / 1024f / 1024f;
        String fileSize = mSize + "MB";
        return fileSize;
    }

    /**
     * 通知媒体库扫描文件
     *
     * @param filePath
     */
    private void changeMediaServer(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The MIME type is taken from the jpg extension when the path ends in "jpg", and from
            // mp4 otherwise.
            MediaScannerConnection.scanFile(this, new String[]{filePath},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.endsWith("jpg") ? "jpg" : "mp4")}, null);
        }
    }

    /**
     * Source length in seconds, filled by getVideoTime. 0 means unknown, and getProgress then
     * cannot make a ratio.
     */
    private Double videoLength = 0.0;

    /**
     * Last per-mille value computed, returned again for "too large" lines so the bar does not
     * jump.
     */
    double getProgressNum = 0;

    /**
     * 获取当前进度
     *
     * @param message
     * @return
     */
    private double getProgress(String message) {
        if (message.contains("too large")) {
            Log.i(TAG, "too large");
            return getProgressNum;
        } else {
            // Matches the first time under one hour in the line. For "00:01:30" and a 180 s video,
            // vl is 90 and the result is 500.
            String regexDuration = "00:\\d{2}:\\d{2}";
            Pattern patternDuration = Pattern.compile(regexDuration);
            Matcher matcherDuration = patternDuration.matcher(message);
            if (matcherDuration.find()) {
                String time = matcherDuration.group(0);
                String[] times = time.split(":");
                double vl = Double.parseDouble(times[1]) * 60 + Double.parseDouble(times[2]);
                // With the length known, progress is elapsed over total times 1000. With length 0,
                // only an elapsed 0 returns 1000.
                if (0 != videoLength) {
                    getProgressNum = (vl / videoLength) * 1000;
                    return (vl / videoLength) * 1000;
                } else if (vl == videoLength) {
                    return 1000;
                }
            }
            // Lines without a matching time fall through to 10000, which onExecProgress treats as
            // no progress information.
            return 10000;
        }

    }

    //视频文件信息相关
    private String videoTime = "";
    private float videoWidth = 0;
    private float videoHeight = 0;
    /**
     * Rotation in degrees from the metadata; startCompress compares it with 0, 90 and 270.
     */
    private float videoGotation = 0;//判断是横屏还是竖屏



    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity mActivity) {
            weakReference = new WeakReference<Activity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            ToSignUpActivityChooseActivity mainActivity = (ToSignUpActivityChooseActivity) weakReference.get();
            switch (msg.what) {
                // Only message 0 is handled: it announces the change, closes the loading dialog
                // and finishes the page.
                case 0:
                    EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_ENROLL"));
                    mainActivity.closeLoadingDialog();
                    mainActivity.finish();
                    break;
            }
        }
    }
}
