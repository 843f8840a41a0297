// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server; see hubs.HubConnection.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

/** The platform's HTTP layer; here every platform reads with HttpURLConnection, so loading one changes nothing. */
public class Platform {
    public static void loadPlatformComponent(AndroidPlatformComponent component) {
    }
}
