package melvelor.teacher.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.eldevio.common.utils.MiUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import melvelor.teacher.R;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.newchat.ui.ContactsActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A chat opened from the contacts: a text goes out through MIMC (the relay) and an answer comes in, both shown and stored. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    private BackEnd server;
    private ChatService service;

    @After
    public void stop() {
        if (service != null) service.onDestroy();
        if (server != null) server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) t.add(v.getText().toString());
        }
        return t;
    }

    @Test
    public void aChatOpenedFromTheContactsSendsATextThroughTheRelayAndShowsTheAnswer() throws Exception {
        server = PartServer.start("{\"Chat/Contact\": [{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"UserType\": 2, \"IsSelfClass\": 0}],"
                + " \"Chat/GetChatInfo\": {\"ChatId\": \"u2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0},"
                + " \"Chat/GetMiToken\": \"mi-t1\"}").pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ChatService.class).create().get(); // ChatActivity starts and binds it
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(null));

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView garden = contacts.findViewById(R.id.recycler_view_garden);
        await(() -> garden.getAdapter().getItemCount() == 1);
        texts(garden, R.id.tv_chat_user_name);
        garden.getChildAt(0).findViewById(R.id.rt_chat_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_chat_send_message).performClick();
        await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("李老师", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        await(() -> MiUtils.getInstance(app).isLogin());
        ((EditText) chat.findViewById(R.id.chat_info_bottom_menu_layout_content_et)).setText("明天带水彩笔");
        chat.findViewById(R.id.chat_info_bottom_menu_layout_send_btn).performClick();

        await(() -> server.relayed("mimc", Collections.singletonMap("To", "u2")).size() == 1);
        JsonObject sent = server.relayed("mimc", Collections.singletonMap("To", "u2")).get(0).getAsJsonObject();
        assertEquals("t1", sent.get("From").getAsString());
        assertTrue(new String(Base64.getDecoder().decode(sent.get("Payload").getAsString()), StandardCharsets.UTF_8).contains("明天带水彩笔"));
        RecyclerView list = chat.findViewById(R.id.chat_main_xrecycler);
        assertEquals(Collections.singletonList("明天带水彩笔"), texts(list, R.id.tv_right_chatcontent));
        await(() -> stored().size() == 1 && stored().get(0).getServerAckCode() == 100); // acked by the relay

        JsonObject answer = new JsonObject(); // 李老师 answers from her phone
        answer.addProperty("From", "u2");
        answer.addProperty("To", "t1");
        answer.addProperty("PacketId", "p-u2-1");
        answer.addProperty("BizType", "");
        answer.addProperty("Payload", Base64.getEncoder().encodeToString(("{\"MsgId\": \"m-u2-1\", \"MsgContent\": \"好的\", \"ContentType\": 0, \"MsgType\": 0,"
                + " \"FromUserName\": \"李老师\", \"MsgDate\": \"2030-01-01 08:00:00\"}").getBytes(StandardCharsets.UTF_8)));
        server.push("mimc", answer);
        await(() -> texts(list, R.id.tv_chatcontent).contains("好的"));
        assertEquals(2, stored().size());
    }

    private static List<MsgModel> stored() {
        return ChatSqlIoUtils.getInstance(RuntimeEnvironment.getApplication()).getLocalMsgs("t1", "u2", null, false, Long.MAX_VALUE);
    }
}
