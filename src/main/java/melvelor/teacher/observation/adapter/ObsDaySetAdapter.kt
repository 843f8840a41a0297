/*
 * Drives a RecyclerView of a day's observation content by flattening the groups in mds into
 * objects: group header rows, each followed by its content rows. getItemCount rebuilds objects on
 * every call from guideLevel, isShowObsAll and each group's isExpand, and getItemViewType and
 * onBindViewHolder index into the list it last built. Header taps flip isExpand and trigger a full
 * refresh. Content-row taps go to OnCourseSetContentObsAllListener. The two changeObs methods
 * raise an item's observed count in mds and refresh, so the next rebuild can hide items that are
 * now complete.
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
import melvelor.teacher.observation.mvp.model.ObserveContentDesModel
import melvelor.teacher.observation.mvp.model.course.ContentDesModel

/**
 * 观察当天课程设置
 */
class ObsDaySetAdapter(context: Context?): BaseExpandAdapter<ObserveContentDesModel>(context) {

    /**
     * When false, content items whose observedCount has reached totalCount are left out of the
     * rows, and in grouped mode a header whose children are all complete is dropped too.
     */
    var isShowObsAll = false
    //引导等级
    var guideLevel = 5
    /**
     * Receives content-row taps; while it is null those taps do nothing.
     */
    var onCourseSetContentObsAllListener : OnCourseSetContentObsAllListener? = null

