package melvelor.teacher.observation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import melvelor.teacher.common.GlobalVariable;
import stubserver.BackEnd;

/** For the parts' tests: the stand-in server over the test's data, and the signed-in teacher t1 of school s1, class c1; and what a screen shows. */
public final class PartServer {
    private PartServer() {
    }

    public static BackEnd start(String data) throws Exception {
        return signIn(BackEnd.start(data));
    }

    /** Signs t1 in against {@code server} (one already running, e.g. kept for the whole class). */
    public static BackEnd signIn(BackEnd server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{GlobalCommonVariable.class, GlobalVariable.class}) {
            Field single = c.getDeclaredField("globalVariable");
            single.setAccessible(true);
            single.set(null, null); // made again over this test's application
        }
        SPUtils.put(app, "login_path", "pref_item_api_url", server.baseUrl());
        GlobalCommonVariable.getGlobalVariable().setToken("token-t1");
        GlobalVariable g = GlobalVariable.getGlobalVariable();
        g.setTeacherId("t1");
        g.setSchoolId("s1");
        g.setActiveClassId("c1");
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastId", -1); // the double-tap guard of the test before must not swallow a first tap
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L); // (a view with no id has -1 too)
        return server;
    }

    /** Runs the main looper while the server's answers come in, until {@code done} (at most 20 s); fails if it never is. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) System.out.println("AWAIT timed out; top window shows: " + debugSeen());
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What {@code server} answers to a GET of {@code path} (e.g. "/api/Notice/GetClassNoticeList?teacherId=t1"): what it stored. */
    public static String read(BackEnd server, String path) {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Like {@link #await} but gives up quietly after 5 s. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String debugSeen() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        StringBuilder b = new StringBuilder();
        for (View r : roots) if (r.isShown()) b.append(seen(r)).append(' ');
        return b.toString();
    }

    /** Runs the main looper, its clock with it, for {@code ms}: the window lays out and draws what changed, a frame each 16 ms. */
    public static void frame(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
            draw();
        }
    }

    private static final Map<View, Bitmap> SCREENS = new WeakHashMap<>();

    /** Draws each shown window that changed, as a screen does (the host draws none itself): what moves on drawing (a pager's slide, a scroller) moves on. */
    private static void draw() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View r : new ArrayList<>(roots)) {
            if (!r.isShown() || r.getWidth() == 0 || r.getHeight() == 0) continue;
            Bitmap b = SCREENS.get(r);
            if (b != null && b.getWidth() == r.getWidth() && b.getHeight() == r.getHeight() && !r.isDirty()) continue;
            if (b == null || b.getWidth() != r.getWidth() || b.getHeight() != r.getHeight())
                SCREENS.put(r, b = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ALPHA_8));
            r.draw(new Canvas(b));
        }
    }

    /**
     * Runs {@code ms} of frames on {@code a}'s window as a device does: the main looper, then a draw of the window, so that
     * what moves on in a draw (a pager's page change after a tab is tapped, a scroller's fling) moves on.
     */
    public static void frames(Activity a, long ms) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            frame(16);
            root.draw(canvas);
        }
    }

    /** The texts that {@code a}'s window shows, as it lays them out itself: visible, with a size, inside the window. */
    public static List<String> seen(Activity a) {
        return seen(a.getWindow().getDecorView());
    }

    /** The texts shown in the window whose root view is {@code root} (an activity's, a dialog's or a pop-up's). */
    public static List<String> seen(View root) {
        frame(100);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!showing(v)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = (t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : t.getHint()).toString().trim();
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The part of {@code v} shown inside its window (after a frame), failing unless it shows with a size. */
    private static Rect shownPart(View v) {
        frame(100);
        Rect r = new Rect();
        assertTrue("not shown with a size inside the window: " + name(v), showing(v) && v.getGlobalVisibleRect(r));
        r.intersect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight());
        return r;
    }

    /** Whether {@code v} shows: visible with its parents, and some part of it, with a size, inside its window. */
    public static boolean showing(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.intersect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight());
    }

    /** Whether {@code a}'s window shows a text that holds {@code text}. */
    public static boolean sees(Activity a, String text) {
        for (String s : seen(a)) if (s.contains(text)) return true;
        return false;
    }

    /** Taps {@code v} as a finger does: it must show with a size; the touch goes to its window at the centre of its shown part. */
    public static void tap(View v) {
        Rect r = shownPart(v);
        float x = r.exactCenterX(), y = r.exactCenterY();
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame(300);
    }

    /** Drags a finger from the centre of {@code v} (shown with a size) {@code dy} pixels down (up when negative), through
     * its window, as a user scrolls what lies under it; then lets it settle. */
    public static void swipe(View v, int dy) {
        Rect r = shownPart(v);
        float x = r.exactCenterX(), y = r.exactCenterY();
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 21 * 16, MotionEvent.ACTION_UP, x, y + dy, 0));
        frame(1000);
    }

    /** Presses ({@code MotionEvent.ACTION_DOWN}) or lets go of ({@code ACTION_UP}) {@code v} as a finger does, through its window at the centre of its shown part. */
    public static void press(View v, int action) {
        Rect r = shownPart(v);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
        frame(100);
    }

    /** Holds a finger on {@code v} past the long-press time, then lifts it where it was. */
    public static void longPress(View v) {
        Rect r = shownPart(v);
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        frame(ViewConfiguration.getLongPressTimeout() + 200);
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        frame(300);
    }

    /** Drags a finger across {@code v} by (dx, dy) pixels from its centre, through its window (a swipe, a pull). */
    public static void drag(View v, float dx, float dy) {
        Rect r = shownPart(v);
        View window = v.getRootView();
        float x = r.exactCenterX(), y = r.exactCenterY();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = (int) Math.max(1, Math.max(Math.abs(dx), Math.abs(dy)) / 4); // fine moves, as a finger makes
        for (int i = 1; i <= steps; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * i, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * steps + 10, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        frame(300);
    }

    /** Taps the view of {@code a}'s window (or of its open dialog or pop-up, whichever is on top) that shows {@code text}. */
    public static void tap(Activity a, String text) {
        frame(100);
        View v = shownText(top(a), text);
        assertTrue("no shown text \"" + text + "\" in " + seen(top(a)), v != null);
        tap(v);
    }

    /** The root of the window on top: an open pop-up's or dialog's, else {@code a}'s. */
    public static View top(Activity a) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) if (roots.get(i).isShown()) return roots.get(i);
        return a.getWindow().getDecorView();
    }

    /** The first view under {@code v} showing {@code text}, else the first showing a text that holds it, or null. */
    public static View shownText(View v, String text) {
        View exact = shownText(v, text, true);
        return exact != null ? exact : shownText(v, text, false);
    }

    private static View shownText(View v, String text, boolean exact) {
        if (!showing(v)) return null;
        if (v instanceof TextView && (exact ? ((TextView) v).getText().toString().trim().equals(text)
                : ((TextView) v).getText().toString().contains(text))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownText(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        return null;
    }

    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.toString();
        }
    }

    public static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
