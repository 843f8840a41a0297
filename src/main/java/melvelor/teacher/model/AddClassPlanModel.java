/*
 * Holds the ids and date range that attach a plan to a class for one teacher, with one getter and
 * one setter per field and nothing else.
 */
package melvelor.teacher.model;

public class AddClassPlanModel {
    private String ClassPlanId;
    private String PlanId;
    private String ClassId;
    /**
     * StartDate and EndDate are kept as text. Nothing here parses them or checks that the start
     * comes before the end.
     */
    private String StartDate;
    private String EndDate;
    private String TeacherId;

    public String getClassPlanId() {
        return ClassPlanId;
    }

    public void setClassPlanId(String classPlanId) {
        ClassPlanId = classPlanId;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
