/*
 * A VideoView that captures the MediaPlayer it prepares, so looping can be set before or after
 * preparation. It also drops that player again on stop.
 */
package melvelor.teacher.works.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the space its parent gives it (the recorded clip plays over the camera preview), can loop,
 * and can be stopped.
 */
public class MyVideoView extends VideoView {
    private MediaPlayer mPlayer;
    private boolean mLooping;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height come only from the parent: getDefaultSize(0, spec) takes the full size
        // an EXACTLY or AT_MOST spec offers, and 0 when unspecified. The clip's own aspect ratio
        // is therefore not kept.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        // Wraps the caller's listener so the player is kept and any looping flag set before
        // preparation is applied first. A null listener is allowed.
        super.setOnPreparedListener(mp -> {
            mPlayer = mp;
            mp.setLooping(mLooping);
            if (l != null) l.onPrepared(mp);
        });
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) mPlayer.setLooping(looping);
    }

    public void stop() {
        stopPlayback();
        // Clearing the reference stops a later setLooping from reaching a player whose playback
        // was stopped.
        mPlayer = null;
    }
}
