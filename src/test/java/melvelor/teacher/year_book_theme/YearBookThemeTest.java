/*
 * Robolectric tests of the growth-record screens: the semester theme list and its child
 * statistics, a theme's record page, adding and editing records, choosing and renaming themes, and
 * batch deletion. Most tests start the stub backend from THEMES, and `theme()` or `themeOver()`
 * open the list and then the "春游" theme page as a user would. Some tests post `YbEvent`s on
 * `EventBus` and use `ActivityController` to recreate screens that have a dialog open. Two tests
 * watch a record's photo grid `RecyclerView` directly. The last test drops a database table and
 * rebuilds it in `finally` so later tests find it again.
 */
package melvelor.teacher.year_book_theme;

import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.eldevio.common.sql.DbTableCreate;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.guiding_direction.GuidingDirectionDialog;
import melvelor.teacher.base.UploadFileSql;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.album.Screens;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.year_book_theme.mvp.YbEvent;
import melvelor.teacher.year_book_theme.mvp.YearBookThemeSql;
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryModel;
import melvelor.teacher.year_book_theme.ui.AddYearBookThemeActivity;
import melvelor.teacher.year_book_theme.ui.EditYearBookThemeActivity;
import melvelor.teacher.year_book_theme.ui.SelYearBookThemeActivity;
import melvelor.teacher.year_book_theme.ui.YbThemeBatchManagementActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeListActivity;
import stubserver.BackEnd;

/** 成长大事记 (home grid): the semester's themes and children, a theme's records, adding, choosing and editing, batch management. */
@RunWith(RobolectricTestRunner.class)
public class YearBookThemeTest {
    /**
     * A JSON fragment with no outer braces. Year y1 has no semesters and y2 has one semester, m1.
     * Themes th1, th2 and th3 belong to y2/m1, while th0 belongs to y1 and must not show. Record
     * a1 of th1 holds a single photo entry, and two tests replace that entry's exact text with
     * twelve entries, so it must stay character for character as written.
     */
    private static final String THEMES = "\"Anniversary/GetYearAndSemesterList\": [{\"YearId\": \"y1\", \"YearName\": \"2025学年\", \"SemesterList\": []},"
            + " {\"YearId\": \"y2\", \"YearName\": \"2026学年\", \"SemesterList\": [{\"SemesterId\": \"m1\", \"SemesterName\": \"上学期\"}]}],"
            + " \"Anniversary/AnniversaryTheme\": [{\"ThemeId\": \"th1\", \"ThemeName\": \"春游\", \"YearId\": \"y2\", \"SemesterId\": \"m1\", \"LastDate\": \"2026-12-01 10:00:00\","
            + " \"ThemeDate\": \"2026-11-30\", \"PhotoNum\": 3, \"VideoNum\": 1, \"AdderName\": \"王老师\", \"IsManage\": 1},"
            + " {\"ThemeId\": \"th2\", \"ThemeName\": \"运动会\", \"YearId\": \"y2\", \"SemesterId\": \"m1\", \"LastDate\": \"2026-11-01 10:00:00\", \"PhotoNum\": 5},"
            + " {\"ThemeId\": \"th3\", \"ThemeName\": \"元旦\", \"YearId\": \"y2\", \"SemesterId\": \"m1\", \"LastDate\": \"2026-10-01 10:00:00\", \"PhotoNum\": 1},"
            + " {\"ThemeId\": \"th0\", \"ThemeName\": \"去年\", \"YearId\": \"y1\"}],"
            + " \"Anniversary/AnniversaryPhotoAndVideo\": [{\"AnniId\": \"a1\", \"ThemeId\": \"th1\", \"AnniTitle\": \"公园\","
            + " \"Content\": \"大家一起放风筝\", \"TeacherName\": \"王老师\", \"AnniDate\": \"2026-12-01 10:00:00\", \"IsManager\": 1,"
            + " \"PhotoList\": [{\"Id\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}], \"VideoList\": []}]";
    /**
     * Stays null in the database test, which needs no backend.
     */
    private BackEnd server;

    @After
    public void stop() {
        // The null check skips the database test, which never starts a backend.
        if (server != null) server.stop();
    }

    /** A theme's page, opened from the list as a user does. */
    private Activity theme(String data) throws Exception {
        // `data` is placed after THEMES inside the braces, so it must be empty or begin with a
        // comma.
        return themeOver("{" + THEMES + data + "}");
    }

