/*
 * Shows the labels from addItems as rows of a RecyclerView through CommonPopAdapter in a bottom
 * dialog, and the cancel button closes it. bottomWindow is shared with
 * CommentAppraiseNameFragment.
 */
package melvelor.teacher.teachermanage.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.adapter.CommonPopAdapter;

/**
 * 评论操作底部弹框: a bottom list of the actions given by addItems ("回复评论", "复制内容", "删除");
 * a tap hands the chosen label to the listener, "取消" closes it.
 */
public class CommentDialogFragment extends DialogFragment {

    /**
     * Starts empty, so the adapter gets an array even when addItems is never called.
     */
    private String[] items = new String[0];
    private ItemClickListener<String> listener;

    public void addItems(String... items) {
        this.items = items;
    }

    public void setOnItemClickLinsten(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teachermanage_list, container, false);
        // The dialog is created before onCreateView, so its window can be placed here.
        bottomWindow(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes items and listener once, when it is created; setting either later does
        // not reach it.
        recyclerView.setAdapter(new CommonPopAdapter(getContext(), items, listener, Gravity.CENTER));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Puts the dialog's window at the bottom, full width. */
    static void bottomWindow(DialogFragment fragment) {
        // getDialog is null when the fragment is added as a plain fragment rather than shown as a
        // dialog; the window is then left as it is.
        Window window = fragment.getDialog() == null ? null : fragment.getDialog().getWindow();
        if (window != null) {
            // The transparent background and zero decor padding let the content reach the screen
            // edges, and MATCH_PARENT stretches it across the full width.
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
