/*
 * Binds each AnniversaryThemeModel to a row that shows its name and date, with a shaded background
 * when isSel is true. A tapped row is passed to the optional OnSelYbThemeDialogListener, except
 * for the row whose themeId matches the themeId the adapter was built with.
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
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter
import melvelor.teacher.R
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel

/**
 *  年册主题选择
 */
class SelYbThemeDialogAdapter(context: Context, val themeId: String?,
                              val onSelYbThemeDialogListener: OnSelYbThemeDialogListener? = null
): BaseAdapter<AnniversaryThemeModel, SelYbThemeDialogAdapter.Companion.ViewHolder>(context) {
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_item_sel_yb_theme, parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, t: AnniversaryThemeModel?) {
        holder?.tvThemeName?.text = t?.themeName

        // The date is parsed and then formatted with the same yyyy-MM-dd pattern.
        holder?.tvThemeAddDate?.text = DateUtils.dateToString(DateUtils.stringtoDate(t?.themeDate, "yyyy-MM-dd")
            , "yyyy-MM-dd")

        // 是否选中背景
        holder?.cWidget?.setBackgroundColor(if (t?.isSel == true) Color.parseColor("#F0F0F0") else Color.parseColor("#ffffff"))
        holder?.cWidget?.setOnClickListener {
            // Taps on the theme matching themeId do nothing. Because Kotlin == treats two nulls as
            // equal, a null constructor themeId also blocks rows whose themeId is null.
            if (themeId == t?.themeId){
                return@setOnClickListener
            }
            // The listener defaults to null, and in that case taps on the other rows have no
            // effect either.
            onSelYbThemeDialogListener?.selYbTheme(t)
        }
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvThemeName: TextView = itemView.findViewById(R.id.tv_theme_name)
            val tvThemeAddDate: TextView = itemView.findViewById(R.id.tv_theme_add_date)
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
        }
    }
}
