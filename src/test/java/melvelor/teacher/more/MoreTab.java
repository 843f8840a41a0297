package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldevio.common.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import stubserver.BackEnd;

/**
 * For the More part's tests: the main screen on the 更多 tab, as a user taps it, and the screens its taps open, each
 * built from the intent the app sent (a screen that has finished ends as on a device).
 */
public final class MoreTab {
    /** Teacher t1 as the server gives him (info and settings). */
    public static final String TEACHER = "\"Set/GetTeacherInfo\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Sex\": \"女\","
            + " \"PhoneNumber\": \"13800000001\", \"ClassName\": \"大一班\"}],"
            + " \"Set/GetSettingInfo\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"TeacherPhone\": \"13800000001\","
            + " \"ServicePhone\": \"400-000-0000\", \"ServiceTimeRange\": \"周一至周五 8:00-18:00\"}]";
    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    private MoreTab() {
    }

    /** The main screen (PartServer's teacher signed in, every module of the tab allowed) on its 更多 tab, tapped, once the teacher's name shows. */
    public static BaseMainActivity more() throws Exception {
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 10}, {\"Module\": 11}, {\"Module\": 12}, {\"Module\": 13}, {\"Module\": 14}, {\"Module\": 16}]");
        GlobalVariable.getGlobalVariable().setTeacherName("王丽");
        SPUtils.put(RuntimeEnvironment.getApplication(), "saveSignInfo", "saveTimeOffTicks", "0"); // the server clock's offset, as the splash stores it
        open.clear();
        ActivityController<BaseMainActivity> c = Robolectric.buildActivity(BaseMainActivity.class).setup();
        open.add(c);
        BaseMainActivity main = c.get();
        tapText(main, "更多");
        await(() -> sees(main, "王丽"));
        return main;
    }

    /** Taps the text (or empty field's hint) {@code text} in {@code a}'s own window, scrolled into the window first as a finger would. */
    public static void tapText(Activity a, String text) {
        frame(100);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text \"" + text + "\" in " + a.getClass().getSimpleName(), v);
        tapView(v);
    }

    /** Taps {@code v}, scrolled into its window first as a finger would. */
    public static void tapView(View v) {
        scrollTo(v);
        tap(v);
    }

    /** Scrolls {@code a}'s window, as a finger would, until its text {@code text} shows. */
    public static void scrollTo(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text \"" + text + "\" in " + a.getClass().getSimpleName(), v);
        scrollTo(v);
    }

    private static void scrollTo(View v) {
        if (!showing(v)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            frame(300);
        }
    }

    /** Taps {@code text} in {@code a}'s window past the app's double-tap guard, and opens the screen that tap started. */
    public static <A extends Activity> A tapOpen(Activity a, String text) throws Exception {
        tapLater(a, text);
        return opened(a);
    }

    /** Taps {@code text} in {@code a}'s window once the app's double-tap guard has passed (CommonUtils/ClickUtils take a second tap within 800 ms, on any row or on a view of the same id, for a double tap). */
    public static void tapLater(Activity a, String text) throws InterruptedException {
        Thread.sleep(850);
        tapText(a, text);
    }

    /** Waits, the clock running, until {@code server} answers a GET of {@code path} with {@code text} in it (one read in 100 ms, 20 s at most). */
    public static void awaitStored(BackEnd server, String path, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            frame(100);
            if (read(server, path).contains(text)) return;
            Thread.sleep(100);
        }
        fail("the server never answered " + path + " with " + text + ": " + read(server, path));
    }

    /** Runs {@code ms} of {@code a}'s window as a screen does, frame by frame, drawing each (a drawer's slide moves as it is drawn). */
    public static void drawn(Activity a, int ms) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            frame(16);
            root.draw(canvas);
        }
    }

    /** The screen {@code from} started, built from the intent it sent; screens that finished before it end. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A opened(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", i);
        for (ActivityController<? extends Activity> c : new ArrayList<>(open))
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                open.remove(c);
            }
        ActivityController<A> c = Robolectric.buildActivity((Class<A>) Class.forName(i.getComponent().getClassName()), i).setup();
        open.add(c);
        frame(300);
        return c.get();
    }

    /** The visible TextView under {@code v} whose text (or hint, while empty) holds {@code text}, shown or scrolled out of the window. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 || t.getHint() == null ? t.getText() : t.getHint();
            if (s.toString().contains(text)) return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
