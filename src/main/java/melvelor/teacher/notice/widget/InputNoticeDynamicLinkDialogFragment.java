package melvelor.teacher.notice.widget;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;

/**
 * 描述：通知动态 - 动态模块输入网址弹窗
 */
public class InputNoticeDynamicLinkDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;

    private EditText mEditInputTitle;
    private EditText mEditInputLink;
    private TextView mTvOK;
    private ImageView mImgDel;
    /**
     * Stays null until the setter is called; onClick checks for null before using it.
     */
    private OnInputNoticeDynamicLinkListener inputNoticeDynamicLinkListener;

    /**
     * Must be called before the user taps OK, or that tap is lost.
     */
    public void setInputNoticeDynamicLinkListener(OnInputNoticeDynamicLinkListener inputNoticeDynamicLinkListener) {
        this.inputNoticeDynamicLinkListener = inputNoticeDynamicLinkListener;
    }

    /**
     * setStyle takes effect only when it runs before the dialog is built in onCreateDialog, so it
     * belongs here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过样式来实现全屏弹窗
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //点击空白处不给关闭
        getDialog().setCanceledOnTouchOutside(false);
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_fragment_input_n_d_link, container, false);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp;
            //去掉dialog的边框
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            //设置dialog填充满整个屏幕
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp = dialogWindow.getAttributes();
            //设置窗口在屏幕中的位置
            lp.gravity = Gravity.CENTER;
            //使Dialog 宽高充满整个屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The changed attributes take effect only once they are written back with
            // setAttributes.
            dialogWindow.setAttributes(lp);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEditInputTitle = view.findViewById(R.id.edit_input_title);
        mEditInputLink = view.findViewById(R.id.edit_input_link);
        mTvOK = view.findViewById(R.id.tv_ok);
        mTvOK.setOnClickListener(this);
        mImgDel = view.findViewById(R.id.img_del);
        mImgDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_del: {
                dismiss();
                break;
            }
            // The text is read as typed: no trimming, and an empty title or address is still
            // passed on.
            case R.id.tv_ok: {
                if (inputNoticeDynamicLinkListener != null) {
                    String title = mEditInputTitle.getText().toString();
                    String link = mEditInputLink.getText().toString();
                    link = lintHttpUrl(link);
                    inputNoticeDynamicLinkListener.inputNoticeDynamicLink(title, link);
                }
                // Runs whether or not a listener is set, so OK always closes the dialog.
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 检查网址链接头部是否有 http 或者 https，如果没有就添加 http
     * @param link                              网址
     * @return                                  处理后网址
     */
    private String lintHttpUrl(String link) {
        if(TextUtils.isEmpty(link)){
            return link;
        }
        if(!link.contains("http://") && !link.contains("https://")){
            link = "http://"+link;
        }
        return link;
    }

    /**
     * 输入通知网址监听
     */
    public interface OnInputNoticeDynamicLinkListener {
        void inputNoticeDynamicLink(String title, String link);
    }
}
