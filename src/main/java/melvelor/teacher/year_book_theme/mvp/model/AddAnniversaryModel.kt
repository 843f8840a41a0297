package melvelor.teacher.year_book_theme.mvp.model

/**
 * Strings may be null but PhotoList and VideoList may not, so pass empty lists when no media is
 * attached.
 */
data class AddAnniversaryModel( var AnniId: String?,
                                var Content: String?,
                                var ThemeId: String?,
                                var ThemeName: String?,
                                var AnniTitle: String?,
                                var AnniDate: String?,
                                var TeacherId: String?,
                                var TeacherName: String?,
                                var IsManager: Int,
                                var ClassId: String?,
                                var PhotoList: List<AnniversaryPhotoModel>,
                                var VideoList: List<AnniversaryVideoModel>)
