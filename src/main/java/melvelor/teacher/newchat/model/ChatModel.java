/*
 * Holds a chat reference: chat Id, the ExchangeName kind code, RouteKey and the do-not-disturb
 * flag. Each has a plain getter and setter with no checks, so unset values read as null, 0 and
 * false.
 */
package melvelor.teacher.newchat.model;

public class ChatModel {

    /**
     * 聊天Id
     */
    private String Id;
    /**
     * 1幼儿园群组聊天  2班级群组聊天   3班级教师群组聊天  4班级学生群组聊天  5自建群组聊天  6单聊
     */
    private int ExchangeName;

    /**
     * 聊天Id
     */
    private String RouteKey;

    /**
     * 是否开启免打扰
     */
    private boolean IsDontDisturb;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setExchangeName(int ExchangeName) {
        this.ExchangeName = ExchangeName;
    }

    public int getExchangeName() {
        return ExchangeName;
    }

    public void setRouteKey(String RouteKey) {
        this.RouteKey = RouteKey;
    }

    public String getRouteKey() {
        return RouteKey;
    }

    public void setIsDontDisturb(boolean IsDontDisturb) {
        this.IsDontDisturb = IsDontDisturb;
    }

    public boolean getIsDontDisturb() {
        return IsDontDisturb;
    }
}
