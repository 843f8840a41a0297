/*
 * Shows one student's observation targets as one tab per field, collects yes/no choices that
 * arrive as EventBus events, and submits them for the month in monthKey. onCreate registers with
 * EventBus, then initView wires the buttons and resets the bottom counters, then initData reads
 * the intent extras, decides whether the bottom bar is shown and asks the presenter for the target
 * list. The presenter answers through getGuideTargetListForSelect, which builds the pager. Choices
 * are merged into addSentimentObsDesModelSet, and the confirm button posts that set. A successful
 * reply in postAddSentimentObserve broadcasts the change and closes the screen.
 */
package melvelor.teacher.observation.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ClickUtils
import com.eldevio.common.utils.DateUtils

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.adapter.AbFragmentPagerAdapter
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.observation.mvp.event.ObservationEventData
import melvelor.teacher.observation.mvp.model.AddSentimentObserveDesModel
import melvelor.teacher.observation.mvp.model.AddSentimentObserveModel
import melvelor.teacher.observation.mvp.model.record.FieldModel
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel
import melvelor.teacher.observation.mvp.presenter.IObservationContract
import melvelor.teacher.observation.mvp.presenter.ObsStudentPresenter

import java.util.ArrayList

class ObsStudentActivity : MVPBaseActivity<IObservationContract.ObsStudentView, ObsStudentPresenter>(), IObservationContract.ObsStudentView {
    /**
     * Pager page that is restored when lintFileModelSet rebuilds the adapter; it is only written
     * after a successful submit.
     */
    private var currentItem = 0
    /**
     * Set from the HIDE_OBS extra; when true the bottom bar is hidden even for the current month.
     */
    private var hideObs:Boolean =false

    companion object{
        const val GUIDE_LEVEL = "GUIDE_LEVEL"
        const val STUDENT_NAME = "STUDENT_NAME"
        const val STUDENT_ID = "STUDENT_ID"
        const val MONTH_KEY = "MONTH_KEY"
        const val HIDE_OBS = "HIDE_OBS"
    }

    /**
     * Falls back to 5 when the GUIDE_LEVEL extra is absent, and is handed unchanged to every field
     * fragment.
     */
    private var guideLevel:kotlin.Int  = 5
    private var studentName:kotlin.String = ""
    private var studentId:kotlin.String = ""
    private var monthKey:kotlin.String = ""
    /**
     * Holds at most one entry per contentDesId, as kept by onEventMainThread, and is sent as
     * contentDesList on confirm.
     */
    private var addSentimentObsDesModelSet = ArrayList<AddSentimentObserveDesModel>()

    override fun createPresenter(): ObsStudentPresenter {
        val presenter = ObsStudentPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obs_student)
        // Paired with unregister in onDestroy; without it the bus would keep delivering to, and
        // referencing, a finished activity.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Merges one choice into the set by contentDesId: a match with status 2 is removed, any other
     * match takes the new status, and an unmatched id is appended. The counters are then
     * recounted. Example: the set holds A(1) and B(0), and B arrives with status 2, giving 1 item
     * in total, 1 yes and 0 no.
     */
    fun onEventMainThread(addSentimentObserveDes: AddSentimentObserveDesModel) {
        val selTargetId:kotlin.String = addSentimentObserveDes.contentDesId
        var hasAdd = false
        if (addSentimentObsDesModelSet.size > 0) {
            for (i in 0..addSentimentObsDesModelSet.size - 1) {
                if (addSentimentObsDesModelSet[i].contentDesId == selTargetId) {
                    if (addSentimentObserveDes.status == 2) { //删除
                        addSentimentObsDesModelSet.removeAt(i)
                    } else {
                        addSentimentObsDesModelSet[i].status = addSentimentObserveDes.status
                    }
                    hasAdd = true
                    // The break is required because the loop range was fixed before removeAt, so
                    // continuing would read past the shortened list.
                    break
                }
            }
            if (!hasAdd) {
                addSentimentObsDesModelSet.add(addSentimentObserveDes)
            }
        } else {
            addSentimentObsDesModelSet.add(addSentimentObserveDes)
        }
        //判断是否要在底部显示numLayout并赋值
        val numAll = addSentimentObsDesModelSet.size  //总数
        var numIn = 0 //是
        var numNo = 0 //否
        // Statuses other than 0 and 1 still count in numAll but in neither numIn nor numNo.
        for (observeDes in addSentimentObsDesModelSet) { //算出是否和否的数量
            if (observeDes.status == 1) { //是
                numIn += 1
            }
            if (observeDes.status == 0) { //否
                numNo += 1
            }
        }

        var numTxt = "本地选择" + numAll + "项"
        (findViewById(R.id.tv_sel_num) as TextView).setText(numTxt)

        numTxt = "其中" + numIn + "项是，" + numNo + "项否"
        (findViewById(R.id.tv_sel_hint) as TextView).setText(numTxt)

        (findViewById(R.id.btn_ok) as Button).isSelected = numAll > 0
    }

