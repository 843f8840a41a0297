/*
 * Shows a full-window, transparent-backed single-choice list of dictionary entries as a dialog.
 * The host sets the list, a type number and a listener before calling show. onCreateView then
 * builds one 50 dp row per entry, followed by a divider and a "取消" row, and sizes the scroll area
 * to fit. Tapping an entry reports the type, display name and id to the listener and closes the
 * dialog, while "取消" or the view_widget area closes it with no callback.
 */
package melvelor.teacher.more.teacher.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;

public class TeacherEditItemDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private LinearLayout mLlItemWidget;
    private NestedScrollView mNestedScrollView;
    private View viewWidget;
    private ArrayList<DicModel> dicModels;
    /**
     * When set, the row whose id equals it gets a grey background; rows with an empty id never
     * match.
     */
    private String preselectionId;
    /**
     * Not interpreted here; it is only passed back as the first argument of itemClickCallBack.
     */
    private int type;

    public void setPreselectionId(String selectionId) {
        this.preselectionId = selectionId;
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDicModels(ArrayList<DicModel> dicModels) {
        this.dicModels = dicModels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // The list, type and listener are not saved, so a dialog the system recreates (after a
        // rotation or a restored process) would show no rows; it is closed, and a tap on the
        // field opens a working one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status bar flag exists from API 19 (KITKAT), hence the version check.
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
        //点击外部不消失
        this.getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_teacher_edit_item, container, false);
        Window window = getDialog().getWindow();

        if (window != null) {
            //设置背景透明
            window.setBackgroundDrawableResource(R.color.transparent);
            // Zero decor padding and MATCH_PARENT for both sizes make the dialog's layout,
            // including view_widget, fill the window.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // initView must come first, since initData uses mLlItemWidget and mNestedScrollView.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // With a null or empty list nothing is added, not even the cancel row.
        if (dicModels != null && dicModels.size() > 0 && getContext() != null) {
            mLlItemWidget.removeAllViews();
            // The extra row is the cancel row. Example at density 3: 12 entries give 13 × 150 + 30
            // = 1980 px, and on a 2400 px screen the cap is 1600 px, so the scroll view is set to
            // 1600 px and scrolls.
            int rowCount = dicModels.size() + 1;
            int measuredHeightScreen = ScreenUtils.getScreenHeight(getContext());
            int measuredHeight = rowCount * DisplayUtils.dp2px(getContext(), 50) + DisplayUtils.dp2px(getContext(), 10);
            if (measuredHeight > measuredHeightScreen * 2 / 3) {
                ViewGroup.LayoutParams layoutParams = mNestedScrollView.getLayoutParams();
                layoutParams.height = measuredHeightScreen * 2 / 3;
                mNestedScrollView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = mNestedScrollView.getLayoutParams();
                layoutParams.height = rowCount * DisplayUtils.dp2px(getContext(), 50) + DisplayUtils.dp2px(getContext(), 10);
                mNestedScrollView.setLayoutParams(layoutParams);
            }
            for (DicModel entity : dicModels) {
                // Each row's tag holds the entry's id, which onClick reads back.
                mLlItemWidget.addView(getItem(entity.getDisplayName(), entity.getId()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50)));
            }
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.shape_partition_line_color);
            mLlItemWidget.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 6)));
            // The cancel row has an empty id, so it is never highlighted, and onClick recognises
            // it by its text.
            mLlItemWidget.addView(getItem("取消", ""), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50)));
        }
    }

    private TextView getItem(@NonNull String title, String id) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(15);
        textView.setMaxLines(1);
        textView.setText(title);
        textView.setTag(id);
        // Highlighting needs both a preselected id and a non-empty row id; every other row gets a
        // white background.
        if (!TextUtils.isEmpty(preselectionId) && !TextUtils.isEmpty(id)) {
            if (preselectionId.equals(id)) {
                textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                textView.setBackgroundColor(Color.WHITE);
            }
        } else {
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setOnClickListener(this);
        return textView;
    }

    private void initView(View view) {
        mLlItemWidget = view.findViewById(R.id.ll_item_widget);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        viewWidget = view.findViewById(R.id.view_widget);
        viewWidget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are TextViews; a missing or non-String tag makes the reported id an empty string.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            String content = textView.getText().toString();
            Object tag = textView.getTag();
            String id = "";
            if (tag instanceof String) {
                id = (String) tag;
            }
            if (!TextUtils.isEmpty(content)) {
                // The cancel row is matched by its text, so any row titled "取消" only closes the
                // dialog.
                if ("取消".equals(content)) {
                    dismiss();
                } else {
                    // Without a listener, tapping an entry does nothing and the dialog stays open.
                    if (itemClickListener != null) {
                        itemClickListener.itemClickCallBack(type, content, id);
                        dismiss();
                    }
                }
            }
        }
        // Taps on the view_widget area close the dialog without reporting a choice.
        if (v.getId() == R.id.view_widget) {
            dismiss();
        }
    }

    /**
     * The first parameter receives the dialog's type number, not a view id.
     */
    public interface OnItemClickListener {
        void itemClickCallBack(int id, String value, String valueId);
    }
}
