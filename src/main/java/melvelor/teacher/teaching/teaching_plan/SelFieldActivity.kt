/*
 * Lets the user choose targets and contents for each field, one tab per field, and hands the
 * choice back to the caller. initData reuses a non-empty list from FieldModelHelper or asks
 * SelFieldPresenter for one, and lintFileModelSet then builds a FieldTargetFragment page per
 * field. Those fragments post STATISTICS_TARGET events, which arrive through EventBus and trigger
 * lintTargetSel to recount selections and refresh the summary text and OK button. OK writes the
 * list back to FieldModelHelper and finishes with RESULT_OK.
 */
package melvelor.teacher.teaching.teaching_plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.widget.TabSelectedImpl
import de.greenrobot.event.EventBus
import melvelor.teacher.R
import melvelor.teacher.adapter.AbFragmentPagerAdapter
import melvelor.teacher.teaching.mvp.event.TeachingEventData
import melvelor.teacher.teaching.mvp.model.FieldModel
import melvelor.teacher.teaching.mvp.model.FieldModelHelper
import melvelor.teacher.teaching.mvp.model.TargetTypeModel
import melvelor.teacher.teaching.mvp.presenter2.ITeacherPlanContract
import melvelor.teacher.teaching.mvp.presenter2.SelFieldPresenter

/**
 *  @描述：    选择领域
 */
class SelFieldActivity : MVPBaseActivity<ITeacherPlanContract.ISelFieldView, SelFieldPresenter>(),
    ITeacherPlanContract.ISelFieldView {

    /**
     * Ids from the launching Intent, passed unchanged to the presenter query; empty when the extra
     * is absent.
     */
    private var activityId = ""
    private var classId = ""
    private var gradeId = ""

    /**
     * Field list behind every tab; set once data arrives and read by the selection count and the
     * OK button.
     */
    private var fieldModelSet: ArrayList<FieldModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sel_field)

        // Paired with the unregister in onDestroy, so onEventMainThread gets the fragments' posts
        // only while the activity exists.
        EventBus.getDefault().register(this)

        initView()

        initData()
    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread, so it may update
     * views directly; other event types are ignored.
     */
    fun onEventMainThread(event: TeachingEventData) {
        //EventBus消息
        val type = event.type
        if (type == "STATISTICS_TARGET") {
            lintTargetSel()
        }
    }

    /**
     * 统计目标选择
     */
    private fun lintTargetSel() {
        // Example: field A has one selected target with two of its three contents selected and
        // field B has nothing selected, giving fieldSel 1, targetSel 1, contentSel 2 and
        // childSetNum 2 on that target.
        var fieldSel = 0
        var targetSel = 0
        var contentSel = 0
        // Throws if called before lintFileModelSet has stored a list.
        fieldModelSet!!.forEach { d ->
            var fieldSelFlag = false
            d.typeList.forEach { d2 ->
                d2.targetList.forEach { d3 ->
                    if (d3.isSelected == 1) {
                        targetSel++
                        var childSel = 0
                        d3.contentList.forEach { d4 ->
                            if (d4.isSelected == 1) {
                                contentSel++
                                childSel++
                            }
                        }
                        // Only selected targets get their childSetNum rewritten; unselected ones
                        // keep their previous value.
                        d3.childSetNum = childSel
                        fieldSelFlag = true
                    }
                }
            }
            // A field counts once, however many of its targets are selected.
            if (fieldSelFlag) {
                fieldSel++
            }
        }

        val fieldStr = "已选择$fieldSel" + "项"
        val fieldSelTv = findViewById<TextView>(R.id.tv_sel_num)
        fieldSelTv.text = fieldStr

        val targetStr = "其中有" + targetSel + "项目标" + contentSel + "项内容"
        val targetSelTv = findViewById<TextView>(R.id.tv_sel_hint)
        targetSelTv.text = targetStr

        val okBtn = findViewById<Button>(R.id.btn_ok)
        // Selected state only changes the button's look; its click handler still returns a result
        // when nothing is chosen.
        okBtn.isSelected = fieldSel > 0
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {

        val bundle = intent.extras
        // The launching Intent must carry extras; a missing id becomes an empty string.
        activityId = bundle!!.getString(ACTIVITY_ID, "")
        classId = bundle.getString(CLASS_ID, "")
        gradeId = bundle.getString(GRADE_ID, "")

        // With neither a class id nor a grade id nothing is loaded and the pager stays empty.
        if (TextUtils.isEmpty(classId) && TextUtils.isEmpty(gradeId)) {
            return
        }
        //数据缓存
        val cachedFieldModelSet = FieldModelHelper.fieldModelSet
        // A non-empty cached list, such as one saved by the OK button, is reused so its selections
        // reappear; otherwise the presenter fetches one and answers through getGuideListForSelect.
        if (cachedFieldModelSet != null && cachedFieldModelSet.isNotEmpty()) {
            lintFileModelSet(cachedFieldModelSet)
        } else {
            mPresenter.getGuideListForSelect(activityId, classId, gradeId)
        }
    }

    private fun initView() {

        // Back finishes without setResult and without writing to FieldModelHelper.
        findViewById<RelativeLayout>(com.ejhttpupload.R.id.re_return).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(com.ejhttpupload.R.id.tv_title).text = "选择领域"

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(TabSelectedImpl())

        val okBtn = findViewById<Button>(R.id.btn_ok)
        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //将选择后的数据放入缓存
                FieldModelHelper.fieldModelSet = fieldModelSet
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })
    }

    override fun onError(errorMsg: String?) {
    }

    /**
     * Presenter callback with the fetched field list.
     */
    override fun getGuideListForSelect(fieldModeSet: ArrayList<FieldModel>?) {
        lintFileModelSet(fieldModeSet)
    }

    private fun lintFileModelSet(fieldModeSet: ArrayList<FieldModel>?) {
        // A null list is ignored and the screen stays empty.
        if (fieldModeSet != null) {
            fieldModelSet = fieldModeSet

            var fragments = ArrayList<Fragment>()
            var titles = arrayOfNulls<String>(fieldModeSet.size)

            // Counting before the pages are built makes the summary match selections already in
            // the data, such as a cached list.
            lintTargetSel()
            // titles[i] and fragments[i] come from the same FieldModel, so tab order follows list
            // order.
            for (i in 0 until fieldModeSet.size) {
                val d = fieldModeSet[i]
                titles[i] = d.fieldName
                val targetFragment = FieldTargetFragment.getInstance(d.typeList as ArrayList<TargetTypeModel>)
                fragments.add(targetFragment)
            }
            val adapter = AbFragmentPagerAdapter(supportFragmentManager, fragments, titles)
            val viewPager = findViewById<ViewPager>(R.id.view_pager)
            viewPager.adapter = adapter

            val tl = findViewById<TabLayout>(R.id.tab_layout)
            // Links the tabs to the pager, so selecting a tab or swiping a page keeps both in
            // step.
            tl.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        }
    }

    override fun createPresenter(): SelFieldPresenter {
        // The view is attached before the presenter is returned, so presenter callbacks reach this
        // activity.
        val selFieldPresenter = SelFieldPresenter(this)
        selFieldPresenter.attachView(this)
        return selFieldPresenter
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(content: String?) {
    }

    companion object {
        const val ACTIVITY_ID = "ACTIVITY_ID"
        const val CLASS_ID = "CLASS_ID"
        const val GRADE_ID = "GRADE_ID"
    }
}
