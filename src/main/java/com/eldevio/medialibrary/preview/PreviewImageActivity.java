/*
 * Shows local photos and videos in a full-screen pager where the user can tick items up to a
 * limit, delete, crop or trim the current item, and return the ticked items. Items come either
 * from the extras list or, when FROM_TYPE is 1, from an album cursor delivered to
 * onAlbumMediaLoad; both paths end in initPageAdapter. Selection state lives in two shared
 * structures: fileStatus maps a file id to its model and select flag and drives the check box,
 * while selFileModels is the ordered list that is handed back. Crop and trim results come back
 * through onActivityResult, pass through myHandler to a media scan, and then an async task builds
 * a FileModel that replaces the current page and takes over the original's selection. initView
 * must run before initData, because initData fills fileStatus and configures the views that
 * initView looks up.
 */
package com.eldevio.medialibrary.preview;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.phone.PhoneOpenPermissions;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StorageUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.medialibrary.LocalFileActivity;
import com.eldevio.medialibrary.MediaEventData;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.VideoPlayerActivity;
import com.eldevio.medialibrary.clip_img.ClipImage;
import com.eldevio.medialibrary.clip_img.ClipImageInterface;
import com.eldevio.medialibrary.clip_video.CutVideoActivity;
import com.eldevio.medialibrary.multimedia.BaseAsyncTask;
import com.eldevio.medialibrary.multimedia.MediaLoader;
import com.eldevio.medialibrary.multimedia.PhotoOneAsyncTask;
import com.eldevio.medialibrary.multimedia.VideoOneAsyncTask;
import com.eldevio.medialibrary.multimedia.loader.AlbumMediaCollection;
import com.eldevio.medialibrary.preview.photoview.OnViewTapListener;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Each implemented callback (pager tap, button clicks, video item click, album cursor load) reads
 * and writes the same selection state held in fileStatus and selFileModels.
 */
