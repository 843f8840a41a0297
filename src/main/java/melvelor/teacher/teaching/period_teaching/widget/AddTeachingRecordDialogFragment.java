/*
 * AlertDialog with a single EditText. 确定 trims the input and passes a non-empty name to the
 * listener, while 取消 or empty input just closes the dialog.
 */
package melvelor.teacher.teaching.period_teaching.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 添加教研档案: asks for the name of a new archive and hands a non-empty one to the listener.
 */
public class AddTeachingRecordDialogFragment extends DialogFragment {

    public interface onAddTeachingRecordInterface {
        void inputTeachingRecord(String str);
    }

    private onAddTeachingRecordInterface addTeachingRecordInterface;

    public void setAddTeachingRecordInterface(onAddTeachingRecordInterface addTeachingRecordInterface) {
        this.addTeachingRecordInterface = addTeachingRecordInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setHint("请输入档案名称");
        // AlertDialog closes on either button by default, so no explicit dismiss is needed.
        return new AlertDialog.Builder(getActivity()).setTitle("添加教研档案").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Trimming makes whitespace-only input count as empty.
                    String name = editText.getText().toString().trim();
                    // The listener may be unset; the dialog then closes without reporting.
                    if (!TextUtils.isEmpty(name) && addTeachingRecordInterface != null)
                        addTeachingRecordInterface.inputTeachingRecord(name);
                }).create();
    }
}
