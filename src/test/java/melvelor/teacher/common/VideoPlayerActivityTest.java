package melvelor.teacher.common;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.melvelor.httpupload.HttpURLUpload;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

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
        DownloadManager downloads = DownloadService.getDownloadManager(app); // kept for the process: later tests count its list
        while (downloads.getDownloadInfoListCount() > 0) downloads.removeDownload(downloads.getDownloadInfo(0));
        if (server != null) server.stop();
    }

    @Test
    public void theMenusDownloadSavesTheVideo() throws Exception {
        server = PartServer.start("{}");
        byte[] video = "video bytes".getBytes("UTF-8");
        File local = new File(app.getCacheDir(), "v.mp4");
        Files.write(local.toPath(), video);
        HttpURLUpload.getInstence().upload(local.getPath(), server.baseUrl()
                + "/api/FileUpload/UploadFile?relativeServerName=/ChildPlat/Video/v.mp4&isRetainOrigianl=0", "t");
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("EXTRA_VIDEO_NAME", "课堂").putExtra("EXTRA_VIDEO_PATH", server.baseUrl() + "/ChildPlat/Video/v.mp4")).setup().get();

        tap(a.findViewById(R.id.img_edit));
        tap(a, "下载");
        assertTrue(seen(top(a)).contains("确定下载?"));
        tap(a, "确认");
        DownloadManager downloads = DownloadService.getDownloadManager(app);
        int last = downloads.getDownloadInfoListCount() - 1;
        await(() -> downloads.getDownloadInfo(last).getState() == DownloadInfo.STATE_SUCCESS);
        assertArrayEquals(video, Files.readAllBytes(new File(downloads.getDownloadInfo(last).getFileSavePath()).toPath()));
    }
}
