package com.tencent.liteav.liveroom.model;

/**
 * Posted on EventBus by the anchor screen when a live starts (Status 0) or ends (any other
 * status), so that the lesson screen records it on the server.
 */
public class AddLivingRecordModel {
    private String LessonId;
    private String MiGroupId;
    private int Status;

    public AddLivingRecordModel(String lessonId, String miGroupId, int status) {
        LessonId = lessonId;
        MiGroupId = miGroupId;
        Status = status;
    }

    public String getLessonId() { return LessonId; }

    public String getMiGroupId() { return MiGroupId; }

    public int getStatus() { return Status; }
}
