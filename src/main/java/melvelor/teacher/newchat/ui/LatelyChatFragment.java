package melvelor.teacher.newchat.ui;

import android.os.Bundle;

import melvelor.teacher.newchat.model.ChatInfoModel;

import java.util.ArrayList;

/**
 * The chat tab's "recent" list (the local chats of type 0): the class-student list's screen and
 * behaviour over these chats.
 */
public class LatelyChatFragment extends ClassStudentChatFragment {
    public static LatelyChatFragment getInstance(ArrayList<ChatInfoModel> chatInfoModels) {
        LatelyChatFragment fragment = new LatelyChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("CHAT_INFO_MODELS", chatInfoModels);
        fragment.setArguments(bundle);
        return fragment;
    }
}
