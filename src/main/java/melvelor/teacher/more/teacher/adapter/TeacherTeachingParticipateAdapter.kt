/*
 * Lists a teacher's teaching participation records in a RecyclerView using the same row layout as
 * the research and training lists. Each bound row shows the teaching name and a start-end date
 * range. A delete tap sends the record id to the listener, and a tap on the row body sends the
 * whole record for editing. delItem then removes a record by id from mds and tells the
 * RecyclerView which rows changed.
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
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel

class TeacherTeachingParticipateAdapter(context: Context):BaseAdapter<TeacherTeachingModel,
        TeacherTeachingParticipateAdapter.Companion.ViewHolder>(context){
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_teacher_train_study_item,
            parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: TeacherTeachingModel?) {
        holder?.tvTeacherWorkPlace?.text = d?.teachingName
        val expTime = "${d?.startDate}-${d?.endDate}"
        holder?.tvTeacherExpTime?.text = expTime
        // Teaching records have nothing for the shared level field, and clearing it keeps the row
        // from showing leftover text.
        holder?.tvTrainStudyLevel?.text = ""
        // Listeners are replaced on every bind, so a recycled holder reports the record it now
        // shows and not one it showed before.
        holder?.btnDelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTeacherTeachingParticipateListener?.teachingParticipate(d?.id)
            }
        })
        holder?.llWidget?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTeacherTeachingParticipateListener?.teachingParticipateEditor(d)
            }
        })
    }

    /**
     * While this is null, taps on delete and on the row body do nothing.
     */
    var onTeacherTeachingParticipateListener: OnTeacherTeachingParticipateListener? = null
    interface OnTeacherTeachingParticipateListener{
        fun teachingParticipate(id:String?)
        fun teachingParticipateEditor(d: TeacherTeachingModel?)
    }

    /**
     * Only the first match is removed, and a null id returns at once. After removeAt, the rows
     * that followed shift up by one. notifyItemRemoved animates the gap, and the range call asks
     * for rows from i onward to be bound again.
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
