/*
 * Robolectric tests of LocalFileActivity as opened through LocalFileBundle, with FakeMediaStore as
 * the media source. The grid's first cell is the camera cell, followed by the media entries.
 * Tapping a cover opens the preview, and tapping a check adds the file to the preview count and to
 * the confirm result. In the mixed picker, a video and a photo cannot both be picked.
 */
package com.eldevio.medialibrary;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.preview.PreviewImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The photo/video picker as the app opens it (LocalFileBundle): grid from the media store, a picture's preview, pick, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class LocalFileActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the launch through LocalFileBundle from a plain caller activity, with a limit of 9
     * picks and request code 7. It takes the intent the caller started and opens the picker with
     * it, then waits until the grid shows cells children.
     */
    private LocalFileActivity open(int loaderType, int cells) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new LocalFileBundle.LocalFileBundleBuilder().setActivity(caller).setContext(caller)
                .setLoaderType(loaderType).setSelFileNum(9).setRequestCode(7).build().startActivityForResult();
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == cells);
        return activity;
    }

    /**
     * Looks up the view with the given id inside grid child i; child 0 is the camera cell.
     */
    private static android.view.View cell(Activity a, int i, int id) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(i).findViewById(id);
    }

    @Test
    public void aPictureOpensItsPreviewAndItsCheckPicksItForTheResult() throws Exception {
        FakeMediaStore.install();
        File photo = FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        LocalFileActivity activity = open(1, 2); // the camera cell, then the one photo (videos are left out for loader type 1)

        // Tapping the cover opens the preview; it does not pick the file.
        tap(cell(activity, 1, R.id.img_file_cover));
        assertEquals(PreviewImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Tapping the check picks the file, and the preview label shows the count.
        tap(cell(activity, 1, R.id.re_check));
        assertTrue(sees(activity, "预览(1)"));
        tap(activity, "确定(1/9)");
        ArrayList<FileModel> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("SEL_FILE_MODEL");
        assertEquals(1, result.size());
        assertEquals("file://" + photo.getAbsolutePath(), result.get(0).getFilePath());
    }

    @Test
    public void opensWithoutExtrasAndListsThePhotos() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocalFileActivity.openActivity(caller); // the plain opener: no extras, defaults apply
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == 2); // the camera cell, then the photo
    }

    @Test
    public void mixedPickerRefusesAVideoNextToAPhoto() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        // Loader type 3 lists both kinds, so three cells: the camera cell, then the video and the
        // photo.
        LocalFileActivity activity = open(3, 3);

        tap(cell(activity, 1, R.id.re_check));
        tap(cell(activity, 2, R.id.re_check));

        // The second pick is refused with this toast, and the count stays at the first pick.
        assertEquals("不能同时选择照片或视频", ShadowToast.getTextOfLatestToast());
        assertTrue(sees(activity, "确定(1/9)"));
    }
}
