/*
 * Shows a two-level RecyclerView list of planned activities and their content items, with
 * observation progress for each item. getItemCount rebuilds the flat objects list from mds on
 * every call, so the row order, the childNum badge and, in filtered mode, the isAllObs flag all
 * come from that pass, and binding then reads objects by position. The header on row 0 holds the
 * toggle for isShowObsAll. Taps on that toggle or on an activity row flip a flag and call
 * notifyDataSetChanged, which makes the list recount. The changeObs overloads update counts in mds
 * and refresh the same way, and taps on child rows go out through the listener.
 */
package melvelor.teacher.observation.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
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
import melvelor.teacher.observation.mvp.model.course.ContentDesModel
import melvelor.teacher.observation.mvp.model.course.PlanActivityModel

import kotlin.math.max

class ObsCourseActivitySetAdapter(context: Context) : BaseExpandAdapter<PlanActivityModel>(context) {

    /**
     * False means filtered mode, which hides fully observed contents. Only the toggle in row 0's
     * header flips it.
     */
    var isShowObsAll = false

    /**
     * Optional receiver for taps on content rows. While it is null those taps do nothing.
     */
    var onCourseSetContentObsAllListener: OnCourseSetContentObsAllListener? = null

    /**
     * Reads the list that getItemCount last built, so it depends on that pass having run for the
     * current data.
     */
    override fun getItemViewType(position: Int): Int {
        if (objects[position] is ParentItem) {
            return VIEW_TYPE
        } else if (objects[position] is ChildItem) {
            return VIEW_TYPE_MODEL
        }

        // Used for an entry that is neither kind. onCreateChildViewHolder builds the activity
        // layout for it.
        return 0
    }

    /**
     * Besides returning the count, this clears and refills objects. The returned size always
     * equals the number of entries added to objects.
     */
    override fun getItemCount(): Int {
        objects.clear()
        var size = 0
        //是否显示全部内容（包括已观察完的）
        if (isShowObsAll) {
            for (i in mds.indices) {
                val activityId = mds[i].activityId
                val reports = mds[i].contentDesList
                // In show-all mode the badge counts every content of the activity.
                mds[i].childNum = reports.size
                size += 1
                objects.add(mds[i])
                if (!mds[i].isExpand) {
                    continue
                }
                // Each child is stamped with its parent's activityId so that click callbacks can
                // report it.
                for (r in reports) {
                    size += 1
                    r.activityPlanId = activityId
                    objects.add(r)
                }
            }
        } else {
            // Filtered mode shows only contents with observedCount below totalCount. An activity
            // whose contents are all observed is skipped, unless all are: then the first stays as
            // row 0 for the show-all toggle.
            for (i in mds.indices) {
                val activityId = mds[i].activityId
                val reports = mds[i].contentDesList
                var isAllObs = 0
                var noObs = 0
                // Example: contents at 3/3, 1/4 and 0/2 give noObs 2 and isAllObs 1. The count 1
                // is below 3, so the activity shows with badge 2. If it is expanded, it adds three
                // rows: itself, 1/4 and 0/2.
                for (r in reports) {
                    if (r.observedCount < r.totalCount) {
                        noObs++
                    }
                    if (r.observedCount >= r.totalCount) {
                        isAllObs++
                    }
                }
                mds[i].childNum = noObs
                // With an empty contentDesList, 0 >= 0 holds, so the activity is marked
                // all-observed and hidden in this mode. The flag is recomputed here on every
                // count.
                if (isAllObs >= mds[i].contentDesList.size) {
                    mds[i].isAllObs = true
                } else {
                    mds[i].isAllObs = false
                }
                if (mds[i].isAllObs) {
                    continue
                }
                size += 1
                objects.add(mds[i])
                if (!mds[i].isExpand) {
                    continue
                }
                // Only unobserved children get rows here, matching the childNum badge set above.
                for (r in reports) {
                    if (r.observedCount < r.totalCount) {
                        size += 1
                        r.activityPlanId = activityId
                        objects.add(r)
                    }
                }
            }
            if (size == 0 && mds.isNotEmpty()) {
                size += 1
                objects.add(mds[0])
            }
        }

        return size
    }

