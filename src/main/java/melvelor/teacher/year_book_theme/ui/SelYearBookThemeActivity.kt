/*
 * Lets the teacher pick an anniversary theme for the active class, or create a new one, and hands
 * the pick back to the calling screen. onCreate builds the views first, so the lateinit adapter
 * exists, and then asks the presenter for selectable themes. The presenter's getClassThemeList
 * callback splits them into two tagged groups for the adapter. A new theme is added through a
 * dialog and postAddAnniversaryTheme; on success the screen remembers the new id, clears the
 * adapter and reloads, so the new theme comes back marked selected.
 */
package melvelor.teacher.year_book_theme.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ToastUtils

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.year_book_theme.adapter.OnSelThemeListener
import melvelor.teacher.year_book_theme.adapter.SelYearBookThemeTagAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeTagModel
import melvelor.teacher.year_book_theme.mvp.presenter.SelYearBookThemePresenter

import java.util.UUID

/***
选择或添加主题
*/
class SelYearBookThemeActivity : MVPBaseActivity<IYearBookThemeContract.ISelYearBookThemeView, SelYearBookThemePresenter>(), IYearBookThemeContract.ISelYearBookThemeView {
    /**
     * Id to mark as selected on the next list load. It starts empty, so the first load marks
     * nothing, and it is set only after a successful add.
     */
    private var selThemeId: String? = ""
    /**
     * Rebuilt on every load: index 0 holds the tag-0 group and index 1 the tag-1 group.
     */
    private val themeTags = ArrayList<AnniversaryThemeTagModel?>()
    private lateinit var adapter: SelYearBookThemeTagAdapter
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private var selYbThemeDialog: SelYbThemeDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sel_year_book_theme)
        // initView must run first because getClassThemeList writes to the lateinit adapter, and
        // that callback is triggered by the request made here.
        initView()
        initData()
    }

    private fun initData() {
        mPresenter.getAnniversaryThemeListForSelect(GlobalVariable.getGlobalVariable().activeClassId, GlobalVariable.getGlobalVariable().teacherId)
    }

    private fun initView() {
        val reReturn=findViewById<RelativeLayout>(R.id.re_return)
        reReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_cancel).setTextColor(Color.parseColor("#38C1BA"));
        val tvTitle=findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("选择主题")
        val tvEdit=findViewById<TextView>(R.id.tv_edit)
        tvEdit.setText("确定")
        findViewById<TextView>(R.id.tv_edit).setTextColor(Color.parseColor("#38C1BA"))
        findViewById<RelativeLayout>(R.id.re_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Confirm: with no selection it shows a toast and stays open; otherwise it returns
                // the chosen model as a parcelable under ANNIVERSARY_THEME_MODEL with RESULT_OK.
                val model=adapter.getThemeSel()
                if (model==null){
                    ToastUtils.shortToastMessage("请选择主题")
                    return
                }
                val bundle = Bundle()
                bundle.putParcelable("ANNIVERSARY_THEME_MODEL", model)
                setResult(RESULT_OK, Intent().putExtras(bundle))
                finish()
            }
        })
        findViewById<RecyclerView>(R.id.recycler_sel_theme_view).layoutManager = LinearLayoutManager(this)
        adapter = SelYearBookThemeTagAdapter(this, object : OnSelThemeListener {
            override fun addTheme() {
                selYbThemeDialog=SelYbThemeDialog("",object :OnSelYbThemeListener{
                    override fun addYbTheme(themeName: String, addDate: String) {
                    selYbThemeDialog?.dismiss()
                        // Each add gets a fresh random UUID as its id, along with the active class
                        // and teacher ids. The server's reply arrives in postAddAnniversaryTheme.
                        mPresenter.postAddAnniversaryTheme(AddAnniversaryThemeModel(UUID.randomUUID().toString(),themeName,addDate,1,GlobalVariable.getGlobalVariable().activeClassId,GlobalVariable.getGlobalVariable().teacherId))
                    }

                    // Not used here, because this screen only adds themes.
                    override fun selYbTheme(oldThemeId: String?, newThemeId: String?) {
                    }
                },null,1)
                selYbThemeDialog?.show(supportFragmentManager,"")
            }
        })
        findViewById<RecyclerView>(R.id.recycler_sel_theme_view).adapter = adapter
    }

    override fun createPresenter(): SelYearBookThemePresenter {
        val presenter = SelYearBookThemePresenter(this)
        presenter.attachView(this)
        return presenter
    }

    override fun getClassThemeList(list: ArrayList<AnniversaryThemeModel>?) {
        // A null list leaves the adapter showing whatever it already holds.
        if (list == null) {
            return
        }
        val classList = ArrayList<AnniversaryThemeModel>()
        val themeList = ArrayList<AnniversaryThemeModel>()
        themeTags.clear()
        for (model in list) {
            // Example: with selThemeId "t2", the model whose themeId is "t2" gets isSel = true,
            // and all others keep their own flag.
            if (selThemeId.isNullOrEmpty() == false && model!!.themeId == selThemeId) {
                model.isSel = true
            }
            // Models whose isSameClass is 0 go to the tag-0 group and 1 to the tag-1 group; any
            // other value puts a model in neither group.
            if (model!!.isSameClass == 0) {
                classList.add(model)
            }
            if (model!!.isSameClass == 1) {
                themeList.add(model)
            }
        }
        // A model with all-empty and zero fields is appended as the last entry of the tag-1 group,
        // after the real themes.
        themeList.add(AnniversaryThemeModel("","","","",0,0,"",0,0,0,0,"",false))
        themeTags.add(AnniversaryThemeTagModel(0, classList))
        themeTags.add(AnniversaryThemeTagModel(1, themeList))
        adapter.initMDatas(themeTags)
    }

    override fun postAddAnniversaryTheme(data: String?, themeId: String?) {
        // The reply code decides the toast. "1" also reloads the list with the new id preselected,
        // and any code other than "0", "1" or "2" is ignored.
        when (data) {
            "0" -> ToastUtils.shortToastMessage("添加失败")
            "1" -> {
                ToastUtils.shortToastMessage("添加成功")
                selThemeId=themeId
                // Clears the old rows before initData fetches the list again, which triggers
                // getClassThemeList once more.
                adapter.deleteMDatas()
                initData()
            }
            "2" ->ToastUtils.shortToastMessage("该主题已存在")
            else -> {}
        }
    }

    /**
     * These view callbacks are empty, so loading and errors cause no visible change on this
     * screen.
     */
    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(s: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }
}
