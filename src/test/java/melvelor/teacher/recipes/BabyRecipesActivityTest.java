package melvelor.teacher.recipes;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The recipes: the grade the server marks selected titles the screen, and the day's meals of that grade list under it. */
@RunWith(RobolectricTestRunner.class)
public class BabyRecipesActivityTest {
    private BackEnd server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theSelectedGradesMealsShow() throws Exception {
        server = PartServer.signIn(BackEnd.start("{\"Food/GetGradeList\": ["
                + "{\"GradeId\": \"g1\", \"GradeName\": \"小班\", \"GradeLevel\": \"1\", \"IsSelected\": 0},"
                + "{\"GradeId\": \"g3\", \"GradeName\": \"大班\", \"GradeLevel\": \"3\", \"IsSelected\": 1}],"
                + "\"Food/GetFoodWeekListForTeacher\": [{\"CookType\": \"早餐\", \"FoodList\": [{\"FoodId\": \"f1\", \"FoodName\": \"小米粥\"}]}]}")
                .pointAppHere());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BabyRecipesActivity.class).putExtra("gradle_level", "3");
        BabyRecipesActivity a = Robolectric.buildActivity(BabyRecipesActivity.class, open).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_recipes_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("大班", ((TextView) a.findViewById(com.ejhttpupload.R.id.tv_title)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        bind(list.getAdapter(), row);
        assertEquals("早餐", ((TextView) row.itemView.findViewById(R.id.tv_type_name)).getText().toString());
        assertTrue(a.findViewById(R.id.re_no_source_hint).getVisibility() != android.view.View.VISIBLE);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder row) {
        adapter.bindViewHolder(row, 0);
    }
}
