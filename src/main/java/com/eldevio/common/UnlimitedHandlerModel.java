/*
 * Immutable carrier for one message: a topic id and name, a success code, a description, an
 * arbitrary payload object and an event type. All values are set in the constructor and exposed
 * only through getters. The event type is marked as ranging from 0 to 3, a lint check that does
 * not stop other values at runtime.
 */
package com.eldevio.common;

import androidx.annotation.IntRange;

/***************************无限传递数据，你可以自定义主题名称和主题id*******************************/
public class UnlimitedHandlerModel{

    private long topicId;
    private String topicName;
    private int success;
    private String desc;
    private Object object;
    private int evenType;

    public UnlimitedHandlerModel(long topicId, String topicName, int success, String desc, Object object, @IntRange(from = 0,to = 3)  int evenType) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.success = success;
        this.desc = desc;
        this.object = object;
        this.evenType = evenType;
    }


    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }

    public Object getObject() {
        return object;
    }

    public int getEvenType() {
        return evenType;
    }
}
