/*
 * Holds one anniversary record as Gson maps it from JSON, with each server key named in
 * @SerializedName and the record's photos and videos nested as lists of the sibling photo and
 * video models.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

data class AnniversaryModel(
        @SerializedName("AnniId") var anniId: String,
        @SerializedName("Content") var content: String,
        @SerializedName("ThemeId") var themeId: String,
        @SerializedName("ThemeName") var themeName: String,
        @SerializedName("AnniTitle") var anniTitle: String,
        @SerializedName("AnniDate") var anniDate: String,
        @SerializedName("TeacherId") var teacherId: String,
        @SerializedName("TeacherName") var teacherName: String,
        @SerializedName("IsManager") var isManager: Int,
        @SerializedName("ClassId") var classId: String,
        @SerializedName("PhotoList") var photoList: ArrayList<AnniversaryPhotoModel>,
        @SerializedName("VideoList") var videoList: ArrayList<AnniversaryVideoModel>,
        var isAllSel: Boolean = false
) {
}
