/*
 * Shows one notice post with its author, text, photo and video grid, voice, link and file
 * attachments, likes, reader avatars and a paged comment thread, and lets the viewer like,
 * comment, reply, sort, copy or delete. onCreate registers with EventBus, binds the views, builds
 * the presenter whose NoticeDynamicView callbacks feed results back, and then reads the notice id
 * from the intent and requests the notice. The notice callback stores noticeModel and, depending
 * on its flags, requests the first 20 comments and the manager-only reader list. The reply target
 * (commentModel, commentPush, parentId, commentHint) is set by the adapter click callbacks and
 * read when the send button is tapped. Changes to likes, comment totals and deletions are posted
 * over EventBus so other screens can update.
 */
package melvelor.teacher.notice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.alert.mvp.AlertEvent;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.comment.CommentDetailsActivity;
import melvelor.teacher.comment.EventCommentData;
import melvelor.teacher.comment.adapter.ObjectChildCommentAdapter;
import melvelor.teacher.comment.adapter.ObjectCommentAdapter;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.DynamicChangeModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.notice.adapter.AccessoryFileAdapter;
import melvelor.teacher.notice.adapter.NoticeDynamicFileAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.presenter.INoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.view.NoticeDynamicView;
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * @Description: 通知动态详情
 */

public class NoticeDynamicDetailActivity extends BaseActivity implements View.OnClickListener,
        NoticeDynamicFileAdapter.OnItemClickListener,
        AccessoryFileAdapter.OnItemClickListener,
        ObjectCommentAdapter.OnCommentItemListener,
        ObjectChildCommentAdapter.OnChildCommentItemListener,
        ObjectCommentAdapter.OnCommentSeeMoreListener,
        ItemVoicePlay.onItemVoicePlayListener {//通知动态详情页
    /**
     * Intent extra key under which callers pass the notice id; initData reads it, and the
     * reading-list screen receives the id again under the same literal key.
     */
    public static final String NOTICE_ID = "NOTICE_ID";//通知id
    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private ImageViewFillet mImgAuthorHead;
    private TextView mTvAuthorName;
    private TextView mTvRemark;
    private TextView mTvHaveAccess;
    private TextView mTvNoticeTitle;
    private TextView mTvNoticeIntro;
    private RecyclerView mRecyclerViewNoticeFile;
    private RecyclerView mRecyclerViewNoticeAccessory;
    private ImageView mImgGood;
    private TextView mTvAddGoodTeacher;
    private LinearLayout mLlChildLookUser;
    private TextView mTvUserLook;
    private TextView mTvSort;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlCommentBox;//评论布局
    private ImageView mImgSend;//发布评论
    private EditText mEditNoticeContent;
    private TextView mTvComment;
    private TextView mTvGood;
    private RelativeLayout mReUserLook;
    private RelativeLayout mReCommentBox;//评论框
    private LinearLayout mLlCommentBar;//评论“+”
    private LinearLayout mLlGoodBox;
    private ImageView mImgEmpty;//图片
    private RelativeLayout mReNoSourceHint;//没有数据提示
    /**
     * Set only from the loaded notice (getIsManage() == 1); it decides whether the edit menu gets
     * items and whether the reader list is requested.
     */
    private boolean isManage;//是否是管理可见，1：管理，0：非管理
    private INoticeDynamicPresenter iNoticeDynamicPresenter;//通知接口
    private String noticeId;//通知id
    private MenuPopWindow menuPopWindow;//菜单重排序
    private ArrayList<String> items;
    /**
     * Starts at 2 to match the "按时间倒序" label set in initView; every comment request sends it as a
     * string, e.g. "2".
     */
    private int orderType = 2;//评论排序 0、热门 1、正序 2、倒序 3、作者、4、自己
    private NoticeModel noticeModel;//通知详情
    private CommentModel commentModel;//当前评论详情类
    private ItemVoicePlay itemVoicePlay;//语音播放接口
    private ObjectCommentAdapter commentAdapter;
    private AccessoryFileAdapter accessoryFileAdapter;//附件语音播放
    /**
     * Taken from the notice on each load and reused in the reader avatar row, so that row shows
     * the notice's count rather than the number of avatars received.
     */
    private int viewCount; // 查看次数
    //评论操作
    private NoticeDynamicCommentPopWindow commentPopWindow;
    /**
     * Built as "回复" plus the sender name of the last clicked comment; reused as the input hint
     * when the popup's "回复" item is chosen.
     */
    private String commentHint;//用户输入框显示
    /**
     * Set to 1 or 2 by the comment click callbacks and to 0 when sending with no selected comment;
     * the send branch reads it only while commentModel is non-null.
     */
    private int commentPush;//评论动作 0：通知评论、1：通知下面评论、2：评论之下 评论
    /**
     * For commentPush 1 this is the clicked top-level comment's own id; for 2 it is the parent id
     * supplied along with the clicked child comment.
     */
    private String parentId;//评论之下 评论
    /**
     * Used only to post the delayed comment reload after a successful post.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a message left in the queue does not keep the
     * activity reachable; it adds no message handling of its own.
     */
    private static class MyHandler extends Handler {
        WeakReference<AppCompatActivity> weakReference;

        MyHandler(AppCompatActivity activity) {
            this.weakReference = new WeakReference<AppCompatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so EventCommentData posts are received for the whole
        // life of the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_notice_dynamic_detail);
        // Order matters: initView creates commentAdapter and items that later callbacks use,
        // initApiCallBack creates the presenter, and initData makes its request only when that
        // presenter is non-null.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice attachment playback when the screen leaves the foreground; the player
        // object itself is kept for reuse.
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A freshly obtained message has what 0, so this removes this handler's queued messages
        // with what 0.
        Message messsage = mHandler.obtainMessage();
        mHandler.removeMessages(messsage.what);
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            // Nulled after stopping so the stopped player is not reused.
            itemVoicePlay = null;
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; a deletion reported by another
     * screen is applied here as if it had succeeded locally.
     */
    public void onEventMainThread(EventCommentData event) {
        if (event == null || commentAdapter == null) return;
        //评论上评论删除
        lintDelComment(true, event.getCommentId(), event.getpCommentId());
    }

    private void initApiCallBack() {
        // The presenter is built once and reused for every request; each result is routed to a
        // method of this activity or handled inline below.
        iNoticeDynamicPresenter = new NoticeDynamicPresenter(this, new NoticeDynamicView() {
            @Override
            public void getSingleNotice(NoticeModel noticeModel) {
                initNoticeModel(noticeModel);
            }

            @Override
            public void postDelClassNotice(boolean content, String noticeId) {
                // On success three events go out, a DynamicChangeModel of type 3 with the notice
                // id, a TYPE_DEL_NOTICE EventData and an AlertEvent with code 1, and the screen
                // then closes; on failure only a toast is shown and the screen stays.
                if (content) {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "删除成功");
                    DynamicChangeModel entity = new DynamicChangeModel();
                    entity.setType(3);
                    entity.setObjectId(noticeId);
                    EventBus.getDefault().post(entity);

                    //通知删除事件
                    EventBus.getDefault().post(new EventData<String>(noticeId, "TYPE_DEL_NOTICE"));
                    EventBus.getDefault().post(new AlertEvent(1, noticeId));

                    finish();
                } else {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "删除失败");
                }
            }

            @Override
            public void getNoticeLastViewList(ArrayList<String> list) {
                initHeaders(list);
            }

            @Override
            public void getCommentList(ArrayList<CommentModel> list, boolean isLoadMore) {
                initCommentList(list, isLoadMore);
            }

            @Override
            public void postAddGood(boolean content, final String noticeId) {
                if (content) {
                    //刷新首页点赞
                    EventBus.getDefault().post(new EventData<String>(noticeId, "TYPE_NOTICE_GOOD_CHANGE"));
                    // The local model is updated without refetching: isGood becomes 1, goodNum
                    // goes up by one, e.g. 4 to 5, and the teacher's name is added to goodList so
                    // the summary line names them.
                    if (noticeModel != null) {
                        noticeModel.setIsGood(1);
                        noticeModel.setGoodNum(noticeModel.getGoodNum() + 1);

                        List<String> goodList = noticeModel.getGoodList();
                        if (goodList != null) {
                            if (goodList.size() > 0) {
                                // A non-empty list gets the current teacher prepended; an empty
                                // list gets the bare name.
                                goodList.add(0, GlobalVariable.getGlobalVariable().getTeacherName());
                            } else {
                                goodList.add(GlobalVariable.getGlobalVariable().getTeacherName());
                            }
                        } else {
                            // A null list is replaced by a new one and stored on the model, so
                            // changeGood and the broadcast below see the same list.
                            goodList = new ArrayList<>();
                            goodList.add(GlobalVariable.getGlobalVariable().getTeacherName());
                            noticeModel.setGoodList(goodList);
                        }

                        changeGood(noticeModel);
                        // Type 2 tells listeners the like state changed, carrying goodNum as the
                        // praise count and the name list; the count and the list length can
                        // differ.
                        DynamicChangeModel model = new DynamicChangeModel();
                        model.setType(2);
                        model.setObjectId(noticeId);
                        model.setPraiseCount(noticeModel.getGoodNum());
                        model.setUserNameList((ArrayList<String>) goodList);
                        EventBus.getDefault().post(model);
                    }
                }
            }

            @Override
            public void postAddComment(boolean comment) {
                if (comment) {
                    // The total is bumped immediately; the new comment row itself appears only
                    // after the delayed reload below.
                    if (noticeModel != null) noticeModel.setCommentNum(noticeModel.getCommentNum() + 1);
                    // Waits one second, then reloads from the start (empty last id, isLoadMore
                    // false), so the adapter's rows are replaced rather than appended.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //评论刷新
                            if (commentAdapter != null) {
                                // Asks for one more row than is loaded so the new comment fits
                                // without dropping one: with 20 rows loaded the request size is
                                // "21", with none it is "1".
                                int size = 1;
                                ArrayList<CommentModel> mDs = commentAdapter.getMds();
                                if (mDs != null && mDs.size() > 0) {
                                    size += mDs.size();
                                }
                                iNoticeDynamicPresenter.getCommentList(noticeId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", size + "", false);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void postDelComment(boolean success, String commentId, String pId) {
                lintDelComment(success, commentId, pId);
            }

            @Override
            public void postSetCommentGood(boolean content, String commentId) {
                // Only successful likes reach the adapter, which updates the matching comment row
                // by id.
                if (content) {//点赞成功
                    if (commentAdapter != null) {
                        if (content) {
                            commentAdapter.lintItemGood(commentId);
                        }
                    }
                }
            }
        });

    }


    /**
     * Shared by the presenter's delete callback and by EventCommentData; does nothing unless
     * success is true and the adapter exists.
     */
    private void lintDelComment(boolean success, String commentId, String pId) {
        if (success) {//删除成功
            if (commentAdapter != null) {
                //评论上评论删除
                EventBus.getDefault().post(new AlertEvent(0, pId));

                // The adapter removes the row by commentId and pId; the notice total then drops by
                // one, e.g. 7 to 6, and changeCommentNum shows and broadcasts it.
                commentAdapter.delItemComment(commentId, pId);
                if (noticeModel != null) noticeModel.setCommentNum(noticeModel.getCommentNum() - 1);
                changeCommentNum();
                ArrayList<CommentModel> mDs = commentAdapter.getMds();
                // When the last loaded row is removed, the first page of 20 is requested again so
                // the list refills from the server when more comments exist.
                if (mDs == null || mDs.size() == 0) {
                    iNoticeDynamicPresenter.getCommentList(noticeId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", "20", false);
                }
            }
        }
    }

    /**
     * 评论列表
     *
     * @param list
     */
    private void initCommentList(ArrayList<CommentModel> list, boolean loadMore) {
        // Ends a pending load-more spinner whether or not new rows arrived.
        if (mSmartLayout != null && mSmartLayout.isLoading()) mSmartLayout.finishLoadmore();

        if (commentAdapter != null) {
            if (loadMore) {
                // A load-more page is appended as given; an empty page leaves the rows and the
                // no-data hint unchanged.
                commentAdapter.addDataModel(list);
            } else {
                if (list != null && list.size() > 0) {
                    mReNoSourceHint.setVisibility(View.GONE);
                    if (mSmartLayout != null)
                        mSmartLayout.setEnableLoadmore(true);
                    commentAdapter.initMDatas(list);
                } else {
                    // An empty full load shows the hint but does not clear existing rows;
                    // orderTypePost clears them itself before its reload.
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs for every page; the count shown stays the notice's total, whatever the pages loaded.
        changeCommentNum();
    }

    /**
     * 开始语音附件播放
     *
     * @param fileId
     */
    @Override
    public void startVoicePlay(String fileId) {
        // Forwards the id to the accessory adapter built for the current notice; nothing happens
        // if the notice had no voice, link or file attachments.
        if (accessoryFileAdapter != null) {
            accessoryFileAdapter.startAccessoryVoicePlay(fileId);
        }
    }

    /**
     * 停止语音附件播放
     *
     * @param fileId
     */
    @Override
    public void stopVoicePlay(String fileId) {
        // Same routing as startVoicePlay, for the stop signal from the shared player.
        if (accessoryFileAdapter != null) {
            accessoryFileAdapter.stopAccessoryVoicePlay(fileId);
        }
    }

    /**
     * 初始化头像
     *
     * @param list
     */
    private void initHeaders(ArrayList<String> list) {
        // Hidden for a null or empty list; this only runs for managers because the reader list is
        // requested only for them.
        if (list == null || list.size() <= 0) {
            mReUserLook.setVisibility(View.GONE);
        } else {
            mReUserLook.setVisibility(View.VISIBLE);
            // Uses viewCount from the notice rather than list.size(): 3 avatars with viewCount 12
            // read "等12人已查阅".
            mTvUserLook.setText("等" + viewCount + "人已查阅");
            createUserHeadBook(list);
        }
    }

    private void createUserHeadBook(@NonNull ArrayList<String> imaPaths) {
        // Clears the avatars from an earlier load so a pull-to-refresh does not duplicate them.
        mLlChildLookUser.removeAllViews();
        // Each avatar sits in a 25dp box with a 23dp centred image, leaving a 1dp ring of the box
        // background around it.
        LinearLayout.LayoutParams im36Params = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(this, 25), DisplayUtils.dp2px(this, 25));
        RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(this, 23), DisplayUtils.dp2px(this, 23));
        imParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(this, 25), DisplayUtils.dp2px(this, 25));
        // Every avatar after the first gets a -5dp left margin so they overlap by 5dp; the first
        // uses im36Params, which has no margin.
        params.setMargins(DisplayUtils.dp2px(this, -5), 0, 0, 0);
        // At most five avatars are built, e.g. 8 paths give 5 and 3 paths give 3.
        int size = Math.min(imaPaths.size(), 5);//构建布局个数

        for (int index = 0; index < size; index++) {
            RelativeLayout reParent = new RelativeLayout(this);
            reParent.setBackgroundResource(R.drawable.shape_notice_detail_read_usr_box);
            ImageViewFillet imageView = new ImageViewFillet(this);
            reParent.addView(imageView, imParams);
            if (index == 0)
                mLlChildLookUser.addView(reParent, im36Params);
            else
                mLlChildLookUser.addView(reParent, params);
            //图片添加
            ImageLoaderEngine.getInstance().displayCircularImage(imaPaths.get(index), imageView);
        }
    }

    /**
     * 初始化信息
     *
     * @param noticeModel
     */
    private void initNoticeModel(NoticeModel noticeModel) {
        // Ends a pull-to-refresh spinner even when the notice is null, in which case the method
        // returns without changing the screen.
        if (mSmartLayout != null && mSmartLayout.isRefreshing())
            mSmartLayout.finishRefresh();

        if (noticeModel == null) return;
        this.noticeModel = noticeModel;
        isManage = noticeModel.getIsManage() == 1;
        mReEdit.setVisibility(isManage ? View.VISIBLE : View.GONE);//是否可编辑
        // The menu is rebuilt on every load; non-managers end with an empty list, and the edit tap
        // then does nothing.
        items.clear();
        if (isManage) {
            items.add("复制");
            items.add("删除");
        }

        int comment;//评论数
        //设置用户信息
        ImageLoaderEngine.getInstance().displayCircularImage(noticeModel.getSenderPhoto(), mImgAuthorHead);
        String sendUserName = !TextUtils.isEmpty(noticeModel.getSenderName()) ? noticeModel.getSenderName() : "";
        mTvAuthorName.setText(sendUserName);
        String time = noticeModel.getShowTime() + " " + noticeModel.getRemark();
        mTvRemark.setText(time);

        // 查阅次数
        viewCount = noticeModel.getViewCount();
        mTvHaveAccess.setText(viewCount + "人已查阅");
        //作者标题
        mTvNoticeTitle.setVisibility(TextUtils.isEmpty(noticeModel.getTitle()) ? View.GONE : View.VISIBLE);
        String title = !TextUtils.isEmpty(noticeModel.getTitle()) ? noticeModel.getTitle() : "";
        mTvNoticeTitle.setText(title);
        //简介
        mTvNoticeIntro.setVisibility(TextUtils.isEmpty(noticeModel.getContent()) ? View.GONE : View.VISIBLE);
        String contents = !TextUtils.isEmpty(noticeModel.getContent()) ? noticeModel.getContent() : "";
        mTvNoticeIntro.setText(contents);
        //相片视频集合
        List<AccessoryFileModel> photoVideoList = noticeModel.getPhotoVideoList();

        if (photoVideoList != null && photoVideoList.size() > 0) {
            mRecyclerViewNoticeFile.setVisibility(View.VISIBLE);
            mRecyclerViewNoticeFile.setHasFixedSize(true);
            mRecyclerViewNoticeFile.setLayoutManager(new GridLayoutManager(this, 3));
            // Cell width is the screen width minus 35dp, split into three columns: at 1080px and
            // density 3, 35dp is 105px, so each cell is (1080 - 105) / 3 = 325px.
            int screenWidth = (ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 35)) / 3;
            NoticeDynamicFileAdapter adapter = new NoticeDynamicFileAdapter(this, (ArrayList<AccessoryFileModel>) photoVideoList, screenWidth);
            adapter.setOnItemClickListener(this);
            adapter.setPhotoVideoShowAll(true);
            mRecyclerViewNoticeFile.setAdapter(adapter);
        } else {
            mRecyclerViewNoticeFile.setVisibility(View.GONE);
        }

        //语音、链接、文件
        ArrayList<AccessoryFileModel> accessoryFileModels = new ArrayList<>();
        List<AccessoryFileModel> voiceFileList = noticeModel.getVoiceList();
        if (voiceFileList != null && voiceFileList.size() > 0) {
            accessoryFileModels.addAll(voiceFileList);
        }
        List<AccessoryFileModel> linkFileList = noticeModel.getLinkList();
        if (linkFileList != null && linkFileList.size() > 0) {
            accessoryFileModels.addAll(linkFileList);
        }
        List<AccessoryFileModel> fileModelList = noticeModel.getFileList();
        if (fileModelList != null && fileModelList.size() > 0) {
            accessoryFileModels.addAll(fileModelList);
        }

        if (accessoryFileModels.size() > 0) {
            mRecyclerViewNoticeAccessory.setVisibility(View.VISIBLE);
            mRecyclerViewNoticeAccessory.setHasFixedSize(true);
            mRecyclerViewNoticeAccessory.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter replaces the previous one on each load, so voice play callbacks always
            // reach the current list.
            accessoryFileAdapter = new AccessoryFileAdapter(this, accessoryFileModels);
            accessoryFileAdapter.setOnItemClickListener(this);
            mRecyclerViewNoticeAccessory.setAdapter(accessoryFileAdapter);
        } else {
            mRecyclerViewNoticeAccessory.setVisibility(View.GONE);
        }


        // Like icon, count and names are drawn from the freshly loaded model.
        changeGood(noticeModel);
        //評論處理
        comment = noticeModel.getCommentNum();
        mTvComment.setText(String.valueOf(comment));

        // Comment views are shown and the first 20 comments requested only when commenting is
        // allowed; otherwise those views keep the visibility set by the layout.
        if (noticeModel.getIsAllowComment() == 1) {//可評論
            mReCommentBox.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlCommentBar.setVisibility(View.VISIBLE);
            if (iNoticeDynamicPresenter != null) {
                //評論列表
                iNoticeDynamicPresenter.getCommentList(noticeId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", "20", false);
            }
        }
        // The reader avatar row is requested only for managers, using the id from the model.
        if (iNoticeDynamicPresenter != null && isManage) {//管理员用户查看最后view
            iNoticeDynamicPresenter.getNoticeLastViewList(noticeModel.getNoticeId());
        }
    }


    /**
     * The like icon follows isGood; mTvGood shows goodList.size() rather than goodNum, and the
     * summary names at most two likers.
     */
    private void changeGood(NoticeModel noticeModel) {
        int good;
        good = noticeModel.getIsGood() == 1 ? R.drawable.icon_notice_good_check : R.drawable.icon_notice_good_un_check;
        mImgGood.setImageResource(good);

        //人
        List<String> goodList = noticeModel.getGoodList();

        if (goodList != null && goodList.size() > 0) {
            int size = goodList.size();
            mTvGood.setText(size + "");

            // setCompoundDrawables draws nothing until bounds are set, so each drawable is sized
            // to its minimum width and height first.
            Drawable drawable = null;
            if (noticeModel.getIsGood() == 1) {//点赞
                drawable = ContextCompat.getDrawable(this, R.drawable.icon_notice_good_check);
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.icon_notice_good_gray);
            }
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mTvGood.setCompoundDrawables(drawable, null, null, null);

            // Names the first one or two likers: ["A","B","C"] gives "A、B等3人觉得赞", ["A"] gives
            // "A等1人觉得赞".
            StringBuilder builder = new StringBuilder();
            int len = Math.min(goodList.size(), 2);
            for (int index = 0; index < len; index++) {
                if (index == 0)
                    builder.append(goodList.get(index));
                if (index == 1) {
                    builder.append("、");
                    builder.append(goodList.get(index));
                    break;
                }
            }


            int goodCount = goodList.size();
            builder.append("等").append(goodCount).append("人觉得赞");
            mTvAddGoodTeacher.setText(builder.toString());

        } else {
            // Only the summary text is cleared when nobody has liked.
            mTvAddGoodTeacher.setText("");
        }
    }

    /**
     * Also the pull-to-refresh action, so each refresh re-reads the extra, reposts the count event
     * and refetches the notice and then its comments.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeId = bundle.getString(NOTICE_ID, "");
            //首页刷新
            EventBus.getDefault().post(new EventData<String>(noticeId, "TYPE_EVENT_CHANGE_UPCOMING_COUNT"));
            if (!TextUtils.isEmpty(noticeId) && iNoticeDynamicPresenter != null) {
                //通知信息
                iNoticeDynamicPresenter.getSingleNotice(noticeId, GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }


    }

    private void initView() {
        // These layout ids resolve through com.ejhttpupload.R, the rest through this app's R
        // class.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("通知动态");
        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_menu_black_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mImgAuthorHead = findViewById(R.id.img_author_head);
        mTvAuthorName = findViewById(R.id.tv_author_name);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvHaveAccess = findViewById(R.id.tv_have_access);
        mTvHaveAccess.setOnClickListener(this);//查阅情况
        mTvNoticeTitle = findViewById(R.id.tv_notice_title);
        mTvNoticeIntro = findViewById(R.id.tv_notice_intro);
        mRecyclerViewNoticeFile = findViewById(R.id.recycler_view_notice_file);
        mRecyclerViewNoticeAccessory = findViewById(R.id.recycler_view_notice_accessory);
        mImgGood = findViewById(R.id.img_good);
        mImgGood.setOnClickListener(this);
        mTvAddGoodTeacher = findViewById(R.id.tv_add_good_teacher);
        mLlChildLookUser = findViewById(R.id.ll_child_look_user);
        mTvUserLook = findViewById(R.id.tv_user_look);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSort.setText("按时间倒序");
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mReUserLook = findViewById(R.id.re_user_look);
        mReUserLook.setOnClickListener(this);
        mEditNoticeContent = findViewById(R.id.edit_notice_content);
        mEditNoticeContent.clearFocus();
        mTvComment = findViewById(R.id.tv_comment);//1次評論
        mTvGood = findViewById(R.id.tv_good);
        mTvGood.setOnClickListener(this);
        mLlCommentBox = findViewById(R.id.ll_comment_box);//評論欄
        mImgSend = findViewById(R.id.img_send);//悬浮发送
        mLlCommentBar = findViewById(R.id.ll_comment_bar);//全局评论条
        mLlGoodBox = findViewById(R.id.ll_good_box);
        mLlGoodBox.setOnClickListener(this);
        mReCommentBox = findViewById(R.id.re_comment_box);//评论框

        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mImgEmpty = findViewById(R.id.img_empty);
        mImgEmpty.setImageResource(R.drawable.icon_task_empty);
        // Created before any notice arrives, so the edit click sees an empty list until
        // initNoticeModel fills it.
        items = new ArrayList<>();
        //键盘监听
        SoftKeyBoardListener.setListener(NoticeDynamicDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlCommentBox.setVisibility(View.GONE);
                mImgSend.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlCommentBox.setVisibility(View.VISIBLE);
                mImgSend.setVisibility(View.GONE);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists from the start, so later checks for a non-null commentAdapter pass
        // once the views are built.
        commentAdapter = new ObjectCommentAdapter(this);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnCommentItemListener(this);
        commentAdapter.setOnChildCommentItemListener(this);
        commentAdapter.setCommentSeeMoreListener(this);
        //发布评论
        mImgSend.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mEditNoticeContent.setOnClickListener(this);
        mSmartLayout = findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        // Load-more stays off until initCommentList receives a non-empty first page.
        mSmartLayout.setEnableLoadmore(false);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        //上拉加载
        mSmartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Ends the spinner at once; the rows arrive later through getCommentList with
                // isLoadMore true.
                if (mSmartLayout != null && mSmartLayout.isLoading())
                    mSmartLayout.finishLoadmore();
                if (commentAdapter != null) {
                    ArrayList<CommentModel> mDs = commentAdapter.getMds();
                    if (mDs == null || mDs.size() <= 0) return;
                    // The last loaded comment's id is the cursor for the next page of 20; with no
                    // rows nothing is requested.
                    CommentModel commentModel = mDs.get(mDs.size() - 1);
                    String commentId = commentModel.getCommentId();
                    if (iNoticeDynamicPresenter != null) {
                        iNoticeDynamicPresenter.getCommentList(noticeId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", commentId, "20", true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // The menu opens only after initNoticeModel added manager items; tapping again while
            // it is shown closes it.
            if (items != null && items.size() > 0) {
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                } else {
                    // menuPopWindow is shared with the sort menu, so a tap on either button while
                    // a menu is open only closes it.
                    menuPopWindow = new MenuPopWindow(NoticeDynamicDetailActivity.this, NoticeDynamicDetailActivity.this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String str) {
                            menuPopWindow.dismiss();
                            titleMenuType(str);
                        }
                    }, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 120), items);
                    menuPopWindow.showNougatApp(v, v, 30);
                }
            }
        } else if (id == R.id.img_good || id == R.id.tv_good) {//点赞
            if (noticeModel != null && iNoticeDynamicPresenter != null) {
                // Each tap sends a like request; the icon and count change only when postAddGood
                // reports success.
                AddGoodModel model = new AddGoodModel();
                model.setObjectId(noticeModel.getNoticeId());
                model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                model.setObjectSenderId(noticeModel.getSenderId());
                model.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());
                iNoticeDynamicPresenter.postAddGood(model);
            }
        } else if (id == R.id.re_user_look || id == R.id.tv_have_access) {//查阅列表
            // The reading list opens only for managers; for others the tap does nothing.
            if (noticeModel != null && noticeModel.getIsManage() == 1) { // 只有管理员能可以查阅
                startActivity(new Intent(this, NoticeDynamicReadingActivity.class)
                        .putExtra("NOTICE_ID", noticeId));

            }
        } else if (id == R.id.img_send) {//发布评论
            String s = mEditNoticeContent.getText().toString();
            // Emoji are encoded before the empty check and the send; the copy action decodes them
            // back with getDecodeEmojiStr.
            s = EmojiUtils.getEncodeEmojiStr(s);
            KeyBoardUtils.closeKeybord(mEditNoticeContent, this);

            if (!TextUtils.isEmpty(s)) {
                AddCommentModel addComment = new AddCommentModel();
                // The new comment's id is a random UUID generated on the client.
                addComment.setCommentId(UUID.randomUUID().toString());//评论id
                addComment.setContent(s);
                addComment.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                addComment.setObjectId(noticeId);
                addComment.setObjectSenderId(noticeModel.getSenderId());//作者id
                addComment.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());

                // With a selected comment, commentPush picks the shape: 1 sets the parent to the
                // clicked top-level comment with an empty reply id, 2 sets the parent to that
                // comment's parent and replyId to the clicked child; without one the comment goes
                // on the notice with empty parent and reply ids.
                if (commentModel != null) {

                    if (commentPush == 1) {//评论通知，作为一级评论，往通知上评论一级
                        addComment.setParentId(parentId);
                        addComment.setReplyId("");
                    } else if (commentPush == 2) {//评论的评论，往某一级评论加二级评论
                        addComment.setParentId(parentId);//评论时往谁家的评论上评论
                        addComment.setReplyId(commentModel.getCommentId());
                    }
                } else {
                    commentPush = 0;
                    addComment.setParentId("");
                    addComment.setReplyId("");
                }
                addComment.setIsAnonymous(0);
                addComment.setScore(0);
                if (iNoticeDynamicPresenter != null) {
                    iNoticeDynamicPresenter.postAddComment(addComment);
                    // The selection is cleared so the next send targets the notice unless another
                    // comment is clicked.
                    commentModel = null;
                }
                mEditNoticeContent.setText("");
                mEditNoticeContent.setHint("  写评论");
                // Runs before the server confirms; the shown total rises only in postAddComment.
                changeCommentNum();
            } else {
                // Blank input only shows a toast; the selected reply target is left as it is.
                ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入评论内容");
            }
        } else if (id == R.id.tv_sort) {//评论排序
            if (menuPopWindow != null && menuPopWindow.isShowing()) {
                menuPopWindow.dismiss();
            } else {
                menuPopWindow = new MenuPopWindow(NoticeDynamicDetailActivity.this, NoticeDynamicDetailActivity.this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String str) {
                        menuPopWindow.dismiss();
                        orderTypePost(str);
                    }
                }, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 190), "热门排序", "时间正序", "时间倒序", "只看作者", "只看自己");
                menuPopWindow.showNougatApp(v, v, 30);
            }

        } else if (id == R.id.edit_notice_content) {
            mEditNoticeContent.requestFocus();
        } else if (id == R.id.ll_good_box) {//点赞的人
            if (noticeModel != null) {
                Intent intent = new Intent(this, PostGoodListActivity.class);
                String objectId = noticeModel.getNoticeId();
                // PraiseCount carries goodNum; CLEAR_TOP closes screens above an existing
                // like-list screen in the task instead of stacking another.
                intent.putExtra("PraiseCount", noticeModel.getGoodNum());
                intent.putExtra("objectId", objectId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }


    /**
     * 动态标题菜单选择
     */
    private void titleMenuType(String type) {
        // Menu labels are matched literally; any other text is ignored.
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("删除")) {
            MyAlertDialog.showAlertDialog(this, "提示：",
                    "确定删除该通知动态？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (iNoticeDynamicPresenter != null) {
                                // Deletion is sent only after the dialog is confirmed; the result
                                // arrives in postDelClassNotice.
                                iNoticeDynamicPresenter.postDelClassNotice(noticeId, GlobalVariable.getGlobalVariable().getTeacherId());
                            }
                        }
                    }).show();
        } else if (type.equals("复制")) {
            if (noticeModel == null) return;
            // Copies the raw notice content without emoji decoding.
            ClipData copy = ClipData.newPlainText("str", noticeModel.getContent());
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(copy);
            ToastUtils.shortToastMessage("动态内容已复制到剪切板");
        }

    }

    /**
     * Needs both the adapter and the model; shows the model's total in mTvComment before
     * broadcasting it.
     */
    private void changeCommentNum() {
        if (commentAdapter != null && noticeModel != null) {
            mTvComment.setText(noticeModel.getCommentNum() + "");
            int size = noticeModel.getCommentNum();

            DynamicChangeModel model = new DynamicChangeModel();
            // Type 1 carries the notice's comment total, not the rows loaded so far.
            model.setType(1);
            model.setObjectId(noticeId);
            model.setCommentNum(size);
            EventBus.getDefault().post(model);
        }
    }

    /**
     * 评论排序方式
     *
     * @param type
     */
    private void orderTypePost(String type) {
        // Labels map to 0–4 in the sort menu's order; an unknown label leaves orderType unchanged
        // but still updates the text and reloads.
        int orderTypeSelect = -1;
        switch (type) {
            case "热门排序":
                orderTypeSelect = 0;
                break;
            case "时间正序":
                orderTypeSelect = 1;
                break;
            case "时间倒序":
                orderTypeSelect = 2;
                break;
            case "只看作者":
                orderTypeSelect = 3;
                break;
            case "只看自己":
                orderTypeSelect = 4;
                break;
        }

        switch (orderTypeSelect) {
            case 0:
                orderType = 0;
                break;
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = 3;
                break;
            case 4:
                orderType = 4;
                break;
        }
        mTvSort.setText(type);

        if (commentAdapter != null) {
            // Cleared first so the reload under the new order starts from an empty list; an empty
            // result then only shows the hint.
            commentAdapter.deleteMDatas();
        }
        //评论列表
        iNoticeDynamicPresenter.getCommentList(noticeId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", "20", false);

    }


    /**
     * 音讯文件点击
     *
     * @param model
     */
    @Override
    public void accessoryItemClickCallBack(AccessoryFileModel model) {
        if (model == null) return;

        // Type 2 opens the path as a URL in the web screen, passing the file name under
        // YEAR_BOOK_STUDENT_NAME, with SINGLE_TOP reusing that screen if it is already on top;
        // other types are downloaded.
        if (model.getFileType() == 2) {
            String fileUrl = model.getFilePath();
            String studentName = model.getFileName();
            startActivity(new Intent(this, YearBookWebActivity.class).putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, fileUrl)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, studentName).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return;
        }

        String filePath = model.getFilePath();
        String fileSize = model.getFileSize() + "";
        // Items without a path are ignored; the size is sent as a string, e.g. 2048 becomes
        // "2048".
        if (TextUtils.isEmpty(filePath)) return;
        String fileName = model.getFileName();
        String outPathDir = OpenFileUtils.getOutputFileName(fileName);
        OpenFileUtils.downloadAccessoryFile(this, filePath, fileName, fileSize, outPathDir);
    }

    /**
     * 附件语音播放
     *
     * @param voiceId
     * @param voiceModel
     */
    @Override
    public void voiceItemPlayCallBack(String voiceId, AccessoryFileModel voiceModel) {
        if (voiceModel == null) return;
        // One player is created lazily and reused for every voice item, so switching items goes
        // through the same instance.
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
        }
        // The item's id, URL and its current play flag are loaded before voicePlay, which acts on
        // that flag.
        itemVoicePlay.setSourceId(voiceModel.getId());
        itemVoicePlay.setSourceUrl(voiceModel.getFilePath());
        itemVoicePlay.setVoicePlay(voiceModel.isVoicePlay());
        itemVoicePlay.voicePlay();
    }

    @Override
    public void fileItemClickCallBack(ArrayList<AccessoryFileModel> modelList, int oldPosition, AccessoryFileModel itemModel) {
        if (modelList == null || modelList.size() == 0 || itemModel == null)
            return;
        ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();

        String sourceId = itemModel.getId();

        for (AccessoryFileModel model : modelList) {
            // Items without a path are dropped, so indexes in myPhotoModels can differ from those
            // in modelList.
            if (TextUtils.isEmpty(model.getFilePath())) continue;
            MyPhotoModel mode = new MyPhotoModel();
            mode.isManage = 1;
            mode.photoPath = model.getFilePath();
            mode.thumbnail = model.getThumbnail();
            // fileType 1 is marked as video in the viewer.
            mode.isVideo = model.getFileType() == 1;
            mode.id = model.getId();
            myPhotoModels.add(mode);
        }
        // Defaults to 0 when the tapped item has no id or was dropped; if the tapped item is third
        // but the first had no path, position becomes 1.
        int position = 0;
        for (int index = 0; index < myPhotoModels.size(); index++) {
            MyPhotoModel model = myPhotoModels.get(index);
            if (!TextUtils.isEmpty(sourceId) && sourceId.equals(model.id)) {
                position = index;
                break;
            }
        }

        Intent intent = new Intent(this, YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", myPhotoModels);//    相簿列表
        bundle.putInt("ImagePosition", position);//位置
        // The viewer opens read-only: no delete, not a class photo, no crop.
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 评论点赞
     *
     * @param commentId
     */
    @Override
    public void commentItemGood(String commentId) {
        // Ignored without an id or presenter; the row updates only after postSetCommentGood
        // reports success.
        if (TextUtils.isEmpty(commentId) || iNoticeDynamicPresenter == null) return;
        iNoticeDynamicPresenter.postSetCommentGood(commentId, GlobalVariable.getGlobalVariable().getTeacherId());
    }

    /**
     * 评论评论上点击
     *
     * @param model
     * @param position 1：item长按，其他：item点击
     */
    @Override
    public void commentItemClick(View v, CommentModel model, int position) {
        if (model == null) return;
        // The clicked top-level comment becomes the reply target: parent is its own id and
        // commentPush is 1, read later by the send button and the popup.
        this.commentModel = model;
        parentId = model.getCommentId();
        commentPush = 1;
        commentHint = "回复" + model.getSenderName();
        // position 1 means long press, which opens the action popup instead of the keyboard.
        if (position == 1) {//长按
            lintPopComment(v, model, "", parentId);
        } else {
            //键盘
            mEditNoticeContent.setHint(commentHint);
            mEditNoticeContent.requestFocus();
            KeyBoardUtils.openKeybord(mEditNoticeContent, this);
            mLlCommentBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除评论
     *
     * @param commentId
     * @param pId
     */
    private void delComment(String commentId, String pId) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (iNoticeDynamicPresenter != null) {
                    // Sent only after confirmation; clears the selected comment so the next send
                    // targets the notice.
                    iNoticeDynamicPresenter.postDelComment(commentId, pId, GlobalVariable.getGlobalVariable().getTeacherId());
                    commentModel = null;
                }
            }
        }).show();
    }

    /**
     * 评论评论回复
     *
     * @param v
     * @param model
     * @param pId       父分类id
     * @param position  1：长按 0：点击
     */
    @Override
    public void commentItemClick(View v, CommentModel model, String pId, @IntRange(from = 0, to = 1) int position) {
        if (model == null) return;
        this.commentModel = model;
        // For a child comment the parent is pId from the adapter and the reply target is the child
        // itself (commentPush 2).
        this.parentId = pId;
        String commentId = model.getCommentId();
        commentPush = 2;
        commentHint = "回复" + model.getSenderName();
        if (position == 1) {
            lintPopComment(v, model, pId, commentId);
        } else {
            //键盘
            mEditNoticeContent.setHint(commentHint);
            mEditNoticeContent.requestFocus();
            KeyBoardUtils.openKeybord(mEditNoticeContent, this);
        }
    }


    /**
     * 弹出评论选择条
     */

    private void lintPopComment(View v, CommentModel model, String pId, String commentId) {
        // Delete is offered only when the comment's own isManage is 1; the popup is then 273dp
        // wide instead of 200dp to fit the fourth item.
        boolean check = model.getIsManage() == 1;
        String[] array = new String[]{"回复", "查看", "复制"};
        if (check) {// 删除权限
            array = new String[]{"回复", "查看", "复制", "删除"};
        }

        commentPopWindow = new NoticeDynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String type) {
                commentPopWindow.dismiss();
                int typeSelect = -1;
                switch (type) {
                    case "回复":
                        typeSelect = 0;
                        break;
                    case "查看":
                        typeSelect = 1;
                        break;
                    case "复制":
                        typeSelect = 2;
                        break;
                    case "删除":
                        typeSelect = 3;
                        break;
                }
                switch (typeSelect) {
                    case 0://回复

                        // Reply reuses the hint, commentModel and commentPush set by the caller,
                        // so the send button posts under the long-pressed comment.
                        mEditNoticeContent.setHint(commentHint);
                        mEditNoticeContent.requestFocus();
                        KeyBoardUtils.openKeybord(mEditNoticeContent, NoticeDynamicDetailActivity.this);
                        break;
                    case 1://查看评论
                        seeCommentInfo(model.getCommentId(), pId);
                        break;
                    case 2://复制内容
                        // Copies from the commentModel field, which the caller set to this same
                        // model before opening the popup; the text is emoji-decoded first.
                        String contentStr = EmojiUtils.getDecodeEmojiStr(commentModel.getContent());
                        ClipData data = ClipData.newPlainText("str", contentStr);
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(data);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case 3:
                        // commentId is the clicked comment's own id for both top-level and child
                        // comments; pId is empty for top-level ones.
                        delComment(commentId, pId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, check ? 273 : 200),
                DisplayUtils.dp2px(this, 50), array);

        commentPopWindow.showNougatApp(v, v, 0);
    }


    /**
     * 查看评论详情信息
     *
     * @param commentId
     * @param pId
     */
    private void seeCommentInfo(String commentId, String pId) {
        // Ignored without a comment id; the details screen also receives the notice id and parent
        // id.
        if (TextUtils.isEmpty(commentId)) return;
        Intent intent = new Intent(this, CommentDetailsActivity.class)
                .putExtra("COMMENT_ID", commentId)
                .putExtra("NOTICE_ID", noticeId)
                .putExtra("PARENT_ID", pId);
        // The sender id falls back to an empty string when the notice has not loaded.
        startActivity(intent.putExtra("SENDER_ID", noticeModel != null ? noticeModel.getSenderId() : ""));
    }

    /**
     * 查看更多
     *
     * @param commentId
     */
    @Override
    public void commentSeeMore(String commentId) {
        // Opens details with an empty parent id, as for a top-level comment.
        seeCommentInfo(commentId, "");
    }

    @Override
    public void clearAllVoicePlay() {
    }

    @Override
    public int getStatusBarColor() {
        // Overrides the base activity's status bar color with white.
        return Color.WHITE;
    }
}
