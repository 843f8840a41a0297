/*
 * Lets the user attach one photo or short video to a student's works collection, or edit an
 * existing work, and then sends it to the server. The file can come from intent extras, the image
 * or video picker, or the capture screen through EventBus. Flags such as isAddPhotoOrVdieo,
 * isShot, isShotVideo, isVideo and isCropLocalPic record where the file came from, and the upload
 * button reads them to pick a path. On that path, mHandler messages run in order: show the loading
 * dialog, check the network, build the upload list, hand it to HttpUploadDAL, then finish. An edit
 * with no new file skips the upload and posts only the JSON metadata through addWorkBookFile.
 */
package melvelor.teacher.works;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.PathUtils;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.myview.ResizeScrollView;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.utils.FileSizeUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;
import melvelor.teacher.works.model.AddWorkbookFileModel;
import melvelor.teacher.works.model.WorkbookFileModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 功能：增加作品集
 */
public class AddWorksActivity extends ToolBarNoSwipeBackActivity implements MySetColorActionSheet.ActionSheetListener, View.OnClickListener{

    /**
     * Extra keys a caller puts in the starting intent. initData reads the book, student and file
     * ids with the equal string literals, so renaming a value here also needs those literals
     * changed.
     */
    public static final String BOOK_ID = "book_id";
    public static final String STUDENT_ID = "student_id";
    public static final String FILE_ID = "file_id";
    public static final String IS_EDIT = "is_edit";
    /**
     * Carries the WorkbookFileModel being edited. It is read only when IS_EDIT is true, and its
     * getFileType() of 1 means video.
     */
    public static final String IS_Edit_MODEL_IMAGE = "is_edit_model_image";
    /**
     * Carries a serializable ArrayList<PhoneImageModel> of files already chosen. Only the first
     * entry is shown and used as the upload source.
     */
    public static final String IS_SELECT_MODEL_IMAGE = "isSelecteImage";
    private ImageView mImage;
    private TextView mImgAddWorksReselection;
    private EditText mEtAddWorksDec;
    private ResizeScrollView mScrollView;
    /**
     * Upload list used for videos and after the edit download. Every writer clears it before
     * adding, so it never holds more than one model.
     */
    private ArrayList<PhoneImageModel> mPhoneModels;
    private String mStudentId;
    private String bookId;
    private String fileId;
    private boolean isEdit;
    private PhoneImageModel mPhoneImageModel;                           //图片信息实体
    private boolean isShot;                                             //是否拍照
    private boolean isShotVideo;                                        //是否拍摄小视频
    private ArrayList<PhoneImageModel> selected;
    /**
     * Request codes passed to LocalFileBundle and matched again in onActivityResult, which picks
     * the image or the video branch by them.
     */
    private final int SELECT_IMAGE = 1;
    private final int SELECT_VIDEO = 2;
    final int SELECT_CAMERA = 303;//拍照
    private ImageView imgVideoCover;                                    //视频封面
    private String  localImgePath;                                      //本地存储路径
    private RelativeLayout rtAddVideo;                                  //视频布局
    private String  playVideoPath;                                      //播放视频路径
    /**
     * Stays null unless the user confirms the mobile-data dialog, which sets it to "0". The value
     * is passed as is to HttpUploadDAL.Uploadworks.
     */
    private String mIsWaitWifi = null; //是否是点击等待WiFi   1是   0不是（继续上传）
    private WorkbookFileModel mFileModel;
    /**
     * Set once the edited work's server file has been downloaded and shown. The upload button then
     * sends that local copy as a new file instead of posting only metadata.
     */
    private boolean isCropLocalPic;             // 是否本地裁剪过图片
    private boolean isVideo;//是视频还是图片
    /**
     * True once a new file is chosen, whether from extras, a picker or the capture screen. onClick
     * then takes the file-upload path rather than the edit-only path.
     */
    private boolean isAddPhotoOrVdieo = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed so onEventMainThread receives capture results. onDestroy
        // unregisters, and the two calls must stay paired so the bus does not keep a finished
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_works);
        initView();
        initData();
    }

    private void initView() {
        mImage = (ImageView) findViewById(R.id.img_add_works_cut);
        mImgAddWorksReselection = (TextView) findViewById(R.id.img_add_works_reselection);
        mEtAddWorksDec = (EditText) findViewById(R.id.et_add_works_dec);
        rtAddVideo = (RelativeLayout) findViewById(R.id.rt_add_works_video);
        imgVideoCover = (ImageView)  findViewById(R.id.img_add_works_video_cover);
        mScrollView = (ResizeScrollView) findViewById(R.id.scroll_view_add_works);
        // Builds the toolbar's upload label in code and puts it into the inherited mLlEdit
        // container. The click on that container starts the upload.
        TextView textView = new TextView(this);
        textView.setText("上传");
        textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP,16);
        textView.setGravity(Gravity.CENTER);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.addView(textView);

    }

    private void initData() {
        // Both lists start empty, so the code below never sees null when there are no extras. The
        // bundle may still replace selected with null.
        selected = new ArrayList<PhoneImageModel>();
        mPhoneModels = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);//增加作品集对象
            if (selected != null && selected.size() > 0) {
                isAddPhotoOrVdieo = true;
            }
            // An absent key gives "" rather than null, so bookId, mStudentId and fileId are always
            // non-null strings when extras exist.
            bookId = bundle.getString("book_id","");                //作品集id
            mStudentId = bundle.getString("student_id","");         //学生id
            fileId = bundle.getString("file_id","");                 //作品集文件id
            isEdit = bundle.getBoolean(IS_EDIT,false);

            if (isEdit) {
                this.mTxtTitle.setText("编辑作品");
            } else {
                this.mTxtTitle.setText("上传作品");
            }

            if (isEdit) {
                mFileModel = (WorkbookFileModel) bundle.getSerializable(IS_Edit_MODEL_IMAGE);
                if (mFileModel != null) {
                    // For an edited video the server thumbnail is shown and playVideoPath keeps
                    // the remote path. An edited image is first downloaded by addCropFile and
                    // shown only when that finishes.
                    if (mFileModel.getFileType() == 1) {
                        rtAddVideo.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);
                        playVideoPath = mFileModel.getFilePath();
                        ImageLoaderEngine.getInstance().displayImage(mFileModel.getThumbnail(),imgVideoCover);
                    } else {
                        addCropFile(mFileModel.getFilePath());
                    }

                    if (mFileModel.getFileIntro() != null && mFileModel.getFileIntro().length() > 0) {
                        mEtAddWorksDec.setText(mFileModel.getFileIntro());
                        mEtAddWorksDec.setSelection(mFileModel.getFileIntro().length());
                    }
                }
            } else {
                // With no serialized list, the picker's parcelable FileModel list is turned into
                // PhoneImageModels. Any file type other than 1 is stored as 0, meaning image.
                if (selected == null || selected.size() == 0) {
                    ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                    selected = new ArrayList<>();
                    if (fileModels != null && fileModels.size() > 0) {
                        isAddPhotoOrVdieo = true;
                        for (FileModel model : fileModels) {
                            PhoneImageModel imageModel = new PhoneImageModel();
                            imageModel.setId(model.getFileId());
                            imageModel.setName(model.getFileName());
                            imageModel.setPhotoPath(model.getFilePath());
                            imageModel.setThumbnail(model.getThumbnail());
                            imageModel.setFileSize(model.getFileLength());
                            imageModel.setFileType(model.getFileType() == 1 ? 1 : 0);
                            selected.add(imageModel);
                        }
                    }
                }
                if (selected != null && selected.size() > 0) {
                    PhoneImageModel model = selected.get(0);
                    if (model.getFileType() == 1) {
                        rtAddVideo.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);
                        playVideoPath = model.getPhotoPath();
                        String videoPath = model.getPhotoPath().replace("file://", "");
                        PhoneImageModel model1 = new PhoneImageModel();
                        model1.setFileType(1);
                        model1.setPhotoPath(model.getPhotoPath());
                        model1.setThumbnail(model.getPhotoPath());
                        mPhoneModels.clear();
                        mPhoneModels.add(model1);
                        // Setting isShot and isShotVideo together sends the upload button through
                        // JudgmentNetwork(""), which uploads mPhoneModels instead of resolving a
                        // path.
                        isShotVideo = true;
                        isShot = true;
                        isVideo = true;
                        //视频截取
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                        imgVideoCover.setImageBitmap(bitmap);
                    } else {
                        rtAddVideo.setVisibility(View.GONE);
                        mImage.setVisibility(View.VISIBLE);
                        initUCropIcon(model.getThumbnail());
                    }
                }
            }
        }

        mImgAddWorksReselection.setOnClickListener(this);
        mLlEdit.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);
        rtAddVideo.setOnClickListener(this);
        mImage.setOnClickListener(this);

        mScrollView.setOnResizeListener(new ResizeScrollView.OnResizeListener() {
            @Override
            public void OnResize(int w, final int height, int oldw, final int oldh) {
                // Treats a height drop of at least 100 px as the soft keyboard opening. For
                // example, oldh 1800 and height 1000 give a drop of 800, so after 100 ms the view
                // scrolls to y = 1700, which keeps the description field in view. The first layout
                // has oldh 0 and is ignored.
                if (oldh != 0 && oldh - height >= 100) {
                    //软键盘弹出的时候
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, height + 700);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_works_cut: //预览照片
                startPhoto();
                break;
            case R.id.img_add_works_reselection: //重新选择
                showActionSheet();
                break;
            case R.id.ll_return:
                showPromptDialog();
                break;
            case R.id.ll_Edit: //上传作品
                // The button is disabled at once to block double uploads. Every failure path below
                // re-enables it, and a successful path finishes the activity instead.
                mLlEdit.setEnabled(false);
                if (isAddPhotoOrVdieo) {
                    // A new video, whether picked or shot, goes straight to the network check with
                    // an empty path. A new photo goes through cropAndUpload with the path that
                    // initUCropIcon recorded.
                    if (isShot) {
                        if (isShotVideo) {
                            JudgmentNetwork("");
                        } else {
                            cropAndUpload(localImgePath);
                        }
                    } else {
                        cropAndUpload(localImgePath);
                    }
                } else {
                    // When editing with no new file, the downloaded copy is uploaded if it was
                    // shown; otherwise only the metadata and description are posted to the update
                    // URL. A new-file flow with isEdit false and nothing chosen does nothing here,
                    // and the button stays disabled.
                    if (isEdit) {
                        if (this.isCropLocalPic) {
                            cropAndUpload(mLocalFilePath);
                        } else {
                            addWorkBookFile(WorkBookMethod.updateWorkbookFile());
                        }
                    }
                }
                break;
            case R.id.rt_add_works_video: //播放视频
                playVideo(playVideoPath);
                break;
        }
    }

    private void startPhoto() {
        Intent intent = new Intent(this, PreviewPhotoView.class);
        // Copies each selected model into the MyPhotoModel shape that the preview screen reads.
        // The preview opens at index 0 with its delete action hidden.
        ArrayList mcustomeModels = new ArrayList();
        for (int i = 0; i < selected.size(); i++) {
            MyPhotoModel model = new MyPhotoModel();
            model.photoName = selected.get(i).getName();
            model.photoPath = selected.get(i).getPhotoPath();
            model.id = selected.get(i).getId();
            model.thumbnail = selected.get(i).getThumbnail();
            mcustomeModels.add(model);
        }
        Bundle bun = new Bundle();
        bun.putSerializable("photo_list_model", mcustomeModels);
        bun.putInt("ImagePosition", 0);
        bun.putBoolean("photo_hide_del",true);
        intent.putExtras(bun);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     *  判断网络
     * @param path
     */
    private void JudgmentNetwork(String path){
        // With Wi-Fi the file goes out at once. On mobile data only, the user first confirms the
        // traffic cost. With neither, a toast is shown, the loading dialog closes and the button
        // is enabled again.
        if(BaseApplication.S_IsWifiConnection){
                // On Wi-Fi, a video uploads mPhoneModels at once. A photo path goes back through
                // mHandler as SUBMIT_FILE_CODE, so submitFile runs after messages already queued,
                // such as the loading dialog.
                if(isShot){
                    if(isShotVideo){
                        uploadWorksPicOrVideo(mPhoneModels);
                    }else{
                        Message msg = new Message();
                        msg.what = SUBMIT_FILE_CODE;
                        msg.obj = path;
                        mHandler.sendMessage(msg);
                    }
                }else{
                    Message msg = new Message();
                    msg.what = SUBMIT_FILE_CODE;
                    msg.obj = path;
                    mHandler.sendMessage(msg);
                }
        }else if(!BaseApplication.S_IsWifiConnection&&!BaseApplication.S_IsMobileConnection){
            ToastUtils.showErrorNetWorkToast();
            closeLoadingDialog();
            mLlEdit.setEnabled(true);
        }else if(!BaseApplication.S_IsWifiConnection&&BaseApplication.S_IsMobileConnection){
                if(isShot){
                    if(isShotVideo){
                        ShowTrafficDialog(mPhoneModels.get(0).getPhotoPath().replace("file://",""));
                    }else{
                        ShowTrafficDialog(path);
                    }
                }else{
                    ShowTrafficDialog(path);
                }
        }
    }

    /**
     * 显示流量提示框
     * @param path
     */
    private void ShowTrafficDialog(final String path){
        // The human-readable size comes from FileSizeUtil for the given path and is shown in the
        // prompt.
        String fileSize = FileSizeUtil.getAutoFileOrFilesSize(path);
        new MyAlertDialog().showAlertDialog(this, "", "本次上传将耗费"+fileSize+"流量，您当前处于4G流量下，是否继续上传？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button has a handler. Confirming shows the loading dialog,
                // marks the upload as continuing on mobile data ("0"), and then repeats the same
                // video or photo split as the Wi-Fi branch of JudgmentNetwork.
                mHandler.sendEmptyMessage(SHOW_LOADING_CODE);
                mIsWaitWifi="0";
                if (isShot) {
                    if (isShotVideo) {
                        uploadWorksPicOrVideo(mPhoneModels);
                    } else {
                        Message msg = new Message();
                        msg.what = SUBMIT_FILE_CODE;
                        msg.obj = path;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = SUBMIT_FILE_CODE;
                    msg.obj = path;
                    mHandler.sendMessage(msg);
                }
            }
        }).show();
    }

    /*
    * 裁剪并且上传
    */
    private void cropAndUpload(final String path) {
        // Nothing here crops the file. An empty path only shows a toast and re-enables the button.
        // Otherwise SHOW_LOADING_CODE is queued before SET_HANDLER_CODE, so the dialog is showing
        // before the network check runs.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.shortToastMessage("请选择上传图片");
            mLlEdit.setEnabled(true);
        } else {
            mHandler.sendEmptyMessage(SHOW_LOADING_CODE);
            Message msg = new Message();
            msg.what = SET_HANDLER_CODE;
            msg.obj = path;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 上传文件
     * @param path
     */
    private void submitFile(String path) {
            if (!TextUtils.isEmpty(path)){
                // Resolves the path to a full PhoneImageModel through PhoneImageDAL. With an empty
                // path, the model from an earlier call is reused.
                mPhoneImageModel = new PhoneImageDAL().getPhoneImage(this, path);
            }
        // The upload API takes a list, so the single model is wrapped in a one-element list.
        ArrayList<PhoneImageModel> uploadList= new ArrayList<>();
        uploadList.add(mPhoneImageModel);
        // The keyboard is closed before the hand-off so it is not left open over the loading
        // dialog.
        KeyBoardUtils.closeKeybord(mEtAddWorksDec,this);
        if (uploadList != null && uploadList.size() > 0) {
            uploadWorksPicOrVideo(uploadList);
        }
    }

    /**
     * 上传作品图片或者视频
     *
     * @param createUserPic
     */
    private void uploadWorksPicOrVideo(ArrayList<PhoneImageModel> createUserPic) {
        mHandler.sendEmptyMessage(SHOW_LOADING_CODE);
        if (createUserPic != null && createUserPic.size() > 0) {
            // Two random UUIDs are used. id keys the new row in the local upload table, and
            // uploadId is stored in that row and also passed to HttpUploadDAL, which links the two
            // records.
            String uploadId = UUID.randomUUID().toString();
            String tId = GlobalVariable.getGlobalVariable().getTeacherId();
            String description = mEtAddWorksDec.getText().toString().trim();
            FileUploadSqliteDal updal = new FileUploadSqliteDal(this);
            String id = UUID.randomUUID().toString();
            // Records the upload locally with the current date, type 9, status 0 and the teacher
            // id before the upload is handed off.
            updal.addUploadContent(id, "", BaseApplication.getDate(System.currentTimeMillis()), 9, "", "", uploadId, tId, 0);
            // Passes the file list, the video flag, the ids, the trimmed description, the edit
            // flag with fileId, and mIsWaitWifi. This class gets no result back from the call.
            HttpUploadDAL.Uploadworks(this, createUserPic, isVideo, UploadResourcesType.作品集,this.bookId, this.mStudentId,description, uploadId, isEdit, fileId,mIsWaitWifi);

            //关闭加载框并结束页面
            mHandler.sendEmptyMessageDelayed(ADD_WORKBOOK_FILE_SUCCESS,0);

            // Posts a type 23 event with the first file's path, the student id, the video flag and
            // the description. This activity handles only type 21, so it ignores its own post.
            PhoneImageModel imageModel = createUserPic.get(0);
            MyEventModel eventModel = new MyEventModel();
            eventModel.setFilePath(imageModel.getPhotoPath()); //路径
            eventModel.setTaskType(23);                         //上传作品 任务Id
            eventModel.setId(mStudentId);                       //孩子id
            eventModel.setVideo(isVideo);                         //是否视频
            eventModel.setFileInfo(description);              //文件说明
            EventBus.getDefault().post(eventModel);
        }
    }

    // 显示所选图片
    private void initUCropIcon(String iconPath) {
        if (!iconPath.isEmpty()) {
            mImage.setVisibility(View.VISIBLE);
            if (iconPath.startsWith("http")) {
                rtAddVideo.setVisibility(View.GONE);
                // 加载服务器图片
                ImageLoaderEngine.getInstance().displayImage(iconPath,mImage);
            } else {
                String file = iconPath.replace("file://", "");
                File f = new File(file);
                localImgePath = file;
                if (f.exists()) {
                    try {
                        rtAddVideo.setVisibility(View.GONE);
                        ImageLoaderEngine.getInstance().displayImage(iconPath,mImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLlEdit.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * 播放视频
     * @param videoPath
     */
    private void playVideo(String videoPath){
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The path may be local or a remote URL, because edited videos keep the server path. The
        // player is told not to show its extra menu.
        intent.putExtra("EXTRA_VIDEO_PATH", videoPath);

        intent.putExtra("is_show_more", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void showActionSheet() {
        // The menu entries come from MenuDAL. onOtherButtonClick dispatches on each entry's
        // MenuIcon value: 0 opens the camera, 1 the image picker and 2 the video picker.
        ArrayList<MenuModel> list = MenuDAL.addUploadSemesterMessage();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(list)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
        // The theme is set after show(), so it applies to views inflated later, not to the sheet's
        // builder call above.
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {

        switch (menuModel.MenuIcon) {
            case 0: // 拍照
                try {
                    // Any exception from the permission check or the launch is taken to mean the
                    // camera permission is missing and shows a toast. The result of the capture
                    // comes back later as a type 21 EventBus event, not through onActivityResult.
                    GrowingUtil.checkCameraPermissions();
                    Intent shotIntent = new Intent(AddWorksActivity.this, TakePictureVideoActivity.class);
                    shotIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(shotIntent);
                } catch (Exception e) {
                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                }

                break;
            case 1: // 选择图片
                // Opens the local picker for one image (loader type 1) or one video (loader type
                // 2). The choice returns to onActivityResult under the matching request code.
                new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(1).setSelFileNum(1).setRequestCode(SELECT_IMAGE).build().startActivityForResult();
                break;
            case 2://选择小视频
                new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(2).setSelFileNum(1).setRequestCode(SELECT_VIDEO).build().startActivityForResult();
                break;
        }
    }

    /**
     * Local path of the server file downloaded when editing an image. It starts as "" so the
     * isEmpty checks in showPromptDialog and initCropIcon work before any download.
     */
    private String mLocalFilePath = "";

    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * 重新设置界面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果处理结果成功
        switch (requestCode) {
            case SELECT_IMAGE:
                if (resultCode==RESULT_OK){
                    // finishActivity closes any activity still running under this request code.
                    // The first FileModel from the returned list is then used.
                    finishActivity(SELECT_IMAGE);
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<FileModel> listPathString = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if (listPathString != null && listPathString.size()!=0) {
                            FileModel model = listPathString.get(0);
                            isAddPhotoOrVdieo = true;
                            // A picked image clears all video and shot flags, so the upload button
                            // takes the photo path through cropAndUpload with localImgePath.
                            isShot = false;
                            isShotVideo = false;
                            isVideo = false;
                            initUCropIcon(model.getFilePath());
                        }
                    }

                }

                break;
            case SELECT_VIDEO://选择小视频
                if (resultCode==RESULT_OK){
                    finishActivity(SELECT_VIDEO);
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<FileModel> listPathString = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if (listPathString!= null && listPathString.size()!=0) {
                            FileModel model = listPathString.get(0);
                            rtAddVideo.setVisibility(View.VISIBLE);
                            mImage.setVisibility(View.INVISIBLE);

                            playVideoPath = model.getFilePath();
                            PhoneImageModel imageModel = new PhoneImageModel();
                            imageModel.setFileType(1);
                            imageModel.setPhotoPath(model.getFilePath());
                            imageModel.setThumbnail(model.getThumbnail());
                            imageModel.setId(model.getFileId());
                            // Replacing the list's only entry means the video that was picked last
                            // is the one uploaded. The flags set next route the upload button to
                            // JudgmentNetwork("") and the video upload.
                            mPhoneModels.clear(); //清空列表  只保存一个文件
                            mPhoneModels.add(imageModel);
                            isShotVideo = true;
                            isShot = true;
                            isVideo = true;
                            isAddPhotoOrVdieo = true;

                            //视频截取
                            String videoPath = model.getFilePath().replace("file://","");
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                            imgVideoCover.setImageBitmap(bitmap);
                        }
                    }
                }

                break;
        }
    }

    private void showPromptDialog(){
        new MyAlertDialog().showAlertDialog(this, "","还没有上传作品是否返回？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除裁剪文件
                if (isEdit && !mLocalFilePath.isEmpty()){
                    PathUtils.delPath(mLocalFilePath);
                }

                AddWorksActivity.this.finish();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed, which shows the leave prompt. Repeated key events
        // from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Codes for mHandler messages. All are int constants dispatched in handleMessage, and the
     * handler runs them one at a time in the order they were queued.
     */
    private final int SET_HANDLER_CODE = 0;         // 判断网络
    private final int SUBMIT_FILE_CODE = 1;         // 上传文件
    private final int SHOW_LOADING_CODE=2;          // 显示加载框
    private final int ADD_WORKBOOK_FILE_SUCCESS = 3;// 添加作品集文件成功
    private final int INIT_CROP_ICON = 4;           // 初始化图片


    /**
     * Dispatches on the codes declared just above.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_HANDLER_CODE: // 判断网络
                    // msg.obj must be non-null for SET_HANDLER_CODE and SUBMIT_FILE_CODE, because
                    // toString() is called on it. The senders always pass a String path, which may
                    // be "".
                    JudgmentNetwork(msg.obj.toString());
                    break;
                case SUBMIT_FILE_CODE: // 上传文件
                    submitFile(msg.obj.toString());
                    break;
                case SHOW_LOADING_CODE://显示加载框
                    showLoadingDialog("正在上传");
                    break;
                case ADD_WORKBOOK_FILE_SUCCESS: // 添加作品集
                    closeLoadingDialog();
                    finish();
                    break;
                case INIT_CROP_ICON: // 初始化图片
                    initCropIcon();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus注册
     * @param eventModel
     */
    public void onEventMainThread(MyEventModel eventModel) {
        if (eventModel.getTaskType() == 21) {//拍照或拍摄小视频
            isAddPhotoOrVdieo = true;
            isShot = true;
            PhoneImageModel imageModel = new PhoneImageModel();
            imageModel.setFileType(eventModel.isVideo() ? 1 : 0);
            imageModel.setPhotoPath("file://" + eventModel.getFilePath());
            imageModel.setThumbnail("file://" + eventModel.getFilePath());
            imageModel.setId("");
            mPhoneModels.clear(); //清空列表  只保存一个文件
            mPhoneModels.add(imageModel);
            // selected now refers to the same list as mPhoneModels. A later clear() on
            // mPhoneModels also empties what the preview reads.
            selected = mPhoneModels;
            if (eventModel.isVideo()) {
                isShotVideo = true;
                rtAddVideo.setVisibility(View.VISIBLE);
                mImage.setVisibility(View.INVISIBLE);
                playVideoPath =  eventModel.getFilePath();
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(eventModel.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                imgVideoCover.setImageBitmap(bitmap);
                isVideo = true;
            } else {
                isShotVideo = false;
                isVideo = false;
                rtAddVideo.setVisibility(View.GONE);
                mImage.setVisibility(View.VISIBLE);
                // A shot photo goes through initUCropIcon so localImgePath is set for the upload
                // button.
                initUCropIcon(imageModel.getThumbnail());
            }
        }
    }

    protected void addWorkBookFile(String url) {
        mHandler.sendEmptyMessage(SHOW_LOADING_CODE);
        KeyBoardUtils.closeKeybord(mEtAddWorksDec, this);
        final AddWorkbookFileModel workbookFileModel = new AddWorkbookFileModel();
        // Sends the current description with the unchanged file data of the edited work. No new
        // file is uploaded here, so name, path, type and student come from mFileModel.
        workbookFileModel.setIntro(mEtAddWorksDec.getText().toString());
        workbookFileModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        workbookFileModel.setId(mFileModel.getFileId());
        workbookFileModel.setBookId(bookId);
        workbookFileModel.setFileName(PathUtils.getPicNameFromPath(mFileModel.getFilePath()));
        workbookFileModel.setFilePath(mFileModel.getFilePath());
        workbookFileModel.setFileType(mFileModel.getFileType());
        workbookFileModel.setStudentId(mFileModel.getStudentId());
        HttpUtil httpUtil = new HttpUtil();
        RequestParams param = new RequestParams();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registering StringNullAdapter for String makes Gson use that adapter for every String
        // field of the model when it serialises the body.
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        String jsonData = gson.toJson(workbookFileModel);
        try {
            param.setBodyEntity(new StringEntity(jsonData, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(url, param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String json = response.result.trim();
                HttpResultModel resultModel = new HttpResultModel(json);

                // Success needs status 1 and the data text "true". Then a type 24 event carries
                // the updated model to listeners and the page closes. Status 1 with any other data
                // only closes the dialog and re-enables the button. Status 0 also shows a failure
                // toast.
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")) { //添加成功
                        MyEventModel event = new MyEventModel();
                        event.setTaskType(24);
                        event.setAddWorkbookFileModel(workbookFileModel);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        closeLoadingDialog();
                        mLlEdit.setEnabled(true);
                    }
                } else if (resultModel.getResponseStatus() == 0) { //添加失败
                    ToastUtils.shortToastMessage("添加失败");
                    closeLoadingDialog();
                    mLlEdit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows the general error toast and lets the user try again.
                ToastUtils.showErrorToast();
                closeLoadingDialog();
                mLlEdit.setEnabled(true);
            }
        });
    }

    private void addCropFile(String filePath) {
        // Both views stay hidden until the download finishes and initCropIcon shows the local
        // copy. An empty path leaves them hidden.
        rtAddVideo.setVisibility(View.GONE);
        mImage.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            DownloadFileDal downloadFileDal = new DownloadFileDal(this);
            // DownlodNetFile returns the local target path at once, and the callback comes later.
            // mLocalFilePath is therefore set before the file is complete, and only onSuccess
            // queues INIT_CROP_ICON.
            mLocalFilePath = downloadFileDal.DownlodNetFile(filePath, "", 101, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // The callback does not touch views. It posts to mHandler so the image is set
                    // up on the main thread.
                    mHandler.sendEmptyMessage(INIT_CROP_ICON);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    mLlEdit.setEnabled(true);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            mLlEdit.setEnabled(true);
        }
    }

    private void initCropIcon() {
        if (TextUtils.isEmpty(mLocalFilePath)) {
            return;
        }
        try {
            // Asks the media scanner to index the downloaded file, then shows it and stores it as
            // the single entry in mPhoneModels and selected.
            MediaScannerConnection.scanFile(this, new String[]{mLocalFilePath}, null, null);
            rtAddVideo.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);
            String filePath = "file://" + mLocalFilePath;
            PhoneImageModel imageModel = new PhoneImageModel();
            imageModel.setFileType(0);
            imageModel.setId("");
            imageModel.setPhotoPath(filePath);
            imageModel.setThumbnail(filePath);
            mPhoneModels.clear();
            mPhoneModels.add(imageModel);
            selected = mPhoneModels;
            mImage.setImageURI(Uri.parse(filePath));
            // From now on the upload button in edit mode sends mLocalFilePath as a new file
            // through cropAndUpload, instead of posting only metadata.
            isCropLocalPic = true;
        } catch (Exception e) {
            e.printStackTrace();
            mLlEdit.setEnabled(true);
        }
    }
}
