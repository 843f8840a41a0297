/*
 * Popup bar offering three alignment choices that forwards each tap to an ItsWayPopNativeListener.
 * The base constructor receives the context and content width. This class supplies the layout,
 * binds the three tappable containers and their icons in contentChild, and configures the window
 * in initPopView. The alignment-aware constructor marks the matching icon as selected, and
 * showNougatApp places the window above an anchor view.
 */
package com.eldevio.editor.module.nativebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.eldevio.editor.module.R;

public class ItsWayPopNativeBar extends EditorPopNativeBar implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mReLeft, mReCenter, mReRight;
    private ImageView mImgLeft, mImgCenter, mImgRight;
    // 0 左边  1 居中  2 居右
    @IntRange(from = 0, to = 2)
    private int alignmentIndex = 0;

    public interface ItsWayPopNativeListener {

        void left();

        void center();

        void right();

    }

    private ItsWayPopNativeListener mItsWayPopNativeListener;

    /**
     * The image views are dereferenced right after super returns, so contentChild must already
     * have bound them by then. Only the icon matching alignmentIndex is marked selected; a value
     * outside 0–2 selects none.
     */
    public ItsWayPopNativeBar(Context context, int layoutContentW, @IntRange(from = 0, to = 2) int alignmentIndex, ItsWayPopNativeListener mItsWayPopNativeListener) {
        super(context, layoutContentW);
        this.mContext = context;
        this.alignmentIndex = alignmentIndex;
        this.mItsWayPopNativeListener = mItsWayPopNativeListener;
        if (alignmentIndex == 0)
            mImgLeft.setSelected(true);
        if (alignmentIndex == 1)
            mImgCenter.setSelected(true);
        if (alignmentIndex == 2)
            mImgRight.setSelected(true);
    }

    /**
     * Leaves alignmentIndex at 0 but marks no icon as selected.
     */
    public ItsWayPopNativeBar(Context context, int layoutContentW, ItsWayPopNativeListener mItsWayPopNativeListener) {
        super(context, layoutContentW);
        this.mContext = context;
        this.mItsWayPopNativeListener = mItsWayPopNativeListener;

    }

    @Override
    protected void initPopView(View contentView) {
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // ARGB 0x00000000 is a fully transparent background, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pop_its_way_style;
    }

    @Override
    void contentChild(@NonNull View contentView) {
        mReLeft = contentView.findViewById(R.id.re_left);
        mReLeft.setOnClickListener(this);
        mReCenter = contentView.findViewById(R.id.re_center);
        mReCenter.setOnClickListener(this);
        mReRight = contentView.findViewById(R.id.re_right);
        mReRight.setOnClickListener(this);
        mImgLeft = contentView.findViewById(R.id.img_left);
        mImgCenter = contentView.findViewById(R.id.img_center);
        mImgRight = contentView.findViewById(R.id.img_right);
    }

    @Override
    public void onClick(View view) {
        // With no listener, taps are ignored. Either way the popup stays open, since this handler
        // never calls dismiss.
        if (mItsWayPopNativeListener == null)
            return;
        if (view.getId() == R.id.re_left) mItsWayPopNativeListener.left();
        else if (view.getId() == R.id.re_center) mItsWayPopNativeListener.center();
        else if (view.getId() == R.id.re_right) mItsWayPopNativeListener.right();
    }

    @Override
    public void showNougatApp(View parent, View wearView, int y) {
        //通过判断android的版本决定PopupWindow的展示位置
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                wearView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                // x is two thirds of the anchor's window x, multiplied before the integer divide:
                // 301 gives 602/3 = 200. y puts the popup above the anchor by its height plus y:
                // top 800, height 100 and y 20 give 680.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] * 2/3, location[1] - wearView.getHeight() - y);//计算yOffset
            } else {
                //兼容版本
                showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            // A null anchor makes getLocationInWindow throw; the exception is logged and the popup
            // is not shown.
            e.printStackTrace();
        }
    }



}
