/*
 * Shows the chosen guide targets, each row with its field name and a multi-line summary of type,
 * target and content items, and lets the user delete rows. Deleting reports the target id to
 * OnGuideTargetListener and then removes the item from the adapter's list mds. A later call to
 * getFieldSel therefore sees only the remaining targets. getFieldSel flattens that list into
 * AddGuideContentModel pairs of target id and content id.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.AddGuideContentModel
import melvelor.teacher.teaching.mvp.model.GuideTargetModel

class GuideTargetAdapter(context: Context) : BaseAdapter<GuideTargetModel, GuideTargetAdapter.Companion.ViewHolder>(context) {

    interface OnGuideTargetListener {
        fun removeGuideTargetChange(targetId: String?)// 移除编辑目标收集
    }

    var onGuideTargetListener: OnGuideTargetListener? = null

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): GuideTargetAdapter.Companion.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_guide_target_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(
        holder: GuideTargetAdapter.Companion.ViewHolder?,
        position: Int,
        d: GuideTargetModel?
    ) {
        // 所在领域名称
        val fieldName = "${d?.fieldName}领域"

        holder?.tvFieldName?.text = fieldName

        // 目标详情展示用
        val stringBuffer = StringBuffer()
        // The first line is typeOrderNum written digit by digit through transferIntStr, wrapped in
        // parentheses, followed by two spaces and typeName. For example, typeOrderNum 12 gives
        // "(一二)" before the type name.
        stringBuffer.append("(${transferIntStr(d?.typeOrderNum.toString())})" + "  " + "${d?.typeName}")
        stringBuffer.append("\n")
        stringBuffer.append("目标${d?.targetOrderNum}:${d?.targetName}")
        // 当前目标的目标内容列表
        val contentList = d?.contentList
        // Content lines start on a new line only when the list is non-empty. A newline separates
        // the entries, with none after the last, so the text never ends with a blank line.
        if (contentList != null && contentList.size > 0) {
            stringBuffer.append("\n")
            for ((i, contentModel) in contentList.withIndex()) {
                stringBuffer.append("第${contentModel.orderNum}条:${contentModel.content}")
                if (i < contentList.size - 1) {
                    stringBuffer.append("\n")
                }
            }
        }
        holder?.tvTargetInfo?.text = stringBuffer

        // 删除当前目标
        holder?.lLDelWidget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 需要将当前选中的目标移除的信息，进行前端收集
                onGuideTargetListener?.removeGuideTargetChange(d?.id)

                // position is the index captured when this row was last bound, so it is only
                // correct if every row was rebound after the previous removal.
                mds.removeAt(position)
                notifyItemRemoved(position)
                // Rebinds every remaining row so each delete listener is recreated with its row's
                // new position after the shift. Without this, a later tap would remove an index
                // that no longer matches its row.
                notifyItemRangeChanged(0,itemCount)
            }
        })
    }

    companion object {
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            // 所在领域名称
            val tvFieldName: TextView = itemView.findViewById(R.id.tv_field_name)
            // 目标计划名称
            val tvTargetInfo: TextView = itemView.findViewById(R.id.tv_target_info)
            // 删除编辑控件
            val lLDelWidget: LinearLayout = itemView.findViewById(R.id.ll_del_widget)

        }
    }

    /**
     * Maps each digit character to its Chinese numeral on its own, so 10 becomes "一零" rather than
     * a spoken number. numberText must contain only the digits 0 to 9, because each one is used as
     * an index into strArr.
     */
    private fun transferIntStr(numberText: String): String {
        val strArr = arrayOf("零","一","二","三","四","五","六","七","八","九")
        val stringBuffer = StringBuffer()
        val charArray = numberText.toCharArray()
        for (chars in charArray) {
            stringBuffer.append(strArr[chars.toString().toInt()])
        }
        return stringBuffer.toString()
    }

    /**
     * 获取已选择的目标内容
     */
    fun getFieldSel(): ArrayList<AddGuideContentModel> {
        val sels: ArrayList<AddGuideContentModel> = arrayListOf()
        // Produces one entry per content of each target, or a single entry with an empty content
        // id for a target without contents. For example, target A with contents c1 and c2 plus
        // target B with none yields (A,c1), (A,c2), (B,"").
        for (d in mds) { // 编辑目标id
            val guideTargetId = d.id
            // 目标内容列表
            val contentList = d.contentList
            if (contentList != null && contentList.size > 0) {
                for (contentModel in contentList) {
                    val addGuideContentModel = AddGuideContentModel()
                    // 编辑目标id
                    addGuideContentModel.guideTargetId = guideTargetId
                    // 目标内容id
                    addGuideContentModel.guideContentId = contentModel.contentId
                    sels.add(addGuideContentModel)
                }
            } else {
                val addGuideContentModel = AddGuideContentModel()
                // 编辑目标id
                addGuideContentModel.guideTargetId = guideTargetId
                // 目标内容id为空
                addGuideContentModel.guideContentId = ""
                sels.add(addGuideContentModel)
            }
        }
        return sels
    }

}
