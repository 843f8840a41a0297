/*
 * Shows one student's observation content for one field and month as groups of descriptions,
 * narrowed by an optional target type and specific target picked from two popups. Each filter
 * change clears the adapter and asks the presenter again with the class id, student id, month key,
 * field name, type name and target id. The presenter answers through getSentimentContentList,
 * which collapses some groups before handing the list to the adapter. Status changes on
 * descriptions, whether made in the adapter or through changeAdapterItemSel, are posted on the
 * default EventBus as AddSentimentObserveDesModel events. The current picks are kept in fields and
 * in isSel flags on the argument list that the popups display.
 */
package melvelor.teacher.observation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.mvp.MVPBaseFragment
import com.eldevio.common.widget.recyclerview.GrowingLinearLayoutManager

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.observation.adapter.ObsDaySelTypeListener
import melvelor.teacher.observation.adapter.ObsSentimentContentSetAdapter
import melvelor.teacher.observation.mvp.model.AddSentimentObserveDesModel
import melvelor.teacher.observation.mvp.model.SentimentContentDesModel
import melvelor.teacher.observation.mvp.model.SentimentContentModel
import melvelor.teacher.observation.mvp.model.record.TargetModel
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel
import melvelor.teacher.observation.mvp.presenter.IObservationContract
import melvelor.teacher.observation.mvp.presenter.ObsStudentFieldPresenter
import melvelor.teacher.observation.ui.pop.ObsDaySelFieldPopWindow

class ObsStudentFieldFragment : MVPBaseFragment<IObservationContract.ObsStudentFieldView, ObsStudentFieldPresenter>(), IObservationContract.ObsStudentFieldView, View.OnClickListener {

    /**
     * Type list from the arguments. Its isSel flags, and those of its targets, record the picker
     * selection and are rewritten on every pick. It is null when the arguments carried no list,
     * and then the type picker does nothing.
     */
    private var targetTypeList: List<TargetTypeModel>? = null

    private var studentId = ""

    private var monthKey = ""

    private var fieldName = ""

    /**
     * Handed to the adapter in initView. 5 is also the default in getInstance and onCreate, so a
     * missing argument gives the same value.
     */
    private var guideLevel = 5

    private var reFieldContent: RelativeLayout? = null

    private var tvFieldContent: TextView? = null

    private var reFieldTarget: RelativeLayout? = null

    private var tvFieldTarget: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: ObsSentimentContentSetAdapter? = null

    /**
     * Kept in fields so the listener built with each popup can dismiss that same popup. A new
     * popup is built on every click.
     */
    private var typePopWindow: ObsDaySelFieldPopWindow<TargetTypeModel>? = null

    private var targetPopWindow: ObsDaySelFieldPopWindow<TargetModel>? = null

    /**
     * Current type and target filters, where null means no filter of that kind. targetTypeModel
     * decides which targets the target picker offers.
     */
    private var targetTypeModel: TargetTypeModel? = null

    private var targetModel: TargetModel? = null

