/*
 * Shows a full-screen summary dialog when a viewer stops watching a live stream, filling in total
 * time, author name and author picture from its arguments bundle. Tapping the cancel button closes
 * both the dialog and its host activity.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.common.utils.TCUtils;

public class FinishWatchLiveDialogFragment extends DialogFragment {

    /**
     * onCreateView reads these argument keys, so whoever builds this fragment must put string
     * values under these same keys.
     */
    private static final String LIVE_TOTAL_TIME = "live_total_time";
    private static final String AUTHOR_NAME = "author_name";
    private static final String AUTHOR_HEADER = "author_header";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trtcliveroom_dialog_publish_detail_two, container, false);
        // The window is stretched to match its parent in both directions, with zero decor padding,
        // so the layout covers the whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.publish_bg_color);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        TextView btn_stop_watch = view.findViewById(R.id.btn_anchor_cancel);
        btn_stop_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishWatchLiveDialogFragment.this.dismiss();
                // Finishing the host activity after dismissing ends the watch screen itself, not
                // only the dialog.
                getActivity().finish();
            }
        });

        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvAuthorName = view.findViewById(R.id.tv_author_name);
        ImageView imgAuthor = view.findViewById(R.id.img_live_author);

        // With no arguments the views keep their layout defaults, and a missing key gives null
        // text.
        if (getArguments() != null) {
            tvTime.setText(getArguments().getString(LIVE_TOTAL_TIME));
            tvAuthorName.setText(getArguments().getString(AUTHOR_NAME));
            TCUtils.showPicWithUrl(getActivity(), imgAuthor, getArguments().getString(AUTHOR_HEADER), R.drawable.trtcliveroom_bg_cover);

        }
        return view;
    }
}
