/*
 * Pairs a type string with an optional, reassignable event payload.
 */
package melvelor.teacher.teaching.mvp.event

data class TeachingEventData(
    /**
     * 事件类型
     */
    val type: String,
    /**
     * 事件对象
     */
    var event: Any?
)
