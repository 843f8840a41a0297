/*
 * Robolectric test of GrowingDefaultAlertDialog built with only the OK listener. Clicking its
 * cancel view must close the dialog and fire the cancel listener, without calling the OK listener.
 */
package com.eldevio.common.widget.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.eldevio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrowingDefaultAlertDialogTest {

    @Test
    public void theCancelButtonClosesADialogGivenOnlyTheOkListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ok = new AtomicBoolean();
        AtomicBoolean cancelled = new AtomicBoolean();
        // Arguments as passed: a 0, the cancel label, the OK label, title and message, then only
        // the OK listener; there is no cancel callback in the constructor.
        GrowingDefaultAlertDialog dialog = new GrowingDefaultAlertDialog(activity, 0, "取消", "确定", "提示", "删除吗？",
                d -> ok.set(true));
        dialog.setOnCancelListener(d -> cancelled.set(true));
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Runs the main-thread tasks queued by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled.get());
        assertFalse(ok.get());
    }
}
