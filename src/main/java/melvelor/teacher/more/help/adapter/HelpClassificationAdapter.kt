/*
 * Shows help-document categories as an expandable RecyclerView list. getItemCount flattens the
 * category list into the shared objects list: each category is added, followed by its sub-items
 * when it is expanded. getItemViewType maps parents to 1 and children to 2, and
 * onCreateChildViewHolder inflates the matching layout. onBindViewHolder then fills each row from
 * objects. Tapping a header flips its expand flag, clears its children's selection and refreshes,
 * while tapping a child moves the selection to it and notifies the listener. objects is rebuilt
 * only inside getItemCount, so binding and view-type lookups rely on that call having run after
 * the data changed.
 */
package melvelor.teacher.more.help.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.widget.recyclerview.BaseExpandAdapter
import com.eldevio.common.widget.recyclerview.ChildItem
import com.eldevio.common.widget.recyclerview.ParentItem
import melvelor.teacher.R
import melvelor.teacher.more.help.mvp.model.HelpDocChildModel
import melvelor.teacher.more.help.mvp.model.HelpDocTypeModel

/**
 * 帮助文档分类
 */
class HelpClassificationAdapter(context: Context) :
    BaseExpandAdapter<HelpDocTypeModel>(context) {

    /**
     * When null, child taps still update the selection and refresh the list, but nothing else is
     * told.
     */
    var onHelpClassificationListener: OnHelpClassificationListener? = null

    interface OnHelpClassificationListener {
        fun termClick(helpDocChildModel: HelpDocChildModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes the flattened objects list built in getItemCount, not mds, so headers
        // and children share one index space.
        val dmd = objects[position]
        if (holder is ClassificationViewHolder) {
            //父
            val md = dmd as HelpDocTypeModel
            holder.tvClassification.text = md.typeName
            val expand = md.isExpand
            // The animation starts from a fixed angle on every bind, so any refresh replays the 0
            // to 90 turn for expanded headers and 90 to 0 for collapsed ones.
            if (expand) {
                val animator = ObjectAnimator.ofFloat(holder.imgTriangle, "rotation", 0f, 90f)
                animator.duration = 200
                animator.start()
            } else {
                val animator = ObjectAnimator.ofFloat(holder.imgTriangle, "rotation", 90f, 0f)
                animator.duration = 200
                animator.start()
            }
            var textColo = Color.parseColor("#000000")
            if (expand) {
                textColo = Color.parseColor("#3370FE")
            }
            holder.tvClassification.setTextColor(textColo)

            holder.cWidget.setOnClickListener {
                // The flag is flipped before lintDocExpand so that the refresh it triggers runs
                // getItemCount with the new state and adds or drops this category's children.
                md.isExpand = !md.isExpand
                lintDocExpand(md.id)
            }
        }
        if (holder is ItemViewHolder) {

            //子
            val md = dmd as HelpDocChildModel
            holder.tvTerm.text=md.typeName
            //是否选中
            var bColor=Color.parseColor("#ffffff")
            if(md.isSel){
                bColor=Color.parseColor("#E8E8E9")
            }
            holder.tvTerm.setBackgroundColor(bColor)

            // Selection is updated and a refresh requested before the listener runs, so the
            // listener sees isSel already set on md.
            holder.tvTerm.setOnClickListener {
                //选中
                lintChildDocSel(md.id)
                onHelpClassificationListener?.termClick(md)
            }
        }
    }

    private fun lintDocExpand(id: String){
        for (m in mds){
            // Categories are matched by id, and the toggled category's children lose their
            // selection on both expand and collapse.
            if(m.id==id){//清除本分类下子项的选中状态
                for (md in m.subTypeList){
                    md.isSel=false
                }
            }
        }
        // A full refresh makes RecyclerView call getItemCount again, which rebuilds objects from
        // the new flags.
        notifyDataSetChanged()
    }

    private fun lintChildDocSel(id: String){
        for (m in mds){
            for (md in m.subTypeList){
                // Every child in every category is compared, so if category 1 holds a and b and
                // category 2 holds c, tapping b leaves only b selected.
                md.isSel = md.id == id
            }
        }
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        // objects is cleared and refilled on each call, so with two categories where the first is
        // expanded with three children, objects becomes P1, c1, c2, c3, P2 and 5 is returned.
        objects.clear()
        var count: Int = 0
        for (i in mds.indices) {
            val subTypeList = mds[i].subTypeList
            count++
            objects.add(mds[i])
            if (mds[i].isExpand) {
                for (sub in subTypeList) {
                    count++
                    objects.add(sub)
                }
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is neither a ParentItem nor a ChildItem gets type 0.
        if (objects[position] is ParentItem) {
            return 1
        } else if (objects[position] is ChildItem) {
            return 2
        }
        return 0
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var view: View? = null
        when (viewType) {
            1 -> {
                //父布局
                view = LayoutInflater.from(parent?.context).inflate(
                    R.layout.recycler_view_h_classification_view,
                    parent,
                    false

                )
                return ClassificationViewHolder(view)
            }
            2 -> {
                //子布局
                view = LayoutInflater.from(parent?.context).inflate(
                    R.layout.recycler_view_h_classification_child_view,
                    parent,
                    false

                )
                return ItemViewHolder(view)
            }
        }
        // Type 0 or any unknown type falls through to the category header layout.
        view = LayoutInflater.from(parent?.context).inflate(
            R.layout.recycler_view_h_classification_view,
            parent,
            false

        )
        return ClassificationViewHolder(view)
    }

    companion object {

        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTerm: TextView = itemView.findViewById(R.id.tv_term_name)
        }

        /**
         * 分类
         */
        class ClassificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            //点击展开收起
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
            val imgTriangle: ImageView = itemView.findViewById(R.id.img_triangle)

            //分类名称
            val tvClassification: TextView = itemView.findViewById(R.id.tv_classification_name)
        }
    }

    /**
     * 父排重
     */
    fun lintExpand(): HashMap<String, HelpDocTypeModel> {
        // If two categories share an id, the later one in mds overwrites the earlier entry.
        val map=HashMap<String, HelpDocTypeModel>()
        for (m in mds){
            map[m.id] = m
        }
        return map
    }

}
