/*
 * Describes one school year with its months, holding one AvailableMonthModel per month in
 * AvailableMonthList. Besides the values it carries, it keeps a boolean selection mark.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

/**
 * 描述：学年
 */
public class AvailableSemesterModel {
    private String SemesterId;
    private String SemesterName;
    private int IsCurrent;
    /**
     * Unlike IsCurrent, which is an int, this is a boolean. Its accessors are isSel and setSel,
     * and it stays false until it is set.
     */
    private boolean isSel;//是否选中
    private List<AvailableMonthModel> AvailableMonthList;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getSemesterId() {
        return SemesterId;
    }

    public void setSemesterId(String semesterId) {
        SemesterId = semesterId;
    }

    public String getSemesterName() {
        return SemesterName;
    }

    public void setSemesterName(String semesterName) {
        SemesterName = semesterName;
    }

    public int getIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        IsCurrent = isCurrent;
    }

    public List<AvailableMonthModel> getAvailableMonthList() {
        return AvailableMonthList;
    }

    public void setAvailableMonthList(List<AvailableMonthModel> availableMonthList) {
        AvailableMonthList = availableMonthList;
    }
}
