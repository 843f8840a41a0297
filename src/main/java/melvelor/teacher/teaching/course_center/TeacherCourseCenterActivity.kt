/*
 * Runs a teacher's course center screen: four course tabs in a ViewPager plus a right-hand filter
 * drawer whose sections are built from presenter data. On start, the presenter's course filter
 * result feeds a chain of calls. The filter result leads to a series request, then a theme
 * request, and the theme result rebuilds the drawer sections and, on a full rebuild, the pager.
 * screenMap is shared by every step: it holds the last chosen item per section, is restored from
 * GlobalVariable in initView, and is saved back as JSON in onDestroy. A change of source or grade
 * in the drawer reruns the chain with isScreenChange true, which refreshes only the theme and
 * series sections.
 */
package melvelor.teacher.teaching.course_center

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ClickUtils

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.teaching.adapter.AbFragmentPagerAdapter
import melvelor.teacher.teaching.adapter.CourseScreenAdapter
import melvelor.teacher.teaching.adapter.CourseScreenTermAdapter
import melvelor.teacher.teaching.mvp.model.CourseFilterModel
import melvelor.teacher.teaching.mvp.model.CourseScreenModel
import melvelor.teacher.teaching.mvp.model.DicModel
import melvelor.teacher.teaching.mvp.presenter2.ITeacherPlanContract
import melvelor.teacher.teaching.mvp.presenter2.TeacherCourseCenterPresenter

/**
 * Acts both as the MVP view that receives presenter results and as the drawer listener handed to
 * each tab fragment.
 */
class TeacherCourseCenterActivity : MVPBaseActivity<ITeacherPlanContract.ITeacherCourseCenterView, TeacherCourseCenterPresenter>(), View.OnClickListener, OnTeacherCourseDrawerListener, ITeacherPlanContract.ITeacherCourseCenterView {
    private var mReReturn: RelativeLayout? = null
    private var mReEdit: RelativeLayout? = null
    private var mTvTitle: TextView? = null
    private var mImgEdit: ImageView? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var adapterVp: AbFragmentPagerAdapter? = null

    private var adapter: CourseScreenAdapter? = null
    private var drawerLayout: DrawerLayout? = null
    private var recyclerViewScreen: RecyclerView? = null
    private var tvReset: TextView? = null
    private var tvOk: TextView? = null
    /**
     * Drawer sections in a fixed order, rebuilt whole by lintReset or patched in place by
     * lineScreenReset.
     */
    private var courseScreenModelSet = arrayListOf<CourseScreenModel>()

    private var courseFilterModel: CourseFilterModel? = null
    private var seriesDicModelSet: ArrayList<DicModel>? = null
    private var themeDicModelSet: ArrayList<DicModel>? = null

    /**
     * Last source id and grade seen, kept only to detect a change that must refetch series and
     * themes.
     */
    private var sourceId: String = ""
    private var gradeLevel: String = ""

    /**
     * Read from the launch extras; the value 1 makes the search button open the search screen for
     * a result.
     */
    private var fromType: Int = 0

