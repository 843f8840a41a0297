package melvelor.teacher.more.help.mvp.model

import com.eldevio.common.widget.recyclerview.ParentItem

import java.util.ArrayList

/**
 * 学习园地类型
 */
data class HelpDocTypeModel(
    var Id: String,
    var TypeName: String,
    var OrderNum: String,
    var SubTypeList: ArrayList<HelpDocChildModel>
) : ParentItem()
