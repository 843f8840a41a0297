/*
 * Checks BaseApplication as Robolectric creates it for each test, using one server shared by the
 * whole class. The server is started before all tests, stopped after them, and the app is pointed
 * at it. The first test fires connectivity broadcasts and reads the static network flags. It then
 * drains the started services and polls shared preferences until the server-time offset is stored.
 * The second test registers on EventBus and records the typeApplication events while activities
 * move through their lifecycles.
 */
package melvelor.teacher.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;

import melvelor.teacher.common.EventData;
import melvelor.teacher.download.DownloadService;
import stubserver.BackEnd;

/** The application the manifest names, created by Robolectric with its hosts pointed at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    private static BackEnd server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server answers no routes at all.
        server = BackEnd.start("{}").pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** onCreate registers the network receiver, starts the download service and takes the server-time offset. */
    @Test
    public void onCreateSetsUpNetworkFlagsDownloadsAndServerTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi up with mobile down, then the reverse, so each flag is seen to flip both ways.
        setConnected(cm, true, false);
        assertEquals(Boolean.TRUE, BaseApplication.S_IsWifiConnection);
        assertEquals(Boolean.FALSE, BaseApplication.S_IsMobileConnection);
        setConnected(cm, false, true);
        assertEquals(Boolean.FALSE, BaseApplication.S_IsWifiConnection);
        assertEquals(Boolean.TRUE, BaseApplication.S_IsMobileConnection);

        List<String> started = new ArrayList<>();
        // getNextStartedService returns null once the queue is drained, so the loop collects every
        // service started since the app was created.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(DownloadService.class.getName()));

        // An empty string means the offset has not been stored yet.
        String offset = "";
        // The loop makes up to 500 rounds of a 10 ms sleep, about 5 s in all, and idles the main
        // looper each round so posted callbacks run.
        for (int i = 0; i < 500 && offset.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            offset = app.getSharedPreferences("share_data_upload_info", Context.MODE_PRIVATE).getString("saveTimeOffTicks", "");
        }
        // The stored value must parse as a long whose absolute value is below 2000, so -150 passes
        // and 2500 fails.
        assertTrue("offset " + offset, !offset.isEmpty() && Math.abs(Long.parseLong(offset)) < 2000);
    }

    /**
     * Event names recorded by onEvent, in the order they arrive.
     */
    private final List<String> told = new ArrayList<>();

    /**
     * EventBus finds this handler by its public onEvent name once the test registers.
     */
    public void onEvent(EventData<?> e) {
        if (e.getStrNet().startsWith("typeApplication")) told.add(e.getStrNet()); // its pause and resume, no other news
    }

    /** Back from the background the app says so once; a screen opened after that is no second return. */
    @Test
    public void aReturnFromTheBackgroundIsToldOnce() {
        // Registering is undone in finally, so a failed assertion does not leave this test object
        // receiving events in later tests.
        EventBus.getDefault().register(this);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop(); // home pressed
            first.start().resume(); // and the app opened again
            Robolectric.buildActivity(Activity.class).setup(); // then another screen
            // Exactly these two events, in this order; an extra resume from the second screen
            // would make the list longer and fail.
            assertEquals(List.of("typeApplicationPuse", "typeApplicationResumed"), told);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets both network types before a single CONNECTIVITY_ACTION broadcast, then idles the main
     * looper so the receiver has run before the caller's asserts.
     */
    private static void setConnected(ConnectivityManager cm, boolean wifi, boolean mobile) {
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // A connected network gets CONNECTED as both its detailed state and its state, and
        // otherwise DISCONNECTED for both, with subtype 0 and always available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
