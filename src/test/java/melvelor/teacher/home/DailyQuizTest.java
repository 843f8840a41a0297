package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import melvelor.teacher.home.exam.ExamDayInfoActivity;
import melvelor.teacher.home.exam.WrongQuestionsActivity;
import stubserver.BackEnd;

/** The daily quiz (更多 → 每日一测): today's score and days kept, then the teachers' shared results; 错题 opens the wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void todaysResultAndTheSharedOnesShow() throws Exception {
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": {\"DayStatus\": 1, \"Score\": 90, \"CompleteNum\": \"9\","
                + " \"TotalQuestionNum\": \"10\", \"InsistDays\": 12, \"ScoreWord\": \"继续加油\"},"
                + " \"Exam/ExamShare\": [{\"ShareId\": \"s1\", \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\", \"Content\": \"今天满分\","
                + " \"AddDate\": \"2026-12-15 08:00:00\"}]}");
        Activity a = Robolectric.buildActivity(ExamDayInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get(); // as the 更多 tab sends it
        await(() -> sees(a, "今天满分") && sees(a, "90"));
        assertTrue(seen(a).toString(), seen(a).containsAll(List.of("每日一测", "今天", "90", "继续加油", "已坚持12天", "王老师")));
        tap(a, "错题");
        assertEquals(WrongQuestionsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
