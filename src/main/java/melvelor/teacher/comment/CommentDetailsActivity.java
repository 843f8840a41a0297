/*
 * Shows a single comment and its replies, lets the current teacher reply, copy or delete, and
 * keeps other screens informed of deletions. The comment id and context ids come from intent
 * extras; initData asks the presenter for the comment, and the anonymous NoticeDynamicView passed
 * to the presenter feeds results back into the adapter. Item clicks and the title menu set shared
 * reply state (commentModel, parentId, commentPush, commentHint), which the send button later
 * reads to build an AddCommentModel. Deletions go through a confirmation dialog, update the
 * adapter, post an EventCommentData on EventBus, and close the screen once no items remain.
 */
package melvelor.teacher.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.comment.adapter.ObjectChildCommentAdapter;
import melvelor.teacher.comment.adapter.ObjectCommentAdapter;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.mvp.presenter.INoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.view.NoticeDynamicView;
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow;

import java.util.UUID;

public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener, ObjectCommentAdapter.OnCommentItemListener, ObjectChildCommentAdapter.OnChildCommentItemListener {

    /**
     * Intent extra keys read in initData; a missing key is read as an empty string.
     */
    public static final String COMMENT_ID = "COMMENT_ID";
    public static final String NOTICE_ID = "NOTICE_ID";
    public static final String SENDER_ID = "SENDER_ID";
    public static final String PARENT_ID = "PARENT_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;

    private ObjectCommentAdapter commentAdapter;
    // 目标ID
    private String commentId;
    // 父级id
    private String sParentId;
    // 目标帖子id
    private String noticeId;
    // 目标帖子的发送者id
    private String senderId;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private NoticeDynamicCommentPopWindow commentPopWindow;
    private INoticeDynamicPresenter iNoticeDynamicPresenter;
    private EditText mEditNoticeContent;
    private ImageView mImgSend;
    private LinearLayout mLlCommentBar;
    /**
     * Comment the next send replies to; set by item clicks and by loading, and cleared after each
     * send.
     */
    private CommentModel commentModel;
    /**
     * Loaded top-level comment, kept so the title menu's copy action always uses its text whatever
     * reply target is selected.
     */
    private CommentModel rootCommentModel;
    /**
     * Parent id sent with a new comment: the loaded comment's id, a top-level item's id, or the
     * parent id passed with a child click.
     */
    private String parentId;
    private MenuPopWindow menuPopWindow;
    /**
     * Reply mode read on send: 1 replies directly under parentId, 2 replies to a child of parentId
     * and also sends its id as the reply id.
     */
    private int commentPush;
    /**
     * Hint shown in the input when a reply starts, built from the target's sender name.
     */
    private String commentHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initApiCallBack needs no views, but its callbacks use the adapter and
        // input, and initData needs the presenter created by initApiCallBack.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_dynamic_comment_details);
        initView();
        initApiCallBack();
        initData();
    }

    private void initData() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            commentId = arguments.getString(COMMENT_ID, "");
            noticeId = arguments.getString(NOTICE_ID, "");
            senderId = arguments.getString(SENDER_ID, "");
            sParentId = arguments.getString(PARENT_ID, "");

            // With an empty comment id nothing is requested, so the list stays empty.
            if (!TextUtils.isEmpty(commentId)) {
                if (iNoticeDynamicPresenter != null) {
                    iNoticeDynamicPresenter.getCommentInfo(commentId,GlobalVariable.getGlobalVariable().getTeacherId());
                }
            }

        }
    }

    private void initApiCallBack() {
        iNoticeDynamicPresenter = new NoticeDynamicPresenter(this, new NoticeDynamicView() {

            @Override
            public void getCommentInfo(CommentModel commentModel) {
                initCommentInfo(commentModel);
            }

            @Override
            public void postDelComment(boolean isDel, String commentId, String pCommentId) {
                if (isDel && commentAdapter != null) {
                    commentAdapter.delItemComment(commentId, pCommentId);
                    // A top-level delete comes back with an empty pCommentId, so the PARENT_ID
                    // extra is sent instead; listeners receive the deleted id and its parent.
                    EventBus.getDefault().post(new EventCommentData(commentId, TextUtils.isEmpty(pCommentId) ? sParentId : pCommentId));
                    // Deleting the last item (for example the loaded comment itself) leaves
                    // nothing to show, so the screen closes.
                    if (commentAdapter.getItemCount() == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void postAddComment(boolean isManage) {
                if (!TextUtils.isEmpty(commentId)) {
                    if (iNoticeDynamicPresenter != null) {
                        iNoticeDynamicPresenter.getCommentInfo(commentId,GlobalVariable.getGlobalVariable().getTeacherId());
                    }
                }

            }
        });
    }

    /**
     * Replaces the list with the fetched comment and makes it the default reply target.
     */
    private void initCommentInfo(CommentModel model) {
        if (commentAdapter != null) {
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            // This local senderId hides the field, which keeps the notice sender id from the
            // extras for new comments.
            String senderId = model.getSenderId();
            if (!TextUtils.isEmpty(senderId) && senderId.equals(teacherId)) {
                // The title edit menu (copy/delete) is shown only when the current teacher wrote
                // the loaded comment.
                mReEdit.setVisibility(View.VISIBLE);
                commentModel = model;
                commentId = model.getCommentId();
                commentPush = 1;
                commentHint = "回复" + model.getSenderName();
            } else {
                mReEdit.setVisibility(View.GONE);
            }
            // Existing items are cleared first so a reload after posting does not duplicate them.
            commentAdapter.deleteMDatas();
            commentAdapter.initMData(model);
            commentModel = model;
            rootCommentModel = model;
            // Resetting parentId to the loaded comment makes a plain send reply to it in mode 1,
            // undoing any earlier item selection.
            parentId = model.getCommentId();
            commentPush = 1;
            commentHint = "回复" + model.getSenderName();
            mEditNoticeContent.setHint(commentHint);
        }
    }


    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("评论详情");
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);

        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_menu_black_edit);

        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new ObjectCommentAdapter(this);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnCommentItemListener(this);
        commentAdapter.setOnChildCommentItemListener(this);
        commentAdapter.setHintMoreHint(true);
        // 回复
        mEditNoticeContent = findViewById(R.id.edit_notice_content);
        mImgSend = findViewById(R.id.img_send);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);

        mImgSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == R.id.img_send) {
            String comment = mEditNoticeContent.getText().toString();
            // The keyboard is closed before the empty check, so it closes on every tap of send.
            KeyBoardUtils.closeKeybord(mEditNoticeContent, CommentDetailsActivity.this);
            if (!TextUtils.isEmpty(comment)) {
                AddCommentModel addCommentModel = new AddCommentModel();
                // The new comment's id is made on the device as a random UUID.
                addCommentModel.setCommentId(UUID.randomUUID().toString());
                addCommentModel.setContent(comment);
                addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                addCommentModel.setObjectId(noticeId);
                addCommentModel.setObjectSenderId(senderId);
                // The type is sent as the enum's ordinal, so its position in E_Dynamic_Type is
                // what the server sees.
                addCommentModel.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());
                // Example: tapping child c2 under parent c1 sets mode 2, sending parentId c1 and
                // replyId c2; tapping top-level c1 sets mode 1, sending parentId c1 and an empty
                // replyId.
                if (commentModel != null) {
                    if (commentPush == 1) {
                        addCommentModel.setParentId(parentId);
                        addCommentModel.setReplyId("");
                    } else if (commentPush == 2) {
                        addCommentModel.setParentId(parentId);
                        addCommentModel.setReplyId(commentModel.getCommentId());
                    }
                } else {
                    addCommentModel.setParentId("");
                    addCommentModel.setReplyId( "");
                }
                addCommentModel.setIsAnonymous(0);
                addCommentModel.setScore(0);
                // 提交评论
                if (iNoticeDynamicPresenter != null) {
                    iNoticeDynamicPresenter.postAddComment(addCommentModel);
                    // Clearing the target means a later send with no new selection does not reuse
                    // this reply.
                    commentModel = null;
                }
                mEditNoticeContent.setText("");
                // Any reply hint is replaced by the generic prompt until a new target is chosen.
                mEditNoticeContent.setHint("  写评论");
            } else {
                ToastUtils.shortToastMessage(BaseApplication.getContext(),"请输入评论内容");
            }
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // A second tap on the edit button only closes the open menu instead of opening
            // another.
            if (menuPopWindow != null && menuPopWindow.isShowing()) {
                menuPopWindow.dismiss();
                return;
            }
            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                @Override
                public void itemClick(String s) {
                    menuPopWindow.dismiss();
                    titleMenuType(s);
                }
            }, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 120), "复制", "删除");
            menuPopWindow.showNougatApp(view, view, 30);
        }
    }

    /**
     * Handles the title menu by matching the label text, so the labels here must equal those
     * passed to MenuPopWindow.
     */
    private void titleMenuType(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (s.equals("删除")) {
            // Deletes the comment this screen shows; an empty parent id makes the callback report
            // the PARENT_ID extra as its parent.
            delComment(commentId, "");
        } else if (s.equals("复制")) {
            ClipData clipData = ClipData.newPlainText("str", rootCommentModel.getContent());
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.shortToastMessage("内容已复制到剪切板");
        }
    }

    @Override
    public void commentItemClick(View view, CommentModel model, String pCommentId, @IntRange(from = 0, to = 1) int btnType) {
        if (model == null) {
            return;
        }
        commentModel = model;
        parentId = pCommentId;
        String commentId = model.getCommentId();
        commentPush = 2;
        commentHint = "回复" + model.getSenderName();
        if (btnType == 1) {
            lintPopComment(view, model, pCommentId, commentId);
        } else {
            mEditNoticeContent.setHint(commentHint);
            KeyBoardUtils.openKeybord(mEditNoticeContent, this);
            mLlCommentBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commentItemGood(String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            if (iNoticeDynamicPresenter != null) {
                iNoticeDynamicPresenter.postSetCommentGood(commentId,GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }
    }

    @Override
    public void commentItemClick(View view, CommentModel model, int btnType) {
        if (model == null) {
            return;
        }
        commentModel = model;
        parentId = model.getCommentId();
        commentPush = 1;
        commentHint = "回复" + model.getSenderName();
        if (btnType == 1) {
            lintPopComment(view, model, "", model.getCommentId());
        }
    }

    /**
     * Builds the per-item action menu; only comments with isManage 1 offer delete, which also
     * widens the popup from 130dp to 200dp, at a fixed height of 50dp.
     */
    private void lintPopComment(View view, CommentModel mModel, String pCommentId, String commentId) {
        int isManage = mModel.getIsManage();
        String[] menuType;
        int menuWH;
        if (isManage == 1) {
            menuWH = 200;
            menuType = new String[]{"回复", "复制", "删除"};
        } else {
            menuWH = 130;
            menuType = new String[]{"回复", "复制"};
        }
        commentPopWindow = new NoticeDynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String s) {
                commentPopWindow.dismiss();
                switch (s) {
                    case "回复":
                        mEditNoticeContent.setHint(commentHint);
                        KeyBoardUtils.openKeybord(mEditNoticeContent, CommentDetailsActivity.this);
                        mLlCommentBar.setVisibility(View.VISIBLE);
                        break;
                    case "复制":
                        // Copies the comment chosen by the click that opened this menu, since that
                        // click stored it in commentModel.
                        ClipData clipData = ClipData.newPlainText("str", commentModel.getContent());
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(clipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case "删除":
                        delComment(commentId, pCommentId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, menuWH), DisplayUtils.dp2px(this, 50), menuType);
        commentPopWindow.showNougatApp(view, view, 0);
    }

    /**
     * Asks for confirmation first; only confirming calls the presenter, and the list changes later
     * in the postDelComment callback.
     */
    private void delComment(String commentId, String pCommentId) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (iNoticeDynamicPresenter != null) {
                    iNoticeDynamicPresenter.postDelComment(commentId, pCommentId,GlobalVariable.getGlobalVariable().getTeacherId());
                }
            }
        }).show();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
