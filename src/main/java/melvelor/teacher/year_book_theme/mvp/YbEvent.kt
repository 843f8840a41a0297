/*
 * Holds an event's type code, a dynamic id and an untyped payload.
 */
package melvelor.teacher.year_book_theme.mvp

data class YbEvent (
        val type: Int = -1,
        val dynamicId: String = "",
        val dynamic: Any? = null
)
