/*
 * Shows the device's local albums in a vertical list and returns the one the user taps. onCreate
 * builds the views and adapter first. initData then reads the media type from the extras and
 * starts an AlbumAsyncTask, and its callback fills the adapter. Tapping an album puts that
 * FileModel under "FILE_MODEL" in the result and finishes the screen. The back button finishes
 * without setting a result. Callers start the screen through the openActivity overloads, all of
 * which use FLAG_ACTIVITY_SINGLE_TOP.
 */
package com.eldevio.medialibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.multimedia.AlbumAsyncTask;
import com.eldevio.medialibrary.multimedia.BaseAsyncTask;

import java.util.ArrayList;

/**
 * 本地相册activity
 */
public class LocalAlbumActivity extends BaseActivity implements View.OnClickListener, LocalAlbumAdapter.onItemClickListener {

    /**
     * This extra is read as an int and passed to AlbumAsyncTask. When it is missing, 0 is used.
     */
    public static final String EXTRA_MEDIA_TYPE = "EXTRA_MEDIA_TYPE";
    private RelativeLayout mReReturn;
    /**
     * 标题
     */
    private TextView mTxtTitle;
    private RecyclerView mRecyclerView;
    private LocalAlbumAdapter albumAdapter;

    private int selLoaderType;
    private String mediaType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_local);
        // initView must run before initData, because the task callback writes into albumAdapter,
        // which is created in initView.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, or without this key, selLoaderType stays at its default of 0.
            selLoaderType = bundle.getInt(EXTRA_MEDIA_TYPE, 0);
        }
        // The albums are loaded by the task. The callback only hands them to the adapter, and a
        // cancelled task leaves the list empty.
        new AlbumAsyncTask(new BaseAsyncTask.Callback<ArrayList<FileModel>>() {
            @Override
            public void onPostExecute(ArrayList<FileModel> albums) {
                if (albumAdapter != null) {
                    albumAdapter.initMDatas(albums);
                }
            }

            @Override
            public void onTaskCancelled() {

            }
        }, LocalAlbumActivity.this).execute(selLoaderType);
    }

    /**
     * 启动LocalAlbumActivity
     *
     * @param context
     */
    public static void openActivity(Context context) {
        if (context == null) {
            return;
        }
        // Because this overload uses startActivity, the result set in itemClick has no receiver.
        context.startActivity(new Intent(context, LocalAlbumActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * 启动LocalAlbumActivity
     *
     * @param activity
     * @param requestCode
     */
    public static void openActivity(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The request code comes back with RESULT_OK and the chosen album in onActivityResult.
        activity.startActivityForResult(new Intent(activity, LocalAlbumActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    /**
     * 启动LocalAlbumActivity
     *
     * @param activity
     * @param bundle
     * @param requestCode
     */
    public static void openActivity(Activity activity, Bundle bundle, int requestCode) {
        if (activity == null) {
            return;
        }
        // The given bundle is how callers pass EXTRA_MEDIA_TYPE in.
        activity.startActivityForResult(new Intent(activity, LocalAlbumActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTitle.setText("相册");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The size is fixed, so content changes do not force the RecyclerView to re-measure.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new LocalAlbumAdapter(this);
        // The listener is set before the adapter is attached, so every bound row gets a click
        // handler.
        albumAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            finish();
        }
    }

    @Override
    public void itemClick(FileModel fileModel) {
        // A null model is ignored and the screen stays open.
        if (fileModel == null) {
            return;
        }
        /**
         * 在界面返回信息
         */
        Bundle backBundle = new Bundle();
        // The caller must read the result with this same key. The model is stored as a Parcelable.
        backBundle.putParcelable("FILE_MODEL", fileModel);
        Intent intent = new Intent().putExtras(backBundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
