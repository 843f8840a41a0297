package melvelor.teacher.v_course;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.v_course.mvp.model.LivingListModel;
import melvelor.teacher.v_course.ui.AddClassLiveActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import stubserver.BackEnd;

/** A live lesson arranged (微课's 直播安排): the lives list, read again, holds it. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anArrangedLiveJoinsTheLives() throws Exception {
        server = PartServer.start("{\"Lesson/GetLessonIndex\": {\"StudyHours\": 0, \"StudyLessons\": 0, \"TodayLivingList\": []},"
                + " \"Lesson/Lesson\": [],"
                + " \"Lesson/Living\": [{\"Id\": \"L2\", \"Title\": \"家长会直播\", \"Author\": \"李老师\", \"LivingStatus\": 2, \"LessonType\": 1, \"LivingTime\": \"2024-10-09 10:00\"}],"
                + " \"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 1}]}");
        GlobalVariable.getGlobalVariable().setTeacherName("王琳"); // the signed-in teacher, whom the form names as presenter
        VCourseSetActivity lessons = Robolectric.buildActivity(VCourseSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseSetActivity.class)).setup().visible().get();
        ((ViewPager) lessons.findViewById(R.id.vp_8)).setCurrentItem(1); // the lives page
        RecyclerView lives = lessons.findViewById(R.id.recycler_v_live_view);
        await(() -> count(lives) == 1);
        AddClassLiveActivity form = Robolectric.buildActivity(AddClassLiveActivity.class, // as the lessons page starts it
                new Intent(RuntimeEnvironment.getApplication(), AddClassLiveActivity.class)).setup().visible().get();
        ((EditText) form.findViewById(R.id.edit_live_input_name)).setText("亲子运动会直播");
        pick(form, R.id.tv_sel_live_day_time, R.id.year_pv); // a year on
        pick(form, R.id.tv_sel_live_start_time, R.id.hour_pv); // a later day opens on 09:30; an hour on
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 1);
        form.findViewById(com.ejhttpupload.R.id.re_edit).performClick(); // 完成 (the title bar shows it once the page's layout lays it out)
        await(form::isFinishing);
        await(() -> count(lives) == 2); // read again (the page's rows show once its layout lays them out)
        assertEquals("亲子运动会直播", ((LivingListModel) ((BaseAdapter<?, ?>) lives.getAdapter()).getMds().get(0)).getTitle());
        assertTrue(PartServer.sees(lessons, "王琳")); // its row shows the presenter the form sent
        assertTrue(String.valueOf(PartServer.seen(lessons)), PartServer.sees(lessons, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 10:30")); // and the start picked
    }

    /** Opens the form's picker under {@code field} and turns its {@code wheel} one row on. */
    private static void pick(AddClassLiveActivity form, int field, int wheel) {
        tap(form.findViewById(field));
        View picker = top(form);
        swipe(picker.findViewById(wheel), -picker.findViewById(wheel).getHeight() / 5);
        tap(picker.findViewById(R.id.tv_select));
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
