package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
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
import melvelor.teacher.teaching.activity_theme.AddActivityThemeActivity;
import melvelor.teacher.teaching.activity_theme.TeachingActivityThemeDetailActivity;
import melvelor.teacher.teaching.activity_theme.TeachingActivityThemeListActivity;
import stubserver.BackEnd;

/** Activity themes (活动主题): a theme written in the add screen is posted, listed with the school's others and opens in the detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityThemeTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The add screen as the theme list's add button starts it, with a title; "完成" and the editor page answering its html. */
    private static AddActivityThemeActivity complete(String title, String html) throws InterruptedException {
        AddActivityThemeActivity add = Robolectric.buildActivity(AddActivityThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddActivityThemeActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_activity_theme_title)).setText(title);
        Thread.sleep(600); // past the double-tap guard
        add.findViewById(R.id.tv_complete).performClick();
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback().onReceiveValue(html);
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    @Test
    public void writtenThemeIsListedAndOpens() throws Exception {
        server = PartServer.start("{\"TeachTheme/GetThemeFilter\": {\"SourceList\": [], \"GradeList\": []},"
                + " \"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"AddTime\": \"2026-12-01\"}]}");
        AddActivityThemeActivity add = complete("秋天的树叶", "\"<p>捡树叶</p>\"");
        await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Activity list = Robolectric.buildActivity(TeachingActivityThemeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachingActivityThemeListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.x_recycler_view_activity_theme);
        await(() -> rows(rv, R.id.tv_activity_name).size() == 2);
        View first = rows(rv, R.id.tv_activity_name).get(0);
        assertEquals("秋天的树叶", ((TextView) first.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("我爱幼儿园", ((TextView) rows(rv, R.id.tv_activity_name).get(1).findViewById(R.id.tv_activity_name)).getText().toString());
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TeachingActivityThemeDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(TeachingActivityThemeDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_teacher_activity_theme_title);
        await(() -> title.getText().length() > 0);
        assertEquals("秋天的树叶", title.getText().toString());
    }

    @Test
    public void themeNeedsTitleAndContentAndKeepsTheScreenWhenRefused() throws Exception {
        server = PartServer.start("{\"TeachTheme/AddTeachTheme\": false}"); // the server refuses the theme
        String[][] cases = {{"", "\"<p>捡树叶</p>\"", "请输入主题名称"}, {"秋天的树叶", "\"\"", "请输入主题内容"}, {"秋天的树叶", "\"<p>捡树叶</p>\"", "提交失败"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            AddActivityThemeActivity add = complete(c[0], c[1]);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
    }
}
