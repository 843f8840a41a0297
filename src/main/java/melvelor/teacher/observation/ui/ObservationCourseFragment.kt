/*
 * Shows a class's weekly course and activity plan and lets a teacher view or bulk-mark
 * observations for each content item. initData asks the presenter for the plan weeks.
 * getPlanWeekList then limits the calendar to the span from the first week's first day to today,
 * picks a week and day, and requests that day's content list. A calendar tap, a week picked from
 * the popup, pull-to-refresh or an EventBus event each request the list again for currentDate, and
 * getCourseContentDesList fills the adapter. isPostWeekSet holds back calendar taps until the week
 * list has arrived.
 */
package melvelor.teacher.observation.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.feima.calendar.Calendar
import com.feima.calendar.CalendarView
import com.eldevio.common.mvp.MVPBaseFragment
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog
import com.eldevio.common.widget.recyclerview.GrowingLinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.SwipeItemLayout
import melvelor.teacher.observation.adapter.ObsCourseActivitySetAdapter
import melvelor.teacher.observation.adapter.ObsCourseWeekSelAdapter
import melvelor.teacher.observation.mvp.event.ObservationEventData
import melvelor.teacher.observation.mvp.model.course.AddCourseObserveModel
import melvelor.teacher.observation.mvp.model.course.ContentDesModel
import melvelor.teacher.observation.mvp.model.course.PlanActivityModel
import melvelor.teacher.observation.mvp.model.course.PlanDayModel
import melvelor.teacher.observation.mvp.model.course.PlanWeekModel
import melvelor.teacher.observation.mvp.presenter.IObservationContract
import melvelor.teacher.observation.mvp.presenter.ObservationCoursePresenter
import melvelor.teacher.observation.ui.pop.ObsCourseSelWeekPopWindow

/**
 * Serves as the click handler for the back button and the week selector, and as the view the
 * presenter calls back into.
 */
