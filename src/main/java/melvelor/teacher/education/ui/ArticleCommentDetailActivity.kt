/*
 * Shows one article comment with its replies and lets the current teacher reply, copy, delete or
 * like. onCreate inflates the layout, initView wires the static buttons, and initData reads the
 * launch extras and asks the presenter for the comment detail. The presenter answers through the
 * view callbacks below, which fill the header, build the reply list and react to add, delete and
 * like results. Long-pressing the comment or tapping a reply stores the reply target in replyId
 * and the input hint, and the send button later reads them. Successful changes are posted on
 * EventBus as ArticleCommentEvent (and AlertEvent on delete).
 */
package melvelor.teacher.education.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.eldevio.common.ItemClickListener
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.utils.KeyBoardUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.MyAlertDialog
import com.eldevio.common.widget.img.ImageLoaderEngine
import com.eldevio.common.widget.txt.EmojiUtils

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.alert.mvp.AlertEvent
import melvelor.teacher.base.BaseApplication
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.utils.DateUtil
import melvelor.teacher.education.adapter.ChildCommentAdapter
import melvelor.teacher.education.mvp.ArticleCommentEvent
import melvelor.teacher.education.mvp.model.ArticleCommentDetailModel
import melvelor.teacher.education.mvp.model.ArticleCommentReplyModel
import melvelor.teacher.education.mvp.presenter.ArticleCommentDetailPresenter
import melvelor.teacher.education.mvp.presenter.IArticleContract
import melvelor.teacher.model.AddNewsCommentModel
import melvelor.teacher.notice.widget.NoticeDynamicCommentPopWindow

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import java.util.UUID

/**
 * @describe 文章评论详情
 */
class ArticleCommentDetailActivity : MVPBaseActivity<IArticleContract.IArticleCommentDetailView, ArticleCommentDetailPresenter>(), IArticleContract.IArticleCommentDetailView, View.OnClickListener {

    /**
     * articleId and commentId come from the launch extras and stay fixed; commentId is the top
     * comment and becomes the parentId of every reply sent from here.
     */
    private var articleId: String = ""
    private var commentId: String = ""
    /**
     * Empty means a sent reply answers the top comment itself; a reply's id means it answers that
     * reply. It is cleared again after each send.
     */
    private var replyId: String = ""
    /**
     * Kept so the popup's reply action can re-apply the same "回复 name" hint that was set when the
     * target was chosen.
     */
    private var hint = ""
    private var commentPopWindow: NoticeDynamicCommentPopWindow? = null
    private var adapter: ChildCommentAdapter? = null
    /**
     * Local like counter: filled from the server model, then incremented on a successful like
     * without a refetch.
     */
    private var goodNum: Int = 0
    /**
     * Only the value 1 shows the article header widget; any other value, including the default 0,
     * hides it.
     */
    private var fromType: Int = 0
    private val c_article_widget by lazy { findViewById<View>(R.id.c_article_widget) }
    private val re_return by lazy { findViewById<View>(R.id.re_return) }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val img_send by lazy { findViewById<View>(R.id.img_send) }
    private val tv_article_title by lazy { findViewById<TextView>(R.id.tv_article_title) }
    private val img_article_cover by lazy { findViewById<ImageView>(R.id.img_article_cover) }
    private val img_author_head by lazy { findViewById<ImageView>(R.id.img_author_head) }
    private val tv_author_name by lazy { findViewById<TextView>(R.id.tv_author_name) }
    private val tv_show_time by lazy { findViewById<TextView>(R.id.tv_show_time) }
    private val tv_comment_intro by lazy { findViewById<TextView>(R.id.tv_comment_intro) }
    private val edit_input by lazy { findViewById<EditText>(R.id.edit_input) }
    private val tv_child_comment_num by lazy { findViewById<TextView>(R.id.tv_child_comment_num) }
    private val recycler_view_child_comment by lazy { findViewById<RecyclerView>(R.id.recycler_view_child_comment) }
    private val tv_good by lazy { findViewById<TextView>(R.id.tv_good) }
    /**
     * Extra keys a caller must put in the Intent; initData reads them with defaults of "" and 0.
     */
    companion object {
        const val ARTICLE_ID = "ARTICLE_ID"
        const val COMMENT_ID = "COMMENT_ID"
        const val FROM_TYPE = "FROM_TYPE"
    }

