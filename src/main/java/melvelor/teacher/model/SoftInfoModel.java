/*
 * Carries the startup settings the app reads: the API address, the file service address, details
 * of a newer version and a chat server entry.
 */
package melvelor.teacher.model;

public class SoftInfoModel {
    /**
     * 接口链接
     */
    public void setApiUrl(String value) {
        this.ApiUrl = value;
    }

    private String ApiUrl;

    public String getApiUrl() {
        return this.ApiUrl;
    }

    /**
     * 文件服务地址
     */
    public void setFileUrl(String value) {
        this.FileUrl = value;
    }

    private String FileUrl;

    public String getFileUrl() {
        return this.FileUrl;
    }

    /**
     * 新版本信息（注：没有则为NULL）
     */
    public void setNewVersion(VersionModel values) {
        this.NewVersion = values;
    }

    /**
     * Null when no newer version exists, as the setter's comment says, so callers must check
     * before reading it.
     */
    private VersionModel NewVersion;

    public VersionModel getNewVersion() {
        return this.NewVersion;
    }

    /**
     * Has no doc comment and, like NewVersion, stays null until set.
     */
    private ChatServerModel ChatServer;

    public ChatServerModel getChatServer() {
        return ChatServer;
    }

    public void setChatServer(ChatServerModel chatServer) {
        ChatServer = chatServer;
    }


}
