/*
 * Drives ObservationItemOperatingActivity for one observation item with a single number column,
 * against a local BackEnd holding two children: one recorded with 105 and one not yet recorded.
 * The test shows the recorded rows, clears the recorded number, and types a number for the other
 * child. It then checks that the cleared value survives the list redrawing its rows, before 确定
 * submits and the screen finishes with 提交成功. The field helper finds a child's EditText among the
 * RecyclerView's laid-out rows.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.has;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.ui.ObservationItemOperatingActivity;
import stubserver.BackEnd;

/** 儿童记录's observation item of type 分类: each child's number is typed in or cleared, and 确定 saves what was changed. */
@RunWith(RobolectricTestRunner.class)
public class ObservationItemOperatingTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // Only the first child has IsRecord 1, a RecordId and an Answer, so only that row starts
        // with a number.
        server = PartServer.start("{\"Observation/GetObservationInfo\": {\"Id\": \"o1\", \"ObsDate\": \"2024-05-06\", \"ObsType\": 2,"
                + "\"ObsContent\": \"身高\", \"TableTitle\": [\"身高(cm)\"], \"StudentList\": ["
                + "{\"Id\": \"s1\", \"RecordId\": \"r1\", \"StudentNo\": 1, \"StudentName\": \"Ann\", \"IsRecord\": 1, \"Answer\": \"105\"},"
                + "{\"Id\": \"s2\", \"StudentNo\": 2, \"StudentName\": \"Bo\", \"IsRecord\": 0}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aClearedNumberIsSavedAsCleared() throws Exception {
        ObservationItemOperatingActivity a = Robolectric.buildActivity(ObservationItemOperatingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationItemOperatingActivity.class)
                        .putExtra(ObservationItemOperatingActivity.OBS_ID, "o1").putExtra(ObservationItemOperatingActivity.OBS_DATE, "2024-05-06")).setup().get();
        // The unrecorded child shows first; the recorded one appears only after the switch.
        await(() -> sees(a, "Bo"));
        tap(a.findViewById(R.id.img_observation_switch_category)); // 显示已记录
        await(() -> sees(a, "105"));
        RecyclerView list = a.findViewById(R.id.recycler_observation_item_view);
        // Each field is looked up again before use instead of kept, since the list may rebind its
        // rows between steps.
        tap(field(list, "Ann"));
        field(list, "Ann").getText().clear();
        tap(field(list, "Bo"));
        field(list, "Bo").getText().append("98"); // the list shows each child's number again
        // The cleared field must stay empty after the other row's edit, not go back to 105.
        assertEquals("", field(list, "Ann").getText().toString());
        tap(a, "确定");
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static EditText field(RecyclerView list, String child) {
        PartServer.frame(500); // the list's change animation ends
        // Only rows currently attached to the RecyclerView are searched, so a child whose row is
        // off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first row that holds the child's name gives its edit_observation_category field.
            if (has(row, child)) return row.findViewById(R.id.edit_observation_category);
        }
        // A missing row fails the test with the child's name rather than returning null.
        throw new AssertionError("no row of " + child);
    }
}
