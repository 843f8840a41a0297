package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import stubserver.BackEnd;

/** Observation records (the third tab): the teacher's records list; 添加 opens the record form, whose draft shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class ObservationRecordTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"RecordV2/Record\": [{\"ObsId\": \"r1\", \"ObsName\": \"搭积木\", \"TeacherId\": \"t1\","
                + "\"ClassName\": \"大一班\", \"AdderName\": \"王老师\", \"IsPublish\": 1},"
                + "{\"ObsId\": \"r2\", \"ObsName\": \"别人的记录\", \"TeacherId\": \"t2\", \"IsPublish\": 1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_question_title)).getText().toString();
    }

    @Test
    public void aSavedDraftShowsFirstInTheTeachersRecords() throws Exception {
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class).putExtra(ObservationActivity.TYPE, 2)).setup().get();
        RecyclerView list = host.findViewById(R.id.recycler_observation_record_view);
        waitFor(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("搭积木", title(list, 0));

        host.findViewById(R.id.tv_edit).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AddObservationRecordActivity.class.getName(), open.getComponent().getClassName());
        AddObservationRecordActivity form = Robolectric.buildActivity(AddObservationRecordActivity.class, open).setup().get();
        form.findViewById(R.id.tv_save_draft).performClick(); // no background yet: nothing is sent
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.edit_observation_background)).setText("区角活动");
        Thread.sleep(1100); // past the double-click guard
        form.findViewById(R.id.tv_save_draft).performClick();
        await(form::isFinishing);
        waitFor(list, 2);
        assertEquals("区角活动", title(list, 0));
        assertEquals("搭积木", title(list, 1));
    }
}
