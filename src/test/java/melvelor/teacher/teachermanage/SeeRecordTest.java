package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.ui.RelatedRecordsActivity;
import melvelor.teacher.teachermanage.ui.SeeCommentChildFragment;
import melvelor.teacher.teachermanage.ui.SeeCommentFragment;
import melvelor.teacher.teachermanage.ui.SeeRecordActivity;
import stubserver.BackEnd;

/** 观察统计 (opened after a batch appraisal is posted): each child's A/B/C counts for the day; a count opens that child's related records;
 * on an appraise item's tab the A column header lists that item's levels. */
@RunWith(RobolectricTestRunner.class)
public class SeeRecordTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChildsCountOpensItsRecordsAndAnItemsColumnItsLevels() throws Exception {
        BatchAppraiseTest.freshCache();
        server = PartServer.start("{\"Record/GetAppraiseGroupList\": [{\"FieldId\": \"f1\", \"FieldName\": \"健康\", \"AppraiseList\": [{\"Id\": \"i1\","
                + "\"AppraiseName\": \"自己吃饭\", \"FieldId\": \"f1\", \"LevelList\": [{\"Id\": \"l3\", \"Level\": 3, \"LevelName\": \"很棒\"},"
                + "{\"Id\": \"l1\", \"Level\": 1, \"LevelName\": \"加油\"}]}]}],"
                + "\"Record/AppraiseStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"HighestCount\": 2}],"
                + "\"Record/Record\": [{\"DynamicId\": \"d1\", \"StudentId\": \"sa\", \"LevelId\": \"3\", \"DynamicTitle\": \"搭积木\"},"
                + "{\"DynamicId\": \"d2\", \"StudentId\": \"sb\", \"LevelId\": \"3\", \"DynamicTitle\": \"跳绳\"}]}");
        SeeRecordActivity stats = Robolectric.buildActivity(SeeRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SeeRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        assertTrue(((TextView) stats.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date())));
        await(() -> stats.findViewById(R.id.activity_recycler_view) != null
                && ((RecyclerView) stats.findViewById(R.id.activity_recycler_view)).getAdapter().getItemCount() == 1);
        View ann = child(stats.findViewById(R.id.activity_recycler_view), 0);
        assertEquals("1   Ann", ((TextView) ann.findViewById(R.id.tv_appraise_name)).getText().toString());
        assertEquals("2", ((TextView) ann.findViewById(R.id.tv_a_num)).getText().toString());

        ann.findViewById(R.id.tv_a_num).performClick();
        Intent open = shadowOf(stats).getNextStartedActivity();
        RelatedRecordsActivity records = Robolectric.buildActivity(RelatedRecordsActivity.class, open).setup().get();
        RecyclerView list = records.findViewById(R.id.x_recycler_view);
        await(() -> SearchRecordTest.titles(list).size() > 0);
        assertEquals(Collections.singletonList("搭积木"), SearchRecordTest.titles(list));

        // the field's tab, then its item's tab: the item's A column names the item's levels
        ((TabLayout) stats.findViewById(R.id.tab_layout)).getTabAt(1).select();
        SeeCommentChildFragment field = (SeeCommentChildFragment) ((AbFragmentPagerAdapter)
                ((ViewPager) stats.findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        await(() -> field.adapter != null);
        ((TabLayout) field.getView().findViewById(R.id.tab_child_layout)).getTabAt(1).select();
        SeeCommentFragment item = (SeeCommentFragment) field.adapter.getItem(1);
        await(() -> item.getView() != null && item.getView().findViewById(R.id.tv_a).hasOnClickListeners());
        item.getView().findViewById(R.id.tv_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog levels = ((DialogFragment) item.getChildFragmentManager().findFragmentByTag("appraiseComment")).getDialog();
        assertEquals("自己吃饭", ((TextView) levels.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = levels.findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("A : 很棒", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_level_name)).getText().toString());
        assertEquals("C : 加油", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_level_name)).getText().toString());
    }
}
