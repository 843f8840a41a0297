/*
 * Asks for a rejection reason in an editable field. Confirm trims the text and passes it to the
 * listener, but only when it is non-blank. Both buttons share one click handler, and every path
 * except a blank confirm closes the dialog.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;

/**
 * 驳回框：输入驳回原因，确定后交给监听者
 */
public class TeacherDocumentRejectedDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView. onClick relies on it, so clicks can only arrive after the view
     * exists.
     */
    private EditText mEditRejectedContent;
    private OnDynamicInfoChangeListener dynamicInfoChangeListener;

    public interface OnDynamicInfoChangeListener {
        void dynamicInfoChange(String rejectedContent);
    }

    public void setDynamicInfoChangeListener(OnDynamicInfoChangeListener dynamicInfoChangeListener) {
        this.dynamicInfoChangeListener = dynamicInfoChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the untitled CustomDialog
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_teacher_document_rejected, container, false);
        // The null check covers the case where the fragment is hosted without a dialog. A
        // transparent, full-width window lets the layout's own background show.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mEditRejectedContent = view.findViewById(R.id.edit_rejected_content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Trimmed, so input of only spaces counts as empty, and "  late  " is sent as "late".
            String content = mEditRejectedContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.shortToastMessage(getActivity(), "请输入驳回原因");
                // Returning early keeps the dialog open so the reason can be typed. dismiss() is
                // skipped.
                return;
            }
            // With no listener, confirm still closes the dialog but the reason is dropped.
            if (dynamicInfoChangeListener != null) {
                dynamicInfoChangeListener.dynamicInfoChange(content);
            }
        }
        dismiss();
    }
}
