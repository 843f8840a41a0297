/*
 * Binds a list of theme groups, each shown as a heading, an optional intro line and a three-column
 * grid of themes run by a nested SelYearBookThemeAdapter. The group's tag picks the heading and
 * intro text: tag 1 shows the intro, and any other value hides it. Selection state lives in each
 * theme's isSel flag. The nested adapter's clear callback resets these flags, and getThemeSel
 * reads them.
 */
package melvelor.teacher.year_book_theme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeTagModel

class SelYearBookThemeTagAdapter(context: Context, private val onSelThemeListener: OnSelThemeListener?=null) : BaseAdapter<AnniversaryThemeTagModel, SelYearBookThemeTagAdapter.Companion.ViewHolder>(context) {

    companion object{
        /**
         * Each holder gets its own three-span GridLayoutManager, and the grid's adapter is set
         * later, during binding.
         */
        class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
            val tvClassifyTheme: TextView
            val tvIntro: TextView
            val recyclerThemView: RecyclerView
            init {
                tvClassifyTheme = itemView.findViewById(R.id.tv_classify_theme)
                tvIntro = itemView.findViewById(R.id.tv_intro)
                recyclerThemView = itemView.findViewById(R.id.recycler_theme_view)
                val layoutManger = GridLayoutManager(context,3)
                recyclerThemView.setLayoutManager(layoutManger)
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val recyclerItemView: View = LayoutInflater.from(parent?.context).inflate(
            R.layout.recycler_item_view_sel_y_b_theme, parent,
                false)
        return ViewHolder(recyclerItemView,context)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: AnniversaryThemeTagModel?) {
        holder?.tvClassifyTheme?.text = if(d?.tag == 1) "本班主题" else "推荐主题"
        holder?.tvIntro?.visibility = if(d?.tag == 1) View.VISIBLE else View.GONE
        holder?.tvIntro?.text = if(d?.tag == 1) "选择本班主题将把照片传入该主题内" else ""
        val tag = d?.tag
        // A new nested adapter is built on every bind, so the grid always shows the group's
        // current isSel flags. A null model or null tag throws here through the non-null
        // assertions.
        val adapter = SelYearBookThemeAdapter(context, object : OnClearSelEvent {
            // Clears isSel on every theme in each group whose tag equals type, then redraws every
            // row so the grids drop stale highlights.
            override fun clearSelEvent(type: Int) {
                mds.forEach{
                    if(it.tag == type)
                        it.anniversaryThemeModels.forEach {
                            it.isSel = false
                        }
                }
                this@SelYearBookThemeTagAdapter.notifyItemRangeChanged(0,mds.size)
            }
        },tag!!,onSelThemeListener)
        adapter.initMDatas(d!!.anniversaryThemeModels)
        holder?.recyclerThemView?.adapter = adapter
    }

    /**
     * Scans groups in list order, then their themes, and returns the first selected one. Returns
     * null when nothing is selected or the list is empty.
     */
    fun getThemeSel():AnniversaryThemeModel? {
        var rel:AnniversaryThemeModel? = null
        for (tagModel in mds) {
            for (model in tagModel.anniversaryThemeModels) {
                if(model.isSel){
                    rel = model
                    break
                }
            }
            if(rel != null)
                return rel
        }
        return rel
    }
}
