package melvelor.teacher.year_book_theme.mvp.model

/**
 * One school year and its semesters; dates are kept as plain strings.
 */
data class SchoolYearModel(
    var YearId: String,
    var YearName: String,
    var StartDate: String,
    var EndDate: String,
    var SemesterList: List<Semester>
)
