/*
 * Groups the values needed to reach a chat server: login name, login password, server IP and port,
 * each stored and returned unchanged.
 */
package melvelor.teacher.model;

public class ChatServerModel {
	private String LoginName;
	private String LoginPwd;
	private String ServerIP;
	/**
	 * Reads as 0 until setServerPort is called; no range check is made.
	 */
	private int ServerPort;

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginPwd(String loginPwd) {
		LoginPwd = loginPwd;
	}

	public String getLoginPwd() {
		return LoginPwd;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public void setServerPort(int serverPort) {
		ServerPort = serverPort;
	}

	public int getServerPort() {
		return ServerPort;
	}
}
