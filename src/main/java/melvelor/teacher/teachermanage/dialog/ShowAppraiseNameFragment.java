/*
 * Shows an appraise item's name and its level rows, read only, in a bottom dialog. addItems stores
 * the rows, the title and the isShowSelect flag, and must be called before the view is created.
 * onCreateView fills the dialog_appraise_levels layout, which the child-appraisal dialog also
 * uses, and hands the rows to CommentDialogListAdapter together with the flag. Cancel dismisses
 * the dialog.
 */
package melvelor.teacher.teachermanage.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.adapter.CommentDialogListAdapter;
import melvelor.teacher.teachermanage.model.LevelModel;

/**
 * 查看评价项弹框: shows an appraise item's name and the text of its levels (A/B/C), read only;
 * isShowSelect shows the rows' selection marks.
 */
public class ShowAppraiseNameFragment extends DialogFragment {

    private ArrayList<LevelModel> models = new ArrayList<>();
    private String name;
    private boolean isShowSelect;

    /**
     * A null list keeps the current one, which starts empty; name and isShowSelect are stored as
     * given.
     */
    public void addItems(ArrayList<LevelModel> models, String name, boolean isShowSelect) {
        if (models != null) this.models = models;
        this.name = name;
        this.isShowSelect = isShowSelect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appraise_levels, container, false);
        CommentDialogFragment.bottomWindow(this);
        ((TextView) view.findViewById(R.id.tv_title)).setText(name);
        CommentDialogListAdapter adapter = new CommentDialogListAdapter(getContext(), isShowSelect);
        ((ListView) view.findViewById(R.id.list_view)).setAdapter(adapter);
        // Unlike CommentListDialogFragment, the caller's list object itself goes to the adapter,
        // not a copy.
        adapter.addModels(models);
        // This dialog has no selection actions, so the layout's select-all and clear controls are
        // hidden.
        view.findViewById(R.id.tv_select_all).setVisibility(View.GONE);
        view.findViewById(R.id.tv_clear).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
