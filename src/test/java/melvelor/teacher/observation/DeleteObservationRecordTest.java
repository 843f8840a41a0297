package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.observation.ui.ObservationRecordDetailActivity;
import stubserver.BackEnd;

/** An observation record deleted from its page (删除, named by ObjectId): gone from the teacher's records. */
@RunWith(RobolectricTestRunner.class)
public class DeleteObservationRecordTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aDeletedRecordLeavesTheRecords() throws Exception {
        server = PartServer.start("{\"RecordV2/Record\": [{\"ObsId\": \"r1\", \"ObsName\": \"搭积木\", \"TeacherId\": \"t1\", \"ClassName\": \"大一班\","
                + " \"AdderName\": \"王老师\", \"IsPublish\": 1}, {\"ObsId\": \"r3\", \"ObsName\": \"户外写生\", \"TeacherId\": \"t1\", \"IsPublish\": 1}]}");
        ObservationRecordDetailActivity page = Robolectric.buildActivity(ObservationRecordDetailActivity.class, // as the records list sends it
                new Intent(RuntimeEnvironment.getApplication(), ObservationRecordDetailActivity.class).putExtra("record_id", "r1")).setup().visible().get();
        await(() -> sees(page, "搭积木"));
        page.findViewById(com.ejhttpupload.R.id.re_edit).performClick(); // the menu (the title bar shows it once the page's layout lays it out)
        tap(page, "删除");
        tap(labelled(PartServer.top(page), "删除")); // the dialog's 删除, beside 再想想
        await(page::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ObservationActivity records = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class).putExtra(ObservationActivity.TYPE, 2)).setup().visible().get();
        await(() -> sees(records, "户外写生"));
        assertFalse(sees(records, "搭积木"));
    }

    /** The view under {@code v} whose text is {@code text} (the dialog's message also holds the word). */
    private static View labelled(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = labelled(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
