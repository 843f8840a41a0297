/*
 * Exercises the download path from start to finish against a stub back end. An uploaded photo is
 * fetched through DownloadFileDal, and a video that was never uploaded fails. A
 * DownloadBroadcastReceiver updates a BadgeView, and DownloadActivity then lists both outcomes.
 * The plain Application in @Config replaces the app's own Application class for this run. Each
 * test starts a fresh stub and stops it afterwards.
 */
package melvelor.teacher.download;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.eldevio.common.widget.txt.BadgeView;
import com.melvelor.httpupload.HttpURLUpload;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import melvelor.teacher.R;
import stubserver.BackEnd;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = BackEnd.start("{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A stored file is saved locally and listed as done; a missing one is listed as failed; the badge counts both. */
    @Test
    public void downloadsAreSavedListedAndCounted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.jpg");
        byte[] bytes = "photo bytes".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);
        // The upload makes the stub serve p.jpg at the path downloaded below.
        HttpURLUpload.getInstence().upload(photo.getPath(), server.baseUrl()
                + "/api/FileUpload/UploadFile?relativeServerName=/ChildPlat/AlbumPhoto/p.jpg&isRetainOrigianl=0", "t");
        BadgeView badge = new BadgeView(context);
        // The receiver is registered before any download starts, so it gets every
        // DownloadManager.ACTION broadcast.
        context.registerReceiver(new DownloadBroadcastReceiver(badge), new IntentFilter(DownloadManager.ACTION));

        DownloadFileDal dal = new DownloadFileDal(context);
        // The returned path is where the photo is saved, and it is compared byte for byte below.
        String saved = dal.DownlodNetFile(server.baseUrl() + "/ChildPlat/AlbumPhoto/p.jpg", "", DownloadFileDal.DOWNLOAD_IMAGE, null);
        // none.mp4 was never uploaded, so this entry ends as a failed download.
        dal.DownlodNetFile(server.baseUrl() + "/ChildPlat/AlbumVideo/none.mp4", "", DownloadFileDal.DOWNLOAD_VIDEO, null);
        DownloadManager manager = DownloadService.getDownloadManager(context);
        // The loop runs up to 500 rounds of 10 ms, about 5 s, and stops once both entries reach at
        // least STATE_SUCCESS. Idling the main looper lets posted work, including the broadcasts,
        // run.
        for (int i = 0; i < 500 && (manager.getDownloadInfo(0).getState() < DownloadInfo.STATE_SUCCESS
                || manager.getDownloadInfo(1).getState() < DownloadInfo.STATE_SUCCESS); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertArrayEquals(bytes, Files.readAllBytes(new File(saved).toPath()));
        // The badge shows "2", counting the finished download and the failed one.
        assertEquals("2", badge.getBadgeText());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(context, DownloadActivity.class)).setup().get();
        // The assertion message is the screen's visible text, so a failure shows what was on
        // screen.
        assertTrue(seen(activity).toString(), sees(activity, "下载完成") && sees(activity, "下载失败"));
    }
}
