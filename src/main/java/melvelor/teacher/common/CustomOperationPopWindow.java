/*
 * Shows a PopupWindow of text rows built from a string array, and each row passes its click to the
 * ClickCallBack given through setClickCallBack. The first constructor inflates
 * popwindow_full_screen with left-aligned rows and keeps the Activity, so showing dims that
 * Activity's window to alpha 0.5 and the dismiss listener restores 1. The second inflates
 * popwindow_style_show with centered rows separated by 2 px gray lines and keeps no Activity, so
 * it never dims. Both show methods write the anchor's screen position into the shared location
 * array, measure the content, then pick the y offset. Row listeners read the callback at click
 * time, so it may be set after construction.
 */
package melvelor.teacher.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;

/**
 * 按传入的文字列表创建选项的PopWindow
 */

public class CustomOperationPopWindow extends PopupWindow implements View.OnClickListener {

    private TextView mTxtSelectZoo;
    private TextView mTxtSelectTwo;
    private TextView mTxtSelecteOne;
    private LinearLayout mLlAddView;

    private View contextView;
    private Context mContext;
    private Activity activity;
    private ClickCallBack mClickCallBack;

    /**
     * Screen height in pixels, read from ScreenUtils by the first constructor and given by the
     * caller in the second; showPopupWindow uses it to test whether the content fits below the
     * anchor.
     */
    private int windowHeight;
    private String mStr;
    private String[] arryStrs;
    private int popWith;
    /**
     * Fixed popup size in pixels set on the window; showScreenPopWindow also subtracts popHeight
     * from the anchor's y.
     */
    private int popHeight;

    public CustomOperationPopWindow(Context context, Activity activity, String[] strS, int popWith, int popHeight) {
        mContext = context;
        this.activity = activity;
        windowHeight = ScreenUtils.getScreenHeight(context);
        this.arryStrs = strS;
        this.popWith = popWith;
        this.popHeight = popHeight;
        // Builds the rows last, because it reads arryStrs, popWith and popHeight, which must be
        // assigned first.
        inintpopWindow();
    }

    /**
     * Leaves activity null, so setBackgroundAlpha returns at once and this variant never dims the
     * screen behind it.
     */
    public CustomOperationPopWindow(Context context, String[] strS, int windowHeight, int popWith, int popHeight) {
        mContext = context;
        this.windowHeight = windowHeight;
        this.arryStrs = strS;
        this.popWith = popWith;
        this.popHeight = popHeight;
        initView();
    }

    private void inintpopWindow() {
        this.contextView = View.inflate(this.mContext, R.layout.popwindow_full_screen, null);
        setContentView(contextView);
        //设置宽和高度
        setWidth(popWith);
        setHeight(popHeight);
        // 设置弹出窗体可点击
        setFocusable(true);
        //点击外部弹窗消失
        setOutsideTouchable(true);

        // 刷新状态(必要)
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Restores full opacity on every dismissal, including a touch outside the window, so a dim
        // set when showing does not outlast the popup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        mLlAddView = (LinearLayout) contextView.findViewById(R.id.ll_add);
        //  咱们来个循环创建吧
        if (arryStrs != null && arryStrs.length > 0) {
            // Clears any children the inflated layout already holds under ll_add, so only the
            // generated rows remain.
            mLlAddView.removeAllViews();
            for (int k = 0; k < arryStrs.length; k++) {
                // Each row gets height 0 and weight 1, so the rows split ll_add's height equally.
                TextView txtView = createTxtView(mContext, Gravity.LEFT);
                txtView.setText(arryStrs[k]);
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback set, a click on a row is ignored.
                        if (mClickCallBack != null) {
                            mClickCallBack.click(v);
                        }
                    }
                });
                mLlAddView.addView(txtView);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The popup built with the second constructor has no Activity, so the background is left
        // as it is.
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        //完全不透明时取消背景变暗
        if(bgAlpha == 1){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The edited attributes take effect on the window only after they are written back here.
        activity.getWindow().setAttributes(lp);
    }


    private void initView() {
        this.contextView = View.inflate(this.mContext, R.layout.popwindow_style_show, null);

        setContentView(contextView);
        //设置宽和高度
        setWidth(popWith);
        setHeight(popHeight);
        // 设置弹出窗体可点击
        setFocusable(true);
        //点击外部弹窗消失
        setOutsideTouchable(true);


        // 刷新状态(必要)
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        mLlAddView = (LinearLayout) contextView.findViewById(R.id.ll_add);
        //  咱们来个循环创建吧
        if (arryStrs != null && arryStrs.length > 0) {
            for (int k = 0; k < arryStrs.length; k++) {
                TextView txtView = createTxtView(mContext, Gravity.CENTER);
                txtView.setText(arryStrs[k]);
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickCallBack != null) {
                            mClickCallBack.click(v);
                        }
                    }
                });
                mLlAddView.addView(txtView);
                // Stops after the last text so dividers go only between rows; for three strings
                // the children are text, line, text, line, text, five views in all.
                if (k >= arryStrs.length - 1) {
                    break;
                }
                ImageView imgView = createImgView(mContext);
                mLlAddView.addView(imgView);

            }
        }
    }

    /**
     * Places the popup at x 0 with no gravity, above the anchor when there is room for the content
     * and at the anchor's top otherwise.
     */
    public void showScreenPopWindow(View view) {
        if (activity != null) {
            //设置透明度
            setBackgroundAlpha(0.5f);
        }
        view.getLocationOnScreen(location);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so the measured
        // height is the content's natural height.
        contextView.measure(0, 0);
        int height = contextView.getMeasuredHeight();
        // Example: anchor top at y 800, content measuring 400 and popHeight 300 gives 800 > 400,
        // so the popup is shown at y 500. Had the anchor been at y 300, it would be shown at y
        // 300.
        if (location[1] > height) {
            showAtLocation(view, 0, 0,  (location[1] - popHeight));
        } else {
            showAtLocation(view, 0, 0, location[1]);
        }
    }

    /**
     * Holds the anchor's screen x and y; both show methods overwrite it on each call.
     */
    int[] location = new int[2];

    private ImageView createImgView(Context mContext) {
        ImageView imgView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        imgView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        imgView.setLayoutParams(params);
        return imgView;
    }

    private TextView createTxtView(Context mContext, int gravity) {
        TextView txtView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        txtView.setPadding(10, 10, 10, 10);
        txtView.setGravity(gravity);
        txtView.setTextSize(14);
        txtView.setTextColor(Color.parseColor("#808080"));
        txtView.setBackgroundResource(R.drawable.bg_works_cancle);
        txtView.setLayoutParams(params);
        return txtView;
    }

    @Override
    public void onClick(View v) {
        if (mClickCallBack != null) {
            mClickCallBack.click(v);
        }
    }


    /**
     * Replaces any earlier callback; passing null makes row clicks do nothing.
     */
    public void setClickCallBack(ClickCallBack mCallBack) {

        mClickCallBack = mCallBack;
    }


    public interface ClickCallBack {
        public void click(View mView);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (activity != null) {
            //设置透明度
            setBackgroundAlpha(0.5f);
        }
        parent.getLocationOnScreen(location);
        contextView.measure(0, 0);
        // If the space below the anchor is smaller than the content, the popup moves up a fixed
        // 300 px. Example: windowHeight 1920, anchor y 1700 and content 400 give 220 < 400, so it
        // is shown at y 1400.
        if ((windowHeight - location[1]) < contextView.getMeasuredHeight()) {
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - 300);
        } else {
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        }

    }

}
