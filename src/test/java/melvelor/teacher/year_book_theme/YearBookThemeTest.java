package melvelor.teacher.year_book_theme;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.year_book_theme.ui.AddYearBookThemeActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeDetailActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeListActivity;
import stubserver.BackEnd;

/** 成长大事记: the class's themes of the latest semester, one opened with its records. */
@RunWith(RobolectricTestRunner.class)
public class YearBookThemeTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void themesOfTheLatestSemesterListAndOneOpensWithItsRecords() throws Exception {
        server = PartServer.start("{\"Anniversary/GetYearAndSemesterList\": [{\"YearId\": \"y1\", \"YearName\": \"2025学年\", \"SemesterList\": []},"
                + " {\"YearId\": \"y2\", \"YearName\": \"2026学年\", \"SemesterList\": [{\"SemesterId\": \"m1\", \"SemesterName\": \"上学期\"}]}],"
                + " \"Anniversary/AnniversaryTheme\": [{\"ThemeId\": \"th1\", \"ThemeName\": \"春游\", \"ClassId\": \"c1\", \"YearId\": \"y2\", \"SemesterId\": \"m1\","
                + " \"LastDate\": \"2026-12-01 10:00:00\", \"ThemeDate\": \"2026-11-30\", \"PhotoNum\": 3, \"VideoNum\": 1, \"AdderName\": \"王老师\"},"
                + " {\"ThemeId\": \"th0\", \"ThemeName\": \"去年\", \"ClassId\": \"c1\", \"YearId\": \"y1\"}],"
                + " \"Anniversary/GetAnniversaryPhotoAndVideoList\": {\"TotalAmount\": 1, \"DataList\": [{\"AnniId\": \"a1\", \"ThemeId\": \"th1\","
                + " \"AnniTitle\": \"公园\", \"Content\": \"大家一起放风筝\", \"TeacherName\": \"王老师\", \"AnniDate\": \"2026-12-01 10:00:00\", \"PhotoList\": [], \"VideoList\": []}]}}");
        Activity list = Robolectric.buildActivity(YearBookThemeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YearBookThemeListActivity.class)).setup().get();
        RecyclerView themes = list.findViewById(R.id.recycler_theme_view);
        await(() -> themes.getAdapter().getItemCount() > 0);
        assertEquals("2026学年上学期", ((TextView) list.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(1, themes.getAdapter().getItemCount());
        assertEquals("春游", text(themes, 0, R.id.tv_theme_name));
        assertEquals("共3张图片，1个视频", text(themes, 0, R.id.tv_file_info));

        themes.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(YearBookThemeDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(YearBookThemeDetailActivity.class, open).setup().get();
        RecyclerView records = detail.findViewById(R.id.recycler_yb_theme_view);
        await(() -> records.getAdapter().getItemCount() > 0);
        assertEquals("照片3/视频1", ((TextView) detail.findViewById(R.id.tv_file_num)).getText().toString());
        assertEquals("公园", text(records, 0, R.id.tv_dynamic_two_title));
    }

    @Test
    public void aRecordAddedFromAThemeIsStoredAndOneWithoutThemeIsRefused() throws Exception {
        server = PartServer.start("{\"Anniversary/GetAnniversaryPhotoAndVideoList\": {\"TotalAmount\": 0, \"DataList\": []}}");
        // The home page's add menu opens the screen without a theme: upload asks for one and stores nothing.
        Activity bare = Robolectric.buildActivity(AddYearBookThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddYearBookThemeActivity.class)).setup().get();
        bare.findViewById(R.id.re_edit).performClick();
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), YearBookThemeDetailActivity.class)
                .putExtra("theme_model", new melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel(
                        "th1", "春游", "2026-11-30", "2026-12-01 10:00:00", 1, 0, "c1", 1, 0, 0, 1, "王老师", false));
        Activity detail = Robolectric.buildActivity(YearBookThemeDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.re_up_source).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddYearBookThemeActivity.class, open).setup().get();
        assertEquals("春游", ((TextView) add.findViewById(R.id.tv_sel_year_book_theme_input)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_sel_input_title)).setText("放风筝");
        ((EditText) add.findViewById(R.id.edit_info)).setText("大家在草地上放风筝");
        add.findViewById(R.id.re_edit).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/Anniversary/GetAnniversaryList?ThemeId=th1");
        assertTrue(stored, stored.contains("\"AnniTitle\":\"放风筝\"") && stored.contains("\"Content\":\"大家在草地上放风筝\""));
    }
}
