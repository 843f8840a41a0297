// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), realtime pushes from the server; see hubs.HubConnection.
package microsoft.aspnet.signalr.client;

public enum LogLevel {Critical, Information, Verbose}
