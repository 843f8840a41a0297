/*
 * Builds the URL for one course record by appending the encoded record id to the GlobalVariable
 * base address.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class CourseRecordMethod {
    private static String getApiUrl(){
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }
    /**
     *获取精品课摘要内容
     */
    public static String getSingleRecord(String CourseRecordId){
        return String.format(getApiUrl()+"/api/Course/GetSingleRecord?courseRecordId=%s", Uri.encode(CourseRecordId));
    }
}
