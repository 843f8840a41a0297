/*
 * Checks that a task whose own IsManage is 1 still shows in FamilyListActivity when the module
 * list stored in GlobalVariable gives IsManage 0. It starts a BackEnd holding that single task,
 * opens the list and waits for the task's name.
 */
package melvelor.teacher.familytasks;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The family tasks list of a teacher who is no manager still shows the tasks she may manage (IsManage 1 is about the task, isManage=0 about her). */
@RunWith(RobolectricTestRunner.class)
public class ManagedTasksTest {
    /**
     * Set by the test, stopped by stop(), which guards against a start that threw.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void herOwnTasksShow() throws Exception {
        // The task's IsManage is 1 while the module entry set below has IsManage 0; the test is
        // about exactly that mismatch.
        server = PartServer.start("{\"Homework/GetHomeworkList\": [{\"Id\": \"h1\", \"WorkName\": \"亲子阅读\", \"Intro\": \"每天读一本绘本\","
                + " \"Status\": 1, \"IsManage\": 1, \"TeacherId\": \"t1\", \"TeacherName\": \"王老师\"}]}");
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 7, \"IsManage\": 0, \"IsAdd\": 1}]");
        FamilyListActivity a = Robolectric.buildActivity(FamilyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyListActivity.class)).setup().visible().get();
        // The wait is the whole check: the list must come to show the task's name.
        await(() -> sees(a, "亲子阅读"));
    }
}