    private fun initData() {
        // The non-null assertions throw if the activity is started without any extras.
        studentName = intent.extras!!.getString(STUDENT_NAME, "")
        (findViewById(R.id.tv_title) as TextView).setText(studentName)
        studentId = intent.extras!!.getString(STUDENT_ID, "")
        monthKey = intent.extras!!.getString(MONTH_KEY, "")
        guideLevel = intent.extras!!.getInt(GUIDE_LEVEL,5)

        var isHistory = false
        // If monthKey cannot be parsed as "yyyy-MM-dd HH:mm:ss", the exception is printed and
        // isHistory stays false, so the bar is shown unless hideObs is set.
        try {
            //对比月份，判断是否为历史记录
            val tempMonthKey:kotlin.String = DateUtils.dateToString(DateUtils.stringtoDate(monthKey, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
            val currentTimeString:kotlin.String = DateUtils.getCurrDate("yyyy-MM-dd")

            // The code treats a positive yearDiff as monthKey lying in an earlier year than today,
            // which marks the record as history.
            val yearDiff = DateUtils.yearDiff(tempMonthKey, currentTimeString)

            if (yearDiff>0){//年份小，是历史记录
                isHistory = true
            }else{
                if (yearDiff == 0){//同年，判断月份
                    // Same year: for example, monthKey month 3 minus current month 5 gives -2, so
                    // the record is history. A difference of 0 or more means the current or a
                    // later month.
                    val monthDiff = DateUtils.getMonth(DateUtils.stringtoDate(tempMonthKey,"yyyy-MM-dd")) - DateUtils.getMonth(DateUtils.stringtoDate(currentTimeString,"yyyy-MM-dd"))
                    if (monthDiff<0){
                        isHistory = true

                    }else{
                        isHistory = false
                    }
                }else{//年份大，属于当前记录
                    isHistory = false
                }
            }

        } catch (ex:Exception) {
            ex.printStackTrace()
        }

        // Read after the try block so that a date failure does not skip it.
        hideObs = intent.extras!!.getBoolean(HIDE_OBS, false)

        (findViewById(R.id.c_bottom_bar) as ConstraintLayout).visibility = if (isHistory||hideObs) View.GONE else View.VISIBLE

        //请求
        val globalVariable:GlobalVariable = GlobalVariable.getGlobalVariable()
        // The reply arrives in getGuideTargetListForSelect, which builds the tabs; until then the
        // pager has no adapter.
        mPresenter.getGuideTargetListForSelect(globalVariable.gradeLevel.toString(),2)
    }

    private fun initView() {
        (findViewById(R.id.re_return) as RelativeLayout).setOnClickListener({ finish() })
        (findViewById(R.id.btn_ok) as Button).setOnClickListener {
            // Repeated taps in quick succession are dropped so the same set is not posted twice.
            if (ClickUtils.isFastDoubleClick(R.id.btn_ok)) {
                return@setOnClickListener
            }
            //确认提交
            val addSentimentObsModel:AddSentimentObserveModel = AddSentimentObserveModel()
            val globalVariable:GlobalVariable =  GlobalVariable.getGlobalVariable()
            addSentimentObsModel.classId =globalVariable.activeClassId
            val globalVariable2:GlobalVariable =  GlobalVariable.getGlobalVariable()
            addSentimentObsModel.teacherId = globalVariable2.teacherId
            addSentimentObsModel.monthKey = monthKey
            addSentimentObsModel.studentId = studentId
            addSentimentObsModel.contentDesList = addSentimentObsDesModelSet
            // The presenter reports the outcome through postAddSentimentObserve.
            mPresenter.postAddSentimentObserve(addSentimentObsModel)
        }

        //底部内容初始化
        var numTxt = "本地选择0项"
        (findViewById(R.id.tv_sel_num) as TextView).text = numTxt

        // Same format that onEventMainThread fills in, here with zero counts.
        numTxt = "其中0项是，0项否"
        (findViewById(R.id.tv_sel_hint) as TextView).text = numTxt
        (findViewById(R.id.btn_ok) as Button).isSelected = false
        (findViewById(R.id.check_all) as CheckBox).isSelected = false
        (findViewById(R.id.check_all) as CheckBox).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, isCheck ->
            try {
                // Pushes the checked state to every page's fragment. If the list has not arrived
                // yet, the adapter is null and the cast throws, which the catch only prints.
                if (isCheck) {
                    val adapter:AbFragmentPagerAdapter = (findViewById(R.id.view_pager) as ViewPager).adapter as AbFragmentPagerAdapter
                    for (i in 0 until adapter.count) {
                        val fragment:ObsStudentFieldFragment = adapter.getItem(i) as ObsStudentFieldFragment
                        fragment.changeAdapterItemSel(true)
                    }
                } else {
                    val adapter:AbFragmentPagerAdapter = (findViewById(R.id.view_pager) as ViewPager).adapter as AbFragmentPagerAdapter
                    for (i in 0 until adapter.count) {
                        val fragment:ObsStudentFieldFragment = adapter.getItem(i) as ObsStudentFieldFragment
                        fragment.changeAdapterItemSel(false)
                    }
                }
            } catch (ex:Exception) {
                ex.printStackTrace()
            }
        })
    }

