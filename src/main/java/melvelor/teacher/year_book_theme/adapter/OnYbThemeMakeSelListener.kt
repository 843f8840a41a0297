/*
 * Callback with no arguments, fired after a make selection changes.
 */
package melvelor.teacher.year_book_theme.adapter

interface OnYbThemeMakeSelListener {
    fun ybThemeMakeSelCallBack()
}
