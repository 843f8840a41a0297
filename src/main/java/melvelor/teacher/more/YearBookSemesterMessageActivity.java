/*
 * Shows one student's semester-message video for a yearbook and lets the teacher play it, delete
 * it, record a new one or upload one from the phone. initData reads the launch extras and requests
 * the current video. The result is posted to mHandler as message 1, which fills mVideoPath and
 * mCoverImg. Every click handler reads those two fields to choose between playing the video and
 * opening the upload choices. A confirmed delete posts message 0, which clears them again and
 * sends a broadcast. A video picked from the phone is recorded in SQLite under a new batch id and
 * then uploaded, and EventBus events from the upload side update the cover and path.
 */
package melvelor.teacher.more;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GrowingUtills;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver;
import melvelor.teacher.common.phonelocal.phone.PhoneVideoActivity;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.education.ui.ActionSheetDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.AddYearbookChildVideoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.YearBookList;
import melvelor.teacher.model.YearbookVideoModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.upload.UploadFileActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 学期留言
 */
@ContentView(R.layout.year_book_semester_message)
public class YearBookSemesterMessageActivity extends BaseActivity {

    /**
     * Looked up by id in initView rather than injected, and null-checked in setEvent before the
     * back listener is attached.
     */
    private LinearLayout mLlReturn;
    private TextView mTxtTitle;

    /**
     * Created on first use in showDialog and reused for later requests.
     */
    private ProgressDialog mDialog;
    /**
     * Request code for the PhoneVideoActivity pick; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    private final int UPLODAD_SEMESTER_MESSAGE = 103;//上传学期留言

    @ViewInject(R.id.img_semester_video)
    private ImageView imgSemesterVideo;
    @ViewInject(R.id.btn_again_upload)
    private Button btnAgainUpload;
    @ViewInject(R.id.year_book_play)
    private ImageView imgVideoPlay;
    @ViewInject(R.id.btn_delete)
    private Button btnDelete;
    /**
     * Both this and mVideoPath must be non-empty for a tap to play the video; otherwise taps open
     * againUpload. Message 1 sets both fields, message 0 clears both, and onEventMainThread
     * overwrites both.
     */
    private String mCoverImg;//封面图片
    private String mVideoPath;//视频路径

