package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;

import android.content.Intent;
import android.widget.EditText;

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

/** A child's name, edited (幼儿信息's 编辑): the class's children, read again, show the new name. */
@RunWith(RobolectricTestRunner.class)
public class StudentNameTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anEditedNameShowsInTheClassList() throws Exception {
        String child = "{\"StudentId\": \"st1\", \"StudentName\": \"小明\", \"Sex\": \"男\", \"StudentNo\": \"1\", \"ClassId\": \"c1\"}";
        server = PartServer.start("{\"StudentList/GetStudentListByClass\": [" + child + "]}");
        ClassStudentActivity children = Robolectric.buildActivity(ClassStudentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassStudentActivity.class)).setup().visible().get();
        await(() -> sees(children, "小明"));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditStudentActivity.class) // as the child's page sends it
                .putExtra(EditStudentActivity.STUDENT_MODEL, new Gson().fromJson(child, StudentListModel.class));
        EditStudentActivity form = Robolectric.buildActivity(EditStudentActivity.class, edit).setup().visible().get();
        ((EditText) form.findViewById(R.id.et_student_name)).setText("小明明");
        await(() -> sees(children, "小明明"));
    }
}
