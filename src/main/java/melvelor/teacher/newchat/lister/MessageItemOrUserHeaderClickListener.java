/*
 * Callback for a long press on a user's avatar and for copying message text.
 */
package melvelor.teacher.newchat.lister;

public interface MessageItemOrUserHeaderClickListener {
    void onUserHeaderLongClick(String toChatUsername, String jiduUserId, boolean isBlack);
    void onMessageAlertClickCopy(String content);
}
