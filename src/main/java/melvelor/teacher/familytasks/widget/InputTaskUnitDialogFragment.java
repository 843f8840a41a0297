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

import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;

/**
 * 描述：家庭任务 - 输入统计单位名称弹窗（如“分钟”“页”），打开时显示已有的单位
 */
public class InputTaskUnitDialogFragment extends DialogFragment implements View.OnClickListener {

    private EditText mEditInputUnit;
    private String unitName;
    private OnInputUnitNameListener listener;

    public void setListener(OnInputUnitNameListener listener) {
        this.listener = listener;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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
        View view = inflater.inflate(R.layout.dialog_fragment_input_task_unit, container, false);
        mEditInputUnit = view.findViewById(R.id.edit_input_unit);
        if (!TextUtils.isEmpty(unitName)) {
            mEditInputUnit.setText(unitName);
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.img_del).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            String name = mEditInputUnit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.shortToastMessage("请输入单位名称");
                return;
            }
            if (listener != null) {
                listener.inputUnitName(name);
            }
        }
        dismiss();
    }

    public interface OnInputUnitNameListener {
        void inputUnitName(String unitName);
    }
}
