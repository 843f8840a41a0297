/*
 * Shows one discussion with its attachments, like count and a paged list of replies, and lets the
 * teacher like, sort, reply to, copy, delete, edit, publish or pin it. The discussion id comes
 * from the launching intent. initData asks the discussion presenter for the detail, and that
 * callback fills the header and then requests reply page 1; pull-to-refresh and load-more reuse
 * the same calls with pageIndex and orderType. Two presenters serve the screen, one for the
 * discussion and its replies and one for likes and comments, and their callbacks patch the cached
 * discussModel and the reply adapter in place. Reply and comment menus store the tapped ids in
 * fields that sendComment and the delete actions read later, while EventBus events from other
 * screens trigger reloads or removals here.
 */
package melvelor.teacher.teaching.discussion_list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.teaching.TeacherReplyActivity;
import melvelor.teacher.teaching.adapter.DiscussReplyListAdapter;
import melvelor.teacher.teaching.adapter.DynamicChildCommentAdapter;
import melvelor.teacher.teaching.adapter.DynamicFileAdapter;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DiscussModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyListModel;
import melvelor.teacher.teaching.mvp.model.DiscussTopModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.PageDataModelOfDiscussReplyListModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCommentPresenter;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDiscussView;
import melvelor.teacher.teaching.widget.CommentDialogFragment;
import melvelor.teacher.teaching.widget.DynamicCommentPopWindow;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Acts as click handler for its own views and as the listener for attachment taps, reply taps,
 * see-more taps and child-comment taps coming from the adapters set up in initView.
 */