    companion object {
        private const val TARGET_TYPE_LIST = "TARGET_TYPE_LIST"
        private const val STUDENT_ID = "STUDENT_ID"
        private const val MONTH_KEY = "MONTH_KEY"
        private const val FIELD_NAME = "FIELD_NAME"
        private const val GUIDE_LEVEL = "GUIDE_LEVEL"
        /**
         * Packs every input into the arguments bundle, which Android restores when the fragment is
         * re-created, and onCreate reads it back from there.
         */
        fun getInstance(targetTypeList: ArrayList<TargetTypeModel>?, studentId: String, monthKey: String, fieldName: String, guideLevel : Int = 5): ObsStudentFieldFragment {
            val fragment = ObsStudentFieldFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(TARGET_TYPE_LIST, targetTypeList)
            bundle.putString(STUDENT_ID, studentId)
            bundle.putString(MONTH_KEY, monthKey)
            bundle.putString(FIELD_NAME, fieldName)
            bundle.putInt(GUIDE_LEVEL, guideLevel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            studentId = it.getString(STUDENT_ID, "")
            monthKey = it.getString(MONTH_KEY, "")
            fieldName = it.getString(FIELD_NAME, "")
            targetTypeList = it.getParcelableArrayList(TARGET_TYPE_LIST)
            guideLevel = it.getInt(GUIDE_LEVEL, 5)
        }
    }

    /**
     * Sets every description in every group to status 1 when sel is true and 2 otherwise, posting
     * one event per description, then redraws once. For example, groups with 3 and 2 descriptions
     * post 5 events. It does nothing before initView has built the adapter or while the adapter
     * holds no groups.
     */
    fun changeAdapterItemSel(sel: Boolean){
        if(adapter != null){
            val list : List<SentimentContentModel>? = adapter?.mds
            if(list != null && list.size > 0){
                list.let {
                    for(m in it){
                        for (d in m.contentDesList) {
                            d.status = if (sel) 1 else 2

                            val obs = AddSentimentObserveDesModel()
                            obs.contentDesId = d.contentDesId
                            obs.status = d.status
                            EventBus.getDefault().post(obs)
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.fragment_obs_student_field, container, false)
        view?.let {
            // initView must run first, because initData writes to the text views it finds and the
            // presenter's answer goes to the adapter it creates.
            initView(view)
            initData()
        }
        return view
    }

    private fun initData(){
        tvFieldContent?.text = "\u9886\u57df\u5185\u5bb9"
        tvFieldTarget?.text = "\u5177\u4f53\u76ee\u6807"

        // First load uses an empty type name and target id, matching the two default labels set
        // above.
        mPresenter.getSentimentContentList(GlobalVariable.getGlobalVariable().activeClassId, studentId, monthKey, fieldName, "", "")
    }

    private fun initView(view: View){
        reFieldContent = view.findViewById(R.id.re_field_content)
        reFieldContent?.setOnClickListener(this)
        tvFieldContent = view.findViewById(R.id.tv_field_content)
        reFieldTarget = view.findViewById(R.id.re_target)
        reFieldTarget?.setOnClickListener(this)
        tvFieldTarget = view.findViewById(R.id.tv_target)
        recyclerView = view.findViewById(R.id.recycle_view)
        // context!! relies on the fragment being attached, which holds during onCreateView.
        adapter = ObsSentimentContentSetAdapter(context!!)
        adapter?.guideLevel = guideLevel
        // Each description change reported by the adapter is forwarded as the same event that
        // changeAdapterItemSel posts.
        adapter?.onObsSentimentContentSetListener = object : ObsSentimentContentSetAdapter.OnObsSentimentContentSetListener {
            override fun changeObs(d: SentimentContentDesModel) {
                val obs = AddSentimentObserveDesModel()
                obs.contentDesId = d.contentDesId
                obs.status = d.status
                EventBus.getDefault().post(obs)
            }
        }
        recyclerView?.let { recyclerView?.layoutManager = GrowingLinearLayoutManager(context) }
        recyclerView?.adapter = adapter
    }

    override fun createPresenter(): ObsStudentFieldPresenter {
        val presenter = ObsStudentFieldPresenter(context!!)
        // Attaching lets the presenter call back into this view, for example through
        // getSentimentContentList.
        presenter.attachView(this)
        return presenter
    }

    /**
     * Null input skips the loop but is still passed to initMDatas.
     */
    override fun getSentimentContentList(sentimentContentModelSet: ArrayList<SentimentContentModel>?) {
        sentimentContentModelSet?.let {
            // Collapse groups in which no entry has status 2
            for(m in sentimentContentModelSet){
                val size = m.contentDesList.size
                var count = 0
                for(model in m.contentDesList){
                    if(model.status != 2){
                        count ++
                    }
                }
                // Statuses 1,1,1 give count 3, which equals size 3, so the group is collapsed.
                // Statuses 1,2,1 give count 2 and leave isExpand as it was. An empty group has
                // count 0 equal to size 0, so it is collapsed too.
                if(count == size){
                    m.isExpand = false
                }
            }
        }
        adapter?.initMDatas(sentimentContentModelSet)
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(progress: String?) {
    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.re_field_content -> {
                // Without a type list the click does nothing.
                if(targetTypeList != null){
                    typePopWindow = ObsDaySelFieldPopWindow(context!!, targetTypeList as ArrayList<TargetTypeModel>, object : ObsDaySelTypeListener<TargetTypeModel> {
                        override fun selType(d: TargetTypeModel) {
                            typePopWindow?.dismiss()
                            tvFieldContent?.text = d.typeName
                            tvFieldTarget?.text = "\u5177\u4f53\u76ee\u6807"
                            targetTypeModel = d
                            for(model in targetTypeList!!){
                                // Matches by name, so only types whose typeName equals the chosen
                                // one are flagged.
                                model.isSel = (d.typeName == model.typeName)
                            }
                            adapter?.deleteMDatas()
                            // Filters by the chosen type with an empty target id, since the target
                            // label was reset above.
                            mPresenter.getSentimentContentList(GlobalVariable.getGlobalVariable().activeClassId, studentId, monthKey, fieldName, d.typeName, "")
                        }

                        override fun unSelType(d: TargetTypeModel) {
                            typePopWindow?.dismiss()
                            tvFieldContent?.text = "\u9886\u57df\u5185\u5bb9"
                            tvFieldTarget?.text = "\u5177\u4f53\u76ee\u6807"
                            // Clearing the type filter makes the next target picker list the
                            // targets of every type.
                            targetTypeModel = null
                            for(model in targetTypeList!!){
                                model.isSel = false
                                for(m in model.targetList){
                                    m.isSel = false
                                }
                            }
                            adapter?.deleteMDatas()
                            mPresenter.getSentimentContentList(GlobalVariable.getGlobalVariable().activeClassId, studentId, monthKey, fieldName, "", "")
                        }
                    })
                    typePopWindow?.showNougatApp(v!!)
                }

            }
            R.id.re_target -> {
                // Uses the targets of the chosen type. When no type is chosen, it joins the
                // targets of all types in list order, so types with 2 and 3 targets give 5
                // entries.
                val listData : ArrayList<TargetModel> = ArrayList()
                if(targetTypeModel != null){
                    if(targetTypeModel?.targetList != null){
                        listData.addAll(targetTypeModel?.targetList!!)
                    }
                }else{
                    if(targetTypeList == null) return
                    for(model in targetTypeList!!){
                        listData.addAll(model.targetList)
                    }
                }
                targetPopWindow = ObsDaySelFieldPopWindow(context!!, listData, object : ObsDaySelTypeListener<TargetModel> {
                    override fun selType(d: TargetModel) {
                        targetPopWindow?.dismiss()
                        tvFieldTarget?.text = d.targetName
                        targetModel = d
                        for(model in targetTypeList!!){
                            for(m in model.targetList){
                                // Matches by targetName across all types, so equal names in
                                // different types are all flagged.
                                m.isSel = (d.targetName == m.targetName)
                            }
                        }

                        adapter?.deleteMDatas()
                        // Sends the current type name, or an empty name when no type is chosen,
                        // together with the chosen target's id.
                        mPresenter.getSentimentContentList(GlobalVariable.getGlobalVariable().activeClassId, studentId, monthKey, fieldName, if(targetTypeModel == null) "" else targetTypeModel?.typeName, targetModel?.targetId)
                    }

                    override fun unSelType(d: TargetModel) {
                        targetPopWindow?.dismiss()
                        tvFieldTarget?.text = "\u5177\u4f53\u76ee\u6807"
                        targetModel = null
                        for(model in targetTypeList!!){
                            for(m in model.targetList){
                                m.isSel = false
                            }
                        }
                        adapter?.deleteMDatas()
                        // Drops only the target filter. The type name stays in the request, and it
                        // is null when no type is chosen.
                        mPresenter.getSentimentContentList(GlobalVariable.getGlobalVariable().activeClassId, studentId, monthKey, fieldName, targetTypeModel?.typeName, "")
                    }
                })
                targetPopWindow?.showNougatApp(v!!)
            }
        }
    }
}
