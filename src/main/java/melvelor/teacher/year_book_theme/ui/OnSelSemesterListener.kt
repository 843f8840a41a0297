/*
 * Callback that returns a chosen semester's display name, year id and semester id.
 */
package melvelor.teacher.year_book_theme.ui

interface OnSelSemesterListener {
    fun selSemesterCallBack(selSemesterName: String?, yearId: String?, semesterId: String?)
}
