/*
 * Shows a teacher's research-participation records in a swipeable list and keeps that list in step
 * with the presenter. onCreate registers with EventBus, binds the views, then asks the presenter
 * for the list using the global teacherId. The presenter answers through getTeacherTeachingList,
 * which fills the adapter and toggles the empty page. A delete request goes from the adapter
 * listener through a confirm dialog to the presenter, and its callback removes the row and posts a
 * change event. Pull-to-refresh and incoming events of type 4 or 5 reload the same list, while add
 * and edit both open the editor activity.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.EventData
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.SwipeItemLayout
import melvelor.teacher.more.teacher.adapter.TeacherTeachingParticipateAdapter
import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTeachingParticipatePresenter

/*
 * @function -> 教研参与
 */
class TeacherTeachingParticipateActivity : MVPBaseActivity<TeacherContract.ITeacherTeachingParticipateView, TeacherTeachingParticipatePresenter>(), View.OnClickListener, TeacherContract.ITeacherTeachingParticipateView {


    private lateinit var reReturn: RelativeLayout//返回
    private lateinit var tvTitle: TextView      //标题
    private lateinit var reEdit: RelativeLayout //编辑
    private lateinit var tvEdit: TextView       //编辑
    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Nullable but assigned in initView; lintEmpty dereferences it with !!, so it must be set
     * before any presenter callback arrives.
     */
    private var adapter: TeacherTeachingParticipateAdapter? = null//适配器
    private lateinit var tvAdd: TextView//新增教研参与
    private lateinit var reEmptyPage: RelativeLayout //空页面

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teaching_participate)
        EventBus.getDefault().register(this)
        // initView must run first: initData writes reEmptyPage and uses the adapter path, and
        // touching an unset lateinit field throws.
        initView()
        initData()
    }

    /**
     * EventBus calls this on the main thread for each posted Event. Null events and types other
     * than 4 and 5 are ignored; those two reload the list and pass a change notice on.
     */
    fun onEventMainThread(event: Event?) {
        if (event != null) {
            if (event.type == 4 || event.type == 5) {
                val globalVariable= GlobalVariable.getGlobalVariable()
                mPresenter.getTeacherTeachingList(globalVariable.teacherId)//请求数据
                EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
    private fun initData() {
        // The empty page is visible until a non-null list arrives, so a null result or an error
        // leaves it showing.
        reEmptyPage.visibility= View.VISIBLE
        val globalVariable= GlobalVariable.getGlobalVariable()
        mPresenter.getTeacherTeachingList(globalVariable.teacherId)//请求数据
    }

    private fun initView() {
        reReturn = findViewById(com.ejhttpupload.R.id.re_return)
        reReturn.setOnClickListener {
            finish()
        }
        tvTitle = findViewById(com.ejhttpupload.R.id.tv_title)
        tvTitle.text = "教研参与"
        reEdit=findViewById(com.ejhttpupload.R.id.re_edit)
        reEdit.visibility=View.VISIBLE
        reEdit .setOnClickListener(this)
        tvEdit =findViewById(com.ejhttpupload.R.id.tv_edit)
        tvEdit.text="新增"
        tvEdit.setTextColor(Color.parseColor("#38C1BA"))

        tvAdd=findViewById(R.id.tv_teacher_add)
        tvAdd.setOnClickListener(this)

        smartRefresh = findViewById(R.id.smart_refresh)
        smartRefresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The spinner is stopped at once, before the request returns, rather than when the
                // data lands.
                smartRefresh.finishRefresh()
                val globalVariable= GlobalVariable.getGlobalVariable()
                mPresenter.getTeacherTeachingList(globalVariable.teacherId)//请求数据
            }

        })

        recyclerView = findViewById(com.ejhttpupload.R.id.recycler_view)
        reEmptyPage=findViewById(R.id.rl_empty_page)

        adapter = TeacherTeachingParticipateAdapter(this@TeacherTeachingParticipateActivity)
        adapter?.onTeacherTeachingParticipateListener = object : TeacherTeachingParticipateAdapter.OnTeacherTeachingParticipateListener {
            // A null id does nothing. Confirming only asks the presenter to delete; the row stays
            // until postDelTeacherTeaching reports back.
            override fun teachingParticipate(id: String?) {
                if (id != null) {
                    MyAlertDialog.showAlertDialog(this@TeacherTeachingParticipateActivity, "提示", "是否删除该条教研参与?", "确定", DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.dismiss()
                        mPresenter.postDelTeacherTeaching(id)
                    }).show()
                }
            }
            // Editing sends the record as a Parcelable with type 1, whereas both add paths in
            // onClick start the editor with no extras.
            override fun teachingParticipateEditor(d: TeacherTeachingModel?) {
                if (d != null) {
                    val bundle = Bundle()
                    bundle.putInt("teaching_editor_type", 1)//type==1：编辑
                    bundle.putParcelable("teaching_model", d)
                    startActivity(Intent(this@TeacherTeachingParticipateActivity, TeacherTeachingParticipateEditorActivity::class.java).putExtras(bundle))
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this@TeacherTeachingParticipateActivity)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this@TeacherTeachingParticipateActivity))
    }




    /**
     * The header button and the bottom add text lead to the same screen, each with an empty
     * intent.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.ejhttpupload.R.id.re_edit->{
                startActivity(Intent(this@TeacherTeachingParticipateActivity, TeacherTeachingParticipateEditorActivity::class.java))
            }
            R.id.tv_teacher_add->{
                startActivity(Intent(this@TeacherTeachingParticipateActivity, TeacherTeachingParticipateEditorActivity::class.java))

            }
        }
    }

    /**
     * The presenter gets the activity both through its constructor and through attachView before
     * it is returned to the base class.
     */
    override fun createPresenter(): TeacherTeachingParticipatePresenter {
        val presenter: TeacherTeachingParticipatePresenter = TeacherTeachingParticipatePresenter(this)
        presenter.attachView(this)
        return presenter
    }

    /**
     * This method and the three below have empty bodies, so loading states and error messages
     * produce no visible change.
     */
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }

    /**
     * A null list is ignored and keeps the old rows; a non-null list replaces them, so an empty
     * list clears the screen and shows the empty page.
     */
    override fun getTeacherTeachingList(teacherTeachingModels: java.util.ArrayList<TeacherTeachingModel>?) {
        if (teacherTeachingModels != null) {
            adapter?.initMDatas(teacherTeachingModels)
            lintEmpty()
        }
    }

    /**
     * A non-null data counts as success. The row is removed locally by id rather than by
     * refetching, and other screens are told through the change event.
     */
    override fun postDelTeacherTeaching(data: String?, id: String?) {
        if (data != null) {
            adapter?.delItem(id)
            EventBus.getDefault().post(EventData<String>("TYPE_CHANGE_TEACHER_INFORMATION"))
            lintEmpty()
        }
    }

    /**
     * Recomputed after every load or delete. For example, 3 rows hide the empty page, and deleting
     * the last remaining row gives 0, which shows it again.
     */
    private fun lintEmpty(){
        val count=  adapter?.itemCount!!
        reEmptyPage.visibility= if (count>0) {
            View.GONE
        }else{
            View.VISIBLE
        }
    }
}
