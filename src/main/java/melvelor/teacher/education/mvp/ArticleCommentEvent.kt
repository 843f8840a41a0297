package melvelor.teacher.education.mvp

/**
 * 动态有关评论的事件类型
 */
data class ArticleCommentEvent(
        var type: String,
        var any: Any? = null
)
//新增评论
const val ARTICLE_COMMENT_ADD = "ARTICLE_COMMENT_ADD"
//删除评论
const val ARTICLE_COMMENT_DEL = "ARTICLE_COMMENT_DEL"
//点赞
const val ARTICLE_COMMENT_GOOD = "ARTICLE_COMMENT_GOOD"
