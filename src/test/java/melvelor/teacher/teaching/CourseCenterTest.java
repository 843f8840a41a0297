/*
 * Tests for the course centre, opened from the research tab, run against a stub backend whose JSON
 * seed maps API paths to data. Most tests build the seed from FILTER (the filter options) and
 * COURSES (courses, one course's info and its courseware pages), open 课程中心 and check the text
 * shown. FILTER marks source src1 as selected, so course k2 of src2 must stay hidden in every
 * list. Other tests cover the filter drawer, search and its history, the empty-list hint, the
 * courseware page's check of its argument, and how an image is numbered among a course's files.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.teaching.course_center.TeacherCourseDetailActivity;
import melvelor.teacher.teaching.course_center.TeacherCourseWareDetailActivity;

/** Course centre (课程中心): the school's courses under the filter the server offers, its filter drawer, search, a course and its courseware pages. */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterTest extends ResearchTab {
    /**
     * FILTER is a fragment of a JSON object with no braces and no trailing comma, so callers wrap
     * it in "{...}" and each fragment after it starts with a comma. Source src1 carries isSel
     * true, which is the selection the course lists are checked against.
     */
    private static final String FILTER = "\"Course/GetCourseFilter\": {\"SourceList\": [{\"Id\": \"src1\", \"DisplayName\": \"本园\", \"isSel\": true}, {\"Id\": \"src2\", \"DisplayName\": \"别园\"}],"
            + " \"GradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\", \"Tag\": \"1\"}], \"SubjectList\": [{\"Id\": \"sub1\", \"DisplayName\": \"语言\"}]},"
            + " \"Course/GetSchoolSeriesListForSelect\": [{\"Id\": \"se1\", \"DisplayName\": \"绘本系列\"}],"
            + " \"Course/GetCourseThemesForFilter\": [{\"Id\": \"th1\", \"DisplayName\": \"冬天\"}]";
    /** The school's courses, the collection that GetSchoolCourseList and its V2 read. */
    private static final String COURSES = ", \"Course/SchoolCourse\": ["
            + "{\"Id\": \"k1\", \"SourceId\": \"src1\", \"GradeId\": \"g1\", \"CoursewareName\": \"雪花飘飘\", \"GradeName\": \"大班\", \"SubjectName\": \"语言\", \"SeriesName\": \"绘本系列\", \"Author\": {\"AuthorName\": \"王老师\"}},"
            + "{\"Id\": \"k2\", \"SourceId\": \"src2\", \"GradeId\": \"g1\", \"CoursewareName\": \"别处的课\"}],"
            + " \"Course/GetCourseInfo\": [{\"Id\": \"k1\", \"CoursewareName\": \"雪花飘飘\", \"GradeName\": \"大班\", \"SubjectName\": \"语言\", \"Intro\": \"认识雪花\","
            + " \"AddDate\": \"2026-12-01\", \"IsAccess\": 1, \"Author\": {\"AuthorId\": \"t9\", \"AuthorName\": \"王老师\"}}],"
            + " \"Course/GetCoursewareDetail\": {\"PageList\": [{\"Id\": \"p1\", \"OrderNum\": 1}, {\"Id\": \"p2\", \"OrderNum\": 2}], \"ResList\": []}";

    @Test
    public void schoolCoursesFilterAndOneOpensItsCoursewarePages() throws Exception {
        Activity center = open(researchTab("{" + FILTER + COURSES + "}"), "课程中心");
        awaitSees(center, "雪花飘飘");
        List<String> shown = seen(center);
        // The list row joins grade, subject and series with single spaces ("大班 语言 绘本系列"), and the
        // author name comes from the nested Author.AuthorName of k1.
        for (String s : new String[]{"本园课程", "我的收藏", "本园", "大班", "冬天", "筛选", "王老师", "大班 语言 绘本系列"}) assertTrue(s + " in " + shown, shown.contains(s));
        // k2 has SourceId src2, which is not the selected source, so it must not be listed.
        assertFalse(shown.contains("别处的课"));

        tapText(center, "筛选");
        DrawerLayout drawer = center.findViewById(R.id.drawer_layout);
        drawFor(center, 1000); // the drawer slides in
        // GravityCompat.END checks the drawer that sits at the trailing edge of the layout, which
        // is where 筛选 opens it.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        awaitSees(center, "课程来源");
        shown = seen(center);
        for (String s : new String[]{"年级", "主题", "冬天", "课程系列", "绘本系列", "重置", "确定"}) assertTrue(s + " in " + shown, shown.contains(s));
        tapText(center, "确定");
        drawFor(center, 1000);
        // Confirming closes the drawer; the check comes after drawFor so that the closing slide
        // has run.
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        awaitSees(center, "雪花飘飘"); // the list reloaded under the confirmed filter

        Activity course = open(center, "雪花飘飘");
        assertTrue(course instanceof TeacherCourseDetailActivity);
        awaitSees(course, "认识雪花");
        shown = seen(course);
        // The detail page joins grade and subject with two spaces, unlike the single space used in
        // the list row.
        for (String s : new String[]{"课程详情", "王老师", "大班  语言", "排课", "写评论"}) assertTrue(s + " in " + shown, shown.contains(s));
        Activity pages = open(course, "预览课件");
        assertTrue(pages instanceof TeacherCourseWareDetailActivity);
        // PageList holds two pages, p1 and p2, and the test waits until "2" is shown beside the
        // 页码： label.
        awaitSees(pages, "2");
        assertTrue(seen(pages).contains("页码："));
    }

    @Test
    public void resetThenConfirmAppliesTheFilterToTheShownTab() throws Exception {
        Activity center = open(researchTab("{" + FILTER + COURSES + "}"), "课程中心");
        awaitSees(center, "雪花飘飘");
        tapText(center, "筛选");
        drawFor(center, 1000); // the drawer slides in
        awaitSees(center, "重置");
        tapText(center, "别园"); // another source chosen, then 重置: the first again
        tapText(center, "重置");
        tapText(center, "确定");
        drawFor(center, 1000);
        assertFalse(((DrawerLayout) center.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        awaitSees(center, "雪花飘飘"); // the rebuilt tab's list under the filter
        // After 重置 the first source, src1, is selected again, so k2 of src2 stays out of the
        // rebuilt list.
        assertFalse(sees(center, "别处的课"));
    }

    @Test
    public void searchFindsACourseOfTheSchool() throws Exception {
        // The search result comes from its own GetSearchCourseList key, which holds only k1.
        Activity center = open(researchTab("{" + FILTER + COURSES + ", \"Course/GetSearchCourseList\": [{\"Id\": \"k1\", \"CoursewareName\": \"雪花飘飘\"}]}"), "课程中心");
        // guard() is called before each tap that starts another activity, and next() then returns
        // that activity.
        guard();
        tap(center.findViewById(R.id.re_edit)); // the search button
        Activity search = next(center);
        assertTrue(seen(search).containsAll(List.of("搜索课程", "取消", "搜索记录", "清空")));
        EditText box = search.findViewById(R.id.edit_search_source);
        box.setText("雪花");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        awaitSees(search, "雪花飘飘");
    }

    @Test
    public void aDeletedSearchRecordLeavesTheHistory() throws Exception {
        Activity center = open(researchTab("{" + FILTER + COURSES + "}"), "课程中心");
        guard();
        tap(center.findViewById(R.id.re_edit)); // the search button
        Activity search = next(center);
        EditText box = search.findViewById(R.id.edit_search_source);
        // Two queries are submitted in turn through the keyboard's search action, so that the
        // history holds two records.
        for (String q : new String[]{"春天", "秋天"}) {
            box.setText(q);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        box.setText("");
        RecyclerView history = search.findViewById(R.id.recycler_view_history_record);
        await(() -> seen(history).containsAll(List.of("春天", "秋天")));
        List<String> records = seen(history);
        // The first row's delete icon is tapped. The rest must remain in their order: records [A,
        // B] leave [B].
        tap(history.getChildAt(0).findViewById(R.id.img_del));
        frame(1000); // the row slides away
        assertEquals(records.subList(1, records.size()), seen(history));
    }

    @Test
    public void noMatchingCourseShowsTheHintAndCoursewareNeedsACourse() throws Exception {
        // Only the V2 list is seeded, and its single course belongs to src2, so under the src1
        // filter the list is empty and shows 暂无课程.
        Activity center = open(researchTab("{" + FILTER + ", \"Course/GetSchoolCourseListV2\": [{\"Id\": \"k2\", \"SourceId\": \"src2\", \"CoursewareName\": \"别处的课\"}]}"), "课程中心");
        awaitSees(center, "暂无课程");
        assertFalse(sees(center, "别处的课"));

        // The courseware page, started with an empty COURSE_ID, must show the 参数有误 toast and
        // finish itself.
        Activity pages = start(TeacherCourseWareDetailActivity.class, new Intent().putExtra("COURSE_ID", ""));
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
        assertTrue(pages.isFinishing());
    }

    @Test
    public void aCourseImageAfterAnotherFileOpensItself() throws Exception {
        // The fragment keeps Intro and adds ResFileList: a document (FileType 4) first, then an
        // image (FileType 0).
        String files = "\"Intro\": \"认识雪花\", \"ResFileList\": [{\"Id\": \"f1\", \"FileName\": \"教案.doc\", \"FilePath\": \"http://files/plan.doc\", \"FileType\": 4},"
                + " {\"Id\": \"f2\", \"FileName\": \"雪花.jpg\", \"FilePath\": \"http://files/snow.jpg\", \"FileType\": 0}],";
        // String.replace swaps the exact Intro entry of GetCourseInfo for the fragment, so the
        // course also carries the two files.
        Activity center = open(researchTab("{" + FILTER + COURSES.replace("\"Intro\": \"认识雪花\",", files) + "}"), "课程中心");
        awaitSees(center, "雪花飘飘");
        Activity course = open(center, "雪花飘飘");
        awaitSees(course, "雪花.jpg");
        tapText(course, "雪花.jpg");
        // ImagePosition counts images only, so the image that is second in the file list is at 0.
        // The default of -1 would show that the extra was missing.
        assertEquals(0, shadowOf(course).getNextStartedActivity().getIntExtra("ImagePosition", -1)); // the only image
    }
}
