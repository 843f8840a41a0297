package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.has;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;
import com.eldevio.common.widget.txt.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.alert.AlertListActivity;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.NewLoginNoticeDialog;
import melvelor.teacher.home.exam.ExamActivity;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.ui.AddGroupingActivity;
import melvelor.teacher.home.ui.SelectClassActivity;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.notice.AddNoticeDynamicActivity;
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeListActivity;
import stubserver.BackEnd;

/** The home tab as the main screen shows it: the class, the module grid (the teacher's modules, badged by open tasks),
 * the reminders, the "+" menu, the to-do list, switching the class, the 概览 page's counts, and a class post's 编辑. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    /** The teacher's class 大一班 (and a grade group), today's attendance in the overview: dated when a test starts, as a run may cross midnight. */
    public static String classes() {
        return "\"HomePage/GetFilterModel\": {\"FilterList\": [{\"SelectId\": \"gr1\", \"SelectType\": 3, \"DisplayName\": \"大班年级\"}],"
            + " \"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1, \"DisplayName\": \"大一班\", \"IsSelected\": 1, \"GradeLevel\": 3}]},"
            + "\"HomePage/GetOverviewData\": {\"ClassOverviewData\": [{\"ClassName\": \"大一班\", \"TeacherName\": \"王琳\", \"Info\": \"幼儿3人\"}],"
            + " \"AttendOverviewData\": [{\"AttendDate\": \"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00\","
            + " \"StudentCount\": 30, \"AttendCount\": 27, \"LeaveOfAbsenceCount\": 2, \"SickleaveCount\": 1}],"
            + " \"GradeList\": [{\"Id\": \"g3\", \"DisplayName\": \"大班\", \"Tag\": \"3\"}],"
            + " \"CookbookOverviewData\": [{\"GradeId\": \"g3\", \"TypeName\": \"早餐\", \"Foods\": \"小米粥\"}]}";
    }

    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The main screen of t1 with these modules ({@code [{"Module": 1, ...}]}), once its home tab shows the class. */
    public static Activity mainScreen(String modules) throws Exception {
        Field proxy = SQLiteDataProxy.class.getDeclaredField("mProxy"); // the chosen class is kept in the app's database,
        proxy.setAccessible(true); // whose proxy outlives a test: a new one over this test's
        proxy.set(null, null);
        GlobalVariable.getGlobalVariable().setModuleListJson(modules);
        Activity main = Robolectric.buildActivity(BaseMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseMainActivity.class)).setup().get();
        await(() -> sees(main, "大一班"));
        return main;
    }

    private Activity home(String data) throws Exception {
        server = CourseResourcesTest.signIn("{" + classes() + data + "}");
        return mainScreen("[{\"Module\": 17, \"IsManage\": 1}, {\"Module\": 1, \"IsAdd\": 1}, {\"Module\": 2}, {\"Module\": 5}]");
    }

    /** The class whose activity {@code main} started last. */
    private static String started(Activity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theModuleGridShowsTheTeachersModulesAndOpensThem() throws Exception {
        Activity main = home(",\"HomePage/IndexTask\": [{\"TaskType\": 6, \"TeacherId\": \"t1\"}, {\"TaskType\": 6, \"TeacherId\": \"t1\"},"
                + " {\"TaskType\": 6, \"TeacherId\": \"t2\"}]");
        List<String> shown = seen(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("通知动态", "幼儿出勤", "班级相册", "教师考勤")));
        assertFalse(shown.contains("家庭小任务"));
        await(() -> "2".equals(badgeOf(main, "幼儿出勤"))); // the teacher's two open leaves
        tap(main, "幼儿出勤");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckDutyMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("NEWS_COUNT", 0)); // which badges its leave tab
    }

    @Test
    public void theRemindersBadgeCountsTheUnreadAndListsThem() throws Exception {
        Activity main = home(",\"HomePage/AlertNumV2\": 5, \"HomePage/GetAlertListV2\": [{\"AlertId\": \"n1\", \"SenderName\": \"李园长\","
                + " \"AlertContent\": \"明天开家长会\", \"AlertType\": 5, \"AlertDate\": \"2026-12-15 08:00\"}]");
        BadgeView reminders = main.findViewById(R.id.badge_news_view);
        await(() -> "5".equals(reminders.getBadgeText()));
        tap(reminders);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AlertListActivity.class, open).setup().get();
        await(() -> sees(list, "明天开家长会"));
        assertTrue(seen(list).toString(), seen(list).containsAll(List.of("返回", "我的通知", "李园长", "2026-12-15 08:00")));
        tap(list, "明天开家长会");
        assertEquals("n1", shadowOf(list).getNextStartedActivity().getStringExtra("NOTICE_ID"));
    }

    @Test
    public void thePlusMenuOffersWhatTheTeacherMayAdd() throws Exception {
        Activity main = home("");
        View plus = main.findViewById(R.id.ll_home_add);
        await(() -> plus.isShown());
        tap(plus);
        assertTrue(seen(top(main)).contains("发通知"));
        tap(main, "发通知");
        assertEquals(AddNoticeDynamicActivity.class.getName(), started(main));
    }

    @Test
    public void aToDoIsDoneFromItsRow() throws Exception {
        Activity main = home(",\"HomePage/IndexTask\": [{\"TaskType\": 3, \"TaskId\": \"n1\", \"TaskName\": \"新学期开学通知\", \"ButtonName\": \"去确认\", \"TeacherId\": \"t1\"},"
                + " {\"TaskType\": 6, \"TaskId\": \"l1\", \"TaskName\": \"赵小雨的请假\", \"ButtonName\": \"去确认\", \"TeacherId\": \"t1\"}]");
        await(() -> sees(main, "待办事项 (2)"));
        melvelor.teacher.observation.PartServer.settle(() -> false); // the list is asked for twice (start, chosen class): the later reply, too, is in
        tap(main, "去确认"); // the notice's row
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeDynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1", open.getStringExtra("NOTICE_ID"));
        await(() -> sees(main, "待办事项 (1)"));
        assertFalse(sees(main, "新学期开学通知"));
    }

    @Test
    public void anExamFirstAmongTheToDosIsOfferedOnce() throws Exception {
        Activity main = home(",\"HomePage/IndexTask\": [{\"TaskType\": 2, \"TaskId\": \"p1\", \"TaskName\": \"冬日小测\", \"ButtonName\": \"去考试\", \"TeacherId\": \"t1\"}]");
        await(() -> sees(main, "待办事项 (1)"));
        melvelor.teacher.observation.PartServer.settle(() -> false); // the list is asked for twice (start, chosen class): the later reply, too, is in
        List<Dialog> exams = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NewLoginNoticeDialog) exams.add(d);
        assertEquals(1, exams.size());
        tap(shownText(exams.get(0).getWindow().getDecorView(), "开始考试"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p1", open.getStringExtra("paper_id"));
    }

    @Test
    public void theClassSwitcherChangesWhatTheTabShows() throws Exception {
        Activity main = home("");
        tap(main, "大一班");
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectClassActivity.class.getName(), choose.intent.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(SelectClassActivity.class, choose.intent).setup().get();
        await(() -> sees(select, "大班年级"));
        View row = shownText(select.getWindow().getDecorView(), "大班年级");
        while (row.findViewById(R.id.re_sel_box) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.re_sel_box));
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> sees(main, "大班年级"));
    }

    @Test
    public void theOverviewCountsTodaysAttendanceAndOpensIt() throws Exception {
        Activity main = home("");
        await(() -> sees(main, "概览"));
        swipe(main.findViewById(R.id.view_pager), -600); // the head of the tab scrolls away
        await(() -> sees(main, "27"));
        List<String> shown = seen(main);
        int all = shown.indexOf("总人数");
        assertEquals(shown.toString(), List.of("30", "总人数", "27", "出勤人数", "2", "事假人数", "1", "病假人数"), shown.subList(all - 1, all + 7));
        tap(main, "今日出勤");
        assertEquals(CheckDutyMainActivity.class.getName(), started(main));
    }

    @Test
    public void theOverviewListsTheOneClassAlbum() throws Exception {
        server = CourseResourcesTest.signIn("{" + classes().replace("\"CookbookOverviewData\"",
                "\"ClassAlbumOverviewData\": [{\"ClassName\": \"大一班\", \"PhotoCount\": 12, \"HotValue\": 5}], \"CookbookOverviewData\"") + "}");
        Activity main = mainScreen("[{\"Module\": 17, \"IsManage\": 1}, {\"Module\": 1, \"IsAdd\": 1}]");
        await(() -> sees(main, "概览"));
        await(() -> has(main.findViewById(R.id.recycler_class_album_view), "大一班")); // listed under 班级相册
    }

    @Test
    public void theFirstStartGuideLeadsToTheYearBookThemes() throws Exception {
        Activity main = home("");
        await(() -> guide() != null); // the guide over the home tab
        tap(guide());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(YearBookThemeListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(YearBookThemeListActivity.SHOW_GUIDING, false));
    }

    @Test
    public void aToDoIsIgnoredFromItsMenu() throws Exception {
        Activity main = home(",\"HomePage/IndexTask\": [{\"TaskType\": 3, \"TaskId\": \"n1\", \"TaskName\": \"新学期开学通知\", \"ButtonName\": \"去确认\", \"TeacherId\": \"t1\"},"
                + " {\"TaskType\": 6, \"TaskId\": \"l1\", \"TaskName\": \"赵小雨的请假\", \"ButtonName\": \"去确认\", \"TeacherId\": \"t1\"}]");
        await(() -> sees(main, "待办事项 (2)"));
        View row = shownText(main.getWindow().getDecorView(), "赵小雨的请假");
        while (row.findViewById(R.id.btn_switch) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.btn_switch));
        tap(main, "忽略本条提醒"); // the menu's one entry
        await(() -> sees(main, "待办事项 (1)")); // once the server has it
        assertFalse(sees(main, "赵小雨的请假"));
        assertTrue(sees(main, "新学期开学通知"));
    }

    /** A class post's 编辑 from its menu on the 动态 page: the text saved shows there, on its album's page and in its form again. */
    @Test
    public void aClassPostEditedShowsWhereItIsRead() throws Exception {
        server = CourseResourcesTest.signIn("{\"HomePage/GetFilterModel\": {\"FilterList\": [], \"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 0}]}," // a past class: the home tab is the 动态 page alone
                + "\"HomePage/HomePageDynamic\": [{\"DynamicId\": \"d1\", \"DynamicType\": 5, \"IsManage\": 1, \"AddDate\": \"2026-12-01T09:00:00\", \"Content\": \"今天去公园\"}],"
                + "\"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\"}],"
                + "\"ClassAlbum/ClassPhotoAndVideo\": [{\"AlbumId\": \"al1\", \"DynamicId\": \"d1\", \"Content\": \"今天去公园\", \"IsManage\": 1}]}");
        Activity main = mainScreen("[{\"Module\": 1}]");
        await(() -> sees(main, "今天去公园"));
        tap(main.findViewById(R.id.ll_class_blog_delete)); // the post's menu
        tap(main, "编辑");
        Activity form = Screens.next();
        await(() -> sees(form, "今天去公园") && sees(form, "户外活动"));
        ((EditText) form.findViewById(R.id.et_content)).setText("公园里放风筝");
        tap(form, "发布");
        await(() -> form.isFinishing() && sees(main, "公园里放风筝"));
        Screens.close(form);
        Activity albums = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(albums, "户外活动"));
        Activity page = Screens.tapTo(albums, "户外活动");
        await(() -> sees(page, "公园里放风筝"));
        Screens.tap(page, R.id.img_admin_edit);
        Activity again = Screens.tapTo(page, "编辑");
        await(() -> sees(again, "公园里放风筝"));
    }

    /** A new group's grade heading is no class: tapped, it leaves the group still without one. */
    @Test
    public void aGroupsGradeHeadingIsNoClass() throws Exception {
        ArrayList<SelectLimitModel> set = new ArrayList<>();
        for (String[] r : new String[][]{{"gr1", "0", "大班年级"}, {"c1", "1", "大一班"}}) {
            SelectLimitModel m = new SelectLimitModel();
            m.setSelectId(r[0]);
            m.setSelectType(Integer.parseInt(r[1]));
            m.setDisplayName(r[2]);
            set.add(m);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddGroupingActivity.class)
                .putParcelableArrayListExtra(AddGroupingActivity.CLASS_FILTER_SET, set).putExtra(AddGroupingActivity.FROM_TYPE, 0);
        Activity form = Robolectric.buildActivity(AddGroupingActivity.class, open).setup().visible().get();
        await(() -> sees(form, "大班年级"));
        tap(form, "大班年级");
        ((EditText) form.findViewById(R.id.edit_grouping_name)).setText("大班组");
        tap(form.findViewById(com.ejhttpupload.R.id.re_edit));
        assertTrue(seen(top(form)).contains("请选择分组班级！"));
    }

    /** The home feed of a past class (the 动态 page alone) with these posts, once {@code text} shows. */
    private Activity feed(String posts, String text) throws Exception {
        server = CourseResourcesTest.signIn("{\"HomePage/GetFilterModel\": {\"FilterList\": [], \"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 0}]}, \"HomePage/HomePageDynamic\": " + posts + "}");
        Activity main = mainScreen("[{\"Module\": 1}]");
        await(() -> sees(main, text));
        return main;
    }

    /** A recipe post that allows comments shows no like/comment bar (recipes hide it). */
    @Test
    public void aRecipePostShowsNoLikeBar() throws Exception {
        Activity main = feed("[{\"DynamicId\": \"f1\", \"DynamicType\": 9, \"IsAllowComment\": 1, \"AddDate\": \"2026-12-01T09:00:00\", \"Content\": \"本周食谱\"}]", "本周食谱");
        assertFalse(main.findViewById(R.id.rt_bottom_good_comment).isShown());
    }

    /** A notice post's like summary opens the like list with the notice's own like count. */
    @Test
    public void aNoticesLikesOpenWithItsCount() throws Exception {
        Activity main = feed("[{\"DynamicId\": \"n1\", \"DynamicType\": 1, \"AddDate\": \"2026-12-01T09:00:00\","
                + " \"Data\": {\"SenderName\": \"李园长\", \"Title\": \"开学通知\", \"GoodNum\": 4, \"GoodList\": [\"甲\", \"乙\", \"丙\", \"丁\"]}}]", "开学通知");
        tap(main, "甲、乙、丙等4人觉得赞");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PostGoodListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("PraiseCount", 0));
    }

    /** Two class posts deleted one after the other on a slow network, the first's answer coming while the second's
     * 确认 is asked: both go, and the post below them stays. */
    @Test
    public void twoPostsDeletedQuicklyLeaveThePostBelowThem() throws Exception {
        String post = "{\"DynamicId\": \"dN\", \"DynamicType\": 5, \"IsManage\": 1, \"AddDate\": \"2026-12-0NT09:00:00\", \"Content\": \"第N条\"}";
        Activity main = feed("[" + post.replace("N", "3") + ", " + post.replace("N", "2") + ", " + post.replace("N", "1") + "], \"Record/DelRecord\": true", "第3条");
        swipe(main.findViewById(R.id.app_bar), -600); // the head of the tab scrolls away
        synchronized (ReflectionHelpers.getField(server, "store")) { // the server answers no delete yet
            delete(main, "第3条");
            tap(main, "确认");
            delete(main, "第2条");
        }
        await(() -> !sees(main, "第3条")); // the first answer, while the second's 确认 is still asked
        tap(main, "确认");
        await(() -> !sees(main, "第2条"));
        assertTrue(seen(main).toString(), sees(main, "第1条"));
    }

    /** Opens the menu of the post that shows {@code text} and picks its 删除. */
    private static void delete(Activity main, String text) {
        View v = shownText(main.getWindow().getDecorView(), text);
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View menu = ((View) p).findViewById(R.id.ll_class_blog_delete);
            if (menu != null) {
                tap(menu);
                break;
            }
        }
        tap(main, "删除");
    }

    /** The guide's 确定, in its own window over the main screen's (which the host lists after it), or null. */
    private static View guide() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View r : roots) if (r.isShown() && shownText(r, "确定") != null) return shownText(r, "确定");
        return null;
    }

    /** The badge the grid shows over the module named {@code name}. */
    private static String badgeOf(Activity main, String name) {
        View v = shownText(main.getWindow().getDecorView(), name);
        if (v == null) return null;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            BadgeView badge = ((View) p).findViewById(R.id.badge_view);
            if (badge != null) return badge.getBadgeText();
        }
        return null;
    }
}
