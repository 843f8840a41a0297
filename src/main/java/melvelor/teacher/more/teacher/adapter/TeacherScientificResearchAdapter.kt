/*
 * Lists a teacher's scientific research records in a RecyclerView and passes row taps to a
 * listener set by the caller. The base adapter calls onCreateChildViewHolder to build a holder and
 * onBindDataViewHolder to fill it for each record. A tap on the delete button reports only the
 * record id, and a tap on the row body reports the whole record. delItem takes a record out of mds
 * and updates the list on screen.
 */
package melvelor.teacher.more.teacher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel

class TeacherScientificResearchAdapter(context: Context): BaseAdapter<TeacherResearchModel,
        TeacherScientificResearchAdapter.Companion.ViewHolder>(context){

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_teacher_train_study_item,
            parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: TeacherResearchModel?) {
        holder?.tvTeacherWorkPlace?.text = d?.researchName
        // String templates print a null date as the text "null", so a start of "2019.09" with a
        // null end shows "2019.09-null".
        val expTime = "${d?.startDate}-${d?.endDate}"
        holder?.tvTeacherExpTime?.text = expTime
        // The row layout is shared with the training list and has a level field, which research
        // records have no value for, so it is blanked.
        holder?.tvTrainStudyLevel?.text = ""
        holder?.btnDelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTeacherScientificResearchListener?.scientificResearch(d?.id)
            }
        })
        holder?.llWidget?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTeacherScientificResearchListener?.scientificResearchEditor(d)
            }
        })
    }

    var onTeacherScientificResearchListener: OnTeacherScientificResearchListener? = null
    interface OnTeacherScientificResearchListener{
        fun scientificResearch(id:String?)
        fun scientificResearchEditor(d: TeacherResearchModel?)
    }

    /**
     * Removes the first record whose id matches, and a null id or no match leaves the list as it
     * was. For ids [a, b, c], delItem("b") stops at i = 1 and leaves [a, c]. The break is needed
     * because the loop range keeps the old size, so carrying on after removeAt would read past the
     * end.
     */
    fun delItem(id: String?) {
        if (id == null){return}
        for (i in 0 until mds.size) {
            if (mds[i].id == id) {
                mds.removeAt(i)
                notifyItemRemoved(i)
                notifyItemRangeChanged(i, mds.size)
                break
            }
        }
    }
    companion object{
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val tvTeacherWorkPlace: TextView = itemView.findViewById(R.id.tv_teacher_work_place)
            val tvTeacherExpTime: TextView = itemView.findViewById(R.id.tv_teacher_exp_time)
            val tvTrainStudyLevel: TextView = itemView.findViewById(R.id.tv_train_study_level)
            val btnDelete: Button = itemView.findViewById(R.id.btn_delete)
            val llWidget: LinearLayout = itemView.findViewById(R.id.ll_widget)
        }
    }

}
