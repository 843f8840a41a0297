package melvelor.teacher.year_book_theme.mvp.model

/**
 * Moves the listed moods and their files from the source theme to the target.
 */
data class TransferAnniversaryThemeModel(
    var SourceThemeId: String,//主题来源id
    var MoodList: ArrayList<MoodAndFileList>,//迁移入的主题id以及该主题需要迁移的 成长足迹 集合
    var TargetThemeId: String//主题目标id
)
