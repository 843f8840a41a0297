/*
 * Builds request URLs for the recipe API from the configured base address plus a trailing slash,
 * so each path is added without a leading slash of its own.
 */
package melvelor.teacher.recipes.mvp;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

/**
 * Describe:食谱---接口方法
 */
public final class BabyRecipesMethod {

    private BabyRecipesMethod() {
    }

    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /**
     * 获取食谱周数据 接口，老师端使用
     */
    public static String getFoodWeekListForTeacher(String schoolId, String selectId, int selectType, String gradeLevel, String date) {
        String url = getApiUrl() + "api/Food/GetFoodWeekListForTeacher?schoolId=%s&selectId=%s&selectType=%s&gradeLevel=%s&date=%s";
        // Each string argument is percent-encoded with Uri.encode, so characters such as & or
        // spaces cannot break the query. selectType is an int and is inserted as plain digits by
        // %s.
        return String.format(url, Uri.encode(schoolId), Uri.encode(selectId), selectType, Uri.encode(gradeLevel), Uri.encode(date));
    }

    /**
     * 获得老师下的所有班级，接口
     */
    public static String getGradeList(String schoolId, String teacherId, String gradeLevel) {
        String url = getApiUrl() + "api/Food/GetGradeList?schoolId=%s&teacherId=%s&gradeLevel=%s";
        return String.format(url, Uri.encode(schoolId), Uri.encode(teacherId), Uri.encode(gradeLevel));
    }
}
