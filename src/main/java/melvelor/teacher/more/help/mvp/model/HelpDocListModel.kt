package melvelor.teacher.more.help.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * 更多-》学习园地列表
 */
data class HelpDocListModel(
    @SerializedName("Id") var id: String,
    var DocNo: Int,
    @SerializedName("DocName") var docName: String,
    @SerializedName("ViewNum") var viewNum: Int,
    var LinkUrl: String
)
