/*
 * Shows one object's comments as a paged list in which the teacher can like, reply to, view, copy
 * and delete comments, and reports the number of loaded list entries to an optional listener.
 * getInstance stores the object id and page size as arguments, and onCreate reads them back.
 * initLazyData asks the presenter for the first page, and the presenter answers through the view
 * callbacks, which update the ObjectCommentAdapter. An item click stores its target in
 * commentModel, parentId and commentPush, and the input dialog's send handler reads those fields,
 * so a click must set them before a reply is sent. Deletions made elsewhere arrive over EventBus,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package melvelor.teacher.v_course.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.mvp.MVPBaseFragment;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.comment.CommentDetailsActivity;
import melvelor.teacher.comment.EventCommentData;
import melvelor.teacher.comment.adapter.ObjectChildCommentAdapter;
import melvelor.teacher.comment.adapter.ObjectCommentAdapter;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow;
import melvelor.teacher.v_course.CommentInputFragment;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.VCourseCommentPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class VCourseDetailCommentFragment extends MVPBaseFragment<IVCourseContract.IVCourseCommentView, VCourseCommentPresenter>
        implements IVCourseContract.IVCourseCommentView, ObjectCommentAdapter.OnCommentItemListener,
        ObjectCommentAdapter.OnCommentSeeMoreListener,
        ObjectChildCommentAdapter.OnChildCommentItemListener {
    /**
     * Fallback page size, used when getInstance gets a non-positive count, for every load-more
     * page and for the reload after postDelComment empties the list.
     */
    private static final int DEFAULT_POST_ITEM_NUM = 20;
    private String objectId;//接口参数-对象Id
    private final int orderType = 2;//排序方式：默认为2
    /**
     * Size of the first page, read from the arguments; for example, getInstance(id, 0) stores 20
     * here.
     */
    private int postItemNum = 20;//回复数量:默认为20
    //评论列表布局
    private RecyclerView mRecyclerCommonView;//列表控件
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    private ConstraintLayout constraintNoSourceEmpty;
    private ObjectCommentAdapter commentAdapter;
    private SmartRefreshLayout mSmartLayout;
    /**
     * Kept in a field so the popup's own item listener can dismiss it.
     */
    private NoticeDynamicCommentPopWindow commentPopWindow;
    //评论相关共有控件
    private CommentInputFragment commentDialogFragment;
    /**
     * Comment targeted by the latest item click. It is cleared after a send or a delete
     * confirmation, and when it is null the next send is posted as a top-level comment.
     */
    private CommentModel commentModel;
    /**
     * For a top-level click this is the clicked comment's own id; for a child click it is the
     * parent id passed in by the adapter.
     */
    private String parentId;
    private int commentPush;//评论推送类型，1：评论 2：回复
    private ICommentNumListener commentNumListener;
    /**
     * Only its postDelayed queue is used, by postAddComment; onDestroy clears that queue and sets
     * the field to null.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the fragment through a weak reference and adds no message handling of its own.
     */
    private static class MyHandler extends Handler {
        WeakReference<VCourseDetailCommentFragment> weakReference;
        MyHandler(VCourseDetailCommentFragment v){
            weakReference = new WeakReference<>(v);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * The listener receives a count after each list response and after each successful delete.
     */
    public void setCommentNumListener(ICommentNumListener commentNumListener) {
        this.commentNumListener = commentNumListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_v_course_d_comment,container,false);
        initView(v);
        return v;
    }

    public VCourseDetailCommentFragment() {

    }

    /**
     * A non-positive postItemNum is replaced by DEFAULT_POST_ITEM_NUM, so the stored count is
     * always positive.
     */
    public static VCourseDetailCommentFragment getInstance(String objectId,int postItemNum) {
        VCourseDetailCommentFragment fragment = new VCourseDetailCommentFragment();
        Bundle args = new Bundle();
        args.putString("LESSON_ID",objectId);
        args.putInt("COMMENT_NUM",postItemNum <= 0 ? DEFAULT_POST_ITEM_NUM : postItemNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so events are received only while the
        // fragment exists.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if(args != null){
            objectId = args.getString("LESSON_ID");
            postItemNum = args.getInt("COMMENT_NUM",DEFAULT_POST_ITEM_NUM);
        }
    }

    /**
     * greenrobot EventBus calls this method on the main thread because of its name. Events that
     * arrive before initView has built the adapter are dropped.
     */
    public void onEventMainThread(EventCommentData eventData){
        if(eventData == null || commentAdapter == null ){
            return;
        }

        lintDelComment(true,eventData.getCommentId(),eventData.getpCommentId());
    }

    /**
     * Does nothing when lintDel is false. It removes the comment locally without a server call and
     * reloads the first page only if the list becomes empty.
     */
    private void lintDelComment(boolean lintDel,String commentId,String parentId) {
        if(lintDel){
            if(commentAdapter != null){
                commentAdapter.delItemComment(commentId,parentId);
                /**
                 * 假如删除本地集合中的评论后，集合没有数据了，则需要刷新列表
                 */
                ArrayList<CommentModel> mds = commentAdapter.getMds();
                if(mds == null || mds.size() == 0){
                    // This is a fresh first page: the empty cursor, postItemNum entries and
                    // isLoadMore false, so the response replaces the list.
                    mPresenter.getCommentList(objectId,GlobalVariable.getGlobalVariable().getTeacherId(),"2","",postItemNum + "",false);
                }
            }
        }
    }

    /**
     * Wires all three adapter callbacks to this fragment. Pull-to-refresh is turned off, so
     * pulling up to load more is the only gesture that fetches data.
     */
    private void initView(View v) {
        mRecyclerCommonView = v.findViewById(R.id.recycler_common_view);
        mImgEmpty = v.findViewById(R.id.img_empty);
        mTvEmptyHint = v.findViewById(R.id.tv_empty_hint);
        constraintNoSourceEmpty = v.findViewById(R.id.constraint_no_source_empty);
        mSmartLayout = v.findViewById(R.id.smart_layout);

        //评论相关
        mRecyclerCommonView.setHasFixedSize(true);
        mRecyclerCommonView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new ObjectCommentAdapter(getActivity());
        commentAdapter.setCommentSeeMoreListener(this);
        commentAdapter.setOnChildCommentItemListener(this);
        commentAdapter.setOnCommentItemListener(this);
        mRecyclerCommonView.setAdapter(commentAdapter);
        mSmartLayout.setEnableRefresh(false);
        mSmartLayout.setEnableLoadmore(true);
        mSmartLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {//上拉加载
                if (mSmartLayout != null && mSmartLayout.isLoading()) {
                    // Ends the loading indicator at once. getCommentList also ends it if it is
                    // still running when the response arrives.
                    mSmartLayout.finishLoadmore();
                }
                /**
                 * 获取当前集合的最后一条数据的ID
                 */
                if(commentAdapter != null){
                    ArrayList<CommentModel> mds = commentAdapter.getMds();
                    if(mds != null && mds.size() > 0){
                        // Cursor paging: the id of the last loaded comment marks where the next
                        // page starts. For example, with 20 loaded, the id of item 19 is sent with
                        // a count of 20 and isLoadMore true, so the result is appended. An empty
                        // list sends no request.
                        String lastId = mds.get(mds.size() - 1).getCommentId();
                        if (mPresenter != null) {
                            mPresenter.getCommentList(objectId,
                                    GlobalVariable.getGlobalVariable().getTeacherId(),
                                    "2",
                                    lastId,
                                    DEFAULT_POST_ITEM_NUM + "",
                                    true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initLazyData() {
        // First load: an empty cursor, postItemNum entries and replace mode.
        mPresenter.getCommentList(objectId,
                GlobalVariable.getGlobalVariable().getTeacherId(),
                "2",
                "",
                postItemNum + "",
                false);
    }

    @Override
    protected VCourseCommentPresenter createPresenter() {
        VCourseCommentPresenter v = new VCourseCommentPresenter(getActivity());
        // The view is attached before the presenter is returned, so the presenter's callbacks have
        // a target from the start.
        v.attachView(this);
        return v;
    }

    /**
     * Load-more appends the rows and counts the whole adapter list. Replace mode with rows hides
     * the empty layout, turns load-more back on and shows only the new rows. Replace mode with no
     * rows shows the empty layout, leaves the adapter's contents untouched and reports 0.
     */
    @Override
    public void getCommentList(ArrayList<CommentModel> mds, boolean isLoadMore) {
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
        int num = 0;
        if(commentAdapter != null){
            if(isLoadMore){
                commentAdapter.addDataModel(mds);
                num = getCommentNum(commentAdapter.mds);
            }else{
                //数据为空，显示远程数据为空布局
                if (mds != null && mds.size() > 0) {
                    //关闭空布局
                    constraintNoSourceEmpty.setVisibility(View.GONE);
                    //设置上提加载可用
                    if (mSmartLayout != null) {
                        mSmartLayout.setEnableLoadmore(true);
                    }
                    commentAdapter.initMDatas(mds);
                    num = getCommentNum(mds);
                } else {
                    //显示空布局
                    constraintNoSourceEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
        //回调数量
        if(commentNumListener != null){
            // The listener is called on every response, with 0 when the adapter is null or a
            // replace load returns nothing.
            commentNumListener.commentNum(num);
        }
    }

    //获取数量
    private int getCommentNum(ArrayList<CommentModel> mds) {
        int num = 0;

        if(mds == null || mds.size() <= 0){
            return num;
        }

        for (CommentModel comment : mds
        ) {
            num++;//增加1
        }

        return num;
    }

    @Override
    public void postAddComment(boolean addSuccess) {
        if(addSuccess){
            //获取最大数量，为原本集合的数量+1
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(commentAdapter != null){
                        ArrayList<CommentModel> mds = commentAdapter.getMds();
                        int maxNum = 0;
                        if(mds != null && mds.size() > 0){
                            maxNum = mds.size();
                        }else{
                            maxNum = 0;
                        }
                        maxNum = maxNum + 1;
                        /**
                         * 重新进行获取数据
                         */
                        mPresenter.getCommentList(objectId,GlobalVariable.getGlobalVariable().getTeacherId(),"2","",maxNum + "",false);
                    }
                }
            },1000);

        }
    }

    @Override
    public void postDelComment(boolean isDel, String commentId,String parentId) {
        if(isDel){
            if(commentAdapter != null){
                commentAdapter.delItemComment(commentId,parentId);
                if(commentNumListener != null){
                    int num = getCommentNum(commentAdapter.mds);
                    commentNumListener.commentNum(num);
                }

                /**
                 * 假如删除本地集合中的评论后，集合没有数据了，则需要刷新列表
                 */
                ArrayList<CommentModel> mds = commentAdapter.getMds();
                if(mds == null || mds.size() == 0){
                    mPresenter.getCommentList(objectId,GlobalVariable.getGlobalVariable().getTeacherId(),"2","",DEFAULT_POST_ITEM_NUM + "",false);
                }
            }
        }
    }

    @Override
    public void postSetCommentGood(boolean isGood, String commentId) {//对评论进行点赞或取消赞完成时回调
        if(isGood){
            if(commentAdapter != null){
                commentAdapter.lintItemGood(commentId);
            }
        }
    }

    @Override
    public void getCommentInfo(CommentModel comment) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String strMsg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String strError) {

    }

    /**
     * Click on a child comment. The clicked child becomes the reply target, the adapter's parentId
     * is kept, and commentPush is set to 2. A push of 1 opens the action menu; any other value
     * opens the input dialog directly.
     */
    @Override
    public void commentItemClick(View v, CommentModel comment, String parentId, @IntRange(from = 0, to = 1) int push) {
        if(comment == null){
            return;
        }
        this.commentModel =comment;
        this.parentId = parentId;
        String replyId = comment.getCommentId();
        commentPush = 2;

        if(push == 1){
            lintPopComment(v,comment,parentId,replyId);
        }else{
            showCommentInputWidget();
        }

    }

    @Override
    public void commentItemGood(String commentId) {
        if(!TextUtils.isEmpty(commentId) && mPresenter != null)
            mPresenter.postSetCommentGood(commentId, GlobalVariable.getGlobalVariable().getTeacherId());
    }

    /**
     * Click on a top-level comment. The comment becomes its own parent and commentPush is set to
     * 1. The menu receives an empty parent id and this comment's id as the id to delete.
     */
    @Override
    public void commentItemClick(View v, CommentModel comment, int push) {
        if(comment == null){
            return;
        }
        this.commentModel = comment;
        parentId = comment.getCommentId();
        commentPush = 1;

        if(push == 1){
            lintPopComment(v,comment,"",parentId);
        }else{
            showCommentInputWidget();
        }
    }

    /**
     * 弹出评论操作菜单
     */
    private void lintPopComment(View v, CommentModel comment, String parentId, String commentId) {
        // A getIsManage value of 1 adds the delete entry and widens the popup from 200 dp to 273
        // dp; the height is always 50 dp.
        int flag = comment.getIsManage();
        if(getActivity() == null){
            return;
        }

        String[] itemList;
        if(flag == 1){
            //删除
            itemList = new String[]{"回复", "查看", "复制", "删除"};
        }else{
            itemList = new String[]{"回复", "查看", "复制"};
        }

        int popWidth;
        if(flag == 1){
            popWidth = 273;
        }else{
            popWidth = 200;
        }

        commentPopWindow = new NoticeDynamicCommentPopWindow(getActivity(), new ItemClickListener<String>() {
            @Override
            public void itemClick(String pushItem) {
                if(getActivity() == null){
                    return;
                }
                commentPopWindow.dismiss();

                int position = -1;
                // Maps the tapped label back to an index. A label that matches none of the cases
                // leaves -1, which matches no action.
                switch (pushItem){
                    case "回复":
                        position = 0;
                        break;
                    case "查看":
                        position = 1;
                        break;
                    case "复制":
                        position = 2;
                        break;
                    case "删除":
                        position = 3;
                        break;
                }
                switch (position){
                    case 0://回复
                        showCommentInputWidget();
                        break;
                    case 1://查看
                        // Opens the details screen with the clicked comment's id and the parentId
                        // that was passed to lintPopComment.
                        seeCommentInfo(comment.getCommentId(),parentId);
                        break;
                    case 2://复制
                        // The text comes from the commentModel field, which the click just set,
                        // and is decoded from the emoji encoding that the send handler applies.
                        ClipData clipData = ClipData.newPlainText("str", EmojiUtils.getDecodeEmojiStr(commentModel.getContent()));
                        ClipboardManager cmb =(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(clipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case 3://删除
                        // Deletes by the commentId argument: for a top-level comment that is its
                        // own id with an empty parent, and for a child it is the child's id with
                        // the adapter's parent id.
                        delComment(commentId,parentId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(getActivity(),popWidth),DisplayUtils.dp2px(getActivity(),50),itemList);
        commentPopWindow.showNougatApp(v,v,0);
    }

    /**
     * The presenter is called only when the user confirms. The result returns through
     * postDelComment, and the stored target is cleared at that point.
     */
    private void delComment(String commentId, String parentId) {
        AlertDialog dialog = MyAlertDialog.showAlertDialog(getActivity(), "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter != null) {
                    mPresenter.postDelComment(commentId, parentId, GlobalVariable.getGlobalVariable().getTeacherId());
                    commentModel=null;
                }
            }
        });
        dialog.show();
        MyAlertDialog.lintAlertDialogWindows(getActivity(),dialog);
    }

    @Override
    public void commentSeeMore(String commentId) {//查看评论更多
        // Always opens the details screen with an empty parent id.
        seeCommentInfo(commentId,"");
    }

    /**
     * 查看评论
     */
    private void seeCommentInfo(String commentId,String parentId) {
        // An empty id opens nothing. The sender id extra is always sent empty.
        if(TextUtils.isEmpty(commentId)){
            return;
        }
        startActivity(new Intent(getActivity(), CommentDetailsActivity.class)
                .putExtra("COMMENT_ID",commentId)
                .putExtra("NOTICE_ID",objectId)
                .putExtra("PARENT_ID",parentId)
                .putExtra("SENDER_ID",""));
    }

    /**
     * 展示评论输入框窗口
     */
    public void showCommentInputWidget() {
        //评论相关
        if (commentDialogFragment != null && commentDialogFragment.getDialog() != null && commentDialogFragment.getDialog().isShowing()) {
            // Dismisses a dialog that is still showing before a new one is made, so this method
            // keeps at most one input dialog on screen.
            commentDialogFragment.dismiss();
            commentDialogFragment = null;
        }
        commentDialogFragment = new CommentInputFragment();
        commentDialogFragment.setSendOnClickListener(new CommentInputFragment.OnSendClickListener() {
            @Override
            public void sendClick(String cmtContent) {
                //增加对表情的特殊处理
                String contentStr = EmojiUtils.getEncodeEmojiStr(cmtContent);
                if (!TextUtils.isEmpty(contentStr)) {
                    AddCommentModel addCommentModel = new AddCommentModel();
                    // The comment id is generated on the client as a random UUID.
                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                    addCommentModel.setContent(contentStr);
                    addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addCommentModel.setObjectId(objectId);
                    addCommentModel.setObjectSenderId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addCommentModel.setDynamicType(E_Dynamic_Type.幼儿园通知动态.ordinal());

                    // Choosing the reply target: with commentPush 1 the parent is the clicked
                    // top-level comment and there is no reply id; with commentPush 2 the parent
                    // comes from the adapter and the reply id is the clicked child. With no
                    // target, both ids are empty and the comment is top-level.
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

                    mPresenter.postAddComment(addCommentModel);
                    // Clearing the target means a later send from this same dialog posts a
                    // top-level comment unless another item click sets a new target.
                    commentModel = null;
                } else {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入评论内容");
                }
            }
        });
        commentDialogFragment.show(getChildFragmentManager(), "CommentInputFragment");
    }

    @Override
    public void onDestroy() {
        // Removes a pending delayed reload so it cannot run after the fragment is destroyed, then
        // unregisters from EventBus.
        super.onDestroy();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
