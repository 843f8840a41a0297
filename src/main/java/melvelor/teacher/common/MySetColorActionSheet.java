/*
 * Builds and shows a bottom-anchored options menu as a DialogFragment. createSheetDialog draws one
 * full-width row per MenuModel and a cancel row below them. It routes every tap to one callback
 * that receives the item, or null for cancel; this sheet and MyActionSheet both supply that
 * callback. The fragment turns the callback into listener calls: a picked item goes to
 * onOtherButtonClick, then the sheet dismisses, and onDismiss reports whether it closed without a
 * pick.
 */
package melvelor.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.model.MenuModel;

/**
 * 底部弹出的选项菜单：每项一个MenuModel（文字MenuName，颜色mColor，为0时用默认色），最下面为取消
 */
public class MySetColorActionSheet extends DialogFragment {
    private String mCancelTitle;
    private List<MenuModel> mItems;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    /**
     * Starts true, so back presses and outside taps count as cancels; only an item tap sets it
     * false before the dismiss.
     */
    private boolean mIsCancel = true;

    public interface ActionSheetListener {
        void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel);
    }

    /** 选中一项或取消时回调 */
    interface OnSheetClick {
        void onClick(MenuModel menuModel);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createSheetDialog(requireContext(), mCancelTitle, mItems, mCancelableOnTouchOutside, menuModel -> {
            // Must be set before dismiss, because onDismiss reads it to build its report.
            mIsCancel = menuModel == null;
            if (menuModel != null && mListener != null) mListener.onOtherButtonClick(this, menuModel);
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called on every dismissal path, after any onOtherButtonClick from the same tap.
        if (mListener != null) mListener.onDismiss(this, mIsCancel);
    }

    /** 建出菜单对话框：各项和取消按钮竖排在屏幕底部，点取消时回调null */
    static Dialog createSheetDialog(Context context, String cancelTitle, List<MenuModel> items, boolean cancelableOutside, final OnSheetClick click) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetStyleIOS7);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The light grey panel shows through the 1 px bottom margins between white rows, so they
        // act as dividers. It also shows through the larger gap above the cancel row.
        panel.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // A null item list gives a sheet with only the cancel row.
        if (items != null) {
            for (final MenuModel item : items) {
                // A colour value of 0 is treated as unset and replaced by dark grey.
                TextView tv = button(context, panel, item.MenuName, item.mColor != 0 ? item.mColor : Color.parseColor("#333333"));
                // Each row's listener captures its own item, so a tap reports the MenuModel drawn
                // on that row.
                tv.setOnClickListener(v -> click.onClick(item));
            }
        }
        // Added last, so the cancel row sits below every item. Its 16 top margin is in raw pixels,
        // unlike the density-scaled row height.
        TextView cancel = button(context, panel, cancelTitle, Color.parseColor("#333333"));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = 16;
        cancel.setOnClickListener(v -> click.onClick(null));
        dialog.setContentView(panel);
        // Decides whether a touch outside the strip closes the sheet; onDismiss still reports such
        // a close as a cancel.
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the window a strip along the
        // bottom edge, only as tall as its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Adds one white, centred row with 16sp text to the panel, 48dp tall. The height is converted
     * to pixels by density, so density 3.0 gives 144 px. The row is returned so the caller can
     * attach its click listener.
     */
    private static TextView button(Context context, LinearLayout panel, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density));
        lp.bottomMargin = 1;
        panel.addView(tv, lp);
        return tv;
    }

    public static class Builder {
        /**
         * The builder fills this one sheet's fields directly; show commits it under the tag
         * "MySetColorActionSheet".
         */
        private final MySetColorActionSheet mSheet = new MySetColorActionSheet();
        private final FragmentManager mFragmentManager;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mSheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(List<MenuModel> items) {
            mSheet.mItems = items;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mSheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public MySetColorActionSheet show() {
            mSheet.show(mFragmentManager, "MySetColorActionSheet");
            return mSheet;
        }
    }
}
