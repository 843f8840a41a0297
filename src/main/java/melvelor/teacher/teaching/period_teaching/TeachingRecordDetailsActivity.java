/*
 * Shows the details of one teaching archive as a zooming list of its research activities, and lets
 * the user page through, remove activities from it, or delete it. onCreate wires the views, builds
 * the presenter callbacks, then initData reads the archive from the launching Intent and requests
 * page 1; results return through the TeachingView callbacks into initArchivesInfo, which either
 * replaces or appends adapter data. The page counter, the archive model and the adapter are shared
 * state that initData resets and onLoadMore and the delete callbacks change. EventBus links this
 * screen to the archive list: it posts change events after deletions and reloads itself when an
 * archive change event arrives.
 */
package melvelor.teacher.teaching.period_teaching;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.PullZoomRecyclerView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.teaching.adapter.TeachingRecordSaveJoinTeachingAdapter;
import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachingListForArchivesModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 教学档案-档案详情
 */
public class TeachingRecordDetailsActivity extends BaseActivity implements View.OnClickListener, TeachingRecordSaveJoinTeachingAdapter.onTechingRecordChildItemClickListener {

    private Toolbar mToolbar;
    private PullZoomRecyclerView mRecyclerView;
    private RelativeLayout mReReturn, mReTitle, mReEdit;
    private ImageView mCloudImgReturn;
    private TextView mCloudTxtTitle;
    private ImageView mImgEdit;//编辑

    private ImageView mImgTeachingRecordHeader;//教学档案头图
    private TextView mTvTeachingRecordName, mTvEditTeachingRecord;//教学档案名称、编辑档案信息
    private TextView mTvNoSourceHint;//暂无数据显示view 文字提示信息
    private LinearLayout mLlTeachingNoSource;//暂无数据显示view

    /**
     * Intent extra key whose value is read as a String; a missing value becomes an empty string
     * and is handed to the adapter.
     */
    public static final String TEACHING_STUDIO_ID = "TEACHING_STUDIO_ID";//云教研 id
    /**
     * Intent extra key for the Parcelable TeachArchivesListModel; the same key is reused when
     * passing the archive on to the edit screen.
     */
    public static final String TEACHING_RECORD_LIST_TYPE = "TEACHING_RECORD_LIST_TYPE";//档案详情数据

