/*
 * Shows a single-button alert dialog that cannot be cancelled by back or by touching outside.
 * Callers configure it with chained setters before show(), because onCreate reads title, message,
 * button text and listener once when the dialog is first built. A button click notifies the
 * listener first, then dismisses the dialog.
 */
package melvelor.teacher.home.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import melvelor.teacher.R;

public class DialogCustom extends Dialog {

    private TextView tvTitle, tvMsg, tvEnter;
    private String title, msg, right;
    private Activity activity;
    private DialogCustom.ActionLister clickLister;

    public DialogCustom(@NonNull Activity activity) {
        super(activity, R.style.dialog_loading);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity's soft keyboard hidden while the dialog is up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division runs before the multiply, so a 1080 px screen gives 216 × 4 = 864 px,
        // and 1081 px also gives 864.
        lp.width = DialogCustom.getScreenWidth(activity) / 5 * 4;
        getWindow().setAttributes(lp);

        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvEnter = findViewById(R.id.tvEnter);

        // A null or empty title removes the title view from the layout rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        // With no button text set, a fixed default label is used.
        if (TextUtils.isEmpty(right)) {
            tvEnter.setText("确定");
        } else {
            tvEnter.setText(right);
        }

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickLister != null) {
                    clickLister.onRightClick(DialogCustom.this);
                }
                // Dismissal happens whether or not a listener is set, and only after the callback
                // has run.
                DialogCustom.this.dismiss();
            }
        });
    }

    public DialogCustom setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogCustom setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public DialogCustom setRight(String right) {
        this.right = right;
        return this;
    }

    public DialogCustom setActionLister(ActionLister lister) {
        this.clickLister = lister;
        return this;
    }

    // 获取屏幕宽
    public static int getScreenWidth(Context context) {
        // Returns the default display's width in pixels, taken from the given context's window
        // service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // If the owning activity is already finishing, the dialog is closed right after being
        // shown.
        if (activity.isFinishing()) {
            this.dismiss();
        }
    }

    /**
     * Receives the dialog itself so the handler can act on it before the automatic dismiss.
     */
    public interface ActionLister {
        void onRightClick(Dialog dialog);
    }
}
