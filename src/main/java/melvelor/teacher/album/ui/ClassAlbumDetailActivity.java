/*
 * Shows the photos and videos of one class album in a pull-to-refresh list, under a header with
 * the cover, name, description, an upload button and a type filter. initData reads the album from
 * the intent extras, and lineAlbumInfo copies its fields into albumId, albumName and teacherId.
 * Every load then goes through the presenter's getClassPhotoAndVideoList with the current type
 * code, a date cursor and a page size. Results come back to the view callback of the same name,
 * which either appends a page or replaces the list and picks an empty-state layout. EventBus
 * events from other screens reload the list or patch it in place, and menus open the edit, delete,
 * transfer, batch and cover screens. initView must run before initData, because initData writes
 * into header views and starts the first request.
 */
package melvelor.teacher.album.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.ReOnScrollListener;
import com.eldevio.common.widget.txt.BadgeView;
import com.eldevio.medialibrary.LocalFileBundle;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.AlbumDetailListAdapter;
import melvelor.teacher.album.adapter.SelAlbumFragmentAdapter;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.consign.ModelConsign;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AddAlbumModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.DelModel;
import melvelor.teacher.album.mvp.model.TransferAlbumModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumModel;
import melvelor.teacher.album.mvp.presenter.ClassAlbumDetailPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.listen.AlbumKeyTypeLinstener;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.education.ui.ActionSheetDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.more.InitNetResources;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

import java.util.ArrayList;

/**
 * 班级相册详情
 */
public class ClassAlbumDetailActivity extends MVPBaseActivity<IAlbumContract.IClassAlbumDetailView,ClassAlbumDetailPresenter >implements View.OnClickListener, IAlbumContract.IClassAlbumDetailView, AlbumDetailListAdapter.OnAlbumDetailDynamicListener {

    private int onPostNumber;


    private Toolbar mToolBar;
    private RelativeLayout mReTitleBar;
    private ImageView mImgReturn;
    private RelativeLayout mReNoClassAlbumSourceHint;
    private XRecyclerView mRecyclerAlbumDetailView;
    private ImageView mImgUploadIcon;
    private RelativeLayout mReUpPhotoOrVideo;
    private TextView mUpPhotoOrVideoTv;
    private View mVTitleLine;
    private TextView mTvHint;
    private RelativeLayout mNoClassAlbumSourceHintTwoRe;//两种选项都没有的时候显示当前RE

    /**
     * Album whose contents are shown; read from the extras and later changed in place by
     * album-edit and cover-update results, with lineAlbumInfo re-reading it after each change.
     */
    private AlbumModel albumModel;
    private View headerView;
    private BadgeView badgeView;
    private AlbumDetailListAdapter albumDetailListAdapter;//相册内容列表的适配器
    private MenuPopWindow menuPopWindow;//弹出右边列表
    private MenuItemDialogFragment menuItemDialogFragment;//弹出底部dialog View
    private ClassAlbumMakeDialogFragment makeDialogFragment;//弹出制作相册View


    private UploadBroadCastReceiver receiver;
    private CustomProgressDialog progressDialog = null;


    private RelativeLayout reSubPOrV;//上传照片/视频的RE
    private RelativeLayout reComplete;//筛选的RE
    private RelativeLayout reOnceNet;//无网重新布局
    private TextView txtSele;//筛选的文字
    private ImageView imgStatus;//筛选的状态
    private ImageView imgAlbumCover;//相册封面
    private TextView txtAlbumNameAH;//相册的标题
    private TextView txtAlbumDesAh;//相册的描述
    private TextView txtAlbumNameAction;//上移后显示的标题
    private RelativeLayout reSelectEditOperating;//相册的编辑操作(删除,修改)
    private ImageView imgSelectEditOpenrating;//相册的编辑操作 图标

    /**
     * Null until lineAlbumInfo copies it from GlobalVariable; every list request passes it, so
     * requests must come after lineAlbumInfo.
     */
    private String teacherId;
    private String classId;
    /**
     * Dynamic id of the item whose menu was opened last; the delete confirmation reads this field,
     * not the item the dialog was built for.
     */
    private String dynamicId;
    private String firstDate = "";
    /**
     * Shown in the folded title bar until lineAlbumInfo replaces it with the real album name.
     */
    private String albumName = "相册详情";
    /**
     * Not set or read anywhere in this activity.
     */
    private boolean isScrollRefech = false;//是否有下上拉的操作


    /**
     * Item count of the last result that arrived under the "all" filter; a value of 0 makes the
     * album delete menu ask a plain confirmation instead of offering a transfer first.
     */
    private int allFileCount;//全部类型下相册文件的条目数量
    /**
     * Holds the same 0/1/2 code as switchType after a filter change.
     */
    private int requestType = 0; //0 全部  1 只有照片  2 只有视频
    /**
     * Type codes sent to the presenter as the strings "0", "1" and "2"; the empty-state hint texts
     * are chosen by comparing switchType with these.
     */
    private static final int SEARCHTYPECOMPLETE = 0;
    private static final int SEARCHTYPEPHOTO = 1;
    private static final int SEARCHTYPEVIDEO = 2;
    /**
     * Type code used by every reload (refresh, upload, delete events), so those reloads keep the
     * filter the user chose.
     */
    private int switchType = 0;//  0全部  1只有照片  2只有视频
    private String des;//描述
    private View vResources;//暂无资源
    private View vNetWorking;//无网络加载页面
    private TextView txtContent;
    private String albumId;
    /**
     * Copied from the album; the value 1 makes the album edit entry in the title bar visible.
     */
    private int isManage;
    /**
     * Sum of the album's photo and video counts, computed in lineAlbumInfo.
     */
    private int resourcesQuantity;




