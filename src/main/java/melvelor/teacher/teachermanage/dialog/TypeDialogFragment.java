/*
 * Bottom list dialog for picking an activity type or a week. The caller sets the rows through
 * addItems and one or both click listeners, then shows the dialog. onCreateView hands the rows and
 * both listeners to TypePopAdapter in a vertical RecyclerView. The fragment does not dismiss
 * itself on a pick; only cancel dismisses it.
 */
package melvelor.teacher.teachermanage.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.adapter.TypePopAdapter;
import melvelor.teacher.teachermanage.model.ActivityTypeModel;
import melvelor.teacher.teachermanage.model.WeekModel;

/**
 * 选择活动类型或周次的底部弹框: lists ActivityTypeModel or WeekModel rows through TypePopAdapter and
 * hands the tapped one to the listener of its kind.
 */
public class TypeDialogFragment extends DialogFragment {

    /**
     * Wildcard list, so the same dialog can carry either ActivityTypeModel or WeekModel rows; it
     * is passed unchanged to the adapter.
     */
    private ArrayList<?> models = new ArrayList<>();
    private ItemClickListener<ActivityTypeModel> typeListener;
    private ItemClickListener<WeekModel> weekListener;

    /**
     * Unlike the other dialogs here, the argument is stored as given, so null replaces the list
     * and reaches TypePopAdapter as null.
     */
    public void addItems(ArrayList<?> models) {
        this.models = models;
    }

    public void setOnItemClickLinsten(ItemClickListener<ActivityTypeModel> listener) {
        typeListener = listener;
    }

    public void setOnWeekItemClickLinsten(ItemClickListener<WeekModel> listener) {
        weekListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teachermanage_list, container, false);
        CommentDialogFragment.bottomWindow(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both listeners are read only here, so they must be set before the view is created;
        // setting them later does not reach the adapter.
        recyclerView.setAdapter(new TypePopAdapter(getContext(), models, typeListener, weekListener));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
