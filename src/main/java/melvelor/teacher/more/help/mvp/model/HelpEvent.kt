package melvelor.teacher.more.help.mvp.model

/**
 * 刷新收藏列表
 */
data class HelpEvent(
    val helpId: String,
    var type: Int
)
