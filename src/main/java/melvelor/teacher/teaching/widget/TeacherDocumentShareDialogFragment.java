/*
 * Lists sharing targets as check boxes, one per DicModel, pre-checked from each model's isSel. On
 * confirm it collects the ids of checked entries. The boxes are kept in a list parallel to
 * dicModels, so a box's index is the index of its model. That pairing is how onClick maps checked
 * boxes back to ids. Cancel and confirm both close the dialog.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DicModel;

import java.util.ArrayList;

/**
 * 分享框：列出可分享的幼儿园组别（已选的先勾上），确定后把勾选的组别ID交给监听者
 */
public class TeacherDocumentShareDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Must be set before the view is created and left unchanged while the dialog is shown, because
     * onClick indexes it by check-box position.
     */
    private ArrayList<DicModel> dicModels;
    /**
     * Parallel to dicModels: entry i is the box built for dicModels.get(i).
     */
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    private OnShareItemListener shareItemListener;

    public interface OnShareItemListener {
        void shareItemCallBack(ArrayList<String> groupIds);
    }

    public void setDicModels(ArrayList<DicModel> dicModels) {
        this.dicModels = dicModels;
    }

    public void setShareItemListener(OnShareItemListener shareItemListener) {
        this.shareItemListener = shareItemListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_teacher_document_share, container, false);
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout llItems = view.findViewById(R.id.ll_items);
        // Cleared before rebuilding so that a recreated view does not leave stale boxes. Stale
        // boxes would shift indexes away from dicModels.
        checkBoxes.clear();
        // With no models no boxes are built, and confirm later sends an empty list.
        if (dicModels != null) {
            for (DicModel model : dicModels) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(model.getDisplayName());
                checkBox.setChecked(model.isSel());
                checkBoxes.add(checkBox);
                llItems.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 44)));
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Built fresh on each confirm. If nothing is checked, the listener gets an empty list,
            // not null.
            ArrayList<String> groupIds = new ArrayList<>();
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (checkBoxes.get(i).isChecked()) {
                    // Example: models A, B and C with only B and C checked yields [B's id, C's
                    // id], in list order.
                    groupIds.add(dicModels.get(i).getId());
                }
            }
            if (shareItemListener != null) {
                shareItemListener.shareItemCallBack(groupIds);
            }
        }
        dismiss();
    }
}
