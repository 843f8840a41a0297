package melvelor.teacher.year_book_theme.mvp.model

/**
 * Every field but IsShareToParent may be null; that flag is 0 unless set.
 */
data class UpdateAnniversaryThemeModel(//编辑 周年庆主题的 入参
    var ThemeId: String?,
    var ThemeName: String?,
    var ThemeDate: String?,
    var IsShareToParent: Int = 0,// 默认不分享
    var ClassId: String?
)
