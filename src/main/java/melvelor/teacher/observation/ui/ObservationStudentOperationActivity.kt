/*
 * Shows the students for one content description, lets the teacher pick some, and submits them as
 * an ability observation (type 0) or a course observation (type 1). onCreate builds the views,
 * then reads the launch extras and asks the presenter for the list. Both load callbacks go through
 * lintContentDesModel, which fills the header and the grid. The check boxes and the adapter
 * listener keep the selection count and the OK button in step. OK builds a request from
 * contentDesId, activityPlanId, date and fromType, which initData stored. On success, the screen
 * posts an EventBus event and finishes.
 */
package melvelor.teacher.observation.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ClickUtils
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.ToastUtils

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.observation.adapter.ObsContentDesAdapter
import melvelor.teacher.observation.mvp.event.ObservationEventData
import melvelor.teacher.observation.mvp.model.AddAbilityObserveModel
import melvelor.teacher.observation.mvp.model.course.AddCourseObserveModel
import melvelor.teacher.observation.mvp.model.course.ContentDesModel
import melvelor.teacher.observation.mvp.model.course.ObserveStudentModel
import melvelor.teacher.observation.mvp.presenter.IObservationContract
import melvelor.teacher.observation.mvp.presenter.ObservationStudentOperationPresenter

/**
 * description: 提交观察孩子列表
 */
