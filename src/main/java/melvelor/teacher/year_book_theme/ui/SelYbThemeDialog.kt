/*
 * A full-screen dialog that either moves an item into another year-book theme chosen from a list,
 * or creates a new theme from a typed name and a shooting date. The caller passes in the original
 * theme id, the theme list, a listener and a mode. initView binds the views and builds the list
 * adapter. Picking a list item reports the old and new theme ids and closes the dialog. Confirming
 * the form reports the name and date but leaves the dialog open. changeAnniversaryThemeModels
 * resets the dialog to list mode with fresh data, and it needs the view to exist first.
 */
package melvelor.teacher.year_book_theme.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.ToastUtils
import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.utils.DateUtil
import melvelor.teacher.year_book_theme.adapter.OnSelYbThemeDialogListener
import melvelor.teacher.year_book_theme.adapter.SelYbThemeDialogAdapter
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import java.util.Calendar
import java.util.Locale

/**
 * 选择年册主题
 */
class SelYbThemeDialog (

    //themeId 原主题id
    val themeId:String? = null,

    //选择监听
    val onSelYbThemeListener: OnSelYbThemeListener? = null,

    //主题集合
    val anniversaryThemeModels: ArrayList<AnniversaryThemeModel>? = null,

    //类型 1 直接显示新建主题画面
    val type : Int = 0
): DialogFragment() {

    //主题列表view
    private lateinit var recyclerYbThemeListView: RecyclerView

    //主题列表适配器
    private var adapter: SelYbThemeDialogAdapter? = null

    //新建主题组件
    private lateinit var groupAddYbTheme: Group

    //选择主题组件
    private lateinit var groupSelYbTheme: Group

    //主题名称输入框
    private lateinit var editInputYbThemeName: EditText

    //选择拍摄时间输入框
    private lateinit var tvSelShotTime: TextView

    //拍摄时间
    private val shotCalendar: Calendar = Calendar.getInstance(Locale.CHINA)

    //标题
    private lateinit var tvTitle: TextView

    // 新建 / 确认
    private lateinit var tvAdd: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme id, list and listener are not saved, so a dialog the system recreates (after a
        // rotation or a restored process, through the no-argument constructor that the defaults
        // give) would move nothing; it is closed, and the screen's button opens a working one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tapping outside does not close the dialog, so only the cancel button or a list choice
        // ends it.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_fragment_sel_yb_theme, container, false).also {
            val window = dialog?.window
            // The window is stretched to the whole screen with a transparent background and no
            // decor padding, so the inflated layout draws all of its own frame and dimming.
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent)
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes = window.attributes.apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            initView(it)
        }
    }

    private fun initView(v:View) {

        //取消
        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {

            // When type 1 opened the dialog straight into the form, cancel closes it. In the other
            // mode, cancel takes the user from the form back to the theme list.
            if (type == 1){
                dismiss()
            }


            //切换为选择画面
            groupAddYbTheme.visibility = View.GONE
            groupSelYbTheme.visibility = View.VISIBLE

            //切换标题样式
            tvTitle.text = "转移至主题"
            tvAdd.text = "新建"
        }

        // The click handlers use lateinit views that are assigned further down. This works because
        // clicks arrive only after initView has returned.
        tvTitle = v.findViewById(R.id.tv_title)

        tvTitle.text = "转移至主题"

        tvAdd = v.findViewById(R.id.tv_add)

        tvAdd.text = "新建"

        //新建/确认按钮
        v.findViewById<TextView>(R.id.tv_add).setOnClickListener {

            //新建主题，出现新建画面
            if (groupAddYbTheme.visibility != View.VISIBLE){
                //切换标题样式
                tvTitle.text = "新建主题"
                tvAdd.text = "确认"

                //新建主题界面显示
                groupAddYbTheme.visibility = View.VISIBLE

                //转移画面
                groupSelYbTheme.visibility = View.GONE

                return@setOnClickListener
            }

            //新建界面，主题名称
            val yearBookTheme = editInputYbThemeName.text.toString()
            // An empty name shows a toast and sends nothing. Whitespace counts as a name because
            // the text is not trimmed.
            if (yearBookTheme.isEmpty()) {
                ToastUtils.shortToastMessage("请输入主题名称")
                return@setOnClickListener
            }

            //新建界面 主题时间
            val shotTime = tvSelShotTime.text.toString()
            if (shotTime.isEmpty()) {
                ToastUtils.shortToastMessage("请选择拍摄时间")
                return@setOnClickListener
            }

            // The date goes out as the displayed yyyy年MM月dd日 text, not in yyyy-MM-dd. The dialog
            // stays open after this call.
            onSelYbThemeListener?.addYbTheme(yearBookTheme,shotTime)

        }

        recyclerYbThemeListView = v.findViewById(R.id.recycler_yb_theme_list_view)


        editInputYbThemeName = v.findViewById(R.id.edit_input_yb_theme_name)


        tvSelShotTime = v.findViewById(R.id.tv_sel_shoot_time)

        // The date is prefilled with today, so a user who never opens the picker submits today's
        // date.
        tvSelShotTime.text = DateUtils.getCurrDate("yyyy年MM月dd日")

        //选择拍摄时间
        tvSelShotTime.setOnClickListener {
            selShootTime()
        }

        groupSelYbTheme = v.findViewById(R.id.group_sel_yb_theme)

        groupAddYbTheme = v.findViewById(R.id.group_add_yb_theme)

        // The adapter is built only while a context is attached. Without one, adapter stays null
        // and the list stays empty.
        context?.let {
            adapter = SelYbThemeDialogAdapter(
                it,
                themeId,
                object : OnSelYbThemeDialogListener{

                    override fun selYbTheme(d: AnniversaryThemeModel?) {

                        // The listener gets the original theme id and the chosen theme's id, and
                        // either one may be null.
                        onSelYbThemeListener?.selYbTheme(themeId,d?.themeId)

                        dismiss()
                    }

                }
            )
        }

        recyclerYbThemeListView.layoutManager = LinearLayoutManager(context)

        // Only the item whose themeId matches the original gets isSel set to true. This writes
        // into the caller's model objects. With no original id, the existing flags are left as
        // they are.
        if(!themeId.isNullOrEmpty()){
            anniversaryThemeModels?.let {
                for (data in it) {
                    data.isSel = data.themeId == themeId
                }
            }
        }

        adapter?.initMDatas(anniversaryThemeModels)

        recyclerYbThemeListView.adapter = adapter


        // Mode 1 skips the list and opens on the new-theme form.
        if(type == 1){
            //切换标题样式
            tvTitle.text = "新建主题"
            tvAdd.text = "确认"

            //新建主题界面显示
            groupAddYbTheme.visibility = View.VISIBLE

            //转移画面
            groupSelYbTheme.visibility = View.GONE
        }
    }

    /**
     * 显示日期选择，选中后以 yyyy年MM月dd日 写入 tv
     */
    private fun showStartDatePickerDialog(
        activity: Activity,
        themeResId: Int,
        tv: TextView,
        calendar: Calendar
    ) {

        // The picker gives a zero-based month, so 1 is added, and one-digit values are padded. For
        // example, month index 2 and day 5 become "03" and "05".
        val datePickerDialog = DatePickerDialog(
            activity,
            themeResId,
            { _, year, monthOfYear, dayOfMonth ->
                tv.text = "${year}年${
                    (monthOfYear + 1).let { if (it > 9) it.toString() else "0${it}" }
                }月${if (dayOfMonth > 9) dayOfMonth.toString() else "0${dayOfMonth}"}日"
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // 查询当前学期，至今为可选择区间
        //开始时间
        val startDate = GlobalVariable.getGlobalVariable().currentSemesterStartDate
        //结束时间，至今
        val endDate = DateUtil.getCurrDate("yyyy-MM-dd")


        // The choosable range runs from the current semester's start date up to today.
        val startDateDate = DateUtil.stringtoDate(startDate, "yyyy-MM-dd")
        val endDateDate = DateUtil.stringtoDate(endDate, "yyyy-MM-dd")

        val datePicker = datePickerDialog.datePicker
        // If either date cannot be turned into milliseconds, the exception is printed and the
        // picker opens with no range limits.
        try {
            val minDate = startDateDate.time
            val maxDate = endDateDate.time
            datePicker.minDate = minDate
            datePicker.maxDate = maxDate
        } catch (e: Exception) {
            e.printStackTrace()
        }

        datePickerDialog.show()

    }

    /**
     * 选择拍摄时间
     */
    private fun selShootTime() {
        // The calendar is seeded from the date shown now, so the picker opens on that date. Empty
        // text falls back to today.
        val shotTime = tvSelShotTime.text.toString()
        if (shotTime.isEmpty()) {
            shotCalendar.time = DateUtils.stringtoDate(
                DateUtils.getCurrDate("yyyy-MM-dd"),
                "yyyy-MM-dd"
            )
        }else {
            shotCalendar.time = DateUtils.stringtoDate(shotTime, "yyyy年MM月dd日")
        }
        // Theme id 0 uses the default picker theme. activity!! throws if the fragment is no longer
        // attached.
        showStartDatePickerDialog(activity!!, 0, tvSelShotTime, shotCalendar)
    }

    //重新设置主题集合，并刷新
    fun changeAnniversaryThemeModels(anniversaryThemeModels:ArrayList<AnniversaryThemeModel>){
        // 转移至主题 画面为默认画面
        groupAddYbTheme.visibility = View.GONE
        // Calling this before onCreateView throws, because the lateinit views are not yet
        // assigned.
        groupSelYbTheme.visibility = View.VISIBLE
        //切换标题样式
        tvTitle.text = "转移至主题"
        tvAdd.text = "新建"

        // This applies the same selection marking as initView, but to the new list.
        if(!themeId.isNullOrEmpty()){
            for (data in anniversaryThemeModels) {
                data.isSel = data.themeId == themeId
            }
        }

        // The old items are cleared before the new list is loaded, so the two lists are not
        // merged.
        adapter?.deleteMDatas()

        adapter?.initMDatas(anniversaryThemeModels)
    }
}
