/*
 * Shows a full-screen comment dialog with no title, holding a text box and a send image. The
 * setters for length limit, prefilled content and send label are read when the view is built, so
 * they must be called before the dialog is shown. The send button stays disabled while the box is
 * empty. A tap on it passes the trimmed text to the registered listener and closes the dialog. A
 * tap on the root view also dismisses it, while touches outside the window are ignored.
 */
package melvelor.teacher.v_course;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.KeyBoardUtils;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

import org.jetbrains.annotations.NotNull;

/**
 * 实现评论框，继承DialogFragment
 */

public class CommentInputFragment extends DialogFragment {
    /**
     * Only tested for emptiness, and only to choose which of the two empty-input toasts appears.
     */
    private String mSendText = "";
    /**
     * Prefilled text; null or empty leaves the box blank and the send button disabled.
     */
    private String mContent = "";
    private EditText etContent;//内容
    private ImageView imgSend;//发送
    /**
     * Zero or negative means no length filter is installed.
     */
    private int inputFontNum;//评论时可输入的字数

    /**
     * Read only in initView, so calling this after the view exists does not change the current
     * box.
     */
    public void setInputFontNum(int inputFontNum) {
        this.inputFontNum = inputFontNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE removes the title bar, and the custom dialog theme supplies the rest of
        // the look.
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);//设置点击外部，不允许触摸消失
        }
        View view = inflater.inflate(R.layout.fragment_comment_input, container, false);
        // Window is sized MATCH_PARENT both ways with zero padding and a transparent background,
        // so the inflated layout covers the whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animate_dialog);//设置进出动画
            window.setBackgroundDrawableResource(R.color.transparent);//设置透明
            window.getDecorView().setPadding(0, 0, 0, 0);//设置padding为0
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // Because the layout fills the screen, a tap on any area a child view does not consume
        // closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imgSend = (ImageView) view.findViewById(R.id.img_send_comment);
        etContent = (EditText) view.findViewById(R.id.et_comment_content);
        if (inputFontNum > 0) {
            // Example: with inputFontNum 140, typed or pasted text stops being accepted after the
            // 140th character.
            InputFilter[] filters = {new InputFilter.LengthFilter(inputFontNum)};//可输入字符数
            etContent.setFilters(filters);//设置可输入的内容
        }
        try {
            // Empty content disables send; otherwise the text is restored and the cursor placed
            // after it, so "abc" leaves the cursor at position 3.
            if (mContent == null || mContent.isEmpty()) {//当评论为空时send按钮不可点
                imgSend.setEnabled(false);
            } else {
                etContent.setText(mContent);
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                etContent.setSelection(etContent.getText().length());//光标移至最后一个字
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The keyboard is only opened while the fragment is attached to an activity.
        if (getActivity() != null) {
            KeyBoardUtils.openKeybord(etContent, getActivity());//键盘弹出显示
        }
        //发送事件
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing, not even show a toast.
                if (mListener != null) {
                    // Trimmed, so whitespace-only input such as "   " counts as empty and shows a
                    // toast instead of being sent.
                    String content = etContent.getText().toString().trim();
                    if (content.length() > 0) {
                        mListener.sendClick(content);
                        dismiss();
                    } else {
                        if (mSendText.isEmpty()) {
                            ToastUtils.shortToastMessage(BaseApplication.getContext(), "评论不能为空");
                        } else {
                            ToastUtils.shortToastMessage(BaseApplication.getContext(), "不能为空");
                        }
                    }
                }
            }
        });
        //输入框内容改变
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //改变前
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //改变中
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //改变后
                if (editable.length() > 0) {
                    // Uses the untrimmed length, so spaces alone enable the button; the trim check
                    // on send handles that case.
                    imgSend.setEnabled(true);
                } else {
                    imgSend.setEnabled(false);
                }
            }
        });
    }

    /**
     * SEND文字
     */
    public void setSendText(String text) {
        // Shown code only checks whether this is empty.
        mSendText = text;
    }

    /**
     * 内容
     */
    public void setContent(String content) {
        // Must be set before the view is created for the text to appear in the box.
        mContent = content;
    }

    /**
     * 接口回调，发送监听事件
     */
    public interface OnSendClickListener {
        void sendClick(String content);
    }

    /**
     * Package-visible and possibly null; assigned through setSendOnClickListener.
     */
    OnSendClickListener mListener;

    public void setSendOnClickListener(OnSendClickListener listener) {
        mListener = listener;
    }

}
