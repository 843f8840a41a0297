/*
 * Shows report categories as an expandable list in which each category row opens to show its
 * report items, and at most three items can be selected in total. getItemCount rebuilds the flat
 * objects list from mds on each call, placing each category and, when its isExpand is set, its
 * items directly after it. getItemViewType and onBindViewHolder then read rows from that list by
 * position. Tapping a category flips isExpand and refreshes the whole list, while tapping an item
 * toggles isSel and tells onReportListener. lintItemSel lets the caller ask whether anything is
 * selected.
 */
package melvelor.teacher.newchat.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.recyclerview.BaseExpandAdapter
import com.eldevio.common.widget.recyclerview.ChildItem
import com.eldevio.common.widget.recyclerview.ParentItem

import melvelor.teacher.R
import melvelor.teacher.newchat.model.ReportInfoModel
import melvelor.teacher.newchat.model.ReportTypeModel

/**
 * 举报内容选择
 */
class ReportAdapter(context: Context) : BaseExpandAdapter<ReportTypeModel>(context) {

    companion object{
        /**
         * Holds a category row: cWidget takes the expand tap, and imgReport is the arrow rotated
         * to show the open or closed state.
         */
        class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)

            val tvReportType: TextView = itemView.findViewById(R.id.tv_report_type)

            val imgReport: ImageView = itemView.findViewById(R.id.img_report)

        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvReport: TextView = itemView.findViewById(R.id.tv_report)        //举报内容
        }

        /**
         * VIEW_TYPE marks category rows and VIEW_TYPE_MODEL marks item rows; an unknown type falls
         * back to the category layout in onCreateChildViewHolder.
         */
        private const val VIEW_TYPE = 1
        private const val VIEW_TYPE_MODEL = 2

    }


    /**
     * objects is refilled only here, so positions used when binding match the last count. Example:
     * two categories with 6 and 3 items, the first expanded, give 1 + 6 + 1 = 8 rows, with the
     * second category at position 7.
     */
    override fun getItemCount(): Int {
        objects.clear()
        val size = mds.size
        val mdsStr = mds
        var count = 0
        for (i in 0 until size) {
            val childSize = mdsStr[i].reportInfoSet.size
            count++
            objects.add(mdsStr[i])
            if (mdsStr[i].isExpand) {
                count += childSize
                objects.addAll(mdsStr[i].reportInfoSet)
            }
        }
        return count
    }

    /**
     * Returns 0 for an entry that is neither a ParentItem nor a ChildItem.
     */
    override fun getItemViewType(position: Int): Int {
        if (objects[position] is ParentItem) {
            return VIEW_TYPE
        } else if (objects[position] is ChildItem) {
            return VIEW_TYPE_MODEL
        }
        return 0
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            VIEW_TYPE -> {
                val inflate = LayoutInflater.from(parent?.context).inflate(
                    R.layout.recycler_view_report_parent_item,
                    parent,
                    false
                )
                ParentViewHolder(inflate)
            }
            VIEW_TYPE_MODEL -> {
                val inflate =
                    LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_report_child_item, parent, false)
                ViewHolder(inflate)
            }
            else -> {
                val inflate = LayoutInflater.from(parent?.context).inflate(
                    R.layout.recycler_view_report_parent_item,
                    parent,
                    false
                )
                ParentViewHolder(inflate)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ParentViewHolder){

            val typeModel = objects[position] as ReportTypeModel

            holder.tvReportType.text = typeModel.reportTypeInfo

            holder.cWidget.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Flipping isExpand changes how many rows follow this one. So the whole list
                    // is told it changed, and the count is recomputed.
                    typeModel.isExpand = !typeModel.isExpand
                    notifyDataSetChanged()
                }

            })

            // On each bind the arrow animates over 200 ms, from 0 to 90 degrees when the category
            // is expanded and from 90 back to 0 when it is collapsed.
            if (typeModel.isExpand) {
                val animator = ObjectAnimator.ofFloat(holder.imgReport, "rotation", 0f, 90f)
                animator.duration = 200
                animator.start()
            } else {
                val animator = ObjectAnimator.ofFloat(holder.imgReport, "rotation", 90f, 0f)
                animator.duration = 200
                animator.start()
            }

        }

        if (holder is ViewHolder){

            val infoModel = objects[position] as ReportInfoModel
            holder.tvReport.text = infoModel.reportInfo
            holder.tvReport.isSelected = infoModel.isSel
            holder.tvReport.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // A new selection is refused once three items are already selected across all
                    // categories, but deselecting is always allowed. Example: with 3 selected,
                    // tapping a fourth item only shows the toast, while tapping one of the three
                    // leaves 2 selected.
                    if (!infoModel.isSel){
                        if(( lintItemSelNum() >= 3)){
                            ToastUtils.shortToastMessage("最多选择3项")
                        }else{
                            infoModel.isSel = !infoModel.isSel
                            notifyItemChanged(position)
                            onReportListener?.reportSelChange()
                        }
                    }else{
                        infoModel.isSel = !infoModel.isSel
                        notifyItemChanged(position)
                        onReportListener?.reportSelChange()
                    }
                }

            })
        }
    }

    /**
     * 判断列表是否有选中
     */
    fun lintItemSel() : Boolean{

        // Stops at the first selected item it finds. Returns false when mds is empty or when no
        // item has isSel set.
        var list = mds

        var selBool = false

        for(i in list.indices){
            var listSon = list.get(i).reportInfoSet
            for(j in listSon.indices){
                if (listSon.get(j).isSel){
                    selBool = true
                    break
                }
            }
            if (selBool){
                break
            }
        }

        return selBool
    }

    /**
     * 统计已选中的举报内容数量
     */
    private fun lintItemSelNum() : Int{

        // Counts across every category, expanded or not, so selections in a collapsed category
        // still count toward the limit of three.
        var list = mds
        var iNum = 0

        list.forEach {
            it.reportInfoSet.forEach(){
                if (it.isSel ){
                    iNum = iNum + 1
                }
            }
        }

        return iNum
    }

    /**
     * Set by the caller; while it is null, selection changes are not reported.
     */
    var onReportListener:OnReportListener? = null



    interface OnReportListener{
        fun reportSelChange()
    }

}