    /**
     * initView runs before initData so the click listeners exist before any data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_article_comment_detail)

        initView()

        initData()
    }

    private fun initData() {
        // The !! means the activity must be started with extras; without them this throws.
        intent.extras!!.apply {
            articleId = getString(ARTICLE_ID, "")
            commentId = getString(COMMENT_ID, "")
            fromType = getInt(FROM_TYPE, 0)

            c_article_widget.visibility = if (fromType == 1) View.VISIBLE else View.GONE

            val globalVariable = GlobalVariable.getGlobalVariable()
            // The result arrives later through getArticleCommentDetail, not as a return value.
            mPresenter.getArticleCommentDetail(articleId, commentId, globalVariable.teacherId)

        }
    }

    private fun initView() {
        re_return.setOnClickListener {
            finish()
        }
        // "评论详情" is the screen title, matching the class description.
        tv_title.text = "评论详情"

        img_send.setOnClickListener(this)
        // Opens the article page for this comment; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // instance of that activity in the task and closes the activities above it.
        c_article_widget.setOnClickListener {
            startActivity(
                Intent(this, EducationHtmlActivity::class.java)
                    .putExtra("newsId", articleId)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    /**
     * The presenter gets this activity both as its constructor argument and as its attached view,
     * so its callbacks land on the overrides below.
     */
    override fun createPresenter(): ArticleCommentDetailPresenter {
        return ArticleCommentDetailPresenter(this).also {
            it.attachView(this)
        }
    }

    /**
     * Errors and loading states are ignored, so a failed request leaves the screen as it was.
     */
    override fun onError(errorMsg: String?) {}
    override fun showLoadingProgressDialog() {}
    override fun showLoadingProgressDialog(progress: String?) {}
    override fun hindLoadingProgressDialog() {}

    /**
     * Called on the first load and again after each successful reply; a null model leaves the
     * screen untouched, and each call builds a new adapter from replyList.
     */
    override fun getArticleCommentDetail(articleCommentDetailModel: ArticleCommentDetailModel?) {
        articleCommentDetailModel?.apply {
            tv_article_title.text = articleTitle
            ImageLoaderEngine.getInstance().displayFilletImage(articleCoverImg, img_article_cover, 5)

            ImageLoaderEngine.getInstance().displayCircularImage(creatorHeadPhoto, img_author_head)
            tv_author_name.text = creatorName
            tv_show_time.text = creatorTime
            // goodNum must be stored before lintCommentGoodStatus, which reads it for the counter
            // text.
            this@ArticleCommentDetailActivity.goodNum = goodNum
            lintCommentGoodStatus(isGood)
            tv_comment_intro.text = EmojiUtils.getDecodeEmojiStr(commentContent)

            // Long press targets the top comment: replyId is cleared so a send answers it
            // directly. Returning false leaves the long press unconsumed.
            tv_comment_intro.setOnLongClickListener {
                replyId = ""
                hint = "回复 $creatorName"
                edit_input.hint = hint
                lintPopComment(it, this, this@ArticleCommentDetailActivity.commentId)
                false
            }

            // The reply count view is always hidden here; the list alone shows the replies.
            tv_child_comment_num.visibility = View.GONE
            recycler_view_child_comment.layoutManager = LinearLayoutManager(this@ArticleCommentDetailActivity)
            adapter = ChildCommentAdapter(
                this@ArticleCommentDetailActivity,
                replyList as ArrayList<ArticleCommentReplyModel>,
                object : ChildCommentAdapter.OnChildCommentItemListener{
                    // A tapped reply becomes the reply target. Index 0 opens the keyboard at once;
                    // any other index first shows the reply, copy and delete popup for that reply.
                    override fun commentItemClick(
                        vw: View,
                        data: ArticleCommentReplyModel?,
                        clickType: String?,
                        index: Int
                    ) {
                        data?.apply {
                            this@ArticleCommentDetailActivity.replyId = commentId
                            hint = "回复 $creatorName"
                            edit_input.hint = hint
                            if (index == 0) {
                                showEditInput()
                            } else {
                                lintPopComment(vw, data, this@ArticleCommentDetailActivity.replyId)
                            }
                        }
                    }
                },
                commentId,
            )
            recycler_view_child_comment.adapter = adapter
        }
    }