    /**
     * Takes a complete JSON object, so callers can rewrite THEMES. The helper waits for "元旦", the
     * last y2 theme, before tapping "春游", and then waits for a1's content on the theme page.
     */
    private Activity themeOver(String json) throws Exception {
        server = PartServer.start(json);
        Activity list = Screens.open(YearBookThemeListActivity.class);
        await(() -> sees(list, "元旦"));
        Activity detail = tapTo(list, "春游");
        await(() -> sees(detail, "大家一起放风筝"));
        return detail;
    }

    @Test
    public void theSemestersThemesAndChildrenShowAndAThemeOpens() throws Exception {
        // The statistics endpoint adds one child with a photo count of 3.
        server = PartServer.start("{" + THEMES + ", \"Anniversary/GetListStudentPhoto\": [{\"Id\": \"s1\", \"studentName\": \"小明\", \"photoNum\": 3}]}");
        Activity list = Screens.open(YearBookThemeListActivity.class);
        await(() -> sees(list, "元旦")); // the third row, inside the window
        // The list opens on y2's only semester, labelled with the year name followed by the
        // semester name. "共3张图片，1个视频" comes from th1's PhotoNum and VideoNum, and the update line
        // is th1's LastDate with dots between its parts.
        assertTrue(seen(list).containsAll(Arrays.asList("成长大事记", "2026学年上学期", "共3张图片，1个视频", "更新：2026.12.01")));
        // th0 lies in y1, outside the shown semester.
        assertFalse(sees(list, "去年"));
        tap(list, "查看统计");
        // "3张照片" is the child's photoNum of 3, shown once the view switches to statistics.
        await(() -> sees(list, "3张照片"));
        assertTrue(sees(list, "小明"));
        // This switches the same screen back from children to themes.
        tap(list, "查看主题");
        await(() -> sees(list, "春游"));
        Activity detail = tapTo(list, "春游");
        await(() -> sees(detail, "大家一起放风筝"));
        // "照片3/视频1" on the theme page repeats th1's counts.
        assertTrue(seen(detail).containsAll(Arrays.asList("照片3/视频1", "公园", "批量管理", "查看统计", "制作")));
    }

    @Test
    public void anUploadFinishedWhileTheChildrenShowBringsBackTheThemes() throws Exception {
        server = PartServer.start("{" + THEMES + ", \"Anniversary/GetListStudentPhoto\": [{\"Id\": \"s1\", \"studentName\": \"小明\", \"photoNum\": 3}]}");
        Activity list = Screens.open(YearBookThemeListActivity.class);
        await(() -> sees(list, "元旦"));
        tap(list, "查看统计");
        await(() -> sees(list, "小明"));
        EventBus.getDefault().post(new YbEvent(4, "", null)); // as a record's upload posts when it is done
        // The upload event alone must switch the screen from statistics back to themes, with no
        // tap.
        await(() -> sees(list, "春游"));
        assertTrue(sees(list, "查看统计"));
        assertFalse(sees(list, "小明"));
    }

    @Test
    public void aYearPickedForTheListShowsItsFirstSemestersThemes() throws Exception {
        // Year y1 has two semesters, s1 and s2, each with its own theme, so the test can tell
        // which semester is chosen after y1 is picked.
        server = PartServer.start("{\"Anniversary/GetYearAndSemesterList\": [{\"YearId\": \"y1\", \"YearName\": \"2025学年\", \"SemesterList\": ["
                + "{\"SemesterId\": \"s1\", \"SemesterName\": \"上学期\"}, {\"SemesterId\": \"s2\", \"SemesterName\": \"下学期\"}]},"
                + " {\"YearId\": \"y2\", \"YearName\": \"2026学年\", \"SemesterList\": [{\"SemesterId\": \"m1\", \"SemesterName\": \"上学期\"}]}],"
                + " \"Anniversary/AnniversaryTheme\": [{\"ThemeId\": \"th1\", \"ThemeName\": \"春游\", \"YearId\": \"y2\", \"SemesterId\": \"m1\"},"
                + " {\"ThemeId\": \"t1\", \"ThemeName\": \"秋游\", \"YearId\": \"y1\", \"SemesterId\": \"s1\"},"
                + " {\"ThemeId\": \"t2\", \"ThemeName\": \"踏青\", \"YearId\": \"y1\", \"SemesterId\": \"s2\"}]}");
        Activity list = Screens.open(YearBookThemeListActivity.class);
        await(() -> sees(list, "春游"));
        // Tapping the period label opens a year picker in a separate window.
        tap(list, "2026学年上学期");
        View years = top(list).findViewById(R.id.school_year_year_pv);
        PartServer.swipe(years, years.getHeight()); // down to the year before
        tap(list, "确定");
        await(() -> sees(list, "秋游"));
        // Picking y1 selects its first semester, s1, and the label follows that choice.
        assertEquals("2025学年上学期", ((TextView) list.findViewById(R.id.tv_time)).getText().toString());
        // "踏青" lies in s2, the second semester, so it must stay hidden.
        assertFalse(sees(list, "踏青"));
    }

