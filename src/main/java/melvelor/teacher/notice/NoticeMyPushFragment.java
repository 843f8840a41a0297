/*
 * Shows the current teacher's own published notices as a paged list with pull-to-refresh and
 * load-more, and sends taps on notices, likes, attachments, images and voice items to other
 * screens or to playback. The presenter is created in initLazyData and then asked for the first
 * page. Its callbacks feed initNoticeList, which either replaces or appends the adapter's rows.
 * EventBus events keep the list in step with deletions, like changes and newly added notices.
 * Voice playback shares one ItemVoicePlay and the parent id remembered from the last voice tap;
 * playback stops on pause and the player is released on destroy.
 */
package melvelor.teacher.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseFragment;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.notice.adapter.AccessoryFileAdapter;
import melvelor.teacher.notice.adapter.NoticeDynamicFileAdapter;
import melvelor.teacher.notice.adapter.NoticeDynamicListAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.presenter.INoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.view.NoticeDynamicView;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;

/**
 * 已发通知
 */
public class NoticeMyPushFragment extends BaseFragment implements NoticeDynamicListAdapter.OnItemClickListener, NoticeDynamicFileAdapter.OnItemClickListener, AccessoryFileAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener {

    /**
     * Cached root view; onCreateView returns it when present, so initView and the adapter setup
     * run only once per fragment instance.
     */
    private View view;
    private RecyclerView mNoticeMyPushViewRecycler;
    private SmartRefreshLayout mLayoutSmart;
    // 没有内容提示图
    private ImageView mImgEmpty;
    private RelativeLayout mReNoSourceHint;
    // 没有内容提示文案
    private TextView mEmptyHintTv;
    // 正在加载提示
    private TextView mLoadHintTv;

    /**
     * Built in initView; its item count also drives the load-more offset.
     */
    private NoticeDynamicListAdapter noticeDynamicListAdapter;

    //分页查询第一页起始条数
    private int startNum = 1;

    // 语音播放
    private ItemVoicePlay itemVoicePlay;
    /**
     * Stays null until initLazyData, so initData and load-more send no request before lazy init.
     */
    private INoticeDynamicPresenter iNoticeDynamicPresenter;
    // 存放相应的父级label位置
    private String superItemId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before any view exists, so event handling must tolerate a null
        // adapter; it is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {

            view = inflater.inflate(R.layout.fragment_notice_my, container, false);

