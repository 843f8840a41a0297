package melvelor.teacher.works.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that can replay its clip in a loop and be stopped, for the camera screen's preview of a recorded video.
 */
public class MyVideoView extends VideoView {
    private boolean looping;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) start();
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void stop() {
        looping = false;
        stopPlayback();
    }
}
