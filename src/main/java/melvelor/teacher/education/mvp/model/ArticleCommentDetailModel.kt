/*
 * Holds one article comment with its article's title and cover, its creator, like count and
 * replies.
 */
package melvelor.teacher.education.mvp.model

data class ArticleCommentDetailModel(var articleTitle:String,var articleCoverImg:String,var commentId:String,var creatorName:String,
                                     var creatorHeadPhoto:String,var creatorTime:String,var commentContent:String,
                                     var goodNum:Int,var isGood:Int,var canDelete:Int, var replyList:List<ArticleCommentReplyModel>)
