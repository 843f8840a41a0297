/*
 * Shows a four-column grid of local photos and videos for one album and lets the user pick up to a
 * configured number of them, returning the picks either as an activity result or by starting an
 * activity for a configured action. Launch extras are read once in initData and copied into the
 * shared SelectedItemCollection, which the grid adapter reads and changes as items are checked.
 * Each flow ends in resultFiles: the confirm button, the preview screen, a cropped image, a cut
 * video or a camera shot. Cropped files travel from onActivityResult through MyHandler to a media
 * scan and then an async lookup before they are added. EventBus is registered in onCreate and
 * unregistered in onDestroy, so events from other screens can reload the grid or close it while it
 * exists.
 */
package com.eldevio.medialibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.BaseApp;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.DataModel;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.clip_img.ClipImage;
import com.eldevio.medialibrary.clip_img.ClipImageInterface;
import com.eldevio.medialibrary.clip_video.CutVideoActivity;
import com.eldevio.medialibrary.multimedia.BaseAsyncTask;
import com.eldevio.medialibrary.multimedia.MediaLoader;
import com.eldevio.medialibrary.multimedia.PhotoAsyncTask;
import com.eldevio.medialibrary.multimedia.PhotoOneAsyncTask;
import com.eldevio.medialibrary.multimedia.VideoOneAsyncTask;
import com.eldevio.medialibrary.multimedia.adapter.AlbumMediaAdapter;
import com.eldevio.medialibrary.multimedia.loader.AlbumMediaCollection;
import com.eldevio.medialibrary.multimedia.loader.SelectedItemCollection;
import com.eldevio.medialibrary.preview.PreviewImageBundle;
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as its own click listener for the top bar and bottom bar, receives album cursors from
 * AlbumMediaCollection, and receives grid events (tap, camera tile, check change, video cut) from
 * AlbumMediaAdapter.
 */
public class LocalFileActivity extends BaseActivity implements View.OnClickListener, AlbumMediaCollection.AlbumMediaCallbacks, AlbumMediaAdapter.onItemCheckListener {

    /**
     * Extra key for the maximum number of picks; a missing value gives 9, and zero or a negative
     * value is reset to 9 in initData.
     */
    public final static String SEL_FILE_NUM = "SEL_FILE_NUM";
    /**
     * Request code for the album picker; its result carries a "FILE_MODEL" whose file id replaces
     * fileId and reloads the grid.
     */
    private final static int RESULT_TYPE = 101;
    /**
     * Extra key for the media type passed to the loader, adapter, camera, preview and result; the
     * value 3 is handled specially in item taps, the album menu, the camera and video cutting.
     */
    public final static String LOADER_TYPE = "LOADER_TYPE";
    private RecyclerView mRecyclerView;
    private RelativeLayout mReReturn, mReMenu, mReBar;
    private TextView mTxtMenu, mTxtPreview, mTxtTitle;
    private Button mBtnSure;
    /**
     * An empty intentAction makes resultFiles return picks through setResult; a non-empty one
     * makes it start an activity with that action. fileId starts at "-1" and is the album id
     * passed to every load.
     */
    private String intentAction = "", fileId = "-1";
    /**
     * A value of 1 means single-pick mode: the bottom bar is hidden, and tapping a file of type 0
     * returns it or crops it at once.
     */
    private int selFileNum = 9;
    private int loaderType = 0;
    public final static String FROM_TYPE = "FROM_TYPE";
    /**
     * When fromType is 1 the camera builder also receives filePModels through DataModel and the
     * wHScale ratio.
     */
    private int fromType;
    /**
     * Picks handed in under "SEL_FILE_MODEL" so an earlier selection shows as already checked.
     */
    private ArrayList<FileModel> oldSelFileModels;
    public final static String IS_SHOW_CUT_EDIT = "IS_SHOW_CUT_EDIT";
    public final static String IMG_CUT_Y = "IMG_CUT_Y";
    /**
     * Extra keys for the crop ratio; initData defaults IMG_CUT_X to 4 and IMG_CUT_Y to 3 when a
     * bundle is present.
     */
    public final static String IMG_CUT_X = "IMG_CUT_X";//(图片剪裁比例)
    public final static String OUT_IMG_WIDTH = "OUT_IMG_WIDTH";
    public final static String OUT_IMG_HEIGHT = "OUT_IMG_HEIGHT";
    /**
     * Extra key for the video length limit, defaulting to 180000 and passed to the selection
     * collection and the preview screen.
     */
    public final static String VIDEO_MAX_TIME = "VIDEO_MAX_TIME";
    public final static String IS_FORCE_VIDEO_CUT = "IS_FORCE_VIDEO_CUT";
    private final static int RESULT_PREVIEW = 102;
    /**
     * Both video-cut request codes are handled the same way, by lintClipVideo.
     */
    private final static int TYPE_CLIP_VIDEO = 103;
    private final static int TYPE_CLIP_VIDEO_BACK = 104;
    public final static String IS_SEL_SINGLE_CUT = "IS_SEL_SINGLE_CUT";
    public final static String INTENT_ACTION = "INTENT_ACTION";


