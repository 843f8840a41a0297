/*
 * Shows the alerts in the inherited list mds as RecyclerView rows of two kinds: full alert rows,
 * and a plain row flagged by isItemType. getItemViewType picks the kind, onCreateChildViewHolder
 * inflates the matching layout, and onBindDataViewHolder fills only the full rows. A row tap is
 * passed with its AlertModel to onAlertSetListener. delItem removes matching alerts from mds and
 * notifies the adapter, so later bindings see the shorter list.
 */
package melvelor.teacher.alert.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.img.ImageLoaderEngine
import com.eldevio.common.widget.recyclerview.BaseAdapter
import com.eldevio.common.widget.txt.CSSTextView
import com.eldevio.common.widget.txt.EmojiUtils

import melvelor.teacher.R
import melvelor.teacher.alert.mvp.model.AlertModel

class AlertSetAdapter(context: Context) : BaseAdapter<AlertModel, RecyclerView.ViewHolder>(context) {

    companion object {
        const val ITEM_TYPE = 2
        const val ITEM_MODEL = 1

        /**
         * Looks up every child view once when the row is created, so binding only sets values.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
            val imgReplyHeader: ImageView = itemView.findViewById(R.id.img_replay_header)
            val tvReplayName: TextView = itemView.findViewById(R.id.tv_replay_name)
            val cssTvInfo: CSSTextView = itemView.findViewById(R.id.css_tv_info)
            val imgSubject: ImageView = itemView.findViewById(R.id.img_subject)
            val tvDate: TextView = itemView.findViewById(R.id.tv_date)
            val imgVideoPlayer: ImageView = itemView.findViewById(R.id.img_video_player)
            val vBottomLine: View = itemView.findViewById(R.id.v_bottom_line)
        }

        /**
         * Has no fields and is never filled in binding, because its layout shows fixed content.
         */
        class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    var onAlertSetListener: OnAlertSetListener? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_MODEL -> ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_news_item, parent, false))
            // Any view type other than ITEM_MODEL, including ITEM_TYPE, gets the plain row.
            ITEM_TYPE -> TypeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_down_old_news_item, parent, false))
            else -> TypeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_down_old_news_item, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        val isType = mds[position].isItemType
        // Only an isItemType of exactly 1 makes a plain row; every other value, such as 0, gives a
        // full alert row.
        if (isType == 1) {
            return ITEM_TYPE
        }
        return ITEM_MODEL
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int, d: AlertModel?) {
        try {
            // Plain rows fail this check and are left untouched.
            if (holder is ViewHolder) {
                ImageLoaderEngine.getInstance().displayCircularImage(d?.senderPhoto, holder.imgReplyHeader)
                holder.tvReplayName.text = d?.senderName
                // A non-empty replyToName puts the 回复了 prefix and the name in front of the decoded
                // content; otherwise only the decoded content is shown.
                holder.cssTvInfo.text = if (d?.replyToName != null && d.replyToName!!.isNotEmpty()) {
                    "回复了${d.replyToName}:${EmojiUtils.getDecodeEmojiStr(d.alertContent)}"
                } else {
                    EmojiUtils.getDecodeEmojiStr(d?.alertContent)
                }
                if (d?.replyToName != null && d.replyToName!!.isNotEmpty()) {
                    // Runs after the text has been set and passes the reply-to name with a fixed
                    // colour.
                    holder.cssTvInfo.setTextArrColorLast(d.replyToName, Color.parseColor("#52618A"))
                }
                // A null or empty mainPhoto hides the image, so a reused row does not keep an
                // older picture.
                if (d?.mainPhoto?.isNotEmpty() == true) {
                    holder.imgSubject.visibility = View.VISIBLE
                    ImageLoaderEngine.getInstance().displayFilletImage(d.mainPhoto, holder.imgSubject, 5)
                } else {
                    holder.imgSubject.visibility = View.GONE
                }
                holder.imgVideoPlayer.visibility = if (d?.isVideo == 1) View.VISIBLE else View.GONE
                holder.tvDate.text = d?.alertDate
                // The lambda captures this binding's d, and rebinding the row replaces it.
                holder.cWidget.setOnClickListener {
                    onAlertSetListener?.goToAlert(d)
                }
                // Hides the divider only on the last row of a list with more than one item: with 3
                // items, position 2 hides it, but with 1 item, position 0 still shows it.
                holder.vBottomLine.visibility = if (position > 0 && position == mds.size - 1) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            // Any failure while binding is printed and skipped, so the row may be left partly
            // filled.
            e.printStackTrace()
        }
    }

    /**
     * 删除通知
     */
    fun delItem(type: Int, alertId: String?) {
        if (alertId == null || alertId.isEmpty()) {
            return
        }
        var i = 0
        while (i < mds.size) {
            // Type 0 compares against commentId, and any other type compares against alertId.
            val commentId = if (type == 0) mds[i].commentId else mds[i].alertId
            if (!commentId.isNullOrEmpty() && commentId == alertId) {
                this.mds.removeAt(i)
                notifyItemRemoved(i)
                notifyItemRangeChanged(i, itemCount)
                // Removal shifts the next item into index i, so i is never advanced here. When i >
                // 0 it steps back one, and the earlier item is checked again.
                if (i > 0) {
                    i--
                }
                // 删除后不前进，重新检查当前位置
                continue
            }
            i++
        }
    }

    /**
     * Implemented by the screen that opens an alert; d may be null.
     */
    interface OnAlertSetListener {
        fun goToAlert(alertModel: AlertModel?)
    }
}
