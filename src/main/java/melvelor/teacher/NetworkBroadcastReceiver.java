package melvelor.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by the legacy BaseApplication for connectivity changes: keeps its S_IsWifiConnection
 * and S_IsMobileConnection flags (read before uploads) in step with the active network.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		BaseApplication.S_IsWifiConnection = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
		BaseApplication.S_IsMobileConnection = connected && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
