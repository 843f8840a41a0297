/*
 * Shows one appraise item's levels in a bottom dialog, keeps a single selection in
 * CommentDialogListAdapter, and passes the selected level id to the listener from the select-all
 * or clear button before closing. addItems and setClickListener must be called before the view is
 * created, because onCreateView reads models and appraiseName only once.
 */
package melvelor.teacher.teachermanage.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.adapter.CommentDialogListAdapter;
import melvelor.teacher.teachermanage.model.LevelModel;

/**
 * 评价项弹框 (批量评价): shows one appraise item's levels; the teacher picks a level, then "全选"
 * gives it to every child and "清除" takes it from every child (ClickListener gets the level id).
 */
public class CommentAppraiseNameFragment extends DialogFragment {

    public interface ClickListener {
        void clearClick(String appName);

        void selectAllClick(String appName);
    }

    private ArrayList<LevelModel> models = new ArrayList<>();
    private String appraiseName;
    private ClickListener clickListener;

    public void addItems(ArrayList<LevelModel> models, String appraiseName) {
        // A null list keeps the previous list, which starts out empty.
        if (models != null) this.models = models;
        this.appraiseName = appraiseName;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appraise_levels, container, false);
        // Called here because the dialog already exists by the time onCreateView runs.
        CommentDialogFragment.bottomWindow(this);
        ((TextView) view.findViewById(R.id.tv_title)).setText(appraiseName);
        final CommentDialogListAdapter adapter = new CommentDialogListAdapter(getContext(), true);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        adapter.addModels(models);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes models, the same list the adapter was given, so the tapped
                // row's level id becomes the selection.
                adapter.changeModel(models.get(position).getId());
            }
        });
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String levelId = adapter.getSelectId();
                // With no level picked, select-all and clear leave the dialog open and fire
                // nothing; cancel skips this check and always closes.
                if (v.getId() != R.id.tv_cancel && levelId.isEmpty()) return; // no level picked yet
                // Each button matches at most one of these two checks, so a tap fires at most one
                // callback; cancel fires none.
                if (clickListener != null && v.getId() == R.id.tv_select_all) clickListener.selectAllClick(levelId);
                if (clickListener != null && v.getId() == R.id.tv_clear) clickListener.clearClick(levelId);
                // Dismissed only after the listener has run.
                dismiss();
            }
        };
        view.findViewById(R.id.tv_select_all).setOnClickListener(buttons);
        view.findViewById(R.id.tv_clear).setOnClickListener(buttons);
        view.findViewById(R.id.tv_cancel).setOnClickListener(buttons);
        return view;
    }
}
