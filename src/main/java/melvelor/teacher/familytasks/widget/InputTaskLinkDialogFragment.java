package melvelor.teacher.familytasks.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;

/**
 * 描述：家庭任务 - 输入链接弹窗（链接名称 + 网址，网址没有 http/https 头时补 http://）
 */
public class InputTaskLinkDialogFragment extends DialogFragment implements View.OnClickListener {

    private EditText mEditInputTitle;
    private EditText mEditInputLink;
    private OnInputTaskLinkListener inputTaskLinkListener;

    public void setInputTaskLinkListener(OnInputTaskLinkListener inputTaskLinkListener) {
        this.inputTaskLinkListener = inputTaskLinkListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_input_n_d_link, container, false);
        mEditInputTitle = view.findViewById(R.id.edit_input_title);
        mEditInputLink = view.findViewById(R.id.edit_input_link);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.img_del).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok && inputTaskLinkListener != null) {
            String link = mEditInputLink.getText().toString().trim();
            if (!TextUtils.isEmpty(link) && !link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            inputTaskLinkListener.inputTaskLink(mEditInputTitle.getText().toString().trim(), link);
        }
        dismiss();
    }

    public interface OnInputTaskLinkListener {
        void inputTaskLink(String linkName, String linkUrl);
    }
}
