/*
 * Shows a full-screen, swipeable pager of photos and videos handed over by the launching intent.
 * The screen has a page counter, top and bottom bars that a tap hides or shows, and buttons to
 * delete, download or share the current item. The list comes from the intent extras, or from the
 * MyPhotoModelsHelper singleton when the extras carry no list. It is given to
 * PreviewViewPageAdapter, and currentIndex follows the selected page. A delete calls one of
 * several server endpoints, or none, depending on the extras. Once it succeeds, the item leaves
 * the list, the adapter is notified, and listeners hear of it through the static handler and
 * EventBus. isRefech records that a delete happened, so leaving the screen posts a RefechKey.
 */
package melvelor.teacher.album;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.preview.photoview.LocationChangeEvent;
import com.eldevio.medialibrary.preview.photoview.OnViewTapListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.PreviewViewPageAdapter;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.MyPhotoModelsHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.home.mvp.model.DelModel;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.RefechKey;
import melvelor.teacher.upload.xutilsupload.XUtilsFileDownload;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 图片预览页面
 */
public class PreviewViewActivity extends FragmentActivity implements OnViewTapListener,
        View.OnClickListener, PreviewViewPageAdapter.onItemClickLister {
    /**
     * Intent extra keys read in initData. A caller building the launch Bundle must store each
     * value with the type that initData reads it back with (int, String, boolean or Serializable
     * list).
     */
    public static final String DYNAMIC_ID = "DYNAMIC_ID";
    public static final String DYNAMIC_POSITION = "DYNAMIC_POSITION";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    public static final String IMAGE_POSITION = "ImagePosition";
    public static final String PHOTO_LIST_MODEL = "photo_list_model";// 图片列表
    public static final String PHOTO_IS_SHOW_DEL = "photo_is_show_del";// 是否显示删除按钮
    public static final String PHOTO_IS_SHOW_MORE = "photo_is_show_more";// 是否显示更多按钮
    public static final String PHOTO_IS_FROM_EXAM_SHOW = "photo_is_from_exam_show";
    /**
     * 判断显示分享按钮和下载按钮
     */
    public static final String PHOTO_IS_SHOW_DOWNLOAD = "PHOTO_IS_SHOW_DOWNLOAD";
    /**
     * Share defaults to hidden when absent, while download (the key above) defaults to shown.
     */
    public static final String PHOTO_IS_SHOW_SHARE = "PHOTO_IS_SHOW_SHARE";
    public static final String FROM_TYPE = "FROM_TYPE"; //来自哪儿
    /**
     * Static, so it is shared by every instance of this screen. photoHandler sets it before launch
     * and onDestroy clears it. After a delete it receives a message with what = 3, arg1 = dynamic
     * position and obj = photo id.
     */
    static Handler mhandler;  // 删除一张后，刷新填充后的图片
    /**
     * True while the share download reports progress and false once it succeeds or fails. While it
     * is true, onKeyDown swallows the back key.
     */
    public boolean isSynchronizeDownload;// 是否正在下载
    ////////////////////////////////////////////////////////////////// View 一些变量
    private ViewPagerDisable pager; // 滚动图
    private PreviewViewPageAdapter imagePagerAdapter;
    /**
     * Created anew for each share tap, nulled when that download ends, and dismissed in onDestroy
     * if still showing.
     */
    private ProgressDialog progressDialog; // 提示弹窗
    private RelativeLayout mReDel, mReDownload, mReShare;// 删除、下载、分享
    private TextView tvCount;
    private FrameLayout llActionTitle;
    private LinearLayout llReturn, llBottomAndLine;//顶部返回布局、底部下载、分享图片布局

    /////////////////////////////////////////////////////////////////////  标志定义
    private Boolean isShow = false;
    private boolean isLoadWait = true;
    private boolean isShowMre = true;// 是否显示更多
    /**
     * Set after any local or confirmed server delete. The return button and the back key then post
     * a RefechKey with value 1 before the screen closes.
     */
    private boolean isRefech = false;//删除图片后，关闭activity刷新页面
    private boolean isFromWork = false;//是否来自作业
    private boolean isFromExam;// 是否来自考试曝光详情点击进来的图片
    private boolean isShowDel;// 是否显示删除按钮
    private boolean isShowDownload;// 是否显示下载按钮
    private boolean isShowShare;// 是否显示分享按钮
    /**
     * Changed only in the animation end listeners, so a tap during an animation is judged by the
     * last finished state.
     */
    private boolean mIsHidden = false; // hidden为true时隐藏bar
    /**
     * Time of the last bar toggle, used by onViewTap to ignore taps that come within 500 ms of it.
     */
    private long mLastShowHiddenTime;
    /**
     * Used only when sourceType is 5: 0 deletes through the album endpoint, 1 through the mood
     * endpoint, and any other value does nothing.
     */
    private int fromType = 0; //来自哪里
    ////////////////////////////////////////////////////////////////////  变量定义
    private ArrayList<MyPhotoModel> mPhotoModels;
    /**
     * Index of the page on screen. It is updated in onPageSelected and read by delete, download
     * and share.
     */
    private int currentIndex; // 当前索引
    /**
     * Starting page index. It stays fixed and is sent unchanged in every LocationChangeEvent.
     */
    private int imgIndex; // 初始索引
    private String dynamicId; // 动态Id
    /**
     * Position of the owning dynamic in the caller's list. It is echoed back in delete messages
     * and location events so the caller can find the entry.
     */
    private int dynamicPosition; // 动态的位置
    /**
     * The value 5 routes deletes to the server. Any other value (with the work and exam flags off)
     * removes the item from the local list only.
     */
    private int sourceType;// 来源类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 标题栏覆盖在内容之上
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // The overlay window feature above has to be requested before content is set. The title
        // bar then lies over the pager and can slide out without the layout changing.
        setContentView(R.layout.photo_view);

        // initView has to run first, because initData sets the visibility of the button views it
        // finds.
        initView();

        initData();

        // Return button: if something was deleted, post the refresh key, then close.
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //刷新
                if (isRefech) {
                    RefechKey refechKey = new RefechKey();
                    refechKey.setIsRefech(1);
                    EventBus.getDefault().post(refechKey);
                }
                // From API 21, finishAfterTransition lets a shared-element return transition play
                // before the screen closes.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Copies the extras into fields, sets which buttons are shown, then wires the pager and its
     * counter.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            dynamicId = bundle.getString(DYNAMIC_ID, "");
            sourceType = bundle.getInt(SOURCE_TYPE, 0);
            // No default is given, so a missing position opens page 0.
            currentIndex = bundle.getInt(IMAGE_POSITION);
            imgIndex = currentIndex;// 初始索引
            isShowDel = bundle.getBoolean(PHOTO_IS_SHOW_DEL, false);
            dynamicPosition = bundle.getInt(DYNAMIC_POSITION, 0);
            mPhotoModels = new ArrayList<>();
            // The list read from the extras replaces the empty list made on the line above.
            mPhotoModels = (ArrayList<MyPhotoModel>) bundle.getSerializable(PHOTO_LIST_MODEL);
            // Falls back to the list kept by the singleton holder when the extras have none or an
            // empty one. onDestroy clears that holder.
            if (null == mPhotoModels || mPhotoModels.size() == 0) {
                mPhotoModels = MyPhotoModelsHelper.getInstance().getModels();
            }
            isShowMre = bundle.getBoolean(PHOTO_IS_SHOW_MORE, true);

            //作业点评进的
            isFromWork = bundle.getBoolean("is_form_work", false);

            // 是否是从考试曝光详情点击进来的
            isFromExam = bundle.getBoolean(PHOTO_IS_FROM_EXAM_SHOW, false);

            // 是否显示分享、下载按钮
            isShowDownload = bundle.getBoolean(PHOTO_IS_SHOW_DOWNLOAD, true);
            // Download is shown by default and share is hidden by default.
            isShowShare = bundle.getBoolean(PHOTO_IS_SHOW_SHARE, false);

            // Each button is removed from the layout with GONE, not just hidden, when its flag is
            // false.
            mReDel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);// 是否显示删除按钮
            mReDownload.setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
            mReShare.setVisibility(isShowShare ? View.VISIBLE : View.GONE);

        }

        // The activity is also passed to the adapter and registered as its item click listener, so
        // itemClick gets the video taps.
        imagePagerAdapter = new PreviewViewPageAdapter(mPhotoModels, this, this);
        imagePagerAdapter.setItemClickLister(this);
        pager.setAdapter(imagePagerAdapter);
        // The current item is set before the page listener is added, so the start page raises no
        // onPageSelected. That is why the counter is filled in by hand on the next line.
        pager.setCurrentItem(currentIndex);

        // The counter is one-based, so index 2 in a list of 5 reads "3/5".
        tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 of 4 reads "1/4". The size is read again each time, so it reflects
                // deletes.
                tvCount.setText(String.valueOf((position + 1) + "/" + mPhotoModels.size()));
                // The event carries the start index, the new index and the dynamic position, so
                // listeners can match the page to the thumbnail the user opened.
                EventBus.getDefault().post(
                        new LocationChangeEvent(imgIndex, position, dynamicPosition));
                // Updated after the event is posted. Delete, download and share then act on this
                // page.
                currentIndex = position;
            }
        });
    }

    /**
     * Builds a confirmation dialog that names the external storage path. Both of its buttons only
     * dismiss it.
     */
    private void showDilog() {

        new AlertDialog.Builder(this)
                .setMessage("是否下载本张图片至" + Environment.getExternalStorageDirectory().getPath() + "/在成长文件夹?")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Finds the views and attaches this activity as the click listener for the delete, download
     * and share buttons.
     */
    private void initView() {
        mReDel = (RelativeLayout) findViewById(R.id.re_del);
        mReDel.setOnClickListener(this);

        mReDownload = (RelativeLayout) findViewById(R.id.re_download);
        mReDownload.setOnClickListener(this);

        mReShare = (RelativeLayout) findViewById(R.id.re_share);
        mReShare.setOnClickListener(this);

        pager = (ViewPagerDisable) findViewById(R.id.pager_photo);
        // ViewPager treats a limit below 1 as 1, so one page on each side stays loaded.
        pager.setOffscreenPageLimit(0);
        tvCount = (TextView) findViewById(R.id.album_photoview_tvCount);

        llActionTitle = (FrameLayout) findViewById(R.id.photo_view_action_title);

        llReturn = (LinearLayout) findViewById(R.id.ll_photo_view_return);

        llBottomAndLine = (LinearLayout) findViewById(R.id.ll_photo_view_bottom_and_line);
    }

    /**
     * Handles the delete, download and share buttons. Each action runs only when
     * ClickUtils.isFastDoubleClick returns false for that view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_del:
                if (!ClickUtils.isFastDoubleClick(view.getId())) {
                    boolean isVideo;
                    // If the lookup throws, the prompt falls back to the image wording.
                    try {
                        isVideo = mPhotoModels.get(currentIndex).isVideo;
                    } catch (Exception e) {
                        isVideo = false;
                        e.printStackTrace();
                    }
                    new AlertDialog.Builder(this)
                            .setTitle("删除提示!")
                            .setMessage(isVideo ? "确定删除该视频吗？" : "确定删除该图片吗？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete itself starts only when the user confirms.
                                    lintSourceType();
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.re_download:
                if (!ClickUtils.isFastDoubleClick(view.getId())) {
                    // Hands the current item's path and name to DownloadFileDal. The share path
                    // below manages its own download.
                    MyPhotoModel photoModel = mPhotoModels.get(currentIndex);
                    DownloadFileDal dal = new DownloadFileDal(this);
                    dal.DownlodFile(photoModel.photoPath,
                            photoModel.photoName, 101);
                }
                break;
            case R.id.re_share:
                if (!ClickUtils.isFastDoubleClick(view.getId())) {
                    try {
                        // 下载图片
                        MyPhotoModel photoModel = mPhotoModels.get(currentIndex);
                        // lineFileName throws when it cannot find a name. The outer catch takes
                        // that before the progress dialog is created, so nothing is shown.
                        final String fileName = lineFileName(photoModel);

                        progressDialog = new ProgressDialog(this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在下载中...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMax(100);
                        progressDialog.show();

                        // 本地图片的路径
                        String pUrl = StorageUtils.getLocalFolderUrl(this, "/在成长/photo/") + fileName;

                        File file = new File(pUrl);

                        // 如果该图片已存在， 则删除文件
                        if (file.exists()) {
                            file.delete();
                        }

                        // Configures the download of the network path to pUrl. Progress and the
                        // result come back through the callback given here.
                        new XUtilsFileDownload.Builder()
                                .fileNetUrl(photoModel.photoPath)
                                .localFileUrl(pUrl)
                                .mProgressCallback(new RequestCallBack<File>() {

                                    @Override
                                    public void onLoading(long total, long current,
                                                          boolean isUploading) {
                                        // The multiplication is done in long before the cast, for
                                        // example 512 of 2048 bytes gives 51200 / 2048 = 25.
                                        progressDialog.setProgress((int) (current * 100 / total));// 更新进度
                                        isSynchronizeDownload = true;
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                        // The flag is cleared before the dialog is dismissed, so
                                        // the back key works again.
                                        isSynchronizeDownload = false;
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                        try {
                                            File file = responseInfo.result;
                                            // Opens a send chooser for the downloaded file. Any
                                            // failure to start it is only printed.
                                            startActivity(OpenFileUtils.getSendOtherFileIntent(file));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        // A failed download just closes the dialog, with no
                                        // message to the user.
                                        isSynchronizeDownload = false;
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                })
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    // 判断是删除什么图片
    private void lintSourceType() {
        // Routes the delete: the work flag wins, then the exam flag, then sourceType 5 with
        // fromType 0 or 1. Anything else is removed locally. For example, sourceType 3 with both
        // flags false takes the local branch.
        String id = mPhotoModels.get(currentIndex).id;
        if (isFromWork) {
            delWorkBookFile(WorkBookMethod.DelWorkBookFile(id), currentIndex, id);
        } else {
            if (isFromExam) {
                delExamSharePhoto(ExamMethod.delExamSharePhoto(id));
            } else {
                if (sourceType == 5) {
                    if (fromType == 0) { // 相册删除
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(id);

                        delPhoto(AlbumMethod.postDelPhotoAndVideo(GlobalVariable.getGlobalVariable().getTeacherId()), ids);
                    } else if (fromType == 1) {
                        delMoodByFileId(AlbumMethod.postDelMood(), id);
                    }
                } else {
                    // Local branch: the item is removed at once, with no server call.
                    isRefech = true;
                    // Removes by index. currentIndex is unchanged, so the pager now shows the item
                    // that followed.
                    mPhotoModels.remove(currentIndex);
                    // 删除单张图片后，刷新动态数据
                    if (mhandler != null) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = dynamicPosition; // 动态位置
                        msg.obj = id; // 照片Id

                        mhandler.sendMessage(msg);
                    }
                    // 删除单张图片后，刷新动态数据
                    EventBusModel eb = new EventBusModel();
                    eb.setType(E_Eventbus_Type.删除单张图片刷新.ordinal());
                    eb.setPosition(dynamicPosition);
                    eb.setId(id);
                    eb.setDynamicId(dynamicId);

                    EventBus.getDefault().post(eb);

                    // finish does not return, so the adapter and counter below are still updated
                    // before the screen closes.
                    if (mPhotoModels.size() == 0) {
                        finish();
                    }
                    imagePagerAdapter.notifyDataSetChanged();
                    // After deleting index 2 of 5, this reads "3/4".
                    tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));
                }
            }
        }
    }

    /**
     * 按文件Id删除动态中的文件
     */
    private void delMoodByFileId(String url, final String id) {
        // Sends a JSON DelModel with the file id as objectId and the teacher id as delById.
        HttpUtil hup = new HttpUtil();
        RequestParams rpm = new RequestParams();
        DelModel delModel = new DelModel();
        delModel.setObjectId(id);
        delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
        String jsonString = new Gson().toJson(delModel);
        try {
            // If UTF-8 is rejected, the exception is only printed and the request goes out without
            // this body.
            rpm.setBodyEntity(new StringEntity(jsonString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // onXSuccess receives the response body as a string. Only the exact text "true" counts as
        // success, and any other body shows the failure toast.
        hup.sendToKenPostAsyncRequest(url, rpm, new XRequestCallBack(this) {
            @Override
            public void onXSuccess(String body) {
                if (body.equals("true")) {
                    isRefech = true;

                    // The photo with the id sent in the request is the one removed.
                    removePhoto(id);
                    // 删除单张图片后，刷新动态数据
                    if (mhandler != null) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = dynamicPosition; // 动态位置
                        msg.obj = id; // 照片Id

                        mhandler.sendMessage(msg);
                    }
                    // 删除单张图片后，刷新动态数据
                    EventBusModel eb = new EventBusModel();
                    // Unlike the local and album paths, this event carries no dynamic id.
                    eb.setType(E_Eventbus_Type.删除单张图片刷新.ordinal());
                    eb.setPosition(dynamicPosition);
                    eb.setId(id);

                    EventBus.getDefault().post(eb);

                    if (mPhotoModels.size() == 0) {
                        finish();
                    }

                    imagePagerAdapter.notifyDataSetChanged();
                    tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));
                } else {
                    ToastUtils.shortToastMessage("删除失败");
                }
            }

            @Override
            public void onXNetErrorInformation(int statusCode) {
                // The base class's handling runs first, then the failure toast is shown.
                super.onXNetErrorInformation(statusCode);
                ToastUtils.shortToastMessage("删除失败");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                ToastUtils.shortToastMessage("删除失败");
            }
        });
    }

    /**
     * Uses photoName when it is not empty. Otherwise it takes the text after the last '/' of
     * photoPath, so "a/b/c.jpg" gives "c.jpg".
     */
    private String lineFileName(MyPhotoModel photoModel) {
        String fileName = photoModel.photoName;
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }

        // 没有文件名时从路径中截取
        String photoPath = photoModel.photoPath;
        int index = photoPath.lastIndexOf("/");
        // With no '/', fileName keeps the empty name it had, and the check below throws.
        if (index != -1) {
            fileName = photoPath.substring(index + 1);
        }

        // A path ending in '/' also yields an empty name and throws here.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException();
        }
        return fileName;
    }

    /**
     * 点击图片
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        // Taps within 500 ms of the last toggle are ignored. A tap at 300 ms does nothing; a tap
        // at 600 ms toggles.
        if (System.currentTimeMillis() - mLastShowHiddenTime > 500) {
            mLastShowHiddenTime = System.currentTimeMillis();
            if (mIsHidden) {
                showTitleBar();
            } else {
                hiddenTitleBar();
            }
        }
    }

    @Override
    public void itemClick(MyPhotoModel model) {
        // Starts video playback for the tapped item. A missing name becomes "视频播放", and the
        // download and share flags are passed on.
        if (model != null) {
            StartVideoUtils startVideoUtils = new StartVideoUtils(this);
            startVideoUtils.startVideo(model.photoName == null ? "视频播放" : model.photoName,
                    model.photoPath, isShowDownload, isShowShare);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService.onResume here is paired with StatService.onPause in onPause, so the page's
        // time on screen is recorded.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 传入删除图片后接收刷新消息的handler
     *
     * @param handler
     */
    public static void photoHandler(Handler handler) {
        // Has to be called before the screen opens for delete messages to reach the caller.
        mhandler = handler;
    }

    /**
     * Removes the first item whose id matches, compared with TextUtils.equals so null ids can
     * match each other. If no id matches, the list is unchanged. Of duplicates, only the first is
     * removed.
     */
    private void removePhoto(String id) {
        for (int i = 0; i < mPhotoModels.size(); i++) {
            if (TextUtils.equals(mPhotoModels.get(i).id, id)) {
                mPhotoModels.remove(i);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared holder and the static handler, so a later screen neither reuses the
        // old list nor messages a stale handler.
        MyPhotoModelsHelper.getInstance().clearModels();
        mhandler = null;

        // A download still running at destroy would otherwise leave its dialog attached to the
        // closed window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Slides both bars back to zero offset with a decelerating ease. mIsHidden turns false when
     * each animation ends.
     */
    private void showTitleBar() {
        // 顶部显示
        ViewCompat.animate(llActionTitle).translationY(0).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = false;
                    }
                }).start();

        // 底部显示
        ViewCompat.animate(llBottomAndLine).translationY(0).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = false;
                    }

                }).start();
    }

    /**
     * Moves the top bar up by its own height and the bottom bar down by its own height. A 120 px
     * bar goes to -120 and +120, just off screen.
     */
    private void hiddenTitleBar() {
        // 顶部隐藏
        ViewCompat.animate(llActionTitle).translationY(-llActionTitle.getHeight()).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = true;
                    }
                }).start();

        // 底部隐藏
        ViewCompat.animate(llBottomAndLine).translationY(llBottomAndLine.getHeight()).setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = true;
                    }
                }).start();
    }

    /**
     * 删除相册照片
     */
    protected void delPhoto(String url, final ArrayList<String> ids) {
        // The id list is serialized as a JSON array such as ["abc"], with StringNullAdapter
        // registered for String fields.
        HttpUtil hup = new HttpUtil();

        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());

        Gson gson = gb.create();
        String jsonString = gson.toJson(ids);

        RequestParams rpm = new RequestParams();
        try {
            rpm.setBodyEntity(new StringEntity(jsonString, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The trimmed body is parsed by HttpResultModel. Success needs response status 1 and data
        // equal to "true", and each failure shows a toast.
        hup.sendToKenPostAsyncRequest(url, rpm, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result.trim();
                HttpResultModel model = new HttpResultModel(body);
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        isRefech = true;

                        // Only the first id is removed locally. lintSourceType passes a one-item
                        // list.
                        String id = ids.get(0);
                        removePhoto(id);
                        // 删除单张图片后，刷新动态数据
                        if (mhandler != null) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = dynamicPosition; // 动态位置
                            msg.obj = id; // 照片Id

                            mhandler.sendMessage(msg);
                        }
                        // 删除单张图片后，刷新动态数据
                        EventBusModel eb = new EventBusModel();
                        eb.setType(E_Eventbus_Type.删除单张图片刷新.ordinal());
                        eb.setPosition(dynamicPosition);
                        eb.setId(id);
                        eb.setDynamicId(dynamicId);

                        EventBus.getDefault().post(eb);

                        if (mPhotoModels.size() == 0) {
                            finish();
                        }

                        imagePagerAdapter.notifyDataSetChanged();
                        tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the shared error toast instead of the delete message.
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 删除考试曝光图片
     */
    protected void delExamSharePhoto(String url) {
        // The id is taken at call time and kept for the callback, so later page swipes do not
        // change which item is removed.
        final String id = mPhotoModels.get(currentIndex).id;
        HttpUtil hup = new HttpUtil();
        // Sent with no body. The id reaches the server only through the url the caller built from
        // it.
        hup.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result.trim();
                HttpResultModel model = new HttpResultModel(body);
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        isRefech = true;
                        removePhoto(id);
                        // 删除单张图片后，刷新动态数据
                        if (mhandler != null) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = dynamicPosition; // 动态位置
                            msg.obj = id; // 照片Id

                            mhandler.sendMessage(msg);
                        }

                        // This path only sends the handler message and posts no EventBusModel.
                        if (mPhotoModels.size() == 0) {
                            finish();
                        }
                        imagePagerAdapter.notifyDataSetChanged();
                        tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 删除作业本中的文件
     */
    protected void delWorkBookFile(String url, final int position, final String id) {
        // Removes by the position recorded when the request was sent, not by id.
        HttpUtil hup = new HttpUtil();
        hup.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String body = responseInfo.result.trim();
                HttpResultModel model = new HttpResultModel(body);
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        // The removal is skipped when the list is already empty.
                        if (mPhotoModels != null
                                && mPhotoModels.size() > 0) {
                            mPhotoModels.remove(position);
                        }
                        if (mPhotoModels != null
                                && mPhotoModels.size() == 0) {
                            finish();
                        }
                        imagePagerAdapter.notifyDataSetChanged();
                        tvCount.setText(String.valueOf((currentIndex + 1) + "/" + mPhotoModels.size()));

                        // Posts an empty photo list and then a MyEventModel of type 0 with the id,
                        // for subscribers of either event type.
                        EventBus.getDefault().post(new ArrayList<MyPhotoModel>());

                        MyEventModel event = new MyEventModel();
                        event.setId(id);
                        event.setType(0);
                        EventBus.getDefault().post(event);
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
                Log.d("addYearbook", body);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share download runs, the back key is consumed and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSynchronizeDownload) {
                return true;
            } else {
                // 刷新
                if (isRefech) {
                    RefechKey refechKey = new RefechKey();
                    refechKey.setIsRefech(1);
                    EventBus.getDefault().post(refechKey);
                }
                finish();
                return false;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
