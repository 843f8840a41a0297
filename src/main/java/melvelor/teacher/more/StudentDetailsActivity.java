/*
 * Shows one student's profile (name, formatted birthday with the class name, avatar and sex icon)
 * above a three-tab pager of family, duty and works fragments, and lets the teacher open the edit
 * screen or replace the avatar. The student arrives either as a parcelable model in the intent or
 * as an id that is fetched from the server before the header and tabs are filled. Pull-to-refresh
 * and later edits travel through EventBus: a refresh posts an event tagged with the selected tab,
 * and incoming events either stop the spinner or patch the shared studentModel and redraw the
 * header. Replacing the avatar runs a permission check, the image picker, a mobile-data prompt, a
 * file upload, and then a server call that stores the uploaded path for the student. One progress
 * dialog stays open across the upload and that final call.
 */
package melvelor.teacher.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.EduViewPager;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SwipeRefreshLayoutCompat;
import melvelor.teacher.common.SystemCamera;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.E_UpdateInfo_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.model.UpdateStudentModel;
import melvelor.teacher.teachermanage.adapter.ActivityFragmentPagerAdapter;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class StudentDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mTvStudentName;
    private ImageView mImgStudentSex;
    private TextView mTvStudentClassAge;
    private ImageViewFillet imgHeader;
    private TabLayout mTabbar;
    private ImageView imgReturn;
    private AppBarLayout mAppbar;
    private EduViewPager mViewpager;
    private SwipeRefreshLayoutCompat mSwipeRefresh;
    private TextView textView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ActivityFragmentPagerAdapter mFragmentPagerAdapter;
    private SystemBarTintManager tintManager;
    private Toolbar mToolbar;


    private RelativeLayout mReReturn;
    private TextView mTxtTitle;
    private LinearLayout mLlEdit;

    /**
     * Extra keys. STUDENT_MODEL carries a parcelable StudentListModel, STUDENT_ID carries an id to
     * fetch, and SELECT_LIMIT_CLASS_ID carries an optional class id for that fetch. STUDENT_MODEL
     * is also the key used when the edit screen is launched.
     */
    public static final String STUDENT_MODEL = "student_model";
    public static final String STUDENT_ID = "student_id";
    public static final String SELECT_LIMIT_CLASS_ID = "SELECT_LIMIT_CLASS_ID";

    /**
     * The student shown by the header and handed to the tabs. A successful fetch replaces it, and
     * edit events patch it in place.
     */
    private StudentListModel studentModel;
    private String studentId;
    private String classId;
    String name;

    //按比例计算渐变颜色
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB of color and scales only its alpha, then swaps the header content by a
        // threshold. With color 0xFFFFFFFF and fraction 0.5, alpha is (int)(255*0.5)=127, which is
        // above 10, so the student name shows as the title and the edit button hides. Fraction
        // 0.03 gives 7, so the title hides and the edit button returns. While studentModel is
        // null, the above-10 branch leaves both views as they are.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        if (alpha > 10) {
            if (null != studentModel) {
                mTxtTitle.setVisibility(View.VISIBLE);
                mTxtTitle.setText(studentModel.getStudentName());
                mLlEdit.setVisibility(View.GONE);
            }
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mLlEdit.setVisibility(View.VISIBLE);
        }
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Restyles the toolbar by app bar state. Swipe refresh is enabled only while the bar is fully
     * expanded, so a pull inside a collapsed or scrolling header starts no refresh. IDLE shares
     * the collapsed styling: white toolbar, dark title and dark return icon. EXPANDED uses a
     * transparent toolbar with white text.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            switch (state) {
                case EXPANDED:
                    mSwipeRefresh.setEnabled(true);
                    mToolbar.setBackgroundColor(0);
                    mTxtTitle.setTextColor(0xffffffff);
                    imgReturn.setImageResource(R.drawable.icon_return);
                    textView.setTextColor(0xffffffff);
                    break;
                case IDLE:
                case COLLAPSED:
                    textView.setTextColor(Color.parseColor("#222222"));
                    mSwipeRefresh.setEnabled(false);
                    mToolbar.setBackgroundColor(0xffffffff);
                    imgReturn.setImageResource(R.drawable.m_icon_black_return);
                    mTxtTitle.setTextColor(0xff000000);
                    break;
            }
        }
    };

    // 学员详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before initData, so events posted once loading begins are received.
        // onDestroy unregisters to match; EventBus keeps a subscriber registered until it is
        // unregistered.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);// EventBus 注册
        setContentView(R.layout.activity_student_details);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// EventBus 注销
    }

    /**
     * Binds the layout views and builds the edit label in code as a centered 16sp TextView inside
     * mLlEdit. The click listener sits on the container, not on the label. The app bar listener is
     * attached last, after every view it restyles has been assigned.
     */
    private void initView() {
        mTvStudentName = (TextView) findViewById(R.id.tv_student_name);
        mImgStudentSex = (ImageView) findViewById(R.id.img_student_sex);
        mTvStudentClassAge = (TextView) findViewById(R.id.tv_student_class_age);
        mTabbar = (TabLayout) findViewById(R.id.tabbar);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        imgReturn = (ImageView) findViewById(R.id.img_return);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mViewpager = (EduViewPager) findViewById(R.id.viewpager);
        mSwipeRefresh = (SwipeRefreshLayoutCompat) findViewById(R.id.swipe_refresh);
        imgHeader = (ImageViewFillet) findViewById(R.id.img_student_header);
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mLlEdit = (LinearLayout) findViewById(R.id.ll_Edit);
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);

        imgHeader.setOnClickListener(this);

        textView = new TextView(this);
        textView.setText("编辑");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        mLlEdit.addView(textView);
        mLlEdit.setOnClickListener(this);
        mLlEdit.setGravity(Gravity.CENTER);

        mReReturn.setOnClickListener(this);
        mTabbar.setOnClickListener(this);

        mAppbar.addOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    private SystemCamera systemCamera;

    /**
     * Sets up the refresh spinner with a pull distance of 80 and an end offset of 200, then reads
     * the intent extras. With no extras at all, nothing is loaded, and the header and tabs stay
     * empty.
     */
    private void initData() {
        systemCamera = new SystemCamera(this);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#24cfd6"));
        mSwipeRefresh.setBackgroundColor(0xffffffff);
        mSwipeRefresh.setDistanceToTriggerSync(80);
        mSwipeRefresh.setProgressViewEndTarget(false, 200);
        mSwipeRefresh.setOnRefreshListener(this);

        // 获取数据
        Bundle bundle = getIntent().getExtras();
        // There are two entry modes. A full StudentListModel is displayed at once, while a bare id
        // starts a fetch whose success callback fills the header and builds the tabs.
        if (null != bundle) {
            studentModel = bundle.getParcelable(STUDENT_MODEL);
            studentId = bundle.getString(STUDENT_ID, "");
            classId = bundle.getString(SELECT_LIMIT_CLASS_ID, "");
            // When a model is passed, the active class id overwrites any SELECT_LIMIT_CLASS_ID
            // extra, so the works tab gets the current class. In the fetch branch the field keeps
            // the passed value, possibly empty, and the works tab receives that value. The request
            // itself falls back to the active class when the passed id is empty.
            if (null != studentModel) {
                // 使用当前班级ID
                classId = GlobalVariable.getGlobalVariable().getActiveClassId();
                // 赋值学生属性
                setDisplayStudent();
                // 初始化Tab Item项
                initTab(true);
            } else {
                // 优先使用传过来的班级ID，没有则使用当前班级ID
                String mClassId = TextUtils.isEmpty(classId) ? GlobalVariable.getGlobalVariable().getActiveClassId() : classId;
                // 获取学员信息
                getStudentInfoById(StudentListMethod.getStudentInfoById(mClassId, studentId), false);
            }
        }
    }

    /**
     * 学生详情基本信息
     */
    private void setDisplayStudent() {
        // Redraws the header from studentModel. It runs on first display, after each fetch and
        // after each edit event, hence the null check. The class name comes from global state
        // rather than from the student, and is appended to the formatted birthday after two
        // spaces.
        if (null != studentModel) {
            mTvStudentName.setText(studentModel.getStudentName());

            String className = GlobalVariable.getGlobalVariable().getClassName();
            mTvStudentClassAge.setText(studentModel.getBirthdayFormat() + "  " + className);
            ImageLoaderEngine.getInstance().displayCircularImage(studentModel.getStudentHeader(), imgHeader);
            // A null sex or a value other than the two handled ones keeps whatever icon was shown
            // before.
            if ("男".equals(studentModel.getSex())) {
                mImgStudentSex.setImageResource(R.drawable.icon_boy);
            } else if ("女".equals(studentModel.getSex())) {
                mImgStudentSex.setImageResource(R.drawable.icon_girl);
            }
        }
    }

    //==============================================Fragment 数据
    /**
     * 初始化TabBar
     */
    private void initTab(boolean isInit) {

        // Adds the family, duty and works fragments in that order. The title assignments below
        // address tabs 0 to 2 by position, so they rely on all three having been added.
        ArrayList<Fragment> tabList = new ArrayList<>();

        if (null != studentModel) {
            tabList.add(StudentFamilyFragment.newInstance(studentModel.getStudentId()));
            tabList.add(StudentDutyFragment.newInstance(studentModel.getStudentId()));
            tabList.add(StudentWorksFragment.newInstance(studentModel.getStudentId(), classId));
        }

        // With isInit true the adapter is replaced outright; with false, fragments are appended to
        // an adapter that must already exist. Every call in this class passes true.
        if (isInit) {
            mFragmentPagerAdapter = new ActivityFragmentPagerAdapter(getSupportFragmentManager(), tabList);
            mViewpager.setAdapter(mFragmentPagerAdapter);
        } else {
            mFragmentPagerAdapter.addFragment(tabList);
        }

        // Keeps one page on each side of the current tab alive. setupWithViewPager rebuilds the
        // tabs from the adapter, which is why the titles are set only after it.
        mViewpager.setOffscreenPageLimit(1);
        mTabbar.setupWithViewPager(mViewpager);

        mTabbar.getTabAt(0).setText("家庭成员");
        mTabbar.getTabAt(1).setText("出勤值日");
        mTabbar.getTabAt(2).setText("作品集");
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh() {
        // Reloads nothing itself. It posts a 下拉刷新 event carrying the selected tab index, and the
        // spinner keeps running until a 关闭下拉刷新 event arrives in onEventMainThread.
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Eventbus_Type.下拉刷新.ordinal());
        eventBusModel.setPosition(mTabbar.getSelectedTabPosition());
        EventBus.getDefault().post(eventBusModel);
    }

    private void colseRefresh() {
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * EventBus
     *
     * @param eventBusModel
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Event types are matched by enum ordinal. For 修改学生信息, the model is patched in place from
        // the update content: name or sex in the first chain, the student number in a separate
        // check. The header is then redrawn. studentModel is dereferenced without a check, so this
        // branch assumes the student has already been loaded.
        if (eventBusModel.getType() == E_Eventbus_Type.关闭下拉刷新.ordinal()) {
            colseRefresh();
        }
        if (eventBusModel.getType() == E_Eventbus_Type.修改学生信息.ordinal()) {
            UpdateStudentModel updateStudentModel = eventBusModel.getUpdateStudentModel();

            if (updateStudentModel.getUpdateType() == E_UpdateInfo_Type.姓名.ordinal()) {
                studentModel.setStudentName(updateStudentModel.getUpdateContent());
            } else if (updateStudentModel.getUpdateType() == E_UpdateInfo_Type.性别.ordinal()) {
                studentModel.setSex(updateStudentModel.getUpdateContent());
            }
            if (updateStudentModel.getUpdateType() == E_UpdateInfo_Type.学号.ordinal()) {
                studentModel.setStudentNo(updateStudentModel.getUpdateContent());
            }

            setDisplayStudent();

            // A birthday change is not applied locally. Instead the student is refetched from the
            // active class with isBirthday true, which redraws the header, including the formatted
            // birthday, without rebuilding the tabs.
            if (updateStudentModel.getUpdateType() == E_UpdateInfo_Type.出生日期.ordinal()) {
                getStudentInfoById(StudentListMethod.getStudentInfoById(GlobalVariable.getGlobalVariable().getActiveClassId(), studentModel.getStudentId()), true);
            }
        }
    }

    /**
     * The tab bar is registered as well but falls to default and does nothing. Edit passes the
     * current studentModel under STUDENT_MODEL with FLAG_ACTIVITY_SINGLE_TOP, and a tap on the
     * avatar starts the avatar flow.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.re_return:// 返回
                finish();
                break;
            case R.id.ll_Edit:// 编辑
                intent = new Intent(StudentDetailsActivity.this, EditStudentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(STUDENT_MODEL, studentModel);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.img_student_header:
                showFaceDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Only non-cancelled results are handled, and only request code 0, the code selectPhoto gives
     * the picker. The first FileModel in the SEL_FILE_MODEL list becomes cutImgUri, and the flow
     * continues through the network check. An empty or missing list leaves the previous uri
     * untouched and uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_CANCELED:
                break;
            default:
                switch (requestCode) {
                    case 0:
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            List<FileModel> listModel = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                            if (null != listModel && listModel.size() > 0) {
                                cutImgUri = Uri.parse(listModel.get(0).getFilePath());
                                judgmentOrSetNetwork();
                            }
                        }
                        break;
                }


        }

    }

    /**
     * Set once the user turns off wifi-only upload from the first prompt. After that, the second
     * prompt is skipped for the rest of this activity's life.
     */
    boolean isSet = false;

    /**
     * Decides whether to ask before uploading, from the global connection flags. Wifi-only on, no
     * wifi and mobile up gives the switch-off prompt; its confirm persists the change and uploads.
     * Wifi-only off, no wifi, mobile up and isSet false gives a continue prompt. Any other
     * combination, including no connection at all, goes straight to getImageToView, whose own
     * connectivity check then reports the failure. Cancel on either prompt does nothing and leaves
     * cutImgUri set.
     */
    private void judgmentOrSetNetwork() {

        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {//设置仅在WIFI下上传

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用会在设置内把“仅WIFI下上传”开关关闭!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isSet = true;//用一次就不再提醒
                            BaseApplication.S_IsJustWifi = false;
                            // The preference file name is read from a string resource. Under the
                            // key wifiupload, the new false value is stored, so the setting
                            // persists beyond this activity.
                            String name = getResources().getString(R.string.Shared_preferences_login_info);
                            SPUtils.put(StudentDetailsActivity.this, name, "wifiupload", BaseApplication.S_IsJustWifi);

                            getImageToView();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

        } else if (!BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection && !isSet) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            getImageToView();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            getImageToView();
        }
    }

    /**
     * Path of the picked and cropped image, set by onActivityResult and read by getImageToView.
     */
    private Uri cutImgUri;

    /**
     * Created lazily and reused across uploads. It stays open from the start of an upload until
     * the upload fails or updateStudentPhoto finishes.
     */
    ProgressDialog uploadDialog;

    private void closeDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Starts the avatar upload for cutImgUri. The server name is a fresh random UUID plus the
     * local extension; if getExtensionFile returns jpg, the file becomes <uuid>.jpg under
     * /ChildPlat/StudentHeader/, so every upload gets a new path. That relative path is kept in
     * uploadHeaderUrl because the photo-update request in callBack needs it.
     */
    private void getImageToView() {
        if (cutImgUri == null) return;

        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(StudentDetailsActivity.this);
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();

        UploadFileModel model = new UploadFileModel(cutImgUri.getPath());

        model.setServerId(UUID.randomUUID().toString());
        model.setServerName(model.getServerId() + "." + model.getExtensionFile());

        model.setServerSavePath("/ChildPlat/StudentHeader/" + model.getServerName());
        model.setUploadUrl(FileUploadMethod.UploadFile(model.getServerSavePath(), 0));

        uploadHeaderUrl = model.getServerSavePath();

        // The local bitmap is shown right after the upload starts, before any result, so the
        // header shows the new picture whatever the outcome. When offline, the dialog is dismissed
        // and a toast is shown without uploading.
        if (NetConnectUtils.isConnected(this)) {
            xUtilsUpload xutilsUpload = new xUtilsUpload(model, callBack);
            xutilsUpload.xUtilsUploadFile();

            Bitmap bm = BitmapFactory.decodeFile(cutImgUri.getPath());
            imgHeader.setImageBitmap(bm);
        } else {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }
    }

    String uploadHeaderUrl = "";

    /**
     * Upload callback; start and progress are only logged. Success here does not finish the
     * change: it starts updateStudentPhoto, which closes the dialog.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onStart() {
            Log.d("UpdateHeader", "onStart");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.d("UpdateHeader", "onLoading  total:" + total + " current:" + current + "  isUploading:" + isUploading);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The Data field is parsed with Gson, with StringNullAdapter registered for String
            // fields, before ResponseStatus is checked. Only ResponseStatus "1" with
            // getIsSuccess() true moves on. Every other outcome, including a missing field or
            // malformed JSON caught below, closes the dialog and toasts a failure.
            try {
                JSONObject obj = new JSONObject(responseInfo.result);
                String dataStr = obj.getString("Data");

                GsonBuilder gsonb = new GsonBuilder();
                gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                Gson gson = gsonb.create();

                UploadJsonDataModel jsonModel = gson.fromJson(dataStr, UploadJsonDataModel.class);

                if (obj.getString("ResponseStatus").equals("1")) {
                    if (jsonModel != null && jsonModel.getIsSuccess()) {
                        updateStudentPhoto(StudentListMethod.updateStudentPhoto(studentModel.getStudentId(), uploadHeaderUrl));
                    } else {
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

        // A transport failure only logs and closes the dialog; unlike the other failure paths, it
        // shows no toast.
        @Override
        public void onFailure(HttpException e, String msg) {
            Log.d("UpdateHeader", "onFailure  msg:" + msg);
            closeDialog();
        }
    };

    //============================================Header image


    String imgSavePath;

    /**
     * Chooses the avatar source. FLAG_PHOTO leads to takePhoto and needs storage and camera
     * permissions; FLAG_CAMERA leads to selectPhoto and needs storage permissions only.
     * showFaceDialog sets it to 1, FLAG_CAMERA, before each request.
     */
    private int mType;

    /**
     * Values compared against mType; 0 is also mType's default.
     */
    private static final int FLAG_PHOTO = 0;
    private static final int FLAG_CAMERA = 1;

    private String[] items = new String[]{"选择本地图片", "拍照"};

    //头像
    private void showFaceDialog() {
        // Requires external storage before anything else. From Android 6.0 on, the permission
        // check may hold back the picker until the user answers the system dialog. Earlier
        // versions grant permissions at install, so the picker opens directly.
        if (!BaseApplication.hasSdcard()) {
            ToastUtils.shortToastMessage("未检测到SDCard，暂时不能更换头像！");
            return;
        }

        mType = 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            postPermissions();
        else selectPhoto();
    }

    /**
     * Opens the picker for one image cropped to a 1:1 square at 800 by 800. Request code 0 is what
     * onActivityResult matches.
     */
    private void selectPhoto() {
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(1)//选择图片
                .setSelFileNum(1)
                .setImgCutX(1.0f)
                .setImgCutY(1.0f)
                .setOutImgHeight(800)
                .setOutImgWidth(800)
                .setSelSingleCut(true)
                .setRequestCode(0).build().startActivityForResult();
    }

    /**
     * Recreates the camera helper if needed and records in imgSavePath where the photo will be
     * saved.
     */
    private void takePhoto() {
        if (systemCamera == null)
            systemCamera = new SystemCamera(this);
        systemCamera.takePhoto(1);

        imgSavePath = systemCamera.getImgSavePath();

    }


    /**
     * Second step of the avatar change: a POST to the url StudentListMethod built from the student
     * id and the uploaded path. Status 1 toasts success and posts 修改头像成功 for other subscribers. On
     * any outcome, failure included, the progress dialog opened in getImageToView is closed here.
     */
    private void updateStudentPhoto(String url) {
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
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
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    ToastUtils.shortToastMessage("保存成功");

                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.setType(E_Eventbus_Type.修改头像成功.ordinal());
                    EventBus.getDefault().post(eventBusModel);
                } else {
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

    /**
     * 根据学生ID 获取学生详细信息
     *
     * @param url
     */
    private void getStudentInfoById(String url, final boolean isBirthday) {
        // Loads one student from the request url. On status 1, the Data payload is parsed into a
        // new StudentListModel that replaces the field; the local name shadows the field, hence
        // the qualified assignment. The header is then redrawn and, unless isBirthday, the tabs
        // are rebuilt with a fresh adapter. A status other than 1 changes and shows nothing, and a
        // transport failure shows the generic error toast.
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
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {

                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    StudentListModel studentModel = gson.fromJson(httpResultModel.getData(),
                            new TypeToken<StudentListModel>() {
                            }.getType());
                    if (null != studentModel) {
                        StudentDetailsActivity.this.studentModel = studentModel;
                        setDisplayStudent();
                        if (!isBirthday)
                            initTab(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Checks the permission set for the source chosen by mType, and runs that source when every
     * permission is held. Otherwise it requests the full set with request code 0. The rationale
     * text is the storage text when either storage permission is missing, and the camera text
     * otherwise. The answer returns through onRequestPermissionsResult.
     */
    private void postPermissions() {

        String[] mData = null;
        if (mType == FLAG_PHOTO) {
            mData = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        } else if (mType == FLAG_CAMERA) {
            mData = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        }
        // Have permissions, do the thing!
        if (EasyPermissions.hasPermissions(this, mData)) {
            // The mapping is the same as in mType: FLAG_PHOTO opens the camera and FLAG_CAMERA
            // opens the picker.
            if (mType == FLAG_PHOTO)
                takePhoto();
            else if (mType == FLAG_CAMERA)
                selectPhoto();

        } else {
            // Ask for permissions
            if (mType == FLAG_PHOTO) {
                if (!EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, mData);
                } else if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera), 0, mData);
                }

            } else if (mType == FLAG_CAMERA) {
                if (!EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, mData);
                }
            }
        }
    }

    /**
     * Hands the raw grant results to EasyPermissions. It splits them into granted and denied lists
     * and calls onPermissionsGranted and onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Permissions granted in the latest callback, rebuilt on each call to onPermissionsGranted.
     */
    private HashMap<String, Boolean> map = new HashMap<>();

    /**
     * Continues only when every permission for the current mType is in the granted list. For
     * FLAG_CAMERA, a list holding both storage permissions opens the picker. A list holding only
     * READ_EXTERNAL_STORAGE does nothing, and the denied one is reported through
     * onPermissionsDenied.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 0:
                if (null != map) {
                    map.clear();
                } else {
                    map = new HashMap<>();
                }

                if (perms.size() > 0) {
                    for (String s : perms) {
                        map.put(s, true);
                    }
                }

                if (map.size() > 0) {
                    // 拍照权限【拍照】
                    if (mType == FLAG_PHOTO) {
                        if (map.containsKey("android.permission.WRITE_EXTERNAL_STORAGE") && map.containsKey("android.permission.READ_EXTERNAL_STORAGE") && map.containsKey("android.permission.CAMERA")) {
                            takePhoto();
                        }
                    } else if (mType == FLAG_CAMERA) {
                        // 相册权限【选择图片】
                        if (map.containsKey("android.permission.WRITE_EXTERNAL_STORAGE") && map.containsKey("android.permission.READ_EXTERNAL_STORAGE")) {
                            selectPhoto();
                        }
                    }
                }

                break;
        }
    }

    /**
     * Picks one message from the denied list in order; the first storage or camera entry decides.
     * A list that starts with a storage permission therefore shows the storage text even if the
     * camera was also denied. The dialog's cancel does nothing, and its second button opens this
     * app's system details page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 0:
                if (perms.size() > 0) {
                    String name = "";
                    for (String s : perms) {
                        if (s.equals("android.permission.WRITE_EXTERNAL_STORAGE") || s.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                            name = getString(R.string.go_storage_location_rationale);
                            break;
                        } else if (s.equals("android.permission.CAMERA")) {
                            name = getString(R.string.go_please_permissions_camera);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(name)) {
                        new MyAlertDialog().showAlertDialog(this, "提示：", name, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转到设置
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                            }
                        }).show();
                    }
                }
                break;
        }
    }
}
