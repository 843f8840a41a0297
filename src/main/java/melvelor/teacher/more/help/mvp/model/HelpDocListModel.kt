package melvelor.teacher.more.help.mvp.model

/**
 * 更多-》学习园地列表
 */
data class HelpDocListModel(
    var Id: String,
    var DocNo: Int,
    var DocName: String,
    var ViewNum: Int,
    var LinkUrl: String
)
