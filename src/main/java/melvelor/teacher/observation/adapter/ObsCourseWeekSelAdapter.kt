/*
 * Binds a list of plan weeks to RecyclerView rows for week selection. Each row shows the week name
 * and a date range taken from the first and last entries of the week's day list, coloured by the
 * model's selection flag. A row click passes its model to the listener held in
 * onObsSelWeekListener. The adapter never changes the selection flag itself; the caller must
 * update the models and rebind to move the highlight.
 */
package melvelor.teacher.observation.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.DateUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.observation.mvp.model.course.PlanWeekModel

/**
 * 描    述：课程计划周选择适配器
 */
class ObsCourseWeekSelAdapter(context: Context, items: ArrayList<PlanWeekModel>) : BaseAdapter<PlanWeekModel, ObsCourseWeekSelAdapter.ViewHolder?>(context, items) {
    /**
     * When null, row clicks are ignored.
     */
    var onObsSelWeekListener: OnObsSelWeekListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPlanWeek: TextView
        val tvWeekCycle: TextView

        init {
            tvPlanWeek = itemView.findViewById(R.id.tv_plan_week)
            tvWeekCycle = itemView.findViewById(R.id.tv_week_cycle)
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.recycler_view_item_t_plan_sel_week, parent, false)
        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, model: PlanWeekModel?) {
        holder?.tvPlanWeek?.setText(model?.getWeekName())
        val planDayModels = model?.getDayList()
        // An empty day list or an unparseable date throws here; it is logged and the cycle text
        // is cleared.
        try {
            if (planDayModels != null) {
                // The first and last day-list entries are taken as the week's bounds, so the list
                // is assumed to be ordered by date.
                val weekStartTime = planDayModels[0].getDate()
                val weekEndTime = planDayModels[planDayModels.size - 1].getDate()
                // Each bound is parsed from the full timestamp pattern and reformatted as month
                // and day, then the two are joined with a hyphen.
                var weekCycle = DateUtils.dateToString(DateUtils.stringtoDate(weekStartTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日")
                weekCycle = "$weekCycle-" + DateUtils.dateToString(DateUtils.stringtoDate(weekEndTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日")
                holder?.tvWeekCycle?.setText(weekCycle)
            } else {
                holder?.tvWeekCycle?.setText("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder?.tvWeekCycle?.setText("")
        }

        // A null model or flag counts as unselected, giving the dark and grey colours.
        val isSel = model?.isSel()
        holder?.tvPlanWeek?.setTextColor(if (isSel == true) Color.parseColor("#38C1BA") else Color.parseColor("#222222"))
        holder?.tvWeekCycle?.setTextColor(if (isSel == true) Color.parseColor("#38C1BA") else Color.parseColor("#999999"))


        // The click handler is set on every bind because holders are reused, so it must capture
        // the model for the current position.
        holder?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                model?.let { onObsSelWeekListener?.obsSelWeekCallBack(it) }
            }
        })
    }

    interface OnObsSelWeekListener {
        /**
         * 点击回调
         */
        fun obsSelWeekCallBack(model: PlanWeekModel)
    }
}
