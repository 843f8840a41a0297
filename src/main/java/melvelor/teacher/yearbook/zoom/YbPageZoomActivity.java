/*
 * Shows one yearbook photo in a crop view, restores its saved crop from intent extras, and on
 * confirm crops the image and posts a FileLayoutModel through EventBus with the crop offsets,
 * size, rotation and book position before finishing. When a video URL is passed, the user can also
 * play the video or pick a new cover image, which is stored in two SQLite tables and queued for
 * upload. Upload progress and the cover-change result arrive as EventBus main-thread events that
 * update a progress dialog and reload the crop view with the new cover. initView must run before
 * setImageData because processOptions writes to the views that initView looks up.
 */
package melvelor.teacher.yearbook.zoom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.VideoPlayerActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.UploadEventData;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.yearbook.MakeYbUploadFileProgressDialog;
import melvelor.teacher.yearbook.YbEventModel;
import melvelor.teacher.yearbook.model.FileLayoutModel;
import melvelor.teacher.yearbook.model.VideoCoverModel;
import melvelor.teacher.yearbook.model.YBFileModel;
import melvelor.teacher.yearbook.sqliteDal.YearBookSqlitDal;
import melvelor.teacher.yearbook.zoom.callback.BitmapCropCallback;
import melvelor.teacher.yearbook.zoom.model.AspectRatio;
import melvelor.teacher.yearbook.zoom.view.FZoomView;
import melvelor.teacher.yearbook.zoom.view.GestureCropImageView;
import melvelor.teacher.yearbook.zoom.view.OverlayView;
import melvelor.teacher.yearbook.zoom.view.TransformImageView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Fields hold the state of the current load, read from the intent by processOptions. The load
 * callback, the crop callback and the cover upload all read that state back, and a cover change
 * reloads it.
 */
