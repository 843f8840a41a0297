/*
 * Bundles one received queue delivery: the RabbitMQ Envelope with its delivery metadata, plus
 * slots for a chat MessageModel and a GroupNoticeModel payload. Each slot is set and read
 * independently through plain accessors with no checks, so any of them may be null.
 */
package melvelor.teacher.newchat.model;

import com.rabbitmq.client.Envelope;

public class EventReciveModel {
    private Envelope mEnvelope;//消息队列
    private MessageModel mMessageModel;//消息模型
    private GroupNoticeModel mGroupNoticeModel;
    /**
     * Untyped tag, so callers must cast whatever getType returns.
     */
    private Object mType;

    public Envelope getEnvelope() {
        return mEnvelope;
    }

    public void setEnvelope(Envelope mEnvelope) {
        this.mEnvelope = mEnvelope;
    }

    public MessageModel getMessageModel() {
        return mMessageModel;
    }

    public void setMessageModel(MessageModel mMessageModel) {
        this.mMessageModel = mMessageModel;
    }

    public GroupNoticeModel getGroupNoticeModel() {
        return mGroupNoticeModel;
    }

    public void setGroupNoticeModel(GroupNoticeModel mGroupNoticeModel) {
        this.mGroupNoticeModel = mGroupNoticeModel;
    }

    public Object getType() {
        return mType;
    }

    public void setType(Object mType) {
        this.mType = mType;
    }
}
