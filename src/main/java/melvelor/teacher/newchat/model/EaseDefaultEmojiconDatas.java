package melvelor.teacher.newchat.model;

/** The default emoji group of the chat's emoji panel: smileys, as the text a message carries. */
public class EaseDefaultEmojiconDatas {
    private static final String[] DATA = {"\uD83D\uDE0A", "\uD83D\uDE03", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE33", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE02", "\uD83D\uDE21",
            "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF82"};

    public static String[] getData() {
        return DATA.clone();
    }
}
