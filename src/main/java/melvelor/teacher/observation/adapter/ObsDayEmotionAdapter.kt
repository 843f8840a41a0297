/*
 * Binds a RecyclerView list where adapter position 0 is a header showing a semester and a
 * selectable month, and each later position shows one student's observed and total counts with a
 * circular progress view. Student items come from the base adapter's mds list, shifted by one
 * place to make room for the header. The header's arrows step through the semester's month list,
 * keep the choice in selMonthModel and report it through onObsDayEmotionListener. Tapping a
 * student row opens ObsStudentActivity for the selected month, and changeObs updates one student's
 * count in place.
 */
package melvelor.teacher.observation.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.DateUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.common.widget.SuperCircleView
import melvelor.teacher.observation.mvp.model.AvailableMonthModel
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel
import melvelor.teacher.observation.mvp.model.ObserveStudentListModel
import melvelor.teacher.observation.ui.ObsStudentActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 观察指南 情绪引导
 */
class ObsDayEmotionAdapter(context: Context?) :
    BaseAdapter<ObserveStudentListModel, RecyclerView.ViewHolder>(context) {

    /**
     * 学期模型
     * */
    var availableSemesterModel: AvailableSemesterModel? = null

    /**
     * 当前选中月模型
     * */
    var selMonthModel: AvailableMonthModel? = null

    /**
     * 引导等级
     * */
    var guideLevel: Int = 5

    companion object {
        /**
         * View type for position 0; getItemViewType returns type_item for every other position.
         */
        const val type_header = 1
        const val type_item = 2

        /**
         * Holds the header views; their click listeners are attached again on every bind.
         */
        class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            //学期
            val tvSemester: TextView = itemView.findViewById(R.id.tv_semester)
            //切换学期
            val tvChange: TextView = itemView.findViewById(R.id.tv_change)
            //切换月 左
            val imgLeft: ImageView = itemView.findViewById(R.id.img_left)
            //月份
            val tvMonth: TextView = itemView.findViewById(R.id.tv_month)
            //切换月 右
            val imgRight: ImageView = itemView.findViewById(R.id.img_right)
        }

        /**
         * Row holder for one student; cWidget is the tap target that opens that student's
         * observation screen.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val scoreSuperView: SuperCircleView = itemView.findViewById(R.id.score_superview)
            val tvStudentName: TextView = itemView.findViewById(R.id.tv_student_name)
            val tvTotal: TextView = itemView.findViewById(R.id.tv_total)
            //点击观察
            val cWidget: ConstraintLayout = itemView.findViewById(R.id.c_widget)
        }
    }

    /**
     * Only position 0 is the header, so the header is shown even when there are no students.
     */
    override fun getItemViewType(position: Int): Int {
        //根据条目位置，设置不同的条目类型
        return if (position == 0) type_header
        else type_item
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            type_header -> { //header
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_day_emotion_header_item, parent, false)
                HeaderViewHolder(view)
            }
            type_item -> { //item
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_day_emotion_item, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.recycler_obs_day_emotion_item, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        val size = mds?.size
        // A null list gives a count of 1 (header only), and three students give 4.
        return if (size == null) 1 //如果Item为空，则显示header，size = 1
        else (1 + size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shifts to the data index: position 0 becomes -1 with a null item (the header), and
        // position 3 binds mds[2].
        onBindDataViewHolder(holder, position - 1, if (position > 0) mds[position - 1] else null)
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int, item: ObserveStudentListModel?) {
        if(holder is HeaderViewHolder) {
            // Any failure while binding the header, such as a null availableMonthList reaching the
            // !! below, is caught and printed, which can leave the header partly filled.
            try {
                //学期名称
                val semesterName = availableSemesterModel?.semesterName
                holder?.tvSemester?.text = semesterName

                //月列表
                val availableMonthList = availableSemesterModel?.availableMonthList
                //需要显示的月
                var monthModel = if(selMonthModel == null) {
                    // With no month chosen yet, this picks the first month flagged isCurrent == 1.
                    // If no month is flagged, the loop leaves the last month in the list, and an
                    // empty list leaves null.
                    var monthModel1: AvailableMonthModel? = null
                    for (model in availableMonthList!!) {
                        if (model.isCurrent == 1) {
                            monthModel1 = model
                            break
                        }
                        monthModel1 = model
                    }
                    monthModel1
                } else selMonthModel

                val monthName = monthModel?.month
                // Writes the resolved default back, so item clicks and later binds use the same
                // month.
                selMonthModel = monthModel
                holder?.tvMonth?.text = monthName

                //切换学期
                holder?.tvChange?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                        // The adapter does not change the semester itself; the listener receives
                        // the current semester model.
                        onObsDayEmotionListener?.changeSemester(availableSemesterModel)

                    }
                })

                //切换月 左
                holder?.imgLeft?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // monthModel is a local var shared by both arrow listeners of this bind,
                        // so each step updates it for the next click.
                        val monthKey = monthModel?.monthKey
                        var index = -1
                        for((i, model) in availableMonthList!!.withIndex()) {
                            if(model.monthKey == monthKey) {
                                // Moves to the previous entry; on the first entry the index stays
                                // -1 and the click does nothing.
                                if(i > 0) {
                                    index = i - 1
                                    break
                                }
                            }
                        }

                        if(index != -1) {
                            val monthModel1 = availableMonthList?.get(index)
                            // Updates the local var, the adapter field and the label together, so
                            // the header, both arrows and row clicks agree before the listener is
                            // told.
                            monthModel = monthModel1
                            selMonthModel =  monthModel1
                            //月份
                            val monthName = monthModel1?.month
                            holder?.tvMonth?.text = monthName
                            onObsDayEmotionListener?.changeMonth(monthModel1)
                        }
                    }
                })
                //切换月 右
                holder?.imgRight?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val monthKey = monthModel?.monthKey
                        var index = -1
                        for((i, model) in availableMonthList!!.withIndex()) {
                            if(model.monthKey == monthKey) {
                                // The last entry can never step right.
                                if(i < availableMonthList.size - 1) {

                                    //比较目标月份与当前月份，不能超过当前月份
                                    val dateNow = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss")
                                    // The comparison uses the month currently shown (index i), not
                                    // the one at i + 1.
                                    val dateTarget = availableMonthList[i].monthKey
                                        try {
                                            val sdf = SimpleDateFormat("yyyy-MM")
                                            val c1 = Calendar.getInstance()
                                            val c2 = Calendar.getInstance()
                                            // Both strings are parsed with "yyyy-MM", which reads
                                            // only the year-month prefix of the full timestamp
                                            // from DateUtils.
                                            c1.time = sdf.parse(dateNow)
                                            c2.time = sdf.parse(dateTarget)
                                            val year = c2[Calendar.YEAR] - c1[Calendar.YEAR]
                                            // Signed difference in months from now to the shown
                                            // month. For example, the same year with the shown
                                            // month 3 and the current month 4 gives -1.
                                            val month: Int = year * 12 + c2[Calendar.MONTH] - c1[Calendar.MONTH]
                                            // Stepping right is allowed only when the shown month
                                            // is earlier than the current calendar month: -1 gives
                                            // 0 and passes, while the current month gives 1 and is
                                            // blocked.
                                            if (month + 1 <= 0) {
                                                index = i + 1
                                                break
                                            }
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                            //解析失败时按可切换处理
                                            index = i + 1
                                            break
                                        }

                                }
                            }
                        }

                        // Same update sequence as the left arrow, applied to the next entry.
                        if(index != -1) {
                            val monthModel1 = availableMonthList?.get(index)
                            monthModel = monthModel1
                            selMonthModel = monthModel1
                            //月份
                            val monthName = monthModel1?.month
                            holder?.tvMonth?.text = monthName
                            onObsDayEmotionListener?.changeMonth(monthModel1)
                        }
                    }
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if(holder is ViewHolder) {
            //学生名
            holder?.tvStudentName?.text = item?.studentName

            // Counts are shown as whole numbers, e.g. observeCount 3 and totalCount 10 display
            // "3/10".
            val total = "${item?.observeCount?.toInt()}/${item?.totalCount?.toInt()}"
            holder?.tvTotal?.text = total
            // Both counts are asserted non-null here. The observed share is scaled by 100 and then
            // divided back by 100.
            val progress = (item?.observeCount!! * 100 / item?.totalCount!!) / 100
            // setSelect receives that share of a full 360-degree circle as an Int.
            holder?.scoreSuperView?.setSelect((360 * progress).toInt())

            //item事件监听
            holder?.cWidget?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Rows open the detail screen only when a month is selected and that month has
                    // canSelect == 1; otherwise taps are ignored.
                    if(selMonthModel != null) {
                        // HIDE_OBS is true when the student's observeCount equals totalCount, and
                        // MONTH_KEY is the month shown in the header at the moment of the tap.
                        if(selMonthModel?.canSelect == 1) { //能够点击
                            //前往学生观察信息
                            mContext?.startActivity(Intent(mContext, ObsStudentActivity::class.java)
                                .putExtra("STUDENT_NAME", item?.studentName)
                                .putExtra("STUDENT_ID", item?.studentId)
                                .putExtra("GUIDE_LEVEL", guideLevel)
                                .putExtra("HIDE_OBS", item?.observeCount == item?.totalCount)
                                .putExtra("MONTH_KEY", selMonthModel?.monthKey))
                        }
                    }
                }
            })
        }
    }

    /**
     * Set by the host. When it is null, the arrows still change the header month, but no callback
     * is made.
     */
    var onObsDayEmotionListener: OnObsDayEmotionListener? = null

    /**
     * 回调
     * */
    interface OnObsDayEmotionListener {
        /**
         * 切换月份
         * */
        fun changeMonth(monthModel: AvailableMonthModel?)

        /**
         * 切换学期
         * */
        fun changeSemester(semesterModel: AvailableSemesterModel?)
    }

    /**
     * Adds obsNum to the first row whose studentId matches and redraws only that row; a null
     * argument or no match changes nothing.
     */
    fun changeObs(studentId: String?, obsNum: Int?) {
        if(studentId == null || obsNum == null) return

        for((i, m) in mds.withIndex()) {
            if(m.studentId == studentId) {
                m.observeCount += obsNum
                // i + 1 accounts for the header at adapter position 0.
                notifyItemChanged(i + 1)
                break
            }
        }
    }
}
