/*
 * Drives the 班级观察 view of ObservationActivity and the children screen it opens, against a local
 * BackEnd started from JSON. Each guide step becomes a tab, and the host opens on the first step
 * without a tap. That step's content folds open to show only its partly observed description, and
 * picking it starts ObservationStudentOperationActivity. There only the child not yet observed is
 * listed; picking that child and submitting finishes the screen with 提交成功.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.observation.ui.ObservationStudentOperationActivity;
import stubserver.BackEnd;

/** 儿童记录 (home grid), 班级观察: the school's guide steps are tabs; a step's content folds open, and a content's children are observed. */
@RunWith(RobolectricTestRunner.class)
public class ObservationGroupTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // Two steps give two tabs, 重点 and 难点; st1 holds one description at 1 of 2 and one at 2 of
        // 2, while st2's content has no descriptions.
        server = PartServer.start("{\"ObservationV2/GuideLevel\": 5,"
                + "\"ObservationV2/GuideStepForSchool\": [{\"Id\": \"st1\", \"DisplayName\": \"重点\"}, {\"Id\": \"st2\", \"DisplayName\": \"难点\"}],"
                + "\"ObservationV2/AbilityContentDesListForStep\": ["
                + "{\"ClassId\": \"c1\", \"StepId\": \"st1\", \"ContentId\": \"k1\", \"Content\": \"喜欢参加体育活动\", \"ContentDesList\": ["
                + "{\"ContentDesId\": \"d1\", \"ContentDes\": \"能连续跳绳\", \"ObservedCount\": 1, \"TotalCount\": 2},"
                + "{\"ContentDesId\": \"d2\", \"ContentDes\": \"能拍球\", \"ObservedCount\": 2, \"TotalCount\": 2}]},"
                + "{\"ClassId\": \"c1\", \"StepId\": \"st2\", \"ContentId\": \"k2\", \"Content\": \"别的步骤\", \"ContentDesList\": []}],"
                // the screen reads one object; the stand-in answers a "List" read with an array, so the data gives the answer whole
                + "\"ObservationV2/GetAbilityObserveStudentList\": {\"ContentDesId\": \"d1\", \"ContentDes\": \"能连续跳绳\","
                + "\"ObservedCount\": 1, \"NoObservedCount\": 1, \"ObserveStudentList\": [{\"StudentId\": \"sa\", \"StudentNo\": 1,"
                + "\"StudentName\": \"Ann\", \"ObserveStatus\": 0, \"CanModify\": 1}, {\"StudentId\": \"sb\", \"StudentNo\": 2, \"StudentName\": \"Bo\","
                + "\"ObserveStatus\": 1, \"CanModify\": 1}]},"
                + "\"ObservationV2/AddAbilityObserve\": \"\"}"); // the screen counts only an empty answer as stored
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStepsContentOpensItsChildrenAndAPickedChildIsObserved() throws Exception {
        ObservationActivity a = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        // st1's content shows with no tab tapped, so the host opens on the first step.
        await(() -> sees(a, "喜欢参加体育活动"));
        assertTrue(sees(a, "难点"));
        assertFalse(sees(a, "能连续跳绳")); // folded
        tap(a, "喜欢参加体育活动");
        assertTrue(sees(a, "能连续跳绳"));
        assertFalse(sees(a, "能拍球")); // all observed
        // Only d1 is left to pick, at 1 of 2 observed.
        tap(a, "能连续跳绳");

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ObservationStudentOperationActivity.class.getName(), next.getComponent().getClassName());
        // The children screen is built from the recorded intent, so it gets d1 as the content to
        // load.
        ObservationStudentOperationActivity children = Robolectric.buildActivity(ObservationStudentOperationActivity.class, next).setup().get();
        await(() -> sees(children, "Ann"));
        // The header is built from ObservedCount and NoObservedCount, here 1 and 1.
        assertTrue(sees(children, "1人已观察，1人未观察"));
        assertFalse(sees(children, "Bo")); // observed already
        tap(children, "Ann");
        // The summary counts the children picked in this round: one tap gives 1位幼儿.
        assertTrue(sees(children, "本次观察：1位幼儿"));
        tap(children, "提交");
        // The screen finishes only after the submit's answer is taken as stored, and the toast
        // confirms it.
        await(children::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
