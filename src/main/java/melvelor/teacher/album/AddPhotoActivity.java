/*
 * Lets a teacher compose a class album post of photos or videos plus a text description, or a
 * text-only post, and queue it for upload. Chosen media live both in selectImage and in a
 * three-column grid adapter, with an empty PhoneImageModel appended after them as the add button.
 * Media come from intent extras, the camera, or picker screens via onActivityResult. Upload checks
 * the selection and the target album, then the network flags, then runs on a background thread.
 * That thread either records batches of up to 20 files in SQLite and hands them to HttpUploadDAL,
 * or posts a text-only mood; a Handler shows progress and finishes the screen afterwards.
 */
package melvelor.teacher.album;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiFilter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneLocalFileUploadAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.listen.AlbumKeyTypeLinstener;
import melvelor.teacher.common.phonelocal.phone.PhoneImageActivity;
import melvelor.teacher.common.phonelocal.phone.PhoneVideoActivity;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.recyclerview.MySimpleCallback;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.ClassAlbumMethod;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.model.AddMoodModel;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.more.SettingActivity;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * 写照片页面
 */
public class AddPhotoActivity extends BaseActivity implements PhoneLocalFileUploadAdapter.PhoneLocalFileAdpaterCallBack, MySetColorActionSheet.ActionSheetListener {
    /**
     * Extra key for the screen title; the value "传视频" puts the whole screen into video mode, and
     * any other value keeps photo mode.
     */
    public final static String UI_TITLE = "uiTitle";
    /**
     * Extra key for a single file path; when present, initData loads just that file through
     * showCameraPic and sets isPhotograph.
     */
    static public String CAMERA_FILE_PATH = "camera_file_path";
    static public String DATA_IS_NULL = "data_is_null";
    /**
     * Extra key read into isAlbumInfor during initData.
     */
    static public String ISALBUMINFOR = "isAlbumInfor";
    /**
     * Mode marker: several methods compare it with "传视频" to pick video or photo behaviour, and
     * initData overwrites it from the UI_TITLE extra.
     */
    String title = "传图片";
    /**
     * Holds the shared-preferences file name taken from resources in setSuperContextView.
     */
    String shareInfo;
    private boolean isAlbumInfor;
    RecyclerView mRecyclerView;
    /**
     * Selected media in grid order, excluding the add button; camera results append to it, picker
     * results replace it, and removeModelIndex and MyPhotoModel events prune it.
     */
    ArrayList<PhoneImageModel> selectImage;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    final int SELECT_IMAGE = 300, SELECT_ALBUM = 301, SELECT_VIDEO = 302, SELECT_CAMERA = 303;
    /**
     * Set once the user opens settings from the wifi-only dialog; afterwards the mobile-data
     * branch of judgmentOrSetNetwork uploads without asking for confirmation.
     */
    boolean isSet = false;
    /**
     * Output path handed to the camera by showCamera, read back in the SELECT_CAMERA result when
     * the returned intent carries no data URI.
     */
    String cameraFilePath;
    private EditText editText;
    RelativeLayout selectAlbum;
    private TextView tvAlbumName;
    /**
     * Current target album; the id is also stored as tvAlbumName's tag, and that tag, not this
     * field, is what the upload code reads.
     */
    private String albumName, albumId;
    /**
     * True when the screen was opened with a camera file path; it changes the add button and menu
     * option 2 from returning a result to opening a picker.
     */
    private boolean isPhotograph = false;
    private LinearLayout llCancle;
    LinearLayout llUpload;
    private TextView tvUploadTitle;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    LinearLayout llFaceEmoji;
    ImageView imgFace;
    ArrayList<FaceModel> faceModels;
    FaceHelper faceHelper;
    RelativeLayout llGridview;
    private PhoneLocalFileUploadAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setSuperContextView sets the layout that initView's findViewById
        // calls need, initData needs those views, and setEvent wires listeners onto them last.
        super.onCreate(savedInstanceState);
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }

    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.photo_add_gvPhoto);
        llCancle = (LinearLayout) findViewById(R.id.ll_left_cancle);
        editText = (EditText) findViewById(R.id.photo_add_evContent);
        tvUploadTitle = (TextView) findViewById(R.id.tv_middle_upload);
        tvAlbumName = (TextView) findViewById(R.id.add_photo_album_name);
        selectAlbum = (RelativeLayout) findViewById(R.id.photo_add_album_name);
        mViewPager = (ViewPager) findViewById(R.id.add_photo_face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.add_photo_face_dots);
        llFaceEmoji = (LinearLayout) findViewById(R.id.ll_add_photo_emoji);
        imgFace = (ImageView) findViewById(R.id.photo_add_imgFace);
        llUpload = (LinearLayout) findViewById(R.id.ll_right_upload);
        llGridview = (RelativeLayout) findViewById(R.id.ll_add_photo_gridview);
        //添加禁止使用emoji表情
        editText.setFilters(new InputFilter[]{new EmojiFilter()});
        // FaceHelper builds paged emoticon grids into mViewPager, with page dots in mDotsLayout,
        // and inserts the chosen faces into editText; PageChange keeps the dots in step with the
        // page.
        faceModels = FaceHelper.getFaceMap(AddPhotoActivity.this);
        faceHelper = new FaceHelper(AddPhotoActivity.this, mDotsLayout, editText, faceModels, mViewPager);
        faceHelper.InitViewPager();//初始化viewpager
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void setSuperContextView() {
        // Registers for EventBus so onEventMainThread can receive MyPhotoModel events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_photo);
        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);
    }

    /**
     * All setup sits inside the extras check, so without extras selectImage and mAdapter are never
     * created.
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
            selectImage = new ArrayList<>();
            title = bundle.getString(UI_TITLE, "传照片");
            tvUploadTitle.setText(title == null ? "传照片" : title);
            // Video mode starts only when the resolved title text equals "传视频"; title is then set
            // to that exact string so later comparisons match.
            if (tvUploadTitle.getText().equals("传视频")) {
                title = "传视频";
                editText.setHint("添加视频描述...");
            }
            isAlbumInfor = bundle.getBoolean(ISALBUMINFOR);
            mAdapter = new PhoneLocalFileUploadAdapter(this);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.addItemDecoration(new MyItemDecoration(1, 3));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setCallBack(this);
            // Attaches MySimpleCallback gestures to the grid, so the adapter's item order can
            // change after selection.
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new MySimpleCallback(mAdapter));
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            // The album is resolved in this order: the shared AlbumKeyTypeLinstener value, then
            // the pref_album_name and pref_album_id preferences, which default to "".
            albumName = AlbumKeyTypeLinstener.getInstance().getAlbumListence().getAlbumName();
            albumId = AlbumKeyTypeLinstener.getInstance().getAlbumListence().getAlbumId();
            if (albumName == null)
                albumName = SPUtils.get(AddPhotoActivity.this, getResources().getString(R.string.Shared_preferences_login_info), "pref_album_name", "").toString();
            if (albumId == null)
                albumId = SPUtils.get(AddPhotoActivity.this, getResources().getString(R.string.Shared_preferences_login_info), "pref_album_id", "").toString();
            // With no album id known, the class album list is fetched; its callback fills the
            // first album asynchronously, and until it does the empty tag blocks upload.
            if (albumId == null || albumId.length() == 0) {
                String url = ClassAlbumMethod.getClassAlbumList(activeClassId);//班级相冊列表
                this.getClassAlbumList(url);
            }
            tvAlbumName.setTag(albumId);//默认是选择的相册
            tvAlbumName.setText(albumName);
            // A camera path wins over a passed selection list; with neither, selectImage starts
            // empty and no add button is appended here.
            String photoPath = bundle.getString(CAMERA_FILE_PATH);
            if (photoPath != null) {
                showCameraPic(photoPath);
                isPhotograph = true;
            } else {
                isPhotograph = false;
                selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                if (selectImage != null) {
                    mAdapter.initFileModels(selectImage);
                    // The trailing empty model is the add button; clickIndexFile treats the last
                    // adapter position as that button.
                    mAdapter.addModel(new PhoneImageModel());
                } else {
                    selectImage = new ArrayList<>();
                }
            }
            // Read from the isClipVideo extra; it only affects the add button in video mode.
            isClip = bundle.getBoolean("isClipVideo");
        }
    }

    /**
     * Wires cancel, album choice, upload, the face panel toggle and the description field.
     */
    protected void setEvent() {
        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared album listener state before leaving; the upload and back-key
                // paths do the same.
                AlbumKeyTypeLinstener.getInstance().initAlbumListence();
                finish();
            }
        });
        selectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddPhotoActivity.this, SelectAlbumActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("albumId", albumId);
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_ALBUM);
            }
        });
        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(editText, AddPhotoActivity.this);
                // Rejects the upload only when there is neither media nor text; the toast names
                // video or image by mode.
                if (selectImage.size() <= 0 && editText.getText().toString().isEmpty()) {
                    if (title.equals("传视频"))
                        ToastUtils.shortToastMessage("请选择视频!");
                    else
                        ToastUtils.shortToastMessage("请选择图片!");
                    return;
                }
                // The listener is reset before the album checks, so a rejected upload has still
                // cleared it.
                AlbumKeyTypeLinstener.getInstance().initAlbumListence();
                // The placeholder text or an empty tag both mean no album is chosen, for example
                // while getClassAlbumList is still running.
                if (tvAlbumName.getText().equals("选择相册")) {
                    ToastUtils.shortToastMessage("请选择相册");
                    return;
                }
                if (tvAlbumName.getTag().toString().isEmpty()) {
                    ToastUtils.shortToastMessage("请选择相册");
                    return;
                }
                judgmentOrSetNetwork();
            }
        });
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The face panel and the album row replace each other, so only one is shown at a
                // time.
                if (llFaceEmoji.getVisibility() == View.GONE) {
                    llFaceEmoji.setVisibility(View.VISIBLE);
                    selectAlbum.setVisibility(View.GONE);
                } else {
                    llFaceEmoji.setVisibility(View.GONE);
                    selectAlbum.setVisibility(View.VISIBLE);
                }
                KeyBoardUtils.closeKeybord(editText, AddPhotoActivity.this);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field hides the face panel and restores the album row and
                // grid; returning false lets the EditText still handle the touch for cursor and
                // keyboard.
                if (llFaceEmoji.getVisibility() != View.GONE) {
                    llFaceEmoji.setVisibility(View.GONE);
                    selectAlbum.setVisibility(View.VISIBLE);
                }
                if (llGridview.getVisibility() == View.GONE) {
                    llGridview.setVisibility(View.VISIBLE);
                }
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    /**
     * Plays a tapped video in VideoPlayerActivity, falling back to the name "视频播放"; a model
     * without a path gets a toast instead.
     */
    private void startVideo(PhoneImageModel model, Context context) {
        String filePath = model.getPhotoPath();
        if (filePath != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            String videoName = model.getName();
            intent.putExtra("EXTRA_VIDEO_NAME", (videoName == null) ? "视频播放" : videoName);
            intent.putExtra("EXTRA_VIDEO_PATH", filePath);
            intent.putExtra("is_show_more", false);
            context.startActivity(intent);
        } else
            Toast.makeText(context, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the single file passed in the extras as a video or an image by mode; a null model is
     * skipped, but the add button is appended either way.
     */
    private void showCameraPic(String filePath) {
        PhoneImageModel pi = null;
        if (title.equals("传视频")) {
            PhoneImageDAL pid = new PhoneImageDAL();
            pi = pid.getPoneViedo(this, filePath);
        } else {
            PhoneImageDAL pid = new PhoneImageDAL();
            pi = pid.getPhoneImage(this, filePath);
        }
        if (pi != null) {
            selectImage.add(pi);
            mAdapter.addModel(pi);//添加新项
        }
        mAdapter.addModel(new PhoneImageModel());//添加新按钮
    }

    /**
     * Needs mounted external storage; it pre-creates DCIM/Camera/<yyyyMMdd_HHmmss>.jpg and asks
     * the camera to write into it, passing type back as the request code.
     */
    private void showCamera(int type) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            long dateTaken = System.currentTimeMillis();
            String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(dateTaken);
            String path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
            File dir = new File(path);
            // mkdir creates only the final Camera folder, so DCIM must already exist.
            if (!dir.exists())
                dir.mkdir();
            cameraFilePath = path + filename + ".jpg";
            File file = new File(cameraFilePath);

            if (!file.exists())
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    // The IOException is rethrown unchecked; onOtherButtonClick catches it with
                    // its permission toast.
                    throw new RuntimeException(e);
                }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // Asks the media scanner to index the new file path.
            MediaScannerConnection.scanFile(this, new String[]{cameraFilePath}, null, null);
            startActivityForResult(intent, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CAMERA://相机回调
                if (resultCode == RESULT_OK) {
                    // When the camera wrote to EXTRA_OUTPUT and returned no data URI, the model is
                    // built from cameraFilePath instead.
                    if (data == null || data.getData() == null) {
                        PhoneImageDAL pid = new PhoneImageDAL();
                        PhoneImageModel pi = pid.getPhoneImage(this, cameraFilePath);
                        selectImage.add(pi);
                        // Swaps the trailing add button for the new item and appends a fresh
                        // button, e.g. [A, +] becomes [A, B, +].
                        if (mAdapter.getItemCount() >= 1) {
                            mAdapter.removeLastIndex();//删除最后项
                            mAdapter.addModel(pi);//添加新项
                            mAdapter.addModel(new PhoneImageModel());//添加一个新的
                        }
                        return;
                    }
                    PhoneImageDAL pid = new PhoneImageDAL();
                    String uri = data.getData().toString();
                    PhoneImageModel pi = pid.getPhoneImage(this, uri);
                    selectImage.add(pi);
                    // As in the branch above, the adapter must hold at least one item.
                    if (mAdapter.getItemCount() >= 1) {
                        mAdapter.removeLastIndex();
                        mAdapter.addModel(pi);//添加新项
                        mAdapter.addModel(new PhoneImageModel());//添加新按钮
                    }
                }
                break;
            case SELECT_ALBUM:
                if (resultCode == RESULT_OK) {
                    // Stores the album picker's choice in the fields, the shared listener and the
                    // label's text and tag, so the upload check and the next initData see it.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        this.albumId = data.getExtras().getString("albumId");
                        this.albumName = data.getExtras().getString("albumName");
                        AlbumKeyTypeLinstener.getInstance().refreshAlbumInfor(albumName, albumId);
                        tvAlbumName.setTag(data.getExtras().getString("albumId"));
                        tvAlbumName.setText(data.getExtras().getString("albumName"));
                    }
                }
                break;
            case SELECT_IMAGE://从图片列表取回传人
                if (resultCode == RESULT_OK) {
                    editText.setHint("添加照片描述...");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The picker returns the full new selection, which replaces selectImage
                        // and the adapter contents before a fresh add button is appended.
                        selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                        mAdapter.initFileModels(selectImage);
                        mAdapter.addModel(new PhoneImageModel());
                    }
                }
                break;
            case SELECT_VIDEO:
                if (resultCode == RESULT_OK) {
                    editText.setHint("添加视频描述...");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                        mAdapter.initFileModels(selectImage);
                        mAdapter.addModel(new PhoneImageModel());
                    }
                }
                break;
        }
    }

    /**
     * Page statistics calls paired in onResume and onPause.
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
     * 判断网络
     */
    private void judgmentOrSetNetwork() {
        // Wifi-only on, with mobile data and no wifi, shows a dialog that offers only settings and
        // never uploads; wifi-only off with mobile data asks for confirmation unless isSet; any
        // other flag combination uploads directly.
        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("当前网络处于非WIFI环境，如继续上传请前往设置界面将“仅在WIFI下上传”关闭")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("设置", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Remembers the settings visit so the next attempt on mobile data
                            // skips the cost prompt.
                            isSet = true;
                            Intent intent = new Intent(AddPhotoActivity.this, SettingActivity.class);
                            startActivity(intent);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {
            if (!isSet) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadPicOrVideo();
                            }
                        }).create();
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
     * Progress dialog, created lazily by the handler and reused across uploads.
     */
    ProgressDialog dialog = null;
    /**
     * Built during field initialisation on the main thread, so messages run there: what 0 shows
     * the dialog, and what 1 dismisses it, sends the upload broadcast through the application
     * context and finishes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialog == null) {
                        dialog = new ProgressDialog(AddPhotoActivity.this);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.show();
                    break;
                case 1:
                    if (dialog != null)
                        dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
                    BaseApplication.getContext().sendBroadcast(intent);

                    finish();
                    break;
            }
        }
    };

    /**
     * 传照片或视频
     */
    void uploadPicOrVideo() {
        // Runs the batching off the main thread and reports through the handler; the 600 ms sleep
        // keeps the dialog up before finishing, and an interrupt skips message 1, so the screen
        // stays open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessage(0);
                    boolean isVideo = title.equals("传视频");
                    separatedSelectImage(isVideo);
                    Thread.sleep(600);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 20张一次上传
     */
    protected void separatedSelectImage(boolean isVideo) {

        // Without an adapter, for example when there were no extras, nothing is uploaded.
        if (mAdapter == null)
            return;
        // Uploads follow the adapter's current order, which may differ from the original selection
        // after gestures.
        selectImage = mAdapter.getModels();
        //分次提交
        ArrayList<PhoneImageModel> temp = new ArrayList<>();
        //跟据选择对象，分次提交
        final int size = selectImage.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Flushes a batch before each index divisible by 20 and once after the last item:
                // 45 items give batches 0–19, 20–39 and 40–44, and 21 items give 0–19 and then
                // [20].
                if (i > 0 && i % 20 == 0) {
                    addUploadProgress(isVideo, temp);
                    temp.clear();
                }
                temp.add(selectImage.get(i));
                if (i == size - 1) {
                    addUploadProgress(isVideo, temp);
                    temp.clear();
                }
            }
        } else {
            //只有文字时
            String mood = editText.getText().toString();
            if (!mood.isEmpty()) {
                String albumId = tvAlbumName.getTag().toString();
                String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
                String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                AddMoodModel model = new AddMoodModel();
                String moodId = UUID.randomUUID().toString();
                model.setMoodId(moodId);
                model.setContent(mood);
                model.setAlbumId(albumId);
                model.setClassId(classId);
                model.setTeacherId(teacherId);
                model.setPhotoList(new ArrayList<>());
                model.setVideoList(new ArrayList<>());
                //上传数据给服务器
                String URL = HomePageMethod.addMood();
                addMood(URL, model);
            }

        }
    }


    /**
     * Records one upload row per batch with a new random row id, the description, the current
     * date, the type ordinal, the active class id, the album tag, fileId, the teacher id and 0,
     * then gives HttpUploadDAL the same fileId.
     */
    protected void addUploadProgress(boolean isVideo, ArrayList<PhoneImageModel> models) {
        String albumId = tvAlbumName.getTag().toString();
        String fileId = UUID.randomUUID().toString();
        String childrenId = GlobalVariable.getGlobalVariable().getActiveClassId();
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // Only the ordinal is stored, so reordering the UploadResourcesType constants changes what
        // saved rows mean.
        UploadResourcesType type = isVideo ? UploadResourcesType.班级视频 : UploadResourcesType.班级图片;
        FileUploadSqliteDal sqliteDal = new FileUploadSqliteDal(AddPhotoActivity.this);
        sqliteDal.addUploadContent(UUID.randomUUID().toString(), editText.getText().toString(),
                BaseApplication.getDate(System.currentTimeMillis()), type.ordinal(),
                childrenId, albumId, fileId, teacherId, 0);
        HttpUploadDAL.UploadMoodResuce(this, models, fileId, isVideo, type);
    }

    /**
     * 添加心情
     *
     * @param url 请求地址
     * @param addMoodModel 心情数据
     */
    private void addMood(String url, AddMoodModel addMoodModel) {
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String jsondata = gson.toJson(addMoodModel);
        try {
            params.setBodyEntity(new StringEntity(jsondata, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            /**
             * 成功，code==1，响应结果
             * @param responseInfo
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a response status of 1 counts as success: its data is parsed as a
                // DynamicModel and posted on EventBus, while other statuses are ignored.
                String json = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(json);
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    Type type = new TypeToken<DynamicModel>() {
                    }.getType();
                    DynamicModel data = gson.fromJson(httpResultModel.getData(), type);
                    Log.d("addWorkbook", "true");
                    EventBus.getDefault().post(data);
                }
            }

            /**
             * 失败，弹出提示消息
             * @param e
             * @param s
             */
            @Override
            public void onFailure(HttpException e, String s) {
                // Network or server failure shows the shared error toast.
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 获取班级相冊列表
     */
    private void getClassAlbumList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String json = response.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(json);
                if (httpResultModel.getResponseStatus() == 1) {
                    //解析相册列表
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    Type type = new TypeToken<ArrayList<AlbumModel>>() {
                    }.getType();
                    ArrayList<AlbumModel> stocks = gson.fromJson(httpResultModel.getData(), type);
                    // An empty or missing list leaves the label and its tag untouched, so upload
                    // stays blocked until an album is picked.
                    if (stocks != null && stocks.size() > 0) {
                        AlbumModel albumModel = stocks.get(0);
                        SPUtils.put(AddPhotoActivity.this, getResources().getString(R.string.Shared_preferences_login_info), "pref_album_name", albumModel.getAlbumName());
                        SPUtils.put(AddPhotoActivity.this, getResources().getString(R.string.Shared_preferences_login_info), "pref_album_id", albumModel.getAlbumId());
                        tvAlbumName.setText(albumModel.getAlbumName());
                        tvAlbumName.setTag(albumModel.getAlbumId());
                    }
                } else
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //网络异常或服务器异常
                ToastUtils.showErrorToast();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and calls ActivityCollector.finishAll, which pairs with the
        // addActivity call in clickIndexFile.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.finishAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key resets the shared album listener, then the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            AlbumKeyTypeLinstener.getInstance().initAlbumListence();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the first selectImage entry whose id equals pm.id, then the adapter model with that
     * id; the adapter is left alone when selectImage is empty.
     */
    public void onEventMainThread(MyPhotoModel pm) {
        if (pm != null) {
            String id = pm.id;
            if (selectImage != null && selectImage.size() > 0) {
                for (int i = 0; i < selectImage.size(); i++) {
                    String id1 = selectImage.get(i).getId();
                    if (id.equals(id1)) {
                        selectImage.remove(i);
                        break;
                    }
                }
                mAdapter.removeModel(id);
            }
        }
    }

    /**
     * Comes from the isClipVideo extra; in video mode the add button then opens PhoneVideoActivity
     * without finishing this screen.
     */
    private boolean isClip = false;

    @Override
    public void clickIndexFile(int position, ArrayList<PhoneImageModel> list) {
        if (list != null) {
            PhoneImageModel model = list.get(position);
            if (tvUploadTitle.getText().toString().equals("传视频")) {
                if ((mAdapter.getItemCount() - 1) == position) {
                    if (isClip) {
                        ActivityCollector.addActivity(this);
                        Intent intent = new Intent(this, PhoneVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSelecteImage", selectImage);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return;
                    }
                    if (isPhotograph) {
                        Intent intent = new Intent(this, PhoneVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSelecteImage", selectImage);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isSelecteImage", selectImage);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startVideo(model, this);
                }
            } else {
                /* 点击最后一项（加号）时弹出选择菜单
                *
                */
                if ((mAdapter.getItemCount() - 1) == position) {
                    ArrayList<MenuModel> list1 = MenuDAL.getLoalFileUplaodSel();
                    MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(list1)
                            .setCancelableOnTouchOutside(true)
                            .setListener(this).show();
                    setTheme(R.style.ActionSheetStyleIOS7);
                } else {
                    Intent intent = new Intent(this, PreviewPhotoView.class);

                    // The preview gets all selected photos plus the tapped position, which lines
                    // up because the add button is last.
                    ArrayList<MyPhotoModel> photoList = new ArrayList<>();
                    MyPhotoModel myPhotoModel;
                    for (int i = 0; i < selectImage.size(); i++) {
                        myPhotoModel = new MyPhotoModel();
                        myPhotoModel.photoName = selectImage.get(i).getName();
                        myPhotoModel.photoPath = selectImage.get(i).getPhotoPath();
                        myPhotoModel.id = selectImage.get(i).getId();
                        myPhotoModel.thumbnail = selectImage.get(i).getThumbnail();
                        photoList.add(myPhotoModel);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_list_model", photoList);
                    bundle.putInt("ImagePosition", position);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void removeModelIndex(int position) {
        if (selectImage != null && selectImage.size() > 0)
            selectImage.remove(position);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        switch (menuModel.MenuIcon) {
            case 1:
                try {
                    GrowingUtil.checkCameraPermissions();
                    showCamera(SELECT_CAMERA);
                } catch (Exception e) {
                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                }

                break;
            case 2:
                if (isPhotograph) {
                    Intent intent = new Intent(AddPhotoActivity.this, PhoneImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("MODEL_TYPE", 2);
                    bundle.putInt("SELECT_COUNT", 100);
                    bundle.putBoolean("fromUser", true);
                    bundle.putSerializable("isSelecteImage", selectImage);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, SELECT_IMAGE);
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("isSelecteImage", selectImage);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
