/*
 * A centred dialog that shows the given semesters in a vertical list. The listener from the
 * constructor is passed to SelSemesterAdapter, which handles selection.
 */
package melvelor.teacher.observation.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelor.teacher.R
import melvelor.teacher.observation.adapter.SelSemesterAdapter
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel

/**
 * 情绪 - 列表选择框
 */
class ObsEmotionSelSemesterDialog(context: Context, theme: Int,var semesterModels: ArrayList<AvailableSemesterModel>?
    , var onSelSemesterListener: SelSemesterAdapter.OnSelSemesterListener):Dialog(context,theme) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_obs_course_sel_semester)
        //设置窗口位置
        val win = this.window
        // The list setup sits inside this null check, so if the window is null the recycler view
        // gets no layout manager or adapter.
        if (win != null) {
            val lp = win.attributes
            // Gravity CENTER puts the dialog in the middle of the screen, and the attributes are
            // assigned back to the window so the change takes effect.
            lp.gravity = Gravity.CENTER
            win.attributes = lp

            val recyclerView:RecyclerView = findViewById(R.id.recycler_view)
            val manager = LinearLayoutManager(context)
            recyclerView.layoutManager = manager
            val adapter = SelSemesterAdapter(context)
            // semesterModels may be null and is passed to initMDatas as it is.
            adapter.initMDatas(semesterModels)
            adapter.onSelSemesterListener = onSelSemesterListener
            recyclerView.adapter = adapter

        }
    }
}
