/*
 * Shows an edit screen for one year book theme passed in through the intent, prefilling its name
 * and share flag. Save and delete actions go through the presenter, and its results come back in
 * postUpdateAnniversaryTheme and postDelAnniversaryTheme. On success these post a YbEvent on the
 * default EventBus and close the screen. The views are looked up lazily, so the layout has to be
 * set before any of them is touched.
 */
package melvelor.teacher.year_book_theme.ui

import android.graphics.Color
import android.os.Bundle

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.UpdateAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.presenter.YbEditThemePresenter

import android.widget.*

class EditYearBookThemeActivity : MVPBaseActivity<IYearBookThemeContract.IYbEditThemeView, YbEditThemePresenter>(), IYearBookThemeContract.IYbEditThemeView {

    companion object {
        /**
         * Extras key under which the caller must put the AnniversaryThemeModel that is read in
         * initData.
         */
        const val THEME_MODEL = "theme_model"
    }

     // Stays null if the extras are missing; save and delete then send null ids.
     var anniversaryThemeModel: AnniversaryThemeModel? = null
    private  var  isCheck = false
    // Each lazy findViewById resolves on first access and returns null if the layout is not set
    // yet, which is why onCreate sets the layout before initView.
    private val edit_sel_year_book_theme by lazy { findViewById<EditText>(R.id.edit_sel_year_book_theme) }
    private val check_share by lazy { findViewById<CheckBox>(R.id.check_share) }
    private val btn_update_theme by lazy { findViewById<Button>(R.id.btn_update_theme) }
    private val re_return by lazy { findViewById<RelativeLayout>(R.id.re_return) }
    private val re_edit by lazy { findViewById<RelativeLayout>(R.id.re_edit) }
    private val tv_cancel by lazy { findViewById<TextView>(R.id.tv_cancel) }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tv_edit by lazy { findViewById<TextView>(R.id.tv_edit) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_year_book_theme)
        initView()
        initData()
    }

    private fun initData() {
        try {
            // This cast throws when the intent has no extras; the empty catch swallows it and
            // leaves the form blank.
            val bundle = intent.extras as Bundle
            anniversaryThemeModel = bundle.getParcelable<AnniversaryThemeModel>(THEME_MODEL)
            // A null or empty name becomes "", so the cursor call below always gets a non-null
            // string; for example, "Spring" puts the cursor at 6.
            val theme = if (anniversaryThemeModel?.themeName.isNullOrEmpty()) "" else anniversaryThemeModel?.themeName
            edit_sel_year_book_theme.setText(theme)
            // Only a shareToParent value of 1 checks the box; any other value, or a missing model,
            // leaves it unchecked.
            check_share.isChecked = anniversaryThemeModel?.shareToParent == 1
            theme?.let { edit_sel_year_book_theme.setSelection(theme.length) }
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        re_return.setOnClickListener { finish() }
        tv_cancel.setTextColor(Color.parseColor("#38C1BA"))
        tv_title.text = "编辑"
        tv_edit.text = "删除"
        tv_edit.setTextColor(Color.parseColor("#ffff3b30"))
        re_edit.setOnClickListener {
            // The first listener only dismisses; the confirm listener builds the delete request,
            // and its result arrives in postDelAnniversaryTheme.
            GrowingDefaultAlertDialog(
                    this
                    ,  R.style.alert_dialog
                    , "取消"
                    , "确定"
                    , "删除主题"
                    , "删除后您将丢失该主题下所有照片，不可恢复，要继续吗"
                    , GrowingDefaultAlertDialog.OnGrowingDAlertListener { dialog -> dialog.dismiss() }
                    , GrowingDefaultAlertDialog.OnGrowingDAlertListener {dialog ->
                dialog.dismiss()
                val delModel = DelModel()
                delModel.objectId = anniversaryThemeModel?.themeId
                delModel.delById = GlobalVariable.getGlobalVariable().teacherId
                mPresenter.postDelAnniversaryTheme(delModel)
            }).show()
        }

        check_share.setOnCheckedChangeListener { buttonView, isChecked ->
            isCheck = isChecked
        }

        btn_update_theme.setOnClickListener {
            val theme = edit_sel_year_book_theme.text.toString()
            // Only an empty field is rejected; a name of spaces still passes.
            if (theme.isNullOrEmpty()){
                ToastUtils.shortToastMessage("请输入主题")
                return@setOnClickListener
            }

            val isShare = if (check_share.isChecked) 1 else 0
            // The id, date and class come unchanged from the original model, so only the name and
            // share flag (1 checked, 0 not) can change.
            mPresenter.postUpdateAnniversaryTheme(UpdateAnniversaryThemeModel(anniversaryThemeModel?.themeId, theme, anniversaryThemeModel?.themeDate, isShare, anniversaryThemeModel?.classId))
        }
    }

    override fun createPresenter(): YbEditThemePresenter {
        val presenter = YbEditThemePresenter(this)
        // The presenter is attached to this view before it is returned, so its callbacks can reach
        // the methods below.
        presenter.attachView(this)
        return presenter
    }
    override fun postDelAnniversaryTheme(
        data: String?,
        objectId: String?
    ) {
        // Missing data or a missing id is ignored without any message.
        if (data == null || objectId == null){
            return
        }

        // Only the exact string "true" counts as success; the event carries the deleted id for
        // listeners.
        if (data == "true"){
            ToastUtils.shortToastMessage("删除成功")
            EventBus.getDefault().post(YbEvent(1, objectId))
            finish()
        }else{
            ToastUtils.shortToastMessage("删除失败")
        }
    }

    // The loading and error hooks do nothing, so requests show no progress and failures show no
    // message.
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }

    override fun postUpdateAnniversaryTheme(data: String?) {
        if (data.isNullOrEmpty()){
            return
        }
        // "1" posts an event with an empty id and closes; "2" keeps the screen open behind a
        // notice; any other non-empty value does nothing.
        when(data){
            "0" -> ToastUtils.shortToastMessage("修改失败")
            "1" -> {
                ToastUtils.shortToastMessage("修改成功")
                EventBus.getDefault().post(YbEvent(8, ""))
                finish()
            }
            "2" -> {
                // 主题名字存在
                GrowingDefaultAlertDialog(
                        this
                        , R.style.alert_dialog
                        , "确定"
                        , "该主题已存在"
                        , "如您想转移照片，可以在批量管理里面进行操作"
                        , GrowingDefaultAlertDialog.OnGrowingDAlertListener { dialog -> dialog.dismiss() }
                ).show()
            }
        }
    }
}
