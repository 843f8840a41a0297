/*
 * Gson-mapped school year record, read from JSON keys named in @SerializedName, with its date
 * range and nested semesters.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

data class SchoolYearModel(
    @SerializedName("YearId") var yearId: String,
    @SerializedName("YearName") var yearName: String,
    @SerializedName("StartDate") var startDate: String,
    @SerializedName("EndDate") var endDate: String,
    @SerializedName("SemesterList") var semesterList: List<Semester>
)
