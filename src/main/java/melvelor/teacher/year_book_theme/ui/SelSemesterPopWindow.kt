/*
 * A popup lets the user pick a school year and one of its semesters from a non-null list of
 * SchoolYearModel, with two modes: "by semester" and "by school year". The constructor inflates
 * the layout, fills the pickers and seeds the initial selection from the given yearId and
 * semesterId. Picker listeners then keep yearId, semesterId and the display string selYearSemester
 * in step as the user scrolls. Confirming passes those three values to OnSelSemesterListener.
 * Showing the popup dims the host activity's window, and dismissing it restores full opacity.
 */
package melvelor.teacher.year_book_theme.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.eldevio.common.utils.ScreenUtils

import melvelor.teacher.R
import melvelor.teacher.teachermanage.widget.DatePickerView
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel
import melvelor.teacher.year_book_theme.mvp.model.Semester

class SelSemesterPopWindow : PopupWindow {
    /**
     * 选择的年份
     */
    private var yearId: String? = ""
    /**
     * 选择的学期ID
     */
    private var semesterId: String? = ""
    /**
     * 选择学期的 年份学期
     */
    private var selYearSemester: String = ""

    /**
     * activity
     */
    private var activity: Activity? = null
    private var context: Context? = null
    /**
     * 学期信息数组
     */
    private var schoolYearModels: ArrayList<SchoolYearModel>? = null
    /**
     * 可选的年份和学期
     */
    private var yearList: ArrayList<String>
    /**
     * Holds the semester names of whichever year is currently selected; it is rebuilt every time
     * the year changes and is shared by the constructor and selSchoolYearPicker.
     */
    private var semesterList: ArrayList<String>

    /**
     * May be null, in which case confirming only dismisses the popup.
     */
    private val onSelSemesterListener: OnSelSemesterListener?


    private lateinit var semesterView: View
    private lateinit var schoolYearView: View
    private lateinit var llSemesterWidget: LinearLayout
    private lateinit var semesterPickerView: DatePickerView
    private lateinit var llSchoolYearWidget: LinearLayout
    private lateinit var schoolYearPickerView: DatePickerView
    /**
     * This third picker lists the semesters of the selected year, while the other two pickers list
     * years.
     */
    private lateinit var semesterPickerViewTwo: DatePickerView

