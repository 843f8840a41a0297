/*
 * Shows one student's details, taken from the launching intent's extras, and loads that student's
 * parents from the server into a list where tapping a parent opens the dialer. Changing the avatar
 * is a chain of activity results: a gallery pick (FLAG_PHOTO) or camera shot (FLAG_CAMERA) goes to
 * the system crop screen (FLAG_CLIP), then through a mobile-data check, then a file upload, and on
 * success a second request saves the uploaded path for the student. The fields name, imgSavePath,
 * imgCutPath and uploadHeaderUrl carry state between these steps. Editing details opens
 * ModifyStudentActivity for a result; the returned values refresh this screen and are forwarded
 * through the static handler that setMotifyHandler installs.
 */
package melvelor.teacher.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ParentAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.ParentModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生信息界面
 */
public class StudentInfoActivity extends BaseActivity {
    /**
     * Extra keys used when this screen is launched; the edit screen is sent gender and photo under
     * the literal keys "student_sex" and "student_photo" instead of STUDENT_GENDER and
     * STUDENT_HEADER, and returns gender as "student_sex".
     */
    public static final String STUDENT_NAME = "student_name";
    public static final String STUDENT_BIRTHDAY = "student_birthday";
    public static final String STUDENT_GENDER = "student_gender";
    public static final String STUDENT_POSITION = "student_position";
    public static final String STUDENT_ID = "student_id";
    public static final String STUDENT_NUMBER = "student_number";
    public static final String STUDENT_HEADER = "student_header";

    ListView parentListView;

    LinearLayout llReturn;

    // 学生基本信息
    TextView tvStudentName;
    TextView tvStudentGender;
    TextView tvbirthday;
    TextView titleStudentName;
    ImageView imgHeader;
    RelativeLayout rtModifyStudent;
    TextView tvLetter;
    LinearLayout llEmpty;
    TextView tvStudentNumber;

    // 家长基本信息
    TextView dadName;
    TextView tvDadPhone;
    TextView momName;
    TextView tvMomPhone;

    // 家长适配器
    ParentAdapter adapter;

    // 图片提示信息数组
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /* 请求识别码 */
    private static final int FLAG_PHOTO = 0;
    /**
     * Request codes that onActivityResult switches on: FLAG_PHOTO and FLAG_CAMERA return from
     * picking a source image, FLAG_CLIP returns from the crop screen, FLAG_STUDENT_INFO returns
     * from the edit screen.
     */
    private static final int FLAG_CAMERA = 1;
    private static final int FLAG_CLIP = 2;
    private static final int FLAG_STUDENT_INFO = 3;

    // 学生信息
    String studentName;
    String studentBirthday;
    String studentGender;
    String studentId;
    int studentPosition;
    String studentNumber;
    String studentHeader;

    // 创建一个以当前系统时间为名称的文件，防止重复
    String name;
    // 图片保存路径
    String imgSavePath;
    // 图片剪切路径
    Uri imgCutPath;
    /**
     * Set once the user confirms turning off the Wi-Fi-only setting, so the second mobile-data
     * prompt in judgmentOrSetNetwork is skipped for the rest of this activity instance.
     */
    boolean isSet = false;// 是否设置了不弹出流量提示框

    /**
     * 接收修改信息后的Handler
     */
    static Handler handler;

    // 上传进度条
    ProgressDialog uploadDialog;

    // 上传到服务器的图片路径
    String uploadHeaderUrl="";

