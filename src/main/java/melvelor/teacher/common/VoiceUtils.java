/*
 * Sizes a voice-message bar from two integers, through one lazily created shared instance.
 */
package melvelor.teacher.common;

public class VoiceUtils {

    private static VoiceUtils mUtils;

    public static VoiceUtils getVoiceInstance(){
        if(mUtils == null) mUtils = new VoiceUtils();
        return mUtils;
    }

    /**
     * For example, time 130 and width 30 give 15 + 70/60*30 = 50; width 60 reaches 85 and is
     * capped at maxWidth 70.
     */
    public int voiceLength(int time, int width) {
        float mTime = (time - 30);
        int maxWidth = (int)(mTime * 0.7f);
        int currWidth = (int)((int)(mTime * 0.15f) + ((float)maxWidth / 60f) * width);
        if(currWidth >= maxWidth) {
            return maxWidth;
        }
        return currWidth;
    }
}
