/*
 * A full-screen dialog for searching help documents that gets its results from the host through
 * OnHelpSearchDataListener. Each edit of the search box resets paging to page 1 and clears the
 * adapter. A non-empty key then asks the host for that page, and a load-more gesture asks for the
 * next page with the loading-more flag set. The host hands results back by calling
 * getSearchHelpDocList, which replaces or appends. No request is sent until the host assigns the
 * listener, and tapping a result or Cancel dismisses the dialog.
 */
package melvelor.teacher.more.help

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.utils.KeyBoardUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import melvelor.teacher.R
import melvelor.teacher.more.help.adapter.HelpAdapter
import melvelor.teacher.more.help.mvp.model.HelpDocListModel

/**
 * 帮助查询窗口
 */
class HelperSearchDialogFragment : DialogFragment() {
    private var adapter: HelpAdapter? = null
    var onHelpSearchDataListener: OnHelpSearchDataListener? = null
    private var editSearch: EditText? = null
    private var recyclerSearchView: RecyclerView? = null
    private var tvCancel: TextView? = null //取消搜索按钮
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var helpDocListModelSet: ArrayList<HelpDocListModel>? = null
    /**
     * Page sent with the next request. Text changes reset it to 1, and each load-more adds one, so
     * two load-mores after typing request page 3.
     */
    private var pageIndex = 1 //当前页数
    /**
     * Last text typed. Load-more requests reuse it, so later pages match the current query.
     */
    private var searchKey = "" //搜索关键字

    /**
     * With loadingMore true, the new page is appended to the list kept here and the adapter
     * redraws. While no first page has been stored, that list is null and the append does nothing.
     * Otherwise the incoming list becomes the stored list and is handed to the adapter.
     */
    fun getSearchHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>, loadingMore: Boolean) {
        //判断是否是加载更多
        if(loadingMore){
            this.helpDocListModelSet?.addAll(helpDocListModelSet)
            adapter?.notifyDataSetChanged()
        }else{
            this.helpDocListModelSet = helpDocListModelSet
            adapter?.initMDatas(this.helpDocListModelSet)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Relies on the dialog already existing when the view is built. The window below is made
        // white, unpadded and full screen.
        dialog!!.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.dialog_fragment_helper_search, container, false)
        //设置dialog大小窗口
        val dialogWindow = dialog!!.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.white)
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
        }
        initView(view)
        return view
    }

    private fun initView(view: View) {
        //获取编辑框
        editSearch = view.findViewById(R.id.edit_search)
        KeyBoardUtils.openKeybord(editSearch,context) //展开键盘
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout)
        recyclerSearchView = view.findViewById(R.id.recycler_search_view)
        recyclerSearchView?.run {
            layoutManager = LinearLayoutManager(this@HelperSearchDialogFragment.context)
        }
        adapter = context?.let { HelpAdapter(it) }
        adapter?.onHelpListener = object : HelpAdapter.OnHelpListener {
            override fun clickItem() {
                dismiss()
            }

        }
        recyclerSearchView?.adapter = adapter
        // Pull-down refresh is off, so load-more at the bottom is the only gesture that fetches
        // data.
        smartRefreshLayout?.setEnableRefresh(false)

        smartRefreshLayout?.setOnLoadmoreListener(object :OnLoadmoreListener{
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // The footer is closed before the request goes out, so it never waits for the
                // host's reply.
                smartRefreshLayout?.finishLoadmore()
                pageIndex++
                onHelpSearchDataListener?.searchData(searchKey,pageIndex,true)
            }

        })


        //注册搜索关键字变化监听器
        editSearch?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, including deletions.
            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    pageIndex = 1
                    searchKey = s.toString()
                    // Old results are cleared before the new query is sent, so the list is never
                    // left showing results for a previous key.
                    adapter?.deleteMDatas()
                    // An empty box leaves the list cleared and sends no request.
                    if(searchKey.length>0) {
                        onHelpSearchDataListener?.searchData(searchKey,pageIndex,false)
                    }
                }
            }

        })
    }
}
