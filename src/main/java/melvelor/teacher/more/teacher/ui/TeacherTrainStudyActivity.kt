/*
 * Lists the current teacher's training records and routes add, edit and delete actions. The
 * presenter fetches the list for GlobalVariable's teacherId on start, on pull-to-refresh and on
 * each EventBus Event of type 0 or 1. It answers through getTeacherTrainList, which fills the
 * adapter. Deletions go through a confirm dialog to the presenter and come back in
 * postDelTeacherTrain. Both add buttons and the adapter's edit callback open
 * TeacherTrainStudyEditorActivity with this activity's own intent extras, and lintEmpty keeps the
 * empty-page view in step with the adapter's item count.
 */
package melvelor.teacher.more.teacher.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.widget.MyAlertDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.EventData
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.SwipeItemLayout
import melvelor.teacher.more.teacher.adapter.TeacherTrainStudyAdapter
import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTrainStudyPresenter

import java.util.ArrayList

class TeacherTrainStudyActivity : MVPBaseActivity<TeacherContract.ITeacherTrainStudyView, TeacherTrainStudyPresenter>(), View.OnClickListener, TeacherContract.ITeacherTrainStudyView {

    private lateinit var reEmptyPage:RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private var adapter: TeacherTrainStudyAdapter? = null //培训适配器
    private lateinit var reReturn:RelativeLayout
    private lateinit var tvTitle:TextView
    private lateinit var reEdit:RelativeLayout
    private lateinit var tvEdit :TextView
    private lateinit var tvAdd :TextView
    private lateinit var smartRefresh:SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_study)
        // Registered here and unregistered in onDestroy, so Event posts reach onEventMainThread
        // only while this activity is alive.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    /**
     * Types 0 and 1 are handled the same way: reload the list and broadcast
     * TYPE_CHANGE_TEACHER_INFORMATION. Null events and other types are ignored.
     */
    fun onEventMainThread(e: Event?) {
        if (e != null) {
            if (e.type == 0){
                this.mPresenter.getTeacherTrainList(GlobalVariable.getGlobalVariable().teacherId)
                EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            }
            else if(e.type == 1){
                this.mPresenter.getTeacherTrainList(GlobalVariable.getGlobalVariable().teacherId)
                EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        // The empty page starts visible, and lintEmpty hides it once a non-empty list arrives.
        reEmptyPage.visibility = View.VISIBLE
        this.mPresenter.getTeacherTrainList(GlobalVariable.getGlobalVariable().teacherId)
    }

    private fun initView(){
        reReturn = findViewById(com.ejhttpupload.R.id.re_return)
        reReturn.setOnClickListener {
            this.finish()
        }
        tvTitle = findViewById(com.ejhttpupload.R.id.tv_title)
        tvTitle.text = "培训经历"
        reEdit = findViewById(com.ejhttpupload.R.id.re_edit)
        reEdit.visibility = View.VISIBLE
        reEdit.setOnClickListener(this)
        tvEdit = findViewById(com.ejhttpupload.R.id.tv_edit)
        tvEdit.text = "新增"
        tvEdit.setTextColor(Color.parseColor("#38C1BA"))
        tvAdd = findViewById(R.id.tv_teacher_add)//添加按钮
        tvAdd.setOnClickListener(this)

        smartRefresh = findViewById(R.id.smart_refresh)
        smartRefresh.setOnRefreshListener {
            // The refresh indicator is stopped at once, not after the reload returns.
            smartRefresh.finishRefresh()
            this.mPresenter.getTeacherTrainList(GlobalVariable.getGlobalVariable().teacherId)
        }
        recyclerView = findViewById(com.ejhttpupload.R.id.recycler_view)
        reEmptyPage = findViewById(R.id.rl_empty_page)
        adapter = TeacherTrainStudyAdapter(this)
        adapter?.onTrainStudyListener = object : TeacherTrainStudyAdapter.OnTrainStudyListener{
            override fun trainStudyDel(id: String?) {
                if (id != null) {
                    // Deletion goes ahead only after the user confirms, and the presenter's answer
                    // comes back in postDelTeacherTrain.
                    MyAlertDialog.showAlertDialog(this@TeacherTrainStudyActivity, "提示", "是否删除该条培训经历?", "确定", DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        mPresenter.postDelTeacherTrain(id)
                    }).show()
                }
            }

            override fun trainStudyEditor(d: TeacherTrainModel?) {
                if (d != null) {
                    val intent : Intent = intent
                    // Requires the launching intent to carry extras, since a null extras bundle
                    // fails this cast. Edit mode is marked with train_editor_type 1, and the
                    // selected model is passed under train_model.
                    val extras = intent.extras as Bundle
                    extras.putInt("train_editor_type",1)//编辑
                    extras.putParcelable("train_model",d)
                    this@TeacherTrainStudyActivity.startActivity(Intent(this@TeacherTrainStudyActivity, TeacherTrainStudyEditorActivity::class.java).putExtras(extras))
                }
            }
        }
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
    override fun onClick(v: View?) {
        when(v?.id){
            // Both the header button and the add button open the editor with the launching extras
            // unchanged, without adding train_editor_type or train_model.
            com.ejhttpupload.R.id.re_edit,R.id.tv_teacher_add -> {
                val intent : Intent = intent
                val extras = intent.extras as Bundle
                this.startActivity(Intent(this, TeacherTrainStudyEditorActivity::class.java).putExtras(extras))
            }
        }
    }

    override fun createPresenter(): TeacherTrainStudyPresenter {
        // The view is attached here so the presenter's callbacks reach this activity.
        val presenter = TeacherTrainStudyPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }

    override fun getTeacherTrainList(teacherTrainModels: ArrayList<TeacherTrainModel>?) {
        // A null list is ignored, leaving the adapter and the empty page as they were.
        if (teacherTrainModels != null){
            adapter?.initMDatas(teacherTrainModels)
            lintEmpty()
        }
    }

    override fun postDelTeacherTrain(data: String?, id: String) {
        // Non-null data marks success. The row is removed locally by id instead of refetching the
        // list, and other screens are told that teacher information changed.
        if(data != null){
            adapter?.delItem(id)
            EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            lintEmpty()
        }
    }

    /**
     * Shows the empty page when the adapter holds 0 items and hides it otherwise; for example, 3
     * items sets it to GONE. The !! relies on initView having already created the adapter.
     */
    private fun lintEmpty() {
        if (this.adapter?.itemCount!! > 0) {
            reEmptyPage.visibility = View.GONE
        } else {
            reEmptyPage.visibility = View.VISIBLE
        }
    }
}
