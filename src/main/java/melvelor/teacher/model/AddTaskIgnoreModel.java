/*
 * Mutable holder that names a task to ignore for one user: a user id, a task id and an int task
 * type. No field is validated, and an unset TaskType reads 0.
 */
package melvelor.teacher.model;

public class AddTaskIgnoreModel {
    private String UserId;
    private String TaskId;
    private int TaskType;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int taskType) {
        TaskType = taskType;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
