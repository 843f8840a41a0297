/*
 * Builds, without showing, a dialog with title, message and one confirm button; the null listener
 * means the button only dismisses it.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;

/**
 * 提示对话框（即com.eldevio.common.widget.MyAlertDialog）
 */
public class MyAlertDialog extends com.eldevio.common.widget.MyAlertDialog {
    /** 只有“确定”按钮的提示框 */
    public AlertDialog showAlertNoMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).create();
    }
}
