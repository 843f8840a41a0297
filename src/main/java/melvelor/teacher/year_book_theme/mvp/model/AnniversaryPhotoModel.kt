/*
 * Describes one photo inside an anniversary record, mapped from JSON by Gson through the
 * @SerializedName keys.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

data class AnniversaryPhotoModel(
        @SerializedName("PhotoId") var photoId: String,
        @SerializedName("PhotoName") var photoName: String,
        @SerializedName("ThumbnailPath") var thumbnailPath: String,
        @SerializedName("PhotoPath") var photoPath: String,
        @SerializedName("LocalFilePath") var localFilePath: String,
        @SerializedName("OrderNum") var orderNum: Int,
        @SerializedName("Width") var width: Int,
        @SerializedName("Height") var height: Int,
        @SerializedName("Status") var status: Int,
        var isSel: Boolean = false,
        var isServerSource: Boolean = false
)