    /**
     * The row type comes from the class of the entry at this position in objects, so it follows
     * the list built by the latest getItemCount; any other entry yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            objects[position] is ParentItem -> VIEW_TYPE
            objects[position] is ChildItem -> VIEW_TYPE_MODEL
            else -> 0
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        when(viewType) {
            VIEW_TYPE -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_course_set_view, parent, false)
                holder = TargetTypeViewHolder(view,context)
            }
            VIEW_TYPE_MODEL -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_observation_group_child_item, parent, false)
                holder = TargetViewHolder(view)
            }
            else -> {
                // Unknown view types, including 0, get the header layout and holder, so
                // onBindViewHolder binds them as header rows.
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_course_set_view, parent, false)
                holder = TargetTypeViewHolder(view,context)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TargetTypeViewHolder) {
            // Header rows are expected to hold ObserveContentDesModel entries, and the cast throws
            // if objects holds something else at this position.
            val observeContentDesModel = objects[position] as ObserveContentDesModel
            val planDes = observeContentDesModel.content
            holder.apply {
                tvObsActivityType.text = planDes
                if(!observeContentDesModel.isExpand) {
                    tvContentNum.visibility = View.VISIBLE
                }else {
                    tvContentNum.visibility = View.GONE
                }
            }
            if(!observeContentDesModel.isExpand) {
                // Collapsed headers turn the arrow to -90 degrees and expanded ones turn it back
                // to 0; the 200 ms animation replays on every bind, including binds caused by
                // notifyDataSetChanged.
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
            // childNum is filled in by getItemCount: it counts incomplete children when completed
            // items are hidden, and all children when isShowObsAll is true.
            holder.tvContentNum.text = observeContentDesModel.childNum.toString()
            // The listener is replaced on each bind and captures this row's model, so a recycled
            // view toggles the group it currently shows.
            holder.cObsActivityType.setOnClickListener {
                observeContentDesModel.isExpand = !observeContentDesModel.isExpand
                // Toggling changes which children follow this header, so all views are rebound
                // after getItemCount rebuilds objects.
                notifyDataSetChanged()
            }
            // Returning here stops a header holder from reaching the content-row branch.
            return
        }
        if (holder is TargetViewHolder){
            val model = objects.get(position) as ContentDesModel

            // Both counts are floats, so the ratio keeps its fraction. For example, 1 of 30
            // observed gives 3.33, which the next lines raise to 5 so that any started item shows
            // a visible bar, while 15 of 30 gives 50.
            var progress = (model.observedCount / model.totalCount) * 100 //进度
            if (progress > 0f) {
                progress = Math.max(progress.toInt(), 5).toFloat()
                holder.mProgressBar.progress = progress.toInt()
            } else {
                holder.mProgressBar.progress = 0
            }
            val contentDesName = model.contentDes
            holder.mTvObservationItem.text = contentDesName
            // A zero or negative total hides the count label; otherwise both counts are truncated
            // to whole numbers, e.g. 2.0 and 10.0 show as "2/10人".
            if (model.totalCount <= 0f) {
                holder.mTvCompleteNum.visibility = View.GONE
            } else {
                holder.mTvCompleteNum.visibility = View.VISIBLE
                holder.mTvCompleteNum.text =
                    model.observedCount.toInt().toString() + "/" + model.totalCount.toInt() + "人"
            }

            // 点击事件中，打开当前的观察区域
            holder.fragmentWidget.setOnClickListener { // 打开观察
                // Both tap paths pass the item's activityPlanId together with the model, so the
                // listener does not need to look up the plan.
                onCourseSetContentObsAllListener?.
                    openObsStudentOperation(model.activityPlanId,model)
            }
            // 点击全部观察
            holder.reMore.setOnClickListener {
                onCourseSetContentObsAllListener?.
                    obsAll(model.activityPlanId,model)
            }
        }
    }

    /**
     * Only guideLevel 4 and 5 produce rows; for any other level objects is left cleared and the
     * count is 0.
     */
    override fun getItemCount(): Int {
        objects.clear()
        var itemNum = 0
        // Level 4 lists content items only, with no headers and no expand state, across all groups
        // in order.
        if(guideLevel == 4) {
            for(item in mds) {
                val contentDesModels = item.contentDesList
                for(contentModel in contentDesModels) {
                    // The increment is undone for skipped items, so itemNum always equals the
                    // number of entries added to objects.
                    itemNum ++
                    if(!isShowObsAll && contentModel.observedCount >= contentModel.totalCount) {
                        itemNum --
                        continue
                    }
                    objects.add(contentModel)
                }
            }
            return itemNum
        }else if(guideLevel == 5) {
            if(!isShowObsAll) { //忽略已经观察完成的
                mds.forEachIndexed { index, item ->
                    val contentDesModels = item.contentDesList
                    //全部观察完成数量
                    var isComplet = 0
                    //未完成的区域数量
                    var notComplet = 0
                    // Each child is tallied as complete or incomplete. For example, children at
                    // 3/3, 1/4 and 0/2 give isComplet 1 and notComplet 2, so childNum is 2 and the
                    // group stays visible.
                    contentDesModels.forEach {
                        if(it.observedCount < it.totalCount) {
                            notComplet ++
                        }
                        if(it.observedCount >= it.totalCount) {
                            isComplet ++
                        }
                    }
                    // An empty contentDesList counts as fully observed: 0 >= 0 sets isAllObs to
                    // true, which hides the group.
                    mds[index].childNum = notComplet
                    //如果观察完成数量大于等于含有区域总数
                    if(isComplet >= mds[index].contentDesList.size) {
                        //那么整个独立区域就不显示
                        mds[index].isAllObs = true
                    } else {
                        mds[index].isAllObs = false
                    }
                    // isAllObs is recomputed here on every count, so a header shows again if a
                    // count later drops.
                    if(!item.isAllObs) { //如果还没全部观察完成 那么将顶级目录加入 并且将关联的子区域加入
                        itemNum ++
                        objects.add(mds[index])
                        //观察区域加入
                        if(mds[index].isExpand) { //子区域展开 循环加入
                            // Under an expanded header only incomplete children are added, which
                            // matches the childNum shown on that header.
                            contentDesModels.forEach {
                                if(it.observedCount < it.totalCount) {
                                    itemNum ++
                                    objects.add(it)
                                }
                            }
                        }
                    }
                }
            }else { //加入所有的观察
                // Show-all mode adds every header and, when a group is expanded, every child; it
                // leaves isAllObs unchanged.
                mds.forEachIndexed { index, _ ->
                    val contentDesModels = mds[index].contentDesList
                    mds[index].childNum = contentDesModels.size
                    itemNum ++
                    objects.add(mds[index])
                    if(mds[index].isExpand) {
                        contentDesModels.forEach {
                            itemNum ++
                            objects.add(it)
                        }
                    }
                }
            }
            return itemNum
        }else {
            return itemNum
        }
    }

