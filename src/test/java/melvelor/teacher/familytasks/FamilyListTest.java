package melvelor.teacher.familytasks;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Family tasks (home item 家庭小任务): the teacher's tasks, each opening its details. */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheTasksAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{\"Homework/GetHomeworkList\": ["
                + "{\"Id\": \"h1\", \"WorkName\": \"亲子阅读\", \"Intro\": \"每天读一本绘本\", \"CompleteNum\": 12, \"Status\": 1, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"},"
                + "{\"Id\": \"h2\", \"WorkName\": \"跳绳\", \"Intro\": \"每天跳绳五分钟\", \"CompleteNum\": 3, \"Status\": 0, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"},"
                + "{\"Id\": \"h3\", \"WorkName\": \"画画\", \"Intro\": \"画家人\", \"CompleteNum\": 0, \"Status\": 0, \"TeacherId\": \"t2\", \"TeacherName\": \"李老师\"}]}");
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 7, \"IsManage\": 0, \"IsAdd\": 1}]");
        Activity a = Robolectric.buildActivity(FamilyListActivity.class, new Intent(app, FamilyListActivity.class)).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.recycler_family_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, a.findViewById(com.ejhttpupload.R.id.re_edit).getVisibility());
        View row = list.getChildAt(1);
        assertEquals("跳绳", ((TextView) row.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("3人已完成", ((TextView) row.findViewById(R.id.tv_complete_num)).getText().toString());
        row.findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FamilyTaskDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h2", next.getStringExtra("work_id"));
    }
}
