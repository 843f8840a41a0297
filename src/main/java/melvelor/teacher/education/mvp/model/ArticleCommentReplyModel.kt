/*
 * Holds one reply to a comment, including the name it replies to.
 */
package melvelor.teacher.education.mvp.model

data class ArticleCommentReplyModel(var commentId:String,var creatorName:String,var creatorTime:String,var commentContent:String,var replyToName:String,var canDelete:Int)
