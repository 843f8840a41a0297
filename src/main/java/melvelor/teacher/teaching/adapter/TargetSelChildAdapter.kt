/*
 * Shows a list of TargetContentModel entries, each as a row with a name and a selection icon.
 * Tapping a row flips that model's isSelected between 1 and 0, redraws the row and notifies the
 * listener. The bulk methods select all, clear all, or check whether all are selected. Selection
 * lives in the models held in mds, so any caller sharing those models sees the changes.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseAdapter
import com.eldevio.common.widget.txt.CSSTextView
import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.TargetContentModel

class TargetSelChildAdapter(context: Context?) : BaseAdapter<TargetContentModel, TargetSelChildAdapter.Companion.ViewHolder>(context) {

    interface OnTargetChildChangeListener {
        fun targetChildChange()
    }

    /**
     * Fired after each single tap toggle, but not after targetContentSelAll or
     * targetContentNoSelAll.
     */
    var onTargetChildChangeListener: OnTargetChildChangeListener? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): Companion.ViewHolder {
        val view = LayoutInflater.from(parent?.getContext()).inflate(R.layout.recycler_target_child_item, parent, false)
        return Companion.ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: Companion.ViewHolder?, position: Int, d: TargetContentModel?) {
        holder?.tvTargetName?.setText(d?.content)
        // Only the value 1 shows the icon as selected.
        holder?.imgSel?.setSelected(d?.isSelected == 1)
        holder?.cTarget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Any value other than 1, including null state, is turned into 1 by this toggle.
                if (d?.isSelected == 1) {
                    d?.isSelected = 0
                } else {
                    d?.isSelected = 1
                }
                // Uses the position captured when the row was bound.
                notifyItemChanged(position)
                onTargetChildChangeListener?.targetChildChange()
            }
        })
    }

    /**
     * 是否全部选择
     */
    fun lineTargetContentSelAll(): Boolean {
        for (model in mds) {
            // Only an exact 0 counts as unselected, so other non-1 values pass, and an empty list
            // returns true.
            if (model.isSelected == 0) return false
        }
        return true
    }

    /**
     * 全部选择
     */
    fun targetContentSelAll() {
        for (model in mds) {
            model.isSelected = 1
        }
        // Redraws every row because every model may have changed.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * 全不选
     */
    fun targetContentNoSelAll() {
        for (model in mds) {
            model.isSelected = 0
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imgSel: ImageView = itemView.findViewById(R.id.img_sel)
            val tvTargetName: CSSTextView = itemView.findViewById(R.id.tv_target_name)
            val cTarget: ConstraintLayout = itemView.findViewById(R.id.c_target)
        }
    }
}
