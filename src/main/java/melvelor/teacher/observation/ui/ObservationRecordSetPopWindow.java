/*
 * A popup window that lists observation record items through ObservationItemRecordAdapter and
 * hands the remove listener straight to that adapter. The constructor stores the size, data and
 * listener before init builds the content, so these values must all be supplied to it.
 * showNougatApp dims the host activity and places the popup, and dismissing the popup restores
 * full brightness.
 */
package melvelor.teacher.observation.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;
import melvelor.teacher.observation.adapter.ObservationItemRecordAdapter;
import melvelor.teacher.observation.mvp.model.ObsRecordModel;

import java.util.ArrayList;

/**
 * 描述:观察记录弹窗
 */

public class ObservationRecordSetPopWindow extends PopupWindow {
    private Context mContext;
    private Activity activity;
    private RecyclerView mRecyclerView;
    private ArrayList<ObsRecordModel> obsRecordModels;
    /**
     * These defaults are replaced by the constructor arguments before init applies them.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ObservationItemRecordAdapter.OnObsRecordRemoveListener onObsRecordRemoveListener;

    public ObservationRecordSetPopWindow(Context context, Activity activity, int width, int height,
                                         ArrayList<ObsRecordModel> obsRecordModels,
                                         ObservationItemRecordAdapter.OnObsRecordRemoveListener onObsRecordRemoveListener) {
        super(context);
        this.mContext = context;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.obsRecordModels = obsRecordModels;
        this.onObsRecordRemoveListener = onObsRecordRemoveListener;
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_observation_record, null, false);
            mRecyclerView = (RecyclerView) view.findViewById(com.ejhttpupload.R.id.recycler_view);
            setContentView(view);

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new ObservationItemRecordAdapter(mContext, obsRecordModels, onObsRecordRemoveListener));

            setWidth(width);
            setHeight(height);
            // Being focusable and outside-touchable lets a touch outside the popup dismiss it.
            // Dismissal runs the listener below, which undims the activity.
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * An alpha of 1 removes the dim flag and returns the activity to normal. Any other value adds
     * the flag, so the 0.5 set by showNougatApp dims the window behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }


    /**
     * xOff is used only on Android N and later.
     */
    public void showNougatApp(View relParent, View anchor, int xOff) {
        try {
            if (activity != null) {
                setBackgroundAlpha(.5f);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int distanceFromLeft = ScreenUtils.getScreenHeight(mContext);
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // 下方空间足够时显示在锚点下方，否则显示在上方
                boolean isCanPut = (distanceFromLeft - location[1] - anchor.getHeight()) >= getHeight();
                int y = isCanPut ? location[1] + anchor.getHeight() : location[1] - getHeight();
                showAtLocation(relParent, Gravity.NO_GRAVITY, xOff, y);
            } else {
                // Before Android N, the popup drops down from relParent itself, and anchor and
                // xOff are not used.
                showAsDropDown(relParent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