    /**
     * isGood 1 shows the checked icon and removes the click listener, so a liked comment cannot be
     * liked twice. Any other value shows the unchecked icon and a click posts a like for
     * commentId. setCompoundDrawables draws nothing without bounds, hence the setBounds calls.
     */
    private fun lintCommentGoodStatus(isGood: Int) {
        tv_good.text = goodNum.toString()
        if (isGood == 1) {
            val goodCheckDrawble = ContextCompat.getDrawable(this, R.drawable.icon_notice_good_check)
            goodCheckDrawble?.setBounds(0, 0, goodCheckDrawble.getMinimumWidth(), goodCheckDrawble.getMinimumHeight());
            tv_good.setCompoundDrawables(null, null, goodCheckDrawble, null)
            tv_good.setOnClickListener(null)
        } else {
            val goodUnCheckDrawble = ContextCompat.getDrawable(this, R.drawable.icon_notice_good_un_check)
            goodUnCheckDrawble?.setBounds(0, 0, goodUnCheckDrawble.getMinimumWidth(), goodUnCheckDrawble.getMinimumHeight());
            tv_good.setCompoundDrawables(null, null, goodUnCheckDrawble, null)
            tv_good.setOnClickListener {
                mPresenter.postAddNewsCommentGood(GlobalVariable.getGlobalVariable().teacherId, commentId)
            }
        }
    }

    /**
     * Builds the action popup for the top comment. The delete entry appears only when canDelete is
     * 1, and the popup widens from 200 dp to 273 dp to fit the third button. The height is 50 dp.
     */
    private fun lintPopComment(v: View, articleCommentDetailModel: ArticleCommentDetailModel, commentId: String) {
        val canDelete = articleCommentDetailModel.canDelete
        val btnNames = if (canDelete == 1) arrayOf("回复", "复制", "删除") else arrayOf("回复", "复制")
        commentPopWindow = NoticeDynamicCommentPopWindow(this,
            object : ItemClickListener<String> {
                override fun itemClick(data: String?) {
                    // The popup closes before any action runs. Reply reuses the stored hint and
                    // replyId, copy puts this comment's text on the clipboard, and delete asks for
                    // confirmation.
                    commentPopWindow?.dismiss()
                    data?.apply {
                        when (this) {
                            "回复" -> {
                                edit_input.hint = hint
                                showEditInput()
                            }
                            "复制" -> {
                                val clipData = ClipData.newPlainText("str", articleCommentDetailModel.commentContent)
                                val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(clipData)
                                BaseApplication.showMsgToast("内容已复制到剪切板")
                            }
                            "删除" -> {
                                delComment(commentId)
                            }
                        }
                    }
                }
            }, DisplayUtils.dp2px(this, if (canDelete == 1) 273 else 200), DisplayUtils.dp2px(this, 50f), *btnNames)
        commentPopWindow?.showNougatApp(v, v, 0)
    }

    /**
     * Same popup for a reply item. It reads canDelete and commentContent from the reply model and
     * deletes by the commentId passed in.
     */
    private fun lintPopComment(v: View, articleCommentChildDetailModel: ArticleCommentReplyModel, commentId: String) {
        val canDelete = articleCommentChildDetailModel.canDelete
        val btnNames = if (canDelete == 1) arrayOf("回复", "复制", "删除") else arrayOf("回复", "复制")
        commentPopWindow = NoticeDynamicCommentPopWindow(this,
            object : ItemClickListener<String> {
                override fun itemClick(data: String?) {
                    commentPopWindow?.dismiss()
                    data?.apply {
                        when (this) {
                            "回复" -> {
                                edit_input.hint = hint
                                showEditInput()
                            }
                            "复制" -> {
                                val clipData = ClipData.newPlainText("str", articleCommentChildDetailModel.commentContent)
                                val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(clipData)
                                BaseApplication.showMsgToast("内容已复制到剪切板")
                            }
                            "删除" -> {
                                delComment(commentId)
                            }
                        }
                    }
                }
            }, DisplayUtils.dp2px(this, if (canDelete == 1) 273 else 200), DisplayUtils.dp2px(this, 50f), *btnNames)
        commentPopWindow?.showNougatApp(v, v, 0)
    }

