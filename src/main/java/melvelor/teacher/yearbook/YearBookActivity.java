/*
 * Shows a class's yearbook in a pull-to-refresh list and uploads class group photos and teacher
 * message photos or videos into its layout boxes. Loading runs in a chain: the semester list
 * request picks a classId, the yearbook request for that id follows, and setData feeds the single
 * result to YearBookAdapter. Uploads start from the action sheet or the adapter's add callback,
 * pass through permission checks, a camera or picker activity, onActivityResult and a Wi-Fi check,
 * and end in uploadClassPhoto or uploadTeacherWord, which write SQLite rows and hand the files to
 * HttpUploadManage. Progress and results return through the upload manager's listener, EventBus
 * events and MyHandler messages on the main thread. The steps share mutable fields, chiefly mType,
 * isClassPhoto, orderNum, boxFileId, boxRect, selectImage, cameraFilePath and
 * videoTeacherWordPath, so each step relies on the earlier one having set them.
 */
package melvelor.teacher.yearbook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.MediaEventData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.YearBookSemesterAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.castscreen.FileUtil;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.PhotoVideoSelectActivity;
import melvelor.teacher.common.UploadEventData;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.listen.UiRefech;
import melvelor.teacher.common.mybroadcastreceiver.GrowingTeacherType;
import melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver;
import melvelor.teacher.common.phonelocal.phone.PhoneImageActivity;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.BatchUploadFileModel;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.SemesterModel;
import melvelor.teacher.model.YearBookClassPhotoModel;
import melvelor.teacher.model.YearBookList;
import melvelor.teacher.model.YearbookFileModel;
import melvelor.teacher.more.SettingActivity;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.yearbook.adapter.YearBookAdapter;
import melvelor.teacher.yearbook.model.AddYBFileModel;
import melvelor.teacher.yearbook.model.FileLayoutModel;
import melvelor.teacher.yearbook.model.YBFileModel;
import melvelor.teacher.yearbook.model.YearbookIndexModel;
import melvelor.teacher.yearbook.sqliteDal.YearBookSqlitDal;
import melvelor.teacher.yearbook.zoom.YbZoom;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 成长纪念册
 */
