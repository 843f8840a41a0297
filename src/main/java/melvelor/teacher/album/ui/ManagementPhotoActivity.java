/*
 * Shows a batch-management list of a class album's photos and videos, where the teacher selects
 * items and then deletes, makes a graphic or dynamic album from, or downloads them. onCreate
 * builds the views and the adapter first, then reads the intent extras and asks the presenter for
 * the first page. Results come back through getClassPhotoAndVideoList, which replaces or appends
 * adapter data. Further pages are requested with the last loaded item's add date as the cursor. A
 * confirmed delete goes to the presenter; on success an EventBus event is posted, the paths are
 * removed locally and the list is reloaded. Downloads run in a batch task with a progress dialog,
 * and onDestroy cancels that task.
 */
package melvelor.teacher.album.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.enclosure.AsyncFileDownloadInterface;
import com.eldevio.common.enclosure.AsyncTaskFileBatchDownload;
import com.eldevio.common.enclosure.EnumFileType;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AlbumListPOrVMangementAdapter;
import melvelor.teacher.album.adapter.AlbumDetailListAdapter;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicPhotoModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicVideoModel;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.album.mvp.presenter.ManageClassAlbumPresenter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.UploadLoadingDialog;
import melvelor.teacher.download.DownloadFileDal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter view: the presenter's list and delete results arrive in the overriding
 * methods near the end of the class.
 */
