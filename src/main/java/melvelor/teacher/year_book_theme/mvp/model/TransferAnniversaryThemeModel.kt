/*
 * Gson request body naming a source and a target theme id, with the MoodAndFileList entries to
 * move between them.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

data class TransferAnniversaryThemeModel(
    @SerializedName("SourceThemeId") var sourceThemeId: String,//主题来源id
    @SerializedName("MoodList") var moodList: ArrayList<MoodAndFileList>,//迁移入的主题id以及该主题需要迁移的 成长足迹 集合
    @SerializedName("TargetThemeId") var targetThemeId: String//主题目标id
)
