package melvelor.teacher.year_book_theme.mvp.model

/**
 * isAllSel is part of the generated equals and hashCode, so toggling it changes equality.
 */
data class AnniversaryModel(
        var AnniId: String,
        var Content: String,
        var ThemeId: String,
        var ThemeName: String,
        var AnniTitle: String,
        var AnniDate: String,
        var TeacherId: String,
        var TeacherName: String,
        var IsManager: Int,
        var ClassId: String,
        var PhotoList: ArrayList<AnniversaryPhotoModel>,
        var VideoList: ArrayList<AnniversaryVideoModel>,
        var isAllSel: Boolean = false
) {
}
