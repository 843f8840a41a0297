/*
 * Tests sending and receiving chat messages end to end under Robolectric, with a stub back end
 * that answers the app's HTTP calls and also plays the relay the chat service logs in to. start
 * seeds the stub, resets the chat DB and registers a ChatService, so screens that bind it get this
 * instance; stop() destroys it and the stub after each test. Outgoing messages are read back from
 * what the stub relayed and decoded from Base64 by payloadTo. Incoming ones are built by arrives
 * and pushed through the stub. What the chat stored is read from the chat DB through stored().
 */
package melvelor.teacher.newchat;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldevio.common.utils.MiUtils;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.medialibrary.FakeMediaStore;
import com.eldevio.medialibrary.LocalFileActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.newchat.dal.ChatSqLiteOpenHelper;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.ui.AateMemberListActivity;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.newchat.ui.ChatGroupActivity;
import melvelor.teacher.newchat.ui.ContactsActivity;
import melvelor.teacher.newchat.ui.SelectContactActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A chat opened as the app opens it: a text goes out through MIMC (the relay) and an answer comes in, both shown and stored. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    /**
     * Null if start was never reached or a test stopped it on purpose to make calls fail.
     */
    private BackEnd server;
    /**
     * Created by start and destroyed in stop(), so its login lasts only for the test.
     */
    private ChatService service;

    /**
     * A per-test folder that holds the album picture; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stop() {
        if (service != null) service.onDestroy();
        if (server != null) server.stop();
    }

    /** The server over the data, teacher t1 signed in, and the chat service that ChatActivity binds (it logs t1 in to MIMC). */
    private void start(String data) throws Exception {
        server = PartServer.start(data).pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        // Reset before the service is created, so nothing built from here on sees an earlier
        // test's store.
        freshChatDb();
        service = Robolectric.buildService(ChatService.class).create().get();
        // Robolectric does not start services on bind; this registration makes any bindService for
        // ChatService hand back this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.onBind(null));
    }

    /** The chat DB of this test's application (its singletons keep an earlier test's). */
    static void freshChatDb() throws ReflectiveOperationException {
        // Both classes keep their instance in a static field; setting it to null makes the next
        // getInstance build a new one on this test's application.
        for (Class<?> c : new Class<?>[]{ChatSqlIoUtils.class, ChatSqLiteOpenHelper.class}) {
            // The two fields are spelled differently, so the name is picked per class.
            Field single = c.getDeclaredField(c == ChatSqlIoUtils.class ? "mInstance" : "mInstence");
            single.setAccessible(true);
            // A static field takes null as the target object.
            single.set(null, null);
        }
        // Builds the new store right away so the screens that follow read this test's DB.
        ChatSqlIoUtils.getInstance(RuntimeEnvironment.getApplication()).init();
    }

    /** Types and sends a text, and waits until MIMC is logged in before. */
    private static void send(ChatActivity chat, String text) throws InterruptedException {
        // The login is awaited first so the send goes out through a logged-in client.
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        ((EditText) chat.findViewById(R.id.chat_info_bottom_menu_layout_content_et)).setText(text);
        tap(chat, "发送");
    }

    /** Further payload fields the sending phone adds, e.g. its extras (EXT). */
    private String extra = "";

    /** Another member's phone sends a text to the relay (key "To" an account, "Topic" a group). */
    private void arrives(String from, String key, String to, String id, String text) {
        // The packet as the relay delivers it: the sender, the target under key, a packet id of p-
        // plus the message id, and the message JSON as Base64 in Payload.
        JsonObject m = new JsonObject();
        m.addProperty("From", from);
        m.addProperty(key, to);
        m.addProperty("PacketId", "p-" + id);
        m.addProperty("BizType", "");
        // ToGroupId is filled only for group targets: arrives(u3, Topic, 1001, m-u3-1, ...) gives
        // ToGroupId 1001 and PacketId p-m-u3-1, while a direct message gets an empty one.
        m.addProperty("Payload", Base64.getEncoder().encodeToString(("{\"MsgId\": \"" + id + "\", \"MsgContent\": \"" + text + "\", \"ContentType\": 0,"
                + " \"MsgType\": 0, \"ToGroupId\": \"" + (key.equals("Topic") ? to : "") + "\", \"MsgDate\": \"2030-01-01 08:00:00\"" + extra + "}").getBytes(StandardCharsets.UTF_8)));
        server.push("mimc", m);
    }

    private String payloadTo(String key, String to) {
        // Every packet the stub relayed whose key field equals to.
        JsonArray sent = server.relayed("mimc", Collections.singletonMap(key, to));
        // Returns null when nothing or more than one message went out, so an await on a non-null
        // result ends only when exactly one was sent.
        if (sent.size() != 1) return null;
        // Every message the tests check must come from the signed-in teacher t1.
        assertEquals("t1", sent.get(0).getAsJsonObject().get("From").getAsString());
        return new String(Base64.getDecoder().decode(sent.get(0).getAsJsonObject().get("Payload").getAsString()), StandardCharsets.UTF_8);
    }

    @Test
    public void aChatOpenedFromTheContactsSendsATextThroughTheRelayAndShowsTheAnswer() throws Exception {
        start("{\"Chat/Contact\": [{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"UserType\": 2, \"IsSelfClass\": 0}],"
                + " \"Chat/GetChatInfo\": {\"ChatId\": \"u2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0},"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        tap(contacts, "本园"); // 李老师 is not of this class
        await(() -> sees(contacts, "李老师"));
        tap(contacts, "李老师");
        tap(contacts, "发消息"); // on her card
        await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertTrue(seen(chat).contains("李老师"));
        send(chat, "明天带水彩笔");
        await(() -> payloadTo("To", "u2") != null);
        assertTrue(payloadTo("To", "u2").contains("明天带水彩笔"));
        assertTrue(sees(chat, "明天带水彩笔"));
        await(() -> stored().size() == 1 && stored().get(0).getServerAckCode() == 100); // acked by the relay

        arrives("u2", "To", "t1", "m-u2-1", "好的"); // 李老师 answers from her phone
        await(() -> sees(chat, "好的"));
        // Both the sent text and the answer are stored.
        assertEquals(2, stored().size());
    }

    @Test
    public void aPictureSentInAChatShowsInItsBubbleAfterTheUpload() throws Exception {
        start("{\"Chat/Contact\": [{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"UserType\": 2, \"IsSelfClass\": 0}],"
                + " \"Chat/GetChatInfo\": {\"ChatId\": \"u2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0},"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "login_path", "pref_item_file_url", server.baseUrl()); // the file server, as the sign-in keeps it
        FakeMediaStore.install();
        File photo = FakeMediaStore.add(tmp.getRoot(), "a.png", "Camera", 1);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo); // a picture of 64×48 in the phone's album
        // Both storage permissions are granted so the album screen can read the picture.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        tap(main, "交流");
        tap(main, "通讯录");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(contacts, "本园");
        await(() -> sees(contacts, "李老师"));
        tap(contacts, "李老师");
        tap(contacts, "发消息");
        await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        await(() -> MiUtils.getInstance(app).isLogin());

        tap(chat.findViewById(R.id.chat_info_bottom_menu_layout_img_rl)); // the album
        // The album is opened for a result; the test builds it from that intent and later hands
        // its result back.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        LocalFileActivity album = Robolectric.buildActivity(LocalFileActivity.class, pick.intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == 2); // the camera cell, then the picture
        tap(grid.getChildAt(1).findViewById(R.id.img_file_cover)); // one picture to pick: a tap takes it
        // The album's result is delivered to the chat by hand, as if the album had closed.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        await(() -> payloadTo("To", "u2") != null); // sent once uploaded
        assertTrue(stored().get(0).getThumbnail().startsWith("/")); // the server's path
        // The chat's only message is its first row, and its image sits on the right-hand side. The
        // 64×48 picture is 4:3, so scaled to a height of 300 it is 400 wide.
        ImageView bubble = ((RecyclerView) chat.findViewById(R.id.chat_main_xrecycler)).getChildAt(0).findViewById(R.id.chat_right_image);
        // the picture, read back from the file server, covers the bubble's 300×300 box (its album copy showed at 64×48)
        await(() -> showing(bubble) && bubble.getDrawable() != null && bubble.getWidth() == 400 && bubble.getHeight() == 300);
    }

    @Test
    public void twoPickedContactsMakeAGroupWhoseInvitationGoesToItsTopicAndWhoseChatOpens() throws Exception {
        // Two contacts of the teacher's class, the id the stub gives a new group, and that group's
        // row.
        start("{\"Chat/Contact\": [{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"IsSelfClass\": 1},"
                + " {\"ChatUserId\": \"u3\", \"SelfUserId\": \"t1\", \"UserName\": \"张老师\", \"IsSelfClass\": 1}],"
                + " \"Chat/AddGroup\": \"1003\"," // the new group's id, as the server answers it
                + " \"Chat/ChatGroup\": [{\"ChatId\": \"1003\", \"GroupId\": \"1003\", \"SelfUserId\": \"t1\", \"ChatName\": \"王琳李老师群等3人\", \"IsGroup\": 1}],"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        // The inviter's name in the invitation text is taken from this global.
        GlobalVariable.getGlobalVariable().setTeacherName("王琳");
        SelectContactActivity pick = Robolectric.buildActivity(SelectContactActivity.class, // the contacts' 发起群聊
                new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        await(() -> sees(pick, "李老师") && sees(pick, "张老师"));
        tap(pick, "李老师");
        tap(pick, "张老师");
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        // The button counts the picked contacts, so its label reads 完成(2).
        tap(pick, "完成(2)");
        await(() -> payloadTo("Topic", "1003") != null);
        // The invitation counts the creator with the two picked contacts, hence 3.
        assertTrue(payloadTo("Topic", "1003").contains("王琳 邀请李老师张老师等3人 入群"));
        await(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent open = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The opened chat has the id the stub returned for the new group.
        assertEquals("1003", ((ChatInfoModel) open.getParcelableExtra(ChatActivity.CHAT_INFO_MODEL)).getChatId());
    }

    @Test
    public void aGroupChatOpenedFromTheGroupsSendsToItsTopicAndShowsAMembersText() throws Exception {
        start("{\"Chat/UserGroup\": [{\"ChatId\": \"1001\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"大一班教师群\", \"IsGroup\": 1}],"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        ChatGroupActivity groups = Robolectric.buildActivity(ChatGroupActivity.class).setup().get(); // 通讯录 → 群组
        await(() -> sees(groups, "大一班教师群"));
        tap(groups, "大一班教师群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        send(chat, "今天下午排练");
        await(() -> payloadTo("Topic", "1001") != null);
        assertTrue(payloadTo("Topic", "1001").contains("今天下午排练"));

        arrives("u3", "Topic", "1001", "m-u3-1", "收到"); // 张老师 in the group
        await(() -> sees(chat, "收到"));
        assertTrue(sees(chat, "今天下午排练"));
        // Group messages are read by group id with the group flag set; the sent text and the
        // member's text make two.
        assertEquals(2, ChatSqlIoUtils.getInstance(RuntimeEnvironment.getApplication()).getLocalMsgs(null, null, "1001", true, Long.MAX_VALUE).size());
    }

    @Test
    public void aGroupTextWhoseExtrasMentionNoOneStillShows() throws Exception {
        start("{\"Chat/UserGroup\": [{\"ChatId\": \"1001\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"大一班教师群\", \"IsGroup\": 1}],"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        ChatGroupActivity groups = Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
        await(() -> sees(groups, "大一班教师群"));
        tap(groups, "大一班教师群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        extra = ", \"EXT\": {\"Remove\": [\"u9\"]}"; // extras, but no "Ate" list of mentioned members
        arrives("u3", "Topic", "1001", "m-u3-1", "收到");
        // The text must show although the extras lack the mention list.
        await(() -> sees(chat, "收到"));
    }

    @Test
    public void aMentionDeletedFromTheMiddleOfATextIsNotSentAsOne() throws Exception {
        start("{\"Chat/UserGroup\": [{\"ChatId\": \"1001\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"大一班教师群\", \"IsGroup\": 1}],"
                + " \"Chat/GetChatGroupUserList\": [{\"ChatUserId\": \"u3\", \"SelfUserId\": \"t1\", \"UserName\": \"张老师\"}],"
                + " \"Chat/GetMiToken\": \"mi-t1\"}");
        ChatGroupActivity groups = Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
        await(() -> sees(groups, "大一班教师群"));
        tap(groups, "大一班教师群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.chat_info_bottom_menu_layout_content_et);
        input.append("请看 @"); // the @ asks whom to mention
        // Typing @ starts the member list for a result; the test builds it from that intent.
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        AateMemberListActivity members = Robolectric.buildActivity(AateMemberListActivity.class, ask).setup().get();
        await(() -> sees(members, "张老师"));
        tap(members, "张老师");
        // Handing back the pick inserts the mention into the input.
        shadowOf(chat).receiveResult(ask, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        input.append("明天来");
        // The inserted mention brings its own spaces, one before the @ and one after the name,
        // hence two spaces after 请看.
        assertEquals("请看  @张老师 明天来", input.getText().toString());
        // The cursor is put just after the mention, at the start of the text that follows it.
        input.setSelection(input.getText().toString().indexOf("明天来"));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)); // backspace takes the mention
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // One backspace removes the mention with both its spaces, leaving the single space typed
        // before the @.
        assertEquals("请看 明天来", input.getText().toString());
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        tap(chat.findViewById(R.id.chat_info_bottom_menu_layout_send_btn)); // 发送
        await(() -> payloadTo("Topic", "1001") != null);
        assertTrue(payloadTo("Topic", "1001").contains("请看 明天来"));
        // u3 is the mentioned member's id; with the mention deleted it must not appear in the
        // payload.
        assertFalse(payloadTo("Topic", "1001"), payloadTo("Topic", "1001").contains("u3")); // 张老师 is not told she was mentioned
    }

    @Test
    public void aGroupThatCannotBeMadeForANetworkFailureClosesItsLoadingDialog() throws Exception {
        start("{\"Chat/Contact\": [{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"IsSelfClass\": 1},"
                + " {\"ChatUserId\": \"u3\", \"SelfUserId\": \"t1\", \"UserName\": \"张老师\", \"IsSelfClass\": 1}], \"Chat/GetMiToken\": \"mi-t1\"}");
        SelectContactActivity pick = Robolectric.buildActivity(SelectContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        await(() -> sees(pick, "李老师") && sees(pick, "张老师"));
        tap(pick, "李老师");
        tap(pick, "张老师");
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        // The stub stops after the login, so the request to create the group fails.
        server.stop();
        server = null;
        tap(pick, "完成(2)");
        // Done when a dialog exists and is no longer showing, that is, the loading dialog closed
        // after the failure.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTextTheRelayCannotTakeIsStoredAsFailedForResending() throws Exception {
        start("{\"Chat/GetMiToken\": \"mi-t1\"}");
        ChatInfoModel room = new ChatInfoModel();
        room.setChatId("u2");
        room.setSelfUserId("t1");
        room.setChatName("李老师");
        room.setIsGroup(0);
        Bundle extras = new Bundle(); // as a row of the chat tab opens it
        extras.putParcelable(ChatActivity.CHAT_INFO_MODEL, room);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(extras)).setup().get();
        await(() -> MiUtils.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        // Stopping the stub takes the relay away as well.
        server.stop();
        server = null;
        ((EditText) chat.findViewById(R.id.chat_info_bottom_menu_layout_content_et)).setText("在吗"); // no wait for a login: the stopped relay may already show offline
        tap(chat, "发送");
        // 107 is the ack code the failed send is stored with, and the text is kept with it.
        await(() -> stored().size() == 1 && stored().get(0).getServerAckCode() == 107);
        assertEquals("在吗", stored().get(0).getMsgContent());
    }

    private static List<MsgModel> stored() {
        // Direct messages between t1 and u2 only, not group ones.
        return ChatSqlIoUtils.getInstance(RuntimeEnvironment.getApplication()).getLocalMsgs("t1", "u2", null, false, Long.MAX_VALUE);
    }
}
