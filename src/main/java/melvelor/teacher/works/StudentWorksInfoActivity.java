/*
 * Shows one work book as a horizontal pager of pages: a cover page, one page per student file and
 * a trailing page. The pager is built from a model passed in the intent, or from one fetched by
 * book id. The teacher can comment on the selected file by text or by recorded voice. Voice files
 * upload on a two-thread pool, and a weak-referenced Handler brings each result back to the main
 * thread, where the comment record is posted. EventBus events from the fragments set the selected
 * file (mFileModel), open the comment bar or the action sheet, and trigger reloads of single
 * pages. Deleting a file first requires typing back four random digits.
 */
package melvelor.teacher.works;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvelor.httpupload.HttpURLUpload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyPagerTranformer;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.listen.CollectionCommentMenuListener;
import melvelor.teacher.common.myview.AdjustSizeLinearLayout;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.WorksCollectionCommentMenu;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.AddWorkbookCommentModel;
import melvelor.teacher.model.FileResponseModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.works.adapter.StudentWrokFragmentAdapter;
import melvelor.teacher.works.model.AddWorkbookFileModel;
import melvelor.teacher.works.model.WorkbookCommentModel;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the fragment callback, pager, click, comment-menu and action-sheet
 * listener interfaces, so all of those views report back to this one object.
 */