    @Test
    public void aChildOfTheSemestersStatisticsOpensTheirRecords() throws Exception {
        server = PartServer.start("{" + THEMES + ", \"Anniversary/GetListStudentPhoto\": [{\"Id\": \"s1\", \"studentName\": \"小明\", \"photoNum\": 3}]}");
        Activity list = Screens.open(YearBookThemeListActivity.class);
        await(() -> sees(list, "元旦"));
        tap(list, "查看统计");
        await(() -> sees(list, "小明"));
        Activity child = tapTo(list, "小明");
        await(() -> sees(child, "大家一起放风筝"));
        // Line breaks are removed from the title so that it compares as one line: the semester
        // label, a colon, then the child's name.
        String title = ((TextView) child.findViewById(R.id.tv_theme_name)).getText().toString().replace("\n", "");
        assertEquals("2026学年上学期:小明", title);
    }

    @Test
    public void aRecordAddedFromAThemeShowsOnItsPage() throws Exception {
        Activity detail = theme("");
        Activity add = tapTo(detail, "上传照片/视频");
        // The add form opened from a theme page has that theme already chosen.
        assertTrue(sees(add, "春游"));
        ((EditText) add.findViewById(R.id.edit_sel_input_title)).setText("放风筝");
        ((EditText) add.findViewById(R.id.edit_info)).setText("大家在草地上放风筝");
        String day = ((TextView) add.findViewById(R.id.tv_sel_shoot_time)).getText().toString(); // 2026年12月16日
        tap(add, "上传");
        await(add::isFinishing);
        // The toast is checked once the form has finished after the upload.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Screens.close(add);
        await(() -> sees(detail, "大家在草地上放风筝")); // the page reloads
        // The new record and a1 both show after the reload.
        assertTrue(sees(detail, "放风筝") && sees(detail, "大家一起放风筝"));
        View row = PartServer.shownText(top(detail), "大家在草地上放风筝");
        while (row.findViewById(R.id.img_admin_edit) == null) row = (View) row.getParent();
        assertTrue(PartServer.showing(row.findViewById(R.id.img_admin_edit))); // hers to edit
        // The form's date has the shape YYYY年MM月DD日. The pattern turns 年 and 月, the runs of
        // non-digits that are followed by a digit, into dots, and 日 is then removed, giving
        // YYYY.MM.DD to match the row's time.
        assertEquals(day.replaceAll("\\D+(?=\\d)", ".").replace("日", ""), ((TextView) row.findViewById(R.id.tv_dynamic_show_time)).getText().toString());
        // The edit icon opens a menu whose "编辑" entry starts the edit form.
        PartServer.tap(row.findViewById(R.id.img_admin_edit));
        Activity edit = tapTo(detail, "编辑");
        await(() -> sees(edit, "大家在草地上放风筝"));
        assertEquals(day, ((TextView) edit.findViewById(R.id.tv_sel_shoot_time)).getText().toString()); // the edit form shows its date
        Screens.close(edit);
        Activity manage = tapTo(detail, "批量管理");
        // Batch management must list the new record's title.
        await(() -> sees(manage, "放风筝")); // its batch management lists it
    }

