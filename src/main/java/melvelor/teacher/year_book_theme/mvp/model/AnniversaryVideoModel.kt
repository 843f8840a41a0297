package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * 周年庆视频模型
 *
 * @param videoId       视频ID
 * @param videoName     视频名称
 * @param thumbnailPath 缩略图地址
 * @param videoPath     视频地址
 * @param localFilePath 本地文件地址
 * @param orderNum      排序号
 * @param width         视频宽度
 * @param height        高度
 * @param status        状态 1:正在上传或手动暂停 2:手动暂停 3:上传完成
 * @param isSel 是否被选中
 * @param isServerSource 是否是来自服务器
 */
data class AnniversaryVideoModel(
        @SerializedName("VideoId") var videoId: String,
        @SerializedName("VideoName") var videoName: String,
        @SerializedName("ThumbnailPath") var thumbnailPath: String,
        @SerializedName("VideoPath") var videoPath: String,
        @SerializedName("LocalFilePath") var localFilePath: String,
        @SerializedName("OrderNum") var orderNum: Int,
        @SerializedName("Width") var width: Int,
        @SerializedName("Height") var height: Int,
        @SerializedName("Status") var status: Int,
        var isSel: Boolean = false,
        var isServerSource: Boolean = false
)
