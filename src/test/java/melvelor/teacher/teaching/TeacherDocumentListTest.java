/*
 * Drives the teacher document screens over DOCS: a sign-in as t1 and three documents, two of
 * school s1 and one of school s2. Most tests open the list from the research tab and then a
 * document from the list. From there they reject it with a reason, pass it with a remark and
 * score, step to the next pending document, publish a new one through the add screen, or check a
 * grade chip's look. Other tests start the add/edit screen directly with an intent, to check a
 * launch without its document and what an edit stores. One test calls the presenter against a
 * stopped server to see the local copy kept. Editor content is delivered by answering the
 * WebView's last evaluated JavaScript callback, because the shadow WebView runs no script.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import stubserver.BackEnd;
import melvelor.teacher.teaching.teacher_document.AddTeacherDocumentActivity;

/**
 * Teacher documents (教师文案): the school's documents with their review status, one published there by its author; a document to review offers 批阅 and 驳回,
 * and a rejection with its reason turns it 已驳回 with that reason, a pass 已审阅 with the reviewer's remark and score, and the next to review offers them again; a reviewed one of the teacher's own shows its remark and no review.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDocumentListTest extends ResearchTab {
    /**
     * doc1 carries CanVerify 1 and is listed as pending, doc2 already carries a score from the
     * signed-in user's name, and doc3 belongs to s2.
     */
    private static final String DOCS = "{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"张园长\", \"Token\": \"token-t1\"}],"
            + " \"TeachDocument/Document\": ["
            + "{\"DocumentId\": \"doc1\", \"SchoolId\": \"s1\", \"DocumentName\": \"春季环创方案\", \"Status\": 2, \"CanVerify\": 1, \"IsNeedVerify\": 1, \"AuthorName\": \"李老师\"},"
            + "{\"DocumentId\": \"doc2\", \"SchoolId\": \"s1\", \"DocumentName\": \"家长会发言稿\", \"Status\": 4, \"IsNeedVerify\": 1, \"AuthorName\": \"王老师\","
            + " \"DocumentScore\": {\"VerifierName\": \"张园长\", \"Score\": 4, \"VerifyContent\": \"条理清楚\"}},"
            + "{\"DocumentId\": \"doc3\", \"SchoolId\": \"s2\", \"DocumentName\": \"别园文案\", \"Status\": 2}]}";

    @Test
    public void aDocumentToReviewIsRejectedWithItsReason() throws Exception {
        Activity list = open(researchTab(DOCS), "教师文案");
        awaitSees(list, "家长会发言稿");
        List<String> shown = seen(list);
        // The pending state shows as 待审阅 beside doc1, and each document shows its author.
        assertTrue(shown.toString(), shown.containsAll(List.of("春季环创方案", "待审阅", "李老师", "王老师")));
        // doc3 belongs to another school, s2, and must not be listed.
        assertFalse(shown.contains("别园文案"));

        Activity doc = open(list, "春季环创方案");
        awaitSees(doc, "驳回");
        assertTrue(seen(doc).containsAll(List.of("文章详情", "李老师", "批阅")));
        // 驳回 opens a reason dialog, so top(doc) is now the dialog's window, which holds the reason
        // field.
        tapText(doc, "驳回");
        ((EditText) top(doc).findViewById(R.id.edit_rejected_content)).setText("请补充活动目标"); // the reason dialog
        tapText(doc, "确定");
        // After rejection the status reads 已驳回, and the review action is no longer offered.
        awaitSees(doc, "已驳回");
        assertFalse(sees(doc, "批阅"));
        tapText(doc, "查看驳回原因"); // the reason, as the detail reads it again
        await(() -> seen(top(doc)).contains("请补充活动目标"));
        assertTrue(seen(top(doc)).contains("驳回原因"));
    }

    @Test
    public void aDocumentPassedShowsTheReviewersRemarkAndScore() throws Exception {
        Activity list = open(researchTab(DOCS), "教师文案");
        awaitSees(list, "春季环创方案");
        Activity doc = open(list, "春季环创方案");
        awaitSees(doc, "批阅");
        tapText(doc, "批阅");
        // The 3分 asserted below follows from this single tap on the bar.
        tap(top(doc).findViewById(R.id.rating_bar)); // the remark dialog: the middle star, 3
        ((EditText) top(doc).findViewById(R.id.edit_remark_content)).setText("目标明确");
        tapText(doc, "确定");
        awaitSees(doc, "目标明确");
        // The reviewer shown is the signed-in user's name from ValidLogin, with the score taken
        // from the tap.
        assertTrue(seen(doc).toString(), seen(doc).containsAll(List.of("已审阅", "点评", "张园长", "3分")));
        assertFalse(sees(doc, "待审阅"));
    }

    @Test
    public void theNextDocumentToReviewCanBeReviewedAfterOneIsPassed() throws Exception {
        // DOCS holds "]}" only once, at the close of its document array, so the replace appends
        // doc4 there and adds a filter whose NoVerifyIds names doc1 and doc4.
        Activity list = open(researchTab(DOCS.replace("]}", ", {\"DocumentId\": \"doc4\", \"SchoolId\": \"s1\", \"DocumentName\": \"秋游安全预案\", \"Status\": 2, \"CanVerify\": 1,"
                + " \"IsNeedVerify\": 1, \"AuthorName\": \"赵老师\"}], \"TeachDocument/DocumentFilter\": {\"NoVerifyIds\": [\"doc1\", \"doc4\"]}}")), "教师文案");
        // The two ids in NoVerifyIds match the 2 in this banner.
        awaitSees(list, "2份教师文案待审阅");
        // Opening the banner starts the review on the first pending document, doc1.
        Activity doc = open(list, "2份教师文案待审阅");
        awaitSees(doc, "春季环创方案");
        tapText(doc, "批阅");
        tap(top(doc).findViewById(R.id.rating_bar));
        ((EditText) top(doc).findViewById(R.id.edit_remark_content)).setText("目标明确");
        tapText(doc, "确定");
        awaitSees(doc, "目标明确");
        // 下一个 moves to doc4 on the same screen rather than opening a new one.
        tapText(doc, "下一个");
        awaitSees(doc, "秋游安全预案");
        // Both review buttons must be usable again for doc4 after doc1 was passed.
        assertTrue(doc.findViewById(R.id.tv_check_and_approve).isEnabled() && doc.findViewById(R.id.tv_turn_down).isEnabled());
    }

    @Test
    public void aPublishedDocumentIsListedByItsAuthorAndNotAsADraft() throws Exception {
        // Adds a document type ty1 of school s1 with IsNeedVerify 0 for the new document to use.
        Activity list = open(researchTab(DOCS.replace("]}", "], \"TeachDocument/DocumentType\": [{\"Id\": \"ty1\", \"SchoolId\": \"s1\", \"TypeName\": \"活动方案\", \"IsNeedVerify\": 0}]}")), "教师文案");
        awaitSees(list, "家长会发言稿");
        // A raw tap does not reset the double-tap guard as tapText does, so the guard is cleared
        // by hand first.
        guard();
        tap(list.findViewById(com.ejhttpupload.R.id.re_edit)); // 新增
        Activity add = next(list);
        await(() -> seen(top(add)).contains("活动方案")); // the type picker opens on the first type
        tapText(add, "活动方案");
        ((EditText) add.findViewById(R.id.edit_document_title)).setText("冬季运动会方案");
        tapText(add, "完成");
        // The save goes on only once the editor's script call is answered; the value is the page's
        // html as a JSON string.
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>拔河比赛</p>\"");
        // The add screen closes after a successful save, and the list then reloads.
        await(add::isFinishing);
        awaitSees(list, "冬季运动会方案");
        // The new document is listed under the signed-in author with its type, and it carries no
        // draft mark.
        assertTrue(seen(list).toString(), sees(list, "张园长") && sees(list, "活动方案") && !sees(list, "草稿"));
        Activity doc = open(list, "冬季运动会方案");
        awaitSees(doc, "张园长");
        assertFalse(sees(doc, "草稿"));
    }

    @Test
    public void theTeachersReviewedDocumentShowsItsRemarkAndNoReview() throws Exception {
        Activity list = open(researchTab(DOCS), "教师文案");
        awaitSees(list, "家长会发言稿");
        Activity doc = open(list, "家长会发言稿");
        awaitSees(doc, "条理清楚");
        assertTrue(seen(doc).containsAll(List.of("已审阅", "点评", "张园长", "4分", "评论", "写评论")));
        assertFalse(sees(doc, "批阅") || sees(doc, "驳回"));
    }

    @Test
    public void aNewDocumentsGradeChipShowsWhetherItIsChosen() throws Exception {
        // The grade list offers 不限 and 大班, and the new document begins with 不限 chosen.
        Activity list = open(researchTab(DOCS.replace("]}", "], \"TeachDocument/GetDocumentTypeList\": [{\"Id\": \"ty1\", \"TypeName\": \"教案\"}],"
                + " \"TeachDocument/GetGradeList\": [{\"Id\": \"0\", \"DisplayName\": \"不限\"}, {\"Id\": \"1\", \"DisplayName\": \"大班\"}]}")), "教师文案");
        awaitSees(list, "家长会发言稿");
        guard();
        tap(list.findViewById(R.id.re_edit)); // 新增文案
        Activity add = next(list);
        awaitSees(add, "大班");
        await(() -> seen(top(add)).contains("教案")); // the type picker opens once the types come, apart from the grades
        tapText(add, "教案");
        // 不限 starts chosen and 大班 does not; tapping 大班 must swap their looks.
        chipsShowTheirChoice(add, "不限", "大班");
    }

    @Test
    public void anEditOpenedWithoutItsDocumentClosesWithAToast() throws Exception {
        // Here researchTab only signs in and starts the server; the edit screen is launched with
        // FROM_TYPE 1 but no ADD_DOCUMENT_MODEL extra.
        researchTab(DOCS);
        Activity edit = start(AddTeacherDocumentActivity.class, new Intent().putExtra(AddTeacherDocumentActivity.FROM_TYPE, 1));
        // The screen finishes during setup because it has no document to edit.
        assertTrue(edit.isFinishing());
        assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedDocumentKeepsItsRecordingAndItsContentAsWritten() throws Exception {
        // The server is assigned to the field, so the @After method stops it; no main screen is
        // needed for this test.
        server = PartServer.start("{\"TeachDocument/Document\": [{\"DocumentId\": \"doc1\", \"SchoolId\": \"s1\", \"DocumentName\": \"春季环创方案\", \"Status\": 1}],"
                + " \"TeachDocument/GetDocumentTypeList\": [{\"Id\": \"ty1\", \"TypeName\": \"教案\"}]}");
        // A recording of file type 3, next to a picture whose type is left unset.
        FileDataModel recording = new FileDataModel();
        recording.setId("f2");
        recording.setFileName("儿歌.m4a");
        recording.setFilePath("/ChildPlat/TeacherDocument/f2.m4a");
        recording.setFileType(3);
        FileDataModel picture = new FileDataModel();
        picture.setId("f1");
        picture.setFileName("f1.jpg");
        picture.setFilePath("/ChildPlat/TeacherDocument/f1.jpg");
        AddDocumentModel document = new AddDocumentModel();
        document.setDocumentId("doc1");
        document.setDocumentName("春季环创方案");
        // The picture comes first and the recording second; the check below looks only for the
        // recording.
        document.setResFileList(new ArrayList<>(Arrays.asList(picture, recording)));
        Intent edit = new Intent().putExtra(AddTeacherDocumentActivity.FROM_TYPE, 1) // as the detail's 编辑 hands the document over
                .putExtra(AddTeacherDocumentActivity.ADD_DOCUMENT_MODEL, document);
        AddTeacherDocumentActivity add = start(AddTeacherDocumentActivity.class, edit);
        tap(add.findViewById(R.id.tv_complete)); // 完成
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback() // the page's html as a JSON string
                .onReceiveValue("\"<p><img src=\\\"http://files.example/a.jpg\\\"></p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back what the server stored for doc1's update.
        String stored = PartServer.read(server, "/api/TeachDocument/GetDocumentDetailForUpdate?documentId=doc1");
        // The recording's id and path survive the save, and the content is stored as written,
        // escaped quotes included.
        assertTrue(stored, stored.contains("\"Id\":\"f2\"") && stored.contains("/ChildPlat/TeacherDocument/f2.m4a")
                && stored.contains("\"DocumentContent\":\"<p><img src=\\\"http://files.example/a.jpg\\\"></p>\""));
    }

    @Test
    public void anEditedDocumentWhoseOnlyPictureIsDeletedIsSavedWithoutIt() throws Exception {
        server = PartServer.start("{\"TeachDocument/Document\": [{\"DocumentId\": \"doc1\", \"SchoolId\": \"s1\", \"DocumentName\": \"春季环创方案\", \"Status\": 1}],"
                + " \"TeachDocument/GetDocumentTypeList\": [{\"Id\": \"ty1\", \"TypeName\": \"教案\"}]}");
        // doc1 holds a single picture, so deleting it leaves the file list empty.
        FileDataModel picture = new FileDataModel();
        picture.setId("f1");
        picture.setFileName("f1.jpg");
        picture.setFilePath("/ChildPlat/TeacherDocument/f1.jpg");
        AddDocumentModel document = new AddDocumentModel();
        document.setDocumentId("doc1");
        document.setDocumentName("春季环创方案");
        document.setResFileList(new ArrayList<>(Collections.singletonList(picture)));
        Intent edit = new Intent().putExtra(AddTeacherDocumentActivity.FROM_TYPE, 1) // as the detail's 编辑 hands the document over
                .putExtra(AddTeacherDocumentActivity.ADD_DOCUMENT_MODEL, document);
        AddTeacherDocumentActivity add = start(AddTeacherDocumentActivity.class, edit);
        tap(add.findViewById(R.id.re_del)); // the picture's delete
        tap(add.findViewById(R.id.tv_complete)); // 完成
        shadowOf((WebView) add.findViewById(R.id.growing_edit_view)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>拔河比赛</p>\"");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = PartServer.read(server, "/api/TeachDocument/GetDocumentDetailForUpdate?documentId=doc1");
        // The deleted picture's file name must not be in what was stored.
        assertFalse(stored, stored.contains("f1.jpg"));
    }

    /** The chip {@code other} looks unlike the chosen {@code chosen} until tapped, then takes its look, which {@code chosen} loses. */
    static void chipsShowTheirChoice(Activity screen, String chosen, String other) {
        // Both chips' colours are read before any tap, so they can be compared once the choice has
        // moved.
        int on = shade(shownText(top(screen), chosen)), off = shade(shownText(top(screen), other));
        assertNotEquals(on, off);
        tapText(screen, other);
        // After the tap, other has chosen's old colour and chosen has other's, so the choice has
        // moved and not been added.
        assertEquals(on, shade(shownText(top(screen), other)));
        assertEquals(off, shade(shownText(top(screen), chosen)));
    }

    /** The colour a chip shows behind its word: its background as its state draws it. */
    private static int shade(View chip) {
        // getCurrent gives the drawable for the view's present state; getDefaultColor reads the
        // single colour of its colour list.
        return ((GradientDrawable) chip.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void anOfflineDocumentIsKeptWhenItsUploadFails() throws Exception {
        // Stores doc1 in the local database before any upload.
        TeacherDbIoUtils db = new TeacherDbIoUtils(RuntimeEnvironment.getApplication());
        AddDocumentModel document = new AddDocumentModel();
        document.setDocumentId("doc1");
        document.setDocumentName("春季环创方案");
        db.addDocumentModel(document);
        // Signs in against a server and then stops it, so the upload finds nothing to connect to.
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        new TeacherDocumentPresenter(RuntimeEnvironment.getApplication()).postFileAddDocument(db.getAddDocumentModel("doc1"));
        // settle runs until the stored model reads back with no document id; the name must still
        // be there, so the failed upload left the local record.
        PartServer.settle(() -> db.getAddDocumentModel("doc1").getDocumentId() == null);
        assertEquals("春季环创方案", db.getAddDocumentModel("doc1").getDocumentName());
    }
}
