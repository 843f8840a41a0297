package melvelor.esft.android;

/**
 * Base of the transfer messages: the packet kind (1 parameters, 4 server info) and the message
 * type inside it.
 */
public class EsftMsg {
	public int m_packetType;
	public int m_msgType;

	public EsftMsg() {
	}
}
