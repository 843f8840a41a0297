/*
 * Binds article comments to list rows. Each row shows the author's avatar, name and time, the like
 * count and liked state, the emoji-decoded text and a nested list of child comments, and forwards
 * taps and long presses to OnCommentItemListener. Row views are looked up once in ViewHolder,
 * whose nested RecyclerView gets its layout manager when the holder is created. delItem and
 * itemChange edit the backing list mds by comment id and notify the adapter, so callers can update
 * single rows after a server action without reloading the whole list.
 */
package melvelor.teacher.education.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.img.ImageLoaderEngine
import com.eldevio.common.widget.recyclerview.BaseAdapter
import com.eldevio.common.widget.txt.EmojiUtils

import melvelor.teacher.R
import melvelor.teacher.model.NewsCommentListModel

/**
 * 评论列表的适配器
 */
class ArticleDetailCommentListAdapter : BaseAdapter<NewsCommentListModel, ArticleDetailCommentListAdapter.Companion.ViewHolder> {

    /**
     * Handed to each row's child-comment adapter when the row is bound, so rows bound before it is
     * set keep the old value.
     */
    var onChildCommentItemListener: ArticleDetailChildCommentAdapter.OnChildCommentItemListener? = null

    interface OnCommentItemListener {
        /**
         * type 0 is sent for a tap on the comment text, 1 for a long press on the text or on the
         * whole row.
         */
        fun commentItemClick(v: View?, newsCommentListModel: NewsCommentListModel?, @IntRange(from = 0, to = 1) type: Int)
        /**
         * Receives the comment id when the like button is tapped on a comment that is not yet
         * liked.
         */
        fun commentItemGood(commentId: String?)
        /**
         * Fired from the reply-count label, which is visible only when a comment has more than
         * three replies.
         */
        fun commentSeeMore(commentId: String?)
    }

    /**
     * 监听点击事件
     */
    var onCommentItemListener: OnCommentItemListener? = null

    constructor(context: Context) : super(context) {}

    companion object {
        /**
         * Declared inside the companion object, so it holds no adapter reference and takes the
         * context as a parameter.
         */
        class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {

            val llWidget: LinearLayout = itemView.findViewById(R.id.ll_widget)
            val imgAuthorHead: ImageView = itemView.findViewById(R.id.img_author_head)
            val tvAuthorName: TextView = itemView.findViewById(R.id.tv_author_name)
            val tvShowTime: TextView = itemView.findViewById(R.id.tv_show_time)
            val tvGood: TextView = itemView.findViewById(R.id.tv_good)
            val tvCommentIntro: TextView = itemView.findViewById(R.id.tv_comment_intro)
            val recyclerViewChildComment: RecyclerView = itemView.findViewById(R.id.recycler_view_child_comment)
            val tvChildCommentNum: TextView = itemView.findViewById(R.id.tv_child_comment_num)

            init {
                recyclerViewChildComment.layoutManager = LinearLayoutManager(context)
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val itemView = inflater.inflate(R.layout.recycler_view_article_comment_item, parent, false)
        // The adapter's mContext, not the parent's context, is what the holder uses for its child
        // layout manager.
        return ViewHolder(itemView, mContext)
    }

    fun delItem(commentId: String?){
        if (null==commentId) return
        // Only the first comment with a matching id is removed, then the loop stops.
        for (i in mds.indices){
            if (mds[i].id == commentId){
                mds.removeAt(i)
                notifyItemRemoved(i)
                //这个方法是可以刷新所有item的,但是更新索引之类是都不会动的，所有还得用上面的来管理索引，但是用这个作用于刷新的要明显
                notifyItemRangeChanged(i, itemCount)
                break
            }
        }
    }

    /**
     * 更新某一项的状态
     */
    fun itemChange(commentId: String?){
        if (null==commentId) return
        for (i in mds.indices){
            val md = mds[i]
            if (md.id == commentId) {
                // Adds one like locally and marks the comment liked, e.g. a count of 4 shows 5,
                // and only the first matching comment is changed.
                md.setGoodNum(md.getGoodNum()+1)
                md.setIsGood(1)
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Text and listeners are set again on every bind, so a recycled row reports the item it now
     * shows.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, item: NewsCommentListModel?) {
        //作者头像
        ImageLoaderEngine.getInstance().displayCircularImage(item?.getHeadPhoto(), holder?.imgAuthorHead)
        //作者名称
        holder?.tvAuthorName?.text = item?.getUserName()
        //显示时间
        holder?.tvShowTime?.text = item?.getAddDate()
        //点赞数
        holder?.tvGood?.text = if(item!!.getGoodNum() > 0) {item.getGoodNum().toString()} else {"0"}
        //根据点赞状态加载点赞样式
        if (item!!.getIsGood() == 1){
            // setCompoundDrawables draws with the drawable's current bounds, so the icon is first
            // sized to its minimum width and height before being placed on the right.
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_notice_good_check)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            holder?.tvGood?.setCompoundDrawables(null, null, drawable, null)
        }else{
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_notice_good_un_check)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            holder?.tvGood?.setCompoundDrawables(null, null, drawable, null)
        }
        //评论详情
        holder?.tvCommentIntro?.text = EmojiUtils.getDecodeEmojiStr(item.content)
        //子评论的列表
        holder?.recyclerViewChildComment?.adapter = ArticleDetailChildCommentAdapter(mContext, item.childCommentList, onChildCommentItemListener, item.getId())
        //更多子评论
        var tv: String? = ""
        // The count label shows only above three replies, e.g. 5 replies gives the total-replies
        // text with 5, while three or fewer leave tv empty and hide the label.
        if (item.childCommentList.size > 3){
            val len = item.childCommentList.size
            holder?.tvChildCommentNum?.visibility = View.VISIBLE
            tv = "共有" + len + "条回复"
        }else{
            holder?.tvChildCommentNum?.visibility = View.GONE
        }
        // The text is set in both cases so a recycled row never keeps a previous count.
        holder?.tvChildCommentNum?.text = tv
        //查看更多回复
        holder?.tvChildCommentNum?.setOnClickListener { v -> if(onCommentItemListener!=null) onCommentItemListener!!.commentSeeMore(item.id) }
        //单击评论回复
        holder?.tvCommentIntro?.setOnClickListener { v ->
            //回复父评论
            if(onCommentItemListener!=null) onCommentItemListener!!.commentItemClick(v, item, 0) }
        //长按评论
        holder?.tvCommentIntro?.setOnLongClickListener { v ->
            if (onCommentItemListener != null) onCommentItemListener!!.commentItemClick(v, item, 1)
            // Returning true consumes the long press so no plain tap is delivered after it.
            true
        }

        //长按整个评论look
        holder?.llWidget?.setOnLongClickListener {
            // A long press anywhere on the row reports the comment text view as the anchor, the
            // same as a long press on the text itself.
            if(onCommentItemListener!=null) onCommentItemListener!!.commentItemClick(holder.tvCommentIntro, item, 1)
            true
        }
        //评论点赞
        holder?.tvGood?.setOnClickListener { v ->
            if (item!!.getIsGood() == 1) return@setOnClickListener
            // Reached only for a comment not yet liked, so tapping an already liked comment sends
            // nothing.
            if (onCommentItemListener != null) onCommentItemListener!!.commentItemGood(item.id)
        }
    }

}
