package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ClickUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/**
 * For the part's tests: the main screen on its research tab (教研) over the test's data, t1 of class c1 (grade gr1)
 * with the weekly plan (module 3) and research management (module 9) granted; screens opened by the taps a user makes.
 */
public abstract class ResearchTab {
    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();
    protected BackEnd server;

    @After
    public void stopServer() {
        SHOWN.clear();
        if (server != null) server.stop();
    }

    /** The main screen over a server of {@code data}, its 教研 tab tapped. */
    protected BaseMainActivity researchTab(String data) throws Exception {
        server = BackEnd.start(data);
        return researchTabOf(server);
    }

    /** The main screen over the running {@code backEnd}, its 教研 tab tapped. */
    protected static BaseMainActivity researchTabOf(BackEnd backEnd) throws Exception {
        PartServer.signIn(backEnd);
        GlobalVariable g = GlobalVariable.getGlobalVariable();
        g.setCurrentGradeId("gr1");
        g.setModuleListJson("[{\"Module\": 3, \"IsManage\": 0, \"IsAdd\": 1}, {\"Module\": 9, \"IsManage\": 1, \"IsAdd\": 1}]");
        BaseMainActivity main = show(Robolectric.buildActivity(BaseMainActivity.class));
        tap(((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2));
        awaitSees(main, "课程中心");
        return main;
    }

    /** Taps the shown text of {@code from}'s top window (past the app's double-tap guard) and opens the screen it starts. */
    protected static Activity open(Activity from, String text) throws Exception {
        tapText(from, text);
        return next(from);
    }

    /** Taps the shown text (the whole of a text) in the top window of {@code a}, as a user does some time after the last tap. */
    protected static void tapText(Activity a, String text) {
        reap();
        guard();
        frame(100);
        View v = shownExact(top(a), text);
        assertNotNull("no shown text \"" + text + "\" in " + seen(top(a)), v);
        tap(v);
    }

    private static View shownExact(View v, String text) {
        if (!showing(v)) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownExact(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Lets {@code a}'s window run for {@code ms} as a display does, drawing each frame: drawers and other
     * animations that advance as they are drawn (the host draws nothing by itself) come to rest.
     */
    protected static void drawFor(Activity a, long ms) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            frame(16);
            root.draw(canvas);
        }
    }

    /** The screen {@code from} started, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) throws Exception {
        reap();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), i);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return show(Robolectric.buildActivity(c, i));
    }

    /** Starts {@code c} with {@code i} as the app does (for a screen whose entry the test does not walk). */
    protected static <A extends Activity> A start(Class<A> c, Intent i) {
        return show(Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)));
    }

    private static <A extends Activity> A show(ActivityController<A> c) {
        SHOWN.add(c);
        return c.setup().get();
    }

    /** Screens that finished leave the display, as on a device, so the one below is on top again. */
    protected static void reap() {
        for (ActivityController<?> c : new ArrayList<>(SHOWN))
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                SHOWN.remove(c);
            }
    }

    /** The app drops a tap on the control last tapped within 500 ms; a user's next tap comes later. */
    protected static void guard() {
        ClickUtils.isFastDoubleClick(0);
    }

    /** Waits until {@code a}'s window shows {@code text}; fails telling what it shows. */
    protected static void awaitSees(Activity a, String text) throws InterruptedException {
        try {
            await(() -> sees(a, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + seen(a));
        }
    }

    /** Counts the rows that {@code list}'s adapter tells it are gone, from now on. */
    static int[] removals(RecyclerView list) {
        int[] gone = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                gone[0] += count;
            }
        });
        return gone;
    }
}
