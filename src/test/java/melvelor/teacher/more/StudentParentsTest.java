package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A child's page (幼儿信息) opens on its 家庭成员 tab: the child's parents, a list. */
@RunWith(RobolectricTestRunner.class)
public class StudentParentsTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theChildsParentsShow() throws Exception {
        String child = "{\"StudentId\": \"st1\", \"StudentName\": \"小明\", \"Sex\": \"男\", \"ClassId\": \"c1\"}";
        server = PartServer.start("{\"StudentList/Parent\": [{\"ParentId\": \"p1\", \"StudentId\": \"st1\", \"ParentName\": \"刘妈妈\", \"Phone\": \"13900000001\"},"
                + " {\"ParentId\": \"p2\", \"StudentId\": \"st1\", \"ParentName\": \"刘爸爸\", \"Phone\": \"13900000002\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentDetailsActivity.class) // as the class's children list sends it
                .putExtra(StudentDetailsActivity.STUDENT_MODEL, new Gson().fromJson(child, StudentListModel.class)).putExtra(StudentDetailsActivity.STUDENT_ID, "st1");
        StudentDetailsActivity a = Robolectric.buildActivity(StudentDetailsActivity.class, open).setup().visible().get();
        // the tab's list holds the two parents (its rows show once the page's layout lays the tab out)
        await(() -> family(a) != null && family(a).getAdapter() != null && family(a).getAdapter().getItemCount() == 2);
    }

    private static RecyclerView family(StudentDetailsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof StudentFamilyFragment && f.getView() != null) return f.getView().findViewById(R.id.activity_recycler_view);
        return null;
    }
}
