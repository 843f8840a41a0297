/*
 * Sends the comment-detail screen's network requests and hands the results to the attached view.
 * Each method builds a URL with ArticleUrlMethod and sends the request only if getAttachView()
 * returns a view when it is called. It then reports through the view method of the same name. Add,
 * delete and like results become booleans by comparing the response body with "true". Delete and
 * like also pass back the id they were given.
 */
package melvelor.teacher.education.mvp.presenter

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.education.mvp.ArticleUrlMethod
import melvelor.teacher.education.mvp.model.ArticleCommentDetailModel
import melvelor.teacher.model.AddNewsCommentModel

class ArticleCommentDetailPresenter(context: Context) : BasePresenter<IArticleContract.IArticleCommentDetailView>(context),IArticleContract.IArticleCommentDetailPresenter{


    override fun getArticleCommentDetail(articleId: String, commentId: String, teacherId: String) {

        val url : String = ArticleUrlMethod.getArticleCommentDetail(articleId, commentId, teacherId)
        // The view is checked only before sending; the callback calls getAttachView() again when
        // the response arrives.
        getAttachView()?.let {
            mIIOModel.getNetRequest(url, object : XRequestCallBack(mContext) {

                override fun onXSuccess(data: String?) {
                    // The body is parsed with Gson into ArticleCommentDetailModel and passed to
                    // the view without a null check.
                    val articleCommentDetailModel = mGson.fromJson<ArticleCommentDetailModel>(data, ArticleCommentDetailModel::class.java)
                    getAttachView().getArticleCommentDetail(articleCommentDetailModel)

                }
            })
        }
    }

    override fun postAddNewsComment(model: AddNewsCommentModel) {
        val url : String = ArticleUrlMethod.postAddNewsComment()
        getAttachView()?.let {
            mIIOModel.postNetJsonRequest(url, mGson.toJson(model),object : XRequestCallBack(mContext) {

                override fun onXSuccess(data: String?) {
                    // Any body other than exactly "true", including null, yields false.
                    getAttachView().postAddNewsComment(data.equals("true"))
                }
            })
        }
    }

    override fun postDelNewsComment(id: String?) {

        val url : String = ArticleUrlMethod.postDelNewsComment(id)
        getAttachView()?.let {
            mIIOModel.postNetNoJsonRequest(url, object : XRequestCallBack(mContext) {

                override fun onXSuccess(data: String?) {
                    // The id from the request is returned with the result, so it shows which
                    // comment the outcome belongs to.
                    getAttachView().postDelNewsComment(data.equals("true"),id)
                }
            })
        }
    }

    override fun postAddNewsCommentGood(userId: String?, commentId: String?) {
        val url : String = ArticleUrlMethod.postAddNewsCommentGood(userId, commentId)
        getAttachView()?.let {
            mIIOModel.postNetNoJsonRequest(url, object : XRequestCallBack(mContext) {

                override fun onXSuccess(data: String?) {
                    getAttachView().postAddNewsCommentGood(data.equals("true"),commentId)
                }
            })
        }
    }
}
