/*
 * Sizes a dialog's window to widthDp converted to pixels, with height wrapping its content, and
 * sets bg_dialog as its background. It makes no change when the dialog has no window.
 */
package melvelor.teacher.common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ccstextview.DensityUtil;

public class DialogUtils {
    public static void setDialogWindowAttr(Dialog dlg, Activity activity, int widthDp) {
        int widthDp2px = DensityUtil.dp2px(activity, widthDp);

        if (dlg.getWindow() != null){
            dlg.getWindow().setLayout(widthDp2px,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dlg.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        }
    }
}
