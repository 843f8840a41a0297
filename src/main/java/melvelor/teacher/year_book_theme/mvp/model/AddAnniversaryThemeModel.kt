/*
 * Holds one theme's fields, which Gson maps to and from the capitalized JSON keys named in each
 * SerializedName annotation.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has no default, so all must be passed; only isShareToParent is a non-null Int,
 * while the Strings accept null.
 */
data class AddAnniversaryThemeModel(
        @SerializedName("ThemeId") var themeId: String?,
        @SerializedName("ThemeName") var themeName: String?,
        @SerializedName("ThemeDate") var themeDate: String?,
        @SerializedName("IsShareToParent") var isShareToParent: Int,
        @SerializedName("ClassId") var classId: String?,
        @SerializedName("TeacherId") var teacherId: String?)