class ObservationStudentOperationActivity : MVPBaseActivity<IObservationContract.IObservationStudentView, ObservationStudentOperationPresenter>()
        , View.OnClickListener, IObservationContract.IObservationStudentView {

    private var mReReturn: RelativeLayout? = null
    private var mTvTitle: TextView? = null
    /**
     * 内容描述获取内容描述集合Id
     */
    private var contentDesId: String? = null
    /**
     * 活动计划
     */
    private var activityPlanId: String? = null
    /**
     * 日期
     */
    private var date: String = DateUtils.getCurrDate("yyyy-MM-dd")
    /**
     * 类型 0：能力观察  1：课程观察
     */
    private var fromType = -1

    /**
     * Full, unfiltered list from the last load response, null until the first callback. Both the
     * checkbox filter and the success count are derived from it.
     */
    private var observeStudentList: List<ObserveStudentModel>? = null
    /**
     * Created in initView, so it is set by the time any callback or listener runs, although it is
     * declared nullable.
     */
    private var adapter: ObsContentDesAdapter? = null


    /**
     * Intent extra keys that the launching screen puts. initData reads them.
     */
    companion object {
        const val CONTENT_DES_ID = "CONTENT_DES_ID"
        const val DATE = "DATE"
        const val ACTIVITY_PLAN_ID = "ACTIVITY_PLAN_ID"
        const val FROM_TYPE = "FROM_TYPE" //0：能力观察  1：课程观察

    }


    /**
     * initView must run first so the adapter and listeners exist before initData starts the load
     * whose result fills the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obs_course_operation)
        initView()
        initData()
    }

    private fun initData() {
        val extras = intent.extras
        // A missing content id becomes an empty string, and a missing date falls back to today in
        // yyyy-MM-dd form.
        contentDesId = extras!!.getString(CONTENT_DES_ID, "")
        date = extras.getString(DATE, DateUtils.getCurrDate("yyyy-MM-dd"))
        fromType = extras.getInt(FROM_TYPE, -1)
        // Without FROM_TYPE nothing is loaded and the grid stays empty. Any value other than 0 or
        // 1 also matches no branch below.
        if (fromType == -1)
            return
        when (fromType) {
            0 -> { //能力观察
                val globalVariable = GlobalVariable.getGlobalVariable()
                // An ability load is keyed only on the active class and the content description.
                mPresenter.getAbilityObserveStudentList(globalVariable.activeClassId,
                        contentDesId)
            }
            1 -> { //课程观察
                // activityPlanId is read only for course observations, so it stays null for type
                // 0, which never sends it.
                activityPlanId = extras.getString(ACTIVITY_PLAN_ID, "")
                val globalVariable = GlobalVariable.getGlobalVariable()
                mPresenter.getCourseObserveStudentList(globalVariable.activeClassId
                        , contentDesId, activityPlanId, date)
            }
        }
    }

    private fun initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return)
        mReReturn?.setOnClickListener(this)
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title)
        mTvTitle?.text = "幼儿观察"

        val imgNoSourceHint = findViewById<ImageView>(R.id.img_no_source_hint)
        imgNoSourceHint.setImageResource(R.drawable.icon_obs_no_hint)
        val tvNoHint = findViewById<TextView>(R.id.tv_no_hint)
        tvNoHint.text = "该项已全部观察完啦"
        val tvSelHint = findViewById<TextView>(R.id.tv_sel_hint)
        tvSelHint.text = "单击幼儿或一键全选"
        val tvSelNum = findViewById<TextView>(R.id.tv_sel_num)
        tvSelNum.text = "本次观察：0位幼儿"
        val btnOk = findViewById<Button>(R.id.btn_ok)
        btnOk.setOnClickListener(this)

        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler_obs_student_operation_view)
        mRecyclerView.setHasFixedSize(true)
        // Four students per row.
        mRecyclerView.layoutManager = GridLayoutManager(this, 4)
        adapter = ObsContentDesAdapter(this)
        // The adapter calls this whenever a student's selection changes. obsLintSelAll returns the
        // selected count; for example, 3 makes the button selected and the label read 本次观察：3位幼儿,
        // while 0 deselects the button.
        adapter?.onObsContentDelListener = object : ObsContentDesAdapter.OnObsContentDelListener {
            override fun obsStudentChange() {
                val obsNum = adapter?.obsLintSelAll()
                if (obsNum == null)
                    return
                val btnOk1 = findViewById<Button>(R.id.btn_ok)
                btnOk1.isSelected = obsNum > 0
                val obsSelNum = "本次观察：" + obsNum + "位幼儿"
                val tvSelNum1 = findViewById<TextView>(R.id.tv_sel_num)
                tvSelNum1.text = obsSelNum
            }
        }
        mRecyclerView.adapter = adapter
        //全部观察 check切换
        val checkShowObserved = findViewById<CheckBox>(R.id.check_show_observed)
        // Checked shows every student, including those already observed. Unchecked rebuilds the
        // list from entries with observeStatus 0. Only the unchecked branch shows or hides the
        // bottom bar.
        checkShowObserved.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) { //全部观察
                adapter?.initMDatas(observeStudentList as ArrayList<ObserveStudentModel>?)
                if (adapter != null && adapter!!.itemCount == 0) {
                    val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
                    re_no_source_hint.visibility = View.VISIBLE
                } else {
                    val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
                    re_no_source_hint.visibility = View.GONE
                }
            } else {
                // The adapter is cleared before the filtered subset is added so entries are not
                // doubled.
                adapter?.deleteMDatas() //删除数据
                val newListData = ArrayList<ObserveStudentModel>()
                for (item in observeStudentList.orEmpty()) {
                    if (item.observeStatus == 0)
                        newListData.add(item)
                }
                adapter?.initMDatas(newListData)
                if (adapter != null && adapter!!.itemCount == 0) {
                    val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
                    re_no_source_hint.visibility = View.VISIBLE
                    val c_bottom_bar = findViewById<ConstraintLayout>(R.id.c_bottom_bar)
                    c_bottom_bar.visibility = View.GONE
                } else {
                    val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
                    re_no_source_hint.visibility = View.GONE
                    val c_bottom_bar = findViewById<ConstraintLayout>(R.id.c_bottom_bar)
                    c_bottom_bar.visibility = View.VISIBLE
                }
            }
        }

        //全选
        val checkAll = findViewById<CheckBox>(R.id.check_all)
        // Checking selects all and shows the count that obsSelAll returns. Unchecking clears the
        // selection and resets the label to zero without asking the adapter for a count.
        checkAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val obsNum = adapter?.obsSelAll()
                if (obsNum == null)
                    return@setOnCheckedChangeListener
                val btnOk1 = findViewById<Button>(R.id.btn_ok)
                btnOk1.isSelected = obsNum > 0
                val obsSelNum = "本次观察：" + obsNum + "位幼儿"
                val tvSelNum1 = findViewById<TextView>(R.id.tv_sel_num)
                tvSelNum1.text = obsSelNum
            } else {
                adapter?.obsUnSelAll()
                val btnOk1 = findViewById<Button>(R.id.btn_ok)
                btnOk1.isSelected = false
                val tvSelNum1 = findViewById<TextView>(R.id.tv_sel_num)
                tvSelNum1.text = "本次观察：0位幼儿"
            }
        }
    }

    /**
     * The view is attached at creation, so callbacks can reach this activity from the first
     * request on.
     */
    override fun createPresenter(): ObservationStudentOperationPresenter {
        val student = ObservationStudentOperationPresenter(this)
        student.attachView(this)
        return student
    }

    /**
     * A failure only dismisses the progress dialog. No message is shown and the screen stays open.
     */
    override fun onError(errorMsg: String?) {
        closeProgressDialog()
    }

    /**
     * Both observation types render their response the same way.
     */
    override fun getAbilityObserveStudentList(model: ContentDesModel?) {
        lintContentDesModel(model)
    }

    override fun getCourseObserveStudentList(model: ContentDesModel?) {
        lintContentDesModel(model)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.ejhttpupload.R.id.re_return -> {
                finish()
            }

            R.id.btn_ok -> {
                // The guard is keyed by the button id, so rapid repeated taps send only one
                // request.
                if (ClickUtils.isFastDoubleClick(R.id.btn_ok))
                    return
                // The two branches are exclusive by fromType, and -1 submits nothing. The progress
                // dialog opened after each post is closed by postAddAbilityObserve,
                // postAddCourseObserve or onError.
                if (fromType == 0) {
                    val model = AddAbilityObserveModel()
                    val globalVariable = GlobalVariable.getGlobalVariable()
                    model.classId = (globalVariable.activeClassId)
                    model.contentDesId = (contentDesId)
                    val globalVariable1 = GlobalVariable.getGlobalVariable()
                    model.teacherId = (globalVariable1.teacherId)
                    // The request carries the adapter's current selection from lintSelAll.
                    model.studentList = (adapter?.lintSelAll())
                    mPresenter.postAddAbilityObserve(model)
                    showProgressDialog("正在提交请稍后...")
                }
                if (fromType == 1) {
                    val model = AddCourseObserveModel()
                    val globalVariable = GlobalVariable.getGlobalVariable()
                    model.classId = (globalVariable.activeClassId)
                    model.contentDesId = (contentDesId)
                    val globalVariable1 = GlobalVariable.getGlobalVariable()
                    model.teacherId = (globalVariable1.teacherId)
                    model.activityPlanId = (activityPlanId)
                    // Only course observations send the date and the activity plan.
                    model.date = (date)
                    model.studentList = (adapter?.lintSelAll())
                    mPresenter.postAddCourseObserve(model)
                    showProgressDialog("正在提交请稍后...")
                }

            }
        }
    }


    /**
     * An empty or null response means success. Any other text is treated as an error message,
     * shown as a toast, and the screen stays open.
     */
    override fun postAddAbilityObserve(data: String?) {
        closeProgressDialog()
        if (TextUtils.isEmpty(data)) {
            ToastUtils.shortToastMessage(this, "提交成功")
            val checkShowObserved = findViewById<CheckBox>(R.id.check_show_observed)
            var observeNum = 0
            // When observed students are hidden, the adapter cannot count them, so those with
            // observeStatus 1 are counted from the full list. For example, 5 earlier observed plus
            // an obsLintSelAllNum of 2 sends "contentDesId|7". When they are shown, only the
            // adapter's number is used.
            if (!checkShowObserved.isChecked) {
                for (item in observeStudentList!!) {
                    if (item.observeStatus == 1) {
                        observeNum++
                    }
                }
            }
            val des = contentDesId + "|" + (adapter?.obsLintSelAllNum()?.plus(observeNum))
            // The payload is the content id and the count joined by "|". The listening screen uses
            // the event name to tell the two types apart.
            EventBus.getDefault().post(ObservationEventData("OBSERVATION_DAY_DES_CHANGE", des))
            finish()
        } else
            ToastUtils.shortToastMessage(this, data)
    }

    /**
     * This mirrors postAddAbilityObserve, but posts OBSERVATION_COURSE_DES_CHANGE so the course
     * screen updates instead.
     */
    override fun postAddCourseObserve(data: String?) {
        closeProgressDialog()
        if (TextUtils.isEmpty(data)) {
            ToastUtils.shortToastMessage(this, "提交成功")
            val checkShowObserved = findViewById<CheckBox>(R.id.check_show_observed)
            var observeNum = 0
            if (!checkShowObserved.isChecked) {
                for (item in observeStudentList!!) {
                    if (item.observeStatus == 1) {
                        observeNum++
                    }
                }
            }
            val des = contentDesId + "|" + (adapter?.obsLintSelAllNum()?.plus(observeNum))
            EventBus.getDefault().post(ObservationEventData("OBSERVATION_COURSE_DES_CHANGE", des))
            finish()
        } else
            ToastUtils.shortToastMessage(this, data)
    }

    /**
     * Fills the description and the summary, for example 4人已观察，6人未观察, with toInt dropping any
     * fraction. It then stores the full list and shows only unobserved students, without
     * consulting the show-observed checkbox.
     */
    private fun lintContentDesModel(model: ContentDesModel?) {
        val tvCourseDes = findViewById<TextView>(R.id.tv_course_des)
        tvCourseDes.text = model?.contentDes
        val str = (model?.observedCount?.toInt().toString() + "人已观察，"
                + model?.noObservedCount?.toInt().toString() + "人未观察")
        val tvObsInfo = findViewById<TextView>(R.id.tv_obs_info)
        tvObsInfo.text = str
        observeStudentList = model?.observeStudentList

        val newListData = ArrayList<ObserveStudentModel>()
        for (item in observeStudentList!!) {
            if (item.observeStatus == 0)
                newListData.add(item)
        }

        adapter?.initMDatas(newListData)

        // With nothing left to observe, the hint appears and the bottom bar is hidden, so no empty
        // submission can be made.
        if (adapter != null && adapter!!.itemCount == 0) {
            val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
            re_no_source_hint.visibility = View.VISIBLE
            val c_bottom_bar = findViewById<ConstraintLayout>(R.id.c_bottom_bar)
            c_bottom_bar.visibility = View.GONE
        } else {
            val re_no_source_hint = findViewById<RelativeLayout>(R.id.re_no_source_hint)
            re_no_source_hint.visibility = View.GONE
            val c_bottom_bar = findViewById<ConstraintLayout>(R.id.c_bottom_bar)
            c_bottom_bar.visibility = View.VISIBLE
        }
    }

    override fun postAddAllAbilityObserve(data: String?) {

    }

    override fun postAddAllCourseObserve(data: String?) {

    }

    /**
     * The contract's loading hooks do nothing here. Progress is shown through showProgressDialog
     * and closeProgressDialog instead.
     */
    override fun showLoadingProgressDialog(progress: String?) = Unit

    override fun hindLoadingProgressDialog() = Unit

    override fun showLoadingProgressDialog() = Unit

}
