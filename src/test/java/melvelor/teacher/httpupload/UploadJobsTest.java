/*
 * Tests the notice upload path and the upload queue. Most tests go through postNotice, which
 * starts a stub server and points the file-server preference either at it or at a port where
 * nothing listens. It then registers a listener that keeps the last reported file in reported,
 * fills in the notice screen with one picked file and taps publish. The tests then read back what
 * the server stored, or open the upload list and long-press its row. stop() ends the manager's
 * upload thread and the server after each test; the last test saves an offline enroll through
 * UploadSuccessSaveData instead.
 */
package melvelor.teacher.httpupload;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.longPress;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.widget.txt.BadgeView;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.choose.ChooseSqLiteDal;
import melvelor.teacher.choose.model.AddEnrollModel;
import melvelor.teacher.notice.AddNoticeDynamicActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.upload.UploadFileActivity;
import stubserver.BackEnd;

/**
 * The chunked upload behind a notice with files (通知动态's +): each file goes to the file server in
 * 100 KB pieces, a video first through FFmpeg and then to conversion, and the notice is posted once all are up; the upload
 * queue (the album's badge and 上传列表) lists a batch while the file server fails, and a long press cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackEnd server;
    /**
     * The last file the upload manager reported to the listener set in postNotice; the await
     * conditions poll it for state and progress.
     */
    private UploadFileModel reported;

    @After
    public void stop() {
        // The upload thread is stopped before the server, so no upload keeps running into the next
        // test.
        HttpUploadManage.getInstance(app).stopUploadThread();
        if (server != null) server.stop();
    }

    @Test
    public void anAttachmentGoesUpInPiecesAndTheNoticeIsPostedWithItsPath() throws Exception {
        // 250 000 bytes is more than two 100 KB pieces, so the upload ends with a partial third
        // piece.
        byte[] pdf = bytes(250_000);
        postNotice(file("plan.pdf", pdf), true);
        // Byte-for-byte equality shows the pieces were joined in order with none lost or repeated.
        assertArrayEquals(pdf, postedFile());
        // The reported progress has to reach the full length, so every piece, the short last one
        // included, is counted.
        assertEquals(pdf.length, reported.getProgressLength());
    }

    @Test
    public void aVideoIsCompressedByFfmpegThenUploadedAndConverted() throws Exception {
        // bytes seeds Random with the size, so the same 300 000 bytes come back on every run.
        byte[] video = bytes(300_000);
        File in = file("v.mp4", video);
        // The shadow retriever returns only values added for a path, so this gives the app a
        // 1920×1080, 4 000 000 bit/s, 10 000 ms video with no rotation for this file.
        for (int[] m : new int[][]{{MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 1920}, {MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 1080},
                {MediaMetadataRetriever.METADATA_KEY_BITRATE, 4_000_000}, {MediaMetadataRetriever.METADATA_KEY_DURATION, 10_000},
                {MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0}})
            ShadowMediaMetadataRetriever.addMetadata(in.getPath(), m[0], String.valueOf(m[1]));
        // the ffmpeg binary: reports 5 s of the 10 s done and writes the first half as the compressed copy
        File ffmpeg = new File(app.getFilesDir(), "ffmpeg");
        // The script shifts arguments until one is left, remembering the one after -i as the
        // input; the last argument is the output path. It then sleeps, prints one progress line on
        // stderr and copies the first 150 000 bytes.
        Files.write(ffmpeg.toPath(), ("#!/bin/sh\nwhile [ $# -gt 1 ]; do [ \"$1\" = -i ] && in=$2; shift; done\n"
                + "sleep 1\necho 'frame=9 time=00:00:05.00 bitrate=1200k' >&2\nhead -c 150000 \"$in\" > \"$1\"\n").getBytes(StandardCharsets.UTF_8));
        // Without the execute bit the app could not run the script as the ffmpeg binary.
        assertTrue(ffmpeg.setExecutable(true));
        postNotice(in, true);
        // The stored file equals the first 150 000 bytes, so the compressed copy was uploaded, not
        // the original 300 000 bytes.
        assertArrayEquals(Arrays.copyOf(video, 150_000), postedFile());
        // 50 comes from the script's time=00:00:05.00 over the 10 000 ms duration set above: 5 s
        // of 10 s.
        assertEquals(50, reported.compressProgress);
        // The conversion status is asked for with the server id the upload reported, so this also
        // shows that id was kept on the file.
        assertTrue(read(server, "/api/VideoConvert/GetVideoConvertStatus?videoId=" + reported.getServerId()).contains("\"Data\":1"));
    }

    @Test
    public void aBatchStaysQueuedWhileTheFileServerFailsAndALongPressCancelsIt() throws Exception {
        postNotice(file("p.jpg", bytes(1000)), false);
        ClassAlbumActivity album = Robolectric.buildActivity(ClassAlbumActivity.class, new Intent(app, ClassAlbumActivity.class)).setup().get();
        BadgeView badge = album.findViewById(R.id.badge_view);
        // The badge counts batches, so one failed notice shows as "1".
        await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getBadgeText()));
        badge.performClick(); // the album screen's layout (album part) does not show its upload badge yet
        // The list screen is built from the intent the badge tap started, so it gets whatever
        // extras the album passes.
        Intent queue = shadowOf(album).getNextStartedActivity();
        UploadFileActivity list = Robolectric.buildActivity(UploadFileActivity.class, queue).setup().get();
        ListView rows = list.findViewById(R.id.upload_file_list);
        assertTrue(seen(list).toString(), sees(list, "正在上传"));
        // Cancelling the one queued batch has to empty the list and hide the album's badge too, as
        // the next wait requires.
        longPress(rows.getChildAt(0));
        await(() -> rows.getAdapter().getCount() == 0 && badge.getVisibility() == View.GONE);
        await(() -> reported.getUploadState() == UploadState.取消上传);
    }

    @Test
    public void anAttachmentWaitingForTheNetworkIsCancelledByALongPress() throws Exception {
        // With no active network, the manager parks the file in its waiting-for-network state
        // instead of trying the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        postNotice(file("plan.pdf", bytes(1000)), true);
        // The list is opened only after this state is reported, so its first row is the waiting
        // attachment.
        await(() -> reported.getUploadState() == UploadState.等待网络连接);
        UploadFileActivity list = Robolectric.buildActivity(UploadFileActivity.class, new Intent(app, UploadFileActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.upload_file_list);
        longPress(rows.getChildAt(0));
        await(() -> reported.getUploadState() == UploadState.取消上传);
    }

    /** Signs teacher t1 in over a server with class c1, opens 通知动态's + and posts a notice with the file as the picker returns it. */
    private void postNotice(File picked, boolean fileServerUp) throws Exception {
        // One selected class c1 in both the notice class list and the home filter, so the notice
        // has a class to be posted to.
        server = PartServer.start("{\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"IsSelected\": 1}],"
                + " \"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1, \"DisplayName\": \"大一班\", \"IsSelected\": 1}]}}");
        HttpUploadManage.getInstance(app).stopUploadThread(); // a manager of an earlier test's application goes
        // The file-server base URL is read from this preference, so the upload pieces go to the
        // stub or to the dead port.
        SPUtils.put(app, "login_path", "pref_item_file_url", fileServerUp ? server.baseUrl() : "http://127.0.0.1:1");
        // Registered before publishing, so the first report after the tap is caught.
        HttpUploadManage.getInstance(app).setUpdateListener((batch, file) -> reported = file);
        AddNoticeDynamicActivity a = Robolectric.buildActivity(AddNoticeDynamicActivity.class,
                new Intent(app, AddNoticeDynamicActivity.class)).setup().visible().get();
        FileModel model = new FileModel();
        model.setFileId("f1");
        model.setFilePath(picked.getPath());
        model.setFileName(picked.getName());
        // plan.pdf gets type 7 and is returned under request code 104; v.mp4 (type 1) and p.jpg
        // (type 0) are returned under 102.
        model.setFileType(picked.getName().endsWith(".mp4") ? 1 : picked.getName().endsWith(".pdf") ? 7 : 0);
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(model);
        shadowOf(a).callOnActivityResult(model.getFileType() == 7 ? 104 : 102, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files));
        ((EditText) a.findViewById(R.id.edit_notice_title)).setText("春游");
        ((EditText) a.findViewById(R.id.edit_notice_dynamic_intro)).setText("带上水壶");
        ClickUtils.isFastDoubleClick(0);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick(); // 发布: the notice screen's layout (notice part) does not show it yet
        // Callers start with reported set, so their own waits and assertions can read it straight
        // away.
        await(() -> reported != null);
    }

    private File file(String name, byte[] content) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        // Seeding with n gives each size its own fixed content, so the expected and stored bytes
        // are comparable across runs.
        new Random(n).nextBytes(b);
        return b;
    }

    /** The file of the notice that the server stored, as the file server serves it. */
    private byte[] postedFile() throws Exception {
        // The notice list is read again until it holds a path under /ChildPlat/Notice/, which
        // shows the notice was posted with its file.
        await(() -> read(server, "/api/Notice/GetClassNoticeList?teacherId=t1").contains("/ChildPlat/Notice/"));
        // (?s) lets .* cross line breaks, and the greedy leading .* means that if several FilePath
        // fields appear, the last one's value is kept.
        String path = read(server, "/api/Notice/GetClassNoticeList?teacherId=t1").replaceAll("(?s).*\"FilePath\":\"([^\"]+)\".*", "$1");
        // The stored path is relative, so it is fetched from the stub server's base URL.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void anOfflineEnrollIsKeptWhenItsUploadFails() throws Exception {
        // The enroll is first saved locally under act1; the upload below is what should remove or
        // keep it.
        ChooseSqLiteDal dal = new ChooseSqLiteDal(app);
        AddEnrollModel enroll = new AddEnrollModel();
        enroll.setActivityId("act1");
        enroll.setShowIntro("我的才艺");
        dal.addEnrollModel(enroll);
        // Signing in and then stopping the server leaves the sign-in data in place but nothing
        // listening, so the upload in the next line fails.
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        new UploadSuccessSaveData(app).addEnrollModel("act1");
        // settle is given the condition under which the row would be gone; the assertion after it
        // requires the row to be still there with its intro text.
        PartServer.settle(() -> dal.selEnrollModel("act1") == null);
        assertEquals("我的才艺", dal.selEnrollModel("act1").getShowIntro());
    }
}
