/*
 * Shows help documents in two linked lists: a category tree in a side drawer and a paged document
 * list, 20 per page, filled through the presenter. The fields isOpenCollection, searchKey,
 * searchTypeId and pageIndex decide which presenter request a refresh, load-more or HelpEvent
 * reload sends. At startup, initView first restores the saved category state and initData then
 * asks only for categories. The category callback picks the type id and requests the first
 * document page. onDestroy saves the drawer's expand and selection state as JSON so the next
 * launch can restore it.
 */
package melvelor.teacher.more.help

import android.os.Bundle
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.MVPBaseActivity

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.base.BaseApplication
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.more.help.adapter.HelpAdapter
import melvelor.teacher.more.help.adapter.HelpClassificationAdapter
import melvelor.teacher.more.help.mvp.model.HelpDocChildModel
import melvelor.teacher.more.help.mvp.model.HelpDocListModel
import melvelor.teacher.more.help.mvp.model.HelpDocTypeModel
import melvelor.teacher.more.help.mvp.model.HelpEvent
import melvelor.teacher.more.help.mvp.presenter.HelpPresenter
import melvelor.teacher.more.help.mvp.presenter.IHelpContract


class HelperActivity : MVPBaseActivity<IHelpContract.IHelperView, HelpPresenter>(), IHelpContract.IHelperView {
    /**
     * Each view is looked up on first use and then cached, so none may be read before
     * setContentView in onCreate, or the cached result would be empty.
     */
    private val drawer_layout by lazy { findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout) }
    private val img_drawer by lazy { findViewById<android.widget.ImageView>(R.id.img_drawer) }
    private val img_drawer_close by lazy { findViewById<android.widget.ImageView>(R.id.img_drawer_close) }
    private val img_search by lazy { findViewById<android.widget.ImageView>(R.id.img_search) }
    private val re_return by lazy { findViewById<android.view.View>(R.id.re_return) }
    private val recycler_helper_classification_view by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_helper_classification_view) }
    private val recycler_helper_view by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_helper_view) }
    private val smart_refresh_layout by lazy { findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_refresh_layout) }
    private val tv_collection by lazy { findViewById<android.widget.TextView>(R.id.tv_collection) }
    private val tv_title by lazy { findViewById<android.widget.TextView>(R.id.tv_title) }


    private var adapter: HelpAdapter? = null
    private var classificationAdapter: HelpClassificationAdapter? = null

    //帮助界面搜索对话框
    var helperSearchDialogFragment: HelperSearchDialogFragment? = null
    //是否打开收藏
    private var isOpenCollection = false
    //模块保存的数据
    private var screenMap: HashMap<String, HelpDocTypeModel>? = null
    //帮助文档请求页
    private var pageIndex = 1
    //搜索key
    private var searchKey = ""
    //搜索类型id
    private var searchTypeId = ""

    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }

    /**
     * The view is attached as soon as the presenter is built, so its callbacks can reach this
     * activity from the first request on.
     */
    override fun createPresenter(): HelpPresenter {
        val help = HelpPresenter(this)
        help.attachView(this)
        return help
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helper)
        // Registration lets onEventMainThread receive HelpEvent posts on the main thread, matched
        // by method name; onDestroy removes it again.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    //收到帮助事件后按当前条数重新加载列表
    fun onEventMainThread(message: HelpEvent){
        // Only events of type 0 reload the list; any other type is ignored.
        if (message.type == 0){
            // The current item count, rounded up to whole pages of 20, becomes the page size, so page 1
            // is refetched with everything already shown; for example, three loaded pages of 20 give one
            // request for 60, and the page index then points at the last page covered. If the
            // adapter is null, no request is sent.
            val count = adapter?.getItemCount()
            adapter?.deleteMDatas()
            pageIndex = 1
            // With an empty list the count 0 still becomes one page, so a reload asks for 20
            // items.
            val pages = count?.let { ((it + 19) / 20).coerceAtLeast(1) }
            // The reload keeps the current mode: favorites, or the current search key and
            // category.
            if (isOpenCollection){
                pages?.let {
                    mPresenter.getMyFavHelpDocList(BaseApplication.AppID,GlobalVariable.getGlobalVariable().teacherId,pageIndex,
                        it * 20,false)
                }
            }else{
                pages?.let { mPresenter.getHelpDocList(BaseApplication.AppID,searchKey, searchTypeId,pageIndex, it * 20, false) }
            }
            pages?.let { pageIndex = it }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        //缓存数据
        try {
            // The JSON must match the HashMap<String, HelpDocTypeModel> shape that initView parses
            // back. Any failure is only printed, so saving never interrupts destruction.
            val terms = classificationAdapter?.lintExpand()
            GlobalVariable.getGlobalVariable().setHelpMenuExpand(Gson().toJson(terms))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun initData() {
        // Only the categories are fetched here; the first document page is requested from
        // getHelpDocTypeList once the selected type id is known.
        mPresenter.getHelpDocTypeList(BaseApplication.AppID);
    }

    private fun initView() {
        //返回
        re_return.setOnClickListener {
            finish()
        }

        tv_title.text = "帮助文档"

        img_drawer.setOnClickListener {
            drawer_layout.openDrawer(Gravity.START)
        }

        img_drawer_close.setOnClickListener {
            drawer_layout.closeDrawer(Gravity.START)
        }

        //打开搜索框
        img_search.setOnClickListener {
            // A new dialog is made on each click. Its searches go to the presenter's search
            // request with an empty type id and pages of 20, and the results come back through
            // getSearchHelpDocList.
            helperSearchDialogFragment = HelperSearchDialogFragment()
            helperSearchDialogFragment?.onHelpSearchDataListener = object : OnHelpSearchDataListener {
                override fun searchData(searchKey: String, pageIndex: Int, isLoadingMore: Boolean) {
                    mPresenter.getSearchHelpDocList(BaseApplication.AppID,searchKey,"",pageIndex,20,isLoadingMore)
                }
            }
            helperSearchDialogFragment?.show(supportFragmentManager,"")
        }

        //打开收藏
        tv_collection.setOnClickListener {
            // Favorites mode stays on until a category term is picked, so refresh, load-more and
            // HelpEvent reloads all fetch favorites until then.
            isOpenCollection = true
            adapter?.deleteMDatas()
            drawer_layout.closeDrawer(Gravity.START)
            pageIndex = 1
            mPresenter.getMyFavHelpDocList(BaseApplication.AppID,GlobalVariable.getGlobalVariable().teacherId,pageIndex,20,false)
        }

        smart_refresh_layout.setEnableRefresh(true)
        smart_refresh_layout.setEnableLoadmore(true)

        smart_refresh_layout.setOnRefreshListener {
            // The spinner is closed at once, before the new data arrives.
            smart_refresh_layout.finishRefresh()
            adapter?.deleteMDatas()
            pageIndex = 1
            if (isOpenCollection){
                mPresenter.getMyFavHelpDocList(BaseApplication.AppID,GlobalVariable.getGlobalVariable().teacherId,pageIndex,20,false)
            }else{
                mPresenter.getHelpDocList(BaseApplication.AppID,searchKey,searchTypeId,pageIndex,20,false)
            }
        }

        smart_refresh_layout.setOnLoadmoreListener {
            smart_refresh_layout.finishLoadmore()
            // The page is advanced before the reply. If that page comes back empty, the list
            // callback steps it back, so the next load-more asks for the same page again.
            pageIndex++
            if (isOpenCollection){
                mPresenter.getMyFavHelpDocList(BaseApplication.AppID,GlobalVariable.getGlobalVariable().teacherId,pageIndex,20,true)
            }else{
                mPresenter.getHelpDocList(BaseApplication.AppID,searchKey,searchTypeId,pageIndex,20,true)
            }
        }

        recycler_helper_view.layoutManager = LinearLayoutManager(this)
        adapter = HelpAdapter(this)
        recycler_helper_view.adapter = adapter

        recycler_helper_classification_view.layoutManager = LinearLayoutManager(this)
        classificationAdapter = HelpClassificationAdapter(this)

        classificationAdapter?.onHelpClassificationListener = object : HelpClassificationAdapter.OnHelpClassificationListener {
            // Picking a category leaves favorites mode, drops any search key and starts again from
            // page 1 of that category.
            override fun termClick(helpDocChildModel: HelpDocChildModel) {
                adapter?.deleteMDatas()
                isOpenCollection = false
                searchTypeId = helpDocChildModel.id
                searchKey = ""
                drawer_layout.closeDrawer(Gravity.START)
                pageIndex = 1
                mPresenter.getHelpDocList(BaseApplication.AppID,searchKey,searchTypeId,pageIndex,20,false)
            }
        }

        recycler_helper_classification_view.adapter = classificationAdapter

        val menuExpand = GlobalVariable.getGlobalVariable().helpMenuExpand
        // An empty stored string means nothing was saved. screenMap then stays null, and the
        // category callback keeps the server's own flags.
        if (menuExpand.isNotEmpty()){
            screenMap = Gson().fromJson<HashMap<String, HelpDocTypeModel>>(menuExpand,
                object : TypeToken<HashMap<String, HelpDocTypeModel>>(){}.type)
        }
    }

    /**
     * On load-more, a null or empty page undoes the page increment, and the result is still passed
     * on to be appended. A non-load-more result replaces the whole list.
     */
    override fun getHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>?, loadingMore: Boolean) {
        if (loadingMore){
            if (helpDocListModelSet == null || helpDocListModelSet.size == 0){
                pageIndex--
            }
            adapter?.addDataModel(helpDocListModelSet)
        }else if (!loadingMore){
            adapter?.initMDatas(helpDocListModelSet)
        }
    }

    override fun getHelpDocTypeList(helpDocTypeModelSet: java.util.ArrayList<HelpDocTypeModel>) {
        //选中的类型
        var selIdStr = ""
        //赋展开和选中值
        screenMap?.forEach { (key, value) ->
            val helpDocTypeModel = value
            val subTypeList = helpDocTypeModel.subTypeList
            //筛选选中的选项
            if (selIdStr.isEmpty()){
                subTypeList.forEach {
                    if (it.isSel){
                        selIdStr = it.id
                    }
                }
            }
            //给选中赋值
            helpDocTypeModelSet.forEach { helpDocTypeModel ->
                helpDocTypeModel.subTypeList.forEach {
                    it.isSel = it.id == selIdStr
                }
                if (key == helpDocTypeModel.id){
                    helpDocTypeModel.isExpand = value.isExpand
                }
            }
        }
        searchTypeId = selIdStr

        classificationAdapter?.initMDatas(helpDocTypeModelSet)
        // The first document request uses the restored type id together with the current search
        // key and page.
        mPresenter.getHelpDocList(BaseApplication.AppID,searchKey,searchTypeId,pageIndex,20,false)
    }

    //搜索数据
    override fun getSearchHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>, loadingMore: Boolean) {
        // Results go only to the most recently opened search dialog; if none was opened, they are
        // dropped.
        helperSearchDialogFragment?.getSearchHelpDocList(helpDocListModelSet,loadingMore)
    }

    /**
     * Favorites results follow the same rules as getHelpDocList. An empty load-more page steps
     * pageIndex back, and a first page replaces the list.
     */
    override fun getMyFavHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>?, loadingMore: Boolean) {
        if (loadingMore){
            if (helpDocListModelSet == null || helpDocListModelSet.size == 0){
                pageIndex--
            }
            adapter?.addDataModel(helpDocListModelSet)
        }else if (!loadingMore){
            adapter?.initMDatas(helpDocListModelSet)
        }
    }
}
