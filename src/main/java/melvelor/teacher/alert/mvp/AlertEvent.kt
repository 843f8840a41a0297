package melvelor.teacher.alert.mvp

/**
 * 通知事件类
 */
data class AlertEvent(
    var type: Int,
    var any: Any?       // 具体的参数值
)