    /**
     * Order matters: the layout must be set before initView looks views up, initView must fill the
     * view fields before initData writes into them, and setEvent attaches listeners to those same
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    protected void setEvent() {
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from ParentAdapter; a parent with a null phone is ignored,
                // otherwise ACTION_DIAL opens the dialer with the number filled in without placing
                // the call.
                ParentModel model = (ParentModel)parent.getItemAtPosition(position);
                if(model.getPhone()!=null){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + model.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置头像
                if (GlobalVariable.getGlobalVariable().getClassIsActive() == 1) {
                    showFaceDialog();
                }
            }
        });

        rtModifyStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentInfoActivity.this, ModifyStudentActivity.class);
                // Passes the current values to the edit screen, which answers with request code
                // FLAG_STUDENT_INFO; studentPosition travels there and back so the receiver of the
                // handler message can find the matching row.
                Bundle bundle = new Bundle();
                bundle.putString(STUDENT_NAME, studentName);
                bundle.putString(STUDENT_BIRTHDAY, studentBirthday);
                bundle.putString("student_sex", studentGender);
                bundle.putString(STUDENT_ID, studentId);
                bundle.putInt(STUDENT_POSITION, studentPosition);
                bundle.putString(STUDENT_NUMBER, studentNumber);
                bundle.putString("student_photo", studentHeader);
                intent.putExtras(bundle);
                startActivityForResult(intent, FLAG_STUDENT_INFO);
            }
        });
    }

    /**
     * With no extras the student fields stay null and the views keep their layout text, but the
     * adapter is still created so the list has something to bind to.
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studentName = bundle.getString(STUDENT_NAME);
            studentBirthday = bundle.getString(STUDENT_BIRTHDAY);
            studentGender = bundle.getString(STUDENT_GENDER);
            studentId = bundle.getString(STUDENT_ID);
            studentPosition = bundle.getInt(STUDENT_POSITION);
            studentNumber = bundle.getString(STUDENT_NUMBER);
            studentHeader = bundle.getString(STUDENT_HEADER);

            tvStudentName.setText(studentName);
            tvStudentGender.setText(studentGender);
            tvbirthday.setText(studentBirthday);
            titleStudentName.setText(studentName);
            tvStudentNumber.setText(studentNumber);
            //获取家长信息
            getParentByStudent(StudentListMethod.getParentByStudent(studentId));

            // A student without a header URL gets the bundled placeholder drawable instead of a
            // network load.
            if (studentHeader != null){
                ImageLoaderEngine.getInstance().displayImage(studentHeader, imgHeader);
            } else{
                imgHeader.setImageResource(R.drawable.no_student_photo);
            }
        }

        adapter = new ParentAdapter(this);
        parentListView.setAdapter(adapter);
    }

    protected void initView() {
        llReturn = (LinearLayout) findViewById(R.id.ll_student_info_return);
        tvStudentGender = (TextView) findViewById(R.id.tv_student_info_gender);
        tvStudentName = (TextView) findViewById(R.id.tv_student_info_naem);
        tvbirthday = (TextView) findViewById(R.id.tv_student_info_birthday);
        titleStudentName = (TextView) findViewById(R.id.tv_student_info_name);
        imgHeader = (ImageView) findViewById(R.id.img_student_info_head);
        rtModifyStudent = (RelativeLayout) findViewById(R.id.rt_modify_student);
        tvLetter = (TextView) findViewById(R.id.tv_student_info_send);
        parentListView = (ListView) findViewById(R.id.parent_list);
        llEmpty = (LinearLayout) findViewById(R.id.ll_student_paent);
        tvStudentNumber = (TextView) findViewById(R.id.tv_student_number);
    }

    protected void setSuperContextView() {
        setContentView(R.layout.activity_student_info);
    }


    // 更换头像图片dialog
    private void showFaceDialog() {
        // Without an SD card only a toast is shown and the source dialog never opens.
        if (!BaseApplication.hasSdcard()) {
            ToastUtils.shortToastMessage("未检测到SDCard，暂时不能更换头像！");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("设置头像")
                .setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The which index is the position in items: 0 is the gallery pick,
                                // 1 is the camera.
                                switch (which) {
                                    case 0:
                                        Intent intentFromGallery = new Intent(
                                                Intent.ACTION_PICK);
                                        intentFromGallery.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*");
                                        startActivityForResult(intentFromGallery, FLAG_PHOTO);
                                        break;
                                    case 1:
                                        try {
                                            // The permission check sits inside the try so any
                                            // exception it raises becomes the camera-permission
                                            // toast and no capture starts.
                                            GrowingUtil.checkCameraPermissions();
                                            // The file is named by the current millisecond count
                                            // plus ".jpg"; the path is kept in imgSavePath because
                                            // the camera result carries no path and
                                            // onActivityResult reads it back from this field.
                                            name = System.currentTimeMillis() + ".jpg";
                                            imgSavePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                                    + "/" + name;
                                            Intent intentFromCapture = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(new File(imgSavePath)));
                                            startActivityForResult(intentFromCapture,
                                                    FLAG_CAMERA);
                                        } catch (Exception e) {
                                            ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result returns early; a cancelled camera shot also deletes the file that
        // was reserved for it in imgSavePath.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode==FLAG_CAMERA) {//删除拍照文件
                File file = new File(imgSavePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case FLAG_PHOTO:
                // For a gallery pick the returned content URI is both the crop source and the key
                // for finding the file on disk in cropImageUri.
                cropImageUri(data.getData(), 800, 800, FLAG_CLIP, FLAG_PHOTO);
                break;
            case FLAG_CAMERA:
                // The camera wrote its photo to imgSavePath through EXTRA_OUTPUT, so the crop
                // source is rebuilt from that path rather than from data.
                cropImageUri(Uri.fromFile(new File(imgSavePath)), 800, 800,
                        FLAG_CLIP, FLAG_CAMERA);
                break;
            case FLAG_CLIP:
                //确认
                judgmentOrSetNetwork();
                break;
            //学生信息修改界面
            case FLAG_STUDENT_INFO:
                // Only name, gender, birthday, position and number come back; studentId and
                // studentHeader keep their old values.
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    studentName = bundle.getString(STUDENT_NAME);
                    studentGender = bundle.getString("student_sex");
                    studentBirthday = bundle.getString(STUDENT_BIRTHDAY);
                    studentPosition = bundle.getInt(STUDENT_POSITION);
                    studentNumber = bundle.getString(STUDENT_NUMBER);

                    tvStudentName.setText(studentName);
                    tvStudentGender.setText(studentGender);
                    tvbirthday.setText(studentBirthday);
                    titleStudentName.setText(studentName);
                    tvStudentNumber.setText(studentNumber);

                    //刷新数据
                    Message msg = new Message();
                    // The handler gets what 102, the list position in arg1 and a comma-joined
                    // string such as "name,gender,birthday,number" in obj, in that order; this
                    // relies on setMotifyHandler having been called by the screen that opened this
                    // one.
                    msg.what = 102;
                    msg.arg1 = studentPosition;
                    msg.obj = studentName + "," + studentGender + "," + studentBirthday+","+studentNumber;
                    handler.sendMessage(msg);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 截取图片，生成截取后的图片路径
     */
    private void cropImageUri(Uri uri, int outputX, int outputY,
                              int requestCode, int flagTab) {
        Uri imageUri = null;
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels, so the source size is read cheaply.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (flagTab == FLAG_CAMERA) {
            // A fresh timestamp name gives the crop output its own file, separate from the camera
            // photo at imgSavePath.
            name = System.currentTimeMillis() + ".jpg";
            imageUri = Uri.parse("file:///" + getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + "/" + name);
            BitmapFactory.decodeFile(imgSavePath, options);
        } else if (flagTab == FLAG_PHOTO) {
            String path = null;
            // A file URI is turned into a path by stripping its scheme prefix; any other URI is
            // looked up in MediaStore's DATA column, and path stays null when the cursor is null,
            // the column is missing or there is no row.
            if (uri.getScheme().compareTo("file") == 0) {
                path = uri.toString();
                path = path.replace("file://", "");
            } else {
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = StudentInfoActivity.this.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            path = cursor.getString(column_index);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            BitmapFactory.decodeFile(path, options);
            name = System.currentTimeMillis() + ".jpg";
            imageUri = Uri.parse("file:///" + getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + "/" + name);
        }
        int option_x = options.outWidth;
        int option_y = options.outHeight;
        // Example: requested 800x800 on a 1200x600 image gives outputX 800 and outputY clamped to
        // 600, then the smaller side wins, so the crop is 600x600; if the size could not be read,
        // 800x800 is used.
        if (option_x != 0 && option_y != 0) {
            // 输出尺寸不超过原图尺寸，并取宽高中较小值
            if (outputX > option_x) {
                outputX = option_x;
            }
            if (outputY > option_y) {
                outputY = option_y;
            }
            if (outputX > outputY) {
                outputX = outputY;
            } else {
                outputY = outputX;
            }
        } else {
            outputX = 800;
            outputY = 800;
        }
        // The crop output URI is remembered because the FLAG_CLIP result is handled later and
        // getImageToView uploads from this path.
        imgCutPath = imageUri;
        // 构造Intent传递参数，打开裁切图片的Activity
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁切框宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 裁切后输出图片的尺寸大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-SelFileModel", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    private void judgmentOrSetNetwork() {
        // First case: the Wi-Fi-only setting is on while only mobile data is connected. Confirming
        // turns the setting off, saves it as "wifiupload" in the login-info preferences, sets
        // isSet and uploads; cancelling uploads nothing.
        if (BaseApplication.S_IsJustWifi && (!BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection)) {
            AlertDialog netDialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用会在设置内把“仅WIFI下上传”开关关闭!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isSet = true;
                            BaseApplication.S_IsJustWifi = false;
                            String Shared_preferences_login_name = getResources().getString(R.string.Shared_preferences_login_info);
                            SPUtils.put(StudentInfoActivity.this, Shared_preferences_login_name, "wifiupload", BaseApplication.S_IsJustWifi);
                            getImageToView();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            netDialog.setCanceledOnTouchOutside(true);
            netDialog.show();
        } else if (!BaseApplication.S_IsJustWifi && (!BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) && !isSet) {
            AlertDialog netDialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getImageToView();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            netDialog.setCanceledOnTouchOutside(true);
            netDialog.show();
        } else {
            // Every other state, including Wi-Fi or no connection at all, goes straight to
            // getImageToView, which does its own connectivity check.
            getImageToView();
        }
    }

    //上传及显示
    private void getImageToView() {
        // The progress dialog is created once and reused; it is dismissed by closeDialog from the
        // upload and save callbacks, or here when there is no connection.
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
        // The server file name is a random UUID plus the local file's extension, stored under a
        // fixed folder; that relative path is kept in uploadHeaderUrl for the later
        // updateStudentPhoto request.
        UploadFileModel fileModel = new UploadFileModel(imgCutPath.getPath());
        fileModel.setServerId(UUID.randomUUID().toString());
        fileModel.setServerName(fileModel.getServerId() + "." + fileModel.getExtensionFile());
        fileModel.setServerSavePath("/ChildPlat/StudentHeader/" + fileModel.getServerName());
        fileModel.setUploadUrl(FileUploadMethod.UploadFile(fileModel.getServerSavePath(), 0));
        uploadHeaderUrl = fileModel.getServerSavePath();//设置完整的url
        if (NetConnectUtils.isConnected(this)) {
            xUtilsUpload xUpfile = new xUtilsUpload(fileModel, callBack);
            xUpfile.xUtilsUploadFile();
            // The cropped file is shown in the header as soon as the upload starts, whatever its
            // outcome.
            Bitmap bitmap = BitmapFactory.decodeFile(imgCutPath.getPath());
            imgHeader.setImageBitmap(bitmap);
        } else {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }
    }

    /**
     * Upload callback, first of two server steps: the save request is sent only when
     * ResponseStatus is "1" and the parsed Data reports success, and in that case the progress
     * dialog stays open until updateStudentPhoto's callback closes it.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onStart() {
            Log.d("UpdateHeader", "onStart");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.d("UpdateHeader", "onLoading  total:"+total+" current:"+current+"  isUploading:"+isUploading);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                // Any parse problem, a missing "Data" or "ResponseStatus" key included, lands in a
                // catch that closes the dialog and shows the same failure toast as a rejected
                // upload.
                JSONObject object = new JSONObject(responseInfo.result);
                String jsonData=object.getString("Data");

                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson gson = builder.create();
                UploadJsonDataModel jsonDataModel = gson.fromJson(jsonData, UploadJsonDataModel.class);
                if (object.getString("ResponseStatus").equals("1")) {
                    if (jsonDataModel != null && jsonDataModel.getIsSuccess()){
                        //上传成功
                        updateStudentPhoto(StudentListMethod.updateStudentPhoto(studentId,uploadHeaderUrl));
                    } else{
                        closeDialog();
                        ToastUtils.shortToastMessage("保存失败");
                    }
                } else {
                    closeDialog();
                    ToastUtils.shortToastMessage("保存失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                closeDialog();
                ToastUtils.shortToastMessage("保存失败");
            } catch (Exception e) {
                e.printStackTrace();
                closeDialog();
                ToastUtils.shortToastMessage("保存失败");
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            Log.d("UpdateHeader", "onFailure  msg:"+s);
            closeDialog();
            ToastUtils.showErrorToast();
        }
    };

    /**
     * The null check covers paths reached before getImageToView has ever created the dialog.
     */
    private void closeDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a PNG to the given path, creating the file first; PNG is lossless, so
     * the quality value 100 has no effect on the output.
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
        File f = new File(bitName);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * StatService page tracking needs each onResume matched by an onPause for this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 给予外部activity修改成功后的handler
     *
     * @param stu_handler
     */
    public static void setMotifyHandler(Handler stu_handler) {
        // The handler is static, so it is shared by every instance of this activity and stays set
        // until replaced; it receives the what-102 refresh message built in onActivityResult.
        handler = stu_handler;
    }

    /**
     * 获取学生的家长数据
     *
     * @param parentListString
     */
    private void getParentByStudent(final String parentListString) {
        // The argument is the request string built by StudentListMethod, not a list of parents.
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(parentListString, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // A response status other than 1 leaves the list as it was and shows a toast; a
                // null parsed list changes nothing.
                if (result.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<ParentModel> models = gson.fromJson(result.getData(), new TypeToken<ArrayList<ParentModel>>() {}.getType());
                    if (models != null) {
                        if (models.size() > 0) {
                            adapter.loadList(models);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadList(models);
                            adapter.notifyDataSetChanged();
                            parentListView.setEmptyView(llEmpty);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 更新学生头像信息
     *
     * @param studentHeader
     */
    private void updateStudentPhoto(final String studentHeader) {
        // The parameter is the request string from StudentListMethod.updateStudentPhoto and hides
        // the studentHeader field, which this method does not change.
        final HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(studentHeader, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // The progress dialog opened in getImageToView is closed on every outcome, after
                // the success or failure toast.
                if (result.getResponseStatus() == 1) {
                    ToastUtils.shortToastMessage("保存成功");
                } else{
                    ToastUtils.shortToastMessage("保存失败");
                }
                closeDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }



}
