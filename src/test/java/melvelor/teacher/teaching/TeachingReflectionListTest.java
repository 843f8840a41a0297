package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teaching_reflection.TeachingReflectionListActivity;
import stubserver.BackEnd;

/** Reflections: the list shows the school's teaching reflections from TeachPlan/GetTeachNoteList. */
@RunWith(RobolectricTestRunner.class)
public class TeachingReflectionListTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"TeachPlan/TeachNote\": ["
                + "{\"NoteId\": \"n1\", \"SchoolId\": \"s1\", \"ActivityName\": \"认识春天\", \"AdderName\": \"王老师\"},"
                + "{\"NoteId\": \"n2\", \"SchoolId\": \"s1\", \"ActivityName\": \"小小建筑师\", \"AdderName\": \"李老师\"},"
                + "{\"NoteId\": \"n3\", \"SchoolId\": \"s2\", \"ActivityName\": \"别园反思\", \"AdderName\": \"赵老师\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void schoolReflectionsShow() throws Exception {
        TeachingReflectionListActivity activity = Robolectric.buildActivity(TeachingReflectionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachingReflectionListActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.x_recycler_view_teaching_reflection);
        await(() -> texts(rv, R.id.tv_teacher_reflection_title).size() >= 2);
        assertEquals(java.util.Arrays.asList("认识春天", "小小建筑师"), texts(rv, R.id.tv_teacher_reflection_title));
    }
}
