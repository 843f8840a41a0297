/*
 * Shows a full-screen prompt with a transparent background that asks the user to read and accept
 * the user agreement and privacy policy before logging in. The host registers an
 * onProtocolConfirmListener. Tapping OK reports agreeProtocol, tapping the message text reports
 * openProtocol, and cancel only closes the prompt. Each of the three taps dismisses the dialog,
 * and touches outside its content are ignored.
 */
package melvelor.teacher.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.widget.txt.CSSTextView;

import melvelor.teacher.R;

/**
 * 登录前协议提示弹窗
 */
public class LoginProtocolConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; when it is null, the taps only dismiss the dialog.
     */
    private onProtocolConfirmListener protocolConfirmListener;

    public void setProtocolConfirmListener(onProtocolConfirmListener protocolConfirmListener) {
        this.protocolConfirmListener = protocolConfirmListener;
    }

    //弹窗内容布局
    private View view;
    //提示标题项名称
    private TextView mTvHintItemName;
    //取消、确定按钮
    private TextView mTvCancel, mTvOk;
    private CSSTextView mCssTvView;

    /**
     * A fragment needs a public no-argument constructor so the framework can recreate it.
     */
    public LoginProtocolConfirmDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title and applies the CustomDialog theme; this has to happen before
        // onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS, so older devices skip the flag.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);//点击空白处不消失
        View view = inflater.inflate(R.layout.dialog_fragment_login_protocol_confirm, container, false);
        // Clearing the background and decor padding and matching the parent in both directions
        // lets the inflated layout fill the whole window; a null window keeps the default dialog
        // size.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;//居中
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置内容布局宽度占全屏
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;//弹窗高度占全屏
            window.setAttributes(lp);
        }
        // The views must be bound before initData fills them.
        initView(view);
        initData();
        return view;
    }


    private void initData() {
        mTvHintItemName.setText("提示");

        mCssTvView.setOnClickListener(this);
        mCssTvView.setText("请先阅读《在成长用户协议及隐私政策》，同意授权并登录");
        // Colours only the quoted policy title within the sentence.
        mCssTvView.setTextArrColor("《在成长用户协议及隐私政策》", Color.parseColor("#38C1BA"));
    }

    private void initView(View view) {
        mTvHintItemName = view.findViewById(R.id.tv_hint_item_name);

        // The cancel id comes from the com.ejhttpupload module's R class, and onClick matches it
        // by that same id.
        mTvCancel = view.findViewById(com.ejhttpupload.R.id.tv_cancel);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

        mCssTvView = view.findViewById(R.id.css_tv_view);
        mCssTvView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three registered ids are handled, and each ends in dismiss, after the listener
        // call if there is one.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.tv_cancel:
                //取消 关闭弹窗
                dismiss();
                break;
            case R.id.tv_ok:
                if (protocolConfirmListener != null) {
                    protocolConfirmListener.agreeProtocol();
                }
                dismiss();
                break;
            case R.id.css_tv_view:
                if (protocolConfirmListener != null) {
                    protocolConfirmListener.openProtocol();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the host: agreeProtocol after the OK tap, and openProtocol after a tap on the
     * message text.
     */
    public interface onProtocolConfirmListener {
        void agreeProtocol();

        void openProtocol();
    }
}
