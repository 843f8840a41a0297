/*
 * Loads the per-student photo entries for one teacher and theme and passes them to the attached
 * statistics view. Nothing is requested unless both ids and the view are present.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel

import java.util.ArrayList

class YbThemeDetailStatisticsPresenter(context: Context) : BasePresenter<IYearBookThemeContract.IYbThemeDetailStatisticsView>(context), IYearBookThemeContract.IYbThemeDetailStatisticsP {
    override fun getStudentPhotoListOnTheme(teacherId: String?, themeId: String?) {
        if (null != teacherId && null != themeId && null != getAttachView()) {
            val requestApi = YearBookThemeMethod.getStudentPhotoListOnTheme(teacherId, themeId)
            mIIOModel.getNetRequest(requestApi, object : XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // StudentPhotoModel items rather than plain maps; a JSON null reply yields a
                    // null list.
                    val type = object : TypeToken<ArrayList<StudentPhotoModel>>() {}.type
                    val list = mGson.fromJson<java.util.ArrayList<StudentPhotoModel>>(data, type)
                    attachView.getStudentPhotoListOnTheme(list)
                }
            })
        }
    }
}
