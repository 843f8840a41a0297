/*
 * Reports a theme switch by old and new ids, or a new theme's name and date.
 */
package melvelor.teacher.year_book_theme.ui

/**
 * 选择年册主题界面的回调
 */
interface OnSelYbThemeListener {
    fun selYbTheme(oldThemeId: String?, newThemeId: String?)

    fun addYbTheme(themeName: String, addDate: String)
}
