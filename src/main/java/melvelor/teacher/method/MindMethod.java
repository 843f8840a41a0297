/*
 * Builds blog endpoint URLs by joining the GlobalVariable base with fixed paths and Uri.encode'd
 * ids. The add, update and template-list URLs carry no query string.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class MindMethod {

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    public static String addBlog() {
        return getApiUrl() + "/api/Blog/AddBlog";
    }

    public static String getBlogDetatil(String blogId, String userId) {
        return String.format(getApiUrl() + "/api/Blog/GetBlogDetail?blogId=%s&userId=%s",
                Uri.encode(blogId), Uri.encode(userId));
    }

    public static String getBlogDetailForUpdate(String blogId, String teacherId) {
        return String.format(getApiUrl() + "/api/Blog/GetBlogDetailForUpdate?blogId=%s&teacherId=%s",
                Uri.encode(blogId), Uri.encode(teacherId));
    }

    public static String getBlogTemplateList() {
        return getApiUrl() + "/api/Blog/GetBlogTemplateList";
    }

    /**
     * startNum and endNum pass through as decimal text. Nothing here checks that startNum is at
     * most endNum.
     */
    public static String getClassBlogList(String classId, int startNum, int endNum) {
        return String.format(getApiUrl() + "/api/Blog/GetClassBlogList?classId=%s&startNum=%s&endNum=%s",
                Uri.encode(classId), startNum, endNum);
    }

    public static String delBlog(String blogId) {
        return String.format(getApiUrl() + "/api/Blog/DelBlog?blogId=%s", Uri.encode(blogId));
    }

    public static String updateBlog() {
        return getApiUrl() + "/api/Blog/UpdateBlog";
    }
}
