/*
 * Exercises the research tab over a stub back end whose paths are answered with the JSON each test
 * gives. The first test checks the home data, the entries, the teachings, the hot discussions and
 * the dynamics, then narrows the dynamics to one source through the source pop-up. The second test
 * edits the school's intro twice and reopens the tab each time to read the stored text. Both tests
 * start through researchTab, which signs in, grants the modules and taps the tab, and they wait on
 * shown text because the data arrives later.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;

/** The research tab (教研): the school, its entries, the teachings, hot discussions and the dynamics, narrowed to one source; the school's intro edited. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTabTest extends ResearchTab {

    @Test
    public void showsTheSchoolItsEntriesAndDynamicsNarrowedToASource() throws Exception {
        // The first source shows as 全部来源; dy1 belongs to src1 and dy2 to src2, so choosing 分园
        // (src2) should leave only dy2.
        BaseMainActivity main = researchTab("{\"TeachHomePage/GetHomePageData\": {\"SchoolName\": \"阳光幼儿园\", \"SchoolInfo\": \"每周三集体备课\"},"
                + " \"TeachHomePage/GetHotDiscussList\": [{\"DiscussId\": \"d1\", \"DiscussContent\": \"如何组织区角活动\", \"ShowInfo\": \"王老师\"}],"
                + " \"StudioTeaching/Teaching\": [{\"Id\": \"tc1\", \"StudioId\": \"s1\", \"TeachingName\": \"绘本教研\", \"NickName\": \"王老师\", \"TeacherNum\": 3}],"
                + " \"TeachHomePage/GetSourceList\": [{\"Id\": \"\", \"DisplayName\": \"全部来源\"}, {\"Id\": \"src2\", \"DisplayName\": \"分园\"}],"
                + " \"TeachHomePage/TeachDynamic\": [{\"DynamicId\": \"dy1\", \"DynamicType\": 18, \"SourceId\": \"src1\", \"Title\": \"春季环创方案\", \"SenderName\": \"李老师\", \"PhotoVideoList\": []},"
                + " {\"DynamicId\": \"dy2\", \"DynamicType\": 22, \"SourceId\": \"src2\", \"Title\": \"午睡常规\", \"SenderName\": \"赵老师\", \"PhotoVideoList\": []}]}");
        // Waiting on the teaching's tag line ensures the teachings have loaded before the shown
        // texts are taken, so the snapshot below is complete; TeacherNum 3 appears as 3人参与.
        awaitSees(main, "# 绘本教研");
        List<String> shown = seen(main);
        for (String s : new String[]{"阳光幼儿园", "每周三集体备课", "教学计划", "课程中心", "教师文案", "活动主题", "教学计划管理", "教研管理", "教学反思", "3人参与"})
            assertTrue(s + " in " + shown, shown.contains(s));

        NestedScrollView scroll = main.findViewById(R.id.nested_scroll_view);
        // The scroll is repeated inside await because one scroll made before the dynamics arrive
        // would leave them below the screen.
        await(() -> { // a swipe up to the dynamics, again once they have come
            scroll.fullScroll(View.FOCUS_DOWN);
            return sees(main, "春季环创方案");
        });
        shown = seen(main);
        for (String s : new String[]{"如何组织区角活动", "动态", "午睡常规"}) assertTrue(s + " in " + shown, shown.contains(s));
        // tapText reaps finished screens and resets the double-tap guard first, so two taps in a
        // row are not dropped as a double tap.
        tapText(main, "全部来源");
        tapText(main, "分园"); // the source pop-up
        await(() -> { // the narrowed list comes; a swipe up shows it
            scroll.fullScroll(View.FOCUS_DOWN);
            return sees(main, "午睡常规");
        });
        // The source label now reads 分园, and src1's dynamic has left the list.
        assertTrue(sees(main, "分园") && !sees(main, "春季环创方案"));
    }

    @Test
    public void theSchoolIntroEditedIsTheOneTheTabShowsAfter() throws Exception {
        // CanManange (spelled as the data spells it) is set to 1, and the test then taps the edit
        // icon.
        BaseMainActivity main = researchTab("{\"TeachHomePage/GetHomePageData\": {\"SchoolName\": \"阳光幼儿园\", \"SchoolInfo\": \"每周三集体备课\", \"CanManange\": 1}}");
        awaitSees(main, "每周三集体备课");
        // The second pass checks that a later edit replaces the first one in storage and is not
        // lost.
        for (String said : new String[]{"每周五集体备课", "每周一集体备课"}) { // edited twice: the second is kept as well
            // main is reassigned at the end of each pass, so the lambdas below need this
            // effectively final copy.
            BaseMainActivity tab = main;
            tap(tab.findViewById(R.id.img_studio_info_edit));
            await(() -> top(tab).findViewById(R.id.et_dynamic_intro) != null);
            EditText intro = top(tab).findViewById(R.id.et_dynamic_intro);
            tap(intro);
            intro.setText(said);
            tapText(tab, "确定");
            // The server's stored home data must hold the new text before the tab is rebuilt;
            // otherwise the reopened tab could load the old intro.
            await(() -> read(server, "/api/TeachHomePage/GetHomePageData").contains(said));
            // researchTabOf reuses the running server and builds a fresh main screen on it.
            main = researchTabOf(server); // the tab opened again shows the stored intro
            awaitSees(main, said);
            assertTrue(sees(main, "阳光幼儿园"));
        }
    }
}
