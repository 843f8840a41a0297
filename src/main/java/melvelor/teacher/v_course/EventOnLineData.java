/*
 * Holds one type string for online/offline events, expected to match an eventOnLineType constant;
 * the annotation grouping those constants is kept only in source.
 */
package melvelor.teacher.v_course;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上下线发送消息
 */

public class EventOnLineData {
    private String type;

    public String getType() {
        return type;
    }

    public EventOnLineData(String type) {
        this.type = type;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface eventOnLineType {
        /**
         * 观看课程
         */
        String CHANGE_VIDEO_STUDY = "CHANGE_VIDEO_STUDY";
        /**
         * 连麦成功
         */
        String LE_LINK_SUCCESS = "LE_LINK_SUCCESS";
    }
}
