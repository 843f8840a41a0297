/*
 * Drives YearBookActivity under Robolectric against a local BackEnd that PartServer.start seeds
 * with JSON keyed by endpoint path: the semester class list and the yearbook index objects that
 * index() builds. Each test opens the screen through Screens, polls with await until a text or
 * view shows, then taps and asserts on what is on screen, on the activity started next, or on
 * toasts. The server lives in the shared field so that stop() can end it, with the upload thread,
 * after each test.
 */
package melvelor.teacher.yearbook;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** 成长纪念册 (More tab): a semester's yearbook, another semester picked from the title, a child's book opened. */
@RunWith(RobolectricTestRunner.class)
public class YearBookActivityTest {
    /**
     * Set by each test; stays null when a test fails before PartServer.start returns, which is why
     * stop() checks it.
     */
    private BackEnd server;

    @After
    public void stop() {
        // HttpUploadManage is fetched as the application-wide instance, so its upload thread is
        // stopped here and does not run on into the next test.
        HttpUploadManage.getInstance(RuntimeEnvironment.getApplication()).stopUploadThread();
        if (server != null) server.stop();
    }

    private static String index(String semester, String child) {
        return "{\"ClassSemeterId\": \"" + semester + "\", \"ClassSemesterId\": \"" + semester + "\", \"LimitDate\": \"2026-12-31\","
                + " \"ClassGroupPhoto\": {\"FileId\": \"f1\", \"PhotoPath\": \"\", \"LayoutRect\": [0, 0, 600, 400]},"
                + " \"YearBookList\": [{\"BookId\": \"yb1\", \"StudentName\": \"" + child + "\", \"IsComplete\": 1, \"BookUrl\": \"{base}/book/" + child + "\"}]}";
    }

