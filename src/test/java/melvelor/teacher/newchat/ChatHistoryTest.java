package melvelor.teacher.newchat;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import melvelor.teacher.R;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.ui.ChatHistoryActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A chat's history from the server (the single chat's settings → 聊天记录), and searching it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theHistoryShowsBothSidesOfTheChatAndTheSearchFindsAMessage() throws Exception {
        server = PartServer.start("{\"Chat/Msg\": ["
                + "{\"ChatId\": \"u2\", \"IsGroup\": 0, \"MsgId\": \"m1\", \"MsgSeq\": \"1\", \"FromUserId\": \"u2\", \"ToUserId\": \"t1\", \"FromUserName\": \"李老师\","
                + " \"MsgContent\": \"周五开家长会\", \"ContentType\": 0, \"MsgType\": 0, \"MsgDate\": \"2030-01-02 08:00:00\", \"Timestamp\": 1893542400000},"
                + "{\"ChatId\": \"u2\", \"IsGroup\": 0, \"MsgId\": \"m2\", \"MsgSeq\": \"2\", \"FromUserId\": \"t1\", \"ToUserId\": \"u2\", \"FromUserName\": \"王老师\","
                + " \"MsgContent\": \"收到，我会通知家长\", \"ContentType\": 0, \"MsgType\": 0, \"MsgDate\": \"2030-01-02 08:01:00\", \"Timestamp\": 1893542460000},"
                + "{\"ChatId\": \"g1\", \"IsGroup\": 1, \"MsgId\": \"m3\", \"MsgSeq\": \"3\", \"FromUserId\": \"u3\", \"MsgContent\": \"别的群的家长会\", \"ContentType\": 0, \"MsgType\": 0}]}");
        ChatInfoModel chat = new ChatInfoModel();
        chat.setChatId("u2");
        chat.setSelfUserId("t1");
        chat.setChatName("李老师");
        chat.setIsGroup(0);
        Bundle extras = new Bundle(); // as SingleChatSettingActivity's 聊天记录 sends it
        extras.putParcelable(ChatHistoryActivity.CHAT_INFO_MODEL, chat);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class).putExtras(extras).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatHistoryActivity a = Robolectric.buildActivity(ChatHistoryActivity.class, open).setup().get();

        RecyclerView history = a.findViewById(R.id.chat_xrecycler_history);
        await(() -> texts(history, R.id.tv_chatcontent).equals(Collections.singletonList("周五开家长会")));
        assertEquals(Collections.singletonList("收到，我会通知家长"), texts(history, R.id.tv_right_chatcontent));

        a.findViewById(R.id.ll_chat_search).performClick();
        ((EditText) a.findViewById(R.id.et_chat_search_contacts)).setText("家长会");
        RecyclerView found = a.findViewById(R.id.recyclerview_search_history);
        await(() -> !texts(found, R.id.tv_chat_main_item_message).isEmpty());
        assertEquals(Arrays.asList("周五开家长会"), texts(found, R.id.tv_chat_main_item_message));
    }
}
