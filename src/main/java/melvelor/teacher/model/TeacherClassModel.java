/*
 * Carries a class's details as plain mutable data: id and name, grade id and numeric level, school
 * id and name, a start and end date, school year, two int flags, in and out times, and the current
 * semester's id and date range. Values pass through the setters and getters unchanged, with no
 * validation or derivation between fields.
 */
package melvelor.teacher.model;

public class TeacherClassModel {

    private String ClassId;
    private String ClassName;
    private String GradeId;
    /**
     * As an int this defaults to 0 when not set, while GradeId stays null.
     */
    private int GradeLevel;
    private String SchoolId;
    private String SchoolName;
    /**
     * Dates are held as strings; nothing here checks that StartDate comes before EndDate.
     */
    private String StartDate;
    private String EndDate;
    private String YearId;
    private String YearName;
    /**
     * IsFirst and IsActive are int flags rather than booleans. Both read 0 until set, so an unset
     * flag looks the same as an explicit 0.
     */
    private int IsFirst;
    private int IsActive;
    private String InTime;
    private String OutTime;
    /**
     * The current semester is held as copied string values, not as a reference to a semester
     * object. Updating a semester object elsewhere does not change these fields.
     */
    private String CurrentSemesterId;
    private String CurrentSemesterStartDate;
    private String CurrentSemesterEndDate;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public int getGradeLevel() {
        return GradeLevel;
    }

    public void setGradeLevel(int GradeLevel) {
        this.GradeLevel = GradeLevel;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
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

    public String getYearId() {
        return YearId;
    }

    public void setYearId(String YearId) {
        this.YearId = YearId;
    }

    public String getYearName() {
        return YearName;
    }

    public void setYearName(String YearName) {
        this.YearName = YearName;
    }

    public int getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(int IsFirst) {
        this.IsFirst = IsFirst;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int IsActive) {
        this.IsActive = IsActive;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String InTime) {
        this.InTime = InTime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String OutTime) {
        this.OutTime = OutTime;
    }

    public String getCurrentSemesterId() {
        return CurrentSemesterId;
    }

    public void setCurrentSemesterId(String CurrentSemesterId) {
        this.CurrentSemesterId = CurrentSemesterId;
    }

    public String getCurrentSemesterStartDate() {
        return CurrentSemesterStartDate;
    }

    public void setCurrentSemesterStartDate(String CurrentSemesterStartDate) {
        this.CurrentSemesterStartDate = CurrentSemesterStartDate;
    }

    public String getCurrentSemesterEndDate() {
        return CurrentSemesterEndDate;
    }

    public void setCurrentSemesterEndDate(String CurrentSemesterEndDate) {
        this.CurrentSemesterEndDate = CurrentSemesterEndDate;
    }
}
