/*
 * Shows one reply in a teaching discussion: the author header, like count, text, an attachment
 * grid and a list of child comments. The teacher can add, copy or delete comments and delete the
 * reply itself. onCreate builds the views, then two presenter callbacks, then asks for page 1 of
 * the reply named in the launching intent. Presenter callbacks drive the UI: a detail result fills
 * the header and comment adapter, a successful add reloads from page 1, and deletions post
 * EventBus events carrying the affected ids. The fields commentModel and commentPush remember
 * which comment a later send answers.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.txt.EmojiUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.DynamicChildCommentAdapter;
import melvelor.teacher.teaching.adapter.DynamicFileAdapter;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCommentPresenter;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDiscussView;
import melvelor.teacher.teaching.widget.DynamicCommentPopWindow;

import java.util.ArrayList;
import java.util.UUID;

public class ReplyDetailActivity extends BaseActivity implements View.OnClickListener, DynamicFileAdapter.OnItemClickListener, DynamicChildCommentAdapter.OnChildCommentItemListener {
    /**
     * Page size, sent to the presenter as a string; initData always pairs it with page 1.
     */
    private static final String ONE_PAGE_NUM = "20";
    /**
     * Intent extra key for the reply shown here; it is also the object id of new comments and of
     * reply and comment deletions.
     */
    public static final String REPLY_ID = "REPLY_ID";
    /**
     * Intent extra key whose value is sent as the object sender id of each new comment.
     */
    public static final String ADD_ID = "ADD_ID";

    private RelativeLayout mReReturn, mReEdit;
    private TextView mTvTitle, mTvAuthorName, mTvPushTime, mTvStudioName, mTvGoodNum;
    private ImageViewFillet mImgAuthorHead;
    private TextView mTvReplyContent;

    private RecyclerView mRecyclerViewAccessory, mRecyclerViewChildComment;
    private EditText mEditContent;
    private ImageView mImgSend, mImgLandlord, mImgEdit;
    private LinearLayout mLlCommentBar;

    /**
     * Entries for the top-right edit menu, rebuilt on each detail load; it holds "删除" only when
     * the server reports canDelete == 1, and an empty list hides the edit button.
     */
    private ArrayList<String> items;
    private MenuPopWindow menuPopWindow;
    private DynamicCommentPopWindow commentPopWindow;

    private String replyId;
    private String addId;
    private ITeacherDiscussPresenter iTeacherDiscussPresenter;
    private ITeacherCommentPresenter iTeacherCommentPresenter;
    private DynamicChildCommentAdapter childCommentAdapter;
    /**
     * Set to 2 when a comment row is tapped and never reset here; a send carries parent and reply
     * ids only when this is 2 and commentModel is set.
     */
    private int commentPush;//评论类型          2=回复
    private String commentHint;
    /**
     * Comment being answered, stored by the popup's 回复 item and cleared once a send reaches the
     * presenter; null makes the next send a top-level comment on the reply.
     */
    private CommentModel commentModel;

    //当前分页
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_reply_detail);
        // Order matters: initView creates childCommentAdapter and items before the callbacks and
        // initData use them, and initData needs the presenters built or it skips the request.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * 接口回调
     */
    private void initApiCallBack() {
        // Presenter for reply-level calls; its view callback handles the detail result and reply
        // deletion.
        iTeacherDiscussPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void getDiscussReplyDetail(DiscussReplyModel discussReplyModel, boolean isLoadMore) {
                initDiscussReplyModels(discussReplyModel, isLoadMore);
            }

            @Override
            public void postDelDiscussReply(boolean isSuccess, String replyId) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(ReplyDetailActivity.this, "删除成功");
                    // The event carries only the deleted reply id, and the screen closes
                    // afterwards since its reply no longer exists.
                    EventBus.getDefault().post(new EventData<String>(replyId, "TYPE_TEACH_DEL_REPLY"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(ReplyDetailActivity.this, "删除失败");
                }
            }
        });

        // A second presenter instance with its own callback, so comment add and delete results
        // arrive apart from the reply callbacks above.
        iTeacherCommentPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void postDelComment(boolean isSuccess, String replyId,String commentId) {
                if (isSuccess) {
                    //刷新讨论二级列表
                    String [] msgIds = {replyId, commentId};
                    EventBus.getDefault().post(new EventData<String[]>(msgIds, "TYPE_TEACH_DEL_REPLY_COMMENT"));
                    // The row is removed locally only for a non-empty id; on failure nothing
                    // changes and no message is shown.
                    if (childCommentAdapter != null && !TextUtils.isEmpty(commentId)){
                        childCommentAdapter.delItem(commentId);
                    }
                }
            }

            @Override
            public void postAddComment(boolean isSuccess) {
                if (isSuccess){
                    // A successful add reloads the whole reply from page 1 rather than inserting
                    // the new comment, so the list is replaced with server data.
                    initData();
                }
            }
        });
    }

    //初始化讨论回复数据
    private void initDiscussReplyModels(DiscussReplyModel model, boolean isLoadMore) {
        // A null result is ignored and the screen keeps whatever it showed before.
        if (model != null) {
            initDiscussReplyModel(model);
            //初始化评论列表数据
            ArrayList<CommentModel> childs = model.getCommentList();
            if (childCommentAdapter != null) {
                // A load-more page is appended without touching visibility; a first page replaces
                // the data and hides the list when it has no comments.
                if(isLoadMore){
                    childCommentAdapter.addDataModel(childs);
                }else{
                    if(childs != null&&childs.size()>0){
                        mRecyclerViewChildComment.setVisibility(View.VISIBLE);
                    }else{
                        mRecyclerViewChildComment.setVisibility(View.GONE);
                    }
                    childCommentAdapter.initMDatas(childs);
                }
            }
        }
    }

    /**
     * Fills the header from the model; each text field falls back to an empty string when the
     * server value is empty.
     */
    private void initDiscussReplyModel(DiscussReplyModel model) {
        //作者头像
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(model.getHeadPhoto(), mImgAuthorHead), mImgAuthorHead);
        //作者名称
        String authorName = model.getTeacherName();
        mTvAuthorName.setText(!TextUtils.isEmpty(authorName) ? authorName : "");

        //是否是作者
        int isAuthor = model.getIsAuthor();
        //是否可删除
        int canDelete = model.getCanDelete();
        // Cleared first because initData runs again after each added comment; without this "删除"
        // would be added once per reload.
        items.clear();
        if (canDelete == 1) {
            items.add("删除");
        }
        if (items.size() > 0) {
            mReEdit.setVisibility(View.VISIBLE);
        } else {
            mReEdit.setVisibility(View.GONE);
        }
        //是否是楼主
        mImgLandlord.setVisibility(isAuthor == 1 ? View.VISIBLE : View.GONE);
        //发出时间
        String addDate = model.getAddDate();
        mTvPushTime.setText(!TextUtils.isEmpty(addDate) ? addDate : "");
        //工作室名称
        String studioName = model.getSchoolName();
        mTvStudioName.setText(!TextUtils.isEmpty(studioName) ? studioName : "");
        //点赞数
        int goodNum = model.getGoodNum();
        //是否赞过
        int isGood = model.getIsGood();
        // Concatenating "" makes a String; passing the int alone to setText would be read as a
        // string resource id.
        mTvGoodNum.setText(goodNum + "");
        if (isGood == 1) {
            Drawable drawable1 = this.getResources().getDrawable(R.drawable.icon_notice_good_check);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first or the icon would not show.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            //画在右边
            mTvGoodNum.setCompoundDrawables(null, null, drawable1, null);
        } else {
            Drawable drawable1 = this.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            //画在右边
            mTvGoodNum.setCompoundDrawables(null, null, drawable1, null);
        }

        //回复内容
        String replyContent = EmojiUtils.getDecodeEmojiStr(model.getReplyContent());
        // Reply text arrives emoji-encoded and is decoded before display; empty text hides the
        // view.
        if (!TextUtils.isEmpty(replyContent)) {
            mTvReplyContent.setVisibility(View.VISIBLE);
            mTvReplyContent.setText(replyContent);
        } else {
            mTvReplyContent.setVisibility(View.GONE);
        }
        //附件
        ArrayList<FileDataModel> fileDataModels = model.getFileList();
        // Attachments are laid out three per row.
        if (fileDataModels.size() > 0) {
            mRecyclerViewAccessory.setVisibility(View.VISIBLE);
            mRecyclerViewAccessory.setHasFixedSize(true);
            //网格管理者，每行3列
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mRecyclerViewAccessory.setLayoutManager(gridLayoutManager);
            // Cell width is screen width minus 30dp, split three ways with integer division; on a
            // 1080 px screen at density 3, 30dp is 90 px, so each cell gets (1080 - 90) / 3 = 330
            // px.
            DynamicFileAdapter dynamicFileAdapter = new DynamicFileAdapter(this, fileDataModels, (ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 30)) / 3);
            dynamicFileAdapter.setOnItemClickListener(this);
            mRecyclerViewAccessory.setAdapter(dynamicFileAdapter);
        } else {
            mRecyclerViewAccessory.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the extras on every call, including the reload after a comment is added.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields "", and an empty reply id sends no request at all.
            replyId = bundle.getString(REPLY_ID, "");
            addId = bundle.getString(ADD_ID, "");
            if (!TextUtils.isEmpty(replyId)) {
                if (childCommentAdapter != null) {
                    childCommentAdapter.setObjectId(replyId);
                }
                if (iTeacherDiscussPresenter != null) {
                    // Resetting pageIndex and passing false makes the result replace the comment
                    // list instead of appending.
                    pageIndex = 1;
                    iTeacherDiscussPresenter.getDiscussReplyDetail(replyId, GlobalVariable.getGlobalVariable().getTeacherId(), pageIndex + "", ONE_PAGE_NUM,false);
                }
            }
        }
    }

    private void initView() {
        //标题
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("回复详情");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);

        //作者头像
        mImgAuthorHead = (ImageViewFillet) findViewById(R.id.img_author_head);
        //作者名称
        mTvAuthorName = (TextView) findViewById(R.id.tv_author_name);
        //是否是楼主
        mImgLandlord = (ImageView) findViewById(R.id.img_landlord);
        //发出时间
        mTvPushTime = (TextView) findViewById(R.id.tv_push_time);
        //工作室名称
        mTvStudioName = (TextView) findViewById(R.id.tv_studio_name);
        //点赞数
        mTvGoodNum = (TextView) findViewById(R.id.tv_good_num);
        //回复内容
        mTvReplyContent = (TextView) findViewById(R.id.tv_reply_content);
        //附件
        mRecyclerViewAccessory = (RecyclerView) findViewById(R.id.recycler_view_accessory);
        //回复列表
        mRecyclerViewChildComment = (RecyclerView) findViewById(R.id.recycler_view_child_comment);

        //评论框
        mEditContent = (EditText) findViewById(R.id.edit_content);
        mImgSend = (ImageView) findViewById(R.id.img_send);
        mImgSend.setOnClickListener(this);
        mLlCommentBar = findViewById(R.id.ll_comment_bar);

        // The activity is passed both as context and as the child-comment listener, so row taps
        // reach commentItemClick.
        childCommentAdapter = new DynamicChildCommentAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewChildComment.setLayoutManager(linearLayoutManager);
        mRecyclerViewChildComment.setAdapter(childCommentAdapter);
        // Created here, before any data loads, so a tap on the edit button before the first result
        // finds an empty list and does nothing.
        items = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            case R.id.re_edit:
                if (items.size() > 0) {
                    // A second tap while the menu is open just closes it, making the button a
                    // toggle.
                    if (menuPopWindow != null && menuPopWindow.isShowing()) {
                        menuPopWindow.dismiss();
                        return;
                    }
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String data) {
                            menuPopWindow.dismiss();
                            replyMenu(data);
                        }
                    }, DisplayUtils.dp2px(this, 90), -2, items);
                    // The menu is anchored to the tapped button with an offset of 30.
                    menuPopWindow.showNougatApp(v, v, 30);
                }
                break;
            case R.id.img_send:
                // The keyboard is closed before checking content, so it also closes when the text
                // is empty.
                String content = mEditContent.getText().toString();
                KeyBoardUtils.closeKeybord(mEditContent, this);
                String replyContent = EmojiUtils.getEncodeEmojiStr(content);
                // Content is emoji-encoded before the check, and only an empty string is rejected;
                // whitespace-only text is sent.
                if (!TextUtils.isEmpty(replyContent)) {
                    AddCommentModel addCommentModel = new AddCommentModel();
                    // The comment id is made on the device as a random UUID.
                    addCommentModel.setCommentId(UUID.randomUUID().toString());
                    addCommentModel.setContent(replyContent);
                    addCommentModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                    addCommentModel.setObjectId(replyId);
                    addCommentModel.setObjectSenderId(addId);
                    // The dynamic type sent is the ordinal of the 讨论 constant.
                    addCommentModel.setDynamicType(E_Dynamic_Type.讨论.ordinal());
                    // With a stored comment and commentPush 2, the new comment gets the tapped
                    // comment's parent id and uses its id as the reply id; with a stored comment
                    // but another commentPush, neither id is set.
                    if (commentModel != null) {
                        //回复某条评论
                        if (commentPush == 2) {
                            addCommentModel.setParentId(commentModel.getParentId());
                            addCommentModel.setReplyId(commentModel.getCommentId());
                        }
                    } else {
                        // No stored comment means a top-level comment, sent with empty parent and
                        // reply ids.
                        addCommentModel.setParentId("");
                        addCommentModel.setReplyId("");
                    }
                    if (iTeacherCommentPresenter != null) {
                        iTeacherCommentPresenter.postAddComment(addCommentModel);
                        // The stored comment is cleared only when the request was handed off.
                        commentModel = null;
                    }

                    // Input and hint reset at once, whatever the request later returns.
                    mEditContent.setText("");
                    mEditContent.setHint("  写评论");
                } else {
                    // The toast uses the application context instead of the activity.
                    ToastUtils.shortToastMessage(BaseApplication.getContext(),"请输入评论内容");
                }
                break;
        }
    }

    //菜单功能实现
    private void replyMenu(String data) {
        // Only the delete entry is handled; any other menu text does nothing.
        if ("删除".equals(data)) {
            MyAlertDialog.showAlertDialog(this, "提示：", "是否删除该回复?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes before the request; the result arrives in
                    // postDelDiscussReply.
                    dialog.dismiss();
                    //删除回复
                    if (iTeacherDiscussPresenter != null) {
                        DelModel delModel = new DelModel();
                        delModel.setObjectId(replyId);
                        delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                        iTeacherDiscussPresenter.postDelDiscussReply(delModel);
                    }
                }
            }).show();
        }
    }

    //附件点击回调
    @Override
    public void fileItemClickCallBack(ArrayList<FileDataModel> fileDataModels, int position, FileDataModel fileDataModel) {
        // Empty lists or a null tapped item are ignored.
        if (fileDataModels == null || fileDataModels.size() == 0 || fileDataModel == null) {
            return;
        }
        int fileType = fileDataModel.getFileType() ;
        // Type 1 plays a video and type 0 opens the image preview; other types do nothing.
        if (fileType == 1) {
            //播放视频
            String fileName = fileDataModel.getFileName();
            StartVideoUtils startVideoUtils = new StartVideoUtils(this);
            startVideoUtils.startVideo(fileName, fileDataModel.getFilePath());
        } else if (fileType == 0) {
            Intent intent = new Intent(this, PreviewViewActivity.class);
            ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
            // Only images go to the preview list. The tapped position is converted to its index
            // among the images.
            int imagePosition = 0;
            // Counts images before the tapped position to get its index in the images-only list;
            // for files [image, video, image] and a tap at position 2, only index 0 counts, so
            // imagePosition is 1, the second preview entry.
            for (int i = 0; i < position && i < fileDataModels.size(); i++) {
                if (fileDataModels.get(i).getFileType() == 0) {
                    imagePosition++;
                }
            }
            // Images are copied in list order so imagePosition lines up with this list.
            for (FileDataModel model : fileDataModels) {
                if (model.getFileType() == 0) {
                    MyPhotoModel photoModel = new MyPhotoModel();
                    photoModel.id = model.getId();
                    photoModel.photoPath = model.getFilePath();
                    photoModel.thumbnail = model.getThumbnail();
                    photoModels.add(photoModel);
                }
            }
            Bundle photoBundle = new Bundle();
            // The preview screen gets the photo list, the start index and a flag that hides its
            // delete control.
            photoBundle.putSerializable("photo_list_model", photoModels);
            photoBundle.putInt("ImagePosition", imagePosition);
            photoBundle.putBoolean("photo_is_show_del", false);
            intent.putExtras(photoBundle);
            startActivity(intent);
        }

    }

    @Override
    public void commentItemClick(View view, CommentModel commentModel, String commentName, String commentObjectId) {
        // A null row model is ignored, leaving commentPush and the hint unchanged.
        if (commentModel == null) {
            return;
        }
        //点击评论即为回复
        commentPush = 2;
        String commentId = commentModel.getCommentId();
        // The hint is built now but applied only if 回复 is chosen in the popup.
        commentHint = "回复" + commentModel.getSenderName();
        lintPopComment(view, commentModel, commentId);
    }

    //判断是否显示删除
    private void lintPopComment(View view, CommentModel commentModel, String commentId) {
        //是否能删除 1:可以删除，否则不能；
        int isManage = commentModel.getIsManage();
        // This local array shadows the items field used by the edit menu.
        String[] items;
        // isManage == 1 adds a delete entry and widens the popup from 130dp to 200dp.
        if (isManage == 1) {
            items = new String[]{"回复", "复制", "删除"};
        } else {
            items = new String[]{"回复", "复制"};
        }
        commentPopWindow = new DynamicCommentPopWindow(this, new ItemClickListener<String>() {
            @Override
            public void itemClick(String data) {
                commentPopWindow.dismiss();
                switch (data) {
                    case "回复":
                        // Kept in a field because the later send reads it.
                        ReplyDetailActivity.this.commentModel = commentModel;
                        // Shows which sender is being answered until the next send resets the
                        // hint.
                        mEditContent.setHint(commentHint);
                        KeyBoardUtils.openKeybord(mEditContent, ReplyDetailActivity.this);
                        break;
                    case "复制":
                        // Copies the content of the tapped comment.
                        ClipData mClipData = ClipData.newPlainText("str", commentModel.getContent());
                        // 将ClipData内容放到系统剪贴板里。
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The copied text is the comment's raw content as the model holds it.
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.shortToastMessage("内容已复制到剪切板");
                        break;
                    case "删除":
                        // Deletion is not immediate; it first asks for confirmation.
                        delComment(commentId);
                        break;
                }
            }
        }, DisplayUtils.dp2px(this, isManage == 1 ? 200 : 130), DisplayUtils.dp2px(this, 50), items);
        // The popup is anchored to the tapped row with no offset.
        commentPopWindow.showNougatApp(view, view, 0);
    }

    //删除评论
    private void delComment(final String commentId) {
        // Confirming sends the reply id, comment id and teacher id; the result is handled in
        // postDelComment.
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (iTeacherCommentPresenter != null) {
                    iTeacherCommentPresenter.postDelComment(replyId,commentId, GlobalVariable.getGlobalVariable().getTeacherId());
                }
            }
        }).show();
    }

    @Override
    public int getStatusBarColor() {
        // Status bar colour supplied to the base activity for this screen.
        return Color.WHITE;
    }
}
