/*
 * Shows one field's target types in a vertical list and turns the user's target edits into
 * selection-count events. getInstance stores the type list in the arguments bundle, onCreate reads
 * it back, and onCreateView builds the list and its adapter before filling it. When a target asks
 * for its child contents, a TargetChildContentDialogFragment edits them. Both that dialog's result
 * and a plain target toggle post a STATISTICS_TARGET TeachingEventData so the hosting screen can
 * recount selections.
 */
package melvelor.teacher.teaching.teaching_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import melvelor.teacher.R
import melvelor.teacher.base.BaseFragment
import melvelor.teacher.teaching.adapter.TargetAdapter
import melvelor.teacher.teaching.adapter.TargetTypeAdapter
import melvelor.teacher.teaching.mvp.event.TeachingEventData
import melvelor.teacher.teaching.mvp.model.TargetContentModel
import melvelor.teacher.teaching.mvp.model.TargetModel
import melvelor.teacher.teaching.mvp.model.TargetTypeModel
import melvelor.teacher.teaching.widget.TargetChildContentDialogFragment

/**
 *  @描述：    填写教学方案领域目标Fragment
 */
class FieldTargetFragment : BaseFragment() {

    //目标Recycle
    private var recyclerView: RecyclerView? = null

    /**
     * Type list handed over through the arguments bundle; null if the bundle has no entry under
     * the key.
     */
    private var targetTypeModelSet: ArrayList<TargetTypeModel>? = null

    //适配器
    internal var adapter: TargetTypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so instances should come from
        // getInstance.
        targetTypeModelSet = arguments!!.getParcelableArrayList("TARGET_MODEL_SET")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_field_target, container, false)
        // initView must run before initData, because initData fills the adapter that initView
        // creates; with the order swapped the ?. call would be skipped and the list would stay
        // empty.
        view?.let {
            initView(it)
            initData()
        }
        return view
    }

    private fun initData() {
        adapter?.initMDatas(targetTypeModelSet)
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recycle_view)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(context!!)
        }
        //目标Adapter
        adapter = TargetTypeAdapter(context)
        // Drilling into a target opens the content dialog, and the dialog's answer is applied to
        // the adapter before the recount event is posted.
        adapter?.onTargetGoChildListener = object : TargetAdapter.OnTargetGoChildListener {
            override fun targetGoChild(d: TargetModel?) {
                d?.let {
                    val id = it.targetId
                    val contentSet = it.contentList
                    // The dialog gets the target's content list and id, and its callback passes a
                    // target id and a content list back.
                    TargetChildContentDialogFragment(object :
                        TargetChildContentDialogFragment.OnTargetChildContentListener {
                        override fun targetChildContent(
                            targetId: String?,
                            modelSet: ArrayList<TargetContentModel>?
                        ) {
                            adapter?.changeTargetSel(targetId, modelSet)
                            // The receiver in SelFieldActivity acts on the type string alone; the
                            // second argument is left empty.
                            EventBus.getDefault().post(TeachingEventData("STATISTICS_TARGET", ""))
                        }
                    }, contentSet as ArrayList<TargetContentModel>?, id).show(childFragmentManager, "targetChildContentDialogFragment")
                }
            }

            // A plain target toggle needs the same recount but no dialog.
            override fun targetChange() {
                EventBus.getDefault().post(TeachingEventData("STATISTICS_TARGET", ""))
            }
        }
        recyclerView?.adapter = adapter
    }

    companion object {
        /**
         * Packs typeModelSet under the key that onCreate reads; the platform recreates fragments
         * with their arguments, so the data travels this way rather than through a constructor.
         */
        fun getInstance(typeModelSet: ArrayList<TargetTypeModel>): FieldTargetFragment {
            val fieldTargetFragment = FieldTargetFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("TARGET_MODEL_SET", typeModelSet)
            fieldTargetFragment.arguments = bundle
            return fieldTargetFragment
        }
    }
}
