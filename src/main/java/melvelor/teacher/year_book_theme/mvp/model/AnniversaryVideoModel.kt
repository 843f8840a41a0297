package melvelor.teacher.year_book_theme.mvp.model

/**
 * 周年庆视频模型
 *
 * @param VideoId       视频ID
 * @param VideoName     视频名称
 * @param ThumbnailPath 缩略图地址
 * @param VideoPath     视频地址
 * @param LocalFilePath 本地文件地址
 * @param OrderNum      排序号
 * @param Width         视频宽度
 * @param Height        高度
 * @param Status        状态 1:正在上传或手动暂停 2:手动暂停 3:上传完成
 * @param isSel 是否被选中
 * @param isServerSource 是否是来自服务器
 */
data class AnniversaryVideoModel(
        var VideoId: String,
        var VideoName: String,
        var ThumbnailPath: String,
        var VideoPath: String,
        var LocalFilePath: String,
        var OrderNum: Int,
        var Width: Int,
        var Height: Int,
        var Status: Int,
        var isSel: Boolean = false,
        var isServerSource: Boolean = false
)
