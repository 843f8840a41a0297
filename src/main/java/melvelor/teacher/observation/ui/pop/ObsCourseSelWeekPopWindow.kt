/*
 * Builds a full-screen, transparent popup that lists plan weeks vertically, with
 * ObsCourseWeekSelAdapter rendering them and passing week taps to the caller's listener. The
 * constructor inflates the layout, caps the list height, wires the adapter, scrolls to the
 * selected week and then sets up the window. showNougatApp then shows it below an anchor view.
 */
package melvelor.teacher.observation.ui.pop

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.common.utils.ScreenUtils
import melvelor.teacher.R
import melvelor.teacher.observation.adapter.ObsCourseWeekSelAdapter
import melvelor.teacher.observation.mvp.model.course.PlanWeekModel

class ObsCourseSelWeekPopWindow(context: Context, planWeekModels: ArrayList<PlanWeekModel>, obsSelWeekListener: ObsCourseWeekSelAdapter.OnObsSelWeekListener?) : PopupWindow(context) {

    init {
        try {
            val conView = LayoutInflater.from(context).inflate(R.layout.pop_window_t_plan_sel, null, false)

            val recyclerView: RecyclerView = conView.findViewById(R.id.recycler_view_sel_week)


            // The root view covers the whole window, so a tap on it dismisses the popup.
            conView.setOnClickListener {
                this@ObsCourseSelWeekPopWindow.dismiss()
            }

            recyclerView.setHasFixedSize(true)


            // 设置 rv的最大高度为 屏幕高度的 1/3
            val screenMaxHeight = ScreenUtils.getScreenHeight(context)
            // The cap checks the height declared in the layout params, not the measured one. With
            // a 1920 px screen the limit is 640, so a declared 800 becomes 640. Negative values
            // such as WRAP_CONTENT never exceed the limit. Once capped, the height equals the
            // limit, so the relayout this causes changes nothing more. The listener stays
            // registered and runs on every layout pass.
            if (screenMaxHeight > 0) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val lps: ViewGroup.LayoutParams = recyclerView.layoutParams
                        val curHeight: Int = lps.height;
                        if (curHeight > (screenMaxHeight / 3)) {
                            lps.height = screenMaxHeight / 3;//这里设置recyclerView设为屏幕高度1/3    
                            recyclerView.layoutParams = lps;
                        }
                    }

                });
            }


            recyclerView.layoutManager = LinearLayoutManager(context)
            val recyclerViewSelTWeekAdapter = ObsCourseWeekSelAdapter(context, planWeekModels)
            recyclerViewSelTWeekAdapter.onObsSelWeekListener = obsSelWeekListener
            recyclerView.adapter = recyclerViewSelTWeekAdapter

            // The list scrolls only to the first week with isSel set; if no week is selected, it
            // stays at the top.
            for (i in 0 until planWeekModels.size) {
                if (planWeekModels[i].isSel) {
                    recyclerView.scrollToPosition(i)
                    break
                }
            }
            contentView = conView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            isFocusable = true
            isOutsideTouchable = true
            update()

            // 设置弹出窗体的背景
            val dws = ColorDrawable(0x0)
            setBackgroundDrawable(dws)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun showNougatApp(view: View) {
        try {
            // From API 24 the height shrinks to the space below the anchor: with heightPixels 1920
            // and the anchor's visible bottom at 300, the popup is 1620 px tall. Older versions
            // keep the MATCH_PARENT height.
            if (Build.VERSION.SDK_INT >= 24) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val h = view.resources.displayMetrics.heightPixels - rect.bottom
                height = h
                showAsDropDown(view)
            } else {
                showAsDropDown(view)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
