/*
 * Keeps the batch list current from two sources. The manager's IUpdateUI callback reports per-file
 * progress and also moves the matching row's bar directly. The queue-change broadcast covers
 * batches being added or removed. Both paths end in refresh, which redraws every visible row and
 * shows the empty text when the adapter has no rows. The listener and the receiver are attached in
 * onCreate and detached in onDestroy, so they live only as long as the screen.
 */
package melvelor.teacher.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvelor.common.UploadFileModel;

import melvelor.teacher.R;
import melvelor.teacher.httpupload.HttpUploadListAdapter;
import melvelor.teacher.httpupload.HttpUploadManage;

/**
 * 上传列表: the batches HttpUploadManage is uploading, one row each with the file being sent, its
 * state and progress. A long press stops a batch and removes it with its local data.
 */
public class UploadFileActivity extends AppCompatActivity implements HttpUploadManage.IUpdateUI {
    private HttpUploadManage manage;
    private HttpUploadListAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file);
        setTitle(R.string.upload_file_title);
        manage = HttpUploadManage.getInstance(this);
        listView = findViewById(R.id.upload_file_list);
        emptyView = findViewById(R.id.upload_file_empty);
        adapter = new HttpUploadListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into uploadIdList, so the
                // adapter's rows must stay in that list's order. Returning true consumes the long
                // press, so no click follows it.
                manage.removeUploadThread(manage.uploadIdList.get(position));
                return true;
            }
        });
        manage.setUpdateListener(this);
        // The action string must match the one the upload queues broadcast, or batch additions and
        // removals would not show until the next progress callback.
        registerReceiver(receiver, new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver"));
        refresh();
    }

    @Override
    public void updateUi(String batchId, UploadFileModel uploadFileModel) {
        refresh();
        // ListView children are only the rows on screen, so the batch's list index is turned into
        // a child index. For example, index 7 with first visible row 5 gives child 2. An unknown
        // batch (indexOf gives -1) or a row scrolled off screen gives a negative index or a null
        // child and is skipped.
        int row = manage.uploadIdList.indexOf(batchId) - listView.getFirstVisiblePosition();
        View view = listView.getChildAt(row);
        if (row >= 0 && view != null) {
            ((ProgressBar) view.findViewById(R.id.activity_http_upload_item_layout_bar))
                    .setProgress((int) Math.min(uploadFileModel.getProgressLength(), Integer.MAX_VALUE));
        }
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener first stops the manager calling into a finished activity. The
        // receiver registered in onCreate is unregistered here to match.
        manage.setUpdateListener(null);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
