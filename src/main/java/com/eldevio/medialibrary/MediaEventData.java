/*
 * Wraps an optional payload of any type together with a string event type, so one event class can
 * carry several media actions.
 */
package com.eldevio.medialibrary;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaEventData<T> {
    private T t;
    private String eventType;

    public MediaEventData(@eventData String event) {
        this.eventType = event;
    }

    public MediaEventData(T t, @eventData String event) {
        this.t = t;
        this.eventType = event;
    }

    public T getT() {
        return t;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * SOURCE retention keeps this annotation for compile-time checks only. A string outside the
     * list still runs, and nothing checks it at runtime.
     */
    @StringDef({eventData.PREVIEW_FILE_BACK, eventData.ADD_SOURCE_FILE, eventData.SHOOT_FILE_DEL_CHANGE
            , eventData.PREVIEW_UPLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface eventData {
        String PREVIEW_FILE_BACK = "PREVIEW_FILE_BACK";
        String ADD_SOURCE_FILE = "ADD_SOURCE_FILE";
        String SHOOT_FILE_DEL_CHANGE = "SHOOT_FILE_DEL_CHANGE";
        String PREVIEW_UPLOAD = "preview_upload";
    }


}
