package com.eldevio.speech.recognition.widget;

import static melvelor.teacher.observation.PartServer.touch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
        bar.showVoiceConversion();
        bar.findViewById(R.id.img_voice).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.re_voice_conversion).getVisibility());

        View circle = bar.findViewById(R.id.re_circle_view);
        TextView hint = bar.findViewById(R.id.txt_voice_hint);
        touch(circle, MotionEvent.ACTION_DOWN);
        assertEquals("识别中....", hint.getText().toString());
        touch(circle, MotionEvent.ACTION_UP);

        assertEquals(List.of("start", "stop"), calls);
        assertEquals("按住说话，松开识别", hint.getText().toString());
    }
}
