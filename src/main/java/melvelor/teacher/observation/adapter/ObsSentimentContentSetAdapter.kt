/*
 * Shows sentiment observation categories as a list whose rows are rebuilt from mds on every
 * getItemCount call, so objects follows the current expand flags and guideLevel. At level 5 each
 * category row is followed by its descriptions when it is expanded; at level 4 only the
 * descriptions are listed, with no category rows. getItemViewType reads the row type from objects,
 * onCreateChildViewHolder picks the layout from that type, and onBindViewHolder casts
 * objects[position] to the model that matches the holder. Tapping a category toggles its isExpand,
 * and tapping yes or no on an editable description changes its status and passes it to
 * onObsSentimentContentSetListener.
 */
package melvelor.teacher.observation.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.utils.ScreenUtils
import com.eldevio.common.widget.recyclerview.BaseExpandAdapter
import com.eldevio.common.widget.recyclerview.ChildItem
import com.eldevio.common.widget.recyclerview.ParentItem
import melvelor.teacher.R
import melvelor.teacher.observation.mvp.model.SentimentContentDesModel
import melvelor.teacher.observation.mvp.model.SentimentContentModel

/**
 * 选择情感观察维度适配器
 */
class ObsSentimentContentSetAdapter(context: Context) : BaseExpandAdapter<SentimentContentModel>(context) {

    companion object {
        /**
         * Type for category rows; onCreateChildViewHolder also uses the category layout for any
         * type it does not know.
         */
        private const val VIEW_TYPE: Int = 1
        /**
         * Type for description rows.
         */
        private const val VIEW_TYPE_MODEL: Int = 2

        //伸缩item
        private const val CHANGE_EXPAND = "CHANGE_EXPAND"

        /**
         * Holds a description row: its text, the editable yes/no pair in llYesNo and a read-only
         * status icon, of which onBindViewHolder shows only one.
         */
        class ContentDesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvContentDes: TextView = itemView.findViewById(R.id.tv_content_des)
            val llYesNo: LinearLayout = itemView.findViewById(R.id.ll_yes_no)
            val reOkSel: RelativeLayout = itemView.findViewById(R.id.re_ok_sel)
            val reOffSel: RelativeLayout = itemView.findViewById(R.id.re_off_sel)
            val imgObsStatus: ImageView = itemView.findViewById(R.id.img_obs_status)
        }

        class ContentTypeViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
            val tvObsActivityType: TextView = itemView.findViewById(R.id.tv_obs_activity_type)
            val cObsActivityType: ConstraintLayout = itemView.findViewById(R.id.c_obs_activity_type)
            val imgSwitchDown: ImageView = itemView.findViewById(R.id.img_switch_down)

