package melvelor.teacher.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.teaching.teaching_plan_management.TeachingPlanManagementActivity;
import stubserver.BackEnd;

/** Plan management (教学计划管理): this week's class plans of the first grade, a row opening that class's plan. */
@RunWith(RobolectricTestRunner.class)
public class TeachingPlanManagementTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheGradesClassPlansAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{GlobalVariable.class, GlobalCommonVariable.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("globalVariable");
            f.setAccessible(true);
            f.set(null, null);
        }
        server = BackEnd.start("{\"TeachPlan/GetWeekList\": [{\"WeekName\": \"第十五周\", \"StartDate\": \"2026-12-14\", \"EndDate\": \"2026-12-20\", \"IsCurrent\": true}],"
                + " \"TeachPlan/GetGradeList\": [{\"Id\": \"g1\", \"DisplayName\": \"大班\"}, {\"Id\": \"g2\", \"DisplayName\": \"中班\"}],"
                + " \"TeachPlan/GetWeekPlanClassList\": ["
                + "{\"WeekId\": \"w1\", \"GradeId\": \"g1\", \"ClassId\": \"c1\", \"Title\": \"大一班\", \"TeacherName\": \"王老师\", \"ShowTime\": \"2026-12-15\"},"
                + "{\"WeekId\": \"w2\", \"GradeId\": \"g2\", \"ClassId\": \"c5\", \"Title\": \"中一班\", \"TeacherName\": \"李老师\", \"ShowTime\": \"2026-12-15\"}]}");
        SPUtils.put(app, "login_path", "pref_item_api_url", server.baseUrl());
        GlobalCommonVariable.getGlobalVariable().setToken("token-t1");
        GlobalVariable.getGlobalVariable().setTeacherId("t1");
        GlobalVariable.getGlobalVariable().setSchoolId("s1");
        Activity a = Robolectric.buildActivity(TeachingPlanManagementActivity.class, new Intent(app, TeachingPlanManagementActivity.class)).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.recycler_view_teaching_plan_class);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("第十五周", ((TextView) a.findViewById(R.id.tv_sel_time)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("大一班", ((TextView) row.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("王老师 2026-12-15", ((TextView) row.findViewById(R.id.tv_show_info)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("CLASS_ID"));
        assertEquals(1, next.getIntExtra("FROM_TYPE", 0));
    }
}
