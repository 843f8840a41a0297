package melvelor.teacher.more.teacher;

import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.settle;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.more.teacher.ui.TeacherInformationActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The teacher profile: the info page, and awards, work history, training and research added from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TeacherProfileTest {
    private static final String DATA = "{\"Set/GetTeacherInfo\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\","
            + " \"TeacherPrizeList\": [{\"Id\": \"p1\", \"DisplayName\": \"优秀教师\"},"
            + " {\"Id\": \"p2\", \"DisplayName\": \"教学能手\"}]}],"
            + " \"Set/InfoOption\": {\"PrizeLevelList\": [{\"Id\": \"0\", \"DisplayName\": \"国家级\"}, {\"Id\": \"1\", \"DisplayName\": \"省级\"}]},"
            + " \"Set/TeacherPrize\": [], \"Set/WorkHistory\": [], \"Set/TeacherTrain\": [], \"Set/TeacherResearch\": []}";
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen that {@code from} started, with the intent it sent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static String row(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(0));
        ad.bindViewHolder(h, 0);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static TeacherInformationActivity profile() throws InterruptedException {
        TeacherInformationActivity a = Robolectric.buildActivity(TeacherInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherInformationActivity.class)).setup().get();
        settle(() -> !text(a, R.id.tv_teacher_name).isEmpty());
        return a;
    }

    /** Opens a list from the profile, adds a record in its editor (filled by {@code fill}), and waits for the list to show it. */
    private Activity addFromProfile(int entry, int list, Fill fill) throws Exception {
        Activity lister = next(clicked(profile(), entry));
        Activity editor = next(clicked(lister, R.id.re_edit));
        fill.in(editor);
        editor.findViewById(R.id.re_edit).performClick();
        settle(() -> ((RecyclerView) lister.findViewById(list)).getAdapter().getItemCount() > 0);
        assertTrue(editor.isFinishing());
        return lister;
    }

    private static Activity clicked(Activity a, int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        return a;
    }

    private interface Fill {
        void in(Activity editor) throws Exception;
    }

    private static void put(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void profileShowsTheTeachersInformation() throws Exception {
        TeacherInformationActivity a = profile();
        assertEquals("王丽", text(a, R.id.tv_teacher_name));
        assertEquals("优秀教师", text(a, R.id.tv_input_prize_winning));
        assertEquals("等2项", text(a, R.id.tv_input_prize_winning_wait));
    }

    @Test
    public void anAwardAddedShowsInTheAwardList() throws Exception {
        Activity list = addFromProfile(R.id.tv_input_prize_winning, R.id.recycler_teacher_prize_view, e -> {
            settle(() -> ((LinearLayout) e.findViewById(R.id.ll_award_level)).getChildCount() == 2);
            ((LinearLayout) e.findViewById(R.id.ll_award_level)).getChildAt(1).performClick();
            put(e, R.id.et_teacher_award_name, "市级优秀园丁");
            put(e, R.id.tv_teacher_award_time, "2024.05"); // as the month picker sets it
        });
        assertEquals("市级优秀园丁", row(list, R.id.recycler_teacher_prize_view, R.id.tv_teacher_award_title));
        assertEquals("省级", row(list, R.id.recycler_teacher_prize_view, R.id.tv_teacher_award_level));
    }

    @Test
    public void aWorkPlaceAddedShowsInTheWorkHistory() throws Exception {
        Activity list = addFromProfile(R.id.tv_input_work_experience, R.id.recycler_teacher_prize_view, e -> {
            put(e, R.id.et_teacher_work_place, "阳光幼儿园");
            put(e, R.id.et_teacher_post, "主班老师");
        });
        assertEquals("阳光幼儿园", row(list, R.id.recycler_teacher_prize_view, R.id.tv_teacher_work_place));
    }

    @Test
    public void aTrainingAddedShowsInTheTrainingList() throws Exception {
        Activity list = addFromProfile(R.id.tv_input_train_study, R.id.recycler_view, e -> {
            put(e, R.id.edit_input_train_name, "园本教研培训");
            put(e, R.id.tv_train_start_time, "2024-03-01");
            put(e, R.id.tv_train_end_time, "2024-03-05");
        });
        assertEquals("园本教研培训", row(list, R.id.recycler_view, R.id.tv_teacher_work_place));
        assertEquals("2024-03-01-2024-03-05", row(list, R.id.recycler_view, R.id.tv_teacher_exp_time));

        RecyclerView rv = list.findViewById(R.id.recycler_view); // then deleted
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        String left = read(server, "/api/Set/GetTeacherTrainList?teacherId=t1");
        assertFalse(left, left.contains("园本教研培训"));
    }

    @Test
    public void aResearchWorkAddedShowsInTheResearchList() throws Exception {
        Activity list = addFromProfile(R.id.tv_input_scientific_research_work, R.id.recycler_view, e -> {
            put(e, R.id.edit_scientific_research_input_name, "幼儿阅读习惯课题");
            put(e, R.id.tv_scientific_research_start_time, "2023-09-01");
            put(e, R.id.tv_scientific_research_end_time, "2024-06-30");
        });
        assertEquals("幼儿阅读习惯课题", row(list, R.id.recycler_view, R.id.tv_teacher_work_place));
    }

    @Test
    public void anAwardIsNotSavedWithoutANameOrWhenTheServerFails() throws Exception {
        Activity editor = next(clicked(next(clicked(profile(), R.id.tv_input_prize_winning)), R.id.re_edit));
        settle(() -> ((LinearLayout) editor.findViewById(R.id.ll_award_level)).getChildCount() == 2);
        editor.findViewById(R.id.re_edit).performClick();
        assertEquals("请填写奖项名称", ShadowToast.getTextOfLatestToast());

        put(editor, R.id.et_teacher_award_name, "区级教学新秀");
        put(editor, R.id.tv_teacher_award_time, "2024.05");
        server.stop();
        editor.findViewById(R.id.re_edit).performClick();
        settle(() -> ShadowToast.shownToastCount() > 1);
        assertFalse(editor.isFinishing());
    }
}
