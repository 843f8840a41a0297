/*
 * Robolectric tests that drive the works screens through their views against a stub backend. The
 * backend is started either from the BOOKS JSON or from a JSON object built in the test. `works()`
 * stores class c1 as the chosen class in the local class table, opens `WorksActivity` and waits
 * for the grid to fill. `students()` goes on from there into workbook b1's child list, and most UI
 * tests build on one of these two helpers. The tests that reload a single child's works post
 * `MyEventModel` events on the default `EventBus`, as the upload and editor screens would. Two of
 * them first clear `EventBus`'s default instance so activities from earlier tests no longer
 * receive the posts.
 */
package melvelor.teacher.works;

import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.drag;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.common.phonelocal.camera.CameraActivity;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.works.model.AddWorkbookFileModel;
import melvelor.teacher.works.model.WorkbookFileModel;
import stubserver.BackEnd;

/** 幼儿作品 (home grid): the chosen class's workbooks, a new one, a workbook's children, shooting and batch evaluation. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * A JSON fragment with no outer braces, so that `works()` can wrap it in braces to make the
     * whole reply set. Class c1 has three workbooks and b9 belongs to class c2, which the c1 grid
     * must leave out. Book b1's info lists three children, but the third one (s3) has an empty
     * FileId and no thumbnail, so it is a child with no work yet.
     */
    private static final String BOOKS = "\"Workbook/WorkBook\": [{\"BookId\": \"b1\", \"BookName\": \"秋天的树叶\", \"ClassId\": \"c1\", \"AttendStudentNum\": 2},"
            + " {\"BookId\": \"b2\", \"BookName\": \"我的家\", \"ClassId\": \"c1\", \"AttendStudentNum\": 1},"
            + " {\"BookId\": \"b3\", \"BookName\": \"画太阳\", \"ClassId\": \"c1\", \"AttendStudentNum\": 0},"
            + " {\"BookId\": \"b9\", \"BookName\": \"别班作品\", \"ClassId\": \"c2\", \"AttendStudentNum\": 3}],"
            + " \"Workbook/GetWorkBookInfo\": {\"BookId\": \"b1\", \"BookName\": \"秋天的树叶\", \"BookType\": \"绘画\", \"BookDate\": \"2026-12-01 00:00:00\","
            + " \"AttendNum\": 2, \"IsManage\": 1, \"FileList\": ["
            + "{\"FileId\": \"f1\", \"FileType\": 0, \"Thumbnail\": \"/w/1.jpg\", \"StudentId\": \"s1\", \"StudentName\": \"小明\", \"IsExcellent\": 1},"
            + "{\"FileId\": \"f2\", \"FileType\": 0, \"Thumbnail\": \"/w/2.jpg\", \"StudentId\": \"s2\", \"StudentName\": \"小红\"},"
            + "{\"FileId\": \"\", \"StudentId\": \"s3\", \"StudentName\": \"小刚\"}]}";
    /**
     * Set by whichever helper or test starts the backend, and stopped after every test.
     */
    private BackEnd server;

    @After
    public void stop() {
        // The null check covers a test that fails before it starts the backend.
        if (server != null) server.stop();
    }

    /** 作品 as the home grid opens it, for the class chosen on the home page. */
    private Activity works() throws Exception {
        server = PartServer.start("{" + BOOKS + "}");
        // Stores c1 as the selected class (type 1, selected flag 1) under "t1", so the works
        // screen opens on class c1 and not on c2.
        SelectLimitModel cls = new SelectLimitModel();
        cls.setSelectId("c1");
        cls.setSelectType(1);
        cls.setDisplayName("大一班");
        cls.setIsSelected(1);
        new ClassInformationDal(RuntimeEnvironment.getApplication()).addSelectLimitModel(new ArrayList<>(Arrays.asList(cls)), "t1");
        Activity a = Screens.open(WorksActivity.class);
        await(() -> sees(a, "画太阳")); // the second row of the grid, inside the window
        return a;
    }

    private Activity students() throws Exception {
        // Opens b1 and waits for s3, the last entry of b1's FileList, so the whole child list has
        // been bound before anything is asserted.
        Activity list = tapTo(works(), "秋天的树叶");
        await(() -> sees(list, "小刚"));
        return list;
    }

    @Test
    public void theClassesWorkbooksShowAndOneOpensItsChildren() throws Exception {
        Activity a = works();
        // "已参与2人" is built from b1's AttendStudentNum of 2, and "大一班" is the display name stored
        // by `works()`.
        assertTrue(seen(a).containsAll(Arrays.asList("大一班", "秋天的树叶", "已参与2人", "我的家")));
        // b9 carries ClassId c2, so it must be filtered out of the c1 grid even though the same
        // reply includes it.
        assertFalse(sees(a, "别班作品"));
        Activity list = tapTo(a, "秋天的树叶");
        await(() -> sees(list, "小刚"));
        // "绘画" is b1's BookType, and "(2人参与)" comes from AttendNum 2 in GetWorkBookInfo, not from
        // the count of FileList entries.
        assertTrue(seen(list).containsAll(Arrays.asList("绘画", "(2人参与)", "批量评价", "小明", "小红")));
    }

    @Test
    public void aNewWorkbookIsStored() throws Exception {
        Activity create = tapTo(works(), "新建");
        assertEquals(CreateWorksActivity.class, create.getClass());
        assertTrue(sees(create, "新建作品集"));
        ((EditText) create.findViewById(R.id.create_work_activity_name_et)).setText("小手印");
        tap(create, "确定");
        // Waiting for the "shoot now?" prompt on the top window ensures the create request has
        // completed before the backend is read.
        await(() -> seen(top(create)).contains("是否现在拍摄"));
        // The list for class c1 is read back from the stub backend, and it must now hold a book
        // named as typed.
        assertTrue(read(server, "/api/Workbook/GetWorkBookList?classId=c1").contains("\"BookName\":\"小手印\""));
    }

    @Test
    public void shootingStartsTheCameraForTheWorkbooksChildren() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity list = students();
        // `ll_Edit` opens a menu in a separate window, which is why its entries are read through
        // `top(list)`.
        Screens.tap(list, R.id.ll_Edit);
        assertTrue(seen(top(list)).containsAll(Arrays.asList("拍摄作品", "编辑", "删除")));
        Activity camera = tapTo(list, "拍摄作品");
        assertEquals(CameraActivity.class, camera.getClass());
        // The camera gets the book id b1, and `camera_students` holds all three FileList entries,
        // including s3 who has no file yet.
        assertEquals("b1", camera.getIntent().getStringExtra("work_book_id"));
        assertEquals(3, ((ArrayList<?>) camera.getIntent().getSerializableExtra("camera_students")).size());
    }

    @Test
    public void shootingFromTheMenuAfterAChildsAddTapStartsAtTheFirstChild() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity list = students();
        // The cover is found through the parent of s3's name view, because the cover is a sibling
        // of the name within the child's row. The tap starts a per-child action, which is then
        // cancelled.
        tap(((View) PartServer.shownText(top(list), "小刚").getParent()).findViewById(R.id.img_works_item_cover));
        tap(list, "取消");
        Screens.tap(list, R.id.ll_Edit);
        Activity camera = tapTo(list, "拍摄作品");
        // Even after that per-child tap, shooting from the menu must carry an empty `student_id`,
        // so the camera starts at the first child and not at s3.
        assertEquals("", camera.getIntent().getStringExtra("student_id"));
    }

    @Test
    public void backOnANewWorkbookWithANameAsksBeforeLeaving() throws Exception {
        Activity create = tapTo(works(), "新建");
        ((EditText) create.findViewById(R.id.create_work_activity_name_et)).setText("小手印");
        // The back key is sent as a down and then an up event on the decor view, so it goes
        // through the window's key handling just as a real press does.
        View window = create.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(seen(top(create)).contains("编辑的内容还未保存，是否返回？"));
        // With a typed name, back only shows the confirmation and does not finish the screen.
        assertFalse(create.isFinishing());
    }

    @Test
    public void backOnTheCameraAsksBeforeLeaving() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity list = students();
        Screens.tap(list, R.id.ll_Edit);
        Activity camera = tapTo(list, "拍摄作品");
        View window = camera.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The camera also asks before leaving and stays open.
        assertTrue(seen(top(camera)).contains("确定取消拍摄？"));
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aBatchEvaluationOfChosenWorksIsStoredWithItsPhrasesAndExcellentMark() throws Exception {
        Activity choose = tapTo(students(), "批量评价");
        await(() -> sees(choose, "小红"));
        Screens.tap(choose, R.id.re_sel_status); // 小明's work
        // The button's label carries the number of works chosen, which is one after the single tap
        // above.
        Activity add = tapTo(choose, "评价 1");
        ((EditText) add.findViewById(R.id.edit_add_evaluate)).setText("画得很用心");
        // The first quick phrase is taken from `follow_view`, and its text is read later, so the
        // test does not depend on which phrases the screen offers.
        TextView phrase = (TextView) ((android.view.ViewGroup) add.findViewById(R.id.follow_view)).getChildAt(0);
        tap(phrase);
        // Tapping the label must toggle the excellent checkbox as well, not only the box itself.
        tap(add, "评为优秀作品");
        assertTrue(((CheckBox) add.findViewById(R.id.check)).isChecked());
        tap(add, "提交");
        // The toast is checked only after the screen finishes, which is when the submit has
        // completed.
        await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/Workbook/GetMoreWorkbookCommentList?BookId=b1");
        // The stored Content is the typed text, then one space, then the phrase text. It also
        // carries IsExcellent 1 and the chosen work's child s1. The stored JSON is used as the
        // failure message.
        assertTrue(stored, stored.contains("\"Content\":\"画得很用心 " + phrase.getText() + "\"") && stored.contains("\"IsExcellent\":1")
                && stored.contains("\"StudentId\":\"s1\""));
    }

    /**
     * Two files of child s1 in book b1: f1, which the screen was opened with, and a later f4.
     * After a reload, the page must keep showing f1's own intro.
     */
    @Test
    public void aReloadedWorkShowsItsOwnFileWhenTheChildHasSeveralInTheBook() throws Exception {
        server = PartServer.start("{\"Workbook/GetWorkBookInfo\": {\"BookId\": \"b1\", \"BookName\": \"秋天的树叶\", \"FileList\": ["
                + "{\"FileId\": \"f1\", \"StudentId\": \"s1\", \"FileIntro\": \"雨后的树叶\", \"AddDate\": \"2026-12-01 00:00:00\"},"
                + "{\"FileId\": \"f4\", \"StudentId\": \"s1\", \"FileIntro\": \"第二幅树叶\", \"AddDate\": \"2026-12-02 00:00:00\"}]}}");
        // The passed work has only ids and its add date and no intro, so "雨后的树叶" can only appear
        // through the reload.
        WorkbookFileModel work = new WorkbookFileModel();
        work.setFileId("f1");
        work.setStudentId("s1");
        work.setBookId("b1");
        work.setAddDate("2026-12-01 00:00:00");
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SingleStudentWorksInfoActivity.class)
                .putExtra(SingleStudentWorksInfoActivity.TYPE_WORKS, new ArrayList<>(Arrays.asList(work))));
        MyEventModel edited = new MyEventModel(); // as the upload of an edit of the work posts
        // Task type 25 names the book and, through `setId`, the child whose works are reloaded.
        edited.setTaskType(25);
        edited.setBookId("b1");
        edited.setId("s1");
        EventBus.getDefault().post(edited);
        await(() -> sees(a, "雨后的树叶"));
        // f4 belongs to the same child, so choosing any file of s1 would not be enough; the shown
        // file must be f1.
        assertFalse(sees(a, "第二幅树叶"));
    }

    @Test
    public void afterAWorkIsDeletedAReloadShowsThePageNowInItsPlace() throws Exception {
        // DelWorkBookFile answers "true". After the delete, the reload reply holds only f3,
        // carrying a changed intro.
        server = PartServer.start("{\"Workbook/DelWorkBookFile\": \"true\", \"Workbook/GetWorkBookInfo\": {\"BookId\": \"b1\", \"FileList\": ["
                + "{\"FileId\": \"f3\", \"StudentId\": \"s1\", \"FileIntro\": \"改过的树叶\", \"AddDate\": \"2026-12-03 00:00:00\"}]}}");
        ArrayList<WorkbookFileModel> works = new ArrayList<>();
        for (String id : new String[]{"f1", "f2", "f3"}) {
            WorkbookFileModel work = new WorkbookFileModel();
            work.setFileId(id);
            work.setStudentId("s1");
            work.setBookId("b1");
            work.setFileIntro("作品" + id);
            work.setAddDate("2026-12-01 00:00:00");
            works.add(work);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the screens of earlier tests stop listening for the posts
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SingleStudentWorksInfoActivity.class)
                .putExtra(SingleStudentWorksInfoActivity.TYPE_WORKS, works).putExtra(SingleStudentWorksInfoActivity.TYPE_PAGE_NUM, 1));
        MyEventModel held = new MyEventModel(); // as a long press on the work f2 posts
        // Task type 19 marks which work the delete menu acts on, here f2.
        held.setTaskType(19);
        held.setFileModel(works.get(1));
        EventBus.getDefault().post(held);
        tap(a, "删除");
        String code = ((TextView) a.findViewById(R.id.tv_works_dialog_del_verification_code)).getText().toString();
        ((EditText) a.findViewById(R.id.et_works_dialog_del_name)).setText(code.substring(code.length() - 4));
        tap(a.findViewById(R.id.tv_works_true_del));
        // The toast confirms that the delete reply was handled before the reload event is sent.
        await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        MyEventModel edited = new MyEventModel(); // as the upload of an edit of the work f3, now shown, posts
        edited.setTaskType(25);
        edited.setBookId("b1");
        edited.setId("s1");
        EventBus.getDefault().post(edited);
        // With f2 removed, index 1 now holds f3. The reload must fill that page with f3's intro,
        // not match it against the removed f2.
        await(() -> sees(a, "改过的树叶"));
    }

    @Test
    public void anEditedIntroChangesOnlyThatWorkAndTheNextWorkStillShowsItsOwn() throws Exception {
        // There are no canned replies, so only the posted event can change the page.
        server = PartServer.start("{}");
        ArrayList<WorkbookFileModel> works = new ArrayList<>();
        for (String id : new String[]{"f1", "f2"}) {
            WorkbookFileModel work = new WorkbookFileModel();
            work.setFileId(id);
            work.setStudentId("s1");
            work.setBookId("b1");
            work.setFileIntro("作品" + id);
            work.setAddDate("2026-12-01 00:00:00");
            works.add(work);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the screens of earlier tests stop listening for the posts
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SingleStudentWorksInfoActivity.class)
                .putExtra(SingleStudentWorksInfoActivity.TYPE_WORKS, works));
        AddWorkbookFileModel intro = new AddWorkbookFileModel(); // as the editor posts after saving the work f1's intro
        intro.setId("f1");
        intro.setBookId("b1");
        intro.setStudentId("s1");
        intro.setIntro("改过的介绍");
        MyEventModel edited = new MyEventModel();
        // Task type 24 carries the saved intro inside an `AddWorkbookFileModel`, matched to work
        // f1 by id, book and child.
        edited.setTaskType(24);
        edited.setAddWorkbookFileModel(intro);
        EventBus.getDefault().post(edited);
        await(() -> sees(a, "改过的介绍"));
        View pager = a.findViewById(R.id.v_pager);
        // A leftward drag of 70% of the pager's width moves from page 0 (f1) to page 1 (f2).
        drag(pager, -pager.getWidth() * 0.7f, 0); // on to the work f2
        // Once f1's page is off screen, f2's page must show its own intro and not the one edited
        // on f1.
        await(() -> !sees(a, "改过的介绍"));
        assertTrue(sees(a, "作品f2"));
    }
}
