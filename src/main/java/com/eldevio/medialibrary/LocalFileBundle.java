/*
 * Collects options for a local media picker and hands them to LocalFileActivity as a Bundle.
 * Callers fill a LocalFileBundleBuilder, whose build copies each builder field into a new
 * LocalFileBundle through its setters. One of three methods then launches the picker. start opens
 * the screen from a Context or an Activity without a result, startActivityForResult needs an
 * Activity, and startFragmentActivityForResult needs a Fragment; the two result methods also pass
 * requestCode and the preselected FileModel list. Each launch method throws
 * AndroidRuntimeException when its required host is missing, and writes the fields under fixed
 * string keys.
 */
package com.eldevio.medialibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AndroidRuntimeException;

import androidx.fragment.app.Fragment;

import com.eldevio.common.model.FileModel;

import java.util.ArrayList;

/**
 * @des ： 本地媒体文件参数Bundle
 */
public class LocalFileBundle {

    /**
     * Launch hosts. Which one must be non-null depends on the start method called, and none is
     * checked before then.
     */
    private Context context;
    private Activity activity;
    private Fragment fragment;
    private int loaderType = 0;
    /**
     * Sent as SEL_FILE_NUM. The builder keeps its own default of 9, and build always copies that
     * value over this one.
     */
    private int selFileNum = 9;//默认最多选择9个图片
    private String intentAction;//文件夹选择回调Action
    /**
     * Filled from the builder's formType through setFromtype, and sent as FROM_TYPE.
     */
    private int fromType = 0;
    /**
     * Passed to openActivity only by the two result methods; start ignores it, and it stays 0 when
     * never set.
     */
    private int requestCode;
    /**
     * Preselected files, sent as the SEL_FILE_MODEL parcelable list by the two result methods
     * only. The setter stores the caller's list reference as given, including null.
     */
    private ArrayList<FileModel> fileModels;
    /**
     * Sent as PIC_WHSCALE; stays 0.0 unless set.
     */
    private double wHScale;//裁剪比例
    private boolean isShowCutEdit;
    /**
     * Sent as IMG_CUT_X and IMG_CUT_Y; both stay 0 unless set.
     */
    private float imgCutX;
    private float imgCutY;
    /**
     * Output size, sent as OUT_IMG_WIDTH and OUT_IMG_HEIGHT; 0 by default.
     */
    private int outImgWidth;
    private int outImgHeight;
    private boolean isSelSingleCut;//是否单独裁切
    /**
     * 3 * 60 * 1000 = 180000, so the unit is milliseconds. Sent as VIDEO_MAX_TIME by all three
     * launch methods.
     */
    private long videoMaxTime = 3 * 60 * 1000;//视频最大时长 180秒
    private boolean isForceVideoCut; //视频不满足条件是否强制裁剪

    // trim start
    public void setVideoMaxTime(long videoMaxTime) {
        this.videoMaxTime = videoMaxTime;
    }
    public void setForceVideoCut(boolean forceVideoCut) {
        isForceVideoCut = forceVideoCut;
    }
    // trim end

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public void setSelFileNum(int selFileNum) {
        this.selFileNum = selFileNum;
    }