            initView(view);

        }

        return view;
    }

    @Override
    protected void initLazyData() {

        // The presenter must exist before initData runs, because initData does nothing while it is
        // null.
        initApiCallBack();

        initData();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops audio when the screen leaves the foreground but keeps the player for reuse.
        if (itemVoicePlay != null)
            itemVoicePlay.stop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            // Dropping the player makes the next voice tap build a fresh one with its listener
            // attached.
            itemVoicePlay = null;
        }

    }

    /**
     * Dispatches on the event's string key; each handled payload is cast to a String notice id.
     */
    public void onEventMainThread(EventData event) {

        if (event != null) {

            // A notice deleted elsewhere is removed locally without reloading, which also shortens
            // the next load-more offset.
            if (event.getStrNet().equals("TYPE_DEL_NOTICE")) {

                String noticeId = (String) event.getT();

                if (noticeDynamicListAdapter != null)
                    noticeDynamicListAdapter.delItem(noticeId);

            } else if (event.getStrNet().equals("TYPE_NOTICE_GOOD_CHANGE")) {

                String noticeId = (String) event.getT();

                if (noticeDynamicListAdapter != null) {
                    noticeDynamicListAdapter.changeCheckItemGood(noticeId);
                }
            } else if (event.getStrNet().equals("TYPE_NOTICE_ADD")) {

                // A newly published notice triggers a full reload from the first row instead of an
                // insert.
                initData();

            }

        }

    }

    private void initData() {

        if (iNoticeDynamicPresenter != null) {

            // Resets paging, so the request covers "1" to "21" and, with isLoadMore false,
            // replaces the whole list.
            startNum = 1;
            iNoticeDynamicPresenter.getMyPublishedNoticeList(GlobalVariable.getGlobalVariable().getTeacherId(), startNum + "", (startNum + 20) + "", false);

        }

    }

    private void initView(View view) {

        mNoticeMyPushViewRecycler = view.findViewById(R.id.recycler_notice_my_push_view);
        mLayoutSmart = view.findViewById(R.id.smart_layout);
        //没有内容提示
        mImgEmpty = view.findViewById(R.id.img_empty);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);
        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        mEmptyHintTv = view.findViewById(R.id.tv_empty_hint);
        mEmptyHintTv.setText("暂时没有内容");
        //正在加载提示
        mLoadHintTv = view.findViewById(R.id.tv_load_hint);
        mLoadHintTv.setVisibility(View.GONE);

        // Pull-down calls initData and pull-up asks for the rows after those already shown.
        mLayoutSmart.setEnableRefresh(true);
        mLayoutSmart.setEnableLoadmore(true);

        // 设置加载更多回调
        mLayoutSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Ends any running refresh or load-more animation before the request is sent, so
                // the spinner does not wait for the response.
                closeLoading();

                // Without an adapter there is no offset to page from, so no request is made.
                if (noticeDynamicListAdapter != null) {

                    // The next page starts after the rows already shown. With 21 rows
                    // loaded, the request is "22" to "42". Rows removed locally through
                    // TYPE_DEL_NOTICE lower this offset as well.
                    startNum = noticeDynamicListAdapter.getItemCount() + 1;

                    if (iNoticeDynamicPresenter != null) {
                        iNoticeDynamicPresenter.getMyPublishedNoticeList(GlobalVariable.getGlobalVariable().getTeacherId(), startNum + "", (startNum + 20) + "", true);
                    }

                }

            }
        });

        // 设置刷新回调
        mLayoutSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                closeLoading();

                initData();

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        mNoticeMyPushViewRecycler.setLayoutManager(linearLayoutManager);

        // The list items do not change the RecyclerView's own size, so adapter updates skip a full
        // relayout of the container.
        mNoticeMyPushViewRecycler.setHasFixedSize(true);

        // This fragment handles notice taps, image taps and attachment taps for every row.
        noticeDynamicListAdapter = new NoticeDynamicListAdapter(getActivity());
        noticeDynamicListAdapter.setOnItemClickListener(this);
        noticeDynamicListAdapter.setOnFileItemClickListener(this);
        noticeDynamicListAdapter.setOnAccessoryFileItemClickListener(this);

        mNoticeMyPushViewRecycler.setAdapter(noticeDynamicListAdapter);

    }

    /**
     * 关闭刷新动画
     */
    private void closeLoading() {

        // Each animation is checked on its own, because only the one in progress needs finishing.
        if (mLayoutSmart != null && mLayoutSmart.isRefreshing())
            mLayoutSmart.finishRefresh();

        if (mLayoutSmart != null && mLayoutSmart.isLoading())
            mLayoutSmart.finishLoadmore();

    }

    private void initApiCallBack() {

        // The anonymous view receives presenter results; list pages go to initNoticeList and like
        // results come back by object id.
        iNoticeDynamicPresenter = new NoticeDynamicPresenter(getActivity(), new NoticeDynamicView() {

            @Override
            public void getMyPublishedNoticeList(ArrayList<NoticeModel> mDatas, boolean isLoadMore) {

                initNoticeList(mDatas, isLoadMore);

            }

            @Override
            public void postAddGood(boolean isSuccess, String objectId) {

                // Only a failed like changes the list: the adapter's like mark for that object id
                // is cleared. Success needs no change here.
                if (!isSuccess) {
                    if (noticeDynamicListAdapter != null) {
                        noticeDynamicListAdapter.changeUnCheckItemGood(objectId);
                    }
                }

            }

        });

    }

    @Override
    public void itemClick(NoticeModel item) {

        // A null item still opens the detail screen, with a null NOTICE_ID extra.
        String noticeId = item == null ? null : item.getNoticeId();

        startActivity(new Intent(getActivity(), NoticeDynamicDetailActivity.class).putExtra("NOTICE_ID", noticeId));

    }

    @Override
    public void itemNoticeAddGood(NoticeModel item) {

        if (item != null && iNoticeDynamicPresenter != null) {

            AddGoodModel addGoodModel = new AddGoodModel();
            addGoodModel.setObjectId(item.getNoticeId());
            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addGoodModel.setObjectSenderId(item.getSenderId());
            // The ordinal follows the declaration order of E_Dynamic_Type, so reordering that enum
            // changes the number sent.
            addGoodModel.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());
            iNoticeDynamicPresenter.postAddGood(addGoodModel);

        }

    }

    @Override
    public void itemGoodListCallBack(NoticeModel item) {

        if (item != null) {

            // Hands the current like count and notice id to the list of users who liked the
            // notice.
            Intent intent = new Intent(getActivity(), PostGoodListActivity.class);

            String objectId = item.getNoticeId();
            intent.putExtra("PraiseCount", item.getGoodNum());
            intent.putExtra("objectId", objectId);
            startActivity(intent);

        }

    }

    private void initNoticeList(ArrayList<NoticeModel> mDatas, boolean isLoadMore) {

        if (noticeDynamicListAdapter != null) {

            // A load-more page is appended and leaves the empty hint as it was, so an empty later
            // page never shows it.
            if (isLoadMore) {

                noticeDynamicListAdapter.addDataModel(mDatas);

            } else {

                // On a first-page load the hint shows for both null and empty results, and the
                // adapter is then reset with that same value.
                if (mDatas == null || mDatas.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }

                noticeDynamicListAdapter.initMDatas(mDatas);

            }

        }

    }

    /**
     * <p>清空所有已在播放的语音，语音停止</p>
     */
    @Override
    public void clearAllVoicePlay() {

        // The adapter tracks the play state per row, so clearing goes through it.
        if (noticeDynamicListAdapter != null)
            noticeDynamicListAdapter.clearAllVoicePlay();

    }

    @Override
    public void startVoicePlay(String voiceId) {

        // superItemId comes from the last voiceItemPlayCallBack, and it lets the adapter find the
        // parent notice row of the voice item.
        if (noticeDynamicListAdapter != null)
            noticeDynamicListAdapter.startVoicePlay(superItemId, voiceId);

    }

    @Override
    public void stopVoicePlay(String voiceId) {

        if (noticeDynamicListAdapter != null)
            noticeDynamicListAdapter.stopVoicePlay(superItemId, voiceId);

    }

    @Override
    public void accessoryItemClickCallBack(AccessoryFileModel item) {

        if (item == null)
            return;

        // File type 2 opens the path as a web page, with the file name passed through the
        // student-name extra; every other type is downloaded.
        if (item.getFileType() == 2) {

            String fileUrl = item.getFilePath();
            String fileName = item.getFileName();
            startActivity(new Intent(getActivity(), YearBookWebActivity.class).putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, fileUrl)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, fileName)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } else {

            String pdfUrl = item.getFilePath();
            // Concatenation turns the numeric size into text, for example 2048 becomes "2048".
            String fileSize = "" + item.getFileSize();

            // A file without a path is ignored instead of started as a download.
            if (TextUtils.isEmpty(pdfUrl)) {
                return;
            }

            String fileName = item.getFileName();
            String outputFileName = OpenFileUtils.getOutputFileName(fileName);

            OpenFileUtils.downloadAccessoryFile(getActivity(), pdfUrl, fileName, fileSize, outputFileName);

        }

    }

    @Override
    public void voiceItemPlayCallBack(String superId, AccessoryFileModel item) {

        if (item == null)
            return;

        // Stored before playback starts, so the start and stop callbacks that follow mark the
        // right parent row.
        this.superItemId = superId;

        // A single player is reused. Only its first creation attaches this fragment as listener,
        // and every tap replaces the source id, the URL and the play flag.
        if (itemVoicePlay == null) {

            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(item.getId());
            itemVoicePlay.setSourceUrl(item.getFilePath());
            itemVoicePlay.setVoicePlay(item.isVoicePlay());

        } else {
            itemVoicePlay.setSourceId(item.getId());
            itemVoicePlay.setSourceUrl(item.getFilePath());
            itemVoicePlay.setVoicePlay(item.isVoicePlay());
        }

        itemVoicePlay.voicePlay();

    }

    @Override
    public void fileItemClickCallBack(ArrayList<AccessoryFileModel> list, int position, AccessoryFileModel item) {

        if (list == null || list.size() == 0 || item == null)
            return;

        // Builds the viewer's album from the tapped notice's attachments, and skips entries that
        // have no path.
        ArrayList<MyPhotoModel> photoAlbumList = new ArrayList<>();

        String mediaId = item.getId();

        // 查找当前相册位置
        int currentImagePosition = 0;
        for (AccessoryFileModel itemModel : list) {

            if (TextUtils.isEmpty(itemModel.getFilePath())) {
                continue;
            }

            MyPhotoModel itemPhotoModel = new MyPhotoModel();

            itemPhotoModel.isManage = 1;
            itemPhotoModel.photoPath = itemModel.getFilePath();
            itemPhotoModel.thumbnail = itemModel.getThumbnail();
            // Type 1 marks a video; every other type with a path is shown as an image.
            itemPhotoModel.isVideo = itemModel.getFileType() == 1;
            itemPhotoModel.id = itemModel.getId();

            photoAlbumList.add(itemPhotoModel);

        }

        // 判断当前的相册顺序
        int imagePosition = 0;
        // The start index is counted among kept entries only. With [a without path, b, c] and c
        // tapped, the album is [b, c] and the index is 1. An empty or unmatched id leaves it at 0.
        for (MyPhotoModel myPhotoModel : photoAlbumList) {

            String id = myPhotoModel.id;
            if (!TextUtils.isEmpty(mediaId)) {
                if (mediaId.equals(id)) {
                    imagePosition = currentImagePosition;
                    break;
                }
            }

            currentImagePosition += 1;

        }

        // 跳转
        Intent intent = new Intent(getActivity(), YearBookPhotoView.class);
        // The viewer gets the album with delete, class-photo and cut options turned off.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoAlbumList);
        bundle.putInt("ImagePosition", imagePosition);
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        startActivity(intent);

    }

}
