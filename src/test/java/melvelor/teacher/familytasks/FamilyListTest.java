/*
 * Exercises the family task screens against a BackEnd built from the canned DATA map. It covers
 * the list, a task's details with its statistics and submission tabs, one submission, the class
 * scope picker and the add screen, plus paging and the presenter's JSON helper. Most UI tests go
 * through tasks(): it starts the server, sets the module list JSON in GlobalVariable, opens
 * FamilyListActivity and waits for the second task's name. Each screen that a tap starts is then
 * built by open() from the Intent the tap recorded. The server is kept in a field so the @After
 * method can stop it.
 */
package melvelor.teacher.familytasks;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frames;
import static melvelor.teacher.observation.PartServer.has;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.familytasks.mvp.model.HomeworkListModel;
import melvelor.teacher.familytasks.mvp.presenter.BasePresenter;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Family tasks (home item 家庭小任务): the tasks, a task's statistics and submissions, one submission, publishing a task, which the list then shows. */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest {
    /**
     * One submission record, used both as the submission list's only row and as the single
     * submission's info, so the text tapped in the list is the text the opened screen must show.
     */
    static final String SIGN = "{\"Id\": \"sg1\", \"WorkId\": \"h1\", \"StudentId\": \"st1\", \"StudentName\": \"小明\", \"WorkName\": \"亲子阅读\","
            + " \"Content\": \"读了好饿的毛毛虫\", \"ShowTime\": \"2026-12-02 19:20\", \"AddDate\": \"2026-12-02 19:20:00\", \"CommentNum\": 0}";
    /**
     * Two tasks for the list, h1 and h2. Info, classes and statistics are given for h1 only, the
     * task the details tests open, with one selected class and one student in its statistics.
     */
    static final String DATA = "{\"Homework/GetHomeworkList\": ["
            + "{\"Id\": \"h1\", \"WorkName\": \"亲子阅读\", \"Intro\": \"每天读一本绘本\", \"CompleteNum\": 12, \"Status\": 1, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"},"
            + "{\"Id\": \"h2\", \"WorkName\": \"跳绳\", \"Intro\": \"每天跳绳五分钟\", \"CompleteNum\": 3, \"Status\": 0, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"}],"
            + " \"Homework/GetHomeworkInfo\": [{\"Id\": \"h1\", \"WorkName\": \"亲子阅读\", \"Content\": \"和孩子读一本绘本\", \"IsSingle\": 0, \"Status\": 1,"
            + " \"Intro\": \"12月每天\", \"TeacherName\": \"王老师\"}],"
            + " \"Homework/GetClassSelectList\": [{\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"SelectName\": \"大一班\", \"IsSelected\": 1}],"
            + " \"Homework/GetHomeworkStatistics\": [{\"IsSingle\": 0, \"TotalNum\": 3, \"IsToday\": 1, \"TodayCompleteNum\": 2, \"CompleteNum\": 12,"
            + " \"StudentList\": [{\"SignId\": \"sg1\", \"StudentId\": \"st1\", \"StudentName\": \"小明\", \"SignTime\": \"19:20\", \"InsistDays\": 5}]}],"
            + " \"Homework/GetHomeworkSignList\": [" + SIGN + "], \"Homework/GetHomeworkSignInfo\": [" + SIGN + "]}";
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Checks that the Intent names the expected class before building it, so a wrong target fails
     * here with both class names instead of failing later in a wait. The activity is created,
     * started, resumed and made visible.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private FamilyListActivity tasks() throws Exception {
        return tasks(DATA);
    }

    private FamilyListActivity tasks(String data) throws Exception {
        server = PartServer.start(data);
        // Set before the activity is built, so the screen finds the module list already stored
        // when it starts.
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 7, \"IsManage\": 0, \"IsAdd\": 1}]");
        FamilyListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FamilyListActivity.class), FamilyListActivity.class);
        // "跳绳" is the second task, so seeing it means the first page of tasks has been shown.
        await(() -> sees(a, "跳绳"));
        return a;
    }

    @Test
    public void listsTheTasksAndOpensOne() throws Exception {
        FamilyListActivity list = tasks();
        List<String> shown = seen(list);
        // The completed counts come from CompleteNum, 12 and 3, each followed by 人已完成.
        assertTrue(shown.toString(), shown.containsAll(List.of("家庭小任务", "亲子阅读", "每天读一本绘本", "12人已完成", "3人已完成")));
        tap(list, "每天跳绳五分钟");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FamilyTaskDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping h2's intro opens h2's details: the row's Id travels as the work_id extra.
        assertEquals("h2", next.getStringExtra("work_id"));
    }

    @Test
    public void aTaskShowsItsStatisticsAndItsSubmissionsOpen() throws Exception {
        FamilyListActivity list = tasks();
        tap(list, "亲子阅读");
        FamilyTaskDetailsActivity task = open(shadowOf(list).getNextStartedActivity(), FamilyTaskDetailsActivity.class);
        await(() -> sees(task, "今日完成情况") && top(task) == task.getWindow().getDecorView()); // its loading dialog closed
        List<String> shown = seen(task);
        // "3" is TotalNum from the statistics answer, shown with the 总人数 label.
        assertTrue(shown.toString(), shown.containsAll(List.of("任务详情", "亲子阅读", "和孩子读一本绘本", "统计", "动态", "大一班", "今日完成情况", "总人数", "3")));
        tap(task, "动态");
        frames(task, 1000); // the pager moves to the tab's page
        await(() -> sees(task, "读了好饿的毛毛虫"));
        tap(task, "读了好饿的毛毛虫"); // the submission's text
        TaskInfoActivity sign = open(shadowOf(task).getNextStartedActivity(), TaskInfoActivity.class);
        await(() -> sees(sign, "读了好饿的毛毛虫"));
        assertTrue(seen(sign).toString(), sees(sign, "完成详情") && sees(sign, "小明"));
    }

    @Test
    public void aTaskIsPublishedOnceItHasATitle() throws Exception {
        FamilyListActivity list = tasks();
        // The edit image carries no text, so it is tapped as a view found by its id.
        tap(list.findViewById(R.id.img_edit));
        AddFamilyTaskActivity add = open(shadowOf(list).getNextStartedActivity(), AddFamilyTaskActivity.class);
        await(() -> sees(add, "大一班"));
        assertTrue(seen(add).toString(), sees(add, "请输入任务标题") && sees(add, "开始日期") && sees(add, "推送时间") && sees(add, "数据统计"));
        tap(add.findViewById(R.id.add_photo_image_item_img)); // the add tile: photo, file, recording or link
        tap(add, "录音");
        assertTrue(sees(add, "按住说话") && showing(add.findViewById(R.id.img_voice_recording)));
        tap(add.findViewById(R.id.img_down)); // the panel closes
        // With the title still empty, publishing is refused with the toast checked next.
        tap(add, "发布");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // Choosing a long task adds the repeat-frequency row, set to 每天.
        tap(add, "长期任务");
        assertTrue(sees(add, "重复频次") && sees(add, "每天"));
        EditText title = add.findViewById(R.id.et_title), content = add.findViewById(R.id.et_content);
        // Each field is tapped to focus it before its text is set, as a user would.
        tap(title);
        title.setText("亲子运动");
        tap(content);
        content.setText("每天拍球十分钟");
        tap(add, "发布");
        // The add screen finishing marks the publish as done.
        await(add::isFinishing);
        // The server's list of tasks added by t1 must hold the new title stored with IsSingle 0,
        // the long-task choice made above.
        String stored = read(server, "/api/Homework/GetHomeworkListByAdder?AdderId=t1");
        assertTrue(stored, stored.contains("亲子运动") && stored.contains("\"IsSingle\":0"));
        await(() -> sees(list, "亲子运动")); // the list, reloaded, shows the new task's name and content
        assertTrue(seen(list).toString(), sees(list, "每天拍球十分钟"));
    }

    @Test
    public void loadingMoreEndsAfterAnEmptyPage() throws Exception {
        // Forty rows, k1 to k40, joined with commas; no intro or counts are needed to test paging.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 40; i++)
            rows.append(i > 1 ? "," : "").append("{\"Id\": \"k").append(i).append("\", \"WorkName\": \"任务").append(i)
                    .append("\", \"Status\": 1, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"}");
        server = PartServer.start("{\"Homework/GetHomeworkList\": [" + rows + "]}");
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 7, \"IsManage\": 0, \"IsAdd\": 1}]");
        FamilyListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FamilyListActivity.class), FamilyListActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_family_view);
        SmartRefreshLayout pull = a.findViewById(R.id.smart_refresh);
        // The first page holds 20 of the 40 rows.
        await(() -> list.getAdapter().getItemCount() == 20);
        // Each pass scrolls to the last row and pulls up to load more. The first pass brings rows
        // 21 to 40; the second pass gets an empty page, which marks the list as ended.
        for (int pages = 0; pages < 2; pages++) { // rows 21 to 40, then an empty page
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            swipe(list, -800);
            // The next pull starts only after this load has finished.
            await(() -> !pull.isLoading());
        }
        assertEquals(40, list.getAdapter().getItemCount());
        // Cleared so only a toast raised by the next pull is checked.
        ShadowToast.reset();
        list.scrollToPosition(39);
        swipe(list, -800);
        assertEquals("全部加载完成", ShadowToast.getTextOfLatestToast()); // no third request: the list has ended
    }

    @Test
    public void anotherClassWithNoSubmissionsShowsNoneOfTheFirstClasss() throws Exception {
        // Inserts a second, unselected class c2 after c1, and puts a c2 statistics entry ahead of
        // c1's. The c2 entry has TotalNum 2 and an empty StudentList, so the two classes differ
        // both in total and in students.
        FamilyListActivity list = tasks(DATA.replace("\"SelectName\": \"大一班\", \"IsSelected\": 1}",
                        "\"SelectName\": \"大一班\", \"IsSelected\": 1}, {\"SchoolId\": \"s1\", \"GradeId\": \"g1\", \"ClassId\": \"c2\", \"SelectName\": \"大二班\", \"IsSelected\": 0}")
                .replace("[{\"IsSingle\": 0, \"TotalNum\": 3,", "[{\"ClassId\": \"c2\", \"IsSingle\": 0, \"TotalNum\": 2, \"StudentList\": []}, {\"ClassId\": \"c1\", \"IsSingle\": 0, \"TotalNum\": 3,"));
        tap(list, "亲子阅读");
        FamilyTaskDetailsActivity task = open(shadowOf(list).getNextStartedActivity(), FamilyTaskDetailsActivity.class);
        // the statistics' student list, below the charts, comes with the tabs once the classes are read
        await(() -> task.findViewById(R.id.recycler_view_class) != null && has(task.findViewById(R.id.recycler_view_class), "小明")
                && top(task) == task.getWindow().getDecorView());
        // Kept before the class switch so the same list can be checked after it.
        RecyclerView rows = task.findViewById(R.id.recycler_view_class);
        // Tapping the selected class's name opens the scope picker.
        tap(task, "大一班");
        TaskScopeActivity scope = open(shadowOf(task).getNextStartedActivity(), TaskScopeActivity.class);
        tap(scope, "大二班");
        tap(scope, "确定");
        TextView total = task.findViewById(R.id.tv_statistic_total_num);
        // Only c2's entry has TotalNum 2, so a total of "2" shows that c2's statistics replaced
        // c1's.
        await(() -> sees(task, "大二班") && total.getText().toString().equals("2")); // 大二班's statistics came
        assertTrue(has(rows, "姓名") && !has(rows, "小明")); // 大一班's student is not listed under 大二班
    }

    @Test
    public void theListHelperGivesTheTasksTheJsonHolds() {
        List<HomeworkListModel> tasks = new ArrayList<>();
        // An anonymous subclass with an instance initializer calls getFromGsonDatas from inside a
        // BasePresenter and copies the parsed list into tasks.
        new BasePresenter(RuntimeEnvironment.getApplication()) {{
            tasks.addAll(getFromGsonDatas("[{\"Id\": \"h1\", \"WorkName\": \"亲子阅读\"}, {\"Id\": \"h2\", \"WorkName\": \"跳绳\"}]", HomeworkListModel.class));
        }};
        // Reading the second element checks that both rows parsed and that their order was kept.
        HomeworkListModel second = tasks.get(1);
        assertEquals("跳绳", second.getWorkName());
    }
}
