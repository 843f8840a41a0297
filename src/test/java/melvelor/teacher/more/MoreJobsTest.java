/*
 * Tests the More tab's children, leaderboard and help screens. Each test starts a stub server
 * through more(), which joins TEACHER with the test's own data and opens the main screen on the 更多
 * tab. It then walks screen to screen with MoreTab.tapOpen, which waits out the app's double-tap
 * guard and builds the next activity from the intent just sent. Checks read the visible text with
 * seen and sees. Edits are checked by reading the server's stored data back with read or
 * awaitStored; stop() closes the server after each test.
 */
package melvelor.teacher.more;

import static melvelor.teacher.more.MoreTab.TEACHER;
import static melvelor.teacher.more.MoreTab.tapOpen;
import static melvelor.teacher.more.MoreTab.tapText;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.more.help.HelperActivity;
import melvelor.teacher.more.help.HelperDetailActivity;
import melvelor.teacher.more.leader.LeaderboardActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The More tab's own screens besides settings: the class's children, the leaderboard and help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreJobsTest {
    /**
     * Two children in class c1 (a boy numbered 1 and a girl numbered 2), one child in c2 with no
     * number, and one main parent for st2. The c2 child must stay out of the c1 counts.
     */
    private static final String CHILDREN = "\"StudentList/Student\": [{\"StudentId\": \"st1\", \"ClassId\": \"c1\", \"StudentName\": \"小明\", \"Sex\": \"男\", \"StudentNo\": \"1\"},"
            + " {\"StudentId\": \"st2\", \"ClassId\": \"c1\", \"StudentName\": \"小红\", \"Sex\": \"女\", \"StudentNo\": \"2\"},"
            + " {\"StudentId\": \"st3\", \"ClassId\": \"c2\", \"StudentName\": \"小刚\", \"Sex\": \"男\"}],"
            + " \"StudentList/GetParentByStudent\": [{\"StudentId\": \"st2\", \"ParentName\": \"小红妈妈\", \"Phone\": \"13700000002\", \"IsMain\": 1}]";
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * data has to be JSON members without outer braces; it is wrapped together with TEACHER into
     * one object. The server field is set here so stop() closes it.
     */
    private BaseMainActivity more(String data) throws Exception {
        server = PartServer.start("{" + TEACHER + ", " + data + "}");
        return MoreTab.more();
    }

    @Test
    public void classStudentsAreCountedAndARowOpensTheChildsFamily() throws Exception {
        ClassStudentActivity list = tapOpen(more(CHILDREN), "班级学生");
        // From CHILDREN, only st1 (男) and st2 (女) are in c1, so the line reads 1 boy, 1 girl, 2 in
        // all; st3 in c2 is not counted. The spacing must match exactly.
        await(() -> sees(list, "男生1名   女生1名   共2名"));
        assertTrue(seen(list).toString(), seen(list).containsAll(List.of("幼儿信息", "小明", "小红", "修改学号")));
        StudentDetailsActivity child = tapOpen(list, "小红");
        await(() -> sees(child, "小红妈妈"));
        // The phone is shown after a full-width colon on this screen.
        assertTrue(seen(child).toString(), seen(child).containsAll(List.of("小红", "家庭成员", "出勤值日", "作品集", "编辑", "联系电话：13700000002")));
    }

    @Test
    public void aParentWithoutANameOrPhotoIsListedWithItsPhone() throws Exception {
        // The parent has only a phone, with no name or photo, and that is the case under test.
        server = PartServer.start("{\"StudentList/GetParentByStudent\": [{\"StudentId\": \"st2\", \"Phone\": \"13700000002\", \"IsMain\": 1}]}");
        // StudentInfoActivity is opened directly with the child's id and name as extras, not
        // through the list.
        android.app.Activity info = melvelor.teacher.album.Screens.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                StudentInfoActivity.class).putExtra(StudentInfoActivity.STUDENT_ID, "st2").putExtra(StudentInfoActivity.STUDENT_NAME, "小红"));
        // This screen's label uses a space and an ASCII colon, unlike the details screen's
        // full-width one.
        await(() -> sees(info, "联系电话 :13700000002"));
    }

    @Test
    public void aChildWithoutASexIsCountedListedAndOpens() throws Exception {
        // st4 has no Sex field at all.
        ClassStudentActivity list = tapOpen(more("\"StudentList/Student\": [{\"StudentId\": \"st1\", \"ClassId\": \"c1\", \"StudentName\": \"小明\", \"Sex\": \"男\"},"
                + " {\"StudentId\": \"st4\", \"ClassId\": \"c1\", \"StudentName\": \"小雨\"}]"), "班级学生");
        // A child without a sex is counted in the total but in neither sex: 1 boy, 0 girls, 2 in
        // all.
        await(() -> sees(list, "男生1名   女生0名   共2名"));
        assertTrue(seen(list).toString(), seen(list).containsAll(List.of("小明", "小雨")));
        StudentDetailsActivity child = tapOpen(list, "小雨");
        assertTrue(seen(child).toString(), seen(child).containsAll(List.of("小雨", "家庭成员")));
    }

    @Test
    public void childrenTheServerNoLongerListsLeaveTheCachedList() throws Exception {
        // The first visit loads the two c1 children, so the list has something cached before the
        // second answer.
        ClassStudentActivity first = tapOpen(more(CHILDREN), "班级学生");
        await(() -> sees(first, "共2名"));
        // The first server is stopped before more() starts the second, which answers with an empty
        // list.
        server.stop();
        ClassStudentActivity list = tapOpen(more("\"StudentList/Student\": []"), "班级学生");
        await(() -> !sees(list, "共2名")); // the server's empty answer is in
        // A child from the first answer must not survive the empty one.
        assertFalse(seen(list).toString(), sees(list, "小红"));
    }

    @Test
    public void aMonthWithoutSchoolDaysLeavesTheChildsAttendanceChartEmpty() throws Exception {
        // Every count, the rate included, is 0, and DayAttendList is empty, which is the empty
        // month.
        ClassStudentActivity list = tapOpen(more(CHILDREN + ", \"StudentAttend/GetSingleStudentAttendStatistics\": {\"AttendTotalDayCount\": 0, \"AttendDayCount\": 0,"
                + " \"SickLeaveDayCount\": 0, \"LeaveOfAbsenceDayCount\": 0, \"AbsenceDayCount\": 0, \"AttendRate\": 0, \"DayAttendList\": []}"), "班级学生");
        await(() -> sees(list, "小红"));
        StudentDetailsActivity child = tapOpen(list, "小红");
        tapText(child, "出勤值日");
        // "出勤:0天" shows the zero statistics have reached the screen before the chart is inspected.
        await(() -> sees(child, "出勤:0天"));
        com.github.mikephil.charting.charts.PieChart chart = child.getWindow().getDecorView().findViewById(R.id.chart_the_day_duty);
        assertEquals(null, chart.getData()); // no slices of 0 days out of 0: the chart's 暂无数据
    }

    @Test
    public void aChildsNameAndSexChangedInItsEditorAreSentAndListed() throws Exception {
        ClassStudentActivity list = tapOpen(more(CHILDREN), "班级学生");
        await(() -> sees(list, "小红"));
        // The first tapOpen opens the child's details; the second opens the editor from its "编辑".
        EditStudentActivity edit = tapOpen(tapOpen(list, "小红"), "编辑");
        assertTrue(seen(edit).toString(), seen(edit).containsAll(List.of("编辑信息", "姓名", "小红", "性别", "女")));
        ((android.widget.EditText) edit.findViewById(R.id.et_student_name)).setText("小红红");
        // awaitStored advances the clock 100 ms per read, for up to 200 reads, which lets the
        // delayed send fire.
        MoreTab.awaitStored(server, "/api/StudentList/GetStudentListByClass?classId=c1", "\"UpdateContent\":\"小红红\""); // sent 800 ms after the last change
        await(() -> sees(list, "小红红"));
        // Tapping the current sex opens the choice; picking "男" must then show on the editor and
        // be sent like the name.
        tapText(edit, "女");
        tap(edit, "男");
        assertTrue(sees(edit, "男"));
        MoreTab.awaitStored(server, "/api/StudentList/GetStudentListByClass?classId=c1", "\"UpdateContent\":\"男\"");
    }

    @Test
    public void aChildWithoutABirthdayGetsThePickerAtToday() throws Exception {
        ClassStudentActivity list = tapOpen(more(CHILDREN), "班级学生");
        await(() -> sees(list, "小红"));
        EditStudentActivity edit = tapOpen(tapOpen(list, "小红"), "编辑");
        // CHILDREN gives no birthday, so the field shows its "请选择" hint; MoreTab.find matches a
        // hint while the text is empty.
        tapText(edit, "请选择");
        android.widget.DatePicker picker = ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getDatePicker();
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.MONTH and DatePicker.getMonth are both zero-based, so the lists compare
        // directly; as lists, a failure shows all three fields.
        assertEquals(List.of(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)),
                List.of(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
    }

    @Test
    public void numbersChangedWithPlusAndMinusAreSaved() throws Exception {
        ClassStudentActivity list = tapOpen(more(CHILDREN), "班级学生");
        await(() -> sees(list, "小红"));
        ModifyStudentNoActivity edit = tapOpen(list, "修改学号");
        assertTrue(sees(edit, "修改学号"));
        // The recycler's child at index 1 is the second row, st2 with number 2; its + makes it 3,
        // which the stored record checks.
        tap(((androidx.recyclerview.widget.RecyclerView) edit.findViewById(R.id.id_recycler_view_student)).getChildAt(1).findViewById(R.id.tv_addition));
        // tapLater waits 850 ms first, because "保存" shares 修改学号's view id and an earlier tap would
        // count as a double tap.
        MoreTab.tapLater(edit, "保存"); // the same id as 修改学号's
        // The screen finishes once the save answer is in, so the toast and the stored data are
        // checked after that.
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/StudentList/GetStudentListByClass?classId=c1");
        // StudentNo is stored as the number 3, while CHILDREN sent it as the string "2".
        assertTrue(stored, stored.contains("\"StudentId\":\"st2\",\"ClassId\":\"c1\",\"StudentName\":\"小红\",\"Sex\":\"女\",\"StudentNo\":3"));
    }

    @Test
    public void theLeaderboardListsTheClassesByRankAndByLikes() throws Exception {
        // The server lists rank 2 (9 likes) before rank 1 (4 likes), so the server's order, rank
        // order and like order can each be told apart.
        LeaderboardActivity board = tapOpen(more("\"HomePage/Rank\": [{\"Rank\": 2, \"ClassName\": \"大二班\", \"GoodNum\": 9, \"PhotoNum\": 3, \"VideoNum\": 1},"
                + " {\"Rank\": 1, \"ClassName\": \"大一班\", \"GoodNum\": 4, \"PhotoNum\": 5, \"VideoNum\": 2}]"), "排行榜");
        await(() -> sees(board, "大二班"));
        assertTrue(seen(board).toString(), seen(board).containsAll(List.of("周榜", "月榜", "总榜", "排名", "班级", "点赞")));
        assertEquals(List.of("大二班", "大一班"), classes(board)); // the server's order until a column is picked
        tapText(board, "排名");
        // By rank, rank 1 goes first, which reverses the server's order.
        assertEquals(List.of("大一班", "大二班"), classes(board));
        tapText(board, "点赞");
        // By likes, 9 comes before 4, which puts 大二班 back on top.
        assertEquals(List.of("大二班", "大一班"), classes(board));
    }

    /** The class names the week page shows, top down. */
    private static List<String> classes(LeaderboardActivity board) {
        // retainAll keeps only the two class names, in the order they were seen on screen.
        List<String> shown = seen(board);
        shown.retainAll(List.of("大一班", "大二班"));
        return shown;
    }

    @Test
    public void helpListsTheDocsOfAPickedTypeAndADocCanBeMarkedUseful() throws Exception {
        // Two subtypes under one type, with one doc in each. The final URL check expects {base} to
        // come back as the stub server's own base URL.
        HelperActivity help = tapOpen(more("\"HelpDoc/HelpDocType\": [{\"Id\": \"ty1\", \"TypeName\": \"入门\", \"SubTypeList\": [{\"Id\": \"s1\", \"TypeName\": \"登录\"},"
                + " {\"Id\": \"s2\", \"TypeName\": \"相册\"}]}],"
                + " \"HelpDoc/HelpDoc\": [{\"Id\": \"d1\", \"DocId\": \"d1\", \"SecondTypeId\": \"s1\", \"DocName\": \"如何登录\", \"ViewNum\": 3, \"LinkUrl\": \"{base}/doc/d1.html\"},"
                + " {\"Id\": \"d2\", \"DocId\": \"d2\", \"SecondTypeId\": \"s2\", \"DocName\": \"上传照片\", \"ViewNum\": 5, \"LinkUrl\": \"{base}/doc/d2.html\"}],"
                + " \"HelpDoc/AddHelpDocYes\": \"1\""), "帮助");
        await(() -> sees(help, "如何登录") && sees(help, "上传照片"));
        tap(help.findViewById(R.id.img_drawer));
        MoreTab.drawn(help, 1000); // the drawer slides open as the window is drawn
        await(() -> sees(help, "入门"));
        tapText(help, "入门");
        // Picking subtype s2 should leave only the doc whose SecondTypeId is s2.
        tapText(help, "相册");
        MoreTab.drawn(help, 1000); // and closes
        await(() -> !sees(help, "如何登录") && sees(help, "上传照片")); // the emptied list refilled with the type's docs
        assertTrue(sees(help, "上传照片"));
        HelperDetailActivity doc = tapOpen(help, "上传照片");
        // The doc screen has to load the doc's LinkUrl in its web view; the shadow records the
        // last URL loaded.
        await(() -> (server.baseUrl() + "/doc/d2.html").equals(shadowOf((WebView) doc.findViewById(R.id.web_view)).getLastLoadedUrl()));
        tapText(doc, "有用");
        // After "有用" is tapped and the AddHelpDocYes answer comes back, the help label turns
        // selected.
        await(() -> doc.findViewById(R.id.tv_help).isSelected());
    }

    @Test
    public void helpFindsTheDocsWhoseNameHoldsTheSearchedWords() throws Exception {
        // No type list this time, since the search works on the doc names alone.
        HelperActivity help = tapOpen(more("\"HelpDoc/HelpDoc\": [{\"Id\": \"d1\", \"DocId\": \"d1\", \"DocName\": \"如何登录\", \"ViewNum\": 3, \"LinkUrl\": \"{base}/doc/d1.html\"},"
                + " {\"Id\": \"d2\", \"DocId\": \"d2\", \"DocName\": \"上传照片\", \"ViewNum\": 5, \"LinkUrl\": \"{base}/doc/d2.html\"}]"), "帮助");
        await(() -> sees(help, "如何登录"));
        tap(help.findViewById(R.id.img_search));
        // The search box is read from the view PartServer.top returns, not from the help screen's
        // own window.
        android.view.View search = PartServer.top(help);
        ((android.widget.EditText) search.findViewById(R.id.edit_search)).setText("照片");
        // "照片" appears only in the second doc's name, so the search keeps that one and drops the
        // first.
        await(() -> seen(search).contains("上传照片"));
        assertFalse(seen(search).contains("如何登录"));
        // The result is tapped through help, and the screen it starts is built by MoreTab.opened
        // from help's intent.
        tap(help, "上传照片");
        HelperDetailActivity doc = MoreTab.opened(help);
        await(() -> (server.baseUrl() + "/doc/d2.html").equals(shadowOf((WebView) doc.findViewById(R.id.web_view)).getLastLoadedUrl()));
    }
}
