/*
 * Shows one student's workbook files as a pager of WorkInformationFragment pages built from the
 * list passed in the intent extras, and lets the teacher add text or voice comments to the file on
 * the selected page, or edit, download or delete it. The list mFileModels and the pager pages
 * share positions, and onPageSelected keeps mBookId, mFileId and mFileModel on the selected entry,
 * though EventBus events can also overwrite mFileModel before an action reads it. Server calls are
 * asynchronous, and each successful one ends by rebuilding the affected page through the adapter,
 * or by removing it after a delete. Voice files upload on a two-thread executor, and the result
 * returns to the main thread through mHandler, which then posts the comment record.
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
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个学生的作品查看--作品信息
 */
public class SingleStudentWorksInfoActivity extends AppCompatActivity implements WorksChildCallBackInterface,
        ViewPager.OnPageChangeListener, View.OnClickListener, CollectionCommentMenuListener, MySetColorActionSheet.ActionSheetListener {

    /**
     * Bundle key for the refreshed file list carried by a what-2 message from setWorkBookInfo to
     * mHandler.
     */
    private static final String WORKS_REFRESH_MODEL = "works_refresh_model";
    public static final String IS_CLICK_COVER = "is_click_cover";
    /**
     * Read from the extras as an int with default 0 and passed unchanged to every page fragment.
     */
    public static final String IS_MANAGE = "IS_MANAGE";
    public static final String TYPE_WORKS = "TYPE_WORKS";                            //作品集数据
    public static final String TYPE_PAGE_NUM = "TYPE_PAGE_NUM";                        //选择作品的页数
    private ViewPager mVPager;                                                        //作品集内容
    private RelativeLayout mRtRetrun;
    private ImageView mImgWorksCover;                                                //作品封面
    private WorksCollectionCommentMenu mWroksCollectionCommentMenu;
    private String mBookId;                                                            //作品集id
    private String mFileId;                                                            //作品文件id
    /**
     * Set once in initData from the opening page and not updated by onPageSelected.
     * setWorkBookInfo only accepts server entries whose student id equals it.
     */
    private String mStudentId;                                                    //学生id
    /**
     * Position i in this list is page i of the pager, because initFragments builds one page per
     * entry in list order and removeFragment removes from both at the same index.
     */
    private ArrayList<WorkbookFileModel> mFileModels;                                //作品集数据
    private TextView mTxtTitle;                                                        //标题
    private int typePageNum;                                                        //选择作品的页数
    /**
     * Besides page changes, the task-19 event and the WorkbookFileModel event replace it. So
     * comment posting, delete, download and edit act on the last model set by either path, which
     * need not be the page on screen.
     */
    private WorkbookFileModel mFileModel;                                            //当前作品集的model
    private StudentWrokFragmentAdapter mFragmentAdapter;
    /**
     * Set by refreshWork just before it requests the book. setWorkBookInfo resets it and then
     * replaces only the matching pages instead of rebuilding the whole pager.
     */
    private boolean isRefresh;                                                        //是否需要刷新子页面
    private RelativeLayout rtDialogDel;
    private TextView tvCode;                                                        //验证码
    private TextView tvDelCancle;
    private TextView tvDelTrue;
    /**
     * The four digits of the delete confirmation code, each 0 to 9, written by random() and
     * compared with the typed text in onClick.
     */
    private int[] array = new int[4];
    private AdjustSizeLinearLayout mAdjustSizeLinearLayout;
    private int isManage;                                                            //是否是管理员
    /**
     * Last text typed into etCode. setKey spreads it over the four boxes t1 to t4.
     */
    private String key = "";
    private TextView t1, t2, t3, t4;                                                 //验证码显示
    private EditText etCode;                                                                //验证码输入框
    /**
     * Runs the blocking voice uploads off the main thread. It is shut down in onDestroy.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods below receive posted events on the main
        // thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_student_works_info);
        // initView must come first, because initData writes the title view and initFragments
        // attaches the adapter to mVPager.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFileModels = (ArrayList<WorkbookFileModel>) bundle.getSerializable(TYPE_WORKS);
            // The page to open defaults to 0. It is also used as the index into mFileModels, so it
            // must be below the list size.
            typePageNum = bundle.getInt(TYPE_PAGE_NUM, 0);
            isManage = bundle.getInt(SingleStudentWorksInfoActivity.IS_MANAGE, 0);
            if (mFileModels != null) {
                // Pages are built before the current ids are set. Each fragment gets its own
                // model, not these fields.
                initFragments(typePageNum, mFileModels);
                if (mFileModels.size() > 0) {
                    // With three files and TYPE_PAGE_NUM 1, the ids and mFileModel come from the
                    // second entry, which is the page the pager opens on.
                    WorkbookFileModel model = mFileModels.get(typePageNum);
                    if (model != null) {
                        mBookId = model.getBookId();
                        mFileId = model.getFileId();
                        mStudentId = model.getStudentId();
                        mFileModel = model;
                        if (mTxtTitle != null) {
                            String studentName = model.getStudentName();
                            if (!TextUtils.isEmpty(studentName)) {
                                // The title becomes the student's name followed by the
                                // works-collection suffix. If the name is empty, the layout's own
                                // text stays.
                                mTxtTitle.setText(studentName + "的作品集");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mVPager = (ViewPager) findViewById(R.id.v_pager);
        mImgWorksCover = (ImageView) findViewById(R.id.img_works_cover);
        mRtRetrun = (RelativeLayout) findViewById(R.id.ll_retrun);
        mRtRetrun.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.ll_text);
        mWroksCollectionCommentMenu = (WorksCollectionCommentMenu) findViewById(R.id.comment_face_dots);
        mWroksCollectionCommentMenu.setListener(this);
        /*弹出窗口*/
        rtDialogDel = (RelativeLayout) findViewById(R.id.works_name_dialog_del);
        tvCode = (TextView) findViewById(R.id.tv_works_dialog_del_verification_code);
        TextView titleName = (TextView) findViewById(R.id.tv_del_works_hint);
        // Fixed confirmation text shown above the code in the delete dialog.
        titleName.setText("是否确认要删除该作品");
        //验证码显示
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        etCode = (EditText) findViewById(R.id.et_works_dialog_del_name);
        tvDelCancle = (TextView) findViewById(R.id.tv_works_cancle_del);
        tvDelTrue = (TextView) findViewById(R.id.tv_works_true_del);
        // The cover always shows the bundled placeholder image. Nothing here loads a real cover.
        mImgWorksCover.setImageResource(R.drawable.work_icon_bg);

        tvDelCancle.setOnClickListener(this);
        tvDelTrue.setOnClickListener(this);
        rtDialogDel.setOnClickListener(this);
        // Each edit of the code field is mirrored digit by digit into t1 to t4 through tw.
        etCode.addTextChangedListener(tw);

        ViewGroup.LayoutParams layoutParams = mVPager.getLayoutParams();
        // The pager gets a fixed size of 270 by 480 dp, converted to pixels for the current
        // screen.
        layoutParams.width = DisplayUtils.dp2px(this, 270);
        layoutParams.height = DisplayUtils.dp2px(this, 480);
        mVPager.setLayoutParams(layoutParams);

        mAdjustSizeLinearLayout = (AdjustSizeLinearLayout) findViewById(R.id.ll_adjustsize);
        // Both callbacks are empty, so the keyboard showing or hiding causes no action here.
        mAdjustSizeLinearLayout.setSoftKeyBoardListener(new AdjustSizeLinearLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardVisable(int height) {
            }

            @Override
            public void keyBoardInvisable(int height) {
            }
        });
    }

    /**
     * 初始化子界面
     */
    private void initFragments(int currentItem, ArrayList<WorkbookFileModel> moduls) {
        if (moduls != null) {
            // One fragment per model, in list order, so a page index can be used directly as an
            // index into mFileModels.
            ArrayList<WorkInformationFragment> mFragments = new ArrayList<>();
            for (WorkbookFileModel model : moduls) {
                WorkInformationFragment mFragment = WorkInformationFragment.getIntanse(
                        model.getBookId(), 1, isManage,
                        model, true);
                // Registers this activity as the fragment's callback target, which is how
                // pageChangeBack reaches hideKeybord.
                mFragment.setBackInterface(this);
                mFragments.add(mFragment);
            }
            // Every call creates a new adapter that replaces the previous one, so all pages are
            // rebuilt from the given list.
            mFragmentAdapter = new StudentWrokFragmentAdapter(getSupportFragmentManager(), mFragments);
            mVPager.setAdapter(mFragmentAdapter);
            // The selected page is set before the listener is added on the next lines, so this
            // initial selection does not run onPageSelected.
            mVPager.setCurrentItem(currentItem);
            // Keeps up to three pages on each side of the current one alive.
            mVPager.setOffscreenPageLimit(3);
            mVPager.addOnPageChangeListener(this);
            mVPager.setPageTransformer(true, new MyPagerTranformer());
        }
    }

    /**
     * Clears all four boxes, then fills one box per character of key. Characters after the fourth
     * are dropped. For example, key "72" gives t1 "7" and t2 "2", and leaves t3 and t4 empty.
     */
    void setKey() {
        char[] str = key.toCharArray();
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                t1.setText(String.valueOf(str[0]));

            } else if (i == 1) {
                t2.setText(String.valueOf(str[1]));
            } else if (i == 2) {
                t3.setText(String.valueOf(str[2]));
            } else if (i == 3) {
                t4.setText(String.valueOf(str[3]));
            }
        }
    }

    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text is copied, so deleting a digit also clears its box on redraw.
            key = s.toString();
            setKey();
        }
    };


    /**
     * 子页面切换时隐藏键盘
     */
    @Override
    public void pageChangeBack(String variable) {
        // The string argument is ignored. Any page change reported by a fragment only closes the
        // keyboard and comment menu.
        hideKeybord();
    }

    /**
     * viewPager滚动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        hideKeybord();
        // Clears any unsent comment text, so it is not posted against the newly selected file.
        mWroksCollectionCommentMenu.mEditComment.setText("");
        // Recording the position lets a later full rebuild in setWorkBookInfo reopen this same
        // page.
        typePageNum = position;
        if (null != mFileModels && mFileModels.size() > 0) {
            WorkbookFileModel model = mFileModels.get(typePageNum);
            if (model != null) {
                mBookId = model.getBookId();
                mFileId = model.getFileId();
                mFileModel = model;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 请求单个作品详情
     */
    private void GetWorkBookInfo(String url) {
        // Sends a signed GET and hands a parsed WorkbookInfoModel to setWorkBookInfo on success.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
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
                // A response status of 1 is treated as success. Any other status only shows a
                // failure toast and leaves the pages unchanged.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for String so that string fields go through
                    // it during parsing.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    WorkbookInfoModel model = gson.fromJson(httpResultModel.getData(), new TypeToken<WorkbookInfoModel>() {
                    }.getType());
                    // A null parse result skips setWorkBookInfo entirely, so isRefresh is not
                    // reset in that case.
                    if (model != null)
                        setWorkBookInfo(model);
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 更改作品信息内容 ViewPager显示
     */
    private void setWorkBookInfo(WorkbookInfoModel model) {
        if (model != null) {
            // Entries are merged only when both the cached list and the server list are non-empty.
            // Otherwise the cached list is used as it is.
            if (mFileModels != null && mFileModels.size() > 0 && model.getFileList() != null && model.getFileList().size() > 0) {
                for (WorkbookFileModel fileModel : model.getFileList()) {
                    // The server entry for the opening student's current file replaces the cached
                    // entry whose file id equals mFileId at the same list index, so pager positions
                    // stay unchanged. Book id and book name are copied over from the cached entry
                    // before the swap.
                    if (mStudentId.equals(fileModel.getStudentId()) && mFileId.equals(fileModel.getFileId())) {
                        for (int i = 0; i < mFileModels.size(); i++) {
                            WorkbookFileModel oldModel = mFileModels.get(i);
                            if (mFileId.equals(oldModel.getFileId())) {
                                fileModel.setBookId(oldModel.getBookId());
                                fileModel.setBookName(oldModel.getBookName());
                                mFileModels.remove(i);
                                mFileModels.add(i, fileModel);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // A refresh started by refreshWork swaps only the pages for mFileId through mHandler. Any
        // other caller rebuilds every page at typePageNum.
        if (isRefresh) {
            isRefresh = false;
            Message msg = new Message();
            Bundle mBundle = new Bundle();
            // The list goes through the Bundle as a Serializable under WORKS_REFRESH_MODEL, and
            // the what-2 branch of mHandler reads it back.
            mBundle.putSerializable(WORKS_REFRESH_MODEL, mFileModels);
            msg.setData(mBundle);
            msg.what = 2;
            mHandler.sendMessage(msg);
        } else {
            initFragments(typePageNum, mFileModels);
        }
    }

    //控件操作刷新选择页面
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    FileResponseModel fileResponseModel = (FileResponseModel) msg.obj;
                    // The voice path and length were attached on the worker thread in
                    // onVoiceRecordComplete. The comment record is posted from here, on the main
                    // thread.
                    postCommentNetServer(fileResponseModel.getVoiceLocalPath(), fileResponseModel.getVoiceLocalTimer());
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<WorkbookFileModel> list = (ArrayList<WorkbookFileModel>) bundle.getSerializable(WORKS_REFRESH_MODEL);
                        for (int i = 0; i < list.size(); i++) {
                            WorkbookFileModel fileModel = list.get(i);
                            // Only the entry for the current file is used. It replaces each
                            // adapter page whose model has the same file id, leaving other pages
                            // as they are.
                            if (fileModel.getFileId().equals(mFileId)) {
                                // With no adapter this returns from handleMessage itself, ending
                                // the whole message.
                                if (mFragmentAdapter == null) return;
                                int count = mFragmentAdapter.getCount();
                                for (int j = 0; j < count; j++) {
                                    WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(j);
                                    WorkbookFileModel fm = fragment.getFilemodel();
                                    if (fm != null && mFileId.equals(fm.getFileId())) {
                                        fragment = WorkInformationFragment.getIntanse(mBookId, 1, isManage, fileModel, true);
                                        mFragmentAdapter.addFragmentModel(fragment, j);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_retrun:
                hideKeybord();
                finish();
                break;
            case R.id.tv_works_cancle_del://取消删除作品
                rtDialogDel.setVisibility(View.GONE);
                break;
            case R.id.tv_works_true_del://删除作品
                // The typed code is trimmed, and an empty field only shows the enter-code prompt.
                String strCode = etCode.getText().toString().trim();
                if (strCode.length() > 0) {
                    String str = "";
                    // Joins the four digits into the expected text. For example, array {3, 0, 8,
                    // 1} gives "3081", and only that exact input starts the delete.
                    for (int i = 0; i < array.length; i++) {
                        str += String.valueOf(array[i]);
                    }
                    if (strCode.equals(str)) {
                        rtDialogDel.setVisibility(View.GONE);
                        //执行删除操作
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

    /**
     * 文字输入
     */
    @Override
    public void editComment(String trim) {
        // The keyboard is hidden even when the text is empty and nothing is posted.
        postUploadCommentFile(trim);
        hideKeybord();
    }

    /**
     * 添加评语到服务器上
     */
    private void postUploadCommentFile(final String trim) {
        // Null or empty text is dropped without a request.
        if (trim == null || trim.isEmpty()) return;
        String url = WorkBookMethod.AddWorkbookComment();
        // The comment id is made on the client and reused in refreshComment, so the local comment
        // and the server record share one id.
        String id = UUID.randomUUID().toString();
        String studentId = mFileModel.getStudentId();
        String date = DateUtil.getNow();
        // If any required value is missing, the method returns without a request or message.
        if (url == null || id == null || mBookId == null || studentId == null || date == null)
            return;
        AddWorkbookCommentModel model = new AddWorkbookCommentModel();
        model.setBookId(mBookId);
        model.setStudentId(studentId);
        model.setAddDate(date);
        model.setContent(trim);
        model.setId(id);
        model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        RequestParams params = new RequestParams();
        try {
            StringEntity entity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (json != null) {
                    HttpResultModel resultModel = new HttpResultModel(json);
                    // Success needs status 1 and data exactly "true". Then a task-17 event is
                    // posted, and the current page shows the new text comment.
                    if (resultModel.getResponseStatus() == 1 && resultModel.getData().equals("true")) {
                        MyEventModel model = new MyEventModel();
                        model.setTaskType(17);
                        EventBus.getDefault().post(model);
                        refreshComment(trim, null, 0, id);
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
     * Writes the new comment into mFileModel's comment info, creating one if none exists, then
     * replaces the page at the pager's current position with a fragment built from mFileModel.
     */
    private void refreshComment(String content, String path, int second, String id) {
        if (mFragmentAdapter != null && mVPager != null) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(mVPager.getCurrentItem());
            if (fragment != null && mFileModel != null) {
                WorkbookCommentModel commentModel = mFileModel.getCommentInfo();
                if (commentModel == null)
                    commentModel = new WorkbookCommentModel();
                commentModel.setId(id);
                // A text comment passes content with a null path and 0 seconds. A voice comment
                // passes null content, which also clears the teacher name, plus the path and a
                // length such as 12.
                commentModel.setContent(content == null ? null : content);
                commentModel.setTeacherName(content == null ? null : commentModel.getTeacherName());
                commentModel.setVoicePath(path == null ? null : path);
                commentModel.setVoiceSecond(second == 0 ? 0 : second);
                mFileModel.setCommentInfo(commentModel);
                fragment = WorkInformationFragment.getIntanse(mBookId, 1, isManage, mFileModel, true);
                mFragmentAdapter.addFragmentModel(fragment, mVPager.getCurrentItem());
            }
        }
    }

    /**
     * 删除fragment
     */
    private void removeFragment() {
        if (mFragmentAdapter != null && mVPager != null) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(mVPager.getCurrentItem());
            // The page removed is the one shown when the delete response arrives. Its model leaves
            // mFileModels too, so pages and models keep the same positions, and the current ids
            // follow the page now shown, which the pager does not always announce.
            mFileModels.remove(mVPager.getCurrentItem());
            mFragmentAdapter.removeFragmentModel(fragment, mVPager.getCurrentItem());
            onPageSelected(mVPager.getCurrentItem());
        }
    }

    /**
     * 语音输入
     */
    @Override
    public void onVoiceRecordComplete(final String filePath, final int voiceTimeLength) {
        // A null path or a zero length means nothing is uploaded.
        if (filePath == null || voiceTimeLength == 0) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The remote path is the fixed voice folder plus the local file name.
                // postCommentNetServer sends the same path, so the comment points at the uploaded
                // file.
                String filePathName = "/ChildPlat/workbook/voice/" + new File(filePath).getName();
                String url = FileUploadMethod.UploadFile(filePathName, 0);
                // Blocking upload carrying the global token. It runs on an executor thread, which
                // is why the result returns through mHandler.
                final String result = HttpURLUpload.getInstence().upload(filePath, url,
                        GlobalVariable.getGlobalVariable().getToken());
                if (result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    // JSONObject.get throws JSONException when "Data" is absent, and the catch
                    // below only logs it, so nothing is posted.
                    Object object = jsonObject.get("Data");
                    if (object != null) {
                        FileResponseModel fileResponseModel = gson.fromJson(jsonObject.getString("Data"), FileResponseModel.class);
                        // The upload counts only when the server reports success and a start
                        // offset above 0. Any other result ends silently.
                        if (fileResponseModel != null
                                && fileResponseModel.isIsSuccess()
                                && fileResponseModel.getStartOffset() > 0) {
                            fileResponseModel.setVoiceLocalPath(filePath);
                            fileResponseModel.setVoiceLocalTimer(voiceTimeLength);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = fileResponseModel;
                            // what 1 makes mHandler call postCommentNetServer on the main thread
                            // with the local path and length set above.
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mExecutorService.execute(runnable);
    }

    /**
     * 上传语音评语到服务器
     */
    private void postCommentNetServer(String filePath, int voiceTimeLength) {
        // A non-positive length or a null path sends nothing.
        if (filePath == null || voiceTimeLength <= 0)
            return;
        String url = WorkBookMethod.AddWorkbookComment();
        final String id = UUID.randomUUID().toString();
        String studentId = mFileModel.getStudentId();
        String date = DateUtil.getNow();
        final File file = new File(filePath);
        if (url == null || id == null || mBookId == null || studentId == null || date == null)
            return;
        AddWorkbookCommentModel model = new AddWorkbookCommentModel();
        model.setBookId(mBookId);
        model.setStudentId(studentId);
        // A voice comment is sent with empty text content and with the remote path and length of
        // the uploaded file.
        model.setContent("");
        model.setAddDate(date);
        model.setVoicePath("/ChildPlat/workbook/voice/" + file.getName());
        model.setVoiceSecond(voiceTimeLength);
        model.setId(id);
        model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        RequestParams params = new RequestParams();
        try {
            StringEntity entity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (json != null) {
                    HttpResultModel resultModel = new HttpResultModel(json);
                    if (resultModel.getResponseStatus() == 1 && resultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("已成功添加评语");
                        hideKeybord();
                        // A null content tells refreshComment this is a voice comment, so the
                        // teacher name is cleared and the path and length are stored.
                        refreshComment(null, filePath, voiceTimeLength, id);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this finished activity. shutdown still runs queued
        // uploads but accepts no new ones.
        EventBus.getDefault().unregister(this);
        mExecutorService.shutdown();
    }

    /**
     * 评语编辑
     */
    public void onEventMainThread(WorkbookFileModel model) {
        // A posted file model opens the comment input. Because mFileModel is set here, the comment
        // goes to that file's student, not necessarily the selected page.
        openKeybord();
        mFileModel = model;
        mWroksCollectionCommentMenu.switchInputComment();
    }

    /**
     * fragment更改
     */
    public void onEventMainThread(MyEventModel model) {
        // Only the task types below act. Others, including 17 and 18 that this class posts itself
        // and so also receives, are ignored.
        switch (model.getTaskType()) {

            case 23:
                refreshWorksPicFile(
                        model.getId(),
                        model.getFilePath(),
                        model.isVideo(),
                        model.getFileInfo());
                break;
            case 24:
                refreshWorksInfoFile(model.getAddWorkbookFileModel());
                break;
            case 25:
                refreshWork(model.getBookId(), model.getId());
                break;
            case 19:
                // The action sheet's edit, download and delete act on this model.
                mFileModel = model.getFileModel();
                showActionSheet();
                break;
            case 20:
                hideKeybord();
                break;

        }
    }

    /**
     * These three interface callbacks do nothing in this activity.
     */
    @Override
    public void showActionSheet(WorkbookFileModel model) {

    }

    @Override
    public void goWorksInformation(WorkbookFileModel model) {

    }

    @Override
    public void playTeacherComment(WorkbookFileModel model) {

    }

    /**
     * 刷新单个作品
     */
    private void refreshWork(String mid, String id) {
        // Only a refresh for the book on the selected page is fetched. The second id is not used.
        if (mid == null || id == null) return;
        if (mid.equals(mBookId)) {
            // Set before the request, so the response replaces matching pages instead of
            // rebuilding the pager.
            isRefresh = true;
            GetWorkBookInfo(WorkBookMethod.getWorkBookInfo(mBookId, GlobalVariable.getGlobalVariable().getTeacherId()));
        }
    }

    /**
     * 刷新作品信息
     */
    private void refreshWorksInfoFile(AddWorkbookFileModel model) {
        if (mFragmentAdapter == null) return;
        // Every page is scanned, so each page whose model has the edited file id is rebuilt.
        int count = mFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(i);
            WorkbookFileModel fm = fragment.getFilemodel();
            // Pages are matched on the edited file's id. The matching page is rebuilt from
            // mFileModel with the new intro.
            if (fm != null && model.getId().equals(fm.getFileId())) {
                mFileModel.setFileIntro(model.getIntro());
                fragment = WorkInformationFragment.getIntanse(mBookId, 1, isManage, mFileModel, true);
                mFragmentAdapter.addFragmentModel(fragment, i);
            }
        }
    }

    /**
     * 添加作品图片到指定位置
     */
    private void refreshWorksPicFile(String fileId, String filePath, boolean isVideo, String fileInfo) {
        // With no adapter yet, the update is dropped.
        if (mFragmentAdapter == null) return;
        int count = mFragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            WorkInformationFragment fragment = (WorkInformationFragment) mFragmentAdapter.getItem(i);
            WorkbookFileModel fm = fragment.getFilemodel();
            // Pages are matched on the current mFileId, and each match is rebuilt from mFileModel
            // after its media fields are updated.
            if (fm != null && mFileId.equals(fm.getFileId())) {
                mFileModel.setThumbnail(filePath);
                mFileModel.setUpload(true);
                // File type 1 marks a video and 0 anything else.
                mFileModel.setFileType(isVideo ? 1 : 0);
                mFileModel.setFileIntro(fileInfo);
                fragment = WorkInformationFragment.getIntanse(mBookId, 1, isManage, mFileModel, true);
                mFragmentAdapter.addFragmentModel(fragment, i);
            }
        }
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideKeybord() {
        // The comment menu is hidden together with the keyboard, and openKeybord is the only place
        // here that shows it again.
        mWroksCollectionCommentMenu.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(mWroksCollectionCommentMenu.mEditComment, this);
    }

    private void openKeybord() {
        mWroksCollectionCommentMenu.setVisibility(View.VISIBLE);
        // The edit box is made focusable and focused before the keyboard opens, because the soft
        // keyboard attaches to the focused view.
        mWroksCollectionCommentMenu.mEditComment.setFocusable(true);
        mWroksCollectionCommentMenu.mEditComment.setFocusableInTouchMode(true);
        mWroksCollectionCommentMenu.mEditComment.requestFocus();
        KeyBoardUtils.openKeybord(mWroksCollectionCommentMenu.mEditComment, this);
    }


    /*-----------------------删除-----------------------*/

    /**
     * 弹出选择菜单
     */
    public void showActionSheet() {
        // The entries come from MenuDAL, and the chosen button is handled in onOtherButtonClick.
        ArrayList<MenuModel> countryList = MenuDAL.getWorksEdit();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(countryList)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
        this.setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel map) {
        // The menu model's icon value selects the action. Values other than 0, 1 and 2 do nothing.
        switch (map.MenuIcon) {
            case 2:        //删除作品
                //生成验证码
                t1.setText("");
                t2.setText("");
                t3.setText("");
                t4.setText("");
                etCode.setText("");
                rtDialogDel.setVisibility(View.VISIBLE);
                random();
                break;
            case 1:    //下载作品
                DownloadFileDal dal = new DownloadFileDal(this);
                // Downloads the file of mFileModel, using its path and file id.
                dal.DownlodFile(mFileModel.getFilePath(), mFileModel.getFileId(), 101);
                break;
            case 0:        //编辑作品
                // Opens AddWorksActivity in edit mode with the current model, book id, file id and
                // student id.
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
        }
    }

    private void random() {
        Random random = new Random();
        // Each digit is drawn independently from 0 to 9, so codes such as "0449" with a leading
        // zero and a repeat are possible.
        for (int i = 0; i < 4; i++) {
            array[i] = random.nextInt(10);
        }
        // The prompt shows the code digits in order, directly after the fixed text.
        tvCode.setText("请输入验证码" + array[0] + array[1] + array[2] + array[3]);
    }

    /**
     * 删除作品
     */
    protected void delWorkBook(String url) {
        // Sends a token POST with no request body.
        new HttpUtil().sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(strJson);
                // Both status 1 and data exactly "true" are needed. Any other reply shows the
                // failure toast and keeps the page.
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")) {
                        ToastUtils.shortToastMessage("删除成功！");
                        MyEventModel model = new MyEventModel();
                        model.setTaskType(18);
                        EventBus.getDefault().post(model);
                        // A task-18 event is posted before the current page and its model are
                        // removed.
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

}