    @Test
    public void aThemeIsChosenForANewRecord() throws Exception {
        // Themes marked IsSameClass 1 go under the class's own themes and those marked 0 under the
        // recommended ones.
        server = PartServer.start("{\"Anniversary/GetAnniversaryThemeListForSelect\": [{\"ThemeId\": \"th1\", \"ThemeName\": \"春游\", \"IsSameClass\": 1},"
                + " {\"ThemeId\": \"th2\", \"ThemeName\": \"运动会\", \"IsSameClass\": 1}, {\"ThemeId\": \"r1\", \"ThemeName\": \"六一儿童节\", \"IsSameClass\": 0}]}");
        Activity add = Screens.open(AddYearBookThemeActivity.class); // as the home page's add menu opens it
        tap(add, "上传");
        // Uploading with no theme chosen is stopped by a toast.
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
        Activity choose = tapTo(add, "选择主题");
        assertEquals(SelYearBookThemeActivity.class, choose.getClass());
        await(() -> sees(choose, "运动会"));
        assertTrue(seen(choose).containsAll(Arrays.asList("本班主题", "推荐主题", "六一儿童节", "新建主题")));
        tap(choose, "运动会");
        tap(choose, "确定");
        // Confirming a choice finishes the chooser.
        assertTrue(choose.isFinishing());
        // Robolectric does not pass results back on its own, so the chooser's result code and
        // intent are handed to the add form against the intent it started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Screens.close(choose);
        assertTrue(sees(add, "运动会"));
    }

    @Test
    public void aThemeIsRenamed() throws Exception {
        Activity edit = tapTo(theme(""), "编辑");
        assertEquals(EditYearBookThemeActivity.class, edit.getClass());
        EditText name = edit.findViewById(R.id.edit_sel_year_book_theme);
        // The edit form opens filled with the theme's current name.
        assertEquals("春游", name.getText().toString());
        name.setText("秋游");
        tap(edit, "保存");
        await(() -> ShadowToast.showedToast("修改成功"));
    }

