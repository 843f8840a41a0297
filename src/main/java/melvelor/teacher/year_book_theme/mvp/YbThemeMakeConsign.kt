/*
 * Declares an empty singleton object with no members of its own.
 */
package melvelor.teacher.year_book_theme.mvp

object YbThemeMakeConsign
