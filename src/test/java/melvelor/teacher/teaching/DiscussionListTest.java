package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.discussion_list.DiscussionDetailActivity;
import melvelor.teacher.teaching.discussion_list.DiscussionListActivity;
import stubserver.BackEnd;

/** Discussions: the list shows the school's discussions from TeachDiscuss/GetDiscussList, pinned ones marked; a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionListTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"TeachDiscuss/Discuss\": ["
                + "{\"DiscussId\": \"d1\", \"SchoolId\": \"s1\", \"DiscussContent\": \"如何组织区角活动\", \"IsTop\": 1},"
                + "{\"DiscussId\": \"d2\", \"SchoolId\": \"s1\", \"DiscussContent\": \"午睡常规\", \"IsTop\": 2},"
                + "{\"DiscussId\": \"d3\", \"SchoolId\": \"s2\", \"DiscussContent\": \"别园的讨论\", \"IsTop\": 2}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void schoolDiscussionsShowAndATapOpensTheDetail() throws Exception {
        DiscussionListActivity activity = Robolectric.buildActivity(DiscussionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussionListActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view_document);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("如何组织区角活动", ((TextView) first.findViewById(R.id.tv_document_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_top_type).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.img_top_type).getVisibility());

        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d2", next.getStringExtra("DISCUSS_ID"));
    }
}
