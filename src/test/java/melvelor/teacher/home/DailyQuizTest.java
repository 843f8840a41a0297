/*
 * Covers the daily quiz screens. The day screen shows today's result and the shared results; the
 * tests also cover likes, pull to refresh, deletion combined with loading more, the likes list,
 * answering and grading today's paper, the record list, and a submission the server refuses. Each
 * test starts a BackEnd through CourseResourcesTest.signIn with only the calls it needs. It opens
 * the screen directly or through Screens, whose next() gives the activity the previous screen
 * started. Where the test proves that something does not happen twice, PartServer.settle is given
 * the condition that would show the duplicate, and the exact count is asserted after it.
 */
package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.home.exam.ExamDayInfoActivity;
import melvelor.teacher.home.exam.RecordExamActivity;
import melvelor.teacher.home.exam.WrongQuestionsActivity;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.observation.PartServer;
import de.greenrobot.event.EventBus;
import growing.swipetoloadlibrary.SwipeToLoadLayout;
import stubserver.BackEnd;

/**
 * The daily quiz (更多 → 每日一测): today's score and days kept, then the teachers' shared results; 错题 opens the wrong
 * answers; today's paper answered is graded, and 坚持天数 lists it with its score.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void todaysResultAndTheSharedOnesShow() throws Exception {
        // CompleteNum and TotalQuestionNum come as strings here. Score 90 and InsistDays 12 are
        // checked below as "90" and 已坚持12天.
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": {\"DayStatus\": 1, \"Score\": 90, \"CompleteNum\": \"9\","
                + " \"TotalQuestionNum\": \"10\", \"InsistDays\": 12, \"ScoreWord\": \"继续加油\"},"
                + " \"Exam/ExamShare\": [{\"ShareId\": \"s1\", \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\", \"Content\": \"今天满分\","
                + " \"AddDate\": \"2026-12-15 08:00:00\"}]}");
        Activity a = Robolectric.buildActivity(ExamDayInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get(); // as the 更多 tab sends it
        await(() -> sees(a, "今天满分") && sees(a, "90"));
        // The shared result's teacher name shows alongside its content.
        assertTrue(seen(a).toString(), seen(a).containsAll(List.of("每日一测", "今天", "90", "继续加油", "已坚持12天", "王老师")));
        tap(a, "错题");
        assertEquals(WrongQuestionsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoSharedResultsLikedOneAfterTheOtherAreEachLikedOnce() throws Exception {
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": {\"DayStatus\": 1, \"Score\": 90, \"InsistDays\": 12},"
                + " \"Exam/ExamShare\": [{\"ShareId\": \"s1\", \"TeacherName\": \"李老师\", \"Content\": \"今天满分\","
                + " \"AddDate\": \"2026-12-15 08:00:00\"}, {\"ShareId\": \"s2\", \"TeacherName\": \"张老师\","
                + " \"Content\": \"错了一题\", \"AddDate\": \"2026-12-15 07:00:00\"}]}");
        Activity a = Robolectric.buildActivity(ExamDayInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        await(() -> sees(a, "今天满分") && sees(a, "错了一题"));
        // Collects each row's like button, skipping rows without one, so exactly one per shared
        // result remains.
        List<View> likes = new ArrayList<>();
        ViewGroup rows = a.findViewById(R.id.swipe_target);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View like = rows.getChildAt(i).findViewById(R.id.rt_good_ui);
            if (like != null) likes.add(like);
        }
        assertEquals(2, likes.size());
        // The second click comes before any reply, so each reply must update its own row and not
        // the row of the last click.
        likes.get(0).performClick(); // both tapped before the first reply comes
        likes.get(1).performClick();
        // The like line joins the teacher name set by signIn with the count, so two such lines
        // mean each shared result got exactly one like.
        PartServer.settle(() -> Collections.frequency(seen(a), "王老师老师1人觉得赞") == 2);
        assertEquals(seen(a).toString(), 2, Collections.frequency(seen(a), "王老师老师1人觉得赞"));
    }

    @Test
    public void aPullWithoutTodaysResultListsEachSharedResultOnce() throws Exception {
        // DayInfoModel answers null, so the screen has no result for today and just the one shared
        // result.
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": null, \"Exam/ExamShare\": [{\"ShareId\": \"s1\", \"TeacherName\": \"李老师\","
                + " \"Content\": \"今天满分\", \"AddDate\": \"2026-12-15 08:00:00\"}]}");
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        await(() -> sees(a, "今天满分"));
        PartServer.swipe(a.findViewById(R.id.swipe_target), 600); // pulled down: the shares come again from the server
        // Settled on the duplicate condition; afterwards exactly one copy must remain.
        PartServer.settle(() -> Collections.frequency(seen(a), "今天满分") > 1);
        assertEquals(seen(a).toString(), 1, Collections.frequency(seen(a), "今天满分"));
    }

    @Test
    public void aDeletedSharedResultStaysGoneWhenMoreAreLoaded() throws Exception {
        StringBuilder shares = new StringBuilder();
        // 21 shares, s01 to s21, with content 第N条 and hours 23 − N, from 22 down to 02, so id
        // order is also newest-first order.
        for (int i = 1; i <= 21; i++) // a page and one more
            shares.append(i == 1 ? "" : ", ").append(String.format("{\"ShareId\": \"s%02d\", \"TeacherName\": \"李老师\", \"Content\": \"第%d条\","
                    + " \"IsManage\": 1, \"AddDate\": \"2026-12-15 %02d:00:00\"}", i, i, 23 - i));
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": {\"DayStatus\": 1, \"Score\": 90}, \"Exam/ExamShare\": [" + shares + "]}");
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        await(() -> sees(a, "第1条"));
        RecyclerView rows = a.findViewById(R.id.swipe_target);
        assertEquals(21, rows.getAdapter().getItemCount()); // today's result and the first page
        // Child 1 is the first share below today's result, s01, which its menu then deletes.
        PartServer.tap(rows.getChildAt(1).findViewById(R.id.day_exam_more));
        tap(a, "删除");
        tap(a, "确定");
        await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        DynamicChangeModel deleted = new DynamicChangeModel(); // as a share's comment screen reports one deleted there
        // The event names s03, a share still on the screen, so two shares are now gone.
        deleted.setType(3);
        deleted.setObjectId("s03");
        EventBus.getDefault().post(deleted);
        // Lets the posted event be handled before the list loads more.
        frame(100);
        ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true); // the end of the list reached
        PartServer.settle(() -> rows.getAdapter().getItemCount() > 19);
        // 21 rows, less s01 and s03, is 19; adding s21 gives 20, and any more would mean a deleted
        // share came back.
        assertEquals(20, rows.getAdapter().getItemCount()); // the last one come, the deleted ones not back
    }

    @Test
    public void aLikeFromThisDayLastYearShowsItsDate() throws Exception {
        // Computed from today, so the like always falls exactly one year back, whatever day the
        // test runs.
        LocalDate lastYear = LocalDate.now().minusYears(1);
        server = CourseResourcesTest.signIn("{\"Good/Good\": [{\"Id\": \"g1\", \"ObjectId\": \"s1\", \"SenderName\": \"李老师\","
                + " \"AddDate\": \"" + lastYear + "T08:00:00\"}]}");
        Activity likes = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PostGoodListActivity.class)
                .putExtra("PraiseCount", 1).putExtra("objectId", "s1")); // as a shared result's likes open it
        await(() -> sees(likes, "李老师"));
        // The row must show that date as MM-dd.
        assertTrue(seen(likes).toString(), sees(likes, lastYear.format(DateTimeFormatter.ofPattern("MM-dd"))));
    }

    @Test
    public void aResultNobodyLikedSaysSo() throws Exception {
        // An empty like list, with PraiseCount 0 in the Intent, must bring the empty-state text.
        server = CourseResourcesTest.signIn("{\"Good/Good\": []}");
        Activity likes = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PostGoodListActivity.class)
                .putExtra("PraiseCount", 0).putExtra("objectId", "s1"));
        await(() -> sees(likes, "暂没有点赞列表信息"));
    }

    @Test
    public void todaysPaperIsGradedAndListedAmongTheTakenOnes() throws Exception {
        // Today's paper tp1 is not yet done; its two questions have right answers a2 and b1.
        server = CourseResourcesTest.signIn("{\"Exam/DayInfoModel\": {\"DayStatus\": 0, \"TeacherPaperId\": \"tp1\", \"CompleteNum\": \"0\","
                + " \"TotalQuestionNum\": \"2\", \"InsistDays\": 3},"
                + " \"Exam/TeacherPaper\": [{\"TeacherPaperId\": \"tp1\", \"PaperTitle\": \"冬日小测\", \"PaperName\": \"冬日小测\","
                + " \"PaperDate\": \"2026-12-16 00:00:00\", \"QuestionNum\": 2, \"IsComplete\": 0, \"QuestionList\": ["
                + "  {\"Id\": \"q1\", \"OrderNum\": 1, \"QuestionTitle\": \"一周有几天\", \"RightAnswer\": \"a2\", \"AnswerList\": ["
                + "   {\"AnswerId\": \"a1\", \"OrderTitle\": \"A\", \"Content\": \"五天\"}, {\"AnswerId\": \"a2\", \"OrderTitle\": \"B\", \"Content\": \"七天\"}]},"
                + "  {\"Id\": \"q2\", \"OrderNum\": 2, \"QuestionTitle\": \"一年有几季\", \"RightAnswer\": \"b1\", \"AnswerList\": ["
                + "   {\"AnswerId\": \"b1\", \"OrderTitle\": \"A\", \"Content\": \"四季\"}, {\"AnswerId\": \"b2\", \"OrderTitle\": \"B\", \"Content\": \"三季\"}]}]}]}");
        Activity day = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        await(() -> sees(day, "已坚持3天"));
        // Tapped by id, because the score area is tapped as a view.
        Screens.tap(day, R.id.ll_score_status); // today's paper, not yet answered
        Activity exam = Screens.next();
        await(() -> sees(exam, "七天"));
        tap(exam, "七天"); // right
        await(() -> sees(exam, "三季"));
        tap(exam, "三季"); // wrong
        // The submit choice is looked for on whichever window is on top of the exam screen.
        await(() -> seen(PartServer.top(exam)).contains("立即交卷"));
        tap(exam, "立即交卷");
        // Each try advances 100 ms of frames, so delayed steps after submitting can run until the
        // exam screen finishes.
        await(() -> {
            frame(100);
            return exam.isFinishing();
        });
        Screens.close(exam);
        Activity result = Screens.next();
        // 2.1 s of frames pass before the score is read. With one of two answers right, the score
        // is 50.
        frame(2100);
        assertTrue(seen(result).toString(), sees(result, "50"));
        Screens.close(result);
        Screens.tap(day, R.id.ll_insist_Days); // 坚持天数: the papers taken
        Activity record = Screens.next();
        await(() -> sees(record, "50分"));
        // 共2题 comes from the paper's two questions.
        assertTrue(seen(record).toString(), seen(record).containsAll(List.of("冬日小测", "共2题  用时1min")));
    }

    @Test
    public void aPulledDownRecordListShowsThePapersTheServerHasNow() throws Exception {
        // Kept as a string so the second server can answer with this paper alone.
        String paper = "{\"TeacherPaperId\": \"tp1\", \"PaperTitle\": \"冬日小测\", \"PaperDate\": \"2026-12-15 00:00:00\", \"QuestionNum\": 2, \"IsComplete\": 0}";
        server = CourseResourcesTest.signIn("{\"Exam/TeacherPaper\": [" + paper + ", {\"TeacherPaperId\": \"tp2\", \"PaperTitle\": \"春日小测\","
                + " \"PaperDate\": \"2026-12-16 00:00:00\", \"QuestionNum\": 3, \"IsComplete\": 0}]}");
        Activity record = Screens.open(new Intent(RuntimeEnvironment.getApplication(), RecordExamActivity.class));
        await(() -> sees(record, "冬日小测") && sees(record, "春日小测"));
        server.stop();
        // The first server stopped and a new one holds tp1 only, so a refresh must drop 春日小测.
        server = CourseResourcesTest.signIn("{\"Exam/TeacherPaper\": [" + paper + "]}"); // 春日小测 withdrawn
        View list = record.findViewById(R.id.exam_exam_evaluation_xrecycler);
        // pulled down: the list comes again (as the pull does; the stand-in list counts its empty header rows as rows above)
        ReflectionHelpers.<XRecyclerView.LoadingListener>getField(list, "loadingListener").onRefresh();
        // Waits until the withdrawn paper is gone; the paper that stays must still show.
        await(() -> !sees(record, "春日小测"));
        assertTrue(seen(record).toString(), sees(record, "冬日小测"));
    }

    @Test
    public void aPaperTheServerDoesNotTakeCanBeHandedInAgain() throws Exception {
        // SubmitPaper answers with IsSuccess 0, so handing in must fail with 提交失败.
        server = CourseResourcesTest.signIn("{\"Exam/SubmitPaper\": {\"IsSuccess\": 0}, \"Exam/DayInfoModel\": {\"DayStatus\": 0, \"TeacherPaperId\": \"tp1\"},"
                + " \"Exam/Paper\": [{\"TeacherPaperId\": \"tp1\", \"PaperTitle\": \"冬日小测\", \"QuestionNum\": 1, \"QuestionList\": ["
                + "  {\"Id\": \"q1\", \"OrderNum\": 1, \"QuestionTitle\": \"一周有几天\", \"RightAnswer\": \"a2\", \"AnswerList\": ["
                + "   {\"AnswerId\": \"a1\", \"OrderTitle\": \"A\", \"Content\": \"五天\"}, {\"AnswerId\": \"a2\", \"OrderTitle\": \"B\", \"Content\": \"七天\"}]}]}]}");
        Activity day = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ExamDayInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // There is no text to wait on, so the wait is for the score area to exist and be shown.
        await(() -> day.findViewById(R.id.ll_score_status) != null && day.findViewById(R.id.ll_score_status).isShown());
        Screens.tap(day, R.id.ll_score_status);
        Activity exam = Screens.next();
        await(() -> sees(exam, "七天"));
        tap(exam, "七天");
        await(() -> seen(PartServer.top(exam)).contains("立即交卷"));
        tap(exam, "立即交卷");
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, exam.findViewById(R.id.rt_submiting).getVisibility()); // not left covering the paper
        // The exam screen stays open, so the same answers can be handed in again.
        assertFalse(exam.isFinishing());
    }
}
