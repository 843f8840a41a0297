package melvelor.teacher.more.help.mvp.model

/**
 * Equality and copy cover all four fields, including both Int flags.
 */
data class HelpDocModel(
    var Id: String,
    var LinkUrl: String,
    var IsFavorites: Int,
    var YesOrNo: Int
)
