/*
 * Shows one teaching document and drives its review, sharing and comment actions. onCreate builds
 * the views, creates two TeacherDocumentPresenter instances (one for document calls, one for likes
 * and comments), then initData asks for the detail. The detail callback feeds initDocumentModel,
 * which sets status labels, the action menu, the approve bar, attachments, web-view content, the
 * review block and the like count, and loads comments when commenting is allowed. Each successful
 * change reloads the detail and, where it changes the document, posts an EventBus event. The reply
 * target lives in commentModel, commentPush and objectId between a comment tap and the send
 * button.
 */
package melvelor.teacher.teaching.teacher_document;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.RatingBar;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.common.widget.web.GrowingEditWebView;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.DocumentAccessoryFileAdapter;
import melvelor.teacher.teaching.adapter.DynamicChildCommentAdapter;
import melvelor.teacher.teaching.adapter.DynamicCommentAdapter;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentModel;
import melvelor.teacher.teaching.mvp.model.DocumentScoreModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.UpdateDocumentShareModel;
import melvelor.teacher.teaching.mvp.model.UpdateVisibleRangeModel;
import melvelor.teacher.teaching.mvp.model.VerifyModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCommentPresenter;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDocumentView;
import melvelor.teacher.teaching.widget.AndroidJavaScriptView;
import melvelor.teacher.teaching.widget.DynamicCommentPopWindow;
import melvelor.teacher.teaching.widget.DynamicInstructionsDialogFragment;
import melvelor.teacher.teaching.widget.TeacherDocumentChangePermissionsDialogFragment;
import melvelor.teacher.teaching.widget.TeacherDocumentRejectedDialogFragment;
import melvelor.teacher.teaching.widget.TeacherDocumentRemarkDialogFragment;
import melvelor.teacher.teaching.widget.TeacherDocumentShareDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 文档详情
 */
public class TeacherDocumentDetailActivity extends BaseActivity implements View.OnClickListener, DocumentAccessoryFileAdapter.onItemClickListener, DynamicCommentAdapter.OnCommentItemListener, DynamicCommentAdapter.OnCommentSeeMoreListener, DynamicChildCommentAdapter.OnChildCommentItemListener {

    /**
     * Read by initData on every call; when FROM_TYPE is 1 and NO_VERIFY_ID_S is non-empty, the id
     * at verifyIdsPage is used instead of this value.
     */
    public final static String DOCUMENT_ID = "DOCUMENT_ID"; // 传递过来的文档的id
    public final static String FROM_TYPE = "FROM_TYPE"; // 1是从管理者审核列表过来的，0是普通进来的
    /**
     * Besides driving the previous/next arrows, this list decides whether the approve bar shows:
     * initDocumentModel shows it only when the loaded document's id appears in the list.
     */
    public final static String NO_VERIFY_ID_S = "NO_VERIFY_ID_S"; // 待审核列表

    private RelativeLayout mReReturn, mReEdit, mReArticleRepulseCause, mReNoSourceHint, mReCommentBox;
    private TextView mTvTitle, mTvAuthorName, mTvTeacherDocumentTitle, mTvTurnDown, mTvCheckAndApprove,
            mTvShowInfo, mTvSort, mTvComment, mTvGood, mTvCause, mTvDocumentStatus, mTvNextLeft, mTvNextRight,
            mTvRemarkAuthorName, mTvRemarkShowTime, mTxtGrade, mTvRemarkIntro, mTvCategory, mTvClassName,
            mTvShareUnit;
    private CSSTextView mTvConnectedActivities; // 关联活动
    private ImageView mImgEdit, mImgSend;
    private ImageViewFillet mImgAuthorHead,mImgRemarkAuthor;
    private LinearLayout mLlCheckAndApprove, mLlCommentBox, mLlCommentBar, mLlRemarkOn;
    private RatingBar mRatingBar; // 评分
    private RecyclerView mRecyclerViewDocumentAccessory, mRecyclerViewComment;
    private FrameLayout mFrameCommentBox;
    private EditText mEditNoticeContent; // 评论输入框
    private GrowingEditWebView mEditWebView; // 文档超文本
    private SmartRefreshLayout mSmartLayout;
    private MenuPopWindow menuPopWindow;
    private DynamicCommentPopWindow commentPopWindow;
    private DynamicCommentAdapter dynamicCommentAdapter; // 评论列表适配
    private TeacherDocumentRejectedDialogFragment rejectedDialogFragment; // 驳回框
    private TeacherDocumentRemarkDialogFragment remarkDialogFragment; // 批注框
    private DocumentAccessoryFileAdapter accessoryFileAdapter; // 附件适配

    /**
     * objectId is set by the four-argument comment click, cleared to "" by the other comment taps,
     * after a send and after a delete, and is passed to postDelComment.
     */
    private String commentHint, documentId, objectId; // 回复评论的提示信息, 传递过来的文档id, 评论的id，是哪个对象
    private CommentModel commentModel; // 待处理的评论
    /**
     * commentPush is 1 for a reply to a top-level comment and 2 for a reply that keeps the clicked
     * comment's parent; orderType starts at 2, matching the initial sort label set in initView;
     * visibleRange is copied from each loaded model.
     */
    private int commentPush, orderType = 2, visibleRange, fromType; // 排序:0热门排序,1时间正序,2时间倒序,3只看作者,4只看自己
    /**
     * Index into noVerifyIds; only the arrow buttons change it, and each arrow undoes its step if
     * the list lookup throws, so it stays within the list's bounds.
     */
    private int verifyIdsPage = 0; // 当前待审核的文档
    /**
     * itemStrs is cleared and rebuilt on each detail load; its texts must match the cases in
     * documentMenu or a tap does nothing.
     */
    private ArrayList<String> noVerifyIds, itemStrs; // 待审核的文档id, 菜单项的文字
    /**
     * The last loaded detail; the like button, the send button and the local like-count update
     * read it.
     */
    private DocumentModel documentModel; // 文档详情
    /**
     * Taken from the loaded detail; it fills the review block for status 4 and supplies the text
     * of the rejection-cause dialog.
     */
    private DocumentScoreModel documentScoreModel; // 文档评分

