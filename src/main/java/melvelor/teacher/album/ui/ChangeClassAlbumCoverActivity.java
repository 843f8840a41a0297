/*
 * Screen for choosing a class album's cover. It fills a four-column grid with the album's files,
 * 20 per request, and supports pull to refresh and load more. Load more uses the last item's add
 * date as its paging point. Tapping a file opens `PreviewSingleActivity` with a shared-element
 * transition. When that screen returns OK with a cover model, the model is posted on the default
 * EventBus and this screen finishes.
 */
package melvelor.teacher.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.AlbumFileSetAdapter;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.album.mvp.presenter.ChangeClassAlbumCoverPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.model.AlbumFileModel;

import java.util.ArrayList;

/**
 * 修改班级相册封面
 */
public class ChangeClassAlbumCoverActivity extends MVPBaseActivity<IAlbumContract.IChangeClassAlbumCoverView, ChangeClassAlbumCoverPresenter>
        implements View.OnClickListener, IAlbumContract.IChangeClassAlbumCoverView, AlbumFileSetAdapter.OnAlbumFileSetListener {

    /**
     * Intent extra key read in `initData`; callers must put the album id under it.
     */
    public static final String ALBUM_ID = "album_id"; // 相册id
    /**
     * Request code that `onActivityResult` matches to recognise the preview's reply.
     */
    private static final int FLAG_PREVIEW_SINGLE_IMG = 101; // 预览单张照片
    // RecyclerView的加载条数
    private final static int ONE_PAGE_NUM = 20;
    private RelativeLayout mReReturn; // 返回
    private TextView mTvTitle; // 标题
    private RecyclerView mRecyclerChangeCAlbumCoverView; // 相册列表RecyclerView
    private SmartRefreshLayout mSmartRefresh; // 刷新View
    private AlbumFileSetAdapter albumFileSetAdapter;
    private String albumId; // 相册ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class_album_cover);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, `albumId` stays null and the first request below still uses
            // it.
            albumId = bundle.getString(ALBUM_ID, "");
        }
        // An empty date with false asks for the first page and replaces whatever the adapter
        // holds.
        mPresenter.getPhotoAndVideoList(albumId, "", ONE_PAGE_NUM, false);
    }

    @Override
    protected ChangeClassAlbumCoverPresenter createPresenter() {
        ChangeClassAlbumCoverPresenter presenter = new ChangeClassAlbumCoverPresenter(ChangeClassAlbumCoverActivity.this);
        presenter.attachView(ChangeClassAlbumCoverActivity.this);
        return presenter;
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("选择封面照片");
        mRecyclerChangeCAlbumCoverView = findViewById(R.id.recycler_change_c_album_cover_view);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadmore(true);
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The spinner closes at once; new items arrive later through
                // `getPhotoAndVideoList`.
                mSmartRefresh.finishLoadmore();
                // 列表为空时没有可作为分页起点的日期
                if (albumFileSetAdapter.getItemCount() <= 0)
                    return;
                // The last shown item's add date is the paging point, e.g. with 20 items loaded,
                // index 19's date requests the following page.
                AlbumFileModel lastModel = albumFileSetAdapter.getMds().get(albumFileSetAdapter.getItemCount() - 1);
                String addDate = lastModel.getAddDate();
                mPresenter.getPhotoAndVideoList(albumId, addDate, ONE_PAGE_NUM, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh repeats the initial first-page request, so the grid is replaced rather
                // than appended.
                mSmartRefresh.finishRefresh();
                mPresenter.getPhotoAndVideoList(albumId, "", ONE_PAGE_NUM, false);
            }
        });
        mRecyclerChangeCAlbumCoverView.setHasFixedSize(true);
        // Four columns per row; with `ONE_PAGE_NUM` at 20, one page fills five rows.
        mRecyclerChangeCAlbumCoverView.setLayoutManager(new GridLayoutManager(this, 4));
        albumFileSetAdapter = new AlbumFileSetAdapter(this);
        // Taps on grid items are delivered to `albumFileSet` below.
        albumFileSetAdapter.setOnAlbumFileSetListener(this);
        mRecyclerChangeCAlbumCoverView.setAdapter(albumFileSetAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) { // 返回
            finish();
        }
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void getPhotoAndVideoList(ArrayList<AlbumFileModel> mds, boolean isLoadingMore) {
        // A load-more result is appended; a first-page result replaces the adapter's list.
        if (isLoadingMore) {
            albumFileSetAdapter.addDataModel(mds);
        } else {
            albumFileSetAdapter.initMDatas(mds);
        }
    }

    @Override
    public void albumFileSet(View view, AlbumFileModel m) {
        // A tap without a model does nothing.
        if (m == null)
            return;
        Bundle bundle = new Bundle();
        // The file model and album id travel as extras under these literal keys.
        bundle.putParcelable("album_file_model", m);
        bundle.putString("album_id", albumId);
        Intent intent = new Intent(ChangeClassAlbumCoverActivity.this, PreviewSingleActivity.class);
        intent.putExtras(bundle);
        // The tapped view is the shared element, matched by the transition name from
        // `R.string.photo_transition`.
        ActivityCompat.startActivityForResult(this, intent, FLAG_PREVIEW_SINGLE_IMG,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, getResources()
                        .getString(R.string.photo_transition)).toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with an Intent is handled; cancelling the
        // preview leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == FLAG_PREVIEW_SINGLE_IMG && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                UpdateAlbumCoverImgModel model = bundle.getParcelable("UPDATE_ALBUM_COVER_IMG_MODEL");
                // The chosen cover model is broadcast on the default EventBus, then this picker
                // closes.
                EventBus.getDefault().post(model);
                finish();
            }
        }
    }
}
