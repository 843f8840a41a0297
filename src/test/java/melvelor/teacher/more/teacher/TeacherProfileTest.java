/*
 * Robolectric tests of the teacher profile reached through 更多 → 个人信息, and of the editors and lists
 * it opens, all run against a stub back end seeded with DATA. openProfile runs before each test:
 * it starts the server, builds the main screen, opens the profile and waits for the name. Tests
 * and helpers share server, main and profile. list(id) taps a profile field and returns the screen
 * it starts, today() confirms a date picker, and put and text write and read any TextView by id.
 * Several tests also check what the server stored, by reading its endpoints with read or
 * awaitStored.
 */
package melvelor.teacher.more.teacher;

import static melvelor.teacher.more.MoreTab.tapOpen;
import static melvelor.teacher.more.MoreTab.tapText;
import static melvelor.teacher.more.MoreTab.tapView;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.more.MoreTab;
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherScientificResearchEditorPresenter;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTeachingParticipateEditorPresenter;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTrainStudyEditorPresenter;
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql;
import melvelor.teacher.more.teacher.ui.TeacherEditActivity;
import melvelor.teacher.more.teacher.ui.TeacherInformationActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The teacher's profile (更多 → 个人信息): its fields, the basic info editor, and awards, work history, training, research and teaching research added from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TeacherProfileTest {
    // "Set/Teacher" rather than "Set/GetTeacherInfo": the store then merges UpdateTeacherBaseInfo's TeacherId record into it, as the back end does
    private static final String DATA = "{\"Set/Teacher\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Sex\": \"女\", \"ClassName\": \"大一班\","
            + " \"TeacherPrizeList\": [{\"Id\": \"p1\", \"DisplayName\": \"优秀教师\"}, {\"Id\": \"p2\", \"DisplayName\": \"教学能手\"}]}],"
            + " \"Set/InfoOption\": {\"PrizeLevelList\": [{\"Id\": \"0\", \"DisplayName\": \"国家级\"}, {\"Id\": \"1\", \"DisplayName\": \"省级\"}],"
            + " \"TrainTypeList\": [{\"Id\": \"tt1\", \"DisplayName\": \"园本培训\"}], \"EducationList\": [{\"Id\": \"e1\", \"DisplayName\": \"本科\"}]},"
            + " \"Set/TeacherPrize\": [], \"Set/WorkHistory\": [], \"Set/TeacherTrain\": [], \"Set/TeacherResearch\": [], \"Set/TeacherTeaching\": []}";
    private BackEnd server;
    /**
     * Kept so a test can check that an edit made on the profile also shows on the 更多 tab.
     */
    private BaseMainActivity main;
    private TeacherInformationActivity profile;

    @Before
    public void openProfile() throws Exception {
        server = PartServer.start(DATA);
        main = MoreTab.more();
        profile = tapOpen(main, "个人信息");
        // The name comes from the server's record, so seeing it means the profile has loaded.
        await(() -> sees(profile, "王丽"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The list that the profile's field {@code id} opens. */
    private Activity list(int id) throws Exception {
        Thread.sleep(850); // past the double-tap guard
        tapView(profile.findViewById(id));
        // opened returns the activity that the tap just started.
        return MoreTab.opened(profile);
    }

    /** Picks today in the date picker that a tap on field {@code id} of {@code a} opens. */
    private static void today(Activity a, int id) {
        tapView(a.findViewById(id));
        // Confirms without moving the wheels, so the picker's starting value is kept, which the
        // tests' assertions expect to be today.
        tap(a, "确定");
    }

    /**
     * Works for EditText fields too, since they are TextViews.
     */
    private static void put(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheTeachersFieldsWithTheirCaptions() {
        // An empty birth date shows the 请选择 prompt.
        assertTrue(seen(profile).toString(), seen(profile).containsAll(List.of("王丽", "编辑", "班级", "大一班", "出生年月", "请选择")));
        MoreTab.scrollTo(profile, "教研参与");
        // With two awards on record, the field shows the first award's name followed by 等2项.
        assertTrue(seen(profile).toString(), seen(profile).containsAll(List.of("获奖情况", "优秀教师", "等2项", "工作经历", "培训学习", "科研工作", "教研参与")));
    }

    @Test
    public void anEditedNameAndSexShowOnTheProfileAndTheMoreTab() throws Exception {
        Activity edit = tapOpen(profile, "编辑");
        assertTrue(seen(edit).toString(), seen(edit).containsAll(List.of("编辑个人信息", "姓名", "王丽", "男", "女")));
        put(edit, R.id.tv_input_name, "王小丽");
        tapText(edit, "男");
        MoreTab.tapLater(edit, "保存"); // the same id as 编辑's
        await(edit::isFinishing);
        // Both the profile and the 更多 tab redraw with the new name.
        await(() -> sees(profile, "王小丽") && sees(main, "王小丽"));
        // The server-side check reads GetTeacherInfo, which here returns the Set/Teacher record
        // merged with what was saved.
        assertTrue(read(server, "/api/Set/GetTeacherInfo?teacherId=t1").contains("\"Sex\":\"男\""));
    }

    @Test
    public void theEditorsOtherFieldsAreSavedAndShowOnTheProfile() throws Exception {
        Activity edit = tapOpen(profile, "编辑");
        put(edit, R.id.tv_input_academy, "北京师范大学");
        put(edit, R.id.tv_input_specialty, "学前教育");
        today(edit, R.id.re_widget_birth);
        tapView(edit.findViewById(R.id.re_widget_education));
        // The options come from InfoOption's EducationList, which holds a single entry.
        tap(edit, "本科");
        MoreTab.tapLater(edit, "保存");
        await(edit::isFinishing);
        // Waits for the profile to redraw after the editor finishes, then checks the other fields.
        await(() -> "北京师范大学".equals(text(profile, R.id.tv_input_academy)));
        assertEquals("学前教育", text(profile, R.id.tv_input_specialty));
        assertEquals("本科", text(profile, R.id.tv_input_education));
        // The birth date is shown as yyyy-MM-dd.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(profile, R.id.tv_input_birth));
    }

    @Test
    public void aPickerOpenWhenTheScreenIsRecreatedClosesAndOpensAgainWithItsRows() throws Exception {
        MoreTab.tapLater(profile, "编辑");
        // Builds the editor from the intent the profile started, which gives a controller that can
        // recreate it.
        ActivityController<TeacherEditActivity> editing = Robolectric.buildActivity(TeacherEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        PartServer.frame(300);
        tapView(editing.get().findViewById(R.id.re_widget_education));
        // The picker sits on the top window with its row and a cancel button.
        assertTrue(seen(PartServer.top(editing.get())).toString(), seen(PartServer.top(editing.get())).containsAll(List.of("本科", "取消")));
        editing.recreate(); // e.g. the screen turned
        TeacherEditActivity edit = editing.get();
        PartServer.frame(300);
        // No fragment with the picker's tag survives recreation.
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("editItemDialogFragment"));
        assertEquals(edit.getWindow().getDecorView(), PartServer.top(edit)); // no dialog left open
        // Opening the picker again on the new screen lists its rows and a pick still reaches the
        // field.
        tapView(edit.findViewById(R.id.re_widget_education));
        tap(edit, "本科");
        assertEquals("本科", text(edit, R.id.tv_input_education));
    }

    @Test
    public void anOfflineResearchWorkTrainingOrTeachingIsKeptWhenItsUploadFails() throws Exception {
        // Each record is stored under a key: b1 goes through the add path and b2 through the
        // update path for each of the three kinds.
        TeacherInfoSql sql = new TeacherInfoSql(profile);
        for (String b : new String[]{"b1", "b2"}) {
            // Ids differ per key, as in r-b1 and r-b2, so the two records never collide.
            sql.addTeacherResearchModel(new TeacherResearchModel("r-" + b, "幼儿阅读习惯课题", "2024-03-01", "2024-06-30", "", "", "t1", new ArrayList<>()), b);
            sql.addTeacherTrainModel(new TeacherTrainModel("t-" + b, "2024-03-01", "2024-03-02", "", null, null, "t1", "园本教研培训", new ArrayList<>()), b);
            sql.addTeacherTeachingModel(new TeacherTeachingModel("p-" + b, "绘本教学研讨", "2024-03-01", "2024-03-02", "", "", "t1", new ArrayList<>()), b);
        }
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        TeacherScientificResearchEditorPresenter presenter = new TeacherScientificResearchEditorPresenter(profile);
        presenter.postFileAddTeacherResearch(sql.getTeacherResearchModel("b1"), "b1");
        presenter.postFileUpdateTeacherResearch(sql.getTeacherResearchModel("b2"), "b2");
        new TeacherTrainStudyEditorPresenter(profile).postFileAddTeacherTrain(sql.getTeacherTrainModel("b1"), "b1");
        new TeacherTrainStudyEditorPresenter(profile).postFileUpdateTeacherTrain(sql.getTeacherTrainModel("b2"), "b2");
        new TeacherTeachingParticipateEditorPresenter(profile).postFileAddTeacherTeaching(sql.getTeacherTeachingModel("b1"), "b1");
        new TeacherTeachingParticipateEditorPresenter(profile).postFileUpdateTeacherTeaching(sql.getTeacherTeachingModel("b2"), "b2");
        PartServer.settle(() -> false); // the failed uploads' answers come in
        // After the failures, each record can still be read under its key with its name intact.
        for (String b : new String[]{"b1", "b2"}) {
            assertEquals("幼儿阅读习惯课题", sql.getTeacherResearchModel(b).getResearchName());
            assertEquals("园本教研培训", sql.getTeacherTrainModel(b).getTrainName());
            assertEquals("绘本教学研讨", sql.getTeacherTeachingModel(b).getTeachingName());
        }
    }

    @Test
    public void aFieldEditedInItsDialogIsSent() throws Exception {
        // Tapping the field opens an edit dialog captioned 毕业院校.
        tapView(profile.findViewById(R.id.tv_input_academy));
        android.view.View dialog = PartServer.top(profile);
        assertTrue(seen(dialog).toString(), seen(dialog).containsAll(List.of("毕业院校", "取消", "确定")));
        ((TextView) dialog.findViewById(R.id.edit_input_name)).setText("北京师范大学");
        tap(profile, "确定");
        // Waits until the server's record holds the new school before checking the toast.
        MoreTab.awaitStored(server, "/api/Set/GetTeacherInfo?teacherId=t1", "\"GraduationSchool\":\"北京师范大学\"");
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The return button's id comes from another module's R class.
        tapView(profile.findViewById(com.ejhttpupload.R.id.re_return));
        TeacherInformationActivity again = tapOpen(main, "个人信息"); // opened again, the profile reads what the server kept
        await(() -> sees(again, "王丽"));
        assertEquals("北京师范大学", ((TextView) again.findViewById(R.id.tv_input_academy)).getText().toString());
        // The birth field must not pick up the school's text.
        assertFalse(((TextView) again.findViewById(R.id.tv_input_birth)).getText().toString().contains("北京"));
    }

    @Test
    public void anAwardNeedsANameAndIsListedOnceSaved() throws Exception {
        Activity list = list(R.id.tv_input_prize_winning);
        Activity editor = tapOpen(list, "新增");
        await(() -> sees(editor, "省级"));
        // With no name, the save is refused with a toast and the editor stays open.
        tapText(editor, "保存");
        assertEquals("请填写奖项名称", ShadowToast.getTextOfLatestToast());
        put(editor, R.id.et_teacher_award_name, "市级优秀园丁");
        // The award level comes from InfoOption's PrizeLevelList.
        tapText(editor, "省级");
        tapText(editor, "获奖时间");
        tap(editor, "确定");
        tapText(editor, "保存");
        await(editor::isFinishing);
        await(() -> sees(list, "市级优秀园丁"));
        // The saved level is listed along with the name.
        assertTrue(sees(list, "省级"));
    }

    @Test
    public void anAwardIsListedWithTheMonthPickedForIt() throws Exception {
        Activity list = list(R.id.tv_input_prize_winning);
        Activity editor = tapOpen(list, "新增");
        await(() -> sees(editor, "省级"));
        put(editor, R.id.et_teacher_award_name, "市级优秀园丁");
        tapText(editor, "获奖时间");
        tap(editor, "确定");
        tapText(editor, "保存");
        await(() -> sees(list, "市级优秀园丁"));
        // The list shows the award's month as yyyy.MM.
        assertTrue(seen(list).toString(), sees(list, new java.text.SimpleDateFormat("yyyy.MM").format(new java.util.Date())));
    }

    @Test
    public void aWorkPlaceAddedShowsInTheWorkHistory() throws Exception {
        Activity list = list(R.id.tv_input_work_experience);
        Activity editor = tapOpen(list, "新增");
        put(editor, R.id.et_teacher_work_place, "阳光幼儿园");
        put(editor, R.id.et_teacher_post, "主班老师");
        tapText(editor, "保存");
        await(() -> sees(list, "阳光幼儿园"));
        // The post is listed along with the work place.
        assertTrue(sees(list, "主班老师"));
    }

    @Test
    public void aTrainingAddedIsListedAndCanBeDeleted() throws Exception {
        Activity list = list(R.id.tv_input_train_study);
        Activity editor = tapOpen(list, "新增");
        put(editor, R.id.edit_input_train_name, "园本教研培训");
        today(editor, R.id.tv_train_start_time);
        today(editor, R.id.tv_train_end_time);
        tapView(editor.findViewById(R.id.css_train_type_input_view));
        // The type comes from InfoOption's TrainTypeList.
        tap(editor, "园本培训");
        tapText(editor, "保存");
        await(() -> sees(list, "园本教研培训"));
        assertTrue(sees(list, "园本培训"));
        tapText(list, "删除");
        // Confirms the delete; the row must then leave both the list and the server's stored list.
        tap(list, "确定");
        await(() -> !sees(list, "园本教研培训"));
        assertFalse(read(server, "/api/Set/GetTeacherTrainList?teacherId=t1").contains("园本教研培训"));
    }

    @Test
    public void aResearchWorkAddedShowsInTheResearchList() throws Exception {
        Activity list = list(R.id.tv_input_scientific_research_work);
        Activity editor = tapOpen(list, "新增");
        put(editor, R.id.edit_scientific_research_input_name, "幼儿阅读习惯课题");
        today(editor, R.id.tv_scientific_research_start_time);
        // Start and end dates are both set to today before saving.
        today(editor, R.id.tv_scientific_research_end_time);
        tapText(editor, "保存");
        await(() -> sees(list, "幼儿阅读习惯课题"));
    }

    @Test
    public void aTeachingResearchAddedShowsInItsList() throws Exception {
        Activity list = list(R.id.tv_input_teaching_participate_in);
        Activity editor = tapOpen(list, "新增");
        put(editor, R.id.edit_training_input_name, "绘本教学研讨");
        today(editor, R.id.tv_training_start_time);
        // Start and end dates are both set to today, the same as for research work.
        today(editor, R.id.tv_training_end_time);
        tapText(editor, "保存");
        await(() -> sees(list, "绘本教学研讨"));
    }
}
