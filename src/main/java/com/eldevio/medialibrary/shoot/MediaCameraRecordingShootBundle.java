/*
 * Collects shoot-screen options in a builder, then turns them into extras on the activity's
 * intent. The screen is started for a result from either the activity or a fragment. The extras
 * are keyed by the activity's constants, and builder defaults apply to anything not set.
 */
package com.eldevio.medialibrary.shoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;

import androidx.fragment.app.Fragment;

/**
 * Opens MediaCameraRecordingShootActivity for a result with the shoot settings as extras; the
 * captured files come back under "SEL_FILE_MODEL".
 */
public class MediaCameraRecordingShootBundle {

    /**
     * The builder itself is kept, so setter calls made on it after build() still change the extras
     * of later starts.
     */
    private final CameraRecordingShootBundleBuilder b;

    private MediaCameraRecordingShootBundle(CameraRecordingShootBundleBuilder builder) {
        this.b = builder;
    }

    /**
     * Built fresh on each start; the intent comes from the activity's getIntent, which is passed
     * b.activity.
     */
    private Intent intent() {
        Bundle bundle = new Bundle();
        bundle.putInt(MediaCameraRecordingShootActivity.MAX_SHOOT_NUM, b.maxShootNum);
        bundle.putInt(MediaCameraRecordingShootActivity.SHOOT_TYPE, b.shootType);
        bundle.putBoolean(MediaCameraRecordingShootActivity.IS_VIDEO_ONLY_ONE, b.videoOnlyOne);
        bundle.putBoolean(MediaCameraRecordingShootActivity.LIMIT_MAX_VIDEO_TIME, b.limitMaxVideoTime);
        bundle.putInt(MediaCameraRecordingShootActivity.SWITCH_CAMERA, b.switchCamera);
        bundle.putInt(MediaCameraRecordingShootActivity.FROM_TYPE, b.fromType);
        bundle.putString(MediaCameraRecordingShootActivity.ALBUM_ID, b.albumId);
        bundle.putDouble(MediaCameraRecordingShootActivity.PIC_WHISTLE, b.wHScale);
        return MediaCameraRecordingShootActivity.getIntent(b.activity).putExtras(bundle);
    }

    /**
     * Fails fast without an activity; the result comes back to that activity's onActivityResult.
     */
    public void startActivityForResult() throws AndroidRuntimeException {
        if (b.activity == null) {
            throw new AndroidRuntimeException("activity is required");
        }
        b.activity.startActivityForResult(intent(), b.requestCode);
    }

    /** The result goes to the fragment's onActivityResult. */
    public void startFragmentForResult() throws AndroidRuntimeException {
        // The activity is required as well, because the intent is built from it.
        if (b.activity == null || b.fragment == null) {
            throw new AndroidRuntimeException("activity and fragment are required");
        }
        b.fragment.startActivityForResult(intent(), b.requestCode);
    }

    public static final class CameraRecordingShootBundleBuilder {
        private Activity activity;
        private Fragment fragment;
        /**
         * Defaults: one shot and the video time limit on; the other numbers are 0 and the other
         * flag false until set.
         */
        private int maxShootNum = 1;
        private int shootType;
        private int requestCode;
        private boolean videoOnlyOne;
        private boolean limitMaxVideoTime = true;
        private int switchCamera;
        private int fromType;
        private String albumId = "";
        private double wHScale;

        public CameraRecordingShootBundleBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public CameraRecordingShootBundleBuilder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public CameraRecordingShootBundleBuilder setMaxShootNum(int maxShootNum) {
            this.maxShootNum = maxShootNum;
            return this;
        }

        /** 0、3 photo and video, 1 photo only, 2 video only. */
        public CameraRecordingShootBundleBuilder setShootType(int shootType) {
            this.shootType = shootType;
            return this;
        }

        public CameraRecordingShootBundleBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public CameraRecordingShootBundleBuilder setVideoOnlyOne(boolean videoOnlyOne) {
            this.videoOnlyOne = videoOnlyOne;
            return this;
        }

        public CameraRecordingShootBundleBuilder setLimitMaxVideoTime(boolean limitMaxVideoTime) {
            this.limitMaxVideoTime = limitMaxVideoTime;
            return this;
        }

        public CameraRecordingShootBundleBuilder setSwitchCamera(int switchCamera) {
            this.switchCamera = switchCamera;
            return this;
        }

        public CameraRecordingShootBundleBuilder setFromtype(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public CameraRecordingShootBundleBuilder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public CameraRecordingShootBundleBuilder setWHScale(double wHScale) {
            this.wHScale = wHScale;
            return this;
        }

        public MediaCameraRecordingShootBundle build() {
            return new MediaCameraRecordingShootBundle(this);
        }
    }
}
