package melvelor.teacher.year_book_theme.mvp.model

/**
 * 周年庆大主题列表模型
 *
 * @param TotalAmount 总数
 * @param DataList    数据列表
 */
data class PubListModelOfAnniversaryModel(

        var TotalAmount: Int,

        var DataList: ArrayList<AnniversaryModel>
)
