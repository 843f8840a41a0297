/*
 * Collects message, button labels, colours and a listener through chained setters, then builds a
 * framework AlertDialog with a centred TextView as its message. Labels and message are read when
 * create runs, colours when the dialog is shown and the listener on each click, so later setter
 * calls affect only the last two.
 */
package melvelor.teacher.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带两个按钮的提示框；按钮点击回调which：0为左（取消类）按钮，1为右（确定类）按钮
 */
public class NDialog {
    private final Context mContext;
    private String mMessage;
    /**
     * Defaults used when the setters are not called: a grey cancel label and a black confirm
     * label.
     */
    private String mNegativeText = "取消";
    private String mPositiveText = "确定";
    private int mNegativeColor = Color.GRAY;
    private int mPositiveColor = Color.BLACK;
    private OnConfirmListener mListener;

    public interface OnConfirmListener {
        void onClick(int which);
    }

    public NDialog(Context context) {
        mContext = context;
    }

    public NDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public NDialog setNegativeButtonText(String text) {
        mNegativeText = text;
        return this;
    }

    public NDialog setPositiveButtonText(String text) {
        mPositiveText = text;
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        mNegativeColor = color;
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        mPositiveColor = color;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
        return this;
    }

    /** 建出对话框，padding为消息四周的留白（px） */
    public AlertDialog create(int padding) {
        TextView message = new TextView(mContext);
        message.setText(mMessage);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(message)
                .setNegativeButton(mNegativeText, (d, w) -> click(0))
                .setPositiveButton(mPositiveText, (d, w) -> click(1))
                .create();
        // Buttons only exist once the dialog is shown, so their colours are set in the show
        // listener.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mNegativeColor);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mPositiveColor);
        });
        return dialog;
    }

    private void click(int which) {
        // With no listener a click only closes the dialog.
        if (mListener != null) mListener.onClick(which);
    }
}
