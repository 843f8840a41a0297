/*
 * Checks how the two network-wait helpers report an upload that cannot go yet. Each case sets the
 * active network on Robolectric's ConnectivityManager shadow, calls the helper, and compares the
 * file's new UploadState with the names of the callbacks it fired. The listener is a dynamic proxy
 * that records every method name called on it, so any extra callback shows up in the list. The
 * calls list is cleared between cases, while the shadowed network carries over from one case to
 * the next.
 */
package com.melvelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkConnectTest {

    @Test
    public void eachWaitIsReportedAsWhatItWaitsFor() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connMgr = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> calls = new ArrayList<>();
        // Each call on the proxy adds the method name and returns null, which suits void
        // callbacks.
        IHttpUploadCallBack listener = (IHttpUploadCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHttpUploadCallBack.class}, (p, m, a) -> { calls.add(m.getName()); return null; });

        // on mobile data, a file that is to go over Wi-Fi only waits for Wi-Fi
        shadowOf(connMgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The file name is the only constructor argument; every other setting is left at its
        // default.
        UploadFileModel file = new UploadFileModel("a.jpg");
        file.setWaitWifi("1");
        // The helper returns false here: with the mobile network connected but the file marked "1"
        // for Wi-Fi, the upload may not start.
        assertFalse(NetWorkConnect.waitWork(app, false, file, listener));
        assertEquals(UploadState.等待WIFI连接, file.getUploadState());
        // Exactly one callback fires, and it is the Wi-Fi one.
        assertEquals("[waitNetworkWiFi]", calls.toString());

        // with no network at all, a file that may use mobile data waits for any network
        calls.clear();
        // A null active network stands for being offline.
        shadowOf(connMgr).setActiveNetworkInfo(null);
        // Nothing is set for Wi-Fi on this file, so mobile data is allowed for it.
        UploadFileModel other = new UploadFileModel("b.jpg");
        assertFalse(NetWorkConnect.waitWork(app, false, other, listener));
        assertEquals(UploadState.等待网络连接, other.getUploadState());
        // Being offline, the file waits for any network and fires only the mobile callback.
        assertEquals("[waitNetworkMobile]", calls.toString());

        // the upload threads' copy reports the Wi-Fi wait the same way
        calls.clear();
        // Only waitNetworkWiFi is overridden to log; any other callback uses HttpUploadCallBack's
        // own behaviour and adds nothing to calls.
        HttpUploadCallBack callBack = new HttpUploadCallBack() {
            @Override
            public void waitNetworkWiFi(String requestid, UploadFileModel rUpload) { calls.add("waitNetworkWiFi"); }
        };
        // The network is still null from the step above. The file `other` is reused with its Wi-Fi
        // setting unset, and this call passes true where waitWork got false.
        assertFalse(NetworkConnection.waitNetwork(app, true, other, callBack));
        assertEquals("[waitNetworkWiFi]", calls.toString());
    }
}
