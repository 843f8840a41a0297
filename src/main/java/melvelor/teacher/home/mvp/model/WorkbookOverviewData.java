/*
 * Carries three workbook counts as plain int fields with getters and setters; each one reads zero
 * until a setter runs, so an unset count looks the same as a real zero.
 */
package melvelor.teacher.home.mvp.model;

public class WorkbookOverviewData {
    private int WorkbookCount;//安排批改的作业本数量
    private int WorkbookFileCount;//已检查图片数量
    private int ExcellentFileCount; //优秀图片量

    public int getWorkbookCount() {
        return WorkbookCount ;
    }

    public void setWorkbookCount(int workbookCount) {
        WorkbookCount  = workbookCount;
    }

    public int getWorkbookFileCount() {
        return WorkbookFileCount;
    }

    public void setWorkbookFileCount(int workbookFileCount) {
        WorkbookFileCount = workbookFileCount;
    }

    public int getExcellentFileCount() {
        return  ExcellentFileCount;
    }

    public void setExcellentFileCount(int excellentFileCount) {
        ExcellentFileCount = excellentFileCount;
    }
}
