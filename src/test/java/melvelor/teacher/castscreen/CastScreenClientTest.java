/*
 * Exercises the cast-screen feature under Robolectric against a PcPeer started for each test.
 * setUp registers this test on the default EventBus and creates SocketConnectionServices so its
 * static LClient exists. Each test then drives CastSceenActivity through connect or opens the
 * photo picker directly. tearDown disconnects the client, waits for the disconnect events, stops
 * the peer and discards the bus. The nested Photos provider, registered under the "media"
 * authority by the photo tests, answers image queries with a single row describing the static
 * photo file. Assertions read what the peer recorded (messages, files) alongside what the screens
 * and toasts show.
 */
package melvelor.teacher.castscreen;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.castscreen.method.ClientToServerMessageType;
import melvelor.teacher.castscreen.method.MusicControlCommands;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import stubserver.PcPeer;

/** 投屏 (from the More tab) against the stand-in PC program: connecting, the remote control's keys, pushing a photo of the phone. */
@RunWith(RobolectricTestRunner.class)
public class CastScreenClientTest {
    /**
     * Static because Photos is instantiated by Robolectric, not by the test, so it can only reach
     * the file this way. Each photo test assigns it before registering the provider; an image
     * query with it still unset would fail on photo.getPath().
     */
    private static File photo;
    private PcPeer peer;
    /**
     * Counted by onEvent and read by tearDown, which waits for it to reach two after a live
     * connection.
     */
    private final AtomicInteger disconnects = new AtomicInteger();

    /** The phone's media: one photo, no videos. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's own projection, so any column set the picker asks for
            // works. Uris other than images/media (for example the video table) get this empty
            // cursor back, which is how the phone ends up with no videos.
            MatrixCursor c = new MatrixCursor(projection);
            if (!uri.getPath().endsWith("images/media")) return c;
            Object[] row = new Object[projection.length];
            // Each requested column is filled by name: _data gets the file path, bucket_display*
            // gets "相机", other bucket* columns get "b1", datetaken gets 0, _id gets "1", and any
            // other column falls back to the file name. The bucket_display test must come before
            // the plain bucket test, since both prefixes match a display-name column.
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals("_data") ? photo.getPath() : projection[i].startsWith("bucket_display") ? "相机"
                        : projection[i].startsWith("bucket") ? "b1" : projection[i].equals("datetaken") ? 0L : projection[i].equals("_id") ? "1" : photo.getName();
            // Exactly one row, so the picker's grid shows one photo and the album list one camera
            // bucket.
            c.addRow(row);
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded so Robolectric will route queries to
            // it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only here: type, insert, delete and update do nothing and
            // answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * EventBus dispatches to this method by its name and parameter type; only the disconnect
     * message string is counted, every other bus message is ignored.
     */
    public void onEvent(BusMessages m) {
        if ("MESSAGE_SOCKET_CONNECTION_DISCONNECT".equals(m.getMessage())) disconnects.incrementAndGet();
    }

    /**
     * Order matters: the bus registration and peer must exist before the service is created, since
     * the service's client is what connects to the peer.
     */
    @Before
    public void setUp() throws Exception {
        // A priority below the default 0 puts this handler behind subscribers registered at
        // default priority for the same event.
        EventBus.getDefault().register(this, -1); // after the screens
        // The peer's name is what the connected screen later shows after 已连接：.
        peer = PcPeer.start("教室电脑");
        // the service CastSceenActivity starts
        Robolectric.buildService(SocketConnectionServices.class, SocketConnectionServices.getIntent(RuntimeEnvironment.getApplication())).create();
    }

    @After
    public void tearDown() throws Exception {
        // Read through the static getter; aPushWithNoClientSaysToConnectFirst recreates the
        // service at its end precisely so this is not left without a client.
        LClient client = SocketConnectionServices.getmLClient();
        // Sampled before disConnect, because waiting for two disconnect events only makes sense
        // when a reader was running; after a refused connection or a peer that already quit, await
        // would time out.
        boolean reading = client.isConnected();
        client.disConnect();
        if (reading) await(() -> disconnects.get() == 2); // and the client's reader ends, which it tells the screens
        frame(100);
        peer.stop();
        // With defaultInstance cleared, the next EventBus.getDefault() builds a new bus, so
        // nothing registered in this test receives the next test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the screens of this test stop listening
    }

