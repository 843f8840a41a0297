/*
 * Binds the rows of a selection popup list: each row shows a name and a check mark that is visible
 * only while the item's isSel flag is true. FieldModel, TargetTypeModel and TargetModel items take
 * their name from fieldName, typeName and targetName. A row click sends the item to
 * obsDaySelTypeListener: unSelType if it was selected, selType if not. The adapter never changes
 * isSel itself, so the listener must update the flag and refresh the list before the mark changes.
 */
package melvelor.teacher.observation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.observation.mvp.model.record.FieldModel
import melvelor.teacher.observation.mvp.model.record.TargetModel
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel

class ObsDayFieldSelPopWindowAdapter <D>(
    context: Context,
    d: ArrayList<D>
) : BaseAdapter<D, ObsDayFieldSelPopWindowAdapter.ViewHolder>(context, d) {

    /**
     * While this is null, row clicks do nothing.
     */
    public var obsDaySelTypeListener: ObsDaySelTypeListener<D>? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.recycler_pop_sel_from_item_view, parent, false)
        return ViewHolder(view)
    }

    /**
     * The three type checks are independent. An item that matches none of them keeps the text,
     * mark and click listener left on the recycled holder by its previous item.
     */
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, item: D) {
        if (item is FieldModel) {
            holder?.tvFromName?.text = item.fieldName
            if (item.isSel) {
                holder?.imgSel?.visibility = View.VISIBLE
            } else {
                holder?.imgSel?.visibility = View.GONE
            }
            // The click listener is replaced on each bind, so a recycled row reports only its
            // current item. isSel is read when the row is clicked, not when it is bound.
            holder?.itemView?.setOnClickListener {
                if (item.isSel) {
                    obsDaySelTypeListener?.unSelType(item)
                } else {
                    obsDaySelTypeListener?.selType(item)
                }
            }
        }
        if (item is TargetTypeModel) {
            holder?.tvFromName?.text = item.typeName
            if (item.isSel) {
                holder?.imgSel?.visibility = View.VISIBLE
            } else {
                holder?.imgSel?.visibility = View.GONE
            }
            holder?.itemView?.setOnClickListener {
                if (item.isSel) {
                    obsDaySelTypeListener?.unSelType(item)
                } else {
                    obsDaySelTypeListener?.selType(item)
                }
            }
        }
        if(item is TargetModel){
            holder?.tvFromName?.text = item.targetName
            if (item.isSel) {
                holder?.imgSel?.visibility = View.VISIBLE
            } else {
                holder?.imgSel?.visibility = View.GONE
            }
            holder?.itemView?.setOnClickListener {
                if (item.isSel) {
                    obsDaySelTypeListener?.unSelType(item)
                } else {
                    obsDaySelTypeListener?.selType(item)
                }
            }
        }
    }

    /**
     * The views are looked up once per holder. The inflated layout must contain tv_from_name and
     * img_sel, or these non-null fields fail at creation.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFromName: TextView = itemView.findViewById(R.id.tv_from_name)
        val imgSel: ImageView = itemView.findViewById(R.id.img_sel)
    }
}
