package melvelor.teacher.more.help.mvp.model

import com.google.gson.annotations.SerializedName

import com.eldevio.common.widget.recyclerview.ParentItem

import java.util.ArrayList

/**
 * 学习园地类型
 */
data class HelpDocTypeModel(
    @SerializedName("Id") var id: String,
    @SerializedName("TypeName") var typeName: String,
    var OrderNum: String,
    @SerializedName("SubTypeList") var subTypeList: ArrayList<HelpDocChildModel>
) : ParentItem()
