/*
 * Teacher "more" screen: a header with the teacher's photo, name, sex icon and one-line intro,
 * plus a list of entries that open other activities. Some entries are shown or hidden by server
 * module checks or a stored flag. The profile comes from the presenter through getTeacherInfo and
 * is fetched again on pull-to-refresh and on a teacher-information EventBus event. Tapping the
 * photo starts a chain that shares state in fields: a permission check, a 1:1 crop picker, a
 * network check, a file upload, then a second request that stores the new photo. cutImgUri,
 * uploadHeaderUrl and uploadDialog carry that state between steps, so the steps must run in that
 * order.
 */
package melvelor.teacher.more;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.castscreen.CastSceenActivity;
import melvelor.teacher.choose.ActivityChooseListActivity;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SystemCamera;
import melvelor.teacher.common.mybroadcastreceiver.GrowingTeacherBroadcastReceiver;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.exam.ExamDayInfoActivity;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.help.HelperActivity;
import melvelor.teacher.more.leader.LeaderboardActivity;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherInformationPresenter;
import melvelor.teacher.more.teacher.ui.TeacherInformationActivity;
import melvelor.teacher.recipes.BabyRecipesActivity;
import melvelor.teacher.sqlitedal.UserSqliteDal;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import melvelor.teacher.yearbook.YearBookActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own MVP view, as the click listener for the header, edit, daily-test and
 * class-blog items, and as the EasyPermissions callback target. The other entries use their own
 * anonymous listeners.
 */
public class MoreMainFragment extends MVPBaseFragment<TeacherContract.ITeacherInformationView, TeacherInformationPresenter> implements View.OnClickListener, EasyPermissions.PermissionCallbacks,TeacherContract.ITeacherInformationView {
    /**
     * Cached root view. Because it survives repeated onCreateView calls, initView, the receiver
     * registration and the first profile fetch run once per fragment instance, not once per view
     * creation.
     */
    private View view;
    private RelativeLayout rtClassSign, rtClassActivity, rtClassStudent, rtCookInfo, rtYeaarBook, rtSetting, rtWorks,reActivityChoose,rtDuty,rtVCourse;
    private LinearLayout llRankList,mLlTeacherEdit;
    private SystemCamera systemCamera;
    private RelativeLayout mReCastSceen, mReMyDayTest,mRtClassBlog;
    private TextView mMTxtMore,mTvTeacherName,mTvTeacherIntro;
    private ImageViewFillet mImgTeacherHeader;
    private RelativeLayout rlTeacherSign;
    private ImageView mImgTeacherSex;
    private GrowingTeacherBroadcastReceiver mReceiver;

    private RelativeLayout reHelper;

