/*
 * Shows one child's appraisals in a bottom dialog. The caller passes the appraisal list, the
 * child's name, head-photo URL and id, and a flag through addItems before the dialog is shown.
 * onCreateView then builds the view from those fields: the title, the head image loaded by
 * ImageLoaderEngine, and a CommentListAdapter fed with a copy of the list and the child's id. The
 * shared layout's select-all and clear controls are hidden, and cancel dismisses the dialog.
 */
package melvelor.teacher.teachermanage.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.adapter.CommentListAdapter;
import melvelor.teacher.teachermanage.model.LevelModel;

/**
 * 幼儿评价底部弹框: one child's head photo, name and the appraisals given to it, each of which
 * can be deleted (CommentListAdapter: locally when from the add-record screen, else on the server).
 */
public class CommentListDialogFragment extends DialogFragment {

    private ArrayList<LevelModel> levelList = new ArrayList<>();
    private String studentName, studentHead, studentId;
    private boolean isFromAddRecord;

    /**
     * A null list keeps the current one, which starts empty; the other values are stored as given,
     * nulls included. It must be called before onCreateView, which reads these fields once.
     */
    public void addItems(ArrayList<LevelModel> levelList, String studentName, String studentHead, String studentId, boolean isFromAddRecord) {
        if (levelList != null) this.levelList = levelList;
        this.studentName = studentName;
        this.studentHead = studentHead;
        this.studentId = studentId;
        this.isFromAddRecord = isFromAddRecord;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, so it sits in onCreate, ahead of
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appraise_levels, container, false);
        // Uses CommentDialogFragment's shared bottomWindow helper, as the other bottom dialogs in
        // this package do.
        CommentDialogFragment.bottomWindow(this);
        ((TextView) view.findViewById(R.id.tv_title)).setText(studentName);
        ImageView head = (ImageView) view.findViewById(R.id.img_head);
        head.setVisibility(View.VISIBLE);
        ImageLoaderEngine.getInstance().displayImage(studentHead, head);
        CommentListAdapter adapter = new CommentListAdapter(getContext(), false, isFromAddRecord);
        ((ListView) view.findViewById(R.id.list_view)).setAdapter(adapter);
        // Passes a new ArrayList holding the same elements, so the adapter works on its own list
        // and not on the caller's levelList.
        adapter.addModels(new ArrayList<>(levelList), studentId);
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
