/*
 * A transparent popup showing one white, centred label per string given, laid out side by side in
 * equal shares of a horizontal row. Tapping a label passes that label's text to the item listener.
 * When built with an Activity, the two-argument show call leaves the activity window undimmed. The
 * three-argument show call dims it to 0.3 alpha, and the dismiss listener restores 1. Both show
 * methods place the popup above the given parent view on API 24+ and as a drop-down under the
 * anchor below that.
 */
package melvelor.teacher.notice.widget;

import android.app.Activity;
import android.content.Context;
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

/**
 * 描述：通知动态 - 评论模块长按展示删除框
 */
public class NoticeDynamicCommentPopWindow extends PopupWindow {

    private Context context;
    private String[] mItemStr;
    private ItemClickListener<String> mItemClickListener;
    private Activity activity;
    private int width, height;

    /**
     * Fields are assigned before init() because init reads context, the strings, the listener and
     * the size.
     */
    public NoticeDynamicCommentPopWindow(Context context, Activity activity, ItemClickListener<String> mItemClickListener,
                                         int width, int height, String... strings) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.width = width;
        this.height = height;
        mItemStr = strings;
        this.mItemClickListener = mItemClickListener;
        init();
    }

    /**
     * This form leaves activity null, so showing never dims the window and dismissing never
     * touches it.
     */
    public NoticeDynamicCommentPopWindow(Context context, ItemClickListener<String> mItemClickListener,
                                         int width, int height, String... strings) {
        super(context);
        this.width = width;
        this.height = height;
        this.context = context;
        mItemStr = strings;
        this.mItemClickListener = mItemClickListener;
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_window_n_d_comment, null, false);
            setContentView(view);
            LinearLayout mCommentBox = view.findViewById(R.id.ll_comment_box);
            initChildItem(mCommentBox);
            // A size of 0 means wrap content. WRAP_CONTENT is negative, which is why the upward
            // show later checks getHeight() < 0.
            setWidth(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);// 设置宽高
            setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
            setFocusable(true);
            setOutsideTouchable(true);// 设置外面可以点击
            // 刷新状态
            update();
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // A transparent ColorDrawable gives the popup a background without any visible fill.
            setBackgroundDrawable(dw);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.3 dimming applied by the three-argument show, but only when an
                    // Activity was supplied.
                    if (activity != null) {
                        setBackgroundAlpha(activity, 1f);
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initChildItem(LinearLayout mCommentBox) {
        mCommentBox.removeAllViews();
        // Width 0 with weight 1, shared by every label, splits the row evenly: two strings each
        // get half of it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (mItemStr != null && mItemStr.length > 0) {
            for (final String item : mItemStr) {
                TextView mTv = new TextView(context);
                mTv.setTextColor(0xffffffff);
                mTv.setTextSize(14);
                mTv.setGravity(Gravity.CENTER);
                mTv.setText(item);
                // With no listener the labels are not clickable. A tap does not dismiss the popup
                // by itself.
                if (mItemClickListener != null) {
                    mTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.itemClick(item);
                        }
                    });
                }
                mCommentBox.addView(mTv, params);
            }

        }
    }

    /**
     * 设置窗体背景透明度  alpha 透明度值 0~1 之间
     */
    private void setBackgroundAlpha(Activity mActivity, float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        if (alpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }



    /**
     *  下拉弹出框
     * @param dropdownView
     * @param parentView
     */
    public void showNougatApp(View dropdownView, View parentView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                parentView.getLocationInWindow(location);

                this.showAtLocation(dropdownView, Gravity.NO_GRAVITY,
                        0,
                        (location[1] - parentView.getHeight()));
            } else {
                this.showAsDropDown(dropdownView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     *  上拉弹出框
     * @param dropdownView
     * @param parentView
     */
    public void showNougatApp(View dropdownView, View parentView, int serviceIndex) {
        try {
            if (activity != null) {
                // The dimming runs before the version check, so it also applies on the drop-down
                // path below API 24.
                setBackgroundAlpha(activity, 0.3f);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                parentView.getLocationInWindow(location);

                // x is one fifth of the screen width, e.g. 1080 px gives 216. y puts the popup's
                // bottom at the parent's top. If height was 0, the content's measured height is
                // used instead.
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int popHeight = this.getHeight();
                if (popHeight < 0) {
                    // An UNSPECIFIED spec lets the content report its natural height: a parent top
                    // of 900 and a measured 150 give y 750.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    getContentView().measure(spec, spec);
                    popHeight = getContentView().getMeasuredHeight();
                }
                this.showAtLocation(dropdownView, Gravity.NO_GRAVITY,
                        screenWidth / 5,
                        (location[1] - popHeight));
            } else {
                this.showAsDropDown(dropdownView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
