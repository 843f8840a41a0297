package melvelor.teacher.works;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.works.model.AddMoreWorkbookCommentModel;
import melvelor.teacher.works.model.AddStudentFileModel;
import stubserver.BackEnd;

/** 作品: the chosen class's workbooks from the server, each with how many children took part. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theSelectedClassesWorkbooksShowWithTheirParticipants() throws Exception {
        server = PartServer.start("{\"Workbook/WorkBook\": [{\"BookId\": \"b1\", \"BookName\": \"秋天的树叶\", \"ClassId\": \"c1\", \"AttendStudentNum\": 12},"
                + " {\"BookId\": \"b2\", \"BookName\": \"别班作品\", \"ClassId\": \"c2\", \"AttendStudentNum\": 3}]}");
        SelectLimitModel cls = new SelectLimitModel();
        cls.setSelectId("c1");
        cls.setSelectType(1);
        cls.setDisplayName("大一班");
        cls.setIsSelected(1);
        ArrayList<SelectLimitModel> classes = new ArrayList<>();
        classes.add(cls);
        new ClassInformationDal(RuntimeEnvironment.getApplication()).addSelectLimitModel(classes, "t1");

        Activity a = Robolectric.buildActivity(WorksActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorksActivity.class)).setup().get();
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gr_work)).getRefreshableView();
        ListAdapter works = grid.getAdapter();
        await(() -> works.getCount() > 0);
        assertEquals("大一班", ((TextView) a.findViewById(R.id.tv_sel_class)).getText().toString());
        assertEquals(1, works.getCount());
        View row = works.getView(0, null, grid);
        assertEquals("秋天的树叶", ((TextView) row.findViewById(R.id.tv_works_title)).getText().toString());
        assertEquals("已参与12人", ((TextView) row.findViewById(R.id.tv_works_attend_student_num)).getText().toString());
    }

    @Test
    public void aBatchEvaluationOfChosenWorksIsStoredWithItsPhrasesAndExcellentMark() throws Exception {
        server = PartServer.start("{}");
        // As WorksBatchEvaluateAcitvity sends it: the workbook and the chosen children's files.
        AddMoreWorkbookCommentModel model = new AddMoreWorkbookCommentModel();
        model.setBookId("b1");
        model.setId("cm1");
        model.setTeacherId("t1");
        AddStudentFileModel file = new AddStudentFileModel();
        file.setFileId("f1");
        file.setStudentId("st1");
        ArrayList<AddStudentFileModel> files = new ArrayList<>();
        files.add(file);
        model.setStudentFileList(files);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksAddBatchEvaluateActivity.class)
                .putExtra("ADD_MORE_WORKS_COMMENT_MODEL", model);
        Activity a = Robolectric.buildActivity(WorksAddBatchEvaluateActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.edit_add_evaluate)).setText("画得很用心");
        android.view.ViewGroup phrases = a.findViewById(R.id.follow_view);
        String phrase = ((TextView) phrases.getChildAt(0)).getText().toString();
        phrases.getChildAt(0).performClick();
        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.ll_Edit).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/Workbook/GetMoreWorkbookCommentList?BookId=b1");
        assertTrue(stored, stored.contains("\"Content\":\"画得很用心 " + phrase + "\"") && stored.contains("\"IsExcellent\":1")
                && stored.contains("\"StudentId\":\"st1\""));
    }
}
