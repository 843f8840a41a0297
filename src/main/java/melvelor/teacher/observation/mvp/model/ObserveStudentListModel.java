/*
 * One row of the student observation list, with the student id, number, name, and how many
 * observations were made out of a total.
 */
package melvelor.teacher.observation.mvp.model;

public class ObserveStudentListModel {
    private String StudentId;
    private int StudentNo;
    private String StudentName;
    /**
     * Both counts are floats. A caller dividing ObserveCount by TotalCount gets float division,
     * and a TotalCount of 0 yields Infinity or NaN rather than an exception.
     */
    private float ObserveCount;
    private float TotalCount;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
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

    public float getObserveCount() {
        return ObserveCount;
    }

    public void setObserveCount(float observeCount) {
        ObserveCount = observeCount;
    }

    public float getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(float totalCount) {
        TotalCount = totalCount;
    }
}
