package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;
import stubserver.BackEnd;

/** 搜索记录 (the class album's search): the class's records holding the words are listed, the words kept as a history tag; no match shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecordTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_record_name);
            if (name != null) t.add(name.getText().toString());
        }
        return t;
    }

    private static void search(SearchRecordActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.et_search_record)).setText(words);
        screen.findViewById(R.id.tv_record_search).performClick();
    }

    @Test
    public void findsTheRecordsHoldingTheWords() throws Exception {
        server = PartServer.start("{\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"ClassId\": \"c1\", \"DynamicTitle\": \"搭积木\"},"
                + "{\"DynamicId\": \"d2\", \"ClassId\": \"c1\", \"DynamicTitle\": \"午餐\"},"
                + "{\"DynamicId\": \"d3\", \"ClassId\": \"c2\", \"DynamicTitle\": \"别班搭积木\"}]}");
        SearchRecordActivity screen = Robolectric.buildActivity(SearchRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchRecordActivity.class).putExtra("SEL_CLASS_ID", "c1").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        RecyclerView list = screen.findViewById(R.id.search_recycler_view);
        search(screen, "积木");
        await(() -> titles(list).size() == 1);
        assertEquals("搭积木", titles(list).get(0));
        ViewGroup history = screen.findViewById(R.id.search_tabs);
        assertEquals(1, history.getChildCount());

        search(screen, "跳绳");
        View empty = screen.findViewById(R.id.tv_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
