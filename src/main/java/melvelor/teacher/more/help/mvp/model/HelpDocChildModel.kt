package melvelor.teacher.more.help.mvp.model

import com.google.gson.annotations.SerializedName

import com.eldevio.common.widget.recyclerview.ChildItem

/**
 * 学习园地类型下的
 */
data class HelpDocChildModel(
    @SerializedName("Id") var id: String,
    @SerializedName("TypeName") var typeName: String,
    var OrderNum: String,
    var isSel: Boolean = false
) : ChildItem()