    private String studioId;//云教研id
    private TeachArchivesListModel teachArchivesListModel;//档案数据
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    /**
     * One-based page index sent to the presenter as a string; initData sets it back to 1 and
     * onLoadMore raises it before each request.
     */
    private int page = 1;//加载的页码
    /**
     * Sent as the page size string "20" on every request.
     */
    private static final int PAGE_SIZE = 20;
    private TeachingRecordSaveJoinTeachingAdapter teachingRecordSaveTeachingAdapter;//档案下的教研活动列表 adapter

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so archive change events reach onEventMainThread for the whole life of
        // the activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Eyes.translucentStatusBar(this, true);
        setContentView(R.layout.activity_teaching_record_details);
        // The order matters: initData needs the recycler view from initView and the presenter from
        // initApiCallBack, and with no presenter yet its null check would silently skip the first
        // request.
        initView();
        initApiCallBack();
        initData();

    }

    /**
     * 接收指令刷新界面数据
     *
     * @param eventData
     */
    public void onEventMainThread(EduEventData eventData) {
        if (eventData != null) {
            //教学档案删除修改广播
            String eduType = eventData.getEduType();
            // Only the archive change type triggers a reload; any other event type is ignored.
            // Because this activity is also registered, the change event it posts itself after a
            // successful archive delete is delivered here too.
            switch (eduType) {
                case "TYPE_TEACHING_RECORD_CHANGE":
                    initData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the extras again on every call, so a reload always uses the archive passed in at
        // launch, not an edited copy.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teachArchivesListModel = bundle.getParcelable(TEACHING_RECORD_LIST_TYPE);
            studioId = bundle.getString(TEACHING_STUDIO_ID, "");
            if (teachArchivesListModel != null) {
                // A fresh layout manager and adapter are created each time, which throws away any
                // rows already loaded before page 1 is fetched again.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                teachingRecordSaveTeachingAdapter = new TeachingRecordSaveJoinTeachingAdapter(this, mRecyclerView, studioId, this);
                mRecyclerView.setAdapter(teachingRecordSaveTeachingAdapter);

                //获取档案下的教研活动列表数据（重新加载时从第一页开始）
                page = 1;
                if (iCloudTeachingPresenter != null)
                    iCloudTeachingPresenter.getArchivesInfo(teachArchivesListModel.getId(), page + "", PAGE_SIZE + "", false);

            }
        }
    }

    /**
     * 档案信息
     */
    private void initTeachArchivesListModel() {
        //档案名称和档案代表图片
        ImageLoaderEngine.getInstance().displayFilletImage(teachArchivesListModel.getCoverImg(), mImgTeachingRecordHeader, 5);
        mTvTeachingRecordName.setText(!TextUtils.isEmpty(teachArchivesListModel.getArchiveName()) ? teachArchivesListModel.getArchiveName() : "");
        mTvEditTeachingRecord.setText("编辑档案");
    }

    /**
     * 请求api回调
     */
    private void initApiCallBack() {

        // Each callback runs with the presenter's result; the boolean tells whether the server
        // call succeeded.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            @Override
            public void getArchivesInfo(ArchivesInfoModel archivesInfoModel, boolean isLoadMore) {
                initArchivesInfo(archivesInfoModel, isLoadMore);
            }

            @Override
            public void postDelArchives(boolean is) {
                if (is) {
                    //通知教学列表刷新数据
                    EventBus.getDefault().post(new EduEventData("TYPE_TEACHING_RECORD_CHANGE"));
                    ToastUtils.shortToastMessage(TeachingRecordDetailsActivity.this, "删除成功");
                    TeachingRecordDetailsActivity.this.finish();
                } else {
                    ToastUtils.shortToastMessage(TeachingRecordDetailsActivity.this, "删除失败");
                }
            }

            @Override
            public void postDelTeaching(boolean is, String teachingId) {
                if (is) {
                    EventBus.getDefault().post(new EduEventData("TYPE_TEACHING_DEL"));
                    ToastUtils.shortToastMessage(TeachingRecordDetailsActivity.this, "删除成功");
                    if (teachingRecordSaveTeachingAdapter != null) {
                        // Removes the row locally by id rather than reloading, so the page counter
                        // and the other loaded rows stay as they are.
                        teachingRecordSaveTeachingAdapter.delItem(teachingId);
                        int itemCount = teachingRecordSaveTeachingAdapter.getItemCount();
                        // A count of 1 or less is treated as no activities left, so the empty hint
                        // is shown and pull zoom is switched off, matching what a first load with
                        // an empty list does.
                        if (itemCount <= 1) {
                            mLlTeachingNoSource.setVisibility(View.VISIBLE);
                            mRecyclerView.setIsZoomEnable(false);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage(TeachingRecordDetailsActivity.this, "删除失败");
                }
            }


        });
    }


    /**
     * 设置档案下的教研活动列表
     * @param archivesInfoModel
     */
    private void initArchivesInfo(ArchivesInfoModel archivesInfoModel, final boolean isLoadMore) {
        // A null response leaves the current list and the empty hint unchanged.
        if (archivesInfoModel == null) {
            return;
        }
        List<TeachingListForArchivesModel> mDatas = archivesInfoModel.getTeachingList();
        if (teachingRecordSaveTeachingAdapter != null) {
            // The adapter gets the whole model before the list data so its archive-level fields
            // are current when rows are bound.
            teachingRecordSaveTeachingAdapter.setArchivesInfoModel(archivesInfoModel);
            //磨砂效果
            final String coverImg = archivesInfoModel.getCoverImg();
            if (!TextUtils.isEmpty(coverImg)) {
                // The cover is downloaded on a worker thread because getLocalOrNetBitmap blocks on
                // the network; the bitmap is then handed to the adapter on the UI thread. This
                // runs for every response with a cover, load-more pages included.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap localOrNetBitmap = getLocalOrNetBitmap(coverImg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap may be null when the download or decoding fails, and
                                // it is passed to the adapter as is.
                                teachingRecordSaveTeachingAdapter.setBlurBitmap(localOrNetBitmap);
                            }
                        });

                    }
                }).start();
            }

            // A load-more page is only appended and never changes the empty hint or zoom state;
            // those follow the first page alone.
            if (isLoadMore) {
                teachingRecordSaveTeachingAdapter.addDataModel((ArrayList<TeachingListForArchivesModel>) mDatas);
            } else {
                // Example: a first page with 0 items (or a null list) turns zoom off and shows the
                // hint; a first page with 20 items turns zoom on and hides the hint.
                mRecyclerView.setIsZoomEnable((mDatas == null || mDatas.size() == 0) ? false : true);
                mLlTeachingNoSource.setVisibility((mDatas == null || mDatas.size() == 0) ? View.VISIBLE : View.GONE);
                teachingRecordSaveTeachingAdapter.initMDatas((ArrayList<TeachingListForArchivesModel>) mDatas);
            }
        }
    }

    /**
     * Blocking download of an image URL into a Bitmap; it must not run on the UI thread. Any
     * failure, such as a bad URL, a connect timeout or an unreadable stream, is printed and gives
     * null, and BitmapFactory also gives null for data it cannot decode.
     */
    public Bitmap getLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            // Limits only the connect phase to 6000 ms; reading the body has no timeout set here.
            conn.setConnectTimeout(6000);//超时设置
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream and the connection are released in finally so they are closed on both the
            // success and the failure path.
            if (is != null) {
                try {
                    is.close();//关闭流
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    private void initView() {
        mRecyclerView = (PullZoomRecyclerView) findViewById(R.id.recycler_view);
        mCloudImgReturn = (ImageView) findViewById(R.id.cloud_img_return);
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        //使用状态栏时显示此标题
        mCloudTxtTitle = (TextView) findViewById(R.id.cloud_txt_title);
        mReTitle = (RelativeLayout) findViewById(R.id.re_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The header layout is inflated on its own with no parent; its views are looked up here
        // and kept in fields.
        ViewGroup header = (ViewGroup) View.inflate(this, R.layout.widget_teaching_record_header, null);
        mImgTeachingRecordHeader = (ImageView) header.findViewById(R.id.img_teaching_record_header);
        mTvTeachingRecordName = (TextView) header.findViewById(R.id.tv_teaching_record_name);
        mTvEditTeachingRecord = (TextView) header.findViewById(R.id.tv_edit_teaching_record);

        // The listener restyles the toolbar from the scroll position; it reads mImgEdit, which is
        // assigned later in this method, before any scroll can occur.
        mRecyclerView.setScrollListener(new PullZoomRecyclerView.onScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Restyling happens only when a drag starts or scrolling stops, not on every
                // settling frame.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Position 0 being fully visible means the list is at its top: the toolbar
                        // becomes transparent and sits 25 dp down under the translucent status
                        // bar, with light icons and no title.
                        if (firstVisibleItemPosition == 0) {
                            //恢复自定义状态条状态
                            Eyes.translucentStatusBar(TeachingRecordDetailsActivity.this, true);
                            mToolbar.setBackgroundColor(0x00000000);
                            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mToolbar.getLayoutParams());
                            layoutParams.setMargins(0, DisplayUtils.dp2px(TeachingRecordDetailsActivity.this, 25f), 0, 0);
                            mToolbar.setLayoutParams(layoutParams);
                            mCloudImgReturn.setImageResource(R.drawable.icon_return);
                            mCloudTxtTitle.setText("");
                            mImgEdit.setImageResource(R.drawable.icon_edit);

                        } else {
                            // Anywhere below the top, the status bar turns light on white, the
                            // toolbar drops its top margin, turns opaque white and shows dark
                            // icons with the title "档案".
                            Eyes.setStatusBarLightMode(TeachingRecordDetailsActivity.this, Color.WHITE);
                            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mToolbar.getLayoutParams());
                            layoutParams.setMargins(0, DisplayUtils.dp2px(TeachingRecordDetailsActivity.this, 0f), 0, 0);
                            mToolbar.setLayoutParams(layoutParams);
                            mToolbar.setBackgroundColor(0xFFFFFFFF);
                            mCloudImgReturn.setImageResource(R.drawable.m_icon_black_return);
                            mCloudTxtTitle.setText("档案");
                            mCloudTxtTitle.setTextColor(Color.parseColor("#333333"));
                            mImgEdit.setImageResource(R.drawable.icon_black_edit);

                        }
                    }
                }
            }
        });
        mTvNoSourceHint = (TextView) findViewById(R.id.tv_no_source_hint);
        mLlTeachingNoSource = (LinearLayout) findViewById(R.id.ll_teaching_no_source);
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            // The confirm button deletes the archive through the presenter; the outcome comes back
            // in postDelArchives, which closes the screen only on success.
            case R.id.re_edit://删除
                MyAlertDialog.showAlertDialog(this, "提示：", "当前档案内存有教研活动，请移除教研活动后删除档案！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (iCloudTeachingPresenter != null)
                            iCloudTeachingPresenter.postDelArchives(teachArchivesListModel.getId());
                    }
                }).show();
                break;
            case R.id.tv_edit_teaching_record:
                //编辑档案信息
                intent = new Intent(this, EditTeachingInformationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(TEACHING_RECORD_LIST_TYPE, teachArchivesListModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        if (teachArchivesListModel != null) {
            if (iCloudTeachingPresenter != null) {
                // The page number goes up before the request, so with page 1 loaded the request
                // asks for page 2, and the result is appended because isLoadMore is true.
                page++;
                iCloudTeachingPresenter.getArchivesInfo(teachArchivesListModel.getId(), page + "", PAGE_SIZE + "", true);
            }
        }
    }

    @Override
    public void teachingRecordChildItemClick(final String teachingId) {
        // A null or empty id is ignored without showing a dialog.
        if (!TextUtils.isEmpty(teachingId)) {
            MyAlertDialog.showAlertDialog(this, "提示：", "是否将该教研活动移除？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (iCloudTeachingPresenter != null)
                        iCloudTeachingPresenter.postDelTeaching(teachingId);
                }
            }).show();
        }
    }
}
