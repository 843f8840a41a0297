/*
 * Carries a request to set a student's number within a class: a class id, a student id and an int
 * number.
 */
package melvelor.teacher.model;

public class UpdateStudentNoModel {

    private String ClassId;
    private String StudentId;
    /**
     * As an int it defaults to 0 when unset and keeps no leading zeros.
     */
    private int StudentNo;
    public void setClassId(String ClassId){
        this.ClassId = ClassId;
    }
    public String getClassId(){
        return this.ClassId;
    }
    public void setStudentId(String StudentId){
        this.StudentId = StudentId;
    }
    public String getStudentId(){
        return this.StudentId;
    }
    public void setStudentNo(int StudentNo){
        this.StudentNo = StudentNo;
    }
    public int getStudentNo(){
        return this.StudentNo;
    }
}
