package melvelor.teacher.year_book_theme.mvp.model

/**
 * All properties are var, so changing one also changes equals and hashCode.
 */
data class AddAnniversaryThemeModel(
        var ThemeId: String?,
        var ThemeName: String?,
        var ThemeDate: String?,
        var IsShareToParent: Int,
        var ClassId: String?,
        var TeacherId: String?)
