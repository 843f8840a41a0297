/*
 * Lists a teacher's training and study records in a RecyclerView, and is the only one of these
 * three lists that fills the level field. onCreateChildViewHolder inflates the shared row and
 * looks up its views once per holder. onBindDataViewHolder shows the name, the date range and the
 * training type's display name, and connects the two tap targets to the listener. delItem removes
 * a record by id from mds and updates the list.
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
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel

class TeacherTrainStudyAdapter(context: Context): BaseAdapter<TeacherTrainModel,
        TeacherTrainStudyAdapter.Companion.ViewHolder>(context){
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_teacher_train_study_item,
            parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: TeacherTrainModel?) {
        holder?.tvTeacherWorkPlace?.text = d?.trainName
        // A missing date is shown as the word "null" here, for example "null-2020.06".
        val expTime = "${d?.startDate}-${d?.endDate}"
        holder?.tvTeacherExpTime?.text = expTime
        // A null trainType makes the text null, and a TextView shows that as empty.
        holder?.tvTrainStudyLevel?.text = d?.trainType?.displayName
        // A delete tap passes only the id, and whoever handles it decides whether to call delItem.
        holder?.btnDelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTrainStudyListener?.trainStudyDel(d?.id)
            }
        })

        holder?.llWidget?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onTrainStudyListener?.trainStudyEditor(d)
            }
        })
    }

    var onTrainStudyListener: OnTrainStudyListener? = null
    interface OnTrainStudyListener{
        fun trainStudyDel(id:String?)
        fun trainStudyEditor(d: TeacherTrainModel?)
    }

    /**
     * The search is linear and stops at the first record with an equal id. The break matters
     * because the range 0 until mds.size was fixed before removeAt shortened the list. With [x, y]
     * and id "x", i = 0 is removed, leaving [y].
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
        /**
         * The holder is nested in the companion object, so its type is written as
         * TeacherTrainStudyAdapter.Companion.ViewHolder. Each of its views is found once, when the
         * holder is built.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val tvTeacherWorkPlace: TextView = itemView.findViewById(R.id.tv_teacher_work_place)
            val tvTeacherExpTime: TextView = itemView.findViewById(R.id.tv_teacher_exp_time)
            val tvTrainStudyLevel: TextView = itemView.findViewById(R.id.tv_train_study_level)
            val btnDelete: Button = itemView.findViewById(R.id.btn_delete)
            val llWidget: LinearLayout = itemView.findViewById(R.id.ll_widget)
        }
    }
}
