/*
 * Callback receiving an Int type when a selection should be cleared.
 */
package melvelor.teacher.year_book_theme.adapter

internal interface OnClearSelEvent {
    fun clearSelEvent(type: Int)
}
