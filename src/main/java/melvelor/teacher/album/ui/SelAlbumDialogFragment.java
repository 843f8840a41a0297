/*
 * Presents a full-screen, transparent dialog that lists albums to choose from and offers an add
 * action. Callers configure it through setters (title, album list, item listener, add listener)
 * before show. onCreateView reads those fields once, so values set after the view is built do not
 * change what is displayed. Taps on album items go to the SelAlbumFragmentAdapter listener. The
 * add text calls OnSelAlbumDialogListener.albumAddEvent, and the close view dismisses. show is
 * overridden to flag the dialog as shown through reflection and to commit while allowing state
 * loss.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.SelAlbumFragmentAdapter;
import melvelor.teacher.model.AlbumModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 功能描述：选择或者创建相册
 */
public class SelAlbumDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private View mVClose;
    private TextView mTvAdd;
    private RecyclerView mRecyclerAlbumListView;
    private TextView mTvTitle;
    private ArrayList<AlbumModel> albumModels;
    private String strTitle;

    /**
     * 是否限制返回键
     */
    private boolean isLimitKeyBack;

    public void setLimitKeyBack(boolean limitKeyBack) {
        isLimitKeyBack = limitKeyBack;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * Needed together with a non-empty album list. Without it initData sets no adapter and the
     * list stays blank.
     */
    public void setSelAlbumItemListener(SelAlbumFragmentAdapter.OnSelAlbumItemListener selAlbumItemListener) {
        this.selAlbumItemListener = selAlbumItemListener;
    }

    public void setAlbumModels(ArrayList<AlbumModel> albumModels) {
        this.albumModels = albumModels;
    }

    private SelAlbumFragmentAdapter.OnSelAlbumItemListener selAlbumItemListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog content do not dismiss it. Only the close view or code
        // calling dismiss closes it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_sel_album, container, false);
        Window window = getDialog().getWindow();
        // The window may be null. If it is present, a transparent background, zero decor padding
        // and MATCH_PARENT width and height make the inflated layout cover the whole screen.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Views are bound before initData, because initData sets the adapter on
        // mRecyclerAlbumListView.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // All three conditions must hold. A null or empty list, or a missing item listener, leaves
        // the RecyclerView with no adapter.
        if (albumModels != null && albumModels.size() > 0 && selAlbumItemListener != null) {
            SelAlbumFragmentAdapter selAlbumFragmentAdapter = new SelAlbumFragmentAdapter(getContext(), albumModels, selAlbumItemListener);
            mRecyclerAlbumListView.setAdapter(selAlbumFragmentAdapter);
        }

    }

    private void initView(View view) {
        mVClose = view.findViewById(R.id.v_close);
        mVClose.setOnClickListener(this);
        mTvAdd = (TextView) view.findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);
        mRecyclerAlbumListView = (RecyclerView) view.findViewById(R.id.recycler_album_list_view);
        //竖向排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerAlbumListView.setLayoutManager(layoutManager);
        mTvTitle = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_title);
        // A null or empty title is shown as an empty string.
        mTvTitle.setText(!TextUtils.isEmpty(strTitle) ? strTitle : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_close:
                dismiss();
                break;
            case R.id.tv_add:
                // The add tap does not dismiss the dialog. Whether to close it is left to the
                // listener, and with no listener set the tap is ignored.
                if (selAlbumDialogListener != null) {
                    selAlbumDialogListener.albumAddEvent();
                }
                break;
        }
    }

    private OnSelAlbumDialogListener selAlbumDialogListener;

    public void setSelAlbumDialogListener(OnSelAlbumDialogListener selAlbumDialogListener) {
        this.selAlbumDialogListener = selAlbumDialogListener;
    }

    public interface OnSelAlbumDialogListener {
        //创建相册点击事件
        void albumAddEvent();
    }

    /**
     * Adds the fragment with its own transaction instead of DialogFragment.show, so it can be
     * shown even after the host has saved its state.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // For an instance of this class, getSuperclass is DialogFragment, and its private
            // mDismissed and mShownByMe flags are set as the stock show would set them. If the
            // fields are not found or not accessible, the exception is printed and showing still
            // goes ahead.
            Field dismissed = this.getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shown = this.getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            dismissed.setBoolean(this, false);
            shown.setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState. The add may then be
        // lost if the host's state is restored.
        ft.commitAllowingStateLoss();
    }
}
