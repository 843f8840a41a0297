/*
 * Robolectric tests for the observation form's time picker and for teachermanage's PhotoAdapter.
 * The picker test opens AddObservationRecordActivity through ObservationActivity. It drives the
 * picker's year wheel by swipes through pick, and compares the form's time text with the value
 * first shown. The two adapter tests fill a PhotoAdapter with video models: one deletes each video
 * through its cell's delete mark, and the other reads the models back and removes one by id. Each
 * test starts its own stub back end, and tearDown stops it.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import melvelor.teacher.R;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.teachermanage.adapter.PhotoAdapter;
import stubserver.BackEnd;

/** The observation form's 观察时间 (CustomDatePicker): a later time than now can't be picked; an earlier year is taken into the form.
 * The record form's video grid (teachermanage's PhotoAdapter): the videos deleted, one 添加 cell is left;
 * taking the chosen files leaves the grid as it is. */
@RunWith(RobolectricTestRunner.class)
public class ObservationTimePickerTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the picker, swipes its year wheel by years times one fifth of the wheel's height,
     * confirms, and returns the form's time text. For example, years = 1 on a 500-pixel wheel
     * swipes 100 pixels. A positive count moves to earlier years, a negative one to later.
     */
    private static String pick(AddObservationRecordActivity form, int years) {
        tap(form.findViewById(R.id.tv_sel_observation_day));
        View picker = top(form);
        View wheel = picker.findViewById(R.id.year_pv);
        swipe(wheel, years * wheel.getHeight() / 5); // a row down (+1) goes to the earlier year, up (-1) to the later
        tap(picker.findViewById(R.id.tv_select));
        return ((TextView) form.findViewById(R.id.tv_sel_observation_day)).getText().toString();
    }

    @Test
    public void theTimeCanGoBackButNotPastNow() throws Exception {
        server = PartServer.start("{}");
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class)).setup().get();
        tap(host, "观察记录");
        tap(host, "添加");
        AddObservationRecordActivity form = Robolectric.buildActivity(AddObservationRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The time the form shows on opening, used as "now" for both checks below.
        String now = ((TextView) form.findViewById(R.id.tv_sel_observation_day)).getText().toString();

        // Cancelling first must leave the form's time as it was before anything is picked.
        tap(form.findViewById(R.id.tv_sel_observation_day));
        tap(top(form).findViewById(R.id.tv_cancle));
        assertEquals(now, pick(form, -1)); // next year: beyond now, the wheel stops
        // The pattern and Locale.CHINA match the form's text, so now can be parsed, moved back one
        // year, and formatted into the text the form should show.
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTime(f.parse(now));
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(f.format(lastYear.getTime()), pick(form, 1));
    }

    @Test
    public void deletingTheVideosLeavesOneAddCell() throws Exception {
        server = PartServer.start("{}");
        // A plain visible Activity hosts the grid so it gets a real window and can lay out its
        // cells.
        Activity a = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView grid = new RecyclerView(a);
        grid.setLayoutManager(new GridLayoutManager(a, 3));
        a.setContentView(grid);
        PhotoAdapter adapter = new PhotoAdapter(a);
        grid.setAdapter(adapter);
        ArrayList<PhoneImageModel> videos = new ArrayList<>();
        for (String id : new String[]{"v1", "v2"}) {
            PhoneImageModel video = new PhoneImageModel();
            video.setId(id);
            video.setFileType(1);
            video.setThumbnail("file:///sdcard/" + id + ".jpg");
            videos.add(video);
        }
        // Two models of file type 1, each with a thumbnail path, loaded into the adapter.
        adapter.initFileModels(videos, true);
        // Lets the grid lay out and bind its cells, so the delete marks exist as views to find.
        frame(300);
        // findViewById returns the first match, so after the first delete the remaining video's
        // mark is the first one found.
        tap(grid.findViewById(R.id.add_photo_image_item_del)); // the first video's delete mark
        tap(grid.findViewById(R.id.add_photo_image_item_del)); // the other's
        // Both the adapter and the laid-out grid hold one cell, the 添加 cell.
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void takingTheChosenVideosLeavesTheGridAsItIsAndOneRemovedByItsIdLeavesIt() throws Exception {
        server = PartServer.start("{}");
        PhotoAdapter adapter = new PhotoAdapter(RuntimeEnvironment.getApplication());
        PhoneImageModel video = new PhoneImageModel();
        video.setId("v1");
        video.setFileType(1);
        adapter.initFileModels(new ArrayList<>(Collections.singletonList(video)), true);
        // Asking twice gives the same size, so reading the models does not take them out of the
        // adapter.
        assertEquals(1, adapter.getModels().size());
        assertEquals(1, adapter.getModels().size()); // asked again
        assertEquals(1, adapter.getItemCount()); // the video is still in the grid
        adapter.removeModel("v1"); // and leaves it when removed by its id
        // Removing by the id "v1" empties the adapter: no cell is left for it.
        assertEquals(0, adapter.getItemCount());
    }
}
