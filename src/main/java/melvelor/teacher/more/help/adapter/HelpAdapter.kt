/*
 * Binds help documents to rows showing the document name and view count. Tapping a row starts
 * HelperDetailActivity with the document id under "DOC_ID", then tells onHelpListener about the
 * click. The search dialog uses that callback to dismiss itself, so the detail screen opens and
 * the dialog closes on the same tap.
 */
package melvelor.teacher.more.help.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseAdapter
import melvelor.teacher.R
import melvelor.teacher.more.help.HelperDetailActivity
import melvelor.teacher.more.help.mvp.model.HelpDocListModel

class HelpAdapter(context: Context) : BaseAdapter<HelpDocListModel, HelpAdapter.Companion.ViewHolder>(context) {

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): HelpAdapter.Companion.ViewHolder {
        // 创建条目ViewHolder
        return HelpAdapter.Companion.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_helper_item, parent, false))
    }

    override fun onBindDataViewHolder(holder: HelpAdapter.Companion.ViewHolder?, position: Int, item: HelpDocListModel?) {
        holder?.tvHelpName?.text = item?.docName
        holder?.tvSeeNum?.text = item?.viewNum.toString()
        // The click listener is replaced on each bind, so a recycled row opens the document bound
        // to it most recently.
        holder?.cWidget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                context.startActivity(Intent(context, HelperDetailActivity::class.java)
                        .putExtra("DOC_ID", item?.id))
                // With no listener set, the tap still opens the detail screen.
                if (onHelpListener != null) {
                    onHelpListener!!.clickItem()
                }
            }

        })
    }


    companion object {
        /**
         * The three views are looked up once per row when it is created, not on every bind.
         */
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val tvHelpName: TextView = itemView.findViewById(R.id.tv_helper_name)
            val tvSeeNum: TextView = itemView.findViewById(R.id.tv_see_num)
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
        }

    }

    /**
     * 点击条目监听
     */
    interface OnHelpListener {
        fun clickItem()
    }

    /**
     * Assigned by the owner after construction. HelperSearchDialogFragment sets it to dismiss the
     * dialog.
     */
    var onHelpListener: OnHelpListener? = null
}
