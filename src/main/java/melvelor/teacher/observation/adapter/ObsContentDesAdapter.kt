/*
 * Lists the students for an observation, showing each one's number and name on a background picked
 * from observeStatus (0 not observed, 1 observed) and isSel. Tapping a row flips its isSel only
 * when canModify is 1 and observeStatus is 0, then redraws that row and notifies the listener;
 * tapping an observed row shows a toast instead. obsSelAll and obsUnSelAll change isSel on the
 * same eligible rows and redraw the whole list. The counting and collecting methods read isSel
 * back, so all selection state lives in the model objects held in mds.
 */
package melvelor.teacher.observation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.observation.mvp.model.course.AddObserveStudentModel
import melvelor.teacher.observation.mvp.model.course.ObserveStudentModel

/**
 * 观察内容描述
 */
class ObsContentDesAdapter(  context: Context) : BaseAdapter<ObserveStudentModel, ObsContentDesAdapter.Companion.ViewHolder>(context) {
    companion object{
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val tvStudentNo: TextView
            val tvStudentName: TextView
            val cShapeWidget : ConstraintLayout

            init {
                tvStudentNo = itemView.findViewById(R.id.tv_student_no)
                tvStudentName = itemView.findViewById(R.id.tv_student_name)
                cShapeWidget = itemView.findViewById(R.id.c_shape_widget)
            }

        }
    }

    /**
     * Called only after a single row is toggled by a tap; the bulk select and clear methods do not
     * call it.
     */
    var onObsContentDelListener : OnObsContentDelListener? = null

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_content_des_item, parent, false)
        return ViewHolder(itemView)
    }
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, item: ObserveStudentModel?) {
        // A null studentNo is shown as the text "null", because Kotlin's toString on a null value
        // returns that string.
        holder?.tvStudentNo?.text = item?.studentNo.toString()
        holder?.tvStudentName?.text = item?.studentName
        // These values are captured at bind time, and the click listener below reads these copies
        // rather than the model.
        val canModify = item?.canModify
        val observeStatus = item?.observeStatus
        val selModify = if(item?.isSel == true) 1 else 0

        // 可以点击
        if(observeStatus == 0 && selModify == 0){
            holder?.cShapeWidget?.setBackgroundResource(R.drawable.shape_obs_student_operation_item_one_bg)
        }

        if(observeStatus == 0 && selModify != 0){
            holder?.cShapeWidget?.setBackgroundResource(R.drawable.shape_obs_student_operation_item_three_bg)
        }

        // 已观察
        if(observeStatus == 1){
            holder?.cShapeWidget?.setBackgroundResource(R.drawable.shape_obs_student_operation_item_two_bg)
        }


        // 点击选择或者取消选择
        holder?.cShapeWidget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (observeStatus != null && observeStatus == 1) {
                    ToastUtils.shortToastMessage(mContext, "该幼儿已观察过")
                    return
                }else {
                    // Rows whose canModify is not 1 ignore the tap without any message.
                    if (canModify != null && canModify == 1) {
                        if (observeStatus != null && observeStatus == 0) {
                            item!!.isSel = !item.isSel
                            // Rebinding the row applies the background that matches the new isSel;
                            // the position used is the one captured at bind time.
                            notifyItemChanged(position)
                            onObsContentDelListener?.obsStudentChange()
                        }
                    }
                }


            }
        })

    }


    /**
     * 除观察过的学生全部选择【0 未观察 1 已观察过】
     */
    fun obsSelAll() : Int{
        // Counts every eligible row, including rows that were already selected. For example, with
        // 3 unobserved modifiable rows and 2 observed rows, it returns 3.
        var selCount = 0 // 选中可能的
        for (model in mds) {
            if(model.canModify == 1 && model.observeStatus == 0){
                model.isSel = true
                selCount ++
            }
        }
        notifyDataSetChanged()
        return selCount
    }

    /**
     * 获取选中的学生【0 未观察 1 已观察过】
     */
    fun obsLintSelAll() : Int{
        var lintSelAll = 0 // 选中可能的
        for (model in mds) {
            // Unlike obsLintSelAllNum, this count skips selected rows whose canModify is not 1.
            if(model.canModify == 1 && model.observeStatus == 0 && model.isSel){
                lintSelAll += 1
            }
        }
        return lintSelAll
    }

    /**
     * 获取选中及已观察过的学生数量【0 未观察 1 已观察过】
     */
    fun obsLintSelAllNum() : Int{
        var lintSelAll = 0 // 选中可能的
        for (model in mds) {
            // Observed rows are counted whatever their isSel or canModify. For example, 2 observed
            // rows plus 1 selected unobserved row gives 3.
            if((model.observeStatus == 0 && model.isSel)
                || (model.observeStatus == 1)){
                lintSelAll += 1
            }
        }
        return lintSelAll
    }

    /**
     * 将选中的内容集合【0 未观察 1 已观察过】
     */
    fun lintSelAll() : ArrayList<AddObserveStudentModel>{
        val addObserveStudentModelSets = ArrayList<AddObserveStudentModel>()
        for (model in mds) {
            // Builds new request objects marked observeStatus 1 for the selected eligible rows;
            // the adapter's own models are left unchanged.
            if(model.canModify == 1  && model.observeStatus == 0 && model.isSel){
                val addObserveStudentModel = AddObserveStudentModel()
                addObserveStudentModel.studentId = model.studentId
                addObserveStudentModel.observeStatus = 1
                addObserveStudentModelSets.add(addObserveStudentModel)
            }
        }
        return addObserveStudentModelSets
    }

    /**
     * 取消全部选择【0 未观察 1 已观察过】
     */
    fun obsUnSelAll(){
        for (model in mds) {
            // Observed rows and rows with canModify not 1 keep their current isSel.
            if(model.canModify == 1  && model.observeStatus == 0){
                model.isSel = false
            }
        }
        notifyDataSetChanged()
    }

    interface OnObsContentDelListener {
        fun obsStudentChange()
    }
}
