/*
 * Lists selectable semesters, one row per AvailableSemesterModel in mds, and reports a tapped row
 * through onSelSemesterListener without changing the selection itself. The selected look comes
 * only from each model's isSel when the row is bound.
 */
package melvelor.teacher.observation.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseAdapter
import melvelor.teacher.R
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel

class SelSemesterAdapter(context: Context?) : BaseAdapter<AvailableSemesterModel, SelSemesterAdapter.ViewHolder>(context) {


    var onSelSemesterListener: OnSelSemesterListener? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.recycler_sel_semester_item, parent, false)
        )
    }

    /**
     * Hides the divider only on the last row; mds!! throws if the list is null.
     */
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: AvailableSemesterModel?) {
        holder?.tvSemester?.text = d?.semesterName
        if (position == mds?.size!! - 1) {
            holder?.vLine?.visibility = View.GONE
        } else
            holder?.vLine?.visibility = View.VISIBLE

        // A null model or a null isSel counts as unselected, so the text is drawn in #333333; only
        // an isSel of true gives #7195E7.
        val sel: Boolean? = d?.isSel ?: false

        holder?.tvSemester?.setTextColor(Color.parseColor(if (sel == true) "#7195E7" else "#333333"))

        // Passes the bound model, which may be null, to the listener.
        holder?.cWidget?.setOnClickListener {
            onSelSemesterListener?.selSemester(d)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSemester: TextView = itemView.findViewById(R.id.tv_semester)
        val vLine: View = itemView.findViewById(R.id.v_line)
        val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
    }

    interface OnSelSemesterListener {
        fun selSemester(d: AvailableSemesterModel?)
    }
}
