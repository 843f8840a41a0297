/*
 * Keeps a badge in step with the download list. On each broadcast it counts the stored downloads
 * through a new DownloadManager, shows that number, and hides the badge when the count is zero.
 */
package melvelor.teacher.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldevio.common.widget.txt.BadgeView;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    BadgeView badgeView;
    public DownloadBroadcastReceiver(BadgeView bView){
        badgeView =bView;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null badge makes every broadcast a no-op.
        if (badgeView != null) {
            DownloadManager manager=new DownloadManager(context);
            int n = manager.getDownloadInfoListCount();
            badgeView.showBadge(n + "");
            if (n == 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