public class StudentWorksInfoActivity extends AppCompatActivity implements WorksChildCallBackInterface,
        ViewPager.OnPageChangeListener, View.OnClickListener, CollectionCommentMenuListener,
        MySetColorActionSheet.ActionSheetListener {
    /**
     * Stays null until initFragments runs; every method that walks or edits pages returns early
     * while it is null.
     */
    private StudentWrokFragmentAdapter mFragmentAdapter;
    private ViewPager mVPager;
    private ImageView mImgWorksCover; // 封面
    private WorkbookInfoModel mInfoModel; // 作品信息

    private RelativeLayout mRtRetrun; // 返回上级
    private TextView mTxtTitle; // 头部标题
    /**
     * Taken from the passed model or from the NOTICE_ID extra; refreshWork ignores reload events
     * for any other book id.
     */
    private String mBookId; // 作品编号
    /**
     * Extras key read for the book id only when no WorkbookInfoModel is passed under TYPE_WORKS.
     */
    public static final String NOTICE_ID = "notice_id";
    /**
     * Bundle key under which setWorkBookInfo hands the filtered file list to the handler, and
     * refreshItemFragment reads it back.
     */
    private static final String WORKS_REFRESH_MODEL = "works_refresh_model";

    private RelativeLayout rtDialogDel;
    private TextView tvCode, tvDelCancle, tvDelTrue;
    private EditText etCode;
    private TextView t1, t2, t3, t4;
    /**
     * The file the user last acted on. It is set by the two onEventMainThread overloads and read
     * by the comment, edit, save and delete paths, so those paths work on whichever file raised
     * the latest event.
     */
    private WorkbookFileModel mFileModel;
    private WorksCollectionCommentMenu mWroksCollectionCommentMenu; // 底部评论
    /**
     * Set by refreshWork so that the next successful GetWorkBookInfo response updates existing
     * pages through the handler instead of building the pager again. It is cleared in
     * setWorkBookInfo.
     */
    private boolean isRefresh; // 是否刷新
    /**
     * Student id whose page refreshItemFragment replaces after a reload.
     */
    private String refreshStudentId; // 刷新的学生编号
    /**
     * The four digits of the current delete code. random() fills it and onClick compares the typed
     * text against it.
     */
    private int[] array = new int[4];
    private AdjustSizeLinearLayout mAdjustSizeLinearLayout; // 调节大小
    /**
     * Index of the page first shown, computed in initData.
     */
    private int typePageNum; // 标记点击进入那个页面
    public static final String IS_CLICK_COVER = "is_click_cover";
    public static final String TYPE_PAGE_NUM = "TYPE_PAGE_NUM";
    public static final String TYPE_WORKS = "TYPE_WORKS";
    /**
     * Runs the blocking voice uploads off the main thread. Two threads let two recordings upload
     * at once; onDestroy shuts the pool down.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the onEventMainThread overloads receive events posted by the fragments;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_student_works_info);
        initView();
        // initView must come first, because initData may call initFragments, which uses mVPager
        // and mTxtTitle.
        initData();
    }

    /**
     * @方法功能 初始化界面
     */
    private void initView() {
        mVPager = (ViewPager) findViewById(R.id.v_pager);
        mImgWorksCover = (ImageView) findViewById(R.id.img_works_cover);
        mRtRetrun = (RelativeLayout) findViewById(R.id.ll_retrun);
        mRtRetrun.setOnClickListener(this);
        mTxtTitle = ((TextView) findViewById(R.id.ll_text));

        mWroksCollectionCommentMenu = (WorksCollectionCommentMenu) findViewById(R.id.comment_face_dots);
        mWroksCollectionCommentMenu.setListener(this);

        rtDialogDel = (RelativeLayout) findViewById(R.id.works_name_dialog_del);
        tvCode = (TextView) findViewById(R.id.tv_works_dialog_del_verification_code);
        TextView txt = (TextView) findViewById(R.id.tv_del_works_hint);
        txt.setText("是否确认要删除该作品");
        // t1 to t4 show the typed delete code one character per box; setKey fills them.
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        etCode = (EditText) findViewById(R.id.et_works_dialog_del_name);
        tvDelCancle = (TextView) findViewById(R.id.tv_works_cancle_del);
        tvDelTrue = (TextView) findViewById(R.id.tv_works_true_del);

        // Placeholder cover shown before any data is bound.
        mImgWorksCover.setImageResource(R.drawable.work_icon_bg); // 默认封面

        //取消删除
        tvDelCancle.setOnClickListener(this);
        //确定删除
        tvDelTrue.setOnClickListener(this);
        //删除弹出框
        rtDialogDel.setOnClickListener(this);
        //验证编辑
        etCode.addTextChangedListener(tw);

        // Fixes the pager to 270 by 480 dp, converted to pixels for this display.
        ViewGroup.LayoutParams layoutParams = mVPager.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(this, 270);
        layoutParams.height = DisplayUtils.dp2px(this, 480);
        mVPager.setLayoutParams(layoutParams);

        if (mTxtTitle != null) {
            // Uses the activity's own title until addWroksCover replaces it with the book name.
            mTxtTitle.setText(getTitle() != null ? getTitle().toString() : "");
        }

        // 获取rootview布局
        mAdjustSizeLinearLayout = (AdjustSizeLinearLayout) findViewById(R.id.ll_adjustsize);
        // Both keyboard callbacks are empty, so a change in keyboard visibility triggers nothing
        // here.
        mAdjustSizeLinearLayout.setSoftKeyBoardListener(new AdjustSizeLinearLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardInvisable(int height) {


            }

            @Override
            public void keyBoardVisable(int height) {
            }
        });

    }

    /**
     * @方法功能 初始化其他数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mInfoModel = (WorkbookInfoModel) bundle.getSerializable(TYPE_WORKS);
            boolean isClickCover = bundle.getBoolean(IS_CLICK_COVER, false);
            // Both branches read the same extra. When the screen was not entered by clicking the
            // cover, the index moves up by one, because initFragments puts the cover page at index
            // 0 ahead of the files. For example, TYPE_PAGE_NUM 2 without a cover click opens page
            // 3.
            if (isClickCover)
                typePageNum = bundle.getInt(TYPE_PAGE_NUM, 0);
            else {
                typePageNum = bundle.getInt(TYPE_PAGE_NUM, 0);
                typePageNum++;
            }
            // Either bind the passed model straight away, or load it asynchronously by id; the
            // loaded result reaches initFragments through setWorkBookInfo.
            if (mInfoModel != null) {
                // 已传入作品实体
                mBookId = mInfoModel.getBookId();
                initFragments(typePageNum, mInfoModel);
            } else {
                // 未传入作品实体时根据bookId获取作品的实体
                mBookId = bundle.getString(NOTICE_ID, "");
                // With an empty id nothing is requested and the pager stays without an adapter.
                if (!TextUtils.isEmpty(mBookId)) {
                    GetWorkBookInfo(WorkBookMethod.getWorkBookInfo(mBookId, GlobalVariable.getGlobalVariable().getTeacherId()));
                }
            }
        }
    }

    // 数据适配添加fragment
    private void initFragments(int bookCover, WorkbookInfoModel infoModels) {
        if (infoModels != null) {
            ArrayList<WorkInformationFragment> listFragment = new ArrayList<WorkInformationFragment>();

            // The cover page is added only when the book id is non-empty; the +1 offset in
            // initData assumes it is there.
            if (!TextUtils.isEmpty(infoModels.getBookId())) {
                listFragment.add(WorkInformationFragment.getCoverIntanse(infoModels.getBookId(),
                        0, infoModels));
            }

            WorkInformationFragment workFragment;
            // Each file page is built as type 1 with the book's manage flag and registers this
            // activity as its callback, so pageChangeBack reaches hideKeybord.
            for (WorkbookFileModel files : infoModels.getFileList()) {
                workFragment = WorkInformationFragment.getIntanse(infoModels.getBookId(),
                        1, infoModels.getIsManage(), files);
                workFragment.setBackInterface(this);
                listFragment.add(workFragment);
            }

            // Trailing page of type 2 with no file model; it shares the same non-empty book id
            // condition as the cover page.
            if (!TextUtils.isEmpty(infoModels.getBookId())) {
                listFragment.add(WorkInformationFragment.getIntanse(infoModels.getBookId(),
                        2, 0, null));
            }

            mFragmentAdapter = new StudentWrokFragmentAdapter(
                    getSupportFragmentManager(), listFragment);
            mVPager.setAdapter(mFragmentAdapter);
            // The start page is selected before the change listener is attached, so onPageSelected
            // does not fire for it and the comment bar is left as it is.
            mVPager.setCurrentItem(bookCover);
            addWroksCover(bookCover);
            // Keeps up to three pages on each side of the current one alive, so fragments looked
            // up by index stay attached while the user swipes nearby.
            mVPager.setOffscreenPageLimit(3);
            mVPager.addOnPageChangeListener(this);
            // Passing true draws pages in reverse order while the custom transformer animates
            // swipes.
            mVPager.setPageTransformer(true, new MyPagerTranformer()); // 设置滑动动画
        }
    }

    //验证码编辑
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Holds the whole current text, not just the last change.
            key = s.toString();
            setKey(); // 显示输入的验证码
        }
    };

    private String key = "";

    //设置数值
    void setKey() {
        char[] chars = key.toCharArray();
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");
        for (int i = 0; i < chars.length; i++) {
            if (i == 0)
                t1.setText(String.valueOf(chars[0]));
            else if (i == 1)
                t2.setText(String.valueOf(chars[1]));
            else if (i == 2)
                t3.setText(String.valueOf(chars[2]));
            else if (i == 3)
                t4.setText(String.valueOf(chars[3]));
        }
    }

    // 从fragment返回值
    @Override
    public void pageChangeBack(String mBookId) {
        // The book id argument is not used; a page-change signal from a fragment only closes the
        // comment bar.
        hideKeybord();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping hides the comment bar and drops the unsent text, so a draft does not stay in the
        // bar when another file's page is shown.
        hideKeybord();
        mWroksCollectionCommentMenu.mEditComment.setText("");
    }

    /**
     * @方法功能 设置头部标题
     */
    private void addWroksCover(int position) {
        try {
            if (mInfoModel != null) {
                mInfoModel.getCoverImg();
                String bookName = mInfoModel.getBookName();
                mTxtTitle.setText(bookName == null ? "" : bookName); // 添加头部标题
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * @方法功能 获取作品集实体
     */
    private void GetWorkBookInfo(String url) {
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
                Log.d("works", responseInfo.toString());
                // The raw body is trimmed before parsing, so surrounding whitespace does not break
                // it.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    WorkbookInfoModel bookInfo = null;
                    String data = httpResultModel.getData();
                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for every String field of the model being
                    // parsed.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = builder.create();
                    bookInfo = g.fromJson(data, new TypeToken<WorkbookInfoModel>() {
                    }.getType());
                    // A null result is dropped silently, and isRefresh then stays set for the next
                    // load.
                    if (bookInfo != null) {
                        setWorkBookInfo(bookInfo);
                    }
                } else
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * @方法功能 赋值作品集
     */
    private void setWorkBookInfo(WorkbookInfoModel workbookInfo) {
        // 过滤正常图片
        ArrayList<WorkbookFileModel> listFiles = new ArrayList<>();
        if (workbookInfo.getFileList() != null && workbookInfo.getFileList().size() > 0) {
            for (WorkbookFileModel f : workbookInfo.getFileList()) {
                if (f.getThumbnail() != null && f.getThumbnail().length() > 0) {
                    listFiles.add(f);
                }
            }
        }
        // 刷新item数据
        if (isRefresh) {
            // 通过handler进行刷新
            isRefresh = false;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable(WORKS_REFRESH_MODEL, listFiles);
            msg.setData(bundle);
            msg.what = 2;
            mHandler.sendMessage(msg);
        } else { // 第一次进入赋值作品集实体类
            // First-load path: the filtered list replaces the model's file list before the pager
            // is built from it.
            mInfoModel = workbookInfo;
            workbookInfo.setFileList(listFiles);
            initFragments(typePageNum, workbookInfo);
        }

    }

    /**
     * Created when the activity is constructed, so its messages run on the main thread.
     */
    Handler mHandler = new MyHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_retrun:
                finish();
                break;
            case R.id.tv_works_cancle_del:
                rtDialogDel.setVisibility(View.GONE);
                break;
            // Compares the trimmed input with the four digits joined as text. For example, array
            // {0,7,3,9} gives "0739"; appending each digit as a string keeps leading zeros.
            case R.id.tv_works_true_del:
                String inputCode = etCode.getText().toString().trim();
                if (inputCode.length() > 0) {
                    String ss = "";
                    for (int i = 0; i < array.length; i++) {
                        ss += String.valueOf(array[i]);
                    }
                    if (inputCode.equals(ss)) {
                        rtDialogDel.setVisibility(View.GONE);
                        // Deletes the file held in mFileModel, which is the file whose action
                        // sheet opened this dialog.
                        delWorkBook(WorkBookMethod.DelWorkBookFile(mFileModel.getFileId()));
                        hideKeybord();
                    } else {
                        ToastUtils.shortToastMessage("验证码错误");
                    }
                } else {
                    ToastUtils.shortToastMessage("请输入验证码");
                }
                break;
        }
    }

    @Override
    public void editComment(String comment) {
        // 文字评论上传
        postUploadCommentFile(comment);
        hideKeybord();
    }

    /**
     * 文字评论上传到服务器
     */
    private void postUploadCommentFile(final String comment) {
        // An empty or null comment sends nothing.
        if (comment == null || comment.isEmpty())
            return;

        String url = WorkBookMethod.AddWorkbookComment();
        // The comment id is generated here rather than by the server, so refreshComment can give
        // the local copy the same id as the stored record.
        final String id = UUID.randomUUID().toString();
        String bookId = mInfoModel.getBookId();
        String studentId = mFileModel.getStudentId();
        String addDate = DateUtil.getNow();
        // If any required field is null, the post is abandoned without a message.
        if (url == null)
            return;
        if (id == null)
            return;
        if (bookId == null)
            return;
        if (studentId == null)
            return;
        if (addDate == null)
            return;
        AddWorkbookCommentModel commentModel = new AddWorkbookCommentModel();
        commentModel.setBookId(bookId);
        commentModel.setStudentId(studentId);
        commentModel.setAddDate(addDate);
        commentModel.setContent(comment);
        commentModel.setId(id);
        commentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson g = builder.create();
        String json = g.toJson(commentModel);
        RequestParams params = new RequestParams();
        try {
            // The comment model is sent as a UTF-8 JSON body.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        String resultStr = responseInfo.result;
                        if (resultStr != null) {
                            HttpResultModel httpResultModel = new HttpResultModel(
                                    resultStr);
                            // Success requires status 1 and data exactly "true"; any other reply
                            // is ignored without feedback.
                            if (httpResultModel.getResponseStatus() == 1 && httpResultModel.getData().equals("true")) {
                                //通知作品集界面刷新
                                MyEventModel eventModel = new MyEventModel();
                                // Task type 17 is posted so that other screens listening on
                                // EventBus can refresh the work book.
                                eventModel.setTaskType(17);
                                EventBus.getDefault().post(eventModel);
                                // 评论文字上传完成，刷新界面评论
                                refreshComment(comment, null, 0, id);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        ToastUtils.showErrorToast();
                    }
                });
    }

    /**
     * 刷新页面评论
     */
    private void refreshComment(String comment, String localPath, int localTimer, String commentId) {
        if (mFragmentAdapter == null)
            return;
        if (mVPager == null)
            return;
        WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(mVPager.getCurrentItem());
        if (fragment == null)
            return;
        if (mFileModel == null)
            return;
        // An existing comment model is reused, so fields not set below keep their values; a new
        // one is created only when the file had none.
        WorkbookCommentModel commentModel = mFileModel.getCommentInfo();
        if (commentModel == null)
            commentModel = new WorkbookCommentModel();
        commentModel.setId(commentId);
        commentModel.setContent(comment != null ? comment : null);
        // A voice comment clears the teacher name; a text comment keeps the existing one.
        commentModel.setTeacherName(comment == null ? null : commentModel.getTeacherName());
        commentModel.setVoicePath(localPath == null ? null : localPath);
        commentModel.setVoiceSecond(localTimer == 0 ? 0 : localTimer);
        mFileModel.setCommentInfo(commentModel);
        // 刷新评论
        try {
            // Only the page currently shown gets the updated model; any failure is printed and not
            // rethrown.
            Fragment item = mFragmentAdapter.getItem(mVPager.getCurrentItem());
            if (item instanceof WorkInformationFragment) {
                ((WorkInformationFragment) item).setFileModel(mFileModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法功能 移除当前item
     */
    private void removeFragment() {
        if (mFragmentAdapter == null)
            return;
        if (mVPager == null)
            return;
        WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(mVPager.getCurrentItem());
        mFragmentAdapter.removeFragmentModel(fragment, mVPager.getCurrentItem());
    }

    @Override
    public void onVoiceRecordComplete(final String localPath, final int localTimer) {
        if (localPath != null && localTimer != 0) {
            // 上传录音文件
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    File file = new File(localPath);
                    // The remote path is the voice folder plus the local file name.
                    // postCommentNetServer builds the same path, so the comment record points at
                    // this upload.
                    String remoteFilePath = FileUploadMethod
                            .UploadFile("/ChildPlat/workbook/voice/" + file.getName(), 0);
                    HttpURLUpload httpURLUpload = HttpURLUpload.getInstence();
                    // A blocking upload with the global token, which is why it runs on the pool
                    // thread.
                    String returnStr = httpURLUpload.upload(localPath, remoteFilePath, GlobalVariable.getGlobalVariable().getToken());
                    if (returnStr != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(returnStr);
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson g = builder.create();
                            // Only the "Data" field of the reply is parsed into the response
                            // model.
                            if (jsonObject.get("Data") != null) {
                                FileResponseModel responseModel = g.fromJson(
                                        jsonObject.getString("Data"), FileResponseModel.class);
                                // The upload counts only when IsSuccess is true and StartOffset is
                                // positive. The local path and duration are then attached, so the
                                // main thread can post the comment record without keeping any
                                // other state.
                                if (responseModel != null && responseModel.isIsSuccess() && responseModel.getStartOffset() > 0) {
                                    responseModel.setVoiceLocalPath(localPath);
                                    responseModel.setVoiceLocalTimer(localTimer);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = responseModel;
                                    // what 1 sends the result to the main thread, where MyHandler
                                    // calls postCommentNetServer.
                                    mHandler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mExecutorService.execute(run);
        }
    }

    /**
     * @方法功能 上传评论刷新界面作品fragment
     */
    private void refreshItemFragment(Bundle bundle) {
        ArrayList<WorkbookFileModel> listFile = (ArrayList<WorkbookFileModel>) bundle
                .getSerializable(WORKS_REFRESH_MODEL);
        for (int j = 0; j < listFile.size(); j++) {
            // 寻找到相同的学生编号
            WorkbookFileModel filemodelJ = listFile.get(j);
            if (filemodelJ.getStudentId().equals(refreshStudentId)) {
                // Returns if the adapter is gone, because there are no pages left to update.
                if (mFragmentAdapter == null)
                    return;
                int count = mFragmentAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(i);
                    WorkbookFileModel filemodel = fragment.getFilemodel();
                    if (filemodel != null
                            && refreshStudentId
                            .equals(filemodel.getStudentId())) {
                        // 重新赋值
                        fragment.setFileModel(filemodelJ);
                    }
                }
            }
        }
    }

    /**
     * @方法功能 上传评论音频到服务器
     */
    private void postCommentNetServer(final String localPath, final int localTimer) {

        // Voice comment record; nothing is sent for a null path or a non-positive duration.
        if (localPath == null || localTimer <= 0)
            return;

        String url = WorkBookMethod.AddWorkbookComment();
        final String id = UUID.randomUUID().toString();
        String bookId = mInfoModel.getBookId();
        String studentId = mFileModel.getStudentId();
        String addDate = DateUtil.getNow();
        File file = new File(localPath);
        if (url == null)
            return;
        if (id == null)
            return;
        if (bookId == null)
            return;
        if (studentId == null)
            return;
        if (addDate == null)
            return;
        AddWorkbookCommentModel commentModel = new AddWorkbookCommentModel();
        commentModel.setBookId(bookId);
        commentModel.setStudentId(studentId);
        // Content is empty because this record carries only the voice path and duration.
        commentModel.setContent("");
        commentModel.setAddDate(addDate);
        commentModel.setVoicePath("/ChildPlat/workbook/voice/" + file.getName());
        commentModel.setVoiceSecond(localTimer);
        commentModel.setId(id);
        commentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson g = builder.create();
        String json = g.toJson(commentModel);
        RequestParams params = new RequestParams();
        try {
            // 设置参数编码
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        String resultStr = responseInfo.result;
                        if (resultStr != null) {
                            HttpResultModel httpResultModel = new HttpResultModel(
                                    resultStr);
                            // Same success rule as the text comment; on success the page shows the
                            // voice comment with its local path, so it can play before a reload.
                            if (httpResultModel.getResponseStatus() == 1 && httpResultModel.getData().equals("true")) {
                                ToastUtils.shortToastMessage("已成功添加评语");
                                hideKeybord();
                                // 评论录音上传完成，刷新界面评论
                                refreshComment(null, localPath, localTimer, id);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        ToastUtils.showErrorToast();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shutdown lets queued uploads finish but accepts no new ones.
        mExecutorService.shutdown();
    }

    /**
     * A file model event from a page makes that file current and opens the comment bar for it.
     */
    public void onEventMainThread(WorkbookFileModel model) {
        openKeybord();
        mFileModel = model;
        mWroksCollectionCommentMenu.switchInputComment();
    }

    /**
     * @方法功能 主线程接收信息
     */
    public void onEventMainThread(MyEventModel event) {
        // Task types handled here: 19 makes a file current and shows the action sheet, 20 hides
        // the comment bar, 23 refreshes a thumbnail, 24 refreshes the intro text, and 25 reloads
        // the book. Any other type is ignored.
        switch (event.getTaskType()) {
            case 19:
                mFileModel = event.getFileModel();
                // 弹出编辑操作 删除 编辑
                showActionSheet();
                break;
            case 20:
                hideKeybord();
                break;
            case 23:
                // 刷新作品图片
                refreshWorksPicFile(event.getId(), event.getFilePath(), event.isVideo());
                break;
            case 24:
                // 刷新编辑文字后的item
                AddWorkbookFileModel fileModel = event.getAddWorkbookFileModel();
                refreshWorksInfoFile(fileModel);
                break;
            case 25:
                // 重新获取作品并刷新界面item
                String bookId = event.getBookId(); String id = event.getId();
                refreshWork(bookId, id);
                break;
        }
    }

    /**
     * @方法功能 刷新界面作品
     */
    private void refreshWork(String refreshBookId, String id) {
        // Events for another book are ignored. For this book, the student id is recorded and the
        // flag makes the reload update existing pages rather than rebuild the pager.
        if (refreshBookId == null || id == null)
            return;
        if (refreshBookId.equals(mBookId)) {
            refreshStudentId = id;
            isRefresh = true;
            GetWorkBookInfo(WorkBookMethod.getWorkBookInfo(mBookId, GlobalVariable.getGlobalVariable().getTeacherId()));
        }
    }

    /**
     * @方法功能 刷新编辑文字后item
     */
    private void refreshWorksInfoFile(AddWorkbookFileModel fileModel) {
        if (mFragmentAdapter == null)
            return;
        int count = mFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(i);
            WorkbookFileModel filemodel = fragment.getFilemodel();
            // Pages are matched by student id, not by file id.
            if (filemodel != null && fileModel.getStudentId().equals(filemodel.getStudentId())) {
                mFileModel.setFileIntro(fileModel.getIntro());
                WorkInformationFragment fragment1 = WorkInformationFragment.getIntanse(mInfoModel.getBookId(),
                        1, mInfoModel.getIsManage(), mFileModel);
                mFragmentAdapter.addFragmentModel(fragment1, i);
            }
        }
    }

    /**
     * @方法功能 刷新作品图片
     */
    private void refreshWorksPicFile(String studentId, String filePath, boolean isVideo) {
        if (mFragmentAdapter == null)
            return;
        int count = mFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(i);
            WorkbookFileModel filemodel = fragment.getFilemodel();
            if (filemodel != null && studentId.equals(filemodel.getStudentId())) {
                mFileModel.setThumbnail(filePath);
                mFileModel.setUpload(true);
                // Type 0 means an image and 1 means a video; the save action reads the same values
                // when it picks a download code.
                mFileModel.setFileType(isVideo ? 1 : 0);
                WorkInformationFragment fragment1 = WorkInformationFragment.getIntanse(mInfoModel.getBookId(),
                        1, mInfoModel.getIsManage(), mFileModel);
                mFragmentAdapter.addFragmentModel(fragment1, i);
            }
        }
    }


    /**
     * Public so fragments can call it; the bar is hidden and the soft keyboard is closed against
     * the comment field.
     */
    public void hideKeybord() {
        mWroksCollectionCommentMenu.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mWroksCollectionCommentMenu.mEditComment, this);
    }

    /**
     * The field is made focusable and given focus before the keyboard is requested, so the
     * keyboard opens on it.
     */
    private void openKeybord() {
        mWroksCollectionCommentMenu.setVisibility(View.VISIBLE);
        mWroksCollectionCommentMenu.mEditComment.setFocusable(true);
        mWroksCollectionCommentMenu.mEditComment.setFocusableInTouchMode(true);
        mWroksCollectionCommentMenu.mEditComment.requestFocus();
        KeyBoardUtils.openKeybord(mWroksCollectionCommentMenu.mEditComment, this);
    }

    /**
     * Menu entries come from MenuDAL; taps on them arrive in onOtherButtonClick with the chosen
     * MenuModel.
     */
    public void showActionSheet() {
        ArrayList<MenuModel> listDots = MenuDAL.getWorksEdit();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(listDots).setCancelableOnTouchOutside(true)
                .setListener(this).show();
        this.setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet,
                                   MenuModel model) {
        // Dispatches on the entry's MenuIcon value: 0 edits, 1 saves and 2 deletes. Any other
        // value does nothing.
        switch (model.MenuIcon) {
            case 0:
                // 编辑作品信息
                Intent intent = new Intent(this, AddWorksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("is_edit_model_image", mFileModel);
                bundle.putString("book_id", mBookId);
                bundle.putString("file_id", mFileModel.getFileId());
                bundle.putBoolean("is_edit", true);
                bundle.putString("student_id", mFileModel.getStudentId());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case 1:// 保存到本地
                // 判断是保存到相册还是保存到文件
                if (mFileModel.getFileType() == 0) { // 图片
                    DownloadFileDal downloadFileDal = new DownloadFileDal(
                            this);
                    downloadFileDal.DownlodFile(
                            mFileModel.getFilePath(),
                            mFileModel.getFileId(), 101);
                } else {
                    DownloadFileDal downloadFileDal = new DownloadFileDal(
                            this);
                    downloadFileDal.DownlodFile(mFileModel.getFilePath(), mFileModel.getFileId(), 102);
                }
                break;
            case 2:// 删除
                // Clears the previous code and input before the dialog shows, so each delete
                // starts with a new code and empty boxes.
                t1.setText("");
                t2.setText("");
                t3.setText("");
                t4.setText("");
                etCode.setText("");
                rtDialogDel.setVisibility(View.VISIBLE);
                random();
                break;
        }
    }

    /**
     * @方法功能 生成四个随机数
     */
    private void random() {
        Random random = new Random();// 创建一个随机数生成器类
        for (int i = 0; i < 4; i++) {
            array[i] = random.nextInt(10); // 输出一个位置在10以内的随机数，即输出一个位置在0-9的数
        }
        // The prompt string comes first, so the ints are appended as text; for example, digits 4,
        // 0, 0, 7 show as the prompt followed by "4007".
        tvCode.setText("请输入验证码" + array[0] + array[1] + array[2] + array[3]);
    }

    /**
     * @方法功能 删除作品
     */
    protected void delWorkBook(String url) {
        HttpUtil httpU = new HttpUtil();
        httpU.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            /**
             * 返回数据
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(
                        jsonString);
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("删除成功！");
                        // 通知作品集界面刷新item
                        MyEventModel eventModel = new MyEventModel();
                        // Task type 18 lets the collection screen drop the deleted file.
                        eventModel.setTaskType(18);
                        EventBus.getDefault().post(eventModel);
                        // 移除当前fragment
                        removeFragment();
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
            }
        });
    }

    /**
     * These callbacks are part of the interface and do nothing in this screen.
     */
    @Override
    public void goWorksInformation(WorkbookFileModel model) {
    }

    @Override
    public void playTeacherComment(WorkbookFileModel model) {
    }

    @Override
    public void showActionSheet(WorkbookFileModel model) {
    }

    /**
     * Static and weak-referenced, so pending upload or refresh messages do not keep a finished
     * activity in memory; once the activity is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<StudentWorksInfoActivity> weakReference;

        public MyHandler(StudentWorksInfoActivity activity) {
            weakReference = new WeakReference<StudentWorksInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            StudentWorksInfoActivity activity = weakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                // what 1 comes from the upload thread in onVoiceRecordComplete; what 2 comes from
                // setWorkBookInfo on the refresh path.
                case 1:
                    // 录音上传成功之后上传评论数据
                    FileResponseModel responseModel = (FileResponseModel) msg.obj;
                    // 上传评论数据到服务器
                    activity.postCommentNetServer(responseModel.getVoiceLocalPath(),
                            responseModel.getVoiceLocalTimer());
                    break;
                case 2:
                    // 刷新item当前的fragment
                    Bundle bundle = msg.getData();
                    if (bundle != null)
                        activity.refreshItemFragment(bundle);
                    break;
            }
        }
    }
}
