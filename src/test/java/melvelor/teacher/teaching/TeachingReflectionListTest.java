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
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melvelor.teacher.R;

/** Reflections (教学反思): the school's reflections; one waiting for review is scored and reviewed from its detail. */
@RunWith(RobolectricTestRunner.class)
public class TeachingReflectionListTest extends ResearchTab {

    @Test
    public void aSchoolReflectionIsReviewed() throws Exception {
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
        tapText(note, "提交");
        assertEquals("请输入审阅内容", ShadowToast.getTextOfLatestToast());
        tap(note.findViewById(R.id.rating_bar)); // the middle star: 3
        assertTrue(sees(note, "合格"));
        ((EditText) note.findViewById(R.id.edit_review_input)).setText("目标清楚");
        tapText(note, "提交");
        await(() -> read(server, "/api/TeachPlan/GetTeachNoteDetail?noteId=n1").contains("目标清楚"));
        String reviewed = read(server, "/api/TeachPlan/GetTeachNoteDetail?noteId=n1");
        assertTrue(reviewed, reviewed.contains("\"Score\":3") && reviewed.contains("\"VerifyStatus\":1")); // reviewed now
    }
}
