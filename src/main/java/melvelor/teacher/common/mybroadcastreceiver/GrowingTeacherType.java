/*
 * Ordinals 0 and 1 travel in intents, so reordering the constants changes what senders and
 * receivers agree on.
 */
package melvelor.teacher.common.mybroadcastreceiver;

/**
 * 广播"GrowingTeacherRefreshYearBoolk"的内容：键为刷新.name()，值为要刷新的事项的ordinal()
 */
public enum GrowingTeacherType {
    刷新,
    成长纪念册新功能提示
}
