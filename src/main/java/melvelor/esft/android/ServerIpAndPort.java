/*
 * Holds a server's IP string and port number together as one value.
 */
package melvelor.esft.android;

public class ServerIpAndPort {

	public String m_ServerIP;
	public int m_ServerPort;
	
	public ServerIpAndPort(String iServerIP, int iServerPort)
	{
		m_ServerIP = iServerIP;
		m_ServerPort = iServerPort;
	}
}