public class YbPageZoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used when the intent names no compression format.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * The gesture values below are the only ones GestureTypes accepts.
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;
    /**
     * Request code for the cover picker, matched again in onActivityResult.
     */
    private static final int FLAG_SEL_COVER_TYPE = 103;
    /**
     * An allowed-gestures extra replaces the default only when it has exactly this many entries.
     */
    private static final int TABS_COUNT = 3;
    private RelativeLayout mReReturn;
    private String inputSourceId;
    private ImageView mImgClose;
    private ImageView mImgVideo;
    private ImageView mImgOk;
    private TextView mTvTitle;
    private TextView tvChangeVideoCover;//修改封面
    private FZoomView mFZoomView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * superIndex and index are -1 when the extras are missing. They are copied unchanged into the
     * posted FileLayoutModel and into the bundle built after a cover change.
     */
    private int superIndex;
    private int index;
    /**
     * Starts as the Rotate extra and is applied once the bitmap loads. After that, onRotate keeps
     * it equal to the view's current angle, and it is sent back with the crop result.
     */
    private int rotate;
    private String videoUrl;//视频链接

    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;

    /**
     * The saved crop offsets and size, in layout units. A crop width or height of zero means there
     * is no saved crop, so onLoadComplete and modifyVideoCover skip their scaling.
     */
    private int offSetX;
    private int offSetY;
    private int cropWidth;
    private int cropHeight;
    /**
     * Null whenever no upload dialog is open; closeDialog resets it.
     */
    private MakeYbUploadFileProgressDialog progressDialog;
    private YearBookSqlitDal ybSqLiteDal;//上传页面打印数据库
    /**
     * Set after the first load has applied the saved angle, so earlier rotation reports cannot
     * overwrite rotate.
     */
    private boolean isStartRotate;//是否开始旋转

    static {
        // Runs once when the class loads, before any layout of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Source-only marker that limits gesture ints to the four constants above.
     */
    @IntDef({NONE, SCALE, ROTATE, ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {

    }

    /**
     * Default allowed gestures, kept unless the intent supplies exactly TABS_COUNT values.
     */
    private int[] mAllowedGestures = {SCALE, ROTATE, ALL};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers here and unregisters in onDestroy, so upload and cover events
        // reach it only while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_yb_page_zoom);
        // Views must be found before setImageData, because processOptions calls setters on them.
        initView();
        setImageData(getIntent());
    }

    /****
     * 上传进度广播
     * @param model
     */
    public void onEventMainThread(UploadEventData model) {
        // Null events are ignored.
        if (model == null)
            return;
        UploadFileModel fileModel = model.getUploadFileModel();
        UploadState state = fileModel.getUploadState();
        int type = fileModel.getUploadType();
        // Only cover-change uploads are handled; progress for other upload types is dropped.
        if (type == UploadResourcesType.成长纪念册修改视频封面.ordinal()) {
            // Progress is uploaded bytes times 100 divided by total length. For example, 250 of
            // 1000 gives 25, shown as "25%". A zero length skips the division, and zero progress
            // shows as an empty string.
            int progress = 0;
            if (fileModel.length() > 0) {
                progress = (int) (fileModel.getProgressLength() * 100 / fileModel
                        .length()); // 已上传进度
            }
            String progressStr = progress == 0 ? "" : progress + "%";
            // On failure the batch's upload thread is removed and the dialog closes. Every other
            // state only refreshes the dialog text; the YbEventModel handler closes it on success
            // or error.
            if (state.ordinal() == UploadState.上传失败.ordinal()) {
                HttpUploadManage.getInstance(this).removeUploadThread(fileModel.getBatchdId());
                ToastUtils.shortToastMessage(this, "上传失败，请重新上传");
                closeDialog();
            } else {
               changeProgressDialogInfo(progressStr);
            }
        }
    }

    /***
     * 成长纪念册主题和版式替换广播
     * @param model
     */
    public void onEventMainThread(YbEventModel model) {
        // Null events are ignored.
        if (model == null)
            return;
        try {
            // 隐藏菊花
            if (model.getType() == YbEventModel.ybEventType.MODIFY_YB_VIDEO_COVER_SUCCESS) {
                // The old crop output file is deleted before the view reloads, because the reload
                // picks a new output file.
                closeDialog();
                // 删除旧裁剪图
                delOutputPath();
                // The payload is cast to YBFileModel. A wrong type throws and lands in the catch
                // below, after the dialog has already been closed.
                YBFileModel layoutFileModel = (YBFileModel) model.getO();
                if (layoutFileModel == null)
                    return;
                // Rebuilds the same extras a caller sends, so setImageData reloads with the new
                // cover and the stored crop. PhotoRect items 0 to 3 become offset x, offset y,
                // width and height, rounded to ints. LayoutRect items 2 and 3 serve as both the
                // aspect ratio and the maximum result size. For example, a 600 by 400 layout gives
                // ratio 1.5 and a 600x400 limit.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putFloat("melvelor.teacher.MaxScaleMultiplier", 4.0F);
                bundle.putInt("melvelor.teacher.Rotate", layoutFileModel.getRotate());
                bundle.putString("melvelor.teacher.InputUri", layoutFileModel.getPhotoPath());
                bundle.putString("melvelor.teacher.VIDEO_URL", layoutFileModel.getVideoPath());
                bundle.putString("melvelor.teacher.id", layoutFileModel.getFileId());
                bundle.putInt("melvelor.teacher.Index", index);
                bundle.putInt("melvelor.teacher.superIndex", superIndex);
                bundle.putInt("melvelor.teacher.OffsetX", Math.round(layoutFileModel.getPhotoRect().get(0)));
                bundle.putInt("melvelor.teacher.OffsetY", Math.round(layoutFileModel.getPhotoRect().get(1)));
                bundle.putInt("melvelor.teacher.ImageWidth", Math.round(layoutFileModel.getPhotoRect().get(2)));
                bundle.putInt("melvelor.teacher.ImageHeight", Math.round(layoutFileModel.getPhotoRect().get(3)));
                bundle.putFloat("melvelor.teacher.AspectRatioX",
                        layoutFileModel.getLayoutRect().get(2));
                bundle.putFloat("melvelor.teacher.AspectRatioY",
                        layoutFileModel.getLayoutRect().get(3));
                bundle.putInt("melvelor.teacher.MaxSizeX", layoutFileModel.getLayoutRect().get(2));
                bundle.putInt("melvelor.teacher.MaxSizeY", layoutFileModel.getLayoutRect().get(3));
                mGestureCropImageView.setChangeBitmap(true);
                intent.putExtras(bundle);
                // index and superIndex come from the current fields, so the reloaded view keeps
                // the same book position.
                setImageData(intent);
            } else if (model.getType() == YbEventModel.ybEventType.MODIFY_YB_VIDEO_COVER_ERROR) {
                // 隐藏菊花
                closeDialog();
            }
        } catch (Exception e) {
            // Any failure while rebuilding is only logged, and the current view stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void setImageData(@NonNull Intent intent) {
        // Options are applied first so the aspect ratio, size limits and rotation are in place
        // before setImageUri starts the load.
        processOptions(intent);

        Uri imageUri = Uri.parse(intent.getStringExtra("melvelor.teacher.InputUri"));
        // Each load writes to a new random cache file, so a crop never overwrites an earlier
        // output. delOutputPath later finds this file by asking the view for its path.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg"));

        if (imageUri != null && outputUri != null) {
            try {
                // If the view cannot start the load, the activity closes instead of showing an
                // empty crop.
                mGestureCropImageView.setImageUri(imageUri, outputUri);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() {
        // The return button and title come from the com.ejhttpupload resource package, not from
        // this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("预览");
        tvChangeVideoCover = (TextView) findViewById(R.id.tv_change_video_cover);
        tvChangeVideoCover.setOnClickListener(this);
        mFZoomView = (FZoomView) findViewById(R.id.f_zoom_view);
        mGestureCropImageView = mFZoomView.findViewById(R.id.image_view_crop);
        mOverlayView = mFZoomView.findViewById(R.id.view_overlay);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mImgVideo = (ImageView) findViewById(R.id.img_video_play);
        mImgVideo.setOnClickListener(this);
        mImgOk = (ImageView) findViewById(R.id.img_ok);
        mImgOk.setOnClickListener(this);
        // The load, rotate and scale callbacks of the crop view are all set here.
        mGestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                // The saved angle is applied first. isStartRotate is set only after this call, so
                // onRotate ignores any angle reported before it.
                mGestureCropImageView.postRotate(rotate);
                isStartRotate = true;
                // 裁剪框左右边距赋值
                RectF rectF = mGestureCropImageView.getCropRect();
                // The saved crop is in layout units and is converted to view pixels. The ratio is
                // the layout width set by setRectW divided by the crop rectangle's on-screen
                // width. For example, a layout width of 600 and a crop rectangle 300 px wide give
                // ratio 2, so a saved width of 800 and offset 100 become 400 px and 50 px.
                int ImageWidth = cropWidth;
                int ImageHeight = cropHeight;
                // 大于零说明是跳转的裁剪过的,否则是打开相册的
                if (ImageWidth > 0 && ImageHeight > 0) {
                    // 照片放大缩比例
                    float ratio = mGestureCropImageView.getRectW() / rectF.width();
                    // 设置照片大小
                    mGestureCropImageView.setImagePosition(ImageWidth / ratio, ImageHeight / ratio, offSetX / ratio, offSetY / ratio);
                }
            }

            @Override
            public void onLoadFailure(@NonNull Exception e) {
            }

            @Override
            public void onRotate(float currentAngle) {
                // Only angles reported after the first load are stored.
                if (isStartRotate) {
                    rotate = (int) currentAngle;
                }
            }

            @Override
            public void onScale(float currentScale) {
            }
        });
    }

    /**
     * Reads crop, overlay and layout options from the intent extras.
     */
    private void processOptions(@NonNull Intent intent) {
        // A missing or empty name keeps JPEG. A name that matches no CompressFormat constant makes
        // valueOf throw, and nothing here catches it.
        String compressFormatName = intent.getStringExtra("melvelor.teacher.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        mCompressQuality = intent.getIntExtra("melvelor.teacher.CompressionQuality", DEFAULT_COMPRESS_QUALITY);
        // A missing Rotate extra means no rotation is applied on load.
        rotate = intent.getIntExtra("melvelor.teacher.Rotate", 0);
        int[] allowedGestures = intent.getIntArrayExtra("melvelor.teacher.AllowedGestures");
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // Photo id, its position in the book and its saved crop
        inputSourceId = intent.getStringExtra("melvelor.teacher.id");
        // Index defaults of -1 and crop defaults of 0 mark the case where there is no position and
        // no saved crop.
        superIndex = intent.getIntExtra("melvelor.teacher.superIndex", -1);
        index = intent.getIntExtra("melvelor.teacher.Index", -1);
        offSetX = intent.getIntExtra("melvelor.teacher.OffsetX", 0);
        offSetY = intent.getIntExtra("melvelor.teacher.OffsetY", 0);
        cropWidth = intent.getIntExtra("melvelor.teacher.ImageWidth", 0);
        cropHeight = intent.getIntExtra("melvelor.teacher.ImageHeight", 0);
        videoUrl = intent.getStringExtra("melvelor.teacher.VIDEO_URL");
        // The cover button and the play icon show only when a video URL is present.
        tvChangeVideoCover.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        mImgVideo.setVisibility(!TextUtils.isEmpty(videoUrl) ? View.VISIBLE : View.GONE);
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("melvelor.teacher.MaxBitmapSize", 0));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("melvelor.teacher.MaxScaleMultiplier", 10.0F));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra(
                "melvelor.teacher.ImageToCropBoundsAnimDuration", 500));
        // Rotation gestures are always off, whatever the intent says; the angle comes only from
        // the saved value.
        mGestureCropImageView.setRotateEnabled(false);
        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("melvelor.teacher.FreeStyleCrop", false));

        // The crop frame and grid colors and widths fall back to app resources when the extras are
        // missing.
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("melvelor.teacher.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("melvelor.teacher.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("melvelor.teacher.CropFrameColor",
                getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("melvelor.teacher.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("melvelor.teacher.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(intent.getIntExtra("melvelor.teacher.CropGridRowCount",
                2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("melvelor.teacher.CropGridColumnCount",
                2));
        mOverlayView.setCropGridColor(intent.getIntExtra("melvelor.teacher.CropGridColor",
                getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridCornerColor(Color.WHITE);
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("melvelor.teacher.CropGridStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("melvelor.teacher.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("melvelor.teacher.AspectRatioY", 0);

        int aspectRatioSelectedByDefault = intent.getIntExtra("melvelor.teacher.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("melvelor.teacher.AspectRatioOptions");
        // Explicit X and Y extras win only when both are positive. For example, X 3 and Y 2 give
        // 1.5, and the raw values are also kept as the layout size for onLoadComplete. Otherwise
        // the list entry at the default index is used if the index is inside the list; failing
        // both, the ratio is zero.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            mGestureCropImageView.setRectW(aspectRatioX);
            mGestureCropImageView.setRectH(aspectRatioY);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX()
                    / aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());

        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("melvelor.teacher.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("melvelor.teacher.MaxSizeY", 0);

        // The result size limits are set only when both values are positive; otherwise the view
        // keeps its own limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /*
    拦截手机物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back deletes the crop output and still finishes if the deletion throws. The key is then
        // reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                delOutputPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Close and return share the same path: delete the output file, then finish in every case.
        if (v.getId() == R.id.img_close || v.getId() == com.ejhttpupload.R.id.re_return) {
            try {
                delOutputPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        } else if (v.getId() == R.id.img_video_play) {//查看视频
            // With no video URL, the tap does nothing.
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent intent = new Intent(this, VideoPlayerActivity.class)
                        .putExtra("VIDEO_URL", videoUrl);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.img_ok) {
            // Crops the image and reports the crop rectangle
            mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

                @Override
                public void onBitmapCropped(@NonNull Uri resultUri,
                                            int tx,
                                            int ty,
                                            int focusCircleRadius,
                                            int offsetCircleSquareLength) {
                    // The output file is deleted before the result is posted, because the posted
                    // model carries only numbers and ids, not the image.
                    delOutputPath();
                    FileLayoutModel fileLayoutModel = new FileLayoutModel();
                    fileLayoutModel.setFileId(inputSourceId);
                    fileLayoutModel.setFileHeight(offsetCircleSquareLength);
                    fileLayoutModel.setFileWidth(focusCircleRadius);
                    fileLayoutModel.setLeftX(tx);
                    fileLayoutModel.setTopY(ty);
                    fileLayoutModel.setRotate(rotate);
                    fileLayoutModel.setSuperIndex(superIndex);
                    fileLayoutModel.setIndex(index);
                    // Subscribers of FileLayoutModel receive the new crop; the activity then
                    // closes.
                    EventBus.getDefault().post(fileLayoutModel);
                    finish();
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    // A failed crop only removes the output file, and the activity stays open for
                    // another try.
                    delOutputPath();
                }
            });
        } else if (v.getId() == R.id.tv_change_video_cover) {//修改封面
            // Opens the local picker for a single file with request code FLAG_SEL_COVER_TYPE.
            new LocalFileBundle
                    .LocalFileBundleBuilder()
                    .setActivity(this)
                    .setLoaderType(1)
                    .setSelFileNum(1)
                    .setRequestCode(FLAG_SEL_COVER_TYPE)
                    .build().startActivityForResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data, a missing bundle or an empty list are all ignored. Only
        // the first picked file is used, and only when the device is online.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FLAG_SEL_COVER_TYPE:
                    if(data == null){
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if(fileModels != null && fileModels.size() > 0){
                            if (!NetConnectUtils.isConnected(this)) {
                                ToastUtils.showErrorNetWorkToast();
                            } else {
                                modifyVideoCover(fileModels.get(0));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 替换视频封面
     */
    private void modifyVideoCover(FileModel fileModel) {
        // A null file does nothing. Otherwise the cover is queued for upload, and its size is
        // worked out in the same units as the saved crop.
        if (fileModel != null) {
            UploadResourcesType type = UploadResourcesType.成长纪念册修改视频封面;
            String batchId = UUID.randomUUID().toString();
            ArrayList<UploadFileModel> fileModels = new ArrayList<UploadFileModel>();
            String id = UUID.randomUUID().toString();
            UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replace("file://", ""));
            uploadFileModel.setServerId(id);
            // The server name is a fresh random id plus the file extension. For example, id abc
            // and extension jpg give "abc.jpg" and the save path
            // "/ChildPlat/Yearbook/Photo/abc.jpg". The cover model stores this path before the
            // upload has run.
            uploadFileModel.setServerName(uploadFileModel.getServerId() + "."
                    + uploadFileModel.getExtensionFile());// 服务器端名称是“服务器id.格式”
            // 使用/ChildPlat/Yearbook/Photo/id.jpg的格式
            uploadFileModel.setServerSavePath("/ChildPlat/Yearbook/Photo/" + uploadFileModel.getServerName());// 服务器端存储格式
            uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());// 上传地址
            uploadFileModel.setIsVideo(false);//非视频
            uploadFileModel.setLatitude(fileModel.getLatitude());//文件纬度
            uploadFileModel.setLongitude(fileModel.getLongitude());//文件经度
            uploadFileModel.setShootDate(fileModel.getShootDate());//拍摄时间
            uploadFileModel.setUploadType(type.ordinal());
            // 创建数据
            fileModels.add(uploadFileModel);
            VideoCoverModel coverModel = new VideoCoverModel();
            coverModel.setFileId(inputSourceId);
            coverModel.setPhotoPath(uploadFileModel.getServerSavePath());
            // When the picker reports no size, the file is fully decoded to read it, and the
            // bitmap is recycled right away.
            if (fileModel.getWidth() == 0 || fileModel.getHeight() == 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(fileModel.getFilePath().replace("file://", ""));
                if (bitmap != null) {
                    fileModel.setWidth(bitmap.getWidth());
                    fileModel.setHeight(bitmap.getHeight());
                    bitmap.recycle();
                }
            }
            try {
                // EXIF orientations 6 and 8 are the 90 and 270 degree rotations, so width and
                // height are swapped. For example, a 4000x3000 file with orientation 6 becomes
                // 3000x4000. A read error leaves the size unchanged.
                int orientation = new ExifInterface(fileModel.getFilePath().replace("file://", "")).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                int imageWidth = fileModel.getWidth();
                int imageHeight = fileModel.getHeight();
                if (orientation == 6 || orientation == 8) {
                    fileModel.setWidth(imageHeight);
                    fileModel.setHeight(imageWidth);
                } else {
                    fileModel.setWidth(imageWidth);
                    fileModel.setHeight(imageHeight);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The image is scaled so it covers the saved crop, using the smaller of the two
            // ratios. For example, 3000x4000 against a 600x400 crop gives ratios 5 and 10, so it
            // divides by 5 and becomes 600x800. This step is skipped when there is no saved crop.
            if (cropWidth != 0 && cropHeight != 0) {
                float cropRatio = Math.min(fileModel.getWidth() / (float) cropWidth, fileModel.getHeight() / (float) cropHeight);
                float width = fileModel.getWidth() / cropRatio;
                float height = fileModel.getHeight() / cropRatio;
                fileModel.setWidth(Math.round(width));
                fileModel.setHeight(Math.round(height));
            }
            coverModel.setWidth(fileModel.getWidth());
            coverModel.setHeight(fileModel.getHeight());
            // 此处创建任务保存到数据库
            new FileUploadSqliteDal(this).addUploadYearBookContent(UUID
                            .randomUUID().toString(), "",
                    BaseApplication.getDate(System.currentTimeMillis()),
                    6,
                    GlobalVariable.getGlobalVariable().getActiveClassId(), "", batchId
                    , GlobalVariable.getGlobalVariable().getTeacherId());
            // The DAL is created once and reused for later cover changes. The cover row is stored
            // under the same batch id as the task row before the upload thread starts with that
            // batch id, so the stored rows and the running upload share one key.
            if (ybSqLiteDal == null) {
                ybSqLiteDal = new YearBookSqlitDal(this);
            }
            // 将需要替换的数据存到数据库中
            ybSqLiteDal.addVideoCoverModel(coverModel, batchId);
            //提示用户
            showDialog();
            //开启上传线程
            HttpUploadManage.getInstance(YbPageZoomActivity.this)
                    .addBatchUploadThead(fileModels, batchId, false, type);
        }
    }

    /**
     * 显示上传弹框
     */
    private void showDialog() {
        // If a dialog is already showing it is kept, so repeated picks do not stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new MakeYbUploadFileProgressDialog(this,
                R.style.MyDialogStyle);
        progressDialog.show();
    }

    /**
     * 关闭上传弹框
     */
    private void closeDialog() {
        // The field is set to null so later progress events skip the dialog and showDialog creates
        // a fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 改变进度弹框信息
     *
     * @param progressStr 进度
     */
    private void changeProgressDialogInfo(String progressStr) {
        if (progressDialog != null) {
            progressDialog.changeUploadProgress(progressStr);
        }
    }

    /**
     * Method deletes the crop output file if it exists
     */
    private void delOutputPath() {
        // The path is taken from the crop view, which returns the current load's output file. A
        // file that does not exist is left alone.
        String path = mGestureCropImageView.getImageOutputPath();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private void rotateByAngle() {
        // Turns the image by -90 degrees, then fits it back inside the crop bounds.
        mGestureCropImageView.postRotate(-90);
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    @Override
    public int getStatusBarColor() {
        // The status bar is always black on this screen, whatever the base activity picks.
        return Color.BLACK;
    }
}
