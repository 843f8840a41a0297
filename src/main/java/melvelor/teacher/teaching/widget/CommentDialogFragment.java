/*
 * Full-screen dialog for typing a comment. Callers set the length limit, button label, prefilled
 * text and send listener through the setters before showing it, because initView reads them while
 * the view is created. Tapping send passes the trimmed text to the listener, closes the keyboard
 * and dismisses the dialog; tapping the background dismisses it without sending.
 */
package melvelor.teacher.teaching.widget;

import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.KeyBoardUtils;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

public class CommentDialogFragment extends DialogFragment  {

    /**
     * With no listener, tapping send does nothing at all.
     */
    OnSendClickListener mListener;

    private TextView tvSend;
    private EditText etContent;

    public void setInputFontNum(int inputFontNum) {
        this.inputFontNum = inputFontNum;
    }

    /**
     * Maximum input length; zero or a negative value adds no filter.
     */
    private int inputFontNum;

    /**
     * Custom send label; when empty, the default "post comment" label and the comment-specific
     * empty-input toast are used.
     */
    private String mSendText = "";

    private String mContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not cancel the dialog, but the root view fills the window and its
        // click listener dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        View decorView = inflater.inflate(R.layout.fragment_comment_input_menu, container, false);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.animate_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        //设置边与屏幕一致
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView(decorView);
        return decorView;
    }


    private void initView(View decorView) {
        decorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(etContent, getActivity());
                dismiss();
            }
        });
        tvSend = decorView.findViewById(R.id.tv_send_comment);
         etContent = decorView.findViewById(R.id.et_comment_content);

        if(inputFontNum>0){
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputFontNum)});
        }

        if(mSendText.isEmpty()){
         tvSend.setText("发表评论");

        }else{
            tvSend.setText(mSendText);
        }

        try{
            // Prefilled text puts the cursor at its end and marks the send button active.
            if(null!=mContent&&!mContent.isEmpty()){
                etContent.setText(mContent);
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                etContent.setSelection(etContent.getText().length());
                tvSend.setTextColor(Color.parseColor("#24cfd6"));
                tvSend.setSelected(true);
            }else{
                tvSend.setSelected(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        KeyBoardUtils.openKeybord(etContent, getActivity());
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed first, so "  hi " is sent as "hi" and whitespace-only input only
                // shows a toast.
                if (mListener != null) {
                    String commentStr = etContent.getText().toString().trim();
                    if(commentStr!=null&&commentStr.length()>0){
                        mListener.sendClick(commentStr);
                        KeyBoardUtils.closeKeybord(etContent, getActivity());
                        dismiss();
                    }else{
                        if(mSendText.isEmpty()) {
                            ToastUtils.shortToastMessage(BaseApplication.getContext(), "评论不能为空");
                        }else{
                            ToastUtils.shortToastMessage(BaseApplication.getContext(), "不能为空");
                        }

                    }

                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Selection and colour follow the untrimmed length, so spaces alone still make the
                // button look active.
                if (editable.length() > 0) {
                    tvSend.setSelected(true);
                    tvSend.setTextColor(Color.parseColor("#24cfd6"));
                } else {
                    tvSend.setSelected(false);
                    tvSend.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    /**
     *       设置发送点击事件监听
     * @param l
     */
    public void setSendOnClickListener(OnSendClickListener l) {
        mListener = l;

    }
    public void setSendText(String text){
       mSendText = text;
   }

    public void setContent(String content){
        mContent = content;
    }
    public interface OnSendClickListener {

        void sendClick(String comment);
    }



}
