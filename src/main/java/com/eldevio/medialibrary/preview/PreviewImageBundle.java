/*
 * Gathers the options for the media preview screen and launches PreviewImageActivity for a result,
 * with those options packed into the Intent extras. Values are normally set through the nested
 * builder, whose build copies each of its fields onto a new instance. startActivityForResult then
 * writes the flags, selected files, position, cut sizes and limits into one Bundle under fixed
 * string keys. An activity must be set before launching, because the Intent is created from it and
 * the result comes back to it under requestCode.
 */
package com.eldevio.medialibrary.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;

import com.eldevio.common.model.FileModel;

import java.util.ArrayList;

public class PreviewImageBundle {
    private Context     context;
    private Activity    activity;
    private String      intentAction;
    /**
     * Handed unchanged to Activity.startActivityForResult, so the launcher's onActivityResult sees
     * the same code; it stays 0 if never set.
     */
    private int         requestCode;
    private boolean isShowDel;
    /**
     * Sent under the key IS_SHOW_CHECK_SEL_BOX, which differs from the field name, so search by
     * key when tracing it.
     */
    private boolean isShowCheck;
    /**
     * Sent under the key IS_SHOW_CUT, which does not repeat the field name.
     */
    private boolean isShowCutEdit;
    // 选中的视频或图片paths
    private ArrayList<FileModel> selFileModels;

    // 当前的文件索引
    private int filePosition;
    /**
     * Sent as FROM_TYPE exactly as the caller passes it; no values are defined here.
     */
    private int fromType;

    // 是否显示 下载按钮
    private boolean isShowDownload;
    // 是否有 当前position / total 显示
    private boolean isShowPagePosition;
    // 是否显示 来源 按钮 主要是作为不可取消显示
    private boolean isShowSourceOk = false;
    // 相册的ID
    private String  albumId;
    // 业务数据加载的类型
    private int mediaType = 0;
    // 选中的最大数
    private int selMaxNum = 9;
    /**
     * Stays 0.0 unless set; a 1080 by 720 picture would pass 1.5.
     */
    private double wHScale;

    // 是否更新进入原媒体库并刷新该媒体库
    private boolean isUpdateSource;
    // 是否切割单图
    private boolean isCutSingle;
    /**
     * imgCutY and imgCutX go out as the floats IMG_CUT_Y and IMG_CUT_X, and both default to 0.0f.
     */
    private float imgCutY;
    private float imgCutX;

    // 指定 切割结果输出高和宽
    private int outImgWidth;
    /**
     * Stays 0 unless set; it is sent together with outImgWidth as OUT_IMG_HEIGHT and
     * OUT_IMG_WIDTH.
     */
    private int outImgHeight;

    // 选择 单个视频或图片切割
    private boolean isSelSingleCut;

    // 视频上限加载时长
    private long videoMaxTime = 180000;

    // 默认传入的 fileID
    private String fileId;

    // 强制视频切割
    private boolean isForceVideoCut;

