/*
 * Holds one student's row for observation: id, number, name, integer observation status and an
 * integer modify flag, plus a local selection mark that only setSel changes.
 */
package melvelor.teacher.observation.mvp.model.course;

public class ObserveStudentModel {

    private String StudentId;
    private int StudentNo;
    private String StudentName;
    //观察状态
    private int ObserveStatus;
    /**
     * Kept as an int rather than a boolean; the class gives no meaning to its values, and an unset
     * field reads as 0.
     */
    private int CanModify;

    //是否选中  自定义
    private boolean isSel;

    /**
     * Starts false for each new instance.
     */
    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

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

    public int getObserveStatus() {
        return ObserveStatus;
    }

    public void setObserveStatus(int observeStatus) {
        ObserveStatus = observeStatus;
    }

    public int getCanModify() {
        return CanModify;
    }

    public void setCanModify(int canModify) {
        CanModify = canModify;
    }
}
