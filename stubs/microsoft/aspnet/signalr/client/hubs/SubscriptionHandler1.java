// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server; see hubs.HubConnection.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
