/*
 * Binds a single-selection list of AnniversaryThemeModel entries. Tapping a row toggles its isSel,
 * clears every other row, redraws the list and reports to OnClearSelEvent. When type is 1, an
 * entry with a null or empty themeId becomes an add row. That row hides the name, shows
 * tvThemeAdd, ignores taps on the box and calls OnSelThemeListener.addTheme when its label is
 * tapped.
 */
package melvelor.teacher.year_book_theme.adapter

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
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel

/**
 * 选择主题列表adapter
 */
internal class SelYearBookThemeAdapter(context: Context, val clearSelEvent: OnClearSelEvent,
                                       val type: Int, val onSelThemeListener: OnSelThemeListener?) : BaseAdapter<AnniversaryThemeModel, SelYearBookThemeAdapter.Companion.ViewHolder>(context) {
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.recycler_item_view_sel_y_b_theme_two, parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, t: AnniversaryThemeModel?) {

        holder?.tvThemName?.text = t?.themeName

        // The text color and the box's selected state both follow isSel, so a selected row gets
        // white text on its selected background.
        holder?.tvThemName?.setTextColor(if (t?.isSel == true) Color.parseColor("#ffffff") else Color.parseColor("#333333"))

        holder?.cWidgetBox?.isSelected = t?.isSel == true

        holder?.cWidgetBox?.setOnClickListener {
            // The add row in a type 1 list cannot be selected.
            if (type == 1 && t?.themeId.isNullOrEmpty()){
                return@setOnClickListener
            }
            // The new state is read before every row is cleared. For example, tapping a row that
            // is already selected gives isSel = false, so after clearing nothing is selected. A
            // null t throws here.
            val isSel = !(t?.isSel!!)
            for (value in mds) {
                value.isSel = false
            }
            t.isSel = isSel
            // Every row is redrawn because clearing may have changed any of them, not only the one
            // tapped.
            notifyItemRangeChanged(0, mds.size)
            // Reports the other type value: type 0 sends 1, and any other type sends 0.
            clearSelEvent.clearSelEvent(if (type == 0) 1 else 0)
        }

        // The visibility rules here and on the next line use the same test, so exactly one of the
        // add label and the name is visible.
        holder?.tvThemeAdd?.visibility = if (type == 1 && t?.themeId.isNullOrEmpty()) View.VISIBLE else View.GONE

        holder?.tvThemName?.visibility = if (type == 1 && t?.themeId.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 新增主题
        holder?.tvThemeAdd?.setOnClickListener {
            onSelThemeListener?.addTheme()
        }
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cWidgetBox: ConstraintLayout = itemView.findViewById(R.id.c_widget_box)
            val tvThemName: TextView = itemView.findViewById(R.id.tv_theme_name)
            val tvThemeAdd: TextView = itemView.findViewById(R.id.tv_theme_add)
            init {
                // The label is set once, when the holder is created, not on each bind.
                tvThemeAdd.text = "新建主题"
            }
        }
    }
}