    /**
     * Both presenter fields hold TeacherDocumentPresenter objects; they differ only in the view
     * callbacks passed to them.
     */
    private ITeacherDocumentPresenter iTeacherDocumentPresenter; // 文档详情
    private ITeacherCommentPresenter iTeacherCommentPresenter; // 评论

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive TYPE_DOCUMENT_CHANGE; onDestroy unregisters
        // so the bus stops delivering to a finished activity.
        EventBus.getDefault().register(this); // 在activity或者fragment里面register
        setContentView(R.layout.activity_teacher_document_detail);
        // Order matters: initView must create itemStrs and the views before any detail arrives,
        // and initApiCallBack must create the presenters before initData, or postDocumentDetail
        // finds a null presenter and sends nothing.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 最后在Activity或者Fragment里面onDestroy unregister。
    }

    /**
     * The greenrobot EventBus naming convention delivers this on the main thread, so views may be
     * touched here. Only TYPE_DOCUMENT_CHANGE is handled: its payload is cast to String and
     * compared to documentId, and any exception from the switch, cast or comparison is caught and
     * printed.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData == null) {
            return;
        }
        try {
            switch (eventData.getStrNet()) {
                case "TYPE_DOCUMENT_CHANGE": // 文档修改后重新刷新当前页面
                    String id = (String) eventData.getT();
                    if (id.equals(documentId)) { // 如果是当前的
                        initData();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the activity was started without extras, so documentId stays unset and no
     * request is sent.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            documentId = bundle.getString(DOCUMENT_ID, "");
            noVerifyIds = bundle.getStringArrayList(NO_VERIFY_ID_S);
            fromType = bundle.getInt(FROM_TYPE, 0);
            // When opened from the review list, the pending id at verifyIdsPage replaces DOCUMENT_ID.
            // initData re-reads the launching extras on every call, so documentId is reset from
            // the intent each time it runs.
            if (fromType == 1 && noVerifyIds != null && noVerifyIds.size() > 0) { // 管理者审核过来的
                // For example, with noVerifyIds ["a","b","c"] and verifyIdsPage 1, documentId
                // becomes "b", so a pull-to-refresh reloads the document the arrows last moved to.
                documentId = noVerifyIds.get(verifyIdsPage);
            }
            postDocumentDetail();
        }
    }

    /**
     * Uses the current documentId without re-reading the extras; the arrows, reject, pass, share
     * and permission callbacks call this directly to reload whatever document is on screen.
     */
    private void postDocumentDetail() {
        if (iTeacherDocumentPresenter != null) {
            iTeacherDocumentPresenter.getDocumentDetail(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    documentId);
        }
    }

    private void initApiCallBack() {
        // Document presenter: its view handles detail, delete, revoke, commit, reject, pass,
        // share, visible-range and edit-lookup results.
        iTeacherDocumentPresenter = new TeacherDocumentPresenter(this, new TeacherDocumentView() {
            @Override
            public void getDocumentDetail(DocumentModel documentModel) {
                // initDocumentModel returns at once on a null model, so a failed detail request
                // leaves the screen as it was.
                initDocumentModel(documentModel);
            }

            @Override
            public void postDelDocument(boolean isSuccess, String dataId) {
                // Posts the deleted id as TYPE_DOCUMENT_DEL before finishing; nothing happens on
                // failure.
                if (isSuccess) {
                    EventBus.getDefault().post(new EventData<>(dataId, "TYPE_DOCUMENT_DEL"));
                    finish();
                }
            }

            @Override
            public void postRevokeDocument(boolean isSuccess) {
                // Revoke and commit reload through initData, reset documentId from the extras,
                // while reject and pass below reload through postDocumentDetail and keep the
                // current id.
                if (isSuccess) {
                    EventBus.getDefault().post(new EventData<>("TYPE_DOCUMENT_CHANGE"));
                    initData();
                }
            }

            @Override
            public void postCommitDocument(boolean isSuccess) {
                if (isSuccess) {
                    EventBus.getDefault().post(new EventData<>("TYPE_DOCUMENT_CHANGE"));
                    initData();
                }
            }

            @Override
            public void postRejectDocument(boolean isSuccess) {
                // After a rejection the change event goes out first, then the same document is
                // fetched again so its new status (3) updates the screen.
                if (isSuccess) {
                    EventBus.getDefault().post(new EventData<>("TYPE_DOCUMENT_CHANGE"));
                    postDocumentDetail();
                }
            }

            @Override
            public void postPassDocument(boolean isSuccess) {
                if (isSuccess) {
                    EventBus.getDefault().post(new EventData<>("TYPE_DOCUMENT_CHANGE"));
                    postDocumentDetail();
                }
            }

            @Override
            public void postUpdateShare(boolean isSuccess) {
                // Share result is toasted either way; only success triggers a reload so the
                // shared-to line is refreshed.
                if (isSuccess) {
                    ToastUtils.shortToastMessage(TeacherDocumentDetailActivity.this, "分享成功");
                    postDocumentDetail();

                } else {

                    ToastUtils.shortToastMessage(TeacherDocumentDetailActivity.this, "分享失败");
                }
            }

            @Override
            public void getDocumentDetailForUpdate(AddDocumentModel documentModel) {

                // The editable copy is sent to AddTeacherDocumentActivity with FROM_TYPE 1; a null
                // result opens nothing.
                if (documentModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FROM_TYPE", 1);
                    bundle.putParcelable("ADD_DOCUMENT_MODEL", documentModel);
                    // FLAG_ACTIVITY_SINGLE_TOP means an editor already at the top of the task
                    // receives this intent instead of a second copy being stacked.
                    startActivity(new Intent(TeacherDocumentDetailActivity.this, AddTeacherDocumentActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }

            @Override
            public void postUpdateVisibleRange(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(TeacherDocumentDetailActivity.this, "修改成功");
                    postDocumentDetail();

                } else {

                    ToastUtils.shortToastMessage(TeacherDocumentDetailActivity.this, "修改失败");
                }
            }

            // Left empty here because like requests are sent through iTeacherCommentPresenter,
            // whose view below handles their results.
            @Override
            public void postAddGood(boolean isSuccess, String dataId, int type) {

            }

            @Override
            public void getTeachGroupListForSelect(ArrayList<DicModel> dicModels) {
                // This result arrives after shareDocument asks for the group list; it opens the
                // group picker.
                initGroupListForSelect(dicModels);
            }
        });

        // Comment presenter: its view handles likes, comment adds, comment deletes and the comment
        // list.
        iTeacherCommentPresenter = new TeacherDocumentPresenter(this, new TeacherDocumentView() {
            @Override
            public void postAddGood(boolean isSuccess, String dataId, int type) {
                // type is the mode passed with postAddGood: 0 for the document like button, 1 for
                // a like on a comment.
                if (isSuccess) {
                    if (dynamicCommentAdapter != null && type == 1) {
                        dynamicCommentAdapter.lintItemGood(dataId);
                    }
                    if (type == 0) {
                        // The document like is applied locally: for example goodCount 5 with
                        // isGood 0 becomes 6 with isGood 1, and the icon turns to the checked one
                        // without a reload. With no detail loaded, the whole page is reloaded
                        // instead.
                        if (documentModel != null) {
                            documentModel.setIsGood(1);
                            documentModel.setGoodCount(documentModel.getGoodCount() + 1);
                            int goodCount = documentModel.getGoodCount();
                            int isGood = documentModel.getIsGood();
                            initDocumentGood(goodCount, isGood);
                            // 发送eventBus
                            EventBus.getDefault().post(new EventData<>(dataId, "TYPE_TEACH_DYNAMIC_ADD_GOOD"));
                        } else {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void postAddComment(boolean isSuccess) {
                // Reloads the full comment list for documentId after any add, successful or not,
                // so the new comment shows in server order.
                if (iTeacherCommentPresenter != null) {
                    iTeacherCommentPresenter.getCommentList(documentId, GlobalVariable.getGlobalVariable().getTeacherId());
                }
            }

            @Override
            public void postDelComment(boolean isSuccess, String dataId, String commentId) {
                // Removes the deleted entry from the adapter by comment id and data id instead of
                // refetching the list.
                if (isSuccess && dynamicCommentAdapter != null) {
                    dynamicCommentAdapter.delItemComment(commentId, dataId);
                }
            }

            @Override
            public void getCommentList(ArrayList<CommentModel> commentModels) {
                // Replaces the adapter's list with the fetched one.
                initCommentList(commentModels);
            }
        });
    }

    /**
     * Opens the group picker with the fetched groups; the chosen group ids are sent with
     * documentId as an update-share request, whose result is handled by postUpdateShare.
     */
    private void initGroupListForSelect(ArrayList<DicModel> models) {
        TeacherDocumentShareDialogFragment shareDialogFragment = new TeacherDocumentShareDialogFragment();
        shareDialogFragment.setDicModels(models);
        shareDialogFragment.setShareItemListener(new TeacherDocumentShareDialogFragment.OnShareItemListener() {
            @Override
            public void shareItemCallBack(ArrayList<String> groupIds) {
                if (iTeacherDocumentPresenter != null) {

                    UpdateDocumentShareModel model = new UpdateDocumentShareModel();
                    model.setDocumentId(documentId);
                    model.setGroupIdList(groupIds);
                    iTeacherDocumentPresenter.postUpdateShare(model);
                }
            }
        });

        shareDialogFragment.show(getSupportFragmentManager(), "shareDialogFragment");
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so each icon gets bounds set to its
     * minimum size first or it would draw with zero size.
     */
    private void initDocumentGood(int goodCount, int isGood) {
        mTvGood.setText("" + goodCount);
        // Only isGood values 1 and 0 change the icon; any other value updates the count and leaves
        // the previous icon.
        if (isGood == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_notice_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(drawable, null, null, null);
        } else if (isGood == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_notice_good_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvGood.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void initCommentList(ArrayList<CommentModel> models) {

        // On a null or empty list the empty hint is shown and the adapter is cleared; the list is
        // still passed to initMDatas afterwards.
        if (models == null || models.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
            if (dynamicCommentAdapter != null) {
                dynamicCommentAdapter.deleteMDatas();
            }
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }

        if (dynamicCommentAdapter != null) {
            dynamicCommentAdapter.initMDatas(models);
        }
    }

    /**
     * Applies one detail load to the whole screen and stores it in documentModel. Status values,
     * as the labels below show: 0 draft, 2 waiting for review, 3 rejected, 4 reviewed; 1 shows no
     * label.
     */
    private void initDocumentModel(DocumentModel documentModel) {
        if (documentModel == null) {
            return;
        }
        this.documentModel = documentModel;
        int status = documentModel.getStatus(); // 获取本人当前文档的状态
        // The rejection-cause row shows only for status 3; tapping it opens the review text from
        // documentScoreModel.
        if (status == 3) { // 3是已驳回，就显示驳回的原因
            mReArticleRepulseCause.setVisibility(View.VISIBLE);
        } else {
            mReArticleRepulseCause.setVisibility(View.GONE);
        }

        // Commenting is open for reviewed documents, or for any non-draft that needs no review.
        // For example status 1 with isNeedVerify 0 shows the box; status 2 with isNeedVerify 1
        // hides it.
        if (status == 4 || (documentModel.getIsNeedVerify() == 0  && status != 0)) { // 状态是4 已审阅 ,或者无需审阅，草稿除外，显示评论输入框
            mReCommentBox.setVisibility(View.VISIBLE);
            mLlCommentBar.setVisibility(View.VISIBLE);
            mFrameCommentBox.setVisibility(View.VISIBLE);
        } else {
            mReCommentBox.setVisibility(View.GONE);
            mLlCommentBar.setVisibility(View.GONE);
            mFrameCommentBox.setVisibility(View.GONE);
        }
        String documentStatusValue = "";
        // Status -1 and 1 hide the label; a status not in the switch leaves it visible with empty
        // text and its previous background.
        if (status != -1) {
            mTvDocumentStatus.setVisibility(View.VISIBLE);
            switch (status) {
                case 0: // 0:草稿 2:待审阅 3:已驳回 4:已审阅
                    mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                    documentStatusValue = "草稿";
                    break;
                case 1:
                    mTvDocumentStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_to_audit);
                    documentStatusValue = "待审阅";
                    break;
                case 3:
                    mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_to_rejected);
                    documentStatusValue = "已驳回";
                    break;
                case 4:
                    mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                    documentStatusValue = "已审阅";
                    break;
            }
            mTvDocumentStatus.setText(documentStatusValue);

        } else {
            mTvDocumentStatus.setVisibility(View.GONE);
        }

        // The menu is rebuilt from scratch on each load. For example status 3 with canCommit 0,
        // canDelete 1 and canShare 1 gives edit, delete, change permissions and group share.
        itemStrs.clear();
        if (status == 0 || status == 1 || status == 3) { // 可以编辑
            itemStrs.add("编辑");
        }
        if (documentModel.getCanCommit() == 1) { // 可以提交
            itemStrs.add("提交");
        }
        if (documentModel.getCanDelete() == 1) { // 删除
            itemStrs.add("删除");
        }

        if (status == 2) { // 提交可以撤回
            itemStrs.add("撤回");
        }

        int canVerify = documentModel.getCanVerify();

        if (documentModel.getCanShare() == 1) {
            itemStrs.add("更改权限");
            itemStrs.add("分组分享");
        }

        // The top-right menu button is hidden when the rebuilt list is empty, so onClick never
        // opens an empty menu.
        if (itemStrs.size() == 0) {
            mReEdit.setVisibility(View.GONE);
        } else {
            mReEdit.setVisibility(View.VISIBLE);
        }

        // Kept for the permission dialog's preselection and the private-document prompt before
        // group sharing.
        visibleRange = documentModel.getVisibleRange();

        // Hidden first so that each branch below only has to show it; a document matching neither
        // branch keeps it hidden.
        mLlCheckAndApprove.setVisibility(View.GONE);

        if (canVerify == 1 && noVerifyIds != null && noVerifyIds.size() > 0) { // 这个是待审核的文档
            boolean isNext = false;
            // The approve bar shows only if the loaded document's id is in the pending list, so a
            // document already dropped from the list gets no approve bar.
            for (String id : noVerifyIds) {
                if (id.equals(documentModel.getDocumentId())) {
                    isNext = true;
                    break;
                }
            }
            int size = noVerifyIds.size();
            mLlCheckAndApprove.setVisibility(isNext ? View.VISIBLE : View.GONE);
            if (fromType == 1) {

                // The arrow checks run in order and a later one may override an earlier one. For
                // size 3: page 0 gives left off, right on; page 1 both on; page 2 first sets both
                // on, then the last-item check turns right off.
                if (size == 1) { // 待审核集合只有一条的时候
                    mTvNextLeft.setEnabled(false);
                    mTvNextRight.setEnabled(false);
                }

                if (size > 1 && verifyIdsPage == 0) { // 待审核集合有多条的时候，并且是第一条
                    mTvNextLeft.setEnabled(false);
                    mTvNextRight.setEnabled(true);
                }

                if (size > 1 && verifyIdsPage > 0) { // 待审核集合有多条的时候，不是第一条
                    mTvNextLeft.setEnabled(true);
                    mTvNextRight.setEnabled(true);
                }

                if (size > 1 && verifyIdsPage == noVerifyIds.size() - 1) {// 待审核集合有多条的时候，并且是最后一条
                    mTvNextLeft.setEnabled(true);
                    mTvNextRight.setEnabled(false);
                }
            } else {
                mTvNextLeft.setEnabled(false);
                mTvNextRight.setEnabled(false);
            }
        } else if (canVerify == 1 && status == 2) {
            mLlCheckAndApprove.setVisibility(View.VISIBLE);
            mTvNextLeft.setEnabled(false);
            mTvNextRight.setEnabled(false);
        }

        // Approve and reject stay visible but disabled once the document is rejected or reviewed.
        if (status == 3 || status == 4) {
            mTvCheckAndApprove.setEnabled(false);
            mTvTurnDown.setEnabled(false);
        } else {
            mTvCheckAndApprove.setEnabled(true);
            mTvTurnDown.setEnabled(true);
        }


        // 标题
        mTvTeacherDocumentTitle.setText(!TextUtils.isEmpty(documentModel.getDocumentName()) ? documentModel.getDocumentName() : "");
        // 作者信息
        ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(documentModel.getHeadPhoto(),mImgAuthorHead),mImgAuthorHead);

        // Text fields fall back to "" when the model value is null or empty, so a reused view
        // never keeps another document's text.
        mTvAuthorName.setText(!TextUtils.isEmpty(documentModel.getAuthorName()) ? documentModel.getAuthorName() : "");

        // 展示信息，可见方式
        mTvShowInfo.setText(!TextUtils.isEmpty(documentModel.getShowInfo()) ? documentModel.getShowInfo() : "");

        // 附件
        List<FileDataModel> documentModelResFileList = documentModel.getResFileList();
        // Server attachments are copied into FileModel objects for the adapter; with no
        // attachments the list is hidden and the adapter keeps its previous items.
        if (accessoryFileAdapter != null) {
            if (documentModelResFileList != null && documentModelResFileList.size() > 0) {
                mRecyclerViewDocumentAccessory.setVisibility(View.VISIBLE);
                ArrayList<FileModel> fileModels = new ArrayList<>();
                for (FileDataModel dataModel : documentModelResFileList) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileId(dataModel.getId());
                    fileModel.setFilePath(dataModel.getFilePath());
                    fileModel.setFileName(dataModel.getFileName());
                    fileModel.setFileLength(dataModel.getFileSize());
                    // File types map 0 to 0, 1 to 1, 2 to 12 and every other value to 2;
                    // fileItemClickCallBack treats 0 as image, 1 as video and everything else as a
                    // downloadable file.
                    fileModel.setFileType(dataModel.getFileType() == 0 ? 0 : dataModel.getFileType() == 1 ? 1 : dataModel.getFileType() == 2 ? 12 : 2);
                    fileModel.setThumbnail(dataModel.getThumbnail());
                    fileModels.add(fileModel);
                }
                accessoryFileAdapter.initMDatas(fileModels);
            } else {
                mRecyclerViewDocumentAccessory.setVisibility(View.GONE);
            }
        } else {
            mRecyclerViewDocumentAccessory.setVisibility(View.GONE);
        }

        // 正文
        final String documentContent = escapeJsString(String.valueOf(documentModel.getDocumentContent()));
        // The viewer page is loaded first; the content can only be injected once the page has
        // finished, which the progress callback below detects at 100.
        mEditWebView.loadUrl(GlobalVariable.getGlobalVariable().getHtmlViewUrl());
        mEditWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Calls the page's setContent function with the content escaped by escapeJsString,
                // so it can sit inside the single-quoted JavaScript literal.
                if (newProgress == 100) {
                    //网页加载完成
                    mEditWebView.loadUrl("javascript:setContent('" + documentContent + "')");
                }
            }
        });

        // 班级，类型
        String shareTo = documentModel.getShareTo();
        // Class, category and share lines are each hidden when their value is empty instead of
        // showing a blank row.
        String className = documentModel.getGradeName();
        mTvClassName.setText(!TextUtils.isEmpty(className) ? className : "");
        mTvClassName.setVisibility(!TextUtils.isEmpty(className) ? View.VISIBLE : View.GONE);

        mTvCategory.setText(!TextUtils.isEmpty(documentModel.getDocumentType()) ? documentModel.getDocumentType() : "");
        mTvCategory.setVisibility(!TextUtils.isEmpty(documentModel.getDocumentType()) ? View.VISIBLE : View.GONE);
        // 关联活动
        mTvConnectedActivities.setVisibility(View.GONE);
        // 分享
        mTvShareUnit.setText(!TextUtils.isEmpty(shareTo) ? "已分享至" + shareTo : "");
        mTvShareUnit.setVisibility(!TextUtils.isEmpty(shareTo) ? View.VISIBLE : View.GONE);
        // 打分内容
        documentScoreModel = documentModel.getDocumentScore();
        // The review block needs both a score object and status 4; otherwise it is hidden.
        if (documentScoreModel != null && status == 4) {
            mLlRemarkOn.setVisibility(View.VISIBLE);
            ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(documentScoreModel.getVerifierHeadPhoto(),mImgRemarkAuthor), mImgRemarkAuthor);
            mTvRemarkAuthorName.setText(!TextUtils.isEmpty(documentScoreModel.getVerifierName()) ? documentScoreModel.getVerifierName() : "");
            mTvRemarkShowTime.setText(!TextUtils.isEmpty(documentScoreModel.getShowTime()) ? documentScoreModel.getShowTime() : "");
            try {
                float score = documentScoreModel.getScore();
                // The label shows the score truncated toward zero while the rating bar gets the
                // exact value: a score of 4.5 shows "4分" and four and a half stars.
                int scoreInt = (int) score;
                // A zero score leaves the grade text and the rating bar as they were.
                if (score != 0) {
                    mTxtGrade.setText(scoreInt + "分");
                    mRatingBar.setStar(score);
                    mRatingBar.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvRemarkIntro.setText(!TextUtils.isEmpty(documentScoreModel.getVerifyContent()) ? documentScoreModel.getVerifyContent() : "");
        } else {
            mLlRemarkOn.setVisibility(View.GONE);
        }

        int goodCount = documentModel.getGoodCount();
        int isGood = documentModel.getIsGood();
        // 点赞
        initDocumentGood(goodCount, isGood);
        int commentCount = documentModel.getCommentCount();
        // 评论
        mTvComment.setText("" + commentCount);
        // Same condition as the comment box above, so comments are only fetched when the box to
        // reply is visible.
        if (status == 4 || (documentModel.getIsNeedVerify() == 0 && status != 0)) { // 状态是4 已审阅或者无需审阅的时候显示评论,草稿除外
            if (iTeacherCommentPresenter != null) {
                iTeacherCommentPresenter.getCommentList(documentModel.getDocumentId(), GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }

    }

    /**
     * Binds views and listeners only; no data is loaded here. itemStrs is allocated here, which
     * must happen before the first detail arrives because initDocumentModel clears it.
     */
    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return); // 返回
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title); // 标题
        mTvTitle.setText(getResources().getString(R.string.article_detail));
        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit); // 编辑
        mReEdit.setOnClickListener(this);

        mTvCause = findViewById(R.id.tv_cause); // 驳回原因
        mReArticleRepulseCause = findViewById(R.id.re_article_repulse_cause);
        mReArticleRepulseCause.setOnClickListener(this);
        mTvTeacherDocumentTitle = findViewById(R.id.tv_teacher_document_title); // 标题
        mTvDocumentStatus = findViewById(R.id.tv_document_status); // 文档状态
        mImgAuthorHead = findViewById(R.id.img_author_head); // 作者头像
        mTvAuthorName = findViewById(R.id.tv_author_name); // 作者名字
        mTvShowInfo = findViewById(R.id.tv_show_info); // 展示信息，可见方式
        mRecyclerViewDocumentAccessory = findViewById(R.id.recycler_view_document_accessory); // 附件列表
        mRecyclerViewComment = findViewById(R.id.recycler_view_comment);
        mTvSort = findViewById(R.id.tv_sort);
        mTvSort.setText("时间倒序");
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mEditNoticeContent = findViewById(R.id.edit_notice_content); // 回复文字

        mTvComment = findViewById(R.id.tv_comment); // 评论数
        mTvGood = findViewById(R.id.tv_good);
        mTvGood.setOnClickListener(this);
        mLlCommentBox = findViewById(R.id.ll_comment_box);
        mImgSend = findViewById(R.id.img_send);
        mImgSend.setOnClickListener(this);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);
        itemStrs = new ArrayList<>();
        mEditWebView = findViewById(R.id.edit_web_view);
        // Gives the web view the object that handles calls from the page's JavaScript.
        mEditWebView.setAndroidJavaScriptListen(new AndroidJavaScriptView(this));
        mTvClassName = findViewById(R.id.tv_class_name); // 班级名字
        mTvConnectedActivities = findViewById(R.id.tv_connected_activities); // 关联活动
        mTvShareUnit = findViewById(R.id.tv_share_unit); // 分享

        // 软键盘监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the like and comment counters give way to the send
                // icon; they swap back when it closes.
                mLlCommentBox.setVisibility(View.GONE);
                mImgSend.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlCommentBox.setVisibility(View.VISIBLE);
                mImgSend.setVisibility(View.GONE);
            }
        });

        // Comment list: the adapter reports item taps, long presses, nested-comment taps and
        // see-more back to this activity through the listener interfaces it implements.
        mRecyclerViewComment.setHasFixedSize(true);
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(this));

        dynamicCommentAdapter = new DynamicCommentAdapter(this);
        dynamicCommentAdapter.setCommentSeeMoreListener(this);
        dynamicCommentAdapter.setOnChildCommentItemListener(this);
        dynamicCommentAdapter.setOnCommentItemListener(this);
        mRecyclerViewComment.setAdapter(dynamicCommentAdapter);
        mTvRemarkAuthorName = findViewById(R.id.tv_remark_author_name);
        mTvRemarkShowTime = findViewById(R.id.tv_remark_show_time);
        mLlRemarkOn = findViewById(R.id.ll_remark_on);
        mRatingBar = findViewById(R.id.rating_bar);
        mTxtGrade = findViewById(R.id.txt_grade);
        mTvRemarkIntro = findViewById(R.id.tv_remark_intro);
        mImgRemarkAuthor = findViewById(R.id.img_remark_author);

        mRecyclerViewDocumentAccessory.setHasFixedSize(true);
        mRecyclerViewDocumentAccessory.setLayoutManager(new LinearLayoutManager(this));
        accessoryFileAdapter = new DocumentAccessoryFileAdapter(this);
        accessoryFileAdapter.setItemClickListener(this);
        // Attachments are view-only on this screen, so the adapter's delete buttons are hidden.
        accessoryFileAdapter.setHideDel(true); // 隐藏删除按钮
        mRecyclerViewDocumentAccessory.setAdapter(accessoryFileAdapter);
        mTvCategory = findViewById(R.id.tv_category);
        mLlCheckAndApprove = findViewById(R.id.ll_check_and_approve);
        mTvNextLeft = findViewById(R.id.tv_next_left);
        mTvNextLeft.setOnClickListener(this);
        mTvTurnDown = findViewById(R.id.tv_turn_down);
        mTvTurnDown.setOnClickListener(this);
        mTvCheckAndApprove = findViewById(R.id.tv_check_and_approve);
        mTvCheckAndApprove.setOnClickListener(this);
        mTvNextRight = findViewById(R.id.tv_next_right);
        mTvNextRight.setOnClickListener(this);
        mFrameCommentBox = findViewById(R.id.frame_comment_box);
        mReCommentBox = findViewById(R.id.re_comment_box);
        mSmartLayout = findViewById(R.id.smart_layout);
        // Pull-to-refresh stops the spinner right away and reloads through initData; the spinner
        // does not wait for the response.
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeLoading();
                initData();
            }
        });

    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                // Locale.US keeps the hex digits in ASCII whatever the device locale is.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Each spinner is finished only while it is active, so calling this when nothing is running
     * does nothing.
     */
    private void closeLoading() {
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) { // 关闭刷新
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) { // 关闭加载事件
            mSmartLayout.finishLoadmore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return: // 返回
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit: // 编辑
                // The menu opens only when itemStrs has entries; tapping the button while a menu
                // is showing just closes it.
                if (itemStrs.size() > 0) {
                    if (menuPopWindow != null && menuPopWindow.isShowing()) {
                        menuPopWindow.dismiss();
                        return;
                    }
                    // menuPopWindow is shared with the sort menu, so the open check above also
                    // closes a sort menu left open.
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String result) {
                            menuPopWindow.dismiss();
                            documentMenu(result);
                        }
                    }, DisplayUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT, itemStrs);
                    menuPopWindow.showNougatApp(v, v, 30);
                }
                break;
            case R.id.re_article_repulse_cause: // 驳回原因
                // Fast repeat taps are dropped; without a loaded review text the tap does nothing.
                if (ClickUtils.isFastDoubleClick(R.id.re_article_repulse_cause)) return;
                if (documentScoreModel != null) {
                    DynamicInstructionsDialogFragment instructionsDialogFragment = new DynamicInstructionsDialogFragment();
                    instructionsDialogFragment.setDynamicIntro(documentScoreModel.getVerifyContent());
                    instructionsDialogFragment.setDynamicName("驳回原因");
                    instructionsDialogFragment.show(getSupportFragmentManager(), "instructionsDialogFragment");
                }
                break;
            case R.id.tv_turn_down: // 驳回
                // Rejection sends the dialog's text with score 0 for documentId; the result
                // arrives in postRejectDocument.
                rejectedDialogFragment = new TeacherDocumentRejectedDialogFragment();
                rejectedDialogFragment.setDynamicInfoChangeListener(new TeacherDocumentRejectedDialogFragment.OnDynamicInfoChangeListener() {
                    @Override
                    public void dynamicInfoChange(String rejectedContent) {
                        if (iTeacherDocumentPresenter != null) {
                            VerifyModel verifyModel = new VerifyModel();

                            verifyModel.setDocumentId(documentId);
                            verifyModel.setVerifierId(GlobalVariable.getGlobalVariable().getTeacherId());
                            verifyModel.setVerifyContent(rejectedContent);
                            verifyModel.setScore(0);
                            iTeacherDocumentPresenter.postRejectDocument(verifyModel);
                        }
                    }
                });
                rejectedDialogFragment.show(getSupportFragmentManager(), "rejectedDialogFragment");
                break;
            case R.id.tv_check_and_approve: // 批阅
                // Approval sends the dialog's remark and score; the result arrives in
                // postPassDocument.
                remarkDialogFragment = new TeacherDocumentRemarkDialogFragment();
                remarkDialogFragment.setDocumentRemarkListener(new TeacherDocumentRemarkDialogFragment.OnDocumentRemarkListener() {
                    @Override
                    public void documentRemarkCallBack(String remark, int score) {
                        if (iTeacherDocumentPresenter != null) {
                            VerifyModel verifyModel = new VerifyModel();
                            verifyModel.setDocumentId(documentId);
                            verifyModel.setVerifierId(GlobalVariable.getGlobalVariable().getTeacherId());
                            verifyModel.setVerifyContent(remark);
                            verifyModel.setScore(score);
                            iTeacherDocumentPresenter.postPassDocument(verifyModel);
                        }
                    }
                });
                remarkDialogFragment.show(getSupportFragmentManager(), "remarkDialogFragment");
                break;
            // Steps back one pending document; at index 0 it stays at 0 and reloads that same
            // document.
            case R.id.tv_next_left: // 下一个 左
                if (noVerifyIds != null && noVerifyIds.size() > 0) {
                    try {
                        // For example at page 2 of three ids the page becomes 1, the second id
                        // loads, and left stays enabled because the page is not 0.
                        if (verifyIdsPage > 0) {
                            verifyIdsPage--;
                        }
                        documentId = noVerifyIds.get(verifyIdsPage);
                        postDocumentDetail();
                        if (verifyIdsPage == 0) {
                            mTvNextLeft.setEnabled(false);
                        } else {
                            mTvNextLeft.setEnabled(true);
                        }
                    } catch (Exception e) {
                        // 没有数据了
                        verifyIdsPage++;
                        // Reached only when the lookup threw; the page has already been stepped
                        // back to where it was.
                        mTvNextLeft.setEnabled(false);
                        mTvNextRight.setEnabled(true);
                    }
                }
                break;
            case R.id.tv_next_right: // 下一个 右
                if (noVerifyIds != null && noVerifyIds.size() > 0) {
                    try {
                        // For example at page 1 of three ids the page becomes 2, the third id
                        // loads, and right is disabled because 2 equals size - 1.
                        verifyIdsPage++;
                        documentId = noVerifyIds.get(verifyIdsPage);
                        postDocumentDetail();

                        if (verifyIdsPage == noVerifyIds.size() - 1) {
                            mTvNextRight.setEnabled(false);
                        } else {
                            mTvNextRight.setEnabled(true);
                        }
                    } catch (Exception e) {
                        // 没有数据了
                        verifyIdsPage--;
                        // If the step went past the end, the lookup throws and the page is stepped
                        // back before the buttons are reset.
                        mTvNextRight.setEnabled(false);
                        mTvNextLeft.setEnabled(true);
                    }
                }
                break;
            case R.id.tv_good: // 点赞
                // Document likes use dynamic type 18 and mode 0; the document id is sent as both
                // object and sender id, and nothing is sent before a detail has loaded.
                if (ClickUtils.isFastDoubleClick(R.id.tv_good)) return;

                if (iTeacherCommentPresenter != null && documentModel != null) {
                    AddGoodModel goodModel = new AddGoodModel();
                    goodModel.setDynamicType(18);
                    goodModel.setObjectId(documentModel.getDocumentId());
                    goodModel.setObjectSenderId(documentModel.getDocumentId());
                    goodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    iTeacherCommentPresenter.postAddGood(goodModel, 0);
                }
                break;
            case R.id.tv_sort: // 排序
                // Sort choices only set orderType and the label through orderTypePost.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String result) {
                        menuPopWindow.dismiss();
                        orderTypePost(result);
                    }
                }, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 190), "热门排序", "时间正序", "时间倒序", "只看作者", "只看自己");
                menuPopWindow.showNougatApp(v, v, 30);
                break;
            case R.id.img_send: // 发送消息
                // 软键盘
                String reply = mEditNoticeContent.getText().toString();
                // The keyboard is closed first, which also brings the counters back through the
                // keyboard listener.
                KeyBoardUtils.closeKeybord(mEditNoticeContent, this);
                // Emoji are encoded before the emptiness check, so the stored comment holds the
                // encoded form that the copy action later decodes.
                String content = EmojiUtils.getEncodeEmojiStr(reply);
                // 评论
                if (!TextUtils.isEmpty(content)) { // 评论文字
                    AddCommentModel addCommentModel = new AddCommentModel();
                    // Each comment gets a fresh random id from the client.
                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                    addCommentModel.setContent(content);
                    addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addCommentModel.setObjectId(documentId);
                    // The document author's id is the sender of the object being commented on;
                    // this reads the loaded detail.
                    addCommentModel.setObjectSenderId(documentModel.getAdderId()); // 被评论的对象的用户id
                    addCommentModel.setDynamicType(18); // 18是文档的评论
                    // The reply shape comes from commentPush: 1 puts the comment under the tapped
                    // comment with no reply id; 2 keeps the tapped comment's parent and names the
                    // tapped comment as the reply target. With no tapped comment both ids are "",
                    // a top-level comment.
                    if (commentModel != null) { // 非发表评论
                        switch (commentPush) {
                            case 1:
                                addCommentModel.setParentId(commentModel.getCommentId());
                                addCommentModel.setReplyId("");
                                break;
                            case 2:
                                addCommentModel.setParentId(commentModel.getParentId());
                                addCommentModel.setReplyId(commentModel.getCommentId());
                                break;
                            default:
                                break;
                        }
                    } else { // 发表评论
                        addCommentModel.setParentId("");
                        addCommentModel.setReplyId("");
                    }
                    // 发表评论
                    if (iTeacherCommentPresenter != null) {
                        iTeacherCommentPresenter.postAddComment(addCommentModel);
                        // The reply target is cleared right after the request, so the next send is
                        // a top-level comment unless another comment is tapped.
                        commentModel = null;
                        objectId = "";
                    }
                    mEditNoticeContent.setText("");
                    mEditNoticeContent.setHint("  写评论");
                } else {
                    // An input that is empty after encoding is not sent; the user only gets a
                    // toast.
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入评论内容");
                }
                break;
        }
    }

    /**
     * Menu text is first turned into an action number and then dispatched; a text with no matching
     * case leaves action -1 and nothing runs.
     */
    private void documentMenu(String result) {
        int action = -1;
        switch (result) { // 编辑，提交，删除，更改权限，分组分享
            case "编辑":
                action = 3;
                break;
            case "提交":
                action = 0;
                break;
            case "删除":
                action = 2;
                break;
            case "更改权限":
                action = 4;
                break;
            case "分组分享":
                action = 5;
                break;
            case "撤回":
                action = 1;
                break;
        }
        switch (action) {
            case 3: // 编辑
                editDocument();
                break;
            case 2: // 删除
                delDocument();
                break;
            case 0: // 提交
                postDocument();
                break;
            case 1: // 撤回
                withDraw();
                break;
            case 4: // 更改权限
                changePermissions();
                break;
            case 5: // 分组 分享
                // visibleRange 1 is treated as private: the user must confirm before the group
                // list is fetched; any other value goes straight to sharing.
                if (visibleRange == 1) { // 设置为私密
                    MyAlertDialog.showAlertDialog(this, "提示", "该文章权限为私密,需要设置本园可见后才能进行分组分享,是否更改可见权限并分享?", "继续分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            shareDocument();
                        }
                    }).show();
                } else { // 设置非私密
                    shareDocument();
                }
                break;
        }
    }

    // 文档的分享
    private void shareDocument() {
        // Sharing is two steps: this fetches the school's groups, and getTeachGroupListForSelect
        // then opens the picker with them.
        if (iTeacherDocumentPresenter != null) {
            iTeacherDocumentPresenter.getTeachGroupListForSelect(GlobalVariable.getGlobalVariable().getSchoolId());
        }
    }

    // 更改权限
    private void changePermissions() {

        // The dialog preselects from the current visibleRange and hands the chosen value to
        // postChangePermissions.
        TeacherDocumentChangePermissionsDialogFragment permissionsDialogFragment = new TeacherDocumentChangePermissionsDialogFragment();
        permissionsDialogFragment.setItems("本园可见", "不公开");
        permissionsDialogFragment.setVisibleRange(visibleRange);
        permissionsDialogFragment.setChangePermissionsItemListener(new TeacherDocumentChangePermissionsDialogFragment.OnChangePermissionsItemListener() {
            @Override
            public void changePermissionsItemCallBack(int visibleRange) {
                postChangePermissions(visibleRange);
            }
        });
        permissionsDialogFragment.show(getSupportFragmentManager(), "permissionsDialogFragment");
    }

    // 提交更改后的可见范围
    private void postChangePermissions(int visibleRange) {
        // The chosen value is sent with documentId; postUpdateVisibleRange toasts the result and
        // reloads on success.
        if (iTeacherDocumentPresenter != null) {
            UpdateVisibleRangeModel rangeModel = new UpdateVisibleRangeModel();
            rangeModel.setDocumentId(documentId);
            rangeModel.setVisibleRange(visibleRange);
            iTeacherDocumentPresenter.postUpdateVisibleRange(rangeModel);
        }
    }

    // 编辑
    private void editDocument() {
        // Fetches an editable copy first; the editor only opens in getDocumentDetailForUpdate once
        // it arrives.
        if (iTeacherDocumentPresenter != null && !TextUtils.isEmpty(documentId)) {
            iTeacherDocumentPresenter.getDocumentDetailForUpdate(documentId);
        }
    }

    // 删除
    private void delDocument() {
        // Deletion runs only after confirmation; on success postDelDocument posts
        // TYPE_DOCUMENT_DEL and closes this screen.
        MyAlertDialog.showAlertDialog(this, "提示：", "是否删除该文章？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (iTeacherDocumentPresenter != null) {
                    DelModel delModel = new DelModel();
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    delModel.setObjectId(documentId);
                    iTeacherDocumentPresenter.postDelDocument(delModel);
                }
            }
        }).show();
    }

    // 撤回
    private void withDraw() {
        // Revoking pulls a submitted document back; on success postRevokeDocument posts a change
        // event and reloads.
        MyAlertDialog.showAlertDialog(this, "提示：", "是否撤回该文章？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (iTeacherDocumentPresenter != null && !TextUtils.isEmpty(documentId)) {
                    iTeacherDocumentPresenter.postRevokeDocument(documentId);
                }
            }
        }).show();
    }

    // 提交
    private void postDocument() {
        // Submits without a confirmation dialog; success reloads through initData.
        if (iTeacherDocumentPresenter != null && !TextUtils.isEmpty(documentId)) {
            iTeacherDocumentPresenter.postCommitDocument(documentId);
        }
    }

    /**
     * Label text maps to levels 0 to 4 and then to orderType; an unknown label leaves orderType
     * unchanged but still becomes the sort label.
     */
    private void orderTypePost(String result) {
        int level = -1;
        switch (result) {
            case "热门排序":
                level = 0;
                break;
            case "时间正序":
                level = 1;
                break;
            case "时间倒序":
                level = 2;
                break;
            case "只看作者":
                level = 3;
                break;
            case "只看自己":
                level = 4;
                break;

        }
        switch (level) {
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
        mTvSort.setText(result);
    }

    @Override
    public void fileItemClickCallBack(ArrayList<FileModel> fileModels, int position, FileModel fileModel) {// 点击文档的附件
        // A null or empty list or a null tapped file does nothing.
        if (fileModels == null || fileModels.size() == 0 || fileModel == null) {
            return;
        }
        switch (fileModel.getFileType()) {
            case 0: // 图片
                // The preview gets only the image attachments, so the start index is counted among
                // images. For example types [1, 0, 3, 0] with position 3 count one image before
                // index 3, and the preview opens at image index 1, the second image.
                Intent intent = new Intent(this, PreviewViewActivity.class);
                ArrayList<MyPhotoModel> myPhotoModelArrayList = new ArrayList<>();
                for (int index = 0; index < fileModels.size(); index++) {
                    FileModel model = fileModels.get(index);
                    if (model.getFileType() == 0) {
                        MyPhotoModel myPhotoModel = new MyPhotoModel();
                        myPhotoModel.id = model.getFileId();
                        myPhotoModel.photoPath = model.getFilePath();
                        myPhotoModel.thumbnail = model.getThumbnail();
                        myPhotoModelArrayList.add(myPhotoModel);
                    }
                }
                int imagePosition = 0;
                for (int i = 0; i < position && i < fileModels.size(); i++) {
                    if (fileModels.get(i).getFileType() == 0) {
                        imagePosition++;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo_list_model", myPhotoModelArrayList);
                bundle.putInt("ImagePosition", imagePosition);
                bundle.putBoolean("photo_is_show_del", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1: // 视频
                // Videos go to StartVideoUtils by name and path instead of the image preview.
                new StartVideoUtils(this).startVideo(fileModel.getFileName(), fileModel.getFilePath());
                break;
            default: // 其他附件
                // Other files are downloaded under a name from OpenFileUtils; an empty path stops
                // before any download.
                String filePath = fileModel.getFilePath();
                String size = fileModel.getFileLength() + "";
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                String name = fileModel.getFileName();
                String outName = OpenFileUtils.getOutputFileName(name);
                OpenFileUtils.downloadAccessoryFile(this, filePath, name, size, outName);
                break;
        }
    }

    @Override
    public void commentItemClick(View view, CommentModel commentModel, String objectId, String commentId) {
        if (commentModel == null) {
            return;
        }
        this.commentModel = commentModel;
        commentPush = 2;
        commentId = commentModel.getCommentId();
        commentHint = "回复" + commentModel.getSenderName();
        this.objectId = objectId;
        lintPopComment(view, commentModel, commentId);
    }

    @Override
    public void commentItemGood(String objectId, String objectSenderId) {// 点赞
        if (iTeacherCommentPresenter != null) {
            AddGoodModel goodModel = new AddGoodModel();
            goodModel.setDynamicType(10);
            goodModel.setObjectId(objectId);
            goodModel.setObjectSenderId(objectSenderId);
            goodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            iTeacherCommentPresenter.postAddGood(goodModel, 1);
        }
    }

    @Override
    public void commentItemLongClick(View view, CommentModel commentModel) {
        if (commentModel == null) {
            return;
        }
        this.commentModel = commentModel;
        commentPush = 1;
        String commentId = commentModel.getCommentId();
        objectId = "";
        commentHint = "回复" + commentModel.getSenderName();
        lintPopComment(view, commentModel, commentId);
    }

    @Override
    public void commentItemClick(View view, CommentModel commentModel) {
        if (commentModel == null) {
            return;
        }
        this.commentModel = commentModel;
        commentPush = 1;
        objectId = "";
        commentHint = "回复" + commentModel.getSenderName();
        mEditNoticeContent.setHint(commentHint);
        mEditNoticeContent.requestFocus();
        KeyBoardUtils.openKeybord(mEditNoticeContent, this);
    }

    @Override
    public void commentSeeMore(String commentId) {

    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public void itemChangeCallBack() {

    }

    /**
     * Delete appears only when getIsManage is 1, and the popup is widened from 130dp to 200dp to
     * fit the third item. The caller must store commentModel and commentHint first, because reply
     * uses the hint and copy reads the field.
     */
    private void lintPopComment(View view, CommentModel commentModel, final String commentId) {
        int isManager = commentModel.getIsManage(); // 评论人,是否有删除权限
        // 回复 。复制，删除
        String[] s;
        if (isManager == 1) {
            s = new String[]{"回复", "复制", "删除"};
        } else {
            s = new String[]{"回复", "复制"};
        }
        commentPopWindow = new DynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String result) {
                commentPopWindow.dismiss();
                int type = -1;
                switch (result) {
                    case "删除":
                        type = 2;
                        break;
                    case "复制":
                        type = 1;
                        break;
                    case "回复":
                        type = 0;
                        break;
                }
                switch (type) {
                    case 0: // 回复
                        mEditNoticeContent.setHint(commentHint);
                        mEditNoticeContent.requestFocus();
                        KeyBoardUtils.openKeybord(mEditNoticeContent, TeacherDocumentDetailActivity.this);
                        break;
                    case 1: // 复制
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the decoded text of the comment stored in the field, turning the
                        // encoded emoji back into characters.
                        ClipData mClipData = ClipData.newPlainText("str", EmojiUtils.getDecodeEmojiStr(TeacherDocumentDetailActivity.this.commentModel.getContent()));
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case 2: // 删除
                        // commentId was captured when the menu opened, so the delete targets that
                        // comment even if the field changes later.
                        delComment(commentId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, isManager == 1 ? 200 : 130), DisplayUtils.dp2px(this, 50), s);
        commentPopWindow.showNougatApp(view, view, 0);
    }

    /**
     * After confirmation the delete is sent with the current objectId, and the reply target is
     * then cleared; the adapter entry is removed in postDelComment.
     */
    private void delComment(final String commentId) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (iTeacherCommentPresenter != null) {
                    // objectId is "" when the menu came from a long press and the passed value
                    // when it came from the four-argument click.
                    iTeacherCommentPresenter.postDelComment(objectId, commentId, GlobalVariable.getGlobalVariable().getTeacherId());
                    commentModel = null;
                    objectId = "";
                }
            }
        }).show();
    }


}