    public void setForceVideoCut(boolean forceVideoCut) {
        isForceVideoCut = forceVideoCut;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setVideoMaxTime(long videoMaxTime) {
        this.videoMaxTime = videoMaxTime;
    }

    /**
     * This is the only read accessor on the class; every other value is reached only through
     * startActivityForResult.
     */
    public boolean isSelSingleCut() {
        return isSelSingleCut;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public void setShowCutEdit(boolean showCutEdit) {
        isShowCutEdit = showCutEdit;
    }

    public void setFilePosition(int filePosition) {
        this.filePosition = filePosition;
    }

    public void setShowDownload(boolean showDownload) {
        isShowDownload = showDownload;
    }

    public void setShowPagePosition(boolean showPagePosition) {
        isShowPagePosition = showPagePosition;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list before
     * startActivityForResult are what gets sent.
     */
    public void setSelFileModels(ArrayList<FileModel> selFileModels) {
        this.selFileModels = selFileModels;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setShowSourceOk(boolean showSourceOk) {
        isShowSourceOk = showSourceOk;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSelMaxNum(int selMaxNum) {
        this.selMaxNum = selMaxNum;
    }

    public void setUpdateSource(boolean updateSource) {
        isUpdateSource = updateSource;
    }

    public void setCutSingle(boolean cutSingle) {
        isCutSingle = cutSingle;
    }

    /**
     * The name uses a lower-case w; the builder's counterpart is setWHScale.
     */
    public void setwHScale(double wHScale) {
        this.wHScale = wHScale;
    }

    public void setImgCutY(float imgCutY) {
        this.imgCutY = imgCutY;
    }

    public void setImgCutX(float imgCutX) {
        this.imgCutX = imgCutX;
    }

    public void setSelSingleCut(boolean selSingleCut) {
        isSelSingleCut = selSingleCut;
    }

    public void setOutImgWidth(int outImgWidth) {
        this.outImgWidth = outImgWidth;
    }

    public void setOutImgHeight(int outImgHeight) {
        this.outImgHeight = outImgHeight;
    }

    /**
     *  开启当前Activity
     */
    public void startActivityForResult() {
        // Fails at once with AndroidRuntimeException, because both the Intent constructor and the
        // launch need the activity.
        if (this.activity == null) {
            throw new AndroidRuntimeException();
        }
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP makes a repeat launch reuse the preview when it is already on
        // top of the task, delivering the new extras to onNewIntent instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // Each key string is the contract with the code that reads these extras; renaming a key
        // here needs the same rename where it is read.
        bundle.putBoolean("IS_SHOW_DOWNLOAD", isShowDownload);
        bundle.putBoolean("IS_SHOW_DEL", isShowDel);
        bundle.putBoolean("IS_SHOW_CHECK_SEL_BOX", isShowCheck);
        bundle.putBoolean("IS_SHOW_CUT", isShowCutEdit);
        // putParcelableArrayList requires FileModel to be Parcelable; a null list is stored as a
        // null entry.
        bundle.putParcelableArrayList("ADD_EDU_IMAGE_MODELS", selFileModels);
        bundle.putInt("IMAGE_POSITION", filePosition);
        bundle.putBoolean("IS_SHOW_PAGE_POSITION", isShowPagePosition);
        bundle.putBoolean("IS_SHOW_SOURCE_OK", isShowSourceOk);
        bundle.putInt("FROM_TYPE", fromType);
        // Defaults to 9 when the builder never sets it, and the receiver gets the value without
        // any range check here.
        bundle.putInt("SEL_MAX_NUM", selMaxNum);
        bundle.putString("ALBUM_ID", albumId);
        bundle.putString("FILE_ID", fileId);
        bundle.putInt("MEDIA_LOADER_TYPE", mediaType);
        //图片长宽比（宽/高）
        bundle.putDouble("pic_whscale",wHScale);
        // 选中的内容是否更新应用 源 媒体库
        bundle.putBoolean("IS_UPDATE_SOURCE", isUpdateSource);
        //是否切割选中的一张图片
        bundle.putBoolean("IS_CUT_SINGLE", isCutSingle);
        bundle.putFloat("IMG_CUT_Y", imgCutY);
        bundle.putFloat("IMG_CUT_X", imgCutX);
        bundle.putInt("OUT_IMG_WIDTH", outImgWidth);
        bundle.putInt("OUT_IMG_HEIGHT", outImgHeight);
        bundle.putBoolean("IS_SEL_SINGLE_CUT", isSelSingleCut);
        // 视频上限加载时长
        bundle.putLong("VIDEO_MAX_TIME", videoMaxTime);
        // 强制视频切割
        bundle.putBoolean("IS_FORCE_VIDEO_CUT", isForceVideoCut);
        // putExtras copies the Bundle's entries into the Intent, so later changes to this local
        // Bundle would not reach it.
        intent.putExtras(bundle);
        // The call returns at once; the outcome arrives later in this activity's onActivityResult
        // tagged with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Fluent builder whose fields and defaults mirror the outer class one for one: selMaxNum 9,
     * videoMaxTime 180000, mediaType 0 and isShowSourceOk false. Each setter returns this so calls
     * can chain, and nothing is validated until startActivityForResult checks the activity.
     */
    public static  final class PreviewImageBundleBuilder {
        private Context     context;
        private Activity    activity;
        private String      intentAction;
        private int         requestCode;
        private boolean isShowDel;
        private boolean isShowCheck;
        private boolean isShowCutEdit;
        // 选中的视频或图片paths
        private ArrayList<FileModel> selFileModels;

        // 当前的文件索引
        private int filePosition;
        private int fromType;

        // 是否显示 下载按钮
        private boolean isShowDownload;
        // 是否有 当前position / total 显示
        private boolean isShowPagePosition;
        // 是否显示 来源 按钮 主要是作为不可取消显示
        private boolean isShowSourceOk = false;
        // 相册的ID
        private String  albumId;
        // 业务数据加载的类型
        private int mediaType = 0;
        private double wHScale;
        // 选中的最大数
        private int selMaxNum = 9;

        // 是否更新进入原媒体库并刷新该媒体库
        private boolean isUpdateSource;

        // 是否切割单图
        private boolean isCutSingle;
        private float imgCutY;
        private float imgCutX;

        // 指定 切割结果输出高和宽
        private int outImgWidth;
        private int outImgHeight;

        // 选择 单个视频或图片切割
        private boolean isSelSingleCut;

        // 视频上限加载时长
        private long videoMaxTime = 180000;

        // 默认传入的 fileID
        private String fileId;

        // 强制视频切割
        private boolean isForceVideoCut;

        public PreviewImageBundleBuilder setForceVideoCut(boolean forceVideoCut) {
            isForceVideoCut = forceVideoCut;
            return this;
        }

        public PreviewImageBundleBuilder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public PreviewImageBundleBuilder setVideoMaxTime(long videoMaxTime) {
            this.videoMaxTime = videoMaxTime;
            return this;
        }

        public PreviewImageBundleBuilder setOutImgWidth(int outImgWidth) {
            this.outImgWidth = outImgWidth;
            return this;
        }

        public PreviewImageBundleBuilder setOutImgHeight(int outImgHeight) {
            this.outImgHeight = outImgHeight;
            return this;
        }

        public PreviewImageBundleBuilder setSelSingleCut(boolean selSingleCut) {
            isSelSingleCut = selSingleCut;
            return this;
        }

        public PreviewImageBundleBuilder setImgCutY(float imgCutY) {
            this.imgCutY = imgCutY;
            return this;
        }

        public PreviewImageBundleBuilder setImgCutX(float imgCutX) {
            this.imgCutX = imgCutX;
            return this;
        }

        public PreviewImageBundleBuilder setCutSingle(boolean cutSingle) {
            isCutSingle = cutSingle;
            return this;
        }

        public PreviewImageBundleBuilder setUpdateSource(boolean updateSource) {
            isUpdateSource = updateSource;
            return this;
        }

        public PreviewImageBundleBuilder setSelMaxNum(int selMaxNum) {
            this.selMaxNum = selMaxNum;
            return this;
        }

        public PreviewImageBundleBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PreviewImageBundleBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PreviewImageBundleBuilder setIntentAction(String intentAction) {
            this.intentAction = intentAction;
            return this;
        }

        public PreviewImageBundleBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * The is-prefixed setter names here map to outer fields such as isShowDel, while the outer
         * class names its setters without the Is, for example setShowDel.
         */
        public PreviewImageBundleBuilder setIsShowDel(boolean isShowDel) {
            this.isShowDel = isShowDel;
            return this;
        }

        public PreviewImageBundleBuilder setIsShowCheck(boolean isShowCheck) {
            this.isShowCheck = isShowCheck;
            return this;
        }

        public PreviewImageBundleBuilder setIsShowCutEdit(boolean isShowCutEdit) {
            this.isShowCutEdit = isShowCutEdit;
            return this;
        }

        public PreviewImageBundleBuilder setFilePosition(int filePosition) {
            this.filePosition = filePosition;
            return this;
        }

        public PreviewImageBundleBuilder setIsShowDownload(boolean isShowDownload) {
            this.isShowDownload = isShowDownload;
            return this;
        }

        public PreviewImageBundleBuilder setIsShowPagePosition(boolean isShowPagePosition) {
            this.isShowPagePosition = isShowPagePosition;
            return this;
        }

        public PreviewImageBundleBuilder setSelFileModels(ArrayList<FileModel> selFileModels) {
            this.selFileModels = selFileModels;
            return this;
        }

        public PreviewImageBundleBuilder setFromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public PreviewImageBundleBuilder setIsShowSourceOk(boolean isShowSourceOk) {
            this.isShowSourceOk = isShowSourceOk;
            return this;
        }

        public PreviewImageBundleBuilder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public PreviewImageBundleBuilder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }
        /**
         * Named setWHScale here but setwHScale on the outer class.
         */
        public PreviewImageBundleBuilder setWHScale(double wHScale){
            this.wHScale = wHScale;
            return this;
        }

        /**
         * Copies all 27 builder fields onto a new instance, so each call yields a separate bundle.
         * The file list is passed by reference, so bundles built from the same builder share one
         * list.
         */
        public PreviewImageBundle build() {
            PreviewImageBundle previewImageBundle = new PreviewImageBundle();
            previewImageBundle.setContext(context);
            previewImageBundle.setActivity(activity);
            previewImageBundle.setIntentAction(intentAction);
            previewImageBundle.setRequestCode(requestCode);
            previewImageBundle.setFilePosition(filePosition);
            previewImageBundle.setSelFileModels(selFileModels);
            previewImageBundle.setFromType(fromType);
            previewImageBundle.setAlbumId(albumId);
            previewImageBundle.setMediaType(mediaType);

            // The show flags are assigned straight to the outer private fields, which the nested
            // class can reach; calling the outer setters would give the same result.
            previewImageBundle.isShowPagePosition = isShowPagePosition;
            previewImageBundle.isShowDel = isShowDel;
            previewImageBundle.isShowSourceOk = isShowSourceOk;
            previewImageBundle.isShowCheck = isShowCheck;
            previewImageBundle.isShowDownload = isShowDownload;
            previewImageBundle.isShowCutEdit = isShowCutEdit;
            previewImageBundle.setwHScale(wHScale);
            previewImageBundle.setSelMaxNum(selMaxNum);
            previewImageBundle.setUpdateSource(isUpdateSource);
            previewImageBundle.setCutSingle(isCutSingle);
            previewImageBundle.setImgCutX(imgCutX);
            previewImageBundle.setImgCutY(imgCutY);
            previewImageBundle.setSelSingleCut(isSelSingleCut);
            previewImageBundle.setOutImgWidth(outImgWidth);
            previewImageBundle.setOutImgHeight(outImgHeight);
            previewImageBundle.setVideoMaxTime(videoMaxTime);
            previewImageBundle.setFileId(fileId);
            previewImageBundle.setForceVideoCut(isForceVideoCut);
            return previewImageBundle;
        }
    }
}
