package melvelor.teacher.education.mvp.model

/**
 * CanDelete is an Int, not a Boolean, as in the detail model.
 */
data class ArticleCommentReplyModel(var CommentId:String,var CreatorName:String,var CreatorTime:String,var CommentContent:String,var ReplyToName:String,var CanDelete:Int)
