/*
 * Opens the recipes screen directly with level 3 and no meals, then opens the grade picker from
 * the title and reads the texts of the topmost window. Both grades the server lists must appear
 * there, so the picker is not limited to the chosen grade.
 */
package melvelor.teacher.recipes;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The recipes' grade picker (tap the title): every grade of the school, the teacher's own grade chosen first. */
@RunWith(RobolectricTestRunner.class)
public class RecipeGradesTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void thePickerListsEveryGrade() throws Exception {
        // Neither grade is marked selected. The intent's level 3 matches 大班's GradeLevel "3".
        server = PartServer.start("{\"Food/GetGradeList\": [{\"GradeId\": \"g1\", \"GradeName\": \"小班\", \"GradeLevel\": \"1\", \"IsSelected\": 0},"
                + " {\"GradeId\": \"g3\", \"GradeName\": \"大班\", \"GradeLevel\": \"3\", \"IsSelected\": 0}],"
                + " \"Food/GetFoodWeekListForTeacher\": []}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BabyRecipesActivity.class).putExtra("gradle_level", "3");
        BabyRecipesActivity a = Robolectric.buildActivity(BabyRecipesActivity.class, open).setup().visible().get();
        await(() -> sees(a, "大班")); // the teacher's grade, chosen by the server
        tap(a.findViewById(com.ejhttpupload.R.id.tv_title));
        // top returns the picker's window when it opens as a dialog or pop-up, otherwise the
        // activity's own window.
        List<String> picker = seen(top(a));
        assertTrue(picker.toString(), picker.contains("小班") && picker.contains("大班"));
    }
}
