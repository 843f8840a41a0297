/*
 * Lists TargetTypeModel groups, each row showing the type name and a nested list of its targets.
 * The nested list gets a fresh TargetAdapter over targetList and is hidden when that list is null
 * or empty. changeTargetSel feeds child selection back up: it counts the selected
 * TargetContentModel entries, updates the first target with a matching id, and redraws that group
 * row. Redrawing a group rebuilds its nested adapter from the updated models.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseAdapter
import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.TargetContentModel
import melvelor.teacher.teaching.mvp.model.TargetModel
import melvelor.teacher.teaching.mvp.model.TargetTypeModel

class TargetTypeAdapter(context: Context?) : BaseAdapter<TargetTypeModel, TargetTypeAdapter.Companion.ViewHolder>(context) {

    /**
     * Copied into each nested TargetAdapter at bind time, so setting it later only reaches rows
     * bound afterwards.
     */
    var onTargetGoChildListener: TargetAdapter.OnTargetGoChildListener? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): Companion.ViewHolder {
        val view = LayoutInflater.from(parent?.getContext()).inflate(R.layout.recycler_target_type_item, parent, false)
        // mContext must be non-null here or the !! throws.
        return Companion.ViewHolder(view, mContext!!)
    }

    override fun onBindDataViewHolder(holder: Companion.ViewHolder?, position: Int, d: TargetTypeModel?) {
        holder?.tvTargetName?.setText(d?.typeName)

        var list = d?.targetList
        if (list != null && list.size > 0) {
            holder?.recyclerView?.visibility = View.VISIBLE
            // The cast on the next line needs targetList to be an ArrayList at runtime, otherwise
            // it throws ClassCastException.
            var adapter = TargetAdapter(mContext!!)
            adapter.initMDatas(list as ArrayList<TargetModel>)
            adapter.onTargetGoChildListener = onTargetGoChildListener
            holder?.recyclerView?.adapter = adapter
        } else {
            holder?.recyclerView?.visibility = View.GONE
        }
    }

    /**
     * 根据子目标的选中情况，更新对应目标的选中状态和已选数量
     */
    fun changeTargetSel(targetId: String?, modelSet: ArrayList<TargetContentModel>?) {
        if (targetId == null || modelSet == null) return

        var flag = false
        var num = 0
        // Example: children with isSelected 1, 0, 1 give num 2 and flag true.
        for (model in modelSet) {
            if (model.isSelected == 1) {
                num++
                flag = true
            }
        }

        var isChange = false
        var index = 0
        for (i in mds.indices) {
            var model = mds.get(i)
            for (child in model.targetList) {
                if (child.targetId.equals(targetId)) {
                    // Only ever sets 1, so with no child selected the target keeps its old flag
                    // while childSetNum becomes 0.
                    if (flag) {
                        child.isSelected = 1
                    }
                    child.childSetNum = num
                    isChange = true
                    // Stops at the first match, so a repeated targetId in later groups is not
                    // updated.
                    break
                }
            }
            if (isChange) {
                index = i
                break
            }
        }

        if (isChange) {
            // Only the containing group row is refreshed, and nothing is refreshed when no target
            // matched.
            notifyItemChanged(index)
        }
    }

    companion object {
        class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
            val tvTargetName: TextView = itemView.findViewById(R.id.tv_target_name)
            val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

            init {
                // Set once per holder, so rebinding only swaps the adapter.
                recyclerView.layoutManager = LinearLayoutManager(context)
            }
        }
    }
}
