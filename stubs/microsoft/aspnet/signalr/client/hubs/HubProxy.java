// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server; see hubs.HubConnection.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One hub of a connection: the server's calls of a method name go to the handler subscribed to it. */
public class HubProxy {
    final String name;
    private final Map<String, Subscription<?>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(String name) {
        this.name = name;
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        subscriptions.put(eventName.toLowerCase(), new Subscription<>(handler, parameter1));
    }

    /** A pushed record: its "Method" names the event, its first "Args" item is the handler's argument (read as Gson reads it). */
    void invoke(JsonObject push) {
        Subscription<?> s = push.has("Method") ? subscriptions.get(push.get("Method").getAsString().toLowerCase()) : null;
        if (s == null) return;
        JsonElement args = push.get("Args");
        s.run(args != null && args.isJsonArray() && ((JsonArray) args).size() > 0 ? ((JsonArray) args).get(0) : args);
    }

    private static final class Subscription<E1> {
        final SubscriptionHandler1<E1> handler;
        final Class<E1> type;

        Subscription(SubscriptionHandler1<E1> handler, Class<E1> type) {
            this.handler = handler;
            this.type = type;
        }

        void run(JsonElement arg) {
            handler.run(arg == null ? null : new Gson().fromJson(arg, type));
        }
    }
}
