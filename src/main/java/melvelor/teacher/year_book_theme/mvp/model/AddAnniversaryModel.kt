package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Strings may be null but photoList and videoList may not, so pass empty lists when no media is
 * attached.
 */
data class AddAnniversaryModel( @SerializedName("AnniId") var anniId: String?,
                                @SerializedName("Content") var content: String?,
                                @SerializedName("ThemeId") var themeId: String?,
                                @SerializedName("ThemeName") var themeName: String?,
                                @SerializedName("AnniTitle") var anniTitle: String?,
                                @SerializedName("AnniDate") var anniDate: String?,
                                @SerializedName("TeacherId") var teacherId: String?,
                                @SerializedName("TeacherName") var teacherName: String?,
                                @SerializedName("IsManager") var isManager: Int,
                                @SerializedName("ClassId") var classId: String?,
                                @SerializedName("PhotoList") var photoList: List<AnniversaryPhotoModel>,
                                @SerializedName("VideoList") var videoList: List<AnniversaryVideoModel>)
