package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * 周年庆大主题列表模型
 *
 * @param totalAmount 总数
 * @param dataList    数据列表
 */
data class PubListModelOfAnniversaryModel(

        @SerializedName("TotalAmount") var totalAmount: Int,

        @SerializedName("DataList") var dataList: ArrayList<AnniversaryModel>
)