public class PreviewImageActivity extends BaseActivity implements OnViewTapListener, View.OnClickListener,
        PreviewImagePageAdapter.onItemClickLister, AlbumMediaCollection.AlbumMediaCallbacks {
    /**
     * Request code for CutVideoActivity; the trimmed file path comes back in the "Uri" extra and
     * is handled in onActivityResult.
     */
    private static final int TYPE_CLIP_VIDEO =103;
    /**
     * Passed to the permission settings screen; returning with RESULT_OK makes onActivityResult
     * call downloadFile again.
     */
    public static final int CODE_REQUEST = 108;  //跳转到设置页面请求

    public static final String TILE_SHOW_TYPE = "TILE_SHOW_TYPE";   //-- 初始化传值 -- 标题是显示进度还是内容
    public static final String FROM_TYPE = "FROM_TYPE";   //-- 初始化传值 -- 来自哪里
    public static final String IMAGE_POSITION = "IMAGE_POSITION";   //-- 初始化传值 -- 默认定位的帅选图片的下标
    public static final String SEL_MAX_NUM = "SEL_MAX_NUM";   //-- 初始化传值 -- 最大选择数量
    public static final String VIDEO_MAX_TIME = "VIDEO_MAX_TIME";   //-- 初始化传值 -- 最长的时长
    public static final String MEDIA_LOADER_TYPE = "MEDIA_LOADER_TYPE"; //-- 初始化传值 -- 标识加载什么类型的文件
    public static final String IS_CUT_SINGLE = "IS_CUT_SINGLE"; //-- 初始化传值 -- 是否是单选截图
    public static final String IS_SHOW_DEL = "IS_SHOW_DEL"; //-- 初始化传值 -- 是否显示删除按钮
    public static final String IS_SHOW_DOWNLOAD = "IS_SHOW_DOWNLOAD"; //-- 初始化传值 -- 是否显示下载按钮
    public static final String IS_SHOW_CHECK_SEL_BOX = "IS_SHOW_CHECK_SEL_BOX"; //-- 初始化传值 -- 是否显示选择框
    public static final String IS_SHOW_SOURCE_OK = "IS_SHOW_SOURCE_OK"; //-- 初始化传值 -- 是否显示确定选择按钮
    public static final String ALBUM_ID = "ALBUM_ID";   //-- 初始化传值 -- 专辑Id
    public static final String FILE_ID = "FILE_ID";   //-- 初始化传值 -- 文件ID，用于滑动展示到对应图片

    public static final String IMG_CUT_X = "IMG_CUT_X";   //-- 初始化传值 -- 截图的x轴比例
    public static final String IMG_CUT_Y = "IMG_CUT_Y";   //-- 初始化传值 -- 截图的y轴比例
    public static final String IS_SEL_SINGLE_CUT = "IS_SEL_SINGLE_CUT";   //-- 初始化传值 -- 是否进行单选时裁剪动作
    public static final String IS_FORCE_VIDEO_CUT = "IS_FORCE_VIDEO_CUT";   //-- 初始化传值 -- 选择视频时是否强制进行截取
    public static final String OUT_IMG_WIDTH = "OUT_IMG_WIDTH";   //-- 初始化传值 -- 输出图片的宽度
    public static final String OUT_IMG_HEIGHT = "OUT_IMG_HEIGHT";   //-- 初始化传值 -- 输出图片的高度
    public static final String PIC_WHSCALE = "pic_whscale"; //-- 初始化传值 -- 图片的宽高比
    public static final String IS_SHOW_CUT = "IS_SHOW_CUT"; //-- 初始化传值 -- 是否显示编辑
    public static final String IS_UPDATE_SOURCE = "IS_UPDATE_SOURCE"; //-- 初始化传值 -- 是否更新数据
    public static final String ADD_EDU_IMAGE_MODELS = "ADD_EDU_IMAGE_MODELS";   //-- 初始化传值 -- 已添加的图片资源



    private PreviewImagePageAdapter mPageAdapter;
    private HackyViewPager mHackyViewPager;
    private int titleType = 0;  // 0-为 当前任务 1  ，1--为菜单名称
    private TextView mTxtTitle, mTxtSourceNum;
    private int imgIndex = 0;   //初始化展示的第几项
    private int fromType;   //来源地
    private boolean isCutSingle;    //是否是单选截图 - 验证是否合乎上传标准
    /**
     * Replaced as a whole on each load. In the extras path, selFileModels is assigned this same
     * list object, so removals from the selection also shrink this list.
     */
    private ArrayList<FileModel> albumFileModels;   //所有数据
    /**
     * Guards the confirm button in the FROM_TYPE 1 ratio flow so setTrue runs once per tap
     * sequence; it is reset to false whenever a dialog asks for cropping or trimming, so the user
     * can confirm again later.
     */
    private boolean isClick;

    //底部按钮
    private RelativeLayout mCloudLlFooterBar, mCloudReDownload;
    private RelativeLayout mReReturn, mCloudReBar;

    /**
     * Keyed by file id and holding the last known model for each item the user touched; its select
     * flag is what the check box shows when paging. Deselected items stay in the map with select
     * false rather than being removed, so every reader must test isSelect.
     */
    private HashMap<String, FileModel> fileStatus;  //存放集合
    private boolean isShowDel, isShowDownload, isShowCheckSelBox, isShowSourceOK, isShowCut;
    private ImageView mImgCheck;
    private TextView mBtnSelStatus;
    private myHandler mHandler;
    /**
     * True when editing began from the cut button and false when it began from confirm; after a
     * crop or trim in the FROM_TYPE 1 ratio flow, only the false case posts preview_upload and
     * closes the screen.
     */
    private boolean isEdit;
    private SingleMediaScanner mediaScanner;
    /**
     * Kept in a field so onDestroy can cancel a trimmed-video lookup that is still running.
     */
    private VideoOneAsyncTask<String> videoOneAsyncTask;
    private String albumId, fileId;
    private int mediaLoaderType;
    private ImageView mImgDel;
    private TextView mTxtCut;
    private boolean isCut;


    private ClipImageInterface clipImageInterface;
    /**
     * Required width-to-height ratio from PIC_WHSCALE. The getDouble default of 0 means no ratio
     * rule, which sends confirm to the plain selection branches and makes cutPic use IMG_CUT_X and
     * IMG_CUT_Y.
     */
    private double wHScale;
    private boolean isUpdateSource;
    private float imgCutY, imgCutX;
    private int outImgWidth, outImgHeight;
    private boolean isSelSingleCut, isForceVideoCut;
    /**
     * Upper bound compared with FileModel.getVideoTime, which onAlbumMediaLoad fills from the
     * media store duration column in milliseconds.
     */
    private long videoMaxTime;

    public static final String IS_SHOW_PAGE_POSITION = "IS_SHOW_PAGE_POSITION";
    /**
     * Default limit of 9 applies when SEL_MAX_NUM is absent; changItemSelStatus refuses a new
     * selection once selFileModels reaches it.
     */
    private int selMaxNum = 9;
    /**
     * Owns the album cursor load used when FROM_TYPE is 1; it is started in initData and released
     * in onDestroy.
     */
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        initView();
        initData();
    }

    private void initData() {
        // 初始化控件显示相关信息
        mHandler = new myHandler(this);
        // Starts empty so the title and counter code below can call size() even when the extras
        // carry no list.
        albumFileModels = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is configured, and the pager never gets an adapter.
        if (bundle != null) {
            titleType = bundle.getInt(TILE_SHOW_TYPE, 0);
            imgIndex = bundle.getInt(IMAGE_POSITION, 0);
            selMaxNum = bundle.getInt(SEL_MAX_NUM, 9);
            fromType = bundle.getInt(FROM_TYPE, 0);
            isCutSingle = bundle.getBoolean(IS_CUT_SINGLE, false);
            isShowDel = bundle.getBoolean(IS_SHOW_DEL, false);
            mImgDel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
            isShowDownload = bundle.getBoolean(IS_SHOW_DOWNLOAD, false);
            mCloudReDownload.setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
            isShowCheckSelBox = bundle.getBoolean(IS_SHOW_CHECK_SEL_BOX, false);
            mImgCheck.setVisibility(isShowCheckSelBox ? View.VISIBLE : View.GONE);
            isShowSourceOK = bundle.getBoolean(IS_SHOW_SOURCE_OK, false);
            mBtnSelStatus.setVisibility(isShowSourceOK ? View.VISIBLE : View.GONE);
            albumId = bundle.getString(ALBUM_ID, "");
            fileId = bundle.getString(FILE_ID, "");
            mediaLoaderType = bundle.getInt(MEDIA_LOADER_TYPE, 0);
            // getDouble returns 0 when the key is missing, which turns the ratio rule off.
            wHScale = bundle.getDouble(PIC_WHSCALE);
            isUpdateSource = bundle.getBoolean(IS_UPDATE_SOURCE, false);

            // Crop aspect defaults to 4 wide by 3 high when the caller sends none.
            imgCutY = bundle.getFloat(IMG_CUT_Y, 3);
            imgCutX = bundle.getFloat(IMG_CUT_X, 4);
            outImgWidth = bundle.getInt(OUT_IMG_WIDTH, 0);
            outImgHeight = bundle.getInt(OUT_IMG_HEIGHT, 0);
            isSelSingleCut = bundle.getBoolean(IS_SEL_SINGLE_CUT, false);
            // The default limit is 180000 ms, which is three minutes.
            videoMaxTime = bundle.getLong(VIDEO_MAX_TIME, 180000L);
            isForceVideoCut = bundle.getBoolean(IS_FORCE_VIDEO_CUT, false);
            ArrayList<FileModel> fileModels = bundle.getParcelableArrayList(ADD_EDU_IMAGE_MODELS);
            // FROM_TYPE 1 loads the album asynchronously, so the pager is built later in
            // onAlbumMediaLoad. Only the preselected list is kept here, and the title, check box
            // and confirm label setup is repeated in that callback.
            if (fromType == 1) {
                mAlbumMediaCollection.onCreate(this, this);
                mAlbumMediaCollection.load(albumId, false, mediaLoaderType);
                if (fileModels != null && fileModels.size() > 0) {
                    // The caller's list becomes the selection directly; onAlbumMediaLoad marks
                    // each of these items as selected in fileStatus once the album rows arrive.
                    selFileModels = fileModels;
                }
                isShowCut = bundle.getBoolean(IS_SHOW_CUT, false);
                mTxtCut.setVisibility(isShowCut ? View.VISIBLE : View.GONE);

            } else {
                if (fileModels != null && fileModels.size() > 0) {
                    // Every passed item starts as selected and is recorded in fileStatus under its
                    // id. selFileModels is assigned this very list object.
                    albumFileModels = new ArrayList<>();
                    albumFileModels.addAll(fileModels);
                    selFileModels = albumFileModels;
                    if (selFileModels != null && selFileModels.size() > 0) {
                        for (FileModel model : selFileModels) {
                            model.setSelect(true);
                            fileStatus.put(model.getFileId(), model);
                        }
                    }
                    isShowCut = bundle.getBoolean(IS_SHOW_CUT, false);
                    mTxtCut.setVisibility(isShowCut ? View.VISIBLE : View.GONE);
                    try {
                        //初始化本地页面
                        initPageAdapter(fileModels);
                        // Preset to checked because every passed item starts as selected; the
                        // lookup below refines it for the item at imgIndex when the check box is
                        // shown.
                        mImgCheck.setSelected(true);
                        if (albumFileModels.size() > 0 && isShowCheckSelBox) {
                            mImgCheck.setVisibility(View.VISIBLE);
                            // An out-of-range imgIndex falls back to the first item; for example,
                            // imgIndex 5 with 3 items reads item 0.
                            FileModel fileModel = mPageAdapter.getmTS().get(imgIndex >= mPageAdapter.getmTS().size() ? 0 : imgIndex);
                            FileModel model = fileStatus.get(fileModel.getFileId());   //-- 存在缓存数据
                            if (model != null) {
                                boolean isSelStatus = model.isSelect();
                                mImgCheck.setSelected(isSelStatus);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //选择或者取消的个数
                if (titleType == 0) {
                    int fileSize = albumFileModels.size();
                    // Counter example: imgIndex 2 with 5 items shows 3/5, while one item or none
                    // shows 1/1.
                    mTxtSourceNum.setText(fileSize <= 1 ? "1/1" : (imgIndex + 1) + "/" + fileSize);
                } else if (titleType == 1 && albumFileModels.size() > 0) {
                    mTxtTitle.setText(albumFileModels.get(imgIndex >= albumFileModels.size() ? 0 : imgIndex).getFileName());
                }
                FileModel fileModel = albumFileModels.size() == 0 ? null : albumFileModels.get(imgIndex >= albumFileModels.size() ? 0 : imgIndex);
                // Server-side items are not offered for editing, so the cut button is hidden when
                // the first shown item is one.
                if (fileModel != null && fileModel.isServerSource()) {
                    mTxtCut.setVisibility(View.GONE);
                }
                // Confirm label shows the count over the limit; for example, 2 selected with a
                // limit of 9 gives 确定(2/9), and with none selected it shows just 确定.
                int selectNum = selFileModels == null || selFileModels.size() == 0 ? 0 : selFileModels.size();
                mBtnSelStatus.setSelected(selectNum > 0);
                mBtnSelStatus.setText(selectNum > 0 ? "确定(" + selectNum + "/" + selMaxNum + ")" : "确定");
            }

        }
    }


    /**
     * Alternative loader through MediaLoader. It loads a single album by id when albumId is set,
     * and otherwise calls localMedia for the loader type. A non-empty result replaces
     * albumFileModels, rebuilds the pager and then calls removeLoaderManagerId; an empty result
     * leaves the current pager as it is.
     */
    private void otherPreviews() {
        if (!TextUtils.isEmpty(albumId)) {
            //获取单个专辑数据
            MediaLoader.getInstance().localMediaById(this, albumId, mediaLoaderType, new MediaLoader.LocalMediaLoadListener() {
                @Override
                public void loadComplete(ArrayList<FileModel> fileModels) {
                    if (fileModels.size() > 0) {
                        albumFileModels = new ArrayList<>();
                        albumFileModels.addAll(fileModels);
                        initPageAdapter(albumFileModels);
                        MediaLoader.getInstance().removeLoaderManagerId();
                    }
                }
            });
        } else {
            //获取所有的图片-- 可能会出现多个专辑数据（对于专辑数据多的情况下会出现需要过滤出对应的图片数据）
            MediaLoader.getInstance().localMedia(this, mediaLoaderType, 1000, 0, new MediaLoader.LocalMediaLoadListener() {
                @Override
                public void loadComplete(ArrayList<FileModel> fileModels) {
                    if (fileModels.size() > 0) {
                        albumFileModels = new ArrayList<>();
                        albumFileModels.addAll(fileModels);
                        initPageAdapter(albumFileModels);
                        MediaLoader.getInstance().removeLoaderManagerId();
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh adapter for the list and positions the pager. A non-empty fileId takes
     * precedence over imgIndex and is searched by id from the start; if no item matches, the pager
     * opens at 0. For example, a fileId found at index 4 of 10 items opens page 4.
     */
    private void initPageAdapter(ArrayList<FileModel> albumFileModels) {
        mPageAdapter = new PreviewImagePageAdapter(albumFileModels, this, this);
        mPageAdapter.setItemClickLister(this);
        mHackyViewPager.setAdapter(mPageAdapter);
        if (!TextUtils.isEmpty(fileId)) {
            //默认定位下标
            int i = 0;
            int size = albumFileModels.size();
            for (int f = 0; f < size; f++) {
                FileModel model = albumFileModels.get(f);
                if (!TextUtils.isEmpty(model.getFileId()) && model.getFileId().equals(fileId)) {
                    i = f;
                    break;
                }
            }
            mHackyViewPager.setCurrentItem(i);
        } else
            mHackyViewPager.setCurrentItem(imgIndex);

        // The counter is taken from the pager's actual current item after positioning, so a fileId
        // found at index 4 of 10 shows 5/10. It is written whatever titleType is.
        String sourceNum = mHackyViewPager.getCurrentItem() + 1 + "/" + mPageAdapter.getCount();
        mTxtSourceNum.setText(sourceNum);

    }


    private void initView() {
        // Created here rather than in initData, so initData can fill them from the extras.
        fileStatus = new HashMap<>();
        selFileModels = new ArrayList<>();
        mHackyViewPager = (HackyViewPager) findViewById(R.id.hacky_view_pager);
        // Each page change goes through changeImgTitle, which refreshes the title or counter and
        // the check box for the new item.
        mHackyViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //修改标题
                changeImgTitle(position);
            }
        });

        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mReReturn.setVisibility(View.VISIBLE);

        mTxtTitle = (TextView) findViewById(R.id.cloud_txt_title);
        mTxtTitle.setText("预览");
        mBtnSelStatus = (TextView) findViewById(R.id.tv_sel_status);
        mBtnSelStatus.setOnClickListener(this);
        mCloudReBar = (RelativeLayout) findViewById(R.id.cloud_re_bar);
        mCloudReDownload = (RelativeLayout) findViewById(R.id.cloud_re_download);
        mCloudLlFooterBar = (RelativeLayout) findViewById(R.id.re_footer_bar);
        mCloudReDownload.setOnClickListener(this);
        mImgCheck = (ImageView) findViewById(R.id.img_check);
        mImgCheck.setOnClickListener(this);
        mTxtSourceNum = (TextView) findViewById(R.id.txt_source_num);
        mTxtCut = (TextView) findViewById(R.id.txt_cut);
        mTxtCut.setOnClickListener(this);
        mImgDel = (ImageView) findViewById(R.id.img_del);
        mImgDel.setOnClickListener(this);
    }


    /**
     * Changes only when a show or hide animation ends, so a tap during a running animation still
     * sees the old value. Both bar animations set it.
     */
    private boolean mIsHidden = false;

    /**
     * Slides both bars back to their laid-out position by animating translationY to 0.
     */
    private void showTitleBar() {
        ViewCompat.animate(mCloudReBar).translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = false;
                    }
                }).start();
        ViewCompat.animate(mCloudLlFooterBar).translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = false;
                    }
                }).start();

    }

    /**
     * Moves the top bar up by its own height and the footer down by its own height, pushing each
     * fully past its edge. Heights are read at call time, so a bar that has not been laid out yet
     * moves by 0.
     */
    private void hiddenTitleBar() {
        ViewCompat.animate(mCloudReBar).translationY(-mCloudReBar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = true;
                    }
                }).start();
        ViewCompat.animate(mCloudLlFooterBar).translationY(mCloudLlFooterBar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        mIsHidden = true;
                    }
                }).start();

    }

    private long mLastShowHiddenTime;  //最后点击显示和隐藏的时间，防止点击多次

    /**
     * 修改标题（区分显示进度和标题样式）
     *
     * @param position 图片下标
     */
    private void changeImgTitle(int position) {
        try {
            if (mPageAdapter != null) {
                ArrayList<FileModel> fileModels = mPageAdapter.getmTS();
                if (titleType == 0) {  //-- 0--为 当前任务 1
                    String s = (position + 1) + "/" + mPageAdapter.getCount();
                    mTxtSourceNum.setText(s);
                } else if (titleType == 1) { //-- 1--为菜单名称
                    mTxtTitle.setText(fileModels.get(position).getFileName());
                }
                String fileId = fileModels.get(position).getFileId();  //获取对应图片的id
                //存在这个key
                if (!TextUtils.isEmpty(fileId)) {
                    if (fileStatus.containsKey(fileId)) {
                        //取出对应的值并判断是否选择
                        FileModel model = fileStatus.get(fileId);
                        if (model != null) {
                            boolean select = model.isSelect();
                            mImgCheck.setSelected(select);
                        }
                    } else {
                        mImgCheck.setSelected(false);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onViewTap(View view, float x, float y) {
        int s = 500;
        if (System.currentTimeMillis() - mLastShowHiddenTime > s) {
            mLastShowHiddenTime = System.currentTimeMillis();
            if (mIsHidden) {
                showTitleBar();
            } else {
                hiddenTitleBar();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.re_return) {  //返回退出
            backPressed();
        } else if (id == R.id.tv_sel_status) {  //渠道资源对象为选择图片信息Activity界面，并返回数据
            isEdit = false;
            // FROM_TYPE 1 with a required ratio: the current item goes through setTrue's ratio or
            // length check. isClick blocks repeated taps until a dialog resets it.
            if (fromType == 1 && wHScale != 0) {
                try {
                    int currentItem = mHackyViewPager.getCurrentItem();
                    FileModel fileModel = mPageAdapter.getItemPosition(currentItem);

                    if (!isClick) {
                        Log.d("isClick", "点击");
                        isClick = true;
                        setTrue(fileModel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isSelSingleCut && isCutSingle) {    //图片单选
                try {
                    int currentItem = mHackyViewPager.getCurrentItem();
                    final FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                    //用于接收返回的单项文件
                    if (fileModel.getFileType() == 0) {
                        //验证按比例调剪的资源是否合格
                        boolean isSuccess = judgeProportion(fileModel.getHeight(), fileModel.getWidth());
                        if (!isSuccess) {
                            MyAlertDialog.showAlertDialog(this, "提示", "比例不合适，请裁剪编辑后再上传！", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cutPic(fileModel);
                                }
                            }).show();
                            // Reset so the confirm button works again after the user comes back
                            // from cropping.
                            isClick = false;
                        } else {
                            resultSource();
                        }
                    } else if (fileModel.getFileType() == 1) {
                        //查看视频是否超出限定时长
                        if (isForceVideoCut) {
                            if (fileModel.getVideoTime() > videoMaxTime && mediaLoaderType != 3) {
                                MyAlertDialog.showAlertDialog(this, "提示", "所选视频超出限定时长，请裁剪编辑后再上传!", "编辑", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(PreviewImageActivity.this, CutVideoActivity.class);
                                        intent.putExtra("Uri", fileModel.getFilePath().replace("file://", ""));
                                        startActivityForResult(intent, TYPE_CLIP_VIDEO);
                                    }
                                }).show();
                                isClick = false;
                            } else
                                resultSource();
                        } else
                            resultSource();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {  //多选
                try {
                    int currentItem = mHackyViewPager.getCurrentItem();
                    final FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                    //用于接收返回的单项文件
                    if (fileModel.getFileType() == 1) {
                        //查看视频是否超出限定时长
                        if (isForceVideoCut) {
                            if (fileModel.getVideoTime() > videoMaxTime) {
                                MyAlertDialog.showAlertDialog(this, "提示", "所选视频超出限定时长，请裁剪编辑后再上传!", "编辑", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(PreviewImageActivity.this, CutVideoActivity.class);
                                        intent.putExtra("Uri", fileModel.getFilePath().replace("file://", ""));
                                        startActivityForResult(intent, TYPE_CLIP_VIDEO);
                                    }
                                }).show();
                                isClick = false;
                            } else
                                resultSource();
                        } else
                            resultSource();
                    } else
                        resultSource();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (id == R.id.cloud_re_download) {  //下载文件
            downloadFile();
        } else if (id == R.id.txt_cut) {  //去裁剪
            try {
                // Marks that the edit started from the cut button, which keeps the screen open
                // after the crop or trim result arrives.
                isEdit = true;
                int currentItem = mHackyViewPager.getCurrentItem();
                FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                if (fileModel != null) {
                    //视频或者照片
                    if (fileModel.getFileType() == 1) {
                        Intent intent = new Intent(this, CutVideoActivity.class);
                        intent.putExtra("Uri", fileModel.getFilePath().replace("file://", ""));
                        startActivityForResult(intent, TYPE_CLIP_VIDEO);
                    } else if (fileModel.getFileType() == 0) {
                        cutPic(fileModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.img_check) {
            // Loader type 3 does not allow mixing: checking a photo is refused while any video is
            // selected in fileStatus, and checking a video is refused while any photo is. The
            // return happens before the box toggles. A failed lookup is printed, and the toggle
            // still proceeds.
            if ((mediaLoaderType == 3)) {
                int currentItem = mHackyViewPager.getCurrentItem();
                try {
                    FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                    //照片或者视频
                    if (fileModel.getFileType() == 0) {
                        int s = 1; //判断是否选择视频
                        boolean select = fileSelectFormType(s);
                        if (select) {
                            ToastUtils.shortToastMessage("不能同时选择照片视频");
                            return;
                        }
                    } else if (fileModel.getFileType() == 1) {
                        int s = 0; //判断是否选择照片
                        boolean select = fileSelectFormType(s);
                        if (select) {
                            ToastUtils.shortToastMessage("不能同时选择照片视频");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The box is flipped first, and changItemSelStatus then applies the new state; it may
            // flip the box back when the limit is reached.
            mImgCheck.setSelected(!mImgCheck.isSelected());
            changItemSelStatus(mImgCheck.isSelected());
        } else if (id == R.id.img_del) {
            if (mPageAdapter == null || mHackyViewPager == null)
                return;
            try {
                int currentItem = mHackyViewPager.getCurrentItem();
                FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                //发送被删除的事件 && 更新本地数据
                EventBus.getDefault().post(new MediaEventData<>(fileModel, "SHOOT_FILE_DEL_CHANGE"));

                fileModel.setSelect(false);
                // Kept in fileStatus with select false, so fileSelectFormType and the check box
                // treat it as unselected.
                fileStatus.put(fileModel.getFileId(), fileModel);
                mPageAdapter.delItemData(mHackyViewPager.getCurrentItem());
                // The matching selection is removed by fileId, since selFileModels need not follow
                // the pager order.
                for (int s = 0; s < selFileModels.size(); s++) {
                    if (TextUtils.equals(selFileModels.get(s).getFileId(), fileModel.getFileId())) {
                        selFileModels.remove(s);
                        break;
                    }
                }
                // Deleting the last remaining page closes the preview.
                if (mPageAdapter.getCount() == 0) {
                    finish();
                    return;
                }
                // Clamped to the last remaining index; for example, with 2 pages left and a
                // current item of 2, the position becomes 1 and the counter reads 2/2.
                int position = Math.min(mHackyViewPager.getCurrentItem(), mPageAdapter.getCount() - 1);
                if (titleType == 0) {
                    int fileSize = mPageAdapter.getCount();
                    mTxtSourceNum.setText((position + 1) + "/" + fileSize);
                } else if (titleType == 1) {
                    mTxtTitle.setText(mPageAdapter.getmTS().get(position).getFileName());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the back key and the return button come here. Listeners receive PREVIEW_FILE_BACK only
     * when IS_UPDATE_SOURCE was set.
     */
    private void backPressed() {
        if (isUpdateSource)
            EventBus.getDefault().post(new MediaEventData<>("PREVIEW_FILE_BACK"));
        finish();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * 裁剪图片 并且设置对应图片
     *
     * @param fileModel 图片模型
     */

    private void cutPic(final FileModel fileModel) {

        // The output keeps the source extension: IMG_01.png gives .png, while an empty name or a
        // name without a dot gives .jpg.
        String fileName = fileModel.getFileName();
        String format = ".jpg";
        if (!TextUtils.isEmpty(fileName)) {
            int i = fileName.lastIndexOf(".");
            if (i != -1) {
                format = fileName.substring(i, fileName.length());
            }
        }

        if (clipImageInterface == null) {
            clipImageInterface = new ClipImage();
        }
        try {
            // The target is the local photo folder plus a random UUID name, so each crop writes a
            // new file. A non-zero wHScale selects the ratio overload. Otherwise IMG_CUT_X and
            // IMG_CUT_Y are used, and OUT_IMG_WIDTH and OUT_IMG_HEIGHT are added only when both
            // are non-zero.
            if (wHScale != 0) {
                clipImageInterface.clipImg(this, fileModel.getFilePath()
                        , StorageUtils.getLocalPhotoFolderUrl(this) + UUID.randomUUID().toString() + format
                        , false, (float) wHScale, 1);
            } else {
                if (outImgHeight != 0 && outImgWidth != 0) {
                    clipImageInterface.clipImg(this, fileModel.getFilePath()
                            , StorageUtils.getLocalPhotoFolderUrl(this) + UUID.randomUUID().toString() + format
                            , false, imgCutX, imgCutY, 100, outImgWidth, outImgHeight);
                } else {
                    clipImageInterface.clipImg(this, fileModel.getFilePath()
                            , StorageUtils.getLocalPhotoFolderUrl(this) + UUID.randomUUID().toString() + format
                            , false, imgCutX, imgCutY, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 单图或者多图选择完成，返回对应的结果集
     */
    private void resultSource() {   //传值 -- 返回显示的数据
        // When nothing is selected, the page on screen is returned as the only item. The list goes
        // under SEL_FILE_MODEL with RESULT_OK. If building the result throws, RESULT_OK is set
        // without data, and the screen closes in every case.
        try {
            Intent intent = new Intent(this, LocalFileActivity.class);
            Bundle bundle = new Bundle();
            if (selFileModels == null)
                selFileModels = new ArrayList<>();
            if (selFileModels.size() == 0 && mPageAdapter != null) {
                FileModel fileModel = mPageAdapter.getItemPosition(mHackyViewPager.getCurrentItem());
                selFileModels.add(fileModel);
            }
            bundle.putParcelableArrayList("SEL_FILE_MODEL", selFileModels);  //图片数据
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
            //返回其他动作
            setResult(RESULT_OK);
        }
        finish();

    }


    /***
     * 文件下载
     */
    private String mFolderUrl;

    /**
     * Works out a destination in the local photo folder and stores it in mFolderUrl, appending a
     * timestamp name with .jpg when the file name has no image suffix. A RuntimeException from the
     * folder lookup is treated as a missing storage permission and opens the settings screen with
     * CODE_REQUEST. An empty file path shows 文件异常 instead.
     */
    private void downloadFile() {
        int currentItem = mHackyViewPager.getCurrentItem();
        if (mPageAdapter != null)
            try {
                FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                String filePath = fileModel.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    try {
                        mFolderUrl = StorageUtils.getLocalPhotoFolderUrl(this);
                        if (!TextUtils.isEmpty(mFolderUrl)) {
                            if (!StorageUtils.hasImageSuffix(fileModel.getFileName())) {
                                mFolderUrl = mFolderUrl + System.currentTimeMillis() + ".jpg";
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        MyAlertDialog.showAlertDialog(this, "权限确认", "文件下载需要本地文件读写权限是否开启？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PhoneOpenPermissions.settingPermissionActivity(PreviewImageActivity.this, CODE_REQUEST);
                            }
                        }).show();
                    }

                } else {
                    ToastUtils.shortToastMessage(getApplicationContext(), "文件异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REQUEST)
                downloadFile();
            else if (requestCode == UCrop.REQUEST_CROP) {
                try {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null && !TextUtils.isEmpty(resultUri.getPath())) {
                        String rst = resultUri.getPath();
                        // Recreated if missing, so the crop result can still be queued.
                        if (mHandler == null)
                            mHandler = new myHandler(this);
                        // What 1 tells myHandler that the message carries a cropped photo path.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = rst;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //裁剪视频
            else if (requestCode == TYPE_CLIP_VIDEO && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String stringExtra = extras.getString("Uri", "");
                    try {
                        if (!TextUtils.isEmpty(stringExtra)) {
                            isCut = true;
                            // Normalised to a plain path before scanning, as the media scanner
                            // receives file system paths here.
                            stringExtra = stringExtra.replace("file://", "");
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = stringExtra;
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Queues scans on the handler's looper: what 1 scans a cropped photo and what 2 a trimmed
     * video. A message that arrives after the weak reference is cleared is dropped.
     */
    private class myHandler extends Handler {
        WeakReference<PreviewImageActivity> weakReference;

        public myHandler(PreviewImageActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                switch (msg.what) {
                    case 1:
                        String rst = msg.obj.toString();
                        scanFile(rst);
                        break;
                    case 2:
                        String result = msg.obj.toString();
                        scanVideoFile(result);
                        break;
                }
            }

        }
    }

    /**
     * Registers the trimmed file with the media store as video/mp4. When the scan completes,
     * getCutVideoModel builds the model from the scanned path.
     */
    private void scanVideoFile(final String filePath) {
        MediaScannerConnection.scanFile(this, new String[]{filePath},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")},
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        //刷新图片到媒体库
                        getCutVideoModel(path);
                    }
                });
    }

    /**
     * The MIME type is chosen by suffix: a path ending in mp4 scans as video/mp4 and anything else
     * as the jpg type. When the scan completes, getLocalModel builds the model.
     */
    private void scanFile(final String filePath) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{filePath},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.endsWith("mp4") ? "mp4" : "jpg")},
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            //刷新图片到媒体库
                            getLocalModel(path);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取截图,使用异步方法请求本地图片信息
     *
     * @param filePath 本地文件路径
     */
    private void getLocalModel(final String filePath) {
        //开启异步请求
        PhotoOneAsyncTask<String> oneAsyncTask = new PhotoOneAsyncTask<String>(new BaseAsyncTask.Callback<FileModel>() {
            @Override
            public void onPostExecute(FileModel fileModel) {
                // A null result leaves the pager unchanged; otherwise the new model replaces the
                // page on screen at the moment the task completes.
                if (fileModel != null) {
                    //改变列表中该item的数据
                    int currentItem = mHackyViewPager.getCurrentItem();
                    ArrayList<FileModel> fileModels = mPageAdapter.getmTS();
                    FileModel model = fileModels.get(currentItem);
                    //原始资源是否被选状态
                    FileModel model1 = fileStatus.get(model.getFileId());
                    // When the original was selected, the cropped file takes its place. Listeners
                    // get a delete event for the original and an add event for the new file,
                    // fileStatus records both states, and selFileModels drops the original and
                    // appends the new file at the end.
                    if (model1 != null && model1.isSelect()) {
                        //如果是多选
                        fileModel.setSelect(true);
                        //发送被删除的事件
                        EventBus.getDefault().post(new MediaEventData<>(model, "SHOOT_FILE_DEL_CHANGE"));
                        //发送增加的事件
                        EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                        //取消原始文件的选定
                        model.setSelect(false);
                        fileStatus.put(model.getFileId(), model);
                        //增加新增文件的转态
                        fileModel.setSelect(true);
                        fileStatus.put(fileModel.getFileId(), fileModel);
                        //移除原始数据，并添加新增资源
                        selFileModels.remove(model);
                        selFileModels.add(fileModel);

                    } else {
                        // When the original was not selected and the loader type is 3, the new
                        // file is selected only if no item of the other type is already selected;
                        // otherwise it only replaces the page.
                        if (mediaLoaderType == 3) {
                            if (fileModel.getFileType() == 0) {
                                int s = 1; //判断是否选择视频
                                boolean select = fileSelectFormType(s);
                                if (!select) {
                                    fileModel.setSelect(true);
                                    fileStatus.put(fileModel.getFileId(), fileModel);
                                    //发送增加的事件
                                    EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                                    selFileModels.add(fileModel);
                                }
                            } else if (fileModel.getFileType() == 1) {
                                int s = 0; //判断是否选择照片
                                boolean select = fileSelectFormType(s);
                                if (!select) {
                                    fileModel.setSelect(true);
                                    fileStatus.put(fileModel.getFileId(), fileModel);
                                    //发送增加的事件
                                    EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                                    selFileModels.add(fileModel);
                                }
                            }
                        } else {
                            //如果是多选
                            fileModel.setSelect(true);
                            fileStatus.put(fileModel.getFileId(), fileModel);
                            //发送增加的事件
                            EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                            selFileModels.add(fileModel);
                        }
                    }
                    //移除原始数据并添加新增数据
                    fileModels.remove(currentItem);
                    fileModels.add(currentItem, fileModel);
                    if (mPageAdapter != null)
                        mPageAdapter.initItemData(fileModels);
                    // In the FROM_TYPE 1 ratio flow, a crop started from confirm posts
                    // preview_upload and closes the screen. In the single-cut flow, the selection
                    // is returned through resultSource.
                    if (fromType == 1 && wHScale != 0) {
                        if (!isEdit) {
                            EventBus.getDefault().post(new MediaEventData<>(fileModel, "preview_upload"));
                            finish();
                        }
                    } else if (isCutSingle) { //是否对单独选项的图片进行编辑截图
                        resultSource();
                    }

                }
            }

            @Override
            public void onTaskCancelled() {

            }
        }, this);
        oneAsyncTask.execute("", filePath);
    }

    /**
     * 获取剪辑后的视频,使用异步方法请求本地视频信息
     *
     * @param filePath 本地文件路径
     */
    private void getCutVideoModel(final String filePath) {
        //开启异步请求
        videoOneAsyncTask = new VideoOneAsyncTask<String>(new BaseAsyncTask.Callback<FileModel>() {
            @Override
            public void onPostExecute(FileModel fileModel) {
                try {
                    if (fileModel != null && mPageAdapter != null) {
                        //改变列表中该item的数据
                        ArrayList<FileModel> fileModels = mPageAdapter.getmTS();
                        int currentItem = mHackyViewPager.getCurrentItem();
                        // As in the photo path, the original's selection decides whether the
                        // trimmed file inherits it.
                        FileModel model = fileModels.get(currentItem);
                        FileModel model1 = fileStatus.get(model.getFileId());  //原始资源是否被选状态
                        if (model1 != null && model1.isSelect()) {
                            //如果是多选
                            fileModel.setSelect(true);
                            //发送被删除的事件
                            EventBus.getDefault().post(new MediaEventData<>(model, "SHOOT_FILE_DEL_CHANGE"));
                            //发送增加的事件
                            EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                            //取消原始文件的选定
                            model.setSelect(false);
                            fileStatus.put(model.getFileId(), model);
                            //增加本次剪辑出的新增文件的转态
                            fileModel.setSelect(true);
                            fileStatus.put(fileModel.getFileId(), fileModel);
                            //移除原始数据，并添加新增资源数据
                            for (int s = 0; s < selFileModels.size(); s++) {
                                if (TextUtils.equals(selFileModels.get(s).getFileId(), model.getFileId())) {
                                    selFileModels.set(s, fileModel);
                                    break;
                                }
                            }

                        } else {
                            //如果是多选
                            fileModel.setSelect(true);
                            selFileModels.add(fileModel);
                            //增加到选择统计中
                            fileModel.setSelect(true);
                            fileStatus.put(fileModel.getFileId(), fileModel);
                            //发送增加的事件，新增了一个资源
                            EventBus.getDefault().post(new MediaEventData<>(fileModel, "ADD_SOURCE_FILE"));
                        }
                        fileModels.remove(currentItem);
                        fileModels.add(currentItem, fileModel);
                        if (mPageAdapter != null)
                            mPageAdapter.initItemData(fileModels);
                        // Only the FROM_TYPE 1 ratio flow started from confirm closes here; there
                        // is no resultSource step for trimmed videos.
                        if (fromType == 1 && wHScale != 0) {
                            if (!isEdit) {
                                EventBus.getDefault().post(new MediaEventData<>(fileModel, "preview_upload"));
                                finish();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onTaskCancelled() {

            }
        }, this);
        videoOneAsyncTask.execute("", filePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending trimmed-video lookup and clears the field. The scanner is
        // disconnected when present, and the album loader is released.
        if (videoOneAsyncTask != null) {
            videoOneAsyncTask.cancelTask();
            videoOneAsyncTask = null;
        }
        if (mediaScanner != null)
            mediaScanner.disconnect();
        mAlbumMediaCollection.onDestroy();
    }

    /**
     * Ordered selection handed back by resultSource. fileStatus holds the per-id flags, and each
     * add or remove here is paired with a fileStatus update.
     */
    private ArrayList<FileModel> selFileModels;

    /**
     * 头部按钮选中或者取消时的相应业务逻辑处理
     *
     * @param selected 是否是选中状态
     */
    private void changItemSelStatus(boolean selected) {
        /*选择的时候，判断是否超出最大长度
        取消的时候，判断选择集合中是否存在
        移除, 更新按钮状态*/
        try {
            // Limit example: with selMaxNum 9 and 9 already selected, a tenth check is undone and
            // a toast is shown.
            int currentItem = mHackyViewPager.getCurrentItem();

            if (mPageAdapter != null) {
                if (selected) {
                    if (selFileModels.size() >= selMaxNum) {
                        mImgCheck.setSelected(false);
                        ToastUtils.shortToastMessage(this, "最多选择" + selMaxNum + "照片或者视频");
                    } else {
                        FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                        long videoTime = fileModel.getVideoTime();
                        final String path = fileModel.getFilePath();
                        // An item whose video time exceeds the limit is not selected. Edit opens
                        // the trimmer, whose result may add the trimmed file. Cancel flips the box
                        // back, because onClick had already toggled it.
                        if (videoTime > videoMaxTime) {
                            MyAlertDialog.showAlertDialog(this, "提示", "所选视频超出限定时长，请裁剪编辑后再上传!", "编辑", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(PreviewImageActivity.this, CutVideoActivity.class);
                                    intent.putExtra("Uri", path.replace("file://", ""));
                                    startActivityForResult(intent, TYPE_CLIP_VIDEO);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mImgCheck.setSelected(!mImgCheck.isSelected());
                                }
                            }).show();
                            isClick = false;
                            return;
                        }
                        fileModel.setSelect(true);
                        fileStatus.put(fileModel.getFileId(), fileModel);
                        selFileModels.add(fileModel);
                        if (selFileModels.size() >= 1) {
                            mBtnSelStatus.setVisibility(View.VISIBLE);
                        } else {
                            mBtnSelStatus.setVisibility(View.GONE);
                        }
                        //发送选择状态变化的事件
                        EventBus.getDefault().post(new MediaEventData<>(fileModel, "SHOOT_FILE_DEL_CHANGE"));
                    }

                } else {
                    FileModel fileModel = mPageAdapter.getItemPosition(currentItem);
                    String fileId = fileModel.getFileId();
                    fileModel.setSelect(false);
                    fileStatus.put(fileId, fileModel);
                    if (selFileModels != null && selFileModels.size() > 0) {
                        for (int s = 0; s < selFileModels.size(); s++) {
                            FileModel f = selFileModels.get(s);
                            // Matched by id, so the model in the list need not be the same object
                            // as the one on the page.
                            if (f.getFileId().equals(fileId)) {
                                selFileModels.remove(s);
                                break;
                            }
                        }
                        if (selFileModels.size() >= 1) {
                            mBtnSelStatus.setVisibility(View.VISIBLE);
                        } else {
                            mBtnSelStatus.setVisibility(View.GONE);
                        }
                    }
                    //发送选择状态变化的事件
                    EventBus.getDefault().post(new MediaEventData<>(fileModel, "SHOOT_FILE_DEL_CHANGE"));
                }

                // Unlike initData, this label always shows the count, even 确定(0/9).
                int selectNum = selFileModels.size();
                mBtnSelStatus.setSelected(selectNum != 0);
                mBtnSelStatus.setText("确定(" + selectNum + "/" + selMaxNum + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void itemClick(FileModel fileModel) {   //播放视频
        if (fileModel != null) {
            Intent intent = new Intent(PreviewImageActivity.this, VideoPlayerActivity.class);
            intent.putExtra("VIDEO_NAME", fileModel.getFileName() == null
                    ? "视频播放" : fileModel.getFileName());
            intent.putExtra("VIDEO_URL", fileModel.getFilePath());
            startActivity(intent);
        }
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        if (cursor == null)
            return;
        albumFileModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            FileModel fileModel = new FileModel();
            fileModel.setFileId(cursor.getString(cursor.getColumnIndex("_id")));
            int fileType = cursor.getInt(cursor.getColumnIndex("media_type"));
            fileModel.setFileName(cursor.getString(cursor.getColumnIndex("_display_name")));
            if (fileType == 3) {    //如果是视频
                fileModel.setFileType(1);
            } else {    //图片
                fileModel.setFileType(0);
            }
            fileModel.setFilePath("file://" + cursor.getString(cursor.getColumnIndex("_data")));
            fileModel.setThumbnail("file://" + cursor.getString(cursor.getColumnIndex("_data")));
            fileModel.setVideoTime(cursor.getLong(cursor.getColumnIndex("duration")));
            fileModel.setFileLength(cursor.getLong(cursor.getColumnIndex("_size")));
            fileModel.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
            fileModel.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
            fileModel.setShootDate(DateUtils.dateToString(new Date(cursor.getLong(cursor.getColumnIndex("datetaken"))), "yyyy年MM月dd日 HH:mm:ss"));
            //存放到集合中
            albumFileModels.add(fileModel);

        }
        // An empty album leaves the pager without an adapter and skips all the setup below.
        if (albumFileModels.size() > 0) {
            initPageAdapter(albumFileModels);
            // Preselected items from ADD_EDU_IMAGE_MODELS are marked in fileStatus only when the
            // check box is shown.
            if (isShowCheckSelBox && selFileModels != null && selFileModels.size() > 0) {
                for (FileModel model : selFileModels) {
                    model.setSelect(true);
                    fileStatus.put(model.getFileId(), model);
                }
                if (albumFileModels.size() > 0) {
                    mImgCheck.setVisibility(View.VISIBLE);
                    FileModel fileModel = mPageAdapter.getmTS().get(imgIndex >= mPageAdapter.getmTS().size() ? 0 : imgIndex);
                    FileModel model = fileStatus.get(fileModel.getFileId());   //-- 存在缓存数据
                    boolean isSelStatus = model != null && model.isSelect();
                    mImgCheck.setSelected(isSelStatus);
                }
            }

            if (titleType == 0) {
                int fileSize = albumFileModels.size();
                mTxtSourceNum.setText(fileSize <= 1 ? "1/1" : (imgIndex + 1) + "/" + fileSize);
            } else if (titleType == 1) {
                mTxtTitle.setText(albumFileModels.get(imgIndex >= albumFileModels.size() ? 0 : imgIndex).getFileName());
            }
            FileModel fileModel = albumFileModels.get(imgIndex >= albumFileModels.size() ? 0 : imgIndex);
            if (fileModel != null && fileModel.isServerSource()) {
                mTxtCut.setVisibility(View.GONE);
            }
            try {
                // Moves the pager to imgIndex with smooth scrolling after initPageAdapter has
                // positioned it, so here imgIndex, not a fileId match, decides the final page.
                mHackyViewPager.setCurrentItem(imgIndex, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int selectNum = selFileModels == null || selFileModels.size() == 0 ? 0 : selFileModels.size();
            mBtnSelStatus.setSelected(selectNum > 0);
            mBtnSelStatus.setText(selectNum > 0 ? "确定(" + selectNum + "/" + selMaxNum + ")" : "确定");
        }
    }

    @Override
    public void onAlbumMediaReset() {

    }


    /**
     * 根据条件设置此时Activity结束放回的动作
     */
    private void setTrue(final FileModel fileModel) {
        //用于接收返回的单项文件
        if (fileModel.getFileType() == 0) {
            //验证按比例调剪的资源是否合格
            boolean isSuccess = judgeProportion(fileModel.getHeight(), fileModel.getWidth());
            // When the orientation fits, the photo is posted as preview_upload and the screen
            // closes. Otherwise a dialog sends it to cutPic, and isClick is reset.
            if (!isSuccess) {
                MyAlertDialog.showAlertDialog(this, "提示", "比例不合适，请裁剪编辑后再上传！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cutPic(fileModel);
                    }
                }).show();
                isClick = false;
            } else {
                EventBus.getDefault().post(new MediaEventData<>(fileModel, "preview_upload"));
                finish();
            }
        } else if (fileModel.getFileType() == 1) {
            //查看视频是否超出限定时长
            if (fileModel.getVideoTime() > videoMaxTime) {
                MyAlertDialog.showAlertDialog(this, "提示", "所选视频超出限定时长，请裁剪编辑后再上传!", "编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PreviewImageActivity.this, CutVideoActivity.class);
                        intent.putExtra("Uri", fileModel.getFilePath().replace("file://", ""));
                        startActivityForResult(intent, TYPE_CLIP_VIDEO);
                    }
                }).show();
                isClick = false;
            } else {
                EventBus.getDefault().post(new MediaEventData<>(fileModel, "preview_upload"));
                finish();
            }
        }
    }

    /**
     * 判断所选图片的宽高比是否与规定宽高比方向一致
     * 判断条件是：所选图片与规定宽高比同为横向（>=1）或同为纵向（<=1）
     *
     * @param mHeight 所选图片的高
     * @param mWidth  所选图片的宽
     * @return true 合格
     */
    private boolean judgeProportion(double mHeight, double mWidth) {
        // Only the orientation is compared. With wHScale 0.75, a 1080 wide by 1920 high image
        // gives 0.5625 and passes, while a 1920 by 1080 image gives 1.78 and fails. With wHScale
        // exactly 1, any shape passes. A zero width or height always fails.
        if (mHeight != 0 && mWidth != 0) {
            double wh = mWidth / mHeight; //所选图片的宽高比
            return wHScale >= 1 && wh >= 1 || wHScale <= 1 && wh <= 1;
        }
        return false;
    }

    /**
     * 是否已经选择了指定类型的文件
     *
     * @param fileType 文件类型（0 图片，1 视频）
     * @return true 已选择该类型的文件
     */
    private boolean fileSelectFormType(int fileType) {
        // Scans fileStatus for any entry of the given type whose select flag is set. Loader type 3
        // uses it to keep photos and videos from being selected together.
        Set<Map.Entry<String, FileModel>> entrySet = fileStatus.entrySet();
        for (Map.Entry<String, FileModel> entry : entrySet) {
            FileModel value = entry.getValue();
            if (value != null && value.getFileType() == fileType && entry.getValue().isSelect())
                return true;
        }
        return false;
    }

    @Override
    public int getStatusBarColor() {
        // Overrides the base activity's status bar color with black.
        return Color.BLACK;
    }
}
