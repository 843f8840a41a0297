/*
 * Carries an event name and an optional object id in EventBus messages about observation records.
 * eventType is fixed at construction. objectId stays null when the one-argument constructor is
 * used, and no setter exists. The nested ObservationEvent annotation lists the accepted names.
 */
package melvelor.teacher.observation.mvp.event;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 观察记录相关的EventBus通讯实体类
 */
public class ObservationEventData {

    private final String eventType;
    /**
     * Not final but never reassigned after construction; null means the event names no particular
     * object.
     */
    private String objectId;

    /**
     * The parameter is a plain String, not annotated with ObservationEvent, so lint does not
     * restrict which names are passed here.
     */
    public ObservationEventData(String eventType, String objectId) {
        this.eventType = eventType;
        this.objectId = objectId;
    }

    public ObservationEventData(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it only guides lint; at runtime
     * the names are ordinary strings, each equal to its constant's name.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ObservationEvent.OBSERVATION_RECORD_UPLOAD_SUCCESS, ObservationEvent.OBSERVATION_RECORD_UPDATE_SUCCESS, ObservationEvent.OBSERVATION_DAY_DES_CHANGE, ObservationEvent.OBSERVATION_COURSE_DES_CHANGE, ObservationEvent.OBS_SENTIMENT_CHANGE, ObservationEvent.OBSERVATION_RECORD_DEL, ObservationEvent.OBSERVATION_RECORD_UPDATE_LOADING, ObservationEvent.OBSERVATION_GROUP_CHANGE})
    public @interface ObservationEvent {
        /**
         * 上传评价成功
         */
        String OBSERVATION_RECORD_UPLOAD_SUCCESS = "OBSERVATION_RECORD_UPLOAD_SUCCESS";

        /**
         * 修改评价成功
         */
        String OBSERVATION_RECORD_UPDATE_SUCCESS = "OBSERVATION_RECORD_UPDATE_SUCCESS";

        /**
         * 能力发展变化
         */
        String OBSERVATION_DAY_DES_CHANGE = "OBSERVATION_DAY_DES_CHANGE";

        /**
         * 一日活动观察变化
         */
        String OBSERVATION_COURSE_DES_CHANGE = "OBSERVATION_COURSE_DES_CHANGE";

        /**
         * 情感观察变化
         */
        String OBS_SENTIMENT_CHANGE = "OBS_SENTIMENT_CHANGE";

        /**
         * 评价记录删除
         */
        String OBSERVATION_RECORD_DEL = "OBSERVATION_RECORD_DEL";

        /**
         * 修改评价记录再次回去列表页点击状态还是加载中
         */
        String OBSERVATION_RECORD_UPDATE_LOADING = "OBSERVATION_RECORD_UPDATE_LOADING";

        /**
         * 班级变化
         */
        String OBSERVATION_GROUP_CHANGE = "OBSERVATION_GROUP_CHANGE";
    }
}
