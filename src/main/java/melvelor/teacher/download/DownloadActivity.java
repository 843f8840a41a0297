/*
 * Lists the records held by the DownloadManager obtained from DownloadService, redrawing on each
 * broadcast with DownloadManager.ACTION, which the manager sends after every save or removal. The
 * adapter reads the manager's list directly, so notifyDataSetChanged is all a refresh needs. A
 * long press removes a record through the manager and then refreshes.
 */
package melvelor.teacher.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lidroid.xutils.exception.DbException;

import melvelor.teacher.R;

/**
 * 下载记录: every download record with its state and progress; a long press removes the record.
 */
public class DownloadActivity extends AppCompatActivity {
    private DownloadManager manager;
    /**
     * Reads manager on every call, so it must not be asked for rows before onCreate assigns
     * manager.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return manager.getDownloadInfoListCount();
        }

        @Override
        public Object getItem(int position) {
            return manager.getDownloadInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(DownloadActivity.this).inflate(R.layout.item_download, parent, false);
            }
            // The state text indexes download_states by the state value 0 to 3, so that array
            // needs an entry for each state.
            DownloadInfo info = manager.getDownloadInfo(position);
            ((TextView) view.findViewById(R.id.download_item_name)).setText(info.getFileName());
            ((TextView) view.findViewById(R.id.download_item_state)).setText(
                    getResources().getStringArray(R.array.download_states)[info.getState()]);
            ProgressBar bar = view.findViewById(R.id.download_item_bar);
            bar.setMax(100);
            // Percent of bytes received: 512000 of 2048000 gives 25; with an unknown length a
            // finished record shows 100 and others 0.
            bar.setProgress(info.getFileLength() > 0 ? (int) (info.getProgress() * 100 / info.getFileLength())
                    : info.getState() == DownloadInfo.STATE_SUCCESS ? 100 : 0);
            return view;
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setTitle(R.string.download_title);
        // manager is assigned before setAdapter, since the adapter calls getCount on it.
        manager = DownloadService.getDownloadManager(this);
        emptyView = findViewById(R.id.download_empty);
        ListView list = findViewById(R.id.download_list);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The record is taken by position and its running download is cancelled; if
                    // the database delete fails the error is only printed and the list refreshes
                    // anyway.
                    manager.removeDownload(manager.getDownloadInfo(position));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                refresh();
                return true;
            }
        });
        // Registered here and unregistered in onDestroy; emptyView is found before any refresh can
        // run.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION));
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
