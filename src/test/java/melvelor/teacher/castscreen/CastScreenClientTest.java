package melvelor.teacher.castscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import melvelor.teacher.castscreen.method.ClientToServerMessageType;
import melvelor.teacher.castscreen.method.MusicControlCommands;
import melvelor.teacher.common.EventData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.PcPeer;

/** The PC cast-screen client against the stand-in PC program: connect, remote control, photo push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastScreenClientTest {
    private final List<String> bus = new CopyOnWriteArrayList<>();
    private PcPeer peer;
    private LClient client;

    public void onEventMainThread(BusMessages m) {
        bus.add(m.getMessage());
    }

    public void onEventMainThread(EventData<String> e) {
        bus.add(e.getStrNet() + ":" + e.getT());
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        peer = PcPeer.start("教室电脑");
        Robolectric.buildService(SocketConnectionServices.class, SocketConnectionServices.getIntent(RuntimeEnvironment.getApplication())).create();
        client = SocketConnectionServices.getmLClient();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        client.disConnect();
        peer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void connectsRemoteControlsAndPushesAPhoto() throws Exception {
        client.connect("127.0.0.1", peer.port());
        client.sendClientInfo("Pixel");
        await(() -> bus.contains("PUSH_TYPE:教室电脑"));
        assertTrue(bus.contains("MESSAGE_SOCKET_CONNECTION_SUCCESS"));
        assertTrue(peer.messages.get(0).get("MessageContent").getAsString().contains("\"ClientName\":\"Pixel\""));

        new SendMessageTask(null).execute(ClientToServerMessageType.RemoteControl.ordinal(), MusicControlCommands.VolumeIncrease.ordinal());
        await(() -> peer.messages.size() == 2);
        assertEquals(ClientToServerMessageType.RemoteControl.ordinal(), peer.messages.get(1).get("MessageType").getAsInt());
        assertEquals("2", peer.messages.get(1).get("MessageContent").getAsString());

        File photo = File.createTempFile("class", ".jpg");
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(photo.toPath(), bytes);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UploadFilesTask(activity, photo.getPath()).execute(0);
        await(() -> peer.files.containsKey(photo.getName()) && bus.contains("MESSAGE_SEND_SUCCESS"));
        assertArrayEquals(bytes, peer.files.get(photo.getName()));
    }

    @Test
    public void reportsAFailedConnection() throws Exception {
        try (Socket bound = new Socket()) { // a bound port that doesn't listen: refused, and no other socket (nor this connect) can take it
            bound.bind(new InetSocketAddress("127.0.0.1", 0));
            client.connect("127.0.0.1", bound.getLocalPort());
        }
        assertTrue(bus.contains("MESSAGE_SOCKET_CONNECTION_FAILURE"));
        assertTrue(!client.isConnected());
    }
}
