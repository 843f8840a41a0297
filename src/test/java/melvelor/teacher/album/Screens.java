package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.frame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.WeakHashMap;
import java.util.Map;

import melvelor.teacher.observation.PartServer;

/** For the album, yearbook and works tests: screens opened as the app starts them, one after another. */
public final class Screens {
    private static final Map<Activity, ActivityController<? extends Activity>> OPEN = new WeakHashMap<>();

    private Screens() {
    }

    /** Opens {@code type} with the plain intent its entry (home grid, More tab) sends. */
    public static <T extends Activity> T open(Class<T> type) {
        return type.cast(open(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    public static Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            OPEN.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app started last, opened; fails if it started none. */
    public static Activity next() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) throw new AssertionError("no screen was started");
        return open(started);
    }

    /** Taps {@code text} in {@code a}'s top window, then opens the screen that tap started. */
    public static Activity tapTo(Activity a, String text) {
        PartServer.tap(a, text);
        return next();
    }

    /** Closes a finished screen as the system does, so its window no longer lies on top. */
    public static void close(Activity a) {
        ActivityController<? extends Activity> c = OPEN.remove(a);
        if (c != null) c.pause().stop().destroy();
    }

    /** The first view of {@code id} under {@code v} that shows with a size, or null. */
    public static View shown(View v, int id) {
        if (!PartServer.showing(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    /** Whether a shown view {@code id} under {@code v} holds a picture read from the file server (not a placeholder shape). */
    public static boolean pictured(View v, int id) {
        if (!PartServer.showing(v)) return false;
        if (v.getId() == id && v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (pictured(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }

    /** A picture of 8×8 in {@code file}, as a photo the picker gives. */
    public static void picture(java.io.File file) throws java.io.IOException {
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Taps the shown text that is exactly {@code text} (a button beside a message that holds the same word). */
    public static void tapExactly(Activity a, String text) {
        View v = exactly(PartServer.top(a), text);
        if (v == null) throw new AssertionError("no shown text \"" + text + "\" in " + PartServer.seen(PartServer.top(a)));
        PartServer.tap(v);
    }

    private static View exactly(View v, String text) {
        if (!PartServer.showing(v)) return null;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = exactly(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the shown view {@code id} of {@code a}'s top window. */
    public static void tap(Activity a, int id) {
        View v = shown(PartServer.top(a), id);
        if (v == null) throw new AssertionError("no shown view " + a.getResources().getResourceEntryName(id));
        PartServer.tap(v);
    }

    /** Lets {@code ms} pass and draws {@code a}'s window once, as the display does: scrolls and pages that glide come to rest. */
    public static void drawn(Activity a, long ms) {
        frame(ms);
        View root = a.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        frame(100);
    }

    /** A finger's swipe up over {@code a}'s window, from 80% to 20% of its height. */
    public static void swipeUp(Activity a) {
        View w = PartServer.top(a);
        float x = w.getWidth() / 2f, y0 = w.getHeight() * 0.8f, y1 = w.getHeight() * 0.2f;
        long t = android.os.SystemClock.uptimeMillis();
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++)
            w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y1, 0));
        drawn(a, 1000);
    }
}
