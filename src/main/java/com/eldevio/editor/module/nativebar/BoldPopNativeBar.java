/*
 * Popup with bold, italic and underline toggles, where each row drives the selected state of its
 * icon. The base constructor inflates the layout and calls contentChild and initPopView before
 * this constructor's body runs. So the icons already exist when the listener is stored and the
 * optional booleans are applied through initStatus. Each click reports the negation of its icon's
 * current state to BoldEditorListener and then flips the icon, which keeps the icon and the
 * reported state in step.
 */
package com.eldevio.editor.module.nativebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.eldevio.editor.module.R;
import com.eldevio.editor.module.utils.DisplayUtils;

/**
 * @description 富文本加粗、倾斜、下划线
 */
public class BoldPopNativeBar extends EditorPopNativeBar implements View.OnClickListener{

    private Context context;

    /**
     * The varargs are read as bold, italic and underline, in that order. Passing no values gives
     * an empty array, which skips initStatus and leaves all three icons unselected.
     */
    public BoldPopNativeBar(Context mContext, int edit_type, BoldEditorListener callback, @Size(min = 3) boolean... aBoolean) {
        super(mContext, edit_type);
        this.context = mContext;
        this.mBoldEditorListener = callback;
        if (aBoolean != null && aBoolean.length > 0) {
            this.childSelected = aBoolean;
            initStatus();
        }
    }

    /**
     * Runs from the base constructor with the inflated layout, before this class's own fields are
     * set. The zero ColorDrawable gives a fully transparent background.
     */
    protected void initPopView(View view) {
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pop_bold_style;
    }

    @Override
    void contentChild(@NonNull View contentView) {
        mReBoldStatus = (RelativeLayout) contentView.findViewById(R.id.re_bold_status);
        mReBoldStatus.setOnClickListener(this);
        mReItalicStatus = (RelativeLayout) contentView.findViewById(R.id.re_italic_status);
        mReItalicStatus.setOnClickListener(this);
        mReUnderlineStatus = (RelativeLayout) contentView.findViewById(R.id.re_underline_status);
        mReUnderlineStatus.setOnClickListener(this);

        mImgBoldStatus = (ImageView) contentView.findViewById(R.id.img_bold_status);
        mImgItalicStatus = (ImageView) contentView.findViewById(R.id.img_italic_status);
        mImgUnderlineStatus = (ImageView) contentView.findViewById(R.id.img_underline_status);
    }

    private BoldEditorListener mBoldEditorListener;

    public interface BoldEditorListener {
        /**
         * @param b
         * @description 加粗
         */
        void bold(boolean b);

        /**
         * @param b
         * @description 斜体
         */
        void italic(boolean b);

        /**
         * @param b
         * @description 下划线
         */
        void underline(boolean b);

    }

    /**
     * These view fields must stay without initializers, because an initializer would run after the
     * base constructor and erase the views bound in contentChild.
     */
    private RelativeLayout mReBoldStatus,
            mReItalicStatus,
            mReUnderlineStatus;
    private ImageView mImgBoldStatus,
            mImgItalicStatus,
            mImgUnderlineStatus;

    /**
     * Example: with the bold icon unselected, a tap calls bold(true) and then selects the icon;
     * the next tap calls bold(false) and clears it. Without a listener, taps neither report nor
     * toggle anything.
     */
    @Override
    public void onClick(View v) {
        if (mBoldEditorListener != null) {
            int id = v.getId();
            if (id == R.id.re_bold_status) {
                mBoldEditorListener.bold(!mImgBoldStatus.isSelected());
                mImgBoldStatus.setSelected(!mImgBoldStatus.isSelected());
            } else if (id == R.id.re_italic_status) {
                mBoldEditorListener.italic(!mImgItalicStatus.isSelected());
                mImgItalicStatus.setSelected(!mImgItalicStatus.isSelected());
            } else if (id == R.id.re_underline_status) {
                mBoldEditorListener.underline(!mImgUnderlineStatus.isSelected());
                mImgUnderlineStatus.setSelected(!mImgUnderlineStatus.isSelected());
            }
        }
    }

    private boolean[] childSelected;

    /**
     * Only selects icons and never clears them. An array shorter than three throws at the first
     * missing index; the exception is caught and printed, so earlier entries still apply.
     */
    private void initStatus() {
        try {
            if (childSelected[0]) {
                mImgBoldStatus.setSelected(true);
            }
            if (childSelected[1]) {
                mImgItalicStatus.setSelected(true);
            }
            if (childSelected[2]) {
                mImgUnderlineStatus.setSelected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兼容Android 7.0 特殊适配的pop 显示  bold 斜体 下划线 popNativeBar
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
                // x is 40 dp converted to pixels. y is the anchor's top in the window minus its
                // height and the offset, so top 1000, height 120 and offset 20 give 860, which is
                // one anchor height plus the offset above it.
                this.showAtLocation(title, Gravity.NO_GRAVITY, DisplayUtils.dp2px(context, 40), location[1] - anchorView.getHeight() - offset);
            } else {
                this.showAsDropDown(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