    public void setIntentAction(String intentAction) {
        this.intentAction = intentAction;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setFileModels(ArrayList<FileModel> fileModels) {
        this.fileModels = fileModels;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setwHScale(double wHScale) {
        this.wHScale = wHScale;
    }

    public void setShowCutEdit(boolean showCutEdit) {
        isShowCutEdit = showCutEdit;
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
     * Mirrors the outer fields with the same defaults (loaderType 0, selFileNum 9, videoMaxTime
     * 180000), so an untouched builder yields those values. Every setter returns this, so calls
     * can be chained before build.
     */
    public static final class LocalFileBundleBuilder {
        private Context context;
        private Activity activity;
        private Fragment fragment;
        private int loaderType = 0;
        private int selFileNum = 9;
        private String intentAction;
        private int requestCode;
        private ArrayList<FileModel> fileModels;
        /**
         * Named formType here, but build copies it into the outer fromType.
         */
        private int formType;
        private double wHScale;
        private boolean mIsShowCutEdit;
        private float imgCutX;
        private float imgCutY;
        private int outImgWidth;
        private int outImgHeight;
        private boolean isSelSingleCut;
        private boolean isForceVideoCut;//视频不满足条件是否强制裁剪
        private long videoMaxTime = 3 * 60 * 1000;//视频最大时长 180秒

        public LocalFileBundleBuilder() {
        }

        // trim start
        public LocalFileBundleBuilder setForceVideoCut(boolean forceVideoCut) {
            isForceVideoCut = forceVideoCut;
            return this;
        }
        public LocalFileBundleBuilder setVideoMaxTime(long videoMaxTime) {
            this.videoMaxTime = videoMaxTime;
            return this;
        }
        // trim end

        public LocalFileBundleBuilder setOutImgWidth(int outImgWidth) {
            this.outImgWidth = outImgWidth;
            return this;
        }

        public LocalFileBundleBuilder setOutImgHeight(int outImgHeight) {
            this.outImgHeight = outImgHeight;
            return this;
        }

        public LocalFileBundleBuilder setSelSingleCut(boolean selSingleCut) {
            isSelSingleCut = selSingleCut;
            return this;
        }

        public LocalFileBundleBuilder setImgCutY(float imgCutY) {
            this.imgCutY = imgCutY;
            return this;
        }

        public LocalFileBundleBuilder setImgCutX(float imgCutX) {
            this.imgCutX = imgCutX;
            return this;
        }

        public LocalFileBundleBuilder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public LocalFileBundleBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public LocalFileBundleBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public LocalFileBundleBuilder setLoaderType(int loaderType) {
            this.loaderType = loaderType;
            return this;
        }

        public LocalFileBundleBuilder setSelFileNum(int selFileNum) {
            this.selFileNum = selFileNum;
            return this;
        }

        public LocalFileBundleBuilder setIntentAction(String intentAction) {
            this.intentAction = intentAction;
            return this;
        }

        public LocalFileBundleBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public LocalFileBundleBuilder setFileModels(ArrayList<FileModel> fileModels) {
            this.fileModels = fileModels;
            return this;
        }

        public LocalFileBundleBuilder setFromtype(int formType) {
            this.formType = formType;
            return this;
        }

        public LocalFileBundleBuilder setWHScale(double wHScale) {
            this.wHScale = wHScale;
            return this;
        }

        public LocalFileBundleBuilder setShowCutEdit(boolean showCutEdit) {
            mIsShowCutEdit = showCutEdit;
            return this;
        }

        /**
         * Creates a new LocalFileBundle on each call and copies every builder field into it, so
         * builder changes made afterwards do not reach bundles already built. The FileModel list
         * is handed over as the same reference.
         */
        public LocalFileBundle build() {
            LocalFileBundle localFileBundle = new LocalFileBundle();
            localFileBundle.setContext(context);
            localFileBundle.setActivity(activity);
            localFileBundle.setLoaderType(loaderType);
            localFileBundle.setSelFileNum(selFileNum);
            localFileBundle.setIntentAction(intentAction);
            localFileBundle.setRequestCode(requestCode);
            localFileBundle.setFileModels(fileModels);
            localFileBundle.setFromType(formType);
            localFileBundle.setwHScale(wHScale);
            localFileBundle.setShowCutEdit(mIsShowCutEdit);
            localFileBundle.setFragment(fragment);
            localFileBundle.setImgCutX(imgCutX);
            localFileBundle.setImgCutY(imgCutY);
            localFileBundle.setOutImgWidth(outImgWidth);
            localFileBundle.setOutImgHeight(outImgHeight);
            localFileBundle.setSelSingleCut(isSelSingleCut);
            // trim start
            localFileBundle.setVideoMaxTime(videoMaxTime);
            localFileBundle.setForceVideoCut(isForceVideoCut);
            // trim end
            return localFileBundle;
        }
    }

    /**
     * Prefers context over activity as the launch host and throws only when both are null. This
     * bundle has no SEL_FILE_MODEL entry and no requestCode is passed, so this path does not send
     * preselected files or wait for a result.
     */
    public void start() throws AndroidRuntimeException {
        if (context == null && activity == null) {
            throw new AndroidRuntimeException();
        }
        Bundle bundle = new Bundle();
        // Values travel under these string keys, and the receiving screen has to use the same
        // names to read them.
        bundle.putInt("SEL_FILE_NUM", selFileNum);
        bundle.putInt("LOADER_TYPE", loaderType);
        bundle.putInt("FROM_TYPE", fromType);
        bundle.putDouble("PIC_WHSCALE", wHScale);
        bundle.putString("INTENT_ACTION", intentAction);
        bundle.putBoolean("IS_SHOW_CUT_EDIT", isShowCutEdit);
        bundle.putBoolean("IS_SHOW_CUT_EDIT", isShowCutEdit);
        bundle.putFloat("IMG_CUT_X", imgCutX);
        bundle.putFloat("IMG_CUT_Y", imgCutY);
        bundle.putInt("OUT_IMG_WIDTH", outImgWidth);
        bundle.putInt("OUT_IMG_HEIGHT", outImgHeight);
        bundle.putBoolean("IS_SEL_SINGLE_CUT", isSelSingleCut);

        // trim start
        bundle.putLong("VIDEO_MAX_TIME", videoMaxTime);
        bundle.putBoolean("IS_FORCE_VIDEO_CUT", isForceVideoCut);
        // trim end

        LocalFileActivity.openActivity(context == null ? activity : context, bundle);
    }

    /**
     * 跳转ForResult
     *
     * @throws AndroidRuntimeException
     */
    public void startActivityForResult() throws AndroidRuntimeException {
        // Only activity is checked here; context is not used. requestCode goes along with the
        // launch and is 0 if it was never set.
        if (activity == null) {
            throw new AndroidRuntimeException();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("SEL_FILE_NUM", selFileNum);
        bundle.putInt("LOADER_TYPE", loaderType);
        bundle.putInt("FROM_TYPE", fromType);
        bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
        bundle.putDouble("PIC_WHSCALE", wHScale);
        bundle.putBoolean("IS_SHOW_CUT_EDIT", isShowCutEdit);
        bundle.putFloat("IMG_CUT_X", imgCutX);
        bundle.putFloat("IMG_CUT_Y", imgCutY);
        bundle.putInt("OUT_IMG_WIDTH", outImgWidth);
        bundle.putInt("OUT_IMG_HEIGHT", outImgHeight);
        bundle.putBoolean("IS_SEL_SINGLE_CUT", isSelSingleCut);

        // trim start
        bundle.putLong("VIDEO_MAX_TIME", videoMaxTime);
        bundle.putBoolean("IS_FORCE_VIDEO_CUT", isForceVideoCut);
        // trim end

        LocalFileActivity.openActivity(activity, bundle, requestCode);
    }

    public void startFragmentActivityForResult() throws AndroidRuntimeException {
        // The fragment is the only host passed on, so activity and context may both be null on
        // this path.
        if (fragment == null) {
            throw new AndroidRuntimeException();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("SEL_FILE_NUM", selFileNum);
        bundle.putInt("LOADER_TYPE", loaderType);
        bundle.putInt("FROM_TYPE", fromType);
        bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
        bundle.putDouble("PIC_WHSCALE", wHScale);
        bundle.putFloat("IMG_CUT_X", imgCutX);
        bundle.putFloat("IMG_CUT_Y", imgCutY);
        bundle.putInt("OUT_IMG_WIDTH", outImgWidth);
        bundle.putInt("OUT_IMG_HEIGHT", outImgHeight);
        bundle.putBoolean("IS_SEL_SINGLE_CUT", isSelSingleCut);

        // trim start
        bundle.putLong("VIDEO_MAX_TIME", videoMaxTime);
        bundle.putBoolean("IS_FORCE_VIDEO_CUT", isForceVideoCut);
        // trim end

        LocalFileActivity.openActivity(fragment, bundle, requestCode);
    }
}
