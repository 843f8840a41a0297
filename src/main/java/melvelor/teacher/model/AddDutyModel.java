/*
 * Holds one duty assignment as a simple mutable holder: a record id, a duty id, the student and
 * teacher involved, the class and the duty date.
 */
package melvelor.teacher.model;

public class AddDutyModel {
    private String Id;
    private String DutyId;
    private String StudentId;
    private String TeacherId;
    private String ClassId;
    private String DutyDate;

    public void setId(String id){
        this.Id = id;
    }
    public String getId(){
        return this.Id;
    }

    public void setDutyId(String dutyId){
        this.DutyId = dutyId;
    }
    public String getDutyId(){
        return this.DutyId;
    }

    public void setStudentId(String studentId){
        this.StudentId = studentId;
    }
    public String getStudentId(){
        return this.StudentId;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    public void setClassId(String classId){
        this.ClassId = classId;
    }
    public String getClassId(){
        return this.ClassId;
    }

    /**
     * The date is stored exactly as given, with no parsing, so its format is whatever the caller
     * supplies.
     */
    public void setDutyDate(String dutyDate){
        this.DutyDate = dutyDate;
    }
    public String getDutyDate(){
        return this.DutyDate;
    }
}
