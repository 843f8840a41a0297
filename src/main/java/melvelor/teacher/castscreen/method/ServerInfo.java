/*
 * Bean carrying the server's connection state code and name; toString prints both fields.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:发送服务端信息
 *
 */
public class ServerInfo {
    /**
     * Stores a ConnectStates code. ConnectStates.parse accepts only 0 or 1 here and throws for
     * anything else.
     */
    private int ConnectState;
    private String ServerName;

    public int getConnectState() {
        return ConnectState;
    }

    public void setConnectState(int connectState) {
        ConnectState = connectState;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "ConnectStates=" + ConnectState +
                ", ServerName='" + ServerName + '\'' +
                '}';
    }
}
