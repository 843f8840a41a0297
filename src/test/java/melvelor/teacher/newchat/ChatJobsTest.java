package melvelor.teacher.newchat;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.newchat.ui.ContactsActivity;
import melvelor.teacher.newchat.ui.ReportActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The chat tab (交流): the teacher's chat rooms from the server, do-not-disturb, opening a chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void chatTabListsTheRoomsTogglesQuietAndOpensAChat() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": ["
                + "{\"ChatId\": \"g1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"大一班教师群\", \"IsGroup\": 1, \"GroupType\": 1},"
                + "{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0, \"GroupType\": 0},"
                + "{\"ChatId\": \"p1\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"小明家长\", \"IsGroup\": 0, \"GroupType\": 2},"
                + "{\"ChatId\": \"x9\", \"UserId\": \"t9\", \"SelfUserId\": \"t9\", \"ChatName\": \"别人的群\", \"IsGroup\": 1, \"GroupType\": 1}]}");
        BaseMainActivity a = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        a.setCurrentTab(1);
        RecyclerView list = a.findViewById(R.id.recycler_view_fixed);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("大一班教师群", text(list, 0, R.id.tv_chat_name));
        assertEquals("李老师", text(list, 1, R.id.tv_chat_name));

        list.getChildAt(1).findViewById(R.id.tv_chat_quiet).performClick();
        await(() -> read(server, "/api/Chat/GetChatQuiet?ChatId=t2").contains("\"IsQuiet\":1"));
        await(() -> text(list, 1, R.id.tv_chat_quiet).equals(a.getString(R.string.chat_quiet_cancel)));

        a.findViewById(R.id.re_group_chat).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).findViewById(R.id.rt_chat_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", ((ChatInfoModel) next.getParcelableExtra(ChatActivity.CHAT_INFO_MODEL)).getChatId());
    }

    @Test
    public void contactsSplitTheClassFromTheGardenAndCountTheGroups() throws Exception {
        server = PartServer.start("{\"Chat/Contact\": ["
                + "{\"ChatUserId\": \"u1\", \"SelfUserId\": \"t1\", \"UserName\": \"小明家长\", \"UserType\": 0, \"IsSelfClass\": 1},"
                + "{\"ChatUserId\": \"u2\", \"SelfUserId\": \"t1\", \"UserName\": \"李老师\", \"UserType\": 2, \"IsSelfClass\": 0},"
                + "{\"ChatUserId\": \"u3\", \"SelfUserId\": \"t1\", \"UserName\": \"张园长\", \"UserType\": 3, \"IsSelfClass\": 0}],"
                + " \"Chat/UserGroup\": [{\"ChatId\": \"g1\", \"UserId\": \"t1\", \"ChatName\": \"大一班教师群\"},"
                + " {\"ChatId\": \"g2\", \"UserId\": \"t1\", \"ChatName\": \"全园群\"}, {\"ChatId\": \"g9\", \"UserId\": \"t9\", \"ChatName\": \"别的\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // the chat tab's 通讯录
        ContactsActivity a = Robolectric.buildActivity(ContactsActivity.class, open).setup().get();
        RecyclerView mine = a.findViewById(R.id.recycler_view_class), garden = a.findViewById(R.id.recycler_view_garden);
        await(() -> mine.getAdapter().getItemCount() == 1 && garden.getAdapter().getItemCount() == 2);
        await(() -> "群组（2）".equals(((TextView) a.findViewById(R.id.tv_chat_group_count)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rt_chat_group).getVisibility());
    }

    @Test
    public void aQuietToggleTheServerCannotTakeShowsTheErrorAndKeepsTheRow() throws Exception {
        server = PartServer.start("{\"Chat/FixedChatRoom\": [{\"ChatId\": \"t2\", \"UserId\": \"t1\", \"SelfUserId\": \"t1\", \"ChatName\": \"李老师\", \"IsGroup\": 0}]}");
        BaseMainActivity a = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        a.setCurrentTab(1);
        RecyclerView list = a.findViewById(R.id.recycler_view_fixed);
        await(() -> list.getAdapter().getItemCount() == 1);
        server.stop();
        server = null;
        list.getChildAt(0).findViewById(R.id.tv_chat_quiet).performClick();
        await(() -> "获取服务器数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.chat_quiet), text(list, 0, R.id.tv_chat_quiet));
    }

    @Test
    public void aReportNeedsOneToThreeReasonsThenIsTakenAndCloses() {
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get(); // 举报 on a contact's card
        a.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择举报项", ShadowToast.getTextOfLatestToast());

        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> reasons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.tv_report);
            if (v != null) reasons.add(v);
        }
        assertEquals(10, reasons.size());
        for (int i = 0; i < 4; i++) reasons.get(i).performClick();
        assertEquals("最多选择3项", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btn_report).isSelected());

        a.findViewById(R.id.btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
