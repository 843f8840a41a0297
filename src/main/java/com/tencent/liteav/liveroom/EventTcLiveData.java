package com.tencent.liteav.liveroom;

/**
 * EventBus message of the live room: a type key (e.g. "live_quit_change_data", "im_group_msg")
 * and its data.
 */
public class EventTcLiveData<T> {
    private final String type;
    private final T data;

    public EventTcLiveData(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
