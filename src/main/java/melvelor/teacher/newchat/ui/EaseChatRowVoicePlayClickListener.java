/*
 * Plays a chat voice message when its row is tapped and animates the row's icon while it plays.
 * All instances share static state: isPlaying, the listener currently playing and the id of its
 * message. A tap on another row therefore stops the current clip first, and a tap on the playing
 * row only stops it. Playback uses an async-prepared MediaPlayer; completion or stop restores the
 * static icon, marks the message played in ChatSqlIoUtils and in the model, and refreshes the
 * adapter.
 */
package melvelor.teacher.newchat.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;

import melvelor.teacher.R;
import melvelor.teacher.newchat.adapter.ChatItemAdapter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.MsgModel;

import java.io.File;

public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    private EMMessage.ChatType chatType;
    MediaPlayer mediaPlayer = null;
    Activity activity;

    private boolean mIsLeft = false;

    MsgModel message;
    ImageView iv_read_status;
    private ChatItemAdapter adapter;
    ImageView voiceIconView;
    private AnimationDrawable voiceAnimation = null;

    /**
     * Static, so they describe the single clip playing across all rows; set only after playVoice
     * sets up the player without an exception.
     */
    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    public static String playMsgId;

    public EaseChatRowVoicePlayClickListener(MsgModel message,
                                             ImageView v, boolean isLeft, ImageView iv_read_status,
                                             ChatItemAdapter adapter, Activity activity) {
        this.message = message;
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.voiceIconView = v;
        this.activity = activity;
        this.mIsLeft = isLeft;
    }

    /**
     * 停止播放
     */
    public void stopPlayVoice() {
        // Requires showAnimation to have run, since voiceAnimation starts as null.
        voiceAnimation.stop();

        if (mIsLeft) {
            voiceIconView.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
        // Null when called from the completion callback, which has already released the player, so
        // it is not released twice.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // stop play voice
        isPlaying = false;

        // 更新数据库
        ChatSqlIoUtils.getInstance(activity).updateMsgVoiceIsPlay(playMsgId);
        // The database update above reads playMsgId, so it is nulled only at the end; the model
        // flag and adapter refresh make the row show as played.
        message.setPlay(true);
        adapter.notifyDataSetChanged();

        playMsgId = null;
    }

    public void playVoice(String url, boolean isLocal) {
        if (isLocal) {
            // A local path must name an existing file and a remote URL must be non-empty;
            // otherwise nothing plays and the shared state is left untouched.
            if (!(new File(url).exists())) {
                return;
            }
        } else {
            if (url != null && url.length() > 0) {
            } else {
                return;
            }
        }
        playMsgId = message.getMsgId();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous and start happens in onPrepared, so the animation below
            // begins before the sound does.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            // Shared state is published only after setup succeeds; on an exception the player is
            // released and playMsgId reset, while isPlaying and currentPlayListener are not
            // touched.
            isPlaying = true;
            currentPlayListener = this;
            showAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            playMsgId = null;
        }
    }


    private void showAnimation() {
        // play voice, and start animation
        if (mIsLeft) {
            voiceIconView.setImageResource(R.drawable.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.drawable.voice_to_icon);
        }
        // The drawable set just above is cast to AnimationDrawable and started.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }


    @Override
    public void onClick(View v) {
        // Tapping the row whose clip is playing only stops it; tapping another row stops the
        // current clip through its own listener, then plays this one.
        if (isPlaying) {
            if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }

        // 播放网络voice
        if (message.getFileUrl() != null && message.getFileUrl().length() > 0) {
            playVoice(message.getFileUrl(), false);
        } else {
            // 播放本地文件
            playVoice(message.getThumbnail(), true);
        }

    }
}
