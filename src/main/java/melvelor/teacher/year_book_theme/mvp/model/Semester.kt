package melvelor.teacher.year_book_theme.mvp.model

/**
 * Dates stay strings, so comparing them depends on their text format.
 */
data class Semester(
    var SemesterId: String,
    var SemesterName: String,
    var StartDate: String,
    var EndDate: String,
    var YearId: String,
    var IsCurrent: Boolean
)
