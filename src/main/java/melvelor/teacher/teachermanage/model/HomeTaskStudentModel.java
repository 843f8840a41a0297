/*
 * Plain holder for one student's status on a home task: who the student is, whether the task is
 * done, when it was done, a record id and a student number. It has only setters and getters and
 * does not implement Parcelable.
 */
package melvelor.teacher.teachermanage.model;

public class HomeTaskStudentModel {
    private String StudentId; //学员ID
    private String StudentName; //学员姓名
    private String HeadPhoto; //头像
    /**
     * Defaults to false until set. Its getter is named getIsComplated rather than isComplated.
     */
    private boolean IsComplated; //是否完成
    /**
     * Kept as a raw string; nothing here parses the value or checks that it agrees with
     * IsComplated.
     */
    private String ComplatedTime; //完成时间
    private String RecordId; //回顾
    /**
     * An int that reads as 0 when it was never set.
     */
    private int StudentNo;  //学号

    public void setStudentId(String value)
    {
        StudentId = value;
    }
    public String getStudentId()
    {
        return StudentId;
    }

    public void setStudentName(String value)
    {
        StudentName = value;
    }
    public String getStudentName()
    {
        return StudentName;
    }

    public void setHeadPhoto(String value)
    {
        HeadPhoto = value;
    }
    public String getHeadPhoto()
    {
        return HeadPhoto;
    }

    public void setIsComplated(boolean value)
    {
        IsComplated = value;
    }
    public boolean getIsComplated()
    {
        return IsComplated;
    }

    public void setComplatedTime(String value)
    {
        ComplatedTime = value;
    }
    public String getComplatedTime()
    {
        return ComplatedTime;
    }

    public void setRecordId(String value)
    {
        RecordId = value;
    }
    public String getRecordId()
    {
        return RecordId;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }
}
