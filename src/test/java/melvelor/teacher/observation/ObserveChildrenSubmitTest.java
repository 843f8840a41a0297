/*
 * Drives the children-observation screen under Robolectric against a local back end started
 * through PartServer, which also signs in teacher t1. The first test serves one child for content
 * d1, taps that child and the OK button, and waits for the page to finish with a success toast.
 * The second serves no list and ticks then unticks the show-observed box, and the page must stay
 * open. Each test keeps its server in a field so that the @After hook can stop it.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.ui.ObservationStudentOperationActivity;
import stubserver.BackEnd;

/** A day observation's children (幼儿观察), submitted: the server's empty answer is success, and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ObserveChildrenSubmitTest {
    private BackEnd server;

    @After
    public void stop() {
        // If PartServer.start throws, the field is still null, and the hook skips it.
        if (server != null) server.stop();
    }

    @Test
    public void aSubmittedObservationClosesThePage() throws Exception {
        // Each key names an endpoint and its value is the JSON answered there. Here that is one
        // child, st1, for content d1, which the intent below asks for.
        server = PartServer.start("{\"ObservationV2/GetAbilityObserveStudentList\": {\"ContentDesId\": \"d1\", \"ContentDes\": \"能遵守游戏规则\","
                + " \"ObserveStudentList\": [{\"StudentId\": \"st1\", \"StudentName\": \"小明\", \"ObserveStatus\": 0}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ObservationStudentOperationActivity.class) // as the day's content list sends it
                .putExtra(ObservationStudentOperationActivity.CONTENT_DES_ID, "d1").putExtra(ObservationStudentOperationActivity.FROM_TYPE, 0);
        ObservationStudentOperationActivity a = Robolectric.buildActivity(ObservationStudentOperationActivity.class, open).setup().visible().get();
        // The list arrives asynchronously. Until it does, a tap on the name would fail the
        // shown-with-a-size assertion inside tap.
        await(() -> sees(a, "小明"));
        tap(a, "小明");
        tap(a.findViewById(R.id.btn_ok));
        // The page finishes only after the submit's answer is handled, so the toast is read after
        // this wait.
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showObservedTickedAndUntickedWithoutAListKeepsThePage() throws Exception {
        server = PartServer.start("{}"); // no children list comes
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ObservationStudentOperationActivity.class)
                .putExtra(ObservationStudentOperationActivity.CONTENT_DES_ID, "d1").putExtra(ObservationStudentOperationActivity.FROM_TYPE, 0);
        ObservationStudentOperationActivity a = Robolectric.buildActivity(ObservationStudentOperationActivity.class, open).setup().visible().get();
        // Two taps cover both the ticked and the unticked filter while no child list has loaded.
        tap(a.findViewById(R.id.check_show_observed));
        tap(a.findViewById(R.id.check_show_observed));
        assertFalse(a.isFinishing());
    }
}
