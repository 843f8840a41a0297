package melvelor.teacher.guiding_direction

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import melvelor.teacher.R

/**所有跟引导方向有关的弹窗都放这里*/
class GuidingDirectionDialog(
    private val type: Int = 0,

    private val typeScreen:Int = 0,
    private val iGuidingDirection: IGuidingDirection? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type, screen and callback are not saved, so a guide the system recreates (after a
        // rotation or a restored process, through the no-argument constructor that the defaults
        // give) could not take its next step; it is closed. The guide flag stays unset, so the home
        // page shows the guide again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only type 1 has guide layouts. Any other type inflates widget_no_source, and a typeScreen
     * other than 2 or 3 gets theme one.
     */
    fun getLayoutId(type: Int, typeScreen:Int): Int {
        var layoutId: Int = R.layout.widget_no_source
        when (type) {
            1 -> {
                when (typeScreen) {
                    2 -> { layoutId = R.layout.guiding_direction_yb_theme_two }
                    3 -> { layoutId = R.layout.guiding_direction_yb_theme_three }
                    else -> { layoutId = R.layout.guiding_direction_yb_theme_one }
                }
            }
        }
        return layoutId
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        dialog!!.setCanceledOnTouchOutside(false)

        val view = inflater.inflate(getLayoutId(type, typeScreen), container, false);

        val window = dialog!!.window

        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            //黑色导航栏和状态栏
            window.navigationBarColor = Color.parseColor("#000000")
            window.statusBarColor = Color.parseColor("#000000")
            // Removing the decor padding and using MATCH_PARENT below lets the transparent window
            // cover the whole screen.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }

        view.findViewById<Button>(R.id.btn_next).apply {
            setOnClickListener {
                dismiss()//销毁弹窗
                // This is called after dismiss() and always sends 1 and 2, not this dialog's own
                // type and typeScreen.
                iGuidingDirection?.guidingDirectionCallBack(1,2)//确定

            }
        }

        // 拦截返回键
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                // Back is consumed, so with outside touches disabled only btn_next can close the
                // guide.
                KeyEvent.KEYCODE_BACK -> {
                    return@setOnKeyListener true
                }

                else -> {
                    return@setOnKeyListener false
                }
            }
        }

        return view
    }
}
