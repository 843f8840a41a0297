package melvelor.teacher.year_book_theme.mvp.model

/**
 * 周年庆标签模型
 *
 * @param tag                   标签 1:近期未查看 2:老师创建 3:家长创建 4:刚被收藏
 * @param anniversaryThemeModels 主题列表
 */
data class AnniversaryThemeTagModel(
        var tag: Int,
        var anniversaryThemeModels: ArrayList<AnniversaryThemeModel>
)
