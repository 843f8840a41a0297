package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The class album's 动态 tab (班级相册 from the More tab): the chosen class's records. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheClassesRecords() throws Exception {
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + "\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"ClassId\": \"c1\", \"DynamicTitle\": \"搭积木\"},"
                + "{\"DynamicId\": \"d9\", \"ClassId\": \"c2\", \"DynamicTitle\": \"别班的记录\"}]}");
        ClassAlbumActivity album = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().get();
        ViewPager pager = album.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> findRecords(pager) != null && SearchRecordTest.titles(findRecords(pager)).size() > 0);
        assertEquals(Collections.singletonList("搭积木"), SearchRecordTest.titles(findRecords(pager)));
    }

    /** The 动态 page's list (the album page has none of that id). */
    private static RecyclerView findRecords(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView r = pager.getChildAt(i).findViewById(R.id.x_recycler_view);
            if (r != null && r.getParent() != null && pager.getChildAt(i).findViewById(R.id.rt_dynamic_record) != null) return r;
        }
        return null;
    }
}
