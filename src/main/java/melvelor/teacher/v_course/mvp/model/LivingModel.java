/*
 * Holds one living entry with its adder's name, id and head photo, limit settings, two status
 * codes, a room number, a group id and a record id. It shares many field names with
 * LivingDetailModel but adds AdderHeadPhoto, MiGroupId and RecordId and has no edit or delete
 * flags and no record list. All access goes through getters and setters that perform no checks.
 */
package melvelor.teacher.v_course.mvp.model;

public class LivingModel {
    private String LivingId;
    private String Title;
    private String LivingDate;
    private String LivingTime;
    private String AdderName;
    private String AdderId;
    private String AdderHeadPhoto;
    private String LimitRange;
    /**
     * LimitUserType is a String here, while LivingViewModel keeps a field of the same name as an
     * int, so moving a value between them needs a conversion.
     */
    private String LimitUserType;
    private int LivingStatus;
    /**
     * Status is separate from LivingStatus, and neither setter checks the value it stores.
     */
    private int Status;
    private String ViewStatistics;
    /**
     * RoomId is a long and MiGroupId a String, the same types LivingInfoModel uses for these two
     * fields.
     */
    private long RoomId;
    private String MiGroupId;
    /**
     * RecordId holds a single id as a String; this class keeps no list of records.
     */
    private String RecordId;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getAdderHeadPhoto() {
        return AdderHeadPhoto;
    }

    public void setAdderHeadPhoto(String adderHeadPhoto) {
        AdderHeadPhoto = adderHeadPhoto;
    }

    public String getLivingId() {
        return LivingId;
    }

    public void setLivingId(String livingId) {
        LivingId = livingId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLivingDate() {
        return LivingDate;
    }

    public void setLivingDate(String livingDate) {
        LivingDate = livingDate;
    }

    public String getLivingTime() {
        return LivingTime;
    }

    public void setLivingTime(String livingTime) {
        LivingTime = livingTime;
    }

    public String getAdderName() {
        return AdderName;
    }

    public void setAdderName(String adderName) {
        AdderName = adderName;
    }

    public String getLimitRange() {
        return LimitRange;
    }

    public void setLimitRange(String limitRange) {
        LimitRange = limitRange;
    }

    public String getLimitUserType() {
        return LimitUserType;
    }

    public void setLimitUserType(String limitUserType) {
        LimitUserType = limitUserType;
    }

    public int getLivingStatus() {
        return LivingStatus;
    }

    public void setLivingStatus(int livingStatus) {
        LivingStatus = livingStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getViewStatistics() {
        return ViewStatistics;
    }

    public void setViewStatistics(String viewStatistics) {
        ViewStatistics = viewStatistics;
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

}
