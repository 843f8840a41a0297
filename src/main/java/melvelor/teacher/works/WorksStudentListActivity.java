/*
 * Shows one work book to a teacher: a header with cover, name, type, date, intro and participant
 * count, then a three-column grid of per-student files. The grid is filled from a server request
 * keyed by the book id taken from the launching intent. The parsed WorkbookInfoModel is kept in
 * both mInfoModel and mWorkbookInfoModel as the same object, and its file list feeds the adapter
 * and mWorkbookInfoModels. Adding a file for a student goes through an action sheet, then a
 * runtime permission check keyed by mType, then the camera or a local picker whose result goes to
 * AddWorksActivity with the remembered studentId. Upload progress from the HttpUploadManage
 * singleton and EventBus events becomes mHandler messages that update the adapter. Deleting the
 * book requires typing a random four-digit code.
 */
package melvelor.teacher.works;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.UploadFileModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.phonelocal.camera.CameraActivity;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.BatchUploadFileModel;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.works.adapter.WorksStudentRecyclerviewAdapter;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 作品学生列表
 */
public class WorksStudentListActivity extends BaseActivity implements MySetColorActionSheet.ActionSheetListener, WorksStudentRecyclerviewAdapter.onWorkItemClick, View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key that callers use to pass the work book id; initData reads it with an
     * empty-string default.
     */
    public static final String BOOK_ID = "book_id";     //作品书Id
    /**
     * Text last typed in the delete code field; setKey spreads its first four characters over the
     * boxes t1 to t4.
     */
    private String key = "";
    /**
     * Four random digits, each 0 to 9, made by random for the delete confirmation and compared as
     * their concatenation, so {3,0,7,1} must be typed as "3071".
     */
    private int[] array = new int[4];
    private final int SELECT_IMAGE = 300;
    private final String LOCAL_PHOTO = "显示本地图片";
    /**
     * Payload passed to notifyItemChanged so the adapter can rebind only the progress part of a
     * cell rather than the whole item.
     */
    private final String UPLOAD_PROGRESS = "上传更新";
    /**
     * Bundle keys for messages handed to mHandler; updateProgress writes them and handleMessage
     * reads them back, so both sides must use these same constants.
     */
    private final String STUDENT_ID = "student_id";                 // 学生id
    private final String UPLOAD_LOCAL_PATH = "upload_local_path";   // 上传照片视频本地地址
    private final String UPLOAD_IS_VIDEO = "upload_is_video";       // 是否是视频
    private final String UPLOAD_PIC_VIDEO_PROGRESS = "upload_pic_video_progress";   // 图片视频上传进度
    private final String UPLOAD_INDEX = "upload_index";   // 上传文件索引
    private final String IS_UPLOAD = "is_upload";   // 上传完成

    private XRecyclerView mRecyclerView;
    private WorksStudentRecyclerviewAdapter mAdapter;
    private TextView mTxtBacthEvaluate;                             // 批量评语
    private RelativeLayout rtDialogDel, rtCover, rtInfo;
    private RelativeLayout mRtToolbarTitle;
    private EditText etCode;
    private TextView tvCode, txtTitle;
    private TextView t1, t2, t3, t4, tvDelCancle, tvDelTrue;
    private PopupWindow pop;
    private View vContent;
    private TextView tvShot, tvEdit, tvDel;
    private ImageView imageMore;
    private WorkbookInfoModel mInfoModel;
    private LinearLayout ll_return, ll_Edit;
    private ImageView mImgWorksStudentHeadCover;                    // 作品封面图片
    private TextView mTvWorksStudentBookName;                       // 作品名称
    private TextView mTvWorksStudentType;                           // 作品书类型
    private TextView mTvWorksStudentDate;                           // 作品书上传时间
    private TextView mTvWorksStudentIntroduction;                   // 作品书简介标识：简介
    private TextView mTvWorksStudentIntroductionContent;            // 作品书简介内容
    private TextView mTvWorksStudentNum;                            // 参与孩子数量
    private View mViewLine;                                         // 线段
    private LoadingDilaog pDialog;
    private String bookId;
    private WorkbookInfoModel mWorkbookInfoModel;
    private ArrayList<WorkbookFileModel> mWorkbookInfoModels;
    private String studentId;
    private int mType;                      //0 拍照； 1图片 ；2.视频
    /**
     * Request code for the local image or video picker; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int SEL_LOCAL_FILE_RESULT_TYPE = 107;

    /**
     * Moves upload updates onto the thread that created the activity, since a no-argument Handler
     * binds to the current thread's Looper. what 0 updates one student's progress; 1 swaps a
     * cell's model after an upload and refreshes its progress; 2 redraws every in-flight upload; 3
     * refreshes the progress of the cell whose position is in arg1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //刷新上传进度
                    if (mAdapter != null) {
                        // Fields written by updateProgress; the adapter finds the cell by student
                        // id rather than by position.
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String studentId = bundle.getString(STUDENT_ID);
                            String uploadLocalPath = bundle.getString(UPLOAD_LOCAL_PATH);
                            int uploadProgress = bundle.getInt(UPLOAD_PIC_VIDEO_PROGRESS);
                            boolean isVideo = bundle.getBoolean(UPLOAD_IS_VIDEO);
                            mAdapter.changeProgress(studentId, uploadProgress, uploadLocalPath, isVideo, mHandler);
                        }
                    }
                    break;
                case 1:     //更新成功后刷新上传进度
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        boolean isUpload = bundle.getBoolean(IS_UPLOAD);
                        int index = bundle.getInt(UPLOAD_INDEX);
                        bundle.getInt(UPLOAD_PIC_VIDEO_PROGRESS);
                        // When the upload is not marked finished, the cell's model is replaced
                        // with the local file and the whole item is rebound. The payload notify
                        // that follows runs in both cases, so the progress view is refreshed
                        // either way.
                        if (!isUpload) {
                            String uploadLocalPath = bundle.getString(UPLOAD_LOCAL_PATH);
                            boolean isVideo = bundle.getBoolean(UPLOAD_IS_VIDEO);
                            if (mAdapter != null) {
                                mAdapter.changeModel(index, uploadLocalPath, isVideo, mHandler);
                            }
                            // 更新UI
                            mRecyclerView.notifyItemChanged(index);
                        }
                        mRecyclerView.notifyItemChanged(index,UPLOAD_PROGRESS);
                        Log.d("uploadprg", "index==" + index + "--progress==");
                    }
                    break;
                case 2:     // 显示正在上传
                    showUploadWork();
                    break;
                case 3:
                    //刷新上传进度
                    int uploadIndex = msg.arg1;
                    // arg1 carries the adapter position; the payload form avoids a full rebind of
                    // the cell.
                    mRecyclerView.notifyItemChanged(uploadIndex,UPLOAD_PROGRESS);
                    break;
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The event handlers call getData and post to
        // mHandler, both of which rely on views and the adapter built below.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_works_student_list);
        // initView must run first, because initData attaches listeners to views it looks up, such
        // as tvDelTrue, etCode and rtDialogDel.
        initView();
        initData();
    }


    private void initView() {
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        ll_Edit = (LinearLayout) findViewById(R.id.ll_Edit);
        // The edit icon is built in code and added to the toolbar slot ll_Edit. The slot stays
        // hidden until setWorkBookInfo sees isManage equal to 1.
        imageMore = new ImageView(WorksStudentListActivity.this);
        imageMore.setImageResource(R.drawable.icon_black_edit);
        imageMore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_Edit.addView(imageMore);
        ll_Edit.setGravity(Gravity.CENTER);
        //默认为“编辑”图标
        ll_Edit.setVisibility(View.GONE);
        ll_return.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.VISIBLE);
        mRecyclerView = (XRecyclerView) this.findViewById(R.id.wroks_student_list_recyclerview);
        rtDialogDel = (RelativeLayout) this.findViewById(R.id.works_name_dialog_del);
        tvCode = (TextView) this.findViewById(R.id.tv_works_dialog_del_verification_code);
        t1 = (TextView) this.findViewById(R.id.t1);
        t2 = (TextView) this.findViewById(R.id.t2);
        t3 = (TextView) this.findViewById(R.id.t3);
        t4 = (TextView) this.findViewById(R.id.t4);
        etCode = (EditText) this.findViewById(R.id.et_works_dialog_del_name);
        tvDelCancle = (TextView) this.findViewById(R.id.tv_works_cancle_del);
        tvDelTrue = (TextView) this.findViewById(R.id.tv_works_true_del);

        // The popup menu of shoot, edit and delete is inflated once and reused on every open; its
        // items share mListener.
        vContent = View.inflate(this, R.layout.activity_edit_works_popwindow, null);
        tvShot = (TextView) vContent.findViewById(R.id.txt_works_shot);
        tvEdit = (TextView) vContent.findViewById(R.id.txt_works_edit);
        tvDel = (TextView) vContent.findViewById(R.id.txt_works_delete);
        mRtToolbarTitle = (RelativeLayout) findViewById(R.id.rt_works_toolbar_title);

        tvShot.setOnClickListener(mListener);
        tvEdit.setOnClickListener(mListener);
        tvDel.setOnClickListener(mListener);
        int screenWidth = ScreenUtils.getScreenWidth(WorksStudentListActivity.this);
        // The popup is a third of the screen wide (for example 360 px on a 1080 px screen), and
        // its height wraps its content.
        pop = setPopWindow(vContent, (screenWidth / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_Edit.setOnClickListener(mListener);
    }

    /**
     * 初始化popwindow
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    private PopupWindow setPopWindow(View view, int width, int height) {
        // The popup is focusable so it takes key and touch focus while shown. A non-null
        // background drawable lets PopupWindow close it on outside touches and on back.
        PopupWindow pop = new PopupWindow(view, width, height);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        return pop;
    }

    private void initData() {

        // Created fresh with each activity. This list holds every file from the last response and
        // is what the camera screen receives.
        mWorkbookInfoModels = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, bookId stays null and is still used to build the request URL in
            // getData.
            bookId = bundle.getString(BOOK_ID, "");
        }

        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // Returning true makes the animator reuse the same ViewHolder for change animations.
        // Payload-only progress updates then redraw in place instead of cross-fading to a new
        // holder.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(defaultItemAnimator);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The header is inflated against the content view only for its layout params and is not
        // attached there; XRecyclerView shows it above the grid once addHeaderView is called.
        View head = LayoutInflater.from(this).inflate(R.layout.works_student_list_head, (ViewGroup) findViewById(android.R.id.content), false);
        // 初始化头部控件
        mTxtBacthEvaluate = (TextView) head.findViewById(R.id.txt_batch_evaluate);
        mTxtBacthEvaluate.setOnClickListener(this);
        mImgWorksStudentHeadCover = (ImageView) head.findViewById(R.id.img_works_student_head_cover);
        mTvWorksStudentBookName = (TextView) head.findViewById(R.id.img_works_student_book_name);
        mTvWorksStudentType = (TextView) head.findViewById(R.id.img_works_student_type);
        mTvWorksStudentDate = (TextView) head.findViewById(R.id.img_works_student_date);
        mTvWorksStudentIntroduction = (TextView) head.findViewById(R.id.img_works_student_introduction);
        mTvWorksStudentIntroductionContent = (TextView) head.findViewById(R.id.img_works_student_introduction_content);
        mTvWorksStudentNum = (TextView) head.findViewById(R.id.tv_works_student_num);
        mViewLine = head.findViewById(R.id.view_works_line);
        rtCover = (RelativeLayout) head.findViewById(R.id.rt_works_student_list_cover);
        rtInfo = (RelativeLayout) head.findViewById(R.id.rt_student_works_info);
        mRecyclerView.addHeaderView(head);
        // Only pull-to-refresh is enabled. getData fetches the whole book in one request, so
        // onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new WorksStudentRecyclerviewAdapter(this);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                getData();

            }

            @Override
            public void onLoadMore() {

            }
        });

        tvDelTrue.setOnClickListener(mListener);
        tvDelCancle.setOnClickListener(mListener);
        rtDialogDel.setOnClickListener(mListener);
        etCode.addTextChangedListener(tw);
        // The loading dialog is shown right after the asynchronous request is sent, and both
        // response paths of GetWorkBookInfo close it.
        getData();
        showDialog();
        rtCover.setOnClickListener(mListener);
        rtInfo.setOnClickListener(mListener);
        // 上传回调
        HttpUploadManage.getInstance(this).setUpdateListener(new HttpUploadManage.IUpdateUI() {
            @Override
            public void updateUi(String Key, UploadFileModel uploadFileModel) {
                updateProgress(Key);

            }
        });
        // 显示正在上传
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 显示正在上传的作品
     */
    private void showUploadWork() {
        for (Map.Entry<String, BatchUploadFileModel> map : HttpUploadManage.getInstance(this).uploadList.entrySet()) {
            BatchUploadFileModel value = map.getValue();
            if (value.getResourcesType() == UploadResourcesType.作品集) {
                UploadFileModel currentUploadFileModel = value.getCurrentUploadFileModel();
                if (mAdapter != null) {
                    String path = "file://" + currentUploadFileModel.getPath() ;
                    String student_id = currentUploadFileModel.getStudentId();
                    mAdapter.changeShowModel(student_id, path, currentUploadFileModel.isVideo(), mHandler);

                }
            }
        }
        // A single full refresh after all cells are updated, instead of one per batch.
        mAdapter.notifyDataSetChanged();
    }

    private void updateProgress(String Key) {
        // Key names a batch in the manager's upload list. If the batch has already been removed,
        // nothing is posted.
        BatchUploadFileModel batchUploadFileModel = HttpUploadManage.getInstance(this).uploadList.get(Key);
        if (batchUploadFileModel != null) {
            UploadFileModel currentUploadFileModel = batchUploadFileModel.getCurrentUploadFileModel();
            // Percent done of the current file: 512 of 2048 bytes gives 51200 / 2048 = 25. The
            // 100L keeps the product in long arithmetic, so large byte counts are not wrapped to
            // an int before dividing, and integer division rounds down.
            int uploadprg = (int) (currentUploadFileModel.getProgressLength() * 100L / currentUploadFileModel.length());
            Log.d("uploadProgress", "getProgressLength==" + currentUploadFileModel.getProgressLength() + "-------length==" + currentUploadFileModel.length() + "----progress==" + uploadprg);
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString(STUDENT_ID, currentUploadFileModel.getStudentId());             // 学生id
            bundle.putString(UPLOAD_LOCAL_PATH, "file://" + currentUploadFileModel.getPath());         // 设置本地地址
            bundle.putBoolean(UPLOAD_IS_VIDEO, currentUploadFileModel.isVideo());           // 是否是视频
            bundle.putInt(UPLOAD_PIC_VIDEO_PROGRESS, uploadprg);          // 进度
            message.setData(bundle);
            // Posted instead of calling the adapter directly, so the view update runs on
            // mHandler's thread whichever thread the upload callback uses.
            mHandler.sendMessage(message);
        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Requests the book together with the current teacher's id; GetWorkBookInfo replaces the
        // header and grid with the result.
        String url = WorkBookMethod.getWorkBookInfo(bookId, GlobalVariable.getGlobalVariable().getTeacherId());
        GetWorkBookInfo(url);
    }

    /**
     * 设置验证码显示
     */
    void setKey() {
        // Called after every edit of etCode, so the four boxes always mirror the field's current
        // text.
        String string = key;
        //将key转为char数组
        char[] chars = string.toCharArray();
        //重置
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");
        //设置数据
        for (int i = 0; i < chars.length; i++) {
            // Only indices 0 to 3 map to a box, so typing "12345" shows 1, 2, 3 and 4, and the
            // fifth character is not displayed.
            if (i == 0) {
                t1.setText(String.valueOf(chars[0]));
            } else if (i == 1) {
                t2.setText(String.valueOf(chars[1]));
            } else if (i == 2) {
                t3.setText(String.valueOf(chars[2]));
            } else if (i == 3) {
                t4.setText(String.valueOf(chars[3]));
            }
        }
    }

    /**
     * 验证权限
     */
    private void permissionCamera(String student_id) {
        // studentId is stored because postPermissions takes no argument and must pass it to shot
        // after the permission grant.
        this.studentId = student_id;
        mType = 0;
        // Runtime permissions exist from API 23; below that, shot runs directly.
        if (Build.VERSION.SDK_INT >= 23) {      // 判断android版本是否》=6.0
            postPermissions();
        } else {
            shot(student_id);
        }
    }

    /**
     * 获取随机数，并显示
     */
    private void random() {
        // Called each time the delete dialog opens, so every attempt gets a fresh code. The code
        // is shown in tvCode and checked in the tv_works_true_del branch.
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            array[i] = random.nextInt(10);
        }
        //显示
        tvCode.setText("请输入验证码" + array[0] + "" + array[1] + "" + array[2] + "" + array[3]);
    }


    /**
     * Watches etCode so each change is copied into key and redrawn by setKey; the other two
     * callbacks have nothing to do.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //获取输入的验证码
            key = s.toString();
            //设置验证码显示的控件
            setKey();
        }
    };

    /**
     * 监听
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener for the popup items, the delete dialog buttons, the header cover and
            // info areas, and the toolbar edit slot; it branches on the view id.
            switch (v.getId()) {
                //点击跳转到拍照界面
                case R.id.txt_works_shot:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // Shooting from this menu passes an empty student id, unlike addWorkItemClick,
                    // which keeps the tapped item's student.
                    permissionCamera("");
                    break;
                //点击跳转到编辑作品界面
                case R.id.txt_works_edit:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // Opens CreateWorksActivity with works_type 1 and the current model.
                    // mInfoModel is still null if no load has succeeded yet.
                    Intent in = new Intent(WorksStudentListActivity.this, CreateWorksActivity.class);
                    in.putExtra("works_type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("works_cover_model", mInfoModel);
                    in.putExtras(bundle);
                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(in);
                    break;
                //点击删除
                case R.id.txt_works_delete:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // The delete dialog is reset before it opens: the boxes and the field are
                    // cleared, then random makes a new code.
                    t1.setText("");
                    t2.setText("");
                    t3.setText("");
                    t4.setText("");
                    etCode.setText("");
                    rtDialogDel.setVisibility(View.VISIBLE);
                    random();

                    break;
                //点击进入评论
                case R.id.rt_works_student_list_cover:
                case R.id.rt_student_works_info:
                    // Ignored until the first successful load. Otherwise the viewer opens at page
                    // 0 with is_click_cover set.
                    if (mWorkbookInfoModel != null) {
                        Intent intent =new Intent(WorksStudentListActivity.this, StudentWorksInfoActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("TYPE_WORKS", mWorkbookInfoModel);
                        bundle1.putInt("TYPE_PAGE_NUM", 0);
                        bundle1.putBoolean("is_click_cover", true);
                        intent.putExtras(bundle1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WorksStudentListActivity.this.startActivity(intent);

                    }
                    break;
                case R.id.tv_works_cancle_del:
                    //隐藏获取焦点
                    rtDialogDel.setVisibility(View.GONE);
                    break;
                case R.id.tv_works_true_del:
                    // 验证删除是否正确
                    String code = "";
                    //获取输入的验证码
                    String inputCode = etCode.getText().toString().trim();
                    //判断输入的验证码是否为空
                    if (inputCode.length() > 0) {
                        //不为空则获取生成的随机数
                        for (int i = 0; i < array.length; i++) {
                            // Rebuilds the expected text from the four digits; for example
                            // {0,4,4,9} gives "0449", so leading zeros count.
                            code = code + String.valueOf(array[i]);
                        }
                        //判断验证码是否正确
                        if (inputCode.equals(code)) {
                            //隐藏获取焦点
                            rtDialogDel.setVisibility(View.GONE);
                            // The book id comes from the loaded model, not from the intent. With
                            // no model or an empty id, the dialog closes and no request is sent.
                            if (mInfoModel != null && !TextUtils.isEmpty(mInfoModel.getBookId())) {
                                String workBookUrl = WorkBookMethod.delWorkBook(mInfoModel.getBookId());
                                delWorkBook(workBookUrl);
                            }

                        } else {
                            //提示信息
                            ToastUtils.shortToastMessage("验证码错误");
                        }
                    } else {
                        ToastUtils.shortToastMessage("请输入验证码");
                    }
                    break;
                case R.id.ll_Edit:
                    // The popup drops below the edit icon with no offset.
                    pop.showAsDropDown(imageMore, 0, 0);
                    break;
            }
        }
    };

    /**
     * 获取作品数据
     *
     * @param workBookUrl
     */
    private void GetWorkBookInfo(String workBookUrl) {
        // Sends a signed GET. Both outcomes stop the pull-to-refresh spinner and close the loading
        // dialog.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(workBookUrl, new RequestCallBack<String>() {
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
                Log.d("works", responseInfo.toString());
                closeDialog();
                mRecyclerView.refreshComplete();
                String result = responseInfo.result.trim();

                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                // Status 1 means success. Any other value shows a toast and leaves the previous
                // model and grid in place.
                if (httpResultModel.getResponseStatus() == 1) {
                    WorkbookInfoModel model;
                    // StringNullAdapter is registered for String fields of the parsed model.
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    model = gson.fromJson(httpResultModel.getData(), new TypeToken<WorkbookInfoModel>() {
                    }.getType());
                    if (model != null) {
                        // Both fields point to the same object, so the file list filtering in
                        // setWorkBookInfo also shows through mInfoModel.
                        mInfoModel = model;
                        mWorkbookInfoModel = model;
                        setWorkBookInfo(model);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    closeDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeDialog();
                mRecyclerView.refreshComplete();
            }
        });
    }

    private void setWorkBookInfo(WorkbookInfoModel model) {
        int isManage = model.getIsManage();
        // Only managers, with isManage equal to 1, see the edit icon and the batch comment button.
        ll_Edit.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        mTxtBacthEvaluate.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        txtTitle.setText(model.getBookName() == null ? "" : model.getBookName());
        if (model.getCoverImg() != null && model.getCoverImg().length() > 0) {
            ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), mImgWorksStudentHeadCover);
        } else {
            mImgWorksStudentHeadCover.setImageResource(R.drawable.studnet_works_head_default);
        }
        mTvWorksStudentBookName.setText(model.getBookName());
        String updateTime = model.getBookDate();
        if (updateTime != null && updateTime.length() > 0) {
            // A 'T' between date and time is replaced by a space before converting to yyyy-MM-dd.
            // A null or empty value leaves the previous date text unchanged.
            String format = DateUtil.getConversionTime(updateTime.replace("T", " "), "yyyy-MM-dd");
            mTvWorksStudentDate.setText(format);
        }

        if (model.getBookType() != null && model.getBookType().length() > 0) {
            mTvWorksStudentType.setText(model.getBookType());
            mTvWorksStudentType.setVisibility(View.VISIBLE);
        } else {
            mTvWorksStudentType.setVisibility(View.GONE);
        }
        // Both branches show the intro section; without an intro, the works_intro string fills it.
        // The leading full-width spaces indent the first line.
        if (model.getBookIntro() != null && model.getBookIntro().length() > 0) {
            mTvWorksStudentIntroductionContent.setText("　　　" + model.getBookIntro());
            mTvWorksStudentIntroduction.setText("简介:");
            mTvWorksStudentIntroduction.setVisibility(View.VISIBLE);
            mTvWorksStudentIntroductionContent.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mTvWorksStudentIntroduction.setText("简介:");
            mTvWorksStudentIntroductionContent.setText("　　　" + getString(R.string.works_intro));
            mTvWorksStudentIntroduction.setVisibility(View.VISIBLE);
            mTvWorksStudentIntroductionContent.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        }
        // For example, an attendNum of 12 shows "(12人参与)".
        mTvWorksStudentNum.setText("(" + model.getAttendNum() + "人参与)");
        // mWorkbookInfoModels is rebuilt on every load. If the response has no files, it stays
        // empty and the adapter is not updated.
        mWorkbookInfoModels.clear();
        ArrayList<WorkbookFileModel> urls = new ArrayList<>();
        if (model.getFileList() != null && model.getFileList().size() > 0) {
            mWorkbookInfoModels.addAll(model.getFileList());
            // The manage flag is set on the adapter before the new models are added.
            mAdapter.setIsManage(model.getIsManage());
            mAdapter.addModels(model.getFileList());
            // Keeps only files that have a thumbnail; five files of which two lack one leave three
            // for the viewer.
            for (WorkbookFileModel gm : model.getFileList()) {
                if (gm.getThumbnail() != null && gm.getThumbnail().length() > 0) {
                    urls.add(gm);
                }
            }
        }

        // The model's list is replaced by the filtered one only after the adapter and
        // mWorkbookInfoModels received the full list. As a result, page numbers in itemClick count
        // only files with thumbnails.
        mWorkbookInfoModel.setFileList(urls);
    }



    /**
     * 删除作品
     *
     * @param url
     */
    protected void delWorkBook(String url) {
        // Sends a token POST. The loading dialog opens in onStart and is closed on both outcomes.
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String result = responseInfo.result.trim();

                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {

                    // Success needs status 1 and data exactly equal to "true". Then task type 14
                    // is posted on EventBus so other screens can reload, and this screen finishes.
                    if (httpResultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("删除成功！");
                        // 刷新列表页面
                        MyEventModel myEventModel = new MyEventModel();
                        myEventModel.setTaskType(14);
                        EventBus.getDefault().post(myEventModel);
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });

    }


    /**
     * 显示加载动画
     */
    private void showDialog() {
        // The dialog is created once and reused; nothing is shown while the activity is finishing.
        if (!this.isFinishing() && pDialog == null) {
            pDialog = new LoadingDilaog(this, R.style.dialogP);
        }
        if (!this.isFinishing()) {
            pDialog.show();
            pDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 关闭加载动画
     */
    private void closeDialog() {
        // Dismisses only a dialog that exists, and skips the call once the activity is finishing.
        if (!this.isFinishing() && pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * 显示菜单
     */
    public void showActionSheet() {

            // Builds the add-file sheet from MenuDAL; the chosen item comes back through
            // onOtherButtonClick because this activity is the listener.
            ArrayList<MenuModel> arrModel = MenuDAL.addUploadSemesterMessage();
            MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(arrModel)
                    .setCancelableOnTouchOutside(true)
                    .setListener(this)
                    .show();
            setTheme(R.style.ActionSheetStyleIOS7);

    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model) {
        // MenuIcon selects the action: 0 shoot, 1 image, 2 video; any other value does nothing.
        // studentId was set by addWorkItemClick before the sheet was shown.
        int nPosition = model.MenuIcon;
        switch (nPosition) {
            case 0:         // 拍照
                permissionCamera(studentId);
                break;
            case 1:         // 图片
                // mType is set before postPermissions because it decides both the permission set
                // and what to start once everything is granted.
                mType = 1;
                if (Build.VERSION.SDK_INT >= 23) {      // 判断android版本是否》=6.0
                    postPermissions();
                } else {
                    selectImages();
                }
                break;
            case 2:         // 视频
                mType = 2;
                if (Build.VERSION.SDK_INT >= 23) {      // 判断android版本是否》=6.0
                    postPermissions();
                } else {
                    selectVideos();
                }
                break;
        }
    }

    /**
     * 选择视频
     */
    private void selectVideos() {
        // Loader type 2 (video) with at most one file; the pick returns to onActivityResult under
        // SEL_LOCAL_FILE_RESULT_TYPE.
        new LocalFileBundle.LocalFileBundleBuilder()//创建一个本地文件跳转携带的数据对象
                .setActivity(this)
                .setLoaderType(2)//设置导航模式：视频
                .setSelFileNum(1)//最多可选的文件数量
                .setRequestCode(SEL_LOCAL_FILE_RESULT_TYPE)
                .build()//生成数据对象
                .startActivityForResult();//启动跳转

    }

    /**
     * 选择图片
     */
    private void selectImages() {
        // Same flow as selectVideos but with loader type 1 for images; the pick also returns under
        // SEL_LOCAL_FILE_RESULT_TYPE.
        new LocalFileBundle.LocalFileBundleBuilder()//创建一个本地文件跳转携带的数据对象
                .setActivity(this)
                .setLoaderType(1)//设置导航模式：图片
                .setSelFileNum(1)//最多可选的文件数量
                .setRequestCode(SEL_LOCAL_FILE_RESULT_TYPE)
                .build()//生成数据对象
                .startActivityForResult();//启动跳转
    }

    /**
     * 拍摄
     *
     * @param student_id
     */
    private void shot(String student_id) {
        // Any exception from the permission check or from starting the camera is reported as a
        // possibly disabled camera permission.
        try {
            GrowingUtil.checkCameraPermissions();
            takePhoto(student_id);
        } catch (Exception e) {
            ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
        }
    }

    /**
     * 启动拍照
     *
     * @param student_id
     */
    private void takePhoto(String student_id) {
        // The camera screen receives the full file list, the book id and the chosen student id,
        // which is empty when started from the popup.
        Intent intent = new Intent(this, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera_students", mWorkbookInfoModels);
        bundle.putString("work_book_id", bookId);
        bundle.putString("student_id", student_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared so the singleton upload manager stops calling updateProgress on
        // this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpUploadManage.getInstance(this).setUpdateListener(null);
    }

    @Override
    public void addWorkItemClick(WorkbookFileModel model) {
        // Remembers whose cell was tapped. The shoot, pick and onActivityResult paths all read
        // this studentId later.
        this.studentId = model.getStudentId();
        showActionSheet();
    }

    /**
     * 图片点击
     * @param fileId
     */
    @Override
    public void itemClick(String fileId) {
        // Nothing to open before the first successful load.
        if (mWorkbookInfoModel == null) {
            return;
        }
        // 获取点击的文件位置
        if(mWorkbookInfoModel != null
                && mWorkbookInfoModel.getFileList() != null
                && mWorkbookInfoModel.getFileList().size() > 0){
            // Page index of fileId in the thumbnail-only list; an id not found there opens page 0.
            int pageNum = 0;
            for (int i = 0; i < mWorkbookInfoModel.getFileList().size(); i++) {
                if(fileId.equals(mWorkbookInfoModel.getFileList().get(i).getFileId())){
                    pageNum = i;
                    break;
                }
            }
            Intent intent = new Intent(WorksStudentListActivity.this, StudentWorksInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TYPE_WORKS", mWorkbookInfoModel);
            bundle.putInt("TYPE_PAGE_NUM", pageNum);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            WorksStudentListActivity.this.startActivity(intent);
        }
    }

    public void onEventMainThread(EventData eventData) {
        // Only the batch comment success message triggers a reload; other messages are ignored.
        if (eventData == null) {
            return;
        }
        String strNet = eventData.getStrNet();
        switch (strNet) {
            case "TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS":
                getData();
                break;
        }
    }

    public void onEventMainThread(MyEventModel model) {
        // These task types reload the book, and 23 redraws the in-flight uploads. Other types are
        // ignored, including 14, which this screen posts after a delete.
        switch (model.getTaskType()) {
            case 22:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 24:
            case 25:
                getData();
                break;
            case 23:
                // 显示正在上传
                mHandler.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * 获取添加点击学生对应的index
     *
     * @param studentId
     * @return
     */
    private int getIndex(String studentId) {
        // Returns the adapter position of the first model with this student id, or -1 when none
        // matches or there is no adapter. studentId must not be null, because equals is called on
        // it.
        int index = -1;
        if (mAdapter != null) {
            ArrayList<WorkbookFileModel> models = mAdapter.getModels();
            int size = models.size();
            for (int i = 0; i < size; i++) {
                WorkbookFileModel model = models.get(i);
                if (studentId.equals(model.getStudentId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar back area and the header's batch comment button; all other clicks go
        // through mListener.
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.txt_batch_evaluate:
                batchEvaluate();
                break;
        }
    }

    /**
     * 跳转批量评语
     */
    private void batchEvaluate() {
        // Batch comments need the loaded model, which is passed whole to
        // WorksBatchEvaluateAcitvity.
        if(mWorkbookInfoModel == null){
            return;
        }
        Intent intent = new Intent(WorksStudentListActivity.this, WorksBatchEvaluateAcitvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WORKS_BOOKS_INFO_MODEL", mWorkbookInfoModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 权限获取
     */
    private void postPermissions() {
        // mType picks the set: shooting needs audio and camera; image and video also need both
        // storage permissions; any other value asks only for storage.
        String[] perms = null;
        switch (mType) {
            case 0:     //拍摄
                perms = new String[]{Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.CAMERA};
                break;
            case 1:     //图片
            case 2:     //视频
                perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.CAMERA};
                break;
            default:
                perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                break;
        }
        // If all are granted, the action for mType runs right away. Otherwise one request covers
        // the whole set, with the rationale of the first missing permission in the order checked
        // below.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (mType == 0) { //拍摄
                shot(studentId);
            } else if (mType == 1) {    // 图片
                selectImages();
            } else if (mType == 2) {    // 视频
                selectVideos();
            }
        } else {
            if (mType == 0) { //拍摄
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    // Request code 0 routes the answers back to onPermissionsGranted and
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio), 0, perms);
                } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera), 0, perms);
                }
            } else if (mType == 1 || mType == 2) {  // 图片或视频
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale), 0, perms);
                } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio), 0, perms);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera), 0, perms);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs postPermissions again, which rechecks the whole set. It proceeds only when
        // everything is granted and otherwise requests again.
        if (requestCode == 0) {
            postPermissions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Picks one message from the first denied permission in the list: storage, camera or
        // audio. If one matches, a dialog offers to open this app's system settings page, and
        // cancel does nothing.
        if (requestCode == 0 && perms.size() > 0) {
            String toastServer = "";
            for (String perm : perms) {
                if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    toastServer = getString(R.string.go_storage_location_rationale);
                    break;
                }
                if (perm.equals(Manifest.permission.CAMERA)) {
                    toastServer = getString(R.string.go_please_permissions_camera);
                    break;
                }
                if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                    toastServer = getString(R.string.go_please_permissions_audio);
                    break;
                }
            }
            if (!TextUtils.isEmpty(toastServer)) {
                new MyAlertDialog().showAlertDialog(this, "提示：", toastServer, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                    }
                }).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results under SEL_LOCAL_FILE_RESULT_TYPE are handled; everything
        // else passes through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SEL_LOCAL_FILE_RESULT_TYPE) {
            finishActivity(SEL_LOCAL_FILE_RESULT_TYPE);
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // The picked files arrive as a parcelable list under SEL_FILE_MODEL. A missing or
            // empty list ends here without opening AddWorksActivity.
            ArrayList modelList = extras.getParcelableArrayList("SEL_FILE_MODEL");
            Intent intent = new Intent(WorksStudentListActivity.this, AddWorksActivity.class);
            Bundle bundle = new Bundle();
            if (modelList == null || modelList.size() == 0) {
                return;
            }
            // studentId from the tapped cell and bookId from the intent travel with the files to
            // AddWorksActivity.
            bundle.putString("student_id", studentId);
            bundle.putString("book_id", bookId);
            bundle.putParcelableArrayList("SEL_FILE_MODEL", modelList);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            WorksStudentListActivity.this.startActivity(intent);
        }
    }
}