    @Test
    public void batchManagementDeletesAThemesChosenRecords() throws Exception {
        // GetAnniversaryAllList holds record a1 with photo ph1, here under the key PhotoId. After
        // the delete, the backend read below must no longer list ph1.
        Activity manage = tapTo(theme(", \"Anniversary/GetAnniversaryAllList\": {\"TotalAmount\": 1, \"DataList\": [{\"AnniId\": \"a1\","
                + " \"AnniTitle\": \"公园\", \"TeacherName\": \"王老师\", \"AnniDate\": \"2026-12-01 10:00:00\","
                + " \"PhotoList\": [{\"PhotoId\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}], \"VideoList\": []}]}"), "批量管理");
        assertEquals(YbThemeBatchManagementActivity.class, manage.getClass());
        await(() -> sees(manage, "公园"));
        tap(manage, "删除");
        // Deleting with nothing selected is stopped by a toast.
        assertEquals("请选择照片/视频", ShadowToast.getTextOfLatestToast());
        tap(manage, "全选");
        tap(manage, "删除");
        await(() -> ShadowToast.showedToast("删除成功"));
        assertFalse(read(server, "/api/Anniversary/GetAnniversaryAllList").contains("ph1")); // the photo is gone from its record
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theNinthPhotosCountOfHiddenOnesGoesWhenTheyAreShown() throws Exception {
        // Builds twelve photo entries, ph1 to ph12, to stand in the place of the single ph1 entry
        // in THEMES.
        StringBuilder photos = new StringBuilder("{\"Id\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}");
        for (int i = 2; i <= 12; i++) photos.append(", {\"Id\": \"ph").append(i).append("\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}");
        Activity detail = themeOver("{" + THEMES.replace("{\"Id\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}", photos) + "}");
        // With twelve photos, the grid shows nine cells, and the ninth carries "+3" for the three
        // that are not shown (12 − 9).
        await(() -> sees(detail, "+3"));
        View count = PartServer.shownText(top(detail), "+3");
        // Climbs from the count label to the enclosing `RecyclerView`, which is the photo grid.
        ViewParent grid = count.getParent();
        while (!(grid instanceof RecyclerView)) grid = grid.getParent();
        // The holder at position 8 (the ninth cell) is taken before the tap, so the same holder
        // can be bound again afterwards.
        RecyclerView.ViewHolder ninth = ((RecyclerView) grid).findViewHolderForAdapterPosition(8);
        tap(count); // all twelve show
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) grid).getAdapter()).onBindViewHolder(ninth, 8); // its holder bound again, as a reused one is
        // Once all photos show, binding position 8 again must hide the count overlay.
        assertEquals(View.GONE, ninth.itemView.findViewById(R.id.re_file_num).getVisibility());
    }

    @Test
    public void aRecordOfTwelvePhotosOpensItsLastThreeAndTellsTheGridTheyCame() throws Exception {
        StringBuilder photos = new StringBuilder("{\"Id\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}");
        for (int i = 2; i <= 12; i++) photos.append(", {\"Id\": \"ph").append(i).append("\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}");
        Activity detail = themeOver("{" + THEMES.replace("{\"Id\": \"ph1\", \"PhotoPath\": \"/p/1.jpg\", \"Thumbnail\": \"/p/1.jpg\"}", photos) + "}");
        await(() -> sees(detail, "+3")); // nine cells, the ninth over the three more
        View count = PartServer.shownText(top(detail), "+3");
        ViewParent grid = count.getParent();
        while (!(grid instanceof RecyclerView)) grid = grid.getParent();
        List<String> told = new ArrayList<>();
        ((RecyclerView) grid).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int n) { told.add("+" + start + "," + n); }
            @Override public void onItemRangeChanged(int start, int n) { told.add("~" + start + "," + n); }
        });
        tap(count);
        // The three extra photos are inserted at positions 9 to 11, and then position 8 is changed
        // so it loses its count. The order of the two reports is part of what is checked.
        assertEquals("[+9,3, ~8,1]", told.toString()); // three cells came after the ninth, which lost its +3
        assertFalse(sees(detail, "+3"));
    }

    @Test
    public void aNewThemeDialogOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() throws Exception {
        server = PartServer.start("{\"Anniversary/GetAnniversaryThemeListForSelect\": [{\"ThemeId\": \"th1\", \"ThemeName\": \"春游\", \"IsSameClass\": 1}]}");
        // `setup()` takes the chooser through create, start and resume, so it behaves as a shown
        // screen.
        ActivityController<SelYearBookThemeActivity> choosing = Robolectric.buildActivity(SelYearBookThemeActivity.class).setup();
        await(() -> sees(choosing.get(), "春游"));
        tap(choosing.get(), "新建主题");
        // The new-theme dialog is open in its own window.
        assertTrue(seen(top(choosing.get())).contains("确认"));
        choosing.recreate(); // e.g. the screen turned
        Activity choose = choosing.get();
        await(() -> sees(choose, "春游"));
        assertEquals(choose.getWindow().getDecorView(), top(choose)); // no dialog left open
        tap(choose, "新建主题");
        ((EditText) top(choose).findViewById(R.id.edit_input_yb_theme_name)).setText("秋游");
        tap(choose, "确认");
        await(() -> ShadowToast.showedToast("添加成功")); // the new dialog's theme is added
    }

    @Test
    public void theGuideOpenWhenTheThemeListIsRecreatedCloses() throws Exception {
        server = PartServer.start("{" + THEMES + "}");
        // `SHOW_GUIDING` makes the list open its guide on start.
        Intent guided = new Intent(RuntimeEnvironment.getApplication(), YearBookThemeListActivity.class).putExtra(YearBookThemeListActivity.SHOW_GUIDING, true);
        ActivityController<YearBookThemeListActivity> listing = Robolectric.buildActivity(YearBookThemeListActivity.class, guided).setup();
        await(() -> listing.get().getSupportFragmentManager().findFragmentByTag("") instanceof GuidingDirectionDialog); // as the home page's guide opens it
        listing.recreate(); // e.g. the screen turned
        YearBookThemeListActivity list = listing.get();
        await(() -> sees(list, "元旦"));
        assertEquals(null, list.getSupportFragmentManager().findFragmentByTag("")); // no guide left open without its next step
    }

    @Test
    public void aRecordTheDatabaseCannotTakeQueuesNoUpload() {
        // Uses the proxy's shared database, which is the same one the code under test writes to.
        SQLiteDatabase db = SQLiteDataProxy.getmProxy(RuntimeEnvironment.getApplication()).getSqliteDataBase();
        db.execSQL("DROP TABLE AddAnniversaryModel"); // its record row cannot be written
        try {
            assertFalse(new YearBookThemeSql(RuntimeEnvironment.getApplication()).addAnniversaryModel(new AddAnniversaryModel("a9", "放风筝", "th1", "春游",
                    "公园", "2026-12-01", "t1", "王老师", 1, "c1", new ArrayList<>(), new ArrayList<>()), 0)); // the caller is told
            assertEquals("", new UploadFileSql(RuntimeEnvironment.getApplication()).getUploadInfoTaskId(UploadResourcesType.新增班级成长纪念记录.ordinal())); // no upload that would later post a blank record
        } finally {
            // Rebuilds the dropped table and closes the proxy's database even when an assertion
            // above fails.
            DbTableCreate.addAnniversaryModel_35_36(db);
            SQLiteDataProxy.getmProxy(RuntimeEnvironment.getApplication()).closeSqliteDatabase();
        }
    }
}
