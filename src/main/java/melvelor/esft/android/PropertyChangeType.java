/*
 * Kinds of property change a transfer task can report.
 */
package melvelor.esft.android;

public enum PropertyChangeType {
	AddUploadFileTask,
    CompleteTask, 
    UpdateTaskSchedule,
 
}
