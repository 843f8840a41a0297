/*
 * Event posted on EventBus to announce exam changes: a String type limited by @StringDef to the
 * constants in ExamEvent, plus an optional object id that the one-argument constructor leaves
 * null.
 */
package melvelor.teacher.home.exam;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExamEventData {
    @ExamEvent
    private final String eventType;
    private String objectId;

    public ExamEventData(@ExamEvent String eventType, String objectId) {
        this.eventType = eventType;
        this.objectId = objectId;
    }

    public ExamEventData(@ExamEvent String eventType) {
        this.eventType = eventType;
    }

    @ExamEvent
    public String getEventType() {
        return eventType;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * SOURCE retention means the allowed-value check exists only at build time; at runtime
     * eventType is a plain String compared with equals.
     */
    @StringDef({ExamEvent.EXAM_READ_PROGRESS_CHANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExamEvent{
        String EXAM_READ_PROGRESS_CHANGE = "EXAM_READ_PROGRESS_CHANGE";
    }
}
