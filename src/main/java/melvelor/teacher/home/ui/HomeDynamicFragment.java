/*
 * Shows a scrolling feed of home-page dynamic entries, drawn from a SQLite cache first and then
 * from the presenter in pages of 20. Each presenter result is handed to CommonUtils together with
 * photoHandler, and the list reaches the adapter only when the handler has counted the expected
 * number of messages; setDynamicModels then either replaces the list and rewrites the cache, or
 * appends a load-more page. The query filters come from the host's IHomeSelectLimitListener, so no
 * request is made until that listener is set and returns a selection. EventBus events from other
 * screens patch, remove or reload entries in place, which is why every handler checks that the
 * adapter exists.
 */
package melvelor.teacher.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.consign.MakeConsign;
import melvelor.teacher.album.consign.ModelConsign;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.album.ui.ClassAlbumMakeDialogFragment;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.CommonUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.home.adapter.DynamicAdapter;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.mvp.presenter.HomeDynamicPresenter;
import melvelor.teacher.home.mvp.presenter.IHomeContract;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyNewsCommentListModel;
import melvelor.teacher.model.RefreshBrowseNumber;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.notice.adapter.AccessoryFileAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.ui.BatchCommentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeDynamicFragment extends MVPBaseFragment<IHomeContract.IHomeDynamicView, HomeDynamicPresenter>
        implements IHomeContract.IHomeDynamicView, DynamicAdapter.OnClickEditListener, AccessoryFileAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener {

    private View view;
    private RecyclerView mRecyclerDynamicView;
    private SmartRefreshLayout mSmartRefresh;
    private DynamicAdapter dynamicAdapter;

    private MenuPopWindow menuPopWindow;
    private ClassAlbumMakeDialogFragment makeDialogFragment;

    private String classId;
    private String teacherId;

    /**
     * True while the latest response is a load-more page; setDynamicModels reads it to choose
     * append over replace and clears it after appending.
     */
    private boolean isDynamicLoading;

    /**
     * Receives the messages that carry a finished list back to the fragment and also runs the
     * delayed reload after an album upload; both run on the main thread.
     */
    private Handler photoHandler = new MyDynamicFileHandler(this);
    private CommonUtils mUtils;
    /**
     * Number of what==1 messages received for the current result; it returns to 0 once it reaches
     * the count carried in msg.arg1.
     */
    private int indexPhoto = 0;

    private IHomeSelectLimitListener homeSelectLimitListener;         //获取动态数据 监听
    /**
     * Last selection fetched from the listener; refreshed by initData, load-more and the
     * EventBusModel reload, and reused as is by the delayed upload reload.
     */
    private SelectLimitModel selectLimitModel;

    /**
     * Must be set before initData, load-more or an event reload runs; while it is null those paths
     * return without asking the presenter.
     */
    public void setHomeSelectLimitListener(IHomeSelectLimitListener homeSelectLimitListener) {
        this.homeSelectLimitListener = homeSelectLimitListener;
    }

    /**
     * Registering here, before the view exists, means events can arrive while dynamicAdapter is
     * still null, so every handler below guards on it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Copies the new view count onto the first picture-book entry (type 3) whose id matches, then
     * hands the whole list back so the adapter redraws it.
     */
    public void onEventMainThread(RefreshBrowseNumber number) {

        if (dynamicAdapter == null) {
            return;
        }

        for (DynamicModel model : dynamicAdapter.getMds()) {
            if (model.getDynamicType() == 3) {              //绘本
                if (number.getDynamicId().equals(model.getDynamicId())) {
                    model.setViewNum(number.getBrowseNumber());
                    break;
                }
            }
        }
        dynamicAdapter.changeModelFromChildBook(dynamicAdapter.getMds());
    }

    /**
     * Type 1 updates a comment count, 2 updates praise count and names, 3 removes the entry by
     * object id; any other type is ignored.
     */
    public void onEventMainThread(DynamicChangeModel dynamicChangeModel) {

        if (dynamicAdapter == null || dynamicChangeModel == null) {
            return;
        }

        switch (dynamicChangeModel.getType()) {
            case 1:         //评论数量变化
                dynamicAdapter.changeModel(dynamicChangeModel.getObjectId(), dynamicChangeModel.getCommentNum());
                break;
            case 2:         //点赞变化
                dynamicAdapter.changeModel(dynamicChangeModel.getObjectId(), dynamicChangeModel.getPraiseCount(), dynamicChangeModel.getUserNameList());
                break;
            case 3:
                dynamicAdapter.removeModel(dynamicChangeModel.getObjectId());
                break;
        }

    }

    /**
     * Only types 2 and 5 are handled: the matching picture-book entry gets the new comment count
     * and the list is pushed back to the adapter.
     */
    public void onEventMainThread(MyNewsCommentListModel myNewsCommentListModel) {
        if (dynamicAdapter == null || myNewsCommentListModel == null) {
            return;
        }

        int type = myNewsCommentListModel.getType();
        if (type == 2 || type == 5) {
            for (DynamicModel model : dynamicAdapter.getMds()) {
                if (model.getDynamicType() == 3) {              //绘本
                    if (myNewsCommentListModel.getId().equals(model.getDynamicId())) {
                        model.setCommentNum(myNewsCommentListModel.getCommentNum());
                        break;
                    }
                }
            }

            dynamicAdapter.changeModelFromChildBook(dynamicAdapter.getMds());
        }

    }

    /**
     * Type 3 removes the entry keyed by book id; type 16 updates the count on the entry with that
     * id; other types do nothing.
     */
    public void onEventMainThread(MyEventModel myEventModel) {
        if (myEventModel.getType() == 3) {               //删除绘本动态
            if (dynamicAdapter != null) {
                dynamicAdapter.removeModel(myEventModel.getBookId());
            }
        } else if (myEventModel.getType() == 16) {
            if (dynamicAdapter != null) {
                dynamicAdapter.changeModel(myEventModel.getId(), myEventModel.getCount());
            }
        }
    }

    /**
     * Only the edit-success key is handled here; its payload is cast to AlbumClassDynamicModel and
     * converted by ModelConsign, and a payload of any other type throws a ClassCastException that
     * the inner catch prints.
     */
    public void onEventMainThread(EventData mEventData) {
        try {
            if (mEventData != null && "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS".equals(mEventData.getStrNet())) {
                try {
                    AlbumClassDynamicModel classDynamicModel = (AlbumClassDynamicModel) mEventData.getT();
                    if (dynamicAdapter != null) {
                        dynamicAdapter.changeUpdateItem(ModelConsign.getDynamicModel(classDynamicModel));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the event's key string; a null key makes the switch throw, which the outer
     * catch prints.
     */
    public void onEventMainThread(EventAlbumData mEventAlbumData) {

        if (mEventAlbumData == null) {
            return;
        }
        try {
            String net = mEventAlbumData.getStrNet();
            switch (net) {
                // Under this key the payload is already a DynamicModel, unlike the EventData event
                // with the same key.
                case "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS":
                    try {
                        DynamicModel model = (DynamicModel) mEventAlbumData.getT();
                        if (dynamicAdapter != null) {
                            dynamicAdapter.changeUpdateItem(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "DEL_DYNAMIC_ALBUM_SUCCESS":
                    try {
                        String statusId = (String) mEventAlbumData.getT();
                        if (dynamicAdapter != null) {
                            dynamicAdapter.removeModel(statusId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reloads the first page one second later, using the selection already stored; if
                // none has been fetched yet the upload is not reflected in the list.
                case "EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS":               //刷新
                    if (selectLimitModel == null) {
                        return;
                    }
                    // Posted on photoHandler so the reload runs on the main thread; the empty time
                    // cursor, page size 20 and false ask for a first page that replaces the list.
                    photoHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.getHomePageDynamic(GlobalVariable.getGlobalVariable().getSchoolId(),
                                    selectLimitModel.getSelectId(),
                                    String.valueOf(selectLimitModel.getSelectType()),
                                    TextUtils.isEmpty(classId) ? "" : classId,
                                    teacherId,
                                    "",
                                    20,
                                    false);
                        }
                    }, 1000);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The five listed types trigger a fresh first-page reload with a newly read selection; a
     * single-image delete edits the adapter row and the cache; a share-to-parents event changes
     * only that entry's share flag.
     */
    public void onEventMainThread(EventBusModel mEventEventBusModel) {

        if (mEventEventBusModel.getType() == E_Eventbus_Type.记录图片视频上传成功.ordinal()
                || mEventEventBusModel.getType() == E_Eventbus_Type.删除观察记录.ordinal()
                || mEventEventBusModel.getType() == E_Eventbus_Type.点赞成功.ordinal()
                || mEventEventBusModel.getType() == E_Eventbus_Type.添加或删除评论成功.ordinal()
                || mEventEventBusModel.getType() == E_Eventbus_Type.通知动态上传成功.ordinal()) {

            if (homeSelectLimitListener == null) {
                return;
            }

            selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
            if (selectLimitModel == null) {
                return;
            }

            mPresenter.getHomePageDynamic(GlobalVariable.getGlobalVariable().getSchoolId(),
                    selectLimitModel.getSelectId(),
                    String.valueOf(selectLimitModel.getSelectType()),
                    TextUtils.isEmpty(classId) ? "" : classId,
                    teacherId,
                    "",
                    20,
                    false);

        } else if (mEventEventBusModel.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal()) {
            if (dynamicAdapter != null) {
                dynamicAdapter.removeImage(mEventEventBusModel.getId(), mEventEventBusModel.getPosition());
                //同时要处理sqlite
                HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext()).delDynamicFile(mEventEventBusModel.getDynamicId(), mEventEventBusModel.getId());
            }
        } else if (mEventEventBusModel.getType() == E_Eventbus_Type.是否分享家长.ordinal()) {          //分享给家长
            if (dynamicAdapter != null) {
                dynamicAdapter.changeShareModel(mEventEventBusModel.getId(), mEventEventBusModel.getIsShare());
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_dynamic, container, false);
        initView(view);
        return view;
    }

    /**
     * Scrolls back to the top before reloading, so the replaced first page is shown from its
     * start.
     */
    public void changeRefresh() {
        mRecyclerDynamicView.scrollToPosition(0);
        initData();
    }

    /**
     * The base class's lazy-load hook; this is where the first cache display and network request
     * start.
     */
    @Override
    protected void initLazyData() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the cache before the request so the list is not empty while waiting; class and teacher
     * ids are re-read each time, and later load-more and event reloads reuse these values.
     */
    private void initData() {
        cacheData();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();

        if (homeSelectLimitListener == null) {
            return;
        }

        selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
        if (selectLimitModel == null) {
            return;
        }

        // An empty class id is sent as "" rather than null; the empty cursor and false request a
        // first page of 20 that replaces the list.
        mPresenter.getHomePageDynamic(GlobalVariable.getGlobalVariable().getSchoolId(),
                selectLimitModel.getSelectId(),
                String.valueOf(selectLimitModel.getSelectType()),
                TextUtils.isEmpty(classId) ? "" : classId,
                teacherId,
                "",
                20,
                false);
    }

    private void cacheData() {    //加载缓存数据
        // Does nothing until initView has built the adapter; cache slot 0 is the same slot
        // setDynamicModels writes to.
        if (dynamicAdapter != null) {
            ArrayList<DynamicModel> mds = HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext()).getHomeDynamic(0);
            dynamicAdapter.initMDatas(mds);
        }
    }

    @Override
    protected HomeDynamicPresenter createPresenter() {
        // The view is attached as soon as the presenter is built, so results can be delivered to
        // this fragment straight away.
        HomeDynamicPresenter mHomeDynamicPresenter = new HomeDynamicPresenter(getActivity());
        mHomeDynamicPresenter.attachView(this);
        return mHomeDynamicPresenter;
    }

    private void initView(View view) {

        mRecyclerDynamicView = view.findViewById(R.id.recycler_dynamic_view);

        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        // Pull-to-refresh is off; new data comes from load-more, changeRefresh and events only.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadmore(true); //是否启用加载更多功能
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once, before any request; the appended page
                // arrives later through photoHandler.
                closeRefresh();

                if (dynamicAdapter == null) {
                    return;
                }
                if (homeSelectLimitListener == null) {
                    return;
                }

                selectLimitModel = homeSelectLimitListener.getSelectLimitModel();
                if (selectLimitModel == null) {
                    return;
                }

                // With no rows there is no cursor to page from, so load-more does nothing.
                ArrayList<DynamicModel> list = dynamicAdapter.getMds();
                if (list == null || list.size() <= 0) {
                    return;
                }

                // The last row's add date is the paging cursor; true marks the result as a page to
                // append, e.g. after 20 rows the next request starts after the 20th row's date.
                String lastAddTime = list.get(list.size() - 1).getAddDate();
                mPresenter.getHomePageDynamic(GlobalVariable.getGlobalVariable().getSchoolId(),
                        selectLimitModel.getSelectId(),
                        String.valueOf(selectLimitModel.getSelectType()),
                        TextUtils.isEmpty(classId) ? "" : classId,
                        teacherId,
                        lastAddTime,
                        20,
                        true);
            }
        });

        // Without an activity neither mUtils nor the adapter is built, and the adapter-guarded
        // paths above stay no-ops.
        if (getActivity() != null) {
            mUtils = new CommonUtils(getActivity(), photoHandler);
            mRecyclerDynamicView.setHasFixedSize(true);
            mRecyclerDynamicView.setLayoutManager(new LinearLayoutManager(getActivity()));
            dynamicAdapter = new DynamicAdapter(getActivity(), ScreenUtils.getScreenWidth(getActivity()));
            dynamicAdapter.setClickEditListener(this);
            dynamicAdapter.setOnAccessoryFileItemClickListener(this);
            mRecyclerDynamicView.setAdapter(dynamicAdapter);
        }
    }

    /**
     * Both states are checked separately so whichever indicator is running gets finished.
     */
    private void closeRefresh() {
        if (mSmartRefresh != null && mSmartRefresh.isRefreshing()) {
            mSmartRefresh.finishRefresh();
        }
        if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
            mSmartRefresh.finishLoadmore();
        }
    }

    /**
     * Only tells the host to close its loading state; the list keeps whatever was shown before.
     */
    @Override
    public void onError(String errorMsg) {
        if (homeSelectLimitListener != null) {
            homeSelectLimitListener.dataInitClose();
        }
    }

    /**
     * Stores the append flag for setDynamicModels, then passes the list to mUtils; it reaches the
     * adapter only through photoHandler messages.
     */
    @Override
    public void getHomePageDynamic(ArrayList<DynamicModel> dynamicModels, boolean isDynamicLoading) {
        if (homeSelectLimitListener != null) {
            homeSelectLimitListener.dataInitClose();
        }
        this.isDynamicLoading = isDynamicLoading;
        mUtils.setOnePhotoOrVideoSize(dynamicModels);
    }

    /**
     * Menu items depend on the entry type: type 5 gets four actions, type 23 edit and delete, any
     * other type edit only; the menu is 100dp wide and offset by 15dp.
     */
    @Override
    public void clickEdit(final DynamicModel model, LinearLayout popView, final int position) {
        if (getActivity() == null) {
            return;
        }

        String[] showText;
        if (model.getDynamicType() == 5) {
            showText = new String[]{"编辑", "删除", "制作分享", "生成观察记录"};
        } else if (model.getDynamicType() == 23) {
            showText = new String[]{"编辑", "删除"};
        } else {
            showText = new String[]{"编辑"};
        }
        menuPopWindow = new MenuPopWindow(getActivity(), getActivity(), new ItemClickListener<String>() {
            @Override
            public void itemClick(String item) {
                menuPopWindow.dismiss();
                lintClickEditItemType(model, position, item);
            }
        }, DisplayUtils.dp2px(getActivity(), 100), ViewGroup.LayoutParams.WRAP_CONTENT, showText);
        menuPopWindow.showNougatApp(popView, popView, DisplayUtils.dp2px(getContext(), 15));
    }

    /**
     * Dispatches on the menu label, so these strings must match the ones built in clickEdit; edit
     * acts only for child-observation and class-dynamic entries, and other types do nothing.
     */
    private void lintClickEditItemType(DynamicModel model, int position, String type) {
        if ("编辑".equals(type)) {
            if (model.getDynamicType() == E_Dynamic_Type.儿童观察.ordinal()) {              //儿童观察
                // Guards against a quick double tap opening the comment screen twice.
                if (!ClickUtils.isFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), BatchCommentActivity.class)
                            .putExtra(BatchCommentActivity.DYNAMIC_ID, model.getDynamicId())
                            .putExtra(BatchCommentActivity.FROM_TYPE, 1));
                }
            }

            if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {              //班级动态
                Bundle bundle = new Bundle();
                bundle.putInt("FROM_TYPE", 2);
                bundle.putString("FLAG_MOOD_ID", model.getDynamicId());
                bundle.putString("SEL_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
                startActivity(new Intent(getActivity(), AddClassAlbumFileActivity.class).putExtras(bundle));
            }
        } else if ("删除".equals(type)) {
            delDynamic(model, position);
        } else if ("制作分享".equals(type)) {
            makeDialogFragment = new ClassAlbumMakeDialogFragment();
            // The dynamic album option is enabled only when the entry has at least one image.
            makeDialogFragment.setMakeDynamicAlbumOpen(!(model.getImageList() == null || model.getImageList().size() <= 0));
            makeDialogFragment.setClassAlbumMakeListener(new ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener() {
                @Override
                public void makeGraphic() {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeDGraphic(getActivity(), model);
                }

                @Override
                public void makeDynamicAlbum(boolean isVideo) {
                    makeDialogFragment.dismiss();
                    MakeConsign.makeDDynamicAlbum(getActivity(), GlobalVariable.getGlobalVariable().getActiveClassId(), model);
                }
            });
            makeDialogFragment.show(getChildFragmentManager(), "makeDialogFragment");
        } else if ("生成观察记录".equals(type)) {
            // The whole entry is passed as a Serializable so the observation screen can start from
            // its content.
            Bundle mBundle = new Bundle();
            mBundle.putInt("FROM_TYPE", 2);
            mBundle.putSerializable("DYNAMIC_MODEL", model);
            startActivity(new Intent(getContext(), AddObservationRecordActivity.class).putExtras(mBundle));
        }
    }

    /**
     * After confirmation the delete request is chosen by entry type: class activity, class dynamic
     * or blog; it is handed to the adapter with the position and id. Other types are ignored after
     * confirmation.
     */
    public void delDynamic(final DynamicModel model, final int position) {

        new MyAlertDialog().showAlertDialog(getActivity(), "删除", "确认删除该条信息?", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (model.getDynamicType() == E_Dynamic_Type.班级活动.ordinal()) {
                    if (dynamicAdapter != null) {
                        dynamicAdapter.delActivity(MoreMethod.delActivity(model.getDynamicId(), teacherId), position, model.getDynamicId());
                    }
                } else if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
                    if (dynamicAdapter != null) {
                        dynamicAdapter.delMood(TeachPlanMethod.delRecord(model.getDynamicId()), position, model.getDynamicId());
                    }
                } else if (model.getDynamicType() == E_Dynamic_Type.美文.ordinal()) {
                    if (dynamicAdapter != null) {
                        dynamicAdapter.delBlog(MindMethod.delBlog(model.getDynamicId()), position, model.getDynamicId());
                    }
                }
            }
        }).show();
    }

    /**
     * Presenter callback; updates only the share flag of the entry with this id.
     */
    @Override
    public void changeRecordShareStatus(String id, int isShare) {
        if (dynamicAdapter != null) {
            dynamicAdapter.updateShareStatus(id, isShare);
        }
    }

    /**
     * File type 2 opens its path as a page in the web activity with the file name as the title
     * extra; any other type is downloaded via OpenFileUtils, skipped when the path is empty.
     */
    @Override
    public void accessoryItemClickCallBack(AccessoryFileModel itemModel) {
        if (itemModel == null) {
            return;
        }
        if (itemModel.getFileType() == 2) {
            String filePath = itemModel.getFilePath();
            String fileName = itemModel.getFileName();
            startActivity(new Intent(getActivity(), YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, filePath)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, fileName)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            if (getActivity() != null) {
                String filePath = itemModel.getFilePath();
                // The size is turned into a string by concatenation, so a numeric size of 2048
                // becomes "2048".
                String fileSize = "" + itemModel.getFileSize();
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                String fileName = itemModel.getFileName();
                String apendName = OpenFileUtils.getOutputFileName(fileName);
                OpenFileUtils.downloadAccessoryFile(getActivity(), filePath, fileName, fileSize, apendName);
            }
        }
    }

    /**
     * One player is reused for all clips; superItemId records the entry that owns the last clip
     * started so the start and stop callbacks can find its row.
     */
    private ItemVoicePlay itemVoicePlay;
    private String superItemId;

    /**
     * Each tap points the shared player at the tapped clip, copying its id, URL and current play
     * flag before calling voicePlay.
     */
    @Override
    public void voiceItemPlayCallBack(String parentItemId, AccessoryFileModel itemModel) {
        if (itemModel == null) {
            return;
        }
        superItemId = parentItemId;
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(itemModel.getId());
            itemVoicePlay.setSourceUrl(itemModel.getFilePath());
            itemVoicePlay.setVoicePlay(itemModel.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(itemModel.getId());
            itemVoicePlay.setSourceUrl(itemModel.getFilePath());
            itemVoicePlay.setVoicePlay(itemModel.isVoicePlay());
        }
        itemVoicePlay.voicePlay();
    }

    /**
     * Called by the player to reset every row's voice-playing state before a new state is shown.
     */
    @Override
    public void clearAllVoicePlay() {         //清空所有语音播放状态
        if (dynamicAdapter != null) {
            dynamicAdapter.clearAllVoicePlay();
        }
    }

    /**
     * Marks the clip as playing inside the entry recorded in superItemId.
     */
    @Override
    public void startVoicePlay(String sourceId) {
        if (dynamicAdapter != null) {
            dynamicAdapter.startVoicePlay(superItemId, sourceId);
        }
    }

    /**
     * Marks the clip as stopped inside the entry recorded in superItemId.
     */
    @Override
    public void stopVoicePlay(String sourceId) {
        if (dynamicAdapter != null) {
            dynamicAdapter.stopVoicePlay(superItemId, sourceId);
        }
    }

    /**
     * Holds the fragment through a weak reference so a queued message does not keep a destroyed
     * fragment reachable; messages arriving after it is collected are dropped.
     */
    private static class MyDynamicFileHandler extends Handler {

        WeakReference<HomeDynamicFragment> weakReference;

        MyDynamicFileHandler(HomeDynamicFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeDynamicFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            // Only what==1 is handled; e.g. with arg1 equal to 3, the first two messages just
            // count and the third resets the counter and delivers its list.
            if (msg.what == 1) {
                ArrayList<DynamicModel> mds = (ArrayList<DynamicModel>) msg.obj;
                fragment.indexPhoto++;
                if (fragment.indexPhoto == msg.arg1) {
                    fragment.indexPhoto = 0;
                    fragment.setDynamicModels(mds);
                }
            }
        }
    }

    /**
     * Load-more pages are appended and never cached; a first page with rows replaces the list and
     * overwrites cache slot 0, while an empty first page leaves the cached list on screen.
     */
    private void setDynamicModels(ArrayList<DynamicModel> models) {
        if (models != null) {
            if (isDynamicLoading) {
                isDynamicLoading = false;
                if (models.size() > 0) {
                    dynamicAdapter.addDataModel(models);
                }
            } else {
                if (models.size() > 0) {
                    dynamicAdapter.initMDatas(models);
                    HomeSqliteDal.getHomeSqliteDal(BaseApplication.getContext()).addHomeDynamic(models, 0);
                }
            }
        }
    }

    /**
     * These loading hooks do nothing; this fragment closes loading feedback only through
     * dataInitClose on the listener.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String message) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }
}
