package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoModel;
import melvelor.teacher.more.teacher.ui.TeacherEditActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The teacher's own name, edited (教师信息's 编辑): the More tab, read again, shows the new name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TeacherNameTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anEditedNameShowsOnTheMoreTab() throws Exception {
        String teacher = "{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Sex\": \"女\", \"PhoneNumber\": \"13800000001\", \"ClassName\": \"大一班\"}";
        server = PartServer.start("{\"Set/GetTeacherInfo\": [" + teacher + "]}");
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().visible().get();
        main.setCurrentTab(4);
        await(() -> sees(main, "王丽"));
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TeacherEditActivity.class) // as 教师信息 sends it
                .putExtra(TeacherEditActivity.TEACHER_INFO_MODEL, new Gson().fromJson(teacher, TeacherInfoModel.class));
        TeacherEditActivity form = Robolectric.buildActivity(TeacherEditActivity.class, edit).setup().visible().get();
        ((TextView) form.findViewById(R.id.tv_input_name)).setText("王小丽");
        tap(form.findViewById(com.ejhttpupload.R.id.re_edit));
        await(form::isFinishing);
        await(() -> sees(main, "王小丽"));
    }
}
