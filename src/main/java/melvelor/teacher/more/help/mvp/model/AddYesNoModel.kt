package melvelor.teacher.more.help.mvp.model

/**
 * 评价
 */
data class AddYesNoModel(
    var HelpDocId: String,
    var UserId: String
)