class ObservationCourseFragment : MVPBaseFragment<IObservationContract.IObservationCourseView,
        ObservationCoursePresenter>(), View.OnClickListener, IObservationContract.IObservationCourseView{

    private var calendarView: CalendarView? = null
    private var reNoSourceHint: RelativeLayout? = null
    private var mReReturn: RelativeLayout? = null
    private var mTvTitle: TextView? = null
    private var tvSelWeek: TextView? = null

    /**
     * Set only by getPlanWeekList when the result is non-empty. While it is null, the week popup
     * does not open and the week-change listener finds no week name.
     */
    private var planWeekModels: ArrayList<PlanWeekModel>? = null                                    //周课程计划列表

    private var recyclerObsCourseView: RecyclerView? = null

    private var adapter: ObsCourseActivitySetAdapter? = null                                        //课程活动设置列表适配器

    private var obsCourseSelWeekPopWindow: ObsCourseSelWeekPopWindow? = null                        //选择周次弹框

    private var smartRefreshLayout: SmartRefreshLayout? = null

    /**
     * After a week is applied this holds the day model's date string, which is parsed as
     * yyyy-MM-dd HH:mm:ss. After a calendar tap it holds a zero-padded yyyy-MM-dd string. The
     * value is sent to the presenter and put in the detail intent as it is.
     */
    internal var currentDate: String? = null                                                        //当前选择的日期

    /**
     * Becomes true once a non-empty week list arrives. Until then onCalendarSelect ignores every
     * selection, so no list is requested for a date the plan has not set up.
     */
    private var isPostWeekSet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy. EventBus delivers ObservationEventData to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_obs_course, container, false)
        if(v != null){
            initView(v)
            // Runs after initView because the week result writes into calendarView, tvSelWeek and
            // the adapter, which initView creates.
            initData()
        }
        return v
    }

    /**
     * objectId is split on "|". For "a|b", changeObs("a", "b") updates one item in place. For "a",
     * with no separator, the adapter is cleared and the list is reloaded for currentDate.
     */
    fun onEventMainThread(eventData: ObservationEventData?){
        if(eventData == null){
            return
        }
        if(eventData.eventType == "OBSERVATION_COURSE_DES_CHANGE"){
            val obsStr = eventData.objectId
            val obsArr = obsStr.split("|")
            if(obsArr.size >= 2){
                adapter?.changeObs(obsArr[0], obsArr[1])
            }else {
                adapter?.deleteMDatas()
                mPresenter.getCourseContentDesList(GlobalVariable.getGlobalVariable().activeClassId, currentDate)
            }
        }
    }

    private fun initData(){
        // Starts the load chain. The presenter answers through getPlanWeekList.
        mPresenter.getPlanWeekList(GlobalVariable.getGlobalVariable().activeClassId)
    }

    private fun initView(v: View){

        // The back button and the title come from another module's layout ids, so they use that
        // module's R.
        mReReturn = v.findViewById<RelativeLayout>(com.ejhttpupload.R.id.re_return)
        mReReturn?.setOnClickListener(this)

        mTvTitle = v.findViewById<TextView>(com.ejhttpupload.R.id.tv_title)
        mTvTitle?.text = "课程·活动记录"

        tvSelWeek = v.findViewById<TextView>(R.id.tv_sel_week)                                      //选择周次
        tvSelWeek?.setOnClickListener(this)

        calendarView = v.findViewById<CalendarView>(R.id.calendarView)
        reNoSourceHint = v.findViewById<RelativeLayout>(R.id.re_no_source_hint)
        v.findViewById<TextView>(R.id.tv_no_hint).text = "暂无内容"

        //课程&活动列表
        recyclerObsCourseView = v.findViewById<RecyclerView>(R.id.recycler_obs_course_view)
        recyclerObsCourseView?.setHasFixedSize(true)
        recyclerObsCourseView?.layoutManager = GrowingLinearLayoutManager(this.context)
        // With no context the adapter stays null. Every later adapter call uses ?., so the list
        // then just stays empty.
        adapter = if (context != null) ObsCourseActivitySetAdapter(context!!) else null
        // Lets rows slide open with SwipeItemLayout gestures.
        recyclerObsCourseView?.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        adapter?.onCourseSetContentObsAllListener = object : ObsCourseActivitySetAdapter.OnCourseSetContentObsAllListener{

            override fun openObsStudentOperation(activityPlanId: String?, d: ContentDesModel?) {    //查看明细（进入幼儿观察详情）
                // Opens the per-student observation detail with FROM_TYPE 1, passing the current
                // date and the item's content description id.
                startActivity(Intent(this@ObservationCourseFragment.context, ObservationStudentOperationActivity::class.java)
                        .putExtra("ACTIVITY_PLAN_ID", activityPlanId)
                        .putExtra("FROM_TYPE", 1)
                        .putExtra("DATE", currentDate)
                        .putExtra("CONTENT_DES_ID", d?.contentDesId))
            }

            override fun obsAll(activityPlanId: String?, d: ContentDesModel?) {   //一键观察
                // When observedCount equals totalCount (also when both are null because d is
                // null), a single-button notice is shown. Otherwise a two-button confirm dialog
                // appears, and only its second button posts the request.
                if(d?.observedCount == d?.totalCount){
                    if(context != null){
                        GrowingDefaultAlertDialog(context!!, R.style.alert_dialog, "确定", "全部已观察", "该项所有幼儿都已观察", object : GrowingDefaultAlertDialog.OnGrowingDAlertListener{
                            override fun growingDAlert(dialog: Dialog?) {
                                dialog?.dismiss()
                            }
                        }).show()
                    }
                }else {
                    if(context != null){
                        GrowingDefaultAlertDialog(context!!, R.style.alert_dialog, "再想想", "确定", "全部已观察", "全部观察将会把所有幼儿关于此项设置为已观察，确定吗？", object : GrowingDefaultAlertDialog.OnGrowingDAlertListener{
                            override fun growingDAlert(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        }, object : GrowingDefaultAlertDialog.OnGrowingDAlertListener {
                            override fun growingDAlert(dialog: Dialog) {
                                dialog.dismiss()
                                // The request carries the active class, the teacher, the plan id,
                                // currentDate and an empty studentList. The result comes back in
                                // postAddAllCourseObserve.
                                val addCourseObserveModel = AddCourseObserveModel()
                                addCourseObserveModel.classId = GlobalVariable.getGlobalVariable().activeClassId
                                addCourseObserveModel.contentDesId = d?.contentDesId                //内容描述Id
                                addCourseObserveModel.teacherId = GlobalVariable.getGlobalVariable().teacherId
                                addCourseObserveModel.activityPlanId = activityPlanId               //课程活动ID
                                addCourseObserveModel.date = currentDate                            //当前日期
                                addCourseObserveModel.studentList = ArrayList()
                                mPresenter.postAddAllCourseObserve(addCourseObserveModel)
                            }
                        }).show()
                    }
                }
            }
        }
        recyclerObsCourseView?.adapter = adapter

        // Builds a zero-padded yyyy-MM-dd key from the first day of the shown week; month 3, day 7
        // gives "-03-07". The loop compares this key with each plan week's first day, reformatted
        // the same way. On a match the week name becomes the title; with no match the title is
        // left unchanged.
        calendarView?.setOnWeekChangeListener { weekCalendars ->

            val c = weekCalendars[0]
            val month = if(c.month < 10) "0" + c.month else c.month
            val day = if(c.day < 10) "0" + c.day else c.day
            val weekStr = c.year.toString() + "-" + month + "-" + day
            var weekName: String? = null
            for(weekModel:PlanWeekModel in planWeekModels.orEmpty()){
                // dayList!! throws if a plan week has a null day list.
                val weekModelStr = DateUtils.dateToString(DateUtils.stringtoDate(weekModel.dayList!![0].date, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
                if(weekModelStr == weekStr){
                    weekName = weekModel.weekName
                    break
                }
            }
            if(!TextUtils.isEmpty(weekName)){
                tvSelWeek?.text = weekName
            }
        }

        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {
                ToastUtils.shortToastMessageCenter(context, "当前日期不能选择")
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if(!isPostWeekSet) return

                // The month and day are zero-padded so dateStr always has the yyyy-MM-dd form.
                val month = if(calendar!!.month < 10) "0" + calendar.month else calendar.month
                val day = if(calendar.day < 10) "0" + calendar.day else calendar.day
                val dateStr = calendar.year.toString() + "-" + month + "-" + day
                currentDate = dateStr
                // The old items are cleared before the request, so the previous day's content does
                // not stay visible while the new day loads.
                adapter?.deleteMDatas()
                mPresenter.getCourseContentDesList(GlobalVariable.getGlobalVariable().activeClassId, dateStr)
            }
        })

        smartRefreshLayout = v.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        smartRefreshLayout?.setEnableRefresh(true)
        smartRefreshLayout?.setEnableLoadmore(false)
        smartRefreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The spinner is closed at once rather than when the data returns. Unlike the
                // other reload paths, the adapter is not cleared first.
                smartRefreshLayout?.finishRefresh()
                mPresenter.getCourseContentDesList(GlobalVariable.getGlobalVariable().activeClassId, currentDate)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            com.ejhttpupload.R.id.re_return->{
                activity?.finish()
            }
            R.id.tv_sel_week->{                                                                     //显示或隐藏周次列表
                // A second tap on the week label closes an open popup instead of making a new one.
                if(obsCourseSelWeekPopWindow != null && obsCourseSelWeekPopWindow!!.isShowing){
                    obsCourseSelWeekPopWindow?.dismiss()
                    return
                }
                // Before the week list has loaded, the tap does nothing.
                if(planWeekModels == null) return
                obsCourseSelWeekPopWindow = ObsCourseSelWeekPopWindow(context!!, planWeekModels!!, object : ObsCourseWeekSelAdapter.OnObsSelWeekListener{
                    override fun obsSelWeekCallBack(weekModel: PlanWeekModel) {
                        if(obsCourseSelWeekPopWindow != null) obsCourseSelWeekPopWindow!!.dismiss()
                        // Only weeks whose weekName equals the picked one are marked selected.
                        // Weeks with duplicate names would all be marked.
                        for(week: PlanWeekModel in planWeekModels!!){
                            week.isSel = week.weekName == weekModel.weekName
                        }
                        lintPlanWeekModel(weekModel)
                    }
                })
                // Opens the popup anchored to the tapped week label.
                obsCourseSelWeekPopWindow?.showNougatApp(v)
            }
        }
    }

    override fun createPresenter(): ObservationCoursePresenter {
        // Attaches this fragment as the view, so the presenter's callbacks land in the override
        // methods below.
        val presenter = ObservationCoursePresenter(context)
        presenter.attachView(this)
        return presenter
    }

    /**
     * These loading and error callbacks have empty bodies, so the fragment shows no progress or
     * error message.
     */
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }

    override fun getPlanWeekList(planWeekModels: ArrayList<PlanWeekModel>?) {     //每周课程计划
        // A null or empty result returns early, so isPostWeekSet stays false and calendar taps
        // stay ignored.
        planWeekModels ?: return
        if(planWeekModels.isEmpty()) return

        isPostWeekSet = true
        var currentWeekModel: PlanWeekModel? = null
        // The first week with isCurrentWeek == 1 is marked selected. If none matches, the first
        // week is used but is not marked isSel.
        for(weekModel: PlanWeekModel in planWeekModels){
            if(weekModel.isCurrentWeek == 1){
                weekModel.isSel = true
                currentWeekModel = weekModel
                break;
            }
        }
        if(currentWeekModel == null){
            currentWeekModel = planWeekModels[0]
        }

        this.planWeekModels = planWeekModels

        // The range runs from the first listed week's first day to today. Leading zeros are
        // stripped before parsing: "03" becomes 3 and "10" stays 10.
        val startDateStr = planWeekModels[0].dayList!![0].date
        val nowDateStr = DateUtils.getCurrDate("yyyy-MM-dd")
        var startDateList = DateUtils.dateToString(DateUtils.stringtoDate(startDateStr, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd").split("-")
        val currDateList = nowDateStr.split("-")
        // 去掉月份和日期的前导 0 后设置可选范围（从第一周起始日到今天）
        calendarView?.setRange(startDateList[0].toInt(),
                if(startDateList[1].length > 1 && startDateList[1].subSequence(0, 1) == "0") startDateList[1].replaceFirst("0", "").toInt() else startDateList[1].toInt(),
                if(startDateList[2].length > 1 && startDateList[2].subSequence(0, 1) == "0") startDateList[2].replaceFirst("0", "").toInt() else startDateList[2].toInt(),
                currDateList[0].toInt(),
                if(currDateList[1].length > 1 && currDateList[1].subSequence(0, 1) == "0") currDateList[1].replaceFirst("0", "").toInt() else currDateList[1].toInt(),
                if(currDateList[2].length > 1 && currDateList[2].subSequence(0, 1) == "0") currDateList[2].replaceFirst("0", "").toInt() else currDateList[2].toInt())
        // Called last, after the range is set and planWeekModels is stored.
        lintPlanWeekModel(currentWeekModel)

    }

    /**
     * 刷新周日程
     */
    private fun lintPlanWeekModel(weekModel: PlanWeekModel?){
        // A null week sets the title to null.
        tvSelWeek?.text = weekModel?.weekName

        val dayList = weekModel?.dayList
        var currentDayModel: PlanDayModel? = null
        if(dayList != null){
            // There is no break, so the last day flagged isCurrentDate wins; with no flagged day,
            // the first day is used. A null dayList leaves the date null, and the later parse then
            // receives null.
            for(day: PlanDayModel in dayList){
                if(day.isCurrentDate == 1) currentDayModel = day
            }
            if(currentDayModel == null){
                currentDayModel = dayList[0]
            }
        }

        // The request uses currentDayModel?.date directly, so assigning currentDate after it does
        // not change the query.
        adapter?.deleteMDatas()
        mPresenter.getCourseContentDesList(GlobalVariable.getGlobalVariable().activeClassId, currentDayModel?.date)
        currentDate = currentDayModel?.date

        // The full date string is reformatted to yyyy-MM-dd and split, so the calendar scrolls to
        // the chosen day of the applied week.
        var currentDateSplit = DateUtils.dateToString(DateUtils.stringtoDate(currentDate, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd").split("-")
        calendarView?.scrollToCalendar(currentDateSplit[0].toInt(),
                if(currentDateSplit[1].length > 1 && currentDateSplit[1].subSequence(0, 1) == "0") currentDateSplit[1].replaceFirst("0", "").toInt() else currentDateSplit[1].toInt(),
                if(currentDateSplit[2].length > 1 && currentDateSplit[2].subSequence(0, 1) == "0") currentDateSplit[2].replaceFirst("0", "").toInt() else currentDateSplit[2].toInt())
    }

    override fun getCourseContentDesList(planActivityModels: ArrayList<PlanActivityModel>?) {    //课程活动设置列表
        // A null result leaves both the list and the hint as they were. A list that leaves the
        // adapter empty shows the "暂无内容" hint.
        if(planActivityModels != null) {
            adapter?.initMDatas(planActivityModels)
            if (adapter != null && adapter!!.itemCount == 0) {
                reNoSourceHint?.visibility = View.VISIBLE
            } else {
                reNoSourceHint?.visibility = View.GONE
            }
        }
    }

    override fun postAddAllCourseObserve(data: String?, contentDesId: String) {                     //一键观察提交回调
        // A non-empty data string is shown as the message and the list is not changed. An empty or
        // null data string counts as success and marks that content item through changeObs.
        if(!TextUtils.isEmpty(data)){
            ToastUtils.shortToastMessage(data)
        }else {
            ToastUtils.shortToastMessage("提交成功！")
            adapter?.changeObs(contentDesId)
        }
    }

}
