package melvelor.teacher.newchat;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes the chat's voice playback: earpiece (MODE_IN_CALL, speaker off), speaker
 * (MODE_NORMAL, speaker on), and back to normal when the chat screen pauses. init must run first.
 */
public class PlayerManager {
    private static final PlayerManager MANAGER = new PlayerManager();
    private AudioManager audioManager;

    public static PlayerManager getManager() {
        return MANAGER;
    }

    public void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMode() {
        return audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }

    public void changeToEarpieceMode() {
        if (audioManager == null) return;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void changeToSpeakerMode() {
        if (audioManager == null) return;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public void changeToNormal() {
        if (audioManager == null) return;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }
}
