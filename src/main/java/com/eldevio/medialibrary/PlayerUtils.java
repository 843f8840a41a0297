/*
 * Plays one audio source at a time through a lazily created, process-wide MediaPlayer. playUrl
 * creates or replaces the player and prepares it synchronously, and playback starts in onPrepared.
 * The listener methods forward completion and errors to the single OnPlayerCallBack. Completion
 * releases the player, so the next playUrl starts from null. stop, onDestory and onCompletion all
 * drop the player, but only onDestory also clears the callback.
 */
package com.eldevio.medialibrary;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class PlayerUtils implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Volatile, so threads that skip the lock after the first null check in getInstance still see
     * a fully built instance.
     */
    private static volatile PlayerUtils instance;
    private MediaPlayer mediaPlayer;

    public void setPlayerCallBack(OnPlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }

    private OnPlayerCallBack playerCallBack;

    private PlayerUtils() {
    }

    public static PlayerUtils getInstance() {
        if (instance == null) {
            synchronized (PlayerUtils.class) {
                if (instance == null) {
                    instance = new PlayerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 播放url
     *
     * @param audioUrl
     */
    public void playUrl(String audioUrl) {
        // An empty or null URL returns without touching the player. Only IOException is caught and
        // reported as onError.
        try {
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            // A player that is still playing is released and rebuilt rather than reused, so the
            // previous stream ends before the new source is set.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                initMediaPlayer();
            }
            // reset puts a new or idle player back into the state where setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();// 缓冲 准备
        } catch (IOException e) {
            e.printStackTrace();
            if (playerCallBack != null) {
                playerCallBack.onError();
            }
        }

    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unlike stop, this also clears the callback, so no later event reaches the old listener.
     */
    public void onDestory() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playerCallBack = null;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        //设置流类型为声音
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released here, so the next playUrl builds a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playerCallBack != null) {
            playerCallBack.onCompletion();
        }
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next. That releases the player and also
     * sends the onCompletion callback after onError.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (playerCallBack != null) {
            playerCallBack.onError();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public interface OnPlayerCallBack {
        void onCompletion();

        void onError();
    }
}