@SuppressLint("HandlerLeak")
public class YearBookActivity extends BaseActivity implements MySetColorActionSheet.ActionSheetListener,
        YearBookAdapter.OnAddClickListener, YearBookAdapter.OnDelClickListener, YearBookAdapter.OnZoomFileListener,
        YearBookAdapter.OnMakeProgressPopListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key for the class or semester id read in initData; when it is absent or empty,
     * the active class id from GlobalVariable is used instead.
     */
    public static final String CLASSID = "classId";
    /**
     * Authority passed to FileProvider.getUriForFile for camera output files on Android N and
     * above; it has to equal the authority of a FileProvider declared in the manifest, or
     * getUriForFile throws.
     */
    private final String VERA_FILEPROVIDER = "melvelor.teacher.fileprovider";
    /**
     * Pull-to-refresh list backed by YearBookAdapter. A pull calls getData, and every request
     * callback calls onRefreshComplete so the refresh header is hidden again whether the request
     * succeeds or fails.
     */
    private static PullToRefreshListView listView;
    private YearBookAdapter adapter;

    private LinearLayout llReturn;
    private RelativeLayout rtTitle;
    private static RelativeLayout rtTitleName;

    /**
     * Progress dialog for class photo uploads, built lazily by showDialog and dismissed and nulled
     * by closeDialog, so the next showDialog builds a new one with the new message.
     */
    static ProgressDialog uploadDialog;

    private static TextView tvTitleName;

    /**
     * Holds at most one model, because setData clears the list before adding; the help button
     * reads the help URL from index 0.
     */
    private static ArrayList<YearbookIndexModel> yearbookIndexModels;//成长纪念册数据模型
    private CommonUtils commonUtils;
    private YearBookSqlitDal sqlitDal;
    private String teacherId;
    private String teacherWordId;
    private YearbookFileModel teacherYearbookFileModel;
    /**
     * Id of the selected semester, sent with teacherId to the yearbook list request. An empty
     * value makes getData reload semesters instead, and the semester callback replaces an id the
     * server does not list with the first semester's id.
     */
    private String classId = "";
    private TextView tvEmpty;

    /**
     * Time of the last completed pull, used to build the "last updated" label; it is reset when
     * the pull state returns to RESET.
     */
    private Long lastUpdateTime = System.currentTimeMillis();
    private static YearBookSemesterAdapter semesterAdapter;
    private static ArrayList<SemesterModel> semesterModels;

    /**
     * Request codes that onActivityResult switches on. SELECT_CAMERA and SELECT_TEACHER_CAMERA are
     * also handed to showCamera as its request code, and ADD_PIC and ADD_PIC_OR_VIDEO share one
     * branch.
     */
    private final int SELECT_IMAGE = 101;
    private final int SELECT_CAMERA = 102;
    private final int SELECT_TEACHER_CAMERA = 105;
    private final int SELECT_TEACHER_IMAGE_VIDEO = 106;
    private final int ADD_PIC = 107;
    private final int ADD_PIC_OR_VIDEO = 109;
    /**
     * Media chosen for the current upload. Camera and picker paths clear it before filling it, and
     * setUploadSelect reads index 0, so it must hold an item by then.
     */
    private ArrayList<PhoneImageModel> selectImage;
    private ArrayList<PhoneImageModel> selectTeacherImage;

    /**
     * Bundle keys for handler message 6, written by updateProgress and read in MyHandler;
     * ORDER_NUM is also the extra key exchanged with PhotoVideoSelectActivity to carry the target
     * slot.
     */
    private String UPLOAD_PIC_VIDEO_PROGRESS = "upload_pic_video_progress";
    private String UPLOAD_IS_VIDEO = "upload_is_video";
    private String UPLOAD_LOCAL_PATH = "upload_local_path";
    private String ORDER_NUM = "order_num";
    /**
     * Lets setData post handler message 7 once, after the first yearbook load, so uploads that are
     * still running show their progress in the freshly built list.
     */
    private boolean isFirst = true;
    private LinearLayout llHelp;
    /**
     * Path of the photo file that showCamera creates before launching the camera;
     * classPhotoCamera, teacherWordVideoCamera and uploadScanFile read it when the result comes
     * back, and delete the file if the shot was cancelled.
     */
    String cameraFilePath;


    /**
     * Path of the .mp4 file that gotoCamera creates for a recorded teacher message; read back on
     * the recording result and deleted if recording was cancelled.
     */
    private String videoTeacherWordPath;

    private final int REQUEST_CODE_RECORD_VIDEO = 108;



    /**
     * Root view of the semester drop-down; tapping it outside the inner list dismisses the popup.
     */
    private View mVPopSemester;
    private ListView mListVSemester;
    private DefaultPopupWindow mPopWin;
    /**
     * Receiver registered in initData and unregistered in onDestroy; setEvent gives it a callback
     * that reloads the semester list.
     */
    private YearBookSemesterMessageBroadCastReceiver mReceiver;
    /**
     * Yearbook slot that the current teacher message upload fills, passed to adapter.changeModel;
     * set from mIndex, from the PhotoVideoSelectActivity result, or from a 裁剪上传 event.
     */
    private int orderNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters: the layout must be set before initView looks up
        // views, initView must run before initData uses listView and mListVSemester, and initData
        // must run before setEvent, which needs mReceiver to exist.
        EventBus.getDefault().register(this);
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }


    /**
     * The action string equals the receiver class's full name, so only broadcasts sent with that
     * exact action reach mReceiver.
     */
    private void registeredBroadCast() {
        mReceiver = new YearBookSemesterMessageBroadCastReceiver();
        //实例化过滤器
        IntentFilter filter = new IntentFilter();
        //添加action
        filter.addAction("melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver");
        registerReceiver(mReceiver, filter);
    }

    private void unRegisteredBroadCast() {
        // The null check skips unregistering when registration never ran, because
        // unregisterReceiver throws for a receiver that is not registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }


    protected void setEvent() {

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label is rebuilt on every pull state change from the current time and
                // lastUpdateTime; resetting the time on RESET makes the next pull show the time
                // elapsed since this one finished.
                String label = BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    if (adapter != null) {
                        adapter.changeRefresh();
                    }
                    getData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YearBookActivity.this.finish();
            }
        });

        rtTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening only when the popup is not already showing keeps repeated taps on the
                // title from stacking dropdowns.
                if (mPopWin != null && !mPopWin.isShowing()) {
                    mPopWin.showAsDropDown(v, 0, 0, mPopWin);
                }
            }
        });

        mVPopSemester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowDismiss();
            }
        });
        mListVSemester.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a semester replaces classId, moves the adapter's highlight and the title
                // to it, closes the popup, and reloads the yearbook for the new id.
                SemesterModel semesterModel = (SemesterModel) parent.getItemAtPosition(position);
                classId = semesterModel.getId();
                semesterAdapter.addSelectId(classId);
                tvTitleName.setText(semesterModel.getDisplayName());
                tvTitleName.setVisibility(View.VISIBLE);
                popWindowDismiss();
                getyearBookListUrl();
            }
        });
        // When the receiver reports a refresh, the semester list is reloaded, and its success
        // callback reloads the yearbook in turn.
        if (mReceiver != null) {
            mReceiver.setRefech(new UiRefech() {
                @Override
                public void isRefechLinstener(boolean isRefech) {
                    if (isRefech) {
                        getSemesterListUrl();
                    }
                }
            });
        }
    }

    private void popWindowDismiss() {
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
        }
    }

    protected void initData() {
        // The handler is created first because CommonUtils and YearBookAdapter both receive it; it
        // is created on the main thread, so its messages run on the UI thread.
        mHandler = new MyHandler(this);
        sqlitDal = new YearBookSqlitDal(this);
        commonUtils = new CommonUtils(this, mHandler);
        Bundle bundle = getIntent().getExtras();
        // The extras value is taken even when empty, and the check below then falls back to the
        // globally active class id.
        if (null != bundle)
            classId = bundle.getString(CLASSID);
        if (TextUtils.isEmpty(classId)) {
            classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        }

        adapter = new YearBookAdapter(this, mHandler);
        adapter.setOnAddClickListener(this);
        adapter.setOnDelClickListener(this);
        adapter.setOnZoomFileListener(this);
        adapter.setMakeProgressPopListener(this);
        listView.setAdapter(adapter);

        semesterAdapter = new YearBookSemesterAdapter(this);
        mListVSemester.setAdapter(semesterAdapter);
        // The semester title row stays hidden until the semester list request succeeds with at
        // least one entry.
        rtTitleName.setVisibility(View.GONE);

        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        semesterModels = new ArrayList<>();
        yearbookIndexModels = new ArrayList<>();
        selectImage = new ArrayList<>();
        selectTeacherImage = new ArrayList<>();
        getSemesterListUrl();

        mPopWin = new DefaultPopupWindow(this, mVPopSemester, -1, -1);
        registeredBroadCast();

        // Registers a listener with the HttpUploadManage singleton. Updates are ignored while
        // isClassPhoto is true, so this path updates teacher message slots; onDestroy removes the
        // listener.
        HttpUploadManage.getInstance(this).setUpdateListener(new HttpUploadManage.IUpdateUI() {
            @Override
            public void updateUi(String id, UploadFileModel item) {
                if (!isClassPhoto) {
                    updateProgress(id);
                }
            }
        });
    }

    protected void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.year_book_listview);
        llReturn = (LinearLayout) findViewById(R.id.ll_year_book_return);
        rtTitle = (RelativeLayout) findViewById(R.id.rt_year_book_title);

        rtTitleName = (RelativeLayout) findViewById(R.id.rt_year_book_title_name);
        tvTitleName = (TextView) findViewById(R.id.tv_year_book_semester_name);
        tvEmpty = (TextView) findViewById(R.id.tv_empy);
        tvTitleName.setVisibility(View.GONE);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);
        llHelp.setOnClickListener(this);

        mVPopSemester = View.inflate(this, R.layout.activity_class_schedule_week_list, null);
        mListVSemester = (ListView) mVPopSemester.findViewById(R.id.id_classschedule_week_list);



        // A stored flag marks whether this screen has been opened before. On the first visit it
        // reads false, is set to true, and a GrowingTeacherRefreshYearBoolk broadcast carrying the
        // 成长纪念册新功能提示 ordinal under the 刷新 key is sent; later visits skip this.
        Boolean isNewAppInfo = (Boolean) SPUtils.get(this,
                GetResourcesUtils.getResourcesString(this, R.string.key_new_app_info),
                GetResourcesUtils.getResourcesString(this, R.string.key_new_app_info_year_book),
                false);
        if (!isNewAppInfo) {
            SPUtils.put(this,
                    GetResourcesUtils.getResourcesString(this, R.string.key_new_app_info),
                    GetResourcesUtils.getResourcesString(this, R.string.key_new_app_info_year_book),
                    true);

            Intent intent = new Intent();
            intent.setAction("GrowingTeacherRefreshYearBoolk");
            Bundle bundle = new Bundle();
            bundle.putInt(GrowingTeacherType.刷新.name(), GrowingTeacherType.成长纪念册新功能提示.ordinal());
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

    protected void setSuperContextView() {
        // Must run before initView, because every findViewById there resolves against this layout.
        setContentView(R.layout.activity_year_book);
    }

    @Override
    public void zoomFile(YBFileModel model, int index, int superIndex) {
        // Opens YbZoom for one file: the offsets and output size come from photoRect (x, y, width
        // and height, rounded to ints), while the aspect ratio comes from layoutRect at indices 2
        // and 3; source index and super index are passed as 0.
        YbZoom.Options options = new YbZoom.Options();
        options.setMaxScaleMultiplier(2f);
        int width = model.getLayoutRect().get(2);//图片显示宽
        int height = model.getLayoutRect().get(3);//图片显示高
        options.setRotate(model.getRotate());
        YbZoom.of(model.getPhotoPath()).withSourceId(model.getFileId()).withSourceIndex(0).withSourceSuperIndex(0)
                .withSourceVideoUrl(model.getVideoPath())
                .withOffSetX(Math.round(model.getPhotoRect().get(0)))
                .withOffSetY(Math.round(model.getPhotoRect().get(1)))
                .withOutWidth(Math.round(model.getPhotoRect().get(2)))
                .withOutHeight(Math.round(model.getPhotoRect().get(3)))
                .withAspectRatio(width, height)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void makeProgressPop(View view, ArrayList<MakeYbProgressModel> list) {
        // The progress popup opens only for a non-null, non-empty list, so a tap with no progress
        // entries does nothing.
        if (list != null && list.size() > 0) {
            MakeYbProgressPopWindow makeYbProgressPopWindow = new MakeYbProgressPopWindow(this, list);
            makeYbProgressPopWindow.showPopWindow(view);
        }
    }

    /**
     * 其他上传处理
     */
    private void uploadTeacherWordHandler() {
        // Reached through handler message 9 or directly after a camera result. It copies mIndex
        // into orderNum so the upload fills the last chosen slot, then sends the selection through
        // the network check as a teacher message.
        if (selectImage != null && selectImage.size() > 0) {
            orderNum = mIndex;
            judgmentOrSetNetwork(selectImage, true);

        }
    }

    private void getData() {
        // An empty classId means no semester has been chosen yet, so the semester list is
        // requested first and its callback loads the yearbook; otherwise only the yearbook is
        // reloaded.
        if (TextUtils.isEmpty(classId)) {
            getSemesterListUrl();//获取学期
        } else {
            getyearBookListUrl();//获取纪念册
        }

    }

    /**
     * 上传进度更新
     */
    private void showUploadTeacherWord() {
        // Walks every batch in the upload manager and updates the adapter only for 成长纪念册教师视频
        // batches. The batch key maps to a slot through sqlitDal.getOrderNum, and progress is a
        // whole percent: 300 of 1200 bytes gives 300*100/1200 = 25, while a zero length leaves 0
        // and avoids dividing by zero.
        for (Map.Entry<String, BatchUploadFileModel> entry : HttpUploadManage.getInstance(YearBookActivity.this).uploadList.entrySet()) {
            String key = entry.getKey();
            BatchUploadFileModel item = entry.getValue();
            if (item.getResourcesType() == UploadResourcesType.成长纪念册教师视频) {
                UploadFileModel model = item.getCurrentUploadFileModel();
                int progress = 0;
                if (sqlitDal == null) {
                    sqlitDal = new YearBookSqlitDal(this);
                }
                if (adapter != null) {
                    int orderNum = sqlitDal.getOrderNum(key);
                    if (model.length() > 0) {
                        progress = (int) (model.getProgressLength() * 100 / model.length());
                    }
                    adapter.changeProgress(orderNum, progress);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The upload listener is cleared because HttpUploadManage is a singleton that outlives
        // this activity; nulling mHandler makes updateProgress stop posting, and the receiver is
        // unregistered to balance initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpUploadManage.getInstance(this).setUpdateListener(null);
        mHandler = null;
        uploadDialog = null;
        unRegisteredBroadCast();
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive; once it has been collected, messages are dropped. Codes: 0 and 1 show and
     * hide the loading dialog, 2 opens the class photo picker, 5 uploads the selected photo, 6
     * sets slot progress, 7 shows running uploads, 9 uploads a teacher message, and 10 applies a
     * yearbook model.
     */
    private static class MyHandler extends Handler {
        WeakReference<YearBookActivity> weakReference;

        public MyHandler(YearBookActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YearBookActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.showLoadingDialog();
                        break;
                    case 1:

                        activity.closeLoadingDialog();
                        break;
                    case 2://添加班级合照
                        // isClassPhoto is set before the picker opens so a later preview_upload
                        // event routes to uploadClassPhoto and the progress listener ignores this
                        // upload.
                        activity.isClassPhoto = true;
                        activity.gotoPhotoOrVideoSelectActivity(1);
                        break;
                    case 10://设置数据
                        YearbookIndexModel yearbookIndexModel = (YearbookIndexModel) msg.obj;
                        activity.setData(yearbookIndexModel);
                        break;
                    case 5://上传所选合照
                        activity.setUploadSelect();
                        break;
                    case 6://更新上传进度
                        if (activity.adapter != null) {
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                // Reads the slot and percentage that updateProgress placed in the
                                // message bundle.
                                int orderNum = bundle.getInt(activity.ORDER_NUM);
                                int progress = bundle.getInt(activity.UPLOAD_PIC_VIDEO_PROGRESS);
                                activity.adapter.changeProgress(orderNum, progress);
                            }

                        }
                        break;
                    case 7://显示已有的寄语上传进度
                        activity.showUploadTeacherWord();
                        break;
                    case 9://上传寄语
                        activity.uploadTeacherWordHandler();
                        break;

                }
            }
        }
    }

    /**
     * Assigned in initData and set to null in onDestroy; updateProgress and the scan callbacks use
     * it to get work back onto the main thread.
     */
    private MyHandler mHandler;


    /**
     * EventBus calls methods named onEventMainThread on the main thread, matched by parameter
     * type. Upload success and cover change close the file upload dialog and swap the returned
     * file model into the adapter; an upload error only closes the dialog. Exceptions are printed
     * and swallowed.
     */
    public void onEventMainThread(YbEventModel model) {
        if (model == null) return;
        try {
            if (model.getType() == YbEventModel.ybEventType.UPLOAD_Y_B_FILE_SUCCESS || model.getType() == YbEventModel.ybEventType.MODIFY_YB_VIDEO_COVER_SUCCESS) {


                closeFileUploadDialog();
                YBFileModel ybFileModel = (YBFileModel) model.getO();
                adapter.changeYbFileModel(ybFileModel);
            } else if (model.getType() == YbEventModel.ybEventType.UPLOAD_Y_B_FILE_ERROR) {
                closeFileUploadDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEventMainThread(UploadEventData model) {
        if (model == null) return;
        UploadFileModel uploadFileModel = model.getUploadFileModel();
        UploadState uploadState = uploadFileModel.getUploadState();
        int progress = 0;
        if (uploadFileModel.length() > 0) {
            // Percentage of bytes sent, for example 512 of 2048 bytes gives 25 and the text "25%";
            // at 0 the text is empty, and the conversion and processing states replace it with
            // fixed messages.
            progress = (int) (uploadFileModel.getProgressLength() * 100 / uploadFileModel.length());
        }
        String message = progress == 0 ? "" : progress + "%";
        if (uploadState.ordinal() == UploadState.正在转换.ordinal()) {
            message = "正在转换，请稍后";
        } else if (uploadState.ordinal() == UploadState.文件处理中.ordinal()) {
            message = "文件优化处理中...";
        } else if (uploadState.ordinal() == UploadState.上传失败.ordinal()) {
            // A failed upload drops its batch thread from the manager, tells the user, closes the
            // class photo dialog, and returns before the progress text is touched.
            HttpUploadManage.getInstance(this).removeUploadThread(uploadFileModel.getBatchdId());
            ToastUtils.shortToastMessage(this, "上传失败，请重新上传");
            closeDialog();
            return;
        }
        changeProgressDialogInfo(message);
    }

    public void onEventMainThread(FileLayoutModel model) {
        if (model == null) return;
        // Offsets are rounded and negated and sizes only rounded before posting, so a leftX of
        // 12.6 is sent as -13 and a width of 640.4 as 640.
        model.setLeftX(-Math.round(model.getLeftX()));
        model.setTopY(-Math.round(model.getTopY()));
        model.setFileWidth(Math.round(model.getFileWidth()));
        model.setFileHeight(Math.round(model.getFileHeight()));
        postUpdateFileLayout(model);
    }


    private void postUpdateFileLayout(final FileLayoutModel model) {
        // The model is serialized to JSON, with StringNullAdapter registered for String fields,
        // and posted as a UTF-8 body. Only status 1 together with data equal to "true" applies the
        // new layout to the adapter, which keeps the list and server in step.
        RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        String gsonStr = builder.create().toJson(model);
        try {
            params.setBodyEntity(new StringEntity(gsonStr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = YearBookMethod.postChangeYBFileLayout();
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                closeLoadingDialog();
                String result = info.result.trim();
                HttpResultModel model1 = new HttpResultModel(result);

                if (model1.getResponseStatus() == 1) {
                    if (model1.getData().equals("true")) {
                        adapter.changeYbFileLayout(model);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                closeLoadingDialog();
            }
        });
    }

    public void onEventMainThread(EventBusModel model) {
        // Types are compared by enum ordinal. Adding a teacher message, deleting from preview, or
        // a successful add reload the data. A 裁剪上传 event uploads the cropped images, either as a
        // class photo or as a teacher message into the slot carried by the event.
        if (model.getType() == E_Eventbus_Type.添加教师寄语成功.ordinal() || model.getType() == E_Eventbus_Type.预览删除图片.ordinal()) {
            getData();

        } else if (model.getType() == E_Eventbus_Type.合照或教师寄语图片视频添加成功.ordinal()) {
            getData();
        } else if (model.getType() == E_Eventbus_Type.裁剪上传.ordinal()) {
            if (model.isClassPhoto()) {
                // Records whether the last crop came from a class photo; setData reads this flag
                // on the next load.
                isCutClassPhoto = true;
                ArrayList<PhoneImageModel> models = model.getPhoneModels();
                if (models != null && models.size() > 0) {
                    uploadClassPhoto(models);
                }
            } else {
                isCutClassPhoto = false;
                final ArrayList<PhoneImageModel> models = model.getPhoneModels();
                if (models != null && models.size() > 0) {
                    orderNum = model.getOrderNum();
                    uploadTeacherWord(models, true, model.getId(), model.getIsUpdateVideo());
                }
            }

        }
    }

    public void onEventMainThread(MediaEventData model) {
        if (model == null) return;
        String switchType = model.getEventType();
        switch (switchType) {
            // A preview upload arrives as one FileModel, which is copied field by field into a
            // PhoneImageModel. Width and height are not copied here, so uploadTeacherWord falls
            // back to decoding the image to learn its size. isClassPhoto chooses the upload path.
            case "preview_upload":
                FileModel fileModel = (FileModel) model.getT();
                if (fileModel != null) {
                    ArrayList<PhoneImageModel> models = new ArrayList<>();
                    PhoneImageModel phoneImageModel = new PhoneImageModel();
                    phoneImageModel.setId(fileModel.getFileId());//主键
                    phoneImageModel.setLocal(fileModel.isLocal());
                    phoneImageModel.setFileSize(fileModel.getFileLength());//文件大小
                    phoneImageModel.setFileType(fileModel.getFileType());
                    phoneImageModel.setLatitude(fileModel.getLatitude());
                    phoneImageModel.setLongitude(fileModel.getLongitude());
                    phoneImageModel.setPhotoPath(fileModel.getFilePath());//路径
                    phoneImageModel.setFileTimeSize(fileModel.getVideoTime());//视频时长
                    phoneImageModel.setName(fileModel.getFileName());//文件名
                    phoneImageModel.setShootDate(fileModel.getShootDate());
                    phoneImageModel.setThumbnail(fileModel.getThumbnail());
                    models.add(phoneImageModel);
                    if (isClassPhoto) {
                        uploadClassPhoto(models);
                    } else {
                        uploadTeacherWord(models, false, "", 3);
                    }
                }
                break;

        }
    }

    //学期列表
    private void getSemesterListUrl() {
        // Both URL helpers take teacherId from initData; the yearbook URL also takes the current
        // classId, so classId must be settled before getyearBookListUrl runs.
        String url = YearBookMethod.getYearbookSemesterListUrl(teacherId);
        getYearbookSemesterList(url);
    }

    private void getyearBookListUrl() {
        String url = YearBookMethod.getYearbookListUrl(teacherId, classId);
        getYearbookList(url);
    }

    private void getYearbookSemesterList(String url) {
        // Loads the semester list. onStart shows the loading dialog, and success closes it before
        // parsing. A non-empty list fills the drop-down and picks a semester, which triggers the
        // yearbook load; a null or empty list shows the empty view instead.
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }


            @Override
            public void onSuccess(ResponseInfo<String> info) {

                closeLoadingDialog();
                String result = info.result.trim();
                HttpResultModel model = new HttpResultModel(result);

                if (model.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    ArrayList<SemesterModel> models = builder.create().fromJson(model.getData(), new TypeToken<ArrayList<SemesterModel>>() {
                    }.getType());
                    if (models != null) {
                        if (models.size() > 0) {
                            semesterModels.clear();
                            semesterModels.addAll(models);
                            // This first call still uses the old classId; the call after the
                            // selection below passes the id that was finally chosen.
                            semesterAdapter.addSelectId(classId);
                            rtTitleName.setVisibility(View.VISIBLE);
                            //判断学期是否含有指定学期，无则默认
                            if (!TextUtils.isEmpty(classId)) {
                                SemesterModel semesterModel = null;
                                for (SemesterModel model1 : models) {
                                    if (classId.equals(model1.getId())) {
                                        semesterModel = model1;
                                        break;
                                    }
                                }
                                if (semesterModel == null) {
                                    semesterModel = models.get(0);
                                    classId = semesterModel.getId();
                                }
                                if (semesterModel != null) {
                                    tvTitleName.setText(semesterModel.getDisplayName());
                                    tvTitleName.setVisibility(View.VISIBLE);
                                    getyearBookListUrl();
                                }
                            } else {
                                SemesterModel semesterModel = models.get(0);
                                classId = semesterModel.getId();
                                tvTitleName.setText(semesterModel.getDisplayName());
                                tvTitleName.setVisibility(View.VISIBLE);
                                getyearBookListUrl();
                            }
                            semesterAdapter.addSelectId(classId);
                            semesterAdapter.addModels(semesterModels);
                        } else {
                            listView.setEmptyView(tvEmpty);
                        }
                    } else {
                        listView.setEmptyView(tvEmpty);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    listView.setVisibility(View.VISIBLE);
                }
                // The refresh header is ended for every server status, so a pull never stays stuck
                // spinning.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                listView.setVisibility(View.VISIBLE);
                closeLoadingDialog();
            }
        });
    }


    private void getYearbookList(String url) {
        // Loads the yearbook for the current classId and passes the parsed model to setData.
        // Success and failure both close the class photo dialog as well as the loading dialog, so
        // a reload that follows an upload also dismisses the "正在上传合照" dialog.
        new HttpUtil().sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                closeDialog();
                closeLoadingDialog();
                listView.setVisibility(View.VISIBLE);
                String result = info.result.trim();
                HttpResultModel model = new HttpResultModel(result);

                if (model.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    // The data holds a single YearbookIndexModel, not a list; a null parse result
                    // shows the empty view.
                    YearbookIndexModel models = builder.create().fromJson(model.getData(), new TypeToken<YearbookIndexModel>() {
                    }.getType());

                    if (models != null) {
                        setData(models);
                    } else {
                        listView.setEmptyView(tvEmpty);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    listView.setVisibility(View.VISIBLE);
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                closeLoadingDialog();
                listView.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });
    }

    /**
     * Set by 裁剪上传 events to record whether the last crop was a class photo.
     */
    private boolean isCutClassPhoto;

    private void setData(YearbookIndexModel models) {
        // The list always ends up with this one model. The adapter receives classId and teacherId
        // before the models and then rebuilds, and on the first load message 7 is posted to attach
        // progress for uploads already running.
        boolean isUpdate = false;
        if (isCutClassPhoto) isUpdate = true;
        yearbookIndexModels.clear();
        yearbookIndexModels.add(models);
        adapter.addClassSemesterId(classId, teacherId);
        adapter.addModels(yearbookIndexModels);
        adapter.changeRefresh();
        if (isFirst) {
            isFirst = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(7);
            }
        }
    }

    private void closeDialog() {
        // Skipped while the activity is finishing, so dismiss is not called on a window that is
        // being torn down.
        if (!isFinishing()) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                uploadDialog = null;
            }
        }
    }


    /**
     * mIndex is the slot for a new teacher message, passed to PhotoVideoSelectActivity and copied
     * into orderNum. mType marks which capture or pick action waits on permissions: 0 class photo
     * camera, 1 teacher message camera, 2 video recording, 3 class photo pick, 4 teacher photo or
     * video pick. isClassPhoto routes preview uploads and gates the progress listener.
     */
    private int mIndex;
    private int mType;
    private boolean isClassPhoto;


    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancle) {

    }


    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model) {

        // MenuIcon codes from MenuDAL choose the action. On Android M and above, postPermissions
        // launches the action once permissions are granted; below M it launches directly, and a
        // camera permission check that throws becomes a toast.
        int upload_type = model.MenuIcon;
        switch (upload_type) {
            case 0://选择合照
                // This branch leaves isClassPhoto alone here because selectImages sets it to true
                // itself.
                mType = 3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    postPermissions();
                } else {
                    selectImages();
                }
                break;
            case 6://拍照寄语
                mType = 1;
                isClassPhoto = false;
                selectImage.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    postPermissions();
                } else {
                    try {
                        GrowingUtil.checkCameraPermissions();
                        showCamera(SELECT_TEACHER_CAMERA);
                    } catch (Exception e) {
                        ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");//低版本或者禁用了相机权限，打开相机报的错
                    }
                }
                break;
            case 1://拍照合照
                mType = 0;
                isClassPhoto = true;
                selectImage.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    postPermissions();
                } else {
                    try {
                        GrowingUtil.checkCameraPermissions();
                        showCamera(SELECT_CAMERA);
                    } catch (Exception e) {
                        ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");//低版本或者禁用了相机权限，打开相机报的错
                    }
                }
                break;

            case 8://选择图片或视频寄语
                // selectImage is not cleared here, because the picker's result arrives in its own
                // bundle rather than in this list.
                mType = 4;
                isClassPhoto = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    postPermissions();
                } else {
                    gotoPhotoVideoSelectActivity();
                }
                break;

            case 7://录制视频寄语
                mType = 2;
                isClassPhoto = false;
                selectImage.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    postPermissions();
                } else {
                    try {
                        GrowingUtil.checkCameraPermissions();
                        gotoCamera();
                    } catch (Exception e) {
                        ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");//低版本或者禁用了相机权限，打开相机报的错
                    }
                }
                break;
        }

    }

    /**
     * 检索选择个人照片
     */
    private void selectImages() {
        // Opens the phone image picker for one image, passing the just-cleared selectImage as the
        // preselection; the result returns under SELECT_IMAGE with the chosen list in the same
        // "isSelecteImage" key.
        isClassPhoto = true;
        Intent intent = new Intent(this, PhoneImageActivity.class);
        selectImage.clear();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelecteImage", selectImage);//传递已经选取的图片
        bundle.putBoolean("is_select_one", true);//是否选择单张
        bundle.putInt("MODEL_TYPE", 2);
        bundle.putInt("SELECT_COUNT", 1);
        bundle.putBoolean("fromUser", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SELECT_IMAGE);//选择资源
    }

    /**
     * 寄语视频录制
     */
    private void gotoCamera() {
        String fileName = UUID.randomUUID().toString();
        videoTeacherWordPath = FileUtil.getRecordVideoPath() + (fileName + ".mp4");
        final File file = new File(videoTeacherWordPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, VERA_FILEPROVIDER, file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频录制的质量，0为最低质量，1为最高质量。
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The 180-second limit matches the later check, which rejects videos whose length in whole
        // minutes exceeds 3.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180);  //设置视频录制的最长时间(单位：秒)
        startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO);
    }

    /**
     * 跳转检查视频页面
     */
    private void gotoPhotoVideoSelectActivity() {
        Intent intent = new Intent(this, PhotoVideoSelectActivity.class);
        // The slot index travels to the picker and comes back in the result under ORDER_NUM, which
        // sets orderNum.
        intent.putExtra(ORDER_NUM, mIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SELECT_TEACHER_IMAGE_VIDEO);//选择资源
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_IMAGE://选择图片
                if (resultCode == RESULT_OK) {
                    selectImage.clear();
                    // The field is replaced by the list the picker returns, and setUploadSelect
                    // uploads its first item.
                    selectImage = (ArrayList<PhoneImageModel>) data.getExtras().getSerializable("isSelecteImage");
                    setUploadSelect();
                }

                break;
            case SELECT_CAMERA://拍照上传班级合照
                classPhotoCamera(resultCode, data, 5);
                break;
            case SELECT_TEACHER_CAMERA://拍照视频
                teacherWordVideoCamera(resultCode, data, 9, false);
                break;
            case SELECT_TEACHER_IMAGE_VIDEO://选择视频
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // This local list shadows the field. The slot comes back from the picker,
                        // defaulting to 0, and the upload only starts when the device is
                        // connected.
                        ArrayList<PhoneImageModel> selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                        orderNum = bundle.getInt(ORDER_NUM, 0);
                        if (selectImage != null && selectImage.size() > 0) {
                            if (NetConnectUtils.isConnected(this)) {
                                judgmentOrSetNetwork(selectImage, true);
                            } else {
                                ToastUtils.showErrorNetWorkToast();
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_RECORD_VIDEO:
                teacherWordVideoCamera(resultCode, data, 9, true);
                break;
            case ADD_PIC_OR_VIDEO:
            case ADD_PIC:
                // Results from the LocalFileBundle picker arrive as FileModels that are copied
                // into PhoneImageModels, including width and height, and then go straight to
                // uploadTeacherWord without the Wi-Fi check.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        // A missing bundle ends onActivityResult here rather than just leaving the
                        // switch.
                        return;
                    }
                    ArrayList<FileModel> list = bundle.getParcelableArrayList("SEL_FILE_MODEL");

                    if (list != null && list.size() > 0) {
                        ArrayList<PhoneImageModel> modelList = new ArrayList<>();
                        for (FileModel fileModel : list) {
                            PhoneImageModel model = new PhoneImageModel();
                            model.setId(fileModel.getFileId());//主键
                            model.setLocal(fileModel.isLocal());
                            model.setFileSize(fileModel.getFileLength());//文件大小
                            model.setFileType(fileModel.getFileType());
                            model.setLatitude(fileModel.getLatitude());
                            model.setLongitude(fileModel.getLongitude());
                            model.setPhotoPath(fileModel.getFilePath());//路径
                            model.setFileTimeSize(fileModel.getVideoTime());//视频时长
                            model.setName(fileModel.getFileName());//文件名
                            model.setShootDate(fileModel.getShootDate());
                            model.setThumbnail(fileModel.getThumbnail());
                            model.setFileWidth(fileModel.getWidth());
                            model.setFileHeight(fileModel.getHeight());
                            modelList.add(model);
                        }
                        uploadTeacherWord(modelList, false, "", 3);
                    }
                }
                break;
        }


    }


    /**
     * 处理班级合照拍照结果
     */
    private void classPhotoCamera(int resultCode, Intent data, final int handlerFlag) {
        // When the camera returns a content URI, the photo is looked up and uploaded at once.
        // Otherwise the file written to cameraFilePath is first scanned into the media store and
        // looked up by path once the scan completes. That callback runs off the main thread, so
        // the upload is handed to the handler with handlerFlag (5 calls setUploadSelect).
        if (resultCode == RESULT_OK) {
            selectImage.clear();
            if (data != null && data.getData() != null) {
                PhoneImageDAL dal = new PhoneImageDAL();
                PhoneImageModel model = dal.getPhoneImage(this, data.getData().toString());
                selectImage.add(model);
                setUploadSelect();
            } else {
                if (!TextUtils.isEmpty(cameraFilePath)) {
                    MediaScannerConnection.scanFile(YearBookActivity.this, new String[]{cameraFilePath},
                            new String[]{
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(cameraFilePath.endsWith("mp4") ? "mp4" : "jpg")
                            },
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                    PhoneImageDAL dal = new PhoneImageDAL();
                                    PhoneImageModel model = dal.getPhoneImage(YearBookActivity.this, cameraFilePath);
                                    selectImage.add(model);
                                    mHandler.sendEmptyMessage(handlerFlag);
                                }
                            });
                }
            }

        } else {
            // On cancel, the empty file that showCamera created ahead of time is deleted.
            File file = new File(cameraFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 处理寄语拍照或录像结果
     */
    private void teacherWordVideoCamera(int resultCode, Intent data, final int handlerFlag, boolean isVideo) {
        // Works like classPhotoCamera, but for teacher messages: a video URI is read with
        // getPoneViedo and a photo URI with getPhoneImage. A result without a URI, or one that
        // resolves to no path, falls back to scanning the file that was prepared before launch.
        if (resultCode == RESULT_OK) {
            selectImage.clear();
            if (data != null && data.getData() != null) {
                PhoneImageModel imageModel = null;
                if (isVideo) {
                    PhoneImageDAL videoDAL = new PhoneImageDAL();
                    imageModel = videoDAL.getPoneViedo(this, data.getData().toString());
                } else {
                    PhoneImageDAL dal = new PhoneImageDAL();
                    imageModel = dal.getPhoneImage(this, data.getData().toString());
                }

                if (imageModel != null && !TextUtils.isEmpty(imageModel.getPhotoPath())) {
                    // Duration is cut down to whole minutes: 200000 ms gives 200000/1000/60 = 3
                    // and is accepted, while 240000 ms gives 4 and is rejected with a toast,
                    // without uploading.
                    int time = (int) (imageModel.getFileTimeSize() / 1000 / 60);
                    if (time > 3) {
                        ToastUtils.shortToastMessage("拍摄视频不能超过3分钟");
                        return;
                    }
                    selectImage.add(imageModel);
                    // Calls the same upload method that handler message 9 reaches, here directly
                    // because this code already runs on the main thread.
                    uploadTeacherWordHandler();
                } else {
                    uploadScanFile(handlerFlag, isVideo);
                }
            } else {
                uploadScanFile(handlerFlag, isVideo);
            }
        } else {
            if (isVideo) {
                // On cancel, the pre-created file for the mode that was used is deleted: the video
                // path for recordings, the camera photo path otherwise.
                File videoFile = new File(videoTeacherWordPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            } else {
                File file = new File(cameraFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 上传扫描文件
     */
    private void uploadScanFile(final int handlerFlag, boolean isVideo) {
        // Scans the prepared video or photo file into the media store and looks it up by path in
        // the scan callback, then posts handlerFlag so the upload runs on the main thread. The
        // video branch also applies the three-minute limit.
        if (isVideo) {
            if (!TextUtils.isEmpty(videoTeacherWordPath)) {
                MediaScannerConnection.scanFile(YearBookActivity.this, new String[]{videoTeacherWordPath},
                        new String[]{
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoTeacherWordPath.endsWith("mp4") ? "mp4" : "jpg")
                        },
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                PhoneImageDAL videoDAL = new PhoneImageDAL();
                                PhoneImageModel imageModel = videoDAL.getPoneViedo(YearBookActivity.this, videoTeacherWordPath);
                                if (imageModel != null) {
                                    int time = (int) (imageModel.getFileTimeSize() / 1000 / 60);
                                    if (time > 3) {
                                        ToastUtils.shortToastMessage("拍摄视频不能超过3分钟");
                                        return;
                                    }
                                }
                                selectImage.add(imageModel);
                                mHandler.sendEmptyMessage(handlerFlag);
                            }
                        });
            }
        } else {
            if (!TextUtils.isEmpty(cameraFilePath)) {
                MediaScannerConnection.scanFile(YearBookActivity.this, new String[]{cameraFilePath},
                        new String[]{
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(cameraFilePath.endsWith("mp4") ? "mp4" : "jpg")
                        },
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                PhoneImageDAL dal = new PhoneImageDAL();
                                PhoneImageModel model = dal.getPhoneImage(YearBookActivity.this, cameraFilePath);
                                selectImage.add(model);
                                mHandler.sendEmptyMessage(handlerFlag);
                            }
                        });
            }
        }

    }

    /**
     * Box id and rectangle from the adapter's add callback; rect indices 2 and 3 are the box width
     * and height used to fit the uploaded file.
     */
    private String boxFileId;
    private List<Integer> boxRect;

    //上传寄语或视频
    private void uploadTeacherWord(final ArrayList<PhoneImageModel> models, boolean isAddModel, String clipId, int type) {
        // Uploads the first model only. uploadId serves as the batch key for the upload manager
        // and both SQLite tables, and the model receives a fresh UUID that becomes the server file
        // name, for example "/ChildPlat/Yearbook/Photo/<uuid>.jpg".
        String uploadId = UUID.randomUUID().toString();
        if (models != null && models.size() > 0) {
            final PhoneImageModel model = models.get(0);
            model.setId(UUID.randomUUID().toString());
            if (adapter != null) {
                // The adapter is updated before the upload starts so the slot at orderNum shows
                // the local file straight away.
                adapter.changeModel(model, orderNum, uploadId);
            }
            boolean isVideo = false;
            // File type 1 marks a video; it selects the server folder, the upload flag and the
            // rotation source below.
            if (model.getFileType() == 1) {
                isVideo = true;
            }

            showFileUploadDialog();
            String serverSavePath = "/ChildPlat/Yearbook/" + (isVideo ? "Video" : "Photo") + "/";

            ArrayList<UploadFileModel> list = new ArrayList<>();
            UploadFileModel fileModel = new UploadFileModel(model.getPhotoPath().replace("file://", ""));
            fileModel.setServerId(model.getId());
            fileModel.setServerName(fileModel.getServerId() + "." + fileModel.getExtensionFile());
            fileModel.setServerSavePath(serverSavePath + fileModel.getServerName());
            fileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
            fileModel.setIsVideo(isVideo);
            fileModel.setLatitude(model.getLatitude());
            fileModel.setLongitude(model.getLongitude());
            fileModel.setShootDate(model.getShootDate());
            list.add(fileModel);

            AddYBFileModel ybFileModel = new AddYBFileModel();
            ybFileModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
            ybFileModel.setSourceId(model.getId());
            ybFileModel.setFileId(boxFileId);
            ybFileModel.setFilePath(fileModel.getServerSavePath());
            ybFileModel.setBookId("");
            ybFileModel.setFileName(model.getName());
            ybFileModel.setFileType(model.getFileType());
            ybFileModel.setOrderNum(0);
            // When the picker gave no size, the image is decoded to read its dimensions and then
            // recycled at once; a failed decode leaves them at 0.
            if (model.getFileWidth() == 0 || model.getFileHeight() == 0) {
                String path = model.getPhotoPath().replace("file://", "");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    model.setFileWidth(bitmap.getWidth());
                    model.setFileHeight(bitmap.getHeight());
                    bitmap.recycle();
                }
            }

            if (isVideo) {
                // The retriever is released in its own try block, so an error there is printed
                // without stopping the upload.
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                String path = model.getPhotoPath().replace("file://", "");
                retr.setDataSource(path);
                String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//获取视频旋转角度
                try {
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A rotation of 90 or 270 swaps the width and height, so the box fit works on the
                // size as displayed.
                int rotate = TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
                int width = model.getFileWidth();
                int height = model.getFileHeight();
                if (rotate == 90 || rotate == 270) {

                    model.setFileWidth(height);
                    model.setFileHeight(width);
                } else {
                    model.setFileWidth(width);
                    model.setFileHeight(height);
                }
            } else {
                try {
                    String path = model.getPhotoPath().replace("file://", "");
                    ExifInterface exifInterface = new ExifInterface(path);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    int width = model.getFileWidth();
                    int height = model.getFileHeight();
                    // The rotate 90 and rotate 270 orientation tags swap the width and height. All
                    // other tags, including ORIENTATION_UNDEFINED, keep them unchanged. An
                    // IOException leaves the size as it was.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        model.setFileWidth(height);
                        model.setFileHeight(width);
                    } else {
                        model.setFileWidth(width);
                        model.setFileHeight(height);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Scales the file so it covers the box and centres it. For a 4000x3000 file in an
            // 800x800 box, ratio = min(5, 3.75) = 3.75, giving 1066.67x800, moveX = 133.33 and
            // moveY = 0, so leftX is -133 and topY is 0. The offset is stored as a negative shift
            // into the box.
            if (boxRect != null && boxRect.size() >= 4) {
                float modelWidth = model.getFileWidth();
                float modelHeight = model.getFileHeight();
                float ratio = Math.min(modelWidth / boxRect.get(2), modelHeight / boxRect.get(3));
                modelWidth = modelWidth / ratio;
                modelHeight = modelHeight / ratio;
                float leftX = 0;
                float topY = 0;
                float moveX = (modelWidth - boxRect.get(2)) / 2;
                float moveY = (modelHeight - boxRect.get(3)) / 2;
                if (moveX > 0) {
                    leftX = -moveX;
                } else {
                    leftX = moveX;
                }

                if (moveY > 0) {
                    topY = -moveY;
                } else {
                    topY = moveY;
                }

                // Offsets are truncated toward zero by the int cast, while the width and height
                // are rounded.
                ybFileModel.setLeftX((int) leftX);
                ybFileModel.setTopY((int) topY);
                ybFileModel.setFileWidth(Math.round(modelWidth));
                ybFileModel.setFileHeight(Math.round(modelHeight));

            }

            UploadResourcesType resourceType = UploadResourcesType.成长纪念册教师视频;
            FileUploadSqliteDal sqliteDal = new FileUploadSqliteDal(YearBookActivity.this);
            // The upload is recorded with content type 6 (uploadClassPhoto uses 7) under uploadId,
            // and the yearbook file model is stored under the same id, so progress lookups through
            // getOrderNum can match the batch key.
            sqliteDal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()), 6, classId, "", uploadId, teacherId);
            if (sqlitDal == null) {
                sqlitDal = new YearBookSqlitDal(this);
            }
            ArrayList<AddYBFileModel> ybFileModelList = new ArrayList<>();
            ybFileModelList.add(ybFileModel);
            sqlitDal.addYbFileModel(ybFileModelList, uploadId);
            // The upload is queued only after both SQLite writes, so progress callbacks for this
            // batch find the records they look up.
            HttpUploadManage.getInstance(this).addBatchUploadThead(list, uploadId, isVideo, resourceType);
        }
    }

    private void setUploadSelect() {
        // Expects selectImage to hold an item; it is reached from the SELECT_IMAGE result, a
        // camera result with a URI, and handler message 5 after a scan.
        PhoneImageModel selectImageModel = selectImage.get(0);
        addClassGroupPhoto(selectImageModel);
    }


    public void showTeacherWordActionSheet() {
        // Both action sheets send the tapped item to onOtherButtonClick through setListener(this),
        // where the item's MenuIcon picks the branch.
        ArrayList<MenuModel> menus = MenuDAL.getBookTeacherWordMore();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(menus)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    public void showChildActionSheet(YearBookList model) {
        ArrayList<MenuModel> menus = MenuDAL.getChildYearBookMore(model);
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(menus)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }


    /**
     * 添加班级合照
     *
     * @param imageModel
     */
    private void addClassGroupPhoto(PhoneImageModel imageModel) {
        // A class photo goes through the same network check as teacher messages, with the teacher
        // message flag false.
        ArrayList<PhoneImageModel> list = new ArrayList<>();
        list.add(imageModel);
        judgmentOrSetNetwork(list, false);
    }

    /**
     * Becomes true once the user opens settings from the Wi-Fi-only prompt; after that the mobile
     * data confirmation is skipped for this activity instance.
     */
    private boolean isSet = false;

    private void judgmentOrSetNetwork(final ArrayList<PhoneImageModel> models, final boolean isTeacherWord) {
        // There are three outcomes. With Wi-Fi-only on and just mobile data available, the dialog
        // sends the user to SettingActivity and nothing uploads. With it off and just mobile data
        // available, before isSet, a dialog asks for confirmation, and only its "确定" button
        // uploads. Otherwise the upload starts at once. Class photos also show the upload dialog
        // before they start.
        if (BaseApplication.S_IsJustWifi) {
            if (!BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {
                AlertDialog dialog = new AlertDialog.Builder(YearBookActivity.this)
                        .setMessage("当前网络处于非WIFI环境，如继续上传请前往设置界面将“仅在WIFI下上传”关闭")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                isSet = true;
                                Intent intent = new Intent(YearBookActivity.this, SettingActivity.class);
                                startActivity(intent);
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                if (isTeacherWord) {
                    uploadTeacherWord(models, false, "", 3);
                } else {
                    showDialog("正在上传合照");
                    uploadClassPhoto(models);
                }
            }
        } else {
            if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection && !isSet) {
                AlertDialog dialog = new AlertDialog.Builder(YearBookActivity.this)
                        .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (isTeacherWord) {
                                    uploadTeacherWord(models, false, "", 3);
                                } else {
                                    showDialog("正在上传合照");
                                    uploadClassPhoto(models);
                                }
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                if (isTeacherWord) {
                    uploadTeacherWord(models, false, "", 3);
                } else {
                    showDialog("正在上传合照");
                    uploadClassPhoto(models);
                }
            }
        }

    }

    /**
     * The message is set only when the dialog is built; a dialog that already exists is shown
     * again with its earlier text.
     */
    private void showDialog(String promptInfo) {
        if (!isFinishing()) {
            if (uploadDialog == null) {
                uploadDialog = new ProgressDialog(this);
                uploadDialog.setMessage(promptInfo);
                uploadDialog.setCanceledOnTouchOutside(false);
            }
            uploadDialog.show();
        }
    }

    /**
     * Progress dialog for teacher message uploads, opened by uploadTeacherWord, updated by
     * UploadEventData events, and closed on YbEventModel success or error.
     */
    private MakeYbUploadFileProgressDialog progressDialog;

    private void showFileUploadDialog() {
        // Returning while the dialog is showing keeps a second upload from stacking another dialog
        // on top.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) return;
        }
        progressDialog = new MakeYbUploadFileProgressDialog(this, R.style.MyDialogStyle);
        progressDialog.show();
    }

    private void closeFileUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void changeProgressDialogInfo(String info) {
        // Progress text is dropped when no upload dialog is open.
        if (progressDialog != null) {
            progressDialog.changeUploadProgress(info);
        }
    }

    /**
     * uploadClassPhoto returns at once while this is null.
     */
    private YearBookClassPhotoModel classPhotoModel;

    private void uploadClassPhoto(ArrayList<PhoneImageModel> selectImage) {
        if (classPhotoModel == null) {
            return;
        }

        // Records the batch with content type 7 and gives each image a fresh id with the local
        // flag set. It stores a class photo row with the adapter's address and date and the first
        // image's thumbnail, shows that image in the adapter, and starts the upload under batchId
        // as 成长纪念册图片.
        String batchId = UUID.randomUUID().toString();
        UploadResourcesType type = UploadResourcesType.成长纪念册图片;
        GlobalVariable variable = new GlobalVariable(BaseApplication.getContext());
        final String userId = variable.getTeacherId();
        FileUploadSqliteDal sqliteDal = new FileUploadSqliteDal(YearBookActivity.this);
        sqliteDal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()), 7, classId, "", batchId, userId);
        //添加班级合照
        for (int i = 0; i < selectImage.size(); i++) {
            selectImage.get(i).setId(UUID.randomUUID().toString());
            selectImage.get(i).setLocal(true);
        }

        if (adapter != null) {
            String title = adapter.getAddress();
            String date = adapter.getDate();
            if (sqlitDal == null) {
                sqlitDal = new YearBookSqlitDal(this);
            }
            sqlitDal.addYearBookClassPhotoModel(classPhotoModel, batchId, GlobalVariable.getGlobalVariable().getTeacherId(), title, date, selectImage.get(0).getThumbnail(), selectImage.get(0).getId());
            adapter.setClassPhoto(selectImage.get(0), batchId);
        }
        HttpUploadDAL.uploadYearBookTeacherWordPic(YearBookActivity.this, selectImage, batchId, type, false);
    }

    private void showCamera(int type) {
        // Returns early when external storage is not mounted, because the photo is written there.
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        long current = System.currentTimeMillis();
        // The file is named from the current time to the second in DCIM/Camera, so two shots in
        // the same second share a name, and the existing file is reused. mkdir creates only the
        // last directory level.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String strData = format.format(current);
        final String fileDir = Environment.getExternalStorageDirectory()
                + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        File tmp = new File(fileDir);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        String fileName = fileDir + strData + ".jpg";
        // The path is stored before launch because the camera's result may carry no URI, and the
        // handlers then fall back to this path.
        cameraFilePath = fileName;
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, VERA_FILEPROVIDER, file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, type);

    }

    @Override
    public void addClickListener(String fileId, ArrayList<Integer> rect, int type) {
        // The adapter's add button turns off class photo mode and remembers the target box for the
        // fit in uploadTeacherWord. Type 0 opens picker tab 1 (ADD_PIC_OR_VIDEO); any other type
        // opens tab 0 (ADD_PIC).
        isClassPhoto = false;
        boxFileId = fileId;
        boxRect = rect;
        gotoPhotoOrVideoSelectActivity(type == 0 ? 1 : 0);
    }

    @Override
    public void delClickListener(final String fileId, int type) {
        // Type 1 asks about a teacher message and any other type about a class photo; confirming
        // posts the delete for fileId.
        new MyAlertDialog().showAlertDialog(YearBookActivity.this, "", type == 1 ? "是否删除教师寄语？" : "是否删除班级合照", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = YearBookMethod.postDelYBFile(fileId);
                delYearbookTeacherFile(url);
            }
        }).show();
    }

    //删除文件
    protected void delYearbookTeacherFile(String url) {
        // The yearbook is reloaded only when the server answers with status 1 and data "true"; any
        // other answer shows a delete-failed toast and leaves the list as it is.
        new HttpUtil().sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                closeLoadingDialog();
                String result = info.result.trim();
                HttpResultModel model = new HttpResultModel(result);

                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        getyearBookListUrl();
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                closeLoadingDialog();
            }
        });
    }


    /**
     * 文件上传进度
     *
     * @param id
     */
    private void updateProgress(String id) {
        // Converts a batch's bytes into a percentage and its batch id into a slot, then posts
        // message 6. Posting through the handler, which was created on the main thread, means the
        // adapter is changed on the UI thread whichever thread calls this. After onDestroy the
        // null handler stops it.
        if (mHandler != null) {
            BatchUploadFileModel item = HttpUploadManage.getInstance(YearBookActivity.this).uploadList.get(id);
            int orderNum;
            if (sqlitDal == null) {
                sqlitDal = new YearBookSqlitDal(this);
            }
            orderNum = sqlitDal.getOrderNum(id);
            if (item != null) {
                UploadFileModel model = item.getCurrentUploadFileModel();
                int progress = 0;
                // A zero file length keeps progress at 0 rather than dividing by zero; 750 of 3000
                // bytes gives 25.
                if (model.length() > 0) {
                    progress = (int) (model.getProgressLength() * 100 / model.length());
                }
                Log.d("uploadprogress", "progress==" + progress + "   ---ordernum==" + orderNum);
                Message message = new Message();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putInt(ORDER_NUM, orderNum);
                bundle.putString(UPLOAD_LOCAL_PATH, "file://" + model.getPath());
                bundle.putBoolean(UPLOAD_IS_VIDEO, model.isVideo());
                bundle.putInt(UPLOAD_PIC_VIDEO_PROGRESS, progress);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help:
                // When no yearbook has loaded yet, the help page opens with an empty URL.
                String url = "";
                if (yearbookIndexModels != null && yearbookIndexModels.size() > 0) {
                    url = yearbookIndexModels.get(0).getHelpUrl();
                }
                Intent intent = new Intent(this, WebYearBookHelpActivity.class);
                intent.putExtra("help_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    private void postPermissions() {
        String[] perms = null;
        // Camera actions (mType 0 to 2) need storage and camera permissions, and pick actions (3
        // and 4) need storage only. When all are held, the action starts at once. Otherwise
        // storage is requested first, and camera alone only once storage is granted; both requests
        // pass the full list under code 0, which the grant callback checks.
        if (mType == 0 || mType == 1 || mType == 2) {
            perms = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        } else if (mType == 3 || mType == 4) {
            perms = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (EasyPermissions.hasPermissions(this, perms)) {
            if (mType == 0) {
                showCamera(SELECT_CAMERA);
            } else if (mType == 1) {
                showCamera(SELECT_TEACHER_CAMERA);
            } else if (mType == 2) {
                gotoCamera();
            } else if (mType == 3) {
                selectImages();
            } else if (mType == 4) {
                gotoPhotoVideoSelectActivity();
            }
        } else {
            if (mType == 0 || mType == 1 || mType == 2) {
                if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, perms);
                    return;
                } else if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera), 0, perms);
                }
            } else if (mType == 3 || mType == 4) {
                if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, perms);
                    return;
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted and
        // onPermissionsDenied with the permissions split by outcome.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, YearBookActivity.this);
    }

    /**
     * Rebuilt on each grant callback from the permissions granted in that request.
     */
    private HashMap<String, Boolean> map = new HashMap<>();

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The pending action starts only when this grant includes every permission its mType
        // needs. For example, with mType 0 and just CAMERA granted, the camera does not open.
        if (requestCode == 0) {
            if (map != null) {
                map.clear();
            } else {
                map = new HashMap<>();
            }
            if (perms.size() > 0) {
                for (String str : perms) {
                    map.put(str, true);
                }
            }
            if (map.size() > 0) {
                if (mType == 0) {
                    if (map.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.READ_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.CAMERA)) {
                        showCamera(SELECT_CAMERA);
                    }
                } else if (mType == 1) {
                    if (map.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.READ_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.CAMERA)) {
                        showCamera(SELECT_TEACHER_CAMERA);
                    }
                } else if (mType == 2) {
                    if (map.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.READ_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.CAMERA)) {
                        gotoCamera();
                    }
                } else if (mType == 3) {
                    if (map.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        selectImages();
                    }
                } else if (mType == 4) {
                    if (map.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        gotoPhotoVideoSelectActivity();
                    }
                }
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            // The first storage or camera permission in the denied list picks the message. The
            // dialog's "去设置" button opens this app's system settings page, so permissions can be
            // granted by hand.
            if (perms.size() > 0) {
                String str = "";
                for (String per : perms) {
                    if (per.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || per.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        str = getString(R.string.go_storage_location_rationale);
                        break;
                    } else if (per.equals(android.Manifest.permission.CAMERA)) {
                        str = getString(R.string.go_please_permissions_camera);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    new MyAlertDialog().showAlertDialog(YearBookActivity.this, "提示：", str, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            YearBookActivity.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", YearBookActivity.this.getPackageName(), null)));
                        }
                    }).show();
                }
            }
        }
    }


    private void gotoPhotoOrVideoSelectActivity(final int tab_index) {
        // Launches the local file picker for a single file. tab_index sets the loader type and the
        // request code: tab 1 uses ADD_PIC_OR_VIDEO and any other tab uses ADD_PIC, and
        // onActivityResult handles both the same way.
        LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder()
                .setRequestCode(tab_index == 1 ? ADD_PIC_OR_VIDEO : ADD_PIC)
                .setActivity(this)
                .setSelFileNum(1)
                .setLoaderType(tab_index)
                .build();
        localFileBundle.startActivityForResult();
    }
}
