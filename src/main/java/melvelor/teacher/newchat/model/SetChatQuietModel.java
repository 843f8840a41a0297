/*
 * Bundles the conversation id, the student id within it, a user id and an integer IsQuiet flag.
 * All four are plain fields with unchecked accessors, so any int can be stored as the flag.
 */
package melvelor.teacher.newchat.model;

/**
 * 功能描述:设置当前会话是否禁言
 */

public class SetChatQuietModel {
    private String ChatId;
    private String ChatStudentId;
    private String UserId;
    private int IsQuiet;

    public String getChatId() {
        return ChatId;
    }

    public void setChatId(String chatId) {
        ChatId = chatId;
    }

    public String getChatStudentId() {
        return ChatStudentId;
    }

    public void setChatStudentId(String chatStudentId) {
        ChatStudentId = chatStudentId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getIsQuiet() {
        return IsQuiet;
    }

    public void setIsQuiet(int isQuiet) {
        IsQuiet = isQuiet;
    }
}
