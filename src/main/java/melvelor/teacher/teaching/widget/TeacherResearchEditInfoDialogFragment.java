/*
 * Shows a title and an editable introduction, both prefilled from values the caller sets before
 * the view is created. Confirm passes the trimmed introduction to the listener. Unlike the
 * rejection dialog, it does not require the text to be non-empty. Any button closes the dialog.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;

/**
 * 编辑介绍弹框：标题 + 可编辑的介绍，确定后把新介绍交给监听者
 */
public class TeacherResearchEditInfoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Shown read-only as the title. A null or empty value displays as blank.
     */
    private String dynamicName;
    /**
     * Initial text for the editor. It is read only when the view is built, so setting it
     * afterwards does not change an open dialog.
     */
    private String dynamicIntro;
    private EditText mEtDynamicIntro;
    private OnDynamicInfoChangeListener dynamicInfoChangeListener;

    public interface OnDynamicInfoChangeListener {
        void dynamicInfoChange(String introStr);
    }

    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }

    public void setDynamicIntro(String dynamicIntro) {
        this.dynamicIntro = dynamicIntro;
    }

    public void setDynamicInfoChangeListener(OnDynamicInfoChangeListener dynamicInfoChangeListener) {
        this.dynamicInfoChangeListener = dynamicInfoChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The untitled style is set before the dialog is created, which is the only point where it
        // applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_teacher_research_edit_info, container, false);
        // Skipped when there is no dialog window, as when the fragment is embedded. Otherwise the
        // window spans the full width over a transparent background.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) view.findViewById(R.id.tv_dynamic_name)).setText(!TextUtils.isEmpty(dynamicName) ? dynamicName : "");
        mEtDynamicIntro = view.findViewById(R.id.et_dynamic_intro);
        // The TextUtils check turns null into "", so the editor never receives null text.
        mEtDynamicIntro.setText(!TextUtils.isEmpty(dynamicIntro) ? dynamicIntro : "");
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Confirm without a listener behaves like cancel. Cleared text is still sent as "".
        if (v.getId() == R.id.tv_confirm && dynamicInfoChangeListener != null) {
            dynamicInfoChangeListener.dynamicInfoChange(mEtDynamicIntro.getText().toString().trim());
        }
        dismiss();
    }
}
