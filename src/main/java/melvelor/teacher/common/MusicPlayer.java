/*
 * A compound audio player view. It inflates its own layout of previous, play/pause and next
 * buttons, a seek bar, time labels, a title and a loading overlay, and drives one MediaPlayer
 * through them. playUrl resets the player, sets the source and calls prepare, which blocks;
 * onPrepared then starts playback and fills in the total time. listFile, index and count form a
 * playlist that next, previous and completion walk with wrap-around, each loading its track on a
 * worker thread. A once-per-second timer posts to handler, which refreshes the current-time label
 * and the seek bar on the view's thread.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.TimeUtil;
import melvelor.teacher.model.CoursewareFileModel;
import melvelor.teacher.model.VideoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer extends LinearLayout
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, Preference.OnPreferenceClickListener {

    private static final String TAG = "musicPlayer";

    /**
     * This field is public and can be replaced: stop sets it to null and playUrl creates a new
     * one. Its listeners are attached only by initDatas.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Runs timerTask on its own background thread. Once onDetachedFromWindow cancels it, it cannot
     * be scheduled again.
     */
    private Timer mTimer = new Timer();
    View view;
    MusicPlayer player;
    String url;

    ImageView imgLast;
    ImageView imgStart;
    ImageView imgNext;

    SeekBar seekBar;
    TextView tvCurrentTime, tvTotalTime, tvName;
    RelativeLayout loadRl;
    /**
     * Callers fill this list directly. Navigation reads count rather than the list's size.
     */
    public ArrayList<VideoModel> listFile = new ArrayList<>();
    /**
     * index is the position of the current track in listFile; count is a cached copy of the list
     * size, used for wrap-around.
     */
    int index = 0;
    int count = 0;

    /**
     * This constructor does not inflate the layout, attach listeners or start the timer, so the
     * view fields stay null on an instance made this way.
     */
    public MusicPlayer(Context context) {
        super(context);
    }

    /**
     * Called when the view is inflated from XML. All three setup steps run inside one try, so a
     * failure in one step is printed and the steps after it are skipped.
     */
    public MusicPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            initViews(context);
            initDatas();
            setEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Field initializers have already run, so timerTask is set here. It ticks every 1000 ms
        // from the start, even before any track is loaded, until the view leaves its window.
        mTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Only the progress ticks stop here. The MediaPlayer is left as it is; stop is what releases
     * it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimer.cancel();
    }

    /**
     * Next and previous both move index, set the title and show the overlay on the UI thread. They
     * then call playUrl(String) on a new thread, because prepare blocks until the source is ready.
     */
    private void setEvent() {
        imgStart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chooses the action from the player's live state, and the icon is set to match
                // the new state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imgStart.setBackgroundResource(R.drawable.music_pause);
                } else {
                    mediaPlayer.start();
                    imgStart.setBackgroundResource(R.drawable.music_play);
                }
            }
        });
        imgNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps from the last item back to the first: with count 3, index goes 0, 1, 2, 0.
                if (index == (count - 1)) {
                    index = 0;
                } else {
                    index++;
                }
                // With an empty list the branch above has already moved index to 1 (0 is not count
                // - 1 = -1), so index is set back to 0 here.
                if (count == 0) {
                    index = count;
                }
                tvName.setText(listFile.get(index).getVideoName());
                loadRl.setVisibility(VISIBLE);
                // The worker reads index when it runs, not at the moment of the tap.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        playUrl(listFile.get(index).getMp4Url());
                    }
                }).start();
            }
        });
        imgLast.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps from the first item to the last: with count 3, index 0 becomes 2. With
                // count 0, index stays 0.
                if (index == 0) {
                    if (count > 0) {
                        index = count - 1;
                    }
                } else {
                    --index;
                }
                tvName.setText(listFile.get(index).getVideoName());
                loadRl.setVisibility(VISIBLE);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        playUrl(listFile.get(index).getMp4Url());
                    }
                }).start();
            }
        });
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Maps progress on the 0..max scale to milliseconds. With max 100, progress 25
                    // and a 200000 ms track, this seeks to 25 * 200000 / 100 = 50000 ms.
                    // Multiplying before dividing keeps the integer result precise.
                    mediaPlayer.seekTo(seekBar.getProgress() * mediaPlayer.getDuration()
                            / MusicPlayer.this.seekBar.getMax());
                    // Playback resumes whatever state the player was in before, because
                    // onStartTrackingTouch paused it.
                    mediaPlayer.start();

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Pausing also stops timerTask's ticks, which fire only while playing, so
                    // handler does not move the bar under the finger.
                    mediaPlayer.pause();
                    imgStart.setBackgroundResource(R.drawable.end_play);

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                }
            });
        }
    }

    /**
     * Routes output to the music stream and makes this view the player's buffering, prepared,
     * error and completion listener. A fresh MediaPlayer has no listeners, so playUrl calls this
     * again for each new player.
     */
    private void initDatas() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * inflate is called with attachToRoot true, so it returns this view itself. The controls are
     * then looked up by id inside it.
     */
    private void initViews(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.music_activity, this, true);
        imgLast = (ImageView) view.findViewById(R.id.music_activity_last_img);
        imgNext = (ImageView) view.findViewById(R.id.music_activity_next_img);
        imgStart = (ImageView) view.findViewById(R.id.music_activity_start_img);
        seekBar = (SeekBar) view.findViewById(R.id.music_activity_time_sb);
        tvCurrentTime = (TextView) view.findViewById(R.id.music_activity_current_time_tv);
        tvTotalTime = (TextView) view.findViewById(R.id.music_activity_total_time_tv);
        tvName = (TextView) view.findViewById(R.id.music_activity_file_name_tv);
        loadRl = (RelativeLayout) view.findViewById(R.id.music_activity_loading_rl);
        imgStart.setBackgroundResource(R.drawable.start_play);
    }

    /**
     * Starts whatever source is already loaded, without loading anything; playUrl loads a track.
     */
    public void play() {
        mediaPlayer.start();
        imgStart.setBackgroundResource(R.drawable.end_play);
    }

    /**
     * Posts a load message first, so that handlerLoad, on the view's thread, sets the title, shows
     * the overlay and points index at the matching playlist item. The player work below runs on
     * the calling thread, and prepare blocks that thread.
     */
    public void playUrl(@NonNull CoursewareFileModel fileModel ) {
        try {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = fileModel;
            handlerLoad.sendMessage(msg);
            // Recreates the player, with its listeners, after stop() has released it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                initDatas();
            }
            // reset returns the player to the idle state, which setDataSource requires when a
            // source was set before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileModel.getFilePath());
            mediaPlayer.prepare();//prepare之后自动播放
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch ( IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same load sequence, but without the message to handlerLoad. Title, overlay and index are
     * left to the caller; next, previous and completion set them before calling this.
     */
    public void playUrl(String videoUrl ) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                initDatas();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();//prepare之后自动播放
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch ( IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the start_play icon and pauses the current player.
     */
    public void pause() {
        imgStart.setBackgroundResource(R.drawable.start_play);
        mediaPlayer.pause();
    }


    /**
     * Releases the player and clears the field. After this the timer task skips its ticks until
     * playUrl creates a new player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Does one of two things. If the loading overlay is visible it only hides it; otherwise it
     * resets the player to idle, after which playUrl must be called again.
     */
    public void reset() {
        if(loadRl.getVisibility() == View.VISIBLE){
            loadRl.setVisibility(View.GONE);
        }else if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Playback starts as soon as preparation ends. The seek bar is fixed to a 0..100 scale, which
     * handler, the seek listener and the buffering percentage all assume. The total is passed to
     * secToTime in whole seconds: 185400 ms gives 185.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        loadRl.setVisibility(View.INVISIBLE);
        seekBar.setMax(100);
        tvTotalTime.setText(TimeUtil.secToTime(mediaPlayer.getDuration() / 1000));
        Log.i(TAG, "onPrepared");
    }

    /**
     * Refreshes the progress once more and rewinds the bar. It then advances with the same
     * wrap-around as the next button and loads that track on a worker thread, so the playlist
     * plays on and loops.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        Log.i(TAG, "onCompletion");
        handler.sendEmptyMessage(0);
        seekBar.setProgress(0);
        if (index == (count - 1)) {
            index = 0;
        } else {
            ++index;
        }
        if (count == 0) {
            index = count;
        }
        tvName.setText(listFile.get(index).getVideoName());
        loadRl.setVisibility(VISIBLE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                playUrl(listFile.get(index).getMp4Url());
            }
        }).start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {
        // The buffering value is a percentage, which matches the max of 100 set in onPrepared.
        seekBar.setSecondaryProgress(bufferingProgress);
        Log.i(TAG, " onBufferingUpdate" + bufferingProgress);
    }

    /**
     * Runs on the Timer thread, where views must not be touched, so it only posts message 0 to
     * handler. It does nothing while the player is null or not playing.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            if (mediaPlayer.isPlaying()) {
                handler.sendEmptyMessage(0);

            }
        }
    };

    /**
     * Created when the view is constructed, so it handles messages on the thread that built the
     * view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int position = mediaPlayer.getCurrentPosition();
                position /= 1000;
                tvCurrentTime.setText(TimeUtil.secToTime(position) + "/");
                int duration = mediaPlayer.getDuration();
                duration /= 1000;
                // Both values are converted to whole seconds first. At 90 s of 360 s with max 100,
                // progress is 100 * 90 / 360 = 25. The duration > 0 test skips tracks with an
                // unknown duration and tracks shorter than one second, which would otherwise
                // divide by zero.
                if (duration > 0) {
                    int time = (seekBar.getMax() * position) / duration;
                    seekBar.setProgress(time);
                }
            }
        }
    };
    /**
     * Handles the message from playUrl(CoursewareFileModel) on the view's thread, so these view
     * updates stay on that thread even when playUrl runs on a worker.
     */
    Handler handlerLoad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CoursewareFileModel fileMode = (CoursewareFileModel)msg.obj;
                if(fileMode != null){
                    tvName.setText(fileMode.getFileName() != null ? fileMode.getFileName() : "");
                }
                loadRl.setVisibility(VISIBLE);
                imgStart.setBackgroundResource(R.drawable.end_play);
                // count is refreshed from listFile only here, so it reflects the list as it was at
                // the last file load.
                count = listFile.size();
                // Next, previous and completion go on from the file played here.
                for (int i = 0; fileMode != null && i < count; i++) {
                    // Matches by exact URL string. If no item matches, index keeps its old value.
                    if (listFile.get(i).getMp4Url() != null && listFile.get(i).getMp4Url().equals(fileMode.getFilePath())) {
                        index = i;
                        break;
                    }
                }
            }
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * and the player moves on to the next track in the list.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        loadRl.setVisibility(INVISIBLE);
        return false;
    }

    /**
     * Returns false, so preference clicks are left unhandled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
