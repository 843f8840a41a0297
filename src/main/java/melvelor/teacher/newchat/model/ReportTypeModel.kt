package melvelor.teacher.newchat.model

import com.eldevio.common.widget.recyclerview.ParentItem

/**
 * 举报内容分类
 */
data class ReportTypeModel constructor(
        var reportTypeInfo: String,
        var reportInfoSet: ArrayList<ReportInfoModel>
) : ParentItem()