public class ManagementPhotoActivity extends MVPBaseActivity<IAlbumContract.IManageClassAlbumView, ManageClassAlbumPresenter> implements View.OnClickListener, IAlbumContract.IManageClassAlbumView {
    /**
     * Extra keys read from the launching intent in initDates.
     */
    public static final String ALBUM_ID = "ALBUM_ID";
    public static final String LOAD_DATE = "LOAD_DATE";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String ALBUM_NAME = "ALBUM_NAME";
    //拉取的条数
    public static final String ALBUM_ITEM_COUNT = "ALBUM_ITEM_COUNT";
    //搜索类型
    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    private String classId;
    private String albumId;
    private String albumName;
    //最后一条数据的日期
    private String loadDate;
    private String teacherId;
    //装载的最新数量
    private int albumItemCount;
    //搜索类型
    private int searchType;
    private RelativeLayout mReDel;
    private RelativeLayout mReMake;
    private ImageView mImgDel;
    private ImageView mImgMake;
    private RelativeLayout mReDownload;
    private ImageView mImgDownload;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;
    private XRecyclerView mRecyclerClassAlbumManageView;
    private AlbumListPOrVMangementAdapter alAdapter;
    private ClassAlbumMakeDialogFragment makeDialogFragment;
    private LinearLayout mLiManagement;
    private AlbumDetailListAdapter albumDetailListAdapter;
    /**
     * Null means no dialog is open; showDialog and closeDialog use this to keep at most one
     * instance.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Kept so onDestroy can cancel a download still running.
     */
    private AsyncTaskFileBatchDownload asyncTaskFileBatchDownload;
    /**
     * Created anew for each download in showDownLoadingDialog and cleared in
     * closeDownLoadingDialog.
     */
    private UploadLoadingDialog uploadLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_imag);
        // initView must run before initDates, because initDates starts the load whose results go
        // to albumDetailListAdapter; without the adapter the null check in
        // getClassPhotoAndVideoList would drop the first page.
        initView();
        initDates();
        setOnTouchEvent();
    }

    @Override
    protected ManageClassAlbumPresenter createPresenter() {
        ManageClassAlbumPresenter manageClassAlbumPresenter = new ManageClassAlbumPresenter(this);
        // The presenter is attached to this view before it is returned, so its callbacks reach
        // this activity from the first request.
        manageClassAlbumPresenter.attachView(this);
        return manageClassAlbumPresenter;
    }

    //初始化数据
    private void initDates() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras no request is made, and the list stays empty.
        if (null != bundle) {
            classId = bundle.getString(CLASS_ID, "");
            albumName = bundle.getString(ALBUM_NAME, "");
            albumId = bundle.getString(ALBUM_ID, "");
            loadDate = bundle.getString(LOAD_DATE, "");
            albumItemCount = bundle.getInt(ALBUM_ITEM_COUNT, 20);
            searchType = bundle.getInt(SEARCH_TYPE, 0);
            teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            // addMore is false, so the result replaces any adapter data rather than appending to
            // it.
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(searchType), loadDate, String.valueOf(albumItemCount), false);
        }
    }


    /*** 对话框 显示 */
    private void showDialog() {
        // A dialog already showing is reused rather than stacked.
        if (progressDialog != null) {
            return;
        }
        new CustomProgressDialog(ManagementPhotoActivity.this);
        progressDialog = CustomProgressDialog.createDialog();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载中...");
        // Skipping show on a finishing activity avoids opening a window on an activity that is
        // closing.
        if (!progressDialog.isShowing() && !isFinishing())
            progressDialog.show();
    }

    /**
     * The presenter's loading callbacks are left empty here, so they have no visible effect on
     * this screen.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /*** 对话框 关闭 */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog build a fresh dialog.
            progressDialog = null;
        }
    }

    //初始化
    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("批量操作");
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mImgEdt = findViewById(R.id.img_edt);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mRecyclerClassAlbumManageView = findViewById(R.id.recycler_class_album_manage_view);
        mImgDel = findViewById(R.id.img_del);
        mReDel = findViewById(R.id.re_del);
        mReDel.setOnClickListener(this);
        mImgMake = findViewById(R.id.img_make);
        mReMake = findViewById(R.id.re_make);
        mReMake.setOnClickListener(this);
        mImgDownload = findViewById(R.id.img_download);
        mReDownload = findViewById(R.id.re_download);
        mReDownload.setOnClickListener(this);
        mLiManagement = findViewById(R.id.li_management);
        new DownloadFileDal(this);
        // Only load-more paging is on; pull-to-refresh is disabled and its onRefresh does nothing.
        mRecyclerClassAlbumManageView.setLoadingMoreEnabled(true);
        mRecyclerClassAlbumManageView.setPullRefreshEnabled(false);
        mRecyclerClassAlbumManageView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The load-more state is reset at once, before the next page arrives.
                mRecyclerClassAlbumManageView.refreshComplete();
                if (albumDetailListAdapter != null) {
                    ArrayList<AlbumClassDynamicModel> mds = albumDetailListAdapter.getMds();
                    // With nothing loaded yet there is no cursor, so load-more sends no request.
                    if (mds != null && mds.size() > 0) {
                        // The last item's add date is the paging cursor; with 20 items loaded, the
                        // date of index 19 is sent.
                        AlbumClassDynamicModel acdm = mds.get(albumDetailListAdapter.mds.size() - 1);
                        // Later pages always ask for 20 items, whatever count the intent supplied,
                        // and keep the intent's search type.
                        mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(searchType), acdm.getAddDate(), "20", true);
                    }
                }
            }
        });
        mRecyclerClassAlbumManageView.setLayoutManager(new LinearLayoutManager(this));
        albumDetailListAdapter = new AlbumDetailListAdapter(this);
        // Puts the adapter in batch-management mode; the selection getters used in onClick read
        // from it.
        albumDetailListAdapter.setBatchManage(true);

        albumDetailListAdapter.setXRecyclerView(mRecyclerClassAlbumManageView);
        mRecyclerClassAlbumManageView.setAdapter(albumDetailListAdapter);
    }

    private void setOnTouchEvent() {
    }

    @Override
    public void onClick(View v) {
        // Each action reads the selection at click time, and an empty selection shows the
        // lintSelSource prompt instead.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.re_del://删除
                if (albumDetailListAdapter != null) {
                    ArrayList<String> selFileModel = albumDetailListAdapter.getSelFileModel();
                    if (selFileModel.size() > 0) {
                        MyAlertDialog.showAlertDialog(this, "提示", "确定要删除所选的照片或视频?", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The selection captured at click time is sent to the presenter;
                                // the outcome arrives in postDelPhotoAndVideo.
                                mPresenter.postDelPhotoAndVideo(GlobalVariable.getGlobalVariable().getTeacherId(), selFileModel);
                            }
                        }).show();
                    } else {
                        lintSelSource();
                    }
                }
                break;
            case R.id.re_make://制作
                if (albumDetailListAdapter != null) {
                    ArrayList<AlbumClassDynamicPhotoModel> selPhotoModel = albumDetailListAdapter.getSelPhotoModel();
                    ArrayList<AlbumClassDynamicVideoModel> selVideoModel = albumDetailListAdapter.getSelVideoModel();
                    if (selPhotoModel.size() > 0 || selVideoModel.size() > 0) {

                        makeDialogFragment = new ClassAlbumMakeDialogFragment();
                        // The dynamic album is enabled only for photos alone; 3 photos with 1
                        // video gives false, as does 0 photos.
                        makeDialogFragment.setMakeDynamicAlbumOpen(selPhotoModel.size() > 0 && selVideoModel.size() == 0);
                        makeDialogFragment.setClassAlbumMakeListener(new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                            @Override
                            public void makeGraphic() {
                                makeDialogFragment.dismiss();
                                MakeConsign.makeGraphic(ManagementPhotoActivity.this, "", "", selPhotoModel, selVideoModel);
                            }

                            @Override
                            public void makeDynamicAlbum(boolean open) {
                                makeDialogFragment.dismiss();
                                // When the dynamic album is not enabled, only an alert is shown
                                // and nothing is made.
                                if (!open) {
                                    MyAlertDialog.showAlertConfirmDialog(ManagementPhotoActivity.this, "提示", "影集只适合图片制作", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    MakeConsign.makeDynamicAlbum(ManagementPhotoActivity.this, classId, albumName, selPhotoModel, selVideoModel);
                                }

                            }
                        });

                        makeDialogFragment.show(getSupportFragmentManager(), "makeDialogFragment");


                    } else {
                        lintSelSource();
                    }
                }
                break;
            case R.id.re_download://下载
                if (albumDetailListAdapter != null) {
                    // Paths of the selected items, handed to the batch download as an array.
                    ArrayList<String> path = albumDetailListAdapter.getSelFileModelPath();
                    if (path.size() > 0) {
                        asyncTaskFileBatchDownload = new AsyncTaskFileBatchDownload(new AsyncFileDownloadInterface<List<File>>() {
                            @Override
                            public void onStartDownload() {
                                showDownLoadingDialog();
                            }

                            @Override
                            public void onSuccess(List<File> fileList, EnumFileType type) {
                                // The dialog is closed and completion reported before the media
                                // scan runs.
                                closeDownLoadingDialog();
                                ToastUtils.shortToastMessage(ManagementPhotoActivity.this, "下载完成");
                                try {
                                    ArrayList<String> fileAbsolute = new ArrayList<>();
                                    for (File file : fileList) {
                                        fileAbsolute.add(file.getAbsolutePath());
                                    }
                                    // Scanning registers the downloaded files with the system
                                    // media store so other apps can list them; the per-file
                                    // callback is unused.
                                    MediaScannerConnection.scanFile(ManagementPhotoActivity.this, fileAbsolute.toArray(new String[0]), null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDownloadPercentage(String percentage) {
                                // Progress text is applied only while the dialog is showing.
                                if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
                                    uploadLoadingDialog.setLoadingInfo(percentage);
                                }
                            }

                            @Override
                            public void onDownloadPercentage(String percentage, String path) {

                            }

                            @Override
                            public void onLocalDiskSmall() {

                            }

                            @Override
                            public void onNetFileError() {
                                // A network error closes the dialog without any message to the
                                // user.
                                closeDownLoadingDialog();
                            }
                        });
                        // execute starts the task with one argument per selected path.
                        asyncTaskFileBatchDownload.execute(path.toArray(new String[0]));
                    } else {
                        lintSelSource();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog and cancelling the task here keep download callbacks from acting on a
        // destroyed screen.
        closeDownLoadingDialog();
        if (asyncTaskFileBatchDownload != null) {
            asyncTaskFileBatchDownload.cancel(true);
            asyncTaskFileBatchDownload = null;
        }
    }

    private void showDownLoadingDialog() {
        // Each call makes a new dialog and overwrites the reference without dismissing an earlier
        // one.
        uploadLoadingDialog = new UploadLoadingDialog(this, R.style.dialogP);
        uploadLoadingDialog.show();
        uploadLoadingDialog.setCanceledOnTouchOutside(false);
        uploadLoadingDialog.setLoadingInfo("正在加载请稍后");
    }

    private void closeDownLoadingDialog() {
        // The reference is cleared only when the dialog is showing; a hidden dialog stays
        // referenced.
        if (uploadLoadingDialog != null && uploadLoadingDialog.isShowing()) {
            uploadLoadingDialog.dismiss();
            uploadLoadingDialog = null;
        }
    }


    /**
     * Shared prompt for delete, make and download when nothing is selected.
     */
    private void lintSelSource() {
        MyAlertDialog.showAlertConfirmDialog(this, "提示", "请选择照片或视频", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Presenter errors are ignored on this screen.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void getClassPhotoAndVideoList(ArrayList<AlbumClassDynamicModel> albumClassDynamicModels, boolean addMore) {
        if (albumDetailListAdapter != null) {
            // addMore is true for load-more pages, which are appended; first loads and reloads
            // replace the data.
            if (addMore) {
                albumDetailListAdapter.addDataModel(albumClassDynamicModels);
            } else {
                albumDetailListAdapter.initMDatas(albumClassDynamicModels);
            }
        }
    }

    @Override
    public void postDelPhotoAndVideo(boolean is, ArrayList<String> paths) {
        // is reports whether the server-side delete succeeded; paths are the ids sent in the
        // request.
        if (is) {
            ToastUtils.shortToastMessage(ManagementPhotoActivity.this, "删除成功");
            // Other screens subscribed to EventBus are told that files were batch-deleted.
            EventBus.getDefault().post(new EventAlbumData<>("BATCH_DEL_CLASS_ALBUM_FILE_EVENT"));
            if (albumDetailListAdapter != null) {
                // Deleted items are removed locally first so they disappear before the reload
                // returns.
                for (String path : paths) {
                    albumDetailListAdapter.removeSourceFile(path);
                }
            }
            // The reload starts again at loadDate with a size equal to the adapter's count after
            // removal; if the adapter reports 38, it asks for 38, so the list keeps its length.
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(searchType), loadDate, String.valueOf(albumDetailListAdapter != null ? albumDetailListAdapter.getItemCount() : albumItemCount), false);
        } else {
            ToastUtils.shortToastMessage(ManagementPhotoActivity.this, "删除失败");
        }
    }

}
