/*
 * Callback for select-all status changes and clicks on a source path.
 */
package melvelor.teacher.album.ui;

public interface OnItemFileSourceStatusListener {
    void SourceCheckAllStatus(boolean status);
    void clickSource(String path);
}
