/*
 * Returns workbook endpoint URLs built from the shared base address. Methods with parameters
 * encode each one into the query string; methods without parameters return a fixed path with no
 * query.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class WorkBookMethod {
    /**
     * Read fresh on each call from the GlobalVariable singleton, so no base is cached in this
     * class.
     */
    private static String getApiUrl(){
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    public static String getWorkBookList(String classId,String teacherId){
        // The arguments go in pattern order, classId first and then teacherId. A null value
        // becomes the text "null".
        return String.format(getApiUrl() + "/api/Workbook/GetWorkBookList?classId=%s&teacherId=%s", Uri.encode(classId),
                Uri.encode(teacherId));
    }

    public static String updateWorkBook() {
        return getApiUrl() + "/api/Workbook/UpdateWorkBook";
    }

    public static String delWorkBook(String id) {
        return String.format(getApiUrl() + "/api/Workbook/DelWorkBook?id=%s",
                Uri.encode(id));
    }

    public static String addWorkBook() {
        return getApiUrl() + "/api/Workbook/AddWorkBook";
    }

    public static String getWorkBookInfo(String bookId, String teacherId) {
        return String.format(getApiUrl() + "/api/Workbook/GetWorkBookInfo?bookId=%s&teacherId=%s",
                Uri.encode(bookId),
                Uri.encode(teacherId));
    }

    public static String addWorkBookFile() {
        return getApiUrl() + "/api/Workbook/AddWorkBookFile";
    }

    public static String updateWorkbookFile() {
        return getApiUrl() + "/api/Workbook/UpdateWorkbookFile";
    }

    public static String DelWorkBookFile(String id) {
        return String.format(getApiUrl() + "/api/Workbook/DelWorkBookFile?id=%s",
                Uri.encode(id));
    }


    public static String AddWorkbookComment() {
        return getApiUrl() + "/api/Workbook/AddWorkbookComment";
    }

    public static String getWorkbookTypeList(String teacherId) {
        return String.format(getApiUrl() + "/api/Workbook/GetWorkbookTypeList?teacherId=%s",
                Uri.encode(teacherId));
    }

    public static String setWorkbookExcellent(String fileId, int isExcellent) {
        // isExcellent is an int and is formatted without encoding. Its decimal digits and a
        // leading '-' need no escaping, so 1 gives isExcellent=1.
        return String.format(getApiUrl() + "/api/Workbook/SetWorkbookExcellent?fileId=%s&isExcellent=%s",
                Uri.encode(fileId),
                isExcellent);
    }

    public static String delWorkbookComment(String commentId) {
        return String.format(getApiUrl() + "/api/Workbook/DelWorkbookComment?commentId=%s",
                Uri.encode(commentId));
    }

    public static String postAddWorkBookComment(){
        // Unlike the other paths, this one ends with '/', so the URL is
        // .../AddMoreWorkbookComment/ with nothing after the slash.
        return getApiUrl()+"/api/Workbook/AddMoreWorkbookComment/";
    }

}
