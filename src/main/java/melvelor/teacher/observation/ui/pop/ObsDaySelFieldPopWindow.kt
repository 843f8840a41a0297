/*
 * Shows a full-screen, transparent popup listing items of any type D in a vertical list.
 * ObsDayFieldSelPopWindowAdapter renders the items and forwards a choice to the given
 * ObsDaySelTypeListener. All setup happens in the constructor, and showNougatApp places the popup
 * under an anchor view. The list opens at its first item.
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
import melvelor.teacher.observation.adapter.ObsDayFieldSelPopWindowAdapter
import melvelor.teacher.observation.adapter.ObsDaySelTypeListener

/**
 * 观察 每天一字 弹窗选择分类列表
 */

class ObsDaySelFieldPopWindow<D>(context: Context, d : ArrayList<D>, obsDaySelTypeListener: ObsDaySelTypeListener<D>?) : PopupWindow(context) {

    init {
        try {
            val conView = LayoutInflater.from(context).inflate(R.layout.pop_window_t_plan_sel, null, false)

            val recyclerView: RecyclerView = conView.findViewById(R.id.recycler_view_sel_week)


            // The inflated root fills the window, so tapping anywhere on it closes the popup.
            conView.setOnClickListener {
                this@ObsDaySelFieldPopWindow.dismiss()
            }

            recyclerView.setHasFixedSize(true)


            // 设置 rv的最大高度为 屏幕高度的 1/3
            val screenMaxHeight = ScreenUtils.getScreenHeight(context)
            // Only a height declared in the layout params above a third of the screen is reduced.
            // On a 2400 px screen the limit is 800, so a declared 1000 becomes 800, and
            // WRAP_CONTENT or MATCH_PARENT, being negative, stay as they are. After the cap the
            // height equals the limit, so the triggered relayout leaves it alone.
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
            val obsDayFieldSelPopWindowAdapter = ObsDayFieldSelPopWindowAdapter(context, d)
            obsDayFieldSelPopWindowAdapter.obsDaySelTypeListener = obsDaySelTypeListener
            recyclerView.adapter = obsDayFieldSelPopWindowAdapter
            contentView = conView

            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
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
            // On API 24 and later the popup height becomes the screen height minus the anchor's
            // visible bottom, e.g. 2400 − 500 = 1900 px. Earlier versions show it at full height.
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
