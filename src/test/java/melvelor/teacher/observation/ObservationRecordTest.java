/*
 * Drives the 观察记录 tab of ObservationActivity and the screens around it, against a local BackEnd
 * whose login data gives teacher t1 in class 大一班. The BackEnd holds two records, only one of them
 * t1's. The records helper opens the tab and checks that the other teacher's record is hidden. The
 * pick helper runs a screen the form started for a result and hands that result back. The tests
 * cover writing, publishing, viewing, editing and deleting a record; a first record in an empty
 * list; offline records that stay stored when their uploads fail; and deletion from the detail
 * menu. read fetches what the BackEnd holds after a publish or delete.
 */
package melvelor.teacher.observation;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.presenter.ObservationRecordAddPresenter;
import melvelor.teacher.observation.mvp.sql.ObservationDal;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.observation.ui.ObservationFieldSelActivity;
import melvelor.teacher.observation.ui.ObservationObjectFromStudentActivity;
import melvelor.teacher.observation.ui.ObservationRecordDetailActivity;
import stubserver.BackEnd;

/** 儿童记录's 观察记录 tab: the teacher's own records; 添加 writes one (背景, 相关领域 and 观察对象 picked on their screens, 观察记录), published into the list;
 * a record's 更多 menu deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ObservationRecordTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // The login data sets the teacher and class that a new record's row shows. The target data
        // has one field, one type and one target, and their short name and order numbers later
        // form the target's code on the form.
        server = PartServer.start("{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\","
                + " \"CurrentClass\": {\"ClassId\": \"c1\", \"ClassName\": \"大一班\"}}],"
                + "\"RecordV2/Record\": [{\"ObsId\": \"r1\", \"ObjectId\": \"r1\", \"ObsName\": \"搭积木\", \"TeacherId\": \"t1\","
                + "\"ClassName\": \"大一班\", \"AdderName\": \"王老师\", \"IsPublish\": 1, \"ObsContent\": \"小明搭了一座桥\"},"
                + "{\"ObsId\": \"r2\", \"ObsName\": \"别人的记录\", \"TeacherId\": \"t2\", \"IsPublish\": 1}],"
                + "\"RecordV2/GuideTargetListForSelect\": [{\"FieldName\": \"健康\", \"FieldShortName\": \"H\", \"FieldColor\": \"#FFC8E6C9\","
                + "\"TypeList\": [{\"TypeName\": \"身心状况\", \"TypeOrderNum\": 1, \"TargetList\": [{\"TargetId\": \"g1\","
                + "\"TargetName\": \"具有健康的体态\", \"TargetOrderNum\": 2}]}]}],"
                + "\"RecordV2/Student\": [{\"StudentId\": \"sa\", \"StudentNo\": 1, \"StudentName\": \"Ann\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the host on the 观察记录 tab once t1's record has loaded; the other teacher's record is
     * checked absent, so the list holds only the signed-in teacher's records.
     */
    private static ObservationActivity records() throws InterruptedException {
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        tap(host, "观察记录");
        await(() -> sees(host, "搭积木"));
        assertFalse(sees(host, "别人的记录"));
        return host;
    }

    /** Opens the screen {@code from} starts for a result, lets {@code use} work on it, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> type, java.util.function.Consumer<T> use) {
        // getNextStartedActivityForResult takes the request off the queue, so a later pick sees
        // only requests made after this one.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        T screen = controller.get();
        use.accept(screen);
        // The screen must have finished itself, so its result code and intent are already set when
        // they are read below.
        assertTrue(screen.isFinishing());
        // The screen goes through pause, stop and destroy before its result reaches the form.
        controller.pause().stop().destroy();
        // receiveResult delivers the code and data to the form as its activity result, matched to
        // the request by the started intent.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aWrittenRecordIsPublishedWithItsFieldAndChild() throws Exception {
        ObservationActivity host = records();
        tap(host, "添加");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AddObservationRecordActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AddObservationRecordActivity> written = Robolectric.buildActivity(AddObservationRecordActivity.class, open).setup();
        AddObservationRecordActivity form = written.get();
        // Each caption, and the record field's hint 请填写观察记录, must be on the new form; the caption
        // becomes the failure message.
        for (String caption : new String[]{"观察背景", "观察时间", "相关领域", "观察对象", "观察记录", "分析与评估", "支持策略", "请填写观察记录"})
            assertTrue(caption, sees(form, caption));
        ((EditText) form.findViewById(R.id.edit_observation_background)).setText("区角活动");
        // With only a background filled in, publishing is refused with the toast about the missing
        // observation object.
        tap(form, "发布");
        assertEquals("请选择观察对象", ShadowToast.getTextOfLatestToast());

        tap(form, "相关领域");
        pick(form, ObservationFieldSelActivity.class, fields -> {
            try {
                await(() -> sees(fields, "具有健康的体态"));
                tap(fields, "具有健康的体态");
                assertTrue(sees(fields, "已选择 1 项"));
                tap(fields, "确定");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The picked target shows as its code: FieldShortName H, TypeOrderNum 1 and TargetOrderNum
        // 2 give H1-2.
        assertTrue(sees(form, "H1-2"));
        tap(form, "观察对象");
        pick(form, ObservationObjectFromStudentActivity.class, children -> {
            try {
                await(() -> sees(children, "Ann"));
                tap(children, "Ann");
                tap(children, "完成");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // One picked child shows as 1人.
        assertTrue(sees(form, "1人"));
        ((EditText) form.findViewById(R.id.edit_observation_record)).setText("在积木区搭了城堡");
        Thread.sleep(600); // past the double-tap guard
        tap(form, "发布");
        await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The BackEnd's own list for t1 must hold the new record's name, content, child id and
        // target id, which shows that the publish sent all four.
        String stored = read(server, "/api/RecordV2/GetMyRecordList?teacherId=t1");
        assertTrue(stored, stored.contains("\"ObsName\":\"区角活动\"") && stored.contains("\"ObsContent\":\"在积木区搭了城堡\"")
                && stored.contains("\"StudentId\":\"sa\"") && stored.contains("\"Id\":\"g1\""));
        written.pause().stop().destroy(); // gone
        // The host lists the new record once the form is destroyed.
        await(() -> sees(host, "区角活动"));
        // The row's line is class, teacher name and publish time, separated by two spaces; the
        // time changes from run to run, so it is matched by pattern.
        assertTrue(seen(host).toString(), seen(host).stream().anyMatch(t -> t.matches("大一班  王丽  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")));

        tap(host, "区角活动"); // the written record's detail, its 编辑 and 删除
        ObservationRecordDetailActivity detail = Robolectric.buildActivity(ObservationRecordDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> sees(detail, "在积木区搭了城堡"));
        // The detail shows class and teacher, the one-child count, and the target's code and name.
        assertTrue(sees(detail, "大一班  王丽") && sees(detail, "观察对象(1人)") && sees(detail, "H1-2") && sees(detail, "具有健康的体态"));
        tap(detail, "更多");
        tap(detail, "编辑");
        // The edit form is started only after the record has been read, so the test waits until
        // the pending intent carries the model extra; peek leaves that intent in the queue for the
        // next line.
        await(() -> shadowOf(detail).peekNextStartedActivity().hasExtra(AddObservationRecordActivity.ADD_RECORD_V2_MODEL)); // the record read for its form
        ActivityController<AddObservationRecordActivity> editing = Robolectric.buildActivity(AddObservationRecordActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        AddObservationRecordActivity edit = editing.get();
        assertEquals("区角活动", ((EditText) edit.findViewById(R.id.edit_observation_background)).getText().toString());
        // The edit form shows the time in a 年月日 format, unlike the dash format on the list row.
        assertTrue(seen(edit).toString(), seen(edit).stream().anyMatch(t -> t.matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d")));
        editing.pause().stop().destroy(); // back
        tap(detail, "更多");
        tap(detail, "删除");
        // The dialog's delete button is found by its id in the top window, because its text also
        // appears in the dialog's message.
        tap(PartServer.top(detail).findViewById(R.id.tv_cancel));
        await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstRecordShowsInTheEmptyList() throws Exception {
        // t3 owns none of the BackEnd's records, so the list starts at 暂无内容.
        GlobalVariable.getGlobalVariable().setTeacherId("t3"); // no records yet
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        tap(host, "观察记录");
        await(() -> sees(host, "暂无内容"));
        tap(host, "添加");
        ActivityController<AddObservationRecordActivity> written = Robolectric.buildActivity(AddObservationRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AddObservationRecordActivity form = written.get();
        ((EditText) form.findViewById(R.id.edit_observation_background)).setText("区角活动");
        tap(form, "相关领域");
        pick(form, ObservationFieldSelActivity.class, fields -> {
            try {
                await(() -> sees(fields, "具有健康的体态"));
                tap(fields, "具有健康的体态");
                tap(fields, "确定");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        tap(form, "观察对象");
        pick(form, ObservationObjectFromStudentActivity.class, children -> {
            try {
                await(() -> sees(children, "Ann"));
                tap(children, "Ann");
                tap(children, "完成");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) form.findViewById(R.id.edit_observation_record)).setText("在积木区搭了城堡");
        Thread.sleep(600); // past the double-tap guard
        tap(form, "发布");
        await(form::isFinishing);
        written.pause().stop().destroy();
        // The new record must replace the empty state in the same host, with no reload.
        await(() -> sees(host, "区角活动"));
    }

    @Test
    public void anOfflineRecordIsKeptWhenItsUploadFails() throws Exception {
        // Two records are stored with task ids b1 and b2 and are read back by those task ids
        // below.
        ObservationDal dal = new ObservationDal(RuntimeEnvironment.getApplication());
        for (String b : new String[]{"b1", "b2"}) {
            AddRecordV2Model record = new AddRecordV2Model();
            record.setId("r-" + b);
            record.setObsName("区角活动");
            record.setTaskId(b);
            dal.addRecordV2Model(record);
        }
        // A BackEnd is started, signed into and stopped at once, so both uploads are sent where
        // nothing answers.
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        ObservationRecordAddPresenter presenter = new ObservationRecordAddPresenter(RuntimeEnvironment.getApplication());
        // One upload is for a new record and one for an update, so both failure paths run.
        presenter.postFileAddRecord(dal.getAddRecordV2Model("b1"), "b1");
        presenter.postFileUpdateAddRecord(dal.getAddRecordV2Model("b2"), "b2");
        PartServer.settle(() -> false); // the failed uploads' answers come in
        // Both records still hold their name after their uploads fail.
        assertEquals("区角活动", dal.getAddRecordV2Model("b1").getObsName());
        assertEquals("区角活动", dal.getAddRecordV2Model("b2").getObsName());
    }

    @Test
    public void aRecordsMenuDeletesIt() throws Exception {
        ObservationActivity host = records();
        tap(host, "搭积木");
        ObservationRecordDetailActivity detail = Robolectric.buildActivity(ObservationRecordDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail loads r1's ObsContent.
        await(() -> sees(detail, "小明搭了一座桥"));
        assertTrue(sees(detail, "大一班  王老师"));
        tap(detail, "更多");
        tap(detail, "删除"); // the menu's
        tap(PartServer.top(detail).findViewById(R.id.tv_cancel)); // the dialog's 删除 (its message holds the word too)
        await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The BackEnd no longer lists the deleted record for t1.
        assertFalse(read(server, "/api/RecordV2/GetMyRecordList?teacherId=t1").contains("搭积木"));
        // The host's list drops the record as well, without being reopened.
        await(() -> !sees(host, "搭积木"));
    }
}
