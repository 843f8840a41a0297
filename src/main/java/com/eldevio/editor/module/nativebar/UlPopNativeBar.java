/*
 * Popup bar with two tappable choices that reports the picked one to an UlPopNativeListener and
 * then closes. It inflates its own layout, binds the two containers and icons in contentChild, and
 * configures the window in initPopView. showNougatApp places it above an anchor view at a fixed
 * horizontal offset.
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

import com.eldevio.editor.module.R;
import com.eldevio.editor.module.utils.DisplayUtils;

public class UlPopNativeBar extends EditorPopNativeBar implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mReOl, mReUl;
    private ImageView mImgOl, mImgUl;

    public interface UlPopNativeListener {

        void ol();

        void ul();

    }

    private UlPopNativeListener mUlPopNativeListener;

    public UlPopNativeBar(Context context, int layoutContentW,UlPopNativeListener mUlPopNativeListener) {
        super(context, layoutContentW);
        this.mContext = context;
        this.mUlPopNativeListener = mUlPopNativeListener;
    }

    @Override
    protected void initPopView(View contentView) {
        setContentView(contentView);
        setFocusable(true);
        // The check passes on any API level from 3 up. There, outside taps are enabled and
        // update() applies the changed flags.
        if (Build.VERSION.SDK_INT >= 3) {
            setOutsideTouchable(true);
            update();
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);


    }

    @Override
    protected int getContentLayout() {
        return R.layout.pop_ul_style;
    }

    @Override
    void contentChild(@NonNull View contentView) {
        mReOl = contentView.findViewById(R.id.re_ol);
        mReOl.setOnClickListener(this);
        mReUl = contentView.findViewById(R.id.re_ul);
        mReUl.setOnClickListener(this);
        mImgOl = contentView.findViewById(R.id.img_ol);
        mImgUl = contentView.findViewById(R.id.img_ul);
    }

    @Override
    public void onClick(View view) {
        // Without a listener the method returns before dismiss(), so the popup stays open.
        if (mUlPopNativeListener == null)
            return;
        if (view.getId() == R.id.re_ol) mUlPopNativeListener.ol();
        else if (view.getId() == R.id.re_ul) mUlPopNativeListener.ul();
        // Dismissal comes after the callback, so the listener runs while the popup is still
        // showing.
        dismiss();
    }


    @Override
    public void showNougatApp(View parent, View wearView, int y) {
        //通过判断android的版本决定PopupWindow的展示位置
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                wearView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                // x ignores the anchor's position and uses the fixed value from
                // DisplayUtils.dp2px(mContext, 120). y is the anchor's window top minus its own
                // height and y, which places the popup above the anchor.
                showAtLocation(parent, Gravity.NO_GRAVITY, DisplayUtils.dp2px(mContext,120), location[1] - wearView.getHeight() - y);//计算yOffset

            } else {
                //兼容版本
                showAsDropDown(parent);
            }
        } catch (NullPointerException e) {
            // A NullPointerException, for example from a null anchor, is logged and the popup is
            // then not shown.
            e.printStackTrace();
        }
    }
}
