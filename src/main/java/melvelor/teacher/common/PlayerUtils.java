/*
 * Plays audio from a URL or path through one MediaPlayer and reports the end of playback or an
 * error to an optional PlayerCallBack. playUrl prepares the player, recreating it first if it was
 * released or is playing, and onPrepared starts it. Completion stops and releases the player and
 * drops the reference, so the next playUrl builds a fresh one. play and pause assume a live
 * player, so they must not be called after stop.
 */
package melvelor.teacher.common;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.Preference;
import android.util.Log;

import java.io.IOException;

public class PlayerUtils implements MediaPlayer.OnBufferingUpdateListener
        ,MediaPlayer.OnCompletionListener
        ,MediaPlayer.OnPreparedListener
        ,MediaPlayer.OnErrorListener
        ,Preference.OnPreferenceClickListener {

    /**
     * Null after stop(); initPalyer creates a new player with all listeners attached.
     */
    private MediaPlayer mMediaPlayer;
    private PlayerCallBack mPlayerCallBack;

    public PlayerUtils(){
        initPalyer();
    }

    private void initPalyer() {
        mMediaPlayer = new MediaPlayer();
        // The music stream type plays the audio through the media volume.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    //播放完成
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released before playerend fires, so the callback cannot reuse it.
        stop();
        if(mPlayerCallBack != null){
            mPlayerCallBack.playerend();
            Log.e("mediaPlayer", "onCompletion");
        }
    }

    //错误回调
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(mPlayerCallBack != null){
            mPlayerCallBack.errorCallback();
        }
        // Returning false makes the player report completion next, so an error is followed by
        // stop() and playerend.
        return false;
    }

    //开始播放音频
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }

    public void playUrl(String videoUrl) {
        try {
            // Null or empty input is ignored, and no callback fires.
            if(videoUrl != null && !videoUrl.isEmpty()){
                if(mMediaPlayer == null){
                    initPalyer();
                }
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.pause();
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    // 已释放的播放器不能再使用，重新创建
                    initPalyer();
                }
                // reset returns the player to its idle state, the only state in which
                // setDataSource is allowed.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(videoUrl);
                // The synchronous prepare blocks the calling thread while the source is fetched.
                // An IOException is printed and reported through errorCallback.
                mMediaPlayer.prepare();//缓冲
            }
        }catch (IOException e){
            e.printStackTrace();
            if(mPlayerCallBack != null){
                mPlayerCallBack.errorCallback();
            }
        }
    }

    public void play(){
        mMediaPlayer.start();
    }

    public void pause(){
        mMediaPlayer.pause();
    }

    /**
     * After the first call the reference is null, so a second call does nothing.
     */
    public void stop(){
        if(mMediaPlayer != null){
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
    public void setPlayerCallBack(PlayerCallBack playerCallBack){
        mPlayerCallBack = playerCallBack;
    }
    public interface PlayerCallBack{
        void playerend();
        void errorCallback();
    }
}
