// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server; see hubs.HubConnection.
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
