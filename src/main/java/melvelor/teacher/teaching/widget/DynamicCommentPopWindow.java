/*
 * PopupWindow that lays its strings out in one row of equal-width items and reports the tapped
 * string to the listener. A width or height of 0 means wrap content. When built with an activity,
 * the three-argument showNougatApp lowers the activity window's alpha and dims it, and dismissing
 * the popup restores both. On Android N and above, the show methods place the popup above the
 * anchor; on older versions they drop it below the parent.
 */
package melvelor.teacher.teaching.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;

public class DynamicCommentPopWindow extends PopupWindow {
    /**
     * Popup size in pixels; 0 becomes WRAP_CONTENT in init.
     */
    private int width;
    private int height;
    private String[] mItemStr;

    private ItemClickListener<String> mItemClickListener;

    private Context context;
    /**
     * Null when the activity-less constructor is used, so no dimming is applied or undone.
     */
    private Activity activity;

    public DynamicCommentPopWindow(Context context, Activity activity, ItemClickListener<String> itemClickListener, int width, int height, String... strings) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.mItemStr = strings;
        this.mItemClickListener = itemClickListener;
        init();
    }

    public DynamicCommentPopWindow(Context context,  ItemClickListener<String> itemClickListener, int width, int height, String... strings) {
        super(context);
        this.width = width;
        this.height = height;
        this.context = context;
        this.mItemStr = strings;
        this.mItemClickListener = itemClickListener;
        init();
    }


    private void init() {
        try {
            // Inflates the layout, builds the item row and sets size and focus. Any
            // NullPointerException in this setup is caught and only printed.
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_n_d_comment, null, false);
            setContentView(contentView);
            LinearLayout llCommentBox = (LinearLayout) contentView.findViewById(R.id.ll_comment_box);
            initChildItem(llCommentBox);
            //窗口大小
            setWidth(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
            setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            //获取焦点
            setFocusable(true);
            setOutsideTouchable(true);
            //刷新
            update();
            // A background drawable is set so outside touches can dismiss the popup.
            setBackgroundDrawable(new ColorDrawable(0));
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity and clears the dim flag when the popup closes, undoing
                    // the three-argument showNougatApp.
                    if (activity != null) {
                        setBackgroundAlpha(activity, 1.0f);
                    }
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void initChildItem(LinearLayout llCommentBox) {
        llCommentBox.removeAllViews();
        // One LayoutParams object, 0 wide with weight 1, is shared by all items, so n items split
        // the width equally, e.g. three in 300 px get 100 px each.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (null != mItemStr && mItemStr.length > 0) {
            for (int i = 0; i < mItemStr.length; i++) {
                String item = mItemStr[i];
                TextView textView = new TextView(context);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(14f);
                textView.setGravity(Gravity.CENTER);
                textView.setText(item);
                if (null != mItemClickListener) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.itemClick(item);
                        }
                    });
                }

                llCommentBox.addView(textView, layoutParams);
            }
        }
    }

    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears FLAG_DIM_BEHIND; any other alpha sets it.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * 7.0窗口悬浮
     *
     * @param parent
     * @param anchor
     */
    public void showNougatApp(View parent, View anchor) {
        try {
            // On N and above the popup goes at x 0, with y the anchor's top in the window minus
            // the anchor's own height; older versions drop it below the parent and ignore the
            // anchor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] a = new int[2];
                anchor.getLocationInWindow(a);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, a[1] - anchor.getHeight());

            } else {
                showAsDropDown(parent);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public void showNougatApp(View parent, View anchor, int width) {
        try {
            if (activity != null) {
                //背景渐层效果
                setBackgroundAlpha(activity, 0.3f);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] a = new int[2];
                anchor.getLocationInWindow(a);
                int popupHeight = getHeight();
                // WRAP_CONTENT is negative, so the content is measured unconstrained to get a real
                // pixel height.
                if (popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    popupHeight = getContentView().getMeasuredHeight();
                }
                // X is one fifth of the screen width and the popup's bottom meets the anchor's
                // top, e.g. a 1080 px screen, anchor at 800 and popup height 120 give (216, 680).
                showAtLocation(parent, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(context)/5, a[1] - popupHeight);

            } else {
                showAsDropDown(parent);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


}
