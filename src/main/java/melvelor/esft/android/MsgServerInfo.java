/*
 * Message with packet type 4 that carries a server's IP and port, a network card number string and
 * a vice-server name.
 */
package melvelor.esft.android;

public class MsgServerInfo extends EsftMsg {

	public String  m_ServerIP;
	public int m_Port;
	public String m_ServerNetworkCordNumber;
	public String m_ViceServerName;
	
	public MsgServerInfo(int iMsgType,String iServerIP,int iPort,String iServerNetworkCordNumber,String iViceServerName){
		 super();
		 m_packetType=4;
		 m_msgType=iMsgType;
		 m_ServerIP=iServerIP;
		 m_Port=iPort;
		 m_ServerNetworkCordNumber=iServerNetworkCordNumber;
		 m_ViceServerName=iViceServerName;
	}
}
