/*
 * Customises the GSY standard video player. It swaps in its own layout and, when the XML attribute
 * is_info is true, hides the title and the back button.
 */
package com.eldevio.medialibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayer extends StandardGSYVideoPlayer {

    private boolean isItemInfo;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayer);//获取自定义属性值

            isItemInfo = ta.getBoolean(R.styleable.VideoPlayer_is_info,false);
            if (isItemInfo){
                getTitleTextView().setVisibility(GONE);
                getBackButton().setVisibility(GONE);
            }

            ta.recycle();

            // Runs only when the view is inflated with attributes. The one-argument constructor
            // passes null, so it skips both the attribute read and this call.
            setWillNotDraw(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_media_standard;
    }


}
