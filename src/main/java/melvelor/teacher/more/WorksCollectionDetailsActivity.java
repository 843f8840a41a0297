/*
 * Shows one work collection in two views: a paged viewer and a pull-to-refresh list of students.
 * The viewer pages are cover, title page, one page per student, then an end page. The teacher can
 * switch between the views, upload photos or video for a student, and add text or voice comments.
 * The collection arrives either as a serialized model in the intent extras or as a bare book id,
 * which is resolved by downloading the class's collection list and passing the match through
 * MyHandler. Pager positions sit two above indexes into mWorkbookInfoModels, so most methods
 * subtract two before touching student data. Text comments are shown on the page first and then
 * posted; voice comments are uploaded on a background thread, posted via the handler, and shown
 * only after the server confirms.
 */
package melvelor.teacher.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.melvelor.httpupload.HttpURLUpload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.StudentWorksAdapter;
import melvelor.teacher.adapter.WorksDeatilFragmentPgaerAdapter;
import melvelor.teacher.common.CustomOperationPopWindow;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.listen.CollectionCommentMenuListener;
import melvelor.teacher.common.phonelocal.camera.CameraActivity;
import melvelor.teacher.common.phonelocal.phone.PhoneImageActivity;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.WorksCollectionCommentMenu;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.AddWorkbookCommentModel;
import melvelor.teacher.model.FileResponseModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.WorkbookCommentModel;
import melvelor.teacher.model.WorkbookFileModel;
import melvelor.teacher.model.WorkbookListModel;
import melvelor.teacher.model.WorkbookPageListModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品集详情页面
 */
