/*
 * Shows a full-screen, transparent dialog that lists the TargetContentModel entries of one target
 * through TargetSelChildAdapter, with a select-all image above the list. The image and the adapter
 * are kept in step both ways: any row change recomputes the image through targetChildChange, and
 * tapping the c_all layout pushes select-all or clear-all into the adapter. Tapping outside the
 * dialog is disabled. Confirming with tv_ok closes the dialog and passes targetId and the
 * adapter's list to OnTargetChildContentListener.
 */
package melvelor.teacher.teaching.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelor.teacher.R
import melvelor.teacher.teaching.adapter.TargetSelChildAdapter
import melvelor.teacher.teaching.mvp.model.TargetContentModel

class TargetChildContentDialogFragment(var onTargetChildContentListener: OnTargetChildContentListener,
                                       var modelSet: ArrayList<TargetContentModel>?, var targetId: String?) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog is dereferenced with !!, so this view must be created by a DialogFragment
        // that is showing its dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(R.layout.fragment_target_child_content, container, false)
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            // MATCH_PARENT on both sides, together with the zeroed decor padding and transparent
            // background, lets the layout fill the whole window.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }
        view.findViewById<View>(R.id.v_widget).setOnClickListener {
            dismiss()
        }

        val layout = view.findViewById<ConstraintLayout>(R.id.c_all)
        val imgSel = view.findViewById<ImageView>(R.id.img_sel)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = TargetSelChildAdapter(context)
        adapter.initMDatas(modelSet)
        adapter.onTargetChildChangeListener = object : TargetSelChildAdapter.OnTargetChildChangeListener{
            override fun targetChildChange() {
                imgSel.isSelected = adapter.lineTargetContentSelAll()
            }
        }
        recyclerView.adapter = adapter

        // Sets the initial image state from the adapter before any tap; it only turns the image on
        // and never off.
        if (adapter.lineTargetContentSelAll()){
            imgSel.isSelected = true
        }
        // The image is flipped first, and its new state decides whether every row is selected or
        // cleared.
        layout.setOnClickListener {
            imgSel.isSelected = !imgSel.isSelected
            if (imgSel.isSelected){
                adapter.targetContentSelAll()
            }else{
                adapter.targetContentNoSelAll()
            }
        }

        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
            // Sends adapter.mds rather than the modelSet field, so the listener gets whatever list
            // the adapter holds after the user's changes.
            onTargetChildContentListener.targetChildContent(targetId, adapter.mds)
        }

        return view
    }

    interface OnTargetChildContentListener{
        fun targetChildContent(targetId: String?, modelSet: ArrayList<TargetContentModel>?)
    }

}
