package melvelor.teacher.year_book_theme.mvp.model

/**
 * isSel and isServerSource default to false but still count in equals and hashCode.
 */
data class AnniversaryPhotoModel(
        var PhotoId: String,
        var PhotoName: String,
        var ThumbnailPath: String,
        var PhotoPath: String,
        var LocalFilePath: String,
        var OrderNum: Int,
        var Width: Int,
        var Height: Int,
        var Status: Int,
        var isSel: Boolean = false,
        var isServerSource: Boolean = false
)
