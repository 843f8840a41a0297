/*
 * Shows a list of filter options as selectable text chips. A tap rewrites the isSel flag of every
 * item in the adapter's list mds. It then reports the tapped id to OnCourseScreenTermListener
 * along with the constructor's type, and redraws every row so each chip's selected state matches
 * its flag.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.DicModel

class CourseScreenTermAdapter(context: Context, dicModelSet: ArrayList<DicModel>, val type: String = "") : BaseAdapter<DicModel, CourseScreenTermAdapter.Companion.ViewHolder>(context, dicModelSet) {

    var onCourseScreenTermListener: OnCourseScreenTermListener? = null

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): CourseScreenTermAdapter.Companion.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_course_screen_term_item,parent,false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(
        holder: CourseScreenTermAdapter.Companion.ViewHolder?,
        position: Int,
        d: DicModel?
    ) {
        // 显示名称
        holder?.tvScreenTerm?.text = d?.displayName

        // 显示名称
        val name = d?.displayName

        // id
        val id = d?.id

        // 设置选中状态
        holder?.tvScreenTerm?.isSelected = d?.isSel == true

        // 点击事件
        holder?.tvScreenTerm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Items with a non-empty id are matched by id and the rest by displayName. For
                // example, tapping an item with id "" and name "All" selects every id-less item
                // named "All" and clears every item that has an id.
                for(model in mds) {
                    val isUUID = model.id.isNotEmpty()
                    if(isUUID) {
                        model.isSel = model.id == id
                    } else {
                        model.isSel = model.displayName == name
                    }
                }
                // id is the tapped item's id and may be null or empty. type is passed on exactly
                // as it was given to the constructor.
                onCourseScreenTermListener?.changeDic(type,id)
                // Rebinds every row, not only the tapped one, because the previously selected chip
                // can be at any position.
                notifyItemRangeChanged(0,itemCount)
            }
        })

    }

    companion object {
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            // 筛选条件
            val tvScreenTerm: TextView = itemView.findViewById(R.id.tv_screen_term)
        }
    }


    interface OnCourseScreenTermListener {
        fun changeDic(type: String, id: String?)
    }

}
