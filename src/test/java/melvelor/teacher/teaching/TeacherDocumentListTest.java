package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.mvp.model.VerifyModel;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDocumentView;
import melvelor.teacher.teaching.teacher_document.TeacherDocumentListActivity;
import stubserver.BackEnd;

/** Teacher documents: the list shows the school's documents from TeachDocument/GetDocumentList with their review status, a rejection's too. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDocumentListTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"TeachDocument/Document\": ["
                + "{\"DocumentId\": \"doc1\", \"SchoolId\": \"s1\", \"DocumentName\": \"春季环创方案\", \"Status\": 2},"
                + "{\"DocumentId\": \"doc2\", \"SchoolId\": \"s1\", \"DocumentName\": \"家长会发言稿\", \"Status\": 2},"
                + "{\"DocumentId\": \"doc3\", \"SchoolId\": \"s2\", \"DocumentName\": \"别园文案\", \"Status\": 2}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shown title → status text of the list's rows. */
    private static Map<String, String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_teacher_document_title);
            TextView status = rv.getChildAt(i).findViewById(R.id.tv_document_status);
            if (title != null) rows.put(title.getText().toString(), status.getText().toString());
        }
        return rows;
    }

    @Test
    public void schoolDocumentsShowWithTheirStatus() throws Exception {
        boolean[] rejected = {false};
        VerifyModel reject = new VerifyModel();
        reject.setDocumentId("doc2");
        reject.setVerifyContent("请补充活动目标");
        new TeacherDocumentPresenter(RuntimeEnvironment.getApplication(), new TeacherDocumentView() {
            @Override
            public void postRejectDocument(boolean isSuccess) {
                rejected[0] = isSuccess;
            }
        }).postRejectDocument(reject);
        await(() -> rejected[0]);
        TeacherDocumentListActivity activity = Robolectric.buildActivity(TeacherDocumentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDocumentListActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view_document);
        await(() -> rows(rv).size() >= 2);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("春季环创方案", "待审阅");
        expected.put("家长会发言稿", "已驳回");
        assertEquals(expected, rows(rv));
    }
}
