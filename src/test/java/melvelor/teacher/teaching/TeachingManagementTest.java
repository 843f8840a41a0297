/*
 * Tests the research management screens over stub data. series() walks from the tab through 教研管理
 * to the course series list and taps its add button, and the caller then picks up the form with
 * next(). The deletion tests start each list screen directly over its own rows, count the removals
 * the adapter reports through removals(), and require exactly one. A separate test checks the
 * presenter's JSON list helper without any screen.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;
import melvelor.teacher.teaching.mvp.presenter.BasePresenter;
import melvelor.teacher.teaching.teaching_management.TeacherActivityPlanManagementActivity;
import melvelor.teacher.teaching.teaching_management.TeacherCourseTypeActivity;
import melvelor.teacher.teaching.teaching_management.TeacherDocumentManagementActivity;
import melvelor.teacher.teaching.teaching_management.TeacherManagementGroupContentActivity;

/** Research management (教研管理): its four lists; a course series added in its form shows in the series list, one without a name is refused;
 * one deleted on another screen leaves the list when it is pulled to refresh; a row deleted is the one row its list is told it lost. */
@RunWith(RobolectricTestRunner.class)
public class TeachingManagementTest extends ResearchTab {

    /** The course series list, opened from the research tab through 教研管理. */
    private Activity series() throws Exception {
        // The server holds one series, so the list's wait on 特色课程 shows it has loaded.
        Activity management = open(researchTab("{\"TeachManage/Series\": [{\"SeriesId\": \"se1\", \"SeriesName\": \"特色课程\", \"SeriesDec\": \"园本特色\"}]}"), "教研管理");
        // The management screen lists its four entries.
        assertTrue(seen(management).containsAll(List.of("课程系列", "教师文案类别", "幼儿园组别", "教研管理团队")));
        Activity series = open(management, "课程系列");
        awaitSees(series, "特色课程");
        // A raw tap does not reset the double-tap guard, so the guard is cleared before the add
        // button is tapped.
        guard();
        tap(series.findViewById(R.id.re_edit)); // 新增
        return series;
    }

