package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * 动态关联对象模型
 * @param  moodId     动态ID
 * @param  fileIdList 文件ID(图片或视频)列表
 */
data class MoodAndFileList(
        @SerializedName("MoodId") var moodId: String,
        @SerializedName("FileIdList") var fileIdList: ArrayList<String>
)
