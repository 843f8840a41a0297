/*
 * Plain dialog built in code: a search field above a RecyclerView. Every edit rebuilds the matches
 * from the loaded teachers and passes them to a TeachingTeacherAdapter. That adapter gets the same
 * selection interface the caller set, so picks here reach the caller's code.
 */
package melvelor.teacher.teaching.period_teaching.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melvelor.teacher.teaching.adapter.TeachingTeacherAdapter;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;

/**
 * 搜索教师: filters the loaded teachers by name; picks go to the same selection interface as the list.
 */
public class SearchTeachingTeacherDialogFragment extends DialogFragment {

    private ArrayList<TeacherListModel> teacherListModels = new ArrayList<>();
    private TeachingTeacherAdapter.onTeacherItemStatusInterface itemStatusInterface;

    public void setTeacherListModels(ArrayList<TeacherListModel> teacherListModels) {
        this.teacherListModels = teacherListModels;
    }

    public void setItemStatusInterface(TeachingTeacherAdapter.onTeacherItemStatusInterface itemStatusInterface) {
        this.itemStatusInterface = itemStatusInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        Dialog dialog = new Dialog(requireActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(getActivity());
        editText.setHint("搜索教师");
        RecyclerView recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final TeachingTeacherAdapter adapter = new TeachingTeacherAdapter(getActivity());
        // The interface is read only here, so it must be set before the dialog is created.
        adapter.setItemStatusInterface(itemStatusInterface);
        recyclerView.setAdapter(adapter);
        root.addView(editText);
        root.addView(recyclerView);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                ArrayList<TeacherListModel> found = new ArrayList<>();
                // Matching uses String.contains, a case-sensitive substring test on the trimmed
                // key.
                String key = s.toString().trim();
                // An empty key yields an empty result, so clearing the field empties the list
                // rather than showing every teacher.
                if (key.length() > 0)
                    for (TeacherListModel m : teacherListModels)
                        if (m.getTeacherName() != null && m.getTeacherName().contains(key)) found.add(m);
                // A new list each time, so each result replaces the previous one.
                adapter.initMDatas(found);
            }
        });
        dialog.setContentView(root);
        return dialog;
    }
}