    private final static int TYPE_SHOW_CAMERA_RECODRING = 106;
    /**
     * Extra key for wHScale; any non-zero value switches cropping to the ratio variant and sends
     * every grid tap to the preview screen.
     */
    public final static String PIC_WHSCALE = "PIC_WHSCALE";

    /**
     * Carries a cropped file path (message what = 1) from onActivityResult to scanFile.
     */
    private Handler mHandler = new MyHandler(this);

    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    /**
     * The single selection store shared with the adapter and the preview screens; every result is
     * built from its asList().
     */
    private final SelectedItemCollection mSelectedItemCollection = new SelectedItemCollection();

    private float imgCutY;
    private float imgCutX;
    private boolean isShowCutEdit;
    private int outImgWidth;
    private int outImgHeight;
    private boolean isSelSingleCut;

    /**
     * Starts as an empty list in initView and is published to DataModel before the camera opens
     * when fromType is 1.
     */
    private ArrayList<FileModel> filePModels;
    private AlbumMediaAdapter albumMediaFileAdapter;

    private PhotoAsyncTask<String> photoAsyncTask;
    private ClipImageInterface clipImageInterface;

    /**
     * Holds the most recent video lookup task; each cut-video callback replaces it.
     */
    private VideoOneAsyncTask<String> videoOneAsyncTask;

    private long videoMaxTime;
    private boolean isForceVideoCut;

    private String filePath;

