package melvelor.teacher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import microsoft.aspnet.signalr.client.ConnectionState;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** MyService as login starts it after sign-in: the PushHub connection to the API host as teacher t1, through a push and a lost network. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private BackEnd server;
    private ServiceController<MyService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
        MyService.connection = null; // static: one per process
        if (server != null) server.stop();
    }

    @Test
    public void keepsThePushConnectionThroughPushesAndNetworkLoss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{}"); // signs in: the API host the login keeps is the push hub's
        service = Robolectric.buildService(MyService.class, new Intent(app, MyService.class)).create().startCommand(0, 1);
        PartServer.await(() -> MyService.connection != null && MyService.connection.getState() == ConnectionState.Connected);

        JsonObject push = new JsonObject();
        push.addProperty("Method", "ReceiveMessage");
        push.addProperty("UserId", "t1");
        JsonArray args = new JsonArray();
        JsonObject notice = new JsonObject();
        notice.addProperty("Title", "Sports day");
        args.add(notice);
        push.add("Args", args);
        server.push("PushHub", push);
        Thread.sleep(600); // three reads of the relay: the push is taken and the connection stays up
        assertEquals(ConnectionState.Connected, MyService.connection.getState());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PartServer.await(() -> MyService.connection.getState() == ConnectionState.Disconnected);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PartServer.await(() -> MyService.connection.getState() == ConnectionState.Connected);
    }

    @Test
    public void connectsOnlyOnceATeacherIsSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = PartServer.start("{}");
        GlobalVariable.getGlobalVariable().removeTeacherId(); // the API host is known, nobody signed in yet
        service = Robolectric.buildService(MyService.class, new Intent(app, MyService.class)).create().startCommand(0, 1);
        assertNull(MyService.connection); // no connection as an empty UserId that would stay for the process

        GlobalVariable.getGlobalVariable().setTeacherId("t1"); // the login, which starts the service again
        service.startCommand(0, 2);
        PartServer.await(() -> MyService.connection != null && MyService.connection.getState() == ConnectionState.Connected);
    }
}
