package melvelor.teacher.more.help.mvp.model

import com.eldevio.common.widget.recyclerview.ChildItem

/**
 * 学习园地类型下的
 */
data class HelpDocChildModel(
    var Id: String,
    var TypeName: String,
    var OrderNum: String,
    var isSel: Boolean = false
) : ChildItem()
