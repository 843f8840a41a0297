/*
 * Lets a teacher share an exam paper with optional text and up to nine chosen photos or videos.
 * The launching intent supplies the paper id and an optional screenshot path, which seed a
 * three-column grid whose last cell is always an empty add tile. Tapping that tile opens an action
 * sheet for the camera or the local file picker, and both results come back through
 * onActivityResult to rebuild selectImage and the adapter. Uploading with media goes through a
 * network check, then a background thread queues batches into the local upload database while a
 * Handler shows progress and closes the screen. A text-only share is posted as JSON straight to
 * the server.
 */
package melvelor.teacher.home.exam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiFilter;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneLocalFileUploadAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.recyclerview.MySimpleCallback;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.AddExamShareModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.more.SettingActivity;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class ExamShareActivity extends BaseActivity implements PhoneLocalFileUploadAdapter.PhoneLocalFileAdpaterCallBack, MySetColorActionSheet.ActionSheetListener {

    /**
     * Intent extra keys read in initData: the teacher paper id, and an optional local path of an
     * image to preselect.
     */
    public static final String TEACHER_PAPER_ID = "teacher_paper_id";
    public static final String SCREENS_PATH = "screens_path";

    RecyclerView mRecyclerView;
    private PhoneLocalFileUploadAdapter mAdapter;
    /**
     * Chosen media in grid order, without the trailing add tile. It is kept in step with the
     * adapter by onActivityResult, removeModelIndex and the preview-removal event, and its size
     * enforces the nine-item limit.
     */
    ArrayList<PhoneImageModel> selectImage;
    private LinearLayout llCancle;
    LinearLayout llUpload;
    private EditText editText;
    private CheckBox mCheckBox;
    private String teacherPaperId;

    //sp
    String shareInfo;
    /**
     * Progress dialog created lazily by the Handler on message 0 and reused on later shows.
     */
    ProgressDialog dialog;
    String title = "传图片";
    /**
     * Request codes that onActivityResult uses to tell a file-picker result from a camera result.
     */
    final int SELECT_IMAGE = 300;//图片选择
    final int SELECT_CAMERA = 303;//相机
    /**
     * Full path of the file handed to the camera, kept so the camera result can still be loaded
     * when the returned Intent carries no data URI.
     */
    String cameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus and sets the layout, so it must run before initView looks up
        // views; the registration is undone in onDestroy.
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    protected void initView() {
        mRecyclerView = findViewById(R.id.photo_add_gvPhoto);
        llCancle = (LinearLayout) findViewById(R.id.ll_left_cancle);
        editText = (EditText) findViewById(R.id.photo_add_evContent);
        llUpload = (LinearLayout) findViewById(R.id.ll_right_upload);
        mCheckBox = findViewById(R.id.exam_share_box);
        // The emoji filter is applied to the share text, so content built from editText never
        // contains input the filter rejects.
        editText.setFilters(new InputFilter[]{new EmojiFilter()});//添加过滤表情

        //防止activity启动，输入框获取焦点弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//无获取输入框焦点
        // Sharing the paper itself is on by default, so a bare tap on upload still has something
        // to publish.
        mCheckBox.setChecked(true);
    }

    protected void setSuperContextView() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_exam_photo);
        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);
    }

    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        // Everything below depends on extras being present; without them no adapter is attached to
        // the grid.
        if (null == bundle) {
            return;
        }
        selectImage = new ArrayList<>();
        mAdapter = new PhoneLocalFileUploadAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 设置分割线
        mRecyclerView.addItemDecoration(new MyItemDecoration(1, 3));
        // 设置adapter
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setCallBack(this);
        // The touch helper wraps the same adapter, so item moves and swipes act on the list the
        // upload later reads back through getModels.
        ItemTouchHelper helper = new ItemTouchHelper(new MySimpleCallback(mAdapter));
        helper.attachToRecyclerView(mRecyclerView);

        teacherPaperId = bundle.getString(TEACHER_PAPER_ID);
        String path = bundle.getString(SCREENS_PATH, "");

        //添加选中的图片
        if (!path.isEmpty()) {
            PhoneImageDAL dal = new PhoneImageDAL();
            // The preselected path is resolved through PhoneImageDAL, and the image is added to
            // the list and the grid only when that lookup returns a model.
            PhoneImageModel model = dal.getPhoneImage(this, path);
            if (null != model) {
                selectImage.add(model);
                mAdapter.addModel(model);
            }
        }
        // The empty model appended last is the add tile; clickIndexFile treats index
        // getItemCount() - 1 as that tile.
        mAdapter.addModel(new PhoneImageModel());
    }

    protected void setEvent() {

        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Upload picks one of two routes: with media it goes through the network check and batched
        // upload, and with none it posts the text directly.
        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断内容是否为空
                KeyBoardUtils.closeKeybord(editText, ExamShareActivity.this);

                if (selectImage.size() > 0) {//添加图片或者视频或者音频
                    judgmentOrSetNetwork();
                } else {
                    //纯文字
                    boolean checked = mCheckBox.isChecked();
                    String strContent = editText.getText().toString().trim();
                    // A text-only share is allowed when the paper-share box is checked or the
                    // trimmed text is non-empty; if both are missing only a toast is shown.
                    // Example: unchecked with text "   " trims to empty and is rejected.
                    if (checked || !strContent.isEmpty()) {
                        AddExamShareModel model = new AddExamShareModel();
                        model.setContent(strContent);
                        if (checked) {
                            model.setIsSharePaper(1);
                        } else {
                            model.setIsSharePaper(0);
                        }
                        model.setTeacherPaperId(teacherPaperId);
                        model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        // Each direct post gets a fresh random id and an empty photo list, because
                        // no media is attached on this route.
                        model.setId(UUID.randomUUID().toString());
                        model.setPhotoList(new ArrayList<>());
                        AddExamShareModel(ExamMethod.addExamShare(), model);
                    } else {
                        //未选中上传试卷并且无文字内容
                        ToastUtils.shortToastMessage("分享内容不能为空!");
                    }
                }
            }
        });
    }

    /**
     * Opens the camera, telling it to write into a pre-created file named after the current time
     * under DCIM/Camera on external storage.
     */
    private void showCamera(int requestCode) {

        //创建File对象，用于存储拍照后的图片
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        long time = System.currentTimeMillis();
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        String timename = dateformat.format(time);
        String picPath = Environment
                .getExternalStorageDirectory() + File.separator + "DCIM"
                + File.separator + "Camera" + File.separator;
        File file = new File(picPath);
        if (!file.exists()) {
            // mkdir creates only the last directory level, so this relies on DCIM already
            // existing.
            file.mkdir();
        }
        cameraFilePath = picPath + timename + ".jpg";
        File f = new File(cameraFilePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                // A failure to create the target file is rethrown unchecked; onOtherButtonClick
                // catches any Exception around this call and shows the permission toast.
                throw new RuntimeException(e);
            }
        }
        // A file URI is passed as EXTRA_OUTPUT, so the camera writes the full image to
        // cameraFilePath instead of returning only a thumbnail.
        Uri uri = Uri.fromFile(f);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //通知图库更新
        MediaScannerConnection.scanFile(this, new String[]{cameraFilePath}, null, null);
        startActivityForResult(cameraintent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SELECT_IMAGE) {//图片
            if (RESULT_OK == resultCode) {
                // The picker returns either the original serialized list or a list of FileModel.
                // When both are empty, the adapter is reset to only the add tile.
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // The picker sends back the current selection under "isSelecteImage"; when
                    // that is present and non-empty it replaces the grid as a whole, followed by a
                    // new add tile.
                    selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                    if (null != selectImage && selectImage.size() > 0) {//返回源数据
                        mAdapter.initFileModels(selectImage);
                        mAdapter.addModel(new PhoneImageModel());
                    } else {//非原数据添加
                        selectImage = new ArrayList<>();
                        ArrayList<FileModel> fileModel = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if (null != fileModel && fileModel.size() > 0) {
                            for (FileModel fileM : fileModel) {
                                PhoneImageModel model = new PhoneImageModel();
                                model.setId(fileM.getFileId());
                                model.setName(fileM.getFileName());
                                model.setPhotoPath(fileM.getFilePath());
                                model.setThumbnail(fileM.getThumbnail());
                                model.setFileSize(fileM.getFileLength());
                                // Only a picker file type of 1 is kept as 1; every other value is
                                // stored as 0.
                                model.setFileType(fileM.getFileType() == 1 ? 1 : 0);
                                selectImage.add(model);
                            }
                        }
                        mAdapter.initFileModels(selectImage);
                        mAdapter.addModel(new PhoneImageModel());
                    }
                }
            }
        } else if (requestCode == SELECT_CAMERA) {//相机
            if (RESULT_OK == resultCode) {
                // Some camera apps return a content URI and others return nothing when
                // EXTRA_OUTPUT was given, so the second branch falls back to the saved
                // cameraFilePath.
                if (data != null && data.getData() != null) {
                    PhoneImageDAL dal = new PhoneImageDAL();
                    PhoneImageModel model = dal.getPhoneImage(this, data.getData().toString());
                    selectImage.add(model);
                    boolean result = mAdapter.getItemCount() >= 1;
                    if (result) {
                        // The add tile is removed first, then the new photo and a fresh tile are
                        // appended, keeping the tile in last position. Example: [A, tile] becomes
                        // [A, photo, tile].
                        mAdapter.removeLastIndex();
                        mAdapter.addModel(model);
                        mAdapter.addModel(new PhoneImageModel());
                    }
                } else {
                    PhoneImageDAL dal = new PhoneImageDAL();
                    PhoneImageModel model = dal.getPhoneImage(this, cameraFilePath);
                    selectImage.add(model);
                    boolean result = mAdapter.getItemCount() >= 1;
                    if (result) {
                        mAdapter.removeLastIndex();
                        mAdapter.addModel(model);
                        mAdapter.addModel(new PhoneImageModel());
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics resume and pause are paired with the activity lifecycle so session time is
        // measured.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //设置唯WIFI网络
    boolean isSet = false;

    /**
     * Decides whether media may upload now, based on the application-wide flags for the Wi-Fi-only
     * setting and the current connection type.
     */
    private void judgmentOrSetNetwork() {
        // With Wi-Fi-only upload enabled and only mobile data available, nothing is uploaded; the
        // dialog can only lead to the Settings screen.
        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {//当前网络处于非WIFI环境
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("当前网络处于非WIFI环境，如继续上传请前往设置界面将“仅在WIFI下上传”关闭")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            isSet = true;
                            Intent intent = new Intent(ExamShareActivity.this, SettingActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {
            if (!isSet) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                uploadPicOrVideo();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                uploadPicOrVideo();
            }
        } else {
            uploadPicOrVideo();
        }
    }

    /**
     * Runs the batching off the main thread. Message 0 shows the progress dialog before work
     * starts, and message 1 is sent 600 ms after the batches are queued.
     */
    void uploadPicOrVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessage(0);
                    separatedSelectImage(false);
                    Thread.sleep(600);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 分离选中的图片url
     *
     * @param isOriginal 是否原图
     */
    protected void separatedSelectImage(boolean isOriginal) {
        if (null != mAdapter) {

            // The list to upload is read back from the adapter rather than selectImage, so it
            // follows the adapter's current order.
            selectImage = mAdapter.getModels();
            ArrayList<PhoneImageModel> separated = new ArrayList<>();
            int totalSize = selectImage.size();
            if (totalSize > 0) {
                for (int i = 0; i < totalSize; i++) {
                    //每满20张开始上传一次
                    if (i > 0 && i % 20 == 0) {
                        //开始上传
                        addUploadProgress(isOriginal, separated);
                        separated.clear();
                    }

                    separated.add(selectImage.get(i));
                    //不足20张，最后一次上传
                    if (i == totalSize - 1) {
                        //最后一次上传
                        addUploadProgress(isOriginal, separated);
                        separated.clear();
                    }
                }
            }
        }

    }

    /**
     * 添加至进度条
     */
    protected void addUploadProgress(boolean isOriginal, ArrayList<PhoneImageModel> list) {
        // Each batch gets its own upload id, which links the content-upload row, the share-content
        // row and the HttpUploadDAL upload.
        String id = UUID.randomUUID().toString();
        UploadResourcesType type = UploadResourcesType.每日一测分享;
        AddExamShareModel model = new AddExamShareModel();
        // The text and share flag are read again for every batch, so each batch carries the same
        // content and paper-share setting.
        model.setContent(editText.getText().toString().trim());
        if (mCheckBox.isChecked()) {
            model.setIsSharePaper(1);
        } else {
            model.setIsSharePaper(0);
        }
        model.setTeacherPaperId(teacherPaperId);
        model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        model.setId(UUID.randomUUID().toString());
        String dirId = UUID.randomUUID().toString();
        FileUploadSqliteDal dal = new FileUploadSqliteDal(this);
        //ContentUpload
        dal.addUploadContent(dirId, type.ordinal(), id, 12);
        //ShareContent
        dal.addShareContent(model, id);
        // The batch is handed off with the same id and type that were just written to the
        // database, so the stored rows and the upload refer to each other.
        HttpUploadDAL.UploadExamResuce(this, list, id, isOriginal, type);//图片上传或视频
    }

    /**
     * Runs on the main thread to show and hide the dialog for the worker thread started in
     * uploadPicOrVideo.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null == dialog) {
                        dialog = new ProgressDialog(ExamShareActivity.this);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.show();
                    break;
                case 1:
                    if (null != dialog)
                        dialog.dismiss();
                    Intent intent = new Intent();
                    // Announces that new upload work was queued by sending the upload broadcast
                    // action through the application context, then closes the screen. The upload
                    // itself is left to HttpUploadDAL and whatever listens for this action.
                    intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
                    BaseApplication.getContext().sendBroadcast(intent);
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setSuperContextView so the destroyed activity no longer
        // receives photo-removal events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 照片从预览移除时，需移出选择器
     */
    public void onEventMainThread(MyPhotoModel model) {
        if (null != model) {
            String id = model.id;
            if (null != selectImage && selectImage.size() > 0) {
                for (int i = 0; i < selectImage.size(); i++) {
                    String tempId = selectImage.get(i).getId();
                    if (id.equals(tempId)) {
                        selectImage.remove(i);
                        break;
                    }
                }
                mAdapter.removeModel(id);
            }
        }
    }

    @Override
    public void clickIndexFile(int index, ArrayList<PhoneImageModel> fileModels) {
        if (null != fileModels) {
            if (mAdapter.getItemCount() - 1 == index) {
                // The nine-item limit counts selectImage, which excludes the add tile, so a grid
                // of nine photos plus the tile blocks further additions.
                if (selectImage.size() < 9) {
                    ArrayList<MenuModel> menu = MenuDAL.getLoalFileUplaodSel();
                    MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(menu)
                            .setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                    this.setTheme(R.style.ActionSheetStyleIOS7);
                } else {
                    ToastUtils.shortToastMessage("最多选择9张");
                }
            } else {
                //查看大图
                Intent intent = new Intent(this, PreviewPhotoView.class);
                ArrayList<MyPhotoModel> list = new ArrayList<>();
                // The preview receives every selected item, and the tapped index is passed as
                // ImagePosition. That index matches selectImage only while the grid and
                // selectImage stay in the same order.
                for (int i = 0; i < selectImage.size(); i++) {
                    MyPhotoModel model = new MyPhotoModel();
                    model.photoName = selectImage.get(i).getName();
                    model.photoPath = selectImage.get(i).getPhotoPath();
                    model.id = selectImage.get(i).getId();
                    model.thumbnail = selectImage.get(i).getThumbnail();
                    list.add(model);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo_list_model", list);
                bundle.putInt("ImagePosition", index);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void removeModelIndex(int index) {
        if (null != selectImage && selectImage.size() > 0) {
            selectImage.remove(index);
        }
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menu) {
        // The menu item's icon value picks the action: 1 opens the camera after a permission
        // check, and 2 opens the local file picker.
        int icon = menu.MenuIcon;
        switch (icon) {
            case 1://照相
                try {
                    // A denied permission is expected to surface as an exception, which is caught
                    // below together with any failure inside showCamera.
                    GrowingUtil.checkCameraPermissions();
                    showCamera(SELECT_CAMERA);//打开相机
                } catch (Exception e) {
                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                }
                break;
            case 2://跳转
                // The current selection is converted to FileModels so the picker opens with these
                // items already checked, capped at 9 files and returning under SELECT_IMAGE.
                ArrayList<FileModel> fileModels = new ArrayList<>();
                for (int i = 0; i < selectImage.size(); i++) {
                    PhoneImageModel model = selectImage.get(i);
                    FileModel fileModel = new FileModel();
                    fileModel.setFileId(model.getId());
                    fileModel.setFilePath(model.getPhotoPath());
                    fileModel.setFileName(model.getName());
                    fileModel.setFileType(model.getFileType());
                    fileModel.setThumbnail(model.getThumbnail());
                    fileModels.add(fileModel);
                }
                LocalFileBundle bundle = new LocalFileBundle.LocalFileBundleBuilder()
                        .setActivity(this)
                        .setLoaderType(1)
                        .setFileModels(fileModels)
                        .setSelFileNum(9)
                        .setRequestCode(SELECT_IMAGE)
                        .build();
                bundle.startActivityForResult();
                break;
        }
    }

    /**
     * 发布每日一测分享
     */
    private void AddExamShareModel(String url, AddExamShareModel model) {
        HttpUtil uploadUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringNullAdapter()).create();
        String json = gson.toJson(model);

        try {
            // If UTF-8 were reported as unsupported, the body would stay unset and the request
            // would still be sent.
            StringEntity stringEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException unsuppotEncodeException) {

        }

        uploadUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String jsonResult = responseInfo.result.trim();
                        HttpResultModel resultModel = new HttpResultModel(jsonResult);
                        // Success needs both a response status of 1 and data equal to "true". A
                        // status of 1 with any other data shows nothing and keeps the screen open.
                        if (resultModel.getResponseStatus() == 1) {
                            if (resultModel.getData().equals("true")) {
                                ToastUtils.shortToastMessage("发布成功");
                                MyEventModel myModel = new MyEventModel();
                                // A MyEventModel of type 9 is posted on EventBus to announce the
                                // new share before this screen closes.
                                myModel.setType(9);
                                EventBus.getDefault().post(myModel);

                                finish();
                            }
                        } else {
                            ToastUtils.shortToastMessage("发布失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String msg) {
                        // On a network or HTTP failure only a generic error toast is shown, and
                        // the screen stays open so the user can tap upload again.
                        ToastUtils.showErrorToast();
                    }
                });
    }

}
