/*
 * Drives the chat tab and its side screens under Robolectric against a stub back end that most
 * tests seed with JSON keyed by table, such as Chat/FixedChatRoom for the tab's rows. Each test
 * builds a screen, taps and swipes it through the PartServer helpers, then checks what the screen
 * shows and often what the stub now holds, read back over its API paths. Robolectric only records
 * screens that another screen starts, so the test takes the recorded intent and builds the next
 * activity from it. Tests that touch stored chats first reset the chat DB singletons through
 * ChatMessagesTest.freshChatDb.
 */
package melvelor.teacher.newchat;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.drag;
import static melvelor.teacher.observation.PartServer.has;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.newchat.adapter.PhoneContactAdapter;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.newchat.ui.ChatGroupInfoActivity;
import melvelor.teacher.newchat.ui.ContactsActivity;
import melvelor.teacher.newchat.ui.GroupManageActivity;
import melvelor.teacher.newchat.ui.ReportActivity;
import melvelor.teacher.newchat.ui.SearchContactsActivity;
import melvelor.teacher.newchat.ui.SingleChatSettingActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The chat tab (交流): the teacher's chat rooms from the server, do-not-disturb, opening a chat; contacts; a report. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Null in tests that never start it or that stop it on purpose to make calls fail; stop()
     * skips it then.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The main screen on its 交流 tab, as a user taps it. */
    private static BaseMainActivity chatTab() throws ReflectiveOperationException {
        // Resets the chat DB singletons so the tab starts from an empty store bound to this test's
        // application.
        ChatMessagesTest.freshChatDb();
        BaseMainActivity a = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        tap(a, "交流");
        return a;
    }

    /** Swipes a chat row to the left, which slides out its 免打扰 and 删除. */
    private static void swipeOpen(BaseMainActivity a, String name) {
        // A drag of 400 pixels to the left from the view showing the name; shownText looks for it
        // in the whole window, so the name must be on screen.
        drag(shownText(a.getWindow().getDecorView(), name), -400, 0);
    }

    /** Pulls the list down to read it again from the server (a chat deleted here would stay out of it), checks the server's list
     * keeps the quiet mark {@code quiet}, waits for the rows to show it, and opens the row 李老师's menu. */
    private static void relisted(BaseMainActivity a, BackEnd server, int quiet) throws InterruptedException {
        // A 600-pixel downward swipe on the refresh layout makes the tab ask for the list again.
        swipe(a.findViewById(R.id.smart_layout), 600);
        // Example: quiet 1 looks for "IsQuiet":1 in the JSON the stub returns for t1's list, so
        // the server side agrees before the rows are judged.
        assertTrue(read(server, "/api/Chat/GetFixedChatRoomList?userId=t1").contains("\"IsQuiet\":" + quiet));
        String cancel = a.getString(R.string.chat_quiet_cancel);
        await(() -> sees(a, "李老师") && has(a.getWindow().getDecorView(), cancel) == (quiet == 1)); // the rows bound anew
        // The row's menu is opened again on the freshly bound row so the caller can tap its
        // entries.
        swipeOpen(a, "李老师");
    }

    @Test
    public void chatTabListsTheRoomsTogglesQuietAndOpensAChat() throws Exception {
        // Rooms of t1 of three kinds plus one of t9; the tab asks for t1's list, so the t9 room
        // must not show.
        server = PartServer.start("{\"Chat/FixedChatRoom\": ["
                + "{\"ChatId\": \"g1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"大一班教师群\", \"IsGroup\": 1, \"GroupType\": 1},"
                + "{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0, \"GroupType\": 0, \"IsQuiet\": 0},"
                + "{\"ChatId\": \"p1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"小明家长\", \"IsGroup\": 0, \"GroupType\": 2},"
                + "{\"ChatId\": \"x9\", \"UserId\": \"t9\", \"SelfUserId\": \"t9\", \"ChatName\": \"别人的群\", \"IsGroup\": 1, \"GroupType\": 1}]}");
        BaseMainActivity a = chatTab();
        await(() -> sees(a, "大一班教师群") && sees(a, "李老师"));
        assertFalse(sees(a, "别人的群"));

        tap(a, "大一班教师群");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's model goes to the chat screen as a parcelable under
        // ChatActivity.CHAT_INFO_MODEL; its id proves the right row was opened.
        assertEquals("g1", ((ChatInfoModel) next.getParcelableExtra(ChatActivity.CHAT_INFO_MODEL)).getChatId());
        tap(a, "通讯录");
        assertEquals(ContactsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        swipeOpen(a, "李老师");
        tap(a, a.getString(R.string.chat_quiet));
        // The toggle is judged by the stub's stored flag for t2, polled until the request lands.
        await(() -> read(server, "/api/Chat/GetChatQuiet?ChatId=t2").contains("\"IsQuiet\":1"));
        relisted(a, server, 1); // (the row the tab bound at once may be one a late list answer replaced: the list is read again)
        assertTrue(sees(a, a.getString(R.string.chat_quiet_cancel))); // the server's row keeps the mark
        // Tapping the cancel entry clears the flag; the same check then runs with 0.
        tap(a, a.getString(R.string.chat_quiet_cancel));
        await(() -> read(server, "/api/Chat/GetChatQuiet?ChatId=t2").contains("\"IsQuiet\":0"));
        relisted(a, server, 0);
        // seen lists every text on screen; the plain quiet entry is back and the cancel entry is
        // gone.
        assertTrue(seen(a).contains(a.getString(R.string.chat_quiet)));
        assertFalse(sees(a, a.getString(R.string.chat_quiet_cancel)));
    }

    @Test
    public void deletingAChatAsksThenRemovesIt() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0},"
                + " {\"ChatId\": \"f1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"园长\", \"IsGroup\": 0, \"IsFixed\": 1}]}");
        BaseMainActivity a = chatTab();
        await(() -> sees(a, "李老师") && sees(a, "园长"));
        swipeOpen(a, "李老师");
        tap(a, a.getString(R.string.chat_delete));
        tap(a, "确定"); // 是否删除该会话
        // Checked at once without waiting: the row goes as soon as the question is confirmed.
        assertFalse(sees(a, "李老师"));
        swipeOpen(a, "园长"); // a pinned chat, which the list always brings back: no 删除
        assertTrue(seen(a).toString(), sees(a, a.getString(R.string.chat_quiet)) && !sees(a, a.getString(R.string.chat_delete)));
    }

    @Test
    public void recentChatsShowTheServersChatsAndAChatNewlyBegunWithAParent() throws Exception {
        // One room already on the server, a parent among the contacts, and the chat info the stub
        // returns when a chat with that parent is started.
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0}],"
                + " \"Chat/Contact\": [{\"ChatUserId\": \"u1\", \"SelfUserId\": \"t1\", \"UserName\": \"小明家长\", \"UserType\": 0, \"IsSelfClass\": 1}],"
                + " \"Chat/GetChatInfo\": {\"ChatId\": \"u1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"小明家长\", \"IsGroup\": 0, \"GroupType\": 2}}");
        BaseMainActivity a = chatTab();
        // Texts are read from this view only, so rows elsewhere on the tab do not count.
        android.view.View recent = a.findViewById(R.id.ff_chat_box); // under 近期聊天
        await(() -> seen(recent).contains("李老师"));

        tap(a, "通讯录");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> sees(contacts, "小明家长"));
        tap(contacts, "小明家长");
        tap(contacts, "发消息"); // on the parent's card
        // The chat screen is started later, not on the tap, so the test waits for the recorded
        // start before taking it.
        await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        // Starting the chat puts the parent's chat among the recent chats, next to the one from
        // the server.
        await(() -> seen(recent).contains("小明家长"));
        assertTrue(seen(recent).contains("李老师"));

        tap(shownText(recent, "李老师")); // the chat, its settings, 删除聊天: gone from both lists
        // The recent row starts ChatActivity from the main screen, so the intent is taken from
        // there.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // re_edit opens the single chat's settings.
        tap(chat.findViewById(R.id.re_edit));
        SingleChatSettingActivity settings = Robolectric.buildActivity(SingleChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        tap(settings, settings.getString(R.string.chat_delete_chat));
        tap(settings, "确定");
        // Deleting from the settings must reach the main screen as well, which is awaited there.
        await(() -> !sees(a, "李老师"));
    }

    @Test
    public void aDeletedChatStaysGoneAfterAPullToRefresh() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0},"
                + " {\"ChatId\": \"t3\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"张老师\", \"IsGroup\": 0}]}");
        BaseMainActivity a = chatTab();
        await(() -> sees(a, "李老师") && sees(a, "张老师"));
        swipeOpen(a, "李老师");
        tap(a, a.getString(R.string.chat_delete));
        tap(a, "确定"); // 是否删除该会话
        PartServer.swipe(a.findViewById(R.id.recycler_view_fixed), 600); // pulled down: the list comes again from the server
        // The stub still holds the deleted room, so the refreshed list would bring it back unless
        // the app leaves it out itself.
        assertTrue(read(server, "/api/Chat/GetFixedChatRoomList?userId=t1").contains("李老师")); // the server still lists it
        // settle is given the condition that would mean failure; the assertions after it check
        // that the row stayed away and the other row is still there.
        PartServer.settle(() -> sees(a, "李老师"));
        assertFalse(sees(a, "李老师"));
        assertTrue(sees(a, "张老师"));
    }

    @Test
    public void aChatListAnsweringAfterTheMainScreenClosedIsLeftAlone() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0}]}");
        ChatMessagesTest.freshChatDb();
        // setup() takes the screen to resumed; the controller is kept so the screen can be
        // destroyed by hand.
        ActivityController<BaseMainActivity> main = Robolectric.buildActivity(BaseMainActivity.class).setup();
        main.get().setCurrentTab(1); // 交流, as its tab's tap: the list is asked for
        main.pause().stop().destroy(); // and the screen left before it answers
        // The pause gives the list request time to get its answer while the screen is already
        // destroyed.
        Thread.sleep(1000);
        // Running the queued main-looper tasks delivers the late answer to the destroyed screen;
        // the test fails if handling it throws.
        shadowOf(Looper.getMainLooper()).idle(); // the answer comes
        // Confirms the stub did hold a room to answer with, so the late answer was not empty.
        assertTrue(read(server, "/api/Chat/GetFixedChatRoomList?userId=t1").contains("李老师"));
    }

    @Test
    public void contactsSplitTheClassFromTheGardenAndCountTheGroups() throws Exception {
        // IsSelfClass 1 contacts show on the default list and 0 only under 本园, as the assertions
        // check. Of the three groups one is t9's, so the count is 2.
        server = PartServer.start("{\"Chat/Contact\": ["
                + "{\"ChatUserId\": \"u1\", \"SelfUserId\": \"t1\", \"UserName\": \"小明家长\", \"UserType\": 0, \"IsSelfClass\": 1},"
                + "{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"UserType\": 2, \"IsSelfClass\": 0},"
                + "{\"ChatUserId\": \"u3\", \"SelfUserId\": \"t1\", \"UserName\": \"张园长\", \"UserType\": 3, \"IsSelfClass\": 0}],"
                + " \"Chat/UserGroup\": [{\"ChatId\": \"g1\", \"UserId\": \"t1\", \"ChatName\": \"大一班教师群\"},"
                + " {\"ChatId\": \"g2\", \"UserId\": \"t1\", \"ChatName\": \"全园群\"}, {\"ChatId\": \"g9\", \"UserId\": \"t9\", \"ChatName\": \"别的\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // the chat tab's 通讯录
        ContactsActivity a = Robolectric.buildActivity(ContactsActivity.class, open).setup().get();
        // The label uses full-width brackets, exactly as the screen prints it.
        await(() -> sees(a, "小明家长") && sees(a, "群组（2）"));
        assertFalse(sees(a, "李老师"));
        tap(a, "本园");
        assertTrue(sees(a, "李老师") && sees(a, "张园长"));
        assertFalse(sees(a, "小明家长"));
    }

    @Test
    public void aQuietToggleTheServerCannotTakeShowsTheErrorAndKeepsTheRow() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0}]}");
        BaseMainActivity a = chatTab();
        await(() -> sees(a, "李老师"));
        // The stub is stopped after the list loaded, so the toggle's request fails; nulling it
        // keeps stop() from stopping it a second time.
        server.stop();
        server = null;
        swipeOpen(a, "李老师");
        tap(a, a.getString(R.string.chat_quiet));
        await(() -> "获取服务器数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The row must not turn to the cancel entry when the server did not take the change.
        assertFalse(sees(a, a.getString(R.string.chat_quiet_cancel)));
    }

    @Test
    public void aReportNeedsOneToThreeReasonsThenIsTakenAndCloses() {
        // Built without extras, and no stub server is started in this test.
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get(); // 举报 on a contact's card
        tap(a, "提交举报信息");
        // Submitting with nothing chosen is refused with a toast.
        assertEquals("请选择举报项", ShadowToast.getTextOfLatestToast());

        // Four taps on distinct reasons: the fourth is refused, so three stay chosen.
        for (String reason : new String[]{"色情低俗", "政治敏感", "违法暴力", "血腥暴恐"}) tap(a, reason);
        assertEquals("最多选择3项", ShadowToast.getTextOfLatestToast());

        tap(a, "提交举报信息");
        // frame(1000) runs the screen forward before the result is checked.
        PartServer.frame(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theOwnerDissolvesAGroupOnlyWithTheCodeTheScreenShows() throws Exception {
        // Group 1003, owned by t1.
        server = PartServer.start("{\"Chat/Group\": [{\"GroupId\": \"1003\", \"UserId\": \"t1\", \"GroupName\": \"大一班教师群\"}]}");
        ChatMessagesTest.freshChatDb();
        ChatInfoModel room = new ChatInfoModel();
        room.setChatId("1003");
        room.setSelfUserId("t1");
        room.setChatName("大一班教师群");
        room.setIsGroup(1);
        Bundle extras = new Bundle(); // as the group's 群管理 opens it
        extras.putParcelable(GroupManageActivity.CHAT_INFO_MODEL, room);
        GroupManageActivity a = Robolectric.buildActivity(GroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupManageActivity.class).putExtras(extras)).setup().get();
        tap(a, "解散该群");
        // The dialog prints the prompt followed by the code, and the prompt is six characters
        // long. substring(6) therefore leaves the code, e.g. 请输入验证码4821 gives 4821.
        String code = seen(a).stream().filter(t -> t.startsWith("请输入验证码")).findFirst().get().substring(6);
        EditText boxes = a.findViewById(R.id.et_works_dialog_del_name); // typed into the four boxes
        // A code that surely differs from the shown one: 1111 if the shown code is 0000, otherwise
        // 0000.
        boxes.setText(code.equals("0000") ? "1111" : "0000");
        tap(a, "确定");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        boxes.setText(code);
        // split("") gives one-character strings, e.g. 4821 gives 4, 8, 2, 1; each digit must be
        // seen on its own.
        assertTrue(seen(a).containsAll(Arrays.asList(code.split(""))));
        tap(a, "确定");
        // The screen finishes after the dissolve; then the stub's group list must no longer hold
        // 1003.
        await(a::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertFalse(read(server, "/api/Chat/GetGroupList").contains("1003"));
    }

    @Test
    public void theOwnerNamesAGroupThatCameWithoutAName() throws Exception {
        server = PartServer.start("{\"Chat/GetChatGroupInfo\": {\"ChatId\": \"1003\", \"SelfUserId\": \"t1\", \"IsGroup\": 1, \"IsAdmin\": 1}}"); // no name
        ChatMessagesTest.freshChatDb();
        ChatInfoModel room = new ChatInfoModel();
        room.setChatId("1003");
        room.setSelfUserId("t1");
        room.setIsGroup(1);
        // IsAdmin 1 as the server reports it, so the screen acts for the group's owner.
        room.setIsAdmin(1);
        Bundle extras = new Bundle();
        extras.putParcelable(ChatGroupInfoActivity.CHAT_INFO_MODEL, room);
        ChatGroupInfoActivity a = Robolectric.buildActivity(ChatGroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupInfoActivity.class).putExtras(extras)).setup().get();
        // Tapping the name row opens a rename dialog; its edit text is found on the latest dialog.
        tap(a.findViewById(R.id.rt_chat_group_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.child_list_activity_item_update_named_et)).setText("大一班教师群");
        tap(a, "确定");
        // The new name must show at once after the confirm, with no wait.
        assertTrue(sees(a, "大一班教师群"));
    }

    /** A chat room of t1's with its latest message at {@code time}. */
    private static ChatInfoModel room(String id, double time) {
        // Only the chat id, the owner and the last message's time are set; the test below uses
        // them for ordering and matching.
        ChatInfoModel room = new ChatInfoModel();
        room.setChatId(id);
        room.setSelfUserId("t1");
        MsgModel last = new MsgModel();
        last.setTimestamp(time);
        room.setMsgModel(last);
        return room;
    }

    @Test
    public void theSortedChatListKnowsAChatAddedAgainFoundOrRemoved() {
        // An adapter that does nothing; it is handed to the sort callback so its change notices
        // have somewhere to go, and nothing is drawn.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 0; }
        };
        SortedList<ChatInfoModel> chats = new SortedList<>(ChatInfoModel.class, new ChatInfoSortCallback(rows));
        // Newest first: t2 at 200 goes ahead of g1 at 100.
        chats.add(room("g1", 100));
        chats.add(room("t2", 200));
        ChatInfoModel again = room("g1", 100); // read again, say with a new unread count
        // Adding a model of a chat already in the list replaces it instead of adding a row. So the
        // size stays 2, and index 1 holds a chat equal to the new one.
        chats.add(again);
        assertEquals(2, chats.size());
        assertEquals(again, chats.get(1));
        // A fresh object with the same id and time is found, so items are matched by content, not
        // identity.
        int at = chats.indexOf(room("g1", 100)); // a new message: found, then moved up
        assertEquals(1, at);
        // Raising g1's time to 300 moves it to index 0, ahead of t2 at 200.
        chats.updateItemAt(at, room("g1", 300));
        assertEquals("g1", chats.get(0).getChatId());
        // Removal also works with an equal fresh object and reports true.
        assertTrue(chats.remove(room("t2", 200)));
        assertEquals(1, chats.size());
    }

    @Test
    public void contactRowsTakeThePickLayoutWhenTheAdapterTurnsToPicking() throws Exception {
        ChatUserModel parent = new ChatUserModel();
        parent.setChatUserId("u1");
        parent.setSelfUserId("t1");
        parent.setUserName("小明家长");
        ArrayList<ChatUserModel> contacts = new ArrayList<>(Arrays.asList(parent));
        Bundle extras = new Bundle(); // as 通讯录's search opens it
        extras.putParcelableArrayList(SearchContactsActivity.CONTACT_LISTS, contacts);
        extras.putInt(SearchContactsActivity.SEARCH_TYPE, 0);
        SearchContactsActivity a = Robolectric.buildActivity(SearchContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchContactsActivity.class).putExtras(extras)).setup().get();
        ((EditText) a.findViewById(R.id.et_search_contacts)).setText("小明");
        // Typing the search word shows the contact in the plain list first.
        await(() -> sees(a, "小明家长"));
        RecyclerView list = a.findViewById(R.id.recyclerview_search_contacts);
        ((PhoneContactAdapter) list.getAdapter()).addModels(contacts, 1); // the same rows, now to pick from
        // frame(100) lets the RecyclerView lay out the rebound rows.
        PartServer.frame(100);
        View row = list.getChildAt(0);
        // The select mark's presence shows the row now uses the pick layout.
        assertTrue(row.findViewById(R.id.img_contacts_chat_item_select) != null);
        assertTrue(sees(a, "小明家长")); // the name beside the pick mark

        tap(shownText(list, "小明家长")); // picked: the row's mark is the picked one
        android.widget.ImageView mark = list.getChildAt(0).findViewById(R.id.img_contacts_chat_item_select);
        // Robolectric records which drawable resource an image was made from, so the picked mark
        // is checked by resource id.
        assertEquals(R.drawable.select_contacts, shadowOf(mark.getDrawable()).getCreatedFromResId());
        ChatUserModel other = new ChatUserModel();
        other.setChatUserId("u2");
        other.setSelfUserId("t1");
        other.setUserName("小红家长");
        ((PhoneContactAdapter) list.getAdapter()).addModels(new ArrayList<>(Arrays.asList(other)), 1); // another, not picked, in that row
        PartServer.frame(100);
        mark = list.getChildAt(0).findViewById(R.id.img_contacts_chat_item_select);
        // Row 0 now holds the other contact, and its mark must show unpicked. So the earlier pick
        // must not carry over to the reused row.
        assertFalse(mark.isSelected());
        assertTrue(shadowOf(mark.getDrawable()).getCreatedFromResId() != R.drawable.select_contacts);
    }
}
