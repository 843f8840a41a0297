/*
 * Drives the batch management screen. It fetches a theme's items one page at a time, deletes
 * selected files in bulk, lists themes that items can be moved to, creates a theme and moves the
 * selected items. Every method returns without a request when a required argument is null or no
 * view is attached. Otherwise it builds the URL from YearBookThemeMethod and sends through
 * mIIOModel. Replies reach the view only through onXSuccess. The presenter keeps no state of its
 * own between calls, so the order of calls and any merging of pages are left to the view.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.TransferAnniversaryThemeModel

class YbThemeBatchManagementPresenter(context: Context) :
    BasePresenter<IYearBookThemeContract.IYbThemeBatchManagementView>(context), IYearBookThemeContract.IYbThemeBatchManagementPresenter {


    /**
     * index and count go straight into the URL. isLoadingMore is never sent, only handed back to
     * the view with the page.
     */
    override fun getAnniversaryAllList(themeId: String?, index: Int, count: Int, isLoadingMore: Boolean) {
        themeId?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.getAnniversaryAllList(themeId, index, count)
        mIIOModel.getNetRequest(url, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The page reply is parsed as one PubListModelOfAnniversaryModel object, not as a
                // bare list.
                val model = mGson.fromJson(data, PubListModelOfAnniversaryModel::class.java)
                getAttachView().getAnniversaryAllList(model, isLoadingMore)

            }

        })
    }

    /**
     * 删除全部选择中的图片或视频
     */
    override fun postDelPhotoAndVideo(teacherId: String?, fileIds: ArrayList<String>?) {
        teacherId?: return
        // teacherId goes into the URL, and the id list itself is serialized as the JSON body, a
        // JSON array of strings.
        fileIds?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.postDelPhotoAndVideo(teacherId)
        mIIOModel.postNetJsonRequest(url, mGson.toJson(fileIds), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The same fileIds list that was sent is passed back with the reply, so the view
                // gets the ids the request covered.
                getAttachView().postDelPhotoAndVideo(data, fileIds)

            }

        })
    }

    /**
     * 获取转移的列表
     */
    override fun getAnniversaryThemeListForTransfer(classId: String?, teacherId: String?) {
        classId ?: return
        teacherId ?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.getAnniversaryThemeListForTransfer( classId, teacherId)
        mIIOModel.getNetRequest(url, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The TypeToken keeps the AnniversaryThemeModel element type so Gson builds typed
                // list entries.
                val list = mGson.fromJson<ArrayList<AnniversaryThemeModel>>(data,
                    object : TypeToken<ArrayList<AnniversaryThemeModel>>() {}.type)
                getAttachView().getAnniversaryThemeListForTransfer(list)
            }

        })
    }

    /**
     * 批量管理中新建主题
     */
    override fun postAddAnniversaryTheme(model: AddAnniversaryThemeModel?) {
        model?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.postAddAnniversaryTheme()
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // Only the raw reply is passed on here. The select screen's version of this call
                // also returns the theme id.
                getAttachView().postAddAnniversaryTheme(data)
            }

        })
    }

    /**
     * 转移全部选择中的图片或视频
     */
    override fun postTransferAnniversary(model: TransferAnniversaryThemeModel?) {
        model?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.postTransferAnniversary()
        // The whole transfer model becomes the JSON body, and the unparsed reply goes to the view.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                getAttachView().postTransferAnniversary(data)
            }

        })
    }
}
