/*
 * Serializable pair of a student count and a single WorkbookFileModel. They start as 0 and null,
 * and the file model is held by reference, not copied.
 */
package melvelor.teacher.works.model;

import java.io.Serializable;

public class WorkbookStudentModel implements Serializable{
    private int StudentNum;
    private WorkbookFileModel mFileModel;

    public int getStudentNum() {
        return StudentNum;
    }

    public void setStudentNum(int studentNum) {
        StudentNum = studentNum;
    }

    public WorkbookFileModel getFileModel() {
        return mFileModel;
    }

    public void setFileModel(WorkbookFileModel fileModel) {
        mFileModel = fileModel;
    }
}
