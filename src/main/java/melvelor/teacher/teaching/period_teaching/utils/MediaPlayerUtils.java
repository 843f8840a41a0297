/*
 * Lazily created singleton that plays one URL at a time. Each playUrl stops and releases the
 * previous player and builds a fresh MediaPlayer. The single callback field is read only when
 * completion or an error fires, so a later setPlayerCallBack also receives events from a player
 * that has already started.
 */
package melvelor.teacher.teaching.period_teaching.utils;

import android.media.MediaPlayer;

/**
 * 教研语音播放: one shared player; the callback set last hears the end of playback and errors.
 */
public class MediaPlayerUtils {

    public interface PlayerCallBack {
        void playerend();

        void onError();
    }

    private static MediaPlayerUtils instance;
    private MediaPlayer mediaPlayer;
    private PlayerCallBack playerCallBack;

    public static synchronized MediaPlayerUtils getInstance() {
        if (instance == null) instance = new MediaPlayerUtils();
        return instance;
    }

    public void setPlayerCallBack(PlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }

    public synchronized void playUrl(String url) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playerCallBack != null) playerCallBack.playerend();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (playerCallBack != null) playerCallBack.onError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepare() blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            if (playerCallBack != null) playerCallBack.onError();
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public synchronized void pause() {
        if (isPlaying()) mediaPlayer.pause();
    }

    public synchronized void stop() {
        if (mediaPlayer == null) return;
        try {
            // stop() throws IllegalStateException in some player states, e.g. after a failed
            // setDataSource; the exception is ignored so that release still runs.
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
