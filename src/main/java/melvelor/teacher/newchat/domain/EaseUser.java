package melvelor.teacher.newchat.domain;

/** A chat user as the chat UI shows it: account name, nick, chat account (hxName) and avatar (a URL or a drawable id). */
public class EaseUser {
    private final String username;
    private String nick, hxName, avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getHxName() {
        return hxName;
    }

    public String getAvatar() {
        return avatar;
    }
}
