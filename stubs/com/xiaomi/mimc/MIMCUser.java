// Stand-in for the Xiaomi MIMC SDK (com.xiaomi.mimc), an IM cloud service: a user logs in with the token its fetcher
// gives, then sends and receives messages to accounts, groups (topics) and unlimited groups. Here the messages travel
// through the stand-in back end's relay, <host>/relay/mimc (host: system property "mimc.host", set by
// BackEnd.pointAppHere(); unset, login reports OFFLINE): a send posts the message and acks it ("MSG_CHECK_ACCEPT") or
// times it out; a poll thread takes what came after the last one for this account (to it or to a group; unlimited
// groups only once joined) and hands it to the message handler.
package com.xiaomi.mimc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.mimc.common.MIMCConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MIMCUser {
    private final String account;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCOnlineStatusListener statusListener;
    private MIMCMessageHandler messageHandler;
    private MIMCUnlimitedGroupHandler unlimitedGroupHandler;
    private volatile Thread poller;
    private long after = -1;
    private final Set<Long> joined = Collections.synchronizedSet(new HashSet<Long>());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mimc-send");
        t.setDaemon(true);
        return t;
    });

    private MIMCUser(String account) {
        this.account = account;
    }

    /**
     * This stub ignores appId and cacheDir, so the relay address depends only on mimc.host and
     * nothing is cached on disk; the SDK uses the app id to pick the app and keeps its data under
     * cacheDir.
     */
    public static MIMCUser newInstance(long appId, String account, String cacheDir) {
        return new MIMCUser(account);
    }

    public void registerTokenFetcher(MIMCTokenFetcher fetcher) {
        tokenFetcher = fetcher;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        statusListener = listener;
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        messageHandler = handler;
    }

    public void registerUnlimitedGroupHandler(MIMCUnlimitedGroupHandler handler) {
        unlimitedGroupHandler = handler;
    }

    /**
     * The handler is dropped here, so no real-time call ever reaches it; the SDK hands incoming
     * RTS calls and their data to this handler.
     */
    public void registerRtsCallHandler(MIMCRtsCallHandler handler) {
    }

    public synchronized boolean login() {
        if (poller != null) return true;
        poller = new Thread(this::poll, "mimc-" + account);
        poller.setDaemon(true);
        poller.start();
        return true;
    }

    public synchronized boolean logout() {
        Thread t = poller;
        poller = null;
        if (t != null) t.interrupt();
        return true;
    }

    public void destroy() {
        logout();
        sender.shutdown();
    }

    public String sendMessage(String toAccount, byte[] payload, String bizType) {
        return send(new MIMCMessage(UUID.randomUUID().toString(), account, toAccount, payload, bizType), "To", toAccount, null);
    }

    /**
     * isStore is ignored and bizType is sent empty; in the SDK isStore tells the server whether to
     * keep the message.
     */
    public String sendMessage(String toAccount, byte[] payload, boolean isStore) {
        return sendMessage(toAccount, payload, "");
    }

    /**
     * isStore is ignored here as well, for group and unlimited-group messages alike.
     */
    public String sendGroupMessage(long topicId, byte[] payload, String bizType, boolean isStore) {
        return send(null, "Topic", String.valueOf(topicId), new MIMCGroupMessage(account, payload, bizType));
    }

    public String sendUnlimitedGroupMessage(long topicId, byte[] payload, String bizType, boolean isStore) {
        return send(null, "UTopic", String.valueOf(topicId), new MIMCGroupMessage(account, payload, bizType));
    }

    /** The new group's id is the relay's number for the request. */
    public void createUnlimitedGroup(String topicName, Object context) {
        sender.execute(() -> {
            JsonObject o = new JsonObject();
            o.addProperty("From", account);
            o.addProperty("Create", topicName);
            long id = -1;
            try {
                id = request("POST", "", o).getAsJsonObject().get("Seq").getAsLong();
                joined.add(id);
            } catch (IOException | RuntimeException e) {
                // reported below
            }
            if (unlimitedGroupHandler != null)
                unlimitedGroupHandler.handleCreateUnlimitedGroup(id, topicName, id >= 0, id >= 0 ? "" : "relay not reached", context);
        });
    }

    /**
     * Joining succeeds at once with code 0 without asking the relay, and the handler runs on the
     * caller's thread; the SDK sends the request to the server and calls the handler when the
     * answer comes back.
     */
    public String joinUnlimitedGroup(long topicId, Object context) {
        joined.add(topicId);
        if (unlimitedGroupHandler != null) unlimitedGroupHandler.handleJoinUnlimitedGroup(topicId, 0, "", context);
        return UUID.randomUUID().toString();
    }

    public String quitUnlimitedGroup(long topicId, Object context) {
        joined.remove(topicId);
        if (unlimitedGroupHandler != null) unlimitedGroupHandler.handleQuitUnlimitedGroup(topicId, 0, "", context);
        return UUID.randomUUID().toString();
    }

    /**
     * Dismissing only stops local delivery and reports code 0 at once without telling the relay,
     * whereas the SDK asks the server to remove the group.
     */
    public void dismissUnlimitedGroup(long topicId, Object context) {
        joined.remove(topicId);
        if (unlimitedGroupHandler != null) unlimitedGroupHandler.handleDismissUnlimitedGroup(topicId, 0, "", context);
    }

    /** Null while logged out; else posts the message in the background and acks or times it out. */
    private String send(MIMCMessage single, String key, String to, MIMCGroupMessage group) {
        if (poller == null) return null;
        String packetId = single != null ? single.getPacketId() : UUID.randomUUID().toString();
        byte[] payload = single != null ? single.getPayload() : group.getPayload();
        JsonObject o = new JsonObject();
        o.addProperty("From", account);
        o.addProperty(key, to);
        o.addProperty("PacketId", packetId);
        o.addProperty("BizType", single != null ? single.getBizType() : group.getBizType());
        o.addProperty("Payload", Base64.getEncoder().encodeToString(payload == null ? new byte[0] : payload));
        sender.execute(() -> {
            boolean sent;
            try {
                request("POST", "", o);
                sent = true;
            } catch (IOException | RuntimeException e) {
                sent = false;
            }
            if (messageHandler == null) return;
            if (sent) messageHandler.handleServerAck(new MIMCServerAck(packetId, "MSG_CHECK_ACCEPT"));
            else if (single != null) messageHandler.handleSendMessageTimeout(single);
            else if (key.equals("Topic")) messageHandler.handleSendGroupMessageTimeout(group);
            else messageHandler.handleSendUnlimitedGroupMessageTimeout(group);
        });
        return packetId;
    }

    private void poll() {
        Thread me = Thread.currentThread();
        boolean online = false;
        try {
            String token = tokenFetcher == null ? null : tokenFetcher.fetchToken();
            if (token == null || token.isEmpty()) throw new IOException("no token");
            while (poller == me) {
                try {
                    JsonArray got = request("GET", "?after=" + after + "&To=" + URLEncoder.encode(account, "UTF-8"), null).getAsJsonArray();
                    if (!online) status(online = true, null);
                    deliver(got);
                } catch (IOException | RuntimeException e) {
                    if (online) status(online = false, e);
                }
                Thread.sleep(online ? 150 : 1000);
            }
        } catch (InterruptedException e) {
            // logged out
        } catch (Exception e) {
            status(false, e);
            synchronized (this) {
                if (poller == me) poller = null;
            }
            return;
        }
        if (online) status(false, null);
    }

    private void status(boolean online, Exception e) {
        if (statusListener != null)
            statusListener.statusChange(online ? MIMCConstant.OnlineStatus.ONLINE : MIMCConstant.OnlineStatus.OFFLINE,
                    e == null ? null : "network", e == null ? null : e.getMessage(), e == null ? null : String.valueOf(e));
    }

    /** Singles and groups as LinkedLists, unlimited groups as an ArrayList, as the SDK hands them; never one's own. */
    private void deliver(JsonArray got) {
        LinkedList<MIMCMessage> singles = new LinkedList<>();
        LinkedList<MIMCGroupMessage> groups = new LinkedList<>();
        ArrayList<MIMCGroupMessage> unlimited = new ArrayList<>();
        for (JsonElement e : got) {
            JsonObject o = e.getAsJsonObject();
            after = Math.max(after, o.get("Seq").getAsLong());
            String from = text(o, "From");
            if (from.equals(account) || !o.has("Payload")) continue;
            byte[] payload = Base64.getDecoder().decode(text(o, "Payload"));
            if (o.has("To")) singles.add(new MIMCMessage(text(o, "PacketId"), from, text(o, "To"), payload, text(o, "BizType")));
            else if (o.has("Topic")) groups.add(new MIMCGroupMessage(from, payload, text(o, "BizType")));
            else if (o.has("UTopic") && joined.contains(o.get("UTopic").getAsLong()))
                unlimited.add(new MIMCGroupMessage(from, payload, text(o, "BizType")));
        }
        if (messageHandler == null) return;
        if (!singles.isEmpty()) messageHandler.handleMessage(singles);
        if (!groups.isEmpty()) messageHandler.handleGroupMessage(groups);
        if (!unlimited.isEmpty()) messageHandler.handleUnlimitedGroupMessage(unlimited);
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonElement request(String method, String query, JsonObject body) throws IOException {
        String host = System.getProperty("mimc.host");
        if (host == null || host.isEmpty()) throw new IOException("mimc.host not set");
        HttpURLConnection c = (HttpURLConnection) new URL(host.replaceFirst("/+$", "") + "/relay/mimc" + query).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) throw new IOException("relay answered " + c.getResponseCode());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return new JsonParser().parse(b.toString("UTF-8"));
    }
}
