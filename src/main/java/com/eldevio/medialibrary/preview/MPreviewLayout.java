/*
 * Builds a preview card in code: a centered inner box holding a center-cropped cover image, a 40dp
 * play button in its middle and a white duration label at its lower left. The box and cover start
 * at two fifths of the y value from DisplayUtils.getScreenMetrics. Callers reach the cover and
 * button through the getters to load images and attach clicks, and use the show, hide and time
 * methods to change the overlay.
 */
package com.eldevio.medialibrary.preview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.medialibrary.R;

/**
 * 本地媒体库预览，自定义容器，包含播放按钮和视频时长
 */
public class MPreviewLayout extends RelativeLayout {

    private Context context;
    //播放按钮
    private ImageView imgVideoPlay;
    //封面图片
    private ImageView imgCover;
    private RelativeLayout reBox;
    private TextView txtVideoTime;

    private LayoutParams params;

    public ImageView getImgVideoPlay() {
        return imgVideoPlay;
    }

    public ImageView getImgCover() {
        return imgCover;
    }

    /**
     * Heights of zero or less are ignored; only the box's height changes, and the cover keeps its
     * own LayoutParams height.
     */
    public void changeHeight(int height) {
        if (height > 0 && null != reBox) {
            reBox.getLayoutParams().height=height;
        }
    }

    public MPreviewLayout(Context context) {
        this(context, null);
    }

    public MPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        reBox = new RelativeLayout(context);
        // Integer math multiplies before dividing, so a y of 1920 gives 3840 / 5 = 768 pixels, and
        // a y of 1001 gives 2002 / 5 = 400.
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (DisplayUtils.getScreenMetrics(context).y * 2/5));
        params.addRule(CENTER_IN_PARENT);
        addView(reBox,params);


        // Each child gets a fresh LayoutParams because one shared instance would tie the sizes and
        // rules of several views together.
        params = new LayoutParams(LayoutParams.MATCH_PARENT,(DisplayUtils.getScreenMetrics(context).y * 2/5));
        imgCover = new ImageView(context);
        params.addRule(CENTER_IN_PARENT);
        imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        reBox.addView(imgCover, params);

        //中间播放按钮
        params = new LayoutParams(DisplayUtils.dp2px(context,40), DisplayUtils.dp2px(context,40));
        params.addRule(CENTER_IN_PARENT);
        imgVideoPlay = new ImageView(context);
        imgVideoPlay.setImageResource(R.drawable.m_icon_play);
        reBox.addView(imgVideoPlay, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM with a 10dp left and bottom margin places the label in the
        // lower-left corner of the box.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(DisplayUtils.dp2px(context,10),0,0,DisplayUtils.dp2px(context,10));
        txtVideoTime = new TextView(context);
        txtVideoTime.setTextColor(Color.WHITE);
        txtVideoTime.setTextSize(12);
        txtVideoTime.setGravity(Gravity.CENTER);
        reBox.addView(txtVideoTime,params);
    }

    /**
     * 显示播放按钮
     */
    public void showVideoPlay() {
        if (null != imgVideoPlay) {
            imgVideoPlay.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏播放按钮
     */
    public void hideVideoPlay() {
        if (null != imgVideoPlay) {
            imgVideoPlay.setVisibility(GONE);
        }
    }

    /**
     * 设置视频时长
     * @param videoTime 格式化好的视频时长 譬如 01:02 或 02:59:59
     */
    public void setVideoTime(String videoTime) {
        if (null != txtVideoTime) {
            txtVideoTime.setText(videoTime);
        }
    }
}
