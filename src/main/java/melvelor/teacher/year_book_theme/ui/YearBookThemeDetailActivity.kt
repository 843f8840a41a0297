/*
 * Shows one album theme: a header with its name, photo and video counts and creation date, and a
 * paged list of its entries that the teacher can upload to, edit, delete, batch-manage or make
 * albums from. The activity is the view for YbThemeDetailPresenter: it requests the theme info and
 * pages of 20 items, and the presenter answers through the override methods, which fill the header
 * and the adapter. YbEvent and EventBusModel messages from other screens start reloads, item
 * updates or single-file deletes. An upload broadcast receiver keeps the upload badge count
 * current. onCreate registers EventBus and the receiver, and onDestroy unregisters both.
 */
package melvelor.teacher.year_book_theme.ui

import android.app.Dialog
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.ItemClickListener
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ClickUtils
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.MenuPopWindow
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog
import com.eldevio.common.widget.txt.BadgeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.album.ui.ClassAlbumMakeDialogFragment
import melvelor.teacher.base.BaseApplication
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.widget.ServerPermissionsUtils
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.model.E_Eventbus_Type
import melvelor.teacher.model.EventBusModel
import melvelor.teacher.upload.UploadBroadCastReceiver
import melvelor.teacher.upload.UploadFileActivity
import melvelor.teacher.year_book_theme.adapter.OnYbThemeReadingListener
import melvelor.teacher.year_book_theme.adapter.YbThemeDetailAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbThemeDetailPresenter

/**
 *   desc   : 影集主题详情页
 */
class YearBookThemeDetailActivity : MVPBaseActivity<IYearBookThemeContract.IYbThemeDetailView, YbThemeDetailPresenter>(), IYearBookThemeContract.IYbThemeDetailView {
    /**
     * Created and registered in registeredBroadCast; set back to null on unregister, so a second
     * unregister call does nothing.
     */
    private var receiver: UploadBroadCastReceiver? = null
    /**
     * Upload badge built by initBadgeView; it stays hidden until the receiver reports more than
     * zero uploads.
     */
    private var badgeView: BadgeView? = null
    /**
     * Read first from the intent extras in initData, then replaced by the server copy in
     * getAnniversaryThemeInfo, so later clicks pass the latest version on.
     */
    var anniversaryThemeModel: AnniversaryThemeModel? = null

    private var llAddView: LinearLayout? = null

    private var adapter: YbThemeDetailAdapter? = null
    /**
     * Zero-based page number of the last page requested, with 20 items per page; reset to 0 by
     * refresh and by a failed file delete, and stepped back when a load-more page comes back
     * empty.
     */
    private var index: Int = 0

    //等待服务器确认删除的文件
    private val pendingFileDels = HashMap<String?, EventBusModel>()
    /**
     * At most one edit/delete popup is kept; a new one dismisses the old one first.
     */
    var menuPopWindow: MenuPopWindow? = null
    var classAlbumMakeDialogFragment: ClassAlbumMakeDialogFragment? = null
    companion object {
        /**
         * Intent extra key read in initData and reused when the model is forwarded to the edit
         * screen.
         */
        const val THEME_MODEL = "theme_model"
    }

    /**
     * description :     主 ui 线程
     */
    fun onEventMainThread(ybEvent: YbEvent?) {
        // Type numbers are handled by value: 1 closes the screen, 2 to 4 reload from the intent
        // and the server, 5 replaces one list item, and 8 refreshes only the header; any other
        // type, including the 6 and 7 this screen posts itself, is ignored.
        if (ybEvent != null) {
            when (ybEvent.type) {
                1 -> {
                    finish()
                }
                2,
                3,
                4 -> {
                    // initData reads the intent extras again and requests page 0, and the theme
                    // info call then replaces the header with the server copy.
                    initData()
                    mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                }
                5 -> {
                    try {
                        // If dynamic is not an AnniversaryModel, the cast throws and is caught, so
                        // neither the item nor the header changes.
                        var myModel = ybEvent.dynamic as AnniversaryModel
                        adapter?.changeItem(myModel)
                        mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                    } catch (e : Exception){

                    }


                }
                8 -> {
                    mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                }
            }
        }
    }

