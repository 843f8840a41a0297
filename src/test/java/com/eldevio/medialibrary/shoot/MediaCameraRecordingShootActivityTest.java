/*
 * Launches the camera screen the way the album does: the builder writes the intent from a caller
 * activity, and Robolectric's recorded intent is used to build MediaCameraRecordingShootActivity.
 * The test then checks which of the two mode panels is visible before and after tapping the mode
 * switch. Finally, closing the screen must finish it with RESULT_CANCELED. The main looper is
 * idled after setup and after the switch so that posted UI work runs before visibility is checked.
 */
package com.eldevio.medialibrary.shoot;

import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldevio.medialibrary.MediaTestApp;
import com.eldevio.medialibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The camera screen as the album's "拍摄" opens it: photo mode first, the mode bar switches to video, close leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaCameraRecordingShootActivityTest {

    @Test
    public void switchesFromPhotoToVideoModeAndCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera and microphone permissions are granted on the application before the camera
        // screen is created.
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder().setActivity(caller)
                .setMaxShootNum(50).setVideoOnlyOne(true).setRequestCode(5).build().startActivityForResult();
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        MediaCameraRecordingShootActivity activity =
                Robolectric.buildActivity(MediaCameraRecordingShootActivity.class, intent).setup().get();
        // Runs work the screen posted during setup before its panels are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Photo mode comes first: re_camera is visible and re_recording is not.
        assertTrue(showing(activity.findViewById(R.id.re_camera)));
        assertFalse(showing(activity.findViewById(R.id.re_recording)));

        // After this tap the two panels are expected to swap.
        tap(activity.findViewById(R.id.txt_go_recording));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showing(activity.findViewById(R.id.re_camera)));
        assertTrue(showing(activity.findViewById(R.id.re_recording)));

        tap(activity.findViewById(R.id.img_close));
        assertTrue(activity.isFinishing());
        // Closing without shooting anything leaves the result cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
