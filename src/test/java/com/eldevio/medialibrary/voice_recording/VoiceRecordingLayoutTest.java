/*
 * Puts a VoiceRecordingLayout into a plain activity with a callback that logs each call as a
 * string, then drives the record button with raw touch events. With the microphone granted, a down
 * then an up should show the timer, hide it again, and produce exactly one finished file. With the
 * microphone denied, a down should only ask for permission. The events list is an instance field,
 * and JUnit makes a new test instance per method, so each test starts with an empty log.
 */
package com.eldevio.medialibrary.voice_recording;

import static melvelor.teacher.observation.PartServer.press;
import static melvelor.teacher.observation.PartServer.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.eldevio.medialibrary.MediaTestApp;
import com.eldevio.medialibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The hold-to-talk voice panel: a press records while permitted, a release hands the file to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class VoiceRecordingLayoutTest {

    /**
     * Logs callback calls in order: "done <path>" for a finished recording and "permission" for a
     * permission request.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The layout is made the activity's content view, so it is attached to a window before any
     * touch reaches it.
     */
    private VoiceRecordingLayout panel(Activity activity) {
        VoiceRecordingLayout layout = new VoiceRecordingLayout(activity);
        activity.setContentView(layout);
        layout.setOnVoiceRecorderCallback(new VoiceRecordingLayout.OnVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, long voiceDuration) {
                events.add("done " + voiceFilePath);
            }

            @Override
            public void pleasePostRecordPermissions() {
                events.add("permission");
            }
        });
        return layout;
    }

    @Test
    public void pressAndReleaseRecordsAVoiceFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The microphone is granted before the panel is built and before the first touch.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecordingLayout layout = panel(activity);
        View button = layout.findViewById(R.id.img_voice_recording);

        // Down starts recording, and the timer row is expected to be visible while the button is
        // held.
        press(button, MotionEvent.ACTION_DOWN);
        assertTrue(showing(layout.findViewById(R.id.ll_voice_recording_time)));
        press(button, MotionEvent.ACTION_UP);

        // Exactly one event must arrive: one completed file and no permission request.
        assertEquals(1, events.size());
        // The path must end in voice_, digits and .aac; events.get(0) is the failure message, so a
        // mismatch prints the actual path.
        assertTrue(events.get(0), events.get(0).matches("done .*voice_\\d+\\.aac"));
        assertFalse(showing(layout.findViewById(R.id.ll_voice_recording_time)));
    }

    @Test
    public void withoutMicrophonePermissionAsksForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Denied up front, so the press below should not start any recording.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRecordingLayout layout = panel(activity);

        press(layout.findViewById(R.id.img_voice_recording), MotionEvent.ACTION_DOWN);

        // Only the permission request is logged, with no done event, and the timer row stays
        // hidden.
        assertEquals(List.of("permission"), events);
        assertFalse(showing(layout.findViewById(R.id.ll_voice_recording_time)));
    }
}
