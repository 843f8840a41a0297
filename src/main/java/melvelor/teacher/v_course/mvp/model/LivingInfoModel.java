/*
 * Carries the data for one lesson's living session: lesson id, title, author id, name and photo, a
 * status code, a room number, a group id and two int switches for chat and asking. Plain getters
 * and setters move values in and out, and toString renders every field on one line.
 */
package melvelor.teacher.v_course.mvp.model;

public class LivingInfoModel {
    private String LessonId;
    private String Title;
    private String AuthorId;
    private String AuthorName;
    private String AuthorPhoto;
    private int LivingStatus;
    /**
     * RoomId is held as a long, the same type LivingDetailModel and LivingModel use for their room
     * numbers.
     */
    private long RoomId;
    private String MiGroupId;
    /**
     * IsAllowChat and IsAllowAsk are stored as ints, and their setters accept any value unchecked.
     */
    private int IsAllowChat;
    private int IsAllowAsk;

    public String getLessonId() {
        return LessonId;
    }

    public void setLessonId(String lessonId) {
        LessonId = lessonId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public void setAuthorId(String authorId) {
        AuthorId = authorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getAuthorPhoto() {
        return AuthorPhoto;
    }

    public void setAuthorPhoto(String authorPhoto) {
        AuthorPhoto = authorPhoto;
    }

    public int getLivingStatus() {
        return LivingStatus;
    }

    public void setLivingStatus(int livingStatus) {
        LivingStatus = livingStatus;
    }

    public long getRoomId() {
        return RoomId;
    }

    public void setRoomId(long roomId) {
        RoomId = roomId;
    }

    public String getMiGroupId() {
        return MiGroupId;
    }

    public void setMiGroupId(String miGroupId) {
        MiGroupId = miGroupId;
    }

    public int getIsAllowChat() {
        return IsAllowChat;
    }

    public void setIsAllowChat(int isAllowChat) {
        IsAllowChat = isAllowChat;
    }

    public int getIsAllowAsk() {
        return IsAllowAsk;
    }

    public void setIsAllowAsk(int isAllowAsk) {
        IsAllowAsk = isAllowAsk;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the ints and the long are not; for
        // example LessonId "7" and RoomId 12 print as LessonId='7' and RoomId=12. A null string
        // prints as 'null', the same as the text "null".
        return "LivingInfoModel{" +
                "LessonId='" + LessonId + '\'' +
                ", Title='" + Title + '\'' +
                ", AuthorId='" + AuthorId + '\'' +
                ", AuthorName='" + AuthorName + '\'' +
                ", AuthorPhoto='" + AuthorPhoto + '\'' +
                ", LivingStatus=" + LivingStatus +
                ", RoomId=" + RoomId +
                ", MiGroupId='" + MiGroupId + '\'' +
                ", IsAllowChat=" + IsAllowChat +
                ", IsAllowAsk=" + IsAllowAsk +
                '}';
    }
}
