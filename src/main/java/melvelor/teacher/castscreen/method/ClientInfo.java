/*
 * Holds a client's platform code and display name as a plain bean with one getter and setter per
 * field.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:服务端向客户端发送客户端信息
 *
 */
public class ClientInfo {
    /**
     * ClientTypes.parse turns this code into its enum constant and throws for any value other than
     * 0 or 1.
     */
    private int ClientTypes;//0为android端，1为Ios端
    private String ClientName;//客户端

    public int getClientTypes() {
        return ClientTypes;
    }

    public void setClientTypes(int clientTypes) {
        ClientTypes = clientTypes;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }
}
