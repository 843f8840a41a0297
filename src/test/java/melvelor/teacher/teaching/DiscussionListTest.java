/*
 * Tests for the discussions reached from the research tab. The home section reads the hot list,
 * while the full list reads the Discuss collection, where only discussions of the user's school
 * must appear. One discussion is opened and a reply is posted and read back from the stub server.
 * The grade chips on the new-discussion page are also checked. The last test fills the local
 * database with a discussion and a reply, makes their upload fail, and checks that both records
 * keep their content.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import stubserver.BackEnd;

/** Discussions (热门讨论): the school's discussions; one opens with its replies and takes a reply. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionListTest extends ResearchTab {

    @Test
    public void aSchoolDiscussionOpensAndTakesAReply() throws Exception {
        // d3 belongs to school s2 while d1 and d2 belong to s1. The reply list reads
        // GetDiscussReplyList as one page that holds a TotalCount and a DataList.
        BaseMainActivity main = researchTab("{\"TeachHomePage/GetHotDiscussList\": [{\"DiscussId\": \"d1\", \"DiscussContent\": \"如何组织区角活动\"}],"
                + " \"TeachDiscuss/Discuss\": [{\"DiscussId\": \"d1\", \"SchoolId\": \"s1\", \"DiscussContent\": \"如何组织区角活动\", \"IsTop\": 1, \"TeacherName\": \"王老师\"},"
                + " {\"DiscussId\": \"d2\", \"SchoolId\": \"s1\", \"DiscussContent\": \"午睡常规\", \"IsTop\": 2},"
                + " {\"DiscussId\": \"d3\", \"SchoolId\": \"s2\", \"DiscussContent\": \"别园的讨论\", \"IsTop\": 2}],"
                + " \"TeachDiscuss/GetDiscussReplyList\": {\"TotalCount\": 1, \"DataList\": [{\"ReplyId\": \"r1\", \"ReplyContent\": \"分区投放材料\", \"TeacherName\": \"李老师\", \"FileList\": []}]}}"); // the page the reply list reads
        ((NestedScrollView) main.findViewById(R.id.nested_scroll_view)).fullScroll(View.FOCUS_DOWN); // a swipe up to the discussions
        awaitSees(main, "如何组织区角活动");
        guard();
        // re_hot_discuss leads from the home section to the full discussion list.
        tap(main.findViewById(R.id.re_hot_discuss));
        Activity list = next(main);
        awaitSees(list, "午睡常规");
        // d3 of the other school must be absent from the list.
        assertFalse(sees(list, "别园的讨论"));

        Activity discuss = open(list, "如何组织区角活动");
        awaitSees(discuss, "分区投放材料");
        assertTrue(seen(discuss).containsAll(List.of("讨论详情", "回复")));
        Activity reply = open(discuss, "写回复");
        ((EditText) reply.findViewById(R.id.edit_reply_content)).setText("先观察幼儿兴趣");
        tapText(reply, "完成");
        // read queries the stub server's reply list for d1, and await polls it until the posted
        // text appears.
        await(() -> read(server, "/api/TeachDiscuss/GetDiscussReply?discussId=d1").contains("先观察幼儿兴趣")); // the reply stored
    }

    @Test
    public void aNewDiscussionsGradeChipShowsWhetherItIsChosen() throws Exception {
        // GetGradeList supplies the grade chips: 不限 with Id "0" and 大班 with Id "1".
        // GetLimitGroupList supplies the visibility choice.
        BaseMainActivity main = researchTab("{\"TeachHomePage/GetHotDiscussList\": [{\"DiscussId\": \"d1\", \"DiscussContent\": \"如何组织区角活动\"}],"
                + " \"TeachDiscuss/Discuss\": [{\"DiscussId\": \"d1\", \"SchoolId\": \"s1\", \"DiscussContent\": \"如何组织区角活动\", \"IsTop\": 1}],"
                + " \"TeachDocument/GetGradeList\": [{\"Id\": \"0\", \"DisplayName\": \"不限\"}, {\"Id\": \"1\", \"DisplayName\": \"大班\"}],"
                + " \"TeachDiscuss/GetLimitGroupList\": [{\"Id\": \"1\", \"DisplayName\": \"本园\"}]}");
        ((NestedScrollView) main.findViewById(R.id.nested_scroll_view)).fullScroll(View.FOCUS_DOWN); // a swipe up to the discussions
        awaitSees(main, "如何组织区角活动");
        guard();
        tap(main.findViewById(R.id.re_hot_discuss));
        Activity list = next(main);
        awaitSees(list, "如何组织区角活动");
        guard();
        tap(list.findViewById(R.id.re_edit)); // 发起讨论
        Activity add = next(list);
        awaitSees(add, "大班");
        // The chip check is shared with TeacherDocumentListTest and is given the two grade names
        // seeded above.
        TeacherDocumentListTest.chipsShowTheirChoice(add, "不限", "大班");
    }

    @Test
    public void anOfflineDiscussionOrReplyIsKeptWhenItsUploadFails() throws Exception {
        // The local store receives one discussion and one reply, linked by discussId d1.
        TeacherDbIoUtils db = new TeacherDbIoUtils(RuntimeEnvironment.getApplication());
        AddDiscussModel discuss = new AddDiscussModel();
        discuss.setDiscussId("d1");
        discuss.setDiscussContent("如何组织区角活动");
        db.addDiscussModel(discuss);
        AddDiscussReplyModel reply = new AddDiscussReplyModel();
        reply.setReplyId("r1");
        reply.setDiscussId("d1");
        reply.setReplyContent("分区投放材料");
        db.addDiscussReplyModel(reply);
        // Signing in against a server that is then stopped leaves the app an address where no
        // server answers, so each upload fails.
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        TeacherDiscussPresenter presenter = new TeacherDiscussPresenter(RuntimeEnvironment.getApplication());
        presenter.postFileAddDiscuss(db.getAddDiscussModel("d1"));
        presenter.postFileAddDiscussReply(db.getAddDiscussReplyModel("r1"));
        // settle is given a condition that holds if either stored record has lost its id. The
        // asserts that follow require both records to still hold their content.
        PartServer.settle(() -> db.getAddDiscussModel("d1").getDiscussId() == null || db.getAddDiscussReplyModel("r1").getReplyId() == null);
        assertEquals("如何组织区角活动", db.getAddDiscussModel("d1").getDiscussContent());
        assertEquals("分区投放材料", db.getAddDiscussReplyModel("r1").getReplyContent());
    }
}
