/*
 * Shows the notices the current teacher has received as a paged list inside a pull-to-refresh
 * layout, fed by a presenter whose callback either replaces the adapter data (refresh) or appends
 * to it and re-sorts it (load more). The root view is inflated once and reused, while the
 * presenter is rebuilt each time the view is created and on lazy load. While registered between
 * onCreate and onDestroy, the fragment applies EventBus events that delete, like, mark read or
 * reload items. Taps on rows, likes, attachments, images and voice clips reach it through the
 * adapter listener interfaces and become activity launches, presenter requests, downloads or
 * playback on one shared ItemVoicePlay.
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
import java.util.Collections;
import java.util.Iterator;

/**
 * 我接收到的园所通知
 */
public class NoticeMyReceiveFragment extends BaseFragment implements NoticeDynamicListAdapter.OnItemClickListener,
        NoticeDynamicFileAdapter.OnItemClickListener, AccessoryFileAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener {

    /**
     * Cached root view, kept across onCreateView calls so initView and the adapter setup run only
     * once per fragment instance.
     */
    private View view;
    //我接收到的园所通知接口
    private INoticeDynamicPresenter iNoticeDynamicPresenter;
    //smart view
    private SmartRefreshLayout mLayoutSmart;
    //recycler view
    private RecyclerView mNoticeMyPushViewRecycler;
    //园所通知列表适配器
    private NoticeDynamicListAdapter noticeDynamicListAdapter;
    //无通知提示文字模块
    private TextView mEmptyHintTv;
    //无通知图片
    private ImageView mImgEmpty;
    //数据加载
    private TextView mLoadHintTv;
    //没有内容
    private RelativeLayout mReNoSourceHint;

    //语音播放控制类
    private ItemVoicePlay itemVoicePlay;
    /**
     * Row id passed to the last voiceItemPlayCallBack; start and stop callbacks send it with the
     * voice id so the adapter can find the row to update.
     */
    private String superItemId;
    //请求的起始位置
    private int startNum = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than when the view is created, so events also arrive while the
        // view is detached; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same view with its adapter and loaded data intact instead of
        // inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notice_my, container, false);
            initView(view);
        }
        // Replaces any earlier presenter with one bound to the current getActivity().
        initApiCallBack();
        return view;
    }

    @Override
    protected void initLazyData() {
        // The presenter is rebuilt before the request because initData does nothing while it is
        // null.
        initApiCallBack();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the fragment leaves the foreground so a clip does not keep playing
        // behind another screen.
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping the player makes voiceItemPlayCallBack create and register a new one if it is
        // called again.
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
    }

    /**
     * EventBus 2 delivers events on the main thread to methods with this name; the event's string
     * tag chooses the action and getT() carries a notice id, and unknown tags are ignored.
     */
    public void onEventMainThread(EventData data) {
        if (data != null) {
            switch (data.getStrNet()) {
                case "TYPE_DEL_NOTICE"://有删除园所通知
                    String delId = (String) data.getT();
                    if (noticeDynamicListAdapter != null) {
                        noticeDynamicListAdapter.delItem(delId);
                    }
                    break;
                case "TYPE_NOTICE_GOOD_CHANGE":
                    String goodId = (String) data.getT();
                    if (noticeDynamicListAdapter != null) {
                        noticeDynamicListAdapter.changeCheckItemGood(goodId);
                    }
                    break;
                case "TYPE_NOTICE_ADD":
                    //发布了园所通知
                    initData();
                    break;
                case "TYPE_EVENT_CHANGE_UPCOMING_COUNT":
                    // Only this case catches exceptions, so a payload that is not a String is
                    // printed and ignored here instead of propagating.
                    try {
                        //改变园所通知未读信息
                        String adapterItemReadId = (String) data.getT();
                        if (noticeDynamicListAdapter != null) {
                            noticeDynamicListAdapter.itemRead(adapterItemReadId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    //请求园所通知列表
    private void initData() {
        if (iNoticeDynamicPresenter != null) {
            // A refresh always starts again at item 1, requesting "1" to "21"; false makes the
            // callback replace the list rather than append to it.
            startNum = 1;
            iNoticeDynamicPresenter.getMyReceivedNoticeList(GlobalVariable.getGlobalVariable().getTeacherId(),
                    "" + startNum, "" + (startNum + 20), false);
        }
    }

    private void initView(View view) {
        mNoticeMyPushViewRecycler = view.findViewById(R.id.recycler_notice_my_push_view);
        mLayoutSmart = view.findViewById(R.id.smart_layout);
        mImgEmpty = view.findViewById(R.id.img_empty);
        mEmptyHintTv = view.findViewById(R.id.tv_empty_hint);
        mEmptyHintTv.setText("暂时没有内容");
        mLoadHintTv = view.findViewById(R.id.tv_load_hint);
        mLoadHintTv.setVisibility(View.GONE);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);
        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        mLayoutSmart.setEnableRefresh(true);
        mLayoutSmart.setEnableLoadmore(true);
        mLayoutSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Stops the spinner as soon as the gesture fires, not when the response arrives;
                // initNoticeList never finishes it.
                closeLoading();
                //加载园所通知下一页数据
                if (noticeDynamicListAdapter != null) {
                    // Continues after the current size. For example, 21 items loaded gives a
                    // request for "22" to "42".
                    startNum = noticeDynamicListAdapter.getItemCount() + 1;
                    // The true flag comes back as isLoadMore, so these results are appended.
                    if (iNoticeDynamicPresenter != null) {
                        iNoticeDynamicPresenter.getMyReceivedNoticeList(GlobalVariable.getGlobalVariable().getTeacherId(),
                                "" + startNum, "" + (startNum + 20), true);
                    }
                }
            }
        });
        mLayoutSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                closeLoading();
                initData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNoticeMyPushViewRecycler.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, which avoids a full
        // layout pass on each change.
        mNoticeMyPushViewRecycler.setHasFixedSize(true);
        noticeDynamicListAdapter = new NoticeDynamicListAdapter(getActivity());
        noticeDynamicListAdapter.setMyReceive(true);
        noticeDynamicListAdapter.setOnItemClickListener(this);

        noticeDynamicListAdapter.setOnFileItemClickListener(this);
        noticeDynamicListAdapter.setOnAccessoryFileItemClickListener(this);
        mNoticeMyPushViewRecycler.setAdapter(noticeDynamicListAdapter);
    }

    /**
     * Each indicator is finished only if it is running, so calling this when idle does nothing.
     */
    private void closeLoading() {
        if (mLayoutSmart != null && mLayoutSmart.isRefreshing()) {
            mLayoutSmart.finishRefresh();
        }
        if (mLayoutSmart != null && mLayoutSmart.isLoading()) {
            mLayoutSmart.finishLoadmore();
        }
    }

    private void initApiCallBack() {
        // Callbacks go through an anonymous view that forwards list results to initNoticeList.
        iNoticeDynamicPresenter = new NoticeDynamicPresenter(getActivity(), new NoticeDynamicView() {
            //请求园所通知列表回调
            @Override
            public void getMyReceivedNoticeList(ArrayList<NoticeModel> datas, boolean isLoadMore) {
                initNoticeList(datas, isLoadMore);
            }

            @Override
            public void postAddGood(boolean state, String dynamicId) {
                // Only a failed like changes anything: the adapter's changeUnCheckItemGood is
                // called for that id, and success leaves the row as it is.
                if (!state && noticeDynamicListAdapter != null) {
                    noticeDynamicListAdapter.changeUnCheckItemGood(dynamicId);
                }
            }
        });
    }

    @Override
    public void itemClick(NoticeModel model) {
        // A null model still opens the detail screen, with a null NOTICE_ID extra.
        String noticeId = null;
        if (model != null) {
            noticeId = model.getNoticeId();
        }
        startActivity(new Intent(getActivity(), NoticeDynamicDetailActivity.class).putExtra("NOTICE_ID", noticeId));
    }

    @Override
    public void itemNoticeAddGood(NoticeModel model) {
        if (model != null && iNoticeDynamicPresenter != null) {
            AddGoodModel addGoodModel = new AddGoodModel();
            addGoodModel.setObjectId(model.getNoticeId());
            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addGoodModel.setObjectSenderId(model.getSenderId());
            // Sends the enum constant's ordinal, so reordering E_Dynamic_Type changes the value
            // sent to the server.
            addGoodModel.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());
            iNoticeDynamicPresenter.postAddGood(addGoodModel);
        }
    }

    @Override
    public void itemGoodListCallBack(NoticeModel model) {
        if (model != null) {
            Intent intent = new Intent(getActivity(), PostGoodListActivity.class);
            String dynamicId = model.getNoticeId();
            intent.putExtra("PraiseCount", model.getGoodNum());
            intent.putExtra("objectId", dynamicId);
            startActivity(intent);
        }
    }

    //公告列表数据处理
    private void initNoticeList(ArrayList<NoticeModel> datas, boolean isLoadMore) {
        if (noticeDynamicListAdapter != null) {
            // Load more appends first and then sorts the adapter's own list in place; the empty
            // hint is left as it was.
            if (isLoadMore) {//上拉加载
                noticeDynamicListAdapter.addDataModel(datas);
                //重新排序
                ArrayList<NoticeModel> models = noticeDynamicListAdapter.getMds();
                // The sort is skipped when the response was null or the list is empty;
                // NoticeModel's natural ordering sets the displayed order.
                if (datas != null && models != null && models.size() > 0) {
                    Collections.sort(models);
                }
            } else {
                // A refresh shows the empty hint for a null or empty response, and still passes
                // that response to initMDatas.
                if (datas == null || datas.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
                if (datas != null) {
                    //重新排序
                    Collections.sort(datas);
                }
                noticeDynamicListAdapter.initMDatas(datas);
            }
        }
    }

    //清除语音播放
    @Override
    public void clearAllVoicePlay() {
        if (noticeDynamicListAdapter != null) {
            noticeDynamicListAdapter.clearAllVoicePlay();
        }
    }

    //语音播放开始
    @Override
    public void startVoicePlay(String voiceId) {
        if (noticeDynamicListAdapter != null) {
            // Passes the row id saved by voiceItemPlayCallBack along with the clip id.
            noticeDynamicListAdapter.startVoicePlay(superItemId, voiceId);
        }
    }

    //语音播放停止
    @Override
    public void stopVoicePlay(String voiceId) {
        if (noticeDynamicListAdapter != null) {
            noticeDynamicListAdapter.stopVoicePlay(superItemId, voiceId);
        }
    }

    @Override
    public void accessoryItemClickCallBack(AccessoryFileModel model) {
        if (model == null) {
            return;
        }
        // Type 2 opens in a web page; every other type, including 1, goes to the download branch.
        if (model.getFileType() == 2) {
            String url = model.getFilePath();
            String name = model.getFileName();
            //在网页中打开
            startActivity(new Intent(getActivity(), YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, url)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, name)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            String url = model.getFilePath();
            // The size is turned into text, so 2048 becomes "2048".
            String fileSize = model.getFileSize() + "";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String fileName = model.getFileName();
            // OpenFileUtils builds the local target path from the file name.
            String path = OpenFileUtils.getOutputFileName(fileName);
            //下载准备
            OpenFileUtils.downloadAccessoryFile(getActivity(), url, fileName, fileSize, path);
        }
    }

    @Override
    public void voiceItemPlayCallBack(String superId, AccessoryFileModel model) {
        if (model == null) {
            return;
        }
        // Saved before playback starts so that the start and stop callbacks can name the row.
        this.superItemId = superId;
        // One player is shared by all rows: both branches set the clip id, URL and play state, and
        // only the new player also gets the listener.
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(model.getId());
            itemVoicePlay.setSourceUrl(model.getFilePath());
            itemVoicePlay.setVoicePlay(model.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(model.getId());
            itemVoicePlay.setSourceUrl(model.getFilePath());
            itemVoicePlay.setVoicePlay(model.isVoicePlay());
        }
        //语音
        itemVoicePlay.voicePlay();
    }

    @Override
    public void fileItemClickCallBack(ArrayList<AccessoryFileModel> models, int position, AccessoryFileModel model) {
        // A null or empty list or a null tapped item opens nothing.
        if (models == null || models.size() == 0 || model == null) {
            return;
        }
        //预览图片
        ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
        String fileId = model.getId();
        Iterator<AccessoryFileModel> iterator = models.iterator();
        while (iterator.hasNext()) {
            AccessoryFileModel ffModel = iterator.next();
            // Entries without a path are skipped, so indexes can shift and the start index is
            // found by id instead of position. Example: [A with no path, B, C] with C tapped gives
            // [B, C] and mCurrent 1. If the id is empty or not found, the viewer starts at 0.
            if (!TextUtils.isEmpty(ffModel.getFilePath())) {
                MyPhotoModel mModel = new MyPhotoModel();
                mModel.isManage = 1;
                mModel.photoPath = ffModel.getFilePath();
                mModel.thumbnail = ffModel.getThumbnail();
                // Type 1 is shown as a video; all other types are shown as images.
                mModel.isVideo = ffModel.getFileType() == 1;
                mModel.id = ffModel.getId();
                photoModels.add(mModel);
            }
        }
        int mCurrent = 0;
        for (int i = 0; i < photoModels.size(); i++) {
            MyPhotoModel mm = photoModels.get(i);
            if (!TextUtils.isEmpty(fileId) && fileId.equals(mm.id)) {
                mCurrent = i;
                break;
            }
        }
        //打开预览
        Intent intent = new Intent(getActivity(), YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoModels);
        bundle.putInt("ImagePosition", mCurrent);
        // Turns off deleting, class-photo mode and cropping in the viewer.
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
