/*
 * Sends the detail-screen requests for one anniversary theme through the shared mIIOModel and
 * hands each result to the attached IYbThemeDetailView. These are a paged photo and video list,
 * the theme's info, and deletion of the theme or of single files. Each method checks that its
 * inputs and the view are non-null and otherwise does nothing. It then builds the address with
 * YearBookThemeMethod, and in onXSuccess either parses the JSON with mGson or passes the raw reply
 * on.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel

class YbThemeDetailPresenter(context: Context) : BasePresenter<IYearBookThemeContract.IYbThemeDetailView>(context), IYearBookThemeContract.IYbThemeDetailP {
    override fun getAnniversaryPhotoAndVideoList(
        themeId: String?,
        classId: String?,
        teacherId: String?,
        studentId: String?,
        index: Int,
        count: Int,
        isLoadingMore: Boolean
    ) {
        // All four ids must be non-null and a view attached; if any is missing, no request is made
        // and the view gets no call.
        if (null != themeId && null != classId && null != teacherId && null != studentId && null != getAttachView()) {
            val api = YearBookThemeMethod.getAnniversaryPhotoAndVideoList(
                themeId,
                classId,
                teacherId,
                studentId,
                index,
                count)
            mIIOModel.getNetRequest(api, object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    val model = mGson.fromJson<PubListModelOfAnniversaryModel>(data, PubListModelOfAnniversaryModel::class.java)
                    // isLoadingMore is not sent to the server; it is only echoed back with the
                    // parsed page, so the view can tell a further page from the first.
                    attachView.getAnniversaryPhotoAndVideoList(model, isLoadingMore)
                }
            })
        }
    }

    override fun postDelAnniversary(delModel: DelModel?) {
        if (null != delModel && null != getAttachView()) {
            // objectId is read before the request so the view learns which theme the raw reply
            // refers to.
            val objectId = delModel.objectId
            val api = YearBookThemeMethod.postDelAnniversary()
            mIIOModel.postNetJsonRequest(api, mGson.toJson(delModel), object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    attachView.postDelAnniversary(data, objectId)
                }
            })
        }
    }

    override fun postDelPhotoAndVideo(
        teacherId: String?,
        fileIds: java.util.ArrayList<String>?
    ) {
        if (null != teacherId && null != fileIds && null != getAttachView()) {
            val api = YearBookThemeMethod.postDelPhotoAndVideo(teacherId)
            // The file id list goes out as a JSON array body, and the same list is handed back to
            // the view on success.
            mIIOModel.postNetJsonRequest(api, mGson.toJson(fileIds), object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    attachView.postDelPhotoAndVideo(data, fileIds)
                }
            })
        }
    }

    override fun getAnniversaryThemeInfo(themeId: String?) {
        if (null != themeId) {
            val api = YearBookThemeMethod.getAnniversaryThemeInfo(themeId)
            // The null checks are split into two nested ifs here, but the effect matches the other
            // methods: nothing is sent without a theme id and an attached view.
            if (null != getAttachView()) {
                mIIOModel.getNetRequest(api, object : XRequestCallBack(mContext){
                    override fun onXSuccess(data: String?) {
                        val model = mGson.fromJson<AnniversaryThemeModel>(data, AnniversaryThemeModel::class.java)
                        attachView.getAnniversaryThemeInfo(model)
                    }
                })
            }
        }
    }
}
