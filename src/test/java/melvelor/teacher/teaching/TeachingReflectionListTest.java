/*
 * Exercises the reflection list and its detail against a seeded server whose TeachNote rows carry
 * a school id. The tests cover reviewing with a score, writing a note from a planned activity, a
 * double confirm, deleting, and retrying a page load that failed. Most tests open the list through
 * the research tab; the rest start an activity directly on a freshly started server assigned to
 * the inherited server field. Results are checked by reading the server's stored data back through
 * its API paths, so each test proves what was persisted and not only what the screen shows.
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
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.presenter.TeachingReflectionPresenter;
import melvelor.teacher.teaching.teaching_reflection.AddTeachingReflectionActivity;
import melvelor.teacher.teaching.teaching_reflection.TeachingReflectionDetailActivity;
import stubserver.BackEnd;

/** Reflections (教学反思): the school's reflections; one waiting for review is scored and reviewed from its detail;
 * one written on a planned activity is listed with that activity, its class and author, and opens with its text. */
@RunWith(RobolectricTestRunner.class)
public class TeachingReflectionListTest extends ResearchTab {

    @Test
    public void aSchoolReflectionIsReviewed() throws Exception {
        // Three notes span two schools. n3 belongs to s2 and must not be listed, so the list is
        // limited to school s1. Only n1 has CanVerify 1 with VerifyStatus 0, which makes it the
        // note that gets a review form.
        Activity list = open(researchTab("{\"TeachPlan/TeachNote\": ["
                + "{\"NoteId\": \"n1\", \"SchoolId\": \"s1\", \"ActivityName\": \"认识春天\", \"TeacherName\": \"王老师\", \"Note\": \"孩子们很投入\", \"VerifyStatus\": 0, \"CanVerify\": 1},"
                + "{\"NoteId\": \"n2\", \"SchoolId\": \"s1\", \"ActivityName\": \"小小建筑师\", \"TeacherName\": \"李老师\", \"VerifyStatus\": 1, \"Score\": 4},"
                + "{\"NoteId\": \"n3\", \"SchoolId\": \"s2\", \"ActivityName\": \"别园反思\", \"TeacherName\": \"赵老师\"}]}"), "教学反思");
        awaitSees(list, "小小建筑师");
        List<String> shown = seen(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("认识春天", "王老师", "李老师")));
        assertFalse(shown.contains("别园反思"));

