package melvelor.teacher.education.mvp.model

/**
 * Mutable fields feed equals and hashCode, so don't edit one while it is stored as a hash key.
 */
data class ArticleCommentDetailModel(var ArticleTitle:String,var ArticleCoverImg:String,var CommentId:String,var CreatorName:String,
                                     var CreatorHeadPhoto:String,var CreatorTime:String,var CommentContent:String,
                                     var GoodNum:Int,var IsGood:Int,var CanDelete:Int, var ReplyList:List<ArticleCommentReplyModel>)
