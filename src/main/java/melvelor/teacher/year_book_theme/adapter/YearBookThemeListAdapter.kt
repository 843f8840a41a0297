/*
 * Shows each AnniversaryThemeModel as a row on a vertical timeline. A row has a "new" tag shown
 * when isHasNew is 1, connector lines above and below, the theme name, the last update date, the
 * adder's name and the photo and video counts. The lines are hidden at the first and last row.
 * Tapping a row opens YearBookThemeDetailActivity with the model parcelled under "theme_model".
 * changeHintNew clears the tag for one theme by changing the model in the backing list mds in
 * place, and then rebinds only that row.
 */
package melvelor.teacher.year_book_theme.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.DateUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.ui.YearBookThemeDetailActivity

/**
 * 年册主题Adapter
 */
class YearBookThemeListAdapter : BaseAdapter<AnniversaryThemeModel, YearBookThemeListAdapter.Companion.ViewHolder> {

    constructor(context: Context) : super(context)

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.recycler_item_view_y_b_theme,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(
        holder: ViewHolder?,
        position: Int,
        item: AnniversaryThemeModel?
    ) {
        //判断是否显示新标记
        holder?.imgNewTag?.visibility = if (item?.isHasNew == 1) View.VISIBLE else View.GONE
        // The first row hides the line above it and the last row hides the line below it; with 3
        // items, position 0 hides its start line, position 2 hides its end line and position 1
        // shows both.
        holder?.viewItemStartLine?.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        holder?.viewItemEndLine?.visibility = if (position == (itemCount - 1)) View.INVISIBLE else View.VISIBLE
        holder?.tvThemeName?.text = item?.themeName
        // lastDate is parsed with the pattern yyyy-MM-dd HH:mm:ss and printed again as yyyy.MM.dd
        // after the "更新：" prefix, which drops the time of day.
        val time = "更新：${DateUtils.dateToString(DateUtils.stringtoDate(item?.lastDate,"yyyy-MM-dd HH:mm:ss"),"yyyy.MM.dd")}"
        holder?.tvTime?.text = time
        holder?.tvTeacherName?.text = item?.adderName

        // With photoNum 5 and videoNum 2 this reads "共5张图片，2个视频".
        val fileTx = "共${item?.photoNum}张图片，${item?.videoNum}个视频"
        holder?.tvFileInfo?.text = fileTx

        //item点击事件
        holder?.itemView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putParcelable("theme_model",item)
                mContext.startActivity(Intent(mContext, YearBookThemeDetailActivity::class.java).
                putExtras(bundle))


            }

        })
    }
    /**
     * 修改小红点显示状态
     */
    fun changeHintNew(dynamicId: String) {
        // Linear scan that stops at the first model whose themeId matches, so only one row is
        // cleared even if ids repeat; with no match nothing changes.
        for(i in mds.indices){
            val model = mds[i]
            if (model.themeId == dynamicId) {
                // The model is changed in place, so the next bind reads 0 and hides imgNewTag.
                model.isHasNew = 0
                // Rebinds only row i instead of refreshing the whole list.
                notifyItemChanged(i)
                return
            }
        }
    }

    companion object {
        class ViewHolder :RecyclerView.ViewHolder{
            val tvThemeName:TextView
            val tvTime:TextView
            val tvTeacherName:TextView
            val tvFileInfo:TextView
            val viewItemStartLine:View
            val viewItemEndLine:View
            val imgNewTag:ImageView
            /**
             * All seven views are resolved once here, so binding never searches the row's layout
             * again.
             */
            constructor(view:View):super(view){
                tvThemeName = view.findViewById(R.id.tv_theme_name)
                tvTime = view.findViewById(R.id.tv_theme_time)
                tvTeacherName = view.findViewById(R.id.tv_teacher_name)
                tvFileInfo = view.findViewById(R.id.tv_file_info)
                viewItemStartLine = view.findViewById(R.id.view_item_start_line)
                viewItemEndLine = view.findViewById(R.id.view_item_end_line)
                imgNewTag = view.findViewById(R.id.img_new_tag)
            }
        }
    }
}
