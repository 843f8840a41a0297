package melvelor.teacher.newchat.adapter;

import android.app.Activity;

/** The class-student and recent chat lists: ChatInfoFixedAadpter's rows, newest message first, fixed chats not put ahead. */
public class ChatInfoSortAadpter extends ChatInfoFixedAadpter {
    public ChatInfoSortAadpter(Activity context) {
        super(context, false);
    }

    public interface chatFragmentClickListener extends ChatInfoFixedAadpter.chatFragmentClickListener {
    }
}
