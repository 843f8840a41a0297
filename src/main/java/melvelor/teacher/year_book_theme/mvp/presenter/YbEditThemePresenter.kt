/*
 * Sends theme update and theme delete requests for the edit-theme screen and forwards the unparsed
 * server reply to its view. Each method drops a null model or a missing view without sending
 * anything, serializes the model with mGson as the JSON body and calls the view only on success.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.model.UpdateAnniversaryThemeModel

/**
 * desc   : 创建和编辑主题接口的Presenter
 */
class YbEditThemePresenter(context: Context) :
    BasePresenter<IYearBookThemeContract.IYbEditThemeView>(context), IYearBookThemeContract.IYbEditThemeP {

    /**
     * 更新主题信息
     */
    override fun postUpdateAnniversaryTheme(model: UpdateAnniversaryThemeModel?) {
        model?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.postUpdateAnniversaryTheme()
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The reply string is passed on as is. Nothing here parses it.
                getAttachView().postUpdateAnniversaryTheme(data)
            }

        })
    }

    /**
     * 删除主题接口
     */
    override fun postDelAnniversaryTheme(model: DelModel?) {
        model?: return
        getAttachView() ?: return
        // The deleted item's id is read before the request and handed back with the reply, so the
        // view receives which object the delete targeted.
        val objectId = model.objectId
        val url = YearBookThemeMethod.postDelAnniversaryTheme()
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                getAttachView().postDelAnniversaryTheme(data, objectId)
            }

        })
    }
}
