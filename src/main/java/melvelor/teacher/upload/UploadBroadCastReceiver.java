package melvelor.teacher.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melvelor.common.UploadFileModel;

import melvelor.esft.android.ClientTransmission;
import melvelor.teacher.common.BadgeView;
import melvelor.teacher.httpupload.BatchUploadFileModel;
import melvelor.teacher.httpupload.HttpUploadManage;

/**
 * Told by the upload queues each time their batches change (the broadcast carries nothing).
 * With a listener it reports from HttpUploadManage how many uploads are running, type 0 counting
 * batches (one post each) and other types counting files, and how far the running files are, in
 * percent. With a badge it shows the legacy ClientTransmission's task count and hides the badge
 * and its row when there are none.
 */
public class UploadBroadCastReceiver extends BroadcastReceiver {

    public interface OnUploadEventListener {
        void uploadEvent(int count, int schedule);
    }

    private int type;
    private OnUploadEventListener listener;
    private BadgeView badgeView;
    private LinearLayout layout;

    public UploadBroadCastReceiver(int type, OnUploadEventListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public UploadBroadCastReceiver(BadgeView badgeView, LinearLayout layout) {
        this.badgeView = badgeView;
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            HttpUploadManage manage = HttpUploadManage.getInstance(context);
            long total = 0;
            long done = 0;
            int files = 0;
            for (BatchUploadFileModel batch : manage.uploadList.values()) {
                for (UploadFileModel file : batch.getConcurrentFile().values()) {
                    files++;
                    total += file.length();
                    done += file.getProgressLength();
                }
            }
            int count = type == 0 ? manage.uploadList.size() : files;
            listener.uploadEvent(count, total > 0 ? (int) (done * 100 / total) : 0);
        } else if (badgeView != null) {
            int n = ClientTransmission.getInstance().keys.size();
            badgeView.showBadge(String.valueOf(n));
            badgeView.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
            if (layout != null) {
                layout.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