public class DiscussionDetailActivity extends BaseActivity implements View.OnClickListener, DynamicFileAdapter.OnItemClickListener,
        DiscussReplyListAdapter.OnReplySeeMoreListener, DiscussReplyListAdapter.OnReplyItemListener, DynamicChildCommentAdapter.OnChildCommentItemListener {
    /**
     * Intent extra key under which callers pass the discussion id; initData reads it with an
     * empty-string default.
     */
    public static final String DISCUSS_ID = "DISCUSS_ID";
    /**
     * Page size sent as a string with every reply-list request, so each page asks for 20 replies.
     */
    private static final String ONE_PAGE_NUM = "20";
    private RelativeLayout mReReturn, mReEdit, mReNoSourceHint;
    private ImageView mImgEdit, mImgSend, mImgTopType;
    private ImageViewFillet mImgAuthorHead;
    private LinearLayout mLlCommentBar, mLlCommentBox;
    private TextView mTvNoticeContent, mTvTitle, mTvAuthorName, mTvDiscussContent, mTvDiscussScope, mTvGood, mTvSort, mTvReplyNum, mTvComment, mTvShowInfo;
    private String discussId;
    /**
     * orderType is the sort code sent to the server and starts at 0 to match the default sort
     * label; pageIndex is the 1-based reply page, reset to 1 on every fresh load and raised by one
     * on load-more.
     */
    private int orderType = 0, pageIndex = 1;
    private ITeacherDiscussPresenter iTeacherDiscussPresenter;
    private ITeacherCommentPresenter iTeacherCommentPresenter;
    private MenuPopWindow menuPopWindow;
    /**
     * isTop mirrors the cached discussion's pinned flag, refreshed in lintDiscussPermission and
     * read by discussToTop; commentPush is set to 2 only when a child comment is tapped, which
     * makes sendComment copy that comment's parent and comment ids.
     */
    private int isTop, commentPush;
    /**
     * Last detail returned by the server; the like, pin, publish and reply-delete callbacks change
     * it locally and redraw from it instead of fetching again.
     */
    private DiscussModel discussModel;
    /**
     * Labels for the top-right action menu, rebuilt by lintDiscussPermission from the permission
     * flags; when it is empty the menu button is hidden and taps on it do nothing.
     */
    private ArrayList<String> itemStrs;
    private RecyclerView mRecyclerViewAccessory, mRecyclerViewComment;
    private DiscussReplyListAdapter replyListAdapter;
    private SmartRefreshLayout mSmartLayout;
    private DynamicCommentPopWindow commentPopWindow;
    /**
     * Target of the next comment or delete, set by replyItemClick or commentItemClick and read
     * later by sendComment, delReply and delChildComment.
     */
    private String replyId, adderId;
    /**
     * Child comment being answered; null means the next comment goes to the reply itself with
     * empty parent and reply ids.
     */
    private CommentModel commentModel;
    /**
     * Reply last tapped, kept so the view and copy actions of its menu use the right item.
     */
    private DiscussReplyListModel replyListModel;
    private RelativeLayout mReCommentBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_discussion_detail);
        // Order matters: initView creates itemStrs, the views and the reply adapter that the
        // callbacks use, and initApiCallBack must create the presenters before initData, which
        // sends nothing when the presenter is null.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * EventBus calls this on the main thread for each posted EventData; the string tag picks the
     * action and the payload type depends on the tag.
     */
    public void onEventMainThread(EventData data) {
        if (data == null) return;
        // A payload of an unexpected type or a null id throws inside this block and is printed and
        // ignored, so no other event handling is affected.
        try {
            if ("TYPE_DISCUSS_CHANGE".equals(data.getStrNet())) {
                String id = (String) data.getT();
                // Only a change to this same discussion triggers a full reload of the detail and,
                // through it, of the replies.
                if (id.equals(discussId)) {
                    initData();
                }
            } else if ("TYPE_TEACH_DEL_REPLY".equals(data.getStrNet())) {
                String replyItemId = (String) data.getT();
                if (replyListAdapter != null) {
                    // The same adapter call serves both a deleted reply, with an empty comment id,
                    // and a deleted child comment, with both ids.
                    replyListAdapter.delItemComment(replyItemId, "");
                }
            } else if ("TYPE_TEACH_DEL_REPLY_COMMENT".equals(data.getStrNet())) {
                // Payload is a two-element array: reply id first, child comment id second.
                String[] ids = (String[]) data.getT();
                if (replyListAdapter != null) {
                    replyListAdapter.delItemComment(ids[0], ids[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to this
        // activity and keep delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the id from the launching intent on every call, so refresh and change events reload
     * the same discussion; with no extras or an empty id no request is sent.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            discussId = bundle.getString(DISCUSS_ID, "");
            if (!TextUtils.isEmpty(discussId)) {
                if (iTeacherDiscussPresenter != null) {
                    // The result comes back in getDiscussDetail of the first view below, which
                    // calls initDiscussDetail and from there requests the first reply page.
                    iTeacherDiscussPresenter.getDiscussDetail(GlobalVariable.getGlobalVariable().getSchoolId(),
                            GlobalVariable.getGlobalVariable().getTeacherId(), discussId);
                }
            }
        }
    }

    /**
     * Builds two presenters, each with its own view callbacks; every callback runs when its
     * request completes and updates only the part of the screen it concerns.
     */
    private void initApiCallBack() {
        // Discussion presenter: detail, reply pages, pinning, publishing, edit data and deletion
        // of the discussion and its replies.
        iTeacherDiscussPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void getDiscussDetail(DiscussModel model) {
                initDiscussDetail(model);
            }

            @Override
            public void getDiscussReplyList(PageDataModelOfDiscussReplyListModel model, boolean isLoadMore) {
                initDiscussReplyList(model, isLoadMore);
            }

            @Override
            public void postUpdateDiscussTop(boolean isSuccess, int isTop) {
                // The pin state reported by the callback is stored on the cached model and the
                // menu rebuilt, so the badge and the pin or unpin entry change without a reload.
                if (isSuccess && discussModel != null) {
                    //刷新数据
                    discussModel.setIsTop(isTop);
                    lintDiscussPermission(discussModel);
                }
            }

            @Override
            public void postPublishDiscuss(boolean isSuccess) {
                if (isSuccess && discussModel != null) {
                    //刷新数据
                    discussModel.setCanPublish(0);
                    lintDiscussPermission(discussModel);
                }
            }

            @Override
            public void getDiscussDetailForUpdate(AddDiscussModel addDiscussModel) {
                if (addDiscussModel != null) {
                    Bundle bundle = new Bundle();
                    // The editor receives the full editable model under ADD_DISCUSS_MODEL together
                    // with FROM_TYPE 1.
                    bundle.putParcelable("ADD_DISCUSS_MODEL", addDiscussModel);
                    bundle.putInt("FROM_TYPE", 1);
                    startActivity(new Intent(DiscussionDetailActivity.this, AddDiscussActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtras(bundle));
                }
            }

            @Override
            public void postDelDiscuss(boolean isSuccess, String discussId) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(DiscussionDetailActivity.this, "删除成功");
                    // Tells the list screen which discussion was removed before this screen
                    // closes.
                    EventBus.getDefault().post(new EventData<>(discussId, "TYPE_DISCUSS_DEL"));//刷新讨论列表
                    finish();
                }
            }

            @Override
            public void postDelDiscussReply(boolean isSuccess, String replyId) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(DiscussionDetailActivity.this, "删除成功");
                    if (discussModel != null) {
                        // The bottom counter never drops below 0: 5 becomes 4 and 0 stays 0.
                        discussModel.setReplyCount(discussModel.getReplyCount() > 0 ? discussModel.getReplyCount() - 1 : 0);
                        changeDynamicReplyCount("" + discussModel.getReplyCount(), mTvComment);
                    }
                    if (replyListAdapter != null) {
                        //移除数据
                        replyListAdapter.delItemComment(replyId, "");
                        // After a delete, this header shows the previous total minus one.
                        // A fresh list shows the server's total instead.
                        int size = Integer.parseInt(mTvReplyNum.getText().toString());
                        // The header is parsed from its own text, so it must hold a plain integer;
                        // non-numeric text would make Integer.parseInt throw here.
                        changeDynamicReplyCount("" + (size > 0 ? size - 1 : 0), mTvReplyNum);
                    }
                }
            }
        });

        // Second instance of the same presenter class, given a view that handles comments and
        // likes; its reply-list reload still goes through the first presenter.
        iTeacherCommentPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void postAddComment(boolean isSuccess) {
                //添加评论后刷新回复列表
                if (iTeacherDiscussPresenter != null) {
                    // After a new comment the list restarts at page 1 with the current sort and
                    // isLoadMore false, so the page replaces the shown replies instead of being
                    // appended.
                    pageIndex = 1;
                    iTeacherDiscussPresenter.getDiscussReplyList(discussId, GlobalVariable.getGlobalVariable().getTeacherId(),
                            "" + orderType, "" + pageIndex, ONE_PAGE_NUM, false);
                }
            }

            @Override
            public void postAddGood(boolean isSuccess, String objectId, int type) {
                if (isSuccess) {
                    //0：讨论点赞，1：回复点赞
                    if (type == 0) {
                        // A discussion like is applied only when the returned id is the discussion
                        // shown here.
                        if (!TextUtils.isEmpty(discussId) && discussId.equals(objectId)) {
                            if (discussModel != null) {
                                // The like is applied locally: flag set to 1 and the count raised
                                // by one, for example 7 becomes 8, then the icon switches and
                                // other screens are told through the event.
                                discussModel.setIsGood(1);
                                int goodCount = discussModel.getGoodCount();
                                discussModel.setGoodCount(goodCount + 1);
                                int count = discussModel.getGoodCount();
                                mTvGood.setText("" + count);
                                lintIsGood(discussModel.getIsGood());
                                EventBus.getDefault().post(new EventData<>(objectId, "TYPE_TEACH_DYNAMIC_ADD_GOOD"));
                            } else {
                                // Without a cached model the detail is fetched again instead.
                                initData();
                            }
                        }
                    } else if (type == 1) {
                        if (replyListAdapter != null) {
                            // Reply likes are marked inside the adapter by the reply id.
                            replyListAdapter.lintItemGood(objectId);
                        }
                    }
                }
            }

            @Override
            public void postDelComment(boolean isSuccess, String replyId, String commentId) {
                //删除子评论成功
                if (isSuccess) {
                    if (replyListAdapter != null) {
                        replyListAdapter.delItemComment(replyId, commentId);
                    }
                }
            }
        });

    }


    /**
     * Handles one reply page. With isLoadMore the rows are appended; otherwise the page replaces
     * the adapter data, toggles the empty hint and sets the header to the server's total. Nothing
     * happens when the adapter is null.
     */
    private void initDiscussReplyList(PageDataModelOfDiscussReplyListModel model, boolean isLoadMore) {
        if (replyListAdapter != null) {
            if (isLoadMore) {
                if (model == null || model.getDataList() == null || model.getDataList().size() == 0) {
                    // An empty load-more undoes the increment done in onLoadmore: a request for
                    // page 3 that returns nothing leaves pageIndex at 2, so the next pull asks for
                    // page 3 again. Page 1 is never lowered.
                    if (pageIndex > 1) {
                        //减页码
                        --pageIndex;
                    }
                }
                if (model != null) {
                    ArrayList<DiscussReplyListModel> replyListModels = model.getDataList();
                    replyListAdapter.addDataModel(replyListModels);
                }
            } else {
                // A null model, a null list and an empty list all show the no-replies hint and
                // hide the list.
                if (model == null || model.getDataList() == null || model.getDataList().size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    mRecyclerViewComment.setVisibility(View.GONE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                    mRecyclerViewComment.setVisibility(View.VISIBLE);
                }
                if (model != null) {
                    ArrayList<DiscussReplyListModel> replyListModels = model.getDataList();
                    replyListAdapter.initMDatas(replyListModels);
                    // The header takes the server total, not this page's size; a total of 45 with
                    // 20 rows returned shows 45.
                    changeDynamicReplyCount("" + model.getTotalCount(), mTvReplyNum);
                }
            }

        }
    }

    /**
     * Fills the header from a detail response, caches the model for later local updates and then
     * requests reply page 1 with the current sort, so each detail load also reloads the replies
     * from the start.
     */
    private void initDiscussDetail(DiscussModel discussModel) {
        if (discussModel == null) return;
        // The field is replaced before drawing so later callbacks patch this newest model.
        this.discussModel = discussModel;
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(discussModel.getHeadPhoto(), mImgAuthorHead), mImgAuthorHead);
        mTvAuthorName.setText(!TextUtils.isEmpty(discussModel.getTeacherName()) ? discussModel.getTeacherName() : (""));
        mTvShowInfo.setText(!TextUtils.isEmpty(discussModel.getShowInfo()) ? discussModel.getShowInfo() : (""));
        mTvDiscussContent.setText(!TextUtils.isEmpty(discussModel.getDiscussContent()) ? discussModel.getDiscussContent() : (""));
        mTvDiscussScope.setText(!TextUtils.isEmpty(discussModel.getShareTo()) ? ("讨论范围: " + discussModel.getShareTo()) : (""));
        // The cast expects getFileList to return an ArrayList; a null or empty list hides the
        // attachment grid.
        ArrayList<FileDataModel> fileDataModels = (ArrayList<FileDataModel>) discussModel.getFileList();
        if (fileDataModels != null && fileDataModels.size() > 0) {
            mRecyclerViewAccessory.setVisibility(View.VISIBLE);
            mRecyclerViewAccessory.setHasFixedSize(true);
            mRecyclerViewAccessory.setLayoutManager(new GridLayoutManager(this, 3));
            // Cell size is a third of the screen width after taking off 28 dp; if the screen is
            // 1080 px wide and 28 dp converts to 84 px, each cell is (1080 - 84) / 3 = 332 px.
            int size = (ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 28)) / 3;
            DynamicFileAdapter fileAdapter = new DynamicFileAdapter(this, fileDataModels, size);
            fileAdapter.setOnItemClickListener(this);
            mRecyclerViewAccessory.setAdapter(fileAdapter);
        } else {
            mRecyclerViewAccessory.setVisibility(View.GONE);
        }
        //动态回复数
        changeDynamicReplyCount("" + discussModel.getReplyCount(), mTvComment);
        //动态是否点赞,点赞总数
        int goodCount = discussModel.getGoodCount();
        int isGood = discussModel.getIsGood();
        mTvGood.setText("" + goodCount);
        lintIsGood(isGood);
        // Recomputes the pin badge and the action menu from this model's permission flags.
        lintDiscussPermission(discussModel);
        //获取评论列表
        if (iTeacherDiscussPresenter != null) {
            pageIndex = 1;
            iTeacherDiscussPresenter.getDiscussReplyList(discussId, GlobalVariable.getGlobalVariable().getTeacherId(),
                    "" + orderType, "" + pageIndex, ONE_PAGE_NUM, false);
        }
    }

    /**
     * Single place that writes reply counts, used for both the bottom counter and the list header.
     */
    private void changeDynamicReplyCount(String content, TextView replyTv) {
        replyTv.setText(content);
    }

    /**
     * Only 1 counts as liked and any other value shows the gray icon. Bounds are set first because
     * setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
     * size.
     */
    private void lintIsGood(int isGood) {
        if (isGood == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_notice_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_notice_good_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Rebuilds itemStrs in the order publish, edit, delete, pin or unpin; pin and unpin both need
     * canTop 1 and differ on isTop, so at most one appears. For example canUpdate 1, canTop 1,
     * isTop 1 and the rest 0 gives edit and unpin.
     */
    private void lintDiscussPermission(DiscussModel discussModel) {
        int canPublish = discussModel.getCanPublish();
        int canUpdate = discussModel.getCanUpdate();
        int canDelete = discussModel.getCanDelete();
        int canTop = discussModel.getCanTop();
        // Cached here so discussToTop knows which direction to toggle.
        isTop = discussModel.getIsTop();
        //讨论标签
        mImgTopType.setVisibility(isTop == 1 ? View.VISIBLE : View.GONE);
        // Cleared first so repeated calls after each update do not duplicate entries.
        itemStrs.clear();
        if (canPublish == 1) {
            itemStrs.add("发布");
        }
        if (canUpdate == 1) {
            itemStrs.add("编辑");
        }
        if (canDelete == 1) {
            itemStrs.add("删除");
        }
        if (canTop == 1 && isTop == 0) {
            itemStrs.add("置顶");
        }
        if (canTop == 1 && isTop == 1) {
            itemStrs.add("取消置顶");
        }
        if (itemStrs.size() == 0) {
            mReEdit.setVisibility(View.GONE);
        } else {
            mReEdit.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Title bar ids come from com.ejhttpupload.R, so the matching onClick cases must use the
        // same class.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("讨论详情");
        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mImgAuthorHead = findViewById(R.id.img_author_head);
        mTvAuthorName = findViewById(R.id.tv_author_name);
        mTvDiscussContent = findViewById(R.id.tv_discuss_content);
        mRecyclerViewAccessory = findViewById(R.id.recycler_view_accessory);
        mTvDiscussScope = findViewById(R.id.tv_discuss_scope);
        mTvReplyNum = findViewById(R.id.tv_reply_num);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSort.setOnClickListener(this);
        // Label and orderType 0 start in step; orderTypePost maps this same label back to 0.
        mTvSort.setText("按时间倒序");
        orderType = 0;
        mReCommentBox = findViewById(R.id.re_comment_box);
        mRecyclerViewComment = findViewById(R.id.recycler_view_comment);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mTvNoticeContent = findViewById(R.id.edit_notice_content);
        mTvComment = findViewById(R.id.tv_comment);
        mTvGood = findViewById(R.id.tv_good);
        mTvGood.setOnClickListener(this);
        mLlCommentBox = findViewById(R.id.ll_comment_box);
        mImgSend = findViewById(R.id.img_send);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);
        mTvShowInfo = findViewById(R.id.tv_show_info);
        itemStrs = new ArrayList<>();
        // Tapping this view opens TeacherReplyActivity for the current discussion, as handled in
        // onClick.
        mTvNoticeContent = findViewById(R.id.tv_notice_content);
        mTvNoticeContent.setOnClickListener(this);
        mRecyclerViewComment.setHasFixedSize(true);
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled through initDiscussReplyList; this activity
        // receives all of its item, reply, see-more and child-comment callbacks.
        replyListAdapter = new DiscussReplyListAdapter(this);
        replyListAdapter.setItemClickListener(this);
        replyListAdapter.setOnReplyItemListener(this);
        replyListAdapter.setOnReplySeeMoreListener(this);
        replyListAdapter.setOnChildCommentItemListener(this);
        mRecyclerViewComment.setAdapter(replyListAdapter);
        mImgTopType = findViewById(R.id.img_top_type);
        mSmartLayout = findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The spinner is ended at once, before the request returns, since closeLoading
                // finishes whichever animation is running.
                closeLoading();
                //加载更多
                if (iTeacherDiscussPresenter != null) {
                    // The page is raised before the request; initDiscussReplyList lowers it again
                    // when the page comes back empty.
                    ++pageIndex;
                    iTeacherDiscussPresenter.getDiscussReplyList(discussId, GlobalVariable.getGlobalVariable().getTeacherId(),
                            "" + orderType, "" + pageIndex, ONE_PAGE_NUM, true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeLoading();
                //刷新数据
                initData();
            }
        });
    }

    /**
     * Ends whichever of the refresh and load-more animations is active, and does nothing when
     * neither is running.
     */
    private void closeLoading(){
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the title bar cases use com.ejhttpupload.R, matching the lookups
        // in initView.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                if (itemStrs.size() > 0) {
                    // A second tap on the button while a menu is open only closes it.
                    if (menuPopWindow != null && menuPopWindow.isShowing()) {
                        menuPopWindow.dismiss();
                        return;
                    }
                    // A new popup is built on each tap so it lists the current itemStrs.
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String item) {
                            menuPopWindow.dismiss();
                            editTypePost(item);
                        }
                    }, DisplayUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, itemStrs);
                    menuPopWindow.showNougatApp(v, v, 30);
                }
                break;
            case R.id.tv_sort:
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
                // The same menuPopWindow field holds either menu, so a tap on either button first
                // closes whichever one is open.
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String item) {
                        menuPopWindow.dismiss();
                        orderTypePost(item);
                    }
                }, DisplayUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, "按时间正序", "按时间倒序", "只看作者", "只看自己");
                menuPopWindow.showNougatApp(v, v, 30);
                break;
            case R.id.tv_good:
                // Fast repeat taps are ignored, and a like is sent only while the cached
                // discussion's isGood is 0; when it is already liked the tap does nothing.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    if (discussModel != null && discussModel.getIsGood() == 0) {
                        //点赞
                        if (iTeacherCommentPresenter == null) return;
                        AddGoodModel addGoodModel = new AddGoodModel();
                        addGoodModel.setDynamicType(E_Dynamic_Type.讨论.ordinal());
                        addGoodModel.setObjectId(discussModel.getDiscussId());
                        addGoodModel.setObjectSenderId(discussModel.getAdderId());
                        addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        // 0 here and 1 in replyItemGood match the discussion and reply branches
                        // that postAddGood checks through its type argument.
                        iTeacherCommentPresenter.postAddGood(addGoodModel, 0);
                    }
                }
                break;
            case R.id.tv_notice_content:
                if (!TextUtils.isEmpty(discussId)) {
                    startActivity(new Intent(this, TeacherReplyActivity.class).putExtra("DISCUSS_ID", discussId));
                }
                break;
        }
    }

    /**
     * Maps a menu label to an action code and dispatches it; an unknown label leaves -1 and does
     * nothing. Pin and unpin both go to discussToTop, which picks the direction from isTop.
     */
    private void editTypePost(String item) {
        int type = -1;//0删除，1编辑,2置顶,3取消置顶,4发布
        switch (item) {
            case "删除":
                type = 0;
                break;
            case "编辑":
                type = 1;
                break;
            case "置顶":
                type = 2;
                break;
            case "取消置顶":
                type = 3;
                break;
            case "发布":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                //删除
                delDiscuss();
                break;
            case 1:
                //编辑
                getDiscussEdit();
                break;
            case 2:
            case 3:
                //置顶
                discussToTop();
                break;
            case 4:
                //发布
                discussPush();
                break;
        }
    }

    private void getDiscussEdit() {
        if (iTeacherDiscussPresenter != null) {
            iTeacherDiscussPresenter.getDiscussDetailForUpdate(discussId);
        }
    }

    private void discussPush() {
        if (iTeacherDiscussPresenter != null) {
            iTeacherDiscussPresenter.postPublishDiscuss(discussId);
        }
    }

    private void discussToTop() {
        // Unpinning needs no date; pinning first asks for an end date between now and the bound
        // DateUtil.nextMonth gives for 24 ahead of now.
        if (isTop == 1) {
            postUpdateDiscussTop(isTop, "");
        } else {
            // The current time string serves as both the picker's lower bound and its initial
            // selection.
            String currentDate = DateUtil.getCurrDate("yyyy-MM-dd HH:mm");
            String yearDate = DateUtil.dateToString(DateUtil.nextMonth(DateUtil.stringtoDate(currentDate, "yyyy-MM-dd HH:mm"), 24), "yyyy-MM-dd HH:mm");
            //time select
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    postUpdateDiscussTop(isTop, time);
                }
            }, currentDate, yearDate);

            //不显示时和分
            customDatePicker.showSpecificTime(false);
            //不允许循环滚动
            customDatePicker.setIsLoop(false);
            customDatePicker.show(currentDate);
        }
    }

    /**
     * isTop is the current state, not the target: 1 sends an unpin with an empty date and 0 sends
     * a pin with the chosen date. The local model is updated only in the presenter's callback.
     */
    private void postUpdateDiscussTop(@IntRange(from = 0, to = 1) int isTop, String topTime) {
        try {
            if (iTeacherDiscussPresenter != null) {
                if (isTop == 1) {
                    DiscussTopModel topModel = new DiscussTopModel();
                    topModel.setDiscussId(discussId);
                    topModel.setIsTop(0);
                    topModel.setTopDate("");
                    iTeacherDiscussPresenter.postUpdateDiscussTop(topModel);
                } else {
                    DiscussTopModel topModel = new DiscussTopModel();
                    topModel.setDiscussId(discussId);
                    topModel.setIsTop(1);
                    // The picked time is parsed and re-formatted with the yyyy-MM-dd pattern; any
                    // exception from this conversion is printed by the catch below and no request
                    // is sent.
                    String time = DateUtil.dateToString(DateUtil.stringtoDate(topTime, "yyyy-MM-dd"), "yyyy-MM-dd");
                    topModel.setTopDate(time);
                    iTeacherDiscussPresenter.postUpdateDiscussTop(topModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only after the user confirms; the result goes to postDelDiscuss, which notifies the
     * list screen and closes this one.
     */
    private void delDiscuss() {
        MyAlertDialog.showAlertDialog(this, "提示：", "是否删除该讨论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (iTeacherDiscussPresenter != null) {
                    DelModel delModel = new DelModel();
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    delModel.setObjectId(discussId);
                    iTeacherDiscussPresenter.postDelDiscuss(delModel);
                }
            }
        }).show();
    }

    /**
     * Maps the sort label to orderType. The first label gives 1 and the second gives 0, matching
     * the default 0 set with the second label in initView. An unknown label keeps the previous
     * orderType but still relabels and reloads.
     */
    private void orderTypePost(String item) {
//        按时间正序,按时间倒序,只看作者,只看自己
        int tempType = -1;//按时间正序：0,按时间倒序：1,只看作者：2,只看自己：3
        switch (item) {
            case "按时间正序":
                tempType = 0;
                break;
            case "按时间倒序":
                tempType = 1;
                break;
            case "只看作者":
                tempType = 2;
                break;
            case "只看自己":
                tempType = 3;
                break;
        }
        switch (tempType) {
            case 0:
                orderType = 1;
                break;
            case 1:
                orderType = 0;
                break;
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = 3;
                break;
        }
        mTvSort.setText(item);
        if (replyListAdapter != null) {
            // The old rows are removed before page 1 of the new order is requested, so replies in
            // the previous order do not stay visible while it loads.
            replyListAdapter.deleteMDatas();
        }
        if (iTeacherDiscussPresenter != null) {
            pageIndex = 1;
            iTeacherDiscussPresenter.getDiscussReplyList(discussId, GlobalVariable.getGlobalVariable().getTeacherId(),
                    "" + orderType, "" + pageIndex, ONE_PAGE_NUM, false);
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void fileItemClickCallBack(ArrayList<FileDataModel> mDatas, int itemPosition, FileDataModel fileDataModel) {
        // Opens the viewer on the whole attachment list at the tapped position; a file type of 1
        // is flagged as video and any other type as a photo.
        if (mDatas == null || mDatas.size() == 0 || fileDataModel == null) return;
        //文件预览,点击文件或视频
        Intent intent = new Intent(this, YearBookPhotoView.class);
        ArrayList<MyPhotoModel> photoModelArrayList = new ArrayList<>();
        for (FileDataModel model : mDatas) {
            MyPhotoModel myPhotoModel = new MyPhotoModel();
            myPhotoModel.id = model.getId();
            myPhotoModel.photoPath = model.getFilePath();
            myPhotoModel.thumbnail = model.getThumbnail();
            myPhotoModel.isVideo = model.getFileType() == 1;
            photoModelArrayList.add(myPhotoModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoModelArrayList);
        bundle.putInt("ImagePosition", itemPosition);
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void replyItemGood(DiscussReplyListModel model) {
        if (iTeacherCommentPresenter != null) {
            AddGoodModel addGoodModel = new AddGoodModel();
            addGoodModel.setDynamicType(E_Dynamic_Type.讨论.ordinal());
            addGoodModel.setObjectId(model.getReplyId());
            addGoodModel.setObjectSenderId(model.getAdderId());
            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            iTeacherCommentPresenter.postAddGood(addGoodModel, 1);
        }
    }

    @Override
    public void replyItemClick(View view, DiscussReplyListModel model) {
        //回复item点击，弹出操作菜单
        if (model == null) return;
        // Stores the tapped reply in fields and clears commentModel, so a comment sent from this
        // menu targets the reply itself with empty parent and reply ids.
        replyListModel = model;
        commentModel = null;
        int isManage = model.getCanDelete();//item 自己是否可以删除自己 ,1：可以，0：不可以操作
        replyId = model.getReplyId();
        adderId = model.getAdderId();
        String[] items = {};
        if (isManage == 1) {
            items = new String[]{"回复", "查看", "复制", "删除"};
        } else {
            items = new String[]{"回复", "查看", "复制"};
        }
        // Popup width in dp follows the item count: 273 for four items, 200 for three.
        final int width = isManage == 1 ? 273 : 200;
        commentPopWindow = new DynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String item) {
                commentPopWindow.dismiss();
                switch (item) {
                    case "回复":
                        //回复
                        showInputDialogFragment("");
                        break;
                    case "查看":
                        //查看
                        seeReplyInfo(replyListModel.getReplyId(), adderId);
                        break;
                    case "复制":
                        //复制字符串到剪切帮之类
                        ClipData textCd = ClipData.newPlainText("str", EmojiUtils.getDecodeEmojiStr(replyListModel.getReplyContent()));
                        ClipboardManager textCm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        textCm.setPrimaryClip(textCd);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case "删除":
                        //删除
                        delReply(replyId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, width), DisplayUtils.dp2px(this, 50), items);
        commentPopWindow.showNougatApp(view, view, 0);
    }

    /**
     * Ignores fast repeat taps and empty ids, then opens the reply detail screen with the reply id
     * and its author id.
     */
    private void seeReplyInfo(String replyId, String adderId) {
        if (ClickUtils.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(replyId)) return;
        startActivity(new Intent(this, ReplyDetailActivity.class).putExtra("REPLY_ID", replyId).putExtra("ADD_ID", adderId));
    }

    /**
     * content is shown to the user first, empty for a reply and a reply-to prefix for a child
     * comment; pressing send passes the text to sendComment.
     */
    private void showInputDialogFragment(String content) {
        //输入内容
        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        commentDialogFragment.setContent(content);
        commentDialogFragment.setSendOnClickListener(new CommentDialogFragment.OnSendClickListener() {
            @Override
            public void sendClick(String comment) {
                sendComment(comment);
            }
        });
        commentDialogFragment.show(getSupportFragmentManager(), "CommentItemDialogFragment");
    }

    /**
     * Builds a comment on replyId with a new random UUID as its id. If commentModel is null, the
     * parent and reply ids are empty; if it is set and commentPush is 2, they come from that
     * comment; otherwise both stay unset. Empty text sends nothing.
     */
    private void sendComment(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            //评论
            AddCommentModel addCommentModel = new AddCommentModel();
            addCommentModel.setCommentId(UUID.randomUUID().toString());//评论ID，UUID。
            addCommentModel.setContent(comment);
            addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());//评论人ID（登陆人ID）
            addCommentModel.setObjectId(replyId);//评论对象ID
            addCommentModel.setObjectSenderId(adderId);//评论对象发布人ID
            addCommentModel.setDynamicType(E_Dynamic_Type.讨论.ordinal());

            if (commentModel != null) {
                //回复子评论
                if (commentPush == 2) {
                    addCommentModel.setParentId(commentModel.getParentId());//父类ID
                    addCommentModel.setReplyId(commentModel.getCommentId());//回复评论ID
                }
            } else {
                addCommentModel.setParentId("");//父类ID
                addCommentModel.setReplyId("");//回复评论ID
            }

            if (iTeacherCommentPresenter != null) {
                // commentModel is cleared after posting, so the next comment targets the reply
                // unless another child comment is tapped first.
                iTeacherCommentPresenter.postAddComment(addCommentModel);
                //置空
                commentModel = null;
            }
        }
    }

    /**
     * 确认后删除回复
     */
    private void delReply(final String replyId) {
        // An empty id skips the dialog. On confirm the result arrives in postDelDiscussReply,
        // which lowers both counters and removes the row.
        if (TextUtils.isEmpty(replyId)) return;
        MyAlertDialog.showAlertDialog(this, "提示：", "确认删除该回复？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (iTeacherDiscussPresenter != null) {
                    DelModel delModel = new DelModel();
                    delModel.setObjectId(replyId);
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    iTeacherDiscussPresenter.postDelDiscussReply(delModel);
                }
            }
        }).show();
    }

    /**
     * The adapter's see-more link opens the same reply detail screen as the menu's view entry.
     */
    @Override
    public void replySeeMore(String replyId, String adderId) {
        //查看更多回复
        seeReplyInfo(replyId, adderId);
    }

    /**
     * Child-comment menu: stores the comment, its reply id and author in fields and sets
     * commentPush to 2, so a comment sent from here is linked to this comment. The input dialog is
     * given a prefix built from the sender's name.
     */
    @Override
    public void commentItemClick(View view, final CommentModel commentModel, final String replyId, final String adderId) {
        //回复点击
        if (commentModel == null) return;
        int isManage = commentModel.getIsManage();//item 自己是否可以删除自己 ,1：可以，0：不可以操作
        this.commentModel = commentModel;
        this.replyId = replyId;
        this.adderId = adderId;
        commentPush = 2;
        final String commentId = commentModel.getCommentId();
        final String content = "回复" + commentModel.getSenderName();
        String[] items = {};
        if (isManage == 1) {
            items = new String[]{"回复", "查看", "复制", "删除"};
        } else {
            items = new String[]{"回复", "查看", "复制"};
        }
        final int width = isManage == 1 ? 273 : 200;
        commentPopWindow = new DynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String item) {
                commentPopWindow.dismiss();
                switch (item) {
                    case "回复":
                        //回复
                        showInputDialogFragment(content);
                        break;
                    case "查看":
                        //查看
                        seeReplyInfo(replyId, adderId);
                        break;
                    case "复制":
                        //复制字符串到剪切帮之类
                        ClipData textCd = ClipData.newPlainText("str", EmojiUtils.getDecodeEmojiStr(commentModel.getContent()));
                        ClipboardManager textCm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        textCm.setPrimaryClip(textCd);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case "删除":
                        //删除
                        delChildComment(DiscussionDetailActivity.this.replyId, commentId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, width), DisplayUtils.dp2px(this, 50), items);
        commentPopWindow.showNougatApp(view, view, 0);
    }

    /**
     * Sends the reply id, comment id and current teacher id; on success postDelComment removes
     * that comment from the adapter.
     */
    private void delChildComment(String replyId, String commentId) {
        //删除子级评论
        if (iTeacherCommentPresenter != null) {
            iTeacherCommentPresenter.postDelComment(replyId, commentId, GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

}