    /**
     * 更新数据
     */
    fun changeObs(contentDesId: String,num: String) {
        var isChange = false
        // Groups are searched in order, and the method stops at the first group that contains
        // contentDesId. If nothing matches, no data changes and no refresh is issued.
        mds.forEachIndexed { _, item ->
            val contentDesModels = item.contentDesList
            for (contentModel in contentDesModels) {
                if (contentModel.contentDesId == contentDesId) { //找到数据更新
                    // num must parse as a number, since String.toFloat throws
                    // NumberFormatException otherwise.
                    contentModel.observedCount = num.toFloat()       //更新观察数
                    isChange = true
                    break
                }
            }
            if(isChange) {
                notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * 更新数据
     */
    fun changeObs(contentDesId: String) {
        var isChange = false
        // A matching item is marked fully observed by setting observedCount to totalCount. The
        // inner loop does not break, so every match inside the first matching group is updated;
        // later groups are not searched.
        out@for (index in mds.indices) {
            val item = mds[index]
            val contentDesModels = item.contentDesList
            // Each item is checked after its possible update, so position counts the items that
            // are complete after the change.
            var position = 0   //成功观察数量
            for(contentModel in contentDesModels) {
                if(contentModel.contentDesId == contentDesId) { //找到数据更新
                    contentModel.observedCount = contentModel.totalCount//更新观察数
                    isChange = true
                }
                if(contentModel.observedCount >= contentModel.totalCount) {
                    position ++
                }
            }
            if(isChange) {
                //如果观察完成在刚才更新后直接记录顶级目录完成
                if(position >= item.contentDesList.size) {
                    // This only ever sets the flag to true. In guideLevel 5 with completed items
                    // hidden, getItemCount recomputes isAllObs on its next call anyway.
                    item.isAllObs = true
                }
                notifyDataSetChanged()
                break@out
            }
        }
    }

    /**
     * Tapping reMore calls obsAll, and tapping fragmentWidget calls openObsStudentOperation; both
     * receive the tapped item's activityPlanId and its model.
     */
    interface OnCourseSetContentObsAllListener {
        fun obsAll(activityPlanId: String?, contentDesModel: ContentDesModel?)
        fun openObsStudentOperation(activityPlanId: String?, contentDesModel: ContentDesModel?)
    }

    companion object {

        /**
         * The title's maxWidth is set once per holder, and the holder is then reused across header
         * rows.
         */
        class TargetTypeViewHolder(itemView:View, context: Context): RecyclerView.ViewHolder(itemView) {
            val tvObsActivityType : TextView = itemView.findViewById(R.id.tv_obs_activity_type)
            val cObsActivityType : ConstraintLayout = itemView.findViewById(R.id.c_obs_activity_type)
            val tvContentNum : TextView = itemView.findViewById(R.id.tv_content_num)
            val imgSwitchDown : ImageView = itemView.findViewById(R.id.img_switch_down)

            init {
                tvObsActivityType.maxWidth = ScreenUtils.getScreenWidth(context) -  DisplayUtils.dp2px(context,50f)
            }
        }

        /**
         * Holds the content row's progress bar, item name, observed/total label and the two tap
         * targets whose clicks go to the listener.
         */
        class TargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mProgressBar : ProgressBar = itemView.findViewById(R.id.progress_bar)
            val mTvObservationItem : TextView = itemView.findViewById(R.id.tv_observation_item)
            val mTvCompleteNum : TextView = itemView.findViewById(R.id.tv_complete_num)
            val fragmentWidget : FrameLayout = itemView.findViewById(R.id.fragment_widget)
            val reMore : RelativeLayout = itemView.findViewById(R.id.re_more)
        }

        /** 展开关闭  */
        private val CHANGE_EXPAND = "CHANGE_EXPAND"

        /**
         * These are the values getItemViewType returns and onCreateChildViewHolder switches on.
         */
        private val VIEW_TYPE = 1//头层数据View的类型
        private val VIEW_TYPE_MODEL = 2 // 次层数据View的类型
    }
}
