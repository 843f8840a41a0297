/*
 * Shows the active class's year-book themes as a list, or switches to a four-column grid of
 * per-child photo counts. onCreate registers with EventBus, builds the views and adapters,
 * requests the school-year list and registers an upload broadcast receiver. The school-year
 * callback picks a year and semester and calls changeData, which asks the presenter for themes or
 * student photos; the presenter's view callbacks then fill the matching adapter. switchWidgetType,
 * yearId and semesterId are the state every reload reads, and EventBus events, the semester popup,
 * the toggle and pull-to-refresh change it or reload. onDestroy undoes both registrations.
 */
package melvelor.teacher.year_book_theme.ui

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ClickUtils
import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.widget.txt.BadgeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.base.BaseApplication
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.widget.ServerPermissionsUtils
import melvelor.teacher.guiding_direction.GuidingDirectionDialog
import melvelor.teacher.guiding_direction.IGuidingDirection
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.upload.UploadBroadCastReceiver
import melvelor.teacher.upload.UploadFileActivity
import melvelor.teacher.year_book_theme.adapter.YbThemeListChildAdapter
import melvelor.teacher.year_book_theme.adapter.YearBookThemeListAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel
import melvelor.teacher.year_book_theme.mvp.model.Semester
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbThemeListPresenter

/**
 * 成长大事记首页
 */
