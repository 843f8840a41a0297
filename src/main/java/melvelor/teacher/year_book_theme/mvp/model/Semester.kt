/*
 * Gson-mapped semester record that links back to its school year through yearId and carries an
 * isCurrent flag beside its date range.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

data class Semester(
    @SerializedName("SemesterId") var semesterId: String,
    @SerializedName("SemesterName") var semesterName: String,
    @SerializedName("StartDate") var startDate: String,
    @SerializedName("EndDate") var endDate: String,
    @SerializedName("YearId") var yearId: String,
    @SerializedName("IsCurrent") var isCurrent: Boolean
)