    /**
     * The loading and error callbacks required by the view contract do nothing, so failures
     * produce no message here.
     */
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }

    /**
     * Presenter callback with the fields for this grade level; a null list leaves the pager empty.
     */
    override fun getGuideTargetListForSelect(fieldModelSet: ArrayList<FieldModel>?) {
        lintFileModelSet(fieldModelSet)
    }

    override fun postAddSentimentObserve(data: String, studentId: String) {
        // Only an empty reply string counts as success. Any other reply leaves the screen open
        // with the choices kept.
        if (data.isEmpty()) {
            (findViewById(R.id.tv_sel_num) as TextView).text = ""
            (findViewById(R.id.tv_sel_hint) as TextView).text = ""
            (findViewById(R.id.btn_ok) as Button).isSelected = false
            // 记录当前页，并通知观察数据已变更
            currentItem = (findViewById(R.id.view_pager) as ViewPager).currentItem

            // Payload is the student id, a bar, then the number of submitted items, for example
            // "42|3".
            val selectObsInfo:kotlin.String = studentId + "|" +addSentimentObsDesModelSet.size.toString()
            EventBus.getDefault().post(ObservationEventData("OBS_SENTIMENT_CHANGE", selectObsInfo))

            finish()
        }
    }

    private fun lintFileModelSet(fieldList: ArrayList<FieldModel>?){
        if (fieldList!=null){
            // Tab titles, one per field, kept in the same order as the fragments list.
            val itemArr = arrayOfNulls<kotlin.String>(fieldList.size)

            val fragments:java.util.ArrayList<Fragment> = ArrayList<Fragment>()

            for (i in 0..fieldList.size-1) {
                itemArr[i] = fieldList[i].fieldName

                val typeList:java.util.ArrayList<TargetTypeModel> = fieldList[i].typeList as java.util.ArrayList<TargetTypeModel>
                fragments.add(ObsStudentFieldFragment.getInstance(typeList,studentId, monthKey, fieldList[i].fieldName,guideLevel))
            }

            val pagerAdapter:AbFragmentPagerAdapter = AbFragmentPagerAdapter(supportFragmentManager, fragments, itemArr)
            (findViewById(R.id.view_pager) as ViewPager).offscreenPageLimit = 3
            (findViewById(R.id.view_pager) as ViewPager).adapter = pagerAdapter
            (findViewById(R.id.tab_layout) as TabLayout).setupWithViewPager(findViewById(R.id.view_pager) as ViewPager)

            //保持Viewpager 当前显示位置
            if (currentItem < pagerAdapter.count) {
                (findViewById(R.id.view_pager) as ViewPager).currentItem = currentItem
            }
        }
    }
}
