/*
 * Declares the chat operations a bound service offers. These cover per-user and all-user
 * initialization, login, logout and teardown, plus single and group sending with an optional
 * friend check and message type. They also cover setting a token directly or fetching it from the
 * server, which may throw.
 */
package melvelor.teacher.newchat;

public interface ChatBinderInterface {
    void init(String userId);
    boolean isLogin();
    String sendMsg(String toUserUid, String msgType, byte[] msgValue);
    String sendMsg(String toUserUid, String msgType, byte[] msgValue, boolean checkFriend);
    String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue);
    String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue, boolean checkFriend);
    String sendGroupMsg(String toUserUid, long groupID, byte[] msgValue, String msgType, boolean checkFriend);
    void login(String phoneKey, String miToken);
    void logOut(String userId);
    void destroy(String userId);
    void logOutAll();
    void destroyAll();
    long getMiAppId();
    void setMiToken(String miToken);
    void getServerMiToken() throws Exception;
}
