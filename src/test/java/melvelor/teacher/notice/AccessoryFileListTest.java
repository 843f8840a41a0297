/*
 * Checks the screen that shows all of a dynamic's accessory files as a grid. Ten file models are
 * placed in the shared AccessoryFileUtils singleton before the activity is built, so the activity
 * finds them when it starts. The test reads the count header and the second cell, then taps that
 * cell and inspects the intent it starts.
 */
package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

/** All the files of a dynamic (its ninth cell when it has more than nine): a grid of them, each opening the viewer at itself. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryFileListTest {
    @Test
    public void theGridShowsEveryFileAndOpensTheTappedOne() {
        ArrayList<AccessoryFileModel> files = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AccessoryFileModel f = new AccessoryFileModel();
            f.setId("f" + i);
            f.setFilePath("http://127.0.0.1/f" + i + ".jpg");
            // Only index 1 gets file type 1, and the others get 0, so the second cell is the one
            // whose play overlay is checked below.
            f.setFileType(i == 1 ? 1 : 0);
            files.add(f);
        }
        // This must happen before the activity is built, because the list is read from the
        // singleton, not from the intent.
        AccessoryFileUtils.getInstance().setAccessoryFileModels(files); // as the dynamic's cell hands them over
        AccessoryFileListActivity a = Robolectric.buildActivity(AccessoryFileListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccessoryFileListActivity.class)).setup().visible().get();
        // The header shows 全部 and the count, 10, one for each model added above.
        assertTrue(sees(a, "全部 10"));
        RecyclerView grid = a.findViewById(com.ejhttpupload.R.id.recycler_view);
        // Child 1 is the second laid-out cell, which matches the model with id f1 and type 1.
        View second = grid.getChildAt(1);
        assertTrue(showing(second) && showing(second.findViewById(melvelor.teacher.R.id.img_video_play)));
        tap(second);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(YearBookPhotoView.class.getName(), viewer.getComponent().getClassName());
        // The position extra is the tapped cell's index, 1. The default of -1 makes a missing
        // extra fail the assertion.
        assertEquals(1, viewer.getIntExtra("ImagePosition", -1));
    }
}
