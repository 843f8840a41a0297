/*
 * Robolectric test of the rich-text editor's bar on AddTeacherDocumentActivity, against a stub
 * backend from PartServer. The screen first asks for a document kind. The test then picks it,
 * scrolls the header away and checks the bar's labels. It confirms that font size, bold, undo and
 * the link dialog each end up as a javascript: URL loaded into the editor WebView.
 */
package com.eldevio.editor.module.nativebar;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.drag;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.teacher_document.AddTeacherDocumentActivity;
import stubserver.BackEnd;

/** The rich-text editor's bar on 新增文案 (教师文案's +): each button shows; a pop-up's choice, undo and the link dialog reach the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorBarTest {
    /**
     * Started inside the test and stopped after it, even when the test fails.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theBarsButtonsShowAndActOnTheEditor() throws Exception {
        // The stub answers the document-type request with one kind, "教案", which the screen then
        // offers as a choice.
        server = PartServer.start("{\"TeachDocument/DocumentType\": [{\"Id\": \"d1\", \"TypeName\": \"教案\"}]}");
        Activity a = Robolectric.buildActivity(AddTeacherDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTeacherDocumentActivity.class)).setup().get();
        await(() -> seen(top(a)).contains("教案")); // a new text first asks for its kind
        tap(a, "教案");
        WebView editor = a.findViewById(R.id.growing_edit_view);
        drag(a.findViewById(R.id.edit_document_title), 0, -1000); // the header scrolls away, the bar shows
        assertTrue(seen(a).containsAll(List.of("字体", "字号", "列表", "链接", "图片", "撤销", "恢复")));

        tap(a, "字号");
        tap(a, "H2"); // the strip above the bar
        // Each choice reaches the editor as a javascript: URL, and the WebView shadow records the
        // last one loaded.
        assertEquals("javascript:setFontSize('2')", shadowOf(editor).getLastLoadedUrl());
        tap(a, "字体");
        tap(a, "粗体");
        assertEquals("javascript:tinyMCE.execCommand('bold')", shadowOf(editor).getLastLoadedUrl());
        tap(a, "撤销");
        assertEquals("javascript:tinyMCE.execCommand('Undo')", shadowOf(editor).getLastLoadedUrl());

        tap(a, "链接");
        // The dialog's fields are filled directly through their ids before 确定 is tapped.
        View dialog = top(a);
        assertTrue(seen(dialog).containsAll(List.of("插入超链接", "链接地址", "链接名称", "取消", "确定")));
        ((EditText) dialog.findViewById(R.id.cloud_edit_insert_super_line)).setText("http://example.com/a");
        ((EditText) dialog.findViewById(R.id.cloud_edit_insert_super_line_title)).setText("活动方案");
        tap(a, "确定");
        // The address and the title are passed as two quoted arguments, address first.
        assertEquals("javascript:insertLink('http://example.com/a','活动方案')", shadowOf(editor).getLastLoadedUrl());
    }
}
