/*
 * Holds one help document's id, link and two integer status values that Gson reads from JSON.
 */
package melvelor.teacher.more.help.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Id has no annotation, so Gson matches it by its own field name.
 */
data class HelpDocModel(
    var Id: String,
    @SerializedName("LinkUrl") var linkUrl: String,
    @SerializedName("IsFavorites") var isFavorites: Int,
    @SerializedName("YesOrNo") var yesOrNo: Int
)
