/*
 * Pairs each presenter request for the comment-detail screen with a view method of the same name
 * that receives its outcome; the view extends IBaseLoadingView.
 */
package melvelor.teacher.education.mvp.presenter

import com.eldevio.common.mvp.IBaseLoadingView

import melvelor.teacher.education.mvp.model.ArticleCommentDetailModel
import melvelor.teacher.model.AddNewsCommentModel

interface IArticleContract {

    interface IArticleCommentDetailView : IBaseLoadingView{
        fun getArticleCommentDetail(articleCommentDetailModel: ArticleCommentDetailModel?)
        fun postAddNewsComment(result : Boolean)

        /**
         * result is true only when the server replied "true"; commentId is the id the request was
         * sent with.
         */
        fun postDelNewsComment(result : Boolean,commentId : String?)

        fun postAddNewsCommentGood(result : Boolean,commentId : String?)
    }

    interface IArticleCommentDetailPresenter{
        fun getArticleCommentDetail(articleId : String,commentId : String,teacherId : String)

        fun postAddNewsComment(model :AddNewsCommentModel)

        fun postDelNewsComment(id : String?)

        fun postAddNewsCommentGood(userId: String?, commentId: String?)
    }
}
