/*
 * Tests for period teaching on the research tab, all against one stub server started once for the
 * class from DATA. Records written by one test (an archive, a teaching, a saved summary) stay on
 * that server for the tests after it. list() opens the teaching list from the research tab, and
 * every test starts with it, either to reach the list or to sign in. The tests add archives, start
 * a teaching with picked teachers and a compere, file a finished teaching's summary into an
 * archive, and edit a summary, where only the compere gets the edit button.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.teaching.period_teaching.TeachingDetailsActivity;
import stubserver.BackEnd;

/**
 * Period teaching (教研 on the research tab): the studio's teachings and archives, a new archive named in the add dialog,
 * a teaching started with teachers found by the search and a compere (listed with its count and host), and a finished teaching's summary filed into an archive.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodTeachingTest extends ResearchTab {
    /**
     * Archive a9 and its studio s2 are outside studio s1, which the list reads. GetTeachingInfo
     * holds tc1, tc2 (compere t3) and tc3 (compere t1, with one photo). The group list and the
     * studio members feed the teacher and compere pickers, and TeachingSave starts empty.
     */
    private static final String DATA = "{\"StudioTeaching/TeachArchives\": [{\"Id\": \"a1\", \"StudioId\": \"s1\", \"ArchiveName\": \"环创档案\", \"ResearchNum\": 2},"
            + " {\"Id\": \"a9\", \"StudioId\": \"s2\", \"ArchiveName\": \"别园档案\"}],"
            + " \"StudioTeaching/Teaching\": [{\"Id\": \"tc1\", \"StudioId\": \"s1\", \"TeachingName\": \"绘本教研\", \"NickName\": \"王老师\", \"TeacherNum\": 3,"
            + " \"Content\": \"如何带孩子读绘本\", \"AddDate\": \"2026-12-01 10:00:00\", \"IsFinish\": 1, \"Status\": 0}],"
            + " \"StudioTeaching/GetTeachingInfo\": [{\"Id\": \"tc1\", \"TeachingId\": \"tc1\", \"TeachingName\": \"绘本教研\", \"NickName\": \"王老师\", \"TeacherNum\": 3,"
            + " \"AddDate\": \"2026-12-01 10:00:00\", \"IsFinish\": 1, \"Status\": 0},"
            + " {\"Id\": \"tc2\", \"TeachingId\": \"tc2\", \"TeachingName\": \"户外教研\", \"NickName\": \"李明\", \"CompereId\": \"t3\", \"AddDate\": \"2026-12-02 10:00:00\","
            + " \"Status\": 1, \"Summary\": \"多去户外\", \"SummaryDate\": \"2026-12-03 10:00:00\"},"
            + " {\"Id\": \"tc3\", \"TeachingId\": \"tc3\", \"TeachingName\": \"美工教研\", \"NickName\": \"王老师\", \"CompereId\": \"t1\", \"AddDate\": \"2026-12-02 10:00:00\","
            + " \"Status\": 1, \"Summary\": \"剪纸\", \"SummaryDate\": \"2026-12-03 10:00:00\", \"files\": [{\"Id\": \"f1\", \"FileName\": \"a.jpg\", \"FileType\": 0, \"FilePath\": \"/UserFiles/a.jpg\"}]}],"
            + " \"StudioTeaching/getGroupList\": {\"GroupList\": [{\"Id\": \"gr1\", \"GroupName\": \"语言组\", \"TeacherNum\": 2}],"
            + " \"TeacherList\": [{\"Id\": \"t2\", \"TeacherName\": \"王小红\", \"GroupIds\": [\"gr1\"]}, {\"Id\": \"t3\", \"TeacherName\": \"李明\", \"GroupIds\": [\"gr1\"]}]},"
            + " \"StudioTeaching/getStudioGroupMember\": [{\"Id\": \"t3\", \"TeacherName\": \"李明\"}],"
            + " \"StudioTeaching/TeachingSave\": []}";

    /** One server for the class: TeachingMethod keeps the API address it first saw for the whole run (its own comment says so). */
    private static BackEnd studio;

    @BeforeClass
    public static void startStudio() throws Exception {
        studio = BackEnd.start(DATA);
    }

    @AfterClass
    public static void stopStudio() {
        studio.stop();
    }

    /** The period teaching list, opened from its section of the research tab. */
    private Activity list() throws Exception {
        BaseMainActivity main = researchTabOf(studio);
        // The research tab shows a teaching's name prefixed with "# ".
        awaitSees(main, "# 绘本教研");
        guard();
        tap(main.findViewById(R.id.re_period_teaching));
        Activity list = next(main);
        // Both the archives and the teachings are awaited, because they arrive separately.
        await(() -> sees(list, "环创档案") && sees(list, "# 绘本教研"));
        return list;
    }

    @Test
    public void archivesAndTeachingsShowAndANamedArchiveIsAdded() throws Exception {
        Activity list = list();
        List<String> shown = seen(list);
        // "3人参与" comes from TeacherNum 3 and "2个专题教研" from ResearchNum 2 of archive a1.
        assertTrue(shown.toString(), shown.containsAll(List.of("教研", "教研活动", "3人参与", "教研档案", "2个专题教研")));
        assertTrue(!shown.contains("别园档案"));
        for (String name : new String[]{"  ", "家园共育"}) { // the add dialog: a blank name posts nothing
            tap(list.findViewById(R.id.img_add));
            // top(list) gives the topmost window's view, which is the add dialog, and findEdit
            // takes its first EditText.
            findEdit(top(list)).setText(name);
            tapText(list, "确定");
        }
        awaitSees(list, "家园共育");
        // Splitting on "ArchiveName" gives one more piece than there are occurrences, so
        // subtracting 1 counts the archives of s1. a1 plus 家园共育 makes 2: the blank name added
        // none, and a9 is in s2.
        assertEquals(2, read(studio, "/api/StudioTeaching/GetTeachArchivesList?studioId=s1").split("ArchiveName").length - 1);

        Activity archive = open(list, "环创档案");
        awaitSees(archive, "编辑档案");
        Activity edit = open(archive, "编辑档案"); // its cover: 设置头像 → 拍照 asks the camera for a photo
        tap(edit.findViewById(R.id.img_teaching_cover));
        tapText(edit, "拍照");
        // The capture request is only checked, not answered.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aTeachingIsStartedWithTheTeachersFoundAndItsCompere() throws Exception {
        Activity list = list();
        guard();
        tap(list.findViewById(R.id.img_add_teaching)); // 发起教研
        Activity add = next(list);
        ((EditText) add.findViewById(R.id.edit_teaching_theme)).setText("区角活动");
        ((EditText) add.findViewById(R.id.edit_teaching_intro)).setText("材料投放");

        Activity pick = open(add, "参与教师");
        awaitSees(pick, "王小红");
        // 搜索 opens a dialog. Typing 王 narrows it to 王小红, who is then picked before the dialog is
        // closed with a back press made of a down and an up event.
        tapText(pick, "搜索");
        findEdit(top(pick)).setText("王");
        tapText(pick, "王小红"); // the one found, in the search dialog
        top(pick).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back closes the search
        top(pick).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tapText(pick, "完成");
        // The picker's result is handed back by hand: the request that add started is answered
        // with RESULT_OK and the intent that the picker set.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // One picked teacher shows as "1人".
        awaitSees(add, "1人");

        Activity compere = open(add, "主持人");
        awaitSees(compere, "李明");
        tapText(compere, "李明");
        tapText(compere, "选择");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(compere).getResultIntent());
        awaitSees(add, "李明");

        tapText(add, "发布");
        await(add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String stored = read(studio, "/api/StudioTeaching/GetTeachingList?studioId=s1");
        // The stored teaching must hold its theme, the picked teacher t2 and the compere t3.
        assertTrue(stored, stored.contains("区角活动") && stored.contains("t2") && stored.contains("t3"));
        Activity again = list(); // the list, opened again: the teaching with its two teachers, hosted by its compere
        awaitSees(again, "# 区角活动");
        // The picked teacher and the compere make two participants.
        assertTrue(seen(again).toString(), sees(again, "2人参与") && sees(again, "李明"));
    }

    @Test
    public void aFinishedTeachingsSummaryIsFiledIntoAnArchive() throws Exception {
        Activity teaching = open(list(), "# 绘本教研");
        awaitSees(teaching, "结课");
        Activity summary = open(teaching, "结课");
        ((EditText) summary.findViewById(R.id.edit_point)).setText("孩子们很投入");
        await(() -> { // 存档 offers the archives once they have come (before, it says there are none: 确定, and again)
            if (seen(top(summary)).contains("当前没有档案，无法归档")) tapText(summary, "确定");
            // The decor view being the top view means no dialog is open, so 存档 is tapped, or
            // tapped again after the no-archive dialog.
            if (top(summary) == summary.getWindow().getDecorView()) tapText(summary, "存档");
            return seen(top(summary)).contains("环创档案");
        });
        tapText(summary, "环创档案");
        await(summary::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String stored = read(studio, "/api/StudioTeaching/GetTeachingSaveList?teachArchivesId=a1");
        // The summary saved into archive a1 must carry its text and the teaching's id, tc1.
        assertTrue(stored, stored.contains("孩子们很投入") && stored.contains("tc1"));
    }

    @Test
    public void aSummaryWithAPhotoOnTheServerIsEdited() throws Exception {
        list(); // signed in as t1, the compere of tc3
        Activity teaching = start(TeachingDetailsActivity.class, new Intent().putExtra(TeachingDetailsActivity.TEACHING_ID_TYPE, "tc3"));
        awaitSees(teaching, "# 美工教研");
        tap(teaching.findViewById(R.id.re_summary));
        awaitSees(teaching, "剪纸");
        // The first summary row's edit control opens the menu that offers 编辑.
        tap(((ViewGroup) teaching.findViewById(com.ejhttpupload.R.id.recycler_view)).getChildAt(0).findViewById(R.id.re_edit));
        Activity summary = open(teaching, "编辑");
        ((EditText) summary.findViewById(R.id.edit_point)).setText("剪纸和折纸");
        tapText(summary, "发布"); // the photo stays on the server: the summary is saved at once
        await(summary::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String stored = read(studio, "/api/StudioTeaching/GetTeachingInfo?teachingId=tc3");
        // The stored JSON is read back compact, with no spaces, so the photo's unchanged path is
        // matched as written.
        assertTrue(stored, stored.contains("剪纸和折纸") && stored.contains("\"FilePath\":\"/UserFiles/a.jpg\""));
    }

    @Test
    public void aFinishedTeachingsSummaryIsEditedByItsCompereOnly() throws Exception {
        list(); // signed in as t1; the compere of tc2 is t3
        Activity teaching = start(TeachingDetailsActivity.class, new Intent().putExtra(TeachingDetailsActivity.TEACHING_ID_TYPE, "tc2"));
        awaitSees(teaching, "# 户外教研");
        tap(teaching.findViewById(R.id.re_summary));
        awaitSees(teaching, "多去户外");
        View item = ((ViewGroup) teaching.findViewById(com.ejhttpupload.R.id.recycler_view)).getChildAt(0);
        // tc2's compere is t3, so the edit control of the summary row is GONE for the signed-in
        // teacher.
        assertEquals(View.GONE, item.findViewById(R.id.re_edit).getVisibility());
    }

    /**
     * The search is depth-first in child order and returns the first EditText found, or null if
     * the tree holds none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
