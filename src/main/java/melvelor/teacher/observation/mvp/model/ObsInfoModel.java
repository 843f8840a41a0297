/*
 * Holds the detail of one child observation record: its date, type, content, a daily flag,
 * completion text, table column titles and the observed students. Each ObsStudentModel in
 * StudentList carries that student's answer and, through its RecordList, the student's earlier
 * records.
 */
package melvelor.teacher.observation.mvp.model;

import java.util.List;

/**
 * 描述：幼儿观察记录信息
 */
public class ObsInfoModel {
    private String Id; //id
    private String ObsDate;//记录日期
    private int ObsType;//记录类型
    private String ObsContent;//记录内容
    /**
     * An int flag, not a boolean; no allowed values are enforced here.
     */
    private int IsDaily;
    private String CompleteInfo;//完成情况
    /**
     * Column titles for a record that follows a template; the field stays null until it is set,
     * since nothing here fills it.
     */
    private List<String> TableTitle;//按模板模式时的table标题
    private List<ObsStudentModel> StudentList;//被观察学生列表


    public int getIsDaily() {
        return IsDaily;
    }

    public void setIsDaily(int isDaily) {
        IsDaily = isDaily;
    }

    public List<ObsStudentModel> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<ObsStudentModel> studentList) {
        StudentList = studentList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getObsContent() {
        return ObsContent;
    }

    public void setObsContent(String obsContent) {
        ObsContent = obsContent;
    }

    public String getObsDate() {
        return ObsDate;
    }

    public void setObsDate(String obsDate) {
        ObsDate = obsDate;
    }

    public String getCompleteInfo() {
        return CompleteInfo;
    }

    public void setCompleteInfo(String completeInfo) {
        CompleteInfo = completeInfo;
    }

    public int getObsType() {
        return ObsType;
    }

    public void setObsType(int obsType) {
        ObsType = obsType;
    }

    public List<String> getTableTitle() {
        return TableTitle;
    }

    public void setTableTitle(List<String> tableTitle) {
        TableTitle = tableTitle;
    }
}
