package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;
import stubserver.BackEnd;

/** 搜索记录 (the class album's search): the class's records holding the words are listed, the words kept as a history tag; no match says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecordTest {
    private BackEnd server;

    @After
    public void tearDown() throws InterruptedException {
        PartServer.settle(() -> false); // a request still on its way gets its answer here, not in the next test
        server.stop();
    }

    private static void search(SearchRecordActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.et_search_record)).setText(words);
        tap(screen, "搜索");
    }

    @Test
    public void findsTheRecordsHoldingTheWords() throws Exception {
        server = PartServer.start("{\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"ClassId\": \"c1\", \"DynamicTitle\": \"搭积木\"},"
                + "{\"DynamicId\": \"d2\", \"ClassId\": \"c1\", \"DynamicTitle\": \"午餐\"},"
                + "{\"DynamicId\": \"d3\", \"ClassId\": \"c2\", \"DynamicTitle\": \"别班搭积木\"}]}");
        // as ClassAlbumActivity's search opens it
        SearchRecordActivity screen = Robolectric.buildActivity(SearchRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchRecordActivity.class).putExtra("SEL_CLASS_ID", "c1").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        assertTrue(sees(screen, "常用标签"));
        assertTrue(sees(screen, "进餐"));
        search(screen, "积木");
        await(() -> sees(screen, "搭积木"));
        assertFalse(sees(screen, "午餐"));
        assertFalse(sees(screen, "别班搭积木"));

        search(screen, "跳绳");
        await(() -> sees(screen, "暂无相关记录"));
        assertFalse(sees(screen, "搭积木"));
        ((EditText) screen.findViewById(R.id.et_search_record)).setText(""); // the words cleared: the tags again, the last search among them
        assertTrue(sees(screen, "搜索历史"));
        assertTrue(sees(screen, "积木"));
    }
}
