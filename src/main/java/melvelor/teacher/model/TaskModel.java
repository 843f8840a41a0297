/*
 * Describes one task as a list entry: a tag, an ID, an icon, a name, a short intro, a button
 * label, a numeric type and the time it was added. Every field is stored and returned exactly as
 * given, with no checks.
 */
package melvelor.teacher.model;

public class TaskModel {
    /**
     * 任务标签
     */
    public String getTag() {
        return this.Tag;
    }

    public void setTag(String value) {
        this.Tag = value;
    }

    private String Tag;

    /**
     * 任务Id
     */
    public void setTaskId(String value) {
        this.TaskId = value;
    }

    private String TaskId;

    public String getTaskId() {
        return this.TaskId;
    }

    /**
     * 任务图标
     */
    public void setTaskLogo(String value) {
        this.TaskLogo = value;
    }

    private String TaskLogo;

    public String getTaskLogo() {
        return this.TaskLogo;
    }

    /**
     * 任务名字
     */
    public void setTaskName(String value) {
        this.TaskName = value;
    }

    private String TaskName;

    public String getTaskName() {
        return this.TaskName;
    }

    /**
     * 任务简介
     */
    public void setIntro(String value) {
        this.Intro = value;
    }

    private String Intro;

    public String getIntro() {
        return this.Intro;
    }

    /**
     * 按钮名字（开始/编辑/查看）
     */
    public void setButtonName(String value) {
        this.ButtonName = value;
    }

    /**
     * Its comment lists three labels (start, edit, view), but any string is accepted and no state
     * is derived from it here.
     */
    private String ButtonName;

    public String getButtonName() {
        return this.ButtonName;
    }

    /**
     * 任务类型id
     */
    public void setTaskType(int value) {
        this.TaskType = value;
    }

    /**
     * The type is an int ID with no named values in this class, so its meaning comes from whoever
     * reads it.
     */
    private int TaskType;

    public int getTaskType() {
        return this.TaskType;
    }

    /**
     * 添加时间
     */
    public void setAddDate(String value) {
        this.AddDate = value;
    }

    /**
     * Kept as a string; this class does no date parsing or ordering on it.
     */
    private String AddDate;

    public String getAddDate() {
        return this.AddDate;
    }

}
