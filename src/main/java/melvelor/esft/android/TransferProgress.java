/*
 * Public record of one file transfer: its state, client and server paths, start, end and
 * last-packet times, byte progress, error text and MD5 string.
 */
package melvelor.esft.android;

import java.util.Date;

public class TransferProgress {

	public TransferState m_TransferState;
	public String m_key;
	public String m_Extension;
	public String m_ClientPath;
	public String m_ClientFileName;
	public String m_ServerPath;
	public String m_ServerFileName;
	public Date m_StartTime;
	public Date m_EndTime;
	public Date m_LastPacketTime;
	public long m_CurrentCompleteLenght;
	public long m_FileLenght;
	public String ErrorInfo;
	public String m_FileMd5Str;

}
