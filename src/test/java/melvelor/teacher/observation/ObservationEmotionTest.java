/*
 * Drives the 情感 tab of ObservationActivity and the per-child ObsStudentActivity it opens, against
 * a local BackEnd started from JSON. The data has one current month, one child at 1 of 4 observed,
 * and one content with a single description. The first test marks that description 是, submits it,
 * and waits for the host's count to read 2/4. The second watches the child screen's adapter to
 * check that opening and folding a content inserts and removes only its description row. The third
 * calls the base presenter's JSON list helper directly, with no screen.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.SentimentContentModel;
import melvelor.teacher.observation.ui.ObsStudentActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import stubserver.BackEnd;

/** 班级观察's 情感: the month's children with what is observed of them; a child's contents get 是/否, submitted, and the count goes up. */
@RunWith(RobolectricTestRunner.class)
public class ObservationEmotionTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // The first day of the current month at midnight, so the only MonthKey is the current
        // month's.
        String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date()) + "-01 00:00:00";
        // The child's ObserveCount of 1 out of TotalCount 4 is what the host shows as 1/4, and one
        // submission should raise it to 2/4.
        server = PartServer.start("{\"ObservationV2/GuideLevel\": 5, \"ObservationV2/GuideStepForSchool\": [[{\"Id\": \"st1\", \"DisplayName\": \"重点\"}]],"
                + "\"ObservationV2/AvailableMonth\": [{\"SemesterId\": \"se1\", \"SemesterName\": \"本学期\", \"IsCurrent\": 1,"
                + "\"AvailableMonthList\": [{\"MonthKey\": \"" + month + "\", \"Month\": \"本月\", \"CanSelect\": 1, \"IsCurrent\": 1}]}],"
                + "\"ObservationV2/SentimentObserveStudent\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"ObserveCount\": 1, \"TotalCount\": 4}],"
                + "\"RecordV2/GuideTargetListForSelect\": [{\"FieldName\": \"健康\", \"FieldShortName\": \"H\", \"TypeList\": []}],"
                + "\"ObservationV2/SentimentContent\": [{\"ContentId\": \"k1\", \"Content\": \"情绪安定愉快\", \"ContentDesList\": ["
                + "{\"ContentDesId\": \"e1\", \"ContentDes\": \"经常保持愉快的情绪\", \"Status\": 2, \"CanModify\": 1}]}],"
                + "\"ObservationV2/AddSentimentObserve\": \"\"}"); // the screen counts only an empty answer as stored
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChildsContentIsMarkedAndItsCountGoesUp() throws Exception {
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        // Waiting for 认知 first means 情感 is tapped only once the host has drawn its tabs.
        await(() -> sees(host, "认知"));
        tap(host, "情感");
        await(() -> sees(host, "Ann"));
        assertTrue(sees(host, "本学期"));
        assertTrue(sees(host, "1/4"));
        tap(host, "Ann");
        // The tap only records an intent; building ObsStudentActivity from that same intent passes
        // its extras on to the child screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ObsStudentActivity.class.getName(), next.getComponent().getClassName());
        ObsStudentActivity child = Robolectric.buildActivity(ObsStudentActivity.class, next).setup().get();
        await(() -> sees(child, "情绪安定愉快"));
        tap(child, "情绪安定愉快");
        tap(child, "是");
        // The count in 本地选择1项 is the one description marked on this screen, before anything is
        // submitted.
        assertTrue(sees(child, "本地选择1项"));
        tap(child, "提交");
        // The check is made on the host, which stays alive: the 1 already observed plus the one
        // just submitted gives 2/4.
        await(() -> sees(host, "2/4"));
    }

    @Test
    public void aContentTellsTheListItsRowsCameAndWent() throws Exception {
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        await(() -> sees(host, "认知"));
        tap(host, "情感");
        await(() -> sees(host, "Ann"));
        tap(host, "Ann");
        ObsStudentActivity child = Robolectric.buildActivity(ObsStudentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> sees(child, "情绪安定愉快"));
        // Each event is stored as its sign, then start position and count, so +1,1 means one row
        // inserted at position 1.
        List<String> told = new ArrayList<>();
        ((RecyclerView) child.findViewById(R.id.recycle_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told.add("+" + start + "," + count); }
            @Override public void onItemRangeRemoved(int start, int count) { told.add("-" + start + "," + count); }
        });
        tap(child, "情绪安定愉快");
        assertTrue(sees(child, "经常保持愉快的情绪"));
        // A second tap on the same content folds it again.
        tap(child, "情绪安定愉快");
        assertEquals("[+1,1, -1,1]", told.toString()); // its description row came in, then went
    }

    @Test
    public void theListHelperGivesTheContentsTheJsonHolds() {
        List<SentimentContentModel> contents = new ArrayList<>();
        // An anonymous subclass with an instance initializer lets getFromGsonDatas be called from
        // inside the presenter, given only the application context.
        new BasePresenter<IBaseLoadingView>(RuntimeEnvironment.getApplication()) {{
            contents.addAll(getFromGsonDatas("[{\"ContentId\": \"k1\", \"Content\": \"情绪安定愉快\"}, {\"ContentId\": \"k2\", \"Content\": \"乐于交往\"}]", SentimentContentModel.class));
        }};
        // Reading the second element checks that the whole array is parsed and kept in order, not
        // just its first item.
        SentimentContentModel second = contents.get(1);
        assertEquals("乐于交往", second.getContent());
    }
}
