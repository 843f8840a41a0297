package melvelor.teacher.newchat.domain;

import java.util.List;

/** One page group of the emoji panel: the icon of its tab and its emoji. */
public class EaseEmojiconGroupEntity {
    private final int icon;
    private final List<String> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<String> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }
}
