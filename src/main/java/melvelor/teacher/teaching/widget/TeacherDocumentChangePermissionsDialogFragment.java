/*
 * Builds a list dialog with one row per entry of items, where a row's position is the
 * visible-range value it stands for. The caller must set items, visibleRange and the listener
 * before the view is created, because onCreateView reads them once to build the rows. The row
 * matching visibleRange is highlighted and marked selected. Tapping a different row reports that
 * row's index. Any tap, on a row or on cancel, closes the dialog.
 */
package melvelor.teacher.teaching.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;

/**
 * 更改权限框：每个选项的下标即可见范围（0本园可见，1不公开），当前范围高亮，点选后交给监听者
 */
public class TeacherDocumentChangePermissionsDialogFragment extends DialogFragment {
    /**
     * Starts empty so that onCreateView builds no rows, and does not fail, when setItems is never
     * called.
     */
    private String[] items = new String[0];
    /**
     * Compared against row indexes. A value with no matching row, such as 3 with two items,
     * highlights nothing and lets every row report a change.
     */
    private int visibleRange;
    private OnChangePermissionsItemListener changePermissionsItemListener;

    public interface OnChangePermissionsItemListener {
        void changePermissionsItemCallBack(int visibleRange);
    }

    public void setItems(String... items) {
        this.items = items;
    }

    public void setVisibleRange(int visibleRange) {
        this.visibleRange = visibleRange;
    }

    public void setChangePermissionsItemListener(OnChangePermissionsItemListener changePermissionsItemListener) {
        this.changePermissionsItemListener = changePermissionsItemListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the style must be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_teacher_document_permissions, container, false);
        // getDialog() is null when the fragment is embedded rather than shown as a dialog, so the
        // window is styled only when a dialog exists.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout llItems = view.findViewById(R.id.ll_items);
        for (int i = 0; i < items.length; i++) {
            // A final copy of the index, so each click listener keeps its own row number.
            final int range = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(i == visibleRange ? Color.parseColor("#4A90E2") : Color.parseColor("#333333"));
            item.setSelected(i == visibleRange);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // visibleRange is read at tap time. Tapping the current row, such as 0 when
                    // visibleRange is 0, sends no callback and only dismisses.
                    if (range != visibleRange && changePermissionsItemListener != null) {
                        changePermissionsItemListener.changePermissionsItemCallBack(range);
                    }
                    dismiss();
                }
            });
            llItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50)));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
