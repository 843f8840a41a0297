/*
 * Represents one observed student within an observation record: identity, record state, answer,
 * record count, an edit-permission flag and the list of earlier records. It sits in ObsInfoModel's
 * StudentList, and values are stored as given with no checks.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

public class ObsStudentModel {
    private String Id;
    private String RecordId;//记录Id
    private int StudentNo;//被观察幼儿学号
    private String StudentName;//幼儿姓名
    private int IsRecord;//观察结果状态
    private String Answer;//观察结果
    /**
     * RecordNum is set separately from RecordList, so it need not equal that list's size.
     */
    private int RecordNum;//观察次数
    /**
     * This is the only field whose name starts with a lowercase letter, which is why its setter
     * uses this.isEditRecord. It is an int flag, not a boolean.
     */
    private int isEditRecord;//能否编辑记录
    private List<ObsRecordModel> RecordList;

    public int getIsEditRecord() {
        return isEditRecord;
    }

    public void setIsEditRecord(int isEditRecord) {
        this.isEditRecord = isEditRecord;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getIsRecord() {
        return IsRecord;
    }

    public void setIsRecord(int isRecord) {
        IsRecord = isRecord;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getRecordNum() {
        return RecordNum;
    }

    public void setRecordNum(int recordNum) {
        RecordNum = recordNum;
    }

    public List<ObsRecordModel> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<ObsRecordModel> recordList) {
        RecordList = recordList;
    }
}
