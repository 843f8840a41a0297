package melvelor.teacher.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.sqlitedal.ClassInformationDal;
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
        for (int i = 0; i < 1500 && works.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("大一班", ((TextView) a.findViewById(R.id.tv_sel_class)).getText().toString());
        assertEquals(1, works.getCount());
        View row = works.getView(0, null, grid);
        assertEquals("秋天的树叶", ((TextView) row.findViewById(R.id.tv_works_title)).getText().toString());
        assertEquals("已参与12人", ((TextView) row.findViewById(R.id.tv_works_attend_student_num)).getText().toString());
    }
}
