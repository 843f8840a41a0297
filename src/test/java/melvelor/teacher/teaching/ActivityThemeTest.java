/*
 * Tests activity themes (活动主题) across the research tab's list, the add/edit screen, the detail
 * page and the offline store. `complete` copies what the add screen's 完成 does: it types the title,
 * taps 完成, answers the editor WebView's JavaScript callback with the page html as a JSON string
 * literal, and idles the main looper so that the check or post that follows runs. The edit tests
 * hand a theme to the add screen in a Bundle under FROM_TYPE 1 and ADD_THEME_MODEL. Once 提交成功 has
 * shown, they read GetThemeDetailForUpdate from the stub to see what was stored. Other tests cover
 * the themes list, how the detail page passes content to its page, the refusal messages, the grade
 * chips, and an offline theme whose upload fails.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.activity_theme.AddActivityThemeActivity;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.TeachingActivityThemePresenter;
import stubserver.BackEnd;

/** Activity themes (活动主题): a theme written in the add screen is posted, listed with the school's others (published, by its author) and opens in its detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityThemeTest extends ResearchTab {

    /** The add screen after its title is typed, 完成 tapped and the editor page has answered its html. */
    private static void complete(Activity add, String title, String html) {
        ((EditText) add.findViewById(R.id.edit_activity_theme_title)).setText(title);
        // 完成 asks the editor page for its html by calling evaluateJavascript on the WebView, so
        // the callback below exists only after this tap.
        tapText(add, "完成");
        // evaluateJavascript returns its value JSON-encoded, so callers pass the html in quotes,
        // and "\"\"" stands for an empty page.
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback().onReceiveValue(html);
        // Idling runs the work the callback posted, such as the validation toast or the request to
        // the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writtenThemeIsListedAndOpens() throws Exception {
        // ValidLogin signs in the teacher 王丽, so a theme added in this test is stored under that
        // author. The list starts with one public theme, and the filter lists are empty.
        Activity list = open(researchTab("{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\"}],"
                + " \"TeachTheme/GetThemeFilter\": {\"SourceList\": [], \"GradeList\": []},"
                + " \"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"AddDate\": \"2026-12-01\", \"IsPublic\": 1}]}"), "活动主题");
        awaitSees(list, "我爱幼儿园");
        guard();
        tap(list.findViewById(R.id.re_edit)); // 新增主题
        Activity add = next(list);
        // The html is a JSON string, as the callback in complete expects.
        complete(add, "秋天的树叶", "\"<p>捡树叶</p>\"");
        await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        awaitSees(list, "秋天的树叶"); // the list reloads on the change: published, by its author
        assertTrue(seen(list).toString(), sees(list, "王丽") && !sees(list, "草稿"));
        // Opening the new theme from the list checks that the detail loads the stored theme and
        // not only the copy held in the list.
        Activity detail = open(list, "秋天的树叶");
        await(() -> sees(detail, "主题详情") && sees(detail, "秋天的树叶"));
        assertTrue(seen(detail).toString(), sees(detail, "王丽") && !sees(detail, "草稿"));
    }

    @Test
    public void theDetailHandsItsPageTheContentAsWritten() throws Exception {
        Activity list = open(researchTab("{\"TeachTheme/GetThemeFilter\": {\"SourceList\": [], \"GradeList\": []},"
                + " \"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"AddDate\": \"2026-12-01\", \"IsPublic\": 1,"
                + " \"ThemeContent\": \"<p>It's \\\"autumn\\\"</p>\\n<p>100%</p>\"}]}"), "活动主题");
        awaitSees(list, "我爱幼儿园");
        Activity detail = open(list, "我爱幼儿园");
        // The WebView is the second child of the edit_web_view container.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.edit_web_view)).getChildAt(1);
        await(() -> shadowOf(web).getLastLoadedUrl() != null); // the detail came: its page loads, under its own client
        // Reporting progress 100 stands for the content page having finished loading, which is the
        // point at which the detail calls setContent.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the content page loaded
        // one JS string literal holding the quotes and the line break, its % not read as a URL escape
        assertEquals("javascript:setContent(\"<p>It's \\\"autumn\\\"<\\/p>\\n<p>100\\x25<\\/p>\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void themeNeedsTitleAndContentAndKeepsTheScreenWhenRefused() throws Exception {
        // AddTeachTheme answering false makes the third case fail at the server, after both checks
        // on the device have passed.
        server = melvelor.teacher.observation.PartServer.start("{\"TeachTheme/AddTeachTheme\": false}"); // the server refuses the theme
        // Each case gives a title, the editor's JSON html, and the toast expected: an empty title,
        // then an empty page, then a server refusal.
        String[][] cases = {{"", "\"<p>捡树叶</p>\"", "请输入主题名称"}, {"秋天的树叶", "\"\"", "请输入主题内容"}, {"秋天的树叶", "\"<p>捡树叶</p>\"", "提交失败"}};
        for (String[] c : cases) {
            // Resetting the toast for each case keeps the await from passing on the previous
            // case's message.
            ShadowToast.reset();
            AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent()); // as the theme list's add starts it
            complete(add, c[0], c[1]);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // In all three cases the screen stays open, so what was written is not lost.
            assertFalse(add.isFinishing());
        }
    }

    @Test
    public void aNewThemesGradeChipShowsWhetherItIsChosen() throws Exception {
        Activity list = open(researchTab("{\"TeachTheme/GetThemeFilter\": {\"SourceList\": [], \"GradeList\": []},"
                + " \"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"AddDate\": \"2026-12-01\", \"IsPublic\": 1}],"
                + " \"TeachTheme/GetGradeList\": [{\"Id\": \"0\", \"DisplayName\": \"不限\"}, {\"Id\": \"1\", \"DisplayName\": \"大班\"}]}"), "活动主题");
        awaitSees(list, "我爱幼儿园");
        guard();
        tap(list.findViewById(R.id.re_edit)); // 新增主题
        Activity add = next(list);
        awaitSees(add, "大班");
        TeacherDocumentListTest.chipsShowTheirChoice(add, "不限", "大班");
    }

    @Test
    public void anOfflineThemeIsKeptWhenItsUploadFails() throws Exception {
        // The theme is stored only in the local TeacherDbIoUtils store, as a theme written offline
        // would be.
        TeacherDbIoUtils db = new TeacherDbIoUtils(RuntimeEnvironment.getApplication());
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("秋天的树叶");
        db.addThemeModel(theme);
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        // The upload is called on the presenter directly, with the stored theme as its argument.
        new TeachingActivityThemePresenter(RuntimeEnvironment.getApplication()).postFileTeachTheme(db.getAddThemeModel("th1"));
        PartServer.settle(() -> db.getAddThemeModel("th1").getThemeId() == null);
        // After the failed upload, the row under th1 still holds the theme's name, so the theme
        // has not been dropped.
        assertEquals("秋天的树叶", db.getAddThemeModel("th1").getThemeName());
    }

    @Test
    public void anEditedThemeKeepsItsServerPictureAndIsPosted() throws Exception {
        // The stub holds th1 so that the edit updates an existing theme.
        server = PartServer.start("{\"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"IsPublic\": 1}]}");
        FileDataModel picture = new FileDataModel();
        picture.setId("f1");
        picture.setFileName("f1.jpg");
        picture.setFilePath("/ChildPlat/TeacherDocument/f1.jpg");
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("我爱幼儿园");
        // The list is an ArrayList so that the parcelled model carries a list the add screen can
        // change.
        theme.setFileList(new ArrayList<>(Collections.singletonList(picture)));
        Bundle edit = new Bundle(); // as the detail's 编辑 hands the theme over
        edit.putInt(AddActivityThemeActivity.FROM_TYPE, 1);
        edit.putParcelable(AddActivityThemeActivity.ADD_THEME_MODEL, theme);
        AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent().putExtras(edit));
        complete(add, "秋天的树叶", "\"<p>捡树叶</p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored detail must contain the new title together with the picture's Id and server
        // path, so a picture that was already uploaded is sent back by reference and not uploaded
        // again.
        String stored = PartServer.read(server, "/api/TeachTheme/GetThemeDetailForUpdate?themeId=th1");
        assertTrue(stored, stored.contains("秋天的树叶") && stored.contains("\"Id\":\"f1\"") && stored.contains("/ChildPlat/TeacherDocument/f1.jpg"));
    }

    @Test
    public void aThemeWithALinkIsSavedWithTheLinkAsWritten() throws Exception {
        server = PartServer.start("{\"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"IsPublic\": 1}]}");
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("我爱幼儿园");
        Bundle edit = new Bundle(); // as the detail's 编辑 hands the theme over
        edit.putInt(AddActivityThemeActivity.FROM_TYPE, 1);
        edit.putParcelable(AddActivityThemeActivity.ADD_THEME_MODEL, theme);
        AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent().putExtras(edit));
        // The href quotes are escaped once for the JSON string, as the page returns them.
        complete(add, "秋天的树叶", "\"<p><a href=\\\"http://a.example/\\\">树叶</a></p>\""); // the page's html as a JSON string
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = PartServer.read(server, "/api/TeachTheme/GetThemeDetailForUpdate?themeId=th1");
        // The stored JSON shows the quotes escaped exactly once, so the link reaches the server
        // unchanged and is not encoded twice.
        assertTrue(stored, stored.contains("\"ThemeContent\":\"<p><a href=\\\"http://a.example/\\\">树叶</a></p>\""));
    }

    @Test
    public void anEditedThemeSavedAsADraftTurnsADraft() throws Exception {
        server = PartServer.start("{\"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"IsPublic\": 1}]}");
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("我爱幼儿园");
        // The theme starts out as published.
        theme.setIsPublish(1); // a published theme, as the detail's 编辑 loads it
        Bundle edit = new Bundle();
        edit.putInt(AddActivityThemeActivity.FROM_TYPE, 1);
        edit.putParcelable(AddActivityThemeActivity.ADD_THEME_MODEL, theme);
        AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent().putExtras(edit));
        // 保存 saves a draft, and it also asks the editor for its html, which the next line answers.
        tap(add.findViewById(R.id.tv_save_draft)); // 保存
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>捡树叶</p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = PartServer.read(server, "/api/TeachTheme/GetThemeDetailForUpdate?themeId=th1");
        // IsPublic 0 shows that the saved draft replaced the published state on the server.
        assertTrue(stored, stored.contains("\"IsPublic\":0"));
    }

    @Test
    public void anEditedThemeKeepsItsServerDocumentBesideItsPicture() throws Exception {
        server = PartServer.start("{\"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"IsPublic\": 1}]}");
        FileDataModel picture = new FileDataModel();
        picture.setId("f1");
        picture.setFileName("f1.jpg");
        picture.setFilePath("/ChildPlat/TeacherDocument/f1.jpg");
        // The second file has a pdf path and FileType 4, next to the jpg picture.
        FileDataModel plan = new FileDataModel();
        plan.setId("f3");
        plan.setFileName("活动方案.pdf");
        plan.setFilePath("/ChildPlat/TeacherDocument/f3.pdf");
        plan.setFileType(4);
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("我爱幼儿园");
        theme.setFileList(new ArrayList<>(Arrays.asList(picture, plan)));
        Bundle edit = new Bundle(); // as the detail's 编辑 hands the theme over
        edit.putInt(AddActivityThemeActivity.FROM_TYPE, 1);
        edit.putParcelable(AddActivityThemeActivity.ADD_THEME_MODEL, theme);
        AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent().putExtras(edit));
        complete(add, "秋天的树叶", "\"<p>捡树叶</p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = PartServer.read(server, "/api/TeachTheme/GetThemeDetailForUpdate?themeId=th1");
        // Both Ids and the pdf's path are stored, so a document is kept next to a picture and is
        // not filtered out.
        assertTrue(stored, stored.contains("\"Id\":\"f1\"") && stored.contains("\"Id\":\"f3\"") && stored.contains("/ChildPlat/TeacherDocument/f3.pdf"));
    }

    @Test
    public void anEditedThemeWhoseOnlyPictureIsDeletedIsSavedWithoutIt() throws Exception {
        server = PartServer.start("{\"TeachTheme/Theme\": [{\"ThemeId\": \"th1\", \"SchoolId\": \"s1\", \"ThemeName\": \"我爱幼儿园\", \"IsPublic\": 1}]}");
        FileDataModel picture = new FileDataModel();
        picture.setId("f1");
        picture.setFileName("f1.jpg");
        picture.setFilePath("/ChildPlat/TeacherDocument/f1.jpg");
        AddThemeModel theme = new AddThemeModel();
        theme.setThemeId("th1");
        theme.setThemeName("我爱幼儿园");
        theme.setFileList(new ArrayList<>(Collections.singletonList(picture)));
        Bundle edit = new Bundle(); // as the detail's 编辑 hands the theme over
        edit.putInt(AddActivityThemeActivity.FROM_TYPE, 1);
        edit.putParcelable(AddActivityThemeActivity.ADD_THEME_MODEL, theme);
        AddActivityThemeActivity add = start(AddActivityThemeActivity.class, new Intent().putExtras(edit));
        // re_del removes the theme's one picture before the edit is completed.
        tap(add.findViewById(R.id.re_del)); // the picture's delete
        complete(add, "秋天的树叶", "\"<p>捡树叶</p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = PartServer.read(server, "/api/TeachTheme/GetThemeDetailForUpdate?themeId=th1");
        // f1.jpg missing from the stored detail shows that the deletion was sent with the update.
        assertFalse(stored, stored.contains("f1.jpg"));
    }
}