        Activity note = open(list, "认识春天");
        awaitSees(note, "孩子们很投入");
        assertTrue(seen(note).containsAll(List.of("反思详情", "审阅", "请输入审阅内容", "提交")));
        // Submitting with no text and no score must be refused with the input prompt as a toast,
        // before anything is posted.
        tapText(note, "提交");
        assertEquals("请输入审阅内容", ShadowToast.getTextOfLatestToast());
        tap(note.findViewById(R.id.rating_bar)); // the middle star: 3
        // The score's label appears as soon as the bar is tapped, before anything is submitted.
        assertTrue(sees(note, "合格"));
        ((EditText) note.findViewById(R.id.edit_review_input)).setText("目标清楚");
        tapText(note, "提交");
        // The test waits until the stored detail holds the review text, then reads it again to
        // check that the score and the verified status were saved by the same submit.
        await(() -> read(server, "/api/TeachPlan/GetTeachNoteDetail?noteId=n1").contains("目标清楚"));
        String reviewed = read(server, "/api/TeachPlan/GetTeachNoteDetail?noteId=n1");
        assertTrue(reviewed, reviewed.contains("\"Score\":3") && reviewed.contains("\"VerifyStatus\":1")); // reviewed now
    }

    @Test
    public void aReflectionWrittenOnAPlannedActivityIsListedWithItsActivityAndClass() throws Exception {
        // The login seed fixes the teacher and class that the new note must be listed under. The
        // shared week fixture is given an ActivityDate on a2 by string replacement, and the
        // Activity seed names that activity.
        BaseMainActivity main = researchTab("{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\", \"ClassId\": \"c1\", \"ClassName\": \"大一班\"}],"
                + TeacherPlanWeekTest.WEEK.replace("\"a2\",", "\"a2\", \"ActivityDate\": \"2026-12-15\",") + ", \"TeachPlan/Activity\": [{\"WeekActivityId\": \"a2\", \"ActivityName\": \"堆雪人\", \"ActivityTypeName\": \"集体教学\"}],"
                + " \"TeachPlan/TeachNote\": [{\"NoteId\": \"n2\", \"SchoolId\": \"s1\", \"ActivityName\": \"小小建筑师\", \"TeacherName\": \"李老师\", \"ClassName\": \"大二班\","
                + " \"AddDate\": \"2026-12-01 09:00:00\", \"VerifyStatus\": 1, \"Score\": 4}]}");
        Activity plan = open(main, "教学计划");
        awaitSees(plan, "堆雪人");
        tapText(plan, "堆雪人");
        Activity activity = open(plan, "查看详情");
        awaitSees(activity, "新增教学反思");
        Activity write = open(activity, "新增教学反思");
        ((EditText) write.findViewById(R.id.edit_input_reflection)).setText("孩子们合作很好");
        tapText(write, "确定");
        await(write::isFinishing);

        // The list is opened on a new research tab built from the same server, so it shows the
        // note the form stored next to the seeded one.
        Activity list = open(researchTabOf(server), "教学反思");
        awaitSees(list, "堆雪人");
        List<String> shown = seen(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("小小建筑师", "王丽")) && shown.stream().anyMatch(t -> t.startsWith("大一班 "))); // its class, then its time
        Activity note = open(list, "堆雪人");
        awaitSees(note, "孩子们合作很好");
    }

    @Test
    public void aReflectionConfirmedTwiceIsWrittenOnce() throws Exception {
        // An empty TeachNote table means that any note found afterwards was written by this test.
        server = PartServer.start("{\"TeachPlan/TeachNote\": []}");
        Activity write = start(AddTeachingReflectionActivity.class, new Intent().putExtra(AddTeachingReflectionActivity.WEEK_ACTIVITY_ID, "a2"));
        ((EditText) write.findViewById(R.id.edit_input_reflection)).setText("孩子们合作很好");
        // re_edit is the confirm button from the upload library's layout. Tapping it twice before
        // any reply checks that only one note is posted.
        tap(write.findViewById(com.ejhttpupload.R.id.re_edit));
        tap(write.findViewById(com.ejhttpupload.R.id.re_edit)); // again before the server answers
        await(write::isFinishing); // answered; the second went out with the first
        String notes = read(server, "/api/TeachPlan/GetTeachNoteList?schoolId=s1&teacherId=t1&pageIndex=1&onePageNum=20");
        // Counts occurrences of the activity id by splitting on it with limit -1, which keeps
        // trailing empty pieces. For example, one match gives two pieces, so length minus one is
        // 1; a duplicate post would give 2.
        assertEquals(notes, 1, notes.split("\"ActivityId\":\"a2\"", -1).length - 1);
    }

    @Test
    public void aDeletedReflectionIsGone() throws Exception {
        server = PartServer.start("{\"TeachPlan/TeachNote\": [{\"NoteId\": \"n1\", \"SchoolId\": \"s1\", \"ActivityName\": \"认识春天\", \"Note\": \"孩子们很投入\"}]}");
        TeachingReflectionDetailActivity note = start(TeachingReflectionDetailActivity.class, new Intent().putExtra(TeachingReflectionDetailActivity.NOTE_ID, "n1"));
        // The delete model is built by hand and passed straight to a presenter bound to the detail
        // activity. This checks the request the presenter sends, without going through any button.
        DelModel del = new DelModel();
        del.setObjectId("n1");
        del.setDelById("t1");
        new TeachingReflectionPresenter(note, note).postDelTeachNote(del);
        String list = "/api/TeachPlan/GetTeachNoteList?schoolId=s1&teacherId=t1&pageIndex=1&onePageNum=20";
        // The list is read again after settling, so the final assertion checks the server's state
        // directly.
        PartServer.settle(() -> !read(server, list).contains("认识春天"));
        assertFalse(read(server, list).contains("认识春天"));
    }

    @Test
    public void aLoadMoreThatFailedShowsItsReflectionsOnTheNextTry() throws Exception {
        // Builds 25 notes, n1 to n25. That is five more than the 20 per page that the list query
        // asks for, so a second page of 5 exists.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 25; i++) rows.append(i > 1 ? "," : "").append("{\"NoteId\": \"n").append(i).append("\", \"SchoolId\": \"s1\", \"ActivityName\": \"活动").append(i).append("\"}");
        String data = "{\"TeachPlan/TeachNote\": [" + rows + "]}";
        Activity list = open(researchTab(data), "教学反思");
        awaitSees(list, "活动1");
        RecyclerView shown = list.findViewById(R.id.x_recycler_view_teaching_reflection);
        // The adapter is read from its private field by reflection, because its item count shows
        // how many rows were loaded even when they are off screen.
        RecyclerView.Adapter<?> notes = ReflectionHelpers.getField(list, "reflectionListAdapter");
        // Only the first page of 20 is loaded at this point.
        assertEquals(20, notes.getItemCount());

        server.stop(); // no network
        // Swipes at most ten times and stops once the list cannot scroll further down, so the loop
        // ends even if the end is never reached.
        for (int i = 0; i < 10 && shown.canScrollVertically(1); i++) PartServer.swipe(shown, -1500); // to the end: page 2 is asked for and fails
        // The condition is never true, so settle runs its full course. This gives the failed
        // page-2 request time to finish before the server returns.
        PartServer.settle(() -> false);
        // The restarted server gets the same seed, so it holds all 25 notes again.
        server = BackEnd.start(data); // the network is back
        PartServer.swipe(shown, -1500); // at the end again: the next page is asked for
        // 25 means the retried page 2 added its 5 rows to the first 20, with none dropped or
        // doubled.
        await(() -> notes.getItemCount() == 25);
        PartServer.swipe(shown, -1500);
        assertTrue(seen(list).toString(), sees(list, "活动25"));
    }
}