    /** The 投屏 screen as the More tab opens it, with the PC's address typed in and 连接电脑 tapped. */
    private static CastSceenActivity connect(int port) {
        // setup() runs create, start and resume, so the address fields exist before text is typed
        // into them.
        CastSceenActivity a = Robolectric.buildActivity(CastSceenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CastSceenActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        ((EditText) a.findViewById(R.id.edit_pc_ip)).setText("127.0.0.1");
        ((EditText) a.findViewById(R.id.edit_pc_port)).setText(String.valueOf(port));
        // The tap is by label, so it follows the button text rather than its id.
        tap(a, "连接电脑");
        return a;
    }

    @Test
    public void connectsAndTheRemoteControlsKeysReachThePc() throws Exception {
        // Each test connects to the port the peer actually listens on.
        CastSceenActivity a = connect(peer.port());
        await(() -> sees(a, "已连接：教室电脑"));
        // The first message the peer records is the client's greeting; its MessageContent is a
        // JSON string, checked to carry the device model Robolectric reports as ClientName.
        assertTrue(peer.messages.get(0).get("MessageContent").getAsString().contains("\"ClientName\":\"" + Build.MODEL + "\""));

        tap(a, "功能遥控");
        // Robolectric records started activities instead of launching them, so the remote screen
        // is built from the intent the cast screen tried to start.
        FeaturesRemoteControlActivity remote = Robolectric.buildActivity(FeaturesRemoteControlActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(sees(remote, "音量+"));
        tap(remote.findViewById(R.id.img_volume_plus)); // the key above 音量+
        // Two messages: the greeting plus the single volume key.
        await(() -> peer.messages.size() == 2);
        // Types and commands travel as enum ordinals: the type as a number, the command as a
        // decimal string inside MessageContent.
        assertEquals(ClientToServerMessageType.RemoteControl.ordinal(), peer.messages.get(1).get("MessageType").getAsInt());
        assertEquals(String.valueOf(MusicControlCommands.VolumeIncrease.ordinal()), peer.messages.get(1).get("MessageContent").getAsString());
    }

    @Test
    public void aPcThatQuitsLeavesThePhoneUnconnected() throws Exception {
        CastSceenActivity a = connect(peer.port());
        await(() -> sees(a, "已连接：教室电脑"));
        // Closing the peer while connected makes the client's reader end, which should reset the
        // screen's status.
        peer.stop(); // the PC program is closed
        await(() -> sees(a, "未连接"));
        assertTrue(!SocketConnectionServices.getmLClient().isConnected());
    }

    @Test
    public void aPhotoOfThePhoneIsPickedAndPushedToThePc() throws Exception {
        // 3000 zero bytes: enough for a real upload, and the provider reports this path and name.
        photo = File.createTempFile("class", ".jpg");
        Files.write(photo.toPath(), new byte[3000]);
        // "media" is the authority MediaStore Uris use, so the picker's queries reach Photos.
        Robolectric.setupContentProvider(Photos.class, "media");
        CastSceenActivity a = connect(peer.port());
        await(() -> sees(a, "已连接：教室电脑"));

        tap(a, "推送照片");
        // The picker is built from the intent the cast screen recorded, so it runs with the
        // connected client.
        SelectePushLocalPhotoActivity push = Robolectric.buildActivity(SelectePushLocalPhotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView grid = push.findViewById(R.id.recycler_album_information);
        // Both conditions are needed: the grid has its one item and the loading text is gone from
        // the top window.
        await(() -> grid.getChildCount() == 1 && !seen(top(push)).contains("正在检索资源请稍后~"));
        tap(grid.getChildAt(0).findViewById(R.id.re_sel)); // the photo's pick box
        tap(push, "上传");
        // Success needs both the toast and a file the peer has received in full.
        await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()) && peer.files.size() == 1); // the PC has it whole
    }

    @Test
    public void aPushWithNoClientSaysToConnectFirst() throws Exception {
        photo = File.createTempFile("class", ".jpg");
        Files.write(photo.toPath(), new byte[3000]);
        Robolectric.setupContentProvider(Photos.class, "media");
        // Built directly, with no connect, so the service's client has never connected.
        SelectePushLocalPhotoActivity push = Robolectric.buildActivity(SelectePushLocalPhotoActivity.class).setup().get();
        RecyclerView grid = push.findViewById(R.id.recycler_album_information);
        await(() -> grid.getChildCount() == 1 && !seen(top(push)).contains("正在检索资源请稍后~"));
        tap(grid.getChildAt(0).findViewById(R.id.re_sel));
        // Creating then destroying a service instance leaves no client behind for the upload to
        // use.
        Robolectric.buildService(SocketConnectionServices.class).create().destroy(); // the service was stopped: no client
        tap(push, "上传");
        await(() -> "请先连接电脑".equals(ShadowToast.getTextOfLatestToast()) && !seen(top(push)).contains("正在上传请稍后~"));
        // Without this, tearDown's getmLClient() would have no client to query.
        Robolectric.buildService(SocketConnectionServices.class).create(); // a client again, for tearDown
    }

    @Test
    public void thePhonesAlbumsStartWithAllItsPhotosAndVideos() throws Exception {
        photo = File.createTempFile("class", ".jpg");
        Files.write(photo.toPath(), new byte[3000]);
        Robolectric.setupContentProvider(Photos.class, "media");
        SelectePushLocalPhotoActivity push = Robolectric.buildActivity(SelectePushLocalPhotoActivity.class).setup().get();
        RecyclerView albums = push.findViewById(R.id.recycler_album);
        // Both adapters being set shows the media scan has finished, so the album list opened next
        // holds real data.
        await(() -> albums.getAdapter() != null && ((RecyclerView) push.findViewById(R.id.recycler_album_information)).getAdapter() != null);
        tap(push.findViewById(R.id.txt_album_name)); // the album list opens
        await(() -> seen(albums).contains("相机"));
        List<String> names = seen(albums);
        // Only the count lines are dropped, leaving the album names in display order: the combined
        // 图片视频 album first, then the camera bucket from the provider.
        names.removeIf(t -> t.startsWith("照片：")); // each album's counts
        assertEquals(Arrays.asList("图片视频", "相机"), names);
    }

    @Test
    public void aPcThatCannotBeReachedIsToldAndLeftUnconnected() throws Exception {
        try (Socket bound = new Socket()) { // a bound port that doesn't listen: refused, and no other socket (nor this connect) can take it
            // Port 0 asks the system for a free ephemeral port, read back with getLocalPort.
            bound.bind(new InetSocketAddress("127.0.0.1", 0));
            CastSceenActivity a = connect(bound.getLocalPort());
            // The failure text is looked for in the top window, where the screen reports it.
            await(() -> seen(top(a)).contains("连接失败"));
            assertTrue(sees(a, "未连接"));
        }
        // Checked after the socket is closed, so the outcome does not hinge on the port still
        // being bound.
        assertTrue(!SocketConnectionServices.getmLClient().isConnected());
    }
}
