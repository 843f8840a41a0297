// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server. A started
// connection polls the stand-in back end's relay for each of its hubs, <url>[/signalr]/relay/<hub>?<query>, and hands
// each new record to the hub's subscription named by its "Method" (BackEnd.push adds them). A failed read
// disconnects and reports the error; start() connects again.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;

public class HubConnection {
    private final String url, query;
    private final Logger logger;
    private final List<HubProxy> hubs = new CopyOnWriteArrayList<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionId;
    private volatile Thread poller;
    private long after = -1;
    private Runnable closed;
    private StateChangedCallback stateChanged;
    private ErrorCallback error;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String u = url == null ? "" : url.replaceFirst("/+$", "");
        this.url = useDefaultUrl ? u + "/signalr" : u;
        this.query = queryString == null ? "" : queryString;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy hub = new HubProxy(hubName);
        hubs.add(hub);
        return hub;
    }

    /** Completes when the first read succeeds (Connected), exceptionally when it fails. */
    public synchronized CompletableFuture<Void> start() {
        CompletableFuture<Void> done = new CompletableFuture<>();
        if (poller != null) {
            done.complete(null);
            return done;
        }
        setState(ConnectionState.Connecting);
        poller = new Thread(() -> poll(done), "signalr-" + url);
        poller.setDaemon(true);
        poller.start();
        return done;
    }

    public void stop() {
        disconnect();
    }

    public void disconnect() {
        Thread t;
        synchronized (this) {
            t = poller;
            poller = null;
        }
        if (t != null) t.interrupt();
        if (state == ConnectionState.Disconnected) return;
        connectionId = null;
        setState(ConnectionState.Disconnected);
        if (closed != null) closed.run();
    }

    public String getConnectionId() {
        return connectionId;
    }

    public ConnectionState getState() {
        return state;
    }

    public void closed(Runnable handler) {
        closed = handler;
    }

    public void stateChanged(StateChangedCallback handler) {
        stateChanged = handler;
    }

    public void error(ErrorCallback handler) {
        error = handler;
    }

    private void setState(ConnectionState s) {
        ConnectionState old = state;
        state = s;
        if (old != s && stateChanged != null) stateChanged.stateChanged(old, s);
    }

    private void poll(CompletableFuture<Void> done) {
        Thread me = Thread.currentThread();
        try {
            while (poller == me) {
                for (HubProxy hub : hubs) {
                    JsonArray got = read(url + "/relay/" + hub.name + "?after=" + after + (query.isEmpty() ? "" : "&" + query));
                    long last = after;
                    for (JsonElement e : got) {
                        JsonObject o = e.getAsJsonObject();
                        last = Math.max(last, o.get("Seq").getAsLong());
                        if (logger != null) logger.log("push " + o, LogLevel.Verbose);
                        hub.invoke(o);
                    }
                    after = Math.max(after, last);
                }
                if (state != ConnectionState.Connected) {
                    // The id is made locally in this stub; the SignalR client takes its connection
                    // id from the server's negotiate answer.
                    connectionId = UUID.randomUUID().toString();
                    setState(ConnectionState.Connected);
                    done.complete(null);
                }
                // Pushes arrive up to 200 ms late because the relay is polled; the SignalR client
                // receives them over its open transport as the server sends them.
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            done.complete(null);
        } catch (IOException | RuntimeException e) {
            // A failed read ends the connection at once here; the SignalR client first moves to
            // Reconnecting and tries to restore the transport before it disconnects.
            synchronized (this) {
                if (poller == me) poller = null;
            }
            connectionId = null;
            setState(ConnectionState.Disconnected);
            done.completeExceptionally(e);
            if (error != null) error.onError(e);
        }
    }

    private static JsonArray read(String address) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (c.getResponseCode() != 200) throw new IOException("server answered " + c.getResponseCode());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return new JsonParser().parse(b.toString("UTF-8")).getAsJsonArray();
    }
}
