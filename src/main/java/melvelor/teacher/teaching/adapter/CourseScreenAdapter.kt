/*
 * Renders filter groups for a course screen, where each row shows a group title above a
 * three-column grid of its DicModel options. listTermSel writes an incoming selection into the
 * models by id and redraws the rows. lintTermSel reads back one option per group, keyed by type.
 * Both work over mds, the row list held by BaseAdapter, and the term listener set here is handed
 * to each grid adapter created during binding.
 */
package melvelor.teacher.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseAdapter
import melvelor.teacher.R
import melvelor.teacher.teaching.mvp.model.CourseScreenModel
import melvelor.teacher.teaching.mvp.model.DicModel
import java.util.ArrayList
import java.util.HashMap

class CourseScreenAdapter(context: Context) : BaseAdapter<CourseScreenModel, CourseScreenAdapter.Companion.ViewHolder>(context) {
	
	
	companion object {
		
		class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
			val tvCourseScreenType: TextView = itemView.findViewById(R.id.tv_course_screen_type)
			val recyclerViewScreenTerm: RecyclerView = itemView.findViewById(R.id.recycler_view_screen_term)
			
			init {
				// The grid layout manager is set once per holder, so recycled holders keep it and
				// binding only swaps the adapter.
				recyclerViewScreenTerm.layoutManager = GridLayoutManager(context, 3)
			}
		}
	}
	
	var onCourseScreenTermListener: CourseScreenTermAdapter.OnCourseScreenTermListener? = null
	
	override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
		val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_view_course_screen_item, parent, false)
		return ViewHolder(itemView, mContext)
	}
	
	override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: CourseScreenModel?) {
		holder?.tvCourseScreenType?.text = d?.type
		
		var courseScreenTermAdapter: CourseScreenTermAdapter? = null
		val dicModelList: ArrayList<DicModel>? = d?.dicModelList
		holder?.run {
			
			// Each bind builds a new term adapter. A null option list sets the adapter to null,
			// which clears any grid left over from a recycled row.
			recyclerViewScreenTerm.adapter =
				if (dicModelList == null) {
					null
				} else {
					courseScreenTermAdapter = CourseScreenTermAdapter(mContext, dicModelList, d?.type ?: "")
					courseScreenTermAdapter!!.onCourseScreenTermListener = onCourseScreenTermListener
					courseScreenTermAdapter
				}
		}
	}
	
	
	/**
	 * 处理选择数据回显处理
	 */
	fun listTermSel(sourceFormId: String? = "", themeId: String? = "", gradeId: String? = "") {
		
		// Only rows typed 主题, 课程来源 and 年级 change, each using its own id. In a row, isSel becomes
		// true for entries whose id matches and false for all others, so an id that matches
		// nothing clears the row. A null id or an empty list leaves the row as it is.
		mds.forEach {
			when (it.type) {
				// 主题
				"主题" -> {
					val dicModelList = it.dicModelList
					if (themeId != null && dicModelList != null && dicModelList.size > 0) {
						dicModelList.forEach { dicModel ->
							dicModel.isSel = (dicModel.id == themeId)
						}
						
					}
				}
				
				// 课程来源
				"课程来源" -> {
					val dicModelList = it.dicModelList
					if (sourceFormId != null && dicModelList != null && dicModelList.size > 0) {
						dicModelList.forEach { dicModel ->
							dicModel.isSel = (dicModel.id == sourceFormId)
						}
						
					}
				}
				
				// 年级
				"年级" -> {
					val dicModelList = it.dicModelList
					if (gradeId != null && dicModelList != null && dicModelList.size > 0) {
						dicModelList.forEach { dicModel ->
							dicModel.isSel = (dicModel.id == gradeId)
						}
						
					}
				}
			}
		}
		
		// Redraws every row, so each nested grid is rebuilt from the updated models.
		notifyDataSetChanged()
	}
	
	/**
	 * 获取选择处理
	 */
	fun lintTermSel(): HashMap<String, DicModel> {
		val hashMap = HashMap<String, DicModel>()
		mds.forEach {
			val key = it.type
			if (key.isNotEmpty()) {
				if (it.dicModelList != null && it.dicModelList!!.size > 0) {
					// Each entry overwrites the key until a selected one is reached. The map
					// therefore holds the first selected entry, or the last entry when none is
					// selected: for [A, B(selected), C] it holds B, and for [A, B] with none
					// selected it also holds B.
					for (dic in it.dicModelList!!) {
						hashMap[key] = dic
						if (dic.isSel) break
					}
				} else {
					// A group with no options maps to a new empty DicModel. Rows with an empty
					// type are skipped, and a later row with the same type replaces an earlier
					// one.
					hashMap[key] = DicModel()
				}
			}
		}
		return hashMap
	}
}
