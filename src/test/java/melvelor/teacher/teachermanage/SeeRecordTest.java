/*
 * Drives the 观察统计 screen against a stub server in three scenarios: following a child's count into
 * that child's related records, reading an appraise item's level names from its A column header,
 * and showing that a day without appraisals lists no children. Each test first resets the cache
 * with BatchAppraiseTest.freshCache and then starts a PartServer whose JSON maps request paths to
 * canned answers. `open` builds the screen the way the batch screen starts it. `exactly` finds a
 * count or header by its whole text, so a digit that also appears inside a date or a row label is
 * not matched.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.RelatedRecordsActivity;
import melvelor.teacher.teachermanage.ui.SeeRecordActivity;
import stubserver.BackEnd;

/** 观察统计 (opened after a batch appraisal is posted): each child's A/B/C counts for the day; a count opens that child's related records;
 * on an appraise item's tab the A column header lists that item's levels. */
@RunWith(RobolectricTestRunner.class)
public class SeeRecordTest {
    /**
     * Each test assigns this in its body, and tearDown stops it, so no test runs against the stub
     * of the test before it.
     */
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown text view whose whole text is {@code text} (counts like "2" are parts of other texts too). */
    static View exactly(View v, String text) {
        // Views for which showing is false are skipped along with their whole subtree, so a match
        // on a hidden page of the pager is never returned.
        if (!showing(v)) return null;
        // The text is trimmed and then compared in full, so "2" matches a cell reading " 2 " but
        // not "12" or "2026年".
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        // The search is depth-first in child order and returns the first match. It gives null when
        // nothing in the tree matches.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = exactly(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** As BatchCommentActivity opens it once a batch appraisal is stored. */
    static SeeRecordActivity open() {
        // setup() takes the screen through create, start and resume. The single-top flag is the
        // one the batch screen adds when it opens this screen.
        return Robolectric.buildActivity(SeeRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SeeRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
    }

    @Test
    public void aChildsCountOpensItsRecordsAndAnItemsColumnItsLevels() throws Exception {
        BatchAppraiseTest.freshCache();
        // One field 健康 with one item 自己吃饭, whose levels are 3 (很棒) and 1 (加油). One child, Ann, has
        // a HighestCount of 2. There are two records at LevelId 3, one for Ann (sa) and one for a
        // child sb who is not in the list.
        server = PartServer.start("{\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": [{\"Id\": \"i1\","
                + "\"AppraiseName\": \"自己吃饭\", \"FieldId\": \"f1\", \"LevelList\": [{\"Id\": \"l3\", \"Level\": 3, \"LevelName\": \"很棒\"},"
                + "{\"Id\": \"l1\", \"Level\": 1, \"LevelName\": \"加油\"}]}]}],"
                + "\"Record/AppraiseStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"HighestCount\": 2}],"
                + "\"Record/Record\": [{\"DynamicId\": \"d1\", \"StudentId\": \"sa\", \"LevelId\": \"3\", \"DynamicTitle\": \"搭积木\"},"
                + "{\"DynamicId\": \"d2\", \"StudentId\": \"sb\", \"LevelId\": \"3\", \"DynamicTitle\": \"跳绳\"}]}");
        SeeRecordActivity stats = open();
        // The header shows today's date in the screen's yyyy年MM月dd日 form, for example 2026年12月16日.
        assertTrue(sees(stats, new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date())));
        // The row shows the StudentNo, three spaces and then the name.
        await(() -> sees(stats, "1   Ann"));

        // The 2 comes from Ann's HighestCount, and it is the only view whose whole text is "2".
        tap(exactly(stats.getWindow().getDecorView(), "2")); // Ann's A count
        Intent open = shadowOf(stats).getNextStartedActivity();
        assertEquals(RelatedRecordsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<RelatedRecordsActivity> controller = Robolectric.buildActivity(RelatedRecordsActivity.class, open).setup();
        RelatedRecordsActivity records = controller.get();
        // The records screen is built from the intent the count started, so it lists only the
        // records for the child that intent names.
        await(() -> sees(records, "搭积木"));
        // 跳绳 belongs to sb, so seeing it here would mean the list was not filtered to Ann.
        assertFalse(sees(records, "跳绳"));
        controller.pause().stop().destroy(); // back

        tap(stats, "健康"); // the field's tab, then its item's tab: the item's A column names the item's levels
        frame(1000); // the pager slides to the tab's page
        await(() -> sees(stats, "自己吃饭"));
        tap(stats, "自己吃饭");
        frame(1000);
        // The A column header opens the item's level list on top of the screen.
        tap(exactly(stats.getWindow().getDecorView(), "A"));
        // top returns the view shown above the window, here the level list.
        View levels = top(stats);
        String shown = seen(levels).toString();
        // Level 3 appears as A and level 1 as C, so the letters follow the level numbers and not
        // the order in which the levels are listed.
        assertTrue(shown, shown.contains("自己吃饭") && shown.contains("A : 很棒") && shown.contains("C : 加油"));
    }

    @Test
    public void aRelatedRecordsMenuEditsTheClassDynamic() throws Exception {
        BatchAppraiseTest.freshCache();
        // The field has no appraise items. Ann's one record d1 carries DynamicType 5 and IsManage
        // 1, and ClassAlbum/Dynamic answers d1 with its content.
        server = PartServer.start("{\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": []}],"
                + "\"Record/AppraiseStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"HighestCount\": 2}],"
                + "\"Record/Record\": [{\"DynamicId\": \"d1\", \"StudentId\": \"sa\", \"LevelId\": \"3\", \"DynamicTitle\": \"搭积木\", \"DynamicType\": 5, \"IsManage\": 1}],"
                + "\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"Content\": \"小明搭了一座桥\"}]}");
        SeeRecordActivity stats = open();
        await(() -> sees(stats, "1   Ann"));
        tap(exactly(stats.getWindow().getDecorView(), "2")); // Ann's A count
        RelatedRecordsActivity records = Robolectric.buildActivity(RelatedRecordsActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        await(() -> sees(records, "搭积木"));

        tap(records, "编辑"); // the record's menu
        String menu = seen(top(records)).toString();
        assertTrue(menu, menu.contains("删除") && menu.contains("分享给家长") && menu.contains("编辑"));
        // This second tap hits the 编辑 entry in the menu that the first tap opened, not the
        // record's own button.
        tap(records, "编辑");
        Intent edit = shadowOf(records).getNextStartedActivity();
        assertEquals(AddClassAlbumFileActivity.class.getName(), edit.getComponent().getClassName());
        AddClassAlbumFileActivity editor = Robolectric.buildActivity(AddClassAlbumFileActivity.class, edit).setup().get();
        // The editor loads d1's content from ClassAlbum/Dynamic, so the text shows only once that
        // answer has arrived.
        await(() -> sees(editor, "小明搭了一座桥")); // the record's text, to edit
    }

    /** A day with no appraisals shows no children: stepping back from today's, the 全部 page and an item field's page both empty. */
    @Test
    public void aDayWithoutAppraisalsShowsNoChildren() throws Exception {
        BatchAppraiseTest.freshCache();
        // Ann's AddDate is today in yyyy-MM-dd form, and no Record/Record answer is given, so
        // today lists Ann only from AppraiseStudent.
        server = PartServer.start("{\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": [{\"Id\": \"i1\","
                + "\"AppraiseName\": \"自己吃饭\", \"FieldId\": \"f1\"}]}], \"Record/AppraiseStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1,"
                + " \"StudentName\": \"Ann\", \"AddDate\": \"" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + "\"}]}");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the pages of earlier tests stop listening to the day's steps
        SeeRecordActivity stats = open();
        await(() -> sees(stats, "1   Ann"));
        // 上一个 steps back one day, and the screen reloads for that day.
        tap(stats, "上一个");
        // When top is the decor view, nothing is drawn over the screen, so the empty list is the
        // loaded result and not a state caught mid-load.
        await(() -> !sees(stats, "1   Ann") && top(stats) == stats.getWindow().getDecorView()); // and the loading dialog closed
        tap(stats, "下一个");
        // Stepping forward brings back today, and Ann's row returns once the reload finishes.
        await(() -> sees(stats, "1   Ann") && top(stats) == stats.getWindow().getDecorView());

        // The field's tab has its own 全部 page, which steps through days separately from the page
        // tested above.
        tap(stats, "健康"); // the field's own 全部 page
        frame(1000);
        await(() -> sees(stats, "1   Ann"));
        tap(stats, "上一个");
        await(() -> !sees(stats, "1   Ann"));
    }
}
