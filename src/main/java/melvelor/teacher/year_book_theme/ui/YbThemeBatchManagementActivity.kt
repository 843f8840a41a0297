/*
 * Shows one theme's photos and videos in a paged list and works in one of two modes. In batch mode
 * the selected items can be deleted, downloaded or moved to another theme. In make mode the
 * selected items are passed to an editing screen. initData reads the intent extras, configures the
 * adapter and asks the presenter for page 0; the presenter's results come back through the view
 * overrides, which fill or replace the adapter's data. After a delete or transfer succeeds, a
 * YbEvent is posted on EventBus and the list is reloaded from page 0.
 */
package melvelor.teacher.year_book_theme.ui

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.enclosure.AsyncFileDownloadInterface
import com.eldevio.common.enclosure.AsyncTaskFileBatchDownload
import com.eldevio.common.enclosure.EnumFileType
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.ui.EditDynamicAlbumActivity
import melvelor.teacher.beautifularticle.EditMindActivity
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.UploadLoadingDialog
import melvelor.teacher.year_book_theme.adapter.OnYbThemeMakeSelListener
import melvelor.teacher.year_book_theme.adapter.YbThemeDetailAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.TransferAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbThemeBatchManagementPresenter

import java.io.File
import java.util.UUID

//纪念册主题详情中未做选择中的批量操作、做选择（制作）之后的
class YbThemeBatchManagementActivity : MVPBaseActivity<IYearBookThemeContract.IYbThemeBatchManagementView, YbThemeBatchManagementPresenter>(),
    IYearBookThemeContract.IYbThemeBatchManagementView {

    /**
     * Created in initView, which onCreate runs before initData, so initData's adapter?.
     * assignments find it set; the click handlers dereference it with !! inside try blocks.
     */
    var adapter: YbThemeDetailAdapter? = null //列表适配器
    /**
     * 0 opens EditMindActivity and 1 opens EditDynamicAlbumActivity; any other value opens
     * nothing, but the screen still finishes.
     */
    private var makeType = 0 // 点击的是哪个制作
    /**
     * Kept so a later theme-list result can refresh the open dialog instead of stacking a second
     * one.
     */
    private var selYbThemeDialog: SelYbThemeDialog? = null
    private var themeId: String? = null
    private var fromType = 0 // 0=批量管理 1=制作
    /**
     * Zero-based page number of the last load-more request; getAnniversaryAllList steps it back
     * when that page comes back empty.
     */
    private var index = 0
    /**
     * Replaced with a new dialog on each download start and cleared by closeDownLoadingDialog.
     */
    internal var uploadLoadingDialog: UploadLoadingDialog? = null
    /**
     * Held so onDestroy can cancel a download that is still running.
     */
    internal var asyncTaskFileBatchDownload: AsyncTaskFileBatchDownload? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yb_theme_batch_management)
        initView()
        initData()
    }

    private fun initData() {
        try {
            // With no extras the throw jumps to the empty catch, so the title, bars and adapter
            // mode keep their defaults and no page is requested.
            val extras = intent.extras ?: throw NullPointerException("null cannot be cast to non-null type android.os.Bundle")
            themeId = extras.getString(THEME_ID)
            //点击操作类型是批量还是制作
            fromType = extras.getInt(FROM_TYPE, 0)
            (findViewById<View>(R.id.tv_title) as TextView).text =
                if (fromType == 1) "选择照片或视频" else "批量操作"
            // The bottom bar shows only in make mode (1) and the management bar only in batch mode
            // (0); any other value hides both.
            findViewById<RelativeLayout>(R.id.re_bar).visibility =
                if (fromType == 1) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.li_management).visibility =
                if (fromType == 0) View.VISIBLE else View.GONE
            makeType = extras.getInt(MAKE_TYPE, 0)
            // Set before the first load so the adapter knows the mode when the rows arrive.
            adapter?.makType = makeType
            adapter?.isMakeBatchManagement = fromType == 1
            // Requests page 0 with 20 rows; loadingMore false makes the callback replace the
            // adapter's data rather than append to it.
            mPresenter.getAnniversaryAllList(themeId, 0, 20, false)
        } catch (ex: Exception) {
        }
    }

    /**
     * Every click handler below swallows any exception, so a failure inside one leaves the screen
     * unchanged with no message.
     */
    private fun initView() {
        (findViewById<TextView>(R.id.tv_no_hint)).text = "暂无内容"
        //返回
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener { v -> finish() }
        (findViewById<View>(R.id.tv_title) as TextView).text = "批量操作"
        //删除
        findViewById<RelativeLayout>(R.id.re_del).setOnClickListener { v ->
            try {
                // The presenter gets these ids together with the teacher id, and its result
                // arrives in postDelPhotoAndVideo.
                val selItemsId = adapter!!.getSelItemsId()
                if (selItemsId!!.size > 0) {
                    mPresenter.postDelPhotoAndVideo(GlobalVariable.getGlobalVariable().teacherId, selItemsId)
                } else {
                    ToastUtils.shortToastMessage("请选择照片/视频")
                }
            } catch (ex: Exception) {
            }
        }

        //下载
        findViewById<RelativeLayout>(R.id.re_download).setOnClickListener { v ->
            try {
                // These paths become the vararg arguments to the batch download task.
                val selItemsPath = adapter!!.getSelItemsPath()
                if (selItemsPath!!.size > 0) {
                    // onStartDownload opens the progress dialog, onDownloadPercentage updates it,
                    // and onSuccess or onNetFileError closes it.
                    asyncTaskFileBatchDownload = AsyncTaskFileBatchDownload(object: AsyncFileDownloadInterface<List<File>> {
                        override fun onSuccess(t: List<File>, enumFileType: EnumFileType?) {
                            closeDownLoadingDialog()
                            ToastUtils.shortToastMessage(this@YbThemeBatchManagementActivity, "下载完成")
                            try {
                                val pathList = ArrayList<String>()
                                for (file in t)
                                    pathList.add(file.absolutePath)
                                // Passes each downloaded file's absolute path to the media
                                // scanner; the completion callback ignores its results.
                                MediaScannerConnection.scanFile(this@YbThemeBatchManagementActivity, pathList.toTypedArray(), null
                                ) { path, uri -> }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onDownloadPercentage(percentage: String) {
                            // Progress that arrives when no dialog is showing is dropped.
                            if (uploadLoadingDialog != null && uploadLoadingDialog!!.isShowing)
                                uploadLoadingDialog!!.setLoadingInfo(percentage)
                        }

                        override fun onDownloadPercentage(percentage: String, fileId: String) {

                        }

                        override fun onStartDownload() {
                            showDownLoadingDialog()
                        }

                        override fun onNetFileError() {
                            closeDownLoadingDialog()
                        }

                        override fun onLocalDiskSmall() {

                        }
                    })
                    asyncTaskFileBatchDownload?.execute(*selItemsPath.toTypedArray())
                } else {
                    ToastUtils.shortToastMessage("请选择照片/视频")
                }
            } catch (ex: Exception) {
            }
        }

        //转移
        findViewById<RelativeLayout>(R.id.re_transfer).setOnClickListener { v ->
            try {
                // Only checks that something is selected; the ids to move are read again from the
                // adapter when a theme is picked in the dialog.
                val selItemsId = adapter!!.getSelItemsId()
                if (selItemsId!!.size > 0) {
                    // The theme list comes back through getAnniversaryThemeListForTransfer, which
                    // opens the picker.
                    mPresenter.getAnniversaryThemeListForTransfer(GlobalVariable.getGlobalVariable().activeClassId, GlobalVariable.getGlobalVariable().teacherId)
                } else {
                    ToastUtils.shortToastMessage("请选择照片/视频")
                }
            } catch (ex: Exception) {
            }
        }

        //确定进入制作界面
        findViewById<Button>(R.id.btn_sure).setOnClickListener { v ->
            try {
                // The selected items go to the editor under the SEL_FILE_MODEL key as a parcelable
                // list.
                val selItems = adapter!!.getMakeSelItems()
                if (selItems!!.size > 0) {
                    if (makeType == 0) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("SEL_FILE_MODEL", selItems)
                        startActivity(Intent(this, EditMindActivity::class.java).putExtras(bundle))
                    }
                    if (makeType == 1) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("SEL_FILE_MODEL", selItems)
                        bundle.putString("FLAG_CLASS_ID", GlobalVariable.getGlobalVariable().activeClassId)
                        startActivity(Intent(this, EditDynamicAlbumActivity::class.java).putExtras(bundle))
                    }
                    // Runs after either branch, so this screen closes whenever at least one item
                    // was selected.
                    finish()
                } else {
                    ToastUtils.shortToastMessage("请选择照片/视频")
                }
            } catch (ex: Exception) {
            }
        }

        // The listener fires when the make selection changes.
        adapter = YbThemeDetailAdapter(this, null, object : OnYbThemeMakeSelListener {
            // lintMakeSelNum() is read as a pair: [0] is the confirm button text and [1] is a
            // count parsed as an Int. A count of "3" selects the button and sets the preview label
            // to 预览(3).
            override fun ybThemeMakeSelCallBack() {
                (findViewById<Button>(R.id.btn_sure)).text = adapter!!.lintMakeSelNum()!![0]
                (findViewById<Button>(R.id.btn_sure)).isSelected = adapter!!.lintMakeSelNum()!![1].toInt() > 0
                val numStr = "预览(" + adapter!!.lintMakeSelNum()!![1] + ")"
                (findViewById<View>(R.id.txt_preview) as TextView).text = numStr
            }
        }, true)
        (findViewById<Button>(R.id.btn_sure)).text = "确定(0)"//设置确定按钮的值
        (findViewById<View>(R.id.txt_preview) as TextView).text = "预览(0)"
        findViewById<RecyclerView>(R.id.recycler_class_batch_management_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_class_batch_management_view).adapter = adapter
        // Each load-more asks for the next 20-row page, using index as the page number.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadmoreListener {
            // Ends the loading indicator first, so it also stops when the check below decides not
            // to fetch.
            if (findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isLoading)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadmore()
            // Stop paging once the previous page came back short. With index 0 and 15 rows, 20 >
            // 15, so nothing more is requested; with index 1 and 40 rows, 40 is not > 40, so page
            // 2 is requested. The next request's third argument is the page size, 20.
            if ((index + 1) * 20 > adapter!!.itemCount) return@setOnLoadmoreListener
            // Advanced before the request and undone in getAnniversaryAllList if the page is
            // empty.
            index++
            mPresenter.getAnniversaryAllList(themeId, index, 20, true)
        }
    }

    /**
     * Closes the dialog, then cancels the task with interrupt allowed and drops it, so it can no
     * longer update this activity's dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeDownLoadingDialog()
        asyncTaskFileBatchDownload?.cancel(true)
        asyncTaskFileBatchDownload = null
    }

    /**
     * Not dismissable by touching outside it; it stays until the download succeeds, fails or the
     * activity is destroyed.
     */
    internal fun showDownLoadingDialog() {
        uploadLoadingDialog = UploadLoadingDialog(this, R.style.dialogP)
        uploadLoadingDialog?.show()
        uploadLoadingDialog?.setCanceledOnTouchOutside(false)
        uploadLoadingDialog?.setLoadingInfo("正在加载请稍后")
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    internal fun closeDownLoadingDialog() {
        if (uploadLoadingDialog != null && uploadLoadingDialog!!.isShowing) {
            uploadLoadingDialog!!.dismiss()
            uploadLoadingDialog = null
        }
    }

    /**
     * The presenter receives this activity both in its constructor and through attachView.
     */
    override fun createPresenter(): YbThemeBatchManagementPresenter {
        val presenter = YbThemeBatchManagementPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    /**
     * A null result is ignored. An empty load-more page steps index back; for example, if page 2
     * returns nothing, index goes back to 1 and the next scroll asks for page 2 again. A first
     * load replaces the data and shows the empty hint when no rows came back.
     */
    override fun getAnniversaryAllList(pubListModelOfAnniversaryModel: PubListModelOfAnniversaryModel?, loadingMore: Boolean) {
        if (pubListModelOfAnniversaryModel == null) return
        if (loadingMore) {
            if (pubListModelOfAnniversaryModel.dataList.size == 0) index--
            else adapter?.addDataModel(pubListModelOfAnniversaryModel.dataList)
        } else {
            adapter?.initMDatas(pubListModelOfAnniversaryModel.dataList)
            findViewById<RelativeLayout>(R.id.re_no_source_hint).visibility = if (adapter!!.itemCount > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only "true" counts as success, any other non-null value shows the failure toast, and null is
     * ignored.
     */
    override fun postDelPhotoAndVideo(data: String?, fileIds: ArrayList<String>) {
        if (data == null) return
        if (data == "true") {
            ToastUtils.shortToastMessage("删除成功")
            EventBus.getDefault().post(YbEvent(3, ""))
            // Read before deleteMDatas so the reload can request as many rows as were shown. For
            // example, 40 loaded rows lead to a request for page 0 with size 40.
            val index : Int? = adapter?.itemCount
            adapter?.deleteMDatas()
            if (index != null) {
                mPresenter.getAnniversaryAllList(themeId, 0, index, false)
            }
        } else
            ToastUtils.shortToastMessage("删除失败")
    }

    /**
     * A visible dialog gets the new list, as after adding a theme; otherwise a new dialog is built
     * and shown.
     */
    override fun getAnniversaryThemeListForTransfer(anniversaryThemeModels: ArrayList<AnniversaryThemeModel>?) {
        anniversaryThemeModels ?: return
        if (selYbThemeDialog != null && selYbThemeDialog!!.isVisible)
            selYbThemeDialog!!.changeAnniversaryThemeModels(anniversaryThemeModels)
        else {
            selYbThemeDialog = SelYbThemeDialog(themeId, object : OnSelYbThemeListener {
                override fun addYbTheme(themeName: String, addDate: String) {
                    // Each new theme gets a fresh random UUID as its id; the presenter's answer
                    // arrives in postAddAnniversaryTheme.
                    mPresenter.postAddAnniversaryTheme(AddAnniversaryThemeModel(UUID.randomUUID().toString(),
                        themeName, addDate, 1, GlobalVariable.getGlobalVariable().activeClassId, GlobalVariable.getGlobalVariable().teacherId))
                }

                // The transfer is sent only when both theme ids and the adapter's id list are
                // non-null.
                override fun selYbTheme(oldThemeId: String?, newThemeId: String?) {
                    val list = adapter?.getSelItemsIdToTransfer()
                    if (oldThemeId != null && newThemeId != null && list != null)
                        mPresenter.postTransferAnniversary(TransferAnniversaryThemeModel(oldThemeId, list, newThemeId))
                }
            }, anniversaryThemeModels)
            selYbThemeDialog?.show(supportFragmentManager, "")
        }
    }

    /**
     * "1" means added and refetches the themes so the open dialog shows the new one; "0" and "2"
     * only show toasts; any other string is ignored.
     */
    override fun postAddAnniversaryTheme(data: String?) {
        if (data == null) return
        when (data) {
            "1" -> {
                ToastUtils.shortToastMessage("添加成功")
                mPresenter.getAnniversaryThemeListForTransfer(GlobalVariable.getGlobalVariable().activeClassId, GlobalVariable.getGlobalVariable().teacherId)
            }
            "0" -> ToastUtils.shortToastMessage("添加失败")
            "2" -> ToastUtils.shortToastMessage("该主题已存在")
        }
    }

    /**
     * An empty string means success; any non-empty string is shown to the user as the error text.
     * On success a YbEvent(2, "") is posted and the list reloads the same way as after a delete.
     */
    override fun postTransferAnniversary(data: String?) {
        if (data == null) return
        if (data.isEmpty()) {
            ToastUtils.shortToastMessage("转移成功")
            EventBus.getDefault().post(YbEvent(2, ""))
            val index : Int? = adapter?.itemCount
            adapter?.deleteMDatas()
            if (index != null) {
                mPresenter.getAnniversaryAllList(themeId, 0, index, false)
            }
        } else
            ToastUtils.shortToastMessage(data)
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }

    /**
     * Intent extra keys that initData reads; a caller sets them to choose the theme, the mode and
     * the editor.
     */
    companion object {
        const val FROM_TYPE = "from_type"
        const val THEME_ID = "theme_id"
        const val MAKE_TYPE = "make_type"
    }
}