public class WorksCollectionDetailsActivity extends AppCompatActivity implements View.OnClickListener, WorksDetailsFragment.CallBack, MySetColorActionSheet.ActionSheetListener, StudentWorksAdapter.Callback, CollectionCommentMenuListener {
    private static final String TAG = "defaultTAG";
    private PullToRefreshListView mPListView;// 拉取列表
    private StudentWorksAdapter mStudentWorksAdapter;
    private LinearLayout mLlPu, mLlReturn;//mLlPu:列表布局,mLlReturn:返回按钮
    private ViewPager mPagerCollection;
    private WorksDeatilFragmentPgaerAdapter mAdapter;
    private ProgressDialog mDialog;
    private LinearLayout mLlEdit;// 编辑布局
    private ImageView mImgEdit;// 编辑图片
    private TextView mTxtTitle;//标题布局
    private WorkbookListModel mWorkbookListModel;// 页面传递的作品集模型
    private ArrayList<WorkbookPageListModel> mWorkbookInfoModels;// 作品集中各学生的页面数据
    /**
     * Holds the current collection's book id once a model is known; pull-to-refresh only reloads
     * while this is non-null.
     */
    private String mAlertCollectionId;// 动态记录可变更的作品集ID
    private CustomOperationPopWindow mPopWindow;//编辑弹出菜单
    private WorksCollectionCommentMenu mWroksCollectionCommentMenu;//菜单布局
    private String mTeacherId;// 老师ID
    private String mClassId;//班级
    private String mStudentId;//学生ID
    /**
     * Keeps the most recent voice-upload thread so onDestroy can interrupt it if it is still
     * alive; each new recording replaces the reference.
     */
    private Thread mThread;
    //viewPage页面切换监听器
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i(TAG, "onPageScrolled: ");
        }
        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected: " + position);
            getSupportActionBar().hide();//默认布局隐藏
            mWroksCollectionCommentMenu.setVisibility(View.GONE);//菜单默认隐藏
            // Cleared because the menu was just hidden; otherwise the next page tap in click would
            // take the hide branch and need a second tap to show it.
            isShowMenu = false;
            mLlEdit.setVisibility(View.VISIBLE);//编辑按钮默认显示
            // Positions 0 and 1 are the cover and title page, and size+2 or later is the end page;
            // with 3 students the pager has 6 pages (0 to 5), so positions 0, 1 and 5 show the
            // book name with the switch icon.
            if (position <= 1 || position >= mWorkbookInfoModels.size() + 2) {
                mImgEdit.setImageResource(R.drawable.icon_switch_left_right);
                mTxtTitle.setText(mWorkbookListModel.getBookName());
            } else {
                mImgEdit.setImageResource(R.drawable.icon_edit);
                // Subtracting two maps pager position to student index, e.g. position 2 is student
                // 0 and position 4 is student 2.
                int realPosition = position - 2;// 因为mWorkbookInfoModels集合数据只有作品集数据
                String title = mWorkbookInfoModels.get(realPosition).getStudentName();
                //当前页是否已有评语
                if (mWorkbookInfoModels.get(realPosition).getComment() != null) {
                    mIsComment = true;
                } else {
                    mIsComment = false;
                }
                // Only student pages report their comment state, and only when a listener has been
                // set.
                if (mIsCommentLinstener != null) {// 通知当前页的评语状态
                    mIsCommentLinstener.isComment(mIsComment);
                }
                if (title != null) {
                    mTxtTitle.setText(title);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            Log.i(TAG, "onPageScrollStateChanged: ");
        }
    };
    /**
     * Edit-button toggle read by switchUi: on a student page true means the upload/list popup was
     * opened, on the other pages true means the list panel is showing; both the popup callback and
     * list-item clicks reset it.
     */
    private boolean isUi = false;
    private boolean mIsComment;// 当前页是否已有评语
    private IsCommentLinstener mIsCommentLinstener;// 评语监听器
    //编辑弹出菜单点击监听器
    private CustomOperationPopWindow.ClickCallBack mBack = new CustomOperationPopWindow.ClickCallBack() {
        @Override
        public void click(View view) {
            String s = ((TextView) view).getText().toString();
            switch (s) {
                case "上传":// 上传照片和视频作品
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                    // Only student pages (position 2 and up) may index into mWorkbookInfoModels;
                    // on other pages the upload choice just closes the popup.
                    if (mPagerCollection.getCurrentItem() > 1) {
                        String studentName = mWorkbookInfoModels.get(mPagerCollection.getCurrentItem() - 2).getStudentName();
                        showActionSheet(studentName);
                    }
                    Log.i(TAG, "click: 上传页面");
                    // Reset so the next tap on the edit button opens the popup again instead of
                    // taking the second branch of switchUi.
                    isUi = false;
                    break;
                case "列表":// 跳出,进入作品集列表展示页面
                    isShowMenu = false;
                    // 关闭列表面板
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                    // ui重新设置
                    mLlPu.setVisibility(View.VISIBLE);
                    mPagerCollection.setVisibility(View.GONE);
                    getSupportActionBar().show();
                    mTxtTitle.setText(mWorkbookListModel.getBookName());
                    if (mWroksCollectionCommentMenu != null && mWroksCollectionCommentMenu.getVisibility() == View.VISIBLE) {
                        mWroksCollectionCommentMenu.setVisibility(View.GONE);
                    }
                    mImgEdit.setImageResource(R.drawable.icon_switch_left_right);
                    break;
            }
        }
    };
    /**
     * Whether a page tap has shown the action bar (and possibly the comment menu); click toggles
     * it and every path that hides them sets it back to false.
     */
    private boolean isShowMenu = false;
    private String strComment = "";// 评语
    /**
     * Set by pull-to-refresh; initPager reads it to call addFragmentfresh instead of appending
     * with addFragmentList.
     */
    private boolean isRefresh;// 刷新作品详情展示判断标记位

    // 子线程更新方式
    private Handler mHandler = new MyHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_collection_details_default);
        // 注册EventBus 接收文件删除的消息 进行UI的更新
        EventBus.getDefault().register(this);
        // Order matters: initData uses the views found by initView (list, title, pager), and
        // setEvent attaches the refresh listener to the list they set up.
        initView();
        initData();
        setEvent();
    }
    //下拉刷新监听器
    private void setEvent() {
        if (mPListView != null) {
            mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (mAlertCollectionId != null) {
                        isRefresh = true;
                        getServerData(mAlertCollectionId);
                    } else {
                        // Without a book id there is nothing to reload, so the spinner is ended at
                        // once instead of spinning forever.
                        mPListView.onRefreshComplete();
                    }
                }
            });
        }
    }
    //.bundle数据
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before branching because both the direct path and the lookup URL need the
            // teacher id.
            mTeacherId = GlobalVariable.getGlobalVariable().getTeacherId();// 老师ID
            // 作品集列表数据初始化
            mStudentWorksAdapter = new StudentWorksAdapter(this);
            mPListView.setAdapter(mStudentWorksAdapter);
            // 作品集展示数据初始化
            mWorkbookListModel = (WorkbookListModel) bundle.getSerializable("WORKS_COLLECTION_MODEL");
            if (mWorkbookListModel != null) {
                mAlertCollectionId = mWorkbookListModel.getBookId();
                mTxtTitle.setText(mWorkbookListModel.getBookName() != null ? mWorkbookListModel.getBookName() : null);
                // The cover and title page are built straight away so the pager has content before
                // any student data arrives.
                initPagerCover(mWorkbookListModel);
                getServerData(mWorkbookListModel.getBookId());
            } else {// 只有bookId时,先获取作品集列表再找到对应作品集
                // With only a book id, the whole list for the active class is fetched and
                // searched; the same setup then runs later in MyHandler case 0.
                String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
                String bookId = bundle.getString("BookId");
                String url = WorkBookMethod.getWorkBookList(classId, mTeacherId);
                getWorkBookList(url, bookId);
            }
        }
    }
    /**
     * 获取作品集信息，初始化本节点的 mWorkbookListModel
     * @param url      请求的 url
     * @param bookId   传递过来的 作品集 id
     */
    private void getWorkBookList(String url, @NonNull final String bookId) {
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
                String jsonString = responseInfo.result.trim();
                HttpResultModel httpResult = HttpResultModel.strToHttpResultModel(jsonString);
                int staues = httpResult.getResponseStatus();
                // A response status of 1 is treated as success; any other value only shows a
                // toast.
                if (staues == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    // Every String value in the parsed JSON is read through StringNullAdapter.
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gb.create();
                    // The anonymous TypeToken subclass captures the generic ArrayList type so Gson
                    // can build WorkbookListModel elements.
                    Type type = new TypeToken<ArrayList<WorkbookListModel>>() {
                    }.getType();
                    ArrayList<WorkbookListModel> models = gson.fromJson(httpResult.getData(), type);
                    if (models != null) {
                        // 遍历所有作品集,找到传递过来的 bookId 作品集
                        boolean isEmpty = true;
                        // Stops at the first match; that model is handed to the handler instead of
                        // being used here.
                        for (WorkbookListModel model : models) {
                            if (bookId.equals(model.getBookId())) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = model;
                                mHandler.sendMessage(message);
                                isEmpty = false;
                                break;
                            }
                        }
                        // 如果为 true 证明传递过来的 作品集id 在作品集列表中找不到说明该作品集已经被删除
                        if (isEmpty) {
                            ToastUtils.shortToastMessage("作品集已被删除");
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
    //初始化封面
    private void initPagerCover(WorkbookListModel workbookListModel) {
        // 封面加载数据填充
        ArrayList<WorksDetailsFragment> fragmentList = new ArrayList<>();
        fragmentList.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.封面, WorksCollectionDetailsActivity.this, mWorkbookListModel));
        fragmentList.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.扉页, WorksCollectionDetailsActivity.this, mWorkbookListModel));
        mAdapter = new WorksDeatilFragmentPgaerAdapter(getSupportFragmentManager(), fragmentList);
        mPagerCollection.setAdapter(mAdapter);
        mPagerCollection.addOnPageChangeListener(mPageChangeListener);//viewPage设置监听器
    }
    //.根据bookId加载作品集数据
    private void getServerData(String bookId) {
        mClassId = GlobalVariable.getGlobalVariable().getActiveClassId();// 当前班级ID
    }
    //初始化viewPage
    private void initPager(ArrayList<WorkbookPageListModel> models) {
        ArrayList<WorksDetailsFragment> fragmentList = new ArrayList<>();
        // 服务器获取的数据填充到Fragment集合中,最后添加结束页
        for (WorkbookPageListModel model : models) {
            fragmentList.add(WorksDetailsFragment.getInstance(model, null, WorksCollectionDetailsActivity.this, null));
        }
        fragmentList.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.结束页, WorksCollectionDetailsActivity.this, mWorkbookListModel));// 结束页
        // When no adapter exists yet, the cover and title page are created first so student pages
        // always start at position 2.
        if (mAdapter == null) {// 如果adapter为空，则初始化封面扉页
            initPagerCover(mWorkbookListModel);
            mAdapter.addFragmentList(fragmentList);
        } else {
            if (isRefresh) {
                mAdapter.addFragmentfresh(fragmentList);
            } else {
                mAdapter.addFragmentList(fragmentList);

            }
        }
    }
    //初始化View
    private void initView() {
        // The toolbar becomes the action bar but starts hidden, so the viewer opens full-screen
        // until a page is tapped.
        Toolbar mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().hide();

        mPagerCollection = findViewById(R.id.pager_collection);
        mPListView = findViewById(R.id.pr_list_view);//列表
        mLlPu = findViewById(R.id.ll_pu);
        //作品集详情菜单
        mWroksCollectionCommentMenu = findViewById(R.id.comment_face_dots);
        mWroksCollectionCommentMenu.setListener(this);//菜单监听器
        //公共顶部
        mLlReturn = findViewById(R.id.ll_return);
        mLlReturn.setOnClickListener(this);
        mTxtTitle = findViewById(R.id.txt_title);
        mLlEdit = findViewById(R.id.ll_Edit);
        // The edit icon is created in code and added to mLlEdit; clicks are handled on mLlEdit,
        // and other methods only swap the icon's drawable.
        mImgEdit = new ImageView(this);
        mImgEdit.setImageResource(R.drawable.icon_switch_left_right);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLlEdit.addView(mImgEdit, layoutParams);
        mLlEdit.setOnClickListener(this);

        //标题点击
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().hide();
                if (mWroksCollectionCommentMenu != null && mWroksCollectionCommentMenu.getVisibility() == View.VISIBLE) {
                    mWroksCollectionCommentMenu.setVisibility(View.GONE);
                }
                isShowMenu = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_Edit://编辑
                switchUi(v);
                break;
        }
    }
    /**
     * Handles edit-button taps in two ways. On a student page the first tap opens the upload/list
     * popup and the second returns to the pager. On the cover, title or end page, taps toggle
     * directly between the student list and the pager.
     */
    private void switchUi(View v) {
        // Student pages are 2 up to size+1; with 3 students that is positions 2, 3 and 4.
        if (mPagerCollection.getCurrentItem() >= 2 && mPagerCollection.getCurrentItem() < mWorkbookInfoModels.size() + 2) {//学生作品页面
            if (!isUi) {
                // 编辑按钮点击事件：显示编辑弹出菜单(上传，列表)
                if (mPopWindow == null) {
                    mPopWindow = new CustomOperationPopWindow(this,
                            new String[]{"上传", "列表"},
                            ScreenUtils.getScreenHeight(this),
                            dp2px(this, 100f), dp2px(this, 80f));
                }
                // The popup appears below the edit button; the callback is set on every show so
                // mBack always handles its taps.
                mPopWindow.showAsDropDown(v);
                mPopWindow.setClickCallBack(mBack);
                isUi = true;
            } else {
                mLlPu.setVisibility(View.GONE);
                mPagerCollection.setVisibility(View.VISIBLE);
                mImgEdit.setImageResource(R.drawable.icon_edit);
                // The current page is a student page here (checked above), so the subtraction
                // gives a valid student index.
                String s = mWorkbookInfoModels.get(mPagerCollection.getCurrentItem() - 2).getStudentName();
                if (s != null) {
                    mTxtTitle.setText(s);
                }
                getSupportActionBar().hide();
                isUi = false;
            }
        } else {//封面,扉页,结束页
            // On non-student pages the edit button acts as a direct list/pager switch with no
            // popup.
            if (!isUi) {
                mLlPu.setVisibility(View.VISIBLE);
                mPagerCollection.setVisibility(View.GONE);
                getSupportActionBar().show();
                mTxtTitle.setText(mWorkbookListModel.getBookName());
                if (mWroksCollectionCommentMenu != null && mWroksCollectionCommentMenu.getVisibility() == View.VISIBLE) {
                    mWroksCollectionCommentMenu.setVisibility(View.GONE);
                }
                mImgEdit.setImageResource(R.drawable.icon_switch_left_right);
                isUi = true;
            } else {
                mLlPu.setVisibility(View.GONE);
                mPagerCollection.setVisibility(View.VISIBLE);
                mImgEdit.setImageResource(R.drawable.icon_switch_left_right);
                getSupportActionBar().hide();
                isUi = false;
            }
        }
    }

    @Override
    public void click(View v) {
        Log.i(TAG, "click: sdjfkdsdjds");
        if (mWorkbookInfoModels != null && mWorkbookInfoModels.size() > 0) {
            if (!isShowMenu) {
                // Computed before showing anything so the comment menu is only offered when the
                // current student has a file list.
                boolean isData = getFragmentUiDataInfor(mPagerCollection, mWorkbookInfoModels);
                getSupportActionBar().show();
                if (mPagerCollection.getCurrentItem() > 1 && mPagerCollection.getCurrentItem() < mWorkbookInfoModels.size() + 2) {
                    if (mWroksCollectionCommentMenu != null) {
                        if (isData) {// 该学生有作品文件时才显示菜单
                            if (mWroksCollectionCommentMenu.getVisibility() == View.GONE) {
                                mWroksCollectionCommentMenu.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                isShowMenu = true;
            } else {
                getSupportActionBar().hide();
                if (mPagerCollection.getCurrentItem() > 1 && mPagerCollection.getCurrentItem() < mWorkbookInfoModels.size() + 2) {
                    if (mWroksCollectionCommentMenu != null && mWroksCollectionCommentMenu.getVisibility() == View.VISIBLE) {
                        mWroksCollectionCommentMenu.setVisibility(View.GONE);
                    }
                }
                isShowMenu = false;
            }
        }
    }

    /**
     * 判断当前页的学生是否有作品文件
     *
     * @param vp     获取当前页位置
     * @param models 数据模型
     * @return 当前学生页有文件列表时为 true
     */
    private boolean getFragmentUiDataInfor(ViewPager vp, ArrayList<WorkbookPageListModel> models) {
        boolean isOk = false;
        if (vp == null || models == null || models.size() <= 0) {
            return isOk;
        }
        int position = vp.getCurrentItem();
        if (position > 1 && position < models.size() + 2) {
            if (models.get(position - 2) != null && models.get(position - 2).getFileList() != null) {
                isOk = true;
            } else {
                isOk = false;
            }
        }
        return isOk;
    }

    @Override
    public void noUploadCollection(View v) {
        // 需要上传视频,照片
        if (mPagerCollection.getCurrentItem() > 1) {
            showActionSheet(mWorkbookInfoModels.get(mPagerCollection.getCurrentItem() - 2).getStudentName());
        }
    }

    @Override
    public String getUploadComment() {
        return strComment;
    }
    //选项点击
    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menu) {
        switch (menu.MenuIcon) {
            case 1:// 拍摄
                Log.i(TAG, "onOtherButtonClick: 拍摄");
                try{
                    // The permission check and the camera launch share one try block, so any
                    // exception from either shows the permission toast instead of crashing.
                    GrowingUtil.checkCameraPermissions();{
                        // 跳转到拍摄界面
                        Intent intent = new Intent(this, CameraActivity.class);
                        Bundle bundle = new Bundle();
                        // The camera screen receives the whole student list plus the book id and
                        // the student id stored by showActionSheet.
                        bundle.putSerializable("camera_students", mWorkbookInfoModels);
                        bundle.putString("work_book_id",mWorkbookListModel.getBookId());
                        bundle.putString("student_id",mStudentId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                }
                break;
            case 2:// 相册
                // The count can be positive (slots left), 0 (limit reached, show the dialog) or -1
                // (unknown, fall back to 3).
                int count = getFileNumber(mPagerCollection, mWorkbookInfoModels);
                if (count > 0) {// 还可上传的数量
                    goToLocalPhoto(count);
                } else if (count == 0) {// 已达上限
                    showDialog();
                } else {// 无法获取数量时按最多3个
                    goToLocalPhoto(3);
                }
                break;
        }
    }
    //跳转到相册
    private void goToLocalPhoto(int count) {
        Intent intent = new Intent(this, PhoneImageActivity.class);
        Bundle bundle = new Bundle();
        // 传递界面数据(学生ID，模式，剩余数量，作品集ID)
        bundle.putString("studentId", getStduentId(mPagerCollection, mWorkbookInfoModels));
        bundle.putInt("MODEL_TYPE", 1);
        bundle.putInt("SELECT_COUNT", count);
        bundle.putString("worksCollectionId", mWorkbookListModel.getBookId());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * @param vp
     * @param models
     * @return -1:错误, 否则为当前学生还可上传的文件数量
     */
    private int getFileNumber(ViewPager vp, ArrayList<WorkbookPageListModel> models) {
        int count = -1;
        if (vp == null || models == null || models.size() <= 0) {
            return count;// 没有数据返回错误数据
        }
        // 返回当前学生还可上传的文件数量(最多3个)
        int position = vp.getCurrentItem();
        if (position > 1) {
            position = position - 2;
        }
        ArrayList<WorkbookFileModel> fileModels = models.get(position).getFileList();
        if (fileModels != null) {
            count = 3 - fileModels.size();
            if (count >= 0) {
                return count;
            } else {
                return 0;
            }
        }
        return count;
    }
    //获取学生ID
    private String getStduentId(ViewPager vp, ArrayList<WorkbookPageListModel> models) {
        // 获取当前页面的学生ID
        String stuId = null;
        if (vp == null || models == null || models.size() <= 0 || vp.getCurrentItem() <= 1) {
            return stuId;
        }
        stuId = models.get(vp.getCurrentItem() - 2).getStudentId();
        return stuId;
    }
    //获取当前学生的作品文件列表
    private ArrayList<WorkbookFileModel> getWorkFileModel(ViewPager vp, ArrayList<WorkbookPageListModel> models) {
        ArrayList<WorkbookFileModel> fileList = null;
        if (vp == null || models == null || models.size() <= 0 || vp.getCurrentItem() <= 1) {
            return fileList;
        }
        fileList = models.get(vp.getCurrentItem() - 2).getFileList();
        return fileList;
    }
    //显示选项弹窗
    public void showActionSheet(String name) {
        mStudentId = getStduentId(mPagerCollection, mWorkbookInfoModels);//获取学生ID
        ArrayList<MenuModel> mListmenu = MenuDAL.getUploadCollectionIncense(name);
        MySetColorActionSheet.createBuilder(this,
                getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mListmenu)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        this.setTheme(R.style.ActionSheetStyleIOS7);
    }

    /**
     * 列表条目点击，跳转到对应学生的页面
     *
     * @param view
     * @param position
     */
    @Override
    public void click(View view, int position) {
        position = position + 2;// 因为存在封面与扉页
        mLlPu.setVisibility(View.GONE);
        mPagerCollection.setVisibility(View.VISIBLE);
        String title = mWorkbookInfoModels.get(position - 2).getStudentName();
        if (title != null) {
            mTxtTitle.setText(title);
        }
        mImgEdit.setImageResource(R.drawable.icon_edit);
        getSupportActionBar().hide();
        isUi = false;
        // Jumps without animation; onPageSelected still runs and sets the title and comment state
        // for the new page.
        mPagerCollection.setCurrentItem(position, false);
    }

    @Override
    public void editComment(String comment) {
        Log.i(TAG, "editComment: " + comment);
        postUploadCommentFile(comment);//提交评语到后台
        getSupportActionBar().hide();
        if (mWroksCollectionCommentMenu != null && mWroksCollectionCommentMenu.getVisibility() == View.VISIBLE) {
            mWroksCollectionCommentMenu.setVisibility(View.GONE);
        }
        isShowMenu = false;
    }
    /**
     * 先在本地刷新评语显示,再上传评语到服务器
     *
     * @param comment
     */
    private void postUploadCommentFile(final String comment) {
        if (comment == null || comment.isEmpty()) {
            return;
        }
        refreshComment(comment, null, 0);//先刷新当前页评语
        String url = WorkBookMethod.AddWorkbookComment();
        String id = UUID.randomUUID().toString();
        String bookId = mWorkbookListModel.getBookId();
        String studentId = "";
        // On the cover or title page the student id stays an empty string, which still passes the
        // null check below.
        if (mPagerCollection.getCurrentItem() > 1) {
            studentId = mWorkbookInfoModels.get(mPagerCollection.getCurrentItem() - 2).getStudentId();
        }
        String mAddDate = DateUtil.getNow();// 评论添加时间
        if (url == null || id == null || bookId == null || studentId == null || mAddDate == null) {// 任意一个为空,评论信息不完整,取消提交
            return;
        }
        AddWorkbookCommentModel model = new AddWorkbookCommentModel();//初始化添加评论
        model.setBookId(bookId);
        model.setStudentId(studentId);
        model.setAddDate(mAddDate);
        model.setContent(comment);
        model.setId(id);
        model.setTeacherId(mTeacherId);
        //序列化参数
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        // The model is sent as a UTF-8 JSON body; UTF-8 is a charset every Java platform must
        // support.
        String jsonString = gson.toJson(model, AddWorkbookCommentModel.class);
        //提交的参数---json
        RequestParams params = new RequestParams();
        try {
            StringEntity entity = new StringEntity(jsonString, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        HttpUtil httpUtil = new HttpUtil();
        //提交服务端
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String response = responseInfo.result;
                if (response != null) {
                    HttpResultModel httpResult = new HttpResultModel(response);
                    if (httpResult.getResponseStatus() == 1) {
                        // Success is reported only when the status is 1 and the data is the
                        // literal "true"; other replies are silent.
                        if (httpResult.getData().equals("true")) {
                            ToastUtils.shortToastMessage("已成功添加评语");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 刷新当前页的评语
     *
     * @param comment
     * @param voicePath
     * @param voiceLenth
     */
    private void refreshComment(String comment, String voicePath, int voiceLenth) {
        if (mAdapter != null && mPagerCollection != null) {
            WorksDetailsFragment fragment = (WorksDetailsFragment) mAdapter.getItem(mPagerCollection.getCurrentItem());
            if (fragment != null) {
                WorkbookPageListModel model = fragment.getWorkbookPageListModel();
                if (model != null) {
                    WorkbookCommentModel commentModel = model.getComment();
                    // A page without a comment gets a new comment model, so the first comment on a
                    // page works the same as an edit.
                    commentModel = commentModel != null ? commentModel : new WorkbookCommentModel();
                    if (comment != null) {
                        commentModel.setContent(comment);
                    }
                    // A text update keeps the existing teacher name; a voice update (comment null)
                    // clears it.
                    commentModel.setTeacherName(comment != null ? commentModel.getTeacherName() : null);
                    if (voicePath != null) {
                        commentModel.setVoicePath(voicePath);
                        commentModel.setVoiceSecond(voiceLenth);
                    }
                    model.setComment(commentModel);
                    WorksDetailsFragment fragment1 = WorksDetailsFragment.getInstance(model, null, this, null);
                    mAdapter.addFragmentModel(fragment1, mPagerCollection.getCurrentItem());
                    if (mIsCommentLinstener != null) {
                        mIsCommentLinstener.isComment(true);
                    }
                }
            }
        }
    }

    /**
     * 上传评论录音文件
     *
     * @param voiceFilePath
     * @param voiceTimerCount
     */
    @Override
    public void onVoiceRecordComplete(final String voiceFilePath, final int voiceTimerCount) {
        if (voiceFilePath == null || voiceTimerCount == 0) {
            return;// 录音失败
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File mfile = new File(voiceFilePath);
                String path = "/ChildPlat/workbook/voice/" + mfile.getName();
                String url = FileUploadMethod.UploadFile(voiceFilePath, 0);
                String strJson = HttpURLUpload.getInstence().upload(voiceFilePath, url, GlobalVariable.getGlobalVariable().getToken());
                if (strJson != null) {
                    try {
                        Log.i(TAG, "run: " + strJson);
                        JSONObject jsonObject = new JSONObject(strJson);
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();
                        // JSONObject.get throws JSONException when "Data" is absent, so a reply
                        // without it ends in the catch and no comment is posted.
                        if (jsonObject.get("Data") != null) {
                            FileResponseModel responseModel = gson.fromJson(jsonObject.getString("Data"), FileResponseModel.class);
                            // The upload counts only when the reply says success and reports a
                            // start offset above zero.
                            if (responseModel != null && responseModel.isIsSuccess() && responseModel.getStartOffset() > 0) {
                                responseModel.setVoiceLocalPath(voiceFilePath);//添加本地语音路径,提交服务器后进行语音播放
                                responseModel.setVoiceLocalTimer(voiceTimerCount);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = responseModel;
                                mHandler.sendMessage(msg);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mThread.start();
    }

    //提交语音评论到服务器,成功后刷新当前页评语
    private void postCommentNetServer(final String voiceFilePath, final int voiceTimerCount) {
        if (voiceFilePath == null || voiceTimerCount <= 0) {
            return;
        }
        String url = WorkBookMethod.AddWorkbookComment();
        String id = UUID.randomUUID().toString();
        String bookId = mWorkbookListModel.getBookId();
        String studentId = "";
        if (mPagerCollection.getCurrentItem() > 1) {
            studentId = mWorkbookInfoModels.get(mPagerCollection.getCurrentItem() - 2).getStudentId();
        }
        String mAddDate = DateUtil.getNow();// 评论添加时间
        File file = new File(voiceFilePath);
        if (url == null || id == null || bookId == null || studentId == null || mAddDate == null) {// 任意一个为空,评论信息不完整,取消提交
            return;
        }
        AddWorkbookCommentModel model = new AddWorkbookCommentModel();
        model.setBookId(bookId);
        model.setStudentId(studentId);
        model.setAddDate(mAddDate);
        model.setVoicePath("/ChildPlat/workbook/voice/" + file.getName());
        model.setVoiceSecond(voiceTimerCount);
        model.setId(id);
        model.setTeacherId(mTeacherId);
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String jsonString = gson.toJson(model, AddWorkbookCommentModel.class);
        RequestParams params = new RequestParams();
        try {
            StringEntity entity = new StringEntity(jsonString, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String response = responseInfo.result;
                if (response != null) {
                    HttpResultModel httpResult = new HttpResultModel(response);
                    if (httpResult.getResponseStatus() == 1) {
                        if (httpResult.getData().equals("true")) {
                            ToastUtils.shortToastMessage("已成功添加评语");
                            // Unlike text comments, the voice comment appears on the page only
                            // after the server confirms it.
                            refreshComment(null, voiceFilePath, voiceTimerCount);
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 生命周期结束,释放资源
     */
    @Override
    protected void onDestroy() {
        // Stops EventBus delivery, interrupts a still-running upload thread, and drops pending
        // handler messages so no queued upload result or lookup result touches the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mDialog = null;
    }
    /**
     * 创建对话框
     */
    public void showProgressDialog() {
        // Reuses one dialog instance; the message and style are reapplied on every call.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.setCancelable(true);
        mDialog.show();
    }

    /**
     * 关闭对话框
     */
    private void closeProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 接收文件删除的消息 进行UI的更新
     *
     * @param msg
     */
    public void onEventMainThread(final MyEventModel msg) {
        if (msg == null) {
            return;
        }
        if (mWorkbookInfoModels == null || mWorkbookInfoModels.size() <= 0 || mAdapter == null) {
            return;
        }
        int currentPager = mPagerCollection.getCurrentItem();
        // On the cover or title page (index 0 or 1) there is no student to update.
        if (currentPager <= 1) {
            return;
        }
        int realPosition = currentPager;
        // Always true past the check above; with the cover pages at 0 and 1, page 3 maps to
        // student 1.
        if (currentPager > 1) {// 获取模型中的实际数据位置
            realPosition = currentPager - 2;
        }
        WorkbookPageListModel onePageModel = mWorkbookInfoModels.get(realPosition);// 获取当前页面学生数据
        ArrayList<WorkbookFileModel> fileModelList = onePageModel.getFileList();// 获取当前页面学生的文件集合数据
        if (fileModelList == null || fileModelList.size() <= 0) {// 无数据
            return;
        }
        for (WorkbookFileModel file : fileModelList) {
            // Only the first file with a matching id is removed, and the loop breaks right after
            // removing it so the iterator is not advanced over the modified list.
            if (msg.getId().equals(file.getFileId())) {// 移除与消息ID一致的文件
                fileModelList.remove(file);
                break;
            }
        }
        // 给当前学生换上新的文件数据
        onePageModel.setFileList(fileModelList);
        // Puts the updated model back at the same index so list order and pager order stay
        // aligned.
        mWorkbookInfoModels.remove(realPosition);
        mWorkbookInfoModels.add(realPosition, onePageModel);
        // 页面与列表UI重赋值
        mStudentWorksAdapter.addModels(mWorkbookInfoModels, this);// 列表重新渲染UI
        if (mAdapter == null) {
            initPagerCover(mWorkbookListModel);// 封面,扉页
            ArrayList<WorksDetailsFragment> models = new ArrayList<>();
            for (WorkbookPageListModel workbookPageListModel : mWorkbookInfoModels) {
                models.add(WorksDetailsFragment.getInstance(workbookPageListModel, null, this, null));
            }
            models.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.结束页, this, mWorkbookListModel));// 结束页
            mAdapter.addFragmentList(models);
        } else {
            // Rebuilds the full page set (cover, title page, each student, end page) so the pager
            // matches the updated models.
            ArrayList<WorksDetailsFragment> models = new ArrayList<>();
            models.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.封面, this, mWorkbookListModel));
            models.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.扉页, this, mWorkbookListModel));
            for (WorkbookPageListModel workbookPageListModel : mWorkbookInfoModels) {
                models.add(WorksDetailsFragment.getInstance(workbookPageListModel, null, this, null));
            }
            models.add(WorksDetailsFragment.getInstance(null, WorksDetailsFragment.WorksDetialsType.结束页, this, mWorkbookListModel));// 结束页
            mAdapter.addFragments(models);
        }
        // Returns to the same student, e.g. student index 1 goes back to page 3.
        mPagerCollection.setCurrentItem(realPosition + 2);// 回到当前学生页,加二跳过封面与扉页
    }
    // 提示作品数量已达上限
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("作品集最多上传3张照片或视频，如需上传新作品请先删除旧作品再上传！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Converts dp to pixels with the screen density and adds 0.5 before truncating, which rounds
     * positive values; for example, 10dp at density 1.75 gives 17.5 + 0.5 = 18.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Told whether the current student page already has a comment, both on page change and after a
     * local comment refresh.
     */
    public interface IsCommentLinstener {
        void isComment(boolean isComment);
    }

    // 弱引用Handler
    private static class MyHandler extends Handler {
        // 持有弱引用Activity, GC回收时会被回收掉
        private WeakReference<Context> reference;
        /**
         * Keeps only a weak reference, so a queued message does not keep the activity from being
         * collected.
         */
        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            // A collected activity yields null and the message is dropped.
            WorksCollectionDetailsActivity activity = (WorksCollectionDetailsActivity) reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Same setup as initData's direct path: store the found model and its id, set the
                // title, build the cover pages and load the collection.
                case 0:// 根据bookId找到作品集后更新UI与数据
                    activity.mWorkbookListModel = (WorkbookListModel) msg.obj;
                    if (activity.mWorkbookListModel != null) {
                        activity.mAlertCollectionId = activity.mWorkbookListModel.getBookId();
                        activity.mTxtTitle.setText(activity.mWorkbookListModel.getBookName() != null ? activity.mWorkbookListModel.getBookName() : null);
                        activity.initPagerCover(activity.mWorkbookListModel);
                        activity.getServerData(activity.mWorkbookListModel.getBookId());
                    }
                    break;
                // Continues a successful voice upload by posting the comment, using the local path
                // and length the upload thread stored on the response.
                case 1:// 语音文件上传成功后提交评语
                    FileResponseModel fileResponseModel = (FileResponseModel) msg.obj;
                    activity.postCommentNetServer(fileResponseModel.getVoiceLocalPath(), fileResponseModel.getVoiceLocalTimer());
                    break;
            }
        }
    }
}
