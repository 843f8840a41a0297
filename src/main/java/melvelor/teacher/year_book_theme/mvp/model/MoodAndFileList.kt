package melvelor.teacher.year_book_theme.mvp.model

/**
 * 动态关联对象模型
 * @param  MoodId     动态ID
 * @param  FileIdList 文件ID(图片或视频)列表
 */
data class MoodAndFileList(
        var MoodId: String,
        var FileIdList: ArrayList<String>
)
