package melvelor.teacher.common.widget;

/**
 * 提示对话框（即com.eldevio.common.widget.MyAlertDialog）
 */
public class MyAlertDialog extends com.eldevio.common.widget.MyAlertDialog {
}
