/*
 * Lets a user rename a teaching archive and replace its cover image, saving each change to the
 * server through two presenters. The archive arrives as a parcelable extra. A name edit is sent
 * when the soft keyboard hides. A cover change runs pick or capture, then system crop, compression
 * and upload through cloudMinePresenter, then an archive update through iCloudTeachingPresenter.
 * Shared fields carry state between these asynchronous steps: imgSavePath and imgCutPath link the
 * camera, crop and upload results, and postedCoverImg, uploadHeaderUrl and inputTeachingRecordName
 * tell the success callbacks what was sent.
 */
package melvelor.teacher.teaching.period_teaching;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.melvelor.common.LGImgCompressor;
import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.utils.CameraPermissionsUtils;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.NetConnectUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.speech.recognition.SoftKeyBoardListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.presenter.CloudMinePresenter;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.CloudMineView;
import melvelor.teacher.teaching.mvp.view.TeachingView;

import java.io.File;
import java.util.UUID;

/**
 * 编辑档案信息页面
 */
public class EditTeachingInformationActivity extends BaseActivity implements View.OnClickListener {

    public static final String TEACHING_RECORD_LIST_TYPE = "TEACHING_RECORD_LIST_TYPE";
    private RelativeLayout mReReturn;
    private TextView mCloudTxtTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReTitle;
    private ImageView mImgTeachingCover;//档案封面
    private EditText mEditTeachingName;//档案名称
    private String inputTeachingRecordName;
    private ArchivesInfoModel archivesInfoModel;
    private CloudMinePresenter cloudMinePresenter;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private String name;
    /**
     * Dialog entries; position 0 opens the gallery and position 1 the camera, matching the switch
     * in showFaceDialog.
     */
    private String[] items = {"选择本地图片", "拍照"};
    /**
     * Request codes for onActivityResult: gallery pick, camera capture, and the crop screen that
     * both of the first two lead to.
     */
    private static final int FLAG_PHOTO = 0;
    private static final int FLAG_CAMERA = 1;
    private static final int FLAG_CLIP = 2;
    /**
     * Absolute path of the file the camera writes to; set before launching capture and read again
     * in onActivityResult and cropImageUri.
     */
    private String imgSavePath = "";
    private Uri imgCutPath;
    /**
     * Server save path of the last uploaded cover, sent as the new cover by the upload callback.
     */
    private String uploadHeaderUrl = "";
    /**
     * postedCoverImg is the cover sent with the pending update; on success it is copied to
     * updatedCoverImg, which stays null until the first successful save and from then on overrides
     * the model's cover.
     */
    private String postedCoverImg;
    private String updatedCoverImg;
    private static final String KEY_IMG_CUT_PATH = "imgCutPath";
    private static final String KEY_IMG_SAVE_PATH = "imgSavePath";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_edit_teaching_information);
        // Restored before views and callbacks are set up, so that a result arriving after the
        // activity was recreated behind the camera or crop screen still finds the capture and crop
        // files.
        if (null != savedInstanceState) {
            imgCutPath = savedInstanceState.getParcelable(KEY_IMG_CUT_PATH);
            imgSavePath = savedInstanceState.getString(KEY_IMG_SAVE_PATH, "");
        }
        // 初始化views
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_IMG_CUT_PATH, imgCutPath);
        outState.putString(KEY_IMG_SAVE_PATH, imgSavePath);
    }

    /**
     * 初始化默认值
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without this extra archivesInfoModel stays null, and no archive update is ever
            // posted, although a cover upload can still run.
            archivesInfoModel = bundle.getParcelable(TEACHING_RECORD_LIST_TYPE);
            if (null != archivesInfoModel) {
                initarchivesInfoModel();
            }
        }
    }

    /**
     * 初始化档案信息的数据
     */
    private void initarchivesInfoModel() {
        ImageLoaderEngine.getInstance().displayFilletImage(archivesInfoModel.getCoverImg(), mImgTeachingCover, 3);
        mEditTeachingName.setText(!TextUtils.isEmpty(archivesInfoModel.getArchivesName())
                ? archivesInfoModel.getArchivesName() : "");
    }

    /**
     * 初始化接口回调
     */
    private void initApiCallBack() {
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {
            @Override
            public void postUpdateArchivesInfo(boolean result) {
                if (result) {//修改成功
                    ToastUtils.longToastMessage(EditTeachingInformationActivity.this, "修改成功");
                    // On success other screens are told through EventBus to refresh, and the local
                    // copy is updated so later comparisons in lintTeachingRecordName use the saved
                    // name and cover rather than the ones the page opened with.
                    EventBus.getDefault().post(new EduEventData<>(EduEventData.TYPE_TEACHING_RECORD_CHANGE));
                    if (null != archivesInfoModel)
                        archivesInfoModel.setArchivesName(inputTeachingRecordName);
                    updatedCoverImg = postedCoverImg;
                } else {
                    ToastUtils.longToastMessage(EditTeachingInformationActivity.this, "修改失败");
                }
            }
        });
        cloudMinePresenter = new CloudMinePresenter(this, new CloudMineView() {
            @Override
            public void postUserHeadPhoto(UploadJsonDataModel result) {
                // Runs after the cover upload; it resends the stored name unchanged with
                // uploadHeaderUrl as the cover, so the archive record points at the uploaded file.
                if (null != archivesInfoModel)
                    postTeachingRecordName(archivesInfoModel.getId(), archivesInfoModel.getArchivesName(), uploadHeaderUrl);
            }
        });
    }

    /**
     * 初始化views
     */
    private void initView() {
        this.mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        this.mCloudTxtTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mCloudTxtTitle.setText("编辑档案信息");
        this.mImgEdit = (ImageView) findViewById(R.id.img_edit);
        this.mReTitle = (RelativeLayout) findViewById(R.id.re_title);
        this.mImgTeachingCover = (ImageView) findViewById(R.id.img_teaching_cover);
        this.mEditTeachingName = (EditText) findViewById(R.id.edit_teaching_name);
        // There is no save button: the name is checked and saved each time the soft keyboard
        // closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                lintTeachingRecordName();
            }
        });
        mImgTeachingCover.setOnClickListener(this);
    }

    /**
     * Empty input is ignored. Input is posted when the stored name is empty or differs from it,
     * always with the latest successfully saved cover value.
     */
    private void lintTeachingRecordName() {
        inputTeachingRecordName = mEditTeachingName.getText().toString();
        if (TextUtils.isEmpty(inputTeachingRecordName)) {
            return;
        }
        if (null != archivesInfoModel) {
            String archivesName = archivesInfoModel.getArchivesName();
            // Example: the page opens with cover A, a new cover B is uploaded and saved, then the
            // name is edited; updatedCoverImg is B, so the rename sends B and does not revert the
            // cover to A.
            String coverImg = null != updatedCoverImg ? updatedCoverImg : archivesInfoModel.getCoverImg();
            if (!TextUtils.isEmpty(archivesName)) {
                if (!inputTeachingRecordName.equals(archivesName))
                    postTeachingRecordName(archivesInfoModel.getId(), inputTeachingRecordName, coverImg);
            } else {
                postTeachingRecordName(archivesInfoModel.getId(), inputTeachingRecordName, coverImg);
            }
        }
    }

    private void postTeachingRecordName(String id, String archivesName, String coverImgUrl) {
        // Stored before the request because the success callback copies these values into the
        // model and updatedCoverImg; a second call before the first reply overwrites them.
        inputTeachingRecordName = archivesName;
        postedCoverImg = coverImgUrl;
        if (null != iCloudTeachingPresenter)
            iCloudTeachingPresenter.postUpdateArchivesInfo(id, archivesName, coverImgUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_teaching_cover) {
            // Debounced so a quick double tap does not open two dialogs.
            if (!ClickUtils.isFastDoubleClick(R.id.img_teaching_cover))
                showFaceDialog();
        } else if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }

    private void showFaceDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {
                            case 0:
                                intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, FLAG_PHOTO);
                                break;
                            case 1:
                                try {
                                    CameraPermissionsUtils.checkCameraPermissions();
                                    File dir = getStorageFile();// 获取本地储存文件
                                    // The path is kept in a field because onActivityResult must
                                    // rebuild the capture file's URI from it.
                                    imgSavePath = dir.getPath();
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    Uri uri2 = getUriForFile(EditTeachingInformationActivity.this, dir);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
                                    startActivityForResult(intent2, FLAG_CAMERA);
                                } catch (Exception e) {
                                    // Any exception from the permission check, file creation or
                                    // launch ends here with a permission hint, and no capture is
                                    // started.
                                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "请检查下您是否禁用了照相权限!");
                                }

                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 生成uri
     */
    private static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext()
                    , "com.eldevio.edu" + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * 获取文件
     */
    @NonNull
    private File getStorageFile() {
        // Each call builds a new millisecond-stamped name, so the camera output and the crop
        // output go to separate files.
        File dir = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        //如果图片存放的路径不存在，则创建一个
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop returns here, leaving the stored paths and the shown
        // cover untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FLAG_CAMERA:
                File file = new File(imgSavePath);
                // The camera wrote to the file chosen in showFaceDialog, so its URI is rebuilt
                // from imgSavePath rather than read from data.
                Uri uri = getUriForFile(this, file);// 获取文件
                cropImageUri(uri, FLAG_CAMERA);
                break;
            case FLAG_PHOTO:
                cropImageUri(data.getData(), FLAG_PHOTO);
                break;
            // The crop has written its result to imgCutPath; upload starts from there.
            case FLAG_CLIP:
                // 判断网络是否可用
                judgmentOrSetNetwork();
                break;
        }
    }


    /**
     * 判断是否有网络
     */
    private void judgmentOrSetNetwork() {
        getImageToView();//如果能上传图片
    }

    /**
     * 将裁剪后的图片显示出来
     */
    private void getImageToView() {
        // Compression targets 480 by 480; when the compressor returns null the uncompressed crop
        // file is uploaded instead.
        String saveCompressPath = LGImgCompressor.getInstance(this)//原获取图片路径
                .compressImage(imgCutPath.getPath(), 480, 480, 1024);//图片最大限制为1024k
        if (saveCompressPath == null) {
            saveCompressPath = imgCutPath.getPath();
        }
        UploadFileModel uploadFileModel_1 = new UploadFileModel(saveCompressPath);
        // A random UUID gives a unique server file name such as <uuid>.jpg under the fixed photo
        // folder; that save path is kept in uploadHeaderUrl for the upload callback.
        uploadFileModel_1.setServerId(UUID.randomUUID().toString());
        uploadFileModel_1.setServerName(uploadFileModel_1.getServerId() + "." + uploadFileModel_1.getExtensionFile());
        uploadFileModel_1.setServerSavePath("/ChildPlat/TeacherEdu/Teaching/Photo/" + uploadFileModel_1.getServerName());
        uploadFileModel_1.setUploadUrl(FileUploadMethod.UploadFile(uploadFileModel_1.getServerSavePath(), 0));
        uploadHeaderUrl = uploadFileModel_1.getServerSavePath();
        boolean connected = NetConnectUtils.isConnected(this);
        // Offline, nothing is uploaded and the old cover stays on screen; online, the cropped
        // bitmap is shown at once, before the upload or archive update reports a result.
        if (connected) {
            cloudMinePresenter.postUserHeadPhoto(uploadFileModel_1);
            Bitmap bitmap = BitmapFactory.decodeFile(imgCutPath.getPath());
            mImgTeachingCover.setImageBitmap(bitmap);
        } else {
            ToastUtils.shortToastMessage(BaseApplication.getContext(), "网络连接异常！");
        }
    }

    /**
     * 图片裁剪
     */
    private void cropImageUri(@NonNull Uri uri, int mFlag) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions without loading pixels; they size the crop output below.
        options.inJustDecodeBounds = true;
        Uri fileUri = null;
        if (FLAG_CAMERA == mFlag) {
            name = System.currentTimeMillis() + ".jpg";// 照相机的File对象
            BitmapFactory.decodeFile(imgSavePath, options);//获取照相机的图片高宽
            String storageFile = getStorageFile().getPath();
            fileUri = Uri.parse("file://" + storageFile);
        } else if (FLAG_PHOTO == mFlag) {
            String imgSrc;
            // A file URI already holds the path; a content URI is resolved to a path through the
            // media store DATA column.
            if (uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0)//file:///开头的uri
                imgSrc = uri.toString().replace("file://", "");//替换file://
            else {//content://开头的uri
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imgSrc = cursor.getString(colunm_index);
                cursor.close();
            }
            BitmapFactory.decodeFile(imgSrc, options);
            name = System.currentTimeMillis() + ".jpg";// 照相机的File对象
            String storageFile = getStorageFile().getPath();
            fileUri = Uri.parse("file://" + storageFile);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int baseAspect = 800;
        int outputX = 800;
        int outputY = 800;

        // Each side is capped at 800, then both are set to the smaller one to match the 1:1
        // aspect. Example: 3000x2000 gives 800x800; 600x1000 gives 600x800, then 600x600. If the
        // size could not be read, 800x800 is kept.
        if (width != 0 && height != 0) {
            outputX = width > baseAspect ? baseAspect : width;
            outputY = height > baseAspect ? baseAspect : height;
            if (outputX > outputY) {
                outputX = outputY;
            } else {
                outputY = outputX;
            }
        }
        imgCutPath = fileUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The input may be a content URI, so the crop app needs read permission on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.putExtra("crop", true);
        // aspectX , aspectY 宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The crop writes its result to this file instead of returning it in the intent; the
        // FLAG_CLIP result then leads to getImageToView.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra("return-SelFileModel", false);// 设置为不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, FLAG_CLIP);
    }
}