    fun onEventMainThread(modul: EventBusModel){
        // The type is compared with the enum's ordinal, so the order of E_Eventbus_Type constants
        // matters. The file stays in the list until the server confirms the delete request.
        if(modul.type == E_Eventbus_Type.删除单张图片刷新.ordinal){// 删除单张图片刷新
            // Keyed by file id; a second event for the same id overwrites the earlier entry, and
            // postDelPhotoAndVideo later looks the entry up to find the adapter item.
            pendingFileDels[modul.id] = modul
            mPresenter.postDelPhotoAndVideo(GlobalVariable.getGlobalVariable().getTeacherId(), arrayListOf(modul.id))
        }
    }

    private fun registeredBroadCast() {

        // The listener shows the pending upload count on the badge and hides the badge when the
        // count drops to zero.
        receiver = UploadBroadCastReceiver(1, object : UploadBroadCastReceiver.OnUploadEventListener {
            override fun uploadEvent(uploadNum: Int, totalNum: Int) {
                if (uploadNum > 0) {
                    badgeView?.visibility = View.VISIBLE
                    badgeView?.showBadge(uploadNum.toString())
                } else {
                    badgeView?.visibility = View.GONE
                }
            }

        })
        var filter = IntentFilter()
        filter.addAction("melvelor.teacher.upload.UploadBroadCastReceiver")
        registerReceiver(receiver, filter)



        // When uploads are already running, a broadcast with the action the receiver listens for
        // is sent at once, so this screen does not wait for the next upload event before the
        // receiver is called.
        if (HttpUploadManage.getInstance(this).uploadThread.size > 0) {

            var intent = Intent()
            intent.action = "melvelor.teacher.upload.UploadBroadCastReceiver"
            BaseApplication.getContext().sendBroadcast(intent)
        }
    }

    /**
     * description :     解注册广播
     */
    private fun unregisteredBroadCast() {
        if (receiver != null) {
            unregisterReceiver(receiver)
            receiver = null
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver and the EventBus subscription both hold this activity, so both are released
        // here.
        unregisteredBroadCast()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_year_book_theme_detail)
        // Registered before the views exist, so an event that arrives early would reach the
        // handlers before initView has set up the adapter, which they call null-safely.
        EventBus.getDefault().register(this)
        initView()
        initData()
        // Runs after initView because the receiver's listener updates badgeView, which initView
        // creates; before that its null-safe calls would do nothing.
        registeredBroadCast() // 注册上传广播

    }

