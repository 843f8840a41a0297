/*
 * Shows one completed family-task record to a teacher: the student header, an optional statistic,
 * the work name and text, a photo/video grid, one list that merges voice, link and file
 * attachments, the like bar and a paged comment list. onCreate sets up the views, then the
 * presenter, whose FamilyTaskView callbacks carry every network result back, then reads the sign
 * id and requests the record. setInfo draws the record and then asks for the first comment page,
 * so comments always load after the record. Replies share a single input box, and their target is
 * held in commentModel, parentId and commentPush. Adding or deleting a comment and adding a like
 * post EventBus events that carry the sign id.
 */
package melvelor.teacher.familytasks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.StrUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.comment.CommentDetailsActivity;
import melvelor.teacher.comment.adapter.ObjectChildCommentAdapter;
import melvelor.teacher.comment.adapter.ObjectCommentAdapter;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.familytasks.adapter.TaskInfoFileAdapter;
import melvelor.teacher.familytasks.adapter.TaskInfoImageAdapter;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 任务详情
 */
public class TaskInfoActivity extends BaseActivity implements View.OnClickListener, ObjectCommentAdapter.OnCommentItemListener,
        ObjectChildCommentAdapter.OnChildCommentItemListener, ObjectCommentAdapter.OnCommentSeeMoreListener,
        OnRefreshListener, OnLoadmoreListener, TaskInfoFileAdapter.OnItemListener, ItemVoicePlay.onItemVoicePlayListener {
    /**
     * Extras key under which the caller passes the record id; initData reads it once and falls
     * back to an empty string when the key is absent.
     */
    public static final String SIGN_ID = "sign_id";
    /**
     * Id of the record shown. It is the object id for comment, like and comment-list requests, and
     * stays null if the intent carries no extras.
     */
    private String signId;
    /**
     * Captured in initData and used only by getData; the other requests read the teacher id from
     * GlobalVariable each time.
     */
    private String teacherId;
    private RelativeLayout mReCommentBox;
    private RelativeLayout mReNoSourceHint;
    private ObjectCommentAdapter commentAdapter;
    private TextView mTvSort;
    private RecyclerView mRecyclerView;
    private EditText mEditNoticeContent;
    private LinearLayout mLlCommentBox;
    private TextView mTvComment;
    private TextView mTvGood;
    private ImageView mImgSend;
    private ImageViewPlus mImgTaskDynamicHead;
    private TextView mTvDynamicStudentName;
    private TextView mTvDynamicShowTime;
    private TextView mTvStatisticsValue;
    private TextView mTvUnitName;
    private TextView mTvWorkName;
    private CollapsibleTextView mTvWorkContent;
    private ImageView mImgGood;
    private TextView mTvAddGoodUser;
    private LinearLayout mLlGood;
    private RecyclerView mRecyclerViewPhoneVideo;
    private RecyclerView mRecyclerViewFile;
    private LinearLayout mLlCommentBar;
    private TextView mTvCommentNum;
    private SmartRefreshLayout mSmartRefresh;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    /**
     * Last record delivered by getHomeworkSignInfo. It is null until then, so click handlers check
     * it first, and postAddGood changes its like state locally.
     */
    private HomeworkSignModel mSignModel;
    private FamilyTaskPresenter familyTaskPresenter;
    private MenuPopWindow menuPopWindow;
    private TaskInfoImageAdapter imageAdapter;
    private TaskInfoFileAdapter fileAdapter;
    /**
     * Reply mode used when sending: 0 for a new top-level comment, 1 for a reply to a top-level
     * comment, 2 for a reply to a child comment; set by the two commentItemClick overloads.
     */
    private int commentPush;
    /**
     * Parent id sent with a reply. A top-level click stores the clicked comment's own id; a child
     * click stores the parent id the adapter supplies.
     */
    private String parentId;
    /**
     * Comment being replied to or acted on from the popup. It is cleared after a send or delete
     * request, so the next send goes out as a top-level comment.
     */
    private CommentModel commentModel;
    /**
     * Every comment loaded so far in the current order; the id of its last element is the cursor
     * for the next page.
     */
    private ArrayList<CommentModel> mCommentModels;
    private NoticeDynamicCommentPopWindow commentPopWindow;
    private String commentHint;
    /**
     * Lets the blocking progress dialog appear only on the first load; later loads show just the
     * pull-to-refresh indicator.
     */
    private boolean isFirst = true;
    private int orderType = 2;//0: 热门排序 ; 1:时间正序 ; 2:时间倒序 ; 3:只看作者 ; 4:只看自己

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData uses the views from initView, and it calls getData, which
        // needs the presenter from initApiCallBack; swapping the last two would dereference a null
        // presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        initView();
        initApiCallBack();
        initData();
    }

    private void initView() {
        mReCommentBox = findViewById(R.id.re_comment_box);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mTvSort = findViewById(R.id.tv_sort);
        // Initial label matches the default orderType of 2.
        mTvSort.setText("按时间倒序");
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEditNoticeContent = findViewById(R.id.edit_notice_content);
        mLlCommentBox = findViewById(R.id.ll_comment_box);
        mTvComment = findViewById(R.id.tv_comment);
        mTvGood = findViewById(R.id.tv_good);
        mImgSend = findViewById(R.id.img_send);
        mImgTaskDynamicHead = findViewById(R.id.img_task_dynamic_head);
        mTvDynamicStudentName = findViewById(R.id.tv_dynamic_student_name);
        mTvDynamicShowTime = findViewById(R.id.tv_dynamic_show_time);
        mTvStatisticsValue = findViewById(R.id.tv_statistics_value);
        mTvUnitName = findViewById(R.id.tv_unit_name);
        mTvWorkName = findViewById(R.id.tv_work_name);
        mTvWorkContent = findViewById(R.id.tv_work_content);
        mRecyclerViewPhoneVideo = findViewById(R.id.recycler_view_phone_video);
        mRecyclerViewFile = findViewById(R.id.recycler_view_file);
        mImgGood = findViewById(R.id.img_good);
        mLlGood = findViewById(R.id.ll_good);
        mTvAddGoodUser = findViewById(R.id.tv_add_good_user);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mReReturn = findViewById(R.id.re_return);
        mImgEmpty = findViewById(R.id.img_empty);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);
        mImgEmpty.setImageResource(R.drawable.icon_no_comment);
        mTvEmptyHint.setText("抱歉暂无评论内容");
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("完成详情");
        mReReturn.setOnClickListener(this);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);
        mTvAddGoodUser.setOnClickListener(this);
        mLlGood.setOnClickListener(this);
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadmoreListener(this);
        // Spacing for the photo/video grid is added once here. setInfo runs again on every
        // refresh, and adding a decoration there would stack another one each time.
        mRecyclerViewPhoneVideo.addItemDecoration(new MyItemDecoration(
                RecyclerView.VERTICAL,
                5)
        );

    }

    /**
     * Refetches the record. Its callback runs setInfo, which then reloads the first comment page,
     * so one pull-to-refresh renews both.
     */
    private void getData() {
        familyTaskPresenter.getHomeworkSignInfo(signId, teacherId);
    }

    /**
     * Local comment counter, seeded from the record's commentNum in setInfo, raised on a
     * successful add and lowered on a delete without going below zero; its value is sent in
     * EventBus events.
     */
    private int commnetNum;
    /**
     * With b true, fetches the next page after the last loaded comment, using "" as the cursor
     * when nothing is loaded yet; with b false, fetches the first page with an empty cursor. The
     * last argument marks the request as load-more or first page.
     */
    private void getCommentLists(boolean b) {
        if (b) {
            String commentId = "";
            if (mCommentModels != null && mCommentModels.size() > 0) {
                // Example: with 40 comments loaded, the cursor is the 40th comment's id and the
                // request asks for the next 20 in orderType order.
                commentId = mCommentModels.get(mCommentModels.size() - 1).getCommentId();
            }
            if (familyTaskPresenter != null) {
                familyTaskPresenter.getCommentList(signId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", commentId, ONE_PAGER_NUM + "", true);
            }
        } else {
            if (familyTaskPresenter != null) {
                familyTaskPresenter.getCommentList(signId, GlobalVariable.getGlobalVariable().getTeacherId(), orderType + "", "", ONE_PAGER_NUM + "", false);
            }
        }
    }

    /**
     * Page size for comment requests; any page shorter than this sets isOver.
     */
    private final int ONE_PAGER_NUM = 20;

    private void initData() {
        // Created before any request goes out, so initCommentList always finds a list to fill.
        mCommentModels = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewFile.setLayoutManager(linearLayoutManager);
        mRecyclerViewFile.setHasFixedSize(true);
        fileAdapter = new TaskInfoFileAdapter(this);
        mRecyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setOnItemListener(this);//文件播放
        // While the keyboard is open, the comment bar hides the comment and like box and shows the
        // send button; closing the keyboard swaps them back.
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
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
        commentAdapter = new ObjectCommentAdapter(this);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnCommentItemListener(this);
        commentAdapter.setOnChildCommentItemListener(this);
        commentAdapter.setCommentSeeMoreListener(this);
        mImgSend.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mEditNoticeContent.setOnClickListener(this);
        // teacherId and signId are read after the presenter exists and before getData sends the
        // first request.
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            signId = bundle.getString(SIGN_ID, "");
        }
        getData();
    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {
                // Shows the dialog only on the first request; the flag is also cleared in onError.
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }
            }

            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
                // Also ends any pull-to-refresh or load-more animation still running.
                closeRefresh();
            }

            @Override
            public void showLoadingProgressDialog(String msg) {
            }

            @Override
            public void onError(String error) {
                // A failed request shows the message, ends the dialog and indicators, and turns
                // off first-load dialog mode.
                ToastUtils.shortToastMessage(error);
                closeProgressDialog();
                closeRefresh();
                isFirst = false;
            }

            @Override
            public void getHomeworkSignInfo(HomeworkSignModel model) {
                closeRefresh();
                setInfo(model);
            }

            @Override
            public void getCommentList(ArrayList<CommentModel> commentModels, boolean isAdd) {//评论分页
                closeRefresh();
                initCommentList(commentModels, isAdd);
            }

            @Override
            public void postDelComment(boolean isDel, String commentId, String parentId) {//删除评论
                closeRefresh();
                // On a successful delete the adapter drops the comment by id and parent id. The
                // counter drops only if it is positive; example: 3 becomes 2 and shows "2", while
                // 1 becomes 0 and shows empty text instead of "0".
                if (isDel && commentAdapter != null) {
                    commentAdapter.delItemComment(commentId, parentId);
                    ArrayList<CommentModel> mds = commentAdapter.getMds();
                    if (commnetNum > 0) {
                        commnetNum--;
                        if (commnetNum > 0) {
                            mTvComment.setText(commnetNum + "");
                        } else {
                            commnetNum = 0;
                            mTvComment.setText("");
                        }
                        EventBusModel eventBusModel = new EventBusModel();
                        eventBusModel.setType(E_Eventbus_Type.任务详情评论成功.ordinal());
                        eventBusModel.setId(signId);
                        eventBusModel.setCommentNum(commnetNum);
                        EventBus.getDefault().post(eventBusModel);
                    }
                    //列表已空时重新加载
                    if (mds == null || mds.size() == 0) {
                        // When the adapter has no comments left, the first page is fetched again
                        // so the list or its empty hint reflects the server.
                        getCommentLists(false);
                    }
                }
            }

            @Override
            public void postAddComment(boolean status) {
                closeRefresh();
                if (status) {
                    // After a successful add the counter is raised and posted, then the first page
                    // is reloaded so the new comment shows up in the current order; any further
                    // pages loaded earlier are replaced.
                    commnetNum += 1;
                    mTvComment.setText(commnetNum + "");
                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.setType(E_Eventbus_Type.任务详情评论成功.ordinal());
                    eventBusModel.setId(signId);
                    eventBusModel.setCommentNum(commnetNum);
                    EventBus.getDefault().post(eventBusModel);
                    getCommentLists(false);
                }
            }

            @Override
            public void postAddGood(boolean status, String objectId) {
                closeRefresh();
                if (status) {
                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.setId(objectId);
                    eventBusModel.setType(E_Eventbus_Type.任务详情点赞成功.ordinal());
                    EventBus.getDefault().post(eventBusModel);
                    // The record is marked liked and the teacher's name is placed first without a
                    // refetch; example: likers [A, B] become [teacher, A, B], so the count shows
                    // 3. Both branches put the name first.
                    mSignModel.setIsGood(1);
                    ArrayList<String> goods = new ArrayList<>();
                    ArrayList<String> goodList = mSignModel.getGoodList();
                    if (goodList != null && goodList.size() > 0) {
                        goods.add(GlobalVariable.getGlobalVariable().getTeacherName());
                        goods.addAll(goodList);
                    } else {
                        goods.add(GlobalVariable.getGlobalVariable().getTeacherName());
                    }
                    mSignModel.setGoodList(goods);
                    setGoodList(mSignModel);
                }
            }

            @Override
            public void postSetCommentGood(boolean Status, String commentId) {//评论点赞
                closeRefresh();
                if (Status && commentAdapter != null) {
                    // Only a successful response changes the like state of that comment in the
                    // adapter.
                    commentAdapter.lintItemGood(commentId);
                }
            }
        });
    }

    /**
     * A null record is ignored and the screen keeps what it already shows.
     */
    private void setInfo(HomeworkSignModel model) {
        if (model == null) {
            return;
        }
        mSignModel = model;
        ImageLoaderEngine.getInstance().displayImage(model.getStudentPhoto(), mImgTaskDynamicHead);
        mTvDynamicStudentName.setText(model.getStudentName());
        mTvDynamicShowTime.setText(model.getShowTime());
        if (model.getIsStatistics() == 1) {
            // The statistic is turned into text and passed through StrUtils.replaceZero before
            // display; value and unit are shown only when isStatistics is 1.
            String value = model.getStatisticsValue() + "";
            if (!TextUtils.isEmpty(value)) {
                value = StrUtils.replaceZero(value);
                mTvStatisticsValue.setText(value);
            }
            mTvUnitName.setText(model.getUnitName());
            mTvStatisticsValue.setVisibility(View.VISIBLE);
            mTvUnitName.setVisibility(View.VISIBLE);
        } else {
            mTvStatisticsValue.setVisibility(View.GONE);
            mTvUnitName.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(model.getWorkName())) {
            mTvWorkName.setVisibility(View.GONE);
        } else {
            mTvWorkName.setVisibility(View.VISIBLE);
            // The name is shown as "# name #"; tapping it runs the tv_work_name branch in onClick.
            mTvWorkName.setText("# " + model.getWorkName() + " #");
            mTvWorkName.setOnClickListener(this);
        }
        if(!TextUtils.isEmpty(model.getContent())){
            mTvWorkContent.setVisibility(View.VISIBLE);
            mTvWorkContent.setDesc(model.getContent());
        }else{
            mTvWorkContent.setVisibility(View.GONE);
        }

        if (model.getPhotoVideoList() != null && model.getPhotoVideoList().size() > 0) {
            //图片和视频
            GridLayoutManager gridLayoutManager;
            // A single item gets one full-width column; more use three columns, so 4 photos fill
            // two rows of 3 and 1.
            if (model.getPhotoVideoList().size() == 1) {
                gridLayoutManager = new GridLayoutManager(this, 1);
            } else {
                gridLayoutManager = new GridLayoutManager(this, 3);
            }
            mRecyclerViewPhoneVideo.setLayoutManager(gridLayoutManager);
            // A new adapter is made on every setInfo call, so a refresh replaces the whole grid.
            imageAdapter = new TaskInfoImageAdapter(this);
            mRecyclerViewPhoneVideo.setHasFixedSize(true);
            mRecyclerViewPhoneVideo.setAdapter(imageAdapter);
            imageAdapter.initMDatas(model.getPhotoVideoList());
            mRecyclerViewPhoneVideo.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPhoneVideo.setVisibility(View.GONE);
        }
        // Voice, link and file entries go into one list in that order, and it is handed to
        // fileAdapter only when not empty.
        ArrayList<FileModel> accessoryList = new ArrayList<>();
        if (model.getVoiceList() != null && model.getVoiceList().size() > 0) {
            //语音
            accessoryList.addAll(model.getVoiceList());
        }
        if (model.getLinkList() != null && model.getLinkList().size() > 0) {
            //链接
            accessoryList.addAll(model.getLinkList());
        }
        if (model.getFileList() != null && model.getFileList().size() > 0) {
            //文件
            accessoryList.addAll(model.getFileList());
        }
        if (accessoryList.size() > 0) {
            if (fileAdapter != null) {
                fileAdapter.initMDatas(accessoryList);
            }
        }
        setGoodList(model);
        // Seeds the counter from the server, so a refresh brings it back in line with the record.
        commnetNum = model.getCommentNum();
        if (model.getCommentNum() > 0) {
            mTvComment.setText(model.getCommentNum() + "");
        } else {
            mTvComment.setText("");
        }
        mTvCommentNum.setVisibility(View.GONE);
        mReCommentBox.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLlCommentBar.setVisibility(View.VISIBLE);
        // The first comment page is requested only after the record is drawn.
        getCommentLists(false);
    }

    /**
     * Sets the like icon from isGood, the like count and a line of names. Up to three names are
     * joined with "、"; with more, "等" and the total are added. Example: [A, B, C, D, E] gives
     * "A、B、C等5人觉得赞", and [A, B] gives "A、B2人觉得赞".
     */
    private void setGoodList(HomeworkSignModel model) {
        if (model.getIsGood() == 1) {
            mImgGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            mImgGood.setImageResource(R.drawable.icon_notice_good_gray);
        }
        ArrayList<String> goods = model.getGoodList();
        if (goods != null && goods.size() > 0) {
            mTvGood.setText(goods.size() + "");
            mTvAddGoodUser.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            if (goods.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    builder.append(goods.get(i));
                    if (i != 2) {
                        builder.append("、");
                    }
                }
            } else {
                for (int i = 0; i < goods.size(); i++) {
                    builder.append(goods.get(i));
                    if (i != goods.size() - 1) {
                        builder.append("、");
                    }
                }
            }
            if (goods.size() > 3) {
                mTvAddGoodUser.setText(builder + "等" + goods.size() + "人觉得赞");
            } else {
                mTvAddGoodUser.setText(builder.toString() + goods.size() + "人觉得赞");
            }
        } else {
            // INVISIBLE rather than GONE, so the name line keeps its space in the layout.
            mTvAddGoodUser.setVisibility(View.INVISIBLE);
            mTvGood.setText("");
        }
    }

    /**
     * Load-more appends the page to mCommentModels and gives the whole list to addDataModel. A
     * first page replaces the list only when it is non-empty; an empty first page shows the
     * no-comment hint instead.
     */
    private void initCommentList(ArrayList<CommentModel> commentModels, boolean isAdd) {
        closeRefresh();
        if (isAdd) {
            //加载更多逻辑
            if (commentModels != null && commentModels.size() > 0) {
                mCommentModels.addAll(commentModels);
            }
            if (commentAdapter != null) {
                commentAdapter.addDataModel(mCommentModels);
            }
        } else {
            //新数据逻辑
            if (commentModels != null && commentModels.size() > 0) {
                mCommentModels.clear();
                mCommentModels.addAll(commentModels);
                mReNoSourceHint.setVisibility(View.GONE);
                if (commentAdapter != null) {
                    commentAdapter.initMDatas(mCommentModels);
                }
            } else {
                mReNoSourceHint.setVisibility(View.VISIBLE);
            }
        }
        // A null page leaves isOver as it was. An empty page or one shorter than 20 sets it; a
        // full page of 20 clears it. Example: pages of 20 then 7 leave isOver true after the
        // second.
        if (commentModels != null) {
            if (commentModels.size() > 0) {
                if (commentModels.size() < ONE_PAGER_NUM) {
                    isOver = true;
                } else {
                    isOver = false;
                }
            } else {
                isOver = true;
            }
        }
    }

    /**
     * Read by onLoadmore; false until a short or empty page arrives.
     */
    private boolean isOver;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            case R.id.tv_sort:
                // A tap on the sort label while its menu is open only closes the menu.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
                // orderTypePost maps the chosen label text to orderType 0 to 4.
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String num) {
                        menuPopWindow.dismiss();
                        orderTypePost(num);
                    }
                },
                        DisplayUtils.dp2px(this, 90),
                        DisplayUtils.dp2px(this, 190),
                        "热门排序", "时间正序", "时间倒序", "只看作者", "只看自己");
                menuPopWindow.showNougatApp(v, v, 30);
                break;
            case R.id.img_send:
                // The keyboard is closed before the empty check, so it goes away even when nothing
                // is sent.
                String content = mEditNoticeContent.getText().toString();
                KeyBoardUtils.closeKeybord(mEditNoticeContent, this);
                if (!TextUtils.isEmpty(content)) {
                    AddCommentModel addCommentModel = new AddCommentModel();
                    // The comment id is a random UUID made on the device.
                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                    addCommentModel.setContent(content);
                    addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addCommentModel.setObjectId(signId);
                    addCommentModel.setObjectSenderId(mSignModel != null ? mSignModel.getStudentId() : "");
                    addCommentModel.setDynamicType(E_Dynamic_Type.家庭小任务.ordinal());//动态类型
                    // With a target set, mode 1 sends the parent id with an empty replyId, and
                    // mode 2 also sends the target comment's id as replyId. With no target, the
                    // send is top-level and the mode is reset to 0.
                    if (commentModel != null) {
                        if (commentPush == 1) {
                            addCommentModel.setParentId(parentId);
                            addCommentModel.setReplyId("");
                        } else if (commentPush == 2) {
                            addCommentModel.setParentId(parentId);
                            addCommentModel.setReplyId(commentModel.getCommentId());
                        }
                    } else {
                        commentPush = 0;
                        addCommentModel.setParentId("");
                        addCommentModel.setReplyId("");
                    }
                    addCommentModel.setIsAnonymous(0);
                    addCommentModel.setScore(0);
                    if (familyTaskPresenter != null) {
                        familyTaskPresenter.postAddComment(addCommentModel);
                        // The target is cleared only when a request actually goes out.
                        commentModel = null;
                    }
                    mEditNoticeContent.setText("");
                    mEditNoticeContent.setHint("  写评论");
                    // Shows the adapter's item count at once; if the add succeeds, postAddComment
                    // then writes the counter in its place.
                    changeCommentNum();
                } else {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入评论内容");
                }
                break;
            case R.id.edit_notice_content:
                mEditNoticeContent.requestFocus();
                break;
            case R.id.ll_good:
                // A like needs the loaded record, because the request carries the student id as
                // the object's sender.
                if (mSignModel != null && familyTaskPresenter != null) {
                    AddGoodModel model = new AddGoodModel();
                    model.setObjectId(signId);
                    model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    model.setObjectSenderId(mSignModel.getStudentId());
                    model.setDynamicType(E_Dynamic_Type.家庭小任务.ordinal());//动态类型
                    familyTaskPresenter.postAddGood(model);
                }
                break;
            case R.id.tv_work_name:
                // Posts the event, then closes this screen.
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Eventbus_Type.点击回到任务详情顶部.ordinal());
                EventBus.getDefault().post(eventBusModel);
                finish();
                break;
            case R.id.tv_add_good_user:
                //点赞列表
                if (mSignModel != null) {
                    Intent intent = new Intent(this, PostGoodListActivity.class);
                    // Passes the like count and the record id; CLEAR_TOP drops any activities
                    // above an existing instance of the like list.
                    intent.putExtra("PraiseCount", mSignModel.getGoodNum());
                    intent.putExtra("objectId", signId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void changeCommentNum() {
        if (commentAdapter != null) {
            // Uses the adapter's item count, which comes from its loaded data rather than from
            // commnetNum.
            int itemCount = commentAdapter.getItemCount();
            mTvComment.setText(itemCount + "");
        }
    }

    /**
     * Maps a menu label to orderType; an unknown label keeps the old order but is still shown. The
     * adapter is emptied and the first page is fetched in the new order.
     */
    private void orderTypePost(String num) {
        switch (num) {
            case "热门排序":
                orderType = 0;
                break;
            case "时间正序":
                orderType = 1;
                break;
            case "时间倒序":
                orderType = 2;
                break;
            case "只看作者":
                orderType = 3;
                break;
            case "只看自己":
                orderType = 4;
                break;
            default:
                break;
        }
        mTvSort.setText(num);
        if (commentAdapter != null) {
            commentAdapter.deleteMDatas();
        }
        getCommentLists(false);
    }

    @Override
    public void commentItemClick(View view, CommentModel model, String parentId, @IntRange(from = 0, to = 1) int positon) {//子评论
        if (model == null) {
            return;
        }
        commentModel = model;
        this.parentId = parentId;
        String commentId = model.getCommentId();
        commentPush = 2;
        commentHint = "回复" + model.getSenderName();
        if (positon == 1) {
            lintPopComment(view, model, parentId, commentId);
        } else {
            mEditNoticeContent.setHint(commentHint);
            setEidtFocus();
            KeyBoardUtils.openKeybord(mEditNoticeContent, this);
        }
    }

    @Override
    public void commentItemGood(String commentId) {//子评论点赞
        // Empty ids are ignored; the adapter's like state changes only after the server answers,
        // in postSetCommentGood.
        if (!TextUtils.isEmpty(commentId) && familyTaskPresenter != null) {
            familyTaskPresenter.postSetCommentGood(commentId, GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    @Override
    public void commentItemClick(View view, CommentModel model, int positon) {//一级评论
        if (model == null) {
            return;
        }
        commentModel = model;
        String commentId = model.getCommentId();
        parentId = commentId;
        commentPush = 1;
        commentHint = "回复" + model.getSenderName();
        if (positon == 1) {
            lintPopComment(view, model, "", commentId);
        } else {
            mEditNoticeContent.setHint(commentHint);
            setEidtFocus();
            KeyBoardUtils.openKeybord(mEditNoticeContent, this);
        }
    }

    @Override
    public void commentSeeMore(String senderId) {//跳转查看所有
        // Forwards the given id to seeCommentInfo, which ignores empty ids.
        seeCommentInfo(senderId);
    }

    /**
     * 弹出评论操作菜单
     *
     * @param view
     * @param model
     * @param parentId
     * @param commentId
     */
    private void lintPopComment(View view, CommentModel model, String parentId, String commentId) {
        // Delete is offered only when isManage is 1; the popup is 273dp wide for four actions and
        // 200dp for three.
        int isManage = model.getIsManage();
        String[] split;
        if (isManage == 1) {
            split = new String[]{"回复", "查看", "复制", "删除"};
        } else {
            split = new String[]{"回复", "查看", "复制"};
        }
        commentPopWindow = new NoticeDynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String type) {
                commentPopWindow.dismiss();
                switch (type) {
                    case "复制":
                        // 将文本内容放到系统剪贴板里。
                        ClipData data = ClipData.newPlainText("str", commentModel.getContent());
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(data);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case "删除":
                        // parentId is empty for a top-level comment and the adapter-supplied
                        // parent for a child comment.
                        delComment(commentId, parentId);
                        break;
                    case "回复":
                        // Reuses the hint built in the click handler, so the reply target set
                        // there stays in effect.
                        mEditNoticeContent.setHint(commentHint);
                        setEidtFocus();
                        KeyBoardUtils.openKeybord(mEditNoticeContent, TaskInfoActivity.this);
                        break;
                    case "查看":
                        // Opens the detail screen for the comment the popup was built for.
                        seeCommentInfo(model.getCommentId());
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, isManage == 1 ? 273 : 200), DisplayUtils.dp2px(this, 50), split);
        commentPopWindow.showNougatApp(view, view, 0);
    }

    /**
     * Turns on enabled and focusable states before requestFocus, so the field can take focus and
     * the keyboard.
     */
    private void setEidtFocus() {
        mEditNoticeContent.setEnabled(true);
        mEditNoticeContent.setFocusable(true);
        mEditNoticeContent.setFocusableInTouchMode(true);
        //获得焦点
        mEditNoticeContent.requestFocus();
    }

    /**
     * Empty ids are ignored; the detail screen also gets the record id as NOTICE_ID and the
     * student id as SENDER_ID, or an empty string before the record loads.
     */
    private void seeCommentInfo(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        Intent intent = new Intent(this, CommentDetailsActivity.class).putExtra("COMMENT_ID", commentId);
        intent.putExtra("NOTICE_ID", signId).putExtra("SENDER_ID", mSignModel != null ? mSignModel.getStudentId() : "");
        startActivity(intent);
    }

    /**
     * The delete request goes out only after confirmation, and the reply target is cleared with
     * it.
     */
    private void delComment(String commentId, String parentId) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (familyTaskPresenter != null) {
                    familyTaskPresenter.postDelComment(commentId, parentId, GlobalVariable.getGlobalVariable().getTeacherId());
                    commentModel = null;
                }
            }
        }).show();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the whole chain again: record first, then the first comment page.
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once a short page has been seen, the loading animation is stopped and a toast says
        // everything is loaded; otherwise the next page is fetched.
        if (isOver) {
            closeRefresh();
            ToastUtils.shortToastMessage("已经全部加载完成");
        } else {
            getCommentLists(true);
        }
    }

    /**
     * Ends whichever of the two animations is running and does nothing when neither is, so every
     * callback can call it.
     */
    private void closeRefresh() {
        if (mSmartRefresh != null) {
            if (mSmartRefresh.isRefreshing()) {
                mSmartRefresh.finishRefresh();
            }
            if (mSmartRefresh.isLoading()) {
                mSmartRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void itemFileClick(FileModel model) {
        if (model == null) {
            return;
        }
        // Type 2 files open by URL in YearBookWebActivity, with the file name passed as the title
        // extra; other types with a path are downloaded through OpenFileUtils to a path made from
        // the file name.
        if (model.getFileType() == 2) {
            String filePath = model.getFilePath();//doc文件地址
            String fileName = model.getFileName();//doc名称
            //查看office
            Intent intent = new Intent(TaskInfoActivity.this, YearBookWebActivity.class);
            intent.putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, filePath);
            intent.putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, fileName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            String filePath = model.getFilePath();
            String fileSize = model.getFileSize() + "";
            if (TextUtils.isEmpty(filePath)) {
                // Items without a path are ignored.
                return;
            }
            String saveFileName = model.getFileName();
            String saveFilePath = OpenFileUtils.getOutputFileName(saveFileName);
            OpenFileUtils.downloadAccessoryFile(TaskInfoActivity.this, filePath, saveFileName, fileSize, saveFilePath);
        }
    }

    /**
     * 音频播放--------------------------------------------------------------------------------------------------
     **/
    @Override
    protected void onPause() {
        // Stops any playing voice item when the screen leaves the foreground.
        super.onPause();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    /**
     * One player shared by all voice items; each tap points it at a new source.
     */
    private ItemVoicePlay itemVoicePlay;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemVoicePlay != null) {
            // Stops playback and drops the player so it is not reused after the activity is
            // destroyed.
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
    }


    @Override
    public void voiceItemPlayCallBack(String id, FileModel model) {
        if (model == null) {
            return;
        }
        // The player is made on first use with this activity as listener; every call then sets the
        // item's id, URL and play flag before voicePlay.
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
        itemVoicePlay.voicePlay();
    }

    @Override
    public void startVoicePlay(String id) {
        // Player callbacks pass the item id to the adapter so the matching attachment row shows it
        // is playing.
        if (fileAdapter != null) {
            fileAdapter.startAccessoryVoicePlay(id);
        }
    }

    @Override
    public void stopVoicePlay(String id) {
        // Same as startVoicePlay, for the stopped state.
        if (fileAdapter != null) {
            fileAdapter.stopAccessoryVoicePlay(id);
        }
    }

    @Override
    public void clearAllVoicePlay() {
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }
}
