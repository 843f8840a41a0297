package com.eldevio.editor.module.nativebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eldevio.editor.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The editor toolbar's heading pop-up: shown at the tapped button, a choice goes to the editor and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontSizePopNativeBarTest {

    @Test
    public void choosingHeadingTwoReportsItAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View button = new View(activity);
        root.addView(button);
        activity.setContentView(root);
        final List<Integer> chosen = new ArrayList<>();
        FontSizePopNativeBar pop = new FontSizePopNativeBar(activity, EditorPopNativeBar.editor_pop_type.FONT_SIZE,
                new FontSizePopNativeBar.OnFontEditorListener() {
                    @Override
                    public void fontType(int type) {
                        chosen.add(type);
                    }
                });
        pop.showNougatApp(button, button, 10);
        assertTrue(pop.isShowing());

        pop.getContentView().findViewById(R.id.re_h_two).performClick();

        assertEquals(List.of(2), chosen);
        assertFalse(pop.isShowing());
    }
}