    /**
     * Path of the cropped image returned by the picker. onActivityResult sets it and
     * getImageToView reads it back through getPath().
     */
    private Uri cutImgUri;
    /**
     * Becomes true once the user agrees to switch off wifi-only upload. After that, the
     * mobile-data confirmation in judgmentOrSetNetwork is skipped for the rest of this fragment's
     * life.
     */
    private boolean isSet = false;
    /**
     * Name of the preferences file, read from resources in initView. It is used when the wifi-only
     * flag is saved after the user agrees in the dialog.
     */
    private String shareInfo;
    /**
     * Holds the permission names granted in the latest FLAG_PHOTO callback. It is cleared and
     * refilled each time, so it never carries grants over from an earlier callback.
     */
    private HashMap<String, Boolean> map = new HashMap<>();
    /**
     * One code shared by the permission request and the picker's activity result, so
     * onActivityResult and both permission callbacks all match on it.
     */
    private static final int FLAG_PHOTO = 0;//选择头像
    /**
     * Most recent profile from the presenter, or null until the first load arrives. It is handed
     * to the edit screen, and its head photo is replaced after a successful upload.
     */
    private TeacherInfoModel teacherInfoModel;
    private SmartRefreshLayout mSmartRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. While registered, onEventMainThread
        // receives EventData posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected TeacherInformationPresenter createPresenter() {
        TeacherInformationPresenter presenter = new TeacherInformationPresenter(getContext());
        // The view is attached here, before the presenter is returned, so mPresenter can call back
        // into this fragment from the first getTeacherInfo request in onCreateView.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_more, null);
            initView(view);
            // First profile load, keyed by the school id and teacher id held in GlobalVariable.
            // The result arrives in getTeacherInfo.
            mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(),GlobalVariable.getGlobalVariable().getTeacherId());
        }
        // A cached view can still be attached to the container from an earlier creation. Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup mViewGParent = (ViewGroup) view.getParent();
        if (mViewGParent != null) {
            mViewGParent.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        mImgTeacherHeader = (ImageViewFillet) view.findViewById(R.id.img_teacher_header);
        mImgTeacherHeader.setOnClickListener(this);
        mTvTeacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        mImgTeacherSex = (ImageView) view.findViewById(R.id.img_teacher_sex);
        mTvTeacherIntro = (TextView) view.findViewById(R.id.tv_teacher_intro);
        mLlTeacherEdit = (LinearLayout) view.findViewById(R.id.ll_teacher_edit);
        mLlTeacherEdit.setOnClickListener(this);


        rtClassStudent = (RelativeLayout) view.findViewById(R.id.rt_more_child_info);
        rtSetting = (RelativeLayout) view.findViewById(R.id.rt_more_setting);
        rtCookInfo = (RelativeLayout) view.findViewById(R.id.rt_more_class_cook);
        systemCamera = new SystemCamera(getActivity());
        mReCastSceen = (RelativeLayout) view.findViewById(R.id.re_cast_sceen);
        reActivityChoose = (RelativeLayout) view.findViewById(R.id.re_activity_choose);
        rtYeaarBook = (RelativeLayout) view.findViewById(R.id.rt_more_year_book);
        mMTxtMore = view.findViewById(R.id.tv_more);
        rtDuty = view.findViewById(R.id.re_day_exam);
        llRankList = view.findViewById(R.id.ll_more_ranking_list);
        rtVCourse = view.findViewById(R.id.rt_v_course);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        // Only pull-down refresh is enabled. Load-more stays off, so a refresh is the only gesture
        // that re-fetches the profile.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadmore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                closeRefresh();
                // closeRefresh on the line above ends the spinner at once, before this request
                // returns. The spinner does not wait for the new data.
                mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(),GlobalVariable.getGlobalVariable().getTeacherId());
            }
        });

        mReMyDayTest = (RelativeLayout) view.findViewById(R.id.re_my_day_test);
        reHelper = view.findViewById(R.id.re_helper);
        mReMyDayTest.setOnClickListener(this);
        // Each optional entry follows this pattern: ServerPermissionsUtils.moduleModule with a
        // module id decides VISIBLE or GONE. Most of these entries get their listener whatever the
        // result, and a GONE view receives no clicks.
        if (ServerPermissionsUtils.moduleModule(14)){
            mReMyDayTest.setVisibility(View.VISIBLE);
        }else {
            mReMyDayTest.setVisibility(View.GONE);
        }

        mRtClassBlog = view.findViewById(R.id.rt_class_blog);
        mRtClassBlog.setOnClickListener(this);

        // Integer flag under pref_item_is_exam in the login_info preferences, defaulting to 0.
        // With 0 the duty entry is hidden and no listener is attached. Any other value shows it
        // and opens SignListActivity.
        if ((Integer) SPUtils.get(getActivity(), "login_info", "pref_item_is_exam", 0) == 0) {
            rtDuty.setVisibility(View.GONE);
        } else {
            rtDuty.setVisibility(View.VISIBLE);
            rtDuty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //教师考勤
                    Intent intent1 = new Intent(getActivity(), SignListActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                }
            });
        }
        shareInfo = getResources().getString(R.string.Shared_preferences_login_info);
        // Shows or hides the year-book "new" marker based on the stored flag. The receiver
        // registered next keeps it in step when the flag changes later.
        NewAppInforItem(mMTxtMore);
        registerReceiver();

        if (ServerPermissionsUtils.moduleModule(10)) {
            llRankList.setVisibility(View.VISIBLE);
        } else {
            llRankList.setVisibility(View.GONE);
        }
        llRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LeaderboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        if (ServerPermissionsUtils.moduleModule(11)) {
            rtCookInfo.setVisibility(View.VISIBLE);
        } else {
            rtCookInfo.setVisibility(View.GONE);
        }
        // The CommonUtils.isFastDoubleClick guard drops a second tap that comes soon after the
        // first, so one quick double tap does not start the activity twice.
        rtCookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重复点击
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), BabyRecipesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        if (ServerPermissionsUtils.moduleModule(12)) {
            rtYeaarBook.setVisibility(View.VISIBLE);
        } else {
            rtYeaarBook.setVisibility(View.GONE);
        }
        rtYeaarBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重复点击
                if (!CommonUtils.isFastDoubleClick()) {
                    //年册制作
                    Intent _intent = new Intent(getActivity(), YearBookActivity.class);
                    _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(_intent);
                }
            }
        });
        if (ServerPermissionsUtils.moduleModule(13)) {
            rtClassStudent.setVisibility(View.VISIBLE);
        } else {
            rtClassStudent.setVisibility(View.GONE);
        }
        rtClassStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重复点击
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intentStudent = new Intent(getActivity(), ClassStudentActivity.class);
                    intentStudent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentStudent);
                }
            }
        });

        // This entry and the helper, settings and cast-screen entries have no module check, so
        // their visibility comes from the layout alone.
        reActivityChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    // The null check guards a tap that arrives after the fragment has left its
                    // activity.
                    ActivityChooseListActivity.open(getActivity());
                }
            }
        });

        reHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HelperActivity.class));
            }
        });

        /**
         * 设置
         */
        rtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });

        mReCastSceen.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), CastSceenActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // Same module gate as the other entries, using module id 16. This entry also has no
        // fast-double-click guard.
        rtVCourse.setVisibility(ServerPermissionsUtils.moduleModule(16) ? View.VISIBLE : View.GONE);
        rtVCourse.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), VCourseSetActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Ends whichever animation is running, refresh or load-more. Both checks allow a null layout,
     * which is possible if the view was never built.
     */
    private void closeRefresh(){
        if (mSmartRefresh != null && mSmartRefresh.isRefreshing()){
            mSmartRefresh.finishRefresh();
        }
        if (mSmartRefresh != null && mSmartRefresh.isLoading()){
            mSmartRefresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receiver and EventBus are both released here, matching their registration in initView
        // and onCreate.
        unRegisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 年册新功能标示
     */
    private void NewAppInforItem(TextView txtMore) {
        txtMore.setVisibility(View.VISIBLE);
        // Reads a boolean stored under the key_new_app_info_year_book key in the preferences named
        // by key_new_app_info. Its default of false means the marker stays visible until something
        // writes true.
        boolean bool = (boolean) SPUtils.get(getActivity(), GetResourcesUtils.getResourcesString(getActivity(), R.string.key_new_app_info), GetResourcesUtils.getResourcesString(getActivity(), R.string.key_new_app_info_year_book), false);
        if (bool) {
            txtMore.setVisibility(View.GONE);
        } else {
            txtMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新年册标示广播
     */
    private void registerReceiver() {
        // Without an activity no receiver is created. mReceiver then stays null and
        // unRegisterReceiver skips it.
        if (getActivity() == null) return;
        mReceiver = new GrowingTeacherBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver, so the sender must
        // use the same string.
        myIntentFilter.addAction("GrowingTeacherRefreshYearBoolk");
        getActivity().registerReceiver(mReceiver, myIntentFilter);
        // The listener re-reads the same preference as NewAppInforItem and updates the marker only
        // when the receiver reports isRefresh as true.
        mReceiver.setSetYearBookNewAppLinstenser(new GrowingTeacherBroadcastReceiver.setYearBookNewAppLinstenser() {
            @Override
            public void yearBookNewAppLinstenterRefresh(boolean isRefresh) {
                if (isRefresh) {
                    boolean bool = (boolean) SPUtils.get(getActivity(), GetResourcesUtils.getResourcesString(getActivity(), R.string.key_new_app_info), GetResourcesUtils.getResourcesString(getActivity(), R.string.key_new_app_info_year_book), false);
                    if (bool) {
                        //已经进入过制作年册页面则隐藏
                        mMTxtMore.setVisibility(View.GONE);
                    } else {
                        //没有进入过制作年册页面则显示
                        mMTxtMore.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void unRegisterReceiver() {
        // Skips unregistering when nothing was registered or the fragment is no longer attached.
        if (mReceiver != null && getActivity() != null) getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 监听eventBus
     */
    public void onEventMainThread(EventData eventMessage) {
        if (eventMessage != null) {
            // Only the TYPE_CHANGE_TEACHER_INFORMATION event reloads the profile; every other
            // EventData is ignored.
            if (eventMessage.getStrNet().equals("TYPE_CHANGE_TEACHER_INFORMATION")){
                mPresenter.getTeacherInfo(GlobalVariable.getGlobalVariable().getSchoolId(),GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Only the four ids wired to this listener are handled; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.img_teacher_header://教师头像
                // Runtime permissions apply from API 23. Older versions go straight to the picker.
                if(Build.VERSION.SDK_INT >= 23){
                    postPermissions();
                }else{
                    selectPhoto();
                }
                break;
            case R.id.ll_teacher_edit://教师个人信息编辑
                if (!ClickUtils.isFastDoubleClick(R.id.ll_teacher_edit)) {
                    // The edit screen receives the loaded profile as a Parcelable so it can
                    // prefill its fields. Before the first load finishes, it opens with no extras.
                    if (teacherInfoModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("TEACHER_INFO_MODEL",teacherInfoModel);
                        startActivity(new Intent(getActivity(), TeacherInformationActivity.class).putExtras(bundle));
                    }else{
                        startActivity(new Intent(getActivity(), TeacherInformationActivity.class));
                    }
                }
                break;
            case R.id.re_my_day_test://每日测
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(getActivity(), ExamDayInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.rt_class_blog://班级空间
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    startActivity(new Intent(getActivity(), ClassAlbumActivity.class));
                }
                break;
        }
    }

    private void postPermissions() {
        if (getActivity() == null) return;
        // Storage read/write plus camera. All three are checked and requested together, though the
        // later steps only need some of them.
        String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // When all three are already granted, the picker opens at once.
        if (EasyPermissions.hasPermissions(getActivity(), params)) {
            selectPhoto();
        } else {
            // 读取存储卡、相机权限
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 没有存储权限，现在去申请
                EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_location_rationale), FLAG_PHOTO, params);
            } else if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                // Missing storage gets the storage rationale; otherwise, if only the camera is
                // missing, the camera rationale is used. Both calls request the full params set
                // under FLAG_PHOTO. The answer comes back through onRequestPermissionsResult to
                // onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(getActivity(), getString(R.string.please_permissions_camera), FLAG_PHOTO, params);
            }
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Picker set to loader type 1 with a single selection and a 1:1 crop to an 800 by 800
        // output. The result is delivered to this fragment under FLAG_PHOTO, which
        // onActivityResult handles.
        LocalFileBundle bundle = new LocalFileBundle.LocalFileBundleBuilder().setFragment(this).setContext(getContext()).setLoaderType(1).setSelFileNum(1).setImgCutX(1).setImgCutY(1).setOutImgHeight(800).setOutImgWidth(800).setSelSingleCut(true).setRequestCode(FLAG_PHOTO).build();
        bundle.startFragmentActivityForResult();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Any result other than RESULT_CANCELED moves on to the request-code switch.
        if (resultCode == Activity.RESULT_CANCELED)return;
        switch (requestCode) {
            case FLAG_PHOTO:// 选择照片回调
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker returns its files under SEL_FILE_MODEL. Only the first entry is
                    // used, and an empty list stops the chain silently.
                    ArrayList<FileModel> mListFile = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                    if (mListFile != null && mListFile.size() > 0) {
                        // The path is stored as a Uri and read back with getPath() in
                        // getImageToView. The network check then decides whether the upload goes
                        // ahead.
                        cutImgUri = Uri.parse(mListFile.get(0).getFilePath());
                        judgmentOrSetNetwork();//判断是否是wifi
                    }
                }
                break;
        }
    }

    /**
     * 网络判断
     */
    private void judgmentOrSetNetwork() {
        //点击仅wifi上传和允许2g/3g/4g上传
        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection  && BaseApplication.S_IsMobileConnection) {
            //开启了仅WIFI上传，当前却在使用移动网络
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用会在设置内把“仅WIFI下上传”开关关闭!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting isSet here stops the second-branch confirmation from showing again
                    // in this fragment after the user has chosen mobile upload.
                    isSet = true;
                    BaseApplication.S_IsJustWifi = false;
                    // Persists the switched-off wifi-only flag under wifiupload, so the choice
                    // outlives this dialog, and then uploads at once.
                    SPUtils.put(getActivity(), shareInfo, "wifiupload", BaseApplication.S_IsJustWifi);
                    getImageToView();
                }
            }).setNegativeButton("取消", null).create();
            // Cancel, or a tap outside, closes the dialog without uploading. cutImgUri stays set
            // but nothing uses it until another pick.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }else if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection && !isSet) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getImageToView();
                }
            }).setNegativeButton("取消", null).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        // Reached with wifi connected, with no mobile connection, or after isSet. With no network
        // at all, getImageToView itself reports the failure.
        getImageToView();
    }

    /**
     * Created lazily and then reused. Each outcome of the upload chain dismisses it, and a
     * successful upload keeps it open until updateTeacherPhoto has its answer.
     */
    ProgressDialog uploadDialog;
    private void getImageToView() {
        if (getActivity() == null) return;
        // Without a picked image there is nothing to upload.
        if (cutImgUri == null) return;

        if (uploadDialog == null){
            uploadDialog = new ProgressDialog(getActivity());
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }

        Uri uri = cutImgUri;
        uploadDialog.show();
        UploadFileModel uploadFileModel = new UploadFileModel(uri.getPath());
        uploadFileModel.setServerId(UUID.randomUUID().toString());
        // The server file name is a random UUID plus the local file's extension, for example
        // "<uuid>.jpg". It is placed under /ChildPlat/TeacherHeader/, and FileUploadMethod builds
        // the upload URL from that full path.
        uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
        uploadFileModel.setServerSavePath("/ChildPlat/TeacherHeader/" + uploadFileModel.getServerName());
        uploadFileModel.setUploadUrl(FileUploadMethod.UploadFile(uploadFileModel.getServerSavePath(), 0));
        // Saved in a field because callBack runs later and needs the server path for the second
        // request that records the photo.
        uploadHeaderUrl = uploadFileModel.getServerSavePath();
        if (NetConnectUtils.isConnected(getActivity())) {
            // The upload starts and the local bitmap is shown right away, before the server
            // answers. The header keeps this image even if a later step reports failure.
            xUtilsUpload upload = new xUtilsUpload(uploadFileModel, callBack);
            upload.xUtilsUploadFile();
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            mImgTeacherHeader.setImageBitmap(bitmap);
        } else {
            // Offline case: the dialog shown a few lines above is closed and a network-error toast
            // is shown.
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }
    }

    /**
     * Second step of the photo change. It posts to the URL built by MoreMethod.updateTeacherPhoto,
     * and ResponseStatus 1 with a non-null Data is treated as the new stored photo value.
     */
    private void updateTeacherPhoto(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before parsing into HttpResultModel.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    if (uploadDialog != null){
                        uploadDialog.dismiss();
                    }
                    if (httpResultModel.getData() != null) {
                        // The fragment may have detached while the request ran. If so, the dialog
                        // is still dismissed but nothing is stored.
                        if (getActivity() != null){
                            // The new photo value is copied to the global session, the cached
                            // profile used by the edit screen, and the local user row keyed by
                            // teacher id.
                            GlobalVariable.getGlobalVariable().setTeacherPhoto(httpResultModel.getData());
                            ToastUtils.shortToastMessage("保存成功");
                            if (teacherInfoModel != null){
                                teacherInfoModel.setHeadPhoto(httpResultModel.getData());
                            }
                            //更新数据
                            UserSqliteDal userSqliteDal = new UserSqliteDal(getActivity());
                            userSqliteDal.updateUserPhoto(GlobalVariable.getGlobalVariable().getTeacherId(),httpResultModel.getData());
                        }
                    }
                } else {
                    // Any status other than 1 shows a save-failure toast and closes the dialog.
                    ToastUtils.shortToastMessage("保存失败");
                    if (uploadDialog != null){
                        uploadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                if (uploadDialog != null){
                    uploadDialog.dismiss();
                }
            }
        });
    }

    /**
     * First-step callback for the file upload. ResponseStatus is compared as the string "1", and
     * Data holds a nested JSON string that Gson turns into UploadJsonDataModel. Only getIsSuccess
     * true moves on to updateTeacherPhoto. Every other path closes the dialog with a failure
     * toast.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                // getString throws JSONException when the key is missing, which the first catch
                // below handles.
                String status = jsonObject.getString("ResponseStatus");
                if (status.equals("1")) {
                    String result = jsonObject.getString("Data");
                    // 使用Gson的fromJson方法将json字符串转换成对应的JavaBean对象
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // StringNullAdapter is registered for String fields before Data is parsed.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    UploadJsonDataModel uploadJsonDataModel = gson.fromJson(result, UploadJsonDataModel.class);
                    if (uploadJsonDataModel != null) {
                        if (uploadJsonDataModel.getIsSuccess()) {
                            String updateTeacherPhotoUrl = MoreMethod.updateTeacherPhoto(GlobalVariable.getGlobalVariable().getTeacherId(), uploadHeaderUrl);
                            updateTeacherPhoto(updateTeacherPhotoUrl);
                        } else {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                                ToastUtils.shortToastMessage("上传失败!");
                            }
                        }
                    } else if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                } else {
                    if (uploadDialog != null){
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                }
            } catch (JSONException e) {
                // Reached on malformed JSON or a missing ResponseStatus or Data key.
                e.printStackTrace();
                if (uploadDialog != null){
                    uploadDialog.dismiss();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            } catch (Exception e) {
                // Catches the rest, such as Gson's runtime parse exceptions. The user sees the
                // same failure toast.
                e.printStackTrace();
                if (uploadDialog != null){
                    uploadDialog.dismiss();
                    ToastUtils.shortToastMessage("上传失败!");
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // Transport failure during the file upload. It shows a save-failure message even
            // though the failure came at the upload step.
            if (uploadDialog != null){
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("保存失败!");
            }
        }
    };

    /**
     * Server path of the uploaded header, set in getImageToView before the upload starts. It stays
     * empty until the first upload.
     */
    String uploadHeaderUrl = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 授权后回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case FLAG_PHOTO:
                if (map != null) map.clear();
                else map = new HashMap<>();
                // Picker opens only when both storage permissions are in this granted list; camera
                // is not required. Example: perms [WRITE, READ] opens it, while perms [CAMERA]
                // alone does not.
                if (perms.size() > 0) for (String a : perms) map.put(a, true);
                if (map.size() > 0 && map.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && map.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    selectPhoto();
                }
                break;
        }
    }

    /**
     * 权限拒绝后处理
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The loop stops at the first denied permission that is storage or camera, so list order
        // chooses the message. Example: denied [CAMERA, WRITE] gives the camera message. An
        // unmatched or empty list shows no dialog.
        String strMessage = "";
        switch (requestCode) {
            case FLAG_PHOTO:
                if (perms.size() > 0) {
                    for (String str : perms) {
                        if (str.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || str.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            strMessage = getString(R.string.go_storage_location_rationale);
                            break;
                        } else if (str.equals(Manifest.permission.CAMERA)) {
                            strMessage = getString(R.string.go_please_permissions_camera);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(strMessage)) {
                        // Cancel does nothing. "去设置" opens this app's system details page, built
                        // from a package: Uri, so the user can grant the permission by hand.
                        new MyAlertDialog().showAlertDialog(getContext(), "提示：", strMessage, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getContext() != null) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getContext().getPackageName(), null)));
                                }
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    @Override
    public void getTeacherInfo(TeacherInfoModel model) {
        // A null model leaves the header unchanged. Otherwise it replaces the cached profile that
        // the edit screen and photo update use.
        if (model != null) {
            teacherInfoModel = model;
            String headPhotoUrl = model.getHeadPhoto();
            //加载头像
            ImageLoaderEngine.getInstance().displayCircularImage(headPhotoUrl,mImgTeacherHeader);
            String name = model.getTeacherName();
            mTvTeacherName.setText(TextUtils.isEmpty(name)?"":name);

            String sex = model.getSex();
            if (!TextUtils.isEmpty(sex)){
                // "男" selects the man icon and any other non-empty value selects the woman icon.
                // An empty value keeps whatever icon was set before.
                mImgTeacherSex.setImageResource(sex.equals("男")?R.drawable.icon_man:R.drawable.icon_woman);
            }
            // The intro line is cleared before the appends, so repeated loads from refresh or
            // events rebuild it instead of adding to it.
            mTvTeacherIntro.setText("");
            String phone = model.getPhoneNumber();

            mTvTeacherIntro.append(TextUtils.isEmpty(phone)?"":phone);

            String className = model.getClassName();
            // The intro is built from pieces joined by "  |  ". Example: phone P, class C and
            // position T give "P  |  C  |  T". With no class, a single space goes in and the
            // department name is added instead, as in "P   |  D  |  T".
            mTvTeacherIntro.append(TextUtils.isEmpty(className)?" ":"  |  "+className);

            if (TextUtils.isEmpty(className)){
                DicModel department =  model.getDepartment();
                if (department != null){
                    String nameString = department.getDisplayName();
                    nameString = TextUtils.isEmpty(nameString)?"":"  |  "+nameString;
                    mTvTeacherIntro.append(nameString);
                }
            }

            DicModel classPosition = model.getClassPosition();
            String classPositionStr = "";
            if (classPosition != null){
                classPositionStr = classPosition.getDisplayName();
            }
            // An empty or absent class position adds nothing, so the line ends with the last
            // non-empty piece.
            mTvTeacherIntro.append(TextUtils.isEmpty(classPositionStr)?"":"  |  "+classPositionStr);
        }
    }

    @Override
    public void postUpdateTeacherInfo(boolean isSuccess) {

    }



    @Override
    public void getInfoOption(InfoOptionModel infoOptionModel) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String error) {

    }
}
