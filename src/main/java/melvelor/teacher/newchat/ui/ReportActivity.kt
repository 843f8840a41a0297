/*
 * Shows a report screen. A fixed JSON list of three report categories, each with its own
 * sub-reasons, is parsed with Gson into ReportTypeModel objects. Every category is marked expanded
 * and the list is handed to ReportAdapter, which is laid out in a two-column grid. The adapter's
 * selection callback sets the submit button's selected state from lintItemSel(). Pressing submit
 * with a selection posts a delayed toast and finish on the main-thread handler; pressing it
 * without one shows a prompt instead.
 */
package melvelor.teacher.newchat.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldevio.common.base.BaseActivity
import com.eldevio.common.utils.ToastUtils

import melvelor.teacher.R
import melvelor.teacher.newchat.adapter.ReportAdapter
import melvelor.teacher.newchat.model.ReportTypeModel

// 举报
class ReportActivity : BaseActivity() {
    /**
     * Assigned once in initView; every later use goes through null-safe calls.
     */
    var adapter : ReportAdapter? = null

    /**
     * Holds only the delayed submit confirmation; it is cleared before each new post and again in
     * onDestroy.
     */
    val handler : Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        initView()
    }

    override fun onDestroy() {
        // Drops a pending confirmation so its toast and finish() cannot run on an activity that is
        // already destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_title).text = "举报"
        findViewById<Button>(R.id.btn_report).text = "提交举报信息"
        adapter = ReportAdapter(this)
        val gridLayoutManager = GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Top-level array of categories, each with reportTypeInfo and a reportInfoSet of
        // reportInfo entries (6, 3 and 1 of them). The Kotlin escape "\\/" yields the JSON escape
        // "\/", which Gson reads as a plain "/".
        var json = "[\n" +
                "  {\n" +
                "    \"reportTypeInfo\" : \"发布色情违\\/法信息\",\n" +
                "    \"reportInfoSet\" : [\n" +
                "      {\n" +
                "        \"reportInfo\" : \"色情低俗\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"政治敏感\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"违法暴力\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"血腥暴恐\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"涉赌\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"侵犯公民个人信息\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  {\n" +
                "    \"reportTypeInfo\" : \"存在欺诈骗钱行为\",\n" +
                "    \"reportInfoSet\" : [\n" +
                "      {\n" +
                "        \"reportInfo\" : \"网络兼职诈骗\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"金融欺诈\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"reportInfo\" : \"其他欺诈方式\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  {\n" +
                "    \"reportTypeInfo\" : \"存在其他违法行为\",\n" +
                "    \"reportInfoSet\" : [\n" +
                "      {\n" +
                "        \"reportInfo\" : \"其他违规\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "]"
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // ReportTypeModel elements instead of generic maps.
        val shareIdMode = object : TypeToken<ArrayList<ReportTypeModel>>(){}.type
        val shareIdSets = Gson().fromJson<ArrayList<ReportTypeModel>>(json, shareIdMode)

        // 默认展开元素
        for (contEvelatorTypeModel in shareIdSets) {
            contEvelatorTypeModel.isExpand = true
        }

        adapter?.initMDatas(shareIdSets)
        adapter?.onReportListener = object : ReportAdapter.OnReportListener{
            override fun reportSelChange() {
                // Runs on every selection change; a null adapter compares as not true, leaving the
                // button unselected.
                findViewById<Button>(R.id.btn_report).isSelected = adapter?.lintItemSel() == true
            }
        }

        // 类型 1 的条目占满整行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // With spanCount 2, a type-1 row returns 2 and fills the row, while every other
                // row returns 1, so two of them sit side by side.
                if(adapter?.getItemViewType(position) == 1) {
                    return gridLayoutManager.spanCount
                }else {
                    return 1
                }
            }
        }

    findViewById<Button>(R.id.btn_report).setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            if(adapter != null && adapter!!.lintItemSel()){
                // Clearing first means repeated taps within the second restart the one-second
                // delay instead of queuing several toasts and finish() calls.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(object : Runnable{
                    override fun run() {
                        // The qualified this is needed because a bare this here refers to the
                        // Runnable, not the activity.
                        ToastUtils.toastImgMsg(this@ReportActivity,"提交成功")
                        finish()
                    }

                },1000)
            }else{
                ToastUtils.shortToastMessage("请选择举报项")
            }
        }

    })
    }
}
