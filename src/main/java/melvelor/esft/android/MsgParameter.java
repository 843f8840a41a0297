/*
 * Message that carries an array of ESFTParameter values, with packet type 1.
 */
package melvelor.esft.android;

public class MsgParameter extends EsftMsg {

	public ESFTParameter[] m_parameters;
	
	public MsgParameter(){
		
	}
	
	public MsgParameter(int iMsgType,ESFTParameter[] iParameters){
		super();
		m_packetType = 1;
		m_msgType = iMsgType;
		m_parameters = iParameters;
	}
	
}
