/*
 * Callback fired when the "add theme" row is tapped.
 */
package melvelor.teacher.year_book_theme.adapter

interface OnSelThemeListener {
    fun addTheme()
}
