/*
 * Shows the current teacher's alerts for the active class in a refreshable list. The presenter
 * fetches pages and calls back into getAlertList, which sorts them, adds a history header and
 * hands the whole list to the adapter. Pull-to-refresh reloads the first page. Load-more is
 * switched on only after a non-empty first page and asks for 20 entries from the last shown item's
 * alertDate. Tapping an item opens a screen chosen by its alertType, and AlertEvent messages on
 * the event bus remove items while the activity is registered.
 */
package melvelor.teacher.alert

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.alert.adapter.AlertSetAdapter
import melvelor.teacher.alert.mvp.AlertEvent
import melvelor.teacher.alert.mvp.model.AlertModel
import melvelor.teacher.alert.mvp.presenter.AlertSetPresenter
import melvelor.teacher.alert.mvp.presenter.IAlertSetView
import melvelor.teacher.common.CommentMainActivity
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.education.ui.ArticleCommentDetailActivity
import melvelor.teacher.more.FeedbackActivity
import melvelor.teacher.notice.NoticeDynamicDetailActivity

class AlertListActivity : MVPBaseActivity<IAlertSetView, AlertSetPresenter>(), IAlertSetView {

    /**
     * Null until initView runs; every later use goes through ?. so a callback arriving before that
     * is ignored.
     */
    private var adapter: AlertSetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_list)

        // Registered here and unregistered in onDestroy, so alert deletions posted elsewhere reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this)

        // initView must run before initData so the adapter and refresh layout exist by the time
        // the first result is delivered.
        initView()

        initData()
    }

    /**
     * The event bus finds this handler by its onEventMainThread name and runs it on the main
     * thread; only events whose payload is a String remove an item, matched by type and that
     * string.
     */
    fun onEventMainThread(alertEvent: AlertEvent) {
        if (alertEvent.any is String) {
            adapter?.delItem(alertEvent.type, alertEvent.any as String)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before posting means this instance does not receive its own type-3 event;
        // other subscribers do.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(AlertEvent(3, ""))
    }

    private fun initData() {
        // Requests with only the teacher and class ids; the paged form with a time cursor is used
        // by load-more.
        mPresenter.getAlertListV2(GlobalVariable.getGlobalVariable().teacherId, GlobalVariable.getGlobalVariable().activeClassId)
    }

    private fun initView() {

        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener { finish() }

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的通知"

        var rManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_alert_set).layoutManager = rManager
        adapter = AlertSetAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view_alert_set).adapter = adapter
        // Null models from the adapter are dropped here so onAlertItemClick always gets a non-null
        // AlertModel.
        adapter?.onAlertSetListener = object : AlertSetAdapter.OnAlertSetListener {
            override fun goToAlert(alertModel: AlertModel?) {
                if (alertModel != null) {
                    onAlertItemClick(alertModel)
                }
            }
        }

        //上拉加载下拉刷新相关
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableRefresh(true)
        // Load-more stays off until getAlertList receives a non-empty first page, since paging
        // needs a last item to start from.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadmore(false)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                findViewById<TextView>(R.id.tv_all_loading_over).visibility = View.GONE
                // The spinner is closed at once rather than when data arrives; the list updates
                // later through getAlertList.
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh();
                initData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadmore()
                // The cursor is the alertDate of the last item now in the adapter; with no items
                // or a null date no request is made and load-more only stops its animation.
                val time = adapter?.mds?.let {
                    val model = it.lastOrNull()
                    model?.alertDate
                }
                if (time != null) {
                    // Asks for 20 entries from that time with the load-more flag set, which sends
                    // the result into the merge branch of getAlertList.
                    mPresenter.getAlertListV2(GlobalVariable.getGlobalVariable().teacherId, GlobalVariable.getGlobalVariable().activeClassId, time, 20, true)
                }
            }
        })

    }

    private fun onAlertItemClick(model: AlertModel) {
        // Types not listed here do nothing on tap.
        when (model.alertType) {
            5, 6, 7 -> startActivity(Intent(this, NoticeDynamicDetailActivity::class.java).putExtra("NOTICE_ID", model.alertId))
            8 -> startActivity(Intent(this, ArticleCommentDetailActivity::class.java).
                    putExtra("ARTICLE_ID", model.alertId).
                    putExtra("COMMENT_ID", model.commentId).
                    putExtra("FROM_TYPE", 1))

            3 -> {
                val intent = Intent(this, FeedbackActivity::class.java)
                // With CLEAR_TOP, if a FeedbackActivity is already in the task, the activities
                // above it are cleared instead of stacking a second copy on top.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            0, 4 -> {
                val intent = Intent(this, CommentMainActivity::class.java)
                // CommentMainActivity is told it was opened from an alert and gets the alert id as
                // dynamic_id plus the type, 0 or 4.
                intent.putExtra("is_from_alert", true)
                intent.putExtra("dynamic_id", model.alertId)
                intent.putExtra("alert_type", model.alertType)
                startActivity(intent)
            }
        }
    }

    //------------------------------------------------presenter callback
    override fun createPresenter(): AlertSetPresenter {
        val presenter = AlertSetPresenter(this)
        // The view is attached to the new presenter before it is returned to the base class.
        presenter.attachView(this)
        return presenter
    }


    override fun getAlertList(list: ArrayList<AlertModel>?, isLoadingMore: Boolean) {
        if (!isLoadingMore) {
            // An empty or null first page leaves the adapter's current items in place, so a
            // refresh that returns nothing does not clear the list.
            if (list != null && list.size > 0) {
                adapter?.initMDatas(sortAlertList(list))
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadmore(true)
            }
        } else {
            val before = adapter?.mds
            if (list != null && before != null) {
                // Earlier items, without their history header, go in front of the new page, and the
                // merged list is re-sorted and handed to the adapter in full. This mutates the list
                // passed in.
                list.addAll(0, before.filter { it?.isItemType != 1 })
                adapter?.initMDatas(sortAlertList(list))
            }
        }
        val size = adapter?.itemCount
        if (size != null) {
            // The tv_all_loading_over label is shown only when the adapter ends up with no items,
            // after either branch.
            findViewById<TextView>(R.id.tv_all_loading_over).visibility = if (size > 0) View.GONE else View.VISIBLE
        }
    }

    private fun sortAlertList(mds: ArrayList<AlertModel>): ArrayList<AlertModel> {
        // Stable sort, descending by isItemType: higher values move to the front and equal values
        // keep the order they arrived in, so types [0,2,0] become [2,0,0].
        mds.sortWith(Comparator { alertModel1, alertModel2 ->
            if (alertModel1.isItemType > alertModel2.isItemType) {
                -1
            } else if (alertModel1.isItemType < alertModel2.isItemType) {
                1
            } else {
                0
            }
        })
        // An entry with isItemType 1 counts as a header already present. A load-more merge
        // drops the earlier header before re-sorting, so the header is placed again before the
        // first history item.
        var alertHistory = false
        for (alert in mds) {
            if (alert?.isItemType == 1) {
                alertHistory = true
                break
            }
        }
        if (!alertHistory) {
            // insert the history header before the first history item, if any
            for (i in 0..(mds.size - 1)) {
                if (mds[i]?.isHistory == 1) {
                    // Example: isHistory [0,0,1,1] gets the header at index 2. The break stops the
                    // loop once the insert has shifted later items. An empty list gives the range
                    // 0..-1, so nothing runs.
                    mds.add(i, AlertModel(1))
                    break
                }
            }
        }
        // Returns the same list it sorted and changed in place.
        return mds
    }

    /**
     * The loading and error callbacks do nothing, so a failed request leaves the list and the
     * refresh layout as they were.
     */
    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }
}