    /**
     * Request codes given to the local file picker; onActivityResult uses them to tell a photo
     * pick from a video pick.
     */
    private static final int FLAG_SEL_PHOTO_FILE_MODEL = 0x65;//选择照片
    private static final int FLAG_SEL_VIDEO_FILE_MODEL = 0x66;//选择视频
    /**
     * Extras keys: ALBUM_MODEL, SEL_CLASS_ID, ALBUM_MODEL_LIST and FLAG_IS_CURRENT_CLASS are read
     * in initData, and SEL_CLASS_ID and ALBUM_MODEL_LIST are also passed on to the add-file
     * screen.
     */
    public static final String ALBUM_MODEL = "ALBUM_MODEL";
    public static final String SEL_CLASS_ID = "SEL_CLASS_ID";
    public static final String ALBUM_MODEL_LIST = "ALBUM_MODEL_LIST";
    public static final String FLAG_IS_CURRENT_CLASS = "FLAG_IS_CURRENT_CLASS";
    /**
     * Albums of the class, passed to the edit screens and used as transfer targets;
     * getClassAlbumList can replace it, and the new-album event inserts at index 0.
     */
    private ArrayList<AlbumModel> albumModelList;
    private SelAlbumDialogFragment selAlbumDialogFragment;
    private boolean isCurrentClass;//进入相册列表是否是属于当前班级的
    /**
     * True after the user picks a filter and false after a pull refresh; with an empty result it
     * selects between the single-hint layout and the two-option layout.
     */
    private boolean isSwitchType;//相册子类型,是否有切换展示照片,视频或者全部状态
    private RelativeLayout reReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // The activity subscribes to EventBus before the views exist; onDestroy unregisters it, so
       // the two calls stay paired.
       super.onCreate(savedInstanceState);
       //注册事件
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_show_album_go_photo_or_video);
        // initView, initData, then setOnEventListener: data loading writes into header views and
        // click setup uses them, so both need the views found first.
        initView();
        initData();
        setOnEventListener();
    }

    @Override
    public void onResume() {
      super.onResume();

    }

    @Override
    public void onPause() {
      super.onPause();

    }


    @Override
    protected void onDestroy() {
      // Unregisters both EventBus and the upload receiver, so a destroyed activity stops getting
      // events and broadcasts.
      super.onDestroy();
        //取消注册事件
        EventBus.getDefault().unregister(this);
        //取消上传广播注册
        unregisteredBroadCast();
    }

    /**
     * Single-file delete from another screen: the file is removed from the adapter by file id and
     * dynamic id, and a reload runs only when the list becomes empty so the right empty layout is
     * chosen.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) {
            if (albumDetailListAdapter != null) {
                albumDetailListAdapter.removeSourceFile(event.getId(), event.getDynamicId());
                if (albumDetailListAdapter.getItemCount() == 0) {
                    // Same reload form as the other events: current filter, no cursor, current
                    // item count as page size, replace mode.
                    mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType), "",
                            String.valueOf(albumDetailListAdapter != null ? albumDetailListAdapter.getItemCount(): 20), false);

                }
                // Reposted under a string key so that subscribers of EventAlbumData also learn
                // that a file of a class album was deleted.
                EventBus.getDefault().post(new EventAlbumData("DEL_CLASS_ALBUM_FILE_EVENT"));
            }
        }
    }

    /**
     * Cover change chosen elsewhere arrives as a model and goes straight to the presenter; the
     * outcome comes back through postUpdateAlbumCoverImg.
     */
    public void onEventMainThread(UpdateAlbumCoverImgModel updateAlbumCoverImgModel) {
        mPresenter.postUpdateAlbumCoverImg(updateAlbumCoverImgModel);
    }

    /**
     * Dispatch on the event's string key; a null event is ignored and unknown keys match no case,
     * so they do nothing.
     */
    public void onEventMainThread(EventAlbumData event) {
        if (event == null) return;
        switch (event.getStrNet()) {
            case "EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS"://接收到文件上传成功事件
                // The page size is the current item count plus one, so the reload covers what is
                // shown and the new file. For example, 20 shown requests "21". It falls back to 20
                // with no adapter, and uses the type of the current filter.
                mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType), "",
                        String.valueOf(albumDetailListAdapter != null ? albumDetailListAdapter.getItemCount() + 1 : 20), false);
                break;
            // Files were only removed, so the page size is the current count with no extra slot,
            // for example 12 shown requests "12".
            case "BATCH_DEL_CLASS_ALBUM_FILE_EVENT":// 批量删除班级相册文件事件
                mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType), "",
                        String.valueOf(albumDetailListAdapter != null ? albumDetailListAdapter.getItemCount(): 20), false);
                break;
            case "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS"://文件编辑成功
                // The payload is cast without a check; a payload of another type throws
                // ClassCastException, which the catch logs, and the list stays as it was.
                try {
                    DynamicModel dynamicModel = (DynamicModel) event.getT();
                    if (albumDetailListAdapter != null) {
                        // The edited item is converted to the list's model and replaced in the
                        // adapter without a reload.
                        albumDetailListAdapter.changeUpdateItem(ModelConsign.getAlbumClassDynamicModel(dynamicModel));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "EDIT_UPDATE_CLASS_ALBUM_SUCCESS"://相册编辑成功
                try {
                    // The new name and description go into albumModel first, because lineAlbumInfo
                    // reads them from there to refill the header; the folded title picks up the
                    // name on the next foldTitle.
                    UpdateAlbumModel updateAlbumModel = (UpdateAlbumModel) event.getT();
                    albumModel.setAlbumName(updateAlbumModel.getAlbumName());
                    albumModel.setDes(updateAlbumModel.getDes());
                    lineAlbumInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS"://新建班级相册成功
                try {
                    // New album created from the transfer dialog's add entry: a local model is
                    // built from the reply and the transfer dialog is opened again so the new
                    // album can be picked. The local albumModel hides the field inside this block.
                    AddAlbumModel addAlbumModel = (AddAlbumModel) event.getT();
                    AlbumModel albumModel = new AlbumModel();
                    albumModel.setAlbumId(addAlbumModel.getAlbumId());
                    albumModel.setAlbumName(addAlbumModel.getAlbumName());
                    albumModel.setDes(addAlbumModel.getDes());
                    if (albumModelList != null) {
                        // Index 0 puts the new album first in the target list.
                        albumModelList.add(0, albumModel);
                        moveAlbumFile();
                    } else {
                        // With no album list, the class albums are fetched instead;
                        // getClassAlbumList then opens the transfer dialog when the reply is not
                        // empty.
                        mPresenter.getClassAlbumList(classId, GlobalVariable.getGlobalVariable().getTeacherId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected ClassAlbumDetailPresenter createPresenter() {
        // The presenter is given the activity and attached as its view before the base class
        // stores it.
        ClassAlbumDetailPresenter mPresenter = new ClassAlbumDetailPresenter(this);
        mPresenter.attachView(this);
        return mPresenter;
    }

    /**
     * 初始化Veiw
     */
    private void initView() {
        mReTitleBar = (RelativeLayout) findViewById(R.id.re_title_bar);
        mReTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click that counts as a fast double click within 300 ms on the title bar
                // scrolls the list back to the top; single taps do nothing.
                if (ClickUtils.isFastDoubleClick(v.getId(), 300L)) {
                    mRecyclerAlbumDetailView.smoothScrollToPosition(0);
                }
            }
        });
        // The id comes from the upload library's R class; onClick compares against the same id, so
        // the two must stay in step.
        reReturn = findViewById(com.ejhttpupload.R.id.re_return);//返回
        reReturn.setOnClickListener(this);
        mImgReturn = findViewById(R.id.img_return);
        txtAlbumNameAction = (TextView) findViewById(R.id.txt_album_name_action);//显示相册的标题(详细内容)
        reSelectEditOperating = (RelativeLayout) findViewById(R.id.re_select_edit_operating);//相册编辑的操作
        imgSelectEditOpenrating = (ImageView) findViewById(R.id.img_select_edit_operating);//相册编辑的操作的图标;
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);


        // The header is inflated against the content frame (not attached) so it keeps its
        // full-width layout params, and added to the list as its header, so its child views are
        // found through headerView rather than the activity.
        headerView = LayoutInflater.from(this).inflate(R.layout.widget_class_album_detail_header, (ViewGroup) findViewById(R.id.frame_content_widget), false);
        fContentWidget = (FrameLayout) findViewById(R.id.frame_content_widget);
        txtAlbumNameAH = (TextView) headerView.findViewById(R.id.txt_album_name);//显示相册的标题
        txtAlbumDesAh = (TextView) headerView.findViewById(R.id.txt_album_des);//显示相册的描述
        imgAlbumCover = (ImageView) headerView.findViewById(R.id.icon_title);//相册的封面
        reSubPOrV = (RelativeLayout) headerView.findViewById(R.id.relative_up_photo_or_video);//上传照片/视频的re
        reComplete = (RelativeLayout) headerView.findViewById(R.id.re_complete);//筛选的re
        txtSele = (TextView) headerView.findViewById(R.id.txt_sub_icon);//筛选的文字
        imgStatus = (ImageView) headerView.findViewById(R.id.img_up_sub_icon);//筛选的状态


        // No-network and no-content views are built by InitNetResources.
        vNetWorking = InitNetResources.getViewNetWorking(this);//初始化无网络视图
        reOnceNet = InitNetResources.getViewNetOnce(vNetWorking);//重新布局
        vResources = InitNetResources.getViewContent(this);//暂无资源视图
        txtContent = InitNetResources.getTxtContent(vResources);

        // Upload button of the empty-state layout, outside the header; its click goes through
        // onClick, which checks the global class-active flag.
        mReUpPhotoOrVideo = (RelativeLayout) findViewById(R.id.re_up_photo_or_video);
        mReUpPhotoOrVideo.setOnClickListener(this);

        // Upload label inside the header; initData recolors it and, when the class may not upload,
        // also changes its text.
        mUpPhotoOrVideoTv = (TextView) headerView.findViewById(R.id.tv_up_photo_or_video);
        mReNoClassAlbumSourceHint = (RelativeLayout) findViewById(R.id.re_no_class_album_source_hint);//暂无相册资源
        mRecyclerAlbumDetailView = (XRecyclerView) findViewById(R.id.recycler_album_detail_view);
        // 设置是否需要上拉加载
        mRecyclerAlbumDetailView.setLoadingMoreEnabled(true);
        // 设置是否需要下拉刷新
        mRecyclerAlbumDetailView.setPullRefreshEnabled(true);
        // 设置上下拉刷新监听
        mRecyclerAlbumDetailView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerAlbumDetailView.refreshComplete();
                // Refresh reloads the first page under the current filter; see albumRefresh.
                albumRefresh();//刷新
            }

            @Override
            public void onLoadMore() {
                // Load more uses the last item's add date as cursor with a page of 20 and
                // isRefresh true, so the result is appended; with an empty or missing list no
                // request is sent.
                mRecyclerAlbumDetailView.refreshComplete();
                if (albumDetailListAdapter != null) {
                    ArrayList<AlbumClassDynamicModel> daList = albumDetailListAdapter.getMds();
                    if (daList != null && daList.size() > 0) {//获取上拉加载
                        AlbumClassDynamicModel mDModel = daList.get(albumDetailListAdapter.mds.size() - 1);
                        mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType),
                                mDModel.getAddDate(), "20", true);
                    }
                }
            }
        });

        // The header is added before the adapter is set.
        mRecyclerAlbumDetailView.addHeaderView(headerView);
        mRecyclerAlbumDetailView.setLayoutManager(new LinearLayoutManager(this));
        // The activity listens for item menu taps through dynamicManage.
        albumDetailListAdapter = new AlbumDetailListAdapter(this);
        mRecyclerAlbumDetailView.setAdapter(albumDetailListAdapter);//设置适配器
        albumDetailListAdapter.setAlbumDetailDynamicListener(this);
        // The badge is found before registeredBroadCast, because the receiver's callback writes
        // into it and may fire as soon as the broadcast below is sent.
        badgeView = (BadgeView) findViewById(R.id.badge_view);//显示上传条目的数量
        badgeView.setOnClickListener(this);
        registeredBroadCast();//注册一个广播,用于监听上传
        mImgUploadIcon = (ImageView) findViewById(R.id.img_upload_icon);//上传图标
        mVTitleLine = findViewById(R.id.v_title_line);//显示标题栏下方的线
        mTvHint = (TextView) findViewById(R.id.tv_no_class_album_source_hint);
        mNoClassAlbumSourceHintTwoRe = (RelativeLayout) findViewById(R.id.re_no_class_album_source_hint_two);//两种方式都没有的时候
        // The scroll callbacks switch the title between the folded white style and the open
        // transparent style, and each also changes the refresh and load-more switches.
        mRecyclerAlbumDetailView.addOnScrollListener(new ReOnScrollListener() {
            @Override
            public void completelyVisibleItemPosition() {
              //页面向上滚动时执行收起动画
              foldTitle();
            }

            @Override
            public void findFirstCompletelyVisibleItemPosition() {
              //页面向下滚动时执行展开动画
              openTitle();
            }
        });
        // Starts folded; the first result then calls dataOpenTitle or dataFoldTitle.
        foldTitle();// 初始化设置UI为Title 收起状态
    }

    /**
     * 收起滚动停止后收起Title动画
     */
    private void foldTitle() {
        //这个需要打开。因为有Header存在。上拉不存在情况不会触发setOnScrollLate,无法写入上拉事件加载,所以需要在滑动的时候设置是上下拉加载
        mRecyclerAlbumDetailView.setPullRefreshEnabled(true);
        mRecyclerAlbumDetailView.setLoadingMoreEnabled(true);
        // White status bar in light mode.
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        // The layout params are cast to RelativeLayout.LayoutParams; if the toolbar's parent uses
        // other params the cast throws and the catch logs it, leaving the toolbar as it was.
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
            // Zero top margin: in the folded style the toolbar sits directly below a white status
            // bar.
            params.setMargins(0, 0, 0, 0);
            mToolBar.setLayoutParams(params);
            mToolBar.setBackgroundColor(Color.WHITE);
            mReTitleBar.setBackgroundColor(Color.WHITE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        txtAlbumNameAction.setTextColor(Color.parseColor("#222222"));
        // The folded bar shows the album name in dark text, since the header with the name is
        // scrolled out of view.
        txtAlbumNameAction.setText(albumName);
        mImgReturn.setImageResource(R.drawable.m_icon_black_return);
        mImgUploadIcon.setImageResource(R.drawable.main_menu_upload);//更换上传图标,
        imgSelectEditOpenrating.setImageResource(R.drawable.icon_black_edit);//更换采编辑图标
        mVTitleLine.setVisibility(View.VISIBLE);
    }

    /**
     * 开启顶部滚动开启Title动画
     */
    private void openTitle() {
        // The translucent status bar lets the header image show behind it, so the icons switch to
        // their white versions.
        Eyes.translucentStatusBar(this);
        mImgReturn.setImageResource(R.drawable.icon_title_return);
        imgSelectEditOpenrating.setImageResource(R.drawable.icon_edit);//更换采编辑图标
        txtAlbumNameAction.setTextColor(Color.WHITE);
        mImgUploadIcon.setImageResource(R.drawable.main_menu_white_upload);//更换上传图标,
        // Title text cleared because the header already shows the album name while it is open.
        txtAlbumNameAction.setText("");
        mRecyclerAlbumDetailView.setPullRefreshEnabled(true);//第一种显示方式,下拉刷新设置为true
        // Load more is off while the header is at the top; dataOpenTitle turns it back on after
        // calling this method.
        mRecyclerAlbumDetailView.setLoadingMoreEnabled(false);
        mVTitleLine.setVisibility(View.GONE);

        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
            // Pushes the toolbar down by the status bar height so it is not drawn under the now
            // translucent status bar.
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(getApplicationContext()), 0, 0);
            mToolBar.setLayoutParams(params);
            mToolBar.setBackgroundColor(Color.TRANSPARENT);
            mReTitleBar.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 5 数据显示方式（展开）
     */
    private void dataOpenTitle() {
        //沉浸式开启
        openTitle();
        // No top padding, so the list and header draw under the transparent toolbar.
        fContentWidget.setPadding(0, 0, 0, 0);//取消沉浸式留出边距
        mRecyclerAlbumDetailView.setPullRefreshEnabled(true);
        // Must follow openTitle, which turned load more off; a list with data needs both refresh
        // and load more.
        mRecyclerAlbumDetailView.setLoadingMoreEnabled(true);
    }
    private FrameLayout fContentWidget;
    /**
     * 6 数据显示方式（关闭）
     */
    private void dataFoldTitle() {
        //关闭沉浸式
        foldTitle();
        // The empty layouts sit below a white toolbar, so 44 dp of top padding keeps them clear of
        // it.
        fContentWidget.setPadding(0, DisplayUtils.dp2px(this, 44), 0, 0);//预留沉浸式位置高度边距
        // The two-option empty layout is stretched to the full screen height so it fills the page
        // when it is visible.
        if(mNoClassAlbumSourceHintTwoRe.getVisibility() == View.VISIBLE){
            FrameLayout.LayoutParams mNoClassAlbumSourceHintTwoReLp = (FrameLayout.LayoutParams) mNoClassAlbumSourceHintTwoRe.getLayoutParams();
            mNoClassAlbumSourceHintTwoReLp.height = ScreenUtils.getScreenHeight(this);
            mNoClassAlbumSourceHintTwoRe.setLayoutParams(mNoClassAlbumSourceHintTwoReLp);
        }
        // Both switches are off in the empty state; scroll callbacks can still turn them on
        // through foldTitle.
        mRecyclerAlbumDetailView.setPullRefreshEnabled(false);//第二种显示方式,下拉刷新设置为false
        mRecyclerAlbumDetailView.setLoadingMoreEnabled(false);
    }

    /**
     * 相册刷新,按当前筛选类型重新加载
     */
    private void albumRefresh() {
        // Without an album nothing is reloaded, since albumId and the header come from it.
        if (albumModel != null) {
            // Clearing the flag makes an empty reply show the non-filter empty layout, as on the
            // first load.
            isSwitchType = false;
            lineAlbumInfo();
            // First page of the current filter: empty cursor, 20 items, replace mode.
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType), "", "20", false);
        }
    }

    /**
     * 注册上传的广播
     */
    private void registeredBroadCast() {
        //注册上传的广播事件
        receiver = new UploadBroadCastReceiver(1, new UploadBroadCastReceiver.OnUploadEventListener() {
            @Override
            public void uploadEvent(int num, int type) {//显示上传文件总数量
                if (num > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.showBadge(String.valueOf(num));
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }

        });
        IntentFilter filter = new IntentFilter();
        // The receiver listens for this action; the broadcast below uses the same string, so they
        // must match.
        filter.addAction("melvelor.teacher.upload.UploadBroadCastReceiver");
        registerReceiver(receiver, filter);
        //回调 更新
        if (HttpUploadManage.getInstance(this).uploadThread.size() > 0) {
            Intent intent1 = new Intent();
            intent1.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            BaseApplication.getContext().sendBroadcast(intent1);
        }
    }

    /**
     * 取消上传的广播注册
     */
    private void unregisteredBroadCast() {
        // The null check and reset make a second call do nothing instead of unregistering twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras nothing is loaded and the album fields stay null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            albumModel = bundle.getParcelable(ALBUM_MODEL);//实体类
            // Defaults to an empty class id when the extra is missing; upload checks and all
            // requests pass this value.
            classId = bundle.getString(SEL_CLASS_ID, "");//选择班级Id(上传照片视频的时候需要此值
            albumModelList = bundle.getParcelableArrayList(ALBUM_MODEL_LIST);//此班级相册
            isCurrentClass = bundle.getBoolean(FLAG_IS_CURRENT_CLASS, false);//相册是否属于当前班级
            // The blue or gray header upload button reflects whether uploads are allowed for this
            // class; setSubPOrV repeats the same check on click.
            if(ServerPermissionsUtils.isSelectLimitActiveClassId(classId)) {
                reSubPOrV.setBackgroundResource(R.drawable.frame_bg_fillet_blue);
               mUpPhotoOrVideoTv.setTextColor(Color.parseColor("#38C1BA"));
            }else{
                reSubPOrV.setBackgroundResource(R.drawable.frame_bg_fillet_gray);
               mUpPhotoOrVideoTv.setTextColor(Color.parseColor("#e3e3e3"));
                mUpPhotoOrVideoTv.setText("无法上传照片/视频");
            }
            // lineAlbumInfo must run before the request because it sets albumId and teacherId; the
            // first load asks for type "0", matching the initial switchType.
            if (albumModel != null) {
                lineAlbumInfo();
                mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, "0", "", "20", false);
            }
        }
    }

    /**
     * 联系相册信息(定义如图片,视频等)
     */
    private void lineAlbumInfo() {
        // Needs a non-null albumModel; callers check it, except the album-edit event, which runs
        // inside a try.
        albumId = albumModel.getAlbumId();
        albumName = albumModel.getAlbumName();
        isManage = albumModel.getIsManage();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // Edit entry shown only when the album's manage flag is 1; any other value hides it.
        reSelectEditOperating.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);//可编辑相册,所以需要显示即可
        des = albumModel.getDes();
        String coverImg = albumModel.getCoverImg();
        // For example 3 photos and 2 videos give 5.
        resourcesQuantity = albumModel.getPhotoNum() + albumModel.getVideoNum();
        txtAlbumDesAh.setText(des);
        txtAlbumNameAH.setText(albumName);
        ImageLoaderEngine.getInstance().displayImage(coverImg, imgAlbumCover, false);
    }

    /**
     * 设置各种点击事件
     */
    private void setOnEventListener() {
        // Relies on header views found in initView.
        setEditOnClick();//相册编辑的点击事件
        setSubPOrV();//设置上传
        setSelect();//设置筛选
    }


    /**
     * 设置筛选
     */
    private void setSelect() {
        reComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter menu is as wide as the filter button; a new popup is built on every
                // click.
                int width = reComplete.getWidth();
                menuPopWindow = new MenuPopWindow(ClassAlbumDetailActivity.this, ClassAlbumDetailActivity.this,
                            new ItemClickListener<String>() {
                            @Override
                            public void itemClick(String s) {
                                // Dismiss first, then reset the arrow and apply the chosen filter.
                                menuPopWindow.dismiss();
                                imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
                                lintSwitchSourceType(s);
                            }
                        }, width, ViewGroup.LayoutParams.WRAP_CONTENT, "全部", "仅照片", "仅视频");

                menuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Background alpha back to fully opaque when the menu closes, however it
                        // was closed.
                        menuPopWindow.setBackgroundAlpha(1f);
                        imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
                    }
                });
                menuPopWindow.showNougatApp(v, v, 30);
                // Arrow points up while the menu is open; the dismiss listener and item click turn
                // it back down.
                imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_up));
            }
        });

    }

    /**
     * 显示资源的类型
     *
     * @param sourceType 全部/只有照片/只有视频
     */
    private void lintSwitchSourceType(String sourceType) {
        // Menu labels map to type codes: "全部" 0, "仅照片" 1, "仅视频" 2; any other string changes
        // nothing. Each branch sets the flag and type, clears the list, updates the label, then
        // requests the first page of 20.
        if (sourceType.equals("全部")) {
            isSwitchType = true;
            switchType = SEARCHTYPECOMPLETE;
            // Clearing before the request keeps items of the previous type from showing while the
            // new page loads.
            clearChildUi();
            txtSele.setText("全部");
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
            firstDate = "";
            requestType = SEARCHTYPECOMPLETE;
            // For example "仅照片" sets switchType to 1 and requests type "1" with no cursor, 20
            // items, replace mode.
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, "0", "", "20", false);//显示全部
        }else if(sourceType.equals("仅照片")){
            isSwitchType = true;
            switchType = SEARCHTYPEPHOTO;
            clearChildUi();
            txtSele.setText("仅照片");
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
            firstDate = "";
            requestType = SEARCHTYPEPHOTO;
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, "1", "", "20", false);//仅显示照片
        }else if(sourceType.equals("仅视频")){
            isSwitchType = true;
            switchType = SEARCHTYPEVIDEO;
            clearChildUi();//清理界面
            txtSele.setText("仅视频");
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
            firstDate = "";
            requestType = SEARCHTYPEVIDEO;
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, "2", "", "20", false);//仅显示视频
        }
    }

    /**清理界面
     */
    private void clearChildUi() {
        // Empties the adapter's data; the next result fills it again.
        if (albumDetailListAdapter != null) {
            albumDetailListAdapter.deleteMDatas();
        }
    }

    /**
     * 设置上传照片/视频
     */
    private void setSubPOrV() {
        reSubPOrV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header upload button is blocked, with a toast, when ServerPermissionsUtils
                // does not allow the class.
                if(!ServerPermissionsUtils.isSelectLimitActiveClassId(classId)){
                    BaseApplication.showMsgToast("当前相册无法上传");
                    return;
                }
                setSubIconAndVideo();//上传照片/视频
            }
        });
    }

    /**
     * 上传照片和视频
     */
    private void setSubIconAndVideo() {
        // Action sheet with a photo and a video entry; each entry registers the album with
        // AlbumKeyTypeLinstener and then opens the local file picker.
        new ActionSheetDialog(this).builder().setCancelBg(ActionSheetDialog.SheetItemColor.Theme).setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("传照片", ActionSheetDialog.SheetItemColor.Theme, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Set before the picker starts; the listener reads albumName and albumId
                        // when called, so it returns whatever album this activity holds at that
                        // time.
                        AlbumKeyTypeLinstener.getInstance().setAlbumListence(new AlbumKeyTypeLinstener.AlbumListence() {
                            @Override
                            public String getAlbumName() {
                                return albumName;
                            }

                            @Override
                            public String getAlbumId() {
                                return albumId;
                            }

                            @Override
                            public boolean isAlbumListShowOrClose() {
                                return false;
                            }
                        });
                        //加载类型 1:照片
                        LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder().setActivity(ClassAlbumDetailActivity.this).setContext(ClassAlbumDetailActivity.this).
                                setLoaderType(1).setSelFileNum(50).setRequestCode(FLAG_SEL_PHOTO_FILE_MODEL).build();
                        localFileBundle.startActivityForResult();
                    }
                }).addSheetItem("传视频", ActionSheetDialog.SheetItemColor.Theme, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                AlbumKeyTypeLinstener.getInstance().setAlbumListence(new AlbumKeyTypeLinstener.AlbumListence() {
                    @Override
                    public String getAlbumName() {
                        return albumName;
                    }

                    @Override
                    public String getAlbumId() {
                        return albumId;
                    }

                    @Override
                    public boolean isAlbumListShowOrClose() {
                        return false;
                    }
                });
                //加载类型 2:视频
                LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder().setActivity(ClassAlbumDetailActivity.this).setContext(ClassAlbumDetailActivity.this).
                        setLoaderType(2).setSelFileNum(1).setRequestCode(FLAG_SEL_VIDEO_FILE_MODEL).build();
                localFileBundle.startActivityForResult();
            }
        }).show();
    }

    /**
     * 设置班级编辑相册的点击事件
     */
    private void setEditOnClick() {
        reSelectEditOperating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 判断数据源是否为空 **/
                boolean state = false;
                // A non-empty list is what offers the cover change entry.
                if(albumDetailListAdapter.getItemCount() > 0) state = true;
                String[] strList = new String[]{"批量操作","编辑", "删除"};
                // A fixed album (isFixed 1) gets no edit or delete; for example a fixed album with
                // items offers 批量操作 and 更换封面, while an empty non-fixed album offers 批量操作, 编辑 and
                // 删除.
                if(albumModel != null && albumModel.getIsFixed() == 1){//是否是默认班级相册,默认不显示编辑和删除相册
                    if(state) {
                        strList = new String[]{"批量操作","更换封面"};
                    }else{
                        strList = new String[]{"批量操作"};
                    }
                }else{
                    //增加状态判断
                    if(state) {
                        strList = new String[]{"批量操作","更换封面","编辑", "删除"};
                    }else{
                        strList = new String[]{"批量操作","编辑", "删除"};
                    }
                }
                // Any open popup, including the filter or item menu, is closed so only one menu is
                // on screen.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                }
                menuPopWindow = new MenuPopWindow(ClassAlbumDetailActivity.this, ClassAlbumDetailActivity.this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String itemStr) {
                        menuPopWindow.dismiss();
                        lintPopAlbumManage(itemStr);
                    }
                }, DisplayUtils.dp2px(ClassAlbumDetailActivity.this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, strList);
                menuPopWindow.showNougatApp(v, v, 10);
            }
        });
    }

    /**
     * 点击事件选择事件（编辑、删除、批量操作、更换封面）
     */
    private void lintPopAlbumManage(@NonNull String albumManageItem) {
        // The labels must match the strings built in setEditOnClick exactly; unmatched labels do
        // nothing.
        switch (albumManageItem) {
            case "编辑"://编辑相册
                Intent intent = new Intent(this, EditAlbumActivity.class);
                Bundle bundle = new Bundle();
                // FROM_TYPE 1 opens the edit screen in album-edit mode; the album list goes along
                // so the new name can be checked against the others.
                bundle.putInt("FROM_TYPE", 1);//相册编辑
                bundle.putParcelableArrayList("ALBUM_LIST", albumModelList);//相册集合(相册名,描述)去重
                bundle.putString("FLAG_CLASS_ID", classId);//班级ID
                bundle.putParcelable("FLAG_ALBUM_MODEL", albumModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case "删除"://删除相册
                // allFileCount comes from the last load under the "all" filter; at 0 the album is
                // deleted after a plain confirmation.
                if (allFileCount == 0) {//如果相册里面的文件都为0,那么可以弹出确认删除相册
                    MyAlertDialog.showAlertDialog(this, "提示:", "是否确认删除相册?", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除操作
                            DelModel delModel = new DelModel();
                            // Delete request: deleted by the current teacher, object is this
                            // album; the outcome arrives in postDelClassAlbum.
                            delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                            delModel.setObjectId(albumId);
                            mPresenter.postDelClassAlbum(delModel);
                        }
                    }).show();

                } else {
                    // For a non-empty album the user picks direct delete or transfer, handled by
                    // lintDelItem.
                    menuItemDialogFragment = new MenuItemDialogFragment();
                    menuItemDialogFragment.setHint("您可以先转移照片视频后再删除,确定直接删除吗");
                    menuItemDialogFragment.setItemStr("直接删除", "转移至其他相册");
                    menuItemDialogFragment.setItemClickListener(new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String itemStr) {
                            menuItemDialogFragment.dismiss();
                            lintDelItem(itemStr);
                        }
                    });
                    menuItemDialogFragment.show(getSupportFragmentManager(), "menuItemDialogFragment");
                }

                break;
            case "批量操作"://批量操作
                Intent intentSubject = new Intent(ClassAlbumDetailActivity.this, ManagementPhotoActivity.class);
                Bundle bundleSubject = new Bundle();
                bundleSubject.putString("ALBUM_NAME", albumName);
                // Batch screen gets the album and class ids with an empty load date.
                bundleSubject.putString("LOAD_DATE", "");
                bundleSubject.putString("CLASS_ID", classId);
                bundleSubject.putString("ALBUM_ID", albumId);
                intentSubject.putExtras(bundleSubject);
                startActivity(intentSubject);
                break;
            case "更换封面"://修改封面
                // The cover screen only gets the album id.
                startActivity(new Intent(this, ChangeClassAlbumCoverActivity.class).putExtra("album_id", albumId));
                break;
        }
    }

    /**
     * 导航操作事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.badge_view) {//显示去向上传管理
            // Fast repeated taps on the badge open the upload list at most once.
            if (ClickUtils.isFastDoubleClick(R.id.tv_sel_source)) return;
            startActivity(new Intent(this, UploadFileActivity.class));
        } else if (id == com.ejhttpupload.R.id.re_return) {//返回
            finish();
        } else if (id == R.id.re_up_photo_or_video) {//点击上传视频或图片
            // Unlike the header button, which checks ServerPermissionsUtils for classId, this
            // button checks the global class-active flag, and 0 blocks the upload.
            if(GlobalVariable.getGlobalVariable().getClassIsActive() == 0){
                BaseApplication.showMsgToast("该学期无法上传图片和视频");
                return;
            }
            setSubIconAndVideo();//上传照片/视频
        }
    }



      /* 显示对话框
        */
    private void showDialog() {
        // A dialog is built only when none exists, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            new CustomProgressDialog(this);
            progressDialog = CustomProgressDialog.createDialog();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载中...");
            // Not shown while the activity is finishing, since showing a dialog on a finishing
            // activity can fail.
            if (!progressDialog.isShowing() && !isFinishing())
                progressDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Reset to null so the next showDialog builds a fresh dialog.
            progressDialog = null;
        }
    }
    private PopupWindow setPopWindow(View view,int width,int height) {
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // A non-null background drawable lets the focusable popup close on an outside touch or
        // back press.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        return popupWindow;
    }


    @Override
    public void postTransferAlbum(boolean success, String msg) {
        // After a successful transfer the list is cleared because the files now belong to another
        // album, and the user is asked whether to delete this album.
        if (success) {
            if (albumDetailListAdapter != null)
                albumDetailListAdapter.deleteMDatas();
            MyAlertDialog.showAlertDialog(this, "转移成功", "照片视频转移成功，是否确定删除该相册?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除操作
                    DelModel delModel = new DelModel();
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    delModel.setObjectId(albumId);
                    // The outcome of this delete arrives in postDelClassAlbum.
                    mPresenter.postDelClassAlbum(delModel);
                }
            }).show();
        } else {
            ToastUtils.shortToastMessage(this, "转移失败");
        }
    }

    @Override
    public void postDelClassAlbum(boolean success, String msg) {
        if (success) {
            ToastUtils.shortToastMessage(this, "删除成功");
            // List screens learn of the deleted album through this event before the activity
            // closes.
            EventBus.getDefault().post(new EventAlbumData("DEL_CLASS_ALBUM_EVENT"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }


    @Override
    public void postDelMood(boolean success, String msg) {
        if (success) {
            ToastUtils.shortToastMessage(this, "删除成功");
            // Tells other screens that a file of a class album was removed before this list
            // reloads.
            EventBus.getDefault().post(new EventAlbumData("DEL_CLASS_ALBUM_FILE_EVENT"));
            // The reload uses the current item count as page size, so roughly what was shown is
            // fetched again, under the type of the current filter.
            mPresenter.getClassPhotoAndVideoList(albumId, classId, teacherId, String.valueOf(switchType), "", String.valueOf(albumDetailListAdapter != null ? albumDetailListAdapter.getItemCount() : 20), false);
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    /**
     * isRefresh true means a load-more page, which is appended; false replaces the list and
     * chooses the layout from the result.
     */
    @Override
    public void getClassPhotoAndVideoList(ArrayList<AlbumClassDynamicModel> modelList, boolean isRefresh) {
        if (albumDetailListAdapter != null) {
            if (isRefresh) {
                albumDetailListAdapter.addDataModel(modelList);
            } else {
                // Empty reply in replace mode: the list is cleared and one of two empty layouts is
                // shown.
                if (modelList == null || modelList.size() == 0) {
                    //清空数据源播放暂无视频或者照片
                    albumDetailListAdapter.deleteMDatas();
                    //如果是切换源的照片视频状态
                    if(isSwitchType){//切换筛选类型后没有数据
                        // After picking the "all" filter, an empty reply hides the header and
                        // folds the title; for photo or video filters the header stays, so the
                        // user can switch the filter back.
                        if(switchType == SEARCHTYPECOMPLETE){
                            headerView.setVisibility(View.GONE);
                            dataFoldTitle();
                        }
                        mNoClassAlbumSourceHintTwoRe.setVisibility(View.GONE);
                        mReNoClassAlbumSourceHint.setVisibility(View.VISIBLE);
                        mReUpPhotoOrVideo.setVisibility(View.GONE);
                        // For example switchType 2 gives "暂无视频".
                        mTvHint.setText(switchType == SEARCHTYPECOMPLETE ? "暂无照片视频" : switchType == SEARCHTYPEPHOTO ? "暂无照片" : switchType == SEARCHTYPEVIDEO ? "暂无视频" : "");
                    }else{
                        //代表最后一个都没有显示
                        if (switchType == SEARCHTYPECOMPLETE) {
                            if(!ServerPermissionsUtils.isSelectLimitActiveClassId(classId)){
                                headerView.setVisibility(View.GONE);
                                dataFoldTitle();
                                mNoClassAlbumSourceHintTwoRe.setVisibility(View.VISIBLE);
                                mReNoClassAlbumSourceHint.setVisibility(View.GONE);
                                mReUpPhotoOrVideo.setVisibility(View.GONE);
                            }else{
                                headerView.setVisibility(View.GONE);
                                dataFoldTitle();
                                mNoClassAlbumSourceHintTwoRe.setVisibility(View.VISIBLE);
                                mReNoClassAlbumSourceHint.setVisibility(View.GONE);
                                mReUpPhotoOrVideo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Empty photo or video filter after a refresh keeps the header and
                            // shows the single hint.
                            mNoClassAlbumSourceHintTwoRe.setVisibility(View.GONE);
                            mReNoClassAlbumSourceHint.setVisibility(View.VISIBLE);
                            mReUpPhotoOrVideo.setVisibility(View.GONE);
                            mTvHint.setText(switchType == SEARCHTYPEPHOTO ? "暂无照片" :
                                    switchType == SEARCHTYPEVIDEO ? "暂无视频" : "");
                        }
                    }

                } else {//集合不等于0时,
                    // Data present: both empty layouts hidden and the list replaced.
                    mNoClassAlbumSourceHintTwoRe.setVisibility(View.GONE);
                    mReNoClassAlbumSourceHint.setVisibility(View.GONE);
                    //因为是空的数据源添加,所以需要这个
                    headerView.setVisibility(View.VISIBLE);
                    dataOpenTitle();
                    albumDetailListAdapter.initMDatas(modelList);
                }
            }
        }
       if(albumDetailListAdapter != null){
           // Updated only under the "all" filter, after appends too, so a photo-only count never
           // decides how the album is deleted.
           if(switchType == SEARCHTYPECOMPLETE){
               allFileCount  = albumDetailListAdapter.getItemCount();
           }
       }
    }

    @Override
    public void getClassAlbumList(ArrayList<AlbumModel> modelList) {
        // A null or empty reply is ignored; otherwise the list is replaced and the transfer dialog
        // opens.
        if (modelList != null && modelList.size() > 0) {
            albumModelList = modelList;
            moveAlbumFile();
        }
    }

    /**
     * 直接删除相册或转移照片/视频
     */
    private void lintDelItem(@NonNull String itemStr) {
        // Labels must match those set in lintPopAlbumManage; direct delete sends the same request
        // as the plain confirmation.
        if ("直接删除".equals(itemStr)) {
            DelModel delModel = new DelModel();
            delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
            delModel.setObjectId(albumId);
            mPresenter.postDelClassAlbum(delModel);
        } else if ("转移至其他相册".equals(itemStr)) {//转移相册
            moveAlbumFile();
        }
    }

    /**
     * 转移照片/视频
     */
    private void moveAlbumFile() {
        // A new dialog is built on each call.
        selAlbumDialogFragment = new SelAlbumDialogFragment();
        selAlbumDialogFragment.setStrTitle("转移至相册");
        // A copy is filtered, so albumModelList keeps the current album.
        ArrayList<AlbumModel> albumModels = new ArrayList<>();
        if (albumModelList != null && albumModelList.size() > 0) {
            albumModels.addAll(albumModelList);
            // Removes the first entry whose id equals this album so it cannot be its own target;
            // entries with empty ids are skipped. For example [A, B, C] with current B gives [A,
            // C].
            for (int i = 0; i < albumModels.size(); i++) {
                AlbumModel albumModel = albumModels.get(i);
                if (!TextUtils.isEmpty(albumModel.getAlbumId())) {
                    if (albumModel.getAlbumId().equals(albumId)) {
                        albumModels.remove(i);
                        break;
                    }
                }
            }
        }
        selAlbumDialogFragment.setAlbumModels(albumModels);
        // Picking a target sends a transfer from this album to it; the outcome arrives in
        // postTransferAlbum.
        selAlbumDialogFragment.setSelAlbumItemListener(new SelAlbumFragmentAdapter.OnSelAlbumItemListener() {
            @Override
            public void selAlbumItem(AlbumModel albumModel) {
                selAlbumDialogFragment.dismiss();
                TransferAlbumModel transferAlbumModel = new TransferAlbumModel();
                transferAlbumModel.setSourceAlbumId(albumId);
                transferAlbumModel.setTargetAlbumId(albumModel.getAlbumId());
                mPresenter.postTransferAlbum(transferAlbumModel);
            }
        });
        // The add entry opens the edit screen in new-album mode (FROM_TYPE 2); the
        // SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS handler above reopens this dialog with the new album
        // first.
        selAlbumDialogFragment.setSelAlbumDialogListener(new SelAlbumDialogFragment.OnSelAlbumDialogListener() {
            @Override
            public void albumAddEvent() {
                selAlbumDialogFragment.dismiss();
                startActivity(new Intent(ClassAlbumDetailActivity.this, EditAlbumActivity.class).putExtra("FROM_TYPE", 2).putExtra("FLAG_CLASS_ID", classId));
            }
        });
        selAlbumDialogFragment.show(getSupportFragmentManager(), "selAlbumDialogFragment");
    }



    /**
     * 班级动态的操作菜单(编辑、删除、制作分享)
     *
     * @param itemView                  触发事件的View
     * @param albumClassDynamicModel 触发事件的班级动态实体
     */
    @Override
    public void dynamicManage(View itemView, AlbumClassDynamicModel albumClassDynamicModel) {
        // A null item is ignored; otherwise its id is stored for the delete confirmation and any
        // open popup is closed first.
        if (albumClassDynamicModel != null) {
            dynamicId = albumClassDynamicModel.getDynamicId();
            if (menuPopWindow != null && menuPopWindow.isShowing()) {
                menuPopWindow.dismiss();
            }
            menuPopWindow = new MenuPopWindow(this, ClassAlbumDetailActivity.this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String itemStr) {
                    menuPopWindow.dismiss();
                    lintPopItemClick(itemStr, albumClassDynamicModel);
                }
            }, DisplayUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, "编辑", "删除", "制作分享");
            menuPopWindow.showNougatApp(itemView, itemView, 10);
        }
    }

    private void lintPopItemClick(@NonNull String menuItem, @NonNull AlbumClassDynamicModel model) {
        // FROM_TYPE 2 opens the add-file screen to edit an existing item, identified by its
        // dynamic id.
        if ("编辑".equals(menuItem)) {
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_TYPE", 2);
            bundle.putParcelableArrayList(ALBUM_MODEL_LIST, albumModelList);
            bundle.putString("FLAG_MOOD_ID", model.getDynamicId());
            bundle.putString(SEL_CLASS_ID, classId);
            startActivity(new Intent(ClassAlbumDetailActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
        } else if ("删除".equals(menuItem)) {
            MyAlertDialog.showAlertDialog(this, "提示", "确认删除照片或视频?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Reads the dynamicId field, set when this item's menu opened; an empty id
                    // sends nothing. The outcome arrives in postDelMood.
                    if (albumDetailListAdapter != null && !TextUtils.isEmpty(dynamicId)) {
                        DelModel delModel = new DelModel();
                        delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                        delModel.setObjectId(dynamicId);
                        mPresenter.postDelMood(delModel);
                    }
                }
            }).show();
        } else if ("制作分享".equals(menuItem)) {
            makeDialogFragment = new ClassAlbumMakeDialogFragment();
            // The result of MakeConsign.makeDynamicAlbum for this item switches the dynamic album
            // option on or off.
            makeDialogFragment.setMakeDynamicAlbumOpen(MakeConsign.makeDynamicAlbum(model));//制作相册权限开关
            makeDialogFragment.setClassAlbumMakeListener(new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                @Override
                public void makeGraphic() {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeGraphic(ClassAlbumDetailActivity.this, model);
                }

                @Override
                public void makeDynamicAlbum(boolean isOpen) {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeDynamicAlbum(ClassAlbumDetailActivity.this, classId, albumName, model);
                }
            });
            makeDialogFragment.show(getSupportFragmentManager(), "makeDialogFragment");
        }
    }

    @Override
    public void postUpdateAlbumCoverImg(boolean success, String s) {
        if (success) {
            // albumRefresh reloads the list and, through lineAlbumInfo, loads the cover still
            // stored in albumModel; the new cover is displayed afterwards and then stored, so
            // later refreshes keep it.
            albumRefresh();
            ToastUtils.shortToastMessage(this, "更新成功");
            ImageLoaderEngine.getInstance().displayImage(s, imgAlbumCover, false);
            if (albumModel != null) {
                albumModel.setCoverImg(s);
            }
            // Posts the album-edit key, which subscribers, this activity included, receive.
            EventBus.getDefault().post(new EventAlbumData("EDIT_UPDATE_CLASS_ALBUM_SUCCESS"));
        } else {
            ToastUtils.shortToastMessage(this, "更新失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick does nothing.
        switch (resultCode) {
            case RESULT_OK://-1 即 RESULT_OK
                switch (requestCode) {
                    case FLAG_SEL_PHOTO_FILE_MODEL://照片
                        if (data != null) {//data为非空,
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                // Picker extras are reused and extended: FROM_TYPE 0 marks photos,
                                // and the class, album and album list tell the add-file screen
                                // where to upload.
                                bundle.putInt("FROM_TYPE", 0);
                                bundle.putParcelableArrayList(ALBUM_MODEL_LIST, albumModelList);
                                bundle.putString(SEL_CLASS_ID, classId);
                                bundle.putString("FLAG_ALBUM_ID", albumId);
                                startActivity(new Intent(this, AddClassAlbumFileActivity.class).putExtras(bundle));
                            }

                        }
                        break;
                    case FLAG_SEL_VIDEO_FILE_MODEL://视频
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                // FROM_TYPE 1 marks a video; the other extras match the photo
                                // branch.
                                bundle.putInt("FROM_TYPE", 1);
                                bundle.putString(SEL_CLASS_ID, classId);
                                bundle.putString("FLAG_ALBUM_ID", albumId);
                                bundle.putParcelableArrayList(ALBUM_MODEL_LIST, albumModelList);
                                startActivity(new Intent(this, AddClassAlbumFileActivity.class).putExtras(bundle));
                            }
                        }
                        break;
                }
                break;

        }
    }

    /**
     * Left empty: presenter loading and error callbacks produce no UI in this activity.
     */
    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String errMsg) {

    }

}
