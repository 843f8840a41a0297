/*
 * Builds a VoiceConversionLayout in a plain activity, opens its speech panel, and holds then
 * releases the circle with raw touch events. The listener logs start and stop, and the prompt text
 * is expected to change while the circle is held and change back afterwards. The app class is the
 * plain Application, so no library set-up runs before this view is made.
 */
package com.eldevio.speech.recognition.widget;

import static melvelor.teacher.observation.PartServer.press;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.eldevio.speech.recognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Speech input bar of the editing screens: the voice button opens the talk panel; holding the circle recognizes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceConversionLayoutTest {

    @Test
    public void holdingTheCircleRunsOneRecognition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceConversionLayout bar = new VoiceConversionLayout(activity);
        activity.setContentView(bar);
        final List<String> calls = new ArrayList<>();
        bar.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                calls.add("start");
            }

            @Override
            public void conversionStop() {
                calls.add("stop");
            }
        });
        // The bar is shown first, then the voice button is tapped to open the talk panel; the
        // circle is only touched after that panel is visible.
        bar.showVoiceConversion();
        tap(bar.findViewById(R.id.img_voice));
        assertTrue(showing(bar.findViewById(R.id.re_voice_conversion)));

        View circle = bar.findViewById(R.id.re_circle_view);
        // While it is held, the prompt reads 识别中.....
        press(circle, MotionEvent.ACTION_DOWN);
        assertTrue(sees(activity, "识别中...."));
        press(circle, MotionEvent.ACTION_UP);

        // One hold gives exactly one start followed by one stop, in that order.
        assertEquals(List.of("start", "stop"), calls);
        // After release, the prompt returns to the hold-to-talk text.
        assertTrue(sees(activity, "按住说话，松开识别"));
    }
}
