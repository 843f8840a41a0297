/*
 * Popup menu that shows a list of strings in a RecyclerView and reports taps to an
 * ItemClickListener. Every constructor stores the context, listener, size and items, optionally an
 * Activity, and then runs init, which builds the content view, sizes the window and installs a
 * dismiss listener. The showNougatApp methods place the popup under or beside an anchor view. When
 * an Activity was given, the three-argument show dims that Activity's window, and the dismiss
 * listener restores full opacity through setBackgroundAlpha.
 */
package com.eldevio.common.widget;

import android.annotation.SuppressLint;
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

import com.eldevio.common.CommonPopAdapter;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.R;
import com.eldevio.common.utils.ScreenUtils;

import java.util.ArrayList;

public class MenuPopWindow extends PopupWindow {
    private Context mContext;
    private String[] mItemStr;
    private RecyclerView mRecyclerView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ItemClickListener<String> mItemClickListener;
    /**
     * Only the constructors that take an Activity set this; without it the dimming in
     * setBackgroundAlpha does nothing.
     */
    private Activity activity;

    public MenuPopWindow(Context context, ItemClickListener<String> onItemClickListener, int width, int height, String... strs) {
        super(context);
        // The varargs constructors keep the application context, while the ArrayList constructors
        // keep the context exactly as passed.
        this.mContext = context.getApplicationContext();
        this.mItemClickListener = onItemClickListener;
        this.width = width;
        this.height = height;
        this.mItemStr = strs;
        init();
    }

    public MenuPopWindow(Context context, ItemClickListener<String> onItemClickListener, int width, int height, ArrayList<String> list) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = onItemClickListener;
        this.width = width;
        this.height = height;
        // A null list leaves mItemStr null, and that null is what reaches the adapter in init.
        if (list != null) {
            this.mItemStr = new String[list.size()];
            // Copies the list into an array so every constructor hands init the same String[]
            // form.
            for (int index = 0, size = list.size(); index < size; index++) {
                this.mItemStr[index] = list.get(index);
            }
        }
        init();
    }

    public MenuPopWindow(Context context, Activity activity, ItemClickListener<String> onItemClickListener, int width, int height, String... strs) {
        super(context);
        this.mContext = context.getApplicationContext();
        this.mItemClickListener = onItemClickListener;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.mItemStr = strs;
        init();
    }

    public MenuPopWindow(Context context, Activity activity, ItemClickListener<String> onItemClickListener, int width, int height, ArrayList<String> list) {
        super(context);
        this.mContext = context;
        this.mItemClickListener = onItemClickListener;
        this.width = width;
        this.height = height;
        if (list != null) {
            this.mItemStr = new String[list.size()];
            for (int index = 0, size = list.size(); index < size; index++) {
                this.mItemStr[index] = list.get(index);
            }
        }
        this.activity = activity;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // A NullPointerException anywhere in setup is caught and printed, so the popup can be left
        // only partly configured instead of failing the constructor.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_menu, null, false);
            mRecyclerView = view.findViewById(R.id.recycler_view);
            setContentView(view);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new CommonPopAdapter(mContext, mItemStr, mItemClickListener, Gravity.CENTER));
            setWidth(width);
            setHeight(height);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // A transparent background drawable is set here together with
            // setOutsideTouchable(true), so that touches outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable(0));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new CommonPopAdapter(mContext, mItemStr, mItemClickListener, Gravity.CENTER));
            //PopWindow消失监听方法
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Undoes the 0.5 dimming applied by the three-argument showNougatApp; this is
                    // a no-op when no Activity was given.
                    setBackgroundAlpha(1f);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Returns early when no Activity was given. A value of exactly 1 clears FLAG_DIM_BEHIND,
        // and any other value, such as 0.5, adds it along with the new alpha.
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * On API 24 and above the popup is placed at x 0, just under the view in window coordinates;
     * for example, a view whose top is at 300 with height 100 gives y 400. Older versions drop it
     * down from parent instead.
     */
    @SuppressLint("InlinedApi")
    public void showNougatApp(View parent, View view) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
            } else {
                showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public void showNougatApp(View parent, View view, int bottomMargin) {
        try {
            if (activity != null) {
                setBackgroundAlpha(0.5f);
            }
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int upDown = 0;
                // Compares the room from the view's top to the screen bottom with the popup
                // height. With screen height 1920, a view top of 1700 and a popup height of 400,
                // the room is 220, which is less than 400, so the popup opens above with
                // bubble_down.
                if ((ScreenUtils.getScreenHeight(mContext) - location[1]) < getHeight()) {
                    //向上
                    mRecyclerView.setBackgroundResource(R.drawable.bubble_down);
                } else {
                    //向下
                    mRecyclerView.setBackgroundResource(R.drawable.bubble_up);
                    // upDown 1 means the popup opens below the view.
                    upDown = 1;
                }
                // The popup is right-aligned with a gap of bottomMargin; for example, 1080 - 300 -
                // 20 gives x 760. Its y is the view's bottom when it opens below, or the view's
                // top minus the popup height when it opens above, which gives 1300 in the example
                // above.
                showAtLocation(parent, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mContext) - getWidth() - bottomMargin, upDown != 0 ? (location[1] + view.getHeight()) : (location[1] - getHeight()));
            } else {
                showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