    @Test
    public void addedCourseSeriesShowsInTheList() throws Exception {
        Activity series = series();
        // The form screen that the add button started.
        Activity add = next(series);
        ((EditText) add.findViewById(R.id.edit_type_name)).setText("绘本课程");
        ((EditText) add.findViewById(R.id.edit_intro)).setText("阅读");
        tapText(add, "确定");
        // The form closes after the save, and the list shows the new series when it comes back
        // into view.
        await(add::isFinishing);
        awaitSees(series, "绘本课程");
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        // The name field is left empty, so the form must refuse the save with a toast and stay
        // open.
        Activity add = next(series());
        ((EditText) add.findViewById(R.id.edit_intro)).setText("阅读");
        tapText(add, "确定");
        assertEquals("请输入类别名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aSeriesDeletedElsewhereLeavesTheListOnRefresh() throws Exception {
        // The row carries CanManage 1; the other screen then opens this row's menu.
        Activity management = open(researchTab("{\"TeachManage/Series\": [{\"SeriesId\": \"se1\", \"SeriesName\": \"特色课程\", \"SeriesDec\": \"园本特色\", \"CanManage\": 1}]}"), "教研管理");
        Activity series = open(management, "课程系列");
        awaitSees(series, "特色课程");
        // A second instance of the series list runs over the same server, so its deletion changes
        // what the first list would load.
        Activity other = start(TeacherCourseTypeActivity.class, new Intent()); // the same list on another screen
        awaitSees(other, "特色课程");
        tap(((RecyclerView) other.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.re_edit));
        tapText(other, "删除");
        tapText(other, "确定");
        await(() -> !sees(other, "特色课程"));
        // Finishing and reaping the other screen puts the first list back on top before the pull.
        other.finish();
        reap();
        swipe(series.findViewById(R.id.smart_layout), 600); // pulled down: the list comes again from the server
        await(() -> !sees(series, "特色课程"));
    }

    @Test
    public void theListHelperGivesTheTypesTheJsonHolds() {
        List<ActivityPlanTypelistModel> types = new ArrayList<>();
        // getFromGsonDatas is called from the instance initializer of an anonymous subclass, and
        // the parsed items are gathered into types.
        new BasePresenter(RuntimeEnvironment.getApplication()) {{
            types.addAll(getFromGsonDatas("[{\"TypeId\": \"t1\", \"TypeName\": \"集体活动\"}, {\"TypeId\": \"t2\", \"TypeName\": \"区域活动\"}]", ActivityPlanTypelistModel.class));
        }};
        // The items keep their JSON order, so the second one is 区域活动.
        ActivityPlanTypelistModel second = types.get(1);
        assertEquals("区域活动", second.getTypeName());
    }

    @Test
    public void aDeletedSeriesIsTheOneRowTheListLoses() throws Exception {
        // Replacing Type with Series turns the keys TypeId and TypeName into SeriesId and
        // SeriesName for the series path.
        researchTab("{\"TeachManage/Series\": [" + ROWS.replace("Type", "Series") + "]}");
        assertEquals(1, deleteFirst(start(TeacherCourseTypeActivity.class, new Intent())));
    }

    @Test
    public void aDeletedDocumentTypeIsTheOneRowTheListLoses() throws Exception {
        researchTab("{\"TeachManage/DocumentType\": [" + ROWS + "]}");
        assertEquals(1, deleteFirst(start(TeacherDocumentManagementActivity.class, new Intent())));
    }

    @Test
    public void aDeletedActivityPlanTypeIsTheOneRowTheListLoses() throws Exception {
        researchTab("{\"TeachManage/ActivityPlanType\": [" + ROWS + "]}");
        assertEquals(1, deleteFirst(start(TeacherActivityPlanManagementActivity.class, new Intent())));
    }

    @Test
    public void aDocumentDeletedOnItsScreenIsTheOneRowTheGroupsContentLoses() throws Exception {
        researchTab("{\"TeachGroup/GetDocumentListByGroup\": [{\"DocumentId\": \"d1\", \"DocumentName\": \"春季环创方案\"},"
                + " {\"DocumentId\": \"d2\", \"DocumentName\": \"家长会发言稿\"}, {\"DocumentId\": \"d3\", \"DocumentName\": \"秋游预案\"}]}");
        Activity content = start(TeacherManagementGroupContentActivity.class, new Intent().putExtra("GROUP_ID", "g1"));
        awaitSees(content, "春季环创方案");
        // The counter is registered after the rows show, so only later removals are counted.
        int[] gone = removals(content.findViewById(R.id.recycler_view));
        EventBus.getDefault().post(new EventData<>("d1", EventData.TYPE_DOCUMENT_DEL)); // as the document's screen tells of its deletion
        await(() -> !sees(content, "春季环创方案"));
        // A full refresh reports onChanged, not onItemRangeRemoved, so exactly 1 means a single
        // row was removed.
        assertEquals(1, gone[0]);
    }

    /**
     * Three rows, and only the first, 特色课程, carries CanManage 1; deleteFirst works on that first
     * row.
     */
    private static final String ROWS = "{\"TypeId\": \"ty1\", \"TypeName\": \"特色课程\", \"CanManage\": 1}, {\"TypeId\": \"ty2\", \"TypeName\": \"绘本课程\"},"
            + " {\"TypeId\": \"ty3\", \"TypeName\": \"音乐课程\"}";

    /** Deletes the first row (特色课程) of {@code screen}'s list through its menu: how many rows the list is told went. */
    private static int deleteFirst(Activity screen) throws Exception {
        awaitSees(screen, "特色课程");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Counts from here on, so the initial load is not included.
        int[] gone = removals(list);
        tap(list.getChildAt(0).findViewById(R.id.re_edit));
        tapText(screen, "删除");
        tapText(screen, "确定");
        await(() -> !sees(screen, "特色课程"));
        // The other two rows stay in the list, so only the first one went.
        assertTrue(sees(screen, "绘本课程") && sees(screen, "音乐课程"));
        return gone[0];
    }
}