    private fun initData() {

        try {
            // Missing extras make this throw; the catch then leaves the header empty and requests
            // no page.
            var bundle = intent.extras!!
            anniversaryThemeModel = bundle.getParcelable<AnniversaryThemeModel>(THEME_MODEL)
            var themeName = anniversaryThemeModel?.themeName
            var name: CharSequence? = null
            // Names longer than 10 characters are split after the tenth: a 12-character name
            // becomes its first 10 characters, a line break, a plus sign and the last 2
            // characters.
            if (themeName != null && themeName.length > 10) {
                name = themeName.subSequence(0, 10).toString() + "\n+" + themeName.subSequence(10, themeName.length)

            } else {
                name = themeName
            }
            findViewById<TextView>(R.id.tv_theme_name).setText(name)
            // With photoNum 3 and videoNum 2 this reads 照片3/视频2; a null model gives "null" in both
            // places.
            var fileNum = "照片" + anniversaryThemeModel?.photoNum + "/视频" + anniversaryThemeModel?.videoNum
            findViewById<TextView>(R.id.tv_file_num).setText(fileNum)
            // The date is parsed as yyyy-MM-dd and shown with dots instead of dashes.
            findViewById<TextView>(R.id.tv_create_time).setText("创建：" + DateUtils.dateToString(DateUtils.stringtoDate(anniversaryThemeModel?.themeDate, "yyyy-MM-dd"), "yyyy.MM.dd"))

            // The edit button is shown only when isManage is exactly 1.
            findViewById<RelativeLayout>(R.id.re_edit).visibility = if (anniversaryThemeModel?.isManage == 1) View.VISIBLE else View.GONE

            var id = anniversaryThemeModel?.themeId
            var global = GlobalVariable.getGlobalVariable()
            var classId = global.getActiveClassId()
            var teacherId = global.getTeacherId()
            // Requests page 0 with 20 items without touching index or the adapter; the reply goes
            // to getAnniversaryPhotoAndVideoList.
            mPresenter.getAnniversaryPhotoAndVideoList(id, classId, teacherId, "", 0, 20)
        } catch (e: Exception) {

        }

    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@YearBookThemeDetailActivity.finish()
            }


        })

        // The action bar is rebuilt from code: the badge is added first, then the add button only
        // when the permission check allows it.
        findViewById<LinearLayout>(R.id.ll_edit_actions).removeAllViews() // 移除所有按钮
        badgeView = initBadgeView()
        findViewById<LinearLayout>(R.id.ll_edit_actions).addView(badgeView)

        if (ServerPermissionsUtils.moduleAddModule(18)) {
            llAddView = initAddLayoutView()
            findViewById<LinearLayout>(R.id.ll_edit_actions).addView(llAddView)
            llAddView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The add button and re_up_source both lead to the same upload screen through
                    // addThemeReading.
                    addThemeReading()
                }

            })
        }

        findViewById<RelativeLayout>(R.id.re_up_source).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addThemeReading()
            }
        })

        badgeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The double-click guard is keyed by the id tv_sel_source, not by the badge's own
                // id.
                if(!ClickUtils.isFastDoubleClick(R.id.tv_sel_source)){
                    startActivity(Intent(this@YearBookThemeDetailActivity, UploadFileActivity::class.java))
                }
            }
        })

        findViewById<RelativeLayout>(R.id.re_edit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putParcelable(THEME_MODEL, anniversaryThemeModel)
                // Passes the model as it is now, which is the server copy once
                // getAnniversaryThemeInfo has run.
                startActivity(Intent(this@YearBookThemeDetailActivity, EditYearBookThemeActivity::class.java).putExtras(bundle))

            }
        })

        findViewById<RelativeLayout>(R.id.re_batch_admin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@YearBookThemeDetailActivity, YbThemeBatchManagementActivity::class.java).putExtra("theme_id",anniversaryThemeModel?.themeId))
            }

        })


        findViewById<RelativeLayout>(R.id.re_look_statistics).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Forwards the original intent extras rather than the refreshed model; the !!
                // throws if the screen was opened without extras.
                var bun = intent.extras!!
                startActivity(Intent(this@YearBookThemeDetailActivity,YbThemeDetailStatisticsActivity::class.java).putExtras(bun))

            }

        })

        findViewById<RelativeLayout>(R.id.re_make).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                /**
                 * description :     制作图集
                 */
                classAlbumMakeDialogFragment = ClassAlbumMakeDialogFragment()
                classAlbumMakeDialogFragment?.setMakeDynamicAlbumOpen(true)
                classAlbumMakeDialogFragment?.setClassAlbumMakeListener(object : ClassAlbumMakeDialogFragment.OnClassAlbumMakeListener {
                    override fun makeGraphic() {
                        classAlbumMakeDialogFragment?.dismiss()
                        this@YearBookThemeDetailActivity.startActivity(Intent(this@YearBookThemeDetailActivity, YbThemeBatchManagementActivity::class.java).putExtra("from_type",1).putExtra("make_type",0).putExtra("theme_id",anniversaryThemeModel?.themeId))
                    }

                    override fun makeDynamicAlbum(isOpenLook: Boolean) {
                        classAlbumMakeDialogFragment?.dismiss()
                        this@YearBookThemeDetailActivity.startActivity(Intent(this@YearBookThemeDetailActivity, YbThemeBatchManagementActivity::class.java).putExtra("from_type",1).putExtra("make_type",1).putExtra("theme_id",anniversaryThemeModel?.themeId))
                    }


                })
                classAlbumMakeDialogFragment?.show(supportFragmentManager, "classAlbumMakeDialogFragment");
            }

        })

        adapter = YbThemeDetailAdapter(this@YearBookThemeDetailActivity, object : OnYbThemeReadingListener {
            override fun ybThemeReadingEditCallBack(view: View, d: AnniversaryModel?) {
                // Dismissing first keeps a second popup from being stacked over the one already
                // showing.
                if (menuPopWindow != null && menuPopWindow!!.isShowing) {
                    menuPopWindow?.dismiss()
                }
                /**
                 * description :     编辑/删除
                 */
                menuPopWindow = MenuPopWindow(this@YearBookThemeDetailActivity, this@YearBookThemeDetailActivity, object : ItemClickListener<String> {
                    override fun itemClick(t: String?) {
                        menuPopWindow?.dismiss()
                        lintPopItemClick(t, d)
                    }
                }, melvelor.teacher.common.DisplayUtils.dp2px(this@YearBookThemeDetailActivity, 100f), ViewGroup.LayoutParams.WRAP_CONTENT, "编辑", "删除")

                menuPopWindow?.showNougatApp(view, view, 10)
            }

        })
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).layoutManager = LinearLayoutManager(this@YearBookThemeDetailActivity)
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // The spinner is stopped at once instead of when the data arrives.
                if (findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing()) {
                    findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                }
                mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
                // The adapter is emptied and the index reset before page 0 of 20 is requested
                // again.
                adapter?.deleteMDatas()
                index = 0
                mPresenter.getAnniversaryPhotoAndVideoList(anniversaryThemeModel?.themeId, GlobalVariable.getGlobalVariable().getActiveClassId(), GlobalVariable.getGlobalVariable().getTeacherId(), "", 0, 20)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                if (findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isLoading()) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadmore()
                }
                // Paging stops once the list holds fewer than (index + 1) * 20 items, because a
                // short last page means the server has nothing more. For example, with index 0 and
                // 20 items loading goes on and index becomes 1; with 15 items nothing is
                // requested. The request then asks for a page of 20, so 20 items give index 1 and
                // size 20.
                if (adapter?.getItemCount()!! < (index + 1) * 20) {
                    return
                }
                index++
                var size = 20

                // The seventh argument true marks this as a load-more request, so the reply is
                // appended instead of replacing the list.
                mPresenter.getAnniversaryPhotoAndVideoList(anniversaryThemeModel?.themeId, GlobalVariable.getGlobalVariable().getActiveClassId(), GlobalVariable.getGlobalVariable().getTeacherId(), "", index, size, true)
            }
        })
    }


    /**
     * 上传素材
     */
    private fun addThemeReading() {
        var bundle = Bundle()
        // from_type 2 opens the upload screen for this theme, with the model under its own key;
        // the edit path in lintPopItemClick uses from_type 1 with anni_id instead.
        bundle.putParcelable("anniversaryThemeModel", anniversaryThemeModel)
        bundle.putInt("from_type", 2)
        startActivity(Intent(this@YearBookThemeDetailActivity, AddYearBookThemeActivity::class.java).putExtras(bundle))
    }

    /**
     * description :     编辑删除功能的点击事件
     */
    fun lintPopItemClick(item: String?, anniversaryModel: AnniversaryModel?) {
        // Any label other than the two matched here does nothing.
        when (item) {
            "编辑" -> {
                startActivity(Intent(this@YearBookThemeDetailActivity, AddYearBookThemeActivity::class.java).putExtra("from_type", 1).putExtra("anni_id", anniversaryModel?.anniId))
            }
            "删除" -> {
                // The first listener is the cancel button and only closes the dialog; the second
                // sends the delete.
                var alert = GrowingDefaultAlertDialog(this, R.style.alert_dialog, "取消", "确定", "提示", "确定要删除该组照片/视频？", object : GrowingDefaultAlertDialog.OnGrowingDAlertListener {
                    override fun growingDAlert(dialog: Dialog?) {
                        dialog?.dismiss()
                    }
                }, object : GrowingDefaultAlertDialog.OnGrowingDAlertListener {
                    override fun growingDAlert(dialog: Dialog?) {
                        dialog?.dismiss()
                        var delMoule = DelModel()
                        delMoule.setDelById(GlobalVariable.getGlobalVariable().getTeacherId())
                        delMoule.setObjectId(anniversaryModel?.anniId)
                        // The result comes back through postDelAnniversary, which removes the item
                        // by anniId.
                        mPresenter.postDelAnniversary(delMoule)
                    }
                })
                alert.show()
            }
        }
    }

    /**
     * 初始化消息按钮
     */
    private fun initBadgeView(): BadgeView {
        // Width is fixed at 35 dp and height fills the action bar; the same sizes are used for the
        // add button.
        var badgeView = BadgeView(this@YearBookThemeDetailActivity)
        var params = LinearLayout.LayoutParams(DisplayUtils.dp2px(this@YearBookThemeDetailActivity, 35f), LinearLayout.LayoutParams.MATCH_PARENT)
        badgeView.layoutParams = params
        //设置角标的位置
        badgeView.setBadgeAnchorPosition(2)
        //设置角标背景色
        badgeView.setBadgeBgcolor(Color.parseColor("#ff4444"))
        //设置角标水平方向间距
        badgeView.setMarginHorizon(1)
        //设置角标垂直方向间距
        badgeView.setMarginVertical(10)
        //设置角标字体颜色
        badgeView.setBadgeTextcolor(Color.parseColor("#ffffff"))
        //设置角标字体大小
        badgeView.setBadgeTextSize(10)

        var badgeIcon = ImageView(this@YearBookThemeDetailActivity)
        var imgParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        badgeIcon.layoutParams = imgParams
        badgeIcon.setImageResource(R.drawable.main_menu_upload)
        badgeView.addView(badgeIcon)
        // The theme's selectableItemBackground is read into a drawable and the TypedArray is
        // recycled straight after, since only the drawable is kept.
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = obtainStyledAttributes(attrs)
        val backgroundResource = typedArray.getDrawable(0)
        typedArray.recycle()
        //设置点击背景
        badgeView.background = backgroundResource
        // Starts hidden; the upload receiver shows it once a count above zero arrives.
        badgeView.visibility = View.GONE
        return badgeView
    }


    /**
     * 初始化添加按钮
     */
    private fun initAddLayoutView(): LinearLayout {
        var ll = LinearLayout(this@YearBookThemeDetailActivity)
        var lparams = LinearLayout.LayoutParams(DisplayUtils.dp2px(this@YearBookThemeDetailActivity, 35f), LinearLayout.LayoutParams.MATCH_PARENT)
        ll.layoutParams = lparams
        ll.gravity = Gravity.CENTER
        var icon = ImageView(this@YearBookThemeDetailActivity)
        var iconParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        icon.layoutParams = iconParams
        icon.setImageResource(R.drawable.icon_black_add)
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val typedArray = obtainStyledAttributes(attrs)
        val backgroundResource = typedArray.getDrawable(0)
        typedArray.recycle()
        //设置点击背景
        ll.background = backgroundResource
        ll.addView(icon)
        return ll
    }

    override fun createPresenter(): YbThemeDetailPresenter {
        var ybThemeDetailPre = YbThemeDetailPresenter(this@YearBookThemeDetailActivity)
        // The view is attached here, before the presenter is returned, so callbacks can reach this
        // activity from the first request onward.
        ybThemeDetailPre.attachView(this@YearBookThemeDetailActivity)
        return ybThemeDetailPre
    }

    override fun getAnniversaryPhotoAndVideoList(pubListModel: PubListModelOfAnniversaryModel?, isLoadMore: Boolean) {

        try{
            // Posted on every page reply before the null check; if themeId is null, the !! throws
            // and is caught, so no event goes out.
            EventBus.getDefault().post(YbEvent(6, anniversaryThemeModel?.themeId!!))
        }catch (e: Exception){

        }


        if (pubListModel == null) {
            // A null reply leaves the list, index and empty hint as they were.
            return
        }

        var modelList = pubListModel.dataList
        if (isLoadMore) {
            if (modelList.size == 0) {
                // An empty load-more page moves index back one, so the next load-more asks for the
                // same page again.
                index -= 1
                return
            } else {
                adapter?.addDataModel(modelList)
            }
        } else {
            // A first-page reply replaces the whole list, whether it came from initData, a refresh
            // or a failed delete.
            adapter?.initMDatas(modelList)
        }
        // The no-content hint is shown only when the adapter holds no items.
        findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility = if (adapter?.getItemCount()!! > 0) View.GONE else View.VISIBLE
    }

    override fun getAnniversaryThemeInfo(anniversaryThemeModel: AnniversaryThemeModel?) {
        if (anniversaryThemeModel == null) {
            return
        }
        // Replacing the field means later edit, batch and make clicks use the server values
        // instead of the intent values.
        this@YearBookThemeDetailActivity.anniversaryThemeModel = anniversaryThemeModel
        var themeName = anniversaryThemeModel.themeName
        var name: CharSequence? = null
        // Formats the header the same way as initData, including the split after 10 characters,
        // but requests no page.
        if (themeName != null && themeName.length > 10) {
            name = themeName.subSequence(0, 10).toString() + "\n+" + themeName.subSequence(10, themeName.length)

        } else {
            name = themeName
        }
        findViewById<TextView>(R.id.tv_theme_name).setText(name)
        var fileNum = "照片" + anniversaryThemeModel.photoNum + "/视频" + anniversaryThemeModel.videoNum
        findViewById<TextView>(R.id.tv_file_num).setText(fileNum)

        findViewById<RelativeLayout>(R.id.re_edit).visibility = if (anniversaryThemeModel.isManage == 1) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_create_time).setText("创建：" + DateUtils.dateToString(DateUtils.stringtoDate(anniversaryThemeModel.themeDate, "yyyy-MM-dd"), "yyyy.MM.dd"))
    }

    override fun postDelAnniversary(data: String?, anniId: String?) {
        if (data == null || anniId == null) {
            return
        }
        // The server answer is compared with the string true; any other string counts as a failure
        // and leaves the list unchanged.
        if (data == "true") {
            ToastUtils.shortToastMessage("删除成功")
            adapter?.delItem(anniId)
            // Deleting the last item brings back the no-content hint.
            findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility = if (adapter?.getItemCount()!! > 0) View.GONE else View.VISIBLE
        } else {
            ToastUtils.shortToastMessage("删除失败")
        }
    }

    override fun postDelPhotoAndVideo(data: String?, fileIds: ArrayList<String>) {
        if (data == null ) {
            return
        }
        // Only ids still waiting in pendingFileDels are removed from the adapter, using the id and
        // dynamicId saved from the event.
        if (data == "true") { // 删除成功
            ToastUtils.shortToastMessage("删除成功")
            //移除item
            fileIds.forEach { id ->
                pendingFileDels.remove(id)?.let { m -> adapter?.delFileItem(m.id, m.dynamicId) }
            }
            // Type 7 has no branch in this activity's own handler, so the post reaches other
            // subscribers without reloading this screen.
            EventBus.getDefault().post(YbEvent(7, ""))

            // Photo and video counts change after a delete, so the header is requested again.
            mPresenter.getAnniversaryThemeInfo(anniversaryThemeModel?.themeId)
        } else {
            // Failed ids are dropped from the pending map so a later event for the same file
            // starts fresh.
            fileIds.forEach { id -> pendingFileDels.remove(id) }
            ToastUtils.shortToastMessage("删除失败")
            // A child's page answers the same event with its own delete, which may have removed
            // the file already, so the list is read again from the server.
            index = 0
            mPresenter.getAnniversaryPhotoAndVideoList(anniversaryThemeModel?.themeId, GlobalVariable.getGlobalVariable().getActiveClassId(), GlobalVariable.getGlobalVariable().getTeacherId(), "", 0, 20)
        }
    }

    /**
     * The loading and error callbacks are left empty, so presenter errors show no dialog or
     * message on this screen.
     */
    override fun hindLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(msg: String?) {
    }

    override fun onError(error: String?) {
    }

}
