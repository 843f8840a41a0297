package melvelor.teacher.observation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import melvelor.teacher.common.GlobalVariable;
import stubserver.BackEnd;

/** For the parts' tests: the stand-in server over the test's data, and the signed-in teacher t1 of school s1, class c1. */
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
        return server;
    }

    /** Runs the main looper while the server's answers come in, until {@code done} (at most 20 s); fails if it never is. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
}