class YearBookThemeListActivity :
    MVPBaseActivity<IYearBookThemeContract.IYbThemeListView, YbThemeListPresenter>(),
    IYearBookThemeContract.IYbThemeListView {

    companion object {
        /**
         * Key of a boolean launch extra; when true, a guide dialog is shown, and its callback
         * opens the add-theme screen with the same flag set.
         */
        const val SHOW_GUIDING = "show_guiding"
    }

    private var adapter // 班级主题列表适配器
            : YearBookThemeListAdapter? = null

    private var childAdapter // 幼儿成长适配器
            : YbThemeListChildAdapter? = null

    /**
     * Created in registeredBroadCast; onDestroy unregisters it and sets it back to null.
     */
    private var receiver: UploadBroadCastReceiver? = null
    /**
     * Built hidden in initView and shown only while the upload receiver reports a count above
     * zero.
     */
    private var badgeView: BadgeView? = null
    private var llAddView: LinearLayout? = null
    private var isShowGuiding = false
    private var dialog: GuidingDirectionDialog? = null
    /**
     * Also picks the layout: 0 uses a LinearLayoutManager with adapter, 1 uses a four-column
     * GridLayoutManager with childAdapter.
     */
    private var switchWidgetType = 0 // 切换视图类型：0主题，1幼儿
    /**
     * Filled by getYearAndSemesterListForClass and handed to the semester popup;
     * getListStudentPhoto drops its results while this is still null.
     */
    var schoolYearModels: ArrayList<SchoolYearModel>? = null
    /**
     * Start empty, are set from the chosen school year and semester, then change only through the
     * semester popup or a reload of the school-year list.
     */
    var yearId: String? = ""
    var semesterId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; events are delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_year_book_theme_list)
        // Views and adapters must exist before initData, because the data callbacks it triggers
        // write into them and into tv_time.
        initView()
        initData()
        registeredBroadCast()
    }

    /**
     * 接收数据改变事件
     *
     * @param ybEvent 事件类
     */
    fun onEventMainThread(ybEvent: YbEvent?) {
        // A null event is ignored.
        ybEvent?.let {
            when (it.type) {
                // These types clear the theme list, force the theme view and reload from the
                // school-year list, so the selected year and semester are reset by
                // getYearAndSemesterListForClass.
                1, 2, 3, 4, 5 , 7 -> {
                    adapter?.let {adapter->
                        adapter.deleteMDatas()
                    }
                    switchWidgetType = 0
                    findViewById<TextView>(R.id.tv_switch_see_type).text = "查看统计"
                    initData()
                }
                // Type 6 only updates one entry through changeHintNew, with no reload.
                6 -> {
                    val dynamicId = it.dynamicId
                    adapter?.changeHintNew(dynamicId)
                }
                // Like the reload above, but switchWidgetType and the button label are kept, so
                // changeData reloads whichever view is showing.
                8 ->{
                    adapter?.let {adapter->
                        adapter.deleteMDatas()
                    }
                    initData()
                }
            }
        }
    }
    /**
     * 注册监听后台上传是否全部完成信号
     */
    private fun registeredBroadCast() {
        // The listener gets a total count: above zero shows the badge with that number, zero or
        // below hides it.
        receiver = UploadBroadCastReceiver(
            1, UploadBroadCastReceiver.OnUploadEventListener { sumAll, progress ->
                if (sumAll > 0) {
                    badgeView?.let {
                        it.visibility = View.VISIBLE
                    }
                    badgeView?.let {
                        it.showBadge(sumAll.toString())
                    }
                } else {
                    badgeView?.let {
                        it.visibility = View.GONE
                    }
                }
            })
        // Same action string as the broadcast sent below, so that broadcast reaches this receiver.
        val filter = IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver")
        registerReceiver(receiver, filter)
        // When uploads are already queued, a broadcast is sent at once so the badge can reflect
        // them without waiting for the next upload event.
        if (HttpUploadManage.getInstance(this).uploadThread.size > 0) {
            val intent = Intent("melvelor.teacher.upload.UploadBroadCastReceiver")
            BaseApplication.getContext().sendBroadcast(intent)
        }
    }

    private fun unregisteredBroadCast() {
        // The null check turns a second call into a no-op.
        if (receiver != null) {
            unregisterReceiver(receiver)
            receiver = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisteredBroadCast()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        try {
            // With no extras at all, `!!` throws and the empty catch swallows it, so the guide
            // dialog is skipped. The extra is removed once read, so event-driven reloads do not show it again.
            isShowGuiding = intent.extras!!.getBoolean(SHOW_GUIDING, false)
            intent.removeExtra(SHOW_GUIDING)
            if (isShowGuiding) {
                dialog = GuidingDirectionDialog(1, 2,
                   object : IGuidingDirection {
                       override fun guidingDirectionCallBack(
                           type: Int,
                           typeScreen: Int
                       ) {
                           // Picking the guide sends the user to the add-theme screen, still
                           // flagged for guiding, and closes this list.
                           startActivity(
                               Intent(
                                   this@YearBookThemeListActivity,
                                   AddYearBookThemeActivity::class.java
                               ).putExtra(SHOW_GUIDING, true)
                           )
                           finish()
                       }
                   })
                if (dialog != null) {
                    dialog?.show(
                        supportFragmentManager,
                        ""
                    )
                }
            }
        } catch (e: Exception) {

        } finally {
            // Runs even when reading the extra throws, so the school-year list is always
            // requested. Its callback then loads the list for the current switchWidgetType.
            mPresenter!!.getYearAndSemesterList(GlobalVariable.getGlobalVariable()!!.schoolId)
        }
    }

    private fun initView() {

        // The back button only finishes this screen.
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener(View.OnClickListener { finish() })

        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = "成长大事记"

        findViewById<TextView>(R.id.tv_switch_see_type).text = "查看统计"
        findViewById<TextView>(R.id.tv_no_hint).text = "暂无内容"
        val llEditActions: LinearLayout = findViewById(R.id.ll_edit_actions)
        // The container is emptied first, then the badge is added, followed by the add button when
        // allowed, which fixes their left-to-right order.
        llEditActions.removeAllViews()
        badgeView = initBadgeView()
        findViewById<LinearLayout>(R.id.ll_edit_actions).addView(badgeView)

        // Flips between 0 and 1; the label then names the other view, and changeData rebuilds the
        // list for the new type.
        findViewById<TextView>(R.id.tv_switch_see_type).setOnClickListener {
            switchWidgetType = if (switchWidgetType == 0) {
                1
            } else {
                0
            }
            findViewById<TextView>(R.id.tv_switch_see_type).text =
                if (switchWidgetType == 0) "查看统计" else "查看主题"
            changeData()
        }

        // The add button exists only when ServerPermissionsUtils.moduleAddModule(18) returns true.
        if (ServerPermissionsUtils.moduleAddModule(18)) {
            llAddView = initAddLayoutView()
            findViewById<LinearLayout>(R.id.ll_edit_actions).addView(llAddView)

            llAddView?.setOnClickListener {
                // 添加主题
                startActivity(
                    Intent(
                        this,
                        AddYearBookThemeActivity::class.java
                    )
                )
            }
        }

        badgeView?.setOnClickListener(View.OnClickListener { // 跳转到异步上传页面
            // Repeated taps that ClickUtils treats as a fast double click do not open the upload
            // screen.
            if (!ClickUtils.isFastDoubleClick(R.id.tv_sel_source)) {
                startActivity(
                    Intent(
                        this,
                        UploadFileActivity::class.java
                    )
                )
            }
        })

        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            // The popup gets the loaded school years and the current selection; choosing one
            // updates the label, yearId and semesterId, then reloads the current view.
            val timePv = SelSemesterPopWindow(object : OnSelSemesterListener {
                override fun selSemesterCallBack(
                    selSemesterName: String?,
                    yearId: String?,
                    semesterId: String?
                ) {
                    findViewById<TextView>(R.id.tv_time).text = selSemesterName
                    this@YearBookThemeListActivity.yearId = yearId
                    this@YearBookThemeListActivity.semesterId = semesterId
                    changeData()
                }
            },
                this,
                this,
                schoolYearModels,
                yearId,
                semesterId
            )
            if (timePv.isShowing) {
                timePv.dismiss()
            } else {
                timePv.showNougatApp(it,findViewById<TextView>(R.id.tv_time))
            }
        }

        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh indicator is closed right away instead of waiting for the data
                // callbacks.
                if(findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing){
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                }
                changeData()
            }
        })

        // 班级主题列表适配器
        adapter = YearBookThemeListAdapter(this)
        // Initial theme layout; changeData sets the layout manager and adapter again on every
        // reload.
        findViewById<RecyclerView>(R.id.recycler_theme_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_theme_view).adapter = adapter

        // Built now but attached only when switchWidgetType becomes 1.
        childAdapter = YbThemeListChildAdapter(this)
    }

    /**
     * 按当前视图类型及所选学年、学期重新加载数据
     */
    fun changeData() {
        // Each branch sets the background, the face hint, layout manager and adapter, clears old
        // items and then asks the presenter; results arrive in getClassThemeList or
        // getListStudentPhoto.
        if (switchWidgetType == 0) {
            findViewById<LinearLayout>(R.id.ll_item_widget).setBackgroundColor(Color.parseColor("#F4F4F4"))
            findViewById<TextView>(R.id.tv_show_ai_face_hint).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_theme_view).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_theme_view).adapter = adapter
            // 班级主题列表
            adapter?.let {
                it.deleteMDatas()
            }
            // Class and teacher ids come from the global state, year and semester from the current
            // selection.
            mPresenter!!.getAnniversaryThemeList(
                GlobalVariable.getGlobalVariable()!!.activeClassId,
                GlobalVariable.getGlobalVariable()!!.teacherId,
                yearId,
                semesterId
            )
        } else if (switchWidgetType == 1) {
            findViewById<LinearLayout>(R.id.ll_item_widget).setBackgroundColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_show_ai_face_hint).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_theme_view).layoutManager =
                GridLayoutManager(this, 4)
            findViewById<RecyclerView>(R.id.recycler_theme_view).adapter = childAdapter
            // 幼儿列表
            childAdapter?.let {
                it.deleteMDatas()
                // 幼儿统计不分主题：孩子的页面以所选学期(tv_time)为题，列出孩子的全部记录
                it.anniversaryThemeModel = AnniversaryThemeModel("", findViewById<TextView>(R.id.tv_time).text.toString(), null, null, 0, 0, GlobalVariable.getGlobalVariable()!!.activeClassId, 0, 0, 0, 0, null, false)
            }
            // Here the teacher id comes before the class id, the reverse of the theme request
            // above.
            mPresenter!!.getListStudentPhoto(
                GlobalVariable.getGlobalVariable()!!.teacherId,
                GlobalVariable.getGlobalVariable()!!.activeClassId,
                yearId,
                semesterId
            )
        }
    }

    /**
     * A 35dp wide, full-height badge holding a centred upload icon; it starts GONE until the
     * upload listener shows it.
     */
    private fun initBadgeView(): BadgeView {
        val badgeView =
            BadgeView(this)
        val badgeParams =
            LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 35f), ViewGroup.LayoutParams.MATCH_PARENT)
        badgeView.layoutParams = badgeParams
        badgeView.setBadgeAnchorPosition(2)
        badgeView.setBadgeBgcolor(Color.parseColor("#ff4444"))
        badgeView.setMarginHorizon(1)
        badgeView.setMarginVertical(10)
        badgeView.setBadgeTextcolor(Color.parseColor("#ffffff"))
        badgeView.setBadgeTextSize(10)
        val promotionView =
            ImageView(this)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        promotionView.layoutParams = params
        promotionView.setImageResource(R.drawable.main_menu_upload)
        badgeView.addView(promotionView)
        badgeView.visibility = View.GONE
        return badgeView
    }

    /**
     * A 35dp wide, full-height container with the add icon centred; its click handler is attached
     * in initView.
     */
    private fun initAddLayoutView(): LinearLayout {
        val llAddView = LinearLayout(this)
        val params = LinearLayout.LayoutParams(
            DisplayUtils.dp2px(
                this,
                35f
            ), ViewGroup.LayoutParams.MATCH_PARENT
        )
        llAddView.layoutParams = params
        llAddView.gravity = Gravity.CENTER
        val add = ImageView(this)
        val paramsAdd = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        add.layoutParams = paramsAdd
        add.setImageResource(R.drawable.icon_black_add)
        llAddView.addView(add)
        return llAddView
    }

    /**
     * The presenter is attached to this view as soon as it is created.
     */
    override fun createPresenter(): YbThemeListPresenter {
        val ybThemeListPresenter = YbThemeListPresenter(this)
        ybThemeListPresenter.attachView(this)
        return ybThemeListPresenter
    }

    /**
     * Loading and error callbacks do nothing, so a failed request leaves the list and empty hint
     * as they were.
     */
    override fun showLoadingProgressDialog() {}

    override fun showLoadingProgressDialog(msg: String?) {}

    override fun hindLoadingProgressDialog() {}

    override fun onError(errorMsg: String?) {}

    /**
     * A null result is ignored, so the empty hint keeps its old state; otherwise the list replaces
     * the adapter data and the hint shows when there are zero items, e.g. an empty list gives
     * itemCount 0 and a visible hint.
     */
    override fun getClassThemeList(anniversaryThemeModels: ArrayList<AnniversaryThemeModel>?) {
        anniversaryThemeModels?.let {
            adapter?.let {adapter->
                adapter.initMDatas(anniversaryThemeModels)
            }
            findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility =
                if ((adapter!!.itemCount) > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Takes the last school year and its first semester: for years [A, B], with B holding
     * semesters [S1, S2], the label is B's name followed by S1's name, and yearId and semesterId
     * come from B and S1. With no semesters, semesterId keeps its previous value; with no years,
     * nothing is loaded.
     */
    override fun getYearAndSemesterListForClass(schoolYearModels: ArrayList<SchoolYearModel>?) {
        schoolYearModels?.let {
            this.schoolYearModels = it
            if (this.schoolYearModels!!.size > 0) {
                val schoolYearModel: SchoolYearModel = this.schoolYearModels!![this.schoolYearModels!!.size - 1]
                var yearName: String? = schoolYearModel.yearName
                yearId = schoolYearModel.yearId
                var semesterName: String? = ""
                val tmpList: List<Semester> = schoolYearModel.semesterList
                if (tmpList.isNotEmpty()) {
                    semesterName = tmpList[0].semesterName
                    semesterId = tmpList[0].semesterId
                }
                yearName += semesterName
                findViewById<TextView>(R.id.tv_time).text = yearName

                changeData()
            }
        }
    }

    /**
     * The list passed in, even null, goes to childAdapter, and the empty hint follows its item
     * count.
     */
    override fun getListStudentPhoto(studentPhotoModels: ArrayList<StudentPhotoModel>?) {
        if(schoolYearModels!=null){
            childAdapter?.let {adapter->
                adapter.initMDatas(studentPhotoModels)
            }
            findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility =
                if ((childAdapter!!.itemCount) > 0) View.GONE else View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results count; for request 105 the returned extras are passed on to the
        // add-theme screen, and missing data or extras start nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                105 -> {
                    data?.extras?.let {bundle->
                        startActivity(
                            Intent(
                                this,
                                AddYearBookThemeActivity::class.java
                            ).putExtras(bundle)
                        )
                    }
                }

            }
        }
    }

}
