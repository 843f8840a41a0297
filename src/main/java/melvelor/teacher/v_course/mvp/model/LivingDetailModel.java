/*
 * Holds the full details of one living entry as a mutable bean: ids, title, date and time text,
 * the adder's name and info, limit settings, two status codes, a room number, edit and delete
 * flags and a list of LivingRecordModel items. Every field has a plain getter and setter with no
 * checks, so a new object has null strings, zero numbers and a null list until each is set.
 */
package melvelor.teacher.v_course.mvp.model;

import java.util.List;

public class LivingDetailModel {
    /**
     * Field names start with a capital letter and differ in case from the setter parameters, which
     * lets each setter assign without using this.
     */
    private String AdderId;
    private String LivingId;
    private String Title;
    private String LivingDate;
    private String LivingTime;
    private String AdderName;
    private String AdderInfo;
    private String LimitRange;
    private String LimitUserType;
    /**
     * LivingStatus and Status are separate int codes; nothing in this class links them or limits
     * their range.
     */
    private int LivingStatus;
    private int Status;
    private String ViewStatistics;
    /**
     * RoomId is a long, so a room number above the int range, such as 3000000000, keeps its value.
     */
    private long RoomId;
    /**
     * CanEdit and CanDelete are ints rather than booleans; their setters store any value
     * unchanged.
     */
    private int CanEdit;
    private int CanDelete;
    private List<LivingRecordModel> LivingRecordList;

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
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

    public String getAdderInfo() {
        return AdderInfo;
    }

    public void setAdderInfo(String adderInfo) {
        AdderInfo = adderInfo;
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

    public int getCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(int canEdit) {
        CanEdit = canEdit;
    }

    public int getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(int canDelete) {
        CanDelete = canDelete;
    }

    public List<LivingRecordModel> getLivingRecordList() {
        return LivingRecordList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLivingRecordList; passing null makes the getter return null.
     */
    public void setLivingRecordList(List<LivingRecordModel> livingRecordList) {
        LivingRecordList = livingRecordList;
    }
}
