/*
 * Shows a full-screen dialog listing string menu items in a RecyclerView, with an optional hint
 * and a cancel action. hint, the items and the listener are read once when the view is built, so
 * the setters must be called before the dialog is shown. Tapping the cancel text or the close view
 * dismisses the dialog; item taps go to the listener through the adapter.
 */
package melvelor.teacher.album.ui;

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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.MenuDialogFragmentAdapter;

public class MenuItemDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private View mVClose;
    private RecyclerView mRecyclerMenuItemView;
    private String[] mItemStr;
    private String hint;
    private ItemClickListener<String> mItemClickListener;
    private TextView mTvCancel;
    private TextView mTvHint;
    private LinearLayout mLlCancel;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setItemClickListener(ItemClickListener<String> mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemStr(String... itemStr) {
        this.mItemStr = itemStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the content do not cancel the dialog; the close view and cancel text do.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_fragment_menu_item, container, false);
        // A transparent, unpadded, full-screen window lets the layout, including its close view,
        // cover the whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParam = window.getAttributes();
            layoutParam.gravity = Gravity.CENTER;
            layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParam);
        }
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        mVClose = rootView.findViewById(R.id.v_close);
        mVClose.setOnClickListener(this);
        mTvHint = rootView.findViewById(R.id.tv_hint);
        // A null or empty hint shows as blank text.
        mTvHint.setText(!TextUtils.isEmpty(hint) ? hint : "");
        mRecyclerMenuItemView = rootView.findViewById(R.id.recycler_menu_item_view);
        mTvCancel = rootView.findViewById(com.ejhttpupload.R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mLlCancel = rootView.findViewById(R.id.ll_cancel);
        mRecyclerMenuItemView.setHasFixedSize(true);
        mRecyclerMenuItemView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The items and listener are passed as they stand now; setting them after this has no
        // effect on the shown list.
        MenuDialogFragmentAdapter adapter = new MenuDialogFragmentAdapter(getContext(), mItemStr, mItemClickListener);
        mRecyclerMenuItemView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Both the cancel text and the close view dismiss the dialog.
        switch (v.getId()) {
            case com.ejhttpupload.R.id.tv_cancel:
            case R.id.v_close:
                dismiss();
                break;
        }
    }

}
