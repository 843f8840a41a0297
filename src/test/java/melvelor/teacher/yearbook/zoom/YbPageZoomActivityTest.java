/*
 * Writes a 400 x 300 PNG into the cache, starts YbPageZoomActivity through the YbZoom builder with
 * a saved placement, and then runs the activity from the intent that call started. The test object
 * registers itself on the default EventBus and receives, in onEvent, the FileLayoutModel that the
 * confirm tap posts. It then checks that the posted id and placement match what was passed in and
 * that the activity finishes.
 */
package melvelor.teacher.yearbook.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.eldevio.medialibrary.MediaTestApp;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.yearbook.model.FileLayoutModel;
import melvelor.teacher.yearbook.zoom.view.GestureCropImageView;

/** The crop of a yearbook page picture: reopened with its saved placement, confirming it posts that placement back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MediaTestApp.class)
public class YbPageZoomActivityTest {
    /**
     * Filled by onEvent; stays null if confirming posts nothing, and then the first assertion
     * throws.
     */
    private FileLayoutModel posted;

    /**
     * This EventBus delivers events to public methods named onEvent, matched by parameter type.
     */
    public void onEvent(FileLayoutModel model) {
        posted = model;
    }

    @Test
    public void savedCropComesBackOnConfirm() throws Exception {
        // A bare Activity serves only as the caller of start(), so that the intent it fires can be
        // captured.
        Activity book = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(book.getCacheDir(), "p1.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As YearBookActivity.zoomFile opens it: a 200 x 100 page frame showing the picture 300 x 225, 20 left and 10 up.
        YbZoom.Options options = new YbZoom.Options();
        options.setMaxScaleMultiplier(2f);
        // The offsets go in negative and come back positive: -20 and -10 in, leftX 20 and topY 10
        // expected out, with 300 x 225 kept as the file size.
        YbZoom.of(Uri.fromFile(photo).toString()).withSourceId("f1").withSourceIndex(0).withSourceSuperIndex(0)
                .withOffSetX(-20).withOffSetY(-10).withOutWidth(300).withOutHeight(225)
                .withAspectRatio(200, 100).withOptions(options).start(book);
        Intent intent = shadowOf(book).getNextStartedActivity();
        YbPageZoomActivity zoom = Robolectric.buildActivity(YbPageZoomActivity.class, intent).setup().visible().get();
        // Registered only after setup and unregistered in finally, so that just the confirm tap's
        // post is caught and the test object is not left on the shared bus.
        EventBus.getDefault().register(this);
        try {
            GestureCropImageView crop = zoom.findViewById(R.id.image_view_crop);
            // Polls up to 500 times, about 5 seconds, idling the main looper until the crop view
            // has laid out its image, because the placement is read from that image.
            for (int i = 0; i < 500 && crop.getImageRect().width() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            PartServer.tap(zoom.findViewById(R.id.img_ok));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("f1", posted.getFileId());
        // A delta of 1 allows for rounding through the scaling.
        assertEquals(20, posted.getLeftX(), 1);
        assertEquals(10, posted.getTopY(), 1);
        assertEquals(300, posted.getFileWidth(), 1);
        assertEquals(225, posted.getFileHeight(), 1);
        assertTrue(zoom.isFinishing());
    }
}
