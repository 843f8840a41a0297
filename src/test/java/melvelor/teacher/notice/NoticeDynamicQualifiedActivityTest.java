package melvelor.teacher.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldevio.medialibrary.MediaTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvelor.teacher.notice.mvp.model.ClassSelectModel;

/** Choosing who sees a new notice, started as the notice editor starts it; an empty choice is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class NoticeDynamicQualifiedActivityTest {

    private NoticeDynamicQualifiedActivity open(int firstSelected) {
        ArrayList<ClassSelectModel> classes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ClassSelectModel m = new ClassSelectModel();
            m.setClassId("c" + i);
            m.setClassName("班级" + i);
            m.setGradeId("g1");
            m.setGradeName("大班");
            m.setIsSelected(i == 0 ? firstSelected : 0);
            classes.add(m);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("CLASS_SELECT_MODEL_TYPE", classes);
        Intent intent = new Intent().putExtras(bundle);
        return Robolectric.buildActivity(NoticeDynamicQualifiedActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheCheckedClasses() {
        NoticeDynamicQualifiedActivity activity = open(1);
        activity.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ClassSelectModel> sel = shadowOf(activity).getResultIntent().getExtras().getParcelableArrayList("SEL_LIMIT_CLASS");
        assertEquals(1, sel.size());
        assertEquals("c0", sel.get(0).getClassId());
    }

    @Test
    public void refusesAnEmptyChoice() {
        NoticeDynamicQualifiedActivity activity = open(0);
        activity.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("请选择可见班级", ShadowToast.getTextOfLatestToast());
    }
}