    /**
     * Nothing is sent until the user confirms the dialog; the outcome arrives in
     * postDelNewsComment.
     */
    private fun delComment(commentId: String?) {
        MyAlertDialog.showAlertDialog(this, "提示:", "是否删除该评论？", "确定") { dialog, which ->
            dialog.dismiss()

            mPresenter.postDelNewsComment(commentId)

        }.show()
    }

    /**
     * On success the screen refetches the whole detail, which rebuilds the list so the new reply
     * shows. On failure nothing happens, and the input has already been cleared by onClick.
     */
    override fun postAddNewsComment(result: Boolean) {
        if (result) {
            EventBus.getDefault().post(ArticleCommentEvent("ARTICLE_COMMENT_ADD"))
            val globalVariable = GlobalVariable.getGlobalVariable()
            mPresenter.getArticleCommentDetail(
                articleId,
                commentId,
                globalVariable.teacherId
            )
        }
    }

    /**
     * On success, listeners are told through two events and the item matching commentId is removed
     * from the adapter without a refetch.
     */
    override fun postDelNewsComment(result: Boolean, commentId: String?) {
        if (result) {
            ToastUtils.shortToastMessage(this, "删除成功")
            EventBus.getDefault().post(AlertEvent(1, articleId))
            EventBus.getDefault().post(ArticleCommentEvent("ARTICLE_COMMENT_DEL", commentId))
            adapter?.delItem(commentId)
        } else {
            ToastUtils.shortToastMessage(this, "删除失败")
        }
    }

    /**
     * A successful like bumps the local counter and calls lintCommentGoodStatus(1), which shows
     * the new number and removes the like listener. For example, 4 likes become 5.
     */
    override fun postAddNewsCommentGood(b: Boolean, commentId: String?) {
        if (b) {
            ToastUtils.shortToastMessage(this, "点赞成功")
            goodNum++
            lintCommentGoodStatus(1)
            EventBus.getDefault().post(ArticleCommentEvent("ARTICLE_COMMENT_GOOD", commentId))
        } else {
            ToastUtils.shortToastMessage(this, "点赞失败")
        }
    }

    /**
     * Only img_send is registered with this listener, in initView.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.img_send -> { //发送
                val content = edit_input.text.toString()
                // Only a fully empty input is skipped; whitespace-only text is still sent.
                if (content.isEmpty()) {
                    return
                }
                // Builds the reply: a fresh random UUID as id, the teacher as sender with
                // senderType 1, emoji-encoded content, parentId set to the top comment and replyId
                // set to the chosen reply, or "" for the top comment. addDate uses the yyyy-MM-dd
                // HH:mm:ss pattern.
                val addNewsCommentModel = AddNewsCommentModel()
                addNewsCommentModel.id = UUID.randomUUID().toString()
                addNewsCommentModel.newsId = articleId
                addNewsCommentModel.senderId = GlobalVariable.getGlobalVariable().teacherId
                addNewsCommentModel.studentId = ""
                addNewsCommentModel.senderType = 1
                addNewsCommentModel.content = EmojiUtils.getEncodeEmojiStr(content)
                addNewsCommentModel.parentId = this.commentId
                addNewsCommentModel.replyId = replyId
                addNewsCommentModel.addDate = DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss")

                mPresenter.postAddNewsComment(addNewsCommentModel)
                // The target and input are reset right after the request is made, before its
                // result is known. The hint text is left as it was.
                replyId = ""
                edit_input.setText("")
                KeyBoardUtils.closeKeybord(edit_input, this)
            }
        }
    }

    /**
     * The keyboard is opened first, then the field is made focusable and given focus so typing
     * goes into it.
     */
    private fun showEditInput() {
        KeyBoardUtils.openKeybord(edit_input, this)
        edit_input.isFocusable = true
        edit_input.isFocusableInTouchMode = true
        edit_input.requestFocus()
    }

}
