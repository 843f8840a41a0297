/*
 * Lists targets with a selection toggle. When some of a target's contents are chosen, a colored
 * "(chosen/total)" count follows the name. Tapping the main area flips the item's isSelected
 * between 1 and 0; turning it off also clears its contents' selections and childSetNum. That tap
 * then redraws the row and calls targetChange. Tapping the child area only hands the item to
 * targetGoChild and changes no state in the adapter.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter
import com.eldevio.common.widget.txt.CSSTextView

import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.TargetModel

class TargetAdapter(context: Context): BaseAdapter<TargetModel, TargetAdapter.Companion.ViewHolder>(context) {

    interface OnTargetGoChildListener {
        // 去目标内容选择
        fun targetGoChild(d: TargetModel?)
        // 目标选中改变
        fun targetChange()
    }

    var onTargetGoChildListener: OnTargetGoChildListener? = null

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): TargetAdapter.Companion.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_target_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(
        holder: TargetAdapter.Companion.ViewHolder?,
        position: Int,
        d: TargetModel?
    ) {
        // 显示目标名称
        holder?.tvTargetName?.text = d?.targetName

        // The name text is set just above, so appending here does not pile up on recycled rows. A
        // null item or null childSetNum throws inside the try and is caught, leaving only the
        // name. With childSetNum 2 and five contents, the name gets "(2/5)".
        try {
            if(d?.childSetNum!! > 0) {
                val size = d.contentList?.size
                // 显示目标内容
                val targetIndicator = "(${d.childSetNum}/${size})"
                holder?.tvTargetName?.append(targetIndicator)
                // 给指示器上色
                holder?.tvTargetName?.setTextArrColor(targetIndicator,Color.parseColor("#0060FF"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 是否选中
        val isSelected = d?.isSelected == 1
        holder?.imgSel?.isSelected = isSelected

        // 去目标内容选择
        holder?.cTargetChild?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 去目标内容选择
                onTargetGoChildListener?.targetGoChild(d)
            }

        })

        // 目标选择事件
        holder?.cTarget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (d != null) {
                    // Deselecting also clears every content's flag and sets childSetNum to 0, so
                    // the indicator disappears on the next bind. Selecting sets only the target's
                    // flag and leaves its contents untouched.
                    if (d.isSelected == 1) {
                        d.isSelected = 0
                        // 同步清除下属信息
                        val contentList = d.contentList
                        if (contentList != null && contentList.size > 0) {
                            for (model in contentList) {
                                model.isSelected = 0
                            }
                        }
                        // 将已选的目标内容数量设置为0
                        d.childSetNum = 0
                    } else {
                        d.isSelected = 1
                    }
                }

                // 刷新当前项
                notifyItemChanged(position)

                // 目标选择变化
                onTargetGoChildListener?.targetChange()
            }

        })

    }


    companion object {
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            // 选择按钮
            val imgSel: ImageView = itemView.findViewById(R.id.img_sel)
            // 目标名称
            val tvTargetName: CSSTextView = itemView.findViewById(R.id.tv_target_name)
            // 目标内容选择区域
            val cTargetChild: ConstraintLayout = itemView.findViewById(R.id.c_target_child)
            // 点击选中区域
            val cTarget: ConstraintLayout = itemView.findViewById(R.id.c_target)

        }
    }



}