    /**
     * @param context：上下文对象
     * @param schoolYearModels：显示数据
     * @param onSelSemesterListener：确认事件回调
     */
    constructor(onSelSemesterListener: OnSelSemesterListener?, context: Context, activity: Activity?, schoolYearModels: ArrayList<SchoolYearModel>?
                , yearId: String?, semesterId: String?) : super(context) {
        this.yearId = ""
        this.semesterId = ""
        this.selYearSemester = ""
        this.onSelSemesterListener = onSelSemesterListener
        this.yearList = ArrayList()
        this.semesterList = ArrayList()

        // The null check runs outside the try block, so this exception reaches the caller, unlike
        // failures that happen later in setup.
        if (null == schoolYearModels) {
            throw NullPointerException("学期数据内容不能为空")
        }
        try {
            this.activity = activity
            this.context = context
            this.yearId = yearId
            this.semesterId = semesterId
            this.schoolYearModels = schoolYearModels
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_yb_sel_semester, null, false)

            semesterView = view.findViewById<View>(R.id.v_semester_sel)
            schoolYearView = view.findViewById<View>(R.id.v_school_year_sel)
            llSemesterWidget = view.findViewById<View>(R.id.ll_semester_widget) as LinearLayout
            semesterPickerView = view.findViewById<View>(R.id.semester_pv) as DatePickerView
            semesterPickerView.setIsLoop(false)
            llSchoolYearWidget = view.findViewById<View>(R.id.ll_school_year_widget) as LinearLayout
            schoolYearPickerView = view.findViewById<View>(R.id.school_year_year_pv) as DatePickerView
            schoolYearPickerView.setIsLoop(false)
            semesterPickerViewTwo = view.findViewById<View>(R.id.school_year_semester_pv) as DatePickerView
            semesterPickerViewTwo.setIsLoop(false)
            //按学期
            val ll_semester_sel = view.findViewById<LinearLayout>(R.id.ll_semester_sel)
            // The "by semester" tab shows llSchoolYearWidget and hides llSemesterWidget; the "by
            // school year" tab below does the reverse, so only one widget group is visible at a
            // time.
            ll_semester_sel.setOnClickListener(View.OnClickListener {
                semesterView.setVisibility(View.VISIBLE)
                llSchoolYearWidget.setVisibility(View.VISIBLE)
                schoolYearView.setVisibility(View.GONE)
                llSemesterWidget.setVisibility(View.GONE)
            })
            //按学年
            val ll_school_year_sel = view.findViewById<LinearLayout>(R.id.ll_school_year_sel)
            ll_school_year_sel.setOnClickListener(View.OnClickListener {
                schoolYearView.setVisibility(View.VISIBLE)
                llSemesterWidget.setVisibility(View.VISIBLE)
                llSchoolYearWidget.setVisibility(View.GONE)
                semesterView.setVisibility(View.GONE)
            })

            val btn_cancel = view.findViewById<Button>(R.id.btn_cancel)
            btn_cancel.setOnClickListener(View.OnClickListener {
                dismiss()
            })
            val btn_ok = view.findViewById<Button>(R.id.btn_ok)
            // The callback receives whatever selection state the picker listeners last wrote, not
            // values read back from the pickers.
            btn_ok.setOnClickListener(View.OnClickListener {
                if (null != this@SelSemesterPopWindow.onSelSemesterListener) {
                    this@SelSemesterPopWindow.onSelSemesterListener.selSemesterCallBack(selYearSemester,
                            this@SelSemesterPopWindow.yearId, this@SelSemesterPopWindow.semesterId)
                }
                dismiss()
            })
            val builder = StringBuffer()
            //设置年份
            yearList.clear()
            // The default is the last year. For example, with years whose ids are a, b and c and a
            // yearId of "b", the index becomes 1; an unknown or empty yearId keeps the index at 2.
            var yearSelIndex = schoolYearModels.size-1
            for (i in schoolYearModels.indices) {
                val ssm = schoolYearModels[i]
                yearList.add(ssm.yearName)
                // Inside the constructor, yearId and semesterId refer to the parameters, not the
                // properties, because the parameters shadow them.
                if (!yearId.isNullOrEmpty() && yearId == ssm.yearId) {
                    builder.append(ssm.yearName)
                    yearSelIndex = i
                }
            }
            // The property is overwritten even when nothing matched, so it ends up as the last
            // year's id in that case.
            this@SelSemesterPopWindow.yearId = schoolYearModels[yearSelIndex].yearId
            //设置学期
            semesterList.clear()
            var semesterSelIndex = 0
            for (j in schoolYearModels[yearSelIndex].semesterList.indices) {
                val sm = schoolYearModels[yearSelIndex].semesterList[j]
                semesterList.add(sm.semesterName)
                // A semester is matched only within the chosen year. If none matches,
                // semesterSelIndex stays 0 and the semesterId property keeps the value that was
                // passed in.
                if (!yearId.isNullOrEmpty() && !semesterId.isNullOrEmpty() && semesterId == sm.semesterId) {
                    builder.append(sm.semesterName)
                    semesterSelIndex = j
                }
            }

            // The string is, for example, a year name followed by a semester name. It contains
            // only the parts that matched and can be empty.
            this@SelSemesterPopWindow.selYearSemester = builder.toString()

            semesterPickerView.setData(yearList)
            semesterPickerView.setSelected(yearSelIndex)
            schoolYearPickerView.setData(yearList)
            schoolYearPickerView.setSelected(yearSelIndex)
            semesterPickerViewTwo.setData(semesterList)
            semesterPickerViewTwo.setSelected(semesterSelIndex)

            // Both year pickers share one handler, so choosing a year in either mode resets the
            // semester choice.
            semesterPickerView.setOnSelectListener(DatePickerView.onSelectListener { text ->
                selSchoolYearPicker(schoolYearModels, text)
            })

            schoolYearPickerView.setOnSelectListener(DatePickerView.onSelectListener { text ->
                selSchoolYearPicker(schoolYearModels, text)
            })

            // The year name comes from the current yearId and the semester is looked up by its
            // displayed name. If no name matches, semesterId is left unchanged; if no year has the
            // current id, only the semester text is stored.
            semesterPickerViewTwo.setOnSelectListener(DatePickerView.onSelectListener {text ->
                var yearTStr = ""
                for(yearss in schoolYearModels){
                    if(yearss.yearId == this@SelSemesterPopWindow.yearId){
                        yearTStr = yearss.yearName
                        for(semester in yearss.semesterList){
                            if(semester.semesterName == text){
                                this@SelSemesterPopWindow.semesterId = semester.semesterId
                                break
                            }
                        }
                        break
                    }
                }

                this@SelSemesterPopWindow.selYearSemester = yearTStr + text
            })

            contentView = view
            width = WIDTH
            height = HEIGHT
            isFocusable = true
            isOutsideTouchable = true
            update()

            // A transparent drawable is set as the background, so the popup's own view supplies
            // all of the visible background.
            val dw = ColorDrawable(0x00000000)
            setBackgroundDrawable(dw)
            // The popup undoes the dimming that showNougatApp applied to the activity window.
            setOnDismissListener {
                if (null != activity) {
                    setBackgroundAlpha(activity, 1.0f)
                }
                dismiss()
            }

        } catch (e: Exception) {
        }

    }

    /**
     * The year is found by its display name. The loop does not break, so if two years share a
     * name, the last one wins. The first semester of that year becomes the new selection.
     */
    private fun selSchoolYearPicker(schoolYearModels: ArrayList<SchoolYearModel>, text: String) {
        semesterList.clear()
        var list: List<Semester>? = null
        for (ssm in schoolYearModels) {
            if (ssm.yearName == text) {
                this@SelSemesterPopWindow.yearId = ssm.yearId
                list = ssm.semesterList
            }
        }
        // This fallback name is used when the year is not found or has no semesters. In both cases
        // semesterId keeps its previous value.
        var semesterName = "上学期"
        // When no year matches, semesterList has already been cleared but the picker keeps its old
        // data, because setData is skipped.
        if (null != list) {
            for (k in list.indices) {
                val sm = list[k]
                if (k == 0) {
                    this@SelSemesterPopWindow.semesterId = sm.semesterId
                    semesterName = sm.semesterName
                }

                semesterList.add(sm.semesterName)
            }

            semesterPickerViewTwo.setData(semesterList)
        }

        this@SelSemesterPopWindow.selYearSemester = text + semesterName
    }

    /**
     * The alpha is applied to the activity window's attributes. A value of 1 clears
     * FLAG_DIM_BEHIND, and any other value sets it; for example, 0.5 dims the activity while the
     * popup is shown.
     */
    private fun setBackgroundAlpha(activity: Activity?, bgAlpha: Float) {
        val lp = activity?.window?.attributes
        lp?.alpha = bgAlpha
        if (bgAlpha == 1f) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity?.window?.setAttributes(lp)
    }

    /**
     * 弹出学期选择框
     */
    fun showNougatApp(view: View?, containerView: View) {
        try {
            if (null != activity && null != contentView) {//修改背景透明比例
                setBackgroundAlpha(activity, 0.5f)
            }
            // On API 24 and above, the popup is placed by window coordinates with its top at the
            // bottom edge of containerView. The y value is containerView's window y plus its
            // height, so a container at y 200 that is 100 tall gives y 300. Lower API levels
            // anchor the popup as a drop-down below view.
            if (Build.VERSION.SDK_INT >= 24) { //7.0为 24 6.0为23
                val location = IntArray(2)
                containerView.getLocationInWindow(location) //获取在当前窗口内的绝对坐标
                ScreenUtils.getScreenHeight(context)
                this.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + containerView.height)
            } else {
                this.showAsDropDown(view)
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * The popup spans the full width and is as tall as its content.
         */
        private const val WIDTH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