            /**
             * Caps the category text at screen width minus 50dp; on a 1080px-wide screen at
             * density 3 that is 1080 - 150 = 930px.
             */
            init {
                tvObsActivityType.maxWidth = ScreenUtils.getScreenWidth(context) -
                        DisplayUtils.dp2px(context, 50f)
            }
        }
    }

    var onObsSentimentContentSetListener: OnObsSentimentContentSetListener? = null
    /**
     * Chooses the list shape in getItemCount: 5 lists categories with expandable descriptions, 4
     * lists only descriptions, and any other value yields an empty list.
     */
    var guideLevel: Int = 5

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ContentTypeViewHolder){
            val d = objects[position] as SentimentContentModel
            holder.tvObsActivityType.text = d.content

            // Runs on every bind, so the arrow animates for 200ms each time the row is rebound,
            // ending at 0° when expanded and -90° when collapsed.
            if (d.isExpand) {
                val animator =
                    ObjectAnimator.ofFloat(holder.imgSwitchDown, "rotation", -90f, 0f)
                animator.duration = 200
                animator.start()
            } else {
                val animator =
                    ObjectAnimator.ofFloat(holder.imgSwitchDown, "rotation", 0f, -90f)
                animator.duration = 200
                animator.start()
            }

            // Flipping isExpand changes which children getItemCount adds, so they are told as
            // inserted or removed, and the rows from here on are then rebound.
            holder.cObsActivityType.setOnClickListener {
                d.isExpand = !d.isExpand
                if (d.isExpand) notifyItemRangeInserted(position + 1, d.contentDesList.size)
                else notifyItemRangeRemoved(position + 1, d.contentDesList.size)
                notifyItemRangeChanged(position, itemCount - position)
            }
        }

        if (holder is ContentDesViewHolder){
            val d = objects[position] as SentimentContentDesModel
            holder.tvContentDes.text = d.contentDes

            val canModify = d.canModify
            val status = d.status

            // canModify 1 shows the tap-to-set yes/no pair; any other value shows a fixed status
            // icon instead.
            if (canModify == 1){
                holder.llYesNo.visibility = View.VISIBLE
                holder.imgObsStatus.visibility = View.GONE

//                1：达成     0：不达成     2：未观察

                when (status) {
                    1 -> {
                        holder.reOffSel.isSelected = false
                        holder.reOkSel.isSelected = true
                    }

                    0 -> {
                        holder.reOffSel.isSelected = true
                        holder.reOkSel.isSelected = false
                    }

                    2 -> {
                        holder.reOffSel.isSelected = false
                        holder.reOkSel.isSelected = false
                    }
                }

                // Tapping yes while it is selected resets the status to 2 (not observed);
                // otherwise it sets 1. The row is rebound to redraw the selection before the
                // listener gets the changed model.
                holder.reOkSel.setOnClickListener {
                    if (holder.reOkSel.isSelected){
                        d.status = 2
                    }else{
                        d.status = 1
                    }

                    notifyItemChanged(position)

                    onObsSentimentContentSetListener?.changeObs(d)
                }

                // The same toggle for no: a second tap returns the status to 2, and otherwise sets
                // 0.
                holder.reOffSel.setOnClickListener {
                    if (holder.reOffSel.isSelected){
                        d.status = 2
                    }else{
                        d.status = 0
                    }

                    notifyItemChanged(position)

                    onObsSentimentContentSetListener?.changeObs(d)
                }
            }else{
                holder.llYesNo.visibility = View.GONE
                holder.imgObsStatus.visibility = View.VISIBLE

                // Read-only rows show the status as an icon, using the same 1/0/2 meaning as the
                // toggles.
                when (status) {
                    0 -> {
                        holder.imgObsStatus.setImageResource(R.drawable.icon_obs_s_no)
                    }

                    1 -> {
                        holder.imgObsStatus.setImageResource(R.drawable.icon_obs_s_yes)
                    }

                    2 -> {
                        holder.imgObsStatus.setImageResource(R.drawable.icon_obs_s_no_obs)
                    }
                }
            }
        }
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {

        // Description layout for VIEW_TYPE_MODEL; the category layout serves VIEW_TYPE and every
        // other type, including the 0 from getItemViewType.
        VIEW_TYPE_MODEL -> ContentDesViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.recycler_obs_sentiment_content_des_view, parent, false)
        )

        VIEW_TYPE ->
            ContentTypeViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.recycler_obs_sentiment_content_view, parent, false), context)

        else -> ContentTypeViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.recycler_obs_sentiment_content_view, parent, false), context)
    }

    /**
     * Rebuilds objects from mds before returning its size, so the positions used by
     * onBindViewHolder and getItemViewType follow the latest expand state. For example, with two
     * categories holding 3 and 2 descriptions and only the first expanded, level 5 gives 1 + 3 + 1
     * = 5 rows and level 4 gives 3 + 2 = 5 rows.
     */
    override fun getItemCount(): Int {
        var size = 0

        // Cleared first so that repeated calls do not stack up duplicate rows.
        objects.clear()

        if (guideLevel == 5){
            for (o in mds){
                val contentDesList = o.contentDesList
                val size1 = contentDesList.size

                objects.add(o)
                if (o.isExpand){
                    objects.addAll(contentDesList)
                    size += size1
                }

                size++
            }
        }

        if (guideLevel == 4){
            for (o in mds){
                val contentDesList = o.contentDesList
                val size1 = contentDesList.size

                objects.addAll(contentDesList)
                size += size1
            }
        }
        return size
    }

    /**
     * ParentItem：分类行；ChildItem：描述行；其他：0
     */
    override fun getItemViewType(position: Int): Int = if (objects[position] is ParentItem) {
        VIEW_TYPE
    } else if (objects[position] is ChildItem) {
        VIEW_TYPE_MODEL
    } else
        0

    /**
     * Receives a description after a tap has changed its status.
     */
    interface OnObsSentimentContentSetListener{
        fun changeObs(d: SentimentContentDesModel)
    }
}
