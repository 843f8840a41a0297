package melvelor.teacher.newchat.controller;

import melvelor.teacher.newchat.domain.EaseUser;

/** Process-wide chat UI settings: the provider that EaseUserUtils asks for a user's nick and avatar (none by default). */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
