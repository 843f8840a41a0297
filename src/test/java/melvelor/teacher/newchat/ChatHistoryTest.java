/*
 * Checks that a single chat's history screen, reached from that chat's settings, loads only that
 * chat's messages from the stub server and that its search narrows them. The stub serves two
 * messages of the one-to-one chat u2, one each way. It also serves a group message whose text
 * holds the same search word, so a search not kept to the chat would show it. After the search the
 * test taps the match and expects the messages around it to come back.
 */
package melvelor.teacher.newchat;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import melvelor.teacher.R;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.ui.ChatHistoryActivity;
import melvelor.teacher.newchat.ui.SingleChatSettingActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A chat's history from the server (the single chat's settings → 聊天记录), and searching it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
    /**
     * Null if the test failed before starting it; stop() skips it then.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theHistoryShowsBothSidesOfTheChatAndTheSearchFindsAMessage() throws Exception {
        server = PartServer.start("{\"Chat/Msg\": ["
                + "{\"ChatId\": \"u2\", \"IsGroup\": 0, \"MsgId\": \"m1\", \"MsgSeq\": \"1\", \"FromUserId\": \"u2\", \"ToUserId\": \"t1\", \"FromUserName\": \"李老师\","
                + " \"MsgContent\": \"周五开家长会\", \"ContentType\": 0, \"MsgType\": 0, \"MsgDate\": \"2030-01-02 08:00:00\"},"
                + "{\"ChatId\": \"u2\", \"IsGroup\": 0, \"MsgId\": \"m2\", \"MsgSeq\": \"2\", \"FromUserId\": \"t1\", \"ToUserId\": \"u2\", \"FromUserName\": \"王老师\","
                + " \"MsgContent\": \"收到，我会通知家长\", \"ContentType\": 0, \"MsgType\": 0, \"MsgDate\": \"2030-01-02 08:01:00\"},"
                + "{\"ChatId\": \"g1\", \"IsGroup\": 1, \"MsgId\": \"m3\", \"MsgSeq\": \"3\", \"FromUserId\": \"u3\", \"MsgContent\": \"别的群的家长会\", \"ContentType\": 0, \"MsgType\": 0}]}");
        ChatInfoModel chat = new ChatInfoModel();
        chat.setChatId("u2");
        chat.setSelfUserId("t1");
        chat.setChatName("李老师");
        chat.setIsGroup(0);
        Bundle extras = new Bundle(); // as the chat's settings entry sends it
        extras.putParcelable(ChatHistoryActivity.CHAT_INFO_MODEL, chat);
        // setup() takes the settings screen through create, start and resume before the tap. The
        // chat model in its extras is what reaches the history screen, as the assertions on u2's
        // messages show.
        SingleChatSettingActivity settings = Robolectric.buildActivity(SingleChatSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleChatSettingActivity.class).putExtras(extras)).setup().get();
        tap(settings, "查找聊天记录");
        // Robolectric records started activities instead of launching them, so the history screen
        // is built by hand from the intent the settings screen sent.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), open.getComponent().getClassName());
        ChatHistoryActivity a = Robolectric.buildActivity(ChatHistoryActivity.class, open).setup().get();

        await(() -> sees(a, "周五开家长会") && sees(a, "收到，我会通知家长"));
        // The group message is in the same stub list but belongs to chat g1, so it must stay out
        // of u2's history.
        assertFalse(sees(a, "别的群的家长会"));

        tap(a, "搜索");
        ((EditText) a.findViewById(R.id.et_chat_search_contacts)).setText("家长会");
        // The search word also appears in the g1 message; only the u2 message holding it may stay,
        // and the reply without it drops out.
        await(() -> !sees(a, "收到，我会通知家长") && sees(a, "周五开家长会"));
        // The texts seen on screen are the failure message, so a miss shows what the screen held.
        assertTrue(PartServer.seen(a).toString(), sees(a, "2030-01-02 08:00")); // the found message's date
        tap(a, "周五开家长会"); // the found message among those around it, with its date
        // Waiting for the reply again proves the list around the match came back, not just the
        // match itself.
        await(() -> sees(a, "收到，我会通知家长"));
        assertTrue(PartServer.seen(a).toString(), PartServer.seen(a).containsAll(Arrays.asList("2030-01-02 08:00", "周五开家长会")));
    }
}
