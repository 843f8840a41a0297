/*
 * Item-list AlertDialog of archive names. The list is set before showing, and a tap hands the
 * tapped archive's id to the listener.
 */
package melvelor.teacher.teaching.period_teaching.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;

/**
 * 归档: lists the teaching archives and reports the id of the one picked.
 */
public class SaveTeachingRecordDialogFragment extends DialogFragment {

    public interface onTeachingRecordDialogItemClickListener {
        void teachingRecordDialogItemClick(String archivesId);
    }

    private ArrayList<TeachArchivesListModel> teachArchivesListModels = new ArrayList<>();
    private onTeachingRecordDialogItemClickListener dialogItemClickListener;

    public void setTeachArchivesListModels(ArrayList<TeachArchivesListModel> teachArchivesListModels) {
        this.teachArchivesListModels = teachArchivesListModels;
    }

    public void setDialogItemClickListener(onTeachingRecordDialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Names are built once at dialog creation, so a list set afterwards is not shown.
        String[] names = new String[teachArchivesListModels.size()];
        for (int i = 0; i < names.length; i++) names[i] = teachArchivesListModels.get(i).getArchiveName();
        return new AlertDialog.Builder(getActivity()).setTitle("选择档案")
                .setItems(names, (dialog, which) -> {
                    if (dialogItemClickListener != null)
                        dialogItemClickListener.teachingRecordDialogItemClick(teachArchivesListModels.get(which).getId());
                })
                .setNegativeButton("取消", null).create();
    }
}