    /**
     * 学期留言实体
     */
    private YearBookList mYearBookList;
    /**
     * This and the next two ids come from the launch extras and stay null when no extras were
     * passed; they are forwarded to the recorder and to the upload model.
     */
    private String mSemesterId;
    private String mClassId;
    private String mTeacherId;
    /**
     * Extra keys that initData reads; a launching screen must use the same keys.
     */
    public static final String YEAR_SEMESTER_VIDEO = "yearSemesterVideo";
    public static final String SEMESTER_ID = "semesterId";
    public static final String CLASS_ID = "classId";
    public static final String TEACHER_ID = "teacherId";
    private String mStudentId;
    private View mView;
    private YearBookSemesterMessageBroadCastReceiver mReceiver;
    /**
     * Server record from message 1; its id builds the delete request, so the delete confirmation
     * does nothing while this is null.
     */
    private YearbookVideoModel mVideoModel;//学期留言视频实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setEvent, because setEvent attaches listeners to the injected
        // views.
        ViewUtils.inject(this);
        // Registers before any upload can finish, so onEventMainThread can receive its
        // PhoneImageModel events.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs after initView, because the back listener needs mLlReturn, which initView looks up.
        setEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // initData expects the serialized YearBookList whenever extras exist, because its student
        // and yearbook ids build the request sign.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //学期留言的实体
            mYearBookList = (YearBookList) bundle.getSerializable(YEAR_SEMESTER_VIDEO);
            //学期id
            mSemesterId = bundle.getString(SEMESTER_ID);
            //班级id
            mClassId = bundle.getString(CLASS_ID);
            //老师id
            mTeacherId = bundle.getString(TEACHER_ID);
            //网络获取学期留言
            getNetYearBookVideo(YearBookMethod.getYearBookSemesterVideo(mYearBookList.getStudentId(), mYearBookList.getYearbookId()));
        }
    }


    /**
     * Created during construction on the main thread, so both messages update the views on that
     * thread. Message 0 follows a successful delete; message 1 carries a fetched
     * YearbookVideoModel.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Resets to the placeholder image and empty fields, so the next tap on the
                    // image opens againUpload instead of playing.
                    imgVideoPlay.setVisibility(View.GONE);
                    imgSemesterVideo.setImageResource(R.drawable.icon_class_photo_default);
                    mCoverImg = "";
                    mVideoPath = "";
                    // Broadcast with the receiver's action string and a "UiRefech" extra, so
                    // listening screens can refresh after the delete.
                    Intent intent = new Intent();
                    intent.setAction("melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver");
                    Bundle bundle = new Bundle();
                    bundle.putString("UiRefech", "刷新");
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                    break;
                case 1:
                    mVideoModel = (YearbookVideoModel) msg.obj;
                    // The play icon depends only on the thumbnail. With a cover but an empty mp4
                    // url, the icon still shows, but a tap opens againUpload.
                    mVideoPath = mVideoModel.getMp4Url();
                    mCoverImg = mVideoModel.getThumbnail();
                    if (mCoverImg != null && !mCoverImg.isEmpty()) {
                        ImageLoaderEngine.getInstance().displayImage(mCoverImg, imgSemesterVideo);
                        imgVideoPlay.setVisibility(View.VISIBLE);
                    } else {
                        imgVideoPlay.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * 获取学期视频
     */
    private void getNetYearBookVideo(String sign) {
        // The progress dialog opens in onStart and closes in both onSuccess and onFailure, so it
        // never outlives the request.
        new HttpUtil().sendSignGetAsyncRequest(sign, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UnDismmsDialog();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result
                        .toString());
                // Only status 1 is handled; any other status closes the dialog with no message.
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Gson handles every String field of the parsed model through
                    // StringNullAdapter.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();

                    YearbookVideoModel videoModel = gson.fromJson(model.getData(), new TypeToken<YearbookVideoModel>() {
                    }.getType());

                    // the handler is cleared once the activity is destroyed
                    if (videoModel != null && mHandler != null) {
                        // Passes the model through message 1 so the fields and views are updated
                        // inside handleMessage.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = videoModel;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                UnDismmsDialog();
                ToastUtils.shortToastMessage("网络请求失败");
            }
        });
    }

    /**
     * 点击事件
     */
    private void setEvent() {
        if (mLlReturn != null) {
            mLlReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes this screen; nothing is returned to the caller.
                    finish();
                }
            });
        }
        //重新上传
        if (btnAgainUpload != null) {
            btnAgainUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    againUpload();
                }
            });
        }
        if (imgSemesterVideo != null) {
            // Same rule as the play icon: cover "a.jpg" with path "x.mp4" opens
            // VideoPlayerActivity, while cover "a.jpg" with path "" or an empty cover opens
            // againUpload.
            imgSemesterVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCoverImg != null && !mCoverImg.isEmpty()) {
                        if (mVideoPath != null && !mVideoPath.isEmpty()) {
                            Intent intent = new Intent(YearBookSemesterMessageActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("EXTRA_VIDEO_PATH", mVideoPath);
                            // SINGLE_TOP reuses the player if it is already on top instead of
                            // stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            againUpload();
                        }
                    } else {
                        againUpload();
                    }
                }
            });
        }
        if (imgVideoPlay != null) {
            // Duplicates the image's click rule so either view gives the same result.
            imgVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCoverImg != null && !mCoverImg.isEmpty()) {
                        if (mVideoPath != null && !mVideoPath.isEmpty()) {
                            Intent intent = new Intent(YearBookSemesterMessageActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("EXTRA_VIDEO_PATH", mVideoPath);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            againUpload();
                        }
                    } else {
                        againUpload();
                    }
                }
            });
        }
        if (btnDelete != null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete confirmation appears only when a path exists; otherwise the tap
                    // does nothing.
                    if (mVideoPath != null && !mVideoPath.isEmpty()) {
                        new MyAlertDialog().showAlertDialog(YearBookSemesterMessageActivity.this, "", "是否删除学期留言？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A path set only by onEventMainThread leaves mVideoModel
                                // unchanged, so the delete request goes out only for a video first
                                // loaded from the server.
                                if (mVideoModel != null) {
                                    String sign = YearBookMethod.delYearbookChildVideo(mVideoModel.getId());
                                    delYearbookChildVideo(sign, mYearBookList.getStudentId());
                                }
                            }
                        }).show();
                    }
                }
            });
        }
    }

    /**
     * 删除学期留言
     *
     * @param sign
     */
    protected void delYearbookChildVideo(String sign, final String studentId) {
        // Unlike the fetch, no progress dialog is shown. Success needs status 1 and data that is
        // exactly the text "true"; only then does message 0 clear the screen.
        new HttpUtil().sendToKenPostAsyncRequest(sign, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Trimmed before parsing, so whitespace around the body is ignored.
                String result = responseInfo.result.toString().trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {//删除成功
                    String data = httpResultModel.getData().toString();
                    if (data.equals("true")) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            // A network failure shows the shared error toast and leaves the current video on
            // screen.
            @Override
            public void onFailure(HttpException error, String msg) {
                //提示网络失败
                ToastUtils.showErrorToast();
            }
        });
    }


    /**
     * 重新拍摄和本地上传
     */
    private void againUpload() {
        // Opens a cancelable sheet with two choices: recording with the camera, or picking a phone
        // video whose result returns to onActivityResult.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(YearBookSemesterMessageActivity.this).builder()
                .setCancelBg(ActionSheetDialog.SheetItemColor.Gray)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Gray,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // An exception from the permission check or from starting the
                                // recorder is caught and shown as a camera-permission toast.
                                try {
                                    GrowingUtil.checkCameraPermissions();
                                    Intent intent = new Intent(YearBookSemesterMessageActivity.this, VideoYearBookRecord.class);
                                    intent.putExtra("year_book_class_id", mClassId);
                                    intent.putExtra("year_book_semester_id", mSemesterId);
                                    intent.putExtra("year_book_student_id", mYearBookList.getStudentId());
                                    // The flag marks this recording as a student's semester video,
                                    // not a teacher's.
                                    intent.putExtra("is_teacher_record_video", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                                }
                            }
                        })
                .addSheetItem("本地上传", ActionSheetDialog.SheetItemColor.Gray,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(YearBookSemesterMessageActivity.this, PhoneVideoActivity.class);
                                Bundle data = new Bundle();
                                // The picker starts with nothing preselected, and is_select_one
                                // limits it to a single video.
                                ArrayList<PhoneImageModel> list = new ArrayList<>();
                                data.putSerializable("isSelecteImage", list);
                                data.putBoolean("is_select_one", true);
                                data.putBoolean("fromUser", true);
                                intent.putExtras(data);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivityForResult(intent, UPLODAD_SEMESTER_MESSAGE);
                            }
                        });
        actionSheetDialog.show();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The layout must contain tool_bar and txt_title, because the title view is used without a
        // null check.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        mLlReturn = (LinearLayout) findViewById(R.id.class_schedule);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTitle.setTextSize(16);
        mTxtTitle.setTextColor(getResources().getColor(R.color.title_bar_text_color));
        mTxtTitle.setText("学期留言");
    }


    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled picks are ignored.
        if (requestCode == UPLODAD_SEMESTER_MESSAGE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<PhoneImageModel> phoneImageModels = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                // Only the first selected item is used; an empty or missing list does nothing.
                if (phoneImageModels != null && phoneImageModels.size() > 0) {
                    PhoneImageModel phoneImageModel = phoneImageModels.get(0);
                    ArrayList<PhoneImageModel> list = new ArrayList<>();
                    // A new model copies only the path and stamps the current time as the shoot
                    // date, with empty coordinates.
                    PhoneImageModel phoneImageModel1 = new PhoneImageModel();
                    phoneImageModel1.setPhotoPath(phoneImageModel.getPhotoPath());
                    phoneImageModel1.setShootDate(BaseApplication.getDate(System.currentTimeMillis()));
                    phoneImageModel1.setLatitude("");
                    phoneImageModel1.setLongitude("");
                    // One batch id ties both SQLite rows and the upload task together.
                    String batchId = UUID.randomUUID().toString();
                    UploadResourcesType _UploadResourcesType = UploadResourcesType.成长纪念册学生视频;
                    list.add(phoneImageModel1);
                    AddYearbookChildVideoModel childVideoModel = new AddYearbookChildVideoModel();
                    childVideoModel.setClassId(mClassId);
                    // The id is both the record id and the file name. If getExtensionFile returns
                    // "mp4" and the id is "u1", the name is "u1.mp4" and the path is
                    // "/ChildPlat/Yearbook/Video/u1.mp4".
                    String id = UUID.randomUUID().toString();
                    childVideoModel.setId(id);
                    childVideoModel.setSemesterId(mSemesterId);
                    childVideoModel.setStudentId(mYearBookList.getStudentId());
                    childVideoModel.setUserId(mTeacherId);
                    String extension = GrowingUtills.getExtensionFile(phoneImageModel.getName());
                    childVideoModel.setVideoName(id+"."+extension);
                    childVideoModel.setVideoPath("/ChildPlat/Yearbook/Video/"+childVideoModel.getVideoName());
                    // Both rows are written before the upload starts, so the upload can use the
                    // stored batch.
                    FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(YearBookSemesterMessageActivity.this);
                    fileUploadSqliteDal.addUploadChildYearBook(childVideoModel, batchId);
                    fileUploadSqliteDal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()), 8, mClassId, "", batchId, mTeacherId);
                    //上传视频
                    HttpUploadDAL.uploadYearBookLocalSemesterMessageVideo(YearBookSemesterMessageActivity.this, list, batchId, _UploadResourcesType, true, id);
                    //提示用户任务已加入上传队列
                    new MyAlertDialog()
                            .showAlertDialog(YearBookSemesterMessageActivity.this, "", "视频正在上传中", "查看进度", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(YearBookSemesterMessageActivity.this, UploadFileActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * 接收成功后发来的信息
     *
     * @param phoneImageModel 学习视频路径
     */
    public void onEventMainThread(PhoneImageModel phoneImageModel) {
        // EventBus calls this on the main thread because of the onEventMainThread name. An empty
        // thumbnail changes the path but leaves the image and icon as they were.
        if (phoneImageModel != null) {
            mVideoPath = phoneImageModel.getPhotoPath();
            mCoverImg = phoneImageModel.getThumbnail();
            if (mCoverImg != null && !mCoverImg.isEmpty()) {
                ImageLoaderEngine.getInstance().displayImage(mCoverImg, imgSemesterVideo);
                imgVideoPlay.setVisibility(View.VISIBLE);
            }
        }
        //提示用户任务已加入上传队列
        new MyAlertDialog()
                .showAlertDialog(YearBookSemesterMessageActivity.this, "", "视频正在上传中", "查看进度", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(YearBookSemesterMessageActivity.this, UploadFileActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops sending events to a finished screen.
        EventBus.getDefault().unregister(this);
        mHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面检测
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面检测
        StatService.onResume(this);
    }

    /**
     * 开始进度条
     */
    private void showDialog() {
        // The message is set again on every call, even when the dialog is reused.
        if (mDialog == null)
            mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在加载请稍候...");
        mDialog.show();
    }

    /**
     * 结束进度条
     */
    private void UnDismmsDialog() {
        // Dismisses only a dialog that is showing, so both request callbacks can call it without
        // checking first.
        if (mDialog != null)
            if (mDialog.isShowing())
                mDialog.dismiss();
    }
}
