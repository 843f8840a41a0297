/*
 * Carries a live-detail event as a type string, meant to be one of the OnEventLiveType constants,
 * plus an optional event id that stays null when the one-argument constructor is used.
 */
package melvelor.teacher.v_course;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 直播详情用
 */

public class EventLiveData {
    private String type;

    public String getType() {
        return type;
    }
    private String eventId;

    public EventLiveData(String type) {
        this.type = type;
    }

    public EventLiveData(String type,String eventId) {
        this.type = type;
        this.eventId=eventId;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Source retention only: it groups the string constants and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnEventLiveType {
        //添加成功
        String LIVE_ADD_SUCCESS = "LIVE_ADD_SUCCESS";
        //删除成功
        String LIVE_DEL = "LIVE_DEL";
        //更新直播详情
        String LIVE_DETAIL_UPDATE = "LIVE_DETAIL_UPDATE";
    }
}
