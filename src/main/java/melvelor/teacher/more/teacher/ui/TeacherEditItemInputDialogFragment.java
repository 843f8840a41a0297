/*
 * Shows an edit dialog with one text field, filled from an earlier value under a caption, and
 * hands the entered text back through a callback. Callers must call the three setters before the
 * view is built, because onCreateView reads those fields once through initView and initData. The
 * window is made transparent, full screen and centred, and a touch outside does not dismiss it.
 * The clear button empties the field. Cancel dismisses. OK refuses empty text with a toast naming
 * the caption; otherwise it passes the text to the listener and dismisses.
 */
package melvelor.teacher.more.teacher.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.eldevio.common.utils.KeyBoardUtils;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;

/**
 * describe: 修改输入的弹窗
 */
public class TeacherEditItemInputDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mTvCancel, mTvOk;  //取消按钮  确定按钮
    private EditText mEditInputName;  //输入名称
    private ImageView mImgEliminate;  //消除按钮
    private TextView mTvInputItemName;

    /**
     * Read once, when the view is built; calling the setter after the dialog is shown does not
     * change the field.
     */
    private String oldEditInfo;  //旧的信息

    /**
     * Used as the caption and inside the empty-input toast; the default applies only when the
     * setter runs, so the value stays null if the setter is never called.
     */
    private String inputTitleItemName;   //输入的标题名称

    private View view;                       //视图

    public interface OnInputItemListener {
        void inputItemCallBack(String content);
    }


    /**
     * May be null; OK then still dismisses, but the text is not passed anywhere.
     */
    private OnInputItemListener inputItemListener;

    public void setOldEditInfo(String oldEditInfo) {
        this.oldEditInfo = oldEditInfo;
    }

    public void setInputItemListener(OnInputItemListener inputItemListener) {
        this.inputItemListener = inputItemListener;
    }

    public void setInputTitleItemName(String inputTitleItemName) {
        // A null or empty argument becomes "标题", and any other text such as "Name" is kept as it
        // is.
        this.inputTitleItemName = TextUtils.isEmpty(inputTitleItemName) ? "标题" : inputTitleItemName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set here, before onCreateDialog builds the dialog, so the no-title flag and
        // the CustomDialog theme take effect.
        super.onCreate(savedInstanceState);
        //定义样式
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status flag is added only on KitKat and later, and only when the dialog
        // has a window.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置点击空白处是否消失 默认为true点击空白处消失
        getDialog().setCanceledOnTouchOutside(false);
        // getDialog() is not null here because DialogFragment runs onCreateDialog before
        // onCreateView.
        View view = inflater.inflate(R.layout.dialog_fragment_teacher_edit_input_item, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            //去除边框
            window.setBackgroundDrawableResource(R.color.transparent);
            //去掉对话框四边的填充
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //居中显示
            layoutParams.gravity = Gravity.CENTER;
            //宽度全屏
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //高度全屏
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Applies the gravity and the MATCH_PARENT sizes, so the dialog window covers the
            // whole screen.
            window.setAttributes(layoutParams);
        }
        // initView has to run first, because initData writes into mTvInputItemName, which initView
        // looks up.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        mTvInputItemName.setText(inputTitleItemName);
    }

    private void initView(View view) {
        mTvInputItemName = view.findViewById(R.id.tv_input_item_name);
        mEditInputName = view.findViewById(R.id.edit_input_name);

        mImgEliminate = view.findViewById(R.id.img_eliminate);
        mImgEliminate.setOnClickListener(this);

        // This id comes from the com.ejhttpupload R class, and the cancel case in onClick uses the
        // same constant so the two match.
        mTvCancel = view.findViewById(com.ejhttpupload.R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvOk = view.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        // Empty or null old text becomes "". The cursor is then moved to the end, so typing adds
        // to the prefilled text.
        mEditInputName.setText(!TextUtils.isEmpty(oldEditInfo) ? oldEditInfo : "");
        //设置光标位置
        mEditInputName.setSelection(mEditInputName.getText().length());

        // The watcher is added after the prefill, so setting the old text does not trigger the
        // length toast.
        mEditInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast shows after every change that leaves 20 or more characters. Typing the
                // 20th character shows it, and so does each later edit at that length. The watcher
                // itself leaves the text unchanged.
                if (s.length() >= 20) {
                    ToastUtils.shortToastMessageCenter(getContext(), "限制20字");
                }
            }
        });

        //打开软键盘
        if (getContext() != null) {
            // The keyboard is opened only when the fragment has a context.
            KeyBoardUtils.openKeybord(mEditInputName, getContext());
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three views that initView registers with this listener.
        switch (v.getId()) {
            case R.id.img_eliminate:  //清除按钮
                mEditInputName.setText("");
                break;
            case com.ejhttpupload.R.id.tv_cancel:  //取消
                dismiss();
                //关闭软键盘
                if (getContext() != null) {
                    KeyBoardUtils.closeKeybord(mEditInputName, getContext());
                }
                break;
            case R.id.tv_ok: //确定
                // Only a zero-length string counts as empty, so spaces alone pass. With the
                // caption "Name" the toast reads "请输入 Name", and the return keeps the dialog open.
                if (TextUtils.isEmpty(mEditInputName.getText().toString())) {
                    ToastUtils.shortToastMessage(getContext(), "请输入 " + inputTitleItemName);
                    return;
                }

                // The keyboard is closed here only when a listener exists. The dismiss below runs
                // either way.
                if (inputItemListener != null) {
                    //对输入内容的回调
                    inputItemListener.inputItemCallBack(mEditInputName.getText().toString());
                    //关闭软键盘
                    if (getContext() != null) {
                        KeyBoardUtils.closeKeybord(mEditInputName, getContext());
                    }
                }

                dismiss();

                break;
        }
    }
}
