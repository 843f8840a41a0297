/*
 * Shows a bottom options menu as a DialogFragment whose dialog body comes from the shared builder
 * in MySetColorActionSheet. A Builder writes the cancel title, items, outside-touch flag and
 * listener straight into a new sheet and shows it. A tap on an item reports the chosen item and
 * then dismisses. onDismiss then reports whether the sheet closed without a choice.
 */
package melvelor.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import melvelor.teacher.model.MenuModel;

/**
 * 底部弹出的选项菜单（旧版），样式同MySetColorActionSheet
 */
public class MyActionSheet extends DialogFragment {
    private String mCancelTitle;
    private List<MenuModel> mItems;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    /**
     * Stays true unless an item is tapped, so closing with the back key, an outside touch or the
     * cancel row is reported as a cancel.
     */
    private boolean mIsCancel = true;

    public interface ActionSheetListener {
        void onDismiss(MyActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(MyActionSheet actionSheet, MenuModel menuModel);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The callback receives null for the cancel row and the tapped MenuModel otherwise.
        return MySetColorActionSheet.createSheetDialog(requireContext(), mCancelTitle, mItems, mCancelableOnTouchOutside, menuModel -> {
            // Set before dismiss so that onDismiss sees it; the item callback runs before the
            // dismiss callback.
            mIsCancel = menuModel == null;
            if (menuModel != null && mListener != null) mListener.onOtherButtonClick(this, menuModel);
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for each dismissal, including back presses and outside taps, not only for taps on
        // the rows.
        if (mListener != null) mListener.onDismiss(this, mIsCancel);
    }

    public static class Builder {
        /**
         * The builder fills this one sheet's fields directly; show commits it under the tag
         * "MyActionSheet".
         */
        private final MyActionSheet mSheet = new MyActionSheet();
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

        public MyActionSheet show() {
            mSheet.show(mFragmentManager, "MyActionSheet");
            return mSheet;
        }
    }
}
