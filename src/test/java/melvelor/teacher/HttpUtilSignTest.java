/*
 * Checks two request paths of HttpUtil against a JDK HttpServer on a free loopback port. The
 * handler records each request it receives in a queue and answers with an empty JSON object. Each
 * record holds the method, URI, Auth header, Content-Type and body. The tests poll that queue, so
 * they wait on what actually reached the server and ignore the client callbacks. One test checks
 * that token calls carry the stored token and the JSON body. The other recomputes an old-style
 * signed address from its app id, time and secret.
 */
package melvelor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.eldevio.common.BaseApp;
import com.eldevio.common.GlobalCommonVariable;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import melvelor.teacher.apisign.ApiHttpSign;
import melvelor.teacher.common.utils.HttpUtil;

/** HttpUtil against a local server: the token header on API calls, the signed address on the old ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilSignTest {
    private HttpServer server;
    /**
     * Each test sends at most two requests, well under the capacity of four; add throws if the
     * queue were full.
     */
    private final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(4);
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            // The body is read in full before answering, so a POST's JSON can be compared as a
            // string.
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Record layout used by the tests: 0 method, 1 path with query, 2 Auth header, 3
            // Content-Type, 4 body; getFirst gives null for an absent header.
            received.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().toString(),
                    ex.getRequestHeaders().getFirst("Auth"), ex.getRequestHeaders().getFirst("Content-Type"), body});
            byte[] out = "{}".getBytes(StandardCharsets.UTF_8);
            // The length sent is exactly the two bytes of "{}", so the client sees a complete
            // response.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Runs with the Robolectric application before each test, ahead of any HttpUtil call.
        new BaseApp().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The callbacks do nothing because the assertions read the server side through the queue
     * instead.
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
    public void tokenRequestsCarryAuthHeaderAndJsonBody() throws Exception {
        // The token set here is expected back verbatim as the Auth header in both requests below.
        GlobalCommonVariable.getGlobalVariable().setToken("tok-1");
        RequestParams params = new RequestParams();
        params.setBodyEntity(new StringEntity("{\"a\":1}", "UTF-8"));
        new HttpUtil().sendToKenPostAsyncRequest(base + "/api/Notice/Add", params, ignore());
        // poll waits up to 10 s and yields null on timeout, which fails the test at the first
        // index.
        String[] post = received.poll(10, TimeUnit.SECONDS);
        assertEquals("POST", post[0]);
        assertEquals("tok-1", post[2]);
        assertEquals("application/json", post[3]);
        assertEquals("{\"a\":1}", post[4]);

        // The query string must arrive unchanged, as the path assertion below shows.
        new HttpUtil().sendTokenGetAsyncRequest(base + "/api/Notice/List?page=2", ignore());
        String[] get = received.poll(10, TimeUnit.SECONDS);
        assertEquals("GET", get[0]);
        assertEquals("/api/Notice/List?page=2", get[1]);
        assertEquals("tok-1", get[2]);
    }

    @Test
    public void oldSignRequestAddsAppIdSignatureAndServerTime() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Supplies app id "app-7" and secret "SeCrEt", which the signed address below is checked
        // against.
        new ApiHttpSign(c, base + "/api/Time/GetServerTime?appId=%s", "app-7", "SeCrEt");
        // A stored offset of "0" means the time in the address should be the local clock, which
        // lets it be bounded by before and after.
        c.getSharedPreferences("saveSignInfo", Context.MODE_PRIVATE).edit().putString("saveTimeOffTicks", "0").commit();
        long before = System.currentTimeMillis();
        new HttpUtil().oldSignGetAsyncRequest(base + "/api/Soft/GetSoftInfo?appId=app-7", ignore());
        String[] req = received.poll(10, TimeUnit.SECONDS);
        // /api/Soft/GetSoftInfo/{appId}/{sign}/{time}?query, sign = md5(secret + path of the
        // unsigned address (with appId, empty secret and the time) without slashes + query), all lower case
        String[] parts = req[1].split("\\?")[0].split("/");
        // Splitting "/api/Soft/GetSoftInfo/app-7/<sign>/<time>" on "/" gives a leading empty
        // string, so indices 4, 5 and 6 are app id, sign and time.
        assertEquals("app-7", parts[4]);
        long time = Long.parseLong(parts[6]);
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // With time 1700, the hashed text is "secretapisoftgetsoftinfoapp-71700?appid=app-7";
        // lowercasing is why "SeCrEt" appears here as "secret".
        String expected = ApiHttpSign.MD5(("secret" + "apiSoftGetSoftInfoapp-7" + time + "?appId=app-7").toLowerCase());
        assertEquals(expected, parts[5]);
        assertEquals("appId=app-7", req[1].split("\\?")[1]);
    }
}
