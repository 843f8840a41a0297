package melvelor.teacher.yearbook;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** 成长纪念册: opened on the class semester it is sent, whose yearbook index it loads. */
@RunWith(RobolectricTestRunner.class)
public class YearBookActivityTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void opensTheSentSemesterAndLoadsItsYearbook() throws Exception {
        server = PartServer.start("{\"Yearbook/GetYearbookClassList\": [{\"Id\": \"cs1\", \"DisplayName\": \"大一班 2025上学期\"},"
                + " {\"Id\": \"cs2\", \"DisplayName\": \"大一班 2026上学期\"}],"
                + " \"Yearbook/GetYearbookIndex\": {\"ClassSemesterId\": \"cs2\", \"ClassPhotoList\": [], \"YearBookList\": [{\"BookId\": \"yb1\", \"StudentName\": \"小明\"}]}}");
        Activity a = Robolectric.buildActivity(YearBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), YearBookActivity.class)
                .putExtra(YearBookActivity.CLASSID, "cs2")).setup().get();
        ListAdapter pages = ((PullToRefreshListView) a.findViewById(R.id.year_book_listview)).getRefreshableView().getAdapter();
        await(() -> pages.getCount() > 2);
        assertEquals("大一班 2026上学期", ((TextView) a.findViewById(R.id.tv_year_book_semester_name)).getText().toString());
        assertEquals(3, pages.getCount()); // the index, between the pull header and footer
    }
}
