/*
 * Builds a playback bar from an inflated layout and drives one MediaPlayer from its play/pause,
 * previous and next buttons and its seek bar. Callers fill listFile and index picks the track. The
 * buttons set the name and loading overlay on the UI thread, a worker thread runs the blocking
 * playUrl, and onPrepared starts playback. A Timer posts a tick each second to handler, which
 * updates the time and bar and advances at the bar's end. count, used for wrapping, is copied from
 * listFile.size() only in handlerLoad, and stop() nulls the player, which playUrl rebuilds.
 */
package melvelor.teacher.common.myview;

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
import melvelor.teacher.model.CourseResListModel;
import melvelor.teacher.model.VideoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer extends LinearLayout implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        Preference.OnPreferenceClickListener {
    /**
     * Public, and null between stop() and the next playUrl; the timer task checks for null before
     * touching it.
     */
    public MediaPlayer mediaPlayer= new MediaPlayer();
    /**
     * Scheduled only in the attribute constructor and cancelled on detach; a cancelled
     * java.util.Timer cannot be scheduled again, so a view attached a second time gets no ticks.
     */
    private Timer mTimer = new Timer();
    String url;
    View view;

    ImageView imgLast;
    ImageView imgNext;
    ImageView imgStart;
    SeekBar seekBar;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    TextView tvName;
    RelativeLayout loadRl;
    /**
     * Tracks for next, previous and auto-advance, filled by callers; each entry supplies a display
     * name and an mp4 URL.
     */
    public ArrayList<VideoModel> listFile = new ArrayList<>();
    int index = 0;
    /**
     * Track count used for wrapping, set only in handlerLoad, so it stays 0 until
     * playUrl(CourseResListModel) has run once.
     */
    int count = 0;

    MusicPlayer player;
    /**
     * Skips inflation, listener setup and the timer, so the view fields stay null.
     */
    public MusicPlayer(Context context) {
        super(context);
    }

    public MusicPlayer(Context context, AttributeSet attrs){
        super(context, attrs);
        // initViews must come before setEvent, which attaches to the views it finds. An exception
        // in any step is printed and the later steps are skipped, but the timer below is still
        // scheduled.
        try {
            initViews(context);
            initDatas();
            setEvent();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Ticks every second from the timer thread, starting at once, until the view leaves its
        // window. All UI work goes through handler.
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimer.cancel();
    }

    private void setEvent() {
        imgStart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // start_play is shown after pausing and end_play after starting, the same pairing
                // pause() and play() use.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    imgStart.setBackgroundResource(R.drawable.start_play);
                }else{
                    mediaPlayer.start();
                    imgStart.setBackgroundResource(R.drawable.end_play);
                }
            }
        });
        imgNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // Wraps from the last track to the first. With no tracks the tap does nothing.
                if (listFile.isEmpty()) return;
                // With count 3, index 2 becomes 0 and index 1 becomes 2. While count is 0, index
                // never equals -1, so it is incremented and then forced back to 0 below.
                if (index == count - 1) {
                    index = 0;
                } else {
                    index++;
                }
                if(count == 0){
                    index = count;
                }
                tvName.setText(listFile.get(index).getVideoName());
                loadRl.setVisibility(VISIBLE);
                imgStart.setBackgroundResource(R.drawable.end_play);
                // prepare() inside playUrl blocks until the source is ready, so it runs off the UI
                // thread, while the view changes above stay on the click thread.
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
            public void onClick(View clickedView) {
                // Wraps from the first track to the last. With no tracks the tap does nothing.
                if (listFile.isEmpty()) return;
                // With count 3, index 0 becomes 2 and index 2 becomes 1; while count is 0, index 0
                // stays 0.
                if (index == 0) {
                    if(count > 0) {
                        index = count - 1;
                    }
                } else {
                    index--;
                }
                tvName.setText(listFile.get(index).getVideoName());
                loadRl.setVisibility(VISIBLE);
                imgStart.setBackgroundResource(R.drawable.end_play);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        playUrl(listFile.get(index).getMp4Url());
                    }
                }).start();
            }
        });

        if(seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // Progress is a percentage, since onPrepared sets the max to 100: progress 25
                    // on a 200000 ms track seeks to 25 * 200000 / 100 = 50000 ms. Playback resumes
                    // after every drag.
                    mediaPlayer.seekTo(bar.getProgress()
                            * mediaPlayer.getDuration() / seekBar.getMax());
                    mediaPlayer.start();
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    // Pausing here, together with the timer skipping ticks while the bar is
                    // pressed, keeps handler from moving the bar under the finger.
                    mediaPlayer.pause();
                    imgStart.setBackgroundResource(R.drawable.end_play);
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Shows the second at the bar's position: 25 of 100 on a 200000 ms track gives
                    // 50, shown as 50/. It also fires when handler sets the progress.
                    tvCurrentTime.setText((progress)	* mediaPlayer.getDuration() / bar.getMax() / 1000
                            + "/");
                }
            });
        }
    }

    /**
     * Must run for every new MediaPlayer, as the playUrl methods do after stop(); the stream type
     * is set before any data source is given.
     */
    private void initDatas() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.music_activity, this, true);
        imgLast = (ImageView) view.findViewById(R.id.music_activity_last_img);
        imgNext = (ImageView) view.findViewById(R.id.music_activity_next_img);
        imgStart = (ImageView) view.findViewById(R.id.music_activity_start_img);
        seekBar = (SeekBar) view.findViewById(R.id.music_activity_time_sb);
        tvCurrentTime = (TextView)view.findViewById(R.id.music_activity_current_time_tv);
        tvTotalTime = (TextView)view.findViewById(R.id.music_activity_total_time_tv);
        tvName = (TextView)view.findViewById(R.id.music_activity_file_name_tv);
        loadRl = (RelativeLayout)view.findViewById(R.id.music_activity_loading_rl);
        imgStart.setBackgroundResource(R.drawable.start_play);

    }


    public void play() {
        mediaPlayer.start();
        imgStart.setBackgroundResource(R.drawable.end_play);
    }

    /**
     * Posts to handlerLoad first, so name, overlay, icon and count are refreshed on the handler's
     * thread, then prepares the model's file path with a blocking call.
     */
    public void playUrl(@NonNull CourseResListModel resList) {
        try {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = resList;
            handlerLoad.sendMessage(msg);
            // stop() releases and clears the player, so a new one, with its listeners, is created here.
            if(mediaPlayer==null){
                mediaPlayer=new MediaPlayer();
                initDatas();
            }
            // Returns the player to idle, the state in which setDataSource is accepted, whatever
            // was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(resList.getFilePath());
            mediaPlayer.prepare();//缓冲

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares synchronously with no UI message, making the player again if stop() released it. The
     * button and auto-advance callers run it on a worker thread and set the UI themselves.
     */
    public void playUrl(String videoUrl) {
        try {
            if(mediaPlayer==null){
                mediaPlayer=new MediaPlayer();
                initDatas();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();//缓冲

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause(){
        imgStart.setBackgroundResource(R.drawable.start_play);
        mediaPlayer.pause();
    }

    /**
     * Releases the native player and nulls the field; ticks are skipped from then on and the next
     * playUrl builds a fresh player with its listeners.
     */
    public void stop(){
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void reset(){
        if(mediaPlayer != null){
            mediaPlayer.reset();
        }
    }


    @Override
    public void onPrepared(MediaPlayer preparedPlayer) {
        //开始播放
        preparedPlayer.start();
        loadRl.setVisibility(INVISIBLE);

        // The bar is a percentage from here on: 50 s of a 200 s track is progress 25.
        seekBar.setMax(100);
        tvTotalTime.setText(mediaPlayer.getDuration()/(1000)+"");

        Log.e("mediaPlayer", "onPrepared");
    }


    @Override
    public void onCompletion(MediaPlayer completedPlayer) {
        Log.e("mediaPlayer", "onCompletion");
        // The last tick lands before the whole seconds reach the duration, so the end is taken
        // from here: the bar resets and the next track is loaded as by the next key.
        seekBar.setProgress(0);
        imgNext.callOnClick();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer bufferingPlayer, int bufferingProgress) {
        // The buffering value is a percentage, matching the 0 to 100 range of the bar.
        seekBar.setSecondaryProgress(bufferingProgress);
        Log.d("playpercent", bufferingProgress+" buffer");
    }

    /**
     * Runs on the timer thread, so it only posts a message; ticks are skipped while paused or
     * while the bar is pressed.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            if (mediaPlayer.isPlaying() && seekBar.isPressed() == false) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Created without a looper, so it runs on the thread that builds the view; the timer's ticks
     * reach the views only through here.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // position and duration in seconds
            int position = mediaPlayer.getCurrentPosition() / 1000;
            tvCurrentTime.setText(position+"/");
            int duration = mediaPlayer.getDuration() / 1000;


            if (duration > 0) {
                // Whole seconds are scaled to the max: 50 s of 200 s gives 100 * 50 / 200 = 25.
                // The bar reaches 100 only when the seconds equal the duration, such as 200 of
                // 200.
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
                // Reaching the end advances as the next button does, but leaves the start icon
                // unchanged.
                if(seekBar.getProgress() == seekBar.getMax()) {
                    seekBar.setProgress(0);
                    if (listFile.isEmpty()) return;

                    if (index == count - 1) {
                        index = 0;
                    } else {
                        index++;
                    }
                    if(count == 0){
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
            }
        }

    };

    /**
     * The only place count is set; listFile must hold its tracks before
     * playUrl(CourseResListModel) runs for wrapping to reach them all.
     */
    Handler handlerLoad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // do some ui works...
            if (msg.what == 1) {
                CourseResListModel resList = (CourseResListModel) msg.obj;
                if (resList != null) {
                    tvName.setText(resList.getFileName() != null ? resList.getFileName() : "");
                }
                loadRl.setVisibility(VISIBLE);
                imgStart.setBackgroundResource(R.drawable.end_play);
                count = listFile.size();
            }
        }
    };

    @Override
    public boolean onError(MediaPlayer errorPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, so a failed track moves on to
        // the next one.
        loadRl.setVisibility(INVISIBLE);

        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