    private double wHScale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_local);
        // Registering here means events can arrive before initView, but handlers only use fields
        // that exist from construction or null-check the adapter.
        EventBus.getDefault().register(this);
        // initView must run before initData, which uses the views it looks up.
        initView();
        initData();
    }

    /**
     * 其他地方UI更新业务操作处理
     * @param mediaEventData
     */
    public void onEventMainThread(MediaEventData mediaEventData) {

        // Events with no payload object are ignored.
        if (mediaEventData == null) {
            return;
        }

        // The event string is first mapped to a number; unknown event types become -1 and fall
        // through the second switch untouched.
        int typeEvent;
        String eventType = mediaEventData.getEventType();

        switch (eventType) {
            case "SHOOT_FILE_DEL_CHANGE": //文件修改（主要表已选中已经某个取消操作）
                typeEvent = 0;
                break;
            case "PREVIEW_FILE_BACK": //预览-返回
                typeEvent = 1;
                break;
            case "preview_upload":
                typeEvent = 2;
                break;
            case "ADD_SOURCE_FILE":
                typeEvent = 3;
                break;
            default:
                typeEvent = -1;
                break;
        }

        switch (typeEvent) {
            case 0:
                try {
                    // The payload is cast to FileModel; a wrong type is caught and only logged, so
                    // the grid is left as is.
                    FileModel delFileModel = (FileModel) mediaEventData.getT();
                    if (albumMediaFileAdapter != null) {
                        albumMediaFileAdapter.updateSelectedItem(delFileModel);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                try {

                    // Pausing and then loading again reloads the current album with the current
                    // media type, the same reload pattern used after the album picker, the camera
                    // and video cuts.
                    mAlbumMediaCollection.onPause();
                    mAlbumMediaCollection.load(fileId, true, loaderType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // An upload from the preview screen ends this screen without returning a
                // selection.
                finish();
                break;

            case 3:
                try {
                    FileModel fileModel = (FileModel) mediaEventData.getT();
                    // The added file is put into the selection before the reload so the refreshed
                    // grid shows it as checked.
                    mSelectedItemCollection.add(fileModel);
                    mAlbumMediaCollection.onPause();
                    mAlbumMediaCollection.load(fileId, true, loaderType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the loader id in the MediaLoader singleton each time the screen leaves the
        // foreground.
        MediaLoader.getInstance().removeLoaderManagerId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Lets the album collection release its loader after the event bus no longer delivers to
        // this screen.
        mAlbumMediaCollection.onDestroy();
    }

    /**
     * activity 跳转
     *
     * @param context 上下文
     */
    public static void openActivity(Context context) {
        // Started without extras, initData skips the bundle branch, so selFileNum stays 9 and
        // loaderType 0, while the crop ratio, output size and video limit stay 0 and the selection
        // collection gets no limits set.
        if (context != null) {
            context.startActivity(new Intent(context, LocalFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * activity 跳转
     *
     * @param activity    Activity
     * @param bundle      Bundle
     * @param requestCode int
     */
    public static void openActivity(Activity activity, Bundle bundle, int requestCode) {
        if (activity != null) {
            // The caller gets "SEL_FILE_MODEL" back in onActivityResult only when the bundle has
            // no INTENT_ACTION; otherwise resultFiles starts a new activity instead.
            activity.startActivityForResult(new Intent(activity, LocalFileActivity.class)
                    .putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
        }
    }

    /**
     * activity 跳转
     *
     * @param fragment    Fragment
     * @param bundle      Bundle
     * @param requestCode int
     */
    public static void openActivity(Fragment fragment, Bundle bundle, int requestCode) {
        if (fragment != null) {
            // The result is delivered to the fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(new Intent(fragment.getContext(), LocalFileActivity.class)
                    .putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
        }
    }

    /**
     * activity 跳转
     *
     * @param context 上下文
     * @param bundle  Bundle
     */
    public static void openActivity(Context context, Bundle bundle) {
        if (context != null) {
            context.startActivity(new Intent(context, LocalFileActivity.class)
                    .putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    private void initData() {
        // Every extra is read with an explicit default, so a bundle that lacks a key still gives
        // working values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selFileNum = bundle.getInt(SEL_FILE_NUM, 9);
            loaderType = bundle.getInt(LOADER_TYPE, 0);
            fromType = bundle.getInt(FROM_TYPE, 0);
            wHScale = bundle.getDouble(PIC_WHSCALE, 0);

            intentAction = bundle.getString(INTENT_ACTION, "");
            isShowCutEdit = bundle.getBoolean(IS_SHOW_CUT_EDIT, true);

            imgCutY = bundle.getFloat(IMG_CUT_Y, 3);
            imgCutX = bundle.getFloat(IMG_CUT_X, 4);
            outImgWidth = bundle.getInt(OUT_IMG_WIDTH, 0);
            outImgHeight = bundle.getInt(OUT_IMG_HEIGHT, 0);

            isSelSingleCut = bundle.getBoolean(IS_SEL_SINGLE_CUT, false);
            videoMaxTime = bundle.getLong(VIDEO_MAX_TIME, 180000);
            isForceVideoCut = bundle.getBoolean(IS_FORCE_VIDEO_CUT, false);

            // Example: SEL_FILE_NUM of 0 or -2 becomes 9, so the later label reads "确定(0/9)"
            // rather than dividing by an empty limit.
            if (selFileNum <= 0) {
                selFileNum = 9;
            }
            // The collection enforces the limit, the type and the video length, so these must be
            // set before the adapter uses it.
            mSelectedItemCollection.setSelFileMaxNum(selFileNum);
            mSelectedItemCollection.setSelFileType(loaderType);
            mSelectedItemCollection.setVideoMaxTime(videoMaxTime);
        }

            mRecyclerView.setHasFixedSize(true);
            // Four columns per row; setHasFixedSize above assumes item changes never resize the
            // grid itself.
            int spanCount = 4;
            mRecyclerView.setLayoutManager(new GridLayoutManager(LocalFileActivity.this, spanCount));
            // The collection starts empty here, and any earlier picks are added after the adapter
            // is attached.
            mSelectedItemCollection.onCreate(null);
            // The adapter shares the same collection, so checks made in the grid and the counts
            // shown in the bar read one state.
            albumMediaFileAdapter = new AlbumMediaAdapter(LocalFileActivity.this, mSelectedItemCollection);
            albumMediaFileAdapter.setItemCheckListener(this);
            mRecyclerView.setAdapter(albumMediaFileAdapter);
            albumMediaFileAdapter.setSelLocalType(loaderType);

            // The bottom bar, confirm button and preview label only make sense in multi-pick mode,
            // so single-pick mode hides all three.
            mReBar.setVisibility(selFileNum > 1 ? View.VISIBLE : View.GONE);
            mBtnSure.setVisibility(selFileNum > 1 ? View.VISIBLE : View.GONE);
            mTxtPreview.setVisibility(selFileNum > 1 ? View.VISIBLE : View.GONE);

        if (bundle != null) {
            oldSelFileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
            // Labels are set directly here because itemCheckEvent is not called for the restored
            // picks; two restored picks with a limit of 9 show "预览(2)" and "确定(2/9)".
            if (oldSelFileModels != null && oldSelFileModels.size() > 0) {
                int size = oldSelFileModels.size();
                mTxtPreview.setText("预览(" + size + ")");
                mBtnSure.setText("确定(" + size + "/" + selFileNum + ")");
                mBtnSure.setEnabled(true);
                mBtnSure.setSelected(true);
                mSelectedItemCollection.addAll(oldSelFileModels);
            }

        }

        // Loading starts last because onAlbumMediaLoad passes the cursor straight to
        // albumMediaFileAdapter, which must already exist.
        mAlbumMediaCollection.onCreate(this, this);
        mAlbumMediaCollection.load(fileId, true, loaderType);
    }


    /**
     * 裁剪图片
     *
     * @param fileModel
     */
    private void cutPic(FileModel fileModel) {
        // The output keeps the source extension: "IMG_01.png" gives ".png", while a name with no
        // dot or an empty name falls back to ".jpg".
        String fileName = fileModel.getFileName();
        String postfix = ".jpg";
        if (!TextUtils.isEmpty(fileName)) {
            int postfixPos = fileName.lastIndexOf(".");
            if (postfixPos != -1) {
                postfix = fileName.substring(postfixPos, fileName.length());
            }
        }
        // The interface is created in initView too; this check only covers a call that arrives
        // while it is still null.
        if (clipImageInterface == null) {
            clipImageInterface = new ClipImage();
        }
        try {
            // Three crop variants are chosen in order: a non-zero wHScale uses the ratio call,
            // then a non-zero output width and height add the output size to the X:Y ratio, else
            // only the X:Y ratio is used. Each output name is a random UUID in the local photo
            // folder, so crops never overwrite one another. A failure is only logged, and no
            // result follows.
            if(wHScale != 0){
                clipImageInterface.clipImg(LocalFileActivity.this, fileModel.getFilePath(), StorageUtils.getLocalPhotoFolderUrl(LocalFileActivity.this) + UUID.randomUUID().toString() + postfix, false, (float) wHScale,1);
            }else {
                if(outImgHeight != 0 && outImgWidth!= 0){
                    clipImageInterface.clipImg(LocalFileActivity.this, fileModel.getFilePath(), StorageUtils.getLocalPhotoFolderUrl(LocalFileActivity.this) + UUID.randomUUID().toString() + postfix, false, imgCutX, imgCutY,100,outImgWidth,outImgHeight);
                }else {
                    clipImageInterface.clipImg(LocalFileActivity.this, fileModel.getFilePath(), StorageUtils.getLocalPhotoFolderUrl(LocalFileActivity.this) + UUID.randomUUID().toString() + postfix, false, imgCutX, imgCutY,100);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //item凭条预览
    @Override
    public void itemPreviewClick(FileModel fileModel, int position) {
        if (fileModel == null) {
            return;
        }

        // Only when no width-to-height ratio is set can a tap return a file at once or start a
        // crop; with a ratio every tap opens the preview.
        if(wHScale == 0){
            if (selFileNum == 1 && fileModel.getFileType() == 0) {
                // With no full output size and no forced single crop, a single tapped file of type
                // 0 is picked and returned right away, e.g. outImgWidth 0 and isSelSingleCut
                // false.
                if ((outImgWidth == 0 || outImgHeight == 0) && !isSelSingleCut) {
                    mSelectedItemCollection.add(fileModel);
                    resultFiles();
                    return;
                } else {
                    //截图编辑界面
                    cutPic(fileModel);
                }
            } else {

                // When loaderType is 3, a file of type 1 cannot join a selection that already
                // holds photos; the toast is shown and the tap is dropped.
                if (fileModel.getFileType() == 1 && loaderType == 3 && mSelectedItemCollection.isItemsPhoto()) {
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "不能同时选择照片或视频");
                    return;
                }

                // The current picks are passed only in multi-pick mode, and the tap position is
                // shifted down by one, so grid position 1 becomes file position 0. The preview
                // returns to onActivityResult under RESULT_PREVIEW, which always ends in
                // resultFiles.
                PreviewImageBundle bundle = new PreviewImageBundle.PreviewImageBundleBuilder()
                        .setActivity(LocalFileActivity.this)
                        .setRequestCode(RESULT_PREVIEW)
                        .setSelFileModels(selFileNum > 1 ? mSelectedItemCollection.asList() : null)
                        .setFilePosition(position - 1)
                        .setIsShowDel(false)//是否显示 删除按钮
                        .setIsShowDownload(false)// 是否显示下载按钮
                        .setIsShowCheck(selFileNum > 1)//是否显示选择按钮
                        .setIsShowCutEdit(isShowCutEdit)//是否显示裁剪按钮
                        .setSelMaxNum(selFileNum)//选择最大数
                        .setMediaType(loaderType)//选择媒体资源类型
                        .setVideoMaxTime(videoMaxTime)
                        .setForceVideoCut(isForceVideoCut)
                        .setImgCutX(imgCutX)
                        .setImgCutY(imgCutY)
                        .setFileId(fileId)
                        .setSelSingleCut(isSelSingleCut)
                        .setOutImgWidth(outImgWidth)
                        .setOutImgHeight(outImgHeight)
                        .setIsShowSourceOk(true)
                        .setAlbumId(fileId).setFromType(1)
                        .setCutSingle(selFileNum == 1)
                        .setWHScale(wHScale)
                        .build();
                bundle.startActivityForResult();
            }
        }else {

                // Same preview settings as the branch above, but with no immediate return, no crop
                // and no type check before it opens.
                PreviewImageBundle bundle = new PreviewImageBundle.PreviewImageBundleBuilder()
                        .setActivity(LocalFileActivity.this)
                        .setRequestCode(RESULT_PREVIEW)
                        .setSelFileModels(selFileNum > 1 ? mSelectedItemCollection.asList() : null)
                        .setFilePosition(position - 1)
                        .setIsShowDel(false)//是否显示 删除按钮
                        .setIsShowDownload(false)// 是否显示下载按钮
                        .setIsShowCheck(selFileNum > 1)//是否显示选择按钮
                        .setIsShowCutEdit(isShowCutEdit)//是否显示裁剪按钮
                        .setSelMaxNum(selFileNum)//选择最大数
                        .setMediaType(loaderType)//选择媒体资源类型
                        .setVideoMaxTime(videoMaxTime)
                        .setForceVideoCut(isForceVideoCut)
                        .setImgCutX(imgCutX)
                        .setImgCutY(imgCutY)
                        .setFileId(fileId)
                        .setSelSingleCut(isSelSingleCut)
                        .setOutImgWidth(outImgWidth)
                        .setOutImgHeight(outImgHeight)
                        .setIsShowSourceOk(true)
                        .setAlbumId(fileId).setFromType(1)
                        .setCutSingle(selFileNum == 1)
                        .setWHScale(wHScale)
                        .build();
                bundle.startActivityForResult();
            }
        }

        @Override
        public void onAlbumMediaLoad (Cursor cursor){
            // Replacing the cursor redraws the grid from the newly loaded album.
            albumMediaFileAdapter.swapCursor(cursor);
        }

        @Override
        public void onAlbumMediaReset () {
            // Passing null makes the adapter drop its old cursor when the loader is reset.
            albumMediaFileAdapter.swapCursor(null);
        }

        //相机事件处理
        @Override
        public void itemShowCameraClick () {
            int currentSelFileCount = mSelectedItemCollection.count();
            int selFileMaxNum = mSelectedItemCollection.getSelFileMaxNum();
            // The camera is refused once the selection is full, e.g. 9 picks with a limit of 9.
            if (currentSelFileCount >= selFileMaxNum) {
                ToastUtils.shortToastMessage(LocalFileActivity.this, "最多只能选择" + selFileMaxNum + "图片或视频");
                return;
            }

            // Both camera paths allow one shot and return under TYPE_SHOW_CAMERA_RECODRING. The
            // fromType 1 path also publishes filePModels and passes wHScale, while the other path
            // turns the video length limit off only when loaderType is 3.
            if (fromType == 1) {
                DataModel.getInstance().setFileModels(filePModels);
                MediaCameraRecordingShootBundle mediaCameraBundle = new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                        .setActivity(LocalFileActivity.this)
                        .setMaxShootNum(1).setRequestCode(TYPE_SHOW_CAMERA_RECODRING)
                        .setShootType(loaderType)
                        .setFromtype(fromType)
                        .setSwitchCamera(1)
                        .setAlbumId(fileId)
                        .setWHScale(wHScale)
                        .build();
                mediaCameraBundle.startActivityForResult();
            } else {
                MediaCameraRecordingShootBundle mediaCameraBundle = new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                        .setActivity(LocalFileActivity.this)
                        .setMaxShootNum(1).setRequestCode(TYPE_SHOW_CAMERA_RECODRING)
                        .setShootType(loaderType)
                        .setSwitchCamera(1)
                        .setLimitMaxVideoTime(loaderType == 3 ? false : true)
                        .setFromtype(fromType)
                        .setAlbumId(fileId)
                        .build();
                mediaCameraBundle.startActivityForResult();
            }
        }

        //勾选回调处理
        @Override
        public void itemCheckEvent () {
            int currentSelFileCount = mSelectedItemCollection.count();
            int selFileMaxNum = mSelectedItemCollection.getSelFileMaxNum();

            // Example: three picks with a limit of 9 show "确定(3/9)" and "预览(3)"; with none, the
            // confirm button is disabled and deselected.
            mBtnSure.setText("确定(" + currentSelFileCount + "/" + selFileMaxNum + ")");
            if (currentSelFileCount > 0) {

                mTxtPreview.setText("预览(" + currentSelFileCount + ")");
                mBtnSure.setEnabled(true);
                mBtnSure.setSelected(true);
            } else {
                mTxtPreview.setText("预览");
                mBtnSure.setEnabled(false);
                mBtnSure.setSelected(false);
            }
        }

        @Override
        public void itemVideoCutEvent (String videoUrl){
            Intent cutVideoIntent = new Intent(this, CutVideoActivity.class);
            cutVideoIntent.putExtra("Uri", videoUrl.replace("file://", ""));
            startActivityForResult(cutVideoIntent, TYPE_CLIP_VIDEO);
        }

        /**
         * 初始化view
         */
        private void initView () {
            mReReturn = (RelativeLayout) findViewById(R.id.re_return);
            mReReturn.setOnClickListener(this);
            mTxtMenu = (TextView) findViewById(R.id.txt_menu);
            mReMenu = (RelativeLayout) findViewById(R.id.re_menu);
            mReMenu.setOnClickListener(this);
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);


            // Created empty here; it is only handed to DataModel before the camera opens.
            filePModels = new ArrayList<>();

            mTxtTitle = (TextView) findViewById(R.id.txt_title);
            // Fixed title and menu text; the menu opens the album picker in onClick.
            mTxtTitle.setText("选择照片视频");
            mTxtMenu.setText("相册");

            mTxtPreview = (TextView) findViewById(R.id.txt_preview);
            mTxtPreview.setOnClickListener(this);
            mBtnSure = (Button) findViewById(R.id.btn_sure);
            mBtnSure.setOnClickListener(this);

            mTxtPreview.setText("预览");
            mBtnSure.setText("确定");

            mBtnSure.setOnClickListener(this);
            mReBar = (RelativeLayout) findViewById(R.id.re_bar);

            // Created eagerly so cutPic normally reuses this instance.
            clipImageInterface = new ClipImage();
        }

        @Override
        public void onClick (View v){
            int id = v.getId();
            if (id == R.id.re_return) {
                finish();
            } else if (id == R.id.re_menu) {
                Bundle bundle = new Bundle();
                // The album picker gets type 0 whenever loaderType is 3, and any other type is
                // passed through unchanged.
                bundle.putInt("EXTRA_MEDIA_TYPE", loaderType != 3 ? loaderType : 0);
                LocalAlbumActivity.openActivity(LocalFileActivity.this, bundle, RESULT_TYPE);
                //弹出具体相簿进行选择
            } else if (id == R.id.btn_sure) {
                resultFiles();
            } else if (id == R.id.txt_preview) {
                // Preview opens at the first pick with checking and cropping on; with nothing
                // picked, the tap does nothing.
                if (mSelectedItemCollection.count() > 0) {
                    //跳转到预览界面进行预览
                    PreviewImageBundle bundle = new PreviewImageBundle.PreviewImageBundleBuilder()
                            .setActivity(LocalFileActivity.this)
                            .setRequestCode(RESULT_PREVIEW)
                            .setSelFileModels(mSelectedItemCollection.asList())
                            .setFilePosition(0)
                            .setMediaType(loaderType)
                            .setIsShowDel(false)//是否显示 删除按钮
                            .setIsShowDownload(false)// 是否显示下载按钮
                            .setIsShowCheck(true)//是否显示选择按钮
                            .setSelMaxNum(selFileNum)//选择最大数
                            .setIsShowCutEdit(true)//是否显示裁剪按钮
                            .setIsShowSourceOk(true)
                            .setAlbumId(fileId)
                            .build();
                    bundle.startActivityForResult();
                }
            }
        }


        /**
         * 选择文件
         */
        private void resultFiles () {
            // Two ways to deliver the same list: set it as this activity's result, or start an
            // activity for intentAction with the list and the media type.
            if (TextUtils.isEmpty(intentAction)) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SEL_FILE_MODEL", mSelectedItemCollection.asList());
                setResult(RESULT_OK, new Intent().putExtras(bundle));
            } else {
                Intent intent = new Intent();
                intent.setAction(intentAction);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SEL_FILE_MODEL", mSelectedItemCollection.asList());
                // Only the action path adds LOADER_TYPE, so the started activity knows which media
                // type was picked.
                bundle.putInt(LOADER_TYPE, loaderType);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // The screen closes in both modes, so every path that calls this method also ends the
            // screen.
            finish();
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, @Nullable Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or failed results from any child screen are ignored, and the grid and
            // selection stay unchanged.
            if (resultCode == RESULT_OK) {
                if (requestCode == RESULT_TYPE) {

                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // Only a returned album with a model changes fileId; a result with no
                            // "FILE_MODEL" leaves the current album shown.
                            FileModel localDir = bundle.getParcelable("FILE_MODEL");
                            if (localDir != null) {
                                fileId = localDir.getFileId();
                                mAlbumMediaCollection.onPause();
                                mAlbumMediaCollection.load(fileId, true, loaderType);
                            }
                        }
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {//图片裁剪
                    // The cropped path is not added at once: it is sent as message 1 to MyHandler,
                    // which scans it, looks it up as a FileModel and only then adds it and
                    // returns.
                    if (data == null) {
                        return;
                    }
                    try {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null && !TextUtils.isEmpty(resultUri.getPath())) {
                            String filePath = resultUri.getPath();

                            if (mHandler == null) {
                                mHandler = new MyHandler(LocalFileActivity.this);
                            }
                            Message message = new Message();
                            message.what = 1;
                            message.obj = filePath;
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (requestCode == RESULT_PREVIEW) {
                    // Ends any activity still running under the preview request code before the
                    // result is acted on.
                    finishActivity(RESULT_PREVIEW);
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ArrayList<FileModel> previewSelModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                            // A non-empty list from the preview replaces the whole selection; a
                            // missing or empty list keeps the current picks. Either way
                            // resultFiles then returns and closes.
                            if (previewSelModels != null && previewSelModels.size() > 0) {
                                mSelectedItemCollection.removeAll();
                                mSelectedItemCollection.addAll(previewSelModels);
                            }
                        }
                    }
                    resultFiles();
                } else if (requestCode == TYPE_SHOW_CAMERA_RECODRING) {
                    // Only loaderType 1 with single pick and forced cropping crops the new shot,
                    // using the X:Y ratio alone; every other camera result just reloads the grid
                    // so the new file appears.
                    if (loaderType == 1 && selFileNum == 1 && isSelSingleCut) {
                        //如果是单选，且需要剪裁
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                ArrayList<FileModel> previewSelModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                                if (previewSelModels != null && previewSelModels.size() > 0) {
                                    FileModel fileModel = previewSelModels.get(0);
                                    // Same extension rule as in cutPic: the shot's extension is
                                    // kept, else ".jpg".
                                    String fileName = fileModel.getFileName();
                                    String postfix = ".jpg";
                                    if (!TextUtils.isEmpty(fileName)) {
                                        int postfixPos = fileName.lastIndexOf(".");
                                        if (postfixPos != -1) {
                                            postfix = fileName.substring(postfixPos, fileName.length());
                                        }
                                    }
                                    try {
                                        new ClipImage().clipImg(LocalFileActivity.this, fileModel.getFilePath(), StorageUtils.getLocalPhotoFolderUrl(LocalFileActivity.this) + UUID.randomUUID().toString() + postfix, false, imgCutX, imgCutY,100);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        mAlbumMediaCollection.onPause();
                        mAlbumMediaCollection.load(fileId, true, loaderType);
                    }
                } else if (requestCode == TYPE_CLIP_VIDEO) {
                    // Both video-cut codes share one handler, so they differ only in which screen
                    // sent the result.
                    lintClipVideo(data);
                } else if (requestCode == TYPE_CLIP_VIDEO_BACK) {
                    lintClipVideo(data);
                }
            }
        }

        /**
         * 扫描裁剪后的文件
         *
         * @param filePath 文件地址
         */
        private void scanFile (String filePath){
            try {
                // The MIME type comes only from the ending: a path ending in "mp4" is scanned as
                // mp4 and anything else as jpg. Once the scan completes, the scanner's path goes
                // to getLocalModel.
                MediaScannerConnection.scanFile(LocalFileActivity.this, new String[]{filePath}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.endsWith("mp4") ? "mp4" : "jpg")}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        getLocalModel(path);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 获取本地文件集合（剪裁完成后的图片，一张图片）
         *
         * @param filePath
         */
        private void getLocalModel(String filePath) {
            // The task is given "" and the path; a non-null model is added and returned through
            // resultFiles, while a null model leaves the screen open with no change.
            PhotoOneAsyncTask<String> fileAsyncTask = new PhotoOneAsyncTask<>(new BaseAsyncTask.Callback<FileModel>() {
                @Override
                public void onPostExecute(FileModel fileModel) {
                    if (fileModel != null) {
                        mSelectedItemCollection.add(fileModel);
                        resultFiles();
                    }
                }

                @Override
                public void onTaskCancelled() {

                }
            }, LocalFileActivity.this);
            fileAsyncTask.execute("", filePath);
        }

        //视频处理
        private void lintClipVideo(@Nullable Intent data){
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    // A missing or empty "Uri" extra skips the scan, and the screen stays as it
                    // is.
                    String uri = bundle.getString("Uri", "");
                    try {
                        if(!TextUtils.isEmpty(uri)){
                            MediaScannerConnection.scanFile(LocalFileActivity.this, new String[]{uri.replace("file://", "")}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")}, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    if(loaderType == 3){
                                        getCutVideoModelBack(path);
                                    }else{
                                        getCutVideoModel(path);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        private void getCutVideoModelBack(String filePath){
            // Adds the looked-up video to the selection and closes through resultFiles.
            videoOneAsyncTask = new VideoOneAsyncTask<>(new BaseAsyncTask.Callback<FileModel>() {
                @Override
                public void onPostExecute(FileModel fileModel) {
                    mSelectedItemCollection.add(fileModel);
                    resultFiles();
                }

                @Override
                public void onTaskCancelled() {

                }
            }, LocalFileActivity.this);
            videoOneAsyncTask.execute("", filePath);
        }


        private void getCutVideoModel(String filePath){
            // Ignores the looked-up model and only reloads the grid, so the user picks the new
            // video by hand.
            videoOneAsyncTask = new VideoOneAsyncTask<>(new BaseAsyncTask.Callback<FileModel>() {
                @Override
                public void onPostExecute(FileModel fileModel) {
                    try {
                        mAlbumMediaCollection.onPause();
                        mAlbumMediaCollection.load(fileId, true, loaderType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTaskCancelled() {

                }
            }, LocalFileActivity.this);
            videoOneAsyncTask.execute("", filePath);
        }



        /**
         * Holds the activity only weakly; a message that arrives after the activity has been
         * collected is dropped.
         */
        private static class MyHandler extends Handler {
            WeakReference<LocalFileActivity> weakReference;

            public MyHandler(LocalFileActivity localFileActivity) {
                weakReference = new WeakReference<>(localFileActivity);
            }

            @Override
            public void handleMessage(Message msg) {
                final LocalFileActivity chartFragment = weakReference.get();
                if (chartFragment != null) {
                    // Only message 1 is handled: its object is the cropped path, which is handed
                    // to scanFile.
                    switch (msg.what) {
                        case 1:
                            chartFragment.scanFile(msg.obj.toString());
                            break;
                    }
                }
            }
        }

    }
