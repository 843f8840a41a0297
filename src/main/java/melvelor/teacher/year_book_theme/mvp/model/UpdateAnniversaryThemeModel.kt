package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field but isShareToParent may be null; that flag is 0 unless set.
 */
data class UpdateAnniversaryThemeModel(//编辑 周年庆主题的 入参
    @SerializedName("ThemeId") var themeId: String?,
    @SerializedName("ThemeName") var themeName: String?,
    @SerializedName("ThemeDate") var themeDate: String?,
    @SerializedName("IsShareToParent") var isShareToParent: Int = 0,// 默认不分享
    @SerializedName("ClassId") var classId: String?
)
