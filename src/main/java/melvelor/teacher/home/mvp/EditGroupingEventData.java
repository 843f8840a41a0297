/*
 * Holds one event-type string for a grouping edit; the nested annotation lists ADD_GROUPING and
 * UPDATE_GROUPING as the values it is meant to take.
 */
package melvelor.teacher.home.mvp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EditGroupingEventData {

    private String eventType;

    public EditGroupingEventData(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so nothing at runtime
     * restricts the constructor argument to these two constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupingEvent {
        /**
         * 新增分组
         */
        String ADD_GROUPING = "ADD_GROUPING";
        /**
         * 修改分组
         */
        String UPDATE_GROUPING = "UPDATE_GROUPING";
    }
}
