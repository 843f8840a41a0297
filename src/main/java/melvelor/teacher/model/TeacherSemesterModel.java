/*
 * Describes a semester as plain data: id and name, grade id and name, year id and name, and a
 * start and end date. All values are kept as strings, with no checks between them.
 */
package melvelor.teacher.model;

public class TeacherSemesterModel {
    private String SemesterId;
    private String SemesterName;
    private String GradeId;
    private String GradeName;
    private String YearId;
    private String YearName;
    /**
     * The dates are stored as text. Comparing two of them with String ordering gives calendar
     * order only if their format sorts that way.
     */
    private String StartDate;
    private String EndDate;


    public void setSemesterId(String SemesterId){
        this.SemesterId = SemesterId;
    }
    public String getSemesterId(){
        return this.SemesterId;
    }
    public void setSemesterName(String SemesterName){
        this.SemesterName = SemesterName;
    }
    public String getSemesterName(){
        return this.SemesterName;
    }
    public void setGradeId(String GradeId){
        this.GradeId = GradeId;
    }
    public String getGradeId(){
        return this.GradeId;
    }
    public void setGradeName(String GradeName){
        this.GradeName = GradeName;
    }
    public String getGradeName(){
        return this.GradeName;
    }
    public void setYearId(String YearId){
        this.YearId = YearId;
    }
    public String getYearId(){
        return this.YearId;
    }
    public void setYearName(String YearName){
        this.YearName = YearName;
    }
    public String getYearName(){
        return this.YearName;
    }
    public void setStartDate(String StartDate){
        this.StartDate = StartDate;
    }
    public String getStartDate(){
        return this.StartDate;
    }
    public void setEndDate(String EndDate){
        this.EndDate = EndDate;
    }
    public String getEndDate(){
        return this.EndDate;
    }

}
