/*
 * Tests HttpUtil against an in-process HTTP server on a free loopback port. The server records
 * each request URI and answers any path ending in /Common/GetSign with "s1" and every other path
 * with "[]". setUp publishes the server's address in the melvelor.apiHost system property before
 * each test, and tearDown clears it. One test stores a sign in the login_path preferences and
 * expects the call to go out under it. The other starts with no stored sign and expects a GetSign
 * request before the call, on both the async and the sync paths.
 */
package melvelor.teacher.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The legacy API's HttpUtil against a local server: api/{sign}/{method}, the sign from Common/GetSign. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    /**
     * With capacity 4, add throws IllegalStateException once four URIs are waiting unpolled, so
     * each test polls every request it causes.
     */
    private final BlockingQueue<String> received = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the property. Backlog 0
        // selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's threads, so it hands URIs to the test thread through
        // the blocking queue.
        server.createContext("/", ex -> {
            received.add(ex.getRequestURI().toString());
            // Matching on getPath ignores the query string, so only the sign endpoint gets "s1".
            byte[] out = (ex.getRequestURI().getPath().endsWith("/Common/GetSign") ? "s1" : "[]").getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body's byte count, so the client reads exactly this
            // body.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("melvelor.apiHost", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests in the same JVM from aiming at a stopped server.
        System.clearProperty("melvelor.apiHost");
        server.stop(0);
    }

    /**
     * The callbacks discard results, because the tests check what the server received instead.
     */
    private static RequestCallBack<String> ignore() {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        };
    }

    @Test
    public void aCallGoesUnderTheStoredSign() throws Exception {
        // commit writes synchronously, so the sign "s0" is stored before the request is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_path", Context.MODE_PRIVATE).edit().putString("key_UrlSign", "s0").commit();
        new HttpUtil().sendGetRequest("CommonShare/StudentShare/GetStudentListByClassId?classId=c1", ignore());
        // poll returns null after 10 s with nothing received, which fails the assertion instead of
        // hanging.
        assertEquals("/api/s0/CommonShare/StudentShare/GetStudentListByClassId?classId=c1", received.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void theFirstCallsWaitForTheSign() throws Exception {
        new HttpUtil().sendGetRequest("CommonShare/StudentShare/GetStudentListByClassId?classId=c1", ignore());
        assertEquals("/Common/GetSign", received.poll(10, TimeUnit.SECONDS));
        String call = null;
        // The loop idles the main looper up to 100 times with a 100 ms poll each time, about 10 s
        // in all. Without idling, the work posted to the paused main looper would never run.
        for (int i = 0; i < 100 && call == null; i++) { // sent from the sign's answer, on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            call = received.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("/api/s1/CommonShare/StudentShare/GetStudentListByClassId?classId=c1", call);

        // Clearing the preferences leaves the sync call with no stored sign, so GetSign must come
        // first again.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_path", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("[]", new HttpUtil().sendGetSyncRequest("Phone/SampleReels/GetSampleReelsList?classId=c1"));
        assertEquals("/Common/GetSign", received.poll(10, TimeUnit.SECONDS));
        assertEquals("/api/s1/Phone/SampleReels/GetSampleReelsList?classId=c1", received.poll(10, TimeUnit.SECONDS));
    }
}
