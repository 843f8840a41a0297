package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import stubserver.BackEnd;

/** A class dynamic's record detail (opened from the home dynamics' comment button): the record and its comments; a comment sent shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** As DynamicAdapter.commentClick opens a 班级动态. */
    private static ObservationRecordInfoActivity open(String recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationRecordInfoActivity.class)
                .putExtra("RECORD_ID", recordId).putExtra("record_position", 0).putExtra("FLAG_CLASS_ID", "c1").putExtra("FROM_TYPE", 1);
        return Robolectric.buildActivity(ObservationRecordInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theRecordShowsAndASentCommentIsListed() throws Exception {
        server = PartServer.start("{\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"DynamicTitle\": \"搭积木\", \"Content\": \"小明搭了一座桥\","
                + "\"SenderId\": \"t1\", \"SenderName\": \"王老师\"}],"
                + "\"Comment/Comment\": [{\"CommentId\": \"c0\", \"ObjectId\": \"d1\", \"SenderName\": \"李妈妈\", \"Content\": \"真棒\"}]}");
        ObservationRecordInfoActivity screen = open("d1");
        RecyclerView comments = screen.findViewById(R.id.record_info_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("搭积木", text(screen, R.id.txt_record_name));
        assertEquals("小明搭了一座桥", text(screen, R.id.txt_record_intro));
        assertEquals("王老师", text(screen, R.id.txt_author_name));

        screen.findViewById(R.id.btn_comment_send).performClick(); // empty: refused, nothing sent
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("谢谢分享");
        screen.findViewById(R.id.btn_comment_send).performClick();
        await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.et_comment_content));
        String stored = read(server, "/api/Comment/GetCommentList?objectId=d1");
        assertTrue(stored, stored.contains("\"Content\":\"谢谢分享\"") && stored.contains("\"TeacherId\":\"t1\""));
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        server = PartServer.start("{}");
        server.stop(); // the server is gone
        open("d1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检查网络是否正常连接", ShadowToast.getTextOfLatestToast());
    }
}
