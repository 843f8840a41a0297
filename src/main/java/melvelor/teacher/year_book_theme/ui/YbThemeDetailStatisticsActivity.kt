/*
 * Shows one anniversary theme's name, its photo and video counts, and the per-student photo list
 * for that theme in a four-column grid. The theme arrives as a parcelable extra under THEME_MODEL.
 * initView must run before initData so the adapter exists when the theme is passed to it. initData
 * then asks the presenter for the list by teacher id and theme id, and the presenter's
 * getStudentPhotoListOnTheme callback fills the adapter.
 */
package melvelor.teacher.year_book_theme.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.year_book_theme.adapter.YbThemeListChildAdapter
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbThemeDetailStatisticsPresenter

// 主题统计照片视频
class YbThemeDetailStatisticsActivity : MVPBaseActivity<IYearBookThemeContract.IYbThemeDetailStatisticsView, YbThemeDetailStatisticsPresenter>(), IYearBookThemeContract.IYbThemeDetailStatisticsView {
    private var anniversaryThemeModel: AnniversaryThemeModel? = null
    /**
     * Created in initView; it is nullable, so later calls through it are skipped if it is absent.
     */
    private var adapter: YbThemeListChildAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yb_theme_detail_statistics)
        initView()
        initData()
    }

    private fun initData() {
        try {
            var intent = intent
            // If the intent has no extras, the !! throws; the catch below swallows it, so no
            // labels are set and no request is sent.
            anniversaryThemeModel = intent.extras!!.getParcelable(THEME_MODEL)
            // Gives the adapter the same theme model the header uses.
            adapter?.anniversaryThemeModel = anniversaryThemeModel
            findViewById<TextView>(R.id.tv_theme_name).setText(anniversaryThemeModel?.themeName)
            // Example: photoNum 3 and videoNum 2 give "照片3/视频2".
            var fileNum = "照片" + anniversaryThemeModel?.photoNum + "/视频" + anniversaryThemeModel?.videoNum
            findViewById<TextView>(R.id.tv_file_num).setText(fileNum)
            // The list request uses the current teacher id and this theme's id; the result comes
            // back through getStudentPhotoListOnTheme.
            mPresenter.getStudentPhotoListOnTheme(GlobalVariable.getGlobalVariable().teacherId, anniversaryThemeModel?.themeId)
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        val reReturn = findViewById<RelativeLayout>(R.id.re_return)
        reReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        adapter = YbThemeListChildAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_yb_theme_view).adapter = adapter
    }

    companion object {
        /**
         * Key under which callers must put the AnniversaryThemeModel parcelable in the intent
         * extras.
         */
        const val THEME_MODEL = "theme_model"
    }

    override fun createPresenter(): YbThemeDetailStatisticsPresenter {
        val presenter = YbThemeDetailStatisticsPresenter(this)
        presenter.attachView(this)
        return presenter
    }


    override fun getStudentPhotoListOnTheme(list: java.util.ArrayList<StudentPhotoModel>?) {
        // A null list leaves the grid unchanged.
        if (list == null) {
            return
        }
        adapter?.initMDatas(list)
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(s: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }
}
