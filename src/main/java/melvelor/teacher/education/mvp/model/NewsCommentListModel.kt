/*
 * Holds one news comment with its author, like state and reply target; replies nest recursively in
 * ChildCommentList of this type.
 */
package melvelor.teacher.education.mvp.model

data class NewsCommentListModel(
    var Id:String,
    var UserName:String,
    var HeadPhoto:String,
    var Content:String,
    var AddDate:String,
    var AdderId:String,
    var GoodNum:Int,
    var IsGood:Int,
    var IsManage:Int,
    var ReplyUserName:String,
    var ReplyId:String,
    var ChildCommentList:ArrayList<NewsCommentListModel>
)