    /**
     * Activity rows and content rows inflate different layouts. Any other view type falls back to
     * the activity layout.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE -> {
                val parentView: View = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_course_set_view, parent, false)
                TargetTypeViewHolder(parentView, context)
            }
            VIEW_TYPE_MODEL -> {
                val parentView: View = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_observation_group_child_item, parent, false)
                TargetViewHolder(parentView)
            }
            else -> {
                val parentView: View = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_course_set_view, parent, false)
                TargetTypeViewHolder(parentView, context)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TargetTypeViewHolder) {
            val activityModel = objects[position] as PlanActivityModel
            // Only the first row carries the show-all toggle. Its selected state mirrors
            // isShowObsAll.
            if (position == 0) {
                holder.cItemTitle.visibility = View.VISIBLE
                holder.imgCheckStatus.isSelected = isShowObsAll
                holder.cCheckStatus.setOnClickListener {
                    isShowObsAll = !isShowObsAll
                    notifyDataSetChanged()
                }
            } else {
                holder.cItemTitle.visibility = View.GONE
            }
            // In filtered mode the only all-observed activity that reaches here is the fallback
            // mds[0]. For that one the activity part is hidden and just the toggle header remains.
            holder.cObsActivityType.visibility = if (!isShowObsAll && activityModel.isAllObs) View.GONE else View.VISIBLE
            val title = "${activityModel.activityTypeName}-${activityModel.activityName}"
            holder.tvObsActivityType.text = title

            if (!activityModel.isExpand) {
                holder.tvContentNum.visibility = View.VISIBLE
            } else {
                holder.tvContentNum.visibility = View.GONE
            }
            // The arrow rotates over 200 ms on every bind, not only when it is tapped. A collapsed
            // row shows the badge and an expanded row hides it.
            if (!activityModel.isExpand) {
                val animator = ObjectAnimator.ofFloat(holder.imgSwitchDown, "rotation", 0f, -90f)
                animator.duration = 200
                animator.start()
                holder.tvContentNum.visibility = View.VISIBLE
            } else {
                val animator = ObjectAnimator.ofFloat(holder.imgSwitchDown, "rotation", -90f, 0f)
                animator.duration = 200
                animator.start()
                holder.tvContentNum.visibility = View.GONE
            }
            holder.tvContentNum.text = activityModel.childNum.toString()
            // Flipping isExpand and refreshing makes getItemCount add or drop this activity's
            // children.
            holder.cObsActivityType.setOnClickListener {
                activityModel.isExpand = !activityModel.isExpand
                notifyDataSetChanged()
            }
        }
        if (holder is TargetViewHolder) {
            val contentModel = objects[position] as ContentDesModel
            // Float division: 1 of 4 gives 25. A value above 0 but under 5, such as 1 of 50 giving
            // 2, is drawn as 5, and 0 or less is drawn as 0.
            val progress = contentModel.observedCount / contentModel.totalCount * 100

            if (progress > 0) {
                holder.mProgressBar.progress = max(progress.toInt(), 5)
            } else {
                holder.mProgressBar.progress = 0
            }
            val courseContent = contentModel.contentDes
            holder.mTvObservationItem.text = courseContent
            // A total of zero or less hides the "observed/total人" text.
            if (contentModel.totalCount <= 0f) {
                holder.mTvCompleteNum.visibility = View.GONE
            } else {
                holder.mTvCompleteNum.visibility = View.VISIBLE
                val textStr = "${contentModel.observedCount.toInt()}/${contentModel.totalCount.toInt()}人"
                holder.mTvCompleteNum.text = textStr
            }
            holder.fragmentWidget.setOnClickListener {
                onCourseSetContentObsAllListener?.openObsStudentOperation(contentModel.activityPlanId, contentModel)
            }
            holder.reMore.setOnClickListener {
                onCourseSetContentObsAllListener?.obsAll(contentModel.activityPlanId, contentModel)
            }
        }
    }

    /**
     * Sets the observed count of the first content whose id matches, parsing num with toFloat,
     * which throws on non-numeric text. It refreshes only if a match is found. isAllObs is left
     * for getItemCount to recompute.
     */
    fun changeObs(contentDesId: String, num: String) {
        var ishave = false
        for (i in mds.indices) {
            val reports = mds[i].contentDesList
            // The break leaves only this loop. The ishave check below then stops the outer loop as
            // well.
            for (r in reports) {
                if (r.contentDesId == contentDesId) {
                    ishave = true
                    r.observedCount = num.toFloat()
                    break
                }
            }
            if (ishave) {
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Marks matching contents in the first activity that has one as fully observed by copying
     * totalCount into observedCount.
     */
    fun changeObs(contentDesId: String) {
        var ishave = false
        for (i in mds.indices) {
            var isAllObs = 0
            val reports = mds[i].contentDesList
            // There is no break here, so every content of the activity is counted and the
            // all-observed test covers the whole list.
            for (r in reports) {
                if (r.contentDesId == contentDesId) {
                    ishave = true
                    r.observedCount = r.totalCount
                }
                if (r.observedCount >= r.totalCount) {
                    isAllObs++
                }

            }
            if (ishave) {
                // This can set the flag but never clears it. Filtered-mode counting recomputes it
                // anyway.
                if (isAllObs >= mds[i].contentDesList.size) {
                    mds[i].isAllObs = true
                }
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Both callbacks receive the parent activity id stamped during counting, along with the tapped
     * content. obsAll comes from the more area and openObsStudentOperation from the widget area.
     */
    interface OnCourseSetContentObsAllListener {
        fun obsAll(activityPlanId: String?, d: ContentDesModel?)
        fun openObsStudentOperation(activityPlanId: String?, d: ContentDesModel?)
    }

    companion object {
        private const val CHANGE_EXPAND = "CHANGE_EXPAND"
        private const val VIEW_TYPE = 1
        private const val VIEW_TYPE_MODEL = 2

        class TargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mProgressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
            val mTvObservationItem: TextView = itemView.findViewById(R.id.tv_observation_item)
            val mTvCompleteNum: TextView = itemView.findViewById(R.id.tv_complete_num)
            val fragmentWidget: FrameLayout = itemView.findViewById(R.id.fragment_widget)
            val reMore: RelativeLayout = itemView.findViewById(R.id.re_more)
        }

        class TargetTypeViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
            val tvObsActivityType: TextView = itemView.findViewById(R.id.tv_obs_activity_type)
            val cObsActivityType: ConstraintLayout = itemView.findViewById(R.id.c_obs_activity_type)
            val tvContentNum: TextView = itemView.findViewById(R.id.tv_content_num)
            val cItemTitle: ConstraintLayout = itemView.findViewById(R.id.c_item_title)
            val cCheckStatus: ConstraintLayout = itemView.findViewById(R.id.c_check_status)
            val imgCheckStatus: ImageView = itemView.findViewById(R.id.img_check_status)
            val imgSwitchDown: ImageView = itemView.findViewById(R.id.img_switch_down)

            init {
                // Caps the title at the screen width minus 50 dp, converted to pixels.
                tvObsActivityType.maxWidth = ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 50f)
            }

        }
    }
}