    @Test
    public void aSemestersBooksShowAndAnotherSemesterIsPicked() throws Exception {
        // Two semesters, with index entries in the same order: cs1 (小明) and then cs2 (小红).
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"},"
                + " {\"Id\": \"cs2\", \"DisplayName\": \"大一班 2026上学期\"}],"
                + " \"Yearbook/YearbookIndex\": [" + index("cs1", "小明") + ", " + index("cs2", "小红") + "]}");
        Activity book = Screens.open(YearBookActivity.class);
        await(() -> sees(book, "班级合照"));
        // The first semester's name is shown first, and since its only book has IsComplete 1, the
        // screen is expected to say 全部已完成.
        assertTrue(sees(book, "大一班 2025上学期") && sees(book, "截止日期：") && sees(book, "全部已完成"));
        // Tapping the title opens the semester choice, from which the second semester is picked by
        // its display name.
        Screens.tap(book, R.id.rt_year_book_title_name);
        tap(book, "大一班 2026上学期");
        Screens.swipeUp(book);
        await(() -> sees(book, "小红"));
        // Tapping the child's entry must start YearBookWebLoadingActivity, and its LINK_HTML_URL
        // extra must carry the book's URL resolved against the server.
        Activity child = Screens.tapTo(book, "小红");
        assertEquals(YearBookWebLoadingActivity.class, child.getClass());
        assertEquals(server.baseUrl() + "/book/小红", child.getIntent().getStringExtra(YearBookWebLoadingActivity.LINK_HTML_URL));
    }

    @Test
    public void aClassPhotoAddedToItsSlotShowsThereAndStays() throws Exception {
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"}],"
                + " \"Yearbook/YearbookIndex\": [" + index("cs1", "小明") + "]}");
        Activity book = Screens.open(YearBookActivity.class);
        SPUtils.put(book, "login_path", "pref_item_file_url", server.baseUrl());
        // The add icon shows only once the index has loaded and the class photo slot is known to
        // be empty.
        await(() -> Screens.shown(book.getWindow().getDecorView(), R.id.img_add) != null);
        Screens.tap(book, R.id.img_p); // the empty class photo slot
        File photo = new File(book.getCacheDir(), "class.jpg");
        Screens.picture(photo);
        FileModel picked = new FileModel();
        picked.setFileId("f9");
        picked.setFilePath(photo.getPath());
        picked.setFileName(photo.getName());
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(picked);
        // Answers the activity that the slot tap started for a result; if that tap started none,
        // getNextStartedActivityForResult gives null and this line throws.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files)); // as the photo picker answers
        await(() -> Screens.shown(book.getWindow().getDecorView(), R.id.img_close) != null); // the slot holds the photo
        // The screen is closed and opened anew, so the photo still showing means it came back from
        // the server and was not only drawn locally.
        Screens.close(book);
        Activity again = Screens.open(YearBookActivity.class);
        await(() -> Screens.shown(again.getWindow().getDecorView(), R.id.img_close) != null);
        // A filled slot shows its close icon in place of the add icon, never both.
        assertTrue(Screens.shown(again.getWindow().getDecorView(), R.id.img_add) == null);
        await(() -> Screens.pictured(again.getWindow().getDecorView(), R.id.img_p)); // the photo itself, read from where it is served
    }

    @Test
    public void theTeachersNoteIsDeleted() throws Exception {
        // Inserts a TeacherNote with a PhotoPath before YearBookList, so the note's slot starts
        // filled.
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"}],"
                + " \"Yearbook/YearbookIndex\": [" + index("cs1", "小明").replace("\"YearBookList\"",
                "\"TeacherNote\": {\"FileId\": \"n1\", \"PhotoPath\": \"/yb/n1.jpg\", \"LayoutRect\": [0, 0, 600, 400], \"PhotoRect\": [0, 0, 600, 400]}, \"YearBookList\"") + "]}");
        Activity book = Screens.open(YearBookActivity.class);
        await(() -> Screens.shown(book.getWindow().getDecorView(), R.id.cl_teacher_no_text) != null);
        // The class group photo slot has a blank PhotoPath, so the close icon tapped here is
        // expected to be the note's.
        Screens.tap(book, R.id.img_close);
        // Deleting asks for confirmation first; only 确定 goes on with it.
        Screens.tapExactly(book, "确定");
        await(() -> Screens.shown(book.getWindow().getDecorView(), R.id.img_close) == null); // the slot is empty
        // The failure toast must not have shown, so an empty slot alone does not pass the test.
        assertFalse(ShadowToast.showedToast("删除失败！"));
        assertTrue(Screens.shown(book.getWindow().getDecorView(), R.id.cl_teacher_no_text) != null); // the section stays, to be filled again
    }

    @Test
    public void anEndedSemesterPickedAfterAnOpenOneShowsNoDeadline() throws Exception {
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"},"
                + " {\"Id\": \"cs2\", \"DisplayName\": \"大一班 2026上学期\"}],"
                + " \"Yearbook/YearbookIndex\": [" + index("cs1", "小明") + ", " + index("cs2", "小红").replace("\"LimitDate\": \"2026-12-31\",", "") + "]}");
        Activity book = Screens.open(YearBookActivity.class);
        // The first semester does have a deadline, so its label is on screen before the switch.
        await(() -> sees(book, "截止日期："));
        Screens.tap(book, R.id.rt_year_book_title_name);
        tap(book, "大一班 2026上学期");
        await(() -> sees(book, "制作已结束"));
        // The deadline label from the earlier semester must be gone, not left beside 制作已结束.
        assertFalse(sees(book, "截止日期："));
    }

    @Test
    public void aSingleClassStylePageShowsInItsSlot() throws Exception {
        // Adds a ClassPhotoList with one entry and a blank PhotoPath before YearBookList.
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"}],"
                + " \"Yearbook/YearbookIndex\": [" + index("cs1", "小明").replace("\"YearBookList\"",
                "\"ClassPhotoList\": [{\"FileId\": \"e1\", \"PhotoPath\": \"\", \"LayoutRect\": [0, 0, 600, 400]}], \"YearBookList\"") + "]}");
        Activity book = Screens.open(YearBookActivity.class);
        await(() -> sees(book, "班级风采"));
        // The slot is searched inside the widget c_s_s_e_p_one_widget only, not anywhere on the
        // screen.
        assertTrue(Screens.shown(book.findViewById(R.id.c_s_s_e_p_one_widget), R.id.img_p) != null); // its empty slot, to be filled
    }
}
