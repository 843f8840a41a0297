/*
 * Tests VideoPlayerActivity under Robolectric against a stub back end started through PartServer.
 * The first test uploads a small file, opens the player on its URL, takes the menu's download item
 * through its confirmation, and waits for the newest entry in the process-wide DownloadManager to
 * succeed with the same bytes. The second test holds back a separate server's answer until the
 * screen is destroyed, so that the share download finishes against a screen that is gone. The
 * third shows a progress dialog while the screen is paused and checks that it is not showing after
 * destroy. stop() empties the shared download list and stops the stub.
 */
package melvelor.teacher.common;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eldevio.common.utils.StorageUtils;
import com.melvelor.httpupload.HttpURLUpload;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import melvelor.teacher.R;
import melvelor.teacher.download.DownloadInfo;
import melvelor.teacher.download.DownloadManager;
import melvelor.teacher.download.DownloadService;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The video player as a teaching summary's video opens it: its menu's 下载, once confirmed, saves the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackEnd server;

    @After
    public void stop() throws Exception {
        // Removing index 0 repeatedly works because each removal shifts the remaining entries
        // forward.
        DownloadManager downloads = DownloadService.getDownloadManager(app); // kept for the process: later tests count its list
        while (downloads.getDownloadInfoListCount() > 0) downloads.removeDownload(downloads.getDownloadInfo(0));
        if (server != null) server.stop();
    }

    @Test
    public void theMenusDownloadSavesTheVideo() throws Exception {
        server = PartServer.start("{}");
        // These are the bytes the saved download must match.
        byte[] video = "video bytes".getBytes("UTF-8");
        File local = new File(app.getCacheDir(), "v.mp4");
        Files.write(local.toPath(), video);
        // The upload places the file under the path that the player URL below points to, so the
        // download has content to fetch.
        HttpURLUpload.getInstence().upload(local.getPath(), server.baseUrl()
                + "/api/FileUpload/UploadFile?relativeServerName=/ChildPlat/Video/v.mp4&isRetainOrigianl=0", "t");
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("EXTRA_VIDEO_NAME", "课堂").putExtra("EXTRA_VIDEO_PATH", server.baseUrl() + "/ChildPlat/Video/v.mp4")).setup().get();

        // img_edit opens the menu, and its items are then tapped by their text.
        tap(a.findViewById(R.id.img_edit));
        tap(a, "下载");
        // The confirmation must be the top window before its confirm button is tapped.
        assertTrue(seen(top(a)).contains("确定下载?"));
        tap(a, "确认");
        DownloadManager downloads = DownloadService.getDownloadManager(app);
        // The confirmed download is taken as the list's last entry.
        int last = downloads.getDownloadInfoListCount() - 1;
        await(() -> downloads.getDownloadInfo(last).getState() == DownloadInfo.STATE_SUCCESS);
        assertArrayEquals(video, Files.readAllBytes(new File(downloads.getDownloadInfo(last).getFileSavePath()).toPath()));
    }

    @Test
    public void leavingWhileTheShareDownloadRunsIsNoCrash() throws Exception {
        server = PartServer.start("{}");
        CountDownLatch left = new CountDownLatch(1);
        // A separate server is used instead of the stub so that its answer can be held back by the
        // latch.
        HttpServer video = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        video.createContext("/v.mp4", x -> { // answers once the screen is gone
            try {
                left.await();
            } catch (InterruptedException e) {
                // If interrupted, the handler returns without ever answering.
                return;
            }
            // 11 is the UTF-8 byte length of "video bytes", and the saved file's length is awaited
            // against the same number.
            x.sendResponseHeaders(200, 11);
            x.getResponseBody().write("video bytes".getBytes("UTF-8"));
            x.close();
        });
        video.start();
        try {
            ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                    .putExtra("EXTRA_VIDEO_NAME", "课堂").putExtra("EXTRA_VIDEO_PATH", "http://127.0.0.1:" + video.getAddress().getPort() + "/v.mp4")
                    .putExtra(VideoPlayerActivity.IS_SHOW_SHARE, true)).setup();
            VideoPlayerActivity a = c.get();
            tap(a.findViewById(R.id.img_edit));
            tap(a, "分享");
            // The activity is destroyed before the latch is released, so every byte arrives after
            // the screen is gone.
            c.pause().stop().destroy();
            left.countDown();
            // The share saves the file into the camera folder named here.
            File saved = new File(StorageUtils.getLocalFolderUrl(app, "/DCIM/Camera/"), "v.mp4");
            await(() -> saved.length() == 11); // the video is saved
            // The sleep gives the download thread time to post its final messages, so that the
            // main looper run below delivers them.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle(); // its last progress and its end reach the screen that is gone
        } finally {
            // The finally block stops the video server even when an await or assertion fails.
            video.stop(0);
        }
    }

    @Test
    public void aProgressDialogShownWhilePausedIsGoneWhenTheScreenCloses() throws Exception {
        server = PartServer.start("{}");
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("EXTRA_VIDEO_NAME", "课堂").putExtra("EXTRA_VIDEO_PATH", server.baseUrl() + "/ChildPlat/Video/v.mp4")).setup();
        // The dialog is shown only after pause, which is the case under test.
        c.pause();
        c.get().showProgressDialog("加载中"); // an answer arriving while the screen is in the background
        c.get().finish();
        c.stop().destroy();
        // getLatestDialog returns the most recently created dialog, here the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