    /**
     * Chosen item per section title, such as "课程来源" or "学期"; null means no stored choice, so each
     * section falls back to its first item.
     */
    private var screenMap: HashMap<String, DicModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_course_center)
        initView()
        initData()
    }

    /**
     * Persists the drawer's current selection so the next opening of this screen starts with the
     * same filter; any failure is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            //存储筛选数据
            val termMap = adapter?.lintTermSel()
            val globalVariable = GlobalVariable.getGlobalVariable()
            val map = Gson().toJson(termMap)
            globalVariable.saveCourseScreenMap = map
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun createPresenter(): TeacherCourseCenterPresenter {
        return TeacherCourseCenterPresenter(this).apply {
            attachView(this@TeacherCourseCenterActivity)
        }
    }

    /**
     * The filter request is issued before fromType is read from the extras.
     */
    private fun initData() {
        //获取课程筛选数据
        mPresenter.getCourseFilter(GlobalVariable.getGlobalVariable().schoolId, GlobalVariable.getGlobalVariable().teacherId)

        val intent = intent.extras
        if (intent != null) {
            fromType = intent.getInt(FROM_TYPE, 0)
        }
    }

    /**
     * mapTerm is handed only to the first tab, so only that tab starts with the drawer's
     * selection; tab titles must stay in the same order as the fragments.
     */
    private fun initViewPager(mapTerm: HashMap<String, DicModel>?) {
        val fragments = arrayListOf<Fragment>()
        fragments.add(TeacherCourseCenterFragment.getInstance(0, fromType, this, mapTerm))
        fragments.add(TeacherCourseCenterFragment.getInstance(1, fromType, this))
        fragments.add(TeacherCourseCenterFragment.getInstance(2, fromType, this))
        fragments.add(TeacherCourseCenterFragment.getInstance(3, fromType, this))
        val tabs = arrayListOf<String>()
        tabs.add("本园课程")
        tabs.add("课程中心")
        tabs.add("我的课程")
        tabs.add("我的收藏")
        //Fragment适配器
        adapterVp = AbFragmentPagerAdapter(supportFragmentManager, fragments, tabs)
        mViewPager?.adapter = adapterVp
        // A limit of 4 keeps all four tab fragments alive, which matters because tv_ok fetches the
        // current one from the adapter.
        mViewPager?.offscreenPageLimit = 4
        mTabLayout?.setupWithViewPager(mViewPager)
    }

    private fun initView() {
        mReReturn = findViewById<View>(com.ejhttpupload.R.id.re_return) as RelativeLayout
        mReReturn?.setOnClickListener(this)
        mTvTitle = findViewById<View>(com.ejhttpupload.R.id.tv_title) as TextView
        mTvTitle?.text = "课程中心"
        mImgEdit = findViewById<View>(R.id.img_edit) as ImageView
        mImgEdit?.setImageResource(R.drawable.icon_black_search)
        mReEdit = findViewById<View>(com.ejhttpupload.R.id.re_edit) as RelativeLayout
        mReEdit?.visibility = View.VISIBLE
        mReEdit?.setOnClickListener(this)
        mTabLayout = findViewById<View>(R.id.tab_layout) as TabLayout
        mViewPager = findViewById<View>(R.id.view_pager) as ViewPager

        drawerLayout = findViewById(R.id.drawer_layout)
        recyclerViewScreen = findViewById(R.id.recycler_view_drawer)
        recyclerViewScreen?.layoutManager = LinearLayoutManager(this)
        adapter = CourseScreenAdapter(this)
        // Fires when a drawer item is picked. It first re-reads the whole selection into
        // screenMap, then refetches only if the source or grade id differs from the last one seen.
        adapter?.onCourseScreenTermListener = object : CourseScreenTermAdapter.OnCourseScreenTermListener {
            override fun changeDic(type: String, id: String?) {
                if (id == null) {
                    return
                }
                try {
                    screenMap = adapter?.lintTermSel()

                    if (type == "课程来源") {
                        if (id != sourceId) {
                            lintCourseFilter(true)
                        }
                        sourceId = id
                    } else if (type == "年级") {
                        if (id != gradeLevel) {
                            lintCourseFilter(true)
                        }
                        gradeLevel = id
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        recyclerViewScreen?.adapter = adapter
        // Locked closed, so the drawer cannot be swiped open and is opened only through drawer().
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        tvReset = findViewById(R.id.tv_reset)
        tvReset?.setOnClickListener(this)
        tvOk = findViewById(R.id.tv_ok)
        tvOk?.setOnClickListener(this)

        //读取已存储的筛选数据
        val globalVariable = GlobalVariable.getGlobalVariable()
        // An empty string means nothing was saved; otherwise the JSON from onDestroy is parsed
        // back into the title-to-DicModel map.
        val strSaveCourseScreenMap = globalVariable.saveCourseScreenMap
        if (strSaveCourseScreenMap.isNotEmpty()) {
            val type = object : TypeToken<HashMap<String, DicModel>>() {}.type
            screenMap = Gson().fromJson(strSaveCourseScreenMap, type)
        }
    }

    /**
     * In picking mode, a course id chosen on the search screen is passed straight back to this
     * activity's caller, and this activity then closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == FLAG_SEL_COURSE && data != null) {
            val extra = data.extras
            if (extra != null) {
                val stringExtra = extra.getString("COURSE_ID")
                setResult(RESULT_OK, Intent().putExtra("COURSE_ID", stringExtra))
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.ejhttpupload.R.id.re_return -> {
                finish()
            }
            com.ejhttpupload.R.id.re_edit -> {
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    // Picking mode starts the search for a result under FLAG_SEL_COURSE so
                    // onActivityResult can forward the choice.
                    if (fromType == 1) {
                        startActivityForResult(Intent(this, TeacherCourseSearchActivity::class.java).putExtra("FROM_TYPE", 1), FLAG_SEL_COURSE)
                    } else {
                        startActivity(Intent(this, TeacherCourseSearchActivity::class.java))
                    }

                }
            }
            // Applies the drawer's selection to whichever tab is showing, then closes the drawer.
            R.id.tv_ok -> {
                val getItem = adapter?.lintTermSel()
                val fragment = mViewPager?.currentItem?.let { adapterVp?.getItem(it) } as TeacherCourseCenterFragment
                fragment.changeTerm(getItem)
                drawerLayout?.closeDrawer(GravityCompat.END)
            }
            // Dropping screenMap makes linDicModelSet select index 0 in every section, then the
            // drawer and the pager are rebuilt with those defaults.
            R.id.tv_reset -> {
                screenMap = null
                lintReset()
            }
        }
    }

    /**
     * Called by a tab fragment with its own current filter ids, so the drawer opens showing that
     * tab's selection.
     */
    override fun drawer(sourceFormId: String?, themeId: String?, gradeId: String?) {
        drawerLayout?.openDrawer(GravityCompat.END)
        adapter?.listTermSel(sourceFormId, themeId, gradeId)
    }

    /**
     * Source and grade are checked separately, so if both differ the filter chain is started
     * twice; a null source skips the grade check as well.
     */
    override fun courseScreenChange(sourceFormId: String?, themeId: String?, gradeId: String?, gradeLevel: String?) {
        adapter?.listTermSel(sourceFormId, themeId, gradeId)
        if (sourceFormId == null) {
            return
        }
        try {
            if (sourceFormId != this.sourceId) {
                lintCourseFilter(true)
            }
            this.sourceId = sourceFormId
            if (gradeLevel == null) {
                return
            }
            if (gradeLevel != this.gradeLevel) {
                lintCourseFilter(true)
            }
            this.gradeLevel = gradeLevel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First link of the chain: keeps the filter lists that every later step and lintReset read.
     */
    override fun getCourseFilter(courseFilterModel: CourseFilterModel?) {
        this.courseFilterModel = courseFilterModel
        lintCourseFilter()
    }

    /**
     * On a screen change the saved screenMap is ignored and the source is taken from the isSel
     * flags of sourceList. linDicModelSet returns the same list it is given, so these are the list
     * objects placed in the drawer sections. courseFilterModel and its sourceList must be non-null
     * here.
     */
    private fun lintCourseFilter(isScreenChange: Boolean = false) {
        var type: DicModel? = null
        if (!isScreenChange) {
            type = screenMap?.get("课程来源")
        }
        // Takes the first item with isSel set, or the last item if none is set; for [A, B(sel), C]
        // this gives B, for [A, B, C] with none set it gives C.
        if (type == null) {
            for (d in courseFilterModel?.sourceList!!) {
                type = d
                if (d.isSel) {
                    break
                }
            }
        }
        if (type != null) {
            mPresenter.getSchoolSeriesListForSelect(GlobalVariable.getGlobalVariable().schoolId, type.id, isScreenChange)
        }
    }

    /**
     * Second link: keeps the series list, then resolves source and grade the same way as
     * lintCourseFilter to request themes.
     */
    override fun getSchoolSeriesListForSelect(dicModels: ArrayList<DicModel>?, isScreenChange: Boolean) {
        this.seriesDicModelSet = dicModels

        var type: DicModel? = null
        if (!isScreenChange) {
            type = screenMap?.get("课程来源")
        }
        if (type == null) {
            for (d in courseFilterModel?.sourceList!!) {
                type = d
                if (d.isSel) {
                    break
                }
            }
        }

        // Grade uses the same pick-selected-or-last rule over gradeList, but its tag, not its id,
        // is sent to the theme request.
        var grade: DicModel? = null
        if (!isScreenChange) {
            grade = screenMap?.get("年级")
        }
        if (grade == null) {
            for (d in courseFilterModel?.gradeList!!) {
                grade = d
                if (d.isSel) {
                    break
                }
            }
        }
        if (type == null || grade == null) {
            return
        }
        // The isScreenChange flag is passed through unchanged so the theme callback knows whether
        // to patch or fully rebuild.
        mPresenter.getCourseThemesForFilter(type.id, grade.tag, 1, isScreenChange)
    }

    /**
     * Builds all eight drawer sections, each preselected from screenMap. It then rebuilds the
     * ViewPager, so every non-screen-change theme result recreates the four tabs.
     */
    private fun lintReset() {
        courseScreenModelSet.clear()
        //课程来源
        courseScreenModelSet.add(CourseScreenModel("课程来源", linDicModelSet(courseFilterModel?.sourceList, "课程来源")))
        //年级
        courseScreenModelSet.add(CourseScreenModel("年级", linDicModelSet(courseFilterModel?.gradeList, "年级")))
        //主题
        courseScreenModelSet.add(CourseScreenModel("主题", linDicModelSet(themeDicModelSet, "主题")))
        //课程系列
        courseScreenModelSet.add(CourseScreenModel("课程系列", linDicModelSet(seriesDicModelSet, "课程系列")))
        //学期
        var termData = arrayListOf(
                DicModel("", "全部", "", true),
                DicModel("", "上学期", "", false),
                DicModel("", "下学期", "", false)
        )
        courseScreenModelSet.add(CourseScreenModel("学期", linDicModelSet(termData, "学期")))
        //科目
        courseScreenModelSet.add(CourseScreenModel("科目", linDicModelSet(courseFilterModel?.subjectList, "科目")))
        //包含课件
        var coursewareData = arrayListOf(
                DicModel("", "全部", "", true),
                DicModel("", "包含", "", false),
                DicModel("", "未包含", "", false)
        )
        courseScreenModelSet.add(CourseScreenModel("包含课件", linDicModelSet(coursewareData, "包含课件")))

        //关联指南
        var relatedGuideData = arrayListOf(
                DicModel("", "全部", "", true),
                DicModel("", "已关联", "", false),
                DicModel("", "未关联", "", false)
        )
        courseScreenModelSet.add(CourseScreenModel("关联指南", linDicModelSet(relatedGuideData, "关联指南")))
        adapter?.initMDatas(courseScreenModelSet)

        // The pager is built from the adapter's selection after initMDatas, so the first tab
        // starts with exactly what the drawer shows.
        initViewPager(adapter?.lintTermSel())
    }

    /**
     * Marks which item of a section is selected and returns the same list it was given.
     */
    private fun linDicModelSet(dicModelSet: ArrayList<DicModel>?, type: String): ArrayList<DicModel> {
        // A missing or empty list becomes a single selected "全部" entry, so every section always
        // has at least one item.
        if (dicModelSet == null || dicModelSet.size <= 0) {
            return arrayListOf(DicModel("", "全部", "", true))
        } else {
            //选中当前项
            var name = ""
            // Server-backed sections match on id, while the local term, courseware and guide lists
            // have empty ids and match on displayName. A missing entry makes !! throw, which is
            // caught and leaves name empty.
            try {
                name = when (type) {
                    "课程来源" -> {
                        screenMap?.get(type)!!.id
                    }
                    "年级" -> {
                        screenMap?.get(type)!!.id
                    }
                    "主题" -> {
                        screenMap?.get(type)!!.id
                    }
                    "课程系列" -> {
                        screenMap?.get(type)!!.id
                    }
                    "科目" -> {
                        screenMap?.get(type)!!.id
                    }
                    "学期" -> {
                        screenMap?.get(type)!!.displayName
                    }
                    "包含课件" -> {
                        screenMap?.get(type)!!.displayName
                    }
                    "关联指南" -> {
                        screenMap?.get(type)!!.displayName
                    }
                    else -> {
                        ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // With an empty name only index 0 is selected. With screenMap["学期"].displayName
                // "下学期", only index 2 of the term list is selected. If nothing matches, no item is
                // selected.
                for (i in 0 until dicModelSet.size) {
                    if (name.isEmpty()) {
                        dicModelSet[i].isSel = i == 0
                    } else {
                        val id = dicModelSet[i].id
                        val displayName = dicModelSet[i].displayName
                        // Empty ids or names never count as a match, so blank fields cannot select
                        // every item.
                        dicModelSet[i].isSel = (id.isNotEmpty() && id == name) || (displayName.isNotEmpty() && displayName == name)
                    }
                }
            }
            return dicModelSet
        }
    }

    /**
     * Last link of the chain: a drawer-driven change patches only the dependent sections, while
     * the initial load rebuilds everything.
     */
    override fun getCourseThemesForFilter(dicModels: ArrayList<DicModel>?, isScreenChange: Boolean) {
        this.themeDicModelSet = dicModels
        if (isScreenChange) {
            lineScreenReset()
        } else {
            lintReset()
        }
    }

    /**
     * If the sections were never built, it falls back to a full rebuild.
     */
    private fun lineScreenReset() {
        if (courseScreenModelSet.size == 0) {
            lintReset()
        } else {
            // removeAt followed by add at the same index keeps the list size and order, so the
            // loop indices stay valid.
            for (i in 0 until courseScreenModelSet.size) {
                if (courseScreenModelSet[i].type == "主题") {
                    courseScreenModelSet.removeAt(i)
                    courseScreenModelSet.add(i, CourseScreenModel("主题", linDicModelSet(themeDicModelSet, "主题")))
                } else if (courseScreenModelSet[i].type == "课程系列") {
                    courseScreenModelSet.removeAt(i)
                    courseScreenModelSet.add(i, CourseScreenModel("课程系列", linDicModelSet(seriesDicModelSet, "课程系列")))
                }
            }
            adapter?.initMDatas(courseScreenModelSet)
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * FLAG_SEL_COURSE ties the search screen's result to onActivityResult; FROM_TYPE is the extras
     * key read in initData.
     */
    companion object {
        private const val FLAG_SEL_COURSE = 102
        const val FROM_TYPE = "FROM_TYPE"
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * The loading and error callbacks of the view contract do nothing here, so the screen shows no
     * progress or error for presenter calls.
     */
    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(progress: String) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String) {
    }
}
