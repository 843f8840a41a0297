/*
 * Popup offering heading, bold, italic, underline and three alignment actions. The base
 * constructor inflates the layout and calls contentChild, which binds the seven rows with this
 * class as their click listener. The listener object is stored afterwards, in this constructor. A
 * tap maps the row's id to a fixed code passed to fontType and then closes the popup.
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
 * @description 富文本标题、加粗、倾斜、下划线、对齐方式
 */
public class FontPopNativeBar extends EditorPopNativeBar implements View.OnClickListener{

    /**
     * View fields are assigned during the base constructor, so none of them may get an
     * initializer, which would run afterwards and reset the field to null.
     */
    private RelativeLayout reFontWidget;
    //加粗
    private RelativeLayout reBold;
    //倾斜
    private RelativeLayout reItalics;
    //下划线
    private RelativeLayout reUnderline;
    //左对齐
    private RelativeLayout reLeftAlignment;
    //中间对齐
    private RelativeLayout reCenterAlignment;
    //右对齐
    private RelativeLayout reRightAlignment;
    private OnFontEditorListener fontEditorListener;
    private Context context;

    public FontPopNativeBar(Context mContext, int edit_type, OnFontEditorListener callback) {
        super(mContext, edit_type);
        this.fontEditorListener = callback;
        this.context = mContext;
    }

    @Override
    protected void initPopView(View view) {
        setContentView(view);
        setFocusable(true);
        // CUPCAKE is API level 3, so this branch runs on every device at or above that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setOutsideTouchable(true);
            update();
        }
        setBackgroundDrawable(new ColorDrawable(0));


    }

    @Override
    protected int getContentLayout() {
        return R.layout.pop_font_style;
    }

    @Override
    void contentChild(@NonNull View contentView) {
        reFontWidget = (RelativeLayout) contentView.findViewById(R.id.re_h);
        reFontWidget.setOnClickListener(this);
        reBold = (RelativeLayout) contentView.findViewById(R.id.re_bold);
        reBold.setOnClickListener(this);
        reItalics = (RelativeLayout) contentView.findViewById(R.id.re_italic);
        reItalics.setOnClickListener(this);
        reUnderline = (RelativeLayout) contentView.findViewById(R.id.re_underline);
        reUnderline.setOnClickListener(this);
        reLeftAlignment = (RelativeLayout) contentView.findViewById(R.id.re_left_alignment);
        reLeftAlignment.setOnClickListener(this);
        reCenterAlignment = (RelativeLayout) contentView.findViewById(R.id.re_center_alignment);
        reCenterAlignment.setOnClickListener(this);
        reRightAlignment = (RelativeLayout) contentView.findViewById(R.id.re_right_alignment);
        reRightAlignment.setOnClickListener(this);
    }

    /**
     * Codes sent by onClick: 0 heading, 1 bold, 2 italic, 3 underline, 4 left, 5 center and 6
     * right alignment.
     */
    public interface OnFontEditorListener {
        void fontType(int type);
    }

    @Override
    public void onClick(View v) {
        if (fontEditorListener != null) {
            int id = v.getId();
            if (id == R.id.re_h) {
                fontEditorListener.fontType(0);
            } else if (id == R.id.re_bold) {
                fontEditorListener.fontType(1);
            } else if (id == R.id.re_italic) {
                fontEditorListener.fontType(2);
            } else if (id == R.id.re_underline) {
                fontEditorListener.fontType(3);
            } else if (id == R.id.re_left_alignment) {
                fontEditorListener.fontType(4);
            } else if (id == R.id.re_center_alignment) {
                fontEditorListener.fontType(5);
            } else if (id == R.id.re_right_alignment) {
                fontEditorListener.fontType(6);
            }
            // Dismissal sits inside the listener check, so with no listener a tap leaves the popup
            // open.
            dismiss();
        }
    }

    /**
     * 兼容Android 7.0 特殊适配的pop 显示  对其位置的的 富文本样式
     *
     * @param title
     * @param anchorView
     */
    @Override
    public void showNougatApp(View title, View anchorView, int offset) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // x is a fixed 10 px. y is the anchor's window top minus its height and the
                // offset, so a top of 900, height of 100 and offset of 10 give 790, placing the
                // popup above the anchor.
                this.showAtLocation(title, Gravity.NO_GRAVITY, 10, location[1] - anchorView.getHeight() - offset);
            } else {
                this.showAsDropDown(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
