/*
 * Shows one student's photos and videos for a yearbook theme, as a pull-to-refresh list that loads
 * pages of 20 through the presenter into a YbThemeDetailAdapter. The student and theme models come
 * from intent extras. The presenter answers through the view callbacks with list pages, delete
 * results and refreshed theme info. EventBus events trigger reloads, count refreshes and
 * single-file deletes. A file delete is parked in pendingFileDels until the server answers, and
 * only then leaves the adapter. The page index is shared between the load-more listener and the
 * list callback, which rolls it back when a page comes back empty.
 */
package melvelor.teacher.year_book_theme.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.ItemClickListener
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.MenuPopWindow
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog
import com.eldevio.common.widget.txt.BadgeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.model.E_Eventbus_Type
import melvelor.teacher.model.EventBusModel
import melvelor.teacher.year_book_theme.adapter.OnYbThemeReadingListener
import melvelor.teacher.year_book_theme.adapter.YbThemeDetailAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbThemeDetailPresenter

/**
 * DES：某个小孩的图片详情
 */
class YearBookThemeDetailChildStatisticsActivity :
    MVPBaseActivity<IYearBookThemeContract.IYbThemeDetailView, YbThemeDetailPresenter>(),
    IYearBookThemeContract.IYbThemeDetailView {
    //基本数据
    private var studentId: String? = ""
    /**
     * Set from the intent's student model and appended after the theme name in the title by both
     * initData and getAnniversaryThemeInfo.
     */
    private var studentName: String? = ""
    /**
     * Starts as the intent's theme and is replaced by whatever getAnniversaryThemeInfo returns;
     * its themeId goes into every list and info request.
     */
    private var anniversaryThemeModel: AnniversaryThemeModel? = null

    //Adapter
    private var adapter: YbThemeDetailAdapter? = null

    //分页下标
    private var index = 0

    //等待服务器确认删除的文件
    private val pendingFileDels = HashMap<String?, EventBusModel>()

    /**
     * EventBus registration here is paired with the unregister in onDestroy, so events arrive only
     * while the activity exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_year_book_theme_detail)
        //注册App事件
        EventBus.getDefault().register(this)

        // initView creates the adapter that the list result requested by initData is written into.
        initView()
        initData()
    }

    //接受App事件
    fun onEventMainThread(ybEvent: YbEvent?) {
        // A null event is ignored.
        ybEvent?.let {
            when (it.type) {
                // These types rerun initData, which rereads the intent extras and reloads page 0.
                // That resets the theme model and the title to the intent's values and the count
                // line to the photo-only form.
                2,3,4->{
                    initData()
                }
                // Type 5 carries an AnniversaryModel in dynamic. If the cast throws, the catch
                // swallows it and the count refresh on the next line is skipped too.
                5 -> {
                    try {
                        adapter?.changeItem(it.dynamic as AnniversaryModel)
                        //查询图片数量
                        mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                    } catch (e: Exception) {
                    }
                }
                // Type 8 only refreshes the title, the counts and the edit permission; the list is
                // left as is.
                8->{
                    mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                }
            }
        }
    }

    /**
     * App事件，删除单张图片后刷新
     */
    fun onEventMainThread(model: EventBusModel) {
        // Only the single-photo delete type is handled; every other type is ignored.
        when (model.type) {
            // The file stays in the list until the server confirms the delete request.
            E_Eventbus_Type.删除单张图片刷新.ordinal -> {
                // Keyed by file id so postDelPhotoAndVideo can recover the dynamicId for removal;
                // a repeated event for the same id replaces the earlier entry.
                pendingFileDels[model.id] = model
                //删除照片/视频
                mPresenter.postDelPhotoAndVideo(GlobalVariable.getGlobalVariable().teacherId, arrayListOf(model.id))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy; no event is delivered once this returns.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Any exception, such as missing extras failing the !! check, is swallowed and leaves the
        // screen without data or a request.
        try {
            //学生基本信息
            val sModel = intent.extras!!.getParcelable<StudentPhotoModel>(STUDENT_MODEL)
            studentId = sModel?.id
            studentName = sModel?.studentName
            //周年纪念主题
            anniversaryThemeModel =
                intent.extras!!.getParcelable<AnniversaryThemeModel>(THEME_MODEL)
            // A null themeName or studentName is rendered by the string template as the text null.
            var name = "${anniversaryThemeModel?.themeName}:$studentName"
            // Titles longer than 10 characters break after the tenth; for example, "ABCDEFGHIJ:KL"
            // (13 chars) becomes "ABCDEFGHIJ", a newline, then ":KL".
            if (name.isNotEmpty() && name.length > 10) {
                name = "${name.subSequence(0, 10)}\n${name.subSequence(10, name.length)}"
            }
            findViewById<TextView>(R.id.tv_theme_name).text = name
            // Shows only the student model's photo count; getAnniversaryThemeInfo later switches
            // this to the theme's photo and video totals.
            val numHand = "照片${sModel?.photoNum}"
            findViewById<TextView>(R.id.tv_file_num).text = numHand
            //权限
            findViewById<RelativeLayout>(R.id.re_edit).visibility =
                if (anniversaryThemeModel?.isManage == 1) View.VISIBLE else View.GONE
            // Requests page 0 with 20 items and no loading-more flag, so the result replaces the
            // adapter's data.
            mPresenter.getAnniversaryPhotoAndVideoList(
                anniversaryThemeModel?.themeId,
                GlobalVariable.getGlobalVariable().activeClassId,
                GlobalVariable.getGlobalVariable().teacherId,
                studentId,
                0,
                20
            )
        } catch (e: Exception) {
        }

    }

    /**
     * 初始化View
     */
    private fun initView() {
        //返回
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_no_hint).text = "暂无内容"
        //隐藏底部栏
        findViewById<RelativeLayout>(R.id.re_up_source).visibility = View.GONE
        // Both bottom areas are hidden, so this screen offers no upload or bottom actions.
        findViewById<ConstraintLayout>(R.id.c_bottom_bar).visibility = View.GONE
        //Adapter
        adapter = YbThemeDetailAdapter(this, object : OnYbThemeReadingListener {
            // Called by the adapter for an item's edit control; view anchors the popup and d is
            // the tapped item.
            override fun ybThemeReadingEditCallBack(view: View, d: AnniversaryModel?) {
                // Any popup still showing is dismissed before the field is overwritten, so two
                // menus are never open at once.
                if (menuPopWindow != null && menuPopWindow!!.isShowing) {
                    menuPopWindow?.dismiss()
                }

                // The two labels passed last are the exact strings that lintPopItemClick matches
                // on.
                this@YearBookThemeDetailChildStatisticsActivity.menuPopWindow = MenuPopWindow(
                    this@YearBookThemeDetailChildStatisticsActivity,
                    this@YearBookThemeDetailChildStatisticsActivity,
                    object : ItemClickListener<String?> {
                        override fun itemClick(str: String?) {
                            menuPopWindow?.dismiss()
                            lintPopItemClick(str, d)
                        }
                    },
                    melvelor.teacher.common.DisplayUtils.dp2px(
                        this@YearBookThemeDetailChildStatisticsActivity,
                        100f
                    ),
                    ViewGroup.LayoutParams.WRAP_CONTENT, "编辑", "删除"
                )
                menuPopWindow!!.showNougatApp(view, view, 10)
            }

        })
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).adapter = adapter
        /**
         * 下拉刷新
         */
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            index = 0
            // The refresh spinner is stopped at once, before the request, not when data arrives.
            if (findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
            }
            // index was reset to 0 above, so later load-more pages count again from the first
            // page.
            mPresenter.getAnniversaryPhotoAndVideoList(
                anniversaryThemeModel?.themeId,
                GlobalVariable.getGlobalVariable().activeClassId,
                GlobalVariable.getGlobalVariable().teacherId,
                studentId,
                0,
                20
            )
        }
        /**
         * 上拉加载
         */
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadmoreListener { refreshLayout: RefreshLayout? ->
            if (findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isLoading) {
                // The load-more indicator is likewise finished before any request.
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadmore()
            }
            // More is requested only when the loaded items fill every page so far. With index 0
            // and 20 items, 20 <= 20 asks for page 1; with 15 items, 20 > 15 sends nothing.
            if ((index + 1) * 20 <= adapter!!.itemCount) {
                // Incremented before the request; getAnniversaryPhotoAndVideoList decrements it
                // again if that page comes back empty.
                index++
                val count = 20
                // The request passes the new page index and a count of 20.
                // With 20 items loaded this asks for page 1 with count 20. The result arrives with
                // isLoadingMore true, so it is appended.
                mPresenter.getAnniversaryPhotoAndVideoList(
                    anniversaryThemeModel?.themeId,
                    GlobalVariable.getGlobalVariable().activeClassId,
                    GlobalVariable.getGlobalVariable().teacherId,
                    studentId,
                    index,
                    count,
                    true
                )
            }
        }

    }

    /**
     * MenuPo点击事件回调
     */
    fun lintPopItemClick(str: String?, anniversaryModel: AnniversaryModel?) {
        // str is one of the two popup labels set in initView.
        when (str) {
            "编辑" -> {
                // Opens AddYearBookThemeActivity with from_type 1 and the item's anniId.
                startActivity(
                    Intent(
                        this@YearBookThemeDetailChildStatisticsActivity,
                        AddYearBookThemeActivity::class.java
                    ).putExtra("from_type", 1)
                        .putExtra("anni_id", anniversaryModel?.anniId)
                )
            }
            "删除" -> {

                // Confirmation dialog: the first listener only dismisses; the second sends the
                // delete.
                GrowingDefaultAlertDialog(
                    this@YearBookThemeDetailChildStatisticsActivity,
                    R.style.alert_dialog,
                    "取消",
                    "确定",
                    "提示",
                    "确定要删除该组照片/视频？",
                    GrowingDefaultAlertDialog.OnGrowingDAlertListener {
                        it.dismiss()
                    },
                    object : GrowingDefaultAlertDialog.OnGrowingDAlertListener {
                        // Deletes the whole group by anniId, recording the current teacher as
                        // deleter; the outcome arrives in postDelAnniversary.
                        override fun growingDAlert(dialog: Dialog) {
                            dialog.dismiss()
                            val delModel = DelModel()
                            delModel.delById = GlobalVariable.getGlobalVariable().teacherId
                            delModel.objectId = anniversaryModel?.anniId

                            mPresenter.postDelAnniversary(delModel)
                        }
                    }).show()
            }
        }
    }

    /**
     * 布局View
     */
    private fun initBadgeView(): BadgeView {
        // Builds a 35dp-wide, full-height BadgeView holding a centered upload icon.
        val badgeView = BadgeView(this@YearBookThemeDetailChildStatisticsActivity)
        val tParams = LinearLayout.LayoutParams(
            DisplayUtils.dp2px(this@YearBookThemeDetailChildStatisticsActivity, 35f),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        badgeView.layoutParams = tParams
        badgeView.setBadgeAnchorPosition(2)
        badgeView.setBadgeBgcolor(Color.parseColor("#ff4444"))
        badgeView.setMarginHorizon(1)
        badgeView.setMarginVertical(10)
        badgeView.setBadgeTextcolor(Color.parseColor("#ffffff"))
        badgeView.setBadgeTextSize(10)
        val img = ImageView(this@YearBookThemeDetailChildStatisticsActivity)
        val imgTParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT
        )
        imgTParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        img.layoutParams = imgTParams
        img.setImageResource(R.drawable.main_menu_upload)
        badgeView.addView(img)
        //添加item背景色
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        // Reads the theme's selectableItemBackground for touch feedback; the TypedArray is
        // recycled once the drawable has been taken.
        val typedArray = obtainStyledAttributes(attrs)
        val itemDrawable = typedArray.getDrawable(0)
        typedArray.recycle()
        badgeView.background = itemDrawable
        // The badge starts hidden.
        badgeView.visibility = View.GONE
        return badgeView
    }

    /**
     * 添加主题布局
     */
    private fun initAddLayoutView(): LinearLayout {
        // A 35dp-wide, full-height container that centers an add icon, with the same selectable
        // background read from the theme.
        val layout = android.widget.LinearLayout(this@YearBookThemeDetailChildStatisticsActivity)
        val tParams = android.widget.LinearLayout.LayoutParams(
            DisplayUtils.dp2px(this@YearBookThemeDetailChildStatisticsActivity, 35f),
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = tParams
        layout.gravity = Gravity.CENTER
        val img = ImageView(this@YearBookThemeDetailChildStatisticsActivity)
        val tP = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        img.layoutParams = tP
        img.setImageResource(R.drawable.icon_black_add)
        //添加item背景色
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = obtainStyledAttributes(attrs)
        val itemDrawable = typedArray.getDrawable(0)
        typedArray.recycle()
        layout.background = itemDrawable
        layout.addView(img)
        return layout
    }

    /**
     * MenuPopWindow
     */
    private var menuPopWindow: MenuPopWindow? = null

    /**
     * Intent extra keys; callers put a StudentPhotoModel and an AnniversaryThemeModel parcelable
     * under these.
     */
    companion object {

        const val THEME_MODEL = "theme_model"
        const val STUDENT_MODEL = "student_model"
    }

    /**
     * The presenter receives this view both in its constructor and through attachView.
     */
    override fun createPresenter(): YbThemeDetailPresenter {
        val presenter = YbThemeDetailPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    override fun showLoadingProgressDialog() {
    }

    override fun hindLoadingProgressDialog() {
    }

    /**
     * Presenter callback for every list request. isLoadingMore is true only for the load-more
     * request, which chooses append over replace.
     */
    override fun getAnniversaryPhotoAndVideoList(
        pubListModelOfAnniversaryModel: PubListModelOfAnniversaryModel?,
        isLoadingMore: Boolean
    ) {
        // A null result changes nothing, not even index.
        if (pubListModelOfAnniversaryModel != null) {
            val arrayList: ArrayList<AnniversaryModel> = pubListModelOfAnniversaryModel.dataList
            if (isLoadingMore) {
                // An empty extra page undoes the increment, so index 1 goes back to 0 and the next
                // pull asks for page 1 again.
                if (arrayList.size == 0) {
                    index--
                    return
                }
                adapter?.addDataModel(arrayList)
            } else {
                // A fresh page replaces all adapter data.
                adapter?.initMDatas(arrayList)
            }
            //更新标签隐藏状态
            findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility =
                if (adapter!!.itemCount > 0) View.GONE else View.VISIBLE
        }

    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun onError(errorMsg: String?) {
    }

    /**
     * Both values must be non-null; the literal string "true" marks success, and any other value
     * counts as a failure.
     */
    override fun postDelAnniversary(data: String?, objectId: String?) {
        data?.let {
            objectId?.let { aId ->
                if (it == "true") {
                    ToastUtils.shortToastMessage("删除成功")
                    //移除item
                    adapter?.delItem(aId)
                    //更新标签隐藏状态
                    findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility =
                        if (adapter!!.itemCount > 0) View.GONE else View.VISIBLE
                } else {
                    // On failure the item stays in the list.
                    ToastUtils.shortToastMessage("删除失败")
                }
            }
        }
    }

    /**
     * fileIds are the ids sent with the request, which the pending map is keyed by.
     */
    override fun postDelPhotoAndVideo(data: String?, fileIds: ArrayList<String>) {
        data?.let {
            // Only the literal string "true" is treated as success.
            if (it == "true") {
                ToastUtils.shortToastMessage("删除成功")
                //移除item
                fileIds.forEach { id ->
                    pendingFileDels.remove(id)?.let { m -> adapter?.delFileItem(m.id, m.dynamicId) }
                }
                // Posts YbEvent type 7; this activity's own handler has no branch for type 7.
                EventBus.getDefault().post(YbEvent(7, ""))
            } else {
                // Pending entries are dropped on failure too, so the map only holds requests still
                // awaiting an answer.
                fileIds.forEach { id -> pendingFileDels.remove(id) }
                ToastUtils.shortToastMessage("删除失败")
                // The theme's page answers the same event with its own delete, which may have
                // removed the file already, so the list is read again from the server.
                index = 0
                mPresenter.getAnniversaryPhotoAndVideoList(
                    anniversaryThemeModel?.themeId,
                    GlobalVariable.getGlobalVariable().activeClassId,
                    GlobalVariable.getGlobalVariable().teacherId,
                    studentId,
                    0,
                    20
                )
            }
        }
    }

    /**
     * Replaces the stored theme, so later list and info requests use the returned themeId.
     */
    override fun getAnniversaryThemeInfo(anniversaryThemeModel: AnniversaryThemeModel?) {
        anniversaryThemeModel?.let {
            this.anniversaryThemeModel = anniversaryThemeModel
            // Same 10-character title wrap as in initData.
            var name = "${anniversaryThemeModel.themeName}:$studentName"
            if (name.isNotEmpty() && name.length > 10) {
                name = "${name.subSequence(0, 10)}\n${name.subSequence(10, name.length)}"
            }
            findViewById<TextView>(R.id.tv_theme_name).text = name
            // Shows the theme's photo and video totals.
            val numHand = "照片${anniversaryThemeModel.photoNum}/视频${anniversaryThemeModel.videoNum}"
            findViewById<TextView>(R.id.tv_file_num).text = numHand
            //权限
            findViewById<RelativeLayout>(R.id.re_edit).visibility =
                if (anniversaryThemeModel.isManage == 1) View.VISIBLE else View.GONE
        }
    }
}
