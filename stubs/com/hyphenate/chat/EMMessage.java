// Stand-in for the Hyphenate (Easemob) chat SDK's message class (com.hyphenate.chat): only its chat type enum,
// which the voice play listener keeps as a field.
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}
}
