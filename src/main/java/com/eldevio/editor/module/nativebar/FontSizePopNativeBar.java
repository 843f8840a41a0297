/*
 * Popup with two heading-size rows: a tap sends 1 or 2 through this class's own
 * OnFontEditorListener and closes the popup. The rows are bound during the base constructor. On
 * API 24 and later, showNougatApp lines the popup up with the anchor's left edge, above the
 * anchor.
 */
package com.eldevio.editor.module.nativebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.eldevio.editor.module.R;

/**
 * @description 富文本字号H1 H2
 */
public class FontSizePopNativeBar extends EditorPopNativeBar implements View.OnClickListener{

    /**
     * Assigned from contentChild during the base constructor, so these fields must stay without
     * initializers.
     */
    private RelativeLayout reHOne, reHTwo;
    private OnFontEditorListener fontEditorListener;
    private Context context;

    public FontSizePopNativeBar(Context context, int edit_type, OnFontEditorListener callback) {
        super(context, edit_type);
        this.fontEditorListener = callback;
        this.context = context;
    }

    @Override
    protected void initPopView(View view) {
        setContentView(view);
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setOutsideTouchable(true);
            update();
        }
        setBackgroundDrawable(new ColorDrawable(0));


    }

    @Override
    protected int getContentLayout() {
        return R.layout.pop_font_size_style;
    }

    @Override
    void contentChild(@NonNull View contentView) {
        reHOne = (RelativeLayout) contentView.findViewById(R.id.re_h_one);
        reHOne.setOnClickListener(this);
        reHTwo = (RelativeLayout) contentView.findViewById(R.id.re_h_two);
        reHTwo.setOnClickListener(this);
    }

    /**
     * A separate nested type from FontPopNativeBar.OnFontEditorListener despite having the same
     * method, so an implementation of one cannot be passed as the other.
     */
    public interface OnFontEditorListener {
        void fontType(int type);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored and the popup stays open.
        if (fontEditorListener != null) {
            int id = v.getId();
            if (id == R.id.re_h_one) {
                fontEditorListener.fontType(1);
            } else if (id == R.id.re_h_two) {
                fontEditorListener.fontType(2);
            }
            dismiss();
        }
    }

    /**
     * 兼容Android 7.0 特殊适配的pop 显示  对其位置的的 富文本字号
     * @param title
     * @param anchorView
     */
    @Override
    public void showNougatApp(View title, View anchorView, int offset) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // x is the anchor's left edge. y is the anchor's top minus its height and the
                // offset, so a top of 800, height of 100 and offset of 0 give 700.
                this.showAtLocation(title, Gravity.NO_GRAVITY, location[0], location[1] - anchorView.getHeight() - offset);
            } else {
                this.showAsDropDown(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
