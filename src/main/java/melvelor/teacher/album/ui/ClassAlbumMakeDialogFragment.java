/*
 * Shows a full-screen, transparent dialog with two actions, making a graphic post or making a
 * dynamic album, and passes each tap to a listener. An open flag picks the dynamic-album icon and
 * is handed to the listener on tap; it is kept across recreation through saved state. The listener
 * can be set directly. If none is set, onCreate takes the parent fragment or activity when it
 * implements the interface. This matters after recreation, because a listener given through the
 * setter is held only in a field.
 */
package melvelor.teacher.album.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;

/**
 * description: 制作班级相册弹框
 */
public class ClassAlbumMakeDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private boolean isMakeDynamicAlbumOpen;//动态相册是否开启了


    private ImageView mImgClose;
    private LinearLayout mLlMakeGraphic;
    private LinearLayout mLlMakeDynamicAlbum;
    private ImageView mImgMakeDynamicAlbum;

    /**
     * May be null. Taps on the two actions then do nothing, but the close button still works.
     */
    private OnClassAlbumMakeListener classAlbumMakeListener;


    /**
     * Must be called before the view is built, because initView reads the flag once to choose the
     * icon.
     */
    public void setMakeDynamicAlbumOpen(boolean makeDynamicAlbumOpen) {
        isMakeDynamicAlbumOpen = makeDynamicAlbumOpen;
    }

    public void setClassAlbumMakeListener(OnClassAlbumMakeListener makeListener) {
        classAlbumMakeListener = makeListener;
    }

    private static final String KEY_MAKE_DYNAMIC_ALBUM_OPEN = "isMakeDynamicAlbumOpen";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the saved value wins. The current field value is only the fallback
            // when the key is missing.
            isMakeDynamicAlbumOpen = savedInstanceState.getBoolean(KEY_MAKE_DYNAMIC_ALBUM_OPEN, isMakeDynamicAlbumOpen);
        }
        // The parent fragment is checked before the activity, so a nested dialog reports to the
        // fragment that hosts it.
        if (classAlbumMakeListener == null) {
            if (getParentFragment() instanceof OnClassAlbumMakeListener) {
                classAlbumMakeListener = (OnClassAlbumMakeListener) getParentFragment();
            } else if (getActivity() instanceof OnClassAlbumMakeListener) {
                classAlbumMakeListener = (OnClassAlbumMakeListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_MAKE_DYNAMIC_ALBUM_OPEN, isMakeDynamicAlbumOpen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside taps do not dismiss the dialog, so it closes only through the close button or
        // the back key.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_class_album_make, container, false);

        Window window = getDialog()
                .getWindow();
        if (window != null) {
            // The transparent background and zero decor padding, together with MATCH_PARENT size
            // below, let the layout cover the whole window without the default dialog frame.
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        initView(view);

        return view;

    }

    private void initView(View view) {
        mImgClose = view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mLlMakeGraphic = view.findViewById(R.id.ll_make_graphic);
        mLlMakeGraphic.setOnClickListener(this);
        mLlMakeDynamicAlbum = view.findViewById(R.id.ll_make_dynamic_album);
        mLlMakeDynamicAlbum.setOnClickListener(this);
        mImgMakeDynamicAlbum = view.findViewById(R.id.img_make_dynamic_album);
        // The icon is picked only when the view is built. Changing the flag afterwards does not
        // update it.
        mImgMakeDynamicAlbum.setImageResource(isMakeDynamicAlbumOpen ? R.drawable.icon_make_dynamic_album
                : R.drawable.icon_make_dynamic_album_gray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ll_make_graphic:
                if (classAlbumMakeListener != null) {
                    classAlbumMakeListener.makeGraphic();
                }
                break;
            case R.id.ll_make_dynamic_album:
                if (classAlbumMakeListener != null) {
                    // The open flag is passed on rather than acted on here, so the listener
                    // decides what happens when the feature is off. The dialog itself stays open.
                    classAlbumMakeListener.makeDynamicAlbum(isMakeDynamicAlbumOpen);
                }
                break;
        }
    }

    public interface OnClassAlbumMakeListener {
        /**
         * 功能描述：制作图文
         */
        void makeGraphic();

        /**
         * 功能描述：制作动态相册
         *
         * @param dynamicAlbumOpen ： 动态相册是否开启
         */
        void makeDynamicAlbum(boolean dynamicAlbumOpen);
    }
}
