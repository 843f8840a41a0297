/*
 * Fetches the data behind the class theme list screen: the school's years and semesters, the
 * themes of a class in a given year and semester, and each student's photo entries for the same
 * selection. Each call checks its ids, then that a view is attached, and requests through
 * mIIOModel. It then parses the JSON array with a TypeToken and mGson and hands the list to a
 * matching view method.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel

import java.util.ArrayList

class YbThemeListPresenter(context: Context) : BasePresenter<IYearBookThemeContract.IYbThemeListView>(context), IYearBookThemeContract.IYbThemeListP {
    /**
     * 获取学年学期列表
     */
    override fun getYearAndSemesterList(iSchoolId: String?) {
        if (null != iSchoolId) {
            val requestApi = YearBookThemeMethod.getYearAndSemesterList(iSchoolId)
            if (null != getAttachView()) {
                mIIOModel.getNetRequest(requestApi, object : XRequestCallBack(mContext) {
                    override fun onXSuccess(data: String?) {
                        val type = object : TypeToken<ArrayList<SchoolYearModel>>() {}.type
                        val list = mGson.fromJson<java.util.ArrayList<SchoolYearModel>>(data, type)
                        // The view method called here is named getYearAndSemesterListForClass, not
                        // the same as this presenter method.
                        attachView.getYearAndSemesterListForClass(list)
                    }
                })
            }
        }
    }

    /**
     * 获取班级主题列表
     */
    override fun getAnniversaryThemeList(classId: String?, teacherId: String?, yearId: String?, semesterId: String?) {
        // No request is made until all four ids, including the year and semester ids, are
        // non-null; if the check fails, the view gets no call.
        if (null != classId && null != teacherId && null != yearId && null != semesterId) {
            val requestApi = YearBookThemeMethod.getAnniversaryThemeList(classId, teacherId, yearId, semesterId)
            if (null != getAttachView()) {
                mIIOModel.getNetRequest(requestApi, object : XRequestCallBack(mContext){
                    override fun onXSuccess(data: String?) {
                        val type = object : TypeToken<ArrayList<AnniversaryThemeModel>>() {}.type
                        val list = mGson.fromJson<java.util.ArrayList<AnniversaryThemeModel>>(data, type)
                        attachView.getClassThemeList(list)
                    }
                })
            }
        }
    }

    /**
     * 获取各个学生照片
     */
    override fun getListStudentPhoto(teacherId: String?, classId: String?, yearId: String?, semesterId: String?) {
        // The check lists classId before teacherId while the request takes teacherId first; the
        // same four values must be non-null either way.
        if (null != classId && null != teacherId && null != yearId && null != semesterId) {
            val requestApi = YearBookThemeMethod.getListStudentPhoto(teacherId, classId, yearId, semesterId)
            if (null != getAttachView()) {
                mIIOModel.getNetRequest(requestApi, object : XRequestCallBack(mContext){
                    override fun onXSuccess(data: String?) {
                        val type = object : TypeToken<ArrayList<StudentPhotoModel>>() {}.type
                        // Parsed like the other lists here; a JSON null reply hands a null list to
                        // the view.
                        val list = mGson.fromJson<java.util.ArrayList<StudentPhotoModel>>(data, type)
                        attachView.getListStudentPhoto(list)
                    }
                })
            }
        }
    }

}
