package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.home.exam.ExamDayInfoActivity;
import stubserver.BackEnd;

/** The daily quiz (更多 → 每日一测): today's result heads the list, the teachers' shared results follow. */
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
        Activity a = Robolectric.buildActivity(ExamDayInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamDayInfoActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("已坚持12天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_insist_Days)).getText().toString());
        assertEquals("继续加油", ((TextView) list.getChildAt(0).findViewById(R.id.tv_day_exam_prompt)).getText().toString());
    }
}
