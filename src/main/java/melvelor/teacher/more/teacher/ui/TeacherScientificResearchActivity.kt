/*
 * Shows the current teacher's research-work entries in a swipeable list and lets the user add,
 * edit or delete them. Loading and deleting go through the presenter, which answers through the
 * view callbacks getTeacherResearchList and postDelTeacherResearch. The teacher id always comes
 * from GlobalVariable. The list reloads on pull-to-refresh and on EventBus events of type 2 or 3.
 * After such an event reload, or after a successful delete, it posts
 * TYPE_CHANGE_TEACHER_INFORMATION so other subscribers can update. The empty-page overlay follows
 * the adapter's item count.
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
import melvelor.teacher.more.teacher.adapter.TeacherScientificResearchAdapter
import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherScientificResearchPresenter

/**
 * 科研工作
 */
class TeacherScientificResearchActivity
    : MVPBaseActivity<TeacherContract.ITeacherScientificResearchView, TeacherScientificResearchPresenter>(), View.OnClickListener, TeacherContract.ITeacherScientificResearchView {
    private lateinit var tvAdd:TextView
    private lateinit var reReturn: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var reEdit: RelativeLayout
    private lateinit var tvEdit: TextView
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var reEmptyPage: RelativeLayout
    private var adapter: TeacherScientificResearchAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scientific_research)
        // Registered before the first load so no event is missed. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        // initData must run after initView because it reads reEmptyPage, a lateinit field set in
        // initView. Reversing the order would throw UninitializedPropertyAccessException.
        initData()
    }

    //接收消息
    fun onEventMainThread(e: Event?) {
        // A null event gives a null type, so no branch runs. Types 2 and 3 both reload the list
        // and pass the change on to teacher-information listeners.
        when (e?.type) {
            2, 3 -> {
                val globalVariable=GlobalVariable.getGlobalVariable() as GlobalVariable
                mPresenter.getTeacherResearchList(globalVariable.teacherId)
                EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        // The overlay stays visible until a non-null list arrives and lintEmpty decides otherwise.
        reEmptyPage.visibility= View.VISIBLE
        val globalVariable=GlobalVariable.getGlobalVariable() as GlobalVariable
        mPresenter.getTeacherResearchList(globalVariable.teacherId)
    }

    private fun initView() {
        reReturn = findViewById(R.id.re_return)
        reReturn.setOnClickListener {
            finish()
        }
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "科研工作"
        reEdit = findViewById(R.id.re_edit)
        reEdit.setOnClickListener(this)
        reEdit.visibility = View.VISIBLE
        tvEdit = findViewById(R.id.tv_edit)
        tvEdit.text = "新增"
        tvAdd=findViewById(R.id.tv_teacher_add)
        tvAdd.setOnClickListener(this)

        tvEdit.setTextColor(Color.parseColor("#38C1BA"))
        smartRefresh = findViewById(R.id.smart_refresh)
        smartRefresh.setOnRefreshListener {
            // The refresh indicator is stopped at once, not when the reload result comes back.
            smartRefresh.finishRefresh()
            val globalVariable=GlobalVariable.getGlobalVariable() as GlobalVariable
            mPresenter.getTeacherResearchList(globalVariable.teacherId)
        }
        recyclerView = findViewById(R.id.recycler_view)
        reEmptyPage=findViewById(R.id.rl_empty_page)
        adapter = TeacherScientificResearchAdapter(this)
        adapter?.onTeacherScientificResearchListener = object : TeacherScientificResearchAdapter.OnTeacherScientificResearchListener {
            override fun scientificResearch(id: String?) {
                // Deletion needs confirmation. The dialog is closed first, then the id is sent to
                // the presenter, whose answer arrives in postDelTeacherResearch.
                MyAlertDialog.showAlertDialog(this@TeacherScientificResearchActivity, "提示", "是否删除该条科研经历?", "确定",
                        DialogInterface.OnClickListener { di, _ ->
                            di.dismiss()
                            mPresenter.postDelTeacherResearch(id)
                        }).show()
            }

            override fun scientificResearchEditor(d: TeacherResearchModel?) {
                // A null model is ignored. Otherwise the editor gets type 1 and the model as a
                // Parcelable, unlike the add buttons, which open it with no extras.
                if (d!=null) {
                    val bundle= Bundle()
                    bundle.putInt("scientific_editor_type",1)
                    bundle.putParcelable("scientific_model",d)
                    startActivity(Intent(this@TeacherScientificResearchActivity,TeacherScientificResearchEditorActivity::class.java).putExtras(bundle))
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Both the header button and the add text open the same editor.
            R.id.re_edit,R.id.tv_teacher_add->{
                startActivity(Intent(this,TeacherScientificResearchEditorActivity::class.java))
            }
        }
    }

    override fun createPresenter(): TeacherScientificResearchPresenter {
        val mPresenter = TeacherScientificResearchPresenter(this)
        // The view is attached as soon as the presenter is built, so its callbacks can reach this
        // activity.
        mPresenter.attachView(this)
        return mPresenter
    }



    // The loading and error callbacks do nothing, so a failed request leaves the screen as it was.
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }

    override fun getTeacherResearchList(teacherResearchModels: ArrayList<TeacherResearchModel>?) {
        // A null list changes neither the adapter nor the overlay. A non-null list, even an empty
        // one, replaces the adapter data.
        if (teacherResearchModels!=null){
            adapter?.initMDatas(teacherResearchModels)
            lintEmpty()
        }
    }

    override fun postDelTeacherResearch(data: String?,id:String?) {
        // A non-null data value counts as success. Only then is the item with this id removed
        // locally and the change broadcast.
        if (data!=null){
            adapter?.delItem(id)
            EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            lintEmpty()
        }
    }

    private fun lintEmpty(){
        // The adapter is created in initView, before any load starts. For example, 3 remaining
        // items hide the overlay, and 0 items show it.
        if(adapter?.itemCount!!>0){
            reEmptyPage.visibility= View.GONE
        }else{
            reEmptyPage.visibility= View.VISIBLE
        }
    }
}
