package melvelor.teacher.newchat.model

import com.eldevio.common.widget.recyclerview.ChildItem

/**
 * 举报内容信息(详细)
 */
data class ReportInfoModel(
        var reportInfo: String,
        var isSel : Boolean = false
) : ChildItem()
