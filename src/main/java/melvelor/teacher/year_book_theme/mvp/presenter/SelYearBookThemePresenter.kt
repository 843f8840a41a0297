/*
 * Loads the themes a class can choose from and creates a theme quickly, passing results to the
 * select-theme view. Both methods return early on null input or when no view is attached. Each
 * builds its URL through YearBookThemeMethod, sends it through mIIOModel and calls the view only
 * in onXSuccess.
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

/**
 * desc   : 选择校册主题界面逻辑交互
 */
class SelYearBookThemePresenter(context: Context) :
    BasePresenter<IYearBookThemeContract.ISelYearBookThemeView>(context), IYearBookThemeContract.ISelYearBookThemeP {

    /**
     * 获取校册主题列表
     */
    override fun getAnniversaryThemeListForSelect(classId: String?, teacherId: String?) {
        // Both ids go into the URL, so a null in either one means no request and no view callback.
        classId ?: return
        teacherId ?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.getAnniversaryThemeListForSelect( classId, teacherId)
        mIIOModel.getNetRequest(url, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The TypeToken gives Gson the AnniversaryThemeModel element type for the list.
                val list = mGson.fromJson<ArrayList<AnniversaryThemeModel>>(data,
                    object : TypeToken<ArrayList<AnniversaryThemeModel>>() {}.type)
                getAttachView().getClassThemeList(list)
            }

        })
    }

    /**
     * 快速创建主题
     */
    override fun postAddAnniversaryTheme(model: AddAnniversaryThemeModel?) {
        model?: return
        getAttachView() ?: return
        val url = YearBookThemeMethod.postAddAnniversaryTheme()
        // The theme id is taken from the model before sending and returned to the view together
        // with the unparsed reply.
        val themeId = model.themeId
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                getAttachView().postAddAnniversaryTheme(data, themeId)

            }

        })
    }
}
