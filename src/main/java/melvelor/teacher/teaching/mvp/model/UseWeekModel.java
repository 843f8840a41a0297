/*
 * Identifies one teaching week for a teacher, class, grade and school, with the week's start and
 * end given as strings. It is a plain bean: nothing here parses the dates or checks that the start
 * comes before the end.
 */
package melvelor.teacher.teaching.mvp.model;

public class UseWeekModel {

    /**
     * SchoolId : 7a57352a-2bbb-4510-b88b-92c6965a2913
     * ClassId : 3f6f6a29-cd6a-48fe-9844-9312fc7dc53d
     * GradeId : 3f6f6a29-cd6a-48fe-9844-9312fc7dc53d
     * TeacherId : 1855e5d3-96c8-48ec-8d26-04b9eb40e89a
     * StartDate : 2017-08-29
     * EndDate : 2017-09-02
     */

    private String SchoolId;    //学校Id	string
    private String ClassId;    //班级Id	string
    private String GradeId;    //年级Id	string
    private String TeacherId;    //教师Id	string
    private String StartDate;    //周开始时间	string
    private String EndDate;    //周结束时间	string
    /**
     * WeekId is not in the sample above and is null until setWeekId is called. A model filled only
     * with the sample fields therefore leaves it unset.
     */
    private String WeekId;    //周Id	string

    public String getWeekId() {
        return WeekId;
    }

    public void setWeekId(String weekId) {
        WeekId = weekId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }
}
