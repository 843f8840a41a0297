/*
 * Runs the whole app under Robolectric against one BackEnd stub shared by every test in the class,
 * started before the application reads its hosts. Each test resets the two settings singletons and
 * grants permissions, then opens a first screen. It follows the screens the app starts through
 * next(), which polls the started intents while runUntil advances the main looper and lets the
 * stub's answers arrive. At most one activity controller is held at a time; open() tears the
 * previous one down only when it has finished. show() prints a screen's texts, any showing dialog
 * and a new toast, and saves a numbered PNG of it.
 */
package melvelor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.eldevio.common.GlobalCommonVariable;

import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.login.GuideActivity;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/**
 * The start: runs the app the way a user does, from the launcher, against stubs/server over a data
 * file (-Dstart.data, default stubs/server/start-data.json; its "_start" entry names the teacher who
 * logs in): splash, first-run guide, login, the main screen and its five tabs, then the screen
 * named by -Dstart.screen (a class name; string extras as -Dstart.extras=key=value;key=value).
 * Each screen's visible texts are printed and its picture saved under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * The value may be a file path or inline JSON; the launcher test reads it either way, telling
     * them apart by a leading "{".
     */
    private static final String DATA = System.getProperty("start.data", "stubs/server/start-data.json");
    /**
     * Static so one stub serves all tests; startServer and stopServer bound its life to the class.
     */
    private static BackEnd server;
    /**
     * Counts the pictures taken by this test instance and numbers their files in the order taken.
     */
    private int pictures;
    /**
     * Remembered so show prints a toast only when it differs from the last one printed.
     */
    private CharSequence lastToast;
    /**
     * The controller of the screen now open, kept so the next open can end it.
     */
    private ActivityController<? extends Activity> shown;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackEnd.start(DATA).pointAppHere(); // before the application reads the hosts
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshSettings() throws Exception {
        for (Class<?> c : new Class<?>[]{GlobalVariable.class, GlobalCommonVariable.class}) { // singletons keep an earlier test's app
            // Fails setup with NoSuchFieldException if either class has no static field of this
            // name.
            java.lang.reflect.Field f = c.getDeclaredField("globalVariable");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Granted up front so the screens' checks for these permissions pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aStoredSessionLogsInByItself() throws Exception {
        GlobalVariable gv = GlobalVariable.getGlobalVariable();
        // With the first-run flag off and auto login on, the stored name and password let the
        // start skip the guide and login screens.
        gv.setIsFirstLogin(false);
        gv.setIsAutoLogin(true);
        gv.setUserName("wanglin");
        gv.setPwd("123456");
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("melvelor.teacher"));
        // The main screen must be started within 20 s of waiting, or next fails with the last
        // toast.
        assertEquals(BaseMainActivity.class, next(20000).getClass());
    }

    @Test
    public void aWrongPasswordGetsTheCodesMessage() throws Exception {
        GlobalVariable.getGlobalVariable().setIsFirstLogin(false);
        // Opened directly with an explicit intent, bypassing the splash.
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_eUserName)).setText("wanglin");
        ((EditText) login.findViewById(R.id.login_ePassWord)).setText("654321");
        ((CheckBox) login.findViewById(R.id.check_growing_agreement)).setChecked(true);
        // Lets the screen's queued work and any server answers settle before the tap.
        settle(1000);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        // runUntil returns quietly on timeout, so the assertion after it is what fails if the
        // toast never came.
        runUntil(() -> "密码错误,输入错误3次将被锁定".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals("密码错误,输入错误3次将被锁定", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withTheAgreementUntickedLoginAsksAndItsAgreeSignsIn() throws Exception {
        GlobalVariable.getGlobalVariable().setIsFirstLogin(false);
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_eUserName)).setText("wanglin");
        ((EditText) login.findViewById(R.id.login_ePassWord)).setText("123456");
        settle(1000);
        // Without the agreement ticked, the tap should raise a prompt instead of signing in.
        PartServer.tap(login.findViewById(R.id.btn_login));
        List<String> asked = PartServer.seen(PartServer.top(login));
        // The message lists what was seen, so a failure shows the prompt's actual texts.
        assertTrue(asked.toString(), asked.containsAll(List.of("提示", "取消", "同意")));
        PartServer.tap(login, "同意");
        assertEquals(BaseMainActivity.class, next(20000).getClass());
    }

    @Test
    public void fromTheLauncherToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launcher);
        // An empty label makes the picture file just "NN-<screen>.png".
        show(screen, "");
        // Whatever the splash starts next: the guide on a first run, else login or the main
        // screen.
        screen = next(20000);
        if (screen instanceof GuideActivity) {
            ViewPager pages = screen.findViewById(R.id.vp_guide);
            // Jumps straight to the last page without animation; with three pages this is index 2,
            // where the enter button sits.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            settle(300);
            show(screen, "");
            click(screen.getWindow().getDecorView(), R.id.btn_guide_enter);
            screen = next(5000);
        }
        if (screen instanceof LoginActivity) {
            // The "_start" object must hold UserName and Password strings; a missing key fails
            // with a null pointer here.
            JsonObject teacher = new JsonParser().parse(DATA.trim().startsWith("{") ? DATA
                    : new String(Files.readAllBytes(Paths.get(DATA)), "UTF-8")).getAsJsonObject().getAsJsonObject("_start");
            ((EditText) screen.findViewById(R.id.login_eUserName)).setText(teacher.get("UserName").getAsString());
            ((EditText) screen.findViewById(R.id.login_ePassWord)).setText(teacher.get("Password").getAsString());
            ((CheckBox) screen.findViewById(R.id.check_growing_agreement)).setChecked(true);
            // Gives the fields and checkbox time to take effect before the picture and the tap.
            settle(1000);
            show(screen, "");
            click(screen.getWindow().getDecorView(), R.id.btn_login);
            screen = next(20000);
        }
        assertEquals(BaseMainActivity.class, screen.getClass());
        Activity main = screen;
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // Each tab is clicked, given 3 s of looper time, then pictured with its own text as label,
        // such as "-" followed by the tab's text.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle(3000);
            show(main, "-" + ((TextView) tabs.getChildAt(i).findViewById(R.id.textview)).getText());
        }
        // Back on the first tab before any extra screen is opened from the main one.
        tabs.getChildAt(0).performClick();
        String name = System.getProperty("start.screen", "");
        if (!name.isEmpty()) {
            // Class.forName throws if start.screen names no class, which fails the test.
            Intent intent = new Intent(main, Class.forName(name));
            // Splits at the first '=', so "a=1;b=x=y" gives a="1" and b="x=y"; entries without
            // '=', including the empty string from an unset property, are skipped.
            for (String extra : System.getProperty("start.extras", "").split(";"))
                if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            main.startActivity(intent);
            screen = next(5000);
            settle(3000);
            show(screen, "");
        }
    }

    /** Opens a started screen; the one before it ends as on a device when it has finished. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        // A previous screen that has not finished is left alive, as it would stay in the back
        // stack.
        if (shown != null && shown.get().isFinishing()) shown.pause().stop().destroy();
        // The intent must name its component, as the launcher and started intents here do.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start, resume and visible.
        shown = Robolectric.buildActivity(type, intent).setup();
        return shown.get();
    }

    /** The next screen the app starts, opened; fails after {@code ms} without one. */
    private Activity next(long ms) throws Exception {
        // One-element array so the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call consumes one started intent and gives null when none is
        // left.
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        // The last toast goes into the failure message, since it usually says why no screen
        // followed.
        if (started[0] == null) throw new AssertionError("no screen was started; last toast: " + ShadowToast.getTextOfLatestToast());
        return open(started[0]);
    }

    private static void settle(long ms) throws InterruptedException {
        // The condition is never true, so this always runs the full ms.
        runUntil(() -> false, ms);
    }

    /** Runs the main looper (its clock with it) while the server's answers come in, until {@code done} or {@code ms}. */
    private static void runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        // The deadline is wall-clock time, while the looper's own clock moves 50 ms per round.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks that fall due in the next 50 ms of looper time, so timers on the
            // screens fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real pause lets the stub's answers arrive on other threads; a 1000 ms wait thus
            // runs at most about 50 rounds, up to 2.5 s of looper time.
            Thread.sleep(20);
        }
    }

    /** Prints the screen's title and visible texts (and an open dialog's, a new toast) and saves its picture. */
    private void show(Activity a, String label) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\": " + String.join(" | ", texts));
        // The latest dialog may be an old one, so its texts are read only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> said = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), said);
        if (!said.isEmpty()) System.out.println("   dialog: " + String.join(" | ", said));
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // The assignment inside the print both records and prints the new toast.
        if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + (lastToast = toast));
        // The root must be laid out; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The third picture of a test opening on login is named "03-LoginActivity.png" when the
        // label is empty.
        File file = new File("target/start", String.format("%02d-%s%s.png", ++pictures, a.getClass().getSimpleName(), label));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void texts(View v, List<String> out) {
        // A hidden view skips its whole subtree, texts inside it included.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts that have an on-screen rectangle are taken, trimmed, in depth-first
        // order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect()))
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Clicks the shown view with this id (pages of a pager each hold one). */
    private static boolean click(View v, int id) {
        // isShown needs the view and all its ancestors visible, which is what picks the current
        // pager page.
        if (v.getId() == id && v.isShown()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }
}
