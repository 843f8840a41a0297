package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.ui.ObservationActivity;
import stubserver.BackEnd;

/** Class observation (the first tab): the school's guide steps become tabs, and the first step's contents of the class are listed with what is left to observe. */
@RunWith(RobolectricTestRunner.class)
public class ObservationGroupTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"ObservationV2/GuideLevel\": 5,"
                + "\"ObservationV2/GuideStepForSchool\": [{\"Id\": \"st1\", \"DisplayName\": \"重点\"}, {\"Id\": \"st2\", \"DisplayName\": \"难点\"}],"
                + "\"ObservationV2/AbilityContentDesListForStep\": ["
                + "{\"ClassId\": \"c1\", \"StepId\": \"st1\", \"ContentId\": \"k1\", \"Content\": \"喜欢参加体育活动\", \"ContentDesList\": ["
                + "{\"ContentDesId\": \"d1\", \"ContentDes\": \"能连续跳绳\", \"ObservedCount\": 1, \"TotalCount\": 4},"
                + "{\"ContentDesId\": \"d2\", \"ContentDes\": \"能拍球\", \"ObservedCount\": 0, \"TotalCount\": 4}]},"
                + "{\"ClassId\": \"c1\", \"StepId\": \"st2\", \"ContentId\": \"k2\", \"Content\": \"别的步骤\", \"ContentDesList\": []}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStepsBecomeTabsAndTheFirstStepsContentsShow() throws Exception {
        ObservationActivity a = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_observation_group_set_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        TabLayout tabs = a.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("难点", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_txt)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("喜欢参加体育活动", ((TextView) list.getChildAt(0).findViewById(R.id.tv_obs_activity_type)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content_num)).getText().toString());
    }
}
